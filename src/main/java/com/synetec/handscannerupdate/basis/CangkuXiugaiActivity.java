/*
 * Edit form for an existing warehouse received as the "cangkuModel" extra. It fills the name,
 * kind, enabled checkbox and remark from that model, and lets the user pick a new kind from the
 * server-loaded kind list. Saving submits through BasStoreAction.EditStore, sending keymodel.key
 * if a kind was picked and otherwise the model's own kind. On success it logs analytics events,
 * copies the form back into the model and returns it as "cangkuModel" with RESULT_CANCELED; on
 * failure it only shows a toast.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CangkuXiugaiActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_addcangku_beizhu,et_addcangku_name;
	private TextView tv_addcangku_type;
	private ImageView iv_addcangku_type;
	private CheckBox cb_addcangku_qiyong;
	/**
	 * The warehouse being edited; it is changed in place on success and sent back to the caller.
	 */
	private CangkuModel cangkuModel;
	/**
	 * Kind picked in the popup; while it is null, xiugaiStoreInfo submits cangkuModel.kind.
	 */
	private KeyModel keymodel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_u_add_cangku);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		((TextView)findViewById(butterknife.R.id.title)).setText("修改仓库");
		findViewById(R.id.img_search).setVisibility(View.INVISIBLE);
		cangkuModel = (CangkuModel) getIntent().getSerializableExtra("cangkuModel");
		if (cangkuModel==null) {
			keymodel = new KeyModel("", "");
			keymodel.value = cangkuModel.name;
			keymodel.key = cangkuModel.id;
		}
		TextView tv = (TextView) findViewById(R.id.title_sure);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(this);
		et_addcangku_name = (EditText) findViewById(R.id.et_addcangku_name);
		tv_addcangku_type = (TextView) findViewById(R.id.tv_addcangku_type);
		cb_addcangku_qiyong = (CheckBox) findViewById(R.id.cb_addcangku_qiyong);
		et_addcangku_beizhu = (EditText) findViewById(R.id.et_addcangku_beizhu);
		tv_addcangku_type.setOnClickListener(this);
		
		et_addcangku_name.setText(cangkuModel.name);
		tv_addcangku_type.setText(cangkuModel.kindname);
		// The flag is passed through StringUtil.subZeroAndDot before the comparison; the box is
		// checked only when the result equals "1".
		if (StringUtil.subZeroAndDot(cangkuModel.flag).equals("1")) {
			cb_addcangku_qiyong.setChecked(true);
		}else{
			cb_addcangku_qiyong.setChecked(false);
		}
		et_addcangku_beizhu.setText(cangkuModel.remark);
	}
	/*****************方法*****************/
	/**
	 * 修改仓库信息
	 */
	private void xiugaiStoreInfo(){
		// An empty name stops the save with a toast and no request; a name made only of spaces
		// passes.
		if (et_addcangku_name.getText().toString().equals("")) {
			ToastUtil.showToast("请补充完仓库名称信息");
			return;
		}
		String api = "BasStoreAction.EditStore";
		Paramats paramats = new Paramats(api, mUser.rentid);
		// The user and tenant fields come from mUser, depid and depname go out empty, and flag is
		// "1" or "0" from the checkbox.
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("remark", et_addcangku_beizhu.getText().toString());
		paramats.setParameter("depid", "");
		paramats.setParameter("depname", "");
		paramats.setParameter("flag",cb_addcangku_qiyong.isChecked()?"1":"0");
		paramats.setParameter("name", et_addcangku_name.getText().toString());
		// Falls back to the model's original kind code when no kind was picked in this screen.
		if (keymodel==null) {
			paramats.setParameter("kind", cangkuModel.kind);
		}else{
			paramats.setParameter("kind", keymodel.key);
		}
		paramats.setParameter("storeid", cangkuModel.id);
		ApiCaller2 caller = new ApiCaller2(new XiugaiStoreInfoListener(this));
		caller.entrace(Constant.getErpUrl(this),paramats, this, false);
	}
	
	/*****************回调*****************/
	/**********修改仓库信息*/
	private class XiugaiStoreInfoListener extends DefaultHttpCallback{

	    public XiugaiStoreInfoListener(Context context) {
	        super(context);
	    }

	    @Override
	    public void onResponseFailed(String content) {
	        // No loading state is kept here. A parsed response shows its Message even when it is
	        // empty, and only an unparsable one falls back to server_error.
	        ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
	        if (person != null) {
	            ToastUtil.showToast(CangkuXiugaiActivity.this, person.Message);
	        } else {
	            ToastUtil.showToast(CangkuXiugaiActivity.this, getString(R.string.server_error));
	        }
	    }
	    @Override
	    public void onResponseSuccess(String content) {
	        //友盟自定义事件统计
	        MobclickAgent.onEvent(CangkuXiugaiActivity.this, "warehouse_alter", UmengparameterUtils.setParameter());
	        //百度自定义事件统计
	        StatService.onEvent(CangkuXiugaiActivity.this, "warehouse_alter", "warehouse_alter",1,UmengparameterUtils.setParameter());
	        LogFactory.createLog().i(content);
	        ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
	        ToastUtil.showToast("修改成功");
	        Intent intent = new Intent();
	        // Copies the form into the model. kindname is the displayed label, meaning the picked
	        // value or the original kindname, and flag becomes "1" or "0".
	        cangkuModel.name = et_addcangku_name.getText().toString();
	        cangkuModel.kindname = tv_addcangku_type.getText().toString();
	        cangkuModel.remark = et_addcangku_beizhu.getText().toString();
	        if (cb_addcangku_qiyong.isChecked()) {
	        	cangkuModel.flag = "1";
			}else{
				cangkuModel.flag = "0";
			}
	        intent.putExtra("cangkuModel", cangkuModel);
	        // CangkuXiangqingActivity reads this model under the same "cangkuModel" key in its
	        // onActivityResult.
	        setResult(RESULT_CANCELED,intent);
	        finish();
	    }

	}
	/*****************回调*****************/
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.title_sure:
			xiugaiStoreInfo();
			break;
		case R.id.tv_addcangku_type:
			// Same kind-list flow as the search screen, but a pick only sets keymodel and the
			// label. v is final because this async callback anchors the popup to it.
			CommonBase.getStoreKindList(mUser, this, new BaseResult() {
				
				@Override
				public void sucess(Object object) {
					List<Object> listBrand = new ArrayList<Object>();
					@SuppressWarnings("unchecked")
					Map<String, String> m = (Map<String, String>) object;
					if (m!=null) {
						for (Map.Entry<String,String> entry : m.entrySet()) {
							Object key = entry.getKey();  
							Object value = entry.getValue();  
							KeyModel kv=new KeyModel(key,value);
							listBrand.add(kv);
						}
						SelectPicPopupWindow03 stockEarlyWarnType = new SelectPicPopupWindow03(CangkuXiugaiActivity.this, 16, listBrand, new SelectPicPopupWindow03.ClickInemListener() {

							@Override
							public void result(Object t) {
								keymodel = (KeyModel) t;
								tv_addcangku_type.setText(""+keymodel.value);
							}
						});
						stockEarlyWarnType.showAtLocation(v,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
				
				@Override
				public void failue() {
				}
			});
			break;
		default:
			break;
		}
        // Every click is reported to the Sensors Data helper after the switch, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
