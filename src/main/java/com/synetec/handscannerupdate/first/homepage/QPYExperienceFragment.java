/*
 * Shows an experience-account screen: on view creation it fetches the default experience users and
 * a video list from the service, then fills the header from the first user of type 1 and fills a
 * two-column grid with the videos. Tapping apply sends an authorization request for that user and
 * shows a success dialog with the returned QR url. It also starts a single-thread timer that polls
 * the authorization status until it reads "1", then hands the account ids and the current user's
 * details to QPYLoginManager and logs in with the returned account and password. The rece* fields
 * and validCode, set by earlier responses, are what the apply request and every poll read. The
 * timer is torn down by cancelScheduledFuture, either after authorization succeeds or in
 * onDestroy.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyApplierInfoBean;
import com.synetec.handscanner.model.bean.user.QpyLoginAuthInfoBean;
import com.synetec.handscanner.model.bean.user.QpyProdInfoBean;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscanner.ui.user.QPYLoginAuthorizeService;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.ui.user.QPYNewUserSwitchApplicantActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 登录体验Fragment
 */
public class QPYExperienceFragment extends BaseFragment {

    /**
     * Host activity captured in onAttach; used as the context for dialogs, navigation and login,
     * so it is null until the fragment is attached.
     */
    private Activity activity;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvNicknameTag;
    private TextView tvSwitchApplicantBtn;
    private TextView tvApplyExperBtn;
    private TextView tvPhoneNum;
    private TextView tvServiceTel;
    private TextView tvContactUsBtn;
    private FrameLayout flAppMarketBtn;
    private RecyclerView rvProducts;
    /**
     * Users from the GetDefaultExperienceUser response; loadData replaces it wholesale, and the
     * switch-applicant button serializes it to JSON.
     */
    private List<QpyApplierInfoBean> beanList = new ArrayList<>();
    /**
     * Starts as the empty list handed to the adapter; loadVideoData replaces the field and pushes
     * the new list into the adapter through setList.
     */
    private List<QpyProdInfoBean> productInfoBeanList = new ArrayList<>();
    private ProductListAdapter listAdapter;
    /**
     * Current user's mobile, refreshed in onResume; sent as applicantmobile and passed to the
     * switch-applicant and app-market screens.
     */
    private String phoneNum;
    /**
     * Code from the apply response; each poll reads it at run time, so a second apply changes the
     * code the already running timer sends.
     */
    private String validCode;

