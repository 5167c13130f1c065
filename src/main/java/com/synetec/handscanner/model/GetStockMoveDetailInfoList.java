/*
 * Stock transfer line with eleven String fields. It pairs instkid with outstkid and outwhname, and
 * qty is text.
 */
package com.synetec.handscanner.model;

public class GetStockMoveDetailInfoList {
    public String barcode;
    public String qty;
    public String id;
    public String instkid;
    public String code;
    public String name;
    public String fitcarname;
    public String spec;
    public String outwhname;
    public String outstkid;
    public String unitname;
}
