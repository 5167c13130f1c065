/*
 * Edits one shop field chosen by the integer "type" extra: 0 fax, 1 service phone, 2 contact
 * person, 3 shop name. The starting text comes from the "value" extra, and initView sets the title
 * and, for the two phone types, a phone keyboard. Confirm rejects empty text with a message for
 * that type; otherwise chainEdit sends ChainAction.ChainEdit with the chosen field filled and the
 * others blank. Success returns the text as "value" with RESULT_OK and, for type 3, also stores
 * the new name locally. isLoading is set before the request and cleared by both callbacks and by
 * the no-user exit.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UpdateShopInfoActivity extends BaseActivity implements View.OnClickListener {
	EditText etValue;//显示内容
	/**
	 * Defaults to 0, fax, when the extra is missing; a value outside 0 to 3 leaves the title unset
	 * and sends none of the four fields.
	 */
	int mType;//判断具体修改什么内容的值
	String valueStr;
	/**
	 * True from confirm until a callback or the no-user exit; while it is true, another confirm
	 * only shows the loading dialog again and sends nothing.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_shop_info);
		
		Intent intent = getIntent();
		if (intent != null) {
			// Both extras are read before initView, because initView fills the box and picks the
			// title and keyboard from them.
			mType = intent.getIntExtra("type", 0);
			valueStr = intent.getStringExtra("value");
		}

		initView();
	}

	private void initView() {
		
		RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_change_content);//确定修改
		rlConfirm.setVisibility(View.VISIBLE);
		rlConfirm.setOnClickListener(this);
		TextView tvChange = (TextView) findViewById(R.id.tv_change_content);
		tvChange.setText("完成");
		TextView tvtitle=(TextView)findViewById(R.id.tv_title);
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		etValue = (EditText)findViewById(R.id.et_value);
		etValue.setText(valueStr);
		if (mType == 0) {
			tvtitle.setText("传真");
			// Only fax and service phone get the phone keyboard; contact person and shop name keep
			// the input type set in the layout.
			etValue.setInputType(InputType.TYPE_CLASS_PHONE);
			
		} else if (mType == 1) {
			tvtitle.setText("服务电话");
			etValue.setInputType(InputType.TYPE_CLASS_PHONE);
			
		} else if (mType == 2) {
			tvtitle.setText("联系人");
			
		} else if (mType == 3) {
			tvtitle.setText("店名");
			
		}
		
	}
	

	/**
	 * 修改内容
	 */
	private void chainEdit() {
		
		// isLoading is cleared here because onClick set it before calling; otherwise every later
		// confirm would only show the dialog.
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			isLoading = false;
			return;
		}
		showLoadDialog();
		Paramats param = new Paramats("ChainAction.ChainEdit", mUser.rentid);
		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainid", mUser.chainid);
		param.setParameter("userid", mUser.userid);
		
		param.setParameter("usertoken", mUser.userToken);
		param.setParameter("vendorxpartsid", mUser.xpartscompanyid);
		
		// Only the selected field carries the text. For example, type 1 sends chaintel with the
		// typed value and chainfax, contactman and name as empty strings.
		if (mType == 0) {
			param.setParameter("chainfax", etValue.getText().toString());
			param.setParameter("chaintel", "");
			param.setParameter("contactman", "");
			param.setParameter("name", "");
		} else if (mType == 1) {
			param.setParameter("chaintel", etValue.getText().toString());
			param.setParameter("chainfax", "");
			param.setParameter("contactman", "");
			param.setParameter("name", "");
		} else if (mType == 2) {
			param.setParameter("contactman", etValue.getText().toString());
			param.setParameter("chaintel", "");
			param.setParameter("chainfax", "");
			param.setParameter("name", "");
		}else if (mType == 3) {
			param.setParameter("name", etValue.getText().toString());
			param.setParameter("contactman", "");
			param.setParameter("chaintel", "");
			param.setParameter("chainfax", "");
		}
		
		// Address and coordinates are always sent empty from this screen.
		param.setParameter("chainaddress", "");
		param.setParameter("latlng", "");
		
		ApiCaller2 caller = new ApiCaller2(new chainEditListener(UpdateShopInfoActivity.this));
		// Sent to the ERP URL that Constant supplies for this context.
		caller.entrace(Constant.getErpUrl(this), param, this, false);
		
	}
	
	private class chainEditListener extends DefaultHttpCallback {
		public chainEditListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			isLoading = false;
			// The server message is shown only when the body parses, but the result is returned
			// and the screen closed either way.
			ReturnValue rv = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}
			
			Intent intent = new Intent();
			intent.putExtra("value", etValue.getText().toString());
			setResult(RESULT_OK, intent);
			
			if (mType == 3) {
				// A name change is also written to the local user data through DataUtil, so the
				// stored chain name matches the server.
				DataUtil.alterUserChainname(UpdateShopInfoActivity.this, "", etValue.getText().toString());
			}
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading = false;
			// On failure the screen stays open with the text kept, so the user can confirm again
			// once isLoading is cleared.
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_back:// 返回
			finish();
			break;
		case R.id.rl_change_content:// 确定修改
			// The empty-field message is chosen by mType; any other type breaks out silently.
			if (StringUtil.isEmpty(etValue.getText().toString())) {
				if(mType==0){
					ToastUtil.showToast(getApplicationContext(), "传真不能为空");
				}else if (mType == 1) {
					ToastUtil.showToast(getApplicationContext(), "服务电话不能为空");
				}else if (mType == 2) {
					ToastUtil.showToast(getApplicationContext(), "联系人不能为空");
				}else if (mType == 3) {
					ToastUtil.showToast(getApplicationContext(), "店名不能为空");
				}
				break;
			}
			
				if (isLoading) {
					showLoadDialog();
				}else{
					isLoading = true;
					chainEdit();
				}
			
			break;
		
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}
}
