/*
 * Detail line that mixes int and String fields. The int flags isOutStock, isuncheck, show,
 * showButton and tv_markRemarkVisible read 0 until assigned. relateProducts and imageUrls are
 * single strings rather than lists.
 */
package com.synetec.handscanner.model;

public class TableEnquiryOrderDetail {
    public int id;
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
    public int show;
    public int showButton;
    public String drawingNo;
    public String remark;
    public String partsTypeName;
    public String imageUrls;
    public int tv_markRemarkVisible;
    public String productId;
}
