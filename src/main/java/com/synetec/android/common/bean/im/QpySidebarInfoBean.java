/*
 * Sidebar page response: a numeric code and the list of page entries.
 */
package com.synetec.android.common.bean.im;

import java.util.List;

/**
 * IM 侧边栏页面接口返回
 */
public class QpySidebarInfoBean {
    public int code;
    public List<CustomSidebarDataBean> data;
}
