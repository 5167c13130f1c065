package com.synetec.handscanner.model;

public class GetCloudPurchaseParameters {
    public String code;
    public String value;
    public String facevalue;
    public String id;
}
