package com.synetec.handscanner.mymodel;

public class PeiCaiGouModle {
    public String vendorName;
    public String orderdate;
    public String price;
    public String qty;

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
