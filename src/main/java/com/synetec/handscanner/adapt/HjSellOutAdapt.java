/*
 * Binds a list of sales document maps into rows of view_sell_out_item. Each row shows document
 * number, customer, audit date, area and three amounts. The amounts tlamt, autamt and unpaidamt
 * are each rounded half-up to two decimals before display. Views of each inflated row are cached
 * in a Viewholder kept in the row's tag and reused when the list recycles it.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HjSellOutAdapt extends BaseAdapter {
	List<Map<String, Object>> list;
	Activity activity;
	int selectPosition = 0;

	public HjSellOutAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void selectPosition(int position) {
		selectPosition = position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_sell_out_item, null);
			viewholder.tvCode = (TextView) converView
					.findViewById(R.id.tv_code);
			viewholder.tvCustom = (TextView) converView
					.findViewById(R.id.tv_custom);
			viewholder.tvData = (TextView) converView
					.findViewById(R.id.tv_data);
			viewholder.tvArea = (TextView) converView
					.findViewById(R.id.tv_area);
			viewholder.tvReducedAmount = (TextView) converView
					.findViewById(R.id.tv_reduced_amount);
			viewholder.tvPrice = (TextView) converView
					.findViewById(R.id.tv_price);
			viewholder.tvNoKnotAmount = (TextView) converView
					.findViewById(R.id.tv_no_knot_amount);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}

		Map<String, Object> map = list.get(position);
		// Each text is written only when its key holds a non-empty value; otherwise the view keeps
		// whatever text it already had.
		if(!StringUtil.isEmpty(map.get("docno"))){
			viewholder.tvCode.setText(map.get("docno").toString());
		}
		if(!StringUtil.isEmpty(map.get("customername"))){
			viewholder.tvCustom.setText(map.get("customername").toString());
		}
		if(!StringUtil.isEmpty(map.get("auditdate"))){
			viewholder.tvData.setText(map.get("auditdate").toString());
		}
		if(!StringUtil.isEmpty(map.get("areaname"))){
			viewholder.tvArea.setText(map.get("areaname").toString());
		}
		if(!StringUtil.isEmpty(map.get("tlamt"))){
			// A non-numeric tlamt throws NumberFormatException, which is caught and leaves the
			// price text unchanged.
			try {
				if(!StringUtil.isEmpty(map.get("tlamt").toString())){
					// new BigDecimal parses the exact decimal text, so rounding is not skewed by
					// binary floating point. For example "1234.5" shows as "1234.50", "2.345" as
					// "2.35", and "1E+3" as "1000.00" through toPlainString.
					BigDecimal aa=new BigDecimal(map.get("tlamt").toString());
					aa=aa.setScale(2, BigDecimal.ROUND_HALF_UP);
					String tlqtyStr = aa.toPlainString();
					viewholder.tvPrice.setText(tlqtyStr);
				}
			} catch (NumberFormatException e) {
			}
		}
		if(!StringUtil.isEmpty(map.get("autamt"))){
			// Any exception here is caught and leaves the reduced amount text unchanged.
			try {
				if(!StringUtil.isEmpty(map.get("autamt").toString())){
					BigDecimal aa=new BigDecimal(map.get("autamt").toString());
					aa=aa.setScale(2, BigDecimal.ROUND_HALF_UP);
					String tlqtyStr = aa.toPlainString();
					viewholder.tvReducedAmount.setText(tlqtyStr);
				}
			} catch (Exception e) {
			}
		}
		if(!StringUtil.isEmpty(map.get("unpaidamt"))){
			// When unpaidamt cannot be parsed, the catch shows its raw text instead, e.g. "n/a" is
			// displayed as is.
			try {
				if(!StringUtil.isEmpty(map.get("unpaidamt").toString())){
					BigDecimal aa=new BigDecimal(map.get("unpaidamt").toString());
					aa=aa.setScale(2, BigDecimal.ROUND_HALF_UP);
					String tlqtyStr = aa.toPlainString();
					viewholder.tvNoKnotAmount.setText(tlqtyStr);
				}
			} catch (Exception e) {
				viewholder.tvNoKnotAmount.setText(map.get("unpaidamt").toString());
			}
		}
		if(!StringUtil.isEmpty(map.get("docno"))){
			viewholder.tvCode.setText(map.get("docno").toString());
		}
		return converView;
	}

	/**
	 * Holds the seven text views of one row; tvPrice shows tlamt, tvReducedAmount shows autamt and
	 * tvNoKnotAmount shows unpaidamt.
	 */
	class Viewholder {
		TextView tvCode;
		TextView tvCustom;
		TextView tvData;
		TextView tvArea;
		TextView tvReducedAmount;
		TextView tvPrice;
		TextView tvNoKnotAmount;
	}
}
