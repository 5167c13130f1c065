/*
 * Runs an SQL string passed in the intent and shows the returned rows in a paged list with
 * pull-to-refresh and load-more. The intent also supplies titleStr, a JSON object mapping column
 * keys to display labels; initData parses it before initRV builds the adapter with it. Each
 * request asks VINRecognitionModel for 20 rows of the current page. Page 1 replaces the list and
 * later pages append to it, with each record turned into one label-to-value map per title key.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.adapter.ExecuteSqlMoreAdapter;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 执行sql语句并分页展示更多数据
 */
public class ExecuteSqlMoreActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;

    /**
     * Sent unchanged to the model with every page request.
     */
    String sqlStr;//需要执行的sql语句
    String titleStr;//参数的描述

    ExecuteSqlMoreAdapter executeSqlMoreAdapter;
    int page = 1;
    /**
     * Stays null when titleStr is empty; the callback then adds no rows at all.
     */
    JSONObject titleJsonObject = null;
    /**
     * Shared by reference with the adapter; each record adds one single-entry map per title key.
     */
    List<Map<String, String>> maps = new ArrayList<Map<String, String>>();

    VINRecognitionModel vinRecognitionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_execute_sql_more);
        ButterKnife.bind(this);
        sqlStr = getIntent().getStringExtra("sqlStr");
        titleStr = getIntent().getStringExtra("titleStr");

        vinRecognitionModel = new VINRecognitionModel(this);

        initView();

        // Must run before initRV, because the adapter is built with titleJsonObject.
        initData();

        initRV();
    }

    public void initView() {
        tvTitle.setText("更多数据");
    }

    public void initData() {
        if (!StringCommUtil.isEmpty(titleStr)) {
            titleJsonObject = MyGsonUtils.stringToJson(titleStr);
        }
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void isImmersionBarEnabled(boolean hasTitle, boolean isDark, View titleView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initRV() {

        executeSqlMoreAdapter = new ExecuteSqlMoreAdapter(this, titleJsonObject, maps);

        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(executeSqlMoreAdapter);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        superSwipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);

        // Requests page 1 right away.
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        page++;
        // The page number is raised before the request; the callbacks compare page with 1 to
        // decide whether to replace the list or append to it.
        getExecuteSql();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新请求网络，获取数据。
        page = 1;
        getExecuteSql();


    }

    /**
     * Called first in both callbacks, so the indicator stops whether the request succeeds or
     * fails.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    public void getExecuteSql() {
        // The page size is fixed at 20 rows.
        vinRecognitionModel.getExecuteSql(page, 20, sqlStr, new VINRecognitionCallback.IExecuteSqlListCallback() {
            @Override
            public void iExecuteSqlListSucess(JSONArray recordsJsonArray) {
//                如果是刷新的，刷新结束
                onLoad();
                if (recordsJsonArray != null && recordsJsonArray.length() > 0) {
                    try {
                        // A refresh clears the list only once new rows have arrived.
                        if (page == 1) {
                            maps.clear();
                        }
                        if (recordsJsonArray != null) {
                            Map<String, String> map;
                            for (int i = 0; i < recordsJsonArray.length(); i++) {
//                                标题为空时不展示
                                if (titleJsonObject != null) {
                                    // Example: titles {"vin":"车架号","name":"名称"} and 2 records give
                                    // 4 maps, with each value read from the record under the
                                    // upper-cased key, such as "VIN".
                                    for (Iterator iterator = titleJsonObject.keys(); iterator.hasNext();
                                    ) {
                                        map = new HashMap<String, String>();
                                        String titleKey = (String) iterator.next();
                                        String titleValue = "";
                                        if (titleJsonObject.get(titleKey) != null) {
                                            titleValue = titleJsonObject.get(titleKey).toString();
                                        }

                                        // Titles whose value prints as "null" put nothing into the
                                        // map, but the empty map is still added on the next line.
                                        if (!titleValue.equals("null")) {
                                            map.put(titleValue, StringUtil.getJSONObjectValue(recordsJsonArray.getJSONObject(i), titleKey.toUpperCase()));
                                        }
                                        maps.add(map);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                    executeSqlMoreAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list; an empty later page leaves the rows
                    // already shown.
                    if (page == 1) {
                        maps.clear();
                        executeSqlMoreAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void iExecuteSqlListFailue() {
//                如果是刷新的，刷新结束
                onLoad();
                // A failed refresh empties the list; a failed load-more keeps the rows already
                // shown.
                if (page == 1) {
                    maps.clear();
                    executeSqlMoreAdapter.notifyDataSetChanged();//清空列表
                }

            }
        });
    }
}
