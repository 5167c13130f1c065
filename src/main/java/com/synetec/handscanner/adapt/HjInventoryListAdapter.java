/*
 * Shows each stocktake sheet in a padded TextView per row: its document number, warehouse name and
 * creation date, joined by two spaces.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 盘点单：单号、仓库、日期
 */
public class HjInventoryListAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * Kept by reference, so the caller's changes appear only after notifyDataSetChanged. A null
	 * list throws in getCount.
	 */
	private final List<HjInventoryInformationList> list;

	public HjInventoryListAdapter(Activity activity, List<HjInventoryInformationList> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// 10 dp is scaled by display density and truncated; for example, 10 × 1.5 = 15 px.
		int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		HjInventoryInformationList m = list.get(position);
		// Plain string concatenation, so a null field is shown as the text null.
		tv.setText(m.docno + "  " + m.whname + "  " + m.createdate);
		return tv;
	}
}
