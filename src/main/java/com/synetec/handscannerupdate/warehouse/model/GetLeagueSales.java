/*
 * Serializable record of one sales document, holding number, amount, quantity, date, company,
 * several id fields and is_pick_up, all as public strings.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class GetLeagueSales implements Serializable {
    private static final long serialVersionUID = 1L;

    public String docno;
    public String amt;
    public String rentid;
    public String chainid;
    public String xpartsid;
    public String doc_id;
    public String company_name;
    public String doc_date;
    public String details;
    public String qty;
    public String is_pick_up;
}
