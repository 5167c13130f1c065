/*
 * Shows BookListUpdateBean search results as group members that can be selected or locked. Each
 * row has an avatar, a keyword-highlighted username and a subtitle built from department and
 * position. The isCheck flag decides whether a row can be selected: a row with isCheck false shows
 * the grey img_hui marker in place of its checkbox and ignores selection taps. isSelect sets the
 * checkbox state on every bind. Selection taps on the whole row or on the checkbox area both call
 * ISetLvClick.checkClick, and avatar taps call imgTitleClick whatever the value of isCheck. The
 * adapter never changes either flag, so the listener must update the bean and refresh the list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookSearchAddGroupUpdateAdapter extends BaseAdapter{

	Context context;
	List<BookListUpdateBean> mList;
	/**
	 * This keyword is set through getTopParamt; while it is null or empty, no highlighting is
	 * applied.
	 */
	String keyStr;
	public BookSearchAddGroupUpdateAdapter(Context context, List<BookListUpdateBean> mList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_booklist1_update, null);
			holder.lr_all = (LinearLayout) convertView.findViewById(R.id.lr_all);
			holder.rl_allSelect = (RelativeLayout) convertView.findViewById(R.id.rl_allSelect);
			holder.ck_allSelect = (CheckBox) convertView.findViewById(R.id.ck_allSelect);
			holder.img_hui = (ImageView) convertView.findViewById(R.id.img_hui);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_chainName = (TextView) convertView.findViewById(R.id.tv_chainName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BookListUpdateBean bookListUpdateBean = mList.get(position);
		// The name is set first because the highlight branch builds its spannable from the
		// TextView's current text.
		holder.tv_name.setText(bookListUpdateBean.username);
		holder.tv_chainName.setVisibility(View.VISIBLE);
		MyUILUtils.displayChatImage(bookListUpdateBean.facadeUrl, holder.img_title);
		// The subtitle is "dept/position" when both are present, the single value when only one is
		// present, and "" otherwise, which clears stale text on a recycled row.
		if (!StringUtil.isEmpty(bookListUpdateBean.deptname) && !StringUtil.isEmpty(bookListUpdateBean.position)) {
			holder.tv_chainName.setText(bookListUpdateBean.deptname + "/" + bookListUpdateBean.position);
		} else {
			if (!StringUtil.isEmpty(bookListUpdateBean.deptname)) {
				holder.tv_chainName.setText(bookListUpdateBean.deptname);
			} else if (!StringUtil.isEmpty(bookListUpdateBean.position)) {
				holder.tv_chainName.setText(bookListUpdateBean.position);
			} else {
				holder.tv_chainName.setText("");
			}
		}
		// Both checkbox states are written explicitly so that a recycled row never keeps the check
		// state of another bean.
		if (bookListUpdateBean.isSelect) {
			holder.ck_allSelect.setChecked(true);
		} else {
			holder.ck_allSelect.setChecked(false);
		}
		// A row that cannot be selected swaps its checkbox for the grey marker; both views are set
		// in both branches so that recycled rows show the right one.
		if (!bookListUpdateBean.isCheck) {
			holder.img_hui.setVisibility(View.VISIBLE);
			holder.ck_allSelect.setVisibility(View.GONE);
		} else {
			holder.img_hui.setVisibility(View.GONE);
			holder.ck_allSelect.setVisibility(View.VISIBLE);
		}
		if (!StringUtil.isEmpty(bookListUpdateBean.username)) {
			if (!StringUtil.isEmpty(keyStr)) {
				// Lower-cases both strings so that matching ignores case; for example, the keyword
				// "AN" matches "Wang An".
				if (!StringUtil.isContain(bookListUpdateBean.username.toLowerCase(), keyStr.toLowerCase())) {
					holder.tv_name.setText(bookListUpdateBean.username);
				} else {
					// The span text is the username written to tv_name above, so the offsets
					// computed below line up with it.
					SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_name.getText().toString());
					ForegroundColorSpan none = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
					ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
					// For "Wang An" and "an", the first match is at index 1, so the coloured span
					// covers 1 to 3 (the "an" in "Wang"); only the first occurrence is coloured.
					int indexOf = bookListUpdateBean.username.toLowerCase().indexOf(keyStr.toLowerCase());
					builder.setSpan(none, 0, bookListUpdateBean.username.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(red,indexOf , keyStr.toLowerCase().length() + indexOf, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.tv_name.setText(builder);
				}
			} else {
				holder.tv_name.setText(bookListUpdateBean.username);
			}
		} else {
			holder.tv_name.setText(bookListUpdateBean.username);
		}
		// Selection is reported only while isCheck is true, which matches the hidden checkbox on
		// locked rows.
		holder.rl_allSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iSetLvClick != null) {
					if (bookListUpdateBean.isCheck) {
						iSetLvClick.checkClick(bookListUpdateBean);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The whole row acts as a selection target too, with the same isCheck guard, so a tap
		// anywhere on the row selects it, not only a tap on the small checkbox area.
		holder.lr_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iSetLvClick != null) {
					if (bookListUpdateBean.isCheck) {
						iSetLvClick.checkClick(bookListUpdateBean);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Avatar taps are passed on even for locked rows, since they do not change the selection.
		holder.img_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iSetLvClick != null) {
					iSetLvClick.imgTitleClick(bookListUpdateBean);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	/**
	 * This listener is optional; when it is null, every tap is only tracked.
	 */
	BookListAddGroupUpdateCallback.ISetLvClick iSetLvClick;
	public void setLvClick(BookListAddGroupUpdateCallback.ISetLvClick iSetLvClick) {
		this.iSetLvClick = iSetLvClick;
	}
	class ViewHolder {
		ImageView img_title,img_hui;
		TextView tv_name,tv_chainName;
		RelativeLayout rl_allSelect;
		LinearLayout lr_all;
		CheckBox ck_allSelect;
	}
}
