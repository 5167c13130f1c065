/*
 * Loads the store's main business categories from the ERP endpoint, then forwards that table to a
 * second service whose reply fills the ListView. Deleting a row takes two requests in sequence:
 * ChainBusinessDelete on the ERP side, then, on its success, DeleteCompanyBusinessNew, after which
 * the row is removed locally. mList is shared with the adapter, so every update mutates it in
 * place and then calls notifyDataSetChanged. mGetCompanyBusiness carries the chosen row across
 * both delete requests. Coming back from request 99 with RESULT_OK reloads the whole list.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CloudPurchaseMainBusinessAdapt;
import com.synetec.handscanner.model.GetCompanyBusiness;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudPurchaseMainBusinessActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * rlLoad (spinner) and rlClick (retry area) live inside the rlFirstLoad overlay; the overlay
	 * is hidden once the first stage fails or the second stage answers.
	 */
	private RelativeLayout rlFirstLoad, rlLoad, rlClick;
	private LinearLayout mLyDaichuli;
	private TextView tvNum;
	/**
	 * Created once in initView and only mutated afterwards, because the adapter holds this same
	 * list instance.
	 */
	private List<GetCompanyBusiness> mList;
	private CloudPurchaseMainBusinessAdapt mCloudPurchaseMainBusinessAdapt;
	/**
	 * Row chosen for deletion; set by delete(int), read by both delete requests, and removed from
	 * mList by equality after the second one succeeds.
	 */
	private GetCompanyBusiness mGetCompanyBusiness;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_purchase_main_business);
		initView();
		
		// Loading starts only after initView, because the callbacks write to views and to the list
		// created there.
		chainActionChainBusiness();
	}
	
	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		
		mLyDaichuli = (LinearLayout) findViewById(R.id.ly_daichuli);
		
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		TextView tvAdd = (TextView) findViewById(R.id.tv_add);
		tvAdd.setVisibility(View.GONE);
		tvAdd.setOnClickListener(this);
		
		tvNum = (TextView) findViewById(R.id.tv_num);
		tvNum.setOnClickListener(this);
		
		ListView lv = (ListView) findViewById(R.id.lv_main_business);
		
		mList = new ArrayList<GetCompanyBusiness>();
		
		mCloudPurchaseMainBusinessAdapt = new CloudPurchaseMainBusinessAdapt(this, mList);
		lv.setAdapter(mCloudPurchaseMainBusinessAdapt);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			
			case R.id.rl_click:
				// Retry swaps the retry area for the spinner and reruns the load from the first
				// stage.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				
				chainActionChainBusiness();
				break;
			
			case R.id.tv_add:// go主营类别页面
				Intent intent = new Intent(this, MainBusinessChoiceActivity.class);
				intent.putExtra("ismainbusiness", 1);
				// Request code 99 is the one onActivityResult reacts to.
				startActivityForResult(intent, 99);
				break;
			
			case R.id.tv_num:// go供应商页面
				Intent intent1 = new Intent(this, CloudPurchaseSupplierActivity.class);
				intent1.putExtra("ismainsend", 1);
				startActivity(intent1);
				break;
			
			default:
				break;
		}
		// Tracking sits after the switch, so every click is reported, including ids that fall to
		// default.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 获取可用的主营类别
	 */
	protected void chainActionChainBusiness() {
		// This dialog is dismissed by the ChainActionChainBusiness callback; the second stage runs
		// without it.
		showLoadDialog();
		
		Paramats p = new Paramats("ChainAction.ChainBusiness", mUser.rentid);
		
		// The reply goes to ChainActionChainBusiness, which chains into getCompanyBusiness.
		new ApiCaller2(new ChainActionChainBusiness(this)).entrace(Constant.getErpUrl(this), p, this, false);
	}
	
	/**
	 * 获取供应商的主营类别
	 */
	protected void getCompanyBusiness(final List<Map<String, Object>> ChainBusinesstemp) {
		// The whole first-stage table is sent as the "table" parameter; it is an empty list when
		// the first reply could not be parsed.
		Paramats p = new Paramats("CloudPurchaseAction.GetCompanyBusinessNew", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("CompanyId", mUser.xpartscompanyid);
		p.setParameter("table", ChainBusinesstemp);
		// The reply is handled by GetCompanyBusinessListener, which fills mList.
		new ApiCaller2(new GetCompanyBusinessListener(this)).entrace(
				"https://app.example/appservice.asmx/", p, this, false);
		
	}

	/**
	 * 删除供应商主营供应关系
	 */
	protected void deleteCompanyBusiness() {
		
		// With no row chosen there is nothing to delete.
		if (mGetCompanyBusiness == null) {
			return;
		}
		
		// A fresh dialog is created here because the first delete stage's callback has just
		// dismissed the previous one.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		
		Paramats p = new Paramats("CloudPurchaseAction.DeleteCompanyBusinessNew", mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", mUser.userToken);
		p.setParameter("CompanyId", mUser.xpartscompanyid);
		p.setParameter("bid", mGetCompanyBusiness.bid);
		p.setParameter("name", mGetCompanyBusiness.name);
		p.setParameter("type", mGetCompanyBusiness.typename);
		
		new ApiCaller2(new DeleteCompanyBusinessListener(this)).entrace(
				"https://app.example/appservice.asmx/", p, this, false);
	}
	
	protected void chainActionChainBusinessDelete() {
		
		if (mGetCompanyBusiness == null) {
			return;
		}
		
		showLoadDialog();
		
		Paramats p = new Paramats("ChainAction.ChainBusinessDelete", mUser.rentid);
		// Only the row's bid is sent in this first delete stage.
		p.setParameter("id", mGetCompanyBusiness.bid);
		new ApiCaller2(new ChainActionChainBusinessDelete(this)).entrace(Constant.getErpUrl(this), p, this, false);
	}
	
	/**
	 * p is a position in mList; a position outside the list makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public void delete(int p) {
		mGetCompanyBusiness = mList.get(p);
		
		chainActionChainBusinessDelete();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only a RESULT_OK return from the category choice reloads; a cancelled return or any
			// other code is ignored.
			case 99:
				if (resultCode == RESULT_OK) {
					
					loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
					if (loadDialog != null && !isFinishing()) {
						loadDialog.show();
					}
					chainActionChainBusiness();
				}
				break;
			
		}
		
	}
	
	private class ChainActionChainBusiness extends DefaultHttpCallback {
		public ChainActionChainBusiness(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			dismissLoadDialog();
			// If parsing fails, r is null and an empty table is still forwarded, so the second
			// request always runs.
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> ChainBusinesstemp = new ArrayList<Map<String, Object>>();
			if (r != null) {
				List<Map<String, Object>> table = r.getDataTableFieldValue("table");
				ChainBusinesstemp.clear();
				
				ChainBusinesstemp.addAll(table);
			}
			// The loading dialog is already gone at this point, so the second stage's callbacks
			// only dismiss a dialog that some other path has shown.
			getCompanyBusiness(ChainBusinesstemp);
		}
		
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// The whole first-load overlay is hidden, and the failure text is shown as a bottom
			// tip.
			rlFirstLoad.setVisibility(View.GONE);
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	
	private class GetCompanyBusinessListener extends DefaultHttpCallback {
		
		public GetCompanyBusinessListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
			// An unparsable reply returns early and keeps the rows already shown.
			if (r == null) {
				return;
			}
			List<GetCompanyBusiness> list = r.getPersons("table", GetCompanyBusiness.class);

			// A missing or empty table leaves the previous rows on screen rather than clearing
			// them.
			if (list != null && list.size() > 0) {
				mList.clear();
				mList.addAll(list);
				mCloudPurchaseMainBusinessAdapt.notifyDataSetChanged();
			}
			
			String cc = r.getDataFieldValue("cc");
			
			// The cc count is parsed as a double and truncated for display, so "3.0" becomes "3"
			// followed by the label text; when the count is 0 or less, tvNum keeps its earlier
			// text.
			if (StringUtil.parseDouble(cc) > 0) {
				mLyDaichuli.setVisibility(View.GONE);
				tvNum.setText((int) StringUtil.parseDouble(cc) + "待处理的主营类别(待提交)");
			} else {
				mLyDaichuli.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	
	private class DeleteCompanyBusinessListener extends DefaultHttpCallback {
		
		public DeleteCompanyBusinessListener(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			
			// The local row is removed only after the server confirms; if the row is no longer in
			// mList, List.remove(Object) simply returns false.
			mList.remove(mGetCompanyBusiness);
			mCloudPurchaseMainBusinessAdapt.notifyDataSetChanged();
		}
		
		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	
	private class ChainActionChainBusinessDelete extends DefaultHttpCallback {
		public ChainActionChainBusinessDelete(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			dismissLoadDialog();
			// Second delete stage; it reuses the same mGetCompanyBusiness row.
			deleteCompanyBusiness();
			
		}
		
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
}
