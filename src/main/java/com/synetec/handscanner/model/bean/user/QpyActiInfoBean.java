package com.synetec.handscanner.model.bean.user;

import java.util.List;

public class QpyActiInfoBean {
    private int isexpired;
    private QpyActiBaseInfoBean basicdata;
    private List<QpyActiItemInfoBean> packages;

    public int getIsexpired() {
        return isexpired;
    }

    public QpyActiBaseInfoBean getBasicdata() {
        return basicdata;
    }

    public List<QpyActiItemInfoBean> getPackages() {
        return packages;
    }
}
