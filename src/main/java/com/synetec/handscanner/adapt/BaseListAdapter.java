/*
 * Base list adapter that keeps the context and data list, answers count, item and id from that
 * list, and leaves row rendering to subclasses. It also tracks swipe rows through one remembered
 * SwipeLayout, which is shared by all rows.
 */
package com.synetec.handscanner.adapt;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synetec.handscanner.util.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	public Context mContext;
	/**
	 * Replaced by the constructor argument. getCount tolerates a null list, but getItem does not.
	 */
	public List<T> dataList = new ArrayList<T>();
	public int index = 0;
	public BaseListAdapter(Context _context, List<T> _data) {
		mContext = _context;
		dataList = _data;
	}
	@Override
	public int getCount() {
		return dataList == null? 0 : dataList.size();
	}


	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	abstract public View getView(int position, View convertView, ViewGroup parent);




	/**
	 * Holds the shown swipe row that was touched last. The next touch on any row clears it.
	 */
	private SwipeLayout swipeLayoutInstance;

	protected void setSwipeLayoutOntouch(final SwipeLayout swipeLayout, View ll_view) {
		swipeLayout.close();
		swipeLayout.setSwipeEnabled(true);
		ll_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A touch while a row is remembered forgets it and rebinds all rows. Returning
				// false lets the row still handle the touch.
				if (swipeLayoutInstance != null) {
					swipeLayoutInstance = null;
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						swipeLayoutInstance = swipeLayout;
					}
				}
				return false;
			}
		});
	}

	/**
	 * 禁用滑动删除
	 * @param swipeLayout
	 */
	protected void setForbidSwipeOntouch(final SwipeLayout swipeLayout) {
		swipeLayout.close();
		swipeLayout.setSwipeEnabled(false);
	}
}
