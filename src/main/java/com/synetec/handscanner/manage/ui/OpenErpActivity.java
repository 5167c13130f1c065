/*
 * Shows an "open ERP" screen whose back button closes it and whose three other buttons lead on.
 * One opens the registration screen, one places a phone call once CALL_PHONE is granted, and one
 * opens the web shop screen with a fixed URL. Every click goes through the single onClick switch
 * and is then reported to the click tracker.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjRegisterActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 开通ERP
 */
public class OpenErpActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the activity list kept by AppContext, so bulk-finish calls such as
        // finishOthersActivity can reach it.
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_open_erp);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("开通ERP");
        // All four views share this activity as their listener, so each id wired here needs a
        // matching case in onClick.
        findViewById(R.id.tv_kaitong).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_dial).setOnClickListener(this);
        findViewById(R.id.tv_qpy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_dial:
                // the listener may fire more than once; only dial on the first grant
                final int[] sucessT = {0};
                PermissionManger.checkPermission(OpenErpActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            Uri uri = Uri.parse("tel:" + "400-0000-000");
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which is why CALL_PHONE is requested first.
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.tv_kaitong:
                Intent intent = new Intent(this, HjRegisterActivity.class);
                // The value 2 under "authentication" is handed to HjRegisterActivity, which reads
                // it from its intent.
                intent.putExtra("authentication", 2);
                startActivity(intent);
                break;
            case R.id.tv_qpy:
                Intent intent1 = new Intent(this, HjWeiShopActivity.class);
                intent1.putExtra("weidianurl", " http://www.vendor.example");
                startActivity(intent1);

        }
        // Runs after every case, including back, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
