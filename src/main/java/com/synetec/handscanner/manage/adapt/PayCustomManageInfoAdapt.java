/*
 * Adapter for a list of String-keyed map rows using an item layout with seven text views, looked
 * up once per inflated row and cached in a holder kept as the view's tag.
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

public class PayCustomManageInfoAdapt extends BaseAdapter{

	Activity activity;
	List<Map<String, Object>> list;
	
	public PayCustomManageInfoAdapt(Activity activity,List<Map<String, Object>> list) {
		this.activity = activity;
		// The caller's list is held by reference, so getCount and getItem always read its current
		// contents.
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
	    TextView tvNo;
	    TextView tvPosition;
	    TextView tvMoney;
	    TextView tvIsMobile;
	    TextView tvDate;
	    TextView tvShopName;
	    TextView tvMobile;
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View converView, ViewGroup viewGroup) {
		Viewholder viewholder = null;
		// Lookups run only when the list view has no row to recycle; later binds get the cached
		// holder from getTag.
		if(converView == null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_pay_cumstom_manage_info_item,null);
			viewholder.tvNo = (TextView) converView.findViewById(R.id.tv_no);
			viewholder.tvPosition = (TextView) converView.findViewById(R.id.tv_position);
			viewholder.tvMoney  = (TextView) converView.findViewById(R.id.tv_money);
			viewholder.tvIsMobile = (TextView) converView.findViewById(R.id.tv_is_mobile);
			viewholder.tvDate = (TextView) converView.findViewById(R.id.tv_date);
			viewholder.tvShopName = (TextView) converView.findViewById(R.id.tv_shop_name);
			viewholder.tvMobile = (TextView) converView.findViewById(R.id.tv_mobile);
			converView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) converView.getTag();
		}
		
		Map<String,Object> currentMap = list.get(i);
		
		
		
		return converView;
	}

	

}
