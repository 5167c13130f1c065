/*
 * Collects a new employee's details and role grants and submits them in one request. The screen
 * starts on the current user's chain and loads that chain's roles. Picking another chain (request
 * 0) clears the checked roles and reloads them, while the other-chain screen (request 1) returns a
 * map of roles granted in other chains. On save the form is validated in a fixed order, then
 * addYuangongInfo merges the current chain's checked roles into that map and posts everything.
 * tarchainidStr, mRoles and hashMap are shared across these steps, and isLoading keeps one submit
 * in flight at a time.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CheckBoxUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.adapt.YuangongXiangqingAdapt;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.synetec.handscannerupdate.basis.model.RoleModel;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 增加员工
 * 
 */
public class AddYuangongActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText et_addyuangong_name;
	private EditText et_addyuangong_tel;
	private EditText et_addyuangong_zhanghao;
	private EditText et_addyuangong_pw;
	private EditText et_addyuangong_repw;
	CheckBox cb_addyuangong_qiyong, cb_addyuangong_loginyanzheng;
	private TextView tv_addyuangong_liansuo;
	/**
	 * Chain the new employee will belong to; getRoleList sets it each time a chain's roles are
	 * requested, and it is sent as tarchainid.
	 */
	private String tarchainidStr;
	List<YuangongGuanliModel> mList;
	/**
	 * Roles of the selected chain, shared with the adapter; the listeners change it in place
	 * rather than replacing it, so the adapter keeps seeing the same list.
	 */
	List<RoleModel> mRoles;
	private ScrollViewWithListView lvList;
	YuangongXiangqingAdapt mYuangongXiangqingAdapt;
	private String string;
	/**
	 * Other-chain role grants returned by the other-chain screen, mapping chain id to comma-joined
	 * role ids; null until that screen returns, and the current chain's entry is added on submit.
	 */
	private HashMap<String, String> hashMap;
	/**
	 * True from the moment a submit is sent until it fails; on success the screen finishes
	 * instead.
	 */
	boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_yuangong);
		initUI();

	}

	/**
	 * 初始化视图
	 */
	private void initUI() {
		// 返回
		RelativeLayout rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);

		// 标题
		TextView mTvTitle = (TextView) this.findViewById(R.id.title);
		mTvTitle.setText("新增员工");

		// 标题搜索图标
		ImageView mImageSearch = (ImageView) findViewById(R.id.img_search);
		mImageSearch.setVisibility(View.INVISIBLE);

		// 标题保存
		TextView title_sure = (TextView) findViewById(R.id.title_sure);
		title_sure.setVisibility(View.VISIBLE);
		title_sure.setText("保存");
		title_sure.setBackground(null);
		title_sure.setTextColor(Color.WHITE);
		title_sure.setOnClickListener(this);

		findViewById(R.id.ll_yuangong_other).setOnClickListener(this);

		et_addyuangong_name = (EditText) this
				.findViewById(R.id.et_addyuangong_name);
		et_addyuangong_pw = (EditText) this
				.findViewById(R.id.et_addyuangong_pw);
		et_addyuangong_repw = (EditText) this
				.findViewById(R.id.et_addyuangong_repw);
		et_addyuangong_tel = (EditText) this
				.findViewById(R.id.et_addyuangong_tel);
		et_addyuangong_zhanghao = (EditText) this
				.findViewById(R.id.et_addyuangong_zhanghao);
		cb_addyuangong_qiyong = (CheckBox) this
				.findViewById(R.id.cb_addyuangong_qiyong);
		cb_addyuangong_loginyanzheng = (CheckBox) this
				.findViewById(R.id.cb_addyuangong_loginyanzheng);
		tv_addyuangong_liansuo = (TextView) this
				.findViewById(R.id.tv_addyuangong_liansuo);

		findViewById(R.id.tv_yushouji).setOnClickListener(this);
		tv_addyuangong_liansuo.setOnClickListener(this);

		// Defaults to the user's own chain, so saving without picking a chain uses it.
		tv_addyuangong_liansuo.setText(mUser.chainname);
		tarchainidStr = mUser.chainid;

		lvList = (ScrollViewWithListView) findViewById(R.id.lv_list);

		mRoles = new ArrayList<>();
		mYuangongXiangqingAdapt = new YuangongXiangqingAdapt(this, mRoles);
		lvList.setAdapter(mYuangongXiangqingAdapt);

		// This first role load shows no loading dialog; later chain switches do.
		getRoleList(mUser.chainid);

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInputFromInputMethod(
				et_addyuangong_name.getWindowToken(), 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_yuangong_other:
			Intent mIntent22 = new Intent(AddYuangongActivity.this,
					AddYuangong2Activity.class);

			// Only chainid is filled, giving the other screen the currently selected chain to
			// request roles against.
			YuangongGuanliModel mYuangongGuanliModel = new YuangongGuanliModel();
			mYuangongGuanliModel.chainid = tarchainidStr;
			mIntent22.putExtra("yuangongGuanliModel", mYuangongGuanliModel);
			startActivityForResult(mIntent22, 1);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.title_sure:
			// Checks run in order and only the first failure is shown: empty name, mobile, login
			// account, password and confirm password, then mismatched passwords, an invalid mobile
			// number, and last the password rule.
			if (et_addyuangong_name.getText().toString().equals("")) {
				ToastUtil.showToast("请补充完员工姓名信息");
			} else if (et_addyuangong_tel.getText().toString().equals("")) {
				ToastUtil.showToast("请补充完员工手机号信息");
			} else if (et_addyuangong_zhanghao.getText().toString().equals("")) {
				ToastUtil.showToast("请补充完员工登录信息");
			} else if (et_addyuangong_pw.getText().toString().equals("")) {
				ToastUtil.showToast("请补充完员工密码信息");
			} else if (et_addyuangong_repw.getText().toString().equals("")) {
				ToastUtil.showToast("请补充完确认密码信息");
			} else if (!et_addyuangong_pw.getText().toString().equals(
					et_addyuangong_repw.getText().toString())) {
				ToastUtil.showToast("密码不一致");
			} else if (!StringUtil.IsValidMobileNo(et_addyuangong_tel.getText()
					.toString())) {
				ToastUtil.showToast("请输入正确手机号信息");
			} else if (!StringUtil.matcherPass(
					"(?=^.{6,20}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})",
					et_addyuangong_pw.getText().toString())) {
				ToastUtil.showmToast(AddYuangongActivity.this,"密码长度需6-20位并包含字母和数字！");
			} else {
				showLoadDialog();
				// A second tap while a submit is pending sends nothing, because isLoading is
				// cleared only on failure.
				if (!isLoading) {
					isLoading = true;
					addYuangongInfo();
				}
			}

			break;
		case R.id.tv_addyuangong_liansuo:

			Intent mIntent = new Intent(AddYuangongActivity.this,
					LiansuoSearchActivity.class);
			startActivityForResult(mIntent, 0);

			break;
		case R.id.tv_yushouji:
			// Copies the mobile number into the login account field.
			et_addyuangong_zhanghao.setText(et_addyuangong_tel.getText()
					.toString());
			break;
		}
	SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data is checked, not resultCode, so the RESULT_CANCELED result from
		// the other-chain screen is still read.
		if (data != null) {
			switch (requestCode) {
			case 0:
				LiansuoModel mModel33 = (LiansuoModel) data
						.getSerializableExtra("username");
				
				
				// Picking the chain that is already selected returns early and keeps the checked
				// roles.
				if (StringUtil.isSame(mModel33.chainkeyid, tarchainidStr)) {
					return;
				}
				
				// Checked roles belong to the old chain, so they are dropped before the new
				// chain's list loads.
				mYuangongXiangqingAdapt.saveRoles.clear();
				tv_addyuangong_liansuo.setText(mModel33.chainname);
				showLoadDialog();
				getRoleList(mModel33.chainkeyid);
				break;

			case 1:
				// Replaces any earlier map in full; entries from a previous visit to that screen
				// are not merged.
				hashMap = (HashMap<String, String>) data
						.getSerializableExtra("hashMap");

				break;
			}
		}
	}

	/**
	 * 获取角色权限列表
	 */
	private void getRoleList(String chainid) {
		// Set before the request, so the chosen chain stays selected even if the request fails and
		// the list is emptied.
		this.tarchainidStr = chainid;
		Paramats paramats = new Paramats("UserRoleAction.GetRoleList",mUser.rentid);
		paramats.setParameter("tarchainid", chainid);
		ApiCaller2 caller = new ApiCaller2(new GetRoleListListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * 获得角色列表的Listener
	 */
	private class GetRoleListListener extends DefaultHttpCallback {

		public GetRoleListListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jsonObject) {
			LogFactory.createLog().i(jsonObject);
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(jsonObject,
					ReturnValue.class);
			List<RoleModel> mRoles = mReturnValue.getPersons("table",
					RoleModel.class);
			// A null or empty table leaves no roles shown; a non-empty table replaces them.
			// The local mRoles shadows the field, hence the qualified name.
			AddYuangongActivity.this.mRoles.clear();
			if (mRoles != null) {
				if (mRoles.size() > 0) {
					AddYuangongActivity.this.mRoles.addAll(mRoles);
				}
			}
			mYuangongXiangqingAdapt.notifyDataSetChanged();

		}

		@Override
		public void onResponseFailed(String failureInfo) {
			// On failure the shown roles are cleared, so none from the previous chain remain under
			// the newly set tarchainidStr.
			mRoles.clear();
			mYuangongXiangqingAdapt.notifyDataSetChanged();
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(failureInfo,
					ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(AddYuangongActivity.this,
						mReturnValue.Message);
			} else {
				ToastUtil.showToast(AddYuangongActivity.this, getString(R.string.server_error));
			}
		}

	}

	/**
	 * 增加员工
	 */
	private void addYuangongInfo() {
		Paramats roleParamats = new Paramats("UserAction.AddUser",
				mUser.rentid);

		
		roleParamats.setParameter("rentid", mUser.rentid);
		// chainid is the caller's own chain from mUser; the new employee's chain is sent
		// separately as tarchainid.
		roleParamats.setParameter("chainid", mUser.chainid);
		roleParamats.setParameter("userid", mUser.userid);
		roleParamats.setParameter("usertoken", mUser.userToken);
		roleParamats.setParameter("xpartsid", mUser.xpartscompanyid);

		roleParamats.setParameter("username", et_addyuangong_name.getText().toString());
		
		roleParamats.setParameter("mobile", et_addyuangong_tel.getText().toString());
		
		roleParamats.setParameter("code", et_addyuangong_zhanghao.getText().toString());
		
		roleParamats.setParameter("pwd", et_addyuangong_pw.getText().toString());

		/**
		 * 启用
		*/
		roleParamats.setParameter("state",CheckBoxUtils.qiyongInt(cb_addyuangong_qiyong));

		/**
		 * 所属连锁id
		*/
		roleParamats.setParameter("tarchainid", tarchainidStr);

		roleParamats.setParameter("loginauth", CheckBoxUtils.qiyongInt(cb_addyuangong_loginyanzheng));

		// The current chain's roles are stored under tarchainidStr, overwriting any entry the
		// other screen returned for that chain id. Example: {"3":"5,7"} from the other screen
		// gains a second key for the selected chain.
		if (hashMap != null) {
			hashMap.put(tarchainidStr, StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
		} else {
			hashMap = new HashMap<String,String>();
			hashMap.put(tarchainidStr, StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
		}
		roleParamats.setParameter("roledata", JSON.toJSONString(hashMap));
		

		ApiCaller2 userCaller = new ApiCaller2(new AddYuangongInfoListener(
				this));
		userCaller.entrace(Constant.getErpUrl(this), roleParamats,
				this, false);
	}

	/**
	 * 增加员工的Listener
	 */
	private class AddYuangongInfoListener extends DefaultHttpCallback {

		public AddYuangongInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String arg1) {
			dismissLoadDialog();
			// Records a staff_add event with two analytics services before leaving.
			MobclickAgent.onEvent(AddYuangongActivity.this, "staff_add",UmengparameterUtils.setParameter());
			StatService.onEvent(AddYuangongActivity.this, "staff_add", "staff_add",1,UmengparameterUtils.setParameter());
			LogFactory.createLog().i(arg1);
			ReturnValue mReturnValue = GsonUtil.getPerson(arg1, ReturnValue.class);
			ToastUtil.showToast(mReturnValue.Message);
			Intent mIntent = new Intent();
			// Finishes with RESULT_CANCELED and an empty intent; isLoading is not reset because
			// the screen closes.
			setResult(RESULT_CANCELED, mIntent);
			AddYuangongActivity.this.finish();
		}

		@Override
		public void onResponseFailed(String failureInfo) {
			dismissLoadDialog();
			// Lets the save button submit again.
			isLoading = false;
			ReturnValue mReturnValue = GsonUtil.getPerson(failureInfo, ReturnValue.class);
			// A missing or empty server message falls back to the generic server error text.
			if (mReturnValue != null && !StringUtil.isEmpty(mReturnValue.Message)) {
				ToastUtil.showToast(AddYuangongActivity.this,mReturnValue.Message);
			} else {
				ToastUtil.showToast(AddYuangongActivity.this,getString(R.string.server_error));
			}

		}

	}

}
