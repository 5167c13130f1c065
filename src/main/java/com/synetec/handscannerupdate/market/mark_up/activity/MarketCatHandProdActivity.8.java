package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, 
		PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {;

	public static MarketCatHandProdActivity activity;
	ZiYouPeiModle ziYouPeiNowModle;
	ZiYouPeiSAG ziYouPeiSAG;
	Dialog dialogHandle;
	String numsTemp;
	String numsTempPeis;
	String picXiaoShouTemp;
	String xiaoPicTemp;
	SharedPreferencesHelper sp;
	AlertDialog dialogTempPeis;
	AlertDialog dialogTemp;
	String pw1;
	String pw2;
	String pw3;
	ProdNewPriceAdapter prodNewPriceAdapter;
	View view;
	List<Object> mList = new ArrayList<>();

	private Map prodMap;
	private Map pricetableMap = new HashMap<>();

	/**
	 * 接口回调
	 */
	public interface IGetAddProdSucess {
		void sucess();
	}

	public void lisnerItemDialogPass(View pvTime, final Dialog dialog, String title, final int state, final int tag, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {

		TextView tv_message = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_message);
		EditText et_pass = (EditText) pvTime.findViewById(R.id.et_pass);
		TextView tv_ok = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);

		tv_message.setText(title);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(et_pass.getText().toString())) {
					ToastUtil.showToast(MarketCatHandProdActivity.this, "还未输入密码！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// The state picks which password slot this entry fills: -21, -22 or -23. When the
				// order request is built, only the first non-empty one of pw1, pw2, pw3 is sent,
				// in that order.
				if (state == -21) {
					pw1 = et_pass.getText().toString();
				} else if (state == -22) {
					pw2 = et_pass.getText().toString();
				} else if (state == -23) {
					pw3 = et_pass.getText().toString();
				}

				if (tag == 1) {
					getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
				} else {
				// The caller's callback only chooses the branch. The callback passed on stores
				// isdirectcustomer as "1" when type is "1" and "2" otherwise. The order request
				// later reads that value to set isdirectcustomer and subsendflag.
				if(iGetAddProdSucess!=null){
					getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate,
							new IGetAddProdSucess() {
								@Override
								public void sucess() {
									if (StringUtil.isSame(type, "1")) {

										sp.putString("isdirectcustomer", "1");

									} else {
										sp.putString("isdirectcustomer", "2");
									}

								}
							},type);

				}else{
					getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate,null,null);
				}

				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



	}

	boolean isLoadingPrice = false;

	/**
	 * 先获取字段值，然后根据字段值查询价格类型。
	 */
	private void getMobileGetProductPriceName() {

		CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue rv = GsonUtil.getPerson(object.toString(), ReturnValue.class);
				if (rv != null) {
					rv.getDataTableFieldValue2("table");

					/**
					 * 价格类型
					 */
					List<Map<String, Object>> pricetable = rv.getDataTableFieldValue("pricetable");
					if (pricetable != null && pricetable.size() != 0) {
						for (int i = 0; i < pricetable.size(); i++) {
							Map map = pricetable.get(i);
							// The map is cleared on every row, so it holds at most one id and name
							// pair at a time. Rows with a missing id or name become "" and are not
							// added.
							pricetableMap.clear();
							pricetableMap.put(map.get("id") != null ? map.get("id").toString() : "", map.get("name") != null ? map.get("name").toString() : "");
							if(pricetableMap != null)
								for (Object entry : pricetableMap.entrySet()) {
									String key = ((Map.Entry) entry).getKey().toString();
									String value = ((Map.Entry) entry).getValue().toString();
									OtherPrice otherPrice = new OtherPrice(key, value);
									if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value))
										otherPrices.add(otherPrice);
								}
						}
					}
					// Product info is requested even when no price types came back.
					getProductsInfos();
				}else  {
					// The loading flag is reset here only on failure. On success it is left
					// unchanged.
					isLoadingPrice = false;
				}

			}

			@Override
			public void failue() {
				isLoadingPrice = false;
			}
		});
	}

	String idStr = "";

	/**
	 * 商品详情接口
	 */
	private void getProductsInfos() {
		showLoadDialog("加载中...");
		// The product is looked up by idStr, which starts empty.
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductsInfos(this));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	MarketCatFoundPresenter marketCatFoundPresenter;

	List<OtherPrice> otherPrices = new ArrayList<>();

	private void fillPriceData() {

		if (prodMap != null && otherPrices != null) {
			for (OtherPrice otherPrice : otherPrices) {

				// This replaces the price-type name with the product's own field value. For
				// example, key "p1" with prodMap p1 = 12.5 turns the value into "12.5". A key that
				// is present but null becomes "null". Keys missing from the product keep their
				// name.
				if (prodMap.containsKey(otherPrice.key))
					otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
			}
		}
		mList.clear();
		mList.addAll(otherPrices);
		initNewPriceDialog();
	}

	public void initNewPriceDialog() {
		// The dialog is built and bound to the adapter only once, then shown again on later calls.
		if (dialogHandle == null) {
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			View pvTime = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
			dialogHandle.setContentView(pvTime);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams wl = dialogHandle.getWindow().getAttributes();
			// The dialog takes 90% of the screen width, so a 1080 px wide display gives 972.
			wl.width = (int) (display.getWidth() * 0.9);
			dialogHandle.getWindow().setAttributes(wl);//设置属性

			TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);
			GridView gv = (GridView) pvTime.findViewById(R.id.gv);
			gv.setAdapter(prodNewPriceAdapter);

			tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogHandle.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

		// Showing is skipped while the activity is finishing, so a dead window is never shown.
		if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
			dialogHandle.show();
		}
	}

	public void showDispatchDialog(int tag, String id, List<Map<String, Object>> dtQtys, String nums,String picXiaoShou) {

		Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		View pvTime = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		dialog.setContentView(pvTime);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = (int) (display.getWidth() * 0.9);
		dialog.getWindow().setAttributes(wl);//设置属性

		TextView tv_inventory = (TextView) pvTime.findViewById(R.id.tv_inventory);
		TextView tv_usable = (TextView) pvTime.findViewById(R.id.tv_usable);
		TextView tv_docno = (TextView) pvTime.findViewById(R.id.tv_docno);
		TextView tv_stockout = (TextView) pvTime.findViewById(R.id.tv_stockout);

		TextView tv_tag1 = (TextView) pvTime.findViewById(R.id.tv_tag1);
		TextView tv_tag2 = (TextView) pvTime.findViewById(R.id.tv_tag2);
		TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);

		String purPrice = "";
		String lackqty = "";
		//样本qty库存 canuseqty 可用 lackqty 缺货再进数
		if (dtQtys != null && dtQtys.size() != 0) {

			Map map = dtQtys.get(0);
			tv_inventory.setText(map.get("fqty") != null ? map.get("fqty").toString() : "");
			tv_usable.setText(map.get("canuseqty") != null ? map.get("canuseqty").toString() : "");
			tv_docno.setText(map.get("qty") != null ? map.get("qty").toString() : "");
			tv_stockout.setText(map.get("lackqty") != null ? map.get("lackqty").toString() : "");
			purPrice = map.get("purPrice") != null ? map.get("purPrice").toString() : "";
			lackqty = map.get("lackqty") != null ? map.get("lackqty").toString() : "";


		}
		// These final copies are what the click listeners capture, because the originals are
		// reassigned above.
		String finalPurPrice = purPrice;
		String finalLackqty = lackqty;

		View.OnClickListener ok = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With tag 1 the two buttons send flags "0" and "1" (加急 and 取消). Otherwise they
				// send "2" and "3" (修改 and 取消).
				if (tag == 1) {
					getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				} else {
					getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};


		tv_tag1.setOnClickListener(ok);
		tv_tag2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tag == 1) {
					getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				} else {
					getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();
		}
	}

	public interface IGetChainType {
		void getChain(String type);
	}

	public void showChainDialog(IGetChainType iGetChainType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_chain, null);
		// The dialog must be shown before its window size and content can be set.
		AlertDialog dialog = builder.show();//这个设置才能设置大小
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = display.getWidth();
		wl.height = display.getHeight();
		dialog.getWindow().setAttributes(wl);//设置属性
		dialog.getWindow().setContentView(view);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许对话框弹出软键盘


		RadioGroup rg_custorm = (RadioGroup) view.findViewById(R.id.rg_custorm);
		RadioButton radioButton_custorm = (RadioButton) view.findViewById(R.id.radioButton_custorm);
		RadioButton radioButton_chain = (RadioButton) view.findViewById(R.id.radioButton_chain);
		TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

		// The customer option is checked by default, so OK returns "1" unless chain ("2") is
		// picked.
		rg_custorm.check(R.id.radioButton_custorm);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				if(iGetChainType!=null)
					iGetChainType.getChain(rg_custorm.getCheckedRadioButtonId() == R.id.radioButton_custorm? "1":"2");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



	}


	/**
	 * 接口：SalesOrderAction.InsertSaleOrderExigenceDetail
	 * 加急单主表编号：mid 商品ID：prodid 仓库ID：whid 销售价格：orderprice 购货单位ID：customerid
	 * 收款账户ID：paymentid 部门ID：departmentid 部门名称：departmentname 负责人ID：empid
	 * 车牌号ID：serserverrecordid 车牌号名称：serserverrecordname 加急修改标记：changeFlag 0
	 * 加急1取消2修改3 主键编号：id (修改和取消才填)
	 */
	private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums,String marketPrice,String purPrice,String lackqty, Dialog dialog) {
		// Any exception ends the method without sending the request, including one thrown while
		// decoding the stored address, remark or logistics name.
		try {
			showLoadDialog("加载中...");
			Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);
			paramats.setParameter("changeFlag", changeFlag);
			paramats.setParameter("mid", sp.getString("danId")); // 加急主表编号
			paramats.setParameter("customerId", sp.getString("keId")); // 购货单位ID
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
			paramats.setParameter("orderPrice", marketPrice);
			paramats.setParameter("purPrice", purPrice);
			paramats.setParameter("paymentid", sp.getString("jieId")); // 收款账户ID
			paramats.setParameter("departmentid", sp.getString("str_departmentId")); // 负责单位id
			paramats.setParameter("departmentname", sp.getString("str_department")); // 负责单位name
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId")); // 开票单位id
			paramats.setParameter("empId", sp.getString("empId")); // 负责人ID
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId")); // 车牌号id
			paramats.setParameter("serserverrecordname", sp.getString("platenumber")); // 车牌号name
			paramats.setParameter("decamt", sp.getString("zeRangMoney")); // 总折让金额
			paramats.setParameter("deliverid", sp.getString("songId")); // 送货单位Id
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8")); // 送货地址
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8")); // 备注
			paramats.setParameter("opamt", sp.getString("str_yunfei")); // 运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing")); // 运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming")); // 运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id")); // 运费说明对应id
			paramats.setParameter("logisticsid", sp.getString("wuId")); // 物流公司ID
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8")); // 物流公司名称

			// Flags "1" and "3" split the quantity. For example, nums 5 and lackqty 2 send qty 3
			// and exigenceQty 2. Every other flag sends the whole nums as exigenceQty.
			if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
				paramats.setParameter("qty", MyDoubleUtils.sub(nums,lackqty));
				paramats.setParameter("exigenceQty",lackqty);
				paramats.setParameter("price",marketPrice);
				paramats.setParameter("orprice",marketPrice);

				// At most one password is sent, checked in the order pw1, pw2, pw3.
				if (!StringUtil.isEmpty(pw1))
					paramats.setParameter("pwdSaleLimitCostPrice", pw1); //限价密码
				else if (!StringUtil.isEmpty(pw2))
					paramats.setParameter("pwdSysLimit", pw2); //系统限制交易授权密码
				else if (!StringUtil.isEmpty(pw3))
					paramats.setParameter("pwdSaleLimitPrice", pw3); //设置销售为负授权密码


			} else {
				paramats.setParameter("exigenceQty",nums);
			}
			//利润控制---平利润
			if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
				//直单
				paramats.setParameter("isdirectcustomer", "1");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "1");
			} else {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			}

			// Only flags "2" and "3" carry the row id.
			if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3"))
				paramats.setParameter("id", id); // 唯一标识
			//同链为本地
			if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
				paramats.setParameter("islocal", "1");
			} else {
				paramats.setParameter("islocal", "0");
			}
			ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialog));
			apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
		} catch (Exception e) {

		}
	}


	/**
	 * Only the id goes to the server. The remaining arguments are handed to the response handler.
	 */
	public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
		showLoadDialog();
		Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("id", id);

		ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	/**
	 * The screen result replaces the brand, address and fit-car filters, switches classifiType to
	 * 1, then reloads the list from the start.
	 */
	@Override
	public void sucess(Object object) {

		MarkMoreSearchBean bean = (MarkMoreSearchBean) object;
		ziYouPeiSAG.brandname = bean.brandname;
		ziYouPeiSAG.addressname = bean.addressname;
		ziYouPeiSAG.fitcarname = bean.fitcarname;
		ziYouPeiSAG.classifiType = 1;
		onRefresh();
	}


	/**
	 * Stock-out registration is handed to the presenter, which shows its dialog for this product.
	 */
	@Override
	public void stockoutRegister(ZiYouPeiModle ziYouPeiModle) {
		marketCatFoundPresenter.showQHDialog(this, ziYouPeiModle);
	}
}
