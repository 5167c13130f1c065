/*
 * Shows statistics on shared WeChat notifications for a chosen date range, grouped by one of three
 * types picked from a popup menu. The tabs and the date picker set beginDate and endDate, the menu
 * sets groupByType, and each change calls refreshData, which resets page to 1 and calls loadData.
 * loadData builds the request with ApiRequestUtils and posts it through ApiCaller2.
 * GetDataListener then fills the header totals and rebuilds one of two RecyclerViews.
 * Pull-to-refresh and load-more use the same page field, which a failed later-page request steps
 * back by one.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.ImgTabLayout;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisBodyBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisBodyHeaderBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyHeaderBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustListBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisHeaderBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微信通知统计
 */
public class WXNotificationStatisticsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled by WXNotificationStatisticsActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate; null before that and after unbind.
     */
    @BindView(R.id.tabLayout)
    ImgTabLayout tabLayout;
    @BindView(R.id.tvStatisticsTypeBtn)
    TextView tvStatisticsTypeBtn;
    @BindView(R.id.tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.ivArrowIcon)
    ImageView ivArrowIcon;
    @BindView(R.id.tvTotalIssuedOrders)
    TextView tvTotalIssuedOrders;
    @BindView(R.id.tvTotalViews)
    TextView tvTotalViews;
    @BindView(R.id.rvCommon)
    RecyclerView rvCommon;
    @BindView(R.id.rvCustomer)
    RecyclerView rvCustomer;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced in initView by a fixed-size list built from
     * MyConsUtils.TAB_WX_NOTIFY_STATISTICS_LIST, so it must not be added to afterwards.
     */
    private List<CharSequence> tabTitleList = new ArrayList<>();
    private String tabType = "";

    /**
     * Assigned the same object as commonDataList after each successful response, so both names
     * then refer to one list.
     */
    private List<WXNotifyStatisListBean> mCommonDataList = new ArrayList<>();
    /**
     * Working list rebuilt from scratch on every successful response for the common grouping;
     * cleared first so old groups never mix with new ones.
     */
    private List<WXNotifyStatisListBean> commonDataList = new ArrayList<>();
    private WXNotifyStatiAdapter mAdapter;

    private List<WXNotifyStatisCustListBean> mCustomerDataList = new ArrayList<>();
    private List<WXNotifyStatisCustListBean> customerDataList = new ArrayList<>();
    private WXNotifyStatiByCustomerAdapter mCustomerAdapter;
    /**
     * One-based page number sent with every request; reset to 1 by refresh, raised by load-more,
     * lowered again when a later page fails.
     */
    private int page = 1;

    private boolean isRotateArrow = true;

    private String beginDate = "";
    private String endDate = "";

    /**
     * Compared with entries 0 to 2 of WX_NOTIFY_STATISTICS_TYPE_LIST to pick the endpoint and the
     * list to show; any other value falls through to the default endpoint and the common list.
     */
    private String groupByType = "1"; // 选择的类型
    /**
     * Start of the last custom range, passed back to the date picker so it reopens on that range;
     * starts at the current time.
     */
    private long mLastTime = System.currentTimeMillis();  // 上次选择时间戳
    private long mLastFinishTime = System.currentTimeMillis();  // 上次选择的结束时间戳

    /**
     * Ignores the arguments passed in and always asks the base class for a transparent navigation
     * bar, an opaque status bar and no bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isTransparentNavigation, boolean isTransparentStatus, View barView) {
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_notification_statistics);
        // Binding must come before initView, because the methods below use the bound views
        // straight away.
        ButterKnife.bind(this);

        initView();
        // Runs after initView because setTabData reads tabTitleList, which initView fills.
        initViewListener();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, this.getString(R.string.wx_notify_statistics), "", null);

        // 标签
        tabTitleList = Arrays.asList(MyConsUtils.TAB_WX_NOTIFY_STATISTICS_LIST);
        // 列表
        initRv();
    }

    private void initRv() {
        // Both lists sit inside the same SwipeRefreshLayout, so this activity is the one refresh
        // listener for either grouping.
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // 布局管理
        ComMethodHelper.setRvLayoutManager(mActivity, rvCommon);
        ComMethodHelper.setRvLayoutManager(mActivity, rvCustomer);

        // 关闭刷新和滑动冲突
        ComMethodHelper.swpOrrvSlideConflict(rvCommon, swipeRefreshLayout);
        ComMethodHelper.swpOrrvSlideConflict(rvCustomer, swipeRefreshLayout);

        mAdapter = new WXNotifyStatiAdapter(mCommonDataList);
        rvCommon.setAdapter(mAdapter);
        // Both adapters forward load-more to the same onLoadMore, which pages whichever grouping
        // is currently selected.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);

        mCustomerAdapter = new WXNotifyStatiByCustomerAdapter(mCustomerDataList);
        rvCustomer.setAdapter(mCustomerAdapter);
        mCustomerAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Opens on the first tab's range, today to today, and loads with the progress dialog shown.
     */
    private void initData() {
        beginDate = MyTimeUtils.getTime1();
        endDate = MyTimeUtils.getTime1();

        refreshData();
    }

    /**
     * Pull-to-refresh passes false because the swipe spinner already shows progress;
     * onResponseSuccess and onResponseFailed stop that spinner.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    /**
     * Raises page before the request; if it fails, onResponseFailed lowers it again so the next
     * attempt asks for the same page.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData(false);
    }

    private void initViewListener() {
        tabLayout.setTextGravity(Gravity.FILL_VERTICAL);
        tabLayout.setAverageTab(true, MyScreenUtils.getScreenWidth(mActivity));
        tabLayout.setTabData(tabTitleList, 0);
        // Tabs 0 to 3 set a preset range and reload at once. Tab 4 leaves the dates alone and
        // opens the picker, which reloads only after a range is confirmed. For example, on tab 2
        // the range runs from the start of the current week to today.
        tabLayout.setOnTabLayoutItemSelectListener(position -> {
            if (position == 0) {  // 今天
                beginDate = MyTimeUtils.getTime1();
                endDate = MyTimeUtils.getTime1();
            } else if (position == 1) {  // 昨天
                beginDate = MyTimeUtils.getOld1Datas();
                endDate = MyTimeUtils.getOld1Datas();
            } else if (position == 2) {  // 本周
                beginDate = MyTimeUtils.getNowWeekBegin();
                endDate = MyTimeUtils.getTime1();
            } else if (position == 3) {  // 本月
                beginDate = MyTimeUtils.getNowMonthFirstDay();
                endDate = MyTimeUtils.getTime1();
            }

            if (position != 4) {
                refreshData();
            } else {  // 选择时间
                selectDateRange();
            }
        });

        // 类型筛选
        tvStatisticsTypeBtn.setOnClickListener(v -> {
            // The chosen index is used for both arrays, so the type list and the title list must
            // keep the same order and length.
            DialogUtil.showMoreMenuPopupw3(mActivity, tvStatisticsTypeBtn, Arrays.asList(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_TITLE_LIST), (position) -> {
                groupByType = MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[position];

                String itemData = MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_TITLE_LIST[position];
                MyTextUtils.setText(tvStatisticsTypeBtn, itemData);

                refreshData();
            });
            // Records the button click for Sensors Data analytics; it does not change the menu's
            // behaviour.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // 选择时间范围
    private void selectDateRange() {
        // Limits the picker to about 100 years either side of now: 36500 × 24 × 3600 × 1000 =
        // 3,153,600,000,000 ms. The L suffix keeps that product in long arithmetic, because it
        // does not fit in an int.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - 36500L * 24 * 3600 * 1000)
                .setMaxMilliseconds(System.currentTimeMillis() + 36500L * 24 * 3600 * 1000)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((dialog1, startMillisecond, endMillisecond) -> {
                    mLastTime = startMillisecond;  // 记录当前选择的开始时间戳
                    mLastFinishTime = endMillisecond;  // 记录当前选择的结束时间戳

                    // The lambda parameter endDate hides the field, so the field is written
                    // through this.endDate.
                    String startDate = DateScrollerDialog.getDateToString(startMillisecond);
                    String endDate = DateScrollerDialog.getDateToString(endMillisecond);
                    beginDate = startDate;
                    this.endDate = endDate;

                    MyLogUtils.d(beginDate + "-" + this.endDate);

                    refreshData();

                }).build();

        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }


    /**
     * Used by the tabs, the type menu and the picker. It always restarts at page 1 and shows the
     * progress dialog, unlike onRefresh.
     */
    public void refreshData() {
        page = 1;
        loadData(true);
    }

    private void loadData(boolean loadDialog) {
        if (loadDialog) showLoadDialog();

        // Kept for the first two grouping types; only type index 2 switches to the per-customer
        // report endpoint.
        String type = "LogRecordAction.GetShareLogReport";  // 接口：分享统计 LogRecordAction.GetShareLogReport
        if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0]) || groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[1])) {  // 单据 渠道

        } else if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[2])) {  // 客户
            type = "LogRecordAction.GetAccessLogsReportByCustomer";  // 接口：分享统计（按客户） LogRecordAction.GetAccessLogsReportByCustomer
        }

        // 参数
        Paramats paramats = ApiRequestUtils.getWXNotifyStatisticsListData(type, page, mUser,
                this.groupByType, beginDate, endDate);

        // The response is handled asynchronously by GetDataListener, which reads groupByType and
        // page as they are when the response arrives.
        ApiCaller2 caller = new ApiCaller2(new GetDataListener(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDataListener extends DefaultHttpCallback {
        public GetDataListener(Context context) {
            super(context);
        }

        /**
         * Stops both progress indicators before parsing, so they close even if parsing throws. The
         * parsed ReturnValue goes to exactly one update method, and only the matching RecyclerView
         * is left visible.
         */
        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            if (swipeRefreshLayout.isRefreshing()) {  // 下拉刷新
                swipeRefreshLayout.setRefreshing(false);
            }

            try {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    // 客户
                    if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[2])) {
                        rvCustomer.setVisibility(View.VISIBLE);
                        rvCommon.setVisibility(View.GONE);

                        updateListByCustomer(returnValue);
                    } else {  // 单据 渠道
                        rvCustomer.setVisibility(View.GONE);
                        rvCommon.setVisibility(View.VISIBLE);

                        updateListByBillNoOrChannel(returnValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }

        /**
         * Shows the failure tip, steps page back when a later page failed, then marks the active
         * adapter's load-more as failed.
         */
        @Override
        public void onResponseFailed(String code) {
            try {
                dismissLoadDialog();
                if (swipeRefreshLayout.isRefreshing()) {  // 下拉刷新
                    swipeRefreshLayout.setRefreshing(false);
                }

                // 底部提示信息
                HttpHelper.setHttpResponseFailedBottomTips(code);

                if (page > 1) {  // 加载更多失败时回退页码
                    page--;
                }

                if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[2])) {  // 客户
                    onResponseFailedByCustomer();
                } else {  // 单据 渠道
                    onResponseFailedByBillNoOrChannel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }


    /**
     * Builds one group per dtBodyHeader row and attaches the dtBody rows that match it: by
     * billtype for type index 0, otherwise by sharechannel. For example, header rows A and B with
     * body rows A, A and B give A two children and B one. The page number is ignored here: the
     * list is always replaced and load-more is ended.
     */
    private void updateListByBillNoOrChannel(ReturnValue returnValue) {
        if (commonDataList.size() > 0) {
            commonDataList.clear();
        }

        // 统计头部
        List<WXNotifyStatisHeaderBean> headerList = returnValue.getPersons("dtHeader", WXNotifyStatisHeaderBean.class);
        // If dtHeader is empty or missing, the three totals keep their previous values.
        if (headerList != null && headerList.size() > 0) {
            // 分享单据总数  所有单据被多少客户所阅读总数
            // 分享次数  总共发送了多少次消息
            // 访问次数  总共阅读分享消息多少次总数

            WXNotifyStatisHeaderBean headerBean = headerList.get(0);
            MyTextUtils.setText(tvTotalNum, String.valueOf(headerBean.getBillcounts()));
            MyTextUtils.setText(tvTotalIssuedOrders, String.valueOf(headerBean.getMessagecounts()));
            MyTextUtils.setText(tvTotalViews, String.valueOf(headerBean.getReviewcount()));
        }

        List<WXNotifyStatisBodyHeaderBean> bodyHeaderList = returnValue.getPersons("dtBodyHeader", WXNotifyStatisBodyHeaderBean.class);
        List<WXNotifyStatisBodyBean> bodyList = returnValue.getPersons("dtBody", WXNotifyStatisBodyBean.class);
        if (bodyHeaderList != null && bodyHeaderList.size() > 0) {
            for (WXNotifyStatisBodyHeaderBean item : bodyHeaderList) {
                int counts = item.getCounts();
                String billtype = item.getBilltype();  // 按：单据
                String billtypename = item.getBilltypename();
                String sharechannel = item.getSharechannel();  // 按：渠道
                String sharechannelname = item.getSharechannelname();

                WXNotifyStatisListBean listBean = new WXNotifyStatisListBean();
                listBean.setCounts(counts);

                if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {  // 单据
                    // 接口：分享统计 LogRecordAction.GetShareLogReport
                    listBean.setGroupByType(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0]);
                    listBean.setBilltype(billtype);
                    listBean.setBilltypename(billtypename);
                } else if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[1])) {  // 渠道
                    listBean.setGroupByType(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[1]);
                    listBean.setSharechannel(sharechannel);
                    listBean.setSharechannelname(sharechannelname);
                }

                // A group with no matching body rows still gets an empty child list, never null.
                List<WXNotifyStatisBodyBean> childDataList = new ArrayList<>();
                if (bodyList != null && bodyList.size() > 0) {
                    for (WXNotifyStatisBodyBean bean : bodyList) {
                        if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {  // 单据
                            String billtype1 = bean.getBilltype();  // 按：单据

                            if (billtype1.equals(billtype)) {
                                childDataList.add(bean);
                            }
                        } else {  // 渠道
                            String sharechannel1 = bean.getSharechannel();  // 按：渠道

                            if (sharechannel1.equals(sharechannel)) {
                                childDataList.add(bean);
                            }
                        }
                    }
                }
                listBean.setDtBody(childDataList);

                commonDataList.add(listBean);
            }
            MyLogUtils.i("按单据或渠道的列表数据 commonDataList：" + MyGsonUtils.objectToJson(commonDataList));
        }

        if (commonDataList != null) {
            // Always true here, so the adapter is replaced and load-more is ended on every
            // success, even when the response has no groups.
            mCommonDataList = commonDataList;
            // 设置数据
            mAdapter.setList(commonDataList);
            // 暂无更多数据
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    // 按单据或渠道请求失败时
    private void onResponseFailedByBillNoOrChannel() {
        // If the list is empty there is no load-more footer to mark, so nothing changes.
        if (mAdapter.getData().size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    /**
     * Builds three levels: each dtCustomer row, then the dtBodyHeader rows with that customerid,
     * then the dtBody rows with the same customerid and sharechannel. For example, customer 7 with
     * header rows (7,a), (7,b), (8,a) and body rows (7,a), (7,a) gets two headers: a with two rows
     * and b with none.
     */
    private void updateListByCustomer(ReturnValue returnValue) {
        if (customerDataList.size() > 0) {
            customerDataList.clear();
        }

        // 统计头部
        List<WXNotifyStatisHeaderBean> headerList = returnValue.getPersons("dtHeader", WXNotifyStatisHeaderBean.class);
        if (headerList != null && headerList.size() > 0) {
            // 分享单据总数  所有单据被多少客户所阅读总数
            // 分享次数  总共发送了多少次消息
            // 访问次数  总共阅读分享消息多少次总数

            WXNotifyStatisHeaderBean headerBean = headerList.get(0);
            MyTextUtils.setText(tvTotalNum, String.valueOf(headerBean.billcounts));
            MyTextUtils.setText(tvTotalIssuedOrders, String.valueOf(headerBean.getMessagecounts()));
            MyTextUtils.setText(tvTotalViews, String.valueOf(headerBean.getReviewcount()));
        }

        List<WXNotifyStatisCustBean> customerList = returnValue.getPersons("dtCustomer", WXNotifyStatisCustBean.class);  // 按照客户统计
        List<WXNotifyStatisCustBodyHeaderBean> bodyHeaderList = returnValue.getPersons("dtBodyHeader", WXNotifyStatisCustBodyHeaderBean.class);
        List<WXNotifyStatisCustBodyBean> bodyList = returnValue.getPersons("dtBody", WXNotifyStatisCustBodyBean.class);
        if (customerList != null && customerList.size() > 0) {
            for (WXNotifyStatisCustBean customerBean : customerList) {
                int customerid = customerBean.getCustomerid();
                String name = customerBean.getName();
                String code = customerBean.getCode();

                WXNotifyStatisCustListBean customerListBean = new WXNotifyStatisCustListBean();
                customerListBean.setCustomerid(customerid);
                customerListBean.setName(name);
                customerListBean.setCode(code);

                // When dtBodyHeader is empty, the customer's header list is left unset instead of
                // being an empty list.
                if (bodyHeaderList != null && bodyHeaderList.size() > 0) {
                    List<WXNotifyStatisCustBodyHeaderBean> childDataList1 = new ArrayList<>();
                    for (WXNotifyStatisCustBodyHeaderBean bodyHeaderBean : bodyHeaderList) {
                        int customerid1 = bodyHeaderBean.getCustomerid();
                        String sharechannel = bodyHeaderBean.getSharechannel();

                        if (customerid == customerid1) {
                            // dtBody is attached to a header only when dtBody has rows, so a
                            // header can keep a null child list.
                            if (bodyList != null && bodyList.size() > 0) {
                                List<WXNotifyStatisCustBodyBean> childDataList2 = new ArrayList<>();
                                for (WXNotifyStatisCustBodyBean bean : bodyList) {
                                    String sharechannel1 = bean.getSharechannel();

                                    if (bean.getCustomerid() == customerid1 && sharechannel1.equals(sharechannel)) {
                                        childDataList2.add(bean);
                                    }
                                }
                                bodyHeaderBean.setDtBody(childDataList2);
                            }

                            childDataList1.add(bodyHeaderBean);
                        }
                    }
                    customerListBean.setDtBodyHeader(childDataList1);
                }

                customerDataList.add(customerListBean);
            }
            MyLogUtils.i("按客户的列表数据 customerDataList：" + MyGsonUtils.objectToJson(customerDataList));
        }

        if (customerDataList != null) {
            mCustomerDataList = customerDataList;
            // 设置数据
            if (page == 1) {
                mCustomerAdapter.setList(customerDataList);
            } else {
                mCustomerAdapter.addData(customerDataList);
            }

            // A page with fewer than 10 customers is taken as the last one. For example, 9
            // customers end load-more, while 10 allow another request.
            if (this.customerDataList.size() < 10) {
                // 暂无更多数据
                mCustomerAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mCustomerAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            // 暂无更多数据
            if (mCustomerAdapter.getData().size() > 0) {
                mCustomerAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    // 按客户请求失败时
    private void onResponseFailedByCustomer() {
        // Marks load-more as failed only when rows are already shown; an empty list stays as it
        // is.
        if (mCustomerAdapter.getData().size() > 0) {
            mCustomerAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

}
