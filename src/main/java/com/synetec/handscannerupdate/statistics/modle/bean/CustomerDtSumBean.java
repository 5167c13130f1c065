/*
 * Holds the summed figures for a customer's bill list: total document amount, payable, discount,
 * rebate, paid and settled amounts, a document count, and several single-value counterparts. Every
 * amount is stored as text and nothing here parses or adds them, so the code that fills the bean
 * decides the formatting and readers must parse before computing. Only totalcount is numeric.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

/**
 * 结余
 */
public class CustomerDtSumBean {
    /**
     * amt and tneedpaidamt carry the same description, as do rebateamt and tautamt, and paidamt
     * and tcurrpaidamt. Each pair is still two independent fields, so setting one never updates
     * the other.
     */
    private String amt;  // 需付款
    private String decamt;  // 优惠剩余
    private String tamt; //总单据金额
    private String tneedpaidamt;//需付款
    private String tdecamt;//优惠
    private String tautamt;//返利
    private String tcurrpaidamt;//代付款/已付款
    private String tlamt;//调出/调入
    /**
     * An int, so a summary that never received a count reports 0 rather than null.
     */
    private int totalcount;//单据总数
    private String strtlamt;//调出
    private String rebateamt;// 返利
    /**
     * Text here, while CustomerBillDetailBean keeps realamt and unpaidamt as doubles, so moving
     * values between the two needs a conversion each way.
     */
    private String realamt; //实际单据金额
    private String paidamt; //代付款/已付款
    private String unpaidamt; //实际结算
    private String tunpaidamt; //总结算

    public String getTamt() {
        return tamt;
    }

    public void setTamt(String tamt) {
        this.tamt = tamt;
    }

    public String getTneedpaidamt() {
        return tneedpaidamt;
    }

    public void setTneedpaidamt(String tneedpaidamt) {
        this.tneedpaidamt = tneedpaidamt;
    }

    public String getTdecamt() {
        return tdecamt;
    }

    public void setTdecamt(String tdecamt) {
        this.tdecamt = tdecamt;
    }

    public String getTautamt() {
        return tautamt;
    }

    public void setTautamt(String tautamt) {
        this.tautamt = tautamt;
    }

    public String getTcurrpaidamt() {
        return tcurrpaidamt;
    }

    public void setTcurrpaidamt(String tcurrpaidamt) {
        this.tcurrpaidamt = tcurrpaidamt;
    }

    public String getTlamt() {
        return tlamt;
    }

    public void setTlamt(String tlamt) {
        this.tlamt = tlamt;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getTunpaidamt() {
        return tunpaidamt;
    }

    public void setTunpaidamt(String tunpaidamt) {
        this.tunpaidamt = tunpaidamt;
    }

    public String getStrtlamt() {
        return strtlamt;
    }

    public void setStrtlamt(String strtlamt) {
        this.strtlamt = strtlamt;
    }

    public String getRebateamt() {
        return rebateamt;
    }

    public void setRebateamt(String rebateamt) {
        this.rebateamt = rebateamt;
    }

    public String getRealamt() {
        return realamt;
    }

    public void setRealamt(String realamt) {
        this.realamt = realamt;
    }

    public String getPaidamt() {
        return paidamt;
    }

    public void setPaidamt(String paidamt) {
        this.paidamt = paidamt;
    }

    public String getUnpaidamt() {
        return unpaidamt;
    }

    public void setUnpaidamt(String unpaidamt) {
        this.unpaidamt = unpaidamt;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDecamt() {
        return decamt;
    }

    public void setDecamt(String decamt) {
        this.decamt = decamt;
    }
}
