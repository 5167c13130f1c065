/*
 * Event for clicks on work order, web and auth messages in a chat. The activity, user id and chat
 * info are fixed at construction. Every other field starts at null or zero and is filled through
 * setters by the code that posts the event, so a subscriber sees only what that poster chose to
 * set.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.app.Activity;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 聊天中点击工单、网页、授权等消息的事件：来源页面、会话用户、会话信息及点击附带数据
 */
public class OnWorkOrderEvent {
    /**
     * Lets subscribers open pages or dialogs from the screen where the click happened; holding it
     * also keeps that activity reachable for as long as the event is referenced.
     */
    private final Activity activity;
    private final String imUserId;
    private final ChatInfo chatInfo;
    /**
     * Group flag as an int, 0 until setIsGroup is called.
     */
    private int isGroup;
    private String toIMUserId;
    private String source;
    /**
     * Int tag telling which element was clicked; its values are chosen by the poster, and it
     * defaults to 0.
     */
    private int clickTag;
    private String vinCode;
    private String uuid;
    private String jyUuid;
    private String xpartsId;
    private String oxpartsId;
    private String dcuserId;
    /**
     * Like the other optional strings, this stays null unless a poster sets it.
     */
    private String validCode;
    private String mobile;
    private String applicantusername;
    private String applicantavatarurl;
    private String terminalName;
    /**
     * Int kind of auth event, 0 unless set.
     */
    private int authEventType;
    private int position;

    /**
     * Only these three context values are required; the remaining fields are optional.
     */
    public OnWorkOrderEvent(Activity activity, String imUserId, ChatInfo chatInfo) {
        this.activity = activity;
        this.imUserId = imUserId;
        this.chatInfo = chatInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getImUserId() {
        return imUserId;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getToIMUserId() {
        return toIMUserId;
    }

    public void setToIMUserId(String toIMUserId) {
        this.toIMUserId = toIMUserId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getClickTag() {
        return clickTag;
    }

    public void setClickTag(int clickTag) {
        this.clickTag = clickTag;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getJyUuid() {
        return jyUuid;
    }

    public void setJyUuid(String jyUuid) {
        this.jyUuid = jyUuid;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getOxpartsId() {
        return oxpartsId;
    }

    public void setOxpartsId(String oxpartsId) {
        this.oxpartsId = oxpartsId;
    }

    public String getDcuserId() {
        return dcuserId;
    }

    public void setDcuserId(String dcuserId) {
        this.dcuserId = dcuserId;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getApplicantusername() {
        return applicantusername;
    }

    public void setApplicantusername(String applicantusername) {
        this.applicantusername = applicantusername;
    }

    public String getApplicantavatarurl() {
        return applicantavatarurl;
    }

    public void setApplicantavatarurl(String applicantavatarurl) {
        this.applicantavatarurl = applicantavatarurl;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public int getAuthEventType() {
        return authEventType;
    }

    public void setAuthEventType(int authEventType) {
        this.authEventType = authEventType;
    }

    public int getPosition() {
        return position;
    }
}
