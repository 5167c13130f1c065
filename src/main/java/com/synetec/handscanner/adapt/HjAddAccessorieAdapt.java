/*
 * Lists addable parts as their "name", "wbcode" and "myname" values in that order, joined with two
 * spaces, with empty ones skipped.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 可添加的配件列表
 */
public class HjAddAccessorieAdapt extends HjSaleReturnAdapt {

	public HjAddAccessorieAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "name", "wbcode", "myname");
	}
}
