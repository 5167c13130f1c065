/*
 * Lists limited-time discount (type 0) or group-buy (type 1) activities in a paged pull-to-refresh
 * list, and lets the user search, add, open, toggle or delete entries. The type read from the
 * launching intent picks the title, the list request name and the flag sent with list and delete
 * calls. Refresh and load-more both wait two seconds, set pageIndex and call getData, whose
 * GetGroupBuyingIndexListener fills the shared mList behind the adapter. activityIsStart and
 * activityProductDelete each send one action and reload the list on success. Every request shares
 * the inherited loadDialog, which the next listener to reply dismisses.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.GroupTimeLimitAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.SecondKillAndGroupBuy;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupTimeLimitActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	EditText etKey;
	XListView mLvdata;
	GroupTimeLimitAdapt mGroupTimeLimitAdapt;
	List<SecondKillAndGroupBuy> mList;
	/**
	 * Search text taken from etKey and sent as strwhere; it stays null until the first search.
	 */
	String strwhereStr;
	/**
	 * Read from the intent's "type" extra, with 0 when the extra is absent.
	 */
	int type=0;
	/**
	 * One-based page number sent in the Pager: onRefresh resets it to 1 and onLoadMore raises it,
	 * so two load-mores after a refresh ask for page 3 of 10 rows.
	 */
	int pageIndex=1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_full_reduction);

		// initdata must run first, because initView picks the title from type and its onRefresh
		// schedules a request built from type.
		initdata();
		initView();
	}

	private void initdata(){
		Intent intent = getIntent();
		if(intent!=null){
			type=intent.getIntExtra("type",0);
		}
	}

	private void initView() {
		//添加
		RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
		rl_change_content.setVisibility(View.VISIBLE);
		rl_change_content.setOnClickListener(this);
		etKey = (EditText) findViewById(R.id.et_key);
		TextView title = (TextView) findViewById(R.id.tv_change_content);
		title.setText("添加");
		//标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.bn_search).setOnClickListener(this);
		mLvdata = (XListView) findViewById(R.id.lv_full_reduce);
		mList = new ArrayList<>();
		mGroupTimeLimitAdapt = new GroupTimeLimitAdapt(GroupTimeLimitActivity.this, mList);
		mLvdata.setAdapter(mGroupTimeLimitAdapt);
		mLvdata.setOnItemClickListener(this);
		mLvdata.setPullLoadEnable(true);
        mLvdata.setPullRefreshEnable(true);
        mLvdata.setXListViewListener(this);
		if(type==0){
			tv_title.setText("限时打折");
		}else if(type==1){
			tv_title.setText("团购活动");
		}

		// The first load also goes through onRefresh, so the first request leaves two seconds
		// after the screen opens.
		onRefresh();

	}

	private void getData() {
		Paramats paramats=null;
		// mUser and userToken are inherited; with no user, any dialog a search has shown is closed
		// and nothing is sent.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		// Type 0 asks for GetSecondKillIndex with flag 2 and type 1 asks for GetGroupBuyingIndex
		// with flag 1.
		if(type==0){
			paramats = new Paramats("GetSecondKillIndex", mUser.rentid);
			paramats.setParameter("flag",2);
		}else if(type==1){
			paramats = new Paramats("GetGroupBuyingIndex", mUser.rentid);
			paramats.setParameter("flag", 1);
		}

		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("isindex", 0);
		paramats.setParameter("strwhere", strwhereStr);
		// Ten rows per page, so page index 2 asks for the second block of ten.
		Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
		paramats.Pager=pager;
		new ApiCaller2(new GetGroupBuyingIndexListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_change_content:
				Intent intent = new Intent(GroupTimeLimitActivity.this,AddFullReduceShopActivity.class);
				intent.putExtra("type",type);
				startActivity(intent);
				break;
			case R.id.bn_search:
				// The keyword stays in strwhereStr, so later refreshes and load-more pages keep
				// filtering by it until the next search.
				strwhereStr = etKey.getText().toString();
				// The dialog shown here is closed by GetGroupBuyingIndexListener once the reply
				// arrives.
				loadDialog = DialogUtil.createLoadingDialog(GroupTimeLimitActivity.this, getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				onRefresh();
				break;
		}
		// Tracking runs after the switch, so it covers every click, matched or not.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Row positions run one ahead of mList: tapping position 1 reads mList.get(0).
		SecondKillAndGroupBuy secondKillAndGroupBuy = mList.get(position-1);
		// The group-buy editor gets only the type, while type 0 passes the tapped item to
		// TimeLimitEditActivity.
		if(type==1){
			Intent intent = new Intent(GroupTimeLimitActivity.this,GroupActivityEditeActivity.class);
			intent.putExtra("type",type);
			startActivity(intent);
		}else if(type==0){
			Intent intent = new Intent(GroupTimeLimitActivity.this,TimeLimitEditActivity.class);
			intent.putExtra("secondkillandgroupbuy",secondKillAndGroupBuy);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	class GetGroupBuyingIndexListener extends DefaultHttpCallback {
		public GetGroupBuyingIndexListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<SecondKillAndGroupBuy> person = returnValue.getPersons("table", SecondKillAndGroupBuy.class);
			// A non-empty page adds its rows; an empty first page clears the list. Every reply
			// calls stopLoadMore.
			if (person != null && person.size() > 0) {
				//清除下列表数据
				if (pageIndex == 1) {
					mList.clear();
				}

				// setResult gets this page's row count, 0 for an empty page and -1 after a failed
				// first page.
				mLvdata.setResult(person.size());
				mLvdata.stopLoadMore();


				mList.addAll(person);
				mGroupTimeLimitAdapt.notifyDataSetChanged();
			} else {
				if (pageIndex == 1) {
					mList.clear();
					mGroupTimeLimitAdapt.notifyDataSetChanged();
				}
				mLvdata.setResult(0);
				mLvdata.stopLoadMore();
			}
		}
		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(),returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

			// Only a failed first page clears the rows; a failed later page keeps the loaded rows,
			// and pageIndex stays at its raised value.
			if (pageIndex == 1) {
				mList.clear();
				mGroupTimeLimitAdapt.notifyDataSetChanged();
				mLvdata.setResult(-1);
			}
			mLvdata.stopLoadMore();

		}
	}

	/**
	 * Stops the pull-to-refresh header right after the request is sent, not when its reply
	 * arrives.
	 */
	private void onLoad() {
		mLvdata.stopRefresh();
	}

	@Override
	public void onRefresh() {
		mLvdata.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The reset happens inside the delayed runnable, so pageIndex keeps its old value
				// during the two-second wait.
				pageIndex = 1;
				getData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() { // 加载更多
		mLvdata.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageIndex rises before the request is sent, so after the first page it becomes 2
				// and page 2 is requested.
				pageIndex++;

				getData();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 活动禁用/结束
	 * @param ActivityType
	 * @param ID
	 */
	public void activityIsStart(int ActivityType, String ID) {

		// The dialog is shown before the login check, which is why the no-login path dismisses it
		// again.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("ActivityAction.ActivityIsStart",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		try {
			// ID is parsed as a double and truncated, so "15" and "15.0" both send 15; if parsing
			// throws, the raw string is sent instead.
			int activityid = (int) StringUtil.parseDouble(ID);
			paramats.setParameter("activityid",activityid);
		}catch (Exception e){
			paramats.setParameter("activityid",ID);
		}
		// state carries ActivityType to the server unchanged.
		paramats.setParameter("state",ActivityType);
		new ApiCaller2(new ActivityIsStartListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	/**
	 * 删除商品
	 * @param MID
	 * @param PID
	 */
	public void activityProductDelete(String MID,String PID) {
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("ActivityAction.ActivityProductDelete",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		try {
			// MID goes through the same parse and truncation as ID in activityIsStart, falling
			// back to the raw string; PID is always sent as given.
			int mid = (int) StringUtil.parseDouble(MID);
			paramats.setParameter("mid",mid);
		}catch (Exception e){
			paramats.setParameter("mid",MID);
		}
		paramats.setParameter("pid",PID);
		// The same type-to-flag mapping as the list request: 2 for type 0, 1 for type 1.
		if(type==0){
			paramats.setParameter("flag",2);
		}else if(type==1){
			paramats.setParameter("flag",1);
		}
		new ApiCaller2(new ActivityProductDeleteListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	/**
	 * Success toasts the server message and reloads from page 1; the loading dialog is not closed
	 * here but stays up until that reload's reply dismisses the shared loadDialog.
	 */
	class ActivityProductDeleteListener extends DefaultHttpCallback {

		public ActivityProductDeleteListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(),returnValue.Message);

			//获取活动列表
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			// A reply that does not parse into a ReturnValue falls back to the generic
			// server-error text.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(),returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

	/**
	 * Handles the enable/end reply the same way the delete listener does: toast and reload on
	 * success, toast and close the dialog on failure.
	 */
	class ActivityIsStartListener extends DefaultHttpCallback {

		public ActivityIsStartListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(),returnValue.Message);

			//获取活动列表
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(),returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

}
