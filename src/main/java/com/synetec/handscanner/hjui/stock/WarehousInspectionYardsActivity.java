/*
 * Runs the picking screen for one stock-out or stock-in document: the caller passes the document
 * header and its part list as intent extras, and an empty "outOrEnter" extra selects stock-out,
 * anything else stock-in. Barcodes arrive from the zxing camera preview, from a hardware scanner
 * or typed text in the code field, or from the confirm button, and comPare matches them against
 * the part list. Accepted quantities are added locally to the part's pickqtytemp and to the header
 * totals, and refreshData redraws the counters. Submitting uploads the whole part list through
 * StockOutGetCode/StockInGetCode and, when requested, chains a confirm call. Resetting zeroes the
 * counts locally and on the server.
 */
package com.synetec.handscanner.hjui.stock;

import android.app.Activity;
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

import com.baidu.mobstat.StatService;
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
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.zxing.decoding.CaptureActivityHandler;
import com.synetec.handscanner.zxing.view.ViewfinderView2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class WarehousInspectionYardsActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener {
    /**
     * Title text shows whether the last lookup found a part; tvNodate replaces the part panel when
     * nothing matched.
     */
    TextView mtvScanTitle, tvNodate;
    private Button mConfirmBtn;     //确认按钮
    Button bnJianmaInfoSubBtn;
    private TextView mBianmaTv, mHuojiaTv, mNameTv;     //编码，货架号，名称
    private TextView mSpecTv, mFigureNoTv;              //规格，图号
    private TextView mCompany, mSupplyTv;       //单位，仓库
    private TextView mPlaceTv;                  //产地
    private TextView mCarModeTv;                //适用车型
    private TextView mTargetCountTv;            //目标数量
    private TextView mProduceYijianTv, mProduceDaijianTv, mDaijianTv3;      //已捡，待检（当前选中的配件的已检数量，待检数量）(总的已检，待检数量)
    private TextView mYijianTv1, mYijianTv2;     //已捡种类，已检数量
    private TextView mDaijianTv;              //待检种类
    /**
     * Chosen in initView by direction and shown when the submit button is pressed before every
     * piece is picked.
     */
    String mdataConfirmstrStr = "";             //目标数与已检数不一致时的提示
    /**
     * Quantity to add for the current part; its watcher caps it at produceDaijianCount.
     */
    EditText etnum;
    LinearLayout lyShowDate;
    ImageView mivSwitch;
    RelativeLayout mRlEnterScan;
    EditText mEtScanNo;

    private ViewfinderView2 viewfinderView;
    /**
     * Last code passed to comPare, shown in the not-found message by clearData.
     */
    String currentBarcode;
    /**
     * Created by initCamera once the camera opens and cleared in onPause; handleDecode sends
     * restart messages through it, so a decode with no handler cannot restart the preview.
     */
    private CaptureActivityHandler handler;
    /**
     * Set when the preview surface exists, so onResume can open the camera directly instead of
     * waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Reset to null in onResume before the handler is built, letting CaptureActivityHandler use
     * its own format and charset choice.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    OutJianMaList mOutJianMaList;                           //当前出入仓的信息
    List<StockOutDetailInfoList> mStockOutDetailInfoLists;  //所有配件列表
    StockOutDetailInfoList mCurrentStockOutDetailInfo;      //当前扫码选中的配件信息

    /**
     * Mirrors the persisted mode preference; the switch button toggles it together with the on/off
     * icon.
     */
    int isScannerOrEnter = 0;      //是否是扫描 0表示未扫描,1表示扫描状态
    /**
     * Quantity read from the scanned code: comPare sets it to 1, and confirmPick overwrites it
     * when the count is embedded in the barcode. setProduceData copies it into etnum.
     */
    double mScanCount;           //扫码数量
    /**
     * Becomes true after the first local pick, so leaving the screen first asks whether to upload.
     */
    boolean isRefresh = false;
    /**
     * Read by clickScannerOk to decide whether the quantity panel closes after a pick (2 and 3) or
     * stays open until the part is complete (1).
     */
    int istool = 0;     //1表示选择直接输入 2表示输入框输入 3表示扫一扫输入

    /**
     * Stored by stockOutOrInGetCode and read in StateUpdListener to decide whether to finish or
     * chain confirmStockOut.
     */
    int isInOutWarehouse = 0;     //是否直接出入仓 0表示不出入仓，1表示出入仓

    private boolean isFirst = true;   //首次比对时上报统计事件

    /**
     * Holds only the scan-or-type mode; showScanner writes "1" and showEnterScanner writes an
     * empty string.
     */
    SharedPreferences mSettings;
    String mScaneOrEnterStr;// 扫码or输入

    String promptInformationStr;//提示信息

    String mOutOrEnterStr;       // 出入标识
    /**
     * Remaining quantity of the selected part (|qty| minus |pickqtytemp|), recomputed by
     * setProduceData and refreshData and used as the upper bound for etnum.
     */
    double produceDaijianCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: CameraManager must be initialised before any open, the mode preference
        // and intent data must be loaded before initView, because initView reads both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianma_qcode);
        CameraManager.init(getApplication());

        initShareSprence();
        initData();
        initView();
    }


    private void initShareSprence() {
        // An empty stored value means typed input; initView then starts in input mode rather than
        // camera mode.
        mSettings = getSharedPreferences("qpyspsaveSacneOrEnter", Context.MODE_PRIVATE); // 扫码or直接输入
        mScaneOrEnterStr = mSettings.getString("sacneOrEnter", "");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mOutOrEnterStr = intent.getStringExtra("outOrEnter");
            // initView reads fields of this header directly, so the caller must always supply this
            // extra.
            mOutJianMaList = (OutJianMaList) intent.getSerializableExtra("outjianmaList");
            // Each element carries its own running pickqtytemp; the same list objects are edited
            // in place and later uploaded as the "table" parameter.
            mStockOutDetailInfoLists = (List<StockOutDetailInfoList>) intent.getSerializableExtra("allproduce");
        }
    }

    private void initView() {
        tvNodate = (TextView) findViewById(R.id.tv_no_data);
        lyShowDate = (LinearLayout) findViewById(R.id.ly_show_date);
        etnum = (EditText) findViewById(R.id.et_num);
        etnum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Caps the typed quantity at what is still unpicked for the current part; e.g.
                // remaining 3 and input 5 becomes "3". The setText re-enters this watcher, but the
                // new value equals the cap, so it does not repeat.
                if (StringUtil.parseDouble(etnum.getText().toString()) > produceDaijianCount) {

                    etnum.setText(StringUtil.subZeroAndDot("" + produceDaijianCount));

                }

            }

        });

        etnum.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent event) {
                // Enter on key release in the quantity field adds the quantity at once, as if the
                // confirm button were pressed; an empty field is ignored.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtil.isEmpty(etnum.getText().toString())) {
                        return false;
                    }
                    CommonUtil.hiddenInput(WarehousInspectionYardsActivity.this, etnum);

                    istool = 1;
                    clickScannerOk();
                }
                return false;

            }
        });
        findViewById(R.id.bn_confirm).setOnClickListener(this);
        TextView floattvdan = (TextView) findViewById(R.id.tv_out_wareous_indicate);           //直接出仓
        mtvScanTitle = (TextView) findViewById(R.id.jianma_tv_scan_title);

        RelativeLayout rlback = (RelativeLayout) findViewById(R.id.rl_back);                //返回键
        rlback.setOnClickListener(this);
        TextView tvtitle = (TextView) findViewById(R.id.tv_title);                             //标题
        // An empty direction extra means stock-out, so the title, submit prompt and document label
        // use the out wording; otherwise the in wording.
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            tvtitle.setText("出仓捡码");
            promptInformationStr = "是否提交出仓捡码数据";
            floattvdan.setText("出仓单");

        } else {
            promptInformationStr = "是否提交入仓捡码数据";
            floattvdan.setText("入仓单");
            tvtitle.setText("入仓捡码");

        }

        bnJianmaInfoSubBtn = (Button) findViewById(R.id.jianma_info_subBtn);            //捡码确定按钮
        // The submit button label and the mismatch message follow the same direction rule as the
        // title above.
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            bnJianmaInfoSubBtn.setText("确定出仓");
            mdataConfirmstrStr = "出仓单的目标数与已检数不一致";

        } else {
            bnJianmaInfoSubBtn.setText("确定入仓");
            mdataConfirmstrStr = "入仓单的目标数与已检数不一致";

        }


        bnJianmaInfoSubBtn.setOnClickListener(this);
        Button jianmaResetBn = (Button) findViewById(R.id.jianma_info_resetBtn);        //重检

        jianmaResetBn.setOnClickListener(this);


        RelativeLayout rlEnterOrScanSwitch = (RelativeLayout) findViewById(R.id.rl_switch_scan_mode);   //切换输入or扫描
        rlEnterOrScanSwitch.setVisibility(View.VISIBLE);
        rlEnterOrScanSwitch.setOnClickListener(this);
        mivSwitch = (ImageView) findViewById(R.id.iv_switch_off_on);
        mRlEnterScan = (RelativeLayout) findViewById(R.id.rl_enter_scan);
        mEtScanNo = (EditText) findViewById(R.id.jianma_et_scan_no);
        mEtScanNo.setOnKeyListener(onKey);


        viewfinderView = (ViewfinderView2) findViewById(R.id.jianma_viewfinder_view);

        // Starts false so the first onResume registers the surface callback rather than opening
        // the camera too early.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        mBianmaTv = (TextView) findViewById(R.id.jianma_tv_code);               //编码
        mHuojiaTv = (TextView) findViewById(R.id.jianma_tv_huojia);             //货架
        mNameTv = (TextView) findViewById(R.id.jianma_tv_name);                 //名称
        mSpecTv = (TextView) findViewById(R.id.jianma_tv_spec);                 //规格
        mFigureNoTv = (TextView) findViewById(R.id.jianma_tv_figure_no);        //图号
        mCompany = (TextView) findViewById(R.id.jianma_tv_company);             //单位
        mSupplyTv = (TextView) findViewById(R.id.jianma_tv_warehouse);          //仓库
        mPlaceTv = (TextView) findViewById(R.id.tv_place_origin);               //产地
        mCarModeTv = (TextView) findViewById(R.id.jianma_tv_car_coil);          //适用车型


        mTargetCountTv = (TextView) findViewById(R.id.jianma_target_count); //目标数
        mProduceYijianTv = (TextView) findViewById(R.id.jianma_yijian_count);    //已检
        mProduceDaijianTv = (TextView) findViewById(R.id.jianma_daijian_count);  //待检
        mConfirmBtn = (Button) findViewById(R.id.jianma_bn_barcode_recognition);
        mConfirmBtn.setOnClickListener(this);                       //识别生码
        TextView donco = (TextView) findViewById(R.id.jianma_pandian_donco);        //单号
        // Header fields are shown as received; only the piece total is converted below.
        donco.setText(mOutJianMaList.docno);

        TextView refbillcode = (TextView) findViewById(R.id.tv_refbillcode);        //出库单号

        refbillcode.setText(mOutJianMaList.refbillcode);
        TextView storage = (TextView) findViewById(R.id.jianma_storage);            //仓库
        storage.setText(mOutJianMaList.whname);

        TextView person = (TextView) findViewById(R.id.jianma_person);              //单据制造人
        person.setText(mOutJianMaList.empname);
        TextView pinzhongCount = (TextView) findViewById(R.id.jianma_pinzhong_count);   //品种
        pinzhongCount.setText(mOutJianMaList.details);
        TextView totalCount = (TextView) findViewById(R.id.jianma_count);           //总件数
        // The total is shown as an absolute value, matching the abs used in refreshData and the
        // submit check.
        totalCount.setText("" + Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)));
        TextView jianmaXianshi = (TextView) findViewById(R.id.jianma_xianshi_tv);   //限时
        jianmaXianshi.setText("限时:" + mOutJianMaList.targettime);

        TextView jianmaChaoshi = (TextView) findViewById(R.id.jianma_chaoshi_tv);   //超时
        // The overdue label is filled only when the header carries an overdue count; otherwise it
        // keeps its layout text.
        if (!StringUtil.isEmpty(mOutJianMaList.timeoutnums))
            jianmaChaoshi.setText("[超时" + mOutJianMaList.timeoutnums + "分钟]");

        mYijianTv1 = (TextView) findViewById(R.id.jianma_yijian_kinds);       //已检种类
        mDaijianTv = (TextView) findViewById(R.id.jianma_daijian_kind);           //待检种类  =种类-已检

        mYijianTv2 = (TextView) findViewById(R.id.jianma_yijian2_count);         //已检数量
        mDaijianTv3 = (TextView) findViewById(R.id.jianma_total_daijian_count);   //待检件数   =总件数-已检

        // Counters are drawn before the mode is chosen, so they are correct whichever panel is
        // shown.
        refreshData();
        // No stored mode starts typed input and hides the camera. A stored mode turns the switch
        // on and starts the preview.
        if (StringUtil.isEmpty(mScaneOrEnterStr)) {
            showEnterScanner();
        } else {
            isScannerOrEnter = 1;
            mivSwitch.setImageResource(R.mipmap.on);
            showScanner();
        }

    }


    /**
     * Key listener for the scan-code field, so hardware scanners that end a scan with Enter, SysRq
     * or F9 to F11 are handled like a submit.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->"
                    + event.getAction());
            if (v.getId() == R.id.jianma_et_scan_no) {
                if (KeyEvent.KEYCODE_SYSRQ == keyCode
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || KeyEvent.KEYCODE_F9 == keyCode
                        || KeyEvent.KEYCODE_F10 == keyCode
                        || KeyEvent.KEYCODE_F11 == keyCode) {

                    // The raw field text is passed through Constant.getBarcode, and the field is
                    // emptied, so the next scan does not append to this one.
                    String barcode = Constant.getBarcode(((EditText) v)
                            .getText().toString());
                    mEtScanNo.setText(barcode);
                    mEtScanNo.setText("");
                    CommonUtil.hiddenInput(WarehousInspectionYardsActivity.this, v);
                    if (StringUtil.isEmpty(barcode)) {
                        return true;
                    }

                    // A found code is counted at once with the quantity comPare placed in etnum,
                    // without pressing the confirm button, unless the part is already fully picked
                    // (confirm disabled).
                    istool = 1;
                    comPare(barcode);
                    if (isFind && mConfirmBtn.isEnabled()) {
                        clickScannerOk();

                    }
                    // Returning true consumes the terminating key, so it is not also handled as
                    // normal input in the field.
                    return true;
                }

            }
            return false;
        }
    };
    /**
     * Result of the latest comPare, read by the scan-field listener right after the call to decide
     * on auto-confirm.
     */
    boolean isFind = false;

    /**
     * Fills the part panel for mCurrentStockOutDetailInfo and sets the confirm button; does
     * nothing when no part is selected.
     */
    private void setProduceData() {
        if (mCurrentStockOutDetailInfo == null) {
            return;
        }
        mBianmaTv.setText(mCurrentStockOutDetailInfo.prodcode);
        mHuojiaTv.setText(mCurrentStockOutDetailInfo.stkid);
        mNameTv.setText(mCurrentStockOutDetailInfo.prodname);
        mSpecTv.setText(mCurrentStockOutDetailInfo.spec);
        mFigureNoTv.setText(mCurrentStockOutDetailInfo.drowingno);
        mCompany.setText(mCurrentStockOutDetailInfo.unitname);
        mSupplyTv.setText(mCurrentStockOutDetailInfo.supplyname);
        mPlaceTv.setText(mCurrentStockOutDetailInfo.prodarea);
        mCarModeTv.setText(mCurrentStockOutDetailInfo.fitcar);

        mTargetCountTv.setText("目标数:" + Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty)));
        mProduceYijianTv.setText("已检数:" + Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp)));
        // Remaining is |qty| minus |pickqtytemp|; e.g. qty 10 with 4 picked gives 6. It is set
        // before etnum below, so the watcher caps against this part's remaining and not the
        // previous one's.
        produceDaijianCount = Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty)) - Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp));
        mProduceDaijianTv.setText("待检数:" + produceDaijianCount);

        // A fully picked part plays the first sound variant and greys out confirm. Otherwise the
        // quantity panel opens, pre-filled with the scanned count.
        if (Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp)) == Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty))) {
            playSound(1);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));//灰色
        } else {
            playSound(0);
            lyShowDate.setVisibility(View.VISIBLE);
            etnum.setText(StringUtil.subZeroAndDot("" + mScanCount));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_enable)); //橘黄
        }
        tvNodate.setVisibility(View.GONE);
    }

    /**
     * Shows the not-found message with the last barcode, empties every part field, zeroes the scan
     * count and disables confirm, so a stale part cannot be counted.
     */
    private void clearData() {
        tvNodate.setVisibility(View.VISIBLE);
        tvNodate.setText("未检索到配件信息\n(条码:" + currentBarcode + ")");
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
        mScanCount = 0;
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setBackgroundResource(R.color.barcode_recognition_btn_notenable);//灰色
    }


    /**
     * Only colours the submit button: orange for 1, grey otherwise. The submit click checks the
     * totals itself.
     */
    private void changeColor(int isEqual) {
        if (isEqual == 1) {
            bnJianmaInfoSubBtn.setBackgroundColor(getResources().getColor(R.color.chengse));//橙色
        } else {
            bnJianmaInfoSubBtn.setBackgroundColor(getResources().getColor(R.color.huise));//灰色
        }
    }

    /**
     * 状态数据刷新
     */
    private void refreshData() {
        // Pending kinds are details minus checkdetails; pending pieces are |totalqty| minus
        // totalpickqty, e.g. 20 and 12 give 8.
        mYijianTv1.setText(mOutJianMaList.checkdetails);                // 已检品种种类
        double detail = StringUtil.parseDouble(mOutJianMaList.details) - StringUtil.parseDouble(mOutJianMaList.checkdetails);
        mDaijianTv.setText("" + (detail));

        mYijianTv2.setText("" + StringUtil.parseDouble(mOutJianMaList.totalpickqty));
        double value = Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)) - StringUtil.parseDouble(mOutJianMaList.totalpickqty);

        mDaijianTv3.setText(value + "");

        // The submit button turns orange only when no piece is pending.
        if (value == 0) {
            changeColor(1);
        } else {
            changeColor(0);
        }

        // Refreshes only the current part's picked and remaining counts, keeping
        // produceDaijianCount in step after a pick.
        if (mCurrentStockOutDetailInfo != null) {
            mProduceYijianTv.setText("已检数:" + Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp)));
            produceDaijianCount = Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty)) - Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp));
            mProduceDaijianTv.setText("待检数:" + produceDaijianCount);
        }
    }


    /**
     * Shows the preview and viewfinder and calls onResume to run the camera setup there, then
     * hides the typed-input row and stores "1" as the mode.
     */
    private void showScanner() {
        findViewById(R.id.ly_surfaceView).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_viewfinderView).setVisibility(View.VISIBLE);    //扫描可视框
        onResume();
        mRlEnterScan.setVisibility(View.GONE);
        mSettings.edit().putString("sacneOrEnter", "1").commit();
    }

    /**
     * Hides the preview and calls onPause to stop decoding and close the camera, then shows the
     * typed-input row and stores an empty mode.
     */
    private void showEnterScanner() {
        findViewById(R.id.ly_surfaceView).setVisibility(View.GONE);

        findViewById(R.id.rl_viewfinderView).setVisibility(View.GONE);    //扫描可视框
        onPause();
        mRlEnterScan.setVisibility(View.VISIBLE);
        mSettings.edit().putString("sacneOrEnter", "").commit();

    }


    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();

        // With an existing surface the camera opens now; otherwise surfaceCreated opens it once
        // the surface is ready.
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
        // Beeping is enabled only when the ringer is in normal mode; silent and vibrate modes turn
        // it off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decode loop before the camera driver closes, and clears the handler so
        // initCamera builds a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        if (inactivityTimer != null)
            inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Splits a code that carries its quantity in its last three digits; e.g. "ABC123005" sets
     * mScanCount from "005" and returns "ABC123". Codes shorter than three characters return an
     * empty string.
     */
    private String confirmPick(String barcodeString) {
        try {

            if (StringUtil.isEmpty(barcodeString)) {
                playSound(1, 0);
                ToastUtil.showmToast(getApplicationContext(), "条形码不能为空", Toast.LENGTH_LONG);
                return "";
            }
            barcodeString = barcodeString.trim();
            int length = barcodeString.length();
            if (length < 3) { // 3位
                return "";
            }

            // With a decimal point, the count is the three digits before it plus the fraction;
            // e.g. "ABC123005.5" uses "005.5" as the count and "ABC123" as the code. Fewer than
            // three characters before the point is reported as a malformed code.
            if (barcodeString.indexOf(".") != -1) {
                if (barcodeString.indexOf(".") - 3 < 0) {
                    ToastUtil.showToast(getApplicationContext(), "条码制定有问题，小数点前面的三位也是数量");
                    return "";
                }
                mScanCount = StringUtil.parseDouble(barcodeString.substring(barcodeString.indexOf(".") - 3));// 最后三位为数量
                return barcodeString.substring(0, barcodeString.indexOf(".") - 3);// 前面为商品码
            }
            // Without a decimal point the count is truncated to a whole number.
            mScanCount = (int) StringUtil.parseDouble(barcodeString.substring(length - 3));// 最后三位为数量

            return barcodeString.substring(0, length - 3);// 前面为商品码
        } catch (NumberFormatException e) {
            ToastUtil.showmToast(getApplicationContext(), "格式转化有问题", Toast.LENGTH_LONG);
        }
        return "";
    }

    /**
     * Looks up a code against each part's barcode, its product code after StringUtil.replaceLine,
     * and its product id after trailing-zero removal. The first match becomes the current part.
     */
    private void comPare(String barcodeStr) {
        // The analytics event is reported only on the first lookup of this screen.
        if (isFirst) {
            isFirst = false;
            MobclickAgent.onEvent(this, "old_in_out_code", UmengparameterUtils.setParameter());
            StatService.onEvent(this, "old_in_out_code", "old_in_out_code", 1, UmengparameterUtils.setParameter());
        }

        currentBarcode = barcodeStr;

        isFind = false;
        if (mStockOutDetailInfoLists != null && mStockOutDetailInfoLists.size() > 0) {
            // A plain match counts one piece; the second pass below may replace this with a count
            // taken from the code.
            mScanCount = 1;
            for (StockOutDetailInfoList taskItem : mStockOutDetailInfoLists) {
                if (StringUtil.isSame(barcodeStr, taskItem.barcode) || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(taskItem.prodcode)) || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(StringUtil.subZeroAndDot(taskItem.prodid)))) {
                    isFind = true;
                    mCurrentStockOutDetailInfo = taskItem;
                    setProduceData();
                    mtvScanTitle.setText(getString(R.string.has_scan_code));
                    break;
                }
            }

            //厂商码多个条码出现匹配
            if (!isFind) {
                // Second pass: strips a trailing three-digit quantity with confirmPick and retries
                // the same three comparisons. mScanCount is updated before setProduceData, so the
                // panel shows the embedded count.
                barcodeStr = confirmPick(barcodeStr);
                for (StockOutDetailInfoList taskItem : mStockOutDetailInfoLists) {
                    if (StringUtil.isSame(barcodeStr, taskItem.barcode) || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(taskItem.prodcode)) || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(StringUtil.subZeroAndDot(taskItem.prodid)))) {
                        isFind = true;
                        mCurrentStockOutDetailInfo = taskItem;
                        setProduceData();
                        mtvScanTitle.setText(getString(R.string.has_scan_code));
                        break;
                    }
                }
            }
        }

        // An empty list also ends here, so the panel is cleared, the not-found title is shown and
        // the device vibrates.
        if (!isFind) {
            clearData();
            mtvScanTitle.setText(getString(R.string.hasnot_scan_code));
            playVibrate();
        }
    }


    /**
     * Entry point for a decoded camera result: normalises the text with Constant.getBarcode, looks
     * it up, and asks the handler to restart the preview for the next scan.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        String barcodeStr = obj.getText();
        try {

            if (barcodeStr.equals("")) {
                Toast.makeText(WarehousInspectionYardsActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {

                barcodeStr = Constant.getBarcode(barcodeStr);
                comPare(barcodeStr);
                // Set after the lookup, so a later confirm press closes the quantity panel. Camera
                // results are never auto-confirmed, unlike hardware scans.
                istool = 3;
                // Without this message the preview would not resume decoding after a hit or a
                // miss.
                handler.sendEmptyMessage(R.id.restart_preview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * If the camera fails to open, the method returns without creating a handler, so no decoding
     * runs until the next successful open.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(WarehousInspectionYardsActivity.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        hasSurface = false;

    }

    public ViewfinderView2 getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }


    @Override
    public void onBackPressed() {
        // Once anything was picked locally, leaving asks whether to upload. Yes saves without
        // confirming the document, and no finishes without uploading.
        if (isRefresh) {
            new AlertSelDialog(WarehousInspectionYardsActivity.this, getString(R.string.savedate), new AlertSelDialog.OnSelectedListener() {

                @Override
                public void onDefine() {
                    stockOutOrInGetCode(0);

                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bn_confirm: {

                // Typed code path: an empty field shows a prompt; otherwise the code is normalised
                // and looked up, and the quantity must be confirmed with the recognition button.
                String code = mEtScanNo.getText().toString();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.input_bar_code));
                    break;
                }
                CommonUtil.hiddenInput(WarehousInspectionYardsActivity.this, mEtScanNo);
                mEtScanNo.setText("");
                code = Constant.getBarcode(code);
                istool = 2;
                comPare(code);
                break;
            }
            case R.id.jianma_bn_barcode_recognition:
                clickScannerOk();
                break;
            case R.id.jianma_info_resetBtn://重检
                new AlertSelDialog(WarehousInspectionYardsActivity.this, "确定要重检吗？", new AlertSelDialog.OnSelectedListener() {
                    @Override
                    public void onDefine() {
                        // Zeroes every part's picked count, not only the current one's, then the
                        // header totals, so the counters redraw from zero before the server reset.
                        for (StockOutDetailInfoList musts : mStockOutDetailInfoLists) {
                            musts.pickqtytemp = "0";
                        }
                        setProduceData();
                        if (mOutJianMaList != null) {
                            mOutJianMaList.totalpickqty = "0";
                            mOutJianMaList.checkdetails = "0";
                            refreshData();
                        }
                        reSetStocOutkDetail();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();

                break;
            case R.id.jianma_info_subBtn:
                // Submission requires picked pieces to equal the absolute total; flag 1 makes a
                // successful upload continue with the confirm call.
                if (Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)) == StringUtil.parseDouble(mOutJianMaList.totalpickqty)) {
                    stockOutOrInGetCode(1);

                } else {
                    ToastUtil.showToast(getApplicationContext(), mdataConfirmstrStr);
                }
                break;


            case R.id.rl_back: { // 返回
                if (isRefresh) {
                    new AlertSelDialog(WarehousInspectionYardsActivity.this, promptInformationStr, new AlertSelDialog.OnSelectedListener() {

                        @Override
                        public void onDefine() {
                            // Unlike the hardware back key, this path shows a loading dialog; the
                            // response listeners dismiss it.
                            loadDialog = DialogUtil.createLoadingDialog(WarehousInspectionYardsActivity.this, getString(R.string.wait));
                            if (loadDialog != null && !isFinishing()) {
                                loadDialog.show();
                            }
                            stockOutOrInGetCode(0);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                    break;
                }
                finish();
                break;

            }
            case R.id.rl_switch_scan_mode: // 切换扫码、输入
                // Switching to input mode opens the soft keyboard on the code field. Switching to
                // camera mode hides it before the preview starts.
                if (isScannerOrEnter == 1) {
                    isScannerOrEnter = 0;
                    mivSwitch.setImageResource(R.mipmap.off);
                    showEnterScanner();
                    KeyBoardUtil.showSoftInput(mEtScanNo);
                } else {
                    KeyBoardUtil.hideSoftInput(this);
                    showScanner();
                    isScannerOrEnter = 1;
                    mivSwitch.setImageResource(R.mipmap.on);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Adds the etnum quantity to the current part and to the header totals; expects a part to be
     * selected by an earlier lookup.
     */
    private void clickScannerOk() {

        if (!isRefresh) {
            isRefresh = true;
        }

        // A part counts as a new checked kind only on its first pick, while its picked count is
        // still zero.
        if (StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp) == 0) {
            mOutJianMaList.checkdetails = (StringUtil.parseDouble(mOutJianMaList.checkdetails) + 1) + "";
        }

        mOutJianMaList.totalpickqty = (StringUtil.parseDouble(mOutJianMaList.totalpickqty) + StringUtil.parseDouble(etnum.getText().toString())) + "";
        // Running totals are kept as strings of doubles; e.g. a part with qty 10, 0 picked and
        // etnum 3 goes to "3.0" picked and 7 remaining, and checkdetails goes up by one.
        mCurrentStockOutDetailInfo.pickqtytemp = (Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp)) + Math.abs(StringUtil.parseDouble(etnum.getText().toString()))) + "";
        refreshData();
        // After an Enter or hardware-scan pick, the still-open quantity is lowered to the new
        // remaining amount, so the next Enter cannot exceed qty.
        if (istool == 1 && StringUtil.parseDouble(etnum.getText().toString()) > produceDaijianCount) {

            etnum.setText(StringUtil.subZeroAndDot("" + produceDaijianCount));

        }

        // Typed-code and camera picks close the panel after one confirm, so each new quantity
        // needs a new lookup.
        if (istool == 2 || istool == 3) {

            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));//灰色
            mConfirmBtn.setEnabled(false);
            lyShowDate.setVisibility(View.GONE);
            etnum.setText("");

        } else if (istool == 1) {

            // Direct-entry and hardware-scan picks keep the panel open until the part is complete.
            if (Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.pickqtytemp)) == Math.abs(StringUtil.parseDouble(mCurrentStockOutDetailInfo.qty))) {
                lyShowDate.setVisibility(View.GONE);
                etnum.setText("");
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));//灰色

            }
        }

    }

    /**
     * Uploads the whole part list with local picked counts. Flag 0 only saves and finishes; flag 1
     * then also confirms the document.
     */
    public void stockOutOrInGetCode(int isInWarehouse) {

        isInOutWarehouse = isInWarehouse;

        // Without a logged-in user a possibly showing loading dialog is dismissed and nothing is
        // sent.
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        Paramats paramats = null;
        if (StringUtil.isEmpty(mOutOrEnterStr)) { // 出仓开单
            paramats = new Paramats("StockOutAction.StockOutGetCode", mUser.rentid);
            // Stock-out also sends the bill id taken from the first part's mid and the document
            // number; stock-in sends only the common parameters.
            if (mStockOutDetailInfoLists != null && mStockOutDetailInfoLists.size() > 0) {
                paramats.setParameter("bill_id", mStockOutDetailInfoLists.get(0).mid);
            }
            paramats.setParameter("docno", mOutJianMaList != null ? mOutJianMaList.docno : "");
        } else { // 入仓开单
            paramats = new Paramats("StockInAction.StockInGetCode", mUser.rentid);

        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("table", mStockOutDetailInfoLists);
        new ApiCaller2(new StateUpdListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Response handler for the upload; on success it either finishes or chains the confirm call,
     * according to isInOutWarehouse.
     */
    class StateUpdListener extends DefaultHttpCallback {
        public StateUpdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            super.onResponseSuccess(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            // RESULT_OK without extras tells the caller data was saved; the confirm listener adds
            // "data" when the document was confirmed.
            setResult(Activity.RESULT_OK);
            if (isInOutWarehouse == 0) {//无需出入仓
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                finish();
            } else {//需要出入仓
                // The loading dialog stays open here; ConfirmStockOutListener dismisses it when
                // the confirm call returns.
                confirmStockOut();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            Log.e("LOG", result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * Confirms the document by its header id, sending the current user as checker and the header's
     * whole and part piece counts.
     */
    void confirmStockOut() {

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        Paramats paramats = null;
        if (StringUtil.isEmpty(mOutOrEnterStr)) { // 出仓开单
            paramats = new Paramats("StockOutAction.ConfirmStockOut", mUser.rentid);
        } else { // 入仓开单
            paramats = new Paramats("StockInAction.ConfirmStockIn", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", mOutJianMaList.id);
        paramats.setParameter("checkid", mUser.userid); // 复核人id
        paramats.setParameter("checker", mUser.username); // 复核人名称
        paramats.setParameter("wqty", mOutJianMaList.wholeqty); // 要收的整件数
        paramats.setParameter("pqty", mOutJianMaList.partqty); // 要收的散件数
        new ApiCaller2(new ConfirmStockOutListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 出入仓回调
     */
    private class ConfirmStockOutListener extends DefaultHttpCallback {
        public ConfirmStockOutListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The "data" extra set to 1 marks a confirmed document in the result returned to the
            // caller.
            Intent backIntent = new Intent();
            backIntent.putExtra("data", 1);
            setResult(Activity.RESULT_OK, backIntent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue hint = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server message when the failure body parses, otherwise a generic
            // server-error text; the screen stays open for another try.
            if (hint != null)
                ToastUtil.showToast(getApplicationContext(), hint.Message);
            else
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
        }
    }


    /**
     * 重置出入仓回调
     */
    private class ReSetStocOutkDetailListener extends DefaultHttpCallback {
        public ReSetStocOutkDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The screen stays open after a reset; only the result is set so the caller knows the
            // document changed.
            setResult(Activity.RESULT_OK);

        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue hint = GsonUtil.getPerson(result, ReturnValue.class);
            if (hint != null)
                ToastUtil.showToast(getApplicationContext(), hint.Message);
            else
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
        }
    }

    /**
     * 重置出入仓详情数据
     */
    void reSetStocOutkDetail() {

        // Without a logged-in user only a toast is shown; the counts zeroed locally by the reset
        // button stay zeroed.
        if (mUser == null) {

            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        loadDialog = DialogUtil.createLoadingDialog(WarehousInspectionYardsActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        Paramats paramats = null;
        if (StringUtil.isEmpty(mOutOrEnterStr)) { // 出仓开单
            paramats = new Paramats("StockOutAction.ReSetStocOutkDetail", mUser.rentid);
        } else { // 入仓开单
            paramats = new Paramats("StockInAction.ReSetStocInkDetail", mUser.rentid);

        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // The server reset is keyed by the header id passed as "mid"; part ids are not sent.
        paramats.setParameter("mid", mOutJianMaList.id);

        new ApiCaller2(new ReSetStocOutkDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);


    }
}
