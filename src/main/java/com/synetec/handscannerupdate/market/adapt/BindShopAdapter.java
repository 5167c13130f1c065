/*
 * Shows shops already bound, one ShopBean per row with company name, contact, phone and company
 * id. When a row's bind button is tapped, that row's company id goes to the callback set through
 * setBindResult. Each row view owns one click listener whose position is refreshed on every bind.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.ShopBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 已绑定门店的适配器
 */
public class BindShopAdapter extends BaseListAdapter {

	/**
	 * Optional: with no callback set, taps are only tracked.
	 */
	private BindShopNumberResult bindResult;
	public BindShopAdapter(Context _context, ArrayList _data) {
		super(_context, _data);
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop, parent, false);
			holder.tv_bind = (TextView) convertView.findViewById(R.id.tv_bind);
			holder.tv_compane_name = (TextView) convertView.findViewById(R.id.tv_compane_name);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			// Created once per inflated view and reused, so recycling never adds listeners; only
			// its position changes.
			holder.bindOnClickListener = new BindOnClickListener();
			holder.tv_bind.setOnClickListener(holder.bindOnClickListener);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Updated on each bind, so a later tap reads the ShopBean the row now shows.
		holder.bindOnClickListener.position = position;
		ShopBean shopBean = (ShopBean) dataList.get(position);
		holder.tv_compane_name.setText(StringUtil.parseEmpty(shopBean.companyname));
		holder.tv_name.setText(StringUtil.parseEmpty(shopBean.companyman));
		holder.tv_phone.setText(StringUtil.parseEmpty(shopBean.telephone));
		// tv_shop displays companyid, the same value later passed to the callback.
		holder.tv_shop.setText(StringUtil.parseEmpty(shopBean.companyid));
		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_compane_name;
		TextView tv_name;
		TextView tv_phone;
		TextView tv_shop;
		TextView tv_bind;
		BindOnClickListener bindOnClickListener;
	}
	
	public interface BindShopNumberResult{
		void bindResult(String companyid);
	}
	
	public void setBindResult(BindShopNumberResult bindResult) {
		this.bindResult = bindResult;
	}
	
	private class BindOnClickListener implements View.OnClickListener{
		int position;

		@Override
		public void onClick(View v) {
			if(bindResult!=null){
				// Reads dataList at click time, so the id comes from whatever the list holds at
				// that position when tapped.
				bindResult.bindResult(((ShopBean) dataList.get(position)).companyid);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
}
