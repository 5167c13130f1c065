/*
 * Edits and saves the header of one document: a purchase order (type 1), a sale return (type 2) or
 * a purchase return (type 3). onCreate reads the type and the matching document from the intent,
 * then initView shows the rows that type needs and fills them. For type 2 it also asks the server
 * whether the customer's payment method is locked. Picker callbacks in onClick and results in
 * onActivityResult overwrite shared id fields, which savePurchaseMaster later sends under a
 * type-specific server action. The isButtonClick flag gates the save tap.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.synetec.handscannerupdate.warehouse.model.GetPriorityLevel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every tappable view in initView registers this activity as its listener, so all clicks go
 * through the single switch in onClick on the view id; a new clickable view needs both a
 * setOnClickListener call and a case there.
 */
public class ProduceEditHead extends BaseActivity implements View.OnClickListener {


	//单据表头
	DtPurPurchase dtPurPurchase;
	/**
	 * Only one of dtPurPurchase and dtSaleReturn is loaded: dtPurPurchase for types 1 and 3,
	 * dtSaleReturn for type 2. The other stays null, so any code that touches a document must
	 * first branch on type.
	 */
	DtSaleReturn dtSaleReturn;
	TextView tvDpartment,tv_priority_level,tv_billing_type,tv_logsitic_company,tv_docno,tv_deliver,tv_total_friend;
	LinearLayout lr_docno;
	ImageView iv_more_pay, img_docno;
	/**
	 * refchain comes from the document or from the chosen supplier, and a value above 0 marks a
	 * transfer return. documentsource is "1" for a transfer return and "0" for a normal return,
	 * and the save check requires refchain > 0 whenever documentsource is "1".
	 */
	String refchain,documentsource;
	EditText etTotalFreightAmt,etRemark,et_bill_no,et_reduction_amount;
	//1为采购单，2为销售退货单，3为采购退货单
	int type = 0;
	
	/**
	 * These hold the ids of the current choices. initView seeds them from the loaded document, the
	 * pickers overwrite them, and savePurchaseMaster reads them. ischeckvendorStr holds the
	 * freight type id. taxtype is used only for type 2, because types 1 and 3 keep the tax type on
	 * dtPurPurchase.taxtype.
	 */
	String supplyIdStr, supplyStr, paymentidStr, dilivertypeStr, departmentid,ischeckvendorStr,priorityid,taxtype,acccustomerid,acccustomerName;

	/**
	 * Shown in et_taxrate as a percentage. For types 1 and 3, initData fills it from the app-wide
	 * store without scaling; a supplier choice or a billing-type lookup replaces it with a server
	 * fraction times 100.
	 */
	String taxrate = "0";

