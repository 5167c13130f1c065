/*
 * Shows the add-supplier form with a save label in the header. The back area closes the screen,
 * and tapping the customer name field opens FastImportSupplierActivity. Each click is reported to
 * the Sensors Data auto-track helper after it is handled.
 */
package com.synetec.handscanner.hjui.produce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AddSupplyActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supply);
        initView();

    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
        // The header's right-hand area is made visible, labeled 保存 and routed to onClick.
        rl_change_content.setVisibility(View.VISIBLE);
        rl_change_content.setOnClickListener(this);
        TextView tv_change_content = (TextView) findViewById(R.id.tv_change_content);
        tv_change_content.setText("保存");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增供应商");
        EditText et_customname = (EditText) findViewById(R.id.et_customname);
        // The name field listens for clicks so that a tap can open the fast import list.
        et_customname.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.et_customname://客户名称
                startActivity(new Intent(this, FastImportSupplierActivity.class));
                break;
        }
        // Runs for every view routed here, including the back tap after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
