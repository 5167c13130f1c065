package com.synetec.handscannerupdate.urgent.modle;

import java.io.Serializable;

/**
 * Serializable urgent purchase line. Every server value, including quantities and prices, is kept
 * as a string as received.
 */
public class UrgentDisposeInfoModle implements Serializable {
    public String id;       //数据id

    public String vendorname;//供应商名称

    public String chainid;//连锁店id

    public String vendorid;//供应商id

    public String imgurl;//供应商logo

    public String so_id;//采购单主键

    public String so_code;//采购单号

    public String ss_id;//采购入库单主键

    public String ss_code;//入库单号

    public String whid;//仓库id

    public String finishstart_visible;//完工日期

    public String remarks;//关联(备注域)

    public String prodid;//产品id

    public String prodcode;//编号

    public String prodname;//名称

    public String prodarea;//产地

    public String enginename;//机型

    public String drowingno;//覆盖件号

    public String featurecodes;//特征码

    public String spec;//规格

    public String unitname;//单位

    public String origion_qty;//原采购数量

    public String qty;//数量

    public String price;//单价

    public String amt;//总价

    public String remark;//备注

    public String deliveryarea;//送达片区

    public String lastprice;//历史采购价

    public String brandname;//适用品牌

    public String fitcar;//适用车系

    /**
     * Selection flags live on the row object and travel with it when it is serialized.
     */
    public boolean isCheck;  // 是否选中

    public boolean isCheckProd;

    public String custname;//客户名称

    public String rentid;//租户id

    public String creatername;//制单人

    public String customerid;//供货商id

    public String vendorimgurl;

    public String state;

    public String origion_price;//原采购单价

    public String salprice;//标准售价

    public String finishend;

    public  String finishstart;

    public String finishend_visible;

    public String mid;

    public String auditdate;

    public String creater;

    public String createrdate;

    public String dir_address;//配送地址

    public String dir_mobile;//配送联系方式

    public String dir_linkman;//配送联系人

    /**
     * Encodings differ per flag: here 1 means delivery and 0 means none.
     */
    public String is_dir;//是否配送（购物车存本地）：1、配送；0不配送

    /**
     * Inverted compared with is_dir: 0 means self pickup, 1 means not.
     */
    public String is_pickup;//0 是是否自提 0 自提, 1 不自提

    public String is_send;

    public String isshortage;//1 为是否缺货
}
