/*
 * Shows one contact's details and lets the user call them, edit them or open a one-to-one chat
 * with them. openActivity passes the customer id, linkman id and switch id as extras, and initView
 * copies them into fields. initData then loads the detail from one of two server actions, chosen
 * by AddressBookHelper.isHaveRentId(). updateUI fills the views and stores the name, mobile, IM
 * account, switch id and flag in fields that later clicks read. Sending a message goes either
 * through getIMChatDataBySwitchXpartsid or through registration in getImAccountIdAndSendMsg
 * followed by getIMChatData, and both routes end in toSendMsg. Editing opens
 * LinkAddAndDetailActivity with request code 253, and a result with that code reloads the detail.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.customer_update.LinkAddAndDetailActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyLinkManDetailsBean;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QPYMyPersonalInfoActivity extends BaseActivity {

    @BindView(com.mj_library.R.id.ivBackBtn)
    ImageView ivBackBtn;

    @BindView(R.id.vStatusBar)
    View vStatusBar;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(com.mj_library.R.id.tvContactName)
    TextView tvContactName;

    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;

    @BindView(R.id.tvContactAddress)
    TextView tvContactAddress;

    //公司名
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    //公司店名
    @BindView(R.id.tvCompanyStoreName)
    TextView tvCompanyStoreName;

    @BindView(R.id.tvRZStatus)
    TextView tvRZStatus;

    @BindView(R.id.tvSendMsgGuideTips)
    TextView tvSendMsgGuideTips;

    @BindView(R.id.tvStoreMsgNotice)
    TextView tvStoreMsgNotice;

    @BindView(R.id.tvCompanyStoreInfoGuideTitle)
    TextView tvCompanyStoreInfoGuideTitle;

    @BindView(R.id.tvLijiXiugaiBtn)
    TextView tvLijiXiugaiBtn;

    @BindView(R.id.tvGroupNum)
    TextView tvGroupNum;

    @BindView(R.id.tvSendMsgBtn)
    TextView tvSendMsgBtn;

    @BindView(R.id.llCompanyName)
    LinearLayout llCompanyName;

    @BindView(R.id.llCompanyStoreInfo)
    LinearLayout llCompanyStoreInfo;

    @BindView(R.id.llGroupNumInfo)
    LinearLayout llGroupNumInfo;

    @BindView(R.id.llSendMsgGuideTips)
    LinearLayout llSendMsgGuideTips;

    @BindView(R.id.llMobileErrorView)
    LinearLayout llMobileErrorView;


    /**
     * Sent as "linkid" in the rent-id branch of initData and as "id" in the other branch, and
     * passed to the edit screen as the model id.
     */
    private String linkid = "";
    private String linkName = "";

    private String customerid = "";
    private String customerName = "";

    /**
     * Set only by updateUI, so it stays null until a detail row arrives; the call button,
     * registration and the chat lookups all read it.
     */
    private String mobile;

    /**
     * Customer or supplier type handed to the edit screen; updateUI maps a server value of 0 to 1.
     */
    public int flag;
    /**
     * Filled from the detail row and overwritten by the registration response; toSendMsg refuses
     * to open a chat while it is empty.
     */
    private String im_accountid;

    /**
     * Starts as the extra passed to openActivity, then updateUI replaces it with the server's
     * value. Blank means the contact has no app account, which picks the avatar, the guide tip and
     * the send path.
     */
    private String switch_xpartsid = "";


    /**
     * Starts this screen for a result with request code 252; the three extra keys must match the
     * ones initView reads.
     */
    public static void openActivity(Activity activity, String customerId, String linkmanId, String switch_xpartsid) {
        Intent intent = new Intent();
        intent.putExtra("my_customer_id", customerId);
        intent.putExtra("my_linkman_id", linkmanId);
        intent.putExtra("my_switch_xpartsid", switch_xpartsid);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMyPersonalInfoActivity.class, intent, 252);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isImmersion, boolean isHideBarColor, View bindView) {
        // Ignores the passed arguments and always enables immersion, padding with vStatusBar.
        super.isImmersionBarEnabled(true, false, vStatusBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_my_personal_info);
        // Binding must happen before initData, because its callbacks call updateUI, which writes
        // to the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // getStringExtra returns null for an absent key, so a missing extra replaces the
        // empty-string default with null.
        if (getIntent() != null) {
            customerid = getIntent().getStringExtra("my_customer_id");
            linkid = getIntent().getStringExtra("my_linkman_id");
            switch_xpartsid = getIntent().getStringExtra("my_switch_xpartsid");
        }
    }

    private void initData() {
        // With a rent id the detail comes from the customer linkman action; without one it comes
        // from the user-center invite action on a separate service.
        if (AddressBookHelper.isHaveRentId()) {
            DialogUtil.showLoadingDialog(mActivity, true);
            Paramats paramats = new Paramats("CustomerAction.GetCustomerLinkmanDetail", mUser.rentid);
            paramats.setParameter("linkid", linkid);
            // The customer id is optional; a blank one is not sent, and the server looks the
            // contact up by linkid alone.
            if (StringUtils.isNotBlank(customerid)) {
                paramats.setParameter("customerid", customerid);
            }
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String response) {
                    super.onResponseSuccess(response);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                    if (returnValue != null) {
                        // Only the first row of "table" is shown. An empty list or an unparsable
                        // response shows a toast and closes the screen.
                        final List<QpyMyLinkManDetailsBean> fans = returnValue.getPersons("table", QpyMyLinkManDetailsBean.class);
                        if (fans != null && fans.size() > 0) {
                            updateUI(fans.get(0));
                        } else {
                            toastBottomView(getString(R.string.my_personal_info_no_data_tips));
                            finish();
                        }
                    } else {
                        toastBottomView(getString(R.string.my_personal_info_no_data_tips));
                        finish();
                    }
                }

                @Override
                public void onResponseFailed(String response) {
                    super.onResponseFailed(response);
                    DialogUtil.cancleLoadingDialog();
                    // A failed request also closes the screen, so the user never sees an empty
                    // detail page in this branch.
                    toastBottomView(getString(R.string.my_personal_info_get_data_error_tips));
                    finish();
                }
            }).entrace(Constant.getErpEmptyUrl(mActivity), paramats, AppContext.getContext(), false);
        } else {
            DialogUtil.showLoadingDialog(mActivity, true);
            // Rows here come under "dt" instead of "table". Unlike the branch above, an empty
            // result or a failure only hides the loading dialog and leaves the screen open with
            // blank fields.
            Paramats paramats = new Paramats("UserCenterAction.GetInviteLinkManDetail", mUser.rentid);
            paramats.setParameter("id", linkid);
            // The switch id narrows the invite lookup only when one was passed in or set by an
            // earlier updateUI.
            if (StringUtils.isNotBlank(switch_xpartsid)) {
                paramats.setParameter("xpartsid", switch_xpartsid);
            }
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String response) {
                    super.onResponseSuccess(response);
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                    if (returnValue != null) {
                        final List<QpyMyLinkManDetailsBean> fans = returnValue.getPersons("dt", QpyMyLinkManDetailsBean.class);
                        if (fans != null && fans.size() > 0) {
                            updateUI(fans.get(0));
                        }
                    }
                }

                @Override
                public void onResponseFailed(String response) {
                    super.onResponseFailed(response);
                    DialogUtil.cancleLoadingDialog();
                }
            }).entrace("https://dc.partsservice.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
        }
    }

    /**
     * Also runs again after the edit screen returns with code 253, so every field it sets is
     * refreshed from the server row, including switch_xpartsid.
     */
    private void updateUI(QpyMyLinkManDetailsBean qpyMyLinkManDetailsBean) {
        linkName = qpyMyLinkManDetailsBean.getLinkname();
        im_accountid = qpyMyLinkManDetailsBean.getImaccount();
        switch_xpartsid = qpyMyLinkManDetailsBean.getLink_switch_xpartsid();
        mobile = qpyMyLinkManDetailsBean.getMobileno();
        customerName = qpyMyLinkManDetailsBean.getCustomername();
        flag = qpyMyLinkManDetailsBean.getFlag();
        // For example, a row with flag 0 leaves flag at 1, while a row with flag 2 keeps 2; the
        // edit screen therefore never receives type 0.
        if (flag == 0) {
            flag = 1;
        }
        MyTextUtils.setText(tvContactName, linkName);
        MyTextUtils.setText(tvPhoneNum, qpyMyLinkManDetailsBean.getMobileno());
        MyTextUtils.setText(tvContactAddress, qpyMyLinkManDetailsBean.getAddress());
        //判断是否是APP用户，用于展示头像
        if (TextUtils.isEmpty(this.switch_xpartsid)) {
            //非APP账号
            MyViewHelper.visible(llSendMsgGuideTips);
            // With a contact named Li, the tip starts by naming Li inside the brackets and invites
            // them to join by message or SMS.
            MyTextUtils.setText(tvSendMsgGuideTips, "您的好友【" + linkName + "】还不是零件通的APP用户，您可以直接发送消息或者通过发送短信提醒邀请对方加入，即可一起免费高效的在零件通APP中聊天");
            ivAvatar.setImageResource(R.drawable.ic_def_avatar_of_send_sms);
        } else {
            MyViewHelper.gone(llSendMsgGuideTips);
            // App users get their server avatar; the else branch above uses a fixed drawable
            // instead.
            MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, qpyMyLinkManDetailsBean.getAvatarurl());
        }
        //判断手机号是否有效
        if (!MyStringUtils.checkMobileNumber(mobile)) {
            // An invalid number shows the error row and disables the send button, so its clicks
            // stop reaching onClick until a later updateUI finds a valid number.
            MyViewHelper.visible(llMobileErrorView);
            tvSendMsgBtn.setEnabled(false);
            tvSendMsgBtn.setBackgroundResource(R.drawable.shape_bg_cecfd1_radius_6dp);
        } else {
            MyViewHelper.gone(llMobileErrorView);
            tvSendMsgBtn.setEnabled(true);
            tvSendMsgBtn.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_6dp);
        }
    }

    //获取账号id,并发送消息
    private void getImAccountIdAndSendMsg() {
        // Registers the contact's phone as an account, tagged with the current user's company and
        // user ids as inviter, so that an IM account id can be returned.
        DialogUtil.showLoadingDialog(mActivity, true);
        // Unlike the other actions here, this one is built without the rent id.
        Paramats paramats = new Paramats("UserCenterAction.RegisterAdminUserForMobile");
        paramats.setParameter("phone", mobile);
        paramats.setParameter("registerentrance", "android_assistant_registration");
        paramats.setParameter("isnewlogin", 1);
        paramats.setParameter("isautoregist", 1);
        paramats.setParameter("invitexpartsid", mUser.xpartscompanyid);
        paramats.setParameter("inviteuserid", mUser.datecenterId);
        paramats.setParameter("username", linkName);
        DialogUtil.showLoadingDialog(mActivity, true);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                try {
                    ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                    if (person != null) {
                        // On success the IM account comes from the response's "imaccount" data
                        // field and immediately drives the chat lookup.
                        im_accountid = person.getDataFieldValue("imaccount");
                        getIMChatData(mobile, im_accountid);
                    }
                } catch (Exception e) {
                    // Parsing or lookup errors are caught here, so a malformed success response
                    // gives a retry toast instead of a crash.
                    showToastLong(getString(com.mj_library.R.string.request_error_simple_tips_and_retry));
                    HttpHelper.showLogByTryCatch(e, "getImAccountIdAndSendMsg()");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                //State为2时仍使用返回的账号继续发送消息
                if (returnValue != null) {
                    // State 2 still carries a usable account, so for example a response with State
                    // 2 and an imaccount value continues to the chat as if it had succeeded.
                    if (returnValue.State == 2) {
                        im_accountid = returnValue.getDataFieldValue("imaccount");
                        getIMChatData(mobile, im_accountid);
                    } else {
                        // Any other state shows the server's message; a response that cannot be
                        // parsed does nothing beyond closing the dialog.
                        toastBottomView(returnValue.Message);
                    }
                }
            }
        }).entrace("https://dc.partsservice.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * 获取IM聊天需要的数据
     */
    private void getIMChatData(String account, String im_account) {
        // First asks the IM helper about the user by phone. Only when it answers 1 does it fetch
        // the company account info for the IM account and save it as JSON through
        // TUISpUtils.saveEnterAccountInfo. Every outcome, including failures and an empty list,
        // still ends in toSendMsg, so the chat opens even without the saved company info.
        IMEventHelper.getUserInfoByUserId(account, "", (num, s) -> {
            if (num == 1) {
                Paramats paramats = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
                paramats.setParameter("isextend", 0);
                paramats.setParameter("imaccount", im_account);
                paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
                new ApiCaller2(new CommHttpCallback(false) {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        if (returnValue != null) {
                            // 解析信息
                            List<QpyCompanyInfoBean> fans = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                            if (fans != null && fans.size() > 0) {
                                QpyCompanyInfoBean qpyCompanyInfoBean = fans.get(0);
                                TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(qpyCompanyInfoBean));
                            }
                        }
                        toSendMsg();
                    }

                    @Override
                    public void onResponseFailed(String response) {
                        toSendMsg();
                    }
                }).entrace("https://dc.partsservice.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
            } else {
                toSendMsg();
            }
        });
    }

    /**
     * Same flow as getIMChatData, but the company lookup is keyed by the contact's xpartsid. The
     * account used afterwards is the im_accountid set by updateUI, since no registration step runs
     * on this path.
     */
    private void getIMChatDataBySwitchXpartsid(String account, String xpartsId) {
        IMEventHelper.getUserInfoByUserId(account, "", (num, s) -> {
            if (num == 1) {
                Paramats paramats = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
                paramats.setParameter("isextend", 0);
                paramats.setParameter("xpartsid", xpartsId);
                paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
                new ApiCaller2(new CommHttpCallback(false) {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        if (returnValue != null) {
                            // 解析信息
                            List<QpyCompanyInfoBean> fans = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                            if (fans != null && fans.size() > 0) {
                                QpyCompanyInfoBean qpyCompanyInfoBean = fans.get(0);
                                TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(qpyCompanyInfoBean));
                            }
                        }
                        toSendMsg();
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        toSendMsg();
                    }
                }).entrace("https://dc.partsservice.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
            } else {
                toSendMsg();
            }
        });
    }

    /**
     * The chat title is whatever tvContactName shows at that moment, normally the link name set in
     * updateUI.
     */
    final void toSendMsg() {
        if (TextUtils.isEmpty(im_accountid)) {
            toastBottomView("未获取到账号信息，请退出重试");
            return;
        }
        IMEventHelper.toStartC2CChatActivity(mActivity, im_accountid, tvContactName.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 253 is the code used for the edit screen, so returning from it reloads the detail and
        // re-runs updateUI.
        if (requestCode == 253) {
            this.initData();
        }
    }

    /**
     * The ivStoreBtn, flStoreJFnum and flStoreYHJnum ids are bound here but have empty branches
     * below.
     */
    @OnClick({com.mj_library.R.id.ivBackBtn, R.id.ivCallPhoneBtn, R.id.ivStoreBtn, R.id.tvSendMsgBtn, R.id.flStoreJFnum, R.id.flStoreYHJnum, R.id.tvLijiXiugaiBtn})
    public void onClick(final View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.ivBackBtn) {
            finish();
        } else if (id == R.id.ivCallPhoneBtn) {
            /*意图调用电话*/
            ComMethodHelper.callPhoneNumber(mActivity, mobile);
        } else if (id == R.id.ivStoreBtn) {
        } else if (id == R.id.tvSendMsgBtn) {
            //防止同一点击事件多次触发
            if (!MySystemUtils.isSmallFastClick()) {
                //判断是否有切换的xpartsid
                if (StringUtils.isNotBlank(switch_xpartsid)) {
                    // A non-blank switch id means the contact already has an app account, so
                    // registration is skipped.
                    getIMChatDataBySwitchXpartsid(mobile, switch_xpartsid);
                } else {
                    // With no switch id, the contact is first registered by phone to obtain an IM
                    // account before the chat opens.
                    getImAccountIdAndSendMsg();
                }
            }
        } else if (id == R.id.flStoreJFnum) {
        } else if (id == R.id.flStoreYHJnum) {
        } else if (id == R.id.tvLijiXiugaiBtn) {
            //跳转到修改通讯录中的界面
            Intent intent = new Intent();
            // The edit screen gets the customer or supplier type from flag, and the contact and
            // customer ids through the link model.
            CustomerOrSupplierModel customerModle = new CustomerOrSupplierModel();
            customerModle.type = flag;
            LinkNameModle linkNameModle = new LinkNameModle();
            linkNameModle.id = linkid;
            linkNameModle.cusId = customerid;
            intent.putExtra("linkNameModle", linkNameModle);
            intent.putExtra("customerOrSupplierModel", customerModle);
            // Request code 253 is matched in onActivityResult to trigger the reload.
            MyAppUtils.startActivityIntentWithDataForResult(mActivity, LinkAddAndDetailActivity.class, intent, 253);
        }
        // Runs after every branch, including the back button after finish() has been called, so
        // each bound click is reported to the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
