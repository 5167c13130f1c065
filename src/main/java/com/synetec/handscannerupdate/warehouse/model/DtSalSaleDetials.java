/*
 * Serializable record of one sale detail line, with product code, name, price, quantity and
 * further descriptive fields, all held as public strings.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class DtSalSaleDetials implements Serializable {
    private static final long serialVersionUID = 1L;

    public String prodcode;
    public String prodname;
    public String price;
    public String qty;
    public String drowingno;
    public String fitcar;
    public String prodarea;
    public String spec;
}
