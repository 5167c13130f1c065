package com.synetec.handscanner.mymodel;

public class SerciveHomePageModle {
    public String customerCount;
    public String enquiryCount;
    public String onlineCount;
    public String saleCount;
    public String carNum;
    public String carmodelNum;
    public String productNum;
    public String customerIds;
    public String accAmt;
}
