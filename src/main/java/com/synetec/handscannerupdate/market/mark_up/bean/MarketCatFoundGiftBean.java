/*
 * Serializable flat record of one product line, covering identity, stock, batch, vendor, pricing,
 * reference-document and warehouse-picking fields. Every field, quantities and prices included, is
 * a String. Callers must parse values before doing arithmetic and must handle null or blank
 * values, because nothing here sets defaults.
 */
package com.synetec.handscannerupdate.market.mark_up.bean;

import java.io.Serializable;

public class MarketCatFoundGiftBean implements Serializable {
	public String prodcode;
	public String prodname;
	public String id;
	public String mid;
	public String prodid;
	public String chainid;
	public String defaultimage;
	public String merge_product_info;
	public String fitcar;
	public String addressname;
	public String brandname;
	public String prodbarcode;
	/**
	 * realqty, confirmqty, fqty, qty, cancleqty, returnqty and lastqty are separate string
	 * quantities; this class derives none of them from another.
	 */
	public String realqty;
	public String metal_;
	public String storename;
	public String isoutstore;
	public String basisbatchcontrol;
	public String vendorid;
	public String vendorname;
	public String confirmqty;
	public String fqty;
	public String barcode;
	public String prodarea;
	public String stkid;
	public String unitname;
	public String batch;
	public String cur_usedforsell;
	public String isbatchcontrol;
	public String qty;
	public String cusnumcode;
	public String price;
	public String topreasonname;
	public String isstatename;

	public String rentid;
	public String ismodify;
	public String typename;
	public String whid;
	public String spec;
	public String cancleqty;
	public String vendorbalanceprice;
	public String r;
	public String rowcount;
	public String custprice;
	public String is_refuse;
	public String refuse_remarks;
	public String putonshelfqty;
	public String tagstate;
	public String lossnum;
	public String singleweight;
	public String refersname_;
	public String reftype;
	public String referscode;
	public String refdocno;
	public String refiorder;
	public String amt;
	public String custamt;
	public String featurecodes;
	public String featurecode;
	public String prinecost;
	public String prinecostamt;
	public String prodpacknumber;
	public String lastqty;
	public String drawingno;
	public String refbilltype;
	public String returnqty;
	public String remarks;
	public String refoutwhstkidname;
	public String refcurrentqty;
	public String ispass;

	/**
	 * These counts are strings like the rest, so an unset count reads as null rather than zero.
	 */
	public String wms_barcode_qty;//wms参数：完成拣货数量
	public String wms_tallyinggoods_qty;//wms参数： 光标位置（理货数量）（装车u扫码相符确定数量）
}
