/*
 * Binds contact records to plain list rows, one row per element of the given list. Each row shows
 * the contact's name, with bracketed tags put in front according to two flag fields, and the first
 * non-empty of three phone fields. Rows are recycled through a holder kept in the view tag, so the
 * child views are looked up only when a row is first inflated.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;

import java.util.List;

/**
 * 对账单添加联系人
 */
public class ReconciliationAdapter extends BaseAdapter {
	Context context;
	/**
	 * Elements are typed as Object, but getView casts each one to ReconciliationModle, so the list
	 * must hold only that type.
	 */
	List<Object> mList;

	public ReconciliationAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_reconciliation, null);
			holder.tv_linkName = (TextView) convertView
					.findViewById(R.id.tv_linkName);
			holder.tv_linkTel = (TextView) convertView
					.findViewById(R.id.tv_linkTel);

			// The holder stored here is what the else branch reads back when the list passes in a
			// recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReconciliationModle reconciliationModle = (ReconciliationModle) mList
				.get(position);
		// The case where both flags are "1" is checked first so such a contact gets both tags. For
		// example, ismaincontactman "1" with ismansettlement "0" falls to the second branch and
		// shows only [主要].
		if(StringUtil.isSame(reconciliationModle.ismaincontactman, "1")
				&&StringUtil.isSame(reconciliationModle.ismansettlement, "1")){
			holder.tv_linkName.setText("[主要][结算]"+reconciliationModle.linkname);
		}else if(StringUtil.isSame(reconciliationModle.ismaincontactman, "1")){
			holder.tv_linkName.setText("[主要]"+reconciliationModle.linkname);
		}else if(StringUtil.isSame(reconciliationModle.ismansettlement, "1")){
			holder.tv_linkName.setText("[结算]"+reconciliationModle.linkname);
		}else{
			holder.tv_linkName.setText(reconciliationModle.linkname);
		}
		// Falls back in order: mobileno, then mobile, then tel, then empty text. With mobileno
		// empty and mobile set, mobile is shown even when tel is also set.
		holder.tv_linkTel.setText(!StringUtil.isEmpty(reconciliationModle.mobileno)?reconciliationModle.mobileno
				:!StringUtil.isEmpty(reconciliationModle.mobile)?reconciliationModle.mobile
						:!StringUtil.isEmpty(reconciliationModle.tel)?reconciliationModle.tel:"");
		return convertView;
	}

	class ViewHolder {
		TextView tv_linkName, tv_linkTel;
	}

}
