/*
 * Plain holder for one key/value pair of strings, with no behavior.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

public class ProdInfoConfigBean {

    public String key;

    public String value;
}
