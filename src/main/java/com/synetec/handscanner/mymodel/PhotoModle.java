package com.synetec.handscanner.mymodel;

public class PhotoModle {
    public String id;
    public String imgurl;
    public String imgtagname;
    public String imgtag;

    public PhotoModle(String imgurl, String imgtagname, String imgtag) {
        this(null, imgurl, imgtagname, imgtag);
    }

    public PhotoModle(String id, String imgurl, String imgtagname, String imgtag) {
        this.id = id;
        this.imgurl = imgurl;
        this.imgtagname = imgtagname;
        this.imgtag = imgtag;
    }
}
