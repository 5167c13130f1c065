/*
 * Shows employee search results as YuangongGuanliModel rows. Each row has an avatar, a username
 * with the search keyword coloured, and a subtitle built from department and position. The owner
 * passes the keyword through getTopParamt and then refreshes the list, so each later getView call
 * highlights against that keyword. A tap on the avatar is passed to the IGetMyInfoSetCallback
 * registered through setIGetMyInfoSetCallback. If no callback is registered, the tap is only
 * tracked.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookSearchAdapter extends BaseAdapter{

	Context context;
	List<YuangongGuanliModel> mList;
	/**
	 * The search keyword stays null until getTopParamt is called; while it is null or empty, names
	 * are shown plain.
	 */
	String keyStr;
	public BookSearchAdapter(Context context, List<YuangongGuanliModel> mList) {
		this.context = context;
		this.mList = mList;
	}
	public void getTopParamt(String keyStr) {
		this.keyStr = keyStr;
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_booklist1, null);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_chainName = (TextView) convertView.findViewById(R.id.tv_chainName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YuangongGuanliModel yuangongGuanliModel = mList.get(position);
		// The name is set first because the highlight branch below builds its spannable from the
		// TextView's current text.
		holder.tv_name.setText(yuangongGuanliModel.username);
		holder.tv_chainName.setVisibility(View.VISIBLE);
		MyUILUtils.displayChatImage(yuangongGuanliModel.facadeUrl, holder.img_title);
		// Subtitle rules: when both are present it shows "dept/position", when one is present it
		// shows that one alone, and when neither is present the text is set to "", which clears
		// leftover text from a recycled row.
		if (!StringUtil.isEmpty(yuangongGuanliModel.deptname) && !StringUtil.isEmpty(yuangongGuanliModel.position)) {
			holder.tv_chainName.setText(yuangongGuanliModel.deptname + "/" + yuangongGuanliModel.position);
		} else {
			if (!StringUtil.isEmpty(yuangongGuanliModel.deptname)) {
				holder.tv_chainName.setText(yuangongGuanliModel.deptname);
			} else if (!StringUtil.isEmpty(yuangongGuanliModel.position)) {
				holder.tv_chainName.setText(yuangongGuanliModel.position);
			} else {
				holder.tv_chainName.setText("");
			}
		}
		if (!StringUtil.isEmpty(yuangongGuanliModel.username)) {
			if (!StringUtil.isEmpty(keyStr)) {
				// Both strings are lower-cased, so the match ignores case; for example the keyword
				// "WEI" still matches "ZhangWei".
				if (!StringUtil.isContain(yuangongGuanliModel.username.toLowerCase(), keyStr.toLowerCase())) {
					holder.tv_name.setText(yuangongGuanliModel.username);
				} else {
					// The span text is the username written to tv_name above, so the span offsets
					// line up with the characters on screen.
					SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_name.getText().toString());
					ForegroundColorSpan none = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
					ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
					// Finds the match in the lower-cased name; for "ZhangWei" and "wei" the index
					// is 5, so characters 5 to 8 ("Wei") get the head_color span and the rest stay
					// color_black.
					int indexOf = yuangongGuanliModel.username.toLowerCase().indexOf(keyStr.toLowerCase());
					builder.setSpan(none, 0, yuangongGuanliModel.username.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(red,indexOf , keyStr.toLowerCase().length() + indexOf, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.tv_name.setText(builder);
				}
			} else {
				holder.tv_name.setText(yuangongGuanliModel.username);
			}
		} else {
			holder.tv_name.setText(yuangongGuanliModel.username);
		}

		// The avatar listener passes the whole model to the callback, which decides what to open.
		holder.img_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iGetMyInfoSetCallback != null) {
					iGetMyInfoSetCallback.imgTitleClick(yuangongGuanliModel);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	/**
	 * This is optional; avatar taps are ignored when no callback has been set.
	 */
	BookListAddGroupUpdateCallback.IGetMyInfoSetCallback iGetMyInfoSetCallback;
	public void setIGetMyInfoSetCallback(BookListAddGroupUpdateCallback.IGetMyInfoSetCallback iGetMyInfoSetCallback) {
		this.iGetMyInfoSetCallback = iGetMyInfoSetCallback;
	}
	class ViewHolder {
		ImageView img_title;
		TextView tv_name,tv_chainName;
	}
}
