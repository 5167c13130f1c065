/*
 * Shows access-log entries from FangwenRizhiModel, one read-only row per entry in list order, each
 * with the user name, the operation name and the access time. No click, touch or swipe handling is
 * attached. The list passed to the constructor is used directly as the data.
 */
package com.synetec.handscannerupdate.safe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.safe.SafeActivity;
import com.synetec.handscannerupdate.safe.WiFiAdressActivity;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SafeAdapt extends BaseAdapter{
	Context context;
	List<FangwenRizhiModel> mList;
	SafeActivity mSafeActivity;

	public SafeAdapt(Context context, ArrayList<FangwenRizhiModel> mfangwenrizhilist) {
		super();
		this.context = context;
		this.mList = mfangwenrizhilist;
		if(context instanceof WiFiAdressActivity){
			mSafeActivity = ((SafeActivity) context);
		}
		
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
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		// Child views are looked up only when a row is first inflated. Recycled rows reuse the
		// Viewholder stored in the view's tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.view_u_fangwen_rizhi_list_item, null);
			viewholder.tv_name = (TextView) converView
					.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_content = (TextView) converView
					.findViewById(com.mj_library.R.id.tv_content);
			viewholder.tv_time = (TextView) converView
					.findViewById(R.id.tv_time);
			viewholder.ll_item = (LinearLayout) converView
					.findViewById(R.id.ll_item);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		final FangwenRizhiModel fangwenRizhiModel = mList.get(position);
		viewholder.tv_name.setText(fangwenRizhiModel.user_name);
		viewholder.tv_content.setText(fangwenRizhiModel.op_name);
		// access_time goes to Date(long), which reads it as milliseconds since the epoch.
		// StringUtil.formatDateTime produces the text that is shown.
		Date date = new Date(fangwenRizhiModel.access_time);
		viewholder.tv_time.setText(StringUtil.formatDateTime(date));

		return converView;
	}

	/**
	 * Holds the looked-up child views of one row so that recycling skips findViewById.
	 */
	class Viewholder {
		TextView tv_name, tv_content, tv_time;
		LinearLayout ll_item;
	}
}
