/*
 * Binds each CarDimensionalityModle in the shared list to an item_car_type row with an image, a
 * brand heading, a name and an HTML-formatted count line, reusing views through a ViewHolder tag.
 * The brand heading appears only on the first row of each run of equal brands, so headings group
 * correctly only if the list arrives ordered by brand. Binding also toggles CarTypeActivity's
 * img_top button.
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

public class CarTypeAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;
	CarTypeActivity carTypeActivity;
	public CarTypeAdapter( Context context,List<Object> mList){
		this.context = context;
		this.mList = mList;
		// Set only for a CarTypeActivity context, and getView dereferences its img_top on every
		// bind.
		if(context instanceof CarTypeActivity){
			this.carTypeActivity = (CarTypeActivity) context;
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_type, null);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_title = (TextView) convertView.findViewById(com.mj_library.R.id.tv_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CarDimensionalityModle object = (CarDimensionalityModle) mList.get(position);
		MyUILUtils.displayImage(object.bulletimg, holder.img_title);
		// Compares each row with the one before it. For brands A, A, B, headings show at rows 0
		// and 2 only; visibility is set both ways because recycled rows keep their last state.
		if (position==0){
			holder.tv_title.setVisibility(View.VISIBLE);
		}else {
			if(StringUtil.isSame(((CarDimensionalityModle)mList.get(position)).brand,((CarDimensionalityModle)mList.get(position-1)).brand)){
				holder.tv_title.setVisibility(View.GONE);
			}else {
				holder.tv_title.setVisibility(View.VISIBLE);
			}
		}
		holder.tv_title.setText(object.brand);
		holder.tv_name.setText(object.bullet);
		// The count is put into the activity_Num string and parsed as HTML so the resource's
		// markup is rendered.
		holder.tv_nums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_Num), StringUtil.parseEmpty(object.c))));
		// Index 10 or more shows the back-to-top button; any earlier row hides it, so the state
		// follows the last row bound.
		if(position >= 10 ){
			carTypeActivity.img_top.setVisibility(View.VISIBLE);
		}else{
			carTypeActivity.img_top.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView img_title;
		TextView tv_title;
		TextView  tv_name;
		TextView  tv_nums;
	}
}
