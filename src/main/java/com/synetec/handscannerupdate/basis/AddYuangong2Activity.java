/*
 * Shows and saves an employee's role grants in chains other than the one they belong to. Startup
 * reads the employee model from the launching intent and binds an adapter to one flat list. It
 * then makes two chained requests: first the roles already saved for the employee, then all chains
 * with their roles. The second response is merged with the first by marking the matching roles.
 * Saving groups the marked roles by chain into a map, posts it, and hands the same map back to the
 * caller as the result. The loading dialog opened before the first request stays up until the
 * second one answers.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.synetec.handscannerupdate.basis.adapt.AddYuangongAdapt;
import com.synetec.handscannerupdate.basis.model.OtherLiansuoModel;
import com.synetec.handscannerupdate.basis.model.OtherRoleModel;
import com.synetec.handscannerupdate.basis.model.RoleModel;
import com.synetec.handscannerupdate.basis.model.YuangongGuanliModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddYuangong2Activity extends BaseActivity implements
		View.OnClickListener {

	AddYuangongAdapt mAddYuangongAdapt;
	/**
	 * Holds OtherLiansuoModel headers and OtherRoleModel rows in display order; the adapter shares
	 * this list, so it is only appended to and the adapter is then notified.
	 */
	List<Object> mList;
	public String liansuoId;
	public StringBuffer rolesId = new StringBuffer();
	/**
	 * Chain id to comma-joined role ids, rebuilt on every save and returned to the caller in the
	 * result intent.
	 */
	private HashMap<String, String> hashMap;
	private ListView lv_list;
	private List<OtherRoleModel> roleList;
	/**
	 * Roles already saved for the employee; read only while the role list response is merged, so
	 * it must be set before getRoleList is called.
	 */
	private List<RoleModel> saveSelectRoleModel;
	private List<OtherLiansuoModel> liansuoList;
	YuangongGuanliModel yuangongGuanliModel;
	private JSONObject json;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_yuangong2);
		// initData must run before the search because the request reads the employee model, and
		// initView must run before any response because the listener appends to mList.
		initData();
		initView();
		otherLiansuoRolesSearch();

	}

	/**
	 * 查找其他连锁角色列表
	 */
	private void otherLiansuoRolesSearch() {
		showLoadDialog();
		Paramats mParamats = new Paramats("UserRoleAction.GetOtherChainRole",mUser.rentid);
		// Without an employee model no request is made and the list stays empty.
		if (yuangongGuanliModel == null) {
			return;
		}
		mParamats.setParameter("taruserid", yuangongGuanliModel.userid);
		new ApiCaller2(new OtherLiansuoRolesSearchListener(this)).entrace(
				Constant.getErpUrl(this), mParamats, this, false);

	}

	/**
	 * 添加连锁角色
	 */
	private void addOtherLiansuoRoles() {
		Paramats mParamats = new Paramats("UserRoleAction.AddOthenChainRole",
				mUser.rentid);
		mParamats.setParameter("taruserid", yuangongGuanliModel.userid);
		// A fresh map on each save, so roles unmarked since a previous save are not sent.
		hashMap = new HashMap<String, String>();
		
		if (roleList != null) {
			for (OtherRoleModel model : roleList) {
				// Only roles with tag 1 are sent, grouped by their chain id, with both ids passed
				// through StringUtil.subZeroAndDot. Example: marked roles (chain 3, role 5),
				// (chain 3, role 7) and (chain 4, role 2) give {"3":"5,7","4":"2"}.
				if (model.tag == 1) {
					
					String chainStr = "";
					try {
						chainStr = hashMap.get(StringUtil.subZeroAndDot(model.chainid));
					} catch (Exception e) {
						
					}
					if (!StringUtil.isEmpty(chainStr)) {
						chainStr += "," + StringUtil.subZeroAndDot(model.roleid);
						hashMap.put(StringUtil.subZeroAndDot(model.chainid), chainStr);
					} else {
						hashMap.put(StringUtil.subZeroAndDot(model.chainid), StringUtil.subZeroAndDot(model.roleid));
					}
				}
			}

		
			
		}

		// With no roles loaded or none marked, this sends an empty JSON object.
		mParamats.setParameter("roledata", JSON.toJSONString(hashMap));

		new ApiCaller2(new AddOtherLIansuoRolesListener(this)).entrace(
				Constant.getErpUrl(this), mParamats, this, false);

	}

	/**
	 * 已保存的其他连锁权限的Listener
	 */
	private class OtherLiansuoRolesSearchListener extends
			DefaultHttpCallback {

		public OtherLiansuoRolesSearchListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jsonObject) {
			LogFactory.createLog().i(jsonObject);

			ReturnValue mReturnValue = GsonUtil.getPerson(jsonObject,
					ReturnValue.class);
			// Stored before getRoleList so its listener can mark these roles as already selected.
			saveSelectRoleModel = mReturnValue.getPersons("roletable",RoleModel.class);
			getRoleList(yuangongGuanliModel.chainid);
		}

		@Override
		public void onResponseFailed(String failureInfo) {
			ReturnValue mReturnValue = GsonUtil.getPerson(failureInfo,
					ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(AddYuangong2Activity.this,
						mReturnValue.Message);
			} else {
				ToastUtil.showToast(AddYuangong2Activity.this, getString(R.string.server_error));
			}
			// The full list is still loaded on failure, just with nothing pre-marked.
			getRoleList(yuangongGuanliModel.chainid);
		}

	}

	/**
	 * 获取其他连锁及其角色列表的Listener
	 */
	private class GetRoleListListener extends DefaultHttpCallback {

		public GetRoleListListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jsonObject) {
			LogFactory.createLog().i(jsonObject);
			// Closes the dialog that otherLiansuoRolesSearch opened, since the first listener
			// leaves it showing.
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(jsonObject,
					ReturnValue.class);
			
			/**
			 * 连锁信息
			*/
			liansuoList = mReturnValue.getPersons("head", OtherLiansuoModel.class);
			
			/**
			 * 角色信息
			 */
			roleList = mReturnValue.getPersons("body", OtherRoleModel.class);
			
			
			// Builds the flat list: each chain header, numbered 1, 2, ... in its tag, is followed
			// by its roles in response order. Example: chains A, B and roles r1(A), r2(B), r3(A)
			// give A, r1, r3, B, r2. A role whose chain has no header is never shown.
			if (liansuoList != null && liansuoList.size() > 0) {
				
				for (int i = 0; i < liansuoList.size(); i++) {
					OtherLiansuoModel mLiansuoModel = liansuoList.get(i);
					mLiansuoModel.tag = i + 1;
					mList.add(mLiansuoModel);
					
					
					if (roleList != null && roleList.size() > 0) {
						
						for (OtherRoleModel mRoleModel : roleList) {
							
							if (StringUtil.isSame(mLiansuoModel.chainid, mRoleModel.chainid)) {
								
								if (saveSelectRoleModel != null && saveSelectRoleModel.size() > 0) {
									for (RoleModel saveRoleModel : saveSelectRoleModel) {
										// A role gets tag 1 when a saved entry has the same chain
										// and role id; unmatched roles keep the tag they were
										// parsed with.
										if (StringUtil.isSame(saveRoleModel.chainid,mLiansuoModel.chainid) 
												&& StringUtil.isSame(mRoleModel.roleid,saveRoleModel.roleid)) {
											mRoleModel.tag = 1;
										}
									}
								}
								mList.add(mRoleModel);
							}

						}
					}

				}

			}

			mAddYuangongAdapt.notifyDataSetChanged();

		}

		@Override
		public void onResponseFailed(String failureInfo) {
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(failureInfo,
					ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(AddYuangong2Activity.this,
						mReturnValue.Message);
			} else {
				ToastUtil.showToast(AddYuangong2Activity.this, getString(R.string.server_error));
			}
		}

	}

	private class AddOtherLIansuoRolesListener extends DefaultHttpCallback {

		public AddOtherLIansuoRolesListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jsonObject) {
			LogFactory.createLog().i(jsonObject);
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(jsonObject, ReturnValue.class);
			ToastUtil.showToast(AddYuangong2Activity.this, returnValue.Message);
		}

		@Override
		public void onResponseFailed(String failureInfo) {
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(failureInfo,
					ReturnValue.class);
			if (mReturnValue != null) {
				ToastUtil.showToast(AddYuangong2Activity.this,
						mReturnValue.Message);
			} else {
				ToastUtil.showToast(AddYuangong2Activity.this, getString(R.string.server_error));
			}
		}
	}

	private void initData() {
		Intent mIntent = getIntent();
		yuangongGuanliModel = (YuangongGuanliModel) mIntent
				.getSerializableExtra("yuangongGuanliModel");
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		TextView mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText("其他连锁权限");
		ImageView mImageSearch = (ImageView) findViewById(R.id.img_search);
		mImageSearch.setVisibility(View.INVISIBLE);

		TextView title_sure = (TextView) findViewById(R.id.title_sure);
		title_sure.setVisibility(View.VISIBLE);
		title_sure.setText("保存");
		title_sure.setBackground(null);
		title_sure.setTextColor(Color.WHITE);
		title_sure.setOnClickListener(this);

		lv_list = (ListView) findViewById(R.id.lv_list);
		mList = new ArrayList<Object>();
		mAddYuangongAdapt = new AddYuangongAdapt(this, mList);
		lv_list.setAdapter(mAddYuangongAdapt);

	}

	/**
	 * 获取角色权限列表
	 */
	private void getRoleList(String chainid) {
		Paramats paramats = new Paramats("UserRoleAction.GetRoleOtherDt",mUser.rentid);
		paramats.setParameter("tarchainid", yuangongGuanliModel.chainid);
		ApiCaller2 caller = new ApiCaller2(new GetRoleListListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		// addOtherLiansuoRoles fills hashMap before it issues the request, so the map put in the
		// result is complete even though the activity finishes without waiting for the reply. The
		// caller checks only that data is present, so RESULT_CANCELED still delivers it.
		case R.id.title_sure:
			addOtherLiansuoRoles();
			Intent mIntent = new Intent();
			mIntent.putExtra("hashMap", hashMap);
			setResult(RESULT_CANCELED, mIntent);
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
