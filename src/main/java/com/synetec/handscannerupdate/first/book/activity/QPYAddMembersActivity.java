/*
 * Shows a team invite code fetched from the server and offers reset, copy and share actions for
 * it. onCreate sets the layout and binds views, then sets the title, requests the current code
 * with isreset 0, and wires up the buttons. getRecommendCode sends
 * UserCenterAction.GetRecommendCode with the user's company and user ids behind a loading dialog.
 * On success, the first row of the "dt" result fills the company name, code and expiry views and
 * the four share fields. The copy button copies whatever the code view shows, and the share button
 * uses the share fields from the latest successful response.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.first.book.bean.QpyRecommendCodeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * QPY团队的邀请成员页面
 **/
public class QPYAddMembersActivity extends BaseActivity {
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvCompanyInvitCode)
    TextView tvCompanyInvitCode;
    @BindView(R.id.tvShixiaoShijian)
    TextView tvShixiaoShijian;
    @BindView(R.id.tvChongzhiBtn)
    TextView tvChongzhiBtn;
    @BindView(R.id.tvCopyBtn)
    TextView tvCopyBtn;
    @BindView(R.id.tvShareWXBtn)
    TextView tvShareWXBtn;

    /**
     * Set only by a successful response; before that they are null.
     */
    private String shareTitle, shareContent, shareCompanyLogoUrl, shareUrl;

    /**
     * Starts this screen for a result with request code 203 and an empty intent.
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent();
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYAddMembersActivity.class, intent, 203);
    }

    @Override
    protected void isImmersionBarEnabled(boolean statusBarDarkFont, boolean keyboardEnable, View statusbarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_add_members);
        ButterKnife.bind(this);

        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "添加成员", "", null);
    }

    private void initViewListener() {
        tvChongzhiBtn.setOnClickListener(v -> {
            // Sends isreset as 1, where the first load sends 0; the response refreshes the same
            // views and share fields.
            getRecommendCode(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvCopyBtn.setOnClickListener(v -> {
            // Copies the displayed text, so before any successful response it copies whatever the
            // layout shows at first.
            String invitCode = tvCompanyInvitCode.getText().toString();
            MySystemUtils.setClipboardManager(mActivity, invitCode, getString(com.mj_library.R.string.copy_success));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvShareWXBtn.setOnClickListener(v -> {
            // The share fields are passed straight through, so if no response has arrived yet they
            // are still null.
            WXSdkUtils.getInstance().shareWebPage(mActivity, true, shareUrl, shareTitle, shareContent, shareCompanyLogoUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        getRecommendCode(0);
    }

    /**
     * isreset is sent unchanged: 0 from initData, 1 from the reset button.
     */
    private void getRecommendCode(int isreset) {
        Paramats dataPackage = new Paramats("UserCenterAction.GetRecommendCode");
        dataPackage.setParameter("xpartsid", mUser.xpartscompanyid);
        dataPackage.setParameter("userid", mUser.userid);
        dataPackage.setParameter("istest", ApiRequestUtils.getIsTestValue());
        dataPackage.setParameter("isreset", isreset);
        // Both callback paths cancel this dialog first, including the success path's early
        // returns.
        DialogUtil.showLoadingDialog(mActivity, true);
        ApiCaller2 mApiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                DialogUtil.cancleLoadingDialog();
                // A response that does not parse, or that has no rows under "dt", leaves the views
                // and share fields as they were.
                ReturnValue mReturnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (mReturnValue == null) {
                    return;
                }
                List<QpyRecommendCodeBean> mCodeBeanList = mReturnValue.getPersons("dt", QpyRecommendCodeBean.class);
                if (mCodeBeanList == null || mCodeBeanList.size() <= 0) {
                    return;
                }
                // Only the first row is used; any further rows are ignored.
                QpyRecommendCodeBean mCodeBean = mCodeBeanList.get(0);
                shareTitle = mCodeBean.getTitle();
                shareContent = mCodeBean.getContent();
                shareCompanyLogoUrl = mCodeBean.getCompanyimageurl();
                shareUrl = mCodeBean.getUrl();
                MyTextUtils.setText(tvCompanyName, mCodeBean.getCompanyname());
                MyTextUtils.setText(tvCompanyInvitCode, mCodeBean.getCode());
                MyTextUtils.setText(tvShixiaoShijian, mCodeBean.getExpiredate());
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                super.onResponseFailed(errorMsg);
                DialogUtil.cancleLoadingDialog();
            }
        });
        mApiCaller.entrace("https://dc.sample-service.example/appservice.asmx/", dataPackage, QPYAddMembersActivity.this, false);
    }

}
