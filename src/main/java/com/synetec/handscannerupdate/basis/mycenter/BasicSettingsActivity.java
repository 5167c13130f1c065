/*
 * Builds the settings screen for the signed-in user and handles its menu actions. initView decides
 * which rows are visible from fields of mUser, the rent-id check, a test flag and the stored
 * company type; initData prepares the app icon used as a share thumbnail. Each tap in onClick
 * leads to one of these: a permission check, a server request through ApiCaller2, a share board, a
 * local dialog or another activity. Most requests show the loading dialog first and dismiss it in
 * their callback. The business dialog goes through several requests in order: load phone numbers,
 * send a code, verify it, load the saved start time, then save the new one.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayAboutQpyActivity;
import com.synetec.handscanner.manage.ui.TenantInformationActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ResetPassActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KDXFDialogUtils;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.ValidationCode;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.MyUMShareListener;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.first.UpdateMenuUpdateFragment;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.RecommendShareInfoBean;
import com.synetec.handscannerupdate.safe.SafeActivity;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Relies on the base activity for mActivity, mUser, the loading dialog, the version fields read in
 * checkVersion and the rights check used by setSecurityTest; all views below are bound by
 * ButterKnife in onCreate.
 */
public class BasicSettingsActivity extends BaseActivity {
    @BindView(R.id.llAccountNumber)
    LinearLayout llAccountNumber;
    @BindView(R.id.llERPRenew)
    LinearLayout llERPRenew;
    @BindView(R.id.llSecurity)
    LinearLayout llSecurity;
    @BindView(R.id.llBusiness)
    LinearLayout llBusiness;
    @BindView(R.id.llCustomerService)
    LinearLayout llCustomerService;
    @BindView(R.id.llLineEnterType)
    LinearLayout llLineEnterType;
    @BindView(R.id.tvCustomerServicePhoneBtn)
    TextView tvCustomerServicePhoneBtn;
    @BindView(R.id.tvCustomerServiceBtn)
    TextView tvCustomerServiceBtn;
    @BindView(R.id.tvVersionBtn)
    TextView tvVersionBtn;
    @BindView(R.id.vLineEnterType)
    View vLineEnterType;
    @BindView(R.id.vLineCustomerService)
    View vLineCustomerService;
    @BindView(R.id.vLineDevice)
    View vLineDevice;
    @BindView(R.id.vLineSecurity)
    View vLineSecurity;
    @BindView(R.id.tvERPRenewBtn)
    TextView tvERPRenewBtn;
    @BindView(R.id.tvSecurityBtn)
    TextView tvSecurityBtn;
    @BindView(R.id.tvDeviceTagBtn)
    TextView tvDeviceTagBtn;
    @BindView(R.id.tvBusinessBtn)
    TextView tvBusinessBtn;
    /**
     * Not bound by ButterKnife; it is set each time the business dialog is built, and TimeCount
     * writes to it on every tick, so the countdown always drives the button of the most recently
     * built dialog.
     */
    TextView tv_verification;

    //    协议与条款
    @BindView(R.id.lr_basic_set)
    LinearLayout lrBasicSet;
    @BindView(R.id.vUserAgreement)
    View vUserAgreement;
    @BindView(R.id.lrUserAgreement)
    LinearLayout lrUserAgreement;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;
    @BindView(R.id.lrPrivacyPolicy)
    LinearLayout lrPrivacyPolicy;
    @BindView(R.id.tvPrivacyPolicy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.llLoginAuthLayout)
    LinearLayout llLoginAuthLayout;
    @BindView(R.id.vLineLoginAuth)
    View vLineLoginAuth;
    @BindView(R.id.tvChangePwBtn)
    TextView tvChangePwBtn;
    @BindView(R.id.tvLanguageSetBtn)
    TextView tvLanguageSetBtn;
    @BindView(R.id.tvWorkOrderBtn)
    TextView tvWorkOrderBtn;
    @BindView(R.id.tvAboutUsBtn)
    TextView tvAboutUsBtn;
    @BindView(R.id.tvUserAccount)
    TextView tvUserAccount;
    @BindView(R.id.tvEnterType)
    TextView tvEnterType;
    @BindView(R.id.tvShareAppBtn)
    TextView tvShareAppBtn;
    /**
     * Created on first use by shareDialog or setUMWebShare and kept for later shares; onDestroy
     * closes it and sets it back to null.
     */
    private ShareAction mShareAction;
    /**
     * Public, and replaced on each version check that finds a newer build while no download is in
     * progress.
     */
    public UpdateInfoService mUpdateInfoService;

    //分享
    private MyUMShareListener mMyUMShareListener;
    /**
     * Built once in initData from the bundled icon and used as the thumbnail of every web share;
     * onDestroy clears it only when a share action existed.
     */
    private UMImage mUMImage;
    /**
     * Created on the first tap of the code button and reused after that, so tapping again restarts
     * the same 60-second countdown instead of adding a second timer.
     */
    TimeCount mTimeCount;

