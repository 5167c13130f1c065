/*
 * Binds a list of supplier maps into rows of view_supply_shop_add_item. Each row shows company
 * name, telephone and address, plus either a status label or an add icon chosen from "state".
 * Tapping the add icon opens HjSupplierShopShenHeActivity with the company id, rounded to two
 * decimals, under the extra "companyidstr". Each inflated row caches its views in a Viewholder
 * stored as its tag.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjSupplierShopShenHeActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HjSelectProducerAdapt extends BaseAdapter {
	List<Map<String, Object>> list;
	Activity activity;
	int selectPosition=0;
	public HjSelectProducerAdapt(Activity activity,List<Map<String, Object>> list) {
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

	public void selectPosition(int position){
		selectPosition=position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder=null;
		if (converView==null) {
			viewholder=new Viewholder();
			converView= LayoutInflater.from(activity).inflate(R.layout.view_supply_shop_add_item, null);
			viewholder.tvShopName=(TextView)converView.findViewById(R.id.tv_shop_name);
			viewholder.tvTel=(TextView)converView.findViewById(R.id.tv_tel);
			viewholder.tvAddress=(TextView)converView.findViewById(R.id.tv_address);
			viewholder.ivAdd=(ImageView)converView.findViewById(R.id.iv_add);
			viewholder.tvStatus=(TextView)converView.findViewById(R.id.tv_status);
			converView.setTag(viewholder);
		}else{
			viewholder=(Viewholder)converView.getTag();
		}

		// Final so the click listener below can read this row's map when it fires.
		final Map<String, Object> map=list.get(position);
		if(!StringUtil.isEmpty(map.get("companyname"))){
			viewholder.tvShopName.setText(map.get("companyname").toString());
		}
		if(!StringUtil.isEmpty(map.get("telephone"))){
			viewholder.tvTel.setText(map.get("telephone").toString());
		}
		if(!StringUtil.isEmpty(map.get("address"))){
			viewholder.tvAddress.setText(map.get("address").toString());
		}
		//供应链状态（0为审核中,1为已联盟，2为不通过，3黑名单）
		//已有状态时隐藏申请按钮并显示状态，其他状态显示申请按钮
		if(!StringUtil.isEmpty(map.get("state"))){
			// Parsing to a double lets "1" and "1.0" select the same label. Any value other than
			// 0, 1, 2 or 3 reaches the last branch and shows the add icon.
			double isState=StringUtil.parseDouble(map.get("state").toString());
			if(isState==2){
				viewholder.ivAdd.setVisibility(View.GONE);
				viewholder.tvStatus.setVisibility(View.VISIBLE);
				viewholder.tvStatus.setText("不通过");
			}else if(isState==1){
				viewholder.ivAdd.setVisibility(View.GONE);
				viewholder.tvStatus.setVisibility(View.VISIBLE);
				viewholder.tvStatus.setText("已联盟");
			}else if(isState==3){
				viewholder.ivAdd.setVisibility(View.GONE);
				viewholder.tvStatus.setVisibility(View.VISIBLE);
				viewholder.tvStatus.setText("黑名单");
			}else if(isState==0){
				viewholder.ivAdd.setVisibility(View.GONE);
				viewholder.tvStatus.setVisibility(View.VISIBLE);
				viewholder.tvStatus.setText("正在审核中");
			}else{
				// Both visibilities are set in every branch because a recycled row may still carry
				// the previous item's state.
				viewholder.ivAdd.setVisibility(View.VISIBLE);
				viewholder.tvStatus.setVisibility(View.GONE);
			}
		}else{
			viewholder.ivAdd.setVisibility(View.VISIBLE);
			viewholder.tvStatus.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind, so a recycled row's icon opens the company of its
		// current item.
		viewholder.ivAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!StringUtil.isEmpty(map.get("companyid"))){
					Intent it = new Intent(activity, HjSupplierShopShenHeActivity.class);
					String idStr = "";
					try {
						idStr = map.get("companyid").toString();
						if (!StringUtil.isEmpty(idStr)) {
							// Rounds half-up to two decimals, e.g. "12" becomes "12.00" and
							// "7.005" becomes "7.01"; toPlainString avoids exponent form.
							BigDecimal aa = new BigDecimal(idStr);
							aa = aa.setScale(2, BigDecimal.ROUND_HALF_UP);
							idStr = aa.toPlainString();
							it.putExtra("companyidstr", idStr);//生产商id
						}
					}catch (Exception e){
						// A non-numeric id leaves idStr holding the raw string, so it is sent
						// unchanged, e.g. "A12" stays "A12".
						it.putExtra("companyidstr", idStr);//生产商id
					}
					activity.startActivity(it);
				}
				// The click is reported to the Sensors Data tracker whether or not an activity was
				// started.
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		return converView;
	}
	
	class Viewholder{
		TextView tvShopName;
		TextView tvTel;
		TextView tvAddress;
		ImageView ivAdd;
		TextView tvStatus;//供应链状态（0为审核中,1为已联盟，2为不通过，3黑名单）
	}
}
