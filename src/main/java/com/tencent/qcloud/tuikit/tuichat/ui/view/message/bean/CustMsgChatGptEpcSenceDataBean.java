/*
 * Plain holder for a drawing number, name and picture URL.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean;

public class CustMsgChatGptEpcSenceDataBean {

    public String drawNo;
    public String senceName;
    public String picUrl;
}
