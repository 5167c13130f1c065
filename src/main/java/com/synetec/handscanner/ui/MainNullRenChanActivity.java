/*
 * Lands the user on a choice screen built from three intent extras. linkNums is shown as the name,
 * and companyid and companyname are passed on when the user chooses to create a company. The
 * experience option opens the product trial screen. The on-screen back button and the hardware
 * back key share one timestamp, so two presses within 2 seconds, in any mix, finish all activities
 * through FinishSelectActivity. The static field exposes the most recently created instance.
 */
package com.synetec.handscanner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.user.ExperienceProductActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MainNullRenChanActivity extends BaseActivity implements View.OnClickListener {
	private long beforTime = 0;
	public static MainNullRenChanActivity activity;
	TextView tv_name;
	String linkNums,companyid,companyname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every onCreate, so it refers to the latest instance of this screen.
		activity=this;
		setContentView(R.layout.activity_main_null_ren_chan);
		linkNums=getIntent().getStringExtra("linkNums");
		companyid=getIntent().getStringExtra("companyid");
		companyname=getIntent().getStringExtra("companyname");
		initView();
	}
	public void initView(){
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_name.setText(linkNums);
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		findViewById(R.id.tv_newCompany).setOnClickListener(this);
		findViewById(R.id.tv_addCompany).setOnClickListener(this);
		findViewById(R.id.tv_experienceApp).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("登录");
	}
	@Override
	public void onClick(View v) {
		// Stays null for branches that do not navigate, so the check below starts an activity only
		// when a branch built one.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.tv_addCompany://加入公司
			break;
		case R.id.tv_newCompany://创建公司
			intent=new Intent(MainNullRenChanActivity.this, HjRegisterActivity.class);
			// authentication is sent as the int 1 together with the company extras received by
			// this screen.
			intent.putExtra("authentication", 1);
			intent.putExtra("companyname", companyname);
			intent.putExtra("companyid", companyid);
			break;
		case R.id.tv_experienceApp://体验
			intent=new Intent(MainNullRenChanActivity.this, ExperienceProductActivity.class);
			break;
		case R.id.rl_back://返回
			// beforTime begins at 0, so the first tap always shows the toast; a tap within 2000 ms
			// of it finishes every activity.
			if ((System.currentTimeMillis() - beforTime) > 2000) {
				ToastUtil.showToast(this, "再按一次退出程序");
				beforTime = System.currentTimeMillis();
			}else{
				FinishSelectActivity.getInstance().finishAllActivity();
			}
			break;

		default:
			break;
		}
		if (intent!=null) {
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if ((System.currentTimeMillis() - beforTime) > 2000) {
				ToastUtil.showToast(this, "再按一次退出程序");
				beforTime = System.currentTimeMillis();
			}else{
				FinishSelectActivity.getInstance().finishAllActivity();
			}
			// Returning true consumes the back key, so the default handling, which would close
			// only this screen, never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
