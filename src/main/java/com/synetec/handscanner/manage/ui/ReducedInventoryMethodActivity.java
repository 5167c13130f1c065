/*
 * Shows two fixed stock-reduction options, each a name and a detail line, in a single list; this
 * activity itself sets no result.
 */
package com.synetec.handscanner.manage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.ReudceInventoryMethodAdapt;
import com.synetec.handscanner.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扣减库存方式：单选列表
 */
public class ReducedInventoryMethodActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reduced_inventory_method);
		((TextView) findViewById(R.id.tv_title)).setText("扣减库存方式");
		findViewById(R.id.rl_back).setOnClickListener(this);
		// Each row is a map with "name" and "detail" keys, handed to the adapter.
		List<Map<String, Object>> list = new ArrayList<>();
		// Array order is display order: reduce on order placement first, then reduce on shipment.
		for (String[] item : new String[][]{{"下单扣减", "买家提交订单后扣减库存"}, {"发货扣减", "订单发货后扣减库存"}}) {
			Map<String, Object> map = new HashMap<>();
			map.put("name", item[0]);
			map.put("detail", item[1]);
			list.add(map);
		}
		((ListView) findViewById(R.id.lv_method)).setAdapter(new ReudceInventoryMethodAdapt(this, list));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
