/*
 * Edits one shelf location: the HuojiaModel passed as the mHuojiaModel extra fills three text
 * fields and the warehouse label, a warehouse can be re-picked in CangkuActivity, and saving sends
 * StkShelfAction.UpdateStkShelf. Only after the server answers with success are the edited values
 * copied into the model, which goes back to the caller before the screen closes. cangkuId and
 * cangkuName stay null until a warehouse is picked, and the save request falls back to the model's
 * own whid while cangkuId is null.
 */
package com.synetec.handscannerupdate.basis;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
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
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.adapt.HuojiaDetailAdapt;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.synetec.handscannerupdate.basis.model.HuojiaPeijianModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HuojiaXiugaiActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_huojiaxiangqing_xiugai;
	private ListView lvList;
	private List<HuojiaPeijianModel> mList;
	private HuojiaDetailAdapt mHuojiaDetailAdapt;
	private EditText et_huojiadetail_lh,et_huojiadetail_ch,et_huojiadetail_wh;
	/**
	 * Required: onCreate dereferences it right after reading the extra, and the success callback
	 * changes and returns this same object.
	 */
	private HuojiaModel mHuojiaModel;
	private TextView tv_huojiadetail_count;
	/**
	 * Set only by onActivityResult; null means the warehouse was not changed on this screen.
	 */
	private String cangkuId;
	private TextView tv_huojiadetail_cangku;
	private String cangkuName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_u_huojia_xiugai_up);
		
		// initUI only sets up the title bar, so the shelf fields can be bound and filled after it.
		initUI();
		Intent intent=getIntent();
		et_huojiadetail_lh = (EditText) findViewById(R.id.et_huojiadetail_lh);
		et_huojiadetail_ch=(EditText) findViewById(R.id.et_huojiadetail_ch);
		et_huojiadetail_wh=(EditText) findViewById(R.id.et_huojiadetail_wh);
		tv_huojiadetail_cangku=(TextView) findViewById(R.id.tv_huojiadetail_cangku);
		mHuojiaModel = (HuojiaModel) intent.getSerializableExtra("mHuojiaModel");
		et_huojiadetail_lh.setText(mHuojiaModel.shelfid);
		et_huojiadetail_ch.setText(mHuojiaModel.layerid);
		et_huojiadetail_wh.setText(mHuojiaModel.placeid);
		tv_huojiadetail_cangku.setText(mHuojiaModel.storename);
		findViewById(R.id.ll_huojiadetail_cangku).setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null data is accepted regardless of the codes; only the label changes here, and
		// the id is sent later on save.
		if(data!=null){
			CangkuModel cangkuModel=(CangkuModel) data.getSerializableExtra("cangkuModel");
			cangkuId=cangkuModel.id;
			cangkuName=cangkuModel.name;
			
			tv_huojiadetail_cangku.setText(cangkuName);
		}
	}
	
	private void initUI() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_back.setOnClickListener(this);
		TextView tv = (TextView) findViewById(butterknife.R.id.title);
		tv.setText("修改货架");
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setVisibility(View.INVISIBLE);
		
		TextView tv_save = (TextView) findViewById(R.id.title_sure);
		tv_save.setBackground(null);
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setOnClickListener(this);
		tv_save.setText("保存");
	}
	
	private void ShelfUpdateInfo(){

		// The three fields are checked in order and the first empty one stops the save with its
		// own message; a value of only spaces counts as filled.
		if (et_huojiadetail_lh.getText().toString().equals("")) {
			ToastUtil.showToast("请补充完货架列号！");
			return;
		}

		if (et_huojiadetail_ch.getText().toString().equals("")) {
			ToastUtil.showToast("请补充完货架层号！");
			return;
		}

		if (et_huojiadetail_wh.getText().toString().equals("")) {
			ToastUtil.showToast("请补充完货架位号！");
			return;
		}
		
		Paramats paramats = new Paramats("StkShelfAction.UpdateStkShelf", mUser.rentid);
		paramats.setParameter("id", mHuojiaModel.id);
		paramats.setParameter("shelfid", et_huojiadetail_lh.getText().toString());
		paramats.setParameter("layerid", et_huojiadetail_ch.getText().toString());
		paramats.setParameter("placeid", et_huojiadetail_wh.getText().toString());

		// A warehouse picked on this screen takes precedence over the one the shelf already had.
		if (cangkuId != null) {
			paramats.setParameter("whid", cangkuId);
		} else if (mHuojiaModel != null) {

			paramats.setParameter("whid", mHuojiaModel.whid);
		} else {

			ToastUtil.showToast("测试：mHuojiaModel为空");
		}

		new ApiCaller2(new UpdateShelfListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	
	private class UpdateShelfListener extends DefaultHttpCallback {


		public UpdateShelfListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Two analytics SDKs each record a storage_alter event before the result is handled.
			MobclickAgent.onEvent(HuojiaXiugaiActivity.this,"storage_alter",   UmengparameterUtils.setParameter());

			StatService.onEvent(HuojiaXiugaiActivity.this, "storage_alter", "storage_alter", 1,UmengparameterUtils.setParameter());

			LogFactory.createLog().i(result);

			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

			ToastUtil.showToast(rv.Message);
			// The saved values are copied into the model and returned with result code 0, which
			// equals RESULT_CANCELED.
			Intent intent=new Intent();
			// The warehouse name comes from the label, which shows either the picked warehouse or
			// the original storename.
			mHuojiaModel.storename=tv_huojiadetail_cangku.getText().toString();
			mHuojiaModel.whid=cangkuId;
			mHuojiaModel.shelfid=et_huojiadetail_lh.getText().toString();
			mHuojiaModel.layerid=et_huojiadetail_ch.getText().toString();
			mHuojiaModel.placeid=et_huojiadetail_wh.getText().toString();
			
			intent.putExtra("mHuojiaModel", mHuojiaModel);
			setResult(RESULT_CANCELED, intent);
			finish();

		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv =GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(HuojiaXiugaiActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(HuojiaXiugaiActivity.this, getString(R.string.server_error));
			}
		}
	}




	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_huojia_pandian:

			// The dialog's cancel button reuses this listener, so tapping it reaches the tv_cancel
			// case and finishes the activity rather than only closing the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View dialogLayout = LayoutInflater.from(this).inflate( R.layout.dialog_u_huoajiapandian, null);
			TextView tv_cancel = (TextView) dialogLayout.findViewById(com.mj_library.R.id.tv_cancel);
			tv_cancel.setOnClickListener(this);
			builder.setView(dialogLayout);
			builder.show();
			break;


		case R.id.ll_huojiadetail_cangku:
			Intent intent2 = new Intent(this, CangkuActivity.class);
			intent2.putExtra("isHuojia","isHuojia");
			// Request code 0; onActivityResult reads any returned data without checking it.
			startActivityForResult(intent2, 0);
			break;

		case com.mj_library.R.id.rl_back:
			finish();
			break;

		case com.mj_library.R.id.tv_cancel:
			finish();
			break;

		case R.id.title_sure:
			// ShelfUpdateInfo only starts the request; the screen closes once the server has saved
			// the shelf.
			ShelfUpdateInfo();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	
	
}
