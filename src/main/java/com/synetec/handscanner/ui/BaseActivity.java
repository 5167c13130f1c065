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
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import cn.jpush.android.api.JPushInterface;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyStatusBarUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscannerupdate.first.GetUserParamtUtils;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.util.Date;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.UmengparameterUtils;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.util.PermissionManger;
import java.lang.reflect.Field;
import com.synetec.handscanner.model.bean.user.QpyLoginInfoBean;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

/**
 * Implements the XListView refresh and load-more callbacks so the paged list in the search dialog
 * can drive the shared page counter and rerun searchData.
 */
public class BaseActivity extends FragmentActivity implements XListView.IXListViewListener {

	/**
	 * Dialog built by showPublicDialog; its list is bound to mPublicList through mHjPublicAdapt.
	 */
	public Dialog mPublicDialog;
	/**
	 * Set when an item is picked in a type 8 search: the row's companyid is parsed as a number,
	 * cut to an int and stored as text, so "15.0" becomes "15".
	 */
	protected String mMengIdStr;
	/**
	 * Cleared to an empty string each time showCustomDialog opens, then filled from the picked
	 * row's "id" for type 3 searches.
	 */
	protected String mCarIdStr;
	/**
	 * Filled from the picked row's "wbcode" for type 2 searches; it is not cleared when a new
	 * dialog opens, so it keeps the last picked value.
	 */
	public String mProdIdStr;
    /**
     * Rebuilt as a new list by each showCustomDialog call and bound to hjsearchAdapt; every search
     * listener clears and refills this same instance, and item clicks index into it by position.
     */
    public List<Map<String, Object>> mListSearch; // 搜索出来的list

		/************************************************************************************
		 * 
		 * 搜索通用适配器和处理
		 * 
         ***********************************************************************************/
	HjSearchAdapt hjsearchAdapt = null;
	/**
	 * The full-width search dialog built by showCustomDialog; tapping outside its list or the
	 * outer click area dismisses it, which runs the dismiss logic that reports the typed value.
	 */
	public Dialog mfuzzyQueryDialog = null;
	/**
	 * Adapter for mPublicList. The public-list loaders and listeners call notifyDataSetChanged on
	 * it, so they rely on showPublicDialog having created it first.
	 */
	HjPublicAdapt mHjPublicAdapt = null;
	/**
	 * Delivery methods filled by getDeliverTypeList from an AppContext cache or by
	 * GetDeliverTypeListListener; showPublicDialog copies it into mPublicList after a "全部" row.
	 */
	public List<Map<String , Object>> mFreightType;//配送方式
	/**
	 * Replaced with a fresh empty list on every getXiaoTuiList call and filled by
	 * GetXiaoTuiListListener before the callback receives it.
	 */
	public List<Map<String, Object>> mTuiHuoRemark;
	/**
	 * Payment methods for the last getPayTypeList call, filled from the "mPayTypes" cache or from
	 * the server response.
	 */
	public List<Map<String, Object>> mTypes;
	int isAll = 0;
	/**
	 * Sound selector compared in playSound; setsound checks it to choose the raw resource to load.
	 */
	int type = 0;
    //判断 官方键盘与点击弹出的条目的关系
	int isClickDimiss = 0;
	
	// 公共适配
	public List<Map<String, Object>> mPublicList;

    /**
     * Stored by getDeliverTypeList so GetDeliverTypeListListener can choose the cache key: 10 goes
     * to "mAeraType", any other value goes to the purchase or sale key chosen by isPurDeliver.
     */
    int mDeliverType = 0;// 10号表示区域物流

    /**
     * 是否采购物流
     */
	int isPurDeliver = 0;

	/**
	 * Local broadcast manager obtained in onCreate; registerBroadcast and onStop use it to pair
	 * register and unregister calls for jurisdictionBroadCast.
	 */
	protected LocalBroadcastManager lbm;
	/**
	 * One-shot connectivity receiver created by netWorkChange. It is null when none is registered,
	 * and requestToken checks that so repeated offline attempts do not stack receivers.
	 */
	protected BroadcastReceiver receiver;

	/**
	 * Created in onCreate, registered through lbm in onStart and unregistered in onStop, so it
	 * only listens while the activity is visible.
	 */
	JurisdictionBroadCast jurisdictionBroadCast;

	/**
	 * Handles two local actions: one shows the access-request dialog for ERP users, the other
	 * dismisses that dialog if it is open.
	 */
	class JurisdictionBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The show action acts only when mUser is loaded; the receiver reads its fields
			// directly.
			if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast2")) {

