/*
 * Holder of String fields for one row plus an int isSelect marker; it is not Serializable, and
 * price, qty and returnqty are text that callers must parse.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class GetPurchaseReturn {


    public String brandname;
    public String defaultimage;
    public String drawingno;
    public String featurecodes;
    public String fitcar;
    public String isimage;
    public String lastpurprice;

    public String prodarea;
    public String prodcode;
    public String prodid;
    public String prodname;

    public String refdocid;
    public String refdocno;
    public String refdoctype;
    public String remarks;

    public String spec;
    public String stkid;
    public String storeName;
    public String storetaxrate;
    public String whid;

    /**
     * Starts at -1 instead of int's default 0, so an untouched instance can be told apart from one
     * where 0 was assigned.
     */
    public int isSelect = -1;
    public String price;
    public String qty;
    public String returnqty;
}
