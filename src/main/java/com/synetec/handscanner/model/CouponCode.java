package com.synetec.handscanner.model;

public class CouponCode {
    public String facevalue;
    public String id;
}
