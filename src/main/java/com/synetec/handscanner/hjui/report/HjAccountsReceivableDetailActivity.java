/*
 * Loads pages of ten detail rows for one party and period from the ERP endpoint into a
 * pull-to-refresh list. onCreate reads the party id and date range from the intent, wires up the
 * list and triggers the first refresh. onRefresh and onLoadMore set pageIndex and call
 * getDetailList, which asks the overridable getParamats for the report request. DetailListListener
 * then either replaces or extends the rows, and steps pageIndex back when a later page fails.
 */
package com.synetec.handscanner.hjui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSalesPurchaseAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应收款明细：一个客户（"customerid"）在 "begindate"~"enddate" 内的单据（单号、已收、总额、剩余），每页 10 条
 */
public class HjAccountsReceivableDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Intent extras, read once in onCreate and sent unchanged with every page request.
	 */
	String customeridStr, begindateStr, enddateStr;
	/**
	 * Backing list shared with the adapter. It is cleared for page 1 and added to for later pages.
	 */
	List<Map<String, Object>> mList = new ArrayList<>();
	HjSalesPurchaseAdapt mAdapt;
	XListView mLvDetail;
	/**
	 * Page number starting at 1. The response handler reads it to choose between replacing and
	 * appending rows.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hj_accounts_detail);
		customeridStr = getIntent().getStringExtra("customerid");
		begindateStr = getIntent().getStringExtra("begindate");
		enddateStr = getIntent().getStringExtra("enddate");
		((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
		findViewById(R.id.rl_back).setOnClickListener(this);
		mLvDetail = (XListView) findViewById(R.id.lv_detail);
		mAdapt = new HjSalesPurchaseAdapt(this, mList);
		mLvDetail.setAdapter(mAdapt);
		mLvDetail.setPullRefreshEnable(true);
		mLvDetail.setPullLoadEnable(true);
		mLvDetail.setXListViewListener(this);
		// Loads page 1 at once, so the screen fills without a pull gesture.
		onRefresh();
	}

	/**
	 * Subclasses override this to reuse the screen under another title.
	 */
	protected String getTitleText() {
		return "应收款明细";
	}

	/** 按客户过滤的应收报表 */
	protected Paramats getParamats() {
		Paramats prt = new Paramats("RePortReceiveDetailList", mUser.rentid);
		prt.setParameter("customerid", customeridStr);
		return prt;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	private void getDetailList() {
		// With no logged-in user, no request is sent and the list keeps whatever it already
		// showed.
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		Paramats prt = getParamats();
		// Identity, token and date range are added on top of the report-specific parameters that
		// getParamats returned.
		prt.setParameter("rentid", mUser.rentid);
		prt.setParameter("chainid", mUser.chainid);
		prt.setParameter("userid", mUser.userid);
		prt.setParameter("usertoken", userToken);
		prt.setParameter("begindate", begindateStr);
		prt.setParameter("enddate", enddateStr);
		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		// Every request asks for 10 rows per page.
		pager.PageSize = 10;
		prt.Pager = pager;
		new ApiCaller2(new DetailListListener(this)).entrace(Constant.getErpUrl(this), prt, this, false);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getDetailList();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; a failed response steps it back, so the same page is
		// requested again next time.
		pageIndex++;
		getDetailList();
	}

	class DetailListListener extends DefaultHttpCallback {
		public DetailListListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Both the refresh and the load-more indicators are stopped, whichever one started the
			// request.
			mLvDetail.stopRefresh();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
			// Page 1 replaces the list and later pages append to it, so a refresh never duplicates
			// rows.
			if (pageIndex == 1) {
				mList.clear();
			}
			if (list != null && list.size() > 0) {
				// setResult receives this page's row count, or -1 when page 1 comes back empty. An
				// empty later page leaves the list as it was.
				mLvDetail.setResult(list.size());
				mList.addAll(list);
			} else if (pageIndex == 1) {
				mLvDetail.setResult(-1);
			}
			mLvDetail.stopLoadMore();
			mAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			mLvDetail.stopRefresh();
			mLvDetail.stopLoadMore();
			if (pageIndex == 1) {
				mList.clear();
				mLvDetail.setResult(-1);
				mAdapt.notifyDataSetChanged();
			} else {
				// Undoes the increment from onLoadMore. For example, a failed page 3 leaves
				// pageIndex at 2, so the next load-more retries page 3.
				pageIndex--;
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message when the body parses; otherwise shows the generic
			// server-error text.
			ToastUtil.showToast(getApplicationContext(), returnValue != null ? returnValue.Message : getString(R.string.server_error));
		}
	}
}
