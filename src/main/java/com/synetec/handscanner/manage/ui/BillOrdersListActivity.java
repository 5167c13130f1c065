/*
 * Shows a paged list of business orders filtered by the "createtime" value passed in the starting
 * intent, ten rows per page, with pull-to-refresh, load-more and a retry area. Each gesture posts
 * a two-second delayed task that sets pageIndex and calls GetBusinessList, which builds the
 * request and routes the reply to GetCloseOrderListener. The listener clears the list for page 1,
 * appends rows for later pages, and on failure branches on the reply's "State" value. Tapping a
 * row opens PayMonthOrdersDetailActivity with that row's map wrapped in a SerializableMap.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.BillOrderdsListAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillOrdersListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    List<Map<String, Object>> mList;
    BillOrderdsListAdapt mBillOrderdsListAdapt;
    PopupWindow mDatePopupWindow;

    TextView mTvBeginDate, mTvEndDate;
    ImageView mIvPull;
    XListView mLvOrders;
    int pageIndex=1;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;

    /**
     * Taken from the "createtime" extra and sent unchanged as the createtime parameter. It stays
     * null if the extra is absent.
     */
    String createtimeStr;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_orders_list);
        // initData runs first so createtimeStr is set before initView starts the first load.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            createtimeStr = intent.getStringExtra("createtime");
        }
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("订单列表");
        findViewById(R.id.rl_back).setOnClickListener(this);
        mLvOrders=(XListView) findViewById(R.id.lv_oreders);
        // Unlike the bill detail screen, this list starts empty, with no placeholder row.
        mList = new ArrayList<>();
        mBillOrderdsListAdapt=new BillOrderdsListAdapt(this,mList);
        mLvOrders.setAdapter(mBillOrderdsListAdapt);
        mLvOrders.setOnItemClickListener(this);

        mLvOrders.setXListViewListener(this);
        mLvOrders.setPullRefreshEnable(true);
        mLvOrders.setPullLoadEnable(true);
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
        // Positions are one ahead of mList indices: position 1 maps to mList.get(0).
        Map<String,Object> map =mList.get(position-1);
        Intent intent =new Intent(BillOrdersListActivity.this,PayMonthOrdersDetailActivity.class);
        SerializableMap serializableMap =new SerializableMap();
        serializableMap.setMap(map);
        intent.putExtra("serializablemap",serializableMap);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    private void GetBusinessList(){
        if (!ConnectivityUtil.isOnline(BillOrdersListActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            // Rolls back the load-more increment so the next attempt asks for the same page. Page
            // 1 is left at 1.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            mLvOrders.stopLoadMore();
            return;
        }
        // Without a logged-in user only a toast is shown and no request is sent.
        if (null == mUser) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("AccountManageAction.GetBusinessList",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        // The token comes from the activity's userToken field, not from mUser.userToken as the
        // other parameters do.
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        // Date filter taken from the starting intent.
        paramats.setParameter("createtime", createtimeStr);
        Pager pager=new Pager();
        pager.PageIndex=pageIndex;
        // Ten rows per page.
        pager.PageSize=10;
        paramats.Pager=pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetCloseOrderListener(this));
        apiCaller.entrace("https://api.service.example/appservice.asmx/", paramats,this,false);
    }

    /**
     * Stops only the refresh animation. The footer is stopped in the offline branch and the
     * callbacks.
     */
    private void onLoad(){
        mLvOrders.stopRefresh();
    }

    @Override
    public void onRefresh() {
        mLvOrders.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset inside the runnable, so it applies when the delayed task runs.
                pageIndex=1;
                GetBusinessList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mLvOrders.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request. The failure and offline paths step it back.
                pageIndex += 1;
                GetBusinessList();
                onLoad();
            }
        }, 2000);
    }

    class GetCloseOrderListener extends DefaultHttpCallback {
        public GetCloseOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            // Page 1 is cleared before the row count is checked, so an empty page 1 empties the
            // screen.
            if (pageIndex == 1) {
                mList.clear();
            }

            // An empty later page leaves the rows, pageIndex and the footer as they were.
            if (null != list && list.size() > 0) {
                mLvOrders.setResult(list.size());
                mLvOrders.stopLoadMore();
                mList.addAll(list);
            }
            // Runs in every case, so a cleared page 1 is also redrawn.
            mBillOrderdsListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            // State is read straight from the raw reply JSON rather than from a parsed
            // ReturnValue.
            String state = JsonUtil.getJsonValueByKey(result, "State");
            if (pageIndex == 1) {
                mList.clear();
                mBillOrderdsListAdapt.notifyDataSetChanged();
            }
            // When State is "0", -2 is passed if rows are already showing and -1 if the list is
            // empty. Any other State shows the reply's "table" value as a toast.
            if (StringUtil.isSame(state, "0")) {
                if (null != mList && mList.size() > 0) {
                    mLvOrders.setResult(-2);
                    mBillOrderdsListAdapt.notifyDataSetChanged();
                } else {
                    mLvOrders.setResult(-1);
                    mBillOrderdsListAdapt.notifyDataSetChanged();
                }
            } else {
                try {
                    String tip = JsonUtil.getJsonValueByKey(result, "table");
                    ToastUtil.showToast(BillOrdersListActivity.this, tip);
                } catch (Exception e) {
                    // If extracting the tip throws, the exception message is shown instead.
                    ToastUtil.showToast(BillOrdersListActivity.this, e.getMessage());
                }
            }
            // Any failure past page 1 rolls the page back, for example 4 to 3, so load-more
            // retries it.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            mLvOrders.stopLoadMore();
        }
    }
}
