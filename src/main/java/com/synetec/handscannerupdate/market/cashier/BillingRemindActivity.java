/*
 * Shows one receivable-demand bill reminder. The demand id arrives as the "demandid" intent extra,
 * and the header fields and the item list are loaded through BillingRemindModel when the screen is
 * created and on every swipe-to-refresh. The success callback fills the header views, keeps the
 * customer's mobile number and the detail link in fields, and hands the "items" list to the
 * adapter; the failure callback empties the list. The send button and the phone icon only act
 * after a successful load, because they read those two stored fields. The send button also passes
 * the header text currently on screen to BillingRemindPresenter's dialog.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.adapter.BillingRemindAdapter;
import com.synetec.handscannerupdate.market.cashier.bean.BillingRemindBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单提醒
 */

public class BillingRemindActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.scollew)
    NestedScrollView scollew;
    @BindView(com.synetec.handscanner.R.id.tv_department)
    TextView tvDepartment;
    @BindView(com.synetec.handscanner.R.id.tv_cusName)
    TextView tvCusName;
    @BindView(com.synetec.handscanner.R.id.tv_time)
    TextView tvTime;
    @BindView(com.synetec.handscanner.R.id.tv_money)
    TextView tvMoney;
    @BindView(com.synetec.handscanner.R.id.tv_zdMoney)
    TextView tvZdMoney;
    @BindView(com.synetec.handscanner.R.id.zrMoney)
    TextView zrMoney;
    @BindView(com.synetec.handscanner.R.id.tv_allMoney)
    TextView tvAllMoney;
    @BindView(com.synetec.handscanner.R.id.tv_sendCus)
    TextView tvSendCus;
    @BindView(com.synetec.handscanner.R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;

    /**
     * The adapter is built over mList, so clearing mList and then notifying the adapter empties
     * the rows on screen.
     */
    BillingRemindAdapter billingRemindAdapter;
    List<BillingRemindBean> mList = new ArrayList<>();
    BillingRemindModel billingRemindModel;
    BillingRemindPresenter billingRemindPresenter;

    /**
     * Read once in onCreate; it is null if the extra is missing, and it is passed to the model
     * unchanged on each refresh.
     */
    String demandid;//待收欠款单id
    /**
     * Set only by a successful load; until then the phone icon shows the "no number" toast.
     */
    String customermobile;//客户电话号码
    /**
     * Set only by a successful load; while it is empty or null the send button refuses to open the
     * share dialog.
     */
    String detail_url;//欠款单链接；用于分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_billing_remind);
        ButterKnife.bind(this);
        demandid = getIntent().getStringExtra("demandid");
        billingRemindPresenter = new BillingRemindPresenter();
        billingRemindModel = new BillingRemindModel();
        tvTitle.setText("账单提醒");
        rlBack.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        tvSendCus.setOnClickListener(this);
        billingRemindAdapter = new BillingRemindAdapter(mList);
        rv.setAdapter(billingRemindAdapter);
        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView
        // instead of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);
        ComMethodHelper.setRvLayoutManager(this, rv);
        // Rows are separated by a vertical-list divider drawn with the library's divider drawable.
        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h1));
        rv.addItemDecoration(dividerItemDecoration);
        // Calls the refresh handler directly to make the first load; each pull-to-refresh later
        // runs the same path.
        onRefresh();
    }

    /**
     * Ignores the incoming arguments and always calls the base class with isInit and darkFont both
     * true and no status-bar colour view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isInit, boolean darkFont, View statusBarColorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case com.synetec.handscanner.R.id.tv_sendCus:
                // detail_url stays null until a header load succeeds, so a tap before that, or
                // after a load that returned no link, only shows a toast.
                if (StringUtil.isEmpty(detail_url)) {
                    ToastUtil.showmToast(this, "未获取到分享的链接，无法分享，请退出再进试试！");
                    break;
                }
                // The dialog receives the department, total amount and time exactly as the
                // TextViews show them at the moment of the tap, so the header must already be
                // loaded for these values to be meaningful.
                billingRemindPresenter.showBillingRemindSelectDialog(this, v, mUser, demandid,
                        tvDepartment.getText().toString(),
                        tvAllMoney.getText().toString(),
                        tvTime.getText().toString(), detail_url);
                break;
            case com.synetec.handscanner.R.id.img_phone:
                // only the first permission callback places the call
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            // An empty or missing number from the server shows a toast instead of
                            // dialling.
                            if (!StringUtil.isEmpty(customermobile)) {
                                // ACTION_CALL dials straight away without a dialer screen to
                                // confirm, which is why the CALL_PHONE permission is checked
                                // first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customermobile));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(BillingRemindActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });

                break;
        }

        // Runs after the switch for every click, including clicks that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // The header and the item list come from the same request, so one call refreshes both.
        getSettlementActionGetReceivableDemand();
    }

    /**
     * 欠款账管账单详情头部
     */
    public void getSettlementActionGetReceivableDemand() {
        billingRemindModel.getSettlementActionGetReceivableDemand(this, mUser, demandid, new BillingRemindCallback.IGetReceivableDemandCallback() {
            @Override
            public void receivableDemandSucess(ReturnValue returnValue) {
                // Both callbacks stop the spinner first, so a pull ends whether the request
                // succeeds or fails.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null result leaves the previous header, list, stored number and link as they
                // were, although the spinner has already been stopped.
                if (returnValue != null) {
                    String chainname = returnValue.getDataFieldValue("chainname");//门店名称
                    String customername = returnValue.getDataFieldValue("customername");//客户名称
                    returnValue.getDataFieldValue("customerid");
                    String customermobile = returnValue.getDataFieldValue("customermobile");
                    returnValue.getDataFieldValue("customertel");
                    String createdate = returnValue.getDataFieldValue("createdate_f");//创建时间
                    String allOrderMoney = returnValue.getDataFieldValue("tlamt");
                    String orderMoney = returnValue.getDataFieldValue("items_tlamt");
                    String url = returnValue.getDataFieldValue("detail_url");
                    // Qualified with the outer class because the local customermobile declared
                    // above shadows the field of the same name.
                    BillingRemindActivity.this.customermobile = customermobile;
                    BillingRemindActivity.this.detail_url = url;
                    tvDepartment.setText(chainname);
                    tvCusName.setText(customername);
                    tvTime.setText(createdate);
                    // Both amounts are shown after a yuan sign: the item total comes from
                    // "items_tlamt" and the bill total from "tlamt", and only the bill total is
                    // later sent to the share dialog.
                    tvMoney.setText("￥" + StringUtil.parseEmptyNumber(orderMoney));
                    tvAllMoney.setText("￥" + StringUtil.parseEmptyNumber(allOrderMoney));
                    // Rows are read from the "items" array of the same response as
                    // BillingRemindBean objects.
                    List<BillingRemindBean> list = returnValue.getPersons("items", BillingRemindBean.class);
                    // mList is emptied first; setList is called only when the response carries an
                    // items list.
                    mList.clear();
                    if (list != null) {
                        billingRemindAdapter.setList(list);
                    }
                }
            }

            @Override
            public void receivableDemandFailue() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On failure the rows are cleared and the adapter is told to redraw, but the
                // header views and the stored phone number and link keep their last values.
                mList.clear();
                billingRemindAdapter.notifyDataSetChanged();
            }
        });
    }
}
