package com.synetec.handscannerupdate.basis.paymentreq.bean;

/**
 * Plain field holder for one titled row; every field starts null.
 */
public class PaymentReqInfoBean {

    //头部
    public String title;//标题
    public String message;//内容

    public String manName;//审批人
    public String manTime;//审批时间
    public String manMessage;//当前审批信息
    public String manAgreeMessage;//审批同意
}
