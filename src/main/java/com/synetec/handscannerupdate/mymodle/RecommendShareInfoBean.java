/*
 * Serializable holder of seven public strings, each also read through a getter that returns the
 * field unchanged; there are no setters.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class RecommendShareInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appId;
    public String imageUrl;
    public String originalId;
    public String redirectUrl;
    public String redirectUrlType;
    public String subtitle;
    public String title;

    /**
     * Returns null when unset, as do the other six getters.
     */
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

    /**
     * redirectUrlType is a plain string; nothing checks it against redirectUrl or limits its
     * values.
     */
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
