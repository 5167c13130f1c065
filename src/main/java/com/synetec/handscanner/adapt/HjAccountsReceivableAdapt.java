/*
 * Shows each receivable row as "name" followed by "myname", joined by the inherited value helper,
 * which leaves out empty entries.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 应收账款：客户名称
 */
public class HjAccountsReceivableAdapt extends HjSaleReturnAdapt {

	public HjAccountsReceivableAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "name", "myname");
	}
}
