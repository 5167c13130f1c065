/*
 * Holds one row of a customer's notification details: tenant and chain ids, customer key, bill
 * type, share channel, and share, push and view counts. It is the element type of dtBody in
 * WXNotifyStatisCustBodyHeaderBean. Every getter returns its field directly except
 * getSharechannel, which substitutes an empty string for null.
 */
package com.synetec.handscannerupdate.basis.model.bean;

/**
 * 微信后台
 * 客户通知分页（客户通知详细）
 */
public class WXNotifyStatisCustBodyBean {

    public String rentid;// 租户
    public String chainid;// 连锁企业
    public int customerid;// 客户主键
    public String billtype;// 单据类型
    public String billtypename;// 单据类型名称
    public String sharechannelname;// 分享渠道名称
    public String sharechannel;// 分享渠道
    public int counts;// 分享次数
    /**
     * Stored as text rather than int, so an unset push count reads null, while counts and
     * reviewcount read 0.
     */
    public String pushcount;// 推送次数
    public int reviewcount;// 浏览次数

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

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

    /**
     * Returns "" rather than null, so callers can compare or join the channel without a null
     * check. The field itself still holds null until set, so a direct field read sees that null.
     */
    public String getSharechannel() {
        if (sharechannel == null) return "";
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
}
