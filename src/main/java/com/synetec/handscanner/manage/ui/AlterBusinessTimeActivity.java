/*
 * Lets the user pick an opening and a closing time and saves them as one "HH:mm-HH:mm" string
 * through ChainAction.ChainEdit. The two TextViews hold the picked times and are read when done is
 * tapped. chainEdit sends them with the logged-in user's ids and token. ChainEditListener then
 * closes the screen with RESULT_OK on success, or keeps it open with a toast on failure.
 */
package com.synetec.handscanner.manage.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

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

/**
 * 修改营业时间：选择开始、结束时间（HH:mm），通过 ChainAction.ChainEdit 保存
 */
public class AlterBusinessTimeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Hold the picked times; done is refused while either of them is empty.
	 */
	TextView tvStartTime, tvEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_business_time);
		((TextView) findViewById(R.id.tv_title)).setText("营业时间");
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_change_content).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_change_content).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_change_content)).setText("完成");
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvStartTime.setOnClickListener(this);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.tv_start_time:
			case R.id.tv_end_time:
				// Final so the picker callback writes to whichever field opened it, since both
				// fields share this one case.
				final TextView tv = (TextView) v;
				new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Zero-padded 24-hour text: for example, 9 and 5 become "09:05".
						tv.setText(String.format("%02d:%02d", hourOfDay, minute));
					}
				}, 8, 0, true).show();
				break;
			case R.id.rl_change_content:
				// Blocks saving until both times have text; the request is never sent with a
				// half-filled range.
				if (StringUtil.isEmpty(tvStartTime.getText().toString()) || StringUtil.isEmpty(tvEndTime.getText().toString())) {
					ToastUtil.showToast(getApplicationContext(), "请选择营业时间");
					break;
				}
				chainEdit();
				break;
		}
	}

	private void chainEdit() {
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		// Both callback paths dismiss this dialog.
		showLoadDialog();
		Paramats param = new Paramats("ChainAction.ChainEdit", mUser.rentid);
		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainid", mUser.chainid);
		param.setParameter("userid", mUser.userid);
		param.setParameter("usertoken", mUser.userToken);
		param.setParameter("vendorxpartsid", mUser.xpartscompanyid);
		// Sent as start-end, for example "08:30-21:00"; nothing checks that the end is after the
		// start.
		param.setParameter("businesstime", tvStartTime.getText() + "-" + tvEndTime.getText());
		new ApiCaller2(new ChainEditListener(this)).entrace(Constant.getErpUrl(this), param, this, false);
	}

	private class ChainEditListener extends DefaultHttpCallback {
		public ChainEditListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// The activity finishes with RESULT_OK only after the server accepts the change.
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// On failure the screen stays open and shows the server's Message, or the generic
			// error if the body does not parse.
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(AlterBusinessTimeActivity.this, rv != null ? rv.Message : getString(R.string.server_error));
		}
	}
}
