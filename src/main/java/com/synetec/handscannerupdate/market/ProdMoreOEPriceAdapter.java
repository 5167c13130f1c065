/*
 * Adapter that shows each ProdMoreOEModel as three fields: refname, the OE number and the price.
 * The two text fields pass through parseEmpty, and the price passes through parseEmptyPrice.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.ProdMoreOEModel;

import java.util.List;

/**
 * 多图号价格：品牌/厂家名称、OE 号和价格
 */
public class ProdMoreOEPriceAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stored by reference; the owner refreshes it and calls notifyDataSetChanged.
	 */
	List<ProdMoreOEModel> mList;

	public ProdMoreOEPriceAdapter(Context context, List<ProdMoreOEModel> mList) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_more_oe_price, null);
		}
		// All three fields are set on every bind, so a reused row never shows another row's price.
		ProdMoreOEModel model = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_refname)).setText(StringUtil.parseEmpty(model.refname));
		((TextView) convertView.findViewById(R.id.tv_oe)).setText(StringUtil.parseEmpty(model.OE));
		((TextView) convertView.findViewById(com.mj_library.R.id.tv_price)).setText(StringUtil.parseEmptyPrice(model.price));
		return convertView;
	}
}
