/*
 * Describes one tax detail line: amounts, document number, date, id, name and a selection flag.
 * amt and hastaxamt are strings whose getters turn null into "0.00". nothastaxamt is a double that
 * starts at 0.0.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskTaxDetailBean {

    private String amt;
    private String hastaxamt;
    /**
     * Kept as a double, unlike the two string amounts, so no text default applies. Its text form
     * follows Double.toString, so 12.5 prints as "12.5" rather than in the "0.00" style of the
     * string defaults.
     */
    private double nothastaxamt;
    private String docno;
    private String auditdate;
    private String id;
    private String billname;

    /**
     * This field is public and shares its name with the method isChecked(). Both setChecked and
     * direct assignment change it, and it starts as false.
     */
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocno() {
        return docno;
    }

    public void setDocno(String docno) {
        this.docno = docno;
    }

    public String getAmt() {
        return null == amt ? "0.00" : amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getHastaxamt() {
        return null == hastaxamt ? "0.00" : hastaxamt;
    }

    public void setHastaxamt(String hastaxamt) {
        this.hastaxamt = hastaxamt;
    }

    public double getNothastaxamt() {
        return nothastaxamt;
    }

    public void setNothastaxamt(double nothastaxamt) {
        this.nothastaxamt = nothastaxamt;
    }

    public String getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(String auditdate) {
        this.auditdate = auditdate;
    }

    public String getBillname() {
        return billname;
    }

    public void setBillname(String billname) {
        this.billname = billname;
    }
}
