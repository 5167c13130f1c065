/*
 * Holds reconciliation header data for one customer, covering amounts, fee fields, contact numbers
 * and a date range, as public string fields with no logic.
 */
package com.synetec.handscannerupdate.statistics.modle;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so changing the field list changes the
 * derived identifier and stops previously serialized objects from being read.
 */
public class ReconciliationModle implements Serializable {

  public String docno;
  public String id;
  public String amt;
  public String cusId;
  public String cusName;
  public String linkname;
  public String tel;
  public String mobileno;
  public String url;
  public String tel1;
  public String mobile;
  public String mobileno2;
  public String address;
  public String acc_name;
  public String accid;
  public String need_pay_amt;
  public String bill_count;
  public String customer_handling_fee;
  public String cf_borne_handling_fee;
  public String ismainreceipt;
  public String decamt;
  public String ismaincontactman;
  public String enddate;//结束日期
  public String startdate;//开始日期
  public String mid;
  public String money;
  public String pay_amt;
  public String ismansettlement;
}
