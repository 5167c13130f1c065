/*
 * Binds PersonBean contacts to checkable rows inside ContactActivity, with a letter header on the
 * first row of each initial, and mirrors checkbox choices into the activity's shared list of
 * ImportCustomerModel records. The adapter reads and writes that list directly, so the host must
 * be a ContactActivity. setDatas picks between two modes. When it is false, a row counts as
 * checked when the activity's list holds a record with the row's id. When it is true, each
 * PersonBean.isSelect flag decides, and a click leaves exactly one record in the activity's list.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.ContactActivity;
import com.synetec.handscannerupdate.basis.model.ImportCustomerModel;
import com.synetec.handscannerupdate.mymodle.PersonBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ContactAdapt extends BaseAdapter {
	ContactActivity mContactActivity;
	List<PersonBean> mList;
	boolean isLinkAddDetail;

	public ContactAdapt(Context context, List<PersonBean> list) {
		// The cast throws ClassCastException for any other Context, so this adapter can only be
		// built with a ContactActivity.
		mContactActivity = (ContactActivity) context;
		mList = list;
	}

	public void setDatas(boolean isLinkAddDetail) {
		this.isLinkAddDetail = isLinkAddDetail;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids do not follow a contact when the list is
		// reordered.
		return arg0;
	}

	class Viewholder {
		TextView tv_letter;
		CheckBox cb_check;
		TextView tv_name;
		TextView tv_tel;
		TextView tv_tel_left;
		TextView tv_tel_right;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		final Viewholder viewholder;
		// Recycled rows reuse the Viewholder kept in the view's tag, so each field below must be
		// set again on every call or it keeps the previous contact's values.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(mContactActivity).inflate(R.layout.view_u_contact_item, null);
			viewholder.tv_letter = (TextView) converView.findViewById(R.id.tv_letter);
			viewholder.cb_check = (CheckBox) converView.findViewById(R.id.cb_check);
			viewholder.tv_name = (TextView) converView.findViewById(com.mj_library.R.id.tv_name);
			viewholder.tv_tel = (TextView) converView.findViewById(R.id.tv_tel);
			viewholder.tv_tel_left = (TextView) converView.findViewById(R.id.tv_tel_left);
			viewholder.tv_tel_right = (TextView) converView.findViewById(R.id.tv_tel_right);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final PersonBean person = mList.get(position);
		// The header shows only on the first index whose uppercased pinyin initial equals this
		// row's initial; for initials A, A, B, headers appear at positions 0 and 2.
		int section = getPositionForSelection(person.getFirstPinYin().charAt(0));
		if (position == section) {
			viewholder.tv_letter.setVisibility(View.VISIBLE);
			viewholder.tv_letter.setText(person.getFirstPinYin());
		} else {
			viewholder.tv_letter.setVisibility(View.GONE);
		}
		viewholder.tv_name.setText(person.getName());
		if (StringUtil.isEmpty(person.getName())){
			viewholder.tv_tel_right.setVisibility(View.GONE);
			viewholder.tv_tel_left.setVisibility(View.GONE);
		}
		viewholder.tv_tel.setText(person.tel);
		// A new listener is attached on each bind, capturing this position and person, and it
		// replaces the one left by the row's previous contact.
		viewholder.cb_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLinkAddDetail) {
					// The CheckBox toggles itself before onClick runs, so isChecked is the new
					// state; unchecking removes records whose id matches this contact.
					if (!((CheckBox) v).isChecked()) {
						for (int i = 0; i < mContactActivity.list.size(); i++) {
							if (mContactActivity.list.get(i).id.equals(mList.get(position).id)) {
								mContactActivity.list.remove(i);
							}
						}
					} else {
						// Checking a contact already in the list returns early so its id is not
						// added twice; the tracking call is repeated because the return skips the
						// one at the end.
						for (int i = 0; i < mContactActivity.list.size(); i++) {
							if (mContactActivity.list.get(i).id.equals(mList.get(position).id)) {
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
						}
						ImportCustomerModel model = new ImportCustomerModel();
						model.id = person.id;
						model.company = person.getName();
						model.addr = "";
						// Spaces are stripped from the number, so "138 0000 0000" is stored as
						// "13800000000".
						model.mobile = person.tel.replace(" ", "");
						model.name = person.getName();
						mContactActivity.list.add(model);
					}
				} else {
					// In single-select mode the list is emptied, only the clicked position gets
					// isSelect true, and the second loop rebuilds the list from that single
					// flagged row.
					mContactActivity.list.clear();
					// 循环外部数据源，改变这个item
					for (int i = 0; i < mList.size(); i++) {
						if (position == i) {
							mList.get(i).isSelect = true;
						} else {
							mList.get(i).isSelect = false;
						}
					}
					for (int i = 0; i < mList.size(); i++) {
						if (mList.get(i).isSelect) {
							PersonBean bean = mList.get(i);
							ImportCustomerModel model = new ImportCustomerModel();
							model.id = bean.id;
							model.company = bean.getName();
							model.addr = "";
							model.mobile = bean.tel.replace(" ", "");
							model.name = bean.getName();
							mContactActivity.list.add(model);
						}
					}
					notifyDataSetChanged();// 提醒数据源改变，一般就会执行getView方法
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The checked state is recomputed from data on every bind instead of being kept from the
		// recycled view.
		if (!isLinkAddDetail) {
			boolean isExit = false;
			for (int i = 0; i < mContactActivity.list.size(); i++) {
				if (mContactActivity.list.get(i).id.equals(mList.get(position).id)) {
					isExit = true;
				}
			}
			if (isExit) {
				viewholder.cb_check.setChecked(true);
			} else {
				viewholder.cb_check.setChecked(false);
			}
		} else {
			if (person.isSelect) {
				viewholder.cb_check.setChecked(true);
			} else {
				viewholder.cb_check.setChecked(false);
			}
		}
		return converView;
	}

	/**
	 * Scans from the start and returns the first index whose uppercased first pinyin character
	 * equals section, or -1 when none does; each call is linear in the list size.
	 */
	public int getPositionForSelection(int section) {

		for (int i = 0; i < mList.size(); i++) {
			String sortStr = mList.get(i).getFirstPinYin().toUpperCase();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
