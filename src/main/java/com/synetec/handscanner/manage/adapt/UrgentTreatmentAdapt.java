/*
 * Lists ExigenceTable records one row each, putting the record id and its state into two text
 * views of a recycled row layout.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ExigenceTable;

import java.util.List;

/**
 * 紧急处理单列表
 */
public class UrgentTreatmentAdapt extends BaseAdapter {
	Activity activity;
	List<ExigenceTable> list;

	public UrgentTreatmentAdapt(Activity activity, List<ExigenceTable> list) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// Inflating with a null parent ignores the root layout parameters of the row layout,
			// so the list view supplies its defaults.
			converView = LayoutInflater.from(activity).inflate(R.layout.view_urgent_treatment_item, null);
		}
		// Both fields are written on every call, so a recycled row never keeps text from a
		// previous record.
		ExigenceTable item = list.get(position);
		((TextView) converView.findViewById(R.id.tv_docno)).setText(item.id);
		((TextView) converView.findViewById(R.id.tv_state)).setText(item.state);
		return converView;
	}
}
