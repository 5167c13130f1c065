/*
 * Shows a fixed menu of data categories chosen by the int "tag" extra. Only tag 1 adds an entry
 * and sets the title. Any other tag leaves both the list and the title empty. Under tag 1, tapping
 * the entry titled "车型匹配" opens DMSTypeCarListActivity.
 */
package com.synetec.handscannerupdate.statistics.dms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.dms.adapter.DMSTypeListAdapter;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据类型列表
 */
public class DMSTypeListActivity extends	BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	ListView lv;
	List<DMSTypeListModle> mList =new ArrayList<DMSTypeListModle>();
	DMSTypeListAdapter dmsTypeListAdapter;
	/**
	 * Defaults to 0 when the extra is missing, which leads to an empty menu.
	 */
	int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmstype_list);
		tag = getIntent().getIntExtra("tag" , 0);
		initView();
	}

	public void initView(){
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

		TextView title = (TextView) findViewById(butterknife.R.id.title);

		lv = (ListView) findViewById(com.mj_library.R.id.lv);	
		lv.setOnItemClickListener(this);
		dmsTypeListAdapter = new DMSTypeListAdapter(this, mList);
		lv.setAdapter(dmsTypeListAdapter);

		if(tag == 1){
			title.setText("钢川数据");
			// The loop runs once with i equal to 0, so exactly one entry is added.
			for (int i = 0; i < 1; i++) {
				if(i == 0){
					DMSTypeListModle dmsTypeListModle = new DMSTypeListModle();
					dmsTypeListModle.drawable = R.mipmap.iv_inqury_car;
					dmsTypeListModle.title = "车型匹配";
					dmsTypeListModle.message = "钢川车型匹配数据";
					mList.add(dmsTypeListModle);
				}
			}
		}

		dmsTypeListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain ListView has no header row here, so position indexes mList directly.
		DMSTypeListModle modle = mList.get(position);
		Intent intent = null;
		if (tag == 1){
			// The match uses the same title text set in initView. Changing one string without the
			// other would make the tap open nothing.
			if (StringUtil.isSame(modle.title,"车型匹配")) {
				intent = new Intent(this, DMSTypeCarListActivity.class);
			}
		}
		if (intent != null){
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
