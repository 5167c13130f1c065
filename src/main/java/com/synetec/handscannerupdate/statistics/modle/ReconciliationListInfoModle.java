/*
 * Carries one reconciliation record as plain public string fields, such as amounts, dates, state
 * and customer identifiers, with no methods or checks. Every field starts null until assigned.
 */
package com.synetec.handscannerupdate.statistics.modle;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a field makes older serialized instances unreadable.
 */
public class ReconciliationListInfoModle implements Serializable {
  public String creater;
  public String createtime;
  public String id;
  public String docno;//名称
  public String confirmname;//对账人
  public String confirmtime;//时间
  public String state;
  public String name;
  public String editname;
  public String edittime;
  public String remarks;

  public String paidamt; //待开票/已开票金额
  public String amt;//发票金额/售后金额
  public String customerxpartsid;
  public String xpartsid;
  public String dates;
  public String startdate;
  public String createdate;
  public String enddate;
  /**
   * Kept as text like every other field here, so callers must parse it before doing arithmetic and
   * must handle null or non-numeric values themselves.
   */
  public String noticecount;

  public String billtypename;
  public String currpaidamt;
  public String billtype;
  public String check_order_id;
  public String billamt;
  public String billno;
  public String rightMoney;
  public String money;
  public String leftMessage;
  public String isgroup;
  public String decsubjectname;
  public String decsubjectid;
  public String statename;
  public String open_trade_no;
  public String decamt;
  public String gathering_code;
  public String needpaidamt;
  public String details;
  public String createname;
  public String customerid;
  public String customername;
  public String billid;
}
