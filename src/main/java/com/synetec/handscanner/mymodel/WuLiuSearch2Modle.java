package com.synetec.handscanner.mymodel;

public class WuLiuSearch2Modle {
    public String myname;
    public String customerid;

    public String getMyname() {
        return myname;
    }

    public String getCustomerid() {
        return customerid;
    }
}
