/*
 * Plain holder for a card's businessID, title, description and dates. Its getters turn null into
 * an empty string, so callers can concatenate or compare without null checks.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

/**
 * 自定义消息卡片
 */
public class CustomCommonMsgBean {
    /**
     * Fields are public, so direct reads bypass the null-to-empty getters and may see null.
     */
    public String businessID;
    public String title;
    public String description;
    public String dates;

    public String getBusinessID() {
        if(businessID == null){
            return "";
        }
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getTitle() {
        if(title == null){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        if(description == null){
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDates() {
        if(dates == null){
            return "";
        }
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
