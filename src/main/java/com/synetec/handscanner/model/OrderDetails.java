/*
 * One line of order data in public fields; quantity and price are strings, while
 * enquiryOrderDetailId and isOutStock are ints that read 0 until assigned.
 */
package com.synetec.handscanner.model;

public class OrderDetails {
    public String orderDetailId;
    public int enquiryOrderDetailId;
    public String productQty;
    public int isOutStock;
    public String productImages;
    public String prodRemarks;
    public String whid;
    public String productPrice;
    public String productId;
    public String productName;
}
