/*
 * Public fields with one getter each and no setters. They hold an int type plus strings for user
 * name, mobile, avatar url, rentid, chainid, and video title, explanation and url. type reads 0
 * until assigned.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyProdInfoBean {
    public int type;
    public String username;
    public String mobile;
    public String avatarurl;
    public String rentid;
    public String chainid;
    public String videoTitle;
    public String explainText;
    public String videoUrl;

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getRentid() {
        return rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getExplainText() {
        return explainText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
