/*
 * Shows the fields of one customer sales-rank row that arrives as a SerializableMap extra, adding
 * one label-and-value TextView per ITEMS entry to the content layout.
 */
package com.synetec.handscanner.hjui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;

import java.util.Map;

/**
 * 客户销售排行详情：显示列表行（intent 带 "currentMap"）的各项
 */
public class HjCustomerSalesRankDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Pairs of map key and display label, in display order; each pair becomes one line on screen.
	 */
	static final String[][] ITEMS = {{"customername", "客户"}, {"tcnt", "单据数量"}, {"tamt", "金额"}, {"tcost", "成本"}, {"tprofit", "毛利"}};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hj_report_detail);
		((TextView) findViewById(R.id.tv_title)).setText("客户销售排行详情");
		findViewById(R.id.rl_back).setOnClickListener(this);
		SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("currentMap");
		// Without the map, the screen shows only its title and back button.
		if (serializableMap == null || serializableMap.getMap() == null) {
			return;
		}
		Map<String, Object> map = serializableMap.getMap();
		LinearLayout lyContent = (LinearLayout) findViewById(R.id.ly_content);
		for (String[] item : ITEMS) {
			TextView tv = new TextView(this);
			// Padding is given in raw pixels and is not scaled by screen density.
			tv.setPadding(30, 20, 30, 20);
			// Each value is looked up through StringUtil.getMapValue using the pair's key.
			tv.setText(item[1] + "：" + StringUtil.getMapValue(map, item[0]));
			lyContent.addView(tv);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
