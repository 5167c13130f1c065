/*
 * Represents one bill line in a customer bill list, keeping most values as strings and two amounts
 * as doubles. Some fields are public and also wrapped by plain accessors, so either path reads the
 * same value; the private fields are reachable only through their accessors. Several getters
 * substitute a default when the field is null: an empty string for text fields, "0" for state and
 * "1" for iscanbalance. Callers using those getters never see null, while direct field reads and
 * the other getters can still return null.
 */
package com.synetec.handscannerupdate.statistics.modle.bean;

public class CustomerBillDetailBean {
	/**
	 * An int rather than text, so an unset id reads as 0, not null.
	 */
	private int id;
	private String name;// 单据名称
	private String creatername;// 创建人
	private String createdate;
	private String sdate;// 相差天数
	private String amt;// 金额
	/**
	 * Held as a double, so it defaults to 0.0 and cannot represent a missing value;
	 * CustomerDtSumBean keeps its realamt as a String.
	 */
	private double realamt; //实际单据金额
	private String rebateamt;// 返利
	private String currpaidamt;// 代付款/已付款
	/**
	 * Also a double defaulting to 0.0, while the same-named fields in CustomerDtSumBean and
	 * CustomerLSZBillDetailBean are Strings, so copying between them needs parsing or formatting.
	 */
	private double unpaidamt;// 实际结算
	private String docno;// 单号
	public String dates;// 日期
	private String ordertype;
	public String bt;
	public String sysbt;
	public String refbillid;
	public String refbillid1;
	public String accdocno;//对账号
	/**
	 * Starts false. Besides direct access, it is exposed through isOpenSwipe/setOpenSwipe, which
	 * bean-style tools see as a property named openSwipe.
	 */
	public boolean isOpenSwipe; // 是否打开滑动
	public String inssamt; // 分摊金额
	public String paidamt; // 已付款
	public String refmarks;
	public String outamt_p;
	private String creationdate;
	public String details;
	private String state;
	private String statename;
	private String iscanbalance;
	private String iscanbalancename;
	private String btnname;
	private String billtype;
	public String confirmdate;
	private String tlamt;// 调出/调入
	private String strtlamt;// 调出
	private String cf_order_no; // 商品单编号
	/**
	 * Starts false. Besides direct access, it is exposed through isChecked/setChecked as a
	 * property named checked.
	 */
	public boolean isChecked; // 是否选中
	public String chainname;
	public String refchainid;
	public String customername;
	private String customerid;//对应的客户id
	public String refcustomername;
	private String lock_reason;//锁单原因
	private String remarks;//说明
	private String billcode;//工单编号
	private int source=0;//判断是否是客户对账单进来的==0或者订单明细进来的
	/**
	 * Returns "" instead of null when no order number has been set, so callers can concatenate or
	 * compare it without a null check; the field itself stays null.
	 */
	public String getCf_order_no() {
		if( cf_order_no == null ) {
			return "";
		}
		return cf_order_no;
	}
	public void setCf_order_no(String cf_order_no) {
		this.cf_order_no = cf_order_no;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDates() {
		return dates;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getRefbillid1() {
		return refbillid1;
	}
	public void setRefbillid1(String refbillid1) {
		this.refbillid1 = refbillid1;
	}
	public String getSysbt() {
		return sysbt;
	}
	public void setSysbt(String sysbt) {
		this.sysbt = sysbt;
	}
	public String getRefbillid() {
		return refbillid;
	}
	public void setRefbillid(String refbillid) {
		this.refbillid = refbillid;
	}
	public String getAccdocno() {
		return accdocno;
	}
	public void setAccdocno(String accdocno) {
		this.accdocno = accdocno;
	}
	public String getInssamt() {
		return inssamt;
	}
	public void setInssamt(String inssamt) {
		this.inssamt = inssamt;
	}
	public String getPaidamt() {
		return paidamt;
	}
	public void setPaidamt(String paidamt) {
		this.paidamt = paidamt;
	}
	public String getRefmarks() {
		return refmarks;
	}
	public void setRefmarks(String refmarks) {
		this.refmarks = refmarks;
	}
	public String getOutamt_p() {
		return outamt_p;
	}
	public void setOutamt_p(String outamt_p) {
		this.outamt_p = outamt_p;
	}
	public String getDetails() {
		return details;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public String getConfirmdate() {
		return confirmdate;
	}
	public void setConfirmdate(String confirmdate) {
		this.confirmdate = confirmdate;
	}
	public String getChainname() {
		return chainname;
	}
	public void setChainname(String chainname) {
		this.chainname = chainname;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getRefchainid() {
		return refchainid;
	}
	public void setRefchainid(String refchainid) {
		this.refchainid = refchainid;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getBillcode() {
		return billcode;
	}
	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
	public String getSdate() {
		return sdate;
	}
	public void setSdate(String sdate) {
		this.sdate = sdate;
	}
	public boolean isOpenSwipe() {
		return isOpenSwipe;
	}
	public void setOpenSwipe(boolean openSwipe) {
		isOpenSwipe = openSwipe;
	}
	public String getRefcustomername() {
		return refcustomername;
	}
	public void setRefcustomername(String refcustomername) {
		this.refcustomername = refcustomername;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Unlike getDocno, this getter does no null substitution, so it returns null until setBillname
	 * is called.
	 */
	public String getBillname() {
		return billname;
	}
	public void setBillname(String billname) {
		this.billname = billname;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getTlamt() {
		return tlamt;
	}
	public void setTlamt(String tlamt) {
		this.tlamt = tlamt;
	}
	public String getCurrpaidamt() {
		return currpaidamt;
	}
	public void setCurrpaidamt(String currpaidamt) {
		this.currpaidamt = currpaidamt;
	}
	public double getUnpaidamt() {
		return unpaidamt;
	}
	public void setUnpaidamt(double unpaidamt) {
		this.unpaidamt = unpaidamt;
	}

	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * An unset bill type reads as "", so a call such as getBilltype().equals(x) does not throw on
	 * a fresh bean.
	 */
	public String getBilltype() {
		if(billtype==null){
			return "";
		}
		return billtype;
	}
	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}
	public String getBtnname() {
		return btnname;
	}
	public void setBtnname(String btnname) {
		this.btnname = btnname;
	}
	public String getIscanbalancename() {
		return iscanbalancename;
	}
	public void setIscanbalancename(String iscanbalancename) {
		this.iscanbalancename = iscanbalancename;
	}
	public String getLock_reason() {
		return lock_reason;
	}
	public void setLock_reason(String lock_reason) {
		this.lock_reason = lock_reason;
	}
	/**
	 * Maps null to "" on read. setDocno(null) still clears the field, and the next read again
	 * yields "".
	 */
	public String getDocno() {
		if(docno==null){
			return "";
		}
		return docno;
	}
	public void setDocno(String docno) {
		this.docno = docno;
	}
	/**
	 * Same null-to-empty rule as getDocno, applied to the creator name.
	 */
	public String getCreatername() {
		if(creatername==null){
			return "";
		}
		return creatername;
	}
	public void setCreatername(String creatername) {
		this.creatername = creatername;
	}
	public String getCustomerid() {
		return customerid;
	}
	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}
	/**
	 * Null state names read as "". This fallback is separate from getState, which uses "0".
	 */
	public String getStatename() {
		if(statename==null){
			return "";
		}
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	/**
	 * Falls back to "0" rather than "". A bean whose state was never set reads as "0" through this
	 * getter while the field remains null, so code comparing against "0" treats unset and "0"
	 * alike.
	 */
	public String getState() {
		if(state==null){
			return "0";
		}
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Falls back to "1" when unset, so a fresh bean returns "1" here. CustomerLSZBillDetailBean
	 * stores iscanbalance as an int defaulting to 0, so converting between the two changes the
	 * unset value.
	 */
	public String getIscanbalance() {
		if(iscanbalance==null){
			return "1";
		}
		return iscanbalance;
	}
	public void setIscanbalance(String iscanbalance) {
		this.iscanbalance = iscanbalance;
	}
	/**
	 * Declared after the accessors that use it. Java resolves fields regardless of their position,
	 * so moving this line changes nothing; it starts null like the other text fields.
	 */
	private String billname;
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	/**
	 * Null order types read as "", matching the rule in getDocno and getBilltype.
	 */
	public String getOrdertype() {
		if(ordertype==null){
			return "";
		}
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public String getCreationdate() {
		return creationdate;
	}
	public void setCreationdate(String creationdate) {
		this.creationdate = creationdate;
	}
	public String getStrtlamt() {
		return strtlamt;
	}
	public void setStrtlamt(String strtlamt) {
		this.strtlamt = strtlamt;
	}
	public String getRebateamt() {
		return rebateamt;
	}
	public void setRebateamt(String rebateamt) {
		this.rebateamt = rebateamt;
	}
	public double getRealamt() {
		return realamt;
	}
	public void setRealamt(double realamt) {
		this.realamt = realamt;
	}
}
