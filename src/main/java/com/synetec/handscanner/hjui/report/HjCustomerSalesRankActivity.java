/*
 * Shows a paged, filterable customer sales ranking report with its totals. Filters such as the
 * date range, customer, area, route and salesman are kept in String fields and edited in a search
 * popup, whose pickers write the chosen ids and names back to those fields. The search button,
 * pull-to-refresh and load-more all go through a delayed runnable that sets pageIndex and calls
 * getReportCustRankSearch, which packs the filters and paging into one request. The inner
 * ReportSaleDetailListener merges the returned rows into mList, which the adapter shares, and
 * fills the four total views. Tapping a row opens a detail screen with that row's map.
 */
package com.synetec.handscanner.hjui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjCustomerSalesRankDetaiAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

//客户销售排行榜
public class HjCustomerSalesRankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	XListView mlvCustomSalesRank;
	RelativeLayout rlAddAccessoriesSearch, rlFirstLoad, rlClick, rlLoad;
	/**
	 * The adapter holds this same list object, so it is always cleared or appended in place and
	 * then followed by notifyDataSetChanged, never replaced.
	 */
	List<Map<String, Object>> mList;
	HjCustomerSalesRankDetaiAdapt mHjCustomerSalesRankDetaiAdapt;
	/**
	 * The popup views (customer, dates, area, clerk, route) are rebound every time showPopuWindow
	 * inflates a new popup; the four total views are bound once in initView.
	 */
	TextView mTvCustom, mTvBeginDate, mTvEndDate, mTvArea, mTvClerk, mTvTotalNumberBill, mTvTotalAmount,
			mTvTotalCost, mTvGrossProfit, mtvRoute;
	View mViewHuise;
	/**
	 * Filter state sent with every request; it outlives the popup, so reopening the search shows
	 * the last choices again.
	 */
	String customeridStr, areaidStr, clerakIdstr, arearNameStr, usernameStr, customNameStr, routeidStr;
	String begindateStr, enddateStr, orderbyStr, routeNameStr;
	/**
	 * pageIndex is 1-based: refresh resets it to 1, load-more adds one, and a failed later page
	 * takes it back by one.
	 */
	int pageIndex = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hj_customer_sales_rank);
		initView();
		// The first load goes through onRefresh, so it starts after the same 2-second delay with
		// pageIndex 1.
		onRefresh();
	}

	/**
	 * 加载数据参数
	 */
	protected void getReportCustRankSearch() {
		// Offline: hide the spinner panel and show the tap-to-retry panel, whose click calls
		// onRefresh again.
		if (!ConnectivityUtil.isOnline(this)) {
			dismissLoadDialog();
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();// 销毁dialog
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// Empty filters are sent exactly as stored, whether null or an empty string.
		Paramats paramats = new Paramats("ReportCustRankSearch", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("begindate", begindateStr);// 开始日期
		paramats.setParameter("enddate", enddateStr);// 结束日期
		paramats.setParameter("areaid", areaidStr);// 区域
		paramats.setParameter("customerid", customeridStr);// 客户ID
		paramats.setParameter("routeid", routeidStr);//路线ID
		paramats.setParameter("salesmanid", clerakIdstr);// 业务员ID
		paramats.setParameter("orderby", orderbyStr);// 排序
		// For example, pageIndex 3 with pageSize 10 asks for the third block of ten rows.
		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		pager.PageSize = pageSize;
		paramats.Pager = pager;
		// The listener reads pageIndex when the reply arrives to decide whether to replace or
		// append rows.
		new ApiCaller2(new ReportSaleDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}

	private void initView() {
		//默认开始时间结束时间为当前月份的1号到今天
		Calendar ca = Calendar.getInstance();
		String Year = ca.get(Calendar.YEAR) + "";// 得到年
		String Month = ca.get(Calendar.MONTH) + 1 + "";// 得到月，因为从0开始的，所以要加1
		String Day = ca.get(Calendar.DAY_OF_MONTH) + "";// 得到天
		begindateStr = Year + "-" + Month + "-" + "1";
		enddateStr = Year + "-" + Month + "-" + Day;
		mTvTotalNumberBill = (TextView) findViewById(R.id.tv_total_number_bill);
		mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
		mTvTotalCost = (TextView) findViewById(R.id.tv_total_cost);
		mTvGrossProfit = (TextView) findViewById(R.id.tv_gross_profit);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		// Both panels are looked up inside the first-load container; the offline check and the
		// retry click swap their visibility.
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);// 重新加载
		mViewHuise = findViewById(R.id.view_huse);// 灰色背景布局
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("客户销售排行");
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);// 搜索信息
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
		// right() closes the screen and left() opens the search popup, matching the back and
		// search buttons.
		setScrollerListener(new ScrollerListener() {
			@Override
			public void right() {
				finish();
			}

			@Override
			public void left() {
				showPopuWindow(rlAddAccessoriesSearch);
			}
		});
		mlvCustomSalesRank = (XListView) findViewById(R.id.lv_custom_sales_rank);
		// The list hands each touch to mDetector, and a true return consumes the event, so the
		// list itself does not see it.
		mlvCustomSalesRank.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return mDetector.onTouchEvent(event);
			}
		});

		mList = new ArrayList<>();
		mHjCustomerSalesRankDetaiAdapt = new HjCustomerSalesRankDetaiAdapt(this, mList);
		mlvCustomSalesRank.setAdapter(mHjCustomerSalesRankDetaiAdapt);
		// Both gestures call back into onRefresh and onLoadMore through the listener set below.
		mlvCustomSalesRank.setPullRefreshEnable(true);
		mlvCustomSalesRank.setPullLoadEnable(true);
		mlvCustomSalesRank.setXListViewListener(this);
		mlvCustomSalesRank.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The popup's filter views also register this activity, so their ids arrive here too,
		// along with back, search and retry.
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(view);
			break;
		case R.id.rl_click:// 重新加载
			// Switch back to the spinner before reloading so the retry panel cannot be tapped
			// twice.
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		case R.id.tv_custom:// 客户选择
			showCustomDialog(0, customNameStr, 0, new HandleFullDialogItemClickEvent() {

				@Override
				public void setValue(String locationStr2) {

				}

				@Override
				public void noValueListenener() {
					// An empty choice clears both name and id, so the next search drops the
					// customer filter.
					customNameStr = "";
					mTvCustom.setText("");
					customeridStr = "";
				}

				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> dic = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(dic.get("myname"))) {
						customNameStr = dic.get("myname").toString();
						mTvCustom.setText(customNameStr);
					}
					if (!StringUtil.isEmpty(dic.get("customerid"))) {
						// The id is parsed as a double and cast to int, dropping any fraction, so
						// a value such as 12.0 is sent as 12.
						customeridStr = (int) StringUtil.parseDouble(dic.get("customerid").toString()) + "";
					}
				}
			});
			break;
		case R.id.tv_begin_date:// 开始日期
			showDateDialog(1);
			break;
		case R.id.tv_end_date:// 结束日期
			showDateDialog(0);
			break;
		case R.id.tv_area:// 区域
			showPublicDialog(3, 6, "", "", this, new HandleDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null && !isFinishing()) {
						mPublicDialog.dismiss();
					}
					// When the row has no id the previous areaidStr is kept, even if the shown
					// name changes.
					Map<String, Object> map = mPublicList.get(posiontion);
					if (!StringUtil.isEmpty(map.get("id"))) {
						areaidStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
					}
					if (!StringUtil.isEmpty(map.get("name"))) {
						arearNameStr = map.get("name").toString();
						mTvArea.setText(arearNameStr);
					}
				}
			});
			break;
		case R.id.tv_route://路线
			showPublicDialog(0, 6, "", "", this, new HandleDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null && !isFinishing()) {
						mPublicDialog.dismiss();
					}
					Map<String, Object> map = mPublicList.get(posiontion);
					if (!StringUtil.isEmpty(map.get("id"))) {
						routeidStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
						// A route id of 0 is stored as an empty string, so the request carries no
						// route filter for that choice.
						if(StringUtil.isSame(routeidStr,"0")){
							routeidStr="";
						}
					}
					if (!StringUtil.isEmpty(map.get("name"))) {
						routeNameStr = map.get("name").toString();
						mtvRoute.setText(routeNameStr);
					}
				}
			});
			break;
		case R.id.tv_clerk:// 业务员
			showPublicDialog(4, 6, "", "", this, new HandleDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null && !isFinishing()) {
						mPublicDialog.dismiss();
					}
					Map<String, Object> map = mPublicList.get(posiontion);
					// Salesman rows use the keys userid and username rather than id and name.
					if (!StringUtil.isEmpty(map.get("userid"))) {
						clerakIdstr = (int) StringUtil.parseDouble(map.get("userid").toString()) + "";
					}
					if (!StringUtil.isEmpty(map.get("username"))) {
						usernameStr = map.get("username").toString();
						mTvClerk.setText(usernameStr);
					}
				}
			});
			break;
		}
		// Tracking runs for every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 设置开始时间和结束时间
	 * 
	 * @param isBeginOrEnd 1为开始时间，0为结束时间
	 */
	private void showDateDialog(final int isBeginOrEnd) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dataPicker);
		// The picker always opens on today, whatever date the field currently holds.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker.updateDate(year, month, day);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置日期").setView(view).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = datePicker.getYear();
						int day = datePicker.getDayOfMonth();
						// DatePicker months are zero-based, hence the +1; the result is unpadded,
						// for example 2 and 7 become -2-7.
						int month = datePicker.getMonth() + 1;
						// Only OK writes the date; cancel leaves it as it was, and no search
						// starts until the search button is pressed.
						if (isBeginOrEnd == 1) {// 开始时间
							begindateStr = year + "-" + month + "-" + day;
							mTvBeginDate.setText(begindateStr);
						} else if (isBeginOrEnd == 0) {// 结束时间
							enddateStr = year + "-" + month + "-" + day;
							mTvEndDate.setText(enddateStr);
						}
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}).show();
	}

	// 弹出搜索框
	private void showPopuWindow(View view) {
		// Each call inflates a fresh popup and points the filter fields at its views, then refills
		// them from the stored strings.
		View contentView = getLayoutInflater().inflate(R.layout.ppw_customer_sales_ranking_search_info, null);
		View viewHuse = contentView.findViewById(R.id.view_huise);
		// The grey overlay is shown while the popup is open and hidden again by the dismiss
		// listener below.
		if (mViewHuise.getVisibility() == View.GONE) {
			mViewHuise.setVisibility(View.VISIBLE);
		}
		final Button btnSearch = (Button) contentView.findViewById(R.id.bn_search);
		mTvCustom = (TextView) contentView.findViewById(R.id.tv_custom);
		mTvCustom.setText(customNameStr);
		mTvCustom.setOnClickListener(this);// 客户选择
		mtvRoute = (TextView) contentView.findViewById(R.id.tv_route);
		mtvRoute.setText(routeNameStr);
		mtvRoute.setOnClickListener(this);
		mTvArea = (TextView) contentView.findViewById(R.id.tv_area);
		mTvArea.setText(arearNameStr);
		mTvArea.setOnClickListener(this);// 区域
		mTvClerk = (TextView) contentView.findViewById(R.id.tv_clerk);
		mTvClerk.setText(usernameStr);
		mTvClerk.setOnClickListener(this);// 业务员
		mTvBeginDate = (TextView) contentView.findViewById(R.id.tv_begin_date);
		mTvBeginDate.setOnClickListener(this);
		mTvBeginDate.setText(begindateStr);
		mTvEndDate = (TextView) contentView.findViewById(R.id.tv_end_date);
		mTvEndDate.setOnClickListener(this);
		mTvEndDate.setText(enddateStr);
		/* 获得屏幕的宽 */
		int screenWidth = CommonUtil.getScreenWidth(this);
		// The popup spans the full screen width and the parent height, dropped below the anchor
		// view.
		final PopupWindow mPw = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		mPw.setOutsideTouchable(true);// 设置是否点击PopupWindow外退出PopupWindow
		// Focusable plus outside-touchable, together with the transparent background below, lets
		// touches outside the popup close it.
		mPw.setFocusable(true);
		// 设置popupwindow的动画效果
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		mPw.setBackgroundDrawable(new ColorDrawable(0));
		mPw.showAsDropDown(view, 0, 0);
		// Tapping the popup's own grey area also closes it.
		viewHuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPw.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mViewHuise.getVisibility() == View.VISIBLE) {
					mViewHuise.setVisibility(View.GONE);
				}
			}
		});
		// 根据条件。搜索
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog is shown before the popup closes; only the response listener
				// dismisses it, after the 2-second delay and the request.
				loadDialog = DialogUtil.createLoadingDialog(HjCustomerSalesRankActivity.this, getString(R.string.wait));
				if (loadDialog != null && !HjCustomerSalesRankActivity.this.isFinishing()) {
					loadDialog.show();
				}
				mPw.dismiss();
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HjCustomerSalesRankDetailActivity.class);
		// Row positions are one ahead of mList indices, so row 1 maps to mList index 0.
		Map<String, Object> map = mList.get(position - 1);
		if (map != null) {
			// The row map is wrapped in SerializableMap so it can travel as the Intent extra
			// currentMap.
			SerializableMap mapSer = new SerializableMap();
			mapSer.setMap(map);
			intent.putExtra("currentMap", mapSer);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Stops only the pull-to-refresh header; the load-more footer is stopped in the response
	 * listener.
	 */
	private void onLoad() {
		mlvCustomSalesRank.stopRefresh();
	}

	// 刷新
	@Override
	public void onRefresh() {
		// After 2000 ms the page resets to 1 and the request is sent; stopRefresh runs at once,
		// before any reply.
		mlvCustomSalesRank.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getReportCustRankSearch();
				onLoad();
			}
		}, 2000);
	}

	// 加载
	@Override
	public void onLoadMore() {
		mlvCustomSalesRank.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The increment comes before the request, so a failed reply must undo it;
				// onResponseFailed does that.
				pageIndex++;
				getReportCustRankSearch();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Callback for the ranking request; both outcomes dismiss the loading dialog and hide the
	 * first-load container.
	 */
	private class ReportSaleDetailListener extends DefaultHttpCallback {
		public ReportSaleDetailListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();// 销毁dialog
			}
			// table holds the page rows and totaltable holds the summary row for the whole query.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
			List<Map<String, Object>> listTotal = returnValue.getDataTableFieldValue("totaltable");
			// A page with rows replaces the list when it is page 1 and appends otherwise;
			// setResult receives the row count, such as 10 for a full page or 4 for a short last
			// one.
			if (list.size() > 0) {// 有数据
				if (pageIndex == 1) {// 为第一页的话，清除原来的数据
					mList.clear();
				}
				mlvCustomSalesRank.setResult(list.size());// 设置上拉加载
				mlvCustomSalesRank.stopLoadMore();// 停止上拉加载
				mList.addAll(list);
				mHjCustomerSalesRankDetaiAdapt.notifyDataSetChanged();
			} else {
				// An empty first page clears the list and passes -1; an empty later page passes 0
				// and keeps the rows already shown.
				if (pageIndex == 1) {// 为第一页的话，清除原来的数据
					mList.clear();
					mHjCustomerSalesRankDetaiAdapt.notifyDataSetChanged();
					mlvCustomSalesRank.setResult(-1);
					mlvCustomSalesRank.stopLoadMore();// 停止加载
				} else {
					mlvCustomSalesRank.setResult(list.size());
					mlvCustomSalesRank.stopLoadMore();// 停止加载
				}
			}
			// Only the first summary row is read; each total changes only when its key holds a
			// value, otherwise the view keeps its old text, and a missing or empty totaltable
			// resets all four to 0.
			if (listTotal != null && listTotal.size() > 0) {
				Map<String, Object> map = listTotal.get(0);
				if (!StringUtil.isEmpty(map.get("tcnt"))) {// 单据数量
					String value = map.get("tcnt").toString();
					if (StringUtil.isEmpty(value)) {
						mTvTotalNumberBill.setText("0");
					} else {
						mTvTotalNumberBill.setText(value);
					}
				}
				if (!StringUtil.isEmpty(map.get("tamt"))) {// 金额
					String value = map.get("tamt").toString();
					if (StringUtil.isEmpty(value)) {
						mTvTotalAmount.setText("0");
					} else {
						mTvTotalAmount.setText(value);
					}
				}
				if (!StringUtil.isEmpty(map.get("tcost"))) {// 成本
					String value = map.get("tcost").toString();
					if (StringUtil.isEmpty(value)) {
						mTvTotalCost.setText("0");
					} else {
						mTvTotalCost.setText(value);
					}
				}
				if (!StringUtil.isEmpty(map.get("tprofit"))) {// 毛利
					String value = map.get("tprofit").toString();
					if (StringUtil.isEmpty(value)) {
						mTvTotalCost.setText("0");
					} else {
						mTvGrossProfit.setText(value);
					}
				}
			} else {
				mTvTotalNumberBill.setText("0");
				mTvTotalAmount.setText("0");
				mTvTotalCost.setText("0");
				mTvGrossProfit.setText("0");
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// The server's Message is shown when the reply parses, otherwise the generic server
			// error.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();// 销毁dialog
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			// A failed first page empties the list and shows ￥0 totals; a failed later page steps
			// pageIndex back, so a failure on page 3 makes the next load-more ask for page 3
			// again.
			if (pageIndex == 1) {// 为第一页的话，清除原来的数据
				mList.clear();
				mHjCustomerSalesRankDetaiAdapt.notifyDataSetChanged();
				mlvCustomSalesRank.setResult(-1);
				mTvTotalNumberBill.setText("￥0");
				mTvTotalAmount.setText("￥0");
				mTvTotalCost.setText("￥0");
				mTvGrossProfit.setText("￥0");
			} else {
				pageIndex--;
			}
			mlvCustomSalesRank.stopLoadMore();// 停止加载
		}
	}
}
