package com.synetec.handscanner.model;

public class GetFirstRegisterDetail {
    public String mid;
    public String did;
    public String typename;
    public String logourl;
    public String epcbrandname;
    public String begindate;
    public String enddate;
}
