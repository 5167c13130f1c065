/*
 * Builds the settings screen: it shows the account, company name, logo, app version and
 * coupon/red-packet counts, and sends each tap to a sub-screen or action. Company info is read
 * from the AppContext cache under "chainInfo"; if absent it is fetched and then cached there, and
 * results from the screens started for result write edits back into the shared fields. The coupon
 * and red-packet entries first fetch the public IP on a worker thread, then log in again and open
 * the discount page with the returned token. The request callbacks are inner classes that update
 * this activity's views and the shared fields chainInfo, mvideoUrlStr and tvName.
 */
package com.synetec.handscanner.manage.ui;

import com.synetec.handscanner.http.Constant;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.ercode.ChainShopQrcodeActivity;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySetterActivity extends BaseActivity implements View.OnClickListener {
	CircleImageView circleImageView;
	ImageLoader mImageLoader;
	/**
	 * Labels that change at runtime: the coupon and red-packet text is rewritten by GetYouOrHong,
	 * and the cloud-purchase label is disabled while its registration check is in flight.
	 */
	TextView tvCloudPurchaseSuppliers,tvYouHuiJuan, tvHongBao, tvOpenErp;// 云采购供应商 有效优惠券 有效红包 开通进销存
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppContext lets the logout branch's clearActivity() close this screen
		// together with the rest of the stack.
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_pay_setter);
		initView();
	}

	/**
	 * Must run after setContentView; tvName and circleImageView are assigned here before
	 * getCompanyInfoById and getYouOrHong, whose callbacks write into them.
	 */
	private void initView() {
		findViewById(R.id.ly_server_tel).setOnClickListener(this);
		tvCloudPurchaseSuppliers = findViewById(R.id.tv_cloud_purchase_suppliers);
		tvCloudPurchaseSuppliers.setOnClickListener(this);
		findViewById(R.id.tv_shop_decoration).setOnClickListener(this);
		findViewById(R.id.tv_promotional_video).setOnClickListener(this);
		findViewById(R.id.ly_check_update).setOnClickListener(this);
		findViewById(R.id.lr_youhuijuan).setOnClickListener(this);
		findViewById(R.id.lr_hongbao).setOnClickListener(this);

		circleImageView = (CircleImageView) findViewById(R.id.iv_chain);
		TextView tv_title = findViewById(R.id.tv_title);
		tvYouHuiJuan = findViewById(R.id.youhuijuan);
		tvHongBao = findViewById(R.id.hongbao);
		tv_title.setText("设置");
		findViewById(R.id.rl_back).setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_name);
		TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		TextView tv_account_no = (TextView) findViewById(R.id.tv_account_no);
		if (mUser != null) {
			tv_user_name.setText(mUser.username);
			tv_account_no.setText(mUser.code);
		}
		TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
		tv_app_version.setText("V" + getVersionName());
		RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
		rl_change_content.setVisibility(View.VISIBLE);
		rl_change_content.setOnClickListener(this);
		findViewById(R.id.tv_share_friend).setOnClickListener(this);
		findViewById(R.id.tv_exit_out).setOnClickListener(this);
		findViewById(R.id.tv_scan_code).setOnClickListener(this);
		findViewById(R.id.tv_about_qpy).setOnClickListener(this);
		findViewById(R.id.ly_reduce_invitory_method).setOnClickListener(this);
		tvOpenErp = (TextView) findViewById(R.id.tv_open_erp);
		tvOpenErp.setOnClickListener(this);
		TextView tvErpRenewals = (TextView) findViewById(R.id.tv_erp_renewals);
		tvErpRenewals.setOnClickListener(this);
		// Only a level of "v3", compared case-insensitively, shows the renewal entry instead of
		// the open entry; a missing user or an empty level falls through to the open entry, the
		// same as any other level.
		if (mUser != null && !StringUtil.isEmpty(mUser.level)) {
			if (StringUtil.isSame(mUser.level.toLowerCase(), "v3")) {
				tvOpenErp.setVisibility(View.GONE);
				tvErpRenewals.setVisibility(View.VISIBLE);
			} else {
				tvOpenErp.setVisibility(View.VISIBLE);
				tvErpRenewals.setVisibility(View.GONE);
			}
		} else {
			tvOpenErp.setVisibility(View.VISIBLE);
			tvErpRenewals.setVisibility(View.GONE);
		}
		findViewById(R.id.rl_chain_info).setOnClickListener(this);
		findViewById(R.id.ly_dialog).setOnClickListener(this);
		findViewById(R.id.tv_my_weidian).setOnClickListener(this);

		getCompanyInfoById();
		getYouOrHong();
	}

	/**
	 * Video URL shared between screens: seeded from chainInfo, passed to UpdatePromotionalVideo,
	 * and replaced by its result under request code 100.
	 */
	String mvideoUrlStr;

	/**
	 * Every branch that ends in break reaches the tracking call at the bottom; branches that
	 * return early call trackViewOnClick themselves, because return skips that final call.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ly_server_tel:
			intent = new Intent(this, ServicetelActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_shop_decoration:
			// Without loaded company info there is no template id to pass, so the tap is tracked
			// and ignored.
			if (chainInfo == null) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			Object shopname= AppContext.getInstance().get("sldStr");
			// A missing or empty "sldStr" entry in AppContext means no shop exists, so a toast is
			// shown instead of opening the decorator.
			if (shopname==null || StringUtil.isEmpty(shopname.toString())){
				ToastUtil.showToast(getApplicationContext(), "您还未开通微店");
				break;
			}
			intent = new Intent(this, ShopDecorateActivity.class);
			intent.putExtra("templetid", chainInfo.templetid);
			startActivityForResult(intent, 101);
			break;
		case R.id.tv_promotional_video:
			intent = new Intent(this, UpdatePromotionalVideo.class);
			intent.putExtra("videourl", mvideoUrlStr);
			startActivityForResult(intent, 100);
			break;
		case R.id.ly_check_update:// 检查更新
			final Dialog dialog = DialogUtil.createLoadingDialog(this, "正在检查版本");
			dialog.show();
			checkAppInfo(new BaseResult() {
				@Override
				public void sucess(Object data) {
					dialog.dismiss();
					// The server version string is parsed as a number and compared with the
					// installed version code; for example a server value of 12 against an
					// installed code of 11 leads to the update dialog, while 11 or lower shows the
					// already-latest toast.
					if (StringUtil.parseDouble(appVersionStr) <= CommonUtil
							.getVersionCode(PaySetterActivity.this)) {
						ToastUtil.showToast(getApplicationContext(), "当前已是最新版");
					} else {
						// The static download flag keeps a second update dialog from opening while
						// UpdateInfoService reports a download as active.
						if (UpdateInfoService.isDownLoadApp == false) {
							mUpdateInfoService = new UpdateInfoService(
									PaySetterActivity.this, "qpyun.apk", false);
							mUpdateInfoService.showUpdateDialog(appUpdateInfoStr,
									appDownUrlStr,
									(int) StringUtil.parseDouble(appIsForced),
									appVersionStr, appVersionName, 1);
						}
					}
				}
				@Override
				public void failue() {
					dialog.dismiss();
				}
			});
			break;
		case R.id.lr_youhuijuan:
			// The page code passed on is 3 for coupons and 4 for red packets; NewLogin turns it
			// into the "pag" extra of DiscountWebActivity.
			newLogin(3);
			break;
		case R.id.lr_hongbao:
			newLogin(4);
			break;
		case R.id.ly_reduce_invitory_method://扣减库存方式
			intent= new Intent(this, ReducedInventoryMethodActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.tv_open_erp:// 开通进销存
			Intent openERP = new Intent(this, OpenErpActivity.class);
			startActivity(openERP);
			break;
		case R.id.tv_erp_renewals:// 续费进销存服务
			Intent renewals = new Intent(this, TenantInformationActivity.class);
			startActivity(renewals);
			break;
		case R.id.rl_chain_info:// 编辑公司信息
			// Only the presence of the cached company info is checked here, not the chainInfo
			// field.
			if (AppContext.getInstance().get("chainInfo") == null) {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			intent = new Intent(mActivity, EnterpriseInfoActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.rl_change_content:
			intent = new Intent(this, ToggleLinkActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_share_friend:
			shareDialog();
			break;
		case R.id.tv_exit_out:
			// The stored user is cleared before the login screen starts, and clearActivity()
			// closes every registered activity, including this one.
			DataUtil.clearCurrentUser(this);
			startActivity(new Intent(this, QPYLoginActivity.class));
			AppContext.getInstance().clearActivity();
			this.finish();
			break;
		case R.id.tv_scan_code:
			startActivity(new Intent(this, ChainShopQrcodeActivity.class));
			break;
		case R.id.tv_about_qpy:
			startActivity(new Intent(this, PayAboutQpyActivity.class));// 关于
			break;
		case R.id.tv_cloud_purchase_suppliers://开通云采购
			// Disabled to block repeated taps; both outcomes of CheckIsRegistedListener enable it
			// again.
			tvCloudPurchaseSuppliers.setEnabled(false);
			checkIsRegisted();
			break;
		case R.id.tv_my_weidian://我的微店
			getSld();
			break;
			case R.id.ly_dialog://打电话
				// A one-element array gives the anonymous listener a counter it can change, since
				// captured locals must be effectively final; only the first permission callback
				// places the call, so later callbacks for the same tap do nothing.
				final int[] id = {0};
				PermissionManger.HasPermissionListener listener = new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permission) {
						// 只在第一次回调时拨号
						id[0]++;
						if (id[0] == 1) {
							Intent call =new Intent();
							call.setAction(Intent.ACTION_CALL);
							call.setData(Uri.parse("tel:400-555-0100"));
							startActivity(call);
						}
					}
				};
				PermissionManger.checkPermission(PaySetterActivity.this, "", new String[]{Manifest.permission.CALL_PHONE},listener);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes map to the screens started above: 99 company info returning "shopname",
		// 100 promotional video returning "videourl", 101 shop decoration returning "templetid";
		// any other code, a cancelled result or null data is ignored.
		if (requestCode == 99 && resultCode == RESULT_OK && null != data) {
			try {
				String shopName = data.getStringExtra("shopname");
				tvName.setText(shopName);
				// The new shop name goes to the view, the local user record and AppContext, so
				// later readers see the edited name; any exception in this block is caught and
				// ignored.
				if (mUser != null) {
					DataUtil.alterUserChainname(this, mUser.userid, shopName);
					AppContext.getInstance().put("shopname", shopName);
				}
			} catch (Exception e) {
			}
		} else if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
			mvideoUrlStr = data.getStringExtra("videourl");
			if (chainInfo != null) {
				chainInfo.videourl = mvideoUrlStr;
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK && null != data) {
			String templetid = data.getStringExtra("templetid");
			if (chainInfo != null) {
				chainInfo.templetid = templetid;
			}
		}
	}

	// 分享
	protected void shareDialog() {
		// Five share targets are offered; the link card uses the app's mipmap icon as its
		// thumbnail, and umShareListener reports each outcome with a toast.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS };
		UMImage image = new UMImage(PaySetterActivity.this, BitmapFactory.decodeResource(PaySetterActivity.this.getResources(), R.mipmap.qpy));
		UMWeb web = new UMWeb("http://eqxiu.com/s/bFWwMjRa");
		web.setThumb(image);
		web.setDescription("汽配云");
		new ShareAction(PaySetterActivity.this).setDisplayList(displaylist)
				.withMedia(web)
				.setListenerList(umShareListener).open();
	}

	protected void getSld() {
		// Common resolves the shop's sld and passes it to the callback; it becomes the first label
		// of the shop host, and only the sld argument is used.
		Common.getInstance(this).getSld(mUser, new ResultCallback2() {
			@Override
			public void sucess(String sld, String email, String mobile,
							   String rentId, String campanyName) {
				Intent intent = new Intent(PaySetterActivity.this, HjWeiShopActivity.class);
				intent.putExtra("weidianurl", "http://" + sld+".partscloud.example/weidian");
				startActivity(intent);
			}
		});
	}

	/**
	 * Toast text includes the SHARE_MEDIA value, so the user sees which target succeeded, failed
	 * or was cancelled; onStart does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PaySetterActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(PaySetterActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PaySetterActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};


	private void checkIsRegisted() {
		// Reads mUser's fields directly, so it depends on a logged-in user being present.
		Paramats paramats = new Paramats("CloudPurchaseAction.CheckIsRegisted", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("CompanyId", mUser.xpartscompanyid);

		new ApiCaller2(new CheckIsRegistedListener(PaySetterActivity.this)).entrace("https://dc.partscloud.example/appservice.asmx/", paramats, this, false);
	}


	private class CheckIsRegistedListener extends DefaultHttpCallback{
		public CheckIsRegistedListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue object = GsonUtil.getPerson(result, ReturnValue.class);
			Intent intent = new Intent(PaySetterActivity.this, OpenCloudPurchaseActivity.class);
			startActivity(intent);
			tvCloudPurchaseSuppliers.setEnabled(true);
		}
		@Override
		public void onResponseFailed(String result) {
			tvCloudPurchaseSuppliers.setEnabled(true);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// A failure reply whose State is 0 opens the supplier screen; any other state shows
			// the server's message, and an unparsable reply shows the generic server error.
			if (returnValue != null && returnValue.State == 0) {
				Intent intent = new Intent(PaySetterActivity.this, CloudPurchaseSupplierActivity.class);
				startActivity(intent);
			} else {
				if (returnValue != null) {
					ToastUtil.showToast(PaySetterActivity.this, returnValue.Message);
				} else {
					ToastUtil.showToast(PaySetterActivity.this, getString(R.string.server_error));
				}
			}
		}
	}


	ChainInfo chainInfo;
	TextView tvName;
	/**
	 * Reads the cached company info first and makes a request only when the cache is empty; the
	 * ImageLoader is created before either branch because GetCompanyInfoByIdListener also uses it.
	 */
	protected void getCompanyInfoById() {
		// 初始化
		mImageLoader = new ImageLoader(PaySetterActivity.this);
		Object obj = AppContext.getInstance().get("chainInfo");
		if (obj != null && !StringUtil.isEmpty(obj.toString())) {
			chainInfo = (ChainInfo) obj;
			mvideoUrlStr = chainInfo.videourl;
			tvName.setText(chainInfo.companyname);
			if (!(StringUtil.isEmpty(chainInfo.micrologo))) {
				mImageLoader.DisplayImage(chainInfo.micrologo,circleImageView,false);
			}
		}else {
			// With no cache and no user there is nothing to request, so a not-logged-in toast is
			// shown and nothing else happens.
			if (mUser == null) {
				ToastUtil.showToast(PaySetterActivity.this, getString(R.string.no_login));
				return;
			}
			Paramats paramats = new Paramats("CompanyAction.GetCompanyInfoById", mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);
			paramats.setParameter("CompanyId", mUser.xpartscompanyid);
			new ApiCaller2(new GetCompanyInfoByIdListener(PaySetterActivity.this)).entrace("https://dc.partscloud.example/appservice.asmx/",paramats,this,false);
		}
	}

	private class GetCompanyInfoByIdListener extends DefaultHttpCallback{

		public GetCompanyInfoByIdListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

			// Only the first row of "table" is used; storing it in AppContext lets the next visit
			// skip this request, and an empty table leaves the screen unchanged.
			List<ChainInfo> listInfo = returnValue.getPersons("table",ChainInfo.class);
			if (listInfo != null && listInfo.size() > 0) {
				chainInfo = listInfo.get(0);
				mvideoUrlStr = chainInfo.videourl;
				tvName.setText(chainInfo.companyname);
				AppContext.getInstance().put("chainInfo", chainInfo);
				if (!(StringUtil.isEmpty(chainInfo.micrologo))) {
					mImageLoader.DisplayImage(chainInfo.micrologo,circleImageView,false);
				}
			}
		}
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue!=null){
				ToastUtil.showToast(PaySetterActivity.this,returnValue.Message);
			}else {
				ToastUtil.showToast(PaySetterActivity.this,getString(R.string.server_error));
			}
		}
	}


	/**
	 * Asks another host for the count of the user's vouchers; without a user it returns early and
	 * the labels keep their layout text.
	 */
	private void getYouOrHong() {
		if (mUser == null) {
			return;
		}
		Paramats paramats = new Paramats("VoucherAction.GetMyVoucherCount", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("useCompanyId", mUser.xpartscompanyid);
		new ApiCaller2(new GetYouOrHong(PaySetterActivity.this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
	}

	private class GetYouOrHong extends DefaultHttpCallback {
		public GetYouOrHong(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The counts are read by position: Items[0].Value is the number of coupons and
				// Items[1].Value the number of red packets, so a reply with fewer than two items
				// goes to the JSONException branch and leaves both labels unchanged.
				JSONObject jsonItem = (JSONObject) jsonObject.getJSONArray("Items").get(0);
				JSONObject jsonItem1 = (JSONObject) jsonObject.getJSONArray("Items").get(1);
				tvYouHuiJuan.setText("有效优惠券"+ jsonItem.get("Value").toString()+"张");
				tvHongBao.setText("有效红包"+ jsonItem1.get("Value").toString()+"个");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onResponseFailed(String result) {
			// Failure re-enables the cloud-purchase label, then shows the server message or the
			// generic server error.
			tvCloudPurchaseSuppliers.setEnabled(true);
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

			if (returnValue!=null){
				ToastUtil.showToast(PaySetterActivity.this,returnValue.Message);
			}else {
				ToastUtil.showToast(PaySetterActivity.this,getString(R.string.server_error));
			}
		}
	}

	UpdateInfoService mUpdateInfoService;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The update service exists only if a check found a newer version, hence the null test
		// before removing its notice.
		if (mUpdateInfoService != null) {
			mUpdateInfoService.removellNotice();
		}
	}


	/**
	 * The loading dialog shown here is dismissed by NewLogin in every outcome; the IP lookup runs
	 * on a new thread because a network call may not block the main thread.
	 */
	public void newLogin(final int pag) {
		if (mUser != null && !StringUtil.isEmpty("https://dc.partscloud.example/appservice.asmx/")) {
			showLoadDialog();
			// The address comes from Constant.setting under the key "ip", with the given URL as
			// default.
			final String urlIP = Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8");
			new Thread(
					new Runnable() {
						//通过URL获取Ip信息，通过解析获取到本机公网Ip地址
						@Override
						public void run() {
							// Stays empty when the response code is not 200, no braces are found,
							// parsing fails or an IOException occurs, and the login still proceeds
							// with it.
							String result = "";
							try {
								URL url = new URL(urlIP);
								HttpURLConnection conn = (HttpURLConnection)url.openConnection();
								int code = conn.getResponseCode();
								if (code == 200) {
									InputStream is = conn.getInputStream();
									BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
									StringBuilder builder = new StringBuilder();
									String line = "";
									while ((line = br.readLine()) != null) {
										builder.append(line + "\n");
									}
									is.close();
									// The body may wrap JSON in other text, so the span from the
									// first '{' to the first '}' is kept; for a body like x =
									// {"cip": "v"}; the slice is {"cip": "v"} and result becomes
									// v.
									int start = builder.indexOf("{");
									int end = builder.indexOf("}");
									String json = null;
									if (start >= 0 && end > start) {
										json = builder.substring(start, end + 1);
									}
									if (json != null) {
										try {
											JSONObject jsonObject = new JSONObject(json);
											result = jsonObject.optString("cip");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Called on the worker thread whatever the lookup produced.
							setNetIpParamt(pag,result);
						}
					}
			).start();
		}
	}

	/**
	 * Holds the page code from newLogin so the reply can choose which discount page to open.
	 */
	private class NewLogin extends DefaultHttpCallback{
		int pag;
		public NewLogin(Context context,int pag) {
			super(context);
			this.pag=pag;
		}
		@Override
		public void onResponseSuccess(String result) {
			try {
				JSONObject jsonInfo = new JSONObject(result);
				// The token sits at Items[0].Value[0].logintoken; it is stored in userNewToken
				// before DiscountWebActivity starts.
				JSONObject personJo = (JSONObject) jsonInfo.getJSONArray("Items").get(0);
				JSONArray jsonArray = personJo.getJSONArray("Value");
				JSONObject obj_temp = (JSONObject) jsonArray.get(0);
				String loginToken = (obj_temp.get("logintoken")).toString();
				userNewToken = loginToken;//登录成功的token
				dismissLoadDialog();
				// Code 3 opens the page with "3"; every other code opens it with "4".
				if (pag==3){
					Intent intent = new Intent(PaySetterActivity.this,DiscountWebActivity.class);
					intent.putExtra("pag","3");
					startActivity(intent);
				}else {
					Intent intent = new Intent(PaySetterActivity.this,DiscountWebActivity.class);
					intent.putExtra("pag","4");
					startActivity(intent);
				}
			} catch (JSONException e) {
				// A malformed reply only closes the loading dialog and opens nothing.
				e.printStackTrace();
				dismissLoadDialog();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
			}
		}
	}


	/**
	 * Sends a login with the stored account code and password, then hands the reply to NewLogin
	 * with the page code.
	 */
	public void setNetIpParamt(final int pag,String result) {
		final Paramats localParamats = new Paramats("AccountAction.Login");
		localParamats.setParameter("code", mUser.code);
		localParamats.setParameter("pwd", mUser.password);
		if (mUser!=null){
			localParamats.setParameter("loginToXpartId", mUser.xpartscompanyid);
		}
		// On Wi-Fi both the fetched public IP and the device's local address are sent; on any
		// other connection only the local address is sent, labelled as mobile data, and the
		// fetched result is not used.
		if (CommonUtil.isWifi(this)) {
			localParamats.setParameter("client_ipAddr", "外网ip："+result + "，"+"内网ip："+CommonUtil.getIPAddress(this));//参数
		} else {
			localParamats.setParameter("client_ipAddr", "流量数据："+CommonUtil.getLocalIpAddress());//参数
		}
		new ApiCaller2(new PaySetterActivity.NewLogin(this,pag)).entrace("https://dc.partscloud.example/appservice.asmx/", localParamats, this, false);
	}
}
