/*
 * Serializable product record with string fields, including price and nowprice. It also has a
 * boolean isSelect flag that starts false and is set by whoever uses it.
 */
package com.synetec.handscannerupdate.delayedcoll.modle;

import java.io.Serializable;

public class DelayedCollYetSettledModle implements Serializable {
    public String id;
    public String featurecode;
    public String code;
    public String name;
    public String price;
    public String isupper;
    public String defaultimage;
    public String fqty;
    public String discount;
    public String nowprice;
    public String addressname;
    public String isdelete;
    public String failreason;
    public String fitcarname;
    public String spec;
    public String unitname;
    public String oe;

    public boolean isSelect;
}
