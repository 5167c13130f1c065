/*
 * Flat holder of one chain store's profile: company, contact, location, media and bank fields, all
 * text except the integer state, which starts at 0.
 */
package com.synetec.handscanner.model;

public class ChainInfo {

    public String account_title;
    public String country;
    public String area;
    public String coordinate;
    public String videourl;
    public String companyimageurl;
    public String servicestel;
    public String productdesc;
    public String business;
    public String provide;
    public String bankname1;
    public String bank_card_no;
    public String micrologo;
    public String miniprog_logo;
    public String companyman;
    public String companyname;
    public String address;
    public String city;
    public String fax;
    public String templetid;
    public int state;
}
