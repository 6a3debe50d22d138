/*
 * Holds nine text fields that all start as the empty string, so a getter returns null only if a
 * setter or the three-argument constructor was given null. That constructor fills title, tcnr and
 * isReply and leaves the other six empty.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * 踢出
 */

public class Tc implements Serializable {
	private String tcsj = ""; // 踢出时间
	private String tcr = ""; // 踢出人
	private String tcnr = ""; // 踢出内容
	private String tcbh = ""; // 踢出编号
	private String hfnr = ""; // 回复内容
	private String tcrbh = ""; // 踢出人编号
	private String hfsj = ""; // 回复时间
	/**
	 * title and isReply have no setters; only the three-argument constructor changes them.
	 */
	private String title = ""; // 吐槽标题
	private String isReply = ""; // 回复状态

	public Tc() {
	}

	/**
	 * 吐槽：标题、内容(即踢出内容)、回复状态。
	 */
	public Tc(String title, String message, String isReply) {
		this.title = title;
		this.tcnr = message;
		this.isReply = isReply;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns tcnr, the same value as getTcnr.
	 */
	public String getMessage() {
		return tcnr;
	}

	public String getIsReply() {
		return isReply;
	}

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
