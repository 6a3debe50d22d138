/*
 * Holds eight text fields and lets ksoap2 read and write seven of them by index through the
 * KvmSerializable methods. getPropertyCount, getPropertyInfo, getProperty and setProperty share
 * one slot table, 0 to 6, in field declaration order from yhm to sjhm. yhmm, declared last, is
 * outside that table, so the mapping neither sends nor fills it and it changes only through
 * setYhmm.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 用户
 */
public class User implements Serializable, KvmSerializable {
	private String yhm;// 用户名
	private String yhmc;// 姓名
	private String jsbh;// 角色编号
	private String zzjgbh;// 组织机构编号
	private String yhbbh;// 用户编号
	private String lbbh;// 类别编号
	private String sjhm;
	/**
	 * There is no slot 7; mapping this field would need a case in all three switches and a count
	 * of 8.
	 */
	private String yhmm;// 密码

	public String getYhmm() {
		return yhmm;
	}

	public void setYhmm(String yhmm) {
		this.yhmm = yhmm;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getLbbh() {
		return lbbh;
	}

	public void setLbbh(String lbbh) {
		this.lbbh = lbbh;
	}

	public String getYhbbh() {
		return yhbbh;
	}

	public void setYhbbh(String yhbbh) {
		this.yhbbh = yhbbh;
	}

	public String getZzjgbh() {
		return zzjgbh;
	}

	public void setZzjgbh(String zzjgbh) {
		this.zzjgbh = zzjgbh;
	}

	public String getYhmc() {
		return yhmc;
	}

	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}

	public String getYhm() {
		return yhm;
	}

	public void setYhm(String yhm) {
		this.yhm = yhm;
	}

	public String getJsbh() {
		return jsbh;
	}

	public void setJsbh(String jsbh) {
		this.jsbh = jsbh;
	}

	/**
	 * Every slot returns a String or null, and an index outside 0 to 6 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = yhm;
			break;
		case 1:
			result = yhmc;
			break;
		case 2:
			result = jsbh;
			break;
		case 3:
			result = zzjgbh;
			break;
		case 4:
			result = yhbbh;
			break;
		case 5:
			result = lbbh;
			break;
		case 6:
			result = sjhm;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Equals the seven cases in each switch; the serializer walks slots 0 through 6.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yhm";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yhmc";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jsbh";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zzjgbh";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yhbbh";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lbbh";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sjhm";
			break;
		}
	}

	/**
	 * Each case calls value.toString(), so a null value throws NullPointerException; an index
	 * outside 0 to 6 is ignored and no field changes.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			yhm = value.toString();
			break;
		case 1:
			yhmc = value.toString();
			break;
		case 2:
			jsbh = value.toString();
			break;
		case 3:
			zzjgbh = value.toString();
			break;
		case 4:
			yhbbh = value.toString();
			break;
		case 5:
			lbbh = value.toString();
			break;
		case 6:
			sjhm = value.toString();
			break;
		}
	}
}
