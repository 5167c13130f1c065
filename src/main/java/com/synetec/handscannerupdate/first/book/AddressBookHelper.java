/*
 * Static helpers for the address-book and customer/supplier screens: follow-toggle popup menus, a
 * lookup of a contact's IM accounts that shows an account picker or falls back to the
 * personal-info page, a call that binds the picked account, and filter dialogs for the customer
 * and supplier lists. The lookup feeds showLinkmanImAccountListDialog, whose confirm button calls
 * setLinkManIMAccount. Each filter dialog edits one QpyMyCustOrSuppFilterInfoBean in place, fills
 * its person and area fields through nested multi-choice dialogs backed by the three
 * *AndMergeCacheData requests, and returns the bean on confirm. Per-dialog state lives in locals
 * captured by click lambdas.
 */
package com.synetec.handscannerupdate.first.book;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.OnBaseResultListener;
import com.synetec.android.common.listener.OnDialogMultChoiceResultListener;
import com.synetec.android.common.listener.OnDialogViewListener;
import com.synetec.android.common.listener.OnResponseListener;
import com.synetec.android.common.listener.OnResponseResultListener;
import com.synetec.android.common.ui.MultChoiceItemListAdapter;
import com.synetec.android.common.ui.MultChoiceListByCbAdapter;
import com.synetec.android.common.utils.MyAnimUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.first.bean.common.CommonParamsBean;
import com.synetec.handscannerupdate.first.bean.common.QpySalesmanBean;
import com.synetec.handscannerupdate.first.bean.company.QpyLinkmanInfoBean;
import com.synetec.handscannerupdate.first.book.activity.BookDialogActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYMyPersonalInfoActivity;
import com.synetec.handscannerupdate.first.book.bean.QpyLinkmanImAccountBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.homepage.OnCustFilterDataListener;
import com.synetec.handscannerupdate.first.homepage.adapter.QPYLinkmanImAccountListAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtPurManBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：地址簿模块 相关方法
 */
public class AddressBookHelper {

    /**
     * 是否存在租户ID
     */
    public static boolean isHaveRentId() {
        // Any value of 0 or below counts as no rent id. setLinkManIMAccount uses this test to
        // choose between the ERP action with a company name and the invite-relationship action
        // sent to the fixed service base address.
        return HomepageHelper.getNewRentId() > 0;
    }

    /**
     * 我的客户 - 根据客户或供应商基本信息数据，动态显示下拉列表-【更多】按钮
     *
     * @param anchorView 锚点
     * @param listener   取消特别关注的监听
     */
    public static PopupWindow showPopupWindowForFollow(@NonNull Activity activity, View anchorView, @NonNull QpyMyCustInfoBean bean,
                                                       OnDialogViewListener listener) {
        // Inflated without a parent, so the root's own layout params are ignored and the
        // WRAP_CONTENT sizes given to the PopupWindow below decide the size.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_menu_my_customer, null);

        TextView tvIsFollowBtn = contentView.findViewById(R.id.tvIsFollowBtn);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android releases, setOutsideTouchable only dismisses the popup when a
        // background drawable is set. An empty ColorDrawable meets that rule without drawing
        // anything visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);// 设置外部点击关闭PoupWindow
        popupWindow.setOnDismissListener(() -> {
        });

        // The follow state is read once, when the popup is built. The label and the value sent on
        // click both come from this snapshot, so they agree even if the bean changes while the
        // popup is open.
        int followState = bean.getIsfollow();
        MyTextUtils.setText(tvIsFollowBtn, followState == 1 ? "取消特别关注" : "特别关注");
        // The listener receives the requested new state, not the current one. A current state of 1
        // sends 0, and any other value (0, or an unexpected 2) sends 1. The popup never writes to
        // the bean; updating it and calling the server are left to the listener.
        tvIsFollowBtn.setOnClickListener(v -> {
            int isfollow = 1;
            if (followState == 1) {
                isfollow = 0;
            }
            if (listener != null) {
                listener.onSelectedItem(isfollow);
            }
            // The popup closes after the listener returns, so a listener that shows its own dialog
            // still runs while this popup is on screen. The trackViewOnClick call that follows
            // only reports the click to the analytics SDK.
            popupWindow.dismiss();


            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // This is half of 42dp in pixels plus 18px. Worked example: if ScreenUtil.dip2px(42)
        // returns 126 on a 3x screen, then 126 / 2 = 63 and 63 + 10 + 8 = 81px. The same value is
        // reused below as a horizontal extra and as the upward shift.
        int yTopOffset = ScreenUtil.dip2px(42) / 2 + 10 + 8;
        // The offset is measured from the anchor's left edge, because showAsDropDown is given
        // Gravity.START. With an anchor 200px wide and yTopOffset 81, the popup starts 100 + 81 =
        // 181px to the right.
        int xOffset = anchorView.getWidth() / 2 + yTopOffset; // 水平偏移
        // A negative value pulls the popup up over the anchor's lower part. For an anchor 90px
        // tall, 90 / 3 = 30, so the start value is -30.
        int yOffset = -anchorView.getHeight() / 3;
        int popBottomOffset = LayoutParamentUtils.dip2px(activity, 188);
        int topPanelHeight = LayoutParamentUtils.getZhuangHeight(activity);

        // This estimates where the popup's lower edge lands in the anchor's parent coordinates,
        // including 188dp for the menu and the getZhuangHeight value. With no translation, getY()
        // + getHeight() equals getBottom(), so the test below reduces to whether -height/3 +
        // yTopOffset + 188dp + getZhuangHeight is positive. Example: -30 + 81 + 564 + 72 > 0
        // shifts the popup.
        float popTopY = yOffset + yTopOffset + anchorView.getY() + anchorView.getHeight() + popBottomOffset + topPanelHeight;

        if (popTopY > anchorView.getBottom()) {
            // This applies a second upward shift of yTopOffset. In the running example, -30 - 81
            // gives -111px, which lifts the menu above the anchor's lower edge.
            yOffset = yOffset - yTopOffset;
        }

        // 使用showAsDropDown()方法，将PopupWindow显示在指定位置
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.START | Gravity.TOP);

        // The caller gets the shown popup back so it can keep a reference and dismiss it itself,
        // for example when the list refreshes.
        return popupWindow;
    }

    /**
     * 地址簿 - 根据联系人信息数据，动态显示下拉列表-【更多】按钮
     *
     * @param anchorView 锚点
     */
    public static PopupWindow showPopupWindowForLinkMan(@NonNull Activity activity, View anchorView, @NonNull QpyMyLinkManBean bean,
                                                        OnDialogViewListener listener) {
        // This is the same menu and geometry as showPopupWindowForFollow, but it reads the follow
        // state from a contact bean. The offset arithmetic is copied, so a layout tweak made in
        // one method has to be repeated here to keep both menus in the same place.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_menu_my_customer, null);

        TextView tvIsFollowBtn = contentView.findViewById(R.id.tvIsFollowBtn);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);// 设置外部点击关闭PoupWindow
        popupWindow.setOnDismissListener(() -> {
        });

        // Snapshot of the contact's follow state. The click sends its inverse, so 1 gives 0 and
        // anything else gives 1, exactly as in the customer version.
        int followState = bean.getIsfollow();
        MyTextUtils.setText(tvIsFollowBtn, followState == 1 ? "取消特别关注" : "特别关注");
        tvIsFollowBtn.setOnClickListener(v -> {

            int isfollow = 1;
            if (followState == 1) {
                isfollow = 0;
            }
            if (listener != null) {
                listener.onSelectedItem(isfollow);
            }
            popupWindow.dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Same offset derivation as the customer popup: half of 42dp plus 18px, reused for the x
        // extra and the upward correction.
        int yTopOffset = ScreenUtil.dip2px(42) / 2 + 10 + 8;
        int xOffset = anchorView.getWidth() / 2 + yTopOffset; // 水平偏移
        int yOffset = -anchorView.getHeight() / 3;
        int popBottomOffset = LayoutParamentUtils.dip2px(activity, 188);
        int topPanelHeight = LayoutParamentUtils.getZhuangHeight(activity);

        // Bottom-edge estimate in parent coordinates. When it exceeds the anchor's bottom, yOffset
        // drops by yTopOffset more, so the menu opens higher.
        float popTopY = yOffset + yTopOffset + anchorView.getY() + anchorView.getHeight() + popBottomOffset + topPanelHeight;

        if (popTopY > anchorView.getBottom()) {
            yOffset = yOffset - yTopOffset;
        }

        // 使用showAsDropDown()方法，将PopupWindow显示在指定位置
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.START | Gravity.TOP);

        return popupWindow;
    }

    /**
     * 获取用户的腾讯云IM账号-集合
     *
     * @param mobile          手机号
     * @param customerId      客户ID
     * @param linkId          联系人Id
     * @param switch_xpartsid 企业ID
     */
    public static void getLinkManImAccountList(Activity activity, User user, String mobile, String customerId, String linkId, String switch_xpartsid) {
        // Only a null activity stops the request, and the caller gets nothing back. A finishing
        // but non-null activity still sends the request and later navigation calls.
        if (activity == null) {
            MyLogUtils.e("getLinkManImAccountList - 页面已销毁！");
            return;
        }
        // The body holds only the mobile number and a fixed type of 1. customerId, linkId and
        // switch_xpartsid stay local and are used only for the navigation that follows.
        CommonParamsBean bean = new CommonParamsBean();
        bean.setMobile(mobile);
        bean.setType(1);

        // The JSON sent is the BaseBodyBean wrapper holding the params bean, not the bare bean, so
        // any field added to CommonParamsBean ends up inside that envelope.
        BaseBodyBean<CommonParamsBean> headerBean = new BaseBodyBean<>(bean);
        String jsonStr = MyGsonUtils.beanToJson(headerBean);

        // The path is relative and is resolved by OkHttpManage. Both callbacks navigate somewhere,
        // so the user always leaves this step on the account picker or on the personal-info page.
        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getLinkManImAccountList", jsonStr, true, new CommHttpJavaCallback() {

            @Override
            public void onSuccess(@NonNull String response) {
                // A parse failure, a null data list and an empty list all take the zero-account
                // branch. One account and several accounts both show the picker, so even a single
                // match needs a tap to confirm.
                QpyLinkmanImAccountBean result = MyGsonUtils.parseJSON(response, QpyLinkmanImAccountBean.class);
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    List<QpyLinkmanInfoBean> beanList = result.getData();

                    // 多个 或 一个
                    showLinkmanImAccountListDialog(activity, user, customerId, linkId, beanList);
                } else {
                    // 0个
                    QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, switch_xpartsid);
                }
            }

