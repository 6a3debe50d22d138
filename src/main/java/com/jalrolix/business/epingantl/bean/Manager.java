/*
 * Holds thirty-one string fields in a plain mutable holder with only getters and setters, and no
 * constructor logic, validation or serialization hooks. Every value, including the birthday and
 * hire-date fields, is kept as text, so any parsing or formatting happens in the code that fills
 * or reads it. Fields start null until a setter runs, and no setter checks its argument.
 */
package com.jalrolix.business.epingantl.bean;

/**
 * Implements neither Serializable nor KvmSerializable, unlike Customers, so ksoap2 cannot marshal
 * it through the index-based property interface, and ObjectOutputStream rejects it with
 * NotSerializableException.
 */
public class Manager {
	/**
	 * Same field name as in Customers and Advance, where it is an exchanged property; here it is
	 * only a plain field.
	 */
	private String khjlbh;
	private String dqdm;
	private String khjlgh;
	private String zwxm;// 姓名
	private String ywxm;// 证件名字
	private String xb;// 性别
	private String sr;// 生日
	private String sfzhm;// 身份证
	private String hf;// 婚否
	private String rzsj;// 入职时间
	private String yddh;// 电话
	private String gddh;// 电话
	private String dzyx;// 邮箱
	private String zp;// 图片
	private String zzjgbh;
	private String jtzz;// 家庭住址
	private String yhzh;// 银行账号
	/**
	 * oneshare, twoshare and their ok counterparts are four independent strings; nothing here ties
	 * a value to its ok partner, so each must be set and read on its own.
	 */
	private String oneshare;
	private String twoshare;
	private String oneshareok;
	private String twoshareok;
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

	public String getKhjlbh() {
		return khjlbh;
	}

	public void setKhjlbh(String khjlbh) {
		this.khjlbh = khjlbh;
	}

	public String getZzjgbh() {
		return zzjgbh;
	}

	public void setZzjgbh(String zzjgbh) {
		this.zzjgbh = zzjgbh;
	}

	public String getDqdm() {
		return dqdm;
	}

	public void setDqdm(String dqdm) {
		this.dqdm = dqdm;
	}

	public String getKhjlgh() {
		return khjlgh;
	}

	public void setKhjlgh(String khjlgh) {
		this.khjlgh = khjlgh;
	}

	public String getZwxm() {
		return zwxm;
	}

	public void setZwxm(String zwxm) {
		this.zwxm = zwxm;
	}

	public String getYwxm() {
		return ywxm;
	}

	public void setYwxm(String ywxm) {
		this.ywxm = ywxm;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getSfzhm() {
		return sfzhm;
	}

	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}

	public String getRzsj() {
		return rzsj;
	}

	public void setRzsj(String rzsj) {
		this.rzsj = rzsj;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getYddh() {
		return yddh;
	}

	public void setYddh(String yddh) {
		this.yddh = yddh;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}

	public String getGddh() {
		return gddh;
	}

	public void setGddh(String gddh) {
		this.gddh = gddh;
	}

	public String getDzyx() {
		return dzyx;
	}

	public void setDzyx(String dzyx) {
		this.dzyx = dzyx;
	}

	public String getZp() {
		return zp;
	}

	public void setZp(String zp) {
		this.zp = zp;
	}

	public String getHf() {
		return hf;
	}

	public void setHf(String hf) {
		this.hf = hf;
	}

	public String getJtzz() {
		return jtzz;
	}

	public void setJtzz(String jtzz) {
		this.jtzz = jtzz;
	}

	public String getOneshare() {
		return oneshare;
	}

	public void setOneshare(String oneshare) {
		this.oneshare = oneshare;
	}

	public String getTwoshare() {
		return twoshare;
	}

	public void setTwoshare(String twoshare) {
		this.twoshare = twoshare;
	}

	public String getOneshareok() {
		return oneshareok;
	}

	public void setOneshareok(String oneshareok) {
		this.oneshareok = oneshareok;
	}

	public String getTwoshareok() {
		return twoshareok;
	}

	public void setTwoshareok(String twoshareok) {
		this.twoshareok = twoshareok;
	}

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

}
