/*
 * Shows the home grid used when the user's appversion is "1". initViews wires every tile to
 * onClick, which opens the matching storage screen or, for the mine button, asks the host
 * MainActivity to slide out its menu. When the view is created, getSaleViewInfo sends a
 * GetSaleViewInfo request to the ERP endpoint. Its listener stores the returned isScan value in
 * the AppContext shared map, where other screens can read it. mainActivity is set only when the
 * fragment is attached to a MainActivity.
 */
package com.synetec.handscanner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.storage.DataManageActivity;
import com.synetec.handscanner.ui.storage.InventoryListActivity;
import com.synetec.handscanner.ui.storage.InventoryManageActivity;
import com.synetec.handscanner.ui.storage.MoveWareousActivity;
import com.synetec.handscanner.ui.storage.OutboundOrderListActivity;
import com.synetec.handscanner.ui.storage.ShelfActivity;
import com.synetec.handscanner.ui.storage.WarousListActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/****************
 * 主页
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
	MainActivity mainActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			// Stays null under any other host, in which case the mine button does nothing.
			mainActivity = (MainActivity) activity;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		initViews(view);
		getSaleViewInfo();
		return view;
	}

	private void initViews(View view) {
		RelativeLayout tvSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
		TextView tvU8YorErp = (TextView) view.findViewById(R.id.tv_content);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		RelativeLayout rlBack = (RelativeLayout)view.findViewById(R.id.rl_back);
		RelativeLayout tvMine = (RelativeLayout)view.findViewById(R.id.rl_mine);

		LinearLayout layoutShelf = (LinearLayout)view.findViewById(R.id.layout_shelf);
		LinearLayout layoutInquery = (LinearLayout)view.findViewById(R.id.layout_inquery);
		LinearLayout llWarehouse = (LinearLayout)view.findViewById(R.id.layout_warehouse);
		LinearLayout layoutMoveWareous = (LinearLayout)view.findViewById(R.id.layout_move_wareous);
		LinearLayout layoutData = (LinearLayout)view.findViewById(R.id.layout_data);
		LinearLayout layoutKucun = (LinearLayout)view.findViewById(R.id.layout_kucun);
		LinearLayout layoutStorageList = (LinearLayout)view.findViewById(R.id.layout_storage_list);
		LinearLayout layoutOutboundOrder = (LinearLayout)view.findViewById(R.id.layout_outbound_order);

		// The top-right search slot is relabelled as sign-in, and a click on it opens SignActivity
		// in onClick.
		tvU8YorErp.setText("签到");
		tvTitle.setText(getString(R.string.app_name));
		tvMine.setVisibility(View.VISIBLE);
		rlBack.setVisibility(View.GONE);
		tvSearch.setVisibility(View.VISIBLE);

		tvSearch.setOnClickListener(this);
		tvMine.setOnClickListener(this);
		layoutShelf.setOnClickListener(this);
		layoutInquery.setOnClickListener(this);
		llWarehouse.setOnClickListener(this);
		layoutMoveWareous.setOnClickListener(this);
		layoutData.setOnClickListener(this);
		layoutKucun.setOnClickListener(this);
		layoutStorageList.setOnClickListener(this);
		layoutOutboundOrder.setOnClickListener(this);

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_search: startActivity(new Intent(getActivity(), SignActivity.class)); break;
			// Braces scope the branch; the null check covers hosts other than MainActivity.
			case R.id.rl_mine: {
				if(mainActivity != null)
					mainActivity.showMenu();
				break;
			}
			case R.id.layout_shelf: startActivity(new Intent(getActivity(), ShelfActivity.class)); break;
			case R.id.layout_inquery: startActivity(new Intent(getActivity(), InventoryListActivity.class)); break;
			case R.id.layout_warehouse: startActivity(new Intent(getActivity(), WarousListActivity.class)); break;
			case R.id.layout_move_wareous: startActivity(new Intent(getActivity(), MoveWareousActivity.class)); break;
			case R.id.layout_data: startActivity(new Intent(getActivity(), DataManageActivity.class)); break;
			case R.id.layout_kucun: startActivity(new Intent(getActivity(), InventoryManageActivity.class)); break;
			case R.id.layout_storage_list: startActivity(new Intent(getActivity(), StorageListActivity.class)); break;
			case R.id.layout_outbound_order: startActivity(new Intent(getActivity(), OutboundOrderListActivity.class)); break;

		}
		// Every click is reported to the analytics helper after the switch, including IDs that
		// match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void getSaleViewInfo() {
		// The request is skipped entirely when no user is loaded, so isScan keeps whatever value
		// AppContext already held.
		if(mUser != null){
			// The operation name and rentid go to the constructor, and rentid is also sent again
			// as a named parameter with the other credentials.
			Paramats paramats = new Paramats("GetSaleViewInfo", mUser.rentid );
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);
			paramats.setParameter("iserp", mUser.isERP);
			ApiCaller2 apiCaller = new ApiCaller2(
					new GetSaleViewInfoListener(mactivity));
			apiCaller.entrace(Constant.getErpUrl(mactivity), paramats, mactivity, false);
		}

	}

	private class GetSaleViewInfoListener  extends DefaultHttpCallback {
		public GetSaleViewInfoListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String jsonString) {
			LogFactory.createLog().i(jsonString);
			// The raw JSON is parsed into a ReturnValue, and only its isScan data field is kept.
			ReturnValue person = GsonUtil.getPerson(jsonString, ReturnValue.class);
			String isScan = person.getDataFieldValue("isScan");
			// Stored under the key "isScan" in the application-wide map, overwriting any earlier
			// value.
			AppContext.getInstance().put("isScan", isScan);
		}

		@Override
		public void onResponseFailed(String jsonString) {
			ReturnValue person = GsonUtil.getPerson(jsonString, ReturnValue.class);
		}
	}

}
