/*
 * Shows search results as selectable group members, each with an avatar, a username with the
 * keyword coloured, a chainname subtitle and a checkbox. The list is typed List<Object>, but
 * getView casts every element to YuangongGuanliModel. The checkbox state is read from each model's
 * isSelect on every bind. Taps on the checkbox area and on the avatar are passed to the
 * IBookListClick listener; the adapter itself never changes isSelect.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookSearchAddGroupAdapter extends BaseAdapter{

	Context context;
	/**
	 * Every element must be a YuangongGuanliModel, because getView casts it without a type check
	 * and any other type throws ClassCastException.
	 */
	List<Object> mList;
	String keyStr;
	public BookSearchAddGroupAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}
	/**
	 * Stores the keyword used for highlighting on the next bind; the owner must refresh the list
	 * for the change to show.
	 */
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_booklist1, null);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_chainName = (TextView) convertView.findViewById(R.id.tv_chainName);
			holder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
			holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final YuangongGuanliModel yuangongGuanliModel = (YuangongGuanliModel) mList.get(position);
		holder.tv_name.setText(yuangongGuanliModel.username);
		holder.tv_chainName.setVisibility(View.VISIBLE);
		holder.tv_chainName.setText(yuangongGuanliModel.chainname);
		// Sets the check state from the model on each bind, so a recycled checkbox cannot keep the
		// state of the row it showed before.
		holder.ck.setChecked(yuangongGuanliModel.isSelect);
		if (!StringUtil.isEmpty(yuangongGuanliModel.username)) {
			if (!StringUtil.isEmpty(keyStr)) {
				// Lower-cases both strings so that matching ignores case; when there is no match
				// the plain name is written again.
				if (!StringUtil.isContain(yuangongGuanliModel.username.toLowerCase(), keyStr.toLowerCase())) {
					holder.tv_name.setText(yuangongGuanliModel.username);
				} else {
					// Builds the span over tv_name's current text, which is the username set
					// above.
					SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_name.getText().toString());
					ForegroundColorSpan none = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
					ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
					// For the name "LiMing" and the keyword "min", the index is 2, so the coloured
					// span covers 2 to 5 ("Min").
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
		// A tap on the checkbox area only reports the model; to flip the box, the listener must
		// change isSelect and refresh the list.
		holder.rl_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iBookListClick != null) {
					iBookListClick.check(yuangongGuanliModel);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.img_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iBookListClick != null) {
					iBookListClick.imgTitleClick(yuangongGuanliModel);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	/**
	 * This is optional; when it is null, taps are only tracked.
	 */
	IBookListClick iBookListClick;
	/**
	 * The owner implements this to learn which member was toggled or which avatar was tapped.
	 */
	public interface IBookListClick {
		void check(YuangongGuanliModel yuangongGuanliModel);
		void imgTitleClick(YuangongGuanliModel yuangongGuanliModel);
	}
	public void setIBookListClick(IBookListClick iBookListClick) {
		this.iBookListClick = iBookListClick;
	}
	class ViewHolder {
		ImageView img_title;
		TextView tv_name,tv_chainName;
		RelativeLayout rl_ck;
		CheckBox ck;
	}
}
