/*
 * Describes one detail log entry as seven string fields with plain accessors and no defaults.
 * RiskOperErrorBean has a field of the same name, refbillid, and its riskdetails list holds
 * instances of this type.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskOperErrorDetLogBean {

    private String id;
    private String refbillid;
    /**
     * The date is kept as raw text with no parsing or format check here, so any date handling or
     * ordering is left to the caller.
     */
    private String editdate;
    private String attribute;
    /**
     * oldvalue and newvalue are stored on their own. Nothing here checks that they differ or that
     * either one is non-null.
     */
    private String oldvalue;
    private String newvalue;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefbillid() {
        return refbillid;
    }

    public void setRefbillid(String refbillid) {
        this.refbillid = refbillid;
    }

    public String getEditdate() {
        return editdate;
    }

    public void setEditdate(String editdate) {
        this.editdate = editdate;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getOldvalue() {
        return oldvalue;
    }

    public void setOldvalue(String oldvalue) {
        this.oldvalue = oldvalue;
    }

    public String getNewvalue() {
        return newvalue;
    }

    public void setNewvalue(String newvalue) {
        this.newvalue = newvalue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