	EditText et_taxrate;
	LinearLayout ly_taxrate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView reads type, taxrate and the loaded
		// document to decide visibility and fill the fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produce_edit_head);
		initData();
		initView();
	}
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			type=intent.getIntExtra("type",0);
			if(type==1||type==3){
				dtPurPurchase = (DtPurPurchase) intent.getSerializableExtra("dtPurPurchase");
				// Falls back to "0" when the app-wide store has no "taxrate" entry.
				taxrate = AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0";
			}else if(type==2){
				dtSaleReturn = (DtSaleReturn) intent.getSerializableExtra("salereturn");
			}
		}
	}

	/**
	 * True when a save may start. onClick clears it before calling savePurchaseMaster, and each
	 * server callback sets it back.
	 */
	private boolean isButtonClick=true;
	private void initView() {
		TextView tvAccountLabel = (TextView) findViewById(R.id.tv_supply_label);
		LinearLayout ly_depart=(LinearLayout) findViewById(R.id.ly_depart);
		tvDpartment=(TextView) findViewById(R.id.tv_department);
		findViewById(R.id.tv_department).setOnClickListener(this);
		findViewById(R.id.iv_department).setOnClickListener(this);
		LinearLayout ly_priority_level = (LinearLayout) findViewById(R.id.ly_priority_level);
		tv_priority_level = (TextView) findViewById(R.id.tv_priority_level);
		tv_priority_level.setOnClickListener(this);
		findViewById(R.id.iv_priority_level).setOnClickListener(this);

		LinearLayout ly_billing_type = (LinearLayout) findViewById(R.id.ly_billing_type);
		tv_billing_type = (TextView) findViewById(R.id.tv_billing_type);
		findViewById(R.id.iv_billing_type).setOnClickListener(this);
		tv_billing_type.setOnClickListener(this);

		LinearLayout ly_bill_no = (LinearLayout) findViewById(R.id.ly_bill_no);
		et_bill_no=(EditText)findViewById(R.id.et_bill_no);

		LinearLayout ly_logsitic_company = (LinearLayout) findViewById(R.id.ly_logsitic_company);
		tv_logsitic_company = (TextView) findViewById(R.id.tv_logsitic_company);
		lr_docno = findViewById(R.id.lr_docno);
		tv_docno = findViewById(R.id.tv_docno);
		img_docno = findViewById(R.id.img_docno);
		tv_docno.setOnClickListener(this);
		img_docno.setOnClickListener(this);

		findViewById(R.id.iv_logistic_company).setOnClickListener(this);

		LinearLayout ly_reduce_amount = (LinearLayout) findViewById(R.id.ly_reduce_amount);
		LinearLayout ly_danhao = (LinearLayout) findViewById(R.id.ly_danhao);
		et_reduction_amount=(EditText)findViewById(R.id.et_reduction_amount);

		ly_taxrate = (LinearLayout)findViewById(R.id.ly_taxrate);
		et_taxrate = (EditText)findViewById(R.id.et_taxrate);
		// Filled for every type, but only types 1 and 3 show the row.
		et_taxrate.setText(taxrate);
		if(type == 1||type==3){
			ly_taxrate.setVisibility(View.VISIBLE);
		}else{
			ly_taxrate.setVisibility(View.GONE);
			// Sale returns accept signed decimals so a negative reduction can be typed; the
			// watcher below then rejects positive values.
			et_reduction_amount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
		}

		// Hides the search bar and turns the title action into the save button handled by the
		// title_sure case.
		findViewById(R.id.rl_search).setVisibility(View.GONE);
		TextView tvTitleSure = (TextView) findViewById(R.id.title_sure);
		tvTitleSure.setVisibility(View.VISIBLE);
		tvTitleSure.setOnClickListener(this);
		tvTitleSure.setText("保存");

		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

		TextView tvDanhao = (TextView) findViewById(R.id.tv_danhao);
		tvSupply = (TextView) findViewById(R.id.tv_supply);
		tvSupply.setOnClickListener(this);
		findViewById(R.id.iv_search_supply).setOnClickListener(this);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		iv_more_pay = (ImageView) findViewById(R.id.iv_more_pay);
		iv_more_pay.setOnClickListener(this);
		tv_deliver = (TextView) findViewById(R.id.tv_deliver);
		tv_deliver.setOnClickListener(this);
		findViewById(R.id.iv_more_deliver).setOnClickListener(this);
		tv_total_friend = (TextView) findViewById(R.id.tv_total_friend);
		tv_total_friend.setOnClickListener(this);
		findViewById(R.id.iv_more_friend).setOnClickListener(this);
		etTotalFreightAmt = (EditText) findViewById(R.id.et_total_freight_amt);
		etRemark = (EditText) findViewById(R.id.et_Remark);

		// Purchase and purchase-return path: copies ids into the shared fields and display names
		// into the views.
		if (dtPurPurchase != null) {
			supplyIdStr = dtPurPurchase.vendorId;
			supplyStr = dtPurPurchase.vendorName;
			paymentidStr = dtPurPurchase.paymentid;
			dilivertypeStr = dtPurPurchase.deliverid;
			ischeckvendorStr = dtPurPurchase.freighttype;
			tvDanhao.setText(dtPurPurchase.docNo);
			tvSupply.setText(supplyStr);
			tvPay.setText(dtPurPurchase.paymentName);
			tv_deliver.setText(dtPurPurchase.deliverName);
			tv_total_friend.setText(dtPurPurchase.freighttypename);
			// Purchase returns show totalcost in the freight field, while purchase orders show
			// totalfreightamt. Purchase returns also derive the return source from refchain: a
			// refchain of "5" gives documentsource "1" and the transfer label, and "0" gives
			// documentsource "0" and the normal label.
			if (type == 3) {
				etTotalFreightAmt.setText(dtPurPurchase.totalcost);
				lr_docno.setVisibility(View.VISIBLE);
				refchain = dtPurPurchase.refchain;
				if (MyIntegerUtils.parseDouble(dtPurPurchase.refchain) > 0) {
					documentsource = "1";
					tv_docno.setText("调拨退货");
				} else {
					documentsource = "0";
					tv_docno.setText("正常退货");
				}
			} else {
				etTotalFreightAmt.setText(dtPurPurchase.totalfreightamt);
			}
			etRemark.setText(dtPurPurchase.remarks);

			if(type==1||type==3){
				ly_billing_type.setVisibility(View.VISIBLE);
				// Maps the tax type code to its label; any other code leaves the text as laid out.
				// taxtype must be non-null here, because a switch on a null String throws
				// NullPointerException.
				switch (dtPurPurchase.taxtype) {
					case "*":
						tv_billing_type.setText("增值税发票");
						break;
					case "+":
						tv_billing_type.setText("普通发票");
						break;
					case "-":
						tv_billing_type.setText("收据和不开票");
						break;
				}
			}

		}else if(type==2&&dtSaleReturn!=null){
			tvAccountLabel.setText("客户");
			ly_danhao.setVisibility(View.GONE);//去掉单号
			findViewById(R.id.ly_friend_type).setVisibility(View.GONE);
			findViewById(R.id.ly_total_friend).setVisibility(View.GONE);
			ly_depart.setVisibility(View.VISIBLE);
			ly_priority_level.setVisibility(View.VISIBLE);
			ly_billing_type.setVisibility(View.VISIBLE);
			ly_bill_no.setVisibility(View.VISIBLE);

			ly_logsitic_company.setVisibility(View.VISIBLE);

			ly_reduce_amount.setVisibility(View.VISIBLE);
			ly_danhao.setVisibility(View.GONE);

			supplyIdStr = dtSaleReturn.customerId;
			supplyStr = dtSaleReturn.customerName;
			paymentidStr = dtSaleReturn.paymentId;
			dilivertypeStr = dtSaleReturn.deliverId;
			departmentid = dtSaleReturn.departmentId;
			priorityid  = dtSaleReturn.priorityid;
			taxtype =dtSaleReturn.taxtype;
			String ticketno = dtSaleReturn.ticketno;
			acccustomerid = dtSaleReturn.acccustomerid;
			acccustomerName = dtSaleReturn.acccustomerName;
			String decAmt = dtSaleReturn.decAmt;
			String remarks = dtSaleReturn.remarks;

			tvSupply.setText(supplyStr);
			tvPay.setText(dtSaleReturn.paymentName);
			tv_deliver.setText(dtSaleReturn.deliverName);

			tvDpartment.setText(dtSaleReturn.departmentName);
			tv_priority_level.setText(dtSaleReturn.priorityName);
			tv_billing_type.setText(dtSaleReturn.taxtypeName);
			et_bill_no.setText(dtSaleReturn.ticketno);
			et_reduction_amount.setText(decAmt);
			tv_logsitic_company.setText(acccustomerName);

			et_bill_no.setText(ticketno);

			etRemark.setText(remarks);
			// The lock state of the payment picker is applied only when this asynchronous query
			// replies, so until then the picker stays enabled.
			getCusDefultFirstData();
		}

		// Validates the reduction amount after each edit.
		et_reduction_amount.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Only sale returns are checked. For example, "5" parses above 0, so the field is
				// cleared and a toast is shown, while "-5" is kept. setText("") fires this watcher
				// once more on the empty text.
				if(type==2){
					if(MyIntegerUtils.parseDouble(editable.toString())>0){
						et_reduction_amount.setText("");
						ToastUtil.showmToast(ProduceEditHead.this,
								"减收金额只能输入小于0的数值哦！");
						return;
					}
				}
			}
		});

	}

	/* 客户编辑前 查询客户信息 更新收款方式 */
	public void getCusDefultFirstData() {
		Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);

		paramats.setParameter("customerId", supplyIdStr);
		paramats.setParameter("keyword",supplyStr);
		paramats.setParameter("orderby", "");
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 50;
		paramats.Pager = pager;
		ApiCaller2 apiCaller = new ApiCaller2(new GetCusDefultFirstData(this));
		apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Handles the customer query. Only the first returned row is read; an empty or missing table
	 * leaves the payment picker unchanged.
	 */
	private class GetCusDefultFirstData extends DefaultHttpCallback {

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			List<Map<String, Object>> arrayList = returnValue.getDataTableFieldValue("dtCustomer");
			if (arrayList != null && arrayList.size() != 0) {// 有数据
				String paymentlocked = arrayList.get(0).get("paymentlocked").toString();
				// A paymentlocked value of "1" disables both the payment text and its arrow and
				// greys the background; any other value re-enables them. The tv_supply picker
				// applies the same rule.
				if(StringUtil.isSame(paymentlocked,"1")){
					tvPay.setEnabled(false);
					iv_more_pay.setEnabled(false);
					tvPay.setBackgroundResource(R.color.color_divider);
				}else{
					tvPay.setEnabled(true);
					iv_more_pay.setEnabled(true);
					tvPay.setBackgroundResource(com.mj_library.R.color.white);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			tvPay.setEnabled(true);
			iv_more_pay.setEnabled(true);
			tvPay.setBackgroundResource(com.mj_library.R.color.white);
		}

		public GetCusDefultFirstData(Context context) {
			super(context);
		}

	}

	/**
	 * 保存表头
	 */
	public void savePurchaseMaster() {
		showLoadDialog();
		Paramats paramats = null;
		if(type==1){//采购单
			paramats = new Paramats("PurPurchaseAction.SavePurchaseMaster", mUser.rentid);
			String totalfreightamt = etTotalFreightAmt.getText().toString();
			paramats.setParameter("vendorid", supplyIdStr);
			paramats.setParameter("totalfreightamt", totalfreightamt);
			paramats.setParameter("id", StringUtil.subZeroAndDot(dtPurPurchase.id));
			paramats.setParameter("paymentid", paymentidStr);
			paramats.setParameter("depreciate", "");
			paramats.setParameter("dilivertype", dilivertypeStr);
			paramats.setParameter("sendid", "");
			paramats.setParameter("ischeckvendor", ischeckvendorStr);
			paramats.setParameter("taxtype", dtPurPurchase.taxtype);
			// The percentage in the field is sent as a fraction: "13" is sent as 13 / 100, and an
			// empty field sends "0".
			String rate = "0";
			if(!StringUtil.isEmpty(et_taxrate.getText().toString())){
				String s = et_taxrate.getText().toString();
				rate =  MyDoubleUtils.divideDouble(s,"100");
			}
			paramats.setParameter("taxrate", rate);
		}else if(type==2) {
			paramats = new Paramats("SalesReturnAction.SaveSaleReturnMaster", mUser.rentid);
			// Sale returns send the record id as "mid" and the customer as "customerId", unlike
			// the purchase keys above.
			paramats.setParameter("mid", dtSaleReturn.id);
			paramats.setParameter("customerId", supplyIdStr);
			paramats.setParameter("paymentid", paymentidStr);
			paramats.setParameter("accid", dtSaleReturn.accid);
			paramats.setParameter("acccustomerid", acccustomerid);
			paramats.setParameter("priorityid",priorityid);
			paramats.setParameter("deliverid",  dilivertypeStr);
			// "+" is rewritten before sending, and the field itself is overwritten, so a later
			// save sends the already rewritten value.
			if(StringUtil.isSame("+",taxtype)){
				taxtype = "taxttypeadd";
			}
			paramats.setParameter("taxtype",  taxtype);
			paramats.setParameter("drpid","");
			paramats.setParameter("departmentid",departmentid);
			paramats.setParameter("ticketno",et_bill_no.getText().toString());
			paramats.setParameter("decamt",et_reduction_amount.getText().toString());
		}else if(type==3){//退货
			paramats = new Paramats("PurReturnAction.SavePurReturnMaster", mUser.rentid);
			String totalfreightamt = etTotalFreightAmt.getText().toString();
			paramats.setParameter("vendorid", supplyIdStr);
			paramats.setParameter("totalCost", totalfreightamt);
			paramats.setParameter("mid", StringUtil.subZeroAndDot(dtPurPurchase.id));
			paramats.setParameter("paymentId", paymentidStr);
			paramats.setParameter("dilivertype", dilivertypeStr);
			paramats.setParameter("freightType", ischeckvendorStr);
			paramats.setParameter("refchain", refchain);
			paramats.setParameter("documentsource", documentsource);
			paramats.setParameter("taxtype", dtPurPurchase.taxtype);
			String rate = "0";
			if(!StringUtil.isEmpty(et_taxrate.getText().toString())){
				String s = et_taxrate.getText().toString();
				rate =  MyDoubleUtils.divideDouble(s,"100");
			}
			paramats.setParameter("taxrate", rate);

		}
		// Remarks are sent for every type, after the type-specific keys.
		paramats.setParameter("remarks", etRemark.getText().toString());

		ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
			@Override
			public void onResponseSuccess(String s) {
				// Lets the save button start a new request again.
				isButtonClick=true;
				if(type==1){
					// Each type records its own analytics event name through both analytics
					// services before the dialog is closed.
					MobclickAgent.onEvent(ProduceEditHead.this, "purchase_edit_bills", UmengparameterUtils.setParameter());
					StatService.onEvent(ProduceEditHead.this, "purchase_edit_bills", "purchase_edit_bills", 1,UmengparameterUtils.setParameter());
				}else if(type==2){
					MobclickAgent.onEvent(ProduceEditHead.this,"marketsalesreturn_edit_bills", UmengparameterUtils.setParameter());
					StatService.onEvent(ProduceEditHead.this,"marketsalesreturn_edit_bills", "marketsalesreturn_edit_bills", 1,UmengparameterUtils.setParameter());
				}else if(type==3){
					MobclickAgent.onEvent(ProduceEditHead.this, "purchasesalesreturn_edit_bills", UmengparameterUtils.setParameter());
					StatService.onEvent(ProduceEditHead.this, "purchasesalesreturn_edit_bills", "purchasesalesreturn_edit_bills", 1,UmengparameterUtils.setParameter());
				}
				dismissLoadDialog();
				ReturnValue returnValue = GsonUtil.getPerson(s, ReturnValue.class);
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				// RESULT_OK tells the activity that started this screen that the header was saved,
				// and finish then closes the screen.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onResponseFailed(String s) {
				isButtonClick=true;
				dismissLoadDialog();
				// When the failure body cannot be parsed, a generic server error string is shown
				// instead of the server message.
				ReturnValue returnValue = GsonUtil.getPerson(s, ReturnValue.class);
				if (returnValue != null) {
					ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				} else {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				}
			}

			@Override
			public void onRequestPrepared() {
				// The flag is also set back here, when the request is prepared and before any
				// reply arrives.
				isButtonClick=true;
			}
		});
		apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.tv_department:
				// Departments are fetched on each tap. The popup appears only when the list is
				// non-empty, and a choice stores departmentid and shows departmentname.
				CommonWarehouse.getDepartments(ProduceEditHead.this, mUser, "", new BaseResult() {
					@Override
					public void sucess(Object object) {
						ReturnValue returnValue = (ReturnValue) object;
						List<Map<String, Object>> departments = returnValue.getDataTableFieldValue("dtDepartment");
						List list = new ArrayList<>();
						if (departments != null && departments.size() > 0) {
							list.addAll(departments);

							SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(ProduceEditHead.this,
									34, list, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object object) {
									Map<String, Object> map = (Map<String, Object>) object;
									departmentid = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "departmentid"));
									tvDpartment.setText(StringUtil.getMapValue(map, "departmentname"));

								}
							});
							menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

					@Override
					public void failue() {

					}
				});
				break;
			case R.id.tv_priority_level:
				// The priority callback receives a list of GetPriorityLevel items, and a choice
				// stores the item id as priorityid.
				CommonWarehouse.getPriorityLevel(ProduceEditHead.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {

						List list = (List) object;

						SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(ProduceEditHead.this,
								11, list, new SelectPicPopupWindow03.ClickInemListener() {
							@Override
							public void result(Object object) {
								GetPriorityLevel bean = (GetPriorityLevel)object;
								priorityid = StringUtil.subZeroAndDot(bean.id);
								tv_priority_level.setText(bean.name);
							}
						});
						menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

					@Override
					public void failue() {

					}
				});
				break;

			case R.id.iv_billing_type:
			case R.id.tv_billing_type:
				// Both option lists use the codes "*", "+" and "-", but purchase types label "-"
				// as receipt-or-no-invoice and list it last, while sale returns label it receipt
				// and list it first.
				List<Object> billingTypeList = new ArrayList<>();
				if(type==1||type==3){//采购//采购退货单
					Map<String, Object> map = new HashMap<>();
					map.put("name", "增值税发票");
					map.put("id", "*");
					billingTypeList.add(map);

					Map<String, Object> map2 = new HashMap<>();
					map2.put("name", "普通发票");
					map2.put("id", "+");
					billingTypeList.add(map2);

					Map<String, Object> map3 = new HashMap<>();
					map3.put("name", "收据和不开票");
					map3.put("id", "-");
					billingTypeList.add(map3);
				}else if(type==2){
					Map<String, Object> map = new HashMap<>();
					map.put("name", "收据");
					map.put("id", "-");
					billingTypeList.add(map);

					Map<String, Object> map2 = new HashMap<>();
					map2.put("name", "增值税发票");
					map2.put("id", "*");
					billingTypeList.add(map2);

					Map<String, Object> map3 = new HashMap<>();
					map3.put("name", "普通发票");
					map3.put("id", "+");
					billingTypeList.add(map3);
				}
				SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(ProduceEditHead.this,
						35, billingTypeList, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object object) {
						Map<String, Object> map = (Map<String, Object>) object;
						// For purchase types the chosen code is stored on dtPurPurchase and the
						// server's default rate for it replaces the rate field. A reply of 0.13 is
						// multiplied by 100 and shown as 13.
						if(type==1||type==3){//采购
							if(dtPurPurchase!=null){
								dtPurPurchase.taxtype=StringUtil.getMapValue(map, "id");
								getReportsActionGetTaxrateByTaxtype(dtPurPurchase.taxtype, new IGetTaxrateByTaxrate() {
									@Override
									public void taxrate(String taxrate) {
										taxrate = MyDoubleUtils.multiplyDouble(taxrate, "100");
										et_taxrate.setText(taxrate);
									}
								});
							}
						}else if(type==2){
							// Sale returns keep the code in the taxtype field, which
							// savePurchaseMaster sends.
							taxtype=StringUtil.getMapValue(map, "id");
						}
						// The label changes right away, while the purchase rate arrives later
						// through the callback.
						tv_billing_type.setText(StringUtil.getMapValue(map, "name"));
					}
				});
				menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.iv_logistic_company:
				// The logistics company comes from the shared fuzzy-search dialog. The tapped row
				// of mListSearch supplies acccustomerName from "myname" and acccustomerid from
				// "customerid".
				showCustomDialog(0, acccustomerName, 4,
						new HandleFullDialogItemClickEvent() {

							@Override
							public void noValueListenener() {
							}

							@Override
							public void itemclick(int posiontion) {
								if (mfuzzyQueryDialog != null && !isFinishing()) {
									mfuzzyQueryDialog.dismiss();// 关闭页面
								}
								Map<String, Object> map = mListSearch.get(posiontion);
								acccustomerName = StringUtil.getMapValue(map, "myname");
								tv_logsitic_company.setText(acccustomerName);
								acccustomerid =StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "customerid"));
							}

							@Override
							public void setValue(String str) {

							}
						});
				break;
			case R.id.img_docno:
			case R.id.tv_docno:
				// The popup reports the tapped index: "0" selects a normal return (documentsource
				// "0"), and any other index selects a transfer return ("1").
				List<Object> dataList = new ArrayList<>();
				dataList.add("正常退货");
				dataList.add("调拨退货");
				SelectPicPopupWindow03 menuWindow03 = new SelectPicPopupWindow03(this, 67,
						dataList, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object object) {
						if (Integer.parseInt(object.toString()) == 0) {
							tv_docno.setText("正常退货");
							documentsource = "0";
						} else {
							tv_docno.setText("调拨退货");
							documentsource = "1";
						}
					}
				});
				menuWindow03.showAtLocation(img_docno, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.iv_more_deliver:
			case R.id.tv_deliver:
				// Delivery types load into mFreightType. A choice stores the map's "id" as
				// dilivertypeStr and shows its "name".
				getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {
					@Override
					public void sucess() {
						if (mFreightType != null && mFreightType.size() > 0) {
							List<Object> dataList2 = new ArrayList<>();
							dataList2.addAll(mFreightType);
							SelectPicPopupWindow03 menuWindow2 = new SelectPicPopupWindow03(
									ProduceEditHead.this, 12,
									dataList2, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object object) {
									Map<String, Object> map = (Map<String, Object>) object;
									dilivertypeStr = map.get("id").toString();
									tv_deliver.setText(StringUtil.getMapValue(map, "name"));
								}
							});
							menuWindow2.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}
				});
				break;
			case R.id.iv_more_friend:
			case R.id.tv_total_friend:
				// The freight type list is requested with source 1 for purchase orders, 3 for
				// purchase returns and 0 otherwise; a choice stores the item id in
				// ischeckvendorStr.
				int billsouce = 0;
				if (type == 1) {
					billsouce = 1;
				} else if(type==3){
					billsouce=3;
				}
				CommonWarehouse.getFreightTypes(billsouce, this, mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {
						if (object == null) {
							return;
						}
						final List list = (List) object;
						if (list != null) {
							SelectPicPopupWindow03 menuWindow2 = new SelectPicPopupWindow03(ProduceEditHead.this,
									13, list, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object object) {
									GetFreightTypes bean = (GetFreightTypes) object;
									ischeckvendorStr = StringUtil.subZeroAndDot(bean.id);
									tv_total_friend.setText(bean.name);
								}
							});
							menuWindow2.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

					@Override
					public void failue() {
					}
				});
				break;
			case R.id.iv_search_supply:
				// Sale returns open the customer search with request code 200, and the other types
				// open the supplier search with 100. onActivityResult branches on these codes.
				if(type==2){
					Intent intent = new Intent(this, MarketCatSearchActivity.class);
					intent.putExtra("pag","1");
					startActivityForResult(intent, 200);
				}else{
					Intent intent = new Intent(this, AllSearchHistoryActivity.class);
					intent.putExtra("data_source", "supplier");
					intent.putExtra("tag", 1);
					startActivityForResult(intent, 100);
				}
				break;
			case R.id.title_sure:
				// A transfer return needs a supplier that belongs to another chain store, so
				// documentsource "1" with refchain at or below 0 blocks the save. documentsource
				// is only set on the type 3 paths, so for other types it stays null and this check
				// does not stop them.
				if(MyIntegerUtils.parseDouble(refchain) <= 0&&StringUtil.isSame(documentsource,"1")){
					ToastUtil.showToast("调拨退货单的供应商应该是其他连锁店！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(type == 1){
					// Purchase orders reject a rate above 100, for example 120; other types skip
					// this check.
					if(MyIntegerUtils.parseDouble(et_taxrate.getText().toString())>100){
						ToastUtil.showmToast(ProduceEditHead.this, "税率不能大于100！");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// For purchase returns, freight type and total freight must both be filled or both
				// be empty.
				if (type == 3) {
					if (!StringUtil.isEmpty(tv_total_friend.getText().toString()) && StringUtil.isEmpty(etTotalFreightAmt.getText().toString())) {
						ToastUtil.showToast("运费类型填写了，总运费就不能为空");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (!StringUtil.isEmpty(etTotalFreightAmt.getText().toString()) && StringUtil.isEmpty(tv_total_friend.getText().toString())) {
						ToastUtil.showToast("总运费填写了，运费类型就不能为空");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// While a save is running, another tap only shows the loading dialog again instead
				// of sending a second request.
				if(isButtonClick){
					isButtonClick=false;
					savePurchaseMaster();
				}else{
					showLoadDialog();
				}
				break;
			case com.mj_library.R.id.rl_back:
				finish();
				break;
			case R.id.tv_supply:
				// Sale returns open the dialog with 21 and purchase types with 22. The same value
				// chooses which key set itemclick reads.
				int requestType;
				if(type==2){
					requestType = 21;
				}else if(type==1){
					requestType = 22;
				}else if(type==3){
					requestType = 22;
				}else{
					requestType = 0;
				}
				showCustomDialog(0, supplyStr, requestType, new HandleFullDialogItemClickEvent() {
					@Override
					public void setValue(String str) {
					}

					@Override
					public void noValueListenener() {
						supplyIdStr = "";
						supplyStr = "";
						tvSupply.setText("");
					}

					@Override
					public void itemclick(int posiontion) {

						if (mfuzzyQueryDialog != null && !isFinishing()) {
							mfuzzyQueryDialog.dismiss();// 关闭页面
						}
						Map<String, Object> map = mListSearch.get(posiontion);

						// Customer rows use keys such as paymentname and deliverid, and supplier
						// rows use payment_name and deliver_id. Each branch writes the payment and
						// delivery names onto its own document.
						if (requestType == 21) {
							dtSaleReturn.paymentName = map.get("paymentname").toString();
							paymentidStr = map.get("paymentid").toString();
							dtSaleReturn.deliverName = map.get("delivername").toString();
							dilivertypeStr = map.get("deliverid").toString();
							taxtype =map.get("taxtype").toString();
							switch (taxtype) {
								case "*":
									tv_billing_type.setText("增值税发票");
									break;
								case "+":
									tv_billing_type.setText("普通发票");
									break;
								case "-":
									tv_billing_type.setText("收据");
									break;
								default:
									tv_billing_type.setText("");
									break;
							}
							tvPay.setText(dtSaleReturn.paymentName);
							tv_deliver.setText(dtSaleReturn.deliverName);

							if (!StringUtil.isEmpty(map.get("name"))) {
								supplyStr = map.get("name").toString();
								tvSupply.setText(supplyStr);
							}
							if (!StringUtil.isEmpty(map.get("id"))) {
								try {
									// The id is parsed as a number and cut to an int, so "12.0"
									// becomes "12". A NumberFormatException is ignored and keeps
									// the previous id.
									supplyIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
								} catch (NumberFormatException e) {

								}
							}
							// A missing paymentlocked key counts as unlocked.
							String paymentlocked="";
							if (map.get("paymentlocked") != null) {
								paymentlocked = map.get("paymentlocked").toString();
							}
							if(StringUtil.isSame(paymentlocked,"1")){
								tvPay.setEnabled(false);
								iv_more_pay.setEnabled(false);
								tvPay.setBackgroundResource(R.color.color_divider);
							}else{
								tvPay.setEnabled(true);
								iv_more_pay.setEnabled(true);
								tvPay.setBackgroundResource(com.mj_library.R.color.white);
							}
						} else {
							dtPurPurchase.paymentName = map.get("payment_name").toString();
							paymentidStr = map.get("paymentid").toString();
							dtPurPurchase.deliverName = map.get("shipping_name").toString();
							dilivertypeStr = map.get("deliver_id").toString();
							dtPurPurchase.taxtype = map.get("taxtype").toString();
							taxrate = map.get("taxrate").toString();
							// The supplier's rate arrives as a fraction and is shown as a
							// percentage: 0.06 becomes 6.
							taxrate = MyDoubleUtils.multiplyDouble(taxrate, "100");
							et_taxrate.setText(taxrate);
							switch (dtPurPurchase.taxtype) {
								case "*":
									tv_billing_type.setText("增值税发票");
									break;
								case "+":
									tv_billing_type.setText("普通发票");
									break;
								case "-":
									tv_billing_type.setText("收据和不开票");
									break;
								default:
									tv_billing_type.setText("");
									break;
							}
							tvPay.setText(dtPurPurchase.paymentName);
							tv_deliver.setText(dtPurPurchase.deliverName);
							if (!StringUtil.isEmpty(map.get("myname"))) {
								supplyStr = map.get("myname").toString();
								tvSupply.setText(supplyStr);
							}
							if (!StringUtil.isEmpty(map.get("customerid"))) {
								try {
									supplyIdStr = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
								} catch (NumberFormatException e) {

								}
							}
							// Only purchase returns re-derive the return source from the chosen
							// supplier's refchain, using the same rule as initView.
							if (type == 3 && map.get("refchain") != null) {
								refchain = map.get("refchain").toString();
								if (MyIntegerUtils.parseDouble(map.get("refchain").toString()) > 0) {
									tv_docno.setText("调拨退货");
									documentsource = "1";
								} else {
									tv_docno.setText("正常退货");
									documentsource = "0";
								}
							}
						}

					}
				});
				break;
			case R.id.iv_more_pay:
			case R.id.tv_pay:
				if(type==2){
					// Before loading payment types, sale returns put billtypeST set to true into
					// the app-wide store.
					AppContext.getInstance().put("billtypeST",true);
				}
				getPayTypeList(new GetPayTypeListRequestResult() {
					@Override
					public void sucess() {
						if (mTypes != null && mTypes.size() > 0) {
							List<Object> dataList2 = new ArrayList<>();
							dataList2.addAll(mTypes);
							SelectPicPopupWindow03 menuWindow2 = new SelectPicPopupWindow03(
									ProduceEditHead.this, 11,
									dataList2, new SelectPicPopupWindow03.ClickInemListener() {
								@Override
								public void result(Object object) {
									Map<String, Object> map = (Map<String, Object>) object;
									paymentidStr = map.get("id").toString();
									tvPay.setText(StringUtil.getMapValue(map, "name"));
								}
							});
							menuWindow2.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

					@Override
					public void failue() {
					}
				}, 7);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * These are declared here but assigned in initView, before any click can reach them.
	 */
	TextView tvSupply;
	TextView tvPay;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data
					.getSerializableExtra("historyModle");
			supplyIdStr = historyModle.getId();
			supplyStr = historyModle.getName();
			tvSupply.setText(supplyStr);
			// Writes onto dtPurPurchase, which exists because code 100 is only requested when the
			// type is not 2.
			dtPurPurchase.deliverName = historyModle.songName;
			dilivertypeStr = historyModle.songId;
			dtPurPurchase.paymentName = historyModle.jieName;
			paymentidStr = historyModle.jieId;
			tvPay.setText(dtPurPurchase.paymentName);
			tv_deliver.setText(dtPurPurchase.deliverName);
			// As in initView, a refchain above 0 from the chosen supplier makes a purchase return
			// a transfer return.
			if (type == 3) {
				refchain = historyModle.refchain;
				if (MyIntegerUtils.parseDouble(historyModle.refchain) > 0) {
					tv_docno.setText("调拨退货");
					documentsource = "1";
				} else {
					tv_docno.setText("正常退货");
					documentsource = "0";
				}
			}
		}else if (requestCode==200&&resultCode==RESULT_OK&& data!=null){
			String keHuName = data.getStringExtra("keHuName");
			String keHuId = data.getStringExtra("keHuId");
			String songName = data.getStringExtra("songName");
			String songId = data.getStringExtra("songId");
			String jieName = data.getStringExtra("jieName");
			String jieId = data.getStringExtra("jieId");
			supplyIdStr = keHuId;
			supplyStr = keHuName;
			tvSupply.setText(keHuName);
			// Code 200 is only requested for type 2, so dtSaleReturn is the loaded document here.
			dtSaleReturn.deliverName = songName;
			dilivertypeStr = songId;
			dtSaleReturn.paymentName = jieName;
			paymentidStr = jieId;
			tvPay.setText(dtSaleReturn.paymentName);
			tv_deliver.setText(dtSaleReturn.deliverName);
		}
	}

	/**
	 * Asks the server for the default tax rate of a tax type code and passes the raw "taxrate"
	 * value to the given listener through GetReportsActionGetTaxrateByTaxtype.
	 */
	public void getReportsActionGetTaxrateByTaxtype(String taxtype,IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
		Paramats paramats = new Paramats("ReportsAction.GetTaxrateByTaxtype", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);

		paramats.setParameter("taxtype", taxtype);
		ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetTaxrateByTaxtype(this,iGetTaxrateByTaxrate));
		apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Holds the listener so the reply can be handed back to the billing-type picker that asked for
	 * it.
	 */
	private class GetReportsActionGetTaxrateByTaxtype extends DefaultHttpCallback {
		IGetTaxrateByTaxrate iGetTaxrateByTaxrate;

		public GetReportsActionGetTaxrateByTaxtype(Context context,IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
			super(context);
			this.iGetTaxrateByTaxrate = iGetTaxrateByTaxrate;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				// The listener gets the unscaled value; the caller multiplies it by 100 for
				// display. If the body does not parse, the listener is not called.
				String taxrate = returnValue.getDataFieldValue("taxrate");
				if(iGetTaxrateByTaxrate!=null){
					iGetTaxrateByTaxrate.taxrate(taxrate);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(ProduceEditHead.this, returnValue.Message);
			} else {
				ToastUtil.showToast(ProduceEditHead.this, getString(R.string.server_error));
			}
		}
	}
	/**
	 * Callback from getReportsActionGetTaxrateByTaxtype that receives the looked-up tax rate as a
	 * string.
	 */
	public interface IGetTaxrateByTaxrate {
		void taxrate(String taxrate);
	}

}
