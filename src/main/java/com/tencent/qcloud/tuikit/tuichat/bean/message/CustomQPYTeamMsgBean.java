/*
 * Holds the fields of a work-order notice as parsed by CustomQPYTeamMessageBean through
 * MyGsonUtils. Every member is a public String with a plain getter. Both workOrderStatus and
 * status are present, and the message bean fills its own work-order status from getStatus.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class CustomQPYTeamMsgBean {
    public String titleId;
    public String email;
    public String title;
    public String workOrderStatus;
    public String devStatus;
    public String satisfaction;
    public String phone;
    public String chainName;
    public String status;

    public String getTitleId() {
        return titleId;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkOrderStatus() {
        return workOrderStatus;
    }

    public String getDevStatus() {
        return devStatus;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getPhone() {
        return phone;
    }

    public String getChainName() {
        return chainName;
    }

    public String getStatus() {
        return status;
    }
}
