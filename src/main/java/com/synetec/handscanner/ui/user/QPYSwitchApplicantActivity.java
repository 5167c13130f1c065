/*
 * Shows an applicant list passed in as JSON, filters it by keyword, and sends a
 * login-authorization request for the applicant whose apply button is tapped. On a successful
 * reply it shows a dialog with the returned url and passes the applicant's workspace ids, mobile,
 * the returned validCode and the intent's coordinates to the QPYLoginAuthorizeService singleton,
 * which runs the scheduled status check. The activity itself keeps no receiver state and runs no
 * timer; onDestroy only dismisses the dialog, so how long the service task runs is decided by the
 * service.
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
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * 申请人列表：选择申请人发送登录授权体验申请，由 QPYLoginAuthorizeService 定时查询授权状态
 */
public class QPYSwitchApplicantActivity extends BaseActivity {
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.rvApplicants)
    RecyclerView rvApplicants;

    /**
     * Read from the intent in initData (0 when absent) and forwarded to the authorize service
     * after a successful apply.
     */
    private double latitude = 0D;
    private double longitude = 0D;
    private String phoneNum;

    private ApplicantListAdapter listAdapter;
    private List<QpyApplierInfoBean> dataList = new ArrayList<>();
    private final List<QpyApplierInfoBean> searchDataList = new ArrayList<>();

    private Dialog applyDialog;
    private String validCode;
    private ScheduledFuture<?> mScheduledFuture;

    public static void openActivity(Activity activity, String userPhoneNum, double locationLat, double locationLon, String applierListStr) {
        Intent intent = new Intent();
        intent.putExtra("user_phone_num", userPhoneNum);
        intent.putExtra("user_location_lat", locationLat);
        intent.putExtra("user_location_lon", locationLon);
        intent.putExtra("user_applier_list", applierListStr);
        // Starts this screen for a result with request code 132, which the caller must match.
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYSwitchApplicantActivity.class, intent, 132);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean statusBarColor, View markView) {
        // Ignores the passed flags and always requests dark status-bar font and status-bar
        // colouring.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before binding, and initView must create listAdapter before
        // initData calls setList on it.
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
        listAdapter = new ApplicantListAdapter(dataList);
        rvApplicants.setAdapter(listAdapter);
        // Shows the empty view until initData supplies rows.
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
     * With no extras, phoneNum stays null, the coordinates stay 0 and the list stays empty.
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

    private String keyword;
    /**
     * Case-sensitive substring match on mobile or username. For example, keyword "138" keeps every
     * applicant whose mobile or name contains "138", and an empty keyword restores all rows. If no
     * applicants were loaded, it only shows a toast.
     */
    private void searchData() {
        if (dataList != null && dataList.size() > 0) {

            // Cleared first so results from an earlier search do not accumulate.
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

    private void commitApply(QpyApplierInfoBean infoBean) {
        // The loading dialog is closed in both the success and the failure callbacks.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthExperienceUser");  //账户操作(发送登录授权体验账号)
        paramats.setParameter("applicantmobile", phoneNum);  //申请人-手机号
        // Avatar and name are sent as empty strings, so the sender is identified only by the
        // phoneNum mobile.
        paramats.setParameter("applicantavatarurl", "");  //申请人-头像
        paramats.setParameter("applicantusername", "");   //申请人-姓名
        paramats.setParameter("rentId", infoBean.getRentid());//当前的工作空间ID
        paramats.setParameter("chainId", infoBean.getChainid()); //当前的工作用户ID
        paramats.setParameter("mobile", infoBean.getMobile());  //手机号
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue()); //是否测试
        paramats.setParameter("terminal", "2"); //应用终端

        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String erpBack) {
                super.onResponseSuccess(erpBack);
                DialogUtil.cancleLoadingDialog();
                try {
                    // If the reply parses to null, neither the dialog nor the service task starts.
                    // Any exception from parsing, the dialog or the service start is logged and
                    // shown as a toast.
                    ReturnValue model = GsonUtil.getPerson(erpBack, ReturnValue.class);
                    if (model != null) {
                        String url = model.getDataFieldValue("url");
                        // This local value is the one handed to the service.
                        String validCode = model.getDataFieldValue("validCode");
                        applyDialog = DialogUtil.showExperienceApplySuccessDialog(mActivity, infoBean.getUsername(), "", infoBean.getMobile(),
                                infoBean.getAvatarurl(), url);

                        //启动 定时任务
                        QPYLoginAuthorizeService authorizeService = QPYLoginAuthorizeService.getInstance();
                        // The service receives the tapped row's ids and mobile along with the
                        // coordinates from the intent, which are 0 if those extras were missing.
                        authorizeService.startScheduledTask(mActivity, infoBean.getRentid(), infoBean.getChainid(),
                                 infoBean.getMobile(), validCode, latitude, longitude);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity's window.
        if (applyDialog != null){
            applyDialog.dismiss();
        }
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
