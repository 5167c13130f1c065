/*
 * Shows a paged list of parts from SerRepair.GetProductInfoList and returns the tapped one.
 * Filters arrive as the "map" extra, and each entry is sent as a request parameter.
 * Pull-to-refresh and the first load reset to page 1 and replace the rows, while load-more
 * requests the next page and appends to it. Tapping a row puts that PartsBean into the result as
 * "part_data" and finishes.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.PartsListAdapter;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 配件选择列表
 *
 */
public class PartSelectActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private XListView xlv;
	/**
	 * 1-based page number, with 15 rows per page; it is moved forward before a load-more request
	 * and moved back if that request fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private ArrayList<PartsBean> mData;
	private PartsListAdapter mAdapter;

	/**
	 * Filter entries keyed by Integer; only the values are used, as parameter name and value
	 * pairs.
	 */
	Map<Integer,SaveSearchModel> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_select);
		initView();
		// Assigned after initView but before reLoad, because loadData reads the map to build the
		// filter parameters.
		map= (Map<Integer, SaveSearchModel>) getIntent().getSerializableExtra("map");
		reLoad();
	}

	private void initView() {
		((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("配件列表");
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		xlv = (XListView) findViewById(R.id.xlv);
		mData = new ArrayList<PartsBean>();
		mAdapter = new PartsListAdapter(this, mData);
		xlv.setAdapter(mAdapter);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(this);
		xlv.setPullLoadEnable(true);// 设置可以上拉加载
		xlv.setPullRefreshEnable(true);// 设置可以下拉刷新
	}
	
	/**
	 * Stops both the refresh and the load-more indicators, whichever one started the request.
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadData(false,false);
	}

	@Override
	public void onLoadMore() {
		// 加载数据
		pageIndex++;
		loadData(true,false);
	}
	public void reLoad(){
		pageIndex = 1;
		loadData(false,true);
	}

	/**
	 * isLoadMore decides whether rows are appended or replaced, and whether a failure rolls back
	 * pageIndex; isNeedDialog shows the wait dialog, which only reLoad asks for.
	 */
	private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
		if (isNeedDialog) {
			showLoadDialog("请稍候...");
		}
		Paramats paramats = new Paramats("SerRepair.GetProductInfoList", mUser.rentid);

		if(map!=null){
			Set<Integer> keys = map.keySet();
			for(Integer key : keys){
				SaveSearchModel SSM=map.get(key);
				// SSM.pag is the parameter name and nameStr is the value, after passing through
				// subZeroAndDot.
				paramats.setParameter(SSM.pag, StringUtil.subZeroAndDot(SSM.nameStr));
			}
		}

		Pager pager = new Pager();
		pager.PageIndex = pageIndex;
		pager.PageSize = pageSize;
		paramats.Pager = pager;
		ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

			@Override
			public void onResponseSuccess(String result) {
				ReturnValue m = MyGsonUtils.parseJSON(result, ReturnValue.class);
				dismissLoadDialog();
				ArrayList<PartsBean> dtProducts  = m.getPersons("dtProducts", PartsBean.class);

				if (!isLoadMore) {// 非加载更多时清空
					mData.clear();
				}
				if(dtProducts!=null){
					mData.addAll(dtProducts);
					// Result codes passed to the list: -1 when page 1 comes back empty or
					// dtProducts is missing, -2 when a later page returns no rows, and otherwise
					// the row count. For example, page 2 with 0 rows gives -2, and page 1 with 15
					// rows gives 15.
					if(pageIndex==1&&mData.size()==0){
						xlv.setResult(-1);
					}else if(dtProducts.size()==0){
						xlv.setResult(-2);
					}else{
						xlv.setResult(dtProducts.size());
					}
				}else{
					xlv.setResult(-1);
				}
				mAdapter.notifyDataSetChanged();
				onLoad();

			}

			@Override
			public void onResponseFailed(String result) {
				ReturnValue m = MyGsonUtils.parseJSON(result, ReturnValue.class);
				dismissLoadDialog();
				// Rolls back the increment from onLoadMore, so the next load-more asks for the
				// same page again. For example, if page 3 fails, the index returns to 2 and the
				// retry requests 3.
				if (isLoadMore) {
					pageIndex--;
				}
				onLoad();
				if (m!= null) {
					ToastUtil.showToast(StringUtil.parseEmpty(m.Message));
				}
			}

			@Override
			public void onRequestPrepared() {
			}

		});
		apiCaller.entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reuses the launching intent as the result, so its original extras, including "map", go
		// back with part_data.
		Intent intent = getIntent();
		// Position is reduced by one to index mData, so list position 1 maps to the first part.
		intent.putExtra("part_data", mData.get(position - 1));
		this.setResult(RESULT_OK, intent);
		finish();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
