/*
 * Shows the business card edit screen. It fills the card from a CardUserInfoBean passed in the
 * launching intent and copies several of its values into MySPUtils. On every resume it redraws
 * from those cached values and the show flags. onCreate binds the views and calls initView once;
 * onResume then compares the bean with the cache, so edits made on the personal, enterprise or
 * show-setting screens opened from here appear when the user comes back.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.CardUserInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.PersonalInfoActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 名片编辑页面
 */
public class MybusinessCardEditActivity extends BaseActivity {

    @BindView(R.id.tvMyCardName)
    TextView tvMyCardName;
    @BindView(R.id.tvMyCardPosition)
    TextView tvMyCardPosition;
    @BindView(R.id.tvMyCardCompany)
    TextView tvMyCardCompany;
    @BindView(R.id.ivMyCardAvatar)
    MyRoundedImageView ivMyCardAvatar;
    @BindView(R.id.tvUserPhone)
    AppCompatTextView tvUserPhone;
    @BindView(R.id.tvUserEmail)
    AppCompatTextView tvUserEmail;
    @BindView(R.id.tvUserAddress)
    AppCompatTextView tvUserAddress;
    private CardUserInfoBean userInfoBean;

    /**
     * Ignores the arguments passed in and always asks the base class for an immersive bar that
     * fits the system bars and has no bar color view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBarEnabled, boolean fitSystemBar, View barColor) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the views up in it;
        // initView runs after binding because it writes into the bound fields.
        setContentView(R.layout.activity_my_business_card_edit);
        ButterKnife.bind(this);
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.my_business_card_edit), null, null);
        initView();

    }

    private void initView() {
        if (getIntent() != null) {
            // Reads the bean from the card_user_info extra. If it is missing, the views keep their
            // layout defaults and userInfoBean stays null, which makes onResume skip every text
            // refresh.
            userInfoBean = (CardUserInfoBean) getIntent().getSerializableExtra("card_user_info");
            if (userInfoBean != null) {
                //刷新商家名称
                MyTextUtils.setText(tvMyCardCompany, userInfoBean.getChainname());
                //头像
                MySPUtils.saveUserAvatar(userInfoBean.getAvatarurl());
                // The avatar URL is cached even when blank but loaded only when non-blank, so a
                // blank URL leaves the view's default image.
                if (StringUtils.isNotBlank(userInfoBean.getAvatarurl())) {
                    MyGlideUtils.getInstance().showImage(mActivity, ivMyCardAvatar, userInfoBean.getAvatarurl());
                }
                //手机号码
                MyTextUtils.setText(tvUserPhone, userInfoBean.getMobile());
                //邮箱
                MyTextUtils.setText(tvUserEmail, userInfoBean.getEmail());
                //地址
                MyTextUtils.setText(tvUserAddress, userInfoBean.getCompanyaddress());

                //缓存个人信息
                //名称
                MySPUtils.saveUserName(userInfoBean.getUsername());
                //邮箱
                MySPUtils.saveUserEmail(userInfoBean.getEmail());
                //家庭地址
                MySPUtils.saveUserFamilyAddress(userInfoBean.getFamilyaddress());
                //公司地址
                MySPUtils.saveUserCompanyAddress(userInfoBean.getCompanyaddress());

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //显示公司
        tvMyCardCompany.setVisibility(MySPUtils.getIsShowEnterpName() ? View.VISIBLE : View.GONE);
        //显示手机
        tvUserPhone.setVisibility(MySPUtils.getIsShowPhoneNum() ? View.VISIBLE : View.GONE);
        //显示邮箱
        tvUserEmail.setVisibility(MySPUtils.getIsShowEmail() ? View.VISIBLE : View.GONE);
        //显示公司地址
        tvUserAddress.setVisibility(MySPUtils.getIsShowEntAddress() ? View.VISIBLE : View.GONE);


        // The visibility settings above apply even without a bean; only the name, position, email,
        // address and avatar refresh below needs one.
        if (userInfoBean == null)
            return;
        String userName = userInfoBean.getUsername();
        // The cached name wins when it differs from the bean's: a bean name A with a cached name B
        // shows B. Because initView cached the bean's name, the two differ only after the cache
        // has been rewritten.
        if (!userInfoBean.getUsername().equals(MySPUtils.getUserName())) {
            userName = MySPUtils.getUserName();
        }
        //刷新名片用户职位信息
        if (MySPUtils.getIsShowPosition() && StringUtils.isNotBlank(userInfoBean.getPosition())) {
            //刷新名片显示的用户名 职位拆开
            MyTextUtils.setText(tvMyCardName, userName);
            // With the show-position flag on and a position of Sales, the position view reads "  |
            // Sales" beside the name.
            MyTextUtils.setText(tvMyCardPosition, "  |  " + userInfoBean.getPosition());
        } else {
            //不显示职位 则只显示名字
            MyTextUtils.setText(tvMyCardName, userName);
            // Emptied rather than hidden, so a position shown on an earlier resume does not remain
            // after the flag is turned off or the position becomes blank.
            MyTextUtils.setText(tvMyCardPosition, "");
        }
        //刷新邮箱
        if (!StringUtils.equals(userInfoBean.getEmail(), MySPUtils.getUserEmail())) {
            // Email, company address and avatar follow the same rule: the cached value replaces
            // the bean's only when StringUtils.equals reports a difference, and it treats two
            // nulls as equal.
            MyTextUtils.setText(tvUserEmail, MySPUtils.getUserEmail());
        }
        //刷新公司地址
        if (!StringUtils.equals(userInfoBean.getCompanyaddress(), MySPUtils.getUserCompanyAddress())) {
            MyTextUtils.setText(tvUserAddress, MySPUtils.getUserCompanyAddress());
        }
        //刷新头像
        if (!StringUtils.equals(userInfoBean.getAvatarurl(), MySPUtils.getUserAvatar())) {
            MyGlideUtils.getInstance().showImage(mActivity, ivMyCardAvatar, MySPUtils.getUserAvatar());
        }
    }

    /**
     * These ids must match the views that the binding class gives click listeners; a tap on any of
     * them passes through the switch and then reaches the tracking call.
     */
    @OnClick({R.id.tvPersonalSettingBtn, R.id.tvEnterpriseSettingBtn, R.id.tvUserPhone, R.id.tvUserAddress,
            R.id.tvShowSettingBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUserPhone:
                // Dials the phone view's current text with surrounding spaces trimmed.
                String phoneNum = tvUserPhone.getText().toString().trim();
                ComMethodHelper.callPhoneNumber(mActivity, phoneNum);
                break;
            case R.id.tvUserAddress:
                break;
            case R.id.tvShowSettingBtn:
                MyAppUtils.startActivity(mActivity, MyCardShowInfoSettingActivity.class);
                break;
            case R.id.tvPersonalSettingBtn:
                PersonalInfoActivity.openActivity(mActivity, 1);
                break;
            case R.id.tvEnterpriseSettingBtn:
                EnterpriseInfoActivity.openActivity(mActivity, 1);
                break;
            default:
                break;
        }
        // Reports every tap to the analytics helper after the switch, including taps on ids that
        // fall to the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
