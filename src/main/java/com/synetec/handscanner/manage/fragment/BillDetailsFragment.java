/*
 * Shows the logged-in user's account trade records in a paged, pull-to-refresh list inside
 * PayMainActivity, and opens MyBillActivity for a tapped row. Refresh and load-more each wait two
 * seconds, set the shared pageIndex and call getAccountTradeList, which posts a ten-row page
 * request built from mUser. The inner callback then replaces or appends rows in mList, which the
 * adapter reads directly. When offline, on an empty later page or on failure, pageIndex is stepped
 * back so the next load-more asks for the same page again.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.BillDetailAdapt;
import com.synetec.handscanner.manage.ui.MyBillActivity;
import com.synetec.handscanner.manage.ui.PayMainActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDetailsFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	PayMainActivity mPayMainActivity;
	Dialog mloadDialog;
	XListView lv_bill_detail;
	/**
	 * Shared with mBillDetailAdapt, so every change here must be followed by notifyDataSetChanged.
	 */
	List<Map<String,Object>> mList;
	BillDetailAdapt mBillDetailAdapt;
	RelativeLayout first_load ;
	RelativeLayout rl_load;
	RelativeLayout rl_click;
	/**
	 * One-based page number, written by refresh and load-more and read by the response callback to
	 * choose between replacing and appending rows.
	 */
	int pageIndex = 1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mPayMainActivity is only set when the host is PayMainActivity, and every later use of it
		// assumes that host.
		if (activity instanceof PayMainActivity) {
			mPayMainActivity = (PayMainActivity) activity;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bill_detail, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		first_load = (RelativeLayout)view.findViewById(R.id.first_load);
		// rl_load and rl_click live inside the first_load overlay; rl_click is the tap-to-retry
		// view that is shown when the device is offline.
		rl_load = (RelativeLayout) first_load.findViewById(R.id.rl_load);
		rl_click = (RelativeLayout) first_load.findViewById(R.id.rl_click);
		rl_click.setOnClickListener(this);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("网上支付结算对账单");
		view.findViewById(R.id.rl_back).setVisibility(View.GONE);
		lv_bill_detail = (XListView) view.findViewById(R.id.lv_bill_detail);
		mList = new ArrayList<Map<String,Object>>();
		// One empty map gives the adapter a row before the first response; a page-1 response
		// clears it.
		mList.add(new HashMap<String, Object>());
		mBillDetailAdapt = new BillDetailAdapt(mPayMainActivity, mList);
		lv_bill_detail.setAdapter(mBillDetailAdapt);
		lv_bill_detail.setOnItemClickListener(this);
		lv_bill_detail.setPullRefreshEnable(true);
		lv_bill_detail.setPullLoadEnable(true);
		lv_bill_detail.setXListViewListener(this);
		// The first load is scheduled as soon as the view is built, two seconds later.
		onRefresh();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is offset by the list header
		Map<String, Object> hashMap = mList.get(position-1);
		Intent mIntent = new Intent(mPayMainActivity, MyBillActivity.class);
		SerializableMap mSerializableMap = new SerializableMap();
		// The row's map is wrapped in SerializableMap so it can travel as the "serializablemap"
		// Intent extra; for example, tapping position 1 sends mList.get(0).
		mSerializableMap.setMap(hashMap);
		mIntent.putExtra("serializablemap", mSerializableMap);
		startActivity(mIntent);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
/**
 * Only the pull-to-refresh indicator is stopped here; the load-more footer is stopped in
 * getAccountTradeList or its callback.
 */
private void onLoad() {
		lv_bill_detail.stopRefresh();
}
		/**
		 * 下拉刷新
		 */
				@Override
				public void onRefresh() {
					
					lv_bill_detail.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Resetting to page 1 makes the callback replace the list instead of
							// appending to it.
							pageIndex=1;
							getAccountTradeList();
							onLoad();
						}
					}, 2000);
		}

		/**
		 * 上拉加载
		 */
		@Override
		public void onLoadMore() {
			lv_bill_detail.postDelayed(new Runnable() {

				@Override
				public void run() {
					// The page is advanced before the request; for example, 2 becomes 3, and an
					// empty or failed page 3 puts it back to 2.
					pageIndex++;
					getAccountTradeList();
					onLoad();
				}
			}, 2000);      
}
	/**
	 * 获取AccountTradeList
	 */
	protected void getAccountTradeList() {

		if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
			if (mloadDialog != null&&!mPayMainActivity.isFinishing()) {
				mloadDialog.dismiss();
			}
			// Page 1 is never decremented, so pageIndex stays at least 1.
			if(pageIndex>1){
				pageIndex--;
			}
			lv_bill_detail.stopLoadMore();
			rl_load.setVisibility(View.GONE);
			rl_click.setVisibility(View.VISIBLE);
			return;
		}
		// Without a user no request is sent, so the load-more footer is left as it is.
		if(mUser==null){
			if (mloadDialog != null&&!mPayMainActivity.isFinishing()) {
				mloadDialog.dismiss();
			}
			ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
			return;
		}
		
		Paramats mParams = new Paramats("AccountManageAction.GetAccountTradeList",mUser.rentid);
		mParams.setParameter("rentid", mUser.rentid);      
		mParams.setParameter("chainid", mUser.chainid);
		mParams.setParameter("userid", mUser.userid);
		mParams.setParameter("usertoken", mUser.userToken);
		mParams.setParameter("xpartsid", mUser.xpartscompanyid);
		// Each request asks for page pageIndex with ten rows.
		Pager mPager = new Pager();
		mPager.PageIndex=pageIndex;
		mPager.PageSize=10;
		mParams.Pager=mPager;
		new ApiCaller2(new RePortNOReceiveAbleListener(mPayMainActivity)).entrace("https://dc.appservice.example/appservice.asmx/", mParams, mPayMainActivity,false);
	}
		private class RePortNOReceiveAbleListener extends DefaultHttpCallback{

			public RePortNOReceiveAbleListener(Context context) {
				super(context);
			}
			@Override
			public void onResponseSuccess(String json) {
				
				LogFactory.createLog().i(json);
				// Any response hides the first-load overlay.
				first_load.setVisibility(View.GONE);
				if (mloadDialog != null&&!mPayMainActivity.isFinishing()) {
					mloadDialog.dismiss();
				}
				ReturnValue mPerson = GsonUtil.getPerson(json,
			  ReturnValue.class);
			List<Map<String, Object>> table = mPerson.getDataTableFieldValue("table");

			String handlefree = mPerson.getDataFieldValue("handlefree");
			if(table!=null&&table.size()>0){
			// Only a page-1 result clears the list and passes "handlefree" to the adapter; later
			// pages keep the earlier value.
			if(pageIndex==1){
				mList.clear();
				mBillDetailAdapt.setHandlefree(handlefree);
			}
				lv_bill_detail.setResult(table.size());
				lv_bill_detail.stopLoadMore();
				mList.addAll(table);
				mBillDetailAdapt.notifyDataSetChanged();
		}else{
		
			// An empty page 1 clears the list and marks it as having no results. An empty later
			// page steps the page back and stops load-more.
			if(pageIndex==1){
				// The placeholder row is removed too, so an empty first page shows no rows.
				mList.clear();
				mBillDetailAdapt.notifyDataSetChanged();
				lv_bill_detail.setResult(-1);
				lv_bill_detail.stopLoadMore();
			}else{
				pageIndex--;
				lv_bill_detail.stopLoadMore();
			}
		}
		}

			@Override
			public void onResponseFailed(String json) {
				if (mloadDialog != null&&!mPayMainActivity.isFinishing()) {
					mloadDialog.dismiss();
				}
				first_load.setVisibility(View.GONE);
				ReturnValue mPerson = GsonUtil.getPerson(json,
						ReturnValue.class);
				// mPerson is null when the body does not parse, and then the generic server error
				// text is shown instead of the server's message.
				if (mPerson != null) {
					ToastUtil.showToast(mPayMainActivity, mPerson.Message);
				} else {
					ToastUtil.showToast(mPayMainActivity,
							getString(R.string.server_error));
				}
				// A failed page 1 empties the list like an empty result, while a failed later page
				// only rolls pageIndex back.
				if(pageIndex==1){
					mList.clear();
					mBillDetailAdapt.notifyDataSetChanged();
					lv_bill_detail.setResult(-1);
				}else{
					pageIndex--;
				}
				lv_bill_detail.stopLoadMore();
			}

		}
	
		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
			if(!hidden){
				// A new loading dialog is made each time the fragment becomes visible; the
				// callbacks and the offline and no-user branches dismiss it.
				mloadDialog = DialogUtil.createLoadingDialog(
						mPayMainActivity, getString(R.string.wait));
				if (mloadDialog != null&&!mPayMainActivity.isFinishing()) {
					mloadDialog.show();
				}
				onRefresh();
			}
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_click:
			// Retry swaps the retry view for the loading view before refreshing again.
			rl_click.setVisibility(View.GONE);
			rl_load.setVisibility(View.VISIBLE);
			onRefresh();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	

}
