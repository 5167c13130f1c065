/*
 * Lets a user look up stock rows for a scanned barcode, pick one row, and either assign it a shelf
 * number or clear its shelf, all through ERP HTTP calls. A search from the search icon strips the
 * trailing quantity digits from the barcode field. getShelfData then refills mList, which
 * ShelfAdapt shows, and tapping a row sets selectedIndex. Confirm sends UpdateStkId for the
 * selected row's warehouse with the typed shelf number, and the cancel icon asks before sending
 * ClearStkid. After success, both requests reload the list through getShelfData. The three confirm
 * controls are disabled while an update is pending and are re-enabled by the response handlers.
 */
package com.synetec.handscanner.ui.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.ShelfAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetStockInfoListByBarcode;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 货架维护
 */
public class ShelfActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Raw scanned text; it is cut down into the barcode field before any request is made.
	 */
	EditText etBarcode;
	Button btnConfirm;
	LinearLayout lyMoveWareHouse;
	EditText etMoveValue;
	RelativeLayout rlShelfOk;
	ImageView mIvSearch,mIvConfirm;
	LinearLayout lyBottom;
	EditText etShelfNo;
	LinearLayout lyShowClearShelf;

	/**
	 * Copied from mUser in onCreate; they stay null if no user is signed in.
	 */
	String userId;
	String rentId;
	String chainId;

	/**
	 * These are sent with every shelf query, and pageIndex is never changed here, so each query
	 * asks for page 1 with size 100.
	 */
	int pageSize = 100;
	int pageIndex = 1;
	ScrollViewWithListView lvShelf;
	ShelfAdapt shelfAdapt;
	/**
	 * Barcode with its trailing quantity digits removed; a search sets it, and the update and
	 * clear requests reuse it.
	 */
	String barcode;
	/**
	 * Warehouse id of the selected row and the typed shelf number, both read just before an update
	 * request.
	 */
	String warehourseId;
	String stkId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shelves_maintenance_activity);
		if(mUser!=null){
			userId = mUser.userid;
			userToken = mUser.userToken;
			rentId = mUser.rentid;
			chainId= mUser.chainid;
		}
		init();
	}

	private void init() {

		lyShowClearShelf = (LinearLayout) findViewById(R.id.ly_show_clearShelf);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		lyMoveWareHouse = (LinearLayout) findViewById(R.id.ly_move_warehouse);
		etMoveValue = (EditText) findViewById(R.id.et_move_value);
		rlShelfOk = (RelativeLayout) findViewById(R.id.rl_shelf_ok);
		rlShelfOk.setOnClickListener(this);
		lyBottom = (LinearLayout) findViewById(R.id.ly_bottom);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("货架维护");

		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);

		mIvSearch = (ImageView) findViewById(R.id.iv_search);
		mIvSearch.setOnClickListener(this);

		etShelfNo = (EditText) findViewById(R.id.et_shelf_no);
		etBarcode = (EditText) findViewById(R.id.et_barcode);

		/*小数点后最多保留两位，以小数点开头时前面补0*/
		etBarcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// 查找.在字符串中的位置
				if (s.toString().contains(".")
						&& s.length() - 1 - s.toString().indexOf(".") > 2) {
					// Only the first dot counts: for 12.3456 the dot is at 2, 7-1-2=4 is more than
					// 2, and the text becomes 12.34.
					s = s.toString()
							.subSequence(
									0,
									s.toString().indexOf(".") + 3);
					etBarcode.setText(s);
					etBarcode.setSelection(s.length());
				}
				// substring(0) is the whole trimmed text, so this fires only when the field holds
				// just a dot; the cursor goes after the inserted 0.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etBarcode.setText(s);
					etBarcode.setSelection(2);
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


		mIvConfirm = (ImageView) findViewById(R.id.iv_confirm);
		mIvConfirm.setOnClickListener(this);
		ImageView ivCancle = (ImageView) findViewById(R.id.iv_cancle);
		ivCancle.setOnClickListener(this);
		
		lvShelf = (ScrollViewWithListView) findViewById(R.id.lv_shelf);
		// The adapter is given mList itself, so the list is refilled in place with clear and
		// addAll and then redrawn with notifyDataSetChanged.
		shelfAdapt = new ShelfAdapt(ShelfActivity.this, mList);
		lvShelf.setAdapter(shelfAdapt);

		lvShelf.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the list go to mDetector, and its result decides whether the list
				// consumes the event.
				return mDetector.onTouchEvent(event);
			}
		});

		lvShelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Confirm and clear read this index; it is not reset when the list reloads.
				selectedIndex = position;
				shelfAdapt.selectPosition(position);
				shelfAdapt.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}
	List<GetStockInfoListByBarcode> mList = new ArrayList<GetStockInfoListByBarcode>();
	/**
	 * Shows a loading dialog and posts the current barcode with user and paging values;
	 * ShelfHttpListener dismisses the dialog and refills mList.
	 */
	private void getShelfData() {
		showLoadDialog("请稍候...");
		ApiCaller shelfCaller = new ApiCaller(new ShelfHttpListener(ShelfActivity.this));
		Map<String, Object> shelfParams = new HashMap<String, Object>();
		shelfParams.put("userId", userId);
		shelfParams.put("userToken", userToken);

		shelfParams.put("barcode", StringUtil.parseEmpty(barcode));
		shelfParams.put("rentId", rentId);
		shelfParams.put("chainId", chainId);
		shelfParams.put("pageIndex", pageIndex);
		shelfParams.put("pageSize", pageSize);
		RequestEntity shelfRequestEntity = new RequestEntity(Constant.getErpUrl(this)+ "GetStockInfoListByBarcode", 1, shelfParams);
		shelfCaller.call(shelfRequestEntity, this);
	}
	class ShelfHttpListener extends DefaultHttpCallback{

		public ShelfHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
		}

		@Override
		public void onResponseSuccess(String result) {
			// Confirm and search are re-enabled for any reply, including one with no rows.
			setConfirmEnable();
			dismissLoadDialog();
			// The list is cleared before parsing, so an empty reply leaves an empty table while
			// the result panels keep their previous visibility.
			mList.clear();
			mIvSearch.setEnabled(true);
			List<GetStockInfoListByBarcode>list = JsonUtil.toObjectList(result, GetStockInfoListByBarcode.class);
			if(list != null&&list.size()>0){
				rlShelfOk.setVisibility(View.VISIBLE);
				mList.addAll(list);
				lyBottom.setVisibility(View.VISIBLE);

				// A clearShelf value that is set and not "0" swaps the confirm button for the
				// clear-shelf panel; an empty value or "0" shows the confirm button.
				if(!StringUtil.isSame(mUser.clearShelf, "0")&&!StringUtil.isEmpty(mUser.clearShelf)){
					btnConfirm.setVisibility(View.GONE);
					lyShowClearShelf.setVisibility(View.VISIBLE);
				}else{
					btnConfirm.setVisibility(View.VISIBLE);
					lyShowClearShelf.setVisibility(View.GONE);
				}
			}

			shelfAdapt.notifyDataSetChanged();;
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			mIvSearch.setEnabled(true);
			setConfirmEnable();
			rlShelfOk.setVisibility(View.GONE);
			try {
				// The server message is read from the table key; if that lookup throws, a generic
				// error text is shown instead.
				String message = JsonUtil.getJsonValueByKey(result, "table");
				ToastUtil.showmToast(getApplicationContext(), message, Toast.LENGTH_LONG);
			} catch (Exception e) {
				ToastUtil.showmToast(getApplicationContext(), "出错了，请检验一下数据", Toast.LENGTH_LONG);
			}
		}
	}
	/**
	 * Index into mList of the tapped row; it starts at the first row.
	 */
	int selectedIndex = 0;
	public void showClearWarehouseDialog(String message){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						// With an empty list or an index past its end, get throws and the clear is
						// skipped without a message.
						try {
							warehourseId = mList.get(selectedIndex).whid;
							clearWarehouse(warehourseId);
						} catch (Exception e) {

						}
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
		.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).show();
	}
	/**
	 * Confirm can be triggered from three controls, so all three are toggled together and a
	 * pending update cannot be sent again from another one.
	 */
	private void setConfirmEnable(){
		rlShelfOk.setEnabled(true);
		mIvConfirm.setEnabled(true);
		btnConfirm.setEnabled(true);
	}
	private void setConfirmCannotEnable(){
		rlShelfOk.setEnabled(false);
		mIvConfirm.setEnabled(false);
		btnConfirm.setEnabled(false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				CommonUtil.hiddenInput(getApplicationContext(),v);
				finish();
				break;
			case R.id.iv_cancle://清空货架
				showClearWarehouseDialog("确认清除？");
				break;
			case R.id.btn_confirm:
			case R.id.iv_confirm:
			case R.id.rl_shelf_ok://货架维护
				// The controls stay disabled until a response handler or a failed input check
				// re-enables them.
				setConfirmCannotEnable();
				try {
					if(mList!= null && mList.size()>0){
						if(selectedIndex < mList.size()){
							warehourseId = mList.get(selectedIndex).whid;
							stkId = etShelfNo.getText().toString();
							if(StringUtil.isEmpty(stkId)){
								setConfirmEnable();
								// This break leaves the switch directly, skipping UpdateStkId, but
								// the analytics call after the switch still runs.
								ToastUtil.showmToast(this, "请输入货架号码", 100);
								break;
							}
							UpdateStkId();
						}
					}
				} catch (Exception e) {
					setConfirmEnable();
				}
				break;
			case R.id.iv_search://查询
				mIvSearch.setEnabled(false);
				try {
					// The dot checks below decide how many characters at the end of the barcode
					// are treated as quantity and dropped.
					barcode = etBarcode.getText().toString();
					if (!StringUtil.isEmpty(barcode)) {
						int index = barcode.indexOf(".");
						if (index == -1) {//不包含小数点
							barcode = barcode.trim();
							// With no dot, the last three characters are dropped, so 1234567890012
							// becomes 1234567890; a barcode shorter than three characters throws
							// and is caught below.
							barcode = barcode.substring(0, barcode.length() - 3);
							KeyBoardUtil.hideSoftInput(ShelfActivity.this);
							getShelfData();
						}else{
							// With a dot, the three characters before it and everything after it
							// are dropped: ABC123005.50 has its dot at 9 and becomes ABC123. A dot
							// in the first three positions is rejected.
							if (index - 3 >= 0) {
								barcode = barcode.trim().substring(0, barcode.indexOf(".") - 3);
								KeyBoardUtil.hideSoftInput(ShelfActivity.this);
								getShelfData();
							} else {
								mIvSearch.setEnabled(true);
								ToastUtil.showToast(getApplicationContext(), "条码制定有问题，小数点前面的三位也是数量");
							}
						}
					}else{
						mIvSearch.setEnabled(true);
						ToastUtil.showmToast(this, "请输入条形码", 100);
					}
				} catch (Exception e) {
					mIvSearch.setEnabled(true);
					ToastUtil.showmToast(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
				}
				break;

			default:
				break;
		}
		// Every click, handled or not, is reported to the analytics helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/** 清空所选仓库的货架**/
	private void clearWarehouse(String whid){
		// Needs a signed-in user and a non-empty warehouse id, then posts ClearStkid to the
		// Entrance endpoint, with the parameters sent as one JSON string under data.
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), "您还没登录");
			return;
		}
		if(StringUtil.isEmpty(whid)){
			return;
		}
		ApiCaller2 scanOneCaller = new ApiCaller2(new ServerHttpListener(ShelfActivity.this));
		Map<String, Object> scanOneParams = new HashMap<String, Object>();
		Paramats pa = new Paramats("ClearStkid",mUser.rentid);
		pa.setParameter("rentid", mUser.rentid);
		pa.setParameter("chainid",mUser.chainid);
		pa.setParameter("userid", mUser.userid);
		pa.setParameter("usertoken", userToken);
		pa.setParameter("whid", whid);
		pa.setParameter("barcode", StringUtil.parseEmpty(barcode));
		UrlEncryptionUtil.encryption(pa);
		scanOneParams.put("data", GsonUtil.converToJson(pa));
		RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(this)+ "Entrance", 1, scanOneParams);
		scanOneCaller.call(requestEntity, this,true);
	}
	class ServerHttpListener extends DefaultHttpCallback{

		public ServerHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The message is shown only if the reply parses, but the list reloads in every case so
			// it reflects the cleared shelf.
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null)
				ToastUtil.showToast(person.Message);			
			getShelfData();
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);				
			// State -99 reloads the list instead of reporting a failure; any other or unparsable
			// reply shows a fixed failure text.
			if (person != null && person.State == -99) {
				getShelfData();
			} else {
				ToastUtil.showToast(getApplicationContext(), "清空货架失败");
			}
		}
	}

	/****
	 * 货架维护
	 */
	private void UpdateStkId(){
		// Sends the stripped barcode, the selected row's warehouse id, the shelf number and a move
		// quantity.
		showLoadDialog("提交中...");
		ApiCaller2 scanOneCaller = new ApiCaller2(new UpdateStkIdCallback(ShelfActivity.this));
		Map<String, Object> scanOneParams = new HashMap<String, Object>();
		scanOneParams.put("userId", userId);
		scanOneParams.put("userToken", userToken);

		scanOneParams.put("barcode", StringUtil.parseEmpty(barcode));
		scanOneParams.put("rentId", rentId);
		scanOneParams.put("chainId", chainId);
		// The move field is made visible by a failed update that reports isMove; while it is
		// empty, 0 is sent.
		if (StringUtil.isEmpty(etMoveValue.getText().toString())) {
			scanOneParams.put("qty", 0);
		} else {
			scanOneParams.put("qty", StringUtil.parseDouble(etMoveValue.getText().toString()));
		}
		scanOneParams.put("warehourseId", warehourseId);
		scanOneParams.put("stkId", stkId);
		RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(this)+ "UpdateStkId", 1, scanOneParams);
		UrlEncryptionUtil.encryption(requestEntity);
		scanOneCaller.call(requestEntity, this,false);
	}
	class UpdateStkIdCallback extends DefaultHttpCallback{

		public UpdateStkIdCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// On success the inputs and move panel are reset and the list reloads, and that
			// reload's reply re-enables the confirm controls.
			etBarcode.setText("");
			etShelfNo.setText("");
			getShelfData();
			lyMoveWareHouse.setVisibility(View.GONE);
			etMoveValue.setText("");

			ToastUtil.showmToast(ShelfActivity.this, "货架维护成功", 100);

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// The base handling runs first; on State -99 the reload's reply, not this branch,
			// re-enables confirm.
			super.onResponseFailed(result);
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null && person.State == -99) {
				getShelfData();
			} else {
				setConfirmEnable();
				try {
					String message = JsonUtil.getJsonValueByKey(result, "table");
					// An isMove value means the selected warehouse area differs from the shelf's,
					// so the move panel opens for a quantity and the next confirm resends with it;
					// otherwise the message itself is shown.
					if (StringUtil.isEmpty(JsonUtil.getJsonValueByKey(message, "isMove"))) {
						ToastUtil.showmToast(getApplicationContext(), message, Toast.LENGTH_LONG);
					} else {
						lyMoveWareHouse.setVisibility(View.VISIBLE);
						ToastUtil.showToast(getApplicationContext(), "选中仓区与货架所属仓区不一致");
					}
				} catch (Exception e) {
					ToastUtil.showmToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
				}
			}
		}
	}

	/**
	 * Strips the quantity digits the same way when Enter or key code 120 is released in the
	 * barcode field. It needs at least three characters, and any dot must be at index 4 or later.
	 * Returning false lets the key event continue to the field.
	 */
	View.OnKeyListener onKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(v.getId() == R.id.et_barcode){
				if(keyCode == KeyEvent.KEYCODE_ENTER ||120 == keyCode){
					if(event.getAction() == KeyEvent.ACTION_UP){
						barcode = (((EditText)v).getText().toString());
						if (!StringUtil.isEmpty(barcode)) {
							barcode = barcode.trim();
							if (barcode.length() >= 3) {
								//获取实际条码
								if (barcode.indexOf(".") != -1) {
									if (barcode.indexOf(".") - 3 > 0) {
										barcode = barcode.substring(0,barcode.indexOf(".") - 3);
										CommonUtil.hiddenInput(ShelfActivity.this, v);
										getShelfData();
									} else {
										ToastUtil.showToast(getApplicationContext(), "条码制作有问题，小数点前面的三位数必须是数量");
									}
								} else {
									barcode = barcode.substring(0,barcode.length() - 3);
									CommonUtil.hiddenInput(ShelfActivity.this, v);
									getShelfData();
								}
							} else {
								ToastUtil.showToast(ShelfActivity.this, "条形码不正确");
							}
						}
					}
				}
			}
			return false;
		}
	};

}
