/*
 * Shows one row for each entry of a detail list, with drawing number, material name, per-unit
 * demand quantity and a condition mark. Every element of the Object list must be a
 * YCPlatenDataInfoListModle, because getView casts it without checking.
 */
package com.synetec.handscannerupdate.market.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;

import java.util.List;

public class QuotationProdReplaceInfoAdapter extends BaseAdapter {
	Context context;
	List<Object>mList;
	public QuotationProdReplaceInfoAdapter(Context context, List<Object>mList){
		this.context=context;
		this.mList=mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled through a ViewHolder that is stored as the view tag, so the child
		// lookups happen only when a row is first inflated.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_quotationprodreplace_info, null);
			viewHolder.tv_startDrawno = (TextView) view.findViewById(R.id.tv_startDrawno);
			viewHolder.tv_material = (TextView) view.findViewById(R.id.tv_material);
			viewHolder.tv_num = (TextView) view.findViewById(R.id.tv_num);
			viewHolder.tv_condition = (TextView) view.findViewById(R.id.tv_condition);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		YCPlatenDataInfoListModle ycPlatenDataInfoListModle=(YCPlatenDataInfoListModle)mList.get(position);
		// A state equal to "1" marks the condition with "+", and any other state value shows "-".
		if(StringUtil.isSame(ycPlatenDataInfoListModle.state,"1")){
			viewHolder.tv_condition.setText("条件："+"+");
		}else{
			viewHolder.tv_condition.setText("条件："+"-");
		}
		viewHolder.tv_startDrawno.setText(ycPlatenDataInfoListModle.mat_draw_num);
		viewHolder.tv_material.setText(ycPlatenDataInfoListModle.mat_name);
		viewHolder.tv_num.setText(ycPlatenDataInfoListModle.per_demand_qty);
		return view;
	}
	class ViewHolder {
		TextView tv_startDrawno,tv_material,tv_num,tv_condition;
	}
}
