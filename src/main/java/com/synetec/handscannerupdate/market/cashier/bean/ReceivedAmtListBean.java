package com.synetec.handscannerupdate.market.cashier.bean;

import java.io.Serializable;

public class ReceivedAmtListBean implements Serializable {
	public String amt;
	public String auditdate;
	public String billtype;
	public String cf_order_no;
	public String customername;
	public String docno;
	public String id;
	public String getAmt() { return amt; }
	public String getAuditdate() { return auditdate; }
	public String getBilltype() { return billtype; }
	public String getCf_order_no() { return cf_order_no; }
	public String getCustomername() { return customername; }
	public String getDocno() { return docno; }
	public String getId() { return id; }
}
