/*
 * Serializable record of one bill whose amount, date, id, creator and document number are all held
 * as text, plus a list of detail log beans; every getter only returns the stored value.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.util.List;
import java.io.Serializable;

public class RiskFraudBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String amt;
    public String billdate;
    public String billid;
    public String createname;
    public String docno;
    /**
     * getProddetails hands out this same list reference, not a copy.
     */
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
