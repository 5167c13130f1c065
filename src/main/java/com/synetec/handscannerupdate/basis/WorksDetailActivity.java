/*
 * Edits an existing work area that the list screen passes as a serialized WorksModel under
 * "worksModel". initData must run before initUI, because initUI fills the name, remark and type
 * controls from mWorksModel. Only the name and remark can be edited; the two type checkboxes only
 * display the stored type. Saving posts the edited text together with the model's original id and
 * typeid. Success returns RESULT_OK so the list reloads; failure shows a toast and leaves the
 * screen open.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.WorksModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

public class WorksDetailActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_worksdetail_name, et_worksdetail_remark;

	private WorksModel mWorksModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_works);
		// Order matters: initUI reads mWorksModel, which initData loads from the intent.
		initData();
		initUI();
	}

	private void initData() {
		mWorksModel = (WorksModel) getIntent().getSerializableExtra("worksModel");
	}

	private void initUI() {

		((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
		((TextView) findViewById(butterknife.R.id.title)).setText("编辑工作区");
		((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);

		TextView txt_sure = (TextView) findViewById(R.id.title_sure);
		txt_sure.setOnClickListener(this);
		txt_sure.setVisibility(View.VISIBLE);

		et_worksdetail_name = (EditText) findViewById(R.id.et_worksdetail_name);
		et_worksdetail_remark = (EditText) findViewById(R.id.et_worksdetail_remark);

		CheckBox cb_jinhuo = (CheckBox) findViewById(R.id.cb_worksdetail_jinhuo);
		CheckBox cb_chuhuo = (CheckBox) findViewById(R.id.cb_worksdetail_chuhuo);

		// The type is shown but cannot be changed here; the update always resends the stored
		// typeid.
		cb_jinhuo.setClickable(false);
		cb_chuhuo.setClickable(false);

		et_worksdetail_name.setText(mWorksModel.name);
		et_worksdetail_remark.setText(mWorksModel.remark);

		//判断类型
		if (StringUtil.isSame(StringUtil.subZeroAndDot(mWorksModel.typeid), "30")) {//进货物流区
			cb_jinhuo.setChecked(true);
		} else {
			cb_chuhuo.setChecked(true);
		}
	}

	/**
	 * 编辑工作区信息
	 */
	private void updateWorksInfo(){

		// An empty name stops the save with a prompt; a name made only of spaces is not empty and
		// is sent as-is.
		if(et_worksdetail_name.getText().toString().equals("")){
			ToastUtil.showToast("请输入名称");
			return;
		}

		Paramats paramats = new Paramats("DictionaryManageAction.UpdateDictionnary", mUser.rentid);
		paramats.setParameter("name", et_worksdetail_name.getText().toString());// 工作区名称
		// The id and typeid come from the model passed in, so only the name and remark reflect the
		// user's edits.
		paramats.setParameter("id", StringUtil.subZeroAndDot(mWorksModel.id));// 工作区id
		paramats.setParameter("remark", et_worksdetail_remark.getText().toString());// 工作区备注
		paramats.setParameter("typeid", StringUtil.subZeroAndDot(mWorksModel.typeid));// 工作区类型
		new ApiCaller2(new UpdateWorksInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.mj_library.R.id.rl_back) {

			finish();

		} else if (id == R.id.title_sure) {

			updateWorksInfo();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 编辑工作区信息
	 */
	private class UpdateWorksInfoListener extends DefaultHttpCallback {

		public UpdateWorksInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(WorksDetailActivity.this, "working_alter", UmengparameterUtils.setParameter());
			StatService.onEvent(WorksDetailActivity.this,"working_alter", "working_alter",1,UmengparameterUtils.setParameter());
			LogFactory.createLog().i(result);

			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			returnValue.getDataFieldValue("Message");
			ToastUtil.showToast(returnValue.Message);

			Intent intent = new Intent();
			// WorksActivity reloads only on RESULT_OK.
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {

			// On failure the screen stays open with the user's edits, showing the server message
			// or, when the reply cannot be parsed, the generic server error text.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {

				ToastUtil.showToast(WorksDetailActivity.this,returnValue.Message);

			} else {
				ToastUtil.showToast(WorksDetailActivity.this,getString(R.string.server_error));
			}
		}
	}
}
