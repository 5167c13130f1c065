/*
 * Summary header for a received-amount list: a row count and three totals kept as strings, exposed
 * through public fields and plain getters and setters.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

public class ReceivedAmtHeaderBean {

    /**
     * Only this field is numeric. The three totals stay text and their getters return them
     * unchanged, null included.
     */
    public int rowcount;
    public String ttlamt;
    public String trebateamt;
    public String tamt;

    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public String getTtlamt() {
        return ttlamt;
    }

    public void setTtlamt(String ttlamt) {
        this.ttlamt = ttlamt;
    }

    public String getTrebateamt() {
        return trebateamt;
    }

    public void setTrebateamt(String trebateamt) {
        this.trebateamt = trebateamt;
    }

    public String getTamt() {
        return tamt;
    }

    public void setTamt(String tamt) {
        this.tamt = tamt;
    }
}
