/*
 * Binds stock-check documents into rows of view_inventory_list_item. Each row shows document
 * number, date, warehouse, total quantity, a status word and the total amount. The status text
 * comes from the string resources addnew and shenhe, chosen by the state code, and the amount is
 * passed through StringUtil.convertTodouble2. Views of each inflated row are cached in a
 * ViewHolder held in the row's tag.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetStockCheckInfoList;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class InventoryListAdapter extends BaseAdapter {
	List<GetStockCheckInfoList> list;
	Activity activity;

	public InventoryListAdapter(Activity activity, List<GetStockCheckInfoList> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_inventory_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvBillseNo = (TextView) convertView.findViewById(R.id.tv_billse_no);
			viewHolder.tvBillsDate = (TextView) convertView.findViewById(R.id.tv_bills_date);
			viewHolder.tvEntreport = (TextView) convertView.findViewById(R.id.tv_entreport);
			viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.tvScannerCount = (TextView) convertView.findViewById(R.id.tv_scanner_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GetStockCheckInfoList infoList = list.get(position);
		// docno is written without an empty check.
		viewHolder.tvBillseNo.setText(infoList.docno);
		// The date is written only when non-empty; an empty date leaves the text view as it was.
		if (!StringUtil.isEmpty(infoList.dates)) {
			viewHolder.tvBillsDate.setText(infoList.dates);
		}
		viewHolder.tvEntreport.setText(infoList.whname);
		// tvCount shows tlqty. Unlike the date, the quantity, status and amount are written on
		// every bind, so a recycled row cannot keep an old value for them.
		viewHolder.tvCount.setText(infoList.tlqty);
		String state = infoList.state;//0、2 显示为新建，1 显示为审核
		// A state other than 0, 1 or 2 clears the status text.
		if (StringUtil.isSame("0", state) || StringUtil.isSame("2", state)) {
			String str = activity.getResources().getString(R.string.addnew);
			viewHolder.tvStatus.setText(str);
		} else if (StringUtil.isSame("1", state)) {
			String str = activity.getResources().getString(R.string.shenhe);
			viewHolder.tvStatus.setText(str);
		} else {
			viewHolder.tvStatus.setText("");
		}

		// The amount is formatted only when tlamt is non-empty. Otherwise the amount is cleared.
		if (!StringUtil.isEmpty(infoList.tlamt)) {
			viewHolder.tvScannerCount.setText(StringUtil.convertTodouble2(infoList.tlamt));
		} else {
			viewHolder.tvScannerCount.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvBillseNo;//单据编号
		TextView tvBillsDate;//单据日期
		TextView tvEntreport;//仓库
		TextView tvCount;//总量
		TextView tvStatus;//单据状态
		/**
		 * Shows tlamt as returned by StringUtil.convertTodouble2.
		 */
		TextView tvScannerCount;
	}
}
