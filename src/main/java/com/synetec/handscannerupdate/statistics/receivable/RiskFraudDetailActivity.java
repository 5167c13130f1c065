/*
 * Shows one customer's fraud risk records as a paged, pull-to-refresh list with a header of
 * totals. It lets the user ignore records one at a time or in bulk, or confirm one with an SMS
 * code. onCreate binds views, builds the list and its item click handling, reads the customer id
 * and sets the title. onResume then loads page one, so the list reloads every time the screen
 * returns. loadData sends pageIndex and customerId to the server and either replaces or extends
 * the list. Every successful ignore or verify reloads from page one.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.RiskFraudAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskFraudBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskFraudHeaderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 风控详情
 */
public class RiskFraudDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.swipeRefreshLayout)SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvRiskRecordList)RecyclerView rvRiskRecordList;
    @BindView(com.mj_library.R.id.tvCustomerName)TextView tvCustomerName;
    @BindView(R.id.tvTotalDiffPrice)TextView tvTotalDiffPrice;
    @BindView(R.id.tvTotalOrderNum)TextView tvTotalOrderNum;
    @BindView(R.id.tvBulkIgnoreBtn)TextView tvBulkIgnoreBtn;
    @BindView(R.id.ivCallPhoneBtn)ImageView ivCallPhoneBtn;

    /**
     * custPhoneNum stays empty until page one's header arrives, so calling or verifying before
     * then uses an empty number.
     */
    private String customerId = "",custPhoneNum = "";
    /**
     * Page number of the latest request, starting at 1; refresh resets it, load-more raises it and
     * a failed later page lowers it.
     */
    private int pageIndex = 1;

    private RiskFraudAdapter adapter;

    public static void openActivity(Activity activity, String customerId) {
        Intent intent = new Intent();
        intent.putExtra("customer_id", customerId);
        MyAppUtils.startActivityDataWithIntent(activity, RiskFraudDetailActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean bar, boolean barkColor, View tabView) {
        super.isImmersionBarEnabled(true,true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_fraud_detail);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.swpOrrvSlideConflict(rvRiskRecordList, swipeRefreshLayout);
        ComMethodHelper.setRvLayoutManager(mActivity, rvRiskRecordList);

        // The adapter is created once with no data; rows arrive later through setList and addData.
        if (adapter == null) {
            adapter = new RiskFraudAdapter(this, null);
            rvRiskRecordList.setAdapter(adapter);
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvRiskRecordList, adapter);

        // Only these two child ids raise the child click callback below.
        adapter.addChildClickViewIds(R.id.tvIgnoreBtn,R.id.tvVerifyBtn);
        adapter.setOnItemChildClickListener((baseQuickAdapter,view,position) -> {
            // Ignores a position past the end of the current data.
            if(position >= baseQuickAdapter.getData().size()) return ;
            RiskFraudBean bean = (RiskFraudBean) baseQuickAdapter.getData().get(position);
            if(view.getId() == R.id.tvIgnoreBtn) {
                // Ignore sends action 2, no SMS code, this record's bill id and bulk flag 0; a
                // result code of 0 reloads page one.
                CloudFinanceHelper.updateRiskFraudUpdateLog(mActivity, mUser, customerId,2,
                        "",bean.getBillid(),0,(code,msg) -> {
                    if(code == 0) {
                        refreshData();
                    }
                });
            } else if(view.getId() == R.id.tvVerifyBtn) {
                // Verify first collects a code through a dialog that is given the customer's phone
                // number, then submits action 1 with that code for this record.
                CloudFinanceHelper.showVerifyDataDialog(mActivity, custPhoneNum,(code,smsCode) -> CloudFinanceHelper.updateRiskFraudUpdateLog(mActivity, mUser, customerId,1,
                        smsCode,bean.getBillid(),0,(commitCode,commitMsg) -> {
                            if(commitCode == 0) {
                                refreshData();
                            }
                        }));
            }
        });
    }

    private void initData() {
        if(getIntent() != null) {
            // This value may later be replaced by the customer id returned in page one's header.
            customerId = getIntent().getStringExtra("customer_id");
        }
        MyTitleBarUtils.setCommonTitle(mActivity,getString(R.string.risk_fraud_page_title),null,null);
    }

    private void loadData(boolean isLoading) {
        if(isLoading) {
            showLoadDialog();
        }

        // Reads the current pageIndex, so callers set it before calling.
        Paramats paramats = ApiRequestUtils.getCommonRiskRecordDetailParams("FinancialRiskAction.GetFraudRiskRecord", mUser.rentid,pageIndex,customerId);
        new ApiCaller2(new CommHttpCallback(){
            @Override
            public void onResponseSuccess(String data) {
                super.onResponseSuccess(data);
                // Stops the dialog or pull spinner before parsing, so it ends even when the
                // response can't be read.
                setCancelLoading(isLoading);

                ReturnValue returnValue = GsonUtil.getPerson(data,ReturnValue.class);
                if(returnValue != null) {
                    // Rows come from the "dic" part of the response, and header totals come from
                    // "dt".
                    List<RiskFraudBean> lists = returnValue.getPersons("dic",RiskFraudBean.class);
                    if(lists != null) {
                        // Page one replaces the list and refreshes the header; later pages append
                        // to it.
                        if(pageIndex == 1) {
                            updateDataOfHeaderView(returnValue);
                            adapter.setList(lists);
                        } else {
                            adapter.addData(lists);
                        }

                        // A page shorter than 10 rows ends paging: 7 rows marks the end, while
                        // exactly 10 lets load-more request the next page.
                        if(lists.size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // With no row list, paging is ended only when rows are already shown.
                        if(adapter.getData().size() > 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String data) {
                super.onResponseFailed(data);
                setCancelLoading(isLoading);
                // A failed later page is requested again on the next load-more.
                if(pageIndex > 1) {
                    pageIndex -= 1;
                }
                // Load-more is marked failed only when rows are already shown.
                if(adapter.getData().size() > 0) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity),paramats,this,false);
    }

    private void updateDataOfHeaderView(ReturnValue returnValue) {
        List<RiskFraudHeaderBean> headerLists = returnValue.getPersons("dt",RiskFraudHeaderBean.class);
        // Only the first header row is used; an empty or missing header keeps the previous values.
        if(headerLists!=null && headerLists.size() > 0) {
            RiskFraudHeaderBean headerBean = headerLists.get(0);
            customerId = headerBean.getCustomerid();
            custPhoneNum = headerBean.getMobie();
            MyTextUtils.setText(tvCustomerName,headerBean.getCustomername());
            MyTextUtils.setText(tvTotalDiffPrice,headerBean.getAmt());
            MyTextUtils.setText(tvTotalOrderNum,headerBean.getCounts()+"单");
        }
    }

    /**
     * isLoading tells whether loadData opened a dialog, so only then is one closed; the pull
     * spinner is stopped in either case.
     */
    private void setCancelLoading(boolean isLoading) {
        if(isLoading) {
            dismissLoadDialog();
        }
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 批量忽略
     */
    private void commitBulkIgnoreData() {
        // Bulk ignore sends action 2 with an empty bill id and bulk flag 1 instead of a single
        // record's bill id.
        CloudFinanceHelper.updateRiskFraudUpdateLog(mActivity, mUser, customerId,2,
                "","",1,(code,msg) -> {
                    if(code == 0) {
                        refreshData();
                    }
                });
    }


    /**
     * Reloads page one behind a loading dialog; it runs on resume and after ignore or verify calls
     * succeed.
     */
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // The pull spinner already shows progress, so no dialog is opened.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that loadData asks for the next page.
        pageIndex += 1;
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first start, so the first load happens here.
        refreshData();
    }

    private void initViewListener() {
        ivCallPhoneBtn.setOnClickListener((v) -> {
            // Dials whatever number the header supplied, which is empty until page one has loaded.
            ComMethodHelper.callPhoneNumber(mActivity, custPhoneNum);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvBulkIgnoreBtn.setOnClickListener((v) -> {
            commitBulkIgnoreData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
