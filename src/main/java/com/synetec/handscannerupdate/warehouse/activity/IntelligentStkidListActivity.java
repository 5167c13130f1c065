/*
 * Shows a two-column grid of shelves for the warehouse whose whid arrives in the launching intent.
 * The grid is filled from two entries built locally, A and B, and no request populates it. The
 * adapter receives that same list, plus the whid through getTopParamt, before it is attached to
 * the RecyclerView. After the list is set up, the search box is wired to BaseActivity's
 * editSearchKey helper.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.adapt.IntelligentStkidListAdapter;
import com.synetec.handscannerupdate.warehouse.model.IntelligentStkidListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntelligentStkidListActivity extends BaseActivity implements View.OnClickListener {
    EditText editext01;
    List<IntelligentStkidListBean> mList = new ArrayList<>();
    RecyclerView rv;
    public String whid;
    IntelligentStkidListAdapter intelligentStkidListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_stkid_list);
        whid = getIntent().getStringExtra("whid");
        initView();
    }

    public void initView() {
        editext01 = (EditText) findViewById(R.id.editext01);
        // Hides the layout's title-bar search and the search-all row, leaving editext01 as the
        // search input on this screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.lr_searchAll).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("货架列表");
        findViewById(R.id.rl_back).setOnClickListener(this);
        // rl_search01 gets this listener, but onClick has no case for it, so a tap on it is only
        // tracked.
        findViewById(R.id.rl_search01).setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);

        // The grid shows these two fixed entries, named A and B. Nothing else in this class adds
        // to mList.
        IntelligentStkidListBean intelligentStkidListBean = new IntelligentStkidListBean();
        intelligentStkidListBean.name = "A";
        IntelligentStkidListBean intelligentStkidListBean1 = new IntelligentStkidListBean();
        intelligentStkidListBean1.name = "B";
        mList.add(intelligentStkidListBean);
        mList.add(intelligentStkidListBean1);
        // Two columns, so A and B sit side by side in a single row.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        // The horizontal decoration draws the gaps between columns and the vertical one below
        // draws the gaps between rows, so the grid gets spacing on both axes.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_w10));
        rv.addItemDecoration(itemDecoration);
        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration1.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(itemDecoration1);
        intelligentStkidListAdapter = new IntelligentStkidListAdapter(this, mList);
        // Passes whid to the adapter before the adapter is set on the RecyclerView.
        intelligentStkidListAdapter.getTopParamt(whid);
        rv.setAdapter(intelligentStkidListAdapter);
        setSearch();
    }

    /**
     * Registers editext01 with BaseActivity's editSearchKey helper, with callbacks for success and
     * failure.
     */
    public void setSearch() {
        editSearchKey(this, editext01, new BaseResult() {
            @Override
            public void sucess(Object object) {

            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
