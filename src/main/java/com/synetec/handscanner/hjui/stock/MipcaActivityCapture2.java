/*
 * Lets a user count stock for a whole inventory sheet by scanning barcodes with the camera or
 * typing them, and matches each code against the product list passed in the launching Intent.
 * onCreate reads the sheet and the list, restores the last input mode and shows the sheet totals.
 * comPare then picks the current product, and that product's checkstate (0, 1 or 2) decides
 * through setStatus which buttons work. Confirming a count runs bacodeConfirm, preceded once by a
 * StartCheck request while the sheet is unstarted; marking a product done sets its state to 2.
 * Leaving after changes offers to send everything through EndCheck, whose success hands the
 * updated list back to the caller.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.HjInventoryProduceList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.AlertSetCountDialog;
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
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The activity is its own surface callback, registered in onResume, and the click listener for
 * every clickable view wired in initView, so onClick dispatches on the view id.
 */
public class MipcaActivityCapture2 extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Created by initCamera only after the camera driver opens, and quit and nulled in onPause so
     * the next resume builds a fresh one; handleDecode uses it to restart the preview after each
     * scan.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView2 viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume reads it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null with characterSet on every onResume and handed to the CaptureActivityHandler
     * that initCamera creates.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    RelativeLayout mRlEnterScan;
    EditText mEtScanNo;
    ImageView mivSwitch;

    TextView tvFigureNo;
    TextView tvCode;
    TextView tvName;
    TextView tvSpec;
    TextView tvCompany;
    TextView tvWarehouse;
    TextView tvShelf;
    TextView tvBookNumber;
    TextView tvCoil;
    TextView tvStatus;
    TextView tvAlreadyBook;
    Button bnCoil;
    Button bnBarCode;

    TextView tvAlreadyKind;
    TextView tvAlreadyNumber;
    TextView tvAlreadyMoney;

    TextView tvCoilIndicate;
    TextView tvAlreadyBookIndicate;
    TextView mtvScanTitle;


    TextView tvShougongShuru;

    // 当前的产品
    HjInventoryProduceList mCurrentHjInventoryProduceList;

    /**
     * Read from the "qpyallproduce" extra; its items are changed in place by bacodeConfirm and
     * setAlreadyPan, and the same list object is sent to EndCheck and returned as the activity
     * result.
     */
    List<HjInventoryProduceList> mHjInventoryProduceLists;
    // 0：手工输入;1:扫码
    int isScannerOrEnter = 0;

    /**
     * Holds the input-mode preference: "1" under "sacneOrEnter" means camera mode, empty means
     * manual entry; showScanner and showEnterScanner write it on every switch.
     */
    SharedPreferences mSettings;
    String mScaneOrEnterStr;

    /**
     * Sheet header from the "hjInventoryInformationList" extra; initView dereferences it without a
     * null check, so the launching Intent must supply it.
     */
    HjInventoryInformationList mhjiHjInventoryInformationList;
    /**
     * Stays true until a StartCheck request succeeds, so a failed start is retried on the next
     * confirm while a successful one is never repeated.
     */
    boolean isFirst = true;
    /**
     * Set by any confirm or mark-done click; while true, leaving the screen asks whether to save
     * through EndCheck instead of finishing at once.
     */
    boolean isRefresh = false;
    /**
     * Quantity the next confirm adds: comPare resets it to 1, confirmPick replaces it with a
     * quantity parsed from the code, and the manual-count dialog overwrites it.
     */
    double mScanCount;
    /**
     * These three running totals are seeded from the sheet values in initView, rebuilt from the
     * on-screen text in bacodeConfirm and sent as the sheet totals with EndCheck.
     */
    int totalScanKind;
    double totalScanCount;
    double totalScanMoney;
    AlertSetCountDialog alertSetCountDialog;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product);
        // The camera manager must be initialised before any onResume path can open the driver.
        CameraManager.init(getApplication());
        // The preference and Intent data must be loaded before initView, which reads
        // mScaneOrEnterStr and the sheet header.
        initShareSprence();
        initdata(); //初始化数据
        initView(); //初始化视图
    }

    private void initShareSprence() {
        mSettings = getSharedPreferences("qpyspsaveSacneOrEnter", MODE_PRIVATE);
        mScaneOrEnterStr = mSettings.getString("sacneOrEnter", "");
    }

    /**
     * 进入在盘状态：显示已盘数量, 可设置已盘, 条码识别确认无法点击
     */
    private void zaiPandata() {
        // Used after a confirm: the mark-done button becomes usable and the confirm button and
        // manual-count link are disabled until a new match runs setStatus again.
        ShowAlreadyBoo();
        bnCoil.setVisibility(View.VISIBLE);
        bnCoil.setEnabled(true);
        bnCoil.setBackgroundColor(getResources().getColor(R.color.coil_green_btn_enable));
        bnBarCode.setEnabled(false);
        tvShougongShuru.setVisibility(View.GONE);
        bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        Intent intent = getIntent();
        // With no Intent both fields stay null, which initView does not allow for the sheet
        // header.
        if (intent != null) {
            mHjInventoryProduceLists = (List<HjInventoryProduceList>) intent.getSerializableExtra("qpyallproduce");
            mhjiHjInventoryInformationList = (HjInventoryInformationList) intent.getSerializableExtra("hjInventoryInformationList");
        }
    }

    /**
     * These helpers toggle a label and its value together so the pair is always shown or hidden as
     * one.
     */
    private void hideCoi() {
        tvCoilIndicate.setVisibility(View.GONE);
        tvCoil.setVisibility(View.GONE);
    }


    private void showCoi() {
        tvCoilIndicate.setVisibility(View.VISIBLE);
        tvCoil.setVisibility(View.VISIBLE);
    }

    private void hideAlreadyBoo() {
        tvAlreadyBook.setVisibility(View.GONE);
        tvAlreadyBookIndicate.setVisibility(View.GONE);
    }

    private void ShowAlreadyBoo() {
        tvAlreadyBook.setVisibility(View.VISIBLE);
        tvAlreadyBookIndicate.setVisibility(View.VISIBLE);
    }


    private void initView() {

        tvShougongShuru = (TextView) findViewById(R.id.tv_shougong_shuru);
        tvShougongShuru.setOnClickListener(this);
        findViewById(R.id.bn_confirm).setOnClickListener(this);

        mtvScanTitle = (TextView) findViewById(R.id.tv_scan_title);
        tvCoilIndicate = (TextView) findViewById(R.id.tv_coil_indicate);
        tvAlreadyBookIndicate = (TextView) findViewById(R.id.tv_already_book_indicate);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSpec = (TextView) findViewById(R.id.tv_spec);
        tvFigureNo = (TextView) findViewById(R.id.tv_figure_no);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        tvShelf = (TextView) findViewById(R.id.tv_shelf);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCoil = (TextView) findViewById(R.id.tv_coil);
        tvBookNumber = (TextView) findViewById(R.id.tv_book_number);
        tvAlreadyBook = (TextView) findViewById(R.id.tv_already_book);

        TextView tvInventoryNo = (TextView) findViewById(R.id.tv_inventory_no);
        tvInventoryNo.setText(mhjiHjInventoryInformationList.docno);

        TextView tvKind = (TextView) findViewById(R.id.tv_kind);
        tvKind.setText(mhjiHjInventoryInformationList.details);

        tvAlreadyKind = (TextView) findViewById(R.id.tv_already_kind);
        // An empty checked-item count is shown as "0" so parsing the text for totalScanKind later
        // yields a number.
        if (StringUtil.isEmpty(mhjiHjInventoryInformationList.checkdetails)) {
            tvAlreadyKind.setText("0");
        } else {
            tvAlreadyKind.setText(mhjiHjInventoryInformationList.checkdetails);
        }

        TextView tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumber.setText(mhjiHjInventoryInformationList.tlpaperqty);

        tvAlreadyNumber = (TextView) findViewById(R.id.tv_already_number);
        tvAlreadyNumber.setText(mhjiHjInventoryInformationList.mtlreqlaty + "");

        final TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        // Amounts are rounded half up to two places, e.g. "12.345" shows as "12.35"; text that
        // BigDecimal cannot parse is shown as received, and an empty amount leaves the layout's
        // text.
        if (!StringUtil.isEmpty(mhjiHjInventoryInformationList.tlpaperamt)) {
            try {
                BigDecimal a = new BigDecimal(mhjiHjInventoryInformationList.tlpaperamt);
                BigDecimal b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                tvMoney.setText(b.toPlainString());
            } catch (Exception e) {
                tvMoney.setText(mhjiHjInventoryInformationList.tlpaperamt);
            }
        }

        tvAlreadyMoney = (TextView) findViewById(R.id.tv_already_money);
        if (!StringUtil.isEmpty(mhjiHjInventoryInformationList.mtlrealamt)) {
            try {
                BigDecimal a = new BigDecimal(mhjiHjInventoryInformationList.mtlrealamt);
                BigDecimal b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                tvAlreadyMoney.setText(b.toPlainString());
            } catch (Exception e) {
                tvAlreadyMoney.setText(mhjiHjInventoryInformationList.mtlrealamt);
            }
        }

        // Totals are parsed back from the displayed text, so the rounded money, e.g. 12.35 rather
        // than 12.345, becomes the base that later confirms add to.
        totalScanKind = StringUtil.parseInt(tvAlreadyKind.getText().toString());
        totalScanCount = StringUtil.parseDouble(tvAlreadyNumber.getText().toString());
        totalScanMoney = StringUtil.parseDouble(tvAlreadyMoney.getText().toString());

        bnCoil = (Button) findViewById(R.id.bn_coil);
        bnCoil.setOnClickListener(this);
        bnBarCode = (Button) findViewById(R.id.bn_barcode_recognition);
        bnBarCode.setOnClickListener(this);

        // 关闭按钮
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        TextView tvtitle = (TextView) findViewById(R.id.tv_title);
        tvtitle.setText("整单连续盘点");

        // 切换扫码模式
        RelativeLayout rlSwitch = (RelativeLayout) findViewById(R.id.rl_switch_scan_mode);
        rlSwitch.setVisibility(View.VISIBLE);
        rlSwitch.setOnClickListener(this);
        mivSwitch = (ImageView) findViewById(R.id.iv_switch_off_on);
        mRlEnterScan = (RelativeLayout) findViewById(R.id.rl_enter_scan);
        mEtScanNo = (EditText) findViewById(R.id.et_scan_no);
        mEtScanNo.setOnKeyListener(onKey);

        viewfinderView = (ViewfinderView2) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // 如果为空默认手工录入, 反之则是扫码
        if (StringUtil.isEmpty(mScaneOrEnterStr)) {
            showEnterScanner();
        } else {
            isScannerOrEnter = 1;
            mivSwitch.setImageResource(R.mipmap.on);
            showScanner();
        }
    }


    /**
     * 扫码模式<br/>
     */
    private void showScanner() {
        // The preview views are made visible before onResume is called directly, so onResume can
        // register the surface callback or open the camera on an existing surface.
        findViewById(R.id.ly_surfaceView).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_viewfinderView).setVisibility(View.VISIBLE);
        onResume();
        mRlEnterScan.setVisibility(View.GONE);
        mSettings.edit().putString("sacneOrEnter", "1").commit();
    }

    /**
     * 手动输入<br/>
     */
    private void showEnterScanner() {
        findViewById(R.id.ly_surfaceView).setVisibility(View.GONE);
        findViewById(R.id.rl_viewfinderView).setVisibility(View.GONE);
        // onPause is called directly to stop the decode handler and close the camera while the
        // user types.
        onPause();
        mRlEnterScan.setVisibility(View.VISIBLE);
        mSettings.edit().putString("sacneOrEnter", "").commit();
    }

    /**
     * 监听按键
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-up events on the code field with Enter or one of the listed key codes
            // submit, so one press is handled once; other keys return false so normal typing still
            // works.
            if (v.getId() == R.id.et_scan_no
                    && (keyCode == KeyEvent.KEYCODE_ENTER || 120 == keyCode
                    || keyCode == 139 || keyCode == 140 || keyCode == 141)
                    && event.getAction() == KeyEvent.ACTION_UP) {
                CommonUtil.hiddenInput(MipcaActivityCapture2.this, v);
                String scan_no = ((EditText) v).getText().toString();
                if (!StringUtil.isEmpty(scan_no)) {
                    // Typed codes go through Constant.getBarcode before matching, as camera and
                    // confirm-button input do; the field is cleared only after a non-empty submit.
                    scan_no = Constant.getBarcode(scan_no);
                    comPare(scan_no);
                    mEtScanNo.setText("");
                }
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep is enabled only when the ringer mode is normal, so silent and vibrate modes
        // scan quietly.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting the handler before closing the driver stops decoding first; nulling it lets
        // initCamera create a new handler on the next resume.
        if (handler != null) {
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
     * Handle scan result
     *
     * @param result
     * @param barcode
     */
    public void handleDecode(Result result, Bitmap barcode) {

        // An empty decode text only shows a toast; otherwise the code is matched and the handler
        // is asked to restart the preview so the next code can be read. Exceptions inside are
        // printed and not rethrown.
        inactivityTimer.onActivity();
        String resultString = result.getText();

        try {
            if (resultString.equals("")) {
                Toast.makeText(MipcaActivityCapture2.this, "Scan failed!",
                        Toast.LENGTH_SHORT).show();
            } else {
                resultString = Constant.getBarcode(resultString);

                comPare(resultString);

                handler.sendEmptyMessage(R.id.restart_preview);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从条码中拆出数量（末三位, 或小数点前三位起）, 返回剩余的条码部分
     *
     * @param scanNo
     */
    private String confirmPick(String scanNo) {
        // Splits a code into product part and quantity. Without a dot the last three characters
        // are the quantity: "ABC123005" gives count 5.0 and returns "ABC123". With a dot,
        // everything from three characters before it is the quantity: "ABC0012.5" has the dot at
        // 7, so count is "012.5" = 12.5 and "ABC0" is returned. Codes shorter than three
        // characters return "" silently, and a dot at index 0 to 2 shows a toast and returns "".
        String resultJson;

        int posTag = 0;
        try {
            // 条码判空
            if (StringUtil.isEmpty(scanNo)) {
                playSound(1, posTag);
                ToastUtil.showmToast(getApplicationContext(), "条形码不能为空", Toast.LENGTH_LONG);
                return "";
            }

            scanNo = scanNo.trim();
            int len = scanNo.length();

            if (len < 3) {
                return "";
            }

            if (scanNo.indexOf(".") != -1) {
                if (scanNo.indexOf(".") - 3 < 0) {
                    ToastUtil.showToast(getApplicationContext(), "条码制定有问题，小数点前面的三位也是数量");
                    return "";
                }

                String countStr = scanNo.substring(scanNo.indexOf(".") - 3);

                // mScanCount is set here even if the stripped code later matches nothing; the next
                // comPare call resets it to 1.
                mScanCount = StringUtil.parseDouble(countStr);

                resultJson = scanNo.substring(0, scanNo.indexOf(".") - 3);

            } else {
                String countStr = scanNo.substring(len - 3);

                mScanCount = StringUtil.parseDouble(countStr);

                resultJson = scanNo.substring(0, len - 3);

            }

        } catch (NumberFormatException e) {
            ToastUtil.showmToast(getApplicationContext(), "格式转化有问题", Toast.LENGTH_LONG);
            return "";
        }

        return resultJson;
    }

    /**
     * 设置界面上的产品数据
     */
    private void setData() {
        // Copies the current product's fields onto the screen, then setStatus chooses the widget
        // state from its checkstate.
        tvCode.setText(mCurrentHjInventoryProduceList.prodcode);
        tvName.setText(mCurrentHjInventoryProduceList.prodname);
        tvSpec.setText(mCurrentHjInventoryProduceList.spec);
        tvFigureNo.setText(mCurrentHjInventoryProduceList.drowingno);
        tvCompany.setText(mCurrentHjInventoryProduceList.unitname);
        tvWarehouse.setText(mCurrentHjInventoryProduceList.name);
        tvShelf.setText(mCurrentHjInventoryProduceList.stkid);
        tvBookNumber.setText(mCurrentHjInventoryProduceList.paperqty);
        tvAlreadyBook.setText(mCurrentHjInventoryProduceList.mrealqty);
        setStatus();
    }

    /**
     * 条形码识别确认<br/>
     */
    private void bacodeConfirm() {
        // Flags a refresh in the app context, marks the product as counting and adds mScanCount to
        // its counted quantity as double text, e.g. mrealqty "3" plus 2 gives "5.0"; realqty
        // mirrors it.
        AppContext.getInstance().put("qpyallproduceprefresh", "1");
        this.mCurrentHjInventoryProduceList.checkstate = "1";
        this.mCurrentHjInventoryProduceList.mrealqty = (StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.mrealqty) + this.mScanCount) + "";
        this.mCurrentHjInventoryProduceList.realqty = this.mCurrentHjInventoryProduceList.mrealqty;

        // Totals are re-read from the screen so each confirm builds on the displayed, already
        // rounded values.
        totalScanKind = StringUtil.parseInt(tvAlreadyKind.getText().toString());
        totalScanCount = StringUtil.parseDouble(tvAlreadyNumber.getText().toString());
        totalScanMoney = StringUtil.parseDouble(tvAlreadyMoney.getText().toString());
        // Only the first confirm of a product stamps startcheckdate and raises the item count, so
        // repeat confirms of the same product add quantity and money but not another item.
        if (StringUtil.isEmpty(this.mCurrentHjInventoryProduceList.startcheckdate)) {
            this.mCurrentHjInventoryProduceList.startcheckdate = StringUtil.getCurrentDateTime();
            totalScanKind++;
        }

        totalScanCount += this.mScanCount;

        // Money grows by book price times the added count, e.g. price "2.5" and count 2 add 5.0,
        // then is shown rounded to two places.
        totalScanMoney += StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.paperprice) * this.mScanCount;


        tvStatus.setText(getString(R.string.zaipan));
        tvAlreadyBook.setText(this.mCurrentHjInventoryProduceList.mrealqty);
        tvAlreadyKind.setText(totalScanKind + "");
        tvAlreadyNumber.setText(totalScanCount + "");

        try {
            if (!StringUtil.isEmpty(totalScanMoney)) {
                BigDecimal a = new BigDecimal(totalScanMoney);
                BigDecimal b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
                tvAlreadyMoney.setText(b.toPlainString());
            }
        } catch (Exception e) {
            tvAlreadyMoney.setText(totalScanMoney + "");
        }

        zaiPandata();
    }

    /**
     * 设置界面状态及控件状态<br/>
     */
    private void setStatus() {
        // checkstate is read as a number: 0 uncounted, 1 counting, 2 done; any other value leaves
        // the widgets as they were.
        if (StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.checkstate) == 0) {
            tvStatus.setText(getString(R.string.weipan));

            hideCoi();
            hideAlreadyBoo();

            bnCoil.setEnabled(false);

            bnCoil.setBackgroundColor(getResources().getColor(R.color.coil_huise_btn_notenable));
            bnCoil.setVisibility(View.GONE);
            bnBarCode.setEnabled(true);
            tvShougongShuru.setVisibility(View.VISIBLE);
            bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_enable));
        } else if (StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.checkstate) == 1) {
            tvStatus.setText(getString(R.string.zaipan));
            // 显示已盘数量
            ShowAlreadyBoo();
            bnCoil.setEnabled(true);
            bnCoil.setVisibility(View.VISIBLE);
            bnCoil.setBackgroundColor(getResources().getColor(R.color.coil_green_btn_enable));
            bnBarCode.setEnabled(true);
            tvShougongShuru.setVisibility(View.VISIBLE);
            bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_enable));
        } else if (StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.checkstate) == 2) {
            // 显示已盘数量和盘点时间

            ShowAlreadyBoo();
            showCoi();
            tvCoil.setText(this.mCurrentHjInventoryProduceList.endcheckdate);
            tvStatus.setText(getString(R.string.yipan));
            bnCoil.setVisibility(View.GONE);
            tvShougongShuru.setVisibility(View.GONE);
            bnBarCode.setEnabled(false);
            // In the done state the confirm button's label is replaced; clearData restores the
            // default label.
            bnBarCode.setText(getString(R.string.productyipan));

            bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
        }
    }

    /**
     * 清除数据及状态<br/>
     */
    private void clearData() {

        // Blanks the product fields and disables both buttons after a failed match;
        // mCurrentHjInventoryProduceList is left as it was, so hiding the manual-count link keeps
        // it from acting on the previous product.
        tvCode.setText("");
        tvName.setText("");
        tvSpec.setText("");
        tvFigureNo.setText("");
        tvCompany.setText("");
        tvWarehouse.setText("");
        tvShelf.setText("");
        tvStatus.setText("");
        tvCoil.setText("");
        tvBookNumber.setText("");
        tvAlreadyBook.setText("");

        bnCoil.setEnabled(false);
        bnCoil.setBackgroundColor(getResources().getColor(R.color.coil_huise_btn_notenable));

        tvShougongShuru.setVisibility(View.GONE);
        bnBarCode.setEnabled(false);
        bnBarCode.setText("条码识别确认");
        bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
    }

    /**
     * 比较条码 默认是按条码匹配的
     *
     * @param barcodeStr 输入或扫码的条码
     */
    private void comPare(String barcodeStr) {

        // Matches in two passes, first hit in list order winning. Pass one compares the whole code
        // with each barcode or line-stripped product code, with count 1. Pass two strips a
        // quantity through confirmPick and compares the rest, e.g. "ABC123005" can match product
        // "ABC123" with count 5. A null or empty list counts as no match.
        boolean isFind = false;
        if (this.mHjInventoryProduceLists != null && this.mHjInventoryProduceLists.size() > 0) {

            this.mScanCount = 1;
            // 第一选择就是匹配条码
            for (HjInventoryProduceList hjInventoryProduceList : this.mHjInventoryProduceLists) {
                if (StringUtil.isSame(barcodeStr, hjInventoryProduceList.barcode)
                        || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(hjInventoryProduceList.prodcode))) {
                    this.playBeepSoundAndVibrate();
                    this.mCurrentHjInventoryProduceList = hjInventoryProduceList;
                    isFind = true;
                    this.setData();
                    mtvScanTitle.setText(getString(R.string.has_scan_code));
                    break;
                }
            }

            if (!isFind) {
                // 第二选择就是匹配解析后的条码
                barcodeStr = confirmPick(barcodeStr);
                for (HjInventoryProduceList hjInventoryProduceList : this.mHjInventoryProduceLists) {
                    if (StringUtil.isSame(barcodeStr, hjInventoryProduceList.barcode) || StringUtil.isSame(barcodeStr, StringUtil.replaceLine(hjInventoryProduceList.prodcode))) {
                        this.playBeepSoundAndVibrate();
                        this.mCurrentHjInventoryProduceList = hjInventoryProduceList;
                        this.setData();
                        isFind = true;
                        mtvScanTitle.setText(getString(R.string.has_scan_code));
                        break;
                    }
                }
            }
        }


        // Without a match the screen is cleared and shows the not-found title; after a match the
        // manual-count link appears unless the product is already done.
        if (!isFind) {
            clearData();
            tvShougongShuru.setVisibility(View.GONE);
            mtvScanTitle.setText(getString(R.string.hasnot_scan_code));
        } else if (StringUtil.parseDouble(this.mCurrentHjInventoryProduceList.checkstate) != 2) {
            tvShougongShuru.setVisibility(View.VISIBLE);
        }


    }

    /**
     * If opening the driver throws, the method returns without a handler, so no decoding happens
     * until the next resume opens the camera again; an existing handler is kept.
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
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface, even if onResume already opened it on a
        // surface that still existed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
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

    /**
     * 设置已盘<br/>
     */
    public void setAlreadyPan() {
        // Marks the current product done with the current time and sets the same widgets as the
        // done branch of setStatus, flagging a refresh in the app context.
        AppContext.getInstance().put("qpyallproduceprefresh", "1");
        this.mCurrentHjInventoryProduceList.checkstate = "2";
        this.mCurrentHjInventoryProduceList.endcheckdate = StringUtil.getCurrentDateTime();

        showCoi();
        tvCoil.setText(mCurrentHjInventoryProduceList.endcheckdate);
        tvStatus.setText(getString(R.string.yipan));
        bnCoil.setVisibility(View.GONE);
        bnBarCode.setEnabled(false);
        tvShougongShuru.setVisibility(View.GONE);
        bnBarCode.setText(getString(R.string.productyipan));

        bnBarCode.setBackgroundColor(getResources().getColor(R.color.barcode_recognition_btn_notenable));
    }

    public void endCheck() {

        // Without a logged-in user no request is sent; a pending loading dialog is dismissed and a
        // toast shown.
        if (mUser == null) {
            if (loadDialog != null && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        String functionName = "StockCheckAction.EndCheck";

        Paramats paramats = new Paramats(functionName, mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        // The whole product list is sent with the per-item states and quantities changed on this
        // screen. The totals start from the sheet's values shown on screen and are updated by
        // bacodeConfirm.
        paramats.setParameter("table", this.mHjInventoryProduceLists);
        // The request also carries the checker's name and id and the three running totals;
        // StateUpdListener handles the reply.
        paramats.setParameter("flag", 2);

        paramats.setParameter("checkername", mUser.username);
        paramats.setParameter("checkerid", mUser.userid);
        paramats.setParameter("totaldetails", this.totalScanKind);
        paramats.setParameter("checknum", this.totalScanCount);
        paramats.setParameter("checkamt", this.totalScanMoney);

        LogFactory.createLog().i(paramats);

        new ApiCaller2(new StateUpdListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onBackPressed() {
        // Behaves as the close button: unsaved changes prompt to save through EndCheck, cancelling
        // finishes without sending.
        if (isRefresh) {
            new AlertSelDialog(this, this.getString(R.string.savedate),
                    new AlertSelDialog.OnSelectedListener() {
                        public void onDefine() {
                            endCheck();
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
            case R.id.bn_coil:
                // Any mark-done or confirm click records that there are changes to save on
                // leaving.
                if (!isRefresh) {
                    isRefresh = true;
                }
                // 设置已盘
                this.setAlreadyPan();
                break;
            case R.id.bn_barcode_recognition:
                // 条码识别确认
                if (!isRefresh) {
                    isRefresh = true;
                }

                // While the sheet is unstarted and no start has succeeded, the count is applied
                // only after StartCheck succeeds, behind a loading dialog; otherwise it is applied
                // at once.
                if (StringUtil.isSame("0", mhjiHjInventoryInformationList.checkstate) && isFirst) {
                    loadDialog  = DialogUtil.createLoadingDialog(this, "请稍后.......");
                    if (loadDialog != null && !this.isFinishing())
                        loadDialog.show();
                    startCheck();
                } else {
                    bacodeConfirm(); //保存数量的等更新信息
                }

                break;

            case R.id.rl_switch_scan_mode:
                // 切换扫码模式
                if (isScannerOrEnter == 1) {
                    isScannerOrEnter = 0;
                    mivSwitch.setImageResource(R.mipmap.off);
                    KeyBoardUtil.showSoftInput(mEtScanNo);
                    this.showEnterScanner();
                } else {
                    KeyBoardUtil.hideSoftInput(this);
                    this.showScanner();
                    isScannerOrEnter = 1;
                    mivSwitch.setImageResource(R.mipmap.on);
                }
                break;
            case R.id.bn_confirm:
                // 手工输入确认

                String enterNo = mEtScanNo.getText().toString();

                // Unlike the key listener, this path leaves the typed code in the field after
                // matching.
                if (StringUtil.isEmpty(enterNo)) {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.input_bar_code));
                    break;
                }

                enterNo = Constant.getBarcode(enterNo);

                comPare(enterNo);

                break;
            case R.id.rl_back:
                if (isRefresh) {
                    new AlertSelDialog(this, this.getString(R.string.savedate),
                            new AlertSelDialog.OnSelectedListener() {
                                public void onDefine() {
                                    endCheck();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }).show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_shougong_shuru:
                // 手工输入实盘数
                double lastpandian = StringUtil.parseDouble(mCurrentHjInventoryProduceList.paperqty) - StringUtil.parseDouble(mCurrentHjInventoryProduceList.mrealqty);
                if(lastpandian<=0){
                    lastpandian = 0;
                }

                alertSetCountDialog = new
                        AlertSetCountDialog(this, lastpandian
                        + "", new AlertSetCountDialog.OnSelectedListener() {

                    @Override
                    public void onDefine(String data) {
                        double scanCount = StringUtil.parseDouble(data);
                        // Zero, negative or unparsed input is rejected and the dialog stays open;
                        // a valid value becomes mScanCount and runs the confirm button's click, so
                        // it follows the same start-or-apply path.
                        if (scanCount <= 0) {
                            ToastUtil.showToast(getApplicationContext(), "数据不合法,请检查输入的数值");
                            return;
                        } else {

                            if (alertSetCountDialog != null) {
                                alertSetCountDialog.dismiss();
                            }

                            mScanCount = scanCount;
                            bnBarCode.performClick();

                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                });

                alertSetCountDialog.setTitle("手工输入实盘数");
                alertSetCountDialog.show();

                break;

            default:
                break;
        }
        // Each handled click is also reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Asks the server to start counting the sheet identified by its id; StartCheckListener applies
     * the pending count on success.
     */
    protected void startCheck() {

        if (mUser == null) {
            if (loadDialog != null && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        String functionName = "StockCheckAction.StartCheck";

        Paramats paramats = new Paramats(functionName, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", this.mhjiHjInventoryInformationList.id);

        paramats.setParameter("checkerid", mUser.userid);
        paramats.setParameter("checkername", mUser.username);

        new ApiCaller2(new StartCheckListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * On success the start is recorded through isFirst and the pending count applied; on failure
     * the server's message, or a generic error when the reply cannot be parsed, is shown and no
     * count is applied.
     */
    private class StartCheckListener extends DefaultHttpCallback {

        public StartCheckListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !MipcaActivityCapture2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            MipcaActivityCapture2.this.isFirst = false;

            bacodeConfirm(); //保存数量的等更新信息

        }

        @Override
        public void onResponseFailed(String result) {

            if (loadDialog != null && !MipcaActivityCapture2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(),person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
            }

        }

    }

    /**
     * On success the updated product list is returned under "result" with RESULT_OK and the screen
     * closes; on failure the reply is logged, any parsed message shown, and the screen stays open
     * so the user can retry.
     */
    class StateUpdListener extends DefaultHttpCallback {

        public StateUpdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            super.onResponseSuccess(result);
            if (loadDialog != null && !MipcaActivityCapture2.this.isFinishing()) {
                loadDialog.dismiss();
            }

            Intent data = new Intent();
            // 把返回数据存入Intent
            data.putExtra("result", (Serializable) MipcaActivityCapture2.this.mHjInventoryProduceLists);
            // 设置返回数据
            setResult(RESULT_OK, data);

            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            if (loadDialog != null && !MipcaActivityCapture2.this.isFinishing()) {
                loadDialog.dismiss();
            }
            Log.e("LOG", result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }

    }
}
