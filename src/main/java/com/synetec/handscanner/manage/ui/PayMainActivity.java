/*
 * Main cashier screen with five bottom tabs. On creation it registers itself with AppContext,
 * warns about an ERP expiry time that has passed or falls within seven days, builds the tabs, then
 * asks the server for app-version info. Tabs 0 and 2 switch directly; tabs 1, 3 and 4 switch only
 * after a server permission check passes. setTabSelection switches the tab and recolors the
 * indicator views that getIndicatorView stored. Exiting needs two back presses within two seconds,
 * and back is ignored while a forced update is pending or on an iData device.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.fragment.MessageListFragment;
import com.synetec.handscanner.manage.fragment.PayCustomManageFragment;
import com.synetec.handscanner.manage.fragment.PayShopManageFragment;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.TabFragmentHost;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

/**
 * 收银主界面
 */
public class PayMainActivity extends BaseActivity {

	/**
	 * Uses custom click listeners on its tab widget children, so every tab switch made by the user
	 * goes through setTabSelection.
	 */
	TabFragmentHost mTabHost;
	/**
	 * getIndicatorView fills this field and the other icon and label fields below; setTabSelection
	 * needs all ten set, so it must run only after initialTabHost.
	 */
	ImageView ivManage;
	ImageView ivOrder;
	ImageView ivMssage;
	ImageView ivCustom;
	ImageView ivShop;
	TextView tvManage;
	TextView tvOrder;
	TextView tvMssage;
	TextView tvCustom;
	TextView tvShop;
	/**
	 * Kept as fields, but nothing in this class reads them after the tabs are added.
	 */
	TabHost.TabSpec mspecManage;
	TabHost.TabSpec mSpecOrder;
	TabHost.TabSpec mSpeCustom;
	TabHost.TabSpec mSpecShop;
	TabHost.TabSpec mssageSpc;
	
	
	/**
	 * initData reads mUser for the expiry warning before the tabs exist, and the listeners are set
	 * only after initialTabHost has created every indicator.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The back-press exit path later calls clearActivity on this same AppContext.
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_pay_main);
		initData();
		initialTabHost();
		initListener();
	}
	
	/**
	 * Shows the update dialog when the server version, parsed as a number, is greater than the
	 * installed version code. For example, 12 against 11 shows it, and 11 against 11 does not. No
	 * dialog is shown while UpdateInfoService.isDownLoadApp is true.
	 */
	private void initListener(){
		checkAppInfo(new BaseResult() {
			@Override
			public void sucess(Object result) {
				if(StringUtil.parseDouble(appVersionStr) >CommonUtil.getVersionCode(PayMainActivity.this)){
					
					if (!UpdateInfoService.isDownLoadApp) {
						// Assigning this field is what onBackPressed and onDestroy check later.
						mUpdateInfoService = new UpdateInfoService(PayMainActivity.this, "qpyun.apk", false);
						// appIsForced is truncated to an int here; onBackPressed treats the value
						// 1 as a forced update.
						mUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr, (int)StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 0);
					}
				}
			}

			@Override
			public void failue() {
			}
		});
	}
	
	
	/**
	 * No dialog appears when there is no user or no expiry time. For example, an expiry 3 days
	 * away gives a positive ms; dateAdd is now plus 7 days, so d1 minus dateAdd is about minus 4
	 * days and the "about to expire" dialog shows. An expiry 10 days away shows nothing.
	 */
	private void initData(){
		if(mUser!=null&&!StringUtil.isEmpty(mUser.expireTime)){
			
			Date d1= StringUtil.parseDate(mUser.expireTime);
			Date dateNow=new Date();
			long ms=d1.getTime()-dateNow.getTime();
			// A negative gap means the expiry time is already past.
			if(ms<0){
			
				 new AlertSelDialog(this, "您的erp已经过期,请续费", new AlertSelDialog.OnSelectedListener() {
		             @Override
		             public void onDefine() {
		            	 // Confirming either expiry dialog opens TenantInformationActivity;
		            	 // cancelling does nothing.
		            	 Intent intent=new Intent(PayMainActivity.this, TenantInformationActivity.class);
		         	     startActivity(intent);
		             }
		             @Override
		             public void onCancel() {

		             }
		         }).show();
			}else{
				Calendar cal=Calendar.getInstance();
				cal.setTime(dateNow);
				cal.add(Calendar.DATE, 7);
				Date dateAdd=cal.getTime();
				if((d1.getTime()-dateAdd.getTime())<0){
					 new AlertSelDialog(this, "您的erp即将过期,请续费","续费","", new AlertSelDialog.OnSelectedListener() {
			             @Override
			             public void onDefine() {
			            	 Intent intent=new Intent(PayMainActivity.this, TenantInformationActivity.class);
			         	     startActivity(intent);
			             }
			             @Override
			             public void onCancel() {

			             }
			         }).show();
				}
			}
		}
	}
	
	
	/**
	 * Tab indices 0 to 4 follow the order of addTab here and must match the tags in
	 * getIndicatorView and the branches in setTabSelection.
	 */
	private void initialTabHost() {
		mTabHost = (TabFragmentHost) this.findViewById(R.id.tab_host);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.fragment);
		mTabHost.getTabWidget().setDividerDrawable(null);
		mspecManage = mTabHost.newTabSpec("manage");
		// Only this tab starts with its selected icon; getIndicatorView also colors its label
		// blue, matching the tab shown first.
		mspecManage.setIndicator(getIndicatorView(0, "管理", R.mipmap.iv_manage_select));
		mTabHost.addTab(mspecManage,ManageFragment.class, null);
		
		mSpecOrder = mTabHost.newTabSpec("order");
		mSpecOrder.setIndicator(getIndicatorView(1, "订单", R.mipmap.iv_order_default));
		mTabHost.addTab(mSpecOrder, PayOrderManageFragment2.class, null);
		
		mssageSpc = mTabHost.newTabSpec("message");
		mssageSpc.setIndicator(getIndicatorView(2, "消息",R.mipmap.iv_message_default));
		mTabHost.addTab(mssageSpc, MessageListFragment.class, null);
		
		mSpeCustom = mTabHost.newTabSpec("custom");
		mSpeCustom.setIndicator(getIndicatorView(3, "客户", R.mipmap.iv_custom_default));
		mTabHost.addTab(mSpeCustom, PayCustomManageFragment.class, null);
		
		mSpecShop = mTabHost.newTabSpec("shop");
		mSpecShop.setIndicator(getIndicatorView(4, "商品", R.mipmap.iv_shop_default));
		mTabHost.addTab(mSpecShop, PayShopManageFragment.class, null);
		
		
		mTabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelection(0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mTabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断权限
				checkMobileRight("MOBILE04",new CheckTight() {
					@Override
					public void sucess(String result) {
						setTabSelection(1);
					}
					
					@Override
					public void failure(String reuslt) {
						// Shows the server's Message when the failure text parses and has one,
						// otherwise the generic no-permission text.
						ReturnValue returnVaule=GsonUtil.getPerson(reuslt, ReturnValue.class);
						if(returnVaule!=null&&!StringUtil.isEmpty(returnVaule.Message)){
							ToastUtil.showToast(PayMainActivity.this, returnVaule.Message);
						}else{
							ToastUtil.showToast(PayMainActivity.this, "没有该权限");
						}
					}
				});
				// Tracked on every tap, whether or not the permission check succeeds.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		mTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setTabSelection(2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mTabHost.getTabWidget().getChildAt(3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate as the order tab, with permission code MOBILE02 for tab 3.
				checkMobileRight("MOBILE02",new CheckTight() {
					@Override
					public void sucess(String result) {
						setTabSelection(3);
					}
					@Override
					public void failure(String reuslt) {
						ReturnValue returnVaule=GsonUtil.getPerson(reuslt, ReturnValue.class);
						if(returnVaule!=null&&!StringUtil.isEmpty(returnVaule.Message)){
							ToastUtil.showToast(PayMainActivity.this, returnVaule.Message);
						}else{
							ToastUtil.showToast(PayMainActivity.this, "没有该权限");
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mTabHost.getTabWidget().getChildAt(4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate again, with permission code MOBILE05 for tab 4.
				checkMobileRight("MOBILE05",new CheckTight() {
					@Override
					public void sucess(String result) {
						setTabSelection(4);
					}
					@Override
					public void failure(String reuslt) {
						ReturnValue returnVaule=GsonUtil.getPerson(reuslt, ReturnValue.class);
						if(returnVaule!=null&&!StringUtil.isEmpty(returnVaule.Message)){
							ToastUtil.showToast(PayMainActivity.this, returnVaule.Message);
						}else{
							ToastUtil.showToast(PayMainActivity.this, "没有该权限");
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	
	
	/**
	 * Inflates one indicator and keeps its icon and label in the fields for that tag; any tag
	 * outside 0 to 4 is not kept.
	 */
	private View getIndicatorView(int tag, String name, int resId) {
		View view_ = LayoutInflater.from(this).inflate(
				R.layout.view_tab_indicator, null);
		ImageView iv = (ImageView) view_
				.findViewById(R.id.iv_indicate);
		TextView tv = (TextView) view_
				.findViewById(R.id.tv_indicator);
		if (tag == 0) {
			tvManage = tv;
			tv.setTextColor(getResources().getColor(R.color.blue_color));
			ivManage = iv;
		} else if (tag == 1) {
			tvOrder = tv;
			ivOrder = iv;
		}else if (tag == 2) {
			tvMssage = tv;
			ivMssage = iv;
		} else if (tag == 3) {
			tvCustom = tv;
			ivCustom = iv;
		} else if (tag == 4) {
			tvShop = tv;
			ivShop = iv;
		} 
		tv.setText(name);
		iv.setImageResource(resId);
		return view_;
	}
	
	
	/**
	 * Resets all five indicators to the default color and icon, then highlights only the chosen
	 * one. For example, index 3 leaves tabs 0 to 2 and 4 grey and turns "客户" blue. An index
	 * outside 0 to 4 leaves all five grey.
	 */
	public void setTabSelection(int index_) {
		mTabHost.setCurrentTab(index_);
		tvManage.setTextColor(getResources().getColor(R.color.bottom_font_color));
		ivManage.setImageResource(R.mipmap.iv_manage_defult);
		tvOrder.setTextColor(getResources().getColor(R.color.bottom_font_color));
		ivOrder.setImageResource(R.mipmap.iv_order_default);
		tvMssage.setTextColor(getResources().getColor(R.color.bottom_font_color));
		ivMssage.setImageResource(R.mipmap.iv_message_default);
		tvCustom.setTextColor(getResources().getColor(R.color.bottom_font_color));
		ivCustom.setImageResource(R.mipmap.iv_custom_default);
		tvShop.setTextColor(getResources().getColor(R.color.bottom_font_color));
		ivShop.setImageResource(R.mipmap.iv_shop_default);
		if (index_ == 0) {
			tvManage.setTextColor(getResources().getColor(R.color.blue_color));
			ivManage.setImageResource(R.mipmap.iv_manage_select);
		} else if (index_ == 1) {
			tvOrder.setTextColor(getResources().getColor(R.color.blue_color));
			ivOrder.setImageResource(R.mipmap.iv_order_select);
		} else if(index_ == 2){
			tvMssage.setTextColor(getResources().getColor(R.color.blue_color));
			ivMssage.setImageResource(R.mipmap.iv_message_select);
		} 
		else if (index_ == 3) {
			tvCustom.setTextColor(getResources().getColor(R.color.blue_color));
			ivCustom.setImageResource(R.mipmap.iv_custom_select);
		} else if (index_==4) {
			tvShop.setTextColor(getResources().getColor(R.color.blue_color));
			ivShop.setImageResource(R.mipmap.iv_shop_select);
		} 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Set only when the update dialog was shown.
	 */
	UpdateInfoService mUpdateInfoService;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mUpdateInfoService!=null){
			// Removes the service's notice before the activity goes away.
			mUpdateInfoService.removellNotice();
			mUpdateInfoService=null;
		}
	}
	
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long exitTime;
	@Override
	public void onBackPressed() {
		//有强制更新的新版本时不能返回
		if(mUpdateInfoService!=null&&(int) StringUtil.parseDouble(appIsForced)==1){
			return;
		}
		//iData设备上不退出
		if(CommonUtil.isIdataPhone()){
			return;
		}
		
		// With exitTime 10000, a press at 11500 is 1500 ms later and exits; a press at 13000 only
		// shows the hint again and resets exitTime.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast(this, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			AppContext.getInstance().clearActivity();
			FinishSelectActivity.getInstance().finishAllActivity();
			// Umeng's onKillProcess is called before System.exit so its analytics data are saved
			// before the process ends.
			MobclickAgent.onKillProcess(this);
			finish();
			System.exit(0);
		}
		
	}
}
