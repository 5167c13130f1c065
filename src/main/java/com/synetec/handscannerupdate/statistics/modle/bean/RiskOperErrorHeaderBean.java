package com.synetec.handscannerupdate.statistics.modle.bean;

import java.io.Serializable;

public class RiskOperErrorHeaderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String billcount;
    private String customerid;
    private String customername;
    private String logcount;
    private String mobie;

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
