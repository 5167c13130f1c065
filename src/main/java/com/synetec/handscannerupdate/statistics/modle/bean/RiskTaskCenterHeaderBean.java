/*
 * Holds summary figures for a task-center header: counts as ints, amounts as strings, and type and
 * flag values. Every field is private and reached through its accessors. getBillType and
 * getRiskAmt replace null with a default; getAmt and the other getters return exactly what was
 * stored.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskTaskCenterHeaderBean {

    /**
     * The count fields are ints that start at 0, so a count that was never set reads the same as a
     * real zero.
     */
    private int customerCount;
    private int billCount;
    /**
     * amt has no default: unlike riskAmt, an amt that was never set is returned as null.
     */
    private String amt;
    private int score;
    private String billType;
    private String riskType;
    private int creditflag;
    private String creditflagName;
    private int logisticsCount;
    private int logcount;
    private int accountriskcount;

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBillType() {
        // Null becomes an empty string, so the result can be compared or shown without a null
        // check.
        return null == billType ? "" : billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public int getCreditflag() {
        return creditflag;
    }

    public void setCreditflag(int creditflag) {
        this.creditflag = creditflag;
    }

    public String getCreditflagName() {
        return creditflagName;
    }

    public void setCreditflagName(String creditflagName) {
        this.creditflagName = creditflagName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLogisticsCount() {
        return logisticsCount;
    }

    public void setLogisticsCount(int logisticsCount) {
        this.logisticsCount = logisticsCount;
    }

    public int getLogcount() {
        return logcount;
    }

    public void setLogcount(int logcount) {
        this.logcount = logcount;
    }

    public int getAccountriskcount() {
        return accountriskcount;
    }

    public void setAccountriskcount(int accountriskcount) {
        this.accountriskcount = accountriskcount;
    }

    private String riskAmt;

    public String getRiskAmt() {
        // Null becomes "0.00". Any other text is passed back unchanged, even text that is not a
        // number.
        return null == riskAmt ? "0.00" : riskAmt;
    }

    public void setRiskAmt(String riskAmt) {
        this.riskAmt = riskAmt;
    }
}
