/*
 * Serializable row holder with public fields. canSale is a double and isSelect an int, while fqty,
 * planqty, the limits and everything else are Strings. No serialVersionUID is declared, so the
 * runtime computes one from the class shape.
 */
package com.synetec.handscannerupdate.warehouse.model;

import java.io.Serializable;

public class SearchDtProduct implements Serializable {

	public String addressname;
	public String brandname;
	public double canSale;

	public String can_edit_stkid;
	public String code;
	public String defaultimage;
	public String drawingno;

	public String featurecodes;
	public String fitcarname;
	public String fqty;
	public String isimage;
	public String lastpurprice;

	public String lowerlimit;
	public String name;
	public String planqty;
	public String prodid;

	public String refbilltype;
	public String refdocno;
	public String refiorder;
	public String spec;

	public String stkid;
	public String storeName;
	public String storetaxrate;
	public String supplyid;

	public String upperlimit;
	public String whid;
	/**
	 * Begins at -1 rather than 0, so code can tell an untouched row from one explicitly set to 0.
	 */
	public int isSelect = -1;

}
