/*
 * Shows a paged list of inquiry orders split across three tabs (queryType 1, 2, 3), with a request
 * count shown in each tab label. initView requests the QuoteExpireTime parameter, binds the views
 * and listeners, then requests the counts and the first page. onResume requests both again. The
 * shared `page` field drives paging: onRefresh sets it to 1, onLoadMore increments it, and the
 * list callback clears mList only when page is 1 before it appends rows. When the launching intent
 * carries an "isSerViceProd" extra, both the list request and the count request add tag "1" and,
 * if one is given, a customerXid.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CustomerInquiryAdapt;
import com.synetec.handscanner.model.GetCloudPurchaseParameters;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.customer_inquiry.activity.CustomerInquiryUpdateActivity;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户询价
 */
public class CustomerInquiryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Tab containers, underline views and label texts for the three tabs. changcolor indexes the
     * tabs 0–2, while queryType uses 1–3 for the same tabs.
     */
    LinearLayout lr_to_be_quoted, lr_quoted_price, lr_has_failed;
    View v_to_be_quoted, v_quoted_price, v_has_failed;
    TextView tvToBeQuoted, tvQuotedPrice, tvHasFailed;

    XListView mLvData;

    RelativeLayout rlFirstLoad, rlLoad, rlClick;

    CustomerInquiryAdapt mCustomerInquiryAdapt;

    /**
     * Backing list handed to the adapter by reference. Callbacks change it in place and then
     * notify the adapter, so the list must never be reassigned.
     */
    List<GetEnquiryOrdersForMobile> mList;

    //查询参数（1:待报价，2：已报价，3：已失效）
    int queryType = 1;

    /**
     * One-based page number sent as Pager.PageIndex. onRefresh resets it and onLoadMore increments
     * it before the request goes out.
     */
    int page = 1;

    /**
     * Set from the "QuoteExpireTime" row of the parameters response. It stays 0 until that
     * response arrives, or if no row has that code.
     */
    int quoteExpireTime;//报价有效期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the status bar in the title colour while the activity runs full screen.
        StatusBarUtils.fullScreen(this, Color.parseColor("#0F8AFF"));
        setContentView(R.layout.activity_customer_inquiry);

        initView();

    }

    private void initView() {
        // The parameters callback writes only quoteExpireTime and touches no view, so this request
        // can be issued before the views below are bound.
        getCloudPurchaseParameters();

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        //标题栏
        ((TextView) findViewById(R.id.tv_title)).setText("客户询价");
        findViewById(R.id.rl_back).setOnClickListener(this);

        lr_to_be_quoted = (LinearLayout) findViewById(R.id.lr_to_be_quoted);
        lr_quoted_price = (LinearLayout) findViewById(R.id.lr_quoted_price);
        lr_has_failed = (LinearLayout) findViewById(R.id.lr_has_failed);
        v_to_be_quoted = findViewById(R.id.v_to_be_quoted);
        v_quoted_price = findViewById(R.id.v_quoted_price);
        v_has_failed = findViewById(R.id.v_has_failed);
        tvToBeQuoted = (TextView) findViewById(R.id.tv_to_be_quoted);
        tvQuotedPrice = (TextView) findViewById(R.id.tv_quoted_price);
        tvHasFailed = (TextView) findViewById(R.id.tv_has_failed);
        lr_to_be_quoted.setOnClickListener(this);
        lr_quoted_price.setOnClickListener(this);
        lr_has_failed.setOnClickListener(this);

        mLvData = (XListView) findViewById(R.id.lv_data);

        // Must exist before the adapter is built, because the adapter receives this same list
        // instance.
        mList = new ArrayList<>();//初始化

        mLvData.setPullRefreshEnable(true);
        mLvData.setPullLoadEnable(true);//设置加载更多
        mLvData.setXListViewListener(this);

        mCustomerInquiryAdapt = new CustomerInquiryAdapt(this, mList);
        mLvData.setAdapter(mCustomerInquiryAdapt);

        mLvData.setOnItemClickListener(this);

        getEnquiryOrderCountForMobile();
        // onRefresh sets page to 1 and requests the first page for the current queryType.
        onRefresh();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts and the first page reload every time the activity returns to the foreground. This
        // drops any extra pages loaded before, because page goes back to 1.
        getEnquiryOrderCountForMobile();
        onRefresh();
    }

    /**
     * 获取云采购参数
     */
    public void getCloudPurchaseParameters() {
        String method = "CloudPurchaseAction.GetCloudPurchaseParameters";
        Paramats paramats = new Paramats(method);
        ApiCaller2 getPurchaseRecord = new ApiCaller2(new GetCloudPurchaseParametersListener(this));
        getPurchaseRecord.entrace("https://dc.inquiry-service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetCloudPurchaseParametersListener extends DefaultHttpCallback {

        public GetCloudPurchaseParametersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "table" field. The loop stops at the first row whose code
            // matches, so a later duplicate is ignored.
            List<GetCloudPurchaseParameters> getCloudPurchaseParameters = returnValue.getPersons("table", GetCloudPurchaseParameters.class);
            if (getCloudPurchaseParameters != null && getCloudPurchaseParameters.size() > 0) {
                for (GetCloudPurchaseParameters getCloudPurchaseParameters1 : getCloudPurchaseParameters) {
                    if (StringUtil.isSame(getCloudPurchaseParameters1.code, "QuoteExpireTime")) {//报价过期
                        quoteExpireTime = getCloudPurchaseParameters1.value;
                        break;
                    }
                }
            }


        }

        @Override
        public void onResponseFailed(String result) {

        }
    }

    private void getEnquiryOrdersForMobile() {
        String method = "EnquiryOrderMiniAction.GetEnquiryOrderListForMobile";
        // With no logged-in user the rent id is sent as an empty string and vendorXpartsId is left
        // out.
        Paramats paramats = new Paramats(method, mUser != null ? mUser.rentid : "");
        paramats.setParameter("queryType", queryType);//查询参数
        if (mUser != null) {
            paramats.setParameter("vendorXpartsId", mUser.xpartscompanyid);//询价方id
        }
        // Only the presence of the extra is checked, not its value.
        if (getIntent().hasExtra("isSerViceProd")) {//服务进入标志（如果为服务进入，为1）
            paramats.setParameter("tag", "1");
            // customerXid is added only when the extra, after parseEmpty, is non-empty.
            if (!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))) {
                paramats.setParameter("customerXid", StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));//客户id
            }
        }
        // Page size is fixed at 10, and page selects which block of 10 the server returns.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 getInvestHistroyReport = new ApiCaller2(new GetEnquiryOrdersForMobileListener(this));
        getInvestHistroyReport.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetEnquiryOrdersForMobileListener extends DefaultHttpCallback {

        public GetEnquiryOrdersForMobileListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // Whatever the payload, the loading dialog, the first-load overlay and the
            // pull-refresh header are all cleared before parsing.
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            onLoad();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetEnquiryOrdersForMobile> getEnquiryOrdersForMobile = returnValue.getPersons("table", GetEnquiryOrdersForMobile.class);
            // Page 1 replaces the list, and later pages append to it.
            if (page == 1) {
                mList.clear();
            }
            // setResult receives the row count when rows arrive, -1 for an empty first page and 0
            // for an empty later page. For example, if page 2 comes back empty, the shown rows
            // stay and setResult(0) is called.
            if (getEnquiryOrdersForMobile != null && getEnquiryOrdersForMobile.size() > 0) {
                mLvData.setResult(getEnquiryOrdersForMobile.size());
                mLvData.stopLoadMore();
                mList.addAll(getEnquiryOrdersForMobile);
                mCustomerInquiryAdapt.notifyDataSetChanged();
            } else if (page == 1) {
                mList.clear();
                mLvData.setResult(-1);
                mLvData.stopLoadMore();
                mCustomerInquiryAdapt.notifyDataSetChanged();
            } else {
                mLvData.setResult(0);
                mLvData.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            onLoad();
            HttpHelper.setHttpResponseFailedBottomTips(result);
            // A failure on page 1 empties the list. On a later page the rows already loaded stay
            // in place.
            if (page == 1) {
                mList.clear();
                mCustomerInquiryAdapt.notifyDataSetChanged();
                mLvData.setResult(-1);
            }
            mLvData.stopLoadMore();
        }
    }

    /**
     * 获取询价数量
     */
    protected void getEnquiryOrderCountForMobile() {
        // Every parameter below comes from mUser, so with no user no request is sent and the tab
        // labels keep their layout text.
        if (mUser == null) return;
        String method = "EnquiryOrderMiniAction.GetEnquiryOrderCountForMobile";
        Paramats paramats = new Paramats(method, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("vendorXpartsId", mUser.xpartscompanyid);//询价公司id
        if (getIntent().hasExtra("isSerViceProd")) {//服务进入标志（如果为服务进入，为1）
            paramats.setParameter("tag", "1");
            if (!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))) {
                paramats.setParameter("customerXid", StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));//客户id
            }
        }
        ApiCaller2 getInvestHistroyReport = new ApiCaller2(new GetEnquiryOrderCountForMobileListener(this));
        getInvestHistroyReport.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetEnquiryOrderCountForMobileListener extends DefaultHttpCallback {

        public GetEnquiryOrderCountForMobileListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Each count from the data fields is formatted by subZeroAndDot and shown in brackets
            // after its tab label.
            if (returnValue != null) {
                String waitCount = returnValue.getDataFieldValue("waitCount");
                String quotedCount = returnValue.getDataFieldValue("quotedCount");
                String expiredCount = returnValue.getDataFieldValue("expiredCount");
                tvToBeQuoted.setText("待报价[" + StringUtil.subZeroAndDot(waitCount) + "]");
                tvQuotedPrice.setText("已报价[" + StringUtil.subZeroAndDot(quotedCount) + "]");
                tvHasFailed.setText("已失效[" + StringUtil.subZeroAndDot(expiredCount) + "]");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }


    /**
     * 颜色变化
     *
     * @param status（0：待报价，1：已报价，2已失效）
     **/
    private void changcolor(int status) {
        // All three tabs are reset to the inactive colour with a hidden underline first. Then at
        // most one is highlighted, and a status outside 0–2 leaves all inactive.
        tvToBeQuoted.setTextColor(getResources().getColor(R.color.color_black_new));
        v_to_be_quoted.setVisibility(View.INVISIBLE);
        tvQuotedPrice.setTextColor(getResources().getColor(R.color.color_black_new));
        v_quoted_price.setVisibility(View.INVISIBLE);
        tvHasFailed.setTextColor(getResources().getColor(R.color.color_black_new));
        v_has_failed.setVisibility(View.INVISIBLE);
        if (status == 0) {
            tvToBeQuoted.setTextColor(getResources().getColor(R.color.color_A_1));
            v_to_be_quoted.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            tvQuotedPrice.setTextColor(getResources().getColor(R.color.color_A_1));
            v_quoted_price.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvHasFailed.setTextColor(getResources().getColor(R.color.color_A_1));
            v_has_failed.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from mList, so position 1 maps to index 0.
        GetEnquiryOrdersForMobile getEnquiryOrdersForMobile = mList.get(position - 1);
        Intent intent = new Intent(CustomerInquiryActivity.this, CustomerInquiryUpdateActivity.class);
        // The selected order travels as an intent extra, so its type must be Serializable or
        // Parcelable for this putExtra overload.
        intent.putExtra("getEnquiryOrdersForMobile", getEnquiryOrdersForMobile);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Stops only the pull-to-refresh header. Load-more is stopped separately in each list
     * callback.
     */
    private void onLoad() {
        mLvData.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // With page reset to 1, the list callback clears mList before adding the new rows.
        page = 1;
        getEnquiryOrdersForMobile();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the callback sees the new page and appends instead of
        // clearing.
        page++;
        getEnquiryOrdersForMobile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 100 returns RESULT_OK, the counts and the first page are reloaded
        // behind a loading dialog.
        if (requestCode == 100 && resultCode == RESULT_OK) {//编辑完成
            showLoadDialog();
            getEnquiryOrderCountForMobile();
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                // Retry on the first-load overlay: the tap area is swapped for the loading view,
                // then page 1 is requested again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            //待报价
            case R.id.lr_to_be_quoted:
                // Each tab sets queryType for the request and the same value as the adapter type,
                // highlights index queryType − 1 and reloads page 1. For example, the quoted tab
                // sets queryType 2 and calls changcolor(1).
                showLoadDialog();
                queryType = 1;
                mCustomerInquiryAdapt.setType(1);//待报价
                changcolor(0);
                onRefresh();
                break;
            //已报价
            case R.id.lr_quoted_price:
                showLoadDialog();
                queryType = 2;
                mCustomerInquiryAdapt.setType(2);//已报价
                changcolor(1);
                onRefresh();
                break;
            //已失效
            case R.id.lr_has_failed:
                showLoadDialog();
                queryType = 3;
                mCustomerInquiryAdapt.setType(3);//已失效
                changcolor(2);
                onRefresh();
                break;
        }
        // Reports the click to the analytics SDK for every view handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
