/*
 * Shows the packing list for one package. It reads a PackForwardingModle from the
 * "packForwardingModle" extra, puts its packagecode in the title, and requests
 * PackageAction.GetPackDetailsByIdGroupProd with its packageid. The callback fills mList, which
 * the adapter also holds, and then refreshes the list.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.adapt.PackInfoAdapter;
import com.synetec.handscannerupdate.mymodle.MarkProdDocnoInfoModle;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//箱包装箱清单
public class PackInfoActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	PackForwardingModle packForwardingModle;
	ListView lv;
	/**
	 * The same list object is given to the adapter, so each load clears and refills it in place
	 * instead of replacing it.
	 */
	List<Object> mList=new ArrayList<>();
	PackInfoAdapter packInfoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack_info);
		// Must run before initView, because both the title and the request read packagecode and
		// packageid from this object.
		packForwardingModle=(PackForwardingModle)getIntent().getSerializableExtra("packForwardingModle");
		initView();
	}
	
	public void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("箱包装箱清单["+packForwardingModle.packagecode+"]");
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_search).setVisibility(View.GONE);

		lv = (ListView) findViewById(com.mj_library.R.id.lv);
		packInfoAdapter=new PackInfoAdapter(this,mList);
		lv.setAdapter(packInfoAdapter);

		getDDatas();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.mj_library.R.id.rl_back) {
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void getDDatas(){
		showLoadDialog();
		Paramats params = new Paramats("PackageAction.GetPackDetailsByIdGroupProd",mUser.rentid);
		params.setParameter("packAgeId",packForwardingModle.packageid);
		// The response arrives in GetDDatas, which updates mList and the adapter.
		new ApiCaller2(new GetDDatas(this)).entrace(Constant.getErpUrl(this), params, this, false);
	}


	/**
	 * A non-static inner class, so its callbacks can reach mList, the adapter and the loading
	 * dialog of this activity.
	 */
	private class GetDDatas extends DefaultHttpCallback {

		public GetDDatas(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
			// If the result does not parse, m is null, dt stays null, and the list below ends up
			// empty rather than throwing.
			List<MarkProdDocnoInfoModle> dt = m == null ? null : m.getPersons("dt", MarkProdDocnoInfoModle.class);
			// Cleared before adding, so a repeated load replaces the rows instead of appending
			// duplicates.
			mList.clear();
			if (dt != null) {
				mList.addAll(dt);
			}
			packInfoAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// On failure the old rows are removed, so the screen never shows stale data next to an
			// error toast.
			mList.clear();
			packInfoAdapter.notifyDataSetChanged();
			// Shows the server's own Message when the body parses; otherwise it falls back to the
			// generic server_error string.
			ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
			if (m != null) {
				ToastUtil.showToast(PackInfoActivity.this, m.Message);
			} else {
				ToastUtil.showToast(PackInfoActivity.this, getString(R.string.server_error));
			}
		}
	}
}
