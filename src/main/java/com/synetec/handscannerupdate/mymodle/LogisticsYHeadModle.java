/*
 * Carries the header of one logistics waybill as plain public String fields with no behavior or
 * validation, and every field stays null until it is filled.
 */
package com.synetec.handscannerupdate.mymodle;

/**
 * 物流con 头部参数
 * */
public class LogisticsYHeadModle {

	public String id;
	public String docno;		//单号
	public String objtype;
	public String customername;	//客户
	public String linkname;		//客户联系人
	public String freightcompanyname;//物流公司
	public String statename;	//状态名字
	public String behalfamt;	//代收代付
	public String productprotectmoney;//产品保护费用
	public String freightmoney;		//物流运费
	public String state;		//状态
	public String datesstring;	//单号开单时间
	public String address;		//地址
	public String linkmanid;
	public String customerid;
	public String freightcompanyid;
	public String freightcompanphone;
	public String receiveaddress;
	public String packages;		//件数
	public String freightcode;
	public String telmobile;
	/**
	 * There are three separate image address fields, freight_image, freight_image1 and
	 * freight_image2, so code that reads them checks each one for null.
	 */
	public String freight_image2;	//图片地址
	public String freight_image;	//图片地址
	public String freight_image1;	//图片地址
	public String businessman;
	public String businessmanname;
	public String tel;
	public String mobile;
	public String weight;
	public String remark;
	public String dates;
	
}
