/*
 * Shows a detail screen for one alliance counterpart and loads that counterpart's order counts.
 * onCreate copies the Intent extras into the string fields before initView runs, because initView
 * writes those fields into the title, contact and amount views. initView ends by calling
 * getTongDatas, which posts an OrderManageAction.OnlineOrderCount request to the ERP URL. The
 * GetTongDatas callback then fills the three count views. Tapping the receive row opens
 * DuiZhangInfoActivity for the same counterpart, and tapping back closes the screen.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.DuiZhangInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChainStorageDeatilActivity extends BaseActivity implements View.OnClickListener{
	TextView tvtitle,tv_name_tel,tvPrice,tv_peiHuo,tv_shouHuo,tv_wanCheng;//tvtitle：来源联盟企业名称
	/**
	 * These defaults are replaced in onCreate, where getStringExtra returns null for any missing
	 * extra. String concatenation then prints it, so a missing kePhone makes tv_name_tel read the
	 * name followed by "  null".
	 */
	String gongId="",gong_id="",gongName="",keName="",balanceamt="",kePhone="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_chain_supply_detail);
		// gongId is sent as vendorxpartsid in the count request, while gong_id is forwarded as
		// keId when the receive row is tapped; the two extras are kept separate.
		gongId=getIntent().getStringExtra("gongId");//联盟下PC的id
		gongName=getIntent().getStringExtra("gongName");//联盟公司的名称
		keName=getIntent().getStringExtra("keName");//联盟客户的联系人姓名
		balanceamt=getIntent().getStringExtra("balanceamt");//对账金额
		kePhone=getIntent().getStringExtra("kePhone");//客户电话
		gong_id=getIntent().getStringExtra("gong_id");
		initView();	
	}

	private void initView(){
		findViewById(R.id.rl_back).setOnClickListener(this);
		tvtitle = (TextView) findViewById(R.id.title);
		tvtitle.setText(gongName);
		tv_name_tel = (TextView) findViewById(R.id.tv_name_tel);
		tv_name_tel.setText(keName+"  "+kePhone);//联系人+电话
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPrice.setText(balanceamt);
		findViewById(R.id.ly_receive).setOnClickListener(this);
		tv_peiHuo = (TextView) findViewById(R.id.tv_peiHuo);
		tv_shouHuo = (TextView) findViewById(R.id.tv_shouHuo);
		tv_wanCheng = (TextView) findViewById(R.id.tv_wanCheng);
		// The request starts only after the three count views are bound, because the response
		// callback writes into them.
		getTongDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.ly_receive://跳转到对账单
			Intent i=new Intent(this,DuiZhangInfoActivity.class);
			i.putExtra("pag","2");
			i.putExtra("keId", gong_id);
			i.putExtra("keName",gongName);
			startActivity(i);
			break;

		default:
			break;
		}
		// Tracking runs after the switch for every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	public void getTongDatas() {
		showLoadDialog();
		// Queries from the buyer side: customerxpartsid is the user's own company, vendorxpartsid
		// is the counterpart and calltype is "vender", alongside the user, chain and token fields.
		Paramats paramats = new Paramats("OrderManageAction.OnlineOrderCount",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);//我的公司
		paramats.setParameter("calltype", "vender");//供应商
		paramats.setParameter("vendorxpartsid", gongId);//联盟下PC的id
		// The loading dialog opened above is closed inside the GetTongDatas callback.
		ApiCaller2 caller = new ApiCaller2(new GetTongDatas(this));		
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	class GetTongDatas extends DefaultHttpCallback{
		public GetTongDatas(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue data= MyGsonUtils.parseJSON(result, ReturnValue.class);
			if(data!=null){
				try{
				String isNotSendCount= data.getDataFieldValue("isNotSendCount");
				String isWaitRecive= data.getDataFieldValue("isWaitRecive");
				String completere= data.getDataFieldValue("completere");
				// Each count replaces the layout text only when StringUtil.isSame finds it
				// different from the empty string; otherwise the view keeps whatever text it
				// already shows.
				if(!StringUtil.isSame("", isNotSendCount))
					tv_peiHuo.setText(isNotSendCount);
				if(!StringUtil.isSame("", isWaitRecive))
					tv_shouHuo.setText(isWaitRecive);
				if(!StringUtil.isSame("", completere))
					tv_wanCheng.setText(completere);
				}catch(Exception ex){}
				dismissLoadDialog();
				}

		}

		@Override
		public void onResponseFailed(String result) {
			// The loading dialog closes on both branches, and the server_error toast appears only
			// when the body cannot be parsed into a ReturnValue.
			ReturnValue data = GsonUtil.getPerson(result, ReturnValue.class);
			if (data != null) {
				dismissLoadDialog();
		 	} else {
		 		ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
		 		dismissLoadDialog();
		 	}
		}

	}
}
