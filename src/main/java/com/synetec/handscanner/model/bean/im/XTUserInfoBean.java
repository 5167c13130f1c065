package com.synetec.handscanner.model.bean.im;

public class XTUserInfoBean {
    private String xpartsid;
    private String islogin;

    public String getXpartsid() {
        return xpartsid;
    }

    public String getIslogin() {
        return islogin;
    }
}
