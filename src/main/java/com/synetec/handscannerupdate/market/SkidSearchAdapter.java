/*
 * Binds supplier rows for the search list: one row per entry of mList, each holding an alliance
 * toggle and a nested ListView4ScrollView whose MyAdapter receives a copy of the whole outer list.
 * Whether a row shows the request-sent block or the send button is kept in alliedPositions, keyed
 * by row position, so the state outlives view recycling. The two click listeners add or remove the
 * position and flip the views at once. Nested rows are inflated from item_skid_search_my and reuse
 * their cached views through ViewHoderMy.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*供货商Adapter*/
public class SkidSearchAdapter extends BaseAdapter{
	Context context;
	List<Object> mList;
	/**
	 * Positions whose alliance request is on; a position not in the set shows the send button.
	 */
	Set<Integer> alliedPositions = new HashSet<Integer>();
	public SkidSearchAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;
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

	/**
	 * Inflates item_skid_search only when there is no view to recycle, keeping its views and a
	 * nested MyAdapter in a ViewHolder stored as the tag; later binds reuse them.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_skid_search, null);
			viewHolder.tv_isAlliance = (TextView) convertView.findViewById(R.id.tv_isAlliance);
			viewHolder.tv_supplierName = (TextView) convertView.findViewById(R.id.tv_supplierName);
			viewHolder.tv_allianceNums = (TextView) convertView.findViewById(R.id.tv_allianceNums);
			viewHolder.tv_goAlliance = (TextView) convertView.findViewById(R.id.tv_goAlliance);
			viewHolder.lr_alreadyAlliance = (LinearLayout) convertView.findViewById(R.id.lr_alreadyAlliance);
			viewHolder.img_tel = (ImageView) convertView.findViewById(R.id.img_tel);
			viewHolder.lv = (ListView4ScrollView) convertView.findViewById(com.mj_library.R.id.lv);
			viewHolder.mAdapter = new MyAdapter();
			viewHolder.lv.setAdapter(viewHolder.mAdapter);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Fills the activity_SupplierName format string with "5" and renders the result as HTML.
		viewHolder.tv_allianceNums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_SupplierName),"5")));
		// Every row's nested adapter receives a copy of the full outer list.
		viewHolder.mAdapter.setData(mList);
		// Visibility is set from alliedPositions on each bind because a recycled view still
		// carries the state of the position it showed before. Example: if row 0 is on and its view
		// is reused for row 7, row 7 gets the send button back.
		boolean allied = alliedPositions.contains(position);
		viewHolder.lr_alreadyAlliance.setVisibility(allied ? View.VISIBLE : View.GONE);
		viewHolder.tv_goAlliance.setVisibility(allied ? View.GONE : View.VISIBLE);
		/*发起联盟*/
		viewHolder.tv_goAlliance.setOnClickListener(new View.OnClickListener() {
			// Both listeners are set anew on every bind so they capture the current position and
			// holder; tapping adds the position and switches the views without waiting for a
			// rebind.
			@Override
			public void onClick(View v) {
				MyToastColorUtils.showBlueBgUtils(context, "已像供应商发起联盟");
				alliedPositions.add(position);
				viewHolder.lr_alreadyAlliance.setVisibility(View.VISIBLE);
				viewHolder.tv_goAlliance.setVisibility(View.GONE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v); 
				}
		});
		/*取消联盟申请*/
		viewHolder.lr_alreadyAlliance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reverse of the send tap: removes the position and shows the send button again.
				MyToastColorUtils.showBlueBgUtils(context, "已经取消联盟申请");
				alliedPositions.remove(position);
				viewHolder.lr_alreadyAlliance.setVisibility(View.GONE);
				viewHolder.tv_goAlliance.setVisibility(View.VISIBLE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v); 
				}
		});
		return convertView;
	}
	class ViewHolder{
		TextView tv_isAlliance,tv_supplierName,tv_allianceNums,tv_goAlliance;
		ImageView img_tel;
		MyAdapter mAdapter;
		ListView4ScrollView lv;
		LinearLayout lr_alreadyAlliance;
	}
	class MyAdapter extends BaseAdapter{
		ArrayList<Object> data= new ArrayList<Object>();
		/**
		 * Clears before copying, so repeated binds of a recycled row replace the items instead of
		 * appending; a null list leaves it empty.
		 */
		void setData(List<Object> mData) {
			this.data.clear();
			if (mData != null) {
				this.data.addAll(mData);
				}
			}
		@Override
		public int getCount() {
			return (data==null)?0:data.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHoderMy viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHoderMy();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_skid_search_my, null);
				 viewHolder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
				 viewHolder.img_tag = (ImageView) convertView.findViewById(R.id.img_tag);
				 viewHolder.tv_isRelevance = (TextView) convertView.findViewById(R.id.tv_isRelevance);
				 viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
				 viewHolder.tv_prodInfo= (TextView) convertView.findViewById(R.id.tv_prodInfo);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHoderMy) convertView.getTag();
			}
			
			return convertView;
		}
		
	}
	class ViewHoderMy{
		 ImageView img_title,img_tag;
		 TextView tv_isRelevance,tv_name,tv_prodInfo;
		
	}

}
