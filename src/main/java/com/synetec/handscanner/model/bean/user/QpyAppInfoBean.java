/*
 * Nine private fields, each with a setter, but getters exist only for apptypename, name, descript,
 * icon and detailurl. Outside reflection, app_type, code, orderby and tagStr can be written here
 * but not read back. QpyAppMarketBean declares the same field names and gives every one of them a
 * getter.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyAppInfoBean {
    private String app_type;
    private String code;
    private String name;
    private String descript;
    private String icon;
    private String detailurl;
    /**
     * orderby is a primitive int, so it reads 0 until setOrderby runs.
     */
    private int orderby;
    private String apptypename;
    private String tagStr;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public void setApptypename(String apptypename) {
        this.apptypename = apptypename;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public String getApptypename() {
        return apptypename;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public String getIcon() {
        return icon;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
