/*
 * Shows the supplier search screen: a title, two text views and a pull-to-refresh XListView backed
 * by SkidSearchAdapter. initView fills the list with ten empty-string entries, so the adapter
 * draws ten supplier rows, and registers this activity for pull refresh and load more, which only
 * reset or advance the page counter.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/*货源搜索*/
public class SkidSearchActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	TextView tv_title,tv_OE,tv_prodName;
	ImageView img_title;
	XListView xLv;
	SkidSearchAdapter skidSearchAdapter;
	/**
	 * Page counter: onRefresh sets it back to 1 and each onLoadMore adds one.
	 */
	int page = 1;
	List<Object> mList = new ArrayList<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skid_search);
		initView();
	}
	public void initView() {
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		  tv_title = (TextView) findViewById(butterknife.R.id.title);
		  tv_title.setText("货源搜索");
		  img_title = (ImageView) findViewById(com.mj_library.R.id.img_title);
		  tv_OE = (TextView) findViewById(R.id.tv_OE);
		  tv_prodName = (TextView) findViewById(R.id.tv_prodName);
		  xLv = (XListView) findViewById(R.id.xLv);
		  xLv.setPullRefreshEnable(true);
		  xLv.setPullLoadEnable(true);
		  xLv.setXListViewListener(this);
		  // Ten placeholder entries; the adapter draws one row per entry and also hands the whole
		  // list to each row's nested list.
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  mList.add("");
		  skidSearchAdapter = new SkidSearchAdapter(this, mList);
		  xLv.setAdapter(skidSearchAdapter);
		  
		  
		  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void onLoad() {
		xLv.stopRefresh();
	}
	@Override
	public void onRefresh() {
		page =1;
		
	}
	@Override
	public void onLoadMore() {
		page ++;
		
	}

}
