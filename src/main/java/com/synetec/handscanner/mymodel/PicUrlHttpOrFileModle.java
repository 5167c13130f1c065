/*
 * Serializable pair of file and HTTP picture locations with an id and isMian flag.
 */
package com.synetec.handscanner.mymodel;

import java.io.Serializable;

//图片的调用path属性
@SuppressWarnings("serial")
public class PicUrlHttpOrFileModle implements Serializable {

    public String picUrlFile;
    public String picUrlHttp;
    public String id;
    public boolean isMian;

}
