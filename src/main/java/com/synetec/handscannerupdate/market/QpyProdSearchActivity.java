/*
 * Shows a vehicle part handed in by the previous screen (name, fitting car, VIN, image, OE number,
 * guide price, OE list) and pages through matching platform products fetched from the server, 15
 * per request. onCreate reads the Serializable extras before initView binds views and adapters,
 * then onRefresh loads page 1. Pull-to-refresh resets the shared page field and load-more
 * increments it, and the list callback reads page to decide between replacing and appending mList.
 * The edit button opens an alias dialog whose rows live in mAliasList; rows are checked for blanks
 * and duplicates, then saved in one request, and server-reported repeats are flagged per row.
 * Results from a picker screen (request codes 100 and 101) add or edit a product relation for the
 * adapter's selected row, after which the list reloads from page 1.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.AliasAdapter;
import com.synetec.handscannerupdate.market.adapt.QpyProdSearchAdapter;
import com.synetec.handscannerupdate.mymodle.AliasModel;
import com.synetec.handscannerupdate.mymodle.AliasParmtModel;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProdMoreOEModel;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own views and as the XListView listener, so xLv calls back
 * into onRefresh and onLoadMore.
 */
public class QpyProdSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	ListView4ScrollView lv_OE; // OE列表布局
	TextView tv_carName; // "车辆名称"布局
	TextView tv_carVIN; // "车辆VIN码"布局
	ImageView img_carTitle; // "车型图片"布局
	TextView title;

	XListView xLv;
	ImageView img_xialaOrTop; //下拉收起布局
	TextView tv_OE;
	TextView tv_price;  // price 价格

	ImageView img_search; //查询

	/**
	 * Binds mListOE to lv_OE; it is re-notified each time the expand/collapse icon flips tagIsTop.
	 */
	ProdMoreOEAdapter prodMoreOEAdapter;
	QpyProdSearchAdapter qpyProdSearchAdapter; //适配器

	/**
	 * 1-based page index sent as Pager.PageIndex; onRefresh sets it to 1, onLoadMore increments
	 * it, and GetPurPurchasesListener reads it to choose between clear-then-fill and append.
	 */
	int page = 1;

	/**
	 * Products accumulated across loaded pages, shared with qpyProdSearchAdapter and indexed by
	 * its myPosition in onActivityResult.
	 */
	List<QpyProdBean> mList = new ArrayList<>();

	/**
	 * One AliasModel per dialog row, with typed text in str_et; cleared on cancel or on a
	 * successful save, so the next dialog starts from a single blank row.
	 */
	List<Object> mAliasList = new ArrayList<>(); //别名列表
	AliasAdapter aliasAdapter;

	/**
	 * Filled by GetMorePrice (cleared first) and shown by the adapter that createDialog builds.
	 */
	List<ProdMoreOEModel> mListMorePrice = new ArrayList<>(); //List值可用于存放数据
	/**
	 * While this is not -1, the touch listener installed by setIsScollview consumes every touch on
	 * xLv.
	 */
	int currentOpen = -1;

	/**
	 * OE entries from the intent; the first entry supplies the drawingno filter, and a size of 1
	 * hides the expand icon.
	 */
	ArrayList<Object> mListOE;
	//接受前一页面传过来的Intent对象数据（Serializable）
	ProdMoreParmtModel prodMoreParmtModel;

	/**
	 * Working copy of mAliasList used for the duplicate count, so the dedup runs on a separate
	 * list instead of the dialog's rows.
	 */
	List<Object> listTemp;

	/**
	 * Toggled between 1 and 2 by img_xialaOrTop; the icon switches with it.
	 */
	public int tagIsTop = 1;  // 1收起  2是放开

	/**
	 * Blocks a second alias save while one is in flight; both SaveAliasName callbacks set it back
	 * to true.
	 */
	private boolean isButtonClick = true; // 状态为可点击

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qpy_prod_search);

		// Both extras must be read before initView, which dereferences prodMoreParmtModel and
		// mListOE.
		prodMoreParmtModel = (ProdMoreParmtModel) getIntent().getSerializableExtra("prodMoreParmtModel");
		mListOE = (ArrayList<Object>) getIntent().getSerializableExtra("mListOE"); //接收 mListOE传递的值

		initView();
		// Runs after initView because the request callback uses xLv and qpyProdSearchAdapter.
		onRefresh();
	}

	public void initView() {
		findViewById(R.id.rl_search).setOnClickListener(this);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setImageResource(R.mipmap.bianjibai);
		// Uniform 7dp padding on all four sides, converted to pixels for this display.
		img_search.setPadding(LayoutParamentUtils.dip2px(this, 7), LayoutParamentUtils.dip2px(this, 7), LayoutParamentUtils.dip2px(this, 7), LayoutParamentUtils.dip2px(this, 7));

		// For BOM entries the edit icon is hidden.
		if(prodMoreParmtModel.isBOM) { // 如果为true 执行下列代码
			img_search.setVisibility(View.GONE);//视图设置为gone
		}

		img_xialaOrTop = (ImageView) findViewById(R.id.img_xialaOrTop);
		img_xialaOrTop.setOnClickListener(this);

		lv_OE = (ListView4ScrollView) findViewById(R.id.lv_OE); // 获取 OE布局
		prodMoreOEAdapter = new ProdMoreOEAdapter(this, mListOE); //将mListOE数据加载到Adapter中
		lv_OE.setAdapter(prodMoreOEAdapter); //并为，listview设置Adapter

		findViewById(R.id.rl_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		img_carTitle = (ImageView) findViewById(R.id.img_carTitle);
		tv_carName = (TextView) findViewById(R.id.tv_carName);
		tv_carVIN = (TextView) findViewById(R.id.tv_carVIN);

		tv_OE = (TextView) findViewById(R.id.tv_OE);
//查配件（xListView）
		tv_price = (TextView) findViewById(R.id.tv_price);
		xLv = (XListView) findViewById(R.id.xLv);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		qpyProdSearchAdapter = new QpyProdSearchAdapter(this, mList);
		xLv.setAdapter(qpyProdSearchAdapter);

		// Hands the car name and id to the row adapter, with empty strings when no model arrived.
		qpyProdSearchAdapter.bullet = prodMoreParmtModel == null ? "" : prodMoreParmtModel.bullet;
		qpyProdSearchAdapter.bulletId = prodMoreParmtModel == null ? "" : prodMoreParmtModel.bulletId;

		setDatas();
		// Requires mListOE to be non-null, since it calls size() directly.
		isVisibleOE();
	}

	public void setDatas() {
		if (prodMoreParmtModel != null) {

			title.setText(StringUtil.parseEmpty(prodMoreParmtModel.proName)); // 设置货品 名称
			tv_carName.setText(StringUtil.parseEmpty(prodMoreParmtModel.bullet)); // 车辆名称 设置
			tv_carVIN.setText("VIN:" + StringUtil.parseEmpty(prodMoreParmtModel.VIN)); // 车辆VIN码设置

			MyUILUtils.displayCarImage(StringUtil.parseEmpty(prodMoreParmtModel.bulletImg), img_carTitle); //通过图片加载器 将图片显示
			// Inserts the OE, or the placeholder "暂无数据" when it is empty, into a format resource
			// and renders it through Html.fromHtml, so the resource text may carry markup.
			tv_OE.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_OE1), StringUtil.isEmpty(prodMoreParmtModel.OE) ? "暂无数据" : prodMoreParmtModel.OE)));

			// The guide price gets a "¥" prefix only when present; otherwise the same placeholder
			// is used.
			tv_price.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_Price),
					!StringUtil.isEmpty(prodMoreParmtModel.guideprice) ? "¥" + prodMoreParmtModel.guideprice : "暂无数据"
			)));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.img_xialaOrTop:
				// Flips between collapsed (1) and expanded (2) and swaps the arrow icon to match.
				if (tagIsTop == 1) {
					tagIsTop = 2;
					img_xialaOrTop.setImageResource(R.mipmap.shangla_hui);
				}else{
					tagIsTop = 1;
					img_xialaOrTop.setImageResource(R.mipmap.xiala_hui);
				}
				prodMoreOEAdapter.notifyDataSetChanged(); //刷新prodMoreOEAdapter
				break;

			case R.id.rl_back: // 如果点击回退按钮  则返回上一页
				finish();
				break;

			case R.id.rl_search://点击编辑 执行下列代码 设置

				// A fresh alias dialog is built on every tap; its rows come from the shared
				// mAliasList.
				Dialog dialog = new Dialog(this, R.style.Theme_Transparent); //创建一个dialog(透明主题)
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_alias, null); //指定dialog布局 dialog_alias
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
				dialog.setContentView(view); //加载布局
				// Skips showing a window while the activity is finishing.
				if (!isFinishing()) {
					dialog.show(); //显示布局
				}
				// Wires the dialog's buttons and appends the first blank alias row.
				onClickDialog(view, dialog);//点击事件

				Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
				WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
				// 80% of the display width, e.g. 1080px wide gives 864px.
				p.width = (int) (d.getWidth() * 0.8); //宽度为屏幕的80%
				Window window = dialog.getWindow();
				window.setWindowAnimations(R.style.anim_popup_dir); //设置窗口弹出动画
				window.setGravity(Gravity.CENTER); //设置窗口居中
				dialog.getWindow().setAttributes(p); //设置生效
				// Not cancelable, so the dialog closes only through the cancel or save paths, both
				// of which clear mAliasList.
				dialog.setCancelable(false); //设置点击外部 dialog不消失
				break;
		}

		// Reports every click to the analytics helper after the switch has handled it.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件
	}

	public void onClickDialog(View view, final Dialog dialog) {
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name); //获取tv_nam控件
		ListView lv = (ListView) view.findViewById(R.id.lv); //别名列表控件
		ImageView img_add = (ImageView) view.findViewById(R.id.img_add);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
		// A new adapter is attached each time the dialog opens, over the same mAliasList.
		aliasAdapter = new AliasAdapter(this, mAliasList);//将aliasAdapter数据加载到适配器之中
		lv.setAdapter(aliasAdapter); // 为lv设置适配器
		setAliasName();//设置别名方法
		tv_name.setText("补充别名  [" + prodMoreParmtModel.proName + "]");

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If the first row holds text, a confirmation prompt is shown before anything is
				// discarded; if it is blank, the list is cleared, which ends the loop, and the
				// dialog closes.
				for (int i = 0; i < mAliasList.size(); i++) {
				    //判断 str_et 别名输入框是否为空
					if (!StringUtil.isEmpty(((AliasModel) mAliasList.get(i)).str_et)) {
                        //弹出确认退出的提示框
						new SweetAlertDialog(QpyProdSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
								.setTitleText("确定退出?")
								.setCancelText("确定")
								.setConfirmText("取消")
								.showCancelButton(true)
								.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									// The button labelled as confirming the exit is registered as
									// the cancel button, so this listener discards the aliases and
									// closes both the prompt and the alias dialog.
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										//确定退出后 清空list值
										mAliasList.clear();

										//关闭dialog和弹窗
										dialog.dismiss();
										sDialog.dismiss();

									}
								})
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

									// The other button only closes the prompt and leaves the alias
									// dialog and its rows untouched.
									@Override
									public void onClick(final SweetAlertDialog sDialog) {
										sDialog.dismiss();

									}
								}).show();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件
						// Returning here keeps the loop from clearing the rows while the prompt is
						// still open.
						return; //返回
					}

					mAliasList.clear();//清空
					dialog.dismiss();//关闭

				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件
			}
		});


		img_add.setOnClickListener(new View.OnClickListener() {//添加所输入的别名
			@Override
			public void onClick(View v) {
				// A new row can be added only when every existing row has text; for example, one
				// blank row blocks the add.
				for (int i = 0; i < mAliasList.size(); i++) {
					if (StringUtil.isEmpty(((AliasModel) mAliasList.get(i)).str_et)) {
						ToastUtil.showToast("请先补充完所有的别名");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮点击事件
						return;
					}

				}
				setAliasName();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮点击事件
			}
		});

		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				for (int i = 0; i < mAliasList.size(); i++) {
					if (StringUtil.isEmpty(((AliasModel) mAliasList.get(i)).str_et)) {
						ToastUtil.showToast("请先补充完所有的别名");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮点击事件
						return;
					}

				}

				// Created on first save and reused afterwards.
				if (listTemp == null) {
					listTemp = new ArrayList<>();
				}

				listTemp.clear();
				listTemp.addAll(mAliasList);

				// If the deduplicated copy is shorter than mAliasList, at least one alias is
				// repeated and the save is refused.
				int length = ListUtils.removeSameStr(listTemp).size();//去重后list的长度

				if (length != mAliasList.size()) {
					ToastUtil.showToast("列表含有重复项！");

					for (int i = 0; i < mAliasList.size(); i++) {
						((AliasModel) mAliasList.get(i)).isRepeat = false;
						aliasAdapter.notifyDataSetChanged();
					}

					SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮点击事件

					return;

				}

				// The first tap sends the request; later taps before a response only re-show the
				// loading dialog.
				if (isButtonClick) {
					isButtonClick = false;
					saveAliasName(dialog);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件
				} else {
					showLoadDialog();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件
				}

			}
		});

	}


	public void isVisibleOE() {
		// With exactly one OE entry there is nothing to expand, so the toggle is hidden.
		if (mListOE.size() == 1) {
			img_xialaOrTop.setVisibility(View.GONE);//视图设置为gone
		} else {
			img_xialaOrTop.setVisibility(View.VISIBLE);//视图设置为可见
		}
	}

	public void saveAliasName(final Dialog dialog) {

		showLoadDialog();

		// Alias-add action scoped to the logged-in user's rentid.
		Paramats parmats = new Paramats("MainKeyAction.PartsCategoryAliasAdd", mUser.rentid);

		List list = new ArrayList<AliasParmtModel>();

		for (int i = 0; i < mAliasList.size(); i++) {

			AliasModel aliasModel = (AliasModel) mAliasList.get(i); //存储了  别名string类型的数据
			// Every row becomes one parameter object that shares the customer UUID and product id
			// of the current part.
			AliasParmtModel aliasParmtModel = new AliasParmtModel(aliasModel.str_et, prodMoreParmtModel.customerUUID, prodMoreParmtModel.prodId);//别名、客户UUID、货品id
			list.add(aliasParmtModel);//将构造的参数等加入到list集合里面

		}

		// The whole batch goes as one JSON array under strJson.
		parmats.setParameter("strJson", JSON.toJSONString(list)); // 设置参数

		// The callback keeps the dialog so it can close it once the save succeeds.
		new ApiCaller2(new SaveAliasName(this, dialog)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", parmats, this, false);


	}

	/**
	 * Handles the alias save response: it re-enables saving, and it either closes the dialog or
	 * marks the rows the server reports as repeats.
	 */
	class SaveAliasName extends DefaultHttpCallback {

		Dialog dialog;

		public SaveAliasName(Context context, Dialog dialog) {
			super(context);
			this.dialog = dialog;
		}

		@Override
		public void onResponseSuccess(String result) {
			// Reset before anything else so that a later save can be sent whatever the response
			// holds.
			isButtonClick = true;
			MobclickAgent.onEvent(QpyProdSearchActivity.this, "epc_save_aliasname", UmengparameterUtils.setParameter());// 添加自定义事件
			StatService.onEvent(QpyProdSearchActivity.this, "epc_save_aliasname", "epc_save_aliasname", 1, UmengparameterUtils.setParameter());//百度添加自定义事件

			dismissLoadDialog();
			// Rows are cleared even before the reply is parsed, so the next dialog opens empty.
			mAliasList.clear();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class); //获取基本信息（如：state,message等）
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message);
				// The dialog closes only when the reply parsed into a ReturnValue.
				if (dialog != null) {
					dialog.dismiss();
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);//获取基本信息（如：state,message等）
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message); //显示提示信息

				// On State -2, each reProducts entry's aliasName is compared with every row; a
				// null aliasName counts as "". For example, entries ["x"] against rows ["x","y"]
				// flag only row 0 with isRepeat.
				if (MyIntegerUtils.parseInt("" + returnValue.State) == -2) { //判断状态是否为-2
					List reProducts = returnValue.getDataTableFieldValue("reProducts");//获取reProducts标志的数据
					if (reProducts != null && reProducts.size() != 0) {
						for (int i = 0; i < reProducts.size(); i++) {
							for (int j = 0; j < mAliasList.size(); j++) {
								AliasModel aliasModel = (AliasModel) mAliasList.get(j);
								String valueStr = "";
								if (((Map) reProducts.get(i)).get("aliasName") == null) {
									valueStr = "";
								} else {
									valueStr = ((Map) reProducts.get(i)).get("aliasName").toString();
								}
								if (StringUtil.isSame(valueStr, aliasModel.str_et)) {
									aliasModel.isRepeat = true;

								}
							}

						}
					}
					// Redraws the rows so the adapter can show the isRepeat flags.
					aliasAdapter.notifyDataSetChanged();

				}

			}
		}
	}

	/**
	 * Appends a blank row; aliasAdapter must already exist, which onClickDialog ensures before its
	 * first call.
	 */
	public void setAliasName() {
		AliasModel model = new AliasModel();
		model.str_et = ""; //将str_et 设置为一个空字符串

		mAliasList.add(model);//添加model
		aliasAdapter.notifyDataSetChanged(); //刷新适配器

	}

	/**
	 * 获取多图号
	 */
	public void getMorePrice(String MaterialUUID, String OE) {

		showLoadDialog();//加载dialog

		// Requests prices and drawings for the material uuid; OE is passed only to title the
		// result dialog.
		Paramats parmats = new Paramats("EPCSearchAction.GetProductPriceAndDraw", mUser.rentid);
		parmats.setParameter("uuid", MaterialUUID);

		new ApiCaller2(new GetMorePrice(this, OE)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", parmats, this, false);

	}

	class GetMorePrice extends DefaultHttpCallback {

		/**
		 * Kept so that createDialog can show it as the header.
		 */
		String OE = "";

		public GetMorePrice(Context context, String OE) {
			super(context);
			this.OE = OE;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);//获取基础信息的数据
			if (returnValue != null) {

				List<ProdMoreOEModel> list;
				// A missing "prices" table is treated as an empty list, which gives a toast
				// instead of a dialog.
				if (returnValue.getPersons("prices", ProdMoreOEModel.class) != null) {
					list = returnValue.getPersons("prices", ProdMoreOEModel.class);
				} else {
					list = new ArrayList<>(); //为list实例化
				}
				mListMorePrice.clear();
				mListMorePrice.addAll(list);//将list值加入到mListMorePrice中
				if (list.size() == 0) {
					ToastUtil.showToast("没有查到相关的多图号信息");
				} else {
					createDialog(OE);
				}

			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);//获取基础信息数据
			if (returnValue != null) {
				ToastUtil.showToast(returnValue.Message);
			}
		}
	}

	/**
	 * 显示多图号OE的弹窗 （更多OE图标上侧OE）
	 */

	public void createDialog(String OE) {
		// Builds a dialog over mListMorePrice with the OE as its header, sized like the alias
		// dialog at 80% of the screen width.
		final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent); //获取dialog实例对象
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_prod_more_oe, null); // 加载布局
		dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		dialogHandle.setContentView(view);
		if (!isFinishing()) {
			dialogHandle.show();
		}
		ListView lv_OE_price = (ListView) view.findViewById(R.id.lv_OE_price); // lv_OE_price布局设置
		TextView tv_morePriceOE = (TextView) view.findViewById(R.id.tv_morePriceOE); // tv_morePriceOE布局设置
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok); //tv_ok 布局设置
		ProdMoreOEPriceAdapter prodMoreOEPriceAdapter = new ProdMoreOEPriceAdapter(this, mListMorePrice);
		lv_OE_price.setAdapter(prodMoreOEPriceAdapter);//设置适配器
		tv_morePriceOE.setText("OE: " + OE); //tv_morePriceOE 内容

		Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); //获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); //宽度为屏幕的80%
		Window window = dialogHandle.getWindow();
		window.setWindowAnimations(R.style.anim_popup_dir); //设置窗口弹出动画
		window.setGravity(Gravity.CENTER); //设置窗口居中
		dialogHandle.getWindow().setAttributes(p); //设置生效

		// Unlike the alias dialog, this one can be closed with the back key.
		dialogHandle.setCancelable(true); //可通过返回键关闭

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Dismisses only while the activity is alive and the dialog is still showing.
				if (!isFinishing()) {
					if (dialogHandle != null && dialogHandle.isShowing()) { //dialogHandle 不能为空且为显示状态
						dialogHandle.dismiss();//关闭dialogHandle
					}
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);// 监听按钮的点击事件


			}
		});

	}

	/**
	 * Stops only the pull-to-refresh header; the list callbacks stop load-more separately.
	 */
	private void onLoad() {

		xLv.stopRefresh(); // xListView 停止刷新

	}

	@Override
	public void onRefresh() {

		// A refresh always restarts from the first page, so the callback replaces mList.
		page = 1;

		getPurPurchases();
	}


	@Override
	public void onLoadMore() {

		// Advanced before the request so the callback appends this page.
		page++;

		getPurPurchases();

	}


	/**
	 * 获取平台货品列表
	 */

	protected void getPurPurchases() {
		showLoadDialog();//加载dialog
		// Filters platform products by the car name and product name of the current part.
		Paramats parmats = new Paramats("ProductAction.GetPlatformProducts", mUser.rentid);
		parmats.setParameter("fitcarname", prodMoreParmtModel.bullet); //设置参数
		parmats.setParameter("prodname", prodMoreParmtModel.proName); // 设置参数

		// Uses the first OE entry as drawingno and sends "" when that entry holds the "暂无数据"
		// placeholder; without an OE list it falls back to the model's drawingno.
		if (mListOE != null && mListOE.size()>0) {
			ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mListOE.get(0);
			String drawnoStr = "";
			if (StringUtil.isSame(prodMoreOEModel.OE, "暂无数据")){
				drawnoStr = "";
			}else{
				drawnoStr = prodMoreOEModel.OE;
			}
			parmats.setParameter("drawingno", drawnoStr);
		}else{
			parmats.setParameter("drawingno", prodMoreParmtModel.drawingno);
		}

		Pager pager = new Pager(); //加载分页器
		pager.PageIndex = page; //当前页号
		// Fixed page size; for example, page 3 asks for the third block of 15 products.
		pager.PageSize = 15; // 每个列表显示15条
		parmats.Pager = pager;

		new ApiCaller2(new GetPurPurchasesListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", parmats, this, false);
	}

	// 获取平台货品列表的监听
	private class GetPurPurchasesListener extends DefaultHttpCallback {

		public GetPurPurchasesListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Product rows arrive in the "table" result.
			List<QpyProdBean> list = returnValue.getPersons("table", QpyProdBean.class);// 返回的表

			onLoad();//xListView停止刷新
			if (list != null && list.size() > 0) {
				// Page 1 replaces the list; any later page is appended.
				if (page == 1) {
					mList.clear();
				}

				// XListView receives the returned row count here, -1 when page 1 is empty and -2
				// when a later page is empty.
				xLv.setResult(list.size()); //设置是否有更多数据，根据size的大小
				xLv.stopLoadMore();

				mList.addAll(list);
				qpyProdSearchAdapter.notifyDataSetChanged(); //刷新适配器

			} else {
				if (page == 1) {
					mList.clear();
					qpyProdSearchAdapter.notifyDataSetChanged();
					xLv.setResult(-1);//无数据
					xLv.stopLoadMore();
				} else {
					xLv.setResult(-2);//没有更多
					xLv.stopLoadMore();
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(QpyProdSearchActivity.this, returnValue.Message);
			}
			onLoad();//xListView停止刷新
			// A failed first page empties the list; a failed later page keeps the rows already
			// loaded.
			if (page == 1) {
				mList.clear();
				qpyProdSearchAdapter.notifyDataSetChanged();
				xLv.setResult(-1);//无数据
			}
			// Load-more is stopped on every failure so the footer does not stay busy.
			xLv.stopLoadMore();
		}
	}

	public void setIsScollview() {

		// Returning true consumes the touch, so xLv cannot scroll while currentOpen is not -1.
		xLv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (currentOpen != -1) {

					return true;

				} else {
					return false;
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 100 adds a relation and 101 edits one; the picked part arrives as "part_data", and
		// the target row is the adapter's myPosition.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) { //添加关联商品
			PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");

			relevanceProd(1, mList.get(qpyProdSearchAdapter.myPosition), partsBean);

		} else if (requestCode == 101 && resultCode == RESULT_OK && data != null) { //编辑关联商品
			PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");

			relevanceProd(2, mList.get(qpyProdSearchAdapter.myPosition), partsBean);

		}

	}

	/**
	 * 关联商品  1:添加  2:编辑
	 */
	public void relevanceProd(int tag, QpyProdBean myDemandInventoryModle, PartsBean partsBean) {

		showLoadDialog();//加载dialog
		Paramats parmats;
		// An add sends a one-element JSON list of RelevanceProdParamat; any other tag sends flat
		// supplier fields plus the row's relationId.
		if (tag == 1) {
			parmats = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);

			parmats.setParameter("supperXid", mUser.xpartscompanyid); //设置参数



			List list = new ArrayList<RelevanceProdParamat>();

			RelevanceProdParamat partsModel = new RelevanceProdParamat();

			// The customer rent, chain and company ids are sent as fixed values ("", "", "0").
			partsModel.customerRentId = "";
			partsModel.customerChainId = "";
			partsModel.customerCompanyId = "0";


			partsModel.supplierProdId = StringUtil.parseEmpty(partsBean.prodid);
			partsModel.supplierProdName = StringUtil.parseEmpty(partsBean.name);
			partsModel.supplierDrawingNo = StringUtil.parseEmpty(partsBean.drawingno);
			partsModel.supplierFitCarName = StringUtil.parseEmpty(partsBean.fitcarname);
			partsModel.customerProdId = StringUtil.parseEmpty(myDemandInventoryModle.prodid);
			partsModel.customerProdName = StringUtil.parseEmpty(myDemandInventoryModle.name);
			partsModel.customerBrandName = StringUtil.parseEmpty(myDemandInventoryModle.brandname);
			partsModel.customerDrawingNo = StringUtil.parseEmpty(myDemandInventoryModle.drawingno);

			partsModel.customerUUID = StringUtil.parseEmpty(prodMoreParmtModel.customerUUID);
			if(prodMoreParmtModel != null) {
				partsModel.customerFitCarName = StringUtil.parseEmpty(prodMoreParmtModel.bullet);
			}
			// Product source is always sent as "1".
			partsModel.ProductSource = StringUtil.parseEmpty("1");


			partsModel.customerFitCarUUID = StringUtil.parseEmpty(prodMoreParmtModel.customerFitCarUUID);
			partsModel.mainKey = StringUtil.parseEmpty(prodMoreParmtModel.mainKey);
			partsModel.mainKeyUUID = StringUtil.parseEmpty(prodMoreParmtModel.mainKeyUUID);


			list.add(partsModel);

			parmats.setParameter("productJson", JSON.toJSONString(list));

		} else {
			// The edit call identifies the existing relation by relationId and replaces only the
			// supplier fields.
			parmats = new Paramats("CarOwnerAction.EditSerProductRelation", mUser.rentid);

			parmats.setParameter("supplierProdId", StringUtil.parseEmpty(partsBean.prodid));
			parmats.setParameter("supplierProdName", StringUtil.parseEmpty(partsBean.name));
			parmats.setParameter("supplierDrawingNo", StringUtil.parseEmpty(partsBean.drawingno));
			parmats.setParameter("supplierFitCarName", StringUtil.parseEmpty(partsBean.fitcarname));
			parmats.setParameter("relationId", StringUtil.parseEmpty(myDemandInventoryModle.relationid));
		}



		new ApiCaller2(new RelevanceProd(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", parmats, this, false);
	}

	/**
	 * Handles the add and edit relation responses: it reloads the list on success and shows the
	 * server message on failure.
	 */
	private class RelevanceProd extends DefaultHttpCallback {

		public RelevanceProd(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(QpyProdSearchActivity.this, "epc_relevance_prod", UmengparameterUtils.setParameter());// 添加自定义事件
			StatService.onEvent(QpyProdSearchActivity.this, "epc_relevance_prod", "epc_relevance_prod", 1, UmengparameterUtils.setParameter());//百度添加自定义事件

			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Reloads from page 1 so the changed relation shows in the list.
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

			if (returnValue != null) {
				ToastUtil.showToast(QpyProdSearchActivity.this, returnValue.Message);

			}
		}
	}

}
