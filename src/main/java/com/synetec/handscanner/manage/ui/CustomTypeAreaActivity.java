/*
 * Lets the user pick one entry from a list selected by the "type" extra and returns it to the
 * caller. For types 0 and 1 it loads the list from the ERP service with BrandList, sending server
 * type code 11 for 0 and 10 for 1. For those types it also lets the user add an entry through a
 * dialog that calls BrandAdd and, on success, reloads the list. Any other type fills two fixed
 * entries locally and hides the add button. Tapping a row wraps its map in a SerializableMap under
 * "seramap", sets RESULT_OK and finishes. initdata must run before initView because the adapter,
 * the title and the loading branch all read type.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CustomTypeAreaBiaoshiAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户类型、客户区域、电商标识
 * */
public class CustomTypeAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Each row is a field map; the fixed rows carry "id" and "name" keys, while server rows hold
	 * whatever fields the "table" data returns.
	 */
	List<Map<String, Object>> mList;
	CustomTypeAreaBiaoshiAdapt mCustomTypeAreaBiaoshiAdapt;
	RelativeLayout rlFirstLoad,rlLoad,rlClick;
	//0:客户类型，1：客户区域，2：电商标识
	int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_type_area_biaoshi);
		initdata();
		initView();
	}
	
	/**
	 * A missing extra, or a null intent, leaves type at 0.
	 */
	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 0);
		}
	}

	private void initView(){
		rlFirstLoad=(RelativeLayout) findViewById(R.id.first_load);
		rlLoad=(RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick=(RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		
		// The add button is shown here and hidden again below only for the fixed-list case.
		RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		rlChangeContent.setVisibility(View.VISIBLE);
		rlChangeContent.setOnClickListener(this);
		TextView tvChangeContent = (TextView) findViewById(R.id.tv_change_content);
		tvChangeContent.setText("新增");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		ListView lvData = (ListView) findViewById(R.id.lv_data);
		mList = new ArrayList<Map<String,Object>>();
		// The adapter receives type as well as the shared list, and rows are only ever added to or
		// refilled in that same list.
		mCustomTypeAreaBiaoshiAdapt = new CustomTypeAreaBiaoshiAdapt(this, mList, type);
		lvData.setAdapter(mCustomTypeAreaBiaoshiAdapt);
		lvData.setOnItemClickListener(this);
		
		// Any type other than 0 or 1 falls into the else branch; for example, type 5 also shows
		// the two fixed rows.
		if (type == 0) {
			tvTitle.setText("客户类型");
			getBrandList();
		}else if(type == 1){
			tvTitle.setText("客户区域");
			getBrandList();
		}else{
			// The overlay is hidden at once because no request is made for this list.
			rlFirstLoad.setVisibility(View.GONE);
			tvTitle.setText("电商标识");
			rlChangeContent.setVisibility(View.GONE);
			Map<String, Object> map00 = new HashMap<String, Object>();
			// Ids are stored as the strings "1" and "0", not numbers.
			map00.put("id", "1");
			map00.put("name", "已开通");
			Map<String, Object> map01 = new HashMap<String, Object>();
			map01.put("id", "0");
			map01.put("name", "未开通");
			mList.add(map00);
			mList.add(map01);
			mCustomTypeAreaBiaoshiAdapt.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				getBrandList();
				break;
			case R.id.rl_change_content://新增
				initDialog();
				break;
	
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 弹框输入名称并新增
	 */
	private void initDialog() {
		// Declared final so the OK and cancel listeners can dismiss it.
		final Dialog dialog = new Dialog(CustomTypeAreaActivity.this, R.style.alertView);
		View view = LayoutInflater.from(CustomTypeAreaActivity.this).inflate(R.layout.dlg_add_custom_type_area, null);
		final EditText etName = (EditText) view.findViewById(R.id.et_name);
		final TextView tvNameIndicate = (TextView) view.findViewById(R.id.tv_name_indicate);
		// The label is set only for types 0 and 1, the only types whose add button is visible.
		if (type == 0) {
			tvNameIndicate.setText("客户类型");
		}else if (type == 1) {
			tvNameIndicate.setText("客户区域");
		}

		
		TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = etName.getText().toString();
				// An empty name keeps the dialog open, shows the field label as a toast and sends
				// no request.
				if(StringUtil.isEmpty(name)) {
					if (type == 0) {
						ToastUtil.showToast(getApplicationContext(), "客户类型");
					}else if (type == 1) {
						ToastUtil.showToast(getApplicationContext(), "客户区域");
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The input dialog is closed before the loading dialog appears, so only the
				// loading dialog is visible while the add request runs.
				if(dialog != null && !CustomTypeAreaActivity.this.isFinishing()) {
					dialog.dismiss();
				}
				
				loadDialog = DialogUtil.createLoadingDialog(CustomTypeAreaActivity.this, getString(R.string.wait));
				if(loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				add(name);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialog != null && !CustomTypeAreaActivity.this.isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The dialog is shown before its content and size are set; its width is the screen width
		// less the 16 dp margin converted by dip2px, and its height wraps the content.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		dialog.show();
		dialog.setContentView(view);
		dialogWindow.setLayout(CommonUtil.getScreenWidth(getApplicationContext())-CommonUtil.dip2px(getApplicationContext(), 16), LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * On success it does not dismiss the loading dialog itself; the reload it starts ends in
	 * BrandListener, which dismisses it.
	 */
	private class AddListener extends DefaultHttpCallback{
		
		public AddListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			
			getBrandList();
		}
		
		@Override
		public void onResponseFailed(String result) {
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue != null) {
				ToastUtil.showToast(CustomTypeAreaActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(CustomTypeAreaActivity.this, getString(R.string.server_error));
			}
		}
	}
	
	/**
	 * When no user is logged in, it dismisses the loading dialog that the caller just showed and
	 * returns without a request.
	 */
	private void add(String name) {
		if(mUser == null) {
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(CustomTypeAreaActivity.this, getString(R.string.no_login));
			return;
		}
		
		Paramats p = new Paramats("CommonAction.BrandAdd", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("name", name);
		//10 客户区域 ，11客户类型
		if (type == 0) {
			// Only types 0 and 1 set a "type" parameter, the same mapping getBrandList uses.
			p.setParameter("type", "11");
		}else if(type ==1){
			p.setParameter("type", "10");
		}
		new ApiCaller2(new AddListener(this)).entrace(Constant.getErpUrl(this), p, this, false);
	}
	
	
	
	/**
	 * Handles the list reply; it hides the overlay and the loading dialog on both success and
	 * failure.
	 */
	private class BrandListener extends DefaultHttpCallback{
		
		public BrandListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Rows are read as maps from the "table" data; a null or empty table keeps the rows
			// already shown.
			List<Map<String, Object>> mMapList = (List<Map<String, Object>>) 
					GsonUtil.getPerson(result, ReturnValue.class).getDataTableFieldValue("table");
			if(mMapList != null) {
				if(mMapList.size() > 0) {
					mList.clear();
					mList.addAll(mMapList);
					mCustomTypeAreaBiaoshiAdapt.notifyDataSetChanged();
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			if(loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue != null) {
				ToastUtil.showToast(CustomTypeAreaActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(CustomTypeAreaActivity.this, getString(R.string.server_error));
			}
		}
	}
	
	/**
	 * With no logged-in user it only shows a toast and returns before building a request.
	 */
	private void getBrandList() {
		if(mUser == null) {
			ToastUtil.showToast(CustomTypeAreaActivity.this, getString(R.string.no_login));
			return;
		}
		
		Paramats p = new Paramats("CommonAction.BrandList", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		//搜索词，留空
		p.setParameter("keyword", "");
		// The id and py filters are also sent empty so that no filter applies.
		p.setParameter("id", "");
		p.setParameter("py", "");
		//10 客户区域 ，11客户类型
		if (type == 0) {
			p.setParameter("type", "11");
		}else if(type ==1){
			p.setParameter("type", "10");
		}
		//排序方式，留空
		p.setParameter("orderby", "");
		new ApiCaller2(new BrandListener(this)).entrace(Constant.getErpUrl(this), p, this, false);
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, used as an index into mList.
		Map<String, Object> map = mList.get(arg2);
		
		SerializableMap serializableMap = new SerializableMap();
		serializableMap.setMap(map);
		Intent intent = new Intent();
		intent.putExtra("seramap", serializableMap);
		// The caller reads the chosen row from the "seramap" extra of this result.
		setResult(RESULT_OK, intent);
		finish();
		// finish only schedules closing the activity, so this tracking call still runs.
		SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
	}

}