    /**
     * Ignores the values passed in and always asks the base class for a dark status bar, full
     * screen and no extra view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isStatusDark, boolean isFullScreen, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * ButterKnife.bind must run before initView, because initView writes to the bound fields and
     * they are still null until binding is done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_settings);
        ButterKnife.bind(this);
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.my_setting), "", null);
        initView();
        initData();
    }

    /**
     * Fills the rows from mUser. The terms section is shown only when isERP parses to 1 and the
     * account code is not the one excluded literal. If the servicesname check below is removed,
     * the row would show a blank name next to the phone number.
     */
    private void initView() {
        MyTextUtils.setText(tvUserAccount, mUser.code);
        MyTextUtils.setText(tvCustomerServicePhoneBtn, "+86-10000000000");
        // When no service contact name is set, the contact row and its divider are both hidden;
        // otherwise the row shows the name and number separated by a space, with parseEmpty used
        // on each value.
        if (StringUtil.isEmpty(mUser.servicesname)) {
            llCustomerService.setVisibility(View.GONE);
            vLineCustomerService.setVisibility(View.GONE);
        } else {
            MyTextUtils.setText(tvCustomerServiceBtn, StringUtil.parseEmpty(mUser.servicesname) + " " + StringUtil.parseEmpty(mUser.servicetel));
        }
        MyTextUtils.setText(tvVersionBtn, "v" + CommonUtil.getVersionName(mActivity));
        //授权登录
        if (ApiRequestUtils.getIsTestValue().equals("0")) {
            MyViewHelper.setVisibilityByStatus(llLoginAuthLayout, "90078268".equals(mUser.xpartscompanyid));
            MyViewHelper.setVisibilityByStatus(vLineLoginAuth, "90078268".equals(mUser.xpartscompanyid));
        } else {
            MyViewHelper.setVisibilityByStatus(llLoginAuthLayout, "90005189".equals(mUser.xpartscompanyid));
            MyViewHelper.setVisibilityByStatus(vLineLoginAuth, "90005189".equals(mUser.xpartscompanyid));
        }
        // Renewal, security, device tag and business rows, with their dividers, appear only when
        // the user has a rent id; all five views use this one boolean.
        boolean haveRentId = HomepageHelper.isHaveRentId();
        MyViewHelper.setVisibilityByStatus(llERPRenew, haveRentId);
        MyViewHelper.setVisibilityByStatus(vLineSecurity, haveRentId);
        MyViewHelper.setVisibilityByStatus(llSecurity, haveRentId);
        MyViewHelper.setVisibilityByStatus(vLineDevice, haveRentId);
        MyViewHelper.setVisibilityByStatus(llBusiness, haveRentId);

        //        协议与条款
        if (StringUtil.parseDouble(mUser.isERP) == 1 && !StringUtil.isSame(mUser.code, "20220607"))
            lrBasicSet.setVisibility(View.VISIBLE);
        else
            lrBasicSet.setVisibility(View.GONE);
        lrUserAgreement.setVisibility(View.GONE);
        vUserAgreement.setVisibility(View.GONE);
        lrPrivacyPolicy.setVisibility(View.GONE);
        lrUserAgreement.setVisibility(View.VISIBLE);
        vUserAgreement.setVisibility(View.VISIBLE);
        lrPrivacyPolicy.setVisibility(View.VISIBLE);
        // The stored numeric company type is turned into its display label by CommonBase.
        int myCompanyType = MySPUtils.getMyCompanyType();
        MyTextUtils.setText(tvEnterType, CommonBase.getEnterpriseTypeByCode(myCompanyType));
    }

    /**
     * Decodes the bundled icon once, so later shares do not decode the bitmap again.
     */
    private void initData() {
        mUMImage = new UMImage(mActivity, BitmapFactory.decodeResource(getResources(), R.mipmap.qpy));
    }

