/*
 * Header row for one customer's notification details: the customer key, a share channel and a bill
 * type with their display names, and a share count. Every field is public, and its getter and
 * setter store and return the value as is with no defaults, so unset strings read null and the
 * count reads 0.
 */
package com.synetec.handscannerupdate.basis.model.bean;

/**
 * 微信后台
 * 通知详细头（通知详细）
 */
public class WXNotifyStatisBodyHeaderBean {

    /**
     * The customer key is a string here, while WXNotifyStatisCustBodyBean and
     * WXNotifyStatisCustBodyHeaderBean hold it as an int.
     */
    public String customerid;// 客户主键
    public String sharechannel;// 分享渠道
    public String sharechannelname;// 分享渠道名称
    public String billtype;// 单据类型
    public String billtypename;// 单据类型名称
    public int counts;// 分享次数

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getSharechannel() {
        return sharechannel;
    }

    public void setSharechannel(String sharechannel) {
        this.sharechannel = sharechannel;
    }

    public String getSharechannelname() {
        return sharechannelname;
    }

    public void setSharechannelname(String sharechannelname) {
        this.sharechannelname = sharechannelname;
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

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
