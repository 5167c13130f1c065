/*
 * Describes one detail row of notification statistics for a bill type and share channel, with
 * share, push and view counts. It is the element type of the dtBody list in
 * WXNotifyStatisListBean, whose fields it repeats. Apart from groupByType, each field is public,
 * and its getter and setter pass the value through unchanged.
 */
package com.synetec.handscannerupdate.basis.model.bean;

/**
 * 微信后台
 * 通知分页（通知详细）
 */

public class WXNotifyStatisBodyBean {
    /**
     * Private, unlike the other fields, and starts as "1", so it reads "1" until setGroupByType is
     * called.
     */
    private String groupByType = "1";
    public String billtype;// 单据类型
    public String billtypename;// 单据类型名称
    public String sharechannelname;// 分享渠道名称
    public String sharechannel;// 分享渠道
    public int counts;// 分享次数
    /**
     * Push count is kept as a string, so it is null when never set, while the int counts and
     * reviewcount beside it default to 0.
     */
    public String pushcount;// 推送次数
    public int reviewcount;// 浏览次数

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getBilltypename() {
        return billtypename;
    }

    public void setBilltypename(String billtypename) {
        this.billtypename = billtypename;
    }

    public String getSharechannelname() {
        return sharechannelname;
    }

    public void setSharechannelname(String sharechannelname) {
        this.sharechannelname = sharechannelname;
    }

    public String getSharechannel() {
        return sharechannel;
    }

    public void setSharechannel(String sharechannel) {
        this.sharechannel = sharechannel;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getPushcount() {
        return pushcount;
    }

    public void setPushcount(String pushcount) {
        this.pushcount = pushcount;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getGroupByType() {
        return groupByType;
    }

    public void setGroupByType(String groupByType) {
        this.groupByType = groupByType;
    }
}
