/*
 * Adapter for the customer-area popup list; each row shows the "name" value of its map, read
 * through StringUtil.getMapValue.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 客户区域弹窗列表，显示每项的 "name"
 */
public class PpwCustomAreaAdapt extends BaseAdapter {
	Activity activity;
	/**
	 * Held by reference, so changes to the caller's list show after the adapter is refreshed.
	 */
	List<Map<String, Object>> list;

	public PpwCustomAreaAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View converView, ViewGroup parent) {
		if (converView == null) {
			// A row is inflated only when there is no view to recycle, then only its text is set
			// again.
			converView = LayoutInflater.from(activity).inflate(R.layout.view_custom_type_area_biaoshi, null);
		}
		((TextView) converView.findViewById(R.id.tv_name)).setText(StringUtil.getMapValue(list.get(i), "name"));
		return converView;
	}
}
