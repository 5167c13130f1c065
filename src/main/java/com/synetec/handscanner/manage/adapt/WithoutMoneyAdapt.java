/*
 * Binds withdrawal records held as string-keyed maps, showing withdrawamt with a yuan sign,
 * createdate and statename in a recycled row.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 已提现记录（金额、日期、状态）
 */
public class WithoutMoneyAdapt extends BaseAdapter {
	Activity activity;
	/**
	 * Rows are read straight from this list, so after changing it the caller must call
	 * notifyDataSetChanged for the view to catch up.
	 */
	List<Map<String, Object>> list;

	public WithoutMoneyAdapt(Activity activity, List<Map<String, Object>> list) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = LayoutInflater.from(activity).inflate(R.layout.view_without_money_item, null);
		}
		// Each field is read by key through getMapValue, so a withdrawamt of 100 shows as ￥100;
		// all three fields are rewritten on every bind.
		Map<String, Object> item = list.get(position);
		((TextView) converView.findViewById(R.id.tv_money)).setText("￥" + StringUtil.getMapValue(item, "withdrawamt"));
		((TextView) converView.findViewById(R.id.tv_date)).setText(StringUtil.getMapValue(item, "createdate"));
		((TextView) converView.findViewById(R.id.tv_state)).setText(StringUtil.getMapValue(item, "statename"));
		return converView;
	}
}