    /**
     * One handler serves every tappable row listed in the annotation; an id that is listed in the
     * annotation but has no case here does nothing.
     */
    @OnClick({R.id.tvERPRenewBtn, R.id.tvSecurityBtn, R.id.tvDeviceTagBtn, R.id.tvLanguageSetBtn, R.id.tvChangePwBtn, R.id.tvWorkOrderBtn, R.id.tvCustomerServiceBtn
            , R.id.tvCustomerServicePhoneBtn, R.id.tvVersionBtn, R.id.tvAboutUsBtn, R.id.tvShareAppBtn, R.id.tvBusinessBtn, R.id.llLoginAuthLayout, R.id.llAccountNumber
            , R.id.tvUserAgreement, R.id.tvPrivacyPolicy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvERPRenewBtn:
                companyActionAllowInitiativeRenew();
                break;
            case R.id.tvSecurityBtn:
                setSecurityTest();
                break;
            case R.id.tvDeviceTagBtn:
                setDeviceTag();
                break;
            case R.id.tvLanguageSetBtn:
                KDXFDialogUtils.getInstence().kdxfDialog(mActivity, "https://files.service.example/app/kdxu3.0/kdxu3.0_1.apk", true);
                break;
            case R.id.tvChangePwBtn:
                showEditPassDialog();
                break;
            case R.id.tvWorkOrderBtn:
                // Tag 2 asks the server for a work-order address that goes to the request list
                // view; tag 1 is the quick-start variant.
                getSystemActionGetKfWorkOrderUrl(2);
                break;
            case R.id.tvCustomerServiceBtn:
                customerServiceVIP();
                break;
            case R.id.tvCustomerServicePhoneBtn:
                customerServiceHotline();
                break;
            case R.id.tvVersionBtn:
                checkVersion();
                break;
            case R.id.tvAboutUsBtn:
                MyAppUtils.startActivity(mActivity, PayAboutQpyActivity.class);
                break;
            case R.id.tvShareAppBtn:
                getRecommendShareInfo();
                break;
            case R.id.tvBusinessBtn:
                showBusinessDialog();
                break;
            case R.id.llLoginAuthLayout://登录授权
                MyAppUtils.startActivity(mActivity, QPYLoginAuthApplyActivity.class);
                break;
            case R.id.llAccountNumber:
                MyAppUtils.startActivity(mActivity, AccountNumberSafeActivity.class);
                break;
            case R.id.tvUserAgreement:
                // WebViewActivity reads the page address from the "http" extra, the header from
                // "title", and gets intoTag 1; the privacy case below builds the same three extras
                // with a different page.
                Intent intent = new Intent();
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
                    intent.putExtra("http", "http://test.service.example/MineSite/appPrivacyPolicy.html");
                }else{
                    intent.putExtra("http", "https://www.service.example/MineSite/appPrivacyPolicy.html");
                }
                intent.putExtra("intoTag", 1);
                intent.putExtra("title", "用户协议");
                MyAppUtils.startActivityDataWithIntent(this, WebViewActivity.class, intent);
                break;
            case R.id.tvPrivacyPolicy:
                Intent intent2 = new Intent();
                if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
                    intent2.putExtra("http", "http://test.service.example/MineSite/privacyPolicy.html");
                }else{
                    intent2.putExtra("http", "https://www.service.example/MineSite/privacyPolicy.html");
                }
                intent2.putExtra("intoTag", 1);
                intent2.putExtra("title", "隐私政策");
                MyAppUtils.startActivityDataWithIntent(this, WebViewActivity.class, intent2);
                break;
        }
    }

    /**
     * Asks the base rights check whether the user may browse the security module, using two codes
     * from string resources. On success it opens SafeActivity; on failure it shows the returned
     * text as a bottom tip.
     */
    private void setSecurityTest() {
        checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.anquanmodule_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String companyId) {
                MyAppUtils.startActivity(mActivity, SafeActivity.class);
            }

            @Override
            public void failure(String companyId) {
                HttpHelper.setHttpResponseFailedBottomTips(companyId);
            }
        });
    }

    /**
     * 获取设备标识
     */
    private void setDeviceTag() {
        // The permission callback can run more than once, so a one-element array acts as a mutable
        // counter inside the lambda, and only the first call reads the hashed device id and shows
        // it in a dialog.
        int[] is = {0};
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, body -> {
            is[0] += 1;
            if (is[0] == 1) {
                CommonUtil.getDeviceIDMD5(mActivity, deviceIDMD5 -> {
                    MyDialog.showDeviceIDMD5Dialog(mActivity, deviceIDMD5);
                });
            }
        });
    }

    /***
     *  当前租户是否允许主动续费
     */
    private void companyActionAllowInitiativeRenew() {
        // Sends the renew query with the user's rent id; the loading dialog shown here is
        // dismissed in both branches of the callback below.
        showLoadDialog();
        Paramats mData = new Paramats("CompanyAction.ForbiddenInitiativeRenew", mUser.rentid);
        new ApiCaller2(new CompanyActionAllowInitiativeRenew(mActivity)).entrace("https://dc.service.example/appservice.asmx/", mData, mActivity, false);
    }

    /**
     * A success response is parsed and only its Message is shown as a toast. A failure response
     * sends the user to the tenant information screen instead of showing an error.
     */
    private class CompanyActionAllowInitiativeRenew extends DefaultHttpCallback {

        public CompanyActionAllowInitiativeRenew(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            }
        }

        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            MyAppUtils.startActivity(mActivity, TenantInformationActivity.class);
        }
    }

    /**
     * Asks for the platform setting under the key RecommendUrl and reads the PlatformItems entry
     * as a share bean. If the body does not parse, a failure toast appears; if it parses but has
     * no bean, nothing happens and no share board opens.
     */
    private void getRecommendShareInfo() {
        Paramats paramats = new Paramats("PlatformConfigAction.GetSystemPlatform", mUser.rentid);
        paramats.setParameter("key", "RecommendUrl");
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String content) {
                ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
                if (returnValue != null) {
                    RecommendShareInfoBean bean = returnValue.getPerson("PlatformItems", RecommendShareInfoBean.class);
                    if (bean != null) {
                        shareDialog(bean);
                    }
                } else {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.share_info_failed_tips));
                }
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * Opens a share board with three targets: WeChat, WeChat Moments and SMS. The platform the
     * user taps decides the media: the WeChat chat target can share a mini-program card, and every
     * other case shares a web page.
     */
    protected void shareDialog(RecommendShareInfoBean bean) {
        if (mShareAction == null) {
            mShareAction = new ShareAction(mActivity);
        }
        if (mMyUMShareListener == null) {
            mMyUMShareListener = new MyUMShareListener();
        }
        SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS};
        mShareAction.setDisplayList(shareMedias).setListenerList(mMyUMShareListener).setShareboardclickCallback((snsPlatform, share_media) -> {
            String appId = bean.getAppId();
            String userName = bean.getOriginalId();
            String pathUrl = bean.getRedirectUrl();
            String title = bean.getTitle();
            String subtitle = bean.getSubtitle();
            MyLogUtils.d("userName(小程序原始id):" + userName);
            // The branch is chosen by the board's display label for the WeChat chat target;
            // Moments and SMS have other labels and fall to the web share below.
            if (snsPlatform.mShowWord.equals("微信")) {
                // A mini-program card is built only when both appId and the original id are
                // non-empty and the redirect type is not "web"; otherwise even the WeChat target
                // gets a plain web link.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userName) && !bean.getRedirectUrlType().equals("web")) {
                    // The mini-program itself is set by setUserName and setPath below; the card's
                    // thumbnail comes from the bean's image URL only when one is given.
                    UMMin umMin = new UMMin("http://eqxiu.com/s/bFWwMjRa");
                    if (!TextUtils.isEmpty(bean.getImageUrl())) {
                        umMin.setThumb(new UMImage(mActivity, bean.getImageUrl()));
                    }
                    umMin.setTitle(ComMethodHelper.getShareTitle(title));
                    umMin.setDescription(ComMethodHelper.getShareSubtitle(subtitle));
                    umMin.setUserName(userName);
                    umMin.setPath(pathUrl);
                    mShareAction.withMedia(umMin)
                            .setPlatform(share_media)
                            .setCallback(mMyUMShareListener).share();
                } else {
                    setUMWebShare(share_media, pathUrl, title, subtitle);
                }
            } else {
                setUMWebShare(share_media, pathUrl, title, subtitle);
            }
        }).open();
    }

    /**
     * Shares pathUrl as a web link. The thumbnail is always the bundled icon in mUMImage, not the
     * bean's image, and title and subtitle go through the same ComMethodHelper formatters as the
     * mini-program card.
     */
    private void setUMWebShare(SHARE_MEDIA share_media, String pathUrl, String title, String subtitle) {
        if (mShareAction == null) {
            mShareAction = new ShareAction(mActivity);
        }
        UMWeb umWeb = new UMWeb(pathUrl);
        umWeb.setThumb(mUMImage);
        umWeb.setTitle(ComMethodHelper.getShareTitle(title));
        umWeb.setDescription(ComMethodHelper.getShareSubtitle(subtitle));
        mShareAction.setPlatform(share_media)
                .withMedia(umWeb)
                .setCallback(mMyUMShareListener).share();
    }

    //客服热线
    private void customerServiceHotline() {
        // After the call permission is handled, logs the hotline event to both analytics services
        // and opens the dialer with the fixed hotline number. The counter keeps a repeated
        // callback from dialing twice.
        int[] is = {0};
        PermissionManger.checkPermission(mActivity, "-999", new String[]{Manifest.permission.CALL_PHONE}, body -> {
            is[0] += 1;
            if (is[0] == 1) {
                MobclickAgent.onEvent(mActivity, "sideslip_client_tel", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "sideslip_client_tel", "sideslip_client_tel", 1, UmengparameterUtils.setParameter());
                MyAppUtils.callPhoneByACTIONDIAL(mActivity, "+86-10000000000");
            }
        });
    }

    /**
     * 工单
     */
    private void getSystemActionGetKfWorkOrderUrl(int tag) {
        // Sends the company id and a redirect target chosen by tag: 1 uses the help-centre home,
        // and any other value uses the request list. The same tag later picks the page title in
        // the callback.
        showLoadDialog();
        Paramats paramats = new Paramats("SystemAction.GetKfWorkOrderUrl", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        if (tag == 1) {
            paramats.setParameter("redirectUrl", "https://support.service.example/hc/");
        } else {
            paramats.setParameter("redirectUrl", "https://support.service.example/hc/request/listview/");
        }
        new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(mActivity, tag)).entrace("https://dc.service.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * Holds the tag so the response can title the page: with 1 the title is quick start, with
     * anything else it is work order.
     */
    private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {
        int tag = 1;

        public GetSystemActionGetKfWorkOrderUrl(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String responseInfo) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
            if (returnValue != null) {
                // The server returns the final address in the toUrl data field, and that value is
                // passed on unchanged as the "http" extra.
                String toUrl = returnValue.getDataFieldValue("toUrl");
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                if (tag == 1) {
                    intent.putExtra("title", "快速入门");
                } else {
                    intent.putExtra("title", "工单");
                }
                intent.putExtra("http", toUrl);
                // A count of 0 makes checkMobileRight start the intent right away, so no rights
                // check is made here.
                checkMobileRight(0, "", "", intent);
            }
        }

        @Override
        public void onResponseFailed(String content) {
            // On failure it always opens the fixed knowledge-base page under the "weidianurl"
            // extra, titled quick start, whatever the tag was.
            dismissLoadDialog();
            Intent intent = new Intent(mActivity, HjWeiShopActivity.class);
            intent.putExtra("weidianurl", "https://support.service.example/hc/kb/category/13241");
            intent.putExtra("title", "快速入门");
            checkMobileRight(0, "", "", intent);
        }
    }

    /**
     * When itemCount is 0 the intent starts at once. Any other value first runs the base rights
     * check with itemClass and fragmentTag, and the activity starts only if that check succeeds.
     */
    private void checkMobileRight(int itemCount, String itemClass, String fragmentTag, Intent intent) {
        if (itemCount == 0) {
            mActivity.startActivity(intent);
            return;
        }
        checkUpdataMobileRight(mActivity, mUser, itemClass, fragmentTag, new CheckTight() {
            @Override
            public void sucess(String value) {
                mActivity.startActivity(intent);
            }

            @Override
            public void failure(String reuslt) {
                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
            }
        });
    }

    /**
     * 客服
     */
    private void customerServiceVIP() {
        // Works like the hotline flow but dials mUser.servicetel, which parseEmpty turns into an
        // empty string when it is missing, and logs its own event name.
        int[] is = {0};
        PermissionManger.checkPermission(mActivity, "-999", new String[]{Manifest.permission.CALL_PHONE}, body -> {
            is[0] += 1;
            if (is[0] == 1) {
                MobclickAgent.onEvent(mActivity, "sideslip_service_tel", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "sideslip_service_tel", "sideslip_service_tel", 1, UmengparameterUtils.setParameter());
                MyAppUtils.callPhoneByACTIONDIAL(mActivity, StringUtil.parseEmpty(mUser.servicetel));
            }
        });
    }

    /**
     * 检查新版本
     */
    private void checkVersion() {
        // Fetches app info, then compares the server version, parsed as a number, with the local
        // version code. For example, a server value of "120" against a local 118 opens the update
        // dialog, while 118 against 118 shows the already-latest toast.
        showLoadDialog();
        checkAppInfo(new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                if (StringUtil.parseDouble(appVersionStr) <= CommonUtil.getVersionCode(mActivity)) {
                    ToastUtil.showToast(mActivity, "当前已是最新版");
                } else {
                    // While a download is already running, the static flag stops a second update
                    // dialog from opening.
                    if (!UpdateInfoService.isDownLoadApp) {
                        mUpdateInfoService = new UpdateInfoService(mActivity, "qpyun.apk", false);
                        // The forced flag is parsed as a double and cast, so "1" or "1.0" both
                        // give 1; the last argument is always 1.
                        mUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr, (int) StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 1);
                    }
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    //更改密码弹窗
    public void showEditPassDialog() {
        // Builds the change-password dialog from a layout and shows it only if the activity is not
        // finishing.
        final Dialog myDialog = new Dialog(mActivity, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View view = inflater.inflate(R.layout.dialog_u_edit_pass, null);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(view);
        if (!myDialog.isShowing() && !mActivity.isFinishing()) {
            myDialog.show();
        }
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        if (myDialog.getWindow() != null) {
            android.view.WindowManager.LayoutParams p = myDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            // The dialog is sized after show(), so the width can replace the layout value; for
            // example, on a 1080-pixel-wide screen it becomes 972.
            p.width = (int) (d.getWidth() * 0.9);// 宽度设置为屏幕的90%
            myDialog.getWindow().setAttributes(p);     //设置生效
        }
        EditText et_oldPass = (EditText) view.findViewById(R.id.et_oldPass);
        EditText et_newPass = (EditText) view.findViewById(R.id.et_newPass);
        EditText et_againPass = (EditText) view.findViewById(R.id.et_againPass);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_cancle.setOnClickListener(v -> {
            if (myDialog.isShowing() && !mActivity.isFinishing()) {
                myDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(v -> {
            String editOldString = et_oldPass.getText().toString();
            String editNewString = et_newPass.getText().toString();
            String editAgain = et_againPass.getText().toString();
            // The checks run in order and the first one that fails shows its toast and returns, so
            // the server is contacted only when every check passes.
            if (StringUtil.isEmpty(editOldString)) {
                ToastUtil.showmToast(mActivity, "原密码不能为空！");
                return;
            }
            if (StringUtil.isEmpty(editNewString)) {
                ToastUtil.showmToast(mActivity, "新密码不能为空！");
                return;
            }
            if (StringUtil.isEmpty(editAgain)) {
                ToastUtil.showmToast(mActivity, "确认密码不能为空！");
                return;
            }
            // The entered old password is encrypted with StringUtil.encrypt and compared with the
            // stored mUser.password, so a wrong old password is caught on the device before any
            // request is sent.
            if (!StringUtil.isSame(StringUtil.encrypt(editOldString), mUser.password)) {
                ToastUtil.showmToast(mActivity, "原密码错误！");
                return;
            }
            // This one literal is refused before the match and format checks; other weak values
            // are left to the pattern below.
            if (StringUtil.isSame(editNewString, "123456")) {
                ToastUtil.showmToast(mActivity, "新密码过于简单，请修改后在操作！");
                return;
            }
            if (!StringUtil.isSame(editNewString, editAgain)) {
                ToastUtil.showmToast(mActivity, "新密码输入不一致！");
                return;
            }
            // The lookaheads need a total length of 6 to 20 and at least one letter and one digit
            // anywhere. For example, "abc123" passes, while "abcdef" (no digit) and "a1" (too
            // short) fail.
            if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", editAgain)) {
                ToastUtil.showmToast(mActivity, "密码长度需6-20位并包含字母和数字！");
                return;
            }
            // Passes the entered values as typed; editPass does the encryption-free request and
            // closes the dialog.
            editPass(editOldString, editNewString, myDialog);
        });
    }


    //修改密码
    public void editPass(String oldPwd, String newOld, final Dialog dialogHandle) {// 密码
        Paramats mData = new Paramats("UpdateUserPossword", mUser.rentid);
        mData.setParameter("companyid", mUser.xpartscompanyid);
        mData.setParameter("oldPwd", oldPwd);
        mData.setParameter("newOld", newOld);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseFailed(String content) {
                HttpHelper.setHttpResponseFailedBottomTips(content);
            }

            @Override
            public void onResponseSuccess(String content) {
                ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
                if (returnValue != null)
                    ToastUtil.showmToast(mActivity, returnValue.Message);
                if (dialogHandle != null) {
                    if (dialogHandle.isShowing() && !mActivity.isFinishing()) {
                        dialogHandle.dismiss();
                    }
                }
                exit();
            }
        }).entrace("https://dc.service.example/appservice.asmx/", mData, mActivity, false);
    }

    /**
     * Full-screen dialog in two stages that share one OK button. While the phone section is
     * visible, OK verifies a chosen phone by SMS and picture codes. After that, the section is
     * hidden, the start-time row appears, and OK saves the chosen date.
     */
    public void showBusinessDialog() {
        final Dialog myDialog = new Dialog(mActivity, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View view = inflater.inflate(R.layout.dialog_u_business, null);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(view);
        if (!myDialog.isShowing() && !isFinishing()) {
            myDialog.show();
        }

        Display d = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = myDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1.0 makes the dialog as large as the screen in both directions, and
        // setCancelable(false) means only the cancel or OK button can close it.
        p.height = (int) (d.getHeight() * 1.0);
        p.width = (int) (d.getWidth() * 1.0);// 宽度设置为屏幕
        myDialog.getWindow().setAttributes(p);     //设置生效
        myDialog.setCancelable(false);

        LinearLayout lrPhoneAll = (LinearLayout) view.findViewById(R.id.lr_phoneAll);
        RelativeLayout rl_phone1 = (RelativeLayout) view.findViewById(R.id.rl_phone1);
        CheckBox ck_phone1 = (CheckBox) view.findViewById(R.id.ck_phone1);
        TextView tv_phone1 = (TextView) view.findViewById(R.id.tv_phone1);
        RelativeLayout rl_phone2 = (RelativeLayout) view.findViewById(R.id.rl_phone2);
        CheckBox ck_phone2 = (CheckBox) view.findViewById(R.id.ck_phone2);
        TextView tv_phone2 = (TextView) view.findViewById(R.id.tv_phone2);
        TextView tv_phone1Tag = (TextView) view.findViewById(R.id.tv_phone1Tag);
        TextView tv_phone2Tag = (TextView) view.findViewById(R.id.tv_phone2Tag);
        EditText et_picVerification = (EditText) view.findViewById(R.id.et_picVerification);
        EditText et_verification = (EditText) view.findViewById(R.id.et_verification);
        tv_verification = (TextView) view.findViewById(R.id.tv_verification);
        ValidationCode v_vaCode = (ValidationCode) view.findViewById(R.id.v_vaCode);
        LinearLayout lr_startTime = (LinearLayout) view.findViewById(R.id.lr_startTime);
        TextView tv_startTime = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tv_clean = (TextView) view.findViewById(R.id.tv_clean);
        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        // Every phone row, tag, the time row and the title start hidden; the mobile request below
        // decides which rows appear.
        rl_phone1.setVisibility(View.GONE);
        rl_phone2.setVisibility(View.GONE);
        tv_phone1.setVisibility(View.GONE);
        tv_phone2.setVisibility(View.GONE);
        tv_phone1Tag.setVisibility(View.GONE);
        tv_phone2Tag.setVisibility(View.GONE);
        lr_startTime.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        // When both numbers come back, two rows are shown. When only one is non-empty, only row 1
        // appears, holding whichever number exists. When both are empty, including after a request
        // failure, no row is shown.
        getCommonActionGetSystemMobile(new UpdateMenuUpdateFragment.IGetSystemMobileSucess() {
            @Override
            public void sucess(String dcsMobile, String rentMobile) {
                if (!StringUtil.isEmpty(dcsMobile) && !StringUtil.isEmpty(rentMobile)) {
                    rl_phone1.setVisibility(View.VISIBLE);
                    rl_phone2.setVisibility(View.VISIBLE);
                    tv_phone1.setVisibility(View.VISIBLE);
                    tv_phone2.setVisibility(View.VISIBLE);
                    tv_phone1Tag.setVisibility(View.VISIBLE);
                    tv_phone2Tag.setVisibility(View.VISIBLE);
                    tv_phone1.setText(dcsMobile);
                    tv_phone2.setText(rentMobile);
                } else if (!(StringUtil.isEmpty(dcsMobile) && StringUtil.isEmpty(rentMobile))) {
                    rl_phone1.setVisibility(View.VISIBLE);
                    tv_phone1.setVisibility(View.VISIBLE);
                    tv_phone1Tag.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(dcsMobile))
                        tv_phone1.setText(dcsMobile);
                    if (!StringUtil.isEmpty(rentMobile))
                        tv_phone1.setText(rentMobile);
                }
            }

            @Override
            public void getTime(String time) {

            }
        });

        // Each row acts like a radio button that can also be cleared: tapping a checked row
        // unchecks it, and tapping an unchecked row checks it and unchecks the other row.
        rl_phone1.setOnClickListener(view1 -> {
            if (ck_phone1.isChecked()) {
                ck_phone1.setChecked(false);
            } else {
                ck_phone1.setChecked(true);
                ck_phone2.setChecked(false);
            }
        });
        rl_phone2.setOnClickListener(view12 -> {
            if (ck_phone2.isChecked()) {
                ck_phone2.setChecked(false);
            } else {
                ck_phone2.setChecked(true);
                ck_phone1.setChecked(false);
            }
        });
        // The phone section's visibility is the stage flag. In stage one, the SMS code, picture
        // code and picture-code match are checked in that order. The number is taken from row 1 if
        // it is checked and from row 2 otherwise.
        tv_ok.setOnClickListener(v -> {
            if (lrPhoneAll.getVisibility() == View.VISIBLE) {
                if (StringUtil.isEmpty(et_verification.getText().toString())) {
                    showToast("手机验证码不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(et_picVerification.getText().toString())) {
                    showToast("图片验证码不能为空！");
                    return;
                }
                if (!v_vaCode.isEquals(et_picVerification.getText().toString())) {
                    showToast("图片验证码错误！");
                    return;
                }
                String phoneStr;
                if (ck_phone1.isChecked()) {
                    phoneStr = tv_phone1.getText().toString();
                } else {
                    phoneStr = tv_phone2.getText().toString();
                }
                checkMobileVerifyCode(phoneStr, et_verification.getText().toString(), new UpdateMenuUpdateFragment.IGetSystemMobileSucess() {
                    @Override
                    public void sucess(String dcsMobile, String rentMobile) {
                        // Only after the server accepts the code does the dialog switch stages,
                        // and then it loads the saved start time into the date field.
                        lr_startTime.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                        lrPhoneAll.setVisibility(View.GONE);
                        getTaskActionGetWmsUserParametersByIds(new UpdateMenuUpdateFragment.IGetSystemMobileSucess() {
                            @Override
                            public void sucess(String dcsMobile, String rentMobile) {

                            }

                            @Override
                            public void getTime(String time) {
                                tv_startTime.setText(time);
                            }
                        });
                    }

                    @Override
                    public void getTime(String time) {

                    }
                });
            } else {
                // In stage two the dialog closes first, then the current date text is saved; it
                // may be empty if the user cleared it.
                if (myDialog.isShowing() && !isFinishing()) {
                    myDialog.dismiss();
                }
                getUserParameterActionEditUserParameter(tv_startTime.getText().toString());
            }
        });

        tv_cancle.setOnClickListener(v -> {
            if (myDialog.isShowing() && !isFinishing()) {
                myDialog.dismiss();
            }
        });

        // Needs a checked row with a number that IsValidMobileNo accepts. The countdown starts
        // before the send request, so the button stays locked for 60 seconds even if sending
        // fails.
        tv_verification.setOnClickListener(v -> {
            String phoneStr = "";
            if (ck_phone1.isChecked()) {
                phoneStr = tv_phone1.getText().toString();
            } else if (ck_phone2.isChecked()) {
                phoneStr = tv_phone2.getText().toString();
            }
            if (StringUtil.isEmpty(phoneStr)) {
                showToast("手机号码不能为空");
                return;
            }
            if (!StringUtil.IsValidMobileNo(phoneStr)) {
                showToast("请输入正确的手机号码");
                return;
            }
            if (mTimeCount == null)
                mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
            sendMobileVerifyCode(phoneStr);
        });

        tv_startTime.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH);
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date. The chosen date is written into the start-time
            // field, and the window behind it is dimmed to 0.4 alpha until the picker is
            // dismissed.
            DataPickerPopWindow popWindow = new DataPickerPopWindow(mActivity, mYear, mMonth, mDay, 1900, "选择日期");
            popWindow.setOnBirthdayListener(date -> tv_startTime.setText(date));
            popWindow.backgroundAlpha(mActivity, 0.4f);
            popWindow.setOnDismissListener(() -> popWindow.backgroundAlpha(mActivity, 1f));
            popWindow.showAtLocation(tv_startTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        // Clearing only empties the field; the empty value is saved only when OK is pressed in
        // stage two.
        tv_clean.setOnClickListener(v -> tv_startTime.setText(""));
    }

    //获取手机号码
    private void getCommonActionGetSystemMobile(final UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Uses the ERP address from Constant instead of the fixed service address used by most
        // other requests here.
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetSystemMobile", mUser.rentid);
        new ApiCaller2(new GetCommonActionGetSystemMobile(mActivity, iGetSystemMobileSucess)).entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    /**
     * A failure reports two empty numbers so the dialog can decide its rows. A success body that
     * does not parse calls back nothing, which leaves every phone row hidden.
     */
    private class GetCommonActionGetSystemMobile extends DefaultHttpCallback {
        UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess;

        public GetCommonActionGetSystemMobile(Context context, UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        @Override
        public void onResponseSuccess(String responseInfo) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
            if (returnValue != null) {
                //dcs维护人员手机号码
                String dcsMobile = returnValue.getDataFieldValue("dcsMobile");
                //租户管理员手机号码
                String rentMobile = returnValue.getDataFieldValue("rentMobile");
                if (iGetSystemMobileSucess != null) {
                    iGetSystemMobileSucess.sucess(dcsMobile, rentMobile);
                }
            }
        }

        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            if (iGetSystemMobileSucess != null)
                iGetSystemMobileSucess.sucess("", "");
        }
    }

    //发送验证码（手机验证码功能）
    private void sendMobileVerifyCode(String phone) {
        // Sends only the phone number and no rent id; the response goes to the default handler and
        // is not checked here.
        Paramats mData = new Paramats("SendMobileVerifyCode");
        mData.setParameter("Phone", phone);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String content) {
                super.onResponseSuccess(content);
            }
        }).entrace("https://dc.service.example/appservice.asmx/", mData, mActivity, false);
    }

    //保存挂号时间
    private void getUserParameterActionEditUserParameter(String parameterValue) {
        // Stores the date under the OrderStartTime parameter id at the ERP address, and shows the
        // server's Message when the body parses.
        Paramats mData = new Paramats("UserParameterAction.EditUserParameter");
        mData.setParameter("ParameterId", "OrderStartTime");
        mData.setParameter("parameterValue", parameterValue);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String content) {
                super.onResponseSuccess(content);
                ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
                if (returnValue != null) {
                    showToast(returnValue.Message);
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), mData, mActivity, false);
    }

    //校验验证码
    private void checkMobileVerifyCode(String phone, String verifyCode, UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Sends the code and phone with limitMinutes set to 2 to the verification action.
        showLoadDialog();
        Paramats mData = new Paramats("CheckMobileVerifyCode");
        mData.setParameter("Code", verifyCode);
        mData.setParameter("Phone", phone);
        mData.setParameter("limitMinutes", 2);
        new ApiCaller2(new CheckMobileVerifyCodeListener(this, iGetSystemMobileSucess)).entrace("https://dc.service.example/appservice.asmx/", mData, this, false);
    }

    /**
     * Success moves the business dialog to its second stage through sucess with empty strings;
     * failure shows the error tip and the dialog stays on stage one.
     */
    private class CheckMobileVerifyCodeListener extends DefaultHttpCallback {
        UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess;

        public CheckMobileVerifyCodeListener(Context context, UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        @Override
        public void onResponseSuccess(String responseInfo) {
            dismissLoadDialog();
            Intent intent = new Intent(BasicSettingsActivity.this, ResetPassActivity.class);
            if (iGetSystemMobileSucess != null) {
                iGetSystemMobileSucess.sucess("", "");
            }
        }

        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(content);
        }
    }

    //获取指定用户参数
    protected void getTaskActionGetWmsUserParametersByIds(final UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Asks the ERP server for the OrderStartTime user parameter.
        showLoadDialog();
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        paramats.setParameter("parameters", "OrderStartTime");
        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(this, iGetSystemMobileSucess)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Reports the found value through getTime. A body that does not parse, or a request failure,
     * reports an empty string instead, so the start-time field is set to empty.
     */
    private class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess;

        public GetTaskActionGetWmsUserParametersByIds(Context context, UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        @Override
        public void onResponseSuccess(String responseInfo) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseInfo, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("dt");
                for (int i = 0; listMap != null && i < listMap.size(); i++) {
                    String id = listMap.get(0).get("id") != null ? listMap.get(0).get("id").toString() : "";
                    if (StringUtil.isSame(id, "OrderStartTime")) {
                        if (iGetSystemMobileSucess != null) {
                            String time = listMap.get(0).get("value") != null ? listMap.get(0).get("value").toString() : "";
                            iGetSystemMobileSucess.getTime(time);
                        }
                    }
                }
            } else {
                if (iGetSystemMobileSucess != null) {
                    iGetSystemMobileSucess.getTime("");
                }
            }

        }

        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            if (iGetSystemMobileSucess != null)
                iGetSystemMobileSucess.getTime("");
        }
    }

    /**
     * Logs the exit event to both analytics services, then clears the saved user, the
     * isStartOrStopMid preference and the cached user info. It closes the app's open activities
     * and starts the login screen before finishing this one.
     */
    public void exit() {
        // 添加登出友盟统计
        MobclickAgent.onEvent(mActivity, "sideslip_exit_sys", UmengparameterUtils.setParameter());
        StatService.onEvent(mActivity, "sideslip_exit_sys", "sideslip_exit_sys", 1, UmengparameterUtils.setParameter());
        DataUtil.clearCurrentUser(mActivity);
        SharedPreferencesHelper helper = new SharedPreferencesHelper(mActivity);
        helper.putString("isStartOrStopMid", null);
        MySPUtils.clearUserInfo();
        AppContext.getInstance().exitMriverApp();
        AppContext.getInstance().clearActivity();
        Intent intent = new Intent(mActivity, QPYLoginActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Cancels the countdown so ticks stop writing to the dialog's button after the screen is gone,
     * and closes the share action and drops the icon it used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        if (mShareAction != null) {
            mShareAction.close();
            mShareAction = null;
            if (mUMImage != null) {
                mUMImage = null;
            }
        }
    }

    //倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Counts down for millisInFuture in steps of countDownInterval; this screen always uses 60
         * seconds in 1-second steps.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * When the countdown ends, the code button is clickable again, with its original text,
         * background and white text.
         */
        @Override
        public void onFinish() {
            //计时结束
            tv_verification.setBackgroundResource(R.drawable.textround_lan_a1);
            tv_verification.setText("获取验证码");
            tv_verification.setClickable(true);
            tv_verification.setTextColor(getResources().getColor(com.mj_library.R.color.white));
        }

        /**
         * Locks the button on every tick and shows the whole seconds left. Integer division rounds
         * down, so 59,999 ms left shows 59 followed by the resend text.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_verification.setClickable(false);
            tv_verification.setBackgroundResource(R.drawable.zong_back_corners_boder);
            tv_verification.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_verification.setTextColor(getResources().getColor(R.color.color_danBlack));
        }
    }
}
