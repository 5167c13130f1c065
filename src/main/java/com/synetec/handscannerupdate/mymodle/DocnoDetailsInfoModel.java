/*
 * Serializable holder of twenty-one public string fields with no logic or validation. Quantities
 * and amounts such as qty, price, diffamt, amt, rebateamt and tlamt are stored as text, so any
 * arithmetic needs the caller to parse them and handle null or malformed values.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DocnoDetailsInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String defaultimage;
    public String prodcode;
    public String prodname;
    public String drawingno;
    public String fitcarname;
    public String addressname;
    public String brandname;
    public String qty;
    public String orprice;
    public String price;
    public String diffamt;
    public String expensesname;
    public String djqty;
    public String amt;
    public String invoice;
    public String objects;
    public String refbillcode;
    public String ordername;
    public String rebateamt;
    public String tlamt;
    public String reftypename;
}
