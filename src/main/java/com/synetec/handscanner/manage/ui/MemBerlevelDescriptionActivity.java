/*
 * Shows the member level description from a string resource in the shared text notice layout,
 * under a fixed title; the back button only finishes the screen.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * 会员等级说明
 */
public class MemBerlevelDescriptionActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_notice);
		((TextView) findViewById(R.id.tv_title)).setText("会员等级说明");
		((TextView) findViewById(R.id.tv_content)).setText(R.string.member_level_description);
		findViewById(R.id.rl_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
