/*
 * Generic dropdown adapter over a list of mixed objects. getView picks each row's text by type:
 * Place shows dicname, AccountManager shows facevalue, GetTopupFees shows price through
 * StringUtil.subZeroAndDot, any other object shows toString, and null shows an empty string.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.AccountManager;
import com.synetec.handscanner.model.GetTopupFees;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 通用下拉列表适配器（文字、地区、业务员、话费档位）
 */
public class PullDownCommonAdapt extends BaseAdapter {
	Context context;
	/**
	 * Untyped on purpose, so one adapter serves several kinds of dropdown; the row text depends on
	 * the branches below.
	 */
	List<Object> mList;

	public PullDownCommonAdapt(Context context, List<Object> mList) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown, null);
		}
		Object object = mList.get(position);
		String text;
		// Checked in this order; instanceof is false for null, so a null element reaches the last
		// branch.
		if (object instanceof Place) {
			text = ((Place) object).dicname;
		} else if (object instanceof AccountManager) {
			text = ((AccountManager) object).facevalue;
		} else if (object instanceof GetTopupFees) {
			// Price is passed through subZeroAndDot before it is shown.
			text = StringUtil.subZeroAndDot(((GetTopupFees) object).price);
		} else {
			text = object == null ? "" : object.toString();
		}
		((TextView) converView.findViewById(R.id.SpinnerText)).setText(text);
		return converView;
	}
}
