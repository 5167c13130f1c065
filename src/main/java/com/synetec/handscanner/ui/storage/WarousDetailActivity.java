/*
 * Shows one outbound order's header and its paged detail lines, and drives picking against a
 * server: start picking, confirm scanned barcodes, then complete the order. onCreate reads the
 * order id "mid" and the user credentials, and init wires the views. It then starts the delayed
 * first page load and the header request. The header response sets the shared state field, which
 * gates the actions: "0" blocks scanning and "1" blocks completing. Each request goes through
 * ApiCaller with a callback inner class that updates the views. Successful start, scan and
 * complete calls store a "warousDetail" marker in AppContext.
 */
package com.synetec.handscanner.ui.storage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.WarehouseDetailAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockOutDetailInfoList;
import com.synetec.handscanner.model.GetStockOutInfoById;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库拣货 ——出仓单明细
 */
public class WarousDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	EditText etBarcode;
	XListView lvWareListView;
	Button bnOk, bnPick, bnException;
	/**
	 * Order status string from the header response or a successful start: "0" new, "1" audited,
	 * "2" picking; it stays null until GetStockOutInfoById succeeds.
	 */
	String state;
	WarehouseDetailAdapt warehouseDetailAdapt;
	ColorStateList grayColor;

	/**
	 * The adapter is built over this same list instance, so the callbacks must mutate it in place
	 * and then call notifyDataSetChanged; assigning a new list would leave the adapter showing the
	 * old one.
	 */
	List<GetStockOutDetailInfoList> mList = new ArrayList<GetStockOutDetailInfoList>();
	TextView tvWarehouse, tvRefbillcode, tvState;

	/**
	 * Page shared by refresh, load-more and the detail callbacks; it starts at 1, is reset to 1 on
	 * refresh, and is stepped back after a failed or offline load of any page above 1.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	String userId, isException;
	private Dialog errDialog;
	GetStockOutInfoById mOutInfoById;

	RelativeLayout rlLoad, rlClick, rlFirstLoad;
	LinearLayout ly_content;

	// 本界面传过来的
	String mid;
	String rentId;// 租户id

	SoundPool sp;// 声明一个SoundPool
	HashMap<Integer, Integer> spMap;
    String  chainId; //分店id

	// 条码输入框的回车/扫描键提交
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Fires on key-up of Enter or key code 120 in the barcode field only; returning false
			// below lets the key event continue to its normal handling.
			if (v.getId() == R.id.et_barcode && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 120) && event.getAction() == KeyEvent.ACTION_UP) {
				if (StringUtil.isSame("0", state)) {
					ToastUtil.showmToast(getApplicationContext(), getString(R.string.cannot_pick), 1);
				} else {
					barcode = ((EditText) v).getText().toString();
					if (!StringUtil.isEmpty(barcode)) {
						// 隐藏键盘
						CommonUtil.hiddenInput(WarousDetailActivity.this, v);
						scanCodeServer();
					}
				}
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.warehouse_detail_activity);
		// 接收上个界面传过来的参数
		Intent intent = getIntent();
		if (intent != null) {
			mid = intent.getStringExtra("mid");

		}
		// Without a user the ids stay null, and GetInfoById and GetDetailList then return without
		// sending anything.
		if (mUser != null) {
			userId = mUser.userid;
			userToken = mUser.userToken;
			rentId = mUser.rentid;
			chainId = mUser.chainid;
		}
		init();
		InitSound();

	}

	private void init() {
		bnPick = (Button) findViewById(R.id.bn_pick);
		bnPick.setOnClickListener(this);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvRefbillcode = (TextView) findViewById(R.id.tv_refbillcode);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("出仓单明细");
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);

		tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
		etBarcode = (EditText) findViewById(R.id.et_barcode);
		etBarcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 判断小数点后只能输入两位
				if (s.toString().contains(".")) {
					// Truncates to two digits after the dot: for "12.345", 6 - 1 - 2 = 3 > 2, so
					// the text becomes subSequence(0, 5) = "12.34". Calling setText re-enters this
					// watcher, but the second pass no longer matches, so it stops.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etBarcode.setText(s);
						etBarcode.setSelection(s.length());
					}
				}
				// 如果第一个字符是"."则前面加上"0"
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etBarcode.setText(s);
					etBarcode.setSelection(2);
				}
			}
		});
		bnOk = (Button) findViewById(R.id.bn_ok);
		Button bn_code_ok = (Button) findViewById(R.id.bn_code_ok);
		bn_code_ok.setOnClickListener(this);
		bnOk.setOnClickListener(this);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		ly_content = (LinearLayout) findViewById(R.id.ly_content);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		lvWareListView = (XListView) findViewById(R.id.lv_warehouse_list);
		warehouseDetailAdapt = new WarehouseDetailAdapt(this, mList);
		lvWareListView.setAdapter(warehouseDetailAdapt);
		lvWareListView.setPullRefreshEnable(true);
		lvWareListView.setPullLoadEnable(true);
		lvWareListView.setXListViewListener(this);
		// Touches go to mDetector first; when it returns true the list does not handle the touch
		// itself.
		lvWareListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});

		// Both requests start here: the list after the 2000 ms delay in onRefresh, and the header
		// at once.
		onRefresh();
		GetInfoById();
	}

	private void GetInfoById() {
		if(mUser==null){
			return;
		}
		ApiCaller caller = new ApiCaller(new GetStockOutInfoByIdCallback(this));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);
		param.put("userToken", userToken);
		param.put("id", mid);
		param.put("rentid", rentId);
		param.put("chainid", chainId);

		caller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStockOutInfoById", 1, param), this);

	}

	class GetStockOutInfoByIdCallback extends DefaultHttpCallback {

		public GetStockOutInfoByIdCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The state read here picks the buttons: "1" shows a disabled grey complete button,
			// "0" shows only the start button, "2" shows the complete button. Any other value
			// leaves the buttons as the layout had them.
			mOutInfoById = JsonUtil.toObject(result, GetStockOutInfoById.class);
			tvWarehouse.setText(mOutInfoById.docno);
			tvRefbillcode.setText(mOutInfoById.refbillcode);
			state = mOutInfoById.state;
			if (StringUtil.isSame(state, "1")) {// 审核状态
				bnOk.setVisibility(View.VISIBLE);
				bnPick.setVisibility(View.GONE);
				tvState.setText(getString(R.string.shenhe));
				bnOk.setBackgroundResource(R.color.btn_gray_color);
				bnOk.setClickable(false);

			} else if (StringUtil.isSame("0", state)) {// 新增状态
				bnOk.setVisibility(View.GONE);
				bnPick.setVisibility(View.VISIBLE);
				tvState.setText(getString(R.string.addnew));
			} else if (StringUtil.isSame("2", state)) {// 拣货中状态
				bnOk.setVisibility(View.VISIBLE);
				bnPick.setVisibility(View.GONE);
				tvState.setText(getString(R.string.startpick));
			}
		}

		@Override
		public void onResponseFailed(String result) {

			super.onResponseFailed(result);
		}
	}

	/**
	 * When offline there is no request; the page is rolled back and the retry view replaces the
	 * loading view, so that rl_click can later reload the header and the list.
	 */
	private void GetDetailList() {
		if (!ConnectivityUtil.isOnline(this)) {
			if (pageIndex > 1) {
				pageIndex--;
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
		} else {
			// The list params send lowercase "rentid"/"chainid" keys, as the header request does,
			// while the pick, scan and complete requests send "rentId"/"chainId"; each key name is
			// what its endpoint receives.
			if(mUser==null){
				return;
			}
			ApiCaller caller = new ApiCaller(new GetStockOutDetailInfoListCallback(this));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userId", userId);
			param.put("userToken", userToken);
			param.put("mid", mid);
			param.put("pageIndex", pageIndex);
			param.put("pageSize", pageSize);
			param.put("rentid", rentId);
			param.put("chainid", mUser.chainid);

			LogFactory.createLog().i(param);
			caller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStockOutDetailInfoList", 1, param), this);
		}

	}

	class GetStockOutDetailInfoListCallback extends DefaultHttpCallback {

		public GetStockOutDetailInfoListCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();

		}

		@Override
		public void onResponseSuccess(String result) {
			List<GetStockOutDetailInfoList> dataList = JsonUtil.toObjectList(result, GetStockOutDetailInfoList.class);
			// An empty page marks the list as empty (-1) or as having no more rows (-2).
			if (dataList.size() > 0) {
				lvWareListView.setResult(dataList.size());
			} else {
				lvWareListView.setResult(pageIndex == 1 ? -1 : -2);
			}
			lvWareListView.stopLoadMore();
			// Page 1 replaces the rows, so a refresh drops stale lines; later pages are appended
			// after them.
			if (pageIndex == 1) {
				mList.clear();
			}
			mList.addAll(dataList);
			warehouseDetailAdapt.notifyDataSetChanged();
			rlFirstLoad.setVisibility(View.GONE);
			ly_content.setVisibility(View.VISIBLE);
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			ly_content.setVisibility(View.VISIBLE);
			// This local state is the server's reply code and shadows the order-status field,
			// which stays unchanged here.
			String state = JsonUtil.getJsonValueByKey(result, "state");
			if (pageIndex > 1) {
				pageIndex--;
			}
			// Server state "-1" is read as no rows for this page: with rows already shown it marks
			// the last page (-2), otherwise an empty list (-1).
			if (StringUtil.isSame(state, "-1")) {
				if (mList != null && mList.size() > 0) {
					lvWareListView.setResult(-2);// 最后一页了
				} else {
					warehouseDetailAdapt.notifyDataSetChanged();
					lvWareListView.setResult(-1);// 获取无数据
				}
			} else {
				// Any other failure shows the reply's "table" value, or the generic server-error
				// text if reading it throws.
				try {
					String str = JsonUtil.getJsonValueByKey(result, "table");
					ToastUtil.showmToast(getApplicationContext(), str, 1);
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), 1);
				}
			}

			lvWareListView.stopLoadMore();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_code_ok:// 拣货的确认按钮
			barcode = etBarcode.getText().toString();
			// Picking is refused while the order is still new; the early return records the click
			// itself, because the tracking call at the end of onClick is skipped.
			if (StringUtil.isSame("0", state)) {
				ToastUtil.showmToast(getApplicationContext(), getString(R.string.cannot_pick), 1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// An empty barcode sends nothing; focus goes back to the field for the next entry.
			if (!StringUtil.isEmpty(barcode)) {
				// 隐藏键盘
				CommonUtil.hiddenInput(this, v);
				scanCodeServer();
			} else {
				ToastUtil.showmToast(this, "请输入条形码", 100);
				etBarcode.setFocusable(true);
				etBarcode.requestFocus();
			}
			break;
		case R.id.bn_ok:// 完成按钮
			if (StringUtil.isSame("1", state)) {
				ToastUtil.showmToast(getApplicationContext(), getString(R.string.cannotop), 1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The first completion attempt sends isException "false"; if it fails, the dialog from
			// showExceptionDialog can resend it with "true".
			isException = "false";
			ExceptionServer();
			break;
		case R.id.bn_pick:// 开始拣货
			pick();
			break;
		// Retry after an offline load: shows the loading view again and re-requests both the
		// header and page pageIndex.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			GetInfoById();
			GetDetailList();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 点击开始拣货的请求方法
	private void pick() {
		// Asks the server to move the order into picking; on success the callback sets state to
		// "2" locally without fetching the header again.
		ApiCaller caller = new ApiCaller(new PickHttpCallback(this));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);// 用户编号
		param.put("userToken", userToken);// 登录标识
		param.put("id", mid);// 出仓单编号
		param.put("rentId", rentId);// 租户id
		param.put("chainId", chainId);// 分店id

		caller.call(new RequestEntity(Constant.getErpUrl(this) + "BeginPick", 1, param), this);
	}

	// 点击开始拣货的回调方法
	class PickHttpCallback extends DefaultHttpCallback {
		Dialog dialog;

		public PickHttpCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();

			dialog = DialogUtil.createLoadingDialog(WarousDetailActivity.this, getResources().getString(R.string.wait));

		}

		@Override
		public void onResponseSuccess(String result) {
			// Swaps the start button for the complete button, so that scanning, which state "0"
			// blocked, is now allowed.
			bnOk.setVisibility(View.VISIBLE);
			bnPick.setVisibility(View.GONE);
			state = "2";
			tvState.setText("开始拣货");
			if (dialog != null)
				dialog.dismiss();
			AppContext.getInstance().put("warousDetail", "warousDetail");
		}

		@Override
		public void onResponseFailed(String result) {
			if (dialog != null)
				dialog.dismiss();
			try {
				String str = JsonUtil.getJsonValueByKey(result, "table");
				ToastUtil.showmToast(WarousDetailActivity.this, str, 100);
			} catch (Exception e) {
				ToastUtil.showmToast(WarousDetailActivity.this, e.getMessage(), 100);
			}

		}
	}

	/**
	 * Barcode taken from the field by the key listener or the confirm button just before
	 * scanCodeServer reads it; it is sent through StringUtil.parseEmpty.
	 */
	String barcode;

	/**
	 * 扫描后确认
	 */
	private void scanCodeServer() {
		// The loading dialog opened here is closed by ScannerCodeCallback on both success and
		// failure.
		showLoadDialog("请稍候...");
		ApiCaller caller = new ApiCaller(new ScannerCodeCallback(this));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);// 用户编号
		param.put("userToken", userToken);// 登录标识
		param.put("mid", mid);// 出仓单编号
		param.put("barcode", StringUtil.parseEmpty(barcode));// 条形码
		param.put("rentId", rentId);// 租户id
		param.put("chainId", chainId);// 分店id

		caller.call(new RequestEntity(Constant.getErpUrl(this) + "ConfirmPick", 1, param), this);
	}

	class ScannerCodeCallback extends DefaultHttpCallback {
		public ScannerCodeCallback(Context context) {
			super(context);

		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			playSound(2, 0);// 声音播放提示
			// Clears and refocuses the field so the next scan starts empty, then reloads page 1
			// after the 2000 ms refresh delay to show the updated lines.
			etBarcode.setText("");
			etBarcode.setFocusable(true);
			etBarcode.requestFocus();
			onRefresh();
			AppContext.getInstance().put("warousDetail", "warousDetail");
		}

		@Override
		public void onResponseFailed(String result) {
			// Failure plays sound 1 instead of sound 2 and also clears the field, so a rejected
			// barcode must be scanned again.
			playSound(1, 0);// 声音播放提示
			etBarcode.setText("");
			etBarcode.setFocusable(true);
			etBarcode.requestFocus();
			dismissLoadDialog();
			try {

				String str = JsonUtil.getJsonValueByKey(result, "table");
				ToastUtil.showmToast(WarousDetailActivity.this, str, 100);

			} catch (Exception e) {
				ToastUtil.showmToast(WarousDetailActivity.this, e.getMessage(), 100);
			}

		}
	}

	/**
	 * 扫描异常后确认
	 */
	private void ExceptionServer() {
		// Sends the completion request; isException must be set first, to "false" by the complete
		// button or "true" by the dialog's confirm button.
		showLoadDialog("请稍候...");
		ApiCaller caller = new ApiCaller(new ExceptionHttpCallback(this));
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userId", userId);// 用户编号
		param.put("userToken", userToken);// 登录标识
		param.put("mid", mid);// 出仓单编号
		param.put("rentId", rentId);// 租户id
		param.put("chainId", chainId);// 分店id
		param.put("isException", isException);// 是否异常

		caller.call(new RequestEntity(Constant.getErpUrl(this) + "ConfirmComplete", 1, param), this);
	}

	class ExceptionHttpCallback extends DefaultHttpCallback {
		public ExceptionHttpCallback(Context context) {
			super(context);

		}

		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();

		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// The raw response body is shown as the toast text, and the activity closes after a
			// successful completion.
			ToastUtil.showmToast(WarousDetailActivity.this, result, 100);
			AppContext.getInstance().put("warousDetail", "warousDetail");
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// A failed completion opens a dialog whose confirm button resends the completion as an
			// exception.
			showExceptionDialog(getString(R.string.error_finish));

		}
	}

	private void onLoad() {
		lvWareListView.stopRefresh();

	}

	public void showExceptionDialog(String msg) {
		// Confirm sets isException to "true" and calls ExceptionServer again; a further failure
		// opens a new dialog through the same path.
		errDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isException = "true";
				ExceptionServer();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Dismisses only while the dialog is showing and the activity is alive, because
				// touching a window of a finishing activity can throw.
				if (errDialog != null && errDialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).create();
		// Shown only when the activity is not finishing, because showing a dialog for a finished
		// activity fails with a bad window token.
		if (errDialog != null && !errDialog.isShowing() && !isFinishing()) {
			errDialog.show();
		}

	}

	@Override
	public void onRefresh() {
		// Waits 2000 ms, then reloads from page 1. onLoad stops the pull-refresh indicator right
		// after the request is issued, not from the response callback.
		lvWareListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				GetDetailList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		lvWareListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageIndex is advanced before the request and is rolled back when that page
				// fails. With pageSize 10, page 3 asks for rows 21–30.
				pageIndex++;
				// onLoad is called here as well, but load-more is ended by stopLoadMore in the
				// detail callbacks.
				GetDetailList();
				onLoad();
			}
		}, 2000);

	}
}
