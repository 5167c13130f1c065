/*
 * Holds the home page's static helpers. They read the current user from the local database to tell
 * whether ERP is open, a rent id exists or enterprise registration is pending, and use those
 * checks to either forward the user to a screen or show a guidance dialog. They also fetch the app
 * tab menu from one of two endpoints, cache its two lists in preferences, and map tab codes and
 * certification states to icons and labels. Anchored popup menus report follow, unfollow, cancel
 * and pin choices through a listener, and the invite flow fetches prefilled company data, shows a
 * completion dialog, posts it and writes the updated user back to the database, the app context
 * and preferences.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnClickEventResultListener;
import com.synetec.android.common.listener.OnDialogResultListener;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.listener.OnResponseResultListener;
import com.synetec.android.common.listener.OnTextChangedListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.mycenter.QPYDynamicLoginActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.QPYJoinEnterpriseActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.QPYRegistEnterpriseAActivity;
import com.synetec.handscannerupdate.first.bean.common.QpyDefEnterInfoBean;
import com.synetec.handscannerupdate.first.bean.common.QpyHomeTabInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManBean;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.cloudfinance.activity.MyAccountBalanceUpdateActivity;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ScreenUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;

/**
 * The class has no fields, so shared state lives only in the database, preferences and app
 * context. Listener result codes differ by method: the gating checks and the certification tip
 * report 1 when the user may go on, while the tab-menu fetch and the company-info commit report 0
 * on success.
 */
public class HomepageHelper {

    /**
     * 获取当前用户rentid新值.
     */
    public static int getNewRentId() {
        // Looks the current user up in the local database on every call, so the value follows
        // whatever was last saved there.
        User user = DataUtil.findCurrentUser(AppContext.getContext());
        // The rent id is stored as text on the user and converted to an int here.
        return StringUtil.parseInt(user.rentid);
    }

    /**
     * 获取当前用户是否有rentid.
     */
    public static boolean isHaveRentId() {
        // Only a positive id counts; 0 and negative values are treated as having no rent id.
        return getNewRentId() > 0;
    }

    /**
     * Applies the same positive-id rule to a given string without touching the database.
     */
    public static boolean isHaveRentId(String rentId) {
        return StringUtil.parseInt(rentId) > 0;
    }

    public static boolean isOpenErp(String isERP) {
        // A null or empty flag means ERP is not open.
        if (TextUtils.isEmpty(isERP)) {
            return false;
        }
        // Only the exact string "1" counts, so "01" or "1 " return false.
        return isERP.equals("1");
    }

    /**
     * ERP那里按钮状态判断
     */
    public static void checkButtonStatus(Activity activity, User user, OnClickEventResultListener onResultListener) {
        // Gating order: an open ERP flag reports result 1 to the listener straight away. Otherwise
        // a pending registration (companyregisterstate 0) shows the join-enterprise dialog, and
        // any other state shows the open-ERP dialog. The listener is not called in either dialog
        // case.
        if (isOpenErp(user.isERP)) {
            if (onResultListener != null) {
                onResultListener.onResult(1, "已开通ERP服务");
            }
        } else {
            if (isShowToRegisterEnterprise(user.companyregisterstate)) {
                //待确认加入企业
                showJoinEenterpriseDialog(activity);
            } else {
                if (!isOpenErp(user.isERP)) {
                    //没有开通erp
                    showOpenErpDialog(activity);
                } else {
                    if (MySPUtils.getIsExpiredOfErp()) {
                        //ERP到期了，请尽快续费。
                        showNeedRenewErpDialog(activity);
                    } else {
                        if (onResultListener != null) {
                            onResultListener.onResult(1, "已开通ERP服务");
                        }
                    }
                }
            }
        }
    }

    public static void checkButtonStatusByHomepage(Activity activity, User user, OnClickEventResultListener onResultListener) {
        // Registration state is checked first, so a user with companyregisterstate 0 sees the join
        // dialog even when a rent id exists.
        if (isShowToRegisterEnterprise(user.companyregisterstate)) {
            //未加入企业
            showJoinEenterpriseDialog(activity);
        } else {
            // The rent-id check reads the stored current user through isHaveRentId(), not the user
            // passed in; the passed user is only used to open the certification page.
            if (!isHaveRentId()) {
                //弹窗引导，未认证企业。去查看权益。
                showEnterpriseCertificationTipDialog(activity, (result, msg) -> {
                    // Result 1 comes from the tip dialog's detail button; closing the dialog
                    // reports nothing, so nothing follows.
                    if (result == 1) {
                        //跳转企业认证页面
                        toAuthenEnterprise(activity, user, null);
                    }
                });
            } else {
                // The listener hears only the certified case; both dialog paths end without
                // calling it.
                if (onResultListener != null) {
                    onResultListener.onResult(1, "已认证企业");
                }
            }
        }
    }

    /**
     * 没有开通erp
     */
    public static void showOpenErpDialog(Activity activity) {
        // The dialog callback's result 0 dials the customer-service number; any other result does
        // nothing further here.
        MyDialogUtils.showCommonSimpleDialog(activity, "该功能需要开通ERP", "", "",
                "联系客服", (result, msg) -> {
                    if (result == 0) {
                        //联系客服
                        ComMethodHelper.callPhoneNumber(activity, "+86-10000000000");
                    }
                });
    }

