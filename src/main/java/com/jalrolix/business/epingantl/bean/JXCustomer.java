/*
 * Holds three int values named pageCount, pageNumber and recordCount together with a list of
 * PageItemsBean. The ints default to 0 and are not checked against each other or against the
 * list's size. PageItemsBean carries the same eighteen String fields as Customer, but nothing here
 * converts between the two types.
 */
package com.jalrolix.business.epingantl.bean;

import java.util.List;

public class JXCustomer {

    private int pageCount;
    private int pageNumber;
    private int recordCount;
    /**
     * This is null until setPageItems runs. After that, getPageItems returns the same list, so a
     * change made through either side shows in both.
     */
    private List<PageItemsBean> pageItems;

    public int getPageCount() {
        return pageCount;
    }

    /**
     * The value is stored as given, with no range check, so zero or negative values are kept.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * pageNumber is kept as given, whether or not it lies within pageCount.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getRecordCount() {
        return recordCount;
    }

    /**
     * recordCount is independent of pageItems.size(), and setting one does not update the other.
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<PageItemsBean> getPageItems() {
        return pageItems;
    }

    public void setPageItems(List<PageItemsBean> pageItems) {
        this.pageItems = pageItems;
    }

    /**
     * The class is static, so a PageItemsBean can be created without an enclosing JXCustomer.
     * Unlike Customer, it does not implement Serializable.
     */
    public static class PageItemsBean {

        /**
         * Every field starts as null and stays null until its setter runs.
         */
        private String dqdm;
        private String dzyx;
        private String gddh;
        private String hf;
        private String hzhm;
        private String jgzhm;
        private String jtzz;
        private String khjlbh;
        private String lbbh;
        private String sfzhm;
        private String sr;
        private String tbrbh;
        private String xb;
        private String yddh;
        private String ywxm;
        private String zp;
        private String zwxm;
        private String zy;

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

        /**
         * yddh here has the same name as Customer's field; a record used in QueryCustomerAdapter
         * would need it copied into a Customer.
         */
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
}
