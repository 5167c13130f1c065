/*
 * Serializable holder of nine public strings with no logic; receiveamt and flag are text, so
 * callers parse any amount or flag value.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SettlementHeaderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String receiveamt;
    public String flag;
    public String bulletimg;
    public String platenumber;
    public String bullet;
    public String customername;
    public String mobileno;
    public String docno;
    public String dates;
}
