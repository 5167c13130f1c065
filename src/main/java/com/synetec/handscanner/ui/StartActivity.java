/*
 * Runs the launch screen: it gates entry on privacy-policy consent, then shows a first-run guide
 * or silently logs the stored user in again before handing off to the splash screen. Consent flags
 * are read through SharedPreferencesHelper; once consent is given, SDKs are initialised and
 * setInToApp runs. The AppServer login callback stores token, admin flag, company data and
 * password in fields, and the ERP login callback copies them onto the user the ERP returns, so the
 * AppServer reply must come before the ERP login. Most paths end in enterNextPage or a direct
 * start of QpySplashAdActivity, after which this activity finishes.
 */
package com.synetec.handscanner.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.google.gson.Gson;
import com.mpaas.mriver.api.resource.MriverResource;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.SDKinitHelper;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiCaller3;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.ui.start.QpySplashAdActivity;
import com.synetec.handscanner.ui.user.QPYLoginManager;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.first.BeginStartActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.mymodle.ServiceManageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StartActivity extends BaseActivity {
	/**
	 * Read from the "isfirst" preference; 0 means the first-run guide has not been shown yet.
	 */
	private int isfirst = 0;
	private Location locationData;
	private SharedPreferencesHelper spHelper;
	private String isERPStr = "0";//是否启用过erp
	private String isadmin = "0";//是否是管理员
	private SharedPreferences mSharedPreferences;
	/**
	 * Filled by LoginHttpListener from the AppServer reply and copied onto the ERP user by
	 * LoginHttpListener2; stays empty if login2 is reached without the AppServer step.
	 */
	private String logintoken = "";
	private String levelStr = "";//用户类型
	private String isPass = "";
	private String mobile = "";//用户登录手机号
	private String datecenterIdStr;
	private String companyname;
	private int yearauthstate;		//年审状态
	private int companyregisterstate;	//注册状态

	/**
	 * Password returned in the AppServer reply; when non-empty it replaces the password on the ERP
	 * user, so the stored user keeps this value.
	 */
	private String savePassword;

	/**
	 * Rows under "Service" in the AppServer reply; only the first row is copied onto the user.
	 */
	private ArrayList<ServiceManageBean> serviceManage;

	/**
	 * Either of the two consent keys allows the mini-program update in onCreate, but only
	 * AGREE_PRIVACY_POLICY skips the dialog, and only that key is written in this class.
	 */
	public static final String AGREE_PRIVACY_POLICY_ONLY = "AGREE_PRIVACY_POLICY_only";
	public static final String AGREE_PRIVACY_POLICY = "AGREE_PRIVACY_POLICY";
	/**
	 * Kept as a field so the back-key listener and both dialog buttons can check whether it is
	 * showing.
	 */
	Dialog privacyPolicyDialog;

	/**
	 * 屏蔽隐私弹框的返回键
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		// Consumes back-key events with a repeat count of 0, so the non-cancelable consent dialog
		// cannot be closed with back; other keys return false and go on to default handling.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
							 KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
					if (!isFinishing()) {
					}
				}
				return true;
			} else {
				return false; // 默认返回 false
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// Permission tables from the ERP reply are written to this preference file under
		// "qpypopedomtablestr" and "qpyreportpopedomdtstr".
		mSharedPreferences = getSharedPreferences("qpypopedomtable", MODE_PRIVATE);
		boolean isSwitchChainOrRent = false;
		spHelper = new SharedPreferencesHelper(this);

		// On a first launch with no consent stored, the mini-program update is skipped until a
		// later launch.
		isSwitchChainOrRent = spHelper.getBoolean(AGREE_PRIVACY_POLICY) || spHelper.getBoolean(AGREE_PRIVACY_POLICY_ONLY);
		if (isSwitchChainOrRent) {
			updateAppByMriverResource();
		}

		// With full consent the app is entered at once; otherwise the dialog decides, and SDK
		// initialisation waits until the user agrees.
		if (spHelper.getBoolean(AGREE_PRIVACY_POLICY)){
			setInToApp();
		}else{
			showPrivacyPolicyDialog(new IAgreeQPYApp() {
				@Override
				public void sucess() {
					SDKinitHelper.initSDK(AppContext.getInstance());
					setInToApp();
				}

				@Override
				public void failue() {
					// Refusal clears the activity stack, finishes every tracked activity and ends
					// the process.
					AppContext.getInstance().clearActivity();
					FinishSelectActivity.getInstance().finishAllActivity();
					android.os.Process.killProcess(android.os.Process.myPid());
					MobclickAgent.onKillProcess(StartActivity.this);
					System.exit(0);
					StartActivity.this.finish();
				}
			});
		}

	}


	/**
	 * Clears saved printer choices, then sends a first launch to the guide, a launch with no held
	 * user to tag 1, and any other launch to a background login.
	 */
	public void setInToApp(){
		cleanBillsBluetooth();
		isfirst = spHelper.getInt("isfirst");
		// The flag is set to 1 before the guide starts, so the next launch takes the login branch.
		if (isfirst == 0) {
			Intent intent = new Intent(this, BeginStartActivity.class);
			spHelper.putInt("isfirst", 1);
			startActivity(intent);
			finish();
		} else {
			if (mUser != null) {
				// A stored password equal to this fixed encoded value shows a toast and goes to
				// tag 1 without any login call.
				if (StringUtil.isSame(mUser.password, "RAdwHspUqb0=")) {
					ToastUtil.showmToast(getApplicationContext(), "您的密码太过简单，为保障您的数据安全，请修改密码后，在登录！", Toast.LENGTH_LONG);
					enterNextPage(1);
				}else{
					// Starts the AppServer login and newLogin together; newLogin only records its
					// token in userNewToken, and its failure is ignored.
					login();
					newLogin(mUser.xpartscompanyid, mUser.code, StringUtil.parseEmpty(mUser.password), new ICheckTightLoginauth() {
						@Override
						public void failure(String reuslt) {

						}

						@Override
						public void sucess(String logintoken, String iscompanyloginauth, String mobile, String xpartsid) {
							userNewToken = logintoken;
						}
					});
				}
                // Company info is requested for any held user, whichever branch ran above, with no
                // callback.
                CommonBase.getCompanyInfoByXpartsId(mUser, null);
			} else {
				enterNextPage(1);
			}
		}
	}

	/**
	 * AppServer接口登录
	 */
	private void login() {
		// With an empty AppServer URL the ERP login runs directly with rent "1" and chain 0;
		// otherwise the AppServer login runs first.
		if (StringUtil.isEmpty("https://dc.qpy.example/appservice.asmx/")) {
			login2("1", 0, mUser.code, mUser.password);
		} else {
			// Sends the stored credentials, an optional target company id, and device, network and
			// location details.
			Paramats params = new Paramats("XtUserAction.AppLogin");
			if (!TextUtils.isEmpty(mUser.to_xpartsid)) {
				params.setParameter("to_xpartsid", mUser.to_xpartsid);
			}
			params.setParameter("code", mUser.code);
			params.setParameter("pwd", mUser.password);

			Map<String, Object> infoMap = CommonUtil.geWifi(mActivity);
			String mac = StringUtil.getMapValue(infoMap, "mac");
			String wifi = StringUtil.getMapValue(infoMap, "wifiming");
			// Android reports "<unknown ssid>" when the SSID cannot be read, so that value is sent
			// as an empty string.
			params.setParameter("wifi", StringUtil.isSame(wifi, "<unknown ssid>") ? "" : wifi);
			params.setParameter("mac", mac);
			// Coordinates are added only when a location is held.
			if (locationData != null) {
				params.setParameter("longitude",locationData.getLongitude());
				params.setParameter("latitude", locationData.getLatitude());
			}
			params.setParameter("model",  Build.MODEL);
			params.setParameter("os", Build.VERSION.RELEASE);
			params.setParameter("ip", CommonUtil.getIPAddress(this));
			params.setParameter("network", CommonUtil.getNetworkState(this));
			params.setParameter("isSendInform", 0);
			params.setParameter("isnewlogin", 1);
			// The reply is handled by LoginHttpListener, which may go on to call login2.
			new ApiCaller2(new LoginHttpListener(this)).entrace("https://dc.qpy.example/appservice.asmx/", params, this, false);
		}
	}

	/**
	 * erp接口登录
	 */
	public void login2(String rentid, int chainid, String account,String password) {
		// Logs in to the ERP service CheckLoginNew at the ERP URL saved earlier; the reply goes to
		// LoginHttpListener2.
		ApiCaller3 apiCaller = new ApiCaller3(new LoginHttpListener2(this));
		Map<String, Object> params = new HashMap<>();
		// The rent id is parsed as a double and cut to int, e.g. "12.0" gives 12.
		params.put("rentId", (int)StringUtil.parseDouble(rentid));
		params.put("userName", account);//员工编号
		params.put("password", password);
		params.put("chainid", chainid);
		params.put("deviceInfo", Build.SERIAL);
		apiCaller.call(new RequestEntity(Constant.getErpUrl(this) + "CheckLoginNew", 1, params), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Builds the user from the ERP "table" field, merges in the AppServer values and the cached
	 * user, saves the result, then picks the next screen.
	 */
	private class LoginHttpListener2 extends DefaultHttpCallback {

		public LoginHttpListener2(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Any exception while parsing, merging or routing falls through to the catch, which
			// goes to tag 1.
			try {
				String table = JsonUtil.getJsonValueByKey(result, "table");
				String expireTime = JsonUtil.getJsonValueByKey(result, "expireTime");
				Gson gson = new Gson();
				// Gson returns null for a null string; the user-dependent steps below are then
				// skipped, up to the point where a field is read.
				mUser = gson.fromJson(table, User.class);
				if (mUser != null) {
					userToken = mUser.userToken;
					mUser.expireTime = expireTime ;
					mUser.mobile = mobile ;
					mUser.isERP = isERPStr ;
					mUser.isPass = isPass ;
					mUser.isadmin = isadmin ;
					mUser.logintoken = logintoken;
					mUser.level = levelStr ;
					mUser.datecenterId = datecenterIdStr;
					mUser.companyname = companyname;
					mUser.yearauthstate = yearauthstate;
					mUser.companyregisterstate = companyregisterstate;

					// Stores the token, company id and system flag for the chat SDK's preferences.
					TUISpUtils.saveUserLoginToken(logintoken);
					TUISpUtils.saveUserXpartsCompanyId(mUser.xpartscompanyid);
					TUISpUtils.saveUserIsSystem(mUser.issystem);
					if (!StringUtil.isEmpty(savePassword)) {
						mUser.password = savePassword;//将登录密码储存
					}
					// 云运营
					if (null != serviceManage && serviceManage.size() > 0) {
						mUser.servicename = serviceManage.get(0).servicename;
						mUser.servicesname = serviceManage.get(0).servicesname;
						mUser.servicetel = serviceManage.get(0).servicetel;
					}
				}
				// When the switch flag is set, identity fields from the cached user override the
				// reply, and the flag is then cleared so this happens only once; IM credentials
				// are copied from the cache whenever a cached user exists.
				User cushUser = DataUtil.findCurrentUser(StartActivity.this);
				if (cushUser!=null) {
					if (MySPUtils.getIsSwitchChainOrRent()) {
						//重新登录/切换账号/切换当前渠道或者用户
						mUser.userid = cushUser.userid;
						mUser.rentid = cushUser.rentid;
						mUser.chainid = cushUser.chainid;
						mUser.chainname = cushUser.chainname;
						mUser.xpartscompanyid = cushUser.xpartscompanyid;
						mUser.datecenterId = cushUser.datecenterId;
						MySPUtils.saveIsSwitchChainOrRent(false);
					}
					mUser.im_usersig = cushUser.im_usersig;
					mUser.im_accountid = cushUser.im_accountid;
				}
				// Saves the merged user and makes it the app-wide current user before anything
				// reads it.
				DataUtil.addUser(getApplicationContext(), mUser);
				AppContext.getInstance().setUserBean(mUser);
				// Permission strings are written only when present, so earlier values are kept
				// when the reply has none.
				String popedomtablestr = JsonUtil.getJsonValueByKey(result, "popedomtable");
				if (!StringUtil.isEmpty(popedomtablestr)) {
					mSharedPreferences.edit().putString("qpypopedomtablestr", popedomtablestr).apply();
				}
				String qpyreportpopedomdtstr = JsonUtil.getJsonValueByKey(result, "reportpopedomdt");
				if (!StringUtil.isEmpty(qpyreportpopedomdtstr)) {
					mSharedPreferences.edit().putString("qpyreportpopedomdtstr", qpyreportpopedomdtstr).apply();
				}
				getUserTag();
				HomepageHelper.getMyAppTabInfoList(mUser, null);
				// Same routing as enterNextPage with tag 3, including the forwarded expense
				// deep-link extras.
				if (StringUtil.isEmpty("https://dc.qpy.example/appservice.asmx/")) {
					Intent intent = new Intent(StartActivity.this,QpySplashAdActivity.class);
					intent.putExtra("tag",3);
					if(getIntent().hasExtra("isToExpenseInfo")) {
						intent.putExtra("isToExpenseInfo", true);
						intent.putExtra("mid", getIntent().getStringExtra("mid"));
						intent.putExtra("formId", getIntent().getStringExtra("formId"));
						intent.putExtra("templateId",getIntent().getStringExtra("templateId"));
					}
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				} else {
					// Identifies the analytics user by chain phone only when one is present.
					if (!StringUtil.isEmpty(mUser.chaintel)) {
						SensorsDataAPI.sharedInstance().login(mUser.chaintel);
					}
					// An appversion of "1" goes straight to the splash with tag 3; any other value
					// first runs the device-identifier checks.
					if (mUser != null && StringUtil.isSame("1", mUser.appversion)) {
						Intent intent = new Intent(StartActivity.this,QpySplashAdActivity.class);
						intent.putExtra("tag",3);
						if(getIntent().hasExtra("isToExpenseInfo")) {
							intent.putExtra("isToExpenseInfo", true);
							intent.putExtra("mid", getIntent().getStringExtra("mid"));
							intent.putExtra("formId", getIntent().getStringExtra("formId"));
							intent.putExtra("templateId",getIntent().getStringExtra("templateId"));
						}
						startActivity(intent);
						finish();
						overridePendingTransition(0, 0);
					} else {
						// The identifier is read asynchronously; if it is empty, a toast is shown
						// and the method returns without starting another screen.
						CommonUtil.getDeviceIDMD5(mActivity, vl -> {
							if (StringUtil.isEmpty(vl)) {
								showToastLong("未获取到标识符，请确认同意了读取权限和读取设备码权限的弹框，如未同意，请再次点击设备标识符或者去设置里面的应用权限开启");
								return;
							}
							// Runs GetUserParameter, then ExistMacByMobileNew, then the WMS
							// parameter fetch, and finally enterNextPage(2).
							getCommonActionGetUserParameter(vl);
						});
					}

				}
			} catch (Exception e) {
				enterNextPage(1);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// A failed ERP login is logged and goes to tag 1.
			MyLogUtils.e("failed msg：" + result);
			enterNextPage(1);
		}
	}

	/**
	 * Empties the saved bill and barcode printer entries in the "Bluetooth" store; setInToApp
	 * calls it on every entry.
	 */
	public void cleanBillsBluetooth(){
		PreferencesUtils preferHelper = new PreferencesUtils(this);
		preferHelper.saveData("Bluetooth", "billsPrint", "");
		preferHelper.saveData("Bluetooth", "barcodePrint", "");
	}

	/**
	 * Callbacks from the consent dialog: sucess after agreement, failue after refusal.
	 */
	public interface  IAgreeQPYApp{
		void sucess();
		void failue();
	}


	/**
	 * Shows the dialog before sizing it; the width is set to 90% of the display, e.g. 1080 px
	 * gives 972 px.
	 */
	private void showPrivacyPolicyDialog(final IAgreeQPYApp iAgreeQPYApp){
		// 自定义构造方法，需要指定有style
		privacyPolicyDialog = new Dialog(this, R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
		privacyPolicyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		privacyPolicyDialog.setContentView(view);
		if (privacyPolicyDialog != null && !privacyPolicyDialog.isShowing()) {
			if (!isFinishing()) {
				privacyPolicyDialog.show();
			}
		}

		Display display = getWindowManager().getDefaultDisplay();
		Window dialogWindow = privacyPolicyDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(lp);
		privacyPolicyDialog.setOnKeyListener(keylistener);
		// Together with keylistener, this stops the dialog from closing except through its two
		// buttons.
		privacyPolicyDialog.setCancelable(false);

		/**content*/
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		/**拒绝按钮*/
		Button btnDisAgree = (Button) view.findViewById(R.id.btnDisagree);
		/**同意按钮*/
		Button btnAgree = (Button) view.findViewById(R.id.btnAgree);

		// Each KeyWordClick pairs a phrase with a colour and a click action; both policy links
		// pick their page by a containment check between two fixed strings.
		com.synetec.handscanner.util.StringUtil.KeyWordClick keyWordClick1 = new com.synetec.handscanner.util.StringUtil.KeyWordClick("《隐私政策》", 0xfffeb34d, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
				if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
					intent.putExtra("http", "http://test.qpy.example/MineSite/privacyPolicy.html");
				} else {
					intent.putExtra("http", "https://www.qpy.example/MineSite/privacyPolicy.html");
				}
				intent.putExtra("intoTag", 1);
				intent.putExtra("title", "隐私政策");
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		com.synetec.handscanner.util.StringUtil.KeyWordClick keyWordClick2 = new com.synetec.handscanner.util.StringUtil.KeyWordClick("《用户协议》", 0xfffeb34d, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
				if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")) {
					intent.putExtra("http", "http://test.qpy.example/MineSite/appPrivacyPolicy.html");
				} else {
					intent.putExtra("http", "https://www.qpy.example/MineSite/appPrivacyPolicy.html");
				}
				intent.putExtra("intoTag", 1);
				intent.putExtra("title", "用户协议");
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		com.synetec.handscanner.util.StringUtil.KeyWordClick keyWordClick3 = new com.synetec.handscanner.util.StringUtil.KeyWordClick("10000000000", Color.parseColor("#0F8BFD"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A one-element array lets the anonymous listener count callbacks, so the dialer
				// opens only on the first permission callback.
				int[] GRANT_COUNT = new int[]{0};
				PermissionManger.checkPermission(StartActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String name) {
						GRANT_COUNT[0] += 1;
						if (GRANT_COUNT[0] == 1) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Applies all three click spans to the dialog's own text.
		com.synetec.handscanner.util.StringUtil.setCustomKeyWordClickSpan(tvContent, tvContent.getText().toString(), keyWordClick1, keyWordClick2, keyWordClick3);

		/**不同意*/
		btnDisAgree.setOnClickListener(v -> {
			// Dismisses only when the dialog is showing and the activity is not finishing, then
			// reports refusal.
			if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
				if (!isFinishing()) {
					privacyPolicyDialog.dismiss();
				}
			}
			if (iAgreeQPYApp != null) {
				iAgreeQPYApp.failue();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		/**同意*/
		btnAgree.setOnClickListener(v -> {
			if (privacyPolicyDialog != null && privacyPolicyDialog.isShowing()) {
				if (!isFinishing()) {
					privacyPolicyDialog.dismiss();
				}
			}
			// The consent flag is stored before sucess runs, so later launches skip the dialog.
			spHelper.putBoolean(AGREE_PRIVACY_POLICY, true);
			if (iAgreeQPYApp != null) {
				iAgreeQPYApp.sucess();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}


	/**
	 * Reads the first "key" row of the AppServer reply into fields, then either runs the ERP login
	 * or saves the user directly and goes to tag 2.
	 */
	private class LoginHttpListener extends DefaultHttpCallback {
		public LoginHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
				if (person != null) {
					List<QpyLoginInfoBean> datas = person.getPersons("key", QpyLoginInfoBean.class);
					if (datas != null && datas.size() > 0) {
						QpyLoginInfoBean infoBean = datas.get(0);
						isadmin = String.valueOf(infoBean.getIsadmin());
						logintoken = infoBean.getLogintoken();
						datecenterIdStr = infoBean.getId();
						String rentid = infoBean.getRentid();
						// The chain id is parsed as a double and cut to int for login2.
						int chainId = (int)StringUtil.parseDouble(infoBean.getChainid());
						String webservice = infoBean.getWebservice();
						mobile = infoBean.getMobile();
						String code = infoBean.getCode();
						savePassword = infoBean.getPwd();
						companyname = infoBean.getCompanyname();
						yearauthstate = infoBean.getYearauthstate();
						companyregisterstate = infoBean.getCompanyregisterstate();
						// Saves the service base URL and whether the ERP account is expired
						// (isexpired equal to 1).
						MySPUtils.saveJavaBaseUrl(infoBean.getJavaserviceurl());
						MySPUtils.saveIsExpiredOfErp(infoBean.getIsexpired() == 1);


						// These data fields are stored in fields for the ERP merge and copied onto
						// infoBean for the non-ERP save.
						isERPStr = person.getDataFieldValue("isERP");
						isPass = person.getDataFieldValue("isPass");
						levelStr = person.getDataFieldValue("level");
						String im_usersig = person.getDataFieldValue("im_usersig");
						String im_accountid = person.getDataFieldValue("im_accountid");
						infoBean.setIm_usersig(im_usersig);
						infoBean.setIm_accountid(im_accountid);
						infoBean.setIserp(isERPStr);
						infoBean.setIspass(isPass);
						infoBean.setLevel(levelStr);
						// The ERP URL must be saved before login2, because login2 builds its
						// request from Constant.getErpUrl.
						if (StringUtils.isNotBlank(webservice)) {
							// 这里需要重新登录erp系统
							Constant.saveErpServerUrl(StartActivity.this, webservice);
							serviceManage = person.getPersons("Service", ServiceManageBean.class);
							login2(rentid, chainId, code,savePassword);//调用erp接口登录。
						} else {
							//非erp单量，直接保存登录数据
							QPYLoginManager.getInstance().toSaveNewUserInfoForLauncher(infoBean);
							enterNextPage(2);
						}
					} else {
						// An empty "key" table, like a reply that cannot be parsed, goes to tag 1.
						enterNextPage(1);
					}
				} else {
					enterNextPage(1);
				}
			} catch (Exception e) {
				HttpHelper.showLogByTryCatch(e, "LoginHttpListener onResponseSuccess()");
				enterNextPage(1);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			enterNextPage(1);
		}
	}

	/**
	 * Asks the ERP for the "existMacByMobile" parameter of the user's rent; the reply drives the
	 * device-identifier check.
	 */
	public void getCommonActionGetUserParameter(String strMac) {
		Paramats params = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
		params.setParameter("keyword", "existMacByMobile");
		ApiCaller2 apiCaller = new ApiCaller2(new GetCommonActionGetUserParameter(mActivity, strMac));
		apiCaller.entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
	}

	private class GetCommonActionGetUserParameter extends DefaultHttpCallback {
		String strMac;
		public GetCommonActionGetUserParameter(Context context, String strMac) {
			super(context);
			this.strMac = strMac;
		}

		@Override
		public void onResponseSuccess(String result) {
			// When the reply cannot be parsed, nothing further happens and no screen is started.
			ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if (person != null) {
				String parameterValue = person.getDataFieldValue("parameterValue");
				//查询设备标识符是否存在
				getCompanyActionGetRentidByCompanyApplictiaon(strMac,parameterValue);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the check still runs, with the parameter value "0".
			dismissLoadDialog();
			//查询设备标识符是否存在
			getCompanyActionGetRentidByCompanyApplictiaon(strMac,"0");
		}
	}

	/**
	 * Receives the reply of the device-identifier check from
	 * getCompanyActionGetRentidByCompanyApplictiaon.
	 */
	private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {
		public GetSystemActionGetKfWorkOrderUrl(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// On success the WMS user parameters are fetched, and only after that does the user go
			// to tag 2.
			ComMethodHelper.getTaskActionGetWmsUserParametersByIds(mActivity, mUser.rentid, () -> enterNextPage(2));
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the server message is shown, the current user and "isStartOrStopMid" are
			// cleared, and the user goes to tag 1 to log in again.
			dismissLoadDialog();
			ReturnValue person = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showmToast(mActivity, person.Message);
			}
			DataUtil.clearCurrentUser(mActivity);
			new SharedPreferencesHelper(mActivity).putString("isStartOrStopMid", null);
			HttpHelper.setHttpResponseFailedBottomTips(result);
			enterNextPage(1);
		}
	}

	/**
	 * 验证设备码是否存在
	 */
	private void getCompanyActionGetRentidByCompanyApplictiaon(String strMac,String existMacByMobile) {
		// Sends the device identifier and the ERP parameter value to the AppServer, whose reply
		// decides between tag 2 and a forced logout.
		Paramats params = new Paramats("CompanyAction.ExistMacByMobileNew", mUser.rentid);
		params.setParameter("strMac", strMac);
		params.setParameter("existMacByMobile", existMacByMobile);
		ApiCaller2 apiCaller = new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(mActivity));
		apiCaller.entrace("https://dc.qpy.example/appservice.asmx/", params, mActivity, false);
	}


	/**
	 * Starts the splash screen with the given tag, forwards the expense deep-link extras when
	 * present, finishes this activity and turns off the transition animation.
	 */
	private void enterNextPage(int tag) {
		Intent intent = new Intent(StartActivity.this,QpySplashAdActivity.class);
		intent.putExtra("tag",tag);
		if(getIntent().hasExtra("isToExpenseInfo")) {
			intent.putExtra("isToExpenseInfo", true);
			intent.putExtra("mid", getIntent().getStringExtra("mid"));
			intent.putExtra("formId", getIntent().getStringExtra("formId"));
			intent.putExtra("templateId",getIntent().getStringExtra("templateId"));
		}
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}


	/**
	 * 更新离线小程序
	 */
	private void updateAppByMriverResource(){
		// Updates all mini-programs in the background; both outcomes are only logged, so startup
		// does not wait on the update.
		MriverResource.updateAll(new UpdateAppCallback() {
			@Override
			public void onSuccess(List<AppModel> updateApps) {
				MyLogUtils.i("updateAppByMriverResource() mPaaS小程序更新成功!");
			}

			@Override
			public void onError(UpdateAppException e) {
				MyLogUtils.i("updateAppByMriverResource() mPaaS小程序更新失败，errorMsg: "+ e.getMessage());
			}
		});

	}
}
