package com.synetec.handscannerupdate.mymodle;

/**
 * 接口返回的所有的盘点单列表。 盘点单
 *
 *        checkstate即对应                                0  未盘点； 1 盘点中；2 盘点过了；
 */
public class NewPanAllModle {

	public String id;
	public String whid;
	public String prodid;
	public String usedforsell;		//启用条码0 不启用1启用2都启用
	public String prodcode;
	public String prodname;
	public String dis_paperamt;
	public String realqty0;			//标准盘点单 服务器不处理 空
	public String mrealqty;			//实盘总数量
	public String minusamt; 		//盘亏金额
	public String realamt; 			//实盘金额
	public String paperamt; 		//账面金额
	public String paperprice;		//账面单价
	/**
	 * qty and paperqty are both marked as book quantity and are stored separately.
	 */
	public String qty; 				//账面数量
	public String minusqty;			//盘亏数量
	public String paperqty;			//账面数量
	public String realqty;			//实盘数量
	public String realprice;		//实盘单价
	public String defaultimage;		//图片路径
	public String price;			//单价
	public String amt;				//金额
	/**
	 * Same 0/1/2 codes as the int panState below, but nothing here keeps the two in step.
	 */
	public String checkstate;		//0未盘点1盘点中2盘点过
	public String stkname;			//仓库名称  	(库位) ->仓库
	public String dis_realamt; 		//含税实盘金额
	public String storename; 		//货位名字	============stocktaking_detail
	public String unitname;			//单位名称
	public String isbarcode;		//0单条条码1云仓码(同一图号，规格，品牌，具有多剩余数量)【扫描出多个相同条码】2优仓码3优仓+4朋仓码
	public String whname;			//仓库
	public String barcode;			//条码
	public String rentid; 			//租户识别
	public String chainid;
	public String customerid;
	public String enginename;		//车型
	public String fitcar;
	public String mid;				//主单ID		============stocktaking
	public String vendorid;			//厂商ID
	public String remarks;			//说明
	public String dates;			//日期时间
	public String startcheckdate;	//开始盘点时间
	public String endcheckdate;		//结束盘点时间
	public String name;
	public String dis_fprice;		//图片标题
	public String featurecodes;		//图片file
	public String manufacturer_regex;//品牌
	public String depid;			//部门
	public String brandname;		//品牌名称
	public String retailprice;		//零售价
	public String stkid;			//仓库ID	============stocktaking_detail---------null
	/**
	 * drowingno and drawingnumbers are both marked as drawing number.
	 */
	public String drowingno;		//图号
	public String drawingnumbers;	//图号
	public String ftypename;
	public String prodarea;
	public String spec;
	public String supplyname;

	/**
	 * Left at the int default 0, the not-yet-counted state, until set.
	 */
	public int panState;			//盘点状态  ---- 0未盘点  1盘点中  2 盘过了
}
