package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.ProdSelectMyHvModel;

import java.util.List;

/**
 * 配件选择顶部的横向标签（维修件、原厂图册/BOM、常用件…），选中的标签显示下划线
 */
public class ProdSelectMyAdapter_Hv extends BaseAdapter {
	Context context;
	List<Object> mList;

	public ProdSelectMyAdapter_Hv(Context context, List<Object> mList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_select_my_hv, null);
		}
		ProdSelectMyHvModel model = (ProdSelectMyHvModel) mList.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(model.name);
		tv_name.setSelected(model.isSelect);
		convertView.findViewById(R.id.v_line).setVisibility(model.isSelect ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
