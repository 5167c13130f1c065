/*
 * Flat holder of public String fields for one detail line, with no constructor logic, accessors or
 * validation. It does not implement Serializable, unlike several classes beside it, so it cannot
 * go into a Java serialization stream. Every field, including qty, price and amt, is text and
 * starts null.
 */
package com.synetec.handscannerupdate.warehouse.model;

public class DtPurPurchaseDetials {

	public String amt;
	public String brandname;
	public String can_edit_stkid;
	public String custprice;
	public String defaultimage;
	public String drowingNo;
	public String featurecodes;
	public String fitcarname;
	public String prodId;
	public String prodName;
	public String prodFullname;
	public String id;
	public String price;
	public String priceHidden;
	public String prodArea;
	public String prodCode;
	public String qty;

	public String reason;
	public String reasonname;
	public String refbilltype;
	public String refdocid;
	public String refdocno;
	public String refiorder;
	public String remarks;
	public String return_imgs;
	public String spec;
	public String state;
	public String stkid;
	public String storeName;
	public String storetaxrate;
	public String whid;
}
