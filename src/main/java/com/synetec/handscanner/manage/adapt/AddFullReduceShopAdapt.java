/*
 * Lists map-backed shop rows, each inflated once with a holder cached in the view tag and carrying
 * a detail icon. Tapping the icon starts MarketCenterShopActivity from the hosting activity with
 * an intent that carries no extras, so every row opens the same screen.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCenterShopActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class AddFullReduceShopAdapt extends BaseAdapter {

	Activity activity;
	List<Map<String,Object>> list;

	class Viewholder {

		TextView tvName;
		TextView tvNo;
		ImageView ivDetail;

	}

	public AddFullReduceShopAdapt(Activity activity,
								  List<Map<String,Object>> list) {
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
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_add_full_reduce_shop_item, null);
			viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);
			viewholder.tvNo = (TextView) converView.findViewById(R.id.tv_no);
			viewholder.ivDetail = (ImageView) converView.findViewById(R.id.iv_detail);

			converView.setTag(viewholder);

		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		// The listener is set again on every bind, recycled views included; it starts the activity
		// and then records the click with SensorsDataAutoTrackHelper.
		viewholder.ivDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(activity,MarketCenterShopActivity.class);
				activity.startActivity(in);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Map<String,Object> map = list.get(position);

		return converView;
	}

}
