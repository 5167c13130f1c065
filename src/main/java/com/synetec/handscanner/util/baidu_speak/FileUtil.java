package com.synetec.handscanner.util.baidu_speak;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 文件类型
 */
public class FileUtil {

    /** 按文件扩展名取MIME类型，未知时为通配类型 */
    public static String getMIMEType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
