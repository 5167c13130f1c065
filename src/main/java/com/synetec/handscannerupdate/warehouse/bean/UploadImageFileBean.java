/*
 * Serializable holder for an uploaded image file's name and url, with getters and setters; url is
 * also public, so callers can set it directly.
 */
package com.synetec.handscannerupdate.warehouse.bean;

import java.io.Serializable;

public class UploadImageFileBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
