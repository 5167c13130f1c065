/*
 * Shows a guidance screen that opens an in-app web page whose address arrives in the "web_url"
 * intent extra. openActivity launches this screen, and openActivityNew launches a separate update
 * screen with the same extra. onCreate binds the views and then calls initData. initData reads the
 * address and, when a current user exists and the address is not blank, appends the user's login
 * token as a "tt" query parameter. onClick then routes the back, center and commit taps, and the
 * commit tap relies on initData having run first.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.market.cashier.CloudFinanceOpenGuidanceUpdateActivity;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class CloudFinanceOpenGuidanceActivity extends BaseActivity {
    @BindView(R.id.tvCommitBtn)TextView tvCommitBtn;

    /**
     * Holds the page address. getStringExtra can leave it null when the extra is absent, and the
     * commit tap treats null the same as empty.
     */
    private String webUrl = "";

    public static void openActivity(Activity activity, String webUrl) {
        Intent intent = new Intent();
        intent.putExtra("web_url", webUrl);
        MyAppUtils.startActivityDataWithIntent(activity, CloudFinanceOpenGuidanceActivity.class, intent);
    }

    public static void openActivityNew(Activity activity, String webUrl) {
        Intent intent = new Intent();
        intent.putExtra("web_url", webUrl);
        MyAppUtils.startActivityDataWithIntent(activity, CloudFinanceOpenGuidanceUpdateActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean bar, boolean barkColor, View tabView) {
        // Ignores the passed arguments and always hands fixed settings to the base class.
        super.isImmersionBarEnabled(true,false,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_finance_open_guidance);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if(getIntent() != null) {
            webUrl = getIntent().getStringExtra("web_url");
        }
        User user = DataUtil.findCurrentUser(mActivity);
        // Example: "page?a=1" with token "abc" becomes "page?a=1&tt=abc"; the separator is always
        // "&" and no token is added when no user is found.
        if(user != null && StringUtils.isNotBlank(webUrl)) {
            webUrl = webUrl + "&tt=" + user.logintoken;
        }
    }

    @OnClick({com.mj_library.R.id.ivBackBtn,R.id.ivCenterBtn,R.id.tvCommitBtn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.ivBackBtn) {
            // The transition is set before finish so the closing animation uses these library
            // animations.
            mActivity.overridePendingTransition(com.mj_library.R.anim.start_enter,com.mj_library.R.anim.start_exit);
            mActivity.finish();
        } else if (id == R.id.ivCenterBtn) {
            // Fixed video address opened under the cloud finance title; it does not depend on
            // webUrl or the user.
            String url = "https://h5.tanma.tech/#/video?hjType=2&content_id=f57fdc77da4911ecbf2700163e37290e&corp_id=YOUR_CORP_ID&sales_id=YOUR_SALES_ID&snapshot_id=&content_title=%E4%BA%91%E9%87%91%E8%9E%8D%E5%88%B0%E5%BA%95%E6%98%AF%E4%BB%80%E4%B9%88%EF%BC%9F%E4%B8%A4%E5%88%86%E9%92%9F%E5%B8%A6%E4%BD%A0%E5%BF%AB%E9%80%9F%E4%BA%86%E8%A7%A3%EF%BC%81&content_type=2&source_type=8&source=6cd7ce5f188f11ed9ecb00163e35398d&source_title=%E5%AE%98%E7%BD%91&showType=undefined";
            QpyWebViewActivity.openActivity(mActivity, url, getString(R.string.cloud_finance),
                    "带你走进小鹅易结的世界，点我观看",
                    true, false);
        } else if (id == R.id.tvCommitBtn) {
            // An empty or null address shows a bottom toast instead of opening the web view.
            if(TextUtils.isEmpty(webUrl)) {
                showToastBottom("链接异常，无法打开小鹅易结认证页面，请稍后重试");
            } else{
                QpyWebViewActivity.openActivity(mActivity, webUrl,
                        getString(R.string.receivable_risk_cloud_finance_open_h5_title),
                        "享受线上收款、应收风险检测、自动对账、电子合同管理等权益",
                        true, false);
            }
        }
        // Reports every tap to the analytics tracker, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
