/*
 * Shows a read-only detail screen with a fixed title. It hides the shared search area and makes
 * the back control close the screen. It also binds the list view to an adapter built over this
 * activity's own list. Clicks are handled in onClick, which closes the screen on back and then
 * reports the click to the analytics helper.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.statistics.yc.adapter.AccessoryInfoAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AccessoryInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_name;
    TextView tv_nameY;

    ListView lv;
    AccessoryInfoAdapter accessoryInfoAdapter;

    /**
     * Created when the field is declared, so it is non-null when initView hands it to the adapter;
     * the adapter is given this list instance at construction.
     */
    List<YCPlatenDataInfoListModle> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessory_info);

        initView();

    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText( "配套详情" );

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_nameY = (TextView) findViewById(R.id.tv_nameY);

        lv = (ListView) findViewById(R.id.lv);
        accessoryInfoAdapter = new AccessoryInfoAdapter(this, mList);
        lv.setAdapter(accessoryInfoAdapter);

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rl_back){
            finish();
        }
        // Runs for every clicked view, including back after finish() has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
