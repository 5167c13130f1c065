/*
 * Serializable summary row for one customer that pairs a bill count and a log count with the
 * customer's id, name and mobie, all strings returned unchanged.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class RiskOperErrorHeaderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Counts arrive as text, so parse them before comparing.
     */
    public String billcount;
    public String customerid;
    public String customername;
    public String logcount;
    public String mobie;

    public String getBillcount() {
        return billcount;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public String getLogcount() {
        return logcount;
    }

    public String getMobie() {
        return mobie;
    }
}
