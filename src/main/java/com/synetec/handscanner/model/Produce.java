/*
 * Serializable product row with identity, pricing, stock, location and display fields. Many
 * strings default to empty, retailprice, stocknum and fqty to "1" and printNumber to 1, while
 * whid, detailid and several flags stay null. detailMaps starts as an empty HashMap whose values
 * must be Serializable for the object to serialize.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的对象
 */
public class Produce implements Serializable {
    public String id="";//商品id
    public String mid ="";
    public String defaultimage="";
    public String unitname="";
    public String name="";
    public String 配件名称="";
    public String 适用车型="";
    public String code="";
    public String barcode="";
    public String retailprice="1";
    public String stocknum="1";
    /**
     * whid仓库ID
     * detailid单据明细ID
     */
    public String whid;
    public String detailid;
    /**
     * A separate field from drowingno; nothing here keeps the two in sync.
     */
    public  String drawingno="";  //图号
    public String drowingno;
    public  String defaultcarname="";  //车型
    public String addressname="";  //配件地址
    public String isstop;
    public String isstopproduct;
    public String fitcarname="";
    public String brandname="";
    public String productimgs="";
    public String isreadystop;
    public String fqty="1";//数量



    public String vendorid="";//供应码ID
    public String consultprice="";//目录价
    public String isimage="";
    public String whidname;   //仓库名
    public String stkid="";//店铺ID
    public String storename="";//店铺名
    /**
     * Boxed Boolean that starts false; if it is set to null, unboxing it throws
     * NullPointerException.
     */
    public Boolean  isSelected = false;
    public String 任务员;
    public String prodid;
    public String prodcode;
    public String prodname;
    public String 批次条码;
    public String 包装数;
    public String  iseditbarcode;
    public String uniquemark;
    public String isbatchcontrol;
    /**
     * tagnames : 亮银色||净重：289.9克||36614A003237||件
     */
    public String tagnames;
    public String bname;
    /**
     * 记录打印数量
     */
    public int printNumber=1;
    /**
     * 收货数量 可不收 - *
     */
    public String cansale="";


    public String text = "";


    public String prodarea;

    public Map<String,Object> detailMaps=new HashMap<>();

    public String spec;
    public String featurecodes;
    public String qty;
    public String fitcar;
    public String companyCode;


}
