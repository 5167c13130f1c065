/*
 * Loads order rows page by page from the ERP action OrderManageAction.GetCloseOrderList into a
 * pull-to-refresh list, and opens a detail screen for a tapped row. Refresh, load-more, the retry
 * panel, a new keyword and new search filters all lead to GetCloseOrderList. It builds the request
 * from the logged-in user, keyStr, the filter map and pageIndex. The nested callback then fills or
 * clears the shared mList behind the adapter and dismisses any loading dialog. The host activity
 * captured in onAttach serves as the context for the adapter, intents, dialogs and requests.
 */
package com.synetec.handscannerupdate.market;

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

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.SalesReturnDetail;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayCloseFragment2 extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {

	List<Map<String, Object>> mList;
	CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
	private android.app.Activity mActivity;
	/**
	 * Set only when the host is a LianMengOrderActivity2; otherwise it stays null.
	 */
	LianMengOrderActivity2 mLianMengOrderActivity2;
	XListView mlvClose;
	/**
	 * One-based page number: page 1 replaces the list on success, and higher pages append to it.
	 */
	int pageIndex = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		if (activity instanceof LianMengOrderActivity2) {
			mLianMengOrderActivity2 = (LianMengOrderActivity2) activity;
		}
	}

	/**
	 * Sent as the keywords parameter; it starts empty and is changed only through setKeyRefresh.
	 */
	String keyStr = "";
	ArrayList<DynamicControlModle> dynamicModles;
	/**
	 * Saved filters keyed by an integer; each value is matched to a dynamic control whose name
	 * equals its pag field.
	 */
	Map<Integer, SaveSearchModel> map;

	/**
	 * Both values are kept even when mp is null, but only a non-null map triggers a refresh; a
	 * null map just drops the filters from the next request.
	 */
	public void setKeyModle(ArrayList<DynamicControlModle> dynamicModles, Map<Integer, SaveSearchModel> mp) {
		this.dynamicModles = dynamicModles;
		this.map = mp;
		if (mp != null) {
			onRefresh();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_close, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		rlFirstLoad = view.findViewById(R.id.first_load);
		rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		mList = new ArrayList<>();
		// The adapter holds the same mList instance, so later clear and addAll calls show up after
		// notifyDataSetChanged.
		mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mLianMengOrderActivity2, mList);
		mCarrientOutFragmentAdapt.setType(6);
		mlvClose = (XListView) view.findViewById(R.id.lv_close);
		mlvClose.setAdapter(mCarrientOutFragmentAdapt);
		mlvClose.setOnItemClickListener(this);
		mlvClose.setXListViewListener(this);
		mlvClose.setPullRefreshEnable(true);
		mlvClose.setPullLoadEnable(true);
		// The first page is requested as soon as the view is built, after the same two-second
		// delay as a manual refresh.
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of mList, so position 1 maps to mList's first row.
		Map<String, Object> map = mList.get(position - 1);
		String docType = StringUtil.getMapValue(map, "doctype");
		// A doctype of RR in any letter case opens the sales-return screen with only the id; any
		// other value, including empty, opens the order detail screen with both doctype and id.
		if (!StringUtil.isEmpty(docType) && StringUtil.isSame(docType.toUpperCase(), "RR")) {
			Intent intent1 = new Intent(mLianMengOrderActivity2, SalesReturnDetail.class);
			intent1.putExtra("id", StringUtil.getMapValue(map, "id"));
			startActivity(intent1);
		} else {
			Intent intent = new Intent(mLianMengOrderActivity2, PayOrderDetailCartActivity2.class);
			intent.putExtra("doctype", docType);
			intent.putExtra("id", StringUtil.getMapValue(map, "id"));
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void GetCloseOrderList() {

		// When offline, no request is sent; the retry panel is shown so the user can tap rl_click
		// to try again.
		if (!ConnectivityUtil.isOnline(mLianMengOrderActivity2)) {
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}

		// Without a logged-in user, the loading dialog is closed and a toast is shown instead of a
		// request.
		if (mUser == null) {
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			ToastUtil.showToast(mLianMengOrderActivity2, getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("OrderManageAction.GetCloseOrderList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("userId", mUser.userid);
		paramats.setParameter("keywords", keyStr);
		paramats.setParameter("is_league", "1");//联盟标记

		// The extra tag and vendor id are added only when the host activity was started with an
		// isSerViceProd extra.
		if (mActivity.getIntent().hasExtra("isSerViceProd")) {
			paramats.setParameter("tag", "1");
			paramats.setParameter("vendorXpartsId", mUser.xpartscompanyid);
		}


		// Each saved entry is checked against every control. A control whose name equals the
		// entry's pag adds parameters by its SubZero'd type. Types 0 and 1 send nameStr, and type
		// 2 sends keyStr, under the control's name. Type 3 sends two parameters named by its
		// SuggestModel text and key. Types 4 and 5 send begin_ and end_ ranges. For example, a
		// type 4 control named date yields begin_date and end_date. Other types add nothing.
		if (map != null) {
			for (java.util.Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
				for (int i = 0; i < dynamicModles.size(); i++) {
					if (("1").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter((dynamicModles.get(i).getName()), entry.getValue().nameStr);
						}
					} else if (("2").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter((dynamicModles.get(i).getName()), entry.getValue().keyStr);
						}
					} else if (("3").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter((dynamicModles.get(i).SuggestModel.getText()), entry.getValue().nameStr);
							paramats.setParameter((dynamicModles.get(i).SuggestModel.getKey()), entry.getValue().keyStr);
						}
					} else if (("4").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {

						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter(("begin_" + dynamicModles.get(i).getName()), entry.getValue().startimeStr);
							paramats.setParameter(("end_" + dynamicModles.get(i).getName()), entry.getValue().endtimeStr);
						}
					} else if (("0").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
						if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
							paramats.setParameter((dynamicModles.get(i).getName()), entry.getValue().nameStr);
						}
					} else if (("5").equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType())) && entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
						paramats.setParameter(("begin_" + dynamicModles.get(i).getName()), entry.getValue().startJianQu);
						paramats.setParameter(("end_" + dynamicModles.get(i).getName()), entry.getValue().endJianQu);
					}
				}


			}
		}


		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		// The page size is fixed at 10 rows.
		pager.PageSize = 10;
		paramats.Pager = pager;
		new ApiCaller2(new GetCloseOrderListener(mLianMengOrderActivity2)).entrace(Constant.getErpUrl(mLianMengOrderActivity2), paramats, mLianMengOrderActivity2, false);
	}

	/**
	 * Only the pull-down indicator is stopped here; the load-more indicator is stopped in the
	 * response callback.
	 */
	private void onLoad() {
		mlvClose.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The reset to page 1 happens inside the delayed task, so a later success replaces the
		// list. onLoad runs right after the request is sent, not when the reply arrives.
		mlvClose.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex = 1;
				GetCloseOrderList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mlvClose.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page advances before the request and steps back if the request fails.
				pageIndex++;
				GetCloseOrderList();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Created only by setKeyRefresh; the offline and no-user paths and both callbacks dismiss it
	 * while the activity is not finishing.
	 */
	Dialog mLoadDial;

	public void setKeyRefresh(String keyStr) {
		// Repeating the current keyword does nothing. A new keyword shows a loading dialog and
		// reloads from page 1.
		if (StringUtil.isSame(this.keyStr, keyStr)) {
			return;
		} else {
			this.keyStr = keyStr;
			mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.show();
			}
			onRefresh();
		}
	}

	RelativeLayout rlFirstLoad;
	RelativeLayout rlLoad;
	RelativeLayout rlClick;

	@Override
	public void onClick(View view) {
		// Tapping the retry panel swaps it for the loading panel and starts a fresh page-1
		// request.
		if (view.getId() == R.id.rl_click) {
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	class GetCloseOrderListener extends DefaultHttpCallback {

		public GetCloseOrderListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The first-load panel is hidden after any reply, success or failure.
			rlFirstLoad.setVisibility(View.GONE);
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			ReturnValue rValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Rows are read from the data table named table in the parsed reply.
			List<Map<String, Object>> list = rValue.getDataTableFieldValue("table");
			// The list's result and load-more state follow the rows that came back, an empty page
			// included.
			mlvClose.setResult(list.size());
			mlvClose.stopLoadMore();
			if (pageIndex == 1) {
				mList.clear();
			}
			mList.addAll(list);
			mCarrientOutFragmentAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			// A failed first page empties the list. A failed later page steps pageIndex back, so
			// the next load-more asks for the same page again.
			if (pageIndex == 1) {
				mList.clear();
				mCarrientOutFragmentAdapt.notifyDataSetChanged();
			} else {
				pageIndex--;
			}
			// setResult gets -2 when rows are still shown and -1 when the list is empty.
			if (mList != null && mList.size() > 0) {
				mlvClose.setResult(-2);
			} else {
				mlvClose.setResult(-1);
			}
			mlvClose.stopLoadMore();
		}
	}
}
