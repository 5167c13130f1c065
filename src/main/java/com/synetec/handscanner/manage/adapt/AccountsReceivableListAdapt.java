/*
 * Binds a list of maps to account rows showing a 1-based row number, the code, the customer name
 * and the endamt amount. Each row view keeps its TextViews in a holder stored in its tag, so a
 * recycled row must have every shown field set again on each bind.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class AccountsReceivableListAdapt extends BaseAdapter {

	Activity activity;
	List<Map<String,Object>> list;

	class Viewholder {

		TextView tvCustomId;
		TextView tvCustomNo;
		TextView tvCustomName;
		TextView tvMoney;
	}

	public AccountsReceivableListAdapt(Activity activity,
									   List<Map<String,Object>> list) {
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

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder = null;
		// Views are inflated and looked up once per row view; recycled views return with their
		// holder in the tag.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_accounts_receivablet_item, null);
			viewholder.tvCustomId = (TextView) converView.findViewById(R.id.tv_custom_id);
			viewholder.tvCustomNo = (TextView) converView.findViewById(R.id.tv_custom_no);
			viewholder.tvCustomName = (TextView) converView.findViewById(R.id.tv_custom_name);
			viewholder.tvMoney = (TextView) converView.findViewById(R.id.tv_money);

			converView.setTag(viewholder);

		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		Map<String,Object> map = list.get(position);

		// The row number is the 1-based list position, not a value from the map.
		int id = position + 1;
		viewholder.tvCustomId.setText(id + "");
		if(!StringUtil.isEmpty(map.get("code"))){
			viewholder.tvCustomNo.setText(map.get("code").toString());
		} else {
			// Cleared so a recycled row does not keep another row's code.
			viewholder.tvCustomNo.setText("");
		}
		if(!StringUtil.isEmpty(map.get("customername"))){
			viewholder.tvCustomName.setText(map.get("customername").toString());
		}
		if(!StringUtil.isEmpty(map.get("endamt"))){
			String endamt = map.get("endamt").toString();
			try {
				if (StringUtil.isEmpty(endamt)) {
					viewholder.tvMoney.setText("0");
				} else {
					// The amount is rounded half-up to 2 places, then formatted with thousands
					// separators through doubleValue: "1234567.895" becomes 1234567.90 and is
					// shown as "1,234,567.90".
					BigDecimal bigDecimal = new BigDecimal(endamt).setScale(2, BigDecimal.ROUND_HALF_UP);
					try {
						DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###,##0.00");
						viewholder.tvMoney.setText(decimalFormat.format(bigDecimal.doubleValue()));
					}catch (Exception e){
						// If formatting throws, the rounded value is shown as a plain string.
						viewholder.tvMoney.setText(bigDecimal.toPlainString());
					}
				}
			}catch (Exception e){
				// Text that BigDecimal cannot parse, such as letters, is shown as it is.
				viewholder.tvMoney.setText(endamt);
			}
		} else {
			// A missing or empty amount shows 0.
			viewholder.tvMoney.setText("0");
		}

		return converView;
	}

}
