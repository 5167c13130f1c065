/*
 * Offers four enterprise types as text views. Tapping one opens QPYRegistEnterpriseBActivity with
 * that view's displayed text as the chosen type. The screen closes itself only when a result comes
 * back with request code 135, RESULT_OK and a true "commit_status" extra; any other result leaves
 * it open.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyLogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class QPYRegistEnterpriseAActivity extends BaseActivity {
	@BindView(R.id.tvTypeA)
	TextView tvTypeA;
	@BindView(R.id.tvTypeB)
	TextView tvTypeB;
	@BindView(R.id.tvTypeC)
	TextView tvTypeC;
	@BindView(R.id.tvTypeD)
	TextView tvTypeD;

	@Override
	protected void isImmersionBarEnabled(boolean isInit, boolean isFitsSystemWindows, View statusBarViews) {
		super.isImmersionBarEnabled(true, true, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qpy_regist_enterprise_a);
		ButterKnife.bind(this);
		initView();
		initViewListener();
	}

	private void initView() {
		MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.user_regist_enterprise), "", null);
	}

	private void initViewListener() {
		// Each listener passes the label text read at tap time, so the value sent is whatever the
		// layout currently displays; it then records the click for analytics.
		tvTypeA.setOnClickListener(v -> {
			QPYRegistEnterpriseBActivity.openActivity(mActivity, tvTypeA.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvTypeB.setOnClickListener(v -> {
			QPYRegistEnterpriseBActivity.openActivity(mActivity, tvTypeB.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvTypeC.setOnClickListener(v -> {
			QPYRegistEnterpriseBActivity.openActivity(mActivity, tvTypeC.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tvTypeD.setOnClickListener(v -> {
			QPYRegistEnterpriseBActivity.openActivity(mActivity, tvTypeD.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must hold, so a cancelled result or a different request code is ignored. A
		// missing "commit_status" extra counts as false through the default.
		if (resultCode == Activity.RESULT_OK && requestCode == 135) {
			if (data != null) {
				boolean isSuccess = data.getBooleanExtra("commit_status", false);
				if (isSuccess) {
					MyLogUtils.d("关闭当前页面");

					// Without a successful commit this screen stays in the back stack, so
					// returning from the next screen shows the four choices again.
					if (mActivity != null) {
						mActivity.finish();
					}
				}

			}
		}
	}
}
