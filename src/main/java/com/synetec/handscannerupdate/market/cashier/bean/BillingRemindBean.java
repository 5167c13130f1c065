/*
 * Serializable public-field record of one reminder bill: id, two audit date strings, bill name,
 * unpaid amount and document number.
 */
package com.synetec.handscannerupdate.market.cashier.bean;

import java.io.Serializable;

public class BillingRemindBean implements Serializable {
    public String id;
    public String auditdate;
    public String auditdate_f;
    public String billname;
    public String unpaidamt;
    public String docno;
}
