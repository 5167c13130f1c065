/*
 * Shows saved WiFi entries, each row with the WiFi name and MAC address and a delete action
 * revealed by swiping. The list passed to the constructor is used directly as the data. Swipe open
 * and close events store the open row's position in the shared currentOpen field. Touches on a row
 * use that field to either redraw all rows or close that row's swipe. Delete sends the row's id to
 * the owning activity, asks it to refresh, and then redraws.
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
import com.synetec.handscannerupdate.safe.WiFiAdressActivity;
import com.synetec.handscannerupdate.safe.model.WiFiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WiFiAdapt extends BaseAdapter{
	/**
	 * Position of the open swipe row, or -1 when no row is open.
	 */
	public int currentOpen = -1;
	Context context;
	/**
	 * Null unless the context is a WiFiAdressActivity; the touch handler checks for null before
	 * calling it.
	 */
	WiFiAdressActivity mWiFiAdressActivity;
	List<WiFiModel> mList;
	private WiFiModel wiFiModel;

	public WiFiAdapt(Context context, List<WiFiModel> mWiFiAdrlist) {
		super();
		this.context = context;
		this.mList = mWiFiAdrlist;
		if(context instanceof WiFiAdressActivity){
			mWiFiAdressActivity = ((WiFiAdressActivity) context);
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
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		// Child views are found once per inflated row and then reused through the view's tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(
					R.layout.view_u_wifi_list_item, null);
			viewholder.tv_name = (TextView) converView
					.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_content = (TextView) converView
					.findViewById(com.mj_library.R.id.tv_content);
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
		 wiFiModel = mList.get(position);
		// the field holds the last bound row; the delete click needs this row's model
		final WiFiModel rowModel = wiFiModel;
		viewholder.tv_name.setText(wiFiModel.wifi);
		viewholder.tv_content.setText(wiFiModel.mac);

		final SwipeLayout swipeLayout = viewholder.swipeLayout;
		final TextView tv_delete = viewholder.tv_delete;

		// A recycled view may still be open from its previous position, so each bind starts
		// closed.
		swipeLayout.close();
		// The tag holds the position this view is bound to now. Each listener compares it with its
		// own captured position, so only the latest binding updates currentOpen. For example, once
		// a view moves from position 1 to 4, the listener that captured 1 sees tag 4 and does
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
				// The entry is deleted by id, then the activity refreshes. notifyDataSetChanged
				// redraws from mList as it stands right after those two calls.
				mWiFiAdressActivity.DeleteWiFi(rowModel.id);
				mWiFiAdressActivity.onRefresh();
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// If any row is open, a touch redraws all rows, and each rebind closes its swipe.
				// Otherwise this row's swipe is closed if it is shown.
				if (currentOpen != -1) {
					if(mWiFiAdressActivity != null){
						mWiFiAdressActivity.setIsScollview();
					}
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						if(mWiFiAdressActivity != null){
							mWiFiAdressActivity.setIsScollview();
						}
						swipeLayout.close();
					}
				}
				// Returning false keeps the touch unconsumed, so swiping and clicks on the row
				// still work.
				return false;
			}
		});

		return converView;
	}

	/**
	 * Caches one row's child views for reuse when the row's view is recycled.
	 */
	class Viewholder {
		TextView tv_name, tv_content, tv_delete;
		SwipeLayout swipeLayout;
		RelativeLayout rl_click;
	}
}
