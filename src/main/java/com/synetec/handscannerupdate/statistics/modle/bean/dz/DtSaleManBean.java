/*
 * Plain holder pairing a salesperson id and name with an int count. The accessor names follow the
 * fields as spelled, salesmanid versus salemanname, so callers must match each exactly.
 */
package com.synetec.handscannerupdate.statistics.modle.bean.dz;

public class DtSaleManBean {
    private String salesmanid;
    private String salemanname;
    private int counts;

    public String getSalesmanid() {
        return salesmanid;
    }

    public void setSalesmanid(String salesmanid) {
        this.salesmanid = salesmanid;
    }

    public String getSalemanname() {
        return salemanname;
    }

    public void setSalemanname(String salemanname) {
        this.salemanname = salemanname;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
