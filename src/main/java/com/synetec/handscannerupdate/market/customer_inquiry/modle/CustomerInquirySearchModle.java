/*
 * Carries one row of a customer inquiry search as plain public fields that callers read and write
 * directly, with no logic or checks of its own. Prices, quantities and counts are kept as text, so
 * any arithmetic needs parsing first, and every String starts null until assigned. It is
 * Serializable, so a whole row can go through Java serialization.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.modle;

import java.io.Serializable;

public class CustomerInquirySearchModle implements Serializable {

    public String brandname;
    public String consultprice;
    public String brandnameext;
    public String chainname;
    public String isdelete;
    public String drawingno;
    public String uniquemark;
    public String chainid;
    public String cansellqty;
    public String retailprice;
    public String wbcode;
    public String brandname_pycode;
    public String transferprice;
    public String timespan;
    public String limitprice;
    public String chainnameext;
    public String id;
    public String index_name;
    public String addressname_pycode;
    public String fitcarname;
    public String weight;
    public String rentid;
    public String xpartscompanyids;
    public String chainnamepy;
    public String featurecodes;
    public String packnumber;
    public String spec;
    public String pycode;
    public String lastpurtime;
    public String code;
    public String drawingnumbers;
    public String standbyprice2;
    public String whid;
    public String isimage;
    public String standbyprice3;
    public String standbyprice1;
    public String supplycode;
    public String supplyname;
    public String addressname;
    public String stocknum;
    public String lastpurprice;
    public String remark;
    public String batchprice;
    public String name;
    public String areanameext;
    public String productnamepy;

    /**
     * Separate from xpartscompanyids above; nothing in this class keeps the two in step.
     */
    public String xpartscompanyid;
    public String defaultcarname;
    public String defaultimage;
    public String unitname;
    public String wholesaleprice;
    public String picurl;
    /**
     * These two primitives start at 0 and false rather than null.
     */
    public int tagNative;
    public boolean isSelect;
}
