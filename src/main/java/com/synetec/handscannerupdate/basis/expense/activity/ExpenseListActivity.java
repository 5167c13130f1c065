/*
 * Shows a paged, filterable list of expense reimbursement records fetched from the ERP action
 * "AccExpenseAction.GetAccExpenseList". The status tabs set `state`, and the keyword comes from
 * the search box, which can be filled by typing, by a camera scan, by a broadcast scanner or by a
 * BLE scanner. Each of these calls onRefresh, which goes back to page 1, while pulling up calls
 * onLoadMore for the next page. The inner callback merges the returned rows into `mList`, the list
 * the adapter displays, and keeps the `workFlow` flag that onItemClick uses to choose a detail
 * screen. Scanner listeners are registered in onResume and removed in onPause.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListBean;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-refresh/load-more and row-click listener, so one instance owns every
 * list interaction.
 */
public class ExpenseListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {


	View v_all, v_dAduit, v_yAduit, v_send;
	TextView tv_all, tv_dAduit, tv_yAduit, tv_send;

	public String state;//（0 全部，1 待审核，2 已审核，3）
	EditText et_topSearch;
	XListView xLv;
	ExpenseListAdapter expenseListAdapter;
	/**
	 * The adapter is built on this same list instance, so it is mutated in place (clear/addAll)
	 * and then notifyDataSetChanged is called, never reassigned.
	 */
	List<ExpenseListBean> mList = new ArrayList<>();
	/**
	 * One-based page index sent as Pager.PageIndex; the response handler reads it to decide
	 * whether to replace or append rows.
	 */
	int page;
	View view;

