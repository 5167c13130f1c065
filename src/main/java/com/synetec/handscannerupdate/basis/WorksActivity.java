/*
 * Shows the list of work areas fetched from the ERP server, filtered by a keyword. The keyword can
 * come from the search box, a camera scan, a hardware scanner broadcast or a Bluetooth scanner.
 * Each path stores the term in keywords and calls onRefresh, which posts the query.
 * GetWorksInfoListener then clears the shared mList, refills it and notifies the adapter. Scanner
 * callbacks are registered in onResume and cleared in onPause, so scans reach only the visible
 * screen. The add and detail screens use request code 0 and trigger a reload on RESULT_OK; the
 * camera scan uses request code 2. deleteWorksItem posts a delete and refreshes the list once it
 * succeeds.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.WorksAdapt;
import com.synetec.handscannerupdate.basis.model.WorksModel;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WorksActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private EditText et_works_keywords;

	private XListView lvList;

	WorksAdapt mWorksAdapt;
	List<WorksModel> mList;

	/**
	 * True from the moment a typed search starts a request until a response or failure arrives;
	 * used to skip repeating the same search while it is in flight.
	 */
	boolean isLoading = false;

	/**
	 * The current search term, sent as the "keywords" parameter on every list request; scans and
	 * typed searches overwrite it.
	 */
	private String keywords;

	/**
	 * Root layout, kept so the Bluetooth scanner dialog can be attached to it in onResume.
	 */
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_u_works, null);
		setContentView(view);
		initView();
		// The first load runs before any keyword has been entered or scanned.
		onRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result from the camera scan screen; the scanned product id becomes the new keyword and
		// triggers a reload.
		if(requestCode == 2){
			if(resultCode == RESULT_OK){
				if(data!=null) {
					String productId = data.getStringExtra("productId");
					if(!StringUtil.isEmpty(productId)){
						et_works_keywords.setText("");
						et_works_keywords.setText(productId);
						keywords = productId;
						onRefresh();
					}else{
						Toast.makeText(this,"未扫到任何的产品信息",Toast.LENGTH_SHORT).show();
					}
				}
			}

		}else if(requestCode == 0){
			if(resultCode == RESULT_OK){
				onRefresh();
			}
		}
	}

	private void initView() {

		((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
		((TextView) findViewById(butterknife.R.id.title)).setText("工作区");
		ImageView imgSearch = ((ImageView) findViewById(R.id.img_search));
		imgSearch.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
		imgSearch.setOnClickListener(this);
		findViewById(R.id.iv_code).setOnClickListener(this);
		et_works_keywords = (EditText) findViewById(R.id.et_works_keywords);

		// 获取与下拉刷新上拉加载更多相关的各个控件
		lvList = (XListView) findViewById(R.id.lv_list);
		// The adapter holds this same list instance, so responses clear and refill it in place
		// rather than replacing it.
		mList = new ArrayList<>();
		mWorksAdapt = new WorksAdapt(this,mList);
		lvList.setPullRefreshEnable(true);// 允许下拉刷新
		lvList.setPullLoadEnable(true);// 允许加载更多
		lvList.setXListViewListener(this);
		lvList.setAdapter(mWorksAdapt);

		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WorksActivity.this, WorksDetailActivity.class);
				// List positions are offset by one, so position 1 opens mList.get(0).
				intent.putExtra("worksModel", mList.get(position-1));
				startActivityForResult(intent, 0);
				SensorsDataAutoTrackHelper.trackListView(parent,view, position);
			}
		});

		// When a request is already running for the same term, submitting it again only re-shows
		// the loading dialog. Example: submitting "A" twice before the first reply sends one
		// request. A different term, or no request in flight, starts a new one.
		editSearchKey(this, et_works_keywords, new BaseResult() {
			@Override
			public void sucess(Object data) {

				if (isLoading && data.toString().equals(keywords)) {
					showLoadDialog();
				} else {
					isLoading = true;
					keywords = data.toString();
					onRefresh();
				}
			}

			@Override
			public void failue() {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		//扫描枪回调
		Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
			@Override
			public void sucess(String productId, String barcodePIDStr, String pkNums, String batchcode,String originalCode) {
				et_works_keywords.setText("");
				et_works_keywords.setText(productId);
				keywords = productId;
				onRefresh();
			}
		});
		//蓝牙回调
		BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
			@Override
			public void bleSucessBarcode(String barcode, final String barcodePIDStr, String pkNums, String batchcode,final String originalCode) {
				//蓝牙扫码
				et_works_keywords.setText("");
				et_works_keywords.setText(barcode);
				keywords = barcode;
				onRefresh();
			}

			@Override
			public void bleSucess() {
				//改变蓝牙图标
				BuleScanPDASetDialog.getInstence().setBleImage(1);
			}

			@Override
			public void failue() {
				//蓝牙已断开
				BuleScanPDASetDialog.getInstence().setBleImage(-1);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so a paused screen does not
		// keep handling scans.
		Common.getInstance(this).unRegisterScanBroadCast2();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}

	/**
	 * 获取工作区信息集合
	 */
	private void getWorksInfo() {
		showLoadDialog();
		// The list query is scoped to the user's rentid, with the keyword added as a filter.
		Paramats paramats = new Paramats("DictionaryManageAction.GetCargoAccessList", mUser.rentid);
		paramats.setParameter("keywords", keywords);// 搜索的关键字
		new ApiCaller2(new GetWorksInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.mj_library.R.id.rl_back) {
			finish();
		} else if (id == R.id.img_search) {
			startActivityForResult(new Intent(this, AddWorksActivity.class), 0);
		} else if (id == R.id.iv_code) {
			//权限检查
			final int[] sucessTP = {0};
			PermissionManger.checkPermission(mActivity,"",new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
				@Override
				public void onHasPermission(String PermissionType) {
					sucessTP[0]++;

					if(sucessTP[0] == 1) {


						//打开拍照界面
						Intent intent = new Intent(WorksActivity.this, MipcaActivityCapture.class);
						intent.putExtra("ignorecomparenum", 1);
						startActivityForResult(intent, 2);

					}

				}
			});
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** 有侧拉菜单打开时禁止ListView滑动 */
	public void setIsScollview() {

		lvList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so the list cannot scroll while any row has
				// its side menu open (currentOpen is -1 when none is open).
				Boolean ischenck = (mWorksAdapt.currentOpen != -1);// 当有侧拉菜单按钮打开时，不让ListView滑动
				return ischenck;
			}
		});
	}

	/**
	 * 监听加载数据在ListView停止滚动
	 */
	private void onLoad() {

		// Ends the pull-to-refresh animation; the load-more footer is stopped separately in the
		// response handlers.
		lvList.stopRefresh();
	}

	@Override
	public void onRefresh() {

		getWorksInfo();
	}

	@Override
	public void onLoadMore() {

		// Sends the same query as onRefresh, and its response replaces the whole list rather than
		// appending to it.
		getWorksInfo();
	}

	/**
	 * 获取工作区信息集合
	 */
	private class GetWorksInfoListener extends DefaultHttpCallback {

		public GetWorksInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Clearing isLoading here lets the next typed search, even with the same term, send a
			// new request.
			dismissLoadDialog();
			isLoading = false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<WorksModel> list = returnValue.getPersons("table", WorksModel.class);

			onLoad();

			// A non-empty result replaces the rows and passes its size to the list view; an empty
			// or missing table clears the rows and passes -1.
			if (null != list && list.size() > 0) {

				mList.clear();
				lvList.setResult(list.size());
				lvList.stopLoadMore();
				mList.addAll(list);
				mWorksAdapt.notifyDataSetChanged();
			} else {
				mList.clear();
				mWorksAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading = false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message when there is one, otherwise the generic server error
			// text, then empties the list just as an empty result does.
			if (null != returnValue && !StringUtil.isEmpty(returnValue.Message)) {

				ToastUtil.showToast(WorksActivity.this,returnValue.Message);

			} else {
				ToastUtil.showToast(WorksActivity.this,getString(R.string.server_error));
			}
			onLoad();
			mList.clear();
			mWorksAdapt.notifyDataSetChanged();
			lvList.setResult(-1);
			lvList.stopLoadMore();
		}
	}

	// 删除工作区信息
	public void deleteWorksItem(WorksModel contactModel) {
		Paramats paramats = new Paramats("DictionaryManageAction.DeleteDictionnaryById", mUser.rentid);
		paramats.setParameter("id", StringUtil.subZeroAndDot(contactModel.id));
		new ApiCaller2(new DeleteWorksItemListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	/**
	 * 删除工作区信息
	 */
	private class DeleteWorksItemListener extends DefaultHttpCallback {

		public DeleteWorksItemListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			//"working_del":"删除工作区"
			MobclickAgent.onEvent(WorksActivity.this, "working_del", UmengparameterUtils.setParameter());
			StatService.onEvent(WorksActivity.this,"working_del", "working_del",1,UmengparameterUtils.setParameter());

			LogFactory.createLog().i(result);

			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showToast(returnValue.Message);
			// Reloads with the current keyword so the deleted row disappears.
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {

			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {

				ToastUtil.showToast(WorksActivity.this,returnValue.Message);

			} else {
				ToastUtil.showToast(WorksActivity.this,getString(R.string.server_error));
			}
			dismissLoadDialog();
		}
	}
}
