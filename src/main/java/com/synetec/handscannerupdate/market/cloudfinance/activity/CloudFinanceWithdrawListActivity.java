/*
 * Shows the cloud-finance accounts the user can withdraw from, under the title "选择提现账户". onCreate
 * binds the views, sets up a vertical RecyclerView with a divider, and attaches an adapter to the
 * shared list mList. getSettlementActionGetReceivableDemand asks CloudFinanceModel for the
 * accounts and refills that same list in its callback, so the adapter only needs
 * notifyDataSetChanged. The request runs in onCreate and again in onResume, so the list is
 * reloaded each time the screen comes back to the foreground.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.market.cloudfinance.adapter.CloudFinanceWithdrawListAdapter;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CloudFinanceWithdrawListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    /**
     * Owned by this activity and handed to the adapter by reference; it is cleared and refilled in
     * place rather than replaced, so the adapter always sees the current data.
     */
    List<CloudFinanceWithdrawListBean>mList=new ArrayList<>();
    CloudFinanceWithdrawListAdapter cloudFinanceWithdrawListAdapter;
    CloudFinanceModel cloudFinanceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_cloud_finance_withdraw_list);
        ButterKnife.bind(this);

        cloudFinanceModel = new CloudFinanceModel();
        tvTitle.setText("选择提现账户");
        rlBack.setOnClickListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h8));
        rv.addItemDecoration(itemDecoration);
        cloudFinanceWithdrawListAdapter = new CloudFinanceWithdrawListAdapter(this,mList);
        rv.setAdapter(cloudFinanceWithdrawListAdapter);
        getSettlementActionGetReceivableDemand();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isKeyboardEnable, View keyboardEnableView) {
        // Ignores the passed arguments and asks the base class for dark status-bar font and
        // keyboard handling, with no specific view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the accounts are requested
        // by both.
        getSettlementActionGetReceivableDemand();
    }

    public void getSettlementActionGetReceivableDemand(){
    cloudFinanceModel.getSettlementActionGetReceivableDemand(this,new ImmediatelyCloudFinanceWithdrawCallback.IGetFinanceWithdrawCallback() {
        @Override
        public void getFinanceWithdraws(List<CloudFinanceWithdrawListBean> cloudFinanceWithdrawListBeans) {
            // Clearing before adding stops results from piling up across repeated refreshes; a
            // null result leaves the list empty.
            mList.clear();
            if(cloudFinanceWithdrawListBeans!=null){
                mList.addAll(cloudFinanceWithdrawListBeans);
            }
            cloudFinanceWithdrawListAdapter.notifyDataSetChanged();
        }

        @Override
        public void failue() {
            // On failure the list is emptied, so accounts from an earlier load are no longer
            // shown.
            mList.clear();
            cloudFinanceWithdrawListAdapter.notifyDataSetChanged();

        }
    });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
        // Runs after the switch for every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
