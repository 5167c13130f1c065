/*
 * Lists customer records, showing full name, short name and contact each behind a fixed label,
 * plus the address. A tap on a row's assign button forwards that record to the registered
 * IEnquiryServiceAssignClick and then reports the click to the analytics helper. The list is typed
 * as Object, so every element must be a CustomerInfoModle.
 */
package com.synetec.handscannerupdate.market.prod_service_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.prod_service_update.modle.CustomerInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class EnquiryServiceAssignAdapter extends BaseAdapter {
	Context context;
	/**
	 * The element type is not checked when the list is handed in; getView casts each entry.
	 */
	List<Object> mList;

	public EnquiryServiceAssignAdapter(Context context, List<Object> aList) {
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
					R.layout.item_enquiryserviceassign, null);
			holder.img_title=(ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name=(TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.tv_adress=(TextView) convertView.findViewById(R.id.tv_adress);
			holder.tv_assign=(TextView) convertView.findViewById(R.id.tv_assign);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An element of any other type throws ClassCastException at this cast when its row is
		// drawn.
		final CustomerInfoModle modle=(CustomerInfoModle) mList.get(position);
		// A null field is concatenated after the label as the text "null".
		holder.tv_name.setText("客户全称："+modle.name);
		holder.tv_company.setText("客户简称："+modle.shortname);
		holder.tv_tag.setText("联系人："+modle.linkname);
		// The address is shown without a label.
		holder.tv_adress.setText(modle.provincialaddress);
		
		// Rebound on every bind so a recycled row assigns the customer it currently shows.
		holder.tv_assign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (iEnquiryServiceAssignClick!=null) {
					iEnquiryServiceAssignClick.onAssign(modle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView img_title;
		public TextView tv_name;
		public TextView tv_company;
		public TextView tv_tag;
		public TextView tv_adress;
		public TextView tv_assign;
	}

	public void setIEnquiryServiceAssignClick(IEnquiryServiceAssignClick ClickListener) {
		this.iEnquiryServiceAssignClick = ClickListener;
	}
	IEnquiryServiceAssignClick iEnquiryServiceAssignClick;

	/**
	 * The single callback, which receives the record behind the tapped button.
	 */
	public interface IEnquiryServiceAssignClick {
		void onAssign(CustomerInfoModle modle);
	}
}
