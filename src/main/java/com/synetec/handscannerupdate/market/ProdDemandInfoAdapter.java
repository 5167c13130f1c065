/*
 * Adapter over an untyped list; each row inflates item_prod_demand_info, and a reused view is
 * returned as it is.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synetec.handscanner.R;

import java.util.List;

/**
 * 配件需求明细：每项一行
 */
public class ProdDemandInfoAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference; getCount follows the owner's list as it changes, and the list must not be
	 * null.
	 */
	List<Object> mList;

	public ProdDemandInfoAdapter(Context context, List<Object> mList) {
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
		// A row layout is inflated only when no view is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_demand_info, null);
		}

		return convertView;
	}
}
