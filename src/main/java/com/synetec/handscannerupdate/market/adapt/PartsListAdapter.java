/*
 * Shows parts as rows with an image, a line with code and name, and a line with drawing number,
 * spec, address name and fit-car name. Context, the data list and the other adapter methods come
 * from BaseListAdapter. Items in dataList are cast to PartsBean.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PartsBean;

import java.util.ArrayList;

public class PartsListAdapter extends BaseListAdapter {
	public PartsListAdapter(Context _context, ArrayList _data) {
		super(_context, _data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against the parent with attachToRoot false applies the layout's root
			// parameters without adding the row to the list itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parts, parent, false);
			holder.iv_produce = convertView.findViewById(R.id.iv_produce);
			holder.tv_produce_no = convertView.findViewById(R.id.tv_produce_no);
			holder.tv_produce_name = convertView.findViewById(R.id.tv_produce_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PartsBean bean = (PartsBean) dataList.get(position);
			MyUILUtils.displayImage(bean.defaultimage, holder.iv_produce);
			// Each field goes through StringUtil.ifNull before being joined with four spaces. For
			// example, code "A1" and name "Pin" give "A1    Pin".
			holder.tv_produce_no.setText(StringUtil.ifNull(bean.code) + "    " + StringUtil.ifNull(bean
					.name));
			holder.tv_produce_name.setText(StringUtil.ifNull(bean.drawingno) + "    " + StringUtil.ifNull(bean
					.spec) + "    " + StringUtil.ifNull(bean.addressname) + "    " + StringUtil.ifNull(bean.fitcarname));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_produce;
		TextView tv_produce_no;
		TextView tv_produce_name;
	}
}
