package com.synetec.handscannerupdate.market.mark_up.bean;

/**
 * Plain holder of billing form values. Every field is a String and starts null until set.
 */
public class OneClickBillingHisBean {

    /**
     * 合计充值金额
     */
    public String allowanceMoney;
    /**
     * pricename : 公开价
     */

    public String pricename;
    /**
     * str_department : 仓储部
     * str_departmentId :
     * cusId :
     * cusName :
     * myBarCode :
     * taxtype :
     * tel :
     * settlementId :
     * settlementName :
     * settlementType :
     * deliverId :
     * deliverName :
     */

    public String str_department;//部门

    /**
     * Kept beside str_department, which holds the display name.
     */
    public String str_departmentId;

    public String cusId;

    public String cusName;

    public String myBarCode;

    public String taxtype;//当前客户税率

    public String tel;//当前客户手机号

    public String settlementId;//结算方式Id

    public String settlementName;//结算方式

    public String settlementType;//结算方式类型：余额

    public String deliverId;//配送方式Id

    public String deliverName;//配送方式名字

    /**
     * 车牌号
     */
    public String platenumber;
    /** 车牌号Id  如果当前客户没有存过车牌号的，就为#*/
    public String platenumberId;

    /** 当前单据的单据号 */
    public String docnoId;

}
