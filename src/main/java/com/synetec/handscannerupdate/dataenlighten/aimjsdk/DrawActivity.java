/*
 * Shows the part drawing, lets the user switch between two channels, and opens the parts list with
 * the result the presenter reports. In onCreate the presenter is set up with this activity as both
 * the context and the callback. It calls getDrawDatas with a part list result, which is forwarded
 * together with the standard names.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mj.sdk.view.DrawPartView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.vin_recognition.activity.AllVehicleComponentProdActivity;

/**
 * EPC drawing of the identified car: the user circles a region of the body (or chassis) and the
 * parts found there open in the parts list. The "topN" extra holds the standard part names
 * offered for the car, handed on to the parts list.
 */
public class DrawActivity extends BaseActivity implements View.OnClickListener, DrawMarkCallback.IGetDrawDatasCallback {

    /**
     * Created with the activity and kept for its whole life; on each channel switch it receives
     * both channel views and the drawing view.
     */
    DrawMarkPresenter drawMarkPresenter = new DrawMarkPresenter();
    TextView tvChannel1, tvChannel2;
    DrawPartView drawDrawview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_all_vehiclecomponent);
        tvChannel1 = (TextView) findViewById(R.id.tv_channel1);
        tvChannel2 = (TextView) findViewById(R.id.tv_channel2);
        drawDrawview = (DrawPartView) findViewById(R.id.draw_drawview);
        tvChannel1.setOnClickListener(this);
        tvChannel2.setOnClickListener(this);
        // Set up last, once the views it is later handed have been found and their listeners set.
        drawMarkPresenter.initDraw(this, this);
    }

    @Override
    public void onClick(View v) {
        // Each tab passes its channel number, 1 or 2, together with both tabs and the drawing, so
        // the presenter gets all three views on every switch.
        if (v.getId() == R.id.tv_channel1) {
            drawMarkPresenter.setChannelBackground(1, tvChannel1, tvChannel2, drawDrawview);
        } else if (v.getId() == R.id.tv_channel2) {
            drawMarkPresenter.setChannelBackground(2, tvChannel1, tvChannel2, drawDrawview);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getDrawDatas(String partListResult) {
        // An empty or null result opens nothing. The topN extra is passed on under the key
        // standardNames; if the caller gave none, that extra is null.
        if (!StringUtil.isEmpty(partListResult)) {
            Intent intent = new Intent();
            intent.putExtra("partListResult", partListResult);
            intent.putExtra("standardNames", getIntent().getStringArrayExtra("topN"));
            MyAppUtils.startActivityDataWithIntent(this, AllVehicleComponentProdActivity.class, intent);
        }
    }
}
