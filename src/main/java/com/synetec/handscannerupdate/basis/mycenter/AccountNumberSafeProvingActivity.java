/*
 * Runs the security check that comes before account cancellation. It sends an SMS code to the
 * user's stored mobile and enables confirm only while the code box has text. It then checks the
 * entered code with the server. After a passed check, a final dialog asks the model to delete the
 * account by mobile and code, and a success logs the user off. A 60-second countdown locks the
 * send view between requests and is cancelled in onDestroy.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ResetPassActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.mvp.AccountNumberSafeCallback;
import com.synetec.handscannerupdate.basis.mvp.AccountNumberSafeModle;
import com.synetec.handscannerupdate.first.UpdateMenuUpdateFragment;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 安全验证
 */
public class AccountNumberSafeProvingActivity extends BaseActivity {


    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verification_code)
    LineEditText etVerificationCode;
    @BindView(R.id.tv_sendVerification_code)
    TextView tvSendVerificationCode;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;

    /**
     * Created on the first valid send request and reused afterwards; it stays null until then,
     * which onDestroy checks.
     */
    TimeCount mTimeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_number_safe_proving);
        ButterKnife.bind(this);
        // The model is created here so it exists before any dialog callback can call
        // allMoveProdInfo.
        accountNumberSafeModle = new AccountNumberSafeModle();
        initView();
    }
    public void initView(){
        tvTitle.setText("安全验证");
        tvMobile.setText("发送手机号：+86-"+ StringUtil.parseEmpty(mUser.mobile));
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: clearing the box greys and disables confirm again, and
                // any text enables it with the blue background.
                if(StringUtil.isEmpty(s.toString())){
                    tvOk.setBackgroundResource(R.drawable.shape_bg_cecfd1_radius_4dp);
                    tvOk.setEnabled(false);
                }else{
                    tvOk.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
                    tvOk.setEnabled(true);
                }
            }
        });
    }
    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }
    @OnClick({com.mj_library.R.id.rl_back,  com.mj_library.R.id.tv_cancle, R.id.tv_sendVerification_code, com.mj_library.R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case com.mj_library.R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_sendVerification_code:

                // Each early return makes its own tracking call, because returning skips the one
                // at the end of the method.
                if(StringUtil.isEmpty(mUser.mobile)){
                    showToast("手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(!StringUtil.IsValidMobileNo(mUser.mobile)){
                    showToast("请输入正确的手机号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The timer starts before the request is sent, so onTick locks the send view
                // whatever the request's outcome.
                if(mTimeCount==null) mTimeCount = new TimeCount(60000,1000);
                mTimeCount.start();
                sendMobileVerifyCode(mUser.mobile);
                break;
            case com.mj_library.R.id.tv_ok:

                // Guards the request even though the watcher already disables confirm while the
                // box is empty.
                if(StringUtil.isEmpty(this.etVerificationCode.getText().toString())){
                    showToast("手机验证码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // In this class, sucess is called only by
                // CheckMobileVerifyCodeListener.onResponseSuccess with two empty strings, which
                // are ignored here, and getTime is not called at all.
                checkMobileVerifyCode(mUser.mobile,  this.etVerificationCode.getText().toString(), new UpdateMenuUpdateFragment.IGetSystemMobileSucess() {
                    @Override
                    public void sucess(String dcsMobile, String rentMobile) {
                        DialogUtil.promptLeftRightDialog(mActivity, "注销确认", "安全验证已通过，是否确认注销账号？", "取消注销", "确认注销", new IPromptLeftRightMessageCallback() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                // The code is read from the box again at confirmation time, so the
                                // model receives whatever the box holds now, not necessarily the
                                // code that was checked.
                                accountNumberSafeModle.allMoveProdInfo(mActivity,mUser.mobile, etVerificationCode.getText().toString(), new AccountNumberSafeCallback.IDeleteUserByMobileCallback() {
                                    @Override
                                    public void sucess() {
                                        // Logs off the user loaded from the local database for the
                                        // app context, not the mUser field.
                                        ComMethodHelper.userActionLogOff(mActivity, DataUtil.findCurrentUser(AppContext.getContext()));
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                            }
                        });

                    }
                    @Override
                    public void getTime(String systemMobileValidTime) {

                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 发送手机验证码
     */
    private void sendMobileVerifyCode(String mobile) {
        Paramats map = new Paramats("SendMobileVerifyCode");
        map.setParameter("Phone", mobile);
        // Success goes to the base callback unchanged and there is no failure override, so this
        // screen adds no handling of its own for either outcome.
        new ApiCaller2(new CommHttpCallback(){
            @Override
            public void onResponseSuccess(String results) {
                super.onResponseSuccess(results);
            }
        }).entrace("https://api.example/appservice.asmx/", map, mActivity,false);
    }



    AccountNumberSafeModle accountNumberSafeModle ;
    /**
     * 检查安全手机验证码是否正确
     */
    private void checkMobileVerifyCode(String mobile, String code,UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess){
        // The loading dialog opened here is closed in both listener branches, so each response
        // path must keep its dismissLoadDialog call.
        showLoadDialog();
        Paramats map = new Paramats("CheckMobileVerifyCode");
        map.setParameter("Code", code);
        map.setParameter("Phone", mobile);
        map.setParameter("limitMinutes", 2);//使用2分钟
        new ApiCaller2(new	CheckMobileVerifyCodeListener(this,iGetSystemMobileSucess)).entrace("https://api.example/appservice.asmx/", map, this,false);
    }

    /**
     * An inner class so it can reach the activity's dismissLoadDialog. The callback may be null;
     * then a success only closes the loading dialog.
     */
    private class CheckMobileVerifyCodeListener extends DefaultHttpCallback {

        UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess;

        public CheckMobileVerifyCodeListener(Context context, UpdateMenuUpdateFragment.IGetSystemMobileSucess iGetSystemMobileSucess) {
            super(context);
            this.iGetSystemMobileSucess = iGetSystemMobileSucess;
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            Intent intent = new Intent(AccountNumberSafeProvingActivity.this,ResetPassActivity.class);

            // Both strings passed on are empty; the check succeeding is the only information the
            // caller receives.
            if(iGetSystemMobileSucess!=null) iGetSystemMobileSucess.sucess( "","");

        }
        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            // A failure shows the server's result as a bottom tip and skips the callback, so no
            // confirmation dialog appears.
            HttpHelper.setHttpResponseFailedBottomTips(results);
        }
    }




    /**
     * 获取验证码倒计时
     */
    class TimeCount extends CountDownTimer {// 参数依次为总时长,和计时的时间间隔
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the blue colour and the label, and makes the view clickable again so a new
            // code can be requested.
            tvSendVerificationCode.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
            tvSendVerificationCode.setText("获取验证码");
            tvSendVerificationCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvSendVerificationCode.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_cancel_CECFD1));
            // Integer division floors the remaining seconds: with 59500 ms left the label reads
            // 59秒后重发.
            tvSendVerificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
            tvSendVerificationCode.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from touching the views of a destroyed activity; the
        // timer is null if no code was ever requested.
        if(mTimeCount!=null){
            mTimeCount.cancel();
           }
    }
}
