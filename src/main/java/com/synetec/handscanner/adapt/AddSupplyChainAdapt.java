/*
 * Reuses AddChainSupplyAdapt unchanged for a supplier drop-down, passing the activity and the raw
 * item list straight to its constructor.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import com.synetec.handscanner.manage.adapt.AddChainSupplyAdapt;

import java.util.List;

/**
 * 连锁供应商下拉列表，同AddChainSupplyAdapt
 */
public class AddSupplyChainAdapt extends AddChainSupplyAdapt {

	public AddSupplyChainAdapt(Activity activity, List<Object> list) {
		super(activity, list);
	}
}
