/*
 * Drives an outbound or inbound stock-picking screen: each scanned or typed barcode is matched
 * against the order's detail lines, and confirmed quantities are added to that line and to the
 * order-wide totals. Barcodes arrive three ways: from camera decodes via handleDecode, from key
 * code 120 on the scan field, or from the typed field plus the confirm button. All three go
 * through comPare. A barcode that does not match directly goes through confirmPick, which strips a
 * trailing quantity and tries again. clickScannerOk then books the quantity in etnum, and
 * stockOutOrInGetCode later sends the whole updated line list to the server. The fields istool,
 * mScanCount, produceDaijianCount and mCurrentStockOutDetailInfo carry state between these steps.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.qpy.handscanner.zxing.camera.CameraManager;
import com.com.qpy.handscanner.zxing.decoding.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.OutJianMaList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.StockOutDetailInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.zxing.decoding.CaptureActivityHandler;
import com.synetec.handscanner.zxing.view.ViewfinderView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * 出入仓扫描
 */
public class WarehousInspectionYardsActivity2 extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Camera decode handler; it exists only while the camera is open, being created in initCamera
     * and set back to null in onPause so that the next open builds a fresh one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView2 viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume checks it to decide whether
     * the camera can be opened now or must wait for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    private TextView mBianmaTv;
    private TextView mHuojiaTv;
    private TextView mNameTv;
    private TextView mSpecTv;
    private TextView mFigureNoTv;
    private TextView mCompany;
    private TextView mSupplyTv;
    private TextView mPlaceTv;
    private TextView mCarModeTv;
    private TextView mTargetCountTv;
    private TextView mProduceYijianTv;
    private TextView mProduceDaijianTv;
    private Button mConfirmBtn;

    private TextView mYijianTv1;
    private TextView mDaijianTv;
    private TextView mYijianTv2;
    private TextView mDaijianTv3;


    /**
     * Remaining quantity of the current line (qty minus pickqtytemp). It is the upper cap applied
     * to the etnum quantity field.
     */
    double produceDaijianCount;
    private InactivityTimer inactivityTimer;
    TextView mtvScanTitle;
    ImageView mivSwitch;
    EditText mEtScanNo;
    RelativeLayout mRlEnterScan;
    EditText etnum;
    LinearLayout lyShowDate;
    TextView tvNodate;
    /**
     * Line matched by the latest successful comPare. clickScannerOk updates it in place, so its
     * changes end up in the submitted list.
     */
    StockOutDetailInfoList mCurrentStockOutDetailInfo;
    OutJianMaList mOutJianMaList;
    SharedPreferences mSettings;
    /**
     * All detail lines of the order; comPare searches this list, and stockOutOrInGetCode sends it
     * whole as the "table" parameter.
     */
    List<StockOutDetailInfoList> mStockOutDetailInfoLists;
    String promptInformationStr;
    String mScaneOrEnterStr;
    /**
     * Default quantity for the next confirmation: 1 for a direct barcode match, the parsed suffix
     * after confirmPick, and 0 after a miss.
     */
    double mScanCount;
    /**
     * Barcode from the last comPare call, shown in the not-found message by clearData.
     */
    String currentBarcode;
    /**
     * Empty or missing means outbound (出仓); any other value means inbound. It picks both the
     * screen texts and the server action.
     */
    String mOutOrEnterStr;
    int isScannerOrEnter = 0; //0:手动,1:扫描


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianma_qcode);

        // The camera manager is initialised before initView, because initView may call
        // showScanner, which opens the camera through onResume.
        CameraManager.init(getApplication());

        // Order matters: the saved mode and the intent extras must be loaded before initView reads
        // them.
        initShareSprence();
        initData();
        initView();

    }

    /**
     * Reads the last used input mode; "1" reopens the camera scanner, and empty starts in manual
     * entry. showScanner and showEnterScanner write the value back.
     */
    private void initShareSprence() {
        mSettings = getSharedPreferences("qpyspsaveSacneOrEnter",MODE_PRIVATE);
        mScaneOrEnterStr = mSettings.getString("sacneOrEnter","");
    }


    /**
     * Loads the order header, the detail lines and the in/out flag. initView reads mOutJianMaList
     * fields directly, so the outjianmaList extra must be present.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null ) {
            mOutOrEnterStr = intent.getStringExtra("outOrEnter");
            mOutJianMaList = (OutJianMaList) intent.getSerializableExtra("outjianmaList");
            mStockOutDetailInfoLists = (List<StockOutDetailInfoList>) intent.getSerializableExtra("allproduce");
        }
     }

    boolean isRefresh =false; //判断是否有数据刷新

    /**
     * Binds views and fills in the order header. It then computes the totals with no current line
     * yet, and finally switches to the saved input mode.
     */
    private void initView() {
         tvNodate = (TextView) findViewById(R.id.tv_no_data);
         lyShowDate = (LinearLayout) findViewById(R.id.ly_show_date);
         etnum = (EditText) findViewById(R.id.et_num);
        etnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps typed quantities at the line's remaining count; for example, with 3 left,
            // typing 5 resets the field to the formatted value 3.
            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtil.parseDouble(etnum.getText().toString()) > produceDaijianCount) {
                    etnum.setText(com.synetec.handscanner.util.StringUtil.subZeroAndDot("" + produceDaijianCount));
                }
            }
        });

        // Pressing Enter in the quantity field books the typed amount at once as the key-entry
        // path (istool 1); an empty field is ignored.
        etnum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtil.isEmpty(etnum.getText().toString())) {
                        return false;
                    }
                    CommonUtil.hiddenInput(WarehousInspectionYardsActivity2.this, etnum);
                    istool = 1;
                    clickScannerOk();
                }
                return false;
            }
        });
        findViewById(R.id.bn_confirm).setOnClickListener(this);

        TextView mOutIndicateTemp = (TextView) findViewById(R.id.tv_out_wareous_indicate);
        mtvScanTitle = (TextView) findViewById(R.id.jianma_tv_scan_title);
        RelativeLayout back =(RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The same flag decides the title, the submit prompt and the document label, so all three
        // always agree on direction.
        if(StringUtil.isEmpty(mOutOrEnterStr)){
            title.setText("出仓捡码");
            promptInformationStr = "是否提交出仓捡码数据";
            mOutIndicateTemp.setText("出仓单");
        }else {
            promptInformationStr = "是否提交入仓捡码数据";
            mOutIndicateTemp.setText("入仓单");
            title.setText("入仓捡码");
        }
        RelativeLayout mRlSwitchIv = (RelativeLayout) findViewById(R.id.rl_switch_scan_mode);

        mRlSwitchIv.setVisibility(View.VISIBLE);
        mRlSwitchIv.setOnClickListener(this);
        mivSwitch = (ImageView) findViewById(R.id.iv_switch_off_on); //切换手动和扫码图片
        mRlEnterScan = (RelativeLayout) findViewById(R.id.rl_enter_scan);
        mEtScanNo = (EditText)findViewById(R.id.jianma_et_scan_no);
        mEtScanNo.setOnKeyListener(onKey);
        viewfinderView = (ViewfinderView2) findViewById(R.id.jianma_viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        mBianmaTv = (TextView) findViewById(R.id.jianma_tv_code);
        mHuojiaTv = (TextView) findViewById(R.id.jianma_tv_huojia);
        mNameTv = (TextView) findViewById(R.id.jianma_tv_name);
        mSpecTv = (TextView) findViewById(R.id.jianma_tv_spec);
        mFigureNoTv = (TextView) findViewById(R.id.jianma_tv_figure_no);
        mCompany = (TextView) findViewById(R.id.jianma_tv_company);
        mSupplyTv = (TextView) findViewById(R.id.jianma_tv_warehouse);
        mPlaceTv = (TextView) findViewById(R.id.tv_place_origin);
        mCarModeTv = (TextView) findViewById(R.id.jianma_tv_car_coil);
        mTargetCountTv = (TextView) findViewById(R.id.jianma_target_count);
        mProduceYijianTv = (TextView) findViewById(R.id.jianma_yijian_count);
        mProduceDaijianTv = (TextView) findViewById(R.id.jianma_daijian_count);

        mConfirmBtn = (Button) findViewById(R.id.jianma_bn_barcode_recognition);
        mConfirmBtn.setOnClickListener(this);


        TextView mDocnoTv = (TextView) findViewById(R.id.jianma_pandian_donco);
        // Header fields are shown exactly as received; the counts below are recomputed later by
        // refreshData.
        mDocnoTv.setText(mOutJianMaList.docno);

        TextView mRefDocnoTv = (TextView) findViewById(R.id.tv_refbillcode);
        mRefDocnoTv.setText(mOutJianMaList.refbillcode);

        TextView mStorageTv = (TextView) findViewById(R.id.jianma_storage);
        mStorageTv.setText(mOutJianMaList.whname);
        TextView mPersonTv = (TextView) findViewById(R.id.jianma_person);

        mPersonTv.setText(mOutJianMaList.empname);

        TextView mPingzhongTv = (TextView) findViewById(R.id.jianma_pinzhong_count);
        mPingzhongTv.setText(mOutJianMaList.details);
        TextView mCountTv = (TextView) findViewById(R.id.jianma_count);
        mCountTv.setText(mOutJianMaList.totalqty);
        TextView mTargettimeTv = (TextView) findViewById(R.id.jianma_xianshi_tv);
        mTargettimeTv.setText("限时:" + mOutJianMaList.targettime);
        TextView mTimeoutnumsTv = (TextView) findViewById(R.id.jianma_chaoshi_tv);
        // The overtime notice is shown only when timeoutnums is non-empty; otherwise the view
        // keeps its layout text.
        if (!StringUtil.isEmpty(mOutJianMaList.timeoutnums)) {
            mTimeoutnumsTv.setText("[超时" + mOutJianMaList.timeoutnums + "分钟]");
        }
        mYijianTv1 = (TextView) findViewById(R.id.jianma_yijian_kinds);
        mDaijianTv = (TextView) findViewById(R.id.jianma_daijian_kind);
        mYijianTv2 = (TextView) findViewById(R.id.jianma_yijian2_count);
        mDaijianTv3 = (TextView) findViewById(R.id.jianma_total_daijian_count);
        // Called here while mCurrentStockOutDetailInfo is still null, so only the order-wide
        // totals get filled.
        refreshData();

        // Restores the saved mode; for scanner mode the flag and the icon are set before
        // showScanner opens the camera.
        if(StringUtil.isEmpty(mScaneOrEnterStr)){
            showEnterScanner();
        }else {
            isScannerOrEnter = 1;
            mivSwitch.setImageResource(R.mipmap.on);
            showScanner();
        }
    }


    /**
     * Shows the matched line and prepares the confirm controls. A fully picked line disables
     * confirm; otherwise the quantity panel appears, prefilled with mScanCount.
     */
    private void setProduceData() {
        mBianmaTv.setText(mCurrentStockOutDetailInfo.prodcode);
        mHuojiaTv.setText(mCurrentStockOutDetailInfo.stkid);
        mNameTv.setText(mCurrentStockOutDetailInfo.prodname);
        mSpecTv.setText(mCurrentStockOutDetailInfo.spec);
        mFigureNoTv.setText(mCurrentStockOutDetailInfo.drowingno);
        mCompany.setText(mCurrentStockOutDetailInfo.unitname);
        mSupplyTv.setText(mCurrentStockOutDetailInfo.supplyname);
        mPlaceTv.setText(mCurrentStockOutDetailInfo.prodarea);
        mCarModeTv.setText(mCurrentStockOutDetailInfo.fitcar);
        mTargetCountTv.setText("目标数:" + mCurrentStockOutDetailInfo.qty);
        mProduceYijianTv.setText("已检数:" + StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp));
        // Worked example: qty 10 with pickqtytemp 8 gives a remaining count of 2.
        produceDaijianCount = StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty) - StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp);
        mProduceDaijianTv.setText("待检数:" + produceDaijianCount);
        //已检数等于扫码的数量表示配件扫码已完成
        if (StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp) == StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty)) {
            // The line already equals its target, so confirm is disabled and a different sound
            // index plays than for an open line.
            playSound(1);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
        } else {
            playSound(0);
            lyShowDate.setVisibility(View.VISIBLE);
            // Remaining is computed first, so the TextWatcher caps this prefill; with 2 remaining,
            // a scanned count of 5 shows as 2.
            etnum.setText(com.synetec.handscanner.util.StringUtil.subZeroAndDot("" +mScanCount));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_enable));
        }
        tvNodate.setVisibility(View.GONE);
    }

    /**
     * Resets the line panel after a barcode matches nothing, showing the barcode that failed and
     * disabling confirm.
     */
    private void clearData() {
        tvNodate.setVisibility(View.VISIBLE);
        tvNodate.setText("未检索到配件信息\n(条码:"+currentBarcode+")");
        lyShowDate.setVisibility(View.GONE);
        etnum.setText("");
        mEtScanNo.setText("");
        mBianmaTv.setText("");
        mHuojiaTv.setText("");
        mNameTv.setText("");
        mSpecTv.setText("");
        mFigureNoTv.setText("");
        mCompany.setText("");
        mSupplyTv.setText("");
        mPlaceTv.setText("");
        mCarModeTv.setText("");
        mTargetCountTv.setText("");
        mProduceYijianTv.setText("");
        mProduceDaijianTv.setText("");
        // Clearing the default quantity means a stale count cannot carry over to the next match.
        mScanCount=0;
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setBackgroundResource(R.color.barcode_recognition_btn_notenable);
    }

    /**
     * Recomputes the order counters from mOutJianMaList, and also the current line's counts when a
     * line is selected.
     */
    private void refreshData() {
        mYijianTv1.setText(mOutJianMaList.checkdetails);
        // Unchecked kinds = details - checkdetails; for example, 12 kinds with 5 checked shows
        // 7.0, since the value is printed as a double.
        double mDaiJianCount = StringUtil.parseDouble(mOutJianMaList.details) - StringUtil.parseDouble(mOutJianMaList.checkdetails);
        mDaijianTv.setText("" + mDaiJianCount);
        mYijianTv2.setText("" + StringUtil.parseDouble(mOutJianMaList.totalpickqty));
        // Units still to pick = totalqty - totalpickqty over the whole order.
        double mTotalDaiJianCount = StringUtil.parseDouble(mOutJianMaList.totalqty) - StringUtil.parseDouble(mOutJianMaList.totalpickqty);
        mDaijianTv3.setText("" + mTotalDaiJianCount);
        if (mCurrentStockOutDetailInfo != null) {
            mProduceYijianTv.setText("已检数:" + StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp));
            produceDaijianCount = StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty) - StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp);
            mProduceDaijianTv.setText("待检数:" + produceDaijianCount);
        }
    }

    /**
     * Shows the camera preview and persists scanner mode as "1" so the next launch starts the same
     * way.
     */
    private void showScanner() {
        findViewById(R.id.ly_surfaceView).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_viewfinderView).setVisibility(View.VISIBLE);
        // Calls onResume directly to open the camera or register the surface callback.
        onResume();
        mRlEnterScan.setVisibility(View.GONE);
        mSettings.edit().putString("sacneOrEnter","1").commit();
    }

    /**
     * Hides the camera, persists manual mode as an empty string, and shows the typed-entry row.
     */
    private void showEnterScanner() {
        findViewById(R.id.ly_surfaceView).setVisibility(View.GONE);
        findViewById(R.id.rl_viewfinderView).setVisibility(View.GONE);
        // Calls onPause directly, which stops the decode handler and closes the camera driver.
        onPause();
        mRlEnterScan.setVisibility(View.VISIBLE);
        mSettings.edit().putString("sacneOrEnter","").commit();

    }

    /**
     * Opens the camera at once if the surface already exists; otherwise it registers this activity
     * as the surface callback so surfaceCreated opens it. It also resets the beep and vibrate
     * settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Also runs when showScanner calls it directly, not only from the lifecycle.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are cleared so any new handler receives null for formats and character set.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns playBeep
        // off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * Stops decoding before the driver closes, so no decode runs against a closed camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Waits for the decode handler to finish, then drops it so initCamera creates a new
            // one.
            handler.quitSynchronously();
            handler = null;
        }
        // Runs on every pause, including the manual call from showEnterScanner.
        CameraManager.get().closeDriver();
    }

    /**
     * Shuts down the inactivity timer before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }


    /**
     * Key handler for the scan field. Only key code 120 on jianma_et_scan_no is handled; every
     * other key returns false so normal input continues.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());
            switch (v.getId()) {
                case R.id.jianma_et_scan_no:
                    // Reads and clears the field before matching, so the next code starts in an
                    // empty field.
                    if (120 == keyCode) {
                        CommonUtil.hiddenInput(WarehousInspectionYardsActivity2.this, v);

                        // 条码或数字输入结束，判断扫码是否正确
                        String scanNo = ((EditText) v).getText().toString();
                        mEtScanNo.setText("");

                        if (!StringUtil.isEmpty(scanNo)) {
                            // The input passes through Constant.getBarcode, then is matched as the
                            // key-entry path (istool 1).
                            String barcodeStr = Constant.getBarcode(scanNo);
                            istool = 1;
                            comPare(barcodeStr);
                            // Scanner-key input submits at once when a part matches and is not
                            // already fully picked (confirm disabled). The confirm
                            // button and camera paths wait for the submit button instead.
                            if(isFind && mConfirmBtn.isEnabled()){
                                clickScannerOk();
                            }
                        }
                        // Consumes the key even when the field was empty, so the key has no
                        // further effect.
                        return true;
                    }
            }
            return false;
        }
    };
    /**
     * Result of the most recent comPare; the key handler reads it to decide whether to book
     * immediately.
     */
    boolean isFind = false;
    /**
     * Splits a barcode that carries a quantity suffix. It returns the barcode part and stores the
     * quantity in mScanCount. Empty input beeps, shows a toast and returns "". Input shorter than
     * three characters returns "" silently, and so does a parse failure.
     */
    private String confirmPick(String barcodeString) {
        try {
            if (StringUtil.isEmpty(barcodeString)) {
                playSound(1,0);
                ToastUtil.showmToast(getApplicationContext(), "条形码不能为空",1);
                return "";
            }
            barcodeString = barcodeString.trim();
            int len = barcodeString.length();
            // Three characters are the minimum needed to hold the quantity suffix.
            if (len < 3) {//后三位表示数量
                return "";
            }
            // With a decimal point, the quantity starts three characters before it; for example,
            // "ABC012.5" gives 12.5 and the code "ABC".
            if (barcodeString.indexOf(".") != -1) {
                // A point within the first three characters leaves no room for the three-digit
                // prefix, so the code is rejected.
                int num = barcodeString.indexOf(".") - 3;
                if (num < 0) {
                    ToastUtil.showToast(getApplicationContext(), "条码制定有问题，小数点前面的三位也是数量");
                    return "";
                } else {
                    // 小数点前三位起为数量
                    mScanCount = StringUtil.parseDouble(barcodeString.substring(barcodeString.indexOf(".") - 3));
                    // Keeps only the part before the quantity as the barcode to match.
                    barcodeString = barcodeString.substring(0, barcodeString.indexOf(".") - 3);
                }
            } else {
                // 没有小数点时后三位为整数数量
                double mDoubleCount = StringUtil.parseDouble(barcodeString.substring(len - 3));
                // Without a point the last three characters are a whole number; for example,
                // "ABC123005" gives 5 and the code "ABC123".
                int mIntCount = (int) mDoubleCount;
                mScanCount = mIntCount;
                barcodeString = barcodeString.substring(0, len - 3);
            }
        } catch (NumberFormatException e) {
            // The handler returns "" here, so comPare's second pass compares the list against an
            // empty string.
            ToastUtil.showmToast(getApplicationContext(), "格式转化有问题",1);
            return "";
        }
        return barcodeString;
    }

    /**
     * Searches the lines twice. First it compares the raw barcode with quantity 1; then it
     * compares the code left after confirmPick, with the parsed quantity. The first match becomes
     * the current line and is displayed. No match clears the panel and vibrates.
     */
    private void comPare(String barcodeStr) {
        currentBarcode =barcodeStr;
        isFind = false;
        //首先比较码，如果找到配件
        if (mStockOutDetailInfoLists != null && mStockOutDetailInfoLists.size() > 0) {
            // Default quantity for a direct match; confirmPick overwrites it for the suffixed
            // form.
            mScanCount = 1;
            for (StockOutDetailInfoList stockOutDetailInfoList : mStockOutDetailInfoLists) {
                  //直接扫条码采用这种方式
                if (StringUtil.isSame(barcodeStr, stockOutDetailInfoList.barcode)) {
                    isFind = true;
                    mCurrentStockOutDetailInfo = stockOutDetailInfoList;
                    setProduceData();
                    mtvScanTitle.setText(getString(R.string.has_scan_code));
                    break;
                }
            }
            if (!isFind) {
                // The second pass runs only when the raw barcode matched nothing, so a code that
                // happens to end in digits is still tried whole first.
                barcodeStr = confirmPick(barcodeStr);
                for (StockOutDetailInfoList stockOutDetailInfoList : mStockOutDetailInfoLists) {
                    if (StringUtil.isSame(barcodeStr, stockOutDetailInfoList.barcode)) {
                        isFind = true;
                        mCurrentStockOutDetailInfo = stockOutDetailInfoList;
                        setProduceData();
                        mtvScanTitle.setText(getString(R.string.has_scan_code));
                        break;
                    }
                }
            }

        }
        // Also covers a null or empty line list, since isFind stays false.
        if (!isFind) {
            clearData();
            mtvScanTitle.setText(getString(R.string.hasnot_scan_code));
            playVibrate();
        }
    }

    /**
     * Records which path produced the current match: 1 for key entry, 2 for typed-and-confirmed, 3
     * for camera. clickScannerOk uses it to decide whether the quantity panel stays open.
     */
    int istool = 0;
    /**
     * Handler scan result
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Each decode counts as activity for the inactivity timer.
        inactivityTimer.onActivity();
        String result = obj.getText();
        try {
            if (result.equals("")) {
                Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {
                // Camera text goes through the same normalisation and matching as the other paths
                // but is not booked here; the user still presses the submit button.
                String barcodeStr = Constant.getBarcode(result);
                comPare(barcodeStr);
                // Set after comPare, so a later clickScannerOk treats this match as a camera scan.
                istool = 3;
                // Restarts the preview so the camera keeps decoding after each result.
                handler.sendEmptyMessage(R.id.restart_preview);
            }
        } catch (Exception e) {
            // If comPare throws, the restart message is skipped and the exception is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Opens the camera on the given surface. On IOException or RuntimeException it returns without
     * creating a decode handler, so scanning stays off.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is created only once per open; onPause resets it to null.
        if (handler == null) {
            handler = new CaptureActivityHandler(WarehousInspectionYardsActivity2.this, decodeFormats, characterSet);
        }
    }

    /**
     * The guard ensures the camera opens only once per surface lifetime.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * The next onResume then waits for the surface callback again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Exposes the overlay view so the decode machinery can draw on it.
     */
    public ViewfinderView2 getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Exposes the decode handler; it is null while the camera is closed.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * If any quantity has been booked, the user is asked whether to submit. Confirming uploads,
     * and cancelling finishes without uploading.
     */
    @Override
    public void onBackPressed() {
        if(isRefresh) {
            // Uses the generic savedate text, while the on-screen back button uses the in/out
            // specific prompt.
            AlertSelDialog dialog = new AlertSelDialog(this, getString(R.string.savedate), new AlertSelDialog.OnSelectedListener() {
                @Override
                public void onDefine() {
                    stockOutOrInGetCode();
                }
                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialog.show();
        }else{
            finish();
        }
    }

    /**
     * Handles confirm, submit, back and mode switch, then reports every click to the Sensors Data
     * analytics SDK.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_confirm:
                // Typed barcode path: reads and clears the entry field, then matches as istool 2
                // without booking, so submit must follow.
                String barcodeStr = mEtScanNo.getText().toString();
                if (StringUtil.isEmpty(barcodeStr)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.input_bar_code));
                    break;
                }
                CommonUtil.hiddenInput(WarehousInspectionYardsActivity2.this, mEtScanNo);
                mEtScanNo.setText("");
                String barcodeStrTemp = Constant.getBarcode(barcodeStr);
                istool = 2;
                comPare(barcodeStrTemp);
                break;
            // Books the etnum quantity for the current line; the button is enabled only after
            // setProduceData has found an open line.
            case R.id.jianma_bn_barcode_recognition: //提交出仓和入仓的配件
                clickScannerOk();
                break;

            // Same guard as the system back key: unsaved picks prompt for upload, otherwise the
            // screen closes.
            case R.id.rl_back:
                if(isRefresh) {
                    AlertSelDialog dialog = new AlertSelDialog(this, promptInformationStr, new AlertSelDialog.OnSelectedListener() {
                        @Override
                        public void onDefine() {
                            stockOutOrInGetCode();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    dialog.show();
                }else{
                    finish();
                }
                break;
            // Toggles between camera and manual entry; showing or hiding the camera also persists
            // the choice for the next launch.
            case R.id.rl_switch_scan_mode:
                if(isScannerOrEnter == 1) {
                    isScannerOrEnter = 0;
                    mivSwitch.setImageResource(R.mipmap.off);
                    showEnterScanner();
                    // Manual mode opens the soft keyboard on the scan field; scanner mode hides it
                    // before the camera starts.
                    KeyBoardUtil.showSoftInput(mEtScanNo);
                }else{
                    KeyBoardUtil.hideSoftInput(WarehousInspectionYardsActivity2.this);
                    showScanner();
                    isScannerOrEnter = 1;
                    mivSwitch.setImageResource(R.mipmap.on);
                }
                break;
        }
        // Runs after every case, including the empty-barcode break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds the etnum quantity to the current line and the order totals, marks the data as changed,
     * and resets the input controls according to istool. It reads mCurrentStockOutDetailInfo
     * without a null check, so a prior match is required.
     */
    private void clickScannerOk() {
        if(!isRefresh) {
            isRefresh = true;
        }
        //首先判断配件对应的已检数是否为0，如果是则品种已检数加1
        if (StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp) == 0) {
            // The first booking on a line (picked 0) counts one more checked kind; later bookings
            // on the same line do not.
            mOutJianMaList.checkdetails = (StringUtil.parseDouble(mOutJianMaList.checkdetails) + 1) + "";
        }
        // Totals are kept as strings of doubles; for example, "6" plus 4 becomes "10.0".
        mOutJianMaList.totalpickqty = (StringUtil.parseDouble(mOutJianMaList.totalpickqty) + StringUtil.parseDouble(etnum.getText().toString())) + "";
        // Worked example: a line with qty 10 and picked 0 becomes picked 4.0 after a quantity of
        // 4, leaving 6.
        mCurrentStockOutDetailInfo.pickqtytemp = (StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp) + StringUtil.parseDouble(etnum.getText().toString())) + "";
        // This recomputes produceDaijianCount for the line before the checks below use it.
        refreshData();
        //如果手动移出的数量大于待扫的数量，则手动移的数量设置为待扫的数量
        if(istool == 1){
            // The TextWatcher fires only on edits, so the quantity left in the field is capped
            // here against the new, smaller remaining count.
            if(StringUtil.parseDouble(etnum.getText().toString()) > produceDaijianCount) {
                etnum.setText(com.synetec.handscanner.util.StringUtil.subZeroAndDot("" + produceDaijianCount));
            }
        }
        // Typed and camera matches are booked once: the panel closes and confirm is disabled until
        // the next scan.
        if(istool == 2 || istool == 3){
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
            mConfirmBtn.setEnabled(false);
            lyShowDate.setVisibility(View.GONE);
            etnum.setText("");
        }else{
            // Key entry keeps the panel open for repeated bookings and closes it only when the
            // line reaches its target quantity.
            if (istool == 1&&StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp) == StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty)) {
                lyShowDate.setVisibility(View.GONE);
                etnum.setText("");
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
            }
        }
    }

    /**
     * 出仓捡码或入仓捡码提交服务器
     */
    public void stockOutOrInGetCode() {
        // mUser, loadDialog and userToken come from the base class; with no logged-in user, the
        // dialog is dismissed and nothing is sent.
        if (mUser == null) {
            if (loadDialog != null && !WarehousInspectionYardsActivity2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats ;
        //出仓
        if(StringUtil.isEmpty(mOutOrEnterStr)) {
            // Outbound and inbound use different server actions but the same parameters.
            paramats = new Paramats("StockOutAction.StockOutGetCode", mUser.rentid);
        }else{
            paramats = new Paramats("StockInAction.StockInGetCode", mUser.rentid);  //入仓
        }
        // Identity fields from the logged-in user accompany the request.
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // The full line list is sent, including the pickqtytemp values updated in memory by
        // clickScannerOk.
        paramats.setParameter("table", mStockOutDetailInfoLists);
        // The request targets the ERP URL from Constant; StateUpdListener handles the reply.
        new ApiCaller2(new StateUpdListener(this)).entrace(Constant.getErpUrl(WarehousInspectionYardsActivity2.this), paramats, WarehousInspectionYardsActivity2.this, false);
    }

    /**
     * Handles the upload reply: success closes the screen with RESULT_OK, and failure keeps it
     * open so the user can submit again.
     */
    class StateUpdListener extends DefaultHttpCallback {
        public StateUpdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String info) {
            // The loading dialog is dismissed only while the activity is not finishing.
            super.onResponseSuccess(info);
            // The same dismiss guard is used in the failure path and in the not-logged-in branch.
            if (loadDialog != null && !WarehousInspectionYardsActivity2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // The server's Message is shown only when the body parses as a ReturnValue.
            ReturnValue returnValue = GsonUtil.getPerson(info, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            // RESULT_OK tells the calling screen that the picks were uploaded.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // The failure body is parsed the same way, so a server message can be shown; isRefresh
            // stays set, so leaving the screen still prompts.
            super.onResponseFailed(errorMsg);
            if (loadDialog != null && !WarehousInspectionYardsActivity2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // The raw error is logged before parsing, so it is visible even when it is not valid
            // JSON.
            Log.e("LOG", errorMsg);
            ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }
}
