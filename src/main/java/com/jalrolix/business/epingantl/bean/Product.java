/*
 * Extends ProductDetailed with six more fields and a transient Bitmap, and exposes 18 values to
 * ksoap2 by index through the KvmSerializable methods. getProperty, getPropertyInfo and
 * setProperty share one slot table, 0 to 17, whose order differs from the field order in
 * ProductDetailed, and every slot goes through a getter or setter rather than a field. Product's
 * own bxlxmc, bxlxtp, bxgstp, bxlxjs and bxgs are outside that table, so they are filled only
 * through their setters.
 */
package com.jalrolix.business.epingantl.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * bxlxbh is an int and reads 0 until set. The other fields are null until set.
 * 作为险种时，险种的各项信息见 ProductDetailed。
 */
public class Product extends ProductDetailed implements Serializable, KvmSerializable {
	/**
	 * Hides the field of the same name in ProductDetailed, and the getter and setter below
	 * override the parent's; on a Product, slot 1 and every call to getBxlxbh or setBxlxbh use
	 * this field, and the inherited one is not read or written by them.
	 */
	private int bxlxbh;// 保险类型编号
	private String bxlxmc;// 保险类型名称
	private String bxlxtp;// 保险类型图片
	private String bxgstp;// 保险公司图片
	private String bxlxjs;// 保险类型介绍
	private String bxgs;// 保险公司
	/**
	 * Nothing in this class fills it from bxlxtp or bxgstp, so it stays null until setBitmap is
	 * called. A Bitmap is not Serializable, so it is not written when the Product is serialized.
	 */
	private transient Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getBxlxtp() {
		return bxlxtp;
	}

	public void setBxlxtp(String bxlxtp) {
		this.bxlxtp = bxlxtp;
	}

	public String getBxlxmc() {
		return bxlxmc;
	}

	public void setBxlxmc(String bxlxmc) {
		this.bxlxmc = bxlxmc;
	}

	public String getBxgstp() {
		return bxgstp;
	}

	public void setBxgstp(String bxgstp) {
		this.bxgstp = bxgstp;
	}

	public String getBxlxjs() {
		return bxlxjs;
	}

	public void setBxlxjs(String bxlxjs) {
		this.bxlxjs = bxlxjs;
	}

	public int getBxlxbh() {
		return bxlxbh;
	}

	public void setBxlxbh(int bxlxbh) {
		this.bxlxbh = bxlxbh;
	}

	public String getBxgs() {
		return bxgs;
	}

	public void setBxgs(String bxgs) {
		this.bxgs = bxgs;
	}

	/**
	 * Reads each slot through its getter, so slots 1, 4, 5, 6, 7, 11 and 12 come back boxed as
	 * Integer and the rest as String or null; an index outside 0 to 17 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = getXzbh();
			break;
		case 1:
			result = getBxlxbh();
			break;
		case 2:
			result = getXzmc();
			break;
		case 3:
			result = getXzdm();
			break;
		case 4:
			result = getBxqx();
			break;
		case 5:
			result = getJyjg();
			break;
		case 6:
			result = getSxfbl();
			break;
		case 7:
			result = getYjbl();
			break;
		case 8:
			result = getBe();
			break;
		case 9:
			result = getXzrq();
			break;
		case 10:
			result = getZdh();
			break;
		case 11:
			result = getKsnl();
			break;
		case 12:
			result = getJsnl();
			break;
		case 13:
			result = getWxts();
			break;
		case 14:
			result = getTbyd();
			break;
		case 15:
			result = getTbydlj();
			break;
		case 16:
			result = getXztp();
			break;
		case 17:
			result = getTbsm();
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the 18 cases in each switch; the serializer walks slots 0 through 17, so
		// bxlxmc, bxlxtp, bxgstp, bxlxjs and bxgs are never sent.
		return 18;
	}

	/**
	 * Every slot is typed PropertyInfo.STRING_CLASS and named after the ProductDetailed field its
	 * getter reads; an out-of-range index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xzbh";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bxlxbh";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xzmc";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xzdm";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bxqx";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jyjg";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sxfbl";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "yjbl";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "be";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xzrq";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "zdh";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ksnl";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jsnl";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wxts";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbyd";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbydlj";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "xztp";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tbsm";
			break;
		}
	}

	/**
	 * Converts the incoming value with toString, so a null value throws NullPointerException; the
	 * seven int slots then go through Integer.parseInt, which throws NumberFormatException on text
	 * such as "3.5" or "" and leaves that property as it was. Example: setProperty(4, "10") calls
	 * setBxqx(10).
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			setXzbh(value.toString());
			break;
		case 1:
			// Lands in Product's own bxlxbh through the overriding setter, not in the
			// ProductDetailed field.
			setBxlxbh(Integer.parseInt(value.toString()));
			break;
		case 2:
			setXzmc(value.toString());
			break;
		case 3:
			setXzdm(value.toString());
			break;
		case 4:
			setBxqx(Integer.parseInt(value.toString()));
			break;
		case 5:
			setJyjg(Integer.parseInt(value.toString()));
			break;
		case 6:
			setSxfbl(Integer.parseInt(value.toString()));
			break;
		case 7:
			setYjbl(Integer.parseInt(value.toString()));
			break;
		case 8:
			setBe(value.toString());
			break;
		case 9:
			setXzrq(value.toString());
			break;
		case 10:
			setZdh(value.toString());
			break;
		case 11:
			setKsnl(Integer.parseInt(value.toString()));
			break;
		case 12:
			setJsnl(Integer.parseInt(value.toString()));
			break;
		case 13:
			setWxts(value.toString());
			break;
		case 14:
			setTbyd(value.toString());
			break;
		case 15:
			setTbydlj(value.toString());
			break;
		case 16:
			setXztp(value.toString());
			break;
		case 17:
			setTbsm(value.toString());
			break;
		}
	}
}
