/*
 * Shows a paged, pull-to-refresh list of car model matching records fetched from a remote service.
 * At start it reads the service base URL, rent id and chain id from the "DMSDatas" list cached in
 * AppContext, then requests page 1. Filters chosen in AllStatisticsSearchActivity come back
 * through onActivityResult, are kept in fields and sent with every later request. onRefresh resets
 * the page to 1 and onLoadMore advances it, and both reach getEngineTypeActionSearchTypes. Its
 * callback replaces the rows on page 1 and appends them on later pages. Tapping a row opens
 * DMSTypeCarListInfoActivity with that record.
 */
package com.synetec.handscannerupdate.statistics.dms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.first.model.DMSDataModle;
import com.synetec.handscannerupdate.statistics.dms.adapter.DMSTypeCarListAdapter;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeCarListModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车型匹配表
 */
public class DMSTypeCarListActivity extends	BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	XListView xLv;
	/**
	 * Rows gathered across loaded pages. They are cleared only when a page-1 response or failure
	 * arrives, and each change is followed by notifyDataSetChanged on the adapter built over this
	 * list.
	 */
	List<Object> mList =new ArrayList<Object>();
	/**
	 * One-based page index sent as Pager.PageIndex. onRefresh resets it to 1, onLoadMore
	 * increments it, and the callbacks read it to decide between replacing and appending.
	 */
	public int page = 1;
	DMSTypeCarListAdapter dmsTypeCarListAdapter;
	/**
	 * Base URL for every request. It stays empty unless a "tieliu" entry exists in DMSDatas, and
	 * while it is empty onRefresh and onLoadMore only show a toast.
	 */
	String erpUrl = "";
	String rentId = "";
	String chainId = "";
	/**
	 * Search filters stay null until the search screen returns a value for them. All seven are
	 * sent on each request, and a filter keeps its last value until a new result overwrites it.
	 */
	String enginemodel;
	String carmodelname;
	String year;
	String enginepower;
	String pressureplatecode;
	String drivenplatecode;
	String bearingcode;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmstype_car_list);
		initView();
	}

	public void initView(){
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);

		TextView title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("车型匹配表");
		
		xLv = (XListView) findViewById(R.id.xLv);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		xLv.setOnItemClickListener(this);
		dmsTypeCarListAdapter = new DMSTypeCarListAdapter(this, mList);
		xLv.setAdapter(dmsTypeCarListAdapter);

		// The loop does not break, so if several cached entries have app_page "tieliu", the last
		// one sets the URL and ids.
		if(AppContext.getInstance().get("DMSDatas") != null ){
			List<DMSDataModle> dmsDataModeles = (List<DMSDataModle>) AppContext.getInstance().get("DMSDatas");
			if(dmsDataModeles != null && dmsDataModeles.size() !=0 ){
				for(int i = 0 ; i < dmsDataModeles.size() ; i++){
					if(StringUtil.isSame(dmsDataModeles.get(i).app_page,"tieliu")){

						// webservice2 is trimmed before the fixed service path is added. For
						// example, " srv " becomes "srv/hosting/appserver.asmx/".
						erpUrl = dmsDataModeles.get(i).webservice2.trim() + "/hosting/appserver.asmx/";
						rentId = dmsDataModeles.get(i).rentid;
						chainId = dmsDataModeles.get(i).chainid;
					}
				}
			}
		}

		// Requests page 1 straight away. If no "tieliu" entry was found, erpUrl is still empty, so
		// this only shows the toast.
		onRefresh();
	}
	
	@Override
	public void onClick(View v) {
		// intent is set only for the search button. That activity is started for a result with
		// code 199 so onActivityResult can read the filters, and the check below skips rl_search
		// so it is not launched a second time.
		Intent intent = null;
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;
			
		case R.id.rl_search:
			intent = new Intent(this, AllStatisticsSearchActivity.class);
			intent.putExtra("pag", "18_1");
 	  	  	startActivityForResult(intent, 199);
			break;

		default:
			break;
		}
		
		if (intent!=null&&v.getId()!=R.id.rl_search) {
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    @Override
    public void onRefresh() {
        // The page is reset before the URL check, so it is 1 even when the request is blocked.
        page = 1;

        if (StringUtil.isEmpty(erpUrl)){
            ToastUtil.showToast("没有获取到正确的服务请求地址，有疑问请联系蓝鲸开发攻城狮！");
            return;
        }

        getEngineTypeActionSearchTypes();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the URL check, so a blocked load still moves the counter
        // forward.
        page ++;

        if (StringUtil.isEmpty(erpUrl)){
            ToastUtil.showToast("没有获取到正确的服务请求地址，有疑问请联系蓝鲸开发攻城狮！");
            return;
        }

        getEngineTypeActionSearchTypes();
    }

    /**
     * Only ends the pull-to-refresh indicator. The load-more footer is stopped separately by the
     * callbacks.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * Builds an EngineTypeAction.SearchTypes request with the current filters, the DMSDatas rentId
     * and chainId, and a pager of 10 rows at the current page, then posts it to erpUrl. The
     * loading dialog opened here is closed by whichever callback runs.
     */
    public void getEngineTypeActionSearchTypes(){
	    showLoadDialog();
		// The logged-in user's rentid is passed to Paramats, while the rentId parameter below
		// comes from the DMSDatas entry.
		Paramats paramats = new Paramats("EngineTypeAction.SearchTypes",mUser.rentid);
		paramats.setParameter("enginemodel",enginemodel);
		paramats.setParameter("carmodelname",carmodelname);
		paramats.setParameter("year",year);
		paramats.setParameter("enginepower",enginepower);
		paramats.setParameter("pressureplatecode",pressureplatecode);
		paramats.setParameter("drivenplatecode",drivenplatecode);
		paramats.setParameter("bearingcode",bearingcode);

		paramats.setParameter("rentId",rentId);
		paramats.setParameter("chainId",chainId);

		Pager pager = new Pager();
		pager.PageIndex = page;
		pager.PageSize = 10;
		paramats.Pager = pager;

		ApiCaller2 caller = new ApiCaller2(new GetEngineTypeActionSearchTypes(this));
		caller.entrace(erpUrl, paramats,this,false,false,false);
	}

	/**
	 * The callback is an inner class, so it reads and changes the activity's page, mList, adapter
	 * and list view directly.
	 */
	private class GetEngineTypeActionSearchTypes extends DefaultHttpCallback {
		public GetEngineTypeActionSearchTypes(Context context) {
			super(context);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			DMSTypeCarListActivity.this.dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			// Takes the "items" array from the parsed response as DMSTypeCarListModle objects.
			List<DMSTypeCarListModle> dmsTypeCarListModles = returnValue.getPersons("items",DMSTypeCarListModle.class);
			onLoad();
			// For a non-empty page, page 1 first drops the old rows and later pages append.
			// setResult receives the number of rows just loaded.
			if (dmsTypeCarListModles != null && dmsTypeCarListModles.size()>0 ) {
				if (page == 1) {
					mList.clear();
				}
				xLv.setResult(dmsTypeCarListModles.size());
				xLv.stopLoadMore();
				mList.addAll(dmsTypeCarListModles);
				dmsTypeCarListAdapter.notifyDataSetChanged();
			} else {
				if (page==1) {
					mList.clear();
					dmsTypeCarListAdapter.notifyDataSetChanged();
					xLv.setResult(-1);
					xLv.stopLoadMore();
				}
			}
		}
		
		@Override
	    public void onResponseFailed(String result) {
			DMSTypeCarListActivity.this.dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(DMSTypeCarListActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(DMSTypeCarListActivity.this, getString(R.string.server_error));
			}
			onLoad();
			if (page==1) {
				mList.clear();
				dmsTypeCarListAdapter.notifyDataSetChanged();
				xLv.setResult(-1);	
			}
			xLv.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is reduced by one before indexing mList, so the first data row is
		// reported as position 1. The record travels as a Serializable extra that the detail
		// screen casts back.
		DMSTypeCarListModle modle = (DMSTypeCarListModle)mList.get(position - 1);
		Intent intent = new Intent(this, DMSTypeCarListInfoActivity.class);
		intent.putExtra("dmsTypeCarListModle", modle);
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 199:
				if (resultCode == RESULT_OK) {
					// "map" holds SaveSearchModel entries keyed by Integer. Each entry's pag
					// selects which filter field receives its nameStr after subZeroAndDot, and
					// unknown pag values are ignored.
					Serializable serializable = data.getSerializableExtra("map");
					if (!StringUtil.isEmpty(serializable)){
						Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
						for (Integer index : map.keySet()) {
							SaveSearchModel saveSearchModel = map.get(index);
							if (StringUtil.isSame(saveSearchModel.pag,"enginemodel")) {
								enginemodel = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"carmodelname")) {
								carmodelname = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"year")) {
								year = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"enginepower")) {
								enginepower = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"pressureplatecode")) {
								pressureplatecode = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"drivenplatecode")) {
								drivenplatecode = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							} else if (StringUtil.isSame(saveSearchModel.pag,"bearingcode")) {
								bearingcode = StringUtil.subZeroAndDot(saveSearchModel.nameStr);
							}
						}
					}
					// Any OK result reloads from page 1, even when the map was empty and no filter
					// changed.
					onRefresh();
				}
				break;

			default:
				break;
		}
	}
}
