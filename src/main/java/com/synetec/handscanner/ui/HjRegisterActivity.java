/*
 * Drives a staged sign-up flow on one screen: phone registration with an SMS code, then enterprise
 * certification, then a paid purchase application, and finally login back into the app. The launch
 * extra "authentication" sets type, which picks the first panel, and the step field records the
 * current stage; the upload callback, the "next" button and the success text all branch on step.
 * Each server action is a Paramats request sent through ApiCaller2, with a private
 * DefaultHttpCallback subclass that writes the reply into shared fields such as companyidStr,
 * mUser, year, costStr and payamt. Later requests and the payment screen then read those fields,
 * so the order of calls matters. Results from the camera, gallery, crop, supplier and payment
 * screens come back through onActivityResult, keyed by request code.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.adapt.PullDownCommonAdapt;
import com.synetec.handscanner.manage.ui.CloudPurchaseSupplierActivity;
import com.synetec.handscanner.manage.ui.MemBerlevelDescriptionActivity;
import com.synetec.handscanner.manage.ui.OpenCloudPurchaseActivity;
import com.synetec.handscanner.manage.ui.ProduceApplyPurchaseNoticeActivity;
import com.synetec.handscanner.model.AccountManager;
import com.synetec.handscanner.model.Companyinfo;
import com.synetec.handscanner.model.CouponCode;
import com.synetec.handscanner.model.EnterpriseCertificationImageView;
import com.synetec.handscanner.model.GetAppBuyOrder;
import com.synetec.handscanner.model.GetCloudPurchaseParameters;
import com.synetec.handscanner.model.GetFirstRegisterStatus;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SCparameterUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.delayedcoll.activity.ZPHGatheringActivity;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * A single onClick switch handles every tappable view on all panels, so new buttons need a case
 * there and must be registered with setOnClickListener(this).
 */