            @Override
            public void onFailure(int code, @androidx.annotation.Nullable String message) {
                // The base failure handling runs first, then the user is sent to the personal-info
                // page with the caller's enterprise id, exactly as when no account is found.
                super.onFailure(code, message);

                // 失败
                QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, switch_xpartsid);
            }

        });
    }

    /**
     * 获取用户的腾讯云IM账号-集合
     *
     * @param mobile          手机号
     * @param customerId      客户ID
     * @param linkId          联系人Id
     * @param switch_xpartsid 企业ID
     * @param imAccount       IM账号
     */
    public static void getLinkManImAccountList(Activity activity, User user, String mobile, String customerId, String linkId, String switch_xpartsid, String imAccount) {
        // This is the same lookup as the overload above, plus the IM account in the request body.
        // It also finishes a BookDialogActivity host on the empty and failure paths, so that
        // transparent host does not linger behind the personal-info page.
        if (activity == null) {
            MyLogUtils.e("getLinkManImAccountList - 页面已销毁！");
            return;
        }
        CommonParamsBean bean = new CommonParamsBean();
        bean.setMobile(mobile);
        // A null or empty imAccount is still put into the bean. What Gson writes for it depends on
        // MyGsonUtils' settings.
        bean.setImAccount(imAccount);
        bean.setType(1);

        BaseBodyBean<CommonParamsBean> headerBean = new BaseBodyBean<>(bean);
        String jsonStr = MyGsonUtils.beanToJson(headerBean);

        OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/tencent/getLinkManImAccountList", jsonStr, true, new CommHttpJavaCallback() {

            @Override
            public void onSuccess(@NonNull String response) {
                QpyLinkmanImAccountBean result = MyGsonUtils.parseJSON(response, QpyLinkmanImAccountBean.class);
                // The non-empty branch hands off to the picker dialog without finishing the host.
                // In that case the dialog's own buttons finish a BookDialogActivity.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    List<QpyLinkmanInfoBean> beanList = result.getData();

                    // 多个 或 一个
                    showLinkmanImAccountListDialog(activity, user, customerId, linkId, beanList);
                } else {
                    // 0个
                    QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, switch_xpartsid);
                    // The personal-info page is opened before finish() is called. The order
                    // matters, because the new activity is started from this activity's context.
                    if (activity instanceof BookDialogActivity) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(int code, @androidx.annotation.Nullable String message) {
                super.onFailure(code, message);

                // 失败，跳转个人信息页面
                QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, switch_xpartsid);
                // The failure path mirrors the empty-result path: it navigates with
                // switch_xpartsid, then closes a BookDialogActivity host.
                if (activity instanceof BookDialogActivity) {
                    activity.finish();
                }
            }

        });
    }

    /**
     * 显示-多个用户的腾讯云IM账号的Dialog
     */
    public static void showLinkmanImAccountListDialog(Activity activity, User user, String customerId, String linkId, List<QpyLinkmanInfoBean> beanList) {
        // The dialog lists each candidate account. Its only action is the per-row confirm button,
        // which binds that row's account through setLinkManIMAccount with a null listener. Every
        // exit path finishes a BookDialogActivity host.
        final Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(R.layout.layout_dialog_select_linkman_im_account);

        LinearLayout llContainer = dialog.findViewById(R.id.llListLayout);
        RecyclerView rvLinkmanList = dialog.findViewById(R.id.rvLinkmanList);
        try {
            ComMethodHelper.setRvLayoutManager(activity, rvLinkmanList);
            QPYLinkmanImAccountListAdapter adapter = new QPYLinkmanImAccountListAdapter(beanList);
            rvLinkmanList.setAdapter(adapter);

            // Only taps on tvConfirmBtn reach the child-click handler. Tapping elsewhere on a row
            // does nothing.
            adapter.addChildClickViewIds(R.id.tvConfirmBtn);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                // The range check protects beanList.get. An out-of-range position skips the
                // binding but still dismisses the dialog and finishes a dialog-style host below.
                if (beanList.size() > 0 && position < beanList.size()) {
                    QpyLinkmanInfoBean bean = beanList.get(position);
                    String imAccount = bean.getImAccount();
                    String xpartsId = bean.getXpartsId();
                    String companyName = bean.getCompanyName();

                    if (view.getId() == R.id.tvConfirmBtn) {
                        // The account, enterprise id and company name all come from the tapped
                        // row. The customer and link ids come from the caller. With a null
                        // listener, the page opened on success is the only visible result.
                        setLinkManIMAccount(activity, user, customerId, linkId, imAccount, xpartsId, companyName, null);
                    }
                }
                dialog.dismiss();

                // setLinkManIMAccount is started before this finish, so its isFinishing check
                // still passes and its loading dialog is shown. Its success callback later opens
                // the personal-info page using this same activity reference.
                if (activity instanceof BookDialogActivity) {
                    activity.finish();
                }
            });

            // 动态设置Dialog布局高度
            if (beanList.size() > 8) {
                MyDialogUtils.setLinearLayoutHeight(activity, llContainer, 0.6);
            }

            // Closing binds nothing. It only dismisses the dialog and, for a BookDialogActivity
            // host, finishes it, so the user returns to whatever was under that host.
            dialog.findViewById(com.mj_library.R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();

                if (activity instanceof BookDialogActivity) {
                    activity.finish();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置点击屏幕不关闭
        dialog.setCanceledOnTouchOutside(false);

        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 设置联系人腾讯云IM账号
     *
     * @param activity          Activity页面
     * @param user              User bean
     * @param customerId        客户ID
     * @param linkId            联系人ID
     * @param imAccount         设置的IM账号
     * @param selectedXpartsId  选择的企业ID
     * @param selectedRentName  选择的企业名称
     * @param listener          处接结果的监听
     */
    public static void setLinkManIMAccount(Activity activity, User user, String customerId,
                                           String linkId, String imAccount, String selectedXpartsId,
                                           String selectedRentName, OnResponseResultListener listener) {
        // A null user is replaced by the stored current user, because both branches below read
        // user.rentid.
        if (user == null) {
            user = DataUtil.findCurrentUser(AppContext.getContext());
        }

        // The loading dialog is only shown on a live activity. Both callbacks call
        // cancleLoadingDialog, so it closes on success and on failure alike.
        if (activity != null && !activity.isFinishing()) {
            DialogUtil.showLoadingDialog(activity, true);
        }

        // With a rent id, the ERP action is used and it takes linkid plus companyname. Without
        // one, the invite-relationship action is used, which names the contact key id and sends no
        // company name. Keep the key names matched to the chosen action.
        if (isHaveRentId()) {
            Paramats paramats = new Paramats("CustomerAction.SetLinkManIMAccount", user.rentid);

            // 必传 -- 联系人ID
            paramats.setParameter("linkid", linkId);

            // 必传 -- 企业ID
            paramats.setParameter("xpartsid", selectedXpartsId);

            // 必传 -- IMAccount 腾讯云IM账号（联系人手机号）
            paramats.setParameter("imaccount", imAccount);

            // 必传 -- 企业名称  （selectedRentName）
            paramats.setParameter("companyname", selectedRentName);

            // On success, the loading dialog is closed, the listener is given code 0 and the raw
            // result, OnRefreshDataEvent(2) is posted, and the personal-info page opens for the
            // selected enterprise. Unlike the invite branch, this callback does not call
            // super.onResponseSuccess.
            ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    DialogUtil.cancleLoadingDialog();

                    if (listener != null) {
                        listener.onResult(0, result);
                    }

                    // 刷新地址簿-添加好友页面-企业列表
                    MyEventBusUtils.post(new OnRefreshDataEvent(2));

                    // 跳转个人信息页面
                    QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, selectedXpartsId);
                }

                // A failure only closes the loading dialog and runs the base handling. The
                // listener is not called and no page opens, so a caller waiting on the listener
                // hears nothing.
                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);

                    DialogUtil.cancleLoadingDialog();
                }
            });
            // The request goes to the ERP address built by Constant.getErpEmptyUrl from the
            // application context rather than the activity, so it is not tied to the page's
            // lifetime.
            api2.entrace(Constant.getErpEmptyUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);

        } else {
            // 邀请关系- 设置联系人腾讯云IM账号
            Paramats paramats = new Paramats("UserCenterAction.SetInviteLinkManIMAccount", user.rentid);

            // 必传 -- 联系人ID
            paramats.setParameter("id", linkId);

            // 必传 -- 选择的企业ID
            paramats.setParameter("xpartsid", selectedXpartsId);

            // 必传 -- IMAccount 腾讯云IM账号（联系人手机号）
            paramats.setParameter("imaccount", imAccount);

            // This success path matches the ERP branch, except that base success handling runs
            // first. The listener, the refresh event and the navigation are the same.
            ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    super.onResponseSuccess(result);

                    DialogUtil.cancleLoadingDialog();

                    if (listener != null) {
                        listener.onResult(0, result);
                    }

                    // 刷新地址簿-添加好友页面-企业列表
                    MyEventBusUtils.post(new OnRefreshDataEvent(2));

                    // 跳转个人信息页面
                    QPYMyPersonalInfoActivity.openActivity(activity, customerId, linkId, selectedXpartsId);
                }

                @Override
                public void onResponseFailed(String result) {
                    super.onResponseFailed(result);

                    DialogUtil.cancleLoadingDialog();
                }
            });
            // This branch is sent to a fixed service base address rather than the Constant-derived
            // ERP one, with one more boolean argument passed to entrace.
            api2.entrace("https://dc.appserver.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
        }
    }

    /**
     * 根据关键字获取相关用户列表数据（业务员或采购员）并合并缓存数据
     *
     * @param pageIndex      指定第几页
     * @param pageSize       指定一次返回条数
     * @param lastSelectedDataString    已选择数据-code
     * @param dataAdapter    adapter
     */
    public static void getUsersByKeywordAndMergeCacheData(User user, BaseQuickAdapter dataAdapter, int pageIndex, int pageSize, String keyStr, String lastSelectedDataString, OnBaseResultListener resultListener) {
        // The request asks UserAction.GetUsers for one page of users matching the keyword. The
        // Pager fields set the page number and row count that the paging logic below relies on.
        Paramats paramats = new Paramats("UserAction.GetUsers", user.rentid);
        paramats.setParameter("keyword", keyStr);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;

        // Only success is handled. On failure, nothing here touches the adapter's load-more state
        // or calls resultListener.
        ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                // A response that does not parse into ReturnValue skips everything: the adapter,
                // the load-more state and the listener are all left unchanged.
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // 业务员
                    List<QpySalesmanBean> beanList = returnValue.getPersons("dtUser", QpySalesmanBean.class);

                    // 添加集合数据
                    List<SingleItemBean> dataList = new ArrayList<>();
                    // Every row starts unselected. Selection comes only from
                    // lastSelectedDataString below, so the caller's earlier flags on other bean
                    // objects are not carried over.
                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            String name = beanList.get(i).getUsername();
                            String code = beanList.get(i).getUserid();
                            dataList.add(new SingleItemBean(name, code, false));
                        }
                    } else {
                        // 没有更多数据
                        if (dataAdapter.getData().size() > 0) {
                            dataAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }


                    // 已选择的数据
                    if (StringUtils.isNotBlank(lastSelectedDataString)) {
                        String[] types = MyStringUtils.convertStringToArray(lastSelectedDataString);
                        List<String> types2 = Arrays.asList(types);
                        if (types2.size() > 0) {
                            for (int i = 0; i < types2.size(); i++) {
                                String code = types2.get(i);
                                for (int j = 0; j < dataList.size(); j++) {
                                    SingleItemBean bean = dataList.get(j);
                                    if (code.equals(bean.getCode())) {
                                        bean.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Page 1 replaces the adapter's rows and later pages append, so pageIndex has
                    // to be 1 for a fresh search or results from an earlier keyword stay on
                    // screen.
                    if (pageIndex == 1) {
                        dataAdapter.setList(dataList);
                    } else {
                        dataAdapter.addData(dataList);
                    }

                    // A short page marks the end of the data. With pageSize 20, a 20-row page
                    // calls loadMoreComplete so the next scroll asks for another page, while 7
                    // rows calls loadMoreEnd and stops paging.
                    if (dataList.size() < pageSize) {
                        dataAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        dataAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // 返回结果
                    if (resultListener != null) {
                        // The listener gets the adapter's whole accumulated list, not just this
                        // page. That is why the dialogs re-scan every row for ticked items.
                        resultListener.onResult(dataAdapter.getData());
                    }
                }
            }
        });
        api2.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * 根据客户信息条件获取采购员列表并合并缓存数据
     *
     * @param customerFlag      客户标识
     * @param lastSelectedDataString      已选择数据-code
     * @param adapter           adapter
     */
    public static void getPurManByKeywordAndMergeCacheData(User user, BaseQuickAdapter adapter, String customerFlag,
                                                     String keyStr, String lastSelectedDataString, OnBaseResultListener resultListener) {
        // The request is ReportsAction.CustomerSearch with a customer flag and keyword. Its page
        // is fixed at index 1 and size 99, so paging is not supported and at most the first 99
        // matches are requested.
        Paramats paramats = new Paramats("ReportsAction.CustomerSearch", user.rentid);
        paramats.setParameter("customerFlag", customerFlag);
        paramats.setParameter("keyword", keyStr);

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 99;
        paramats.Pager = pager;

        ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // 采购员
                    List<DtPurManBean> beanList = returnValue.getPersons("dtPurMan", DtPurManBean.class);

                    // 添加集合数据
                    List<SingleItemBean> dataList = new ArrayList<>();
                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            String name = beanList.get(i).getPurmanname();
                            String code = beanList.get(i).getPurmanid();
                            dataList.add(new SingleItemBean(name, code, false));
                        }
                    } else {
                        // 没有更多数据
                        if (adapter.getData().size() > 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    // 已选择的数据
                    if (StringUtils.isNotBlank(lastSelectedDataString)) {
                        String[] types = MyStringUtils.convertStringToArray(lastSelectedDataString);
                        List<String> types2 = Arrays.asList(types);
                        if (types2.size() > 0) {
                            for (int i = 0; i < types2.size(); i++) {
                                String code = types2.get(i);
                                for (int j = 0; j < dataList.size(); j++) {
                                    SingleItemBean bean = dataList.get(j);
                                    if (code.equals(bean.getCode())) {
                                        bean.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (adapter != null) {
                        // The list is always replaced rather than appended, because every call
                        // asks for page 1.
                        adapter.setList(dataList);
                    }

                    // 返回结果
                    if (resultListener != null) {
                        // The listener receives the adapter's full list after replacement, so the
                        // caller can collect the ticked rows from it.
                        resultListener.onResult(adapter.getData());
                    }
                }
            }
        });
        api2.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * 根据地区名称获取地区列表并合并缓存数据
     *
     * @param pageIndex      指定第几页
     * @param pageSize       指定一次返回条数
     * @param lastSelectedDataString    已选择数据-code
     * @param dataAdapter    adapter
     */
    public static void getAreaByKeywordAndMergeCacheData(User user, BaseQuickAdapter dataAdapter, int pageIndex, int pageSize, String keyStr, String lastSelectedDataString, OnBaseResultListener resultListener) {
        // Areas are fetched through CustomerAction.GetCustomerBaseInfo, filtered by areaName, with
        // the caller's page index and size. Paging works the same way as in the user lookup.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", user.rentid);
        paramats.setParameter("areaName", keyStr);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;

        ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // 地区
                    List<IdNameModel> beanList = returnValue.getPersons("areatb", IdNameModel.class);

                    // 添加集合数据
                    List<SingleItemBean> dataList = new ArrayList<>();
                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            // The numeric id is turned into a string so it can be compared with
                            // the comma-separated selection. For example, id 12 becomes "12" and
                            // matches a selected code "12" but not "012".
                            String name = beanList.get(i).name;
                            String code = String.valueOf(beanList.get(i).id);
                            dataList.add(new SingleItemBean(name, code, false));
                        }
                    } else {
                        // 没有更多数据
                        if (dataAdapter.getData().size() > 0) {
                            dataAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }

                    // 已选择的数据
                    if (StringUtils.isNotBlank(lastSelectedDataString)) {
                        String[] types = MyStringUtils.convertStringToArray(lastSelectedDataString);
                        List<String> types2 = Arrays.asList(types);
                        if (types2.size() > 0) {
                            for (int i = 0; i < types2.size(); i++) {
                                String code = types2.get(i);
                                for (int j = 0; j < dataList.size(); j++) {
                                    SingleItemBean bean = dataList.get(j);
                                    if (code.equals(bean.getCode())) {
                                        bean.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Page 1 replaces the list and later pages append. A page shorter than
                    // pageSize ends load-more, and a full page keeps it open.
                    if (pageIndex == 1) {
                        dataAdapter.setList(dataList);
                    } else {
                        dataAdapter.addData(dataList);
                    }

                    if (dataList.size() < pageSize) {
                        dataAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        dataAdapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // 返回结果
                    if (resultListener != null) {
                        resultListener.onResult(dataAdapter.getData());
                    }
                }
            }
        });
        api2.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
    }

    /**
     * 弹出筛选框-供我的客户列表页-适用其他周边供应链可以改写
     *
     * @param salesmanBeanList  原始集合-业务员列表
     * @param areaBeanList      原始集合-地区列表
     * @param kehuBeanList      原始集合-客户类型列表
     * @param jiesuanBeanList   原始集合-结算方式列表
     * @param songhuoBeanList   原始集合-送货方式列表
     * @param beanInfo          当前选择的bean对象
     * @param listener          OnCustFilterDataListener
     */
    public static void showCustomerDataFilterDialog(FragmentActivity activity, User user, ReturnValue returnValue, int userType,
                                                    List<SingleItemBean> salesmanBeanList, List<SingleItemBean> areaBeanList,
                                                    List<SingleItemBean> kehuBeanList, List<SingleItemBean> jiesuanBeanList,
                                                    List<SingleItemBean> songhuoBeanList, QpyMyCustOrSuppFilterInfoBean beanInfo,
                                                    OnCustFilterDataListener listener) {
        // The customer filter dialog has person and area pickers, a business yes/no choice, a date
        // range and three single-choice grids. Every change writes into one filter bean, which the
        // confirm button passes to the listener.
        final Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(R.layout.layout_dialog_filter_data_of_cust_or_supp);
        TextView tvSelYewuyuan_key = dialog.findViewById(R.id.tvSelYewuyuan_key);
        TextView tvSelYewuyuan = dialog.findViewById(R.id.tvSelYewuyuan);
        TextView tvSelQuyu = dialog.findViewById(R.id.tvSelQuyu);
        TextView tvSelYewuWanglai = dialog.findViewById(R.id.tvSelYewuWanglai);
        TextView tvSelYewuWanglaiShijian = dialog.findViewById(R.id.tvSelYewuWanglaiShijian);

        TextView tvKehuType_key = dialog.findViewById(R.id.tvKehuType_key);
        ImageView ivArrowKehu = dialog.findViewById(R.id.ivArrowKehu);
        RecyclerView rvKehuList = dialog.findViewById(R.id.rvKehuList);

        ImageView ivArrowJiesuan = dialog.findViewById(R.id.ivArrowJiesuan);
        RecyclerView rvJiesuanList = dialog.findViewById(R.id.rvJiesuanList);

        ImageView ivArrowSonghuo = dialog.findViewById(R.id.ivArrowSonghuo);
        RecyclerView rvSonghuoList = dialog.findViewById(R.id.rvSonghuoList);
        TextView tvResetBtn = dialog.findViewById(com.mj_library.R.id.tvResetBtn);
        TextView tvQueryBtn = dialog.findViewById(com.mj_library.R.id.tvQueryBtn);

        MyTextUtils.setText(tvQueryBtn, "确定");

        try {
            // 默认选择 - 全部
            QpyMyCustOrSuppFilterInfoBean filterBean;
            // A null bean gets a fresh instance with isBusiness "-1", the same value reset uses. A
            // non-null bean is edited in place, so picks made before closing without confirming
            // stay on the caller's object.
            if (beanInfo == null) {
                filterBean = new QpyMyCustOrSuppFilterInfoBean();
                filterBean.isBusiness = "-1";
            } else {
                filterBean = beanInfo;
            }

            // userType 1 labels the fields for customers. Any other value switches the labels to
            // purchaser and supplier type, while the first field's click handler still opens the
            // salesman list.
            if (userType == 1) {
                MyTextUtils.setText(tvSelYewuyuan_key, "业务员");
                MyTextUtils.setText(tvKehuType_key, "客户类型");
            } else {
                MyTextUtils.setText(tvSelYewuyuan_key, "采购员");
                MyTextUtils.setText(tvKehuType_key, "供应商类型");
            }

            if (filterBean != null) {
                // The fields are refilled from the display strings stored on the bean. The date
                // range is shown only when a start date is present, and the end date is trusted to
                // be set along with it.
                MyTextUtils.setText(tvSelYewuyuan, filterBean.salesmanStr);
                MyTextUtils.setText(tvSelQuyu, filterBean.areaStr);
                MyTextUtils.setText(tvSelYewuWanglai, filterBean.isBusinessStr);
                if (StringUtils.isNotBlank(filterBean.lastContactStartDate)) {
                    MyTextUtils.setText(tvSelYewuWanglaiShijian, filterBean.lastContactStartDate + " ~ " + filterBean.lastContactEndDate);
                }
            }

            // 客户类型
            MyDialogUtils.setRvGridLayoutManager(activity, rvKehuList, 4);
            MultChoiceItemListAdapter kehuListAdapter = new MultChoiceItemListAdapter(null);
            rvKehuList.setAdapter(kehuListAdapter);

            updateListAdapter(ivArrowKehu, kehuListAdapter, kehuBeanList);


            // 结算方式
            MyDialogUtils.setRvGridLayoutManager(activity, rvJiesuanList, 4);
            MultChoiceItemListAdapter jiesuanListAdapter = new MultChoiceItemListAdapter(null);
            rvJiesuanList.setAdapter(jiesuanListAdapter);

            updateListAdapter(ivArrowJiesuan, jiesuanListAdapter, jiesuanBeanList);


            // 送货方式
            MyDialogUtils.setRvGridLayoutManager(activity, rvSonghuoList, 4);
            MultChoiceItemListAdapter songhuoListAdapter = new MultChoiceItemListAdapter(null);
            rvSonghuoList.setAdapter(songhuoListAdapter);

            updateListAdapter(ivArrowSonghuo, songhuoListAdapter, songhuoBeanList);


            // Tapping makes a single choice: every shown item is cleared, then the tapped one is
            // set. Tapping a selected item keeps it selected, and only reset clears it. The items
            // are the caller's own bean objects, so these flags persist in the caller's lists.
            kehuListAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (kehuListAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < kehuListAdapter.getData().size(); i++) {
                        kehuListAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            kehuListAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = kehuListAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        // Only the code is stored in custype, with no display name, so the grid's
                        // highlighted item is the only visible record of the choice.
                        filterBean.custype = (itemBean.getCode());
                        MyLogUtils.d("客户或供应商类型 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    kehuListAdapter.notifyDataSetChanged();
                }
            });

            jiesuanListAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (jiesuanListAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < jiesuanListAdapter.getData().size(); i++) {
                        jiesuanListAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            jiesuanListAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = jiesuanListAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        // The payment code comes from the single-choice grid and stays until
                        // another tap or reset.
                        filterBean.payment = (itemBean.getCode());
                        MyLogUtils.d("结算方式 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    jiesuanListAdapter.notifyDataSetChanged();
                }
            });

            songhuoListAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (songhuoListAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < songhuoListAdapter.getData().size(); i++) {
                        songhuoListAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            songhuoListAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = songhuoListAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        // The delivery-method code is stored in transfid under the same
                        // single-choice rule as the other grids.
                        filterBean.transfid = (itemBean.getCode());
                        MyLogUtils.d("送货方式 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    songhuoListAdapter.notifyDataSetChanged();
                }
            });

            // The arrow toggles its grid between the first eight items and the full list. The same
            // caller list backs both views.
            ivArrowKehu.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowKehu, kehuListAdapter, kehuBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ivArrowJiesuan.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowJiesuan, jiesuanListAdapter, jiesuanBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ivArrowSonghuo.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowSonghuo, songhuoListAdapter, songhuoBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tvSelYewuyuan.setOnClickListener(v -> {
                // 业务员列表
                showMultSelectListOfSalemanDialog(activity, user, "选择业务员", filterBean.salesmanid, (selectStr, selectCode) -> {
                    MyLogUtils.d("业务员或采购员 selectCode: " + selectCode);
                    filterBean.salesmanid = selectCode;
                    filterBean.salesmanStr = selectStr;
                    MyTextUtils.setText(tvSelYewuyuan, selectStr);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            tvSelQuyu.setOnClickListener(v -> {
                // 区域列表
                showMultSelectListOfAreaDialog(activity, user, "选择区域", filterBean.areaid, (selectStr, selectCode) -> {
                    MyLogUtils.d("区域 selectCode: " + selectCode);
                    filterBean.areaid = selectCode;
                    filterBean.areaStr = selectStr;
                    MyTextUtils.setText(tvSelQuyu, selectStr);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The yes/no names are fetched once, when the dialog is built. A picked name is mapped
            // back to its code through getYesOrNoTypeByName, so names and codes have to stay
            // consistent in CommonBase.
            List<String> nameList = CommonBase.getYesOrNoTypeNameList();
            tvSelYewuWanglai.setOnClickListener(v -> {
                // 往来类型
                MyDialogUtils.showSelectTextMenuDialog(activity, nameList, position -> {
                    // The position guard protects nameList.get if the menu reports an index past
                    // the list.
                    if (position < nameList.size()) {
                        String name = nameList.get(position);
                        MyTextUtils.setText(tvSelYewuWanglai, name);
                        filterBean.isBusiness = CommonBase.getYesOrNoTypeByName(name);
                        filterBean.isBusinessStr = name;
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // 往来时间 - 记录上次选择的起止时间
            long[] startMillis = {System.currentTimeMillis()};
            long[] endMillis = {System.currentTimeMillis()};
            tvSelYewuWanglaiShijian.setOnClickListener(v -> {
                DateScrollerDialog startDateDialog = new DateScrollerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期区间")
                        .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)// 选择时间下限 : 当前时间前100年
                        .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)// 选择时间上限 : 当前时间后100年
                        .setCurMilliseconds(startMillis[0], endMillis[0])// 设置默认时间,注意,需要位于上,下限之间否则会不准确
                        .setCallback((dialog1, startDate, endDate) -> {
                            // The picked millis are saved for the next opening. The formatted
                            // strings from getDateToString are stored on the bean, and that string
                            // form is what the list filter receives.
                            startMillis[0] = startDate;
                            endMillis[0] = endDate;

                            String startDateStr = DateScrollerDialog.getDateToString(startDate);
                            String endDateStr = DateScrollerDialog.getDateToString(endDate);
                            MyLogUtils.d(startDateStr + " ~ " + endDateStr);

                            MyTextUtils.setText(tvSelYewuWanglaiShijian, startDateStr + " ~ " + endDateStr);
                            filterBean.lastContactStartDate = startDateStr;
                            filterBean.lastContactEndDate = endDateStr;
                        })
                        .build();

                if (!startDateDialog.isAdded()) {
                    // The picker is shown as a fragment through the support fragment manager under
                    // the tag "year_month_day", which is why this method needs a FragmentActivity.
                    startDateDialog.show(activity.getSupportFragmentManager(), "year_month_day");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // 点击重置按钮
            tvResetBtn.setOnClickListener(v -> {
                // Reset restores the filter codes to the same defaults as a fresh bean. The
                // display-name fields salesmanStr, areaStr and isBusinessStr are not cleared; only
                // the text views below are emptied or set to 全部.
                filterBean.salesmanid = "";
                filterBean.areaid = "";
                filterBean.isBusiness = "-1";
                filterBean.lastContactStartDate = "";
                filterBean.lastContactEndDate = "";
                filterBean.custype = "";
                filterBean.payment = "";
                filterBean.transfid = "";

                // The selection flags in the caller's salesman and area lists are cleared, and
                // each grid's backing list is cleared before its adapter refreshes.
                for (int i = 0; i < salesmanBeanList.size(); i++) {
                    salesmanBeanList.get(i).setSelected(false);
                }
                for (int i = 0; i < areaBeanList.size(); i++) {
                    areaBeanList.get(i).setSelected(false);
                }

                // 清除客户类型选项
                for (int i = 0; i < kehuBeanList.size(); i++) {
                    kehuBeanList.get(i).setSelected(false);
                }
                kehuListAdapter.notifyDataSetChanged();

                // 清除结算方式选项
                for (int i = 0; i < jiesuanBeanList.size(); i++) {
                    jiesuanBeanList.get(i).setSelected(false);
                }
                jiesuanListAdapter.notifyDataSetChanged();

                // 清除送货方式选项
                for (int i = 0; i < songhuoBeanList.size(); i++) {
                    songhuoBeanList.get(i).setSelected(false);
                }
                songhuoListAdapter.notifyDataSetChanged();


                MyTextUtils.setText(tvSelYewuyuan, "");
                MyTextUtils.setText(tvSelQuyu, "");
                // 往来类型
                MyTextUtils.setText(tvSelYewuWanglai, "全部");
                MyTextUtils.setText(tvSelYewuWanglaiShijian, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tvQueryBtn.setOnClickListener(v -> {
                if (listener != null) {
                    // The same bean object that was edited goes to the listener, then the dialog
                    // closes. Closing with the icon skips the listener but keeps edits already
                    // made to a caller-supplied bean.
                    listener.onResult(filterBean);
                }
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            dialog.findViewById(com.mj_library.R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置点击屏幕是否消失
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 弹出可多选的业务员列表对话框 - 选择业务员
     *
     * @param title                  dialog页面显示的标题
     * @param lastSelectedDataListString     已选数据
     * @param listener               选择业务员的结果监听
     */
    public static void showMultSelectListOfSalemanDialog(Activity mActivity, User user, String title, String lastSelectedDataListString, final OnDialogMultChoiceResultListener listener) {
        // This is a searchable, paged multi-choice list of users. Selections are tracked in two
        // parallel lists, one of codes and one of names, that stay in step. Confirm joins each
        // list with commas and passes both strings to the listener.
        final Dialog dialog = new Dialog(mActivity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(com.mj_library.R.layout.layout_dialog_mult_choice_list);
        LinearLayout llContainer = dialog.findViewById(com.mj_library.R.id.llContainer);
        TextView tvDialogTitle = dialog.findViewById(com.mj_library.R.id.tvDialogTitle);
        ImageView ivDialogCloseBtn = dialog.findViewById(com.mj_library.R.id.ivDialogCloseBtn);
        LinearLayout llSearchLayout = dialog.findViewById(com.mj_library.R.id.llSearchLayout);
        MyClearEditText etInputKeyword = dialog.findViewById(com.mj_library.R.id.etInputKeyword);
        TextView tvSearchBtn = dialog.findViewById(com.mj_library.R.id.tvSearchBtn);
        RecyclerView rvItemList = dialog.findViewById(com.mj_library.R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(com.mj_library.R.id.tvResetBtn);
        TextView tvQueryBtn = dialog.findViewById(com.mj_library.R.id.tvQueryBtn);
        try {
            // 动态设置Dialog布局高度
            MyDialogUtils.setLinearLayoutHeight(mActivity, llContainer, MyDialogUtils.SCREEN_HEIGHT_PER_83);

            MyViewHelper.visible(llSearchLayout);
            MyTextUtils.setText(tvDialogTitle, title);

            List<String> typeCodeList = new ArrayList<>();
            List<String> typeNameList = new ArrayList<>();

            // The AtomicInteger is a mutable holder for the page number. The load-more and search
            // lambdas can update it even though captured locals must be effectively final.
            AtomicInteger pageIndex = new AtomicInteger(1);

            ComMethodHelper.setRvLayoutManager(mActivity, rvItemList);
            MultChoiceListByCbAdapter dataAdapter = new MultChoiceListByCbAdapter(null);
            rvItemList.setAdapter(dataAdapter);

            //加载更多
            dataAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                String keyword = MyTextUtils.getEditText(etInputKeyword);

                // 根据关键字获取相关用户列表数据（业务员或采购员）并合并缓存数据
                pageIndex.set(pageIndex.get() + 1);
                getUsersByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, lastSelectedDataListString, result -> {
                    List<SingleItemBean> cusBeanList = dataAdapter.getData();
                    for (int i = 0; i < cusBeanList.size(); i++) {
                        SingleItemBean bean = cusBeanList.get(i);
                        if (bean.isSelected() && !typeCodeList.contains(bean.getCode())) {
                            typeCodeList.add(bean.getCode());
                            typeNameList.add(bean.getName());
                        }
                    }
                });
            });

            // 查询全部
            if (TextUtils.isEmpty(lastSelectedDataListString)) {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取相关用户列表数据（业务员或采购员）并合并缓存数据
                getUsersByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, "", null);
            } else {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取相关用户列表数据（业务员或采购员）并合并缓存数据，根据已选择数据回显选中已选择项
                getUsersByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, lastSelectedDataListString, result -> {
                    // 更新已选的数据集合 - 因为使用的是缓存数据
                    if (dataAdapter.getData().size() > 0) {
                        List<SingleItemBean> cusBeanList = dataAdapter.getData();
                        for (int i = 0; i < cusBeanList.size(); i++) {
                            SingleItemBean bean = cusBeanList.get(i);
                            if (bean.isSelected()) {
                                typeCodeList.add(bean.getCode());
                                typeNameList.add(bean.getName());
                            }
                        }
                    }
                });
            }

            // 点击搜索按钮
            tvSearchBtn.setOnClickListener(v -> {
                typeCodeList.clear();
                typeNameList.clear();

                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取相关用户列表数据（业务员或采购员）并合并缓存数据，重新加载的数据则不再回显选中已选择项
                pageIndex.set(1);
                getUsersByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, "", null);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // A tap flips the row's flag, then adds or removes its code and name.
            // List.remove(Object) removes the first equal element, so the names list relies on
            // removal by value to stay in step with the codes.
            dataAdapter.setOnItemClickListener((adapter, view, position) -> {

                if (dataAdapter.getData().size() > 0) {
                    SingleItemBean itemBean = dataAdapter.getData().get(position);
                    itemBean.setSelected(!itemBean.isSelected());
                    if (itemBean.isSelected()) {
                        typeCodeList.add(itemBean.getCode());
                        typeNameList.add(itemBean.getName());
                    } else {
                        typeCodeList.remove(itemBean.getCode());
                        typeNameList.remove(itemBean.getName());
                    }

                    Log.d("qpyapp", "setOnItemClickListener() typeCodeList size: " + typeCodeList.size() + "  " + typeCodeList.toString());
                    dataAdapter.notifyDataSetChanged();
                }
            });


            // 点击关闭按钮
            ivDialogCloseBtn.setOnClickListener(v -> {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击重置按钮
            tvResetBtn.setOnClickListener(v -> {
                // Reset clears the tracked lists and the flags of all loaded rows, but does
                // nothing when the list is empty. The dialog stays open.
                if (dataAdapter.getData().size() > 0) {
                    typeCodeList.clear();
                    typeNameList.clear();

                    // 清除全部选项
                    for (int i = 0; i < dataAdapter.getData().size(); i++) {
                        dataAdapter.getData().get(i).setSelected(false);
                    }
                    dataAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击确定按钮
            tvQueryBtn.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs. Example: tracked codes ["7",
                // "12"] give "7,12" in tap order, paired with the names in the same order. No
                // picks gives two empty strings.
                dialog.dismiss();

                if (listener != null) {
                    if (typeCodeList.size() > 0) {
                        listener.onResult(MyStringUtils.getArrayToString(typeNameList, ","), MyStringUtils.getArrayToString(typeCodeList, ","));
                    } else {
                        // 返回空
                        listener.onResult("", "");
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", e.toString());
        }

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 弹出可多选的采购员列表对话框 - 选择采购员
     *
     * @param title                  dialog页面显示的标题
     * @param lastSelectedDataListString     已选数据列表
     * @param listener               选择采购员的结果监听
     */
    public static void showMultSelectListOfPurmanDialog(Activity mActivity, User user, String title, String lastSelectedDataListString, final OnDialogMultChoiceResultListener listener) {
        // The purchaser version of the multi-choice dialog has no paging. Every load is one
        // request for up to 99 purchasers with customer flag "2", and there is no load-more
        // listener.
        final Dialog dialog = new Dialog(mActivity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(com.mj_library.R.layout.layout_dialog_mult_choice_list);
        LinearLayout llContainer = dialog.findViewById(com.mj_library.R.id.llContainer);
        TextView tvDialogTitle = dialog.findViewById(com.mj_library.R.id.tvDialogTitle);
        ImageView ivDialogCloseBtn = dialog.findViewById(com.mj_library.R.id.ivDialogCloseBtn);
        LinearLayout llSearchLayout = dialog.findViewById(com.mj_library.R.id.llSearchLayout);
        MyClearEditText etInputKeyword = dialog.findViewById(com.mj_library.R.id.etInputKeyword);
        TextView tvSearchBtn = dialog.findViewById(com.mj_library.R.id.tvSearchBtn);
        RecyclerView rvItemList = dialog.findViewById(com.mj_library.R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(com.mj_library.R.id.tvResetBtn);
        TextView tvQueryBtn = dialog.findViewById(com.mj_library.R.id.tvQueryBtn);
        try {
            // 动态设置Dialog布局高度
            MyDialogUtils.setLinearLayoutHeight(mActivity, llContainer, MyDialogUtils.SCREEN_HEIGHT_PER_83);

            MyViewHelper.visible(llSearchLayout);
            MyTextUtils.setText(tvDialogTitle, title);

            List<String> typeCodeList = new ArrayList<>();
            List<String> typeNameList = new ArrayList<>();

            ComMethodHelper.setRvLayoutManager(mActivity, rvItemList);
            MultChoiceListByCbAdapter dataAdapter = new MultChoiceListByCbAdapter(null);
            rvItemList.setAdapter(dataAdapter);


            // 查询全部
            if (TextUtils.isEmpty(lastSelectedDataListString)) {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取采购员列表数据并合并缓存数据
                getPurManByKeywordAndMergeCacheData(user, dataAdapter, "2", keyword, "", null);
            } else {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取采购员列表数据并合并缓存数据，根据已选择数据回显选中已选择项
                getPurManByKeywordAndMergeCacheData(user, dataAdapter, "2", keyword, lastSelectedDataListString, result -> {
                    // 更新已选的数据集合 - 因为使用的是缓存数据
                    if (dataAdapter.getData().size() > 0) {
                        List<SingleItemBean> cusBeanList = dataAdapter.getData();
                        for (int i = 0; i < cusBeanList.size(); i++) {
                            SingleItemBean bean = cusBeanList.get(i);
                            if (bean.isSelected()) {
                                typeCodeList.add(bean.getCode());
                                typeNameList.add(bean.getName());
                            }
                        }
                    }
                });
            }

            // 点击搜索按钮
            tvSearchBtn.setOnClickListener(v -> {
                // Searching clears the tracked picks and replaces the list with unticked results
                // for the keyword.
                typeCodeList.clear();
                typeNameList.clear();

                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 只获取采购员列表等，不用merge缓存数据，重新搜索传入空字符串
                getPurManByKeywordAndMergeCacheData(user, dataAdapter, "2", keyword, "", null);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The toggle logic matches the salesman dialog: the flag flips and the code and name
            // are added or removed in step.
            dataAdapter.setOnItemClickListener((adapter, view, position) -> {

                if (dataAdapter.getData().size() > 0) {
                    SingleItemBean itemBean = dataAdapter.getData().get(position);
                    itemBean.setSelected(!itemBean.isSelected());
                    if (itemBean.isSelected()) {
                        typeCodeList.add(itemBean.getCode());
                        typeNameList.add(itemBean.getName());
                    } else {
                        typeCodeList.remove(itemBean.getCode());
                        typeNameList.remove(itemBean.getName());
                    }

                    Log.d("qpyapp", "setOnItemClickListener() typeCodeList size: " + typeCodeList.size() + "  " + typeCodeList.toString());
                    dataAdapter.notifyDataSetChanged();
                }
            });


            // 点击关闭按钮
            ivDialogCloseBtn.setOnClickListener(v -> {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击重置按钮
            tvResetBtn.setOnClickListener(v -> {
                if (dataAdapter.getData().size() > 0) {
                    typeCodeList.clear();
                    typeNameList.clear();

                    // 清除全部选项
                    for (int i = 0; i < dataAdapter.getData().size(); i++) {
                        dataAdapter.getData().get(i).setSelected(false);
                    }
                    dataAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击确定按钮
            tvQueryBtn.setOnClickListener(v -> {
                // The result format matches the other pickers: comma-joined names and codes, or
                // ("", "") when nothing is selected.
                dialog.dismiss();

                if (listener != null) {
                    if (typeCodeList.size() > 0) {
                        listener.onResult(MyStringUtils.getArrayToString(typeNameList, ","), MyStringUtils.getArrayToString(typeCodeList, ","));
                    } else {
                        // 返回空
                        listener.onResult("", "");
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", e.toString());
        }

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }


    /**
     * 弹出可多选的地区列表对话框 - 选择区域
     *
     * @param title                  dialog页面显示的标题
     * @param lastSelectedDataListString     已选数据列表
     * @param listener               选择地区的结果监听
     */
    public static void showMultSelectListOfAreaDialog(Activity mActivity, User user, String title, String lastSelectedDataListString, final OnDialogMultChoiceResultListener listener) {
        // The area version of the multi-choice dialog uses the area lookup. No load-more listener
        // is registered, so only the first 20 matching areas are listed and pageIndex stays at 1.
        final Dialog dialog = new Dialog(mActivity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(com.mj_library.R.layout.layout_dialog_mult_choice_list);
        LinearLayout llContainer = dialog.findViewById(com.mj_library.R.id.llContainer);
        TextView tvDialogTitle = dialog.findViewById(com.mj_library.R.id.tvDialogTitle);
        ImageView ivDialogCloseBtn = dialog.findViewById(com.mj_library.R.id.ivDialogCloseBtn);
        LinearLayout llSearchLayout = dialog.findViewById(com.mj_library.R.id.llSearchLayout);
        MyClearEditText etInputKeyword = dialog.findViewById(com.mj_library.R.id.etInputKeyword);
        TextView tvSearchBtn = dialog.findViewById(com.mj_library.R.id.tvSearchBtn);
        RecyclerView rvItemList = dialog.findViewById(com.mj_library.R.id.rvItemList);
        TextView tvResetBtn = dialog.findViewById(com.mj_library.R.id.tvResetBtn);
        TextView tvQueryBtn = dialog.findViewById(com.mj_library.R.id.tvQueryBtn);
        try {
            // 动态设置Dialog布局高度
            MyDialogUtils.setLinearLayoutHeight(mActivity, llContainer, MyDialogUtils.SCREEN_HEIGHT_PER_83);

            MyViewHelper.visible(llSearchLayout);
            MyTextUtils.setText(tvDialogTitle, title);

            List<String> typeCodeList = new ArrayList<>();
            List<String> typeNameList = new ArrayList<>();

            AtomicInteger pageIndex = new AtomicInteger(1);

            ComMethodHelper.setRvLayoutManager(mActivity, rvItemList);
            MultChoiceListByCbAdapter dataAdapter = new MultChoiceListByCbAdapter(null);
            rvItemList.setAdapter(dataAdapter);

            // 查询全部
            if (TextUtils.isEmpty(lastSelectedDataListString)) {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取地区列表数据并合并缓存数据
                getAreaByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, "", null);
            } else {
                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取地区列表数据并合并缓存数据，根据已选择数据回显选中已选择项
                getAreaByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, lastSelectedDataListString, result -> {
                    // 更新已选的数据集合 - 因为使用的是缓存数据
                    if (dataAdapter.getData().size() > 0) {
                        List<SingleItemBean> cusBeanList = dataAdapter.getData();
                        for (int i = 0; i < cusBeanList.size(); i++) {
                            SingleItemBean bean = cusBeanList.get(i);
                            if (bean.isSelected()) {
                                typeCodeList.add(bean.getCode());
                                typeNameList.add(bean.getName());
                            }
                        }
                    }
                });
            }

            // 点击搜索按钮
            tvSearchBtn.setOnClickListener(v -> {
                typeCodeList.clear();
                typeNameList.clear();

                String keyword = MyTextUtils.getEditText(etInputKeyword);
                // 根据关键字获取地区列表数据并合并缓存数据，重新加载的数据则不再回显选中已选择项
                pageIndex.set(1);
                getAreaByKeywordAndMergeCacheData(user, dataAdapter, pageIndex.get(), 20, keyword, "", null);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            dataAdapter.setOnItemClickListener((adapter, view, position) -> {

                if (dataAdapter.getData().size() > 0) {
                    SingleItemBean itemBean = dataAdapter.getData().get(position);
                    itemBean.setSelected(!itemBean.isSelected());
                    if (itemBean.isSelected()) {
                        typeCodeList.add(itemBean.getCode());
                        typeNameList.add(itemBean.getName());
                    } else {
                        typeCodeList.remove(itemBean.getCode());
                        typeNameList.remove(itemBean.getName());
                    }

                    Log.d("qpyapp", "setOnItemClickListener() typeCodeList size: " + typeCodeList.size() + "  " + typeCodeList.toString());
                    dataAdapter.notifyDataSetChanged();
                }
            });


            // 点击关闭按钮
            ivDialogCloseBtn.setOnClickListener(v -> {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击重置按钮
            tvResetBtn.setOnClickListener(v -> {
                if (dataAdapter.getData().size() > 0) {
                    typeCodeList.clear();
                    typeNameList.clear();

                    // 清除全部选项
                    for (int i = 0; i < dataAdapter.getData().size(); i++) {
                        dataAdapter.getData().get(i).setSelected(false);
                    }
                    dataAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点击确定按钮
            tvQueryBtn.setOnClickListener(v -> {
                dialog.dismiss();

                if (listener != null) {
                    if (typeCodeList.size() > 0) {
                        listener.onResult(MyStringUtils.getArrayToString(typeNameList, ","), MyStringUtils.getArrayToString(typeCodeList, ","));
                    } else {
                        // 返回空
                        listener.onResult("", "");
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("qpyapp", e.toString());
        }

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 弹出筛选框-供我的供应商列表页-适用其他周边供应链可以改写
     *
     * @param pourmanBeanList     原始集合-采购员列表
     * @param areaBeanList        原始集合-地区列表
     * @param supperTypeBeanList  原始集合-供应商类型列表
     * @param paymentBeanList     原始集合-结算方式列表
     * @param transfBeanList      原始集合-送货方式列表
     * @param beanInfo            当前选择的bean对象
     * @param listener            OnCustFilterDataListener
     */
    public static void showSupplierDataFilterDialog(FragmentActivity activity, User user, ReturnValue returnValue,
                                                    List<SingleItemBean> pourmanBeanList, List<SingleItemBean> areaBeanList,
                                                    List<SingleItemBean> supperTypeBeanList, List<SingleItemBean> paymentBeanList,
                                                    List<SingleItemBean> transfBeanList, QpyMyCustOrSuppFilterInfoBean beanInfo,
                                                    OnCustFilterDataListener listener) {
        // This is the supplier counterpart of the customer filter, with the same bean, grids, date
        // picker and reset. The labels are fixed to purchaser and supplier type, and the first
        // field opens the purchaser picker instead of the salesman list.
        final Dialog dialog = new Dialog(activity, com.mj_library.R.style.myDialog);

        // resources 文件夹中布局文件
        dialog.setContentView(R.layout.layout_dialog_filter_data_of_cust_or_supp);
        TextView tvSelYewuyuan_key = dialog.findViewById(R.id.tvSelYewuyuan_key);
        TextView tvSelYewuyuan = dialog.findViewById(R.id.tvSelYewuyuan);
        TextView tvSelQuyu = dialog.findViewById(R.id.tvSelQuyu);
        TextView tvSelYewuWanglai = dialog.findViewById(R.id.tvSelYewuWanglai);
        TextView tvSelYewuWanglaiShijian = dialog.findViewById(R.id.tvSelYewuWanglaiShijian);

        TextView tvKehuType_key = dialog.findViewById(R.id.tvKehuType_key);
        ImageView ivArrowKehu = dialog.findViewById(R.id.ivArrowKehu);
        RecyclerView rvKehuList = dialog.findViewById(R.id.rvKehuList);

        ImageView ivArrowJiesuan = dialog.findViewById(R.id.ivArrowJiesuan);
        RecyclerView rvJiesuanList = dialog.findViewById(R.id.rvJiesuanList);

        ImageView ivArrowSonghuo = dialog.findViewById(R.id.ivArrowSonghuo);
        RecyclerView rvSonghuoList = dialog.findViewById(R.id.rvSonghuoList);
        TextView tvResetBtn = dialog.findViewById(com.mj_library.R.id.tvResetBtn);
        TextView tvQueryBtn = dialog.findViewById(com.mj_library.R.id.tvQueryBtn);
        try {
            // 默认选择 - 全部
            QpyMyCustOrSuppFilterInfoBean filterBean;
            // A null bean gets a fresh instance with isBusiness "-1". Otherwise the caller's bean
            // is edited directly, so changes survive a close without confirming.
            if (beanInfo == null) {
                filterBean = new QpyMyCustOrSuppFilterInfoBean();
                filterBean.isBusiness = "-1";
            } else {
                filterBean = beanInfo;
            }

            MyTextUtils.setText(tvSelYewuyuan_key, "采购员");
            tvSelYewuyuan.setHint("请选择采购员");
            MyTextUtils.setText(tvKehuType_key, "供应商类型");

            if (filterBean != null) {
                MyTextUtils.setText(tvSelYewuyuan, filterBean.salesmanStr);
                MyTextUtils.setText(tvSelQuyu, filterBean.areaStr);
                MyTextUtils.setText(tvSelYewuWanglai, filterBean.isBusinessStr);
                if (StringUtils.isNotBlank(filterBean.lastContactStartDate)) {
                    MyTextUtils.setText(tvSelYewuWanglaiShijian, filterBean.lastContactStartDate + " ~ " + filterBean.lastContactEndDate);
                }
            }

            // 供应商类型
            MyDialogUtils.setRvGridLayoutManager(activity, rvKehuList, 4);
            MultChoiceItemListAdapter supperTypeAdapter = new MultChoiceItemListAdapter(null);
            rvKehuList.setAdapter(supperTypeAdapter);

            // The supplier-type grid uses the custype field, the same one the customer-type grid
            // writes, so both lists read a single type code from the bean.
            updateListAdapter(ivArrowKehu, supperTypeAdapter, supperTypeBeanList);


            // 结算方式
            MyDialogUtils.setRvGridLayoutManager(activity, rvJiesuanList, 4);
            MultChoiceItemListAdapter jiesuanListAdapter = new MultChoiceItemListAdapter(null);
            rvJiesuanList.setAdapter(jiesuanListAdapter);

            updateListAdapter(ivArrowJiesuan, jiesuanListAdapter, paymentBeanList);


            // 送货方式
            MyDialogUtils.setRvGridLayoutManager(activity, rvSonghuoList, 4);
            MultChoiceItemListAdapter songhuoListAdapter = new MultChoiceItemListAdapter(null);
            rvSonghuoList.setAdapter(songhuoListAdapter);

            updateListAdapter(ivArrowSonghuo, songhuoListAdapter, transfBeanList);


            // Single choice: the shown items are cleared, then the tapped item is set, and its
            // code goes into custype. Only reset deselects.
            supperTypeAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (supperTypeAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < supperTypeAdapter.getData().size(); i++) {
                        supperTypeAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            supperTypeAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = supperTypeAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        filterBean.custype = (itemBean.getCode());
                        MyLogUtils.d("供应商类型 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    supperTypeAdapter.notifyDataSetChanged();
                }
            });

            jiesuanListAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (jiesuanListAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < jiesuanListAdapter.getData().size(); i++) {
                        jiesuanListAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            jiesuanListAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = jiesuanListAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        filterBean.payment = (itemBean.getCode());
                        MyLogUtils.d("结算方式 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    jiesuanListAdapter.notifyDataSetChanged();
                }
            });

            songhuoListAdapter.setOnItemClickListener((adapter2, itemView, position) -> {

                if (songhuoListAdapter.getData().size() > 0) {
                    // 先全部设置为 false，再更改当前选择项的 true
                    for (int i = 0; i < songhuoListAdapter.getData().size(); i++) {
                        songhuoListAdapter.getData().get(i).setSelected(false);
                        if(i == position) {
                            songhuoListAdapter.getData().get(i).setSelected(true);
                        }
                    }

                    // 获取选择了哪一项
                    SingleItemBean itemBean = songhuoListAdapter.getData().get(position);
                    if (itemBean.isSelected()) {
                        filterBean.transfid = (itemBean.getCode());
                        MyLogUtils.d("送货方式 selectedCode : " + itemBean.getCode() + "  名称：" + itemBean.getName());
                    }

                    songhuoListAdapter.notifyDataSetChanged();
                }
            });

            ivArrowKehu.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowKehu, supperTypeAdapter, supperTypeBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ivArrowJiesuan.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowJiesuan, jiesuanListAdapter, paymentBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ivArrowSonghuo.setOnClickListener(v -> {
                onClickByArrowBtn(ivArrowSonghuo, songhuoListAdapter, transfBeanList);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tvSelYewuyuan.setOnClickListener(v -> {
                // 采购员列表
                showMultSelectListOfPurmanDialog(activity, user, "选择采购员", filterBean.salesmanid, (selectStr, selectCode) -> {
                    MyLogUtils.d("采购员 selectCode: " + selectCode);
                    filterBean.salesmanid = selectCode;
                    filterBean.salesmanStr = selectStr;
                    MyTextUtils.setText(tvSelYewuyuan, selectStr);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            tvSelQuyu.setOnClickListener(v -> {
                // 区域列表
                showMultSelectListOfAreaDialog(activity, user, "选择区域", filterBean.areaid, (selectStr, selectCode) -> {
                    MyLogUtils.d("区域 selectCode: " + selectCode);
                    filterBean.areaid = selectCode;
                    filterBean.areaStr = selectStr;
                    MyTextUtils.setText(tvSelQuyu, selectStr);
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            List<String> nameList = CommonBase.getYesOrNoTypeNameList();
            tvSelYewuWanglai.setOnClickListener(v -> {
                // 往来类型
                MyDialogUtils.showSelectTextMenuDialog(activity, nameList, position -> {
                    if (position < nameList.size()) {
                        String name = nameList.get(position);
                        MyTextUtils.setText(tvSelYewuWanglai, name);
                        filterBean.isBusiness = CommonBase.getYesOrNoTypeByName(name);
                        filterBean.isBusinessStr = name;
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // 往来时间 - 记录上次选择的起止时间
            long[] startMillis = {System.currentTimeMillis()};
            long[] endMillis = {System.currentTimeMillis()};
            tvSelYewuWanglaiShijian.setOnClickListener(v -> {
                DateScrollerDialog startDateDialog = new DateScrollerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期区间")
                        .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)// 选择时间下限 : 当前时间前100年
                        .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)// 选择时间上限 : 当前时间后100年
                        .setCurMilliseconds(startMillis[0], endMillis[0])// 设置默认时间,注意,需要位于上,下限之间否则会不准确
                        .setCallback((dialog12, startDate, endDate) -> {
                            startMillis[0] = startDate;
                            endMillis[0] = endDate;

                            String startDateStr = DateScrollerDialog.getDateToString(startDate);
                            String endDateStr = DateScrollerDialog.getDateToString(endDate);
                            MyLogUtils.d(startDateStr + " ~ " + endDateStr);

                            MyTextUtils.setText(tvSelYewuWanglaiShijian, startDateStr + " ~ " + endDateStr);
                            filterBean.lastContactStartDate = startDateStr;
                            filterBean.lastContactEndDate = endDateStr;
                        })
                        .build();

                if (!startDateDialog.isAdded()) {
                    startDateDialog.show(activity.getSupportFragmentManager(), "year_month_day");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // 点击重置按钮
            tvResetBtn.setOnClickListener(v -> {
                // Reset puts the codes back to their defaults and clears the selection flags in
                // the five caller lists. The display-name fields on the bean keep their old text.
                filterBean.salesmanid = "";
                filterBean.areaid = "";
                filterBean.isBusiness = "-1";
                filterBean.lastContactStartDate = "";
                filterBean.lastContactEndDate = "";
                filterBean.custype = "";
                filterBean.payment = "";
                filterBean.transfid = "";

                for (int i = 0; i < pourmanBeanList.size(); i++) {
                    pourmanBeanList.get(i).setSelected(false);
                }
                for (int i = 0; i < areaBeanList.size(); i++) {
                    areaBeanList.get(i).setSelected(false);
                }

                // 清除供应商类型选项
                for (int i = 0; i < supperTypeBeanList.size(); i++) {
                    supperTypeBeanList.get(i).setSelected(false);
                }
                supperTypeAdapter.notifyDataSetChanged();

                // 清除结算方式选项
                for (int i = 0; i < paymentBeanList.size(); i++) {
                    paymentBeanList.get(i).setSelected(false);
                }
                jiesuanListAdapter.notifyDataSetChanged();

                // 清除送货方式选项
                for (int i = 0; i < transfBeanList.size(); i++) {
                    transfBeanList.get(i).setSelected(false);
                }
                songhuoListAdapter.notifyDataSetChanged();


                MyTextUtils.setText(tvSelYewuyuan, "");
                MyTextUtils.setText(tvSelQuyu, "");
                // 往来类型
                MyTextUtils.setText(tvSelYewuWanglai, "全部");
                MyTextUtils.setText(tvSelYewuWanglaiShijian, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tvQueryBtn.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener receives the edited bean, then the dialog closes. The close
                    // icon below skips the listener.
                    listener.onResult(filterBean);
                }
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            dialog.findViewById(com.mj_library.R.id.ivDialogClose).setOnClickListener(v -> {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置点击屏幕是否消失
        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 从服务器获取信息发送模板
     *
     * @param activity      Activity页面
     * @param user          User bean
     */
    public static void getSMSMessageTemplate(Activity activity, User user, OnResponseListener listener) {
        // The request is UserCenterAction.GetMessageTemplate, with the test flag from
        // ApiRequestUtils so the server can tell test builds apart.
        Paramats paramats = new Paramats("UserCenterAction.GetMessageTemplate", user.rentid);

        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());

        ApiCaller2 api2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // The template is read from the "template" data field. The listener runs only
                    // for a non-blank value, so a failure, a parse error or a blank template all
                    // leave the caller with no callback.
                    String msgTemplate = returnValue.getDataFieldValue("template");
                    if (StringUtils.isNotBlank(msgTemplate)) {
                        if (listener != null) {
                            listener.onResult(msgTemplate);
                        }
                    }
                }
            }
        });
        api2.entrace("https://dc.appserver.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }



    /**
     * 根据数据集合，更新adapter - 主要是控制显示数据集合的个数和布局文件的显示与隐藏，其他业务各异，外部数据集合请已对逻辑问题进行处理
     *
     * @param ivArrow   向下箭头的图标
     * @param adapter   adapter
     * @param allDataList  原始集合
     */
    private static void updateListAdapter(ImageView ivArrow, MultChoiceItemListAdapter adapter, List<SingleItemBean> allDataList) {
        // A null adapter does nothing. A null list goes to setList and hides the arrow, just like
        // a short list.
        if (adapter == null) {
            return;
        }

        // Lists longer than 8 are cut to their first 8 items by copying references, so selection
        // flags set on shown items are on the caller's own beans. Example: 11 items show items 0
        // to 7 with the arrow visible.
        if (allDataList != null && allDataList.size() > 8) {
            // 只显示前8个
            List<SingleItemBean> dataList_8 = new ArrayList<>();
            for (int i = 0; i < allDataList.size(); i++) {
                if (i < 8) {
                    dataList_8.add(allDataList.get(i));
                }
            }
            adapter.setList(dataList_8);

            MyViewHelper.visible(ivArrow);
        } else {
            // 全部显示
            adapter.setList(allDataList);

            MyViewHelper.gone(ivArrow);
        }
    }


    /**
     * 根据数据集合，点击下拉箭头图标，更新adapter - 主要是控制显示数据集合的个数和布局文件的显示与隐藏，其他业务各异，外部数据集合请已对逻辑问题进行处理
     *
     * @param ivArrow   向下箭头的图标
     * @param adapter   adapter
     * @param allDataList  原始集合
     */
    private static void onClickByArrowBtn(ImageView ivArrow, MultChoiceItemListAdapter adapter, List<SingleItemBean> allDataList) {
        // This toggles between collapsed and expanded. Collapse happens only when the list has
        // more than 8 items and the adapter is showing more than 8, that is, when it is expanded.
        // Example: with 11 items, the first tap shows all 11 and the second returns to 8.
        if (adapter == null || allDataList == null) {
            return;
        }

        if (allDataList.size() > 8 && adapter.getData().size() > 8) {
            // 只显示前8个
            List<SingleItemBean> dataList_8 = new ArrayList<>();
            for (int i = 0; i < allDataList.size(); i++) {
                if (i < 8) {
                    dataList_8.add(allDataList.get(i));
                }
            }

            // 更新图标到展开向下的状态
            MyAnimUtils.setRoate_180_360(AppContext.getContext(), ivArrow);

            adapter.setList(dataList_8);

        } else {
            // 更新图标状态
            MyAnimUtils.setRoate_0_180(AppContext.getContext(), ivArrow);

            // 全部显示
            adapter.setList(allDataList);
        }

    }


    /**
     * 获取地址簿页面页签数据
     */
    public static List<CommonFilterItemBean> getSearchAddrBookTabInfoList() {
        // Six tabs are returned in display order, and each id equals its list index, "0" to "5".
        // Only the first, 联系人, starts selected. A new list is built on each call, so callers can
        // change the selection flags without affecting other screens.
        List<CommonFilterItemBean> dataList = new ArrayList<>();

        CommonFilterItemBean h_bean0 = new CommonFilterItemBean("0", "0", "联系人", true);
        CommonFilterItemBean h_bean1 = new CommonFilterItemBean("1", "1", "我的企业", false);
        CommonFilterItemBean h_bean2 = new CommonFilterItemBean("2", "2", "客户", false);
        CommonFilterItemBean h_bean3 = new CommonFilterItemBean("3", "3", "供应商", false);
        CommonFilterItemBean h_bean4 = new CommonFilterItemBean("4", "4", "盟友", false);
        CommonFilterItemBean h_bean5 = new CommonFilterItemBean("5", "5", "企业号", false);

        dataList.add(h_bean0);
        dataList.add(h_bean1);
        dataList.add(h_bean2);
        dataList.add(h_bean3);
        dataList.add(h_bean4);
        dataList.add(h_bean5);

        return dataList;
    }

}
