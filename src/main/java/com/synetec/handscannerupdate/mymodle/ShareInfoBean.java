/*
 * Serializable holder of five public strings, each also returned unchanged by a getter; there are
 * no setters, so values are assigned straight to the fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String miniProgramImgUrl;
    public String originalId;
    public String shareUrl;
    public String subtitle;
    public String title;

    /**
     * Returns null if unset; the other four getters behave the same.
     */
    public String getMiniProgramImgUrl() {
        return miniProgramImgUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
