/*
 * Shows the details of one collection record under the title 收款明细. onCreate reads the "collectId"
 * intent extra, binds the views and sets up a RecyclerView backed by mList, then asks
 * BillingRemindModel for the details. The callback fills the header TextViews from the first
 * header record. It then replaces mList's contents with the line items, and because the adapter
 * was given that same list object, it redraws them. The back button finishes the activity.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.adapter.FrontCashierOtherInfoAdapter;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierOtherInfoBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *    page: 前台收银-收款单详情
 */
public class FrontCashierOtherInfoActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Identifier of the collection to show, taken from the launching intent and passed unchanged
     * to the model; it is null when the extra is absent.
     */
    String               collectId;
    BillingRemindModel   billingRemindModel;
    @BindView(R.id.rl_back)
    RelativeLayout       rlBack;
    @BindView(R.id.tv_title)
    TextView             tvTitle;
    @BindView(com.synetec.handscanner.R.id.tv_object)
    TextView             tvObject;
    @BindView(com.synetec.handscanner.R.id.tv_docno)
    TextView             tvDocno;
    @BindView(com.synetec.handscanner.R.id.tv_time)
    TextView             tvTime;
    @BindView(com.synetec.handscanner.R.id.tv_money)
    TextView             tvMoney;
    @BindView(com.synetec.handscanner.R.id.tv_man)
    TextView             tvMan;
    @BindView(com.synetec.handscanner.R.id.tv_jsMoney)
    TextView             tvJsMoney;
    @BindView(com.synetec.handscanner.R.id.tv_zrMoney)
    TextView             tvZrMoney;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView         rv;

    /**
     * The adapter receives this same list object. The code only clears and refills it and never
     * reassigns it, so the adapter always sees the current rows.
     */
    List<FrontCashierOtherInfoBean> mList = new ArrayList<>();
    FrontCashierOtherInfoAdapter frontCashierOtherInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_front_cashier_other_info);
        // Binding must happen before any of the view fields below are used; until then they are
        // null.
        ButterKnife.bind(this);
        collectId = getIntent().getStringExtra("collectId");
        tvTitle.setText("收款明细");
        rlBack.setOnClickListener(this);
        billingRemindModel = new BillingRemindModel();

        ComMethodHelper.setRvLayoutManager(FrontCashierOtherInfoActivity.this, rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(FrontCashierOtherInfoActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h1));
        rv.addItemDecoration(dividerItemDecoration);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        frontCashierOtherInfoAdapter = new FrontCashierOtherInfoAdapter(FrontCashierOtherInfoActivity.this, mList);
        rv.setAdapter(frontCashierOtherInfoAdapter);
        // The request starts last, after the adapter is attached, so the callback's
        // notifyDataSetChanged has an adapter to refresh.
        getSettlementActionGetCollectionDetails();
    }


    @Override
    protected void isImmersionBarEnabled(boolean init, boolean isStatusBarDarkFont, View statusBar) {
        // Ignores the arguments it receives and always enables the bar with dark status-bar font
        // and no status bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        // The click is reported for every view, including the back button after finish() has been
        // requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void getSettlementActionGetCollectionDetails() {
        billingRemindModel.getSettlementActionGetCollectionDetails(this, mUser, collectId, new BillingRemindCallback.IGetCollectionDetailsCallback() {
            @Override
            public void getCollectionDetails(List<FrontCashierOtherInfoBean> dtCollections, List<FrontCashierOtherInfoBean> datas) {
                // Only the first header record is read. When the list is null or empty, the header
                // views keep whatever text they had before.
                if (dtCollections != null && dtCollections.size() != 0) {
                    tvObject.setText(dtCollections.get(0).customername);
                    tvDocno.setText(dtCollections.get(0).docno);
                    tvTime.setText(dtCollections.get(0).auditdate);
                    // Each amount is shown as "￥" followed by the field's string form. For
                    // example, an amt whose string form is 12.5 appears as "￥12.5".
                    tvMoney.setText("￥" + dtCollections.get(0).amt);
                    tvMan.setText(dtCollections.get(0).auditname);
                    tvJsMoney.setText("￥" + dtCollections.get(0).paidamt);
                    tvZrMoney.setText("￥" + dtCollections.get(0).rebateamt);
                }
                // Clearing first means a repeated request replaces the rows instead of appending
                // to them. A null datas leaves the list empty.
                mList.clear();
                if (datas != null) {
                    mList.addAll(datas);
                }
                frontCashierOtherInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                // On failure the line items are emptied, but the header text stays as it was.
                mList.clear();
                frontCashierOtherInfoAdapter.notifyDataSetChanged();
            }
        });
    }


}
