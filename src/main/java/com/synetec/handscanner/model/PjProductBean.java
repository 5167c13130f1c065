/*
 * Holds twelve private string fields, among them paperqty, realqty, mrealqty, paperprice, check
 * dates and checkstate. Values arrive either through the twelve-argument constructor or through
 * one setter per field. Only realqty, startcheckdate, mid and paperprice have getters, so the
 * other eight fields cannot be read back by other classes except through reflection.
 */
package com.synetec.handscanner.model;

public class PjProductBean {
    private String mid;
    private String id;
    private String procode;
    private String whid;
    private String paperqty;
    private String prodid;
    private String realqty;
    private String paperprice;
    private String startcheckdate;
    private String endcheckdate;
    private String checkstate;
    private String mrealqty;

    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public PjProductBean() {
    }

    /**
     * Parameters come in a different order from the field declarations, starting with checkstate
     * and whid. All twelve are String, so swapping two arguments still compiles and silently
     * stores the values in the wrong fields.
     */
    public PjProductBean(String checkstate, String whid, String id, String prodid, String mid, String startcheckdate,
            String endcheckdate, String realqty, String mrealqty, String procode, String paperqty, String paperprice) {
        this.checkstate = checkstate;
        this.whid = whid;
        this.id = id;
        this.prodid = prodid;
        this.mid = mid;
        this.startcheckdate = startcheckdate;
        this.endcheckdate = endcheckdate;
        this.realqty = realqty;
        this.mrealqty = mrealqty;
        this.procode = procode;
        this.paperqty = paperqty;
        this.paperprice = paperprice;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public void setWhid(String whid) {
        this.whid = whid;
    }

    public void setPaperqty(String paperqty) {
        this.paperqty = paperqty;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public void setRealqty(String realqty) {
        this.realqty = realqty;
    }

    public void setPaperprice(String paperprice) {
        this.paperprice = paperprice;
    }

    public void setStartcheckdate(String startcheckdate) {
        this.startcheckdate = startcheckdate;
    }

    public String getRealqty() {
        return realqty;
    }

    public String getStartcheckdate() {
        return startcheckdate;
    }

    public String getMid() {
        return mid;
    }

    public void setEndcheckdate(String endcheckdate) {
        this.endcheckdate = endcheckdate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getPaperprice() {
        return paperprice;
    }

    public void setMrealqty(String mrealqty) {
        this.mrealqty = mrealqty;
    }
}
