/*
 * Carries one record of fourteen string fields that ksoap2 reads and fills through index-based
 * property access rather than reflection. getPropertyCount sets the valid index range 0 to 13, and
 * getPropertyInfo supplies the element name and String type for each index. getProperty and
 * setProperty move values in and out at those same indices. The three switches must keep the same
 * index-to-field mapping, while the plain getters and setters give app code named access to the
 * same fields.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Also Serializable, so a filled record can be written with Java serialization; no
 * serialVersionUID is declared here, so the default one derived from the class shape applies and
 * changes whenever the fields change.
 */
public class Advance implements Serializable, KvmSerializable {
	private String czjlbh;
	private String khjlgh;
	private String khjlbh;
	private String ywptddh;
	private String ywlsh;
	private String czje;
	private String czsj;
	private String qm;
	private String czzt;
	private String cwyy;
	private String yhzh;
	private String zflx;
	private String jylsh;
	private String sxsj;

	public String getCzjlbh() {
		return czjlbh;
	}

	public void setCzjlbh(String czjlbh) {
		this.czjlbh = czjlbh;
	}

	public String getKhjlgh() {
		return khjlgh;
	}

	public void setKhjlgh(String khjlgh) {
		this.khjlgh = khjlgh;
	}

	public String getKhjlbh() {
		return khjlbh;
	}

	public void setKhjlbh(String khjlbh) {
		this.khjlbh = khjlbh;
	}

	public String getYwptddh() {
		return ywptddh;
	}

	public void setYwptddh(String ywptddh) {
		this.ywptddh = ywptddh;
	}

	public String getYwlsh() {
		return ywlsh;
	}

	public void setYwlsh(String ywlsh) {
		this.ywlsh = ywlsh;
	}

	public String getCzje() {
		return czje;
	}

	public void setCzje(String czje) {
		this.czje = czje;
	}

	public String getCzsj() {
		return czsj;
	}

	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}

	public String getQm() {
		return qm;
	}

	public void setQm(String qm) {
		this.qm = qm;
	}

	public String getCzzt() {
		return czzt;
	}

	public void setCzzt(String czzt) {
		this.czzt = czzt;
	}

	public String getCwyy() {
		return cwyy;
	}

	public void setCwyy(String cwyy) {
		this.cwyy = cwyy;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}

	public String getZflx() {
		return zflx;
	}

	public void setZflx(String zflx) {
		this.zflx = zflx;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getSxsj() {
		return sxsj;
	}

	public void setSxsj(String sxsj) {
		this.sxsj = sxsj;
	}

	/**
	 * Returns the field at the given index, for example index 5 yields czje; any index outside
	 * 0..13 falls to the default branch and returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = czjlbh;
			break;
		case 1:
			result = khjlgh;
			break;
		case 2:
			result = khjlbh;
			break;
		case 3:
			result = ywptddh;
			break;
		case 4:
			result = ywlsh;
			break;
		case 5:
			result = czje;
			break;
		case 6:
			result = czsj;
			break;
		case 7:
			result = qm;
			break;
		case 8:
			result = czzt;
			break;
		case 9:
			result = cwyy;
			break;
		case 10:
			result = yhzh;
			break;
		case 11:
			result = zflx;
			break;
		case 12:
			result = jylsh;
			break;
		case 13:
			result = sxsj;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Bounds the indices ksoap2 walks and must equal the number of cases in each switch; raising
	 * it without adding cases makes the extra indices come back null with no name, and lowering it
	 * drops the last fields from the exchange.
	 */
	@Override
	public int getPropertyCount() {
		return 14;
	}

	/**
	 * Fills the caller-supplied PropertyInfo in place rather than returning one; each name set
	 * here is the element name ksoap2 uses for that index, so renaming one changes the wire format
	 * even though the Java field stays the same, and an unknown index leaves info as it was.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "czjlbh";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "khjlgh";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "khjlbh";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ywptddh";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ywlsh";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "czje";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "czsj";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "qm";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "czzt";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cwyy";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yhzh";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zflx";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jylsh";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sxsj";
			break;
		default:
			break;
		}

	}

	/**
	 * Stores value.toString(), so value must be non-null, and a non-string value handed over by
	 * the parser, such as a SoapPrimitive, is flattened to its text; index 13 sets sxsj and
	 * unknown indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			czjlbh = value.toString();
			break;
		case 1:
			khjlgh = value.toString();
			break;
		case 2:
			khjlbh = value.toString();
			break;
		case 3:
			ywptddh = value.toString();
			break;
		case 4:
			ywlsh = value.toString();
			break;
		case 5:
			czje = value.toString();
			break;
		case 6:
			czsj = value.toString();
			break;
		case 7:
			qm = value.toString();
			break;
		case 8:
			czzt = value.toString();
			break;
		case 9:
			cwyy = value.toString();
			break;
		case 10:
			yhzh = value.toString();
			break;
		case 11:
			zflx = value.toString();
			break;
		case 12:
			jylsh = value.toString();
			break;
		case 13:
			sxsj = value.toString();
			break;
		default:
			break;
		}

	}

}
