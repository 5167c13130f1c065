/*
 * Binds each CarDimensionalityModle in the shared list to an inflated item_cardimensionality row:
 * image, name text, two HTML-formatted code lines, a combined vendor line and a tag shown only for
 * one source value. Views are recycled through a ViewHolder stored as the row's tag, so lookups
 * run only once per inflated row. While binding, the adapter also toggles the owning
 * CarDimensionalityActivity's img_top button, depending on how far down the row being bound is.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.CarDimensionalityModle;

import java.util.List;

public class CarDimensionalityAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference, not copied, so the count and rows follow whatever the caller changes
	 * before calling notifyDataSetChanged; getView casts every element to CarDimensionalityModle.
	 */
	List<Object> mList;
	CarDimensionalityActivity carDimensionalityActivity;
	public CarDimensionalityAdapter( Context context,List<Object> mList){
		this.context = context;
		this.mList = mList;
		// Set only when the context is a CarDimensionalityActivity; getView reads its img_top on
		// every bind, so the adapter relies on being built with that activity.
		if(context instanceof CarDimensionalityActivity){
			this.carDimensionalityActivity = (CarDimensionalityActivity) context;
		}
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
		ViewHolder holder = null;
		// Inflates and looks up the child views only for a new row; a recycled row gets its holder
		// back from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cardimensionality, null);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_VIN = (TextView) convertView.findViewById(R.id.tv_VIN);
			holder.tv_engineNum = (TextView) convertView.findViewById(R.id.tv_engineNum);
			holder.tv_serviceName = (TextView) convertView.findViewById(R.id.tv_serviceName);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CarDimensionalityModle object = (CarDimensionalityModle) mList.get(position);
		MyUILUtils.displayImage(object.bulletimg, holder.img_title);
		holder.tv_name.setText(StringUtil.parseEmpty(object.bullet));
		// The resource string is filled with the frame code by String.format and then parsed as
		// HTML, so markup inside the string resource is rendered rather than shown as text.
		holder.tv_VIN.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_VIN), StringUtil.parseEmpty(object.framecode))));
		holder.tv_engineNum.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_engineNum), StringUtil.parseEmpty(object.enginecode))));
		holder.tv_serviceName.setText(StringUtil.parseEmpty(object.vendorname)+"  "+StringUtil.parseEmpty(object.dt));
		// The tag is shown only when source equals "0"; it is hidden again otherwise, because a
		// recycled row may still show it from an earlier item.
		if(StringUtil.isSame(StringUtil.parseEmpty(object.source),"0")){
			holder.tv_tag.setVisibility(View.VISIBLE);
		}else {
			holder.tv_tag.setVisibility(View.GONE);
		}
		// Visibility follows the most recently bound row: binding index 10 (the eleventh row)
		// shows the button, and scrolling back so that index 3 binds hides it.
		if(position >= 10 ){
			carDimensionalityActivity.img_top.setVisibility(View.VISIBLE);
		}else{
			carDimensionalityActivity.img_top.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView img_title;
		TextView  tv_name;//车型
		TextView  tv_VIN;//vin号
		TextView  tv_engineNum;//发动机号
		TextView  tv_serviceName;//服务商
		TextView  tv_tag;
	}
}
