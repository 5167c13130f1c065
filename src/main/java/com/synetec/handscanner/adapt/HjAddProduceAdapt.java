/*
 * Lists addable products as "prodname", "wbcode" and "lastpurprice" in that order. The base
 * adapter joins the non-empty values with two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 可添加的配件：名称、编码、最近进价
 */
public class HjAddProduceAdapt extends HjSaleReturnAdapt {

	public HjAddProduceAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "prodname", "wbcode", "lastpurprice");
	}
}
