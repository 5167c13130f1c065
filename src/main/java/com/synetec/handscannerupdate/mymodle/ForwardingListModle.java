/*
 * Holds one shipment list row as public fields: sales and delivery numbers, counts, weight,
 * receiver, freight company, charges, images, audit details and status strings, plus a selection
 * flag.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ForwardingListModle implements Serializable{
    public String id;
    public String sal_docno;//销售单号
    public String prods;
    public String qtys;
    public String packages;
    public String weight;
    public String rowno;
    /**
     * Dates come in pairs, dates/datesstring and audtitime/audtitimestring; each member is set on
     * its own and nothing keeps them in step.
     */
    public String dates;
    public String datesstring;
    public String senduserid;
    public String receiveaddress;
    public String productprotectmoney;
    public String behalfamt;
    public String freightcompanyid;
    public String freightcompanyname;
    public String freightcompanphone;//电话
    public String ssdocnos;
    public String freightcode;//单号
    public String freightmoney;//运费
    /**
     * Starts false; being a primitive it never holds null, unlike the strings around it.
     */
    public boolean isSeleck;

    public String state;
    public String docno;//送货单
    public String orderState;
    public String packagecodes;
    public String receivetel;
    public String freight_image;
    public String freight_image1;//付款码URL
    public String freight_image2;
    public String receivephone;
    public String auditer;//审核人
    public String linkmanname;//审核人电话
    public String docs;//订单ID
    public String totalmoney;//合计金额
    public String senduser;
    public String receiver;
    public String remark;
    public String audtitime;
    public String audtitimestring;
    public String packflag;//物流单状态
    public String objtype;
    public String optype;
}
