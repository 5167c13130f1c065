/*
 * Shows a user's WeChat account and QR code image and lets the user copy the account to the
 * clipboard. The caller passes a serializable user bean through openActivity; onCreate inflates
 * the layout, binds views, then fills them from that bean and wires the copy button. The bean is
 * kept in a field so the copy handler can read the account later.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.model.bean.card.CardUserInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 微信名片
 */
public class MyWXInfoActivity extends BaseActivity {
    @BindView(R.id.tvCopyBtn)
    TextView tvCopyBtn;
    @BindView(R.id.tvWXAccount)
    TextView tvWXAccount;
    @BindView(R.id.ivWxErCode)
    ImageView ivWxErCode;

    private CardUserInfoBean userInfoBean;

    /**
     * The bean travels as a Serializable extra under "card_user_info", the same key that initView
     * reads back.
     */
    public static void openActivity(Activity activity, CardUserInfoBean userInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("card_user_info", userInfoBean);
        MyAppUtils.startActivityDataWithIntent(activity, MyWXInfoActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean statusBarDarkFont, boolean keyboardEnable, View fitsView) {
        // Ignores the arguments it is given and always asks for a dark status-bar font with
        // keyboard handling on and no fits view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wx_info);
        // Binding must follow setContentView so the views exist, and must come before initView and
        // initViewListener, which use the bound fields.
        ButterKnife.bind(this);

        initView();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.my_business_card_add_wx), null, null);

        if (getIntent() != null) {
            userInfoBean = (CardUserInfoBean) getIntent().getSerializableExtra("card_user_info");

            // A missing extra leaves the bean null, so the screen keeps its layout defaults and
            // any copy attempt shows the failure toast.
            if (userInfoBean != null) {
                MyTextUtils.setText(tvWXAccount, userInfoBean.getWechatid());

                // A blank QR URL skips the image load and leaves the ImageView showing whatever
                // the layout gives it.
                if (StringUtils.isNotBlank(userInfoBean.getWechatqrcode())) {
                    MyGlideUtils.getInstance().showImageNoCache(mActivity, ivWxErCode, userInfoBean.getWechatqrcode());
                }
            }
        }
    }

    private void initViewListener() {
        tvCopyBtn.setOnClickListener(view -> {
            // An account that is null, empty, or only whitespace counts as missing here, so the
            // toast is shown instead of copying blank text.
            if (userInfoBean != null && StringUtils.isNotBlank(userInfoBean.getWechatid())) {
                MySystemUtils.setClipboardManager(mActivity, userInfoBean.getWechatid(), getString(com.mj_library.R.string.copy_success));
            } else {
                showToastBottom(getString(com.mj_library.R.string.copy_wechat_fail_tips));
            }
            // The click is reported for analytics on both the success path and the failure path.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
