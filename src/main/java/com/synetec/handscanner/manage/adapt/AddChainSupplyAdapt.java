/*
 * Builds supplier rows whose ly_content container is filled with five tiles, each inflated from
 * the same item layout and sized as 45 dip squares. Tapping any tile asks the host to open its
 * dialog for the row's position, but only when the host is an AddChainSupplierActivity. Tiles are
 * rebuilt on every bind.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.AddChainSupplierActivity;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.util.CommonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddChainSupplyAdapt extends BaseAdapter {

	Activity activity;
	List<Object> list;
	ImageLoader mImageLoader;
	/**
	 * Tile edge in pixels: 45 dip converted once for this activity's display.
	 */
	int width;
	/**
	 * Null unless the activity passed in is an AddChainSupplierActivity; in that case tile clicks
	 * are only recorded.
	 */
	AddChainSupplierActivity addChainSupplierActivity;
	class Viewholder {

		ImageView iv_img;
		TextView tv_name;
		TextView tv_distance;
		TextView tv_status;
		TextView tv_address;
		LinearLayout ly_content;
		TextView tv_tel;
	}

	public AddChainSupplyAdapt(Activity activity,
			List<Object> list) {
		this.activity = activity;
		this.list = list;
		mImageLoader = new ImageLoader(activity);
		width = CommonUtil.dip2px(activity,45);
		if(activity instanceof AddChainSupplierActivity){
			addChainSupplierActivity = (AddChainSupplierActivity) activity;
		}
	}

	@Override
	public int getCount() {
		return list.size();
		
	}
	
	@Override
	public Object getItem(int position) {
		return  list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion,  View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_add_chain_supply_item, null);


			viewholder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
			viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
			viewholder.tv_address = (TextView) converView.findViewById(R.id.tv_address);
			viewholder.ly_content = (LinearLayout) converView.findViewById(R.id.ly_content);


			converView.setTag(viewholder);

		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		
		
		// Tiles are recreated on each bind so their click handlers carry this row's position.
		addImageVew(viewholder.ly_content,postion);

		return converView;
	}

	private void addImageVew(LinearLayout v,final int postion){
		// Clearing is needed because recycled rows still hold their old tiles; without it a row
		// would gain five more tiles each time it is bound.
		v.removeAllViews();
		for (int i = 0; i <5; i++) {
			View parentView = LayoutInflater.from(activity).inflate(
					R.layout.view_add_chain_supply_item, null);

			ImageView iv_img = (ImageView) parentView.findViewById(R.id.iv_img);

			TextView tv_name = (TextView) parentView.findViewById(R.id.tv_name);
			TextView tv_tel = (TextView) parentView.findViewById(R.id.tv_tel);
			TextView tv_distance = (TextView) parentView.findViewById(R.id.tv_distance);
			TextView tv_status = (TextView) parentView.findViewById(R.id.tv_status);
			TextView tv_address = (TextView) parentView.findViewById(R.id.tv_address);
			LinearLayout iv_item = (LinearLayout) parentView.findViewById(R.id.ly_content);

			// Square width x width params with an 8 px right margin, set on each tile before it is
			// added.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
			params.setMargins(0, 0, 8, 0);

			parentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(addChainSupplierActivity!=null){
						// The row position is passed, not the tile index, so all five tiles in a
						// row open the dialog for the same entry.
						addChainSupplierActivity.initDialog(postion);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});


			parentView.setLayoutParams(params);
			v.addView(parentView);




		}

	}
}
