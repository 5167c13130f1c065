/*
 * Shows a customer's detail list grouped by each row's tagType. The tag decides whether a section
 * header appears, which quantity and amount fields fill the row, which widgets are visible and
 * what colour the amount takes. getView inflates a row once, keeps its views in a ViewHolder
 * stored as the view's tag, and rebinds every field on each call. A tap on the receivable image
 * goes to the OnClickSucess listener with the row position, so setOnClick has to be called before
 * such a tap can happen.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class LogsticPSInfoCusDetailAdapter extends BaseAdapter {
	/**
	 * Every element is cast to PlanListInfoCusDetailModle in getView. Only the reference is
	 * stored, so getCount follows later changes to the caller's list.
	 */
	List<Object> mList;
	Context context;
	OnClickSucess onClickSucess;

	public LogsticPSInfoCusDetailAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_cusdetail, null);
			holder.tv_moneyInfo = convertView.findViewById(R.id.tv_moneyInfo);
			holder.tv_docno = convertView.findViewById(R.id.tv_docno);
			holder.tv_nums = convertView.findViewById(R.id.tv_nums);
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_money = convertView.findViewById(R.id.tv_money);
			holder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
			holder.lr_receivable = convertView.findViewById(R.id.lr_receivable);
			holder.img_receivable = (ImageView) convertView.findViewById(R.id.img_receivable);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlanListInfoCusDetailModle model = (PlanListInfoCusDetailModle) mList.get(position);
		// The header shows on the first row and wherever tagType differs from the previous row.
		// For example, tags [配送明细, 配送明细, 退货明细] give headers at positions 0 and 2 only. If the list
		// is not grouped by tag, a tag that appears again later gets a second header.
		if (position == 0) {
			holder.tv_moneyInfo.setVisibility(View.VISIBLE);
		} else {
			if (StringUtil.isSame(model.tagType, ((PlanListInfoCusDetailModle) mList.get(position - 1)).tagType)) {
				holder.tv_moneyInfo.setVisibility(View.GONE);
			} else {
				holder.tv_moneyInfo.setVisibility(View.VISIBLE);
			}
		}
		holder.tv_moneyInfo.setText(model.tagType);
		holder.tv_docno.setText(model.docno);
		holder.tv_docno.setText(model.docno);
		// Delivery rows show details plus totalqty and return rows show details plus tlqty. Other
		// tags leave tv_nums untouched, but those rows hide it further down.
		if (StringUtil.isSame(model.tagType, "配送明细")) {
			holder.tv_nums.setText(model.details + "项" + model.totalqty + "件");
		} else if (StringUtil.isSame(model.tagType, "退货明细")) {
			holder.tv_nums.setText(model.details + "项" + model.tlqty + "件");
		}
		holder.tv_time.setText(model.dates);
		// Delivery and return rows show autamt. Every other tag, including "应收", shows amt.
		if (StringUtil.isSame(model.tagType, "配送明细") || StringUtil.isSame(model.tagType, "退货明细")) {
			holder.tv_money.setText(model.autamt);
		} else {
			holder.tv_money.setText(model.amt);
		}
		// A "应收" row shows the receivable block and image and removes tv_nums from layout.
		// Delivery and return rows show the count and img_cro. Any other tag hides both and keeps
		// their space.
		if (StringUtil.isSame(model.tagType, "应收")) {
			holder.lr_receivable.setVisibility(View.VISIBLE);
			holder.img_receivable.setVisibility(View.VISIBLE);
			holder.tv_nums.setVisibility(View.GONE);
			holder.img_cro.setVisibility(View.INVISIBLE);
		} else {
			holder.lr_receivable.setVisibility(View.INVISIBLE);
			holder.img_receivable.setVisibility(View.GONE);
			if (StringUtil.isSame(model.tagType, "配送明细") || StringUtil.isSame(model.tagType, "退货明细")) {
				holder.tv_nums.setVisibility(View.VISIBLE);
				holder.img_cro.setVisibility(View.VISIBLE);
			} else {
				holder.tv_nums.setVisibility(View.INVISIBLE);
				holder.img_cro.setVisibility(View.INVISIBLE);
			}

		}
		// The amount is red (color_shenRed) for delivery and receivable rows and color_Lv for
		// everything else, including returns.
		if (StringUtil.isSame(model.tagType, "配送明细") || StringUtil.isSame(model.tagType, "应收")) {
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_shenRed));
		} else {
			holder.tv_money.setTextColor(context.getResources().getColor(R.color.color_Lv));
		}
		// The IOU image is requested for every row, whatever its tag. Only "应收" rows make
		// img_receivable visible.
		MyUILUtils.displayImage(StringUtil.parseEmpty(model.iou_img),holder.img_receivable);
		// The listener is rebuilt on each bind so that it captures this call's position rather
		// than the position the recycled view had before.
		holder.img_receivable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onClickSucess.sucessOnClickImg(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		return convertView;
	}

	public void setOnClick(OnClickSucess onClickSucess) {
		this.onClickSucess = onClickSucess;
	}

	public interface OnClickSucess {
		void sucessOnClickImg(int position);
	}

	class ViewHolder {
		TextView tv_moneyInfo;
		TextView tv_docno;
		TextView tv_nums;
		TextView tv_time;
		TextView tv_money;
		ImageView img_cro;
		LinearLayout lr_receivable;
		ImageView img_receivable;
	}


}
