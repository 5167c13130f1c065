/*
 * Represents one grouped line of the notification summary, keyed by bill type and share channel,
 * with its share count and the detail rows in dtBody. Two getters supply fallbacks when their
 * fields are null, and groupByType starts as "1", while the other accessors pass values through
 * unchanged.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.util.List;

/**
 * 微信后台
 * 通知详细表头(通知总表)
 */

public class WXNotifyStatisListBean {
    private String groupByType = "1";
    public String billtype;// 单据类型
    public String billtypename;// 单据类型名称
    public String sharechannelname;// 分享渠道名称
    public String sharechannel;// 分享渠道
    public int counts;// 分享次数
    public List<WXNotifyStatisBodyBean> dtBody;// 通知明细

    public String getGroupByType() {
        return groupByType;
    }

    public void setGroupByType(String groupByType) {
        this.groupByType = groupByType;
    }

    /**
     * A null bill type reads as "SS" through this getter, though the field keeps null, so a direct
     * field read can differ from getBilltype.
     */
    public String getBilltype() {
        if (billtype == null) return "SS";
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
     * A null share channel reads as "1" here, unlike the customer beans, which fall back to an
     * empty string.
     */
    public String getSharechannel() {
        if (sharechannel == null) return "1";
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

    public List<WXNotifyStatisBodyBean> getDtBody() {
        return dtBody;
    }

    public void setDtBody(List<WXNotifyStatisBodyBean> dtBody) {
        this.dtBody = dtBody;
    }
}
