/*
 * Holds a sale date-time plus two name and address pairs, one for the refcompany and one for the
 * customer, all as public strings.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class YCBarCodeResultModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String saledatetime;
    public String refcompanyname;
    public String refcompanyaddress;
    public String customername;
    public String customeraddress;
}
