/*
 * Builds the home message screen: a title bar with buttons, the company name and logo, and a voice
 * overlay, and then starts the IM sign-in. onCreateView binds the views, sets the click handlers
 * and sends two requests. The company info reply is shown only if the view still exists, and the
 * IM signature request is handed to ImLoginCallback. initImSDKLoginAndChatView signs in to IM and,
 * on success, registers a listener that posts the unread count through EventBus. onDestroyView
 * unbinds the views and clears mView, which the company callback checks.
 */
package com.synetec.handscannerupdate.first;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiConstants;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.first.book.activity.BookListActivity;
import com.synetec.handscannerupdate.first.book.activity.newui.QPYSearchAddressBookActivity;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

import butterknife.Unbinder;

/**
 * 首页消息层：标题栏（我的、通讯录、添加）、企业信息、语音动画，并登录 IM（未读消息数通过 EventBus 发给底部导航）
 */
public class FirstUpdateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the context for requests, image loading and navigation.
     */
    Activity activity;
    /**
     * Cleared in onDestroyView; a non-null value tells late callbacks that the view still exists.
     */
    private View mView;
    private Unbinder unbinder;
    ImageView imgVoice;
    ImageView mVoiceAnimImage1, mVoiceAnimImage2, mVoiceAnimImage3, mVoiceAnimImage4, mVoiceAnimImage5, mVoiceAnimImage6, mVoiceAnimImage7;
    ImageView mVoiceAnimIcon;
    FrameLayout mVoiceAnimLayout;
    private TextView tvCompanyName;
    private ImageView ivCompanyLogo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_first_update, container, false);
        // The binder is created before the listeners below, because imgVoice and mVoiceAnimLayout
        // are not assigned anywhere else in this class.
        unbinder = new FirstUpdateFragment_ViewBinding(this, mView);
        tvCompanyName = mView.findViewById(R.id.tv_company_name);
        ivCompanyLogo = mView.findViewById(R.id.iv_company_logo);
        imgVoice.setOnClickListener(this);
        mView.findViewById(R.id.iv_mine_btn).setOnClickListener(this);
        mView.findViewById(R.id.iv_book_btn).setOnClickListener(this);
        mView.findViewById(R.id.iv_add_btn).setOnClickListener(this);
        mVoiceAnimLayout.setOnClickListener(this);
        // Both requests run on every view creation, so coming back after the view was destroyed
        // sends them again.
        getCompanyByXpartsId();
        getImUserSig();
        return mView;
    }

    //根据xpartsid获取企业信息
    public void getCompanyByXpartsId() {
        CommonBase.getCompanyInfoByXpartsId(mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                // A null result, or a view already destroyed by the time the reply arrives, skips
                // the update. The logo URL is saved before it is loaded into the image view.
                QpyCompanyInfoBean infoBean = (QpyCompanyInfoBean) object;
                if (infoBean == null || mView == null) return;
                MyTextUtils.setText(tvCompanyName, infoBean.getCompanyname());
                MySPUtils.saveUserCompanyLogoUrl(infoBean.getMiniprog_logo());
                MyGlideUtils.getInstance().showImage(activity, ivCompanyLogo, infoBean.getMiniprog_logo());
            }

            @Override
            public void failue() {
            }
        });
    }

    //获取 IM 登录签名，成功后由 ImLoginCallback 登录 IM
    private void getImUserSig() {
        // With no user or no IM account, nothing is sent and no load dialog is shown, so there is
        // nothing to dismiss.
        if (mUser == null || StringUtil.isEmpty(mUser.im_accountid)) return;
        // initImSDKLoginAndChatView dismisses this dialog in both its success and its failure
        // handler.
        showLoadDialog();
        // The request is built with the user's rentid and sends the IM account as the imaccount
        // parameter. The callback receives both the fragment and the account.
        Paramats paramats = new Paramats(ApiConstants.ERP_GET_GROUP_USERSIG, mUser.rentid);
        paramats.setParameter("imaccount", mUser.im_accountid);
        new ApiCaller2(new ImLoginCallback(this, mUser.im_accountid)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    public void initImSDKLoginAndChatView() {
        ImLoginUtis.getInstence().loginByHomepageMsgListFragment(activity, new ImLoginUtis.ILoginSucess() {
            @Override
            public void sucess() {
                dismissLoadDialog();
                // The unread listener is registered only after a successful sign-in; after a
                // failure the dialog closes and no count is posted.
                TUIConversationService.getInstance().setUpdateMsgCountEventListener(new FirstUpdateFragmentUnreadListener(FirstUpdateFragment.this));
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    //未读消息总数变化：超过 99 显示 99+
    static void _lambda$g_tXKw2Dem7XZ3XiJsgpCxc4DDY(FirstUpdateFragment fragment, long count) {
        // Example: a count of 100 posts the string 99+, a count of 99 posts 99, and a count of 0
        // posts 0.
        MyEventBusUtils.post(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        // Buttons found only by id are matched on their id; the voice image and the overlay are
        // matched by reference against their fields.
        int id = v.getId();
        if (id == R.id.iv_mine_btn) {
            // The drawer opens only when the host is UpdateMainActivity; under any other host the
            // tap is only tracked.
            if (activity instanceof UpdateMainActivity) ((UpdateMainActivity) activity).showMyPersonalCenterDrawerLayout();
        } else if (id == R.id.iv_book_btn) {
            MyAppUtils.startActivity(activity, BookListActivity.class);
        } else if (id == R.id.iv_add_btn) {
            MyAppUtils.startActivity(activity, QPYSearchAddressBookActivity.class);
        } else if (v == imgVoice) {
            // Tapping the voice icon shows the overlay, and tapping the overlay hides it again.
            mVoiceAnimLayout.setVisibility(View.VISIBLE);
        } else if (v == mVoiceAnimLayout) {
            mVoiceAnimLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null-checked and then cleared, so a second call does nothing. mView is
        // cleared so the company callback drops a late reply.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        mView = null;
    }
}
