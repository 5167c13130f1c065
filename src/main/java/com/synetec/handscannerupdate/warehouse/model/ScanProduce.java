/*
 * Holder of public fields for one scanned row; prodid is an int defaulting to 0, and the rest are
 * Strings.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class ScanProduce {
    public String lastpurprice;
    public String name;
    public String code;
    public int prodid;
    public String refdocid;
    public String refdocno;
    public String refdoctype;
    public String storeName;
    public String storetaxrate;
    public String whid;
}
