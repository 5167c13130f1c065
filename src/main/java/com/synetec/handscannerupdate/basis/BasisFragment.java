/*
 * Drives the basic-settings tab: it inflates the layout, registers this fragment as the click
 * handler for every tappable row, and on creation fires three independent requests for the company
 * record, the voucher and red-packet counts, and the automatic product-code switch. Most taps
 * first pass through BaseActivity.checkUpdataMobileRight with a module code and a permission code,
 * and open the target screen only on success. The balance rows, the recruitment row and the help
 * rows chain extra requests whose inner callback classes fill text views, update and persist
 * mUser, or pick the next screen. Shared state is mUser (held by the base class and reloaded on
 * every resume), chainInfo (mirrored into AppContext), and balanceIsLoading, which stops repeated
 * eye taps from starting overlapping balance requests.
 */
package com.synetec.handscannerupdate.basis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.manage.ui.CloudPurchaseSupplierActivity;
import com.synetec.handscanner.manage.ui.DiscountWebActivity;
import com.synetec.handscanner.manage.ui.ServicetelActivity;
import com.synetec.handscanner.manage.ui.ShopPaiActivity;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.RoundImageView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.OAExamineActivity;
import com.synetec.handscannerupdate.basis.paymentreq.activity.PaymentReqListActivity;
import com.synetec.handscannerupdate.basis.prepayment.activity.PrepaymentListActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollApplySucessActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollNoneSettledActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollYetSettledActivity;
import com.synetec.handscannerupdate.first.WXMessageActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.market.OnelineOrderNewProdActivity;
import com.synetec.handscannerupdate.market.cloudfinance.activity.MyAccountBalanceUpdateActivity;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves every view registered in initView; any registered view without a
 * matching case only reaches the analytics call at the end of onClick.
 */
