/*
 * Builds a purchasing menu screen whose entries open other screens, each one gated by a permission
 * check. onCreate loads the cached permission list from shared preferences before wiring the click
 * listeners. onClick then scans mList for a matching module name for two of the entries, while the
 * third asks the server through checkMobileRight and continues in its callback. When no cache is
 * stored, mList stays null, so both local checks fail and show the no-permission toast.
 */
package com.synetec.handscanner.hjui.produce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Popedomtable;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HjProduceIndexActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Permission rows parsed from the cached JSON; stays null when the preference is absent, empty
	 * or holds the text "null".
	 */
	List<Popedomtable> mList;
	SharedPreferences mSharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_index);
		initData();
		initView();
	}
	private void initData(){
		mSharedPreferences= getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
		if(!StringUtil.isEmpty(mSharedPreferences)){
			String QPY_POPEDOM_STR=mSharedPreferences.getString("qpypopedomtablestr","");
			// The literal "null" check keeps a serialized null from being handed to the JSON
			// parser.
			if(!StringUtil.isEmpty(QPY_POPEDOM_STR)&&!StringUtil.isSame("null",QPY_POPEDOM_STR)){
			   mList = JsonUtil.toObjectList(QPY_POPEDOM_STR, Popedomtable.class);
			}
		}
	}
	private  void  initView(){
		findViewById(R.id.ly_produce).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("采购");
		((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ly_procurement_platform)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.lv_produce)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.ly_urgent_treatment)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Every case breaks out to the analytics call at the end, including back, so finishing
		// still records the click.
		switch (v.getId()) {
		case R.id.ly_produce:
			Intent myProduceIntent = new Intent(this, SupplyListActivity.class);
			startActivity(myProduceIntent);
			break;
		case  R.id.rl_back:
			finish();
			break;
		case R.id.ly_procurement_platform:
			//判断是否有权限，没有权限提示
			boolean  producetype=false;
			// Local gate: a linear scan stops at the first row whose modulename equals the
			// required name exactly; for example, a list holding only "采购入库" opens the next entry
			// but blocks this one.
			if(mList!=null&&mList.size()>0){
			   for  (Popedomtable mPopedomtable:mList){
				    if(StringUtil.isSame("在线采购", mPopedomtable.modulename)){
				    	producetype=true;
				    	break;
				    }
			   }
			}		
			if(producetype){
				Intent intent = new Intent(this, HjProducePlaterActivity.class);
				startActivity(intent);
			}else{
				 ToastUtil.showToast(this, "您没有这权限");
			}
			break;
		case  R.id.lv_produce:
			//判断是否有权限，没有权限提示
			boolean  producetype2=false;
			if(mList!=null&&mList.size()>0){
				for  (Popedomtable mPopedomtable:mList){
					if(StringUtil.isSame("采购入库", mPopedomtable.modulename)){
						producetype2=true;
						break;
					}
				}
			}	
			if(producetype2){
			 Intent intent2 = new Intent(this, HjProductActivity.class);
			 startActivity(intent2);
			}else{
				 ToastUtil.showToast(this, "您没有这权限");
			}
			break;
		case R.id.ly_urgent_treatment:
			// Unlike the other two entries, this gate is decided remotely: the new screen opens
			// only from the sucess callback, so nothing visible happens until the response
			// arrives.
			checkMobileRight("MOBILE9901", new CheckTight() {
				
				@Override
				public void sucess(String reuslt) {
					Intent  intent  =  new Intent(HjProduceIndexActivity.this,UrgentTreatmentActivity.class);
					startActivity(intent);
				}
				
				@Override
				public void failure(String reuslt) {
					// Prefers the server's Message text; if the result does not parse into a
					// ReturnValue or carries no message, a fixed fallback toast is shown instead.
					ReturnValue  value  =  GsonUtil.getPerson(reuslt, ReturnValue.class);
					if(value!=null&&!StringUtil.isEmpty(value.Message)){
						ToastUtil.showToast(HjProduceIndexActivity.this,  value.Message);
					}else{
						 ToastUtil.showToast(HjProduceIndexActivity.this,  "没有该权限");
					}
				}
			});
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
