/*
 * Holds the header of one outbound work document as public fields, and is Serializable so it can
 * be passed as one object. Most values are text, while reftype is an int and two booleans track
 * whether the document is finished and whether a barcode was scanned.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power.modle;

import java.io.Serializable;

public class WarehouseWorkYCPowerModle
        implements Serializable {

    public String mid;//id
    public String chainid;

    public String rentid;

    public String refbillcode;//出库单号

    public String companyname;
    public String delivername;
    public String statename;//单据作业状态
    public String dts;
    public String returnqty;
    public int reftype;//1.出库单 3.其他出库
    public String empid;
    public String empname;

    public String state;
    public String details;
    public String qty;
    public String priorityname;
    public String deliveryareaname;
    public String timeoutnums;

    public String whname;
    public String whid;

    public String id;//详情id
    public String docno;

    public boolean isAccomplish;//true:完成,false:没完成
    public boolean booIsScan;//true:扫了条码
}
