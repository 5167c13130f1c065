/*
 * Adapter for picking a print style. Each row shows reportname and a checkbox set from isSelect. A
 * tap only forwards the row's Packuce to IPackageRemoteStyleClick, and the adapter never updates
 * isSelect itself. The listener therefore has to change the flags and call notifyDataSetChanged to
 * keep the boxes matching the data.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Packuce;

import java.util.List;

/**
 * 打印样式选择：样式名称，单选框点击交给 IPackageRemoteStyleClick
 */
public class PackageRemoteStyleAdapter extends BaseAdapter {
	Context context;
	List<Packuce> mList;
	/**
	 * Optional; while it is null, taps still toggle the box and are still tracked, but no one
	 * hears about them.
	 */
	IPackageRemoteStyleClick iPackageRemoteStyleClick;

	public interface IPackageRemoteStyleClick {
		void ckClick(Packuce packuce);
	}

	public void setIPackageRemoteStyleClick(IPackageRemoteStyleClick iPackageRemoteStyleClick) {
		this.iPackageRemoteStyleClick = iPackageRemoteStyleClick;
	}

	public PackageRemoteStyleAdapter(Context context, List<Packuce> mList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_package_remote_style, null);
		}
		// Final so the click listener captures the Packuce of this row.
		final Packuce packuce = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(packuce.reportname);
		CheckBox ck = (CheckBox) convertView.findViewById(R.id.ck);
		// setChecked does not fire the OnClickListener, so rebinding a row never reports a click.
		ck.setChecked(packuce.isSelect);
		// A new listener is attached on each bind and replaces the one from the view's previous
		// row, so a reused box reports the row it now shows.
		ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iPackageRemoteStyleClick != null) iPackageRemoteStyleClick.ckClick(packuce);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
}
