/*
 * Holds one packing-list record, and every quantity and id is kept as a string. Besides the data
 * fields it carries UI flags that the adapters read, such as isSelectSS for the document-number
 * checkbox. It also holds two nested lists of the same type, one for related document numbers and
 * one for batch codes, and implements Serializable.
 */
package com.synetec.handscannerupdate.market.pack_update.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackListInfoModle implements Serializable{
	public String whid;
	public String id;
	public String detailid;
	public String docid;
	public String refbillcode;
	public String packagecode;
	public String prodid;
	public String uniquecode;
	public String code;
	public String prodcode;
	public String prodname;
	public String spec;
	public String fitcar;
	public String drowingno;
	public String manufacturerregex;
	public String batchcode;
	public String drawingnumbers;
	public String position;
	public String qty;
	public String returnQty;
	public String backqtys;
	public String qtys;
	public String nailtime;
	public String creater;
	public String sendusername;
	public String prodarea;
	public String confirmqty;
	public String yetQty;
	public String yetQtyTemp;

	/**
	 * The list starts empty rather than null, so entries can be added to it at once.
	 */
	public List<PackListInfoModle> docnosList=new ArrayList<PackListInfoModle>();//单据号


	public String barcode;
	public String packageid;
	public String docno;

	public String mid;
	public String manufacturer_regex;
	public String featurecodes;
	public String createdate;
	public String sdstate;
	public String creatername;
	public String packName;
	public String pre_confirmqty;
	public String freightcode;
	public String freightcompanyname;

	/**
	 * The three packing counts default to the string 1.
	 */
	public String packnumber="1";
	public String packnumberValue = "1";
	public String packNums = "1";//包装数
	public boolean isSelect;
	public boolean isSelectPack;//是否选择装箱
	public boolean isSelectSS;//单号是否选中
	public String prod_details;
	public boolean isScanProd;//是否已经扫描了商品

	public List<PackListInfoModle> listBatchCodes = new ArrayList<>();
	public String defaultimage;


}
