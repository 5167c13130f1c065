/*
 * Lists search results with check boxes for picking members, showing each username with its
 * chainname below and coloring the part of the name that matches the current keyword. Each check
 * box is drawn from the member's isSelect flag, and a tap on its container passes the member to
 * the callback set through setIBookListClick. The adapter changes neither the keyword nor isSelect
 * by itself, so the caller must update them and refresh the list to see the change.
 */
package com.synetec.handscannerupdate.first.adapt;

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

public class BookSearchAddGroupAdapter extends BaseAdapter {
	/**
	 * Holds plain Objects, but getView casts each one to YuangongGuanliModel, so every element
	 * must be of that type or binding throws ClassCastException.
	 */
	List<Object> mList;
	Context context;
	String keyStr;

	public BookSearchAddGroupAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList = mList;

	}


	/**
	 * Only stores the keyword; visible rows pick it up the next time they are bound.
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
		ViewHolder holder;
		View view;
		// A new row finds its views once and keeps them in the tag; a reused row reads them back
		// from it.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_group_booklist1, null);;
			holder.img_title =  view.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name =  view.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_chainName =  view.findViewById(R.id.tv_chainName);
			holder.rl_ck =  view.findViewById(R.id.rl_ck);
			holder.ck =  view.findViewById(R.id.ck);


			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		YuangongGuanliModel yuangongGuanliModel = (YuangongGuanliModel) mList.get(position);
		holder.tv_name.setText(yuangongGuanliModel.username);
		holder.tv_chainName.setVisibility(View.VISIBLE);
		holder.tv_chainName.setText(yuangongGuanliModel.chainname);
		// Set on every bind so a reused row shows this member's selection and not the previous
		// one's.
		holder.ck.setChecked(yuangongGuanliModel.isSelect);
		if (StringUtil.isEmpty(yuangongGuanliModel.username)||StringUtil.isEmpty(keyStr)){
			holder.tv_name.setText(yuangongGuanliModel.username);
		}else {
			// Matching ignores case, since both strings are lowercased before the check and before
			// indexOf.
			if (StringUtil.isContain(yuangongGuanliModel.username.toLowerCase(),keyStr.toLowerCase())){

				// highlight the matched keyword within the name
				SpannableStringBuilder sb = new SpannableStringBuilder(holder.tv_name.getText().toString());
				ForegroundColorSpan backColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));

				ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
				// For username "Zhang Wei" and keyword "WEI", both lowercase to "zhang wei" and
				// "wei", so start is 6 and the colored span covers characters 6 to 9.
				int start = yuangongGuanliModel.username.toLowerCase().indexOf(keyStr.toLowerCase());
				sb.setSpan(backColorSpan, 0, yuangongGuanliModel.username.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(colorSpan, start, start+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				holder.tv_name.setText(sb);

			}else {
				holder.tv_name.setText(yuangongGuanliModel.username);
			}
		}
		// The listener is replaced on every bind and captures this position's model, so a reused
		// row reports the member it shows now.
		holder.rl_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iBookListClick!=null){
					iBookListClick.check(yuangongGuanliModel);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



		return view;
	}



	class ViewHolder {
		ImageView img_title;
		TextView tv_name;
		TextView tv_chainName;
		RelativeLayout rl_ck;
		CheckBox ck;
	}

	/**
	 * The click handlers read this field only when a tap happens, so a callback set after the rows
	 * are bound still receives their taps.
	 */
	public void setIBookListClick(IBookListClick iBookListClick) {
		this.iBookListClick = iBookListClick;
	}

	IBookListClick iBookListClick;

	public  interface  IBookListClick{
		void check(YuangongGuanliModel item);
	}

}
