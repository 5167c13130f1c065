// Stand-in for com.ypx.imagepicker.bean.ImageItem (ImagePicker): a picked image file.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * Only the path and the crop URL are kept; the library's ImageItem also carries the image's
     * size and MIME type.
     */
    public String path;
    private String cropUrl;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }
}
