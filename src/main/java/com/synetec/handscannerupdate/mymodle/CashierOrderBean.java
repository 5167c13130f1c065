/*
 * Serializable holder of eight strings plus an isSelected flag that starts false, so a new
 * instance is unselected; amounts such as money stay as text.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class CashierOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cust_name;
    public String docno;
    public String dates;
    public String un_balanced_money;
    public boolean isSelected;
    public String customerid;
    public String money;
    public String id;
    public String bill_type;
}
