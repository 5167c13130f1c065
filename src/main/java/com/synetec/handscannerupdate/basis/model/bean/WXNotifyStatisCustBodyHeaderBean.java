/*
 * Groups one customer's notification details under a header that holds the customer key, share
 * channel and share count, with the detail rows in dtBody. dtBody is stored and returned as the
 * same list reference, so a change made through either side is seen by both, and it stays null
 * until set.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.util.List;

/**
 * 微信后台
 * 客户通知详细（客户通知头）
 */
public class WXNotifyStatisCustBodyHeaderBean {

    public int customerid;// 客户主键
    public String sharechannel;// 分享渠道
    public String sharechannelname;// 分享渠道名称
    /**
     * Unlike the other fields this one is private, so only getCounts and setCounts can reach it.
     */
    private int counts;// 分享次数
    public List<WXNotifyStatisCustBodyBean> dtBody;// 客户通知详细

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    public String getSharechannel() {
        if (sharechannel == null) return "";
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

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public List<WXNotifyStatisCustBodyBean> getDtBody() {
        return dtBody;
    }

    public void setDtBody(List<WXNotifyStatisCustBodyBean> dtBody) {
        this.dtBody = dtBody;
    }
}
