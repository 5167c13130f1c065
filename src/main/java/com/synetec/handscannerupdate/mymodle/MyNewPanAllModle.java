package com.synetec.handscannerupdate.mymodle;

/**
 * 查询到的所有的库存商品数据
 *
 */
public class MyNewPanAllModle {

	public String id;
	public String peiCode;
	public String peiId;
	public String whid;
	public String dis_fprice;
	public String peiName;			//品名
	public String guiGe;			//规格
	public String cheXing;			//车型
	public String unitname;
	public String brandname;		//品牌
	public String huoName;			//货位
	public String supplyname;
	public String cangName;			//仓库
	public String usedforsell;
	public String tuHao;			//图号
	public String my_img;
	public String vendorid;
	public String featurecodes;
	public String manufacturer_regex;
	public String adress;
	
	/**
	 * Quantities and amounts are strings; the profit and loss figures are stored as given, not
	 * computed here from book and counted values.
	 */
	public String zM_nums;			//账面数量
	public String pYK_nums;			//盘盈亏数量
	public String sP_nums;			//实盘数量
	
	public String zM_money;			//账面金额
	public String pYK_money;			//盘盈亏金额
	public String sP_money;			//实盘金额
	public String img_title;
	
	/**
	 * Left at the int default 0, the not-yet-counted state, until set.
	 */
	public int panState;				//盘点状态  ---- 0未盘点  1盘点中  2 盘过了
}
