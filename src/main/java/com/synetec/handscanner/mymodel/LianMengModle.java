package com.synetec.handscanner.mymodel;

public class LianMengModle {
    private String companyname;
    private String telephone;
    private String companyid;

    public String getCompanyname() {
        return companyname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompanyid() {
        return companyid;
    }
}
