/*
 * Shows a paged product list for one category, identified by the menuid and menuname extras of the
 * launching Intent. The "isBasisIn" extra picks between two modes: with it, the management
 * controls are hidden and the adapter gets mode 999; without it, the add and batch buttons are
 * shown and the adapter gets mode 1. Pull-to-refresh and load-more each post a 2-second delayed
 * task that sets pageIndex and calls getProductList. That method's listener replaces the list on
 * page 1 and appends on later pages. onResume reloads when another screen has left a non-empty
 * "updateproductstypes" value in AppContext, then clears that value.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProduceAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassficShopActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
			AdapterView.OnItemClickListener {
	
	RelativeLayout rlFirstLoad,rlLoad,rlClick;
	XListView lvProduce;
	ShopProduceAdapt mShopProduceAdapt;
	/**
	 * Sent as typeid, which limits the product query to this category.
	 */
	String menuidStr;
	String menunameStr;
	/**
	 * Page 1 replaces mList; higher pages append ten rows each.
	 */
	int pageIndex=1;
	List<Produce> mList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classfic_shop);
		// initData must run first, because initView uses menunameStr for the titles.
		initData();
		initView();
	}

	private void initData() {
		Intent mIntent = getIntent();
		if (mIntent != null) {
			menuidStr = mIntent.getStringExtra("menuid");
			menunameStr = mIntent.getStringExtra("menuname");
		}
		
	}

	private void initView() {
		rlFirstLoad=(RelativeLayout) findViewById(R.id.first_load);
		// rlLoad and rlClick live inside the first-load overlay; tapping rlClick swaps it for the
		// spinner and retries the load.
		rlLoad = (RelativeLayout)rlFirstLoad.findViewById(R.id.rl_load);
		rlClick=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		TextView mTextView = (TextView) findViewById(R.id.tv_title);
		mList=new ArrayList<>();
		if (getIntent().hasExtra("isBasisIn")) {
			mTextView.setText(menunameStr);
			((TextView)findViewById(R.id.tv_classfic)).setVisibility(View.GONE);
			findViewById(R.id.tv_add_new_shop).setVisibility(View.GONE);
			findViewById(R.id.tv_batch_management).setVisibility(View.GONE);
			findViewById(R.id.lr_classfic).setVisibility(View.GONE);
			mShopProduceAdapt=new ShopProduceAdapt(this,mList,999,mUser.chainname);		//999-基础库调入适配器
		} else {
			mTextView.setText("电商商品");
			TextView tvClassfic = (TextView) findViewById(R.id.tv_classfic);
			tvClassfic.setText(menunameStr);
			findViewById(R.id.tv_add_new_shop).setOnClickListener(this);
			findViewById(R.id.tv_batch_management).setOnClickListener(this);
			tvClassfic.setVisibility(View.VISIBLE);
			findViewById(R.id.lr_classfic).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_add_new_shop).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_batch_management).setVisibility(View.VISIBLE);
			mShopProduceAdapt=new ShopProduceAdapt(this,mList,1,mUser.chainname);			//1-正常的适配器
		}
		lvProduce = (XListView) findViewById(R.id.lv_produce);
		lvProduce.setAdapter(mShopProduceAdapt);
		findViewById(R.id.rl_back).setOnClickListener(this);
		
		lvProduce.setPullRefreshEnable(true);
		lvProduce.setPullLoadEnable(true);
		lvProduce.setXListViewListener(this);
		lvProduce.setOnItemClickListener(this);
		// Even the initial load goes through onRefresh, so the first request is sent after the
		// 2-second delay.
		onRefresh();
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
			onRefresh();
			break;
		case R.id.tv_add_new_shop:		//添加新的商品
			Intent mIntent = new Intent(this, AddShopProduceActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_batch_management:		//多选商品
			Intent mIntent1 = new Intent(this, BatchManagementActivity.class);
			// Type 3 and the category extras go to the batch screen; its result on request code
			// 100 is only passed to super.
			mIntent1.putExtra("type", 3);			//3-类别多选
			mIntent1.putExtra("menuid",menuidStr);
			mIntent1.putExtra("menuname", menunameStr);
			startActivityForResult(mIntent1,100);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	protected void getProductList() {
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		com.synetec.handscanner.model.Paramats  mParamats = new Paramats("ProductsAction.GetProductList",mUser.rentid);
		// Only typeid narrows the query; keyword, ordertype and isrelease are sent empty.
		mParamats.setParameter("orderint", 0);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", mUser.userToken);
		mParamats.setParameter("keyword", "");
		mParamats.setParameter("ordertype", "");
		mParamats.setParameter("isrelease", "");
		mParamats.setParameter("typeid", menuidStr);
		mParamats.setParameter("iserp", mUser.isERP);
		Pager mPager = new Pager();
		mPager.PageIndex = pageIndex;
		// Ten rows per page, so pageIndex 3 asks for rows 21 to 30.
		mPager.PageSize = 10;
		mParamats.Pager = mPager;
		new ApiCaller2(new GetProductListener(
				ClassficShopActivity.this)).entrace(Constant.getErpUrl(ClassficShopActivity.this),mParamats,this,false);
	}
	
	private class GetProductListener extends DefaultHttpCallback {

		public GetProductListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue mValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Produce> list = mValue.getPersons("table", Produce.class);
			if (list != null && list.size() > 0) {
				if (pageIndex==1) {
					mList.clear();
				}
				// The list view is given the number of rows received, or -1 when the first page is
				// empty or the request fails.
				lvProduce.setResult(list.size());
				lvProduce.stopLoadMore();
				mList.addAll(list);
				mShopProduceAdapt.notifyDataSetChanged();
			}else if (pageIndex==1) {
				mList.clear();
				mShopProduceAdapt.notifyDataSetChanged();
				lvProduce.setResult(-1);
				lvProduce.stopLoadMore();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mValue != null) {
				ToastUtil.showToast(ClassficShopActivity.this, mValue.Message);
			}else {
				ToastUtil.showToast(ClassficShopActivity.this, getString(R.string.server_error));
			}
			// A failed first page empties the list, while a failed later page keeps earlier rows;
			// stopLoadMore runs in both cases.
			if (pageIndex==1) {
				mList.clear();
				mShopProduceAdapt.notifyDataSetChanged();
				lvProduce.setResult(-1);
			}
			lvProduce.stopLoadMore();
		}
	}
	
	private void onLoad() {
		// Called right after the request is sent, so the pull-refresh indicator stops before the
		// response arrives.
		lvProduce.stopRefresh();
	}

	@Override
	public void onRefresh() {
		
		lvProduce.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Resetting to page 1 makes the listener clear mList before adding the new rows.
				pageIndex=1;
				getProductList();
				onLoad();
			}
		}, 2000);
	}
	
	@Override
	public void onLoadMore() {
		lvProduce.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page advances before the request, so load-more asks for the next ten rows.
				pageIndex++;
				getProductList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Another screen signals a category change by storing a non-empty value under this key.
		Object object = AppContext.getInstance().get("updateproductstypes");//更新更改品类后数据
		if (!StringUtil.isEmpty(object)&&!StringUtil.isEmpty(object.toString())) {
			loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
			if (loadDialog != null && !isFinishing()) {
				loadDialog.show();
			}
			onRefresh();
		}
		// The value is cleared on every resume, so one update causes only one reload.
		AppContext.getInstance().put("updateproductstypes","");
	}
	
	/**
	 * The tapped position is shifted down by one before indexing mList, so row 1 maps to mList
	 * index 0; the product's id and stock number go to the edit screen under request code 99.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击listview中的商品信息详情
		Produce mProduce = mList.get(position-1);
		Intent mIntent=new Intent(this, AddShopProduceActivity.class);
		mIntent.putExtra("id", mProduce.id);
		mIntent.putExtra("stocknum", mProduce.stocknum);
		startActivityForResult(mIntent,99);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
	
}
