/*
 * Serializable stock row of 21 String fields. It has both a prodcode/prodname pair and a code/name
 * pair. Quantities and amounts (fqty, famt, fprice, consultprice) and ids such as stkid, prodid,
 * whid and vendorid are all Strings too.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetStockInfoList implements Serializable {
    public String prodcode;
    public String fitcarname;
    public String addressname;
    public String whname;
    public String prodname;
    public String spec;
    public String drawingno;
    public String supplyname;
    public String fqty;
    public String stkid;
    public String unitname;
    public String prodid;
    public String whid;
    public String barcode;
    public String vendorid;
    public String famt;
    public String code;
    public String name;
    public String featurecodes;
    public String fprice;
    public String consultprice;
}
