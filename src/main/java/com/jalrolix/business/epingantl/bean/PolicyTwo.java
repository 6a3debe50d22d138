/*
 * Holds the same 33 fields as Policy plus a boolean ischeck flag, with no ksoap2 mapping, so it
 * travels only through Java serialization. A caller creates it empty and calls add with a Policy,
 * which overwrites 32 of the fields from that Policy's getters; cbryddh and ischeck change only
 * through their own setters. Int fields read 0 and String fields read null until set, either by
 * add or by a setter.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

public class PolicyTwo implements Serializable {
	/**
	 * add does not copy this from the Policy, so after add it keeps its earlier value, null on a
	 * new object, unless setCbryddh is called.
	 */
	private String cbryddh;
	private String sfzhm;
	private int bdsjzj;
	private String yhzh;
	private String zzjgbh;
	private String cbrzjlx;
	private String tbrsr;
	private String zflx;
	private int bdzkl;
	private String pabdbh;
	private String shxsj;
	private String ywptddh;
	private int bdsl;
	private String tbrxm;
	private String xzbh;
	private String cbrzjhm;
	private String jylsh;
	private String shzt;
	private String cbrxb;
	private String bdbh;
	private String qm;
	private int bddj;
	private String cwyy;
	private String cbrxm;
	private String ywlsh;
	private String cbrsr;
	private String sxsj;
	private String khjlbh;
	private String zjlx;
	private String bdbt;
	private String yddh;
	private String xdsj;
	private String bdzt;
	/**
	 * Starts false and changes only through setIscheck; add leaves it alone, so a PolicyTwo filled
	 * again from a second Policy keeps the flag it had before.
	 */
	private boolean ischeck = false;
	
	public String getCbryddh() {
		return cbryddh;
	}

	public void setCbryddh(String cbryddh) {
		this.cbryddh = cbryddh;
	}

	public boolean ischeck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public String getSfzhm() {
		return sfzhm;
	}

	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}

	public int getBdsjzj() {
		return bdsjzj;
	}

	public void setBdsjzj(int bdsjzj) {
		this.bdsjzj = bdsjzj;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}

	public String getZzjgbh() {
		return zzjgbh;
	}

	public void setZzjgbh(String zzjgbh) {
		this.zzjgbh = zzjgbh;
	}

	public String getCbrzjlx() {
		return cbrzjlx;
	}

	public void setCbrzjlx(String cbrzjlx) {
		this.cbrzjlx = cbrzjlx;
	}

	public String getTbrsr() {
		return tbrsr;
	}

	public void setTbrsr(String tbrsr) {
		this.tbrsr = tbrsr;
	}

	public String getZflx() {
		return zflx;
	}

	public void setZflx(String zflx) {
		this.zflx = zflx;
	}

	public int getBdzkl() {
		return bdzkl;
	}

	public void setBdzkl(int bdzkl) {
		this.bdzkl = bdzkl;
	}

	public String getPabdbh() {
		return pabdbh;
	}

	public void setPabdbh(String pabdbh) {
		this.pabdbh = pabdbh;
	}

	public String getShxsj() {
		return shxsj;
	}

	public void setShxsj(String shxsj) {
		this.shxsj = shxsj;
	}

	public String getYwptddh() {
		return ywptddh;
	}

	public void setYwptddh(String ywptddh) {
		this.ywptddh = ywptddh;
	}

	public int getBdsl() {
		return bdsl;
	}

	public void setBdsl(int bdsl) {
		this.bdsl = bdsl;
	}

	public String getTbrxm() {
		return tbrxm;
	}

	public void setTbrxm(String tbrxm) {
		this.tbrxm = tbrxm;
	}

	public String getXzbh() {
		return xzbh;
	}

	public void setXzbh(String xzbh) {
		this.xzbh = xzbh;
	}

	public String getCbrzjhm() {
		return cbrzjhm;
	}

	public void setCbrzjhm(String cbrzjhm) {
		this.cbrzjhm = cbrzjhm;
	}

	public String getJylsh() {
		return jylsh;
	}

	public void setJylsh(String jylsh) {
		this.jylsh = jylsh;
	}

	public String getShzt() {
		return shzt;
	}

	public void setShzt(String shzt) {
		this.shzt = shzt;
	}

	public String getCbrxb() {
		return cbrxb;
	}

	public void setCbrxb(String cbrxb) {
		this.cbrxb = cbrxb;
	}

	public String getBdbh() {
		return bdbh;
	}

	public void setBdbh(String bdbh) {
		this.bdbh = bdbh;
	}

	public String getQm() {
		return qm;
	}

	public void setQm(String qm) {
		this.qm = qm;
	}

	public int getBddj() {
		return bddj;
	}

	public void setBddj(int bddj) {
		this.bddj = bddj;
	}

	public String getCwyy() {
		return cwyy;
	}

	public void setCwyy(String cwyy) {
		this.cwyy = cwyy;
	}

	public String getCbrxm() {
		return cbrxm;
	}

	public void setCbrxm(String cbrxm) {
		this.cbrxm = cbrxm;
	}

	public String getYwlsh() {
		return ywlsh;
	}

	public void setYwlsh(String ywlsh) {
		this.ywlsh = ywlsh;
	}

	public String getCbrsr() {
		return cbrsr;
	}

	public void setCbrsr(String cbrsr) {
		this.cbrsr = cbrsr;
	}

	public String getSxsj() {
		return sxsj;
	}

	public void setSxsj(String sxsj) {
		this.sxsj = sxsj;
	}

	public String getKhjlbh() {
		return khjlbh;
	}

	public void setKhjlbh(String khjlbh) {
		this.khjlbh = khjlbh;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getBdbt() {
		return bdbt;
	}

	public void setBdbt(String bdbt) {
		this.bdbt = bdbt;
	}

	public String getYddh() {
		return yddh;
	}

	public void setYddh(String yddh) {
		this.yddh = yddh;
	}

	public String getXdsj() {
		return xdsj;
	}

	public void setXdsj(String xdsj) {
		this.xdsj = xdsj;
	}

	public String getBdzt() {
		return bdzt;
	}

	public void setBdzt(String bdzt) {
		this.bdzt = bdzt;
	}

	/**
	 * Nothing accumulates: each copied field is replaced by the Policy's value, nulls and zeros
	 * included. A null policy throws NullPointerException at the first getter call, before any
	 * field has changed.
	 */
	public void add(Policy policy){
		this.sfzhm = policy.getSfzhm();
		// The four int fields, bdsjzj, bdzkl, bdsl and bddj, copy as plain values, so a Policy
		// whose setProperty never filled them passes 0 here.
		this.bdsjzj = policy.getBdsjzj();
		this.yhzh = policy.getYhzh();
		this.zzjgbh = policy.getZzjgbh();
		this.cbrzjlx = policy.getCbrzjlx();
		this.tbrsr = policy.getTbrsr();
		this.zflx = policy.getZflx();
		this.bdzkl = policy.getBdzkl();
		this.pabdbh = policy.getPabdbh();
		this.shxsj = policy.getShxsj();
		this.ywptddh = policy.getYwptddh();
		this.bdsl = policy.getBdsl();
		this.tbrxm = policy.getTbrxm();
		this.xzbh = policy.getXzbh();
		this.cbrzjhm = policy.getCbrzjhm();
		this.jylsh = policy.getJylsh();
		this.shzt = policy.getShzt();
		this.cbrxb = policy.getCbrxb();
		this.bdbh = policy.getBdbh();
		this.qm = policy.getQm();
		this.bddj = policy.getBddj();
		this.cwyy = policy.getCwyy();
		this.cbrxm = policy.getCbrxm();
		this.ywlsh = policy.getYwlsh();
		this.cbrsr = policy.getCbrsr();
		this.sxsj = policy.getSxsj();
		this.khjlbh = policy.getKhjlbh();
		this.zjlx = policy.getZjlx();
		this.bdbt = policy.getBdbt();
		this.yddh = policy.getYddh();
		this.xdsj = policy.getXdsj();
		// The copy stops at bdzt; Policy's cbryddh and birthDate are not carried over.
		this.bdzt = policy.getBdzt();
	}
}