public class BasisFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onAttach and used as the Context for requests, intents, toasts and database access
	 * throughout, including inside the callback classes.
	 */
	Activity activity;
	/**
	 * Filled only by response callbacks: company and user name by updateCompanyInfo, voucher and
	 * red packet by GetYouOrHong, balance and withdrawable amount by getBalanceInfo or
	 * GetAccountInfoListener.
	 */
	TextView tvCompanyName, tvPeopleName, tvTixian, tvBalance, tvPreferenceMoney, tvRedPackage;
	ImageLoader mImageLoader;
	RoundImageView roundImageView;
	/**
	 * First row of the account-info table, overwritten each time GetAccountInfoListener succeeds.
	 */
	Map<String, Object> map;
	/**
	 * Company record taken from the first row of the company-info response; when no response has
	 * set it, updateCompanyInfo falls back to the copy stored in AppContext under "chainInfo".
	 */
	ChainInfo chainInfo;
	ImageView ivBalanceYanjing; //账户余额眼睛切换图标
	ImageView iv_tixian_yanjing;  //可提现金额眼睛切换图标
	/**
	 * Set to true only by an eye tap that starts getBalanceInfo(true), and cleared by that call's
	 * callbacks or by a failed permission check; while it is true, a second tap on either eye
	 * shows the dialog again instead of sending another request.
	 */
	boolean balanceIsLoading = false;//数据是否正在加载

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored before onCreateView runs, because initView and the three start-up requests all
		// need it as their context.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_basis, container, false);
		// Must run before the requests below, because their callbacks write into the views and the
		// image loader that initView creates.
		initView(view);
		// Each of these three requests returns early when mUser is null, so no request is sent if
		// the base class has no user at this point.
		getCompanyInfoById();
		getYouOrHong();
		getProductParms();  //获取自动商品编码开关
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		mUser = DataUtil.findCurrentUser(activity);
		//当余额或可提现有一个可见时再去请求余额，避免一直请求产生严重后果
		if (tvBalance.getVisibility() == View.VISIBLE || tvTixian.getVisibility() == View.VISIBLE) {
			// Passing false leaves balanceIsLoading untouched; when both amounts are hidden no
			// request is sent at all, so the balance is fetched only while the user has chosen to
			// show it.
			getBalanceInfo(false);
		}
	}

	/**
	 * Requests the company by mUser.xpartscompanyid. It runs at creation and again from
	 * onActivityResult after the enterprise-info screen returns, so edits made there are shown.
	 */
	protected void getCompanyInfoById() {
		if (mUser == null) {
			MyLogUtils.e("User info is null !");
			return;
		}

		Paramats paramats = new Paramats("CompanyAction.GetCompanyInfoById", mUser.rentid);
		paramats.setParameter("CompanyId", mUser.xpartscompanyid);
		ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
				if (returnValue != null) {
					List<ChainInfo> chainInfos = returnValue.getPersons("table", ChainInfo.class);
					// An empty or missing table leaves chainInfo and the views as they were, and
					// updateCompanyInfo is not called on this path.
					if (chainInfos != null && chainInfos.size() > 0) {
						chainInfo = chainInfos.get(0);
						updateCompanyInfo();
					}
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				// A failed request still renders, so a record cached in AppContext by an earlier
				// success is shown.
				updateCompanyInfo();
			}
		});
		caller2.entrace("https://api.example/appservice.asmx/", paramats, activity, false);
	}

	/**
	 * Renders chainInfo into the header and republishes it. With neither a fetched nor a cached
	 * record it returns without touching any view.
	 */
	private void updateCompanyInfo() {
		if (chainInfo == null) {
			Object object = AppContext.getInstance().get("chainInfo");
			if (object != null) {
				chainInfo = (ChainInfo) object;
			}
		}

		if (chainInfo == null) {
			return;
		}

		MyTextUtils.setText(tvCompanyName, chainInfo.companyname);
		MyTextUtils.setText(tvPeopleName, mUser.username);

		// The avatar click in onClick checks this key, so the enterprise-info screen can only open
		// after a record has been rendered once.
		AppContext.getInstance().put("chainInfo", chainInfo);
		// Also copies the company name into the stored user record, so later reads of the user see
		// the current name.
		DataUtil.alterUserChainname(activity, "", chainInfo.companyname);

		if (!StringUtil.isEmpty(chainInfo.miniprog_logo)) {
			mImageLoader.DisplayImage(chainInfo.miniprog_logo, roundImageView, false);
			// Writes the preference only when the URL changed, so a logo that is already saved
			// causes no write.
			if (!chainInfo.miniprog_logo.equals(MySPUtils.getUserCompanyLogoUrl())) {
				MySPUtils.saveUserCompanyLogoUrl(chainInfo.miniprog_logo);
			}
		}
	}

	//启优券或红包
	private void getYouOrHong() {
		// The voucher-count request needs the user's rent, chain, user, token and company ids, so
		// it is skipped when no user is loaded.
		if (mUser == null) {
			return;
		}
		Paramats paramats = new Paramats("VoucherAction.GetMyVoucherCount", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("useCompanyId", mUser.xpartscompanyid);
		// GetYouOrHong writes the first two Items values into the voucher and red-packet views, or
		// opens supplier certification when the failure state parses to 0.
		ApiCaller2 caller2 = new ApiCaller2(new GetYouOrHong(activity));
		caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);

	}

	/**
	 * Registers clicks on every row onClick handles and caches the views the callbacks write to; a
	 * view id added here needs a matching case in onClick to do more than log the tap.
	 */
	private void initView(View view) {
		mImageLoader = new ImageLoader(activity);
		view.findViewById(R.id.ly_head).setOnClickListener(this);
		view.findViewById(R.id.ly_preference_money).setOnClickListener(this);
		view.findViewById(R.id.ly_red_package).setOnClickListener(this);
		view.findViewById(R.id.ly_balance).setOnClickListener(this);
		view.findViewById(R.id.ly_tixian).setOnClickListener(this);
		view.findViewById(R.id.ly_score).setOnClickListener(this);
		//账户余额眼睛图标
		ivBalanceYanjing = view.findViewById(R.id.iv_balance_yanjing);
		iv_tixian_yanjing = view.findViewById(R.id.iv_tixian_yanjing);

		roundImageView = view.findViewById(R.id.iv_head);
		tvCompanyName = view.findViewById(R.id.tv_company_name);
		// This id comes from the R class of com.mj_library, not from the app's own resources.
		tvPeopleName = view.findViewById(com.mj_library.R.id.tv_name);

		tvBalance = view.findViewById(R.id.tv_balance);  //账户余额
		tvTixian = view.findViewById(R.id.tv_tixian);  // 可提现余额

		view.findViewById(R.id.bn_tixian).setOnClickListener(this);

		tvRedPackage = view.findViewById(R.id.tv_red_package);   //红包余额
		tvPreferenceMoney = view.findViewById(R.id.tv_preference_money);  //启优券余额

		view.findViewById(R.id.rl_basic_custom).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_supply).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_shop).setOnClickListener(this);
		view.findViewById(R.id.rl_shop_photo).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_shelf).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_work).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_server_tel).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_main_business).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_employ).setOnClickListener(this);
		view.findViewById(R.id.ll_basic_cangku).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_shelf).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_cloud_listener).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_borrow).setOnClickListener(this);
		//一键招聘
		view.findViewById(R.id.rl_basic_zph).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_wx).setOnClickListener(this);
		//客服入门和客服列表
		view.findViewById(R.id.rl_basic_server_work).setOnClickListener(this);
		view.findViewById(R.id.rl_basic_main_introduction).setOnClickListener(this);

		//oa费用申请
		view.findViewById(R.id.ll_expense).setOnClickListener(this);
		//oa报销申请
		view.findViewById(R.id.ll_oa_examine).setOnClickListener(this);
		//oa预款申请
		view.findViewById(R.id.rl_basic_prepayment).setOnClickListener(this);
		//oa请款申请
		view.findViewById(R.id.rl_basic_paymentReq).setOnClickListener(this);
	}


	/**
	 * Called with 3 from the voucher row and 4 from the red-packet row; NewLogin uses this to
	 * choose which page DiscountWebActivity shows. The public-IP lookup runs on a new thread
	 * because it does blocking network I/O, and that thread then calls setNetIpParamt directly.
	 */
	public void newLogin(final int pag) {
		// The URL literal is never empty, so in practice only a null mUser stops the login.
		if (null != mUser && !StringUtil.isEmpty("https://api.example/appservice.asmx/")) {
			showLoadDialog();
			//用一个线程，访问外部IP
			new Thread(new Runnable() {
				public void run() {
					StringBuilder sb = null;
					// Stays "" if the lookup fails before reading, because IOException is caught
					// and the login still proceeds with this value.
					String netIp = "";
					URL iPInquiry;
					try {
						//访问“搜狐”的一个IP查询网站
						iPInquiry = new URL(Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8"));
						HttpURLConnection connection = (HttpURLConnection) iPInquiry
								.openConnection();
						//获取状态码，如果为200则成功
						if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							//获取网页的代码
							InputStream inputStream = connection.getInputStream();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(inputStream, "utf-8"));
							sb = new StringBuilder();
							//读完后netIp为null，解析失败时保持null
							while ((netIp = reader.readLine()) != null) {
								sb.append(netIp + "\n");
							}
							inputStream.close();
							// Takes the text from the first "{" to the first "}". For a body
							// a={"cip":"x"}, start is 2 and end is 12, so substring(2, 13) gives
							// {"cip":"x"} and optString yields "x".
							int start = sb.indexOf("{");
							int end = sb.indexOf("}");
							// Missing braces, or a "}" before the first "{", gives null, and netIp
							// keeps the null left by the read loop.
							String netIpString = (start >= 0 && end > start) ? sb.substring(start, end + 1) : null;
							if (netIpString != null) {
								try {
									JSONObject jsonObject = new JSONObject(netIpString);
									// optString returns "" rather than throwing when the object
									// has no "cip" key.
									netIp = jsonObject.optString("cip");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs whatever the lookup produced ("", null, or the parsed address), so a
					// failed lookup never blocks the login.
					setNetIpParamt(pag, netIp);

				}
			}).start();
		}

	}

	/**
	 * Builds the AccountAction.Login request from the stored code and password, plus a client
	 * address string that depends on the connection type. The NewLogin callback then saves the
	 * returned token and opens the discount page for pag.
	 */
	public void setNetIpParamt(int pag, String netIp) {
		Paramats paramats = new Paramats("AccountAction.Login");
		paramats.setParameter("code", mUser.code);
		paramats.setParameter("pwd", mUser.password);
		if (null != mUser) {
			paramats.setParameter("loginToXpartId", mUser.xpartscompanyid);
		}
		//判断用户时wifi还是流量
		if (CommonUtil.isWifi(activity)) {
			// On Wi-Fi, both the looked-up external address and the device's LAN address are
			// reported.
			paramats.setParameter("client_ipAddr", "外网ip：" + netIp + "，内网ip：" + CommonUtil.getIPAddress(activity));
		} else {
			// On mobile data, netIp is not used; only the local interface address is sent.
			paramats.setParameter("client_ipAddr", "流量数据：" + CommonUtil.getLocalIpAddress());
		}

		ApiCaller2 caller2 = new ApiCaller2(new NewLogin(activity, pag));
		caller2.entrace("https://api.example/appservice.asmx/", paramats, activity, false);
	}

	//获取账户信息接口
	private void getAccountInfo() {
		// Sends the user's identity to AccountManageAction.GetAccountInfo; GetAccountInfoListener
		// clears balanceIsLoading and fills both amount views from the first table row.
		Paramats paramats = new Paramats("AccountManageAction.GetAccountInfo", mUser.rentid);
		paramats.setParameter("xpartsid", mUser.xpartscompanyid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);

		ApiCaller2 caller2 = new ApiCaller2(new GetAccountInfoListener(activity));
		caller2.entrace("https://api.example/appservice.asmx/", paramats, activity, false);
	}

	/**
	 * 获取账户信息:小鹅易结模块
	 */
	public void getBalanceInfo(boolean isLook) {
		new CloudFinanceModel().getBalanceInfo(activity, new ImmediatelyCloudFinanceWithdrawCallback.IBalanceInfoCallback() {
			@Override
			public void getBalanceData(ChangeBankBean result) {
				if (isLook) {
					balanceIsLoading = false;
				}
				dismissLoadDialog();
				// Both views are written even while hidden, so a later eye tap shows fresh values;
				// a null result leaves the old text in place.
				if (result != null) {
					tvTixian.setText("￥" + result.can_withdraw_money);
					// The balance goes through StringUtil.parseEmptyNumber, while
					// can_withdraw_money is shown as received.
					tvBalance.setText("￥" + StringUtil.parseEmptyNumber(result.balance));
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
				if (isLook) {
					balanceIsLoading = false;
				}
			}
		});
	}


	@SuppressLint("NonConstantResourceId")
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// Most cases share one pattern: a permission check with the module code and a permission
		// code from resources, the target screen on success, and HttpHelper's bottom tip on
		// failure.
		switch (v.getId()) {
			case R.id.ll_basic_cangku: //仓库
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_cang_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(getActivity(), CangkuActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			//oa费用申请
			case R.id.ll_expense:
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_expenselist), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, ExpenseListActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			//oa报销申请
			case R.id.ll_oa_examine:
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.oa_prepayment), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, OAExamineActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;

			case R.id.ly_head:   //头像
				// Returns before the shared analytics call at the end of onClick, so the tap is
				// tracked here instead; with no cached company record the enterprise screen is not
				// opened.
				if (AppContext.getInstance().get("chainInfo") == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent(activity, EnterpriseInfoActivity.class);
				// Request code 99 is matched in onActivityResult, which reloads the company info.
				startActivityForResult(intent, 99);
				break;

			case R.id.ly_preference_money:  //启优券
				// 3 and 4 travel through setNetIpParamt into NewLogin, which passes them on as the
				// "pag" extra.
				newLogin(3);
				break;

			case R.id.ly_red_package:  //红包
				newLogin(4);
				break;

			case R.id.ly_score:   //点券
				showToastBottom(getString(R.string.xiagebanebn));
				break;

			// Toggles the balance view. When it is hidden, the chain's cloud-finance status is
			// fetched first: "0" leads to the opening guide, or to a toast when no guide URL was
			// returned; any other value reveals the amount and loads it. When it is visible, the
			// view is simply hidden again.
			case R.id.ly_balance:  //账户余额
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_btnBalanceDisplay), getResources().getString(R.string.popedom_basis_balance), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String resultMessage) {
						if (tvBalance.getVisibility() == View.GONE) {
							//未开通小鹅易结，开通小鹅易结

							CloudFinanceHelper.getChainIsOpenCF(activity, returnStr -> {
								// A null response ends the tap silently, leaving the view hidden.
								if (returnStr == null) {
									return;
								}
								ReturnValue returnValue = GsonUtil.getPerson(returnStr, ReturnValue.class);
								if (returnValue != null) {
									String is_open_cf = returnValue.getReturnItemValue("is_open_cf").toString();
									// Only the exact string "0" counts as not opened; a blank or
									// any other value reveals the balance.
									if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {
										String merchantLoginUrl = returnValue.getReturnItemValue("merchantLoginUrl").toString();
										if (StringUtils.isEmpty(merchantLoginUrl)) {
											MyToastUtils.toastBottomView(activity, "开通小鹅易结服务链接为空，请联系平台客服人员开通");
										} else {
											CloudFinanceOpenGuidanceActivity.openActivityNew(activity, merchantLoginUrl);
										}
									} else {
										ivBalanceYanjing.setImageResource(R.mipmap.yanjinglan);
										tvBalance.setVisibility(View.VISIBLE);
										// A load already in flight will fill this view as well,
										// because getBalanceInfo writes both amounts, so only the
										// dialog is shown again.
										if (balanceIsLoading) {
											showLoadDialog();
										} else {
											balanceIsLoading = true;
											showLoadDialog();
											getBalanceInfo(true);
										}
									}
								}
							});
						} else {
							ivBalanceYanjing.setImageResource(R.mipmap.yanjingxlan);
							tvBalance.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(String reuslt) {
						// Clears the flag so a later tap can still start a load after a refused
						// permission.
						balanceIsLoading = false;
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});

				break;
			// Same flow as the balance row but for the withdrawable amount, with its own
			// permission code. It shares balanceIsLoading, so a tap here while the other row's
			// load is running starts no second request.
			case R.id.ly_tixian:   //点可提现金额
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_btnBalanceDisplay), getResources().getString(R.string.popedom_basis_extractable), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String resultMessage) {
						if (tvTixian.getVisibility() == View.GONE) {
							//未开通小鹅易结，开通小鹅易结
							CloudFinanceHelper.getChainIsOpenCF(activity, returnStr -> {
								if (returnStr == null) {
									return;
								}
								ReturnValue returnValue = GsonUtil.getPerson(returnStr, ReturnValue.class);
								if (returnValue != null) {
									String is_open_cf = returnValue.getReturnItemValue("is_open_cf").toString();
									if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {
										String merchantLoginUrl = returnValue.getReturnItemValue("merchantLoginUrl").toString();
										if (StringUtils.isEmpty(merchantLoginUrl)) {
											MyToastUtils.toastBottomView(activity, "开通小鹅易结服务链接为空，请联系平台客服人员开通");
										} else {
											CloudFinanceOpenGuidanceActivity.openActivityNew(activity, merchantLoginUrl);
										}
									} else {
										iv_tixian_yanjing.setImageResource(R.mipmap.yanjinglan);
										tvTixian.setVisibility(View.VISIBLE);
										if (balanceIsLoading) {
											showLoadDialog();
										} else {
											balanceIsLoading = true;
											showLoadDialog();
											getBalanceInfo(true);
										}
									}
								}
							});
						} else {
							iv_tixian_yanjing.setImageResource(R.mipmap.yanjingxlan);
							tvTixian.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(String reuslt) {
						balanceIsLoading = false;
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			// Checks the same cloud-finance status; an opened account goes straight to the balance
			// screen, and this row changes no visibility.
			case R.id.bn_tixian:  //小鹅易结
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_btnBalanceDisplay), getResources().getString(R.string.popedom_basis_btngocash), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String resultMessage) {
						CloudFinanceHelper.getChainIsOpenCF(activity, returnStr -> {
							if (returnStr == null) {
								return;
							}
							ReturnValue returnValue = GsonUtil.getPerson(returnStr, ReturnValue.class);
							if (returnValue != null) {
								String is_open_cf = returnValue.getReturnItemValue("is_open_cf").toString();
								if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {
									String merchantLoginUrl = returnValue.getReturnItemValue("merchantLoginUrl").toString();
									if (StringUtils.isEmpty(merchantLoginUrl)) {
										MyToastUtils.toastBottomView(activity, "开通小鹅易结服务链接为空，请联系平台客服人员开通");
									} else {
										CloudFinanceOpenGuidanceActivity.openActivityNew(activity, merchantLoginUrl);
									}
								} else {
									Intent intent = new Intent(activity, MyAccountBalanceUpdateActivity.class);
									startActivity(intent);
								}
							}
						});

					}

					@Override
					public void failure(String reuslt) {
						balanceIsLoading = false;
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_supply:   //供应商
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_gong_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, SupplyActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_custom:  //客户
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_ke_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, CustomActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_main_business:   //主营业务
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_zhu_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, CloudPurchaseMainBusinessActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_employ: //员工
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_yuan_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						startActivity(new Intent(getActivity(), YuangongGuanliActivity.class));
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			// On success this starts a chain: the platform-settings request, then the
			// company-existence request, whose answer decides which delayed-collection screen
			// opens.
			case R.id.rl_basic_zph: //一键招聘

				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.first_zph), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						getUserCenterActionGetPlatFormBySld();
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_shelf:    //货架
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_huo_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent1 = new Intent(getActivity(), HuojiaActivity.class);
						startActivity(intent1);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_cloud_listener://提升
				ToastUtil.showToast(activity, getString(R.string.xiagebanebn));
				break;
			case R.id.rl_basic_server_tel: //服务
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_phone_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent serverIntet = new Intent(activity, ServicetelActivity.class);
						startActivity(serverIntet);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_shop: //配件货源
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent7 = new Intent(activity, OnelineOrderNewProdActivity.class);
						// Puts whethershelves = 0 into AppContext before the product screen
						// starts.
						AppContext.getInstance().put("whethershelves", 0);
						startActivity(intent7);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_borrow: //借
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_ke_borrow), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, BorrowActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_wx://微信模板消息
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_wxMessage), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, WXMessageActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;

			case R.id.rl_basic_prepayment: //预款申请
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_prepayment), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, PrepaymentListActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;
			case R.id.rl_basic_paymentReq://请款申请
				BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_paymentreq), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent intent = new Intent(activity, PaymentReqListActivity.class);
						startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;

			case R.id.rl_basic_main_introduction: //客服中心入门
				// Tag 1 asks for the quick-start URL; tag 2, used by the work-order row, asks for
				// the work-order list.
				getSystemActionGetKfWorkOrderUrl(1);
				break;

			case R.id.rl_shop_photo:  //店铺拍照
				// This is the only screen-opening case here that skips the permission check.
				Intent shopIntent = new Intent(getActivity(), ShopPaiActivity.class);
				startActivity(shopIntent);
				break;

			case R.id.rl_basic_work:   //工具
				BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.basis_gongqu_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
					@Override
					public void sucess(String result) {
						Intent workIntent = new Intent(getActivity(), WorksActivity.class);
						startActivity(workIntent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				break;

			case R.id.rl_basic_server_work: //客服工单
				getSystemActionGetKfWorkOrderUrl(2);
				break;
		}
		// Every case that reaches this point is tracked once; the avatar case that returns early
		// tracks itself.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * 获取自动商品编码开关
	 */
	private void getProductParms() {
		if (mUser == null) {
			return;
		}

		Paramats paramats = new Paramats("CommonAction.GetProductParms", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback(activity, false) {
			@Override
			public void onResponseSuccess(String result) {
				super.onResponseSuccess(result);
				LogFactory.createLog().i(result);
				ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
				List<Map<String, Object>> tables = returnValue.getDataTableFieldValue("table");
				if (tables != null && tables.size() > 0) {
					//保存自动商品编码开关
					Map<String, Object> map = tables.get(0);
					String isautomaticcode = map.get("isautomaticcode").toString();
					AppContext.getInstance().put("isautomaticcode", isautomaticcode);
				}


			}

		});
		caller2.entrace(Constant.getErpUrl(activity), paramats, activity, false);
	}

	/**
	 * 基础设置-招聘
	 */
	private void getUserCenterActionGetPlatFormBySld() {
		showLoadDialog();
		// The sld parameter is the fixed value "CDQ".
		Paramats paramats = new Paramats("UserCenterAction.GetPlatFormBySld", mUser.rentid);
		paramats.setParameter("sld", "CDQ");
		ApiCaller2 caller2 = new ApiCaller2(new GetUserCenterActionGetPlatFormBySld(getActivity()));
		caller2.entrace("https://api.example/appservice.asmx/", paramats, getActivity(), false, false, false, false);
	}

	/**
	 * On success, copies each non-empty recruitment platform field into mUser and saves the user
	 * to the database and to AppContext. Both success and failure then call
	 * getUsbPlfActionGetProudctList, so the recruitment tap always reaches the company check.
	 */
	private class GetUserCenterActionGetPlatFormBySld extends DefaultHttpCallback {
		public GetUserCenterActionGetPlatFormBySld(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				List<Map<String, Object>> dtPlatformInfo_s = returnValue.getDataTableFieldValue("dtPlatformInfo");
				if (dtPlatformInfo_s != null && dtPlatformInfo_s.size() != 0) {
					Map<String, Object> mapInfo = dtPlatformInfo_s.get(0);
					//保证金有无
					String isusebail = null;
					if (mapInfo.get("isusebail") != null) {
						isusebail = mapInfo.get("isusebail").toString();
					} else {
						isusebail = "";
					}
					//获取保证金数量
					String bail = null;
					if (mapInfo.get("bail") != null) {
						bail = mapInfo.get("bail").toString();
					} else {
						bail = "";
					}
					//是否开启人民币和点券设置
					String isusereleasefee = null;
					if (mapInfo.get("isusereleasefee") != null) {
						isusereleasefee = mapInfo.get("isusereleasefee").toString();
					} else {
						isusereleasefee = "";
					}
					String releasefee = null;
					if (mapInfo.get("releasefee") != null) {
						releasefee = mapInfo.get("releasefee").toString();
					} else {
						releasefee = "";
					}
					//人民币
					String renminbi = null;
					if (mapInfo.get("renminbi") != null) {
						renminbi = mapInfo.get("renminbi").toString();
					} else {
						renminbi = "";
					}
					//是否开启配件货源
					String isusepordtype = null;
					if (mapInfo.get("isusepordtype") != null) {
						isusepordtype = mapInfo.get("isusepordtype").toString();
					} else {
						isusepordtype = "";
					}
					if (!StringUtil.isEmpty(isusebail)) {
						mUser.ZPHIsusebail = isusebail;
					}
					if (!StringUtil.isEmpty(bail)) {
						mUser.ZPHBail = bail;
					}
					if (!StringUtil.isEmpty(isusereleasefee)) {
						mUser.ZPHIsusereleasefee = isusereleasefee;
					}
					if (!StringUtil.isEmpty(releasefee)) {
						mUser.ZPHReleasefee = releasefee;
					}
					if (!StringUtil.isEmpty(renminbi)) {
						mUser.ZPHRenminbi = renminbi;
					}
					if (!StringUtil.isEmpty(isusepordtype)) {
						mUser.ZPHIsusepordtype = isusepordtype;
					}

				}
				// The user is saved whenever the response parsed, even when the table was empty
				// and nothing changed.
				DataUtil.addUser(activity, mUser);
				AppContext.getInstance().setUserBean(mUser);
			}
			getUsbPlfActionGetProudctList();
		}

		@Override
		public void onResponseFailed(String result) {
			//没渠道
			getUsbPlfActionGetProudctList();
		}
	}


	/**
	 * 基础设置-线下招聘
	 */
	private void getUsbPlfActionGetProudctList() {
		// Asks UsbPlfAction.IsExistCompany about this company; the answer decides which
		// delayed-collection screen opens.
		Paramats paramats = new Paramats("UsbPlfAction.IsExistCompany", mUser.rentid);
		paramats.setParameter("companyid", mUser.xpartscompanyid);
		// xpartsId comes from a Constant field rather than from mUser.
		paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId); //假的
		paramats.setParameter("Type", "Mobile");
		paramats.setParameter("companyname", mUser.chainname);
		ApiCaller2 caller2 = new ApiCaller2(new GetUsbPlfActionGetProudctList(getActivity()));
		caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, getActivity(), false, false, false, false);
	}

	/**
	 * Ends the recruitment chain and dismisses the dialog that getUserCenterActionGetPlatFormBySld
	 * opened. Success needs both custId and userId, stores them in mUser, and routes by state;
	 * failure stores only userId and opens the not-yet-settled screen.
	 */
	private class GetUsbPlfActionGetProudctList extends DefaultHttpCallback {

		public GetUsbPlfActionGetProudctList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				//客户编号
				String custId = returnValue.getDataFieldValue("custId");
				//用户编号
				String userId = returnValue.getDataFieldValue("userId");
				//拒绝理由
				String refreason = returnValue.getDataFieldValue("refreason");
				//状态0申请中，1已结款，2已拒绝
				String state = returnValue.getDataFieldValue("state");

				// Without both ids nothing is saved and no screen opens.
				if (StringUtil.isEmpty(custId) || StringUtil.isEmpty(userId)) {
					ToastUtil.showmToast(activity, "数据出错！");
				} else {
					mUser.ZPHCustId = custId;
					mUser.ZPHUserId = userId;
					DataUtil.addUser(activity, mUser);
					AppContext.getInstance().setUserBean(mUser);
					Intent intent = null;
					// State "1" opens the settled screen. State "2" opens the application screen
					// with the refusal reason and state. State "0" opens the same screen with only
					// the state. Any other value leaves intent null, so nothing opens.
					switch (state) {
						case "1":  //已结款
							intent = new Intent(activity, DelayedCollYetSettledActivity.class);
							break;
						case "2":  //拒绝
							intent = new Intent(activity, DelayedCollApplySucessActivity.class);
							intent.putExtra("refreason", refreason);
							intent.putExtra("state", state);
							break;
						case "0"://申请中
							intent = new Intent(activity, DelayedCollApplySucessActivity.class);
							intent.putExtra("state", state);
							break;
						default:
							break;
					}

					if (intent != null) {
						startActivity(intent);
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				//用户编号
				String userId = returnValue.getDataFieldValue("userId");
				// Even on failure the response can carry a userId; only when it is present does
				// the not-settled screen open.
				if (StringUtil.isEmpty(userId)) {
					ToastUtil.showmToast(activity, "数据出错！");
				} else {
					mUser.ZPHUserId = userId;
					DataUtil.addUser(activity, mUser);
					AppContext.getInstance().setUserBean(mUser);
					Intent intent = new Intent(activity, DelayedCollNoneSettledActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 获取计工单，和客服入门
	 *
	 * @param tag 1 快速入门，2 工单
	 */
	private void getSystemActionGetKfWorkOrderUrl(int tag) {
		showLoadDialog();
		Paramats paramats = new Paramats("SystemAction.GetKfWorkOrderUrl", mUser.rentid);
		paramats.setParameter("companyid", mUser.xpartscompanyid);
		if (tag == 1) { //1 快速入门
			paramats.setParameter("redirectUrl", "https://help.example/hc/");
		} else { //2 工单列表
			paramats.setParameter("redirectUrl", "https://help.example/hc/request/listview/");
		}
		ApiCaller2 caller2 = new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(getActivity(), tag));
		caller2.entrace("https://api.example/appservice.asmx/", paramats, getActivity(), false);
	}

	/**
	 * On success, opens WebViewActivity on the returned toUrl, titled by tag. On failure, opens
	 * HjWeiShopActivity on a fixed help page titled as quick start, whatever the tag.
	 */
	private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {

		int tag;

		public GetSystemActionGetKfWorkOrderUrl(Context context, int tag) {
			super(context);
			this.tag = tag;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// The server turns the redirectUrl sent in the request into this toUrl, which goes
			// into the "http" extra.
			String fei_url = returnValue.getDataFieldValue("toUrl");
			Intent workIntent = new Intent(activity, WebViewActivity.class);
			if (tag == 1) {
				workIntent.putExtra("title", "快速入门");
			} else {
				workIntent.putExtra("title", "工单");
			}

			workIntent.putExtra("http", fei_url);
			startActivity(workIntent);
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			Intent intent = new Intent(activity, HjWeiShopActivity.class);
			intent.putExtra("weidianurl", "https://help.example/hc/kb/category/13241");
			intent.putExtra("title", "快速入门");
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 99 is the request code the avatar tap uses, so any return from the enterprise-info
		// screen triggers a reload, whatever the result code.
		if (requestCode == 99) {
			getCompanyInfoById();
		}
	}

	/**
	 * Handles the login response: it stores the new token and opens DiscountWebActivity with the
	 * page chosen by pag.
	 */
	private class NewLogin extends DefaultHttpCallback {

		int pag = -1;

		public NewLogin(Context activity, int pag) {
			super(activity);
			this.pag = pag;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			try {
				// The token is read from Items[0].Value[0].logintoken; any missing level throws
				// JSONException, which is only logged, so no page opens.
				JSONObject jsonObject = new JSONObject(result);
				JSONArray array = jsonObject.getJSONArray("Items");
				JSONObject items = (JSONObject) array.get(0);
				JSONArray value = items.getJSONArray("Value");
				JSONObject object2 = (JSONObject) value.get(0);
				// Stored in the static BaseActivity.userNewToken, presumably for the discount page
				// to read after it starts.
				BaseActivity.userNewToken = object2.get("logintoken").toString();
				// Only 3 selects page "3"; any other pag, including the default -1, opens page
				// "4".
				if (pag == 3) {
					Intent yIntent = new Intent(activity, DiscountWebActivity.class);
					yIntent.putExtra("pag", "3");
					startActivity(yIntent);
				} else {
					Intent yIntent = new Intent(activity, DiscountWebActivity.class);
					yIntent.putExtra("pag", "4");
					startActivity(yIntent);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}

	/**
	 * Reads Items[0].Value into the voucher view and Items[1].Value into the red-packet view.
	 */
	private class GetYouOrHong extends DefaultHttpCallback {
		public GetYouOrHong(Context activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(result);
				JSONArray array = jsonObject.getJSONArray("Items");
				JSONObject items0 = (JSONObject) array.get(0);
				// Both items are read before either view is set, so a response with fewer than two
				// Items throws here and leaves both views unchanged.
				JSONObject items1 = (JSONObject) jsonObject.getJSONArray("Items").get(1);
				tvPreferenceMoney.setText(items0.get("Value").toString());
				tvRedPackage.setText(items1.get("Value").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		//状态码为0让去供应商认证界面
		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// State is concatenated to a string before parsing; only a result of 0 opens supplier
			// certification, and everything else shows the failure tip.
			if (value != null && MyIntegerUtils.parseInt(value.State + "") == 0) {  //让用户去供应商认证界面
				Intent intent = new Intent(activity, CloudPurchaseSupplierActivity.class);
				startActivity(intent);
			} else {

				HttpHelper.setHttpResponseFailedBottomTips(result);
			}
		}
	}


	/**
	 * 获取账户信息返回
	 */
	private class GetAccountInfoListener extends DefaultHttpCallback {

		public GetAccountInfoListener(Context activity) {
			super(activity);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// Clears the flag here too, since this response also fills both amount views.
			balanceIsLoading = false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> items = returnValue.getDataTableFieldValue("table");
			if (items != null && items.size() > 0) {
				map = items.get(0);
				BigDecimal b;

				double untrading_money = 0; // 在途余额
				// A missing or unparsable value leaves the amount at 0, because the exception is
				// caught and only logged.
				if (!StringUtil.isEmpty(map.get("untrading_money"))) {
					try {
						b = new BigDecimal(map.get("untrading_money").toString());
						untrading_money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				double my_balance = 0;  // 账户余额
				if (!StringUtil.isEmpty(map.get("my_balance"))) {
					try {
						b = new BigDecimal(map.get("my_balance").toString());
						my_balance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The withdrawable text uses the map value as received, not the rounded
				// my_balance.
				tvTixian.setText("￥" + StringUtil.getMapValue(map, "my_balance")); //可提现

				// The doubles are added before the string is appended. For example,
				// untrading_money "1.245" rounds to 1.25 and my_balance "2.5" stays 2.5, giving
				// "3.75".
				String total_balance = untrading_money + my_balance + "";
				tvBalance.setText("￥" + StringUtil.exactValue(total_balance));
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			balanceIsLoading = false;
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}

}
