/*
 * Lists members as flat search results, each showing its username with its chainname below, and
 * colors the part of the name that matches the current keyword. The keyword set by getTopParamt is
 * read only while rows are being bound, so a new keyword appears once the list redraws. Names that
 * do not contain the keyword are shown plain.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;

import java.util.List;

public class BookSearchAdapter extends BaseAdapter {
	List<YuangongGuanliModel> mList;
	Context context;
	String keyStr;

	public BookSearchAdapter(Context context, List<YuangongGuanliModel> mList) {
		super();
		this.context = context;
		this.mList = mList;

	}


	/**
	 * Only stores the keyword; the adapter does not notify itself, so the caller must refresh the
	 * list for visible rows to pick it up.
	 */
	public void getTopParamt(String keyStr) {
		this.keyStr = keyStr;
	}


	@Override
	public int getCount() {
		// mList is the caller's list, kept as given and read directly, so it must be non-null.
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
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_booklist1, null);;
			holder.img_title =  view.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name =  view.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_chainName =  view.findViewById(R.id.tv_chainName);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Every bind sets both texts and makes tv_chainName visible, so a reused row never keeps
		// old values.
		YuangongGuanliModel yuangongGuanliModel = mList.get(position);
		holder.tv_name.setText(yuangongGuanliModel.username);
		holder.tv_chainName.setVisibility(View.VISIBLE);
		holder.tv_chainName.setText(yuangongGuanliModel.chainname);
		// With an empty name or no keyword, the name is shown with no coloring.
		if (StringUtil.isEmpty(yuangongGuanliModel.username)||StringUtil.isEmpty(keyStr)){
			holder.tv_name.setText(yuangongGuanliModel.username);
		}else {
			// Matching ignores case, because both the name and the keyword are lowercased before
			// the check and before indexOf.
			if (StringUtil.isContain(yuangongGuanliModel.username.toLowerCase(),keyStr.toLowerCase())){

				// highlight the matched keyword within the name
				SpannableStringBuilder sb = new SpannableStringBuilder(holder.tv_name.getText().toString());
				// The builder starts from the text just set, which is the username, so the black
				// span over the whole name length fits it exactly.
				ForegroundColorSpan backColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));

				ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.head_color));
				// For username "Anna Lee" and keyword "lee", both are lowercased to "anna lee" and
				// "lee", so start is 5 and the colored span covers characters 5 to 8.
				int start = yuangongGuanliModel.username.toLowerCase().indexOf(keyStr.toLowerCase());
				sb.setSpan(backColorSpan, 0, yuangongGuanliModel.username.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(colorSpan, start, start+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				holder.tv_name.setText(sb);

			}else {
				holder.tv_name.setText(yuangongGuanliModel.username);
			}
		}

		return view;
	}



	class ViewHolder {
		ImageView img_title;
		TextView tv_name;
		TextView tv_chainName;
	}

}
