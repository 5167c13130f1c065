/*
 * Shows the logged-in user's account trade records as a paged list. Rows are fetched ten at a time
 * into an XListView that supports pull-to-refresh and load-more. Refresh, load-more and a tap on
 * the retry area all post a two-second delayed task that sets pageIndex and calls
 * getAccountTradeList. That method builds the request from mUser and hands the reply to the inner
 * callback. The shared pageIndex is stepped back when the device is offline, a later page is empty
 * or the request fails, so the next load-more asks for the same page again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.BillDetailAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * One-based page number. The callback reads it when the reply arrives to decide whether to
     * replace the list or append to it.
     */
    int pageIndex = 1;

    /**
     * The adapter is built on this same list, so every change made here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    List<Map<String, Object>> mList;
    BillDetailAdapt mBillDetailAdapt;
    TextView mTvTitle;
    XListView mlvBillDetail;
    /**
     * rlFirstLoad is the first-load overlay, with a loading area (rlLoad) and a retry area
     * (rlClick) inside it. Both callbacks hide the overlay.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        initView();
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("网上支付结算对账单");
        findViewById(R.id.rl_back).setOnClickListener(this);
        mlvBillDetail = (XListView) findViewById(R.id.lv_bill_detail);
        mList = new ArrayList<Map<String, Object>>();
        // One empty map is seeded so the adapter has a row before any reply. It stays until a
        // page-1 reply clears the list, so it remains if the device is offline.
        Map<String, Object> map2 = new HashMap<>();
        mList.add(map2);
        mBillDetailAdapt = new BillDetailAdapt(this, mList);
        mlvBillDetail.setAdapter(mBillDetailAdapt);
        mlvBillDetail.setOnItemClickListener(this);
        mlvBillDetail.setPullRefreshEnable(true);
        mlvBillDetail.setPullLoadEnable(true);
        mlvBillDetail.setXListViewListener(this);
        // The first load also goes through the two-second delay in onRefresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                // Swaps the retry area for the loading area, then reloads from page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mList indices, so position 1 maps to mList.get(0).
        Map<String, Object> map = mList.get(position - 1);
        Intent intent = new Intent(BillDetailActivity.this, MyBillActivity.class);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        intent.putExtra("serializablemap", serializableMap);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Only the refresh animation is stopped here. The load-more footer is stopped in the offline
     * branch and in the callbacks.
     */
    private void onLoad() {
        mlvBillDetail.stopRefresh();
    }

    @Override
    public void onRefresh() {
        mlvBillDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is reset inside the runnable, so it takes effect when the delayed task
                // runs rather than when the gesture happens.
                pageIndex = 1;
                getAccountTradeList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mlvBillDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request, so a failed or empty page has to undo it.
                pageIndex++;
                getAccountTradeList();
                onLoad();
            }
        }, 2000);
    }

    protected void getAccountTradeList() {
        if (!ConnectivityUtil.isOnline(BillDetailActivity.this)) {
            // Undoes the load-more increment so the next attempt retries the same page, for
            // example 3 back to 2. Page 1 stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            mlvBillDetail.stopLoadMore();
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        // Without a logged-in user only a toast is shown and no request is sent.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        Paramats paramats = new Paramats("AccountManageAction.GetCfAccountTradeDetail",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        // Asks for page pageIndex with ten rows per page.
        Pager pager=new Pager();
        pager.PageIndex=pageIndex;
        pager.PageSize=10;
        paramats.Pager=pager;
        ApiCaller2 apiCaller = new ApiCaller2(new RePortNOReceiveAbleListener(BillDetailActivity.this));
        apiCaller.entrace("https://api.service.example/appservice.asmx/", paramats, this, false);
    }

    private class RePortNOReceiveAbleListener extends DefaultHttpCallback {
        public RePortNOReceiveAbleListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            // The row list comes from the reply's "table" data table, and the handling fee from
            // the "handlefree" data field.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            String handlefree=returnValue.getDataFieldValue("handlefree");
            // Page 1 replaces the list and passes the handling fee to the adapter. Later pages
            // append. An empty later page leaves the list untouched.
            if (list != null && list.size() > 0) {
                if (pageIndex == 1) {
                    mList.clear();
                    mBillDetailAdapt.setHandlefree(handlefree);
                }
                // The count of rows received is handed to the list view before the footer is
                // stopped.
                mlvBillDetail.setResult(list.size());
                mlvBillDetail.stopLoadMore();
                mList.addAll(list);
                mBillDetailAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    mList.clear();
                    mBillDetailAdapt.notifyDataSetChanged();
                    // -1 is passed when page 1 comes back empty.
                    mlvBillDetail.setResult(-1);
                    mlvBillDetail.stopLoadMore();
                } else {
                    // Empty later page: rolls pageIndex back so the next load-more asks for it
                    // again.
                    pageIndex--;
                    mlvBillDetail.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's Message when the reply parses, otherwise the generic server-error
            // string.
            if (returnValue != null) {
                ToastUtil.showToast(BillDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(BillDetailActivity.this, getString(R.string.server_error));
            }
            // A failed page 1 clears the list, including the seeded placeholder row. A failed
            // later page keeps the loaded rows and only rolls pageIndex back.
            if (pageIndex == 1) {
                mList.clear();
                mBillDetailAdapt.notifyDataSetChanged();
                mlvBillDetail.setResult(-1);
            } else {
                pageIndex--;
            }
            mlvBillDetail.stopLoadMore();
        }
    }

}
