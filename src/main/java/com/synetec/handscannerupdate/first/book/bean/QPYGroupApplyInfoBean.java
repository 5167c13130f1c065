/*
 * Stores one group application entry, with the group id, the applying user's id, nickname and face
 * image URL, the request time and a status, each with a plain getter and setter.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QPYGroupApplyInfoBean implements Serializable {
    public String groupID;

    public String fromUserID;

    public String fromUserNickName;

    public String fromUserFaceUrl;

    /**
     * Kept as a long count rather than a formatted date, so callers must convert it for display;
     * the unit is whatever the code that fills it uses.
     */
    public long requestTime;

    /**
     * The int status is 0 until set; the meaning of each code comes from the code that fills it.
     */
    public int applySataus;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public void setFromUserNickName(String fromUserNickName) {
        this.fromUserNickName = fromUserNickName;
    }

    public String getFromUserFaceUrl() {
        return fromUserFaceUrl;
    }

    public void setFromUserFaceUrl(String fromUserFaceUrl) {
        this.fromUserFaceUrl = fromUserFaceUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getApplySataus() {
        return applySataus;
    }

    public void setApplySataus(int applySataus) {
        this.applySataus = applySataus;
    }
}
