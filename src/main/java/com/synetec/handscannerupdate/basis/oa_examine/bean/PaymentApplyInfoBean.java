/*
 * Carries one payment record as public text fields, with no behaviour of its own; the fields
 * include amounts, states and references to source and locking documents. Numbers and dates are
 * stored as strings, so any arithmetic or comparison needs parsing first, and most fields are null
 * until set.
 */
package com.synetec.handscannerupdate.basis.oa_examine.bean;

public class PaymentApplyInfoBean {
	public String paymentid;
	public String docno;
	public String pycode;
	public String remarks;
	public String state;
	public String empid;
	public String creater;
	public String creationdate;
	public String isallcancel;
	public String auditdate;
	public String auditer;
	public String editer;
	public String statename;
	public String auditname;
	public String sysflag;
	public String issystem;
	public String paidamt;
	public String chainid;
	public String empname;
	public String rentid;
	public String creatername;
	public String editname;
	public String ga_tlamt;
	public String ga_amt;
	public String ga_rebateamt;
	public String period;// 期初
	public String outamt_g;// 货品余额
	public String outamt_p;// 采购单余额
	public String beginamt;
	public String editdate;
	public String newcreatename;
	public String newauditname;
	public String cf_trading_no;
	public String dates;
	public String vendorid;
	public String vendorcode;
	public String vendorname;
	public String famt;// 预付款
	public String isconfirm;// 确认状态
	public String confirmer;// 确认者
	public String confirmdate;// 确认时间
	public String voucherno;// 凭证号
	public String lockbybilldocno;// 被锁定单号
	public String refbilltypeid;// 被锁定单标识
	public String refbillid;
	public String refbillcode;// 来源单号
	/**
	 * The type is a text code such as "0" for a purchase receipt, so compare it as a string, not a
	 * number.
	 */
	public String refbilltype;// 来源单类型 0：采购入库；1：采购退货；2：销售出库；3：销售退货；
	public String debitid;// 费用二维码对应id
	public String iscanbalance;// 是否拉平
	public String isqrpayaccountname;// 是否签名
	/**
	 * Both flags are primitive, so they start false.
	 */
	public boolean isSelect;
	public boolean isVisible;
	public String is_purinvoicestr;
	public String is_purinvoice;
	public String doc_taxtype;
	public String doc_isadprice;
	public String lockreason; // 锁定原因/付款申请人
	public String issettle; // 是否拉平
	public String settleamt; // 拉平总金额
	public String id;
	public String financialstatements;// 金蝶编号
	public String prints;
	public String sysbt;
	public String bt;
	public String btname;
	public String logisticsnum;// 物流号
	public String oper;
	public String checkamt;
	public String curamt;
	public String curbalanceamt;
	public String departmentid;
	public String debitdocno; // 费用单号
	public String lockbybillid;// 被锁定单id
	/**
	 * A non-empty value marks this record as the reversing entry for the document named here.
	 */
	public String redocno; // 溯源单号(注意：冲账时的被冲账单（本单为冲账单）)  （就是说：如果这个字段有值，说明本单为冲账单）
	public String pur_sapcode;
	public String confirmname;
	public String ioflag;// 转售后付款标识
	public String pur_invoice;// 是否采购发票
	public String ispur;
	public String wbcode;
	/**
	 * Unlike most fields, amt and rebateamt start as empty strings, so reading them before
	 * assignment gives "" rather than null.
	 */
	public String amt = "";
	public String rebateamt = "";
}
