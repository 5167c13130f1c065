/*
 * Shows the front-desk cashier screen with two tabs, unreceived amounts and received records, each
 * in its own RecyclerView; the visible list is swapped only when a reply arrives. onCreate must
 * run initView before initData, because initRv inside initView reads the pagIn and
 * isEnabledSettlement extras that initData and the unreceived adapter depend on. Every load goes
 * through loadData, which builds request parameters from the shared filter fields (dates,
 * salesman, payee, customer) and pageIndex, then routes the reply to the unreceived or received
 * updater. Filter changes return through onActivityResult, and the public onClickBy methods start
 * reminder, collection-log and settlement actions after permission or cloud-finance checks.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.widget.ImgTabLayout;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineModle;
import com.synetec.handscannerupdate.market.cashier.adapter.CustomersAdapter;
import com.synetec.handscannerupdate.market.cashier.adapter.FrontCashierOtherAdapter;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;
import com.synetec.handscannerupdate.market.cashier.bean.ReceivedAmtHeaderBean;
import com.synetec.handscannerupdate.market.cashier.bean.ReceivedAmtListBean;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtHeaderBean;
import com.synetec.handscannerupdate.market.cashier.bean.UnreceivedAmtListBean;
import com.synetec.handscannerupdate.market.cashier.helper.CashierHelper;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindPresenter;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 前台收款
 */

