/*
 * Header for the unreceived-amount list, holding a record count and the total unpaid amount.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

public class UnreceivedAmtHeaderBean {

    public int record;
    //总未付款
    public String totalAmt;

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public String getTotalAmt() {
        // A null total reads as "0.00", so display code never gets null. An empty string is
        // returned as is.
        return totalAmt == null ? "0.00" : totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
