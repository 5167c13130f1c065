package com.synetec.handscannerupdate.market.cashier.bean;

import java.io.Serializable;

public class ReceivedAmtListBean implements Serializable {
	private String amt;
	private String auditdate;
	private String billtype;
	private String cf_order_no;
	private String customername;
	private String docno;
	private String id;
	public String getAmt() { return amt; }
	public String getAuditdate() { return auditdate; }
	public String getBilltype() { return billtype; }
	public String getCf_order_no() { return cf_order_no; }
	public String getCustomername() { return customername; }
	public String getDocno() { return docno; }
	public String getId() { return id; }
}
