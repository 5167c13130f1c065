/*
 * Shows each stocktake line in one padded TextView per row: code, name, then book quantity over
 * counted quantity. The list is the caller's own object, read at every getCount and getView.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.model.HjInventoryProduceList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 盘点明细：编码、名称、账面数、实盘数
 */
public class HjInventoryInfoAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * Held by reference, so the caller must call notifyDataSetChanged after changing it. A null
	 * list fails in getCount.
	 */
	private final List<HjInventoryProduceList> list;

	public HjInventoryInfoAdapter(Activity activity, List<HjInventoryProduceList> list) {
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
		int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		HjInventoryProduceList m = list.get(position);
		// Only realqty goes through StringUtil.parseEmpty; the other fields are plainly
		// concatenated, so a null among them prints as null. For example, code A1, name Bolt, book
		// 5 and counted 3 give "A1  Bolt  5/3".
		tv.setText(m.prodcode + "  " + m.prodname + "  " + m.paperqty + "/" + StringUtil.parseEmpty(m.realqty));
		return tv;
	}
}
