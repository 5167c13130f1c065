package com.synetec.handscanner.mymodel;

public class PhotoYuLan2 {
    private String id;
    private String imgtag;
    private String imgtagname;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgtag() {
        return imgtag;
    }

    public void setImgtag(String imgtag) {
        this.imgtag = imgtag;
    }

    public String getImgtagname() {
        return imgtagname;
    }

    public void setImgtagname(String imgtagname) {
        this.imgtagname = imgtagname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
