package com.synetec.handscanner.model.bean.user;

public class QpyAdInfoBean {
    private String redirecturltype;
    private String imageurl;
    private String redirecturl;
    private String originalid;
    private String title;
    private String subtitle;

    public String getRedirecturltype() {
        return redirecturltype;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getRedirecturl() {
        return redirecturl;
    }

    public String getOriginalid() {
        return originalid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
