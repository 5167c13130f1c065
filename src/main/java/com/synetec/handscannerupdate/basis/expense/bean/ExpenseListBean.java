/*
 * Serializable row of an expense document list, carrying document number, type, period, state,
 * creator, edit, audit, first-audit, sender, approver, repcheck and return details. Every field is
 * a public String, so counts, dates, amounts and flags such as isdelete or auditorcount arrive as
 * text and have to be parsed before use. No constructor is declared, so the default one leaves
 * every field null until filled, and any field missing from the source data stays null.
 */
package com.synetec.handscannerupdate.basis.expense.bean;

import java.io.Serializable;

//费用单列表 Bean
public class ExpenseListBean implements Serializable {
    public String id;
    public String rowno;
    public String docno;
    public String ftypename;
    public String ftype;
    public String period;
    public String state;
    public String statename;
    public String workflowstate;

    public String empname;
    public String empid;
    public String chainid;
    public String remarks;
    public String isdelete;
    public String creater;
    public String creatername;
    public String creationdate;
    public String editer;
    public String editname;
    public String editdate;
    public String refbilltypeid;
    public String auditstate;
    public String auditer;
    public String auditname;
    public String auditdate;
    public String auditremark;
    /**
     * Text like every other field; parse it before doing arithmetic, and expect null when unset.
     */
    public String auditorcount;
    public String firstauditer;
    public String firstauditname;
    public String firstauditdate;
    public String firstremark;
    public String sender;
    public String sendername;
    public String senderdate;
    public String deparmentid;
    public String deparmentname;
    public String platenumber;
    public String imgurl;
    public String readercount;
    public String dates;
    public String approvererremark;
    public String approvererdate;
    public String approvererid;
    public String approverername;
    public String rebuttxt;
    public String serverid;
    public String tlamt;
    public String repcheckremark;
    public String repcheckdate;
    public String repcheckid;
    public String repcheckname;
    public String returner;
    public String returname;
    public String returndate;
    public String rentid;

}
