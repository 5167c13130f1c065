package com.synetec.handscanner.model;

public class GetAppPayInfo {
    public int id;
    public String buydata;  //buydata — 购买的使用天数
    public String facevalue; //— 优惠金额
    public String createdate;//— 购买时间
    public String enddate; //— 到期日期
    /**
     * paystate is numeric, while document_status is its text form.
     */
    public int paystate;//付款描述
    public String docno;
    public String statedate; //— 优惠码开始使用日期
    public String validity_period_range;//—优惠码使用期
    public int chainnumber;// 产品可用连锁店数量
    public int usernumber;//— 产品可用账号数量
    public double payamt; //— 实际支付金额
    public String document_status; //— 订单状态说明 这个字段 Paystate 属性 理论上是状态 0： 待付款 1:取消 2:未到货 3 完成
    public String app_name; //— app名称


    /**
     * 编码类型(0 q配云编码  1 申请时salecode)
     * 小程序基础版 本地q配云编码为 0 由q配云创建申请  这里会报空异常  因为这个app_name有的时候不需要用
     */
    public int encrypt;
    public int document_type;
    public String originalamt;

}
