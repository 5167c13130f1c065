/*
 * Shows the detail of one car model matching record, received in the Intent under
 * "dmsTypeCarListModle". It reads the service URL, rent id and chain id from the "tieliu" entry of
 * the DMSDatas list cached in AppContext. It then writes a one-line summary of the record into
 * tv_message and requests EngineTypeAction.GetDetail for the record's id. The returned "items"
 * fill a plain ListView, and both callbacks clear the old rows before refreshing.
 */
package com.synetec.handscannerupdate.statistics.dms.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.model.DMSDataModle;
import com.synetec.handscannerupdate.statistics.dms.adapter.DMSTypeCarListInfoAdapter;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeCarListInfoModle;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeCarListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型匹配明细
 */
public class DMSTypeCarListInfoActivity extends	BaseActivity implements View.OnClickListener{

	ListView lv;
	List<Object> mList =new ArrayList<Object>();
	DMSTypeCarListInfoAdapter dmsTypeCarListInfoAdapter;
	String erpUrl = "";
	String rentId = "";
	String chainId = "";
	TextView tv_message;
	
	/**
	 * Set in onCreate before initView runs, because initView reads it for the summary text and
	 * getEngineTypeActionGetDetail reads its id.
	 */
	DMSTypeCarListModle dmsTypeCarListModle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmstype_car_list_info);
		dmsTypeCarListModle = (DMSTypeCarListModle)getIntent().getSerializableExtra("dmsTypeCarListModle");
		initView();
	}

	public void initView(){
		// This screen has no filters, so the shared search button is hidden.
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

		TextView title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("车型匹配明细");

		tv_message = (TextView) findViewById(com.mj_library.R.id.tv_message);	
		lv = (ListView) findViewById(com.mj_library.R.id.lv);	
		dmsTypeCarListInfoAdapter = new DMSTypeCarListInfoAdapter(this, mList);
		lv.setAdapter(dmsTypeCarListInfoAdapter);

		if(AppContext.getInstance().get("DMSDatas") != null ){
			List<DMSDataModle> dmsDataModeles = (List<DMSDataModle>) AppContext.getInstance().get("DMSDatas");
			if(dmsDataModeles != null && dmsDataModeles.size() !=0 ){
				for(int i = 0 ; i < dmsDataModeles.size() ; i++){
					// The last entry with app_page "tieliu" wins, because the loop keeps scanning
					// after a match.
					if(StringUtil.isSame(dmsDataModeles.get(i).app_page,"tieliu")){

						erpUrl = dmsDataModeles.get(i).webservice2.trim() + "/hosting/appserver.asmx/";
						rentId = dmsDataModeles.get(i).rentid;
						chainId = dmsDataModeles.get(i).chainid;
					}
				}
			}
		}

		// Builds the summary from engine model, power, applicable car model and iyear, the same
		// fields the list screen shows for the record.
		tv_message.setText("发动机型号：" + dmsTypeCarListModle.enginemodel + "  马力：" + dmsTypeCarListModle.enginepower + "  适用车型：" + dmsTypeCarListModle.carmodelname + "  年份：" + dmsTypeCarListModle.iyear);

		// Without a URL the summary is still shown, but no detail request is sent and the list
		// stays empty.
		if (StringUtil.isEmpty(erpUrl)){
			ToastUtil.showToast("没有获取到正确的服务请求地址，有疑问请联系蓝鲸开发攻城狮！");
			return;
		}

		getEngineTypeActionGetDetail();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.mj_library.R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	/**
	 * Sends a GetDetail request keyed by the record's id plus the DMSDatas rentId and chainId. The
	 * dialog opened here is closed in both callbacks.
	 */
	public void getEngineTypeActionGetDetail(){
		showLoadDialog();
		Paramats paramats =new Paramats("EngineTypeAction.GetDetail", mUser.rentid);

		paramats.setParameter("id",dmsTypeCarListModle.id);
		paramats.setParameter("rentId",rentId);
		paramats.setParameter("chainId",chainId);

		ApiCaller2 apiCaller2 = new ApiCaller2(new GetEngineTypeActionGetDetail(this));
		apiCaller2.entrace(erpUrl, paramats,this,false);
	}

	private class GetEngineTypeActionGetDetail extends DefaultHttpCallback {

		public GetEngineTypeActionGetDetail(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			DMSTypeCarListInfoActivity.this.dismissLoadDialog();

			ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
			// The list is cleared before parsing, so a response that does not parse or has no
			// items leaves it empty.
			mList.clear();
			if(rv != null) {
				List<DMSTypeCarListInfoModle> list = rv.getPersons("items", DMSTypeCarListInfoModle.class);
				if (list != null && list.size() != 0) {
					mList.addAll(list);
				}
			}
			dmsTypeCarListInfoAdapter.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			DMSTypeCarListInfoActivity.this.dismissLoadDialog();
			// Old rows are dropped on failure as well, so no detail from an earlier request
			// remains shown.
			mList.clear();
			ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			dmsTypeCarListInfoAdapter.notifyDataSetChanged();
		}
	}
}
