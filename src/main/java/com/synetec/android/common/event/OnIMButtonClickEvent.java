/*
 * Carries the data of a custom button tapped on the IM screen to whatever code receives the event.
 * The eventType field says which of the five EVENT_TYPE cases applies, and the other fields are
 * filled only as that case needs, mostly through setters after construction. Fields that no caller
 * sets keep Java defaults, so an int reads as 0 and a String as null. The getters for webUrl,
 * webTitle, webSubtitle and knowledgeUrl turn null into an empty string; every other getter
 * returns the raw field.
 */
package com.synetec.android.common.event;

import android.app.Activity;

/**
 * @Description：IM页面自定义动态按钮点击事件
 */

public class OnIMButtonClickEvent {
    //0：详情页、商户展示页；1：代开单；2：诊断报告；3：物流；4：网页
    public final static int EVENT_TYPE_0 = 0;
    public final static int EVENT_TYPE_1 = 1;
    public final static int EVENT_TYPE_2 = 2;
    public final static int EVENT_TYPE_3 = 3;
    public final static int EVENT_TYPE_4 = 4;

    /**
     * Nothing checks that the value is one of the EVENT_TYPE constants; any int is stored as
     * given.
     */
    private int eventType;

    /**
     * Neither constructor fills this; it stays null until setActivity is called.
     */
    private Activity activity;

    private String companyXpartsid;

    private String companyName;

    private String companyLogoUrl;

    private String mobile;

    private int markettype;
    private String rentid;
    private String chainid;

    //年度认证
    private int yearauthstate;

    //是否关注
    private int isFollowFlag;

    //网页需要参数Url
    private String webUrl;

    //网页需要参数Title
    private String webTitle;

    //网页需要参数子Title
    private String webSubtitle;

    /**
     * Unlike the web fields, its getter has no null guard and returns null when unset.
     */
    private String msgKey;

    //知识库相关跳转链接
    private String knowledgeUrl;

    //网页知识库排序
    private int knowledgeSort;

    //网页知识库配件检查仓库类型
    private int knowledgeType;

    /**
     * With every field at its default, eventType is 0, which equals EVENT_TYPE_0, so an event
     * built here and never given a type reads as that case.
     */
    public OnIMButtonClickEvent() {
    }

    /**
     * Sets only the type, the company id and the follow flag; the activity, the URLs and the other
     * fields stay null or 0 until their setters run.
     */
    public OnIMButtonClickEvent(int eventType, String companyXpartsid, int isFollowFlag) {
        this.eventType = eventType;
        this.companyXpartsid = companyXpartsid;
        this.isFollowFlag = isFollowFlag;
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getCompanyXpartsid() {
        return companyXpartsid;
    }

    public void setCompanyXpartsid(String companyXpartsid) {
        this.companyXpartsid = companyXpartsid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public int getMarkettype() {
        return markettype;
    }

    public void setMarkettype(int markettype) {
        this.markettype = markettype;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public int getIsFollowFlag() {
        return isFollowFlag;
    }

    public void setIsFollowFlag(int isFollowFlag) {
        this.isFollowFlag = isFollowFlag;
    }

    /**
     * Returns "" instead of null so callers can build or test the URL without a null check; the
     * title and subtitle getters below follow the same rule.
     */
    public String getWebUrl() {
        if (webUrl == null) {
            return "";
        } else {
            return webUrl;
        }
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebTitle() {
        if (webTitle == null) {
            return "";
        } else {
            return webTitle;
        }
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebSubtitle() {
        if (webSubtitle == null) {
            return "";
        } else {
            return webSubtitle;
        }
    }

    public void setWebSubtitle(String webSubtitle) {
        this.webSubtitle = webSubtitle;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /**
     * Same null-to-empty rule as getWebUrl; knowledgeSort and knowledgeType are ints and simply
     * read 0 when unset.
     */
    public String getKnowledgeUrl() {
        if (knowledgeUrl == null) {
            return "";
        } else {
            return knowledgeUrl;
        }
    }

    public void setKnowledgeUrl(String knowledgeUrl) {
        this.knowledgeUrl = knowledgeUrl;
    }

    public int getKnowledgeSort() {
        return knowledgeSort;
    }

    public void setKnowledgeSort(int knowledgeSort) {
        this.knowledgeSort = knowledgeSort;
    }

    public int getKnowledgeType() {
        return knowledgeType;
    }

    public void setKnowledgeType(int knowledgeType) {
        this.knowledgeType = knowledgeType;
    }
}
