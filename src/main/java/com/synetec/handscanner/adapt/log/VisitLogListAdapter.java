/*
 * Feeds a list widget with visit-log entries. getCount and getItem read from the list passed in.
 * getView inflates or reuses an item_visit_log row, keeps its views in a Viewholder stored as the
 * row's tag, and fills nickname, avatar, content, view count, source and time. Each row's detail
 * button looks up the customer through ComMethodHelper from the entry's openid and related ids,
 * passing the host activity.
 */
package com.synetec.handscanner.adapt.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.radarlog.VisitLogListActivity;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 访问日志（最近访问记录）
 */
public class VisitLogListAdapter extends BaseAdapter {

	private List<VisitLogsBean> mList;
	private Context context;
	/**
	 * Non-null only when the adapter is built with a VisitLogListActivity; only the detail click
	 * uses it, while the avatar loads with the plain context.
	 */
	private VisitLogListActivity mActivity;

	public VisitLogListAdapter(Context context, List<VisitLogsBean> list) {
		super();
		this.context = context;
		this.mList = list;
		if (this.context instanceof VisitLogListActivity) {
			this.mActivity = (VisitLogListActivity)context;
		}
	}

	@Override
	public int getCount() {
		// The list must be non-null here; its size is the row count.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final Viewholder holder;
		// Views are inflated and looked up only when there is no row to recycle; otherwise the
		// holder cached in the tag saves the findViewById calls.
		if (convertView == null) {
			holder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_visit_log, null);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.tvNickname);
			holder.tvStatusTips = (TextView) convertView.findViewById(R.id.tvStatusTips);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvContentSeeTimes = (TextView) convertView.findViewById(R.id.tvContentSeeTimes);
			holder.tvContentSource = (TextView) convertView.findViewById(R.id.tvContentSource);
			holder.tvSeeDetailBtn = (TextView) convertView.findViewById(R.id.tvSeeDetailBtn);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		final VisitLogsBean visitLogsBean = mList.get(position);
		MyTextUtils.setText(holder.tvNickname,visitLogsBean.getWxname());
		// A blank avatar skips the load, so the image view is not written for that row.
		if(StringUtils.isNotBlank(visitLogsBean.getAvatar())) {
			MyGlideUtils.getInstance().showImage(context,holder.ivAvatar,visitLogsBean.getAvatar());
		}
		MyTextUtils.setText(holder.tvTitle, visitLogsBean.getContent());
		MyTextUtils.setText(holder.tvContentSeeTimes,"第"+visitLogsBean.getCount()+"次查看");
		// The source text is 来源： followed by the share source as Java string concatenation renders
		// it.
		MyTextUtils.setText(holder.tvContentSource,"来源："+visitLogsBean.getSharesource());
		MyTextUtils.setText(holder.tvTime,visitLogsBean.getOperatingdates());

		// Set on each bind, capturing this position's bean, so recycled rows never act on an
		// earlier entry.
		holder.tvSeeDetailBtn.setOnClickListener(v -> {
			//客户信息（根据openId）
			ComMethodHelper.getCustomerIdByOpenId(mActivity,visitLogsBean.getRentid(),visitLogsBean.getXpartsid(),visitLogsBean.getChainid(),visitLogsBean.getOpenid(),visitLogsBean.getWxname(),visitLogsBean.getAvatar());

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		return convertView;
	}
	static class Viewholder {
		ImageView ivAvatar;
		TextView tvNickname,tvStatusTips,tvTime,tvTitle,tvContentSeeTimes,tvContentSource,tvSeeDetailBtn;
	}
}
