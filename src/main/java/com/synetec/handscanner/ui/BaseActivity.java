package com.synetec.handscanner.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.jpush.android.api.TagAliasCallback;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjPublicAdapt;
import com.synetec.handscanner.adapt.HjSearchAdapt;
import com.synetec.handscanner.broadcast.OnlineBroadCastReceiver;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectShopClassficActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.presenter.PDAScanControlPresenter;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListAddActivity;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {

	public Dialog mPublicDialog;
	protected String mMengIdStr;
	protected String mCarIdStr;
	public String mProdIdStr;
	public List<Map<String, Object>> mListSearch;
	HjSearchAdapt hjsearchAdapt = null;
	public Dialog mfuzzyQueryDialog = null;
	HjPublicAdapt mHjPublicAdapt = null;
	public List<Map<String, Object>> mFreightType;
	public List<Map<String, Object>> mTuiHuoRemark;
	public List<Map<String, Object>> mTypes;
	int isAll = 0;
	int type = 0;
	int isClickDimiss = 0;
	public List<Map<String, Object>> mPublicList;
	int mDeliverType = 0;
	int isPurDeliver = 0;

	protected LocalBroadcastManager lbm;
	protected BroadcastReceiver receiver;

	JurisdictionBroadCast jurisdictionBroadCast;

	class JurisdictionBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast2")) {

				// Only ERP users (isERP equal to 1) get the permission dialog, and the user whose
				// code equals this literal is excluded.
				if (StringUtil.parseDouble(mUser.isERP) == 1) {
					if (!StringUtil.isSame(mUser.code, "20220607")) {
						quanxianDialog(BaseActivity.this);
					}
				}
			} else if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast.cancle2")) {
				// The dialog field is static, so this dismisses whatever dialog any activity last
				// stored there, and only while this activity is not finishing.
				if (alertDialog != null && alertDialog.isShowing()) {
					if (!BaseActivity.this.isFinishing()) {
						alertDialog.dismiss();
						alertDialog = null;
					}
				}
			}
		}
	}

	OnlineBroadCastReceiver onlineBroadCastReceiver;

	public static Handler handler = new Handler();
	public static boolean isButtonClickPopedomCheck = true;

	// 升级
	UpdateInfoService baseUpdateInfoService;
	public String appDownUrlStr;
	public String appVersionName;
	public String appUpdateInfoStr;
	public String appVersionStr;
	public String appIsForced;

	public final static int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
	//PDA扫码
	PDAScanControlPresenter pdaScanControlPresenter;

	public BaseActivity() {
		super();
		// Runs at construction, before onCreate, so the newest activity instance becomes the
		// current context as soon as it is created.
		AppContext.setCurrentContext(this);
	}

	// 是否能进行震动
	protected boolean vibrate;
	// 震动时长
	private static final long VIBRATE_DURATION = 200L;

	protected boolean playBeep;
	private static final float BEEP_VOLUME = 0.50f;

	SoundPool mBaseSpool;
	HashMap<Integer, Integer> mSpoolMap;

	XListView xLv_search_list;
	ListView lv_search_list;

	@Override
	public void onRefresh() {
		// A refresh restarts paging from page 1, and load-more advances one page. Both reload
		// through searchData.
		page = 1;
		searchData();
	}

	@Override
	public void onLoadMore() {
		page++;
		searchData();
	}

	/**
	 * Stops only the pull-to-refresh state; load-more is left untouched.
	 */
	private void onLoad() {

		xLv_search_list.stopRefresh();
	}

	public static void editSearchKey(final Context context, final EditText editext, final BaseResult baseResult) {

		editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the IME search action is consumed. Returning true stops the default editor
				// handling, and other actions return false so they behave normally.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					String content = editext.getText().toString();
					CommonUtil.hiddenInput(context, editext);

					baseResult.sucess(content);
					return true;
				}
				return false;
			}
		});
	}

	public interface BaseResult {
		void sucess(Object result);

		void failue();
	}

	BaseResult mBaseResult;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// idata设备上屏蔽Home键
		if (CommonUtil.isIdataPhone()) {
			// On idata devices the Home key is swallowed; everywhere else it goes to the default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	static AlertDialog alertDialog;

	public static String userNewToken;
	private MediaPlayer mediaPlayer;

	protected static String userToken;
	public User mUser;
	int page = 1;

	public Activity mActivity;
	public GestureDetector mDetector;
	String initStr;
	int mflag;
	private int isReceiveOrPay;
	private int searchType;
	private boolean isImmersionBar = false;
	private boolean isSearching = false;
	private String lastSearchContent = null;
	String supplyId = "";
	int pagType = -1;

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {

			// When the beep has finished playing, rewind to queue up another
			// one.
			mediaPlayer.seekTo(0);
		}
	};

	static CheckTight mCheckTight;

	public interface CheckTight {

		public void sucess(String result);

		public void failure(String result);
	}

	public interface ICheckTightLoginauth {

		public void sucess(String result, String outlet_use_mode, String outlet_receivable,String is_chain_store);

		public void failure(String result);
	}

	static ICheckTightLoginauth iCheckTightLoginauth;

	public Dialog loadDialog;

	public Dialog dialogT;

	GetWarehouseListRequestResult mGetWarehouseListRequestResult;

	GetXiaoTuiListRequestResult getXiaoTuiListRequestResult;
	GetPayTypeListRequestResult geTypeListRequestResult;
	GetDeliverTypeListRequestResult getDeliverTypeListRequestResult;
	SaveSalesReturnMasterResult mSalesReturnMasterResult;
	GetSearchListRequestResult getSearchListRequestResult;
	BaseAuditDocnoResult baseAuditDocnoResult;
	SaleReturnResult saleReturnResult;

	public interface SaleReturnResult {
		void failue();

		void sucess(List<Map<String, Object>> list);
	}

	public interface BaseAuditDocnoResult {
		void failue(ReturnValue returnValue);

		void sucess();
	}

	public interface SaveSalesReturnMasterResult {
		void sucess();
	}

	public interface GetWarehouseListRequestResult {
		void failue();

		void sucess(List<Map<String, Object>> list);
	}

	public interface GetSearchListRequestResult {
		void failue();

		void sucess();
	}

	public interface GetDeliverTypeListRequestResult {
		void sucess();
	}

	public interface GetXiaoTuiListRequestResult {
		void failue();

		void sucess(List<Map<String, Object>> list);
	}

	public interface GetPayTypeListRequestResult {
		void failue();

		void sucess();
	}

	GetTokenRequestResult getTokenRequestResult2 = new GetTokenRequestResult() {

		@Override
		public void sucess() {

			try {
				mUser = DataUtil.findCurrentUser(getApplicationContext());
				userToken = mUser.userToken;

			} catch (Exception e) {
				// If the stored user cannot be loaded, for example when findCurrentUser yields
				// null, it is cleared and the login screen is opened. The login activity itself is
				// skipped so it does not restart itself in a loop.
				Log.e("qpyapp", e.toString());
				DataUtil.clearCurrentUser(BaseActivity.this);
				if (!(BaseActivity.this instanceof QPYLoginActivity)) {

					AppContext.getInstance().setLogin(false);

					Intent intent = new Intent(BaseActivity.this, QPYLoginActivity.class);
					startActivity(intent);
					finish();

				}
			}
		}

		@Override
		public void failue() {

			if (!ConnectivityUtil.isOnline(BaseActivity.this)) {
				ToastUtil.showToast(BaseActivity.this, "请检查网络");
			}
		}

		@Override
		public void error() {

			// Each error counts one more attempt in requestTokenTimes and requests the token again
			// with this same callback.
			requestTokenTimes++;
			requestToken(getTokenRequestResult2);
		}

	};

	public interface GetTokenRequestResult {
		void sucess();

		void error();

		void failue();
	}

	public interface ScrollerListener {
		public void left();

		public void right();
	}

	ScrollerListener scrollerListener;
	private int requestTokenTimes = 0;

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					LogFactory.createLog().i("设置别名成功");
					break;
				// A timeout retries on the main handler, using the cached user tag if present and
				// fetching it otherwise.
				case 6002:
					// 设置别名超时，重新设置
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (AppContext.getInstance().get("GetUserTag") != null) {
								setAlias(AppContext.getInstance().get("GetUserTag").toString());
							} else {
								getUserTag();
							}
						}
					});
					break;
				default:
					LogFactory.createLog().i(code);
					break;
			}
		}
	};

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 carries the login parameters in its Bundle; other messages are passed
			// on unchanged.
			if (msg.what == 0) {
				Bundle data = msg.getData();
				String xpartscompanyid = data.getString("xpartscompanyid");
				String code = data.getString("code");
				String pwd = data.getString("pwd");
				String line = data.getString("line");
				setNetIpParamt(xpartscompanyid, code, pwd, line);
			}
			super.handleMessage(msg);
		}
	};

	private boolean isButtonClick = true;

	// IM用户签名过期时提示重新登录
	private void initListener() {
		ITUINotification notification = new ITUINotification() {
			@Override
			public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
				// Reacts only to the expired-signature subkey, and only for users that have both
				// an IM signature and an account id.
				if ("eventLoginStateChanged".equals(key) && "eventSubKeyUserSigExpired".equals(subKey)
						&& !StringUtil.isEmpty(mUser.im_usersig)
						&& !StringUtil.isEmpty(mUser.im_accountid)) {
					// The dialog is built once per activity and reused. Later events only show it
					// again if it is not already visible.
					if (dialogT == null && !isFinishing()) {
						dialogT = DialogUtil.getConfirmDialogCancleOnClick(BaseActivity.this, "下线通知",
								"您的用户签名信息已过期", "取消", "重新登录", new DialogUtilsClickInterface() {
									// In this dialog sucess() only closes it, while cancle() is
									// the path that logs in to IM again.
									@Override
									public void sucess() {
										if (dialogT != null && dialogT.isShowing() && !isFinishing()) {
											dialogT.dismiss();
											dialogT = null;
										}
									}

									@Override
									public void cancle() {
										showLoadDialog();
										ImLoginUtis.getInstence().login(BaseActivity.this, new ImLoginUtis.ILoginSucess() {
											@Override
											public void sucess() {
												if (dialogT != null && dialogT.isShowing() && !isFinishing()) {
													dialogT.dismiss();
													dialogT = null;
												}
											}

											@Override
											public void failue() {
												if (dialogT != null && dialogT.isShowing() && !isFinishing()) {
													dialogT.dismiss();
													dialogT = null;
												}
											}
										});
									}
								}, false);
					}
					if (dialogT != null && !dialogT.isShowing() && !isFinishing()) {
						dialogT.show();
					}
				}
			}
		};
		// Both subkeys are registered, but the listener acts only on the expired-signature one.
		TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", notification);
		TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", notification);
	}

	/**
	 * The dialog is created once, and later calls only swap its text through setLoadingMsg. It is
	 * never shown on a finishing window.
	 */
	public void showLoadDialog() {
		if (loadDialog == null) {
			loadDialog = DialogUtil.createLoadingDialog(this,
					AppContext.getInstance().getApplicationContext().getString(R.string.wait));
		}
		DialogUtil.setLoadingMsg(AppContext.getInstance().getApplicationContext().getString(R.string.wait));
		if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
			loadDialog.show();
		}
	}

	public void showLoadDialog(String text) {
		if (loadDialog == null) {
			loadDialog = DialogUtil.createLoadingDialog(this, text);
		}
		DialogUtil.setLoadingMsg(text);
		if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
			loadDialog.show();
		}
	}

	public void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * The field is cleared only when the dialog was showing, so a hidden dialog stays cached.
	 */
	public void dismissLoadDialogNull() {
		MyLogUtils.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  AAA dismissLoadDialogNull() ");
		if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
			MyLogUtils.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  BBB dismissLoadDialogNull() ");
			loadDialog.dismiss();
			loadDialog = null;
		}
	}

	/**
	 * qpy移动接口 先检查权限
	 */
	public void checkMobileRight(String rightStr, CheckTight mCheckTight) {

		if (mUser == null) {
			return;
		}

		// Stored in a static field that GetMyBalanceListener reads only when the response arrives.
		// If two checks overlap, both results go to the callback of the later call.
		BaseActivity.mCheckTight = mCheckTight;

		String methodID = "ChainAction.CheckMobileRight";
		Paramats paramats = new Paramats(methodID, mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("xpartsid", mUser.xpartscompanyid);
		paramats.setParameter("xpartsid", mUser.xpartscompanyid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("authority", rightStr);
		new ApiCaller2(new GetMyBalanceListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class GetMyBalanceListener extends DefaultHttpCallback {
		public GetMyBalanceListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			com.synetec.handscanner.util.LogFactory.createLog().i(result);
			mCheckTight.sucess(result);

		}

		@Override
		public void onResponseFailed(String result) {
			mCheckTight.failure(result);
		}
	}

	public void getAcitivy(Activity activity) {

		// Routes the other activity's refresh and load-more into this activity's paging, using the
		// same page rules as onRefresh and onLoadMore.
		if (activity instanceof SelectShopClassficActivity) {
			selectShopClassficActivity = (SelectShopClassficActivity) activity;
			selectShopClassficActivity.setIonRefresh(new SelectShopClassficActivity.IonRefresh() {

				@Override
				public void refresh() {
					page = 1;
					searchData();
				}

				@Override
				public void loadMore() {
					page = page + 1;
					searchData();
				}
			});
		}

	}

	SelectShopClassficActivity selectShopClassficActivity;


	private SharedPreferencesHelper mSharedPreferencesHelper;

	private LineEditText etCustom;

	private String finalBrandUUID;

	public static void checkUpdataMobileRight(final Context context, final User usermanage, final String module_code,
										final String popedom_code,final CheckTight checkTight) {

		// Recorded before the null check, so from_module is updated even when no request is made.
		AppContext.getInstance().put("from_module", module_code);
		if (usermanage == null) {
			return;
		}

		// Users with issystem above zero pass at once with an empty result and no network call. A
		// non-numeric value is handed to StringUtil.parseDouble.
		if(StringUtil.parseDouble(usermanage.issystem) > 0){
			checkTight.sucess("");
			return;
		}

		String chainID = "";

		if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null) {

			chainID =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
		}

		String xpartsid = "";
		if(AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null){

			xpartsid =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
		}


		// Ids stored in AppContext under the expense-list keys take precedence over the user's own
		// ids. A missing or empty value falls back to the user's chain and company id.
		if (StringUtil.isEmpty(chainID)){
			chainID = usermanage.chainid;
		}
		if (StringUtil.isEmpty(xpartsid)){
			xpartsid = usermanage.xpartscompanyid;
		}



		// Static gate shared by every activity, so only one permission check is in flight at a
		// time. A call made while another is pending is dropped, and its checkTight is never
		// called back.
		if (isButtonClickPopedomCheck) {

			isButtonClickPopedomCheck = false;

			String methodID = "PopedomAction.AppPopedomCheck";
			Paramats paramats = new Paramats(methodID, usermanage.rentid);

			paramats.setParameter("module_code", module_code);
			paramats.setParameter("popedom_code", popedom_code);

			new ApiCaller2(new OnHttpListener() {
				@Override
				public void onResponseSuccess(String result) {

					isButtonClickPopedomCheck = true;

					checkTight.sucess(result);
				}

				@Override
				public void onResponseFailed(String result) {

					isButtonClickPopedomCheck = true;

					checkTight.failure(result);
				}

				// The gate is also reopened here, so a request that is prepared but never answered
				// does not block later checks.
				@Override
				public void onRequestPrepared() {
					isButtonClickPopedomCheck = true;
				}
			}).entrace(Constant.getErpUrl(context), chainID, xpartsid, paramats, context, false);
		}

	}

	public static void checkModulePermissions(final Context context, final User usermanage, final String module_code,
											  final String popedom_code, final CheckTight checkTight) {

		AppContext.getInstance().put("from_module", module_code);
		if (usermanage == null) {
			return;
		}

		if(StringUtil.parseDouble(usermanage.issystem) > 0){
			checkTight.sucess("");
			return;
		}

		String chainID = "";

		if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null) {

			chainID =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
		}

		String xpartsid = "";
		if(AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null){

			xpartsid =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
		}


		if (StringUtil.isEmpty(chainID)){
			chainID = usermanage.chainid;
		}
		if (StringUtil.isEmpty(xpartsid)){
			xpartsid = usermanage.xpartscompanyid;
		}



		if (isButtonClickPopedomCheck) {

			isButtonClickPopedomCheck = false;

			String methodID = "PopedomAction.AppPopedomCheck";
			Paramats paramats = new Paramats(methodID, usermanage.rentid);

			paramats.setParameter("module_code", module_code);
			paramats.setParameter("popedom_code", popedom_code);

			// Unlike checkUpdataMobileRight, this callback reopens the gate only on success or
			// failure, and it posts to the empty ERP URL built from the application context.
			new ApiCaller2(new CommHttpCallback() {

				@Override
				public void onResponseSuccess(String result) {
					isButtonClickPopedomCheck = true;
					checkTight.sucess(result);
				}
				@Override
				public void onResponseFailed(String result) {
					isButtonClickPopedomCheck = true;
					checkTight.failure(result);
				}

			}).entrace(Constant.getErpEmptyUrl(AppContext.getContext()), chainID, xpartsid, paramats, context, false);


		}
	}

}
