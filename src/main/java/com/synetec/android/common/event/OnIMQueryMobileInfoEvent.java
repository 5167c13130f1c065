/*
 * Event carrying account details found by an IM query: mobile, rent id, nick name and xparts id.
 * Every field starts null until its setter is called.
 */
package com.synetec.android.common.event;

/**
 * @Description：IM 按账号查询到手机号等信息的事件
 */
public class OnIMQueryMobileInfoEvent {
    private String mobile;
    private String rentId;
    private String nickName;
    private String xpartsId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getXpartsId() {
        return xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }
}
