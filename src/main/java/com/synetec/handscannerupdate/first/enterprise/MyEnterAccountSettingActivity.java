/*
 * Shows and saves one followed company's settings: pinning its chat, muting it, and two
 * server-side flags, plus follow/unfollow and home-screen shortcuts. onCreate reads the company
 * bean passed by openActivity, starts the settings request and wires the listeners. The pin and
 * mute switches go straight to the IM conversation provider, and only when the company has an IM
 * account. The other two switches only mark the page as edited. On leaving, an edited page asks
 * whether to save, and every exit path returns the "enter_account_info_is_refresh" extra to the
 * caller.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.bean.common.ShortcutModel;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterAccountConfigInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业号设置界面
 */
public class MyEnterAccountSettingActivity extends BaseActivity {


    @BindView(R.id.llNotFollowLayout)
    LinearLayout llNotFollowLayout;
    @BindView(R.id.sbtnZhiding)
    SwitchButton sbtnZhiding;
    @BindView(R.id.sbtnXiaoxiMiandarao)
    SwitchButton sbtnXiaoxiMiandarao;
    @BindView(R.id.sbtnTianjiaGongzuotai)
    SwitchButton sbtnTianjiaGongzuotai;
    @BindView(R.id.sbtnTianjiaDaohang)
    SwitchButton sbtnTianjiaDaohang;
    @BindView(R.id.tvTianjiaZhuomian)
    TextView tvTianjiaZhuomian;
    @BindView(R.id.tvtuijianPengyou)
    TextView tvtuijianPengyou;

    /**
     * Company id sent as "xpartsid" to every server request; it stays null when the intent carries
     * no "enterprise_info" bean, for example when the activity is opened from one of its own
     * shortcuts.
     */
    private String companyXpartsid;
    private String imAccountId;
    /**
     * Follow state: 0 means not followed, and llNotFollowLayout is shown only then; 1 means
     * followed. toCommitFollowEvent flips it after a successful response.
     */
    private int isFollow;
    /**
     * First row of the settings response, holding istop, isignore, istab and iswork as 1 or other
     * values.
     */
    private QpyEnterAccountConfigInfoBean configInfoBean;

    /**
     * Holds at most the one IM account id added in onCreate; the pin and mute calls need it
     * non-empty.
     */
    private List<String> userIdList = new ArrayList<>();
    /**
     * Set by any switch change that should be saved; onBackEvent uses it to decide whether to ask
     * about saving.
     */
    private boolean isEditedConfigInfo = false;
    private QpyCompanyInfoBean companyInfoBean;
    /**
     * Becomes true only after a follow or unfollow request returns a parsed result, and is sent
     * back in the result intent so the caller knows to reload.
     */
    private boolean backIsRefreshData = false;
    ConversationProvider conversationProvider;

    public static void openActivity(Activity currentActivity, QpyCompanyInfoBean qpyCompanyInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("enterprise_info", qpyCompanyInfoBean);
        // The bean travels under the key "enterprise_info", the same key onCreate reads, and the
        // screen is started for a result with request code 263.
        MyAppUtils.startActivityIntentWithDataForResult(currentActivity, MyEnterAccountSettingActivity.class, intent, 263);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isClickScreenHideBottomNav, boolean navigationBarWithKitKat, View currentBottomNavView) {
        // The arguments are ignored and the base class always gets true, true and null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_account_setting);
        ButterKnife.bind(this);
        // The title-bar back button and the system back key both go through onBackEvent, so both
        // paths share the save prompt and result intent.
        MyTitleBarUtils.setTitleBarAndAllBtnClickListener(mActivity, getString(R.string.settings), null, v -> {
            onBackEvent();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, null);

        conversationProvider = new ConversationProvider();

        if (getIntent() != null) {
            companyInfoBean = (QpyCompanyInfoBean) getIntent().getSerializableExtra("enterprise_info");
            if (companyInfoBean != null) {
                companyXpartsid = companyInfoBean.getCompanyid();
                imAccountId = companyInfoBean.getImaccount();
                isFollow = companyInfoBean.getIsfollow();
                // Example: isfollow 0 shows the follow row, and 1 hides it.
                MyViewHelper.setVisibilityByStatus(llNotFollowLayout, isFollow == 0);
                // A blank IM account leaves userIdList empty, and initViewListener then installs
                // no pin or mute listeners.
                if (StringUtils.isNotBlank(imAccountId)) {
                    userIdList.add(imAccountId);
                }
            }
        }
        initData();
        initViewListener();

        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip shortcut setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            initShortcuts();
        }

    }


