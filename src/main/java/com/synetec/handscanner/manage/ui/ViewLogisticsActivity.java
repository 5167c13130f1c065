/*
 * Hosts a ViewLogisticsFragment in the fl_content container, under a titled header whose back row
 * finishes the activity. This class reads no intent extras itself, and it creates the fragment
 * without arguments.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;

/**
 * 查看物流：承载 ViewLogisticsFragment（intent 带 "id" 与 "ss"，ss=1 为销售）
 */
public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_logistics);
		((TextView) findViewById(R.id.tv_title)).setText("查看物流");
		findViewById(R.id.rl_back).setOnClickListener(this);
		// replace swaps out whatever fl_content holds. The transaction runs on every onCreate,
		// including when the activity is recreated.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_content, new ViewLogisticsFragment()).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
