/*
 * Lets the user add or edit one business phone entry made of a label and a number. If the
 * launching intent carries a GetBusinessTelephone under "getBusinessTelephone", the form is
 * prefilled and saving sends an update that includes its id; otherwise saving sends an add
 * request. Tapping save runs validateData, shows the load dialog and uses isLoading so that only
 * one request is sent at a time. Both callbacks dismiss the dialog. Success sets RESULT_OK and
 * finishes, while failure clears isLoading and shows the server message or a generic error.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetBusinessTelephone;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;

public class EditTelActivity extends BaseActivity implements View.OnClickListener{
	EditText etBiaoshi,etTel;
	/**
	 * Set when a request is sent and cleared only in the failure callbacks, because on success the
	 * activity finishes instead.
	 */
	boolean isLoading = false;
	/**
	 * Non-null means update mode and null means add mode; it is assigned only in initData.
	 */
	GetBusinessTelephone getBusinessTelephone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tel);
		// initData must run before initView, because initView reads getBusinessTelephone to
		// prefill the two fields.
		initData();
		initView();
	}
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// When the extra is absent the field stays null, so the screen opens empty and saving
			// adds a new entry.
			Serializable serializableExtra = intent.getSerializableExtra("getBusinessTelephone");
			if (serializableExtra != null) {
				getBusinessTelephone = (GetBusinessTelephone) serializableExtra;
			}
		}
	}
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("商务电话");
		findViewById(R.id.rl_back).setOnClickListener(this);
		RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		rlChangeContent.setOnClickListener(this);
		// The title bar's right-hand action is shown here and labelled as the save button for this
		// screen.
		rlChangeContent.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_change_content)).setText("保存");

		etBiaoshi = (EditText) findViewById(R.id.et_biaoshi);
		etTel = (EditText) findViewById(R.id.et_tel);
		if (getBusinessTelephone != null) {
			etBiaoshi.setText(getBusinessTelephone.name);
			etTel.setText(getBusinessTelephone.telephone);
		}
	}
	private class AddBusinessTelephoneListener extends DefaultHttpCallback {

		public AddBusinessTelephoneListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(getApplicationContext(), "添加成功");
			// RESULT_OK lets the starting activity know an entry was added; isLoading is not reset
			// because the activity closes right away.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading = false;
			// The failure body is parsed as a ReturnValue; if parsing yields null or Message is
			// empty, the server_error string is shown instead.
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null && !StringUtil.isEmpty(person.Message)) {
				ToastUtil.showToast(EditTelActivity.this, person.Message);
			} else {
				ToastUtil.showToast(EditTelActivity.this, getString(R.string.server_error));
			}
		}

	}

	private class UpdateBusinessTelephoneListener extends DefaultHttpCallback {

		public UpdateBusinessTelephoneListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(getApplicationContext(), "修改成功");
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading = false;
			// Same fallback as the add callback: the server's Message if present, otherwise the
			// generic server_error text.
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null && !StringUtil.isEmpty(person.Message)) {
				ToastUtil.showToast(EditTelActivity.this, person.Message);
			} else {
				ToastUtil.showToast(EditTelActivity.this, getString(R.string.server_error));
			}
		}

	}
	private void addBusinessTelephone(){
		// The label is sent exactly as typed, but the number is trimmed before it is sent.
		Paramats paramats = new Paramats("CompanyAction.AddBusinessTelephone", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("companyId", mUser.xpartscompanyid);
		paramats.setParameter("Name", etBiaoshi.getText().toString());
		paramats.setParameter("Telephone", etTel.getText().toString().trim());
		new ApiCaller2(new AddBusinessTelephoneListener(this)).entrace("https://dc.parts-service.example/appservice.asmx/", paramats,EditTelActivity.this,false);
	}
	private void updateBusinessTelephone(){
		Paramats paramats = new Paramats("CompanyAction.UpdateBusinessTelephone", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("companyId", mUser.xpartscompanyid);
		paramats.setParameter("Name", etBiaoshi.getText().toString());
		paramats.setParameter("Telephone", etTel.getText().toString().trim());
		// The Id ties the request to the entry being edited; this method is reached only when
		// getBusinessTelephone is non-null.
		paramats.setParameter("Id", getBusinessTelephone.id);
		new ApiCaller2(new UpdateBusinessTelephoneListener(this)).entrace("https://dc.parts-service.example/appservice.asmx/", paramats,EditTelActivity.this,false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_change_content:
			if (validateData()) {
				showLoadDialog();
				// While a request is in flight, further taps send nothing, so a slow response
				// cannot produce duplicate submissions.
				if (!isLoading) {// 重复提交
					isLoading = true;
					// The mode is chosen from getBusinessTelephone: the edit path when an entry
					// was passed in, the add path when none was.
					if (getBusinessTelephone != null) {
						updateBusinessTelephone();
					} else {
						addBusinessTelephone();
					}
				}
			}
			break;
		}
		// Every click is reported to the analytics helper, including back.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * The checks run in order and stop at the first failure, which shows a toast and returns
	 * false; for example, an empty label with an empty number shows only the label message.
	 */
	private boolean validateData() {
		String biaoshi = etBiaoshi.getText().toString();
		String phone = etTel.getText().toString();
		if (StringUtil.isEmpty(biaoshi)) {
			ToastUtil.showToast(getApplicationContext(), "标识不能为空");;
			return false;
		}
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
			return false;
		}
		if (!StringUtil.IsValidMobileNo(phone)){
	        ToastUtil.showToast(getApplicationContext(), "电话号码格式不正确");
	        return false;
	    }
		return true;
	}
}
