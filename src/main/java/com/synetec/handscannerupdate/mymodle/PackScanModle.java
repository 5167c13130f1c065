/*
 * Holds one packing scan submission that links a package to a product and its source document,
 * with the scanned and total quantities. Most field names begin with a capital letter, but
 * codepacking does not.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * 提交打包的商品和订单
 */
public class PackScanModle implements Serializable {

    public String PackAgeId;            //装箱ID
    public String Value;                //装箱单据编码
    public String Items;
    public String ProdId;               //产品ID
    public String PackType;           //装箱
    public String CurrentScanQty;       //当前扫码数量
    public String Qty;                  //产品总数

    public String DocId;                //单据ID
    public String Refbillcode;          //单据编码
    public String DetailId;
    public String codepacking;          //条码
}
