/*
 * Sets a new password for the employee record passed in as the "yuangongguanlimodel" extra,
 * reusing the reset-password layout. The two typed passwords are checked locally. The employee's
 * userid and code are then posted with the new password to the ERP endpoint's
 * UserAction.RestPassWord action. The callbacks close the loading dialog created in
 * alterLoginPass. On success the server message is shown and the screen closes; on failure the
 * screen stays open for another try.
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
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 修改密码界面
 */
public class ResetYuangongPwActivity extends BaseActivity implements View.OnClickListener {

	EditText et_pass;
	EditText et_pass2;
	String phoneStr; //用户手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		// Shares activity_reset_pass with ResetPassActivity, so the ids et_pass, et_confirm_pass,
		// rl_back and bn_submit come from that layout.
		setContentView(R.layout.activity_reset_pass);
		initDate();
		initView();
	}
	
	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneStr = intent.getStringExtra("pass");
		}
	}

	public void initView(){
		
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重新设置密码");

		et_pass = (EditText) findViewById(R.id.et_pass);
		et_pass2 = (EditText) findViewById(R.id.et_confirm_pass);
		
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
			// Each tap runs the checks and, if they pass, sends a request; this screen keeps no
			// in-flight flag.
			alterLoginPass();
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
		String pass = et_pass.getText().toString();
		String confirmPass = et_pass2.getText().toString();
		if (StringUtil.isEmpty(pass)) {
			ToastUtil.showToast(getApplicationContext(), "密码不能为空");
			return;
		}
		if (!StringUtil.isSame(pass, confirmPass)) {
			ToastUtil.showToast(getApplicationContext(), "两次密码不一致");
			return;
		}
		// Same rule as the reset screen: 6 to 20 characters with at least one letter and one
		// digit, so "pass12" passes and "123456" fails.
		if (!StringUtil.matcherPass("(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})", confirmPass)) {
			ToastUtil.showmToast(this, "密码长度需6-20位并包含字母和数字！");
			return;
		}
		
		// The dialog is stored in the inherited loadDialog field so both callbacks can dismiss it.
		// It is shown only while the activity is alive.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog != null && !isFinishing()) {loadDialog.show();}
		Paramats paramats = new Paramats("UserAction.RestPassWord", mUser.rentid);

		// The employee is read from the intent when the user submits, not in initDate; its userid
		// and code identify the account to reset.
		YuangongGuanliModel mModel =  (YuangongGuanliModel) getIntent().getSerializableExtra("yuangongguanlimodel");
		paramats.setParameter("id", mModel.userid);
		paramats.setParameter("code", mModel.code);
		// The password is sent as typed, re-read from the first field, which equals confirmPass
		// after the checks.
		paramats.setParameter("newpwd", et_pass.getText().toString());

		new ApiCaller2(new ResetNewPasswordListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
		
	}
	
	private class ResetNewPasswordListener extends DefaultHttpCallback {

		public ResetNewPasswordListener(Context context) {
			super(context);
		}

		/**
		 * After dismissing the dialog and showing any server message, finishing returns to the
		 * screen that started this one.
		 */
		@Override
		public void onResponseSuccess(String result) {
			if(loadDialog != null && !isFinishing()) {loadDialog.dismiss();}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (!StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
			
			// 重置密码成功
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			if(loadDialog != null && !isFinishing()) {loadDialog.dismiss();}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message );
			}
		}
		
	}

	
}
