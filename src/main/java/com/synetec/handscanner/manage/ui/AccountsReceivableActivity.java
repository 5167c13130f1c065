/*
 * Shows a paged accounts-receivable list fetched from the ERP endpoint. Pull-to-refresh and
 * load-more each post a delayed task that sets pageIndex and calls getRePortReceiveDetailList. Its
 * callback either replaces the list (page 1) or appends to it. An empty or failed later page rolls
 * pageIndex back, so the same page is requested next time. A first-load overlay holds a loading
 * view and a tap-to-retry view; the retry view appears when offline, and tapping it restarts the
 * refresh.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.AccountsReceivableListAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AccountsReceivableActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	RelativeLayout rlLoad, rlClick, rlFirstLoad;
	PopupWindow mDatePopupWindow;
	ImageView mIvPull;
	TextView mTvBeginDate, mTvEndDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounts_receivablet);
		initView();
	}

	private void initView() {
		final Calendar c = Calendar.getInstance();
		String year = c.get(Calendar.YEAR) + "";
		// Calendar months are zero-based, hence the +1. Month and day are not zero-padded, so a
		// zero-based month 2 becomes "3" in the enddate string.
		String month_of_year = (c.get(Calendar.MONTH) + 1) + "";
		String day_of_month = c.get(Calendar.DAY_OF_MONTH) + "";
		// The query range starts at the Unix epoch and ends today.
		begindateStr = "1970-01-01";
		enddateStr = year + "-" + month_of_year + "-" + day_of_month;
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		// rlClick is the tap-to-retry view inside the first-load overlay; see onClick.
		rlClick.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("应收账款");
		findViewById(R.id.rl_back).setOnClickListener(this);
		lvOrders = (XListView) findViewById(R.id.lv_accounts_receivable);
		mList = new ArrayList<Map<String, Object>>();
		mAccountsReceivableListAdapt = new AccountsReceivableListAdapt(this,
				mList);
		lvOrders.setAdapter(mAccountsReceivableListAdapt);
		lvOrders.setPullRefreshEnable(true);
		lvOrders.setPullLoadEnable(true);
		lvOrders.setXListViewListener(this);
		// Starts the first load, which fires after the two-second delay in onRefresh.
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_click:
			// Swap retry for loading before refreshing; if the device is still offline,
			// getRePortReceiveDetailList swaps them back.
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * One-based page number shared by onRefresh, onLoadMore and both response handlers. Load-more
	 * advances it before the request, and the offline, empty and failed paths step it back.
	 */
	int pageIndex = 1;// 第几页
	String begindateStr;
	String enddateStr;

	/**
	 * Sends the request for the current pageIndex. Callers must set pageIndex first. When offline
	 * it swaps the loading view for the tap-to-retry view, stops load-more and sends nothing.
	 */
	protected void getRePortReceiveDetailList() {
		if (!ConnectivityUtil.isOnline(this)) {
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			// Undo the increment from onLoadMore so the next attempt asks for the same page; page
			// 1 is never decremented.
			if (pageIndex > 1) {
				pageIndex--;
			}
			lvOrders.stopLoadMore();
			return;
		}
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		
		Paramats paramats = new Paramats("RePortReceiveDetailList",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);

		paramats.setParameter("begindate", begindateStr);
		paramats.setParameter("enddate", enddateStr);
		paramats.setParameter("customerid", "");
		paramats.setParameter("orderby", "1");// 排序
		paramats.setParameter("areaid", "");// 所属区域 areaid
		paramats.setParameter("routeid", "");// 线路 routeid
		Pager mPager = new Pager();
		mPager.PageIndex = pageIndex;
		// Page size is fixed at ten rows per request.
		mPager.PageSize = 10;
		paramats.Pager = mPager;
		ApiCaller2 api = new ApiCaller2(
				new RePortNOReceiveAbleListener(this));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class RePortNOReceiveAbleListener extends DefaultHttpCallback {

		public RePortNOReceiveAbleListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Any successful response, empty or not, hides the first-load overlay.
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue retrunV = GsonUtil
					.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = retrunV
					.getDataTableFieldValue("table");
			// On page 1 an empty result clears the list and passes -1 to setResult. On a later
			// page pageIndex steps back, so a load-more from 3 to 4 that returns nothing leaves
			// pageIndex at 3.
			if (list == null || list.size() <= 0) {
				if (pageIndex == 1) {
					mList.clear();
					mAccountsReceivableListAdapt.notifyDataSetChanged();
					lvOrders.setResult(-1);
				} else {
					pageIndex--;
				}
				lvOrders.stopLoadMore();
			} else {
				// Page 1 comes from a refresh, so old rows are dropped before the new ones are
				// added; later pages are appended.
				if (pageIndex == 1) {
					mList.clear();
				}
				lvOrders.setResult(list.size());
				lvOrders.stopLoadMore();
				mList.addAll(list);
				mAccountsReceivableListAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);

			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			// Same page rollback as for an empty response.
			if (pageIndex == 1) {
				mList.clear();
				mAccountsReceivableListAdapt.notifyDataSetChanged();
				lvOrders.setResult(-1);
			} else {
				pageIndex--;
			}
			lvOrders.stopLoadMore();
		}

	}

	XListView lvOrders;
	List<Map<String, Object>> mList;
	AccountsReceivableListAdapt mAccountsReceivableListAdapt;

	private void onLoad() {
		lvOrders.stopRefresh();
	}

	public void onRefresh() {
		// Runs after two seconds and resets pageIndex inside the task. onLoad stops the refresh
		// indicator right after the request is sent, not when the response arrives.
		lvOrders.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getRePortReceiveDetailList();
				onLoad();
			}
		}, 2000);
	}

	public void onLoadMore() {
		lvOrders.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advanced before the request; the offline, empty and failed paths decrement it
				// again.
				pageIndex++;
				getRePortReceiveDetailList();
				onLoad();
			}
		}, 2000);
	}
}
