/*
 * Carries a numeric code and a name, and exposes them to ksoap2 serialization by position: index 0
 * is bxlxbh and index 1 is bxlxmc.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ProductType implements Serializable,KvmSerializable {
	private static final long serialVersionUID = 1L;
	private int bxlxbh;
	private String bxlxmc;
	public int getBxlxbh() {
		return bxlxbh;
	}
	public void setBxlxbh(int bxlxbh) {
		this.bxlxbh = bxlxbh;
	}
	public String getBxlxmc() {
		return bxlxmc;
	}
	public void setBxlxmc(String bxlxmc) {
		this.bxlxmc = bxlxmc;
	}
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch (index) {
		case 0:
			obj = this.bxlxbh;
			break;
		case 1:
			obj = this.bxlxmc;
			break;
		}
		return obj;
	}
	@Override
	public int getPropertyCount() {
		// Must match the cases handled in getProperty, getPropertyInfo and setProperty. Any other
		// index yields null or is ignored.
		return 2;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propInf) {
		switch (index) {
		case 0:
			// The int code is declared as a string, so it travels as text and setProperty parses
			// it back.
			propInf.type = PropertyInfo.STRING_CLASS;
			propInf.name = "bxlxbh";
			break;
		case 1:
			propInf.type = PropertyInfo.STRING_CLASS;
			propInf.name = "bxlxmc";
			break;
		}

	}
	@Override
	public void setProperty(int index, Object obj) {
		switch (index) {
		case 0:
			// Non-numeric text throws NumberFormatException, and a null value throws
			// NullPointerException.
			this.bxlxbh = Integer.parseInt(obj.toString());
			break;
		case 1:
			this.bxlxmc = obj.toString();
			break;
		}
		
	}

}
