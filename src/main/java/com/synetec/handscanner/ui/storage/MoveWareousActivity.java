/*
 * Shows a paged, keyword-searchable list of warehouse-move records from the ERP
 * GetStockMoveInfoList endpoint and opens MoveWareousDetailActivity for a tapped row. onRefresh,
 * used at start-up, for search and after a returned update, waits 2 seconds and resets page to 1,
 * while onLoadMore advances it; both then call getStockMoveDetailInfoList. ServerHttpListener
 * replaces or appends to mList, refreshes the adapter, reports the outcome to the XListView and
 * rolls page back on failure. A detail screen that returns RESULT_OK with update set to "1"
 * triggers a full reload under a loading dialog.
 */
package com.synetec.handscanner.ui.storage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.MoveWarehouseAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockMoveInfoList;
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

public class MoveWareousActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Request code for the detail screen; onActivityResult reloads only for this code.
     */
    private static final int REQUEST_CODE = 0;
    XListView mLvWarehouseList;
    /**
     * Loading dialog shown by search and by a returned update; each callback and the offline
     * branch dismiss it when it is set.
     */
    Dialog loaDialog;

    //first load
    RelativeLayout rlFirstLoad;//第一次加载
    RelativeLayout rlClick;//网络不可用
    RelativeLayout rlLoad;//加载网络

    List<GetStockMoveInfoList> mList;
    MoveWarehouseAdapt moveWarehouseAdapt;

    EditText etKey;
    //内容区域
    LinearLayout lyContent;
    /**
     * 1-based page number sent as pageIndex; page 1 replaces mList and later pages are appended.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_warehouse_activity);
        init();
    }

    private void init() {

        lyContent = (LinearLayout) findViewById(R.id.ly_content);

        ((TextView) findViewById(R.id.tv_title)).setText("移仓单");
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);

        etKey = (EditText) findViewById(R.id.et_key);
        ivSearch.setOnClickListener(this);
        mLvWarehouseList = (XListView) findViewById(R.id.lv_warehouse_list);
        // Touches on the list go to the inherited gesture detector; a true return consumes the
        // touch so the list does not handle it itself.
        mLvWarehouseList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        mList = new ArrayList<>();
        moveWarehouseAdapt = new MoveWarehouseAdapt(this, mList);
        mLvWarehouseList.setAdapter(moveWarehouseAdapt);
        mLvWarehouseList.setOnItemClickListener(this);
        mLvWarehouseList.setOnItemClickListener(this);
        mLvWarehouseList.setPullRefreshEnable(true);
        mLvWarehouseList.setPullLoadEnable(true);
        mLvWarehouseList.setXListViewListener(this);
        // Runs before rlFirstLoad, rlLoad and rlClick are looked up below; the request that uses
        // them is posted with a 2-second delay, so they are assigned by then.
        onRefresh();

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search:
                loaDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                loaDialog.show();
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MoveWareousDetailActivity.class);
        // Click positions are one ahead of mList indexes, so position 1 opens mList.get(0).
        intent.putExtra("GetStockMoveInfoList", mList.get(position - 1));
        // Started for a result so that a changed move record can make this list reload.
        startActivityForResult(intent, REQUEST_CODE);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Only an update extra equal to "1" forces the reload; any other value keeps the current
        // rows.
        if (requestCode == REQUEST_CODE && StringUtil.isSame(data.getStringExtra("update"), "1")) {
            loaDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            loaDialog.show();
            onRefresh();
        }
    }

    private void onLoad() {
        // Only ends the pull-to-refresh animation, right after the request is sent rather than on
        // its response.
        mLvWarehouseList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        mLvWarehouseList.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Reset before the request so the first page is asked for and its rows replace the
                // list.
                page = 1;
                getStockMoveDetailInfoList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mLvWarehouseList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; the offline branch and the failure callback roll it
                // back.
                page++;
                getStockMoveDetailInfoList();
                onLoad();
            }
        }, 2000);
    }

    private void getStockMoveDetailInfoList() {
        // Offline: show the retry panel, roll page back so a later load-more retries the same
        // page, and close any loading dialog.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (page > 1) {
                page--;
            }
            if (loaDialog != null) {
                loaDialog.dismiss();
            }
            return;
        }
        // Without a logged-in user nothing is sent and no callback runs.
        if (mUser == null) {
            return;
        }
        ApiCaller stockCaller = new ApiCaller(new ServerHttpListener(this));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userid);
        params.put("userToken", userToken);
        params.put("keywords", etKey.getText().toString());
        params.put("rentId", mUser.rentid);
        params.put("chainId", mUser.chainid);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("userWhereStr", "");
        stockCaller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStockMoveInfoList", 1, params), this);
    }

    class ServerHttpListener extends DefaultHttpCallback {
        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loaDialog != null) {
                loaDialog.dismiss();
            }
            // Any successful response hides the first-load panel and shows the content area.
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);

            List<GetStockMoveInfoList> pageInfoList = JsonUtil.toObjectList(result, GetStockMoveInfoList.class);
            // An empty page marks the list as empty (-1) or as having no more rows (-2).
            if (pageInfoList.size() > 0) {
                mLvWarehouseList.setResult(pageInfoList.size());
            } else {
                mLvWarehouseList.setResult(page == 1 ? -1 : -2);
            }
            mLvWarehouseList.stopLoadMore();
            // Page 1 replaces the rows; later pages append after the existing ones.
            if (page == 1) {
                mList.clear();
            }
            mList.addAll(pageInfoList);
            moveWarehouseAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            // Rolled back first, so a failed page 3 leaves page at 2 and the next load-more asks
            // for page 3 again.
            if (page > 1) {
                page--;
            }
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            if (loaDialog != null) {
                loaDialog.dismiss();
            }
            // A state of -1 means no data. A failed first page keeps its old rows here, so with
            // rows shown it reports -2, with none -1. Any other failure shows the table value as a
            // toast, or the exception message if reading it throws.
            if (StringUtil.isSame(JsonUtil.getJsonValueByKey(result, "state"), "-1")) {
                if (mList != null && mList.size() > 0) {
                    mLvWarehouseList.setResult(-2);
                } else {
                    // The adapter is refreshed only for an empty list, before it is marked -1.
                    moveWarehouseAdapt.notifyDataSetChanged();
                    mLvWarehouseList.setResult(-1);
                }
            } else {
                String table;
                try {
                    table = JsonUtil.getJsonValueByKey(result, "table");
                    ToastUtil.showmToast(getApplicationContext(), table, 1);
                } catch (Exception e) {
                    ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
                }
            }
            // Ends the load-more footer whatever the failure was.
            mLvWarehouseList.stopLoadMore();
        }
    }
}
