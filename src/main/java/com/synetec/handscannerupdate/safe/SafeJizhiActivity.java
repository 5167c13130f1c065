/*
 * Shows a static screen with a header title and a hidden search icon, where the only handled
 * control is the back button, which closes the activity.
 */
package com.synetec.handscannerupdate.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SafeJizhiActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_safe_jizhi);
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("安全机制");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // Every click is tracked after the switch, whether or not it matched the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
