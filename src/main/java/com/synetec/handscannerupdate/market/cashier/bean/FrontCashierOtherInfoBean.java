package com.synetec.handscannerupdate.market.cashier.bean;

/**
 * All values are strings, including the amounts and the isrebate flag.
 */
public class FrontCashierOtherInfoBean {
    public String docno;//单据编号
    public String billtype;//单据类型
    public String customername;//客户
    public String auditdate;//单据日期
    public String amt;//订单总金额
    public String settleamt;//结算金额
    public String rebateamt;//返点金额
    public String paidamt;//收款金额
    public String auditname;//单据负责人
    public String isrebate;//是否使用返点，用于判断何时显示返点金额
    public String refbilldate;//销售订单日期
}
