/*
 * Mutable holder for one bill line used when submitting. It carries an amount, the id, type id and
 * code of a referenced bill, remarks and an order reference id, all as strings, with public fields
 * and matching getters and setters.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

/**
 * 返回提交用的单据。
 */
public class AGBillDetailsBean {

    /**
     * The amount is kept as text, so any arithmetic needs parsing by the caller. Null is stored
     * and returned unchanged.
     */
    public String amt;
    public String refbillid;
    public String refbilltypeid;
    public String refbillcode;
    public String remarks;
    public String orderrefbillid;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRefbillid() {
        return refbillid;
    }

    public void setRefbillid(String refbillid) {
        this.refbillid = refbillid;
    }

    public String getRefbilltypeid() {
        return refbilltypeid;
    }

    public void setRefbilltypeid(String refbilltypeid) {
        this.refbilltypeid = refbilltypeid;
    }

    public String getRefbillcode() {
        return refbillcode;
    }

    public void setRefbillcode(String refbillcode) {
        this.refbillcode = refbillcode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderrefbillid() {
        return orderrefbillid;
    }

    public void setOrderrefbillid(String orderrefbillid) {
        this.orderrefbillid = orderrefbillid;
    }
}
