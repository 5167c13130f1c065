/*
 * Shows each shop part as "prodname" followed by "name", so a row that has only one of the two
 * still shows that one.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 店铺配件：名称
 */
public class HjFragmentProduceAdapt extends HjSaleReturnAdapt {

	public HjFragmentProduceAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "prodname", "name");
	}
}
