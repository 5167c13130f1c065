/*
 * Serializable line holding product identity, spec, supplier, quantity and barcode data. The
 * fields qty, pickqtytemp and isbarcode are strings, so their counts and flags must be parsed or
 * compared as text.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

public class StockOutDetailInfoList implements Serializable {
    public String prodcode;
    public String stkid;
    public String prodname;
    public String spec;
    public String drowingno;
    public String unitname;
    public String supplyname;
    public String prodarea;
    public String fitcar;
    public String qty;
    public String pickqtytemp;
    public String barcode;
    public String prodid;
    public String mid;
    public String isbarcode;
}
