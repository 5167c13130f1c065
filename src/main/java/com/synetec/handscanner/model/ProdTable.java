/*
 * Product row whose fqty and onlineqty quantities are strings, while supplyid and whid are ints
 * that default to 0.
 */
package com.synetec.handscanner.model;

public class ProdTable {
    public String code;
    public String name;
    public String fitcarname;
    public String supplyname;
    public String addressname;
    public String storename;
    public String fqty;
    public String onlineqty;
    public int supplyid;
    public int whid;
}
