/*
 * Fetches the business-phone top-up fee options in a single request and shows them in a grid. The
 * activity also registers itself with AppContext through addActivity2. The grid adapter and the
 * success callback share mList: the callback appends the returned rows and notifies the adapter.
 * Tapping a cell opens SettledPayActivity with that GetTopupFees passed as "getTopupFees".
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.FlowDirectAdapt;
import com.synetec.handscanner.model.GetTopupFees;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FlowDirectActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * This list backs the adapter; it is created in initView, which runs before getTopupFees,
	 * because the callback appends to it.
	 */
	List<GetTopupFees> mList;
	FlowDirectAdapt mFlowDirectAdapt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity2(this);
		setContentView(R.layout.activity_direct_flow);
		initView();
		// The request starts only after initView, so the list and adapter already exist when the
		// response arrives.
		getTopupFees();
	}
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("商务电话充值");
		findViewById(R.id.rl_back).setOnClickListener(this);
		GridView gvFlow=(GridView)findViewById(R.id.gv_flow);
		mList=new ArrayList<GetTopupFees>();
		mFlowDirectAdapt=new FlowDirectAdapt(this, mList);
		gvFlow.setAdapter(mFlowDirectAdapt);
		gvFlow.setOnItemClickListener(this);
	}
	protected void getTopupFees() {
		Paramats paramats = new Paramats("TelephoneAction.GetTopupFees", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("CompanyId", mUser.xpartscompanyid);
		paramats.setParameter("isDisplay", 1);
		Pager pager = new Pager();
		// A single page of up to 1000 entries is requested and no later pages are fetched, so any
		// options beyond 1000 are not loaded.
		pager.PageIndex = 1;
		pager.PageSize = 1000;
		paramats.Pager = pager;
		new ApiCaller2(new GetTopupFeesListener(FlowDirectActivity.this)).entrace("https://dc.parts-service.example/appservice.asmx/", paramats, FlowDirectActivity.this, false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	private class GetTopupFeesListener extends DefaultHttpCallback {

		public GetTopupFeesListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// The fee rows are read from the "table" entry of the parsed response.
			List<GetTopupFees> persons = value.getPersons("table", GetTopupFees.class);
			
			// A null or empty result leaves the grid unchanged; because rows are appended, each
			// successful call adds to what is already shown.
			if (persons != null && persons.size() > 0) {
				mList.addAll(persons);
				mFlowDirectAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// A parsed failure shows its Message; if parsing fails, the generic server_error text
			// is shown instead.
			if (value != null) {
				ToastUtil.showToast(FlowDirectActivity.this, value.Message);
			} else
				ToastUtil.showToast(FlowDirectActivity.this, FlowDirectActivity.this.getString(R.string.server_error));
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mList directly, because the adapter was built on this same list.
		GetTopupFees getTopupFees = mList.get(position);
		Intent intent=new Intent(FlowDirectActivity.this,SettledPayActivity.class);
		intent.putExtra("getTopupFees", getTopupFees);
		startActivity(intent);
		// The item tap is reported to the analytics helper after the payment screen is started.
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
