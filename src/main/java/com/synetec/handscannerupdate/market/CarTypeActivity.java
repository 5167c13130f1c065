/*
 * Shows a searchable, paged list of vehicle-model rows loaded from the server action
 * CarOwnerAction.GetSerRepairVehicle, rendered by CarTypeAdapter inside an XListView.
 * Pull-to-refresh and the search paths call onRefresh, which resets to page 1; load-more
 * increments the page. Both go through getPurPurchases, whose callback either replaces or appends
 * to the mList it shares with the adapter. Tapping a row opens DemandInventoryActivity with that
 * row and a parameter model built from it.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.CarDimensionalityModle;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CarTypeActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	TextView title;
	XListView xLv;
	EditText editext01;
	/**
	 * Shared by reference with CarTypeAdapter; the response callbacks change it and then call
	 * notifyDataSetChanged.
	 */
	List<Object> mList = new ArrayList<Object>();
	CarTypeAdapter carTypeAdapter;
	public ImageView img_top;
	/**
	 * One-based page index. The callbacks compare it with 1 to decide whether to replace the list
	 * or append to it.
	 */
	int page = 1;
	String keyword = "";
	String customerXpartsId="";
	/**
	 * Cleared when a search event starts a request and set again by either response callback; a
	 * repeated keyword while it is false only shows the load dialog.
	 */
	private boolean isButtonClick = true;// 控制刷新请求

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_u_cartype);
		// Read once here and sent only when the intent carries isMemberInfo.
		customerXpartsId = StringUtil.parseEmpty(getIntent().getStringExtra("customerXpartsId"));
		initView();
	}

	public void initView() {
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_search01).setOnClickListener(this);
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("修理厂需求[车型维度]");
		editext01 = (EditText) findViewById(R.id.editext01);
		editext01.setHint("品牌、车型");
		img_top = (ImageView) findViewById(R.id.img_top);
		img_top.setOnClickListener(this);
		xLv = (XListView) findViewById(R.id.xLv);
		xLv.setPullRefreshEnable(true);// 下拉刷新
		xLv.setPullLoadEnable(true);// 上拉加载
		xLv.setXListViewListener(this);
		xLv.setOnItemClickListener(this);
		carTypeAdapter = new CarTypeAdapter(this, mList);
		xLv.setAdapter(carTypeAdapter);
		BaseActivity.editSearchKey(this, editext01, new BaseResult() {

			@Override
			public void sucess(Object result) {
				// Refreshes when no search-triggered request is pending or the keyword has
				// changed. For example, if "abc" is submitted twice before the first reply
				// arrives, the second submission does not send a request.
				if (isButtonClick || !StringUtil.isSame(result.toString(), keyword)) {
					isButtonClick = false;
					keyword = result.toString();
					onRefresh();
				} else {
					showLoadDialog();
				}
			}

			@Override
			public void failue() {

			}
		});
		// First load, run after the adapter and listeners are attached so the reply has a list to
		// fill.
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
			break;
			case R.id.rl_search01:
				keyword = editext01.getText().toString();
				onRefresh();
				break;
		case R.id.img_top:
			xLv.setSelection(0);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one to turn the list-view position into an mList index, so position 1 opens
		// the first loaded row.
		CarDimensionalityModle carDimensionalityModle = (CarDimensionalityModle) mList.get(position - 1);
		Intent intent = new Intent(CarTypeActivity.this, DemandInventoryActivity.class);
		intent.putExtra("carDimensionalityModle", carDimensionalityModle);
		intent.putExtra("prodMoreParmtModel",new ProdMoreParmtModel("","",carDimensionalityModle.bullet,""));
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void onLoad() {
		xLv.stopRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getPurPurchases();
	}

	@Override
	public void onLoadMore() {
		page++;
		getPurPurchases();
	}

	protected void getPurPurchases() {
		showLoadDialog();
		Paramats paramats = new Paramats(
				"CarOwnerAction.GetSerRepairVehicle",mUser.rentid);
		paramats.setParameter("keyword", keyword);
		// In member-info mode, supperXid is "0" and the customer id from the intent is sent;
		// otherwise supperXid is the user's company id.
		if(getIntent().hasExtra("isMemberInfo")){
			paramats.setParameter("supperXid", "0");
			paramats.setParameter("customerXpartsId", customerXpartsId);
		}else{
			paramats.setParameter("supperXid", mUser.xpartscompanyid);
		}
		Pager pager = new Pager();
		pager.PageIndex = page;
		pager.PageSize = 10;
		paramats.Pager = pager;
		new ApiCaller2(new GetPurPurchasesListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, CarTypeActivity.this, false);
	}

	private class GetPurPurchasesListener extends DefaultHttpCallback {

		public GetPurPurchasesListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String response) {
			// Re-enables search-triggered refreshes before parsing, so a later search still works
			// even if this reply is empty.
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue attach = GsonUtil.getPerson(response,
					ReturnValue.class);
			List<CarDimensionalityModle> person = attach
					.getPersons("table", CarDimensionalityModle.class);
			onLoad();
			// On page 1 the old rows are cleared before adding. For example, a first page of 10
			// rows replaces the list, and a second page of 4 rows then makes 14.
			if (person != null && person.size() > 0) {
				if (page == 1) {
					mList.clear();
				}
				xLv.setResult(person.size());
				xLv.stopLoadMore();
				mList.addAll(person);
				carTypeAdapter.notifyDataSetChanged();
			} else {
				// An empty first page clears the list and reports -1; an empty later page keeps
				// the loaded rows and reports -2.
				if (page == 1) {
					mList.clear();
					carTypeAdapter.notifyDataSetChanged();
					xLv.setResult(-1);
					xLv.stopLoadMore();
				} else {
					xLv.setResult(-2);
					xLv.stopLoadMore();
				}
			}
		}

		@Override
		public void onResponseFailed(String response) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue ret = GsonUtil.getPerson(response,
					ReturnValue.class);
			// Falls back to the generic server-error string when the reply cannot be parsed into a
			// ReturnValue.
			if (ret == null) {
				ToastUtil.showToast(CarTypeActivity.this, getString(R.string.server_error));
			} else {
				ToastUtil.showToast(CarTypeActivity.this, ret.Message);
			}
			onLoad();
			// Only a failed first page empties the list; a failed later page leaves the rows
			// already shown.
			if (page == 1) {
				mList.clear();
				carTypeAdapter.notifyDataSetChanged();
				xLv.setResult(-1);
			}
			xLv.stopLoadMore();
		}

	}
}
