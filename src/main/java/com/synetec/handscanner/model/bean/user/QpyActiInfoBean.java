/*
 * packages is private with a getter but no setter, so it stays null unless something fills it
 * through reflection.
 */
package com.synetec.handscanner.model.bean.user;

import java.util.List;

public class QpyActiInfoBean {
    public int isexpired;
    public QpyActiBaseInfoBean basicdata;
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
