/*
 * Flat holder for one inquiry, quote or order line, made of public String fields, one boolean and
 * two lists. Apart from isSelect, every own value is a String, so amounts such as price, qty, amt
 * and tlamt arrive as text and need parsing before any arithmetic; unset fields are null. The two
 * lists hold further records of the same type, letting one record group others beneath it.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.util.ArrayList;
import java.util.List;

public class InquirySupplierBean {
    public String oenumber;
    public String requirecontent;
    public String dates;
    public String docno;
    public String mobile;
    public String source;
    public String sourceflag;
    public String partstypeid;
    public String partstypename;
    public String partstypename1;
    public String name;
    public String addressname;
    public String safecompanyid;
    public String oeremark;
    public String state;
    public String quotetype;
    public String defaultimage;
    public String price;
    public String avatarurl;
    public String istobuy;
    public String receivername;
    public String partstype;
    public String deliverytime;
    public String wcid;
    public String vehicleimage;
    public String tlamt;
    public String safecompanyname;
    public String amt;
    public String unitname;
    public String prodcode;
    public String qty;
    public String featurecodes;
    /**
     * remarks and remark further down are separate fields; nothing here copies one into the other.
     */
    public String remarks;
    public String fqty;
    public String chainid;
    public String companyname;
    public String drawingno;
    public String openid;
    public String vin;
    public String brandname;
    public String whidname;
    public String id;
    public String prodid;
    public String vendorname1;
    public String customerwxuserid;
    public String vendorcompanyname;
    public String referprice;
    public String categoryname;
    public String saleid;
    public String fitcarname;
    public String quotestate;
    public String spec;
    public String quotationdetailid;
    public String dtquotationdetail;
    public String status;
    public String xpartsid;
    public String xpartscompanyid;
    public String vendorname;
    public String vendorxpartsid;
    public String invoicetype;
    public String refiorder;
    public String invoicetypeid;
    public String replaceoe;
    public String isquote;
    public String vehicleuuid;
    public String preferentialprice;
    public String mid;
    public String unionid;
    public String imageurls;
    public String enquiryorderid;
    public String enquiryorderfileid;
    public String detailitems;
    public String quotationid;
    public String customerid;
    public String vehicledesc;
    public String detailcount;
    /**
     * The only boolean among the record's own values; it defaults to false.
     */
    public boolean isSelect;
    public String partscategoryid;
    public String receiveraddress;
    public String createtime;
    public String logo;
    public String isvehicle;
    public String reduceprice;
    public String nailboxprice;
    public String statename;
    public String rentid;
    public String authcode;
    public String qpy_sqorder;
    public String refdecode;
    public String saledetailid;
    public String remark;
    public String qpy_sqorderid;
    public String isorder;
    public String nickname;
    public String updatetime;
    public String transfertime;
    public String receivermobile;
    public String isspots;
    public String typename;
    public String wechatname;
    public String oename;
    public String wxuserid;
    public String prodname;
    public String prodkey;
    public String isservice;

    /**
     * Created as an empty ArrayList per instance, so appending needs no null check; assigning the
     * field replaces the list outright.
     */
    public List<InquirySupplierBean> listSuppliers = new ArrayList<>();   // 所有供应商
    /**
     * Also created empty per instance and not shared between records.
     */
    public List<InquirySupplierBean> listProds = new ArrayList<>();
    public String whid;

}
