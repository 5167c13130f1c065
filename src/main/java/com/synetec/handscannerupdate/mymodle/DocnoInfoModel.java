/*
 * Serializable holder of twenty public string fields with no logic. Amounts such as tlamt, amt,
 * paidamt and decamt and dates such as dates and tdates stay as text, and vendname and vendorname
 * are separate fields that nothing keeps in step.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DocnoInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String vendname;
    public String vendorname;
    public String statename;
    public String docno;
    public String dates;
    public String ortlamt;
    public String tlamt;
    public String remarks;
    public String tdates;
    public String customername;
    public String amt;
    public String empname;
    public String voucherno;
    public String paidamt;
    public String paymentname;
    public String payaccount;
    public String proname;
    public String spendtype;
    public String itemdesc;
    public String decamt;
}
