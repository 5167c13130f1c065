/*
 * Shows one customer's risk-operation error records as a paged list under a header with the
 * customer name and totals, and lets the user ignore or verify a record, ignore all records, or
 * phone the customer. Loading starts in onResume and on pull-to-refresh, which both reset
 * pageIndex to 1, while the adapter's load-more advances it. loadData sends the current page
 * through ApiCaller2, then replaces or appends the rows. Page-1 responses also refresh the header
 * and overwrite customerId and custPhoneNum, which the action buttons then use. Each successful
 * ignore or verify reloads page 1 with the loading dialog.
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
import com.synetec.handscannerupdate.statistics.adapter.RiskOperErrorAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskOperErrorBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskOperErrorHeaderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RiskOperErrorDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvRiskRecordList)
    RecyclerView rvRiskRecordList;
    @BindView(R.id.tvTotalModifyNum)
    TextView tvTotalModifyNum;
    @BindView(R.id.tvTotalOrderNum)
    TextView tvTotalOrderNum;
    @BindView(R.id.tvBulkIgnoreBtn)
    TextView tvBulkIgnoreBtn;
    @BindView(com.mj_library.R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.ivCallPhoneBtn)
    ImageView ivCallPhoneBtn;
    /**
     * Taken from the "customer_id" extra in initData, then replaced by the header's customer id on
     * every page-1 response that has a header row. It is sent with each list request and each
     * updateOperLog call.
     */
    private String customerId="";
    /**
     * Stays empty until a page-1 response carries a header row, so before that the call button and
     * the verify dialog get an empty number.
     */
    private String custPhoneNum="";
    private RiskOperErrorAdapter adapter;
    /**
     * Starts at 1. Every refresh resets it to 1 and each load-more adds one, which a failed
     * request takes back.
     */
    private int pageIndex =1;
    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isDarkStatusBarPicColor, View statusBarView) {
        super.isImmersionBarEnabled(true, true,null);
    }

    /**
     * Puts the id under the "customer_id" key that initData reads back.
     */
    public static void openActivity(Activity mActivity,String customerId){
        Intent intent = new Intent();
        intent.putExtra("customer_id", customerId);
        MyAppUtils.startActivityDataWithIntent(mActivity, RiskOperErrorDetailActivity.class,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_oper_error_detail);
        // Binding has to run before initView, which uses the bound views. No data is loaded in
        // onCreate because onResume does the first load.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView(){
        // 设置刷新的样式
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
        // 解决条目滑动冲突
        ComMethodHelper.swpOrrvSlideConflict(rvRiskRecordList, swipeRefreshLayout);
        // 设置rv布局方式
        ComMethodHelper.setRvLayoutManager(mActivity,rvRiskRecordList);
        // The adapter starts with no data, and its load-more callback drives onLoadMore.
        if(adapter==null){
            adapter=new RiskOperErrorAdapter(this,null);
            rvRiskRecordList.setAdapter(adapter);
            adapter.getLoadMoreModule().setOnLoadMoreListener(()->{onLoadMore();});
        }
        // 设置空白页
        ComMethodHelper.setEmptyViewByRv(mActivity,rvRiskRecordList,adapter);

        // Registers both buttons so the child-click listener below fires for them.
        adapter.addChildClickViewIds(R.id.tvIgnoreBtn, R.id.tvVerifyBtn);
        adapter.setOnItemChildClickListener((baseAdapter, view, i) -> {
            // Drops clicks on a position beyond the current data.
            if(i>=baseAdapter.getData().size()){
                return;
            }
            RiskOperErrorBean bean = (RiskOperErrorBean) baseAdapter.getData().get(i);
            if(view.getId() == R.id.tvIgnoreBtn){
                // 忽略
                CloudFinanceHelper.updateOperLog(mActivity, mUser, customerId, 2, bean.getRefbillid(), "", (code, msg) -> {
                    if(code==0){
                        refreshData();
                    }
                });
            }else if(view.getId()==R.id.tvVerifyBtn){
                // 核实
                CloudFinanceHelper.showVerifyDataDialog(mActivity, custPhoneNum, (code, remark) -> {
                    CloudFinanceHelper.updateOperLog(mActivity, mUser, customerId, 1, bean.getRefbillid(), remark, (code2, msg2) -> {
                        if(code2==0){
                            refreshData();
                        }
                    });
                });
            }
        });
    }

    private void initData(){
        if(getIntent()!=null){
            customerId = getIntent().getStringExtra("customer_id");
        }
        MyTitleBarUtils.setCommonTitle(mActivity,getString(R.string.risk_oper_error_page_title),null,null);
    }
    
    // 加载数据
    private void loadData(boolean isLoading){
        // loading
        if(isLoading){
            showLoadDialog();
        }
        // Uses pageIndex as it is at call time, so every caller sets it before calling.
        Paramats params = ApiRequestUtils.getCommonRiskRecordDetailParams("FinancialRiskAction.DealWithRiskBillLog", mUser.rentid,
                pageIndex,customerId);
        // 执行网络请求
        ApiCaller2 apiCaller2=new ApiCaller2(new CommHttpCallback(){
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Clears the dialog and the swipe spinner before parsing, so both stop even when
                // the result cannot be parsed.
                setCancelLoading(isLoading);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if(rv==null){
                    return;
                }
                List<RiskOperErrorBean> riskOperErrorBeans = rv.getPersons("dic", RiskOperErrorBean.class);
                if(riskOperErrorBeans!=null){
                    // Page 1 replaces both the list and the header, and later pages append.
                    if(pageIndex==1){
                        updateDataOfHeaderView(rv);
                        adapter.setList(riskOperErrorBeans);
                    }else{
                        adapter.addData(riskOperErrorBeans);
                    }
                    // A page with fewer than 10 rows counts as the last one. With 7 rows load-more
                    // ends; with exactly 10 it is marked complete, so the next scroll asks for the
                    // following page, and an empty page then ends it.
                    if(riskOperErrorBeans.size()<10){
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                }else{
                    // With no list in the result, load-more ends only if rows are already shown;
                    // otherwise the empty view stays.
                    if(adapter.getData().size() > 0) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // Takes back the increment from onLoadMore so the same page is requested again. A
                // failed page 3 leaves pageIndex at 2, and the next load-more asks for 3 again.
                if(pageIndex>1){
                    pageIndex--;
                }
                if(adapter.getData().size() > 0) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity),params,this,false);
    }

    // 更新头布局数据
    private void updateDataOfHeaderView(ReturnValue rv){
        List<RiskOperErrorHeaderBean> riskOperErrorHeaderBeans = rv.getPersons("dtHead", RiskOperErrorHeaderBean.class);
        if(riskOperErrorHeaderBeans!=null&&riskOperErrorHeaderBeans.size()>0){
            // Only the first header row is used, and a missing or empty header leaves the previous
            // values on screen.
            RiskOperErrorHeaderBean bean = riskOperErrorHeaderBeans.get(0);
            customerId =  bean.getCustomerid();
            custPhoneNum = bean.getMobie();
            MyTextUtils.setText(tvCustomerName,bean.getCustomername());
            MyTextUtils.setText(tvTotalModifyNum,bean.getLogcount()+"次");
            MyTextUtils.setText(tvTotalOrderNum,bean.getBillcount()+"单");
        }
    }

    // 相关loading还原
    private void setCancelLoading(boolean isLoading){
        if(isLoading){
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // 批量忽略
    private void commitBulkIgnoreData(){
        CloudFinanceHelper.updateOperLog(mActivity, mUser, customerId, 2, "", "", (code, msg) -> {
            if(code==0){
                refreshData();      // 刷新
            }
        });
    }

    /**
     * Shows the loading dialog, unlike onRefresh, where the swipe spinner is already visible.
     */
    public void refreshData(){
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore(){
        pageIndex ++;
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity comes to the front, including the first
        // start.
        refreshData();
    }

    private void initViewListener(){
        // 打电话
        ivCallPhoneBtn.setOnClickListener((v)->{
            ComMethodHelper.callPhoneNumber(mActivity,custPhoneNum);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 提交批量忽略数据
        tvBulkIgnoreBtn.setOnClickListener((v)->{
            commitBulkIgnoreData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
