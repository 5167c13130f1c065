/*
 * Shows a list of applicants passed in as JSON, lets the user filter it by keyword, and sends a
 * login-authorization request to the server for the applicant whose apply button is tapped. On a
 * successful reply, commitApply stores that applicant's workspace ids, mobile and the returned
 * validCode in fields, shows a dialog with the returned url, and starts a single-thread scheduler
 * that runs requestLoginAuthData repeatedly. Each poll reads those shared fields. When the server
 * reports authstatus "1", the poll hands a login-auth bean and the saved login location to
 * QPYLoginManager, dismisses the dialog, stops the scheduler and logs in with the returned account
 * and password. onDestroy also dismisses the dialog and stops the scheduler, so polling does not
 * outlive the screen.
 */
package com.synetec.handscanner.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyApplierInfoBean;
import com.synetec.handscanner.model.bean.user.QpyLoginAuthInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 申请人列表：选择申请人发送登录授权体验申请，定时查询授权状态，授权后自动登录
 */
public class QPYNewUserSwitchApplicantActivity extends BaseActivity {
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.rvApplicants)
    RecyclerView rvApplicants;

    /**
     * Read from the intent in initData. Both stay 0 when the extras are absent.
     */
    private double latitude = 0D;
    private double longitude = 0D;
    /**
     * The current user's mobile, sent to the server as applicantmobile.
     */
    private String phoneNum;

    private ApplicantListAdapter listAdapter;
    /**
     * Full applicant list. initData replaces this reference after parsing, and searchData filters
     * from it.
     */
    private List<QpyApplierInfoBean> dataList = new ArrayList<>();
    /**
     * Reused buffer for filter results, cleared and refilled on every search.
     */
    private final List<QpyApplierInfoBean> searchDataList = new ArrayList<>();

    private Dialog applyDialog;
    /**
     * Set by the apply success callback and read by every later poll, so a new apply changes what
     * an already-running poller sends.
     */
    private String validCode;
    /**
     * The future and the executor are created together and cleared together in
     * cancelScheduledFuture. A null future is the signal that no poller is running.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mExecutor;

    /**
     * Receiver of the most recent apply, captured in commitApply before the request is sent.
     * requestLoginAuthData queries with these values and copies them into the login bean.
     */
    private String receiAvatarUrl;
    private String receiMobile;
    private String receiRentid;
    private String receiChainid;
    /**
     * Search text captured from the input box just before each searchData call.
     */
    private String keyword;

    /**
     * Packs the phone, the coordinates and the applier JSON under the keys that initData reads
     * back. Starts this screen for a result with request code 132, which the caller must match
     * when it handles the result.
     */
    public static void openActivity(Activity activity, String userPhoneNum, double locationLat, double locationLon, String applierListStr) {
        Intent intent = new Intent();
        intent.putExtra("user_phone_num", userPhoneNum);
        intent.putExtra("user_location_lat", locationLat);
        intent.putExtra("user_location_lon", locationLon);
        intent.putExtra("user_applier_list", applierListStr);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYNewUserSwitchApplicantActivity.class, intent, 132);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean statusBarColor, View markView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must be set before binding so the views exist, and
        // initView must create listAdapter before initData calls setList on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_switch_applicant);
        ButterKnife.bind(this);
        initView();
        initViewListener();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.activity_new_experience_product_switch_applicant), "", null);
        ComMethodHelper.setRvLayoutManager(mActivity, rvApplicants);
        // The adapter starts on the empty list, so the empty view shows until initData supplies
        // rows.
        listAdapter = new ApplicantListAdapter(dataList);
        rvApplicants.setAdapter(listAdapter);
        ComMethodHelper.setEmptyViewByRv(mActivity, rvApplicants,listAdapter);
    }

    private void initViewListener() {
        // The keyboard action and the search icon both read the box and run the same filter.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, s -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            searchData();
        });

        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            searchData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * With no extras, phoneNum stays null and the list stays empty. An empty JSON string also
     * leaves the list empty.
     */
    private void initData() {
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra("user_phone_num");
            latitude = getIntent().getDoubleExtra("user_location_lat", 0D);
            longitude = getIntent().getDoubleExtra("user_location_lon", 0D);
            String applierListStr = getIntent().getStringExtra("user_applier_list");

            if (!TextUtils.isEmpty(applierListStr)) {
                // dataList is reassigned rather than filled, so the adapter must be given the new
                // list explicitly.
                dataList = MyGsonUtils.parseStringToList(applierListStr, QpyApplierInfoBean.class);
                listAdapter.setList(dataList);
            }
        }
    }

    /**
     * Case-sensitive substring filter over mobile and username. For example, keyword "138" keeps
     * every applicant whose mobile or name contains "138", and an empty keyword restores all rows.
     * If no applicants were loaded, it only shows a toast and leaves the list unchanged.
     */
    private void searchData() {
        if (dataList != null && dataList.size() > 0) {

            if (searchDataList.size() > 0) {
                searchDataList.clear();
            }

            if (TextUtils.isEmpty(keyword)) {
                searchDataList.addAll(dataList);
            } else {
                for (QpyApplierInfoBean applierInfoBean : dataList) {
                    String mobile = applierInfoBean.getMobile();
                    String userName = applierInfoBean.getUsername();

                    if (mobile.contains(keyword) || userName.contains(keyword)) {
                        searchDataList.add(applierInfoBean);
                    }
                }
            }

            listAdapter.setList(searchDataList);
        } else {
            toastBottomView("暂无申请人信息！");
        }
    }

    /**
     * A null bean is ignored. The receiver fields are set before the request so that polling, once
     * started, queries for this applicant.
     */
    private void commitApply(QpyApplierInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }

        receiAvatarUrl = infoBean.getAvatarurl();
        receiMobile = infoBean.getMobile();
        receiRentid = infoBean.getRentid();
        receiChainid = infoBean.getChainid();

        // The loading dialog is closed in both the success and the failure callbacks.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthExperienceUser");  //账户操作(发送登录授权体验账号)
        paramats.setParameter("applicantmobile", phoneNum);  //申请人-手机号(发送方)
        // Avatar and name are sent as empty strings, so the sender is identified only by the
        // phoneNum mobile.
        paramats.setParameter("applicantavatarurl","");  //申请人-头像
        paramats.setParameter("applicantusername","");   //申请人-姓名
        paramats.setParameter("rentId", infoBean.getRentid());//接收方当前的工作空间ID
        paramats.setParameter("chainId", infoBean.getChainid()); //接收方当前的工作用户ID
        paramats.setParameter("mobile", infoBean.getMobile());  //接收方-手机号
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue()); //是否测试
        paramats.setParameter("terminal", "2"); //应用终端
        paramats.setParameter("type", 1); //登录授权类型

        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String erpBack) {
                super.onResponseSuccess(erpBack);
                DialogUtil.cancleLoadingDialog();
                try {
                    // If the reply parses to null, neither the dialog nor polling starts. Any
                    // exception from parsing or from showing the dialog is logged and shown as a
                    // toast.
                    ReturnValue model = GsonUtil.getPerson(erpBack, ReturnValue.class);
                    if (model != null) {
                        String url = model.getDataFieldValue("url");
                        validCode = model.getDataFieldValue("validCode");
                        applyDialog = DialogUtil.showExperienceApplySuccessDialog(mActivity, infoBean.getUsername(), "", infoBean.getMobile(),
                                infoBean.getAvatarurl(), url);

                        // Only one poller exists at a time, so a repeat apply reuses it with the
                        // updated fields. With a fixed delay, the first poll runs about 2 s after
                        // this call and each later one 3 s after the previous run finishes, so
                        // slow requests never overlap.
                        if (mScheduledFuture == null) {
                            mExecutor = Executors.newSingleThreadScheduledExecutor();
                            mScheduledFuture = mExecutor.scheduleWithFixedDelay(mUploadRunnable, 2, 3, TimeUnit.SECONDS);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "commitApply onResponseSuccess()");
                    toastBottomView("申请体验失败，请稍后重试！");
                }
            }

            @Override
            public void onResponseFailed(String erroMsg) {
                super.onResponseFailed(erroMsg);
                DialogUtil.cancleLoadingDialog();
            }
        });
        caller2.entrace("https://api.service.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * 定时查询登录授权状态的任务
     */
    Runnable mUploadRunnable = new Runnable() {
        // Runs on the scheduler's background thread, not the main thread.
        public void run() {
            MyLogUtils.d("QPYExperienceFragment 定时任务开始执行：：： requestLoginAuthData()");
            requestLoginAuthData();
        }
    };

    /**
     * 查询登录授权体验的授权状态，已授权则自动登录
     */
    private void requestLoginAuthData() {
        // Acts only when isRequestSuccess is 0 and authstatus is exactly "1". Any other status, or
        // a failed request, does nothing and leaves the poller to try again on the next tick.
        IMEventHelper.getLoginAuthExperienceSatus(receiRentid, receiChainid, receiMobile, validCode, (isRequestSuccess, resultContent) -> {
            if (isRequestSuccess == 0) {
                ReturnValue model = GsonUtil.getPerson(resultContent, ReturnValue.class);
                if (model != null) {
                    String mAuthStatus = model.getDataFieldValue("authstatus");
                    String mAccount = model.getDataFieldValue("account"); //账号
                    String mPassword = model.getDataFieldValue("pwd"); //密码
                    if (!TextUtils.isEmpty(mAuthStatus) && mAuthStatus.equals("1")) {
                        //已授权
                        QpyLoginAuthInfoBean infoBean = new QpyLoginAuthInfoBean();
                        infoBean.setRentId(receiRentid);
                        infoBean.setChainId(receiChainid);
                        infoBean.setMobile(receiMobile);
                        infoBean.setApplicantmobile(mUser.mobile);
                        infoBean.setApplicantusername(mUser.username);
                        infoBean.setLoginterminal(2);
                        infoBean.setLoginway(3);
                        infoBean.setIpAdrr(CommonUtil.getIPAddress(mActivity));
                        infoBean.setIstest(ApiRequestUtils.getIsTestValue());
                        infoBean.setType(1);

                        QPYLoginManager.getInstance().setLoginAuthInfoBean(infoBean);

                        QPYLoginManager.getInstance().setEventType(2);

                        // The location passed on is the one saved in preferences at login, not the
                        // coordinates received in the intent.
                        double user_location_lat = StringUtil.parseDouble(MySPUtils.getLatitudeWhenLogin());
                        double user_location_lon = StringUtil.parseDouble(MySPUtils.getLongitudeWhenLogin());
                        QPYLoginManager.getInstance().setLocationInfo(user_location_lat, user_location_lon);
                        // The dialog and the poller are stopped before logging in, so a later tick
                        // cannot trigger a second login.
                        if (applyDialog != null){
                            applyDialog.dismiss();
                        }
                        cancelScheduledFuture();
                        //申请体验成功后，自动登录
                        QPYLoginManager.getInstance().commitLogin(mActivity, false, mAccount, mPassword);

                    }
                }
            }
        });
    }

    /**
     * Safe to call repeatedly because both fields are nulled. cancel(true) interrupts a poll in
     * progress and shutdownNow ends the executor thread, so the next apply builds a fresh one.
     */
    public void cancelScheduledFuture() {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same teardown as a successful authorization, covering a user who leaves before
        // the request is authorized.
        if (applyDialog != null){
            applyDialog.dismiss();
        }
        cancelScheduledFuture();
    }



    /**
     * Each row shows the applicant's name, masked mobile and avatar, and its apply button sends
     * that row's bean to commitApply.
     */
    public class ApplicantListAdapter extends BaseQuickAdapter<QpyApplierInfoBean, BaseViewHolder> {

        public ApplicantListAdapter(List<QpyApplierInfoBean> applierBeanList) {
            super(R.layout.item_qpy_switch_applicant, applierBeanList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QpyApplierInfoBean infoBean) {
            ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            TextView tvPhoneNum = (TextView) helper.getView(R.id.tv_phone_num);
            TextView tvApplyBtn = (TextView) helper.getView(R.id.tv_apply_btn);

            MyTextUtils.setText(tvName, infoBean.getUsername());
            MyTextUtils.setText(tvPhoneNum, MyStringUtils.hidePhoneNum(infoBean.getMobile()));
            MyGlideUtils.getInstance().showImage(getContext(), ivAvatar, infoBean.getAvatarurl());

            // The listener is rebound on every bind, so recycled rows always submit the bean they
            // currently display.
            tvApplyBtn.setOnClickListener(v -> {
                commitApply(infoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

    }


}
