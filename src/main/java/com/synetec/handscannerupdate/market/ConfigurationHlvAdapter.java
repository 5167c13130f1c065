/*
 * Adapter for category tabs built from ConfigurationModel entries. Each cell shows the entry's
 * type, and isSelect drives both the selected state of the text and an underline. The adapter
 * never changes isSelect itself, so the owner flips the flags and calls notifyDataSetChanged to
 * move the highlight.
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

import java.util.List;

/**
 * 车型配置的分类标签（横向）：显示 type，选中的高亮
 */
public class ConfigurationHlvAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference; getCount follows whatever size the owner's list has now.
	 */
	List<ConfigurationModel> mList;

	public ConfigurationHlvAdapter(Context context, List<ConfigurationModel> mList) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_configuration_hlv, null);
		}
		ConfigurationModel model = mList.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(model.type);
		// The selected state lets the TextView's state-list resources style the chosen tab.
		tv_name.setSelected(model.isSelect);
		// INVISIBLE rather than GONE keeps the line's space, so selected and unselected cells keep
		// the same height.
		convertView.findViewById(R.id.v_line).setVisibility(model.isSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
