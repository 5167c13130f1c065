/*
 * Holds one line item of a warehouse outbound document as plain public string fields, and is
 * Serializable so the whole record can be passed as one object. Quantities, weights, price and
 * amount are all stored as text, so any code doing arithmetic with them must parse them first. The
 * nested listBatchs lets one item carry its per-batch rows as records of this same type.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//一车一票一批次
public class WarehouseWorkYCPowerInfoModle implements Serializable {
    public String fitcar;
    public String prodid;//产品id
    public String rentid;
    public String mid;
    public String chainid;
    public String id;//明细id
    public String prodcode;//产品编码
    public String prodname;//产品名称
    public String enginename;
    public String brandname;//产品品牌
    public String spec;//规格型号
    public String unitname;//单位

    public String qty;//商品数量（未拣货）
    public String pickqty;//商品数量（已拣货）
    public String pickqtytemp;

    public String box_code_qty;          //箱码数量
    public String box_code_count;        //箱数

    public String refcode;
    public String refbilltypeid;

    public String amt;//金额

    public String drowingno;//图号
    public String price;

    public String prodarea;
    public String barcode;   //系统条码
    public String batchcode;   //批次
    public String batchStr;//批次字符串，用于展示
    public String supplyname;

    public String whname; //仓库名

    public String refiorder;//1.出库单 3.其他出库
    public String picknullqty;//缺货数量

    public String isstate;//箱码标志位

    public String vendorid;

    public String singleweight;//单件-毛重
    public String totalweight;//总重量-毛重

    public String remarks;
    public String defaultimage;
    public String whid;
    public String stkid;

    /**
     * Starts as an empty list rather than null, so callers can add batch rows to it directly. Each
     * entry is a full record of this class.
     */
    public List<WarehouseWorkYCPowerInfoModle> listBatchs = new ArrayList<> ();

    public String isbarcode;
    public String barcodeflag;

    public String ycflag;//一车一票
    public String qr_barcode;//标识码


    public String daiJianQty;
}
