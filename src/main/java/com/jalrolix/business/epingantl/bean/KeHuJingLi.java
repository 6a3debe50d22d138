/*
 * Serializable holder of thirteen String fields with a getter and setter for each; there is no
 * other logic, so every value starts null and is stored exactly as given.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it, and copies serialized before the change no longer deserialize.
 */
public class KeHuJingLi implements Serializable {
	
	private String bmdm;
	private String bmmc;
	private String ywy125;
	private String ybmmc;
	private String zj;
	private String gwmc;
	private String zydm;
	private String zyxm;
	private String zyszbmdm;
	private String zyszbmmc;
	private String zymc;
	private String ywygdm;
	private String sfzhm;
	public String getSfzhm() {
		return sfzhm;
	}
	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}
	/**
	 * Each accessor only reads or replaces its field; null is accepted and clears the value.
	 */
	public String getBmdm() {
		return bmdm;
	}
	public void setBmdm(String bmdm) {
		this.bmdm = bmdm;
	}
	public String getBmmc() {
		return bmmc;
	}
	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}
	public String getYwy125() {
		return ywy125;
	}
	public void setYwy125(String ywy125) {
		this.ywy125 = ywy125;
	}
	public String getYbmmc() {
		return ybmmc;
	}
	public void setYbmmc(String ybmmc) {
		this.ybmmc = ybmmc;
	}
	public String getZj() {
		return zj;
	}
	public void setZj(String zj) {
		this.zj = zj;
	}
	public String getGwmc() {
		return gwmc;
	}
	public void setGwmc(String gwmc) {
		this.gwmc = gwmc;
	}
	public String getZydm() {
		return zydm;
	}
	public void setZydm(String zydm) {
		this.zydm = zydm;
	}
	public String getZyxm() {
		return zyxm;
	}
	public void setZyxm(String zyxm) {
		this.zyxm = zyxm;
	}
	public String getZyszbmdm() {
		return zyszbmdm;
	}
	public void setZyszbmdm(String zyszbmdm) {
		this.zyszbmdm = zyszbmdm;
	}
	public String getZyszbmmc() {
		return zyszbmmc;
	}
	public void setZyszbmmc(String zyszbmmc) {
		this.zyszbmmc = zyszbmmc;
	}
	public String getZymc() {
		return zymc;
	}
	public void setZymc(String zymc) {
		this.zymc = zymc;
	}
	public String getYwygdm() {
		return ywygdm;
	}
	public void setYwygdm(String ywygdm) {
		this.ywygdm = ywygdm;
	}
}
