/*
 * Serializable product entry with string prices and fqty; enquiryOrderId is the only int field.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class RelateProducts implements Serializable {
    public String productId;
    public String xpartsPrice;
    public String whid;
    public String productName;
    public int enquiryOrderId;
    public String fqty;
    public String etPrice;
}
