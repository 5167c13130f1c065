/*
 * Serializable carrier of expense detail data, with every field a public String and no declared
 * constructor, so all start null. ExpenseListInfoManAdapter and ExpenseListInfoManWorkFlowAdapter
 * read only manName, manMessage, manAgreeMessage and manTime to draw one review step per bean. The
 * other fields hold document, audit, return and workflow values as text, so callers parse numbers,
 * dates and lists themselves.
 */
package com.synetec.handscannerupdate.basis.expense.bean;

import java.io.Serializable;

//费用类型明细，单号  Bean
public class ExpenseListInfoBean implements Serializable {
    //"left":0-通过的不让修改，1-可以修改。
    //"top":0-通过的不让删除，1-可以删除

    public String manName;
    /**
     * Shown as the reviewer's opinion text in the review-step rows.
     */
    public String manMessage;
    /**
     * Empty or null hides the agree text view in both review-step adapters; any other value shows
     * it.
     */
    public String manAgreeMessage;
    /**
     * Shown as-is as the review time, so any formatting must happen before it is stored here.
     */
    public String manTime;
    public String serverid;
    public String mobile;
    public String workflowdata;
    public String state;
    public String roleid;
    public String statename;
    /**
     * Stored as a single String, so any list of photos has to be parsed from this text.
     */
    public String imgs;//照片数组
    public String returner;
    public String returnstate;
    public String receiverid;
    public String returname;
    public String returndate;
    public String refordercode;
    public String id;
    public String userid;
    public String username;
    public String name;
    public String data;
    public String checkname;
    public String checkdate;
    public String checkdesc;
    public String checkuserid;
    public String comment;
    public String preditPayIsAudit;
    public String imgurl;
    public String docno;
    public String occurrencedate;
    public String repcheckremark;
    public String readercount;
    public String nextNode;
    public String nodeid;
    public String flowid;
    public String flowname;
    public String rebuttxt;
    public String deparmentid;
    public String deparmentname;
    public String empid;
    public String empname;
    public String expensesid;
    public String expensesname;
    public String amt;
    public String remarks;
    public String djqty;
    public String tlamt;
    public String dates;
    public String platenumber;
    public String type;
    public String typeid;
    public String typename;
    public String objects;
    public String objectsid;
    public String reforderid;
    public String rentid;
    public String auditstate;
    public String auditer;
    public String auditname;
    public String auditdate;
    public String auditremark;
    public String repcheckdate;
    public String period;
    /**
     * Kept as text; parse before comparing counts.
     */
    public String auditorcount; // 当前审核人数
    public String ftype;
    public String ftypename;
    public String chainid;
    public String isdelete;
    public String creater;
    public String workflowstate;//oa流程审批状态
    public String creatername;
    public String creationdate;
    public String editer;
    public String editname;
    public String editdate;
    public String refbilltypeid;
    public String nodename;
    public String firstauditer;
    public String firstauditname;
    public String firstauditdate;
    public String firstremark;
    public String repcheckid;
    public String repcheckname;
    public String sender;
    public String sendername;
    public String senderdate;
    public String approvererremark;
    public String approvererdate;
    public String approvererid;
    public String approverername;
    public String billtypename;
    /**
     * Held as text, so checks must compare against the strings "0" and "1", not numbers.
     */
    public String top;
    public String left;
    /**
     * Set separately from id, which is a distinct field.
     */
    public String detailId; // detailid  点击界面需要的id
    public String billtype;
    public String mid;



    public String createdate;

    /**
     * One String, so a list of nodes must be parsed from it before use.
     */
    public String nodeList;//节点列表
}
