/*
 * Shows a launch advertisement fetched from the server, then forwards to the screen chosen by the
 * "tag" extra. onCreate starts the asynchronous ad request, whose callback fills the redirect
 * fields that the image click handler later reads. onResume schedules jumpMain after 5 s on first
 * display, or 0.5 s after coming back from another screen such as an ad target; onPause cancels
 * that timer. The skip button jumps at once. For tag 2 with ERP enabled, jumpMain first fetches
 * the appPageHomeIsIM user parameter into shared preferences and starts UpdateMainActivity only
 * from that request's callback.
 */
package com.synetec.handscanner.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.OneKeyRegisterIndexActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyAdInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MainActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.MyTimeCountdownView;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.statistics.PeiSongFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 app启动广告页
 */

public class QpySplashAdActivity extends BaseActivity {

    /**
     * Preference key holding the last redirect value from the ad response; the click handler reads
     * the value back from here.
     */
    private final static String WX_XCX_PATH = "wx_xcx_path";//微信小程序
    /**
     * Preference key holding the last ad image URL, rewritten only when it changes.
     */
    private final static String AD_PICTURE = "ad_picture";//广告图片

    private ImageView ivAdPicture;
    private MyTimeCountdownView tvSkipBtn;
    private Runnable runnable;

    private int tag;//1：跳转到登录页 2：跳转到UpdateMainActivity 3：跳转到MainActivity 4：跳转到一键注册页面 其他：跳转到登录页
    private SharedPreferencesHelper sp;
    private String isPass = "";//是否审批

