/*
 * Shows a supplier detail screen using the same layout as the chain detail screen, with a fixed
 * title and the search row hidden. Only the back button has a matching click case; a tap on the
 * receive row reaches the listener but only passes through to click tracking.
 */
package com.synetec.handscannerupdate.warehouse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChainSupplyDeatilActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_chain_supply_detail);
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("供应商详细页面");
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		TextView tvPrice = (TextView) findViewById(R.id.tv_price);
		findViewById(R.id.ly_receive).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Only rl_back is handled; other ids, including ly_receive, fall through to tracking.
		switch (v.getId()){
			case R.id.rl_back:
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
