/*
 * Lets the signed-in user search for accounts by keyword, pick one and send it a
 * login-authorization request, then polls until that account grants it and logs in with the
 * returned credentials. Pressing the keyboard action or the search icon calls loadData, which
 * replaces dataList and hands it to the adapter; a row's apply button calls commitApply.
 * commitApply stores rentId, chainId and mobile, and validCode once the server replies. Those four
 * fields are the shared state read by the polling task that initScheduledTask starts on its own
 * single-thread executor. Polling runs until authorization succeeds, the status call reports a
 * non-zero type, or the activity is destroyed.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyApplierInfoBean;
import com.synetec.handscanner.model.bean.user.QpyLoginAuthInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.IMEventHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 新体验产品--二维码扫码登录授权申请
 */
public class QPYLoginAuthApplyActivity extends BaseActivity {

    /**
     * The bound views below are filled by ButterKnife.bind in onCreate, so they are null before
     * that call and must exist in the inflated layout.
     */
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(com.synetec.handscanner.R.id.llTotalNumLayout)
    LinearLayout llTotalNumLayout;
    @BindView(com.synetec.handscanner.R.id.tvTotalNum)
    TextView tvTotalNum;
    @BindView(com.synetec.handscanner.R.id.rvApplicants)
    RecyclerView rvApplicants;


    private String keyword;
    /**
     * Set from the chosen row and from the apply reply in commitApply; the polling task sends all
     * four, so they must be set before initScheduledTask runs.
     */
    private String rentId, chainId, mobile, validCode;
    /**
     * Stay 0.0 when no location is read at start-up, and those zeros are then passed to the login
     * manager unchanged.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Replaced rather than updated on each search, and the adapter is given each new list through
     * setList.
     */
    private List<QpyApplierInfoBean> dataList = new ArrayList<>();
    private ApplicantListAdapter listAdapter;
    /**
     * The future and its executor are non-null only while polling runs; cancelScheduledFuture
     * clears both together.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mExecutor;
    private String phoneNum;


    @Override
    protected void isImmersionBarEnabled(boolean immersionBarEnabled,
                                         boolean hasNavigationBar, View view) {
        // Ignores the flags passed in and always enables the immersion bar with navigation-bar
        // handling and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_login_auth_apply);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView and initViewListener, which use them.
        ButterKnife.bind(this);
        initView();
        initViewListener();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        //标题
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.activity_new_experience_product_switch_applicant_from_Logged), "", null);
        // The adapter is attached before any search, so the empty view shows until loadData fills
        // the list.
        initRv();
        //获取定位信息
        final int[] flag = {0};
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, b_str -> {
            flag[0]++;
            if (flag[0] == 1) {
                Location locationData = LocationUtils.getLocationData(mActivity);
                // A null location leaves both coordinates at 0.0.
                if (locationData != null) {
                    latitude = locationData.getLatitude();
                    longitude = locationData.getLongitude();
                }
            }
        });
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvApplicants);
        listAdapter = new ApplicantListAdapter(dataList);
        rvApplicants.setAdapter(listAdapter);
        // Placed after setAdapter because the empty view is set on the adapter just attached.
        ComMethodHelper.setEmptyViewByRv(mActivity, rvApplicants, listAdapter);
    }

    private void initViewListener() {
        // The keyboard action and the search icon run the same check: a blank keyword shows a
        // toast and sends no request.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, b_str -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            if (TextUtils.isEmpty(keyword)) {
                toastCenter("请先输入关键词搜索");
                return;
            }
            loadData();
        });
        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            if (TextUtils.isEmpty(keyword)) {
                toastCenter("请先输入关键词搜索");
                return;
            }
            loadData();
        });

    }

    /**
     * 获取体验APP申请人数据
     */
    private void loadData() {
        // The loading dialog is closed in both callbacks; a null parse result on success closes it
        // but leaves the list and count as they were.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.GetExperienceUserByService");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        paramats.setParameter("searckey", keyword);//搜索关键字
        ApiCaller2 call = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String resultStr) {
                super.onResponseSuccess(resultStr);
                DialogUtil.cancleLoadingDialog();
                ReturnValue response = GsonUtil.getPerson(resultStr, ReturnValue.class);
                if (response != null) {
                    if (dataList.size() > 0)
                        dataList.clear();
                    // Reads the list under the "dt" key; with three entries tvTotalNum shows "3".
                    // When that yields null, the count row is hidden and an empty list is used, so
                    // setList never gets null.
                    dataList = response.getPersons("dt", QpyApplierInfoBean.class);
                    if (dataList != null) {
                        MyViewHelper.visible(llTotalNumLayout);
                        MyTextUtils.setText(tvTotalNum, dataList.size() + "");
                    } else {
                        MyViewHelper.gone(llTotalNumLayout);
                        dataList = new ArrayList<>();
                    }
                    listAdapter.setList(dataList);
                }
            }

