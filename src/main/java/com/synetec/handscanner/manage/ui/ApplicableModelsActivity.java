/*
 * Edits a copy of the car model list passed in "listCar" and hands the edited list back under the
 * same key with RESULT_OK. Rows are removed with deleteCar. Both the system back key and the title
 * back button go through onBackPressed, so deletions always reach the caller on those paths.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.adapt.ApplicableModelsAdapt;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 适用车型：显示传入的车型列表（"listCar"），可逐条删除，返回时以 "listCar" 带回
 */
public class ApplicableModelsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The activity's own list, filled from the extra; the adapter shares it, so removals appear
	 * after notifyDataSetChanged.
	 */
	ArrayList<CarModel> mList = new ArrayList<>();
	ApplicableModelsAdapt mAdapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicable_models);
		((TextView) findViewById(R.id.tv_title)).setText("适用车型");
		findViewById(R.id.rl_back).setOnClickListener(this);
		Serializable list = getIntent().getSerializableExtra("listCar");
		// The instanceof check covers a missing or differently typed extra, which leaves the list
		// empty.
		if (list instanceof ArrayList) {
			mList.addAll((ArrayList<CarModel>) list);
		}
		mAdapt = new ApplicableModelsAdapt(this, mList);
		((ListView) findViewById(R.id.lv_application_car)).setAdapter(mAdapt);
	}

	/** 删除第 position 个车型 */
	public void deleteCar(int position) {
		// Positions out of range are ignored, so a stale tap cannot throw.
		if (position >= 0 && position < mList.size()) {
			mList.remove(position);
			mAdapt.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or it is not
		// delivered.
		setResult(RESULT_OK, new Intent().putExtra("listCar", mList));
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			// Sends the back button through the same path, so it also returns the list.
			onBackPressed();
		}
	}
}
