/*
 * Binds a list of replacement records to list rows, each showing a starting and an ending material
 * name with its drawing number, a relation text and a description. The adapter keeps the caller's
 * list by reference, so row count and content follow that list. Rows that have supporting entries
 * get a highlighted relation and a visible view link. Clicks on that link or on the add button go
 * to the IQuotationProdReplaceClick callback set through setIQuotationProdReplaceClick, and reach
 * no callback while none is set.
 */
package com.synetec.handscannerupdate.market.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuotationProdReplaceAdapter extends BaseAdapter {
	Context context;
	List<YCPlatenDataInfoListModle>mList;
	/**
	 * Optional receiver for row clicks; it stays null until setIQuotationProdReplaceClick is
	 * called, and each click handler checks it before use.
	 */
	IQuotationProdReplaceClick iQuotationProdReplaceClick;
	public QuotationProdReplaceAdapter(Context context, List<YCPlatenDataInfoListModle>mList){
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
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once for each inflated row.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_quotationprod_replace, null);
			viewHolder.tv_replace_name = (TextView) view.findViewById(R.id.tv_replace_name);
			viewHolder.tv_replace_name_num = (TextView) view.findViewById(R.id.tv_replace_name_num);
			viewHolder.tv_replace_endName = (TextView) view.findViewById(R.id.tv_replace_endName);
			viewHolder.tv_replace_endName_num = (TextView) view.findViewById(R.id.tv_replace_endName_num);
			viewHolder.tv_replace_nameOnly = (TextView) view.findViewById(R.id.tv_replace_nameOnly);
			viewHolder.tv_describe = (TextView) view.findViewById(R.id.tv_describe);
			viewHolder.tv_add = (TextView) view.findViewById(R.id.tv_add);
			viewHolder.tv_replace_nameOnlyLook = (TextView) view.findViewById(R.id.tv_replace_nameOnlyLook);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		// Declared final so the click listeners below can capture the record for this position.
		final YCPlatenDataInfoListModle ycPlatenDataInfoListModle=mList.get(position);
		viewHolder.tv_replace_name_num.setText(ycPlatenDataInfoListModle.start_mat_draw_num);
		viewHolder.tv_replace_name.setText(ycPlatenDataInfoListModle.start_mat_name);
		viewHolder.tv_replace_endName_num.setText(ycPlatenDataInfoListModle.end_mat_draw_num);
		viewHolder.tv_replace_endName.setText(ycPlatenDataInfoListModle.end_mat_name);
		viewHolder.tv_replace_nameOnly.setText(ycPlatenDataInfoListModle.relation);
		viewHolder.tv_describe.setText(ycPlatenDataInfoListModle.description);
		// A non-empty supportLists turns the relation text blue and shows the view link; an empty
		// one greys the text and removes the link from the layout with GONE.
		if(ycPlatenDataInfoListModle.supportLists.size() != 0){
			viewHolder.tv_replace_nameOnly.setTextColor(Color.parseColor("#0F8BFF"));
			viewHolder.tv_replace_nameOnlyLook.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_replace_nameOnly.setTextColor(context.getResources().getColor(R.color.color_huise));
			viewHolder.tv_replace_nameOnlyLook.setVisibility(View.GONE);
		}
		// viewHolder is reassigned above, so the anonymous listener needs this final copy to reach
		// the link view.
		final ViewHolder finalViewHolder = viewHolder;
		// Listeners are set on every bind and replace those from the row's previous position, so a
		// recycled row reports its current record.
		viewHolder.tv_replace_nameOnlyLook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(iQuotationProdReplaceClick != null){
					iQuotationProdReplaceClick.moreReplaceInfo(finalViewHolder.tv_replace_nameOnlyLook,ycPlatenDataInfoListModle);
				}
				// Tracking runs after the callback, and it also runs when no callback is set.
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(iQuotationProdReplaceClick != null){
					iQuotationProdReplaceClick.addProd(ycPlatenDataInfoListModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		return view;
	}
	class ViewHolder {
		TextView tv_replace_name,tv_replace_name_num,tv_replace_endName,tv_replace_endName_num,tv_replace_nameOnly,tv_describe,tv_add,tv_replace_nameOnlyLook;
	}
	/**
	 * Implemented by the screen that hosts the list: moreReplaceInfo receives the clicked link
	 * view and the row's record, while addProd receives only the record.
	 */
	public interface IQuotationProdReplaceClick{
		void moreReplaceInfo(View view,YCPlatenDataInfoListModle ycModle);
		void addProd(YCPlatenDataInfoListModle ycModle);
	}
	public void setIQuotationProdReplaceClick(IQuotationProdReplaceClick iQuotationProdReplaceClick) {
		this.iQuotationProdReplaceClick = iQuotationProdReplaceClick;
	}
}
