/*
 * Shows one employee record passed in by intent, lets the user edit it, and saves it back to the
 * ERP service. onCreate reads the model, fills the views, then sends two requests. One loads the
 * roles of the employee's chain into the adapter. The other fetches the employee's current data,
 * replaces the model, and sets the preselected roles and both checkboxes. Picking another chain on
 * the search screen drops the chosen roles and reloads roles for that chain, with
 * currentChainidStr tracking the chain last requested. Saving checks the mobile number, then sends
 * the fields, checkbox states, selected role ids and that chain, and closes the screen on success.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.synetec.handscanner.ui.ResetYuangongPwActivity;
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
import java.util.List;

/**
 * Every click is routed to onClick: the save button, the back area, the chain label, the password
 * link and the "other" row.
 */
public class YuangongXiangqingActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_yuangongxiangqing_search;
	private TextView tv_yuanggongxiangqing_name;
	private TextView tv_yuanggongxiangqing_zhanghao;
	private TextView tv_yuanggongxiangqing_liansuo;
	private TextView tv_yuangongxiangqing_forgetpw;
	
	private EditText et_yuanggongxiangqing_tel;
	private CheckBox cb_yuanggongxiangqing_qiyong;
	private CheckBox cb_yuanggongxiangqing_loginauth;
	
	private ScrollViewWithListView lvList;
	
    /**
     * Shows mRoles and holds the selected role ids in saveRoles, which the save request sends.
     */
    YuangongXiangqingAdapt mYuangongXiangqingAdapt;
    /**
     * Role rows for the current chain; the listeners change this list in place and then call
     * notifyDataSetChanged.
     */
    List<RoleModel>  mRoles;
    /**
     * Employee being edited; set from the intent in initData and replaced by the first server row
     * in GetUserInfoListener.
     */
    private YuangongGuanliModel yuangongGuanliModel;
    private LiansuoModel liansuoModel;
    List<YuangongGuanliModel> mList;
    
    /**
     * Chain id whose roles were last requested; getRoleList sets it before each request, and the
     * save request sends it as tarchainid.
     */
    String currentChainidStr;
    
    /**
     * Role ids the server reports as already assigned, handed to the adapter to preselect.
     */
    List<String> saveSlectRole;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_yuangong_xiangqing);
		// Must run before initUI and both requests, since they all read yuangongGuanliModel.
		initData();
		initUI();
		// Replaces the currentChainidStr set in initData with the raw chainid before requesting
		// that chain's roles.
		getRoleList(yuangongGuanliModel.chainid);
		getUserInfo();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the presence of data counts, because requestCode and resultCode are not checked;
		// returning without data changes nothing.
		if(data != null){
			liansuoModel = (LiansuoModel) data.getSerializableExtra("username");
			// Example: with currentChainidStr "12", a chosen chainkeyid of "12" returns at once,
			// while "15" clears the selected roles, shows the new chain name and reloads roles for
			// "15".
			if(StringUtil.isSame(liansuoModel.chainkeyid, currentChainidStr)){
				return;
			}else{
				// Drops the selections made for the old chain so that none of them is saved with
				// the new chain.
				mYuangongXiangqingAdapt.saveRoles.clear();
				tv_yuanggongxiangqing_liansuo.setText(liansuoModel.chainname);
				// GetRoleListListener dismisses this dialog on both success and failure.
				showLoadDialog();
				getRoleList(liansuoModel.chainkeyid);
			}
		}
	}
	/**
	 * The caller must supply the "guangongguanliModel" extra; without it the next line throws a
	 * NullPointerException.
	 */
	private void initData() {
		yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("guangongguanliModel");
		currentChainidStr = StringUtil.subZeroAndDot(yuangongGuanliModel.chainid);
	}
	/**
	 * Fills the text views from the intent model, while the checkboxes are set only when the
	 * user-info reply arrives.
	 */
	private void initUI() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("员工详情");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);
		TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText("保存");
        title_sure.setBackground(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);
        
        LinearLayout llOther = (LinearLayout) findViewById(R.id.ll_yuangong_other);
        llOther.setOnClickListener(this);
        
        et_yuanggongxiangqing_tel = (EditText) findViewById(R.id.et_yuanggongxiangqing_tel);
        cb_yuanggongxiangqing_qiyong = (CheckBox) findViewById(R.id.cb_yuanggongxiangqing_qiyong);
        cb_yuanggongxiangqing_loginauth = (CheckBox) findViewById(R.id.cb_yuanggongxiangqing_loginauth);
		
        tv_yuanggongxiangqing_name = (TextView) findViewById(R.id.tv_yuanggongxiangqing_name);
		tv_yuanggongxiangqing_zhanghao = (TextView) findViewById(R.id.tv_yuanggongxiangqing_zhanghao);
		tv_yuanggongxiangqing_liansuo = (TextView) findViewById(R.id.tv_yuanggongxiangqing_liansuo);
		et_yuanggongxiangqing_tel = (EditText) findViewById(R.id.et_yuanggongxiangqing_tel);
		cb_yuanggongxiangqing_qiyong = (CheckBox) findViewById(R.id.cb_yuanggongxiangqing_qiyong);
		tv_yuangongxiangqing_forgetpw = (TextView) findViewById(R.id.tv_yuangongxiangqing_forgetpw);
		tv_yuangongxiangqing_forgetpw.setOnClickListener(this);
		
		tv_yuanggongxiangqing_name.setText(yuangongGuanliModel.username);
		tv_yuanggongxiangqing_zhanghao.setText(yuangongGuanliModel.code);
		tv_yuanggongxiangqing_liansuo.setText(yuangongGuanliModel.chainname);
		et_yuanggongxiangqing_tel.setText(yuangongGuanliModel.mobile);
		
        lvList = (ScrollViewWithListView) this.findViewById(R.id.lv_list);
        // Stays empty until GetRoleListListener fills it.
        mRoles = new ArrayList<RoleModel>();
        mYuangongXiangqingAdapt = new YuangongXiangqingAdapt(this,mRoles);
        lvList.setAdapter(mYuangongXiangqingAdapt);
        
        tv_yuanggongxiangqing_liansuo.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_yuangong_other:
			// Passes the current model, which after the user-info reply is the server copy.
			Intent intent1 = new Intent(this, YuangongXiangqing2Activity.class);
			intent1.putExtra("yuangongGuanliModel", yuangongGuanliModel);
			startActivity(intent1);
			break;
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.title_sure:
			updateYuangongInfo();
			break;
		case R.id.tv_yuanggongxiangqing_liansuo://点击联锁事件事件
			// Request code 0 is not checked in onActivityResult.
			startActivityForResult(new Intent(this, LiansuoSearchActivity.class), 0);
			break;
		case R.id.tv_yuangongxiangqing_forgetpw:
			Intent intent = new Intent(this, ResetYuangongPwActivity.class);
			// This key differs in case from the one used for the "other" screen, so the receiver
			// must read exactly this key.
			intent.putExtra("yuangongguanlimodel", yuangongGuanliModel);
			startActivity(intent);
			break;
		}
		// Runs after every branch, including back and save, and also for ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	private class GetRoleListListener extends DefaultHttpCallback{

		public GetRoleListListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// The "table" field holds the role rows.
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			List<RoleModel> listOk = returnValule.getPersons("table",RoleModel.class);
			// An empty or missing table leaves no roles shown, as a failure does.
			mRoles.clear();
			if(listOk != null && listOk.size() > 0){
				mRoles.addAll(listOk);
			}
			mYuangongXiangqingAdapt.notifyDataSetChanged();
			dismissLoadDialog();
		}
		@Override
		public void onResponseFailed(String result) {
			// A failed load leaves an empty list rather than the previous chain's roles.
			mRoles.clear();
			mYuangongXiangqingAdapt.notifyDataSetChanged();
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			
			dismissLoadDialog();
		}
	};
	/**
	 * Sets currentChainidStr before sending, so a save made while the reply is pending already
	 * uses the new chain.
	 */
	private void getRoleList(String chainidStr) {
		currentChainidStr = chainidStr;
	    Paramats param = new Paramats("UserRoleAction.GetRoleList", mUser.rentid);
	    if(yuangongGuanliModel != null){
	    	// Adds tarchainid only when an employee model is present.
	    	param.setParameter("tarchainid", chainidStr);
	    }
	    ApiCaller2 caller2 = new ApiCaller2(new GetRoleListListener(this));
	    caller2.entrace(Constant.getErpUrl(this), param, this, false);
	}
	/**
	 * Stops at the first failed check with a toast, so an empty field and a malformed number each
	 * get their own message.
	 */
	private void updateYuangongInfo() {
		if(et_yuanggongxiangqing_tel.getText().toString().equals("")){
			ToastUtil.showToast("请补充完手机号信息");
			return;
		}
		if(!StringUtil.IsValidMobileNo(et_yuanggongxiangqing_tel.getText().toString())){
			ToastUtil.showToast("请输入正确手机号信息");
			return;
		}
		Paramats param = new Paramats("UserAction.UpdateUser", mUser.rentid);
		// Takes the name from the read-only label, so it is sent unchanged.
		param.setParameter("username", tv_yuanggongxiangqing_name.getText());
		param.setParameter("mobile", et_yuanggongxiangqing_tel.getText().toString());
		param.setParameter("code", yuangongGuanliModel.code);
		// Both checkbox states are converted by CheckBoxUtils.qiyongInt.
		param.setParameter("flag", CheckBoxUtils.qiyongInt(cb_yuanggongxiangqing_qiyong));
		param.setParameter("loginauth", CheckBoxUtils.qiyongInt(cb_yuanggongxiangqing_loginauth));
		param.setParameter("id", yuangongGuanliModel.userid);
		// StringUtil.listToString joins the adapter's selected role ids into one parameter.
		param.setParameter("roleids", StringUtil.listToString(mYuangongXiangqingAdapt.saveRoles));
		// Sends the chain whose roles were last requested, which differs from the employee's
		// original chain after a new pick.
		param.setParameter("tarchainid", currentChainidStr);
		ApiCaller2 caller2 = new ApiCaller2(new UpdateYuangongInfoListener(this));
		caller2.entrace(Constant.getErpUrl(this), param, this, false);
	}
	
	private class UpdateYuangongInfoListener extends DefaultHttpCallback{
		
		public UpdateYuangongInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			/**
			 * 员工修改上传友盟统计
			 */
	        MobclickAgent.onEvent (YuangongXiangqingActivity.this, "staff_alter", UmengparameterUtils.setParameter());
            // Both analytics services record the same "staff_alter" event before the reply is
            // handled.
            StatService.onEvent (YuangongXiangqingActivity.this, "staff_alter", "staff_alter", 1, UmengparameterUtils.setParameter ());
			LogFactory.createLog().i(result);
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message, whatever it says, before the screen closes.
			ToastUtil.showToast(returnValule.Message);
			Intent it=new Intent();
			// A caller sees the same code as a back press.
			YuangongXiangqingActivity.this.setResult(RESULT_CANCELED, it);
			finish();
		}
		
		@Override
		public void onResponseFailed(String result) {
			// If the reply cannot be parsed into a ReturnValue, the generic server_error string is
			// shown instead.
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValule != null){
				ToastUtil.showToast(YuangongXiangqingActivity.this, returnValule.Message);
			}else{
				ToastUtil.showToast(YuangongXiangqingActivity.this, getString(R.string.server_error));
			}
		}
	}
	
	/**
	 * Looks this employee up by id, code, name, mobile and chain, leaving the other filters blank.
	 */
	private void getUserInfo() {
	    Paramats param = new Paramats("UserAction.GetUserList", mUser.rentid);
	    	param.setParameter("keywords", "");
	    	param.setParameter("systemtypeid", "");
	    	param.setParameter("id", yuangongGuanliModel.userid);
	    	param.setParameter("code", yuangongGuanliModel.code);
	    	param.setParameter("starttime", "");
	    	param.setParameter("endtime", "");
	    	param.setParameter("username", yuangongGuanliModel.username);
	    	param.setParameter("mobile", yuangongGuanliModel.mobile);
	    	param.setParameter("flag", "");
	    	param.setParameter("tarchainid", yuangongGuanliModel.chainid);
	    ApiCaller2 caller2 = new ApiCaller2(new GetUserInfoListener(this));
	    caller2.entrace(Constant.getErpUrl(this), param, this, false);
	}
	
	private class GetUserInfoListener extends DefaultHttpCallback{

		public GetUserInfoListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			List<YuangongGuanliModel> listOk = returnValule.getPersons("table",YuangongGuanliModel.class);
			// Uses only the first row, and an empty table makes get(0) throw.
			yuangongGuanliModel = listOk.get(0);
			// The "roletable" field lists the roles already assigned to the employee.
			List<RoleModel> listRole = returnValule.getPersons("roletable", RoleModel.class);
			// When roletable is missing, the adapter keeps whatever selection it already had.
			if(listRole != null){
				saveSlectRole = new ArrayList<String>();
				for (RoleModel role : listRole) {
					// Each role id goes through StringUtil.subZeroAndDot before reaching the
					// adapter.
					saveSlectRole.add(StringUtil.subZeroAndDot(role.roleid));
				}
				mYuangongXiangqingAdapt.setsave(saveSlectRole );
			}
			// Only the exact string "1" checks the login-auth box; "0", or any other value, clears
			// it.
			String isloginauth = returnValule.getDataFieldValue("isloginauth");
			if(isloginauth.equals("1")){
				cb_yuanggongxiangqing_loginauth.setChecked(true);
			}else {
				cb_yuanggongxiangqing_loginauth.setChecked(false);
			}
			// The enabled box follows state in the same way, read from the new server model rather
			// than the intent one.
			if(yuangongGuanliModel.state.toString().equals("1")){
				cb_yuanggongxiangqing_qiyong.setChecked(true);
			}else{
				cb_yuanggongxiangqing_qiyong.setChecked(false);
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			// Shows the server message when the reply parses, otherwise the server_error string.
			ReturnValue returnValule = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValule != null){
				ToastUtil.showToast(YuangongXiangqingActivity.this, returnValule.Message);
			}else{
				ToastUtil.showToast(YuangongXiangqingActivity.this, getString(R.string.server_error));
			}
		}
	}

}
