/*
 * Adapter for logistics tracking steps; each RouteInfo row shows its AcceptStation text and its
 * AcceptTime.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.RouteInfo;

import java.util.List;

/**
 * 物流轨迹（执行明细）适配器
 */
public class RouteItemAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference; rows follow list order, and nothing here sorts them by time.
	 */
	List<RouteInfo> list;

	public RouteItemAdapter(Context context, List<RouteInfo> list) {
		this.context = context;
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
		if (converView == null) {
			// Inflated only when no recycled view is passed in; a recycled row gets both texts set
			// again.
			converView = LayoutInflater.from(context).inflate(R.layout.view_route_item, null);
		}
		RouteInfo info = list.get(position);
		((TextView) converView.findViewById(R.id.tv_station)).setText(info.AcceptStation);
		((TextView) converView.findViewById(R.id.tv_time)).setText(info.AcceptTime);
		return converView;
	}
}
