/*
 * Lists group chats, showing each group's name, an unread-count badge, the last message and its
 * time; rows have no click handling here. Entries arrive as Object and are cast to
 * EnquiryServiceListModle, so elements of any other type fail when their row is drawn.
 */
package com.synetec.handscannerupdate.market.prod_service_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryServiceListModle;

import java.util.List;

public class EnquiryServiceListAdapter extends BaseAdapter {
	Context context;
	List<Object> mList;

	public EnquiryServiceListAdapter(Context context, List<Object> aList) {
		this.context = context;
		mList = aList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View lookups are cached in the holder for fresh rows only; recycled rows reuse them from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_enquiryservice, null);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_message = (TextView) convertView.findViewById(com.mj_library.R.id.tv_message);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EnquiryServiceListModle modle = (EnquiryServiceListModle) mList.get(position);
		holder.tv_name.setText(modle.groupname);//群名称
		// The unread value is a string parsed as a number: "3" shows the badge, while "0" or a
		// negative value hides it.
		if (MyIntegerUtils.parseDouble(modle.unread)<=0) {// 未读消息
			holder.tv_message.setVisibility(View.GONE);
		}else {
			holder.tv_message.setVisibility(View.VISIBLE);
		}
		// The badge text is set even when the badge is hidden. Because visibility is decided on
		// every bind, a recycled row never keeps an earlier badge state.
		holder.tv_message.setText(modle.unread);
		holder.tv_nameInfo.setText(modle.lastMessage);// 最后一条消息
		holder.tv_time.setText(modle.time);// 最后消息时间
		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
		public TextView tv_message;
		public TextView tv_time;
		public TextView tv_nameInfo;
		public ImageView img_title;
	}

}
