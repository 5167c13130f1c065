/*
 * Shows a paged, keyword-searchable list of stock-check records from the ERP GetStockCheckInfoList
 * endpoint, and opens InventoryInfosActivity for a tapped row. Pull-to-refresh, the search icon,
 * the retry panel and a new intent all go through onRefresh, which waits 2 seconds, resets page to
 * 1 and calls getStockCheckInfoList; onLoadMore advances page instead. ServerHttpListener then
 * replaces or extends mList, refreshes the adapter and tells the XListView the outcome. The shared
 * page counter is rolled back when a later page cannot be requested or fails, so the next
 * load-more asks for the same page again.
 */
package com.synetec.handscanner.ui.storage;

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

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.InventoryListAdapter;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockCheckInfoList;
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
 * 盘点清单列表
 */
public class InventoryListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    RelativeLayout rl_back;
    TextView tv_title;
    XListView mLvInventoryList;

    //第一次加载
    RelativeLayout rlFirstLoad;//第一次加载
    RelativeLayout rlClick;//网络不可用
    RelativeLayout rlLoad;//加载网络

    EditText etKey;
    LinearLayout lyContent;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned after init.
     */
    List<GetStockCheckInfoList> mList;
    InventoryListAdapter mInventoryListAdapter;
    /**
     * 1-based page number sent as pageIndex; page 1 means the response replaces mList, later pages
     * are appended.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_list);
        AppContext.getInstance().addActivity(this);
        init();
    }

    private void init() {
        lyContent = (LinearLayout) findViewById(R.id.ly_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点清单");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        etKey = (EditText) findViewById(R.id.et_key);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);

        mLvInventoryList = (XListView) findViewById(R.id.lv_inventory_list);
        mList = new ArrayList<>();
        mInventoryListAdapter = new InventoryListAdapter(this, mList);
        mLvInventoryList.setAdapter(mInventoryListAdapter);
        mLvInventoryList.setPullRefreshEnable(true);
        mLvInventoryList.setPullLoadEnable(true);
        mLvInventoryList.setXListViewListener(this);
        // Touches on the list go to the inherited gesture detector; when it returns true the touch
        // is consumed and the list does not handle it itself.
        mLvInventoryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        // Called before rlFirstLoad, rlLoad and rlClick are looked up below; the request that uses
        // them only runs after the 2-second delay posted by onRefresh, by which time init has
        // assigned them.
        onRefresh();
        mLvInventoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InventoryListActivity.this, InventoryInfosActivity.class);
                // Click positions are one ahead of mList indexes, so position 1 opens
                // mList.get(0); the record is passed on as an extra.
                intent.putExtra("GetStockCheckInfoList", mList.get(position - 1));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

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
                // The dialog stays up until a response callback or the offline branch dismisses
                // it; the refresh sends etKey's current text as keywords.
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.rl_click:
                // Retry from the offline panel: swap the retry view for the loading view, then
                // reload from page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLoad() {
        // Only ends the pull-to-refresh animation; it runs right after the request is sent, not
        // when the response arrives.
        mLvInventoryList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        mLvInventoryList.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Reset before the request so the first page is asked for and the response
                // replaces the list.
                page = 1;
                getStockCheckInfoList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mLvInventoryList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; the offline branch and the failure callback undo
                // this when the page cannot be loaded.
                page++;
                getStockCheckInfoList();
                onLoad();
            }
        }, 2000);
    }

    /**
     * 获取盘点清单
     */
    private void getStockCheckInfoList() {
        // Offline: show the retry panel, close any loading dialog and roll page back, e.g. page 3
        // becomes 2 so the next onLoadMore asks for 3 again.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            if (page > 1) {
                page--;
            }
            return;
        }
        // Without a logged-in user no request is sent and no callback runs, so the panels stay as
        // they are.
        if (mUser == null) {
            return;
        }
        ApiCaller stockCaller = new ApiCaller(new ServerHttpListener(this));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userid);
        params.put("userToken", userToken);
        params.put("rentId", mUser.rentid);
        params.put("chainId", mUser.chainid);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("userWhereStr", "");
        params.put("keywords", etKey.getText().toString());
        stockCaller.call(new RequestEntity(Constant.getErpUrl(this) + "GetStockCheckInfoList", 1, params), this);
    }

    class ServerHttpListener extends DefaultHttpCallback {
        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // Any successful response hides the first-load panel and shows the content area.
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            List<GetStockCheckInfoList> pageInfoList = JsonUtil.toObjectList(result, GetStockCheckInfoList.class);
            // An empty page marks the list as empty (-1) or as having no more rows (-2).
            if (pageInfoList.size() > 0) {
                mLvInventoryList.setResult(pageInfoList.size());
            } else {
                mLvInventoryList.setResult(page == 1 ? -1 : -2);
            }
            mLvInventoryList.stopLoadMore();
            // Page 1 replaces the rows; later pages append, so page 2's rows follow page 1's.
            if (page == 1) {
                mList.clear();
            }
            mList.addAll(pageInfoList);
            mInventoryListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            // A failed first page clears the old rows, so a state of -1 below always reports -1
            // (empty) for page 1.
            if (page == 1) {
                mList.clear();
                mInventoryListAdapter.notifyDataSetChanged();
            }
            // A state of -1 means no data: -2 when rows are already shown, -1 when the list is
            // empty; any other failure shows the table value as a toast, or the exception message
            // if reading it throws.
            if (StringUtil.isSame(JsonUtil.getJsonValueByKey(result, "state"), "-1")) {
                if (mList != null && mList.size() > 0) {
                    mLvInventoryList.setResult(-2);
                } else {
                    mLvInventoryList.setResult(-1);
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
            mLvInventoryList.stopLoadMore();
            // Undo the increment from onLoadMore so the failed page is asked for again next time.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Coming back to this activity with a new intent shows the first-load panel again and
        // reloads from page 1.
        rlFirstLoad.setVisibility(View.VISIBLE);
        lyContent.setVisibility(View.GONE);
        onRefresh();
    }
}
