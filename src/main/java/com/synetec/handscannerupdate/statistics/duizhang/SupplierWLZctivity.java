/*
 * Shows a supplier's running account as a paged list of bills under a header with the supplier
 * name, balance, three tabs, keyword search, bill-type and date filters and three totals. onCreate
 * builds the list and its header, then initData reads the launch extras and calls setTabSelected,
 * which resets the filters and calls refreshData; onNewIntent takes the same path for a reused
 * activity. Every reload goes through loadData, which picks a request by tabPosition and sends it
 * with the shared pageIndex, keyword, orderType and date strings. On reply it replaces or appends
 * rows and, on page 1, refreshes the header totals. The header views must exist before
 * setTabSelected writes to them, so initView has to run before initData.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MySimpleDateFormatUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.BillType;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerDtSumBean;
import com.synetec.handscannerupdate.statistics.modle.bean.SupplierBillDetailBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnRefreshListener lets the swipe layout call onRefresh directly when the user pulls
 * down.
 */
public class SupplierWLZctivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvBillList)
    RecyclerView rvBillList;
    /**
     * Created once in initRv over dataList; pages then reach it through setList for page 1 and
     * addData for later pages.
     */
    private MyAdapter myAdapter;
    private View headerView;

    private TextView tvCustomerName;
    private TextView tvTotalBalance;

    private TextView tvTabWeijieDanju;
    private TextView tvTabQuanbuDanju;
    private TextView tvTabShoukuanDanju;
    private TextView tvTabShoukuanDanjuCount;
    private MyClearEditText etInputKeyword;
    private ImageView ivSearchBtn;
    private TextView tvDanjuLeixingBtn;
    private TextView tvSelectTimeRangeBtn;

    private TextView tvYingshouYueTitle;
    private TextView tvYishouJineTitle;
    private TextView tvYingshouZongeTitle;
    private TextView tvYingshouYue;
    private TextView tvYishouJine;
    private TextView tvYingshouZonge;
    private int tabPosition = 0; // 0 未结单据  1 全部单据  2 收款单据
    private String tabType = "";// payable：应付单据; payment：收款单据
    private String customerXpartsId = ""; // 商家customerXpartsId
    private String supplierId = ""; // 供应商Id
    private String supplierName = ""; // 供应商名称
    private String supplierPhoneNum = ""; // 供应商电话号码
    private String totalBalance = ""; // 往来账余额
    private String keyword = ""; // 关键字
    private String orderType = ""; // 单据类型
    /**
     * Start and end of the picked range in epoch milliseconds. They set the picker's initial
     * selection and go back to now on every tab change, while startDateStr and endDateStr stay
     * empty until a range is picked.
     */
    private long lastTime = System.currentTimeMillis();
    private long lastFinishTime = System.currentTimeMillis();
    private String startDateStr = ""; // 显示文本日期
    private String endDateStr = "";
    /**
     * 1-based page sent by loadData: 1 replaces the rows and totals, higher values append.
     * onLoadMore raises it before the request, and a failed or unparseable load-more lowers it
     * back.
     */
    private int pageIndex = 1;
    private List<SupplierBillDetailBean> dataList = new ArrayList<>();

    // 顶部金额数据
    private String tYingFuYue = "";
    /**
     * Totals for tabs 0 and 1, cached so the tip dialogs in onClick can show the full amount;
     * updateDataOfTopView fills them from page 1 replies, and the next three fields do the same
     * for tab 2.
     */
    private String tYiFuJine = "";
    private String tYingFuZonge = "";

    // 收款单据的顶部金额数据
    private String tShiFuJine = "";
    private String tZherangJine = "";
    private String tZongjiesuanE = "";

    /**
     * False from the start of loadData until its success or failure callback; onClick ignores tab
     * taps while it is false, so a tab switch cannot start while a reply for the previous tab is
     * pending.
     */
    private boolean loadDataIsCompleted = true;

    /**
     * Packs the arguments as extras under the same keys initData and onNewIntent read back;
     * tabPosition travels as page_tag and chooses the first tab shown, 0, 1 or 2.
     */
    public static void openActivity(Activity activity,
                                    String supplierId,
                                    String customerXpartsId,
                                    String customerName,
                                    String customerPhoneNum,
                                    String totalBalance,
                                    int tabPosition) {
        Intent intent = new Intent();
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("customer_xparts_id", customerXpartsId);
        intent.putExtra("supplier_name", customerName);
        intent.putExtra("supplier_phone_num", customerPhoneNum);
        intent.putExtra("total_balance", totalBalance);
        intent.putExtra("page_tag", tabPosition);
        MyAppUtils.startActivityDataWithIntent(activity, SupplierWLZctivity.class, intent);
    }

    /**
     * Ignores the values passed in and always asks the base class for an enabled bar fitted to
     * system windows, with no status bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean allEnabled, boolean fitsSystemWindow, View statusBarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * The supplier id, name, phone, customerXpartsId, the balance and the tab are taken from a new
     * intent. isFirstEnter is false here, so the order type resets to all.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                supplierId = intent.getStringExtra("supplier_id");
                customerXpartsId = intent.getStringExtra("customer_xparts_id");
                supplierName = intent.getStringExtra("supplier_name");
                supplierPhoneNum = intent.getStringExtra("supplier_phone_num");
                totalBalance = intent.getStringExtra("total_balance");
                // A missing page_tag falls back to tab 0.
                tabPosition = intent.getIntExtra("page_tag", 0);
                MyTextUtils.setText(tvCustomerName, supplierName);
                MyTextUtils.setText(tvTotalBalance, "￥" + totalBalance);
                setTabSelected(false, tabPosition);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initRv uses the bound
        // swipeRefreshLayout and rvBillList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_wlz);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The title bar's back handler hands ComMethodHelper.onBackListener an intent carrying the
        // current total_balance extra.
        MyTitleBarUtils.setTitleBarAndAllBtnClickListener(mActivity, getString(R.string.gongyingshang_wanglaizhang), null, v -> {
            Intent intent = new Intent();
            intent.putExtra("total_balance", totalBalance);
            ComMethodHelper.onBackListener(mActivity, intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, null);
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvBillList);
        // The null check keeps the adapter, header and load-more listener from being set up twice
        // if initRv runs again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvBillList.setAdapter(myAdapter);
            // Clearing any existing header first leaves the view from getHeadView as the only
            // header.
            if (myAdapter.hasHeaderLayout()) {
                myAdapter.removeAllHeaderView();
            }
            myAdapter.addHeaderView(getHeadView());
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            // Keeps the header, with its tabs and filters, visible while the empty view is shown,
            // so the filters can still be changed after a query returns no rows.
            myAdapter.setHeaderWithEmptyEnable(true);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvBillList, myAdapter, R.layout.layout_empty_view_for_wlz_zd_list_1);
    }

    private View getHeadView() {
        // Inflated against the list's parent to get layout parameters but not attached, since the
        // adapter adds it as a header.
        headerView = getLayoutInflater().inflate(R.layout.header_supplier_wlz, (ViewGroup) rvBillList.getParent(), false);
        tvCustomerName = headerView.findViewById(com.mj_library.R.id.tvCustomerName);
        tvTotalBalance = headerView.findViewById(R.id.tvTotalBalance);
        tvTabWeijieDanju = headerView.findViewById(R.id.tvTabWeijieDanju);
        tvTabQuanbuDanju = headerView.findViewById(R.id.tvTabQuanbuDanju);
        tvTabShoukuanDanju = headerView.findViewById(R.id.tvTabShoukuanDanju);
        tvTabShoukuanDanjuCount = headerView.findViewById(R.id.tvTabShoukuanDanjuCount);
        etInputKeyword = headerView.findViewById(com.mj_library.R.id.etInputKeyword);
        ivSearchBtn = headerView.findViewById(com.mj_library.R.id.ivSearchBtn);
        tvDanjuLeixingBtn = headerView.findViewById(R.id.tvDanjuLeixingBtn);
        tvSelectTimeRangeBtn = headerView.findViewById(R.id.tvSelectTimeRangeBtn);
        tvYingshouYueTitle = headerView.findViewById(R.id.tvYingshouYueTitle);
        tvYishouJineTitle = headerView.findViewById(R.id.tvYishouJineTitle);
        tvYingshouZongeTitle = headerView.findViewById(R.id.tvYingshouZongeTitle);
        tvYingshouYue = headerView.findViewById(R.id.tvYingshouYue);
        tvYishouJine = headerView.findViewById(R.id.tvYishouJine);
        tvYingshouZonge = headerView.findViewById(R.id.tvYingshouZonge);

        // The header's buttons and tabs all go to onClick, which tells them apart by view id.
        headerView.findViewById(R.id.tvCallPhoneBtn).setOnClickListener(this::onClick);
        ivSearchBtn.setOnClickListener(this::onClick);
        tvDanjuLeixingBtn.setOnClickListener(this::onClick);
        tvSelectTimeRangeBtn.setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouYueBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYishouJineBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouZongeBtn).setOnClickListener(this::onClick);
        tvTabWeijieDanju.setOnClickListener(this::onClick);
        tvTabQuanbuDanju.setOnClickListener(this::onClick);
        tvTabShoukuanDanju.setOnClickListener(this::onClick);
        // The keyboard action on the keyword box reloads page 1. loadData reads the box itself, so
        // the string passed to the callback is not used.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, str -> refreshData());
        return headerView;
    }

    private void initData() {
        // getStringExtra yields null for any missing key, and getIntExtra falls back to tab 0.
        if (getIntent() != null) {
            supplierId = getIntent().getStringExtra("supplier_id");
            customerXpartsId = getIntent().getStringExtra("customer_xparts_id");
            supplierName = getIntent().getStringExtra("supplier_name");
            supplierPhoneNum = getIntent().getStringExtra("supplier_phone_num");
            totalBalance = getIntent().getStringExtra("total_balance");
            tabPosition = getIntent().getIntExtra("page_tag", 0);
        }
        MyTextUtils.setText(tvCustomerName, supplierName);
        MyTextUtils.setText(tvTotalBalance, "￥" + totalBalance);
        setTabSelected(true, tabPosition);// 初次进入，按传入的页签加载
    }

    /**
     * Switches to the given tab and resets every filter before reloading page 1: tab selection and
     * bold style, total titles, keyword, bill type, date range and tabType. isFirstEnter matters
     * only for tab 2, where first entry presets orderType "0" with its label and any later switch
     * returns the type filter to all. For example, launching with page_tag 2 loads payment bills
     * of type 0, while tapping that tab later loads all types.
     */
    private void setTabSelected(boolean isFirstEnter, int position) {
        tabPosition = position;
        tvTabWeijieDanju.setSelected(position == 0);
        tvTabQuanbuDanju.setSelected(position == 1);
        tvTabShoukuanDanju.setSelected(position == 2);
        MyViewHelper.setTextStyle(tvTabWeijieDanju, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        MyViewHelper.setTextStyle(tvTabQuanbuDanju, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
        MyViewHelper.setTextStyle(tvTabShoukuanDanju, position == 2 ? Typeface.BOLD : Typeface.NORMAL);
        setTabMoneyTitle(position);
        etInputKeyword.setText("");
        keyword = "";
        if (isFirstEnter && tabPosition == 2) {
            orderType = "0";
            MyTextUtils.setText(tvDanjuLeixingBtn, getString(R.string.kehu_wanglaizhang_bill_state_0));
        } else {
            orderType = "";
            MyTextUtils.setText(tvDanjuLeixingBtn, getString(R.string.kehu_wanglaizhang_quanbu_danju));
        }
        // Clearing the date strings drops the range from the next request, and the picker reopens
        // on today.
        startDateStr = "";
        endDateStr = "";
        lastTime = System.currentTimeMillis();
        lastFinishTime = System.currentTimeMillis();
        // Tab 0 filters by audit time and sends tabType payable, tab 1 by creation time with an
        // empty tabType, and tab 2 by creation time with payment; selectDateRange uses the same
        // labels. A position outside 0 to 2 keeps the previous label and tabType.
        if (position == 0) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "审核时间：");
            tabType = "payable";
        } else if (position == 1) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间：");
            tabType = "";
        } else if (position == 2) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间：");
            tabType = "payment";
        }
        MyViewHelper.visible(tvDanjuLeixingBtn);
        refreshData();
    }

    /**
     * Tab 2 relabels the three header totals as paid, discount and total settled amounts, while
     * other tabs show payable balance, paid amount and payable total. updateDataOfTopView writes
     * the matching values under the same views.
     */
    private void setTabMoneyTitle(int pos) {
        if (pos == 2) {
            MyTextUtils.setText(tvYingshouYueTitle, "实付金额");
            MyTextUtils.setText(tvYishouJineTitle, "折让金额");
            MyTextUtils.setText(tvYingshouZongeTitle, "总结算额");
        } else {
            MyTextUtils.setText(tvYingshouYueTitle, "应付余额");
            MyTextUtils.setText(tvYishouJineTitle, "已付金额");
            MyTextUtils.setText(tvYingshouZongeTitle, "应付总额");
        }
    }

    /**
     * Sends one page request and applies the reply. isLoading says whether this call shows the
     * blocking dialog: true from refreshData, false from pull-to-refresh and load-more, whose own
     * spinners show progress.
     */
    private void loadData(boolean isLoading) {
        loadDataIsCompleted = false;
        if (isLoading) {
            showLoadDialog();
        }
        // The keyword is read from the box on every request, so text typed but not submitted is
        // still sent with a later refresh or load-more.
        keyword = MyTextUtils.getEditText(etInputKeyword);
        Paramats paramats;
        // Tab 2 uses the payment list parameters, which take no tabType; tabs 0 and 1 share one
        // request and differ only by tabType.
        if (tabPosition == 2) {
            paramats = ApiRequestUtils.getSupplierWLZOfPaymentListParams(pageIndex, supplierId, keyword, orderType, startDateStr, endDateStr);
        } else {
            paramats = ApiRequestUtils.getSupplierWLZListParams(pageIndex, supplierId, keyword, tabType, startDateStr, endDateStr, orderType);
        }
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The JSON key for the rows depends on tabPosition as it stands when the reply
                    // arrives, not when the request was sent.
                    List<SupplierBillDetailBean> listData = returnValue.getPersons(CloudFinanceHelper.getSupplierWLZlistDataKey(tabPosition), SupplierBillDetailBean.class);
                    if (listData != null) {
                        // Page 1 replaces the rows and refreshes the header totals; later pages
                        // append.
                        if (pageIndex == 1) {
                            updateDataOfTopView(returnValue);
                            myAdapter.setList(listData);
                        } else {
                            myAdapter.addData(listData);
                        }
                        // Fewer than 10 rows marks the last page. A reply of 7 rows ends
                        // load-more, while exactly 10 leaves it open, so scrolling to the bottom
                        // requests the next page even if that page turns out empty.
                        if (listData.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A null list on page 1 empties the rows and resets the header totals.
                        // Load-more is closed only when rows are already shown, so an empty list
                        // falls through to the empty view.
                        if (pageIndex == 1) {
                            updateDataOfTopView(returnValue);
                            myAdapter.setList(new ArrayList<>());
                        }
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else if (pageIndex > 1) {
                    pageIndex--;
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Same rollback as for an unparseable reply; a failed page 1 keeps the previous
                // rows and totals.
                super.onResponseFailed(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);
                if (pageIndex > 1) {
                    pageIndex--;
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    /**
     * Hides the dialog only when this request showed it, and stops the pull-to-refresh spinner
     * however the request was started.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Takes the first entry of the sum list under the tab-dependent header key and caches only the
     * three totals that belong to the current tab; the other tab's cache keeps its old values
     * until its own page 1 loads. An empty or missing sum list resets all six to the default money
     * string.
     */
    private void updateDataOfTopView(ReturnValue returnValue) {
        List<CustomerDtSumBean> sumList = returnValue.getPersons(CloudFinanceHelper.getSupplierWLZlistHeaderDataKey(tabPosition), CustomerDtSumBean.class);
        if (sumList != null && sumList.size() > 0) {
            CustomerDtSumBean bean = sumList.get(0);
            if (tabPosition == 2) { // 收款单据
                tShiFuJine = bean.getAmt();
                tZherangJine = bean.getDecamt();
                tZongjiesuanE = bean.getTlamt();
            } else { // 除收款单据
                tYingFuYue = bean.getUnpaidamt();
                tYiFuJine = bean.getPaidamt();
                tYingFuZonge = bean.getTlamt();
            }
        } else {
            tYingFuYue = getString(com.mj_library.R.string.default_money);
            tYiFuJine = getString(com.mj_library.R.string.default_money);
            tYingFuZonge = getString(com.mj_library.R.string.default_money);
            tShiFuJine = getString(com.mj_library.R.string.default_money);
            tZherangJine = getString(com.mj_library.R.string.default_money);
            tZongjiesuanE = getString(com.mj_library.R.string.default_money);
        }
        if (tabPosition == 2) { // 收款单据
            MyTextUtils.setText(tvYingshouYue, tShiFuJine);
            MyTextUtils.setText(tvYishouJine, tZherangJine);
            MyTextUtils.setText(tvYingshouZonge, tZongjiesuanE);
        } else { // 除收款单据
            MyTextUtils.setText(tvYingshouYue, tYingFuYue);
            MyTextUtils.setText(tvYishouJine, tYiFuJine);
            MyTextUtils.setText(tvYingshouZonge, tYingFuZonge);
        }
        // Posted so it runs after the new texts are laid out. All three values then get the
        // largest line count so the columns line up; for example, counts 1, 2 and 1 give each view
        // 2 lines.
        tvYingshouYue.post(() -> {
            int line = MyNumberUtils.max(tvYingshouYue.getLineCount(), tvYishouJine.getLineCount(), tvYingshouZonge.getLineCount());
            tvYingshouYue.setLines(line);
            tvYishouJine.setLines(line);
            tvYingshouZonge.setLines(line);
        });
    }

    /**
     * 选择日期范围
     */
    private void selectDateRange() {
        // The picker allows the same fixed span before and after the current time, and opens on
        // the last picked range, or on today after a tab change.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                .setCurMilliseconds(lastTime, lastFinishTime)
                .setCallback((d, t1, t2) -> {
                    // Picking a range stores both ends, formats them for the request and the
                    // button label, and reloads page 1; the label prefix follows the tab as in
                    // setTabSelected.
                    lastTime = t1;
                    lastFinishTime = t2;
                    startDateStr = DateScrollerDialog.getDateToString(lastTime);
                    endDateStr = DateScrollerDialog.getDateToString(lastFinishTime);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);
                    if (tabPosition == 0) {
                        MyTextUtils.setText(tvSelectTimeRangeBtn, "审核时间：" + startDateStr + "  -  " + endDateStr);
                    } else {
                        MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间：" + startDateStr + "  -  " + endDateStr);
                    }
                    refreshData();
                })
                .build();
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * 选择单据类型
     */
    private void selectBillType() {
        // Offers a different bill-type list for tab 1, for tab 2 and for every other tab. The
        // dialog's callback gives the label to show and the code stored in orderType, then reloads
        // page 1.
        List list;
        if (tabPosition == 1) {
            list = CloudFinanceHelper.getAllBillTypeListForSupplier();
        } else if (tabPosition == 2) {
            list = CloudFinanceHelper.getSKDJBillTypeList();
        } else {
            list = CloudFinanceHelper.getBillTypeListForSupplier();
        }
        CloudFinanceDialogUtil.showWLZBillTypeFilterDataDialog(mActivity, list, (s1, s2) -> {
            orderType = s2;
            MyTextUtils.setText(tvDanjuLeixingBtn, s1);
            refreshData();
        });
    }

    /**
     * Restarts at page 1 with the blocking dialog; filters, search and tab changes use this.
     * onRefresh below does the same without the dialog.
     */
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request; loadData rolls it back if the request fails or the
        // reply cannot be parsed.
        pageIndex++;
        loadData(false);
    }

    /**
     * Handles the header's buttons. Tab switches are skipped on quick repeat taps and while a load
     * is running, search refuses an empty keyword with a toast, and the three total boxes open a
     * tip dialog with the cached amount for the current tab.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCallPhoneBtn) { // 拨打电话
            if (!MySystemUtils.isSmallFastClick()) {
                ComMethodHelper.callPhoneNumber(mActivity, supplierPhoneNum);
            }
        } else if (id == R.id.tvTabWeijieDanju) { // 未结单据
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 0);
            }
        } else if (id == R.id.tvTabQuanbuDanju) { // 全部单据
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 1);
            }
        } else if (id == R.id.tvTabShoukuanDanju) { // 收款单据
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 2);
            }
        } else if (id == com.mj_library.R.id.ivSearchBtn) { // 搜索
            if (TextUtils.isEmpty(MyTextUtils.getEditText(etInputKeyword))) {
                toastCenter("请输入单号进行搜索");
            } else {
                refreshData();
            }
        } else if (id == R.id.tvDanjuLeixingBtn) { // 选择单据类型
            selectBillType();
        } else if (id == R.id.tvSelectTimeRangeBtn) { // 选择时间范围
            if (!MySystemUtils.isSmallFastClick()) {
                selectDateRange();
            }
        } else if (id == R.id.llYingshouYueBtn) { // 应付余额 或 实付金额
            // The cached totals come from updateDataOfTopView, so until the first page 1 reply
            // they are still empty strings.
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "实付金额：￥" + tShiFuJine, tShiFuJine);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "应付余额：￥" + tYingFuYue, tYingFuYue);
            }
        } else if (id == R.id.llYishouJineBtn) { // 已付金额 或 折让金额
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "折让金额：￥" + tZherangJine, tZherangJine);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "已付金额：￥" + tYiFuJine, tYiFuJine);
            }
        } else if (id == R.id.llYingshouZongeBtn) { // 应付总额 或 总结算额
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "总结算额：￥" + tZongjiesuanE, tZongjiesuanE);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity, "应付总额：￥" + tYingFuZonge, tYingFuZonge);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adapter 对账单
     */
    public class MyAdapter extends BaseQuickAdapter<SupplierBillDetailBean, BaseViewHolder> implements LoadMoreModule {
        public MyAdapter(List<SupplierBillDetailBean> data) {
            super(R.layout.item_supplier_bill, data);
        }

        /**
         * Rows are recycled, so each branch sets the name colour, top background, status
         * visibility and icons explicitly, undoing whatever a previous bill left on the same
         * views.
         */
        @Override
        protected void convert(BaseViewHolder helper, SupplierBillDetailBean item) {
            LinearLayout llItemContentLayout = helper.getView(R.id.llItemContentLayout);
            LinearLayout llTopBg = helper.getView(R.id.llTopBg);
            TextView tvZDName = helper.getView(R.id.tvZDName);
            TextView tvZDStatus = helper.getView(R.id.tvZDStatus);
            ImageView ivYjrPayFlag = helper.getView(R.id.ivYjrPayFlag);
            TextView tvZDTime = helper.getView(R.id.tvZDTime);
            TextView tvDanhao = helper.getView(R.id.tvDanhao);
            TextView tvYewuyuan = helper.getView(R.id.tvYewuyuan);
            TextView tvItemYingshouYue = helper.getView(R.id.tvItemYingshouYue);
            TextView tvItemYishouJine = helper.getView(R.id.tvItemYishouJine);
            TextView tvItemYingshouZonge = helper.getView(R.id.tvItemYingshouZonge);

            //单据类型
            String ordertype = item.getOrdertype();
            //状态
            String state = item.getState();
            //状态名称
            String statename = item.getStatename();
            // 锁定状态
            String iscanbalance = item.getIscanbalance();

            // Tabs 0 and 1 show unpaid, paid and total amounts with the creation date; tab 2 shows
            // amount, discount and total settled with the bill date and a state badge.
            if (tabPosition == 0 || tabPosition == 1) {
                // Bills whose type code matches BillType.BILL_DN get blue styling and a badge with
                // no icon, which also clears a lock icon left by a recycled row; other bills show
                // the badge only when locked.
                if (ordertype.equals(BillType.BILL_DN.getCode())) {
                    tvZDName.setTextColor(Color.parseColor("#0074FD"));
                    llTopBg.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_8dp);
                    MyViewHelper.visible(tvZDStatus);
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                    tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                    MyViewHelper.setCompoundDrawablesToNull(tvZDStatus);
                } else {
                    tvZDName.setTextColor(Color.parseColor("#20242E"));
                    llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);
                    if (CloudFinanceHelper.isLockedState(iscanbalance)) {
                        MyViewHelper.visible(tvZDStatus);
                        // A locked bill shows its lock name in place of statename, with a lock
                        // icon; the name reaches tvZDStatus after the branches.
                        statename = item.getIscanbalancename();
                        tvZDStatus.setTextColor(Color.parseColor("#5A6585"));
                        tvZDStatus.setBackgroundResource(R.drawable.shape_bg_105a6585_radius_2dp);
                        MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvZDStatus, R.drawable.ic_yisuoding);
                    } else {
                        MyViewHelper.gone(tvZDStatus);
                    }
                }
                MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(item.getUnpaidamt() + ""));
                MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(item.getPaidamt()));
                MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(item.getAmt()));
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYingshouYue, R.drawable.ic_customer_wlz_yingshou_yie);
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYishouJine, R.drawable.ic_customer_wlz_yishou_jine);
                MyTextUtils.setText(tvZDTime, MySimpleDateFormatUtils.toFormatDate3(item.getCdates()));
            } else {
                tvZDName.setTextColor(Color.parseColor("#20242E"));
                llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);

                MyViewHelper.visible(tvZDStatus);
                MyViewHelper.setCompoundDrawablesToNull(tvZDStatus);
                // State 0 is drawn in blue and state 1 in green; any other state hides the badge.
                if (state.equals("0")) {
                    tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                } else if (state.equals("1")) {
                    tvZDStatus.setTextColor(Color.parseColor("#17C295"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_1017c295_radius_2dp);
                } else {
                    MyViewHelper.gone(tvZDStatus);
                }

                MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(String.valueOf(item.getAmt())));
                MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(item.getDecamt()));
                MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(item.getTlamt()));
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYingshouYue, R.drawable.ic_customer_wlz_shishou_jine);
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYishouJine, R.drawable.ic_customer_wlz_zherang_jine);
                MyTextUtils.setText(tvZDTime, MySimpleDateFormatUtils.toFormatDate1(item.getDates()));
            }
            // Set after the branches because the locked case replaces statename.
            MyTextUtils.setText(tvZDStatus, statename);

            MyTextUtils.setText(tvZDName, item.getName());
            MyTextUtils.setText(tvDanhao, item.getBillcode());
            MyTextUtils.setText(tvYewuyuan, item.getCreatername());
            // The flag icon appears only for bills that carry a cf_order_no.
            if (!TextUtils.isEmpty(item.getCf_order_no())) {
                MyViewHelper.visible(ivYjrPayFlag);
            } else {
                MyViewHelper.gone(ivYjrPayFlag);
            }

            // Tapping the badge shows the bill's lock_reason only for locked bills; for others the
            // tap is just tracked.
            tvZDStatus.setOnClickListener(v -> {
                if (CloudFinanceHelper.isLockedState(iscanbalance)) {
                    MyDialogUtils.showCommonTextTipsDialog((Activity) getContext(), item.getLock_reason(), "", "我知道了", false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Opens the bill detail. Tab 2 rows are identified by their own id, other rows by
            // refbillid, passed along with the supplier's id, name and phone.
            llItemContentLayout.setOnClickListener(v -> {
                String ordertype1 = item.getOrdertype();
                String refBillId;
                if (tabPosition == 2) {
                    refBillId = item.getId();
                } else {
                    refBillId = item.getRefbillid();
                }
                String billCode = item.getBillcode();
                CloudFinanceHelper.openSupplierZDBillDetailActivity((Activity) getContext(),
                        item.getSource(), ordertype1, refBillId, billCode, item.getCreatername(),
                        supplierId, supplierName, supplierPhoneNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
