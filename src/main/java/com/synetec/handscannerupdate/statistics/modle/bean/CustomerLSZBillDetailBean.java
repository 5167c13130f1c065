/*
 * Carries one bill row for a customer with the same kinds of data as CustomerBillDetailBean, but
 * with fewer fields. Amounts stay strings, while id, iscanbalance and source are ints. Only
 * getState and getOrdertype replace null with an empty string. Every other getter returns the
 * field as stored, so unset values read as null for strings and 0 for ints.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class CustomerLSZBillDetailBean {
    /**
     * An int, so an unset id reads as 0.
     */
    private int id;
    private String amt;//金额
    private String paidamt;//已付款
    private String rebateamt;//返利
    private String unpaidamt;
    private String dates;//日期
    private String billcode;//编号
    private String name;//名称
    private String creatername;//操作人
    /**
     * Stored as an int defaulting to 0. CustomerBillDetailBean holds the same-named field as a
     * String whose getter yields "1" when unset, so a fresh bean of each class reports a different
     * value.
     */
    private int iscanbalance;//是否已锁单
    private String iscanbalancename;//是否可对账文字
    private String lock_reason;//锁定原因
    private String statename;//审核文字
    private String state;//审核
    private String  ordertype;
    private String sdate;
    private String refbillid;
    private String docno;
    /**
     * Defaults to 0 when setSource is never called, like the source field of
     * CustomerBillDetailBean.
     */
    private int source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getRebateamt() {
        return rebateamt;
    }

    public void setRebateamt(String rebateamt) {
        this.rebateamt = rebateamt;
    }

    public String getUnpaidamt() {
        return unpaidamt;
    }

    public void setUnpaidamt(String unpaidamt) {
        this.unpaidamt = unpaidamt;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public int getIscanbalance() {
        return iscanbalance;
    }

    public void setIscanbalance(int iscanbalance) {
        this.iscanbalance = iscanbalance;
    }

    public String getIscanbalancename() {
        return iscanbalancename;
    }

    public void setIscanbalancename(String iscanbalancename) {
        this.iscanbalancename = iscanbalancename;
    }

    public String getLock_reason() {
        return lock_reason;
    }

    public void setLock_reason(String lock_reason) {
        this.lock_reason = lock_reason;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    /**
     * Unset state reads as "" here, not "0" as in CustomerBillDetailBean.getState, so code shared
     * between the two beans must not assume one fallback.
     */
    public String getState() {
        if(state==null){
            return "";
        }
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrdertype() {
        if(ordertype==null){
            return "";
        }
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getRefbillid() {
        return refbillid;
    }

    public void setRefbillid(String refbillid) {
        this.refbillid = refbillid;
    }

    /**
     * No null fallback, unlike CustomerBillDetailBean.getDocno, so an unset document number
     * returns null.
     */
    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
