/*
 * Line-item holder that mixes int ids (prodid, paymentId, vendorId) with String fields. purPrice,
 * qty and price are also Strings, so any arithmetic needs parsing first.
 */
package com.synetec.handscanner.model;

public class ExigenceDetail {
    public int prodid;
    public int paymentId;
    public int vendorId;
    public String vendorname;
    public String docNo;
    public String customerName;
    public String prodCode;
    public String drowingNo;
    public String prodName;
    public String fitcar;
    public String storeName;
    public String spec;
    public String unitName;
    public String brandName;
    public String prodArea;
    public String remarks;
    public String purPrice;
    public String qty;
    public String price;
}
