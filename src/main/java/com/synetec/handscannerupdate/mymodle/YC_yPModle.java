/*
 * Holds three price levels, a store name and a quantity for one product, all as unparsed public
 * strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class YC_yPModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String standbyprice1;
    public String wholesaleprice;
    public String retailprice;
    public String storename;
    public String qty;
}
