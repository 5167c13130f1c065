/*
 * Six public strings, redirecturltype, redirecturl, imageurl, originalid, title and subtitle, each
 * with a getter. There are no setters, so writes go straight to the fields.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyAdInfoBean {
    public String redirecturltype;
    public String imageurl;
    public String redirecturl;
    public String originalid;
    public String title;
    public String subtitle;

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
