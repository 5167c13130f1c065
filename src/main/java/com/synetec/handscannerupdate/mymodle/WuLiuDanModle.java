/*
 * Flat shipment record of public strings that start null. Singular and plural forms such as docno
 * and docnos, or linkname and linknames, sit side by side as independent fields, along with three
 * separate image fields.
 */
package com.synetec.handscannerupdate.mymodle;

public class WuLiuDanModle {
public String id;
public String docno;
public String dates;
public String customerid;
public String customername;
public String packages;
public String mobile;
public String address;
public String linkname;
public String linknames;
public String docnos;
public String freightcode;
public String tel;
public String datesstring;
public String statename;
public String state;
public String freightcompanyname;
public String freightmoney;
public String behalfamt;
public String totalmoney;
public String freight_image;
public String freight_image1;
public String freight_image2;
public String itemcount;
public String rowno;
public String ssdocnos;
public String packcount;
}
