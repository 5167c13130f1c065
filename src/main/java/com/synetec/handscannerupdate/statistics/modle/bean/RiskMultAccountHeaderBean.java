/*
 * Holds an account type, an account count and an amount as private Strings with plain accessors.
 * No getter supplies a default, so unset values come back as null, unlike the count and amount
 * getters of RiskDetailsBean.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskMultAccountHeaderBean {
    private String accounttype;
    private String accountcount;
    private String amt;

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getAccountcount() {
        return accountcount;
    }

    public void setAccountcount(String accountcount) {
        this.accountcount = accountcount;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
