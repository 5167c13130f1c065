/*
 * Handles the first step of password recovery: the user enters a phone number, asks for an SMS
 * code, and submits that code to be checked before the reset screen opens. The send link and the
 * submit button each start a remote call through ApiCaller2. The flags isLoading and
 * isSubmitLoading keep a second tap from starting a duplicate request while one is pending. A
 * successful send starts the two-minute TimeCount, which disables the send link until it finishes.
 * A successful check hands the phone and code to ResetPassActivity and closes this screen, and
 * onDestroy cancels the timer.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HjForgetPwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Created in initView, started only when a send succeeds, and cancelled in onDestroy.
     */
    TimeCount mTimeCount;
    EditText etPhone,etValidate;
    TextView tvGetvalidate;
    /**
     * Set before a send request and cleared by both outcomes in SendMobileVerifyCodeListener;
     * while it is true, taps on the send link only show the dialog again.
     */
    boolean isLoading=false;
    /**
     * Set before checkMobileVerifyCode runs and cleared when input is empty or the server rejects
     * the code; on success it stays set because the screen finishes.
     */
    boolean isSubmitLoading=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    public void initView(){

        // 1000 * 60 * 2 = 120000 ms with a 1000 ms tick, so the link counts down from about 120
        // seconds, which matches the limitMinutes of 2 sent with the check.
        mTimeCount = new TimeCount(1000 * 60 * 2, 1000);
        ((TextView)findViewById(R.id.tv_title)).setText("忘记密码");
        etPhone=(EditText)findViewById(R.id.et_phone);
        etValidate=(EditText)findViewById(R.id.et_validate);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bn_submit).setOnClickListener(this);
        tvGetvalidate=(TextView)findViewById(R.id.tv_getvalidate);
        tvGetvalidate.setOnClickListener(this);


    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bn_submit:
                // The flag is raised before validation, so checkMobileVerifyCode must lower it on
                // each early return or submit would stay blocked.
                if (!isSubmitLoading){
                    isSubmitLoading=true;
                    checkMobileVerifyCode();
                }else {
                    showLoadDialog();
                }
                break;
            case R.id.tv_getvalidate:
                String phones = etPhone.getText().toString();
                if (StringUtil.isEmpty(phones)) {
                    ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
                    // Tracking is called here as well because the return skips the tracking call
                    // after the switch.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!StringUtil.IsValidMobileNo(phones)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的手机号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The dialog is shown before the flag test, so a tap while a send is pending shows
                // it without sending again.
                showLoadDialog();
                if (!isLoading){
                    isLoading=true;
                    sendMobileVerifyCode(phones);
                }

                break;

        }
        // Reached by every path that does not return early, so each such click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkMobileVerifyCode(){

        String mobile = etPhone.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
            isSubmitLoading=false;
            return;

        }

        String code = etValidate.getText().toString();
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(getApplicationContext(), "验证码不能为空");
            isSubmitLoading=false;
            return;
        }

        // Shown only after both fields pass, so empty input never leaves a dialog open.
        showLoadDialog();

        Paramats paramats=new Paramats("CheckMobileVerifyCode");
        paramats.setParameter("Code",code);
        paramats.setParameter("Phone",mobile);
        // Sent as a number; 2 minutes matches the TimeCount length.
        paramats.setParameter("limitMinutes",2);
        ApiCaller2 pAddress=new ApiCaller2(new CheckMobileVerifyCodeListener(this));
        pAddress.entrace("https://api.example/appservice.asmx/",paramats,HjForgetPwdActivity.this,false);

    }

    private void sendMobileVerifyCode(String mobile){
        Paramats paramats=new Paramats("SendMobileVerifyCode");
        paramats.setParameter("Phone",mobile);
        ApiCaller2 apiCaller2=new ApiCaller2(new SendMobileVerifyCodeListener(this));
        apiCaller2.entrace("https://api.example/appservice.asmx/",paramats,HjForgetPwdActivity.this,false);

    }

    /**
     * Drives the send link's look from the outer activity's tvGetvalidate: disabled and counting
     * on each tick, restored when finished.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the link's clickability, text, background and white text so a new code can be
         * requested.
         */
        public void onFinish() {// 计时完毕时触发
            tvGetvalidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
            tvGetvalidate.setText("获取验证码");
            tvGetvalidate.setClickable(true);
            tvGetvalidate.setTextColor(getResources().getColor(
                    R.color.white));

        }

        /**
         * Integer division drops the remainder: for example, 119500 ms left gives 119, shown as
         * "119秒后重发". Clickability is switched off again on every tick.
         */
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvGetvalidate.setClickable(false);
            tvGetvalidate.setBackgroundResource(R.drawable.zong_back_corners_boder);
            tvGetvalidate.setText(millisUntilFinished / 1000 + "秒后重发");

            tvGetvalidate.setTextColor(getResources().getColor(
                    R.color.black));
        }
    }

    private class SendMobileVerifyCodeListener extends DefaultHttpCallback {

        public SendMobileVerifyCodeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading=false;
            // The countdown starts only after the server confirms the send, so a failed send
            // leaves the link usable at once.
            mTimeCount.start();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading=false;
            // The failure body is parsed as ReturnValue, and its Message is shown only when
            // parsing gives an object; otherwise no message appears.
            ReturnValue person=GsonUtil.getPerson(result,ReturnValue.class);
            if (person!=null){
                ToastUtil.showToast(getApplicationContext(),person.Message);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the link after the activity is gone.
        if(mTimeCount != null){
            mTimeCount.cancel();
        }

    }

    private class CheckMobileVerifyCodeListener extends DefaultHttpCallback {

        public CheckMobileVerifyCodeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            // The phone and code are read from the fields at response time and passed under the
            // keys "pass" and "verifycode".
            Intent intent=new Intent(HjForgetPwdActivity.this,ResetPassActivity.class);
            intent.putExtra("pass",etPhone.getText().toString());
            intent.putExtra("verifycode",etValidate.getText().toString());
            startActivity(intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isSubmitLoading=false;
            ReturnValue person=GsonUtil.getPerson(result,ReturnValue.class);
            if (person!=null){
                ToastUtil.showToast(getApplicationContext(),person.Message);
            }

        }
    }



}
