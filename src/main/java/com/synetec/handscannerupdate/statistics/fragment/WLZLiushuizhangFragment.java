/*
 * Shows one customer's running ledger of bills as a paged, pull-to-refresh list, with receivable
 * totals above it and filters for keyword, bill type and creation date range. getInstance stores
 * the customer fields as arguments. onCreateView builds the view once, and initData reads those
 * arguments and loads page 1. loadData sends pageIndex plus the current filter fields, then fills
 * or extends the adapter from the "table" rows and the top totals from "dtTotal". Filter actions
 * go through refreshData, while pull-to-refresh and load-more call loadData directly. All of them
 * share pageIndex, the filter fields and the cached total strings.
 */
package com.synetec.handscannerupdate.statistics.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerDtSumBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerLSZBillDetailBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：往来账－流水账Fragment - 客户往来账流水账Fragment
 */
public class WLZLiushuizhangFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept across onCreateView calls so the layout, listeners and loaded rows are built only once
     * and reused when the fragment's view is recreated.
     */
    private View mView;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 搜索关键字输入框
     */
    private MyClearEditText etInputKeyword;
    private ImageView ivSearchBtn;
    private TextView tvDanjuLeixingBtn;
    private TextView tvSelectTimeBtn;
    /**
     * Tappable summary rows, each opening a tip dialog for its amount; the matching text views
     * below show the formatted totals.
     */
    private LinearLayout llYingshouZongeBtn, llYishouJineBtn, llYingshouYueBtn;
    private TextView tvYingshouZonge, tvYishouJine, tvYingshouYue;
    private RecyclerView rvLSZList;
    /**
     * 列表Adapter
     */
    private MyAdapter myAdapter;

    /**
     * 往来账列表数据集合
     */
    private List<CustomerLSZBillDetailBean> dataList = new ArrayList<>();
    // 客户基本信息
    private String customerId;
    private String customerXpartsId;
    private String customerName = "";
    private String customerPhone = "";
    // 筛选项
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Empty until a range is picked, and sent as they are in every list request.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    /**
     * Overwritten from the input box at the start of each loadData, so typed but unsubmitted text
     * is also searched.
     */
    private String keyword;
    /**
     * Null until a bill type is chosen in the filter dialog; it then holds the code returned by
     * that dialog.
     */
    private String orderType;
    /**
     * One-based page number: set to 1 by onRefresh and refreshData, incremented by onLoadMore, and
     * decremented again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Raw total strings from the last page-1 load, kept so the tip dialogs show the same values as
     * the header.
     */
    private String tYingshouZonge = "", tYishouJine = "", tYingshouYue = "";


    /**
     * The Bundle keys written here must match those read in initData, or the customer fields stay
     * null there.
     */
    public static WLZLiushuizhangFragment getInstance(String customerId, String customerXpartsId, String customerName, String customerPhone) {
        WLZLiushuizhangFragment fragment = new WLZLiushuizhangFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", customerId);
        bundle.putString("customer_xparts_id", customerXpartsId);
        bundle.putString("customer_name", customerName);
        bundle.putString("customer_phone_num", customerPhone);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the setup order matters: initView creates the adapter and finds the
        // input box, and initData then hands customer info to that adapter and triggers a load
        // that reads the box.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_wlz_liushuizhang, container, false);
            initView();
            initData();
            initViewListener();
        } else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned for reattachment.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }

    public void initView() {
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        etInputKeyword = mView.findViewById(com.mj_library.R.id.etInputKeyword);
        ivSearchBtn = mView.findViewById(com.mj_library.R.id.ivSearchBtn);
        tvDanjuLeixingBtn = mView.findViewById(R.id.tvDanjuLeixingBtn);
        tvSelectTimeBtn = mView.findViewById(R.id.tvSelectTimeBtn);
        llYingshouZongeBtn = mView.findViewById(R.id.llYingshouZongeBtn);
        llYishouJineBtn = mView.findViewById(R.id.llYishouJineBtn);
        llYingshouYueBtn = mView.findViewById(R.id.llYingshouYueBtn);
        tvYingshouZonge = mView.findViewById(R.id.tvYingshouZonge);
        tvYishouJine = mView.findViewById(R.id.tvYishouJine);
        tvYingshouYue = mView.findViewById(R.id.tvYingshouYue);
        rvLSZList = mView.findViewById(R.id.rvLSZList);
        // Called last because initRv needs swipeRefreshLayout and rvLSZList already found.
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mactivity, rvLSZList);
        // The adapter wraps dataList and is created once; the load-more listener is bound only
        // with it, so it is never registered twice.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvLSZList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mactivity, rvLSZList, myAdapter);
    }

    private void initData() {
        // 获得参数
        Bundle arguments = getArguments();
        // Customer info reaches the adapter only when arguments exist; onRefresh still runs
        // without them.
        if (arguments != null) {
            customerId = arguments.getString("customer_id");
            customerXpartsId = arguments.getString("customer_xparts_id");
            customerName = arguments.getString("customer_name");
            customerPhone = arguments.getString("customer_phone_num");

            if (myAdapter != null) {
                myAdapter.setCustomerInfo(customerId, customerName, customerPhone);
            }
        }
        // The first load uses the swipe path, so no blocking dialog is shown.
        onRefresh();
    }

    // 加载流水账列表
    private void loadData(final boolean isLoading) {
        if (isLoading) {
            // Only refreshData passes true; pull-to-refresh and load-more rely on their own
            // spinners or footers.
            showLoadDialog();
        }
        keyword = MyTextUtils.getEditText(etInputKeyword);
        Paramats p = ApiRequestUtils.getLSZBillDetailsParams(mUser.rentid, pageIndex, customerId, keyword, orderType, startDateStr, endDateStr);
        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                setCancelLoading(isLoading);
                ReturnValue table = GsonUtil.getPerson(result, ReturnValue.class);
                // When the response does not parse, the list, totals and load-more footer are left
                // unchanged; only the dialog and spinner were stopped above.
                if (table != null) {
                    List<CustomerLSZBillDetailBean> tableList = table.getPersons("table", CustomerLSZBillDetailBean.class);
                    if (tableList != null) {
                        // Page 1 replaces both the rows and the header totals; later pages only
                        // append rows and leave the totals as they are.
                        if (pageIndex == 1) {
                            updateDataOfTopView(table);
                            myAdapter.setList(tableList);
                        } else {
                            myAdapter.addData(tableList);
                        }
                        // A page with fewer than 10 rows ends paging: with 23 rows the pages bring
                        // 10, 10 and 3, and the third response calls loadMoreEnd so no fourth
                        // request is made.
                        if (tableList.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // If the table is missing, page 1 empties the list and the top totals, and
                        // the load-more footer is ended only when rows are already shown. On an
                        // empty list the adapter's empty view is left as is.
                        if (pageIndex == 1) {
                            updateDataOfTopView(table);
                            myAdapter.setList(new ArrayList<>());
                        }
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // The load-more footer is only marked failed when rows exist. A failed later page
                // steps pageIndex back, so a retry requests the same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (myAdapter.getData().size() > 0) {
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
        // The request carries the page and filters built above; the result is handled only in the
        // callback, so this method returns before any data arrives.
        caller2.entrace(Constant.getErpUrl(mactivity), p, mactivity, false);
    }

    // 刷新顶部统计数据
    private void updateDataOfTopView(ReturnValue returnValue) {
        // Only the first "dtTotal" row is used; with no rows all three totals fall back to the
        // default money string.
        List<CustomerDtSumBean> dtSumBeanList = returnValue.getPersons("dtTotal", CustomerDtSumBean.class);
        if (dtSumBeanList != null && dtSumBeanList.size() > 0) {
            CustomerDtSumBean customerDtSumBean = dtSumBeanList.get(0);
            tYingshouZonge = customerDtSumBean.getTlamt();
            tYishouJine = customerDtSumBean.getPaidamt();
            tYingshouYue = customerDtSumBean.getUnpaidamt();
        } else {
            tYingshouZonge = getString(com.mj_library.R.string.default_money);
            tYishouJine = getString(com.mj_library.R.string.default_money);
            tYingshouYue = getString(com.mj_library.R.string.default_money);
        }
        // Labels show the formatted value while the fields keep the raw strings for the tip
        // dialogs.
        MyTextUtils.setText(tvYingshouZonge, MyStringUtils.getMoneyStr(tYingshouZonge));
        MyTextUtils.setText(tvYishouJine, MyStringUtils.getMoneyStr(tYishouJine));
        MyTextUtils.setText(tvYingshouYue, MyStringUtils.getMoneyStr(tYingshouYue));
    }

    private void setCancelLoading(boolean isLoading) {
        // The dialog is dismissed only when this load showed it, but the refresh spinner is
        // stopped after any load that started while it was spinning.
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resets to the first page before loading so a new filter replaces the list instead of
        // appending to it.
        this.pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // The swipe layout already shows a spinner, so no dialog is requested.
        pageIndex = 1;
        loadData(false);
    }

    public void onLoadMore() {
        // The page is advanced before the request; the failure callback steps it back so a retry
        // asks for the same page.
        pageIndex++;
        loadData(false);
    }

    private void selectDateRange() {
        // The allowed range is about 100 years either side of now (100 × 365 days, leap days
        // ignored); the leading 100L keeps the product, 3,153,600,000,000 ms, in long arithmetic,
        // because it exceeds the int range.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000L)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((dialog1, startTime, endTime) -> {
                    // Saving both millisecond values makes the next dialog open on this range.
                    mLastTime = startTime;
                    mLastFinishTime = endTime;
                    startDateStr = DateScrollerDialog.getDateToString(startTime);
                    endDateStr = DateScrollerDialog.getDateToString(endTime);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);
                    MyTextUtils.setText(tvSelectTimeBtn, "创建时间：" + startDateStr + "  -  " + endDateStr);
                    // The new dates feed the next request, and the label shows the range the list
                    // is filtered by.
                    refreshData();
                }).build();
        if (!dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "year_month_day");
        }
    }

    private void initViewListener() {
        // 搜索关键字 - 回车监听
        MyTextUtils.setOnEditorActionListener(mactivity, etInputKeyword, v -> {
            // The keyword is also read again inside loadData, so both entry points search the
            // current box text.
            keyword = MyTextUtils.getEditText(etInputKeyword);
            refreshData();
        });
        // 搜索
        ivSearchBtn.setOnClickListener(v -> {
            // No keyword is passed here; loadData reads the input box itself.
            refreshData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 单据类型 - 筛选
        tvDanjuLeixingBtn.setOnClickListener(v -> {
            // The callback gives a display label and a code: the code filters the request and the
            // label replaces the button text.
            CloudFinanceDialogUtil.showWLZBillTypeFilterDataDialog(mactivity, CloudFinanceHelper.getAllBillTypeList(), (type, scanType) -> {
                orderType = scanType;
                MyTextUtils.setText(tvDanjuLeixingBtn, type);
                refreshData();
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 时间 - 筛选
        tvSelectTimeBtn.setOnClickListener(v -> {
            // Quick repeated taps are ignored so that several date dialogs are not stacked.
            if (!MySystemUtils.isSmallFastClick()) {
                selectDateRange();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 应收总额 - 说明提示
        llYingshouZongeBtn.setOnClickListener(v -> {
            // The raw cached total is passed, so the dialog shows the value from the last page-1
            // load.
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "应收总额：￥" + tYingshouZonge, tYingshouZonge);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 已收金额 - 说明提示
        llYishouJineBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "已收金额：￥" + tYishouJine, tYishouJine);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 应收余额 - 说明提示
        llYingshouYueBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "应收余额：￥" + tYingshouYue, tYingshouYue);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Static nested adapter with load-more support; customer details are set on it separately
     * because it holds no reference to the fragment.
     */
    public static class MyAdapter extends BaseQuickAdapter<CustomerLSZBillDetailBean, BaseViewHolder> implements LoadMoreModule {
        private String custId, custName, custPhoneNum;

        public MyAdapter(List<CustomerLSZBillDetailBean> list) {
            super(R.layout.item_customer_zd, list);
        }

        /**
         * Stored only to pass along when a row opens the bill detail screen.
         */
        public void setCustomerInfo(String custId, String custName, String custPhoneNum) {
            this.custId = custId;
            this.custName = custName;
            this.custPhoneNum = custPhoneNum;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CustomerLSZBillDetailBean item) {
            TextView tv_send_notify = helper.getView(R.id.tv_send_notify);
            TextView tv_del_bill = helper.getView(R.id.tv_del_bill);
            LinearLayout llTopBg = helper.getView(R.id.llTopBg);
            TextView tvZDName = helper.getView(R.id.tvZDName);
            TextView tvZDStatus = helper.getView(R.id.tvZDStatus);
            TextView tvDanhao = helper.getView(R.id.tvDanhao);
            TextView tvYingshouYue = helper.getView(R.id.tvYingshouYue);
            TextView tvYingshouZonge = helper.getView(R.id.tvYingshouZonge);
            TextView tvYishouJine = helper.getView(R.id.tvYishouJine);
            TextView tvChuangjianRen = helper.getView(R.id.tvChuangjianRen);
            TextView tvChuangjianShijian = helper.getView(R.id.tvChuangjianShijian);

            MyViewHelper.gone(tv_send_notify);
            MyViewHelper.gone(tv_del_bill);

            tvZDName.setCompoundDrawables(null, null, null, null);
            String ordertype = item.getOrdertype();
            String statename = item.getStatename();
            int iscanbalance = item.getIscanbalance();
            // 账单名称
            MyTextUtils.setText(tvZDName, item.getName());
            // "DN" rows get blue styling and a hidden status tag; other rows show a lock tag with
            // icon only when iscanbalance is 0, and then the lock name replaces the state name.
            if (ordertype.equals("DN")) {
                tvZDName.setTextColor(Color.parseColor("#0074FD"));
                llTopBg.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_8dp);
                // 账单状态
                MyViewHelper.gone(tvZDStatus);
                tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
            } else {
                tvZDName.setTextColor(Color.parseColor("#20242E"));
                // 顶部背景
                llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);

                // 是否锁定
                if (iscanbalance == 0) {
                    MyViewHelper.visible(tvZDStatus);
                    statename = item.getIscanbalancename();
                    tvZDStatus.setTextColor(Color.parseColor("#5A6585"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_105a6585_radius_2dp);
                    // 添加左侧图标
                    Drawable drawableSuoding = ContextCompat.getDrawable(getContext(), R.drawable.ic_yisuoding);
                    if (drawableSuoding != null) {
                        drawableSuoding.setBounds(0, 0, drawableSuoding.getMinimumWidth(), drawableSuoding.getMinimumHeight());
                        tvZDStatus.setCompoundDrawables(drawableSuoding, null, null, null);
                    }
                } else {
                    MyViewHelper.gone(tvZDStatus);
                }
            }
            // Set on every row, even when the tag is hidden, so a recycled view never keeps
            // another item's text.
            MyTextUtils.setText(tvZDStatus, statename);

            // 单号
            MyTextUtils.setText(tvDanhao, item.getBillcode());
            // 应收余额
            MyTextUtils.setText(tvYingshouYue, "￥" + item.getUnpaidamt());
            // 应收总额
            MyTextUtils.setText(tvYingshouZonge, "￥" + item.getAmt());
            // 已收金额
            MyTextUtils.setText(tvYishouJine, "￥" + item.getPaidamt());
            // 创建人
            MyTextUtils.setText(tvChuangjianRen, item.getCreatername());
            // 创建时间
            MyTextUtils.setText(tvChuangjianShijian, item.getSdate());

            // The dialog opens only for locked rows (iscanbalance 0) and shows that item's lock
            // reason; other taps are only tracked.
            tvZDStatus.setOnClickListener(v -> {
                // 点击【锁定中】状态，弹出提示原因
                if (iscanbalance == 0) {
                    MyDialogUtils.showCommonTextTipsDialog((Activity) getContext(), item.getLock_reason(), "", "我知道了", false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            helper.itemView.setOnClickListener(v -> {
                // The detail screen gets the bill's source, type, ids and creator along with the
                // customer info stored by setCustomerInfo.
                CloudFinanceHelper.openCustomerZDBillDetailActivity((Activity) getContext(), item.getSource(), ordertype, item.getRefbillid(), item.getBillcode(), item.getCreatername(), custId, custName, custPhoneNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
