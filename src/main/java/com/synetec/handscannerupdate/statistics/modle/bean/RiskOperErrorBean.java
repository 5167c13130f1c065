/*
 * Holds one record's header values as strings, together with a list of RiskOperErrorDetLogBean
 * detail entries. The getters and setters only store and return values, with no checks or
 * defaults, so every getter returns null until its setter has run.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

import java.util.List;

public class RiskOperErrorBean {

    private String refbillid;
    private String docno;
    private String auditdate;
    private String creatername;
    /**
     * The count is kept as text, not a number, so a caller that needs arithmetic must parse it.
     * Nothing here keeps it in step with the size of riskdetails.
     */
    private String logcount;
    private List<RiskOperErrorDetLogBean> riskdetails;

    public String getRefbillid() {
        return refbillid;
    }

    public void setRefbillid(String refbillid) {
        this.refbillid = refbillid;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(String auditdate) {
        this.auditdate = auditdate;
    }

    public String getCreatername() {
        return creatername;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
    }

    public String getLogcount() {
        return logcount;
    }

    public void setLogcount(String logcount) {
        this.logcount = logcount;
    }

    public List<RiskOperErrorDetLogBean> getRiskdetails() {
        return riskdetails;
    }

    /**
     * Stores the list reference the caller passes in, so later changes to that list show through
     * getRiskdetails; null is stored as given.
     */
    public void setRiskdetails(List<RiskOperErrorDetLogBean> riskdetails) {
        this.riskdetails = riskdetails;
    }

}
