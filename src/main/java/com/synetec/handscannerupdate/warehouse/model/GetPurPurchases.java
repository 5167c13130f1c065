/*
 * Serializable record of one purchase document as listed, with number, vendor, totals, freight,
 * payment and state names; state is the only int field and sits beside its display text statename,
 * while amounts stay as strings.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class GetPurPurchases implements Serializable {
    private static final long serialVersionUID = 1L;

    public String btnname;
    public String id;
    public String docno;
    public String freighttypename;
    public String freighttype;
    public String totalfreightamt;
    public int state;
    public String vendorname;
    public String tlamt;
    public String statename;
    public String detailname;
    public String empname;
    public String paymentname;
    public String delivername;
    public String datesstring;
    public String vendorid;
}
