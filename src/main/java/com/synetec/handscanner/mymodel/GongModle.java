package com.synetec.handscanner.mymodel;

public class GongModle {
    private String myname;
    private String customerid;

    public String getMyname() {
        return myname;
    }

    public String getCustomerid() {
        return customerid;
    }
}
