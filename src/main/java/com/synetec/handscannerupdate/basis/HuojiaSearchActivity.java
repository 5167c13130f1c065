/*
 * Collects shelf search criteria, a name typed into et_cks_name and optionally a warehouse picked
 * in CangkuActivity, and returns them to the caller as the type and name extras when search is
 * tapped. The chosen warehouse lives in keymodel, which the reset button clears to null and
 * onActivityResult recreates when needed. ShelfSearchInfo and its listener build and send a
 * StkShelfAction.GetStkShelfProduct request through ApiCaller2.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.CangkuSearchAdapt;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HuojiaSearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_cks_name;
	/**
	 * Holds the warehouse id in key and its name in value; starts non-null and becomes null after
	 * a reset.
	 */
	private KeyModel keymodel = new KeyModel("", "");

	CangkuSearchAdapt cangkuSearchAdapt;
	/**
	 * Field used by onActivityResult and the reset button; the local of the same name in onCreate
	 * refers to the same view and only registers the click listener.
	 */
	TextView tv_warehouse_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_huojia_search);
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_back.setOnClickListener(this);
		TextView tv = (TextView) findViewById(butterknife.R.id.title);
		tv.setText("货架查询");
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setVisibility(View.INVISIBLE);
		tv_warehouse_type = (TextView) findViewById(R.id.tv_warehouse_type);
		TextView tv_warehouse_type = (TextView) findViewById(R.id.tv_warehouse_type);
		tv_warehouse_type.setOnClickListener(this);
		TextView tv_cks_search = (TextView) findViewById(R.id.tv_cks_search);
		View tv_cancel = findViewById(com.mj_library.R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		View tv_chongzhi = findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setOnClickListener(this);
		tv_cks_search.setOnClickListener(this);
		tv_warehouse_type.setOnClickListener(this);
		et_cks_name = (EditText) findViewById(R.id.et_cks_name);
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInputFromInputMethod(et_cks_name.getWindowToken(),0);
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data is taken, whatever the request and result codes; the warehouse arrives
		// as the cangkuModel extra.
		if(data!=null){
			CangkuModel cangkuModel=(CangkuModel) data.getSerializableExtra("cangkuModel");
			// Needed because the reset button sets keymodel to null.
			if (keymodel == null) {
				keymodel = new KeyModel("", "");
			}
			keymodel.key=cangkuModel.id;
			keymodel.value=cangkuModel.name;
			tv_warehouse_type.setText(keymodel.value.toString());
		}
	}

	private void ShelfSearchInfo(String huojianame){

		Paramats paramats = new Paramats("StkShelfAction.GetStkShelfProduct", mUser.rentid);

		// With a null name the shelfname parameter is left out of the request entirely.
		if (huojianame!=null) {
			paramats.setParameter("shelfname", huojianame);

		}
		new ApiCaller2(new GetStkShelfListener(this)).entrace(Constant.getErpUrl(HuojiaSearchActivity.this), paramats, this, false);

	}

	private class GetStkShelfListener extends DefaultHttpCallback {

		public GetStkShelfListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);

			ReturnValue rv =GsonUtil.getPerson(result, ReturnValue.class);
			rv.getPersons("table", HuojiaModel.class);


		}

		@Override
		public void onResponseFailed(String result) {
			// When rv is null the generic server error text is shown instead of a server message.
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(HuojiaSearchActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(HuojiaSearchActivity.this, getString(R.string.server_error));
			}
		}
	}




	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
				break;

			case com.mj_library.R.id.tv_cancel:
				finish();
				break;

			case R.id.tv_chongzhi:
				et_cks_name.setText("");
				tv_warehouse_type.setText("");
				// Null here makes a later search send an empty type and lets onActivityResult
				// start a fresh model.
				keymodel=null;
				break;

			case R.id.tv_cks_search:
				Intent intent=new Intent();

				if (keymodel!=null) {
					// type carries the warehouse id, or an empty string when the selection was
					// reset.
					intent.putExtra("type", keymodel.key.toString());
				} else {
					intent.putExtra("type", "");
				}
				intent.putExtra("name", et_cks_name.getText().toString());
				// The result is RESULT_CANCELED, so the caller has to read the extras
				// without checking for RESULT_OK.
				setResult(RESULT_CANCELED, intent);
				finish();
				break;

			case R.id.tv_warehouse_type:
				Intent intent4 = new Intent(this, CangkuActivity.class);
				intent4.putExtra("isHuojia","isHuojia");
				// Request code 0; onActivityResult does not check it.
				startActivityForResult(intent4, 0);
				break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
