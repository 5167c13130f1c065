/*
 * Shows a paged list of withdrawal records together with a withdrawn total, fetched from a remote
 * service. onCreate builds the views and calls onRefresh. onRefresh and onLoadMore each wait 2000
 * ms, set pageIndex, and call getWithdrawCash. getWithdrawCash sends a request for that page, and
 * GetWithdrawCashListener handles the reply. pageIndex and mList are shared by the request and its
 * callbacks: a page-1 success replaces the list, a later page appends to it, and the failure paths
 * step pageIndex back.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.WithoutMoneyAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalAmountlActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {
    XListView mLvWithout;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    WithoutMoneyAdapt mWithoutMoneyAdapt;
    TextView tvWithoutMoney;
    /**
     * One-based page number of the most recent request. onRefresh resets it to 1, onLoadMore adds
     * 1, and the failure paths subtract 1.
     */
    int pageIndex = 1;
    /**
     * Backing list of mWithoutMoneyAdapt; the response callbacks edit it in place and then notify
     * the adapter.
     */
    List<Map<String, Object>> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_amountl);
        initView();
        // The first load goes through the same delayed refresh path, so the first request asks for
        // page 1 about two seconds after creation.
        onRefresh();
    }
    /**
     * 加载ui
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("已提现金额");
        findViewById(R.id.rl_back).setOnClickListener(this);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        tvWithoutMoney = (TextView) findViewById(R.id.tv_without_money);
        mLvWithout = (XListView) findViewById(R.id.lv_without);
        mList = new ArrayList<>();
        // One empty map gives the adapter a single row before any data arrives. The first page-1
        // success or failure clears it.
        mList.add(new HashMap<String, Object>());
        mWithoutMoneyAdapt= new WithoutMoneyAdapt(this,mList);
        mLvWithout.setAdapter(mWithoutMoneyAdapt);
        // Enables both pull-to-refresh and load-more, which make the list call onRefresh and
        // onLoadMore on this activity.
        mLvWithout.setPullRefreshEnable(true);
        mLvWithout.setPullLoadEnable(true);
        mLvWithout.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_click://点击刷新
                // The retry tap swaps the tap area for the loading indicator and then reloads from
                // page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Callback for getWithdrawCash. Both outcomes hide the first-load overlay and dismiss
     * loadDialog while the activity is still running.
     */
    class GetWithdrawCashListener extends DefaultHttpCallback {
        public GetWithdrawCashListener(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(String jsonString) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue ret = GsonUtil.getPerson(jsonString, ReturnValue.class);
            List<Map<String, Object>> table = ret.getDataTableFieldValue("table");
            String sumWithDrawAmt = ret.getDataFieldValue("sumWithDrawAmt");
            // The total is shown prefixed with the yen sign; an empty value leaves the previous
            // text in place.
            if (!StringUtil.isEmpty((Object) sumWithDrawAmt)){
                tvWithoutMoney.setText("￥"+sumWithDrawAmt.toString());
            }
            // The row count is passed to setResult and load-more is stopped only when the page has
            // rows; an empty page skips both calls.
            if(table.size() > 0){
                mLvWithout.setResult(table.size());
                mLvWithout.stopLoadMore();
            }
            // Page 1 replaces the list and later pages append to it. For example, 10 rows on page
            // 1 and then 10 on page 2 leave 20 rows.
            if ( pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(table);
            mWithoutMoneyAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String jsonString) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            String status = JsonUtil.getJsonValueByKey(jsonString, "State");
            // On page 1 the list is emptied. On a later page the index is stepped back, so after a
            // failed request for page 3 the next load-more asks for page 3 again.
            if ( pageIndex == 1) {
                mList.clear();
                mWithoutMoneyAdapt.notifyDataSetChanged();
            } else {
                pageIndex -= 1;
            }
            // A State of "0" picks setResult(-2) when rows remain and setResult(-1) when the list
            // is empty. Any other State shows the table field as a toast.
            if (StringUtil.isSame(status, "0")){
                if ( mList != null && mList.size() > 0) {
                    mLvWithout.setResult(-2);
                } else {
                    mWithoutMoneyAdapt.notifyDataSetChanged();
                    mLvWithout.setResult(-1);
                }
            }else{
                // If reading the table field throws, the exception message is shown as the toast
                // instead.
                try {
                    String table = JsonUtil.getJsonValueByKey(jsonString, "table");
                    ToastUtil.showmToast(WithdrawalAmountlActivity.this, table,1);
                } catch (Exception e) {
                    ToastUtil.showmToast(WithdrawalAmountlActivity.this, e.getMessage(),1);
                }
            }
            // Load-more is stopped on every failure, after the branches above.
            mLvWithout.stopLoadMore();
        }
    }
    /**
     *  提现金额统计列表
     */
    private void getWithdrawCash(){
        // Offline: show the tap-to-retry area instead of the spinner and send nothing; a page
        // advanced by onLoadMore is stepped back so the same page is requested next time.
        if (!ConnectivityUtil.isOnline(this)) {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // rentid is passed both to the Paramats constructor and as a named parameter.
        Paramats p = new Paramats("AccountManageAction.GetCfAccountTradeDetail", mUser.rentid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("userId", mUser.userid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("xpartsid", mUser.xpartscompanyid);
        // trading_type "3" is sent with every request from this screen.
        p.setParameter("trading_type","3");
        Pager pager= new Pager();
        // Requests ask for 10 records per page, starting at the page held in pageIndex.
        pager.PageIndex=pageIndex;
        pager.PageSize=10;
        p.Pager=pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetWithdrawCashListener(this));
        apiCaller.entrace("https://dc.backend.example/appservice.asmx/", p, this, false);
    }
    /**
     * 停止刷新控件
     */
    private void onLoad() {
        // onRefresh and onLoadMore call this right after getWithdrawCash returns, so the refresh
        // indicator stops once the request is sent, not when the reply arrives.
        mLvWithout.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset inside the delayed task, so the reset happens at send time, 2000 ms
        // after the pull.
        mLvWithout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 清除历史数据
                pageIndex = 1;
                getWithdrawCash();
                onLoad();
            }
        }, 2000L);
    }

    @Override
    public void onLoadMore() {
        mLvWithout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request. The offline branch of getWithdrawCash
                // and onResponseFailed both step it back when the page cannot be loaded.
                pageIndex += 1;
                // 添加额外的数据
                getWithdrawCash();
                onLoad();
            }
        }, 2000L);
    }
}
