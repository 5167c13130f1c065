/*
 * Shows notice messages as rows with title, formatted date, an unread dot and a delete button. The
 * type field switches the row mode: 0 shows the delete button and the dot for unread notices, 1
 * hides both. Taps on delete are passed to the host activity's deleMessage with the notice id, but
 * only when that host is a NoticeActivity.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.NoticeActivity;
import com.synetec.handscanner.model.NoticeMessage;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 公告适配器
 * 
 *
 */
public class NoticeAdapt extends BaseAdapter{
	Activity activity;
	List<NoticeMessage> list;
	/**
	 * Row mode; a value other than 0 or 1 leaves the dot and delete button as the recycled view
	 * last had them.
	 */
	int type = 0;
	
	NoticeActivity mNoticeActivity = null;
	
	public NoticeAdapt(Activity activity,List<NoticeMessage> list) {
		this.activity = activity;
		this.list = list;
		// With any host other than NoticeActivity, mNoticeActivity stays null and a delete tap
		// only reaches the analytics report.
		if (activity instanceof NoticeActivity) {
			mNoticeActivity = (NoticeActivity) activity;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	class Viewholder{
		TextView tvTitle;
		TextView tvDate;
		ImageView ivNewNotice;
		LinearLayout lyDelete;
		
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View converView, ViewGroup viewGroup) {
		Viewholder viewholder = null;
		if(converView == null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_notice_item,null);
			viewholder.ivNewNotice = (ImageView) converView.findViewById(R.id.iv_new_notice);
			viewholder.tvTitle = (TextView) converView.findViewById(R.id.tv_title);
			viewholder.tvDate = (TextView) converView.findViewById(R.id.tv_date);
			viewholder.lyDelete = (LinearLayout) converView.findViewById(R.id.ly_delete);
			converView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) converView.getTag();
		}
		
		final NoticeMessage noticeMessage = list.get(i);
        //0：删除按钮显示，未读时显示红点
		if(type == 0) {
			viewholder.lyDelete.setVisibility(View.VISIBLE);
			// isreader is compared as a number after parseDouble; only a value equal to 1 hides
			// the dot, any other value shows it.
			if (StringUtil.parseDouble(noticeMessage.isreader) == 1) {
				viewholder.ivNewNotice.setVisibility(View.GONE);
			} else {
				viewholder.ivNewNotice.setVisibility(View.VISIBLE);
			}
		//1：删除按钮和红点都不显示
		} else if(type == 1){
			viewholder.ivNewNotice.setVisibility(View.GONE);
			viewholder.lyDelete.setVisibility(View.GONE);
		}
		//删除按钮点击事件
		viewholder.lyDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(mNoticeActivity != null) {
					// The notice is captured when the row is bound, so the tap deletes the notice
					// this row showed at its last bind.
					mNoticeActivity.deleMessage(noticeMessage.id);
				}
				
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// createdate is parsed with parseDate2 and then formatted with formatDate2 before display.
		viewholder.tvDate.setText(StringUtil.formatDate2(StringUtil.parseDate2(noticeMessage.createdate)));
		viewholder.tvTitle.setText(noticeMessage.title);
		
		return converView;
	}

}
