/*
 * Carries one supplier bill row: amounts, dates, names, codes, state and balance values, plus an
 * id and an integer source. Most values are strings; realamt is a double and source is an int. The
 * accessors only store and return values, except getOrdertype and getState, which replace null
 * with an empty string. rebateamt is public, so it can also be read or written without its
 * accessors.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class SupplierBillDetailBean {

    /**
     * amt, paidamt and unpaidamt are independent text fields. Nothing here checks that paid plus
     * unpaid equals amt; for example, setting only amt leaves the other two null.
     */
    private String amt;
    private String paidamt;
    private String unpaidamt;
    private String name;
    private String cdates;
    private String billcode;
    private String creatername;
    private String dates;
    private String paymentname;
    /**
     * The row number is text here, whereas RiskTaskCenterBean keeps its rowno as an int.
     */
    private String rowno;
    private String refbillid;
    private String ordertype;
    /**
     * This is the only public field in the class. Its getter adds no default, so a direct read and
     * getRebateamt give the same value.
     */
    public String rebateamt;
    private String statename;
    /**
     * state and statename are stored separately, so updating one does not update the other.
     */
    private String state;
    /**
     * iscanbalance and iscanbalancename are also a pair of values that are each set on their own.
     */
    private String iscanbalance;
    private String iscanbalancename;
    /**
     * The accessors keep the underscore in their names, as getLock_reason and getCf_order_no, so
     * renaming a field alone leaves its accessor names unchanged.
     */
    private String lock_reason;
    private String cf_order_no;
    /**
     * A double that starts at 0.0, so an unset realamt reads as zero rather than null, unlike the
     * text amounts.
     */
    private double realamt;
    private String tlamt;
    private String decamt;
    private String id;
    /**
     * An int that starts at 0, so a source that was never set cannot be told apart from a source
     * of 0.
     */
    private int source;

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

    public String getUnpaidamt() {
        return unpaidamt;
    }

    public void setUnpaidamt(String unpaidamt) {
        this.unpaidamt = unpaidamt;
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
        // Null becomes an empty string, so callers can call equals on the result without a null
        // check; any other text is returned unchanged.
        return null == ordertype ? "" : ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getRebateamt() {
        return rebateamt;
    }

    public void setRebateamt(String rebateamt) {
        this.rebateamt = rebateamt;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getState() {
        // Follows the same rule: null gives an empty string. getStatename has no such default and
        // can return null.
        return null == state ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIscanbalance() {
        return iscanbalance;
    }

    public void setIscanbalance(String iscanbalance) {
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

    public String getCf_order_no() {
        return cf_order_no;
    }

    public void setCf_order_no(String cf_order_no) {
        this.cf_order_no = cf_order_no;
    }

    public double getRealamt() {
        return realamt;
    }

    public void setRealamt(double realamt) {
        this.realamt = realamt;
    }

    public String getTlamt() {
        return tlamt;
    }

    public void setTlamt(String tlamt) {
        this.tlamt = tlamt;
    }

    public String getDecamt() {
        return decamt;
    }

    public void setDecamt(String decamt) {
        this.decamt = decamt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
