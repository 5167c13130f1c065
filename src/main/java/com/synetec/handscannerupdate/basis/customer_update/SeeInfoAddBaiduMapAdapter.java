/*
 * Lists nearby places, held as MyPoiInfo in an untyped list, showing name and address, with the
 * check image only where isSelect is true. The owner changes isSelect and notifies the adapter to
 * move the mark.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.MyPoiInfo;

import java.util.List;

/**
 * 地图周边地点：名称、地址，选中的打勾
 */
public class SeeInfoAddBaiduMapAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each element must be a MyPoiInfo, or the cast in getView throws.
	 */
	List<Object> mList;

	public SeeInfoAddBaiduMapAdapter(Context context, List<Object> mList) {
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
		// Recycled rows are reused but have no holder, so all three views are looked up on every
		// bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_see_info_baidu_map, null);
		}
		// INVISIBLE keeps the check image's space in unchecked rows.
		MyPoiInfo poiInfo = (MyPoiInfo) mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(poiInfo.name);
		((TextView) convertView.findViewById(R.id.tv_address)).setText(poiInfo.address);
		((ImageView) convertView.findViewById(R.id.img_check)).setVisibility(poiInfo.isSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
