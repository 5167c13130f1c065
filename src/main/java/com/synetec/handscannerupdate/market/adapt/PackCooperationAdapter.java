/*
 * Edits a list of packer and collaborator entries. Row 0 is labelled "打包人", later rows "协作人", and
 * only the last row shows the add and cooperation controls. Each row's proportion field writes
 * back into its model through a per-holder MyTextWatch, whose target model is switched on every
 * bind. The isDel, isSelectPackMan and isEidtext flags on each model decide whether the delete
 * icon shows and whether the name and proportion fields are enabled. Add, delete, name-pick and
 * cooperation taps are handed to PackCoopertionOnClick, so the host makes any list changes and
 * refreshes the adapter.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackCooperationAdapter extends BaseAdapter {
	List<PackCooperationModle> mList;
	Context context;
	PackCoopertionOnClick packCoopertionOnClick;

	public PackCooperationAdapter(Context context, List<PackCooperationModle> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_packcooperation, null);

			holder.img_delete = convertView.findViewById(R.id.img_delete);
			holder.tv_nameTag = convertView.findViewById(R.id.tv_nameTag);
			holder.tv_name = convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.et_proportion = convertView.findViewById(R.id.et_proportion);
			holder.lr_add = convertView.findViewById(R.id.lr_add);
			holder.rl_cooperation = convertView.findViewById(R.id.rl_cooperation);
			holder.ck_cooperation = convertView.findViewById(R.id.ck_cooperation);

			// One watcher is attached only when the view is first inflated. Adding one on every
			// bind would stack watchers on the recycled EditText, each writing to a different
			// model.
			holder.myTextWatch = new MyTextWatch();
			holder.et_proportion.addTextChangedListener(holder.myTextWatch);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final PackCooperationModle packCooperationModle = mList.get(position);

		// This must come before the setText below. setText fires afterTextChanged, which writes
		// into whatever model the watcher holds. Retargeting first makes that write a harmless
		// rewrite of the same value; the other order would copy this row's proportion into the
		// model the recycled view showed before.
		holder.myTextWatch.getDatas(packCooperationModle);

		holder.tv_name.setText(packCooperationModle.name);
		holder.et_proportion.setText(packCooperationModle.proportion);
		// Labels depend only on position, so the first entry is always the packer. With a single
		// row, that row is also the last and so shows the add controls.
		if (position == 0) {
			holder.tv_nameTag.setText("打包人");
		} else {
			holder.tv_nameTag.setText("协作人");
		}
		// Only the last row carries the add and cooperation controls. For example, with three
		// entries they appear at position 2 only.
		if (position == mList.size() - 1) {
			holder.lr_add.setVisibility(View.VISIBLE);
			holder.rl_cooperation.setVisibility(View.VISIBLE);
		} else {
			holder.lr_add.setVisibility(View.GONE);
			holder.rl_cooperation.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
		// they can be deleted.
		if (packCooperationModle.isDel) {
			holder.img_delete.setVisibility(View.VISIBLE);
		} else {
			holder.img_delete.setVisibility(View.INVISIBLE);
		}

		// A disabled view does not deliver clicks, so the name listener below reaches getPackCoo
		// only for rows with isSelectPackMan set.
		if (packCooperationModle.isSelectPackMan) {
			holder.tv_name.setEnabled(true);
			holder.tv_name.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
		} else {
			holder.tv_name.setEnabled(false);
			holder.tv_name.setBackgroundResource(R.drawable.textround_gray_e4);
		}

		if (packCooperationModle.isEidtext) {
			holder.et_proportion.setEnabled(true);
			holder.et_proportion.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
		} else {
			holder.et_proportion.setEnabled(false);
			holder.et_proportion.setBackgroundResource(R.drawable.textround_gray_e4);
		}

		holder.lr_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (packCoopertionOnClick != null) {
					packCoopertionOnClick.addpackCoo();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		holder.rl_cooperation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (packCoopertionOnClick != null) {
					// The checkbox itself is passed to the host, and the adapter does not toggle
					// it. Its state is reset from isEidtext on every bind.
					packCoopertionOnClick.cooperation(holder.ck_cooperation);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		holder.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (packCoopertionOnClick != null) {
					packCoopertionOnClick.delPackCoo(packCooperationModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (packCoopertionOnClick != null) {
					packCoopertionOnClick.getPackCoo(holder.tv_name, packCooperationModle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// The checked state mirrors the inverse of isEidtext. A host that changes the box must
		// also update isEidtext, or the next bind restores the old state.
		if (!packCooperationModle.isEidtext) {
			holder.ck_cooperation.setChecked(true);
		} else {
			holder.ck_cooperation.setChecked(false);
		}
		return convertView;
	}

	public void setPackCoopertionOnClick(PackCoopertionOnClick packCoopertionOnClick) {
		this.packCoopertionOnClick = packCoopertionOnClick;
	}

	public interface PackCoopertionOnClick {
		void addpackCoo();

		void delPackCoo(PackCooperationModle packCooperationModle);

		void getPackCoo(TextView textView, PackCooperationModle packCooperationModle);

		void cooperation(CheckBox ck_cooperation);
	}

	class ViewHolder {
		ImageView img_delete;
		TextView tv_nameTag;
		TextView tv_name;
		EditText et_proportion;
		LinearLayout lr_add;
		RelativeLayout rl_cooperation;
		CheckBox ck_cooperation;
		MyTextWatch myTextWatch;
	}

	/**
	 * Holds the model of the row its EditText currently shows and copies every finished edit into
	 * that model's proportion.
	 */
	public class MyTextWatch implements TextWatcher {
		PackCooperationModle packCooperationModle;

		public void getDatas(PackCooperationModle packCooperationModle) {
			this.packCooperationModle = packCooperationModle;
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// The watcher is attached before getDatas is first called, so it may have no model
			// yet. In that case edits are not stored.
			if (packCooperationModle != null) {
				packCooperationModle.proportion = editable.toString();
			}
		}
	}

}
