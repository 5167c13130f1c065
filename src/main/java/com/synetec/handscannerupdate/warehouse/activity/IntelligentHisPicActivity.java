/*
 * Lists the historical capture images of one shelf, identified by the whid and stkid extras, in a
 * vertical RecyclerView. The adapter is built around mList itself. The history callback therefore
 * appends into that same list and notifies the adapter instead of handing it a new list.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.adapt.IntelligentHisPicAdapter;
import com.synetec.handscannerupdate.warehouse.model.IntelligentHisPicBean;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseCallback;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntelligentHisPicActivity extends BaseActivity implements View.OnClickListener {
    IntelligentWarehouseModel intelligentWarehouseModel;
    RecyclerView rv;
    IntelligentHisPicAdapter intelligentHisPicAdapter;
    public String whid;
    public String stkid;
    /**
     * Owned here and shared by reference with the adapter. Replacing this list object instead of
     * mutating it would leave the adapter showing the old one.
     */
    List<IntelligentHisPicBean>mList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_his_pic);
        whid = getIntent().getStringExtra("whid");
        stkid = getIntent().getStringExtra("stkid");
        initView();
    }

    public void initView() {
        intelligentWarehouseModel = new IntelligentWarehouseModel(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("历史照片");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        intelligentHisPicAdapter = new IntelligentHisPicAdapter(this, mList);
        rv.setAdapter(intelligentHisPicAdapter);
        // Results are appended, not swapped in. initView runs once per onCreate, so the list
        // starts empty and ends up holding one response's items.
        intelligentWarehouseModel.getVisualShelfActionGetStkIotCapInfoToIotCapHis(whid, stkid, new IntelligentWarehouseCallback.IVisualHisPicSucess() {
            @Override
            public void sucess(List<IntelligentHisPicBean>list) {
                mList.addAll(list);
                intelligentHisPicAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here. Any other view with this listener still reaches
        // the click tracking below.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
        // Tracks each click after the switch has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
