/*
 * Shows the latest captured image of one shelf in a zoomable view, and opens either its photo
 * history or its difference screen. onCreate reads whid and stkid from the launching intent before
 * initView runs, because the title, the capture request and both outgoing intents use them. The
 * capture callback also stores mid, and only the difference screen receives it.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseCallback;
import com.synetec.handscannerupdate.warehouse.mvp.IntelligentWarehouseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IntelligentHisActivity extends BaseActivity implements View.OnClickListener {
    IntelligentWarehouseModel intelligentWarehouseModel;
    public String whid;
    public String stkid;
    /**
     * Message id from the capture callback. It stays null until that callback has run.
     */
    String mid;

    /**
     * Static reference to the most recently created instance. It is assigned in onCreate and is
     * never cleared by this class.
     */
    public static IntelligentHisActivity activity;

    PhotoView photoView;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_his);
        activity=this;
        whid = getIntent().getStringExtra("whid");
        stkid = getIntent().getStringExtra("stkid");
        initView();
    }

    public void initView() {
        intelligentWarehouseModel = new IntelligentWarehouseModel(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_difference).setOnClickListener(this);

        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.title);
        photoView = (PhotoView) findViewById(R.id.photoView);
        // Enables gesture zooming on the image view so the shelf photo can be inspected.
        photoView.enable();
        tv_title.setText(stkid + "货架");

        // Uses the title bar's confirm button as the way into the history photo screen, labelled
        // through its text below.
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.title_sure).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_sure)).setText("历史照片");
        // Requests the current shelf capture for this warehouse and shelf. The callback keeps the
        // returned mid and loads capimgurl at its original size into the zoomable view.
        intelligentWarehouseModel.getVisualShelfActionCapFromIotMqtt(whid, stkid, new IntelligentWarehouseCallback.IVisualShelfActionCapFromIotSucess() {
            @Override
            public void sucess(String mid,String whid, String stkid, String capimgurl) {
                IntelligentHisActivity.this.mid =mid;

                MyUILUtils.displayNullOriginSize(capimgurl,photoView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so that click only finishes the activity and starts
        // nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                intent = new Intent(this, IntelligentHisPicActivity.class);
                intent.putExtra("whid", whid);
                intent.putExtra("stkid", stkid);
                break;
            case R.id.tv_difference:
                intent = new Intent(this, IntelligentDifferenceActivity.class);
                intent.putExtra("whid", whid);
                intent.putExtra("stkid", stkid);
                // Whatever mid the capture callback last stored. Pressing this button before that
                // callback has run passes null.
                intent.putExtra("mid", mid);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Every click is tracked after it is handled, whether or not it started a screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
