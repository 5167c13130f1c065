package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatHandProdAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding hand-picked products to a sales document. It also handles the league supplier
 * dialog that adds an item with a chosen quantity and sale price.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener,
		DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss,
		DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback, View.OnTouchListener {

	Myadapter1 mAdapter1;
	int pagJi;
	int selectNowPosition;
	/**
	 * Set to 2 before the piece-count dialog is opened.
	 */
	int pagIsTianOrXiu = 0;
	String idStr = "";
	/**
	 * True while a product price request is running.
	 */
	boolean isLoadingPrice = false;

	/**
	 * Product rows linked to the current document. selectNowPosition indexes into this list.
	 */
	ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>(); // 该订单关联的配件信息

	ZiYouPeiModle ziYouPeiNowModle; // 当前点击的对象
	VinAddMarkDocnoBean vinAddMarkDocnoBean;// 当前添加商品进入的单据
	String shangJinJia = "";
	String shangShouJia = "";
	String keId = "";

	MarketCatHandProdAdapter marketCatHandProdAdapter;
	ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();


	/**
	 * Price values shown in the sale price dropdown, in row order.
	 */
	List<Object> listValuesMomey = new ArrayList<Object>();

	MengOtherModle mengOtherModle = new MengOtherModle();


	/**
	 * Called once a product has been added, so the caller can refresh.
	 */
	public interface IGetAddProdSucess {
        void sucess();
    }


	/**
	 * Wires the add-item dialog. It fills supplier, price and stock from mengOtherModle and
	 * defaults the quantity to 1. The last purchase and sale prices come from shangJinJia and
	 * shangShouJia. ziYouPeiNowModle must be set before this is called.
	 */
	public void onClickListener2_New(View view2, final AlertDialog dialog) {
		// Shows the keyboard as soon as the dialog window takes focus, so the quantity field can
		// be typed into at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		RelativeLayout relative02 = (RelativeLayout) view2
				.findViewById(R.id.relative02);
        RelativeLayout  layout1= (RelativeLayout) view2
                .findViewById(R.id.relative022);
		TextView ok = (TextView) view2.findViewById(R.id.ok);
		TextView cancle = (TextView) view2.findViewById(R.id.cancle);
		TextView dangQian = (TextView) view2
				.findViewById(R.id.dangqian);
		final TextView gongSi = (TextView) view2
				.findViewById(R.id.gongsi);
		final TextView jiaGe = (TextView) view2
				.findViewById(R.id.jiage);
		final TextView kuCun = (TextView) view2
				.findViewById(R.id.kucun);
		final TextView qiTa = (TextView) view2.findViewById(R.id.qita);
		TextView xiaLar = (TextView) view2
				.findViewById(R.id.xialaround);
		// 下拉标识的背景设为红色
		xiaLar.setBackgroundColor(Color.parseColor("#FF0000"));
		TextView jiLv = (TextView) view2.findViewById(R.id.jijian);
		// 旧值
		final TextView oldCaiMoney = (TextView) view2
				.findViewById(R.id.oldCaiMoney);

		final TextView oldXiaoMoney = (TextView) view2
				.findViewById(R.id.oldMoney);

		ImageView gou = (ImageView) view2.findViewById(R.id.gou);
		// 下拉箭头
		final ImageView xiaLaImage = (ImageView) view2
				.findViewById(R.id.xiaLaImage);
		final EditText gongYingShang = (EditText) view2
				.findViewById(R.id.gongYingShangEdit);
		final EditText jinJia = (EditText) view2
				.findViewById(R.id.jinJiaEdit);
		final EditText nums = (EditText) view2
				.findViewById(R.id.numsEdit);
		final EditText xiaoshou = (EditText) view2
				.findViewById(R.id.xiaoshouEdit);
		gongYingShang.setEnabled(false);// 编辑框不可编辑
		// 设置默认值
		gongSi.setText(mengOtherModle.getMengName());
		jiaGe.setText(mengOtherModle.getMengJiaGe());
		kuCun.setText(mengOtherModle.getMengKuCun());

		gongYingShang.setText(mengOtherModle.getMengName());
		jinJia.setText(shangJinJia);
		nums.setText("1");
		EditextUtils.setSelection(nums);
		xiaoshou.setText(ziYouPeiNowModle.getSaleprice());
		oldCaiMoney.setText(shangJinJia);
		oldXiaoMoney.setText(shangShouJia);

        // 点击上次进价
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the last purchase price row clears the shown value.
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击上次售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the last sale price row clears the shown value.
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		// 点击取消
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();// 取消弹出框
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		jiLv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Closes the add dialog and opens a full-screen one in its place.
					dialog.dismiss();
					final AlertDialog.Builder builder1 = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
					LayoutInflater inflater1 = LayoutInflater.from(MarketCatHandProdActivity.this);
					View view = inflater1.inflate(R.layout.dialog_markcatjijian, null);
					// 创建对话框
					final AlertDialog dialog1 = builder1.show();
					Display display = MarketCatHandProdActivity.this.getWindowManager()
							.getDefaultDisplay();
					WindowManager.LayoutParams lp1 = dialog1.getWindow().getAttributes();
					lp1.width = display.getWidth();
					lp1.height = display.getHeight();
					dialog1.getWindow().setAttributes(lp1);
					// Content is set on the window after show(), replacing what the builder
					// created.
					dialog1.getWindow()
							.setContentView(view);
					// 允许弹出软键盘
					dialog1.getWindow()
							.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					// Both flags are set before the view is handed to onClickListener3 and
					// getHistoryMoney.
					pagJi = 3;
					pagIsTianOrXiu = 2;
					onClickListener3(view, dialog1);

					getHistoryMoney(view, dialog1);// 加载历史纪录
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击下拉箭头
		xiaLaImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MarketCatHandProdActivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first so it does not cover the dropdown.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// 弹出 菜单项
				View popview = LayoutInflater.from(
						MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist,
						null);
				ListView menulist = (ListView) popview
						.findViewById(R.id.menulist);
				final LinearLayout linearall = (LinearLayout) popview
						.findViewById(R.id.linearall);
				TextView xiaoshoulishi = (TextView) popview
						.findViewById(R.id.xiaoshoulishi);
				TextView caigoulishi = (TextView) popview
						.findViewById(R.id.caigoulishi);
				View v_priceList = popview.findViewById(R.id.v_priceList);
				final TextView tv_priceList = (TextView) popview.findViewById(R.id.tv_priceList);
				v_priceList.setVisibility(View.VISIBLE);
				linearall.setVisibility(View.VISIBLE);
				mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
				// The popup spans the last-sale-price row plus the sale price field and drops down
				// under the price field.
				final PopupWindow popupW1 = new PopupWindow(popview,
						relative02.getWidth() + xiaoshou.getWidth(),
						WindowManager.LayoutParams.WRAP_CONTENT);
				popupW1.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#00000000")));
				popupW1.setAnimationStyle(R.style.PopupAnimationDown);
				popupW1.update();
				popupW1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupW1.setTouchable(true); // 设置PopupWindow可触摸
				popupW1.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
				// 设置PopupWindow获取焦点
				popupW1.setFocusable(true);
				popupW1.showAsDropDown(xiaoshou, 0, 0);
				// 点击上次销售历史记录
				xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MarketCatHandProdActivity.this,
								MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", keId);
						// getProdid() must be non-null here, since toString() is called on it.
						intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
						// vinAddMarkDocnoBean must be set before this tap, as its customer name is
						// read directly.
						intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 点击上次采购历史记录
				caigoulishi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MarketCatHandProdActivity.this,
								MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				tv_priceList.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkUpdataMobileRight(MarketCatHandProdActivity.this,
								mUser,
								getResources().getString(R.string.markmodule_Car_code),
								getResources().getString(R.string.popedom_btnViewProdPrices),
								new CheckTight() {
									@Override
									public void sucess(String reuslt) {
										idStr = ziYouPeiNowModle.getProdid().toString();
										// While a price request is in flight, another tap only
										// shows the loading dialog instead of starting a second
										// request.
										if (!isLoadingPrice) {
											isLoadingPrice = true;
											getMobileGetProductPriceName();
										} else {
											showLoadDialog("加载中...");
										}
									}

									@Override
									public void failure(String reuslt) {
										// A failure body that does not parse as ReturnValue falls
										// back to the generic server error text.
										ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
										if (value != null) {
											ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
										} else {
											ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
										}
									}
								}
						);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The picked row's text comes from listValuesMomey at the same position,
						// so that list must line up with the rows shown in menulist.
						xiaoshou.setText(listValuesMomey.get(position).toString());
						popupW1.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}

				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击其他
		qiTa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketCatHandProdActivity.this,
						MarketCatLieBiaoMengActivity.class);
				intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
				intent.putExtra("keId", keId);
				// The chosen item comes back through onActivityResult with request code 230.
				startActivityForResult(intent, 230);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击确定
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must have text. The quantity is compared with the literal "0" only,
				// while the price is parsed as a double and must be above 0. A price that cannot
				// be parsed lands in the catch and shows the format message.
				if(!"".equals(nums.getText().toString()) && !
						"".equals(xiaoshou.getText().toString())){
					try {
						if (!"0".equals(nums.getText()
								.toString())
								&& !(Double.parseDouble(xiaoshou.getText()
								.toString()) <= 0.0)) {
							if (!"0".equals(nums.getText()
									.toString())
									&& !(Double.parseDouble(xiaoshou.getText()
									.toString()) <= 0.0)) {
								getTianMengPeis_New(nums.getText().toString(), xiaoshou
										.getText().toString(),jinJia.getText().toString(),dialog);
							} else {
								ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
							}
						} else {
							ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
						}
					} catch (Exception e) {
						ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确!");
					}
				}else{
					ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Moves stock between "can sell" and "used for sell" on the selected row, then redraws the
	 * list. With pag 1, nums is taken from cansale and added to usedforsell. Otherwise, the change
	 * is the difference between nums and the locked quantity, which is the first entry of
	 * isJudgeHaveModles.
	 */
	public void setZKNums(int pag,String nums) {
		String cansale = ziYouPeis.get(selectNowPosition).getCansale();
		String usedforsell = ziYouPeis.get(selectNowPosition).getUsedforsell();
		String lockqtyNums = "";
		// lockqtyNums stays empty when there is no locked entry.
		if(isJudgeHaveModles != null && isJudgeHaveModles.size() != 0){
			lockqtyNums = isJudgeHaveModles.get(0).getQty().toString();
		}
		if (pag == 1) {
			double canSaleDouble = MyIntegerUtils.parseDouble(cansale) - MyIntegerUtils.parseDouble(nums);
			double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) + MyIntegerUtils.parseDouble(nums);
			ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
			ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
		} else {
			// Quantity lowered below the locked amount: the gap goes back to cansale. Locked 5 and
			// new 3 give cansale +2 and usedforsell -2.
			if(MyIntegerUtils.parseDouble(lockqtyNums) >
					MyIntegerUtils.parseDouble(nums)){
				double numDouble = MyIntegerUtils.parseDouble(lockqtyNums) - MyIntegerUtils.parseDouble(nums);
				double canSaleDouble = MyIntegerUtils.parseDouble(cansale) + numDouble;
				double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) - numDouble;
				ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
				ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
			}else{
				// Quantity equal to or above the locked amount: the extra is taken from cansale.
				// Locked 3 and new 5 give cansale -2 and usedforsell +2.
				double numDouble = MyIntegerUtils.parseDouble(nums) - MyIntegerUtils.parseDouble(lockqtyNums);
				double canSaleDouble = MyIntegerUtils.parseDouble(cansale) -numDouble;
				double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) +numDouble;
				ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
				ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
			}
		}
		marketCatHandProdAdapter.notifyDataSetChanged();
	}
	/**
	 * Sends one league product line to the ERP action SalesOrderAction.InsertLeagueProductDetail.
	 * Document header values are read from SharedPreferences keys, and the product is taken from
	 * mengOtherModle. The response, with the dialog, quantity and price, goes to
	 * GetTianMengPeis_New.
	 */
	public void getTianMengPeis_New(String nums,String picXiaoShou,String jinJia,final AlertDialog dialog) {
		showLoadDialog();
		SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
		Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		// The customer id is the "keId" preference, not the keId field of this activity.
		paramats.setParameter("customerId", helper.getString("keId"));
		paramats.setParameter("paymentId", helper.getString("jieId"));// 结算账户
		paramats.setParameter("departmentid", helper.getString("str_departmentId"));
		paramats.setParameter("departmentname", helper.getString("str_department"));
		paramats.setParameter("cfDefaultAccountId", helper.getString("cfDefaultAccountId"));// 财务账户
		paramats.setParameter("empId", helper.getString("empId"));

		paramats.setParameter("serserverrecordid", helper.getString("platenumberId"));
		paramats.setParameter("serserverrecordname", helper.getString("platenumber"));
		paramats.setParameter("decAmt", helper.getString("zeRangMoney"));
		paramats.setParameter("deliverId", helper.getString("songId"));// 送货方式
		paramats.setParameter("deliveryAddr", helper.getString("adress"));// 送货地址

		paramats.setParameter("remarks", helper.getString("remark"));


		paramats.setParameter("opamt", helper.getString("str_yunfei"));// 运费
		paramats.setParameter("optype", helper.getString("str_yunfei_leixing"));// 运费类型
		paramats.setParameter("freightinstructions", helper.getString("str_yunfei_shuoming"));// 运费说明
		paramats.setParameter("freightinstructionsid", helper.getString("str_yunfei_shuoming_id"));// 运费说明

		paramats.setParameter("mid", helper.getString("danId"));
		paramats.setParameter("logisticsId", helper.getString("wuId"));// 物流商
		paramats.setParameter("logisticsName", helper.getString("wuName"));// 物流商
		paramats.setParameter("receiver", helper.getString("shouHuoRen"));// 收货人
		paramats.setParameter("receiverPhone", helper.getString("shouHuoPhone"));// 收货人电话

		paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
		paramats.setParameter("whid", mengOtherModle.getCangId());

		paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
		paramats.setParameter("prodName", mengOtherModle.getPeiName());
		paramats.setParameter("fitcar", "");
		paramats.setParameter("spec", "");
		paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
		paramats.setParameter("vendorId",  mengOtherModle.getGongId());// 供应商
		paramats.setParameter("qty", nums);
		// The chosen sale price is sent as both the original price and the price.
		paramats.setParameter("orPrice", picXiaoShou);
		paramats.setParameter("price", picXiaoShou);
		// Maps the stored "isdirectcustomer" value to the two request flags. "0" gives 0/0, "1"
		// gives 1/0, and "2" gives 0/1 (direct 0, sub-send 1). Any other value, including a
		// missing one, also gives 0/0.
		if (StringUtil.isSame(helper.getString("isdirectcustomer"), "0")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(helper.getString("isdirectcustomer"), "1")) {
			paramats.setParameter("isdirectcustomer", "1");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(helper.getString("isdirectcustomer"), "2")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "1");
		} else {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		}
		// Purchase price is sent only when the entry field has text, so an empty field sends no
		// purPrice parameter.
		if(!StringUtil.isEmpty(jinJia)){
			paramats.setParameter("purPrice", jinJia);// 修改进价
		}
		paramats.setParameter("brandName", mengOtherModle.getPinPai());
		paramats.setParameter("unitName", mengOtherModle.getDanWei());
		paramats.setParameter("prodArea", mengOtherModle.getCanDi());
		paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());// 联迅的配件id

		paramats.setParameter("ispayfirst", helper.getString("ispayfirst"));//预收款


		new ApiCaller2(new GetTianMengPeis_New(this,dialog,nums,picXiaoShou)).entrace(Constant.getErpUrl(this), paramats,this,false);
	}

	/**
	 * Shows the password dialog and passes state, message, tag, tax rate, callback and type on to
	 * lisnerItemDialogPass.
	 */
	public void setPassWordDialog(int state,String message,int tag,String storetaxrate,IGetAddProdSucess iGetAddProdSucess, String type) {
		Dialog dialog = new Dialog(MarketCatHandProdActivity.this,
				R.style.Theme_Transparent);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_pass, null);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
		dialog.setContentView( view);
		dialog.show();
		// 加载dialog
		lisnerItemDialogPass(view,dialog,message,state,tag,storetaxrate,iGetAddProdSucess,type);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is applied after show(), at 90% of the screen. A 1080 px wide display gives
		// 972 px.
		lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

}
