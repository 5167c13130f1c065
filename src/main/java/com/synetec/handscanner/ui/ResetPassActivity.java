/*
 * Lets a user set a new login password after phone verification. The phone number and verification
 * code arrive as intent extras, the two typed passwords are checked locally, and the encrypted
 * password is posted to a reset service. The isLoading flag links the click handler with the
 * network callbacks, so repeated taps do not send a second request while one is pending. A
 * successful reset opens the success screen and closes this one.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * 修改密码界面
 */
public class ResetPassActivity extends BaseActivity implements View.OnClickListener {
	
	EditText etPass;
	EditText etConfirmPass;
	/**
	 * Holds the phone number read from the "pass" extra, not a password.
	 */
	String phoneStr;
	String verifycode;
	/**
	 * Set from submit until a validation stop or a failed response. While it is set, extra taps on
	 * submit only re-show the loading dialog.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_reset_pass);
		initDate();
		initView();
	}
	
	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneStr = intent.getStringExtra("pass");
			verifycode = intent.getStringExtra("verifycode");
		}
	}

	public void initView(){
		
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重新设置密码");

		etPass = (EditText) findViewById(R.id.et_pass);
		etConfirmPass = (EditText) findViewById(R.id.et_confirm_pass);

		
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.bn_submit).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_submit:
			if (isLoading) {
				showLoadDialog();
			} else {
				isLoading = true;
				alterLoginPass();
			}
			
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 修改登录密码
	 */
	private void alterLoginPass() {
		String pass = etPass.getText().toString();
		String confirmPass = etConfirmPass.getText().toString();
		if (StringUtil.isEmpty(pass)) {
			ToastUtil.showToast(getApplicationContext(), "密码不能为空");
			// Each validation exit clears isLoading; otherwise every later tap would only re-show
			// the dialog and never send.
			isLoading = false;
			return;
		}
		if (!StringUtil.isSame(pass, confirmPass)) {
			ToastUtil.showToast(getApplicationContext(), "两次密码不一致");
			isLoading = false;
			return;
		}
		// The lookaheads require 6 to 20 characters with at least one ASCII letter and one digit:
		// "abc123" passes, while "abcdef" (no digit) and "ab12" (too short) fail.
		if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", confirmPass)) {
			isLoading = false;
			ToastUtil.showmToast(this, "密码长度需6-20位并包含字母和数字！");
			return;
		}
		
		showLoadDialog();
		Paramats paramats = new Paramats("MobileResetNewPassword");
		
		paramats.setParameter("phone", phoneStr);
		paramats.setParameter("verifycode", verifycode);
		// Only the first field is encrypted and sent; it equals confirmPass once the checks above
		// pass.
		paramats.setParameter("pwd", StringUtil.encrypt(pass));
		paramats.setParameter("limitminutes", "3");
		ApiCaller2 apiCaller2 = new ApiCaller2(new ResetNewPasswordListener(this));
		apiCaller2.entrace("https://service.example/appservice.asmx/", paramats,this,false);
		
	}
	
	private class ResetNewPasswordListener extends DefaultHttpCallback {

		public ResetNewPasswordListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// isLoading is not cleared on success because the activity finishes below.
			if (!StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
			
			// 重置密码成功
			Intent intent = new Intent(ResetPassActivity.this, AlterPassSucessActivity.class);
			startActivity(intent);			
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// Clearing the flag lets the next tap validate and send a fresh request.
			isLoading = false;
			
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message );
			}
		}
		
	}

	
}
