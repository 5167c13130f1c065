/*
 * Binds CangkuModel rows, showing name and kindname, in a list whose rows swipe open to reveal a
 * delete button, and reuses views through a view holder. Each bind adds a swipe listener that
 * records the open row in currentOpen, where -1 means none. The delete view's tag holds the
 * position now shown, so listeners left on a recycled view from earlier binds ignore events.
 * Deletes and touch-driven closing go to the hosting CangkuActivity.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.CangkuActivity;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CangkuAdapt extends BaseAdapter {

	Context context;
	List<CangkuModel> mList;
	/**
	 * Set only when the context is a CangkuActivity; the touch handler checks it for null.
	 */
	CangkuActivity mCangkuActivity;

	public CangkuAdapt(Context context, List<CangkuModel> mlist) {
		this.context = context;
		this.mList = mlist;
		if (context instanceof CangkuActivity) {
			mCangkuActivity = (CangkuActivity) context;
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
		return position;
	}

	/**
	 * Position of the row whose swipe is open, or -1; written by the swipe listeners below and
	 * read on touch.
	 */
	public int currentOpen = -1;

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		final Viewholder viewholder;
		final View view;
		// The first use inflates the row and caches its views in a Viewholder stored as the view's
		// tag; recycled rows read it back.
		if (converView == null) {
			viewholder = new Viewholder();
			view = LayoutInflater.from(context).inflate(R.layout.view_u_cangku_list_item, null);
			viewholder.cangku_item_title = view.findViewById(R.id.cangku_item_title);
			viewholder.cangku_item_subtitle = view.findViewById(R.id.cangku_item_subtitle);
			viewholder.swipeLayout = view.findViewById(R.id.swipe_refresh_layout);
			viewholder.rl_content = view.findViewById(R.id.rl_content);
			viewholder.tv_cangku_delete = view.findViewById(R.id.tv_cangku_delete);
			viewholder.tv_tel = view.findViewById(R.id.tv_tel);
			view.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
			view = converView;
		}
		final CangkuModel model = mList.get(position);
		viewholder.cangku_item_title.setText(model.name);
		viewholder.cangku_item_subtitle.setText(model.kindname);

		// Each bind starts closed, so a recycled row does not carry another item's open state.
		viewholder.swipeLayout.close();
		final SwipeLayout swipeLayout=viewholder.swipeLayout;
		final TextView tv_cangku_delete=viewholder.tv_cangku_delete;
		// The tag is the position this view now shows; the listener below compares its captured
		// position against it.
		tv_cangku_delete.setTag(position);
		// A new listener is added on every bind, so a recycled layout carries several; only the
		// one whose captured position equals the tag changes currentOpen.
		viewholder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {

			}

			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				// Only a layout on screen whose tag still matches records itself as open.
				if (swipeLayout.isShown()){
					if ((int)tv_cangku_delete.getTag() == position) {
						currentOpen = position;
					}
				}

			}

			@Override
			public void onStartClose(SwipeLayout swipeLayout) {

			}

			@Override
			public void onClose(SwipeLayout swipeLayout) {
				if ((int)tv_cangku_delete.getTag() == position) {
					currentOpen = -1;
				}

			}

			@Override
			public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

			}

			@Override
			public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

			}
		});


		viewholder.tv_cangku_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the activity to delete the item at this position, then closes the swipe.
				mCangkuActivity.deleteStoreInfo(position);
				swipeLayout.close();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch while some row is open rebinds every visible row, and each getView
				// closes its swipe; otherwise only this row is closed, if shown. Both paths first
				// call setIsScollview when the activity is set.
				if (currentOpen != -1) {
					if (mCangkuActivity != null) {
						mCangkuActivity.setIsScollview();
					}
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						if (mCangkuActivity != null) {
							mCangkuActivity.setIsScollview();
						}
						swipeLayout.close();
					}
				}
				// Returning false leaves the touch unconsumed, so the swipe layout and other
				// handlers still receive it.
				return false;
			}
		});
		return view;
	}

	class Viewholder {
		TextView cangku_item_title, cangku_item_subtitle, cangku_item_use, tv_tel,tv_cangku_delete;
		SwipeLayout swipeLayout;
		RelativeLayout rl_content;
	}
}
