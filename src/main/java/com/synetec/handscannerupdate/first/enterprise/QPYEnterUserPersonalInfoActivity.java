/*
 * Shows one enterprise member's details and opens a one-to-one chat with them. initView reads
 * three IDs from the launching Intent, and initData sends them to the service behind a loading
 * dialog. updateUI fills the avatar, name and date, shows either a customer name or a fixed
 * placeholder, and stores the IM account id and mobile that the send path needs. Tapping send
 * looks the user up by mobile, then fetches and caches the company account info, and every branch
 * ends in toSendMsg. toSendMsg opens the chat only if the IM account id was loaded. The customer
 * field opens the bind list with the same IDs, and a result with request code 262 reloads the
 * record.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterFollowerInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.List;

/**
 * 企业号：查看成员详情
 */
public class QPYEnterUserPersonalInfoActivity extends BaseActivity {

    /**
     * Passed to the immersion bar setup as the view that takes the status bar's place.
     */
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(com.mj_library.R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(com.mj_library.R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.tvKehuDangan)
    TextView tvKehuDangan;
    @BindView(R.id.tvGuanzhuShijian)
    TextView tvGuanzhuShijian;
    @BindView(R.id.tvSendMsgBtn)
    TextView tvSendMsgBtn;

    /**
     * These three IDs come from the launching Intent in initView and stay null if an extra is
     * absent; they drive the detail request and the bind-list click.
     */
    private String companyXpartsid;
    private String followUserXpartsid;
    private String followUserid;
    /**
     * Set only after a successful load in updateUI; until then toSendMsg refuses to open the chat.
     */
    private String im_accountid;
    /**
     * Used as the user id for the IM lookup when starting a chat.
     */
    private String mobile;
    private int isbind;

    /**
     * The extra keys written here must match those read in initView. The screen is started for a
     * result with request code 261.
     */
    public static void openActivity(Activity mActivity, String enterpriseAccountXpartsid, String enterpriseUserId, String enterpriseUserXpartsId) {
        Intent intent = new Intent();
        intent.putExtra("enterprise_account_xpartsid", enterpriseAccountXpartsid);
        intent.putExtra("enterprise_user_id", enterpriseUserId);
        intent.putExtra("enterprise_user_xparts_id", enterpriseUserXpartsId);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYEnterUserPersonalInfoActivity.class, intent, 261);
    }

    @Override
    protected void isImmersionBarEnabled(boolean initView, boolean initViewListener, View view) {
        // Ignores the arguments it receives and always enables the bar with initView true,
        // listeners false and vStatusBar.
        super.isImmersionBarEnabled(true, false, vStatusBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_enter_user_personal_info);
        // Binding must come before initData, because the response callback writes into the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
            followUserid = getIntent().getStringExtra("enterprise_user_id");
            followUserXpartsid = getIntent().getStringExtra("enterprise_user_xparts_id");
        }
    }

    private void initData() {
        // The dialog is dismissed in both the success and the failure callback, so every path
        // clears it.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("CompanyAction.GetFollowCompanyUser", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("followuserid", followUserid);
        paramats.setParameter("userxpartsid", followUserXpartsid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                // Only the first row of "dt" is used. An empty or missing list leaves the views
                // unchanged and im_accountid null.
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (mReturnValue != null) {
                    List<QpyEnterFollowerInfoBean> mList = mReturnValue.getPersons("dt", QpyEnterFollowerInfoBean.class);
                    if (mList != null && mList.size() > 0) {
                        updateUI(mList.get(0));
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://api.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    private void updateUI(QpyEnterFollowerInfoBean companyFollowerBean) {
        im_accountid = companyFollowerBean.getImaccount();
        mobile = companyFollowerBean.getMobile();
        isbind = companyFollowerBean.getIsbind();
        // Only a bind flag of 1 shows the customer name; any other value, including the int
        // default 0, shows the placeholder.
        if (isbind == 1) {
            MyTextUtils.setText(tvKehuDangan, companyFollowerBean.getCustomername());
        } else {
            MyTextUtils.setText(tvKehuDangan, "未绑定");
        }
        MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, companyFollowerBean.getPortrait());
        MyTextUtils.setText(tvContactName, companyFollowerBean.getUsername());
        MyTextUtils.setText(tvGuanzhuShijian, companyFollowerBean.getCreatedate());
    }

    // Caches the company account info for the chat before opening the conversation
    private void getIMChatDataBySwitchXpartsid(String userPhone, String swithXpartsid) {
        // Only result code 1 leads on to the company account request; any other code goes straight
        // to toSendMsg.
        IMEventHelper.getUserInfoByUserId(userPhone, "", (code, desc) -> {
            if (code == 1) {
                // Queries the member's xparts id passed from onClick together with the current
                // user's company id, with isextend 0.
                Paramats p2 = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
                p2.setParameter("isextend", 0);
                p2.setParameter("xpartsid", swithXpartsid);
                p2.setParameter("userxpartsid", mUser.xpartscompanyid);
                new ApiCaller2(new CommHttpCallback(false) {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        if (mReturnValue != null) {
                            List<QpyCompanyInfoBean> mList = mReturnValue.getPersons("dt", QpyCompanyInfoBean.class);
                            if (mList != null && mList.size() > 0) {
                                QpyCompanyInfoBean mBean = mList.get(0);
                                // The bean is saved as JSON in the IM library's shared preferences
                                // before the chat opens, but only when the list is non-empty.
                                String switchValues = MyGsonUtils.objectToJson(mBean);
                                TUISpUtils.saveEnterAccountInfo(switchValues);
                            }
                        }
                        // The chat opens whether or not anything was cached.
                        toSendMsg();
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        // A failed request still proceeds to the chat, so this lookup never blocks
                        // messaging.
                        toSendMsg();
                    }
                }).entrace("https://api.service.example/appservice.asmx/", p2, AppContext.getContext(), false, false);
            } else {
                toSendMsg();
            }
        });
    }

    final void toSendMsg() {
        if (TextUtils.isEmpty(im_accountid)) {
            toastBottomView("未获取到账号信息，请退出重试");
            return;
        }
        // The chat title is taken from the name text that updateUI set, not from the bean.
        IMEventHelper.toStartC2CChatActivity(mActivity, im_accountid, tvContactName.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 262 triggers a reload of the member record.
        if (requestCode == 262) {
            initData();
        }
    }

    @OnClick({com.mj_library.R.id.ivBackBtn, R.id.tvSendMsgBtn, R.id.tvKehuDangan})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.ivBackBtn) {
            finish();
        } else if (id == R.id.tvKehuDangan) {
            // Both IDs are needed by the bind list; if either is missing, a toast is shown
            // instead.
            if (TextUtils.isEmpty(followUserid) || TextUtils.isEmpty(followUserXpartsid)) {
                toastBottomView("未获取到用户信息，请退出重试");
            } else {
                QPYEnterUserBindCustListActivity.openActivity(mActivity, companyXpartsid, followUserid, followUserXpartsid);
            }
        } else if (id == R.id.tvSendMsgBtn) {
            // The fast-click guard stops a double tap from starting two overlapping lookup chains.
            if (!MySystemUtils.isSmallFastClick()) {
                getIMChatDataBySwitchXpartsid(mobile, followUserXpartsid);
            }
        }
        // Runs for every handled click, including back after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
