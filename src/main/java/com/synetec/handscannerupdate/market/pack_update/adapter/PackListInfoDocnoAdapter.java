/*
 * Binds a list of PackListInfoModle entries to rows that show a document number and a checkbox,
 * and the checkbox state comes from each entry's isSelectSS flag. A tap on either the row
 * container or the number text passes that row's entry to the one OnClickPack listener set through
 * setOnClickPack, and also to SensorsDataAutoTrackHelper. The adapter never changes isSelectSS
 * itself, so the listener has to update the entry and refresh the list before the checkbox
 * changes.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackListInfoDocnoAdapter extends BaseAdapter{
	Context context;
	List<PackListInfoModle> mList;
	
	public PackListInfoDocnoAdapter(Context context, List<PackListInfoModle> mList) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Each row is inflated once and its views are cached in a ViewHolder stored as the row's
		// tag, and recycled rows read that holder back.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_packlist_docno, null);
			vh.rl_ck=convertView.findViewById(R.id.rl_ck);
			vh.ck=convertView.findViewById(R.id.ck);
			vh.tv_docno=convertView.findViewById(R.id.tv_docno);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		final PackListInfoModle packListInfoModle  = mList.get(position);
		vh.tv_docno.setText(packListInfoModle.docno);
		// Both branches set the checkbox, because a recycled row may still show the state of the
		// entry it held before.
		if(packListInfoModle.isSelectSS){
			vh.ck.setChecked(true);
		}else{
			vh.ck.setChecked(false);
		}
		//点击选中
		vh.rl_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If no listener is set, the click is only tracked.
				if(onClickPack!=null){
					onClickPack.onClickCK(packListInfoModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		vh.tv_docno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onClickPack!=null){
					onClickPack.onClickCK(packListInfoModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			} 
		});
		return convertView;
	}
	class ViewHolder {
		RelativeLayout rl_ck;
		CheckBox ck;
		TextView tv_docno;
	}
	
	OnClickPack onClickPack;
	public void setOnClickPack(OnClickPack onClickPack){
		this.onClickPack = onClickPack;
	} 
	public interface OnClickPack{
		void onClickCK(PackListInfoModle packListInfoModle);
	}
	 
	
	
}
