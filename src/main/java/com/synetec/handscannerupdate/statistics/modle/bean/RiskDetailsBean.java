/*
 * Holds the fields of a risk detail record, mixing private fields reached through accessors with
 * public fields readable directly. Some getters substitute defaults for null: getCounts,
 * getCustomercount, getLogcount, getBillcount, getAccountcount and getCreditamt return "0", while
 * getAmt and getBalanceamt return "0.00". The others pass null through. Several of the defaulted
 * fields are public, so direct field reads skip the defaults and can return null.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskDetailsBean {
    private String chainid;//商家编号
    private String customerid;//客户编号
    /**
     * beginDate and endDate are independent Strings, and nothing checks that the begin date comes
     * first.
     */
    private String endDate;//结束时间
    private String beginDate;//开始时间
    private String rentid;


    /**
     * Public, so a direct read can return null even though getCounts falls back to "0".
     */
    public String counts;//数量
    private String amt;//金额
    private String risktype;//风险类型
    private String risktypename;//风险名称
    public String accounttype;//账号风险-账号类型
    private String creditflagname;//信用类型
    public String customercount;//客户数量
    public String logcount;//风险数量
    public String billcount;//单据数量
    public String accountcount;//账号作废单据数量
    public String risklevel;//风险等级
    public String risklevelflag;//风险等级标识
    /**
     * Held separately from customerid, and setting one never changes the other.
     */
    public String customerXpartsId;//客户详情的customerid
    /**
     * An amount, yet getCreditamt falls back to "0" rather than the "0.00" used by getAmt and
     * getBalanceamt.
     */
    private String creditamt;//金额
    private String billtype;//单据类型
    /**
     * An int, so it is 0 until set. creditflagname is a separate String, and nothing here derives
     * it from this value.
     */
    private int creditflag;//信用类型
    public String balanceamt;//结存(余额)

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomerXpartsId() {
        return customerXpartsId;
    }

    public void setCustomerXpartsId(String customerXpartsId) {
        this.customerXpartsId = customerXpartsId;
    }

    public String getCounts() {
        return counts == null ?"0":counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getAmt() {
        return amt == null ? "0.00" : amt ;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRisktype() {
        return risktype;
    }

    public void setRisktype(String risktype) {
        this.risktype = risktype;
    }

    public String getRisktypename() {
        return risktypename;
    }

    public void setRisktypename(String risktypename) {
        this.risktypename = risktypename;
    }

    public String getCreditamt() {
        // For example, an unset creditamt reads "0" while an unset amt reads "0.00", so the two
        // show differently without further formatting.
        return creditamt == null ? "0" : creditamt;
    }

    public void setCreditamt(String creditamt) {
        this.creditamt = creditamt;
    }

    public int getCreditflag() {
        return creditflag;
    }

    public void setCreditflag(int creditflag) {
        this.creditflag = creditflag;
    }

    public String getCreditflagname() {
        return creditflagname;
    }

    public void setCreditflagname(String creditflagname) {
        this.creditflagname = creditflagname;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCustomercount() {
        return customercount == null ? "0" :customercount;
    }

    public void setCustomercount(String customercount) {
        this.customercount = customercount;
    }

    public String getLogcount() {
        return logcount == null ? "0" :logcount;
    }

    public void setLogcount(String logcount) {
        this.logcount = logcount;
    }

    public String getBillcount() {
        return billcount == null ? "0" :billcount;
    }

    public void setBillcount(String billcount) {
        this.billcount = billcount;
    }

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

    public String getRisklevelflag() {
        return risklevelflag;
    }

    public void setRisklevelflag(String risklevelflag) {
        this.risklevelflag = risklevelflag;
    }

    public String getAccountcount() {
        return accountcount == null ? "0" : accountcount;
    }

    public void setAccountcount(String accountcount) {
        this.accountcount = accountcount;
    }

    public String getBalanceamt() {
        return balanceamt == null ? "0.00" : balanceamt;
    }

    public void setBalanceamt(String balanceamt) {
        this.balanceamt = balanceamt;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }
}
