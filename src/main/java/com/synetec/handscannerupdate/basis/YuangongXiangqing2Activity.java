/*
 * Edits a staff member's role assignments in chains other than their own, using the
 * YuangongGuanliModel passed in the intent. Loading is a chain of two requests. GetOtherChainRole
 * first fetches the roles the user already holds into saveSelectRoleModel. Its callback then calls
 * GetRoleOtherDt, whose chains and roles are merged into one mixed list, with the held roles
 * marked tag 1. The ordering matters because the second callback relies on saveSelectRoleModel for
 * those marks. On save, the tagged roles in roleList are grouped by chain into JSON and sent with
 * AddOthenChainRole.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.util.Map;

import org.json.JSONObject;

public class YuangongXiangqing2Activity extends BaseActivity implements View.OnClickListener {
	private ListView lv_list;
	AddYuangongAdapt mAddYuangongAdapt;
	List<Object> mList;
	YuangongGuanliModel yuangongGuanliModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_yuangong2);
		initData();
		initView();

		// Starts the request chain. The role list is loaded from this request's callback, not
		// here.
		otherLiansuoRolesSearch();
	}

	/**
	 * Holds the roles the user already has in other chains. It stays null if the first request
	 * fails, so then no role is pre-marked.
	 */
	private List<RoleModel> saveSelectRoleModel;

	/**
	 * 其它链锁角色权限查询
	 */
	private void otherLiansuoRolesSearch() {
		showLoadDialog();
		Paramats paramats = new Paramats("UserRoleAction.GetOtherChainRole", mUser.rentid);

		// Without a user id no request is sent, so the role list is never loaded.
		if (yuangongGuanliModel.userid == null) {
			return;
		}

		paramats.setParameter("taruserid", yuangongGuanliModel.userid);

		new ApiCaller2(new OtherLiansuoRolesSearchListener(this)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}

	private class OtherLiansuoRolesSearchListener extends DefaultHttpCallback {

		public OtherLiansuoRolesSearchListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			saveSelectRoleModel = value.getPersons("roletable", RoleModel.class);
			// Loading the role list only after the held roles arrive lets GetRoleListListener mark
			// them on first display.
			getRoleList(yuangongGuanliModel.chainid);
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, value.Message);
			} else {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, getString(R.string.server_error));
			}
			// On failure the list still loads, just with nothing pre-marked.
			getRoleList(yuangongGuanliModel.chainid);
		}
	}

	private void addOtherLiansuoRoles() {
		Paramats paramats = new Paramats("UserRoleAction.AddOthenChainRole", mUser.rentid);

		paramats.setParameter("taruserid", yuangongGuanliModel.userid);
		paramats.setParameter("action", "edit");

		// 连锁id -> 逗号分隔的已选角色id
		Map<String, String> roledata = new HashMap<String, String>();
		if (roleList != null) {
			// Example: tagged roles 2 and 7 in chain 5 and role 3 in chain 8 give the map 5→"2,7"
			// and 8→"3", with each id as returned by StringUtil.subZeroAndDot.
			for (OtherRoleModel roleModel : roleList) {
				// Tag 1 marks a selected role. It is set on held roles at load and read here, and
				// rows with any other tag are not sent.
				if (roleModel.tag == 1) {
					String roleId = "";
					try {
						roleId = roledata.get(StringUtil.subZeroAndDot(roleModel.chainid));
					} catch (Exception e) {
					}

					// The first role seen for a chain starts that chain's entry. Later roles for
					// the same chain are appended after a comma.
					if (!StringUtil.isEmpty(roleId)) {
						String roleInfo = roleId + "," + StringUtil.subZeroAndDot(roleModel.roleid);
						roledata.put(StringUtil.subZeroAndDot(roleModel.chainid), roleInfo);
					} else {
						roledata.put(StringUtil.subZeroAndDot(roleModel.chainid), StringUtil.subZeroAndDot(roleModel.roleid));
					}
				}
			}
		}
		// The whole per-chain map is sent as one JSON string under "roledata", with the action
		// "edit".
		paramats.setParameter("roledata", JSON.toJSONString(roledata));

		new ApiCaller2(new AddOtherLIansuoRolesListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class AddOtherLIansuoRolesListener extends DefaultHttpCallback {

		public AddOtherLIansuoRolesListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(YuangongXiangqing2Activity.this, value.Message);
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, value.Message);
			} else {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, getString(R.string.server_error));
			}
		}
	}

	private void initData() {
		yuangongGuanliModel = (YuangongGuanliModel) getIntent().getSerializableExtra("yuangongGuanliModel");
	}

	private void initView() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_back.setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText("其他连锁权限");

		ImageView imgSearch = (ImageView) findViewById(R.id.img_search);
		imgSearch.setVisibility(View.INVISIBLE);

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

	public String liansuoId;

	public StringBuffer rolesId = new StringBuffer();
	private List<OtherLiansuoModel> liansuoList;
	private List<OtherRoleModel> roleList;
	private JSONObject json;

	private void getRoleList(String tarchainidStr) {
		Paramats paramats = new Paramats("UserRoleAction.GetRoleOtherDt", mUser.rentid);
		// Sends the staff member's own chain id as tarchainid.
		paramats.setParameter("tarchainid", yuangongGuanliModel.chainid);
		new ApiCaller2(new GetRoleListListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class GetRoleListListener extends DefaultHttpCallback {

		public GetRoleListListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// The "head" rows are chains and the "body" rows are roles. Each role names its chain
			// through chainid.
			liansuoList = value.getPersons("head", OtherLiansuoModel.class);
			roleList = value.getPersons("body", OtherRoleModel.class);

			for (int i = 0; liansuoList != null && i < liansuoList.size(); i++) {
				OtherLiansuoModel liansuoModel = liansuoList.get(i);
				// A chain's tag is its 1-based position, so the third chain gets tag 3. On a role
				// the tag instead means selected.
				liansuoModel.tag = i + 1;
				mList.add(liansuoModel);

				if (roleList != null) {
					for (OtherRoleModel roleModel : roleList) {

						// Roles are placed under the chain with the same chainid, in roleList
						// order. A role whose chain is not in "head" is not shown, but it stays in
						// roleList for saving.
						if (StringUtil.isSame(liansuoModel.chainid, roleModel.chainid)) {
							if (saveSelectRoleModel != null) {
								for (RoleModel model : saveSelectRoleModel) {
									// A role is pre-marked only when a held role matches both its
									// chain id and its role id.
									if (StringUtil.isSame(model.chainid, liansuoModel.chainid) && StringUtil.isSame(roleModel.roleid, model.roleid)) {
										roleModel.tag = 1;
									}
								}
							}

							// mList ends up mixing both model types, for example [chainA, roleA1,
							// roleA2, chainB, roleB1], and the adapter receives both kinds of row.
							mList.add(roleModel);
						}
					}
				}
			}
			mAddYuangongAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, value.Message);
			} else {
				ToastUtil.showToast(YuangongXiangqing2Activity.this, getString(R.string.server_error));
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
				break;
			case R.id.title_sure://保存
				addOtherLiansuoRoles();
				// The screen closes as soon as the save request is sent, without waiting for its
				// response.
				finish();
				break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
