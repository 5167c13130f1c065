/*
 * Collects a withdrawal password, an SMS code and a remark for the withdrawal carried in the
 * "CloudFinanceBean" intent extra, and submits them through CloudFinanceModel. The code button
 * calls the model with the password and remark; on success it starts a 60-second countdown that
 * keeps the button disabled. The submit button first validates the fields, then on a worker thread
 * reads a JSON response from a configurable address and extracts its "cip" value. That value is
 * posted to loadingHandler, which calls the model's confirm request on the main thread. On success
 * it opens the success screen and closes both this activity and
 * ImmediatelyCloudFinanceWithdrawActivity.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import com.synetec.handscanner.http.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeVerificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pass)
    LineEditText etPass;
    @BindView(R.id.img_pass)
    ImageView imgPass;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verificationCode)
    LineEditText etVerificationCode;
    @BindView(R.id.tv_getVerificationCode)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_remark)
    LineEditText etRemark;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Created once in onCreate and cancelled in onDestroy.
     */
    TimeCount mTimeCount;//计时器
    /**
     * True while the request started by the code button is in flight. Both callbacks reset it, so
     * after a failure the button works again.
     */
    boolean isLoading=false;
    /**
     * True from a submit tap until a confirm callback returns; a tap in between only shows the
     * loading dialog.
     */
    boolean isSubmitLoading = false;
    CloudFinanceWithdrawListBean cloudFinanceWithdrawListBean;
    CloudFinanceModel cloudFinanceModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_verification);
        ButterKnife.bind(this);
        // Must be present: initData and both request paths dereference this bean without a null
        // check.
        cloudFinanceWithdrawListBean = (CloudFinanceWithdrawListBean) getIntent().getSerializableExtra("CloudFinanceBean");
        cloudFinanceModel = new CloudFinanceModel();
        tvTitle.setText("安全验证");
        tvSure.setText("立即提现");
        // A total of 60 * 1000 ms with a tick every 1000 ms.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        rlBack.setOnClickListener(this);
        imgPass.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        initData();

    }

    @Override
    protected void isImmersionBarEnabled(boolean openForQuality, boolean isFullStatus, View appbarView) {
        // Ignores the incoming arguments and always passes true, true and no app bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_pass:
                ComMethodHelper.setIsShowCloudPassword(etPass, imgPass);
                break;
            case R.id.tv_getVerificationCode:
                // Early returns skip the tracking call at the end of onClick, so each one tracks
                // the click itself before returning.
                if(StringUtil.isEmpty(tvPhone.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "手机号码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Taps while a request is pending are ignored without feedback.
                if(!isLoading) {
                    isLoading = true;
                    cloudFinanceModel.getGetWithdrawsFeeConfig(SafeVerificationActivity.this, cloudFinanceWithdrawListBean,etPass.getText().toString(),etRemark.getText().toString(), new ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawApplyCallback() {
                        @Override
                        public void getWithdraw(String fee) {
                            isLoading =false;
                            // The countdown starts only after the model reports success, so a
                            // failed request leaves the button clickable.
                            mTimeCount.start();
                        }

                        @Override
                        public void failue() {
                            isLoading =false;
                        }
                    });
                }
                break;
            case R.id.tv_sure:
                // The checks run in the order password, phone, code; the first empty field shows
                // its toast and stops the submit.
                if(StringUtil.isEmpty(etPass.getText().toString())){
                    ToastUtil.showmToast(getApplicationContext(), "请填写提现密码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(tvPhone.getText().toString())){
                    ToastUtil.showmToast(getApplicationContext(), "手机号码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(etVerificationCode.getText().toString())){
                    ToastUtil.showmToast(getApplicationContext(), "请填写短信验证码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A tap while a submit is pending does not start another one; it only shows the
                // loading dialog.
                if(!isSubmitLoading) {
                    isSubmitLoading = true;
                    getGetWithdrawConfirm();
                }else{
                    showLoadDialog();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void initData(){
        // The phone number comes from the bean, so the phone checks fail only when that bean field
        // is empty.
        tvPhone.setText(cloudFinanceWithdrawListBean.page_principal_mobile);
    }

    public void getGetWithdrawConfirm(){
        // The network read runs off the main thread, and its result is handed back through
        // loadingHandler.
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                URL infoUrl = null;
                InputStream inStream = null;
                // This is the value sent on as "line". It stays "" if the response code is not OK
                // or the connection fails before reading. It holds the "cip" string when the
                // braces span parses, and it is null when the read loop ends without a parse.
                String ipline = "";
                try {
                    // The address is read from Constant's "ip" setting, with the literal used as
                    // the fallback.
                    infoUrl = new URL(Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8"));
                    URLConnection connection = infoUrl.openConnection();
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder strber = new StringBuilder();
                        while ((ipline = reader.readLine()) != null) {
                            strber.append(ipline + "\n");
                        }
                        inStream.close();
                        // Takes the text from the first '{' to the first '}' inclusive, so var x =
                        // {"cip":"a"}; yields {"cip":"a"}. A missing or misordered pair gives null
                        // and nothing is parsed.
                        int start = strber.indexOf("{");
                        int end = strber.indexOf("}");
                        String cityJson = (start >= 0 && end > start) ? strber.substring(start, end + 1) : null;
                        if (cityJson != null) {
                            try {
                                JSONObject 文档 = null;
                                文档 = new JSONObject(cityJson);
                                // optString returns an empty string when "cip" is absent instead
                                // of throwing.
                                ipline = 文档.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    // Closes the stream when an exception skips the close inside the try block.
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // The message is sent even when the lookup failed, so the submission always goes
                // ahead with whatever ipline holds.
                Message msg = loadingHandler.obtainMessage();
                Bundle b = new Bundle();// 存放数据
                b.putString("line", ipline);
                msg.setData(b);
                msg.what = 0; // 消息(一个整型值)
                loadingHandler.sendMessage(msg);
            }
        });
        thr.start();
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler runs messages on the main looper, where the views may be read.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String line = msg.getData().getString("line");
                // The password, remark and code are read when the message is handled, not when the
                // button was tapped.
                cloudFinanceModel.getGetWithdrawConfirm(SafeVerificationActivity.this, cloudFinanceWithdrawListBean,etPass.getText().toString(),etRemark.getText().toString(),etVerificationCode.getText().toString(), line,new ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawConfirmCallback() {
                    @Override
                    public void sucess() {
                        isSubmitLoading = false;
                        Intent intent = new Intent();
                        // The remark is copied into the bean so that the success screen can
                        // display it.
                        cloudFinanceWithdrawListBean.remark=etRemark.getText().toString();
                        intent.putExtra("CloudFinanceBean", cloudFinanceWithdrawListBean);
                        MyAppUtils.startActivityDataWithIntent(SafeVerificationActivity.this, SafeVerificationSucessActivity.class, intent);
                        // Closes the earlier withdraw screen through its static reference before
                        // finishing this one, so the back stack skips both.
                        FinishSelectActivity.getInstance().finishActivity(ImmediatelyCloudFinanceWithdrawActivity.activity);
                        finish();
                    }

                    @Override
                    public void failue() {
                        // Only the flag is reset, so the user can tap submit again.
                        isSubmitLoading =false;
                    }
                });
            }
        }
    };


    /********************
     * 内部类
     *******************/

    // 定义一个计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Applied again on every tick; the button stays unclickable until onFinish.
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_6dp);
            // Integer division truncates, so 59,999 ms left shows "59秒后重发".
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.black_20242E));
        }

        @Override
        public void onFinish() {
            // Restores the clickable style so that a new code can be requested.
            tvGetVerificationCode.setBackgroundResource(R.drawable.shape_line_e5f1ff_bg_0074fd_radius_6dp);
            tvGetVerificationCode.setText("获取验证码");
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.blue_0074FD));
        }
    }

    /***
     * 关闭计时器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }
}
