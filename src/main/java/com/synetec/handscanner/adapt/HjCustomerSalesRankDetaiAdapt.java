/*
 * Shows each customer sales-rank row as "name", "tcnt", "tamt" and "tprofit" in that order. Empty
 * values are skipped and the rest are joined by two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 客户销售排行：客户、单数、金额、利润
 */
public class HjCustomerSalesRankDetaiAdapt extends HjSaleReturnAdapt {

	public HjCustomerSalesRankDetaiAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "name", "tcnt", "tamt", "tprofit");
	}
}
