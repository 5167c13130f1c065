/*
 * Carries activation and service details for an account: three counts, a remaining service term
 * and a validity window. Each is read and written through a plain getter and setter, with no
 * checks or derived values.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyActiBaseInfoBean {
    private int chainnumber;//拥有链数  int
    private int usernumber;//部门总数  int
    private int glnumber;//单据创建自动关联拆分条数  int
    private int shipyears;//	剩余服务期限  int
    /**
     * begindate and enddate are public as well as having accessors, so code can change them
     * directly without going through the setters; the int fields are private and start at 0.
     */
    public String begindate;//有效期开始日期  String
    public String enddate;//有效期结束日期  String

    public int getChainnumber() {
        return chainnumber;
    }

    public void setChainnumber(int chainnumber) {
        this.chainnumber = chainnumber;
    }

    public int getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(int usernumber) {
        this.usernumber = usernumber;
    }

    public int getGlnumber() {
        return glnumber;
    }

    public void setGlnumber(int glnumber) {
        this.glnumber = glnumber;
    }

    public int getShipyears() {
        return shipyears;
    }

    public void setShipyears(int shipyears) {
        this.shipyears = shipyears;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

}
