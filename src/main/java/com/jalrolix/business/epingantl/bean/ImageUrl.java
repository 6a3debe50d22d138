/*
 * Serializable holder of three String fields and one int. bxqx defaults to 0 until it is set, and
 * the others default to null.
 */
package com.jalrolix.business.epingantl.bean;

import java.io.Serializable;

public class ImageUrl implements Serializable {
    private String xzdm;
    private String xztp;
    private String jyjg;
    private int bxqx;

    /**
     * This returns 0 when bxqx was never set, so callers cannot tell an unset value from a real
     * zero.
     */
    public int getBxqx() {
        return bxqx;
    }

    public void setBxqx(int bxqx) {
        this.bxqx = bxqx;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getXzdm() {
        return xzdm;
    }

    public void setXzdm(String xzdm) {
        this.xzdm = xzdm;
    }

    public String getXztp() {
        return xztp;
    }

    public void setXztp(String xztp) {
        this.xztp = xztp;
    }
}
