package com.synetec.handscannerupdate.market.print;

import java.util.ArrayList;

/**
 * Data for one printed bill. Amounts and counts are held as strings, and parts starts as an empty
 * list rather than null.
 */
public class BillsPrintBean {

	public String companyName;//公司名
	public String companyTel;//公司电话
	public String printTime;//打印时间
	public String id;//id
	public String docno;//单号
	public String packages;//数量
	public String allQty;//包装后的总数
	public String fqty;//总数
	public String customerName;//客户名称
	public String customerTel;//客户电话
	public String connectremarks;//联系地址
	public String merchantRemark;//客户备注
	public String connecttel; // 联系人电话
	public String connecname;//联系人

	/**
	 * Selects the print style: 1 for thermal receipt printing, 2 for plain bill printing.
	 */
	public int tag;//1热敏票据打印，2普通票据打印
	public String allDetails;//明细
	public String tatalPrice;// 总的金额
	public String receivablePrice;// 实收金额
	public String pickupdata;// 提货日期
	
	public String remark;// 备注
	//收获信息：
	public String linkmanname;//收获人姓名
	public String receivname;//收货人姓名
	public String delivery;//收货人电话
	public String shippingaddr;//收货人地址
	
	//发货信息
	public String cfsname;//发货物流商人姓名
	public String creatername;//创建人名字
	public String cfstel;//发货物流商人电话
	public String sfcaddr;//发货物流商人地址

	public String shippers;//配送商名字
	public String pickingNamel;//拣货员名字
	
	
	
	//运货信息单
	public String logisticsdocno;//运输编号
	public String freighttype;//运算方式
	public String deliveryunit;//快递单位
	public String freight;//运费
	/**
	 * gathering_url is the QR image link. nocheck_gathering_url is the link used for the
	 * three-part print.
	 */
	public String gathering_url;//图片链接（二维码）
	public String nocheck_gathering_url;//图片链接3联打印
	
	public String remarks;//配送商备注(发给物流商的备注)
	public String settlement;//结算方式
	public String behalfamt;//应收货款
	public String freightcompanyname;//运算公司
	public String freightcompanphone;//运算公司电话
	public String detail_url;//销售单地址

	public String discountPrice;//折扣金额
	public String sendArea;//发货区域
	public String whName;//发货仓库
	public String pickername;//拣货人
	public String goodstype;//货物类型；
	public String ssdocnos;
	
	/**
	 * Defaults to one copy when not set.
	 */
	public int printNums=1;//打印份数
	//零件对象
	public ArrayList<BillsPartsBean> parts = new ArrayList<BillsPartsBean>();
	
	
}
