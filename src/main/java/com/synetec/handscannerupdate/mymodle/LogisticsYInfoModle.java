/*
 * Serializable holder of five public strings; behalfamt and freightmoney are text, not numbers,
 * and nothing checks them.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogisticsYInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String freightcompanyname;
    public String datesstring;
    public String freightcode;
    public String behalfamt;
    public String freightmoney;
}
