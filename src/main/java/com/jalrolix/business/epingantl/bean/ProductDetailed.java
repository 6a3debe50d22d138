/*
 * Plain Serializable holder of 18 values, 11 strings and 7 ints, each read and written unchanged
 * by its getter and setter with no checks. It carries no ksoap2 mapping itself; Product extends it
 * and maps these values to slots 0 to 17. Strings read null and ints read 0 until set.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 保险类型详细信息
 */

public class ProductDetailed implements Serializable {
	private String tbsm;// 条款说明
	private String be;// 保额
	private String xzbh;// 险种编号
	private String xzdm;// 险种代码
	private String xzmc;// 险种名称
	private String xzrq;// 险种日期
	private String tbyd;// 投保要点
	private String wxts;// 温馨提示
	private String tbydlj;// 投保要点连接
	/**
	 * Product declares its own bxlxbh and overrides both accessors, so on a Product instance this
	 * field is bypassed.
	 */
	private int bxlxbh;// 保险类型编号
	private String zdh;// 赠送延长期年限
	private int ksnl;// 可赠送延长期年龄
	private int yjbl;// 佣金
	private int jyjg;// 禁业机构
	private int sxfbl;// 手续费比例
	private int jsnl;// 接受年龄
	private int bxqx;// 保险期限
	/**
	 * Product maps it to slot 16 under the name xztp.
	 */
	private String xztp;

	public String getXztp() {
		return xztp;
	}

	public void setXztp(String xztp) {
		this.xztp = xztp;
	}

	public String getTbyd() {
		return tbyd;
	}

	public void setTbyd(String tbyd) {
		this.tbyd = tbyd;
	}

	public int getBxlxbh() {
		return bxlxbh;
	}

	public void setBxlxbh(int bxlxbh) {
		this.bxlxbh = bxlxbh;
	}

	public String getXzdm() {
		return xzdm;
	}

	public void setXzdm(String xzdm) {
		this.xzdm = xzdm;
	}

	public int getKsnl() {
		return ksnl;
	}

	public void setKsnl(int ksnl) {
		this.ksnl = ksnl;
	}

	public int getBxqx() {
		return bxqx;
	}

	public void setBxqx(int bxqx) {
		this.bxqx = bxqx;
	}

	public String getZdh() {
		return zdh;
	}

	public void setZdh(String zdh) {
		this.zdh = zdh;
	}

	public int getYjbl() {
		return yjbl;
	}

	public void setYjbl(int yjbl) {
		this.yjbl = yjbl;
	}

	public String getXzmc() {
		return xzmc;
	}

	public void setXzmc(String xzmc) {
		this.xzmc = xzmc;
	}

	public String getWxts() {
		return wxts;
	}

	public void setWxts(String wxts) {
		this.wxts = wxts;
	}

	public String getTbydlj() {
		return tbydlj;
	}

	public void setTbydlj(String tbydlj) {
		this.tbydlj = tbydlj;
	}

	public int getJyjg() {
		return jyjg;
	}

	public void setJyjg(int jyjg) {
		this.jyjg = jyjg;
	}

	public int getSxfbl() {
		return sxfbl;
	}

	public void setSxfbl(int sxfbl) {
		this.sxfbl = sxfbl;
	}

	public int getJsnl() {
		return jsnl;
	}

	public void setJsnl(int jsnl) {
		this.jsnl = jsnl;
	}

	public String getXzbh() {
		return xzbh;
	}

	public void setXzbh(String xzbh) {
		this.xzbh = xzbh;
	}

	public String getXzrq() {
		return xzrq;
	}

	public void setXzrq(String xzrq) {
		this.xzrq = xzrq;
	}

	public String getTbsm() {
		return tbsm;
	}

	public void setTbsm(String tbsm) {
		this.tbsm = tbsm;
	}

	public String getBe() {
		return be;
	}

	public void setBe(String be) {
		this.be = be;
	}

}
