/*
 * Shows a supplier details screen titled 供应商 (supplier) whose header row collapses and expands an
 * info panel, with an extra header button labelled 修改 (edit) made visible.
 */
package com.synetec.handscanner.hjui.produce;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 供应商信息
 */

public class SupplyInfoActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout lyInfo;
    ImageView ivInfoIndicate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_info);
        initView();
    }

    /**
     * Click listeners go on the collapse header and the back button; the edit button is shown and
     * also gets this activity as its listener.
     */
    private void initView() {
        findViewById(R.id.ly_info_click).setOnClickListener(this);
        ivInfoIndicate = (ImageView) findViewById(R.id.iv_info_indicate);
        lyInfo = (LinearLayout) findViewById(R.id.ly_info);

        ((TextView) findViewById(R.id.tv_title)).setText("供应商");
        findViewById(R.id.rl_back).setOnClickListener(this);

        RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
        rl_change_content.setVisibility(View.VISIBLE);
        TextView tv_change_content = (TextView) findViewById(R.id.tv_change_content);
        tv_change_content.setText("修改");
        rl_change_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_info_click:
                // The state is read from the panel itself: GONE shows it with the down arrow, any
                // other state hides it with the pull arrow, so the starting state comes from the
                // layout.
                if(lyInfo.getVisibility() == View.GONE){
                    ivInfoIndicate.setImageResource(R.mipmap.down);
                    lyInfo.setVisibility(View.VISIBLE);
                }else{
                    ivInfoIndicate.setImageResource(R.mipmap.pull);
                    lyInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        // Each click is passed to the analytics helper once handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
