/*
 * Shows a two-level list: each outer row displays a group's chainname and holds an inner list view
 * whose MyAdapter lists that group's listBooks members by username. The outer getView builds or
 * reuses a row, and convert then pushes the group's children into that row's own inner adapter, so
 * a recycled row rebinds its inner list as well. Tapping a member row passes that member to the
 * IBookListClick given to the constructor.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter {
	List<YuangongGuanliModel> mList;
	Context context;

	public BookListAdapter(Context context, List<YuangongGuanliModel> mList,IBookListClick iBookListClick) {
		super();
		this.context = context;
		this.mList = mList;
		this.iBookListClick = iBookListClick;

	}

	@Override
	public int getCount() {
		// mList is kept as the caller's own list, not copied, so it must be non-null, and changes
		// to it appear only after the caller refreshes this adapter.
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
		// A new row creates its holder and its own inner MyAdapter once; a reused row gets both
		// back through the tag, so inner adapters are recycled together with their rows.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_booklist, null);
			holder.lr_name = view.findViewById(R.id.lr_name);
			holder.tv_name =  view.findViewById(com.mj_library.R.id.tv_name);
			holder.lv =  view.findViewById(com.mj_library.R.id.lv);
			holder.myAdapter  = new MyAdapter();
			holder.lv.setAdapter(holder.myAdapter);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Binding runs for new and reused rows alike, so a recycled row never keeps the previous
		// group's name or children.
		convert(holder,position);
		return view;
	}

	private void convert(ViewHolder holder, int position) {
		YuangongGuanliModel yuangongGuanliModel = mList.get(position);
		holder.tv_name.setText(yuangongGuanliModel.chainname);

		// The group's listBooks replaces whatever the inner adapter held before; a null listBooks
		// leaves the inner list empty.
		holder.myAdapter.setData(yuangongGuanliModel.listBooks,position);

	}

	class ViewHolder {
		LinearLayout lr_name;
		TextView tv_name;
		ListView4ScrollView lv;
		MyAdapter myAdapter;
	}



	class MyAdapter extends BaseAdapter {

		ArrayList<YuangongGuanliModel> data = new ArrayList<>();
		int positionParent;

		/**
		 * Clears before copying so a recycled inner adapter drops the previous group's members,
		 * then notifies so the inner list view redraws with the new ones.
		 */
		void setData(List<YuangongGuanliModel> data, int positionParent ){
			this.data.clear();
			if (data != null){
				this.data.addAll(data);
			}
			this.positionParent = positionParent;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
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
			ViewHolderMy holder;
			View view;
			if (convertView == null) {
				holder = new ViewHolderMy();
				view = LayoutInflater.from(context).inflate(R.layout.item_booklist1, null);;
				holder.img_title =  view.findViewById(com.mj_library.R.id.img_title);
				holder.tv_name =  view.findViewById(com.mj_library.R.id.tv_name);
				holder.lr_all =  view.findViewById(R.id.lr_all);

				view.setTag(holder);
			} else {
				holder = (ViewHolderMy) convertView.getTag();
				view = convertView;
			}

			YuangongGuanliModel yuangongGuanliModel = data.get(position);
			holder.tv_name.setText(yuangongGuanliModel.username);
			// The listener is replaced on every bind and captures this position's model, so a
			// reused row reports the member it shows now; with no callback set, the tap is only
			// reported to the analytics helper.
			holder.lr_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iBookListClick!=null){
						iBookListClick.onItemClick(yuangongGuanliModel);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});


			return view;
		}

	}


	class ViewHolderMy {
		LinearLayout lr_all;
		ImageView img_title;
		TextView tv_name;
	}

	IBookListClick iBookListClick;

	public  interface  IBookListClick{
		void onItemClick(YuangongGuanliModel item);
	}
}
