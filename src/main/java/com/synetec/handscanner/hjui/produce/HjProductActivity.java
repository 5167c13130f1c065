/*
 * Shows one purchase-receipt document. With no id it starts a new header; with an id it loads the
 * header and its detail rows from the ERP service and lets the user edit, delete or audit them.
 * onCreate reads the extras, binds the views and calls requestOnline, which either loads the
 * payment and delivery lists or requests the detail. The detail callback fills the header through
 * initUserData and then loads those lists, so their callbacks can select the stored ids. Row edits
 * pass through onItemClick, initDialog and editSaleOrderDetial, which share mCurrentMap and whid,
 * and every successful edit or delete calls requestOnline again.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAccessorieSalesCartAdapt;
import com.synetec.handscanner.adapt.HjTypeSearchAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjSalesHistoryActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for its own buttons and item clicks for the detail list. The fields it uses
 * without declaring them here (mUser, userToken, loadDialog, mTypes, mFreightType, mDetector and
 * the list loaders) are inherited from BaseActivity.
 */
public class HjProductActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Spinner mSp_AllcarriageType;
	/**
	 * Supplier id held as integer text. Empty or null means no supplier is chosen, which blocks
	 * both saving and adding parts.
	 */
	String mSupplierIdStr;
	String mSupplierStr;

	TextView mTvCode, mTvStatus, mTvSupplier, mTvDate;
	LinearLayout mLyOption, mLyAddProduce;
	EditText metTotalFreightAmt, mEtRemark;
	Spinner mSpAccoutSettlemType, mMarriageType, mSpFreightType;
	HjTypeSearchAdapt mHjTypeSearchAdapt, mHjTypeSearchAdapt2;
	ScrollViewWithListView mlvAccessory;
	List<Map<String, Object>> mAccessrys;
	HjAccessorieSalesCartAdapt mHjAccessorieSalesCartAdapt;

	/**
	 * Warehouse cache shared by every edit dialog. It is filled on the first open and reused while
	 * it is non-empty.
	 */
	List<Map<String, Object>> mWareHouses = new ArrayList<>();

	TextView mTvProjectCount, mTvTotalMoney;// 项目数、货款金额
	/**
	 * Kept as a field so the edit response callback can close the dialog.
	 */
	Dialog mEditdialog;
	/**
	 * Row being edited. It is set in onItemClick and read by initDialog and editSaleOrderDetial.
	 */
	Map<String, Object> mCurrentMap;
	/**
	 * Warehouse id of the row being edited. It is set from the row in onItemClick, changed by the
	 * dialog's warehouse spinner and sent by editSaleOrderDetial.
	 */
	int whid;
	String docnoStr;
	/**
	 * Purchase id. Empty means a new, unsaved purchase, and requestOnline and shenHe both branch
	 * on that.
	 */
	String midStr = "";
	/**
	 * Zero means not chosen yet. The list-load callbacks then either select the matching entry or
	 * adopt the first entry's id.
	 */
	int mPaymentId, mdeliverid;// 付款方式id、发货方式id
	String historyStr = "";
	RelativeLayout rlLoad, rlClick;
	RelativeLayout rlFirstLoad;
	Spinner spCarriageType;
	/**
	 * Position in the ischeckvendor_type spinner, sent as is. When a freight amount is entered, 0
	 * counts as unset.
	 */
	int checkvendorType;//公司或司机承担运费

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);

		// initData must run first because initView reads historyStr to decide which sections show.
		// requestOnline runs last because it touches views bound in initView.
		initData();// 初始化数据
		initView();// 初始化界面
		requestOnline();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		// Without an intent, both midStr and historyStr keep their defaults, so the screen opens
		// as a new purchase.
		if (intent == null) {
			return;
		}
		midStr = intent.getStringExtra("id");
		historyStr = intent.getStringExtra("history");
	}

	/**
	 * 单据已审核
	 */
	private void setAlreadyShenHe() {
		// Locks an audited document: hides the add sections, disables the header inputs, switches
		// the adapter to state 1 and removes the row click listener so rows no longer open the
		// edit dialog.
		mLyOption.setVisibility(View.GONE);// 采购记录添加布局
		mLyAddProduce.setVisibility(View.GONE);// 添加配件板块
		metTotalFreightAmt.setEnabled(false);// 是否可编辑
		mSpAccoutSettlemType.setEnabled(false);// 是否可编辑
		mTvSupplier.setEnabled(false);// 是否可编辑
		mEtRemark.setEnabled(false);// 是否可编辑
		mSpFreightType.setEnabled(false);// 是否可编辑
		mTvStatus.setText("已审核");
		mHjAccessorieSalesCartAdapt.setState(1);// 采购记录是否可删除
		mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
		mlvAccessory.setOnItemClickListener(null);// 采购记录是否可编辑
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		//是公司或司机承担运费
		String[] statusStr = getResources().getStringArray(R.array.ischeckvendor_type);
		// Wraps each array string in a map under the key name. The selected position, not the
		// text, becomes checkvendorType.
		List<Map<String, Object>> checkvendorTypeList = new ArrayList<Map<String, Object>>();
		int statusStrLength = statusStr.length;
		for (int i = 0; i < statusStrLength; i++) {
			String index = statusStr[i];
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", index);
			checkvendorTypeList.add(map);
		}
		spCarriageType = (Spinner) findViewById(R.id.sp_carriage_type);
		HjTypeSearchAdapt checkvendorTypeAdapt = new HjTypeSearchAdapt(this, checkvendorTypeList);
		spCarriageType.setAdapter(checkvendorTypeAdapt);
		spCarriageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The raw position is stored, and initUserData later selects by the same number,
				// so the array order must match the server's ischeckvendor values.
				checkvendorType = arg2;
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// The first_load overlay stays up until the first detail response arrives, whether it
		// succeeds or fails.
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) findViewById(R.id.rl_load);
		// rl_click is the retry target handled in onClick.
		rlClick = (RelativeLayout) findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		//采购记录添加布局
		RelativeLayout rlOption = (RelativeLayout) findViewById(R.id.rl_option);
		rlOption.setVisibility(View.VISIBLE);
		rlOption.setOnClickListener(this);
		// 采购单详细信息
		LinearLayout lyPurchaseDetail = (LinearLayout) findViewById(R.id.ly_purchase_detail);
		// A history extra marks a screen opened from the record list: the detail section shows and
		// the record link is hidden. Otherwise the first-load overlay is hidden at once.
		if (!StringUtil.isEmpty(historyStr)) {
			lyPurchaseDetail.setVisibility(View.VISIBLE);
			rlOption.setVisibility(View.GONE);// 采购记录添加布局隐藏
		} else {
			rlFirstLoad.setVisibility(View.GONE);
		}

		mTvCode = (TextView) findViewById(R.id.tv_code);
		mTvStatus = (TextView) findViewById(R.id.tv_status);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mLyAddProduce = (LinearLayout) findViewById(R.id.ly_add_produce);
		mLyOption = (LinearLayout) findViewById(R.id.ly_option);
		ScrollView scollew = (ScrollView) findViewById(R.id.scollew);
		scollew.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				// Touches are passed to the gesture detector while returning false, so the scroll
				// view still handles them itself.
				mDetector.onTouchEvent(arg1);
				return false;
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView mTvAdd = (TextView) findViewById(R.id.tv_add_accessories);// 添加配件
		mTvAdd.setOnClickListener(this);
		RelativeLayout mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
		mRlBack.setOnClickListener(this);

		tvTitle.setText("采购入库");

		mTvSupplier = (TextView) findViewById(R.id.tv_supplier);// 供应商
		mTvSupplier.setOnClickListener(this);
		metTotalFreightAmt = (EditText) findViewById(R.id.et_total_freight_amt);// 运费
		mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);// 付款方式
		// Starts empty and is shared with the adapter. The callback in getPayTypeList refreshes
		// the adapter once the list holds entries.
		mTypes = new ArrayList<Map<String, Object>>();
		mHjTypeSearchAdapt = new HjTypeSearchAdapt(HjProductActivity.this, mTypes);
		mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
		mSpAccoutSettlemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The spinner position indexes mTypes directly. An entry without an id leaves
				// mPaymentId unchanged. Parsing to double and then casting accepts forms such as 3
				// or 3.0.
				Map<String, Object> map = mTypes.get(arg2);
				if (!StringUtil.isEmpty(map.get("id"))) {
					mPaymentId = (int) StringUtil.parseDouble(map.get("id").toString());
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mSpFreightType = (Spinner) findViewById(R.id.sp_freight_type);
		mFreightType = new ArrayList<Map<String, Object>>();
		mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
		mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
		mSpFreightType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Same lookup as the payment spinner, applied to mFreightType and mdeliverid.
				Map<String, Object> map = mFreightType.get(arg2);
				if (!StringUtil.isEmpty(map.get("id"))) {
					mdeliverid = (int) StringUtil.parseDouble(map.get("id").toString());
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		mlvAccessory = (ScrollViewWithListView) findViewById(R.id.lv_accessory);
		mlvAccessory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent arg1) {
				// Same pass-through as on the scroll view, so gestures over the list also reach
				// the detector.
				mDetector.onTouchEvent(arg1);
				return false;
			}
		});
		mAccessrys = new ArrayList<Map<String, Object>>();
		// The adapter starts in state 0. initUserData or setAlreadyShenHe switches it to 1 for
		// audited documents, which the adapter treats as the flag for whether rows may be deleted.
		mHjAccessorieSalesCartAdapt = new HjAccessorieSalesCartAdapt(this, mAccessrys, 0);
		mlvAccessory.setAdapter(mHjAccessorieSalesCartAdapt);
		mlvAccessory.setOnItemClickListener(this);

		mEtRemark = (EditText) findViewById(R.id.et_remark);
		mEtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint is cleared while the field has focus and is put back only if the field
				// is left empty.
				if (hasFocus) {
					mEtRemark.setHint("");
				} else {
					if (StringUtil.isEmpty(mEtRemark.getText().toString())) {
						mEtRemark.setHint("备注");
					}
				}
			}
		});
		mlvAccessory.setOnItemClickListener(this);
		mTvProjectCount = (TextView) findViewById(R.id.tv_project_count);// 项目数
		mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);// 货款金额
		Button mBtnSave = (Button) findViewById(R.id.btn_save);// 保存
		mBtnSave.setOnClickListener(this);
		Button btnShenhe = (Button) findViewById(R.id.btn_shenhe);// 审核
		btnShenhe.setOnClickListener(this);

	}

	/**
	 * 请求索要的数据
	 */
	private void requestOnline() {
		// With no id this is a new purchase, so no header is fetched: the loading dialog closes
		// and only the payment and delivery lists load. With an id the full detail is requested,
		// and its callback fills everything.
		if (StringUtil.isEmpty(midStr)) {// 新增采购
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			getPayTypeList();
			getDeliverTypeList();
			mLyOption.setVisibility(View.GONE);// 采购记录添加布局

		} else {// 采购记录
			getPurchaseDetial();
			mLyOption.setVisibility(View.VISIBLE);// 采购记录添加布局
		}
	}

	/**
	 * 采购记录详情
	 */
	private void getPurchaseDetial() {
		// Without a logged-in user the request is skipped, and the loading dialog is closed so it
		// does not stay on screen.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// The request carries tenant, chain, user and token, plus the purchase mid whose header
		// and lines are wanted.
		Paramats paramats = new Paramats("GetPurchaseDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", midStr);
		// Asks for page 1 with a page size of 1000.
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 1000;
		paramats.Pager = pager;
		new ApiCaller2(new GetPurchaseDetialListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * 采购记录详情：初始化数据
	 * 
	 * @param map
	 */
	private void initUserData(Map<String, Object> map) {
		// Each field is copied only when present, so a missing key leaves that view showing
		// whatever it already had.
		if (!StringUtil.isEmpty(map.get("docno"))) {
			docnoStr = map.get("docno").toString();
			mTvCode.setText(docnoStr);
		}
		if (!StringUtil.isEmpty(map.get("statename"))) {
			mTvStatus.setText(map.get("statename").toString());
		}
		if (!StringUtil.isEmpty(map.get("dates"))) {
			mTvDate.setText(map.get("dates").toString());
		}
		if (!StringUtil.isEmpty(map.get("vendorid"))) {// 供应商id
			// A value such as 15.0 is parsed to double, cast to int 15 and stored as the text 15.
			mSupplierIdStr = "" + (int) StringUtil.parseDouble(map.get("vendorid").toString());
		}
		if (!StringUtil.isEmpty(map.get("supplyname"))) {// 供应商名称
			mSupplierStr = map.get("supplyname").toString();
			mTvSupplier.setText(mSupplierStr);
		}
		if (!StringUtil.isEmpty(map.get("remarks"))) {// 备注
			mEtRemark.setText(map.get("remarks").toString());
			mEtRemark.setSelection(map.get("remarks").toString().length());
		}
		// These ids are set before the list loads run, so the loaders' callbacks can select the
		// matching spinner entries.
		if (!StringUtil.isEmpty(map.get("payment"))) {// 付款方式id
			mPaymentId = (int) StringUtil.parseDouble(map.get("payment").toString());
		}
		if (!StringUtil.isEmpty(map.get("dilivertype"))) {// 发货方式id
			mdeliverid = (int) StringUtil.parseDouble(map.get("dilivertype").toString());
		}
		// State 0 keeps rows deletable and 1 locks the whole document. Any other value leaves the
		// screen unchanged.
		if (!StringUtil.isEmpty(map.get("state"))) {
			int state = (int) StringUtil.parseDouble(map.get("state").toString());
			if (state == 0) {
				mHjAccessorieSalesCartAdapt.setState(0);// 采购记录是否可删除
			} else if (state == 1) {// 单据已审核
				setAlreadyShenHe();
				mHjAccessorieSalesCartAdapt.setState(1);// 采购记录是否可删除
			}
		}

		// Freight is shown only when it is greater than zero. A 0 from the server therefore leaves
		// the field empty, which also skips the freight-payer check on save.
		if (!StringUtil.isEmpty(map.get("totalfreightamt")) && StringUtil.parseDouble(map.get("totalfreightamt").toString()) > 0) {
			metTotalFreightAmt.setText(map.get("totalfreightamt").toString());
		}
		// If setSelection throws for this position, position 0 is shown instead, but
		// checkvendorType keeps the parsed value.
		checkvendorType = (int) StringUtil.parseDouble(StringUtil.getMapValue(map, "ischeckvendor"));
		try {
			spCarriageType.setSelection(checkvendorType);// 是否公司承担运费
		} catch (Exception e) {
			spCarriageType.setSelection(0);
		}

		if (!StringUtil.isEmpty(map.get("details"))) {// 项目数
			String details = map.get("details").toString();
			if (StringUtil.isEmpty(details)) {
				mTvTotalMoney.setText("0");
			} else {
				// Rounded half-up to two places: 12.345 becomes 12.35 and 3 becomes 3.00.
				BigDecimal bigDecimal = new BigDecimal(details).setScale(2, BigDecimal.ROUND_HALF_UP);
				mTvProjectCount.setText(bigDecimal.toPlainString());
			}
		}
		if (!StringUtil.isEmpty(map.get("tlamt"))) {// 货款金额
			String tlamt = map.get("tlamt").toString();
			if (StringUtil.isEmpty(tlamt)) {
				mTvTotalMoney.setText("0");
			} else {
				// The goods amount gets the same two-place half-up rounding before display.
				BigDecimal bigDecimal = new BigDecimal(tlamt).setScale(2, BigDecimal.ROUND_HALF_UP);
				mTvTotalMoney.setText(bigDecimal.toPlainString());
			}
		}
	}

	/** 获取付款方式列表 **/
	private void getPayTypeList() {
		getPayTypeList(new GetPayTypeListRequestResult() {
			@Override
			public void sucess() {
				mHjTypeSearchAdapt.notifyDataSetChanged();
				// When the loaded document supplied an id, the spinner moves to the entry with
				// that id. Otherwise the first entry's id becomes the default, so a save carries a
				// real id whenever that entry has one.
				if (mPaymentId != 0) {
					for (int i = 0; i < mTypes.size(); i++) {
						Map<String, Object> map = mTypes.get(i);
						if (!StringUtil.isEmpty(map.get("id"))) {
							int id = (int) StringUtil.parseDouble(map.get("id").toString());
							if (id == mPaymentId) {
								mSpAccoutSettlemType.setSelection(i);
								break;
							}
						}
					}
				} else {
					if (mTypes.size() > 0) {
						Map<String, Object> map = mTypes.get(0);
						if (!StringUtil.isEmpty(map.get("id"))) {
							mPaymentId = (int) StringUtil.parseDouble(map.get("id").toString());
						}
					}
				}

			}

			@Override
			public void failue() {
			}
		}, 7);
	}

	/** 获取发货方式列表 **/
	private void getDeliverTypeList() {
		// Mirrors getPayTypeList, but for mFreightType, mSpFreightType and mdeliverid.
		getDeliverTypeList(1, 9, new GetDeliverTypeListRequestResult() {
			@Override
			public void sucess() {
				mHjTypeSearchAdapt2.notifyDataSetChanged();
				if (mdeliverid != 0) {
					for (int i = 0; i < mFreightType.size(); i++) {
						Map<String, Object> map = mFreightType.get(i);
						if (!StringUtil.isEmpty(map.get("id"))) {
							int id = (int) StringUtil.parseDouble(map.get("id").toString());
							if (id == mdeliverid) {
								mSpFreightType.setSelection(i);
								break;
							}
						}
					}
				} else {
					if (mFreightType.size() > 0) {
						Map<String, Object> map = mFreightType.get(0);
						if (!StringUtil.isEmpty(map.get("id"))) {
							mdeliverid = (int) StringUtil.parseDouble(map.get("id").toString());
						}
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every branch falls through to the tracking call at the bottom. Branches that return
		// early make that call themselves first.
		switch (v.getId()) {
			case R.id.btn_save:// 保存
			{
				savePurchaseMaster();
				break;
			}
			case R.id.btn_shenhe:// 审核
			{
				shenHe();
				break;
			}
			case R.id.rl_back:// 返回
			{
				finish();
				break;
			}
			case R.id.rl_click:
				// Retry: swaps the tap target for the loading view and fetches the detail again.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				getPurchaseDetial();
				break;
			case R.id.rl_option:// 采购记录
			{
				// Opens the record list with salecartstr set to produce.
				Intent intent = new Intent(this, HjSalesHistoryActivity.class);
				intent.putExtra("salecartstr", "produce");
				startActivity(intent);
				break;
			}
			case R.id.tv_add_accessories:// 添加配件
			{
				// Adding parts needs a supplier, and a typed freight amount also needs a freight
				// payer. For example, freight 50 with payer position 0 is refused with a toast.
				if (StringUtil.isEmpty(mSupplierIdStr)) {
					ToastUtil.showToast(getApplicationContext(), "请先选供应商");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				String freightAmt = metTotalFreightAmt.getText().toString();
				if (!StringUtil.isEmpty(freightAmt)) {
					if (checkvendorType <= 0) {
						ToastUtil.showToast(getApplicationContext(), "运费类型不能为空号");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// The header as currently edited, unsaved changes included, is passed to
				// HjAddProduceActivity. midStr and docnoStr may still be empty for a new purchase.
				Intent intent = new Intent(this, HjAddProduceActivity.class);
				intent.putExtra("vendorid", mSupplierIdStr);// 供应商id
				intent.putExtra("paymentidStr", "" + mPaymentId);// 付款方式ID
				intent.putExtra("deliveridStr", "" + mdeliverid);// 发货方式ID
				intent.putExtra("docno", docnoStr);// 单据编号
				intent.putExtra("remark", mEtRemark.getText().toString());// 备注
				intent.putExtra("mIdStr", midStr);// 采购id
				intent.putExtra("totalfreightamt", freightAmt);// 运费
				intent.putExtra("ischeckvendor", checkvendorType);// 运费承担方
				startActivity(intent);
				break;
			}
			case R.id.tv_supplier:// 选择供应商
			{
				// Opens the search dialog prefilled with the current supplier name. Clearing the
				// search resets the name, the id and the label together.
				showCustomDialog(0, mSupplierStr, 1, new HandleFullDialogItemClickEvent() {

					@Override
					public void setValue(String string) {

					}

					@Override
					public void noValueListenener() {
						mSupplierIdStr = "";
						mTvSupplier.setText("");
						mSupplierStr = "";
					}

					@Override
					public void itemclick(int positon) {
						if (mfuzzyQueryDialog != null && !isFinishing()) {
							mfuzzyQueryDialog.dismiss();
						}
						// The tapped position indexes mListSearch. The id is normalized like
						// vendorid in initUserData, so 15.0 becomes 15.
						Map<String, Object> vendorMap = mListSearch.get(positon);
						if (!StringUtil.isEmpty(vendorMap.get("myname"))) {
							mSupplierStr = vendorMap.get("myname").toString();
							mTvSupplier.setText(mSupplierStr);
						}
						if (!StringUtil.isEmpty(vendorMap.get("customerid"))) {
							mSupplierIdStr = "" + (int) StringUtil.parseDouble(vendorMap.get("customerid").toString());
						}
					}
				});
				break;
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 审核：调用后台
	 */
	private void shenHe() {
		// An unsaved purchase has nothing to audit, so the tap does nothing.
		if (StringUtil.isEmpty(midStr)) {// 新增采购不可审核
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (!isFinishing()) {
			loadDialog.show();
		}
		auditDocno(2, docnoStr, midStr, "", "", "", new BaseAuditDocnoResult() {

			@Override
			public void sucess() {
				// 采购记录刷新
				AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
				// The flag set just above tells the record list to reload, and the screen is then
				// locked as audited. The loading dialog closes on both outcomes.
				setAlreadyShenHe();// 单据已审核
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}

			@Override
			public void failue(ReturnValue mReturnValue) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 保存采购主单
	 */
	private void savePurchaseMaster() {
		// Checks run in order: login, supplier, then freight payer when a freight amount is typed.
		// The first failing check shows a toast and nothing is sent.
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		if (StringUtil.isEmpty(mSupplierIdStr)) {
			ToastUtil.showToast(getApplicationContext(), "先选择供应商");
			return;
		}
		String freightAmt = metTotalFreightAmt.getText().toString();
		if (!StringUtil.isEmpty(freightAmt)) {
			if (checkvendorType <= 0) {
				ToastUtil.showToast(getApplicationContext(), "运费类型不能为空号");
				return;
			}
		}
		String remarks = mEtRemark.getText().toString();
		// Saves the header only: details is sent empty, and header fields this screen does not
		// edit go as empty strings.
		Paramats paramats = new Paramats("SavePurchaseMaster", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("intype", 1);
		paramats.setParameter("paymentId", mPaymentId);
		paramats.setParameter("bankno", "");
		paramats.setParameter("taxtype", "");
		paramats.setParameter("ticketno", "");
		paramats.setParameter("dilivertype", mdeliverid);
		paramats.setParameter("empname", "");
		paramats.setParameter("empid", "");
		paramats.setParameter("remark", mEtRemark.getText().toString());
		paramats.setParameter("details", "");
		paramats.setParameter("ticketno", "");
		paramats.setParameter("taxtype", "-");
		paramats.setParameter("remarks", remarks);
		paramats.setParameter("username", mUser.username);
		paramats.setParameter("vendorid", mSupplierIdStr);
		paramats.setParameter("carno", "");
		paramats.setParameter("priorityid", "");
		paramats.setParameter("sendid", "");
		paramats.setParameter("senddocno", "");
		paramats.setParameter("totalfreightamt", freightAmt);
		paramats.setParameter("depreciate", "");
		paramats.setParameter("producenum", "");
		paramats.setParameter("isinvoice", "");
		paramats.setParameter("departmentid", "");
		paramats.setParameter("ischeckvendor", checkvendorType);
		paramats.setParameter("consigneeid", "");
		paramats.setParameter("editer", "");
		paramats.setParameter("editname", "");

		// midStr is empty for a new purchase and holds the record id otherwise.
		paramats.setParameter("id", midStr);
		new ApiCaller2(new SavePurchaseMasterListener(this)).entrace(Constant.getErpUrl(this), paramats, this, true);
	}

	/**
	 * 保存采购主单回调
	 */
	private class SavePurchaseMasterListener extends DefaultHttpCallback {

		public SavePurchaseMasterListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// On success the flag under qpysalethistoryfresh tells the record list to reload.
			AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
			ToastUtil.showToast(getApplicationContext(), "保存成功");
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue mReturnValue = null;
			// A failure body that parses into ReturnValue shows its message; anything else shows
			// the generic server error.
			mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 采购清单行编辑
		mCurrentMap = mAccessrys.get(position);
		if (!StringUtil.isEmpty(mCurrentMap.get("whid"))) {
			whid = (int) StringUtil.parseDouble(mCurrentMap.get("whid").toString());
		}
		initDialog();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * 采购清单行编辑弹框
	 */
	private void initDialog() {

		// A fresh dialog is built on every tap and stored in mEditdialog so the edit callback can
		// close it.
		mEditdialog = new Dialog(this, R.style.alertView);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_alert_produce_in, null);
		final EditText etProduceCount = (EditText) dialogView.findViewById(R.id.et_produce_count);// 编辑数量
		etProduceCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two decimals. For 12.345 the dot is at index 2, and 6-1-2=3
				// exceeds 2, so the text becomes 12.34 with the cursor at the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etProduceCount.setText(s);
						etProduceCount.setSelection(s.length());
					}
				}
				// A lone dot becomes 0. with the cursor placed after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etProduceCount.setText(s);
					etProduceCount.setSelection(2);
				}
				// A leading zero not followed by a dot is cut back to just 0 (for example, 05
				// becomes 0), so whole numbers cannot start with zero.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etProduceCount.setText(s.subSequence(0, 1));
						etProduceCount.setSelection(1);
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
		// The value is filled after the watcher is attached, so a stored quantity with more than
		// two decimals is trimmed as it is shown.
		if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
			etProduceCount.setText(mCurrentMap.get("qty").toString().trim());
		}

		final EditText etProducePrice = (EditText) dialogView.findViewById(R.id.et_produce_price);// 编辑价格
		// Applies the same digit rules as the quantity field, so prices also keep at most two
		// decimals and no leading zero.
		etProducePrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etProducePrice.setText(s);
						etProducePrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etProducePrice.setText(s);
					etProducePrice.setSelection(2);
				}
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etProducePrice.setText(s.subSequence(0, 1));
						etProducePrice.setSelection(1);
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
		// Like the quantity, the stored price passes through the watcher when it is set.
		if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
			etProducePrice.setText(mCurrentMap.get("price").toString());
		}
		final EditText etShelf = (EditText) dialogView.findViewById(R.id.et_shelf);// 编辑货位
		if (!StringUtil.isEmpty(mCurrentMap.get("stkid"))) {
			etShelf.setText(mCurrentMap.get("stkid").toString());
		}
		final Spinner spWareouse = (Spinner) dialogView.findViewById(R.id.sp_wareouse);// 仓库
		final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
		spWareouse.setAdapter(mHjWarehouseAdapt);
		// Warehouses load only when the cache is empty; later dialogs reuse the list. In both
		// branches the entry whose parsed id equals whid is selected, comparing a double with the
		// int.
		if (mWareHouses.size() == 0) {
			GetStoresList("", "", "1", new GetWarehouseListRequestResult() {
				@Override
				public void sucess(List<Map<String, Object>> wareHouse) {
					if (wareHouse != null && wareHouse.size() > 0) {
						mWareHouses.clear();
						mWareHouses.addAll(wareHouse);
						mHjWarehouseAdapt.notifyDataSetChanged();
						for (int i = 0; i < mWareHouses.size(); i++) {
							Map<String, Object> warehouseMap = mWareHouses.get(i);
							if (!StringUtil.isEmpty(warehouseMap.get("id"))) {
								double id = StringUtil.parseDouble(warehouseMap.get("id").toString());
								if (id == whid) {
									spWareouse.setSelection(i);
									break;
								}
							}
						}
					}
				}

				@Override
				public void failue() {
					// A failed load leaves the cache empty, so the next dialog tries the load
					// again.
					mWareHouses.clear();
					mHjWarehouseAdapt.notifyDataSetChanged();
				}
			});
		} else {
			for (int i = 0; i < mWareHouses.size(); i++) {
				Map<String, Object> warehouseMap = mWareHouses.get(i);
				if (!StringUtil.isEmpty(warehouseMap.get("id"))) {
					double id = StringUtil.parseDouble(warehouseMap.get("id").toString());
					if (id == whid) {
						spWareouse.setSelection(i);
						break;
					}
				}
			}
		}
		// Attached after the initial selection. Picking an entry without an id sets whid to 0.
		spWareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Map<String, Object> map = mWareHouses.get(arg2);
				if (!StringUtil.isEmpty(map.get("id"))) {
					whid = (int) StringUtil.parseDouble(map.get("id").toString());
				} else {
					whid = 0;
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		Button btnCancle = (Button) dialogView.findViewById(R.id.bn_cancle);// 取消
		Button btnOk = (Button) dialogView.findViewById(R.id.bn_ok);// 确定
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEditdialog != null && !isFinishing()) {
					mEditdialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shelfStr = etShelf.getText().toString();// 货位
				String priceStr = etProducePrice.getText().toString();// 采购价格
				String qtyStr = etProduceCount.getText().toString();// 采购数量
				// Quantity and price must parse above zero. Otherwise a toast is shown and the
				// dialog stays open.
				if (StringUtil.parseDouble(qtyStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "入库数量要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (StringUtil.parseDouble(priceStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "入库价格要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				editSaleOrderDetial(qtyStr, shelfStr, priceStr);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Window dialogWindow = mEditdialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);// 显示在中间
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		mEditdialog.show();

		mEditdialog.setContentView(dialogView);
		mEditdialog.setCanceledOnTouchOutside(true);// 外部点击取消

		mEditdialog.show();
	}

	/**
	 * 采购清单行编辑：调用后台
	 * 
	 * @param qtyStr
	 * @param shelfStr
	 * @param priceStr
	 */
	protected void editSaleOrderDetial(String qtyStr, String shelfStr, String priceStr) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// Without a row id the edit cannot target a line, so nothing is sent and no loading dialog
		// appears.
		if (StringUtil.isEmpty(mCurrentMap.get("id"))) {// 重要信息缺少
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		String id = "";
		try {
			id = mCurrentMap.get("id").toString();
		} catch (Exception e) {
		}
		Paramats paramats = new Paramats("EditPurchaseDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		// Only qty, stkid, price and whid carry user values. The descriptive fields go empty, with
		// fstate 1 and singleweight 0 fixed.
		paramats.setParameter("prodcode", "");
		paramats.setParameter("spec", "");
		paramats.setParameter("unitname", "");
		paramats.setParameter("fitcar", "");
		paramats.setParameter("brandname", "");
		paramats.setParameter("prodarea", "");
		paramats.setParameter("drowingno", "");
		paramats.setParameter("qty", qtyStr);
		paramats.setParameter("stkid", shelfStr);
		paramats.setParameter("price", priceStr);
		paramats.setParameter("remarks", "");
		paramats.setParameter("singleweight", 0);
		paramats.setParameter("fstate", 1);
		paramats.setParameter("id", id);
		paramats.setParameter("mid", midStr);
		paramats.setParameter("whid", whid);
		new ApiCaller2(new EditPurchaseDetialListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * 采购清单行编辑回调
	 */
	private class EditPurchaseDetialListener extends DefaultHttpCallback {

		public EditPurchaseDetialListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Both the loading dialog and the edit dialog close, the server message is shown, and
			// requestOnline reloads the document so rows and totals reflect the edit.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			if (mEditdialog != null && !isFinishing()) {
				mEditdialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			requestOnline();
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure only the loading dialog closes, so the edit dialog stays open with the
			// entered values.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mReturnValue = null;
			mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	/**
	 * 有待刷新的采购单id时重新加载
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// An id stored under qpyproducerefresh makes this screen adopt it as its purchase and
		// reload. The key is then cleared so each id triggers only one reload.
		String id = (String) AppContext.getInstance().get("qpyproducerefresh");// 采购单id
		if (!StringUtil.isEmpty(id)) {
			midStr = id;
			requestOnline();
			AppContext.getInstance().put("qpyproducerefresh", "");
		}
	}

	/**
	 * 删除弹框
	 * @param id
	 */
	public void showDeleteDialog(final int id) {

		// Asks for confirmation first; only the positive button sends the delete request for the
		// given row id.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				deletePurchaseDetial(id);
				SensorsDataAutoTrackHelper.trackDialog(dialog, arg1);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, arg1);
			}

		}).show();

	}

	/**
	 * 删除采购清单
	 * 
	 * @param id
	 */
	public void deletePurchaseDetial(int id) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// The delete success callback does not close this loading dialog. The reload it starts
		// through requestOnline closes it on each of its paths.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Paramats paramats = new Paramats("DeletePurchaseDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", midStr);
		paramats.setParameter("id", id);
		new ApiCaller2(new DeleteSaleOrderDetialListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * 删除采购清单回调
	 */
	private class DeleteSaleOrderDetialListener extends DefaultHttpCallback {

		public DeleteSaleOrderDetialListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue returnValues = null;
			returnValues = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(), returnValues.Message);
			// Reloads header, totals and rows after the delete. That reload also closes the
			// loading dialog shown before the request.
			requestOnline();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mReturnValue = null;
			mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	/**
	 * 获取采购记录详情回调
	 */
	private class GetPurchaseDetialListener extends DefaultHttpCallback {

		public GetPurchaseDetialListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Closes the loading dialog and hides the first-load overlay before parsing. Master
			// fields come from the first row of table, and the lines from dtDetial.
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");// 采购主单
			List<Map<String, Object>> accessories = returnValue.getDataTableFieldValue("dtDetial");

			// initUserData runs before the list loads so the stored payment and delivery ids are
			// already set when the loaders' callbacks select entries. Lists that already hold
			// entries are not fetched again.
			if (list.size() > 0) {
				Map<String, Object> map = list.get(0);
				initUserData(map);// 初始化数据
				if (mTypes.size() <= 0) {
					getPayTypeList();// 获取付款方式列表
				}
				if (mFreightType.size() <= 0) {
					getDeliverTypeList();// 获取发货方式列表
				}

			}
			// Rows are replaced only when the response contains some; an empty or missing dtDetial
			// leaves the current list as it was.
			if (accessories != null && accessories.size() > 0) {
				mAccessrys.clear();
				mAccessrys.addAll(accessories);
				mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// The first-load overlay is hidden on failure as well, and the message comes from the
			// parsed body or the generic server error.
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

}
