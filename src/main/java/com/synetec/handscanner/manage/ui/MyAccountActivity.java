/*
 * Fetches the bound bank account once, on create, through AccountManageAction.GetAccountInfo. It
 * fills the holder name, bank and card number fields from the first returned row. Without a
 * logged-in user it shows a toast and sends nothing. A failed call shows the server message or a
 * generic error, and the screen offers no retry.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 我的账户：已绑定的银行卡（开户人、银行、卡号）
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		((TextView) findViewById(R.id.tv_title)).setText("我的账户");
		findViewById(R.id.rl_back).setOnClickListener(this);
		// Called only here, so the values are not reloaded when the screen resumes.
		getAccountInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	private void getAccountInfo() {
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		Paramats p = new Paramats("AccountManageAction.GetAccountInfo", mUser.rentid);
		p.setParameter("xpartsid", mUser.xpartscompanyid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		// The token comes from the activity's userToken field, while the ids come from mUser.
		p.setParameter("usertoken", userToken);
		new ApiCaller2(new GetAccountInfoListener(this)).entrace(Constant.getErpUrl(this), p, this, false);
	}

	private class GetAccountInfoListener extends DefaultHttpCallback {
		public GetAccountInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> rows = returnValue.getDataTableFieldValue("table");
			// Only the first row is shown; an empty or missing table leaves the fields as laid
			// out.
			if (rows != null && rows.size() > 0) {
				Map<String, Object> map = rows.get(0);
				((TextView) findViewById(R.id.tv_name)).setText(StringUtil.getMapValue(map, "username"));
				((TextView) findViewById(R.id.tv_bank)).setText(StringUtil.getMapValue(map, "bankname"));
				((TextView) findViewById(R.id.tv_card_no)).setText(StringUtil.getMapValue(map, "bankcardnum"));
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's Message when the body parses, and otherwise the generic server
			// error.
			ToastUtil.showToast(MyAccountActivity.this, returnValue != null ? returnValue.Message : getString(R.string.server_error));
		}
	}
}
