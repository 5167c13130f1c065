/*
 * Serializable holder of a flat set of public fields, read and written directly with no accessors
 * or checks. Amounts and rates such as tlamt, totalcost and taxrate are Strings, so callers must
 * parse them and handle null. Only details and returntype are ints, and they default to 0.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class DtPurPurchase implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization does not derive a version from the class shape. A stream
	 * written before a field was added still reads, with the new field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	public String vendorId;
	public String auditstate;
	public String btnname;
	public String customerid;
	public String dates;
	public String deliverName;
	public String deliverid;
	public String depreciateamt;
	public String detailname;
	public int details;
	public String docNo;
	public String empid;
	public String freighttype;
	public String freighttypename;
	public String id;
	public String intype;
	public String paymentName;
	public String paymentid;
	public String priorityid;
	public String refchain;
	public String remarks;
	public int returntype;
	public String sendid;
	public String state;
	public String statename;
	public String taxrate;
	public String taxtype;
	public String taxtypename;
	public String ticketno;
	public String tlamt;
	public String totalcost;
	public String totalfreightamt;
	public String vendorName;


}
