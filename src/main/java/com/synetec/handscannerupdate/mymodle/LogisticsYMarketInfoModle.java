/*
 * Serializable holder of four public strings with no logic; autamt is kept as text.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogisticsYMarketInfoModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String id;
    public String paymentname;
    public String autamt;
}
