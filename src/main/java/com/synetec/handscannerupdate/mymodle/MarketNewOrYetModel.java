/*
 * Holds one sales order row as public String fields, mixing head data such as customer, payment,
 * delivery and department with line data such as product, quantity, price and amounts. It is
 * Serializable, so the whole row can be written with Java serialization. Numbers such as qty,
 * price and amt are Strings, so callers parse them before doing arithmetic and must expect null in
 * any field that was not filled.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class MarketNewOrYetModel implements Serializable{
	

	public String price;			//单价 
	public String returnqty;
	public String vendorid;
	public String cust_xpartsid;
	public String accname;
	public String creatername;		//销售员
	public String customername;
	public String prodcode;
	public String stkid;
	public String accid;
	public String empname;
	public String freightcode;
	public String hasexigence;
	public String dilivertypename;
	public String rowno;
	public String id;
	public String drowingno;
	public String logisticsid;
	public String featurecodes;
	public String qty;
	public String autamt;
	public String decamt;
	public String prodid;
	public String orprice;


	public String customertypename;
	public String logisticsname;
	public String receiverphone;
	public String receiver;
	public String customermobile;
	public String paymentid;
	public String paymentname;
	public String isintercept;
	public String state;
	public String customerid;
	public String storename;
	public String departmentid;
	public String departmentname;

	public String remarks;
	public String datesstring;
	public String empid;			//个人ID
	public String docno;			//单号
	public String deliverid;		//送货方式
	public String brandname;		//品牌
	public String delivername;		//送货方式
	public String amt;				//金额
	public String tlamt;			//金额


	public String print_remark;		//备注
	public String dates;			//开单时间
	public String batch;
	public String pay_flag;
	public String prodname;
	public String statename;		//扫单状态
	public String whid;
	public String deliveryaddr;

	/**
	 * Both creatername and creater are marked as the salesperson, but they are separate fields and
	 * neither is filled from the other.
	 */
	public String creater;			//销售员
	public String chain_name;
	public String spec;				//规格
	public String prodarea;			//产地
	public String chaintel;			//客户电话
	public String defaultimage;		//产品图片路径
	public String fitcar;			//车型


}