	/**
	 * Server flag read only from a non-empty first-page response; it stays null until such a
	 * response arrives.
	 */
	String workFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_expense_list, null);
		setContentView(view);
		initView();
	}

	public void initView() {
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(butterknife.R.id.title)).setText("费用报销");

		tv_all = ((TextView) findViewById(R.id.tv_all));
		v_all = findViewById(R.id.v_all);

		tv_dAduit = ((TextView) findViewById(R.id.tv_dAduit));
		v_dAduit = findViewById(R.id.v_dAduit);

		tv_yAduit = ((TextView) findViewById(R.id.tv_yAduit));
		v_yAduit = findViewById(R.id.v_yAduit);

		tv_send = ((TextView) findViewById(R.id.tv_send));
		v_send = findViewById(R.id.v_send);


		et_topSearch = (EditText) findViewById(R.id.et_topSearch);
		et_topSearch.setHint("搜索单号、报销部门、报销人员");
		findViewById(R.id.img_topScan).setOnClickListener(this);

		xLv = (XListView) findViewById(R.id.xLv);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		xLv.setOnItemClickListener(this);
		expenseListAdapter = new ExpenseListAdapter(ExpenseListActivity.this, mList);

		xLv.setAdapter(expenseListAdapter);
		findViewById(R.id.lr_all).setOnClickListener(this);
		findViewById(R.id.lr_dAduit).setOnClickListener(this);
		findViewById(R.id.lr_yAduit).setOnClickListener(this);
		findViewById(R.id.lr_send).setOnClickListener(this);
		findViewById(R.id.lr_addExpense).setOnClickListener(this);
		xLv.setOnItemClickListener(this);
		// Any search accepted through the helper restarts the list from page 1 with the current
		// box text.
		editSearchKey(this, et_topSearch, new BaseResult() {
			@Override
			public void sucess(Object obj) {
				onRefresh();
			}

			@Override
			public void failue() {

			}
		});
		// Issued before any tab is clicked, so `state` is still null in this first request.
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		// Held in a one-element array so the anonymous permission listener below can assign it.
		final Intent[] intent = {null};
		switch (v.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
				break;
			case R.id.lr_all:
				setClick(type_all);
				break;
			case R.id.lr_dAduit:
				setClick(type_dAduit);
				break;
			case R.id.lr_yAduit:
				setClick(type_yAduit);
				break;
			case R.id.lr_send:
				setClick(type_send);
				break;
			case R.id.lr_addExpense://新增费用报销
				// Opening the add screen is gated by a server-side permission check; on refusal
				// the raw failure text is parsed as a ReturnValue and its Message is toasted.
				checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_expenselist), getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
					@Override
					public void sucess(String code) {
						Intent addExpense = new Intent(ExpenseListActivity.this, ExpenseListAddActivity.class);
						addExpense.putExtra("pag", 1);
						startActivity(addExpense);
					}

					@Override
					public void failure(String showMessage) {
						ToastUtil.showToast(GsonUtil.getPerson(showMessage, ReturnValue.class).Message);
					}
				});
				break;
			case R.id.img_topScan://扫一扫
				// Counter in an array so the callback can mutate it; only the first
				// onHasPermission call starts the scanner, so repeated callbacks do not open it
				// twice.
				final int[] sucessTP = {0};
				PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessTP[0]++;
						if (sucessTP[0] == 1) {
							intent[0] = new Intent(ExpenseListActivity.this, MipcaActivityCapture.class);
							intent[0].putExtra("morevalue", 1);
							startActivityForResult(intent[0], 99);
						}
					}
				});
				break;

			default:
				break;
		}

		//界面跳转
		if (intent[0] != null && v.getId() != R.id.lr_addExpense) {
			startActivity(intent[0]);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	@Override
	public void onResume() {
		super.onResume();
		// A hardware-scanned barcode replaces the search text and reloads page 1, the same path as
		// a typed search.
		Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

			@Override
			public void sucess(String barcodename, String barcodePrice,
							   String barcodeNote, String barcodeFactoryDate, String barcodePIDStr) {

				et_topSearch.setText(barcodename);
				onRefresh();
			}
		});
		//蓝牙扫描
		BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
		// BLE scans are routed the same way, and connection success or failure only switches the
		// scanner icon between 1 and -1.
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
			@Override
			public void bleSucessBarcode(final String barcodename, String barcodePrice, String barcodeNote, final String barcodeFactoryDate, String barcodePIDStr) {
				et_topSearch.setText(barcodename);
				onRefresh();
			}

			@Override
			public void bleSucess() {
				BuleScanPDASetDialog.getInstence().setBleImage(1);
			}

			@Override
			public void failue() {
				BuleScanPDASetDialog.getInstence().setBleImage(-1);
			}
		});
		// Reloads page 1 on every return to the screen, so records added or changed in the detail
		// screens appear.
		onRefresh();
	}


	@Override
	public void onPause() {
		super.onPause();
		// Both scan sources are detached while paused, so barcodes are not written into a screen
		// that is not visible.
		Common.getInstance(this).unRegisterScanBroadCast2_first();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}


	/**
	 * Tab identifiers passed to setClick; each maps to one server `state` value, e.g. type_dAduit
	 * (2) sends state "1".
	 */
	final int type_all = 1;
	final int type_dAduit = 2;
	final int type_yAduit = 3;
	final int type_send = 4;

	// 切换状态标签并刷新列表
	public void setClick(int type) {
		// All four tabs are reset to black text with a hidden underline before the chosen one is
		// highlighted, so exactly one tab looks active.
		tv_all.setTextColor(getResources().getColor(R.color.color_black));
		tv_dAduit.setTextColor(getResources().getColor(R.color.color_black));
		tv_yAduit.setTextColor(getResources().getColor(R.color.color_black));
		tv_send.setTextColor(getResources().getColor(R.color.color_black));
		v_all.setVisibility(View.INVISIBLE);
		v_dAduit.setVisibility(View.INVISIBLE);
		v_yAduit.setVisibility(View.INVISIBLE);
		v_send.setVisibility(View.INVISIBLE);
		// An unknown type matches no case, leaving `state` unchanged while still refreshing.
		switch (type) {
			case type_all:
				tv_all.setTextColor(Color.parseColor("#0F8BFF"));
				v_all.setVisibility(View.VISIBLE);
				state = "0";
				break;
			case type_dAduit://待审核
				tv_dAduit.setTextColor(Color.parseColor("#0F8BFF"));
				v_dAduit.setVisibility(View.VISIBLE);
				state = "1";
				break;
			case type_yAduit:
				tv_yAduit.setTextColor(Color.parseColor("#0F8BFF"));
				v_yAduit.setVisibility(View.VISIBLE);
				state = "2";
				break;
			case type_send:
				tv_send.setTextColor(Color.parseColor("#0F8BFF"));
				v_send.setVisibility(View.VISIBLE);
				state = "3";
				break;
		}

		onRefresh();
	}


	@Override
	public void onRefresh() {
		// Resetting to 1 tells the response handler to clear `mList` instead of appending.
		page = 1;
		getAccExpenseActionGetAccExpenseList();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request is sent and is stepped back if that page
		// comes back empty.
		page++;
		getAccExpenseActionGetAccExpenseList();
	}


	/**
	 * Only ends the pull-down animation; the load-more footer is stopped separately in the
	 * callback.
	 */
	private void onLoad() {
		xLv.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i;
		// Row positions are shifted by one relative to `mList`, e.g. position 1 reads mList[0].
		ExpenseListBean t = mList.get(position - 1);
		// Rows with workflowstate above 0 always open the workflow detail; rows with workflowstate
		// 0 open it only when state is also 0 and the server flag is "1". For example,
		// workflowstate "0", state "1" opens the plain info screen.
		if (MyIntegerUtils.parseDouble(t.workflowstate) > 0 || (MyIntegerUtils.parseDouble(t.workflowstate) == 0 && MyIntegerUtils.parseDouble(t.state) == 0
				&& StringUtil.isSame(workFlow, "1"))) {
			i = new Intent(ExpenseListActivity.this, ExpenseListInfoWorkFlowActivity.class);
		} else {
			i = new Intent(ExpenseListActivity.this, ExpenseListInfoActivity.class);
		}
		i.putExtra("mid", t.id);
		startActivity(i);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public void getAccExpenseActionGetAccExpenseList() {
		showLoadDialog();
		// The request carries the tenant id, the active tab's state, the raw search text and a
		// fixed page size of 10.
		Paramats params = new Paramats("AccExpenseAction.GetAccExpenseList", mUser.rentid);
		params.setParameter("state", state);
		params.setParameter("keyword", et_topSearch.getText().toString());
		Pager pager = new Pager();
		pager.PageIndex = page;
		pager.PageSize = 10;
		params.Pager = pager;
		ApiCaller2 httpCaller = new ApiCaller2(new GetAccExpenseActionGetAccExpenseList(this));
		httpCaller.entrace(Constant.getErpUrl(this), params, this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99 && resultCode == RESULT_OK) {
			String productId = data.getStringExtra("productId");
			if (productId != null) {
				et_topSearch.setText(productId);
				onRefresh();
			} else {
				ToastUtil.showToast(this, "未扫到任何信息！");
			}
		}
	}


	/**
	 * Handles both outcomes of the list request and keeps `page`, `mList` and the list footer
	 * consistent.
	 */
	private class GetAccExpenseActionGetAccExpenseList extends DefaultHttpCallback {
		public GetAccExpenseActionGetAccExpenseList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
			// An unparseable body leaves the list and the refresh indicators as they were.
			if (ret != null) {
				List<ExpenseListBean> tmpList = ret.getPersons("table", ExpenseListBean.class);
				onLoad();
				if (tmpList != null && tmpList.size() > 0) {
					// Page 1 replaces the old rows, and later pages append. The first page with
					// rows is also the only place `workFlow` is refreshed.
					if (page == 1) {
						mList.clear();
						workFlow = ret.getDataFieldValue("workFlow");
					}
					xLv.setResult(tmpList.size());
					xLv.stopLoadMore();
					mList.addAll(tmpList);
					expenseListAdapter.notifyDataSetChanged();
				} else {
					// An empty page 1 clears the list and signals -1, while an empty later page
					// keeps existing rows and rolls `page` back. For example, an empty page 3
					// leaves page at 2, so the next load-more asks for page 3 again.
					if (page == 1) {
						mList.clear();
						expenseListAdapter.notifyDataSetChanged();
						xLv.setResult(-1);
					} else {
						page--;
						xLv.setResult(0);
					}
					xLv.stopLoadMore();
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
			if (ret != null) {
				ToastUtil.showToast(ExpenseListActivity.this, ret.Message);
			} else {
				ToastUtil.showToast(ExpenseListActivity.this, getString(R.string.server_error));
			}
			// On failure, only a failed page-1 request clears the list; a failed load-more keeps
			// the rows already shown and leaves `page` at the value it was incremented to.
			onLoad();
			if (page == 1) {
				mList.clear();
				expenseListAdapter.notifyDataSetChanged();
				xLv.setResult(-1);
			}
			xLv.stopLoadMore();
		}
	}
}
