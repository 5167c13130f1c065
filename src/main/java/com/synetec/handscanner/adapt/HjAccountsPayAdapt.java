/*
 * Shows each payable row as its "name" value, then its "myname" value. The base adapter's helper
 * drops empty values and joins the rest with two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 应付账款：供应商名称
 */
public class HjAccountsPayAdapt extends HjSaleReturnAdapt {

	public HjAccountsPayAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "name", "myname");
	}
}
