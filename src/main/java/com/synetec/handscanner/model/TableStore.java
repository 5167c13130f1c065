package com.synetec.handscanner.model;

public class TableStore {

    /**
     * stkid : 14
     * storename : 武汉中心店
     * fqty : 0
     * whid : 1
     * cansale : 可销售
     * isown : 本店
     * onlineqty : 0
     * usedforsell : 1
     * chainid : 15588570
     * famt : 0
     * purnotdepot : 2
     * fprice : 29
     * dis_fprice : 0
     * chainname : 武汉中心分店
     * whname : F仓
     */

    public String stkid;
    public String storename;
    public String fqty;
    /**
     * whid is an int, and famt and fprice are doubles. dis_fprice stays a String.
     */
    public int whid;
    public String cansale;
    public String isown;
    public String onlineqty;
    public String usedforsell;
    public String chainid;
    public double famt;
    public String purnotdepot;
    public double fprice;
    public String dis_fprice;
    public String chainname;
}
