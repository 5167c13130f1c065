/*
 * Serializable holder of four public strings: OE, price, refname and MaterialUUID.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ProdMoreOEModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String OE;
    public String price;
    public String refname;
    public String MaterialUUID;
}
