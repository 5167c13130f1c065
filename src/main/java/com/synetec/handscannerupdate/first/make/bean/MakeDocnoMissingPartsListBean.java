package com.synetec.handscannerupdate.first.make.bean;

import java.io.Serializable;

/**
 * All fields are Strings, which keeps this Serializable. Any new field must also be serializable
 * or serialization fails at runtime.
 */
public class MakeDocnoMissingPartsListBean implements Serializable {

    public String r;
    /**
     * Text codes "0" and "1", not numbers; an empty or null value matches neither.
     */
    public String flag;//原厂状态标识0：正常1：已停产
    public String chainid;
    public String prodid;
    public String unitname;//'单位',
    public String qty;//'数量',
    public String storetaxrate;//'税率',
    public String purman;//'采购员',
    public String purname;//'采购员',
    public String empname;
    public String enginename;

    public String clname;//'车系',
    public String referscode;//'参考编码',
    public String abc;
    public String menuname;//'菜单名称',
    public String menucode;//'菜单编码'

    public String surplusqty;//'在库数量',
    public String stkqty;
    public String stkonlikeqty;
    public String creatername;//'创建人',

    /**
     * upperlimit and lowerlimit are text. Compare them only after parsing, since "10" sorts before
     * "9" as a string.
     */
    public String upperlimit;//'库存上限',
    public String statename;//'单据状态',
    public String prodremark;//'商品备注',
    public String prodname;//'商品简称',
    public String packnumber;//'包装倍数',

    public String lowerlimit;//'库存下限',
    public String auditdate;//'审核日期',
    public String auditid;
    public String purorderid;//'采购单Id',
    public String purordercount;//'采购数量',
    public String auditname;//'审核人',

    public String amt;//'金额',
    public String stkid;
    public String vendorname;//'供应商',
    public String statusbar;//'商品状态',

    public String departmentid;//'部门ID',
    public String departmentname;//'部门名称',
    public String whname;//'仓库名称',
    public String createdate;//'创建日期',

    public String creater;//'创建人ID',
    public String editer;//'修价人ID',
    public String editname;//'修价人',
    public String editdate;//'修价时间',
    public String vendorid;//'供应商ID',
    public String purordercode;//'采购单号',

    public String whid;//'仓库id',
    public String period;
    public String id;//'单据Id',
    public String rentid;

    public String wbcode;//'五笔码',
    public String pycode;//'拼音码',
    public String retailprice;//'零售价',

    public String fitcar;//'适用车系',
    public String replenishmentname;//'补货标识名称',
    /**
     * Four text codes, "0" to "3". Any other value matches none of them, so handle that case.
     */
    public String replenishmentflag;//'补货标识0系统分析 1有货2不补货3清仓断货',
    public String purnotdepot;//'仓库否有货',
    public String addressname;//'地址名称',
    public String transferprice;//'调拨价',
    public String counterclaimprice;//'对冲价',
    /**
     * A sum held as text. For example, 5 available plus 3 in transit is stored as "8".
     */
    public String orderqty;//可用库存加调进单在途
    public String brandname;//'品牌名称',
    /**
     * purlastprice and lastpurprice carry the same label. Check which one the source fills before
     * relying on either.
     */
    public String purlastprice;//'最近采购价',
    public String standardnumber;//'标准库存',
    public String pricelevelid;//'阶梯id',
    public String price;//'上次订货价',
    public String wholesaleprice;//'批发价',
    public String typename_;//'商品分类名称',
    public String typeid_;//'商品分类',
    public String lastpurprice;//'最近采购价',

    public String defaultimage;//'默认图片',

    /**
     * Spelled drowingno here, while MakeDocnoInfoBean uses drawingno. Keep each spelling when
     * copying values between them.
     */
    public String drowingno;//'图号'

    public String featurecodes;//特征码
    public String carbrand;//'品牌ID',
    public String spec;//'商品规格',
    public String totalweight;//'重量',
    public String fitcarname;//'车辆适用车型名称',
    public String standbyprice1;//'备用零售价',
    public String standbyprice2;//'备用零售价2',
    public String standbyprice3;//'备用零售价3',
    public String fprice;//'运费',
    public String fqty;//'运费数量',
    public String isnews;
    public String batchprice;//阶梯价格。
    public String consultprice;
    public String prodarea;
    public String productmanager;
    public String colorid;

    public String customerid;
    public String customername;
    public String dates;
    public String finishqty;

    public String state;
    public String carseriesid;
    /**
     * carbrand carries the same brand ID label, so keep the two consistent if both are set.
     */
    public String carbrandid;//'品牌ID',
    public String carseries;
    public String remark;
    public String prodcode;//商品号码
    public String isreadystop;
    public String singleweight;
    public String remarks;
}
