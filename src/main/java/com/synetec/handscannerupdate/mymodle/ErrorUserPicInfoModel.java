/*
 * Serializable holder of a type, an image URL, two info strings and a Bitmap.
 */
package com.synetec.handscannerupdate.mymodle;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ErrorUserPicInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public Bitmap bt;
    public String img_url;
    public String topInfo;
    public String bottomInfo;

    public ErrorUserPicInfoModel() {
    }

    /**
     * Sets only type and img_url; bt, topInfo and bottomInfo stay null.
     */
    public ErrorUserPicInfoModel(String type, String img_url) {
        this.type = type;
        this.img_url = img_url;
    }
}
