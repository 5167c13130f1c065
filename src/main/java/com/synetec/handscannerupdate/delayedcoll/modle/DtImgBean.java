/*
 * Holds a single image URL string, readable and writable directly or through its accessors.
 */
package com.synetec.handscannerupdate.delayedcoll.modle;

public class DtImgBean {

    public String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
