/*
 * Lets the user pick the people for the next approval step from a list passed in by the caller,
 * and returns them as comma-separated strings. onCreate copies the "flowUsers" extra into mList
 * and reads "manual". initView then shows the list through FlowAssignUserAdapter, which receives
 * mList itself, so the isSelect flags on its entries are read back on confirm. The confirm button
 * collects the selected entries and finishes with RESULT_OK; the back button finishes without a
 * result.
 */
package com.synetec.handscannerupdate.basis.oa_examine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.FlowAssignUserAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程人员选择
 */
public class FlowAssignUserActivity extends BaseActivity implements View.OnClickListener {
    FlowAssignUserAdapter flowAssignUserAdapter;
    List<FromAddBean> mList = new ArrayList<>();
    RecyclerView recyclerView;
    String manual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_assign_user);
        // The caller must supply "flowUsers"; its entries are copied into mList, the list the
        // adapter works on.
        List<FromAddBean> mListTemp = (List<FromAddBean>) getIntent().getSerializableExtra("flowUsers");
        manual = getIntent().getStringExtra("manual");//1自选一人  其他自选多人
        mList.clear();
        mList.addAll(mListTemp);
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("流程指定人员" + (StringUtil.isSame(manual, "1") ? "（自选一人）" : "（自选多人）"));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(com.mj_library.R.id.tv_sure).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //添加divide
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_h1));
        recyclerView.addItemDecoration(dividerItemDecoration);
        flowAssignUserAdapter = new FlowAssignUserAdapter(this, mList, manual);
        recyclerView.setAdapter(flowAssignUserAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == com.mj_library.R.id.tv_sure) {
            //返回结果
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer stringBuffer2 = new StringBuffer();
            StringBuffer stringBuffer3 = new StringBuffer();
            StringBuffer stringBuffer4 = new StringBuffer();
            // The four buffers fill in the same order, one slot per selected user, each followed
            // by a comma. For example, two selected users give ids like "a1,a2,", so the caller
            // can split all four strings by position. With nothing selected, all four extras are
            // empty strings, but RESULT_OK is still returned.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect) {
                    stringBuffer.append(mList.get(i).im_accountid);
                    stringBuffer.append(",");
                    stringBuffer2.append(mList.get(i).id);
                    stringBuffer2.append(",");
                    stringBuffer3.append(mList.get(i).name);
                    stringBuffer3.append(",");
                    stringBuffer4.append(mList.get(i).icon);
                    stringBuffer4.append(",");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("im_accountids", stringBuffer.toString());
            intent.putExtra("im_userids", stringBuffer2.toString());
            intent.putExtra("im_accountNames", stringBuffer3.toString());
            intent.putExtra("im_accountFacadeUrls", stringBuffer4.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
