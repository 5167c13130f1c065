/*
 * Shows each picking line in one padded TextView per row: product code, name, spec and a "×"
 * quantity.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.model.StockOutDetailInfoList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 拣货明细：编码、名称、规格、数量
 */
public class HjJianMaInfoAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * The same list object the caller passed in. It must not be null, since getCount reads its
	 * size.
	 */
	private final List<StockOutDetailInfoList> list;

	public HjJianMaInfoAdapter(Activity activity, List<StockOutDetailInfoList> list) {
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
		StockOutDetailInfoList m = list.get(position);
		// Only spec passes through StringUtil.parseEmpty. For example, code P1, name Nut, spec M6
		// and qty 4 give "P1  Nut  M6  ×4".
		tv.setText(m.prodcode + "  " + m.prodname + "  " + StringUtil.parseEmpty(m.spec) + "  ×" + m.qty);
		return tv;
	}
}
