package com.synetec.handscanner.model;

public class TableEnquiryOrderDetail {
    public String id;
    public String productPrice;
    public String salquotedetailid;
    public String qty;
    public int isOutStock;
    public String productImages;
    public String prodremarks;
    public String name;
    public int isuncheck;
    public String relateProducts;
    public String productName;
    public String show;
    public String showButton;
    public String drawingNo;
    public String remark;
    public String partsTypeName;
    public String imageUrls;
    public String tv_markRemarkVisible;
    public String productId;
}
