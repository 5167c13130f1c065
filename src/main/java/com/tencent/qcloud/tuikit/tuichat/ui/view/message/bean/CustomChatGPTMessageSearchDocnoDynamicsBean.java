/*
 * Generic card item with a title, a key/value pair, links and an app id. It nests lists of itself
 * for general rows, an order list and a bottom function list.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean;

import java.util.List;

public class CustomChatGPTMessageSearchDocnoDynamicsBean {
    public String title;
    public String titleDesc;
    public String keyName;
    public String keyValue;
    public String url;
    public String picUrl;
    public String appId;

    public List<CustomChatGPTMessageSearchDocnoDynamicsBean> list;

    //个人中心
    public List<CustomChatGPTMessageSearchDocnoDynamicsBean> orderList;//订单列表
    public List<CustomChatGPTMessageSearchDocnoDynamicsBean> bottomList;//底部数据,平台功能
}
