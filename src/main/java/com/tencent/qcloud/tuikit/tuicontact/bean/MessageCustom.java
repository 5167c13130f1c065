/*
 * Public-field data for a custom tip message: version, business id, acting user and content.
 */
package com.tencent.qcloud.tuikit.tuicontact.bean;

/**
 * 群提示类自定义消息内容
 */
public class MessageCustom {
    public int version;
    public String businessID;
    public String opUser;
    public String content;
}
