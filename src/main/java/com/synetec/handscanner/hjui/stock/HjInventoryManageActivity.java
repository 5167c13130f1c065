/*
 * Shows a paged, filterable stock list and feeds every search path into one delayed refresh that
 * posts the filters to the ERP stock endpoint. On start, the warehouse list is fetched first; when
 * it arrives, "全部" is prepended and another refresh starts. Filter values live in String fields
 * shared by the popup, the pick dialogs, the scan key handler and the request builder. The popup
 * copies them into its inputs when opened and writes them back when it closes or searches. Results
 * are appended to mList, which is replaced only when page is 1, and the adapter shows that list.
 */
package com.synetec.handscanner.hjui.stock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjInventoryAdapter;
import com.synetec.handscanner.adapt.WareHouseAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockInfoList;
import com.synetec.handscanner.model.WareHouse;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PermissionManger.HasPermissionListener;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HjInventoryManageActivity extends BaseActivity implements
		OnClickListener, XListView.IXListViewListener {

	/**
	 * Request code for the detail screen; the barcode scanner uses 99 instead, and
	 * onActivityResult routes on both.
	 */
	private static final int REQUESTCODE = 0x01;
	/**
	 * 1-based page index sent as pageIndex. onRefresh resets it to 1 and onLoadMore increments it.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Backing list shared with mInventoryAdapter. It is cleared only when a response for page 1
	 * arrives, so later pages accumulate.
	 */
	List<GetStockInfoList> mList;
	XListView mLvInventoryManage;
	HjInventoryAdapter mInventoryAdapter;
	private List<WareHouse> mWareHouse = new ArrayList<WareHouse>();
	WareHouseAdapt mWareHouseAdapt;
	private String barcode;
	EditText etKey;
	LinearLayout lyContent;

	TextView tv_title;
	RelativeLayout rl_back;

	View mViewHuise;

	// 和仓库相关的
	String warehouseIdStr;
	String userWhereStr;

	/**
	 * Set to 1 only by the et_code key handler. When it is 1, the next response clears
	 * mProdCodeStr so a scanned code does not stick as a filter; every other search path sets it
	 * back to 0.
	 */
	int isScacode = 0;

	/**
	 * Parsed from the app-wide "isScan" value. It equals 1 only when that value parses to 1, and
	 * then the scan key handler resolves codes through Constant.confirmPick instead of
	 * Constant.getBarcode.
	 */
	double isScane = 0;
	private PopupWindow mPw;
	/**
	 * Code field of the most recently built popup; the key listener reads and clears it.
	 */
	EditText etCode;
	String mWareHouseNameStr;
	String mVerdorNameStr;
	String mAddressStr;
	String mProdCodeStr;
	String mProdNameStr;
	String mCarModelStr;
	String mSpecStr;
	String mVendoridStr;
	String mEtFigureNoStr;
	String mFeatureCodeStr;

	/**
	 * These views belong to the latest popup and are reassigned each time showPopuWindow runs, so
	 * the dialog callbacks write into the popup that is open now.
	 */
	TextView mTvWarehouse;
	TextView mTvSupply;
	TextView mTvPartName;
	TextView mTvCarModel;

	RelativeLayout rlLoad, rlClick, rlFirstLoad; // 网络请求过程图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hj_inventory_manage);
		// A missing or empty "isScan" leaves isScane at 0, which selects the getBarcode path.
		Object isScan = AppContext.getInstance().get("isScan");
		if (!StringUtil.isEmpty(isScan)) {
			isScane = StringUtil.parseDouble(isScan.toString());
		}
		init();
		isScacode = 0;
		// Starts a first stock load right away; the warehouse response later schedules a second
		// one.
		onRefresh();
	}

	private void init() {

		mViewHuise = findViewById(R.id.view_huse);

		final RelativeLayout rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
		// Swipe gestures: the right gesture closes the screen and the left one opens the same
		// filter popup as the search button.
		setScrollerListener(new ScrollerListener() {

			@Override
			public void right() {
				finish();
			}

			@Override
			public void left() {
				// 弹出搜索筛选
				showPopuWindow(rlAddAccessoriesSearch);
			}
		});

		lyContent = (LinearLayout) findViewById(R.id.ly_content);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText("库存管理");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);

		etKey = (EditText) findViewById(R.id.et_key);
		ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
		ivSearch.setOnClickListener(this);

		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		mWareHouseAdapt = new WareHouseAdapt(this, mWareHouse);
		spinner.setAdapter(mWareHouseAdapt);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes mWareHouse directly, so the adapter and this list must stay the
				// same list.
				WareHouse wareHouse = mWareHouse.get(position);
				warehouseIdStr = wareHouse.id;
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mList = new ArrayList<GetStockInfoList>();
		mLvInventoryManage = (XListView) findViewById(R.id.lv_inventory_manage);
		mInventoryAdapter = new HjInventoryAdapter(this, mList);

		mLvInventoryManage.setAdapter(mInventoryAdapter);
		mLvInventoryManage.setPullRefreshEnable(true);
		mLvInventoryManage.setPullLoadEnable(true);
		mLvInventoryManage.setXListViewListener(this);
		
		// Touches on the list also go to the shared gesture detector, which lets the left and
		// right swipes work over the list.
		mLvInventoryManage.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        return mDetector.onTouchEvent(event);
		    }
		});
		GetStoreInfoList();
		mLvInventoryManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are offset by one from mList, so position 1 maps to index 0. The
				// bounds check ignores the extra leading row and any row past the data.
				int index = position - 1;
				if (index >= 0 && mList != null && index < mList.size()) {
					GetStockInfoList getStockInfoList = mList.get(index);

					Intent intent = new Intent(HjInventoryManageActivity.this, HjInventoryDetailsActivity.class);

					intent.putExtra("getStockInfoList", getStockInfoList);
					// The detail screen can return "update" = "1", which onActivityResult treats
					// as a reason to reload from page 1.
					startActivityForResult(intent, REQUESTCODE);

				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
	}

	private void GetStoreInfoList() {
		// Without a logged-in user no request is sent, so the spinner stays empty and
		// warehouseIdStr stays null.
		if (mUser != null) {
			ApiCaller apiCaller = new ApiCaller(
					new GetStoreInfoListHttpListener(this));
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", mUser.userid);
			map.put("userToken", this.userToken);
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);

			LogFactory.createLog().i(map);
			apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
					+ "GetStoreInfoList", 1, map), this);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancelled scan, is ignored for both request codes.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == REQUESTCODE) {
			String up = data.getStringExtra("update");
			// Only the exact value "1" reloads. The keyword box is cleared first so the reload
			// uses just the stored filters.
			if (StringUtil.isSame(up, "1")) {
				loadDialog = DialogUtil.createLoadingDialog(this,
						getString(R.string.wait));
				loadDialog.show();
				etKey.setText("");

				isScacode = 0;

				onRefresh();

			}
		}

		if (requestCode == 99 && resultCode == RESULT_OK) {
			if (data != null) {
				// 扫码
				barcode = data.getStringExtra("productId");
				loadDialog = DialogUtil.createLoadingDialog(this,
						getString(R.string.wait));
				loadDialog.show();
				// The scanner is launched from the popup, so it is closed here. Closing it saves
				// its inputs and resets isScacode before the refresh.
				if (mPw.isShowing()) {
					mPw.dismiss();
				}
				isScacode = 0;
				onRefresh();

			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:
			finish();

			break;
		case R.id.iv_search:
			loadDialog = DialogUtil.createLoadingDialog(this,
					getString(R.string.wait));
			loadDialog.show();
			isScacode = 0;
			onRefresh();
			break;
		case R.id.tv_part_name:
			// Opens the shared fuzzy-search dialog. A picked row supplies "prodname", and typed
			// text is stored as the part name as it is.
			showCustomDialog(0, mProdNameStr, 2,
					new HandleFullDialogItemClickEvent() {

						@Override
						public void itemclick(int posiontion) {
							if (mfuzzyQueryDialog != null && !isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}

							Map<String, Object> map = mListSearch
									.get(posiontion);
							/** 配件名称 */
							if (!StringUtil.isEmpty(map.get("prodname"))) {
								mProdNameStr = map.get("prodname").toString();
								mTvPartName.setText(mProdNameStr);

							}

						}

						@Override
						public void noValueListenener() {
							mTvPartName.setText("");
							mProdNameStr = "";
						}

						@Override
						public void setValue(String value) {

							mTvPartName.setText(value);
							mProdNameStr = value;
						}
					});
			break;

		case R.id.tv_car:
			showCustomDialog(0, mCarModelStr, 3,
					new HandleFullDialogItemClickEvent() {

						@Override
						public void itemclick(int posiontion) {
							if (mfuzzyQueryDialog != null && !isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}

							Map<String, Object> map = mListSearch
									.get(posiontion);
							// The car model takes "name" when present and falls back to
							// "prodname". The id is parsed as a double and cut to an int, so
							// "12.0" becomes "12".
							if (!StringUtil.isEmpty(map.get("name"))) {
								mCarModelStr = (String) map.get("name");
								mTvCarModel.setText(mCarModelStr);
							} else if (!StringUtil.isEmpty(map.get("prodname"))) {
								mCarModelStr = (String) map.get("prodname");
								mTvCarModel.setText(mCarModelStr);
							}
							if (!StringUtil.isEmpty(map.get("id"))) {
								mCarIdStr = ""
										+ (int) StringUtil.parseDouble(map
										.get("id").toString());
							}

						}

						@Override
						public void noValueListenener() {
							mCarModelStr = "";
							mTvCarModel.setText("");
							mCarIdStr = "";

						}

						@Override
						public void setValue(String value) {
							mCarModelStr = value;
							mTvCarModel.setText(value);

						}
					});

			break;

		case R.id.tv_supplier:
			showCustomDialog(0, mVerdorNameStr, 1,
					new HandleFullDialogItemClickEvent() {

						@Override
						public void itemclick(int posiontion) {
							if (mfuzzyQueryDialog != null && !isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}

							Map<String, Object> map = mListSearch
									.get(posiontion);
							// Supplier display text comes from "myname", and the id later sent as
							// vendorid comes from "customerid".
							if (!StringUtil.isEmpty(map.get("myname"))) {
								mVerdorNameStr =map.get("myname").toString();
								mTvSupply.setText(mVerdorNameStr);
							}
							if (!StringUtil.isEmpty(map.get("customerid"))) {
								mVendoridStr = map.get("customerid").toString();
							}


						}

						@Override
						public void noValueListenener() {
							mVerdorNameStr="";
							mTvSupply.setText("");
							mVendoridStr = "";
						}

						@Override
						public void setValue(String value) {
						}
					});
			break;

		case R.id.tv_warehouse:
			showPublicDialog(1, 6, "", "", this,
					new HandleDialogItemClickEvent() {
						@Override
						public void itemclick(int posiontion) {
							if (mPublicDialog != null && !isFinishing()) {
								mPublicDialog.dismiss();
							}
							Map<String, Object> map = mPublicList.get(posiontion);
							if (!StringUtil.isEmpty(map.get("id"))) {
								// The id may arrive as a decimal string, so "3.0" becomes "3". The
								// "全部" entry's id "0" becomes an empty string, and a missing id
								// also clears the filter.
								warehouseIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
								if(StringUtil.isSame("0",warehouseIdStr)){
									warehouseIdStr = "";
								}
							} else {
								warehouseIdStr ="";
							}
							if (!StringUtil.isEmpty(map.get("name"))) {
								mWareHouseNameStr = map.get("name").toString();
								mTvWarehouse.setText(mWareHouseNameStr);
							}


						}

					});
			break;
		case R.id.rl_add_accessories_search:

			showPopuWindow(v);
			break;

		// Retry view shown after an offline attempt. It swaps back to the loading view and retries
		// page 1.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			isScacode = 0;
			onRefresh();
			break;
		case R.id.bn_scan_code:

			// 打开扫码
			int[] sucessTP = new int[1];
			sucessTP[0] = 0;

			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new HasPermissionListener() {

				@Override
				public void onHasPermission(String permissionType) {
					sucessTP[0] = sucessTP[0] + 1;
					if (sucessTP[0] == 1) {
						Intent intent = new Intent(HjInventoryManageActivity.this, MipcaActivityCapture.class);
						intent.putExtra("addepcdata", 1);
						startActivityForResult(intent, 99);
					}

				}
			});

			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void showPopuWindow(View v) {
		// A fresh popup and content view are built on every call, so each opening sees the stored
		// filter strings rather than earlier view state.
		final View contentView = getLayoutInflater().inflate(
				R.layout.ppw_hj_story_and_accesiory_search_info, null);

		final EditText etFigureNo = (EditText) contentView.findViewById(R.id.et_figure_no);
		etFigureNo.setText(mEtFigureNoStr);

		Button bnScanCode = (Button) contentView.findViewById(R.id.bn_scan_code);
		bnScanCode.setOnClickListener(this);

		final EditText eFeaturecodes = (EditText) contentView.findViewById(R.id.et_featurecodes);
		eFeaturecodes.setText(mFeatureCodeStr);
		Button bnSearch = (Button) contentView.findViewById(R.id.bn_search);

		etCode = (EditText) contentView.findViewById(R.id.et_code);
		etCode.setText(mProdCodeStr);
		etCode.setOnKeyListener(onKey);

		final EditText etPlace = (EditText) contentView.findViewById(R.id.et_place);
		etPlace.setText(mAddressStr);

		final EditText etSpecial = (EditText) contentView.findViewById(R.id.et_special);
		etSpecial.setText(mSpecStr);

		mTvPartName = (TextView) contentView.findViewById(R.id.tv_part_name);
		mTvPartName.setText(mProdNameStr);
		mTvPartName.setOnClickListener(this);

		mTvSupply = (TextView) contentView.findViewById(R.id.tv_supplier);
		mTvSupply.setText(mVerdorNameStr);
		mTvSupply.setOnClickListener(this);

		mTvCarModel = (TextView) contentView.findViewById(R.id.tv_car);

		mTvCarModel.setText(mCarModelStr);
		mTvCarModel.setOnClickListener(this);

		mTvWarehouse = (TextView) contentView.findViewById(R.id.tv_warehouse);
		mTvWarehouse.setText(mWareHouseNameStr);
		mTvWarehouse.setOnClickListener(this);

		int width = CommonUtil.getScreenWidth(this);

		// Full screen width with MATCH_PARENT height, anchored under v with no offset.
		mPw = new PopupWindow(contentView, width, LayoutParams.MATCH_PARENT);

		// 设置PopupWindow外部区域是否可触摸
		mPw.setOutsideTouchable(true);
		// 设置PopupWindow获取焦点
		mPw.setFocusable(true);
		// 设置动画
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPw.showAsDropDown(v, 0, 0);
		// mViewHuise is shown here and hidden again in the dismiss listener.
		mViewHuise.setVisibility(View.VISIBLE);

		// The view_huise area inside the popup dismisses it when clicked.
		contentView.findViewById(R.id.view_huise).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPw.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		// 关闭时保存输入的筛选条件
		mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// Runs on every close, including the close that the search button and the key handler
			// trigger. The typed fields are saved back to the filter strings, the keyword box is
			// emptied, and isScacode is reset to 0.
			public void onDismiss() {
				mViewHuise.setVisibility(View.GONE);
				mEtFigureNoStr = etFigureNo.getText().toString();
				mFeatureCodeStr = eFeaturecodes.getText().toString();
				mProdCodeStr = etCode.getText().toString();
				mAddressStr = etPlace.getText().toString();
				mSpecStr = etSpecial.getText().toString();
				mPw.dismiss();
				etKey.setText("");

				isScacode = 0;
			}
		});

		// 搜索
		bnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fields are saved before dismissing. The dismiss listener then saves the same
				// values again and resets isScacode, so the flag is 0 when onRefresh runs.
				mEtFigureNoStr = etFigureNo.getText().toString();
				mFeatureCodeStr = eFeaturecodes.getText().toString();
				mProdCodeStr = etCode.getText().toString();
				mAddressStr = etPlace.getText().toString();
				mSpecStr = etSpecial.getText().toString();

				mPw.dismiss();
				loadDialog = DialogUtil.createLoadingDialog(HjInventoryManageActivity.this,
						HjInventoryManageActivity.this
								.getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				mPw.dismiss();
				etKey.setText("");

				isScacode = 0;
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 一键清空搜索记录
		contentView
				.findViewById(R.id.lr_resetSearch)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								// The button labels are swapped: the cancel button reads "确定" and
								// its listener does the clearing, while the confirm button reads
								// "取消" and only closes the dialog.
								new SweetAlertDialog(
										HjInventoryManageActivity.this,
										SweetAlertDialog.WARNING_TYPE)
										.setTitleText("确定清空搜索记录?")
										.setCancelText("确定")
										.setConfirmText("取消")
										.showCancelButton(true)
										.setCancelClickListener(
												new OnSweetClickListener() {

													@Override
													public void onClick(
															SweetAlertDialog sDialog) {

														etCode.setText("");
														etFigureNo.setText("");
														mTvPartName.setText("");
														mTvCarModel.setText("");
														etSpecial.setText("");
														etPlace.setText("");
														mTvWarehouse.setText("");
														eFeaturecodes.setText("");
														mTvSupply.setText("");

														// Clearing resets the filter strings as well as the
														// visible inputs, but no refresh starts until the
														// next search.
														barcode = "";
														mVerdorNameStr = "";
														mVendoridStr = "";
														mFeatureCodeStr = "";
														mEtFigureNoStr = "";
														mWareHouseNameStr = "";
														warehouseIdStr = "";
														mProdCodeStr = "";
														mProdNameStr = "";
														mCarModelStr = "";
														mSpecStr = "";
														mAddressStr = "";

														sDialog.dismiss();
													}
												})
										.setConfirmClickListener(
												new OnSweetClickListener() {

													@Override
													public void onClick(
															final SweetAlertDialog sDialog) {

														sDialog.dismiss();
													}
												}).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
							}
						});
	}

	// 停止刷新
	private void onLoad() {
		// Only ends the pull-to-refresh header; the response handlers end the load-more footer.
		mLvInventoryManage.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The request is sent 2000 ms after the call. Several quick calls each post their own
		// delayed task, and each resets page to 1.
		mLvInventoryManage.postDelayed(new Runnable() {

			@Override
			public void run() {

				page = 1;
				getStockInfoList();
				// This runs right after the request is queued, so the header stops before the
				// response arrives.
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mLvInventoryManage.postDelayed(new Runnable() {

			@Override
			public void run() {

				// The page grows before the request is sent. A failed page stays counted, so the
				// next load-more asks for the page after it.
				page++;
				getStockInfoList();
				onLoad();
			}
		}, 2000);
	}

	private void getStockInfoList() {
			boolean isNetworkAvailable = ConnectivityUtil.isOnline(this);
			// Offline: the retry view replaces the loading view and any loading dialog is closed,
			// so the spinner does not hang with no request in flight.
			if (!isNetworkAvailable) {
				rlLoad.setVisibility(View.GONE);
				rlClick.setVisibility(View.VISIBLE);
				// 关闭加载框
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				return;
			}

			if (mUser != null) {
				ApiCaller apiCaller = new ApiCaller(new ServerHttpListener(this));
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mUser.userid);
				map.put("userToken", this.userToken);
				// The keyword is read from the screen at send time. Paths that clear etKey first
				// therefore search by the stored filters alone.
				map.put("keywords", etKey.getText().toString());
				map.put("rentId", mUser.rentid);
				map.put("chainId", mUser.chainid);
				map.put("pageIndex", page);
				map.put("pageSize", pageSize);
				map.put("warehouseId", warehouseIdStr);
				map.put("userWhereStr", userWhereStr);

				map.put("prodCode", mProdCodeStr);
				map.put("prodName", mProdNameStr);
				map.put("fitCar", mCarModelStr);
				map.put("spec", mSpecStr);
				map.put("address", mAddressStr);
				map.put("vendorid", mVendoridStr);
				// barcode is passed through StringUtil.parseEmpty, so after the one-shot scan it
				// goes out as an empty value.
				map.put("barcode", StringUtil.parseEmpty(barcode));
				map.put("featurecodes", mFeatureCodeStr);
				map.put("drawingno", mEtFigureNoStr);
				// prodid and whid are always sent as 0; the warehouse filter travels only as
				// warehouseId.
				map.put("prodid", 0);
				map.put("whid", 0);

				apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
						+ "GetStockInfoListByBarcodeNew", 1, map), this);
				Log.e("LOG","OOXX");

			}
		}

	class ServerHttpListener extends DefaultHttpCallback {

		public ServerHttpListener(Context mcontext) {
			super(mcontext);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The first response of either kind hides the first-load overlay and shows the list
			// content.
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(barcode)) {
				barcode = "";
			}
			// After a scan search, the code filter is dropped so the next refresh lists stock
			// without it.
			if (isScacode == 1) {
				mProdCodeStr = "";
				barcode = "";
			}
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			List<GetStockInfoList> objectList = JsonUtil.toObjectList(result,
					GetStockInfoList.class);
			// A page with rows passes its row count to setResult and ends the footer. An empty
			// page does neither here.
			if (objectList.size() > 0) {
				mLvInventoryManage.setResult(objectList.size());
				mLvInventoryManage.stopLoadMore();
			}
			// Page 1 replaces the list and later pages append. For example, two pages of 10 give
			// 20 rows, and a new refresh goes back to 10.
			if (page == 1) {
				mList.clear();
			}
			mList.addAll(objectList);
			mInventoryAdapter.notifyDataSetChanged();

		}

		@Override
		public void onResponseFailed(String result) {
			if (!TextUtils.isEmpty(barcode)) {
				barcode = "";
			}
			if (isScacode == 1) {
				mProdCodeStr = "";
			}
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			String state = JsonUtil.getJsonValueByKey(result, "state");
			// On a failed first page the old rows are removed, so the list does not keep results
			// from an earlier search.
			if (page == 1) {
				mList.clear();
				mInventoryAdapter.notifyDataSetChanged();
			}
			// State "-1" selects the list view's result code: -2 when rows are still shown, -1
			// when the list is empty.
			if (StringUtil.isSame(state, "-1")) {
				if (mList != null && mList.size() > 0) {
					mLvInventoryManage
							.setResult(-2);
				} else {
					mInventoryAdapter.notifyDataSetChanged();
					mLvInventoryManage.setResult(-1);
				}
			} else {
				try {
					// Any other failure shows the response's "table" value as a toast. If reading
					// it throws, the exception message is shown instead.
					String table = JsonUtil.getJsonValueByKey(result, "table");
					ToastUtil.showmToast(getApplicationContext(), table,
							Toast.LENGTH_LONG);
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(),
							e.getMessage(), Toast.LENGTH_LONG);
				}
			}
			mLvInventoryManage.stopLoadMore();
		}
	}

	class GetStoreInfoListHttpListener extends DefaultHttpCallback {

		public GetStoreInfoListHttpListener(Context mcontext) {
			super(mcontext);
		}

		@Override
		public void onResponseSuccess(String result) {
			List<WareHouse> objectList = JsonUtil.toObjectList(result,
					WareHouse.class);

			// A null or empty warehouse response changes nothing and does not start a refresh.
			if (objectList != null && objectList.size() > 0) {

				
				// "全部" with id "0" is placed first, and warehouseIdStr is set to "0" to match it.
				WareHouse wareHouse = new WareHouse("0", "全部");
				


				mWareHouse.add(wareHouse);
				// Entries are appended to mWareHouse, the list the spinner adapter and the
				// selection listener use.
				mWareHouse.addAll(objectList);
				warehouseIdStr = "0";

				mWareHouseAdapt.notifyDataSetChanged();
				isScacode = 0;
				onRefresh();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);

			String state = JsonUtil.getJsonValueByKey(result, "state");
			if (StringUtil.isSame(state, "-1")) {
				if (mList != null && mList.size() > 0) {
					mLvInventoryManage
							.setResult(-2);
				} else {
					mInventoryAdapter.notifyDataSetChanged();
					mLvInventoryManage.setResult(-1);
				}
			} else {
				try {

					String table = JsonUtil.getJsonValueByKey(result, "table");
					// An empty "table" value falls back to the generic server error string.
					if (StringUtil.isEmpty(table)) {
						ToastUtil.showmToast(
								getApplicationContext(),
								HjInventoryManageActivity.this
										.getString(R.string.server_error),
								Toast.LENGTH_LONG);
					} else {
						ToastUtil.showmToast(getApplicationContext(), table,
								Toast.LENGTH_LONG);
					}
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(),
							e.getMessage(), Toast.LENGTH_LONG);
				}
			}
			mLvInventoryManage.stopLoadMore();
		}
	}

	OnKeyListener onKey = new OnKeyListener() {

		@Override
		public boolean onKey(View parent, int keyCode, KeyEvent event) {

			LogFactory.createLog().i(
					parent.getId() + "--->" + keyCode + "-->" + event.getAction());
			switch (parent.getId()) {
			case R.id.et_code:
				// Only these key codes trigger a lookup; 66 is Enter. The action is not checked,
				// so the down and up events of one key press both arrive here.
				if (120 == keyCode || keyCode == 66 || keyCode == 139
						|| keyCode == 140 || keyCode == 141) {
					CommonUtil.hiddenInput(HjInventoryManageActivity.this, parent);
					// The text is read and the field is cleared at once. On the second event of
					// the same press the field is empty, so no second search runs, but the key is
					// still consumed.
					String ean = ((EditText) parent).getText().toString();
					etCode.setText("");

					if (!StringUtil.isEmpty(ean)) {
						if (mPw != null) {
							// Dismissing saves the now-empty code field into mProdCodeStr and sets
							// isScacode to 0. That is why isScacode is set to 1 after this call.
							mPw.dismiss();
						}
						loadDialog = DialogUtil.createLoadingDialog(
								HjInventoryManageActivity.this,
								HjInventoryManageActivity.this
										.getString(R.string.wait));
						loadDialog.show();
						isScacode = 1;
						// isScane equal to 1 sends the raw code through Constant.confirmPick; any
						// other value uses Constant.getBarcode.
						if (isScane == 1) {
							barcode = Constant.confirmPick(ean, HjInventoryManageActivity.this, true);
						} else {
							barcode = Constant.getBarcode(ean);
						}
						onRefresh();

					}
					// Returning true consumes the trigger keys; every other key is left to the
					// EditText's default handling.
					return true;
				}
				break;

			}
			return false;
		}
	};
}
