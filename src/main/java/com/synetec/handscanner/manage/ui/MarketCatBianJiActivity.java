/*
 * Lets the user edit the header of an existing sales order. onCreate seeds String fields from
 * launch extras, and initView binds views, applies store-wide switches and fires the first server
 * lookups. Every later choice updates both a field and its view. Picking a customer or a plate
 * chains requests whose callbacks refill payment, delivery, invoice type, logistics, plate and
 * salesman, while payment, delivery and invoice changes also arrive through the local broadcast
 * receiver. Saving validates, posts SaveSalesOrderMaster and finishes with RESULT_OK plus keId.
 * The isButtonClick flag is shared by save and the customer lookup, so only one of them runs at a
 * time.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.marketcart.DtFreightTypeBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatBianJiActivity extends BaseActivity implements View.OnClickListener{

	ImageView back;
	TextView tv_title;
	TextView baoCun;

	RelativeLayout keHuSearch;//客户
	RelativeLayout wuLiuSearch; //物流
	TextView jiesuan;
	TextView tv_department;
	TextView songhuo;
	private TextView tv_yunfei_leixing;
	private TextView tv_yunfei_shuoming;
	private LineEditText et_yunfei;

	TextView sousuo,tv_drawer;
	TextView mi4;
	RelativeLayout rl_gatheringAll;
	TextView tv_gathering;
	RelativeLayout rl_gatheringTag;
	TextView danhao;
	TextView editKeHu;
	TextView editWuLiu;
	EditText editzerang;
	EditText editbeizhu;
	EditText shouhuorenName;
	EditText adressName;
	EditText phoneName;
	EditText shoujiName;

	TextView tvGoldDepositAccount;
	public TextView tvSalesmanTagAccount;
	TextView tv_carNumsTag;
	RelativeLayout rl_goldDeposit_account;

	RadioGroup rg_normal;
	RadioButton radioButton_normal;
	RadioButton radioButton_custorm;
	RadioButton radioButton_chain;
	//是否款到发货
	LinearLayout lr_ispayfirst;
	RelativeLayout rl_ispayfirst;
	CheckBox ck_ispayfirst;

	/**
	 * Id of the order being edited, sent as mid on save; it comes only from the launch intent and
	 * nothing on this screen changes it.
	 */
	String danId = "";
	String danHao = "";
	String keName = "";
	String keId = "";
	String jieName = "";
	String jieId = "";
	/**
	 * Flag of the chosen payment method. Values 1 and 3 show the pay-first row; any other value
	 * hides it and forces ispayfirst to 0. The receiver, the customer picker, the tag 2 lookup and
	 * the 217 result all refill it.
	 */
	String jieType = "";
	public String str_department = "";
	public String str_departmentId = "";
	/**
	 * Empty means the default account. Save sends cfDefaultAccountId only when this is non-empty,
	 * so picking the first popup entry clears any earlier choice.
	 */
	String cfDefaultAccountId = "";
	/**
	 * Salesman id, sent as empId on save only when non-empty. It falls back to mUser.userid when a
	 * customer row carries no positive empid.
	 */
	String empId = "";
	/**
	 * Vehicle record id and name, sent as serserverrecordid and serserverrecordname. The customer
	 * picker clears them when the name changes, and the plate picker sets the customer too, so the
	 * two stay together.
	 */
	public String platenumberId;
	public String platenumber;
	String songName = "";
	String songId = "";
	/**
	 * Read only in initView to decide whether mi4 shows. Once mi4 is visible, save refuses an
	 * empty logistics company. The receiver's delivery case uses a local of the same name and does
	 * not update this field.
	 */
	String is_needlogistics = "";
	String wuLiuName = "";
	String wuLiuId = "";
	String zeRangMoney = "";
	/**
	 * Freight amount. It is refreshed from et_yunfei at save time, and a positive amount requires
	 * optype to be set.
	 */
	private String opamt;
	/**
	 * Code of the chosen freight type from yunfeiLeixingBeanList. initView matches it against that
	 * list to find the name to display.
	 */
	private String optype;
	/**
	 * Freight note name and id. selectYunfeiShuoming sets them as a pair, and save sends them
	 * unchanged.
	 */
	private String freightinstructions;
	private String freightinstructionsid;
	String remark = "";
	String shouHuoMan = "";
	String adress = "";
	String lianXiPhone = "";
	/**
	 * Collection account id chosen from the dtAccount popup. Its row is hidden in initView, but
	 * the value is still sent as acc_id.
	 */
	String accid = "";
	String acc_name = "";
	/**
	 * Invoice type code. '+', '*' and '-' each map to a label in tv_drawer; an empty or unknown
	 * code leaves the label as it was, and save then stops on the empty-label check.
	 */
	String taxtype = "";
	/**
	 * Launch value that selects the radio button: 0 normal, 1 custorm, 2 chain, anything else
	 * normal. Save converts the checked button back into isdirectcustomer plus subsendflag.
	 */
	String isdirectcustomer;
	//是否款到发货
	public String ispayfirst = "";
	/**
	 * A value of '1' from a customer row disables the payment picker. The failure callbacks
	 * re-enable it.
	 */
	public String paymentlocked;
	/**
	 * True while no save and no customer lookup is in flight. Both clear it before starting, and
	 * their response callbacks set it back. A tap while it is false only shows the loading dialog.
	 * Validation failures reset it before returning, or save would stay locked.
	 */
	private boolean isButtonClick = true;
	/**
	 * Each popup is created on its first tap and reused for later taps.
	 */
	SelectPicPopupWindow02 menuWindow02_1,menuWindow02_2,menuWindow02_3;
	Dialog loadDialog;
	/**
	 * Set in onCreate before any use. onResume registers the receiver through it and onDestroy
	 * unregisters it.
	 */
	LocalBroadcastManager lbm;
	/**
	 * Freight type options. initView replaces this initial list with the one from ComMethodHelper.
	 */
	private List<CommonFilterItemBean> yunfeiLeixingBeanList = new ArrayList<>();
	/**
	 * Freight note options, appended by getFreightInstData when its response arrives. Opening the
	 * picker earlier shows whatever has loaded so far.
	 */
	private List<CommonFilterItemBean> yunfeiShoumingBeanList = new ArrayList<>();

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registers for the local action on every resume and resets marketCatClick to 0, so a
		// salesman pick left unfinished does not keep the flag at 1.
		IntentFilter intentFilter1=new  IntentFilter("jason.broadcast.JS3");
		lbm.registerReceiver(broadcastReceiver, intentFilter1);
		AppContext.getInstance().put("marketCatClick", "0");
	}

	/**
	 * Applies a choice carried by a local broadcast. The isJie extra selects payment (1), delivery
	 * (2) or invoice type (3); other values are ignored.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver 
	{
		public void onReceive(Context context, Intent intent) 
		{
			String id=intent.getStringExtra("isJie");
			if ("1".equals(id))
			{
				jieId = intent.getStringExtra("jieId");
				jieType = intent.getStringExtra("flag");
				jieName = intent.getStringExtra("jieName");
				jiesuan.setText(jieName);
				// Payment flags 1 and 3 allow pay-first. For any other flag the row hides and
				// ispayfirst becomes 0, so a hidden choice is never saved as 1.
				if (StringUtil.isSame(jieType, "1")||StringUtil.isSame(jieType, "3")){
					lr_ispayfirst.setVisibility(View.VISIBLE);
				}else{
					lr_ispayfirst.setVisibility(View.GONE);
					ispayfirst="0";
				}
			}else if ("2".equals(id))
			{
				songId = intent.getStringExtra("songId");
				songName = intent.getStringExtra("songName");
				songhuo.setText(songName);
				// This local shadows the field, so only mi4 visibility changes here. Save then
				// requires logistics whenever mi4 is visible.
				String is_needlogistics = intent.getStringExtra("is_needlogistics");
				if (StringUtil.isSame(is_needlogistics, "1")) {
					mi4.setVisibility(View.VISIBLE);
				}else {
					mi4.setVisibility(View.INVISIBLE);
				}
			}else if ("3".equals(id))
			{
				taxtype = intent.getStringExtra("taxtype");
				// A code other than the three leaves the previous label in place.
				switch (taxtype) {
					case "+":
						tv_drawer.setText("普通发票");
						break;
					case "*":
						tv_drawer.setText("增值税发票");
						break;
					case "-":
						tv_drawer.setText("收据");
						break;
				}
			}
		}
	}
	BroadcastReceiver broadcastReceiver = new MyBroadcastReceiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(broadcastReceiver!=null){//注销广播
			lbm.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initView and before onResume registers the receiver with it.
		lbm=LocalBroadcastManager.getInstance(this);//获取LocalBroadcastManager的实例
		setContentView(R.layout.activity_market_cat_bian_ji);
		// Every order value arrives as a String extra. A missing extra becomes null rather than an
		// empty string.
		danId = getIntent().getStringExtra("danId");
		danHao = getIntent().getStringExtra("danHao");
		keName = getIntent().getStringExtra("keName");
		keId = getIntent().getStringExtra("keId");
		// The key names differ from the fields here: jieState fills jieName, and songState fills
		// songName further down.
		jieName = getIntent().getStringExtra("jieState");
		jieId = getIntent().getStringExtra("jieId");
		jieType = getIntent().getStringExtra("jieType");
		str_department = getIntent().getStringExtra("str_department");
		str_departmentId = getIntent().getStringExtra("str_departmentId");
		cfDefaultAccountId = getIntent().getStringExtra("cfDefaultAccountId");
		empId = getIntent().getStringExtra("empId");
		platenumber = getIntent().getStringExtra("platenumber");
		platenumberId = getIntent().getStringExtra("platenumberId");
		songName = getIntent().getStringExtra("songState");
		songId = getIntent().getStringExtra("songId");
		is_needlogistics = getIntent().getStringExtra("is_needlogistics");
		wuLiuName = getIntent().getStringExtra("wuLiuName");
		wuLiuId = getIntent().getStringExtra("wuLiuId");
		zeRangMoney = getIntent().getStringExtra("zeRangMoney");
		opamt = getIntent().getStringExtra("str_yunfei");
		optype = getIntent().getStringExtra("str_yunfei_leixing");
		freightinstructions = getIntent().getStringExtra("str_yunfei_shuoming");
		freightinstructionsid = getIntent().getStringExtra("str_yunfei_shuoming_id");
		remark = getIntent().getStringExtra("remark");
		shouHuoMan = getIntent().getStringExtra("shouHuoMan");
		adress = getIntent().getStringExtra("adress");
		lianXiPhone = getIntent().getStringExtra("lianXiPhone");
		accid = getIntent().getStringExtra("accid");
		acc_name = getIntent().getStringExtra("acc_name");
		taxtype = getIntent().getStringExtra("taxtype");
		ispayfirst = getIntent().getStringExtra("ispayfirst");
		isdirectcustomer=getIntent().getStringExtra("isdirectcustomer");
		// initView also displays these values and starts the server lookups, so every field above
		// must be set first.
		initView();
	}
	
	public void initView(){
		back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		baoCun = (TextView) findViewById(R.id.baoCun);
		keHuSearch = (RelativeLayout) findViewById(R.id.keHuSearch);
		wuLiuSearch = (RelativeLayout) findViewById(R.id.wuLiuSearch);
		jiesuan = (TextView) findViewById(R.id.jiesuan);
		tv_department = (TextView) findViewById(R.id.tv_department);
		songhuo = (TextView) findViewById(R.id.songhuo);
		sousuo = (TextView) findViewById(R.id.sousuo);
		tv_drawer = (TextView) findViewById(R.id.tv_drawer);
		mi4 = (TextView) findViewById(R.id.mi4);

		tv_carNumsTag = (TextView) findViewById(R.id.tv_carNumsTag);

		rl_goldDeposit_account = (RelativeLayout) findViewById(R.id.rl_goldDeposit_account);
		tvGoldDepositAccount = (TextView) findViewById(R.id.tv_goldDeposit_account);
		tvSalesmanTagAccount = (TextView) findViewById(R.id.tv_salesmanTag_account);

		tv_yunfei_leixing = (TextView) findViewById(R.id.tv_yunfei_leixing);
		tv_yunfei_shuoming = (TextView) findViewById(R.id.tv_yunfei_shuoming);
		et_yunfei = (LineEditText) findViewById(R.id.et_yunfei);
		rl_gatheringAll = (RelativeLayout) findViewById(R.id.rl_gatheringAll);
		// The collection account row is always hidden. tv_gathering is still bound so that
		// acc_name shows and accid can be changed through it.
		rl_gatheringAll.setVisibility(View.GONE);
		tv_gathering = (TextView) findViewById(R.id.tv_gathering);
		rl_gatheringTag = (RelativeLayout) findViewById(R.id.rl_gatheringTag);

		danhao = (TextView) findViewById(R.id.danhao);
		editKeHu = (TextView) findViewById(R.id.editKeHu);
		editWuLiu = (TextView) findViewById(R.id.editWuLiu);
		editzerang = (EditText) findViewById(R.id.editzerang);
		editbeizhu = (EditText) findViewById(R.id.editbeizhu);
		shouhuorenName = (EditText) findViewById(R.id.shouhuorenName);
		adressName = (EditText) findViewById(R.id.adressName);
		phoneName = (EditText) findViewById(R.id.phoneName);
		shoujiName = (EditText) findViewById(R.id.shoujiName);

		rg_normal = (RadioGroup) findViewById(R.id.rg_normal);
		radioButton_normal = (RadioButton) findViewById(R.id.radioButton_normal);
		radioButton_custorm = (RadioButton) findViewById(R.id.radioButton_custorm);
		radioButton_chain = (RadioButton) findViewById(R.id.radioButton_chain);

		lr_ispayfirst = (LinearLayout) findViewById(R.id.lr_ispayfirst);
		rl_ispayfirst = (RelativeLayout) findViewById(R.id.rl_ispayfirst);
		ck_ispayfirst = (CheckBox) findViewById(R.id.ck_ispayfirst);

		//是否开启中心仓
		if (AppContext.getInstance().get("openCentralWarehouse")!=null){
			// openCentralWarehouse set to '1' in AppContext shows the radio group. A missing or
			// different value hides it, yet a button is still checked below and read on save.
			if (StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(),"1")){
				rg_normal.setVisibility(View.VISIBLE);
			}else{
				rg_normal.setVisibility(View.GONE);
			}
		}else{
			rg_normal.setVisibility(View.GONE);
		}

		// A button is checked even when the group is hidden, so save always sends a mapped
		// isdirectcustomer.
		switch (isdirectcustomer) {
			case "0":
				rg_normal.check(R.id.radioButton_normal);
				break;
			case "1":
				rg_normal.check(R.id.radioButton_custorm);
				break;
			case "2":
				rg_normal.check(R.id.radioButton_chain);
				break;
			default:
				rg_normal.check(R.id.radioButton_normal);
				break;
		}

		if (StringUtil.isSame(ispayfirst,"1")) {
			ck_ispayfirst.setChecked(true);
		}else {
			ck_ispayfirst.setChecked(false);
		}
		// The launch jieType decides the pay-first row the same way the receiver does. When the
		// row is hidden, ispayfirst is forced to 0 after the checkbox has already been set from
		// the launch value.
		if (StringUtil.isSame(jieType, "1")||StringUtil.isSame(jieType, "3")){
			lr_ispayfirst.setVisibility(View.VISIBLE);
		}else{
			lr_ispayfirst.setVisibility(View.GONE);
			ispayfirst="0";
		}

		//设置是否可修改金账户
		if (StringUtil.isSame(AppContext.getInstance().get("allowModifyOrderCfacc")!=null?AppContext.getInstance().get("allowModifyOrderCfacc").toString():"","1")){
			// allowModifyOrderCfacc '1' keeps the tvGoldDepositAccount picker enabled. Otherwise
			// it is disabled and greyed.
			tvGoldDepositAccount.setEnabled(true);
			tvGoldDepositAccount.setBackgroundResource(0);
		}else{
			tvGoldDepositAccount.setEnabled(false);
			tvGoldDepositAccount.setBackgroundResource(R.color.gray_f5f6f8);
		}

		//是否开启金账户
		if (StringUtil.isSame(AppContext.getInstance().get("isopencf")!=null?AppContext.getInstance().get("isopencf").toString():"","1")) {
			// isopencf '1' shows the account row. When the row is hidden, a non-empty
			// cfDefaultAccountId from the launch is still sent on save.
			rl_goldDeposit_account.setVisibility(View.VISIBLE);
		}else {
			rl_goldDeposit_account.setVisibility(View.GONE);
		}

		// initDatas writes into the views found above, so it must run after every findViewById
		// call.
		initDatas();
		back.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		baoCun.setOnClickListener(this);
		keHuSearch.setOnClickListener(this);
		wuLiuSearch.setOnClickListener(this);
		tv_carNumsTag.setOnClickListener(this);
		jiesuan.setOnClickListener(this);
		songhuo.setOnClickListener(this);
		editKeHu.setOnClickListener(this);
		editWuLiu.setOnClickListener(this);
		sousuo.setOnClickListener(this);
		tv_drawer.setOnClickListener(this);
		tv_department.setOnClickListener(this);
		tv_gathering.setOnClickListener(this);
		rl_gatheringTag.setOnClickListener(this);
		rl_ispayfirst.setOnClickListener(this);
		tvGoldDepositAccount.setOnClickListener(this);
		tvSalesmanTagAccount.setOnClickListener(this);
		findViewById(R.id.rl_salesman).setOnClickListener(this);

		// mi4 marks logistics as required. INVISIBLE keeps its space in the layout, unlike GONE.
		if (StringUtil.isSame(is_needlogistics, "1")) {
				mi4.setVisibility(View.VISIBLE);
			}else {
				mi4.setVisibility(View.INVISIBLE);
			}

		//销售单最大折让
		final SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatBianJiActivity.this);
		// The quota is read once here and captured by the watcher, so a later change to the stored
		// value applies only after the screen is reopened.
		final String saleAllowanceMaximumQuota=sp.getString("SaleAllowanceMaximumQuota");

		editzerang.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A quota parsing to zero or less means no cap. Example: with quota 500, typing
				// 600 shows a toast and resets the text to 500. That setText fires this watcher
				// again, but 500 is not above 500, so it stops there.
				if (MyIntegerUtils.parseDouble(saleAllowanceMaximumQuota)>0) {
					if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(saleAllowanceMaximumQuota)) {
						ToastUtil.showmToast(MarketCatBianJiActivity.this, "折让金额不能大于" + saleAllowanceMaximumQuota);
						editzerang.setText(saleAllowanceMaximumQuota);
					}
				}
			}
		});

		// Only the payment lock for the launch customer is queried here. The fuller
		// getCusDefultData runs after a customer change.
		getCusDefultFirstData();
		// The types come from a local helper, so the loop below can match optype right away.
		// Freight notes come from the server, so the launch name is shown instead of a list match.
		yunfeiLeixingBeanList = ComMethodHelper.getYunfeiLeixingListData();
		getFreightInstData();
		// Shows the name whose code equals optype. With no match, the label keeps its layout text.
		for (CommonFilterItemBean bean : yunfeiLeixingBeanList) {
			if (bean.getCode().equals(optype)) {
				MyTextUtils.setText(tv_yunfei_leixing, bean.getName());
				break;
			}
		}
		MyTextUtils.setText(tv_yunfei_shuoming, freightinstructions);
		MyTextUtils.setEditText(et_yunfei, opamt, "0");
	}

	
	/**
	 * Requests the first page of 50 rows for keId and keName. GetNewTradeList then applies the
	 * lock state, pay-first, receiver details and salesman from the first row.
	 */
	public void getCusDefultData() {
		Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("customerId",keId);
		paramats.setParameter("keyword",keName);
		paramats.setParameter("orderby", "");
		Pager pager = new Pager();
		pager.PageIndex = 1; //默认1
		pager.PageSize = 50;
		paramats.Pager = pager;
		new ApiCaller2(new GetNewTradeList(MarketCatBianJiActivity.this)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
				MarketCatBianJiActivity.this, false);
	}

	/**
	 * Reads only the first dtCustomer row; an empty or absent list changes nothing.
	 */
	private class GetNewTradeList extends DefaultHttpCallback {
		public GetNewTradeList(Context c) {
			super(c);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
			List<Map<String,Object>> dtCustomer = value.getDataTableFieldValue("dtCustomer");
			if(dtCustomer!=null&&dtCustomer.size()!=0){					
				String flag=dtCustomer.get(0).get("flag").toString();
				paymentlocked=dtCustomer.get(0).get("paymentlocked").toString();
				ispayfirst=dtCustomer.get(0).get("ispayfirst")!=null?dtCustomer.get(0).get("ispayfirst").toString():"";
				String receivername=dtCustomer.get(0).get("receivername")!=null?dtCustomer.get(0).get("receivername").toString():"";
				String receiverphone=dtCustomer.get(0).get("receiverphone")!=null?dtCustomer.get(0).get("receiverphone").toString():"";
				String receiveradress=dtCustomer.get(0).get("receiveradress")!=null?dtCustomer.get(0).get("receiveradress").toString():"";

				// A locked customer disables both the payment picker and the pay-first row, so
				// neither can be changed before save.
				if (StringUtil.isSame(paymentlocked, "1")) {
					jiesuan.setEnabled(false);
					jiesuan.setBackgroundResource(R.color.color_divider);
					rl_ispayfirst.setEnabled(false);
				}else {
					jiesuan.setEnabled(true);
					jiesuan.setBackgroundResource(R.color.white);
					rl_ispayfirst.setEnabled(true);
				}
				if (StringUtil.isSame(ispayfirst,"1")) {
					ck_ispayfirst.setChecked(true);
				}else {
					ck_ispayfirst.setChecked(false);
				}
				// Uses the customer row's flag, not jieType, to decide whether the pay-first row
				// shows.
				if (StringUtil.isSame(flag, "1")||StringUtil.isSame(flag, "3")){
					lr_ispayfirst.setVisibility(View.VISIBLE);
				}else{
					lr_ispayfirst.setVisibility(View.GONE);
				}
				// Overwrites any receiver details typed before the response arrived.
				shouhuorenName.setText(receivername);
				phoneName.setText(receiverphone);
				adressName.setText(receiveradress);
				// A positive empid takes the customer's salesman; zero, empty or missing falls
				// back to the logged-in user. Example: empid '12' sets empId to '12', while empid
				// '0' sets mUser.userid and mUser.username.
				if (MyIntegerUtils.parseDouble(dtCustomer.get(0).get("empid")!=null?
						dtCustomer.get(0).get("empid").toString():"")>0) {
					empId = dtCustomer.get(0).get("empid") != null ?
							dtCustomer.get(0).get("empid").toString() : "";
					tvSalesmanTagAccount.setText(dtCustomer.get(0).get("empname") != null ?
							dtCustomer.get(0).get("empname").toString() : "");
				}else {
					empId = mUser.userid;
					tvSalesmanTagAccount.setText(mUser.username);
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			// On failure the controls are unlocked, so the user is not left with a disabled
			// picker.
			jiesuan.setEnabled(true);
			jiesuan.setBackgroundResource(R.color.white);
			rl_ispayfirst.setEnabled(true);
		}
	}
	/**
	 * 获取客户结算方式是否锁定
	 */
	public void getCusDefultFirstData() {
		// Same request as getCusDefultData, but its callback applies only the payment lock and
		// leaves the launch values for receiver and salesman alone.
		Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("customerId",keId);
		paramats.setParameter("keyword",keName);
		paramats.setParameter("orderby", "");
		Pager pager = new Pager();
		pager.PageIndex = 1; //默认1
		pager.PageSize = 50;
		paramats.Pager = pager;
		new ApiCaller2(new GetCusDefultFirstData(MarketCatBianJiActivity.this)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
				MarketCatBianJiActivity.this, false);
	}

	/**
	 * Applies only paymentlocked from the first row, to the payment picker.
	 */
	private class GetCusDefultFirstData extends DefaultHttpCallback {
		public GetCusDefultFirstData(Context c) {
			super(c);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
			List<Map<String,Object>> dtCustomer = value.getDataTableFieldValue("dtCustomer");
			if(dtCustomer!=null&&dtCustomer.size()!=0){
				paymentlocked=dtCustomer.get(0).get("paymentlocked").toString();
				if (StringUtil.isSame(paymentlocked, "1")) {
					jiesuan.setEnabled(false);
					jiesuan.setBackgroundResource(R.color.color_divider);
				}else {
					jiesuan.setEnabled(true);
					jiesuan.setBackgroundResource(R.color.white);
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			jiesuan.setEnabled(true);
			jiesuan.setBackgroundResource(R.color.white);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_title:
			finish();
			break;
		case R.id.baoCun://保存
			saveMarketCartInfo();
			break;
			// Tapping the row flips the checkbox and keeps the ispayfirst string in step with it.
			// The customer lookups may later overwrite both.
			case R.id.rl_ispayfirst:
				ck_ispayfirst.setChecked(!ck_ispayfirst.isChecked());
				ispayfirst=ck_ispayfirst.isChecked()?"1":"0";
				break;
		// Opens the search screen in mode 1; its result returns through onActivityResult with code
		// 217.
		case R.id.keHuSearch://客户
			intent = new Intent(MarketCatBianJiActivity.this, MarketCatSearchActivity.class);
			intent.putExtra("pag", "1");
			startActivityForResult(intent, 217);
			break;
		case R.id.wuLiuSearch://物流
			intent = new Intent(MarketCatBianJiActivity.this, MarketCatSearchActivity.class);
			intent.putExtra("pag", "2");
			startActivityForResult(intent, 218);
			break;
		case R.id.editKeHu://修改客户
			// The position passed to itemclick indexes mListSearch, which holds the rows the
			// dialog listed.
			showCustomDialog(0, keName, 21, new HandleFullDialogItemClickEvent() {
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null && !isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(hashMap.get("name"))){
						// A different customer name clears the plate before the tag 1 lookup below
						// fills in the new customer's plate.
						if (!StringUtil.isSame(keName,hashMap.get("name").toString())){
							platenumberId="";
							platenumber="";
							tv_carNumsTag.setText("");
						}
						keName = hashMap.get("name").toString();
						editKeHu.setText(keName);
					}
					jieName = hashMap.get("paymentname").toString();
					jieId = hashMap.get("paymentid").toString();
					jieType = hashMap.get("flag").toString();
					jiesuan.setText(hashMap.get("paymentname").toString());
					songName = hashMap.get("delivername").toString();
					songId = hashMap.get("deliverid").toString();
					songhuo.setText(songName);
					// Ids can arrive as decimals; '105.0' becomes '105' through the int cast. A
					// non-numeric value keeps the previous keId.
					if (!StringUtil.isEmpty(hashMap.get("id"))) {
						try {
							keId =((int)StringUtil.parseDouble(hashMap.get("id").toString()))+"";
						} catch (NumberFormatException e) {
							// 非数字时保留原值
						}
					}

					// This sets isButtonClick false until the response, so a save tapped meanwhile
					// only shows the loading dialog.
					getCustomerActionGetCustomerInfoList(1,keName,keId);

					// A customer change resets the department to the logged-in user's.
					str_department = mUser.department;
					str_departmentId = mUser.depid;
					tv_department.setText(str_department);
                    // An empty customer tax type falls back to the store-wide salOrderTaxType from
                    // AppContext.
                    taxtype = hashMap.get("taxtype")!=null?hashMap.get("taxtype").toString():"";
                    if (StringUtil.isEmpty(taxtype)){
                        taxtype = AppContext.getInstance().get("salOrderTaxType")!=null?AppContext.getInstance().get("salOrderTaxType").toString():"";
                    }
					switch (taxtype) {
						case "+":
							tv_drawer.setText("普通发票");
							break;
						case "*":
							tv_drawer.setText("增值税发票");
							break;
						case "-":
							tv_drawer.setText("收据");
							break;
					}
					// Three requests now run in parallel: tag 1 customer info, logistics and
					// getCusDefultData. The lock and salesman set from the row below may be
					// overwritten when getCusDefultData responds.
					getCustomerActionGetCustomerAndLogists();
					getCusDefultData();

					paymentlocked=hashMap.get("paymentlocked")!=null?
							hashMap.get("paymentlocked").toString():"";
					if (StringUtil.isSame(paymentlocked, "1")) {
						jiesuan.setEnabled(false);
						jiesuan.setBackgroundResource(R.color.color_divider);
					}else {
						jiesuan.setEnabled(true);
						jiesuan.setBackgroundResource(R.color.white);
					}

					if (MyIntegerUtils.parseDouble(hashMap.get("empid")!=null?
							hashMap.get("empid").toString():"")>0) {
						empId = hashMap.get("empid") != null ?
								hashMap.get("empid").toString() : "";
						tvSalesmanTagAccount.setText(hashMap.get("empname") != null ?
								hashMap.get("empname").toString() : "");
					}else {
						empId = mUser.userid;
						tvSalesmanTagAccount.setText(mUser.username);
					}
				}
				
				@Override
				public void setValue(String carStr) {
					// Both setValue and noValueListenener unlock the payment picker;
					// noValueListenener also clears the customer.
					jiesuan.setEnabled(true);
					jiesuan.setBackgroundResource(R.color.white);
				}

				@Override
				public void noValueListenener() {
					keId = "";
					keName = "";
					editKeHu.setText("");
					jiesuan.setEnabled(true);
					jiesuan.setBackgroundResource(R.color.white);
				}
				
			});
			break;
		case R.id.editWuLiu://修改物流公司
			showCustomDialog(0, wuLiuName, 4, new HandleFullDialogItemClickEvent() {
				
				@Override
				public void setValue(String carStr) {
					
				}

				@Override
				public void noValueListenener() {
					wuLiuName = "";
					wuLiuId = "";
					editWuLiu.setText("");
				}
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null && !isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(hashMap.get("myname"))){
						wuLiuName = hashMap.get("myname").toString();
						editWuLiu.setText(wuLiuName);
					}
					if (!StringUtil.isEmpty(hashMap.get("customerid"))) {
						try {
							// The logistics id is truncated to an integer string the same way, via
							// exactDoubleValue, and a non-numeric value keeps the old id.
							wuLiuId =((int)StringUtil.exactDoubleValue(hashMap.get("customerid").toString()))+"";
						} catch (NumberFormatException e) {
							// 非数字时保留原值
						}
					}
				}
			});
			break;
		case R.id.sousuo://查询联系人
			intent = new Intent(MarketCatBianJiActivity.this, MarketCatLianXiRenActivity.class);
			intent.putExtra("keId", keId);
			intent.putExtra("keName", keName);
			startActivityForResult(intent, 219);
			break;
		case R.id.jiesuan:
			AppContext.getInstance().put("isMarkEditPayType", true);
			if (menuWindow02_1 == null) {
				menuWindow02_1 = new SelectPicPopupWindow02(MarketCatBianJiActivity.this, 1,"",loadDialog);
			}
			menuWindow02_1.showAtLocation((View) findViewById(R.id.jiesuan),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.songhuo:
			if (menuWindow02_2 == null) {
				menuWindow02_2 = new SelectPicPopupWindow02(MarketCatBianJiActivity.this, 2,"",loadDialog);
			}
			menuWindow02_2.showAtLocation((View) findViewById(R.id.songhuo),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

			case R.id.tv_drawer://开票类型
				if (menuWindow02_3==null){
					menuWindow02_3 = new SelectPicPopupWindow02(MarketCatBianJiActivity.this, 3,"",loadDialog);
				}
				menuWindow02_3.showAtLocation((View) findViewById(R.id.jiesuan),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

		//选择业务员
		case R.id.tv_salesmanTag_account:
			// marketCatClick stays 1 while the salesman dialog is open, and every exit path below
			// resets it to 0.
			AppContext.getInstance().put("marketCatClick", "1");
			showCustomDialog(0, tvSalesmanTagAccount.getText().toString(), 75,
					new HandleFullDialogItemClickEvent() {
						@Override
						public void setValue(String carStr) {
							if (mfuzzyQueryDialog != null) {
								mfuzzyQueryDialog.dismiss();
							}
							EditextUtils.hintInput(MarketCatBianJiActivity.this, v);
							EditextUtils.hintInputHand(MarketCatBianJiActivity.this, v);
							AppContext.getInstance().put("marketCatClick", "0");
						}
						@Override
						public void noValueListenener() {
							EditextUtils.hintInput(MarketCatBianJiActivity.this, v);
							EditextUtils.hintInputHand(MarketCatBianJiActivity.this, v);
							AppContext.getInstance().put("marketCatClick", "0");
						}
						@Override
						public void itemclick(int posiontion) {
							Map<String, Object> map = mListSearch.get(posiontion);
							empId=StringUtil.getMapValue(map,"userid");
							tvSalesmanTagAccount.setText(StringUtil.getMapValue(map,"username"));
							if (mfuzzyQueryDialog != null) {
								mfuzzyQueryDialog.dismiss();
							}
							EditextUtils.hintInput(MarketCatBianJiActivity.this, v);
							EditextUtils.hintInputHand(MarketCatBianJiActivity.this, v);
							AppContext.getInstance().put("marketCatClick", "0");
						}
					});
			break;
		// A second way to choose the salesman, through the history screen. The result returns with
		// code 121, which also resets marketCatClick.
		case R.id.rl_salesman://选择业务员
			AppContext.getInstance().put("marketCatClick", "1");
			intent = new Intent(this, AllSearchHistoryActivity.class);
			intent.putExtra("type", "76");
			startActivityForResult(intent,121);
			break;
		case R.id.tv_carNumsTag:
			showCustomDialog(0, platenumber, 83, new HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null && !isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					// Picking a plate also switches the customer to the plate's customer and
					// clears payment, delivery, logistics and invoice type. The tag 2 lookup below
					// refills them from that customer's row.
					if(!StringUtil.isEmpty(hashMap.get("platenumber"))){
						platenumber = hashMap.get("platenumber").toString();
						tv_carNumsTag.setText(platenumber);
						keId = hashMap.get("customerid")!=null?
								hashMap.get("customerid").toString():"";
						keName = hashMap.get("customername")!=null?
								hashMap.get("customername").toString():"";
						editKeHu.setText(keName);
						jieName = "";
						jieId = "";
						jieType = "";
						jiesuan.setText("");
						songName = "";
						songId = "";
						songhuo.setText(songName);
						wuLiuId="";
						wuLiuName="";
						editWuLiu.setText(wuLiuName);
						taxtype="";
						tv_drawer.setText("");

						getCustomerActionGetCustomerInfoList(2,
								hashMap.get("customername")!=null?
										hashMap.get("customername").toString():"",
								hashMap.get("customerid")!=null?
										hashMap.get("customerid").toString():"");
					}
					// The plate id is taken even when the platenumber column was empty and the
					// customer was left unchanged.
					if (!StringUtil.isEmpty(hashMap.get("id"))) {
						try {
							platenumberId =((int)StringUtil.exactDoubleValue(hashMap.get("id").toString()))+"";
						} catch (NumberFormatException e) {
							// 非数字时保留原值
						}
					}
				}

				@Override
				public void setValue(String carStr) {
					platenumberId="";
					platenumber="";
					tv_carNumsTag.setText("");
				}

				@Override
				public void noValueListenener() {
					platenumberId="";
					platenumber="";
					tv_carNumsTag.setText("");
				}
			});
			break;
		case R.id.tv_department://部门
			showCustomDialog(0, str_department, 10, new HandleFullDialogItemClickEvent() {
				
				@Override
				public void setValue(String carStr) {
				}
				
				@Override
				public void noValueListenener() {
					str_departmentId="";
					str_department="";
					tv_department.setText("");
				}
				
				@Override
				public void itemclick(int posiontion) {
					if(mfuzzyQueryDialog!=null && !isFinishing()){
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> hashMap = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(hashMap.get("departmentname"))){
						str_department = hashMap.get("departmentname").toString();
						tv_department.setText(str_department);
					}
					if (!StringUtil.isEmpty(hashMap.get("departmentid"))) {
						try {
							str_departmentId =((int)StringUtil.exactDoubleValue(hashMap.get("departmentid").toString()))+"";
						} catch (NumberFormatException e) {
							// 非数字时保留原值
						}
					}
				}
			});
			break;
			case R.id.tv_yunfei_leixing:
				selectYunfeiLeixing();
				break;
			case R.id.tv_yunfei_shuoming:
				selectYunfeiShuoming();
				break;
			// Both the label and its row open the account popup, though the row is hidden in
			// initView.
			case R.id.tv_gathering:
			case R.id.rl_gatheringTag:
				getCommonActionGetAccAccounts(v);
			break;
			case R.id.tv_goldDeposit_account:
			// Loads the accounts from getGetCfIncome and lists them after a fixed first entry for
			// the default account. An empty or failed load shows nothing.
			new BillingRemindModel().getGetCfIncome(mActivity, new BillingRemindCallback.IGetCfIncomeListCallback() {
				@Override
				public void getCfIncomeListSucess(final List<Map<String, Object>> datas) {
					if (null != datas && datas.size() > 0) {
						List<Object> strings = new ArrayList<>();
						strings.add("默认账户");
						for (int i = 0; i < datas.size(); i++) {
							strings.add(datas.get(i).get("name") != null ? datas.get(i).get("name").toString() : "");
						}

						//选择账户回调
						new SelectPicPopupWindow03(mActivity, 20, strings, new SelectPicPopupWindow03.ClickInemListener() {
							@Override
							public void result(Object object) {
								// The popup returns a position, and entry 0 is the default, so
								// position 2 maps to datas index 1. Choosing the default clears
								// cfDefaultAccountId so save omits it.
								int position = MyIntegerUtils.parseInt(object.toString());
								if (position == 0) {
									tvGoldDepositAccount.setText("默认账户");
									cfDefaultAccountId = "";
								} else {
									tvGoldDepositAccount.setText(datas.get(position - 1).get("name") != null ? datas.get(position - 1).get("name").toString() : "");
									cfDefaultAccountId = datas.get(position - 1).get("id") != null ? datas.get(position - 1).get("id").toString() : "";
								}
							}
						}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

					}
				}

				@Override
				public void getCfIncomeListFailue() {

				}
			});

			default:
			break;
		}
		// Reports every click to the SensorsData helper after the case has run.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void saveMarketCartInfo(){
		// Checks run in order: invoice type, logistics when mi4 is visible, salesman, then freight
		// type. The first failure shows a message and stops.
		if(isButtonClick ){
			isButtonClick = false;
			if (StringUtil.isEmpty(tv_drawer.getText().toString())) {
				isButtonClick = true;
				ToastUtil.showmToast(MarketCatBianJiActivity.this, "请选择开票类型！");
				return;
			}
			if (mi4.getVisibility()==View.VISIBLE &&
				StringUtil.isEmpty(editWuLiu.getText().toString())) {
				isButtonClick = true;
				ToastUtil.showmToast(MarketCatBianJiActivity.this, "物流公司不能为空！");
				return;
			}
			if (StringUtil.isEmpty(tvSalesmanTagAccount.getText().toString())) {
				isButtonClick = true;
				ToastUtil.showmToast(MarketCatBianJiActivity.this, "业务员不能为空！");
				return;
			}
			opamt = et_yunfei.getText().toString();
			// A freight amount above zero needs a type. An amount of 0 or an empty amount passes
			// without one.
			if (StringUtil.parseInt(StringUtil.subZeroAndDot(opamt)) > 0 && TextUtils.isEmpty(optype)) {
				isButtonClick = true;
				toastBottomView("请选择运费类型！");
				return;
			}
			getXiuGaiInfos();
		}else{
			// A tap while a save or customer lookup is pending only shows the loading dialog
			// again.
			showLoadDialog();
		}
	}

	/**
	 * The lambda parameter optype shadows the field, hence this.optype for the assignment.
	 */
	private void selectYunfeiLeixing() {
		PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, getString(R.string.select_freight_type), optype, yunfeiLeixingBeanList,
				(name, optype) -> {
					MyTextUtils.setText(tv_yunfei_leixing, name);
					this.optype = optype;
				});
	}

	/**
	 * Appends each dt row as a CommonFilterItemBean built from pycode, id and name. A null
	 * response or null dt leaves the list unchanged. Because it appends rather than replaces, each
	 * call adds to the list.
	 */
	private void getFreightInstData() {
		Paramats paramats = new Paramats("CommonAction.GetFreightInstructions", mUser.rentid);
		new ApiCaller2(new CommHttpCallback(false) {
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					List<DtFreightTypeBean> dt = value.getPersons("dt", DtFreightTypeBean.class);
					if (dt == null) {
						return;
					}
					for (DtFreightTypeBean bean : dt) {
						yunfeiShoumingBeanList.add(new CommonFilterItemBean(bean.getPycode(), bean.getId(), bean.getName()));
					}
				}
			}
		}).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
	}

	/**
	 * The picker reports the name and id together, so the two fields stay paired.
	 */
	private void selectYunfeiShuoming() {
		PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, getString(R.string.select_freight_intro), yunfeiShoumingBeanList,
				(freightinstructions, freightinstructionsid) -> {
					this.freightinstructions = freightinstructions;
					this.freightinstructionsid = freightinstructionsid;
					MyTextUtils.setText(tv_yunfei_shuoming, freightinstructions);
				});
	}

	/***
	 * 初始化数据
	 */
	public void initDatas() {
		danhao.setText(danHao);
		editKeHu.setText(keName);
		jiesuan.setText(jieName);
		tv_department.setText(str_department);
		// An empty or missing cfIncomeName shows the default account label instead.
		tvGoldDepositAccount.setText(getIntent().getStringExtra("cfIncomeName"));
		if (StringUtil.isEmpty(getIntent().getStringExtra("cfIncomeName"))){
			tvGoldDepositAccount.setText("默认账户");
		}
		tvSalesmanTagAccount.setText(getIntent().getStringExtra("empName"));
		tv_carNumsTag.setText(platenumber);
		songhuo.setText(songName);
		editWuLiu.setText(wuLiuName);
		editzerang.setText(zeRangMoney);
		editbeizhu.setText(remark);
		shouhuorenName.setText(shouHuoMan);
		adressName.setText(adress);
		phoneName.setText(lianXiPhone);
		tv_gathering.setText(acc_name);
		// Only the three known codes set a label. Otherwise the layout text stays, and save then
		// requires a choice.
		switch (taxtype) {
			case "+":
				tv_drawer.setText("普通发票");
				break;
			case "*":
				tv_drawer.setText("增值税发票");
				break;
			case "-":
				tv_drawer.setText("收据");
				break;
		}
	}
	
	/**
	 * 销售单修改
	 */
	public void getXiuGaiInfos(){
		// Values come both from the String fields and from the live text of the editable views,
		// such as the discount, remarks and receiver details.
		showLoadDialog("正在保存，请稍后！");
	    Paramats paramats = new Paramats("SaveSalesOrderMaster",mUser.rentid);
	    paramats.setParameter("rentid", mUser.rentid);
	    paramats.setParameter("chainid", mUser.chainid);
	    paramats.setParameter("userid", mUser.userid);
	    paramats.setParameter("usertoken", userToken);
	    paramats.setParameter("mid", danId);//销售单id
		paramats.setParameter("customerId",keId);//客户id
		paramats.setParameter("paymentid",jieId);//结算方式 id
		paramats.setParameter("departmentid",str_departmentId);//部门 id
		paramats.setParameter("departmentname",str_department);
		// These optional ids are left out when empty rather than sent blank.
		if (!StringUtil.isEmpty(cfDefaultAccountId)) {
			paramats.setParameter("cfDefaultAccountId",cfDefaultAccountId);//金帐户中金帐户ID
		}
		if (!StringUtil.isEmpty(empId)) {
			paramats.setParameter("empId",empId);//员工ID
		}
		paramats.setParameter("serserverrecordid",platenumberId);//车辆id
		paramats.setParameter("serserverrecordname",platenumber);
		paramats.setParameter("deliverid",songId);//送货方式 id
		paramats.setParameter("logisticsid",wuLiuId);//物流公司 id
		paramats.setParameter("logisticsname",wuLiuName);
		paramats.setParameter("decamt",editzerang.getText().toString().toString());//折让金额
		paramats.setParameter("opamt",opamt);//运费
		paramats.setParameter("optype",optype);//运费类别
		paramats.setParameter("freightinstructions", freightinstructions);//运费说明
		paramats.setParameter("freightinstructionsid", freightinstructionsid);//运费说明id
		paramats.setParameter("remarks",editbeizhu.getText().toString());//备注
		paramats.setParameter("receiver",shouhuorenName.getText().toString());//收货人
		paramats.setParameter("deliveryaddr",adressName.getText().toString());//收货地址
		paramats.setParameter("receiverPhone",phoneName.getText().toString());//收货人电话
		paramats.setParameter("acc_id",accid);//收款账户
		paramats.setParameter("taxtype",taxtype);//发票类型
		paramats.setParameter("ispayfirst",ispayfirst);//是否款到发货
		// Normal sends 0/0, custorm sends 1/0 and chain sends 0/1, and no selection falls back to
		// 0/0. A launch value of 2 therefore goes back as isdirectcustomer 0 with subsendflag 1.
		if(rg_normal.getCheckedRadioButtonId()==R.id.radioButton_normal){
			paramats.setParameter("isdirectcustomer","0");
			paramats.setParameter("subsendflag","0");
		}else if(rg_normal.getCheckedRadioButtonId()==R.id.radioButton_custorm){
			paramats.setParameter("isdirectcustomer","1");
			paramats.setParameter("subsendflag","0");
		} else if(rg_normal.getCheckedRadioButtonId()==R.id.radioButton_chain){
			paramats.setParameter("isdirectcustomer","0");
			paramats.setParameter("subsendflag","1");
		} else{
			paramats.setParameter("isdirectcustomer","0");
			paramats.setParameter("subsendflag","0");
		}
		new ApiCaller2(new GetXiuGaiInfos(MarketCatBianJiActivity.this)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
				MarketCatBianJiActivity.this, false);
	}
	/**
	 * 销售单修改
	 */
	private class GetXiuGaiInfos extends DefaultHttpCallback {
		public GetXiuGaiInfos(Context c) {
			super(c);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			// Both analytics events are logged for any successful response, before State is
			// checked.
			MobclickAgent.onEvent(MarketCatBianJiActivity.this, "market_edit_bills", UmengparameterUtils.setParameter());
			StatService.onEvent(MarketCatBianJiActivity.this, "market_edit_bills", "market_edit_bills", 1,UmengparameterUtils.setParameter()); 
			try {
				JSONObject jsonObject = new JSONObject(result);
				// State 1 returns RESULT_OK with keId. Any other state shows Message and finishes
				// without setting a result, so the caller sees RESULT_CANCELED.
				int state = jsonObject.getInt("State");
				if (state == 1) {
					ToastUtil.showToast(MarketCatBianJiActivity.this, "保存成功");
					Intent broadcast=new Intent();
					broadcast.putExtra("keId", keId);
					setResult(RESULT_OK,broadcast);
					dismissLoadDialog();
					finish();
				}else {
					ToastUtil.showToast(MarketCatBianJiActivity.this, jsonObject.getString("Message"));
					dismissLoadDialog();
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			// A failed request keeps the screen open with the entered values, unlike a non-1
			// State, which closes it.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			dismissLoadDialog();
			if(returnValue!=null){
				ToastUtil.showToast(returnValue.Message);
			}else{
				ToastUtil.showToast("保存失败");
			}
		}
	}
	
	 /**
	 * 物流信息获取
	 */
	private void getCustomerActionGetCustomerAndLogists(){
		// Uses the current keId, so callers must set keId before calling.
		Paramats paramats = new Paramats("CustomerAction.GetCustomerAndLogists",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("customerId",keId);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetCustomerActionGetCustomerAndLogists(MarketCatBianJiActivity.this)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
				MarketCatBianJiActivity.this, false);
	}
	
	/**
	 * 物流信息获取
	 */
	private class GetCustomerActionGetCustomerAndLogists extends DefaultHttpCallback {
		public GetCustomerActionGetCustomerAndLogists(Context c) {
			super(c);
		}
		
		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String,Object>> dtLogist = value.getDataTableFieldValue("dtLogist");
			// Only a logistid above zero replaces the current logistics company. An empty list, a
			// missing id or id 0 keeps what is shown.
			if(dtLogist != null && dtLogist.size() != 0){
				Map<String, Object> logistMap = dtLogist.get(0);
				if(logistMap.get("logistid")!=null){
					if(MyIntegerUtils.parseDouble(logistMap.get("logistid").toString())>0){
						wuLiuName = logistMap.get("logistname").toString();
						wuLiuId = logistMap.get("logistid").toString();
						editWuLiu.setText(wuLiuName);
					}
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	 /**
	 * 客户信息获取
	 */
	private void getCustomerActionGetCustomerInfoList(int tag,String customername,String customerid){
		// When a save or another lookup is pending, the request is dropped rather than queued and
		// only the loading dialog shows. The fields for that tag then keep their previous values.
		if(isButtonClick ){
			isButtonClick = false;
			Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList",mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("customerId",customerid);
			paramats.setParameter("keyword",customername);
			new ApiCaller2(new GetCustomerActionGetCustomerInfoList(MarketCatBianJiActivity.this,tag)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
					MarketCatBianJiActivity.this, false);
		}else{
			showLoadDialog();
		}
	}
	/**
	 * 客户信息获取
	 */
	private class GetCustomerActionGetCustomerInfoList extends DefaultHttpCallback {
		/**
		 * Tag 1 fills the plate fields; any other value fills payment, delivery and invoice type,
		 * then fetches logistics.
		 */
		int tag;
		public GetCustomerActionGetCustomerInfoList(Context c,int tag) {
			super(c); 
			this.tag=tag;
		}
		
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String,Object>> dtCustomer = value.getDataTableFieldValue("dtCustomer");
			if(dtCustomer != null && dtCustomer.size()!=0){
				if(tag==1){
					// Tag 1 takes the customer's vehicle record from the first row.
					platenumberId=dtCustomer.get(0).get("serserverrecordid").toString();
					platenumber=dtCustomer.get(0).get("serserverrecordname").toString();
					tv_carNumsTag.setText(platenumber);
				}else {
					jieName = dtCustomer.get(0).get("paymentname").toString();
					jieId = dtCustomer.get(0).get("paymentid").toString();
					jieType = dtCustomer.get(0).get("flag").toString();
					jiesuan.setText(dtCustomer.get(0).get("paymentname").toString());
					songName = dtCustomer.get(0).get("delivername").toString();
					songId = dtCustomer.get(0).get("deliverid").toString();
					songhuo.setText(songName);
					taxtype = dtCustomer.get(0).get("taxtype")!=null?dtCustomer.get(0).get("taxtype").toString():"";
					if (StringUtil.isEmpty(taxtype)){
						taxtype = AppContext.getInstance().get("salOrderTaxType")!=null?AppContext.getInstance().get("salOrderTaxType").toString():"";
					}
					switch (taxtype) {
						case "+":
							tv_drawer.setText("普通发票");
							break;
						case "*":
							tv_drawer.setText("增值税发票");
							break;
						case "-":
							tv_drawer.setText("收据");
							break;
					}
					// keId was already set by the plate pick, so this logistics request targets
					// the new customer.
					getCustomerActionGetCustomerAndLogists();
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			// On failure, tag 1 leaves the plate fields empty.
			if(tag==1){
				platenumberId="";
				platenumber="";
				tv_carNumsTag.setText("");
			}
		}
	}

	private void getCommonActionGetAccAccounts(View v) {
		// The loading dialog stays up until one of the callbacks dismisses it.
		showLoadDialog();
		Paramats paramats = new Paramats("CommonAction.GetAccAccounts",mUser.rentid);
		paramats.setParameter("see_cf", "1");
		new ApiCaller2(new GetCommonActionGetAccAccounts(MarketCatBianJiActivity.this,v)).entrace(Constant.getErpUrl(MarketCatBianJiActivity.this), paramats,
				MarketCatBianJiActivity.this, false);
	}
	private class GetCommonActionGetAccAccounts extends DefaultHttpCallback {
		View v;
		public GetCommonActionGetAccAccounts(Context c,View v) {
			super(c);
			this.v=v;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// Entry i of listPupop holds the name from row i of mapList, so the popup position
			// picks the matching id.
			final List<Map<String,Object>> mapList = value.getDataTableFieldValue("dtAccount");
			final List<Object> listPupop=new ArrayList<>();
			listPupop.clear();
			// An empty or absent account list shows no popup.
			if(mapList != null && mapList.size()!=0){
				for (int i = 0; i < mapList.size(); i++) {
					listPupop.add(mapList.get(i).get("name")!=null?mapList.get(i).get("name").toString():"");
				}
				new SelectPicPopupWindow04(MarketCatBianJiActivity.this, -1, listPupop,
						new PopupSelectPositionResult() {
							@Override
							public void sucess(int pupPosition) {
								tv_gathering.setText(listPupop.get(pupPosition).toString());
								accid = mapList.get(pupPosition).get("id")!=null?
										mapList.get(pupPosition).get("id").toString():"";
							}

							@Override
							public void failue() {

							}
						}).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes pair with the launches in onClick: 217 customer search, 218 logistics
		// search, 219 contact lookup, 121 salesman history.
		if (requestCode == 217 && resultCode == RESULT_OK) {
			// A customer from the search screen resets the department to the user's, then reloads
			// logistics and the full customer details. Invoice type and plate are not changed
			// here.
			keName = data.getStringExtra("keHuName");
			keId = data.getStringExtra("keHuId");
			songName = data.getStringExtra("songName");
			songId = data.getStringExtra("songId");
			jieName = data.getStringExtra("jieName");
			jieId = data.getStringExtra("jieId");
			jieType = data.getStringExtra("jieType");
			
			editKeHu.setText(data.getStringExtra("keHuName"));
			songhuo.setText(songName);
			jiesuan.setText(jieName);
			str_department = mUser.department;
			str_departmentId = mUser.depid;
			tv_department.setText(str_department);
			
			getCustomerActionGetCustomerAndLogists();
			getCusDefultData();
		}else if (requestCode == 218 && resultCode == RESULT_OK) {
			editWuLiu.setText(data.getStringExtra("wuName"));
			wuLiuName = data.getStringExtra("wuName");
			wuLiuId = data.getStringExtra("wuId");
		}else if (requestCode == 219 && resultCode == RESULT_OK) {
			shouHuoMan = data.getStringExtra("shouHuoMan");
			adress = data.getStringExtra("adress");
			lianXiPhone = data.getStringExtra("lianXiPhone");
			shouhuorenName.setText(shouHuoMan);
			adressName.setText(adress);
			phoneName.setText(lianXiPhone);
		}else if (requestCode == 121 && resultCode == RESULT_OK && data!= null) {
			// Completes the salesman pick started from rl_salesman, taking id and name from the
			// returned history model and resetting marketCatClick.
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle)data.getSerializableExtra("historyModle");
			empId = historyModle.getId();
			tvSalesmanTagAccount.setText(historyModle.getName());
			AppContext.getInstance().put("marketCatClick", "0");
		}
	}
	
}
