/*
 * Adapter over an untyped list whose entries are cast to PlanListInfoCusDetailModle, showing docno
 * and rebateamt on each row. A ViewHolder stored as the view's tag means the TextViews are looked
 * up only once per inflated row.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PlanListInfoCusDetailModle;

import java.util.List;

/**
 * 已收款的返利抵扣单：单号和返利金额
 */
public class LogsticPSInfoCusDetailYetAbatementDocnoAdapter extends BaseAdapter {
	/**
	 * Every entry must be a PlanListInfoCusDetailModle, or getView throws ClassCastException.
	 */
	List<Object> mList;
	Context context;

	public LogsticPSInfoCusDetailYetAbatementDocnoAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_cusdetail_yet_abatement, null);
			holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
			holder.tv_rebateamt = (TextView) convertView.findViewById(R.id.tv_rebateamt);
			// The holder is kept on the view, so later binds of this view skip findViewById.
			convertView.setTag(holder);
		} else {
			// A reused view always carries a holder, because only this adapter's getView creates
			// the views it gets back.
			holder = (ViewHolder) convertView.getTag();
		}
		PlanListInfoCusDetailModle model = (PlanListInfoCusDetailModle) mList.get(position);
		holder.tv_docno.setText(StringUtil.parseEmpty(model.docno));
		// The amount passes through parseEmptyNumber, while the document number uses parseEmpty.
		holder.tv_rebateamt.setText(StringUtil.parseEmptyNumber(model.rebateamt));
		return convertView;
	}

	/**
	 * Holds the two TextViews found once per inflated row.
	 */
	class ViewHolder {
		TextView tv_docno, tv_rebateamt;
	}
}
