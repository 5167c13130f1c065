/*
 * Shows a searchable, paged product list and adds the row the user picks to a sales document whose
 * id (mIdStr) arrives in the launching intent. Search filters are kept in fields, edited in a
 * popup, and sent by getSaleOrderProductList, which onRefresh and onLoadMore call after a 2-second
 * delay; GetSaleOrderProductListener then fills mList, which the list adapter displays. Tapping a
 * row stores it in mCurrentMap. If the row has no sellable stock, a dialog leads to
 * insertExigenceDetail; otherwise a quantity and price dialog leads to addSaleOrderDetial. Both
 * success listeners keep the returned mid so that later additions go to the same document. The
 * single loadDialog field is shared by every request and dismissed by whichever listener answers.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAddAccessorieAdapt;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加配件
 */
public class HjAddAccessories extends BaseActivity implements OnClickListener, OnItemClickListener,IXListViewListener {
	/** 保留位数 */
	private static final int DECIMAL_DIGITS = 1;
	/**
	 * Code field in the current popup. It is reassigned each time showPopuWindow builds a new
	 * popup, so onKey and the search button always read the popup that is visible.
	 */
	EditText mEtcode;
	/**
	 * The popup on screen, or the last one shown. Search, a scan result or a key-entered code
	 * dismisses it before refreshing.
	 */
	PopupWindow mPw;
	// 无图界面
	RelativeLayout rlClick, rlFirstLoad, rlLoad;
	/**
	 * Header strip the popup drops down from. It opens the popup when clicked, and a left swipe
	 * also opens it.
	 */
	RelativeLayout rlAddAccessoriesSearch;
	EditText mEtSpecial;
	EditText mEtAdddress;
	/**
	 * Popup checkbox that mirrors iszeroqty. It is checked when iszeroqty is 1.
	 */
	CheckBox mCk;
	/**
	 * Sent unchanged as logisticsid and logisticsname by both insertExigenceDetail and
	 * addSaleOrderDetial.
	 */
	String logisticIdStr, logisticCompanyStr;// 物流id、物流名称
	/**
	 * Dimming view on the activity. It becomes visible when the popup opens and is hidden again by
	 * the popup's dismiss listener.
	 */
	View mViewHuise;
	/**
	 * Holds whichever shortage dialog was built last, by initurgentSalesDialog or
	 * initdlgUrgentSalesDialog. Their success listeners dismiss it and set it to null.
	 */
	Dialog urgentSalesDialog;

	/** 购物车信息id */
	String mIdStr;
	/** 单据头 */
	String customeridStr = "0", paymentidStr, deliveridStr, mremarkStr;
	/** 存储 */
	List<Map<String, Object>> mList;
	/** 适配器 */
	HjAddAccessorieAdapt mHjAddAccessorieAdapt;
	/**
	 * Pull-to-refresh list. Its refresh and load-more gestures call onRefresh and onLoadMore on
	 * this activity.
	 */
	XListView lvAccessories;
	/**
	 * Row chosen in onItemClick. Both entry dialogs and all three request builders read prodid,
	 * whid, price and related keys from it, so it must be set before any of them runs.
	 */
	Map<String, Object> mCurrentMap;
	/**
	 * The popup text views below are rebuilt with each popup and refilled from the matching string
	 * fields.
	 */
	TextView mtvCarFit;
	TextView mTvSupply, mtvWarHouse;
	TextView mTvName;
	List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();
	// 隐藏库存
	int iszeroqty = 1;
	/**
	 * Filter values. They outlive the popup, so reopening it shows the last search, and every page
	 * request sends them again.
	 */
	String carModelStr, drawingnoStr;
	/**
	 * whidStr is sent as the warehouse filter and is emptied when the warehouse label is blank at
	 * search time. prodnameStr and mCodeStr are sent as prodname and prodcode.
	 */
	String mSpecilStr, mAddreStr, whidStr, prodnameStr, prodcodeStr, featurecodeStr;
	/**
	 * verdoridStr holds the supplier id chosen in the supplier search. It is sent as vendorid in
	 * the list request.
	 */
	String mCodeStr, whidNameStr, verdoridStr, mSupperName;
	/**
	 * Barcode for the next list request, set by code-field entry or by a camera scan. A successful
	 * response clears it, so it filters one request only.
	 */
	String mBarcodeStr;
	/**
	 * Replaced in initData by the intent extra, which is null when absent. Both order requests
	 * send 0 for decamt when this is null or empty.
	 */
	String decamtStr = "0";
	boolean isChanged = false;
	/**
	 * When this is 1, a failed list request also clears mCodeStr and mBarcodeStr.
	 */
	int isScacode = 0;// 判断是否是点击的查询按钮为0 为1的话就是点击的扫码
	/**
	 * Copied from the app-wide "isScan" value in initView. Exactly 1.0 makes the code field use
	 * Constant.confirmPick instead of Constant.getBarcode.
	 */
	double isScane = 0.0;

