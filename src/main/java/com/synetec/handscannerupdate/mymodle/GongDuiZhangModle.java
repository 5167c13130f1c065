/*
 * Holds one account statement row: opening, incoming, outgoing and closing amounts, balances,
 * dates, document codes and account type, all as strings. Private fields sit behind plain getters
 * and setters, and every field but tradingunit carries Gson's @Expose.
 */
package com.synetec.handscannerupdate.mymodle;

import com.google.gson.annotations.Expose;

public class GongDuiZhangModle {

    @Expose
    private String name;
    /**
     * Amounts are text: beginamt + inamt on "100" and "20" yields "10020", so totals need parsing
     * first.
     */
    @Expose
    private String beginamt;
    @Expose
    private String inamt;
    @Expose
    private String outamt;
    @Expose
    private String endamt;
    @Expose
    private String dates;
    @Expose
    private String rowno;
    @Expose
    private String cdates;
    @Expose
    private String typename;
    @Expose
    private String accountid;
    @Expose
    private String fkname;
    @Expose
    private String balanceamt;
    @Expose
    private String refbillcode;
    @Expose
    private String accounttype;//查询的账户类型 71 应付账款 74 预付账款 80 未出厂费用 82 应付票据
    @Expose
    private String curbalanceamt;//金额
    @Expose
    private String famt;//外币金额
    private String tradingunit;
    /**
     * Getters return fields unchanged, null included; only getTradingunit substitutes a value.
     */
    public String getFamt() {
        return famt;
    }

    public void setFamt(String famt) {
        this.famt = famt;
    }

    public String getCurbalanceamt() {
        return curbalanceamt;
    }

    public void setCurbalanceamt(String curbalanceamt) {
        this.curbalanceamt = curbalanceamt;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getRefbillcode() {
        return refbillcode;
    }

    public void setRefbillcode(String refbillcode) {
        this.refbillcode = refbillcode;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }


    public String getCdates() {
        return cdates;
    }

    public void setCdates(String cdates) {
        this.cdates = cdates;
    }


    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getBalanceamt() {
        return balanceamt;
    }

    public void setBalanceamt(String balanceamt) {
        this.balanceamt = balanceamt;
    }

    public String getFkname() {
        return fkname;
    }

    public void setFkname(String fkname) {
        this.fkname = fkname;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginamt() {
        return beginamt;
    }

    public void setBeginamt(String beginamt) {
        this.beginamt = beginamt;
    }

    public String getInamt() {
        return inamt;
    }

    public void setInamt(String inamt) {
        this.inamt = inamt;
    }

    public String getOutamt() {
        return outamt;
    }

    public void setOutamt(String outamt) {
        this.outamt = outamt;
    }

    public String getEndamt() {
        return endamt;
    }

    public void setEndamt(String endamt) {
        this.endamt = endamt;
    }

    public String getRowno() {
        return rowno;
    }

    public void setRowno(String rowno) {
        this.rowno = rowno;
    }

    /**
     * Gives "" for a null field so callers can show it directly; Gson reads the field itself, so
     * this default never reaches JSON.
     */
    public String getTradingunit() {
        return tradingunit == null ? "" : tradingunit;
    }

    public void setTradingunit(String tradingunit) {
        this.tradingunit = tradingunit;
    }
}
