/*
 * Holds one row of a reconciliation list as public string fields, all null until assigned, with no
 * behaviour of its own; amounts and dates stay as text.
 */
package com.synetec.handscannerupdate.statistics.modle;

import java.io.Serializable;

public class ReconciliationListModle implements Serializable {
  public String endDate;
  public String startDate;
  public String docno;
  public String amt;
  public String statename;
  public String id;
  public String customerid;
  public String customername;
  public String createname;
  public String createtime;
  public String btnname;
}
