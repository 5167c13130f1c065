/*
 * Shows a paged, filterable list of products from the ERP service and adds a chosen product as a
 * detail line to the purchase document named by the intent extras. onCreate reads the extras and
 * builds the list, then onRefresh waits 2 seconds, resets to page 1 and calls
 * getPurchaseProductList, whose callback fills mList. The search popup, the key listener on its
 * code field and the camera scanner each store filter values in member strings that the next list
 * request sends. Tapping a row opens a quantity, price and warehouse dialog whose OK button calls
 * addPurchaseDetial. When that call succeeds, the returned document id and number are kept for
 * later additions and the list is reloaded.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAddProduceAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PermissionManger.HasPermissionListener;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the toolbar and popup fields, its own item-click listener for
 * the product list, and its own pull-to-refresh and load-more listener.
 */
public class HjAddProduceActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, XListView.IXListViewListener {

	private RelativeLayout rlAddAccessoriesSearch;

	private RelativeLayout mRlFirstLoad;
	private RelativeLayout rlLoad;
	private RelativeLayout rlClick;

	private TextView mTvName;
	private TextView mTvSupply;
	private TextView mTvWareHouse;
	private TextView mtvCarFit;

	private PopupWindow mPw;
	private View mViewHuseView;

	private XListView mLvAccessories;
	private HjAddProduceAdapt mHjAddProduceAdapt;
	List<Map<String, Object>> mList;
	/**
	 * The 1-based page the next list request asks for; onRefresh sets it to 1, onLoadMore adds
	 * one, and a failed later page takes it back.
	 */
	int pageIndex = 1;
	int pageSize = 10;


	/**
	 * The following values come from the launching intent and are sent unchanged with every
	 * AddPurchaseDetial call, except mIdStr and mdocnoStr, which a successful add can replace.
	 */
	String mAddVendorIdStr;
	String mAddPaymentidStr;
	String mAdddeliveridStr;
	String mAddRemarkStr;
	String mTotalfreightamtStr;
	String mIdStr;
	String mdocnoStr;

	/**
	 * Warehouse id sent as whid when a line is added. It is set from the tapped product, from the
	 * spinner, or from the first loaded warehouse when it is still 0. It is a field, so a product
	 * without whid keeps the value left by the previous dialog.
	 */
	int returnSaleWarhouseId;
	/**
	 * Warehouse list for the dialog spinner. It is filled by the first dialog that finds it empty
	 * and reused by every later dialog.
	 */
	List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();

