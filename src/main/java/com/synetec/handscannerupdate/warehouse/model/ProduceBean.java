/*
 * Non-Serializable holder of public String fields, with prices such as lastpurprice, custprice and
 * fprice kept as text that callers must parse.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class ProduceBean {

    public String lastpurprice;
    public String custprice;
    public String name;
    public String code;
    public String prodid;
    public String refbilltype;
    public String refdocno;
    public String refiorder;
    public String stkid;
    public String storetaxrate;
    public String storename;
    public String whid;
    public String fprice;
}
