/*
 * Serializable holder of eighteen String fields, each null until its setter runs.
 * QueryCustomerAdapter shows zwxm as a row's name and yddh as its number, and passes yddh to
 * Helper.call when that row's call icon is tapped. JXCustomer.PageItemsBean has the same eighteen
 * fields but is a separate, non-Serializable type.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

/**
 * Being Serializable lets a Customer be written by ObjectOutputStream or put into an Intent or
 * Bundle as a Serializable extra. Every field is a String, so all of them serialize as they are.
 */
public class Customer implements Serializable {
    private String yddh;
    private String zwxm;
    private String ywxm;
    private String zy;
    private String hzhm;
    private String jtzz;
    private String dzyx;
    private String hf;
    private String gddh;
    private String xb;
    private String sr;
    /**
     * tbrbh, like yddh, zwxm and sr, also appears in BirthdayBean.
     */
    private String tbrbh;
    private String dqdm;
    private String zp;
    private String lbbh;
    private String sfzhm;
    private String jgzhm;
    private String khjlbh;

    public String getDqdm() {
        return dqdm;
    }

    public void setDqdm(String dqdm) {
        this.dqdm = dqdm;
    }

    public String getDzyx() {
        return dzyx;
    }

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public String getGddh() {
        return gddh;
    }

    public void setGddh(String gddh) {
        this.gddh = gddh;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getHzhm() {
        return hzhm;
    }

    public void setHzhm(String hzhm) {
        this.hzhm = hzhm;
    }

    public String getJgzhm() {
        return jgzhm;
    }

    public void setJgzhm(String jgzhm) {
        this.jgzhm = jgzhm;
    }

    public String getJtzz() {
        return jtzz;
    }

    public void setJtzz(String jtzz) {
        this.jtzz = jtzz;
    }

    public String getKhjlbh() {
        return khjlbh;
    }

    public void setKhjlbh(String khjlbh) {
        this.khjlbh = khjlbh;
    }

    public String getLbbh() {
        return lbbh;
    }

    public void setLbbh(String lbbh) {
        this.lbbh = lbbh;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getTbrbh() {
        return tbrbh;
    }

    public void setTbrbh(String tbrbh) {
        this.tbrbh = tbrbh;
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

    public String getYwxm() {
        return ywxm;
    }

    public void setYwxm(String ywxm) {
        this.ywxm = ywxm;
    }

    public String getZp() {
        return zp;
    }

    public void setZp(String zp) {
        this.zp = zp;
    }

    /**
     * Besides yddh, this is the only field that QueryCustomerAdapter reads.
     */
    public String getZwxm() {
        return zwxm;
    }

    public void setZwxm(String zwxm) {
        this.zwxm = zwxm;
    }

    public String getZy() {
        return zy;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }
}
