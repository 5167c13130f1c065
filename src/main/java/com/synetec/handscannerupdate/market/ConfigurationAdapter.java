/*
 * Adapter that shows each ConfigurationModel as a name row and a value row. Both fields pass
 * through StringUtil.parseEmpty. The list is read directly on every call, so changes made by its
 * owner show up after notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.ConfigurationModel;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 当前分类下的车型配置：名称和值
 */
public class ConfigurationAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stored by reference and not copied; the constructor needs a non-null list, because getCount
	 * calls size() on it directly.
	 */
	List<ConfigurationModel> mList;

	public ConfigurationAdapter(Context context, List<ConfigurationModel> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row layout is inflated only when there is no view to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_configuration, null);
		}
		// Both texts are set on every bind, so a reused row never keeps the previous row's name or
		// value.
		ConfigurationModel model = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(model.name));
		((TextView) convertView.findViewById(R.id.tv_value)).setText(StringUtil.parseEmpty(model.value));
		return convertView;
	}
}
