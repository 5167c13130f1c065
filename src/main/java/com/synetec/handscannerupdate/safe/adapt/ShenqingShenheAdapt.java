/*
 * Lists access applications. Each row shows the applicant's name, phone, apply time, address and a
 * status label, with approve and reject actions behind a swipe. The state field picks the label
 * and whether swiping is allowed, so only state 0 rows can expose the actions. Approve and reject
 * send 1 or 2 with the applicant's user_id to the owning activity and then ask it to reload the
 * applications. currentOpen records which row's swipe is open, and a touch on any row uses it to
 * either redraw all rows or close that row.
 */
package com.synetec.handscannerupdate.safe.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.safe.ShenqingShenheActivity;
import com.synetec.handscannerupdate.safe.model.ShenqingShenheModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

public class ShenqingShenheAdapt extends BaseAdapter {
	/**
	 * Position of the row whose swipe is open, or -1 when none is. Each row's swipe listener
	 * writes it and each row's touch handler reads it.
	 */
	public int currentOpen = -1;
	Context context;
	/**
	 * Null unless the context is a ShenqingShenheActivity; the touch handler checks for null
	 * before using it.
	 */
	ShenqingShenheActivity mShenqingShenheActivity;
	List<ShenqingShenheModel> mList;

	public ShenqingShenheAdapt(Context context, List<ShenqingShenheModel> list) {
		super();
		this.context = context;
		mList = list;
		if(context instanceof ShenqingShenheActivity){
			mShenqingShenheActivity = ((ShenqingShenheActivity)context);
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

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		// Views are looked up once when a row is inflated, and recycled rows take them from the
		// tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(context).inflate(R.layout.view_u_shenqingshenhe_list_item, null);
			viewholder.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
			viewholder.tv_time = (TextView) converView.findViewById(R.id.tv_time);
			viewholder.tv_adress = (TextView) converView.findViewById(R.id.tv_adress);
			viewholder.tv_shouquan = (TextView) converView.findViewById(R.id.tv_shouquan);
			viewholder.tv_tongguo = (TextView) converView.findViewById(R.id.tv_tongguo);
			viewholder.tv_jujue = (TextView) converView.findViewById(R.id.tv_jujue);
			viewholder.swipeLayout = (SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
			viewholder.rl_click = (RelativeLayout) converView.findViewById(R.id.rl_click);
			viewholder.ll_cehua = (LinearLayout) converView.findViewById(R.id.ll_cehua);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final ShenqingShenheModel shenqingShenheModel = mList.get(position);
		viewholder.tv_name.setText(shenqingShenheModel.user_name);
		viewholder.tv_tel.setText(shenqingShenheModel.mobile);
		// apply_date is read by Date(long) as milliseconds since the epoch.
		Date date = new Date(shenqingShenheModel.apply_date);
		viewholder.tv_time.setText(StringUtil.formatDateTime(date));
		viewholder.tv_adress.setText(shenqingShenheModel.address);
		// An empty address is replaced by a fixed placeholder text. equals is called on address,
		// so address must not be null here.
		if (shenqingShenheModel.address.equals("")) {
			viewholder.tv_adress.setText("无法获取地址信息");
		}

		// State 0 keeps swiping enabled. States 1 and 2 match the codes the approve and reject
		// buttons send below, and they disable swiping. Any other value changes neither the label
		// nor the swipe setting, so a recycled view keeps what its previous row set.
		switch (shenqingShenheModel.state) {
		case 0:
			viewholder.tv_shouquan.setText("待授权");
			viewholder.swipeLayout.setSwipeEnabled(true);
			break;
		case 1:
			viewholder.tv_shouquan.setText("已通过");
			viewholder.swipeLayout.setSwipeEnabled(false);
			break;
		case 2:
			viewholder.tv_shouquan.setText("已拒绝");
			viewholder.swipeLayout.setSwipeEnabled(false);
			break;

		default:
			break;
		}
		
		final SwipeLayout swipeLayout = viewholder.swipeLayout;
		final TextView tv_tongguo = viewholder.tv_tongguo;
		final TextView tv_jujue = viewholder.tv_jujue;

		// A reused view may still be open from an earlier position, so each bind starts closed.
		swipeLayout.close();
		// The tag holds the position currently bound to this view. A listener added for an earlier
		// binding captured a different position, so its comparisons below fail. For example, a
		// listener from position 2 does nothing once the view is rebound to 5.
		tv_tongguo.setTag(position);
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
					if ((Integer) tv_tongguo.getTag() == position)
						currentOpen = position;
				}

			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}

			@Override
			public void onClose(SwipeLayout layout) {
				if ((Integer) tv_tongguo.getTag() == position)
					currentOpen = -1;

			}
		});

		// 审核通过
		viewholder.tv_tongguo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 is the approval code. The rows are refreshed by having the activity fetch the
				// applications again, not by notifyDataSetChanged.
				mShenqingShenheActivity.auditAccessApplication(1, shenqingShenheModel.user_id);
				mShenqingShenheActivity.getAccessApplications();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 审核拒绝
		viewholder.tv_jujue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 2 is the rejection code; the list is then reloaded the same way as after
				// approval.
				mShenqingShenheActivity.auditAccessApplication(2,
						shenqingShenheModel.user_id);
				mShenqingShenheActivity.getAccessApplications();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.rl_click.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// If any row is open, a touch redraws all rows, and every rebind closes its swipe.
				// Otherwise only this row's swipe closes, and only when it is on screen.
				if (currentOpen != -1) {
					if(mShenqingShenheActivity != null){
						mShenqingShenheActivity.setIsScollview();
					}
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						if(mShenqingShenheActivity != null){
							mShenqingShenheActivity.setIsScollview();
						}
						swipeLayout.close();
					}
				}
				// Returning false lets the touch continue to the row's swipe and click handling.
				return false;
			}
		});

		return converView;
	}

	class Viewholder {
		TextView tv_name, tv_tel, tv_time, tv_adress, tv_shouquan, tv_tongguo,
				tv_jujue;
		SwipeLayout swipeLayout;
		RelativeLayout rl_click;
		LinearLayout ll_cehua;
	}

}
