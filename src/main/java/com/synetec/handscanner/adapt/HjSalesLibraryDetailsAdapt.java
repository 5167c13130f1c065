/*
 * Adapter for the sales outbound detail list that fills a recycled row view from a map. Each bind
 * clears all six text fields first and then fills them from the keys. The two money fields are
 * rounded to two decimals through BigDecimal.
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

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Binds each map to one row showing docno, customername, prodname, qty, orprice and tloamt. A
 * field shows a value only when its key holds a non-empty value; otherwise it is left blank.
 */
public class HjSalesLibraryDetailsAdapt extends BaseAdapter {
	Activity activity;
	List<Map<String, Object>> list;
	int selectPosition = 0;
	
	/**
	 * Stores the caller's list itself, so later changes to it show up after the adapter is
	 * refreshed.
	 */
	public HjSalesLibraryDetailsAdapt(Activity activity,List<Map<String, Object>> list) {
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

	/**
	 * Stores the index only; getView does not consult it.
	 */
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
			view = LayoutInflater.from(activity).inflate(R.layout.view_sales_library_details_item, null);
			viewholder.tvCode = (TextView) view.findViewById(R.id.tv_code);
			viewholder.tvCustom = (TextView) view.findViewById(R.id.tv_custom);
			viewholder.tvPartName = (TextView) view.findViewById(R.id.tv_part_name);
			viewholder.tvCount = (TextView) view.findViewById(R.id.tv_count);
			viewholder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
			viewholder.tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
			view.setTag(viewholder);// 存起来 
		} else {
			// 页面所展示的view显示完后就不再初始化了，直接取
			viewholder = (Viewholder) view.getTag();
		}
		
		Map<String, Object> map = list.get(position);
		// Blanking every field first keeps a recycled row from showing the previous item's values
		// when a key is missing here.
		viewholder.tvCode.setText("");
		viewholder.tvCustom.setText("");
		viewholder.tvPartName.setText("");
		viewholder.tvCount.setText("");
		viewholder.tvPrice.setText("");
		viewholder.tvTotalPrice.setText("");
		
		//单号
		if(!StringUtil.isEmpty(map.get("docno"))){
			viewholder.tvCode.setText(map.get("docno").toString());
		}
		
		//客户名称
		if(!StringUtil.isEmpty(map.get("customername"))){
			viewholder.tvCustom.setText(map.get("customername").toString());
		}
		
		//配件名称
		if(!StringUtil.isEmpty(map.get("prodname"))){
			viewholder.tvPartName.setText(map.get("prodname").toString());
		}
		
		//数量
		if(!StringUtil.isEmpty(map.get("qty"))){
			viewholder.tvCount.setText(map.get("qty").toString());
		}
		
		//售价
		if(!StringUtil.isEmpty(map.get("orprice"))){
			// The second check tests the value's string form, so a value that prints as empty is
			// skipped before BigDecimal parses it.
			if(!StringUtil.isEmpty(map.get("orprice").toString())){
			// BigDecimal parses the exact decimal text with no floating-point error. Text that is
			// not a number throws NumberFormatException out of getView.
			BigDecimal b = new BigDecimal(map.get("orprice").toString());
			// Mode 4 is BigDecimal.ROUND_HALF_UP: "12.345" becomes 12.35, "12.5" becomes 12.50,
			// and "7" becomes 7.00.
			BigDecimal rounded=b.setScale(2, 4);//"四舍五入" 舍入模式
			// toPlainString never uses exponent notation, so large amounts print as full digits.
			viewholder.tvPrice.setText(rounded.toPlainString());
			}
		}
		
		//总价
		if(!StringUtil.isEmpty(map.get("tloamt"))){
			if(!StringUtil.isEmpty(map.get("tloamt").toString())){
			BigDecimal b = new BigDecimal(map.get("tloamt").toString());
			BigDecimal rounded=b.setScale(2, 4);//"四舍五入" 舍入模式
			viewholder.tvTotalPrice.setText(rounded.toPlainString());
			}
		}
		
		return view;
	}

	class Viewholder {
		TextView tvCode, tvCustom, tvPartName, tvCount, tvPrice, tvTotalPrice;
	}
}
