/*
 * Runs a single-product stock count screen. A code comes from the camera, where a ZXing decode
 * reaches handleDecode, or is typed or scanner-gun entered into mEtScanNo; qCodeProduct checks it
 * against the product passed in the intent and, on a match, enables the confirm button. Confirming
 * adds the code's quantity to the counted amount, and on the order's first confirm updOrderState
 * sends StartCheck. endCheck sends the one-row list to EndCheck, either to close the count (type
 * "2") or to save or reset it (type "1"), and PanJieListener then updates the screen. initData
 * must run before any click, since bean, mProductBean, yipCount and countStr are read by the click
 * and network paths.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.qpy.handscanner.zxing.camera.CameraManager;
import com.com.qpy.handscanner.zxing.decoding.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.HjInventoryProduceList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.PjProductBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.zxing.decoding.CaptureActivityHandler;
import com.synetec.handscanner.zxing.view.ViewfinderView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 单品库存盘点
 */
public class InventorySingleActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
	private Button mPanjieBtn, mBarCodeBtn;// 盘结按钮、条形码识别确认
	private Button mResetBtn;// 重盘按钮
	private TextView mBianmaTv, mNameTv, mSpecTv, mFigureNoTv, mStorageTv,
			mBookCountTv, mCompanyTv, mHuojiaTv, mYipCountTv, mTitleTv;// 产品编码、名称、规格型号、图号、仓库名称、账面数量、单位、货架、已盘数量、标题
	private AlertSelDialog mDialog;
	TextView mtvScanTitle;
	ViewfinderView2 mViewfinderView;
	/**
	 * Created by initCamera once the camera driver opens and set to null in onPause, so each
	 * resume builds a new one; handleDecode uses it to restart the preview.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private String characterSet;
	/**
	 * Reset to null on every resume and passed as-is, together with characterSet, to the
	 * CaptureActivityHandler constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	/**
	 * Product row from the "hjInventory" extra; checkstate "2" marks it closed, and mrealqty holds
	 * its counted quantity as text.
	 */
	private HjInventoryProduceList mProductBean;
	private HjInventoryInformationList mHjInventoryInformationList; // 盘点详情中的单据。
																	// 收的金额和数量是增加的，所以需要在原有的基数上加（总的）
	private View mInvisbleView;
	/**
	 * Saved input mode: empty selects manual entry, "1" selects the camera.
	 */
	String mScaneOrEnterStr;
	SharedPreferences mSettings;
	// 扫描输入相关按钮
	RelativeLayout mRlEnterScan, rlSwitchScanMode;
	EditText mEtScanNo;
	int isScannerOrEnter = 0; // 0手动输入，1扫描
	ImageView mivSwitch;

	/**
	 * Filled once in initData with bean only, and sent whole as the "table" parameter of EndCheck.
	 */
	private List<PjProductBean> list;
	/**
	 * Set true after a successful close so qCodeProduct rejects further codes.
	 */
	private boolean flag = false;// 是否盘结
	private AlertSelDialog mSubDialog;
	/**
	 * True after a confirm that has not yet been submitted; back then asks to submit, and a
	 * successful submit finishes the screen.
	 */
	private boolean isSubInfo = false;
	/**
	 * Quantity carried by the last matched code: 1 for an exact match, otherwise the parsed
	 * numeric suffix.
	 */
	private double saoCount;
	private PjProductBean bean;
	private String id, orderState;// 入库单id、入库单状态
	/**
	 * Sent as "totaldetails"; endCheck adds one the first time this product leaves checkstate "0".
	 */
	private Double countStr;// 已盘产品的种类数
	/**
	 * Counted quantity at opening; endCheck uses it as the baseline, so only the change since then
	 * is added to the order totals.
	 */
	private Double yipCount;// 已盘的产品数量
	private String detailId;
	/**
	 * Tells PanJieListener whether the finished EndCheck call was a close (true) or a reset
	 * (false).
	 */
	private boolean isRestOrPanJ = true;// true是盘结，false是重置,初始化为盘结

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_single_product_inventory);
		// Must run before initData, because showEnterScanner calls onPause, which reaches
		// CameraManager.get().
		CameraManager.init(getApplication());
		initShareSprence();
		// Views and the list have to exist before initData fills and shows them.
		initView();
		initData();
	}

	private void initShareSprence() {
		// The preferences file and key are spelled exactly as stored, so renaming them would lose
		// the saved mode.
		mSettings = getSharedPreferences("qpyspsaveSacneOrEnter", Context.MODE_PRIVATE);
		mScaneOrEnterStr = mSettings.getString("sacneOrEnter", "");
	}

	public void initData() {
		Bundle bundle = getIntent().getExtras();
		bean = new PjProductBean();
		if (bundle != null) {
			mProductBean = (HjInventoryProduceList) bundle.getSerializable("hjInventory");
			mHjInventoryInformationList = (HjInventoryInformationList) bundle.getSerializable("mHjInventoryInformationList");

			if (TextUtils.isEmpty(bundle.getString("checkdetails"))) {
				// 若没数据表示为0
				countStr = 0.0;
			} else {
				// Double.valueOf throws on text that is not numeric, so "checkdetails" must be a
				// number when present.
				countStr = Double.valueOf(bundle.getString("checkdetails"));
				LogFactory.createLog().i("countStr-->" + countStr);
			}

			// Requires the "hjInventory" extra with a numeric mrealqty; Double.valueOf fails
			// otherwise.
			yipCount = Double.valueOf(mProductBean.mrealqty);
			id = bundle.getString("id");
			orderState = bundle.getString("orderState");

			// An already closed product shows its data with the confirm button greyed out and the
			// close/reset area hidden.
			if (!TextUtils.isEmpty(mProductBean.getCheckstate()) && "2".equals(mProductBean.getCheckstate())) {
				// 2,明细盘点完成
				mBarCodeBtn.setText("单品已盘结");
				mInvisbleView.setVisibility(View.GONE);
				mBarCodeBtn.setBackgroundColor(getResources().getColor(R.color.huise));
				mBarCodeBtn.setEnabled(false);
				setTvVaule();
			}

			if (mProductBean != null) {
				// The barcode becomes procode, and the counted quantity is copied as text into
				// realqty.
				bean.setMid(mProductBean.getMid());
				bean.setId(mProductBean.getId());
				bean.setProcode(mProductBean.getBarcode());
				bean.setWhid(mProductBean.getWhid());
				bean.setPaperqty(mProductBean.getPaperqty());
				bean.setProdid(mProductBean.getProdid());
				bean.setRealqty(mProductBean.mrealqty);
				bean.setPaperprice(mProductBean.getPaperprice());
				bean.setStartcheckdate(mProductBean.getStartcheckdate());
				list.add(bean);
			}
		}

		// 如果为空表示默认为手动输入
		if (StringUtil.isEmpty(mScaneOrEnterStr)) {
			// showScanner and showEnterScanner also write the chosen mode back, so it carries to
			// the next launch.
			showEnterScanner();
		} else {
			mivSwitch.setImageResource(R.mipmap.on);
			isScannerOrEnter = 1;
			showScanner();
		}
	}

	public void initView() {
		mtvScanTitle = (TextView) findViewById(R.id.tv_scan_title);
		mInvisbleView = findViewById(R.id.rl_pj_reset);
		findViewById(R.id.bn_confirm).setOnClickListener(this);
		mTitleTv = (TextView) findViewById(R.id.tv_title);
		rlSwitchScanMode = (RelativeLayout) findViewById(R.id.rl_switch_scan_mode);
		rlSwitchScanMode.setVisibility(View.VISIBLE); // 显示扫描切换键
		rlSwitchScanMode.setOnClickListener(this);
		mivSwitch = (ImageView) findViewById(R.id.iv_switch_off_on); // 扫描显示显示的图标（默认为off）
		findViewById(R.id.bn_reset_invite).setOnClickListener(this);
		findViewById(R.id.bn_code_recognition).setOnClickListener(this);
		list = new ArrayList<>();
		findViewById(R.id.rl_back).setOnClickListener(this);
		mTitleTv.setText("单品盘点");

		mBianmaTv = (TextView) findViewById(R.id.tv_code);// 产品编码
		mNameTv = (TextView) findViewById(R.id.tv_name);// 产品名称
		mSpecTv = (TextView) findViewById(R.id.tv_spec);// 规格型号
		mFigureNoTv = (TextView) findViewById(R.id.tv_figure_no);// 图号
		mStorageTv = (TextView) findViewById(R.id.tv_warehouse);// 仓库名称
		mBookCountTv = (TextView) findViewById(R.id.tv_book_number_);// 账面数量
		mCompanyTv = (TextView) findViewById(R.id.tv_company);// 计量单位
		mHuojiaTv = (TextView) findViewById(R.id.tv_shelf);// 货架
		mYipCountTv = (TextView) findViewById(R.id.tv_already_book);// 已盘数量
		mResetBtn = (Button) findViewById(R.id.bn_reset_invite);// 重盘按钮
		mPanjieBtn = (Button) findViewById(R.id.bn_wind);// 盘结按钮
		mPanjieBtn.setOnClickListener(this);

		mBarCodeBtn = (Button) findViewById(R.id.bn_code_recognition);
		// Stays disabled until qCodeProduct matches a code.
		mBarCodeBtn.setEnabled(false);
		mBarCodeBtn.setOnClickListener(this);

		TextView mHintTop = (TextView) findViewById(R.id.tv_scan_title);
		/** 蒙板 */
		mViewfinderView = (ViewfinderView2) findViewById(R.id.viewfinder_view);
		mRlEnterScan = (RelativeLayout) findViewById(R.id.rl_enter_scan);
		mEtScanNo = (EditText) findViewById(R.id.et_scan_no);
		mEtScanNo.setOnKeyListener(onKey);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		// 优先获取焦点
		mEtScanNo.setFocusable(true);
		mEtScanNo.setFocusableInTouchMode(true);
		mEtScanNo.requestFocus();
		// Shows the soft keyboard 400 ms later, from the Timer's own thread rather than the UI
		// thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEtScanNo.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEtScanNo, 0);
			}
		}, 400);
	}

	/**
	 * 显示扫描界面
	 */
	private void showScanner() {
		findViewById(R.id.ly_surfaceView).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_viewfinderView).setVisibility(View.VISIBLE);
		// Called directly so the camera opens at once or the surface callback is registered, just
		// as on a real resume.
		onResume();
		mRlEnterScan.setVisibility(View.GONE);
		// commit writes synchronously; storing "1" makes the next launch start in camera mode.
		mSettings.edit().putString("sacneOrEnter", "1").commit();
	}

	/**
	 * 显示(手动/扫描枪)输入界面
	 */
	private void showEnterScanner() {
		findViewById(R.id.ly_surfaceView).setVisibility(View.GONE);
		findViewById(R.id.rl_viewfinderView).setVisibility(View.GONE);
		// Called directly to stop decoding and close the camera driver while manual entry is
		// shown.
		onPause();
		mRlEnterScan.setVisibility(View.VISIBLE);
		mSettings.edit().putString("sacneOrEnter", "").commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// With no surface yet, the callback registered below opens the camera from surfaceCreated
		// instead.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is allowed only in normal ringer mode; silent or vibrate turns it off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Waits for decoding to stop, then clears the handler so initCamera makes a new one.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 扫描完二维码后获得的后回调
	 * 
	 * @param result 扫描后的结果
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Each decode restarts the inactivity countdown.
		inactivityTimer.onActivity();
		String resultString = result.getText();
		try {
			if (resultString.equals("")) {
				Toast.makeText(InventorySingleActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
			} else {
				/**
				 * 识别条码
				 */
				resultString = Constant.getBarcode(resultString);
				// After matching, the preview restarts so the next code can be read; any exception
				// is only printed.
				qCodeProduct(resultString);
				/**
				 * 重新开始预览，扫描下一个
				 */
				handler.sendEmptyMessage(R.id.restart_preview);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化摄像头
	 * 
	 * @param surfaceHolder
	 *            SurfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			// On failure no handler is created, so no decoding takes place until the next
			// successful open.
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(InventorySingleActivity.this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second open when the surface is recreated while hasSurface is still
		// true.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView2 getViewfinderView() {
		return mViewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_back:
			// Cancel leaves without sending; confirm saves the count as in progress (type "1")
			// with an empty date.
			if (isSubInfo) {
				mSubDialog = new AlertSelDialog(this, getString(R.string.savedate), "提交", new AlertSelDialog.OnSelectedListener() {
					@Override
					public void onDefine() {
						endCheck("", "1");
					}

					@Override
					public void onCancel() {
						InventorySingleActivity.this.finish();
					}
				});
				mSubDialog.show();
			} else {
				finish();
			}
			break;
		// 扫描切换键（默认为按钮off状态）
		case R.id.rl_switch_scan_mode:
			// Switching to manual shows the keyboard; switching to camera hides it.
			if (isScannerOrEnter == 1) {
				isScannerOrEnter = 0;
				mivSwitch.setImageResource(R.mipmap.off);
				showEnterScanner();
				// 点击了off,弹出软键盘
				KeyBoardUtil.showSoftInput(mEtScanNo);
			} else {
				showScanner(); // 显示扫描界面
				isScannerOrEnter = 1;
				mivSwitch.setImageResource(R.mipmap.on);
				KeyBoardUtil.hideSoftInput(this);
			}
			break;
		case R.id.bn_confirm:
			String inputBarcode = mEtScanNo.getText().toString();
			if (StringUtil.isEmpty(inputBarcode)) {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.input_bar_code));
				break;
			}
			// Unlike the key listener, this path leaves the typed text in the field.
			inputBarcode = Constant.getBarcode(inputBarcode);
			qCodeProduct(inputBarcode);
			break;
		case R.id.bn_wind:// 盘结
			// Clearing isSubInfo keeps the screen open after a successful close, so the closed
			// state can be seen.
			isSubInfo = false;
			isRestOrPanJ = true;
			// 第一个参数是盘结时间
			endCheck(StringUtil.getCurrentDateTime(), "2");
			break;

		case R.id.bn_reset_invite:// 重盘
			// Nothing to reset when the counted quantity is zero or less; the click is tracked
			// here because return skips the tracking call at the end.
			if (Double.valueOf(bean.getRealqty()) <= 0) {
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				return;
			}
			isRestOrPanJ = false;
			mDialog = new AlertSelDialog(this, "\"重盘\"将会重置当前的已盘数为0", "继续", new AlertSelDialog.OnSelectedListener() {
				@Override
				public void onDefine() {
					isSubInfo = false;
					// Setting realqty to 0 first makes endCheck send a negative change: with
					// yipCount 5 and an order count of 20, checknum becomes 15.
					bean.setRealqty("0");
					endCheck("", "1");
				}

				@Override
				public void onCancel() {

				}
			});
			mDialog.show();
			break;

		case R.id.bn_code_recognition:
			loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
			loadDialog.show();
			// 先调接口修改入库单状态为部分入库
			updOrderState();

			// 第一次扫码，把此时的时间作为盘点开始时间
			if (TextUtils.isEmpty(bean.getStartcheckdate())) {
				String startDate = StringUtil.getCurrentDateTime();
				bean.setStartcheckdate(startDate);
			}
			// 禁用按钮
			mBarCodeBtn.setEnabled(false);
			mBarCodeBtn.setBackgroundColor(getResources().getColor(R.color.huise));
			isSubInfo = true;
			// 如果扫描成功，看看一次扫描了几个，然后加在已盘数量上
			double sum = Double.valueOf(mYipCountTv.getText().toString().trim()) + saoCount;
			mYipCountTv.setText(sum + "");
			bean.setRealqty(mYipCountTv.getText().toString());
			// 同步已盘数量
			mProductBean.setMrealqty(mYipCountTv.getText().toString());

			break;
		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	/**
	 * 调用盘点扫码
	 * 
	 * @param result 扫描或输入的条码
	 */
	public void qCodeProduct(final String result) {
		// Closed products, whether closed here (flag) or already marked "2", accept no more codes.
		if (flag || mProductBean.getCheckstate().equals("2")) {
			ToastUtil.showToast(this, "单品已盘结");
			return;
		}
		saoCount = 1.0;
		// A code equal to the barcode, or to prodcode after replaceLine, counts as one unit.
		if (StringUtil.isSame(result, mProductBean.barcode) || StringUtil.isSame(result, StringUtil.replaceLine(mProductBean.prodcode))) {
			playBeepSoundAndVibrate();
			mtvScanTitle.setText(getString(R.string.has_scan_code));
			setTvVaule();
			mBarCodeBtn.setBackgroundColor(getResources().getColor(R.color.chengse));
			mBarCodeBtn.setEnabled(true);
		} else {
			// 条码末尾（或小数点前三位起）为数量
			String qrCode;
			// Otherwise the last three characters before the dot start the quantity: "ABC0012.5"
			// gives a dot at index 7, so saoCount is 12.5 from "012.5" and qrCode is "ABC0".
			if (result.indexOf(".") != -1) {
				// A dot within the first three characters leaves no room for the three quantity
				// digits.
				if (result.indexOf(".") - 3 < 0) {
					ToastUtil.showToast(getApplicationContext(), "条码制定有问题，小数点前面的三位也是数量");
					return;
				}
				saoCount = StringUtil.parseDouble(result.substring(result.indexOf(".") - 3));
				qrCode = result.substring(0, result.indexOf(".") - 3);
			} else {
				if (result.length() < 3) {
					mtvScanTitle.setText(getString(R.string.hasnot_scan_code));
					return;
				}
				// Without a dot the last three characters are the quantity: "ABC123012" gives
				// saoCount 12 and qrCode "ABC123".
				saoCount = StringUtil.parseDouble(result.substring(result.length() - 3));
				qrCode = result.substring(0, result.length() - 3);
			}
			if (StringUtil.isSame(qrCode, mProductBean.barcode) || StringUtil.isSame(qrCode, StringUtil.replaceLine(mProductBean.prodcode))) {
				playBeepSoundAndVibrate();
				mtvScanTitle.setText(getString(R.string.has_scan_code));
				setTvVaule();
				mBarCodeBtn.setBackgroundColor(getResources().getColor(R.color.chengse));
				mBarCodeBtn.setEnabled(true);
			} else {
				mtvScanTitle.setText(getString(R.string.hasnot_scan_code));
			}
		}
	}

	/**
	 * 更新入库单状态
	 */
	public void updOrderState() {
		// Only an order still in state "0" needs StartCheck; StateUpdListener sets it to "1"
		// afterwards, so later confirms skip the call.
		if (!orderState.equals("0")) { // 0,初始 1,部分入库
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			return;
		}

		if (ConnectivityUtil.isOnline(this) == false) {
			dismissLoadDialog();
			ToastUtil.showToast(this, "当前无网络连接");
			return;
		}

		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		// The call is keyed by bean's mid, so initData must have copied it from mProductBean.
		Paramats params = new Paramats("StockCheckAction.StartCheck", mUser.rentid);
		params.setParameter("rentid", mUser.rentid);
		params.setParameter("chainid", mUser.chainid);
		params.setParameter("userid", mUser.userid);
		params.setParameter("usertoken", userToken);
		params.setParameter("mid", bean.getMid());
		params.setParameter("checkerid", mUser.userid);
		params.setParameter("checkername", mUser.username);

		new ApiCaller2(new StateUpdListener(this)).entrace(Constant.getErpUrl(this), params, this, false);
	}

	/**
	 * 盘结/重盘
	 * 
	 * @param date
	 *            盘结时间
	 * @param type
	 *            盘点状态（1盘点中，2盘结）
	 */
	public void endCheck(String date, String type) {
		// Offline or logged-out calls return before bean or countStr change.
		if (ConnectivityUtil.isOnline(this) == false) {
			ToastUtil.showToast(this, "当前无网络连接");
			return;
		}

		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		// 开始盘点时间为空
		if (TextUtils.isEmpty(bean.getStartcheckdate())) {
			bean.setStartcheckdate(date);
		}
		// bean is the element in list, so these values go out in the "table" parameter.
		bean.setEndcheckdate(date);
		bean.setCheckstate(type);

		Paramats params = new Paramats("StockCheckAction.EndCheck", mUser.rentid);
		params.setParameter("rentid", mUser.rentid);
		params.setParameter("chainid", mUser.chainid);
		params.setParameter("userid", mUser.userid);
		params.setParameter("usertoken", userToken);
		params.setParameter("table", list);
		params.setParameter("checkerid", mUser.userid);
		params.setParameter("checkername", mUser.username);
		params.setParameter("flag", "1"); // 0：开始盘点 1:结束盘点

		// The local checkstate changes to "1" here, so a later submit in the same session does not
		// count the product twice.
		if (mProductBean.getCheckstate().equals("0")) {
			// 仓库表里checkdetails(已盘产品的种类) + 1
			countStr = countStr + 1;
			// checkstate字段值修改为1（盘点中）
			mProductBean.setCheckstate("1");
		}

		// 已盘产品种类
		params.setParameter("totaldetails", countStr);
		// 单据已盘数量 + 本次变化量(现已盘数量 - 原已盘数量)
		params.setParameter("checknum", Double.valueOf(mHjInventoryInformationList.mtlreqlaty) + (Double.valueOf(bean.getRealqty()) - yipCount));
		// 单据已盘金额 + 本次变化量 * 账面单价
		params.setParameter("checkamt", (Double.valueOf(bean.getRealqty()) - yipCount) * Double.valueOf(bean.getPaperprice()) + StringUtil.parseDouble(mHjInventoryInformationList.mtlrealamt));

		new ApiCaller2(new PanJieListener(this)).entrace(Constant.getErpUrl(this), params, this, true);
	}

	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (v.getId() == R.id.et_scan_no) {
				// Enter (66) and the other listed key codes all submit the field, so a scanner
				// gun's terminating key works like a confirm.
				if (keyCode == 66 || keyCode == 120 || keyCode == 139 || keyCode == 140 || keyCode == 141) {
					// Acting only on key-up handles each press once; returning true consumes it,
					// while key-down returns false and passes through.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						CommonUtil.hiddenInput(InventorySingleActivity.this, v);
						String inputBarcode = ((EditText) v).getText().toString();
						if (!StringUtil.isEmpty(inputBarcode)) {
							inputBarcode = Constant.getBarcode(inputBarcode);
							qCodeProduct(inputBarcode);
							// Clears the field so the next scan starts empty.
							mEtScanNo.setText("");
						}
						return true;
					}
				}
				return false;
			}
			return false;
		}
	};

	/**
	 * Handles the StartCheck response: on success it records the start time and moves orderState
	 * to "1".
	 */
	class StateUpdListener extends DefaultHttpCallback {

		public StateUpdListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			super.onResponseSuccess(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Uses the same format as StringUtil.getCurrentDateTime elsewhere.
			String startDate = StringUtil.getCurrentDateTime();
			bean.setStartcheckdate(startDate);
			// RESULT_OK tells the calling screen that data changed.
			setResult(InventorySingleActivity.RESULT_OK);
			orderState = "1";
		}

		@Override
		public void onResponseFailed(String result) {
			super.onResponseFailed(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			Log.e("LOG", result);
			// A failure body parsed as ReturnValue shows its Message; unparsable bodies are only
			// logged.
			ReturnValue mRuturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mRuturnValue != null) {
				ToastUtil.showToast(getApplicationContext(), mRuturnValue.Message);
			}
		}
	}

	/**
	 * Handles the EndCheck response for close, reset and the back-prompt submit alike.
	 */
	public class PanJieListener extends DefaultHttpCallback {
		public PanJieListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			super.onResponseSuccess(result);

			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mRuturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			setResult(InventorySingleActivity.RESULT_OK);

			// 如果是盘结
			if (isRestOrPanJ) {
				mInvisbleView.setVisibility(View.GONE);
				mBarCodeBtn.setText("单品已盘结");
				setTvVaule();
				flag = true;
			} else {
				mBarCodeBtn.setText("条码识别确认");
				mYipCountTv.setText("");
				// 已盘数量置为0
				mProductBean.setMrealqty("0");
				flag = false;
			}

			// Both branches leave the confirm button disabled until the next matched code.
			mBarCodeBtn.setEnabled(false);
			// 成功信息
			ToastUtil.showToast(InventorySingleActivity.this, mRuturnValue.Message);
			mBarCodeBtn.setBackgroundColor(getResources().getColor(R.color.huise));

			/** 当点击保存时 **/
			if (isSubInfo) {
				mBarCodeBtn.setText("条码识别确认");
				mInvisbleView.setVisibility(View.VISIBLE);
				finish();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			super.onResponseFailed(result);
			ReturnValue mRuturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (mRuturnValue != null) {
				ToastUtil.showToast(InventorySingleActivity.this, mRuturnValue.Message);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Same prompt as the back button in the title bar: submit as in progress, or leave without
		// sending.
		if (isSubInfo) {
			mSubDialog = new AlertSelDialog(this, getString(R.string.savedate), "提交", new AlertSelDialog.OnSelectedListener() {
				@Override
				public void onDefine() {
					endCheck("", "1");
				}

				@Override
				public void onCancel() {
					InventorySingleActivity.this.finish();
				}
			});
			mSubDialog.show();
		} else {
			finish();
		}
	}

	/**
	 * Fills every product field from mProductBean; the counted-quantity text set here is what the
	 * confirm step adds to.
	 */
	public void setTvVaule() {
		mBianmaTv.setText(mProductBean.getProdcode());
		mNameTv.setText(mProductBean.getProdname());
		mSpecTv.setText(mProductBean.getSpec());
		mFigureNoTv.setText(mProductBean.getDrowingno());
		mStorageTv.setText(mProductBean.getName());
		mBookCountTv.setText(mProductBean.getPaperqty());
		mCompanyTv.setText(mProductBean.getUnitname());
		// The shelf field shows stkid as stored.
		mHuojiaTv.setText(mProductBean.stkid);
		mYipCountTv.setText(mProductBean.mrealqty);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
}
