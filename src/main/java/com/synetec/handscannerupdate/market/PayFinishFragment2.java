/*
 * Shows completed orders in two tabs, sales orders and sales returns, loading them from the ERP
 * endpoint ten rows per page into a pull-to-refresh XListView. Tab clicks, keyword changes, filter
 * changes, a finished detail screen and a "refresh" flag found on resume all end in onRefresh.
 * After a two-second delay, onRefresh resets pageIndex to 1 and sends the request; onLoadMore
 * instead moves pageIndex forward by one. getFinishOrderList builds the request from the shared
 * saleOrReturn, keyStr and filter map fields. FinishOrderListListener replaces or appends rows,
 * updates both tab counts and closes mLoadDial, and it steps pageIndex back when a later page
 * fails.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.SalesReturnDetail;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成界面
 */
public class PayFinishFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	
	/**
	 * Set only in onAttach, and only when the host is LianMengOrderActivity2; it serves as the
	 * context for the adapter, dialogs and requests, so another host leaves it null.
	 */
	LianMengOrderActivity2 mLianMengOrderActivity2;
	
	RelativeLayout rlFirstLoad;
	RelativeLayout rlLoad;//加载
	RelativeLayout rlClick;//点击刷新
	
	TextView mTvFinishReturnIndicate;
	TextView mTvFinishReturn;
	TextView mTvFinishSend;
	TextView mTvFinishSendIndicate;
	LinearLayout mLyFinishSend;
	LinearLayout mlyFinishReturn;

	XListView mLvFinish;
	CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
	List<Map<String, Object>> mList;

	/**
	 * Changed together with the adapter type in onClick; the request itself picks its doctype from
	 * saleOrReturn.
	 */
	int type = 4;// 4:销售单;5:销售退货单
	/**
	 * One-based page number shared by the delayed runnables and the response callback: onRefresh
	 * sets it to 1, onLoadMore adds one, and a failed later page takes one away.
	 */
	int pageIndex = 1;
	int saleOrReturn = 0;// 订单查询方式，0：销售订单查询，1：销售退货订单查询

	Dialog mLoadDial;// 加载对话框

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof LianMengOrderActivity2) {
			mLianMengOrderActivity2 = (LianMengOrderActivity2) activity;
		}
	}

	//——————关键字、单号筛选条件——————


	ArrayList<DynamicControlModle> dynamicModles;

	/**
	 * Saved filter values; each value is applied to every control in dynamicModles whose name
	 * equals its pag.
	 */
	Map<Integer,SaveSearchModel> map;

	/**
	 * Stores the filter controls and their values, and refreshes only when a map is given;
	 * whenever map is non-null, dynamicModles must also be non-null, because getFinishOrderList
	 * loops over it for each entry.
	 */
	public void setKeyModle(ArrayList<DynamicControlModle> dynamicModles, Map<Integer,SaveSearchModel> map){
		this.dynamicModles = dynamicModles;
		this.map = map;
        if(map!=null){
            this.onRefresh();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_finish, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);

		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		mTvFinishReturnIndicate = (TextView) view.findViewById(R.id.tv_finish_return_indicate);
		mTvFinishReturn = (TextView) view.findViewById(R.id.tv_finish_return);
		mTvFinishSend = (TextView) view.findViewById(R.id.tv_finish_send);
		mTvFinishSendIndicate = (TextView) view.findViewById(R.id.tv_finish_send_indicate);
		mLyFinishSend = (LinearLayout) view.findViewById(R.id.ly_finish_send);
		mLyFinishSend.setOnClickListener(this);
		mlyFinishReturn = (LinearLayout) view.findViewById(R.id.ly_finish_return);
		mlyFinishReturn.setOnClickListener(this);

		// The list starts with one empty row, which the first page-1 response clears before the
		// real rows are added.
		mList = new ArrayList<Map<String, Object>>();
		mList.add(new HashMap<String, Object>());
		mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mLianMengOrderActivity2, mList);
		mCarrientOutFragmentAdapt.setType(4);

		mLvFinish = (XListView) view.findViewById(R.id.lv_finish);
		mLvFinish.setAdapter(mCarrientOutFragmentAdapt);
		mLvFinish.setOnItemClickListener(this);
		mLvFinish.setPullRefreshEnable(true);
		mLvFinish.setPullLoadEnable(true);
		mLvFinish.setXListViewListener(this);
		// The first load comes after onRefresh's two-second delay.
		onRefresh();// 请求接口
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_finish_send:// 销售单
			type = 4;
			changeCurrentBackColor(0);// 改变当前的颜色
			saleOrReturn = 0;
			// The dialog is shown only while the host is not finishing; the response callback or
			// the offline branch dismisses it.
			mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.show();
			}
			mCarrientOutFragmentAdapt.setType(4);
			onRefresh();
			break;
		case R.id.ly_finish_return:// 销售退货单
			// Non-ERP users get an empty returns tab without any request. In that case type and
			// saleOrReturn are still switched to returns, so a later refresh asks for returns.
			if (StringUtil.parseDouble(mUser.isERP) == 0) {// 不是ERP用户
				type = 5;
				saleOrReturn = 1;
				mCarrientOutFragmentAdapt.setType(5);
				changeCurrentBackColor(1);// 改变当前的颜色
				mList.clear();
				mCarrientOutFragmentAdapt.notifyDataSetChanged();
				mLvFinish.setResult(-1);
				mLvFinish.stopLoadMore();
			} else {
				type = 5;
				changeCurrentBackColor(1);
				saleOrReturn = 1;
				mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
				if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
					mLoadDial.show();
				}
				mCarrientOutFragmentAdapt.setType(5);
				onRefresh();
			}
			break;
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		}
		// Every click is passed to the analytics tracker, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 改变当前的颜色
	private void changeCurrentBackColor(int current) {
		mLyFinishSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		mlyFinishReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		mTvFinishSend.setTextColor(getResources().getColor(com.mj_library.R.color.black));
		mTvFinishReturnIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
		mTvFinishSendIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
		mTvFinishReturn.setTextColor(getResources().getColor(com.mj_library.R.color.black));

		if (current == 0) {
			mTvFinishSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvFinishSend.setTextColor(getResources().getColor(R.color.red_color));
			mLyFinishSend.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
		} else if (current == 1) {
			mTvFinishReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvFinishReturn.setTextColor(getResources().getColor(R.color.red_color));
			mlyFinishReturn.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));

		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

		// The list position is one ahead of the mList index, so position 1 reads mList.get(0).
		Map<String, Object> map = mList.get(position - 1);
		String type = StringUtil.getMapValue(map, "doctype");
		Intent intent;
		// A doctype of "RR", in any letter case, opens the return detail screen. Any other value,
		// including an empty one, opens the order detail screen with request code 99, so
		// onActivityResult can refresh when that screen returns RESULT_OK.
		if (!StringUtil.isEmpty(type) && StringUtil.isSame(type.toUpperCase(), "RR")) {
			intent = new Intent(mLianMengOrderActivity2, SalesReturnDetail.class);
			intent.putExtra("id", StringUtil.getMapValue(map, "id"));
			startActivity(intent);
		} else {
			intent = new Intent(mLianMengOrderActivity2, PayOrderDetailCartActivity2.class);
			intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
			intent.putExtra("id", StringUtil.getMapValue(map, "id"));
			this.startActivityForResult(intent, 99);
		}

		SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
	}

	// 句柄
	class FinishOrderListListener extends DefaultHttpCallback {
		public FinishOrderListListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			// The rows come from the "table" data table, and the two tab counts come from data
			// fields sent with every page.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> mData = returnValue.getDataTableFieldValue("table");
			String salCount = returnValue.getDataFieldValue("salCount");// 销售单
			String salReturnCount = returnValue.getDataFieldValue("salReturnCount");// 销售退货单

			if (!StringUtil.isEmpty((Object) salCount)) {
				// A count is parsed as a double and cut to an int, so "12.0" shows as "12".
				mTvFinishSend.setText("" + (int) StringUtil.parseDouble(salCount.toString()));
			}
			if (!StringUtil.isEmpty((Object) salReturnCount)) {
				mTvFinishReturn.setText("" + (int) StringUtil.parseDouble(salReturnCount.toString()));
			}
			// The footer result is updated with the number of rows that came back, including an
			// empty page.
			mLvFinish.setResult(mData.size());
			mLvFinish.stopLoadMore();
			// Page 1 replaces the current rows; later pages are appended after them.
			if (pageIndex == 1) {
				mList.clear();
			}
			mList.addAll(mData);
			mCarrientOutFragmentAdapt.notifyDataSetChanged();

		}

		@Override
		public void onResponseFailed(String result) {

			rlFirstLoad.setVisibility(View.GONE);
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			// When the failure body parses, page 1 empties the list, a later page with rows
			// already shown changes only the footer result, and the server Message is shown. A
			// parse exception shows its own message instead.
			try {
				ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
				if (returnValue != null) {
					if (pageIndex == 1) {
						mList.clear();
						mLvFinish.setResult(-1);
						mCarrientOutFragmentAdapt.notifyDataSetChanged();
					} else {
						if (mList != null && mList.size() > 0) {
							mLvFinish.setResult(-2);
						}
					}
					ToastUtil.showmToast(mLianMengOrderActivity2, returnValue.Message, 1);
				}
			} catch (Exception e) {
				ToastUtil.showmToast(mLianMengOrderActivity2, e.getMessage(), 1);
			}
			// Undoes the increment made by onLoadMore: if page 3 fails, pageIndex goes back to 2,
			// so the next load-more asks for page 3 again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			mLvFinish.stopLoadMore();
		}
	}


	// 服务端请求
	private void getFinishOrderList() {
		// When offline, the spinner is hidden and the tap-to-retry area is shown; tapping it calls
		// onRefresh again.
		if (!ConnectivityUtil.isOnline(mLianMengOrderActivity2)) {
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		if (mUser == null) {
			mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.dismiss();
			}
			ToastUtil.showToast(mLianMengOrderActivity2, getString(R.string.no_login));
			return;
		}
		Paramats mParamats = new Paramats("OrderManageAction.FinishOrderList", mUser.rentid);
		// saleOrReturn picks the server doctype: 0 sends "SS" and 1 sends "RR".
		if (saleOrReturn == 0) {// 0：销售订单查询
			mParamats.setParameter("doctype", "SS");
		} else {// 1：销售退货订单查询
			mParamats.setParameter("doctype", "RR");
		}
		mParamats.setParameter("refundstate", 1);
		// Only when the host intent carries the isSerViceProd extra are the tag and vendor company
		// id added.
		if (mactivity.getIntent().hasExtra("isSerViceProd")) {
			mParamats.setParameter("tag", "1");
			mParamats.setParameter("vendorXpartsId", mUser.xpartscompanyid);
		}
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("signin", 1);
		mParamats.setParameter("usertoken", mUser.userToken);
		mParamats.setParameter("userId", mUser.userid);
		mParamats.setParameter("iserp", mUser.isERP);
		mParamats.setParameter("keywords", keyStr);
		mParamats.setParameter("is_league", "1");
		//-------------------------------添加筛选条件----------------------------
		if(map!=null){
			for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()){
				SaveSearchModel val = entry.getValue();
				for(int i =0; i< dynamicModles.size();i++){
					if("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter(dynamicModles.get(i).getName(), val.nameStr);
						}
					}
					else if("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter(dynamicModles.get(i).getName(), val.keyStr);
						}
					}
					else if("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter(dynamicModles.get(i).SuggestModel.getText(), val.nameStr);
							mParamats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), val.keyStr);
						}
					}
					else if("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter("begin_" + dynamicModles.get(i).getName(), val.startimeStr);
							mParamats.setParameter("end_" + dynamicModles.get(i).getName(), val.endtimeStr);
						}
					}
					else if("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter(dynamicModles.get(i).getName(), val.nameStr);
						}
					}else if("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))){
						if(val.pag.equals(dynamicModles.get(i).getName())){
							mParamats.setParameter("begin_" + dynamicModles.get(i).getName(), val.startJianQu);
							mParamats.setParameter("end_" + dynamicModles.get(i).getName(), val.endJianQu);
						}
					}
				}
			}
		}
		//============================筛选条件END============================
		Pager pager = new Pager();
		// The page size must stay in step with the footer logic, which receives the number of rows
		// returned.
		pager.PageIndex = pageIndex;
		pager.PageSize = 10;
		mParamats.Pager = pager;
		// Each request gets a new callback, and all of them write into the same mList and
		// pageIndex.
		ApiCaller2 caller = new ApiCaller2(new FinishOrderListListener(mLianMengOrderActivity2));
		caller.entrace(Constant.getErpUrl(mLianMengOrderActivity2), mParamats, mLianMengOrderActivity2, false);
	}

	private void onLoad() {
		mLvFinish.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// pageIndex is reset inside the delayed runnable, so each queued refresh asks for page 1.
		// stopRefresh runs right after the request is sent, not when the response arrives.
		mLvFinish.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getFinishOrderList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mLvFinish.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The increment happens when the delayed runnable runs, and the failure callback
				// undoes it.
				pageIndex++;
				getFinishOrderList();
				onLoad();
			}
		}, 2000);
	}

	String keyStr = "";

	/**
	 * A keyword equal to the current one is ignored, which avoids a duplicate request. A new
	 * keyword is stored first, because getFinishOrderList reads keyStr when the delayed refresh
	 * runs.
	 */
	public void setKeyRefresh(String payfinishKeyValueStr) {
		if (StringUtil.isSame(keyStr, payfinishKeyValueStr)) {
			return;
		}
		keyStr = payfinishKeyValueStr;
		mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
		if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
			mLoadDial.show();
		}
		onRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 99, which comes from the order detail screen, returning RESULT_OK reloads
		// the list.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.show();
			}
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared "refresh" flag is cleared before reloading, so each time it is set, it causes
		// one reload on the next resume.
		if (!StringUtil.isEmpty(AppContext.getInstance().get("refresh"))) {
			AppContext.getInstance().put("refresh", "");
			mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
			if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
				mLoadDial.show();
			}
			onRefresh();
		}
	}
}
