package com.synetec.handscannerupdate.market.print;

/**
 * 票据里面的零件实体类
 */
public class BillsPartsBean {

	public String drowingno;//图号
	public String name;//零件名称
	public String number;//数量
	public String price;//价格
	public String code;// 条码
	public String qty;//包装数
	public String vendorName;//供应商
	public String prodcode;//商品条码
	public String prodname;//商品名称
	public String prodarea;//产地
	public String storename;//仓库
	public String spec;//规格
	public String brandname;//品牌
	public String fitcar;//适用车型
	public String batch;//批次码
	public String stkid;//实际出库的批次.
	
	
	
	public BillsPartsBean() {
	}
	/**
	 * Sets only code, drawing number, name, number and price. Every other field stays null until
	 * assigned. Note that code comes before drowingno in the argument order.
	 */
	public BillsPartsBean(String code,String drowingno, String name, String number, String price) {
		this.code=code;
		this.drowingno = drowingno;
		this.name = name;
		this.number = number;
		this.price = price;
	}
	
}
