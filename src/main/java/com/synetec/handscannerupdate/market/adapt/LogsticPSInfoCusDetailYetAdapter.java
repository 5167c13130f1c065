/*
 * Adapter over an untyped list whose entries are cast to PlanListInfoCusDetailModle. Each row
 * shows the payment method, amount, date and remarks. A ViewHolder kept in the view's tag means
 * the four TextViews are looked up once per inflated row and then reused on each bind.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;

import java.util.List;

/**
 * 已收款记录：支付方式、金额、日期、备注
 */
public class LogsticPSInfoCusDetailYetAdapter extends BaseAdapter {
	/**
	 * Every entry must be a PlanListInfoCusDetailModle, or the cast in getView throws
	 * ClassCastException.
	 */
	List<Object> mList;
	Context context;

	public LogsticPSInfoCusDetailYetAdapter(Context context, List<Object> mList) {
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
		ViewHolder holder;
		// A new row inflates the layout and finds the four views once, then stores them in the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_cusdetail_yet, null);
			holder.tv_pay_method = (TextView) convertView.findViewById(R.id.tv_pay_method);
			holder.tv_amt = (TextView) convertView.findViewById(R.id.tv_amt);
			holder.tv_dates = (TextView) convertView.findViewById(R.id.tv_dates);
			holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
			convertView.setTag(holder);
		} else {
			// A reused view carries the holder set when this adapter inflated it.
			holder = (ViewHolder) convertView.getTag();
		}
		PlanListInfoCusDetailModle model = (PlanListInfoCusDetailModle) mList.get(position);
		// All four fields are set on every bind, so a reused row keeps nothing from its previous
		// position.
		holder.tv_pay_method.setText(StringUtil.parseEmpty(model.pay_method));
		// Only the amount goes through parseEmptyNumber; the other three fields use parseEmpty.
		holder.tv_amt.setText(StringUtil.parseEmptyNumber(model.amt));
		holder.tv_dates.setText(StringUtil.parseEmpty(model.dates));
		holder.tv_remarks.setText(StringUtil.parseEmpty(model.remarks));
		return convertView;
	}

	/**
	 * Holds the four TextViews of one inflated row for reuse across binds.
	 */
	class ViewHolder {
		TextView tv_pay_method, tv_amt, tv_dates, tv_remarks;
	}
}
