/*
 * A plain holder of public String fields; XBInfoAdapter reads prodcode, prodname, spec and qty
 * from it for each row.
 */
package com.synetec.handscanner.util;

/**
 * 箱包信息：主表(收货、物流、打包人)与明细(配件、数量)共用
 */
public class XBInfoModle {
    public String packagecode;
    public String receiver;
    public String receivemobile;
    public String customeraddr;
    public String logisticsname;
    public String logisticsphone;
    public String freightcode;
    public String packusername;
    public String nailtime;
    public String cnt;
    public String qty;
    public String prodcode;
    public String prodname;
    public String spec;
}
