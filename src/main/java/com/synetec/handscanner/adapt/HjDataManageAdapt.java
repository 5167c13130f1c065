/*
 * Reuses DataManageAdapt unchanged over a list of GetProductInfoList rows, handing both arguments
 * straight to its constructor.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;

import com.synetec.handscanner.model.GetProductInfoList;

import java.util.List;

/**
 * 同DataManageAdapt
 */
public class HjDataManageAdapt extends DataManageAdapt {

	public HjDataManageAdapt(Activity activity, List<GetProductInfoList> list) {
		super(activity, list);
	}
}
