/*
 * Shows read-only OtherPrice entries, each row with its name passed through StringUtil.parseEmpty
 * and its value formatted through StringUtil.parseEmptyPrice.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.OtherPrice;

import java.util.List;

/**
 * 配件的各级价格（只读）：每格显示价格名称和价格
 */
public class ProdNewPriceAdapter extends BaseAdapter {
	Context context;
	/**
	 * Typed as Object, but getView casts each item to OtherPrice, so any other element type throws
	 * ClassCastException.
	 */
	List<Object> mList;

	public ProdNewPriceAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused, but with no holder both TextViews are looked up again on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_new_price, null);
		}
		OtherPrice otherPrice = (OtherPrice) mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(otherPrice.name));
		((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtil.parseEmptyPrice(otherPrice.value));
		return convertView;
	}
}
