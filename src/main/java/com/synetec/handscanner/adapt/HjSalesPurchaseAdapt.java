/*
 * Shows one purchase document per row: number, supplier, audit date, paid amount, total and
 * remaining amount. Each value is copied as text from the row map with no rounding.
 */
package com.synetec.handscanner.adapt;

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

public class HjSalesPurchaseAdapt extends BaseAdapter {
	Activity activity;
	List<Map<String, Object>> list;
	int selectPosition = 0;
	
	public HjSalesPurchaseAdapt(Activity activity,List<Map<String, Object>> list) {
		this.activity = activity;		
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void selectPosition(int i) {
		selectPosition = i;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		View view = converView;
		Viewholder viewholder;  
		if (view == null) {
			// 页面所展示的view初始化一次 
			viewholder = new Viewholder();
			// 将item 转化为VIEW对象
			view = LayoutInflater.from(activity).inflate(R.layout.view_purchase_stroage_item, null);
			viewholder.tvCode = (TextView) view.findViewById(R.id.tv_code);
			viewholder.tvSupplier = (TextView) view.findViewById(R.id.tv_supplier);
			viewholder.tvAuditDate = (TextView) view.findViewById(R.id.tv_audit_date);
			viewholder.tvAlready = (TextView) view.findViewById(R.id.tv_already);
			viewholder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
			viewholder.tvLeftMoney = (TextView) view.findViewById(R.id.tv_left_money);
			view.setTag(viewholder);// 存起来 
		} else {
			// 页面所展示的view显示完后就不再初始化了，直接取
			viewholder = (Viewholder) view.getTag();
		}
		
		// Fields are written only when their key has a value and are not cleared first, so a
		// recycled row can keep text from an earlier item.
		Map<String, Object> map = list.get(position);
		
		//单号
		if(!StringUtil.isEmpty(map.get("docno"))){
			viewholder.tvCode.setText(map.get("docno").toString());
		}
		
		//供应商名称
		if(!StringUtil.isEmpty(map.get("customername"))){
			// The supplier label is fed from the customername key, the same key the sales adapters
			// use for the counterpart.
			viewholder.tvSupplier.setText(map.get("customername").toString());
		}
		
		//审核日期
		if(!StringUtil.isEmpty(map.get("auditdate"))){
			viewholder.tvAuditDate.setText(map.get("auditdate").toString());
		}
		
		//已付款
		if(!StringUtil.isEmpty(map.get("paidamt"))){
			// Amounts are shown exactly as stored, with no currency sign or rounding, unlike the
			// sales adapters.
			viewholder.tvAlready.setText(map.get("paidamt").toString());
		}
		
		//总额
		if(!StringUtil.isEmpty(map.get("tlamt"))){
			viewholder.tvPrice.setText(map.get("tlamt").toString());
		}
		
		//剩余金额
		if(!StringUtil.isEmpty(map.get("famt"))){
			viewholder.tvLeftMoney.setText(map.get("famt").toString());
		}
		
		return view;
	}

	class Viewholder {
		TextView tvCode, tvSupplier, tvAuditDate, tvAlready, tvPrice, tvLeftMoney;
	}
}
