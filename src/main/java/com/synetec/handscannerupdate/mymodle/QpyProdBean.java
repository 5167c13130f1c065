/*
 * Flat serializable product record whose fields are all public strings that start null; finalprice
 * and price are stored side by side, and neither is derived from the other.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class QpyProdBean implements Serializable {
    public String name;
    public String code;
    public String prodid;
    public String spec;
    public String defaultimage;
    public String num;
    public String addressname;
    public String fitcarnameId;
    public String productname;
    public String  finalprice;//销售单价

    public String price;
    public String vendorname;

    public String brandname;
    public String drawingno;
    public String fitcarname;
    public String suppliername;
    public String featurecodes;
    public String drawingnumbers;
    public String relationid;
    public String chainid;
    public String companyid;
    public String chainname;

    public String rentid;
}
