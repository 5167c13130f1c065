/*
 * Holds one customer inquiry record as public fields, mostly text, and can nest further records of
 * the same type in its own list, so one record can contain others of the same shape. The
 * no-argument constructor is the only one and it creates that list, while every other field starts
 * null. It is Serializable, and the list it creates is an ArrayList, which is Serializable too.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerInquiryUpdateModle implements Serializable{
    public String status;
    public String isquote;
    public String isorder;
    public String mid;
    public String detailitems;
    public String name;
    public String drawingno;
    public String prodcode;
    public String dates;
    public String statusname;
    public String dtquotationdetail;
    public String remark;
    public String whid;
    public String requirecontent;
    public String quotestate;
    public String qty;
    public String detailcount;
    public String docno;
    public String prodname;
    public String id;
    public String customerid;
    public String oenumber;
    public String wxuserid;
    public String partstypename;
    public String referprice;
    public String updatetime;

    /**
     * Public and reassignable, so it stays non-null only until some caller replaces it.
     */
    public List<CustomerInquiryUpdateModle> customerInquiryUpdateModles;

    public CustomerInquiryUpdateModle() {
        this.customerInquiryUpdateModles = new ArrayList<>();
    }

    /**
     * Fields declared after the constructor are still plain instance fields and start null.
     */
    public String receivername;
    public String receivermobile;
    public String receiveraddress;
    public String xpartsid;
    public String prodid;
    public String companyname;
    public String brandname;
    public String mobile;
    public String enquiryorderid;
    public String state;
    public String price;
    public String partstype;
    public String vin;
    public String defaultimage;
    public String vendorxpartsid;
    public String refiorder;
    public String partscategoryid;
    public String customerwxuserid;
    public String wechatname;
    public String avatarurl;
    public String imageurls;
    public String vehicleuuid;


    public String vehicledesc;
    public String vehicleimage;
    public String amt;
}
