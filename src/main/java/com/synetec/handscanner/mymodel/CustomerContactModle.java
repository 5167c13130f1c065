package com.synetec.handscanner.mymodel;

public class CustomerContactModle {
    public int ismaincontactman;
    private String linkname;
    private String address;
    private String tel;

    public String getLinkname() {
        return linkname;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }
}
