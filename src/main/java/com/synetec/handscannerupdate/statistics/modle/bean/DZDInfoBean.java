/*
 * Holds one record as a flat set of mutable fields, nearly all Strings, so amounts and dates are
 * kept as text and any parsing, arithmetic or formatting is left to callers. Each field has a
 * getter and setter pair. Only getStatename and getNeedpaidamt change what they return, turning
 * null into a fallback value. Every field except show_in_collection is public, so code that reads
 * a field directly skips those fallbacks and can see null. No state is shared and no call order is
 * needed: a new instance starts with null Strings and zero ints.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

/**
 * 到账单
 */
public class DZDInfoBean {
   public String id;
   public   String docno;
   public   String customername;
   /**
    * Amount fields like this one hold whatever text was set and nothing here parses, rounds or
    * validates them, so "12.5" and "12.50" remain different strings.
    */
   public   String amt;//金额
   /**
    * Date fields are plain Strings too, so their format depends only on what callers put in.
    */
   public   String createtime;//日期
   /**
    * Read through getStatename, a null comes back as an empty string, but a direct read of this
    * public field returns the null itself.
    */
   public   String statename;//状态
  public   String decamt;
   public String  currpaidamt;
   public String cf_cust_handling_fee;//手续费
    /**
     * Through getNeedpaidamt a null reads as "0.00", while a direct field read returns null.
     */
    public String needpaidamt;//未付金额
   public String cf_paid_amt;//已付金额
    public String autamt;//核销金额
    public String payback_date;//核销日期
    public  String st_amt;//押金
    public  String ap_amt;
    public  String ss_amt;
    public String ar_amt;
    public String chainname;
    /**
     * Stored apart from needpaidamt, and nothing keeps the two in step. getUnpaidMoney has no null
     * fallback.
     */
    public String  unpaidMoney;
    public String  cfpaid;
    public String  menupaid;
    public String  last_amt;
    public String  last_payback_date;
    /**
     * startDate and endDate are independent Strings, and no check keeps the start before the end.
     */
    public String startDate;//起始日期
    public String endDate;//结束日期

    public String offline_auditamt;//线下审核金额
    public String immediate_payment;//立即付款

    public String customerid;//客户ID
    public String xpartsid;//上游服务中心ID
    public String customerxpartsid;//客户对接服务中心ID

    public String decsubjectid; // 决策单科目ID
    public String decsubjectname; // 决策单科目名称

    /**
     * An int, so it reads 0 until set and an unset value cannot be told from an explicit 0. It is
     * not linked to the String show_in_collection below.
     */
    public int is_show_in_collection;//是否展示在前台
    /**
     * The only private field, reachable solely through its accessors. Setting it never changes
     * is_show_in_collection, nor the reverse.
     */
    private String show_in_collection;

    /**
     * Also an int, so it is 0 when never set.
     */
    public int details;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatename() {
        // Null becomes an empty string so the result can be shown or concatenated without a null
        // check. An unset name and one set to "" look the same to callers.
        return statename == null ? "" : statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getDecamt() {
        return decamt;
    }

    public void setDecamt(String decamt) {
        this.decamt = decamt;
    }

    public String getCurrpaidamt() {
        return currpaidamt;
    }

    public void setCurrpaidamt(String currpaidamt) {
        this.currpaidamt = currpaidamt;
    }

    public String getCf_cust_handling_fee() {
        return cf_cust_handling_fee;
    }

    public void setCf_cust_handling_fee(String cf_cust_handling_fee) {
        this.cf_cust_handling_fee = cf_cust_handling_fee;
    }

    public String getNeedpaidamt() {
        // Falls back to "0.00" only for null, so an unset field and one set to "0.00" read alike,
        // while an empty string is returned unchanged.
        return needpaidamt == null ? "0.00" : needpaidamt;
    }

    public void setNeedpaidamt(String needpaidamt) {
        this.needpaidamt = needpaidamt;
    }

    public String getCf_paid_amt() {
        return cf_paid_amt;
    }

    public void setCf_paid_amt(String cf_paid_amt) {
        this.cf_paid_amt = cf_paid_amt;
    }

    public String getAutamt() {
        return autamt;
    }

    public void setAutamt(String autamt) {
        this.autamt = autamt;
    }

    public String getPayback_date() {
        return payback_date;
    }

    public void setPayback_date(String payback_date) {
        this.payback_date = payback_date;
    }

    public String getSt_amt() {
        return st_amt;
    }

    public void setSt_amt(String st_amt) {
        this.st_amt = st_amt;
    }

    public String getAp_amt() {
        return ap_amt;
    }

    public void setAp_amt(String ap_amt) {
        this.ap_amt = ap_amt;
    }

    public String getSs_amt() {
        return ss_amt;
    }

    public void setSs_amt(String ss_amt) {
        this.ss_amt = ss_amt;
    }

    public String getAr_amt() {
        return ar_amt;
    }

    public void setAr_amt(String ar_amt) {
        this.ar_amt = ar_amt;
    }

    public String getChainname() {
        return chainname;
    }

    public void setChainname(String chainname) {
        this.chainname = chainname;
    }

    public String getUnpaidMoney() {
        // Has no fallback and returns null when unset, unlike getNeedpaidamt.
        return unpaidMoney;
    }

    public void setUnpaidMoney(String unpaidMoney) {
        this.unpaidMoney = unpaidMoney;
    }

    public String getCfpaid() {
        return cfpaid;
    }

    public void setCfpaid(String cfpaid) {
        this.cfpaid = cfpaid;
    }

    public String getMenupaid() {
        return menupaid;
    }

    public void setMenupaid(String menupaid) {
        this.menupaid = menupaid;
    }

    public String getLast_amt() {
        return last_amt;
    }

    public void setLast_amt(String last_amt) {
        this.last_amt = last_amt;
    }

    public String getLast_payback_date() {
        return last_payback_date;
    }

    public void setLast_payback_date(String last_payback_date) {
        this.last_payback_date = last_payback_date;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOffline_auditamt() {
        return offline_auditamt;
    }

    public void setOffline_auditamt(String offline_auditamt) {
        this.offline_auditamt = offline_auditamt;
    }

    public String getImmediate_payment() {
        return immediate_payment;
    }

    public void setImmediate_payment(String immediate_payment) {
        this.immediate_payment = immediate_payment;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

    public String getCustomerxpartsid() {
        return customerxpartsid;
    }

    public void setCustomerxpartsid(String customerxpartsid) {
        this.customerxpartsid = customerxpartsid;
    }

    public int getDetails() {
        return details;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    public int getIs_show_in_collection() {
        return is_show_in_collection;
    }

    public void setIs_show_in_collection(int is_show_in_collection) {
        this.is_show_in_collection = is_show_in_collection;
    }

    public String getShow_in_collection() {
        return show_in_collection;
    }

    public void setShow_in_collection(String show_in_collection) {
        this.show_in_collection = show_in_collection;
    }
}
