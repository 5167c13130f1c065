package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 *
 * 发货单打印参数
 */
public class PrintInfoModle implements Serializable{
	/**
	 * Fixed at 1; changing it makes copies serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// 单号
	public String docno = "";
	// 编号
	public String packageid;
	public String customerpackagerownumber;
	public String receivemobile;
	// 收货人
	public String receiver;
	public String regionname;
	// 物流区域
	public String logisticareaname;
	// 物流公司
	public String freightcompanyname;
	// 包装类型
	public String packagetypename;
	// 客户名称
	public String keName = "";
	// 户主
	public String shortname = "";
	//数量
	public String qty = "0";
	//数量
	public String qtyAll = "0";
	//配货详情
	public String prod_details = "0";
	// 箱号
	public String xiangHao = "";
	// 连锁
	public String chainname = "";
	// 送货方式
	public String deliver_typename;
	// 客户代收费
	public String behalfamt = "";
	// 客户名称
	public String customername = "";
	public String pycode = "";
	// 目的地
	public String arrivalplace = "";
	
	// 客户电话
	public String tel = "";

	// 客户地址
	public String adress = "";
	// 收货地址
	public String deliveryaddress = "";
	/**
	 * Fields declared without an initialiser, like this one, stay null until set.
	 */
	public String deliveryareaname;
	
	// 用户
	public String userName = "";
	// 时间
	public String time = "";
	
	// 客户电话
	public String mobile = "";

	// 物流
	public String wuLiuName = "";
	// 物流电话
	public String wuLiuPhone = "";
	
	// 箱总数
	public String xiangNums = "1";
	// 当前所在箱子位置
	public String xiangNowPosition = "0";
	// 备注
	public String remark = "";
	public String docRemarks;
	// 客户代收代付费
	public String behalfcusdelgoods;
	// 销售员名字
	public String salemanname;
	public String salemobile;
	//仓库名
	public String whname;
	//单据编码
	public String refbillcodes;
	//顶层单据编码
	public String toprefbillcode;
	//连锁
	public String refchaincompanyname;
	//联系人
	public String linkman;

	public String logisticsAddr;
	public String routename;//路线

	//是否代收货款
	public String mpaymentname;
}
