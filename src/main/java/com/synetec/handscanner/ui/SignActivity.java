/*
 * Records a check-in at a chosen warehouse and lists the user's check-in records. onCreate builds
 * the views first and then starts two independent requests: one fills the warehouse spinner, the
 * other loads records into the list. Picking a spinner item sets storebarcode and storeId, which
 * the sign button sends to the AddSignStore action. A successful sign re-runs the record query, so
 * the list refreshes after each check-in. The sign button stays disabled while a sign request or
 * its follow-up query is pending. It is re-enabled by the query's callbacks, by a sign failure or
 * by an early exit.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.SignInfoAdapt;
import com.synetec.handscanner.adapt.WareHouseAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.WareHouse;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class SignActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout rlBack;
	TextView tvTitle;
	TextView tvProple;
	Button bnSign;
	ListView lvStoreInfo;
	/**
	 * The same list instance that SignInfoAdapt renders. It is refilled in place, so the adapter
	 * shows new rows after notifyDataSetChanged.
	 */
	List<Map<String, Object>> mList;
	SignInfoAdapt mSignInfoAdapt;
	RelativeLayout mfirstLoad;
	WareHouseAdapt mWareHouseAdapt;
	/**
	 * Null until the spinner reports a selection; while it is empty, scanCodeServer refuses to
	 * sign.
	 */
	String storebarcode;
	String storeId;
	/**
	 * Never changed in this class, so both requests ask for page 1.
	 */
	int pageIndex = 1;
	
	/**
	 * Shared with WareHouseAdapt and indexed by spinner position in onItemSelected, so it is only
	 * appended to in place and never replaced.
	 */
	private List<WareHouse> mWareHouse = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		// init must run first, because the callbacks of both requests below write to the adapters
		// and views it creates.
		init();
		GetStoreInfoList();
		initOnclick();
		getSignStore();
	}

	private void GetStoreInfoList() {

		// Without a user the spinner stays empty, so storebarcode stays unset and signing is
		// refused.
		if (mUser == null){
			return;
		}
		ApiCaller apiCaller = new ApiCaller(new GetStoreInfoListHttpListener(this));
		Map<String, Object> param = new HashMap<>();
		param.put("userId", mUser.userid);
		// userToken is the inherited field, not mUser.userToken.
		param.put("userToken", userToken);
		param.put("rentId", mUser.rentid);
		param.put("chainId", mUser.chainid);
		LogFactory.createLog().i(param);
		// Uses the older ApiCaller with a URL built from the ERP base plus the method name, rather
		// than a Paramats action.
		apiCaller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStoreInfoList", 1, param), this);
	}

	private void init(){
		
		mfirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		mList = new ArrayList<Map<String,Object>>();
		lvStoreInfo = (ListView)findViewById(R.id.lv_store_info);
		mSignInfoAdapt = new SignInfoAdapt(this, mList);
		lvStoreInfo.setAdapter(mSignInfoAdapt);

		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		mWareHouseAdapt = new WareHouseAdapt(this, mWareHouse);
		spinner.setAdapter(mWareHouseAdapt);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //仓库选择
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				WareHouse mTetailPrice = mWareHouse.get(position);
				// The warehouse's name is sent as the barcode: selecting {id:"7", name:"A01"}
				// gives storebarcode "A01" and storeId "7".
				storebarcode = mTetailPrice.name;
				storeId = mTetailPrice.id;


				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		tvProple = (TextView)findViewById(R.id.tv_prople);
		rlBack = (RelativeLayout)findViewById(R.id.rl_back);
		bnSign = (Button)findViewById(R.id.bn_sign);
		if (mUser != null) {
			tvProple.setText(mUser.username);
		}
		
		lvStoreInfo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches go to the inherited mDetector; when it returns true the event is
				// consumed and the list does not handle it.
				return mDetector.onTouchEvent(event);
			}
		});
		
		tvTitle.setText("签到");
	}
	
	private void initOnclick(){
		rlBack.setOnClickListener(this);
		bnSign.setOnClickListener(this);
	}
	
	/**
	 * 签到
	 */
	private void scanCodeServer() {
		// Disabled first to block repeat taps. The button is re-enabled by the empty-barcode
		// return here, by ScannerCodeCallback's failure, or by the GetSignStore reply after a
		// success.
		bnSign.setEnabled(false);
		if(StringUtil.isEmpty(storebarcode)) {
			bnSign.setEnabled(true);
			ToastUtil.showToast(getApplicationContext(), "仓库条码不能为空");
			return;
		}
		
		// mUser is non-null whenever storebarcode is set, because the warehouse list that feeds
		// the spinner is only requested for a signed-in user.
		Paramats paramats = new Paramats("AddSignStore", mUser.rentid);
		
		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		paramats.Pager = pager;
		
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("flag", -1);
		paramats.setParameter("storebarcode", storebarcode);
		paramats.setParameter("storeId", storeId);
		new ApiCaller2(new ScannerCodeCallback(this)).entrace(Constant.getErpUrl(this), paramats,this,true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_sign:
			scanCodeServer();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 查询当天的签到记录
	 */
	private void getSignStore() {
		// Re-enables the button on the no-user path, so a refresh that follows a sign never leaves
		// it disabled.
		if (mUser == null) {
			bnSign.setEnabled(true);
			return;
		}
		Paramats paramats = new Paramats("GetSignStore", mUser.rentid);

		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		// Requests page 1 with a page size of 1000 rows.
		pager.PageSize = 1000;
		paramats.Pager = pager;

		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("flag", -1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// begindate and enddate both carry the current time to the second, taken from two separate
		// Date objects.
		paramats.setParameter("begindate", sdf.format(new Date()));
		paramats.setParameter("enddate", sdf.format(new Date()));

		new ApiCaller2(new GetSignStoreCallback(this)).entrace(Constant.getErpUrl(this),paramats,this,false);

	}
	
	/**
	 * 	GetSignStore回调接口
	 *
	 */
	class GetSignStoreCallback extends DefaultHttpCallback {

		public GetSignStoreCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Runs after the first load and after each successful sign. It re-enables the sign
			// button and replaces the loading overlay with the list.
			bnSign.setEnabled(true);
			lvStoreInfo.setVisibility(View.VISIBLE);
			mfirstLoad.setVisibility(View.GONE);
			ReturnValue aReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> table = aReturnValue.getDataTableFieldValue("table");
			
			// Clearing before adding replaces the rows rather than appending them, so repeated
			// refreshes do not duplicate records.
			mList.clear();
			mList.addAll(table);
			mSignInfoAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) { // 查询失败
			// The list keeps its previous rows; only the button and the overlay are reset, and no
			// message is shown.
			bnSign.setEnabled(true);
			mfirstLoad.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 	ScannerCode回调接口
	 *
	 */
	class ScannerCodeCallback extends DefaultHttpCallback {

		public ScannerCodeCallback(Context context) {
			super(context);
		}

		/**
		 * A successful sign shows no toast. The refreshed list, and the button that
		 * GetSignStoreCallback re-enables, take its place.
		 */
		@Override
		public void onResponseSuccess(String result) {
			// 签到成功后刷新签到记录
			getSignStore();
		}

		@Override
		public void onResponseFailed(String result) {
			bnSign.setEnabled(true);
			ReturnValue aReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Falls back to the generic server-error text when the body does not parse.
			ToastUtil.showToast(getApplicationContext(), aReturnValue != null ? aReturnValue.Message : getString(R.string.server_error));

		}
	}

	class GetStoreInfoListHttpListener extends DefaultHttpCallback {

		public GetStoreInfoListHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			List<WareHouse> warehouses =  JsonUtil.toObjectList(result, WareHouse.class);
			// A null or empty result leaves the spinner unchanged; otherwise the warehouses are
			// appended to the shared list.
			if (warehouses != null && warehouses.size() > 0){
				mWareHouse.addAll(warehouses);
				mWareHouseAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			try {
				// Shows the error body's "table" value when present, otherwise the generic error
				// text; a parse exception shows its own message instead.
				String warehouse = JsonUtil.getJsonValueByKey(result, "table");
				if (StringUtil.isEmpty(warehouse)) {
					ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG);
				} else {
					ToastUtil.showmToast(getApplicationContext(), warehouse, Toast.LENGTH_LONG);
				}

			} catch (Exception e) {
				ToastUtil.showmToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
			}
		}
	}
}
