/*
 * Shows a list of strings, one per row, in the brand name text view of view_brand_item. The first
 * bind inflates the layout and keeps the text view in a holder stored in the view's tag, and later
 * binds of recycled rows reuse it.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;

public class ShopProductPreviewAdaptModelAdapt extends BaseAdapter {
	Activity activity;
	List<String> list;
	public ShopProductPreviewAdaptModelAdapt(Activity activity,List<String> list) {
		this.activity=activity;
		this.list=list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		View viewConvewView;
		if (convertView==null) {
			viewholder = new Viewholder();
			viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_brand_item, null);
			viewholder.tvBrandName=(TextView)viewConvewView.findViewById(R.id.tv_brand_name);
			viewConvewView.setTag(viewholder);
		}else {
			viewConvewView=convertView;
			viewholder = (Viewholder) viewConvewView.getTag();
		}
		// Each bind overwrites the text, so a recycled row never shows the previous string.
		String brand=list.get(position);
		viewholder.tvBrandName.setText(brand);
		return viewConvewView;
	}

	class Viewholder {
		TextView tvBrandName;
	}

}
