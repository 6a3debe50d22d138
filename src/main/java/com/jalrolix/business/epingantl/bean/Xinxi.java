/*
 * Holds three text values that the only constructor sets together. Each can later be replaced
 * through its setter, and none is checked for null.
 */
package com.jalrolix.business.epingantl.bean;

public class Xinxi {

	private String cpjs;
	private String tbgz;
	private String tbsm;

	public Xinxi(String cpjs, String tbgz, String tbsm) {
		this.cpjs = cpjs;
		this.tbgz = tbgz;
		this.tbsm = tbsm;
	}

	public String getCpjs() {
		return cpjs;
	}

	public void setCpjs(String cpjs) {
		this.cpjs = cpjs;
	}

	public String getTbgz() {
		return tbgz;
	}

	public void setTbgz(String tbgz) {
		this.tbgz = tbgz;
	}

	public String getTbsm() {
		return tbsm;
	}

	public void setTbsm(String tbsm) {
		this.tbsm = tbsm;
	}

}
