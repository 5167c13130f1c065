/*
 * Plain holder pairing a purchaser id and name with an int count; the count starts at 0 until set,
 * and the two strings start as null.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

public class DtPurManBean {
    private String purmanid;
    private String purmanname;
    private int counts;

    public String getPurmanid() {
        return purmanid;
    }

    public void setPurmanid(String purmanid) {
        this.purmanid = purmanid;
    }

    public String getPurmanname() {
        return purmanname;
    }

    public void setPurmanname(String purmanname) {
        this.purmanname = purmanname;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
