/*
 * Lists supplier relations fetched from a remote service, lets the user filter them by company
 * name, and opens a supplier's web shop. init binds the views, creates the adapter over the shared
 * mList and fires the first request. Later requests come from the retry tile and from every edit
 * of the search box. GetVentorRelationInfoListener fills or clears mList on each response and
 * notifies the adapter, and onItemClick reads rows from that same list by position, so the list
 * and the adapter must stay in step. A separate screen opens for inviting a new supplier.
 */
package com.synetec.handscanner.hjui.produce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjFragmentProduceAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HjProducePlaterActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	EditText   etSearch;
	RelativeLayout  rlCancle,rlAllSearch,rlNormal;
	/**
	 * rlFirstLoad wraps the initial loading state; rlLoad (spinner) and rlClick (tap-to-retry
	 * tile) are looked up inside it and are always toggled opposite to each other.
	 */
	RelativeLayout  rlFirstLoad,rlLoad,rlClick;
	HjFragmentProduceAdapt  mProduceAdapt;
	/**
	 * Backing list owned by this activity and handed to the adapter by reference, so edits here
	 * appear after notifyDataSetChanged.
	 */
	List<Map<String, Object>>  mList;
	/**
	 * Read by the response handler to decide between replacing and appending rows.
	 */
	int  pageIndex=1;
	private TextView mNoMsgTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_platert);
		init();
	}
	
	private void  init(){
		((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
		// rlLoad is searched within rlFirstLoad rather than the whole layout, so it resolves to
		// the spinner belonging to the first-load block.
		rlLoad=(RelativeLayout) (rlFirstLoad=(RelativeLayout)findViewById(R.id.first_load)).findViewById(R.id.rl_load);
		rlClick=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		etSearch=(EditText)findViewById(R.id.et_search);
		etSearch.addTextChangedListener(new TextchangeListener());
		((TextView)findViewById(R.id.tv_title)).setText("采购");
		rlCancle=(RelativeLayout)findViewById(R.id.rl_cancle);
		rlCancle.setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_add)).setOnClickListener(this);
		RelativeLayout rl_search = ((RelativeLayout) findViewById(R.id.rl_search));
		mNoMsgTv = ((TextView) findViewById(R.id.no_msg_tvId));
		rl_search.setOnClickListener(this);
		rlAllSearch=(RelativeLayout)findViewById(R.id.rl_all_search);
		rlNormal=(RelativeLayout)findViewById(R.id.rl_normal);
		mList =  new ArrayList<Map<String,Object>>();
		mProduceAdapt  =  new  HjFragmentProduceAdapt(this,mList);
		ListView lv_produce  = (ListView)findViewById(R.id.lv_produce);
		lv_produce.setAdapter(mProduceAdapt);
		// Returning the detector's result means a touch it reports as handled is consumed and gets
		// no default ListView handling.
		lv_produce.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return mDetector.onTouchEvent(event);//是否有滑动。
			}
		});
		lv_produce.setOnItemClickListener(this);
		// The initial load sends an empty companyname.
		getVentorRelationInfo("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add:
			//添加邀请供应商
			Intent mIntent =  new  Intent(HjProducePlaterActivity.this,HjAddMyProducerActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_back:
			//返回
			finish();
			break;
		case R.id.rl_search:
			//搜索根据供应商名称
			rlAllSearch.setVisibility(View.VISIBLE);
			rlNormal.setVisibility(View.GONE);
			etSearch.hasFocus();
			KeyBoardUtil.showSoftInput(etSearch);
			break;
		case R.id.rl_cancle:
			rlAllSearch.setVisibility(View.GONE);
			rlNormal.setVisibility(View.VISIBLE);
			KeyBoardUtil.hideSoftInput(HjProducePlaterActivity.this);
			break;
		case R.id.rl_click:
			//点击加载
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			getVentorRelationInfo("");
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**  获取供应商关系列表基本信息
	 *
	 */
	private void  getVentorRelationInfo(String companynameStr){
		// Offline: show the retry tile instead of the spinner and send nothing, leaving mList
		// untouched.
		if (!ConnectivityUtil.isOnline(this)) {
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		// Without a logged-in user no request is built, since the identity parameters below all
		// come from mUser.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) loadDialog.dismiss();
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("GetVentorRelationInfo",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		// state and isopendomain are fixed to "1"; between calls, only companyname changes.
		paramats.setParameter("state", "1");
		paramats.setParameter("ispass", "");
		paramats.setParameter("isopendomain", "1");
		paramats.setParameter("companyname", companynameStr);
		paramats.setParameter("orderby", "");
		ApiCaller2 mApiCaller2 =  new ApiCaller2(new GetVentorRelationInfoListener(this));
		mApiCaller2.entrace("https://api.partner.example/appservice.asmx/", paramats, this,false);
	}
	class GetVentorRelationInfoListener extends DefaultHttpCallback{
		public GetVentorRelationInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Hides the first-load block on success; the failure handler does the same, so the
			// spinner goes away whether or not rows arrived.
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue value =  GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>>  TableList = value.getDataTableFieldValue("table");
			// Rows replace the list only while pageIndex is 1; otherwise they are appended. An
			// empty result on page 1 empties the list and reveals the no-data text.
			if(TableList!=null&&TableList.size()>0){
				if(pageIndex==1){
					mList.clear();
				}
				mList.addAll(TableList);
				mProduceAdapt.notifyDataSetChanged();
				mNoMsgTv.setVisibility(View.GONE);
			}else{
				if(pageIndex==1){
					mList.clear();
					mProduceAdapt.notifyDataSetChanged();
				}
				mNoMsgTv.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			LogFactory.createLog().i(result);
			// A failed request empties the list even if earlier results were showing, and reveals
			// the no-data text.
			mList.clear();
			mProduceAdapt.notifyDataSetChanged();
			mNoMsgTv.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> mMap =  mList.get(position);
		// Rows without a weidianurl value only get click tracking. That value is not reused; a new
		// address is built from the row's secondleveldomain and the user's logintoken.
		if(!StringUtil.isEmpty(mMap.get("weidianurl"))){
			String weiShopUrl = "";
			if(StringUtil.isSame("https://api.partner.example/appservice.asmx/","http://203.0.113.10:10001/appservice.asmx/")){
				 weiShopUrl = "https://"+mMap.get("secondleveldomain").toString()+".test.partner.example/weidian/wshop/index?t="+mUser.logintoken;
			}else{
			     weiShopUrl =  "https://"+mMap.get("secondleveldomain").toString()+".partner.example/weidian/wshop/index?t="+mUser.logintoken;
			}
			Intent intent =  new Intent(HjProducePlaterActivity.this,HjWeiShopActivity.class);
			intent.putExtra("weidianurl", weiShopUrl);
			intent.putExtra("secondleveldomain", mMap.get("secondleveldomain").toString());
			// The extras passed along are the built address, the row's domain and a flag of 1
			// under isproduceplate.
			intent.putExtra("isproduceplate", 1);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
	class  TextchangeListener  implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			// Each edit, including every keystroke and clearing the field, sends a new request
			// with the field's current text.
			String  searchStr = etSearch.getText().toString();
			try {
				getVentorRelationInfo(searchStr);
			} catch (Exception e) {
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}

}
