/*
 * Lists transaction records page by page from a remote report endpoint, with filters for store,
 * date range, income/expense type and further fields. Each filter choice is kept in an activity
 * field; every picker callback stores its choice and calls autoRefresh, which reaches onRefresh,
 * resets pageIndex to 1 and reissues loadData with all current filters. loadData builds the
 * request from those fields. Its callback replaces the list for page 1 or appends for later pages,
 * and ends the refresh or load-more animation through onLoad. Picker options come from cached
 * store data and from an asynchronous account-name request started in initFilterData.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpYJRCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ChainList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cloudfinance.adapter.RunningAccountListAdapter;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.RunningAccountListBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RunningAccountListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.lr_accountName)
    LinearLayout lrAccountName;
    @BindView(R.id.lr_time)
    LinearLayout lrTime;
    @BindView(R.id.lr_type)
    LinearLayout lrType;
    @BindView(R.id.lr_more)
    LinearLayout lrMore;
     @BindView(R.id.tv_accountName)
    TextView tvAccountName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    private RunningAccountListAdapter mAdapter;
    /**
     * Tab labels in positions 0 to 3; updateTabTextStatus indexes into this list, so the add order
     * in initView must match the positions used in onClick.
     */
    private final List<TextView> tvList = new ArrayList<>();
    /**
     * The same instance is given to the adapter, and loadData changes it in place before
     * notifying, so it must not be reassigned.
     */
    private List<RunningAccountListBean> mList = new ArrayList<>();

    /**
     * Start and end of the last picked date range in milliseconds, used to preselect the date
     * dialog; both start at the current time.
     */
    private long mLastTime = System.currentTimeMillis(); //交易时间
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Both stay empty until a range is picked, except that beginDate takes an orderStartTime value
     * from AppContext when one exists.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Store company ids for the request: empty means all stores, otherwise it holds the single
     * picked id.
     */
    private List<String> companyids = new ArrayList<>();

    private String trade_type;//收支类型
    private String trade_channel;//交易渠道
    private String merchant_type;//账户类型
    private String merchant_id;//商户
    private String business_type;//经营类型
    private String trading_stae;//交易状态
    private String transfer_status;//到账状态
    private String mybank_settled;//我行结算户
    private String pay_method;//支付方式
    private String doc_type;//用户类型
    private String is_repaid;//是否清偿的订单
    /**
     * 1-based page number; when it is 1, the next response replaces the list.
     */
    private int pageIndex = 1;
    private List<CommonFilterItemBean> chainBeanList = new ArrayList<>();
    private List<CloudFinanceWithdrawListBean> accountBeanList = new ArrayList<>();
    /**
     * Names in picker order: "全部" first, then one per account in accountBeanList order, with a
     * null name shown as empty.
     */
    private List<String> accountNameList = new ArrayList<>();

    @Override
    protected void isImmersionBarEnabled(boolean isBar, boolean fitSystem, View barView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_account_list);
        ButterKnife.bind(this);

        // Null when the intent carries no such extra; it is passed into the request parameters
        // unchanged.
        merchant_id = getIntent().getStringExtra("merchant_id");
        MyTitleBarUtils.setCommonTitle(mActivity, "交易流水", "", null);
        // initView must run first, because the loadData callback uses the mAdapter that initRv
        // creates.
        initView();
        initData();
    }

    private void initView() {
        tvList.add(tvAccountName);
        tvList.add(tvTime);
        tvList.add(tvType);
        tvList.add(tvMore);
        initRv();
    }

    public void initRv() {
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rv);
        // The adapter is created once, so a repeated call rewires the layout manager and listener
        // but keeps the existing list binding.
        if (mAdapter == null) {
            mAdapter = new RunningAccountListAdapter(mList,mUser);
            rv.setAdapter(mAdapter);
            ComMethodHelper.setEmptyViewByRv(mActivity, rv, mAdapter, R.layout.layout_empty_view_for_wlz_zd_list, "#F5F6F8");
        }
    }


    private void initData() {
        // The first page loads with the loading dialog; refresh and load-more pass false and rely
        // on the refresh layout's own indicator.
        loadData(true);
        initFilterData();
    }

    private void initFilterData(){
        // Always the first entry, so the store picker offers all stores even when the cache is
        // empty.
        chainBeanList.add(new CommonFilterItemBean("-1" ,"","全部"));

        String chainListData = MySPUtils.getChainListData();
        if(StringUtils.isNotBlank(chainListData)){
            List<ChainList> chainList = MyGsonUtils.parseStringToList(chainListData, ChainList.class);
            if(chainList != null && chainList.size() >0){
                for(int i=0;i<chainList.size();i++){
                    ChainList chainList1 = chainList.get(i);
                    // The key is the list position as text, the id is xpartscompanyid and the
                    // label is the store name; for example, the second cached store gets key "1".
                    CommonFilterItemBean commonFilterItemBean =  new CommonFilterItemBean(String.valueOf(i) ,chainList1.xpartscompanyid,chainList1.name);
                    chainBeanList.add(commonFilterItemBean);
                }
            }
        }

        accountNameList.add("全部");
        // Runs asynchronously, so names arrive after this method returns; a picker opened before
        // then offers only "全部".
        CloudFinanceModel.getTXAccountNameListData(mActivity, mUser, jsondata ->{
            if (StringUtils.isNotBlank(jsondata)) {
                // Replaces the whole account list; the names are appended after the existing "全部"
                // entry.
                accountBeanList = JSON.parseArray(jsondata, CloudFinanceWithdrawListBean.class);
                if (accountBeanList != null && accountBeanList.size() > 0) {
                    for(CloudFinanceWithdrawListBean cloudFinanceWithdrawListBean : accountBeanList){
                        String accountName = cloudFinanceWithdrawListBean.MERCHANT_NAME == null ? "" : cloudFinanceWithdrawListBean.MERCHANT_NAME;
                        accountNameList.add(accountName);
                    }
                }
            }
        });
    }

    public void loadData(final boolean isShowLoading) {
        if(isShowLoading)
        showLoadDialog();
        String startTime = "";
        // When AppContext holds orderStartTime, its text replaces beginDate on every load,
        // including a load made after a date pick.
        if (AppContext.getInstance().get("orderStartTime") != null) {
            startTime = String.valueOf(AppContext.getInstance().get("orderStartTime"));
        }
        if (!StringUtil.isEmpty(startTime)) {
            beginDate = startTime;
        }
        // Every filter field goes into the request together with pageIndex, including fields that
        // are still null because they were never chosen.
        Map<String, Object> maps = ApiRequestUtils.getTradingDetailReportParams(mUser,companyids, beginDate, endDate, trade_type, trade_channel, merchant_type, merchant_id, business_type, trading_stae, transfer_status, mybank_settled, pay_method, doc_type, is_repaid, pageIndex);
          new ApiCaller2().entrace("https://ssl.pay-service.example/OnlinePay/UnifiedGetTradingDetailReport/", mActivity, maps, new CommHttpYJRCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                // Closes the dialog only if this call opened it.
                if(isShowLoading)
                dismissLoadDialog();
                // Ends the pull-down or load-more animation before parsing, so it stops even when
                // the response carries nothing.
                onLoad();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    // Message is JSON whose order_info field holds a JSON list of rows as text,
                    // which the next step parses.
                    RunningAccountListBean data = JSON.parseObject(result.Message, RunningAccountListBean.class);

                    if (data != null && !TextUtils.isEmpty(data.order_info)) {
                        List<RunningAccountListBean> weeklyDataBeans = MyGsonUtils.parseStringToList(data.order_info, RunningAccountListBean.class);
                        // Page 1 replaces the rows; later pages append to them.
                        if(pageIndex == 1){
                            mList.clear();
                        }
                        if(weeklyDataBeans.size()>0) {
                            mList.addAll(weeklyDataBeans);
                            mAdapter.notifyDataSetChanged();
                        } else{
                            // An empty later page changes nothing; an empty first page still
                            // notifies, so the cleared list and its empty view appear.
                            if(pageIndex == 1){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Shown when the body lacks order_info, and the list is left as it was; a
                        // null result or empty Message does nothing at all.
                        toastBottomView("未获取到数据！");
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if(isShowLoading)
                dismissLoadDialog();
                onLoad();
                // A failed first page empties the list. A failed later page keeps the loaded rows
                // and steps pageIndex back so the same page is requested again.
                if(pageIndex == 1){
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request, and rolled back in onFailure when the request fails.
        pageIndex++;
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every refresh, including one started by autoRefresh after a filter change, restarts from
        // page 1.
        pageIndex = 1;
        loadData(false);
    }

    private void onLoad() {
        // Finishes whichever of refresh or load-more is active; when neither is active, as on the
        // first load from onCreate, nothing happens.
        if (superSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
            superSwipeRefreshLayout.finish(0, true, false);
        } else if (superSwipeRefreshLayout.getState() == RefreshState.Loading) {
            superSwipeRefreshLayout.finish(1, true, false);
        }
    }

    private void updateTabTextStatus(int pos) {
        for (int i = 0; i < tvList.size(); i++) {
            // An index past the last tab changes no label.
            if (pos >= tvList.size()) {
                return;
            }

            TextView tv = tvList.get(i);
            if (i == pos) {
                // The selected tab is shown in blue and the rest in grey.
                tv.setTextColor(Color.parseColor("#0074FD"));
            } else {
                tv.setTextColor(Color.parseColor("#86888B"));
            }
        }

    }

    private void selectChain() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "门店", chainBeanList, (depName, depId) -> {
            // Only one store is filtered at a time, so the previous choice is cleared first.
            if (companyids.size() > 0) {
                companyids.clear();
            }
            // Picking "全部" leaves companyids empty, which means no store filter.
            if(depName.equals("全部")){
                superSwipeRefreshLayout.autoRefresh();
            } else {
                companyids.add(depId);
                superSwipeRefreshLayout.autoRefresh();
            }
        });

    }

    private void selectAccountName() {
        PickerViewHelpers.showOptionsPicker(mActivity, "账户名称", accountNameList, 2.2f, accountName ->{
            // "全部" clears both account filters; any other name is matched against accountBeanList
            // by MERCHANT_NAME, and the first match supplies the id and type.
            if(StringUtils.isNotBlank(accountName)){
                if(accountName.equals("全部")){
                    merchant_id = "";
                    merchant_type = "";
                    superSwipeRefreshLayout.autoRefresh();
                } else {
                    if(accountBeanList != null && accountBeanList.size() > 0){
                        for(CloudFinanceWithdrawListBean itemBean : accountBeanList){
                            // Names are compared exactly; with duplicate names only the first
                            // account is used, and no match leaves the filters unchanged and does
                            // not refresh.
                            if(itemBean.MERCHANT_NAME.equals(accountName)){
                                merchant_id = itemBean.MERCHANT_ID;
                                merchant_type = itemBean.MERCHANT_TYPE;
                                superSwipeRefreshLayout.autoRefresh();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void selectShouzhiType(){
        MyDialogUtils.showSingleChoiceItemDialog(mActivity, "收支类型", CloudFinanceModel.getShouzhiTypeList(), (selectName, selectType) -> {
            // Stores the code of the picked type, not its display name.
            trade_type = selectType;
            MyLogUtils.d("trade_type: " + trade_type + "   selectName:" + selectName);
            superSwipeRefreshLayout.autoRefresh();
        });
    }

    private void selectTradingDateRange(){//选择开始结束时间
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)//设置可选时间最小值
                .setMaxMilliseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000)//设置可选时间最大值
                .setCurMilliseconds(mLastTime, mLastFinishTime)//设置当前选中的时间
                .setCallback((dialog1, selectTime, totalDuration) -> {
                    // Remembered so the next opening preselects this range.
                    mLastTime = selectTime;
                    mLastFinishTime = totalDuration;

                    // The formatted strings go into the request; endDate is set only here.
                    beginDate = DateScrollerDialog.getDateToString(selectTime);
                    endDate = DateScrollerDialog.getDateToString(totalDuration);
                    superSwipeRefreshLayout.autoRefresh();
                })
                .build();

        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    private void selectMore(){
        TradingHelper.showMoreFilterDialog(mActivity,mUser, accountBeanList, (tradingFilterResp) ->{
            if(tradingFilterResp == null){
                return;
            }
            // These six fields are replaced together, so an empty value from the dialog clears
            // that filter, and merchant_id and merchant_type overwrite any account chosen earlier.
            trade_channel = tradingFilterResp.getTrade_channel();//交易渠道
            merchant_type = tradingFilterResp.getMerchant_type();//账户类型
            merchant_id = tradingFilterResp.getMerchant_id();//商户
            business_type = tradingFilterResp.getBusiness_type();//经营类型
            trading_stae = tradingFilterResp.getTrading_stae();//交易状态
            transfer_status = tradingFilterResp.getTransfer_status();//到账状态

            superSwipeRefreshLayout.autoRefresh();
        });
    }

    /**
     * ButterKnife routes clicks on the four tab containers here. Each one first highlights its tab
     * label by position, then opens its picker.
     */
    @OnClick({R.id.lr_accountName, R.id.lr_time, R.id.lr_type, R.id.lr_more})

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lr_accountName:
                updateTabTextStatus(0);
                // The account-name tab opens the store picker.
                selectChain();
                break;
            case R.id.lr_time:
                updateTabTextStatus(1);
                selectTradingDateRange();
                break;
            case R.id.lr_type:
                updateTabTextStatus(2);
                selectShouzhiType();
                break;
            case R.id.lr_more:
                updateTabTextStatus(3);
                selectMore();
                break;
        }
        // Reports every click to the analytics SDK after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
