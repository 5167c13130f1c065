/*
 * Loads difference records for the warehouse, stkid and mid given in the intent extras, and shows
 * them in a RecyclerView with divider spacing. The records are fetched once when the screen is
 * created. The check button joins the ids of rows whose isSelect flag is set and asks
 * IntelligentWarehouseModel to generate a difference bill from them. On success it closes
 * IntelligentHisActivity's instance and then this screen.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.adapt.IntelligentDifferenceAdapter;
import com.synetec.handscannerupdate.warehouse.model.IntelligentDifferenceBean;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseCallback;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntelligentDifferenceActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rv;

    IntelligentDifferenceAdapter intelligentDifferenceAdapter;
    /**
     * Shared with the adapter; rows whose isSelect flag is set are collected when the check button
     * is pressed.
     */
    List<IntelligentDifferenceBean> mList = new ArrayList<>();

    /**
     * Read from the intent in onCreate before initView, because initView passes them to both model
     * calls.
     */
    public String whid;
    public String stkid;
    public String mid;
    IntelligentWarehouseModel intelligentWarehouseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_difference);
        whid = getIntent().getStringExtra("whid");
        stkid = getIntent().getStringExtra("stkid");
        mid = getIntent().getStringExtra("mid");
        initView();
    }

    public void initView() {
        intelligentWarehouseModel = new IntelligentWarehouseModel(IntelligentDifferenceActivity.this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("货架列表");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_check).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);


        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(dividerItemDecoration);

        intelligentDifferenceAdapter = new IntelligentDifferenceAdapter(IntelligentDifferenceActivity.this, mList);
        rv.setAdapter(intelligentDifferenceAdapter);

        intelligentWarehouseModel.getVisualShelfActionGetCapDiffInfoFromIotMqtt(whid, stkid, mid, new IntelligentWarehouseCallback.IVisualGetCapDiffInfoFromIotSucess() {
            @Override
            public void sucess(List<IntelligentDifferenceBean> listDiffInfos) {
                // A null result leaves the list empty. Rows are appended, not replaced, and this
                // call runs only once per creation.
                if (listDiffInfos != null) {
                    mList.addAll(listDiffInfos);
                    intelligentDifferenceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_check:
                // Joins the selected ids with a trailing comma; for example, selected ids 5 and 8
                // give "5,8,".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        stringBuffer.append(mList.get(i).id);
                        stringBuffer.append(",");
                    }
                }
                // An empty buffer means no row is selected. The click is tracked here because the
                // early return skips the tracking call at the end.
                if (StringUtil.isEmpty(stringBuffer.toString())) {
                    ToastUtil.showmToast(IntelligentDifferenceActivity.this, "还未选择任何数据！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intelligentWarehouseModel.getVisualShelfActionGenerateDiffBillFromIotMqtt(whid, stkid, mid, stringBuffer.toString(), new IntelligentWarehouseCallback.IGenerateDiffBillFromIotMqttSucess() {
                    @Override
                    public void sucess() {
                        // Closes IntelligentHisActivity's stored instance through
                        // FinishSelectActivity, then this screen, so both are left after the bill
                        // is generated.
                        FinishSelectActivity.getInstance().finishActivity(IntelligentHisActivity.activity);
                        finish();
                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