            // On failure only the dialog is closed; the previous results stay on screen.
            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        call.entrace("https://service.example/appservice.asmx/", paramats, mActivity, false);
    }


    /**
     * 提交申请
     */
    private void commitApply(QpyApplierInfoBean infoBean) {
        DialogUtil.showLoadingDialog(mActivity, true);
        // Kept in fields, not locals, because the polling task reuses them to query the
        // authorization status.
        rentId = infoBean.getRentid();
        chainId = infoBean.getChainid();
        mobile = infoBean.getMobile();
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthExperienceUser");
        // The applicant side comes from mUser, the authorizing account from the chosen row.
        paramats.setParameter("applicantmobile", mUser.mobile);
        paramats.setParameter("applicantavatarurl", mUser.avatarurl);
        paramats.setParameter("applicantusername", mUser.username);
        paramats.setParameter("rentId", rentId);
        paramats.setParameter("chainId", chainId);//授权账号chainid
        paramats.setParameter("mobile", mobile);//授权账号手机号
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        // The same terminal value 2 and type 1 appear again in the bean built when polling reports
        // success.
        paramats.setParameter("terminal", "2");
        paramats.setParameter("type", 1);
        ApiCaller2 call = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                // Any exception while parsing the reply or showing the dialog shows a failure
                // toast and skips polling.
                try {
                    ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
                    if (response != null) {
                        String qrCodeimg = response.getDataFieldValue("url");
                        //服务器返回后再设置
                        validCode = response.getDataFieldValue("validCode");
                        DialogUtil.showExperienceApplySuccessDialog(mActivity, infoBean.getUsername(), infoBean.getCompanyname(), infoBean.getMobile(), infoBean.getPortrait(), qrCodeimg);
                        initScheduledTask();
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "commitApply onResponseSuccess()");
                    toastBottomView("申请体验失败，请稍后重试！");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        call.entrace("https://service.example/appservice.asmx/", paramats, mActivity, false);
    }

    private void initScheduledTask() {
        // Stops any earlier polling first, so a second apply replaces the old task instead of
        // running two; after that call mScheduledFuture is null and a new executor is always
        // created.
        cancelScheduledFuture();
        if (mScheduledFuture == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
            // First query 3 seconds after start, each later one 2 seconds after the previous run
            // of mQueryRunnable ends.
            mScheduledFuture = mExecutor.scheduleWithFixedDelay(mQueryRunnable, 3, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs on the executor thread, not on the main thread.
     */
    Runnable mQueryRunnable = () -> {
        MyLogUtils.d("2s一次轮询任务开始执行：：：");
        getLoginAuthExperienceSatusState();
    };

    /**
     * 2s一次轮询任务查询授权状态
     */
    private void getLoginAuthExperienceSatusState() {
        // Callback type 0 means a reply to parse; any other type ends polling. An empty authstatus
        // or any value other than "1" leaves polling running for the next round.
        IMEventHelper.getLoginAuthExperienceSatus(rentId, chainId, mobile, validCode, (type, data) -> {
            if (type == 0) {
                ReturnValue response = GsonUtil.getPerson(data, ReturnValue.class);
                if (response != null) {
                    String authstatus = response.getDataFieldValue("authstatus");
                    String account = response.getDataFieldValue("account");
                    String pwd = response.getDataFieldValue("pwd");
                    //1为授权成功
                    if (!TextUtils.isEmpty(authstatus)) {
                        if (authstatus.equals("1")) {
                            // Combines the authorizing account from the stored fields with the
                            // applicant from mUser, then passes it with the coordinates to
                            // QPYLoginManager before commitLogin uses the returned account and
                            // pwd.
                            QpyLoginAuthInfoBean bean = new QpyLoginAuthInfoBean();
                            bean.setRentId(rentId);
                            bean.setChainId(chainId);
                            bean.setMobile(mobile);
                            bean.setApplicantmobile(mUser.mobile);
                            bean.setApplicantusername(mUser.username);
                            bean.setLoginterminal(2);
                            bean.setLoginway(3);
                            bean.setIpAdrr(CommonUtil.getIPAddress(mActivity));
                            bean.setIstest(ApiRequestUtils.getIsTestValue());
                            bean.setType(1);
                            QPYLoginManager.getInstance().setLoginAuthInfoBean(bean);
                            QPYLoginManager.getInstance().setEventType(1);
                            QPYLoginManager.getInstance().setLocationInfo(latitude, longitude);
                            QPYLoginManager.getInstance().commitLogin(mActivity, false, account, pwd);
                            // Polling stops only after commitLogin has been called.
                            cancelScheduledFuture();
                        }
                    }
                }
            } else
                cancelScheduledFuture();
        });
    }

    /**
     * 停止轮询任务
     */
    public void cancelScheduledFuture() {
        // Each part is null-checked and then nulled, so a repeated call, such as onDestroy after a
        // successful login, does nothing more; cancel(true) interrupts a query already running.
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
        // Ends polling when the screen closes, so the executor thread stops querying once the
        // activity is gone.
        cancelScheduledFuture();
    }


    /**
     * 申请人列表
     */
    public class ApplicantListAdapter extends BaseQuickAdapter<QpyApplierInfoBean, BaseViewHolder> {
        /**
         * Wraps the initial dataList; later searches swap in new lists through setList.
         */
        public ApplicantListAdapter(List<QpyApplierInfoBean> data) {
            super(com.synetec.handscanner.R.layout.item_qpy_switch_applicant, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyApplierInfoBean item) {
            ImageView ivAvatar = helper.getView(com.synetec.handscanner.R.id.iv_avatar);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvNameTag = helper.getView(com.synetec.handscanner.R.id.tv_name_tag);
            TextView tvPhoneNum = helper.getView(com.synetec.handscanner.R.id.tv_phone_num);
            TextView btnApply = helper.getView(com.synetec.handscanner.R.id.tv_apply_btn);

            MyTextUtils.setText(tvName, item.getUsername());
            // A blank company name sets the tag to empty text, so a reused row shows no text from
            // an earlier item.
            if (!TextUtils.isEmpty(item.getCompanyname()))
                MyTextUtils.setText(tvNameTag, "  @" + item.getCompanyname());
            else
                MyTextUtils.setText(tvNameTag, "");
            String phoneNum = item.getMobile();
            // Only the display is masked; commitApply still sends the bean's full mobile.
            phoneNum = MyStringUtils.hidePhoneNum(phoneNum);
            MyTextUtils.setText(tvPhoneNum, phoneNum);
            MyGlideUtils.getInstance().showAllImage(getContext(), ivAvatar, item.getPortrait(), com.synetec.handscanner.R.drawable.ic_avatar_def_man);
            // Each row's button applies for the bean bound to that row.
            btnApply.setOnClickListener(v -> {
                commitApply(item);
            });
        }
    }

}
