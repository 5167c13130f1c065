/*
 * Serializable record of one stock-check detail line; id is the only int field and the rest are
 * strings, so quantities such as realqty and paperqty must be parsed before use.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class DtStkCheckDetials implements Serializable {
    private static final long serialVersionUID = 1L;

    public String prodCode;
    public String prodName;
    public String drowingNo;
    public String realqty;
    public String storename;
    public String stkid;
    public String paperqty;
    public String dis_paperamt;
    public int id;
    public String qty;
    public String minusamt;
    public String prodId;
    public String barCode;
}
