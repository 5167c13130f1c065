/*
 * Holds one logistics record as public fields, nearly all of them raw strings, and implements
 * Serializable so it can be passed whole in an Intent or Bundle.
 */
package com.synetec.handscannerupdate.market;

import java.io.Serializable;

public class LogisticsD_InfoModle implements Serializable {
    /**
     * The only boolean field; it stays false until code that uses this model sets it.
     */
    public boolean isCheck;
    /**
     * Weights, quantities and amounts such as totalmoney and freightmoney are kept as strings, so
     * any arithmetic needs parsing first.
     */
    public String weight;//重量
    public String qtys;//数量
    public String packages;
    public String dates;
    public String datesstring;
    public String docno;
    public String salqtys;
    public String sdid;
    public String sddocno;
    public String code;
    public String name;
    public String id;
    public String telmobile;
    public String mobie;
    public String address;
    public String behalfamt;
    public String logistmobile;
    public String logistname;
    public String senduser;
    public String flag;
    public String productprotectmoney;
    public String totalmoney;
    public String tel;
    public String senduserid;
    public String remark;
    public String linkname;
    public String linkmanid;
    public String logisttel;
    public String logistid;
    public String freightcompanyid;
    public String freightcompanyname;
    public String freightcompanphone;
    public String freight_image;
    public String freight_image2;
    public String freight_image1;
    public String freightmoney;
    public String deliveryaddr;
    public String boxs;//格子多，箱子
    /**
     * Kept as an unparsed JSON array string rather than a list, so callers must decode it
     * themselves.
     */
    public String boxInfo;//"boxInfo":"[{\"boxname\":\"格子1\",\"remark\":\"\"},{\"boxname\":\"格子2\",\"remark\":\"\"}],

    public String receivetel;
    public String refremarks;//手机号码
    public String refcustomer;//联系人
    public String receiverphone;//总部手机号码
    public String freightcode;
    public String tagJ;
    public String is_finish_stkout;
    public String salDetails;//明细名称
}
