/*
 * Pairs the nine fields of QpyAppInfoBean, app_type, apptypename, orderby, tagStr, code, name,
 * descript, icon and detailurl, with a list of QpyAppInfoBean entries. Every field has both a
 * getter and a setter, and none of them checks or transforms its value.
 */
package com.synetec.handscanner.model.bean.user;

import java.util.List;

public class QpyAppMarketBean {
    private String app_type;
    private String apptypename;
    /**
     * orderby is a primitive int and reads 0 until setOrderby runs.
     */
    private int orderby;
    private String tagStr;
    private String code;
    private String name;
    private String descript;
    private String icon;
    private String detailurl;
    /**
     * appInfoList starts null. setAppInfoList stores the given list reference itself, so later
     * changes to that list show through getAppInfoList.
     */
    private List<QpyAppInfoBean> appInfoList;

    public String getApp_type() {
        return app_type;
    }

    public String getApptypename() {
        return apptypename;
    }

    public int getOrderby() {
        return orderby;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getDescript() {
        return descript;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public void setAppInfoList(List<QpyAppInfoBean> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public void setApptypename(String apptypename) {
        this.apptypename = apptypename;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public List<QpyAppInfoBean> getAppInfoList() {
        return appInfoList;
    }
}
