/*
 * Shows the part demand source screen: a pull-to-refresh, load-more XListView bound to
 * CarDimensionalityAdapter and filled with ten empty strings, so it shows ten rows. Refresh and
 * load-more only move the page counter; no request is made here, so the rows never change. The
 * back button finishes the activity.
 */
package com.synetec.handscannerupdate.market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件求购首页-配件需求来源
 */
public class ProdDemandSourceActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    ImageView img_title;
    TextView title,tv_OE, tv_name;
    XListView xLv;

    List<Object> mList = new ArrayList<>();

    CarDimensionalityAdapter carDimensionalityAdapter;

    /**
     * One-based page index: refresh resets it and each load-more adds one.
     */
    int page = 1;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_proddemand_source);
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = findViewById(R.id.title);
        title.setText("配件需求来源");
        img_title = findViewById(R.id.img_title);
        tv_OE = findViewById(R.id.tv_OE);
        tv_name = findViewById(R.id.tv_name);
        xLv = findViewById(R.id.xLv);

        // Both gestures are enabled, and this activity receives their callbacks as the list's
        // listener.
        xLv.setPullRefreshEnable(true);//设置下拉刷新可用
        xLv.setPullLoadEnable(true);//设置上拉加载可用
        xLv.setXListViewListener(this);//设置监听接口

        // Ten identical empty entries set the row count to ten.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");

        carDimensionalityAdapter = new CarDimensionalityAdapter(this, mList);
        xLv.setAdapter(carDimensionalityAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ends the pull-to-refresh animation on the list.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * Resets paging to the first page.
     */
    @Override
    public void onRefresh() {
        page = 1;
    }

    /**
     * Moves to the next page, for example from 1 to 2; no upper bound is checked.
     */
    @Override
    public void onLoadMore() {
        page++;
    }
}
