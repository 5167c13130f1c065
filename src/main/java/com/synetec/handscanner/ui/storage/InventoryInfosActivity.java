/*
 * Shows the detail rows of one stock-check document passed in through the intent, lets the user
 * correct each row's counted quantity by scanning barcodes in a dialog, and can submit the whole
 * document for approval. Rows are fetched page by page from the ERP server, and ServerHttpListener
 * puts them into mList, which the adapter displays; onRefresh and onLoadMore only set page before
 * calling getServerData. Tapping a row opens initDialog, which keeps that row's barcode and a
 * running count in fields shared with confirmPick. Confirming sends count through
 * UpdateStockCheckNum, and its success reloads both the header totals and the list. The fields
 * state and isCanInvent record approval, which blocks editing and changes where back navigation
 * goes.
 */
package com.synetec.handscanner.ui.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.InventoryInfoAdapter;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockCheckDetailInfoList;
import com.synetec.handscanner.model.GetStockCheckInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryInfosActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	LinearLayout lyContent;
	RelativeLayout rl_back;
	TextView tv_title;
	RelativeLayout rlShenhe;
	TextView tvState, tvProfitLoss;
	/**
	 * Placeholder shown until the first list response arrives; rlLoad is its spinner and rlClick
	 * its tap-to-retry area, swapped when the device is offline.
	 */
	RelativeLayout rlFirstLoad;
	RelativeLayout rlClick, rlLoad;

	XListView mLvInventoryList;
	List<GetStockCheckDetailInfoList> mList;
	InventoryInfoAdapter mInventoryInfoAdapter;
	/**
	 * One-based index sent as pageIndex; it is stepped back when a load-more request fails.
	 */
	int page = 1;
	/**
	 * Normally 10, but enlarged for a single refresh so the first page reaches the selected row.
	 */
	int pageSize = 10;
	/**
	 * Header of the document taken from the intent; while it is null, no list or approval request
	 * is sent.
	 */
	GetStockCheckInfoList mStockCheckInfo = null;
	Dialog dialog;
	EditText etBarcodeEditText;
	TextView tvCount;
	/**
	 * Running counted quantity of the row open in the dialog. It is written by the dialog setup,
	 * the clear button and confirmPick, and read by UpdateStockCheckNum.
	 */
	double count;
	/**
	 * Expected item code of the row being edited, kept in a field because the shared onKey
	 * listener needs it too.
	 */
	String barcode;
	/**
	 * Set to 1 once the document is approved; row taps are then refused.
	 */
	int isCanInvent = 0;
	/**
	 * Spinner of the quantity update. It is left open on success and closed by the list response
	 * or offline path of the refresh that follows.
	 */
	Dialog loadDialog;
	/**
	 * Becomes 1 after approval or a successful header reload; back navigation then reopens
	 * InventoryListActivity with CLEAR_TOP instead of just finishing.
	 */
	int state = 0;

	// 条码输入框按键抬起时确认输入的条码
	View.OnKeyListener onKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-up of Enter or key code 120 on the barcode field is handled and
			// consumed. The matching key-down and all other events return false and get default
			// handling.
			if (v.getId() == R.id.et_barcode
					&& (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 120)
					&& event.getAction() == KeyEvent.ACTION_UP) {
				CommonUtil.hiddenInput(InventoryInfosActivity.this, v);
				String string = ((EditText) v).getText().toString();
				// Empty input is ignored silently here, while the OK button passes it to
				// confirmPick, which warns.
				if (!StringUtil.isEmpty(string)) {
					confirmPick(string, barcode);
				}
				return true;
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_inventory_infos);

		// init ends by calling onRefresh, so the first page request starts during onCreate.
		init();
		InitSound();
	}

	private void init() {
		lyContent = (LinearLayout) findViewById(R.id.ly_content);
		Intent intent = getIntent();
		if (intent != null) {
			// The extra may be missing, leaving mStockCheckInfo null and the header labels unset.
			mStockCheckInfo = (GetStockCheckInfoList) intent
					.getSerializableExtra("GetStockCheckInfoList");
		}

		rlShenhe = (RelativeLayout) findViewById(R.id.rl_shenhe);
		rlShenhe.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("盘点调整单明细");
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		TextView tvBillseNo = (TextView) findViewById(R.id.tv_billse_no);
		TextView tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);

		tvState = (TextView) findViewById(R.id.tv_state);
		tvProfitLoss = (TextView) findViewById(R.id.tv_profit_loss);
		if (mStockCheckInfo != null) {

			tvBillseNo.setText(mStockCheckInfo.docno);
			tvWarehouse.setText(mStockCheckInfo.whname);
			String state = mStockCheckInfo.state;

			// States "0" and "2" show the new-document label and keep the approve button; "1"
			// hides the button and blocks editing. Any other value leaves both the label and the
			// button as laid out.
			if (StringUtil.isSame("0", state) || StringUtil.isSame("2", state)) {
				tvState.setText(getString(R.string.addnew));
				rlShenhe.setVisibility(View.VISIBLE);
			} else if (StringUtil.isSame("1", state)) {
				rlShenhe.setVisibility(View.GONE);
				isCanInvent = 1;
				tvState.setText(getString(R.string.shenhe));

			}
			tvProfitLoss.setText(mStockCheckInfo.tlqty);
		}

		mLvInventoryList = (XListView) findViewById(R.id.lv_inventory_list);
		mList = new ArrayList<GetStockCheckDetailInfoList>();
		mInventoryInfoAdapter = new InventoryInfoAdapter(this, mList);
		mLvInventoryList.setAdapter(mInventoryInfoAdapter);
		mLvInventoryList.setOnItemClickListener(this);

		// 下拉刷新是否可用
		mLvInventoryList.setPullRefreshEnable(true);
		// 上拉加载更多是否可用
		mLvInventoryList.setPullLoadEnable(true);
		// 设置监听器
		mLvInventoryList.setXListViewListener(this);

		// Touch events on the list go to mDetector, and its result decides whether the list still
		// gets them.
		mLvInventoryList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 监听屏幕的touch事件，然后交由手势操作类进行处理
				return mDetector.onTouchEvent(event);
			}
		});
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		onRefresh();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// Same branch as the back button in onClick, so both exits behave alike.
		if (state == 1) {
			Intent intent = new Intent(this, InventoryListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:
			if (state == 1) {
				Intent intent = new Intent(this, InventoryListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		case R.id.rl_shenhe:
			// Disabled until the approval request ends so repeated taps cannot send it twice.
			// Every early return in CheckStockCheckInfo and both responses enable it again.
			rlShenhe.setEnabled(false);
			CheckStockCheckInfo();
			break;
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		default:

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void CheckStockCheckInfo() {
		if (!ConnectivityUtil.isOnline(this)) {
			ToastUtil.showmToast(getApplicationContext(),
					getString(R.string.isOnline), 1);
			rlShenhe.setEnabled(true);
			return;
		}

		// Without a user or header nothing is sent, and the button is re-enabled below.
		if (mUser != null && mStockCheckInfo != null) {
			ApiCaller apiCaller = new ApiCaller(
					new CheckStockCheckInfoHttpListener(this));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userId", mUser.userid);
			param.put("userToken", userToken);
			param.put("id", mStockCheckInfo.id);
			param.put("rentId", mUser.rentid);
			param.put("chainId", mUser.chainid);
			apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
					+ "CheckStockCheckInfo", 1, param), this);
		} else {
			rlShenhe.setEnabled(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// An approved document cannot be edited, so the tap only shows a message.
		if (isCanInvent == 1) {
			ToastUtil.showmToast(getApplicationContext(),
					getString(R.string.cannotop), 1);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}

		// The code treats list positions as one past the mList index, so the row is taken at
		// position - 1.
		initDialog(mList.get(position - 1));
		// The adapter's position also feeds getServerData, which sizes the next refresh so this
		// row is reloaded.
		mInventoryInfoAdapter.selectPosition(position - 1);
		mInventoryInfoAdapter.notifyDataSetInvalidated();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void initDialog(
			final GetStockCheckDetailInfoList mStockCheckDetailInfo) {
		// A new dialog is built for each tap, replacing the reference in dialog.
		dialog = new Dialog(this,R.style.alertView);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.inventory_dialod, null);
		ImageView ivCofirm = (ImageView) view.findViewById(R.id.iv_cofirm);

		barcode = mStockCheckDetailInfo.barcode;

		etBarcodeEditText = (EditText) view.findViewById(R.id.et_barcode);
		etBarcodeEditText.setOnKeyListener(onKey);
		etBarcodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two digits after the first dot, e.g. "1.234" becomes "1.23" with
				// the cursor at the end. setText fires this watcher again, but the second pass
				// finds nothing to trim.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etBarcodeEditText.setText(s);
						etBarcodeEditText.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so only an entry of exactly "." is
				// turned into "0.", with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etBarcodeEditText.setText(s);
					etBarcodeEditText.setSelection(2);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Button bnClear = (Button) view.findViewById(R.id.bn_clear);
		Button bnOk = (Button) view.findViewById(R.id.bn_ok);

		TextView tvZhangmian = (TextView) view.findViewById(R.id.tv_zhangmian);

		tvCount = (TextView) view.findViewById(R.id.tv_count);
		tvZhangmian.setText(mStockCheckDetailInfo.paperqty);

		try {
			// If realqty cannot be parsed, only a toast is shown and count keeps whatever value it
			// already had.
			count = StringUtil.parseDouble(mStockCheckDetailInfo.realqty);
		} catch (NumberFormatException e) {
			ToastUtil.showmToast(getApplicationContext(), "格式有误", 1);
		}
		tvCount.setText(count + "");

		bnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing only resets the local total; the server value changes only when the
				// confirm icon is tapped.
				count = 0;
				tvCount.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.hiddenInput(InventoryInfosActivity.this, v);
				String string = etBarcodeEditText.getText().toString();
				// Unlike the key listener, OK passes even empty text, so confirmPick reports the
				// empty barcode.
				confirmPick(string, barcode);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ivCofirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the current count, including all scans and clears made since the dialog
				// opened.
				UpdateStockCheckNum(mStockCheckDetailInfo);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		dialog.show();
		// Content is set after show, and then the window is widened to full screen width.
		dialog.setContentView(view);
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * A scan is an item code followed by a quantity. With a dot, the quantity is the three
	 * characters before the dot plus the decimals, e.g. "ABC012.5" gives code "ABC" and adds 12.5.
	 * Without a dot, the last three characters are a whole quantity, e.g. "ABC005" gives code
	 * "ABC" and adds 5. A match plays sound 2 and adds to count; a mismatch plays sound 1 and
	 * leaves count unchanged.
	 */
	private void confirmPick(String barcodeString, String barcode) {
		// 处理条码

		try {
			if (StringUtil.isEmpty(barcodeString)) {
				playSound(1, 0);
				ToastUtil.showmToast(getApplicationContext(), "条形码不能为空", 1);
				return;
			}
			String string = barcodeString.trim();

			int length = string.length();
			// Fewer than three characters cannot hold a quantity, so this returns without a
			// message and without clearing the field.
			if (length < 3) {
				return;
			}

			if (string.indexOf(".") != -1) {

				// A dot within the first three characters leaves no room for three quantity
				// digits, e.g. "12.5" is rejected.
				if (string.indexOf(".") - 3 < 0) {
					ToastUtil.showToast(getApplicationContext(),
							"条码制定有问题，小数点前面的三位也是数量");
					return;
				}
				String substring = string.substring(string.indexOf(".") - 3);
				String code = string.substring(0, string.indexOf(".") - 3);

				// The field is cleared before the comparison, so the next scan starts empty
				// whether or not the code matched.
				etBarcodeEditText.setText("");

				if (StringUtil.isSame(barcode, code)) {
					playSound(2, 0);

					// Adding as BigDecimal built from strings avoids binary rounding, e.g. 0.1
					// plus "000.2" gives 0.3, not 0.30000000000000004.
					BigDecimal bigDecimal = new BigDecimal(substring);
					BigDecimal bDecimal = new BigDecimal(String.valueOf(count));

					count = bDecimal.add(bigDecimal).doubleValue();

					tvCount.setText(count + "");
				} else {
					playSound(1, 0);
					ToastUtil.showmToast(getApplicationContext(), "两次货物不一样", 1);
				}
			} else {

				String substring = string.substring(length - 3);
				String code = string.substring(0, length - 3);
				// A non-numeric tail throws NumberFormatException before the field is cleared; the
				// catch below reports it with the error sound.
				Integer integer = Integer.parseInt(substring);

				etBarcodeEditText.setText("");

				if (StringUtil.isSame(barcode, code)) {
					playSound(2, 0);
					count = count + integer;
					tvCount.setText(count + "");
				} else {
					playSound(1, 0);
					ToastUtil.showmToast(getApplicationContext(), "两次货物不一样", 1);
				}

			}
		} catch (NumberFormatException e) {
			playSound(1, 0);
			ToastUtil.showmToast(getApplicationContext(), "格式转化有问题", 1);
		}

	}

	protected void UpdateStockCheckNum(
			GetStockCheckDetailInfoList mStockCheckDetailInfo) {

		if (!ConnectivityUtil.isOnline(this)) {
			ToastUtil.showmToast(getApplicationContext(),
					getString(R.string.isOnline), 1);
			return;
		}

		if (mUser != null && mStockCheckDetailInfo != null) {
			ApiCaller apiCaller = new ApiCaller(
					new UpdateStockCheckNumHttpListener(this));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userId", mUser.userid);
			param.put("userToken", userToken);
			// realQty is the dialog's running count, not the value the server originally sent.
			param.put("realQty", count);
			param.put("realPrice", mStockCheckDetailInfo.realprice);
			param.put("id", mStockCheckDetailInfo.id);
			param.put("rentId", mUser.rentid);
			param.put("chainId", mUser.chainid);
			apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
					+ "UpdateStockCheckNum", 1, param), this);
		}
	}

	private void onLoad() {

		// Ends only the pull-to-refresh animation; load-more is stopped separately by each
		// response.
		mLvInventoryList.stopRefresh();
	}

	/**
	 * Reloads the header so the profit/loss label shows totals after a quantity update.
	 */
	public void GetStockCheckInfoById() {
		ApiCaller apiCaller = new ApiCaller(
				new GetStockCheckInfoByIdListener(this));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", mUser.userid);
		param.put("userToken", userToken);
		param.put("id", mStockCheckInfo.id);
		param.put("rentId", mUser.rentid);
		param.put("chainId", mUser.chainid);
		apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
				+ "GetStockCheckInfoById", 1, param), this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		getServerData();
	}

	@Override
	public void onLoadMore() {
		page++;
		getServerData();

	}

	private void getServerData() {

		// Offline, the spinner gives way to the retry area and any pending update spinner is
		// closed.
		if (!ConnectivityUtil.isOnline(this)) {
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			if (loadDialog != null && !isFinishing()) {

				loadDialog.dismiss();
			}
			return;
		}

		if (mUser != null && mStockCheckInfo != null) {
			ApiCaller apiCaller = new ApiCaller(new ServerHttpListener(this));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userId", mUser.userid);
			param.put("userToken", userToken);
			param.put("mid", mStockCheckInfo.id);
			param.put("pageIndex", page);
			param.put("chainid", mUser.chainid);

			// Worked example: with position 23, pageSize becomes (23/10+1)*10 = 30, so page 1
			// holds rows 0 to 29. The response then restores pageSize 10 and sets page to 3, so
			// the next load-more asks for page 4, rows 30 to 39.
			if (page == 1 && mInventoryInfoAdapter.getPosition() > 0) {
				pageSize = ((mInventoryInfoAdapter.getPosition() / 10) + 1) * 10;
			}

			param.put("pageSize", pageSize);

			param.put("rentid", mUser.rentid);
			apiCaller.call(new RequestEntity(Constant.getErpUrl(this)
					+ "GetStockCheckDetailInfoList", 1, param),
					this);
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
			onLoad();

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			List<GetStockCheckDetailInfoList> list = JsonUtil.toObjectList(
					result, GetStockCheckDetailInfoList.class);
			// An empty page marks the list as empty (-1) or as having no more rows (-2).
			if (list.size() > 0) {

				// A non-empty page passes its row count to the list.
				mLvInventoryList.setResult(list.size());
			} else {
				mLvInventoryList.setResult(page == 1 ? -1 : -2);
			}
			mLvInventoryList.stopLoadMore();

			// Page 1 replaces the rows; later pages append to them.
			if (page == 1) {

				mList.clear();
			}
			mList.addAll(list);
			mInventoryInfoAdapter.notifyDataSetChanged();
			if (page == 1 && mInventoryInfoAdapter.getPosition() > 0) {
				pageSize = 10;
				page = mInventoryInfoAdapter.getPosition() / 10 + 1;

				// Selecting the same position again keeps the highlight on the edited row after
				// the reload.
				mInventoryInfoAdapter.selectPosition(mInventoryInfoAdapter
						.getPosition());
			}

		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			if (loadDialog != null && !isFinishing()) {

				loadDialog.dismiss();
			}
			onLoad();
			String state = JsonUtil.getJsonValueByKey(result, "state");

			// Server state "-1" is treated as no data: with rows already shown it marks the end of
			// the list, otherwise the list is empty.
			if (StringUtil.isSame(state, "-1")) {
				if (mList != null && mList.size() > 0) {
					mLvInventoryList.setResult(-2);
				} else {

					mInventoryInfoAdapter.notifyDataSetChanged();
					mLvInventoryList.setResult(-1);
				}
			} else {
				try {
					String string = JsonUtil.getJsonValueByKey(result, "table");
					ToastUtil.showmToast(getApplicationContext(), string, 1);
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(),
							e.getMessage(), 1);
				}
			}
			// Undoes the increment from onLoadMore so the next load-more asks for the same page
			// again; page 1 is never decremented.
			if (page > 1) {
				page--;
			}
			mLvInventoryList.stopLoadMore();
		}
	}

	class GetStockCheckInfoByIdListener extends DefaultHttpCallback {

		public GetStockCheckInfoByIdListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// A successful header reload counts as a change, so leaving the screen reopens the
			// document list.
			state = 1;
			List<GetStockCheckInfoList> list = JsonUtil.toObjectList(result,
					GetStockCheckInfoList.class);
			if (list != null && list.size() > 0) {
				// Only the first returned record's total is shown.
				tvProfitLoss.setText(list.get(0).tlqty);

			}

		}

		@Override
		public void onResponseFailed(String result) {
			try {
				String string = JsonUtil.getJsonValueByKey(result, "table");
				ToastUtil.showmToast(getApplicationContext(), string, 1);
			} catch (Exception e) {
				ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
			}
		}
	}

	class UpdateStockCheckNumHttpListener extends DefaultHttpCallback {

		public UpdateStockCheckNumHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();

			// Stored in the activity's field, not a local, so the list refresh started on success
			// can dismiss it.
			loadDialog = DialogUtil.createLoadingDialog(
					InventoryInfosActivity.this, getString(R.string.wait));
			loadDialog.show();
		}

		@Override
		public void onResponseSuccess(String result) {

			// Closes the edit dialog, then reloads the header and refreshes from page 1 while
			// keeping the selected row in range.
			dialog.dismiss();

			GetStockCheckInfoById();

			onRefresh();

		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {

				loadDialog.dismiss();
			}

			try {
				String string = JsonUtil.getJsonValueByKey(result, "table");

				// An empty or missing message falls back to the generic server error text.
				if (StringUtil.isEmpty(string)) {

					ToastUtil.showmToast(getApplicationContext(),
							getString(R.string.server_error), 1);
				} else {
					ToastUtil.showmToast(getApplicationContext(), string, 1);
				}

			} catch (Exception e) {
				ToastUtil.showmToast(getApplicationContext(),
						getString(R.string.server_error), 1);
			}
		}
	}

	class CheckStockCheckInfoHttpListener extends DefaultHttpCallback {

		/**
		 * Hides the activity's loadDialog, so this approval spinner is shown and dismissed only by
		 * this listener.
		 */
		Dialog loadDialog;

		public CheckStockCheckInfoHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();

			loadDialog = DialogUtil.createLoadingDialog(
					InventoryInfosActivity.this, getString(R.string.wait));
			loadDialog.show();
		}

		@Override
		public void onResponseSuccess(String result) {

			if (loadDialog != null && !isFinishing()) {

				loadDialog.dismiss();
			}
			rlShenhe.setEnabled(true);

			ToastUtil.showmToast(getApplicationContext(), "更改状态成功", 1);

			// Approval blocks further row edits and sends back navigation to the document list.
			isCanInvent = 1;
			state = 1;
			String string = getString(R.string.shenhe);
			tvState.setText(string);
		}

		@Override
		public void onResponseFailed(String result) {

			if (loadDialog != null && !isFinishing()) {

				loadDialog.dismiss();
			}

			rlShenhe.setEnabled(true);

			// The server's message under "table" is shown as is.
			String string = JsonUtil.getJsonValueByKey(result, "table");
			ToastUtil.showmToast(getApplicationContext(), string, 1);

		}
	}
}
