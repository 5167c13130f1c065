package com.synetec.handscanner.model;

public class OtherView {
    public String tableEnquiryOrderDetail;
}
