/*
 * Binds reconciliation statement records to swipeable list rows and reports row actions through a
 * listener. Each row shows the customer, state, amount, document number, creator, reconciliation
 * period and creation time. The record's btnname field decides which of the delete, send and
 * cancel buttons are visible. A tap on a visible button passes that row's record to the registered
 * ReconciliationOnClick; if none is set, the tap is only tracked. Row views are recycled through a
 * holder kept in the view tag.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 对账单列表
 */
public class ReconciliationListAdapter extends BaseListAdapter {
	Context context;
	List<Object> mList;
	/**
	 * This is optional and may be set before or after rows are bound, because each click handler
	 * reads this field at tap time rather than capturing it.
	 */
	ReconciliationOnClick reconciliationOnClick;

	public ReconciliationListAdapter(Context context, List<Object> mList) {
		// The base class also receives the context and list, but this class reads only its own
		// copies.
		super(context, mList);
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
					R.layout.item_reconciliation_list, null);
			holder.sl = (SwipeLayout) convertView.findViewById(R.id.sl);
			holder.tv_cancle = (TextView) convertView
					.findViewById(com.mj_library.R.id.tv_cancle);
			holder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

			holder.tv_company = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_docno = (TextView) convertView
					.findViewById(R.id.tv_docno);
			holder.tv_man = (TextView) convertView.findViewById(R.id.tv_man);
			holder.tv_dzTime = (TextView) convertView
					.findViewById(R.id.tv_dzTime);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This runs on every bind, for new and recycled rows alike, so swipe handling is wired to
		// the holder's current views. The method is not defined in this class, so it comes from
		// BaseListAdapter.
		setSwipeLayoutOntouch(holder.sl,holder.ll);
		
		// Declared final so the three click listeners below can capture the record for this
		// position.
		final ReconciliationListModle reconciliationListModle = (ReconciliationListModle) mList
				.get(position);
		holder.tv_company.setText(reconciliationListModle.customername);
		holder.tv_tag.setText(reconciliationListModle.statename);
		holder.tv_money.setText("¥"+StringUtil.parseEmptyNumber(reconciliationListModle.amt));
		holder.tv_docno.setText(reconciliationListModle.docno);
		holder.tv_man.setText(reconciliationListModle.createname);
		holder.tv_dzTime.setText("对账区间："+reconciliationListModle.startDate
				+" 至 "+reconciliationListModle.endDate);
		holder.tv_time.setText(reconciliationListModle.createtime);
		
		
		// All three buttons are hidden first because a recycled row may still be showing the
		// buttons of the record it held before.
		holder.tv_cancle.setVisibility(View.GONE);
		holder.tv_del.setVisibility(View.GONE);
		holder.tv_send.setVisibility(View.GONE);
		// btnname is either a comma-separated list or a single name. For example,
		// "btnSend,btnCancel" shows send and cancel and leaves delete hidden, while "btnDel" alone
		// takes the else branch and shows only delete. Any name that does not match exactly leaves
		// its button hidden.
		if(StringUtil.isContain(reconciliationListModle.btnname, ",")){
			String ss[] = reconciliationListModle.btnname.split(",");
			for (int i = 0; i < ss.length; i++) {
				if(StringUtil.isSame(ss[i], "btnDel")){
					holder.tv_del.setVisibility(View.VISIBLE);
				}
				if(StringUtil.isSame(ss[i], "btnSend")){
					holder.tv_send.setVisibility(View.VISIBLE);
				}
				if(StringUtil.isSame(ss[i], "btnCancel")){
					holder.tv_cancle.setVisibility(View.VISIBLE);
				}
			}
		}else{
			if(StringUtil.isSame(reconciliationListModle.btnname, "btnDel")){
				holder.tv_del.setVisibility(View.VISIBLE);
			}
			if(StringUtil.isSame(reconciliationListModle.btnname, "btnSend")){
				holder.tv_send.setVisibility(View.VISIBLE);
			}
			if(StringUtil.isSame(reconciliationListModle.btnname, "btnCancel")){
				holder.tv_cancle.setVisibility(View.VISIBLE);
			}
		}
		
		// Listeners are replaced on every bind so that a recycled button acts on the current row's
		// record, not the record it was first bound to.
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(reconciliationOnClick!=null){
					reconciliationOnClick.del(reconciliationListModle);
				}
				// The tap is reported to the analytics SDK whether or not a listener is
				// registered.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(reconciliationOnClick!=null){
					reconciliationOnClick.send(reconciliationListModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(reconciliationOnClick!=null){
					reconciliationOnClick.cancle(reconciliationListModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		

		return convertView;
	}

	class ViewHolder {
		SwipeLayout sl;
		TextView tv_cancle, tv_send, tv_del;
		LinearLayout ll;
		
		TextView tv_company, tv_tag, tv_money, tv_docno, tv_man, tv_dzTime, tv_time;
	}

	public void setReconciliationOnClick(ReconciliationOnClick reconciliationOnClick) {
		this.reconciliationOnClick = reconciliationOnClick;
	}
	/**
	 * Callback for the three row actions. Each method receives the record of the row whose button
	 * was tapped.
	 */
	public interface ReconciliationOnClick{
		void cancle(ReconciliationListModle reconciliationListModle);
		void send(ReconciliationListModle reconciliationListModle);
		void del(ReconciliationListModle reconciliationListModle);
	}
}
