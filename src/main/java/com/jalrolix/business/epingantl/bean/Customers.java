/*
 * Carries one customer record of eighteen string fields between the app and a ksoap2 SOAP service.
 * ksoap2 calls getPropertyCount to learn the 0..17 index range, then getPropertyInfo for each
 * index's element name and String type. It then calls getProperty or setProperty to read or write
 * the matching field. The three switches follow the field declaration order and must stay in step
 * with each other. A fixed serialVersionUID also lets instances travel through Java serialization.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Customers implements Serializable, KvmSerializable {
	/**
	 * Pinned at 1L so serialized instances still deserialize after fields are added; removing or
	 * retyping a field still needs care, because the stored form no longer matches the class.
	 */
	private static final long serialVersionUID = 1L;
	private String tbrbh;
	private String khjlbh;
	private String dqdm;
	private String zwxm;// 姓名
	private String ywxm;// 证件名字
	private String xb;// 性别
	private String sr;// 生日
	private String sfzhm;// 身份证
	private String hzhm;// 护照
	private String jgzhm;// 军官证
	private String zy;// 职业
	private String yddh;// 电话
	private String gddh;// 电话
	private String dzyx;// 邮箱
	private String zp;// 图片
	private String hf;// 婚否
	private String jtzz;// 家庭住址
	/**
	 * Declared last and mapped to index 17 after jtzz, although its getter comes first; the switch
	 * order, not the getter order, decides where it appears in the exchange.
	 */
	private String lbbh;

	public String getLbbh() {
		return lbbh;
	}

	public void setLbbh(String lbbh) {
		this.lbbh = lbbh;
	}

	public String getTbrbh() {
		return tbrbh;
	}

	public void setTbrbh(String tbrbh) {
		this.tbrbh = tbrbh;
	}

	public String getKhjlbh() {
		return khjlbh;
	}

	public void setKhjlbh(String khjlbh) {
		this.khjlbh = khjlbh;
	}

	public String getDqdm() {
		return dqdm;
	}

	public void setDqdm(String dqdm) {
		this.dqdm = dqdm;
	}

	public String getZwxm() {
		return zwxm;
	}

	public void setZwxm(String zwxm) {
		this.zwxm = zwxm;
	}

	public String getYwxm() {
		return ywxm;
	}

	public void setYwxm(String ywxm) {
		this.ywxm = ywxm;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getSfzhm() {
		return sfzhm;
	}

	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}

	public String getZy() {
		return zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getYddh() {
		return yddh;
	}

	public void setYddh(String yddh) {
		this.yddh = yddh;
	}

	public String getGddh() {
		return gddh;
	}

	public void setGddh(String gddh) {
		this.gddh = gddh;
	}

	public String getDzyx() {
		return dzyx;
	}

	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}

	public String getZp() {
		return zp;
	}

	public void setZp(String zp) {
		this.zp = zp;
	}

	public String getHf() {
		return hf;
	}

	public void setHf(String hf) {
		this.hf = hf;
	}

	public String getJtzz() {
		return jtzz;
	}

	public void setJtzz(String jtzz) {
		this.jtzz = jtzz;
	}

	public String getHzhm() {
		return hzhm;
	}

	public void setHzhm(String hzhm) {
		this.hzhm = hzhm;
	}

	public String getJgzhm() {
		return jgzhm;
	}

	public void setJgzhm(String jgzhm) {
		this.jgzhm = jgzhm;
	}

	/**
	 * Returns the field at the given index, for example 8 gives hzhm and 17 gives lbbh; any index
	 * outside 0..17 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = tbrbh;
			break;
		case 1:
			result = khjlbh;
			break;
		case 2:
			result = dqdm;
			break;
		case 3:
			result = zwxm;
			break;
		case 4:
			result = ywxm;
			break;
		case 5:
			result = xb;
			break;
		case 6:
			result = sr;
			break;
		case 7:
			result = sfzhm;
			break;
		case 8:
			result = hzhm;
			break;
		case 9:
			result = jgzhm;
			break;
		case 10:
			result = zy;
			break;
		case 11:
			result = yddh;
			break;
		case 12:
			result = gddh;
			break;
		case 13:
			result = dzyx;
			break;
		case 14:
			result = zp;
			break;
		case 15:
			result = hf;
			break;
		case 16:
			result = jtzz;
			break;
		case 17:
			result = lbbh;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Must match the eighteen cases in each switch; adding a field means adding a case to all
	 * three switches and raising this count, otherwise ksoap2 never visits the new index.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * Writes the name and String type into the passed PropertyInfo for each index; the names
	 * double as element names on the wire, so they must match what the service sends and expects,
	 * and an index outside 0..17 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbrbh";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "khjlbh";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dqdm";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zwxm";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ywxm";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xb";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sr";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sfzhm";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hzhm";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jgzhm";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zy";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yddh";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "gddh";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dzyx";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zp";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "hf";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jtzz";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lbbh";
			break;
		default:
			break;
		}

	}

	/**
	 * Stores value.toString() at the index's field, so a null value throws NullPointerException
	 * and any parsed object is kept only as its text; indices outside 0..17 are silently ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			tbrbh = value.toString();
			break;
		case 1:
			khjlbh = value.toString();
			break;
		case 2:
			dqdm = value.toString();
			break;
		case 3:
			zwxm = value.toString();
			break;
		case 4:
			ywxm = value.toString();
			break;
		case 5:
			xb = value.toString();
			break;
		case 6:
			sr = value.toString();
			break;
		case 7:
			sfzhm = value.toString();
			break;
		case 8:
			hzhm = value.toString();
			break;
		case 9:
			jgzhm = value.toString();
			break;
		case 10:
			zy = value.toString();
			break;
		case 11:
			yddh = value.toString();
			break;
		case 12:
			gddh = value.toString();
			break;
		case 13:
			dzyx = value.toString();
			break;
		case 14:
			zp = value.toString();
			break;
		case 15:
			hf = value.toString();
			break;
		case 16:
			jtzz = value.toString();
			break;
		case 17:
			lbbh = value.toString();
			break;
		default:
			break;
		}

	}

}
