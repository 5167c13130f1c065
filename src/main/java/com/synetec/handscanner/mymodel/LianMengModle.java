/*
 * Public companyname, telephone and companyid strings, each also returned by a getter.
 */
package com.synetec.handscanner.mymodel;

public class LianMengModle {
    public String companyname;
    public String telephone;
    public String companyid;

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
