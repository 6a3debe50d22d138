/*
 * Plain holder of six String fields, each null until its setter runs. Four of them, yddh, zwxm, sr
 * and tbrbh, share their names with fields of Customer, which is Serializable while this class is
 * not.
 */
package com.jalrolix.business.epingantl.bean;

public class BirthdayBean {
    private String yddh;
    private String zwxm;
    private String age;
    private String jg;
    private String sr;
    private String tbrbh;

    /**
     * age is stored as a String like every other field, so it is not checked or converted here.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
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

    public String getYddh() {
        return yddh;
    }

    public void setYddh(String yddh) {
        this.yddh = yddh;
    }

    public String getZwxm() {
        return zwxm;
    }

    public void setZwxm(String zwxm) {
        this.zwxm = zwxm;
    }
}
