/*
 * Shows the "name" entry of each map as one line of view_type_search_item, caching its one text
 * view in a Viewholder held in the row's tag. getItemId returns the position, so an item's id
 * changes when the list is reordered.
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

public class HjWarehouseAdapt extends BaseAdapter {
	List<Map<String, Object>> list;
	Activity activity;
	public HjWarehouseAdapt(Activity activity,List<Map<String, Object>> list) {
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

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder=null;
		if (converView==null) {
			viewholder=new Viewholder();
			converView= LayoutInflater.from(activity).inflate(R.layout.view_type_search_item, null);
			viewholder.tvName=(TextView)converView.findViewById(R.id.tv_name);
			converView.setTag(viewholder);
		}else{
			viewholder=(Viewholder)converView.getTag();
		}

		Map<String, Object> map=list.get(position);
		// The name is written only when non-empty; an empty or missing one leaves the text view as
		// it was.
		if(!StringUtil.isEmpty(map.get("name"))){
			viewholder.tvName.setText(map.get("name").toString());
		}

		return converView;
	}
	
	class Viewholder{
		TextView tvName;
	}
}
