/*
 * Describes one warehouse document line for detail and scanning screens: source document keys,
 * product and location names, scanned and pending counts, barcode and box-code data, and two
 * nested lists for box-code and batch details. Counts are kept as Strings, so callers parse them
 * and must handle null. Both lists start empty rather than null, so code can add to or iterate
 * them at once.
 */
package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库类型集合  (获取详情之类)
 * 
 *
 */
public class MyGoDownModle {

	public String refbilltypeid;//原单据的类型，后台参数通用
	public String refcode;//原单据的编码，后台用这个字段查询对应的原单据
	public String refiorder;//原单据的产品 id ，产品信息
	public String huoName;
	public String adress;
	public String cangName;
	public String teZheng;
	public String cheXing;
	public String tuHao;
	public String peiCode;
	public String peiId;
	public String peiNums;
	public String id;
	public String whname;
	public String peiName;
	public String guiGe;
	public String drawingnumbers;
	public String qty;
	public String returnqty;
	public String vendorid;
	public String brandname;
	public String refchainid;
	public String manufacturer_regex;
	public String featurecodes;
	
	public String myBarcode;//我的条码
	public String barcodeflag;//--------是有值 没有值
	public String barCodeType;//---------条码类型
	public String uniqueCode;//---------唯一码
	public String myProdcode;//我的产品编码
	public String refoutwhstkidname;
	/**
	 * YiJianNums and daiJianNums are separate Strings, and nothing here keeps them in step with
	 * qty, so code that updates one must update the other.
	 */
	public String YiJianNums;//已扫码数量
	public String daiJianNums;//待扫码数量
	public String passbarcodeqty;//扫描输入数量 ->pickqtytemp
	public String batchcode;//批次码
	public String packnumber;//包装数量 
	public String box_code_count;//箱码条码数量
	public String box_code_qty;//箱码条码包含的明细数量 
	public String ycflag;//  异常
	public String qr_barcode;//二维码条码  长度
	public String fqty;//剩余数量 
	public String drawing;
	public String defaultimage;//产品图片信息
	public String isbatchcontrol;
	
	//订货详情内对对应明细
	public String batch;
	public String unitname;
	//箱码详情内对应明细
	public List<GoDownXiangModle> codeInfos = new ArrayList<GoDownXiangModle>();;
	//批次详情内对应明细
	public List<BatchSearchModle> batchCodeOnlys = new ArrayList<BatchSearchModle>();
}
