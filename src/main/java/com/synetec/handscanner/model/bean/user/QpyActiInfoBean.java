package com.synetec.handscanner.model.bean.user;

public class QpyActiInfoBean {
    private String isexpired;
    private String basicdata;
    private String packages;

    public String getIsexpired() {
        return isexpired;
    }

    public String getBasicdata() {
        return basicdata;
    }

    public String getPackages() {
        return packages;
    }
}
