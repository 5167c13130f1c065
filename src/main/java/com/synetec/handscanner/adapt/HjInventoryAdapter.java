/*
 * Reuses InventoryAdapter unchanged over a list of GetStockInfoList rows, passing both constructor
 * arguments through.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import com.synetec.handscanner.model.GetStockInfoList;

import java.util.List;

/**
 * 同InventoryAdapter
 */
public class HjInventoryAdapter extends InventoryAdapter {

	public HjInventoryAdapter(Activity activity, List<GetStockInfoList> list) {
		super(activity, list);
	}
}
