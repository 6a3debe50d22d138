package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
	/**
	 * All fields are Strings that stay null until set. No serialVersionUID is declared, so
	 * changing the field list breaks deserialization of instances stored before the change.
	 */
	private String yhm;// 用户名
	private String yhmc;// 姓名
	private String jsbh;// 角色编号
	private String zzjgbh;// 组织机构编号
	private String yhbbh;// 用户编号
	private String lbbh;// 类别编号
	private String sjhm;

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

}
