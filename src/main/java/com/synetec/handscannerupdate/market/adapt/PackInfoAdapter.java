/*
 * Shows the product lines of a pack, one MarkProdDocnoInfoModle per row, which getView casts from
 * mList. Each row has the product image, code and name, a line of descriptive attributes, the
 * quantity, and the source document numbers. Row views are found once and kept in a ViewHolder
 * stored as the view's tag.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.MarkProdDocnoInfoModle;

import java.util.List;

public class PackInfoAdapter extends BaseAdapter {
	List<Object> mList;
	Context context;

	public PackInfoAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_packinfo, null);
			// img_title and tv_name are looked up with ids from com.mj_library.R, the rest with
			// the app's R, so item_packinfo must contain views with both sets of ids.
			holder.img_title = convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_nameInfo = convertView.findViewById(R.id.tv_nameInfo);
			holder.tv_nums = convertView.findViewById(R.id.tv_nums);
			holder.tv_sourceDocno = convertView.findViewById(R.id.tv_sourceDocno);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		MarkProdDocnoInfoModle model = (MarkProdDocnoInfoModle) mList.get(position);
		MyUILUtils.displayProdImage(model.defaultimage, holder.img_title);
		holder.tv_name.setText(model.prodcode+" "+model.prodname);
		// The fields are joined with single spaces and no null handling, so Java string
		// concatenation prints a null field as the text "null".
		holder.tv_nameInfo.setText(model.drowingno+" "+model.spec+" "+model.featurecodes+" "+model.prodarea+" "+model.fitcar);
		// The quantity gets an "X" prefix, so qtys of 3 shows as "X3".
		holder.tv_nums.setText("X"+model.qtys);
		holder.tv_sourceDocno.setText("来源:"+model.docnos);
		return convertView;
	}

	class ViewHolder {
		ImageView img_title;
		TextView tv_name;
		TextView tv_nameInfo;
		TextView tv_nums;
		TextView tv_sourceDocno;
	}

}
