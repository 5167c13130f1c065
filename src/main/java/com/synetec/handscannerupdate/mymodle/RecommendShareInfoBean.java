package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class RecommendShareInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String imageUrl;
    private String originalId;
    private String redirectUrl;
    private String redirectUrlType;
    private String subtitle;
    private String title;

    public String getAppId() {
        return appId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRedirectUrlType() {
        return redirectUrlType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
