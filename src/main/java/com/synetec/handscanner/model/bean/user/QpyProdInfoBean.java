package com.synetec.handscanner.model.bean.user;

public class QpyProdInfoBean {
    private int type;
    private String username;
    private String mobile;
    private String avatarurl;
    private String rentid;
    private String chainid;
    private String videoTitle;
    private String explainText;
    private String videoUrl;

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
