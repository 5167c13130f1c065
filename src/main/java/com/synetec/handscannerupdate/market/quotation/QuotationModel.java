/*
 * Serializable row of thirteen public string fields, with ids, names, totals, dates and state all
 * kept as raw strings and no behaviour of its own.
 */
package com.synetec.handscannerupdate.market.quotation;

import java.io.Serializable;

/**
 * 报价单（列表一行）
 */
public class QuotationModel implements Serializable {
	public String id;
	public String docno;
	public String customerid;
	public String customername;
	public String autamt;
	public String creatername;
	public String paymentname;
	public String delivername;
	public String logisticsname;
	public String details;
	public String tlqty;
	public String dates;
	public String state;
}
