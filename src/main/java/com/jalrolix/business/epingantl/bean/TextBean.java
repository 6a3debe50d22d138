/*
 * Plain Serializable holder of 15 values, 14 strings and the int llsl, each read and written
 * unchanged by its getter and setter. It has no ksoap2 index mapping, so the order of fields and
 * accessors carries no meaning. Strings read null until set.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 文本信息表
 */
public class TextBean implements Serializable {

	private String xwbt;
	private String xwbh;
	private String xwlxbh;
	private String xwejbt;
	private String xwjj;
	private String xwfbrq;
	private String shzt;
	private String sfsd;
	private String fbrbh;
	/**
	 * The only int field: it reads 0 until setLlsl is called, and no accessor checks it, so a
	 * negative value is stored as given.
	 */
	private int llsl;
	private String fbr;
	private String xwly;
	private String xwPic;
	private String xgrq;
	private String xwnr;

	public String getXwPic() {
		return xwPic;
	}

	public void setXwPic(String xwPic) {
		this.xwPic = xwPic;
	}

	public String getXwly() {
		return xwly;
	}

	public void setXwly(String xwly) {
		this.xwly = xwly;
	}

	public String getFbr() {
		return fbr;
	}

	public void setFbr(String fbr) {
		this.fbr = fbr;
	}

	public String getXwbh() {
		return xwbh;
	}

	public void setXwbh(String xwbh) {
		this.xwbh = xwbh;
	}

	public String getXwejbt() {
		return xwejbt;
	}

	public void setXwejbt(String xwejbt) {
		this.xwejbt = xwejbt;
	}

	public String getXwfbrq() {
		return xwfbrq;
	}

	public void setXwfbrq(String xwfbrq) {
		this.xwfbrq = xwfbrq;
	}

	public int getLlsl() {
		return llsl;
	}

	public void setLlsl(int llsl) {
		this.llsl = llsl;
	}

	public String getSfsd() {
		return sfsd;
	}

	public void setSfsd(String sfsd) {
		this.sfsd = sfsd;
	}

	public String getFbrbh() {
		return fbrbh;
	}

	public void setFbrbh(String fbrbh) {
		this.fbrbh = fbrbh;
	}

	public String getXwjj() {
		return xwjj;
	}

	public void setXwjj(String xwjj) {
		this.xwjj = xwjj;
	}

	public String getXwnr() {
		return xwnr;
	}

	public void setXwnr(String xwnr) {
		this.xwnr = xwnr;
	}

	public String getXwlxbh() {
		return xwlxbh;
	}

	public void setXwlxbh(String xwlxbh) {
		this.xwlxbh = xwlxbh;
	}

	public String getShzt() {
		return shzt;
	}

	public void setShzt(String shzt) {
		this.shzt = shzt;
	}

	public String getXwbt() {
		return xwbt;
	}

	public void setXwbt(String xwbt) {
		this.xwbt = xwbt;
	}

	public String getXgrq() {
		return xgrq;
	}

	public void setXgrq(String xgrq) {
		this.xgrq = xgrq;
	}

}
