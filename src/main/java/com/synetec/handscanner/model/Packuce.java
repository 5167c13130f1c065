/*
 * Serializable record of a packing order combining order, customer, store, freight and box fields,
 * many under Chinese identifiers. Every field is a public string except isSelect and the two
 * lists. packs holds nested Packuce entries and detailMaps holds per-row maps; both start as empty
 * lists, not null. Java serialization walks these lists, so every value put in a detailMaps map
 * must itself be Serializable or writing the object fails.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的对象
 */
public class Packuce implements Serializable {
    public String  chainname;    //打包店名称
    public String  id ;  //原id

    public String  refstkid;    //店铺id
    public String  customername;    //客户名称
    public String  createtime ;  //订单日期
    public String  creator;    //创建人
    public String  remark;    //单据备注
    public boolean isSelect;

    public String  address;    //收货地址

    /**
     * Amounts and weight are kept as text, so callers must parse them before any arithmetic.
     */
    public String  allbehalfamt;    //订单总代收金额

    public String  optypename;    //外仓单类型

    public String  refcusaddress;    //店铺地址
    public String  refcustomer;    //店铺收取人
    public String refcustel;    //店铺电话

    public String  tel;    //客户电话
    public String  deliveryaddr;    //客户收货地址
    public String  freightcompanyname;    //物流公司名称

    public String  freightcompanphone;    //物流公司电话
    public String  behalfamt;    //代收款
    public String  freightinstructions ;  //运费说明

    public String  weight;    //重量
    public String  directtype;    //运费类型


    /**
     * Like the fields above, these Chinese-named strings stay null until assigned.
     */
    public String 单据备注;
    public String 客户联系人;
    public String 收货人电话;
    public String 收货客户;
    public String 收货地址;
    public String 收货电话;


    public String 箱包件数;
    public String 箱包重量;
    public String 箱数;
    public String 箱包类型;


    public String 箱包信息;


    public String 配件代收金额;

    public String 运费说明;
    public String 运费类型;
    public String 直发类型;


    public String 物流单号;
    public String 物流公司地址;
    public String 打包时间;
    public String 打包完成时间;

    public String 客户简称;

    public String 到货站;

    public String 结算方式;

    public String 客户档案发货区;

    public String 客户区域;

    public String 推单来源单号;
    public String 所属业务员办公电话;    //业务员的电话

    public String 仓库;    //仓库





    public String 来源单号;    //来源单号
    public String 发货区;
    public String 物流区;
    public String 默认线路;

    public String 我方卡号;
    public String 所属业务员;
    public String 箱包二维码;
    public String 客户档案默认物流公司;


    /**
     * 来源于t_stk_packagemstinfo
     */
    public String packagecode;
    public String packageid;
    public String xmlData;
    public String linkname;
    public String sdrowcount;
    public String reportname;
    public String name;
    public String ourcardnumber;
    public String stylename;

    /**
     * 来源于t_stk_packagemstinfo_detail
     */
    public List<Packuce> packs=new ArrayList<>();//箱包信息
    /**
     * 来源于t_stk_packagemstinfo_detail
     */
    public List<Map<String,Object>> detailMaps=new ArrayList<>();


}
