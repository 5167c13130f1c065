/*
 * Carries one batch row parsed from the "dt" list of the batch response; all values stay strings.
 */
package com.synetec.handscanner.manage.mvp;

import java.io.Serializable;

public class MarketCatBean implements Serializable {
    public String stkid;
    public String whid;
    public String batch;
    public String qty;
    /**
     * Replaced by MarketCatModel when qty parses to zero or less.
     */
    public String price;
    public String levePrice;
    public String saleDefaultPrice;
    public String lastsaleprice;
    public String lastpurprice;
    public String batchcode;
    public String salmid;
    public String storename;
    public String detailid;
    public boolean isSelect;
    public String batchcodenum;
    public String actualbatchcodenum;
}
