/*
 * Lets the user choose which business-card details are shown. On open it loads the card
 * configuration from the server, copies each 0/1 flag into MySPUtils preferences, and sets the
 * seven switches from those stored values. A second request checks whether the marketing
 * mini-program is available; if it is not, that switch is disabled and forced off. Tapping save in
 * the title bar reads the switches back into dataBean and posts it as JSON. After a parsed reply
 * it stores the same flags locally and closes the page.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.CardConfigInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 名片管理设置页
 */
public class MyCardShowInfoSettingActivity extends BaseActivity {

    /**
     * Each switch maps to one CardConfigInfoBean field, with checked meaning 1 and unchecked 0.
     */
    @BindView(R.id.sbtnEnterpName)
    SwitchButton sbtnEnterpName;
    @BindView(R.id.sbtnPositionInfo)
    SwitchButton sbtnPositionInfo;
    @BindView(R.id.sbtnPhoneNum)
    SwitchButton sbtnPhoneNum;
    @BindView(R.id.sbtnEmail)
    SwitchButton sbtnEmail;
    @BindView(R.id.sbtnEnterpAddress)
    SwitchButton sbtnEnterpAddress;
    @BindView(R.id.sbtnIsEnableEnterpShow)
    SwitchButton sbtnIsEnableEnterpShow;
    @BindView(R.id.sbtnIsUseYXXCHSendCards)
    SwitchButton sbtnIsUseYXXCHSendCards;
    /**
     * Last configuration from the server; it stays null if loading failed, and then commitData
     * builds a fresh bean.
     */
    private CardConfigInfoBean dataBean;
    /**
     * Set from the isopen item of the mini-program check; 0 disables the send-by-mini-program
     * switch.
     */
    private int isopen=0;//是否显示,默认不显示
    @Override
    protected void isImmersionBarEnabled(boolean isTransparentBar, boolean isFullScreen, View barView) {
        // The arguments are ignored: the immersion bar is always requested transparent and full
        // screen, with no bar view.
        super.isImmersionBarEnabled(true, true, null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_show_info_setting);
        ButterKnife.bind(this);

        //设置标题栏
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.my_business_card_edit_show_setting), getString(com.mj_library.R.string.save),v -> {
            // Save button: submits the current switch states.
            commitData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initData();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Both callbacks close this loading dialog.
        DialogUtil.showLoadingDialog(mActivity,true);
        Paramats params = ApiRequestUtils.getCardConfigParams();
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String info) {
                DialogUtil.cancleLoadingDialog();
                try {
                    ReturnValue returnValue = GsonUtil.getPerson(info, ReturnValue.class);
                    if (returnValue != null) {
                        // The configuration sits under the dt key of the reply; if this yields
                        // null, the switches and preferences are left untouched.
                        dataBean = returnValue.getPerson("dt", CardConfigInfoBean.class);
                        if(dataBean!=null){
                            // Only a server value of 1 counts as shown, so 0 or any other int is
                            // stored as false.
                            MySPUtils.saveIsShowEnterpName(dataBean.getCompanyname()==1);
                            MySPUtils.saveIsShowPosition(dataBean.getPost()==1);
                            MySPUtils.saveIsShowPhoneNum(dataBean.getTel()==1);
                            MySPUtils.saveIsShowEmail(dataBean.getEmail()==1);
                            MySPUtils.saveIsShowEntAddress(dataBean.getAddress()==1);
                            MySPUtils.saveIsShowEntShow(dataBean.getIscompanyshow()==1);
                            MySPUtils.saveIsUseYXXcxSendCards(dataBean.getIssendbyminiprog()==1);
                            // The switches are set from the preferences just written, so the
                            // screen and the stored state match.
                            sbtnEnterpName.setChecked(MySPUtils.getIsShowEnterpName());
                            sbtnPositionInfo.setChecked(MySPUtils.getIsShowPosition());
                            sbtnPhoneNum.setChecked(MySPUtils.getIsShowPhoneNum());
                            sbtnEmail.setChecked(MySPUtils.getIsShowEmail());
                            sbtnEnterpAddress.setChecked(MySPUtils.getIsShowEntAddress());
                            sbtnIsEnableEnterpShow.setChecked(MySPUtils.getIsShowEntShow());
                            sbtnIsUseYXXCHSendCards.setChecked(MySPUtils.getIsUseYXXcxSendCards());
                        }
                    }
                } catch (Exception e) {
                    // A reply that fails to parse is logged, and the switches keep their layout
                    // defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(String info) {
               // On failure dataBean stays null and the switches keep their layout defaults.
               DialogUtil.cancleLoadingDialog();
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, AppContext.getInstance().getApplicationContext(),false);
        // Called right after entrace returns, not from its callback.
        getIsOpenMarketProdsData();//是否有营销名片小程序
    }
    private void getIsOpenMarketProdsData() {
        ComMethodHelper.getIsOpenMarketProdsData(info->{
            ReturnValue returnValue = GsonUtil.getPerson(info, ReturnValue.class);
            if (returnValue != null) {
                // Example: isopen 0 greys out the mini-program switch, unchecks it and stores
                // false; any other value leaves the switch as it was set.
                isopen = (int) returnValue.getReturnItemValue("isopen");
                if(isopen==0){
                    sbtnIsUseYXXCHSendCards.setEnabled(false);
                    sbtnIsUseYXXCHSendCards.setChecked(false);
                    MySPUtils.saveIsUseYXXcxSendCards(false);
                }
                // A blank openurl leaves any previously saved URL in place.
                String openurl=returnValue.getDataFieldValue("openurl");
                if(StringUtils.isNotBlank(openurl)){
                    MySPUtils.saveYXXcxUrl(openurl);
                }
            }
        });
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Each switch becomes 1 if checked, else 0; these locals are also captured for the delayed
        // preference save.
        int enterpName = sbtnEnterpName.isChecked() ? 1 : 0;
        int positionInfo = sbtnPositionInfo.isChecked() ? 1 : 0;
        int phoneNum = sbtnPhoneNum.isChecked() ? 1 : 0;
        int email = sbtnEmail.isChecked() ? 1 : 0;
        int enterpAddress = sbtnEnterpAddress.isChecked() ? 1 : 0;
        int isEnableEnterpShow = sbtnIsEnableEnterpShow.isChecked() ? 1 : 0;
        int isUseYXXCHSendCards = sbtnIsUseYXXCHSendCards.isChecked() ? 1 : 0;
        // Without a loaded configuration a new bean is sent, carrying the seven flags set below
        // plus its default values.
        if(dataBean==null) dataBean=new CardConfigInfoBean();
        dataBean.setCompanyname(enterpName);
        dataBean.setPost(positionInfo);
        dataBean.setTel(phoneNum);
        dataBean.setEmail(email);
        dataBean.setAddress(enterpAddress);
        dataBean.setIscompanyshow(isEnableEnterpShow);
        dataBean.setIssendbyminiprog(isUseYXXCHSendCards);

        DialogUtil.showLoadingDialog(mActivity, true);
        // The whole bean is serialized to JSON, so any other fields loaded from the server are
        // sent back unchanged.
        Paramats params = ApiRequestUtils.getSaveCardConfigParams(MyGsonUtils.objectToJson(dataBean));
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String info) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(info, ReturnValue.class);
                if (returnValue != null) {
                   // Any parsed reply is enough: its Message is shown and the local save follows.
                   showToast(returnValue.Message);
                    // After 500 ms the submitted flags, not the current switch states, are written
                    // to preferences and the page finishes; posting through the view runs this on
                    // its UI handler.
                    sbtnEnterpName.postDelayed(()-> {
                        MySPUtils.saveIsShowEnterpName(enterpName==1);
                        MySPUtils.saveIsShowPosition(positionInfo==1);
                        MySPUtils.saveIsShowPhoneNum(phoneNum==1);
                        MySPUtils.saveIsShowEmail(email==1);
                        MySPUtils.saveIsShowEntAddress(enterpAddress==1);
                        MySPUtils.saveIsShowEntShow(isEnableEnterpShow==1);
                        MySPUtils.saveIsUseYXXcxSendCards(isUseYXXCHSendCards==1);
                        finish();
                    },500L);
                }
            }

            @Override
            public void onResponseFailed(String info) {
                // On failure nothing is stored and the page stays open.
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, AppContext.getInstance().getApplicationContext(),false);
    }

}
