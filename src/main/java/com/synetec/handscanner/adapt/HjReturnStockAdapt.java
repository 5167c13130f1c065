/*
 * Shows each returnable stock line as "prodname", "prodcode", "spec" and "qty". Empty values are
 * dropped and the rest are joined by two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 按库存退货的配件列表
 */
public class HjReturnStockAdapt extends HjSaleReturnAdapt {

	public HjReturnStockAdapt(Activity activity, List<Map<String, Object>> list) {
		super(activity, list);
	}

	@Override
	protected String text(Map<String, Object> map) {
		return value(map, "prodname", "prodcode", "spec", "qty");
	}
}
