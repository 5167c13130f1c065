/*
 * Runs a sales cart order screen: it either loads an existing order whose id came in the intent,
 * or starts a new one with the default customer. The user picks the customer, settlement type,
 * freight payer and logistics company, edits or deletes line items, saves the header and sends the
 * order to audit. Requests built here put an ERP action name and the user's credentials in a
 * Paramats, hand it to ApiCaller2, and get the reply in one of the inner DefaultHttpCallback
 * listeners, which write back into the shared fields and views. The fields customeridStr,
 * mPaymentid, mdeliverid, flag and the logistics strings hold the current header choices; saving
 * and the add-products screen read them. After an edit or delete the listeners call requestOnline
 * to reload, and onResume reloads when another screen leaves an order id under the
 * qpysalecartfresh key.
 */
package com.synetec.handscanner.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAccessorieSalesCartAdapt;
import com.synetec.handscanner.adapt.HjTypeSearchAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 销售手推车
 */
public class HjSalesCartActivity extends BaseActivity implements OnClickListener ,OnItemClickListener{

	/**
	 * Summary labels that initUserData fills from the order header: line-item count, total amount
	 * and actual total.
	 */
	TextView mTvTotalMoney,mTvRealTotalMoney,mtvProjectCount;
	/**
	 * Line items of the cart. The adapter is built on this same list object, so reloads clear and
	 * refill it in place instead of assigning a new list.
	 */
	List<Map<String, Object>> mlist;
	HjAccessorieSalesCartAdapt mHjAccessorieSalesCartAdapt;
	
	RelativeLayout rlStatus;
	TextView mTvCode;
	TextView mTvStatus;
	TextView mTvCustom;
	EditText mEtDiscountAmount;
	EditText mEtRemark;
	
	Spinner mSpAccoutSettlemType,mSpFreightType;//结算方式、物流费用承担方
	HjTypeSearchAdapt mHjTypeSearchAdapt,mHjTypeSearchAdapt2;
	
	/**
	 * Row last tapped in the list; initDialog and editSaleOrderDetial read its qty, price,
	 * limitprice, id and prodid keys.
	 */
	Map<String, Object> mCurrentMap;
	/**
	 * Customer display name; it is also handed to the customer search dialog as its starting text.
	 */
	String myname;
	String customeridStr;//所选客户id
	String logisticCompanyStr;//物流公司名称
	String logisticIdStr;//物流id
	String deliveryaddrStr;
	String socnoStr;//单号
	/**
	 * Despite its comment this field is filled from the autamt key in initUserData, and
	 * saveSalesOrderMaster checks the discount against it.
	 */
	String tlamtStr;//总金额
	/**
	 * Set only from the intent; when it is non-empty the rl_option entry to the history screen is
	 * hidden.
	 */
	String salecarhistoryStr;//跳转过来的类型

	/*选中结算方式id*/
	int mPaymentid;
	/*选中物流费用承担方id*/
	int mdeliverid;
	Button mBtnSave,mBtnShenhe;
	LinearLayout mLyAddProduce,mLyOption;
	ScrollViewWithListView mlvAccessory;
	
	/**
	 * Order id; empty means a new order. initData replaces it with the intent extra, which is null
	 * when the extra is absent, and onResume can replace it again.
	 */
	String mIdStr = "";
	/**
	 * Payment flag; the value 6 makes the logistics company required before adding products or
	 * saving. It starts from the intent's paymentflag and is rewritten by each settlement spinner
	 * selection, dropping to 0 when the chosen row has no flag.
	 */
	double flag = 0;
	TextView tvLogisticsCompany;
	
