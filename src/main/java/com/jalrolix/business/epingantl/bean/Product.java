package com.jalrolix.business.epingantl.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * bxlxbh is an int and reads 0 until set. The other fields are null until set.
 */
public class Product implements Serializable {
	private int bxlxbh;// 保险类型编号
	private String bxlxmc;// 保险类型名称
	private String bxlxtp;// 保险类型图片
	private String bxgstp;// 保险公司图片
	private String bxlxjs;// 保险类型介绍
	private String bxgs;// 保险公司
	/**
	 * Nothing in this class fills it from bxlxtp or bxgstp, so it stays null until setBitmap is
	 * called.
	 */
	private Bitmap bitmap;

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
}
