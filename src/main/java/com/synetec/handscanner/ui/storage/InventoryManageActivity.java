/*
 * Shows a paged stock list for the signed-in user, filtered by a keyword box, a warehouse spinner
 * and a slide-in filter panel. Each pull-to-refresh or load-more posts a delayed task that sets
 * the page and calls getStockInfoList, which sends every stored filter field to the ERP
 * GetStockInfoList endpoint. ServerHttpListener then replaces the rows on page 1 or appends them
 * on later pages. The panel copies its text boxes into activity fields when it is dismissed or
 * searched, and the request reads those fields, not the panel views. A barcode typed or scanned in
 * the panel is held in barcode for the next request, and returning from the detail screen with
 * update "1" reloads the list.
 */
package com.synetec.handscanner.ui.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.InventoryAdapter;
import com.synetec.handscanner.adapt.WareHouseAdapt;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockInfoList;
import com.synetec.handscanner.model.WareHouse;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PermissionManger.HasPermissionListener;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存管理
 *
 */
public class InventoryManageActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	/**
	 * Request code for the detail screen; the scanner uses the literal 99 instead.
	 */
	private static final int REQUESTCODE = 1;
	LinearLayout lyContent;
	XListView mLvInventoryManage;
	TextView mTvSupply;
	InventoryAdapter mInventoryAdapter;
	List<GetStockInfoList> mList;
	TextView tv_title;
	RelativeLayout rl_back;
	EditText etKey;
	/**
	 * One-based page index: reset to 1 by onRefresh and incremented by onLoadMore, then read by
	 * ServerHttpListener to choose between clearing and appending.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Backs the spinner adapter, so a spinner position indexes this list directly.
	 */
	private List<WareHouse> mWareHouse = new ArrayList<WareHouse>();
	WareHouseAdapt mWareHouseAdapt;
	private PopupWindow mPw;
	EditText etCode;
	String userWhereStr;
	// 搜索条件
	// 供应商
	String mVerdorNameStr;
	// 配件名称
	String mProdNameStr;
	// 车型
	String mCarModelStr;
	// 规格
	String mSpecStr;
	// 库位
	String mAddressStr;
	// 仓库
	String mWareHouseNameStr;
	/**
	 * Product code from the panel's code box, saved when the panel is dismissed or searched, and
	 * sent as prodCode.
	 */
	String mProdCodeStr;
	TextView mTvPartName, mTvCarModel, mTvWarehouse;
	/**
	 * Set only when a supplier row is picked (its customerid) and sent as vendorid.
	 */
	String mVendoridStr;
	// 车型id
	String mFitCarStr;
	/**
	 * Set from the spinner, from the warehouse dialog (where an id of 0 is stored as empty), or to
	 * "0" after the warehouse list loads.
	 */
	String warehouseIdStr; // 仓库id
	/**
	 * Sent as the barcode parameter after StringUtil.parseEmpty; it is cleared after a response
	 * only when isScacode is 1.
	 */
	String barcode;
	/**
	 * 阴影
	 */
	View mViewHuise;
	// 为第一次请求数据准备，当第一次加载数据的时候给用户一些提示
	// 第一次加载
	RelativeLayout rlFirstLoad; // 进度条、重新加载提示
	RelativeLayout rlLoad; // 正在加载
	RelativeLayout rlClick; // 重新加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_manage);
		// The app-wide "isScan" value, parsed as a double, later decides how a typed code is
		// turned into a barcode.
		Object object = AppContext.getInstance().get("isScan");
		if(!StringUtil.isEmpty(object)){
			isScane = StringUtil.parseDouble(object.toString());
		}
		//初始化
		init();
		// Must follow init, because onRefresh posts its task on mLvInventoryManage, which init
		// assigns.
		onRefresh();
	}

	private void init() {
		mViewHuise=findViewById(R.id.view_huse);
		RelativeLayout rl_add_accessories_search = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rl_add_accessories_search.setOnClickListener(this);
		rl_add_accessories_search.setVisibility(View.VISIBLE);
		// Swipe right closes the screen, and swipe left opens the filter panel under the search
		// bar.
		setScrollerListener(new ScrollerListener() {
			
			@Override
			public void right() {
				finish();
			}
			
			@Override
			public void left() {
				showPopuWindow( rl_add_accessories_search);
			}
		});
		lyContent = (LinearLayout) findViewById(R.id.ly_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("库存管理");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		etKey = (EditText) findViewById(R.id.et_key);
		ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		mWareHouseAdapt = new WareHouseAdapt(this, mWareHouse);
		spinner.setAdapter(mWareHouseAdapt);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is built on mWareHouse itself, so the position maps straight to the
				// chosen warehouse.
				WareHouse house = mWareHouse.get(position);
				InventoryManageActivity.this.warehouseIdStr = house.id;
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		mList = new ArrayList<GetStockInfoList>();
		mLvInventoryManage = (XListView) findViewById(R.id.lv_inventory_manage);
		mInventoryAdapter = new InventoryAdapter(this, mList);
		mLvInventoryManage.setAdapter(mInventoryAdapter);
		mLvInventoryManage.setPullRefreshEnable(true);
		mLvInventoryManage.setPullLoadEnable(true);
		mLvInventoryManage.setXListViewListener(this);
		// Sends list touches to mDetector so the swipe gestures also work over the list; its
		// return value decides whether the touch is consumed.
		mLvInventoryManage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});

		mLvInventoryManage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list reports positions one higher than the mList index, so position 1 opens
				// mList.get(0); the detail screen's result returns through onActivityResult.
				GetStockInfoList getStockInfoList = mList.get(position - 1);
				Intent intent = new Intent(InventoryManageActivity.this,
						InventoryDetailsActivity.class);
				intent.putExtra("getStockInfoList", getStockInfoList);
				startActivityForResult(intent, REQUESTCODE);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			}
		});

		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

	}

	/**
	 * 搜索仓库
	 */
	private void GetStoreInfoList() {
		// Loads the warehouse choices for the spinner, and does nothing while no user is set.
		if (mUser != null) {
			ApiCaller caller = new ApiCaller(new GetStoreInfoListHttpListener(
					this));
			Map<Object, Object> map = new HashMap<Object, Object>();
			map.put("userId", mUser.userid);
			map.put("userToken", userToken);
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);
			LogFactory.createLog().i(map);
			RequestEntity entity = new RequestEntity(Constant.getErpUrl(this)
					+ "GetStoreInfoList", 1, map);
			caller.call(entity, this);
		}

	}

	class GetStoreInfoListHttpListener extends DefaultHttpCallback {

		public GetStoreInfoListHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			List<WareHouse> list = JsonUtil.toObjectList(result,
					WareHouse.class);
			// A null or empty reply leaves the spinner untouched; otherwise an "全部" entry with id
			// "0" is put first, selected by id, and the stock list reloads.
			if (list != null && list.size() > 0) {
				WareHouse house = new WareHouse("0", "全部");
				mWareHouse.add(house);
				mWareHouse.addAll(list);
				InventoryManageActivity.this.warehouseIdStr = "0";
				mWareHouseAdapt.notifyDataSetChanged();
				onRefresh();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			String state = JsonUtil.getJsonValueByKey(result, "state");
			// State "-1" is handled as no data: setResult(-2) when rows already exist, else -1;
			// any other failure shows the "table" message or the server_error string.
			boolean isNo = StringUtil.isSame(state, "-1");
			if (isNo) {
				if (mList != null && mList.size() > 0) {
					mLvInventoryManage.setResult(-2);
				} else {
					mInventoryAdapter.notifyDataSetChanged();
					mLvInventoryManage.setResult(-1);
				}
			} else {
				try {
					String msg = JsonUtil.getJsonValueByKey(result, "table");
					if(StringUtil.isEmpty(msg)){
						ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), 1);
					}else{
						ToastUtil.showmToast(getApplicationContext(), msg, 1);
					}
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
				}
			}
			mLvInventoryManage.stopLoadMore();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both the detail and scanner requests.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}

		if (requestCode == REQUESTCODE && data != null) {
			String update = data.getStringExtra("update");
			// The detail screen may return keywords; they go into the search box before the
			// refresh, so the request sends them.
			if (etKey != null && data.hasExtra("keywords")) {
				etKey.setText(data.getStringExtra("keywords"));
			}
			if (StringUtil.isSame(update, "1")) {
				showLoadDialog("请稍后.....");
				onRefresh();
			}
		}
		// The scanner's productId becomes the barcode, and the panel that launched the scan is
		// closed. isScacode 0 keeps this barcode after the response arrives.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK
				&& data != null) {
				barcode = data.getStringExtra("productId");
			showLoadDialog("请稍后.....");
			if (mPw.isShowing()) {
				mPw.dismiss();
			}
			isScacode = 0;
			onRefresh();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.iv_search:
			showLoadDialog("请稍后.....");
			onRefresh();
			break;
		
		case R.id.bn_scan_code:
			// A one-element array lets the anonymous listener count grants, so the scanner starts
			// only on the first grant callback for this click.
			final int[] sucessTP = {0};
			
			PermissionManger.checkPermission(mActivity, "",
				new String[] {
					Manifest.permission.CAMERA
				}
				, new HasPermissionListener() {
					
					@Override
					public void onHasPermission(String permissionType) {
						sucessTP[0] ++ ;
						if(sucessTP[0]==1){

							Intent ip = new Intent(InventoryManageActivity.this, MipcaActivityCapture.class);
									ip.putExtra("addepcdata", 1);
									startActivityForResult(ip, 99);
						}
					}
				});
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(v);
			break;
		// Part-name picker (dialog type 2): a picked row's "prodname" becomes the filter, and
		// clearing empties it.
		case R.id.tv_part_name:
			 showCustomDialog(0, mProdNameStr, 2,new HandleFullDialogItemClickEvent() {
				
				@Override
				public void setValue(String carStr) {
					mProdNameStr=carStr;
					mTvPartName.setText(carStr);
				}
				
				@Override
				public void noValueListenener() {
					mProdNameStr="";
					mTvPartName.setText("");
				}
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null&&!isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(map.get("prodname"))){
						mProdNameStr=map.get("prodname").toString();
						mTvPartName.setText(mProdNameStr);
					}
					
				}
			});
			break;
		// Car-model picker (type 3): it prefers a row's "name" and falls back to "prodname". The
		// id is parsed as a double and cut to an int, so "12.0" is stored as "12".
		case R.id.tv_car:
			 showCustomDialog(0, mCarModelStr, 3,new HandleFullDialogItemClickEvent() {
				
				@Override
				public void setValue(String carStr) {
					mCarModelStr=carStr;
					mTvCarModel.setText(carStr);
				}
				
				@Override
				public void noValueListenener() {
					mCarModelStr="";
					mTvCarModel.setText("");
					mFitCarStr="";
				}
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null&&!isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(map.get("name"))){
						mCarModelStr=(String) map.get("name");
						mTvCarModel.setText(mCarModelStr);
					}else if(!StringUtil.isEmpty(map.get("prodname"))){
						mCarModelStr=(String) map.get("prodname");
						mTvCarModel.setText(mCarModelStr);
					}
					if(!StringUtil.isEmpty(map.get("id"))){
						mFitCarStr=(int)StringUtil.parseDouble(map.get("id").toString())+"";
					}
				}
			});

			break;
		// Supplier picker (type 1): typed text via setValue is not applied, so only a picked row
		// sets the name and vendor id.
		case R.id.tv_supplier:
			 showCustomDialog(0, mVerdorNameStr, 1,new HandleFullDialogItemClickEvent() {
				
				@Override
				public void setValue(String carStr) {
					
				}
				
				@Override
				public void noValueListenener() {
					mVerdorNameStr="";
					mTvSupply.setText("");
					mVendoridStr="";
				}
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null&&!isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(map.get("myname"))){
						mVerdorNameStr=map.get("myname").toString();
						mTvSupply.setText(mVerdorNameStr);
					}
					if(!StringUtil.isEmpty(map.get("customerid"))){
						mVendoridStr=map.get("customerid").toString();
					}
				}
			});
			break;
		// Warehouse picker: the id passes through a double to int text, so "3.0" becomes "3",
		// while 0 or a missing id becomes empty; the name shows only when present.
		case R.id.tv_warehouse:
			showPublicDialog(1, 6,"", "", this,new HandleDialogItemClickEvent() {
				
				@Override
				public void itemclick(int posiontion) {
					if(mPublicDialog!=null&&!isFinishing()){
						mPublicDialog.dismiss();
					}
					Map<String, Object> map = mPublicList.get(posiontion);
					if(!StringUtil.isEmpty(map.get("id"))){
						warehouseIdStr=(int)StringUtil.parseDouble(map.get("id").toString())+"";
						if(StringUtil.isSame("0", warehouseIdStr)){
							warehouseIdStr="";
						}
					}else{
						warehouseIdStr="";
					}
					if(!StringUtil.isEmpty(map.get("name"))){
						mWareHouseNameStr=map.get("name").toString();
						mTvWarehouse.setText(mWareHouseNameStr);
					}
					
				}
			});
			
			break;
		// Retry after an offline attempt: swap the retry view for the loading view and request
		// again.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);

			onRefresh();
			break;

		default:
			break;
		}
		// Runs after every branch, so each click on this listener is tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * 1 while the pending request came from a typed code in the panel; ServerHttpListener then
	 * clears barcode after that response.
	 */
	int isScacode = 0;
	/**
	 * Loaded from "isScan" in onCreate: 1 converts typed codes with Constant.confirmPick, anything
	 * else with Constant.getBarcode.
	 */
	double isScane=0;
	View.OnKeyListener onKey=new View.OnKeyListener() {

		@Override
		public boolean onKey(View w, int key, KeyEvent e) {
			LogFactory.createLog().i(w.getId()+"--->"+key+"-->"+e.getAction());
			// Handles only key code 120 on the panel's code box, and other keys return false for
			// default handling. The action is not checked, so a second event finds the box already
			// emptied and only returns true.
			if (w.getId() == R.id.et_code && 120 == key) {
				CommonUtil.hiddenInput(InventoryManageActivity.this, w);
				String str=((EditText)w).getText().toString();
				// The box is emptied right after reading, so a repeat event cannot start a second
				// lookup with the same text.
				etCode.setText("");
				if (!StringUtil.isEmpty(str)) {
					if (mPw != null) {
						mPw.dismiss();
					}
					showLoadDialog("请稍候.....");
					isScacode = 1;
					if (isScane!= 1) {
						barcode = Constant
								.getBarcode(str);
					} else {
						barcode = Constant
								.confirmPick(str,
										InventoryManageActivity.this,
										true);
					}
					onRefresh();

				}

				return true;
			}
			return false;
		}
	};
	

	/**
	 * The panel is inflated anew on every call, and etCode and the picker TextViews are reassigned
	 * to the new views; each field is prefilled from the stored filter values.
	 */
	private void showPopuWindow(View view) {
		// 创建popuwinddow
		View mView = getLayoutInflater().inflate(
				R.layout.ppw_story_and_accesiory_search_info, null);
		// 取得控件
		// 搜索
		Button searchbtn = (Button) mView.findViewById(R.id.bn_search);
		etCode = (EditText) mView.findViewById(R.id.et_code);
		etCode.setText(mProdCodeStr);
		etCode.setOnKeyListener(onKey);
		//扫码
		Button btn_scan_code = (Button) mView.findViewById(R.id.bn_scan_code);
		btn_scan_code.setOnClickListener(this);
		//库位
		final EditText etPlace = (EditText) mView.findViewById(R.id.et_place);
		etPlace.setText(mAddressStr);
		//规格
		final EditText etSpecial = (EditText) mView.findViewById(R.id.et_special);
		etSpecial.setText(mSpecStr);
		//配件名称
		mTvPartName=(TextView)mView.findViewById(R.id.tv_part_name);
		mTvPartName.setText(mProdNameStr);
		mTvPartName.setOnClickListener(this);

		//供应商
		mTvSupply=(TextView)mView.findViewById(R.id.tv_supplier);
		mTvSupply.setText(mVerdorNameStr);
		mTvSupply.setOnClickListener(this);
		//车型
		mTvCarModel=(TextView)mView.findViewById(R.id.tv_car);
		mTvCarModel.setText(mCarModelStr);
		mTvCarModel.setOnClickListener(this);
		//仓库
		mTvWarehouse=(TextView)mView.findViewById(R.id.tv_warehouse);
		mTvWarehouse.setText(mWareHouseNameStr);
		mTvWarehouse.setOnClickListener(this);
		
		final int ScreenWidth = CommonUtil.getScreenWidth(this);

		// Full screen width and parent height; the transparent background goes with outside-touch
		// dismissal.
		mPw = new PopupWindow(mView, ScreenWidth, LayoutParams.MATCH_PARENT);
		mPw.setOutsideTouchable(true);
		mPw.setFocusable(true);
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		mPw.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPw.showAsDropDown(view, 0, 0);
		// The shade stays visible while the panel is open, and onDismiss hides it again.
		mViewHuise.setVisibility(View.VISIBLE);
		 mView.findViewById(R.id.view_huise).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPw.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mPw.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Any dismissal saves the code, place and spec boxes and clears the keyword box,
				// so the next request sends empty keywords alongside the panel filters.
				mViewHuise.setVisibility(View.GONE);
				mProdCodeStr=etCode.getText().toString();
				mAddressStr=etPlace.getText().toString();
				mSpecStr=etSpecial.getText().toString();
				mPw.dismiss();
				etKey.setText("");
			}
		});
		// 搜索按钮
		searchbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the three text filters first, because getStockInfoList reads only the
				// stored fields.
				mProdCodeStr=etCode.getText().toString();
				mAddressStr=etPlace.getText().toString();
				mSpecStr=etSpecial.getText().toString();
				mPw.dismiss();
				showLoadDialog("请稍候.....");
				mPw.dismiss();
				etKey.setText("");
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
		// 重置按钮
		mView.findViewById(R.id.lr_resetSearch).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button labelled 确定 is wired as the cancel button and clears all
						// filters and the barcode; the one labelled 取消 only closes. Clearing does
						// not reload, so the change applies to the next request.
						SweetAlertDialog dialog = new SweetAlertDialog(
								InventoryManageActivity.this,
								SweetAlertDialog.WARNING_TYPE);
						dialog.setTitleText("确定清空搜索记录?")
								.setCancelText("确定")
								.setConfirmText("取消")
								.showCancelButton(true)
								.setCancelClickListener(
										new OnSweetClickListener() {
											@Override
											public void onClick(
													final SweetAlertDialog sDialog) {
												//清空当前选中值，调整UI
												etCode
														.setText("");
												mTvPartName.setText("");
												mTvCarModel.setText("");
												etSpecial.setText("");
												etPlace.setText("");
												mTvWarehouse.setText("");
												mTvSupply
														.setText("");
												barcode="";
												//清空所有搜索条件
												mProdCodeStr="";
												mProdNameStr="";
												mCarModelStr="";
												mSpecStr="";
												mAddressStr="";
												warehouseIdStr="";
												mWareHouseNameStr="";
												mVendoridStr="";
												mVerdorNameStr="";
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
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms before sending. page is reset inside the task, and onLoad stops the
		// refresh header as soon as the request is sent, not when it returns.
		mLvInventoryManage.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 1;
				getStockInfoList();
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		mLvInventoryManage.stopRefresh();

	}

	@Override
	public void onLoadMore() {
		mLvInventoryManage.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Moves to the next page before asking, so after page 1 the next load requests
				// pageIndex 2.
				page++;
				getStockInfoList();
				onLoad();
			}
		}, 2000);

	}

	/**
	 * 库存管理列表
	 */
	private void getStockInfoList() {
		// 没网--跟重新加载
		if (!ConnectivityUtil.isOnline(this)) {
			// Offline: the retry view replaces the loading view, and the dialog is closed so that
			// view can be seen.
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			//没网络取消提示框（为了显示没网界面而用的）
			dismissLoadDialog();
		} else {
			// Without a signed-in user no request is sent, and the loading view stays as it was.
			if (mUser != null) {
				ApiCaller caller = new ApiCaller(new ServerHttpListener(this));
				Map<Object, Object> map = new HashMap<Object, Object>();
				map.put("userId", mUser.userid);
				map.put("userToken", userToken);
				map.put("keywords", etKey.getText().toString());
				map.put("rentId", mUser.rentid);
				map.put("chainId", mUser.chainid);
				map.put("pageIndex", page);
				map.put("pageSize", pageSize);
				// warehouseId is empty when the "all" choice was picked in the dialog, and "0"
				// when it came from the spinner's default.
				map.put("warehouseId", warehouseIdStr);
				map.put("userWhereStr", userWhereStr);
				//配件编码
				map.put("prodCode", mProdCodeStr);
				//配件名称
				map.put("prodName", mProdNameStr);
				//车型
				map.put("fitCar", mCarModelStr);
				//规格
				map.put("spec", mSpecStr);
				//库位
				map.put("address", mAddressStr);
				//供应商
				map.put("vendorid", mVendoridStr);
				//条码
				map.put("barcode", StringUtil.parseEmpty(barcode));

				RequestEntity entity = new RequestEntity(Constant.getErpUrl(this)
						+ "GetStockInfoList", 1, map);
				caller.call(entity, this);

			}
		}
	}

	class ServerHttpListener extends DefaultHttpCallback {

		public ServerHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			dismissLoadDialog();
			List<GetStockInfoList> list = JsonUtil.toObjectList(result,
					GetStockInfoList.class);
			//扫码查询返回后清除条码
			if(isScacode==1){
				// A barcode built from a typed code applies to a single request only.
				barcode="";
			}
			// The non-empty row count goes to setResult. An empty reply sends -1 on page 1 and -2
			// on later pages, so an empty page 3 keeps the rows already shown.
			if (list.size() > 0) {
				mLvInventoryManage.setResult(list.size());
			} else {
				mLvInventoryManage.setResult(page == 1 ? -1 : -2);
			}
			mLvInventoryManage.stopLoadMore();
			// Page 1 replaces the rows and later pages append, so mList holds every row loaded
			// since the last refresh.
			if (page == 1) {
				mList.clear();
			}
			mList.addAll(list);
			mInventoryAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			dismissLoadDialog();
			String state = JsonUtil.getJsonValueByKey(result, "state");
			// A failure on page 1 empties the list before the state check, so the -1 branch then
			// sees no rows.
			if (page == 1) {
				mList.clear();
				mInventoryAdapter.notifyDataSetChanged();
			}
			boolean isNo = StringUtil.isSame(state, "-1");
			if (isNo) {
				if (mList != null && mList.size() > 0) {
					mLvInventoryManage.setResult(-2);
				} else {
					mInventoryAdapter.notifyDataSetChanged();
					mLvInventoryManage.setResult(-1);
				}
			} else {
				try {
					String msg = JsonUtil.getJsonValueByKey(result, "table");
					ToastUtil.showmToast(getApplicationContext(), msg, 1);
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
				}
			}
			mLvInventoryManage.stopLoadMore();

		}
	}
}
