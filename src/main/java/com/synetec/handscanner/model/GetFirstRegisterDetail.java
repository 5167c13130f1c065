/*
 * Holder with int mid and did, plus Strings for the names, logourl, begindate and enddate.
 */
package com.synetec.handscanner.model;

public class GetFirstRegisterDetail {
    public int mid;
    public int did;
    public String typename;
    public String logourl;
    public String epcbrandname;
    public String begindate;
    public String enddate;
}
