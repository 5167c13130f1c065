/*
 * Shows product records, one row per GetProductInfoList, copying nine text fields into a recycled
 * row layout held through a view holder.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetProductInfoList;

import java.util.List;

public class DataManageAdapt extends BaseAdapter {
	Activity activity;
	List<GetProductInfoList> list ;
	/**
	 * The list is kept by reference, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public DataManageAdapt(Activity activity,List<GetProductInfoList> list) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		View view;
		// Inflates and looks up views only for new rows. The holder is stored in the tag so
		// recycled rows skip findViewById.
		if (converView==null) {
			viewholder=new Viewholder();
			view=LayoutInflater.from(activity).inflate(R.layout.view_data_manage_item,null);
			viewholder.tvNo=(TextView)view.findViewById(R.id.tv_no);
			viewholder.tvName=(TextView)view.findViewById(R.id.tv_name);
			viewholder.tvMotorcycle=(TextView)view.findViewById(R.id.tv_motorcycle);
			viewholder.tvStandardCount=(TextView)view.findViewById(R.id.tv_standard_count);
			viewholder.tvShop=(TextView)view.findViewById(R.id.tv_shop);
			viewholder.tvProduce=(TextView)view.findViewById(R.id.tv_produce);
			viewholder.tvImage=(TextView)view.findViewById(R.id.tv_image);
			viewholder.tvWarehouse=(TextView)view.findViewById(R.id.tv_warehouse);
			viewholder.tvFeaturecodes=(TextView)view.findViewById(R.id.tv_featurecodes);
			view.setTag(viewholder);
		}else{
			view=converView;
			viewholder=(Viewholder) converView.getTag();
		}

		// Every field is rewritten on each bind, so a recycled row keeps no text from its previous
		// item.
		GetProductInfoList model=list.get(position);
		viewholder.tvNo.setText(model.code);
		viewholder.tvName.setText(model.name);
		viewholder.tvMotorcycle.setText(model.fitcarname);
		viewholder.tvStandardCount.setText(model.spec);
		viewholder.tvProduce.setText(model.partarea);
		viewholder.tvImage.setText(model.drawingno);
		viewholder.tvWarehouse.setText(model.whname);
		viewholder.tvShop.setText(model.companyname);
		viewholder.tvFeaturecodes.setText(model.featurecodes);
		return view;
	}
	/**
	 * Caches the nine text views of one row.
	 */
	class Viewholder{
		TextView tvNo,tvName,tvMotorcycle,tvStandardCount,tvShop,tvProduce,tvImage,tvWarehouse,tvFeaturecodes;
	}

}
