/*
 * Holds one batch balance row parsed from the "dt" table by InventoryQueryListModel, with flags
 * for check and scan state. detailid starts as "0", and batchcodenumNow is filled from
 * batchcodenum after parsing.
 */
package com.synetec.handscannerupdate.warehouse.mvp;

public class InventoryQueryListBatchCodeBean {
    public String batchid;
    public String batchstkid;
    public String batchnewstkid;
    public String inStkid;
    public String whid;
    public String starttime;
    public String batchcodenum;
    public String batch;
    public String detailid = "0";
    //	条码编号
    public String batchcode;
    public boolean isCheck;
    public boolean isScanStkid;
    public String outQty;
    public boolean isScanStkidPDA;
    public String actualbatchcodenum;
    //用于核销数量 判断数量0的
    public String batchcodenumNow;
    //批次是否是被新生成的
    public boolean isNewBatch;
}
