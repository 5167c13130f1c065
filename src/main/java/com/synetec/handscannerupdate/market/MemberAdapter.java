/*
 * Adapter that shows each entry as a door image with company name, contact, telephone and address.
 * Entries come from an untyped list and are cast to MemberModle. The image is handed to
 * MyUILUtils.displayImage, and the text fields pass through parseEmpty.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MemberModle;

import java.util.List;

/**
 * 联盟成员：门头照、公司名称、联系人、电话、地址
 */
public class MemberAdapter extends BaseAdapter {
	Context context;
	/**
	 * Typed as Object, but every entry must be a MemberModle, or the cast in getView throws
	 * ClassCastException.
	 */
	List<Object> mList;

	public MemberAdapter(Context context, List<Object> mList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_member, null);
		}
		// The cast happens on every bind; the list's static type gives no check here.
		MemberModle model = (MemberModle) mList.get(position);
		// Asked for again on each bind with this row's doorimage, so a reused view is pointed at
		// the current row's image.
		MyUILUtils.displayImage(model.doorimage, (ImageView) convertView.findViewById(com.mj_library.R.id.img_title));
		((TextView) convertView.findViewById(R.id.tv_companyname)).setText(StringUtil.parseEmpty(model.companyname));
		((TextView) convertView.findViewById(R.id.tv_companyman)).setText(StringUtil.parseEmpty(model.companyman));
		((TextView) convertView.findViewById(R.id.tv_telephone)).setText(StringUtil.parseEmpty(model.telephone));
		((TextView) convertView.findViewById(R.id.tv_address)).setText(StringUtil.parseEmpty(model.address));
		// All four text fields are set on every bind, so nothing carries over from a reused row.
		return convertView;
	}
}
