/*
 * Public-field record for editing one bill line. It pairs the amount, paid and unpaid values with
 * bill, customer, store and chain identifiers, and every value is a string except the selection
 * flag.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

/**
 * 订单明细编辑实体。
 */
public class FrontCashierBillDetailsEditBean {
    public String refbillid;//单据ID
    public String billtypeid;//单据类型
    public String rentid;
    public String docno;//单号
    public String refbillcode;//标题
    public String amt;
    public String paidamt;//已付金额
    public String unpaidamt;//未付金额
    public String delivename;//往来单位
    public String drpcode;
    public String auditdate_f;//单据日期
    public String paymentname;//支付方式
    public String empname;
    public String billname;//单据类型
    public boolean isSelect;
    public String id;
    /**
     * Kept apart from unpaidamt, so the typed value and the original unpaid amount can differ.
     */
    public String unpaidamtTemp;//缓存输入的未付金额
    public String iscollect;
    public String lastreceivedate_f;
    public String newcreatername;
    public String depid;//门店ID
    public String chainid;
}
