/*
 * Backs a list of pay-order rows, each a String-keyed map, with an item layout holding order id,
 * order number, pay type and money text views, found once per inflated row and cached in a holder
 * kept as the view's tag.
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
import java.util.Map;

public class MonthOrderdAdapt extends BaseAdapter{

	Activity activity;
	List<Map<String, Object>> list;
	
	public MonthOrderdAdapt(Activity activity,List<Map<String, Object>> list) {
		this.activity = activity;
		// The caller's list is held by reference; after entries are added or removed,
		// notifyDataSetChanged is needed before the list view picks up the new count from
		// getCount.
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	class Viewholder{
		TextView tvOrderId;
		TextView tvOrderNo;
		TextView tvPayType;
		TextView tvMoney;
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View converView, ViewGroup viewGroup) {
		Viewholder viewholder = null;
		// A fresh row is inflated with a null parent and its four text views cached in the tag;
		// recycled rows read the cached holder back instead.
		if(converView == null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_pay_orders_item,null);
			viewholder.tvOrderId  = (TextView) converView.findViewById(R.id.tv_order_id);
	        viewholder.tvOrderNo = (TextView) converView.findViewById(R.id.tv_order_no);
	        viewholder.tvPayType  = (TextView) converView.findViewById(R.id.tv_pay_type);
			viewholder.tvMoney = (TextView) converView.findViewById(R.id.tv_money);
			converView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) converView.getTag();
		}
		
		return converView;
	}

}
