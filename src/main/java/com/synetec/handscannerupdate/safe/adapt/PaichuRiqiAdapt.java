/*
 * Binds a list of PaichuRiqiModel entries to swipeable rows that show a name, a begin date and an
 * end date, with a delete action revealed by swiping. The list passed to the constructor is kept
 * by reference and is the only data source for getCount, getItem and each row. currentOpen is
 * shared by all rows: a row's swipe listener sets it to that row's position on open and back to -1
 * on close. A touch on any row reads currentOpen to decide whether to redraw every row or only
 * close its own swipe.
 */
package com.synetec.handscannerupdate.safe.adapt;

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
import com.synetec.handscannerupdate.safe.PaichuRiqiActivity;
import com.synetec.handscannerupdate.safe.model.PaichuRiqiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PaichuRiqiAdapt extends BaseAdapter {
	/**
	 * Position of the row whose swipe menu is open, or -1 when none is open.
	 */
	public int currentOpen = -1;
	Context context;
	/**
	 * Set only when the context is a PaichuRiqiActivity; otherwise it stays null, and the touch
	 * handler checks for that before calling it.
	 */
	PaichuRiqiActivity mPaichuRiqiActivity;
	List<PaichuRiqiModel> mList;

	public PaichuRiqiAdapt(Context context, List<PaichuRiqiModel> list) {
		super();
		this.context = context;
		mList = list;
		if(context instanceof PaichuRiqiActivity){
			mPaichuRiqiActivity = ((PaichuRiqiActivity) context);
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
		// The id is the position itself, so a row's id shifts when entries before it are removed.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		// A recycled view already carries its Viewholder in its tag, so findViewById runs only
		// once for each inflated row.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.view_u_paichu_riqi_list_item, null);
			viewholder.tv_name = (TextView) converView
					.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_totime = (TextView) converView
					.findViewById(R.id.tv_totime);
			viewholder.tv_fromtime = (TextView) converView
					.findViewById(R.id.tv_fromtime);
			viewholder.tv_delete = (TextView) converView
					.findViewById(R.id.tv_delete);
			viewholder.swipeLayout = (SwipeLayout) converView
					.findViewById(R.id.swipe_refresh_layout);
			viewholder.rl_click = (RelativeLayout) converView
					.findViewById(R.id.rl_click);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final PaichuRiqiModel paichuRiqiModel = mList.get(position);
		viewholder.tv_name.setText(paichuRiqiModel.name);
		viewholder.tv_fromtime.setText(paichuRiqiModel.begin_date);
		viewholder.tv_totime.setText(paichuRiqiModel.end_date);


		final SwipeLayout swipeLayout = viewholder.swipeLayout;
		final TextView tv_delete = viewholder.tv_delete;

		// A recycled view may still be open from the position it showed before, so every bind
		// starts closed.
		swipeLayout.close();
		// The tag records the position this view is bound to now. Listeners compare it with the
		// position they captured, so only the current binding changes currentOpen. For example, a
		// view bound to 3 and then reused for 7 has tag 7, and a listener that captured 3 does
		// nothing.
		tv_delete.setTag(position);
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset,
					int topOffset) {


			}

			@Override
			public void onStartOpen(SwipeLayout layout) {

			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {
				// Open events from a row that is not on screen are ignored.
				if (layout.isShown()) {
					if ((Integer) tv_delete.getTag() == position)
						currentOpen = position;
				}

			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}

			@Override
			public void onClose(SwipeLayout layout) {
				if ((Integer) tv_delete.getTag() == position)
					currentOpen = -1;

			}
		});

		// 删除数据
		viewholder.tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removal goes through the activity by id. notifyDataSetChanged then redraws from
				// mList as it stands after that call.
				mPaichuRiqiActivity.removecloseTime(paichuRiqiModel.id);
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// If any row is open, a touch redraws all rows, and each rebind closes its swipe.
				// Otherwise only this row's swipe is closed, and only when it is shown.
				if (currentOpen != -1) {
					if(mPaichuRiqiActivity != null){
						mPaichuRiqiActivity.setIsScollview();
					}
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						if(mPaichuRiqiActivity != null){
							mPaichuRiqiActivity.setIsScollview();
						}
						swipeLayout.close();
					}
				}
				// Returning false leaves the event unconsumed, so the row's own swipe and click
				// handling still receive it.
				return false;
			}
		});

		return converView;
	}

	class Viewholder {
		TextView tv_name, tv_totime, tv_fromtime, tv_delete;
		SwipeLayout swipeLayout;
		RelativeLayout rl_click;
	}

}
