package com.synetec.handscanner.mymodel;

public class PeiXiaoShouModle {
    private String customerName;
    private String dates;
    private String price;
    private String qty;

    public String getCustomerName() {
        return customerName;
    }

    public String getDates() {
        return dates;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }
}
