/*
 * Shows the account balance figures and runs a bank-card withdrawal from a popup dialog. On
 * creation it requests account info. That reply, success or failure, then requests balance info,
 * and the two replies fill mobileStr, todayRemain, bindBankStatus and mybalance, which the dialog
 * and its checks read later. The withdraw and bind-bank clicks first go through checkMobileRight
 * with a permission code. The dialog's code button starts a 60-second countdown and asks for an
 * SMS code; its OK button checks the fields and posts the withdrawal, keeping OK disabled until a
 * reply or a balance refresh enables it again.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class MyAccountBalanceActivity extends BaseActivity implements OnClickListener{
	
	TextView mTvStatus;
	TextView mTvMyBill;
	TextView mTvAlreadyBill;
	TextView mTvOutstandBalance;
	TextView mTvHaveWithdrawal;
	
	Button btnValidate;
	Button bnOk;
	Dialog tikuanDialog;
	TextView tvTishi;
	EditText etValidateCode,etTixianmoney,etPass;
	/**
	 * Countdown of 60 seconds ticking once per second that locks the verify-code button; created
	 * in initView and cancelled in onDestroy.
	 */
	TimeCount mTimeCount;
	String mobileStr;
	/**
	 * Withdrawals left today, taken from today_remain in the account info reply; it stays 0 until
	 * that reply arrives, and 0 blocks submission.
	 */
	int todayRemain;
	/**
	 * Set to 1 by an account info reply whose cards value is above 0 or by a successful bind-bank
	 * result; no shown code sets it back to 0.
	 */
	int bindBankStatus=0;					// 1为已绑定，0为未绑定
	/**
	 * Withdrawable amount parsed from can_withdraw_money; it caps the entered amount and sets the
	 * dialog hint, and stays 0 until the balance reply arrives.
	 */
	double mybalance=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_balance);
		initView();
	}

	private void initView() {
		TextView mTvTitle=(TextView)findViewById(R.id.tv_title);
		mTvTitle.setText("账户余额");
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.bn_tikuan).setOnClickListener(this);
		findViewById(R.id.tv_bill_detail).setOnClickListener(this);
		findViewById(R.id.rl_bind_bank).setOnClickListener(this);
		findViewById(R.id.ly_without_money).setOnClickListener(this);
		mTvMyBill = (TextView)findViewById(R.id.tv_my_bill);
		mTvAlreadyBill = (TextView)findViewById(R.id.tv_already_bill);
		mTvOutstandBalance = (TextView)findViewById(R.id.tv_outstand_balance);
		mTvHaveWithdrawal = (TextView)findViewById(R.id.tv_have_withdrawal);
		mTvStatus = (TextView)findViewById(R.id.tv_status);
		// Starts the chained account-info then balance requests; their callbacks arrive later, so
		// the fields above hold defaults until then.
		getAccountInfo();
		mTimeCount = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_back:											// 返回按钮
			finish();
			break;
			
		case R.id.bn_tikuan:										// 提款
			// On permission success the dialog is built from the current fields, then account info
			// is fetched again so its callbacks can refresh the dialog's tip text and the balance.
			checkMobileRight("MOBILE010601", new CheckTight() {
				
				@Override
				public void sucess(String result) {
					initDialog();
					getAccountInfo();
				}
				
				@Override
				public void failure(String reuslt) {
					// Shows the server's message when the reply parses and has one, otherwise a
					// generic no-permission toast.
					ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
					if(returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
						ToastUtil.showToast(MyAccountBalanceActivity.this, returnValue.Message);
					} else {
						ToastUtil.showToast(MyAccountBalanceActivity.this, "没有该权限");
					}
				}
			});
			break;
			
		case R.id.tv_bill_detail:									// 账单详情
			startActivity(new Intent(this, BillDetailActivity.class));
			break;
			
		case R.id.ly_without_money:									// 无流水提现
			startActivity(new Intent(this, WithdrawalAmountlActivity.class));
			break;
			
		case R.id.rl_bind_bank:										// 绑定银行卡
			checkMobileRight("MOBILE010602", new CheckTight() {
				
				@Override
				public void sucess(String result) {
					// Unbound opens the bind screen for a result under request code 99, which
					// onActivityResult checks; bound opens the account screen without a result.
					if(bindBankStatus == 0) {
						Intent intent=new Intent(MyAccountBalanceActivity.this,BindBankActivity.class);				// 未绑定
						startActivityForResult(intent, 99);
					} else {
						Intent intent=new Intent(MyAccountBalanceActivity.this,MyAccountActivity.class);			// 已绑定
						startActivity(intent);
					}
				}
				@Override
				public void failure(String reuslt) {
					ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
					if(returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
						ToastUtil.showToast(MyAccountBalanceActivity.this, returnValue.Message);
					} else {
						ToastUtil.showToast(MyAccountBalanceActivity.this, "没有该权限");
					}
				}
			});
			break;
			
		// This button belongs to the withdrawal dialog; initDialog registers this activity as its
		// listener.
		case R.id.bn_ok:											// 提款弹框中的确定按钮
			checkMobileVerifyCode();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 99 returning RESULT_OK marks the card as bound; every other result is
		// ignored.
		if(requestCode == 99 && resultCode == RESULT_OK) {
			bindBankStatus = 1;
			mTvStatus.setText("已绑定");
			return;
		}
	}

	/**
	 * Builds a centered dialog from dlg_pass_wrong that closes on an outside touch; the content is
	 * set after show(), in the same order as initDialog.
	 */
	private void wrongDialog(){
		final Dialog dialog = new Dialog(this, R.style.alertView);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_pass_wrong, null);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		dialog.show();
		dialog.setContentView(dialogView);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void initDialog(){														// 初始化提款弹框
		// Each call builds a new dialog and reassigns tvTishi, btnValidate, the three inputs and
		// bnOk, so later callbacks and the timer act on the latest dialog's views.
		tikuanDialog = new Dialog(this, R.style.alertView2);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_withdrawals_bank, null);
		tvTishi = (TextView)dialogView.findViewById(R.id.tv_tishi);
		// Uses todayRemain as it stands now; GetAccountInfoListener rewrites this text when a
		// newer count arrives.
		tvTishi.setText("每笔限额50000.00元，每日总共可转"+todayRemain+"次");
		dialogView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(tikuanDialog!=null && !isFinishing()){
					tikuanDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		btnValidate = (Button)dialogView.findViewById(R.id.btn_validate);
		btnValidate.setOnClickListener(new OnClickListener() {								// 获取验证码
			
			@Override
			public void onClick(View arg0) {
				sendMobileVerifyCode();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		etValidateCode = (EditText)dialogView.findViewById(R.id.et_validate_code);
		etTixianmoney = (EditText)dialogView.findViewById(R.id.et_tixianmoney);
		// The hint is capped at the 50000 per-transaction limit, e.g. a balance of 80000 shows
		// 50000, while 1234.5 shows 1234.5.
		if(mybalance >= 50000) {
			etTixianmoney.setHint("可提现金额 50000");
		} else{
			etTixianmoney.setHint("可提现金额 " +mybalance);
		}
		etTixianmoney.addTextChangedListener( new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					// 判断小数点后是否包含两位以上的数字
					if(s.toString().contains(".")) {
						// Counts the digits after the point, e.g. "12.345" has the point at index
						// 2 and 6-1-2=3 digits, so it is cut to "12.34"; the setText call runs
						// this watcher again on the shortened text, which passes.
						if((s.length() - 1 - s.toString().indexOf(".")) > 2) {
							s = s.toString().subSequence(0, s.toString().indexOf(".") +3);
							etTixianmoney.setText(s);
							etTixianmoney.setSelection(s.length());
						}
					}
					// 判断小数点开头的金额
					if (s.toString().trim().substring(0).equals(".")) {
						// A lone "." becomes "0." and the cursor goes after it; substring(0)
						// returns the whole trimmed string.
						s = "0" + s;
						etTixianmoney.setText(s);
						etTixianmoney.setSelection(2);
					}
					// 判断当第一位为0的时候，第二位不是小数点的情况
					if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
						// A leading 0 followed by anything but a point, e.g. "05", is reduced to
						// "0"; "0.5" is kept.
						if (!s.toString().substring(1, 2).equals(".")) {
							etTixianmoney.setText(s.subSequence(0, 1));
		    			 	etTixianmoney.setSelection(1);
						}
					}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etPass = (EditText)dialogView.findViewById(R.id.et_pass);
		TextView tvPhone = (TextView)dialogView.findViewById(R.id.tv_phone);
		tvPhone.setText(StringUtil.replacePhone(mobileStr));
		bnOk = (Button)dialogView.findViewById(R.id.bn_ok);
		bnOk.setOnClickListener(this);
		
		// The dialog is shown before its content is set, and the window is then sized to wrap that
		// content.
		Window window = tikuanDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		tikuanDialog.show();
		tikuanDialog.setContentView(dialogView);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tikuanDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Checks run in order and the first failure shows a toast and returns, e.g. 60000 against a
	 * balance of 70000 fails the 50000 limit, while against 40000 it fails the balance check
	 * first.
	 */
	private void checkMobileVerifyCode() {
		if(StringUtil.isEmpty(mobileStr)){
			ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
			return;
		}
		if(StringUtil.isEmpty(etValidateCode.getText().toString())){
			ToastUtil.showToast(getApplicationContext(), "手机验证码不能为空");
			return;
		}
		String tixianMoney=etTixianmoney.getText().toString();
		if(StringUtil.isEmpty(tixianMoney)){
			ToastUtil.showToast(getApplicationContext(), "提款金额不能为空");
			return;
		}else if(StringUtil.parseDouble(tixianMoney)>mybalance){
			ToastUtil.showToast(getApplicationContext(), "您提取的金额大于账户余额，请重新输入!");
			return;
		}else if(StringUtil.parseDouble(tixianMoney) > 50000){
			ToastUtil.showToast(getApplicationContext(), "每笔提款金额最大值只能为50000");
			return;
		}
		if(StringUtil.isEmpty(etPass.getText().toString())){
			ToastUtil.showToast(getApplicationContext(), "账户支付密码不能为空");
			return;
		}
		// The count comes from the server; the toast text names a fixed figure regardless of that
		// count.
		if(todayRemain==0){
			ToastUtil.showToast(getApplicationContext(), "今日提款次数只能3次");
			return;
		}
		if(bnOk!=null){
			// Disabled so further taps send nothing while this request is pending; the failure
			// callback with a non-zero State or a balance refresh enables it again.
			bnOk.setEnabled(false);
		}
		// loadDialog is inherited from BaseActivity; it is dismissed in both withdrawal callbacks.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog!=null && !isFinishing()){
			loadDialog.show();			
		}
		Paramats p = new Paramats("AccountManageAction.WithdrawsCash");
		p.setParameter("xpartsid", mUser.xpartscompanyid);
		p.setParameter("handler", mUser.username);
		p.setParameter("paymentcode", etPass.getText().toString());				//支付密码
		p.setParameter("trans_amt", etTixianmoney.getText().toString());		//提现金额
		p.setParameter("trans_amt", etTixianmoney.getText().toString());		//提现金额
		p.setParameter("phone", mobileStr);		
		p.setParameter("code", etValidateCode.getText().toString());			//验证码
		
		// The listener is a non-static inner class, so its callbacks read this activity's dialogs
		// and fields directly.
		ApiCaller2 apiCaller = new ApiCaller2(new WithdrawsCashListener(this));
		apiCaller.entrace("https://api.example/appservice.asmx/", p, this,false);
	}
	
	private class WithdrawsCashListener extends DefaultHttpCallback{						// 提款时调用的接口
		public WithdrawsCashListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			// On success both the loading and withdrawal dialogs close and the server message is
			// shown; bnOk stays disabled, and the next dialog creates a new button.
			if(loadDialog!=null && !isFinishing()){
				loadDialog.dismiss();
			}
			if(tikuanDialog!=null && !isFinishing()){
				tikuanDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(!StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
		@Override
		public void onResponseFailed(String result) {
			if(loadDialog!=null && !isFinishing()){
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// State 0 is treated as final: the message is shown and the dialog closes. Any other
			// state keeps the dialog open and enables OK for a retry. An unparsable reply shows
			// nothing and leaves OK disabled.
			if(returnValue != null && returnValue.State == 0) {
				if(!StringUtil.isEmpty(returnValue.Message)) {
					ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				}
				if(tikuanDialog!=null && !isFinishing()){
					tikuanDialog.dismiss();
				}
			} else if(returnValue != null) {
				if(bnOk!=null){
					bnOk.setEnabled(true);
				}
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
			
		}
	}
	/**
	 * Requests an SMS code for mobileStr; it needs account info to have supplied a mobile number
	 * first.
	 */
	private void sendMobileVerifyCode(){ //发送手机验证码
		if(StringUtil.isEmpty(mobileStr)){
			ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
			return;
		}
		// The countdown starts before the request is sent, so the button stays locked for 60
		// seconds whatever the reply.
		mTimeCount.start();
		Paramats p = new Paramats("SendMobileVerifyCode");
		p.setParameter("Phone", mobileStr);
		ApiCaller2 apiCaller = new ApiCaller2(new SendMobileVerifyCodeListener(this));
		apiCaller.entrace("https://api.example/appservice.asmx/", p, this,false);
	}
	private class SendMobileVerifyCodeListener extends DefaultHttpCallback{
		public SendMobileVerifyCodeListener(Context context) {
			super(context);
		}
		/**
		 * A successful send shows nothing; the countdown is the only feedback.
		 */
		@Override
		public void onResponseSuccess(String result) {
		}
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
	}
	
	/**
	 * Drives the verify-code button of the most recent dialog: each tick locks it and shows whole
	 * seconds left, e.g. 59000 ms shows 59, and onFinish restores its text, colors and
	 * clickability.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			btnValidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
			btnValidate.setText("获取验证码");
			btnValidate.setClickable(true);
			btnValidate.setTextColor(getResources().getColor(R.color.white));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btnValidate.setClickable(false);
			btnValidate.setBackgroundResource(R.drawable.zong_back_corners_boder);
			btnValidate.setText(millisUntilFinished / 1000 + "秒后重发");
			btnValidate.setTextColor(getResources().getColor(R.color.huise));
		}
	}
	/**
	 * Sends the company, rent, chain and user ids plus the token; the reply feeds todayRemain,
	 * mobileStr and bindBankStatus.
	 */
	private void getAccountInfo(){                     // 获取账户信息
		Paramats p = new Paramats("AccountManageAction.GetAccountInfo", mUser.rentid);
		p.setParameter("xpartsid", mUser.xpartscompanyid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", userToken);
		ApiCaller2 apiCaller = new ApiCaller2(new GetAccountInfoListener(this));
		apiCaller.entrace("https://api.example/appservice.asmx/", p, this,false);
	}
	private class GetAccountInfoListener extends DefaultHttpCallback{                // 调用获取账务信息的接口
		public GetAccountInfoListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String,Object>> tableRows = returnValue.getDataTableFieldValue("table");
			// The value is parsed as a double and truncated to int, e.g. "2.0" gives 2.
			todayRemain =(int) StringUtil.parseDouble(returnValue.getDataFieldValue("today_remain"));

			if(tvTishi != null) {
				tvTishi.setText("每笔限额50000.00元，每日总共可转"+todayRemain+"次");
			}
			// Only the first row is read; a missing mobile keeps the previous number, and missing
			// or zero cards leave the bind status unchanged.
			if(tableRows!=null && tableRows.size()>0){
				Map<String, Object> map = tableRows.get(0);
				if(!StringUtil.isEmpty(map.get("mobile"))){
					mobileStr = map.get("mobile").toString();
				}
				// 判断有没有绑定	
				if(!StringUtil.isEmpty(map.get("cards"))){
					double cards = StringUtil.parseDouble(map.get("cards").toString());
					if(cards > 0) {
						bindBankStatus = 1;
						mTvStatus.setText("已绑定");
					}
				}
			}
			// Both outcomes chain to the balance request, so the balance is requested once after
			// every account info reply.
			getAccountActionBalanceInfo();
		}
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(MyAccountBalanceActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(MyAccountBalanceActivity.this, getString(R.string.server_error));
			}
			getAccountActionBalanceInfo();
		}
	}
	
	/**
	 * Fetches the four balance figures shown on the page, keyed by the company id.
	 */
	private void getAccountActionBalanceInfo(){                     // 获取账单信息
		Paramats p = new Paramats("AccountAction.BalanceInfo", mUser.rentid);
		p.setParameter("xid", mUser.xpartscompanyid);
		ApiCaller2 apiCaller = new ApiCaller2(new GetAccountActionBalanceInfo(this));
		apiCaller.entrace("https://api.example/appservice.asmx/", p, this,false);
	}
	private class GetAccountActionBalanceInfo extends DefaultHttpCallback{                // 调用获取账务信息的接口
		public GetAccountActionBalanceInfo(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// A balance reply, success or failure, enables the withdrawal OK button again.
			if(bnOk!=null){
				bnOk.setEnabled(true);
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			String myBill = returnValue.getDataFieldValue("remain");
			String outstandBalance = returnValue.getDataFieldValue("on_cloud_money");
			String haveWithdrawal = returnValue.getDataFieldValue("got_money");
			String alreadyBill = returnValue.getDataFieldValue("can_withdraw_money");
			// Only can_withdraw_money is parsed; it becomes mybalance and sets the limit for the
			// hint and the amount check, while the other three are shown as the server's raw
			// strings.
			mybalance = StringUtil.parseDouble(alreadyBill);
			mTvMyBill.setText(myBill);				// 我的账单
			mTvOutstandBalance.setText(outstandBalance);				// 未结余额
			mTvHaveWithdrawal.setText(haveWithdrawal);				// 已提现金额
			mTvAlreadyBill.setText(alreadyBill);				// 可提现金额
			
		}
		@Override
		public void onResponseFailed(String result) {
			if(bnOk!=null){
				bnOk.setEnabled(true);
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message when the reply parses, otherwise the generic server-error
			// string.
			if(returnValue!=null){
				ToastUtil.showToast(MyAccountBalanceActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(MyAccountBalanceActivity.this, getString(R.string.server_error));
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so the timer does not change the button after the
		// activity is destroyed.
		if(mTimeCount!=null){
			mTimeCount.cancel();
		}
	}
}
