package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String miniProgramImgUrl;
    private String originalId;
    private String shareUrl;
    private String subtitle;
    private String title;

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
