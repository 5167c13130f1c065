/*
 * Serializable holder of sixteen public string fields with no constructor or logic, so every field
 * starts null and is assigned one by one; money and discount_money are text, leaving their format
 * to whoever fills them.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class LogsticPSInfoCusDetailParmtModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String money;
    public String cust_id;
    public String plan_id;
    public String discount_money;
    public String rentid;
    public String chainid;
    public String xid;
    public String bill_info;
    public String plan_docno;
    public String from_app;
    public String cust_xid;
    public String creator;
    public String remark;
    public String user_code;
    public String user_name;
    public String cust_name;
}
