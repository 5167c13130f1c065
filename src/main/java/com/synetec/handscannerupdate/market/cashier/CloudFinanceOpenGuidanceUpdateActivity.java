/*
 * Shows a guidance page with three actions: back closes it, the OK button opens a web page at an
 * address the caller passed in, and the centre image opens a fixed video page in the same web view
 * activity. The caller's address travels as the "web_url" extra, which openActivity sets. initData
 * reads that extra in onCreate and, when there is a current user, appends that user's login token
 * before any click can use the address.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 云金融开通指引
 */

public class CloudFinanceOpenGuidanceUpdateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.mj_library.R.id.ivBackBtn)
    AppCompatImageView ivBackBtn;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.img_centerBtn)
    ImageView imgCenterBtn;
    /**
     * Starts empty, but becomes null when the activity is started without the "web_url" extra.
     */
    private String webUrl = "";//h5请求地址

    /**
     * Callers should start the page through this method so that the extra key matches the one
     * initData reads.
     */
    public static void openActivity(Activity activity, String webUrl) {
        Intent intent = new Intent();
        intent.putExtra("web_url", webUrl);
        MyAppUtils.startActivityDataWithIntent(activity, CloudFinanceOpenGuidanceUpdateActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isInit, boolean darkFont, View statusBarColorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_finance_open_guidance_update);
        ButterKnife.bind(this);
        ivBackBtn.setOnClickListener(this);
        imgCenterBtn.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("web_url");
        }

        User currUser = DataUtil.findCurrentUser(mActivity);
        if (currUser != null && StringUtils.isNotBlank(webUrl)) {
            webUrl += "&tt=" + currUser.logintoken;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.ivBackBtn:
                finish();
                break;
            case com.mj_library.R.id.tv_ok:
                // Empty also covers null, so a missing extra ends here with a toast.
                if (TextUtils.isEmpty(webUrl)) {
                    showToastBottom("链接异常，无法打开小鹅易结认证页面，请稍后重试");
                } else {
                    // Opens the address with the token added, using a title from string resources
                    // and a fixed subtitle line.
                    QpyWebViewActivity.openActivity(mActivity, webUrl, getString(R.string.receivable_risk_cloud_finance_open_h5_title),
                            "享受线上收款、应收风险检测、自动对账、电子合同管理等权益", true, false);
                }
                break;
            case R.id.img_centerBtn:
                // This fixed address is used as it stands; no login token is added to it.
                String url = "https://h5.tanma.tech/#/video?hjType=2&content_id=f57fdc77da4911ecbf2700163e37290e&corp_id=YOUR_CORP_ID&sales_id=YOUR_SALES_ID&snapshot_id=&content_title=%E4%BA%91%E9%87%91%E8%9E%8D%E5%88%B0%E5%BA%95%E6%98%AF%E4%BB%80%E4%B9%88%EF%BC%9F%E4%B8%A4%E5%88%86%E9%92%9F%E5%B8%A6%E4%BD%A0%E5%BF%AB%E9%80%9F%E4%BA%86%E8%A7%A3%EF%BC%81&content_type=2&source_type=8&source=6cd7ce5f188f11ed9ecb00163e35398d&source_title=%E5%AE%98%E7%BD%91&showType=undefined";
                QpyWebViewActivity.openActivity(mActivity, url, getString(R.string.cloud_finance),
                        "带你走进小鹅易结的世界，点我观看", true, false);
                break;
        }
        // Tracking is recorded after the switch for every click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
