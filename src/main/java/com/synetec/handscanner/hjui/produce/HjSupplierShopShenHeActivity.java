/*
 * Sends a request to become a partner of the supplier whose id arrives in the intent, together
 * with the message the user typed, and shows the outcome as a step display. initData runs before
 * init and before any send, because requestBecomePartnet reads companyidstr. The send button and
 * the retry icon both call requestBecomePartnet. Its callback then either advances the step
 * highlight and shows the finished panel, or shows the failure panel with a toast chosen from the
 * returned state.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HjSupplierShopShenHeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Target supplier id; getStringExtra returns null when the extra is missing, which replaces
	 * this empty default.
	 */
	String  companyidstr="";
	RelativeLayout  rlLoad,rlOption;
	TextView  tvSecone,tvThree;
	EditText  etContent;
	LinearLayout layoutfinish,layoutfailure;
	Dialog  submitDate  =  null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_shop_shenghe);
		initData();
		init();
	}
	
	private void initData(){
		Intent intent  =this.getIntent();
		if(intent!=null){
			 companyidstr= intent.getStringExtra("companyidstr");
		}
	}
	
	private  void  init(){
		rlLoad=(RelativeLayout)findViewById(R.id.rl_load);
		((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
		rlOption=(RelativeLayout)findViewById(R.id.rl_option);
		// The header's option slot is shown and labelled as the send action; only a successful
		// request hides it again.
		rlOption.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_option)).setText("发送");
		rlOption.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("汽配云商添加");
		tvSecone=(TextView)findViewById(R.id.tv_secone);
		// The second step is highlighted at the start; a successful request moves the highlight to
		// the third.
		tvSecone.setTextColor(getResources().getColor(R.color.blue_color));
		tvThree=(TextView)findViewById(R.id.tv_three);
		etContent=(EditText)findViewById(R.id.et_content);
		layoutfinish=(LinearLayout)findViewById(R.id.layout_three);
		layoutfailure=(LinearLayout)findViewById(R.id.layout_three_failure);
		ImageView imageView = (ImageView) findViewById(R.id.iv_reset);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_reset:
				// Retry from the failure panel re-sends whatever text is still in etContent, even
				// though the field was hidden on failure, then hides the panel and shows the
				// spinner.
				requestBecomePartnet();
				layoutfailure.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				break;
		case  R.id.rl_back:
			finish();
			break;
		case  R.id.rl_option:
			requestBecomePartnet();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	private void requestBecomePartnet() {
		// Disabled first to block repeated sends while a request is pending; only the failure
		// callback enables it again, and success hides it.
		rlOption.setEnabled(false);
		if(mUser==null){
			if (loadDialog != null && !isFinishing()) loadDialog.dismiss();
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		
		Paramats paramats = new Paramats("insercustomerrelationinfo",mUser.rentid);
		paramats.setParameter("rentid",mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",userToken);
		// VendorXparts carries the supplier being asked, CustomerXparts the user's own company id,
		// and state is sent as 0.
		paramats.setParameter("VendorXparts",companyidstr);//要申请的汽配云商id
		paramats.setParameter("state",0);
		paramats.setParameter("CustomerXparts",mUser.xpartscompanyid);//自己的汽配云商id
		paramats.setParameter("mgs",etContent.getText().toString());
		ApiCaller2 mApiCaller2 = new ApiCaller2(new RequestBecomePartnerHttpListener(this));
		mApiCaller2.entrace("https://api.partner.example/appservice.asmx/",paramats,this,false);
	}

	class  RequestBecomePartnerHttpListener extends DefaultHttpCallback{

		public RequestBecomePartnerHttpListener(Context context) {
			super(context);
		}
		@Override
		public void onRequestPrepared() {
			super.onRequestPrepared();
		}
		@Override
		public void onResponseSuccess(String result) {
			if(submitDate!=null){
			    submitDate.dismiss();
			}
			rlOption.setVisibility(View.GONE);
			rlLoad.setVisibility(View.GONE);
			tvSecone.setTextColor(getResources().getColor(R.color.huise_color));
			tvThree.setTextColor(getResources().getColor(R.color.blue_color));
			etContent.setVisibility(View.GONE);
			layoutfinish.setVisibility(View.VISIBLE);
			layoutfailure.setVisibility(View.GONE);
			// Stores a refresh marker under "qpyshenherefresh" in the app-wide AppContext after a
			// successful request.
			AppContext.getInstance().put("qpyshenherefresh","refresh");
		}
		@Override
		public void onResponseFailed(String result) {
			LogFactory.createLog().e("添加失败" + result);
			rlOption.setEnabled(true);
			etContent.setVisibility(View.GONE);
			layoutfailure.setVisibility(View.VISIBLE);
			rlLoad.setVisibility(View.GONE);
			if(submitDate!=null){
				submitDate.dismiss();
			}
			// Maps the returned state string: "-2" and "-3" each get a specific message, and any
			// other value gets the generic failure text.
			String  state = JsonUtil.getJsonValueByKey(result, "state");
			if(StringUtil.isSame(state, "-2")){
				ToastUtil.showmToast(HjSupplierShopShenHeActivity.this.getApplicationContext(),"商户未成为汽配云客户", 1);
			}else if(StringUtil.isSame("-3",state)){
				ToastUtil.showmToast(HjSupplierShopShenHeActivity.this.getApplicationContext(),"供应商没有提供联盟服务", 1);
			}
			else{
				ToastUtil.showmToast(HjSupplierShopShenHeActivity.this.getApplicationContext(),"添加失败", 1);
			}
		}
	}
}
