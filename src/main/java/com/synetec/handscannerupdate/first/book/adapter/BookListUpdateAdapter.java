/*
 * Shows a flat list of BookListUpdateBean rows in a ListView, drawing each row as a department or
 * as a person/company entry depending on whether im_accountid is empty. getView inflates the row
 * once, caches its child views in a ViewHolder, then fills the avatar, name and trailing image and
 * attaches a click listener for that row's bean. A tap on a row with an empty im_accountid opens
 * BookListUpdateActivity for that department. A tap on a row with any other value except "0" opens
 * BookListMyInfoActivity, and a tap on a "0" row opens nothing. getListData returns the same list
 * object the adapter reads, so edits made through it appear once notifyDataSetChanged is called.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.activity.BookListMyInfoActivity;
import com.synetec.handscannerupdate.first.book.activity.BookListUpdateActivity;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BookListUpdateAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The caller's list is stored by reference, not copied, so the caller and getListData share it
	 * with getView.
	 */
	private List<BookListUpdateBean> mList;
	public BookListUpdateAdapter(Context context, List<BookListUpdateBean> mList) {
		this.context = context;
		this.mList = mList;
	}
	public List<BookListUpdateBean> getListData() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from mList in getView, so this adapter does not expose items or
		// ids through getItem and getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views that scroll off screen come back as convertView; inflation and findViewById run
		// only for new views, and recycled ones reuse the holder stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_booklist_update, null);
			holder.ll_item_layout = (LinearLayout) convertView.findViewById(R.id.ll_item_layout);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.iv_item_avatar = (ImageView) convertView.findViewById(R.id.iv_item_avatar);
			holder.iv_item_arrow = (ImageView) convertView.findViewById(R.id.iv_item_arrow);
			holder.v_line_company = convertView.findViewById(R.id.v_line_company);
			holder.v_line = convertView.findViewById(com.mj_library.R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BookListUpdateBean bookListUpdateBean = mList.get(position);
		// The company divider is hidden on every bind because a recycled view may still show it
		// from an earlier company row; only the "0" branch shows it again.
		MyViewHelper.gone(holder.v_line_company);
		if (!StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
			// Person rows have no trailing image, but the "0" branch below makes it visible again
			// for the certification badge.
			holder.iv_item_arrow.setVisibility(View.GONE);
			//im_accountid为"0"时显示公司头像和认证标识
			if (StringUtil.isSame(bookListUpdateBean.im_accountid, "0")) {
				holder.iv_item_arrow.setVisibility(View.VISIBLE);
				// Picks the badge from yearauthstate: 1 selects the putong drawable, 2 selects
				// nianjian, and any other value, such as 0, selects wu.
				int yearauthstate = bookListUpdateBean.yearauthstate;
				if (yearauthstate == 1) {
					holder.iv_item_arrow.setImageResource(com.mj_library.R.drawable.im_ic_company_renzheng_putong);
				} else if (yearauthstate == 2) {
					holder.iv_item_arrow.setImageResource(R.drawable.ic_company_renzheng_nianjian);
				} else {
					holder.iv_item_arrow.setImageResource(com.mj_library.R.drawable.im_ic_company_renzheng_wu);
				}
				holder.iv_item_avatar.setImageResource(R.drawable.ic_booklist_company);
				MyViewHelper.visible(holder.v_line_company);
			} else {
				// A person's avatar is loaded from facadeUrl; a company row uses a fixed local
				// drawable instead.
				MyUILUtils.displayChatImage(bookListUpdateBean.facadeUrl, holder.iv_item_avatar);
			}
			holder.tv_item_name.setText(bookListUpdateBean.name);
		} else {
			holder.iv_item_avatar.setImageResource(R.drawable.ic_booklist_depart);
			// Builds the department label as the name followed by the member count in full-width
			// brackets, for example "Sales" with num 12 becomes "Sales（12）".
			holder.tv_item_name.setText(bookListUpdateBean.name + "（" + StringUtil.parseEmptyNumber(bookListUpdateBean.num) + "）");
			holder.iv_item_arrow.setVisibility(View.VISIBLE);
			holder.iv_item_arrow.setImageResource(R.drawable.ic_arrow_right_gary);
		}
		// A new listener is set on each bind so that it captures this position's bean; otherwise a
		// recycled view would act on the row it showed before.
		holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(bookListUpdateBean.im_accountid)) {
					Intent intent = new Intent(context, BookListUpdateActivity.class);
					intent.putExtra("parentId", bookListUpdateBean.id);
					intent.putExtra("title", bookListUpdateBean.name);
					context.startActivity(intent);
				} else {
					if (!StringUtil.isSame(bookListUpdateBean.im_accountid, "0")) {
						Intent intent = new Intent(context, BookListMyInfoActivity.class);
						intent.putExtra("im_accountid", bookListUpdateBean.im_accountid);
						intent.putExtra("address_book_person_id", bookListUpdateBean.id);
						context.startActivity(intent);
					}
				}

				// Every tap is reported to the analytics helper, including taps on "0" rows that
				// navigate nowhere.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's child views so that binding a recycled view skips the findViewById lookups.
	 */
	class ViewHolder {
		LinearLayout ll_item_layout;
		TextView tv_item_name;
		ImageView iv_item_avatar,iv_item_arrow;
		View v_line_company;
		View v_line;
	}
}
