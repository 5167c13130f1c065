package com.synetec.handscannerupdate.statistics.modle.bean;

import java.util.List;
import java.io.Serializable;

public class RiskFraudBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String amt;
    private String billdate;
    private String billid;
    private String createname;
    private String docno;
    private List<RiskFraudDetailLogBean> proddetails;

    public String getAmt() {
        return amt;
    }

    public String getBilldate() {
        return billdate;
    }

    public String getBillid() {
        return billid;
    }

    public String getCreatename() {
        return createname;
    }

    public String getDocno() {
        return docno;
    }

    public List<RiskFraudDetailLogBean> getProddetails() {
        return proddetails;
    }
}
