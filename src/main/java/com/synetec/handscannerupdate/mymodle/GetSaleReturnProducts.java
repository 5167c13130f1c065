/*
 * Describes one product offered for a sales return: prices, batch, location, returnable and sold
 * quantities, source document and a selection marker.
 */
package com.synetec.handscannerupdate.mymodle;

public class GetSaleReturnProducts {
    public String code;
    public int prodid;
    public String whid;
    public String drawingno;
    public String name;
    public String spec;
    public String defaultimage;
    public String custPrice;//客户价格
    public String lastsaleprice;//最后售价
    public String orprice;//零售价
    public String stkid;//批号
    public String fitcarname;//适用车型
    public String isimage;
    public String storename;
    public String addressname;//库位
    public String fqty;//可退数量
    public String fprice;//退货价格
    public String brandname;//品牌
    public String returnqty;
    public String refdocno;
    public String refdocid;
    public String saleqty;
    public String featurecodes;
    public String storetaxrate; //特殊情况下可修改的税率(不是没有税率才使用这个)
    public String vendorid;//供应商id
    /**
     * Starts at -1 rather than the int default 0, so a fresh entry differs from any 0 set later.
     */
    public int isSelect = -1;
}
