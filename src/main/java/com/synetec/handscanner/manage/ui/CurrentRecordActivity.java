/*
 * Shows telephone contact records under two tabs, all records and favourites, and opens a detail
 * screen for a tapped row. onCreate builds the views and loads all records; tapping a tab sets
 * isCollect, recolours both tabs, shows a loading dialog and calls one of two request methods,
 * each answered by its own callback class. Both callbacks clear and refill the shared mList and
 * notify the one adapter built on it. When the detail screen returns RESULT_OK for request code
 * 100 while the favourites tab is active, favourites are fetched again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CurrentRecordAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.TelephoneRecords;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrentRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * rlFirstLoad is the first-load overlay; rlLoad and rlClick are looked up inside it, and
	 * rlClick is the tap-to-retry area.
	 */
	RelativeLayout rlFirstLoad,rlLoad,rlClick;
	/**
	 * Created once in initView and handed to the adapter; the callbacks only clear and refill it
	 * and then notify the adapter, never reassign it.
	 */
	List<TelephoneRecords> mList;
	CurrentRecordAdapt mCurrentRecordAdapt;
	TextView tvAll,tvCollect;

	/**
	 * Only the value 1 makes onActivityResult refetch anything.
	 */
	int isCollect=0;//0,全部，1.收藏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_current_record);
		
		// initView must run first because the request's callback writes into mList and the adapter
		// that initView creates.
		initView();
		getTelephoneRecords();
	}
	
	private void initView(){

		tvAll=(TextView) findViewById(R.id.tv_all);
		tvCollect=(TextView) findViewById(R.id.tv_collect);
		tvAll.setOnClickListener(this);
		tvCollect.setOnClickListener(this);
		
		rlFirstLoad=(RelativeLayout) findViewById(R.id.first_load);
		rlLoad=(RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick=(RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("往来记录");
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		ListView lvCurrentRecord = (ListView) findViewById(R.id.lv_current_record);
		mList = new ArrayList<TelephoneRecords>();
		mCurrentRecordAdapt = new CurrentRecordAdapt(this, mList);
		lvCurrentRecord.setAdapter(mCurrentRecordAdapt);
		lvCurrentRecord.setOnItemClickListener(this);
	}
	
	
	/**
	 * Asks for one page of up to 1000 favourite rows; unlike getTelephoneRecords it sends no
	 * CompanyId and no keyword or date fields. mUser comes from BaseActivity.
	 */
	private void getFavoriteTelephoneRecords(){
		
		Paramats p = new Paramats("TelephoneAction.GetFavoriteTelephoneRecords", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		Pager pager=new Pager();
		pager.PageIndex = 1;
		pager.PageSize=1000;
		p.Pager=pager;
		
		new ApiCaller2(new GetFavoriteTelephoneRecordsListener(this)).entrace("https://service.example/appservice.asmx/", p, this,false);
	}
	
	/**
	 * Fetches all records as page 1 of size 1000, with keyword, startDate and endDate left empty
	 * so no filter is applied.
	 */
	protected void getTelephoneRecords(){
		
		Paramats p = new Paramats("TelephoneAction.GetTelephoneRecords", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("CompanyId", mUser.xpartscompanyid);
		p.setParameter("keyword", "");
		p.setParameter("startDate", "");
		p.setParameter("endDate", "");
		
		Pager pager=new Pager();
		pager.PageIndex = 1;
		pager.PageSize=1000;
		p.Pager=pager;
		
		new ApiCaller2(new GetTelephoneRecordsListener(this)).entrace("https://service.example/appservice.asmx/", p, this,false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
				
			// Retry swaps the retry area for the loading view and always repeats the all-records
			// request, whichever tab is selected.
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				getTelephoneRecords();
				break;
				
				// The selected tab gets a yellow background with white text and the other tab a
				// white background with black text.
				case R.id.tv_all:
					isCollect=0;
					tvAll.setBackgroundResource(R.color.yellow);
					tvAll.setTextColor(getResources().getColor(R.color.white));
					tvCollect.setBackgroundResource(R.color.white);
					tvCollect.setTextColor(getResources().getColor(R.color.black));
					loadDialog = DialogUtil.createLoadingDialog(CurrentRecordActivity.this, getString(R.string.wait));
					// The isFinishing check avoids showing a dialog window for an activity that is
					// closing.
					if(loadDialog != null && !isFinishing()) {
						loadDialog.show();
					}
					getTelephoneRecords();
					break;
					
				case R.id.tv_collect:
					isCollect=1;
					tvAll.setBackgroundResource(R.color.white);
					tvAll.setTextColor(getResources().getColor(R.color.black));
					tvCollect.setBackgroundResource(R.color.yellow);
					tvCollect.setTextColor(getResources().getColor(R.color.white));
					loadDialog = DialogUtil.createLoadingDialog(CurrentRecordActivity.this, getString(R.string.wait));
					if(loadDialog != null && !isFinishing()) {
						loadDialog.show();
					}
					getFavoriteTelephoneRecords();
					break;
		
			default:
				break;
		
		}
		// Every click, including unmatched ids, reaches the analytics tracking call.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// arg2 is the tapped row's position, used directly as an index into mList, the same list
		// the adapter shows.
		TelephoneRecords mtelephoneRecords = mList.get(arg2);
		Intent inten = new Intent(CurrentRecordActivity.this, ContactRecordDetail.class);
		inten.putExtra("telephoneRecords", mtelephoneRecords);
		// 100 is the request code that onActivityResult tests for.
		startActivityForResult(inten, 100);
		SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//收藏
		if (requestCode==100&&resultCode==RESULT_OK) {
			// Only the favourites tab reloads; for example, if the detail screen returns RESULT_OK
			// while isCollect is 0, nothing is refetched.
			if (isCollect==1) {
				loadDialog = DialogUtil.createLoadingDialog(CurrentRecordActivity.this, getString(R.string.wait));
				if(loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				getFavoriteTelephoneRecords();
			}
		}
	}
	
	/**
	 * Handles the all-records reply; it hides the first-load overlay on both success and failure.
	 */
	private class GetTelephoneRecordsListener extends DefaultHttpCallback{
		
		public GetTelephoneRecordsListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class); 
			// This local mList shadows the field, so the field is reached through
			// CurrentRecordActivity.this.mList.
			List<TelephoneRecords> mList = ((List<TelephoneRecords>) returnValue.getPersons("table", TelephoneRecords.class));
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// A null or empty reply leaves the previous rows in place; for example, switching from
			// a favourites list of 3 rows to an empty all-records reply still shows those 3 rows.
			if(null != mList&& mList.size() > 0) {
				CurrentRecordActivity.this.mList.clear();
				CurrentRecordActivity.this.mList.addAll(mList);
				mCurrentRecordAdapt.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// When the failure body cannot be parsed into a ReturnValue, a generic server-error
			// string is shown instead of its Message.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			rlFirstLoad.setVisibility(View.GONE);
			if(returnValue != null) {
				ToastUtil.showToast(CurrentRecordActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(CurrentRecordActivity.this, getString(R.string.server_error));
			}
		}
	}
	
	
	
	/**
	 * Handles the favourites reply; here the loading dialog is dismissed before parsing rather
	 * than after.
	 */
	private class GetFavoriteTelephoneRecordsListener extends DefaultHttpCallback{
		
		public GetFavoriteTelephoneRecordsListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class); 
			List<TelephoneRecords> mList = ((List<TelephoneRecords>) returnValue.getPersons("table", TelephoneRecords.class));

			if(null != mList&& mList.size() > 0) {
				CurrentRecordActivity.this.mList.clear();
				CurrentRecordActivity.this.mList.addAll(mList);
				mCurrentRecordAdapt.notifyDataSetChanged();
			}
		}
		
		/**
		 * Unlike the all-records callback, failure also empties mList and refreshes the adapter,
		 * so a failed favourites query shows no rows.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			rlFirstLoad.setVisibility(View.GONE);
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			if(returnValue != null) {
				ToastUtil.showToast(CurrentRecordActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(CurrentRecordActivity.this, getString(R.string.server_error));
			}
			//没有搜索到数据，也要刷新
			CurrentRecordActivity.this.mList.clear();
			mCurrentRecordAdapt.notifyDataSetChanged();
		}
	}
	
}
