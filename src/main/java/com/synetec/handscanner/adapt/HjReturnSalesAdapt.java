/*
 * Shows each returnable sales line as "docno", "prodname", "prodcode" and "qty" in that order.
 * Empty values are skipped and the rest are joined with two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 按销售单退货的配件列表
 */
public class HjReturnSalesAdapt extends HjSaleReturnAdapt {

	public HjReturnSalesAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "docno", "prodname", "prodcode", "qty");
	}
}
