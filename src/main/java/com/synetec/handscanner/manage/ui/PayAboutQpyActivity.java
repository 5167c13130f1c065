/*
 * Shows a fixed title and the app's version name, prefixed with "v", and closes when the back area
 * is tapped.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;

/**
 * 关于：显示当前版本
 */
public class PayAboutQpyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_about_qpy);
		((TextView) findViewById(R.id.tv_title)).setText("关于");
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_version)).setText("v" + CommonUtil.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered with this listener in onCreate, so any other id falls
		// through and nothing happens.
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
