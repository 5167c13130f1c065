/*
 * islogin is a string, not a boolean, so it carries text rather than a true or false value.
 */
package com.synetec.handscanner.model.bean.im;

public class XTUserInfoBean {
    public String xpartsid;
    public String islogin;

    public String getXpartsid() {
        return xpartsid;
    }

    public String getIslogin() {
        return islogin;
    }
}
