/*
 * Bundles a name with file and HTTP location strings in public Serializable fields.
 */
package com.synetec.handscanner.mymodel;

import java.io.Serializable;

/**
 * 附件调用的model类
 */
@SuppressWarnings("serial")
public class AttachmentUrlHttpOrFileModle implements Serializable {

    public String name;
    public String urlFile;
    public String urlHttp;
}
