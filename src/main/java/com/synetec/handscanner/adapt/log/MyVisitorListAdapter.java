/*
 * Feeds a list widget with visitor records. getCount and getItem read straight from the list given
 * to the constructor. getView inflates or reuses an item_my_visitor_log row, caches its views in a
 * Viewholder kept as the row's tag, then fills avatar, name, time, content, view count and source.
 * The detail button on each row asks ComMethodHelper to look up the customer by the visitor's
 * openid, passing the host activity captured at construction.
 */
package com.synetec.handscanner.adapt.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.CardMyVisitorBean;
import com.synetec.handscannerupdate.basis.mycenter.card.MyVisitorListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 我的访客（最近访问记录）
 */
public class MyVisitorListAdapter extends BaseAdapter {

	private List<CardMyVisitorBean> mList;
	private Context context;
	/**
	 * Set only when the context is a MyVisitorListActivity, otherwise null; it is what both the
	 * avatar loader and the detail click receive.
	 */
	private MyVisitorListActivity mActivity;

	public MyVisitorListAdapter(Context context, List<CardMyVisitorBean> list) {
		super();
		this.context = context;
		this.mList = list;
		if (this.context instanceof MyVisitorListActivity) {
			this.mActivity = (MyVisitorListActivity)context;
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Viewholder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// looked up once; a reused row gets its holder back from the tag.
		if (convertView == null) {
			holder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_visitor_log, null);
			holder.ivAvatar = (MyRoundedImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvContentSeeTimes = (TextView) convertView.findViewById(R.id.tvContentSeeTimes);
			holder.tvContentSource = (TextView) convertView.findViewById(R.id.tvContentSource);
			holder.tvSeeDetailBtn = (TextView) convertView.findViewById(R.id.tvSeeDetailBtn);

			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		final CardMyVisitorBean visitorBean = mList.get(position);

		// A blank avatar skips the image load entirely, so the image view is not written for that
		// row.
		if(StringUtils.isNotBlank(visitorBean.getAvatar())) {
			MyGlideUtils.getInstance().showImage(mActivity,holder.ivAvatar,visitorBean.getAvatar());
		}
		MyTextUtils.setText(holder.tvName,visitorBean.getWxname(),"");
		MyTextUtils.setText(holder.tvTime,visitorBean.getOperatingdates());
		MyTextUtils.setText(holder.tvTitle,visitorBean.getContent());
		// For a count of 3 this shows 第3次查看.
		MyTextUtils.setText(holder.tvContentSeeTimes,"第"+visitorBean.getCount()+"次查看");
		MyTextUtils.setText(holder.tvContentSource,"来源："+visitorBean.getSharesource());

		// The listener is replaced on every bind so a reused row's button acts on the bean now at
		// this position.
		holder.tvSeeDetailBtn.setOnClickListener(v -> {
			//客户信息（根据openId）
			ComMethodHelper.getCustomerIdByOpenId(mActivity,visitorBean.getRentid(),visitorBean.getXpartsid(),visitorBean.getChainid(),visitorBean.getOpenid(),visitorBean.getWxname(),visitorBean.getAvatar());

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		return convertView;
	}
	static class Viewholder {
		MyRoundedImageView ivAvatar;
		TextView tvName,tvTime,tvTitle,tvContentSeeTimes,tvContentSource,tvSeeDetailBtn;
	}
}
