/*
 * Summarises one purchase return document: number, dates, vendor, state, total, handler, payment
 * and delivery names.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class DtPurReturn implements Serializable {
    public String id;
    public String docno;
    public String dates;
    public String vendorid;
    public String vendorname;
    /**
     * An int that defaults to 0, a value outside the codes listed beside it.
     */
    public int state;//1-待审核，3-审核不通过, 5-审核中，7-已审核
    public String auditstate;
    public String stateName;
    public String tlamt;//合计金额
    public String empname;//经办人
    public String paymentname;
    public String delivername;
    public String datesstring;
    public String btnname;
}
