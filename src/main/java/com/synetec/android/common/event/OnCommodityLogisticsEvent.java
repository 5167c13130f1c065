/*
 * Bundles four public, mutable strings for a logistics button click: a tool uuid, a question, and
 * the receiving and sending accounts, all set by the only constructor.
 */
package com.synetec.android.common.event;

/**
 * @Description：商品logistics自定义动态按钮点击事件
 */


public class OnCommodityLogisticsEvent {


    public OnCommodityLogisticsEvent(String toolUuid, String question, String toAccount, String fromAccount) {
        this.toolUuid = toolUuid;
        this.question = question;
        this.toAccount = toAccount;
        this.fromAccount = fromAccount;
    }

    public String toolUuid;
    public String question;
    public String toAccount;
    public String fromAccount;

}
