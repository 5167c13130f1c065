package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that builds sale-order detail requests for the product held in ziYouPeiNowModle. The add,
 * league-add, exigence-add and edit calls all read order header values from
 * SharedPreferencesHelper.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener, PopupSelectObjectResult,
		OnRefreshLoadMoreListener,
		DrawMarkCallback.IMarkProdStockoutRegisterCallback ,DrawMarkCallback.IOnPupDismiss,
		DrawMarkCallback.IScreenCallback ,DrawMarkCallback.IMarkSearchOrderCallback,View.OnTouchListener{
	/**
	 * Dialog, quantity and price of the last edit request, kept on the activity as well as handed
	 * to the GetXiuPeis callback.
	 */
	AlertDialog dialogTemp;
	/**
	 * Same as above for the last add request made by getTianPeis.
	 */
	AlertDialog dialogTempPeis;
	String numsTemp;
	String numsTempPeis;
	String picXiaoShouTemp;
	SharedPreferencesHelper sp;
	String xiaoPicTemp;
	ZiYouPeiModle ziYouPeiNowModle;
	ZiYouPeiSAG ziYouPeiSAG;
	/**
	 * Price-limit passwords. Only the first non-empty one of pw1, pw2, pw3 is ever sent with a
	 * request.
	 */
	String pw1;
	String pw2;
	String pw3;
	/**
	 * getXiuPeis edits the line at index 0, so this list must not be empty before that call.
	 */
	ArrayList<JudgeHaveMidModel> isJudgeHaveModles=new ArrayList<>();
	/**
	 * getTianMengPeis reads vendor, brand and unit from index 0, so it needs at least one entry.
	 */
	ArrayList<PeiLianMengInfoModle> peiLianMengInfos=new ArrayList<>();
	/**
	 * Batch rows sent as batchCodeJson by the add and edit calls. An empty list sends "[]".
	 */
	List<MarketCatBean> listBatch=new ArrayList<>();

	/**
	 * Adds the current product as a sale-order line (AddSaleOrderDetial). The try block is needed
	 * because URLDecoder.decode(String, String) declares UnsupportedEncodingException.
	 */
	public void getTianPeis(String nums, String picXiaoShou, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate, final IGetAddProdSucess iGetAddProdSucess,String type){
		try {
			// The tax rate is a fraction, so 13% arrives as 0.13. Anything above 1 is rejected and
			// 1 itself is allowed. The check runs before showLoadDialog, so a rejected rate leaves
			// no loading dialog open.
			if(MyIntegerUtils.parseDouble(storetaxrate)>1){
				ToastUtil.showmToast(this,"税率不能大于100");
				return;
			}
			showLoadDialog();
			numsTempPeis = nums;
			picXiaoShouTemp = picXiaoShou;
			dialogTempPeis = dialog;
			// This local helper shadows the sp field for the rest of this method.
			SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatHandProdActivity.this);
			MyLogUtils.d("MarketCatHandProdActivity getTianPeis()  运费类型："+sp.getString("str_yunfei_leixing"));
			Paramats paramats = new Paramats("AddSaleOrderDetial", this.mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("mid", sp.getString("danId"));
			paramats.setParameter("customerId", sp.getString("keId"));//客户
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
			paramats.setParameter("qty", nums);//商品数量
			paramats.setParameter("price", picXiaoShou);
			paramats.setParameter("orprice", picXiaoShou);
			paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式
			paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
			paramats.setParameter("departmentname", sp.getString("str_department"));//部门
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
			paramats.setParameter("empId", sp.getString("empId"));
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
			paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
			paramats.setParameter("taxtype", sp.getString("taxtype"));
			paramats.setParameter("decamt",sp.getString("zeRangMoney") );
			paramats.setParameter("deliverid", sp.getString("songId"));//送货人ID
			paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
			// Address, remark and logistics name are stored URL-encoded and are decoded here
			// before sending.
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地点
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
			paramats.setParameter("logisticsid", sp.getString("wuId"));
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
			// Precedence is cost-price limit, then system limit, then sale-price limit, and at
			// most one is sent.
			if (!StringUtil.isEmpty(pw1)) {
				paramats.setParameter("pwdSaleLimitCostPrice",pw1);
			} else if(!StringUtil.isEmpty(pw2)){
				paramats.setParameter("pwdSysLimit",pw2);
			}  else if(!StringUtil.isEmpty(pw3)){
				paramats.setParameter("pwdSaleLimitPrice",pw3);
			}
			paramats.setParameter("isGetQty","1");
			paramats.setParameter("storetaxrate",storetaxrate);
			// A product from the user's own chain is marked local. Otherwise the owning chain's
			// id, price and warehouse go along as refchain fields.
			if(StringUtil.isSame(mUser.chainid,ziYouPeiNowModle.chainid)){
				paramats.setParameter("islocal", "1");
			}else {
				paramats.setParameter("islocal", "0");
				paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
				paramats.setParameter("refchainfprice", ziYouPeiNowModle.getFprice());
				paramats.setParameter("refchainwhid", ziYouPeiNowModle.getWhid());
			}
			// A non-null callback means the delivery mode comes from the type argument instead of
			// the stored isdirectcustomer value.
			if(iGetAddProdSucess!=null){
				paramats.setParameter("isEditChainidType","1");
				// Only "1" (direct) and "2" (branch delivery) set the flags. Any other type sends
				// neither isdirectcustomer nor subsendflag.
				switch (type){
					case "1":
						paramats.setParameter("isdirectcustomer","1");
						paramats.setParameter("subsendflag", "0");
						break;
					case "2":
						paramats.setParameter("isdirectcustomer","0");
						paramats.setParameter("subsendflag", "1");//分公司送
						break;
				}
			}else {
				// Stored value "2" maps to isdirectcustomer 0 with subsendflag 1. Empty or unknown
				// values fall through to self-delivery, with both flags 0.
				if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
					paramats.setParameter("isdirectcustomer", "0");
					paramats.setParameter("subsendflag", "0");
				} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
					paramats.setParameter("isdirectcustomer", "1");//直发
					paramats.setParameter("subsendflag", "0");
				} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
					paramats.setParameter("isdirectcustomer", "0");//分公司送
					paramats.setParameter("subsendflag", "1");
				} else {
					paramats.setParameter("isdirectcustomer", "0");//自送
					paramats.setParameter("subsendflag", "0");
				}
			}
			List<Map<String, Object>> listmap = new ArrayList<>();
			for (int i = 0; i < listBatch.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("batch", listBatch.get(i).batch);
				map.put("startdate","");
				map.put("batchcodenum", listBatch.get(i).qty);
				// Every batch row repeats the product, warehouse and order id of the line being
				// added.
				map.put("proid", ziYouPeiNowModle.getProdid().toString());
				map.put("mid", sp.getString("danId"));
				map.put("whid", ziYouPeiNowModle.getWhid().toString());
				map.put("prodcode", ziYouPeiNowModle.getCode());
				map.put("batchcode", listBatch.get(i).batchcode);
				map.put("batchstkid", listBatch.get(i).stkid);
				// A batch without its own price takes the line's sale price. For example, a batch
				// price of "" or "0.00" with picXiaoShou "25" sends "25".
				if(StringUtil.isEmpty(listBatch.get(i).price)||MyIntegerUtils.parseDouble(listBatch.get(i).price)==0){
					map.put("price",picXiaoShou);
				}else {
					map.put("price",listBatch.get(i).price);
				}
				map.put("detailid", listBatch.get(i).detailid);
				// The isSelect flag is sent as "1" or "0", so unselected batches are still
				// included in the JSON.
				map.put("isselected", listBatch.get(i).isSelect?"1":"0");
				listmap.add(map);
			}
			paramats.setParameter("batchCodeJson", JSON.toJSONString(listmap));
			paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));
			// The callback gets the same dialogs, quantity, price, tax rate and type used to build
			// this request.
			new ApiCaller2(new GetTianPeis(MarketCatHandProdActivity.this,dialog, nums, picXiaoShou,
					ziYouPeiNowModle.getProdid().toString(),dialogPwd,storetaxrate,iGetAddProdSucess,type)).entrace(Constant.getErpUrl(MarketCatHandProdActivity.this), paramats, this, false);

		}catch (Exception e){
		}
	}
	/**
	 * Passing an implementation to getTianPeis switches it to type-driven delivery flags.
	 */
	public interface IGetAddProdSucess{
		void sucess();
	}
	/**
	 * Adds a league-supplier product line (SalesOrderAction.InsertLeagueProductDetail). Unlike the
	 * other calls, it also sends the product's descriptive fields and receiver details.
	 */
	public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate){
		// The same 0 to 1 tax-rate bound as getTianPeis, checked before the loading dialog is
		// shown.
		if(MyIntegerUtils.parseDouble(storetaxrate)>1){
			ToastUtil.showmToast(this,"税率不能大于100");
			return;
		}
		showLoadDialog();
		SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
		Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", this.mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerId", sp.getString("keId"));//客户
		paramats.setParameter("paymentId", sp.getString("jieId"));//结算方式
		paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
		paramats.setParameter("departmentname", sp.getString("str_department"));//部门
		paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
		paramats.setParameter("empId", sp.getString("empId"));
		paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
		paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
		paramats.setParameter("decAmt",sp.getString("zeRangMoney") );
		paramats.setParameter("deliverId", sp.getString("songId"));//送货人ID
		// Address, remark and logistics name are sent as stored, without the URL decoding the
		// other add calls apply.
		paramats.setParameter("deliveryAddr", sp.getString("adress"));//送货地点adress
		paramats.setParameter("remarks", sp.getString("remark"));//备注remark
		paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
		paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
		paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
		paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
		paramats.setParameter("mid", sp.getString("danId"));
		paramats.setParameter("logisticsId", sp.getString("wuId"));
		paramats.setParameter("logisticsName", sp.getString("wuName"));
		paramats.setParameter("receiver", sp.getString("shouHuoRen"));//收贷人
		paramats.setParameter("receiverPhone", sp.getString("shouHuoPhone"));//收贷电话
		paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
		paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
		paramats.setParameter("prodCode", ziYouPeiNowModle.getCode());//条码
		paramats.setParameter("prodName", ziYouPeiNowModle.getName());//商品名称
		paramats.setParameter("fitcar",ziYouPeiNowModle.getFitcarname());//适用车型
		paramats.setParameter("spec", ziYouPeiNowModle.getSpec());//规格
		paramats.setParameter("drowingNo", ziYouPeiNowModle.getDrawingno());//图号
		// Vendor, brand and unit come from the first league info entry.
		paramats.setParameter("vendorId",peiLianMengInfos.get(0).getMyprodvendorid());//供应商
		paramats.setParameter("qty", nums);//添加数量
		paramats.setParameter("orPrice", picXiaoShou);
		paramats.setParameter("price", picXiaoShou);
		// The purchase price is sent only when one was entered.
		if (!StringUtil.isEmpty(jinJia)) {
			paramats.setParameter("purPrice",jinJia);//进价
		}
		paramats.setParameter("brandName",peiLianMengInfos.get(0).getBrandname());//品牌
		paramats.setParameter("unitName",peiLianMengInfos.get(0).getUnitname());//单位
		paramats.setParameter("prodArea", ziYouPeiNowModle.getAddressname());//产地
		paramats.setParameter("vendorXpartsId",ziYouPeiSAG.getMengId());//配联萌商家编号
		paramats.setParameter("storetaxrate",storetaxrate);
		//配置是否是直送
		if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
			paramats.setParameter("isdirectcustomer", "1");//直发
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
			paramats.setParameter("isdirectcustomer", "0");//分公司送
			paramats.setParameter("subsendflag", "1");
		} else {
			paramats.setParameter("isdirectcustomer", "0");//自送
			paramats.setParameter("subsendflag", "0");
		}
		paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));
		new ApiCaller2(new GetTianMengPeis(this,dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}
	/**
	 * Adds an exigence line (SalesOrderAction.InsertExigenceDetail). Quantity goes as exigenceQty
	 * and sale price as orderPrice, not qty and price.
	 */
	public void getTianJiPeis(String nums, String picXiaoShou, String jinJia,final AlertDialog dialog,String storetaxrate)  {
		try {
			if(MyIntegerUtils.parseDouble(storetaxrate)>1){
				ToastUtil.showmToast(this,"税率不能大于100");
				return;
			}
			showLoadDialog();
			SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
			Paramats paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", this.mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("mid", sp.getString("danId"));
			paramats.setParameter("customerId", sp.getString("keId"));//客户
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
			paramats.setParameter("exigenceQty", nums);//商品数量
			paramats.setParameter("orderPrice", picXiaoShou);
			// Unlike the league add, purPrice is sent here even when empty.
			paramats.setParameter("purPrice", jinJia);
			paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式
			paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
			paramats.setParameter("departmentname", sp.getString("str_department"));//部门
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
			paramats.setParameter("empId", sp.getString("empId"));
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
			paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
			paramats.setParameter("decamt",sp.getString("zeRangMoney"));
			paramats.setParameter("deliverid", sp.getString("songId"));//送货人ID

			paramats.setParameter("taxtype", sp.getString("taxtype"));
			paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地点
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
			paramats.setParameter("logisticsid", sp.getString("wuId"));
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
			paramats.setParameter("storetaxrate",storetaxrate);

			//配置是否是直送
			if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
				paramats.setParameter("isdirectcustomer", "1");//直发
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
				paramats.setParameter("isdirectcustomer", "0");//分公司送
				paramats.setParameter("subsendflag", "1");
			} else {
				paramats.setParameter("isdirectcustomer", "0");//自送
				paramats.setParameter("subsendflag", "0");
			}
			paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));//是否先款后货

			new ApiCaller2(new GetTianJiPeis(this,dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this),
					paramats, this, false);
		}catch (Exception e){
		}
	}
	/**
	 * Edits the existing order line (EditSaleOrderDetial) instead of adding one. No URL decoding
	 * happens here, so no try block is needed.
	 */
	public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog,Dialog dialogPwd,String storetaxrate) {
		if(MyIntegerUtils.parseDouble(storetaxrate)>1){
			ToastUtil.showmToast(this,"税率不能大于100");
			return;
		}
		showLoadDialog();
		// Kept on the activity as well as passed to GetXiuPeis.
		numsTemp=nums;
		xiaoPicTemp=xiaoPic;
		dialogTemp=dialog;
		Paramats paramats = new Paramats("EditSaleOrderDetial", this.mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
		// The edited line is always the first entry of isJudgeHaveModles.
		paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//id
		paramats.setParameter("qty", nums);//商品数量
		// Sale price is sent as both price and orprice, as in getTianPeis.
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("orprice", xiaoPic);
		paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
		paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
		paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
		paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
		paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
		paramats.setParameter("remarks", ziYouPeiNowModle.remark);
		if (!StringUtil.isEmpty(pw1)) {
			paramats.setParameter("pwdSaleLimitCostPrice",pw1);
		} else if(!StringUtil.isEmpty(pw2)){
			paramats.setParameter("pwdSysLimit",pw2);
		}  else if(!StringUtil.isEmpty(pw3)){
			paramats.setParameter("pwdSaleLimitPrice",pw3);
		}
		paramats.setParameter("isGetQty", "1");
		paramats.setParameter("storetaxrate", storetaxrate);
		List<Map<String, Object>> listmap = new ArrayList<>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", ziYouPeiNowModle.getProdid().toString());
			// Reads danId through the sp field, not a local helper as the add methods do.
			map.put("mid", sp.getString("danId"));
			map.put("whid", ziYouPeiNowModle.getWhid().toString());
			map.put("prodcode", ziYouPeiNowModle.getCode());
			map.put("batchcode", listBatch.get(i).batchcode);
			map.put("batchstkid", listBatch.get(i).stkid);
			// Same price fallback as the add call: an empty or zero batch price takes xiaoPic.
			if (StringUtil.isEmpty(listBatch.get(i).price) || MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);
			} else {
				map.put("price", listBatch.get(i).price);
			}
			map.put("detailid",  listBatch.get(i).detailid);
			map.put("isselected",  listBatch.get(i).isSelect?"1":"0");
			listmap.add(map);
		}
		paramats.setParameter("batchCodeJson", JSON.toJSONString(listmap));
		// An empty chain id is sent as "0" rather than left out.
		if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
		}
		new ApiCaller2(new GetXiuPeis(this,dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString(),dialogPwd,storetaxrate)).entrace(Constant.getErpUrl(MarketCatHandProdActivity.this), paramats, MarketCatHandProdActivity.this, false);
	}
}