    /**
     * 请求配置信息
     */
    private void initData() {
        DialogUtil.showLoadingDialog(mActivity, true);
        // Loads the saved settings for this company and the current user's company, with the
        // dialog shown until success or failure.
        Paramats paramats = new Paramats("CompanyAction.GetFollowCompanySetting", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    // Only the first row of table "dt" is used; an empty or missing table leaves
                    // all four switches as they are.
                    List<QpyEnterAccountConfigInfoBean> persons = returnValue.getPersons("dt", QpyEnterAccountConfigInfoBean.class);
                    if (persons != null && persons.size() > 0) {
                        configInfoBean = persons.get(0);
                        if (configInfoBean != null) {
                            // A flag of exactly 1 checks its switch, and any other value unchecks
                            // it.
                            sbtnZhiding.setChecked(configInfoBean.getIstop() == 1, false);
                            sbtnXiaoxiMiandarao.setChecked(configInfoBean.getIsignore() == 1, false);
                            sbtnTianjiaGongzuotai.setChecked(configInfoBean.getIstab() == 1, false);
                            sbtnTianjiaDaohang.setChecked(configInfoBean.getIswork() == 1, false);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String responseMsg) {
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://app.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);

    }

    /**
     * View 点击事件
     */
    private void initViewListener() {
        // Tapping the follow row sends the current isFollow, so the same handler follows or
        // unfollows depending on state.
        llNotFollowLayout.setOnClickListener(view -> {
            toCommitFollowEvent(isFollow, companyXpartsid);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (StringUtils.isNotBlank(imAccountId)) {
            // IM conversation ids are the account prefixed with "c2c_"; account "abc" becomes
            // "c2c_abc". The pin and mute switches set from this can overwrite the values set from
            // the server settings, depending on which reply comes last.
            conversationProvider.getConversationInfo("c2c_" + imAccountId, new IUIKitCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation data) {
                    if (data != null) {
                        boolean isTop = data.isPinned();
                        boolean isNotReceiveNews = true;
                        // A receive option of 0 means messages are received normally; any other
                        // value shows mute as on.
                        if (data.getRecvOpt() == 0) {
                            isNotReceiveNews = false;
                        }
                        sbtnZhiding.setChecked(isTop, false);
                        sbtnXiaoxiMiandarao.setChecked(isNotReceiveNews, false);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("查询会话信息失败，errCode：" + errCode + "  |errMsg: " + errMsg);
                }
            });


            // Pin and mute are applied to the IM conversation at once, and the page is marked
            // edited only when that call succeeds.
            sbtnZhiding.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setConversationTop(isChecked, userIdList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });

            sbtnXiaoxiMiandarao.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setC2CReceiveMessageOpt(isChecked, userIdList);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });

        }
        // These two switches change nothing right away; their state is read and sent only by
        // commitData.
        sbtnTianjiaGongzuotai.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEditedConfigInfo = true;
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        sbtnTianjiaDaohang.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEditedConfigInfo = true;
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // A loading dialog covers an 800 ms delay, after which the shortcut is added and the
        // dialog dismissed.
        tvTianjiaZhuomian.setOnClickListener(v -> {
            DialogUtil.showLoadingDialog(mActivity, true);
            tvTianjiaZhuomian.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dddToDesktop();
                    DialogUtil.cancleLoadingDialog();
                }
            }, 800);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvtuijianPengyou.setOnClickListener(v -> {
            recommendToFriends();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 设置会话置顶
     */
    private void setConversationTop(boolean isChecked, List<String> userIdList) {
        // The conversation id is built from the first list entry only.
        if (conversationProvider != null && userIdList.size() > 0) {
            conversationProvider.setConversationTop("c2c_" + userIdList.get(0), isChecked, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    MyLogUtils.d("设置聊天置顶，状态：" + isChecked);
                    isEditedConfigInfo = true;
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toastBottomView("设置置顶失败：" + errMsg);
                    MyLogUtils.e("module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    // On failure the switch is put back to its previous state so it matches the
                    // conversation.
                    sbtnZhiding.setChecked(!isChecked, false);
                }
            });
        } else {
            toastBottomView("未获取到个人信息，请稍后重试！");
        }
    }


    /**
     * 设置会话消息免打扰
     */
    private void setC2CReceiveMessageOpt(boolean isChecked, List<String> userIdList) {
        if (conversationProvider != null && userIdList.size() > 0) {
            // The whole list goes to the provider, and the flag sets or clears mute for the
            // account in it.
            conversationProvider.setC2CReceiveMessageOpt(userIdList, isChecked, new IUIKitCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    MyLogUtils.d("消息免打扰 状态：" + isChecked);
                    isEditedConfigInfo = true;
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toastBottomView("设置失败：" + errMsg);
                    MyLogUtils.e("module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    // Reverts the mute switch after a failed call.
                    sbtnXiaoxiMiandarao.setChecked(!isChecked, false);
                }
            });
        } else {
            toastBottomView("未获取到个人信息，请稍后重试！");
        }
    }


    /**
     * The isFollow parameter shadows the field; the callback reads the parameter, so the new state
     * is computed from the value at click time.
     */
    private void toCommitFollowEvent(int isFollow, String companyXpartsid) {
        // Example: isFollow 0 sends flag 1 (follow), and isFollow 1 sends flag -1 (unfollow).
        int flag = 1;
        if (isFollow == 1) {//取消关注
            flag = -1;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.AddCompanyFollow", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("flag", flag);
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    backIsRefreshData = true;
                    // Falls back to a fixed success text when the server sends no message.
                    MyToastUtils.toastBottomView(AppContext.getContext(), returnValue.Message == null ? "操作成功" : returnValue.Message);
                    // Flips the field from the captured old value: 1 becomes 0 and the follow row
                    // shows again; 0 becomes 1 and it hides.
                    if (isFollow == 1) {//取消关注
                        MyEnterAccountSettingActivity.this.isFollow = 0;
                    } else {
                        MyEnterAccountSettingActivity.this.isFollow = 1;
                    }
                    MyViewHelper.setVisibilityByStatus(llNotFollowLayout, MyEnterAccountSettingActivity.this.isFollow == 0);
                }
                // These two refresh events are posted after every success response, even when it
                // could not be parsed.
                MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                MyEventBusUtils.post(new OnRefreshDataEvent(1));
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace("https://app.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);


    }

    private void recommendToFriends() {

    }


    // 添加到桌面
    final void dddToDesktop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            addShortcutSetting(Collections.singletonList(new ShortcutModel("CODE_SHORTCUT_SETTING_1", "企业号", R.drawable.ic_logo_bg_white, true)));
        }
    }


