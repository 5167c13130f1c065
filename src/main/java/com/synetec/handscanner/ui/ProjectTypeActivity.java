/*
 * Serves as a menu screen: it titles itself with the signed-in user's chain name, wires five tiles
 * to stock screens, and fetches one system parameter when it is created. The parameter request
 * runs asynchronously through ApiCaller2. Its callback writes the result into the app-wide
 * AppContext under "pickpeople", so screens opened later read whatever value has arrived by then.
 * Every click, handled or not, ends at the analytics call at the bottom of onClick.
 */
package com.synetec.handscanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.HjDataManageActivity;
import com.synetec.handscanner.hjui.stock.HjInventoryListActivity;
import com.synetec.handscanner.hjui.stock.HjInventoryManageActivity;
import com.synetec.handscanner.hjui.stock.HjJianMaListActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.XtParameter;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProjectTypeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_type);
		initView();
	}

	private void initView() {
		TextView  tv_title = (TextView) findViewById(R.id.tv_title);
		// mUser comes from BaseActivity and may be null; in that case the title keeps the text
		// from the layout.
		if (mUser != null) {
			tv_title.setText(mUser.chainname);
		}

		RelativeLayout rl_back  = (RelativeLayout) findViewById(R.id.rl_back);
		// The back control is hidden, and no click listener is attached to it in this class.
		rl_back.setVisibility(View.GONE);

		LinearLayout ly_accessory_material = (LinearLayout) findViewById(R.id.ly_accessory_material);

		ly_accessory_material.setOnClickListener(this);

		LinearLayout lv_inventory_management = (LinearLayout) findViewById(R.id.lv_inventory_management);

		lv_inventory_management.setOnClickListener(this);

		LinearLayout lv_inventory_adjustment = (LinearLayout) findViewById(R.id.lv_inventory_adjustment);
		lv_inventory_adjustment.setOnClickListener(this);


		findViewById(R.id.ly_jianma).setOnClickListener(this);
		findViewById(R.id.ly_warehous_inspection_code).setOnClickListener(this);

		// Runs after the views are wired. Without a signed-in user it returns at once, so this
		// screen leaves "pickpeople" unset.
		getXTParameter();

	}

	private void getXTParameter() {
		if (mUser == null){
			return;
		}
		// The action is built with the tenant id, and the same rentid is also sent as a parameter
		// along with the user's id, token and chain.
		Paramats paramats = new Paramats("ChainInfoAction.GetXTParameter", mUser.rentid);
		
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("userId", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("parameterid", "IsControlInOutChecker4App"); //是否显示拣货人
		new ApiCaller2(new GetXTParameterListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
		
	}
	
	private class GetXTParameterListener extends DefaultHttpCallback {

		public GetXTParameterListener(Context context) {
			super(context);
			
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<XtParameter> mList = mReturnValue.getPersons("table", XtParameter.class);
			// An empty or missing table stores "0". Otherwise only the first row's value is used,
			// e.g. rows [{value:"1"},{value:"0"}] store "1".
			if (mList == null || mList.size() == 0){
				AppContext.getInstance().put("pickpeople", "0"); //默认0不显示
			} else {
				AppContext.getInstance().put("pickpeople", mList.get(0).value);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// Dismisses the inherited loading dialog only while the activity is alive. It then
			// shows the server's Message when the error body parses.
			if(loadDialog != null && !isFinishing()) {loadDialog.dismiss();}
			ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(mReturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);			
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.ly_accessory_material:
			
			startActivity(new Intent(this, HjDataManageActivity.class));
			
			break;
		case R.id.lv_inventory_management:
			
			startActivity(new Intent(this, HjInventoryManageActivity.class));
			
			break;
		case R.id.lv_inventory_adjustment:
			
			startActivity(new Intent(this, HjInventoryListActivity.class));
			
			break;
		case R.id.ly_jianma:
			
			startActivity(new Intent(this, HjJianMaListActivity.class));
			
			break;
		case R.id.ly_warehous_inspection_code: //仓库验证码
			// Opens the same list screen as the ly_jianma tile, but also carries the "outOrEnter"
			// extra with the value "1".
			Intent intent = new Intent(this, HjJianMaListActivity.class);
			intent.putExtra("outOrEnter", "1");
			startActivity(intent);
			
			break;
		default:
			break;
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	
}
