/*
 * Shows LiansuoModel rows as swipeable list items that display only the chain name, and keeps in
 * currentOpen the position of the row whose swipe layout is open. Each getView call closes the
 * row's SwipeLayout and then adds a swipe listener. That listener sets or clears currentOpen only
 * while the row's tv_email tag still equals the position it was bound for. Touching a row's
 * content while a row is open calls setIsScollview on the hosting LiansuoSearchActivity, when the
 * context is one, and rebinds the whole list. Otherwise the touch closes just this row's swipe
 * layout.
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
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.LiansuoSearchActivity;
import com.synetec.handscannerupdate.basis.YuangongLiansuoActivity;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiansuoSearchAdapt extends BaseAdapter {

	LiansuoSearchActivity mLiansuoSearchActivity;

	/**
	 * -1 means no row is open. The swipe listeners write this value and the content touch handler
	 * reads it.
	 */
	public int currentOpen = -1;

	Context context;
	List<LiansuoModel> mList;

	public LiansuoSearchAdapt(Context context, List<LiansuoModel> mList) {
		this.context = context;
		this.mList = mList;
		// For any other kind of context this stays null, and the touch handler then skips the
		// setIsScollview call.
		if(context instanceof LiansuoSearchActivity){
			this.mLiansuoSearchActivity = (LiansuoSearchActivity) context;
		}
	}

	public int getCount() {

		return mList.size();
	}

	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	public long getItemId(int arg0) {
		// The position doubles as the id, so an id follows the slot and not the model.
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		Viewholder mViewholder;
		if (convertView == null) {
			mViewholder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_u_liansuo_search_item, null);
			mViewholder.tv_liansuo_name = (TextView) convertView.findViewById(R.id.tv_liansuo_name);
			mViewholder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
			mViewholder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			mViewholder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
			mViewholder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			convertView.setTag(mViewholder);
		} else {
			mViewholder = (Viewholder) convertView.getTag();
		}

		final LiansuoModel model = mList.get(position);

		mViewholder.tv_liansuo_name.setText(model.chainname);
		// A recycled item view can still be swiped open from the row it showed before, so every
		// bind starts it closed.
		mViewholder.swipeLayout.close();

		final SwipeLayout swipeLayout = mViewholder.swipeLayout;
		final TextView tv_email = mViewholder.tv_email;
		// The listeners below compare this tag with the position they captured. Listeners left on
		// a recycled view from an earlier position therefore leave currentOpen alone.
		tv_email.setTag(position);


		// 监听打开、关闭事件
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
			}
			@Override
			public void onStartOpen(SwipeLayout layout) {
			}
			@Override
			public void onStartClose(SwipeLayout layout) {
			}
			@Override
			public void onOpen(SwipeLayout layout) {
				// isShown is true only when this layout and all of its ancestors are visible.
				if(layout.isShown() ){
					if( (int)tv_email.getTag() == position){
						currentOpen = position;
					}
				}
			}
			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
			}
			@Override
			public void onClose(SwipeLayout layout) {
				if((int)tv_email.getTag() == position){
					currentOpen = -1;
				}
			}
		});




		// 点击事件
		mViewholder.tv_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					ToastUtil.showToast(context, "图示");
					swipeLayout.close();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mViewholder.rl_content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With a row open, rebinding the whole list runs the close() call in getView on
				// every bound row.
				if(currentOpen != -1){
					if(mLiansuoSearchActivity!=null) {
						mLiansuoSearchActivity.setIsScollview();
					}
					notifyDataSetChanged();					
				}else if(swipeLayout.isShown()){
					if(mLiansuoSearchActivity!=null) {
						mLiansuoSearchActivity.setIsScollview();
					}
					swipeLayout.close();
				}
				// Returning false leaves the touch unconsumed, so the content view and the list
				// still get clicks and scrolling.
				return false;
			}
		});

		return convertView;
	}


	class Viewholder { 
		TextView tv_liansuo_name;
		TextView tv_email;
		TextView tv_tel;
		RelativeLayout rl_content;
		SwipeLayout swipeLayout;
	}




}
