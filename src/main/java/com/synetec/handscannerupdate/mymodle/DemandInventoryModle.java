/*
 * Serializable holder of fifteen strings plus four int fields named is...Visible and a boolean
 * isClick, with no logic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DemandInventoryModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int rather than a boolean, so it can hold any integer; like the other three is...Visible
     * ints, it starts at 0.
     */
    public int isCkVisible;
    public boolean isClick;
    public String state;
    public int isExVisible;
    /**
     * A String despite the is prefix, so it starts null rather than false.
     */
    public String isrelation;
    public int isReVisible;
    public String prodid;
    public String fitcarname;
    public String brandname;
    public String drowingno;
    public String defaultimage;
    public String prodname;
    public String price;
    public String productsource;
    public String rentid;
    public String chainid;
    public String productid;
    public String qty;
    public String relationid;
    public int isVisible;
}
