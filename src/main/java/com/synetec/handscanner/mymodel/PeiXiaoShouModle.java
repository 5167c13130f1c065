package com.synetec.handscanner.mymodel;

public class PeiXiaoShouModle {
    public String customerName;
    public String dates;
    public String price;
    public String qty;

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
