/*
 * Shows the part detail screen: it sets the "配件详情" title, hides the search button, and binds a
 * list to ProdDemandInfoAdapter. The list is filled with nine empty strings, so it always shows
 * nine rows whose content comes entirely from the adapter. The back button finishes the activity.
 */
package com.synetec.handscannerupdate.market;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件求购首页-配件详情
 */
public class ProdDemandInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_title;
    TextView tv_name, tv_nameInfo,title;
    ListView lv;

    List<Object> mList = new ArrayList<>();

    ProdDemandInfoAdapter prodDemandInfoAdapter;

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_proddemand_info);
        // Views must be looked up after setContentView, which is why initView runs only after the
        // layout is set.
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = findViewById(R.id.title);
        title.setText("配件详情");
        img_title = findViewById(R.id.img_title);
        tv_name = findViewById(R.id.tv_name);
        tv_nameInfo = findViewById(R.id.tv_nameInfo);
        lv = findViewById(R.id.lv);

        // Nine identical empty entries fix the row count at nine; adding or removing an entry
        // changes the number of rows shown.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");

        prodDemandInfoAdapter = new ProdDemandInfoAdapter(this, mList);
        lv.setAdapter(prodDemandInfoAdapter);
    }

    /**
     * Only the back button is handled, but the analytics click is tracked for every view routed
     * here.
     */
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
}
