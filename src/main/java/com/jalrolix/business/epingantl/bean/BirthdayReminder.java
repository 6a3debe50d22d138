/*
 * Holds a six-field string record that ksoap2 reads and fills by index through KvmSerializable,
 * with age kept as text like the other fields. getPropertyCount limits indices to 0..5, and
 * getPropertyInfo names each index. getProperty and setProperty read and write the field at that
 * same index, so the three switches must stay aligned.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class BirthdayReminder implements Serializable, KvmSerializable {

	private String tbrbh;
	private String zwxm;
	private String yddh;
	private String sr;
	private String jg;
	private String age;

	public String getTbrbh() {
		return tbrbh;
	}

	public void setTbrbh(String tbrbh) {
		this.tbrbh = tbrbh;
	}

	public String getZwxm() {
		return zwxm;
	}

	public void setZwxm(String zwxm) {
		this.zwxm = zwxm;
	}

	public String getYddh() {
		return yddh;
	}

	public void setYddh(String yddh) {
		this.yddh = yddh;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getJg() {
		return jg;
	}

	public void setJg(String jg) {
		this.jg = jg;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Index 5 returns age; indices outside 0..5 return null instead of throwing.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = tbrbh;
			break;
		case 1:
			result = zwxm;
			break;
		case 2:
			result = yddh;
			break;
		case 3:
			result = sr;
			break;
		case 4:
			result = jg;
			break;
		case 5:
			result = age;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	/**
	 * Every index is typed as STRING_CLASS, so age is sent and expected as text, not as a number;
	 * an unknown index leaves info untouched.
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
			info.name = "zwxm";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yddh";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sr";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jg";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "age";
			break;
		default:
			break;
		}

	}

	/**
	 * Calls toString on value, so a null value throws NullPointerException; indices outside 0..5
	 * are ignored without error.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			tbrbh = value.toString();
			break;
		case 1:
			zwxm = value.toString();
			break;
		case 2:
			yddh = value.toString();
			break;
		case 3:
			sr = value.toString();
			break;
		case 4:
			jg = value.toString();
			break;
		case 5:
			age = value.toString();
			break;
		default:
			break;
		}

	}
}
