/*
 * One IM sidebar page entry with name, url, message and customer id as public fields; customerId
 * has no getter and is read directly.
 */
package com.synetec.android.common.bean.im;

/**
 * IM 侧边栏页面项：名称、地址、提示信息、客户id
 */
public class CustomSidebarDataBean {
    public String name;
    public String url;
    public String msg;
    public String customerId;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }
}
