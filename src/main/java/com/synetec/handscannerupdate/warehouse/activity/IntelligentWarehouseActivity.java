/*
 * Loads the warehouse list through IntelligentWarehouseModel.getWhids and shows each warehouse as
 * a row in a vertical list with dividers. Each CangModle returned becomes an
 * IntelligentWarehouseBean, with its id as whid and its name as whName. The bean is added to
 * mList, the same list the adapter was built with, so the callback only needs to add and notify.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.adapt.IntelligentWarehouseAdapter;
import com.synetec.handscannerupdate.warehouse.model.IntelligentWarehouseBean;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseCallback;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntelligentWarehouseActivity extends BaseActivity implements View.OnClickListener {
    IntelligentWarehouseModel intelligentWarehouseModel;
    RecyclerView rv;
    IntelligentWarehouseAdapter intelligentWarehouseAdapter;
    /**
     * Shared with the adapter by reference. It grows only inside the getWhids callback.
     */
    List<IntelligentWarehouseBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_warehouse);
        initView();
    }

    public void initView() {
        intelligentWarehouseModel = new IntelligentWarehouseModel(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("仓库列表");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        rv = (RecyclerView) findViewById(R.id.rv);
        // The adapter is created before the request is sent, so the callback never has to build or
        // attach one.
        intelligentWarehouseAdapter = new IntelligentWarehouseAdapter(this, mList);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,  DividerItemDecoration.VERTICAL);
        // A vertical divider decoration draws a line between consecutive warehouse rows, using the
        // drawable set here.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h1));
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(intelligentWarehouseAdapter);
        // The response is consumed once, and entries are appended to whatever mList already holds.
        intelligentWarehouseModel.getWhids(new IntelligentWarehouseCallback.IGetWhidSucess() {
            @Override
            public void sucess(List<CangModle> cangModles) {
                // A null response leaves the list empty. An empty response adds nothing and never
                // notifies the adapter.
                if (cangModles != null) {
                    // Worked case: two warehouses returned give two beans and two notify calls,
                    // one after each add, and both rows end up shown.
                    for (int i = 0; i < cangModles.size(); i++) {
                        IntelligentWarehouseBean intelligentWarehouseBean = new IntelligentWarehouseBean();
                        intelligentWarehouseBean.whid = cangModles.get(i).getId();
                        intelligentWarehouseBean.whName=cangModles.get(i).getName();
                        mList.add(intelligentWarehouseBean);
                        // Called inside the loop, so the adapter is refreshed after every single
                        // bean rather than once at the end.
                        intelligentWarehouseAdapter.notifyDataSetChanged();
                    }
                }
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
