/*
 * Shows one customer's log records as a paged pull-to-refresh list, filtered by keyword, log type,
 * data source and date range. Each filter control stores its choice in a field and then calls
 * onRefresh, which sets page to 1 and calls loadData; onLoadMore increments page instead. loadData
 * sends every filter field, plus the openId list taken from the previous response, and its
 * callback either replaces mList on page 1 or appends to it before notifying the adapter. The
 * inflated view is kept across onCreateView calls, so setup and the first load run once per
 * fragment instance.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.dialog.MenuBean;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.adapt.TripLogListAdapter;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;
import com.synetec.handscannerupdate.basis.model.bean.WXInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情 出行日志
 */
public class TripLogFragment extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private EditText etInputKeyword;    //输入关键词
	private ImageView ivSearchBtn;    //搜索按钮
	private XListView xLv;

	/**
	 * Read from the "customer_id" argument in initView and sent as customerid on every request.
	 */
	public String customerId;
	/**
	 * 1-based page index sent as Pager.PageIndex, and the response handlers treat page 1 as a
	 * replace rather than an append.
	 */
	public int page = 1;
	private final List<VisitLogsBean> mList = new ArrayList<>();
	private TripLogListAdapter mAdapter;

	private CustomerDetailUpdateActivity mActivity;
	/**
	 * Replaced by the openIddt list of each successful response and serialized to JSON into the
	 * next request.
	 */
	private List<WXInfoBean> openIdList = new ArrayList<>();//微信扫码客户

	private TextView tvRadarTypeBtn;  //日志类型
	private TextView tvDataSourceBtn;  //数据来源
	private TextView tvDateRangeBtn;   //时间范围
	private String keyword = "";
	/**
	 * Set true only by the keyboard search action and cleared in both callbacks.
	 */
	private boolean isLoading = false;
	/**
	 * Start and end of the chosen date range in milliseconds; before any pick both hold the
	 * creation time and seed the picker.
	 */
	private long mLastTime = System.currentTimeMillis();
	private long mLastFinishTime = System.currentTimeMillis();
	/**
	 * Empty until a range is picked, so early requests send empty datestart and dateend.
	 */
	private String startDateStr = "";
	private String endDateStr = "";
	/**
	 * Holds the chosen menu id; the initial empty string matches the id of the first menu entry.
	 */
	private String logtype = "";
	/**
	 * billtype and pageName are filled together from two arrays at the same position.
	 */
	private String billtype = "";
	private String pageName = "";
	private final List<MenuBean> typeList = new ArrayList<>();

	/**
	 * Uses the same "customer_id" key that initView reads back.
	 */
	public static TripLogFragment getInstance(String cusId) {
		TripLogFragment fragment = new TripLogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("customer_id", cusId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity stays null under any other host, and the failure callback checks for that.
		if (activity instanceof CustomerDetailUpdateActivity) {
			mActivity = (CustomerDetailUpdateActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Initialize only on the first call; later calls reuse the view, so the menu entries are
		// not added twice and the first load is not repeated.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_trip_log, container, false);
			initView();
			initData();
			initViewListener();
		} else {
			//因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
			if (view.getParent() != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			}
		}
		return view;
	}

	public void initView(){
		etInputKeyword = (EditText) view.findViewById(com.mj_library.R.id.etInputKeyword);
		ivSearchBtn = (ImageView) view.findViewById(com.mj_library.R.id.ivSearchBtn);
		tvRadarTypeBtn = (TextView) view.findViewById(R.id.tvRadarTypeBtn);
		tvDataSourceBtn = (TextView) view.findViewById(R.id.tvDataSourceBtn);
		tvDateRangeBtn = (TextView) view.findViewById(R.id.tvDateRangeBtn);
		xLv = (XListView) view.findViewById(R.id.xListView);
		if (getArguments() != null) {
			customerId = getArguments().getString("customer_id");
		}
		initListView();
	}

	private void initListView() {
		ComMethodHelper.initXListView(xLv, this, null);
		mAdapter = new TripLogListAdapter(mactivity, mList);
		xLv.setAdapter(mAdapter);
		ComMethodHelper.setEmptyViewByXListView(mactivity, xLv);
	}

	private void initData(){
		// The second value is the menu id that selectType copies into logtype.
		typeList.add(new MenuBean("全部", ""));
		typeList.add(new MenuBean("访问", "1"));
		typeList.add(new MenuBean("名片", "4"));
		typeList.add(new MenuBean("营销小程序", "5"));
		onRefresh();
	}

	private void initViewListener() {
		// If a search for the same text is still running, only the loading dialog is shown again
		// and no request is sent.
		MyTextUtils.setOnEditorActionListener(mactivity, etInputKeyword, keyword -> {
			if (isLoading && keyword.equals(this.keyword)) {
				showLoadDialog();
			} else {
				isLoading = true;
				this.keyword = keyword;
				onRefresh();
			}
		});
		// Keeps keyword in step with typing, so pull-to-refresh and filter changes also use the
		// current text.
		MyTextUtils.onEditTextChangedListener(etInputKeyword, keyword -> this.keyword = keyword);
		ivSearchBtn.setOnClickListener(v -> {
			keyword = MyTextUtils.getEditText(etInputKeyword);
			// An empty box does not trigger a reload from this button.
			if (!TextUtils.isEmpty(keyword)) {
				onRefresh();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvRadarTypeBtn.setOnClickListener(v -> {
			selectType();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvDataSourceBtn.setOnClickListener(v -> {
			selectDataSourceType();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvDateRangeBtn.setOnClickListener(v -> {
			selectDateRange();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	public void loadData(){
		showLoadDialog();
		// Unset filters go out as empty strings rather than being left out.
		Paramats p = new Paramats("LogRecordAction.GetLogsByCustomer", mUser.rentid);
		p.setParameter("xpartsid", mUser.xpartscompanyid);
		p.setParameter("chainid",mUser.chainid);
		p.setParameter("customerid", customerId);
		p.setParameter("content", keyword);
		p.setParameter("logtype", logtype);
		p.setParameter("billtype", billtype);
		p.setParameter("datestart", startDateStr);
		p.setParameter("dateend", endDateStr);
		p.setParameter("openIddt", MyGsonUtils.objectToJson(openIdList));
		p.setParameter("ShardId", mUser.rentid);
		p.setParameter("pagename", pageName);
		p.setParameter("unLogType", "2");

		Pager mPager = new Pager();
		mPager.PageIndex = page;
		mPager.PageSize = 10;
		p.Pager = mPager;

		ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				dismissLoadDialog();
				isLoading = false;
				ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
				// An unparsable response only stops the refresh animation; rows and load-more
				// state are left as they were.
				if(mReturnValue == null){
					xLv.stopRefresh();
					return;
				}
				openIdList = mReturnValue.getPersons("openIddt",WXInfoBean.class);
				List<VisitLogsBean> dataList = mReturnValue.getPersons("dt",VisitLogsBean.class);
				xLv.stopRefresh();
				// Page 1 replaces the list; later pages append.
				if(page == 1) mList.clear();
				if(dataList != null && dataList.size() > 0){
					// setResult gets the row count when rows arrive, -1 for an empty first page
					// and -2 for an empty later page; page 3 returning nothing keeps the earlier
					// rows and passes -2.
					xLv.setResult(dataList.size());
					xLv.stopLoadMore();
					mList.addAll(dataList);
					mAdapter.notifyDataSetChanged();
				}else{
					if (page == 1) {
						xLv.setResult(-1);
						xLv.stopLoadMore();
						mAdapter.notifyDataSetChanged();
					} else {
						xLv.setResult(-2);
						xLv.stopLoadMore();
					}
				}
			}

			@Override
			public void onResponseFailed(String result) {
				dismissLoadDialog();
				isLoading = false;
				// The bottom error tip appears only while the host's pager is at position 2.
				if (mActivity != null && mActivity.getViewPagerCurrentItemPos() == 2) {
					HttpHelper.setHttpResponseFailedBottomTips(result);
				}
				xLv.stopRefresh();
				// A failed first page clears the old rows; a failed later page keeps them.
				if (page == 1) {
					mList.clear();
					mAdapter.notifyDataSetChanged();
					xLv.setResult(-1);
				}
				xLv.stopLoadMore();
			}
		});
		apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", p, mactivity, false);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();

	}

	@Override
	public void onLoadMore() {
		// page stays incremented even when the request fails, since neither callback lowers it.
		page++;
		loadData();
	}

	/**
	 * 选择日志类型
	 */
	private void selectType() {
		// The callback gives the entry's label and id: the label goes on the button, the id into
		// logtype.
		DialogUtil.showMoreMenuPopupw(mActivity, tvRadarTypeBtn, typeList, (name, menuId) -> {
			MyTextUtils.setText(tvRadarTypeBtn, name);
			logtype = menuId;
			onRefresh();
		});
	}

	/**
	 * 选择数据来源
	 */
	private void selectDataSourceType() {
		DialogUtil.showMoreMenuPopupw12(mactivity, tvDataSourceBtn, p -> {
			// The picked position indexes both arrays, giving the billtype value and the name that
			// is shown and sent as pagename.
			billtype = MyConsUtils.ORDER_BILL_TYPE_FLAG_LIST[p];
			pageName = MyConsUtils.ORDER_BILL_TYPE_LIST[p];
			MyTextUtils.setText(tvDataSourceBtn, pageName);
			onRefresh();
		});
	}

	/**
	 * 日期范围
	 */
	private void selectDateRange(){
	DateScrollerDialog dateScrollerDialog = new DateScrollerDialog.Builder()
		.setType(Type.YEAR_MONTH_DAY)
		.setTitleStringId("请选择日期")
		.setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 3600 * 1000)
		.setMaxMilliseconds(System.currentTimeMillis() + 100L * 365 * 24 * 3600 * 1000)
		.setCurMilliseconds(mLastTime, mLastFinishTime)
		.setCallback((picker, mLastTime,mLastFinishTime) -> {
			// The lambda parameters reuse the field names, so this. is needed to store them.
			this.mLastTime = mLastTime;
			this.mLastFinishTime = mLastFinishTime;
			// Both ends are formatted to strings that loadData sends as datestart and dateend.
			startDateStr = DateScrollerDialog.getDateToString(mLastTime);
			endDateStr = DateScrollerDialog.getDateToString(mLastFinishTime);
			MyLogUtils.d(startDateStr + "-" + endDateStr);
			onRefresh();
		})
		.build();
		if (!dateScrollerDialog.isAdded()) {
			dateScrollerDialog.show(getChildFragmentManager(), "year_month_day");
		}
	}

}
