/*
 * Sales order detail screen that keeps the sdid, markid and markDocno extras in public fields,
 * sets a fixed title and responds only to the back button.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MarketInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView title;
    public String sdid="";
    public String markid ="";
    public String markDocno="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdid=getIntent().getStringExtra("sdid");
        // Turns an sdid of "0" into an empty string. A missing extra still leaves null, since
        // getStringExtra overwrites the "" initializer.
        if(StringUtil.isSame(sdid,"0")){
            sdid="";
        }
        markid=getIntent().getStringExtra("markid");
        markDocno=getIntent().getStringExtra("markDocno");
        setContentView(R.layout.activity_u_logistics_markinfo);
        initView();
    }
    public void initView(){
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("销售单明细");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
