/*
 * Holds one account statement line as strings: name, amount, paid amount, payment name, bill code,
 * creator, referenced bill, dates, row number and order type. Private fields sit behind plain
 * getters and setters, while rebateamt is a public field with no accessor.
 */
package com.synetec.handscannerupdate.mymodle;

public class KeDuiZhangInfoModle {

    private String name;

    private String amt;

    private String cdates;

    private String billcode;

    private String creatername;

    private String refbillid;

    /**
     * amt and paidamt are separate text values; any outstanding figure must be parsed and computed
     * by the caller.
     */
    private String paidamt;

    private String paymentname;

    private String dates;
    private String rowno;
    private String ordertype;

    /**
     * Read and written directly; code that copies this object only through its getters and setters
     * would leave it out.
     */
    public String rebateamt;

    /**
     * Getters return stored values unchanged, so an unset field reads as null; none substitutes an
     * empty string.
     */
    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPaidamt() {
        return paidamt;
    }

    public void setPaidamt(String paidamt) {
        this.paidamt = paidamt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCdates() {
        return cdates;
    }

    public void setCdates(String cdates) {
        this.cdates = cdates;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getPaymentname() {
        return paymentname;
    }

    public void setPaymentname(String paymentname) {
        this.paymentname = paymentname;
    }


    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }

    public String getRefbillid() {
        return refbillid;
    }

    public void setRefbillid(String refbillid) {
        this.refbillid = refbillid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
}
