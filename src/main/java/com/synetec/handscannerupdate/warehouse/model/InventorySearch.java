/*
 * Public-field holder for one search row. fqty and the prices are Strings that need parsing before
 * any arithmetic, while prodid is an int that stays 0 when the source leaves it unset.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class InventorySearch {
     public String addressname;//货位
     public String brandname;//品牌
     public String code;
     public String name;
     public String spec;//规格
     public String storeName;//仓库
     public String drawingno;//图号


     public String defaultimage;
     public String dis_fprice;//零售价
     public String fitcarname;
     public String fprice;//平均成本价
     public String fqty;
     public String isimage;
     public int prodid;
     public String usedforsell;
     public String stkid;
     public String whid;
     public String vendorid;
     public String featurecodes;
}
