/*
 * Serializable summary row for one customer: amount, count, id, name and mobie, each stored as
 * text and read back unchanged by its getter.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class RiskFraudHeaderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String amt;
    /**
     * A count kept as a string, so sums need parsing first.
     */
    public String counts;
    public String customerid;
    public String customername;
    public String mobie;

    public String getAmt() {
        return amt;
    }

    public String getCounts() {
        return counts;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public String getMobie() {
        return mobie;
    }
}
