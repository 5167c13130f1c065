/*
 * Carries one risk check result: int risk flags, String amounts and counts, and labels for a risk
 * type and a check. Four constructors fill different subsets: none at all, seven per-type fields,
 * those seven plus bill count, log count and two account risk fields, or only state, dates and
 * integral. Any field a constructor leaves out stays null or 0 until its setter runs. Several
 * getters replace null with "", "0" or "0.00", so unset values read as empty or zero. The four
 * public fields can be read around those getters.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class ReceiRiskCheckResultBean {
    /**
     * Set by every constructor except the no-argument one. As an int it reads 0 when never set,
     * which cannot be told apart from an explicit 0.
     */
    private int state;
    private String dates;
    /**
     * No constructor sets these risk ints, so they stay 0 until their setters run.
     */
    private int overduerisk;
    private int creditrisk;
    private int omissionrisk;
    private int baddebtrisk;
    private int integral;
    /**
     * Public like the three fields after it, so direct reads bypass the "" fallback in getRiskType
     * and getCheckName.
     */
    public String riskType;//风险类型
    public String checkName;//预警风险类型
    public int checkStatus;//预警检查类型
    public String checkStatusName;//预警检查名称
    /**
     * Filled from the riskAmt constructor parameter. getRiskamt returns "0.00" while it is null.
     */
    private String riskamt;
    private String customercount;
    private String billCount;
    /**
     * No constructor sets totalamt, totalbillcount or totalcustomercount. Only totalamt has a
     * getter fallback, "0.00"; the other two are returned as is, null included.
     */
    private String totalamt;
    private String totalbillcount;
    private String totalcustomercount;
    /**
     * logcount and the two account risk fields are set only by the eleven-argument constructor or
     * their setters, and their getters return null when unset.
     */
    private String logcount;
    /**
     * Like the earlier risk ints, these five are never touched by a constructor.
     */
    private int collectionrisk;//催收风险
    private int misoperationrisk;//误操作风险
    private int morepersonalaccountrisk;//多个人账号风险
    private int fraudrisk;//欺诈风险
    private int taxrisk;//税票风险
    private String accountrisklevel;//账号风险级别
    private String accountriskcount;//账号风险数量

    /**
     * Leaves every field at its default: null Strings and 0 ints.
     */
    public ReceiRiskCheckResultBean (){

    }

    /**
     * Fills the seven fields common to per-type rows. billCount stays null, yet getBillCount still
     * reports "0".
     */
    public ReceiRiskCheckResultBean(int state, String riskType, String checkName, int checkStatus, String checkStatusName, String riskAmt,
                                    String customercount) {
        this.state = state;
        this.riskType = riskType;
        this.checkName = checkName;
        this.checkStatus = checkStatus;
        this.checkStatusName = checkStatusName;
        this.riskamt = riskAmt;
        this.customercount = customercount;
    }

    /**
     * Makes the same seven assignments as the constructor above and adds four more. Passing null
     * for billCount makes getBillCount return "0", while a null logcount makes getLogcount return
     * null.
     */
    public ReceiRiskCheckResultBean(int state, String riskType, String checkName, int checkStatus, String checkStatusName, String riskAmt,
                                    String customercount, String billCount,String logcount,String accountrisklevel,String accountriskcount) {
        this.state = state;
        this.riskType = riskType;
        this.checkName = checkName;
        this.checkStatus = checkStatus;
        this.checkStatusName = checkStatusName;
        this.riskamt = riskAmt;
        this.customercount = customercount;
        this.billCount = billCount;
        this.logcount = logcount;
        this.accountrisklevel = accountrisklevel;
        this.accountriskcount = accountriskcount;
    }

    /**
     * Sets only state, dates and integral. riskType and checkName stay null, so their getters
     * return "", and getRiskamt returns "0.00".
     */
    public ReceiRiskCheckResultBean(int state, String dates, int integral) {
        this.state = state;
        this.dates = dates;
        this.integral = integral;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public int getOverduerisk() {
        return overduerisk;
    }

    public void setOverduerisk(int overduerisk) {
        this.overduerisk = overduerisk;
    }

    public int getCreditrisk() {
        return creditrisk;
    }

    public void setCreditrisk(int creditrisk) {
        this.creditrisk = creditrisk;
    }

    public int getOmissionrisk() {
        return omissionrisk;
    }

    public void setOmissionrisk(int omissionrisk) {
        this.omissionrisk = omissionrisk;
    }

    public int getBaddebtrisk() {
        return baddebtrisk;
    }

    public void setBaddebtrisk(int baddebtrisk) {
        this.baddebtrisk = baddebtrisk;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCheckName() {
        return checkName == null ? "" : checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStatusName() {
        return checkStatusName;
    }

    public void setCheckStatusName(String checkStatusName) {
        this.checkStatusName = checkStatusName;
    }

    public String getRiskamt() {
        // Amount getters here fall back to "0.00", while the count getters below fall back to "0".
        return riskamt == null ? "0.00" : riskamt;
    }

    public void setRiskamt(String riskamt) {
        this.riskamt = riskamt;
    }

    public String getCustomercount() {
        return customercount == null ?"0" :customercount ;
    }

    public void setCustomercount(String customercount) {
        this.customercount = customercount;
    }

    public String getBillCount() {
        return billCount == null ?"0" :billCount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public String getTotalamt() {
        return totalamt == null ? "0.00" : totalamt ;
    }

    public void setTotalamt(String totalamt) {
        this.totalamt = totalamt;
    }

    public String getTotalbillcount() {
        // Has no fallback and returns null when unset, unlike getTotalamt above.
        return totalbillcount;
    }

    public void setTotalbillcount(String totalbillcount) {
        this.totalbillcount = totalbillcount;
    }

    public String getTotalcustomercount() {
        return totalcustomercount;
    }

    public void setTotalcustomercount(String totalcustomercount) {
        this.totalcustomercount = totalcustomercount;
    }

    public String getLogcount() {
        return logcount;
    }

    public void setLogcount(String logcount) {
        this.logcount = logcount;
    }

    public String getRiskType() {
        return riskType == null ? "" : riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public int getCollectionrisk() {
        return collectionrisk;
    }

    public void setCollectionrisk(int collectionrisk) {
        this.collectionrisk = collectionrisk;
    }

    public int getMisoperationrisk() {
        return misoperationrisk;
    }

    public void setMisoperationrisk(int misoperationrisk) {
        this.misoperationrisk = misoperationrisk;
    }

    public int getMorepersonalaccountrisk() {
        return morepersonalaccountrisk;
    }

    public void setMorepersonalaccountrisk(int morepersonalaccountrisk) {
        this.morepersonalaccountrisk = morepersonalaccountrisk;
    }

    public int getFraudrisk() {
        return fraudrisk;
    }

    public void setFraudrisk(int fraudrisk) {
        this.fraudrisk = fraudrisk;
    }

    public int getTaxrisk() {
        return taxrisk;
    }

    public void setTaxrisk(int taxrisk) {
        this.taxrisk = taxrisk;
    }

    public String getAccountrisklevel() {
        return accountrisklevel;
    }

    public void setAccountrisklevel(String accountrisklevel) {
        this.accountrisklevel = accountrisklevel;
    }

    public String getAccountriskcount() {
        return accountriskcount;
    }

    public void setAccountriskcount(String accountriskcount) {
        this.accountriskcount = accountriskcount;
    }
}
