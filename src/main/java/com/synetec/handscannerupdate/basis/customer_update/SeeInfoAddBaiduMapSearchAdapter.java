/*
 * Feeds a list widget with place search results, one inflated row per entry, filling the row's
 * name and address text from the LocationBean at that position. The list is kept by reference, so
 * the row count and contents follow whatever the caller has put in it.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.LocationBean;

import java.util.List;

/**
 * 地点搜索结果：名称和地址
 */
public class SeeInfoAddBaiduMapSearchAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;

	public SeeInfoAddBaiduMapSearchAdapter(Context context, List<Object> mList) {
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
		if (convertView == null) {
			// A recycled convertView skips inflation; both texts are overwritten below, so no
			// stale values from an earlier row remain.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_see_info_baidu_map_search, null);
		}
		// The list is typed Object, so every entry must be a LocationBean; any other type throws
		// ClassCastException here.
		LocationBean locationBean = (LocationBean) mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(locationBean.locName);
		((TextView) convertView.findViewById(R.id.tv_address)).setText(locationBean.addStr);
		return convertView;
	}
}
