/*
 * Shows the lines of one stock-move document passed in as an intent extra and lets the user change
 * each line's quantity. Lines are loaded page by page from the ERP server into mList, which backs
 * the adapter. Tapping a line opens a dialog where scanned barcodes add to mCount, and the confirm
 * icon posts that total and reloads. The approve button posts a status change; after it succeeds,
 * isCanInvent blocks further edits and moveState makes back navigation return an "update" result
 * to MoveWareousActivity.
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
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.MoveWarehouseDetailAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockMoveDetailInfoList;
import com.synetec.handscanner.model.GetStockMoveInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, item-click and pull-to-refresh listener, so the overrides below
 * are called by the views set up in init.
 */
public class MoveWareousDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{
	TextView tvCount;
	XListView mLvWarehouseList;
	RelativeLayout rlClick;
	RelativeLayout rlLoad;
	RelativeLayout rlFirstLoad;
	Dialog dialog;
	Dialog loadDialog;
	/**
	 * Backs the adapter directly: replies for page 1 replace its contents and later pages append
	 * to it.
	 */
	List<GetStockMoveDetailInfoList> mList;
	MoveWarehouseDetailAdapt moveWareousDetailAdapt;
	/**
	 * page is the next page to request; pageSize is normally 10 but is enlarged for one page-1
	 * request so the selected row is included.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Running quantity for the line open in the dialog; it starts from the line's qty and is the
	 * value posted as "num".
	 */
	double mCount;
	EditText etBarCode;
	/**
	 * Item barcode of the line open in the dialog; scanned codes must match it before their
	 * quantity is added.
	 */
	String barCode;
	GetStockMoveInfoList getStockMoveInfoList;
	LinearLayout lyContent;
	/**
	 * 1 once the document is in state "1" or has been approved here; item taps are refused while
	 * it is 1.
	 */
	int isCanInvent = 0;
	/**
	 * Set to 1 only after a successful approve request, so leaving the screen tells the caller to
	 * reload.
	 */
	int moveState = 0;
	TextView tvStaus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.move_warehouse_detail_activity);
		init();
		InitSound();
		
	}
	/**
	 * Reads the document, fills the header, wires the list and starts the first load; all UI reads
	 * below depend on the extra being present.
	 */
	private void init() {
		Intent intent = getIntent();
		if(intent != null){
			
			getStockMoveInfoList = (GetStockMoveInfoList) intent.getSerializableExtra("GetStockMoveInfoList");
			
		}
		lyContent = (LinearLayout) findViewById(R.id.ly_content);
		RelativeLayout rlShenhe = (RelativeLayout) findViewById(R.id.rl_shenhe);
		rlShenhe.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("\u79fb\u4ed3\u5355\u660e\u7ec6");
		((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
		
    	if (getStockMoveInfoList != null) {
    		((TextView) findViewById(R.id.tv_billse_no)).setText(getStockMoveInfoList.docno);
    		tvStaus = (TextView) findViewById(R.id.tv_status);
			String state = getStockMoveInfoList.state;
    		// State "0" is the only case that shows the approve button; state "1" marks the
    		// document read-only, and other states change neither.
    		if(StringUtil.isSame("0", state)){
    			String states = getString(R.string.addnew);
    			tvStaus.setText(states);
    			rlShenhe.setVisibility(View.VISIBLE);
    		}else if(StringUtil.isSame("1", state)){
    			isCanInvent = 1;
    			String states = getString(R.string.shenhe);
    			tvStaus.setText(states);
    		}
    		
    		((TextView) findViewById(R.id.tv_enterport)).setText(getStockMoveInfoList.whinname);
    		((TextView) findViewById(R.id.tv_outport)).setText(getStockMoveInfoList.whoutname);
		}
		mLvWarehouseList = (XListView) findViewById(R.id.lv_warehouse_list);
		 mList = new ArrayList<GetStockMoveDetailInfoList>();
		 moveWareousDetailAdapt = new MoveWarehouseDetailAdapt(this,mList);
		 mLvWarehouseList.setAdapter(moveWareousDetailAdapt);
		 mLvWarehouseList.setOnItemClickListener(this);
		 // List touches are passed to mDetector, and its result decides whether the event is
		 // consumed.
		 mLvWarehouseList.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
						return mDetector.onTouchEvent(event);
				}
			});
		 
			mLvWarehouseList.setPullRefreshEnable(true);
			mLvWarehouseList.setPullLoadEnable(true);
			mLvWarehouseList.setXListViewListener(this);
			
			// The load runs 2000 ms later, which is after rlLoad and rlClick are assigned just
			// below, because getServerData reads them on the offline path.
			onRefresh();
				
			rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
			rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
			rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
			rlClick.setOnClickListener(this);
		
	}
	
	@Override
	public void onBackPressed() {
		// Sets RESULT_OK with "update"="1" before finishing, so the result is attached when the
		// caller gets control back.
		if(moveState == 1){
			Intent intent = new Intent(MoveWareousDetailActivity.this, MoveWareousActivity.class);
			intent.putExtra("update", "1");
			setResult(RESULT_OK, intent);
		}
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Same result as the system back key, so both exits report an approved document in the
			// same way.
			if(moveState == 1){
				Intent intent = new Intent(MoveWareousDetailActivity.this, MoveWareousActivity.class);
				intent.putExtra("update", "1");
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
			
		case R.id.rl_shenhe:
			CheckStockMoveInfo();
			break;

		default:
			break;
		}

         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
	/**
	 * Posts the approve request for the whole document; nothing is sent when offline, when there
	 * is no user, or when no document was passed in.
	 */
	private void CheckStockMoveInfo(){
		if (!ConnectivityUtil.isOnline(this)) {
			ToastUtil.showmToast(getApplicationContext(), getString(R.string.isOnline), Toast.LENGTH_LONG);
			return;
		}
		if (mUser != null) {
			if(getStockMoveInfoList != null){
			ApiCaller caller = new ApiCaller(new CheckStockMoveInfoHttpListener(this));		
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", mUser.userid);
			map.put("userToken", userToken);
			map.put("id", getStockMoveInfoList.id);
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);
			// log the request without the user token
			Map<String, Object> logMap = new HashMap<String, Object>(map);
			logMap.remove("userToken");
			LogFactory.createLog().i(logMap);
			caller.call(new RequestEntity(Constant.getErpUrl(this) + "CheckStockMoveInfo",
					1, map), this);
			}
		}
	}
	/**
	 * Owns its own loading dialog, separate from loadDialog, so it does not interfere with the
	 * list and quantity requests.
	 */
	class CheckStockMoveInfoHttpListener extends DefaultHttpCallback{
		Dialog checkLoadDialog;
		public CheckStockMoveInfoHttpListener(Context context) {
			super(context);
		}
		
		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();
			 checkLoadDialog = DialogUtil.createLoadingDialog(
					 MoveWareousDetailActivity.this, getString(R.string.wait));
			 checkLoadDialog.show();
		}
		@Override
		public void onResponseSuccess(String result) {
			if (checkLoadDialog != null && !isFinishing()) {
				checkLoadDialog.dismiss();
			}
			ToastUtil.showmToast(getApplicationContext(), "\u66f4\u6539\u72b6\u6001\u6210\u529f", Toast.LENGTH_LONG);
			// Marks the document as approved locally: the status text changes, item edits are
			// refused, and back navigation will report an update.
			moveState = 1;
			isCanInvent = 1;
			String states = getString(R.string.shenhe);
			tvStaus.setText(states);
		}
		@Override
		public void onResponseFailed(String result) {
			if (checkLoadDialog != null && !isFinishing()) {
				checkLoadDialog.dismiss();
			}
			// The server's message for a failed approve is read from the "table" key of the reply
			// and shown as is.
			String table = JsonUtil.getJsonValueByKey(result, "table");
			ToastUtil.showmToast(getApplicationContext(), table, Toast.LENGTH_LONG);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Editing is refused for approved documents; the analytics call still runs before the
		// early return.
		if(isCanInvent == 1){
			ToastUtil.showmToast(getApplicationContext(), getString(R.string.cannotop), Toast.LENGTH_LONG);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			return;
		}
		// List position p maps to mList index p-1, so the first data row, position 1, opens
		// mList.get(0); the adapter stores the same index for highlighting and for page sizing on
		// reload.
		initDialog(mList.get(position - 1));
		moveWareousDetailAdapt.selectPosition(position - 1);
		moveWareousDetailAdapt.notifyDataSetChanged();

         SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
	
	/**
	 * Builds a new dialog for each tap and points the shared fields etBarCode, tvCount, barCode
	 * and mCount at this line, so only the most recent dialog is live.
	 */
	private void initDialog(final GetStockMoveDetailInfoList getInventoryDetailInfoList) {
		dialog = new Dialog(this, R.style.alertView);
		View view = LayoutInflater.from(this).inflate(R.layout.wareous_dialog, null);
		barCode = getInventoryDetailInfoList.barcode;
		etBarCode = (EditText) view.findViewById(R.id.et_barcode);
		etBarCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 判断小数点后只能输入两位
				if (s.toString().contains(".")) {
					// Limits input to two decimals: for "1.234", the dot is at 1 and 5-1-1=3
					// exceeds 2, so the text is cut to "1.23" and the cursor moved to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
						etBarCode.setText(s);
						etBarCode.setSelection(s.length());
					}
				}
				// 只输入了小数点时，前面补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etBarCode.setText(s);
					etBarCode.setSelection(2);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		Button bnClear = (Button) view.findViewById(R.id.bn_clear);
		ImageView ivConfirm = (ImageView) view.findViewById(R.id.iv_cofirm);
		Button bnOk = (Button) view.findViewById(R.id.bn_ok);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		// The count starts from the line's current qty, so scans add to the stored amount rather
		// than replacing it.
		mCount = StringUtil.parseDouble(getInventoryDetailInfoList.qty);
		tvCount.setText(mCount + "");
		bnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing sets the total to zero but leaves the field blank rather than showing
				// "0.0".
				mCount = 0;
				tvCount.setText("");

                 SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
             }
		});
		bnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String barcodeString = etBarCode.getText().toString();
				CommonUtil.hiddenInput(MoveWareousDetailActivity.this, v);
				// The scanned text is checked against the line's barcode captured when the dialog
				// opened.
				confirmPick(barcodeString, barCode);

                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
		});
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the current mCount for this line; the dialog stays open until the request
				// succeeds.
				UpdateStockMoveNum(getInventoryDetailInfoList);

                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
		});
		Window window = dialog.getWindow();  
		window.setGravity(Gravity.CENTER);  
		window.setWindowAnimations(R.style.mystyle);  //添加动画  
		dialog.show();  
		// The content is set after show(), and the window is then widened to full width.
		dialog.setContentView(view);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (v.getId()==R.id.et_barcode&&(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SYSRQ)
					&& event.getAction() == KeyEvent.ACTION_UP) {
					CommonUtil.hiddenInput(MoveWareousDetailActivity.this, v);
					String barcodeString = ((EditText)v).getText().toString();
					if (!StringUtil.isEmpty(barcodeString)) {
						confirmPick(barcodeString, barCode);
					}
		        return true;
		    }
		    return false;
		}
	};
	/**
	 * Splits a scan into an item code and a quantity, adds the quantity to mCount only when the
	 * code matches, and always clears the input when the split works. Input shorter than three
	 * characters is ignored without a message.
	 */
	private void confirmPick(String barcodeString,String barcode) {
		try {
			if (StringUtil.isEmpty(barcodeString)) {
				playSound(1, 0);
				ToastUtil.showmToast(getApplicationContext(), "\u6761\u5f62\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG);
				return;
			}
			String barcodes = barcodeString.trim();
			String dateValue ="";
			String codeValue ="";
			int chid = barcodes.length();
			if (chid < 3) {
				return;
			} else {
				if (barcodes.indexOf(".") != -1) {
					if(barcodes.indexOf(".")-3 < 0){
						ToastUtil.showToast(getApplicationContext(), "\u6761\u7801\u5236\u5b9a\u6709\u95ee\u9898\uff0c\u5c0f\u6570\u70b9\u524d\u9762\u7684\u4e09\u4f4d\u4e5f\u662f\u6570\u91cf");
						return;
					}
					// With a dot, the three characters before it start the quantity: "ABC012.5"
					// gives the quantity "012.5" and the code "ABC", so mCount 3.0 becomes 15.5.
					dateValue = barcodes.substring(barcodes.indexOf(".")-3);
					codeValue = barcodes.substring(0, barcodes.indexOf(".")-3);
					etBarCode.setText("");
					if(StringUtil.isSame(barcode, codeValue)){
						playSound(2, 0);
						
						// BigDecimal built from strings keeps the sum exact to the scanned
						// decimals before converting back to double.
						BigDecimal price = new BigDecimal(dateValue);
						BigDecimal sum = new BigDecimal(String.valueOf(mCount));
						mCount = sum.add(price).doubleValue();
						tvCount.setText(mCount + "");
					}else{
						playSound(1, 0);
						ToastUtil.showmToast(getApplicationContext(), "\u4e24\u6b21\u8d27\u7269\u4e0d\u4e00\u6837", Toast.LENGTH_LONG);
					}
				} else {
				// 末尾三位是数量
				int kcount = chid - 3;
					dateValue = barcodes.substring(kcount, chid);
					codeValue = barcodes.substring(0, kcount);
					
				int price = Integer.parseInt(dateValue);
				etBarCode.setText("");
				if(StringUtil.isSame(barcode, codeValue)){
					playSound(2, 0);
					mCount= mCount + price;
				tvCount.setText(mCount + "");
				}else{
					playSound(1, 0);
					ToastUtil.showmToast(getApplicationContext(), "\u4e24\u6b21\u8d27\u7269\u4e0d\u4e00\u6837", Toast.LENGTH_LONG);
				}
				}
			}
		} catch (NumberFormatException e) {
			playSound(1, 0);
			ToastUtil.showmToast(getApplicationContext(),"\u683c\u5f0f\u8f6c\u5316\u6709\u95ee\u9898", Toast.LENGTH_LONG);
		} catch (Exception e) {
			ToastUtil.showToast(getApplicationContext(), "\u6761\u7801\u9519\u8bef");
		}
	}
	
	class UpdateStockMoveNumHttpListener extends DefaultHttpCallback{

		public UpdateStockMoveNumHttpListener(Context context) {
			super(context);
		}
		
		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();
			loadDialog = DialogUtil.createLoadingDialog(MoveWareousDetailActivity.this, getString(R.string.wait));
			loadDialog.show();
		}
		
		/**
		 * Dismisses the quantity dialog and reloads from page 1; the reload's listener is what
		 * dismisses loadDialog.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dialog.dismiss();
			onRefresh();
		}
		
		@Override
		public void onResponseFailed(String result) {
			if(loadDialog != null && !isFinishing()){
				loadDialog.dismiss();
			}
			ToastUtil.showmToast(getApplicationContext(), "\u66f4\u65b0\u5b9e\u76d8\u6570\u5931\u8d25", Toast.LENGTH_LONG);
			
		}
	}
	protected void UpdateStockMoveNum(GetStockMoveDetailInfoList getInventoryDetailInfoList) {
		if (!ConnectivityUtil.isOnline(this)) {
			ToastUtil.showmToast(getApplicationContext(), getString(R.string.isOnline), Toast.LENGTH_LONG);
			return;
		}
		if (mUser != null && getInventoryDetailInfoList != null) {
			ApiCaller caller = new ApiCaller(new UpdateStockMoveNumHttpListener(this));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", mUser.userid);
			map.put("userToken", userToken);
			// num is the dialog's running total, so the server receives the absolute quantity, not
			// the amount added.
			map.put("num", mCount);
			map.put("id", getInventoryDetailInfoList.id);
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);
			map.put("inStkId", getInventoryDetailInfoList.instkid);
			caller.call(new RequestEntity(Constant.getErpUrl(this) + "UpdateStockMoveNum",
					1, map), this);
		}
	}
	/**
	 * Stops the refresh indicator right after the request is sent, not when the reply arrives.
	 */
	private void onLoad() {
		mLvWarehouseList.stopRefresh();
	}
	@Override
	public void onRefresh() {
		mLvWarehouseList.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reset before loading so the reply replaces mList instead of appending.
				page =1;
				getServerData();
				onLoad();
				}}, 2000);
	}
	@Override
	public void onLoadMore() {
		mLvWarehouseList.postDelayed(new Runnable() {
			@Override
			public void run() {	
				// Advanced before the request; it is not rolled back if the request fails.
				page++;
				getServerData();
				onLoad();
			}
		}, 2000);
	}
	/**
	 * Requests one page of lines. When offline it shows the retry view and dismisses loadDialog;
	 * nothing is sent without a user or a document.
	 */
	private void getServerData() {
		if (!ConnectivityUtil.isOnline(this)) {
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);

			if(loadDialog != null && !isFinishing()){
				loadDialog.dismiss();
			}
			return;
		}
		if (mUser != null) {
			if(getStockMoveInfoList != null){
				ApiCaller caller = new ApiCaller(new ServerHttpListener(this));
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", mUser.userid);
				map.put("userToken", userToken);
				map.put("chainid", mUser.chainid);
				map.put("mid", getStockMoveInfoList.id);
				map.put("pageIndex", page);
				// For page 1 with a selected row, the page size is rounded up to the next multiple
				// of 10 that covers that row: selection 23 gives (2+1)*10 = 30.
				if(page == 1){
					if(moveWareousDetailAdapt.getSelectPosition() > 0){
						pageSize = ((moveWareousDetailAdapt.getSelectPosition()/10) + 1)*10;
					}
				}
				map.put("pageSize", pageSize);
				map.put("rentid", mUser.rentid);
				caller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStockMoveDetailInfoList",
						1, map), this);
			}
		}
	}
	class ServerHttpListener extends DefaultHttpCallback {

		public ServerHttpListener(Context context) {
			super(context);
		}

		/**
		 * Hides the first-load view, shows the content and merges the reply into mList.
		 */
		@Override
		public void onResponseSuccess(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			List<GetStockMoveDetailInfoList> list = JsonUtil.toObjectList(result, GetStockMoveDetailInfoList.class);
			// The list is told how many rows arrived and loading stops only for a non-empty page.
			if (list.size() > 0) {
				mLvWarehouseList.setResult(list.size());
				mLvWarehouseList.stopLoadMore();
			} 
			if( page == 1){
				mList.clear();
}
			mList.addAll(list);
			moveWareousDetailAdapt.notifyDataSetChanged();
			// After an enlarged page-1 load, paging goes back to size 10 and page is set to the
			// last 10-row page covered: selection 23 loaded 30 rows, so page becomes 3 and the
			// next load-more asks for page 4, rows 30 to 39.
			if(page == 1){
				if(moveWareousDetailAdapt.getSelectPosition() > 0){
					pageSize = 10;
					page = (moveWareousDetailAdapt.getSelectPosition()/10) + 1;
					moveWareousDetailAdapt.selectPosition(moveWareousDetailAdapt.getSelectPosition());
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			if(loadDialog != null && !isFinishing()){
				loadDialog.dismiss();
			}
			String state = JsonUtil.getJsonValueByKey(result, "state");
			// Only a "-1" state picks a result code: -2 when rows are already shown, -1 after
			// refreshing an empty list; other failures just stop loading.
			if(StringUtil.isSame(state, "-1")){
				if(mList != null && mList.size() > 0){
					mLvWarehouseList.setResult(-2);
				} else {
					moveWareousDetailAdapt.notifyDataSetChanged();
					mLvWarehouseList.setResult(-1);
				}
			}
			mLvWarehouseList.stopLoadMore();
		}

	}
}
