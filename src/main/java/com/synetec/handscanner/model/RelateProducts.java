package com.synetec.handscanner.model;

import java.io.Serializable;

public class RelateProducts implements Serializable {
    public String productId;
    public String xpartsPrice;
    public String whid;
    public String productName;
    public String enquiryOrderId;
    public String fqty;
    public String etPrice;
}
