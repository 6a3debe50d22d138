/*
 * Holds three text values that the constructor fills in declaration order. The amount stays a
 * string, so no numeric check or formatting is done here.
 */
package com.jalrolix.business.epingantl.bean;

public class Zr {
	private String zemc; //责任名称
	private String je; //金额
	private String sm;//说明

	
    
	public String getZemc() {
		return zemc;
	}

	public void setZemc(String zemc) {
		this.zemc = zemc;
	}

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public Zr(String zemc, String je, String sm) {
		this.zemc = zemc;
		this.je = je;
		this.sm = sm;
	}

}
