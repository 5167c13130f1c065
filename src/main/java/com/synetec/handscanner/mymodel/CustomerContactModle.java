/*
 * ismaincontactman is an int flag with no getter, so it is read from the field directly; linkname,
 * address and tel have getters.
 */
package com.synetec.handscanner.mymodel;

public class CustomerContactModle {
    public int ismaincontactman;
    public String linkname;
    public String address;
    public String tel;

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