	/** 缺货处理类型 */
	int replenishmentFlag = 0;
	/** 监听键盘 */
	OnKeyListener onKey = new OnKeyListener() {
		// Handles only key code 120 on et_code. The listener does not check the event action, so
		// it runs on both key down and key up.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());

			switch (v.getId()) {
			case R.id.et_code:
				// On key down the field still holds the text and a search starts. By key up the
				// field has been cleared, so only the return true runs.
				if (120 == keyCode) {
					CommonUtil.hiddenInput(HjAddAccessories.this, v);
					// The text has to be read before setText("") clears the field, or the lookup
					// would get an empty string.
					String keyCodeStr = ((EditText) v).getText().toString();
					// 清空货号
					mEtcode.setText("");
					if (!StringUtil.isEmpty(keyCodeStr)) {
						if (mPw != null) {
							mPw.dismiss();
						}
						// isScane chooses how the typed text becomes mBarcodeStr. Only the value
						// 1.0 takes the confirmPick branch.
						if (isScane != 1.0) {
							mBarcodeStr = Constant.getBarcode(keyCodeStr);
						} else {
							mBarcodeStr = Constant.confirmPick(keyCodeStr, HjAddAccessories.this, true);
						}
						loadDialog = DialogUtil.createLoadingDialog(HjAddAccessories.this, getString(R.string.wait));
						loadDialog.show();
						// Marks the request as code-entered, so that
						// GetSaleOrderProductListener.onResponseFailed clears the code and barcode
						// filters.
						isScacode = 1;
						onRefresh();
					}
					// Consuming the key stops the field from also handling it itself.
					return true;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * 过滤器，这里控制输入长度
	 */
	InputFilter lengthfilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if ("".equals(source.toString())) {
				return null;
			}
			String dValue = dest.toString();
			String[] splitArray = dValue.split("//.");
			if (splitArray.length > 1) {
				String dotValue = splitArray[1];
				int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
				if (diff > 0) {
					return source.subSequence(start, end - diff);
				}
			}
			return null;
		}
	};

	/**
	 * The order matters. initData sets the document ids, initView creates lvAccessories, which
	 * onRefresh posts to, and the first page is then requested.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_accessories);
		initData();
		initView();
		//获取配件信息
		onRefresh();
	}

	/**
	 * getStringExtra returns null for any missing key, so the "0" defaults of customeridStr and
	 * decamtStr are overwritten with null when the caller leaves them out.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			customeridStr = intent.getStringExtra("customeridStr");
			paymentidStr = intent.getStringExtra("paymentidStr");
			deliveridStr = intent.getStringExtra("deliveridStr");
			mremarkStr = intent.getStringExtra("remark");
			mIdStr = intent.getStringExtra("mIdStr");
			decamtStr = intent.getStringExtra("decamtStr");
			logisticIdStr = intent.getStringExtra("logisticIdStr");
			logisticCompanyStr = intent.getStringExtra("logisticCompanyStr");
		}
	}

	/**
	 * Binds the activity views, the swipe handling and the list adapter. It also reads the scan
	 * mode stored in AppContext.
	 */
	private void initView() {
		// The stored value is parsed as a double, so only a value that parses to exactly 1.0
		// switches on the confirmPick path.
		Object isscane = AppContext.getInstance().get("isScan");
		if (!StringUtil.isEmpty(isscane))
			isScane = StringUtil.parseDouble(isscane.toString());
		((TextView) findViewById(R.id.tv_title)).setText("添加配件");
		// first_load is the full-screen overlay. Its rl_load spinner and rl_click retry area are
		// swapped by getSaleOrderProductList and onClick.
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);

		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);

		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

		mViewHuise = findViewById(R.id.view_huise);

		TextView tvScanner = (TextView) findViewById(R.id.tv_scanner);
		TextView etScanner = (TextView) findViewById(R.id.et_scanner);

		tvScanner.setOnClickListener(this);

		// Swipe gestures: right closes the screen, left opens the search popup under the header.
		setScrollerListener(new ScrollerListener() {

			@Override
			public void right() {
				finish();
			}

			@Override
			public void left() {
				showPopuWindow(rlAddAccessoriesSearch);
			}
		});

