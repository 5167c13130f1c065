/*
 * Serializable holder of six public string fields with no logic; amt is kept as text rather than a
 * number.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CashierResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String amt;
    public String empname;
    public String dates;
    public String pos_channel;
    public String pay_channel;
}
