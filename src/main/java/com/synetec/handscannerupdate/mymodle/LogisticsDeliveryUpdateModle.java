package com.synetec.handscannerupdate.mymodle;

/**
 * 修改或新增物流运单
 * 
 *
 */
public class LogisticsDeliveryUpdateModle {
	/**
	 * optype alone has no default and stays null until set; every other field starts as an empty
	 * string, never null.
	 */
	public String optype;							//0 是新增 ， 1 是修改
	public String wuLiuDocno = "";					//物流单号( 运单号 ) --- ( 加单号 --- 物流单号被占用 )
	public String wuLiuName = "";					//物流名字 
	public String wuLiuId = "";						//物流ID  - 公司ID
	public String wuLiuPhone = "";					//物流电话
	public String wuLiuFei = "";					//物流运费
	public String daiShouFei = "";					//物流代收费
	public String daiDianFei = "";					//物流代垫费
	public String nums = "";						//件数
	public String weight = "";						//重量
	public String faHuoYuan = "";					//发货员
	public String faHuoYuanId = "";					//发货员的ID
	public String remark = "";						//备注
	public String takeTel = "";						//收货联系电话
	public String takeMobile = "";					//收货联系人手机
	public String takeAdress = "";					//收货地址
	
}
