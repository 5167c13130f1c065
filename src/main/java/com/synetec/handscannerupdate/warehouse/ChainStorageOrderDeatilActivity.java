/*
 * Shows the detail lines of one alliance sales document and turns that document into a local
 * inbound purchase document. The sale arrives as the serializable "getLeagueSales" extra. Its
 * lines are paged ten at a time through LeagueAction.GetLeagueSaleDetails into an XListView, and
 * page decides whether a reply replaces or extends mList. The warehouse list and default inbound
 * store load in parallel. The store in warehouseId, chosen by default or from the picker, becomes
 * store_id when tv_storage triggers pickUpToPurchase, and a success dialog then offers to open the
 * created purchase document.
 */
package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.adapt.ChainStorageDetailAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtSalSaleDetials;
import com.synetec.handscannerupdate.warehouse.model.GetLeagueSales;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入库联盟详情页面
 */
public class ChainStorageOrderDeatilActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Taken from the starting Intent; initView and every request read its docno, amt, rentid,
	 * chainid, xpartsid and doc_id.
	 */
	GetLeagueSales getLeagueSales;
	RelativeLayout rlFirstLoad,rlLoad,rlClick;

	TextView tvWarehouse;

	/**
	 * warehouseId stays null until the asynchronous default-store reply or a picker choice sets
	 * it, and it is sent as store_id on extraction.
	 */
	String warehouseId,warehouseName;
	//分页代码：
	XListView mlvList;
	List<DtSalSaleDetials> mList;
	ChainStorageDetailAdapt mChainStorageDetailAdapt;
	/**
	 * One-based page index: onRefresh resets it to 1, onLoadMore increments it before requesting,
	 * and the response callback tests page == 1 to decide whether to clear mList.
	 */
	int page = 1;

	/**
	 * Warehouse choices (DtProducts) shown by the picker dialog, appended by getDefaultStore.
	 */
	List<Object> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chain_storage_order_detail);
		// initData must run first because initView dereferences getLeagueSales.
		initData();
		initView();
	}

	private void initData() {
		Intent it = getIntent();
		if (it!=null){
			getLeagueSales = (GetLeagueSales) it.getSerializableExtra("getLeagueSales");
		}
	}

	private void initView() {
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		// The first-load overlay stays visible until the first detail reply, success or failure,
		// hides it; its rl_click child is the retry target.
		rlFirstLoad.setVisibility(View.VISIBLE);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
		tvWarehouse.setOnClickListener(this);
		findViewById(R.id.rl_more_warehouse).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("入库联盟详情页面");
		TextView tvNo = (TextView) findViewById(R.id.tv_no);
		TextView tvAmt = (TextView) findViewById(R.id.tv_amt);
		tvNo.setText("单号："+getLeagueSales.docno);
		tvAmt.setText("￥"+ StringUtil.subZeroAndDot(getLeagueSales.amt));
		findViewById(R.id.tv_storage).setOnClickListener(this);

		mlvList = (XListView) findViewById(R.id.lv_list);
		mList = new ArrayList<>();
		mChainStorageDetailAdapt = new ChainStorageDetailAdapt(this, mList);
		mlvList.setAdapter(mChainStorageDetailAdapt);
		mlvList.setPullRefreshEnable(true);
		mlvList.setPullLoadEnable(true);
		mlvList.setXListViewListener(this);
		// Two independent requests start here, and their replies may arrive in either order.
		onRefresh();
		getDefaultStore();
	}

	private void getDefaultStore() {
		CommonWarehouse.getAvailableStrores(3, this, mUser, new BaseResult() {
			@Override
			public void sucess(Object t) {
				ReturnValue returnValue = GsonUtil.getPerson(t.toString(), ReturnValue.class);
				List<DtProducts> listWarehouse = returnValue.getPersons("data", DtProducts.class);
				if (listWarehouse != null && listWarehouse.size()>0){
					// Warehouses are added to the picker list only when the reply holds at least
					// one.
					list.addAll(listWarehouse);
				}
				// The default inbound store id and name come from the same reply's data fields.
				warehouseId = returnValue.getDataFieldValue("default_in_store");
				warehouseName = returnValue.getDataFieldValue("default_in_store_name");
				tvWarehouse.setText(warehouseName);
			}

			@Override
			public void failue() {
			}
		});
	}

	/**
	 * 提取销售单为本地入库单
	 * @param ignore_repickup 0不忽略重复提取 1 忽略重复提取
	 */
	public void pickUpToPurchase(final int ignore_repickup) {
		// Identifies the supplier's tenant, chain and company, the source sale and the target
		// store for the new inbound document.
		CommonWarehouse commonWarehouse = new CommonWarehouse(this);
		Map<String,Object> map = new HashMap<>();
		map.put("supplier_rentid",getLeagueSales.rentid);
		map.put("supplier_chainid", getLeagueSales.chainid);
		map.put("supplier_xid", getLeagueSales.xpartsid);
		map.put("sale_id", getLeagueSales.doc_id);//被提取的销售单id
		map.put("store_id",warehouseId);
		// The first attempt from tv_storage passes 0; after the user confirms re-extraction the
		// call repeats with 1.
		commonWarehouse.pickUpToPurchase(mUser,map,ignore_repickup,new ResultCallback(){

			@Override
			public void sucess(String returnValue) {
				// RESULT_OK tells the caller that an inbound document was created.
				setResult(RESULT_OK);
				dismissLoadDialog();
				ReturnValue returnValueObj = GsonUtil.getPerson(returnValue, ReturnValue.class);
				String purchase_id = returnValueObj.getDataFieldValue("purchase_id");
				String purchase_code = returnValueObj.getDataFieldValue("purchase_code");
				String supplier_id = returnValueObj.getDataFieldValue("supplier_id");
				// The server message and the new purchase and supplier ids are passed on so the
				// dialog can open that document.
				initDialog(returnValueObj.Message,purchase_id,supplier_id);
			}

			@Override
			public void faliure(String returnValue) {
				dismissLoadDialog();
				ReturnValue returnValueObj = GsonUtil.getPerson(returnValue, ReturnValue.class);
				// Trace: tap tv_storage, pickUpToPurchase(0) returns State 0, the confirm dialog
				// appears, and on confirm the loader is reshown (it was dismissed above) before
				// pickUpToPurchase(1).
				if(returnValueObj != null && returnValueObj.State == 0){//已提取入库单
					DialogUtil.tishiDialog(ChainStorageOrderDeatilActivity.this, "该销售单已经提取入库单了,仍需要再次提取吗？", new BaseResult() {
						@Override
						public void sucess(Object t) {
							showLoadDialog();
							pickUpToPurchase(1);
						}
						@Override
						public void failue() {
						}
					});
				}else{
					// Any other failure shows the server message when the body parses; otherwise
					// only the loader is dismissed.
					if (returnValueObj!=null)
						ToastUtil.showToast(getApplicationContext(),returnValueObj.Message);

				}
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_more_warehouse:
			case R.id.tv_warehouse:
				// A chosen item replaces warehouseId and the label, so the next extraction uses
				// that store.
				DialogUtil.initDialog(this, list, 0, new BaseResult() {
					@Override
					public void sucess(Object t) {
						DtProducts item = (DtProducts) t;
						warehouseId = item.id;
						String name = item.name;
						tvWarehouse.setText(name);
					}
					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				break;
			case R.id.tv_storage:
				// The loader shown here is closed in either the sucess or faliure branch of
				// pickUpToPurchase.
				showLoadDialog();
				pickUpToPurchase(0);
				break;
			case R.id.rl_click:
				// Retry swaps the click view for the loading view and reloads from page 1.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void onLoad() {
		// Only the pull-to-refresh indicator stops here; the load-more indicator is stopped
		// separately in the response callback.
		mlvList.stopRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getLeagueSaleDetails();
	}

	@Override
	public void onLoadMore() {
		// page advances before the request, so the callback sees the page that was asked for.
		page++;
		getLeagueSaleDetails();
	}

	// 销售单明细列表请求回调
	private class GetStkChecksListener extends DefaultHttpCallback {

		public GetStkChecksListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {

			LogFactory.createLog().i(result);
			dismissLoadDialog();
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<DtSalSaleDetials> listBills = value.getPersons("dtSalSaleDetials", DtSalSaleDetials.class);
			onLoad();
			if (listBills != null && listBills.size() > 0) {
				// Page 1 replaces the rows and later pages append: a refresh returning 10 rows
				// gives 10, and a load-more returning 4 then gives 14.
				if (page == 1) {
					mList.clear();
				}
				// The list view receives the row count of this page; -1 is used below when page 1
				// comes back empty.
				mlvList.setResult(listBills.size());
				mlvList.stopLoadMore();
				mList.addAll(listBills);
				mChainStorageDetailAdapt.notifyDataSetChanged();
			} else {
				// An empty later page keeps the existing rows and only stops the load-more
				// indicator.
				if (page == 1) {// 没获取到数据在第一页
					mList.clear();
					mChainStorageDetailAdapt.notifyDataSetChanged();
					mlvList.setResult(-1);
				}
				mlvList.stopLoadMore();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			onLoad();
			// A failure on page 1 empties the list and reports -1, the same as an empty first
			// page.
			if (page == 1) {
				mList.clear();
				mChainStorageDetailAdapt.notifyDataSetChanged();
				mlvList.setResult(-1);
			}
			mlvList.stopLoadMore();
		}
	}

	/**
	 * Requests one page of detail lines for the sale, with sal_id taken from doc_id, PageIndex
	 * from page and PageSize fixed at 10; the reply goes to GetStkChecksListener.
	 */
	protected void getLeagueSaleDetails() {
		final Paramats paramats = new Paramats("LeagueAction.GetLeagueSaleDetails", mUser.rentid);
		paramats.setParameter("supplier_rentid", getLeagueSales.rentid);
		paramats.setParameter("supplier_chainid", getLeagueSales.chainid);
		paramats.setParameter("sal_id", getLeagueSales.doc_id);
		Pager pager = new Pager();
		pager.PageIndex = page;
		pager.PageSize = 10;
		paramats.Pager = pager;
		ApiCaller2 caller = new ApiCaller2(new GetStkChecksListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

    /**
     * 提取成功后显示的弹窗
     * @param message 提示信息
     * @param purchaseIdStr 采购单ID
     * @param supplierIdStr 供应商ID
     */
	private void initDialog(String message,final String purchaseIdStr,final String supplierIdStr) {
		final Dialog dialog = new Dialog(this,R.style.alertView2);
		final View view = LayoutInflater.from(this).inflate(R.layout.dlg_storage_withdraw, null);
		TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
		TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
		TextView tvProduceStorage = (TextView) view.findViewById(R.id.tv_produce_storage);
		tvNo.setText(message);
		tvProduceStorage.setOnClickListener(new View.OnClickListener() {//生产采购
			@Override
			public void onClick(View view) {
				// Opens the created purchase document in WarehouseEditAdddActivity, passing type
				// 1, the supplier id as vendorid and the purchase id as mid.
				Intent intent = new Intent(ChainStorageOrderDeatilActivity.this,WarehouseEditAdddActivity.class);
				intent.putExtra("type",1);//采购
				intent.putExtra("vendorid", supplierIdStr);// supplierid
				intent.putExtra("mid", purchaseIdStr); //  采购单ID
				startActivity(intent);
				if (dialog!=null)
					dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {//返回
			@Override
			public void onClick(View view) {
				if (dialog!=null)
					dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		// The size is set after show and setContentView: the screen width minus 32dp, by 185dp
		// high. On a 1080-pixel screen where 32dp converts to 96 pixels, the dialog is 984 pixels
		// wide.
		dialog.show();
		dialog.setContentView(view);
		window.setLayout(CommonUtil.getScreenWidth(this)- CommonUtil.dip2px(this, 32), CommonUtil.dip2px(this, 185));
		dialog.setCanceledOnTouchOutside(true);
	}
}