	/**
	 * Kept as a field so UpdateCustomerListener can close it once the customer update succeeds.
	 */
	Dialog fillDialog = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_sales_cart);
		// initData must run first because initView reads salecarhistoryStr; the views and adapters
		// must exist before requestOnline, whose callbacks write into them.
		initData();
		initView();
		requestOnline();
	}
	
	/**
	 * Locks the form for an audited order: add and option rows hidden, header inputs disabled,
	 * adapter switched to state 1 and item clicks removed so lines cannot be opened for editing.
	 * Used by initUserData for state "1" and after a successful audit.
	 */
	private void setAlreadyShenHe(){
		mLyOption.setVisibility(View.GONE);
		mLyAddProduce.setVisibility(View.GONE);
		mTvCustom.setEnabled(false);
		mSpAccoutSettlemType.setEnabled(false);
		mTvCustom.setEnabled(false);
		mEtRemark.setEnabled(false);
		mSpFreightType.setEnabled(false);
		mEtDiscountAmount.setEnabled(false);
		
		mTvStatus.setText("审核");
		mHjAccessorieSalesCartAdapt.setState(1);
		mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
		mlvAccessory.setOnItemClickListener(null);
		
	}
	
	/**
	 * With an order id the header and lines are loaded, and the type lists are fetched afterwards
	 * from the detail listener; without one the loading dialog is closed and the type lists and
	 * default customer are requested directly.
	 */
	private void requestOnline(){
		if(!StringUtil.isEmpty(mIdStr)){//加载货品列表
			getSaleOrderDetial();
			mLyOption.setVisibility(View.VISIBLE);
			rlStatus.setVisibility(View.VISIBLE);
		}else{
			if(loadDialog != null && !isFinishing()){
				loadDialog.dismiss();
			}
			mLyOption.setVisibility(View.GONE);
			//新建
			getPayTypeList();
			getDeliverTypeList();
			getDefaultCustomer();
		}
	}
	
	//获取默认客户
	private void getDefaultCustomer(){
		// The rentid, chainid, userid and usertoken parameters head every request built in this
		// class.
		Paramats paramats = new Paramats("CommonAction.GetDefaultCustomer",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		ApiCaller2 caller = new ApiCaller2(new GetDefaultCustomerListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	private void getSaleOrderDetial(){
		// No request is sent without a user, so the loading dialog is closed here because no
		// callback would close it.
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			if(loadDialog != null && !isFinishing()){
				loadDialog.dismiss();
			}
			return;
		}
		
		Paramats paramats = new Paramats("GetSaleOrderDetial",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", mIdStr);
		ApiCaller2 caller = new ApiCaller2(new GetSaleOrderDetialListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	/**
	 * Copies each non-empty header value into fields and views; a missing key leaves the earlier
	 * value untouched. Numeric ids arrive as text, are parsed as double and cut to int, so
	 * "1024.0" becomes 1024 and customeridStr becomes "1024".
	 */
	private void initUserData(Map<String, Object> map) {
		if (!StringUtil.isEmpty(map.get("docno"))) {
			socnoStr = map.get("docno").toString();
			mTvCode.setText(socnoStr);
		}
		if (!StringUtil.isEmpty(map.get("state"))) {
			String stateStr = map.get("state").toString();
			// State "0" keeps the adapter editable with state 0; state "1" locks the whole form;
			// any other value changes nothing.
			if(StringUtil.isSame("0", stateStr)){
				mTvStatus.setText("新增");
				mHjAccessorieSalesCartAdapt.setState(0);
			}else if(StringUtil.isSame("1", stateStr)){
				setAlreadyShenHe();
			}
		}
		if (!StringUtil.isEmpty(map.get("details"))) {
			String detailStr = map.get("details").toString();
			mtvProjectCount.setText(detailStr);
		}
		if (!StringUtil.isEmpty(map.get("tlamt"))) {
			// This local shadows the field, so the tlamt value only reaches the total label; the
			// field is filled from autamt just below.
			String tlamtStr = map.get("tlamt").toString();
			mTvTotalMoney.setText(tlamtStr);
		}
		if (!StringUtil.isEmpty(map.get("autamt"))) {
			tlamtStr = map.get("autamt").toString();
			mTvRealTotalMoney.setText(tlamtStr);
		}
		if (!StringUtil.isEmpty(map.get("customername"))) {
			myname = map.get("customername").toString();
			mTvCustom.setText(myname);
		}
		if (!StringUtil.isEmpty(map.get("customerid"))) {
			customeridStr = (""+(int)StringUtil.parseDouble(map.get("customerid").toString()));
		}
		if (!StringUtil.isEmpty(map.get("paymentid"))) {
			 mPaymentid = (int)StringUtil.parseDouble(map.get("paymentid").toString());
		}
		if (!StringUtil.isEmpty(map.get("deliverid"))) {
			 mdeliverid = (int)StringUtil.parseDouble(map.get("deliverid").toString());
		}
		if (!StringUtil.isEmpty(map.get("deliveryaddr"))) {
			deliveryaddrStr = map.get("deliveryaddr").toString();
		}
		if (!StringUtil.isEmpty(map.get("decamt"))) {
			double decamt = StringUtil.parseDouble(map.get("decamt").toString());
			// The discount box is filled only for a positive amount, so a zero decamt leaves it
			// blank.
			if(decamt > 0){
				mEtDiscountAmount.setText(map.get("decamt").toString());
			}
		}
		if (!StringUtil.isEmpty(map.get("logisticsname"))) {
			logisticCompanyStr = map.get("logisticsname").toString();
			tvLogisticsCompany.setText(logisticCompanyStr);
		}
		if (!StringUtil.isEmpty(map.get("logisticsid"))) {
			logisticIdStr = map.get("logisticsid").toString();
		}
		if (!StringUtil.isEmpty(map.get("remarks"))) {
			mEtRemark.setText(map.get("remarks").toString());
			// Puts the cursor after the loaded remark text.
			mEtRemark.setSelection(map.get("remarks").toString().length());
		}
	}
	
	//获取物流费用承担方
	private void getDeliverTypeList() {
		// The inherited helper is called with 0 and 9 and fills mFreightType before sucess runs. A
		// known id, such as one from the order header, selects its matching row, and that
		// selection fires onItemSelected, which writes mdeliverid again; with no match the
		// selection stays as it was.
		getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {
			@Override
			public void sucess() {
				mHjTypeSearchAdapt2.notifyDataSetChanged();
				if(mdeliverid != 0){
					for (int i = 0; i < mFreightType.size(); i++) {
						Map<String, Object> typeMap = mFreightType.get(i);
						if (!StringUtil.isEmpty(typeMap.get("id"))) {
							int id = (int) StringUtil.parseDouble(typeMap.get("id").toString());
							if(id == mdeliverid){
								mSpFreightType.setSelection(i);
								break;
							}
						}
					}
				}else{
					// With no id chosen the first row's id is adopted without calling
					// setSelection, since the spinner already shows its first row.
					if (mFreightType.size() > 0) {
						Map<String, Object> typeMap = mFreightType.get(0);
						if (!StringUtil.isEmpty(typeMap.get("id"))) {
							mdeliverid = (int) StringUtil.parseDouble(typeMap.get("id").toString());
						}
					}
				}
			}
		});
	}
	
	//获取结算账户
	private void getPayTypeList() {
		// Same pattern as getDeliverTypeList, over mTypes and mPaymentid; the 6 is passed through
		// to the inherited helper, and a failed load does nothing, leaving the spinner empty.
		getPayTypeList(new GetPayTypeListRequestResult() {
			@Override
			public void sucess() {
				mHjTypeSearchAdapt.notifyDataSetChanged();
				if(mPaymentid != 0){
					for (int i = 0; i < mTypes.size(); i++) {
						Map<String, Object> typeMap = mTypes.get(i);
						if (!StringUtil.isEmpty(typeMap.get("id"))) {
							int id = (int) StringUtil.parseDouble(typeMap.get("id").toString());
							if(id == mPaymentid){
								mSpAccoutSettlemType.setSelection(i);
								break;
							}
						}
					}
				}else{
					if (mTypes.size() > 0) {
						Map<String, Object> typeMap = mTypes.get(0);
						if (!StringUtil.isEmpty(typeMap.get("id"))) {
							mPaymentid = (int) StringUtil.parseDouble(typeMap.get("id").toString());
						}
					}
				}
			}
			@Override
			public void failue() {
				
			}
		},6);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if(intent != null){
			// getStringExtra returns null for a missing extra, so mIdStr, the flag text and
			// salecarhistoryStr can all be null here.
			mIdStr = intent.getStringExtra("id");
			String paymentflagStr = intent.getStringExtra("paymentflag");
			flag =  StringUtil.parseDouble(paymentflagStr);
			salecarhistoryStr = intent.getStringExtra("salecarhistory");
		}
	}
	
	private void initView() {	
		
		tvLogisticsCompany = (TextView)findViewById(R.id.tv_logistics_company);
		tvLogisticsCompany.setOnClickListener(this);
		
		rlStatus = (RelativeLayout)findViewById(R.id.rl_status);
		mTvCode = (TextView)findViewById(R.id.tv_code);
		mTvStatus = (TextView)findViewById(R.id.tv_status);
		mLyOption = (LinearLayout)findViewById(R.id.ly_option);
		mLyAddProduce = (LinearLayout)findViewById(R.id.ly_add_produce);
		mLyAddProduce.setOnClickListener(this);
		ScrollView mScollew = (ScrollView) findViewById(R.id.scollew);
		// Touches are passed to the inherited mDetector; returning false leaves scrolling to the
		// view itself.
		mScollew.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return false;
			}
		});
		TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
		RelativeLayout mRlBack= (RelativeLayout) findViewById(R.id.rl_back);
		mRlBack.setOnClickListener(this);
		mTvTitle.setText("销售手推车");
		mTvCustom = (TextView)findViewById(R.id.tv_custom);
		mTvCustom.setOnClickListener(this);
		mEtDiscountAmount = (EditText)findViewById(R.id.et_discount_amount);
		mEtDiscountAmount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
						mEtDiscountAmount.setText(s);
						mEtDiscountAmount.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so a lone "." becomes "0." with the
				// cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mEtDiscountAmount.setText(s);
					mEtDiscountAmount.setSelection(2);
				}
				// A leading zero not followed by a dot is collapsed: "05" becomes "0", while "0.5"
				// passes.
				if (s.toString().startsWith("0") &&s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mEtDiscountAmount.setText(s.subSequence(0, 1));
						mEtDiscountAmount.setSelection(1);
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});		
		mEtRemark = (EditText)findViewById(R.id.et_remark);
		mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
		// These lists are created here and given to the adapters; the callbacks in getPayTypeList
		// and getDeliverTypeList read the same list objects and only call notifyDataSetChanged.
		mTypes = new ArrayList<Map<String,Object>>();
		mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
		mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
		mSpAccoutSettlemType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				Map<String, Object> map = mTypes.get(arg2);
				if (!StringUtil.isEmpty(map.get("id"))) {
					int id = (int) StringUtil.parseDouble(map.get("id").toString());
					mPaymentid = id;
				}
				if (!StringUtil.isEmpty(map.get("flag"))) {
					flag = StringUtil.parseDouble(map.get("flag").toString());
				}else{
					flag = 0;
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		mSpFreightType  = (Spinner) findViewById(R.id.sp_freight_type);
		mFreightType = new ArrayList<Map<String,Object>>();
		mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
		mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
		mSpFreightType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				Map<String, Object> map = mFreightType.get(arg2);
				if (!StringUtil.isEmpty(map.get("id"))) {
					int id = (int) StringUtil.parseDouble(map.get("id").toString());
					mdeliverid = id;
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		RelativeLayout rl_option = (RelativeLayout)findViewById(R.id.rl_option);
		// The history entry is offered only when the screen was not opened from the history list.
		if(StringUtil.isEmpty(salecarhistoryStr)){
			rl_option.setVisibility(View.VISIBLE);
			rl_option.setOnClickListener(this);
		}else{
			rl_option.setVisibility(View.GONE);
		}
		mlvAccessory = (ScrollViewWithListView)findViewById(R.id.lv_accessory);
		mlvAccessory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return false;
			}
		});
		mlist = new ArrayList<Map<String, Object>>();
		//购物车货品列表适配器
		mHjAccessorieSalesCartAdapt = new HjAccessorieSalesCartAdapt(this, mlist,3);
		mlvAccessory.setAdapter(mHjAccessorieSalesCartAdapt);
		mlvAccessory.setOnItemClickListener(this);
		
		mtvProjectCount = (TextView)findViewById(R.id.tv_project_count);
		mTvTotalMoney = (TextView)findViewById(R.id.tv_total_money);
		mTvRealTotalMoney = (TextView)findViewById(R.id.tv_real_total_money);
		mBtnSave = (Button)findViewById(R.id.btn_save);
		mBtnSave.setOnClickListener(this);
		mBtnShenhe = (Button)findViewById(R.id.btn_shenhe);
		mBtnShenhe.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Every branch reaches the tracking call at the end, except the early returns in
		// ly_add_produce, which call it themselves before leaving.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn_save:
			saveSalesOrderMaster();
			break;
		case R.id.btn_shenhe:
			shenHe();
			break;
		case R.id.rl_option:
			Intent intent1 = new Intent(this, HjSalesHistoryActivity.class);
			intent1.putExtra("salecartstr", "salescart");
			startActivity(intent1);
			break;
		case R.id.ly_add_produce:
			// A customer is required, and with flag 6 a logistics company as well; the current
			// header values then travel as extras to HjAddAccessories.
			if(StringUtil.isEmpty(customeridStr)){
				ToastUtil.showToast(getApplicationContext(), "请先选客户");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (flag == 6 && StringUtil.isEmpty(logisticCompanyStr)) {
				ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			String decamtStr = mEtDiscountAmount.getText().toString();
			Intent intent = new Intent(this,HjAddAccessories.class);
			intent.putExtra("customeridStr", customeridStr);
			intent.putExtra("paymentidStr", mPaymentid+"");
			intent.putExtra("deliveridStr", mdeliverid+"");
			intent.putExtra("remark", mEtRemark.getText().toString());
			intent.putExtra("decamtStr", decamtStr);
			intent.putExtra("mIdStr", mIdStr);
			intent.putExtra("logisticCompanyStr", logisticCompanyStr);
			intent.putExtra("logisticIdStr", logisticIdStr);
			startActivity(intent);
			break;
		case R.id.tv_custom://选择客户
			// Mode 0 searches customers; a chosen row supplies myname and customerid, and clearing
			// the search empties both.
			showCustomDialog(0, myname, 0, new HandleFullDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();}
					Map<String, Object> map = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(map.get("myname"))) {
						myname = map.get("myname").toString();
						mTvCustom.setText(myname);
					}
					if (!StringUtil.isEmpty(map.get("customerid"))) {
						try {
							// On a NumberFormatException customeridStr keeps its earlier value
							// while the name has already been replaced.
							customeridStr = ""+(int)StringUtil.parseDouble(map.get("customerid").toString());
						} catch (NumberFormatException e) {
							
						}
					}
				}
				@Override
				public void noValueListenener() {
					customeridStr = "";
					myname = "";
					mTvCustom.setText("");
				}
				@Override
				public void setValue(String carStr) {

				}
			});
			break;
		case R.id.tv_logistics_company:
			// Mode 4 searches logistics companies; the rows reuse the myname and customerid keys,
			// and customerid becomes logisticIdStr through exactDoubleValue.
			showCustomDialog(0, logisticCompanyStr, 4, new HandleFullDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();}
					Map<String, Object> map = mListSearch.get(posiontion);
					if (!StringUtil.isEmpty(map.get("myname"))) {
						logisticCompanyStr = map.get("myname").toString();
						tvLogisticsCompany.setText(logisticCompanyStr);
					}
					if (!StringUtil.isEmpty(map.get("customerid"))) {
						try {
							logisticIdStr = ""+(int)StringUtil.exactDoubleValue(map.get("customerid").toString());
						} catch (NumberFormatException e) {
							
						}
					}
				}
				@Override
				public void noValueListenener() {
					logisticCompanyStr = "";
					logisticIdStr = "";
					tvLogisticsCompany.setText("");
				}
				@Override
				public void setValue(String stkName) {

				}
			});
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	//审核接口
	private void shenHe(){
		// Only a saved order can be audited, so a new order with no id just returns.
		if(StringUtil.isEmpty(mIdStr)){
			return;
		}
		// The audit button stays disabled until a result arrives, so repeat taps send no second
		// audit.
		mBtnShenhe.setEnabled(false);
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(!isFinishing()){
			loadDialog.show();
		}
		// On success the form is locked and qpysalethistoryfresh is set to "refresh"; on any
		// failure the button is enabled again.
		auditDocno(0,socnoStr, mIdStr, customeridStr, "", "",new BaseAuditDocnoResult() {
			@Override
			public void sucess() {
				setAlreadyShenHe();
				AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}
			@Override
			public void failue(ReturnValue returnValue) {
				// State -2 means the audit wants customer contact data: the first table row's tel,
				// mobie and address, or empty strings when the table has none, prefill the fill-in
				// dialog.
				if(returnValue != null && returnValue.State == -2){
					List<Map<String, Object>> table = returnValue.getDataTableFieldValue("table");
					String telStr = "";
					String mobieStr = "";
					String address = "";
					if(table.size() > 0){
						Map<String, Object> map = table.get(0);
						if(!StringUtil.isEmpty(map.get("tel"))){
							telStr = map.get("tel").toString();
						}
						if(!StringUtil.isEmpty(map.get("mobie"))){
							mobieStr = map.get("mobie").toString();
						}
						if(!StringUtil.isEmpty(map.get("address"))){
							address = map.get("address").toString();
						}
					}
					fillShenheInfo(telStr,mobieStr,address);
				}
				mBtnShenhe.setEnabled(true);
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}
		});
	}
	
	// 弹出对话框
	private void fillShenheInfo(final String telStr,final String mobieStr,final String address) {
		// OK does not close this dialog; UpdateCustomerListener closes it on success and calls
		// shenHe again, so fill, update and audit repeat until the audit passes or the user
		// cancels.
		fillDialog = new Dialog(this, R.style.alertView);
		LayoutInflater inflaterDl = LayoutInflater.from(this);
		View layout = inflaterDl.inflate(R.layout.dlg_fill_shenghe_info, null);
		final EditText etPhone = (EditText) layout.findViewById(R.id.et_phone);
		etPhone.setText(mobieStr);
		final EditText etTel = (EditText) layout.findViewById(R.id.et_tel);
		etTel.setText(telStr);
		final EditText etAddress = (EditText) layout.findViewById(R.id.et_address);
		etAddress.setText(address);
		Button cancelBtn = (Button) layout.findViewById(R.id.bn_cancle);
		Button okBtn = (Button) layout.findViewById(R.id.bn_ok);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(fillDialog != null && !isFinishing()){
					fillDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String phoneStr = etPhone.getText().toString();
				String telStr = etTel.getText().toString();
				String addreStr = etAddress.getText().toString();
				updateCustomer(phoneStr,telStr,addreStr);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		Window dialogWindow = fillDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		fillDialog.show();
		fillDialog.setContentView(layout);
		fillDialog.setCanceledOnTouchOutside(true);
		fillDialog.show();
	}
	//修改客户信息
	private void updateCustomer(String phoneStr,String telStr,String addreStr){
		// All three values are required; the first empty one stops with its own toast before the
		// login check.
		if(StringUtil.isEmpty(phoneStr)){
			ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
			return;
		}
		if(StringUtil.isEmpty(telStr)){
			ToastUtil.showToast(getApplicationContext(), "固定电话不能为空");
			return;
		}
		if(StringUtil.isEmpty(addreStr)){
			ToastUtil.showToast(getApplicationContext(), "地址不能为空");
			return;
		}
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// Sends the order's customer id and order id together with the edited address and phone
		// numbers.
		Paramats paramats = new Paramats("UpdateCustomer",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customeid", customeridStr);
		paramats.setParameter("orderid", mIdStr);
		paramats.setParameter("address", addreStr);
		paramats.setParameter("tel", telStr);
		paramats.setParameter("phone", phoneStr);
		ApiCaller2 caller = new ApiCaller2(new UpdateCustomerListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	//修改主单信息
	private void saveSalesOrderMaster(){
		// Checks run in order: login, customer, logistics company when flag is 6, then the
		// discount against tlamtStr. With an actual total of 100, a discount of 120 is refused and
		// 100 passes, since only a strictly larger discount fails.
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		if(StringUtil.isEmpty(customeridStr)){
			ToastUtil.showToast(getApplicationContext(), "先选择客户");
			return;
		}
		if (flag == 6 && StringUtil.isEmpty(logisticCompanyStr)) {
			ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
			return;
		}
		String discountAmount = mEtDiscountAmount.getText().toString();
		if(StringUtil.exactDoubleValue(tlamtStr) < StringUtil.parseDouble(discountAmount)){
			ToastUtil.showToast(getApplicationContext(), "折让金额不能大于总金额");
			return;
		}
		// The save button stays disabled until SaveSalesOrderMasterListener answers either way.
		mBtnSave.setEnabled(false);
		String remarkStr = mEtRemark.getText().toString();
		String decamtStr = mEtDiscountAmount.getText().toString();
		Paramats paramats = new Paramats("SaveSalesOrderMaster",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		// mid is the current order id, which is empty for a new order.
		paramats.setParameter("mid",mIdStr);
		paramats.setParameter("customerid", customeridStr);
		paramats.setParameter("empid", "");
		paramats.setParameter("paymentid", mPaymentid);
		paramats.setParameter("deliverid", mdeliverid);
		paramats.setParameter("accid", "");
		paramats.setParameter("acccustomerid", "");
		paramats.setParameter("decamt", decamtStr);
		paramats.setParameter("priorityid", "");
		paramats.setParameter("deliveryaddr", deliveryaddrStr);
		paramats.setParameter("ticketno", "");
		paramats.setParameter("taxtype", "");
		paramats.setParameter("remarks", remarkStr);
		paramats.setParameter("userid", "");
		paramats.setParameter("departmentid", "");
		paramats.setParameter("opamt", "");
		paramats.setParameter("optype", "");
		paramats.setParameter("logisticsid", logisticIdStr);
		paramats.setParameter("logisticsname", logisticCompanyStr);
		paramats.setParameter("floatingrate", "");
		paramats.setParameter("serserverrecordid", "");
		paramats.setParameter("serserverrecordname", "");
		paramats.setParameter("stkid", "");
		ApiCaller2 caller = new ApiCaller2(new SaveSalesOrderMasterListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Stores the tapped row for the edit dialog; the listener is removed once the order is
		// audited.
		mCurrentMap = mlist.get(position);
		initDialog();
		SensorsDataAutoTrackHelper.trackListView(parent, v, position);
	}
	
	/**
	 * Edit dialog for one line, prefilled with the row's qty and price; both fields use the same
	 * two-decimal and leading-zero rules as the discount box.
	 */
	private void initDialog() {
		Dialog dlg = new Dialog(this, R.style.alertView);
		LayoutInflater inflaterDl = LayoutInflater.from(this);
		View layout = inflaterDl.inflate(R.layout.dlg_alert_accessories,null);
		final EditText etAccessoriesCount = (EditText) layout.findViewById(R.id.et_accessories_count);
		if(!StringUtil.isEmpty(mCurrentMap.get("qty"))){
			etAccessoriesCount.setText(mCurrentMap.get("qty").toString().trim());
		}
		final EditText etAccessoriesPrice = (EditText) layout.findViewById(R.id.et_accessories_price);
		if(!StringUtil.isEmpty(mCurrentMap.get("price"))){
			etAccessoriesPrice.setText(mCurrentMap.get("price").toString());
		}
		Button cancelBtn = (Button) layout.findViewById(R.id.bn_cancle);//取消
		Button okBtn = (Button) layout.findViewById(R.id.bn_ok);//确定
		etAccessoriesPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
						etAccessoriesPrice.setText(s);
						etAccessoriesPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesPrice.setText(s);
					etAccessoriesPrice.setSelection(2);
				}

				if (s.toString().startsWith("0") &&s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesPrice.setText(s.subSequence(0, 1));
						etAccessoriesPrice.setSelection(1);
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etAccessoriesCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
						etAccessoriesCount.setText(s);
						etAccessoriesCount.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesCount.setText(s);
					etAccessoriesCount.setSelection(2);
				}

				if (s.toString().startsWith("0") &&s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesCount.setText(s.subSequence(0, 1));
						etAccessoriesCount.setSelection(1);
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dlg != null && !isFinishing()) {
					dlg.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				KeyBoardUtil.hideSoftInput(HjSalesCartActivity.this);
				String qtyStr = etAccessoriesCount.getText().toString();
				String orpriceStr = etAccessoriesPrice.getText().toString();
				// Quantity and price must each parse above zero, and the price may not fall under
				// the row's limitprice, which counts as 0 when missing: with a limit of 8.5 a
				// price of 8 is refused. The dialog closes only when all three pass.
				if(StringUtil.isEmpty(qtyStr) || StringUtil.parseDouble(qtyStr) <= 0){
					ToastUtil.showToast(getApplicationContext(), "数量要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if(StringUtil.isEmpty(orpriceStr) || StringUtil.parseDouble(orpriceStr) <= 0){
					ToastUtil.showToast(getApplicationContext(), "价格要大于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if(StringUtil.parseDouble(orpriceStr)  < (StringUtil.isEmpty(mCurrentMap.get("limitprice"))?0:StringUtil.parseDouble(mCurrentMap.get("limitprice").toString()))) {
					ToastUtil.showToast(getApplicationContext(), "不能低于限价");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				if (dlg != null && !isFinishing()) {
					dlg.dismiss();
				}
				//调用配件手推车修改事件
				editSaleOrderDetial(qtyStr, orpriceStr);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
			
			
		});
		Window dialogWindow = dlg.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dlg.show();
		dlg.setContentView(layout);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}
	
	/**修改配件手推车具体 详细信息 接口*/
	protected  void editSaleOrderDetial(String qtyStr,String orpriceStrs){
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		
		// A row without an id sends nothing.
		if(StringUtil.isEmpty(mCurrentMap.get("id"))){
			return;
		}
		
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog != null && !isFinishing()){
			loadDialog.show();
		}
		String remarkStr = mEtRemark.getText().toString();
		
		// Ids are rewritten to one decimal, half up: "57" becomes "57.0" and "57.46" becomes
		// "57.5". A parse failure, or a missing key that throws on toString, leaves an empty
		// string to be sent.
		BigDecimal orid = null;
		String idStr = "";
		try {
			orid = new BigDecimal(mCurrentMap.get("id").toString());
			idStr = orid.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			
		}
		
		BigDecimal prdid = null;
		String prodidStr = "";
		try {
			prdid = new BigDecimal(mCurrentMap.get("prodid").toString());
			prodidStr = prdid.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			
		}
		Paramats paramats = new Paramats("EditSaleOrderDetial",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("qty", qtyStr);
		paramats.setParameter("id", idStr);
		paramats.setParameter("prodid", prodidStr);
		paramats.setParameter("orprice", StringUtil.parseInt(orpriceStrs, 0)*StringUtil.parseInt(qtyStr, 0));
		paramats.setParameter("price", orpriceStrs);
		paramats.setParameter("discountrate", "100");
		paramats.setParameter("guideid", "");
		paramats.setParameter("remark", remarkStr);
		paramats.setParameter("prodarea", "");
		paramats.setParameter("fitcar", "");
		ApiCaller2 caller = new ApiCaller2(new EditSaleOrderDetialListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	/**
	 * 删除手推车商品
	 */
	public void showDeleteDialog(final String id){  
          // Confirming deletes the line with the given id; cancelling only closes the dialog.
          new AlertDialog.Builder(this)                  
            .setTitle("提示")  
            .setMessage("您确认要删除吗？")  
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which) {  
                	deleteSaleOrderDetial(id);
    				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }  
            })  
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.dismiss(); 
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }  
            })  
            .show();  
    }  
	
	/**删除配件手推车具体 详细信息 接口*/
	public void deleteSaleOrderDetial(String idStr){
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// This loading dialog is closed by the reload that the success listener triggers, or here
		// on failure.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog != null && !isFinishing()){
			loadDialog.show();
		}
		
		Paramats paramats = new Paramats("DeleteSaleOrderDetial",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", mIdStr);
		paramats.setParameter("id", idStr);
		ApiCaller2 caller = new ApiCaller2(new DeleteSaleOrderDetialListener(this));
		caller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// qpysalecartfresh hands over an order id from another screen: a non-empty value becomes
		// the current order, is reloaded, then cleared so later resumes do not reload again.
		// onResume also runs right after onCreate, so a pending value overrides the intent's id.
		String freshstr = (String) AppContext.getInstance().get("qpysalecartfresh");
		if(!StringUtil.isEmpty(freshstr)){
			mIdStr = freshstr;
			requestOnline();
			AppContext.getInstance().put("qpysalecartfresh", "");
		}
	}
	
	private class GetDefaultCustomerListener extends DefaultHttpCallback {
		public GetDefaultCustomerListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			// This local list shadows the cart field. An empty table leaves the customer unset, so
			// adding products and saving stay blocked until one is picked.
			List<Map<String, Object>> mlist = person.getDataTableFieldValue("table");
			if(mlist != null && mlist.size() > 0){
				Map<String, Object> map = mlist.get(0);
				// subZeroAndDot turns the numeric id text into the id string kept in
				// customeridStr.
				customeridStr = StringUtil.subZeroAndDot(map.get("id").toString());
				myname = map.get("name").toString();
				mTvCustom.setText(myname);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	private class GetSaleOrderDetialListener extends DefaultHttpCallback {
		public GetSaleOrderDetialListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = person.getDataTableFieldValue("table");
			List<Map<String, Object>> detialList = person.getDataTableFieldValue("dtDetial");
			// The header row is applied before the type lists are requested, so their callbacks
			// can select the saved payment and freight ids.
			if(list.size() > 0){
				Map<String, Object> map = list.get(0);
				initUserData(map);
				getPayTypeList();
				getDeliverTypeList();
			}
			// Rows are replaced by the dtDetial entries, so an empty list clears the rows
			// already shown.
			if(detialList != null){
				mlist.clear();
				mlist.addAll(detialList);
				mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	private class SaveSalesOrderMasterListener extends DefaultHttpCallback {
		public SaveSalesOrderMasterListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// The button is enabled again and the history refresh key set before the reply is
			// parsed; the detail reload runs even when the reply cannot be parsed.
			mBtnSave.setEnabled(true);
			AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if(person != null){
				// An empty server message falls back to the fixed success text.
				if(StringUtil.isEmpty(person.Message)){
					ToastUtil.showToast(getApplicationContext(), "保存成功");
				}else{
					ToastUtil.showToast(getApplicationContext(), person.Message);
				}
			}
			getSaleOrderDetial();
		}
	
		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			mBtnSave.setEnabled(true);
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	private class UpdateCustomerListener extends DefaultHttpCallback {
		public UpdateCustomerListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Closes the contact dialog and sends the audit again with the updated customer data.
			if (fillDialog != null && !isFinishing()) {
				fillDialog.dismiss();
			}
			//重新审核
			shenHe();
		}
		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	private class EditSaleOrderDetialListener extends DefaultHttpCallback {
		public EditSaleOrderDetialListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message and reloads so totals and lines reflect the edit.
			ToastUtil.showToast(getApplicationContext(), person.Message);
			requestOnline();
		}
	
		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	private class DeleteSaleOrderDetialListener extends DefaultHttpCallback {
		public DeleteSaleOrderDetialListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			// The loading dialog shown by deleteSaleOrderDetial is not closed here;
			// requestOnline's detail reply, or its no-id branch, closes it.
			ToastUtil.showToast(getApplicationContext(), person.Message);
			requestOnline();
		}
	
		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(getApplicationContext(), person.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
}