				// The dialog appears only when isERP parses to exactly 1 and the user's code
				// differs from the fixed value compared here; any other isERP value ignores the
				// broadcast.
				if (StringUtil.parseDouble(mUser.isERP) == 1) {
					if (!StringUtil.isSame(mUser.code, "20220607")) {
						quanxianDialog(BaseActivity.this);
					}
				}
			} else if (intent.getAction().equals("cn.broadcast.jurisdictionbroadcast.cancle2")) {
				// Dismissing and clearing the shared static dialog lets the next show request
				// build a fresh one instead of returning early.
				if (alertDialog != null && alertDialog.isShowing()) {
					if (!BaseActivity.this.isFinishing()) {
						alertDialog.dismiss();
						alertDialog = null;
					}
				}
			}
		}
	}

	/**
	 * Created lazily in onResume, registered there with four network actions and unregistered in
	 * onPause, so each resume is matched by one pause.
	 */
	OnlineBroadCastReceiver onlineBroadCastReceiver;

	/**
	 * Static main-thread handler shared by all instances; the alias callback uses it to retry
	 * setAlias or getUserTag after a timeout code.
	 */
	public static Handler handler = new Handler();
	/**
	 * Static gate shared by every activity for the two permission-check methods. It is cleared
	 * while a check is in flight and set again by the callbacks; a call made while it is false
	 * returns without a request or callback.
	 */
	public static boolean isButtonClickPopedomCheck = true;

	// 升级
	UpdateInfoService baseUpdateInfoService;
	/**
	 * These five update fields are filled by CheckAppInfoListener from the CheckAppInfo response
	 * and read by onResume to decide whether to show the update dialog.
	 */
	public String appDownUrlStr;
	public String appVersionName;
	public String appUpdateInfoStr;
	public String appVersionStr;
	public String appIsForced;

	public final static int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
	//PDA扫码
	PDAScanControlPresenter pdaScanControlPresenter;

	/**
	 * Registers this instance as the app's current context at construction, before onCreate runs,
	 * so code reading AppContext's current context sees the newest activity.
	 */
	public BaseActivity() {
		super();
		AppContext.setCurrentContext(this);
	}

	// 是否能进行震动
	protected boolean vibrate;
	// 震动时长
	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Gates both creation of the beep player in initBeepSound and playback in
	 * playBeepSoundAndVibrate and playSound(int); subclasses set it before calling those methods.
	 */
	protected boolean playBeep;
	private static final float BEEP_VOLUME = 0.50f;
	
	//声音
    SoundPool mBaseSpool;// 声音池
    /**
     * Maps the fixed keys 1 and 2 to the ids SoundPool.load returned in InitSound; playSound(int,
     * int) looks the key up here, so InitSound must run first.
     */
    HashMap<Integer, Integer> mSpoolMap;// 加载到声音池里面的声音


    /**
     * Pull-to-refresh list shown only for search types 0, 1, 6, 7, 21, 22, 83, 84 and 95. Paged
     * listeners call setResult on it with a row count, -1 for an empty first page or -2 for an
     * empty later page.
     */
    XListView xLv_search_list;       // 封装数据的list
	/**
	 * Plain list used by every search type that does not use the pull list; its item positions map
	 * straight to mListSearch.
	 */
	ListView lv_search_list;

	/**
	 * Pull-down refresh restarts at page 1, and the paged listeners clear mListSearch before
	 * adding rows when page is 1.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		searchData();
	}

	/**
	 * Load-more advances the shared page so paged requests ask for the next block; paged listeners
	 * append instead of clearing when page is above 1.
	 */
	@Override
	public void onLoadMore() {
		page++;
		searchData();
	}

	/**
	 * Ends the pull-to-refresh header animation; paged listeners call it before changing the list,
	 * whether the request succeeded or failed.
	 */
	private void onLoad() {

		xLv_search_list.stopRefresh();
	}

	/**
	 * Static helper that makes a field's IME search key hide the keyboard and pass the field's
	 * current text to baseResult.sucess as an Object, so the receiver must cast it to String.
	 */
	public static void editSearchKey(final Context context, final EditText editext, final BaseResult baseResult) {

		editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action is consumed; returning false for other actions leaves
				// their default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard through the view's own window token;
					// CommonUtil.hiddenInput below also hides it for the given field.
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


    /**
     * Generic result callback used by editSearchKey, the update check, the sales-return edit and
     * delete calls, and the CommonWarehouse lookups; sucess carries an untyped payload.
     */
    public interface BaseResult {
			public void sucess(final Object obj);
			public void failue();
	}

	/**
	 * Shared by checkAppInfo, deleteSalesReturnDetial and editSalesReturnDetial; each call
	 * overwrites it, so whichever of them ran last receives the next response handled through this
	 * field.
	 */
	BaseResult mBaseResult;

	/**
	 * Swallows the Home key only on devices for which CommonUtil.isIdataPhone returns true; every
	 * other key, and every key on other devices, goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// idata设备上屏蔽Home键
		if (CommonUtil.isIdataPhone()) {
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static so only one access-request dialog exists across all activity instances;
	 * quanxianDialog returns early while it is showing.
	 */
	static AlertDialog alertDialog;

	public static String userNewToken;
    /**
     * 播放声音流
     */
	private MediaPlayer mediaPlayer;

	/**
	 * Static token shared by every activity; getUserBean, requestToken and the token success
	 * callback update it, and many request builders send it as "usertoken" while others send
	 * mUser.userToken.
	 */
	protected static String userToken;
	/**
	 * Current user, reloaded by getUserBean in onCreate and onPause. It can be null when nothing
	 * is stored, which is why most request helpers return early on null.
	 */
	public User mUser;


	/**
	 * One-based page index shared by every paged search; text changes and pull-refresh reset it to
	 * 1, and load-more increments it.
	 */
	int page = 1;

	/**
	 * Set in onCreate and used by the status-bar helpers, which need the activity rather than an
	 * application context.
	 */
	public Activity mActivity;
	/**
	 * Gesture detector fed by onTouchEvent; its fling handler returns false, so flings are not
	 * consumed here.
	 */
	public GestureDetector mDetector;
	/**
	 * Initial text of the current search dialog; getXiaoShouYuanNameList also sends it as "ids"
	 * when it is not empty.
	 */
	String initStr;
	/**
	 * Flag from the last getPayTypeList call, used by GetPayTypeListListener as the key of the
	 * cached pay-type map.
	 */
	int mflag;
	/**
	 * Receive/pay mode given to showCustomDialog and passed as "type" to the vendor, customer and
	 * new-trade searches.
	 */
	private int isReceiveOrPay;
	/**
	 * Dialog type from showCustomDialog; searchData dispatches on it, and some listeners and
	 * request builders branch on it.
	 */
	private int searchType;
	private boolean isImmersionBar = false;
	/**
	 * True while a search request is in flight. The text watcher then only records
	 * lastSearchContent, and each search callback either clears this flag or starts the queued
	 * search.
	 */
	private boolean isSearching = false;
	// A search requested while another was running; it is started once the current one ends.
    private String lastSearchContent = null;//保存搜索过程过程中编辑的文本内容
	/**
	 * Vendor id taken from the second ",,,"-separated part of initStr for type 74 and sent as
	 * "rVendorXpartsId" in getCarTypeMengList.
	 */
	String supplyId = "";
	/**
	 * Page kind set by getTopParamt; GetStoresList maps 0, 2, 4 and 5 to a "code" value and sends
	 * cansell for anything else, including the default -1.
	 */
	int pagType = -1;

    /**
     * 当MediaPlayer停止的时候， 播放声音结束在听者完成的时候。我们希望回到正确的状态，以便我们可以再次播放声音。
     */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {

			// When the beep has finished playing, rewind to queue up another
			// one.
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Static callback written by checkMobileRight and read by GetMyBalanceListener; a second check
	 * started before the first answers makes both responses go to the newer callback.
	 */
	static CheckTight mCheckTight;

    /**
     * Result callback for permission and rights checks; both branches receive the raw response
     * string or an empty string.
     */
    public interface CheckTight {

		public void sucess(String result);

		public void failure(String result);
	}

	/**
	 * Login result callback; NewLogin passes the login token, company login auth type, mobile and
	 * xparts id to sucess in that order, and an empty string to failure.
	 */
	public interface ICheckTightLoginauth {

		public void sucess(String result, String outlet_use_mode, String outlet_receivable,String is_chain_store);
		public void failure(String message);
	}

	/**
	 * Static login callback set by newLogin and read by NewLogin once the login request answers.
	 */
	static ICheckTightLoginauth iCheckTightLoginauth;

	/**
	 * Shared loading dialog. showLoadDialog creates it on first use, the sales-return save and
	 * delete calls replace it, and dismissLoadDialogNull drops it so the next show builds a new
	 * one.
	 */
	public Dialog loadDialog;

	/**
	 * IM signature-expired dialog; null means none has been built, which is how the notification
	 * avoids building a second one.
	 */
	public Dialog dialogT;

	/**
	 * Warehouse result callback; when it is null, the store listeners fill mPublicList for the
	 * public dialog instead.
	 */
	GetWarehouseListRequestResult mGetWarehouseListRequestResult;

    /**
     * 销退、销换入库
     */
	GetXiaoTuiListRequestResult getXiaoTuiListRequestResult;
	/**
	 * Pay-type callback stored by getPayTypeList and invoked by GetPayTypeListListener.
	 */
	GetPayTypeListRequestResult geTypeListRequestResult;

    /**
     * 联网获取发货方式
     */
	GetDeliverTypeListRequestResult getDeliverTypeListRequestResult;

    /**
     * 销售退货保存订单
     *
     */
	SaveSalesReturnMasterResult mSalesReturnMasterResult;

    /**
     * 联网获取搜索列表
     */
	GetSearchListRequestResult getSearchListRequestResult;

		//审核
	BaseAuditDocnoResult baseAuditDocnoResult;

    /**
     * 获取退货原因
     *
     */
	SaleReturnResult saleReturnResult;

    /**
     * Return-reason callback; bindsReturnReasonItme calls sucess directly on a cache hit,
     * otherwise BindsReturnReasonItmeListener calls it.
     */
    public interface SaleReturnResult {
		    public void failue();
			public void sucess(List<Map<String , Object>>mData);
	}

	/**
	 * Audit callback; failue receives the parsed ReturnValue so the caller can inspect State and
	 * Message.
	 */
	public interface BaseAuditDocnoResult {
		void failue(ReturnValue returnValue);
			public void sucess();
	}

	public interface SaveSalesReturnMasterResult {
			public void sucess();
	}


    /**
     * @description 查询仓库
     */
    public interface GetWarehouseListRequestResult {
		void failue();
        void sucess(List<Map<String, Object>> listResult);
	}

	/**
	 * Search callback; the refreshAdapt instances only notify hjsearchAdapt, because the listeners
	 * have already changed mListSearch.
	 */
	public interface GetSearchListRequestResult {

		public void failue();
		public void sucess();
	}
		//配送方式
		public interface GetDeliverTypeListRequestResult {         
    	public void sucess();
	}

	public interface GetXiaoTuiListRequestResult {
		public void failue();         
    	public void sucess(List<Map<String,Object>> mTypes);
	}

    /**
     * 联网获取交易方式
     */
    public interface GetPayTypeListRequestResult {
		public void failue();
    	public void sucess();
	}

	/**
	 * Default callback that onCreate and onResume pass to requestToken; success reloads the user
	 * saved by the token request, failure only warns when offline, and error retries.
	 */
	GetTokenRequestResult getTokenRequestResult2 = new GetTokenRequestResult() {

		@Override
		public void sucess() {

			try {
				// Reloads from the database because requestToken has just written the new token
				// there.
				mUser = DataUtil.findCurrentUser(getApplicationContext());
				userToken = mUser.userToken;

			} catch (Exception e) {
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

			// A definitive failure shows a toast only when the device is offline; other failures
			// stay silent.
			if (!ConnectivityUtil.isOnline(BaseActivity.this)) {
				ToastUtil.showToast(BaseActivity.this, "请检查网络");
			}
		}

		@Override
		public void error() {

			// Retries count upward and requestToken stops once the count exceeds 2: counts 1 and 2
			// resend, and at 3 requestToken reports failue, so the token is asked for at most
			// three times.
			requestTokenTimes++;
			requestToken(getTokenRequestResult2);
		}

	};

    /**
     * Token request outcome: sucess after the token is stored, failue for a definitive refusal or
     * local stop, and error for a retryable reply.
     */
    public interface GetTokenRequestResult {
		public void sucess();
		
		public void error();

		public void failue();
	}

    /**
     * Horizontal scroll callback stored by setScrollerListener.
     */
    public interface ScrollerListener {
        /**
         * 滚动向左
         */
		public void left();

        /**
         * 滚动向右
         */
		public void right();
	}

	ScrollerListener scrollerListener;
	/**
	 * Count of retryable token errors, compared against 2 at the start of requestToken.
	 */
	private int requestTokenTimes = 0;

	/**
	 * Push alias callback: code 0 logs success, code 6002 schedules another attempt on the main
	 * handler, and every other code is only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					LogFactory.createLog().i("设置别名成功");
					break;
				case 6002:
					// 设置别名超时，重新设置
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Reuses the tag cached by GetUserTagHttpListener; if it is absent,
							// the tag is fetched again, which sets the alias once it arrives.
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

	/**
	 * Receives the message with what 0 from newLogin's worker thread and runs setNetIpParamt on
	 * the main thread, where the loading dialog can be shown; any other message is ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Bundle data = msg.getData();
				String xpartscompanyid = data.getString("xpartscompanyid");
				String code = data.getString("code");
				String pwd = data.getString("pwd");
				String line = data.getString("line");
				// The bundle keys must match those written in newLogin's worker thread.
				setNetIpParamt(xpartscompanyid, code, pwd, line);
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Guard for getUserTag and several search and list helpers: they set it false before sending
	 * and their listeners set it true again; a helper that finds it false shows the loading dialog
	 * or a "too fast" toast instead.
	 */
	private boolean isButtonClick = true;

	/**
	 * Kept so onDestroy can unregister the same notification object from both IM events.
	 */
	private ITUINotification imNotification;

	// IM用户签名过期时提示重新登录
	private void initListener() {
		// Registered for both kicked-offline and signature-expired events, but it only acts on
		// signature expiry, and only when the user has a non-empty IM signature and account id.
		ITUINotification notification = new ITUINotification() {
			@Override
			public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
				if ("eventLoginStateChanged".equals(key) && "eventSubKeyUserSigExpired".equals(subKey)
						&& !StringUtil.isEmpty(mUser.im_usersig)
						&& !StringUtil.isEmpty(mUser.im_accountid)) {
					// Builds the dialog once; the non-null dialogT stops later notifications from
					// building duplicates.
					if (dialogT == null && !isFinishing()) {
						// One button handler dismisses and clears the dialog; the other shows the
						// loading dialog, runs the IM login again and dismisses the dialog whether
						// that login succeeds or fails.
						dialogT = DialogUtil.getConfirmDialogCancleOnClick(BaseActivity.this, "下线通知",
								"您的用户签名信息已过期", "取消", "重新登录", new DialogUtilsClickInterface() {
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
					// Reshows an already built dialog that has been dismissed but not cleared,
					// unless the activity is finishing.
					if (dialogT != null && !dialogT.isShowing() && !isFinishing()) {
						dialogT.show();
					}
				}
			}
		};
		// Both events share one notification; onDestroy unregisters both with the stored
		// reference.
		TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", notification);
		TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", notification);
		imNotification = notification;
	}

	/**
	 * Builds the loading dialog once, updates its message on every call, and shows it only when it
	 * is hidden and the activity is not finishing, since showing a dialog on a finishing activity
	 * can throw.
	 */
	public void showLoadDialog() {
		if (loadDialog == null) {
			loadDialog = DialogUtil.createLoadingDialog(this,
					AppContext.getInstance().getApplicationContext().getString(R.string.wait));
		}
		// The message is set on every call because creation applies text only to a new dialog, and
		// an existing one may still show an older message.
		DialogUtil.setLoadingMsg(AppContext.getInstance().getApplicationContext().getString(R.string.wait));
		if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
			loadDialog.show();
		}
	}

	/**
	 * Same flow as the no-argument version with caller text; if the dialog already exists,
	 * creation is skipped and only the message changes.
	 */
	public void showLoadDialog(String text) {
		if (loadDialog == null) {
			loadDialog = DialogUtil.createLoadingDialog(this, text);
		}
		DialogUtil.setLoadingMsg(text);
		if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
			loadDialog.show();
		}
	}

	/**
	 * Hides the dialog but keeps the instance, so the next showLoadDialog reuses it.
	 */
	public void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
			loadDialog.dismiss();
		}
	}

	/**
	 * Like dismissLoadDialog but also drops the reference; the reference is cleared only when the
	 * dialog was showing, so a hidden dialog stays cached.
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

		// Without a user the method returns without calling either callback, so the caller gets no
		// answer.
		if (mUser == null) {
			return;
		}

		// Stored statically because GetMyBalanceListener reads the callback from this field rather
		// than receiving it.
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
		// The authority to check is sent under "authority" together with the user's ids and token.
		new ApiCaller2(new GetMyBalanceListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Passes the raw response string on to the stored callback for both success and failure
	 * without parsing it.
	 */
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

	/**
	 * If the activity is a SelectShopClassficActivity, its refresh and load-more hooks are wired
	 * to the same page reset or increment plus searchData that the XListView callbacks use; other
	 * activities are ignored.
	 */
	public void getAcitivy(Activity activity) {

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


	/**
	 * Created in onCreate; the lifecycle methods null-check it before reading the consent flags.
	 */
	private SharedPreferencesHelper mSharedPreferencesHelper;

	/**
	 * Input field of the current search dialog; searchData reads it, so searches only work after
	 * showCustomDialog has created it.
	 */
	private LineEditText etCustom;

	/**
	 * Brand id taken from initStr for type 73 and kept here so later searches in searchData can
	 * pass it again.
	 */
	private String finalBrandUUID;

	/**
	 * Static rights check: system users pass at once with an empty result; otherwise the request
	 * runs only if the static gate is open, and a call made while the gate is closed returns
	 * without a callback.
	 */
	public static void checkUpdataMobileRight(final Context context, final User usermanage, final String module_code,
										final String popedom_code,final CheckTight checkTight) {

		// The module code is stored before the null check, so later suggest-data queries send it
		// even when this call returns early.
		AppContext.getInstance().put("from_module", module_code);
		if (usermanage == null) {
			return;
		}

		// issystem is parsed as a number, so "1" gives 1.0 and passes immediately with no network
		// request; an empty or zero value goes on to the server check.
		if(StringUtil.parseDouble(usermanage.issystem) > 0){
			checkTight.sucess("");
			return;
		}

		String chainID = "";

		// Chain and xparts ids stored in AppContext under the expense keys override the user's own
		// ids for this request.
		if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null) {

			chainID =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
		}

		String xpartsid = "";
		if(AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null){

			xpartsid =AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
		}


		// With no override, the user's own chain and company ids are used.
		if (StringUtil.isEmpty(chainID)){
			chainID = usermanage.chainid;
		}
		if (StringUtil.isEmpty(xpartsid)){
			xpartsid = usermanage.xpartscompanyid;
		}



		// The gate closes before the request is sent, so a second tap during the request is
		// dropped.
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

				// The gate is also reopened here, so it opens whenever ApiCaller2 reports the
				// request prepared, not only when the response arrives.
				@Override
				public void onRequestPrepared() {
					isButtonClickPopedomCheck = true;
				}
			}).entrace(Constant.getErpUrl(context), chainID, xpartsid, paramats, context, false);
		}

	}

	/**
	 * Same rules as checkUpdataMobileRight, but sent to the empty-path ERP URL with a
	 * CommHttpCallback; the gate reopens only in the two response callbacks.
	 */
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

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }


    /**
     * 初始化声音
     */
    protected void initBeepSound() {
        // Builds the player only once: a non-null mediaPlayer means a beep is already loaded, and
        // nothing happens when playBeep is off.
        if (playBeep && mediaPlayer == null) {
            // 使用音乐流播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            setsound();
        }
    }

    /**
     * Builds a new player on each call and loads the beep resource into it; if loading throws
     * IOException, mediaPlayer becomes null and later play calls skip sound.
     */
    public void setsound() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(beepListener);

        AssetFileDescriptor file;
        if (type == 0) {
            file = getResources().openRawResourceFd(R.raw.super_voice);
        } else {
            file = getResources().openRawResourceFd(R.raw.super_voice);
        }
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.setVolume(0.5f, 0.5f);
            // Prepared synchronously so start() can be called right away in the play methods.
            mediaPlayer.prepare();
        } catch (IOException e) {
            mediaPlayer = null;
        }
    }

    /**
     * 当系统初始化在活动中完成时，我们希望振动并且播放“哔”的一声。这可以在Share activity的之后被调用。
     */
    protected void playBeepSoundAndVibrate() {
        // Plays only if playBeep is set and a player loaded; vibration is controlled separately by
        // vibrate.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms, the same length as VIBRATE_DURATION.
            vibrator.vibrate(200L);
        }
    }

    /**
     * The player is rebuilt only when the requested type differs from the stored one; any value
     * other than 1 is stored as 0, so 2 and 0 reuse the same player.
     */
    public void playSound(int type) {
        if (this.type != type) {
            if (type == 1) {
                this.type = 1;
                setsound();
            } else {
                this.type = 0;
                setsound();
            }
        }
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 振动
     */
    public void playVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Order matters: the preferences helper and local broadcast manager are created before the
     * user is loaded, and the user is loaded before the token check, which reads mUser.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mSharedPreferencesHelper = new SharedPreferencesHelper(this);
        isImmersionBarEnabled(false, false, null);
        lbm = LocalBroadcastManager.getInstance(this);

        getUserBean();

        addGesture();

        // "time" holds the millisecond timestamp that requestToken saves on success. If it was
        // never saved, the lookup yields the text "null" and 0 is the fallback given to parseLong.
        long timestamp = StringUtil.parseLong(AppContext.getInstance().get("time") + "", 0);
        long compare = StringUtil.compareToDate(System.currentTimeMillis(), timestamp);
        // The token refresh runs only for a loaded, logged-in user outside StartActivity, and only
        // when compareToDate reports a gap of at least 5.
        if (compare >= 5 && mUser != null && AppContext.getInstance().isLogin() && !(this instanceof StartActivity)) {
            requestToken(getTokenRequestResult2);
        }

        // Registers this activity in FinishSelectActivity's list so other code can close it as a
        // group.
        FinishSelectActivity.getInstance().addActivity(this);

        // Only created here; registerBroadcast in onStart does the registration.
        jurisdictionBroadCast = new JurisdictionBroadCast();

        // Each activity registers its own IM listener, and onDestroy removes it.
        initListener();
    }

    /**
     * With isImmersionBar, makes the status bar immersive on API 21+ and clears the window
     * background; if a bar view is given, its height is set to the status bar height. isDark
     * switches status-bar text to dark mode.
     */
    protected void isImmersionBarEnabled(boolean isImmersionBar, boolean isDark, View bar) {
        if (isImmersionBar) {
            if (Build.VERSION.SDK_INT >= 21) {
                MyStatusBarUtil.setImmersionStatusBar(this);
                getWindow().setBackgroundDrawable(null);
            }
            if (bar != null)
                bar.getLayoutParams().height = MyStatusBarUtil.getStatusBarHeight(mActivity);
        }
        if (isDark) {
            MyStatusBarUtil.setStatusBarDarkMode(mActivity, true);
        }

    }

    /**
     * Same effect as the three-argument version without the bar view, but it also stores the flag
     * and returns it.
     */
    protected boolean isImmersionBarEnabled(boolean isStatusBar, boolean isDark) {
        isImmersionBar = isStatusBar;
        if (isStatusBar) {
            if (Build.VERSION.SDK_INT >= 21) {
                MyStatusBarUtil.setImmersionStatusBar(this);
                getWindow().setBackgroundDrawable(null);
            }
        }
        if (isDark) {
            MyStatusBarUtil.setStatusBarDarkMode(mActivity, true);
        }
        return isStatusBar;
    }

    /**
     * 注册广播
     */
    public void registerBroadcast() {
        // Registers for both the show and the dismiss action, matching the two cases handled in
        // JurisdictionBroadCast.
        if (jurisdictionBroadCast != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.broadcast.jurisdictionbroadcast2");
            filter.addAction("cn.broadcast.jurisdictionbroadcast.cancle2");
            lbm.registerReceiver(jurisdictionBroadCast, filter);
        }
    }

    /**
     * The detector's fling handler returns false, so touches pass through; subclasses can still
     * read mDetector.
     */
    private void addGesture() {
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Returns the detector's result instead of the superclass handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /**
     * Returns an empty string if the package info lookup fails.
     */
    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Clears the stored user, opens the login screen and closes this screen; other activities are
     * left open.
     */
    public void exitCurrentUser() {
        DataUtil.clearCurrentUser(this);
        startActivity(new Intent(this, QPYLoginActivity.class));
        finish();
    }

    /**
     * Shows a non-cancelable access-request dialog. The confirm button sends an access application
     * and shows when it was sent; the cancel button logs the user out and opens the login screen.
     */
    private void quanxianDialog(Context context) {
        // Returns when the shared dialog is already showing, so repeated broadcasts do not stack
        // dialogs.
        if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_u_denglu, null);
        TextView tv_dlg_sure = (TextView) shareView.findViewById(R.id.tv_dlg_sure);
        TextView tv_content = (TextView) shareView.findViewById(R.id.tv_content);
        tv_dlg_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends another application and changes the button text to the re-apply
                // wording.
                addAccessApplication(context);
                tv_dlg_sure.setText("  重新申请  ");
                // The message shows the local time of this tap, formatted by
                // StringUtil.formatDateTime.
                String time = StringUtil.formatDateTime(new Date());
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText("您于" + time + "向管理员发起访问申请，请等待管员授权。");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareView.findViewById(R.id.tv_dlg_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
                    alertDialog.dismiss();
                }
                // Cancel closes every tracked activity and clears the stored user before starting
                // the login screen.
                AppContext.getInstance().clearActivity();
                DataUtil.clearCurrentUser(context);
                Intent intent = new Intent(context, QPYLoginActivity.class);
                // NEW_TASK is added because the context here is a plain Context that may not be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alertDialog.setView(shareView);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallowing Back means the dialog can only be closed with its two buttons.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        if (alertDialog != null && !alertDialog.isShowing() && !isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Succeeds only if the response parses and its "IsNewAddStkId" field equals "1"; any other
     * value, an unparsable reply or a failed request calls failure with the raw result.
     */
    public static void getProductsActionGetUserRights(Context context, User user, final CheckTight mCheckTight) {
        Paramats paramats = new Paramats("ProductsAction.GetUserRights", user.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    String blocked = returnValue.getDataFieldValue("IsNewAddStkId");
                    if (StringUtil.isSame(blocked, "1")) {
                        mCheckTight.sucess(result);
                    } else {
                        mCheckTight.failure(result);
                    }
                } else {
                    mCheckTight.failure(result);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                mCheckTight.failure(result);
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        apiCaller.entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    /**
     * Sends an access application with the user's id, mobile, name and the last location and
     * address stored in AppContext; the response is ignored.
     */
    public static void addAccessApplication(final Context context) {
        final User user = DataUtil.findCurrentUser(context);

        double longitude = 00;
        // The instanceof check keeps 0 when the stored value is missing or not a Double.
        if (AppContext.getInstance().get("longitude") instanceof Double) {
            longitude = (double) AppContext.getInstance().get("longitude");
        }
        double latitude = 00;
        if (AppContext.getInstance().get("latitude") instanceof Double) {
            latitude = (double) AppContext.getInstance().get("latitude");
        }
        // String concatenation turns a missing value into the text "null", so address is never
        // null at this point.
        String address = AppContext.getInstance().get("addsress") + "";
        Paramats paramats = new Paramats("ElectricFenceAction.AddAccessApplication", user.rentid);

        if (user != null && address != null) {
            paramats.setParameter("user_id", user.userid);
            paramats.setParameter("mobile", user.mobile);
            paramats.setParameter("longitude", longitude);
            paramats.setParameter("latitude", latitude);
            // An empty or "null" address is replaced by the unknown-address label before sending.
            if (address.equals("") || address == null || address.equals("null")) {
                paramats.setParameter("address", "未知地址");
            } else {
                paramats.setParameter("address", address);
            }
            paramats.setParameter("user_name", user.username);
        } else {
            ToastUtil.showToast("参数为空");
        }
        ApiCaller2 apiCaller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
            }

            @Override
            public void onResponseFailed(String result) {
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        apiCaller.entrace("https://dc.example/appservice.asmx/", paramats, context, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the permission receiver each time the screen becomes visible; onStop
        // unregisters it.
        registerBroadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();


        // When no screen of the app is in the foreground, the app is marked inactive so the next
        // onResume runs the return-to-app checks.
        if (!CommonUtil.isAppOnForeground(this)) {
            AppContext.isActive = false;

            // Either consent key allows the push tag refresh; without consent no tag request is
            // made.
            if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
                getUserTag();
            } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
                getUserTag();
            }
        }
        if (alertDialog != null && alertDialog.isShowing()) {

        }
        // Unregisters the receiver that onStart registered through the same manager.
        if (jurisdictionBroadCast != null) {
            lbm.unregisterReceiver(jurisdictionBroadCast);
        }
    }

    @Override
    protected void onResume() {
        // Analytics page and session tracking starts only if one of the two consent keys is set;
        // the branches do the same calls.
        if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
            JPushInterface.onResume(this);
            MobclickAgent.onPageStart(getName());  //统计页面
            MobclickAgent.onResume(this);   // 统计时长
            StatService.onPageStart(this, getName());
            StatService.onResume(this);
        } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
            JPushInterface.onResume(this);
            MobclickAgent.onPageStart(getName());  //统计页面
            MobclickAgent.onResume(this);   // 统计时长
            StatService.onPageStart(this, getName());
            StatService.onResume(this);
        }


        // This block runs on the first resume after the app was in the background, or on the first
        // ever resume; setting the flag at once stops other activities from repeating it.
        if (!AppContext.isActive) {
            AppContext.isActive = true;

            if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY")) {
                getUserTag();
            } else if (mSharedPreferencesHelper != null && mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only")) {
                getUserTag();
            }

            checkAppInfo(new BaseResult() {
                @Override
                public void sucess(Object object) {
                    // Shows the update dialog only if the server version parses higher than the
                    // installed version code; for example "120" against 118 shows it, and "118"
                    // against 118 does not.
                    if (StringUtil.parseDouble(appVersionStr) > CommonUtil.getVersionCode(BaseActivity.this)) {
                        // isDownLoadApp keeps a second dialog from opening while a download is
                        // already running.
                        if (!UpdateInfoService.isDownLoadApp) {
                            if (baseUpdateInfoService == null)
                                baseUpdateInfoService = new UpdateInfoService(BaseActivity.this, "qpyun.apk", false);
                            // appIsForced is parsed to an int before being passed, so "1" becomes
                            // 1 and an empty value becomes 0.
                            baseUpdateInfoService.showUpdateDialog(appUpdateInfoStr, appDownUrlStr, (int) StringUtil.parseDouble(appIsForced), appVersionStr, appVersionName, 0);
                        }
                    }
                }

                @Override
                public void failue() {

                }
            });

            // The token refresh on return needs both a loaded user and a logged-in state.
            if (mUser != null && AppContext.getInstance().isLogin()) {
                requestToken(getTokenRequestResult2);
            }
        }


        if (onlineBroadCastReceiver == null) {
            onlineBroadCastReceiver = new OnlineBroadCastReceiver();
        }

        // The same receiver instance is registered on each resume and unregistered in onPause,
        // which keeps the two calls paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//监听wifi连接状态变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi开关状态变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听网络连接变化
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(onlineBroadCastReceiver, filter);

        if (pdaScanControlPresenter == null)
            pdaScanControlPresenter = new PDAScanControlPresenter(this);
        // Asks the PDA presenter to check serial-number authority on every resume.
        pdaScanControlPresenter.getPDASerialNumberAuthority();

        // These user-parameter loads run only while "isEditTranPriceAndQty" is missing from
        // AppContext and the user has ERP enabled.
        if (AppContext.getInstance().get("isEditTranPriceAndQty") == null && mUser != null && HomepageHelper.isOpenErp(mUser.getIsERP())) {
            GetUserParamtUtils.getInstence().getAppIsMark(this, mUser);
            GetUserParamtUtils.getInstence().getStockOutActionGetVendorCoderule(this, mUser);
            GetUserParamtUtils.getInstence().getPopedomActionGetPictureWatermarkText(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetRequiredFields(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "receiving");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "saleorder");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "Customer");
            GetUserParamtUtils.getInstence().getCommonActionRequiredFields(this, mUser, "supplier");
            GetUserParamtUtils.getInstence().getProductActionGetModuleParameter(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetSysParameters(this, mUser);
            GetUserParamtUtils.getInstence().getIsModuleParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getIsYCSapParameter(this, mUser);
            GetUserParamtUtils.getInstence().getProductsActionGetUserRights(this, mUser);
            GetUserParamtUtils.getInstence().getCompanyActionGetDataAuthVendor(this, mUser);
            GetUserParamtUtils.getInstence().getDMSActionGetDataTypies(this, mUser);
            GetUserParamtUtils.getInstence().checkUpdataMobileCheck(this, mUser);
            GetUserParamtUtils.getInstence().checkUpdataWifiPrintCheck(this, mUser);
            GetUserParamtUtils.getInstence().getUserActionGetUserDepartment(this, mUser);
            GetUserParamtUtils.getInstence().getGetRequiredField(this, mUser);
            GetUserParamtUtils.getInstence().getProductParms(this, mUser);
            GetUserParamtUtils.getInstence().getMyInfoParameter(this, mUser);
            // This extra permission check runs only for users whose series_type is "1".
            if ("1".equals(mUser.series_type)) {
                GetUserParamtUtils.getInstence().getPopedomActionYuChaiAppPopedomCheck(this, mUser);
            }
            GetUserParamtUtils.getInstence().getUserRoleActionGetAppUserRoleAllPopedom(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetUserParameter(this, mUser);
            GetUserParamtUtils.getInstence().getCommonActionGetUserParameterOrderStartTime(this, mUser);
            GetUserParamtUtils.getInstence().getTaskActionGetWmsUserParametersByIds(this, mUser);
            GetUserParamtUtils.getInstence().getUserParameterActionGetUserParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getFindAccountByOpenIdParameter(this, mUser, new SharedPreferencesHelper(this));
            GetUserParamtUtils.getInstence().getGetCompanyByXpartsIdParameter(this, mUser, new SharedPreferencesHelper(this));
        }
        // super.onResume is called after all of this work rather than first.
        super.onResume();
    }

	

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page and session only when consent exists, mirroring the start calls
		// in onResume.
		if (mSharedPreferencesHelper != null
			&& (mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY") || mSharedPreferencesHelper.getBoolean("AGREE_PRIVACY_POLICY_only"))) {
			JPushInterface.onPause(this);
			MobclickAgent.onPageEnd(getName());
			MobclickAgent.onPause(this);
			StatService.onPageEnd(this, getName());
			StatService.onPause(this);
		}
		// Reloads the user on pause so changes saved while this screen was open are seen on
		// return.
		getUserBean();
		if(onlineBroadCastReceiver != null){
			// Unregisters the network receiver that onResume registered.
			unregisterReceiver(onlineBroadCastReceiver);	
		}
	}

	
	/**
	 * The copy saved under "USER_KEY" in preferences replaces the database copy, so mUser becomes
	 * null whenever preferences hold no user. The token and the expense user and chain ids are
	 * refreshed only when a user was found.
	 */
	public void getUserBean(){
		mUser = DataUtil.findCurrentUser(getApplicationContext());
		User currentUser2 = GsonUtil.getPerson(PreferencesUtils.getData(this, "USER_KEY", "USER_KEY"),User.class);
		mUser = currentUser2;
		if(mUser != null){
			userToken = mUser.userToken;
			new SharedPreferencesHelper(this).putString("expenseUserId",mUser.userid);
			new SharedPreferencesHelper(this).putString("expenseChainId",mUser.chainid);
		}
	}


	/**
	 * Requests the push tag for an ERP user who has a login code. While a request is already in
	 * flight, only the loading dialog is shown; without ERP or a code, the guard is released and
	 * the dialog closed.
	 */
	public void getUserTag() {
		if (mUser == null || !HomepageHelper.isOpenErp(mUser.getIsERP())) {
			isButtonClick = true;
			dismissLoadDialog();
			return;
		}
		 if (StringUtil.isEmpty(mUser.code)) {
	            dismissLoadDialog();
	            return;
			}
		if (isButtonClick) {
			isButtonClick = false;
			ApiCaller2 call = new ApiCaller2(new GetUserTagHttpListener(this));
			Map mToken = new HashMap<>();
			Paramats pt = new Paramats("GetUserTag", mUser.rentid);
			pt.setParameter("rentid", mUser.rentid);
			pt.setParameter("chainid", mUser.chainid);
			pt.setParameter("userid", mUser.userid);
			pt.setParameter("usertoken", mUser.userToken);
			pt.setParameter("code", mUser.code);
			// The device serial is sent beside the encrypted data under "deviceInfo".
			mToken.put("deviceInfo", Build.SERIAL);
	    	// The parameters are encrypted in place before being serialized, so the "data" field
	    	// holds the encrypted form.
	    	UrlEncryptionUtil.encryption(pt);
			mToken.put("data", GsonUtil.converToJson(pt));
			String url = Constant.getErpUrl(this) + "Entrance";
			RequestEntity entity = new RequestEntity(url, 1, mToken);
			call.call(entity, this, false);
		} else {
			showLoadDialog();
		}

	}

	/**
	 * An empty tag is passed straight to the push library; a non-empty tag is sent only if it
	 * passes isValidTagAndAlias, and otherwise an error is logged.
	 */
	public void setAlias(String tag) {
		if (StringUtil.isEmpty(tag)) {
			JPushInterface.setAliasAndTags(getApplicationContext(), tag, null, mAliasCallback);
			return;
		}
		if (!StringUtil.isValidTagAndAlias(tag)) {
				LogFactory.createLog().e("别名设置出错了");
			} else {
				JPushInterface.setAliasAndTags(getApplicationContext(), tag, null, mAliasCallback);
			}

	}
	/**
	 * Caches the tag in AppContext so the alias retry can reuse it; on failure the cache is
	 * cleared so the retry fetches the tag again.
	 */
	class GetUserTagHttpListener extends DefaultHttpCallback {

		public GetUserTagHttpListener(Context paramContext) {
			super(paramContext);
		}

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            // The response must parse, because the tag is read from it without a null check.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String tag = returnValue.getDataFieldValue("tag");
            LogFactory.createLog().i("别名" + tag);
            AppContext.getInstance().put("GetUserTag", tag);
            setAlias(tag);
        }
		@Override
		public void onResponseFailed(String content) {
			isButtonClick = true;
			AppContext.getInstance().put("GetUserTag",null);
			dismissLoadDialog();
		}
	}
	/**
	 * Checks run in order: an expired trial account fails, more than two retryable errors fail,
	 * offline waits for connectivity, and otherwise the stored code and password are sent to
	 * GetUserToken.
	 */
	protected void requestToken(final GetTokenRequestResult getresult) {
		try {
			// A trial account, marked by a non-empty experiencePhone, fails without a request once
			// the current time reaches experienceEndTime in milliseconds.
			if (!StringUtil.isEmpty(mUser.experiencePhone)
					&& System.currentTimeMillis() >= mUser.experienceEndTime) {
				if (getresult != null) {
					getresult.failue();
				}
				return;
			}
			if (requestTokenTimes > 2) {
				if (getresult != null) {
					getresult.failue();
				}
				return;
			}
			if (ConnectivityUtil.isOnline(this)) {
				ApiCaller2 call = new ApiCaller2(new OnHttpListener() {

					@Override
					public void onResponseSuccess(String json) {
						try {
							// The new token is read from the "table" key of the reply.
							userToken = JsonUtil.getJsonValueByKey(json,
									"table");
							String expireTime = JsonUtil.getJsonValueByKey(
									json, "expireTime");
							String isErp = JsonUtil.getJsonValueByKey(json,
									"isErp");
							// The save time is stored here and onCreate later compares it to
							// decide whether a refresh is due.
							AppContext.getInstance().put("time",System.currentTimeMillis());
							if (!StringUtil.isEmpty(userToken)) {
								// The token is written to the stored user and mUser is reloaded,
								// so the ERP flag and expiry updates below target the refreshed
								// user.
								DataUtil.alterUserToken(getApplicationContext(), 
										mUser.userid, userToken);
								mUser = DataUtil.findCurrentUser(getApplicationContext());
							}
							if (!StringUtil.isEmpty(isErp)) {
								DataUtil.alterUserIsErp(getApplicationContext(),mUser.userid, isErp);
								}
							if (!StringUtil.isEmpty(expireTime)) {
								DataUtil.alterUserexpireTime(getApplicationContext(), mUser.userid, expireTime);
							}
							if (getresult != null) {
								getresult.sucess();
							}
						} catch (Exception e) {
						    if (getresult != null) {
				                getresult.failue();
				            }
						}
					}

					@Override
					public void onResponseFailed(String json) {
						ReturnValue mk = GsonUtil
								.getPerson(json, ReturnValue.class);
						// State -403 forces logout: a toast, two analytics events, the login
						// screen, closing tracked activities and finishing this one. The stored
						// user is kept only on devices where isMyCompanyScanIdate returns true.
						if (mk != null && mk.State == -403) {
							ToastUtil.showToast(mk.Message);
							MobclickAgent
									.onEvent(
											BaseActivity.this,
											"sideslip_exit_sys",
											UmengparameterUtils
													.setParameter());
							StatService.onEvent(BaseActivity.this, "sideslip_exit_sys", "sideslip_exit_sys", 1,
									UmengparameterUtils.setParameter());
							Intent intent = new Intent(BaseActivity.this,
									QPYLoginActivity.class);
							if(CommonUtil.isMyCompanyScanIdate()){
								intent.putExtra("isMyCompanyScanIdate",true);
							}else{
								DataUtil.clearCurrentUser(BaseActivity.this);
							}
							startActivity(intent);
							AppContext.getInstance().clearActivity();

							BaseActivity.this.finish();
						} else if (mk != null
								&& mk != null && mk.State != -99) {
						    if (getresult != null) {
				                getresult.failue();
				            }
						} else {
						    if (getresult != null) {	
						    	getresult.error();
						    }
						}
					}

					@Override
					public void onRequestPrepared() {
					}
				});
				Map mToken = new HashMap<>();

				// The saved user's rent id, code and password are the token credentials;
				// to_xpartsid is added only when set.
				mToken.put("rentId", mUser.rentid);
				mToken.put("userName", mUser.code);
				mToken.put("password",mUser.password);

				if (!StringUtil.isEmpty(mUser.to_xpartsid)) {
					mToken.put("to_xpartsid", mUser.to_xpartsid);
				}
				String url = Constant.getErpUrl(this) + "GetUserToken";
				RequestEntity en = new RequestEntity(url, 1, mToken);
				// The whole request entity is encrypted before it is sent.
				UrlEncryptionUtil.encryption(en);
				call.call(en, BaseActivity.this, false);
			} else {
				ToastUtil.showmToast(getApplicationContext(),
						getResources().getString(R.string.isOnline), 1);
				// The connectivity receiver is registered only when none is pending, so the token
				// is retried once when the network changes.
				if (receiver == null) {
					netWorkChange(getresult);
				}
			}
		} catch (Exception e) {
			if (getresult != null) {
                getresult.failue();
            }
		}
	}

    /**
     * Login without a company id, as the login screens call it.
     */
    public void newLogin(final String code, final String pwd, ICheckTightLoginauth iCheckTightLoginauth) {
        // The empty first argument becomes the "loginToXpartId" parameter of the login request.
        newLogin("", code, pwd, iCheckTightLoginauth);
    }

    /**
     * Stores the callback, then a worker thread looks up the public IP and posts it with the
     * credentials to mHandler, which sends the login on the main thread.
     */
    public void newLogin(final String xpartscompanyid, final String code, final String pwd, ICheckTightLoginauth iCheckTightLoginauth) {
    	this.iCheckTightLoginauth = iCheckTightLoginauth;
    	if(StringUtil.isEmpty("https://login.service.example/appservice.asmx/")){
    		return;
    	}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String line="";
                try {
                    // The IP lookup URL comes from Constant.setting with a built-in default.
                    URL url=new URL(Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8"));
                    HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                    if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
                        StringBuilder sb=new StringBuilder();
                        // When the loop ends, line is null; it is replaced with the "cip" value
                        // only if the JSON parses.
                        while((line=reader.readLine())!=null){
                            sb.append(line+"\n");
                        }
                        inputStream.close();
                        // the response wraps a JSON object; keep only the part between the braces
                        String result = sb.substring(sb.indexOf("{"),sb.indexOf("}")+1);
                        if(result!=null){
                            try {
                                JSONObject jsonObg = new JSONObject(result);
                                line = jsonObg.optString("cip");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

				// The message is sent even when the lookup failed, so login still happens with
				// line set to "" or left null.
				Message msg = new Message();
				msg.what = 0;
				Bundle data = new Bundle();
				data.putString("xpartscompanyid",xpartscompanyid);
				data.putString("code",code);
				data.putString("pwd",pwd);
				data.putString("line",line);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Shows the loading dialog unless the activity is finishing, then sends AccountAction.Login
	 * with the code, password, target company and a client IP description.
	 */
	public void setNetIpParamt(final String xpartscompanyid, final String code, final String pwd, final String line) {
		if(!isFinishing()){
            showLoadDialog();
        }
		final Paramats params = new Paramats("AccountAction.Login");
		params.setParameter("code",code);
		params.setParameter("pwd",pwd);
		params.setParameter("loginToXpartId",xpartscompanyid);
		Context context = AppContext.getContext();
		// On Wi-Fi the text combines the public IP from newLogin with the local network address;
		// otherwise only the local address is sent.
		if(CommonUtil.isWifi(context)){
			params.setParameter("client_ipAddr","外网ip："+line+"，内网ip："+CommonUtil.getIPAddress(context));
		}else{
			params.setParameter("client_ipAddr","流量数据："+CommonUtil.getLocalIpAddress());
		}
		ApiCaller2 call = new ApiCaller2(new NewLogin(context));
		call.entrace("https://login.service.example/appservice.asmx/", params,context,false);
	}

	/**
	 * Paged customer search with 30 rows per page, using the shared page. It returns silently
	 * without a user, and "includeLogistics" is sent only when the cashier search key exists in
	 * AppContext.
	 */
	protected void getCustomersList(int type, String serachKeyWord,GetSearchListRequestResult getSearchListRequestResult) {
		if (mUser == null) {
			return;
		}
		this.getSearchListRequestResult = getSearchListRequestResult;
		Paramats pt = new Paramats("GetCustomersList",
				mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", userToken);
		pt.setParameter("keyword", serachKeyWord);
		pt.setParameter("type", type);
		pt.setParameter("orderby", "");
		if(AppContext.getInstance().get("frontCashierToSearchCusBean") != null){
            pt.setParameter("includeLogistics", "1");
        }
		Pager mPager = new Pager();
		mPager.PageIndex = page;
		mPager.PageSize = 30;
		pt.Pager = mPager;
		ApiCaller2 call = new ApiCaller2(new GetCustomersListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this, false);
	}

	/**
	 * Reads pay types from the "mPayTypes" cache by flag unless a logistics search is running; a
	 * cache hit calls sucess synchronously, and a miss sends GetPayTypeList while isButtonClick
	 * blocks repeat calls.
	 */
	public void getPayTypeList(GetPayTypeListRequestResult geTypeListRequestResult,int flag) {
		if (isButtonClick) {
			isButtonClick = false;
			if (mUser == null) {
				ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
				isButtonClick = true;
				return;
			}
			this.geTypeListRequestResult = geTypeListRequestResult;
			mflag = flag;
			if (mTypes == null) {
				mTypes = new ArrayList<Map<String, Object>>();
			}
			if(AppContext.getInstance().get("isLogsticClickPsSearch") == null){
				try {
					// A missing or wrongly typed cache throws into the catch below, and the method
					// falls through to the network request.
					Map<Integer, List<Map<String, Object>>> mPayTypes = (Map<Integer, List<Map<String, Object>>>) AppContext.getInstance().get("mPayTypes");
					List<Map<String, Object>> mPayList = mPayTypes.get(flag);
					if(mPayList != null && mPayList.size() >0){
						mTypes.clear();
						mTypes.addAll(mPayList);
						geTypeListRequestResult.sucess();
						isButtonClick = true;
						return;
					}
				} catch (Exception e) {
					isButtonClick = true;

				}
			}
			Paramats pt = new Paramats("GetPayTypeList",mUser.rentid);
			// "billtypeST" and "isMarkEditPayType" are one-shot flags: the listener clears both
			// after any response.
			if(AppContext.getInstance().get("billtypeST") != null){
				pt.setParameter("billtype","ST");
			}
			pt.setParameter("rentid", mUser.rentid);
			pt.setParameter("chainid", mUser.chainid);
			pt.setParameter("userid", mUser.userid);
			pt.setParameter("usertoken", mUser.userToken);
			pt.setParameter("flag", flag);
			pt.setParameter("id", "");
			// During a logistics search the request asks for pay_type 2, and the listener skips
			// writing the cache.
			if(AppContext.getInstance().get("isLogsticClickPsSearch") != null){
				pt.setParameter("pay_type","2");
			}

			if(AppContext.getInstance().get("isMarkEditPayType") != null){
				pt.setParameter("module_code",getResources().getString(R.string.markmodule_code));
				pt.setParameter("is_query","0");
			}
			ApiCaller2 call = new ApiCaller2(new GetPayTypeListListener(this));
			call.entrace(Constant.getErpUrl(this), pt, this,false);
		} else {
			// While another request holds the guard, the loading dialog closes and a "too fast"
			// toast appears instead.
			dismissLoadDialog();
			ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
		}

	}

	public void getXiaoTuiList(GetXiaoTuiListRequestResult geXiaoTuiRequestResult) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		// The callback is kept in a field that GetXiaoTuiListListener reads on success; on failure
		// only a toast is shown.
		this.getXiaoTuiListRequestResult = geXiaoTuiRequestResult;
		mTuiHuoRemark = new ArrayList<Map<String, Object>>();
		Paramats pt = new Paramats("SalSaleAction.GetCancelReasons",mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", mUser.userToken);
		ApiCaller2 call = new ApiCaller2(new GetXiaoTuiListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this,false);
	}
	/**
	 * Reads delivery types from cache when possible. Type 10 uses the area key whatever
	 * isSaleOrPur is, otherwise 0 means sale and 1 means purchase; a cache hit calls sucess at
	 * once.
	 */
	public void getDeliverTypeList(int isSaleOrPur,int type,GetDeliverTypeListRequestResult getDeliverTypeListRequestResult) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		this.getDeliverTypeListRequestResult = getDeliverTypeListRequestResult;
		mDeliverType = type;
		isPurDeliver = isSaleOrPur;
		if (mFreightType == null) {
			mFreightType = new ArrayList<Map<String, Object>>();
		}
		if(AppContext.getInstance().get("isLogsticClickPsSearch") == null){
			try {
				List<Map<String, Object>> mDeleier = null;
				if (mDeliverType == 10) {
					//区域下载
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mAeraType");
				}else if(isSaleOrPur == 0){
					//销售
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mSaleDeliverType");
			}else if(isSaleOrPur == 1){
					//采购
					mDeleier = (List<Map<String, Object>>) AppContext.getInstance().get("mPurDeliverType");
			}
				if(mDeleier != null && mDeleier.size() >0){
					mFreightType.clear();
					mFreightType.addAll(mDeleier);
					getDeliverTypeListRequestResult.sucess();
					return;
					}
			} catch (Exception e) {
					
			}
		}
	
		Paramats pt = new Paramats("GetDeliverTypeList",mUser.rentid);
		pt.setParameter("rentid", mUser.rentid);
		pt.setParameter("chainid", mUser.chainid);
		pt.setParameter("userid", mUser.userid);
		pt.setParameter("usertoken", mUser.userToken);
		pt.setParameter("typeid", type);
		// The module code is 2 for purchase, 1 for sale and 0 for anything else; showPublicDialog
		// passes 3, so its request sends module 0.
		if (isSaleOrPur == 1) {
			pt.setParameter("module", 2);
		} else if(isSaleOrPur == 0){
			pt.setParameter("module", 1);
		}else{
			pt.setParameter("module", 0);
		}
		if(AppContext.getInstance().get("isLogsticClickPsSearch") != null){
			// The logistics-search key adds "isdeliverid" to the request, and the listener then
			// skips writing the cache.
			pt.setParameter("isdeliverid", "1");
		}
		ApiCaller2 call = new ApiCaller2(new GetDeliverTypeListListener(this));
		call.entrace(Constant.getErpUrl(this), pt, this,false);
	}

    /**
     * Customer info search with 50 rows per page and the shared page, guarded by isButtonClick;
     * the type argument is not sent.
     */
    protected void getNewTradeList(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;
            if (null == mUser) {
                isButtonClick = true;
                return;
            }


            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", mUser.userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            if (AppContext.getInstance().get("frontCashierToSearchCusBean") != null)
                pts.setParameter("includeLogistics", "1");

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 50;
            pts.Pager = pt;
            new ApiCaller2(new GetNewTradeList(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * 获取客户资料
     */

    protected void getCustomerActionGetCustomersListForMobile(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // Customer list for mobile by customer name with 50 rows per page, excluding deleted
        // customers, under the same isButtonClick guard.
        if (isButtonClick) {
            isButtonClick = false;
            if (null == mUser) {
                isButtonClick = true;
                return;
            }

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", mUser.userToken);
            pts.setParameter("custname", serachKeyWord);
            pts.setParameter("isdelete", "0");
            pts.setParameter("isSetAccount", "1");
            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 50;
            pts.Pager = pt;
            new ApiCaller2(new GetCustomerActionGetCustomersListForMobile(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }


    /**
     * 获取全部搜索记录
     */
    public void getAllSearchHistory(int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {

        // Supplier suggest data with 50 rows per page; from_module is added when
        // checkUpdataMobileRight or checkModulePermissions stored one.
        this.getSearchListRequestResult = getSearchListRequestResult;
        Paramats pts = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        pts.setParameter("usertoken", userToken);

        pts.setParameter("keyword", serachKeyWord);
        pts.setParameter("data_source", "supplier");
        if (AppContext.getInstance().get("from_module") != null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            pts.setParameter("from_module", AppContext.getInstance().get("from_module").toString());

        }

        Pager pt = new Pager();

        pt.PageIndex = page;
        pt.PageSize = 50;
        pts.Pager = pt;


        new ApiCaller2(new GetAllSearchHistory(this)).entrace(Constant.getErpUrl(this), pts, this, false);
    }

    protected void getVendorsList(final int type, String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {

        // Without a user the guard is released and the dialog closed; while the guard is held,
        // only the loading dialog is shown.
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetVendorsList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);

            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("type", type);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetVendorsListListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取商品名称列表
     **/

    protected void getProductNameList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // Product names always come from page 1 with 30 rows; load-more does not apply because the
        // page index is fixed.
        if (isButtonClick) {
            isButtonClick = false;

            if (null == mUser) {
                isButtonClick = true;
                return;
            }

            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetProductNameList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetProductNameListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取车型列表
     **/

    protected void getCarTypeList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // Car type list from page 1 with 30 rows; GetCarTypeListener also closes the loading
        // dialog this method may have shown.
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetCarTypeList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("orderby", "");

            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetCarTypeListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 获取维修项目列表
     **/

    protected void getCommonActionGetSerserVerRecordInFo(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // Service record search with the shared page and 30 rows; its parameter is "keyWord",
        // unlike the "keyword" used elsewhere.
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CommonAction.GetSerserVerRecordInFo", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyWord", serachKeyWord);

            Pager pt = new Pager();

            pt.PageIndex = page;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetCommonActionGetSerserVerRecordInFo(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }

    /*获取地区*/

    protected void getCommonGetDictionaryByName(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            isButtonClick = true;
            dismissLoadDialog();
            return;
        }
        if (isButtonClick) {
            isButtonClick = false;
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts;


                // Type 84 runs a paged dictionary query fixed to typeid "10"; every other type,
                // such as 92, asks for customer base info without paging.
                if(searchType==84){
                    pts = new Paramats("CommonAction.GetDictionaryByName", mUser.rentid);
                    pts.setParameter("areaName", serachKeyWord);
                    pts.setParameter("typeid", "10");
                    Pager pt = new Pager();

                    pt.PageIndex = page;
                    pt.PageSize = 30;
                    pts.Pager = pt;

                }else {
                    pts = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
                    pts.setParameter("areaName", serachKeyWord);

                }




            new ApiCaller2(new GetCommonGetDictionaryByName(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            showLoadDialog();
        }
    }



    /**
     * 获取车型UUid
     */
    protected void getCarTypeListUUId(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // EPC vehicle search sent to a separate host with "key=" before the keyword, fixed to page
        // 1 with 50 rows and no isButtonClick guard.
        if (null == mUser) {
            return;
        }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("EPCSearchAction.GetEpcDatasByProcedure", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("epcAction", "getVehicleListBySearch");
            pts.setParameter("para", "key="+serachKeyWord);
            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 50;
            pts.Pager = pt;
            new ApiCaller2(new GetCarTypeListUUId(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pts, this, false);
    }

    /**
     * 根据VIN匹配车型
     */
    private void matchVIN(String VIN, final GetSearchListRequestResult getSearchListRequestResult) {
        // Matches a VIN, replacing mListSearch with the "table" rows; success or failure then
        // either starts the queued search or releases isSearching.
        this.getSearchListRequestResult = getSearchListRequestResult;
        showLoadDialog("正在根据vin匹配车型");
        Paramats pts = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        pts.setParameter("vin", VIN);
        pts.setParameter("ip", CommonUtil.getIPAddress(this));
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("rentid", mUser.rentid);
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            pts.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String stringResult) {
                dismissLoadDialog();
                // Empty or missing rows clear the list, so an unmatched VIN shows nothing.
                List<Map<String, Object>> dic = MyGsonUtils.parseJSON(stringResult, ReturnValue.class).getDataTableFieldValue("table");
                if (null != dic && dic.size() > 0) {
                    mListSearch.clear();
                    mListSearch.addAll(dic);
                    hjsearchAdapt.notifyDataSetChanged();
                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }

                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                mListSearch.clear();
                getSearchListRequestResult.failue();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pts, this, false);
    }

    /**
     * Related-vehicle list filtered by the supplyId taken from initStr for type 74; fixed to page
     * 1 with 30 rows.
     */
    protected void getCarTypeMengList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        if (null == mUser) {
            return;
        }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("CommonAction.GetRelationCarTypeList", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", serachKeyWord);
            pts.setParameter("rVendorXpartsId",supplyId);


            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetCarTypeMengList(this)).entrace(Constant.getErpUrl(this), pts, this, false);
    }

    /**
     * 请求 仓库
     */
    protected void GetStoresList(String kind, String cansell, String canpur, GetWarehouseListRequestResult getWarehouseListRequestResult) {
        // Warehouse list; the callback, or null to fill the public dialog, is stored in a field
        // that GetStoresListener reads.
        if (null == mUser) {
            return;
        }
        mGetWarehouseListRequestResult = getWarehouseListRequestResult;

        Paramats pts = new Paramats("GetStoresList", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", userToken);
        pts.setParameter("kind", kind);

        pts.setParameter("canpur", canpur);
        // A non-empty "qhProdId" adds "requireprodid"; GetStoresListener resets the key to ""
        // after each reply, so it applies to one request only.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("qhProdId") != null ? AppContext.getInstance().get("qhProdId").toString() : ""))
            pts.setParameter("requireprodid", AppContext.getInstance().get("qhProdId") != null ? AppContext.getInstance().get("qhProdId").toString() : "");


        // pagType 5, 2, 4 and 0 send a fixed document code; any other value, including the default
        // -1, sends cansell instead.
        switch (pagType) {
            case 5:
                pts.setParameter("code", "purchasereturn");
                break;
            case 2:
                pts.setParameter("code", "purchase");

                break;
            case 4:
                pts.setParameter("code", "salereture");

                break;
            case 0:
                pts.setParameter("code", "salorder");
                break;
            default:
                pts.setParameter("cansell", cansell);
                break;
        }

        new ApiCaller2(new GetStoresListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);

    }

    /**
     * 获取商城 仓库列表
     */
    public void getAvailableStrores(String kind, String cansell, String canpur, GetWarehouseListRequestResult getWarehouseListRequestResult) {
        // Available-store list sent with only the method name and rent id. An empty "dtStore"
        // table changes nothing, and a null callback fills the public list after a "全部" row.
        mGetWarehouseListRequestResult = getWarehouseListRequestResult;
        Paramats pts = new Paramats("StockCheckAction.GetAvailableStrores", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String stringResult) {

                ReturnValue value = GsonUtil.getPerson(stringResult, ReturnValue.class);
                List<Map<String, Object>> dtStore = value.getDataTableFieldValue("dtStore");
                if (dtStore.size() > 0) {
                    if (mGetWarehouseListRequestResult != null) {
                        mGetWarehouseListRequestResult.sucess(dtStore);
                    } else {
                        mPublicList.clear();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", "全部");
                        map.put("id", "");
                        mPublicList.add(map);
                        mPublicList.addAll(dtStore);
                        mHjPublicAdapt.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null)
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                else
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                if (mGetWarehouseListRequestResult != null) {
                    mGetWarehouseListRequestResult.failue();
                } else {
                    mPublicList.clear();
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }
        }).entrace(Constant.getErpUrl(this), pts, this, false);
    }


    /**
     * Logistics company search fixed to page 1 with 30 rows, under the isButtonClick guard.
     */
    protected void getLogistics(String keyword, GetSearchListRequestResult getSearchListRequestResult) {
        if (isButtonClick) {
            isButtonClick = false;

            if (null == mUser) {
                isButtonClick = true;
                return;
            }
            this.getSearchListRequestResult = getSearchListRequestResult;

            Paramats pts = new Paramats("GetLogistics", mUser.rentid);
            pts.setParameter("rentid", mUser.rentid);
            pts.setParameter("chainid", mUser.chainid);
            pts.setParameter("userid", mUser.userid);
            pts.setParameter("usertoken", userToken);
            pts.setParameter("keyword", keyword);


            Pager pt = new Pager();

            pt.PageIndex = 1;
            pt.PageSize = 30;
            pts.Pager = pt;
            new ApiCaller2(new GetLogisticsListener(this)).entrace(Constant.getErpUrl(this), pts, this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }

    /**
     * 查询地址名称列表
     */

    protected void getAddressNameList(String serachKeyWord, GetSearchListRequestResult getSearchListRequestResult) {
        // Address search with the shared page and 10 rows per page; the callback is passed to the
        // listener's constructor rather than stored in a field.
        if (null == mUser) {
            return;
        }

        Paramats pts = new Paramats("CommonAction.GetAddressNameList", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", mUser.userToken);
        pts.setParameter("keyword", serachKeyWord);
        Pager pt = new Pager();

        pt.PageIndex = page;
        pt.PageSize = 10;
        pts.Pager = pt;

        new ApiCaller2(new GetAddressNameListListListener(this, getSearchListRequestResult)).entrace(Constant.getErpUrl(this), pts, this, false);
    }


    /**
     * 查询联盟 名称
     */

    public void getLianMengNameList(String serachKeyWord) {
        // Alliance vendor search with state "1", fixed to page 1 with 50 rows, sent to a separate
        // service host.
        if (null == mUser) {
            return;
        }

        Paramats pts = new Paramats("LeagueAction.GetRelationVendorInfo", mUser.rentid);
        pts.setParameter("rentid", mUser.rentid);
        pts.setParameter("chainid", mUser.chainid);
        pts.setParameter("userid", mUser.userid);
        pts.setParameter("usertoken", userToken);
        pts.setParameter("state", "1");
        pts.setParameter("keyword", serachKeyWord);
        Pager pt = new Pager();
        pt.PageIndex = 1;
        pt.PageSize = 50;
        pts.Pager = pt;

        new ApiCaller2(new GetLianMengNameList(this)).entrace("https://service.example/appservice.asmx/", pts, this, false);
    }

    /**
     * Caller hooks for the search dialog: a row was tapped, the field was empty on dismiss, or
     * typed text should be applied as the value.
     */
    public interface HandleFullDialogItemClickEvent {
        /**
         * 执行item点击方法
         */
        void itemclick(int position);

        /**
         * 当 无数据时 调用
         */
        void noValueListenener();

        /**
         * 给控件赋值
         */
        void setValue(String value);
    }

    /**
     * Resets search state, sets the title by type, starts the first load for some types, builds
     * the list and adapter, and wires the text watcher, row clicks and dismiss handling before
     * showing the dialog.
     */
    public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type, final HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
        mCarIdStr = "";
        this.initStr = initStr;
        isClickDimiss = 0;
        // Clearing both search flags stops a request left over from an earlier dialog from
        // blocking or replaying into this one.
        isSearching = false;
        lastSearchContent = null;
        this.isReceiveOrPay = isReceiveOrPay;
        searchType = type;
        mfuzzyQueryDialog = new Dialog(BaseActivity.this, R.style.alertViewtouming);
        View outerView = BaseActivity.this.getLayoutInflater().inflate(R.layout.dlg_search_list, null);
        TextView tv_name = outerView.findViewById(R.id.tv_name);
        String brandUUID = "";
        if (type == 1) {
            tv_name.setText("供应商");
        }else if (type == 0 || type == 80) {
            if (type == 80) {
                tv_name.setText("发货单位");
            } else {
                tv_name.setText("客户");
            }
        } else if (type == 2) {
            tv_name.setText("配件名称");
        } else if (type == 3) {
            tv_name.setText("车型");
        } else if (type == 4) {
            tv_name.setText("物流公司");
        } else if (type == 5) {
            tv_name.setText("客户档案");
        } else if (type == 6) {
            tv_name.setText("分类");
        } else if (type == 7) {
            tv_name.setText("产地");
        } else if (type == 8) {
            tv_name.setText("联盟商");
        } else if (type == 9) {
            tv_name.setText("审核人");
        } else if (type == 10) {
            tv_name.setText("部门");
        } else if (type == 11 || type == 81 || type == 85) {
            if (type == 81) {
                tv_name.setText("接电人");
            }else if (type == 85){
                tv_name.setText("报销人");
            } else {
                tv_name.setText("销售员");
            }
        } else if (type == 12) {
            tv_name.setText("仓库");
        } else if (type == 13) {
            tv_name.setText("连锁门店");
        } else if (type == 14) {
            tv_name.setText("采购员");
        } else if (type == 15) {
            tv_name.setText("盘点人");
        } else if (type == 16 || type == 18) {
            if (type == 16) {
                tv_name.setText("收货人");
            } else {
                tv_name.setText("联系人");
            }
        } else if (type == 17) {
            tv_name.setText("发货员");
        } else if (type == 100) {
            tv_name.setText("建立人");
        } else if (type == 19) {
            tv_name.setText("联盟供应商");
        } else if (type == 20) {
            tv_name.setText("结算方式");
        } else if (type == 21 || type == 95 || type == 22 || type == 93) {
            if (type == 22 || type == 93) {
                tv_name.setText("供应商");
            } else {
                tv_name.setText("客户");
            }
        } else if (type == 94) {
            tv_name.setText("企业名称");
        } else if (type == 23) {
            tv_name.setText("货架");
        } else if (type == 70) {
            tv_name.setText("经手人");
        } else if (type == 79) {
            tv_name.setText("提货人");
        } else if (type == 82) {
            tv_name.setText("收货人");
        } else if (type == 71) {
            tv_name.setText("专属客户");
        } else if (type == 72) {
            tv_name.setText("品牌");
            // Marking the search as busy before the field is filled below means that setText only
            // queues its text, which is searched again when this first brand load answers.
            isSearching = true;
            getBrandOrCarName(type, initStr, "");
        } else if (type == 88) {
            tv_name.setText("账户");
            isSearching = true;
            getCommonActionFindAssetAccount("");
        } else if (type == 89) {
            tv_name.setText("渠道名称");
        } else if (type == 90) {
            tv_name.setText("产品图号");
        } else if (type == 91) {
            tv_name.setText("产品名称");
        } else if (type == 73) {
            tv_name.setText("车系");
            // For type 73 initStr holds "name,,,brandUUID"; for example "X,,,b1" gives the initial
            // text "X" and brand id "b1", and a string without ",,," keeps the whole string as
            // text and an empty brand id.
            String[] initStrArray = initStr.split(",,,");
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 1) {
                initStr = initStrArray[0];
            }
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 2) {
                brandUUID = initStrArray[1];
            }
            if (StringUtil.isEmpty(initStrArray) && initStrArray.length == 0) {
                initStr = "";
            }

            isSearching = true;
            getBrandOrCarName(type, initStr, brandUUID);
        } else if (type == 74) {
            tv_name.setText("车型");
            String[] initStrArray = initStr.split(",,,");

            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 1) {
                initStr = initStrArray[0];
            }
            if (!StringUtil.isEmpty(initStrArray) && initStrArray.length >= 2) {
                // For type 74 the second part is a vendor id kept in supplyId for
                // getCarTypeMengList.
                supplyId = initStrArray[1];
            }
            if (StringUtil.isEmpty(initStrArray) && initStrArray.length == 0) {
                initStr = "";
            }

        } else if (type == 24) {
            tv_name.setText("线路名称");
        } else if (type == 25) {
            tv_name.setText("司机名称");
        } else if (type == 75 || type == 96) {
            if (type == 75) {
                tv_name.setText("业务员");
            } else {
                tv_name.setText("开发员");
            }
        } else if (type == 76) {
            tv_name.setText("创建人");
        } else if (type == 77) {
            tv_name.setText("分类");
        } else if (type == 78) {
            tv_name.setText("车型");
        } else if (type == 83) {
            tv_name.setText("车牌号");
        } else if (type == 84 || type == 92) {
            tv_name.setText("客户区域");
        } else if (type == 86) {
            tv_name.setText("报销项目");
            isSearching = true;
            // Type 86 loads all expense items with an empty keyword; its field is not pre-filled
            // below, so no search is queued.
            getXiaoShouYuanNameList("", "expenses_item");
        } else if (type == 87) {
            tv_name.setText("对象");
            isSearching = true;
            getXiaoShouYuanNameList("", "expense_obj");
        } else if (type == 98) {
            tv_name.setText("企业名称");
        }else if (type == 97) {
            tv_name.setText("厂家名称");
            isSearching = true;
            getXiaoShouYuanNameList("", "refersname");
        }

        etCustom = (LineEditText) outerView.findViewById(R.id.et_custom);
        etCustom.setFocusable(true);
        etCustom.setFocusableInTouchMode(true);
        // Opens the keyboard after a delay so the dialog is shown before focus is requested.
        KeyBoardUtil.showSoftInputDelay(etCustom);
        xLv_search_list = (XListView) outerView.findViewById(R.id.xLv_search_list);
        xLv_search_list.setPullRefreshEnable(true);
        xLv_search_list.setPullLoadEnable(true);
        xLv_search_list.setXListViewListener(this);
        // The field is still empty here, so the pull list starts in its no-results state with
        // load-more stopped.
        if (StringUtil.isEmpty(etCustom.getText().toString())) {
            xLv_search_list.setResult(-1);
            xLv_search_list.stopLoadMore();
        }

        lv_search_list = (ListView) outerView.findViewById(R.id.lv_search_list);
        // This list of types must match the adapter and watcher checks below; the paged listeners
        // used by these types update xLv_search_list directly.
        if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                || type == 7 || type == 6 || type == 83 || type == 84) {
            xLv_search_list.setVisibility(View.VISIBLE);
            lv_search_list.setVisibility(View.GONE);
        } else {
            xLv_search_list.setVisibility(View.GONE);
            lv_search_list.setVisibility(View.VISIBLE);
        }

        LinearLayout lr_click = (LinearLayout) outerView.findViewById(R.id.lr_click);
        // A fresh list is created per dialog; the adapter keeps this instance, so listeners must
        // clear and addAll rather than replace the field.
        mListSearch = new ArrayList<Map<String, Object>>();
        // The type string chooses the adapter's row layout; several search types share one, for
        // example 70, 79, 81, 82 and 85 all use "11".
        if (type == 2) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "2");//配件名称
        } else if (type == 3) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "3");//车型
        } else if (type == 5) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "5");//客户档案
        } else if (type == 6) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "6");//分类
        } else if (type == 7) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "7");//产地
        } else if (type == 8) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "8");//联盟商
        } else if (type == 9) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "9");//审核人
        } else if (type == 10) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "10");//部门
        } else if (type == 11 || type == 70 || type == 79 || type == 81 || type == 82 || type == 85) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "11");//销售员
        } else if (type == 12) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "12");//仓库
        } else if (type == 13) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "13");//连锁门店
        } else if (type == 14) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "14");//采购员
        } else if (type == 15) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "15");//盘点人
        } else if (type == 16 || type == 18) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "16");//收货人
        } else if (type == 17||type == 100) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "17");//发货员
        } else if (type == 19) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "19");//联盟供应商
        } else if (type == 20) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "20");//结算方式
        } else if (type == 21) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "21");//客户
        } else if (type == 95) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "21");//客户
        } else if (type == 22) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "22");//供应商
        } else if (type == 93) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "93");//供应商
        } else if (type == 94) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "94");//企业名称
        } else if (type == 23) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "23");//货架
        } else if (type == 71) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "71");//专属客户
        } else if (type == 72) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "72");//品牌
        } else if (type == 88) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "88");//账户
        } else if (type == 89||type==90||type==91) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "89");//渠道名称
        } else if (type == 73) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "73");//车系
        } else if (type == 74) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "74");//车型
        } else if (type == 24) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "24");//线路名称
        } else if (type == 25) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "25");//司机名称
        } else if (type == 75 || type == 76 || type == 96) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "75");//业务员、创建人和开发员
        } else if (type == 77) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "77");//分类
        } else if (type == 78) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "78");//车型
        }else if (type == 83) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "83");//车牌号
        } else if (type == 84 || type == 92) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "84");//客户区域
        } else if (type == 86) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "86");//报销项目
        } else if (type == 87) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "87");//报销对象
        } else if (type == 98) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, String.valueOf(98));//企业名称
        } else if (type == 97) {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch, "97");//厂家名称
        } else {
            hjsearchAdapt = new HjSearchAdapt(BaseActivity.this, mListSearch);
        }
        if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                || type == 7 || type == 6 || type == 83 || type == 84) {
            xLv_search_list.setAdapter(hjsearchAdapt);
        } else {
            lv_search_list.setAdapter(hjsearchAdapt);
        }

        // The brand id goes into a field so searchData can pass it on every later type 73 search.
        finalBrandUUID = brandUUID;
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts paging at 1, so results replace the list instead of being
                // appended.
                page = 1;
                // With no search running, one starts now; otherwise only the newest text is
                // recorded, and the running search's callback starts it when it ends.
                if (!isSearching) {
                    isSearching = true;
                    lastSearchContent = null;
                    searchData();
                } else {
                    //正在搜索过程中编辑文本内容 记录最后一次变化
                    lastSearchContent = etCustom.getText().toString();
                }

                if (type == 0 || type == 1 || type == 21 || type == 95 || type == 22
                        || type == 7 || type == 6 || type == 83 || type == 84) {
                    // When the text is cleared, the pull list returns to its no-results state and
                    // load-more stops.
                    if (StringUtil.isEmpty(etCustom.getText().toString())) {
                        xLv_search_list.setResult(-1);
                        xLv_search_list.stopLoadMore();
                    }
                }
            }
        });
        if (type != 86) {
            // Setting the text fires the watcher, which starts the first search with the initial
            // value.
            etCustom.setText(initStr);
            if (!StringUtil.isEmpty(initStr)) {
                // The cursor goes to the end of a pre-filled value so typing extends it.
                etCustom.setSelection(etCustom.getText().toString().length());
            }
        }

        lr_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer area closes the dialog and runs the dismiss listener.
                mfuzzyQueryDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Plain list positions index mListSearch directly.
                Map map = mListSearch.get(i);
                isClickDimiss = 1;
                // The text shown comes from the first non-empty field in this order: prodname,
                // name, companyname, departmentname, myname, refersname; setting it also fires the
                // watcher and starts another search.
                if (!StringUtil.isEmpty(map.get("prodname"))) {
                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {
                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                } else if (!StringUtil.isEmpty(map.get("departmentname"))) {
                    etCustom.setText(map.get("departmentname").toString());
                } else if (!StringUtil.isEmpty(map.get("myname"))) {
                    etCustom.setText(map.get("myname").toString());
                }else if (!StringUtil.isEmpty(map.get("refersname"))) {
                    etCustom.setText(map.get("refersname").toString());
                }
                if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {
                    // The id is parsed as a number and cut to an int, so "12.0" is stored as "12".
                    mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                } else if (type == 2) {
                    if (!StringUtil.isEmpty(map.get("wbcode"))) {
                        mProdIdStr = map.get("wbcode").toString();
                    }
                } else if (type == 8) {
                    if (!StringUtil.isEmpty(map.get("companyid"))) {
                        mMengIdStr = "" + (int) StringUtil.parseDouble(map.get("companyid").toString());
                    }
                }
                // The dialog stays open here; the caller's itemclick decides whether to dismiss
                // it.
                handleFullDialogItemClickEvent.itemclick(i);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        xLv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions in the pull list are one higher than in mListSearch, so i - 1 indexes
                // the data and is the position passed to itemclick.
                Map map = mListSearch.get(i - 1);
                isClickDimiss = 1;
                if (!StringUtil.isEmpty(map.get("prodname"))) {
                    etCustom.setText(map.get("prodname").toString());
                } else if (!StringUtil.isEmpty(map.get("name"))) {
                    etCustom.setText(map.get("name").toString());
                } else if (!StringUtil.isEmpty(map.get("companyname"))) {
                    etCustom.setText(map.get("companyname").toString());
                }else if (!StringUtil.isEmpty(map.get("departmentname"))) {
                    etCustom.setText(map.get("departmentname").toString());
                }else if (!StringUtil.isEmpty(map.get("myname"))) {
                    etCustom.setText(map.get("myname").toString());
                }else if (!StringUtil.isEmpty(map.get("refersname"))) {
                    etCustom.setText(map.get("refersname").toString());
                }
                if (type == 3 && !StringUtil.isEmpty(map.get("id"))) {
                    mCarIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                } else if (type == 2) {
                    if (!StringUtil.isEmpty(map.get("wbcode"))) {
                        mProdIdStr = map.get("wbcode").toString();
                    }
                } else if (type == 8) {
                    if (!StringUtil.isEmpty(map.get("companyid"))) {
                        mMengIdStr = "" + (int) StringUtil.parseDouble(map.get("companyid").toString());
                    }
                }
                handleFullDialogItemClickEvent.itemclick(i - 1);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {//收起键盘
                // On dismiss, an empty field calls noValueListenener; otherwise typed text is
                // passed to setValue only for the listed types, and only if no row was tapped.
                KeyBoardUtil.hideSoftInput(BaseActivity.this);
                String value = etCustom.getText().toString();
                if (StringUtil.isEmpty(value)) {
                    handleFullDialogItemClickEvent.noValueListenener();
                }else if (type == 3 || type == 2 || type == 0 || type == 1
                        || type == 4 || type == 5 || type == 6 || type == 7
                        || type == 8 || type == 9 || type == 10 || type == 11
                        || type == 12|| type == 13 || type == 14 || type == 15
                        || type == 16 || type == 17 || type == 18 || type == 19
                        || type == 20 || type == 21 || type == 22 || type == 93
                        || type == 94 ||type == 72 ||type == 73 ||type == 74
                        ||type == 77 ||type == 79 ||type == 80 ||type == 81
                        ||type == 85 ||type == 86 ||type == 87 ||type == 82
                        ||type == 83 ||type == 84 ||type == 92 ||type == 88
                        ||type == 89 ||type == 90 ||type == 91 || type == 95
                        || type == 97 || type == 98 || type == 100
                ) {
                    if (isClickDimiss == 0) {
                        handleFullDialogItemClickEvent.setValue(value);
                    }
                }
            }
        });
        Window window = mfuzzyQueryDialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        mfuzzyQueryDialog.setContentView(outerView);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口宽度为充满全屏
        params.width = CommonUtil.getScreenWidth(getApplicationContext());
        // 将属性设置给窗体
        window.setAttributes(params);
        mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
        mfuzzyQueryDialog.show();

        if (type == 10) {
            // Type 10 loads every department with an empty keyword as soon as the dialog opens,
            // and the callback then starts the queued search or releases the flag.
            CommonWarehouse.getDepartments(BaseActivity.this, mUser, "", new BaseResult() {
                @Override
                public void sucess(Object result) {
                    List<Map<String, Object>> mList = ((ReturnValue) result).getDataTableFieldValue("dtDepartment");
                    if (mList != null && mList.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(mList);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }

                @Override
                public void failue() {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });
        }
    }

    /**
     * 搜索方法获取数据
     */
    private void searchData() {
        // Filters the field text, writes the cleaned text back if it changed, clears results for
        // empty input in most types, and then calls the request helper that matches searchType.
        final String searchText = etCustom.getText().toString();
        String searchString=StringUtil.stringFilter(searchText);
        if (!StringUtil.isSame(searchString,searchText)){
            // Writing the cleaned text back fires the watcher again; because isSearching is
            // already true, it only queues that text for one follow-up search.
            etCustom.setText(searchString);
            etCustom.setSelection(etCustom.getText().toString().length());
        }
        // 判空处理
        if (searchType != 72 && searchType != 73 && searchType != 86 && searchType != 87 && searchType != 88 && searchType != 97) {
            if (StringUtil.isEmpty(searchString)) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                isSearching = false;
                onLoad();
                return;
            }
        }
        // Some branches pass the cleaned searchString and others the raw searchText, which differ
        // only when stringFilter changed the text.
        if (searchType == 1) {
            //菜单网点父类(VIP点 非VIP点)
            getVendorsList(isReceiveOrPay,searchString,refreshAdapt());
        } else if (searchType == 0||searchType==80) {
            //交易客户等所有网点
            getCustomersList(isReceiveOrPay,searchString,refreshAdapt());

        } else if (searchType == 2) {
            //产品名
            getProductNameList(searchString,refreshAdapt());
        } else if (searchType == 3) {
            //品牌建议名
            getCarTypeList(searchString,refreshAdapt());
        } else if (searchType == 4) {
            //物流名称
            getLogistics(searchString,refreshAdapt());
        } else if (searchType == 5) {
            //账户交易(户头)
            getAccountTradeList(searchText);
        } else if (searchType == 6) {
            //产品分类
            getClassifyList(searchText,refreshAdapt());
        } else if (searchType == 7) {
            //产品地址
            getAddressNameList(searchText,refreshAdapt());
        } else if (searchType == 8) {
            //联盟商名称
            getLianMengNameList(searchText);
        } else if (searchType == 9) {//用户
            // Users for type 9 come from page 1 with 30 rows; success and failure both end by
            // starting the queued search or releasing the flag.
            CommonWarehouse.getUsers(BaseActivity.this, mUser, 1, 30, searchText, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    List<Map<String, Object>> mUser = ((ReturnValue) object).getDataTableFieldValue("dtUser");
                    if (mUser != null && mUser.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(mUser);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }

                @Override
                public void failue() {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });
        } else if (searchType == 10) {//部门
            CommonWarehouse.getDepartments(BaseActivity.this, mUser, searchText, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    List<Map<String, Object>> department =
                            ((ReturnValue) object).getDataTableFieldValue("dtDepartment");
                    if (department != null && department.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(department);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }

                @Override
                public void failue() {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            });

        } else if (searchType == 11 || searchType == 17 || searchType == 70 || searchType == 79 || searchType == 81 || searchType == 82 || searchType == 85 || searchType == 100) {//业务员
            // Every staff-like type uses the "staff" source of the suggest-data service; the other
            // branches below choose their own source name.
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 12) {//商户
            getXiaoShouYuanNameList(searchText, "store");
        } else if (searchType == 13) {//门店
            getXiaoShouYuanNameList(searchText, "shop");
        } else if (searchType == 14) {//接待顾问
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 15) {//维修技师
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 16 || searchType == 18) {//联系人
            getXiaoShouYuanNameList(searchText, "link_man");
        } else if (searchType == 19) {//联盟商
            getXiaoShouYuanNameList(searchText, "league_supplier");
        } else if (searchType == 20) {//结算方式
            getXiaoShouYuanNameList(searchText, "payment_method");
        } else if (searchType == 21) {
            //新交易客户
            getNewTradeList(isReceiveOrPay,searchString, refreshAdapt());
        } else if (searchType == 95) {
            //新交易客户 既查走客户客户信息 跟网点无关
            getCustomerActionGetCustomersListForMobile(isReceiveOrPay,searchString, refreshAdapt());
        } else if (searchType == 22) {
            //全部
            getAllSearchHistory(isReceiveOrPay,searchString,refreshAdapt());
        } else if (searchType == 93) {
            //供应商
            getSuggestDataGetVendorByKeyword(searchString);
        } else if (searchType == 94) {
            //公司名称
            getSalesOrderActionGerCompanyName(searchString);
        } else if (searchType == 23) {//货架
            getXiaoShouYuanNameList(searchText, "shelf");
        } else if (searchType == 71) {//客户供应商/往来单位
            getCustomerOnly(searchText);

        } else if (searchType == 72) {//品牌
            getBrandOrCarName(searchType, searchText, "");

        } else if (searchType == 73) {//车型
            getBrandOrCarName(searchType, searchText, finalBrandUUID);

        } else if (searchType == 74) {//车系
            getCarTypeMengList(searchString,refreshAdapt());

        } else if (searchType == 24) {//线路
            getXiaoShouYuanNameList(searchText, "route");
        } else if (searchType == 25) {//业务员
            getXiaoShouYuanNameList(searchText, "staff");
        } else if (searchType == 75 || searchType == 76 || searchType == 96) {
            getUsers(searchText);
        } else if (searchType == 77) {//班次
            getXiaoShouYuanNameList(searchText, "type");

        } else if (searchType == 78) {//17位字母数字按VIN匹配，否则按车型查询

            if (StringUtil.isMatchesOrLetter(searchString) && searchString.length() == 17) {
                matchVIN(searchString,refreshAdapt());
            } else {
                getCarTypeListUUId(searchString,refreshAdapt());
            }
        } else if (searchType == 83) {
            //服务版本记录
            getCommonActionGetSerserVerRecordInFo(searchString,refreshAdapt());
        } else if (searchType == 84 || searchType == 92) {
            //字典
            getCommonGetDictionaryByName(searchString,refreshAdapt());

        } else if (searchType == 86) {//费用项目
            getXiaoShouYuanNameList(searchText, "expenses_item");
        } else if (searchType == 87) {//费用费用对象
            getXiaoShouYuanNameList(searchText, "expense_obj");
        } else if (searchType == 88) {//费用category账户
            getCommonActionFindAssetAccount(searchText);
        } else if (searchType == 89 || searchType == 90 || searchType == 91) {//库存查询账户 询货单
            getReportActionGetYcFranchiserStockReportDataSource(searchText);
        } else if (searchType == 97) {
            getXiaoShouYuanNameList(searchText, "refersname");
        } else if (searchType == 98) {//公司信息
            getCompanyInfoByKeyword(searchText);
        }

    }

    //获取接口返回的刷新adapt的结构体
    private GetSearchListRequestResult refreshAdapt() {
        // Both outcomes only notify the adapter, because the listeners have already updated
        // mListSearch before calling back.
        return new GetSearchListRequestResult() {
            @Override
            public void sucess() {
                hjsearchAdapt.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                hjsearchAdapt.notifyDataSetChanged();
            }
        };
    }
    /**
     * 产品分类
     */
    protected void getClassifyList(String serachKeyWord, final GetSearchListRequestResult getSearchListRequestResult) {
        // Top-level categories, with parentid "0", from the shared page with 10 rows; the listener
        // receives the callback through its constructor.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("ProductsAction.ClassifyList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", serachKeyWord);
        paramats.setParameter("orderby", "");
        paramats.setParameter("py", "");
        paramats.setParameter("menuid", "");
        paramats.setParameter("parentid", "0");

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 api = new ApiCaller2(new getClassifyListListener(this,getSearchListRequestResult));
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 账户交易
     */
    protected void getAccountTradeList(String serachKeyWord) {
        // Merged customer accounts, fixed to page 1 with 50 rows; the listener updates the list
        // and adapter itself.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("CustomerAction.GetMergeCustomers", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", serachKeyWord);
        paramats.setParameter("orderby", "");

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new getAccountTradeListener(this));
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 业务员名称
     */
    protected void getXiaoShouYuanNameList(String serachKeyWord, String data_source) {
        // Suggest data for the given source with 50 rows on page 1, sent with chain and company
        // ids from the expense override keys or, failing those, from the user.
        if (mUser == null) {
            return;
        }
        String chainid = "";
        String xpartsCompanyId = "";
        if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID) != null) {
            chainid = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_CHAINID).toString();
        }
        if (AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID) != null) {
            xpartsCompanyId = AppContext.getInstance().get(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID).toString();
        }
        if (StringUtil.isEmpty(chainid)) {
            chainid = mUser.chainid;
        }
        if (StringUtil.isEmpty(xpartsCompanyId)) {
            xpartsCompanyId = mUser.xpartscompanyid;
        }
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keyword", serachKeyWord);
        String warehouseSearch = "";
        if (AppContext.getInstance().get("warehouseSearch") != null) {
            warehouseSearch = AppContext.getInstance().get("warehouseSearch").toString();
        }
        // When "warehouseSearch" is "1" and the source is "store", the request asks for
        // "store_user" along with the stored in/out direction.
        if (StringUtil.isSame(warehouseSearch, "1") && StringUtil.isSame(data_source, "store")) {
            paramats.setParameter("data_source", "store_user");
            String warehouseOutin = "";
            if (AppContext.getInstance().get("warehouseOutin") != null) {
                warehouseOutin = AppContext.getInstance().get("warehouseOutin").toString();
            }
            paramats.setParameter("outin", warehouseOutin);
        } else {
            paramats.setParameter("data_source", data_source);
        }

        if (AppContext.getInstance().get("from_module") != null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            paramats.setParameter("from_module", AppContext.getInstance().get("from_module").toString());
        }
        // A non-empty dialog start text is sent as "ids".
        if (!StringUtil.isEmpty(initStr)) {
            paramats.setParameter("ids", initStr);
        }
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new GetXiaoShouYuanNameList(this));
        api.entrace(Constant.getErpUrl(this),chainid,xpartsCompanyId, paramats, this, false);
    }

    /**
     * 供应商的 客户
     */

    protected void getCustomerOnly(String keyword) {
        // Customers linked to the user's company as supplier, fixed to page 1 with 50 rows, sent
        // to a separate host.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("BusinessManage.GetCustomerXidBySupplier", mUser.rentid);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("keyword", keyword);

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        paramats.Pager = pager;

        ApiCaller2 api = new ApiCaller2(new GetCustomerOnly(this));
        api.entrace("https://dc.handscanner.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * 品牌 车型
     */

    protected void getBrandOrCarName(final int type, String keyword, String brandUUID) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("MainKeyAction.GetBrandAndVehicles", mUser.rentid);
        // Type 72 asks for brands with searchType "0"; type 73 asks for vehicles under the given
        // brand id with "1"; other types send neither field.
        if (type == 72) {
            paramats.setParameter("searchType", "0");
            paramats.setParameter("brandId", "");
        } else if (type == 73) {
            paramats.setParameter("searchType", "1");
            paramats.setParameter("brandId", brandUUID);
        }
        paramats.setParameter("keyword", keyword);

        ApiCaller2 api = new ApiCaller2(new GetBrandOrCarName(this));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * 费用category 的 资产账户
     */
    protected void getCommonActionFindAssetAccount(String keyword) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("CommonAction.FindAssetAccount", mUser.rentid);
        paramats.setParameter("keyword", keyword);

        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                // The list changes and the search flag clears only if the reply parses.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("accounts");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 供应商
     */
    protected void getSuggestDataGetVendorByKeyword(String keyword) {
        if (mUser == null) {
            return;
        }
        // Vendor suggestions by keyword; the "table" rows replace mListSearch.
        Paramats paramats = new Paramats("SuggestData.GetVendorByKeyword", mUser.rentid);
        paramats.setParameter("keyword", keyword);


        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 公司名称
     */
    protected void getSalesOrderActionGerCompanyName(String keyword) {
        if (mUser == null) {
            return;
        }
        // Company-name suggestions by keyword; the "table" rows replace mListSearch.
        Paramats paramats = new Paramats("SalesOrderAction.GerCompanyName", mUser.rentid);
        paramats.setParameter("keyword", keyword);


        ApiCaller2 api = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
                    if (list != null && list.size() > 0) {
                        mListSearch.clear();
                        mListSearch.addAll(list);
                        hjsearchAdapt.notifyDataSetChanged();
                    } else {
                        mListSearch.clear();
                        hjsearchAdapt.notifyDataSetChanged();
                    }

                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        searchData();
                    } else {
                        isSearching = false;
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        api.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
	

	
	protected void getCompanyInfoByKeyword(String content) {
		// 取客户列表
		if (mUser == null)
			return;
		// Company list fixed to page 1 with 20 rows, sent as plain parameters rather than a Pager,
		// to a separate host with three false flags.
		Paramats paramats = new Paramats("CompanyAction.GetCompanyList", mUser.rentid);
		paramats.setParameter("keyword", content);
		paramats.setParameter("pageindex", 1);
		paramats.setParameter("pagesize", 20);
		new ApiCaller2(new CommHttpCallback() {

		@Override
		public void onResponseSuccess(String jsonResult) {
			ReturnValue res = GsonUtil.getPerson(jsonResult,
				ReturnValue.class);
			if (res != null ) {
				//解析数据
				List<Map<String , Object>>list = res.getDataTableFieldValue("table");
				if (list != null && list.size()>0) {
					mListSearch.clear();
					mListSearch.addAll(list);
					
					hjsearchAdapt.notifyDataSetChanged();
				}else{
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
				if(lastSearchContent != null){
					lastSearchContent = null;
					searchData();
				}else{
					isSearching = false;
				}
			}
		}

		@Override
		public void onResponseFailed(String Reason) {
			mListSearch.clear();
			hjsearchAdapt.notifyDataSetChanged();
			if(lastSearchContent != null){
				lastSearchContent = null;
				searchData();
			}else{
				isSearching = false;
			}
		}

		}).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false);
	}
	
	
	protected void getReportActionGetYcFranchiserStockReportDataSource( String content) {
		if (mUser == null)
			return;
		Paramats paramats = new Paramats("ReportAction.GetYcFranchiserStockReportDataSource", mUser.rentid);
		paramats.setParameter("keyword", content);
		// Types 89, 90 and 91 pick the company name, drawing number or product name column; any
		// other type sends no column.
		switch (searchType) {
		case 89:
			paramats.setParameter("type", "companyname");
			break;
		case 90:
			paramats.setParameter("type", "drawingno");
			break;
		case 91:
			paramats.setParameter("type", "prodname");
			break;

		default:
			break;
		}
		
		new ApiCaller2(new OnHttpListener() {
			
			@Override
			public void onResponseSuccess(String jsonResult) {
				ReturnValue res = GsonUtil.getPerson(jsonResult,
					ReturnValue.class);
				if (res != null ) {
					//解析数据
					List<Map<String , Object>>list = res.getDataTableFieldValue("table");
					if (list != null && list.size()>0) {
						mListSearch.clear();
						mListSearch.addAll(list);
						
						hjsearchAdapt.notifyDataSetChanged();
					}else{
						mListSearch.clear();
						hjsearchAdapt.notifyDataSetChanged();
					}
					if(lastSearchContent != null){
						lastSearchContent = null;
						searchData();
					}else{
						isSearching = false;
					}
				}
				
				
			}
			
			@Override
			public void onResponseFailed(String Reason) {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
				if(lastSearchContent != null){
					lastSearchContent = null;
					searchData();
				}else{
					isSearching = false;
				}
			}
			@Override
			public void onRequestPrepared() {
			}
		}).entrace(Constant.getErpUrl(this), paramats,
			this, false);
	}

	 //保存退货单
	public void saveSalesReturnMaster(int customerIdStr,
			String pricetypeStr, String settleTypeIdStr,
			String resultTypeIdStr, String emptyStr, String remarkStr,
			String creater,String creatername,String accid, String acccustomerid,String reduceAmount,
			String taxtype,String ticketno,String returntype,String departmentid,String drpid,String drpcode,String mid,final SaveSalesReturnMasterResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}
		mSalesReturnMasterResult = baseResultParm;
		// A new loading dialog replaces the shared reference on every call;
		// SaveSalesReturnMasterListener closes it.
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats paramats = new Paramats("SaveSalesReturnMaster", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerid", customerIdStr);
		paramats.setParameter("priorityid", pricetypeStr);
		paramats.setParameter("deliverid", settleTypeIdStr);
		paramats.setParameter("paymentid", resultTypeIdStr);
		paramats.setParameter("empid", emptyStr);
		paramats.setParameter("remarks", remarkStr);
		// The creator and editor fields come from mUser, not from the creater arguments.
		paramats.setParameter("creater", mUser.userid);//创建人ID
		paramats.setParameter("creatername", mUser.username);//创建人名称

		paramats.setParameter("accid", accid);
		paramats.setParameter("acccustomerid", acccustomerid);
		paramats.setParameter("decamt", reduceAmount);
		paramats.setParameter("taxtype", taxtype);
		paramats.setParameter("ticketno", ticketno);
		paramats.setParameter("returntype", returntype);
		paramats.setParameter("departmentid", departmentid);
		paramats.setParameter("drpid", drpid);
		paramats.setParameter("drpcode", drpcode);
		paramats.setParameter("mid", mid);
		paramats.setParameter("editer", mUser.userid);//修改人ID
		paramats.setParameter("editname", mUser.username);//修改人名称
		new ApiCaller2(new SaveSalesReturnMasterListener(
				BaseActivity.this)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}

	//退货删除产品
	public void deleteSalesReturnDetial(int indext,
			String salesReceiptIdStr, final BaseResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		// Creates and shows a new loading dialog; DeleteSalesReturnDetialListener closes it only
		// on failure.
		loadDialog = DialogUtil.createLoadingDialog(this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		mBaseResult = baseResultParm;
		Paramats paramats = new Paramats("DeleteSalesReturnDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("id", indext);
		paramats.setParameter("mid", salesReceiptIdStr);//单据ID

		new ApiCaller2(new DeleteSalesReturnDetialListener(
				BaseActivity.this)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}


	//更新退货产品信息
	public void editSalesReturnDetial( String productIdStr,
			String numberStr, String permintcetStr, int index,int resultTypeId,String midStr,String whidStr,String remarkStr,final BaseResult baseResultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}

		// The edit result goes through the shared mBaseResult field, so starting another call that
		// uses it first would redirect this response.
		mBaseResult = baseResultParm;
		Paramats paramats = new Paramats("EditSalesReturnDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("id", productIdStr);
		paramats.setParameter("qty", numberStr);
		paramats.setParameter("price", permintcetStr);
		paramats.setParameter("reason", index);
		paramats.setParameter("type", resultTypeId);
		paramats.setParameter("mid", midStr);
		paramats.setParameter("whid", whidStr);
		paramats.setParameter("remark", remarkStr);
		paramats.setParameter("vocherprice","");//凭证价格
		new ApiCaller2(new EditSalesReturnDetialListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	public void auditDocno(int objar, String isPass,String id, String customId,String settlement,String settlementValue,final BaseAuditDocnoResult resultParm) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),getString(R.string.no_login));
			return;
		}

		baseAuditDocnoResult = resultParm;
		Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("xpartsid",mUser.xpartscompanyid);
		
		// objar 0 to 5 map to SO, ST, PP, SP, SI and SQ, and 0 also turns on first-audit control;
		// any other value sends no bill type.
		if (objar == 0) {
			paramats.setParameter("billType", "SO");
			paramats.setParameter("isControlFirstAudit", "1");
		}else if (objar == 1) {
			paramats.setParameter("billType", "ST");
		}else if (objar == 2) {
			paramats.setParameter("billType", "PP");
		}else if (objar == 3) {
			paramats.setParameter("billType", "SP");
		}else if (objar == 4) {
			paramats.setParameter("billType", "SI");
		}else if (objar == 5) {
			paramats.setParameter("billType", "SQ");
		}
		paramats.setParameter("state", 1);
		// The value named isPass is sent as the document number.
		paramats.setParameter("docno", isPass);
		paramats.setParameter("id", id);
		paramats.setParameter("username", mUser.username);

		//超出信用额度
		if (StringUtil.isSame(settlement, "1")) {
			paramats.setParameter("exceedcreditaudit",settlement);
			paramats.setParameter("creditRemark",settlementValue);
		}
		
		
		new ApiCaller2(new AuditDocnoListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * Uses the "mReturnReason" cache when it is non-empty, calling sucess synchronously; otherwise
	 * BindsReturnReasonItme fills the cache and calls back.
	 */
	public void bindsReturnReasonItme(final SaleReturnResult listenter) {
		if (mUser == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		saleReturnResult = listenter;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mReturnReason");
			if (mData != null && mData.size() > 0) {
				listenter.sucess(mData);
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("BindsReturnReasonItme",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new BindsReturnReasonItmeListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}


	/**
	 * A cached user list fills mPublicList after a "全部" row with an empty userid; otherwise
	 * GetUserInFo is requested.
	 */
	public void getUserInFo() {
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mUserInFo");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("userid", "");
				m.put("username", "全部");
				mPublicList.add(m);
				mPublicList.addAll(mData);

				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("GetUserInFo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetUserInFoListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}



	/**
	 * Purchase request states come from the "mpurchasestate" cache or from the server, and fill
	 * mPublicList without a "全部" row.
	 */
	protected void getPurchaseStateList() {
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext.getInstance().get("mpurchasestate");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Paramats paramats = new Paramats("GetPurchaseStateList",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetPurchaseStateListListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	
	/**
	 * 客户银行卡
	 */
	protected void getBarkCardList() {
		// Bank cards come from the "mallbank" cache or from a separate host, and fill mPublicList
		// without a "全部" row.
		if (mUser == null)
			return;
		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mallbank");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("AccountManageAction.GetBarkCardList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetBarkCardListener(BaseActivity.this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);

	}


	/**
	 * Must be called before GetStoresList for the page kind to pick the document code.
	 */
	public void getTopParamt(int parame){
		pagType = parame;
	}
	public interface HandleDialogItemClickEvent {
        void itemclick(int index);
	}
	
	/**
	 * Builds a left-aligned full-width list dialog bound to a new mPublicList; type picks the
	 * source, 0 to 10, and row taps pass the position to the caller.
	 */
	public void showPublicDialog(int type,int objar,String cansell,String canpur,Activity mContext,
			final HandleDialogItemClickEvent callback ) {
		mPublicDialog = new Dialog(this, R.style.alertView);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dlg_list, null);
		ListView mList = (ListView) layout.findViewById(R.id.lv_list);
		mPublicList = new ArrayList<Map<String , Object>>();
		// The adapter is created before any loader runs, so their notify calls find it.
		mList.setAdapter(mHjPublicAdapt=new HjPublicAdapt(mContext, mPublicList, type));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				callback.itemclick(position);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		// Types 0, 4, 7 and 8 use cached loaders, 1 and 10 load warehouses, 2 and 3 load pay and
		// delivery types, and 5, 6 and 9 add fixed rows.
		if (type == 0) {
			//路线
			GetRouteInFoList();
			
		}else if (type == 1) {
			//仓库
			GetStoresList("", cansell, canpur, null);
			
		} else if (type == 2) {
				//支付方式
				 getPayTypeList(new GetPayTypeListRequestResult() {
					
					@Override
					public void sucess() {
						mPublicList.clear();
						Map<String, Object> m = new HashMap<String, Object>();
						m.put("id", "");
						m.put("name", "全部");
						mPublicList.add(m);
						mPublicList.addAll(mTypes);
						mHjPublicAdapt.notifyDataSetChanged();
					}
					@Override
					public void failue() {
					}
				} ,objar);
				
		}else if (type == 3) {
			//配送方式
			getDeliverTypeList(3, 10, new GetDeliverTypeListRequestResult() {
				@Override
				public void sucess() {
					mPublicList.clear();
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("id", "");
					m.put("name", "全部");
					mPublicList.add(m);
					mPublicList.addAll(mFreightType);
					mHjPublicAdapt.notifyDataSetChanged();
				}
			});
			
		}else if (type == 4) {
			//经办人
			getUserInFo();
		}else if (type == 5) {
			// Type 5 shows two fixed rows: all, with an empty id, and new, with id "0".
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);
			
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "0");
			m.put("name", "新增");
			mPublicList.add(m);
			
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 6) {
			//审核状态
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);
			
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "1");
			m.put("name", "新增");
			mPublicList.add(m);
			
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("id", "3");
			m1.put("name", "审核");
			mPublicList.add(m1);
			
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 7) {
			//采购申请
			getPurchaseStateList();
		}else if (type == 8) {
			//银行卡
			getBarkCardList();
		}
		else if (type == 9) {
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("id", "");
			m2.put("name", "全部");
			mPublicList.add(m2);

			Map<String, Object> m = new HashMap<String, Object>();
			m.put("id", "0");
			m.put("name", "已新增");
			mPublicList.add(m);

			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("id", "1");
			m1.put("name", "已终审");
			mPublicList.add(m1);
			mHjPublicAdapt.notifyDataSetChanged();
		}else if (type == 10) {
			//可用仓库
			getAvailableStrores("", cansell, canpur, null);
		}

		

		// The dialog's window is aligned left and centred vertically, then set to the screen
		// width.
		Window diaWindow = mPublicDialog.getWindow();
		
		diaWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mPublicDialog.setContentView(layout);
		WindowManager.LayoutParams lp = diaWindow.getAttributes();
		
		lp.width = CommonUtil.getScreenWidth(getApplicationContext());
		
		diaWindow.setAttributes(lp);
		mPublicDialog.setCanceledOnTouchOutside(true);
		mPublicDialog.show();
	}

	
	/**
	 * Routes come from the "mLineList" cache or from GetRouteInFo; the list starts with a "全部" row
	 * with an empty id.
	 */
	protected void GetRouteInFoList() {
		// 取线路列表
		if (mUser == null)
			return;

		try {
			List<Map<String, Object>> mData = (List<Map<String, Object>>) AppContext
					.getInstance().get("mLineList");
			if (mData != null && mData.size() > 0) {
				mPublicList.clear();
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("id", "");
				m.put("name", "全部");
				mPublicList.add(m);

				mPublicList.addAll(mData);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}

		Paramats paramats = new Paramats("GetRouteInFo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		new ApiCaller2(new GetTypeListener(BaseActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}
	
	
	

	 /**
	  * 
	  * 启用声音管理器
	  */
		public void InitSound()
		{
			// At most five sounds at once; SoundPool loads asynchronously, so a play issued before
			// loading finishes can be silent.
			mBaseSpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			mSpoolMap = new HashMap<Integer, Integer>();
			mSpoolMap.put(1, mBaseSpool.load(this, R.raw.error, 1));
			mSpoolMap.put(2, mBaseSpool.load(this, R.raw.right, 1));
		}

    /**
     * 播放指定id的声音
     *
     * @param soundId 指定的声音id
     * @param model   播放模式 0为播放一次  -1循环播放
     */
    public void playSound(int soundId, int model) {

        // Playback volume follows the music stream level; for example, level 6 of a maximum of 15
        // plays at 0.4.
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        // Plays at priority 1 and normal rate; model 0 plays once and -1 loops.
        mBaseSpool.play(mSpoolMap.get(soundId),// 读取指定id的声音
                volume,// 获取当前音量值
                volume,// 获取当前音量值
                1, // 流的优先级
                model, // 设置是否循环播放，0为不循环，-1为循环
                1.0f);
    }

    /**
     * Caches the user list under "mUserInFo" and fills the public dialog after a "全部" row; an
     * empty table changes nothing.
     */
    private class GetUserInFoListener extends DefaultHttpCallback {

        public GetUserInFoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mUserInFo", list);
                mPublicList.clear();
                Map<String, Object> publicPamats = new HashMap<String, Object>();
                publicPamats.put("userid", "");
                publicPamats.put("username", "全部");
                mPublicList.add(publicPamats);
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 类型列表接口回调
     *
     */
    private class GetTypeListener extends DefaultHttpCallback {

        public GetTypeListener(Context context) {
            super(context);
        }

        /**
         * Caches routes under "mLineList" and fills the public dialog after a "全部" row; the
         * response must parse, because the table is read without a null check.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mLineList", list);
                mPublicList.clear();
                Map<String, Object> publicPamats = new HashMap<String, Object>();
                publicPamats.put("id", "");
                publicPamats.put("name", "全部");
                mPublicList.add(publicPamats);
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 付款方式接口回调
     *
     */
    private class GetBarkCardListener extends DefaultHttpCallback {

        public GetBarkCardListener(Context context) {
            super(context);
        }

        /**
         * Caches bank cards under "mallbank" and fills the public dialog with the raw rows.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mallbank", list);
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 采购申请列表状态
     *
     */
    private class GetPurchaseStateListListener extends DefaultHttpCallback {

        public GetPurchaseStateListListener(Context context) {
            super(context);
        }

        /**
         * Caches purchase states under "mpurchasestate" and refreshes the public dialog.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mpurchasestate", list);
                mPublicList.clear();
                mPublicList.addAll(list);
                mHjPublicAdapt.notifyDataSetChanged();
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class BindsReturnReasonItmeListener extends DefaultHttpCallback {

        public BindsReturnReasonItmeListener(Context context) {
            super(context);
        }

        /**
         * Caches reasons under "mReturnReason" and calls back only if rows exist, so an empty
         * table produces no callback.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = value.getDataTableFieldValue("table");
            if (list.size() > 0) {
                AppContext.getInstance().put("mReturnReason", list);
                saleReturnResult.sucess(list);
            }

        }

        @Override
        public void onResponseFailed(String returnValue) {
            // Failure shows a toast and then always calls failue.
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            saleReturnResult.failue();

        }
    }

    /**
     * 查询品牌或车名的接口回调
     *
     */
    private class GetBrandOrCarName extends DefaultHttpCallback {

        public GetBrandOrCarName(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            // Shared by the brand and vehicle searches; the "table" rows replace the list, and
            // then the queued search starts or the flag clears.
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            List<Map<String, Object>> list = null;
            list = value.getDataTableFieldValue("table");
            if (list != null && list.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(list);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * Users for the creator, salesperson and developer types on page 1 with up to 1000 rows;
     * either outcome ends by draining the search queue.
     */
    public void getUsers(String content) {
        CommonWarehouse.getUsers(this, mUser, 1, 1000, content, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                ReturnValue returnValue = (ReturnValue) obj;
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtUser");
                if (list != null && list.size() > 0) {
                    mListSearch.clear();
                    mListSearch.addAll(list);
                    hjsearchAdapt.notifyDataSetChanged();
                } else {
                    mListSearch.clear();
                    hjsearchAdapt.notifyDataSetChanged();
                }
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }

            @Override
            public void failue() {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            }
        });
    }

    /**
     * 退货详情数据修改
     *
     */
    private class EditSalesReturnDetialListener extends DefaultHttpCallback {

        public EditSalesReturnDetialListener(Context context) {
            super(context);
        }

        /**
         * Shows the server message if there is one, then reports success with an empty string
         * through the shared mBaseResult.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (!StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            mBaseResult.sucess("");
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            mBaseResult.failue();
        }
    }

    /**
     * 退货删除单条信息
     *
     */
    private class DeleteSalesReturnDetialListener extends DefaultHttpCallback {

        public DeleteSalesReturnDetialListener(Context context) {
            super(context);
        }

        /**
         * Reports success with null; the loading dialog shown by deleteSalesReturnDetial is closed
         * only by the failure branch.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            mBaseResult.sucess(null);
        }

        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            mBaseResult.failue();
        }
    }

    /**
     * Closes the loading dialog, shows a saved toast and calls the save callback if one was given;
     * failure only closes the dialog and shows a toast.
     */
    private class SaveSalesReturnMasterListener extends DefaultHttpCallback {

        public SaveSalesReturnMasterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            ToastUtil.showToast(getApplicationContext(), "保存成功");
            if (mSalesReturnMasterResult != null) {
                mSalesReturnMasterResult.sucess();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }

            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

    }

    /**
     * 审核单据接口回调
     *
     */
    private class AuditDocnoListener extends DefaultHttpCallback {

        public AuditDocnoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String returnValue) {
            LogFactory.createLog().i(returnValue);
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (!StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            baseAuditDocnoResult.sucess();
        }

        /**
         * State -2 suppresses the toast but still passes the value to failue; an unparsable reply
         * shows the server-error toast without calling back.
         */
        @Override
        public void onResponseFailed(String returnValue) {
            ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
            if (value != null) {
                if (value.State != -2) {
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                }
                baseAuditDocnoResult.failue(value);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 检查app是否有更新
     *
     * @param baseResult 回调方法
     */
    public void checkAppInfo(BaseResult baseResult) {
        // The app code depends on API level 21 or higher; the installed version code is sent as
        // appVersion.
        mBaseResult = baseResult;
        Paramats casualParamats = new Paramats("StatisticsAction.CheckAppInfo");
        if (Build.VERSION.SDK_INT >= 21) {
            casualParamats.setParameter("appCode", "mobile_assistant_h");
        } else {
            casualParamats.setParameter("appCode", "mobile_assistant_l");
        }
        casualParamats.setParameter("appFrom", Constant.TYPE);
        casualParamats.setParameter("appVersion", CommonUtil.getVersionCode(this));
        new ApiCaller2(new CheckAppInfoListener(this)).entrace("https://dc.example/appservice.asmx/", casualParamats, this, false);
    }

    /**
     * app更新结果监听
     *
     */
    private class CheckAppInfoListener extends DefaultHttpCallback {

        public CheckAppInfoListener(Context context) {
            super(context);
        }

        /**
         * Stores the update fields, then reports success through mBaseResult; a null parse does
         * nothing, and exceptions are only logged.
         */
        @Override
        public void onResponseSuccess(String returnValue) {
            try {
                ReturnValue value = GsonUtil.getPerson(returnValue, ReturnValue.class);
                if (value != null) {
                    appVersionStr = value.getDataFieldValue("appVersion");
                    appUpdateInfoStr = value.getDataFieldValue("appUpdateInfo");
                    appDownUrlStr = value.getDataFieldValue("appDownUrl");
                    appIsForced = value.getDataFieldValue("appIsForced");
                    appVersionName = value.getDataFieldValue("inner_version");
                    mBaseResult.sucess("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String returnValue) {
            mBaseResult.failue();
        }

    }

    /**
     * 注册广播监听网络的变化，变化后重新请求token
     */
    private void netWorkChange(final GetTokenRequestResult getresult) {
        // One-shot receiver: on the first connectivity broadcast it unregisters itself, clears the
        // field and asks for the token again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiver(receiver);
                receiver = null;
                requestToken(getresult);
            }
        };
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // An empty layout replaces the content view before teardown; the pending token receiver,
        // the loading dialog and the IM listeners are then released.
        setContentView(R.layout.activiy_empty);
        if (baseUpdateInfoService != null) {
            baseUpdateInfoService.removellNotice();
            baseAuditDocnoResult = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        System.gc();
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (imNotification != null) {
            TUICore.unRegisterEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", imNotification);
            TUICore.unRegisterEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", imNotification);
            imNotification = null;
        }
        super.onDestroy();
    }

    /**
     * 获取手机信息
     */
    protected String getMobileInfo() {
        // Lists every static field of Build as name=value lines; a null field value throws and
        // ends the loop, leaving a partial list.
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取版本名
     */
    private String getVersionInfo() {
        // Falls back to the unknown-version text if the package info lookup throws.
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "版本号未知";
    }

    protected String getName() {
        // The simple class name is used as the analytics page name; a name without a dot is
        // returned unchanged.
        Class<?> superClass = this.getClass();
        String string = superClass.getSimpleName();
        int lastIndexOf = string.lastIndexOf(".");
        String applicationName = string;
        if (lastIndexOf != -1) {
            applicationName = string.substring(lastIndexOf);
        }

        return applicationName;
    }

    /**
     * 权限申请结果回调
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the superclass, the result goes to PermissionManger, whose instance is created
        // first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManger.getInstance(this);
        PermissionManger.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static String getUserNewToken() {
        return userNewToken;
    }

    public static void setUserNewToken(String userNewToken) {
        BaseActivity.userNewToken = userNewToken;
    }

    protected void showToast(final String content) {
        // These toast helpers use AppContext's context rather than this activity.
        ToastUtil.showToast(AppContext.getContext(), content);
    }

    protected void showToastLong(final String content) {
        ToastUtil.showmToast(AppContext.getContext(), content);
    }

    protected void showToastBottom(final String content) {
        ToastUtil.showToastBottom(AppContext.getContext(), content, 0);
    }

    public void toastCenter(final String content) {
        MyToastUtils.toastCenter(AppContext.getContext(), content);

    }

    public void toastBottomView(final String content) {
        MyToastUtils.toastBottomView(AppContext.getContext(), content);
    }

    /**
     * 根据条件查询分类列表
     */
    private class getClassifyListListener extends DefaultHttpCallback {
        /**
         * The callback arrives through the constructor, unlike the field most listeners read.
         */
        GetSearchListRequestResult getSearchListRequestResult;

        public getClassifyListListener(Context context, GetSearchListRequestResult getSearchListRequestResult) {
            super(context);
            this.getSearchListRequestResult = getSearchListRequestResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");
            onLoad();
            if (page == 1) {
                mListSearch.clear();
            }
            if (listRet != null && listRet.size() > 0) {
                xLv_search_list.setResult(listRet.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(listRet);
                getSearchListRequestResult.sucess();
            } else {
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // Failure on page 1 clears the list and reports failure; on later pages the list is
            // kept and marked -2, so load-more stops.
            onLoad();
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 根据条件查询临盟商户
     */
    private class GetLianMengNameList extends DefaultHttpCallback {

        public GetLianMengNameList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("dtRelationVendor");

            // Alliance vendors are read from "dtRelationVendor"; rows or not, the list is replaced
            // and the queue drained.
            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * 获取车型列表
     */
    private class GetCarTypeMengList extends DefaultHttpCallback {

        public GetCarTypeMengList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            // Related vehicles replace the list; on failure the adapter is refreshed through the
            // stored search callback.
            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 往来客户   根据条件查询会员
     */
    private class GetCustomerOnly extends DefaultHttpCallback {

        public GetCustomerOnly(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            // Linked customers replace the list, and then the queued search starts or the flag
            // clears.
            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * Handles every suggest-data source; rows come from the "data" table, and the reply must
     * parse.
     */
    private class GetXiaoShouYuanNameList extends DefaultHttpCallback {

        public GetXiaoShouYuanNameList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("data");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 往来客户   物流公司查询
     */
    private class GetLogisticsListener extends DefaultHttpCallback {

        public GetLogisticsListener(Context context) {
            super(context);
        }

        /**
         * Releases isButtonClick before parsing, so the guard opens even if the reply cannot be
         * read.
         */
        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            isButtonClick = true;
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            isButtonClick = true;
            mListSearch.clear();
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 商品管理   地址名称查询
     */
    private class GetAddressNameListListListener extends DefaultHttpCallback {
        /**
         * Callback passed in by getAddressNameList; the paged flow reads rows from
         * "dtAddressName".
         */
        GetSearchListRequestResult getSearchListRequestResult;

        public GetAddressNameListListListener(Context context, GetSearchListRequestResult getSearchListRequestResult) {
            super(context);
            this.getSearchListRequestResult = getSearchListRequestResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("dtAddressName");
            onLoad();
            if (page == 1) {
                mListSearch.clear();
            }
            if (listRet != null && listRet.size() > 0) {
                xLv_search_list.setResult(listRet.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(listRet);
                getSearchListRequestResult.sucess();
            } else {
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            onLoad();
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();
            if (page == 1) {
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * EPC vehicle rows come from "table0"; failure clears the list and notifies through the stored
     * callback.
     */
    private class GetCarTypeListUUId extends DefaultHttpCallback {

        public GetCarTypeListUUId(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table0");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            getSearchListRequestResult.failue();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }


    /**
     * 往来账户
     */
    private class getAccountTradeListener extends DefaultHttpCallback {

        public getAccountTradeListener(Context context) {
            super(context);
        }

        /**
         * Merged accounts replace the list; this search is not paged.
         */
        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断

            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");

            if (listRet != null && listRet.size() > 0) {
                mListSearch.clear();
                mListSearch.addAll(listRet);
                hjsearchAdapt.notifyDataSetChanged();
            } else {
                mListSearch.clear();
                hjsearchAdapt.notifyDataSetChanged();
            }
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            mListSearch.clear();
            hjsearchAdapt.notifyDataSetChanged();
            if (lastSearchContent != null) {
                lastSearchContent = null;
                searchData();
            } else {
                isSearching = false;
            }
        }
    }

    /**
     * 获取仓库列表
     */
    private class GetStoresListener extends DefaultHttpCallback {

        public GetStoresListener(Context context) {
            super(context);
        }

        /**
         * Without a callback, a "全部" row is added only when no product filter was requested;
         * "qhProdId" is reset to "" after every reply.
         */
        @Override
        public void onResponseSuccess(String result) {
            //提示：若下列语句抛出异常，可从result字段未数据和结果进行判断
            LogFactory.createLog().i(result);
            List<Map<String, Object>> listRet = GsonUtil.getPerson(result, ReturnValue.class)
                    .getDataTableFieldValue("table");
            if (listRet.size() > 0) {
                if (mGetWarehouseListRequestResult != null) {
                    mGetWarehouseListRequestResult.sucess(listRet);
                } else {
                    mPublicList.clear();
                    Object qhProdId = AppContext.getInstance().get("qhProdId");
                    if (StringUtil.isEmpty(qhProdId != null ? qhProdId.toString() : "")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", "全部");
                        map.put("id", "");
                        mPublicList.add(map);
                    }
                    mPublicList.addAll(listRet);
                    mHjPublicAdapt.notifyDataSetChanged();
                }
            }
            AppContext.getInstance().put("qhProdId", "");
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            ReturnValue retValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            if (mGetWarehouseListRequestResult != null) {
                mGetWarehouseListRequestResult.failue();
            } else {
                mPublicList.clear();
                mHjPublicAdapt.notifyDataSetChanged();
            }
            AppContext.getInstance().put("qhProdId", "");
        }
    }

	/**
	 * Paged service-record reply read from "dt"; parse errors are logged and leave the list and
	 * flags unchanged.
	 */
	private class GetCommonActionGetSerserVerRecordInFo extends
			DefaultHttpCallback {

		public GetCommonActionGetSerserVerRecordInFo(
				Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("dt");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
				Log.e("tag", e.toString());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged reply read from "data"; exceptions are swallowed, leaving the list and search flag
	 * unchanged.
	 */
	private class GetAllSearchHistory extends
			DefaultHttpCallback {

		public GetAllSearchHistory(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("data");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged mobile customer reply from "table"; the isButtonClick guard is released before
	 * parsing.
	 */
	private class GetCustomerActionGetCustomersListForMobile extends DefaultHttpCallback {

		public GetCustomerActionGetCustomersListForMobile(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("table");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Area rows come from "areatb"; type 84 uses the paged flow, and other types replace the list
	 * and drain the queue without touching the pull list.
	 */
	private class GetCommonGetDictionaryByName extends DefaultHttpCallback {
		public GetCommonGetDictionaryByName(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("areatb");
				if (searchType == 84)
				{
					onLoad();
					if (page == 1) {
						mListSearch.clear();
					}
					if (dataList != null && dataList.size() > 0) {
						xLv_search_list.setResult(dataList.size());
						xLv_search_list.stopLoadMore();
						mListSearch.addAll(dataList);
						getSearchListRequestResult.sucess();
					} else {
						if (page == 1) {
							xLv_search_list.setResult(-1);
							xLv_search_list.stopLoadMore();
							getSearchListRequestResult.sucess();
						} else {
							xLv_search_list.setResult(-2);
							xLv_search_list.stopLoadMore();
						}
					}
					if (page == 1) {
						if (lastSearchContent != null) {
							lastSearchContent = null;
							searchData();
						} else {
							isSearching = false;
						}
					} else {
						isSearching = false;
					}
				}
				else {
					if (dataList != null && dataList.size() > 0) {
						mListSearch.clear();
						mListSearch.addAll(dataList);
						getSearchListRequestResult.sucess();
					} else {
						mListSearch.clear();
						getSearchListRequestResult.sucess();
					}
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					}else {
						isSearching = false;
					}
				}
			} catch (Exception e) {
				Log.e("tag", e.toString());
			}
		}

		@Override
		public void onResponseFailed(String result) {
			if (searchType == 84) {
				isButtonClick = true;
				onLoad();
				if (page == 1) {
					mListSearch.clear();
					getSearchListRequestResult.failue();
					xLv_search_list.setResult(-1);
				} else {
					xLv_search_list.setResult(-2);
				}
				xLv_search_list.stopLoadMore();
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			}else {
				isButtonClick = true;
				mListSearch.clear();
				getSearchListRequestResult.failue();
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			}

		}

	}

	/**
	 * Releases the guard and closes the loading dialog before replacing the list with car types.
	 */
	private class GetCarTypeListener extends DefaultHttpCallback {

		public GetCarTypeListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue mReturnValue_PD = GsonUtil.getPerson(result,
					ReturnValue.class);
			List<Map<String, Object>> listMapPD = mReturnValue_PD.getDataTableFieldValue("table");
			if (listMapPD != null && listMapPD.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(listMapPD);
				hjsearchAdapt.notifyDataSetChanged();
			} else {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
			}
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			mListSearch.clear();
			getSearchListRequestResult.failue();
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Product names replace the list; failure notifies through the stored search callback.
	 */
	private class GetProductNameListener extends DefaultHttpCallback {

		public GetProductNameListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			ReturnValue mReturnValue_PD = GsonUtil.getPerson(result,
					ReturnValue.class);
			List<Map<String, Object>> listMapPD = mReturnValue_PD.getDataTableFieldValue("table");
			if (listMapPD != null && listMapPD.size() > 0) {
				mListSearch.clear();
				mListSearch.addAll(listMapPD);
				hjsearchAdapt.notifyDataSetChanged();
			} else {
				mListSearch.clear();
				hjsearchAdapt.notifyDataSetChanged();
			}
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			mListSearch.clear();
			getSearchListRequestResult.failue();
			if (lastSearchContent != null) {
				lastSearchContent = null;
				searchData();
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged vendor reply that also closes the loading dialog the busy branch of getVendorsList may
	 * have shown.
	 */
	private class GetVendorsListListener extends DefaultHttpCallback {

		public GetVendorsListListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			ReturnValue mReturnValue_HQ = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> listMapHQ = mReturnValue_HQ.getDataTableFieldValue("table");
			onLoad();
			if (page == 1) {
				mListSearch.clear();
			}
			if (listMapHQ != null && listMapHQ.size() > 0) {
				xLv_search_list.setResult(listMapHQ.size());
				xLv_search_list.stopLoadMore();
				mListSearch.addAll(listMapHQ);
				getSearchListRequestResult.sucess();
			} else {
				if (page == 1) {
					xLv_search_list.setResult(-1);
					xLv_search_list.stopLoadMore();
					getSearchListRequestResult.sucess();
				} else {
					xLv_search_list.setResult(-2);
					xLv_search_list.stopLoadMore();
				}
			}
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	/**
	 * Paged new-trade reply read from "dtCustomer".
	 */
	private class GetNewTradeList extends DefaultHttpCallback {

		public GetNewTradeList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,
						ReturnValue.class);
				List<Map<String, Object>> dataList = returnValue
						.getDataTableFieldValue("dtCustomer");
				onLoad();
				if (page == 1) {
					mListSearch.clear();
				}
				if (dataList != null && dataList.size() > 0) {
					xLv_search_list.setResult(dataList.size());
					xLv_search_list.stopLoadMore();
					mListSearch.addAll(dataList);
					getSearchListRequestResult.sucess();
				} else {
					if (page == 1) {
						xLv_search_list.setResult(-1);
						xLv_search_list.stopLoadMore();
						getSearchListRequestResult.sucess();
					} else {
						xLv_search_list.setResult(-2);
						xLv_search_list.stopLoadMore();
					}
				}
				if (page == 1) {
					if (lastSearchContent != null) {
						lastSearchContent = null;
						searchData();
					} else {
						isSearching = false;
					}
				} else {
					isSearching = false;
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			onLoad();
			if (page == 1) {
				mListSearch.clear();
				getSearchListRequestResult.failue();
				xLv_search_list.setResult(-1);
			} else {
				xLv_search_list.setResult(-2);
			}
			xLv_search_list.stopLoadMore();
			if (page == 1) {
				if (lastSearchContent != null) {
					lastSearchContent = null;
					searchData();
				} else {
					isSearching = false;
				}
			} else {
				isSearching = false;
			}
		}
	}

	public interface GetProductNameListenerRequestResult {
		void sucess();
		void failue();
	}

    /**
     * Both outcomes clear the two one-shot AppContext flags and release isButtonClick; an empty
     * table on success calls neither callback.
     */
    private class GetPayTypeListListener extends DefaultHttpCallback {

        public GetPayTypeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            AppContext.getInstance().put("billtypeST", null);
            isButtonClick = true;
            AppContext.getInstance().put("isMarkEditPayType", null);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            geTypeListRequestResult.failue();
        }

        @Override
        public void onResponseSuccess(String result) {
            AppContext.getInstance().put("billtypeST", null);// 支付方式
            isButtonClick = true;
            AppContext.getInstance().put("isMarkEditPayType", null);
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list.size() > 0) {
                mTypes.clear();
                mTypes.addAll(list);
                // The cache is replaced by a map holding only the current flag, so after flags 1
                // then 2 a later flag 1 request misses and goes to the server.
                Map<Integer, Object> map = new HashMap<>();
                map.put(mflag, list);
                if (AppContext.getInstance().get("isLogsticClickPsSearch") == null) {// 请求交易方式
                    AppContext.getInstance().put("mPayTypes", map);
                }
                geTypeListRequestResult.sucess();
            }
        }
    }

    /**
     * Shows a toast on failure; on success non-empty rows go into mTuiHuoRemark, are cached and
     * are passed to the callback.
     */
    private class GetXiaoTuiListListener extends DefaultHttpCallback {

        public GetXiaoTuiListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list != null) {
                if (list.size() > 0) {
                    mTuiHuoRemark.clear();
                    mTuiHuoRemark.addAll(list);
                    AppContext.getInstance().put("mXiaoTuiType", mTuiHuoRemark);
                    getXiaoTuiListRequestResult.sucess(mTuiHuoRemark);
                }
            }

        }
    }

    /**
     * Paged customer reply from "table"; it uses the same paging and queue rules as the other
     * paged listeners.
     */
    private class GetCustomersListListener extends DefaultHttpCallback {

        public GetCustomersListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            onLoad();
            if (page == 1) {
                mListSearch.clear();
                getSearchListRequestResult.failue();
                xLv_search_list.setResult(-1);
            } else {
                xLv_search_list.setResult(-2);
            }
            xLv_search_list.stopLoadMore();

            if (page == 1) {// 下次有搜索，需要再搜索
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            onLoad();
            if (page == 1) {
                mListSearch.clear();
            }
            if (list != null && list.size() > 0) {
                xLv_search_list.setResult(list.size());
                xLv_search_list.stopLoadMore();
                mListSearch.addAll(list);
                getSearchListRequestResult.sucess();
            } else {
                if (page == 1) {
                    xLv_search_list.setResult(-1);
                    xLv_search_list.stopLoadMore();
                    getSearchListRequestResult.sucess();
                } else {
                    xLv_search_list.setResult(-2);
                    xLv_search_list.stopLoadMore();
                }
            }

            if (page == 1) {// 下次有搜索，需要再搜索
                if (lastSearchContent != null) {
                    lastSearchContent = null;
                    searchData();
                } else {
                    isSearching = false;
                }
            } else {
                isSearching = false;
            }

        }
    }

    /**
     * The callback runs before the list is cached; logistics searches skip the cache, and
     * isPurDeliver values other than 0 or 1 are not cached.
     */
    private class GetDeliverTypeListListener extends DefaultHttpCallback {

        public GetDeliverTypeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list.size() > 0) {
                mFreightType.clear();
                mFreightType.addAll(list);
                getDeliverTypeListRequestResult.sucess();
                if (AppContext.getInstance().get("isLogsticClickPsSearch") == null) {// 请求发货方式
                    if (mDeliverType == 10) {
                        AppContext.getInstance().put("mAeraType", list);// 区域物流
                    } else {
                        if (isPurDeliver == 1) {
                            AppContext.getInstance().put("mPurDeliverType", list);// 采购物流的发货方式
                        } else if (isPurDeliver == 0) {// 销售中的发货方式
                            AppContext.getInstance().put("mSaleDeliverType", list);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reads the first "key" row, saves first-login state, token and company id, then calls the
     * login callback; a missing row, a null parse or an exception reports failure with an empty
     * string.
     */
    private class NewLogin extends DefaultHttpCallback {

        public NewLogin(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (iCheckTightLoginauth != null) {
                iCheckTightLoginauth.failure("");
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(returnValue!=null){
                    List<QpyLoginInfoBean> beans =  returnValue.getPersons("key",QpyLoginInfoBean.class);
                    if(beans!=null && beans.size()>0){
                        QpyLoginInfoBean loginInfoBean = beans.get(0);
                        String token = loginInfoBean.getLogintoken();
                        String companyloginauthtype = loginInfoBean.getCompanyloginauthtype();
                        String mobile = loginInfoBean.getMobile();
                        String xpartsid = loginInfoBean.getXpartsid();
                        MySPUtils.saveUserFirstLoginState(loginInfoBean.getFirstlogin());// 首次登录状态
                        TUISpUtils.saveUserLoginToken(token);
                        TUISpUtils.saveUserXpartsCompanyId(xpartsid);
                        if (iCheckTightLoginauth != null) {
                            iCheckTightLoginauth.sucess(token,companyloginauthtype,mobile,xpartsid);
                        }
                    }else{
                        if (iCheckTightLoginauth != null) {
                            iCheckTightLoginauth.failure("");
                        }
                    }
                }else {
                    if (iCheckTightLoginauth != null) {
                        iCheckTightLoginauth.failure("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (iCheckTightLoginauth != null) {
                    iCheckTightLoginauth.failure("");
                }
            }
        }
    }

}
