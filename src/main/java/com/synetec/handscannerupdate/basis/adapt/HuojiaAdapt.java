/*
 * Lists HuojiaModel shelf records as swipeable rows whose revealed delete action asks for
 * confirmation, deletes the shelf through CommonBase and has the host HuojiaActivity reload its
 * shelves. currentOpen holds the position whose swipe menu is open, or -1. The swipe listener sets
 * and clears it, and a touch on the row body uses it to close menus. Because getView closes each
 * row's SwipeLayout, notifyDataSetChanged closes every menu. The delete path relies on
 * mHuojiaActivity, which the constructor fills only when the context is a HuojiaActivity.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.HuojiaActivity;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HuojiaAdapt extends BaseAdapter {
	Context context;
	/**
	 * One dialog is shared by all rows; a click rebuilds it whenever it is missing or not showing.
	 */
	private Dialog confirmDialog;
	List<HuojiaModel> mList;
	HuojiaActivity mHuojiaActivity;
	
	public HuojiaAdapt(Context context, List<HuojiaModel> list) {
		this.context = context;
		this.mList = list;
		if (context instanceof HuojiaActivity){
			mHuojiaActivity = (HuojiaActivity) context;
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class Viewholder {
		TextView tv_huojia_name;
		TextView tv_huojia_store;
		TextView tv_dayin_code;
		TextView tv_pandian;
		TextView tv_delete;
		RelativeLayout rl_click;
		SwipeLayout swipeLayout;
	}
	
	/**
	 * Position of the row whose swipe menu is open, or -1 when none is open.
	 */
	public int currentOpen = -1;
	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		final Viewholder viewHolder;
		if (converView == null) {
			viewHolder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(R.layout.view_u_huojia_list_item, null);
			viewHolder.tv_huojia_name = (TextView) converView.findViewById(R.id.tv_huojia_name);
			viewHolder.tv_huojia_store = (TextView) converView.findViewById(R.id.tv_huojia_store);
			viewHolder.tv_dayin_code = (TextView) converView.findViewById(R.id.tv_dayin_code);
			viewHolder.tv_delete = (TextView) converView.findViewById(R.id.tv_delete);
			viewHolder.rl_click = (RelativeLayout) converView.findViewById(R.id.rl_click);
			viewHolder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
			viewHolder.tv_pandian = (TextView) converView.findViewById(R.id.tv_pandian);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (Viewholder) converView.getTag();
		}
		HuojiaModel model = mList.get(position);
		viewHolder.tv_huojia_name.setText(model.name);
		viewHolder.tv_huojia_store.setText(model.storename);
		// Every bind closes the menu, so a recycled view never shows another shelf's open menu.
		viewHolder.swipeLayout.close();
		final SwipeLayout swipeLayout = viewHolder.swipeLayout;
	
		final TextView tv_delete = viewHolder.tv_delete;
		// The position tag lets a listener from an earlier binding tell whether the view still
		// shows its row; currentOpen changes only when the tag equals the captured position.
		tv_delete.setTag(position);
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout swipeLayout) {}
			@Override
			public void onStartClose(SwipeLayout swipeLayout) {}
			@Override
			public void onOpen(SwipeLayout swipeLayout) {
				// An open counts only while the layout is on screen; swiping row 3 open sets
				// currentOpen to 3, and closing it resets it to -1.
				if (swipeLayout.isShown()){
					if((Integer) tv_delete.getTag() == position){
						currentOpen = position;
					}
				}
			}
			@Override
			public void onClose(SwipeLayout swipeLayout) {
				if ((Integer) tv_delete.getTag() == position) {
					currentOpen = -1;
				}
			}
			@Override
			public void onHandRelease(SwipeLayout swipeLayout, float vel, float vel2) {}
			@Override
			public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {}
			
		});
		final Viewholder holder = viewHolder;
		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// build the dialog for the clicked row so it deletes that row's shelf
				if (confirmDialog == null || !confirmDialog.isShowing()) {
					// On confirm, the dialog is dismissed, the shelf is deleted using the captured
					// position's id and the name shown in the row, the menu is closed, the
					// activity reloads its shelves and the rows rebind.
					confirmDialog = DialogUtil.getConfirmDialog(context, "是否删除该货架", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
							HuojiaModel model = mList.get(position);
							CommonBase.deteleInfo(mHuojiaActivity.mUser, mHuojiaActivity, holder.tv_huojia_name.getText().toString(), model.id, false);
							swipeLayout.close();
							mHuojiaActivity.GetStkShelfInfo("0");
							notifyDataSetChanged();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					}, false);
				}
				// The dialog is shown only when it is not already showing and the activity is not
				// finishing, since showing a dialog on a finishing activity can fail; the cast
				// assumes the context is an Activity.
				if (!confirmDialog.isShowing() && !((Activity) context).isFinishing()) {
					confirmDialog.show();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		viewHolder.rl_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the row body while any menu is open rebinds every row, which closes
				// all menus through getView; otherwise only this row's layout is closed, and only
				// if it is visible.
				if (currentOpen != -1){
					if (mHuojiaActivity!=null)
						mHuojiaActivity.setIsScollview();
					HuojiaAdapt.this.notifyDataSetChanged();
				}else {	
					 if(swipeLayout.isShown()){
						 if (mHuojiaActivity!=null)
						 mHuojiaActivity.setIsScollview();					
						 swipeLayout.close();
					 }
				}
				// Returning false leaves the touch unconsumed, so the row's other handlers still
				// receive it.
				return false ;
			}
		});
		
		return converView;
	}
}
