/*
 * Renders the customer stops of one delivery plan in three row layouts chosen by each
 * PlanListInfoModle's pay_state. "2" gets the delivered layout with its delivery time, "1" gets
 * the current-stop layout with address, contact, goods count, receivable and remarks, and any
 * other value gets the pending layout. getItemViewType picks the type, and getView inflates or
 * reuses the matching layout and fills it. Taps open LogsticPSInfoCusDetailActivity with a type
 * number, and only pending rows also send the model. ListView recycles rows per type, which is
 * what lets a reused row's tag be cast to the holder fields of its own layout.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.LogsticPSInfoCusDetailActivity;
import com.synetec.handscannerupdate.mymodle.PlanListInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 配送详情信息
 **/

public class LogsticPSInfoAdapter extends BaseAdapter{
	/**
	 * View-type ids; they must stay within 0 to getViewTypeCount() - 1, because ListView uses them
	 * to index its recycling pools.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;

	Context context;
	/**
	 * Every element must be a PlanListInfoModle.
	 */
	List<Object> mList;

	public LogsticPSInfoAdapter(Context context, List<Object> mList) {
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
	public int getItemViewType(int position) {
		PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(position);
		// Only an exact "2" or "1" selects the first two layouts; a null or any other pay_state
		// falls through to TYPE_3.
		if (StringUtil.isSame(planListInfoModle.pay_state, "2")) {
			return TYPE_1;
		} else if (StringUtil.isSame(planListInfoModle.pay_state, "1")) {
			return TYPE_2;
		} else {
			return TYPE_3;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps one pool of recycled rows per type, so this must be greater than every id
		// getItemViewType returns (0 to 2 here).
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type gets assigned; the other two stay null and are never
		// read.
		ViewHolder holder_yet = null;
		ViewHolder holder_now = null;
		ViewHolder holder_noyet = null;
		int typeValue = getItemViewType(position);
		// A new row inflates the layout for its type and looks up only the views that layout
		// contains.
		if (convertView == null) {
			switch (typeValue) {
				case TYPE_1:
					holder_yet = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_yet, null);
					holder_yet.lr_yet = convertView.findViewById(R.id.lr_yet);
					holder_yet.v_yet = convertView.findViewById(R.id.v_yet);
					holder_yet.tv_order_yet = convertView.findViewById(R.id.tv_order_yet);
					holder_yet.tv_name_yet = convertView.findViewById(R.id.tv_name_yet);
					holder_yet.tv_time_yet = convertView.findViewById(R.id.tv_time_yet);
					convertView.setTag(holder_yet);
					break;
				case TYPE_2:
					holder_now = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_now, null);
					holder_now.v_now = convertView.findViewById(R.id.v_now);
					holder_now.tv_order_now = convertView.findViewById(R.id.tv_order_now);
					holder_now.tv_name_now = convertView.findViewById(R.id.tv_name_now);
					holder_now.tv_adress_now = convertView.findViewById(R.id.tv_adress_now);
					holder_now.img_adress_now = convertView.findViewById(R.id.img_adress_now);
					holder_now.tv_cusName_now = convertView.findViewById(R.id.tv_cusName_now);
					holder_now.img_tel_now = convertView.findViewById(R.id.img_tel_now);
					holder_now.tv_carGoNum_now = convertView.findViewById(R.id.tv_carGoNum_now);
					holder_now.tv_receivable_now = convertView.findViewById(R.id.tv_receivable_now);
					holder_now.tv_remark_now = convertView.findViewById(R.id.tv_remark_now);
					holder_now.tv_return_now = convertView.findViewById(R.id.tv_return_now);
					holder_now.tv_details_now = convertView.findViewById(R.id.tv_details_now);
					holder_now.tv_ok_now = convertView.findViewById(R.id.tv_ok_now);
					convertView.setTag(holder_now);
					break;
				case TYPE_3:
					holder_noyet = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticpsinfo_noyet, null);
					holder_noyet.lr_drag = convertView.findViewById(R.id.lr_drag);
					holder_noyet.lr_noyet = convertView.findViewById(R.id.lr_noyet);
					holder_noyet.v_noyet = convertView.findViewById(R.id.v_noyet);
					holder_noyet.tv_order_noyet = convertView.findViewById(R.id.tv_order_noyet);
					holder_noyet.tv_name_noyet = convertView.findViewById(R.id.tv_name_noyet);
					holder_noyet.tv_adress_noyet = convertView.findViewById(R.id.tv_adress_noyet);

					convertView.setTag(holder_noyet);
					break;
			}
		} else {
			// A recycled row comes from the pool for the same type, so its tag holds the matching
			// group of holder fields.
			switch (typeValue) {
				case TYPE_1:
					holder_yet = (ViewHolder) convertView.getTag();
					break;
				case TYPE_2:
					holder_now = (ViewHolder) convertView.getTag();
					break;
				case TYPE_3:
					holder_noyet = (ViewHolder) convertView.getTag();
					break;
			}
		}
		final PlanListInfoModle planListInfoModle = (PlanListInfoModle) mList.get(position);
		switch (typeValue) {
			case TYPE_1:
				// Delivered rows show the pay date; tapping anywhere on the row opens the detail
				// screen in mode 1 without sending any customer data.
				holder_yet.tv_order_yet.setText(planListInfoModle.carorder);
				holder_yet.tv_name_yet.setText(planListInfoModle.cust_name);
				holder_yet.tv_time_yet.setText("送达 " + planListInfoModle.pay_date);
				holder_yet.lr_yet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
						intent.putExtra("type", 1);
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
			case TYPE_2:
				holder_now.tv_order_now.setText(planListInfoModle.carorder);
				holder_now.tv_name_now.setText(planListInfoModle.cust_name);
				holder_now.tv_adress_now.setText(planListInfoModle.address);
				// The contact line joins linkman and tel with a comma; the goods line for
				// sum_details 3 and sum_qty 12 reads 货品:3项12件.
				holder_now.tv_cusName_now.setText(planListInfoModle.linkman + "," + planListInfoModle.tel);
				holder_now.tv_carGoNum_now.setText("货品:" + planListInfoModle.sum_details + "项" + planListInfoModle.sum_qty + "件");
				holder_now.tv_receivable_now.setText("应收:" + planListInfoModle.tlamt);
				holder_now.tv_remark_now.setText("备注:" + planListInfoModle.remarks);
				//详情单击
				holder_now.tv_details_now.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
						// On current-stop rows only the details label is clickable, and mode 2 is
						// sent without the model.
						intent.putExtra("type", 2);
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
			case TYPE_3:
				// The drag area is hidden on every pending row.
				holder_noyet.lr_drag.setVisibility(View.GONE);
				holder_noyet.tv_order_noyet.setText(planListInfoModle.carorder);
				holder_noyet.tv_name_noyet.setText(planListInfoModle.cust_name);
				holder_noyet.tv_adress_noyet.setText(planListInfoModle.address);
				holder_noyet.lr_noyet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LogsticPSInfoCusDetailActivity.class);
						intent.putExtra("type", 3);
						// This compiles only because PlanListInfoModle is Serializable or
						// Parcelable; the listener captures the final local, so each row sends its
						// own model.
						intent.putExtra("planListInfoModle", planListInfoModle);
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				break;
		}


		return convertView;
	}

	/**
	 * A single holder class serves all three layouts; each instance fills only the field group for
	 * the layout it was made for, and the other fields stay null.
	 */
	class ViewHolder {
		TextView tv_order_yet,tv_name_yet,tv_time_yet;
		View v_yet;
		LinearLayout lr_yet;

		TextView tv_order_now,tv_name_now,tv_adress_now,tv_cusName_now,tv_carGoNum_now,
						 	tv_receivable_now, tv_return_now, tv_details_now, tv_ok_now,tv_remark_now;
		View v_now;
		ImageView img_adress_now,img_tel_now;

		LinearLayout lr_noyet,lr_drag;
		TextView tv_order_noyet,tv_name_noyet,tv_adress_noyet;
		View v_noyet;
	}
}