    private void initShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
        // Sets the launcher shortcut only when the app has no dynamic shortcuts yet.
        // setDynamicShortcuts replaces the whole set, so the check keeps it from wiping shortcuts
        // added earlier.
        if (shortcuts.isEmpty()) {
            List<ShortcutInfo> list = new ArrayList<>();
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "CODE_SHORTCUT_SETTING")
                    .setShortLabel(getString(com.mj.sdk.R.string.app_name))
                    .setLongLabel(getString(com.mj.sdk.R.string.app_name))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_logo_bg_white))
                    .setIntents(new Intent[]{new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, MyEnterAccountSettingActivity.class)})
                    .build();
            list.add(shortcut);
            shortcutManager.setDynamicShortcuts(list);
        }
    }

    /**
     * 添加快捷启动
     */
    private void addShortcutSetting(List<ShortcutModel> shortcutModelList) {
        ShortcutManager shortcutManager = (ShortcutManager)this.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager == null) {
            return;
        }
        List<ShortcutInfo> shortcutInfoList = convertToShortcutInfoList(this, shortcutModelList);
        shortcutManager.addDynamicShortcuts(shortcutInfoList);
    }

    /**
     * Builds one ShortcutInfo per model, in list order, using its id, its title as both short and
     * long label, and its icon resource. Every shortcut opens this activity with ACTION_MAIN and
     * no extras. An empty list gives an empty result.
     */
    public static List<ShortcutInfo> convertToShortcutInfoList(Context context, List<ShortcutModel> shortcutModelList) {
        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        for (ShortcutModel shortcutModel: shortcutModelList) {
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutModel.getId())
                    .setShortLabel(shortcutModel.getTitle())
                    .setLongLabel(shortcutModel.getTitle())
                    .setIcon(Icon.createWithResource(context, shortcutModel.getIconRes()))
                    .setIntents(new Intent[]{new Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, MyEnterAccountSettingActivity.class)})
                    .build();
            shortcutInfoList.add(shortcutInfo);
        }
        return shortcutInfoList;
    }


    private void commitData() {
        // Each switch becomes 1 when checked and 0 otherwise, matching the flag format read in
        // initData.
        int isTop = sbtnZhiding.isChecked() ? 1 : 0;
        int isIgnore = sbtnXiaoxiMiandarao.isChecked() ? 1 : 0;
        int isVirtualContacts = sbtnTianjiaGongzuotai.isChecked() ? 1 : 0;
        int isWork = sbtnTianjiaDaohang.isChecked() ? 1 : 0;
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("CompanyAction.SaveFollowCompanySetting", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("istop", isTop);
        paramats.setParameter("isignore", isIgnore);
        paramats.setParameter("istab", isVirtualContacts);
        paramats.setParameter("iswork", isWork);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    showToastBottom(returnValue.Message);
                    // The page closes 300 ms after the toast, returning the refresh flag; a
                    // response that cannot be parsed leaves the page open.
                    sbtnZhiding.postDelayed(() -> {
                        Intent intent = new Intent();
                        intent.putExtra("enter_account_info_is_refresh", backIsRefreshData);
                        ComMethodHelper.onBackListener(mActivity, intent);
                    }, 300);
                }
            }

            @Override
            public void onResponseFailed(String responseMsg) {
                // A failed save dismisses the dialog and keeps the page open with the switches
                // unchanged.
                super.onResponseFailed(responseMsg);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://app.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);


    }

    private void onBackEvent() {
        if (isEditedConfigInfo) {
            MyDialogUtils.showCommonConfirmDialog(mActivity, "是否保存设置", "", "取消", "保存", false, (resultType, content) -> {
                // Only resultType 0 saves, and the page closes when the save succeeds; any other
                // result leaves without saving but still returns the refresh flag.
                if (resultType == 0) {
                    commitData();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("enter_account_info_is_refresh", backIsRefreshData);
                    ComMethodHelper.onBackListener(mActivity, intent);
                }
            });
        } else {
            // With nothing edited, the page closes at once and no request is sent.
            Intent intent = new Intent();
            intent.putExtra("enter_account_info_is_refresh", backIsRefreshData);
            ComMethodHelper.onBackListener(mActivity, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default so the back key goes through the save prompt instead of finishing
        // directly.
        onBackEvent();
    }
}
