/*
 * Side menu fragment shown inside UpdateMainActivity that turns taps on account, help, sharing,
 * device and logout entries into screen launches, phone calls, dialogs and HTTP requests sent
 * through ApiCaller2. onCreateView inflates the menu, fills the header from the host's user and
 * the stored chain info, and routes every entry to the single onClick switch. Each network path
 * pairs a request method with a callback, either anonymous or an inner DefaultHttpCallback
 * subclass, that closes the loading dialog and shows the server's message. The business dialog is
 * a two-step flow: first verify an SMS code and a picture code, then load and save the
 * OrderStartTime parameter. Logout and a successful password change both end in exit(), which
 * clears the current user and returns to the login screen.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayAboutQpyActivity;
import com.synetec.handscanner.manage.ui.TenantInformationActivity;
import com.synetec.handscanner.manage.ui.ToggleLinkUpdateActivity;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.ResetPassActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KDXFDialogUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.ValidationCode;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.interface_modle.IDeviceSucess;
import com.synetec.handscannerupdate.mymodle.RecommendShareInfoBean;
import com.synetec.handscannerupdate.safe.SafeActivity;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class UpdateMenuUpdateFragment extends BaseFragment implements OnClickListener {

    /**
     * Root of the inflated menu layout, kept so the broadcast receiver can look up the renewal row
     * after creation.
     */
    View view;
    /**
     * Host activity, set only when the fragment is attached to an UpdateMainActivity; nearly every
     * handler below uses it as the context and as the source of version and update fields.
     */
    UpdateMainActivity updateMainActivity;
    /**
     * Share board built lazily on first use and reused for later shares; onDestroy closes it and
     * drops the reference.
     */
    private ShareAction mShareAction;
    /**
     * Thumbnail decoded once in initData and attached to every web-link share.
     */
    private UMImage mUMImage;
    /**
     * 服务经理
     */
    View lr_service_manager;
    /**
     * 自定义语音设置
     */
    LinearLayout lr_kdxuVoiceSet;
    /**
     * 业务办理
     */
    LinearLayout lr_business;

    /**
     * Device info entry, kept as a field because initView toggles its visibility by device model
     * before wiring its click.
     */
    LinearLayout lr_deviceInfo;
    /**
     * Chain info read from the app-wide store in initView; null when nothing is stored under
     * "chainInfo".
     */
    ChainInfo chainInfo;

    /**
     * 验证码倒计时
     */
    TimeCount mTimeCount;
    /**
     * Kept as a field rather than a local so TimeCount can update the button text and state on
     * every tick and on finish.
     */
    TextView tv_verification;

    /**
     * Keeps the host only when it is an UpdateMainActivity; for any other host updateMainActivity
     * stays null and initView skips filling the header.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof UpdateMainActivity) {
            updateMainActivity = (UpdateMainActivity) activity;
        }
    }

    /**
     * initView must run before initData and both run on every view creation, so the header and the
     * share thumbnail are rebuilt whenever the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_u_menu1, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Shows or hides the renewal area in response to the local broadcast registered in onResume.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null != intent) {
                String erpForbiddenInitiativeStr = intent.getStringExtra("erpForbiddenInitiative");

                // Only the exact value "1" hides the renewal row; a missing extra or any other
                // value shows it, and an intent whose view has no such row is ignored.
                if (null != erpForbiddenInitiativeStr && StringUtil.isSame(erpForbiddenInitiativeStr, "1")) {
                    if (view != null && view.findViewById(R.id.ly_xufei) != null) {
                        view.findViewById(R.id.ly_xufei).setVisibility(View.GONE);
                    }
                } else {
                    if (view != null && view.findViewById(R.id.ly_xufei) != null) {
                        view.findViewById(R.id.ly_xufei).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };


    /**
     * The receiver listens on lbm for the forbid-renewal action while the fragment is active;
     * onDestroy is where it is unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("jason.broadcast.erpForbiddenInitiative");
        lbm.registerReceiver(broadcastReceiver, filter);

    }


    /**
     * Releases what the fragment started: the receiver, the SMS countdown and the share board.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        // Cancelling stops onTick and onFinish from touching tv_verification after the fragment is
        // gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // The thumbnail is cleared only along with the share board, since it exists only to feed
        // shares.
        if (mShareAction != null) {
            mShareAction.close();
            mShareAction = null;
            if (mUMImage != null) {
                mUMImage = null;
            }
        }
    }

    /**
     * Binds header texts and menu rows, sets all rows to report to onClick, and shows or hides
     * entries depending on device, user flags and API level.
     */
    private void initView(View view) {
        TextView tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
        TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        TextView tv_version = (TextView) view.findViewById(com.lakala.unionpay.R.id.tv_version);
        TextView tv_service_manage = (TextView) view.findViewById(R.id.tv_service_manage);
        TextView tv_service_manager_name = (TextView) view.findViewById(R.id.tv_service_manager_name);
        lr_deviceInfo = (LinearLayout) view.findViewById(R.id.lr_deviceInfo);

        // The device info entry appears only when the model string contains "NLS"; on every other
        // device the row is hidden and unreachable.
        if (StringUtil.isContain(Build.MODEL, "NLS")) {
            //获得设备型号信息弹窗
            lr_deviceInfo.setVisibility(View.VISIBLE);
        } else {
            lr_deviceInfo.setVisibility(View.GONE);
        }

        view.findViewById(R.id.img_disMenu).setOnClickListener(this);//隐藏菜单
        view.findViewById(R.id.lr_menu_safe).setOnClickListener(this);//安全
        view.findViewById(R.id.lr_xufei).setOnClickListener(this);//续费
        view.findViewById(R.id.lr_about_qpyun).setOnClickListener(this);//关于企跑云
        view.findViewById(R.id.lr_tuijian_qpyun).setOnClickListener(this);//推荐企跑云
        view.findViewById(R.id.lr_hot_line).setOnClickListener(this);//服务热线
        view.findViewById(R.id.lr_workOrder).setOnClickListener(this);//工单
        view.findViewById(R.id.lr_version).setOnClickListener(this);//版本信息
        view.findViewById(R.id.lr_switch_chain).setOnClickListener(this);//切换连号
        view.findViewById(R.id.lr_switch_compy).setOnClickListener(this);//切换分店
        view.findViewById(R.id.lr_exit).setOnClickListener(this);//退出登入
        view.findViewById(R.id.lr_tag).setOnClickListener(this);//设备标识符
        view.findViewById(R.id.lr_editPass).setOnClickListener(this);//修改密码
        lr_kdxuVoiceSet = (LinearLayout) view.findViewById(R.id.lr_kdxuVoiceSet);
        lr_business = (LinearLayout) view.findViewById(R.id.lr_business);//业务办理

        // Business handling is offered only when the user's issystem flag equals "1"; any other
        // value, including empty, hides the row.
        if (StringUtil.isSame(mUser.issystem, "1")) {
            lr_business.setVisibility(View.VISIBLE);

        } else {
            lr_business.setVisibility(View.GONE);

        }
        lr_kdxuVoiceSet.setOnClickListener(this);//自定义语音设置
        lr_business.setOnClickListener(this);//业务办理

        // Custom voice settings need API level 21 or higher; older devices never see the entry.
        if (Build.VERSION.SDK_INT >= 21) {
            lr_kdxuVoiceSet.setVisibility(View.VISIBLE);
        } else {
            lr_kdxuVoiceSet.setVisibility(View.GONE);
        }
        lr_deviceInfo.setOnClickListener(this);//获取设备信息
        lr_service_manager = view.findViewById(R.id.lr_service_manager);//服务经理
        lr_service_manager.setOnClickListener(this);


        // Header fields are filled only with an UpdateMainActivity host, because the user object
        // is read from that activity.
        if (updateMainActivity != null) {
            User user = updateMainActivity.mUser;

            // The stored object must be non-null and have a non-empty string form before it is
            // cast to ChainInfo and its company name shown.
            Object obj = AppContext.getInstance().get("chainInfo");
            if (null != obj && !StringUtil.isEmpty(obj.toString())) {
                chainInfo = (ChainInfo) obj;
                tv_company_name.setText(chainInfo.companyname);
            }
            tv_account.setText(user.code);
            tv_name.setText(user.username);
            tv_tel.setText(user.mobile);
            tv_version.setText(CommonUtil.getVersionName(updateMainActivity));
            // This write comes after the chain-info one above, so when both exist the tenant's
            // rentname is the text that stays visible.
            tv_company_name.setText(user.rentname);
            tv_service_manage.setText(StringUtil.parseEmpty(user.servicesname));
            tv_service_manager_name.setText(StringUtil.parseEmpty(user.servicename) + " " + StringUtil.parseEmpty(user.servicetel));

            // Without a services name the whole service manager row is hidden, so its call action
            // cannot be triggered.
            if (StringUtil.isEmpty(user.servicesname)) {
                lr_service_manager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decodes the app icon into a UMImage once; setUMWebShare reuses this same image as the
     * thumbnail for every web share.
     */
    private void initData() {
        mUMImage = new UMImage(updateMainActivity, BitmapFactory.decodeResource(getResources(), R.mipmap.qpy));
    }


    /**
     * Single dispatcher for all menu rows; each case either starts a screen, opens a dialog, or
     * fires a request whose callback finishes the action.
     */
    @Override
    public void onClick(View v) {
        // One-element array used as a counter that the anonymous permission listeners can change;
        // a new array is made per click, so the first onHasPermission in that click acts and later
        // calls are ignored.
        int[] sucessT = {0};


        switch (v.getId()) {
            case R.id.lr_menu_safe://安全
                // Opens the safety screen only after the server grants the browse right on the
                // safety module; a refusal shows the server's message, or a generic server error
                // when the reply can't be parsed.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser,
                        getResources().getString(R.string.anquanmodule_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(updateMainActivity, SafeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {

                                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);

                                if (returnValue != null) {

                                    ToastUtil.showToast(getActivity(), returnValue.Message);
                                } else {
                                    ToastUtil.showToast(getActivity(), getString(R.string.server_error));

                                }
                            }
                        });


                break;
            case R.id.lr_xufei://续费

                companyActionAllowInitiativeRenew();

                break;
            case R.id.lr_about_qpyun://关于企跑云
                Intent aboutIntent = new Intent(updateMainActivity, PayAboutQpyActivity.class);
                startActivity(aboutIntent);

                break;

            case R.id.lr_tuijian_qpyun:
                getRecommendShareInfo();
                break;

            case R.id.lr_hot_line://服务热线
                // The call starts only once permission to place calls is held; the counter guard
                // ensures one call and one pair of analytics events per tap.
                PermissionManger.checkPermission(updateMainActivity, "-999", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String result) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            MobclickAgent.onEvent(updateMainActivity, "sideslip_client_tel", UmengparameterUtils.setParameter());
                            StatService.onEvent(updateMainActivity, "sideslip_client_tel", "sideslip_client_tel", 1,UmengparameterUtils.setParameter());
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:+86-00000000000"));
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.lr_workOrder://工单
                getSystemActionGetKfWorkOrderUrl(2);
                break;
            case R.id.lr_version://版本信息
                // Shows a blocking progress dialog while the host fetches app info; both callbacks
                // dismiss it before doing anything else.
                final Dialog dialog = DialogUtil.createLoadingDialog(updateMainActivity, "正在检查版本");
                dialog.show();
                updateMainActivity.checkAppInfo(new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        dialog.dismiss();
                        // The server's version string is parsed to a number and compared with the
                        // local version code, e.g. server "106" against local 105 opens the update
                        // dialog, while "105" only shows the already-latest toast.
                        if (StringUtil.parseDouble(updateMainActivity.appVersionStr) <= CommonUtil.getVersionCode(updateMainActivity)) {
                            ToastUtil.showToast(updateMainActivity, "当前已是最新版");
                        } else {
                            // The static download flag prevents a second update dialog and service
                            // while an APK download is already running.
                            if (!UpdateInfoService.isDownLoadApp) {
                                updateMainActivity.mUpdateInfoService = new UpdateInfoService(updateMainActivity, "qpyun.apk", false);
                                updateMainActivity.mUpdateInfoService.showUpdateDialog(updateMainActivity.appUpdateInfoStr, updateMainActivity.appDownUrlStr, (int) StringUtil.parseDouble(updateMainActivity.appIsForced), updateMainActivity.appVersionStr, updateMainActivity.appVersionName,1);
                            }
                        }
                    }

                    @Override
                    public void failue() {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.lr_switch_chain://切换连锁
                MobclickAgent.onEvent(updateMainActivity, "sideslip_cut_chain", UmengparameterUtils.setParameter());
                StatService.onEvent(updateMainActivity, "sideslip_cut_chain", "sideslip_cut_chain", 1,UmengparameterUtils.setParameter());
                // The same toggle screen serves two purposes, chosen by the "tag" extra: 1 here
                // for chain switching and 2 below for branch switching.
                Intent intent = new Intent(updateMainActivity, ToggleLinkUpdateActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
                break;
            case R.id.lr_exit://退出
                // exit() runs right after the logoff request is sent, so the user reaches the
                // login screen without waiting for the reply; the request callbacks also call
                // exit().
                userActionLogOff();
                exit();
                break;
            case R.id.lr_tag://设备标识符
                // The device identifier is read only once both phone-state and storage permissions
                // are granted, and the result is shown in a dialog with a QR code.
                PermissionManger.checkPermission(updateMainActivity, "", new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String result) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            CommonUtil.getDeviceIDMD5(updateMainActivity, new IDeviceSucess() {
                                @Override
                                public void sucess(String deviceIDMD5) {
                                    //获取设备标识符
                                    showDeviceIDMD5Dialog(deviceIDMD5);
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.lr_switch_compy://切换分店
                Intent intent1 = new Intent(updateMainActivity, ToggleLinkUpdateActivity.class);
                intent1.putExtra("tag", 2);
                startActivity(intent1);
                break;
            case R.id.lr_kdxuVoiceSet://自定义语音设置
                KDXFDialogUtils.getInstence().kdxfDialog(getActivity(), "https://downloads.example/app/kdxu3.0/kdxu3.0_1.apk", true);
                break;
            case R.id.lr_business://业务办理
                showBusinessDialog();
                break;
            case R.id.lr_service_manager://服务经理
                PermissionManger.checkPermission(updateMainActivity, "-999", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String result) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            MobclickAgent.onEvent(updateMainActivity, "sideslip_service_tel", UmengparameterUtils.setParameter());
                            StatService.onEvent(updateMainActivity, "sideslip_service_tel", "sideslip_service_tel", 1,UmengparameterUtils.setParameter());
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + StringUtil.parseEmpty(mUser.servicetel)));
                            startActivity(intent);
                        }

                    }
                });


                break;

            case R.id.lr_deviceInfo://获取 设备信息
                showDeviceInfoDialog();
                break;
            case R.id.lr_editPass://修改密码
                showEditPassDialog();
                break;

            default:
                break;
        }
        // Runs after every case, including unmatched ids, so each tap on a menu row is reported
        // once to click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Reports the share outcome with a toast naming the platform; onStart does nothing, so no
     * progress is shown while the share runs.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(updateMainActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(updateMainActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(updateMainActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 获取分享信息
     */
    private void getRecommendShareInfo() {
        // Asks the platform config for the RecommendUrl item and feeds the parsed share info to
        // shareDialog; nothing is shown when the request itself succeeds but carries no
        // PlatformItems.
        Paramats paramats = new Paramats("PlatformConfigAction.GetSystemPlatform", mUser.rentid);
        paramats.setParameter("key", "RecommendUrl");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String responseData) {
                ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
                if (returnValue != null) {
                    // PlatformItems is mapped straight onto RecommendShareInfoBean, so a null
                    // result means the field was missing or unparseable and the share board is
                    // never opened.
                    RecommendShareInfoBean shareInfo = returnValue.getPerson("PlatformItems", RecommendShareInfoBean.class);

                    if (shareInfo != null) {
                        shareDialog(shareInfo);
                    }
                } else {
                    ToastUtil.showToast(mactivity, mactivity.getString(R.string.share_info_failed_tips));
                }
            }

            @Override
            public void onResponseFailed(String responseData) {
                ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);

                if (returnValue != null) {
                    ToastUtil.showToast(mactivity, returnValue.Message);
                } else {
                    ToastUtil.showToast(mactivity, mactivity.getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("https://api.example/appservice.asmx/", paramats, getActivity(), false);
    }


    /**
     * Opens a share board with WeChat, Moments and SMS; which media type is built is decided only
     * when the user picks a platform.
     */
    protected void shareDialog(RecommendShareInfoBean shareInfo) {

        // Reusing an existing board lets the same ShareAction carry later shares; onDestroy is
        // responsible for closing it.
        if (mShareAction == null)
            mShareAction = new ShareAction(getActivity());

        SHARE_MEDIA WEIXIN = SHARE_MEDIA.WEIXIN;
        SHARE_MEDIA PENGYOU = SHARE_MEDIA.WEIXIN_CIRCLE;
        SHARE_MEDIA SHARE_SMS = SHARE_MEDIA.SMS;

        mShareAction.setDisplayList(
                WEIXIN,
                PENGYOU,
                SHARE_SMS).setListenerList(umShareListener).
                setShareboardclickCallback((snsPlatform, share_media) -> {
                    String appId = shareInfo.getAppId();
                    String userName = shareInfo.getOriginalId();
                    String path = shareInfo.getRedirectUrl();
                    String title = shareInfo.getTitle();
                    String desc = shareInfo.getSubtitle();
                    MyLogUtils.d("小程序原始Id -> userName: " + userName);
                    // A mini-program card is sent only to the WeChat entry, and only when appId
                    // and original id are both non-empty and the redirect type is not "web"; every
                    // other combination falls back to a web-link share.
                    if (snsPlatform.mShowWord.equals("微信")) {
                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userName) && !shareInfo.getRedirectUrlType().equals("web")) {
                            // 兼容低版本的网页链接
                            String webUrl ="http://eqxiu.com/s/bFWwMjRa";
                            // The web URL given to UMMin is the link older WeChat clients open
                            // when they can't show mini-program cards; the real target is the path
                            // set below.
                            UMMin min = new UMMin(webUrl);
                            if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                                min.setThumb(new UMImage(mactivity, shareInfo.getImageUrl()));   // 小程序消息封面图片
                            }
                            min.setTitle(ComMethodHelper.getShareTitle(title));  // 小程序消息title
                            min.setDescription(ComMethodHelper.getShareSubtitle(desc)); // 小程序消息描述

                            min.setUserName(userName);   // 小程序原始id,在微信平台查询
                            // 小程序页面路径
                            min.setPath(path);
                            mShareAction.withMedia(min)
                                    .setPlatform(share_media)
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            // WeChat without complete mini-program data shares the redirect URL as
                            // an ordinary web page.
                            setUMWebShare(share_media, path, title, desc);
                        }
                    } else {
                        setUMWebShare(share_media, path, title, desc);
                    }
                }
        ).open();
    }

    /**
     * Builds a web-link share using the redirect path as the URL, the cached app icon as the
     * thumbnail, and title and subtitle passed through the shared formatting helpers.
     */
    private void setUMWebShare(SHARE_MEDIA share_media, String path, String title, String desc) {
        if (mShareAction == null)
            mShareAction = new ShareAction(getActivity());
        UMWeb web = new UMWeb(path);

        web.setThumb(mUMImage);
        web.setTitle(ComMethodHelper.getShareTitle(title));
        web.setDescription(ComMethodHelper.getShareSubtitle(desc));
        mShareAction.setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    /**
     * Shows the loading dialog before the request; both callback paths of
     * CompanyActionAllowInitiativeRenew dismiss it.
     */
    private void companyActionAllowInitiativeRenew() {
        showLoadDialog();

        Paramats paramats = new Paramats("CompanyAction.ForbiddenInitiativeRenew", mUser.rentid);
        new ApiCaller2(new CompanyActionAllowInitiativeRenew(getActivity())).entrace("https://api.example/appservice.asmx/", paramats, getActivity(), false);
    }

    /**
     * Callback for the renewal check: a success only shows the server's message, while a failed
     * response is the path that leads to the tenant information screen.
     */
    private class CompanyActionAllowInitiativeRenew extends DefaultHttpCallback {

        public CompanyActionAllowInitiativeRenew(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            ToastUtil.showToast(updateMainActivity, returnValue.Message);
        }

        /**
         * Any failure, including an unparseable body, dismisses the loader and opens the tenant
         * information screen.
         */
        @Override
        public void onResponseFailed(String responseData) {
            dismissLoadDialog();
            Intent intent1 = new Intent(updateMainActivity, TenantInformationActivity.class);
            startActivity(intent1);
        }
    }



    /**
     * 通知服务器用户退出登录
     */
    public void userActionLogOff() {
        // Tells the server the user is logging off, sending the device serial as deviceInfo; every
        // callback, including the prepared one, calls exit().
        Paramats paramats = new Paramats("UserAction.LogOff", mUser.rentid);
        paramats.setParameter("deviceInfo", android.os.Build.SERIAL);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String responseData) {
                exit();
            }

            @Override
            public void onResponseFailed(String responseData) {
                ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
                exit();
            }

            @Override
            public void onRequestPrepared() {
                exit();
            }
        }).entrace(Constant.getErpUrl(updateMainActivity), paramats, updateMainActivity, false);
    }


    /**
     * 获取工单地址
     */
    private void getSystemActionGetKfWorkOrderUrl(int tag) {
        // Builds the help-desk request; tag picks the redirect target and travels with the
        // callback so the result screen gets the matching title.
        showLoadDialog();
        Paramats paramats = new Paramats("SystemAction.GetKfWorkOrderUrl", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        // Tag 1 asks for the help center home, any other value for the work order list; the menu
        // passes 2.
        if (tag == 1) {
            paramats.setParameter("redirectUrl", "https://helpdesk.example/hc/");
        } else {
            paramats.setParameter("redirectUrl", "https://helpdesk.example/hc/request/listview/");
        }
        new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(getActivity(), tag)).entrace("https://api.example/appservice.asmx/", paramats, getActivity(), false);
    }

    /**
     * Opens the URL returned by the server in the in-app web view, titled quick start for tag 1
     * and work orders otherwise.
     */
    private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {
        int tag;

        public GetSystemActionGetKfWorkOrderUrl(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            // toUrl is read from the reply's data field and passed on as the "http" extra without
            // further checks.
            String toUrl = returnValue.getDataFieldValue("toUrl");
            Intent intent = new Intent(updateMainActivity, WebViewActivity.class);
            if (tag == 1) {
                intent.putExtra("title", "快速入门");
            } else {
                intent.putExtra("title", "工单");
            }
            intent.putExtra("http", toUrl);
            checkMobileRight(0, "", "", intent);
        }

        /**
         * When the request fails, a fixed help-center category page is opened in the shop web
         * screen instead, always titled quick start.
         */
        @Override
        public void onResponseFailed(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            Intent intent = new Intent(updateMainActivity, HjWeiShopActivity.class);
            intent.putExtra("weidianurl", "https://helpdesk.example/hc/kb/category/13241");
            intent.putExtra("title", "快速入门");
            checkMobileRight(0, "", "", intent);
        }
    }

    /**
     * Tag 0 starts the intent directly with no permission check; any other tag first asks the
     * server whether the user holds the given module and right codes, and starts the intent only
     * on success.
     */
    private void checkMobileRight(int tag, String moduleCode, String popedomCode, final Intent intent) {
        if (tag == 0) {
            mactivity.startActivity(intent);
        } else {
            BaseActivity.checkUpdataMobileRight(mactivity, mUser,
                    moduleCode,
                    popedomCode,
                    new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String result) {
                            mactivity.startActivity(intent);

                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (returnValue != null) {
                                ToastUtil.showToast(getActivity(), returnValue.Message);
                            } else {
                                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                            }
                        }
                    });
        }
    }


    /**
     * Logs the exit event, clears the stored current user and the saved start/stop state, then
     * returns to login.
     */
    public void exit() {
        MobclickAgent.onEvent(updateMainActivity, "sideslip_exit_sys", UmengparameterUtils.setParameter());
        StatService.onEvent(updateMainActivity, "sideslip_exit_sys", "sideslip_exit_sys", 1,UmengparameterUtils.setParameter());

        DataUtil.clearCurrentUser(updateMainActivity);
        Intent toIndoor = new Intent(updateMainActivity, QPYLoginActivity.class);
        //退出-清除上次状态
        new SharedPreferencesHelper(updateMainActivity).putString("isStartOrStopMid", null);
        // The login screen is started before the activity stack is cleared and the host finished,
        // so the app always has a screen to show.
        updateMainActivity.startActivity(toIndoor);
        AppContext.getInstance().clearActivity();
        updateMainActivity.finish();

    }


    /**
     * 获取设备信息
     */
    public void showDeviceInfoDialog() {
        // Shows model and serial number as text plus a QR code of the serial; the dialog can only
        // be closed with its close button.
        final Dialog dialogHandle = new Dialog(updateMainActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(updateMainActivity).inflate(
                R.layout.dialog_u_deviceinfo, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is shown only while the host is not finishing, since showing a window on a
        // finishing activity fails.
        if (!dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
            dialogHandle.show();
        }
        WindowManager m = updateMainActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the screen, e.g. 1080 px wide gives 972 px; the attributes only take
        // effect through setAttributes below.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        // Back and outside taps are disabled, leaving the close icon as the only way out.
        dialogHandle.setCancelable(false);

        TextView tv_deviceInfo = (TextView) view.findViewById(R.id.tv_deviceInfo);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_x);
        ImageView iv_pay_code = (ImageView) view.findViewById(R.id.iv_pay_code);
        tv_deviceInfo.setText("型号：" + Build.MODEL + "\n序列号：" + CommonUtil.getSerialNumber());

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The QR code encodes the same serial shown in the text, drawn on a white background at
        // 150 dp converted to pixels.
        iv_pay_code.setImageBitmap(BitmapUtil.createQRCodeBgWhite(CommonUtil.getSerialNumber(), CommonUtil.dip2px(updateMainActivity, 150)));
    }


    /**
     * 获取设备标识符
     */
    public void showDeviceIDMD5Dialog(final String deviceIDMD5) {
        // Displays the device identifier as text and a 200 dp QR code with a copy button; unlike
        // the device info dialog, this one can still be cancelled with back.
        final Dialog dialogHandle = new Dialog(updateMainActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(updateMainActivity).inflate(
                R.layout.dialog_u_devicemd5, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
            dialogHandle.show();
        }
        WindowManager m = updateMainActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9

        dialogHandle.getWindow().setAttributes(p);     //设置生效

        ImageView img_close = (ImageView) view.findViewById(R.id.img_x);
        ImageView iv_code = (ImageView) view.findViewById(R.id.iv_code);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        TextView tv_copy = (TextView) view.findViewById(com.mj_library.R.id.tv_copy);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With no identifier the QR code is not drawn and the copy button is hidden; the text
        // explains that the permissions need to be granted and the entry tapped again.
        if (StringUtil.isEmpty(deviceIDMD5)) {
            tv_copy.setVisibility(View.GONE);
        } else {
            iv_code.setImageBitmap(BitmapUtil.createQRCode(deviceIDMD5, CommonUtil.dip2px(updateMainActivity, 200)));
            tv_copy.setVisibility(View.VISIBLE);
        }
        tv_code.setText(StringUtil.isEmpty(deviceIDMD5) ? "未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启" : deviceIDMD5);
        // Copies the identifier as plain text to the system clipboard and confirms with a toast.
        tv_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) updateMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, deviceIDMD5);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showmToast(updateMainActivity, "复制成功！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 账号密码修改
     */
    public void showEditPassDialog() {
        // Password change dialog; all checks run locally on confirm, and editPass is called only
        // when every one passes.
        final Dialog dialogHandle = new Dialog(updateMainActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(updateMainActivity).inflate(
                R.layout.dialog_u_edit_pass, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
            dialogHandle.show();
        }
        WindowManager m = updateMainActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9

        dialogHandle.getWindow().setAttributes(p);     //设置生效

        EditText et_oldPass = (EditText) view.findViewById(R.id.et_oldPass);
        EditText et_newPass = (EditText) view.findViewById(R.id.et_newPass);
        EditText et_againPass = (EditText) view.findViewById(R.id.et_againPass);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);


        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Checks run in a fixed order and each failure stops with its own toast: empty fields,
        // wrong old password, a trivial new password, mismatch, then the format rule.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_oldPass.getText().toString())) {
                    ToastUtil.showmToast(updateMainActivity, "原密码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_newPass.getText().toString())) {
                    ToastUtil.showmToast(updateMainActivity, "新密码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_againPass.getText().toString())) {
                    ToastUtil.showmToast(updateMainActivity, "确认密码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The old password is verified locally by encrypting the input and comparing it
                // with the stored user password, so a wrong old password never reaches the server.
                if (!StringUtil.isSame(StringUtil.encrypt(et_oldPass.getText().toString()), mUser.password)) {
                    ToastUtil.showmToast(updateMainActivity, "原密码错误！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A new password equal to the string "123456" is rejected outright, even though it
                // would otherwise pass the format rule only if it had a letter.
                if (StringUtil.isSame(et_newPass.getText().toString(), "123456")) {
                    ToastUtil.showmToast(updateMainActivity, "新密码过于简单，请修改后在操作！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!StringUtil.isSame(et_newPass.getText().toString(), et_againPass.getText().toString())) {
                    ToastUtil.showmToast(updateMainActivity, "新密码输入不一致！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Requires 6 to 20 characters with at least one letter and one digit, e.g.
                // "abc123" passes, "abcdef" fails for lack of a digit, and "a1" fails on length.
                if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", et_againPass.getText().toString())) {
                    ToastUtil.showmToast(updateMainActivity, "密码长度需6-20位并包含字母和数字！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog is passed along so it can be closed only after the server accepts the
                // change.
                editPass(et_oldPass.getText().toString(), et_newPass.getText().toString(), dialogHandle);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 修改密码
     **/
    public void editPass(String oldPass, String newPass, final Dialog dialogHandle) {
        // Sends old and new passwords as entered, under the keys oldPwd and newOld; on success the
        // user is logged out so the new password is used from the next login.
        Paramats paramats = new Paramats("UpdateUserPossword", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("oldPwd", oldPass);
        paramats.setParameter("newOld", newPass);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String responseData) {
                ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(updateMainActivity, returnValue.Message);
                }
                if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
                // After a successful change the user is sent back to the login screen through
                // exit().
                exit();
            }

            @Override
            public void onResponseFailed(String responseData) {
                // On failure the dialog stays open with the entered values so the user can correct
                // them.
                ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showmToast(updateMainActivity, returnValue.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("https://api.example/appservice.asmx/", paramats, updateMainActivity, false);
    }

    /**
     * 业务办理 弹出层
     */
    public void showBusinessDialog() {
        // Two-step business dialog: the phone section collects and checks the verification codes,
        // then the same dialog switches to the start-time section for saving.
        final Dialog dialogHandle = new Dialog(updateMainActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(updateMainActivity).inflate(
                R.layout.dialog_u_business, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
            dialogHandle.show();
        }
        WindowManager m = updateMainActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // Both factors are 1.0, so the dialog covers the full screen width and height.
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        dialogHandle.setCancelable(false);

        LinearLayout lr_phoneAll = (LinearLayout) view.findViewById(R.id.lr_phoneAll);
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
        // Stored in the fragment field so the shared TimeCount drives this button's countdown.
        tv_verification = (TextView) view.findViewById(R.id.tv_verification);
        ValidationCode v_vaCode = (ValidationCode) view.findViewById(R.id.v_vaCode);


        LinearLayout lr_startTime = (LinearLayout) view.findViewById(R.id.lr_startTime);
        final TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tv_clean = (TextView) view.findViewById(R.id.tv_clean);
        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        // Everything phone-related and the start-time section start hidden; the phone rows appear
        // only once the system numbers arrive.
        rl_phone1.setVisibility(View.GONE);
        rl_phone2.setVisibility(View.GONE);
        tv_phone1.setVisibility(View.GONE);
        tv_phone2.setVisibility(View.GONE);
        tv_phone1Tag.setVisibility(View.GONE);
        tv_phone2Tag.setVisibility(View.GONE);
        lr_startTime.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        //获取公司电话信息
        getCommonActionGetSystemMobile(new IGetSystemMobileSucess() {
            // With both numbers the two rows are shown; with only one, it always goes into the
            // first row, since whichever number is non-empty is the one written to tv_phone1.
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
                } else if (!StringUtil.isEmpty(dcsMobile) || !StringUtil.isEmpty(rentMobile)) {
                    // This branch means exactly one number is non-empty, so the two writes below
                    // never both run and the second row stays hidden.
                    rl_phone1.setVisibility(View.VISIBLE);
                    tv_phone1.setVisibility(View.VISIBLE);
                    tv_phone1Tag.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(dcsMobile)) {
                        tv_phone1.setText(dcsMobile);
                    }
                    if (!StringUtil.isEmpty(rentMobile)) {
                        tv_phone1.setText(rentMobile);
                    }
                }
            }

            @Override
            public void getTime(String time) {

            }
        });

        // Tapping a row toggles its box and unchecks the other one, so at most one number is
        // selected at a time, while both may be unchecked.
        rl_phone1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_phone1.isChecked()) {
                    ck_phone1.setChecked(false);
                } else {
                    ck_phone1.setChecked(true);
                    ck_phone2.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_phone2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_phone2.isChecked()) {
                    ck_phone2.setChecked(false);
                } else {
                    ck_phone2.setChecked(true);
                    ck_phone1.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The confirm button does double duty: while the phone section is visible it verifies
        // codes, and once that section is hidden it saves the start time.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: SMS code present, picture code present, picture code
                // matching the view's code; only then is the SMS code sent to the server with the
                // chosen number.
                if (lr_phoneAll.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(et_verification.getText().toString())) {
                        ToastUtil.showmToast(updateMainActivity, "手机验证码不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (StringUtil.isEmpty(et_picVerification.getText().toString())) {
                        ToastUtil.showmToast(updateMainActivity, "图片验证码不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The picture code is compared locally against ValidationCode, so no request
                    // is made for a wrong picture code.
                    if (!v_vaCode.isEquals(et_picVerification.getText().toString())) {
                        ToastUtil.showmToast(updateMainActivity, "图片验证码错误！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //判断短信验证码
                    checkMobileVerifyCode(ck_phone1.isChecked() ? tv_phone1.getText().toString() : tv_phone2.getText().toString(), et_verification.getText().toString(), new IGetSystemMobileSucess() {
                        @Override
                        public void sucess(String dcsMobile, String rentMobile) {
                            // After the server accepts the SMS code the dialog moves to step two:
                            // the phone section is hidden, the start-time section is shown and
                            // filled with the current value from the server.
                            lr_startTime.setVisibility(View.VISIBLE);
                            tv_title.setVisibility(View.VISIBLE);
                            lr_phoneAll.setVisibility(View.GONE);
                            //获取公司默认命令开始时间
                            getTaskActionGetWmsUserParametersByIds(new IGetSystemMobileSucess() {
                                @Override
                                public void sucess(String dcsMobile, String rentMobile) {

                                }

                                @Override
                                public void getTime(String time) {
                                    tv_start_time.setText(time);
                                }
                            });
                        }

                        @Override
                        public void getTime(String time) {

                        }
                    });
                } else {
                    // Step two closes the dialog first and then sends whatever start time is
                    // shown, which may be empty if the user cleared it.
                    if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                        dialogHandle.dismiss();
                    }
                    //更新公司默认时间
                    getUserParameterActionEditUserParameter(tv_start_time.getText().toString());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !updateMainActivity.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Requests an SMS code for the checked number; with no box checked the phone is empty and
        // only a toast is shown.
        tv_verification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "";
                if (ck_phone1.isChecked()) {
                    phone = tv_phone1.getText().toString();
                } else if (ck_phone2.isChecked()) {
                    phone = tv_phone2.getText().toString();
                }
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showToast(updateMainActivity, "手机号码不能为空");
                } else {
                    if (!StringUtil.IsValidMobileNo(phone)) {
                        ToastUtil.showToast(updateMainActivity, "请输入正确的手机号码");
                    } else {
                        //60秒倒计时
                        if (mTimeCount == null) {
                            // The timer is created once and restarted on later sends; 60000 ms in
                            // 1000 ms steps gives a one-minute lockout of the button.
                            mTimeCount = new TimeCount(60000, 1000);
                        }
                        // The countdown starts before the send request, so the button is locked
                        // even if the request later fails.
                        mTimeCount.start();
                        sendMobileVerifyCode(phone);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Opens a date picker that starts on today's date and writes the picked date into the
        // start-time field.
        tv_start_time.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);


                final DataPickerPopWindow popDataPickerWindows = new DataPickerPopWindow(
                        updateMainActivity, y, m, d, 1900, "选择日期");//最后一个用于标记标题
                popDataPickerWindows
                        .setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {

                            @Override
                            public void SaveData(String Date) {
                                tv_start_time.setText(Date);
                            }
                        });
                // Dims the window behind the picker to 40% opacity; the dismiss listener restores
                // full opacity so the screen doesn't stay darkened.
                popDataPickerWindows.backgroundAlpha(updateMainActivity, 0.4f);
                //添加pop窗口关闭事件
                popDataPickerWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popDataPickerWindows.backgroundAlpha(updateMainActivity, 1f);

                    }
                });
                popDataPickerWindows.showAtLocation(tv_start_time, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Clearing leaves an empty start time, which is what a later confirm will send.
        tv_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_start_time.setText("");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 更新公司默认命令时间
     */
    private void getUserParameterActionEditUserParameter(String start_Time) {
        // Saves the picked value as the OrderStartTime user parameter; the reply message is
        // toasted whether it succeeds or fails.
        Paramats paramats = new Paramats("UserParameterAction.EditUserParameter");
        paramats.setParameter("ParameterId", "OrderStartTime");
        paramats.setParameter("parameterValue", start_Time);
        new ApiCaller2(new GetUserParameterActionEditUserParameter(updateMainActivity)).entrace(Constant.getErpUrl(updateMainActivity), paramats, updateMainActivity, false);
    }

    /**
     * Toasts the server message on both outcomes, and stays silent when the reply can't be parsed.
     */
    private class GetUserParameterActionEditUserParameter extends DefaultHttpCallback {
        public GetUserParameterActionEditUserParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String responseData) {
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(updateMainActivity, returnValue.Message);
            }
        }

        @Override
        public void onResponseFailed(String responseData) {
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(updateMainActivity, returnValue.Message);
            }
        }
    }

    /**
     * 获取手机号码信息
     */
    private void getCommonActionGetSystemMobile(IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Loads the two system phone numbers for the business dialog, showing the loading dialog
        // until the callback closes it.
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetSystemMobile", mUser.rentid);
        new ApiCaller2(new GetCommonActionGetSystemMobile(updateMainActivity, iGetSystemMobileSucess)).entrace(Constant.getErpUrl(updateMainActivity), paramats, getActivity(), false);
    }


    private class GetCommonActionGetSystemMobile extends DefaultHttpCallback {
        IGetSystemMobileSucess iGetSystemMobileSucess;

        public GetCommonActionGetSystemMobile(Context context, IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        /**
         * Passes dcsMobile and rentMobile straight to the caller; an unparseable reply skips the
         * callback, so the phone rows stay hidden.
         */
        @Override
        public void onResponseSuccess(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (returnValue != null) {
                String dcsMobile = returnValue.getDataFieldValue("dcsMobile");
                String rentMobile = returnValue.getDataFieldValue("rentMobile");
                if (iGetSystemMobileSucess != null) {
                    iGetSystemMobileSucess.sucess(dcsMobile, rentMobile);
                }
            }
        }

        /**
         * A failed request reports two empty numbers, which leaves both phone rows hidden in the
         * dialog.
         */
        @Override
        public void onResponseFailed(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (iGetSystemMobileSucess != null) {
                iGetSystemMobileSucess.sucess("", "");
            }
        }
    }

    /**
     * Shared callback for three different requests: phone lookup fills both numbers, code
     * verification calls sucess with empty strings as a plain success signal, and the start-time
     * lookup uses getTime.
     */
    public interface IGetSystemMobileSucess {
        public void sucess(String dcsMobile, String rentMobile);

        public void getTime(String time);
    }

    /**
     * 发送手机验证码
     */
    private void sendMobileVerifyCode(String phone) {
        // Asks the server to send a code to the given phone; the countdown is already running when
        // this is called.
        Paramats paramats = new Paramats("SendMobileVerifyCode");
        paramats.setParameter("Phone", phone);
        new ApiCaller2(new SendMobileVerifyCodeListener(updateMainActivity)).entrace("https://api.example/appservice.asmx/", paramats, updateMainActivity, false);
    }

    private class SendMobileVerifyCodeListener extends DefaultHttpCallback {

        public SendMobileVerifyCodeListener(Context context) {
            super(context);
        }

        /**
         * Success needs no action, because the countdown already shows that a code was sent.
         */
        @Override
        public void onResponseSuccess(String responseData) {
        }

        @Override
        public void onResponseFailed(String responseData) {
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(updateMainActivity, returnValue.Message);
            }
        }

    }

    /**
     * 验证手机验证码
     */
    private void checkMobileVerifyCode(String phone, String code, IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Verifies the SMS code for the chosen phone and reports success through the callback,
        // which moves the dialog to its second step.
        showLoadDialog();
        Paramats paramats = new Paramats("CheckMobileVerifyCode");
        paramats.setParameter("Code", code);
        paramats.setParameter("Phone", phone);
        // Passes a two-minute limit with the check, sent as the limitMinutes parameter.
        paramats.setParameter("limitMinutes", 2);
        new ApiCaller2(new CheckMobileVerifyCodeListener(updateMainActivity, iGetSystemMobileSucess)).entrace("https://api.example/appservice.asmx/", paramats, updateMainActivity, false);
    }

    private class CheckMobileVerifyCodeListener extends DefaultHttpCallback {
        IGetSystemMobileSucess iGetSystemMobileSucess;

        public CheckMobileVerifyCodeListener(Context context, IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        /**
         * Only a success moves the flow on; the callback's empty strings carry no data and act
         * only as the go-ahead.
         */
        @Override
        public void onResponseSuccess(String responseData) {
            dismissLoadDialog();
            Intent intent = new Intent(updateMainActivity, ResetPassActivity.class);
            if (iGetSystemMobileSucess != null) {
                iGetSystemMobileSucess.sucess("", "");
            }
        }

        @Override
        public void onResponseFailed(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(updateMainActivity, returnValue.Message);
            }
        }
    }

    /**
     * Countdown for the SMS button: each tick disables it and shows the remaining seconds, and
     * finishing restores its look and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Restores the blue background, original label, white text and clickability once the
            // minute is over.
            tv_verification.setBackgroundResource(R.drawable.textround_lan_a1);
            tv_verification.setText("获取验证码");
            tv_verification.setClickable(true);
            tv_verification.setTextColor(getResources().getColor(com.mj_library.R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Clickability is turned off on every tick, so the button stays locked even if
            // something re-enabled it in between.
            tv_verification.setClickable(false);

            tv_verification.setBackgroundResource(R.drawable.zong_back_corners_boder);
            // Whole seconds left are shown by integer division, e.g. 45300 ms remaining shows 45
            // seconds.
            tv_verification.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_verification.setTextColor(getResources().getColor(R.color.color_danBlack));

        }
    }

    /**
     * 获取公司默认命令时间
     */
    protected void getTaskActionGetWmsUserParametersByIds(IGetSystemMobileSucess iGetSystemMobileSucess) {
        // Asks for the OrderStartTime user parameter and hands the value to getTime; the loading
        // dialog is shown until the callback closes it.
        showLoadDialog();
        Paramats paramats = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        paramats.setParameter("parameters", "OrderStartTime");
        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(updateMainActivity, iGetSystemMobileSucess)).entrace(Constant.getErpUrl(updateMainActivity), paramats, updateMainActivity, false);
    }

    private class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        IGetSystemMobileSucess iGetSystemMobileSucess;

        public GetTaskActionGetWmsUserParametersByIds(Context context, IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        @Override
        public void onResponseSuccess(String responseData) {
            // Reads the dt table from the reply; getTime is called only when the id field it reads
            // equals OrderStartTime, and a missing table means getTime is never called.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("dt");
                String time = "";
                for (int i = 0; dt != null && i < dt.size(); i++) {
                    String id = dt.get(0).get("id") != null ? dt.get(0).get("id").toString() : "";
                    if (StringUtil.isSame(id, "OrderStartTime")) {
                        if (iGetSystemMobileSucess != null) {
                            time = dt.get(0).get("value") != null ? dt.get(0).get("value").toString() : "";
                            iGetSystemMobileSucess.getTime(time);
                        }
                    }
                }
            } else {
                // An unparseable reply reports an empty time so the start-time field is cleared
                // instead of keeping a stale value.
                if (iGetSystemMobileSucess != null) {
                    iGetSystemMobileSucess.getTime("");
                }
            }
        }

        /**
         * A failed request also reports an empty time, leaving the field blank for the user to
         * pick a date.
         */
        @Override
        public void onResponseFailed(String responseData) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(responseData, ReturnValue.class);

            if (iGetSystemMobileSucess != null) {
                iGetSystemMobileSucess.getTime("");
            }
        }
    }
}
