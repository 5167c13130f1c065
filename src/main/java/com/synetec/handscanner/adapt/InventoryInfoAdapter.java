/*
 * Binds stock-check detail lines into rows of view_inventory_adjustment_item and marks at most one
 * row as selected. The caller sets the selection with selectPosition(int) and reads it back with
 * getPosition(). getView gives the matching row the corners_select_boder background and every
 * other row corners_boder. The highlight appears only once rows are rebound, for example after
 * notifyDataSetChanged.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockCheckDetailInfoList;

import java.util.List;

public class InventoryInfoAdapter extends BaseAdapter {
	List<GetStockCheckDetailInfoList> list;
	Activity activity;
	/**
	 * Starts at -1, which matches no 0-based position, so no row is highlighted until a selection
	 * is made.
	 */
	int selectPosition = -1;

	public InventoryInfoAdapter(Activity activity, List<GetStockCheckDetailInfoList> list) {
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

	/**
	 * Only stores the index without a range check; an index beyond the list highlights nothing.
	 */
	public void selectPosition(int position) {
		selectPosition = position;
	}

	/**
	 * Returns the stored index, or -1 if selectPosition has never been called.
	 */
	public int getPosition() {
		return selectPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_inventory_adjustment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvStandardCount = (TextView) convertView.findViewById(R.id.tv_standard_count);
			viewHolder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
			viewHolder.tvShelf = (TextView) convertView.findViewById(R.id.tv_shelf);
			viewHolder.tvWarehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
			viewHolder.tvInvoice = (TextView) convertView.findViewById(R.id.tv_invoice);
			viewHolder.tvFirmOff = (TextView) convertView.findViewById(R.id.tv_firm_off);
			viewHolder.tvCompare = (TextView) convertView.findViewById(R.id.tv_compare);
			viewHolder.rlBackground = (RelativeLayout) convertView.findViewById(R.id.rl_background);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set a background because a recycled row may still show the selected border
		// of the item it held before.
		if (position == selectPosition) {
			viewHolder.rlBackground.setBackgroundResource(R.drawable.corners_select_boder);
		} else {
			viewHolder.rlBackground.setBackgroundResource(R.drawable.corners_boder);
		}
		
		// Fields are copied without formatting; paperqty and realqty sit side by side in tvInvoice
		// and tvFirmOff.
		GetStockCheckDetailInfoList stockInfo = list.get(position);
		viewHolder.tvNo.setText(stockInfo.prodcode);
		viewHolder.tvName.setText(stockInfo.prodname);
		viewHolder.tvStandardCount.setText(stockInfo.spec);
		viewHolder.tvCar.setText(stockInfo.fitcar);
		viewHolder.tvShelf.setText(stockInfo.stkname);
		viewHolder.tvWarehouse.setText(stockInfo.whname);
		viewHolder.tvInvoice.setText(stockInfo.paperqty);
		viewHolder.tvFirmOff.setText(stockInfo.realqty);
		viewHolder.tvCompare.setText(stockInfo.unitname);
		return convertView;
	}

	private class ViewHolder {
		TextView tvNo;//商品编号
		TextView tvName;//商品名称
		TextView tvStandardCount;//规格
		TextView tvCar;//适配车型
		TextView tvShelf;//楼层货架
		TextView tvWarehouse;//所在仓库
		TextView tvInvoice;//盘点前库存（票面数量）
		TextView tvFirmOff;//确认后的库存（实际数量）
		TextView tvCompare;//品项单位
		RelativeLayout rlBackground;
	}

}
