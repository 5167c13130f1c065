/*
 * Carries the header totals for the access-log query page: shared bills, views, bills involved,
 * customers, and customers registered on the official account and on the mini program. Every value
 * is a plain int that defaults to 0 and is stored and returned as given, with no check that the
 * registered counts stay below the customer total.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

/**
 * 微信后台
 * 页面表头对象（接入记录查询）
 */

public class WXAccessLogsBean implements Serializable {

    public int shareCount;// 分享单据数
    public int reviewCount;// 浏览人次
    public int billCounts;// 涉及单据数
    public int customerCounts;// 客户总数
    public int hasWeChatCustomerCounts;// 已注册公众号客户数
    public int WeChatAppCustomerCounts;// 已注册小程序客户数

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getBillCounts() {
        return billCounts;
    }

    public void setBillCounts(int billCounts) {
        this.billCounts = billCounts;
    }

    public int getCustomerCounts() {
        return customerCounts;
    }

    public void setCustomerCounts(int customerCounts) {
        this.customerCounts = customerCounts;
    }

    public int getHasWeChatCustomerCounts() {
        return hasWeChatCustomerCounts;
    }

    public void setHasWeChatCustomerCounts(int hasWeChatCustomerCounts) {
        this.hasWeChatCustomerCounts = hasWeChatCustomerCounts;
    }

    public int getWeChatAppCustomerCounts() {
        return WeChatAppCustomerCounts;
    }

    public void setWeChatAppCustomerCounts(int weChatAppCustomerCounts) {
        // The parameter starts lowercase while the field starts uppercase, so the bare name on the
        // left of the assignment refers to the field.
        WeChatAppCustomerCounts = weChatAppCustomerCounts;
    }
}