public class FrontCashierActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.tabLayout)
    ImgTabLayout tabLayout;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;

    @BindView(com.synetec.handscanner.R.id.tvTotalMoneyName)
    TextView tvTotalMoneyName;
    @BindView(com.synetec.handscanner.R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(com.synetec.handscanner.R.id.tvTotalOrderName)
    TextView tvTotalOrderName;
    @BindView(com.synetec.handscanner.R.id.tvTotalOrderNum)
    TextView tvTotalOrderNum;

    @BindView(com.synetec.handscanner.R.id.rvUnreceivedList)
    RecyclerView rvUnreceivedList;//未收款数据展示列表
    @BindView(com.synetec.handscanner.R.id.rvOtherList)
    RecyclerView rvOtherList;//其他 数据展示列表
    @BindView(com.synetec.handscanner.R.id.vBottomLine)
    View vBottomLine;

    private List<CharSequence> tabTitleList = new ArrayList<>();
    /**
     * Selected tab key, "0" for unreceived and "1" for received; loadData compares it with the
     * first and second entries of MyConsUtils.FRONT_CASHIER_TYPE_LIST and applies a reply only
     * while it still equals the value captured at send time.
     */
    private String tabType = "0";

    private CustomersAdapter mAdapter;
    private FrontCashierOtherAdapter mOtherAdapter;
    /**
     * Tip text inside the unreceived list's empty view, kept after initRv inflates that view.
     */
    private TextView tvEmptyTips;

    private List<UnreceivedAmtListBean> unreceivedAmtDataList = new ArrayList<>();
    private List<ReceivedAmtListBean> otherDataList = new ArrayList<>();

    /**
     * 1-based page number sent with each request; refresh paths reset it to 1, onLoadMore
     * increments it, and a failed received-list request rolls it back by one when above 1.
     */
    private int pageIndex = 1;
    private boolean isRotateArrow = true;

    /**
     * Filter date range, seeded by initData and replaced by the filter screen's result; passed to
     * every list request, the settlement bean and the reminder presenter.
     */
    private String beginDate = "";
    private String endDate = "";

    private String salManId;
    private String salManName;
    private String customerName = "";
    /**
     * Payee id from the filter screen; only the received-list request sends it, while the
     * unreceived request filters by salManId instead.
     */
    private String auditer;
    /**
     * Customer id from the filter screen; list requests don't send it, only the reminder presenter
     * receives it.
     */
    private String customerId = "";
    private boolean isEnabledSettlement = true;
    /**
     * Entry mode from the launching intent; the value 2 makes initData open on the received tab
     * with begin and end dates equal.
     */
    int pagIn;
    /**
     * Reused for every settlement: onClickByJiesuan overwrites its fields and clears its document
     * list each time before storing it in AppContext.
     */
    FrontCashierBillParamtBean frontCashierBillParamtBean = new FrontCashierBillParamtBean();


    /**
     * Launches this screen; both extras are read back in initRv, defaulting to true and 0 when
     * absent.
     */
    public static void openActivity(Activity activity, boolean isEnabledSettlement,int pagIn) {
        Intent intent = new Intent();
        intent.putExtra("isEnabledSettlement", isEnabledSettlement);
        intent.putExtra("pagIn", pagIn);
        MyAppUtils.startActivityDataWithIntent(activity, FrontCashierActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean fitWindow, boolean keyboardMode, View contentViewId) {
        // Ignores the passed arguments and always calls the base version with fitWindow true,
        // keyboardMode false and no content view.
        super.isImmersionBarEnabled(true,  false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_front_cashier);
        ButterKnife.bind(this);

        initView();
        initViewListener();
        initData();
        initPresenter();
    }

    private void initView() {
        // The title bar's right-hand action opens the receivable cashier screen only after the
        // server permission check for the front-account right succeeds; on failure the server's
        // Message is toasted, or a generic server-error string when the reply cannot be parsed.
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.cashier_title),getString(com.synetec.handscanner.R.string.cashier_yushoukuan), v -> {
            checkUpdataMobileRight(FrontCashierActivity.this, mUser,
                            getResources().getString(com.synetec.handscanner.R.string.mark_shou_module_code),
                            getResources().getString(com.synetec.handscanner.R.string.popedom_front_account),
                    new CheckTight() {
                        @Override
                        public void sucess(String json) {
                                MyAppUtils.startActivity(FrontCashierActivity.this, AccountReceivableCashierActivity.class);

                        }

                        @Override
                        public void failure(String json) {
                            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
                            if (person != null) {
                                ToastUtil.showToast(FrontCashierActivity.this, person.Message);
                            } else {
                                ToastUtil.showToast(FrontCashierActivity.this, getString(com.synetec.handscanner.R.string.server_error));
                            }
                        }
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tab titles come from a constant list; initViewListener hands them to the tab layout, so
        // initView has to run first.
        tabTitleList = Arrays.asList(MyConsUtils.FRONT_CASHIER_TYPE_TITLE_LIST);

        initRv();
    }

    private void initRv() {
        // Extras are read here rather than in initData because the unreceived adapter created
        // below needs isEnabledSettlement, and initData, which runs later, needs pagIn.
        if(getIntent()!=null){
            isEnabledSettlement = getIntent().getBooleanExtra("isEnabledSettlement", true);
            pagIn = getIntent().getIntExtra("pagIn", 0);
        }
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Both lists sit inside one SwipeRefreshLayout, whose onRefresh reloads whichever tab
        // tabType names.
        ComMethodHelper.swpOrrvSlideConflict(rvUnreceivedList, swipeRefreshLayout);
        ComMethodHelper.swpOrrvSlideConflict(rvOtherList, swipeRefreshLayout);

        ComMethodHelper.setRvLayoutManager(mActivity, rvUnreceivedList);
        ComMethodHelper.setRvLayoutManager(mActivity, rvOtherList);

        mAdapter = new CustomersAdapter(unreceivedAmtDataList, this,isEnabledSettlement,"");
        rvUnreceivedList.setAdapter(mAdapter);

        mOtherAdapter = new FrontCashierOtherAdapter(this, otherDataList);
        rvOtherList.setAdapter(mOtherAdapter);

        // Only the received list pages; the unreceived list is replaced whole on each reply, so it
        // gets no load-more listener.
        mOtherAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        //未收款
        View emptyView = LayoutInflater.from(mActivity).inflate(com.synetec.handscanner.R.layout.layout_empty_view_for_front_cashier_list, rvUnreceivedList, false);
        tvEmptyTips = emptyView.findViewById(com.synetec.handscanner.R.id.tvEmptyTips);
        mAdapter.setEmptyView(emptyView);
        //其他
        View emptyView2 = LayoutInflater.from(mActivity).inflate(com.synetec.handscanner.R.layout.layout_empty_view_for_front_cashier_list_only, rvOtherList, false);
        // The received list's empty view is set once and not referenced again, unlike the
        // unreceived one whose tip text is kept in tvEmptyTips.
        mOtherAdapter.setEmptyView(emptyView2);

    }

    private void initViewListener() {
        tabLayout.setTextGravity(112);
        // Two equal tabs share the screen width minus a 50 dp margin; e.g. if getScreenWidth
        // returns 1080 and dpToPx returns 150, each tab is (1080 - 150) / 2 = 465.
        int averageTabWidth = (MyScreenUtils.getScreenWidth(mActivity) - MyScreenUtils.dpToPx(mActivity,50)) / 2;
        tabLayout.setAverageTab(true,averageTabWidth);
        tabLayout.setTabData(tabTitleList, 0);
        // Positions other than 0 and 1 leave tabType unchanged but still trigger a reload.
        tabLayout.setOnTabLayoutItemSelectListener(position->{
            if (position == 0) {
                tabType = "0";
            } else if (position == 1) {
                tabType = "1";
            }
            // Switching tabs reloads page 1 with the loading dialog; a late reply for the previous
            // tab is then dropped by the tab check in loadData.
            refreshData();
        });

        ivSearchBtn.setOnClickListener(v -> {
            // Current filters are handed to the filter screen; onActivityResult reads returned
            // filters under request code 240.
            FrontCashierGetFilterDataActivity.openActivity(mActivity, beginDate, endDate, salManId, auditer, customerName);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    private void initPresenter() {
        // The presenter is used only by the reminder click and the 502 result, both of which
        // happen after onCreate has finished.
        billingRemindPresenter = new BillingRemindPresenter();
    }

    //n天前和现在日期设置
    SharedPreferencesHelper sp;

    private void initData() {
        sp = new SharedPreferencesHelper(this);
        // A stored dayInterval that parses above zero sets how many days back the range starts; a
        // result of zero or less falls back to getOld30Dates.
        int ldays = MyIntegerUtils.parseInt(sp.getString("dayInterval"));
        if (ldays > 0) {
            beginDate = MyTimeUtils.getOldNDates(ldays);
        } else {
            beginDate = MyTimeUtils.getOld30Dates();
        }
        endDate = MyTimeUtils.getTime1();
        // pagIn 2 overrides the stored interval: both dates become getTime1, and the second tab is
        // selected with tabType set to match, before the first load is issued.
        if (pagIn == 2) {
            beginDate = MyTimeUtils.getTime1();
            endDate = MyTimeUtils.getTime1();
            tabLayout.setTabData(tabTitleList, 1);
            tabType =  "1";
        }
        // First load; pageIndex already starts at 1, and refreshData resets it anyway.
        refreshData();
    }

    private void loadData(boolean showLoadDialog) {
        if(showLoadDialog){
            showLoadDialog();
        }
        // Defaults to the unreceived request, so a tabType matching neither list entry still
        // queries the unreceived action.
        final Paramats[] paramats = {ApiRequestUtils.getCashierUnReceivedAmtListParams("SettlementAction.GetLimitAmtDetail", pageIndex, mUser, beginDate, endDate, salManId, salManName, customerName)};
        if (tabType.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[0])) {//未收款
            paramats[0] = ApiRequestUtils.getCashierUnReceivedAmtListParams("SettlementAction.GetLimitAmtDetail", pageIndex, mUser, beginDate, endDate, salManId, salManName, customerName);
        } else if(tabType.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[1])){//其他
            // The received request passes auditer in the slot where the unreceived request passes
            // salManId.
            paramats[0] = ApiRequestUtils.getCashierReceivedAmtListParams("SettlementAction.GetGathering", pageIndex, mUser, beginDate, endDate, auditer, salManName, customerName);
        }
        // Captures the tab at send time; if the user switches tabs before the reply, requestTab no
        // longer equals tabType and both the success and failure handlers ignore it.
        final String requestTab = tabType;
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                super.onResponseSuccess(json);
                try {
                    // Loading indicators are cleared before parsing, and again in the catch, so a
                    // malformed reply never leaves the dialog or spinner showing.
                    setCancelLoading(showLoadDialog);
                    ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                    if (returnValue != null && requestTab.equals(tabType)) {
                        // A response is used only while the tab that sent the request is still
                        // selected.
                        if(tabType.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[0])){//未收款
                            // Visibility is switched on reply rather than on tab click, so the
                            // previous list stays visible until new data arrives.
                            rvUnreceivedList.setVisibility(View.VISIBLE);
                            rvOtherList.setVisibility(View.GONE);
                            updateListByUnreceived(returnValue);
                        } else {
                            rvUnreceivedList.setVisibility(View.GONE);
                            rvOtherList.setVisibility(View.VISIBLE);
                            updateListByOther(returnValue);
                        }
                    }
                } catch (Exception e) {
                    setCancelLoading(showLoadDialog);
                    e.printStackTrace();
                    MyLogUtils.e(e.toString());
                }
            }

            @Override
            public void onResponseFailed(String json) {
                super.onResponseFailed(json);
                setCancelLoading(showLoadDialog);
                // Only received-list failures are handled: rolling pageIndex back makes the next
                // load-more ask for the same page again, e.g. a failed page 3 leaves pageIndex at
                // 2 and the retry increments it to 3. Unreceived failures only clear the
                // indicators.
                if(requestTab.equals(tabType) && requestTab.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[1])){//其他
                    if (pageIndex > 1) pageIndex--;
                    onResponseFailedByOther();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats[0], this, false);
    }

    /**
     * Dismisses the dialog only when this load showed one, and stops the pull-to-refresh spinner
     * in either case.
     */
    private void setCancelLoading(boolean showLoadDialog) {
        if (showLoadDialog) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fills the header from the first dtTotal row, or zeros when it is missing, then replaces the
     * whole unreceived list with no paging.
     */
    private void updateListByUnreceived(ReturnValue returnValue ){
        List<UnreceivedAmtHeaderBean> dtTotal = returnValue.getPersons("dtTotal", UnreceivedAmtHeaderBean.class);
        MyTextUtils.setText(tvTotalMoneyName, "未结金额：");
        MyTextUtils.setText(tvTotalOrderName, "单数：");
        if (dtTotal != null && dtTotal.size() > 0) {
            UnreceivedAmtHeaderBean unreceivedAmtHeaderBean = dtTotal.get(0);
            // The total is unit-formatted before getMoneyStr wraps it; the record count gets a 单
            // suffix, while the empty case shows a bare 0.
            String formatNumberWithUnit = MyNumberUtils.formatNumberWithUnit(unreceivedAmtHeaderBean.getTotalAmt());
            MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr(formatNumberWithUnit) );
            MyTextUtils.setText(tvTotalOrderNum, unreceivedAmtHeaderBean.getRecord() + "单");
        }else{
            MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr("0.00") );
            MyTextUtils.setText(tvTotalOrderNum, "0" );
        }

        // The field is reassigned to the parsed list; when parsing yields null, the adapter keeps
        // its previous rows.
        unreceivedAmtDataList = returnValue.getPersons("data", UnreceivedAmtListBean.class);

        String defaultcollection = returnValue.getDataFieldValue("defaultcollection");
        if (unreceivedAmtDataList != null) {
            for (int i = 0; i < unreceivedAmtDataList.size(); i++) {
                // defaultcollection "2" expands every customer entry; any other value, including a
                // missing one, collapses them all.
                if (StringUtil.isSame(defaultcollection, "2")) {//全部展开
                    unreceivedAmtDataList.get(i).isUnfold = true;
                } else {
                    unreceivedAmtDataList.get(i).isUnfold = false;
                }
            }
            mAdapter.setList(unreceivedAmtDataList);
        }
    }
    /**
     * Page 1 replaces the received rows and refreshes the header; later pages are appended so the
     * header keeps the page-1 totals.
     */
    private void updateListByOther(ReturnValue returnValue) {
        List<ReceivedAmtListBean> list = returnValue.getPersons("data", ReceivedAmtListBean.class);
        // The field holds only the latest page; the adapter accumulates pages through addData.
        this.otherDataList = list;
        if (otherDataList != null) {
            if (pageIndex == 1) {
                updateHeaderInfoByOther(returnValue);
                mOtherAdapter.setList(otherDataList);
            } else {
                mOtherAdapter.addData( list);
            }
            // Fewer than 10 rows is taken as the last page: e.g. 7 rows ends load-more, while
            // exactly 10 leaves it open and the next scroll requests another page, which may come
            // back empty.
            if (otherDataList.size() < 10) {
                mOtherAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mOtherAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }else {
            // A null list ends load-more only when rows are already shown; with an empty adapter
            // nothing changes and the empty view remains.
            if (mOtherAdapter.getData().size() > 0) {
                mOtherAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    /**
     * Received-tab header using Tamt and Rowcount with a 笔 suffix; with no dtTotal row it shows
     * 0.00 and 0笔.
     */
    private void updateHeaderInfoByOther(ReturnValue returnValue) {
        List<ReceivedAmtHeaderBean> dtTotal = returnValue.getPersons("dtTotal", ReceivedAmtHeaderBean.class);
        MyTextUtils.setText(tvTotalMoneyName, "实收总金额：");
        MyTextUtils.setText(tvTotalOrderName, "笔数：");
        if (dtTotal != null && dtTotal.size() > 0) {
            ReceivedAmtHeaderBean receivedAmtHeaderBean = dtTotal.get(0);
            String formatNumberWithUnit = MyNumberUtils.formatNumberWithUnit(receivedAmtHeaderBean.getTamt());
            MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr(formatNumberWithUnit) );
            MyTextUtils.setText(tvTotalOrderNum, receivedAmtHeaderBean.getRowcount() + "笔");
        }else{
            MyTextUtils.setText(tvTotalMoney, MyStringUtils.getMoneyStr("0.00") );
            MyTextUtils.setText(tvTotalOrderNum, "0笔" );
        }
    }

    private void onResponseFailedByOther() {
        if (mOtherAdapter != null) {
            // loadMoreFail is raised only when rows are shown, so a failed first page leaves the
            // empty view in place.
            if (mOtherAdapter.getData().size() > 0) {
                mOtherAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    BillingRemindPresenter billingRemindPresenter;

    /**
     * Fetches the chain's cloud-finance status first and ignores a null reply. is_open_cf "0"
     * means not opened: an empty merchantLoginUrl gives a toast, otherwise the guidance page opens
     * with that URL. Any other value, blank included, opens the reminder selection dialog with the
     * current filters, the clicked entry and "detail" mode.
     */
    public void onClickByLijiCuishou(View vBottomLine,String date,UnreceivedAmtListBean billsBean) {
        CloudFinanceHelper.getChainIsOpenCF(mActivity, highQualityItemListStr -> {
            if (highQualityItemListStr == null) return;
            ReturnValue returnValue = GsonUtil.getPerson(highQualityItemListStr, ReturnValue.class);
            if (returnValue != null) {
                String isOpenCfStr = returnValue.getReturnItemValue("is_open_cf").toString();//是否开通标记（0=>未开通，1=>已开通）
                if (StringUtils.isNotBlank(isOpenCfStr) && isOpenCfStr.equals("0")) {
                    String merchantLoginUrl = returnValue.getReturnItemValue("merchantLoginUrl").toString();//商家登录URL(未开通时判断，有值则开通，无值则弹框提示联系客服开通)
                    if (StringUtils.isEmpty(merchantLoginUrl)) {
                        MyToastUtils.toastBottomView(this, "开通小鹅易结服务链接为空，请联系平台客服人员开通");
                    } else {
                        CloudFinanceOpenGuidanceActivity.openActivityNew(mActivity, merchantLoginUrl);
                    }
                } else {
                    billingRemindPresenter.showBillingRemindSelectDialog(mActivity,vBottomLine, mUser,date,beginDate, endDate, salManId, salManName, customerName, customerId,"detail",billsBean);
                }
            }
        });
    }

    /**
     * Shows the collection log for one customer and date through CashierHelper, with no permission
     * check here.
     */
    public void onClickByCuishouXiangqing(String dateStr,String customerId) {
        MyLogUtils.d("催收详情");
        CashierHelper.getCuishouLogData(mActivity, mUser, true,dateStr,customerId);
    }

    /**
     * Settlement runs only after the server grants the front cashier-settle right; a denial shows
     * the server reply as bottom tips.
     */
    public void onClickByJiesuan(String dateStr,String customerId,String customerName,String totalAmt,UnreceivedAmtListBean billsBean) {
        checkUpdataMobileRight(mActivity, mUser,
                getResources().getString(com.synetec.handscanner.R.string.mark_shou_module_code),
                getResources().getString(com.synetec.handscanner.R.string.popedom_front_cashierSettle),
                new CheckTight() {
                    @Override
                    public void sucess(String json) {
                        if (billsBean != null) {
                            //结算数据
                            frontCashierBillParamtBean.customerid = billsBean.getCustomerId();
                            frontCashierBillParamtBean.customername = billsBean.getCustomerName();
                            frontCashierBillParamtBean.begindate = beginDate;
                            frontCashierBillParamtBean.enddate = endDate;
                            // Clearing first matters because the bean is a reused field; without
                            // it documents from an earlier settlement would be carried into this
                            // one.
                            frontCashierBillParamtBean.listDocnos.clear();
                            // The loop guard also covers a null bills list, leaving listDocnos
                            // empty; bills whose iscanbalance is "0" are skipped, e.g. three bills
                            // flagged 1, 0, 1 yield two documents.
                            for (int i = 0; billsBean.bills != null && i < billsBean.bills.size(); i++) {
                                if (!StringUtil.isSame(billsBean.bills.get(i).getIscanbalance(), "0")) {
                                    FrontCashierBillParamtBean docNo = new FrontCashierBillParamtBean();
                                    docNo.unpaidamt = billsBean.bills.get(i).getUnpaidamt();
                                    docNo.docnoId = billsBean.bills.get(i).getId();
                                    docNo.docno = billsBean.bills.get(i).getDocno();
                                    docNo.docnoType = billsBean.bills.get(i).getBilltypeId();
                                    docNo.refbillcode = billsBean.bills.get(i).getRefbillcode();
                                    docNo.orderrefbillid = billsBean.bills.get(i).getRefbillId();
                                    docNo.remarks = "";

                                    frontCashierBillParamtBean.listDocnos.add(docNo);
                                }
                            }
                            // Stored under this key before the settlement dialog opens; with a
                            // null billsBean nothing is stored here.
                            AppContext.getInstance().put("frontCashierToSettleBean", frontCashierBillParamtBean);
                        }
                        MyLogUtils.d("结算");
                        // A successful settlement reloads the current tab from page 1 with the
                        // loading dialog.
                        CashierHelper.showSettlementMethodDialog(mActivity,vBottomLine, mUser,dateStr,customerId,customerName,totalAmt,beginDate, endDate,new BillingRemindCallback.ISettlementActionCallback() {
                            @Override
                            public void settlementSucess() {
                                refreshData();
                            }
                        });
                    }

                    @Override
                    public void failure(String json) {
                        HttpHelper.setHttpResponseFailedBottomTips(json);
                    }
                });
    }

    /**
     * Full reload with the dialog, used for the first load, tab switches, filter returns,
     * settlement and request 241.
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
        pageIndex ++;
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter screen result: every filter field is replaced, a missing extra sets that field to
        // null, then the list reloads from page 1.
        if (requestCode == 240 && data != null) {
            beginDate = data.getStringExtra("startTime");
            endDate = data.getStringExtra("endTime");
            auditer = data.getStringExtra("payee_id");
            salManId = data.getStringExtra("salesman_id");
            salManName = data.getStringExtra("salesman");
            customerName = data.getStringExtra("customer_name");
            customerId = data.getStringExtra("customer_id");
            refreshData();
        } else if (requestCode == 502
                && data != null) {
            // Person picker result for reminders: the chosen IM account ids are mapped to user ids
            // before the presenter continues.
            String im_accountids = data.getStringExtra("im_accountids");
            data.getStringExtra("im_accountNames");
            ExamineModle examineModle = new ExamineModle();
            examineModle.getEmployeeActionGetUserByIMId(this, im_accountids,
                    new ExamineCallback.IGetImIdIntoUserId() {
                        @Override
                        public void sucess(List<Map<String, Object>> managesMap) {
                            StringBuffer sbUserId = new StringBuffer();
                            StringBuffer sbUserName = new StringBuffer();
                            StringBuffer sbImUserId = new StringBuffer();
                            if (managesMap != null && managesMap.size() != 0) {
                                // Values from all entries are concatenated without a separator,
                                // and null fields add nothing; e.g. userids "12" and "34" give
                                // "1234".
                                for (int i = 0; i < managesMap.size(); i++) {
                                    sbUserId.append(managesMap.get(i).get("userid") != null ?
                                            managesMap.get(i).get("userid").toString() : "");
                                    sbUserName.append(managesMap.get(i).get("username") != null ?
                                            managesMap.get(i).get("username").toString() : "");
                                    sbImUserId.append(managesMap.get(i).get("im_accountid") != null ? managesMap.get(i).get("im_accountid").toString() : "");
                                }
                            }
                            String userId = sbUserId.toString();
                            // An empty id string, which an empty or null map list produces, stops
                            // here with a toast.
                            if (StringUtil.isEmpty(userId)) {
                                showToastBottom("未获取到用户id，请退出重新试试看！");
                                return;
                            }
                            billingRemindPresenter.onActivityResult(mActivity,
                                    sbUserId.toString(),
                                    sbImUserId.toString(),
                                     sbUserName.toString(),
                                    beginDate, endDate, salManId, salManName, customerName, customerId,"detail"
                            );
                        }

                        @Override
                        public void failue() {
                        }
                    });
        } else if (requestCode == 241 && resultCode == 241) {
            // Request 241 reloads only when the returning screen also set result code 241.
            refreshData();
        }
    }

}
