package com.synetec.handscanner.model;

public class OrderDetails {
    public String orderDetailId;
    public String enquiryOrderDetailId;
    public String productQty;
    public String isOutStock;
    public String productImages;
    public String prodRemarks;
    public String whid;
    public String productPrice;
    public String productId;
    public String productName;
}
