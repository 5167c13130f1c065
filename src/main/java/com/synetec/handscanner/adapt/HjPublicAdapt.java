/*
 * Shows only each item's "name" value for shared drop-down lists, drawn as the base adapter's
 * padded TextView rows.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 下拉公共列表(路线、仓库、支付方式等)：显示name
 */
public class HjPublicAdapt extends HjSaleReturnAdapt {

	public HjPublicAdapt(Activity activity, List<Map<String, Object>> list, int type) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "name");
	}
}
