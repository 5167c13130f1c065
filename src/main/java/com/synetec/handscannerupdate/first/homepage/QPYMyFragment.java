/*
 * Builds and refreshes the user's "my" page in a hand-scanner app, showing company details,
 * certification state, pay-opening state and per-user counts, and routing taps to other screens.
 * onCreateView binds views, loads data and attaches listeners, in that order. initData picks which
 * layout to show from the cached user (mUser) and starts up to three async requests whose
 * callbacks fill views and fields. Those fields (opencfurl, authenUrl, isopencf, myTodayAllMoney)
 * are later read by click handlers. Reloads happen on resume when a shared-preference flag is set,
 * on returning from two child screens, and through updateCurData.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mpaas.mriver.api.debug.MriverDebug;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayAboutQpyActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.QPYJoinEnterpriseActivity;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.QPYRegistEnterpriseAActivity;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointBean;
import com.synetec.handscannerupdate.first.chatgpt.ChatGPTPointQueryActivity;
import com.synetec.handscannerupdate.market.cloudfinance.activity.MyAccountBalanceUpdateActivity;

import org.apache.commons.lang3.StringUtils;

public class QPYMyFragment extends BaseFragment {

	/**
	 * Host activity captured in onAttach; used as the context for dialogs, image loading and every
	 * screen this fragment opens.
	 */
	private Activity activity;
	private ImageView ivShowMoneyBtn;//是否显示金额
	private TextView tvMyUserInfo;
	private TextView tvRenzhengBtn;//我要认证
	private TextView tvLijiKaitongBtn;//立即开通
	private LinearLayout llAppMarketBtn;
	private LinearLayout llOnlineSchoolBtn;
	private LinearLayout llAboutUsBtn;
	private ImageView ivCompanyLogo;//企业Logo
	private TextView tvCompanyName;
	private TextView tvRenzhengStatus;
	private TextView tvMyMoneyTips;
	private TextView tvMyMoney, tvMyJifen, tvMyDianshu, tvMyYouhuijuan;
	private LinearLayout llNoOpenPayLayout, llMainContentLayout, llNoRegisterEnterpiseLayout;//是否开通企鹅pay
	private TextView tvRegisterQYBtn, tvJoinQYBtn;//注册企业，加入企业
	private LinearLayout llMyInfoBtn, llMyDianshuBtn, llMyYouhuijuanBtn, llMyJifenBtn;

	/**
	 * Filled only by updateCompanyInfo; until the company request succeeds they stay null, and the
	 * pay/certification handlers pass those nulls on.
	 */
	private String opencfurl, authenUrl, isopencf;
	private int yearauthstate;
	private boolean isShowMoney = false;
	/**
	 * Raw total from the last GetMyInfo reply, held here so the eye toggle can reveal it without
	 * another request.
	 */
	private String myTodayAllMoney = "0.00";//今天交易金额

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView must run before initData, because initData and its callbacks write straight
		// into the bound views.
		View contentView = inflater.inflate(R.layout.fragment_qpy_my, container, false);
		initView(contentView);
		initData();
		initViewListener();
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read from the database on every resume, but views reload only when the
		// flag is set, and initData clears it again.
		mUser = DataUtil.findCurrentUser(activity);
		boolean isUpdate = MySPUtils.getIsIsUpdateUserInfo();
		if (isUpdate) {
			initData();
		}
	}

	private void initView(View contentView) {
		llMyInfoBtn = contentView.findViewById(R.id.llMyInfoBtn);
		tvCompanyName = contentView.findViewById(R.id.tvCompanyName);
		tvMyUserInfo = contentView.findViewById(R.id.tvMyUserInfo);
		ivCompanyLogo = contentView.findViewById(R.id.ivCompanyLogo);

		llMainContentLayout = contentView.findViewById(R.id.llMainContentLayout);

		tvRenzhengStatus = contentView.findViewById(R.id.tvRenzhengStatus);
		tvRenzhengBtn = contentView.findViewById(R.id.tvRenzhengBtn);
		llMyDianshuBtn = contentView.findViewById(R.id.llMyDianshuBtn);
		tvMyDianshu = contentView.findViewById(R.id.tvMyDianshu);
		llMyJifenBtn = contentView.findViewById(R.id.llMyJifenBtn);
		tvMyJifen = contentView.findViewById(R.id.tvMyJifen);
		llMyYouhuijuanBtn = contentView.findViewById(R.id.llMyYouhuijuanBtn);
		tvMyYouhuijuan = contentView.findViewById(R.id.tvMyYouhuijuan);
		ivShowMoneyBtn = contentView.findViewById(R.id.ivShowMoneyBtn);
		tvMyMoneyTips = contentView.findViewById(R.id.tvMyMoneyTips);
		tvMyMoney = contentView.findViewById(R.id.tvMyMoney);
		llNoOpenPayLayout = contentView.findViewById(R.id.llNoOpenPayLayout);
		tvLijiKaitongBtn = contentView.findViewById(R.id.tvLijiKaitongBtn);

		llAppMarketBtn = contentView.findViewById(R.id.llAppMarketBtn);
		llOnlineSchoolBtn = contentView.findViewById(R.id.llOnlineSchoolBtn);
		llAboutUsBtn = contentView.findViewById(R.id.llAboutUsBtn);
		llNoRegisterEnterpiseLayout = contentView.findViewById(R.id.llNoRegisterEnterpiseLayout);
		tvJoinQYBtn = contentView.findViewById(R.id.tvJoinQYBtn);
		tvRegisterQYBtn = contentView.findViewById(R.id.tvRegisterQYBtn);
		TextView tvMPaaSScanDebugBtn = contentView.findViewById(R.id.tvMPaaSScanDebugBtn);
		// The scan-debug button is always hidden here, so its listener runs only if something
		// makes it visible.
		tvMPaaSScanDebugBtn.setVisibility(View.GONE);
		//扫码调试
		tvMPaaSScanDebugBtn.setOnClickListener(v -> {

			//mPaaS 扫码做准备
			MriverDebug.setWssHost("wss://cn-hangzhou-mproxy.cloud.alipay.com/host/");
			// 调用mPaaS扫码调试
			Bundle bundle = new Bundle();
			// Builds a query string from the current user's ids and name for the debug session; it
			// reads mUser when clicked.
			bundle.putString("query", "mobile=" + mUser.mobile + "&xpartsid=" + mUser.xpartscompanyid + "&rentid=" + mUser.rentid + "&chainid=" + mUser.chainid + "&userCode=" + mUser.code + "&name=" + mUser.username);
			MriverDebug.debugAppByScan(activity, bundle);

		});
	}

	public void initData() {
		// A null user counts as not ERP-enabled, so the else branch must handle both a non-ERP
		// user and no user at all.
		boolean isOpenErp = mUser != null && HomepageHelper.isOpenErp(mUser.getIsERP());
		if (isOpenErp) {
			//开通erp
			MyViewHelper.visible(llMainContentLayout);
			// ERP users get both the counts request and the company request; the registration
			// layout is not touched on this path.
			getMyInfoData();
			getCompanyByXpartsId();

		} else {
			if (mUser != null) {
				MyTextUtils.setText(tvCompanyName, mUser.chainname);
				MyTextUtils.setText(tvMyUserInfo, mUser.username + "   " + mUser.position);

				//未注册企业时显示注册/加入企业布局
				boolean isToRegister = HomepageHelper.isShowToRegisterEnterprise(mUser.companyregisterstate);
				// Unregistered companies see only the register/join layout; registered ones see
				// the main content and hide it.
				if (isToRegister) {
					MyViewHelper.gone(llMainContentLayout);
					MyViewHelper.visible(llNoRegisterEnterpiseLayout);

				} else {
					MyViewHelper.visible(llMainContentLayout);
					MyViewHelper.gone(llNoRegisterEnterpiseLayout);
				}
				// Company info is requested even for non-ERP users, so its reply can overwrite the
				// company name set just above.
				getCompanyByXpartsId();

			} else {
				// With no user, only the register/join layout shows and no request is made apart
				// from clearing the flag below.
				MyViewHelper.gone(llMainContentLayout);
				MyViewHelper.visible(llNoRegisterEnterpiseLayout);
			}
		}

		// Cleared after the requests start, not after they finish, so onResume will not reload
		// again until someone sets the flag.
		MySPUtils.saveIsUpdateUserInfo(false);

		if (mUser != null) {
			// Point counts are fetched for every logged-in user, whatever the ERP or registration
			// state.
			getUserPointData();
		}
	}

	/**
	 * 获取金额、优惠券、积分...
	 */
	private void getMyInfoData() {
		// The loading dialog is closed in both the success and failure callbacks, so every reply,
		// good or bad, dismisses it.
		DialogUtil.showLoadingDialog(activity, true);
		Paramats paramats = new Paramats("CommonAction.GetMyInfo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String result) {
				DialogUtil.cancleLoadingDialog();
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					//积分
					String integral = value.getDataFieldValue("integral");
					//优惠券
					String voucher = value.getDataFieldValue("voucher");
					//今天总金额
					String tlamt = value.getDataFieldValue("tlamt");

					MyTextUtils.setText(tvMyJifen, integral);
					MyTextUtils.setText(tvMyYouhuijuan, voucher);
					myTodayAllMoney = tlamt;
					// The money view is reset to the hidden placeholder on each reply; the real
					// total shows only after the eye button is tapped.
					MyTextUtils.setText(tvMyMoney, AppContext.getContext().getString(com.mj_library.R.string.default_money_hide));
				}
			}

			@Override
			public void onResponseFailed(String result) {
				super.onResponseFailed(result);
				DialogUtil.cancleLoadingDialog();
			}
		});
		caller2.entrace(Constant.getErpUrl(AppContext.getContext()), paramats, AppContext.getContext(), false);
	}

	//getCompanyInfoByXpartsId 根据xpartsid获取企业信息
	private void getCompanyByXpartsId() {
		// Lookup keyed by the user's xparts company id; failure is ignored, leaving the views and
		// fields as they were.
		CommonBase.getCompanyInfoByXpartsId(mUser, new BaseActivity.BaseResult() {
			@Override
			public void sucess(Object object) {
				QpyCompanyInfoBean temp = (QpyCompanyInfoBean) object;
				updateCompanyInfo(temp);
			}

			@Override
			public void failue() {

			}
		});
	}

	private void updateCompanyInfo(QpyCompanyInfoBean infoBean) {
		// A null bean changes nothing, so earlier values of authenUrl, isopencf and opencfurl
		// remain.
		if (infoBean != null) {
			authenUrl = infoBean.getAuthenurl();

			MyTextUtils.setText(tvCompanyName, infoBean.getCompanyname());
			if (mUser != null) {
				MyTextUtils.setText(tvMyUserInfo, mUser.username + "   " + mUser.position);
			}

			//小程序Logo
			String minilogo = infoBean.getMiniprog_logo();
			// Logo URL, certification state and certification URL are also cached in shared
			// preferences so other screens can read them.
			MySPUtils.saveUserCompanyLogoUrl(minilogo);
			MyGlideUtils.getInstance().showImage(activity, ivCompanyLogo, minilogo);

			yearauthstate = infoBean.getYearauthstate();
			//企业认证状态
			HomepageHelper.setEnterpriseRZStatusName(tvRenzhengStatus, yearauthstate);

			//缓存我的企业认证企业状态
			MySPUtils.saveMyCompanyRZState(yearauthstate);
			MySPUtils.saveMyCompanyAuthenurl(infoBean.getAuthenurl());


			//是否开通支付
			isopencf = infoBean.getIsopencf();
			opencfurl = infoBean.getOpencfurl();

			// Only the exact value "0" shows the not-opened pay layout; null, empty or any other
			// value such as "1" hides it.
			if (!TextUtils.isEmpty(isopencf) && isopencf.equals("0")) {
				//未开通
				MyViewHelper.visible(llNoOpenPayLayout);
			} else {
				//已开通
				MyViewHelper.gone(llNoOpenPayLayout);
			}
		}
	}

	/**
	 * 获取ChatGPT点数
	 */
	private void getUserPointData() {

		// Ids that do not parse above zero are sent as "-1"; for example rentid "25" stays "25"
		// while "0" becomes "-1"; chainid is treated the same way.
		String rentIdStr = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";//租户ID
		String chainIdStr = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";//集团ID
		BaseCommParamsBean paramsBean = new BaseCommParamsBean(rentIdStr, chainIdStr);
		paramsBean.xpartsId = mUser.xpartscompanyid;
		BaseBodyBean<BaseCommParamsBean> bodyBean = new BaseBodyBean<>(paramsBean);
		String jsonString = MyGsonUtils.beanToJson(bodyBean);
		OkHttpManage.getInstance().execPostRequestByJavaJson(activity, "im/userpoint/getUserPoint", jsonString, true, new CommHttpJavaCallback() {
			@Override
			public void onSuccess(String result) {
				IMChatgptUserPointBean bean = MyGsonUtils.parseJSON(result, IMChatgptUserPointBean.class);
				if (bean != null) {
					String dianshu = String.valueOf(bean.getData());
					// The data field is turned into a string and skipped when empty, "{}" or "0",
					// so a zero count leaves the view's previous text in place.
					if (!TextUtils.isEmpty(dianshu) && !dianshu.equals("{}") && !dianshu.equals("0")) {
						MyTextUtils.setText(tvMyDianshu, dianshu);

					}
				}
			}
		});

	}

	/**
	 * 查看余额界面
	 */
	private void toSeeAccountBalanceActivity() {
		// Same "0" rule as the layout check: not opened leads to the opening web page at
		// opencfurl, otherwise to the balance screen.
		if (StringUtils.isNotBlank(isopencf) && isopencf.equals("0")) {
			ComMethodHelper.toOpenWebActivity(activity, opencfurl, "", "", false);
		} else {
			Intent intent = new Intent(activity, MyAccountBalanceUpdateActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 去企业认证界面
	 */
	private void toEnterEnterpriseCertificationPage() {
		// Uses authenUrl from the last company reply; it is null if that reply never arrived.
		ComMethodHelper.toOpenWebActivity(activity, authenUrl, AppContext.getContext().getString(R.string.app_my_certification_rights), "", false);
	}

	private void initViewListener() {
		//我的
		llMyInfoBtn.setOnClickListener(view -> {
			// Taps do nothing while the main content is hidden, that is, on the register/join
			// layout.
			if (llMainContentLayout.getVisibility() == View.VISIBLE) {
				boolean isOpenErp = HomepageHelper.isOpenErp(mUser.isERP);
				if (isOpenErp) {
					// An ERP user also needs a "chainInfo" entry in the app context; without it
					// the tap is silently ignored.
					Object chainInfo = AppContext.getInstance().get("chainInfo");
					if (chainInfo == null) {
						return;
					}
					//开通erp权限
					startActivityForResult(new Intent(activity, EnterpriseInfoActivity.class), 106);
				} else {
					//没有开通erp权限
					HomepageHelper.showOpenErpDialog(activity);
				}
			}
		});

		tvRenzhengBtn.setOnClickListener(v -> {
			//企业认证
			toEnterEnterpriseCertificationPage();
		});

		llMyDianshuBtn.setOnClickListener(v -> {
			//我的点数
			MyAppUtils.startActivityForResult(activity, ChatGPTPointQueryActivity.class, 107);
		});

		llMyJifenBtn.setOnClickListener(v -> {
			toastCenter("功能正在开发中");
		});

		llMyYouhuijuanBtn.setOnClickListener(v -> {
			toastCenter("功能正在开发中");
		});

		ivShowMoneyBtn.setOnClickListener(view -> {
			// Toggle state is kept only in this field; getMyInfoData does not reset it, so after a
			// reload the icon and the text can disagree until the next tap.
			isShowMoney = !isShowMoney;
			if (isShowMoney) {
				ivShowMoneyBtn.setImageResource(R.drawable.ic_my_see_yes);
				MyTextUtils.setText(tvMyMoney, myTodayAllMoney);
			} else {
				ivShowMoneyBtn.setImageResource(R.drawable.ic_my_see_no);
				MyTextUtils.setText(tvMyMoney, AppContext.getContext().getString(com.mj_library.R.string.default_money_hide));
			}
		});

		// Opens opencfurl directly without checking isopencf; the button sits in the layout that
		// is shown only when pay is not opened.
		tvLijiKaitongBtn.setOnClickListener(view -> {
			//立即开通
			ComMethodHelper.toOpenWebActivity(activity, opencfurl, "", "", false);
		});

		tvMyMoneyTips.setOnClickListener(view -> {
			//查看真实金额
			toSeeAccountBalanceActivity();
		});

		tvMyMoney.setOnClickListener(view -> {
			//查看真实金额
			toSeeAccountBalanceActivity();
		});

		llAppMarketBtn.setOnClickListener(view -> {
			//应用市场
			QPYAppMarketActivity.openActivity(activity, "");
		});

		llOnlineSchoolBtn.setOnClickListener(v -> {
			//线上学校
			HjWeiShopActivity.openActivity(mactivity, "https://online-school.example/", AppContext.getContext().getString(R.string.my_online_school), AppContext.getContext().getString(R.string.my_online_school_desc));

		});

		llAboutUsBtn.setOnClickListener(view -> {
			//关于企鹅
			MyAppUtils.startActivity(activity, PayAboutQpyActivity.class);
		});
		//加入企业
		tvJoinQYBtn.setOnClickListener(v -> {
			MyAppUtils.startActivity(activity, QPYJoinEnterpriseActivity.class);
		});

		//注册企业
		tvRegisterQYBtn.setOnClickListener(v -> {
			MyAppUtils.startActivity(activity, QPYRegistEnterpriseAActivity.class);

		});
	}

	/**
	 * Lets the host trigger a reload; the null check skips it before onCreateView has bound the
	 * views.
	 */
	public void updateCurData() {
		if (tvRegisterQYBtn != null) {
			// initData is posted through the view's message queue 50 ms later, so it runs on the
			// UI thread after the caller returns.
			tvRegisterQYBtn.postDelayed(() -> {
				initData();
			}, 50);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 106 comes from the enterprise info screen and reloads everything; 107 comes from the
		// point query screen and refreshes only the count.
		if (requestCode == 106) {
			initData();
		} else if (requestCode == 107) {
			//从点数界面返回
			getUserPointData();

		}
	}

}
