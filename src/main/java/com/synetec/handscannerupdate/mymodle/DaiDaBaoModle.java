/*
 * Represents one order line with its packing state as public fields: document and line ids,
 * product and stock details, ordered, packed, confirmed and returned quantities, stock-out state,
 * images and picker.
 */
package com.synetec.handscannerupdate.mymodle;

public class DaiDaBaoModle {
    public String docid;
    public String detailid;
    public String drpid;
    public String paymentid;
    public String deliverid;
    public String acccustomerid;
    public String issettle;
    public String docno;
    public String customerid;
    public String createrdate;
    public String doctype;

    public String rentid;
    /**
     * Quantities are kept as strings, so comparing qty with alreadyqty needs parsing; compared as
     * text, "10" sorts before "9".
     */
    public String qty;
    public String alreadyqty;
    public String confirmqty;
    public String returnqty;
    public String internaldescription;
    public String statename;
    public String prodname;
    public String prodcode;
    public String prodid;
    public String stkid;
    public String whname;
    public String accid;
    public String spec;
    public String unitname;
    public String mid;

    public String drowingno;
    public String packstate;//0未打包，1部分打包，2已完全打包

    public String pickusers;

    public String prodarea;
    public String is_finish_stkout;//是否完成了出库：0未完成，1已完成
    /**
     * The only boolean here; it starts false and, unlike the string fields, can never be null.
     */
    public boolean isSearchData;
    public String defaultimage;
    public String defaultimage_;//缩略图片
    public String storename;
    public String departmentid;
    public String storekind;
    public String pickusername;//拿货人
    public String is_normal_stkout;
    public String id;
    public String chainid;
    public String featurecodes;
    public String packnumber;
    public String fitcar;
    public String canpack;
}