    /**
     * Avatar, mobile, rent id and chain id of the first type-1 user found by loadData; they stay
     * null if no such user arrived, and commitApply and the poll then send null.
     */
    private String receiAvatarUrl, receiMobile, receiRentid,receiChainid;
    /**
     * Dialog shown after a successful apply; dismissed when the polled authorization status turns
     * "1".
     */
    private Dialog applyDialog;
    /**
     * Together with mExecutor forms the polling timer; both are non-null only while polling, and
     * cancelScheduledFuture resets both so a later apply can start a new timer.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mExecutor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qpy_experience, container, false);
        // initView must build the adapter before initData runs, because the video response calls
        // listAdapter.setList.
        initView(view);
        initData();
        initViewListener();
        return view;
    }

    @Override
    public void onResume() {
        // Reloads the current user on every resume, so phoneNum and mUser, which the apply request
        // and the poll use, reflect the latest stored user.
        super.onResume();
        mUser = DataUtil.findCurrentUser(activity);
        phoneNum = mUser.mobile;
    }

    private void initView(View view) {
        ivAvatar = view.findViewById(R.id.ivAvatar);
        tvNickname = view.findViewById(R.id.tvNickname);
        tvNicknameTag = view.findViewById(R.id.tvNicknameTag);
        tvSwitchApplicantBtn = view.findViewById(R.id.tvSwitchApplicantBtn);
        tvApplyExperBtn = view.findViewById(R.id.tvApplyExperBtn);
        tvPhoneNum = view.findViewById(R.id.tvPhoneNum);
        tvServiceTel = view.findViewById(R.id.tvServiceTel);
        tvContactUsBtn = view.findViewById(R.id.tvContactUsBtn);
        flAppMarketBtn = view.findViewById(R.id.flAppMarketBtn);
        rvProducts = view.findViewById(R.id.rvProducts);

        // Grid with two columns for the video items.
        ComMethodHelper.setRvGridLayoutManager(activity, rvProducts, 2);
        listAdapter = new ProductListAdapter(productInfoBeanList);
        rvProducts.setAdapter(listAdapter);

        // The recommended enterprise account list is requested only when the first-login state
        // equals 1 and the show-once flag for that dialog is still set. Here mUser is whatever
        // BaseFragment holds at view creation, before onResume has run.
        if (MySPUtils.getUserFirstLoginState() != 1 || !MySPUtils.getIsFirstShowRecomEnterAccoListDialog()) {
            return;
        }
        EnterpriseAccountHelper.getRecommendEnterAccountList(activity, mUser);
    }

    private void initViewListener() {
        tvSwitchApplicantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login-time coordinates are stored as strings and parsed to doubles before being
                // passed to the switch screen.
                double latitude = StringUtil.parseDouble(MySPUtils.getLatitudeWhenLogin());
                double longitude = StringUtil.parseDouble(MySPUtils.getLongitudeWhenLogin());
                QPYNewUserSwitchApplicantActivity.openActivity(activity, phoneNum, latitude, longitude, MyGsonUtils.objectToJson(beanList));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvApplyExperBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitApply();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvContactUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever tvServiceTel currently shows, which loadData replaces with the
                // servicephone from the response when it is non-empty.
                ComMethodHelper.callPhoneNum(activity, tvServiceTel.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        flAppMarketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QPYAppMarketActivity.openActivity(activity, phoneNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initData() {
        // Both requests start at once and neither waits for the other.
        loadData();
        loadVideoData();
    }

    private void loadData() {
        // Either response callback cancels this loading dialog, so whichever of loadData or
        // loadVideoData answers first closes it.
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("AccountAction.GetDefaultExperienceUser");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue == null) {
                    return;
                }
                // Picks the first user whose type is 1 and stops; for types [2, 1, 1] only the
                // second entry fills the header and the rece* fields. If the list is null or has
                // no type-1 user, the header keeps its layout defaults.
                beanList = returnValue.getPersons("dtuser", QpyApplierInfoBean.class);
                if (beanList != null) {
                    for (int i = 0; i < beanList.size(); i++) {
                        QpyApplierInfoBean bean = beanList.get(i);
                        if (bean.getType() == 1) {
                            MyTextUtils.setText(tvNickname, bean.getUsername());
                            // The header shows the number masked by hidePhoneNum, while the raw
                            // number is kept in receiMobile.
                            MyTextUtils.setText(tvPhoneNum, MyStringUtils.hidePhoneNum(bean.getMobile()));
                            MyGlideUtils.getInstance().showImage(AppContext.getContext(), ivAvatar, bean.getAvatarurl());
                            receiAvatarUrl = bean.getAvatarurl();
                            receiMobile = bean.getMobile();
                            receiRentid = bean.getRentid();
                            receiChainid = bean.getChainid();
                            break;
                        }
                    }
                }
                // servicephone is read independently of the user list, so it updates even when no
                // type-1 user exists.
                String servicephone = returnValue.getDataFieldValue("servicephone");
                if (!TextUtils.isEmpty(servicephone)) {
                    MyTextUtils.setText(tvServiceTel, servicephone);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    private void loadVideoData() {
        Paramats paramats = new Paramats("AccountAction.GetVideoList");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // This also closes the loading dialog that loadData opened.
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue == null) {
                    return;
                }
                // The new list goes to both the field and the adapter; there is no failure
                // override, so on failure the grid keeps its previous content.
                productInfoBeanList = returnValue.getPersons("videoList", QpyProdInfoBean.class);
                listAdapter.setList(productInfoBeanList);
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    private void commitApply() {
        DialogUtil.showLoadingDialog(activity, true);
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthExperienceUser");
        // The applicant is the current user (phoneNum), the target account comes from the rece*
        // fields, and the applicant avatar and username are sent as empty strings.
        paramats.setParameter("applicantmobile", phoneNum);
        paramats.setParameter("applicantavatarurl", "");
        paramats.setParameter("applicantusername", "");
        paramats.setParameter("rentId", receiRentid);
        paramats.setParameter("chainId", receiChainid);
        paramats.setParameter("mobile", receiMobile);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        paramats.setParameter("terminal", "2");
        paramats.setParameter("type", 1);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                try {
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (returnValue == null) {
                        return;
                    }

                    String qrUrl = returnValue.getDataFieldValue("url");
                    validCode = returnValue.getDataFieldValue("validCode");

                    // The dialog receives the header texts, so the phone it shows is the masked
                    // form; this local phoneNum shadows the field.
                    String nickname = tvNickname.getText().toString().trim();
                    String phoneNum = tvPhoneNum.getText().toString().trim();
                    applyDialog = DialogUtil.showExperienceApplySuccessDialog(activity, nickname, "",
                            phoneNum, receiAvatarUrl,
                            qrUrl);

                    double latitude = StringUtil.parseDouble(MySPUtils.getLatitudeWhenLogin());
                    double longitude = StringUtil.parseDouble(MySPUtils.getLongitudeWhenLogin());
                    // A timer starts only if none is running: the first poll runs after 2 s, then
                    // each next poll runs 3 s after the previous one finishes (fixed delay, not
                    // fixed rate). Repeated applies while polling keep the same timer.
                    if (mScheduledFuture == null) {//开启定时器，定时获取授权状态
                        mExecutor = Executors.newSingleThreadScheduledExecutor();
                        mScheduledFuture = mExecutor.scheduleWithFixedDelay(mUploadRunnable, 2, 3, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    // Any exception from parsing, the dialog or the scheduler is logged and
                    // reported by toast; if it is thrown before scheduling, no timer starts.
                    HttpHelper.showLogByTryCatch(e, "commitApply onResponseSuccess()");
                    toastBottomView("申请体验失败，请稍后重试！");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://service.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    private void requestLoginAuthData() {
        // 获取授权状态，authstatus 为 1 时自动登录体验账号
        IMEventHelper.getLoginAuthExperienceSatus(receiRentid, receiChainid, receiMobile, validCode, (mode, json) -> {
            if (mode == 0) {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue == null) {
                    return;
                }
                String authstatus = returnValue.getDataFieldValue("authstatus");
                String account = returnValue.getDataFieldValue("account");
                String pwd = returnValue.getDataFieldValue("pwd");
                if (!TextUtils.isEmpty(authstatus) && authstatus.equals("1")) {
                    // On status "1" the bean takes the rent id, chain id and mobile from the rece*
                    // fields, plus the current user's mobile and username, and then goes to the
                    // login manager with an event type and the login location.
                    QpyLoginAuthInfoBean infoBean = new QpyLoginAuthInfoBean();
                    infoBean.setRentId(receiRentid);
                    infoBean.setChainId(receiChainid);
                    infoBean.setMobile(receiMobile);

                    infoBean.setApplicantmobile(mUser.mobile);
                    infoBean.setApplicantusername(mUser.username);
                    infoBean.setLoginterminal(2);
                    infoBean.setLoginway(3);
                    infoBean.setIpAdrr(CommonUtil.getIPAddress(activity));
                    infoBean.setIstest(ApiRequestUtils.getIsTestValue());
                    infoBean.setType(1);

                    QPYLoginManager.getInstance().setLoginAuthInfoBean(infoBean);
                    QPYLoginManager.getInstance().setEventType(2);
                    double latitude = StringUtil.parseDouble(MySPUtils.getLatitudeWhenLogin());
                    double longitude = StringUtil.parseDouble(MySPUtils.getLongitudeWhenLogin());
                    QPYLoginManager.getInstance().setLocationInfo(latitude, longitude);
                    if (applyDialog != null) {
                        applyDialog.dismiss();
                    }
                    // Stopping the timer before commitLogin prevents later polls from triggering
                    // the login again.
                    cancelScheduledFuture();
                    QPYLoginManager.getInstance().commitLogin(activity, false, account, pwd);

                }
            }
        });
    }

    /**
     * Task handed to the scheduler; each run only logs and calls requestLoginAuthData.
     */
    Runnable mUploadRunnable = () -> {
        MyLogUtils.d("QPYExperienceFragment 定时任务开始执行：：： requestLoginAuthData()");
        requestLoginAuthData();
    };