	/**
	 * Captured once in initData and sent as the dates parameter for every line added while the
	 * activity lives.
	 */
	String mCurrentDateStr;
	int mIscheckvendor = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_produce);
		initData();
		initView();

		// Marks this first load as a normal query rather than a scan-key query before the delayed
		// refresh starts.
		isScacode = 0;
		onRefresh();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mAddVendorIdStr = intent.getStringExtra("vendorid");
			mAddPaymentidStr = intent.getStringExtra("paymentidStr");
			mAdddeliveridStr = intent.getStringExtra("deliveridStr");
			mAddRemarkStr = intent.getStringExtra("remark");
			mdocnoStr = intent.getStringExtra("docno");
			mIscheckvendor = intent.getIntExtra("ischeckvendor", 0);

			mTotalfreightamtStr = intent.getStringExtra("totalfreightamt");
			mIdStr = intent.getStringExtra("mIdStr");
			// Extras that are absent come back as null strings, and ischeckvendor falls back to 0.
			mCurrentDateStr = StringUtil.getCurrentDate();

		}
	}

	private void getPurchaseProductList() {
		// When offline, the full-screen first-load panel is shown with its retry area visible and
		// its spinner hidden, so the user can tap rl_click to try again.
		if (!ConnectivityUtil.isOnline(this)) {
			dismissLoadDialog();
			mRlFirstLoad.setVisibility(View.VISIBLE);
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		// Without a logged-in user no request is built; the loading dialog is closed and a
		// not-logged-in toast is shown.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		// Every filter value from the search popup is sent as it stands, including null ones; only
		// barcode goes through StringUtil.parseEmpty.
		Paramats paramats = new Paramats("GetPurchaseProductList",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("prodcode", mcodeStr);
		paramats.setParameter("prodname", mNameStr);
		paramats.setParameter("fitcar", mFitcarStr);
		paramats.setParameter("spec", mSpecStr);
		paramats.setParameter("addressname", mAddressNameStr);
		paramats.setParameter("drawingno", mDrawingnoStr);
		paramats.setParameter("fitcarid", mCarIdStr);
		paramats.setParameter("vendorid", mVendoridStr);
		paramats.setParameter("whid", mWhidStr);
		paramats.setParameter("featurecodes", featurecodeStr);
		paramats.setParameter("barcode", StringUtil.parseEmpty(barcode));
		Pager pager=new Pager();
		pager.PageIndex=pageIndex;
		pager.PageSize=pageSize;
		paramats.Pager=pager;

		// The response arrives in GetPurchaseProductListener, which replaces or appends rows
		// depending on pageIndex.
		ApiCaller2 mApiCaller2 = new ApiCaller2(new GetPurchaseProductListener(
				this));
		mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private void initView() {

		// The isScan flag is read from the shared AppContext once per creation; when present it is
		// parsed to a double, and a value of 1 makes the scan key go through Constant.confirmPick
		// instead of Constant.getBarcode.
		Object isScan=AppContext.getInstance().get("isScan");
		if (!StringUtil.isEmpty(isScan)) {
			isScane=StringUtil.parseDouble(isScan.toString());
		}
		
		mRlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("添加配件");

		mViewHuseView = findViewById(R.id.view_huse);

		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);

		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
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

		mLvAccessories = (XListView) findViewById(R.id.lv_produce);
		// Touches on the list go to mDetector, so the left and right swipes registered above open
		// the search popup or close the screen. Returning true from onTouch consumes the event
		// before the list handles it.
		mLvAccessories.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return mDetector.onTouchEvent(event);
			}
		});
		mList = new ArrayList<Map<String, Object>>();
		mHjAddProduceAdapt = new HjAddProduceAdapt(this, mList);
		mLvAccessories.setAdapter(mHjAddProduceAdapt);
		mLvAccessories.setOnItemClickListener(this);
		// Both pull-to-refresh and load-more are enabled, so the XListView calls onRefresh and
		// onLoadMore on this activity.
		mLvAccessories.setPullRefreshEnable(true);
		mLvAccessories.setPullLoadEnable(true);
		mLvAccessories.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(v);
			break;

		// Retry after the offline panel: the retry area is swapped for the loading spinner, then a
		// fresh page-1 query is started.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);

			isScacode = 0;
			onRefresh();
			break;

		case R.id.bn_scan_code:
			// A one-element array gives the anonymous listener a counter it can change, so the
			// scanner is started on the first permission callback only, even if the callback fires
			// again.
			int []sucessTP={0};
			PermissionManger.checkPermission(mActivity,  "",new String[]{android.Manifest.permission.CAMERA}, new HasPermissionListener() {
				
				@Override
				public void onHasPermission(String permissionType) {
					sucessTP[0]++;
					if (sucessTP[0]==1) {
						Intent mIntent = new Intent(HjAddProduceActivity.this, MipcaActivityCapture.class);
						mIntent.putExtra("addepcdata", 1);
						// Request code 99 is the one onActivityResult checks to read the scanned
						// product id.
						startActivityForResult(mIntent, 99);
					}
				}
			});
			
			break;

		// ---条件搜索
		case R.id.tv_name:
			// Product-name filter: a picked entry sets mNameStr from prodname, an empty choice
			// clears the name and id, and free text typed in the dialog becomes the name.
			showCustomDialog(0, mNameStr,2, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> mapCarModel = mListSearch
							.get(posiontion);
					if (!StringUtil.isEmpty(mapCarModel.get("prodname"))) {
						mNameStr = mapCarModel.get("prodname").toString();
						mTvName.setText(mNameStr);
					}
					if (!StringUtil.isEmpty(mapCarModel.get("wbcode"))) {
						mProdIdStr = mapCarModel.get("wbcode").toString();
					}
				}

				@Override
				public void noValueListenener() {
					mNameStr = "";
					mProdIdStr = "";
					mTvName.setText("");
				}

				@Override
				public void setValue(String carStr) {
					mNameStr = carStr;
					mTvName.setText(carStr);
				}
			});
			break;

		// Fit-car filter: prodname is preferred and name is the fallback. The id is parsed as a
		// double and cut to an int string, so "7.0" becomes "7".
		case R.id.tv_car_model:
			showCustomDialog(0, mFitcarStr,3, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> mapCarModel = mListSearch
							.get(posiontion);
					if (!StringUtil.isEmpty(mapCarModel.get("prodname"))) {
						mFitcarStr = (String) mapCarModel.get("prodname");
						mtvCarFit.setText(mFitcarStr);
					} else if (!StringUtil.isEmpty(mapCarModel.get("name"))) {
						mFitcarStr = (String) mapCarModel.get("name");
						mtvCarFit.setText(mFitcarStr);
					}

					if (!StringUtil.isEmpty(mapCarModel.get("id"))) {
						mCarIdStr = (int) (StringUtil.parseDouble(mapCarModel
								.get("id").toString())) + "";
					}
				}

				@Override
				public void noValueListenener() {
					mCarIdStr = "";
					mFitcarStr = "";
					mtvCarFit.setText("");
				}

				@Override
				public void setValue(String carStr) {
					mFitcarStr = carStr;
					mtvCarFit.setText(carStr);
				}
			});
			break;

		// Vendor filter: customerid "12.0" is stored as "12". setValue is empty, so typed text
		// never sets a vendor; only a picked entry or a cleared choice changes it.
		case R.id.tv_supply:
			showCustomDialog(0, mVendorNameStr,1, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> mapCarModel = mListSearch
							.get(posiontion);
					if (!StringUtil.isEmpty(mapCarModel.get("myname"))) {
						mVendorNameStr = mapCarModel.get("myname").toString();
						mTvSupply.setText(mVendorNameStr);
					}
					if (!StringUtil.isEmpty(mapCarModel.get("customerid"))) {
						mVendoridStr = (int) (StringUtil
								.parseDouble(mapCarModel.get("customerid")
										.toString())) + "";
					}
				}

				@Override
				public void noValueListenener() {
					mVendoridStr = "";
					mVendorNameStr = "";
					mTvSupply.setText("");

				}

				@Override
				public void setValue(String carStr) {

				}
			});
			break;

		// Warehouse filter: an id of 0 or a missing id is stored as an empty string, so the list
		// request sends whid empty instead of "0".
		case R.id.tv_warehouse:
			showPublicDialog(1, 6,"","1",this,new HandleDialogItemClickEvent() {
				
				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null && !isFinishing()) {
						mPublicDialog.dismiss();
					}
					Map<String, Object> map=mPublicList.get(posiontion);
					if (!StringUtil.isEmpty(map.get("id"))) {
						mWhidStr = (int) (StringUtil.parseDouble(map.get("id")
								.toString()))
								+ "";
						if (StringUtil.isSame("0", mWhidStr)) {
							mWhidStr="";
						}
					}else {
						mWhidStr="";
					}
					if (!StringUtil.isEmpty(map.get("name"))) {
						mWhidNameStr=map.get("name").toString();
						mTvWareHouse.setText(mWhidNameStr);
					}
				}
			});
			break;

		default:
			break;
		}
		// Every click routed through this method is reported to the Sensors Data tracker after its
		// case has run.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99 && resultCode == Activity.RESULT_OK
				&& data != null) {
			// The scanned value is used as the barcode filter for one query, because a successful
			// list response clears barcode again.
			barcode = data.getStringExtra("productId");
			loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
			loadDialog.show();
			// The scan button lives only inside the search popup, so mPw has already been created
			// when this result arrives.
			if (mPw.isShowing()) {
				mPw.dismiss();

			}
			isScacode = 0;
			onRefresh();

		}
	}

	String featurecodeStr;

	private void showPopuWindow(View v) {
		// A new popup view is inflated on every call. mTvName, mtvCarFit, mTvWareHouse and
		// mTvSupply are then pointed at the new views so the filter dialog callbacks update the
		// popup that is showing.
		View view = getLayoutInflater().inflate(
				R.layout.ppw_return_stock_search_info, null);
		Button btScan = (Button) view.findViewById(R.id.bn_scan_code);
		btScan.setOnClickListener(this);
		final EditText etFeaturecodes = (EditText) view
				.findViewById(R.id.et_featurecodes);	
		final Button btnSearc=(Button)view.findViewById(R.id.bn_search);

		final View huiseView = view.findViewById(R.id.view_huise);
		final EditText etCodeEditText = (EditText) view
				.findViewById(R.id.et_code);
		
		// Each field is pre-filled from the stored filter strings, so reopening the popup shows
		// the last search.
		etCodeEditText.setText(mcodeStr);
		etCodeEditText.setOnKeyListener(onKey);
		final EditText etDrawNo = (EditText) view.findViewById(R.id.et_draw_no);
		etDrawNo.setText(mDrawingnoStr);

		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvName.setOnClickListener(this);
		mTvName.setText(mNameStr);

		mtvCarFit = (TextView) view.findViewById(R.id.tv_car_model);
		mtvCarFit.setOnClickListener(this);
		mtvCarFit.setText(mFitcarStr);

		final EditText etSpecial = (EditText) view.findViewById(R.id.et_special);
		etSpecial.setText(mSpecStr);
		
		final EditText etPlace = (EditText) view.findViewById(R.id.et_place);
		etPlace.setText(mAddressNameStr);

		mTvWareHouse = (TextView) view.findViewById(R.id.tv_warehouse);
		mTvWareHouse.setText(mWhidNameStr);
		mTvWareHouse.setOnClickListener(this);

		mTvSupply = (TextView) view.findViewById(R.id.tv_supply);
		mTvSupply.setText(mVendorNameStr);
		mTvSupply.setOnClickListener(this);

		int mScreenWidth = CommonUtil.getScreenWidth(this);

		mPw = new PopupWindow(view, mScreenWidth, LayoutParams.FILL_PARENT);
		mPw.setOutsideTouchable(true);
		mPw.setFocusable(true);
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		// A background drawable is set so that touches outside the popup can dismiss it.
		mPw.setBackgroundDrawable(new ColorDrawable(0x0000000));
		mPw.showAsDropDown(v, 0, 0);
		// mViewHuseView dims the screen behind the popup and is hidden again by the dismiss
		// listener however the popup closes.
		mViewHuseView.setVisibility(View.VISIBLE);
		mPw.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mViewHuseView.setVisibility(View.GONE);
			}
		});

		huiseView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPw.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		btnSearc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The typed filters are copied into the member strings only when Search is
				// pressed; closing the popup any other way leaves the previous filters in place.
				mcodeStr = etCodeEditText.getText().toString();
				mDrawingnoStr=etDrawNo.getText().toString();	
				mSpecStr=etSpecial.getText().toString();
				mAddressNameStr=etPlace.getText().toString();				
				featurecodeStr=etFeaturecodes.getText().toString();

				loadDialog = DialogUtil.createLoadingDialog(HjAddProduceActivity.this, getString(R.string.wait)); // 构造提示框
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show(); // 显示提示框
				}
				mPw.dismiss();
				isScacode = 0;
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are shifted by one against mList, so position 1 selects mList element 0.
		currentMap = mList.get((position - 1));
		if (currentMap != null) {
			initDialog();
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	// 当前点击的配件数据
	Map<String, Object> currentMap;
	private void initDialog() {
		final Dialog dialog = new Dialog(this, R.style.alertView);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dlg_alert_goods_enter, null);
		// Both the quantity and price fields get the same input rules in onTextChanged; setText
		// inside the watcher calls it again with the new text.
		final EditText etEnterLibraryCount = (EditText) view
				.findViewById(R.id.et_enter_library_count);// 数量
		etEnterLibraryCount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// More than two decimals are cut off: for "12.345" the dot is at index 2 and 6
					// - 1 - 2 = 3, which is above 2, so the text becomes "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etEnterLibraryCount.setText(s);
						etEnterLibraryCount.setSelection(s.length());
					}
				}
				// A lone "." is turned into "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etEnterLibraryCount.setText(s);
					etEnterLibraryCount.setSelection(2);
				}

				// A leading zero that is not followed by a dot is dropped back to "0": typing "05"
				// leaves "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etEnterLibraryCount.setText(s.subSequence(0, 1));
						etEnterLibraryCount.setSelection(1);
						return;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		final EditText etEnterLibraryPrice = (EditText) view
				.findViewById(R.id.et_enter_library_price);// 价格
		// The price is pre-filled with the product's last purchase price when the row has one.
		if (!StringUtil.isEmpty(currentMap.get("lastpurprice"))) {
			etEnterLibraryPrice.setText(currentMap.get("lastpurprice").toString());
		}

		etEnterLibraryPrice.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etEnterLibraryPrice.setText(s);
						etEnterLibraryPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etEnterLibraryPrice.setText(s);
					etEnterLibraryPrice.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etEnterLibraryPrice.setText(s.subSequence(0, 1));
						etEnterLibraryPrice.setSelection(1);
						return;
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

		final EditText etShelf = (EditText) view.findViewById(R.id.et_shelf);// 货架地址
		// whid of the tapped product, for example "3.0", becomes 3 and decides which spinner row
		// starts selected.
		Object whid=currentMap.get("whid");
		if(!StringUtil.isEmpty(whid)){
			returnSaleWarhouseId=(int)StringUtil.parseDouble(whid.toString());
		}
		final Spinner spWareHouse = (Spinner) view.findViewById(R.id.sp_wareouse);
		final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
		spWareHouse.setAdapter(mHjWarehouseAdapt);
		final EditText etRemark = (EditText) view.findViewById(R.id.et_remark);
		Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
		Button btnOk = (Button) view.findViewById(R.id.bn_ok);

		// With warehouses already cached, the spinner row whose id matches returnSaleWarhouseId is
		// selected; if none matches the spinner keeps its default row.
		if (mWareHouses.size() != 0) {
			for (int i = 0; i < mWareHouses.size(); i++) {
				Map<String, Object> mWareWase = mWareHouses.get(i);
				if (!StringUtil.isEmpty(mWareWase.get("id"))) {
					int id = (int) StringUtil.parseDouble(mWareWase.get("id").toString());
					if (id == returnSaleWarhouseId) {
						spWareHouse.setSelection(i);
						break;
					}
				}
			}
		} else {
			// First use loads the warehouse list. If the product gave no warehouse, the first
			// warehouse id is taken as the default; otherwise the matching row is selected. A
			// failed load leaves the spinner empty.
			GetStoresList("", "", "1", new GetWarehouseListRequestResult() {
				
				@Override
				public void sucess(List<Map<String, Object>> list) {
					if (list!=null&&list.size()>0) {
			               mWareHouses.clear();
			               mWareHouses.addAll(list);
			               mHjWarehouseAdapt.notifyDataSetChanged();
						  if (returnSaleWarhouseId==0) {
							Map<String, Object> wareMap=list.get(0);
							if (!StringUtil.isEmpty(wareMap.get("id"))) {
								returnSaleWarhouseId=(int)StringUtil.parseDouble(wareMap.get("id").toString());
							}
							
						}else { 
						for (int i = 0; i < mWareHouses.size(); i++) {
							Map<String, Object> mWareWase = mWareHouses.get(i);
							if (!StringUtil.isEmpty(mWareWase.get("id"))) {
								int id = (int) StringUtil.parseDouble(mWareWase.get("id").toString());
								if (id == returnSaleWarhouseId) {
									spWareHouse.setSelection(i);
									break;
								}
							}
						}
						}
					}
				}
				
				@Override
				public void failue() {
					mWareHouses.clear();
					mHjWarehouseAdapt.notifyDataSetChanged();
				}
			});
		}
		// The spinner choice overwrites returnSaleWarhouseId, and that value is sent as whid when
		// OK is pressed.
		spWareHouse.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> mWareWase = mWareHouses.get(position);
				if (!StringUtil.isEmpty(mWareWase.get("id"))) {
					returnSaleWarhouseId=(int)StringUtil.parseDouble(mWareWase.get("id").toString());
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btnCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: quantity empty, price empty, quantity not above 0, price
				// not above 0. The first one that fails shows a toast and keeps the dialog open.
				String quantityStr = etEnterLibraryCount.getText().toString();
				String priceStr = etEnterLibraryPrice.getText().toString();
				if (StringUtil.isEmpty(quantityStr)) {
					ToastUtil.showToast(getApplicationContext(), "数量不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if (StringUtil.isEmpty(priceStr)) {
					ToastUtil.showToast(getApplicationContext(), "价格不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if (StringUtil.parseDouble(quantityStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if (StringUtil.parseDouble(priceStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				String shelfStr = etShelf.getText().toString();
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
				// The dialog is closed before the request, and the shelf text is sent as stkid.
				addPurchaseDetial(quantityStr,priceStr,shelfStr);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		dialog.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	protected void addPurchaseDetial(String quantityStr, String priceStr,
			String shelfStr) {
		// As in the list request, a missing user stops the call with a not-logged-in toast.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		// prodid from the tapped row is parsed as a double and cut to an int, so "105.0" is sent
		// as 105.
		int prodidstr = (int) StringUtil.parseDouble(currentMap.get("prodid").toString());

		Paramats paramats = new Paramats("AddPurchaseDetial",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("username", mUser.username);
		paramats.setParameter("usertoken", userToken);
		// mid and billcode come from the intent at first and are replaced by the values a
		// successful add returns, so later lines join the same document.
		paramats.setParameter("mid", mIdStr);
		paramats.setParameter("prodid",prodidstr);
		paramats.setParameter("qty", quantityStr);
		paramats.setParameter("price", priceStr);
		paramats.setParameter("refdocno", "");
		paramats.setParameter("refbilltype", 1);
		paramats.setParameter("refiorder", 0);
		paramats.setParameter("whid", returnSaleWarhouseId);
		paramats.setParameter("stkid", shelfStr);
		paramats.setParameter("fstate", 1);
		paramats.setParameter("typeid", 0);
		paramats.setParameter("billcode", mdocnoStr);
		paramats.setParameter("retailprice", "");
		paramats.setParameter("remark", mAddRemarkStr);
		paramats.setParameter("jjsalprice", "");
		paramats.setParameter("dates",mCurrentDateStr);
		paramats.setParameter("intype", 1);
		paramats.setParameter("paymentId", mAddPaymentidStr);
		paramats.setParameter("dilivertype", mAdddeliveridStr);
		paramats.setParameter("vendorid", mAddVendorIdStr);
		paramats.setParameter("totalfreightamt", mTotalfreightamtStr);
		paramats.setParameter("ischeckvendor", mIscheckvendor);

		ApiCaller2 mApiCaller2 = new ApiCaller2(new AddPurchaseDetialListener(this));
		mApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	/**
	 * Vendor and warehouse filters chosen in the popup dialogs; the id strings go into the list
	 * request, and the name strings only refill the popup.
	 */
	String mVendoridStr;
	String mVendorNameStr;
	String mWhidStr;
	String mWhidNameStr;
	
	private class GetPurchaseProductListener extends DefaultHttpCallback {

		public GetPurchaseProductListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String json) {

			LogFactory.createLog().i(json);
			Log.e("LOG", json.toString());
			mRlFirstLoad.setVisibility(View.GONE);
			// Any barcode filter is cleared once a page arrives, so the next refresh or load-more
			// runs without it.
			if (!TextUtils.isEmpty(barcode)){
				barcode="";
			}
			
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ReturnValue resultValue = GsonUtil.getPerson(json,
					ReturnValue.class);
			// Rows are read from the "table" data table of the parsed ReturnValue.
			List<Map<String, Object>> list = resultValue
					.getDataTableFieldValue("table");
			if (isScacode==1) {
				barcode="";
			}
			// A non-empty page replaces the list when it is page 1 and is appended otherwise. An
			// empty later page leaves the list as it is and ends load-more.
			if (list.size() > 0) {
				if (pageIndex == 1) {
					mList.clear();
				}
				// setResult gets the row count for a filled page, -1 for an empty first page and 0
				// for an empty later page.
				mLvAccessories.setResult(list.size());
				mLvAccessories.stopLoadMore();
				mList.addAll(list);
				mHjAddProduceAdapt.notifyDataSetChanged();
			} else {
				if (pageIndex == 1) {
					mList.clear();
					mHjAddProduceAdapt.notifyDataSetChanged();
					mLvAccessories.setResult(-1);
					mLvAccessories.stopLoadMore();
				} else {
					mLvAccessories.setResult(0);
					mLvAccessories.stopLoadMore();
				}
			}
			
		}

		@Override
		public void onResponseFailed(String json) {

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// A failed first page empties the list; a failed later page keeps the shown rows.
			mRlFirstLoad.setVisibility(View.GONE);
			ReturnValue perReturnValue = GsonUtil.getPerson(json,
					ReturnValue.class);
			if (perReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(),
						perReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
			}
			if (pageIndex == 1) {
				mList.clear();
				mHjAddProduceAdapt.notifyDataSetChanged();
				mLvAccessories.setResult(-1);
			} else {
				pageIndex -= 1;
			}
			mLvAccessories.stopLoadMore();
		}
	}

	private class AddPurchaseDetialListener extends DefaultHttpCallback {

		public AddPurchaseDetialListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String json) {

			LogFactory.createLog().i(json);

			ReturnValue resultValue = GsonUtil.getPerson(json,
					ReturnValue.class);
			if (resultValue != null) {
				ToastUtil
						.showToast(getApplicationContext(), resultValue.Message);
			}
			// When the response carries a mid it becomes the current document id; either way the
			// id is stored in AppContext under qpyproducerefresh when one is known.
			String mStr = resultValue != null ? resultValue.getDataFieldValue("mid") : null;
			String docno = resultValue != null ? resultValue.getDataFieldValue("docno") : null;
			if (!StringUtil.isEmpty(mStr)) {
				mIdStr = mStr;
				AppContext.getInstance().put("qpyproducerefresh", mIdStr);
			} else {
				if (!StringUtil.isEmpty(mIdStr)) {
					AppContext.getInstance().put("qpyproducerefresh", mIdStr);
				}
			}
			// A returned docno replaces the document number sent as billcode with later additions.
			if (!StringUtil.isEmpty(docno)) {
				mdocnoStr = docno;
			}
			
			// After each added line the product list reloads from page 1, after the same 2-second
			// delay.
			isScacode = 0;
			onRefresh();


		}

		@Override
		public void onResponseFailed(String json) {
			// A failed add only shows the server message, or a generic server error when the body
			// cannot be parsed; the list is not reloaded.
			ReturnValue perReturnValue = GsonUtil.getPerson(json,
					ReturnValue.class);
			if (perReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(),
						perReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
			}
		}
	}

	/**
	 * Search filters typed in the popup; they stay set between searches until the user changes
	 * them.
	 */
	String mcodeStr;
	String mNameStr;
	String mDrawingnoStr;
	String mFitcarStr;
	String mSpecStr;

	/**
	 * Copy of the isScan flag from AppContext, set in initView.
	 */
	double isScane = 0.0;
	
	String mAddressNameStr;
	private String barcode;
	int isScacode = 0;// 1表示由扫码按键触发的查询，0表示其他查询

	OnKeyListener onKey = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			LogFactory.createLog().i(
					v.getId() + "--->" + keyCode + "-->" + event.getAction());

			switch (v.getId()) {
			case R.id.et_code:
				// Only key code 120 on the code field is handled. It hides the keyboard, reads and
				// clears the field, and consumes the key even when the field was empty.
				if (120 == keyCode) {
					CommonUtil.hiddenInput(HjAddProduceActivity.this, v);
					EditText etCode = (EditText) v;
					String codeStr = etCode.getText().toString();
					etCode.setText("");
					if (!StringUtil.isEmpty(codeStr)) {
						if (mPw != null) {
							mPw.dismiss();
						}
						// With isScane equal to 1 the code goes through Constant.confirmPick with
						// this activity as context; any other value uses Constant.getBarcode.
						if(isScane!=1){
							barcode = Constant.getBarcode(codeStr);
						}else {
							barcode = Constant.confirmPick(codeStr, HjAddProduceActivity.this, true);
						}
						loadDialog = DialogUtil.createLoadingDialog(HjAddProduceActivity.this, getString(R.string.wait));
						loadDialog.show();
						
						// The query is marked as started by the scan key before the refresh.
						isScacode = 1;
						onRefresh();
					}
					return true;
				}
				break;
			}
			// Every other key and view returns false so the EditText handles it normally.
			return false;
		}
	};

	@Override
	public void onRefresh() {
		// The list is reloaded 2 seconds after the call, on the list view's message queue, so a
		// refresh triggered by several paths still ends in one page-1 request per call.
		mLvAccessories.postDelayed(new Runnable() {
			public void run() {
				pageIndex = 1;
				getPurchaseProductList();
				// onLoad stops the pull-to-refresh header as soon as the request is sent, not when
				// its response arrives.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mLvAccessories.postDelayed(new Runnable() {
			public void run() {
				// The page number is advanced before the request. A failed page steps it back, so
				// the next load-more asks for that page again.
				pageIndex += 1;
				getPurchaseProductList();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends the refresh indicator of the XListView; load-more is stopped separately in the list
	 * callbacks.
	 */
	private void onLoad() {
		mLvAccessories.stopRefresh();
	}
}
