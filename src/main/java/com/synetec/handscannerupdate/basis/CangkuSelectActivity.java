/*
 * A warehouse selection screen whose back button and title-bar confirm button both just finish the
 * activity without setting a result; each click is then reported to the Sensors Data helper.
 */
package com.synetec.handscannerupdate.basis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CangkuSelectActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_u_cangku_select);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		((TextView)findViewById(butterknife.R.id.title)).setText("仓库选择");
		
		// Hides the search icon and shows the confirm button in its place.
		findViewById(R.id.img_search).setVisibility(View.INVISIBLE);
		TextView tv = (TextView) findViewById(R.id.title_sure);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;

		case R.id.title_sure:
			finish();
			break;
			
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
