/*
 * Carries one row of a task-center list: customer identity, contact and amount values, several
 * integer flags, and a list of RiskDetailsBean entries. Many fields are public as well as having
 * accessors. Reading such a field directly and calling its getter can therefore give different
 * results where the getter swaps in a default. Only getMobie, getBalanceamt and getRisklevelflag
 * replace null; every other getter returns the stored value as it is.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.util.List;

public class RiskTaskCenterBean {

    /**
     * This field is public, so it can be set without setCustomerid, and its getter adds no
     * default.
     */
    public String customerid;
    private String customername;
    private String mobie;
    /**
     * Kept as text. getBalanceamt returns "0.00" when this is null, but a direct read of this
     * public field still sees null.
     */
    public String balanceamt;
    private String creditflagname;
    /**
     * The int fields start at 0, so an unset creditflag, predictamt, creditamt or rowno reads the
     * same as a real 0.
     */
    public int creditflag;
    public int predictamt;
    public int creditamt;
    public int rowno;
    private List<RiskDetailsBean> riskdetails;
    private String logoUrl;

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }


    public String customerXpartsId;

    public String getCustomerXpartsId() {
        return customerXpartsId;
    }

    public void setCustomerXpartsId(String customerXpartsId) {
        this.customerXpartsId = customerXpartsId;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getMobie() {
        // Returns an empty string for null, so callers can show or join the value without a null
        // check. Any value that was set, even an empty one, is returned unchanged.
        return null == mobie ? "" : mobie;
    }

    public void setMobie(String mobie) {
        this.mobie = mobie;
    }

    public String getBalanceamt() {
        // Null becomes "0.00". For example, with no call to setBalanceamt this getter gives "0.00"
        // while the field balanceamt is still null.
        return null == balanceamt ? "0.00" : balanceamt;
    }

    public void setBalanceamt(String balanceamt) {
        this.balanceamt = balanceamt;
    }

    public String getCreditflagname() {
        return creditflagname;
    }

    public void setCreditflagname(String creditflagname) {
        this.creditflagname = creditflagname;
    }

    public int getCreditflag() {
        return creditflag;
    }

    public void setCreditflag(int creditflag) {
        this.creditflag = creditflag;
    }

    public int getPredictamt() {
        return predictamt;
    }

    public void setPredictamt(int predictamt) {
        this.predictamt = predictamt;
    }

    public int getCreditamt() {
        return creditamt;
    }

    public void setCreditamt(int creditamt) {
        this.creditamt = creditamt;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }


    public List<RiskDetailsBean> getRiskdetails() {
        return riskdetails;
    }

    /**
     * Keeps the list reference passed in. A null argument is stored as is and comes back from
     * getRiskdetails.
     */
    public void setRiskdetails(List<RiskDetailsBean> riskdetails) {
        this.riskdetails = riskdetails;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int autodebittype;
    public String accounttype;
    public int getAutodebittype() {
        return autodebittype;
    }

    public void setAutodebittype(int autodebittype) {
        this.autodebittype = autodebittype;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }


    public String risklevel;

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

    public String risklevelflag;

    public String getRisklevelflag() {
        // Follows the same null-to-empty rule as getMobie, whereas getRisklevel returns null
        // unchanged.
        return null == risklevelflag ? "" : risklevelflag;
    }

    public void setRisklevelflag(String risklevelflag) {
        this.risklevelflag = risklevelflag;
    }

}
