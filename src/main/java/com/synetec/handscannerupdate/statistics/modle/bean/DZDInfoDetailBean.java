/*
 * Holds one detail row as public String fields with getter and setter pairs, leaving amounts and
 * dates as text. Only getBilltype alters its result, returning an empty string for null, and
 * direct reads of the public field bypass even that.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class DZDInfoDetailBean {
    public String dates;
    public String billamt;//已收金额
    /**
     * Kept as text like billamt. getNeedpaidamt returns it unchanged, null included, unlike the
     * "0.00" fallback in DZDInfoBean.
     */
    public String needpaidamt;//未分配金额
    public String billid;
    public String billno;
    public String billtype;

    public String cusbilltypename;

    public String getCusbilltypename() {
        return cusbilltypename;
    }

    public void setCusbilltypename(String cusbilltypename) {
        this.cusbilltypename = cusbilltypename;
    }

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getBilltype() {
        // Null becomes "", so a missing bill type and an empty one look the same to callers.
        return billtype == null ? "" : billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getNeedpaidamt() {
        return needpaidamt;
    }

    public void setNeedpaidamt(String needpaidamt) {
        this.needpaidamt = needpaidamt;
    }

    public String getBillamt() {
        return billamt;
    }

    public void setBillamt(String billamt) {
        this.billamt = billamt;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
