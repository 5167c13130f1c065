/*
 * Shows one customer's account ledger as a three-tab bill list, with a header of totals, tabs and
 * filters, and a bottom bar for bulk actions. onCreate builds the header and adapter, then
 * initData reads the intent extras and setTabSelected resets the filters and starts the first
 * load. Every tab switch, filter, search, pull, load-more and action callback ends in loadData,
 * which builds params for the current tab and feeds the reply into the adapter and the header
 * totals. tabPosition, the filters, the two selection lists and totalAmount are shared by the
 * request, the reply handler, the row bindings and the bottom bar, so they are set before each
 * load.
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
import butterknife.OnClick;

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
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.BillType;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.helper.listener.ComSwipeListener;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerBillDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerCreateDZDBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerDtSumBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.RiskReportActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户往来账
 */
public class CustomerWLZctivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Title view from the activity layout, bound by ButterKnife; initData overwrites its text only
     * for the DSPL risk type.
     */
    @BindView(com.mj_library.R.id.tvTitlebarTitle)
    TextView tvTitlebarTitle;
    /**
     * The header is inflated by hand in getHeadView and attached to the adapter, so these views
     * are found with findViewById rather than ButterKnife, and stay null until initRv has run.
     */
    private View headerView;
    private TextView tvCustomerName, tvTotalBalanceTips, tvTotalBalance,
            tvTabWeijieDanju, tvTabQuanbuDanju, tvTabShoukuanDanju, tvTabShoukuanDanjuCount,
            tvDanjuLeixingBtn, tvSelectTimeRangeBtn,
            tvYingshouYueTitle, tvYishouJineTitle, tvYingshouZongeTitle,
            tvYingshouYue, tvYishouJine, tvYingshouZonge;
    private MyClearEditText etInputKeyword;

    @BindView(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tvIsSelectAllBtn)
    TextView tvIsSelectAllBtn;
    @BindView(R.id.tvHejiJine)
    TextView tvHejiJine;
    @BindView(R.id.tvSendOrApproveBtn)
    TextView tvSendOrApproveBtn;
    @BindView(R.id.tvDelBtn)
    TextView tvDelBtn;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvBillList)
    RecyclerView rvBillList;
    /**
     * Created once in initRv over dataList; later loads replace rows with setList or append them
     * with addData.
     */
    private MyAdapter myAdapter;

    /**
     * Active tab. Tab 0 loads one unpaged list whose unlocked rows can be sent. Tab 1 is a paged
     * read-only list. Tab 2 is a paged list whose state "0" rows can be approved or deleted. The
     * request builder, the reply keys, the row binding and the bottom bar all branch on it.
     */
    private int tabPosition = 0;
    private String customerId = "", customerXpartsId = "", customerName = "", customerPhoneNum = "",
            totalBalance = "";
    /**
     * Replaced by the "risk_type" extra in initData, which may be null; every use checks for null
     * before comparing with RiskType.DSPL.
     */
    private String riskType = "1";
    /**
     * orderType is the bill-type filter sent with each request. shoukuanDanjuBillType remembers
     * tab 2's filter across tab switches, and is stored as "" when the dialog returns "0,1".
     */
    private String keyword = "", orderType = "", shoukuanDanjuBillType = "";
    /**
     * Picker start and end in milliseconds. The date dialog opens at these values, and createDZD
     * uses them as the statement range when no range was picked. setTabSelected resets both to
     * now.
     */
    private long lastTime = System.currentTimeMillis(),
            lastFinishTime = System.currentTimeMillis();
    /**
     * Empty strings mean no date filter in the request.
     */
    private String startDateStr = "", endDateStr = "";

    /**
     * 1-based page sent to the server; onLoadMore increments it and a failed later page steps it
     * back.
     */
    private int pageIndex = 1;
    private List<CustomerBillDetailBean> dataList = new ArrayList<>();
    private boolean isSelectedAll = false;
    /**
     * Tab 0 keeps its selection as beans because sendDZD and commitCreateDZD need the bill fields;
     * tab 2 keeps only ids as strings in selectIdList.
     */
    private List<CustomerBillDetailBean> selectBillDetailBeanList = new ArrayList<>();
    private List<String> selectIdList = new ArrayList<>();
    /**
     * Sum of the selected rows' amounts shown in the bottom bar: unpaid amounts on tab 0, real
     * amounts on tab 2.
     */
    private double totalAmount = 0;

    /**
     * Latest header totals as strings, kept so the total buttons can show them in a dialog; tab 2
     * displays the last three, the other tabs the first three.
     */
    private String tYingshouYue = "", tYishouJine = "", tYingshouZonge = "",
            tZongjiesuanE = "", tZherangJine = "", tShishouJine = "";

    /**
     * False while a request is in flight. Tab clicks are ignored meanwhile, because a reply reads
     * tabPosition when it arrives and would otherwise be applied to a different tab.
     */
    private boolean loadDataIsCompleted = true;

    /**
     * Packs the customer data and the starting tab into the extras read by initData and
     * onNewIntent; the tab goes under "page_tag".
     */
    public static void openActivity(Activity activity, String customerId, String customerXpartsId,
                                    String riskType, String customerName, String customerPhoneNum,
                                    String totalBalance, int tabPosition) {
        Intent intent = new Intent();
        intent.putExtra("customer_id", customerId);
        intent.putExtra("customer_xparts_id", customerXpartsId);
        intent.putExtra("risk_type", riskType);
        intent.putExtra("customer_name", customerName);
        intent.putExtra("customer_phone_num", customerPhoneNum);
        intent.putExtra("total_balance", totalBalance);
        intent.putExtra("page_tag", tabPosition);
        MyAppUtils.startActivityDataWithIntent(activity, CustomerWLZctivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isInit, boolean isKeyboard, View bar) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                customerId = intent.getStringExtra("customer_id");
                customerXpartsId = intent.getStringExtra("customer_xparts_id");
                customerName = intent.getStringExtra("customer_name");
                customerPhoneNum = intent.getStringExtra("customer_phone_num");
                totalBalance = intent.getStringExtra("total_balance");
                tabPosition = intent.getIntExtra("page_tag", 0);
                MyTextUtils.setText(tvCustomerName, customerName);
                MyTextUtils.setText(tvTotalBalance, totalBalance);
                setTabSelected(false, tabPosition);
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e, "CustomerWLZctivity onNewIntent()");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, since initData writes into header views that initRv
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_wlz);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The back action returns the current total balance in the result intent, so the caller
        // sees any update received through onActivityResult.
        MyTitleBarUtils.setTitleBarAndAllBtnClickListener(mActivity,
                getString(R.string.kehu_wanglaizhang), null, v -> {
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
        // The null check keeps the adapter from being built twice; any existing header is removed
        // before the new one is added, so only one header is shown.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvBillList.setAdapter(myAdapter);
            if (myAdapter.hasHeaderLayout()) {
                myAdapter.removeAllHeaderView();
            }
            myAdapter.addHeaderView(getHeadView());
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            // Keeps the header, with its tabs and filters, visible while the list shows its empty
            // view.
            myAdapter.setHeaderWithEmptyEnable(true);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvBillList, myAdapter,
                R.layout.layout_empty_view_for_wlz_zd_list_1);
    }

    private View getHeadView() {
        // Inflated against the RecyclerView's parent for layout params, with attach false, because
        // the adapter attaches it as a header.
        headerView = getLayoutInflater().inflate(R.layout.header_customer_wlz,
                (ViewGroup) rvBillList.getParent(), false);
        tvCustomerName = headerView.findViewById(com.mj_library.R.id.tvCustomerName);
        tvTotalBalanceTips = headerView.findViewById(R.id.tvTotalBalanceTips);
        tvTotalBalance = headerView.findViewById(R.id.tvTotalBalance);
        tvTabWeijieDanju = headerView.findViewById(R.id.tvTabWeijieDanju);
        tvTabQuanbuDanju = headerView.findViewById(R.id.tvTabQuanbuDanju);
        tvTabShoukuanDanju = headerView.findViewById(R.id.tvTabShoukuanDanju);
        tvTabShoukuanDanjuCount = headerView.findViewById(R.id.tvTabShoukuanDanjuCount);
        etInputKeyword = headerView.findViewById(com.mj_library.R.id.etInputKeyword);
        ImageView ivSearchBtn = headerView.findViewById(com.mj_library.R.id.ivSearchBtn);
        tvDanjuLeixingBtn = headerView.findViewById(R.id.tvDanjuLeixingBtn);
        tvSelectTimeRangeBtn = headerView.findViewById(R.id.tvSelectTimeRangeBtn);
        tvYingshouYueTitle = headerView.findViewById(R.id.tvYingshouYueTitle);
        tvYishouJineTitle = headerView.findViewById(R.id.tvYishouJineTitle);
        tvYingshouZongeTitle = headerView.findViewById(R.id.tvYingshouZongeTitle);
        tvYingshouYue = headerView.findViewById(R.id.tvYingshouYue);
        tvYishouJine = headerView.findViewById(R.id.tvYishouJine);
        tvYingshouZonge = headerView.findViewById(R.id.tvYingshouZonge);
        // Header clicks go through the same onClick as the ButterKnife-bound bottom buttons, and
        // that method dispatches on the view id.
        headerView.findViewById(R.id.tvCallPhoneBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.tvRiskReportBtn).setOnClickListener(this::onClick);
        ivSearchBtn.setOnClickListener(this::onClick);
        tvDanjuLeixingBtn.setOnClickListener(this::onClick);
        tvSelectTimeRangeBtn.setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouYueBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYishouJineBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouZongeBtn).setOnClickListener(this::onClick);
        tvTabWeijieDanju.setOnClickListener(this::onClick);
        tvTabQuanbuDanju.setOnClickListener(this::onClick);
        tvTabShoukuanDanju.setOnClickListener(this::onClick);

        // The keyboard action refreshes even with an empty keyword, unlike the search icon, which
        // asks for input first.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword,
                s -> refreshData());
        return headerView;
    }

    private void initData() {
        // Besides reading the extras, this starts the customer contact-info request through
        // CloudFinanceHelper, passing a null callback.
        if (getIntent() != null) {
            customerId = getIntent().getStringExtra("customer_id");
            customerXpartsId = getIntent().getStringExtra("customer_xparts_id");
            riskType = getIntent().getStringExtra("risk_type");
            customerName = getIntent().getStringExtra("customer_name");
            customerPhoneNum = getIntent().getStringExtra("customer_phone_num");
            totalBalance = getIntent().getStringExtra("total_balance");
            tabPosition = getIntent().getIntExtra("page_tag", 0);
            CloudFinanceHelper.getContactInfoList(mActivity, false, mUser,
                    customerId, null);
        }
        // For the DSPL risk type the title and the balance caption change; other types keep the
        // title set in initView.
        if (riskType != null && riskType.equals(RiskType.DSPL.getCode())) {
            MyTextUtils.setText(tvTitlebarTitle, getString(R.string.pingtai_wanglaizhang));
            MyTextUtils.setText(tvTotalBalanceTips,
                    getString(R.string.risk_tax_zong_daikaipiao_jine_));
        } else {
            MyTextUtils.setText(tvTotalBalanceTips, getString(R.string.kehu_wanglaizhang_zong_yue_));
        }

        MyTextUtils.setText(tvCustomerName, customerName);
        MyTextUtils.setText(tvTotalBalance, totalBalance);
        // On first entry tab 2 defaults to the state "0" filter; this call also triggers the first
        // load.
        setTabSelected(true, tabPosition);
    }

    /**
     * Resets everything that depends on the tab before loading: selection marks, money captions,
     * keyword, bill-type filter and its title, date range and picker times, bottom-bar buttons and
     * total, then calls refreshData. For example, leaving tab 2 with filter "1" and coming back
     * gives orderType "1" and the matching title; if the dialog had picked "0,1", the stored ""
     * gives orderType "" and the all-bills title.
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
        String typeTitle;
        // isFirstEnter forces tab 2 to the state "0" filter; later visits restore
        // shoukuanDanjuBillType.
        if (tabPosition == 2) {
            // 默认：待审核
            if (isFirstEnter) {
                orderType = "0";
                shoukuanDanjuBillType = "0";
                typeTitle = getString(R.string.kehu_wanglaizhang_bill_state_0);
            } else {
                orderType = shoukuanDanjuBillType;
                if (orderType.equals("0")) {
                    typeTitle = getString(R.string.kehu_wanglaizhang_bill_state_0);
                } else if (orderType.equals("1")) {
                    typeTitle = getString(R.string.kehu_wanglaizhang_bill_state_1);
                } else {
                    typeTitle = getString(R.string.kehu_wanglaizhang_quanbu_danju);
                }
            }
        } else {
            // Tabs 0 and 1 always start with no type filter.
            orderType = "";
            typeTitle = getString(R.string.kehu_wanglaizhang_quanbu_danju);
        }
        MyTextUtils.setText(tvDanjuLeixingBtn, typeTitle);
        startDateStr = "";
        endDateStr = "";
        lastTime = System.currentTimeMillis();
        lastFinishTime = System.currentTimeMillis();
        // Tab 1 hides the bottom bar, so no selection action can be reached there. Tab 0 shows
        // send without delete; tab 2 shows approve with delete.
        if (position == 0) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "审核时间：");
            MyViewHelper.visible(llBottomLayout);
            MyViewHelper.gone(tvDelBtn);
            MyTextUtils.setText(tvSendOrApproveBtn, "发送单据");
        } else if (position == 1) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间：");
            MyViewHelper.gone(llBottomLayout);
        } else if (position == 2) {
            MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间：");
            MyViewHelper.visible(llBottomLayout);
            MyViewHelper.visible(tvDelBtn);
            MyTextUtils.setText(tvSendOrApproveBtn, "审核");
        }
        // Clears the selection list of the new tab and zeroes the total before the list is
        // replaced.
        updateDataOfBottomView(true);
        refreshData();
    }

    /**
     * Tab 2's captions name its three amounts, and the other tabs share one set; they must match
     * the values updateDataOfTopView writes.
     */
    private void setTabMoneyTitle(int position) {
        if (position == 2) {
            MyTextUtils.setText(tvYingshouYueTitle, "实收金额");
            MyTextUtils.setText(tvYishouJineTitle, "折让金额");
            MyTextUtils.setText(tvYingshouZongeTitle, "总结算额");
        } else {
            MyTextUtils.setText(tvYingshouYueTitle, "应收余额");
            MyTextUtils.setText(tvYishouJineTitle, "已收金额");
            MyTextUtils.setText(tvYingshouZongeTitle, "应收总额");
        }
    }

    /**
     * Builds the params for the current tab from rentid, pageIndex, customerId, the keyword read
     * from the input, orderType and the date strings, then posts them to the ERP url. isLoading
     * chooses the modal dialog (refreshData) over the swipe spinner alone (onRefresh, onLoadMore).
     */
    private void loadData(boolean isLoading) {
        loadDataIsCompleted = false;
        if (isLoading) {
            showLoadDialog();
        }
        // The keyword is read at request time, so text that was typed but not submitted is still
        // sent with the next load of any kind.
        keyword = MyTextUtils.getEditText(etInputKeyword);
        Paramats paramats;
        if (tabPosition == 1) {
            paramats = ApiRequestUtils.getLSZBillDetailsParams(mUser.rentid, pageIndex,
                    customerId, keyword, orderType, startDateStr, endDateStr);
        } else if (tabPosition == 2) {
            paramats = ApiRequestUtils.getSKDJBillDetailsParams(mUser.rentid, pageIndex,
                    customerId, keyword, orderType, startDateStr, endDateStr);
        } else {
            paramats = ApiRequestUtils.getWJZKBillDetailsParams(mUser.rentid, pageIndex,
                    customerId, keyword, orderType, startDateStr, endDateStr);
        }
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);

                ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
                if (data != null) {
                    // Tab 1 replies carry their rows under "table", the other tabs under "dt".
                    String listName = tabPosition == 1 ? "table" : "dt";
                    List<CustomerBillDetailBean> dtList = data.getPersons(listName,
                            CustomerBillDetailBean.class);
                    if (dtList != null) {

                        // Tab 0 is not paged: each reply replaces the list, ends load-more and
                        // resets the selection and total.
                        if (tabPosition == 0) {
                            updateDataOfTopView(data);
                            myAdapter.setList(dtList);
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                            updateDataOfBottomView(true);
                        } else {
                            // Page 1 replaces the rows and totals; later pages append. On tab 2 an
                            // append recomputes the select-all mark, so it turns off when new
                            // pending rows arrive unselected.
                            if (pageIndex == 1) {
                                updateDataOfTopView(data);
                                myAdapter.setList(dtList);
                                if (tabPosition == 2) {
                                    updateDataOfBottomView(true);
                                }
                            } else {
                                myAdapter.addData(dtList);
                                if (tabPosition == 2) {
                                    updateIsSelectAllBtn(tabPosition, myAdapter.getData());
                                }
                            }

                            // A page with fewer than 10 rows ends paging. For example, 7 rows on
                            // page 3 ends it, while exactly 10 keeps load-more active.
                            if (dtList.size() < 10) {
                                myAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                myAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    } else {
                        // A reply without a row list empties page 1, its totals and the
                        // selection. If rows are already shown, paging stops so load-more does not
                        // keep firing.
                        if (pageIndex == 1) {
                            updateDataOfTopView(data);
                            myAdapter.setList(new ArrayList<>());
                            updateDataOfBottomView(true);
                        }
                        if (tabPosition != 0 && myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else if (pageIndex > 1) {
                    // A reply that yields no ReturnValue is handled like a failed later page: the
                    // page steps back and load-more shows a failure. On page 1 nothing changes.
                    pageIndex--;
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }


            // A failed request clears the loading state. A failed later page steps the page back
            // and marks load-more as failed so it can be retried. The list and totals stay as
            // they were.
            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);
                if (pageIndex > 1) {
                    pageIndex--;
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getInstance()
                .getApplicationContext(), false);
    }

    /**
     * Closes whichever indicator was used: the dialog only when this request opened it, and the
     * swipe spinner whenever it is spinning.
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
     * Reads the first totals row, under "dtTotal" for tab 1 or "dtSum" otherwise, stores it in the
     * t-fields and shows the three that fit the tab. With no totals row, every field falls back to
     * the default_money string.
     */
    private void updateDataOfTopView(ReturnValue data) {
        String listName = tabPosition == 1 ? "dtTotal" : "dtSum";
        List<CustomerDtSumBean> dtTotalList = data.getPersons(listName, CustomerDtSumBean.class);
        if (dtTotalList != null && dtTotalList.size() > 0) {
            CustomerDtSumBean bean = dtTotalList.get(0);
            tYingshouZonge = bean.getTlamt();
            // Tabs 0 and 1 take the received and unpaid amounts from differently named bean
            // fields; tab 2 does not set them here.
            if (tabPosition == 0) {
                tYishouJine = bean.getTcurrpaidamt();
                tYingshouYue = bean.getTunpaidamt();
            } else if (tabPosition == 1) {
                tYingshouYue = bean.getUnpaidamt();
                tYishouJine = bean.getPaidamt();
            }
            tZongjiesuanE = bean.getStrtlamt();
            tZherangJine = bean.getRebateamt();
            tShishouJine = bean.getRealamt();
        } else {
            tYingshouZonge = getString(com.mj_library.R.string.default_money);
            tYishouJine = getString(com.mj_library.R.string.default_money);
            tYingshouYue = getString(com.mj_library.R.string.default_money);
            tZongjiesuanE = getString(com.mj_library.R.string.default_money);
            tZherangJine = getString(com.mj_library.R.string.default_money);
            tShishouJine = getString(com.mj_library.R.string.default_money);
        }
        if (tabPosition == 2) {
            MyTextUtils.setText(tvYingshouYue, tShishouJine);
            MyTextUtils.setText(tvYishouJine, tZherangJine);
            MyTextUtils.setText(tvYingshouZonge, tZongjiesuanE);
        } else {
            MyTextUtils.setText(tvYingshouYue, tYingshouYue);
            MyTextUtils.setText(tvYishouJine, tYishouJine);
            MyTextUtils.setText(tvYingshouZonge, tYingshouZonge);
        }

        // Posted so that line counts are read after the new text has been laid out. All three
        // amounts then get the line count of the tallest so they stay aligned; for example, counts
        // 1, 2 and 1 give 2 lines each.
        tvYingshouYue.post(() -> {
            // 获取最大行数
            int maxLines = MyNumberUtils.max(tvYingshouYue.getLineCount(),
                    tvYishouJine.getLineCount(), tvYingshouZonge.getLineCount());
            // 设置统一行数
            tvYingshouYue.setLines(maxLines);
            tvYishouJine.setLines(maxLines);
            tvYingshouZonge.setLines(maxLines);
        });
    }

    /**
     * true zeroes the total and clears the current tab's selection; false only redraws the label.
     * The label uses Java's double text, so a total of 150 shows as ￥150.0.
     */
    private void updateDataOfBottomView(boolean isResetTotalAmount) {
        if (isResetTotalAmount) {
            totalAmount = 0;
            resetIsSelectAllBtnStatus();
        }
        MyTextUtils.setText(tvHejiJine, "￥" + totalAmount);
    }

    /**
     * Unmarks select-all only if both the flag and the button are selected, then clears just the
     * selection list belonging to the current tab.
     */
    private void resetIsSelectAllBtnStatus() {
        if (isSelectedAll && tvIsSelectAllBtn.isSelected()) {
            isSelectedAll = false;
            tvIsSelectAllBtn.setSelected(isSelectedAll);
        }
        if (tabPosition == 0) {
            if (selectBillDetailBeanList != null) {
                selectBillDetailBeanList.clear();
            }
        } else {
            if (selectIdList != null) {
                selectIdList.clear();
            }
        }
    }

    /**
     * Marks select-all when the selection size equals the number of eligible rows: unlocked rows
     * on tab 0, state "0" rows on tab 2. For example, 3 eligible and 3 selected marks it, while 2
     * of 3 does not. With none eligible and none selected it stays unmarked. Only sizes are
     * compared, not which rows are selected.
     */
    private void updateIsSelectAllBtn(int position, List<CustomerBillDetailBean> dtList) {
        // This local list shadows the dataList field.
        List<CustomerBillDetailBean> dataList = new ArrayList<>();
        if (position == 0) {
            for (CustomerBillDetailBean bean : dtList) {
                if (CloudFinanceHelper.isUnlockedState(bean.getIscanbalance())) {
                    dataList.add(bean);
                }
            }
            if (selectBillDetailBeanList.size() == 0 && dataList.size() == 0) {
                isSelectedAll = false;
            } else {
                isSelectedAll = selectBillDetailBeanList.size() == dataList.size();
            }
        } else if (position == 2) {
            // 只计算待审核的单据
            for (CustomerBillDetailBean bean : dtList) {
                if (bean.getState().equals("0")) {
                    dataList.add(bean);
                }
            }
            if (selectIdList.size() == 0 && dataList.size() == 0) {
                isSelectedAll = false;
            } else {
                isSelectedAll = selectIdList.size() == dataList.size();
            }
        }

        tvIsSelectAllBtn.setSelected(isSelectedAll);
    }

    /**
     * Marks or unmarks every unlocked row, rebuilding the bean selection and the unpaid total from
     * scratch. It runs after onClick has already flipped isSelectedAll to the target state.
     */
    private void updateListChecked(boolean isChecked) {
        if (myAdapter != null && myAdapter.getData().size() > 0) {
            int changeCount = 0;
            if (selectBillDetailBeanList.size() > 0) {
                selectBillDetailBeanList.clear();
            }
            totalAmount = 0;
            List<CustomerBillDetailBean> dtList = myAdapter.getData();
            for (int i = 0; i < dtList.size(); i++) {
                CustomerBillDetailBean bean = dtList.get(i);
                if (CloudFinanceHelper.isUnlockedState(bean.getIscanbalance())) {
                    bean.setChecked(isChecked);
                    if (isChecked) {
                        selectBillDetailBeanList.add(bean);
                        totalAmount = MyNumberUtils.add(totalAmount, bean.getUnpaidamt());
                    }
                    changeCount++;
                }
            }

            // If no row could change, isSelectedAll is flipped back to its value before the tap,
            // and the button stays as it was.
            if (changeCount != 0) {
                tvIsSelectAllBtn.setSelected(isChecked);
                myAdapter.notifyDataSetChanged();
                updateDataOfBottomView(false);
            } else {
                isSelectedAll = !isChecked;
            }

            MyLogUtils.d("updateListChecked() selectBillDetailBeanList size: "
                    + selectBillDetailBeanList.size());
        }
    }

    /**
     * Same as updateListChecked, but for tab 2: only state "0" rows change, their ids are
     * collected as strings and totalAmount sums real amounts.
     */
    private void updateListCheckedOfSKDJ(boolean isChecked) {
        if (myAdapter != null && myAdapter.getData().size() > 0) {
            int changeCount = 0;
            if (selectIdList.size() > 0) {
                selectIdList.clear();
            }
            totalAmount = 0;
            List<CustomerBillDetailBean> dtList = myAdapter.getData();
            for (int i = 0; i < dtList.size(); i++) {
                CustomerBillDetailBean bean = dtList.get(i);
                if (bean.getState().equals("0")) {
                    bean.setChecked(isChecked);
                    if (isChecked) {
                        selectIdList.add(String.valueOf(bean.getId()));
                        totalAmount = MyNumberUtils.add(totalAmount, bean.getRealamt());
                    }
                    changeCount++;
                }
            }

            if (changeCount != 0) {
                tvIsSelectAllBtn.setSelected(isChecked);
                myAdapter.notifyDataSetChanged();
                updateDataOfBottomView(false);
            } else {
                isSelectedAll = !isChecked;
            }

            MyLogUtils.d("updateListCheckedOfSKDJ() ids size: " + selectIdList.size()
                    + "  " + selectIdList.toString());
        }
    }

    /**
     * The picker allows 3153600000000 ms (36500 days) either side of now and opens at the last
     * chosen range. On confirm it stores both times, formats them for the request and for the
     * button caption, whose prefix follows the tab, then reloads page 1.
     */
    private void selectDateRange() {
        DateScrollerDialog dateScrollerDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                .setCurMilliseconds(lastTime, lastFinishTime)
                .setCallback((dialog, dateTime, finishDateTime) -> {
                    lastTime = dateTime;
                    lastFinishTime = finishDateTime;

                    startDateStr = DateScrollerDialog.getDateToString(lastTime);
                    endDateStr = DateScrollerDialog.getDateToString(lastFinishTime);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);
                    if (tabPosition == 0) {
                        MyTextUtils.setText(tvSelectTimeRangeBtn, "审核时间："
                                + startDateStr + "  -  " + endDateStr);
                    } else {
                        MyTextUtils.setText(tvSelectTimeRangeBtn, "创建时间："
                                + startDateStr + "  -  " + endDateStr);
                    }
                    refreshData();
                }).build();
        // Avoids showing the same dialog fragment twice.
        if (!dateScrollerDialog.isAdded()) {
            dateScrollerDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * Offers the type list of the current tab. The picked code becomes orderType and its name
     * becomes the button text, then page 1 reloads.
     */
    private void selectBillType() {
        List dtList;
        if (tabPosition == 1) {
            // 全部单据
            dtList = CloudFinanceHelper.getAllBillTypeList();
        } else if (tabPosition == 2) {
            // 收款单据
            dtList = CloudFinanceHelper.getSKDJBillTypeList();
        } else {
            dtList = CloudFinanceHelper.getBillTypeList(true, false);
        }
        CloudFinanceDialogUtil.showWLZBillTypeFilterDataDialog(mActivity, dtList,
                (typeName, keyword) -> {
                    orderType = keyword;
                    if (tabPosition == 2) {
                        // "0,1" is kept as "" so that, on a later return to tab 2, setTabSelected
                        // sends no type filter and shows the all-bills title.
                        shoukuanDanjuBillType = keyword.equals("0,1") ? "" : keyword;
                    }
                    MyTextUtils.setText(tvDanjuLeixingBtn, typeName);
                    refreshData();
                });
    }

    /**
     * Deletes one bill from a row's swipe menu; the list reloads only on result code 0.
     */
    private void delBillOfWJDJ(String id, int source) {
        CloudFinanceHelper.delBillOfWJDJ(mActivity, mUser, id, source,
                (resultCode, resultStr) -> {
                    if (resultCode == 0) {
                        refreshData();
                    }
                });
    }

    /**
     * Deletes every selected tab 2 id; on success the ids are cleared before reloading.
     */
    private void delBills() {
        CloudFinanceHelper.delBillsOfSKDJ(mActivity, mUser, selectIdList,
                (resultCode, resultStr) -> {
                    if (resultCode == 0) {
                        if (selectIdList.size() > 0) {
                            selectIdList.clear();
                        }
                        refreshData();
                    }
                });
    }

    /**
     * Tab 2 approves the selected ids. Tab 0 needs at least one selected bill: exactly one is
     * shared as it is through sendDZD, and two or more become a new statement through createDZD.
     */
    private void sendOrCheckBill() {
        if (tabPosition == 2) {
            CloudFinanceHelper.checkBillOfSKDJ(mActivity, mUser, selectIdList,
                    (resultCode, resultStr) -> {
                        if (resultCode == 0) {
                            if (selectIdList.size() > 0) {
                                selectIdList.clear();
                            }
                            refreshData();
                        }
                    });
        } else {
            if (selectBillDetailBeanList.size() <= 0) {
                toastCenter(getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
                return;
            }
            if (selectBillDetailBeanList.size() > 1) {
                createDZD();
            } else {
                sendDZD();
            }
        }
    }

    /**
     * Prefills the statement dialog with the customer, the date range and totalAmount as both
     * amounts, then commits the selected beans. On success, payType 1 opens collection for the new
     * "DN" bill by its mid. Any other payType shows the server message or a default toast, updates
     * the bill state with the returned url, reloads when that finishes, opens sharing and saves a
     * share record.
     */
    private void createDZD() {
        CustomerCreateDZDBean createDZDBean = new CustomerCreateDZDBean();
        createDZDBean.setCustomerid(customerId);
        createDZDBean.setCustomerName(customerName);
        // Without a picked range, the range comes from lastTime and lastFinishTime, which after a
        // tab switch both hold the same moment, so both ends show the same day.
        if (TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
            createDZDBean.setDateRange(DateScrollerDialog.getDateToString(lastTime)
                    + " - " + DateScrollerDialog.getDateToString(lastFinishTime));
        } else {
            createDZDBean.setDateRange(startDateStr + " - " + endDateStr);
        }
        createDZDBean.setJiesuanJine(String.valueOf(totalAmount));
        createDZDBean.setShoukuanJine(String.valueOf(totalAmount));
        CloudFinanceDialogUtil.showCreateDZDConfirmDialog(mActivity, createDZDBean,
                (dialog, payType, payTypeName, liuyanStr, jinezhuanshu) -> {
                    CloudFinanceHelper.commitCreateDZD(mActivity, mUser, customerId,
                            customerXpartsId, customerName, dialog, payTypeName, liuyanStr,
                            jinezhuanshu, selectBillDetailBeanList, (resultCode, resultStr) -> {
                                if (resultCode == 0) {
                                    ReturnValue data = GsonUtil.getPerson(resultStr, ReturnValue.class);
                                    if (data != null) {
                                        String url = data.getDataFieldValue("url");
                                        String mid = data.getDataFieldValue("mid");
                                        String docNo = data.getDataFieldValue("docno");
                                        int source = CloudFinanceHelper.getParseIntBySourceStr(data.getDataFieldValue("source"));
                                        if (payType == 1) {
                                            CloudFinanceHelper.toCollectionMoney(mActivity, mUser,
                                                    source, "DN", mid,
                                                    0, true);
                                        } else {
                                            MyToastUtils.toastOnCenterLong(AppContext.getContext(),
                                                    StringUtil.isEmpty(data.Message) ?
                                                            "对账单生成成功" : data.Message);
                                            CloudFinanceHelper.updateBillState(mUser, source, mid,
                                                    url, (code, msg) -> {
                                                        refreshData();
                                                    });
                                            ComMethodHelper.getShareInfoAndShareFriend(mActivity,
                                                    mUser, mid, docNo, String.valueOf(source));
                                            ComMethodHelper.saveShareRecord(mActivity, mUser,
                                                    url, docNo);
                                        }
                                    }
                                }
                            });
                });
    }

    /**
     * Shares the single selected bill using its own bill type, reference id, doc number, source
     * and state name.
     */
    private void sendDZD() {
        if (selectBillDetailBeanList.size() <= 0) {
            return;
        }
        CustomerBillDetailBean bean = selectBillDetailBeanList.get(0);
        String billType = bean.getBilltype();
        String refBillId1 = bean.getRefbillid1();
        String docNo = bean.getDocno();
        int source = bean.getSource();
        CloudFinanceHelper.sendShareBillInfo(mActivity, true, mUser, source, billType,
                refBillId1, docNo, bean.getStatename());
    }

    /**
     * Full reload with the modal dialog; filters, search, actions and tab switches all use it.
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
        pageIndex++;
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 231 && data != null) {
            String money = data.getStringExtra("total_balance");
            if (money != null && !money.equals(totalBalance)) {
                totalBalance = money;
                MyTextUtils.setText(tvTotalBalance, totalBalance);
            }
        } else if (requestCode == 233 && resultCode == RESULT_OK) {
            MyLogUtils.d(">>>>>>>>> 刷新列表数据。");
            refreshData();
        }
    }

    /**
     * ButterKnife binds only the bottom buttons here; header views reach this method through the
     * listeners set in getHeadView. Fast repeat clicks are dropped for most actions through
     * isSmallFastClick.
     */
    @OnClick({R.id.tvIsSelectAllBtn, R.id.tvSendOrApproveBtn, R.id.tvDelBtn})
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.tvIsSelectAllBtn) {
            // The flag is flipped first, and the update methods use it as the target state; tab 1
            // has no selection.
            isSelectedAll = !isSelectedAll;
            if (tabPosition == 0) {
                updateListChecked(isSelectedAll);
            } else if (tabPosition == 2) {
                updateListCheckedOfSKDJ(isSelectedAll);
            }
        } else if (vid == R.id.tvDelBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                delBills();
            }
        } else if (vid == R.id.tvSendOrApproveBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                sendOrCheckBill();
            }
        } else if (vid == R.id.tvCallPhoneBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                ComMethodHelper.callPhoneNumber(mActivity, customerPhoneNum);
            }
        } else if (vid == R.id.tvRiskReportBtn) {
            if (TextUtils.isEmpty(customerId)) {
                toastBottomView("客户信息异常，请稍后再试");
            } else {
                RiskReportActivity.openActivity(mActivity, customerId, customerName,
                        customerPhoneNum);
            }
        } else if (vid == R.id.tvTabWeijieDanju) {
            // Tab switches also wait for the current load to finish.
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 0);
            }
        } else if (vid == R.id.tvTabQuanbuDanju) {
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 1);
            }
        } else if (vid == R.id.tvTabShoukuanDanju) {
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 2);
            }
        } else if (vid == com.mj_library.R.id.ivSearchBtn) {
            // The icon refuses an empty keyword with a toast.
            if (TextUtils.isEmpty(MyTextUtils.getEditText(etInputKeyword))) {
                toastCenter("请输入单号进行搜索");
            } else {
                refreshData();
            }
        } else if (vid == R.id.tvDanjuLeixingBtn) {
            selectBillType();
        } else if (vid == R.id.tvSelectTimeRangeBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                selectDateRange();
            }
        } else if (vid == R.id.llYingshouYueBtn) {
            // Each total button shows, in a dialog, the stored value for the tab's caption, so it
            // matches what updateDataOfTopView displayed.
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "实收金额：￥" + tShishouJine, tShishouJine);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "应收余额：￥" + tYingshouYue, tYingshouYue);
            }
        } else if (vid == R.id.llYishouJineBtn) {
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "折让金额：￥" + tZherangJine, tZherangJine);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "已收金额：￥" + tYishouJine, tYishouJine);
            }
        } else if (vid == R.id.llYingshouZongeBtn) {
            if (tabPosition == 2) {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "总结算额：￥" + tZongjiesuanE, tZongjiesuanE);
            } else {
                CloudFinanceHelper.showMoneyTipsDialog(mActivity,
                        "应收总额：￥" + tYingshouZonge, tYingshouZonge);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Binds each bill row for the current tab. currentOpen holds the position whose swipe menu is
     * open, or -1, and is used to close a stale open row when another row is touched.
     */
    public class MyAdapter extends BaseQuickAdapter<CustomerBillDetailBean, BaseViewHolder>
            implements LoadMoreModule {

        /**
         * 当前打开的item position
         */
        public int currentOpen = -1;

        public MyAdapter(List<CustomerBillDetailBean> data) {
            super(R.layout.item_customer_bill, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CustomerBillDetailBean item) {
            SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
            TextView tvSendNotify = holder.getView(R.id.tv_send_notify);
            TextView tvDelBill = holder.getView(R.id.tv_del_bill);
            TextView tvCollectionMoney = holder.getView(R.id.tv_collection_money);

            // 内容部分
            LinearLayout llItemContentLayout = holder.getView(R.id.llItemContentLayout);
            LinearLayout llTopBg = holder.getView(R.id.llTopBg);
            TextView tvZDName = holder.getView(R.id.tvZDName);
            TextView tvZDStatus = holder.getView(R.id.tvZDStatus);
            ImageView ivYjrPayFlag = holder.getView(R.id.ivYjrPayFlag);
            TextView tvZDTime = holder.getView(R.id.tvZDTime);
            TextView tvDanhao = holder.getView(R.id.tvDanhao);
            TextView tvYewuyuan = holder.getView(R.id.tvYewuyuan);
            TextView tvItemYingshouYue = holder.getView(R.id.tvItemYingshouYue);
            TextView tvItemYishouJine = holder.getView(R.id.tvItemYishouJine);
            TextView tvItemYingshouZonge = holder.getView(R.id.tvItemYingshouZonge);

            // 复用处理
            swipeLayout.close();
            MyViewHelper.gone(tvSendNotify);
            MyViewHelper.gone(tvDelBill);
            MyViewHelper.gone(tvCollectionMoney);

            int id = item.getId();
            SwipeLayout finalSwipeLayout = swipeLayout;
            String billType = item.getBilltype();
            String tag = item.getState();
            String tagName = item.getStatename();
            String iscanbalance = item.getIscanbalance();
            // The checkbox drawable appears only on selectable rows: unlocked bills on tab 0 and
            // state "0" bills on tab 2, never on tab 1.
            if (tabPosition == 0) {
                // 未结单据
                if (CloudFinanceHelper.isLockedState(iscanbalance)) {
                    MyViewHelper.setCompoundDrawablesToNull(tvZDName);
                } else {
                    MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvZDName,
                            R.drawable.selector_common_checkbox);
                }
            } else if (tabPosition == 1) {
                // 全部单据
                MyViewHelper.setCompoundDrawablesToNull(tvZDName);
            } else if (tabPosition == 2) {
                // 收款单据
                if (tag.equals("0")) {
                    // 待审核
                    MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvZDName,
                            R.drawable.selector_common_checkbox);
                } else {
                    MyViewHelper.setCompoundDrawablesToNull(tvZDName);
                }
            }

            // 未结单据和全部单据按billtype区分对账单DN与其他单据；收款单据按state区分
            if (tabPosition == 0 || tabPosition == 1) {
                // On tabs 0 and 1, DN bills get highlighted styling and their swipe send and
                // delete buttons from the item's btnname. Other bills show a status badge only
                // when locked, with the lock name as its text.
                if (billType.equals(BillType.BILL_DN.getCode())) {
                    tvZDName.setTextColor(Color.parseColor("#0074FD"));
                    llTopBg.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_8dp);
                    MyViewHelper.visible(tvZDStatus);
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                    tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                    MyViewHelper.setCompoundDrawablesToNull(tvZDStatus);
                    CloudFinanceHelper.updateRightSlipMenuButton(tvSendNotify, tvDelBill, null,
                            item.getBtnname());
                } else {
                    tvZDName.setTextColor(Color.parseColor("#20242E"));
                    llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);
                    if (CloudFinanceHelper.isLockedState(iscanbalance)) {
                        MyViewHelper.visible(tvZDStatus);
                        tagName = item.getIscanbalancename();
                        tvZDStatus.setTextColor(Color.parseColor("#5A6585"));
                        tvZDStatus.setBackgroundResource(R.drawable.shape_bg_105a6585_radius_2dp);
                        MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvZDStatus, R.drawable.ic_yisuoding);
                    } else {
                        MyViewHelper.gone(tvZDStatus);
                    }
                }

                // The collection button is offered for DN and SS bills on tabs 0 and 1; on tab 2
                // it stays hidden from the reset above.
                MyViewHelper.setVisibilityByStatus(tvCollectionMoney, billType.equals(BillType.BILL_DN.getCode()) || billType.equals(BillType.BILL_SS.getCode()));
            } else {
                tvZDName.setTextColor(Color.parseColor("#20242E"));
                llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);
                MyViewHelper.visible(tvZDStatus);
                MyViewHelper.setCompoundDrawablesToNull(tvZDStatus);
                // Tab 2 colors the status for state "0" or "1"; any other state hides it.
                if (tag.equals("0")) {
                    // 待审核
                    tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                } else if (tag.equals("1")) {
                    tvZDStatus.setTextColor(Color.parseColor("#17C295"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_1017c295_radius_2dp);
                } else {
                    MyViewHelper.gone(tvZDStatus);
                }
            }
            String finalTagName = tagName;
            MyTextUtils.setText(tvZDStatus, finalTagName);

            // For DSPL the second line shows the related customer name and is hidden when that
            // name is empty; otherwise it shows the creator name.
            if (riskType != null && riskType.equals(RiskType.DSPL.getCode())) {
                MyTextUtils.setText(tvYewuyuan, item.getRefcustomername());
                if (TextUtils.isEmpty(item.getRefcustomername())) {
                    MyViewHelper.gone(tvYewuyuan);
                }
            } else {
                MyViewHelper.visible(tvYewuyuan);
                MyTextUtils.setText(tvYewuyuan, item.getCreatername());
            }
            // Each tab reads different bean fields for the date, name, number and three amounts,
            // matching the header captions from setTabMoneyTitle; tab 2 also swaps the amount
            // icons.
            if (tabPosition == 0) {
                MyTextUtils.setText(tvZDTime, MySimpleDateFormatUtils.toFormatDate1(item.getCreatedate()));
                MyTextUtils.setText(tvZDName, item.getBillname());
                MyTextUtils.setText(tvDanhao, item.getDocno());
                MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(String.valueOf(item.getUnpaidamt())));
                MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(item.getCurrpaidamt()));
                MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(item.getTlamt()));
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYingshouYue,
                        R.drawable.ic_customer_wlz_yingshou_yie);
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYishouJine,
                        R.drawable.ic_customer_wlz_yishou_jine);
            } else if (tabPosition == 1) {
                MyTextUtils.setText(tvZDTime, item.getCreatedate());
                MyTextUtils.setText(tvZDName, item.getName());
                MyTextUtils.setText(tvDanhao, item.getBillcode());
                MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(String.valueOf(item.getUnpaidamt())));
                MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(item.getPaidamt()));
                MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(item.getAmt()));
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYingshouYue,
                        R.drawable.ic_customer_wlz_yingshou_yie);
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYishouJine,
                        R.drawable.ic_customer_wlz_yishou_jine);
            } else if (tabPosition == 2) {
                MyTextUtils.setText(tvZDTime, MySimpleDateFormatUtils.toFormatDate1(item.getDates()));
                MyTextUtils.setText(tvZDName, item.getName());
                MyTextUtils.setText(tvDanhao, item.getDocno());
                MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(String.valueOf(item.getRealamt())));
                MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(item.getRebateamt()));
                MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(item.getStrtlamt()));
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYingshouYue,
                        R.drawable.ic_customer_wlz_shishou_jine);
                MyViewHelper.setCompoundDrawablesOnTheLeft(getContext(), tvItemYishouJine,
                        R.drawable.ic_customer_wlz_zherang_jine);
            }
            // A non-empty cf_order_no shows the payment flag icon.
            if (!TextUtils.isEmpty(item.getCf_order_no())) {
                MyViewHelper.visible(ivYjrPayFlag);
            } else {
                MyViewHelper.gone(ivYjrPayFlag);
            }

            tvZDName.setSelected(item.isChecked());
            SwipeLayout finalSwipeLayout1 = swipeLayout;
            String finalState = tag;
            String finalState1 = iscanbalance;
            // A tap flips the row's checked flag, adds it to or removes it from the tab's
            // selection and adjusts totalAmount, then recomputes select-all and redraws the total.
            // Only unlocked rows on tab 0 and state "0" rows on tab 2 respond.
            tvZDName.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    if (tabPosition == 0) {
                        if (CloudFinanceHelper.isUnlockedState(finalState1)) {
                            tvZDName.setSelected(!item.isChecked());
                            item.setChecked(tvZDName.isSelected());
                            if (tvZDName.isSelected()) {
                                selectBillDetailBeanList.add(item);
                                totalAmount = MyNumberUtils.add(totalAmount, item.getUnpaidamt());
                            } else {
                                selectBillDetailBeanList.remove(item);
                                totalAmount = MyNumberUtils.sub(totalAmount, item.getUnpaidamt());
                            }
                            MyLogUtils.d("setOnClickListener() selectBillDetailBeanList size: "
                                    + selectBillDetailBeanList.size());

                            if (myAdapter != null) {
                                updateIsSelectAllBtn(0, myAdapter.getData());
                            }
                            updateDataOfBottomView(false);
                        }
                    } else if (tabPosition == 2) {
                        if (finalState.equals("0")) {
                            tvZDName.setSelected(!item.isChecked());
                            item.setChecked(tvZDName.isSelected());
                            if (tvZDName.isSelected()) {
                                selectIdList.add(String.valueOf(item.getId()));
                                totalAmount = MyNumberUtils.add(totalAmount, item.getRealamt());
                            } else {
                                selectIdList.remove(String.valueOf(item.getId()));
                                totalAmount = MyNumberUtils.sub(totalAmount, item.getRealamt());
                            }
                            MyLogUtils.d("setOnClickListener() selectIdList size: "
                                    + selectIdList.size() + "  " + selectIdList.toString());
                            if (myAdapter != null) {
                                updateIsSelectAllBtn(2, myAdapter.getData());
                            }
                            updateDataOfBottomView(false);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Sends a notice for the bill by its source and id, with the status text shown on the
            // row.
            tvSendNotify.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    CloudFinanceHelper.getDZDInfoData(mActivity, true, mUser, item.getSource(),
                            String.valueOf(id), finalTagName, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvDelBill.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    // 删除单据
                    delBillOfWJDJ(String.valueOf(id), item.getSource());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Closes the menu first, then opens collection for this bill's unpaid amount.
            tvCollectionMoney.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    finalSwipeLayout1.close();
                    // 收款
                    CloudFinanceHelper.toCollectionMoney(mActivity, mUser, item.getSource(),
                            billType, String.valueOf(id), item.getUnpaidamt(), false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Only locked rows react to a status tap, by showing the lock reason.
            tvZDStatus.setOnClickListener(v -> {
                if (CloudFinanceHelper.isLockedState(finalState1)) {
                    // 锁定提示
                    MyDialogUtils.showCommonTextTipsDialog((Activity) getContext(), item.getLock_reason(), "", "我知道了", false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Opens the bill detail with fields chosen per tab. Tab 1 uses the reference id, order
            // type and billcode. Tab 2 passes the row id with the AG bill type. Tab 0 uses
            // refbillid1 and the item's own bill type.
            llItemContentLayout.setOnClickListener(v -> {
                String billType1 = item.getBilltype();
                String refBillId = "";
                if (tabPosition == 0) {
                    refBillId = item.getRefbillid1();
                } else if (tabPosition == 1) {
                    refBillId = item.getRefbillid();
                    billType1 = item.getOrdertype();
                } else if (tabPosition == 2) {
                    refBillId = String.valueOf(id);
                    billType1 = BillType.BILL_AG.getCode();
                }
                String docNo = tabPosition == 1 ? item.getBillcode() : item.getDocno();
                CloudFinanceHelper.openCustomerZDBillDetailActivity((Activity) getContext(),
                        item.getSource(), billType1, refBillId, docNo, item.getCreatername(),
                        customerId, customerName, customerPhoneNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The bound position is stored as a tag, so a swipe listener updates currentOpen only
            // while the tag still holds the position it captured; the tag changes once the view is
            // rebound to another row.
            int position = holder.getAbsoluteAdapterPosition();
            tvSendNotify.setTag(position);
            ComSwipeListener comSwipeListener = new ComSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    if (layout.isShown()) {
                        int currentIndex = (int) tvSendNotify.getTag();
                        if (currentIndex == position) {
                            MyAdapter.this.currentOpen = position;
                        }
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    super.onClose(layout);
                    if (layout.isShown()) {
                        int currentIndex = (int) tvSendNotify.getTag();
                        if (currentIndex == position) {
                            MyAdapter.this.currentOpen = -1;
                        }
                    }
                }
            };
            swipeLayout.addSwipeListener(comSwipeListener);
            // Touching a row's content while its own menu is open closes the menu and consumes the
            // touch. If this row is closed but another row is recorded as open, notifyItemChanged
            // rebinds that row, and its convert closes the menu; the index is checked against the
            // list size because the list may have shrunk. Otherwise the touch passes on to the
            // click handler.
            llItemContentLayout.setOnTouchListener((v, event) -> {
                if (currentOpen != -1 || finalSwipeLayout.isShown()) {
                    if (finalSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                        finalSwipeLayout.close();
                        return true;
                    } else if (finalSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                        if (currentOpen != -1 && currentOpen < getData().size()) {
                            notifyItemChanged(currentOpen);
                            return true;
                        }
                    }
                }
                return false;
            });
        }
    }

}
