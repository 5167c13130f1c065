/*
 * Public myname and customerid strings, each also returned by a getter.
 */
package com.synetec.handscanner.mymodel;

public class GongModle {
    public String myname;
    public String customerid;

    public String getMyname() {
        return myname;
    }

    public String getCustomerid() {
        return customerid;
    }
}
