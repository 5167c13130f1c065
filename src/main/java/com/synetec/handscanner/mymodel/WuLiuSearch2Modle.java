package com.synetec.handscanner.mymodel;

public class WuLiuSearch2Modle {
    private String myname;
    private String customerid;

    public String getMyname() {
        return myname;
    }

    public String getCustomerid() {
        return customerid;
    }
}
