/*
 * Binds GetStockInfoList records into rows of view_inventory_item, copying ten of their fields
 * straight into text views. All ten views are reassigned on each bind, replacing whatever a
 * recycled row showed. Views are found once per inflated row and cached in a ViewHolder kept in
 * the row's tag.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockInfoList;

import java.util.List;

public class InventoryAdapter extends BaseAdapter {
	List<GetStockInfoList> list;
	Activity activity;

	public InventoryAdapter(Activity activity, List<GetStockInfoList> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row can be recycled, so a new one is inflated and its ten
		// views are looked up once.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_inventory_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_motorcycle = (TextView) convertView.findViewById(R.id.tv_motorcycle);
			viewHolder.tv_standard_count = (TextView) convertView.findViewById(R.id.tv_standard_count);
			viewHolder.tv_drawing_count = (TextView) convertView.findViewById(R.id.tv_drawing_count);
			viewHolder.tv_origin = (TextView) convertView.findViewById(R.id.tv_origin);
			viewHolder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			viewHolder.tv_warehouse_count = (TextView) convertView.findViewById(R.id.tv_warehouse_count);
			viewHolder.tv_inventory_count = (TextView) convertView.findViewById(R.id.tv_inventory_count);
			viewHolder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Values are copied from the record's fields with no formatting or empty checks, so each
		// view shows exactly the field's content.
		GetStockInfoList stockInfo = list.get(position);
		viewHolder.tv_no.setText(stockInfo.prodcode);
		viewHolder.tv_name.setText(stockInfo.prodname);
		viewHolder.tv_motorcycle.setText(stockInfo.spec);
		viewHolder.tv_standard_count.setText(stockInfo.fitcarname);
		viewHolder.tv_drawing_count.setText(stockInfo.drawingno);
		viewHolder.tv_origin.setText(stockInfo.addressname);
		viewHolder.tv_goods_count.setText(stockInfo.stkid);
		viewHolder.tv_warehouse_count.setText(stockInfo.whname);
		viewHolder.tv_inventory_count.setText(stockInfo.fqty);
		viewHolder.tv_shop.setText(stockInfo.supplyname);
		return convertView;
	}

	/**
	 * Caches the ten text views of one row; tv_goods_count, tv_warehouse_count, tv_inventory_count
	 * and tv_shop receive stkid, whname, fqty and supplyname.
	 */
	private class ViewHolder{
		TextView tv_no;//商品编号
		TextView tv_name;//商品名称
		TextView tv_motorcycle;//规格
		TextView tv_standard_count;//适配车型
		TextView tv_drawing_count;//图纸号
		TextView tv_origin;//产地
		TextView tv_goods_count;
		TextView tv_warehouse_count;
		TextView tv_inventory_count;
		TextView tv_shop;
	}
}
