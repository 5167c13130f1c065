/*
 * Plain product record whose fields are all strings, including numeric-looking ones such as price,
 * fqty and discount. Unlike the sibling holders it does not implement Serializable, so it cannot
 * go into an Intent as a Serializable extra.
 */
package com.synetec.handscannerupdate.delayedcoll.modle;

public class DelayedCollProdInfoModle {

    public String id;
    public String name;
    public String brandname;
    public String code;
    public String spec;
    public String typeid;
    public String remarks;
    public String typename;
    public String price;
    public String fqty;
    public String unitname;
    public String ismain;
    public String isupper;
    public String serviceremarks;
    public String prodstatus;
    public String statename;
    public String fqtycycle;
    public String discount;
    public String addressname;
    public String defaultimage;
    public String featurecode;
    public String fitcarname;
    public String picurl;
    public String oe;
}
