/*
 * Holds header values for a tax summary as six strings with plain accessors and no defaults, so
 * each getter returns null until its setter has run.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class RiskTaxHeaderBean {

    /**
     * totalnothastaxamt and nothastaxamt are separate fields. Nothing here derives one from the
     * other or from any detail lines.
     */
    private String totalnothastaxamt;
    private String amt;
    private String hastaxamt;
    /**
     * Kept as text here, while RiskTaxDetailBean keeps its field of the same name as a double, so
     * moving a value between the two needs a conversion.
     */
    private String nothastaxamt;
    private String customername;
    private String mobie;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getHastaxamt() {
        return hastaxamt;
    }

    public void setHastaxamt(String hastaxamt) {
        this.hastaxamt = hastaxamt;
    }

    public String getNothastaxamt() {
        return nothastaxamt;
    }

    public void setNothastaxamt(String nothastaxamt) {
        this.nothastaxamt = nothastaxamt;
    }

    public String getTotalnothastaxamt() {
        return totalnothastaxamt;
    }

    public void setTotalnothastaxamt(String totalnothastaxamt) {
        this.totalnothastaxamt = totalnothastaxamt;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getMobie() {
        return mobie;
    }

    public void setMobie(String mobie) {
        this.mobie = mobie;
    }
}
