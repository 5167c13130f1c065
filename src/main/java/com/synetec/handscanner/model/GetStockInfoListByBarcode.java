/*
 * Stock row of ten Strings. Every field shares its name with a field of GetStockInfoList, and the
 * class has no barcode field.
 */
package com.synetec.handscanner.model;

public class GetStockInfoListByBarcode {
    public String whid;
    public String prodcode;
    public String prodname;
    public String spec;
    public String addressname;
    public String whname;
    public String stkid;
    public String fqty;
    public String drawingno;
    public String supplyname;
}
