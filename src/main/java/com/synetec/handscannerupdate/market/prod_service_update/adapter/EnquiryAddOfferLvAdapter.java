/*
 * Shows groups of selectable options, where each outer row has a type label, an expand arrow and a
 * grid of entries taken from the row model's listSearchs. Every bind creates a fresh inner
 * MyAdapter and feeds it that list and the model's isMore flag; when the flag is false, the grid
 * is capped at six entries. Neither adapter changes isMore or isSelect itself. The
 * IEnquiryAddOfferGvClick receiver gets the arrow's row model through more and a tapped option's
 * model through messageClick, and any change it makes appears only after the list is refreshed.
 */
package com.synetec.handscannerupdate.market.prod_service_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryAddOfferModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EnquiryAddOfferLvAdapter extends BaseAdapter {
	Context context;
	List<EnquiryAddOfferModle> mList;

	public EnquiryAddOfferLvAdapter(Context context, List<EnquiryAddOfferModle> aList) {
		this.context = context;
		mList = aList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_enquiryadd_offer_lv, null);
			holder.tv_type=convertView.findViewById(com.lakala.unionpay.R.id.tv_type);
			holder.img_more=convertView.findViewById(com.mj_library.R.id.img_more);
			holder.gv_search=convertView.findViewById(R.id.gv_search);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EnquiryAddOfferModle modle=mList.get(position);
		// A new inner adapter on each bind keeps a recycled row's grid from showing options left
		// over from the row it held before.
		holder.mAdapter=new MyAdapter();
		holder.gv_search.setAdapter(holder.mAdapter);
		// The position is stored as positionParent, and isMore decides how many grid entries are
		// counted.
		holder.mAdapter.setData(modle.listSearchs,position,modle.isMore);
		
		holder.tv_type.setText(modle.messageType);
		// Arrow icon reflects whether the full list is expanded
		if (modle.isMore) {
			holder.img_more.setImageResource(R.mipmap.shangla_hei);
		}else {
			holder.img_more.setImageResource(R.mipmap.xiala_hei);
		}
		
		// The listener is rebound on every bind so that it captures the model of the row now
		// shown.
		holder.img_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (iEnquiryAddOfferGvClick!=null) {
					iEnquiryAddOfferGvClick.more(modle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return convertView;
	}
	
	
	
	/**
	 * As an inner class, its rows reach the outer context and the outer click listener directly.
	 */
	class MyAdapter extends BaseAdapter{
		 ArrayList<EnquiryAddOfferModle> data=new ArrayList<>();
		 int positionParent;
		 boolean isMore;
		/**
		 * Copies the entries into its own list, so later changes to the model's list do not reach
		 * the grid until setData runs again. A null list leaves the grid empty.
		 */
		void setData(List<EnquiryAddOfferModle> list, int i, boolean ismore) {
			data.clear();
			if (list!=null) {
				data.addAll(list);
			}
			this.positionParent=i;
			this.isMore=ismore;
		}
		@Override
		public int getCount() {
			// Collapsed view shows at most six entries
			return data==null?0:isMore?data.size():Math.min(data.size(), 6);
		}
		@Override
		public Object getItem(int arg0) {
			 
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			 
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolderMy holder;
			if (convertView == null) {
				holder = new ViewHolderMy();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_enquiryadd_offer_lv_two, null);
				holder.tv_message=convertView.findViewById(com.mj_library.R.id.tv_message);
				holder.img_select=convertView.findViewById(R.id.img_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderMy) convertView.getTag();
			}
			// The count never exceeds the size of data, so position stays in range.
			final  EnquiryAddOfferModle modle=data.get(position);
			holder.tv_message.setText(modle.message);
			// Selected options get the highlighted background, text color and check icon, and the
			// rest get the grey style with no icon. Both branches set every property because views
			// are recycled.
			if (modle.isSelect) {
				holder.tv_message.setBackgroundResource(R.drawable.textround_qianhui_bgwhite_r3);
				holder.tv_message.setTextColor(context.getResources().getColor(R.color.color_qianRedec));
				holder.img_select.setVisibility(View.VISIBLE);
			}else {
				holder.tv_message.setBackgroundResource(R.drawable.textround_hui_bgwhite_r3);
				holder.tv_message.setTextColor(context.getResources().getColor(R.color.color_huise));
				holder.img_select.setVisibility(View.GONE);
			}
			
			holder.tv_message.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (iEnquiryAddOfferGvClick!=null) {
						iEnquiryAddOfferGvClick.messageClick(modle);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			return convertView;
		}
		
	}
	
	class ViewHolderMy{
		TextView tv_message;
		ImageView img_select;
	}
	class ViewHolder {
		public TextView tv_type;
		public ImageView img_more;
		public GridView gv_search;
		/**
		 * Replaced on every bind of the row.
		 */
		MyAdapter mAdapter;
	}


	public void setIEnquiryAddOfferGvClick(IEnquiryAddOfferGvClick ClickListener) {
		this.iEnquiryAddOfferGvClick = ClickListener;
	}
	IEnquiryAddOfferGvClick iEnquiryAddOfferGvClick;
	/**
	 * One receiver serves both the outer arrow and the inner option taps.
	 */
	public interface IEnquiryAddOfferGvClick {
		void messageClick(EnquiryAddOfferModle modle);
		void more(EnquiryAddOfferModle modle);
	}
}
