/*
 * Holds one item row of a document, mostly as public Strings, so quantities, counts and flags
 * arrive as text that callers must parse before doing arithmetic. Rows can nest: listProds holds
 * child rows of this same type, and a boolean visibility flag rides along with each row.
 */
package com.synetec.handscannerupdate.first.make.bean;

import java.util.ArrayList;
import java.util.List;

public class MakeDocnoInfoBean {
    public String rowno;
    public String prodid;
    public String chainid;
    public String completeqty;
    public String nullCompleteQty;
    public String tasksourcebilldocno;
    public String whid;
    public String barcode;
    public String packageqty;
    public String billcounts;
    public String unitname;
    public String confirmqty;
    public String name;
    public String code;
    public String packnumber;
    public String qty;
    public String spec;
    public String myconfirmqty;
    public String companyid;
    public String drawingno;
    public String drawingnumbers;
    public String defaultimage;
    /**
     * Starts true, so a new row counts as visible until something sets it false.
     */
    public boolean isVisible = true;
    public String featurecodes;
    public String isbarcode;
    /**
     * Starts as an empty list rather than null, so callers can add to it or loop over it without a
     * null check.
     */
    public List<MakeDocnoInfoBean> listProds = new ArrayList<>();
    public String fitcar;
    public String totalcount;
    public String unprocessedcount;
    public String userconfirmqty;
    public String prodarea;
    public String storename;
    public String rentid;
    public String totalqty;
    public String unprocessedqty;
    public String usercount;
    public String brandname;
    public String stkid;
    public String vendorname;
}