		lvAccessories = (XListView) findViewById(R.id.lv_accessories);
		// List touches are passed to mDetector so swipes over the list are seen. When it returns
		// true, the list's own handling of that event is skipped.
		lvAccessories.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				return mDetector.onTouchEvent(motionEvent);
			}
		});

		mList = new ArrayList<Map<String, Object>>();
		// The adapter is given mList itself. The listeners change mList in place and then call
		// notifyDataSetChanged instead of replacing the list.
		mHjAddAccessorieAdapt = new HjAddAccessorieAdapt(this, mList);
		lvAccessories.setAdapter(mHjAddAccessorieAdapt);
		lvAccessories.setOnItemClickListener(this);
		lvAccessories.setPullRefreshEnable(true);
		lvAccessories.setPullLoadEnable(true);
		lvAccessories.setXListViewListener(this);
	}

	/**
	 * One click handler serves both the activity views and the popup's fields and scan button,
	 * because showPopuWindow registers this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(v);
			break;
		case R.id.tv_car_fit:
			// 搜索车型
			showCustomDialog(0, carModelStr, 3, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(map.get("prodname"))) {
						carModelStr = (String) map.get("prodname");
						mtvCarFit.setText(carModelStr);
					} else if (!StringUtil.isEmpty(map.get("name"))) {
						carModelStr = (String) map.get("name");
						mtvCarFit.setText(carModelStr);
					}

					if (!StringUtil.isEmpty(map.get("id"))) {
						mCarIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
					}
				}

				@Override
				public void noValueListenener() {
					mCarIdStr = "";
					carModelStr = "";
					mtvCarFit.setText("");

				}

				// Typed text with no picked row changes carModelStr but keeps the previous
				// mCarIdStr, so the request can send a new name with an old id.
				@Override
				public void setValue(String name) {
					carModelStr = name;
					mtvCarFit.setText(carModelStr);
				}
			});
			break;
		case R.id.tv_name:
			// 搜索商品
			showCustomDialog(0, prodnameStr, 2, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(map.get("prodname"))) {
						prodnameStr = map.get("prodname").toString();
						mTvName.setText(prodnameStr);
					}
					if (!StringUtil.isEmpty(map.get("wbcode"))) {
						prodcodeStr = map.get("wbcode").toString();
					}

				}

				@Override
				public void noValueListenener() {
					prodnameStr = "";
					prodcodeStr = "";
					mTvName.setText("");
				}

				@Override
				public void setValue(String name) {
					prodnameStr = name;
					mTvName.setText(prodnameStr);
				}
			});
			break;
		// 搜索供应商
		case R.id.tv_supply:
			// Supplier search. myname fills the label. customerid, for example "7.0", becomes
			// verdoridStr "7", which the list request sends as vendorid.
			showCustomDialog(0, mSupperName, 1, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(map.get("myname"))) {
						mSupperName = map.get("myname").toString();
						mTvSupply.setText(mSupperName);
					}

					if (!StringUtil.isEmpty(map.get("customerid"))) {
						verdoridStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
					}
				}

				@Override
				public void noValueListenener() {
					verdoridStr = "";
					mSupperName = "";
					mTvSupply.setText("");
				}

				// Typed text that does not match a row is not stored, so only picked rows set the
				// supplier.
				@Override
				public void setValue(String name) {
				}
			});
			break;
		// 搜索仓库
		case R.id.tv_warehouse:
			// Warehouse picker. An id of 0 is stored as an empty whidStr, so that choice sends no
			// warehouse filter. For example, "0.0" becomes "0" and then "".
			showPublicDialog(1, 6, "1", "", this,
					new HandleDialogItemClickEvent() {

						@Override
						public void itemclick(int posiontion) {
							if (mPublicDialog != null && !isFinishing()) {
								mPublicDialog.dismiss();
							}
							Map<String, Object> map = mPublicList.get(posiontion);
							if (!StringUtil.isEmpty(map.get("id"))) {
								whidStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
								if (StringUtil.isSame("0", whidStr)) {
									whidStr = "";
								}
							} else {
								whidStr = "";
							}

							if (!StringUtil.isEmpty(map.get("name"))) {
								whidNameStr = map.get("name").toString();
								mtvWarHouse.setText(whidNameStr);
							}
						}
					});
			break;
		// Retry after the offline screen: show the spinner again and request page 1.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			isScacode = 0;
			onRefresh();
			break;
		case R.id.bn_scan_code:
			// The one-element array lets the anonymous listener change a counter. If the
			// permission callback fires more than once, only the first call opens the scanner.
			int[] sucessTPS = { 0 };
			PermissionManger.checkPermission(mActivity, "", new String[] { Manifest.permission.CAMERA },
					new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String type) {
							sucessTPS[0] += 1;
							if (sucessTPS[0] == 1) {
								Intent in = new Intent(HjAddAccessories.this, MipcaActivityCapture.class);
								in.putExtra("addepcdata", 1);
								// Request code 99 must match the check in onActivityResult.
								startActivityForResult(in, 99);
							}
						}
					});
			break;
		}
		// Every click handled here, including unmatched ids, is reported to the click-tracking
		// helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scanner result with data is used. Its productId extra becomes the
		// barcode filter for the next page-1 request.
		if (requestCode == 99 && resultCode == RESULT_OK && null != data) {
			mBarcodeStr = data.getStringExtra("productId");
			loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
			loadDialog.show();

			if (mPw != null && mPw.isShowing()) {
				mPw.dismiss();
			}

			// A scan counts as a normal search (0), so a failed lookup keeps mCodeStr. A
			// successful one still clears mBarcodeStr.
			isScacode = 0;
			onRefresh();
		}

	}
	
	
	// 提示框
	private void showPopuWindow(View ancho) {
		// Builds a new popup on each call and refills every field from the stored filter strings.
		// Nothing entered is saved until the search button copies it back.
		View popuView = getLayoutInflater().inflate(R.layout.ppw_add_accessories_search_info, null);

		Button bnScanCode = (Button) popuView.findViewById(R.id.bn_scan_code);
		bnScanCode.setOnClickListener(this);

		final EditText etCharacteristicCode = (EditText) popuView.findViewById(R.id.et_characteristic_code);
		etCharacteristicCode.setText(featurecodeStr);

		final EditText mEtDrawNo = (EditText) popuView.findViewById(R.id.et_draw_no);
		mEtDrawNo.setText(drawingnoStr);
		// This dim view belongs to the popup, not the activity's mViewHuise. Tapping it only
		// dismisses the popup without saving filters.
		final View viewHuise = popuView.findViewById(R.id.view_huise);

		mEtcode = (EditText) popuView.findViewById(R.id.et_code);
		mEtcode.setText(mCodeStr);
		mEtcode.setOnKeyListener(onKey);

		final Button bnSearch = (Button) popuView.findViewById(R.id.bn_search);
		mEtSpecial = (EditText) popuView.findViewById(R.id.et_special);
		mEtSpecial.setText(mSpecilStr);

		mEtAdddress = (EditText) popuView.findViewById(R.id.et_adddress);
		mEtAdddress.setText(mAddreStr);

		mCk = (CheckBox) popuView.findViewById(R.id.cb_check);
		mTvName = (TextView) popuView.findViewById(R.id.tv_name);
		mTvName.setText(prodnameStr);
		mTvName.setOnClickListener(this);

		mtvCarFit = (TextView) popuView.findViewById(R.id.tv_car_fit);
		mtvCarFit.setText(carModelStr);
		mtvCarFit.setOnClickListener(this);

		mTvSupply = (TextView) popuView.findViewById(R.id.tv_supply);
		mTvSupply.setOnClickListener(this);
		mTvSupply.setText(mSupperName);

		mtvWarHouse = (TextView) popuView.findViewById(R.id.tv_warehouse);
		mtvWarHouse.setText(whidNameStr);
		mtvWarHouse.setOnClickListener(this);

		int witd = CommonUtil.getScreenWidth(HjAddAccessories.this);
		// The popup spans the full screen width and the parent's height. The fully transparent
		// background drawable leaves the popup layout's own look unchanged.
		mPw = new PopupWindow(popuView, witd, LayoutParams.MATCH_PARENT);
		mPw.setOutsideTouchable(true);
		mPw.setFocusable(true);
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPw.setBackgroundDrawable(dw);

		mPw.showAsDropDown(ancho, 0, 0);
		mViewHuise.setVisibility(View.VISIBLE);

		mPw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mViewHuise.setVisibility(View.GONE);
			}
		});
		// The checkbox state is set before its listener is attached, so this setChecked does not
		// trigger the listener.
		if (iszeroqty == 1) {
			mCk.setChecked(true);
		} else {
			mCk.setChecked(false);
		}
		// Changes iszeroqty as soon as the box is toggled. The new value is kept even if the popup
		// closes without a search, and the next request uses it.
		mCk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					iszeroqty = 1;
				} else {
					iszeroqty = 0;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		viewHuise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPw.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Copies every popup field into the filter fields, shows the loading dialog and requests
		// page 1 as a normal search.
		bnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPw.dismiss();
				// 查询
				featurecodeStr = etCharacteristicCode.getText().toString();
				mAddreStr = mEtAdddress.getText().toString();
				mCodeStr = mEtcode.getText().toString();
				mSpecilStr = mEtSpecial.getText().toString();
				drawingnoStr = mEtDrawNo.getText().toString();
				// A cleared warehouse label also clears the stored id, so an empty label never
				// sends an old warehouse.
				if (StringUtil.isEmpty(mtvWarHouse.getText().toString())) {
					whidStr = "";
				}

				if (mCk.isChecked()) {
					iszeroqty = 1;
				} else {
					iszeroqty = 0;
				}
				loadDialog = DialogUtil.createLoadingDialog(HjAddAccessories.this, getString(R.string.wait));
				loadDialog.show();
				isScacode = 0;
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of mList indices, so position 1 selects mList.get(0).
		mCurrentMap = mList.get(position - 1);

		// Rows with no positive cansale go to the shortage-sale dialog. Rows with stock open the
		// quantity and price dialog.
		if (StringUtil.parseDouble(StringUtil.getMapValue(mCurrentMap, "cansale")) <= 0) {
			initurgentSalesDialog();
		} else {
			if (!StringUtil.isEmpty(mCurrentMap.get("cansale"))) {
				if (StringUtil.parseDouble(mCurrentMap.get("cansale").toString()) > 0)
					initDialog();
				else
					ToastUtil.showToast(getApplicationContext(), "当前选择的可出库为0");
			}
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Records an urgent sale for mCurrentMap's product and warehouse against the current document
	 * and customer. It uses the quantity, sale price and purchase price from
	 * initurgentSalesDialog. InsertExigenceDetailListener handles the reply.
	 */
	protected void insertExigenceDetail(final String exigenceQtyStr, final String orderPriceStr,
			final String purPriceStr) {

		// The loading dialog is only shown while the activity is not finishing. Either branch of
		// the listener dismisses it.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats mParamats = new Paramats("SalesOrderAction.InsertExigenceDetail", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", userToken);
		mParamats.setParameter("mid", mIdStr);
		mParamats.setParameter("prodId", StringUtil.subZeroAndDot(StringUtil.getMapValue(mCurrentMap, "prodid")));
		mParamats.setParameter("whid", StringUtil.subZeroAndDot(StringUtil.getMapValue(mCurrentMap, "whid")));
		mParamats.setParameter("customerId", customeridStr);
		mParamats.setParameter("exigenceQty", exigenceQtyStr);
		mParamats.setParameter("orderPrice", orderPriceStr);
		mParamats.setParameter("purPrice", purPriceStr);
		mParamats.setParameter("empid", mUser.userid);
		mParamats.setParameter("paymentid", paymentidStr);
		mParamats.setParameter("accid", "");
		mParamats.setParameter("acccustomerid", "");
		// A null or empty discount amount is sent as the number 0; otherwise the intent's text is
		// passed on.
		if (StringUtil.isEmpty(decamtStr)) {
			mParamats.setParameter("decamt", 0);
		} else {
			mParamats.setParameter("decamt", decamtStr);
		}

		mParamats.setParameter("priorityid", "");
		mParamats.setParameter("deliverid", deliveridStr);
		mParamats.setParameter("deliveryaddr", "");
		mParamats.setParameter("ticketno", "");
		mParamats.setParameter("taxtype", "");
		mParamats.setParameter("remarks", mremarkStr);

		/** 部门ID Int32(是) */
		mParamats.setParameter("departmentid", 0);
		mParamats.setParameter("optype", "");
		mParamats.setParameter("logisticsid", logisticIdStr);
		mParamats.setParameter("logisticsname", logisticCompanyStr);
		mParamats.setParameter("stkid", StringUtil.getMapValue(mCurrentMap, "stkid"));
		new ApiCaller2(new InsertExigenceDetailListener(this)).entrace(Constant.getErpUrl(this), mParamats, this,
				false);
	}

	/**
	 * Sends a shortage request for mCurrentMap's product with the quantity, price, remarks and
	 * replenishment type from the spinner. SetProductRequireListener closes the dialog on success.
	 */
	protected void setProductRequire(final String qtyStr, final String priceStr, final String remarks,
			final int replenishmentFlag) {

		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Paramats mParamats = new Paramats("SalesOrderAction.SetProductRequire", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", userToken);
		mParamats.setParameter("prodId", StringUtil.getMapValue(mCurrentMap, "prodid"));// 商品id
		mParamats.setParameter("qty", qtyStr);// 缺货数量
		mParamats.setParameter("customerId", customeridStr);
		mParamats.setParameter("price", priceStr);
		mParamats.setParameter("remarks", remarks);
		mParamats.setParameter("replenishmentFlag", replenishmentFlag);
		/** 部门ID Int32(是) */
		mParamats.setParameter("departmentId", 0);
		new ApiCaller2(new SetProductRequireListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
	}

	/**
	 * Shortage-sale dialog with quantity, sale price and purchase price. It stays open until
	 * InsertExigenceDetailListener succeeds, so a failed request can be retried with the same
	 * input.
	 */
	private void initurgentSalesDialog() {
		urgentSalesDialog = new Dialog(this, R.style.alertView);
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dlg_urgent_sales_click, null);
		final EditText etCount = (EditText) textEntryView.findViewById(R.id.et_count);
		final EditText etPrice = (EditText) textEntryView.findViewById(R.id.et_price);
		final EditText etPurchasePrice = (EditText) textEntryView.findViewById(R.id.et_purchase_price);

		Button bnOk = (Button) textEntryView.findViewById(R.id.bn_ok);
		Button bnCancle = (Button) textEntryView.findViewById(R.id.bn_cancle);
		Window dialogWindow = urgentSalesDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		// Width is applied after show and setContentView: the screen width minus 16dp converted by
		// dip2px, with the height wrapping the content.
		urgentSalesDialog.show();
		urgentSalesDialog.setContentView(textEntryView);
		dialogWindow.setLayout(CommonUtil.getScreenWidth(getApplicationContext())
				- CommonUtil.dip2px(getApplicationContext(), 16.0F), LayoutParams.WRAP_CONTENT);

		urgentSalesDialog.setCanceledOnTouchOutside(true);

		// Checks, in order, that each field is non-empty and then that each parses above zero,
		// stopping at the first failure with a toast. Only then does it send the request.
		bnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String count = etCount.getText().toString();
				final String price = etPrice.getText().toString();
				final String purPrice = etPurchasePrice.getText().toString();
				if (StringUtil.isEmpty(count)) {
					ToastUtil.showToast(getApplicationContext(), "数量不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (StringUtil.isEmpty(price)) {
					ToastUtil.showToast(getApplicationContext(), "价格不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (StringUtil.isEmpty(purPrice)) {
					ToastUtil.showToast(getApplicationContext(), "进价不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (StringUtil.parseDouble(count) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (StringUtil.parseDouble(price) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (StringUtil.parseDouble(purPrice) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "进价要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				insertExigenceDetail(count, price, purPrice);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Cancel closes the dialog without any request.
		bnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (urgentSalesDialog != null && !isFinishing()) {
					urgentSalesDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 提示框
	 */
	private void initDialog() {
		// Quantity and price dialog for a row with stock. Both fields use the same live decimal
		// clean-up, and OK sends addSaleOrderDetial.
		final Dialog dialog = new Dialog(this, R.style.alertView);
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dlg_alert_accessories, null);
		final EditText etAccessoriesCount = (EditText) textEntryView.findViewById(R.id.et_accessories_count);
		final EditText etAccessoriesPrice = (EditText) textEntryView.findViewById(R.id.et_accessories_price);
		Button bnCancle = (Button) textEntryView.findViewById(R.id.bn_cancle);
		Button bnOk = (Button) textEntryView.findViewById(R.id.bn_ok);
		// Keeps at most two decimals and fixes leading zeros while typing. For example, "1.234"
		// becomes "1.23", "." becomes "0.", and "05" becomes "0". The setText calls fire this
		// watcher again, but the repeated call finds valid text and makes no change.
		etAccessoriesCount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etAccessoriesCount.setText(s);
						etAccessoriesCount.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesCount.setText(s);
					etAccessoriesCount.setSelection(2);
				}

				// A leading zero followed by anything other than a dot is cut back to "0", with
				// the cursor after it.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesCount.setText(s.subSequence(0, 1));
						etAccessoriesCount.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 进货价
		if (StringUtil.parseDouble(StringUtil.getMapValue(mCurrentMap, "lastpricebycust")) > 0) {
			etAccessoriesPrice.setText(StringUtil.getMapValue(mCurrentMap, "lastpricebycust"));
		} else if (StringUtil.parseDouble(StringUtil.getMapValue(mCurrentMap, "price")) > 0) {
			etAccessoriesPrice.setText(StringUtil.getMapValue(mCurrentMap, "price"));
		}
		etAccessoriesPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etAccessoriesPrice.setText(s);
						etAccessoriesPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesPrice.setText(s);
					etAccessoriesPrice.setSelection(2);
				}

				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesPrice.setText(s.subSequence(0, 1));
						etAccessoriesPrice.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 取消
		bnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 确定
		bnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断输入 可出库数量
				String countStr = etAccessoriesCount.getText().toString();
				if (StringUtil.isEmpty(countStr) || StringUtil.parseDouble(countStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量必须大于0");

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				String priceStr = etAccessoriesPrice.getText().toString();
				if (StringUtil.isEmpty(priceStr) || StringUtil.parseDouble(priceStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				addSaleOrderDetial(countStr, priceStr);
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		dialog.show();
		dialog.setContentView(textEntryView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * 添加销售单信息
	 */
	protected void addSaleOrderDetial(String countStr, String priceStr) {
		// Without a logged-in user it only shows a toast. No loading dialog was created here, so
		// there is nothing to dismiss.
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		// A row without prodid sends nothing and shows no message.
		if (StringUtil.isEmpty(mCurrentMap.get("prodid")))
			return;
		// If whid or vendorid is missing, calling toString on null throws. The catch ends the
		// method with no request and no message.
		try {
			String vendprid = "";
			Object vendorprid = mCurrentMap.get("supplyid");
			if (!StringUtil.isEmpty(vendorprid)) {
				vendprid = vendorprid.toString();
			}
			// Ids arrive as numeric text and are truncated to int, so "15.0" becomes 15.
			int prodid = (int) StringUtil.parseDouble(mCurrentMap.get("prodid").toString());
			int whid = (int) StringUtil.parseDouble(mCurrentMap.get("whid").toString());
			int vendorid = (int) StringUtil.parseDouble(mCurrentMap.get("vendorid").toString());
			// The standard price is taken from fprice, or "0" when that is empty. The discount
			// rate is fixed at 100.
			String orprice = "0";
			if (!StringUtil.isEmpty(mCurrentMap.get("fprice"))) {
				orprice = mCurrentMap.get("fprice").toString();
			}

			Paramats mParamats = new Paramats("AddSaleOrderDetial", mUser.rentid);
			mParamats.setParameter("rentid", mUser.rentid);
			mParamats.setParameter("chainid", mUser.chainid);
			mParamats.setParameter("userid", mUser.userid);
			mParamats.setParameter("usertoken", userToken);
			mParamats.setParameter("mid", mIdStr);// 销售单据主表ID，第1次传空
			mParamats.setParameter("docno", ""); // 单据号
			mParamats.setParameter("prodid", prodid); // 商品ID
			mParamats.setParameter("qty", countStr); // 数量
			mParamats.setParameter("orprice", orprice); // 标准售价(进价)
			mParamats.setParameter("discountrate", "100"); // 折扣率
			mParamats.setParameter("price", priceStr); // 销售价
			mParamats.setParameter("whid", whid); // 仓库ID
			mParamats.setParameter("stkid", ""); // 商品库存表ID
			mParamats.setParameter("vendorid", vendorid); // 供应商ID
			mParamats.setParameter("remark", mremarkStr); // 备注
			mParamats.setParameter("customerid", customeridStr); // 客户ID
			mParamats.setParameter("empid", mUser.userid); // 业务员ID
			mParamats.setParameter("paymentid", paymentidStr); // 票据类型ID
			mParamats.setParameter("deliverid", deliveridStr); // 区域ID，分拣区
			mParamats.setParameter("accid", "");// 账户ID
			mParamats.setParameter("acccustomerid", ""); // 客户ID(账户对应的客户)
			mParamats.setParameter("vendorid", vendprid); // 供应商ID(账户对应的供应商)
			if (StringUtil.isEmpty(decamtStr)) {
				mParamats.setParameter("decamt", 0);// 优惠金额
			} else {
				mParamats.setParameter("decamt", decamtStr);// 优惠金额
			}

			mParamats.setParameter("fitcar", StringUtil.getMapValue(mCurrentMap, "fitcarname")); // 适用车型
			mParamats.setParameter("prodarea", mCurrentMap.get("addressname") + ""); // 产品地区

			mParamats.setParameter("priorityid", "");// 优先级ID
			mParamats.setParameter("deliveryaddr", "");// 送货地址
			mParamats.setParameter("ticketno", "");// 发票单号
			mParamats.setParameter("taxtype", "");// 税收类型

			/** 备注(限定长度) AnsiStr(长度：500)(是) */
			mParamats.setParameter("remarks", mremarkStr);

			/** 部门ID Int32(是) */
			mParamats.setParameter("departmentid", "");
			/** 结算额 Int32(是) */
			mParamats.setParameter("opamt", "");

			/** 业务类型 */
			mParamats.setParameter("optype", "");

			mParamats.setParameter("logisticsid", logisticIdStr);
			mParamats.setParameter("logisticsname", logisticCompanyStr);

			// AddSaleOrderDetialListener handles the reply. On success it stores mid and reloads
			// page 1.
			new ApiCaller2(new AddSaleOrderDetialListener(this)).entrace(Constant.getErpUrl(this), mParamats, this,
					true);
		} catch (Exception e) {
		}

	}

	/**
	 * Reply handler for adding a line. On success it shows the server message, keeps the returned
	 * mid, publishes it under "qpysalecartfresh" in AppContext and requests page 1 again.
	 */
	private class AddSaleOrderDetialListener extends DefaultHttpCallback {

		public AddSaleOrderDetialListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String msg) {
			LogFactory.createLog().i(msg);
			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			if (mValue != null) {
				ToastUtil.showToast(getApplicationContext(), mValue.Message);
			}
			// 获取mid
			String midStr = mValue.getDataFieldValue("mid");
			if (!StringUtil.isEmpty(midStr)) {
				mIdStr = midStr;
				AppContext.getInstance().put("qpysalecartfresh", mIdStr);
			} else if (!StringUtil.isEmpty(mIdStr)) {
				AppContext.getInstance().put("qpysalecartfresh", mIdStr);
			}
			// 重新调用一次查询 刷新页面
			isScacode = 0;
			onRefresh();

		}

		/**
		 * Failure shows the server message, or the generic server-error text if the reply cannot
		 * be parsed.
		 */
		@Override
		public void onResponseFailed(String msg) {
			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			if (mValue != null) {
				ToastUtil.showToast(getApplicationContext(), mValue.Message);
			} else
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
		}
	}

	/**
	 * 获取销售单可选商品集合
	 */

	int pageIndex = 1;
	/**
	 * Rows per page. onLoadMore asks for the page after the current pageIndex.
	 */
	int pageSize = 10;

	/**
	 * Builds the product list request from every stored filter and the current pageIndex. It
	 * returns early when offline, showing the retry area, or when no user is logged in.
	 */
	protected void getSaleOrderProductList() {
		// Offline: the loading dialog is dismissed and the first-load spinner swaps for the retry
		// area, whose click calls onRefresh again.
		if (!ConnectivityUtil.isOnline(this)) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}

		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		Paramats mParamats = new Paramats("GetSaleOrderProductList", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", userToken);
		mParamats.setParameter("iszeroqty", iszeroqty); // 隐藏库存0 显示 1 隐藏
		mParamats.setParameter("whid", whidStr);
		mParamats.setParameter("spec", mSpecilStr); // 商品规格
		mParamats.setParameter("addressname", mAddreStr);// 商品地区
		mParamats.setParameter("fitcarid", mCarIdStr); // 车型Id
		mParamats.setParameter("fitcar", carModelStr); // 车型
		mParamats.setParameter("prodname", prodnameStr); // 产品名称
		mParamats.setParameter("drawingno", drawingnoStr); // 图号
		mParamats.setParameter("prodcode", mCodeStr); // 产品编码2
		mParamats.setParameter("vendorid", verdoridStr); // 供应商id
		mParamats.setParameter("orderby", "");// 排序条件
		mParamats.setParameter("featurecodes", featurecodeStr);// 特征码

		/** 客户ID(单据上的客户) Int32(是) */
		mParamats.setParameter("customerid", customeridStr);

		// The barcode goes through StringUtil.parseEmpty, so a cleared or null mBarcodeStr is
		// normalised by that helper.
		mParamats.setParameter("barcode", StringUtil.parseEmpty(mBarcodeStr));

		// The pager carries pageIndex, which is 1 after onRefresh and increased by one on each
		// onLoadMore.
		Pager mPager = new Pager();
		mPager.PageIndex = pageIndex;
		mPager.PageSize = pageSize;
		mParamats.Pager = mPager;
		new ApiCaller2(new GetSaleOrderProductListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);

	}

	/**
	 * Reply handler for the product list. It hides the first-load overlay, closes the loading
	 * dialog and merges the table rows into mList according to pageIndex.
	 */
	private class GetSaleOrderProductListener extends DefaultHttpCallback {

		public GetSaleOrderProductListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String msg) {
			LogFactory.createLog().i(msg);
			rlFirstLoad.setVisibility(View.GONE);
			// Clearing the barcode here makes a scanned or typed code filter only the request it
			// started.
			mBarcodeStr = "";
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			List<Map<String, Object>> list = mValue.getDataTableFieldValue("table");

			if (isScacode == 1) {
				mBarcodeStr = "";
			}
			if (list.size() > 0) {
				// Page 1 replaces the list and later pages append to it. An empty first page
				// clears mList; an empty later page leaves it as it was.
				if (pageIndex == 1) {
					mList.clear();
				}

				lvAccessories.setResult(list.size());
				lvAccessories.stopLoadMore();
				mList.addAll(list);
				mHjAddAccessorieAdapt.notifyDataSetChanged();
			} else {
				if (pageIndex == 1) {
					mList.clear();
					mHjAddAccessorieAdapt.notifyDataSetChanged();
				}
				lvAccessories.setResult(list.size());
				lvAccessories.stopLoadMore();
			}
		}

		/**
		 * Failure closes the loading dialog and shows the server message. On page 1 it empties the
		 * list and passes -1 to setResult. pageIndex keeps the value onLoadMore gave it.
		 */
		@Override
		public void onResponseFailed(String msg) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Only code-field searches (isScacode 1) drop the code and barcode filters after a
			// failure.
			if (isScacode == 1) {
				mCodeStr = "";
				mBarcodeStr = "";
			}

			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			if (mValue != null) {
				ToastUtil.showToast(getApplicationContext(), mValue.Message);
			} else
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			if (pageIndex == 1) {
				mList.clear();
				mHjAddAccessorieAdapt.notifyDataSetChanged();
				lvAccessories.setResult(-1);
			}
			lvAccessories.stopLoadMore();
		}
	}

	/**
	 * Stops only the pull-to-refresh header. Load-more is stopped in the list listener.
	 */
	private void onLoad() {
		lvAccessories.stopRefresh();
	}

	/**
	 * After 2000 ms, on the list's message queue, it resets to page 1 and sends the request. It
	 * stops the refresh header right after sending, not when the reply arrives. onCreate, search,
	 * scan, code entry, retry and a successful add all call it.
	 */
	@Override
	public void onRefresh() {
		lvAccessories.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex = 1;
				getSaleOrderProductList();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * After 2000 ms it moves to the next page and requests it. For example, after the first page,
	 * pageIndex becomes 2. The reply appends to mList.
	 */
	@Override
	public void onLoadMore() {
		lvAccessories.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex++;
				getSaleOrderProductList();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Shortage-registration dialog with quantity, price, remarks and a replenishment type. The
	 * type list comes from the out_stock_process_type array resource.
	 */
	private void initdlgUrgentSalesDialog() {
		urgentSalesDialog = new Dialog(this, R.style.alertView);
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.dlg_urgent_sales, null);
		final EditText etCount = (EditText) textEntryView.findViewById(R.id.et_count);
		final EditText etPrice = (EditText) textEntryView.findViewById(R.id.et_price);
		final EditText etRemark = (EditText) textEntryView.findViewById(R.id.et_remark);
		final Spinner spProcessingType = (Spinner) textEntryView.findViewById(R.id.sp_processing_type);

		// 将可选内容与ArrayAdapter连接起来
		// 创建一个数组适配器
		String[] mArray = getResources().getStringArray(R.array.out_stock_process_type);
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mArray);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter 添加到spinner中
		spProcessingType.setAdapter(adapter);
		// 添加事件Spinner事件监听
		spProcessingType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner position is used directly as replenishmentFlag, so the third entry
				// sends 2.
				replenishmentFlag = position;
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Button bnOk = (Button) textEntryView.findViewById(R.id.bn_ok);
		Button bnCancle = (Button) textEntryView.findViewById(R.id.bn_cancle);
		Window dialogWindow = urgentSalesDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		urgentSalesDialog.show();
		urgentSalesDialog.setContentView(textEntryView);
		dialogWindow.setLayout(CommonUtil.getScreenWidth(getApplicationContext())
				- CommonUtil.dip2px(getApplicationContext(), 16.0F), LayoutParams.WRAP_CONTENT);

		urgentSalesDialog.setCanceledOnTouchOutside(true);

		// Only the quantity is required. An empty price or remark is sent as it is. The dialog
		// stays open until SetProductRequireListener succeeds.
		bnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String count = etCount.getText().toString();
				String price = etPrice.getText().toString();
				String remark = etRemark.getText().toString();

				if (StringUtil.isEmpty(count)) {
					ToastUtil.showToast(HjAddAccessories.this, "缺货数量不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				setProductRequire(count, price, remark, replenishmentFlag);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		bnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (urgentSalesDialog != null && !isFinishing()) {
					urgentSalesDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Success closes the loading dialog and the shortage dialog and sets urgentSalesDialog to
	 * null. Failure keeps the dialog open and shows the server message only when there is one.
	 */
	private class SetProductRequireListener extends DefaultHttpCallback {

		public SetProductRequireListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String msg) {

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			if (urgentSalesDialog != null && !isFinishing()) {
				urgentSalesDialog.dismiss();
				urgentSalesDialog = null;
			}
		}

		@Override
		public void onResponseFailed(String msg) {

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);

			if (mValue != null && !StringUtil.isEmpty(mValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), mValue.Message);
			}
		}
	}

	/**
	 * Opens the shortage-registration dialog for the current mCurrentMap row.
	 */
	public void stockRegistration(int exigenceId) {
		initdlgUrgentSalesDialog();
	}

	/**
	 * Reply handler for an urgent sale. On success it closes both dialogs, shows the message and
	 * keeps or republishes mid like AddSaleOrderDetialListener, but it does not reload the list.
	 */
	private class InsertExigenceDetailListener extends DefaultHttpCallback {

		public InsertExigenceDetailListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String msg) {

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			if (urgentSalesDialog != null && !isFinishing()) {
				urgentSalesDialog.dismiss();
				urgentSalesDialog = null;
			}

			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(), mValue.Message);

			// 获取mid
			String midStr = mValue.getDataFieldValue("mid");
			if (!StringUtil.isEmpty(midStr)) {

				mIdStr = midStr;

				AppContext.getInstance().put("qpysalecartfresh", mIdStr);

			} else if (!StringUtil.isEmpty(mIdStr)) {
				AppContext.getInstance().put("qpysalecartfresh", mIdStr);
			}
		}

		/**
		 * Failure closes only the loading dialog, so the shortage-sale dialog stays open with its
		 * input for another try.
		 */
		@Override
		public void onResponseFailed(String msg) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ReturnValue mValue = GsonUtil.getPerson(msg, ReturnValue.class);
			if (mValue != null && !StringUtil.isEmpty(mValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), mValue.Message);
			}
		}
	}

}