    /**
     * 已到期，需续费
     */
    public static void showNeedRenewErpDialog(Activity activity) {
        // Same contact-only dialog as showOpenErpDialog, with the renewal message.
        MyDialogUtils.showCommonSimpleDialog(activity, "ERP到期了，请尽快续费。", "", "",
                "联系客服", (result, msg) -> {
                    if (result == 0) {
                        //联系客服
                        ComMethodHelper.callPhoneNumber(activity, "+86-10000000000");
                    }
                });
    }

    /**
     * 进入EPC数据页面
     */
    public static void visitEPCDataPage(Activity activity, User user) {
        // Checks the user's browse permission for the EPC module, with both codes taken from
        // string resources; navigation happens only in the success callback.
        BaseActivity.checkUpdataMobileRight(activity, user,
                AppContext.getContext().getString(R.string.mark_epc_module_code), AppContext.getContext().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        // The check answers asynchronously, so a null activity by then skips
                        // navigation instead of starting a screen.
                        if (activity != null) {
                            Intent intent = new Intent(activity, EpcConfirmCarTypeNewActivity.class);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        // A denied or failed check shows its message as a bottom tip instead of
                        // opening the page.
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
    }

    /**
     * 进入我的账户余额页面
     */
    public static void visitMyAccountBalancePage(Activity activity, User user) {
        // Uses the balance-display module code and the cash permission code; passing it leads to a
        // second, network check of the chain's cloud-finance status.
        BaseActivity.checkUpdataMobileRight(activity, user,
                AppContext.getContext().getString(R.string.basis_btnBalanceDisplay), AppContext.getContext().getString(R.string.popedom_basis_btngocash), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String resultMessage) {
                        CloudFinanceHelper.getChainIsOpenCF(activity, json -> {
                            // A null reply ends the flow silently, with no page and no message.
                            if (json == null) return;
                            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
                            if (rv != null) {
                                String is_open_cf = rv.getReturnItemValue("is_open_cf").toString();
                                // is_open_cf "0" means the service is not open yet: the guidance
                                // page opens with the merchant login link, or a toast appears when
                                // that link is empty. Any other value, a blank one included, opens
                                // the balance page.
                                if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {

                                    String merchantLoginUrl = rv.getReturnItemValue("merchantLoginUrl").toString();
                                    if (StringUtils.isEmpty(merchantLoginUrl)) {
                                        MyToastUtils.toastBottomView(activity, "开通小鹅易结服务链接为空，请联系平台客服人员开通");
                                    } else {
                                        CloudFinanceOpenGuidanceActivity.openActivityNew(activity, merchantLoginUrl);
                                    }
                                } else {
                                    activity.startActivity(new Intent(activity, MyAccountBalanceUpdateActivity.class));
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(String reuslt) {
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
    }

    /**
     * 显示加入企业弹窗.
     */
    public static void showJoinEenterpriseDialog(Activity activity) {
        // Each dialog here follows one pattern: a library dialog style, a layout, views looked up
        // by id, then a shared style and show(). The close icon id comes from the library
        // resources, so the layout must contain a view with that id before its listener can be
        // set.
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_join_enterprise_select);
        TextView tvJoinQYBtn = dialog.findViewById(R.id.tvJoinQYBtn);
        TextView tvRegisterQYBtn = dialog.findViewById(R.id.tvRegisterQYBtn);
        ImageView ivDialogClose = dialog.findViewById(com.mj_library.R.id.ivDialogClose);

        // Each button dismisses the dialog before starting its screen, then reports the click to
        // the analytics tracker.
        tvJoinQYBtn.setOnClickListener(v -> {
            //加入企业
            dialog.dismiss();
            MyAppUtils.startActivity(activity, QPYJoinEnterpriseActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvRegisterQYBtn.setOnClickListener(v -> {
            //注册企业
            dialog.dismiss();
            MyAppUtils.startActivity(activity, QPYRegistEnterpriseAActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The close icon only dismisses; no screen opens.
        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Cancelable, so the back key also dismisses without choosing either action.
        dialog.setCancelable(true);
        MyDialogUtils.setDialogStyle(dialog,
                Gravity.CENTER,
                0.9,
                false, -1);
        dialog.show();
    }

    /**
     * 显示未认证企业，禁用应用弹窗
     */
    public static void showEnterpriseCertificationTipDialog(Activity activity, OnClickEventResultListener listener) {
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_see_renzheng_quanyi);
        TextView tvSeeDetailBtn = dialog.findViewById(R.id.tvSeeDetailBtn);
        ImageView ivDialogClose = dialog.findViewById(com.mj_library.R.id.ivDialogClose);

        // Only the detail button reports to the listener, with result 1; the caller decides where
        // to go, as checkButtonStatusByHomepage does by opening certification.
        tvSeeDetailBtn.setOnClickListener(v -> {
            //去查看详情
            dialog.dismiss();
            if (listener != null) {
                listener.onResult(1, "去查看企业认证权益");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Closing reports nothing to the listener.
        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        dialog.setCancelable(true);
        MyDialogUtils.setDialogStyle(dialog,
                Gravity.CENTER,
                0.9,
                false, -1);
        dialog.show();
    }

    /**
     * 显示购买应用提示详情弹窗.
     */
    public static void showBuyAppTipsDialog(Activity activity, User user) {
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_buy_app_tips_select);
        TextView tvLijiRZBtn = dialog.findViewById(R.id.tvLijiRZBtn);
        TextView tvYingyongShangdianBtn = dialog.findViewById(R.id.tvYingyongShangdianBtn);
        ImageView ivDialogClose = dialog.findViewById(com.mj_library.R.id.ivDialogClose);

        // Certification is opened without a listener, so this dialog learns nothing of its
        // outcome.
        tvLijiRZBtn.setOnClickListener(v -> {
            //立即认证
            dialog.dismiss();
            toAuthenEnterprise(activity, user, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvYingyongShangdianBtn.setOnClickListener(v -> {
            //应用商店
            dialog.dismiss();
            QPYAppMarketActivity.openActivity(activity, "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCancelable(true);
        MyDialogUtils.setDialogStyle(dialog,
                Gravity.CENTER,
                0.9,
                false, -1);
        dialog.show();
    }

    /**
     * 当前手机号已经注册..显示弹窗
     */
    public static void showPhoneNumHasBeenUsedDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_guide_vercode_login);
        TextView tvVerCodeLoginBtn = dialog.findViewById(R.id.tvVerCodeLoginBtn);
        ImageView ivDialogClose = dialog.findViewById(com.mj_library.R.id.ivDialogClose);

        // Leads to the verification-code login screen, offered when the phone number is already
        // registered.
        tvVerCodeLoginBtn.setOnClickListener(v -> {
            //验证码登录
            dialog.dismiss();
            MyAppUtils.startActivity(activity, QPYDynamicLoginActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivDialogClose.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCancelable(true);
        MyDialogUtils.setDialogStyle(dialog,
                Gravity.CENTER,
                0.9,
                false, -1);
        dialog.show();
    }

    /***
     * 跳转企业认证页面.
     */
    public static void toAuthenEnterprise(Activity activity, User user, OnClickEventResultListener listener) {
        // Fetches the company info for the user asynchronously, then opens its certification link
        // in a web page whose title comes from a string resource.
        CommonBase.getCompanyInfoByXpartsId(user, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                // The success object is cast to the company bean; a null bean opens nothing.
                QpyCompanyInfoBean companyInfoBean = (QpyCompanyInfoBean) obj;
                if (companyInfoBean != null) {
                    String authenurl = companyInfoBean.getAuthenurl();
                    ComMethodHelper.toOpenWebActivity(activity, authenurl, AppContext.getContext().getString(R.string.app_my_certification_rights), "", false);
                }
            }

            // A failed lookup ends without any message to the user.
            @Override
            public void failue() {

            }
        });
    }

    /**
     * 获取我的应用顶部栏信息数据
     */
    public static void getMyAppTabInfoList(User user, OnResponseResultListener onResultListener) {
        // A null user falls back to the stored current user, so callers may pass null.
        if (user == null) {
            user = DataUtil.findCurrentUser(AppContext.getContext());
        }
        // ERP users get their custom menu from the ERP address, with the data-center user id
        // added; other users get the fixed trial menu from the data-center service.
        if (isOpenErp(user.isERP)) {
            //获取自定义菜单(ERP专用)
            Paramats tabAppParams = ApiRequestUtils.getMyAppTabInfoParamsByErp(user, "CommonAction.GetMyAppTab");
            tabAppParams.setParameter("dcuserid", user.datecenterId);
            // This callback overrides only onResponseSuccess, and the listener call sits there
            // alone.
            new ApiCaller2(new CommHttpCallback() {

                @Override
                public void onResponseSuccess(String result) {
                    // Each list is written to preferences as JSON: dt as the main tab list and
                    // dtFollow as the followed-store list. A failed parse skips both saves.
                    ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (rv != null) {
                        List<QpyHomeTabInfoBean> dtList = rv.getPersons("dt", QpyHomeTabInfoBean.class);
                        MySPUtils.saveMyAppTab(MyGsonUtils.objectToJson(dtList));

                        List<QpyHomeTabInfoBean> dtFollowList = rv.getPersons("dtFollow", QpyHomeTabInfoBean.class);
                        MySPUtils.saveMyAppTabForFollowStore(MyGsonUtils.objectToJson(dtFollowList));
                    }
                    // The listener gets result 0 and the raw reply even when parsing failed, so it
                    // must cope with that case itself.
                    if (onResultListener != null) {
                        onResultListener.onResult(0, result);
                    }
                }
            }).entrace(Constant.getErpUrl(AppContext.getContext()), tabAppParams, AppContext.getContext(), false);
        } else {
            //获取菜单(试用版) 固定菜单
            Paramats paramats = ApiRequestUtils.getMyAppTabInfoParams(user, "UserCenterAction.GetTestAppTab");
            // The trial branch calls the base success handler first, then stores and reports
            // exactly as the ERP branch does.
            new ApiCaller2(new CommHttpCallback() {

                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);
                    ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (rv != null) {
                        List<QpyHomeTabInfoBean> dtList = rv.getPersons("dt", QpyHomeTabInfoBean.class);
                        MySPUtils.saveMyAppTab(MyGsonUtils.objectToJson(dtList));

                        List<QpyHomeTabInfoBean> dtFollowList = rv.getPersons("dtFollow", QpyHomeTabInfoBean.class);
                        MySPUtils.saveMyAppTabForFollowStore(MyGsonUtils.objectToJson(dtFollowList));
                    }
                    if (onResultListener != null) {
                        onResultListener.onResult(0, result);
                    }
                }
            }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
        }
    }

    /**
     * 获取我的应用顶部栏Item图标
     */
    public static void setTabIcon(Context context, ImageView ivTabIcon, int type, String code, String imgPath) {
        // Nothing is drawn when the view or the code is null, even for type 1, where the code is
        // not otherwise used.
        if (ivTabIcon == null) return;
        if (code == null) return;
        // Type 1 shows the remote image at imgPath, or the default company icon when the path is
        // empty.
        if (type == 1) {
            if (TextUtils.isEmpty(imgPath)) {
                ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_0_company);
            } else {
                MyGlideUtils.getInstance().showImage(context, ivTabIcon, imgPath);
            }
        } else {
            // Other types map a fixed code to a bundled icon; for example "sale" gets icon 3,
            // while an unknown code such as "shop" falls back to the company icon.
            switch (code) {
                case "base":
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_5_jichu);
                    break;
                case "statistics":
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_2);
                    break;
                case "sale":
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_3);
                    break;
                case "store":
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_1);
                    break;
                case "try":
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_4_tiyan);
                    break;
                default:
                    ivTabIcon.setImageResource(R.drawable.ic_my_tab_icon_0_company);
                    break;
            }
        }
    }

    /**
     * 获取tabItem名称.
     */
    public static String getTabItemName(QpyHomeTabInfoBean tabInfoBean) {
        // A null bean yields an empty name.
        if (tabInfoBean == null) return "";
        //支持设置企业简称 字段:companyname type为1和code为shop的时候可以改名
        String name = tabInfoBean.getName();
        // Type 1 with code "shop", in any letter case, shows the company name instead of the tab
        // name.
        if (tabInfoBean.getType() == 1 && "shop".equalsIgnoreCase(tabInfoBean.getCode())) {
            name = tabInfoBean.getCompanyname();
        }
        // Every name goes through the four-character cut below.
        return getEasyStr(name);
    }

    public static String getEasyStr(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Counts Java chars: "ABCDEFG" becomes "ABCD...", "ABCD" (length 4) is returned unchanged,
        // and null or empty gives an empty string.
        return str.length() > 4 ? str.substring(0, 4) + "..." : str;
    }

    /**
     * 设置企业认证名称.
     */
    public static void setEnterpriseRZStatusName(TextView textView, int yearauthstate) {
        if (textView == null) return;
        // State 1 is ordinary certification and 2 is annual-inspection certification; every other
        // value, 0 included, is shown as not certified.
        MyTextUtils.setText(textView, yearauthstate == 1 ? "普通认证" : yearauthstate == 2 ? "年检认证" : "未认证");
    }

    public static void setEnterpriseRZIcon(ImageView imageView, int yearauthstate) {
        if (imageView == null) return;
        // Uses the same three-way split as the name setter, taking the annual icon from this app's
        // resources and the other two from the library.
        if (yearauthstate == 1) {
            imageView.setImageResource(com.mj_library.R.drawable.im_ic_company_renzheng_putong);
        } else if (yearauthstate == 2) {
            imageView.setImageResource(R.drawable.ic_company_renzheng_nianjian);
        } else {
            imageView.setImageResource(com.mj_library.R.drawable.im_ic_company_renzheng_wu);
        }
    }

    /**
     * 设置企业认证名称和左侧图标.
     */
    public static void setEnterpriseRZStatusNameAndLeftIcon(TextView textView, int yearauthstate) {
        // Each state sets a text colour, a rounded background and a left icon together, so a new
        // state must set all three or a reused view keeps the previous state's look.
        if (textView == null) return;
        int imgResID;
        String name;
        if (yearauthstate == 1) {
            imgResID = com.mj_library.R.drawable.im_ic_company_renzheng_putong;
            textView.setTextColor(Color.parseColor("#FE9B4F"));
            textView.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fef4ec_corners_2dp);
            name = "普通认证";
        } else if (yearauthstate == 2) {
            textView.setTextColor(Color.parseColor("#17C295"));
            imgResID = R.drawable.ic_company_renzheng_nianjian;
            textView.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e7f9f4_corners_2dp);
            name = "年检认证";
        } else {
            textView.setTextColor(Color.parseColor("#5A6585"));
            imgResID = com.mj_library.R.drawable.im_ic_company_renzheng_wu;
            textView.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5e7ed_corners_2dp);
            name = "未认证";
        }
        MyTextUtils.setText(textView, name);
        MyViewHelper.setCompoundDrawablesOnTheLeft(AppContext.getContext(), textView, imgResID);
    }

    //*********************************以下是我的客户和关注页面的方法**********************************************/
    /**
     * 显示 关注按钮泡泡窗口.
     * 我的客户和关注界面
     */
    public static PopupWindow showPopupWindowForFollow(Activity activity, View anchorView,
                                                       QpyMyCustInfoBean infoBean,
                                                       OnDialogViewListener listener) {
        // Inflated with no parent; the window itself is sized to wrap its content.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_pop_menu_my_customer, null);
        TextView tvIsFollowBtn = inflate.findViewById(R.id.tvIsFollowBtn);
        PopupWindow popWnd = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background together with outside-touchable lets a touch outside the window
        // dismiss it, which some platform versions only honour when a background is set.
        popWnd.setBackgroundDrawable(new ColorDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(() -> {
        });
        // The follow state is read once when the window opens, and the click works from that
        // snapshot.
        int isfollow = infoBean.getIsfollow();
        MyTextUtils.setText(tvIsFollowBtn, isfollow == 1 ? "取消特别关注" : "特别关注");
        // The click sends 0 (cancel the special follow) when isfollow is 1 and 1 otherwise, then
        // dismisses; the listener does the actual change.
        tvIsFollowBtn.setOnClickListener(v -> {
            //特别关注或者取消关注
            int businessType = isfollow == 1 ? 0 : 1;
            if (listener != null) {
                listener.onSelectedItem(businessType);
            }
            popWnd.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The window starts half the anchor's width plus commonMargin to the right, and a third of
        // the anchor's height above its bottom edge.
        int xOffset = anchorView.getWidth() / 2;
        int yOffset = -anchorView.getHeight() / 3;
        // Half of 42dp in pixels plus 18 px: if 42dp converts to 126 px, the margin is 63 + 18 =
        // 81 px.
        int commonMargin = ScreenUtil.dip2px(42) / 2 + 18;
        xOffset += commonMargin;
        //如果下边空间不足，优先显示上边
        if (yOffset + commonMargin + anchorView.getY() + anchorView.getHeight() + LayoutParamentUtils.dip2px(activity, 188) + LayoutParamentUtils.getZhuangHeight(activity) > anchorView.getBottom()) {
            // When the summed offsets, anchor position and height, a 188dp allowance and the
            // getZhuangHeight value pass the anchor's bottom, the window is lifted by a further
            // commonMargin. Example: an anchor 150 px high gives yOffset -50, which is lifted to
            // -131 with a margin of 81.
            yOffset -= commonMargin;
        }

        // Returned so the caller can keep the window and dismiss it later.
        popWnd.showAsDropDown(anchorView, xOffset, yOffset, Gravity.START | Gravity.TOP);
        return popWnd;
    }

    /**
     * 显示 未关注按钮泡泡窗口.
     * 我的客户界面
     */
    public static PopupWindow showPopupWindowForLinkMan(Activity activity, View anchorView,
                                                        QpyMyLinkManBean infoBean,
                                                        OnDialogViewListener listener) {
        // Same menu, offsets and toggle rule as showPopupWindowForFollow, reading isfollow from a
        // link-man bean instead of a customer bean.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_pop_menu_my_customer, null);
        TextView tvIsFollowBtn = inflate.findViewById(R.id.tvIsFollowBtn);
        PopupWindow popWnd = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(new ColorDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(() -> {
        });
        int isfollow = infoBean.getIsfollow();
        MyTextUtils.setText(tvIsFollowBtn, isfollow == 1 ? "取消特别关注" : "特别关注");
        tvIsFollowBtn.setOnClickListener(v -> {
            //特别关注或者取消关注
            int businessType = isfollow == 1 ? 0 : 1;
            if (listener != null) {
                listener.onSelectedItem(businessType);
            }
            popWnd.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        int xOffset = anchorView.getWidth() / 2;
        int yOffset = -anchorView.getHeight() / 3;
        int commonMargin = ScreenUtil.dip2px(42) / 2 + 18;
        xOffset += commonMargin;
        //如果下边空间不足，优先显示上边
        if (yOffset + commonMargin + anchorView.getY() + anchorView.getHeight() + LayoutParamentUtils.dip2px(activity, 188) + LayoutParamentUtils.getZhuangHeight(activity) > anchorView.getBottom()) {
            yOffset -= commonMargin;
        }

        popWnd.showAsDropDown(anchorView, xOffset, yOffset, Gravity.START | Gravity.TOP);
        return popWnd;
    }

    /**
     * 显示已关注企业列表菜单.
     * type: 2 取消   1 置顶
     */
    public static PopupWindow showPopupWindowForFollowedEnterList(Activity activity, View anchorView,
                                                                  QpyCompanyInfoBean infoBean,
                                                                  OnDialogViewListener listener) {
        // Both buttons report to the listener before dismissing; the listener does the work.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_pop_menu_foll_enter_list_item, null);
        TextView tvCancelFollowBtn = inflate.findViewById(R.id.tvCancelFollowBtn);
        TextView tvTopBtn = inflate.findViewById(R.id.tvTopBtn);
        PopupWindow popWnd = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(new ColorDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(() -> {
        });

        // The pin label reads as cancel-pin when ordertop is 1 and as pin otherwise. A null bean
        // keeps the layout's own label, yet the click still reports 1.
        if (infoBean != null) {
            int isTop = infoBean.getOrdertop();
            MyTextUtils.setText(tvTopBtn, isTop == 1 ? "取消置顶" : "置顶");
        }

        tvCancelFollowBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedItem(2);
            }
            popWnd.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvTopBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedItem(1);
            }
            popWnd.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Placement follows the same rule as the follow menu.
        int xOffset = anchorView.getWidth() / 2;
        int yOffset = -anchorView.getHeight() / 3;
        int commonMargin = ScreenUtil.dip2px(42) / 2 + 18;
        xOffset += commonMargin;
        //如果下边空间不足，优先显示上边
        if (yOffset + commonMargin + anchorView.getY() + anchorView.getHeight() + LayoutParamentUtils.dip2px(activity, 188) + LayoutParamentUtils.getZhuangHeight(activity) > anchorView.getBottom()) {
            yOffset -= commonMargin;
        }

        popWnd.showAsDropDown(anchorView, xOffset, yOffset, Gravity.START | Gravity.TOP);
        return popWnd;
    }

    //*****************************************邀请企业相关方法******************************************************

    /**
     * 获取邀请的企业信息，有数据时弹窗填写资料
     */
    public static void getInviteCustomerInfoByMobile(Activity activity, User user, OnDialogResultListener listener) {
        // Only the action name is set on the request here.
        Paramats paramats = new Paramats("UserCenterAction.GetInviteCustomerByMobile");
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Only the first row of dt is used; an empty list or a failed parse shows no
                // dialog, and the listener is not called.
                ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (rv != null) {
                    List<QpyDefEnterInfoBean> persons = rv.getPersons("dt", QpyDefEnterInfoBean.class);
                    if (persons != null && persons.size() > 0) {
                        QpyDefEnterInfoBean infoBean = persons.get(0);
                        //开通资料弹窗填写
                        showEditEnterInfoDialog(activity, user, infoBean, listener);
                    }
                }
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * 显示完善资料弹窗窗口.
     */
    public static void showEditEnterInfoDialog(Activity activity, User user, QpyDefEnterInfoBean infoBean,
                                               OnDialogResultListener resultListener) {
        // Builds a form with name, avatar, enterprise type, enterprise name, province, city, area
        // and street address. The invite data prefills what it has, and commit posts the form and
        // updates the stored user.
        Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_please_improve_company_info);
        LinearLayout llUserAvatar = dialog.findViewById(R.id.llUserAvatar);
        ImageView ivUserAvatar = dialog.findViewById(R.id.ivUserAvatar);
        EditText etUserName = dialog.findViewById(R.id.etUserName);
        TextView tvEnterpriseType = dialog.findViewById(R.id.tvEnterpriseType);
        EditText etEnterpName = dialog.findViewById(R.id.etEnterpName);
        TextView tvProvince = dialog.findViewById(R.id.tvProvince);
        TextView tvCity = dialog.findViewById(R.id.tvCity);
        TextView tvArea = dialog.findViewById(R.id.tvArea);
        EditText etAddressDetail = dialog.findViewById(R.id.etAddressDetail);
        TextView tvCommitBtn = dialog.findViewById(R.id.tvCommitBtn);
        TextView tvExitAppBtn = dialog.findViewById(R.id.tvExitAppBtn);
        // Any exception while filling or wiring the views is printed, and the dialog is still
        // shown with whatever was set up before it.
        try {
            //姓名
            MyTextUtils.setEditText(etUserName, user.username, "");
            // The avatar shown first is the user's current one; the same value seeds avatarUrlRef
            // below, so an untouched avatar is resent as it is on commit.
            MyGlideUtils.getInstance().showImage(activity, ivUserAvatar, user.avatarurl);
            //企业名称
            MyTextUtils.setEditText(etEnterpName, infoBean.getName(), "");
            //详细地址
            MyTextUtils.setEditText(etAddressDetail, infoBean.getAddress(), "");

            //省市区和企业类型回显
            List<String> enterpriseTypeList = CommonBase.getEnterpriseTypeNameList(false);
            // Province, city and area names are prefilled as text, but their ids below start at 0.
            // The city and area pickers therefore refuse to open until a province is picked in
            // this dialog, and an area never picked is posted with id 0.
            MyTextUtils.setText(tvProvince, infoBean.getProvincename());
            MyTextUtils.setText(tvCity, infoBean.getMunicipalname());
            MyTextUtils.setText(tvArea, infoBean.getCountylevelname());

            // One-element arrays let the picker callbacks change these ids, because the lambdas
            // may capture only effectively final variables.
            final int[] enterpriseTypeId = {0};
            final int[] selProvideId = {0};
            final int[] selCityId = {0};
            final int[] selAreaId = {0};

            //姓名输入框
            MyTextUtils.onEditTextChangedListener(etUserName, text -> {
                // Each text watcher enables commit only when its own field and the other five
                // inputs are non-blank; a blank field disables it.
                if (StringUtils.isNotBlank(text)) {
                    boolean isN1 = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                    boolean isN2 = StringUtils.isNotBlank(MyTextUtils.getEditText(etEnterpName));
                    boolean isN3 = StringUtils.isNotBlank(tvProvince.getText().toString());
                    boolean isN4 = StringUtils.isNotBlank(tvCity.getText().toString());
                    boolean isN5 = StringUtils.isNotBlank(tvArea.getText().toString());
                    boolean isN6 = StringUtils.isNotBlank(MyTextUtils.getEditText(etAddressDetail));
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, isN1 && isN2 && isN3 && isN4 && isN5 && isN6);
                } else {
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                }
            });
            //企业名称输入框
            MyTextUtils.onEditTextChangedListener(etEnterpName, text -> {
                if (StringUtils.isNotBlank(text)) {
                    boolean isN1 = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                    boolean isN2 = StringUtils.isNotBlank(MyTextUtils.getEditText(etUserName));
                    boolean isN3 = StringUtils.isNotBlank(tvProvince.getText().toString());
                    boolean isN4 = StringUtils.isNotBlank(tvCity.getText().toString());
                    boolean isN5 = StringUtils.isNotBlank(tvArea.getText().toString());
                    boolean isN6 = StringUtils.isNotBlank(MyTextUtils.getEditText(etAddressDetail));
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, isN1 && isN2 && isN3 && isN4 && isN5 && isN6);
                } else {
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                }
            });
            //详细地址输入框
            OnTextChangedListener onTextChangedListener = text -> {
                if (StringUtils.isNotBlank(text)) {
                    boolean isN1 = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                    boolean isN2 = StringUtils.isNotBlank(MyTextUtils.getEditText(etUserName));
                    boolean isN3 = StringUtils.isNotBlank(tvProvince.getText().toString());
                    boolean isN4 = StringUtils.isNotBlank(tvCity.getText().toString());
                    boolean isN5 = StringUtils.isNotBlank(tvArea.getText().toString());
                    boolean isN6 = StringUtils.isNotBlank(MyTextUtils.getEditText(etEnterpName));
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, isN1 && isN2 && isN3 && isN4 && isN5 && isN6);
                } else {
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                }
            };
            // The address watcher is built as a variable and attached here; it checks the same six
            // fields as the two watchers above.
            MyTextUtils.onEditTextChangedListener(etAddressDetail, onTextChangedListener);

            // Holds the avatar link so the upload callback can replace it and the commit handler
            // reads the latest value.
            AtomicReference<String> avatarUrlRef = new AtomicReference<>(user.avatarurl);

            llUserAvatar.setOnClickListener(v -> {
                // An empty upload result keeps the previous avatar; a non-empty link updates both
                // the held reference and the picture.
                ImageUploadHelper.selectPictureAndUpload(activity, false, imgUrl -> {
                    if (StringUtils.isNotEmpty(imgUrl)) {
                        avatarUrlRef.set(imgUrl);
                        MyGlideUtils.getInstance().showImage(activity, ivUserAvatar, imgUrl);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            //企业类型点击事件
            tvEnterpriseType.setOnClickListener(v -> {
                // The picked position indexes the list built above, and the type id comes from a
                // name lookup, so the shown name and the sent id stay paired.
                MyDialogUtils.showSelectTextMenuDialog(activity, enterpriseTypeList, pos -> {
                    String selectEnter = enterpriseTypeList.get(pos);
                    MyTextUtils.setText(tvEnterpriseType, selectEnter);
                    int enterpriseTypeById = CommonBase.getEnterpriseTypeByName(selectEnter);
                    enterpriseTypeId[0] = enterpriseTypeById;

                    boolean isN1 = StringUtils.isNotBlank(MyTextUtils.getEditText(etUserName));
                    boolean isN2 = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                    boolean isN3 = StringUtils.isNotBlank(MyTextUtils.getEditText(etEnterpName));
                    boolean isN5 = StringUtils.isNotBlank(MyTextUtils.getEditText(etAddressDetail));
                    boolean isN6 = StringUtils.isNotBlank(tvArea.getText().toString());
                    // Unlike the text watchers, this check leaves out province and city.
                    MyTextUtils.setTextViewButtonStatus(tvCommitBtn, isN1 && isN2 && isN3 && isN5 && isN6);
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //点击事件
            View.OnClickListener selProviceClickListener = v -> {
                // Type 0 asks for the province list; the current province and city ids are passed
                // along.
                getProviceOrCityOrPlace(activity, user, tvProvince, 0, selProvideId[0], selCityId[0], new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object obj) {
                        Place place = (Place) obj;
                        if (place != null) {
                            // A new province clears the city and area ids and text and disables
                            // commit, so no city or area from an earlier province is kept.
                            selProvideId[0] = place.dicid;
                            MyTextUtils.setText(tvProvince, place.dicname);
                            //city选择需要初始化
                            selCityId[0] = 0;
                            //区域选择需要初始化
                            selAreaId[0] = 0;
                            MyTextUtils.setText(tvCity, "");
                            MyTextUtils.setText(tvArea, "");
                            //更新按钮状态.
                            MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            tvProvince.setOnClickListener(selProviceClickListener);

            //点击事件
            View.OnClickListener selCityClickListener = v -> {
                // City needs a province id picked in this dialog; a prefilled province name alone
                // is not enough.
                if (selProvideId[0] == 0) {
                    //必须选择省
                    ToastUtil.showToast("请先选择省");
                } else {
                    getProviceOrCityOrPlace(activity, user, tvCity, 1, selProvideId[0], selCityId[0], new BaseActivity.BaseResult() {
                        @Override
                        public void sucess(Object obj) {
                            Place place = (Place) obj;
                            if (place != null) {
                                // A new city clears the area and keeps the province.
                                selCityId[0] = place.dicid;
                                MyTextUtils.setText(tvCity, place.dicname);
                                //区域选择需要初始化
                                selAreaId[0] = 0;
                                MyTextUtils.setText(tvArea, "");
                            }
                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            tvCity.setOnClickListener(selCityClickListener);

            tvArea.setOnClickListener(v -> {
                // Area needs both a province id and a city id.
                if (selProvideId[0] == 0 || selCityId[0] == 0) {
                    //必须选择市
                    ToastUtil.showToast("请先选择市");
                } else {
                    getProviceOrCityOrPlace(activity, user, tvArea, 2, selProvideId[0], selCityId[0], new BaseActivity.BaseResult() {
                        @Override
                        public void sucess(Object obj) {
                            Place place = (Place) obj;
                            if (place != null) {
                                selAreaId[0] = place.dicid;
                                MyTextUtils.setText(tvArea, place.dicname);
                            }
                            // After an area pick the button state is recomputed from name, type,
                            // enterprise name, address and area text, even when the pick returned
                            // nothing.
                            boolean isN1 = StringUtils.isNotBlank(MyTextUtils.getEditText(etUserName));
                            boolean isN2 = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                            boolean isN3 = StringUtils.isNotBlank(MyTextUtils.getEditText(etEnterpName));
                            boolean isN4 = StringUtils.isNotBlank(MyTextUtils.getEditText(etAddressDetail));
                            boolean isN5 = StringUtils.isNotBlank(tvArea.getText().toString());
                            MyTextUtils.setTextViewButtonStatus(tvCommitBtn, isN1 && isN2 && isN3 && isN4 && isN5);
                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tvExitAppBtn.setOnClickListener(v -> {
                // The dialog closes only when logout reports result 0; otherwise it stays up.
                ComMethodHelper.logoutApp(activity, (result, msg) -> {
                    if (result == 0) {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Commit re-checks every field in a fixed order (name, type, enterprise name,
            // province, city, area, address) and stops at the first empty one with a toast.
            tvCommitBtn.setOnClickListener(v -> {
                String enterpName = MyTextUtils.getEditText(etEnterpName);
                String proviceName = tvProvince.getText().toString();
                String cityName = tvCity.getText().toString();
                String areaName = tvArea.getText().toString();
                String address = MyTextUtils.getEditText(etAddressDetail);
                String username = MyTextUtils.getEditText(etUserName);
                if (TextUtils.isEmpty(username)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "姓名不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(tvEnterpriseType.getText().toString())) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "企业类型不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(enterpName)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "企业名称不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(proviceName)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "省份不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(cityName)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "城市不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(areaName)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "区/县不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    MyToastUtils.toastBottomView(AppContext.getContext(), "详细地址不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The loading dialog is shown before the request and is closed in both the success
                // and the failure callback.
                DialogUtil.showLoadingDialog(activity, true);
                Paramats paramats = new Paramats("CompanyPassyWithCompanyInfo");
                // The current values of the id arrays are what this request receives for
                // ftype, provideid, cityid and areaid.
                paramats.setParameter("ftype", enterpriseTypeId[0]);
                // The company key and phone number come from the passed user, not from the form.
                paramats.setParameter("key", user.xpartscompanyid);
                paramats.setParameter("companyname", enterpName);
                paramats.setParameter("telephone", user.mobile);
                paramats.setParameter("provideid", selProvideId[0]);
                paramats.setParameter("provide", proviceName);
                paramats.setParameter("cityid", selCityId[0]);
                paramats.setParameter("city", cityName);
                paramats.setParameter("areaid", selAreaId[0]);
                paramats.setParameter("area", areaName);
                paramats.setParameter("address", address);
                paramats.setParameter("ispass", 2);
                paramats.setParameter("isnewlogin", 1);
                paramats.setParameter("username", username);
                // The portrait is sent only when a non-blank link is held.
                if (StringUtils.isNotBlank(avatarUrlRef.get())) {
                    paramats.setParameter("portrait", avatarUrlRef.get());
                }

                new ApiCaller2(new CommHttpCallback() {

                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        DialogUtil.cancleLoadingDialog();
                        MyToastUtils.toastBottomView(AppContext.getContext(), "保存成功");

                        // On success the stored current user is reloaded, marked as passed with
                        // companyregisterstate 1 so isShowToRegisterEnterprise no longer asks for
                        // registration, and renamed, then saved to the database and the app
                        // context.
                        User currentUser = DataUtil.findCurrentUser(AppContext.getContext());
                        currentUser.isPass = "2";
                        currentUser.companyregisterstate = 1;
                        currentUser.username = username;//修改姓名
                        DataUtil.addUser(AppContext.getContext(), currentUser);
                        AppContext.getInstance().setUserBean(currentUser);
                        // Preferences record that the user info changed, plus the new name and the
                        // held avatar link, which may be null when the user had none.
                        MySPUtils.saveIsUpdateUserInfo(true);//需要修改用户信息
                        MySPUtils.saveUserName(username);//保存姓名
                        MySPUtils.saveUserAvatar(avatarUrlRef.get());//保存头像

                        // Joining the chat group and the result callback happen only when a
                        // listener was given; the dialog is dismissed either way.
                        if (resultListener != null) {
                            //进入群
                            IMEventHelper.getMemberIntoImGroupInfoByOpenId(activity, currentUser, "");
                            resultListener.onResult(0, "已完善企业信息！");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponseFailed(String reason) {
                        // On failure only the loading dialog closes; the form stays open with its
                        // input, so the user can retry.
                        super.onResponseFailed(reason);
                        DialogUtil.cancleLoadingDialog();
                    }
                }).entrace("https://dc.service.example/appservice.asmx/", paramats,
                        AppContext.getContext(), false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            dialog.findViewById(com.mj_library.R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A touch outside does not close the form.
        dialog.setCanceledOnTouchOutside(false);//点击空白处不关闭弹窗
        MyDialogUtils.setDialogSimpleStyle1(dialog);
        dialog.show();
    }

    /**
     * 获取省市区县信息
     * type 0省 1市 2区
     **/
    public static void getProviceOrCityOrPlace(Activity activity, User user, View parentView,
                                               int type, int proId, int cityId, BaseActivity.BaseResult baseResult) {
        // Loads the place list of the given type for the province and city ids, then shows a
        // bottom picker anchored to parentView; the picked item goes to baseResult.sucess.
        CommonBase.getProvinceCities(activity, user, type, proId, cityId, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                // A null list or a failed load shows no picker and calls neither method of
                // baseResult.
                if (obj != null) {
                    // Unchecked cast: the loader's success object must be a List of Place.
                    List<Place> datas = (List<Place>) obj;
                    SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(activity, 51, datas, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            if (baseResult != null) {
                                baseResult.sucess(object);
                            }
                        }
                    });
                    menuWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * @param state 企业认证状态.
     */
    public static boolean isRegisteredEnterprise(int state) {
        // Only state 1 counts as registered.
        return state == 1;
    }

    /**
     * 仅仅获取判断的时候.
     *
     * @param companyregisterstate 0显示， 1不显示、其他不用显示
     */
    public static boolean isShowToRegisterEnterprise(int companyregisterstate) {
        // Only 0 asks the user to register or join; 1 and every other value do not.
        return companyregisterstate == 0;
    }


}
