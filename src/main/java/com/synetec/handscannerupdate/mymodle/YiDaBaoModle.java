/*
 * A public-field holder for one packed item, with its product, box, storage and reference-bill
 * fields.
 */
package com.synetec.handscannerupdate.mymodle;

public class YiDaBaoModle {
    public String id;
    public String prodname;
    public String spec;
    public String storename;
    public String status;
    public String packagecode;//箱码
    public String packageid;

    public String drowingno;//图纸编号
    public String prodcode;//物料编号
    public String prodid;
    public String prodqty;//物料数量
    public String qty;//箱内数

    public String smid;
    public String sdid;
    public String refbillcode;
    public String logisticareaname;
    public String prodarea;
    public String fitcar;//适用车型

    /**
     * Starts as the string "1", not null, so code that reads it before any assignment gets that
     * value.
     */
    public String qtyTemp ="1";
    public String docno;


}
