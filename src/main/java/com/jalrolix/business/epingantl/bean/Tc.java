package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 踢出
 */

public class Tc implements Serializable {
	/**
	 * Every field starts as an empty string, so the getters only return null after a caller has
	 * passed null to a setter.
	 */
	private String tcsj = ""; // 踢出时间
	private String tcr = ""; // 踢出人
	private String tcnr = ""; // 踢出内容
	private String tcbh = ""; // 踢出编号
	private String hfnr = ""; // 回复内容
	private String tcrbh = ""; // 踢出人编号
	private String hfsj = ""; // 回复时间

	public String getTcrbh() {
		return tcrbh;
	}

	public void setTcrbh(String tcrbh) {
		this.tcrbh = tcrbh;
	}

	public String getHfnr() {
		return hfnr;
	}

	public void setHfnr(String hfnr) {
		this.hfnr = hfnr;
	}

	public String getTcsj() {
		return tcsj;
	}

	public void setTcsj(String tcsj) {
		this.tcsj = tcsj;
	}

	public String getTcr() {
		return tcr;
	}

	public void setTcr(String tcr) {
		this.tcr = tcr;
	}

	public String getTcnr() {
		return tcnr;
	}

	public void setTcnr(String tcnr) {
		this.tcnr = tcnr;
	}

	public String getTcbh() {
		return tcbh;
	}

	public void setTcbh(String tcbh) {
		this.tcbh = tcbh;
	}

	public String getHfsj() {
		return hfsj;
	}

	public void setHfsj(String hfsj) {
		this.hfsj = hfsj;
	}

}
