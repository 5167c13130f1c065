package com.synetec.handscanner.mymodel;

public class PeiCaiGouModle {
    private String vendorName;
    private String orderdate;
    private String price;
    private String qty;

    public String getVendorName() {
        return vendorName;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }
}