public class HjRegisterActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.lr_myAgree)
	LinearLayout lrMyAgree;
	@BindView(R.id.rl_myAgree)
	RelativeLayout rlMyAgree;
	@BindView(R.id.ck_myAgree)
	CheckBox ckMyAgree;
	@BindView(R.id.tv_myAgree)
	TextView tvMyAgree;

	/**
	 * Used only to render the agreement and privacy row, which is done again on every resume.
	 */
	private HjLoginAuthtypePresenter hjLoginAuthtypePresenter;
	TextView tvBackMain;//返回APP首页
	/**
	 * Taken from the first login reply and copied onto the user built from the second login reply.
	 */
	private int companyregisterstate;
	/**
	 * Set from the "AuditMode" server parameter; 0 makes setStatus consider the payment status,
	 * and any other value maps the status code alone.
	 */
	double auditMode;//云采购审核模式
	String levelStr;//会员等级
	TextView tvFinish;
	TextView tvProduceApply;
	LinearLayout lyProduceApplyFirst;
	LinearLayout lyProduceApplySecond;
	/**
	 * Launch extras; a non-empty companyid also seeds companyidStr and is preferred over the
	 * user's company id when the payment URL is built.
	 */
	String companyid,companyname;
	TextView tvCloudPurchaseStatus;
	/**
	 * Permission tables from the second login reply are written to these preferences.
	 */
	SharedPreferences mSharedPreferences;
	ImageLoader mImageLoader;
	/**
	 * Purchase length in years, sent as "year" or "buydate"; it comes from spinner position plus
	 * one, or from the existing order's buydata.
	 */
	int year=0;
	/**
	 * Set to 1 only when CheckIsRegisted succeeds, and that decides which screen the status label
	 * opens.
	 */
	int alreadyStatus=0;//1：已经注册，0：没有注册
	/**
	 * Both are filled by BuyNewERPCost: costStr is the list price and minCostStr is the lowest
	 * price a coupon may bring it down to.
	 */
	String minCostStr="";
	String costStr;
	/**
	 * Becomes 1 once an order exists, whether loaded or just created, so the submit button edits
	 * that order instead of adding another.
	 */
	int erppurchase=0;
	/**
	 * Coupon discount amount; it is subtracted from costStr to get the amount to pay.
	 */
	double facevalue=0;
	EditText etProduceApplyCountPeople,et_chainnumber;
	TextView tvProduceApplyConfigurationCost,tvProduceApplyDiscount,tvProduceApplyPay,tvProduceApplyVaildate,tvUsePreferentialCode;
	LinearLayout lyProduceApplyPay,lyProduceApplyDiscount;
	EditText etPreferentialCode;
	Spinner spProduceApplyTimeLength,spProduceApplyAccountManager;
	PullDownCommonAdapt mAccountManagePullDownCommonAdapt;
	List<Object> accountManageList;
	/**
	 * Selected account manager id; 0 means the empty placeholder entry, or no selection.
	 */
	int managerid;
	ImageView ivIsAgreePurchase;
	int isAgreePurchase=1;//1:同意.0:不同意
	Button btnProduceApplySubmite;
	private String bindPhoneNum;
	
	
	
	/**
	 * buyIdStr stays empty until an existing order is loaded or AddAppBuyInfo returns an id, and
	 * it goes into the payment URL.
	 */
	String cityStr,provideStr,areaStr,buyIdStr="";
	String areaidStr,provideidStr;
	/**
	 * The amount handed to the payment screen as "money"; recalculated whenever the cost or the
	 * coupon changes.
	 */
	double payamt=0;
	@Override
	protected void onCreate(Bundle arg0) {
		// initData must run before initView, because initView branches on type and reads
		// companyid.
		super.onCreate(arg0);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		// The agreement row is re-rendered each time the screen comes back to the foreground.
		super.onResume();
		initAgreePrivacy();
	}

	/**
	 * type stays -1 when no extra is given, which leaves the full flow starting at phone
	 * registration.
	 */
	private void initData(){
		Intent intent=getIntent();
		if(intent!=null){
			type=intent.getIntExtra("authentication", -1);
			companyname=intent.getStringExtra("companyname");
			companyid=intent.getStringExtra("companyid");
			bindPhoneNum=intent.getStringExtra("user_bind_phone_num");
		}
	}

	/**
	 * type 1 opens certification only and type 2 opens the purchase application only. step goes 0
	 * after phone registration, 1 for certification, 2 for purchase and 3 after payment.
	 */
	int type=-1,step=0;
	private static final int MinValue=6,MaxValue=20;
	/**
	 * Lookahead checks only: the total length must be 6 to 20, with at least one ASCII letter and
	 * at least one digit. For example "abc123" passes, "abcdef" fails for lack of a digit, and
	 * "a1" fails on length.
	 */
	private static final java.lang.String withGround = "(?=^.{" + MinValue + "," + MaxValue + "}$)(?=(?:.*?[A-Za-z]){1})(?=(?:.*?[0-9]){1})";
	/**
	 * Holds the last compressed image, so the upload callback can show it as a preview or delete
	 * it when the upload fails.
	 */
	File file;
	EditText etOneKeyRegisterPass,etOneKeyRegisterConfirmPass,etOneKeyRegisterValidate,etOneKeyRegisterPhone;
	TimeCount mTimeCount;
	Button btnOneKeyRegisterGetvalidate,registerNextBtn;
	TextView tvEnterpriseCertification;
	LinearLayout lyOneKeyRegister,lyEnterpriseCertification;
	Spinner spTypeEnterprise,spEnterpricePeopleCount;
	RelativeLayout rlUsePreferentialCode;
	EditText etNameEnterprise,etEnterpriceAddress,etEnterpriceTel,etOrganizeCode,etEnterpriceContactName,etEnterpriceContactEmail;
	ImageView ivEnterpriceBusinessLince,ivEnterpriceStore,ivCarUpload;
	TextView tvProvince,tvCity,tvArea,tvEnterpriceReturnLastStep,tvEnterpriceSaveNext;
	//拍照参数
	String takePhotoPathStr;
	//一键注册完成后的事情
	LinearLayout lySucess,lyRegisterNextStep;
	TextView tvCongratulateContent,tvSucessDesc,tvGoNext,tvRegisterSucessLogin,tvLogin;
	Location locationData;
	/**
	 * Looks up and wires every panel's views first, then uses type to decide which panel is
	 * visible and which data to load.
	 */
	public void initView(){
		hjLoginAuthtypePresenter=new HjLoginAuthtypePresenter(this);
		//标题
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.register));
		mSharedPreferences=getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
		mImageLoader=new ImageLoader(this);
		//头
		LinearLayout lyHeadIndication=findViewById(R.id.ly_head_indicate);
		//申请开通云采购
		tvFinish=(TextView)findViewById(R.id.tv_finish_apply);
		tvCloudPurchaseStatus=(TextView)findViewById(R.id.tv_cloud_purchase_status);
		tvCloudPurchaseStatus.setOnClickListener(this);
		//点击申请
		findViewById(R.id.tv_produce_apply).setOnClickListener(this);
		lyProduceApplyFirst=(LinearLayout)findViewById(R.id.ly_produce_apply_first);
		tvProduceApply=(TextView)findViewById(R.id.tv_produce_apply_indiacte);
		lyProduceApplySecond=(LinearLayout)findViewById(R.id.ly_produce_apply_second);
		//头像
		CircleImageView iv_company=(CircleImageView)findViewById(R.id.iv_company);
		iv_company.setOnClickListener(this);
		TextView tv_company_name=(TextView)findViewById(R.id.tv_company_name);
		spProduceApplyTimeLength=(Spinner)findViewById(R.id.sp_produce_apply_time_length);
		tvProduceApplyVaildate=(TextView)findViewById(R.id.tv_produce_apply_vaildate);

		//配置期限
		List<Object> timeLength=new ArrayList<>();
		timeLength.add("1年");
		timeLength.add("2年");
		timeLength.add("3年");
		timeLength.add("4年");
		timeLength.add("5年");
		PullDownCommonAdapt mTimePullDownCommonAdapt=new PullDownCommonAdapt(this, timeLength);
		spProduceApplyTimeLength.setAdapter(mTimePullDownCommonAdapt);
		spProduceApplyTimeLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// For example, position 2 gives year 3 and a validity date three years from now;
				// the price is then requested again for the new length.
				year=position+1;
				Calendar nowTime = Calendar.getInstance();
				nowTime.setTime(new Date(System.currentTimeMillis()));
				nowTime.add(Calendar.YEAR, year);
				Date nowDate = nowTime.getTime();
				tvProduceApplyVaildate.setText(StringUtil.formatDate(nowDate));
				buyNewERPCost();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		//操作者/使用人数
		etProduceApplyCountPeople=(EditText)findViewById(R.id.et_produce_apply_count_people);
		// Editing the user count or the chain count also requests a new price, so the shown cost
		// follows the inputs.
		MyTextUtils.onEditTextChangedListener(etProduceApplyCountPeople, new MyTextUtils.OnCallBack() {
			@Override
			public void callBack(String result) {
				buyNewERPCost();
			}
		});
		//连锁数
		et_chainnumber=(EditText)findViewById(R.id.et_chainnumber);
		MyTextUtils.onEditTextChangedListener(et_chainnumber, new MyTextUtils.OnCallBack() {
			@Override
			public void callBack(String result) {
				buyNewERPCost();
			}
		});
		tvProduceApplyConfigurationCost=(TextView)findViewById(R.id.tv_produce_apply_configuration_cost);
		tvProduceApplyDiscount=(TextView)findViewById(R.id.tv_produce_apply_discount);
		lyProduceApplyPay=(LinearLayout)findViewById(R.id.ly_produce_apply_pay);
		lyProduceApplyDiscount=(LinearLayout)findViewById(R.id.ly_produce_apply_discount);
		tvProduceApplyPay=(TextView)findViewById(R.id.tv_produce_apply_pay);
		rlUsePreferentialCode=(RelativeLayout)findViewById(R.id.rl_use_preferential_code);
		etPreferentialCode=(EditText)findViewById(R.id.et_preferential_code);
		tvUsePreferentialCode = (TextView) this.findViewById(R.id.tv_use_preferential_code);
		tvUsePreferentialCode.setOnClickListener(this);
		//业务员
		spProduceApplyAccountManager=(Spinner)findViewById(R.id.sp_produce_apply_account_manager);
		// Starts empty; getAccountManager later adds a "" placeholder at position 0 followed by
		// the managers.
		accountManageList=new ArrayList<>();
		mAccountManagePullDownCommonAdapt=new PullDownCommonAdapt(this, accountManageList);
		spProduceApplyAccountManager.setAdapter(mAccountManagePullDownCommonAdapt);
		spProduceApplyAccountManager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object object = accountManageList.get(position);
				// The "" placeholder at position 0 counts as empty and maps to managerid 0; any
				// other entry is an AccountManager whose id is used.
				if(StringUtil.isEmpty(object)){
					managerid=0;
				}else{
					AccountManager am = (AccountManager) object;
					managerid=am.id;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		//申请按钮
		btnProduceApplySubmite=(Button)findViewById(R.id.btn_produce_apply_submite);
		btnProduceApplySubmite.setOnClickListener(this);
		findViewById(R.id.rl_is_purchase).setOnClickListener(this);
		ivIsAgreePurchase=(ImageView)findViewById(R.id.iv_is_agree_purchase);
		findViewById(R.id.ly_purchase_notice).setOnClickListener(this);


		lyEnterpriseCertification=(LinearLayout)findViewById(R.id.ly_enterprise_certification);
		spTypeEnterprise=(Spinner)findViewById(R.id.sp_type_enterprise);
		//企业类型
		List<Object> timeType=new ArrayList<>();
		timeType.add("贸易商");
		timeType.add("生产厂家");
		timeType.add("个人");
		PullDownCommonAdapt mTypePullDownCommonAdapt=new PullDownCommonAdapt(this, timeType);
		spTypeEnterprise.setAdapter(mTypePullDownCommonAdapt);
		spTypeEnterprise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 gives "0", 1 gives "2" and 2 gives "3";
				// GetValidityCompanyInfoListener applies the reverse mapping when it restores a
				// saved type.
				if(position==0){
					ftype=""+position;
				}else{
					ftype=""+(position+1);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		etNameEnterprise=(EditText)findViewById(R.id.et_name_enterprise);
		// When launched with a company id, the certification request's key and the name field are
		// filled from the extras.
		if(!StringUtil.isEmpty(companyid)){
			companyidStr=companyid;
			etNameEnterprise.setText(StringUtil.parseEmpty(companyname));
		}
		if(mUser!=null){
			tv_company_name.setText(mUser.chainname);
		}else {
			tv_company_name.setText(etNameEnterprise.getText().toString());
		}
		tvProvince=(TextView)findViewById(R.id.tv_province);
		tvProvince.setOnClickListener(this);
		// Province, city and area lists share adapters with showPlaceDialog;
		// GetProvinceCitiesForListener fills whichever list getprovinceCityArea names.
		provinces=new ArrayList<>();
		provinceAdapt=new PullDownCommonAdapt(this, provinces);
		tvCity=(TextView)findViewById(R.id.tv_city);
		tvCity.setOnClickListener(this);
		citys=new ArrayList<>();
		cityAdapt=new PullDownCommonAdapt(this, citys);
		tvArea=(TextView)findViewById(R.id.tv_area);
		tvArea.setOnClickListener(this);
		areas=new ArrayList<>();
		areAdapt=new PullDownCommonAdapt(this, areas);
		etEnterpriceAddress=(EditText)findViewById(R.id.et_enterprice_address);
		spEnterpricePeopleCount=(Spinner)findViewById(R.id.sp_enterprice_people_count);
		//人数
		List<Object> timePeopleType=new ArrayList<>();
		timePeopleType.add("1-49");
		timePeopleType.add("50-99");
		timePeopleType.add("100-499");
		timePeopleType.add("500-999");
		timePeopleType.add("1000以上");
		PullDownCommonAdapt mPeopleTypePullDownCommonAdapt=new PullDownCommonAdapt(this, timePeopleType);
		spEnterpricePeopleCount.setAdapter(mPeopleTypePullDownCommonAdapt);
		spEnterpricePeopleCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position index 0 to 4 is sent as employeeqty, and the same index is used
				// when a saved value is restored.
				employeeqty=""+position;
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		etEnterpriceTel=(EditText)findViewById(R.id.et_enterprice_tel);
		etOrganizeCode=(EditText)findViewById(R.id.et_organize_code);
		ivEnterpriceBusinessLince=(ImageView)findViewById(R.id.iv_enterprice_business_lince);
		ivEnterpriceBusinessLince.setOnClickListener(this);
		ivEnterpriceStore=(ImageView)findViewById(R.id.iv_enterprice_store);
		ivEnterpriceStore.setOnClickListener(this);
		etEnterpriceContactName=(EditText)findViewById(R.id.et_enterprice_contact_name);
		etEnterpriceContactEmail=(EditText)findViewById(R.id.et_enterprice_contact_email);
		tvEnterpriceReturnLastStep=(TextView)findViewById(R.id.tv_enterprice_return_last_step);
		tvEnterpriceReturnLastStep.setOnClickListener(this);
		tvEnterpriceSaveNext=(TextView)findViewById(R.id.tv_enterprice_save_next);
		tvEnterpriceSaveNext.setOnClickListener(this);
		// 120000 ms in total with a tick every 1000 ms gives a 120-second resend lockout on the
		// SMS code button.
		mTimeCount=new TimeCount(120000, 1000);//总共2分钟  间隔1秒
		//一键注册
		btnOneKeyRegisterGetvalidate=((Button)findViewById(R.id.btn_one_key_register_getvalidate));
		btnOneKeyRegisterGetvalidate.setOnClickListener(this);
		etOneKeyRegisterPass=(EditText)findViewById(R.id.et_one_key_register_pass);
		etOneKeyRegisterConfirmPass=(EditText)findViewById(R.id.et_one_key_register_confirm_pass);
		etOneKeyRegisterValidate=(EditText)findViewById(R.id.et_one_key_register_validate);
		etOneKeyRegisterPhone=(EditText)findViewById(R.id.et_one_key_register_phone);
		tvEnterpriseCertification=(TextView)findViewById(R.id.tv_enterprise_certification);
		registerNextBtn=(Button)findViewById(R.id.register_next_Btn);
		registerNextBtn.setOnClickListener(this);
		ivCarUpload=(ImageView)findViewById(R.id.iv_card_upload);
		ivCarUpload.setOnClickListener(this);
		RelativeLayout rlChange=(RelativeLayout)findViewById(R.id.rl_change_content);
		((TextView)findViewById(R.id.tv_change_content)).setText("会员等级说明");
		rlChange.setVisibility(View.VISIBLE);
		rlChange.setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		lyOneKeyRegister=(LinearLayout)findViewById(R.id.ly_one_key_register);
		tvCertification = (TextView) this.findViewById(R.id.tv_certification);
		//完成后的事情
		lyRegisterNextStep=(LinearLayout)findViewById(R.id.ly_register_next_step);
		tvBackMain=(TextView)findViewById(R.id.tv_back_main);
		tvBackMain.setOnClickListener(this);
		tvRegisterSucessLogin=(TextView)findViewById(R.id.tv_register_sucess_login);
		tvRegisterSucessLogin.setOnClickListener(this);
		lySucess=(LinearLayout)findViewById(R.id.ly_sucess);
		tvCongratulateContent=(TextView)findViewById(R.id.tv_congratulate_content);
		tvSucessDesc=(TextView)findViewById(R.id.tv_sucess_desc);
		tvGoNext=(TextView)findViewById(R.id.tv_go_next);
		tvGoNext.setOnClickListener(this);
		tvLogin=(TextView)findViewById(R.id.tv_login);
		tvLogin.setOnClickListener(this);
		// Certification-only mode hides the step header and the back-step button, loads provinces,
		// and, if a user is logged in, loads that company's saved certification.
		if(type==1){
			getProvinceCitiesForList("");
			step=1;
			lyHeadIndication.setVisibility(View.GONE);
			lyEnterpriseCertification.setVisibility(View.VISIBLE);
			lyOneKeyRegister.setVisibility(View.GONE);
			tvEnterpriceReturnLastStep.setVisibility(View.GONE);
			if(mUser!=null){
				companyidStr=mUser.xpartscompanyid;
				getValidityCompanyInfo();
			}
		}else if(type==2){
			step=2;
			lyHeadIndication.setVisibility(View.GONE);
			lyOneKeyRegister.setVisibility(View.GONE);
			lyProduceApplyFirst.setVisibility(View.VISIBLE);
			checkIsRegisted();
		}

		// A phone number passed in by the caller is pre-filled in the registration form.
		if(StringUtils.isNotBlank(bindPhoneNum)) {
			MyTextUtils.setEditText(etOneKeyRegisterPhone, bindPhoneNum, "");
		}
	}

	private void initAgreePrivacy(){
		hjLoginAuthtypePresenter.getAgreePrivacy(this,lrMyAgree,rlMyAgree,ckMyAgree,tvMyAgree);
	}

	/**
	 * 判断是否注册过
	 */
	private void checkIsRegisted(){
		// The status check runs as a chain: CheckIsRegisted, then, if the company is not
		// registered and a user is logged in, GetCloudPurchaseParameters and GetFirstRegisterInfo,
		// which finally sets the label through setStatus.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats=new Paramats("CloudPurchaseAction.CheckIsRegisted");
		// A logged-in user sends full session identifiers; otherwise only the company id from
		// registration or the extras is sent.
		if(mUser!=null){
			paramats.setParameter("rentid",mUser.rentid);
			paramats.setParameter("chainid",mUser.chainid);
			paramats.setParameter("userid",mUser.userid);
			paramats.setParameter("usertoken",mUser.userToken);
			paramats.setParameter("CompanyId",mUser.xpartscompanyid);
		}else {
			paramats.setParameter("CompanyId", companyidStr);
		}
		new ApiCaller2(new CheckIsRegistedListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,this,false);
	}
	/**
	 * A success reply means the company is already registered; failure replies are routed on their
	 * State value.
	 */
	private class CheckIsRegistedListener extends DefaultHttpCallback {

		public CheckIsRegistedListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			alreadyStatus=1;
			tvCloudPurchaseStatus.setText("已入驻");
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
		}

		@Override
		public void onResponseFailed(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				// State 0 with a logged-in user continues the chain to read the audit mode and the
				// registration record; any other case shows the plain apply label.
				if(returnValue.State==0&&mUser!=null){
					getCloudPurchaseParameters();
				}else{
					tvCloudPurchaseStatus.setText("申请入驻");
				}
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}
		}
	}
	/**
	 * 获取参数配置
	 */
	public void getCloudPurchaseParameters(){
		Paramats paramats=new Paramats("CloudPurchaseAction.GetCloudPurchaseParameters");
		new ApiCaller2(new GetCloudPurchaseParametersListener(HjRegisterActivity.this)).entrace("https://dc.service.example/appservice.asmx/",paramats,HjRegisterActivity.this,false);
	}
	private class GetCloudPurchaseParametersListener extends DefaultHttpCallback {

		public GetCloudPurchaseParametersListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			LogFactory.createLog().i(value);
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				List<GetCloudPurchaseParameters> list=	returnValue.getPersons("table", GetCloudPurchaseParameters.class);
					// The first row whose code is "AuditMode" wins. If none is found, auditMode
					// keeps its earlier value, which starts at 0.
					if(list!=null&&list.size()>0){
						for(GetCloudPurchaseParameters getCloudPurchaseParameters: list){
							if(StringUtil.isSame(getCloudPurchaseParameters.code,"AuditMode")){
								auditMode=getCloudPurchaseParameters.value;
								break;
							}
						}
					}
				// getFirstRegister runs on success and on failure alike, so the status label is
				// filled in even when the parameters cannot be read.
				getFirstRegister();
			}
		}

		@Override
		public void onResponseFailed(String value) {
			getFirstRegister();
		}
	}

	/**
	 * 获取入驻情况
	 */
	private void getFirstRegister(){
		Paramats paramats=new Paramats("CloudPurchaseAction.GetFirstRegisterInfo");
		if(mUser!=null){
			paramats.setParameter("companyid",mUser.xpartscompanyid);
		}else{
			paramats.setParameter("companyid",companyidStr);
		}
		new ApiCaller2(new GetFirstRegisterListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,HjRegisterActivity.this,false);
	}
	private class GetFirstRegisterListener extends DefaultHttpCallback {

		public GetFirstRegisterListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			LogFactory.createLog().i(value);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				// Only the first row of "table" is used; an empty table leaves the label as it
				// was.
				List<GetFirstRegisterStatus> list=	returnValue.getPersons("table", GetFirstRegisterStatus.class);
				if(list!=null&&list.size()>0){
					GetFirstRegisterStatus getFirstRegisterStatus=list.get(0);
					setStatus(getFirstRegisterStatus);
				}
			}
		}

		@Override
		public void onResponseFailed(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			tvCloudPurchaseStatus.setText("申请入驻");
		}
	}
	/**
	 * Two mappings. With auditMode 0, status 0 and paystatus 0 reads as waiting for payment, and
	 * status 0 with paystatus 1 as under review. With any other auditMode, status 0 is under
	 * review and status 1 is waiting for payment. Status -1 and unknown codes show the apply
	 * label, and status 2 shows audit failed in both mappings.
	 */
	private void setStatus(GetFirstRegisterStatus getFirstRegisterStatus){
		int status=getFirstRegisterStatus.status;//入驻状态
		if(auditMode==0){
			if(status==-1){
				tvCloudPurchaseStatus.setText("申请入驻");
			}else if(getFirstRegisterStatus.paystatus==0&&status==0){
				tvCloudPurchaseStatus.setText("等待支付");
			}else if(getFirstRegisterStatus.paystatus==1&&status==0){
				tvCloudPurchaseStatus.setText("审核中");
			}else if(status==2){
				tvCloudPurchaseStatus.setText("审核失败");
			}else{
				tvCloudPurchaseStatus.setText("申请入驻");
			}
		}else{
			if(status==0){
				tvCloudPurchaseStatus.setText("审核中");
			}else if(status==-1){
				tvCloudPurchaseStatus.setText("申请入驻");
			}else if(status==1){
				tvCloudPurchaseStatus.setText("等待支付");
			}else if(status==2){
				tvCloudPurchaseStatus.setText("审核失败");
			}else{
				tvCloudPurchaseStatus.setText("申请入驻");
			}
		}
	}

	String uName,phoneStr,pass,registerphoneStr,onekeyRegisterPass;
	int isAgreeMent=1;//isagreement==1，已阅读并同意
	boolean isLoading=false,isSendLoading=false;
	private int yearauthstate;

	/**
	 * 费用配置计算
	 */
	private void buyNewERPCost(){
		String count1=etProduceApplyCountPeople.getText().toString();//操作员数
		if(StringUtil.isEmpty(count1)){
			toastBottomView("使用人数不能为空！");
			return;
		}
		int numUser=StringUtil.parseInt(count1);
		if(numUser<=0){
			toastBottomView("使用人数值必须为正整数");
			return;
		}
		String count2=et_chainnumber.getText().toString();//连锁数
		if(StringUtil.isEmpty(count2)){
			toastBottomView("连锁数不能为空！");
			return;
		}
		int chainNum=StringUtil.parseInt(count2);
		if(chainNum<=0){
			toastBottomView("连锁数值必须为正整数");
			return;
		}
		Paramats paramats=new Paramats("BuyNewERPCost");
		paramats.setParameter("year",year);
		paramats.setParameter("numUser",count1);
		paramats.setParameter("chain_num",count2);
		paramats.setParameter("numDog","");
		if(mUser!=null){
			paramats.setParameter("companyid",mUser.xpartscompanyid);
		}
		new ApiCaller2(new BuyNewERPCostListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,this,false);
	}
	private class BuyNewERPCostListener extends DefaultHttpCallback {

		public BuyNewERPCostListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			// Pay amount is cost minus facevalue, rounded by exactDoubleValue. For example cost
			// "1200" with a 200 discount shows ¥1200 as the cost and ¥1000 to pay, and stores 1000
			// in payamt.
			ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			costStr=returnValue.getDataFieldValue("cost");
			minCostStr=returnValue.getDataFieldValue("minCost");
			if(!StringUtil.isEmpty(costStr)){
				tvProduceApplyConfigurationCost.setText("￥"+costStr);
			}else{
				tvProduceApplyConfigurationCost.setText("￥0");
			}
			double pricesubtract=StringUtil.parseDouble(costStr)-facevalue;
			pricesubtract=StringUtil.exactDoubleValue(""+pricesubtract);
			tvProduceApplyPay.setText("￥"+pricesubtract);
			payamt=pricesubtract;
		}

		@Override
		public void onResponseFailed(String value) {

		}
	}
	/**
	 * 获取已经购买的信息
	 */
	private void getAppBuyOrder(){
		Paramats paramats=new Paramats("UserCenterAction.GetAppBuyOrder");
		if(mUser!=null){
			paramats.setParameter("companyid",mUser.xpartscompanyid);
		}else{
			paramats.setParameter("companyid",companyidStr);
		}
		new ApiCaller2(new GetAppBuyOrderListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,this,false);
	}
	private class GetAppBuyOrderListener extends DefaultHttpCallback {

		public GetAppBuyOrderListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			List<GetAppBuyOrder> list=returnValue.getPersons("table", GetAppBuyOrder.class);
			if(list!=null){
				GetAppBuyOrder getAppBuyOrder=list.get(0);
				// erppurchase becomes 1, so the next submit calls EditAppBuyInfo with this order's
				// buy_id.
				erppurchase=1;
				year=getAppBuyOrder.buydata;
				// buydata 3 selects position 2; a real change of selection fires the spinner
				// listener, which recomputes the price.
				if(year>=1&&year<=6){
					spProduceApplyTimeLength.setSelection(year-1);
				}
				managerid=getAppBuyOrder.managerid;
				buyIdStr=getAppBuyOrder.buy_id;
				// When the order already used a coupon, the discount and pay rows are shown and
				// filled from the order, and the coupon button changes to its edit style.
				if(!StringUtil.isEmpty(getAppBuyOrder.couponcode)){
					couponcodeid=getAppBuyOrder.couponcodeid;
					lyProduceApplyPay.setVisibility(View.VISIBLE);
					lyProduceApplyDiscount.setVisibility(View.VISIBLE);
					rlUsePreferentialCode.setVisibility(View.VISIBLE);
					couponcodeStr=getAppBuyOrder.couponcode;
					etPreferentialCode.setText(getAppBuyOrder.couponcode);
					facevalue=StringUtil.parseDouble(getAppBuyOrder.facevalue);
					payamt=StringUtil.exactDoubleValue(""+getAppBuyOrder.payamt);
					tvProduceApplyDiscount.setText("￥"+facevalue);
					tvProduceApplyPay.setText("￥"+payamt);
					tvUsePreferentialCode.setBackgroundResource(R.drawable.zong_back_corners_boder);
					tvUsePreferentialCode.setText("修改");
				}
				// The manager can only be selected if the manager list has already arrived;
				// GetAccountManagerListener runs the same search for the case where managers
				// arrive after the order.
				if(managerid!=0&&accountManageList!=null&&accountManageList.size()>0) {
					for (int i = 0; i < accountManageList.size(); i++) {
						Object o = accountManageList.get(i);
						if (o instanceof AccountManager) {
							AccountManager am = (AccountManager) o;
							if (am.id == managerid) {
								spProduceApplyAccountManager.setSelection(i);
								break;
							}
						}
					}
				}
				// The saved counts overwrite the inputs, which also go through the change
				// callbacks wired in initView.
				etProduceApplyCountPeople.setText(""+getAppBuyOrder.usernumber);
				et_chainnumber.setText(""+getAppBuyOrder.chainnumber);
			}
		}

		@Override
		public void onResponseFailed(String value) {
			ReturnValue returnValue=GsonUtil.getPerson(value, ReturnValue.class);
			// A failure with State 0 is treated as "no order yet", and the default user count is
			// fetched instead.
			if(returnValue.State==0){
				buyNewERPSetValue();
			}
		}
	}
	/**
	 * 获取基本默认信息
	 */
	private void buyNewERPSetValue(){
		Paramats paramats=new Paramats("BuyNewERPSetValue");
		new ApiCaller2(new BuyNewERPSetValueListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,this,false);
	}
	private class BuyNewERPSetValueListener extends DefaultHttpCallback {

		public BuyNewERPSetValueListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			String userNum=returnValue.getDataFieldValue("userNum");
			// The value is parsed as a double and then truncated, so "5.0" becomes 5 in the user
			// count field.
			etProduceApplyCountPeople.setText(""+(int)StringUtil.parseDouble(userNum));
		}

		@Override
		public void onResponseFailed(String value) {

		}
	}
	/**
	 * 获取账号负责人
	 */
	private void getAccountManager(){
		Paramats paramats=new Paramats("AccountAction.GetAccountManager");
		new ApiCaller2(new GetAccountManagerListener(this)).entrace("https://dc.service.example/appservice.asmx/",paramats,this,false);
	}
	private class GetAccountManagerListener extends DefaultHttpCallback {

		public GetAccountManagerListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			List<AccountManager> list=returnValue.getPersons("table", AccountManager.class);
			// The empty string goes first so that position 0 means "no manager" in the selection
			// listener.
			accountManageList.add("");
			accountManageList.addAll(list);
			mAccountManagePullDownCommonAdapt.notifyDataSetChanged();

			if(managerid!=0&&accountManageList!=null&&accountManageList.size()>0) {
				for (int i = 0; i < accountManageList.size(); i++) {
					Object o = accountManageList.get(i);
					if (o instanceof AccountManager) {
						AccountManager am = (AccountManager) o;
						if (am.id == managerid) {
							spProduceApplyAccountManager.setSelection(i);
							break;
						}
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
		}
	}
	/**
	 * 企业已认证时禁止修改认证信息
	 */
	void unUse(){
		tvCertification.setVisibility(View.VISIBLE);
		spTypeEnterprise.setEnabled(false);
		spEnterpricePeopleCount.setEnabled(false);
		etNameEnterprise.setEnabled(false);
		etEnterpriceAddress.setEnabled(false);
		etEnterpriceTel.setEnabled(false);
		etOrganizeCode.setEnabled(false);
		etEnterpriceContactName.setEnabled(false);
		etEnterpriceContactEmail.setEnabled(false);
		ivEnterpriceBusinessLince.setEnabled(false);
		ivEnterpriceStore.setEnabled(false);
		tvProvince.setEnabled(false);
		tvCity.setEnabled(false);
		tvArea.setEnabled(false);
		tvEnterpriceReturnLastStep.setVisibility(View.GONE);
		tvEnterpriceSaveNext.setVisibility(View.GONE);
	}



	/**
	 * First asks the server whether the phone can be registered; the SMS code is sent only when
	 * that request succeeds.
	 */
	private void canRegisterMobile(final String mobile){
		showLoadDialog();
		Paramats param = new Paramats("CanRegisterMobile");
		param.setParameter("mobile", mobile);
		new ApiCaller2(new CanRegisterMobileListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}

	private class CanRegisterMobileListener extends DefaultHttpCallback {
		public CanRegisterMobileListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The code is sent to the current trimmed text of the phone field, not to the argument
			// passed to canRegisterMobile.
			sendMobileVerifyCode(etOneKeyRegisterPhone.getText().toString().trim());
		}

		@Override
		public void onResponseFailed(String value) {
			dismissLoadDialog();
			// Clearing isSendLoading lets the user tap the code button again after a rejection.
			isSendLoading = false;
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				// State 2 means the number is already in use, and a dedicated dialog is shown;
				// other failures show the server message.
				if (returnValue.State == 2) {
					HomepageHelper.showPhoneNumHasBeenUsedDialog(mActivity);
				} else {
					ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				}
			}
		}
	}

	private void sendMobileVerifyCode(final String mobile){
		Paramats param = new Paramats("SendMobileVerifyCode");
		param.setParameter("Phone",mobile);
		new ApiCaller2(new SendMobileVerifyCodeListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}

	/**
	 * 发送短信验证码监听
	 */
	private class SendMobileVerifyCodeListener extends DefaultHttpCallback {
		public SendMobileVerifyCodeListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The countdown starts only after the code was sent; on failure the button stays
			// clickable.
			dismissLoadDialog();
			isSendLoading = false;
			mTimeCount.start();
		}

		@Override
		public void onResponseFailed(String value) {
			dismissLoadDialog();
			isSendLoading = false;
			ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
	}

	/**
	 * Path of the cropped image waiting to be compressed and uploaded.
	 */
	String cliPath="";
	/**
	 * Set by onClick before the picker opens, and read by AddUserPhotoCallback during step 1 to
	 * decide which image the uploaded URL belongs to.
	 */
	int ismanagelicence=1;//1：营业执照，0：门头牌照片

	/**
	 * 企业注册认证
	 */
	private void submitAuthentication(){

		String tradeNameStr=etNameEnterprise.getText().toString();
		String tradeConcatNameStr=etEnterpriceContactName.getText().toString();
		String tradeEmailStr=etEnterpriceContactEmail.getText().toString();
		String phone=etEnterpriceTel.getText().toString();
		if(StringUtil.isEmpty(tradeNameStr)) {
			ToastUtil.showToast(getApplicationContext(), "企业名称不能为空");
			isLoading=false;
			return;
		}
		if(StringUtil.isEmpty(phone)) {
			ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
			isLoading=false;
			return;
		}
		if(StringUtil.isEmpty(managelicenceStr)) {
			ToastUtil.showToast(getApplicationContext(), "请上传营业执照");
			isLoading=false;
			return;
		}
		if(StringUtil.isEmpty(tradeConcatNameStr)) {
			ToastUtil.showToast(getApplicationContext(), "联系人姓名不能为空");
			isLoading=false;
			return;
		}
		if(StringUtil.isEmpty(tradeEmailStr)) {
			ToastUtil.showToast(getApplicationContext(), "联系人邮箱不能为空");
			isLoading=false;
			return;
		}
		// The phone passes if it is either a valid mobile number or matches Android's general
		// phone pattern, so landlines are accepted.
		if(!StringUtil.IsValidMobileNo(phone)&&!Patterns.PHONE.matcher(phone).matches()){
			ToastUtil.showToast(getApplicationContext(), "请输入正确固定电话");
			isLoading=false;
			return;
		}
		showLoadDialog();
		Paramats param = new Paramats("CompanyPassyWithCompanyInfo");
		param.setParameter("ftype", ftype);
		param.setParameter("companyname", tradeNameStr);
		param.setParameter("provideid", provideidStr);
		param.setParameter("provide", provideStr);
		param.setParameter("city", cityStr);
		param.setParameter("cityid", cityidStr);
		param.setParameter("area", areaStr);
		param.setParameter("areaid", areaidStr);
		param.setParameter("address", etEnterpriceAddress.getText().toString());
		param.setParameter("employeeqty", employeeqty);
		param.setParameter("telephone", phone);
		param.setParameter("organizationcode", etOrganizeCode.getText().toString());
		param.setParameter("managelicence", managelicenceStr);
		param.setParameter("doorphotos", doorphotoStr);
		param.setParameter("companyman", tradeConcatNameStr);
		param.setParameter("email", tradeEmailStr);
		// ispass 2 and isnewlogin 1 are fixed; key carries companyidStr, which comes from the
		// extras, the logged-in user or the registration reply.
		param.setParameter("ispass",2);
		param.setParameter("key", companyidStr);
		param.setParameter("isnewlogin", 1);
		new ApiCaller2(new CompanyPassyWithCompanyInfoListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}

	class CompanyPassyWithCompanyInfoListener extends DefaultHttpCallback {
		public CompanyPassyWithCompanyInfoListener(Context context) {
			super(context);
		}

		/**
		 * On success the screen moves to the success panel with the step 1 text, and in
		 * certification-only mode the caller gets RESULT_OK.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			isLoading=false;
			step=1;
			setOneKeyEnterpriceFiishSucess();
			lySucess.setVisibility(View.VISIBLE);
			lyEnterpriseCertification.setVisibility(View.GONE);
			if(type==1){
				setResult(RESULT_OK);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading=false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue==null||StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.wait));
			} else {


				ToastUtil.showToast(getApplicationContext(), returnValue.Message);

			}
		}
	}
	String companyidStr,userIdStr;
	/**
	 * visitkort carries the business card URL uploaded during step 0; it is null if no card was
	 * uploaded.
	 */
	private void registerAdminUserForMobile(String mobile,String code,String pwd){
		phoneStr=mobile;
		Paramats param = new Paramats("UserCenterAction.RegisterAdminUserForMobile");
		param.setParameter("phone", mobile);
		param.setParameter("code", code);
		param.setParameter("pwd", pwd);
		param.setParameter("registerentrance","android_assistant_registration");
		param.setParameter("visitkort",oneKeyRegisterImageUrlStr);
		new ApiCaller2(new RegisterAdminUserForMobileListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}
	/**
	 * 一键注册.通过手机账号注册
	 */
	private class RegisterAdminUserForMobileListener extends DefaultHttpCallback {
		public RegisterAdminUserForMobileListener(Context context) {
			super(context);
		}

		/**
		 * The success panel is switched before the reply is parsed, so it shows even if reading
		 * the ids fails.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			isLoading=false;
			lyOneKeyRegister.setVisibility(View.GONE);
			lySucess.setVisibility(View.VISIBLE);
			setOneKeyEnterpriceFiishSucess();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// exactIntValue turns the numeric fields into integer strings before they become the
			// request keys for later steps.
			companyidStr=StringUtil.exactIntValue(value.getDataFieldValue("companyid"));
			userIdStr=StringUtil.exactIntValue(value.getDataFieldValue("id"));
			String rentid=StringUtil.exactIntValue(value.getDataFieldValue("rentid"));
			String chainid=StringUtil.exactIntValue(value.getDataFieldValue("chainid"));
			String token=StringUtil.exactIntValue(value.getDataFieldValue("token"));
			// A partial user is built from the positional constructor with only ids, token and
			// phone filled; mUser is then non-null, so later certification and purchase requests
			// use its fields instead of companyidStr.
			mUser = new User(userIdStr, "", "", "", "", rentid, "",
					"", "", "", "", "", "", "", chainid, "", companyidStr, "", "", "", "", "", "",
					"", "", "", "", "", token, "", "", "0", rentid, chainid, "v1", "", "", phoneStr, "0", "", "","");
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoading=false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				showToast(returnValue.Message);
				// State 2 means the number is already registered, and a dedicated dialog is shown
				// after the message.
				if (returnValue.State == 2) {
					HomepageHelper.showPhoneNumHasBeenUsedDialog(mActivity);
				}}
		}
	}
	String doorphotoStr,managelicenceStr;
	String oneKeyRegisterImageUrlStr;
	String cityidStr;
	String ftype;
	String employeeqty;

	/**
	 * Request codes: 0 camera, 1 gallery, 3 crop, 100 payment, 101 supplier application. Any
	 * result that is not RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK){
			return;
		}
		if(requestCode==101){
			// Returning from the supplier application refreshes the cloud-purchase status label.
			checkIsRegisted();
		}else if (requestCode == 0&&resultCode==RESULT_OK) {
			//拍照完成后处理
			if(!StringUtil.isEmpty(takePhotoPathStr)){
				Intent intent=new Intent(this,ClipPictureActivity.class);
				intent.putExtra("path", takePhotoPathStr);
				intent.putExtra("clipRatio", 0.75);
				startActivityForResult(intent,3);
			}
		}else if(requestCode==1&&data!=null){
			//相册选择图片
			Uri uri=data.getData();
			if(!StringUtil.isEmpty(uri)){
				// A gallery Uri that cannot be resolved to a file path stops the flow silently.
				String path=ImageUtil.uriConverToPath(getApplicationContext(), uri);
				if(StringUtil.isEmpty(path)){
					return;
				}
				Intent intent=new Intent(this,ClipPictureActivity.class);
				intent.putExtra("path", path);
				intent.putExtra("clipRatio", 0.75);
				startActivityForResult(intent,3);
			}
		}else if (requestCode == 3&&resultCode==RESULT_OK&&data!=null) {
			// The crop result path is kept in cliPath; the original camera file is deleted before
			// the cropped image is uploaded.
			cliPath=data.getStringExtra("path");
			if(StringUtil.isEmpty(cliPath))
				return;
			//删除拍照原图片
			if(!StringUtil.isEmpty(takePhotoPathStr)){
				FileHelper.deleteFile(takePhotoPathStr);
			}
			addUpload();
		}else if(requestCode==100 &&resultCode==RESULT_OK){
			// Coming back from a completed payment marks step 3 and shows the final member success
			// text.
			step = 3;
			lyProduceApplySecond.setVisibility(View.GONE);
			lySucess.setVisibility(View.VISIBLE);
			setOneKeyEnterpriceFiishSucess();
		}
	}

	/**
	 * 压缩并上传裁剪后的图片
	 */
	public void addUpload() {
		try {
			ImageselectorUtils.getInstence();
			ImageselectorUtils.lunBanPressTo(HjRegisterActivity.this, cliPath, new ImageselectorUtilsSucess() {
				
				@Override
				public void sucess(File file) {
					// The file is stored before the null check, so the callback uses the same file
					// for the preview and for cleanup.
					HjRegisterActivity.this.file=file;
					if(file==null){
						dismissLoadDialog();
						ToastUtil.showToast(HjRegisterActivity.this, "压缩文件不存在!");
						return;
					}
					ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(HjRegisterActivity.this));
					// The upload endpoint is chosen by a substring test on a fixed base string;
					// the file is sent as the form field named after the file.
					String urlHead = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
					if(StringUtil.isContain(urlHead, "203.0.113.20:10004")){
			    		urlHead="http://203.0.113.20:10005/ashx/UploadUserImage.ashx";
			    	}else{
			    		urlHead="http://erp.server.service.example:10003/ashx/UploadUserImage.ashx";
			    	}
					MultipartFormEntity entity = new MultipartFormEntity(urlHead);					
					entity.setFileField(file);
					entity.setFileFieldName(file.getName());
					caller.call(entity, HjRegisterActivity.this);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拍照/上传执照副本回调
	 */
	class AddUserPhotoCallback extends DefaultHttpCallback {
		public AddUserPhotoCallback(Context context){
			super(context);		
		}
		@Override
		public void onRequestPrepared() {
		}
		@Override
		public void onResponseSuccess(String value) {
			// During step 0 the URL is kept as the business card used at registration; during step
			// 1 it becomes the licence or door photo, depending on ismanagelicence; other steps
			// drop it.
			if(step==0){
				oneKeyRegisterImageUrlStr=value;
				if(file!=null){
					ivCarUpload.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
				}
			}else if(step==1){
				if(ismanagelicence==1){
					ivEnterpriceBusinessLince.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
					managelicenceStr=value;
				}else{
					ivEnterpriceStore.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
					doorphotoStr=value;
				}
			}
		}

		@Override
		public void onResponseFailed(String value) {
			// A failed upload deletes the compressed file, and the previous image and URL stay in
			// place.
			if(file!=null){
				file.delete();
			}
			showToastLong("上传失败,请重试");
		}
		
	}
	/**
	 * 登录
	 */
	private void login() {
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		String erpServerUrl = "https://dc.service.example/appservice.asmx/";	
		if (StringUtil.isEmpty(erpServerUrl)) {		
			Constant.saveErpServerUrl(HjRegisterActivity.this, "http://203.0.113.30:10000");
			login2("1",0);
		}else{
			Paramats param = new Paramats("GetShardsInFo");
			param.setParameter("code", uName);
			param.setParameter("pwd", StringUtil.encrypt(pass));
			new ApiCaller2(new LoginHttpListener(this)).entrace("https://dc.service.example/appservice.asmx/",param, this, false);
		}

	}

	/**
	 * 登录事件回调监听
	 */
	private class LoginHttpListener extends DefaultHttpCallback {

		public LoginHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			try {
				ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
				if (returnValue != null) {
					// 获取key节点信息
					List<QpyLoginInfoBean> list = returnValue.getPersons("key", QpyLoginInfoBean.class);
					if (list != null && list.size() > 0) {
						QpyLoginInfoBean infoBean = list.get(0);
						isadmin=String.valueOf(infoBean.getIsadmin());
						logintoken=infoBean.getLogintoken();
						datecenterIdStr=infoBean.getId();
						String rentid = infoBean.getRentid();
						int chainid = (int) StringUtil.parseDouble(infoBean.getChainid());
						String ip = infoBean.getWebservice();

						companyname=infoBean.getCompanyname();
						yearauthstate=infoBean.getYearauthstate();
						companyregisterstate=infoBean.getCompanyregisterstate();
						MySPUtils.saveJavaBaseUrl(infoBean.getJavaserviceurl());
						MySPUtils.saveIsExpiredOfErp(infoBean.getIsexpired()==1);
						MySPUtils.saveUserFirstLoginState(infoBean.getFirstlogin());

						// These flags come from the first reply but are only copied onto mUser in
						// LoginHttpListener2, because that listener replaces mUser with the second
						// reply's table.
						isERPStr=returnValue.getDataFieldValue("isERP");
						isPass=returnValue.getDataFieldValue("isPass");
						levelStr=returnValue.getDataFieldValue("level");
						String im_usersig = returnValue.getDataFieldValue("im_usersig");
						String im_accountid = returnValue.getDataFieldValue("im_accountid");
						infoBean.setIm_usersig(im_usersig);
						infoBean.setIm_accountid(im_accountid);
						infoBean.setIserp(isERPStr);
						infoBean.setIspass(isPass);
						infoBean.setLevel(levelStr);
						// A non-blank webservice address is saved as the server and the second
						// login runs there; without one, the first reply's data is saved directly
						// and the home page opens.
						if (StringUtils.isNotBlank(ip)) {
							Constant.saveErpServerUrl(mActivity, ip);
							login2(rentid, chainid);
						} else {
							QPYLoginManager.getInstance().toSaveNewUserInfo(infoBean, "");
							enterAppHomepage();
						}
					}
				}
			} catch (Exception e) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				showToastLong(getString(R.string.request_error_simple_tips_and_retry));
				HttpHelper.showLogByTryCatch(e, "login() LoginHttpListener onResponseSuccess() ");
			}
		}

		@Override
		public void onResponseFailed(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			HttpHelper.setHttpResponseFailedBottomTips(value);

		}
	}
	/**
	 * Second login stage against the saved server's CheckLoginNew: rentId is parsed to an int (for
	 * example "12.0" becomes 12), and the device serial is sent as deviceInfo.
	 */
	public void login2(String re,int ch){
		ApiCaller3 apiCaller = new ApiCaller3(new LoginHttpListener2(HjRegisterActivity.this));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rentId", (int) StringUtil.parseDouble(re));
		map.put("userName", uName);
		map.put("password", pass);
		map.put("chainid", ch);
		map.put("deviceInfo", android.os.Build.SERIAL);

		RequestEntity rEntity = new RequestEntity(Constant.getErpUrl(HjRegisterActivity.this)+"CheckLoginNew", 1, map);
		apiCaller.call(rEntity, HjRegisterActivity.this);
	}

	private void enterAppHomepage(){
		// The main screen opens only when the tab info request reports state 0.
		HomepageHelper.getMyAppTabInfoList(mUser, (state, message) -> {
			if (state == 0) {
				startActivity(new Intent(this, UpdateMainActivity.class));
			}
		});
	}
	/**
	 * checkloginNew回调
	 */
	private class LoginHttpListener2 extends DefaultHttpCallback {

		public LoginHttpListener2(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Cached data from any earlier session is cleared before the new user is stored.
			QPYLoginManager.getInstance().clearCachedData();
			try {
				String jsonValue = JsonUtil.getJsonValueByKey(value, "table");
				Gson gson = new Gson();
				mUser = gson.fromJson(jsonValue, User.class);
				userToken = mUser.userToken;
				mUser.isERP=isERPStr;
				mUser.isPass=isPass;
				mUser.isadmin=isadmin;
				mUser.logintoken=logintoken;
				mUser.level=levelStr;
				mUser.datecenterId=datecenterIdStr;
				mUser.yearauthstate=yearauthstate;
				mUser.companyregisterstate=companyregisterstate;
				MySPUtils.saveUserSex(mUser.sex);
				MySPUtils.saveUserName(mUser.username);
				MySPUtils.saveUserAvatar(mUser.avatarurl);
				//IM腾讯云
				TUISpUtils.saveUserLoginToken(logintoken);
				TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
				TUISpUtils.saveUserIsSystem(mUser.issystem);
				//IM腾讯云

				DataUtil.addUser(getApplicationContext(), mUser);
				AppContext.getInstance().setUserBean(mUser);
				//保存新版权限信息
				String newPopdom = JsonUtil.getJsonValueByKey(value, "popedomtable");
				if(!StringUtil.isEmpty(newPopdom)){
					mSharedPreferences.edit().putString("qpypopedomtablestr", newPopdom).commit();
				}
				//保存报表权限
				String reportPopedom = JsonUtil.getJsonValueByKey(value, "reportpopedomdt");
				if(!StringUtil.isEmpty(reportPopedom)){
					mSharedPreferences.edit().putString("qpyreportpopedomdtstr",reportPopedom).commit();
				}
				getUserTag();
				AppContext.getInstance().clearActivity();
				if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
					Intent intent = new Intent(HjRegisterActivity.this, MainActivity.class);
					startActivity(intent);
				} else {
					// appversion "1" opens the older main screen; any other version goes through
					// enterAppHomepage. finish() runs in both cases.
					if(mUser!=null &&StringUtil.isSame("1",mUser.appversion)){
						Intent intent = new Intent(HjRegisterActivity.this, MainActivity.class);
						startActivity(intent);
					}else {
						enterAppHomepage();
					}
				}
				finish();
			} catch (Exception e) {
				showToastLong(getString(R.string.request_error_simple_tips_and_retry));
				HttpHelper.showLogByTryCatch(e, "LoginHttpListener2 onResponseSuccess()");
			}
		}

		@Override
		public void onResponseFailed(String value) {
			LogFactory.createLog().i("登陆出错信息"+value);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			try {

				// state "0" shows the "table" text as the message; otherwise that text is shown if
				// present, else the raw reply.
				String state=JsonUtil.getJsonValueByKey(value, "state");
				String message=JsonUtil.getJsonValueByKey(value, "table");
				if(StringUtil.isSame(state, "0")){
					ToastUtil.showmToast(getApplicationContext(),message,1);
				}else{
					if(!StringUtil.isEmpty(message)){
						ToastUtil.showmToast(getApplicationContext(), message,1);
					}else{
						ToastUtil.showmToast(getApplicationContext()	, value,1);
					}
				}
			} catch (Exception e) {
				ToastUtil.showmToast(getApplicationContext(),getString(R.string.server_error),1);
			}
		}
	}


	/**
	 * Remembers which list the open place dialog is filling, so the shared response handler knows
	 * whether to update provinces, cities or areas.
	 */
	int getprovinceCityArea;
	/**
	 * Codes passed to showPlaceDialog: province 0, city 1 and area 2 (held in step0_country).
	 */
	int step0_country=2,step0_province=0,step0_City=1;
	List<Object> provinces,citys,areas;
	PullDownCommonAdapt provinceAdapt,cityAdapt,areAdapt;
	/**
	 * Kept from the first login reply until LoginHttpListener2 copies them onto the new user.
	 */
	String isERPStr,isPass,isadmin,logintoken,datecenterIdStr;//ERP是否能登录

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_produce_apply_submite://申购
			// Submitting needs the purchase terms accepted; the rl_is_purchase toggle controls
			// this.
			if(isAgreePurchase==1){
				produceApplySubmite();
			}else{
				ToastUtil.showToast(getApplicationContext(), "你还没有同意购买须知");
			}
			break;
			case R.id.ly_purchase_notice://购买须知
				Intent intent=new Intent(this,ProduceApplyPurchaseNoticeActivity.class);
				startActivity(intent);
				break;
		case R.id.iv_company:
			rlUsePreferentialCode.setVisibility(View.VISIBLE);
			break;
		// Moving to the price panel starts the manager list and the existing-order requests
		// together; each listener handles the other arriving first.
		case R.id.tv_produce_apply://下一步申请费用
			getAccountManager();
			lyProduceApplyFirst.setVisibility(View.GONE);
			lyProduceApplySecond.setVisibility(View.VISIBLE);
			getAppBuyOrder();
			break;
		case R.id.tv_cloud_purchase_status:
			// An already registered company opens the cloud-purchase screen; otherwise the
			// supplier application opens with request code 101, so the status is checked again on
			// return.
			if(alreadyStatus==1) {
				Intent intent2 = new Intent(HjRegisterActivity.this, OpenCloudPurchaseActivity.class);
				startActivity(intent2);
			}else{
				Intent intent2 = new Intent(this, CloudPurchaseSupplierActivity.class);
				intent2.putExtra("companyid", companyidStr);
				startActivityForResult(intent2, 101);
			}
			break;
		case R.id.btn_one_key_register_getvalidate://验证码
			String pho = etOneKeyRegisterPhone.getText().toString();
			if (StringUtil.isEmpty(pho)) {
				ToastUtil.showToast(getApplicationContext(), "请输入手机号");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!StringUtil.IsValidMobileNo(pho)) {
				ToastUtil.showToast(getApplicationContext(), "请输入正确手机号");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// While a code request is pending, another tap only shows the loading dialog, so no
			// duplicate SMS is sent.
			if (isSendLoading) {
				showLoadDialog();
			} else {
				isSendLoading = true;
				canRegisterMobile(pho);
			}
			break;
		case R.id.iv_enterprice_business_lince://营业执照
		case R.id.iv_enterprice_store://门店照片
		case R.id.iv_card_upload://上传名片
			// Picking the store or licence image sets ismanagelicence; the card button leaves it
			// unchanged because step 0 uploads ignore it.
			if(v.getId()==R.id.iv_enterprice_store){
				ismanagelicence=0;
			}else if(v.getId()==R.id.iv_enterprice_business_lince){
				ismanagelicence=1;
			}
			MyDialog.ShowDialog(HjRegisterActivity.this, "请选择", new String[]{"拍照","相册"}, new MyDialog.DialogItemClickListener() {
				@Override
				public void confirm(String result) {
					if(result=="拍照"){
						// The counter lets only the first permission callback open the camera,
						// even if the listener is called more than once.
						int[] sucessT = {0};
						PermissionManger.checkPermission(HjRegisterActivity.this,"",new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE} ,
								new PermissionManger.HasPermissionListener() {
									@Override
									public void onHasPermission(String content) {
										sucessT[0]++;
										if (sucessT[0] == 1) {
											String cheakName = "img_" + System.currentTimeMillis() + ".jpg";
											// The photo path is saved so onActivityResult can crop
											// it and later delete the original.
											takePhotoPathStr=ImageUtil.takePhoto(HjRegisterActivity.this, cheakName);
										}
									}
								});
					}else if(result=="相册"){
						int[] sucessT = {0};
						PermissionManger.checkPermission(HjRegisterActivity.this,"",new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								new PermissionManger.HasPermissionListener() {
									@Override
									public void onHasPermission(String content) {
										sucessT[0]++;
										if (sucessT[0] == 1) {
											ImageUtil.choosePhoto(HjRegisterActivity.this);
										}
									}
								});
					}
				}
			});
			break;
		case R.id.rl_change_content://会员等级说明
			Intent intentLevel=new Intent(this, MemBerlevelDescriptionActivity.class);
			startActivity(intentLevel);
			break;
		case R.id.rl_back://返回
			finish();
			break;
		case R.id.register_next_Btn: //注册下一步
			// The agreement checkbox is checked first, then phone, code, both passwords, that they
			// match, and finally the 6-20 letter-and-digit rule.
			if (!ckMyAgree.isChecked()) {
				ToastUtil.showToast("请阅读并同意《用户协议》、《隐私政策》");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			registerphoneStr = etOneKeyRegisterPhone.getText().toString();
			String validateStr = etOneKeyRegisterValidate.getText().toString();
			onekeyRegisterPass = etOneKeyRegisterPass.getText().toString();
			String confirmPasswordStr = etOneKeyRegisterConfirmPass.getText().toString();
			if (StringUtil.isEmpty(registerphoneStr)) {
				ToastUtil.showToast(getApplicationContext(), "手机号码不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (StringUtil.isEmpty(validateStr)) {
				ToastUtil.showToast(getApplicationContext(), "验证码不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (StringUtil.isEmpty(onekeyRegisterPass)) {
				ToastUtil.showToast(getApplicationContext(), "密码不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (StringUtil.isEmpty(confirmPasswordStr)) {
				ToastUtil.showToast(getApplicationContext(), "确认密码不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!StringUtil.isSame(confirmPasswordStr, onekeyRegisterPass)) {
				ToastUtil.showToast(getApplicationContext(), "两次密码不一致");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!StringUtil.matcherPass(withGround, onekeyRegisterPass)) {
				ToastUtil.showmToast(HjRegisterActivity.this,"密码长度需6-20位并包含字母和数字！");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if(isAgreeMent==1){
				showLoadDialog();
				// The loading dialog is shown on every tap, but isLoading allows only one
				// registration request at a time.
				if(!isLoading){
					isLoading=true;
					registerAdminUserForMobile(registerphoneStr,validateStr,onekeyRegisterPass);
				}
			}else{
				ToastUtil.showToast(getApplicationContext(), "您还没有同意汽配云用户协议");
			}

			break;
		case R.id.tv_register_sucess_login://注册并登录
		case R.id.tv_login:
			// Both buttons hand the registered phone and password back to the caller with
			// RESULT_OK, so it can log in with them.
			Intent intent1 = new Intent();
			intent1.putExtra("pass", onekeyRegisterPass);
			intent1.putExtra("account", registerphoneStr);
			setResult(RESULT_OK, intent1);
			finish();
			break;
		case R.id.tv_go_next://下一步
				// From step 0 it moves to certification, loads provinces and any saved company
				// data; from step 1 it moves to the purchase panel and checks the registration
				// status.
				if(step==0){
					getProvinceCitiesForList("");
					tvEnterpriseCertification.setTextColor(getResources().getColor(R.color.white));
					tvEnterpriseCertification.setBackgroundResource(R.mipmap.iv_current_step);
					lySucess.setVisibility(View.GONE);
					lyEnterpriseCertification.setVisibility(View.VISIBLE);
					step=1;
					getValidityCompanyInfo();
				}else if(step==1){
					step=2;
					tvEnterpriseCertification.setTextColor(getResources().getColor(R.color.white));
					tvEnterpriseCertification.setBackgroundResource(R.mipmap.iv_already_step);
					tvProduceApply.setTextColor(getResources().getColor(R.color.white));
					tvProduceApply.setBackgroundResource(R.mipmap.iv_current_step);
					lySucess.setVisibility(View.GONE);
					lyProduceApplyFirst.setVisibility(View.VISIBLE);
					checkIsRegisted();
				}
			break;
		case R.id.tv_back_main://返回APP首页
			// A logged-in user's stored password is decrypted and the two-stage login runs again;
			// without a user, this screen and MainNullRenChanActivity.activity are closed.
			if(mUser!=null){
				uName=mUser.code;
				pass=StringUtil.decrypt(mUser.password);
				login();
			}else{
				FinishSelectActivity.getInstance().finishActivity(MainNullRenChanActivity.activity);
				finish();
			}
			break;
		case R.id.tv_enterprice_return_last_step://返回上一步
			// Going back from certification shows the step 0 success panel again.
			step=0;
			lySucess.setVisibility(View.VISIBLE);
			lyEnterpriseCertification.setVisibility(View.GONE);
			setOneKeyEnterpriceFiishSucess();
			break;
		case R.id.tv_enterprice_save_next://保存并下一步
			// isLoading stops a second certification request while one is pending;
			// submitAuthentication clears it on every early return.
			if(isLoading){
				showLoadDialog();
			}else{
				isLoading=true;
				submitAuthentication();
			}
			break;
		case R.id.tv_province://省
			showPlaceDialog(step0_province);
			break;
		case R.id.tv_city://城市
			showPlaceDialog(step0_City);
			break;
			case R.id.tv_use_preferential_code://使用优惠码
				checkCouponCode();
				break;
		case R.id.tv_area://区域
			showPlaceDialog(step0_country);
			break;
		case R.id.rl_is_purchase:
			// Toggling also enables or disables the submit button and swaps its background, so the
			// button state always matches isAgreePurchase.
			if(isAgreePurchase==1){
				isAgreePurchase=0;
				ivIsAgreePurchase.setImageResource(R.mipmap.iv_agreement_check_false);
				btnProduceApplySubmite.setEnabled(false);
				btnProduceApplySubmite.setBackgroundResource(R.drawable.zong_back_corners_boder);
			}else if(isAgreePurchase==0){
				isAgreePurchase=1;
				ivIsAgreePurchase.setImageResource(R.mipmap.iv_agreement_check);
				btnProduceApplySubmite.setEnabled(true);
				btnProduceApplySubmite.setBackgroundResource(R.drawable.blue_back_corners_boder);
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Edits the loaded or just-created order when erppurchase is 1; otherwise creates a new one.
	 */
	private void produceApplySubmite(){
		if(erppurchase==1){
			editAppBuyInfo();
		}else{
			addAppBuyInfo();
		}
	}

	/**
	 * 提交费用申购
	 * 修改申购信息
	 */
	public void editAppBuyInfo() {
		String userNumber = etProduceApplyCountPeople.getText().toString();
		if (StringUtil.isEmpty(userNumber)) {
			toastBottomView("使用人数不能为空！");
			return;
		}
		int usernum = StringUtil.parseInt(userNumber);
		if (usernum <= 0) {
			toastBottomView("使用人数值必须为正整数");
			return;
		}
		String chainnumber=et_chainnumber.getText().toString();
		if (StringUtil.isEmpty(chainnumber)) {
			toastBottomView("连锁数不能为空！");
			return;
		}
		int chain_num = StringUtil.parseInt(chainnumber);
		if (chain_num <= 0) {
			toastBottomView("连锁数值必须为正整数");
			return;
		}
		Paramats param = new Paramats("EditAppBuyInfo");
		param.setParameter("usernum", userNumber);
		param.setParameter("encrypt","");
		param.setParameter("minCost",minCostStr);
		param.setParameter("buydate",year);
		param.setParameter("buy_id",buyIdStr);
		param.setParameter("chain_num",chainnumber);
		if(StringUtil.isSame(etPreferentialCode.getText().toString(),couponcodeStr)){
			param.setParameter("CouponCode","");
			param.setParameter("UsedCouponCodeId",0);
		}else {
			param.setParameter("CouponCode",etPreferentialCode.getText().toString());
			param.setParameter("UsedCouponCodeId",couponcodeid);
		}
		param.setParameter("CouponCode",etPreferentialCode.getText().toString());
		param.setParameter("UsedCouponCodeId",couponcodeid);
		param.setParameter("ManagerId",managerid);
		// Logged-in users send their own company, chain name and user id; after phone registration
		// the form's company name and the registered user id are sent instead.
		if(mUser!=null) {
			param.setParameter("companyid", mUser.xpartscompanyid);
			param.setParameter("CustomerName", mUser.chainname);
			param.setParameter("UpdateBy",mUser.userid);
		}else{
			String companyName=etNameEnterprise.getText().toString();
			param.setParameter("companyid", companyidStr);
			param.setParameter("CustomerName", companyName);
			param.setParameter("UpdateBy",userIdStr);
		}
		new ApiCaller2(new EditAppBuyInfoListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}

	class EditAppBuyInfoListener extends DefaultHttpCallback {
		public EditAppBuyInfoListener(Context context){
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			// The company id comes from the extras first, then from the user; without one, the
			// payment screen is not opened.
			String companyiId="";
			if(!StringUtil.isEmpty(companyid)){
				companyiId=companyid;
			}else if(mUser!=null){
				companyiId=mUser.xpartscompanyid;
			}
			if(StringUtil.isEmpty(companyiId)){
				ToastUtil.showmToast(HjRegisterActivity.this, "获取不到公司信息，有疑问请联系汽配云开发攻城狮！");
				return ;
			}
			Intent intent=new Intent(HjRegisterActivity.this,ZPHGatheringActivity.class);
			String head="";
			if(StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
				//测试地址
				head="http://my.test.service.example";
				// The payment URL carries the order id, the company id and payType 2 for an edited
				// order; the payment screen returns under request code 100.
				intent.putExtra("scan_payment_url",head + "/UserCenter/PayErpOnlinePay?id=" + buyIdStr + "&xid=" + companyiId + "&payType=" + 2);
			}else{
				//正式地址
				head="https://ssl.service.example";
				intent.putExtra("scan_payment_url",head + "/UserCenter/PayErpOnlinePay?id=" + buyIdStr + "&xid=" + companyiId + "&payType=" + 2);
			}
			intent.putExtra("dealId", buyIdStr);
			intent.putExtra("money", payamt + "");
			intent.putExtra("payType", 3);
			startActivityForResult(intent,100);

		}


		@Override
		public void onResponseFailed(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue==null||StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.wait));
			} else {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
	}
	/**
	 * Id and code of the coupon already on a loaded order; couponcodeid is also replaced by the id
	 * of a newly checked coupon.
	 */
	int couponcodeid;//优惠码id
	String couponcodeStr;//优惠码
	/**
	 * 检测使用优惠码
	 */
	private void checkCouponCode(){
		String couponcode=etPreferentialCode.getText().toString();
		if(StringUtil.isEmpty(couponcode)){
			ToastUtil.showToast(getApplicationContext(),"优惠码不能为空");
			return;
		}
		Paramats paramats=new Paramats("CouponCodeAction.CheckCouponCode");
		paramats.setParameter("CouponCode",couponcode);
		paramats.setParameter("ApplicationCode","qipeiyun");
		paramats.setParameter("OrderType","New");
		paramats.setParameter("OrderAmount",costStr);
		paramats.setParameter("UsedCouponCodeId",0);
		new ApiCaller2(new CheckCouponCodeListener(HjRegisterActivity.this)).entrace("https://dc.service.example/appservice.asmx/",paramats,HjRegisterActivity.this,false);
	}
	private class CheckCouponCodeListener extends DefaultHttpCallback {

		public CheckCouponCodeListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {

			lyProduceApplyPay.setVisibility(View.VISIBLE);
			lyProduceApplyDiscount.setVisibility(View.VISIBLE);
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			List<CouponCode> list=returnValue.getPersons("CouponCode", CouponCode.class);
			if(list!=null){
				// The first coupon in the reply sets facevalue and couponcodeid.
				facevalue=list.get(0).facevalue;
				couponcodeid=list.get(0).id;
			}
			double pricesubtract=StringUtil.parseDouble(costStr)-facevalue;
			pricesubtract=StringUtil.exactDoubleValue(""+pricesubtract);
			// For example cost 1000, discount 200 and minCost 900 gives 800, which is below 900,
			// so only a warning appears and payamt is unchanged. With minCost 700 the 800 is
			// accepted and shown.
			if(pricesubtract<StringUtil.parseDouble(minCostStr)) {
				ToastUtil.showToast(getApplicationContext(), "您使用的优惠金额超过额度，请联系您的销售经理，谢谢！");
			}else {
				payamt=pricesubtract;
				tvProduceApplyDiscount.setText("￥"+facevalue);
				tvProduceApplyPay.setText("￥"+pricesubtract);
				tvUsePreferentialCode.setBackgroundResource(R.drawable.zong_back_corners_boder);
				tvUsePreferentialCode.setText("修改");
			}
		}

		@Override
		public void onResponseFailed(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue!=null&&!StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
	}
	/**
	 * 提交费用申购
	 */
	public void addAppBuyInfo() {
		String userNumber = etProduceApplyCountPeople.getText().toString();
		if (StringUtil.isEmpty(userNumber)) {
			toastBottomView("使用人数不能为空！");
			return;
		}
		int usernum = StringUtil.parseInt(userNumber);
		if (usernum <= 0) {
			toastBottomView("使用人数值必须为正整数");
			return;
		}
		String chainnumber=et_chainnumber.getText().toString();
		if (StringUtil.isEmpty(chainnumber)) {
			toastBottomView("连锁数不能为空！");
			return;
		}
		int chain_num = StringUtil.parseInt(chainnumber);
		if (chain_num <= 0) {
			toastBottomView("连锁数值必须为正整数");
			return;
		}
		Paramats param = new Paramats("AddAppBuyInfo");
		param.setParameter("usernum", userNumber);
		param.setParameter("code","qipeiyun");
		param.setParameter("name","");
		param.setParameter("encrypt","");
		param.setParameter("minCost",minCostStr);
		param.setParameter("buydate",year);
		param.setParameter("companytype","0");
		param.setParameter("chainnum","0");
		param.setParameter("chain_num",chainnumber);
		param.setParameter("payment_type","1");
		param.setParameter("buy_id","");
		param.setParameter("ManagerId",managerid);
		param.setParameter("CouponCode",etPreferentialCode.getText().toString());
		param.setParameter("UsedCouponCodeId",0);
		if(mUser!=null) {
			param.setParameter("companyid", mUser.xpartscompanyid);
			param.setParameter("CustomerName", mUser.chainname);
			param.setParameter("UpdateBy",mUser.userid);
		}else{
			String companyName=etNameEnterprise.getText().toString();
			param.setParameter("companyid", companyidStr);
			param.setParameter("CustomerName", companyName);
			param.setParameter("UpdateBy",userIdStr);
		}
		new ApiCaller2(new AddAppBuyInfoListener(this)).entrace("https://dc.service.example/appservice.asmx/", param, this, false);
	}

	class AddAppBuyInfoListener extends DefaultHttpCallback {
		public AddAppBuyInfoListener(Context context){
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			// erppurchase and buyIdStr are set at once, so a second submit after leaving the
			// payment screen edits this order instead of creating another.
			erppurchase=1;
			buyIdStr=returnValue.getDataFieldValue("buy_id");
			String companyiId="";
			if(!StringUtil.isEmpty(companyid)){
				companyiId=companyid;
			}else if(mUser!=null){
				companyiId=mUser.xpartscompanyid;
			}
			if(StringUtil.isEmpty(companyiId)){
				ToastUtil.showmToast(HjRegisterActivity.this, "获取不到公司信息，有疑问请联系汽配云开发攻城狮！");
				return ;
			}
			Intent intent=new Intent(HjRegisterActivity.this,ZPHGatheringActivity.class);
			// Same payment hand-off as for edits, but with payType 1 for a newly created order.
			if(StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
				//测试地址
				intent.putExtra("scan_payment_url", "http://my.test.service.example/UserCenter/PayErpOnlinePay?id=" + buyIdStr + "&xid=" + companyiId + "&payType=" + 1);
			}else{
				//正式地址
				intent.putExtra("scan_payment_url", "https://ssl.service.example/UserCenter/PayErpOnlinePay?id=" + buyIdStr + "&xid=" + companyiId + "&payType=" + 1);
			}
			intent.putExtra("dealId", buyIdStr);
			intent.putExtra("money", payamt + "");
			intent.putExtra("payType", 3);
			startActivityForResult(intent,100);

		}


		@Override
		public void onResponseFailed(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue==null||StringUtil.isEmpty(returnValue.Message)) {

				ToastUtil.showToast(getApplicationContext(), getString(R.string.wait));
			} else {


				ToastUtil.showToast(getApplicationContext(), returnValue.Message);

			}
		}
	}
	/**
	 * 获取已认证公司信息
	 */
	private void getValidityCompanyInfo(){
		Paramats paramats=new Paramats("CloudPurchaseAction.GetValidityCompanyInfo");
		if(mUser!=null){
			paramats.setParameter("CompanyId",mUser.xpartscompanyid);
		}else{
			paramats.setParameter("CompanyId",companyidStr);
		}
		new ApiCaller2(new GetValidityCompanyInfoListener(HjRegisterActivity.this)).entrace("https://dc.service.example/appservice.asmx/",paramats,HjRegisterActivity.this,false);
	}
	private class GetValidityCompanyInfoListener extends DefaultHttpCallback {
		public GetValidityCompanyInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			Companyinfo supplierinfo= returnValue.getPerson("companyinfo", Companyinfo.class);
			List<EnterpriseCertificationImageView> list=returnValue.getPersons("CREDENTIALS", EnterpriseCertificationImageView.class);
			if(supplierinfo!=null){
				etNameEnterprise.setText(supplierinfo.companyname);//公司名称
				etEnterpriceAddress.setText(supplierinfo.address);//详细地址
				etEnterpriceTel.setText(supplierinfo.telephone);
				etOrganizeCode.setText(supplierinfo.organizationcode);
				etEnterpriceContactName.setText(supplierinfo.companyman);
				etEnterpriceContactEmail.setText(supplierinfo.email);
				ftype=supplierinfo.ftype;//企业类型
				employeeqty=supplierinfo.employeeqty;//公司人数范围
				String ispass=supplierinfo.ispass;//2：已认证
				cityStr=supplierinfo.city;
				cityidStr=supplierinfo.cityid;
				provideidStr=supplierinfo.provideid;
				provideStr=supplierinfo.provide;
				areaStr=supplierinfo.area;
				areaidStr=supplierinfo.areaid;
				tvArea.setText(areaStr);
				tvCity.setText(cityStr);
				tvProvince.setText(provideStr);
				// Reverse of the type spinner mapping: code 2 selects position 1 and code 3
				// selects position 2. Code 0 leaves the default position 0, and other codes select
				// nothing.
				if(StringUtil.parseDouble(ftype)!=0&&StringUtil.parseDouble(ftype)<4){//企业类型
					if(StringUtil.parseDouble(ftype)==0){
						spTypeEnterprise.setSelection(0);
					}else if(StringUtil.parseDouble(ftype)==2){
						spTypeEnterprise.setSelection(1);
					}else if(StringUtil.parseDouble(ftype)==3){
						spTypeEnterprise.setSelection(2);
					}
				}
				// Saved values 1 to 4 select that spinner position; 0 is already the default.
				if(StringUtil.parseDouble(employeeqty)!=0&&StringUtil.parseDouble(employeeqty)<5){//公司人数
					spEnterpricePeopleCount.setSelection((int)StringUtil.parseDouble(employeeqty));
				}
				// ispass 2 marks the company as certified, and the whole form is then locked.
				if(StringUtil.parseDouble(ispass)==2){//已认证
					unUse();
				}

			}
			if(list!=null&&list.size()>0){
				for(EnterpriseCertificationImageView img:list){
					// Image type 0 is the licence and 1 the door photo; their URLs are kept, so a
					// resubmit passes the licence check without a new upload.
					if(img.type==0){//类型 0:业执 1：门头牌
						mImageLoader.DisplayImage(img.imgurl, ivEnterpriceBusinessLince, false);
						managelicenceStr=img.imgurl;
					}else if(img.type==1){
						mImageLoader.DisplayImage(img.imgurl, ivEnterpriceStore, false);
						doorphotoStr=img.imgurl;
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String value) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}
		}
	}
	/**
	 * 获取省、市、区列表
	 * @param provide 上级ID，空为省份
	 */
	private void getProvinceCitiesForList(String provide){
		Paramats paramats=new Paramats("CompanyAction.GetProvinceCitiesForList");
		paramats.setParameter("ProvideId",provide);
		new ApiCaller2(new GetProvinceCitiesForListener(HjRegisterActivity.this)).entrace("https://dc.service.example/appservice.asmx/",paramats,HjRegisterActivity.this,false);
	}
	private class GetProvinceCitiesForListener extends DefaultHttpCallback {
		public GetProvinceCitiesForListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String value) {
			final ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
			List<Place> list=returnValue.getPersons("table", Place.class);
			// Only the list named by getprovinceCityArea is replaced, and an empty reply leaves it
			// as it was.
			if(list!=null&&list.size()>0&&getprovinceCityArea==step0_province){
				provinces.clear();
				provinces.addAll(list);
				provinceAdapt.notifyDataSetChanged();
			}else if(list!=null&&list.size()>0&&getprovinceCityArea==step0_City){
				citys.clear();
				citys.addAll(list);
				cityAdapt.notifyDataSetChanged();
			}else if(list!=null&&list.size()>0&&getprovinceCityArea==step0_country){
				areas.clear();
				areas.addAll(list);
				areAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String value) {
			// On failure the active list is emptied, so the dialog does not show entries from
			// another province or city.
			if(getprovinceCityArea==step0_province){
				provinces.clear();
				provinceAdapt.notifyDataSetChanged();
			}else if(getprovinceCityArea==step0_City){
				citys.clear();
				cityAdapt.notifyDataSetChanged();
			}else if(getprovinceCityArea==step0_country){
				areas.clear();
				areAdapt.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 选择省份、城市、区域
	 * @param provide
	 */
	public void showPlaceDialog(final int provide){
		getprovinceCityArea=provide;
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_area_list, null);
		ListView lvArea = (ListView) view.findViewById(R.id.lv_area);
		final Dialog dialog = new Dialog(this, R.style.alertView);
		dialog.setContentView(view);
		if(provide==0){
			lvArea.setAdapter(provinceAdapt);
			//获取省份
			getProvinceCitiesForList("");
		}else if(provide==1){
			lvArea.setAdapter(cityAdapt);
			//获取城市
			getProvinceCitiesForList(provideidStr);
		}else if(provide==2){
			//获取区域
			getProvinceCitiesForList(cityidStr);
			lvArea.setAdapter(areAdapt);
		}

		lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int postion, long arg3) {
				// The chosen Place's dicid and dicname become the id and name sent with
				// certification, and the label shows the name.
				if(provide==0){
					Place name = (Place) provinces.get(postion);
					provideidStr=""+name.dicid;
					provideStr=name.dicname;
					tvProvince.setText(name.dicname);
				}else if(provide==1){
					Place name = (Place) citys.get(postion);
					cityidStr=""+name.dicid;
					cityStr=name.dicname;
					tvCity.setText(name.dicname);
				}else if(provide==2){
					Place name = (Place) areas.get(postion);
					areaidStr=""+name.dicid;
					areaStr=name.dicname;
					tvArea.setText(name.dicname);
				}

				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackListView(arg0, view, postion);
			}
		});
		view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// The dialog spans the screen width minus 16dp and is anchored to the bottom with the
		// slide animation style.
		lp.width = CommonUtil.getScreenWidth(HjRegisterActivity.this)- CommonUtil.dip2px(HjRegisterActivity.this,16);
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		mWindow.setAttributes(lp);
		dialog.show();
	}
	/**
	 * 按当前步骤显示完成后的提示
	 */
	void setOneKeyEnterpriceFiishSucess(){
		if(step==0){//注册
			tvEnterpriseCertification.setTextColor(getResources().getColor(R.color.black));
			tvEnterpriseCertification.setBackgroundResource(R.mipmap.iv_certification_application);
			SpannableStringBuilder sb = new SpannableStringBuilder("恭喜您,成为汽配云注册用户(V1级别)!");
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
			// Characters at indexes 9 to 12 of the message are colored red.
			sb.setSpan(fcs, 9, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvCongratulateContent.setText(sb);
			tvGoNext.setText("进行企业认证(强推荐)");
			tvSucessDesc.setText("V1（注册用户）：上传名片后，可以体验产品;");
			//sensorsdata
			double latitude=0;
			double longitude=0;
			if(locationData!=null) {
				latitude=locationData.getLatitude();
				longitude=locationData.getLongitude();
			}
			JSONObject properties =SCparameterUtils.setParameter(this, 2,false,"",latitude,longitude);
			if(properties!=null)
			SCparameterUtils.trackAppInstall(2,properties);
			//sensorsdata
		}else if(step==1){//审核
			SpannableStringBuilder sb = new SpannableStringBuilder("恭喜您，认证提交成功，请耐心等待审核!");
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
			sb.setSpan(fcs, 11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvCongratulateContent.setText(sb);
			tvGoNext.setText("ERP产品申请(强推荐)");
			tvSucessDesc.setText("V2（认证会员）：企业认证后，成为汽配云认可的会员，可以去开云店铺、申请商务电话、入驻成为云采购商家；");
			// In certification-only mode the login link is hidden and the next button is restyled,
			// leaving purchase as the way forward.
			if(type==1){
				tvLogin.setVisibility(View.GONE);
				tvGoNext.setBackgroundResource(R.drawable.blue_back_corners_boder);
			}
			//sensorsdata
			double latitude=0;
			double longitude=0;
			if(locationData!=null) {
				latitude=locationData.getLatitude();
				longitude=locationData.getLongitude();
			}
			JSONObject properties =SCparameterUtils.setParameter(this, 2,false,"",latitude,longitude);
			if(properties!=null)
			SCparameterUtils.trackAppInstall(2,properties);
			//sensorsdata
		}else if(step==3){
			tvFinish.setBackgroundResource(R.mipmap.iv_sucess_register);
			tvFinish.setTextColor(getResources().getColor(R.color.white));
			tvProduceApply.setTextColor(getResources().getColor(R.color.white));
			tvProduceApply.setBackgroundResource(R.mipmap.iv_already_step);
			SpannableStringBuilder sb = new SpannableStringBuilder("恭喜您，成为汽配云银牌会员（V3级别）！");
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
			sb.setSpan(fcs, 9, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvCongratulateContent.setText(sb);
			tvSucessDesc.setText("V3（银牌会员）：成为汽配云的付费用户，能开云店铺（基础版本），申请商务电话，入驻成为云采购商家，具备云ERP基础版本（PC+移动）");
			// The final stage hides the next-step area and offers a way out: back to the app for
			// types 1 and 2, or register-and-login for the full flow.
			lyRegisterNextStep.setVisibility(View.GONE);
			if(type==1||type==2){
				tvBackMain.setVisibility(View.VISIBLE);
			}else{
				tvRegisterSucessLogin.setVisibility(View.VISIBLE);
			}
			//sensorsdata
			double latitude=0;
			double longitude=0;
			if(locationData!=null) {
				latitude=locationData.getLatitude();
				longitude=locationData.getLongitude();
			}
			// Unlike the earlier stages, the event is reported with the flag set to true for the
			// paid stage.
			JSONObject properties =SCparameterUtils.setParameter(this, 2,true,"",latitude,longitude);
			if(properties!=null)
			SCparameterUtils.trackAppInstall(2,properties);
			//sensorsdata
		}
	}
	/**
	 * Countdown for the SMS code button: it locks the button while running and unlocks it when
	 * done.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			btnOneKeyRegisterGetvalidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
			btnOneKeyRegisterGetvalidate.setText(getResources().getString(R.string.get_verification_code));
			btnOneKeyRegisterGetvalidate.setClickable(true);

			btnOneKeyRegisterGetvalidate.setTextColor(getResources().getColor(R.color.white_color));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnOneKeyRegisterGetvalidate.setClickable(false);
			btnOneKeyRegisterGetvalidate.setBackgroundResource(R.drawable.zong_back_corners_boder);
			// The label shows whole seconds left; for example 119500 ms shows 119.
			btnOneKeyRegisterGetvalidate.setText(millisUntilFinished / 1000+ getResources().getString(R.string.get_verification_code_try_again_in_seconds));
			btnOneKeyRegisterGetvalidate.setTextColor(getResources().getColor(R.color.huise));
		}
	}

	/**
	 * Hidden until unUse shows it for an already certified company.
	 */
	TextView tvCertification;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops ticks from updating the button after the screen is
		// destroyed.
		if(mTimeCount!=null){
			mTimeCount.cancel();
		}
	}

}
