/*
 * Shows paged stock-info rows for the warehouse of the StockAmout passed in by the list screen,
 * with keyword search, pull-to-refresh and load-more. Every load goes through onRefresh or
 * onLoadMore. Each posts a task delayed by 2 seconds that sets pageIndex and calls
 * getStockInfoList, and ServerHttpListener then clears mList when pageIndex is 1 and appends rows
 * otherwise. pageIndex is shared between request and callback, so a response is read against the
 * value pageIndex holds when it arrives. Tapping a row opens inventory details for a result, and
 * an "update" value of "1" coming back clears the keyword and reloads page 1.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.HjInventoryDetailsActivity;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.manage.adapt.StockAmoutDetailAdapt;
import com.synetec.handscanner.model.GetStockInfoList;
import com.synetec.handscanner.model.StockAmout;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 库存详情列表
 */
public class StockAmoutDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    List<GetStockInfoList> mList;
    StockAmoutDetailAdapt mStockAmoutDetailAdapt;
    XListView mLvStockAmoutDetail;
    StockAmout mStockAmout;
    /**
     * Page number, starting at 1. onRefresh resets it to 1 and onLoadMore increments it before
     * each request.
     */
    int pageIndex = 1;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad; //正在加载界面
    RelativeLayout rlClick; //点击重新加载
    EditText etKey;
    /**
     * Sent with startActivityForResult and matched in onActivityResult to recognise the details
     * screen's reply.
     */
    private static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_stock_amount_detail);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing; getStockInfoList reads mStockAmout.whid, so this
            // screen expects the extra.
            mStockAmout = (StockAmout) intent.getSerializableExtra("stockAmout");
        }
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (mStockAmout != null)
            tvTitle.setText(mStockAmout.whname);
        etKey = (EditText) findViewById(R.id.et_key);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mLvStockAmoutDetail = (XListView) findViewById(R.id.lv_stock_amout_detail);
        mList = new ArrayList<>();
        mStockAmoutDetailAdapt = new StockAmoutDetailAdapt(this, mList);
        mLvStockAmoutDetail.setAdapter(mStockAmoutDetailAdapt);
        // Both pull-to-refresh and load-more are enabled; this activity receives onRefresh and
        // onLoadMore through setXListViewListener.
        mLvStockAmoutDetail.setPullRefreshEnable(true);
        mLvStockAmoutDetail.setPullLoadEnable(true);
        mLvStockAmoutDetail.setXListViewListener(this);
        mLvStockAmoutDetail.setOnItemClickListener(this);
        // The first load goes through onRefresh as well, so the first request is sent only after
        // its 2-second delay.
        onRefresh();
    }

    /**
     * 获取库存详情列表
     */
    private void getStockInfoList() {

        // Offline: show the retry panel and dismiss the search loading dialog if one is up, so it
        // does not stay on screen.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            return;
        }
        // With no user the method returns silently, without the toast the list screen shows.
        if (mUser == null)
            return;
        ApiCaller apiCaller = new ApiCaller(new ServerHttpListener(this));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userid);
        params.put("userToken", userToken);
        // The keyword is read from the search box when the request is built, so search, refresh
        // and load-more all use the current text; an empty box sends "".
        params.put("keywords", etKey.getText().toString());
        params.put("rentId", mUser.rentid);
        params.put("chainId", mUser.chainid);
        // The page number is sent with a fixed page size of 10.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        // Limits the query to the warehouse of the StockAmout passed in.
        params.put("warehouseId", mStockAmout.whid);
        // The remaining filter fields are sent empty or 0; only keywords, warehouse and paging
        // carry values from this screen.
        params.put("userWhereStr", "");
        params.put("prodCode", "");
        params.put("prodName", "");
        params.put("fitCar", "");
        params.put("spec", "");
        params.put("address", "");
        params.put("vendorid", "");
        params.put("featurecodes", "");
        params.put("barcode", "");
        params.put("drawingno", "");
        params.put("prodid", 0);
        params.put("whid", 0);
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "GetStockInfoListByBarcodeNew", 1, params);
        apiCaller.call(entity, this);
        Log.e("LOG", "OOXX");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Search builds a new loading dialog each time; the offline branch or either
                // callback dismisses it.
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();
                onRefresh();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Stops only the pull-to-refresh header; the load-more footer is stopped in the callbacks or
     * in the offline branch of onLoadMore.
     */
    private void onLoad() {
        mLvStockAmoutDetail.stopRefresh();

    }


    @Override
    public void onRefresh() {
        // The request is sent after 2000 ms, and onLoad stops the refresh header right after
        // sending, without waiting for the response.
        mLvStockAmoutDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes the success callback clear mList before adding, so a
                // refresh replaces rows instead of appending.
                pageIndex = 1;
                getStockInfoList();
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mLvStockAmoutDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offline during load-more: both header and footer are stopped and pageIndex is
                // left as it is, so the next attempt asks for the same page.
                if (!ConnectivityUtil.isOnline(StockAmoutDetailActivity.this)) {
                    mLvStockAmoutDetail.stopLoadMore();
                    onLoad();
                    return;
                }
                // Incremented before the request, and it stays incremented whatever the response.
                pageIndex++;
                getStockInfoList();
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one to index mList, e.g. position 1 reads mList.get(0).
        GetStockInfoList getStockInfoList = mList.get(position - 1);
        Intent intent = new Intent(this, HjInventoryDetailsActivity.class);
        intent.putExtra("getStockInfoList", getStockInfoList);
        startActivityForResult(intent, REQUESTCODE);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with REQUESTCODE is handled, and in that case data is read
        // without a null check.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case REQUESTCODE:
                        String stringExtra = data.getStringExtra("update");
                        // When the details screen reports "1", the keyword is cleared so the
                        // reload fetches the warehouse's unfiltered list from page 1.
                        if (StringUtil.isSame(stringExtra, "1")) {
                            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                            loadDialog.show();
                            etKey.setText("");
                            onRefresh();
                        }
                        break;
                }

                break;
            default:
                break;
        }
    }

    class ServerHttpListener extends DefaultHttpCallback {

        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            // The body is parsed directly into a list of GetStockInfoList rows.
            List<GetStockInfoList> list = JsonUtil.toObjectList(result, GetStockInfoList.class);
            if (list.size() > 0) {
                // The result count and stopLoadMore reach XListView only when rows came back; an
                // empty page skips both.
                mLvStockAmoutDetail.setResult(list.size());
                mLvStockAmoutDetail.stopLoadMore();
            }
            // Page 1 replaces the rows and later pages append. For example, a refresh followed by
            // two load-mores of 10 rows each leaves 30 rows.
            if (pageIndex == 1)
                mList.clear();
            mList.addAll(list);
            mStockAmoutDetailAdapt.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            String state = JsonUtil.getJsonValueByKey(result, "state");

            // A failed first page empties the list, so stale rows from an earlier query do not
            // stay visible.
            if (pageIndex == 1) {
                mList.clear();
                mStockAmoutDetailAdapt.notifyDataSetChanged();
            }
            // A state of "-1" is not toasted. XListView gets -2 when rows are already shown and -1
            // when the list is empty.
            if (StringUtil.isSame(state, "-1")) {
                if (mList != null && mList.size() > 0) {
                    mLvStockAmoutDetail.setResult(-2);
                } else {
                    mStockAmoutDetailAdapt.notifyDataSetChanged();
                    mLvStockAmoutDetail.setResult(-1);
                }
            } else {
                // Any other state shows the "table" value as a toast; if reading it throws, the
                // exception message is shown instead.
                try {
                    String errorTips = JsonUtil.getJsonValueByKey(result, "table");
                    ToastUtil.showmToast(getApplicationContext(), errorTips, 1);
                } catch (Exception e) {
                    ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
                }
            }
            // The load-more footer is stopped on every failure, whatever the state.
            mLvStockAmoutDetail.stopLoadMore();

        }

    }
}
