/*
 * Turns each document map in a history list into one row showing document number, status, amount,
 * counterpart and time. The isSale flag picks which map keys feed each field: 2 reads the vendor
 * and audit keys, and 0 or 1 read the customer keys. getView also decides from the state keys
 * whether the row's delete area is shown. It wires the row's two click areas back to the owning
 * HjSalesHistoryActivity: delete calls showDeleteDialog with the row's id, and a content tap calls
 * convetClick with the row position. The list is kept by reference, not copied.
 */
package com.synetec.handscanner.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.HjSalesHistoryActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * 单据列表
 */
public class HjSalesHistoryAdapt extends BaseAdapter {
	HjSalesHistoryActivity activity;
	List<Map<String, Object>> list;
	/**
	 * Holds the index last passed to selectPosition; getView does not read it.
	 */
	int selectPosition = 0;
	boolean result = false;
	boolean isOpen = false;
	/**
	 * Row mode from the caller: 2 switches to auditstate/stateid/statetip/vendorname/createdate, 1
	 * takes the amount from strtlamt, 0 takes it from tlamt like mode 2.
	 */
	int isSale = 0;

	public HjSalesHistoryAdapt(HjSalesHistoryActivity activity, List<Map<String, Object>> list, int isSale) {
		this.activity = activity;
		this.list = list;
		this.isSale = isSale;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void selectPosition(int i) {
		selectPosition = i;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		View view = converView;
		Viewholder viewholder; // 滑动或者其他效果导致内容重画
		if (view == null) {
			// 页面所展示的view初始化一次
			viewholder = new Viewholder();
			// 将item 转化为VIEW对象
			view = LayoutInflater.from(activity).inflate(R.layout.view_accessories_sales_hisory_item, null);
			viewholder.tvAccessoriesName = (TextView) view.findViewById(R.id.tv_accessories_name);
			viewholder.tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
			viewholder.tvAccessoriesStatus = (TextView) view.findViewById(R.id.tv_accessories_status);
			viewholder.tvCompare = (TextView) view.findViewById(R.id.tv_compare);
			viewholder.tvAccessoriesOrderTime = (TextView) view.findViewById(R.id.tv_accessories_order_time);
			viewholder.rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);// 删除
			viewholder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);// 内容
			view.setTag(viewholder);// 存起来
		} else {
			// 页面所展示的view显示完后就不再初始化了，直接取
			viewholder = (Viewholder) view.getTag();
		}
		// Reads the row from the shared list at bind time, so the list must still hold this
		// position when the adapter rebinds.
		Map<String, Object> map = list.get(position);
		String auditstate = "";
		Object stateid = null;
		// In mode 2 the state sits under stateid and the audit flag under auditstate; the other
		// modes read only the state key.
		if (isSale == 2) {
			if (!StringUtil.isEmpty(map.get("auditstate"))) {
				auditstate =map.get("auditstate").toString();
			}
			stateid = map.get("stateid");
		} else {
			stateid = map.get("state");
		}

		if (!StringUtil.isEmpty(stateid)) {
			// The state is compared as a number, so a stored "0" and a stored "0.0" both count as
			// zero.
			double state = StringUtil.parseDouble(stateid.toString());
			if (isSale == 2) {
				// Mode 2 offers delete only for an unaudited draft: state 0 with auditstate
				// missing, empty or "0". For example, state 0 with auditstate "1" hides the
				// button.
				if ((state == 0) && (StringUtil.isEmpty(auditstate) || StringUtil.isSame("0", auditstate))) {
					viewholder.rlDelete.setVisibility(View.VISIBLE);
				} else {
					viewholder.rlDelete.setVisibility(View.GONE);
				}
			} else {
				if (state == 0) {
					viewholder.rlDelete.setVisibility(View.VISIBLE);
				} else {
					viewholder.rlDelete.setVisibility(View.GONE);
				}
			}
		} else {
			// A missing state hides delete so a recycled row never keeps a button from an earlier
			// item.
			viewholder.rlDelete.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(map.get("docno"))) {
			viewholder.tvAccessoriesName.setText(map.get("docno").toString());
		}

		// 单据状态
		if (isSale == 2) {
			if (!StringUtil.isEmpty(map.get("statetip"))) {
				viewholder.tvAccessoriesStatus.setText(map.get("statetip").toString());
			}
		} else {
			if (!StringUtil.isEmpty(map.get("statename"))) {
				viewholder.tvAccessoriesStatus.setText(map.get("statename").toString());
			}
		}

		// Modes 0 and 2 format tlamt and mode 1 formats strtlamt, both trimmed and prefixed with
		// the yuan sign, e.g. " 35.5 " shows as "￥35.5".
		if (isSale == 0 || isSale == 2) {
			try {
				if (!StringUtil.isEmpty(map.get("tlamt"))) {
					String tlamt = map.get("tlamt").toString().trim();
					viewholder.tvTotalPrice.setText("￥" + tlamt);
				}
			} catch (Exception e) {

			}
		} else if (isSale == 1) {
			if (!StringUtil.isEmpty(map.get("strtlamt"))) {
				try {
					String tlamt = map.get("strtlamt").toString().trim();
					viewholder.tvTotalPrice.setText("￥" + tlamt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 往来单位
		if (isSale == 2) {
			if (!StringUtil.isEmpty(map.get("vendorname"))) {
				viewholder.tvCompare.setText(map.get("vendorname").toString());
			}
		} else {
			if (!StringUtil.isEmpty(map.get("customername"))) {
				viewholder.tvCompare.setText(map.get("customername").toString());
			}
		}

		// 单据时间
		if (isSale == 2) {
			if (!StringUtil.isEmpty(map.get("createdate"))) {
				viewholder.tvAccessoriesOrderTime.setText(map.get("createdate").toString());
			}
		} else {
			if (!StringUtil.isEmpty(map.get("dates"))) {
				viewholder.tvAccessoriesOrderTime.setText(map.get("dates").toString());
			}
		}

		// The listener is replaced on every bind, so it always refers to this position's map and
		// not to an earlier row's.
		viewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!StringUtil.isEmpty(map.get("id"))) {
					// The id goes through a double and is then cut to an int, so "12.0" becomes 12
					// and is passed on as the string "12".
					int id = (int) StringUtil.parseDouble(map.get("id").toString());
					activity.showDeleteDialog(id + "");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		viewholder.rlContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the adapter position, so the activity must look the row up in the same
				// list this adapter shows.
				activity.convetClick(position);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		return view;
	}

	class Viewholder {
		TextView tvAccessoriesName, tvTotalPrice, tvAccessoriesStatus, tvCompare, tvAccessoriesOrderTime;
		RelativeLayout rlDelete;
		RelativeLayout rlContent;
	}
}