    /**
     * The null checks make repeated calls no-ops; cancel(true) interrupts a poll in progress, and
     * shutdownNow stops the executor's thread.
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
    public void onDestroy() {
        // Stops polling so the timer does not keep running after the fragment is destroyed.
        cancelScheduledFuture();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 132 together with RESULT_OK updates the authorize service's activity
        // reference; all other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 132) {
            QPYLoginAuthorizeService.getInstance().updateActivityInstance(activity);
        }
    }

    /**
     * 视频列表 adapter
     */
    public static class ProductListAdapter extends BaseQuickAdapter<QpyProdInfoBean, BaseViewHolder> {

        public ProductListAdapter(List<QpyProdInfoBean> data) {
            // Uses the given list as its initial data; later setList calls replace it.
            super(R.layout.item_qpy_product_info, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, QpyProdInfoBean bean) {
            ImageView ivBg = holder.getView(R.id.iv_bg);
            TextView tvProductName = holder.getView(R.id.tv_product_name);
            TextView tvProductDesc = holder.getView(R.id.tv_product_desc);

            MyTextUtils.setText(tvProductName, bean.getVideoTitle());
            MyTextUtils.setText(tvProductDesc, bean.getExplainText());

            // Positions 0 to 8 each get their own entry from QPY_VIDEO_BG_IMAGES, and position 9
            // and above reuse entry 0, so the tenth item (index 9) shows the same background as
            // the first.
            int index = holder.getAbsoluteAdapterPosition();
            if (index <= 8) {
                ivBg.setImageResource(MyConsUtils.QPY_VIDEO_BG_IMAGES[index]);
            } else {
                ivBg.setImageResource(MyConsUtils.QPY_VIDEO_BG_IMAGES[0]);
            }
            ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts the adapter's context to Activity to open the video page with the
                    // item's url, title and explanation text, so the list must be hosted in an
                    // Activity context.
                    HjWeiShopActivity.openActivity((Activity) getContext(), bean.getVideoUrl(), bean.getVideoTitle(), bean.getExplainText());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