    private String adPictureUrl = ""; //广告图链接
    private String redirecturlType = "";//重定向参数(weixin 小程序，qipeiyunapp 跳到app页面)
    private String sharePathOrWebUrl = "";//微信小程序路径或者网页网址
    private String originalId = ""; //微信原始ID
    private String shareTitle = "";
    private String shareSubtitle = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_qpy_splash_ad);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        ivAdPicture = findViewById(R.id.ivAdPicture);
        tvSkipBtn = findViewById(R.id.tvSkipBtn);
    }

    private void initData() {
        sp = new SharedPreferencesHelper(mActivity);
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", 0);
        isPass = getIntent().getStringExtra("isPass");
        // The skip button appears and starts counting after 100 ms. The navigation timeout itself
        // is the runnable scheduled in onResume.
        tvSkipBtn.postDelayed(() -> {
            tvSkipBtn.setVisibility(View.VISIBLE);
            tvSkipBtn.startCountdown();
        }, 100);

        getAppStartADInfo();
    }

    /**
     * Stays true until the first onPause and selects the auto-jump delay in onResume.
     */
    private boolean isFirstLauncher = true;

    @Override
    protected void onResume() {
        super.onResume();
        // First display waits 5000 ms; after returning from an opened ad page, the wait is only
        // 500 ms.
        long delayTime = isFirstLauncher ? 5000 : 500;
        // A new runnable is created on each resume. onPause and onDestroy remove it, so a paused
        // or destroyed splash never navigates on its own.
        runnable = () -> jumpMain();
        tvSkipBtn.postDelayed(runnable, delayTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstLauncher = false;
        if (runnable != null) {
            tvSkipBtn.removeCallbacks(runnable);
        }
    }

    private void initViewListener() {

        tvSkipBtn.setOnClickListener(v -> {
            jumpMain();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Does nothing until the ad response has set a non-blank redirect type, so clicks before
        // it loads, or after a failed load, are ignored.
        ivAdPicture.setOnClickListener(v -> {
            if (StringUtils.isNotBlank(redirecturlType)) {
                // The redirect value is re-read from preferences, where getAppStartADInfo stored
                // the response's redirect URL.
                sharePathOrWebUrl = sp.getString(WX_XCX_PATH);
                if (redirecturlType.equals("weixin")) {
                    // The "weixin" type opens a mini program at the stored path. When the response
                    // gave no original ID, the fixed default ID is used.
                    ComMethodHelper.openWXLaunchMiniProgram(mActivity, "YOUR_WX_APP_ID", TextUtils.isEmpty(originalId) ? "YOUR_WX_ORIGINAL_ID" :
                            originalId, sharePathOrWebUrl);

                } else if (redirecturlType.equals("qipeiyunapp")) {
                    //点击十周年活动图片后跳转
                    if ("10thAnniversaryPromotionEvent".equals(sharePathOrWebUrl)) {
                        // Only the exact value "10thAnniversaryPromotionEvent" reacts. The click
                        // is recorded, and without a logged-in company, tag is forced to 1 so
                        // jumpMain opens the login page after a toast.
                        MySPUtils.saveIsClcikTenAnniversaryPic(true);
                        if (mUser == null || TextUtils.isEmpty(mUser.xpartscompanyid)) {
                            tag = 1;
                            toastCenter(getString(R.string.buy_now_not_login_tips));
                        }
                        jumpMain();
                    }
                } else {
                    // For any other type, a value containing "http" opens in HjWeiShopActivity,
                    // with an empty title or subtitle replaced by the app's title or slogan.
                    if (StringUtils.isNotEmpty(sharePathOrWebUrl) && sharePathOrWebUrl.contains("http")) {
                        if (TextUtils.isEmpty(shareTitle)) {
                            shareTitle = getString(R.string.app_title);
                        }
                        if (TextUtils.isEmpty(shareSubtitle)) {
                            shareSubtitle = getString(R.string.app_slogan);
                        }
                        HjWeiShopActivity.openActivity(mActivity, sharePathOrWebUrl, shareTitle, shareSubtitle);
                    } else {
                        // Without a usable web address, a fixed default page opens with the app's
                        // title and slogan.
                        HjWeiShopActivity.openActivity(mActivity, "http://eqxiu.com/s/bFWwMjRa", getString(R.string.app_title), getString(R.string.app_slogan));
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Maps tag to a destination. For example, tag 4 opens one-key registration with the isPass
     * extra, and tag 0 or any unlisted value opens login. In the ERP branch of tag 2, intent stays
     * null, so the final toStartActivity call does nothing and the network callback starts
     * UpdateMainActivity later.
     */
    private void jumpMain() {
        Intent intent = null;
        switch (tag) {
            case 1:
                intent = new Intent(mActivity, QPYLoginActivity.class);
                // Forwards the string "true" whenever the incoming intent has an isEasy extra,
                // whatever its value.
                if (getIntent().hasExtra("isEasy")) {
                    intent.putExtra("isEasy", "true");
                }
                break;
            case 2:
                if (HomepageHelper.isOpenErp(mUser.getIsERP())) {
                    getTaskActionGetWmsUserParametersByIds(() -> {
                        Intent intent2 = new Intent(mActivity, UpdateMainActivity.class);
                        // The expense-info flag and its mid extra are passed through in both tag-2
                        // branches.
                        if (getIntent().hasExtra("isToExpenseInfo")) {
                            intent2.putExtra("isToExpenseInfo", true);
                            intent2.putExtra("mid", getIntent().getStringExtra("mid"));
                        }
                        toStartActivity(intent2);
                    });
                } else {
                    intent = new Intent(mActivity, UpdateMainActivity.class);
                    if (getIntent().hasExtra("isToExpenseInfo")) {
                        intent.putExtra("isToExpenseInfo", true);
                        intent.putExtra("mid", getIntent().getStringExtra("mid"));
                    }
                }
                break;
            case 3:
                intent = new Intent(mActivity, MainActivity.class);
                break;
            case 4:
                intent = new Intent(mActivity, OneKeyRegisterIndexActivity.class);
                intent.putExtra("ispass", isPass);
                break;
            default:
                intent = new Intent(mActivity, QPYLoginActivity.class);
                break;
        }
        toStartActivity(intent);
    }

    /**
     * A null intent is ignored, so the splash stays open while the ERP parameter request runs.
     * finish removes the splash from the back stack.
     */
    private void toStartActivity(Intent intent) {
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }


    /**
     * 获取用户参数 appPageHomeIsIM 并保存
     */
    protected void getTaskActionGetWmsUserParametersByIds(PeiSongFragment.IGetSucessInface iGetSucessInface) {
        // The loading dialog shown here is dismissed by the callback on both success and failure.
        // The request asks the ERP endpoint for the appPageHomeIsIM parameter of the user's
        // rentid.
        showLoadDialog();
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        paramats.setParameter("parameters", "appPageHomeIsIM");
        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(mActivity, iGetSucessInface))
                .entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    /**
     * Writes "0" for appPageHomeIsIM when the response cannot be parsed, has no "dt" rows, or the
     * call fails. Otherwise it stores the value of the matching row. It always calls the success
     * callback afterwards, so navigation goes on even after a failure.
     */
    private class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        PeiSongFragment.IGetSucessInface iGetSucessInface;

        public GetTaskActionGetWmsUserParametersByIds(Context context, PeiSongFragment.IGetSucessInface iGetSucessInface) {
            super(context);
            this.iGetSucessInface = iGetSucessInface;
        }

        @Override
        public void onResponseSuccess(String data) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(data, ReturnValue.class);
            if (value != null) {
                List<Map<String, Object>> dt = value.getDataTableFieldValue("dt");
                if (dt == null || dt.size() == 0) {
                    sp.putString("appPageHomeIsIM", "0");
                } else {
                    // If rows exist but none has the id appPageHomeIsIM, the stored preference
                    // keeps its previous value. When several rows match, the last one wins.
                    for (int i = 0; i < dt.size(); i++) {
                        String company_id = dt.get(i).get("id") != null ? dt.get(i).get("id").toString() : "";
                        if (StringUtil.isSame(company_id, "appPageHomeIsIM")) {
                            // A matching row with a null value is stored as an empty string.
                            sp.putString("appPageHomeIsIM", dt.get(i).get("value") != null ? dt.get(i).get("value").toString() : "");
                        }
                    }
                }
            } else {
                sp.putString("appPageHomeIsIM", "0");
            }

            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }

        }

        @Override
        public void onResponseFailed(String data) {
            dismissLoadDialog();
            sp.putString("appPageHomeIsIM", "0");
            if (iGetSucessInface != null) {
                iGetSucessInface.sucess();
            }
        }
    }

    /**
     * 获取配置的app启动广告页信息
     */
    private void getAppStartADInfo() {
        // Only the first row of the "dt" table is used. Its fields are copied into this activity's
        // redirect fields for the click handler.
        Paramats paramats = new Paramats("CompanyAction.GetAppStartAD");

        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                // An unparsable response or an empty list leaves the image and all redirect fields
                // untouched, so the redirect type stays empty and clicks do nothing.
                if (value == null) return;
                List<QpyAdInfoBean> list = value.getPersons("dt", QpyAdInfoBean.class);
                if (list != null && list.size() >= 1) {
                    QpyAdInfoBean mAdInfo = list.get(0);
                    redirecturlType = mAdInfo.getRedirecturltype();
                    adPictureUrl = mAdInfo.getImageurl();
                    sharePathOrWebUrl = mAdInfo.getRedirecturl();
                    originalId = mAdInfo.getOriginalid();
                    shareTitle = mAdInfo.getTitle();
                    shareSubtitle = mAdInfo.getSubtitle();
                    // An empty image URL shows the bundled default image. Otherwise the URL is
                    // loaded through Glide, with the default drawable passed to the loader.
                    if (TextUtils.isEmpty(adPictureUrl)) {
                        ivAdPicture.setImageResource(R.drawable.img_bg_qpy_splash_ad_def);
                    } else {
                        MyGlideUtils.getInstance().showImage(mActivity, ivAdPicture, adPictureUrl,
                                R.drawable.img_bg_qpy_splash_ad_def, false);
                    }
                    if (sp != null) {
                        // Each preference is written only when its value differs from the stored
                        // one.
                        if (!TextUtils.equals(sharePathOrWebUrl, sp.getString(WX_XCX_PATH))) {
                            sp.putString(WX_XCX_PATH, sharePathOrWebUrl);
                        }
                        if (!TextUtils.equals(adPictureUrl, sp.getString(AD_PICTURE))) {
                            if (sp != null) {
                                sp.putString(AD_PICTURE, adPictureUrl);
                            }
                        }
                    }

                }
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure, only the default image is shown. The redirect fields stay empty, so
                // clicking the image does nothing.
                ivAdPicture.setImageResource(R.drawable.img_bg_qpy_splash_ad_def);
            }
        });

        apiCaller.entrace("https://dc.host.example/appservice.asmx/", paramats, mActivity, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and any pending jump, so nothing fires after the activity is
        // destroyed.
        if (tvSkipBtn != null) {
            tvSkipBtn.cancelCountdown();
            if (runnable != null) {
                tvSkipBtn.removeCallbacks(runnable);
            }
        }
    }

}
