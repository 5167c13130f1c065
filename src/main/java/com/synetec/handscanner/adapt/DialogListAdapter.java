/*
 * Renders each string of a list dialog as a centred TextView, and reuses the recycled row only
 * when it is already a TextView.
 */
package com.synetec.handscanner.adapt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 列表对话框的选项：居中文字
 */
public class DialogListAdapter extends BaseListAdapter<String> {

	public DialogListAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 14 dp is turned into pixels by screen density, and the cast drops any fraction; for
		// example, 14 × 2.0 = 28 px on a density-2 screen.
		int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setText(getItem(position));
		return tv;
	}
}
