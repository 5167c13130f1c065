/*
 * One row of header and body text, each with a colour string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

/**
 * 添加自定义消息表体列表项
 */
public class BodyListItemBean {
    public String header;
    public String body;
    public String header_color;
    public String body_color;
}
