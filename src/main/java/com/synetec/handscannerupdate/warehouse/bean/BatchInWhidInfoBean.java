package com.synetec.handscannerupdate.warehouse.bean;

/**
 * One row of an in/out document. Every field is a String, even price, qty and amt, so arithmetic
 * needs parsing and missing values stay null. Unlike BatchInWhidBean, this class is not
 * Serializable.
 */
public class BatchInWhidInfoBean {

    public String id;
    public String docno;//单据号
    public String rowno;//行号
    public String prodid;//产品编码id
    public String prodcode;//产品编码
    public String prodname;//产品名称
    public String spec;//规格
    public String unitname;//单位


    public String drowingno;//图号
    public String drawingnumbers;
    public String fitcar;//适用车型
    public String brandname;//品牌
    public String manufacturer_regex;//生产商
    public String enginename;//车系
    public String featurecodes;//产品特征
    public String price;//单价


    public String qty;//数量
    public String amt;//金额
    public String stkid;//货架
    public String isstate;//是否拒单 0正常商品、1拒单商品
    public String refiorder;
    public String refbilltypeid;
    public String mid;//用户id
    public String chainid;


    public String refoutwhstkidname;//指定货架
    public String remarks;//备注
    public String refcode;//关联单号
    public String supplyname;//供应商
    public String vendorid;
    public String is_refuse;//是否可以拣货

    public String prodarea;//产地
    public String packnumber;//箱规
    public String isbatchcontrol;//是否批次管理商品
    public String whid;//仓库ID

    public String whname;
    public String batch;//批号--货架


    public String pickqty;
    public String isbarcode;//	是否启用条码
    public String defaultimage;


    /**
     * pickqtytemp, topickqty and mypickqty are three separate quantities; updating one does not
     * change the others.
     */
    public String pickqtytemp;//已提数量

    public String confirmQty;//图片传参数

    public String topickqty;//可提数量--用作传参


    public String mypickqty;//可提数量

    public String singleweight;
    public String totalweight;
    public String barcodeflag;
    public String rentid;

    public String returnqty;//退货数量
    public String barcode;

}
