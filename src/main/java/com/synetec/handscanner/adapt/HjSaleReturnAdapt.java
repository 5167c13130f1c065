/*
 * Base adapter for lists backed by maps. getView builds a padded TextView and asks text for its
 * label. Subclasses override text and choose which keys to pass to value, which joins the matching
 * entries.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 退货原因下拉列表：显示每项的"name"
 */
public class HjSaleReturnAdapt extends BaseAdapter {
	/**
	 * Package-visible and held by reference, so callers that change it must notify the adapter.
	 */
	List<Map<String, Object>> list;
	Activity activity;

	public HjSaleReturnAdapt(Activity activity, List<Map<String, Object>> list) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		// Reuses the recycled view only when it is a TextView; otherwise a new one is created.
		TextView tv = converView instanceof TextView ? (TextView) converView : new TextView(activity);
		int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(text(list.get(position)));
		return tv;
	}

	/** 显示的文字：各key的值以空格连接 */
	protected String text(Map<String, Object> map) {
		return value(map, "name");
	}

	/**
	 * Appends each key's value in argument order and skips values that StringUtil.isEmpty rejects.
	 * Kept values are separated by two spaces: keys a, b, c with b empty give "A  C", and all
	 * empty give an empty string.
	 */
	protected static String value(Map<String, Object> map, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (!StringUtil.isEmpty(map.get(key))) {
				// The separator is added only once the builder already holds text, so the result
				// never starts with spaces.
				sb.append(sb.length() > 0 ? "  " : "").append(map.get(key));
			}
		}
		return sb.toString();
	}
}
