/*
 * Carries the three totals shown at the top of the notification summary: shared bills, pushed
 * messages and views. Each is a public int with a pass-through getter and setter, and defaults to
 * 0 when not set.
 */
package com.synetec.handscannerupdate.basis.model.bean;

/**
 * 微信后台
 * 通知总表头（通知总表）
 */
public class WXNotifyStatisHeaderBean {

    public int billcounts;// 分享单据（数量）
    public int messagecounts;// 推送消息（数量）
    public int reviewcount;// 浏览次数

    public int getBillcounts() {
        return billcounts;
    }

    public void setBillcounts(int billcounts) {
        this.billcounts = billcounts;
    }

    public int getMessagecounts() {
        return messagecounts;
    }

    public void setMessagecounts(int messagecounts) {
        this.messagecounts = messagecounts;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }
}
