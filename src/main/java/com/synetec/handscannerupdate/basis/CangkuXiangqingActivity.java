/*
 * Shows the details of one warehouse passed in as the "cangkuModel" extra. It can open
 * CangkuXiugaiActivity for editing with request code 0, and onActivityResult refreshes the views
 * from the model that screen returns. Deleting calls BasStoreAction.DeleteStore and is guarded by
 * isLoading, which is set before the request and cleared only on failure. On success the screen
 * returns blank filter extras and finishes.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CangkuXiangqingActivity<V> extends BaseActivity implements View.OnClickListener {
	/**
	 * Comes from the launching Intent; onCreate reads its fields directly, so the extra has to be
	 * present.
	 */
	private CangkuModel cangkuModel;
	private TextView tv_cangkuxiangqing_name,tv_cangkuxiangqing_kind,tv_cangkuxiangqing_qiyong,tv_cangkuxiangqing_beizhu;
	/**
	 * True while a delete request is in flight, which stops repeated taps from sending more
	 * requests; only the failure callback resets it, because success finishes the activity.
	 */
	boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_u_cangku_xiangqing);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		((TextView)findViewById(butterknife.R.id.title)).setText("仓库详情");
		findViewById(R.id.img_search).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_cangkuxiangqing_update).setOnClickListener(this);
		
		cangkuModel = (CangkuModel) getIntent().getSerializableExtra("cangkuModel");
		tv_cangkuxiangqing_name = (TextView) findViewById(R.id.tv_cangkuxiangqing_name);
		tv_cangkuxiangqing_kind = (TextView) findViewById(R.id.tv_cangkuxiangqing_kind);
		tv_cangkuxiangqing_qiyong = (TextView) findViewById(R.id.tv_cangkuxiangqing_qiyong);
		tv_cangkuxiangqing_beizhu = (TextView) findViewById(R.id.tv_cangkuxiangqing_beizhu);
		findViewById(R.id.tv_delete).setOnClickListener(this);
		
		tv_cangkuxiangqing_name.setText(cangkuModel.name);
		tv_cangkuxiangqing_kind.setText(cangkuModel.kindname);
		tv_cangkuxiangqing_beizhu.setText(cangkuModel.remark);
		// A flag of "0" shows 不启用; any other value, "1" included, shows 启用.
		if (cangkuModel.flag.toString().equals("0")) {
			tv_cangkuxiangqing_qiyong.setText("不启用");
		}else{
			tv_cangkuxiangqing_qiyong.setText("启用");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored. For request code 0, finish() does not return early, so
		// the returned model is still read into the views before the activity closes.
		if (data!=null) {
			if (requestCode==0) {
				setResult(RESULT_CANCELED);
				finish();
			}
			cangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
			tv_cangkuxiangqing_name.setText(cangkuModel.name);
			tv_cangkuxiangqing_kind.setText(cangkuModel.kindname);
			tv_cangkuxiangqing_beizhu.setText(cangkuModel.remark);
			if (cangkuModel.flag.toString().equals("0.0")) {
				tv_cangkuxiangqing_qiyong.setText("不启用");
			}else{
				tv_cangkuxiangqing_qiyong.setText("启用");
			}
		}
	}
	
	/**********方法******************/
	/**
	 * 删除仓库信息接口
	 */
	public void deleteStoreInfo(){
		// The request carries the tenant id from mUser and the id of the warehouse being shown.
		String api = "BasStoreAction.DeleteStore";
		Paramats paramats = new Paramats(api, mUser.rentid);
		paramats.setParameter("storeid", cangkuModel.id);
		ApiCaller2 caller = new ApiCaller2(new DeleteStoreInfoListener(this));
		caller.entrace(Constant.getErpUrl(this),paramats, this, false);
	}
	/**********方法******************/
	/**********回调******************/
	/**
	 * 删除仓库
	 */
	private class DeleteStoreInfoListener extends  DefaultHttpCallback{
	    public DeleteStoreInfoListener(Context context) {
	        super(context);
	    }

	    /**
	     * Hides the dialog and clears isLoading so delete can be tried again. It shows the
	     * server's Message when the response parses and the message is non-empty, otherwise the
	     * generic server_error string.
	     */
	    @Override
	    public void onResponseFailed(String content) {
	        dismissLoadDialog();
	        isLoading = false;
	        ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
	        if (person!=null && !StringUtil.isEmpty(person.Message)) {
	            ToastUtil.showToast(CangkuXiangqingActivity.this, person.Message);
	        } else {
	            ToastUtil.showToast(CangkuXiangqingActivity.this, getString(R.string.server_error));
	        }
	    }
	    @Override
	    public void onResponseSuccess(String content) {
	        // Toasts the server message, then returns "name", "et_cangku_qiyong" and
	        // "tv_warehouse_type" as blank strings, the same keys the search screen fills, under
	        // RESULT_CANCELED.
	        dismissLoadDialog();
	        ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
	        ToastUtil.showToast(person.Message);
	        Intent intent = new Intent();
	        intent.putExtra("name", "");
	        intent.putExtra("et_cangku_qiyong", "");
	        intent.putExtra("tv_warehouse_type", "");
	        setResult(RESULT_CANCELED,intent);
	        finish();
	    }
	}
	/**********回调******************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.btn_cangkuxiangqing_update:
			Intent intent =  new Intent(this, CangkuXiugaiActivity.class);
			intent.putExtra("cangkuModel", cangkuModel);
			// Request code 0 is the value onActivityResult checks.
			startActivityForResult(intent, 0);
			break;
		case R.id.img_search:
			startActivity(new Intent(this, AddCangkuActivity.class));
			break;
		case R.id.tv_delete:
			// The loading dialog is shown before the guard, so a tap during a running delete shows
			// it again without sending a second request.
			showLoadDialog();
			if (!isLoading) {
				isLoading = true;
				deleteStoreInfo();
			}
			break;
		default:
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
