package com.synetec.handscanner.model;

public class GetAppBuyOrder {
    public String buydata;
    public String managerid;
    public String buy_id;
    public String couponcode;
    public String couponcodeid;
    public String facevalue;
    public String payamt;
    public String usernumber;
    public String chainnumber;
    public String id;
}
