/*
 * Carries one sorted order that is being turned into a delivery and packed, with receiver, freight
 * company, package and cost fields. isCheck is a boolean flag that is false until set, and every
 * other field is a String that stays null until filled.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * 分拣订单 转发货单 - 打包 Modle
 */
public class PackForwardingModle implements Serializable {

    public String sddocno;
    public String deliveryaddr;
    public String refcustomer;
    public String receivetel;
    public String sdremark;
    public String sendUser;
    public String sendUserId;
    public String tagJ;
    public String qtys;
    public String details;
    public String packages;
    public String freightcode;
    public String weight;
    public String freightmoney;
    public String productprotectmoney;
    public String behalfamt;
    public String receiverphone;
    public String freightcompanphone;
    public String freightcompanyname;
    public String freightcompanyid;
    public String sdid;
    public boolean isCheck;
    public String packageid;
    public String packagecode;
}
