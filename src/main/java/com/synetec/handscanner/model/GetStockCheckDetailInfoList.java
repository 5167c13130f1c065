/*
 * Stock check line with thirteen String fields. paperqty, realqty, tlqty and realprice are all
 * text and must be parsed before any comparison.
 */
package com.synetec.handscanner.model;

public class GetStockCheckDetailInfoList {
    public String barcode;
    public String paperqty;
    public String realqty;
    public String realprice;
    public String id;
    public String tlqty;
    public String prodcode;
    public String prodname;
    public String spec;
    public String fitcar;
    public String stkname;
    public String whname;
    public String unitname;
}
