/*
 * Holds one risk detail row in private String fields reached only through getters and setters.
 * Every getter except getRisktypename and getAccountrisklevel replaces null: the type with "", the
 * amount with "0.00" and each count with "0". Callers therefore get a non-null value from those
 * getters even for a freshly created instance.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class ReceiRiskCheckResultDetBean {
    private String risktype;
    private String riskamt;
    private String risktypename;
    private String customercount;
    private String billCount;
    private String logcount;
    private String accountrisklevel;
    private String accountriskcount;

    public String getRisktype() {
        return risktype == null ? "" : risktype;
    }

    public void setRisktype(String risktype) {
        this.risktype = risktype;
    }

    public String getRiskamt() {
        return riskamt == null ? "0.00" : riskamt ;
    }

    public void setRiskamt(String riskamt) {
        this.riskamt = riskamt;
    }

    public String getRisktypename() {
        // Returns null when unset, so callers that display it must handle that case.
        return risktypename;
    }

    public void setRisktypename(String risktypename) {
        this.risktypename = risktypename;
    }

    public String getCustomercount() {
        return customercount == null ? "0" : customercount;
    }

    public void setCustomercount(String customercount) {
        this.customercount = customercount;
    }

    public String getBillCount() {
        return billCount == null ? "0" : billCount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public String getLogcount() {
        return logcount == null ? "0" :logcount;
    }

    public void setLogcount(String logcount) {
        this.logcount = logcount;
    }

    public String getAccountrisklevel() {
        return accountrisklevel;
    }

    public void setAccountrisklevel(String accountrisklevel) {
        this.accountrisklevel = accountrisklevel;
    }

    public String getAccountriskcount() {
        // Unlike the level getter above, the count falls back to "0".
        return accountriskcount == null ? "0" : accountriskcount;
    }

    public void setAccountriskcount(String accountriskcount) {
        this.accountriskcount = accountriskcount;
    }
}
