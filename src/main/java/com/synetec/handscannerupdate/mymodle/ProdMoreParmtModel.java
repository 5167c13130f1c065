package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class ProdMoreParmtModel implements Serializable{

	public String OE;//           OE_less
	public String proName;//简称    input_zhbh
	public String bullet;//项目     project
	public String OE_More;//OE_多
	public String prodId;//id
	public String refname;//refname
	public String pic;//图片显示当前总店是否沃修商城
	public boolean isBOM;//是否主子型
	public String bulletId;//bulletId    bom_sub_mainid
	public String bulletImg;

	public String guideprice;//BOM 需要传的参数 价格
	public String drawingno;//BOM 需要传的参数 图号


	public String  category_name_jy;
	public String  category_name;
	public String  category_code;
	public String  customerUUID;
	public String  vehicleId;
	public String  customerFitCarUUID;

	/**
	 * mainKeyUUID and bom_main_key_uuid are separate fields; setting one does not set the other.
	 */
	public String mainKeyUUID;//        bom_main_key_uuid
	public String bom_main_key_uuid;
	public String mainKey;//            main_key
	public String IsJYEPCData;//        0 : 捷影EPC数据  1 : BOM数据 <=1时 不需要传参数名
	public String VIN;//                如果是VIN码那么 入参为1，判断是VIN时要加入
	public String bom_table_suffix;//   bomTableSuffix   当VIN为1下
	public String GroupCode;//          groupCode         当VIN为1下
	public String brandId;//            bullet_id        项目ID
	public String MaterialUUID;//       MaterialUUID
	public String price;//    price
	public String default_icon;//图片    default_icon
	/**
	 * Left at the int default 0 until set.
	 */
	public int tag;//标识 当字符串 切车的时候需要用到
	public String oeId;//额外

	/**
	 * Leaves every string null and tag at 0.
	 */
	public ProdMoreParmtModel() {
	}

	/**
	 * The fourth argument is stored in brandId, not bulletId, so bulletId stays null after this
	 * constructor.
	 */
	public ProdMoreParmtModel(String OE, String proName, String bullet, String bulletId) {
		this.OE = OE;
		this.proName = proName;
		this.bullet = bullet;
		brandId = bulletId;
	}
}
