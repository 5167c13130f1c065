/*
 * Runs the pick screen for one stock-in document (reftype 1) or stock-out document (reftype 0),
 * taken from the intent's getStockOutAndInList. Opening the screen starts a chain of server calls:
 * the document header, which setDocnoType uses to pick the mode and buttons; then the detail rows
 * into mListTemp; then box and security codes, batch rows and usable batches; and last the shelf
 * ids that fill the horizontal shelf tabs in mListHlv. Scans from the broadcast scanner, the BLE
 * scanner, the camera or the search box enter scanTo, which dispatches on scanType to barcode,
 * box-code, security-code or vendor-code handling. A matched scan lowers the row's picknullqty,
 * and setScanDatasMove then reorders the rows, rebuilds the tabs and refills the filtered list
 * mList. Pressing back offers to save progress, and finishing posts a confirm request and closes
 * the screen.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateHlvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.model.OverlookGodownModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.reflect.TypeToken;
import android.annotation.SuppressLint;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.AbsListView;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import java.util.HashMap;
import java.util.Map;
import android.app.Activity;
import android.widget.Toast;
import com.synetec.handscannerupdate.warehouse.adapt.BathCodeDialogAdapter;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener,GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener,View.OnTouchListener {
    /**
     * Adapter for the list in the code-detail dialog, backed by goDownXiangModlesTemp. It stays
     * null until setDialogXiang first builds the dialog, which is why every refresh of it is
     * null-checked.
     */
    MyAdapterdialog adapterdialog;
    /**
     * Adapter for the batch entry dialog, built in showbatchSearch over the same batchSearchModles
     * list object that the callbacks clear and refill.
     */
    BatchSearchAdapter batchSearchAdapter;

    /**
     * Screen mode derived in setDocnoType: 0 means the user's document is waiting to start, 1
     * means picking is in progress and scans are counted, 2 means read-only. Hardware scanner
     * callbacks only forward to scanTo when this is 1, and the automatic finish prompt also
     * requires 1.
     */
    int docnoScanType;
    /**
     * Set to -99 when the document belongs to the current user, otherwise to 0, 1 or 2 following
     * the document state "1", "2", "3" or unknown. It is passed to the list adapter together with
     * docnoScanType.
     */
    int docnoScanTypeTemp;
    /**
     * Raw touch coordinates for dragging the print button: first* is where the press began and is
     * used for the drag threshold, last* is the previous move position and is used for the step
     * offset.
     */
    private int firstX;
    private int firstY;
    private int lastX;
    private int lastY;
    /**
     * Set on ACTION_UP when the print button moved more than 5 pixels. The click that follows the
     * drag is then consumed and clears the flag instead of printing.
     */
    private boolean isMove;
    /**
     * Detail row whose code dialog is open. Manually added security codes and deletions from that
     * dialog go into this row's codeInfos first.
     */
    GoDownUpdateModle goDownUpdateModlePack;
    /**
     * Kept in sync with the JSON stored under "listOverlook" in sp. isOverlookProdSkid reloads it
     * from there and the overlook button writes it back.
     */
    List<OverlookGodownModle> listOverlook;// 被遗忘掉的配件或商品的缓存
    /**
     * List view inside the batch entry dialog, kept as a field so the add button can scroll to the
     * newest batch row.
     */
    ListView lvBatchSearch;
    ImageView img_eidtSendAdree;
    /**
     * 修改 发货区
     */
    TextView tv_orderTag,tv_orderTime,tv_releaseTime,tv_performance,tv_sendAdree,tv_associates,tv_yetOrder,tv_workingBottom;
    /**
     * Main search box. Scanned codes are echoed into it, and hardware scans go here when no dialog
     * takes them. Changing the scan mode writes the prompt text into it as real text, not as a
     * hint.
     */
    EditText et_search;
    /**
     * Horizontal shelf tabs over mListHlv. Tapping a tab filters the main list through
     * setAllNumsIntoSelectPag.
     */
    HorizontalListView hLv;
    /**
     * Main detail list. It shows mList, the filtered subset of mListTemp for the selected tab.
     */
    SlideCutListView slideCutListView;
    TextView tv_title,tv_mode,tv_docno,tv_ydocno,tv_cusName,tv_workingTag,tv_working,tv_whid,tv_man,tv_cusNameBottom,tv_yetBottom,tv_whidPup;

    /**
     * Shelf tabs, held as Object and cast to GoDownUpdateModle wherever used. Only stkid and
     * isSelectStkid matter. After loading, index 0 is the "全部" tab, and "未指定" stands for rows
     * without a shelf.
     */
    List<Object> mListHlv = new ArrayList<>();

    /**
     * Rows currently shown. This is the same list instance the list adapter holds, so it is
     * cleared and refilled in place and never replaced. Its elements are the same objects as in
     * mListTemp.
     */
    List<GoDownUpdateModle> mList = new ArrayList<>();
	/**
	 * Master list of all detail rows of the document. Every scan, edit and payload reads and
	 * mutates these objects: qty is the total, picknullqty the remainder and pickqtytemp the
	 * picked amount.
	 */
	List<GoDownUpdateModle> mListTemp = new ArrayList<GoDownUpdateModle>();
    GodownUpdateHlvAdapter godownUpdateHlvAdapter;
    GodownUpdateLvAdapter godownUpdateLvAdapter;
    /**
     * Current scan mode chosen from the mode popup: 1 barcode, 2 box code add, 3 box code delete,
     * 4 security code add, 5 security code delete, 6 vendor code, 7 barcode counted by package
     * size.
     */
    int scanType = 1; //扫描模式
    LinearLayout lr_yet,lr_deliveryareaname;
    LinearLayout lr_yetBottom,lr_yetBottomEnd;
    RelativeLayout rl_null;
    GodownActivityPresenter godownActivityPresenter;
    TextView tv_docno_deliveryareaname;
    TextView tv_whid_deliveryareaname,tv_print;
    /**
     * Batch entry dialog from showbatchSearch. While it is showing, hardware scans fill
     * et_search_batch with the original code instead of being counted.
     */
    Dialog dialogEditNums;
    /**
     * Shelf input inside the empty-shelf dialog. scanTo and the camera result write a converted
     * shelf id into it while that dialog is visible.
     */
    EditText et_skid;
    /**
     * Code-detail dialog for one row. While it is showing, hardware scans only fill
     * et_search_security, and scanTo ignores scans in every mode except 4 and 5.
     */
    Dialog dialogHandle_Xiang;
    /**
     * Empty-shelf dialog. scanTo checks it first in barcode and vendor-code modes so that a scan
     * there becomes a shelf id, not a pick.
     */
    Dialog dialogNullSkidHandle;
    /**
     * Shared preferences wrapper created in onCreate. Besides settings flags, it keeps
     * "stkidDetailStr", a comma-separated list of detail row ids whose shelf has been verified for
     * stock-in.
     */
    SharedPreferencesHelper sp ;

    /**
     * Player for the bundled voice clips. setVoice releases and recreates it for every clip, so at
     * most one exists, and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer;
    /**
     * isClickMyTask comes from the intent. isClick marks local changes that are not yet saved;
     * once it is true, back() asks whether to save instead of closing at once.
     */
    boolean isClickMyTask,isClick;
    /**
     * Counter label in the code-detail dialog. It is null until the dialog is first opened, hence
     * the null checks before writing to it.
     */
    TextView tv_xiangma;
	/**
	 * Read from the intent in onCreate. Almost every method reads its reftype, id, docno or names,
	 * so the screen cannot work without it.
	 */
	GetStockOutAndInList getStockOutAndInList;//选中的数据
    EditText et_search_security, et_search_batch;
    /**
     * Also read by the dialog adapter's delete action, which sends it as saleDetailId for batch
     * deletions.
     */
    String refiorder; // 保留点击按钮之前的refiorder 用来给 最后的批次码增加删除网络请求 refiorde赋值
    /**
     * Backing list of adapterdialog. It is always cleared and refilled in place so that the
     * adapter keeps seeing the same list object.
     */
    List<GoDownUpdateModle> goDownXiangModlesTemp = new ArrayList<>();
    /**
     * Read once from preferences in initView. setScanDatas uses it to choose how a scanned code is
     * normalised before matching: 2, 1, or anything else.
     */
    int isScanCutCode;
    /**
     * Active tab in the code-detail dialog: 0 means the current row only, 1 means the codes of all
     * rows. Manual adds are refused while it is 1.
     */
    int tag;
    /**
     * Created lazily by whichever overlook method runs first.
     */
    Gson gson;
    /**
     * Detail quantity the batch dialog must reach. It is set when the dialog opens and shown as
     * the total in setBatchCodeNums.
     */
    String batchAllQty;
    TextView tv_nowBatchNums;

    /**
     * Swallows the first BACK press (repeat count 0) so dialogs that use this listener cannot be
     * closed with back. All other keys return false and are handled normally.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 此处只监听返回键
                return true;// 默认返回 false 表示由系统进行监听处理，包括 Esc 键
            } else {
                return false;
            }
        }
    };

	List<Object> listPupop = new ArrayList<>();//发货区弹窗的list
	/**
	 * Only sent with StockOutAction.ScanConfirmStockOut. It stays empty until the user picks an
	 * area in the delivery-area popup or the area change succeeds on the server.
	 */
	String deliveryareaId = "";//发货区id
    /**
     * Usable batches for the document, filled by GetStockOutActionGetOutDetailUsableBatchCode.
     * setScanDatas only consults them for stock-out when a scanned batch is not among the row's
     * own batches.
     */
    public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();
    /**
     * Rows of the batch entry dialog. This list object is shared with BatchSearchAdapter, so it is
     * only cleared and appended to, never reassigned.
     */
    List<BatchSearchModle> batchSearchModles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_update);
        // Must be present in the intent; nothing below guards against it being null.
        getStockOutAndInList = (GetStockOutAndInList) getIntent().getSerializableExtra("getStockOutAndInList");
        isClickMyTask = getIntent().getBooleanExtra("isClickMyTask", false);
        sp=new SharedPreferencesHelper(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this); // 初始化蓝牙打印机
        // initView also starts the loading chain, so by the end of onCreate the first request is
        // already in flight.
        initView();
    }

    public void initView(){
        // Set to 1 here and reset to 0 in onDestroy, so this shared preference flag is on only
        // while this screen exists.
        sp.putInt("scan_local_serve", 1);
        godownActivityPresenter=new GodownActivityPresenter();
        // Cached for the whole screen; changing the preference takes effect only when the screen
        // is reopened.
        isScanCutCode = sp.getInt("isScanCutCode");
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        rl_null = (RelativeLayout) findViewById(R.id.rl_null);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_ydocno = (TextView) findViewById(R.id.tv_ydocno);
        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_workingTag = (TextView) findViewById(R.id.tv_workingTag);
        tv_working = (TextView) findViewById(R.id.tv_working);
        tv_whid = (TextView) findViewById(R.id.tv_whid);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_orderTime = (TextView) findViewById(R.id.tv_orderTime);
        tv_releaseTime = (TextView) findViewById(R.id.tv_releaseTime);
        tv_performance = (TextView) findViewById(R.id.tv_performance);
        lr_yet = (LinearLayout) findViewById(R.id.lr_yet);
        tv_whidPup = (TextView) findViewById(R.id.tv_whidPup);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_yetOrder = (TextView) findViewById(R.id.tv_yetOrder);
        lr_deliveryareaname = (LinearLayout) findViewById(R.id.lr_deliveryareaname);
        tv_whid_deliveryareaname = (TextView) findViewById(R.id.tv_whid_deliveryareaname);
        tv_docno_deliveryareaname = (TextView) findViewById(R.id.tv_docno_deliveryareaname);
        tv_sendAdree = (TextView) findViewById(R.id.tv_sendAdree);
        img_eidtSendAdree = (ImageView) findViewById(R.id.img_eidtSendAdree);
        lr_yetBottom = (LinearLayout) findViewById(R.id.lr_yetBottom);
        lr_yetBottomEnd = (LinearLayout) findViewById(R.id.lr_yetBottomEnd);
        tv_cusNameBottom = (TextView) findViewById(R.id.tv_cusNameBottom);
        tv_workingBottom = (TextView) findViewById(R.id.tv_workingBottom);
        tv_yetBottom = (TextView) findViewById(R.id.tv_yetBottom);
        tv_associates = (TextView) findViewById(R.id.tv_associates);
        tv_orderTag = (TextView) findViewById(R.id.tv_orderTag);
        tv_print = (TextView) findViewById(R.id.tv_print);
        // One click handler serves the back arrow, camera, mode, completed tab, order button,
        // delivery-area edit, print and bottom icon.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        tv_mode.setOnClickListener(this);
        tv_yetOrder.setOnClickListener(this);
        tv_orderTag.setOnClickListener(this);
        img_eidtSendAdree.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        // The print button gets both a touch listener and a click listener. onTouch returns false,
        // so the click still fires after a drag, and isMove decides whether that click prints.
        tv_print.setOnTouchListener(this);
        findViewById(R.id.img_workingBottom).setOnClickListener(this);
        hLv = (HorizontalListView)findViewById(R.id.hLv);
        // The tab strip and the main list share onItemClick, which tells them apart by the parent
        // view.
        hLv.setOnItemClickListener(this);
        godownUpdateHlvAdapter=new GodownUpdateHlvAdapter(this,mListHlv);
        hLv.setAdapter(godownUpdateHlvAdapter);
        slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
        slideCutListView.setOnItemClickListener(this);
        // The adapter holds mList itself, which is why setAllNumsIntoSelectPag rebuilds that list
        // in place.
        godownUpdateLvAdapter=new GodownUpdateLvAdapter(this,mList);
        godownUpdateLvAdapter.setGodownUpdateCLick(this);
        slideCutListView.setAdapter(godownUpdateLvAdapter);
        // Typed input in the search box is handled the same way as a scan.
        setSearchDatas();
        // First link of the load chain: header, then details, then codes and batches, then
        // shelves. Each callback starts the next request.
        getStockOutActionGetStkOutInfo();
    }
    public void setSearchDatas(){
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // The entered text is passed as barcode, batch code and original code at once,
                // with no package count, so manual entry matches the same fields a scan would.
                scanTo(obj.toString(),"",obj.toString(),obj.toString());
            }

            @Override
            public void failue() {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume(); // 初始化蓝牙打印机
        // Hardware scans go to the topmost consumer in this order: the batch dialog, then the
        // presenter's shelf dialog, then the code-detail dialog, and otherwise the main search
        // box. Only the last case is counted, and only while docnoScanType is 1.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String barcode, final String barcodeID,String pkNums,String batchcode,final String originalCode) {
                        if (dialogEditNums != null && dialogEditNums.isShowing() && !isFinishing()) {
                            et_search_batch.setText(originalCode);
                        } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                            // The shelf dialog owned by the presenter receives the barcode after
                            // it passes through the presenter's getStkid.
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(barcode));
                        } else if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing() && !isFinishing()) {
                            et_search_security.setText(barcode);
                        } else {
                            et_search.setText(barcode);
                            if (docnoScanType==1){
                                scanTo(barcode,pkNums,batchcode,originalCode);
                            }
                        }
                    }
                }
        );
        // The BLE scanner path must route exactly like the broadcast path above; a change to one
        // branch should be made in both.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, final String barcodeID, String pkNums, String batchcode, final String originalCode) {
                if (dialogEditNums != null && dialogEditNums.isShowing() && !isFinishing()) {
                    et_search_batch.setText(originalCode);
                } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(barcode));
                } else if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing() && !isFinishing()) {
                    et_search_security.setText(barcode);
                } else {
                    et_search.setText(barcode);
                    if (docnoScanType==1){
                        scanTo(barcode,pkNums,batchcode,originalCode);
                    }
                }
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registrations in onResume, so scans only reach this screen while it is
        // in the foreground.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the BLE callback keeps the scanner singleton from delivering to, or holding on
        // to, a paused screen.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }
    /**
     * Dispatches one scan by scanType. Barcode modes go to setScanDatas, box modes to the box-code
     * request, security modes to the security lookup, and vendor-code mode to the code lookup. A
     * dialog that is already showing can take or swallow the scan first.
     */
    public void scanTo(final String barcode, final String pkNums, final String batchcode, final String originalCode){

        switch (scanType){
            case 1:
            case 7:
                // Only stock-in documents get the empty-shelf capture and the YC code handling in
                // barcode modes.
                if (getStockOutAndInList.reftype==1){
                    // While the empty-shelf dialog is up, a scan is converted to a shelf id and
                    // only fills that field.
                    if (dialogNullSkidHandle != null){
                        if (dialogNullSkidHandle.isShowing() && !isFinishing()) {// 空托盘
                            et_skid.setText(godownActivityPresenter.getStkid(barcode));
                            return ;
                        }
                    }
                    // An open code-detail dialog makes the scan a no-op in this mode.
                    if (dialogHandle_Xiang!=null){
                        if (dialogHandle_Xiang.isShowing()){
                            return ;
                        }
                    }
                    // Codes that StringUtil.isMatches rejects and that lack the YC host fragment
                    // are treated as plain barcodes worth one piece.
                    if (!StringUtil.isMatches(originalCode)
                            &&!StringUtil.isContain(originalCode,"www.yuchaizm.com")){
                        setScanDatas(barcode,pkNums,batchcode,originalCode,1);
                        MobclickAgent.onEvent(this,"warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                        StatService.onEvent(this,"warehouse_in_myscan_barcode","warehouse_in_myscan_barcode",1,UmengparameterUtils.setParameter());
                        return ;
                    }
                    // YC lookup. On success the first row whose drowingno equals the returned
                    // drawing number gets the returned quantity; on failure the raw code is parsed
                    // locally.
                    YCScanUtils.getInstence().setIsYC(GodownUpdateActivity.this, barcode, new YCScanUtils.YCScan_sucessOrError() { // 获取玉柴二维数据
                        @Override
                        public void sucess(YCModel model) {
                            MobclickAgent.onEvent(GodownUpdateActivity.this,"warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
                            StatService.onEvent(GodownUpdateActivity.this,"warehouse_in_myscan_yc_barcode","warehouse_in_myscan_yc_barcode",1,UmengparameterUtils.setParameter());
                            et_search.setText(model.barcode);
                            String drawingno = StringUtil.parseEmpty(model.drawingno);//图号
                            // The returned quantity is trimmed of trailing zeros and a dot before
                            // parsing, so "2.0" becomes 2.
                            int qty = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(model.qty)));//数量
                            // Only the first row with the same drawing number is considered; the
                            // loop returns after it either way.
                            for (int i = 0; i < mListTemp.size(); i++) {
                                if (StringUtil.isSame(drawingno, mListTemp.get(i).drowingno)) {
                                    // If the quantity is larger than what remains, nothing is
                                    // counted and the row only moves to the top. For example, 3
                                    // left and a scanned 5 gives 3-5 = -2, so "超量" is spoken.
                                    if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty < 0.0) {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//震动提示一下
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(i));
                                    } else {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动一下
                                        setScanDatas(model.barcode, pkNums, batchcode, originalCode,qty);
                                    }
                                    return;
                                }
                            }
                            // No row carries this drawing number, so the scan is dropped with a
                            // toast.
                            ToastUtil.showToast("拣货列表无此配件信息");
                        }

                        @Override
                        public void failue() {
                            // Local fallback when the YC lookup fails. Without both "http" and the
                            // host fragment, the whole code counts as one piece.
                            String str = barcode;
                            if (!str.toLowerCase().contains("http") || !str.toLowerCase().contains("www.yuchaizm.com")) {
                                setScanDatas(str, pkNums, batchcode, str,1);
                            } else {
                                // For a link, the value after "barid=" up to the next "&" becomes
                                // both the barcode and the echoed search text, so
                                // "...barid=A1&t=2" gives "A1".
                                String temp = str.substring(str.indexOf("barid=") + 6);//判断二维标志
                                if (temp.indexOf("&") >= 0) {
                                    temp = temp.substring(0, temp.indexOf("&"));
                                    str = temp;
                                    et_search.setText(temp);
                                }
                                setScanDatas(temp, pkNums, batchcode, str,1);
                            }
                        }
                    });
                }else {
                    // Stock-out barcode scans skip YC handling and always count as quantity 1,
                    // unless a package count or mode 7 changes it later.
                    setScanDatas(barcode,pkNums,batchcode,originalCode,1);
                    MobclickAgent.onEvent(this,"warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                    StatService.onEvent(this,"warehouse_in_myscan_barcode","warehouse_in_myscan_barcode",1,UmengparameterUtils.setParameter());
                }
                break;
            // Adding and deleting box codes share one server lookup; ScanPackcases reads scanType
            // to decide which of the two happens.
            case 2:
            case 3:
                if (dialogHandle_Xiang!=null){
                    if (dialogHandle_Xiang.isShowing()){
                        return ;
                    }
                }
                MobclickAgent.onEvent(this,"warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
                StatService.onEvent(this,"warehouse_out_myscan_casecode","warehouse_out_myscan_casecode",1,UmengparameterUtils.setParameter());
                // The server resolves the box code into product and quantity before anything is
                // counted.
                scanPackcases(barcode);
                break;
            // Adding and deleting security codes share one lookup; GetsecurityMethod uses scanType
            // 5 to tell deletion apart.
            case 4:
            case 5:
                if (dialogHandle_Xiang!=null){
                    if (dialogHandle_Xiang.isShowing()){
                        return ;
                    }
                }
                MobclickAgent.onEvent(this,"warehouse_out_myscan_security", UmengparameterUtils.setParameter());
                StatService.onEvent(this,"warehouse_out_myscan_security","warehouse_out_myscan_security",1,UmengparameterUtils.setParameter());
                String temp=barcode;
                // When the code is the fixed query link, only the value of the p parameter is
                // kept, so a code of the form "…p=XYZ&t=1&c=…" becomes "XYZ".
                if (temp.contains("http://ac.codes.example/q/?")) {//二维码参数: p=XXX&t=1&c=XXX
                    temp = barcode.substring(barcode.indexOf("p=") + 2);//判断二维标志
                    if (temp.contains("&")) {
                        temp = temp.substring(0, temp.indexOf("&"));
                    }
                }
                et_search.setText(temp);
                // The security service answers with the code's product data, and the count happens
                // in its callback.
                getsecurityMethod(temp);
                break;
            // Vendor-code mode treats the empty-shelf dialog and the code-detail dialog the same
            // way barcode mode does before looking up the code.
            case 6:
                if (dialogNullSkidHandle != null){
                    if (dialogNullSkidHandle.isShowing() && !isFinishing()) {// 空托盘
                        et_skid.setText(godownActivityPresenter.getStkid(barcode));
                        return ;
                    }
                }
                if (dialogHandle_Xiang!=null){
                    if (dialogHandle_Xiang.isShowing()){
                        return ;
                    }
                }
                MobclickAgent.onEvent(this,"warehouse_DrawingNumberCode", UmengparameterUtils.setParameter());
                StatService.onEvent(this,"warehouse_DrawingNumberCode","warehouse_DrawingNumberCode",1,UmengparameterUtils.setParameter());
                // Toasts on failure and passes no callback; on success the returned prodcode is
                // counted as one piece.
                getProductActionDrawingNumberCode(barcode,true,null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through back() so that unsaved scans lead to the save-or-exit dialog.
        back();
    }
    @Override
    public void onClick(View v) {
        // A one-element array so the permission callback can assign the intent.
        Intent[] intent={null};
        switch (v.getId()){
            case R.id.img_eidtSendAdree:
                getCommonActionGetDeliveryArea(tv_sendAdree, 1);
                break;
            case R.id.img_scan:{ //调扫码
                // Counts permission callbacks so the camera opens only on the first grant, even if
                // the callback fires more than once.
                int[] sucessTP={0};
                PermissionManger.checkPermission(mActivity,"", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener(){
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if(sucessTP[0]==1){
                            intent[0] = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 sends the camera result through scanTo, like a
                            // hardware scan.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
            }
            case com.mj_library.R.id.rl_back: //返回
                back();
                break;
            case R.id.tv_mode: //扫描模式
                // The popup is built differently for stock-in and stock-out, so positions 3 and
                // later mean different modes: position 3 is vendor code for stock-in but security
                // add for stock-out.
                new SelectPicPopupWindow04(this, getStockOutAndInList.reftype==1?5:4, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        // The chosen position maps to scanType and a mode label; the prompt is
                        // written into the search box.
                        switch (position){
                            case 0:
                                scanType=1;
                                tv_mode.setText("条码");
                                et_search.setText("请扫码配件条码确认数量");
                                break;
                            case 1:
                                scanType=2;
                                tv_mode.setText("箱码(添加)");
                                et_search.setText("请扫码配件箱码确认数量");
                                break;
                            case 2:
                                scanType=3;
                                tv_mode.setText("箱码(删除)");
                                et_search.setText("请扫码配件箱码确认数量");
                                break;
                            case 3:
                                // This branch keeps position 3 pointing to vendor-code mode on
                                // stock-in documents.
                                if(getStockOutAndInList.reftype==1){
                                    scanType=6;
                                    tv_mode.setText("厂家码");
                                    et_search.setText("请扫厂家码确认数量");
                                }else {
                                    scanType=4;
                                    tv_mode.setText("防伪码(添加)");
                                    et_search.setText("请扫码配件防伪码确认数量");
                                }
                                break;
                            case 4:
                                scanType=5;
                                tv_mode.setText("防伪码(删除)");
                                et_search.setText("请扫码配件防伪码确认数量");
                                break;
                            case 5:
                                scanType = 6;
                                tv_mode.setText("厂家码");
                                et_search.setText("请扫厂家码确认数量");
                                break;
                            case 6:
                                scanType = 7;
                                tv_mode.setText("包装数过码");
                                et_search.setText("请扫码配件条码确认数量");
                                break;
                        }
                    }
                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // The button's current text carries the document state; these exact strings are set in
            // setDocnoType and here, and must stay identical.
            case R.id.tv_orderTag: {//开始或完成拣货(提货)
                // Start: switch to the picking layout, enable scan counting with docnoScanType 1,
                // and tell the server that picking began.
                if(StringUtil.isSame(tv_orderTag.getText().toString(),"开始拣货")||StringUtil.isSame(tv_orderTag.getText().toString(),"开始提货")) {
                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.GONE);
                    lr_yet.setVisibility(View.VISIBLE);
                    tv_mode.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 1) {
                        tv_orderTag.setText("完成提货");
                    } else {
                        tv_orderTag.setText("完成拣货");
                    }
                    // From here on, hardware scans are counted without reloading the document.
                    docnoScanType = 1;
                    godownUpdateLvAdapter.getTopParamt(1, docnoScanTypeTemp, getStockOutAndInList);
                    godownUpdateLvAdapter.notifyDataSetChanged();

                    // The response is only used to close the loading dialog; the UI has already
                    // switched whether or not the call succeeds.
                    getStockInActionStkInStartPicking();
                }else if(StringUtil.isSame(tv_orderTag.getText().toString(),"完成拣货")||StringUtil.isSame(tv_orderTag.getText().toString(),"完成提货")) {

                    // Finish, check one: with the pick-control flag for this direction set to "1",
                    // a row that is barcode-controlled and must be scanned blocks finishing while
                    // pickqtytemp is below qty, for example 3 of 4.
                    for(int i=0;i<mListTemp.size();i++){
                        String pickKey = getStockOutAndInList.reftype==0?"isOutPick":"isInPick";
                        String isPick = AppContext.getInstance().get(pickKey)!=null?AppContext.getInstance().get(pickKey).toString():"0";
                        if (StringUtil.isSame(isPick, "1")) {
                            // isbarcode and isscan must both be "1" for the block; other rows may
                            // be finished with a partial count.
                            if (StringUtil.isSame(mListTemp.get(i).isbarcode, "1") && StringUtil.isSame(mListTemp.get(i).isscan, "1") && MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp )< MyIntegerUtils.parseDouble(mListTemp.get(i).qty)) {
                                ToastUtil.showToast("此张单据存在条码管制的配件，不能直接"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                    // Finish, check two: if any row still has a remainder, the user is warned. Its
                    // cancel slot, labelled 确定, saves and then confirms; its confirm slot,
                    // labelled 继续, only closes the dialog.
                    for(int i=0;i<mListTemp.size();i++){
                        if(MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty)>0){
                            // Only the first row with a remainder triggers the prompt, and the
                            // method returns after showing it.
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("当前出仓单据还未全部"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成，确定直接"+(getStockOutAndInList.reftype != 1?"出仓吗?":"入仓吗?"))
                                    .setCancelText("确定")
                                    .setConfirmText("继续"+(getStockOutAndInList.reftype == 1?"提货":"拣货"))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Saving with isFinishDocno true makes BaoCun call
                                            // confirmStockOut afterwards instead of closing the
                                            // screen.
                                            sDialog.dismiss();
                                            if(getStockOutAndInList.reftype == 1){
                                                saveDocno("StockInAction.StockInGetCode",null,true);
                                            }else {
                                                saveDocno("StockOutAction.StockOutGetCode",null,true);
                                            }
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }

                    // Every row is complete: the cancel slot, labelled 确定, posts the scan
                    // confirmation directly without the full-screen summary dialog.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前出仓单据已经全部"+(getStockOutAndInList.reftype == 1?"提货":"拣货")+"完成，确定直接"+(getStockOutAndInList.reftype != 1?"出仓吗?":"入仓吗?"))
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // A null dialog is passed because no dialog needs dismissing
                                    // when the request returns.
                                    sDialog.dismiss();
                                    if(getStockOutAndInList.reftype == 1){
                                        outAndInOk("StockInAction.ScanConfirmStockIn",null);
                                    }else {
                                        outAndInOk("StockOutAction.ScanConfirmStockOut",null);
                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();



                }
                break;
            }
            case R.id.tv_print: //打印
                // A tap that ends a drag is consumed here. isMove is cleared so the next real tap
                // prints.
                if (!isMove) {
                    getStockOutActionGetStockOutDetailInfoList();
                } else {
                    isMove = false;
                }
                break;
            case R.id.tv_yetOrder://已完成
                // The "completed" tab clears every shelf selection. setAllNumsIntoSelectPag then
                // sees no selected shelf and lists only rows with nothing left to pick.
                for(int i=0;i<mListHlv.size();i++){
                    ((GoDownUpdateModle)mListHlv.get(i)).isSelectStkid=false;
                }
                godownUpdateHlvAdapter.notifyDataSetChanged();
                tv_yetOrder.setBackgroundResource(R.color.color_divider);
                // true marks a user tap, which suppresses the automatic finish dialog.
                setAllNumsIntoSelectPag(true);
                break;
        }
        // Reached by every branch except those that return early, and those branches record their
        // own click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a shelf tab selects exactly that one, deselects the rest and refilters the list.
        if(parent==hLv){
            for(int i=0;i<mListHlv.size();i++){
                GoDownUpdateModle maintenanceModle=(GoDownUpdateModle)mListHlv.get(i);
                // Selection is by position, so the tab order in mListHlv must match what the strip
                // shows.
                if(position==i){
                    maintenanceModle.isSelectStkid=true;
                }else {
                    maintenanceModle.isSelectStkid=false;
                }
            }
            godownUpdateHlvAdapter.notifyDataSetChanged();
            tv_yetOrder.setBackgroundResource(com.mj_library.R.color.white);
            setAllNumsIntoSelectPag(true);
        }else if(parent==slideCutListView){
            // A row opens the batch dialog only when it is batch-controlled, both global flags
            // "isBatchCodeControl" and "billIsBatchCodeControl" equal "1", and the row has a batch
            // value.
            if(StringUtil.isSame(mList.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl")==null?"":AppContext.getInstance().get("isBatchCodeControl").toString(),"1")&&StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl")==null?"":AppContext.getInstance().get("billIsBatchCodeControl").toString(),"1")&&!StringUtil.isEmpty(mList.get(position).batch)){
                // The row's own batchCodeOnlys list is passed, so deletions in the dialog change
                // the row directly.
                showBathCodeDialog(mList.get(position).batchCodeOnlys);
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Handles the start-picking response. Success is only used to close the loading dialog;
     * failure shows the server message.
     */
    private class GetStockInActionStkInStartPicking extends DefaultHttpCallback {

        public GetStockInActionStkInStartPicking(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The parsed result is not used beyond this point; start picking only needs the
            // request to go through.
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }

        /**
         * A failure leaves the screen in picking mode; only a toast reports it.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //开拣
    public void getStockInActionStkInStartPicking() {
        // Tells the server that picking of this document has started.
        final Paramats paramats = new Paramats("StockInAction.StkStartPicking", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mId", getStockOutAndInList.id);
        // The bill type is the reverse of reftype: "0" for stock-in and "1" for stock-out.
        paramats.setParameter("billType", getStockOutAndInList.reftype==1?"0":"1");

        new ApiCaller2(
                new GetStockInActionStkInStartPicking(this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }

    //获取出库-入库数据
    public void getGodownDatas() {
        // Second link of the load chain, started after the header. GetGodownDatas fills mListTemp
        // and starts the code, batch and usable-batch requests.
        showLoadDialog();
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInDetailInfo":"StockOutAction.GetStkOutDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // One page of up to 2000 detail rows is requested.
        pager.PageSize = 2000;
        paramats.Pager = pager;

        new ApiCaller2(
                new GetGodownDatas(this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }


    //获取单据信息
    public void getStockOutActionGetStkOutInfo() {
        // First request of the screen. Its callback always calls setDocnoType and then
        // getGodownDatas, on success and on failure.
        showLoadDialog();
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInInfo":"StockOutAction.GetStkOutInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetStkOutInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //获取出库-入库明细仓库数据
    public void getStockOutActionGetStkOutDetailStks() {
        // Last link of the chain, started from GetPackInfo. Its callback builds the shelf tabs and
        // the first filtered list.
        showLoadDialog();
        final Paramats paramats = new Paramats(getStockOutAndInList.reftype==1?"StockInAction.GetStkInDetailStks":"StockOutAction.GetStkOutDetailStks", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetStkOutDetailStks(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /***
     * 根据单据状态刷新界面
     *
     * @param
     */
    public void setDocnoType(List<GoDownUpdateModle> goDownUpdateModles, List<GoDownUpdateModle> goDownUpdateDetailModles) {

        // No header data, including a failed header request: the screen becomes read-only with
        // docnoScanType 2, and no labels or titles are filled.
        if (goDownUpdateModles == null || goDownUpdateModles.size() == 0) {
            lr_yetBottomEnd.setVisibility(View.GONE);
            tv_print.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
            lr_yet.setVisibility(View.GONE);
            tv_orderTag.setText("");
            tv_yetBottom.setText("");
            docnoScanType = 2;
            return;
        }

        // Only the first header row is used.
        GoDownUpdateModle goDownUpdateModle = goDownUpdateModles.get(0);

        // Only the document's assigned employee gets the start and finish button and scanning;
        // everyone else sees a read-only title.
        if (StringUtil.isSame(goDownUpdateModle.empid, mUser.userid)) {
            docnoScanTypeTemp = -99;
            // Document states: "1" waiting, "2" in progress, "3" done, anything else is shown as
            // an unclear state.
            switch (goDownUpdateModle.docstate) {
                case "1":

                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    // This text is what the order button's click handler compares against, so it
                    // decides the next action.
                    tv_orderTag.setText(getStockOutAndInList.reftype == 1 ? "开始提货" : "开始拣货");
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(待提货)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(待拣货)");
                    }
                    if (goDownUpdateDetailModles == null || goDownUpdateDetailModles.size() == 0) {

                    } else {
                        tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "待提货" : "待拣货:") + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).items) + "项 " + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).qtys) + "件");

                    }
                    // Waiting state: scans are ignored until the user presses start.
                    docnoScanType = 0;
                    break;
                case "2":
                    lr_yetBottomEnd.setVisibility(View.VISIBLE);
                    if (getStockOutAndInList.reftype == 0) {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.GONE);
                    lr_yet.setVisibility(View.VISIBLE);
                    tv_mode.setVisibility(View.VISIBLE);
                    tv_orderTag.setText(getStockOutAndInList.reftype == 1 ? "完成提货" : "完成拣货");
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(提货中)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(拣货中)");
                    }
                    if (goDownUpdateDetailModles == null || goDownUpdateDetailModles.size() == 0) {

                    } else {
                        tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "已提货" : "已拣货:") + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).items) + "项 " + StringUtil.parseEmptyNumber(goDownUpdateDetailModles.get(0).qtys) + "件");
                    }
                    // In progress: scans are counted and the finish button is active.
                    docnoScanType = 1;
                    break;
                case "3":
                    lr_yetBottomEnd.setVisibility(View.GONE);
                    if (isClickMyTask) {
                        tv_print.setVisibility(View.GONE);
                    } else {
                        tv_print.setVisibility(View.GONE);
                    }
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    tv_orderTag.setText("");
                    // Done: read-only, with no action on the order button.
                    docnoScanType = 2;
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    }


                    break;
                // An unknown state is treated like done: read-only, with a warning in the title.
                default:
                    lr_yetBottomEnd.setVisibility(View.GONE);
                    tv_print.setVisibility(View.GONE);
                    rl_null.setVisibility(View.VISIBLE);
                    lr_yet.setVisibility(View.GONE);
                    tv_mode.setVisibility(View.GONE);
                    tv_orderTag.setText("");
                    tv_yetBottom.setText("");
                    docnoScanType = 2;
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    }

                    break;


            }

        } else {
            // Another user's document: always read-only; only the title and docnoScanTypeTemp
            // follow the state.
            lr_yetBottomEnd.setVisibility(View.GONE);
            tv_print.setVisibility(View.GONE);
            rl_null.setVisibility(View.VISIBLE);
            lr_yet.setVisibility(View.GONE);
            tv_mode.setVisibility(View.GONE);
            tv_orderTag.setText("");
            docnoScanType = 2;
            // docnoScanTypeTemp mirrors the state for the list adapter: 0, 1, 2, and 2 again for
            // unknown.
            switch (goDownUpdateModle.docstate) {
                case "1":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(待提货)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(待拣货)");
                    }
                    docnoScanTypeTemp = 0;
                    break;
                case "2":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(进行中)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(进行中)");
                    }
                    docnoScanTypeTemp = 1;
                    break;
                case "3":
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(已完成)");
                    }
                    docnoScanTypeTemp = 2;
                    break;
                default:
                    if (getStockOutAndInList.reftype == 1) {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    } else {
                        tv_title.setText(getStockOutAndInList.companyname + "(单据状态不明确,接口有误)");
                    }
                    docnoScanTypeTemp = 2;
                    break;
            }
        }


        // The header fields below are filled for every document that has a header row, whoever
        // owns it.
        tv_whidPup.setText(goDownUpdateModle.whname); // 所在仓库
        tv_docno.setText(goDownUpdateModle.docno);
        tv_ydocno.setText("(" + goDownUpdateModle.refbillname + goDownUpdateModle.refbillcode + ")");
        tv_cusName.setText(goDownUpdateModle.companyname + " " + goDownUpdateModle.delivername);


        // Stock-in shows the sending area and hides delivery-area editing. Stock-out shows the
        // delivery area, with the edit icon only while no area is set.
        if (getStockOutAndInList.reftype == 1) {
            tv_working.setText(goDownUpdateModle.sendname);
            tv_workingTag.setText("提货区");
            tv_whid_deliveryareaname.setText("入仓");

            tv_sendAdree.setVisibility(View.GONE);
            img_eidtSendAdree.setVisibility(View.GONE);
        } else {
            // Stock-out labels its working area with the delivery-area name.
            tv_working.setText(goDownUpdateModle.deliveryareaname);
            tv_workingTag.setText("工作区");
            tv_whid_deliveryareaname.setText("出仓");

            tv_sendAdree.setText("发货区:" + (!StringUtil.isEmpty(goDownUpdateModle.deliveryareaname) ? goDownUpdateModle.deliveryareaname : "未指定"));

            tv_sendAdree.setVisibility(View.VISIBLE);
            img_eidtSendAdree.setVisibility(View.VISIBLE);
            // Once a delivery area exists it can no longer be changed from the header.
            if (!StringUtil.isEmpty(goDownUpdateModle.deliveryareaname)) {
                img_eidtSendAdree.setVisibility(View.GONE);
            }
        }
        tv_docno_deliveryareaname.setText(goDownUpdateModle.docno);
        tv_whid.setText(goDownUpdateModle.whname);
        tv_man.setText(goDownUpdateModle.empname);
        // The time label shows the audit date for finished documents and the state name otherwise,
        // in a color per state.
        if (StringUtil.isSame(goDownUpdateModle.docstate, "3")) {
            tv_orderTime.setText("拣货完成:" + goDownUpdateModle.auditdateString);
            tv_orderTime.setTextColor(getResources().getColor(R.color.color_danHuise));
        } else if (StringUtil.isSame(goDownUpdateModle.docstate, "1")) {
            tv_orderTime.setText(goDownUpdateModle.docstatename);
            tv_orderTime.setTextColor(getResources().getColor(com.mj_library.R.color.yellow));
        } else if (StringUtil.isSame(goDownUpdateModle.docstate, "2")) {
            tv_orderTime.setText(goDownUpdateModle.docstatename);
            tv_orderTime.setTextColor(getResources().getColor(R.color.color_qianRed));
        }

        tv_releaseTime.setText("");
        tv_performance.setText("");


    }

    /**
     * 获取 箱码信息
     */
    public void getPackInfo() {

        // Third link of the chain, run after the detail rows are in mListTemp; GetPackInfo needs
        // those rows to attach codes to.
        showLoadDialog();
        Paramats paramats;
        if (getStockOutAndInList.reftype == 1) {
            paramats = new Paramats("StockInAction.GetBoxCodeList", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.GetBoxCodeList", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", getStockOutAndInList.id);
        new ApiCaller2(new GetPackInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /***
     * 箱码 的基本接口
     *
     * @param boxCode
     */
    public void scanPackcases(String boxCode) {
        showLoadDialog();

        // code_type "0" with bill_id asks the server to resolve a box code within this document.
        Paramats paramats = new Paramats("StockOutAction.ScanBoxCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        // Box lookups use code type "0", the same value the save and confirm payloads send.
        paramats.setParameter("code_type", "0");
        paramats.setParameter("box_code", boxCode);
        paramats.setParameter("bill_id", getStockOutAndInList.id);

        new ApiCaller2(new ScanPackcases(this, boxCode)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /***  查询 防伪码 的基本 接口**/
    public void getsecurityMethod(String securityCode1) {
        // Looks up a security code with only the code and the user's company id; the request goes
        // to a separate service endpoint instead of Constant.getErpUrl.
        showLoadDialog();

        Paramats paramats = new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        paramats.setParameter("security_code", securityCode1);
        paramats.setParameter("companyId", mUser.xpartscompanyid);

        new ApiCaller2(new GetsecurityMethod(this, securityCode1)).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }




    public void setXiangOrSecurityOrder(List<GoDownUpdateModle> baseListEntitys) {
        // Stable partition of the list in place: entries without a security code (boxes) first,
        // security codes after, each group keeping its order. For example, [S1,B1,S2,B2] becomes
        // [B1,B2,S1,S2].
        List<GoDownUpdateModle> baseListEntitysTemp = new ArrayList<>();
        for (int i = 0; i < baseListEntitys.size(); i++) {
            if (!StringUtil.isEmpty(baseListEntitys.get(i).security_code)) {
                baseListEntitysTemp.add(baseListEntitys.get(i));
            }
        }

        // The passed list itself is reordered, so a row's codeInfos change order when this runs on
        // them.
        baseListEntitys.removeAll(baseListEntitysTemp);
        baseListEntitys.addAll(baseListEntitysTemp);
        // The dialog list is refilled in place so the adapter sees the new order.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(baseListEntitys);
        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /***
     * 获得 多少箱 还有 多少防伪码
     *
     * @param baseListEntitys
     */
    public void setXiangOrSecurityCode(List<GoDownUpdateModle> baseListEntitys) {
        // Entries with an empty security code count as boxes; all others count as security codes.
        int xianghao = 0;
        int fangWeiMa = 0;
        for (int i = 0; i < baseListEntitys.size(); i++) {
            if (StringUtil.isEmpty(baseListEntitys.get(i).security_code)) {
                xianghao++;
            } else {
                fangWeiMa++;
            }
        }

        // The counter exists only after the code-detail dialog has been opened.
        if (tv_xiangma != null) {
            tv_xiangma.setText("箱码:" + xianghao + "     防伪码:" + fangWeiMa);
        }


    }

    /***
     * 获得 多少箱 还有 多少防伪码
     *
     * @param
     */
    public void setXiangOrSecurityCodeAll() {
        // "All" tab: flattens the codes of every row into the dialog list and counts them in the
        // same pass.
        goDownXiangModlesTemp.clear();
        int xianghao = 0;
        int fangWeiMa = 0;
        for (int j = 0; j < mListTemp.size(); j++) {


            // Each row's codeInfos must be non-null here, as for every other loop over codeInfos.
            for (int i = 0; i < mListTemp.get(j).codeInfos.size(); i++) {
                if (StringUtil.isEmpty(mListTemp.get(j).codeInfos.get(i).security_code)) {
                    xianghao++;
                } else {
                    fangWeiMa++;
                }
            }
            // Entries are copied by reference, so a deletion from the "all" tab has to find the
            // owning row, which the adapter's delete does.
            goDownXiangModlesTemp.addAll(mListTemp.get(j).codeInfos);
        }

        if (tv_xiangma != null) {
            tv_xiangma.setText("箱码:" + xianghao + "     防伪码:" + fangWeiMa);
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }


    /**
     * Duplicate check across every row's codes. false means the code already exists and the user
     * has been warned; true means it is new.
     */
    public boolean getOrderSecurity(String code) {
        for (int j = 0; j < mListTemp.size(); j++) {

            for (int i = 0; i < mListTemp.get(j).codeInfos.size(); i++) {
                // Box entries have an empty security code, so they can only collide when the
                // scanned code is empty as well.
                if (StringUtil.isSame(code, mListTemp.get(j).codeInfos.get(i).security_code)) {
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    setVoice("重复");
                    return false;
                }
            }
        }

        // No row holds the code, so the caller may add it.
        return true;
    }

    /*** 物品查询结果回调
     * */
    public interface GetProductActionDrawingSucess {
        /**
         * In this file only the failure path is invoked; a successful lookup counts the code
         * directly.
         */
        public void sucess();

        public void failue();
    }

    /***
     * 查询物品信息 code 条形码
     */
    public void getProductActionDrawingNumberCode(String code, boolean isToast, GetProductActionDrawingSucess getProductActionDrawingSucess) {
        // Vendor-code lookup: the server maps the scanned code to a prodcode, which is counted as
        // one piece.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.DrawingNumberCode", mUser.rentid);
        paramats.setParameter("code", code);

        new ApiCaller2(new GetProductActionDrawingNumberCode(this, isToast, getProductActionDrawingSucess)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Counts qty pieces of a scanned code against the first suitable row in mListTemp. It
     * normalises the code, checks batches on the first matching row, finds a matching row with
     * room, requires shelf verification for stock-in when enabled, subtracts from picknullqty and
     * moves the row to the top. A negative qty, used by deletions, gives quantity back.
     */
    public void setScanDatas(String barcode, String pknums, String code, String barcodeOriginal, int qty) {


        // An empty code is refused with a toast and counts nothing.
        if (StringUtil.isEmpty(barcode)) {
            ToastUtil.showToast("条形码不能为空");
        } else {

            String barcodeTemp = "";
            String barcodeOriginalTemp = "";
            // Mode 2 derives the match key with Constant.getBarcode and the original with
            // Constant.confirmPick. The product fields below are compared after replaceLine in
            // this mode only.
            if (isScanCutCode == 2) {
                barcodeTemp = Constant.getBarcode(barcode);
                barcodeOriginalTemp = Constant.confirmPick(barcode, GodownUpdateActivity.this, true);
            } else if (isScanCutCode == 1) {
                barcodeTemp = Constant.getBarcodePCD(barcodeOriginal);
                barcodeOriginalTemp = Constant.getBarcodePCD(barcodeOriginal);
                // Codes of three characters or fewer are kept whole.
                if (!StringUtil.isEmpty(barcodeTemp) && barcodeTemp.length() > 3) {

                    barcodeTemp = barcodeTemp.substring(0, barcodeTemp.length() - 3);
                }

                if (!StringUtil.isEmpty(barcodeOriginalTemp) && barcodeOriginalTemp.length() > 3) {

                    barcodeOriginalTemp = barcodeOriginalTemp.substring(0, barcodeOriginalTemp.length() - 3);
                }

            } else {
                // Any other mode uses the getBarcodePCD result as it is, for both keys.
                barcodeTemp = Constant.getBarcodePCD(barcodeOriginal);
                barcodeOriginalTemp = Constant.getBarcodePCD(barcodeOriginal);
            }


            // Batch pass: only the first row whose barcode, prodcode, prodid or, for stock-out,
            // qr_barcode matches either key is checked, then the loop breaks.
            for (int y = 0; y < mListTemp.size(); y++) {
                GoDownUpdateModle goDownUpdateModle = mListTemp.get(y);
                // This local list is the row's own batch list, so additions here go straight into
                // the row.
                List<BatchSearchModle> batchSearchModles = goDownUpdateModle.batchCodeOnlys;
                if (StringUtil.isSame(barcodeTemp, goDownUpdateModle.barcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(goDownUpdateModle.prodcode) : goDownUpdateModle.prodcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.prodid)) : goDownUpdateModle.prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.qr_barcode)) : goDownUpdateModle.qr_barcode))
                        || StringUtil.isSame(barcodeOriginalTemp, goDownUpdateModle.barcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(goDownUpdateModle.prodcode) : goDownUpdateModle.prodcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.prodid)) : goDownUpdateModle.prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(goDownUpdateModle.qr_barcode)) : goDownUpdateModle.qr_barcode))
                ) {

                    // Rows without batch data skip the batch check completely.
                    if (batchSearchModles.size() != 0) {
                        for (int i = 0; i < batchSearchModles.size(); i++) {
                            // The scanned batch code must equal one of the row's batch codes.
                            if (StringUtil.isSame(code, batchSearchModles.get(i).batchCode)) {
                                // Rejects a scan that would push this batch above its stock: batch
                                // qty 5 with scanQty already 5 gives 6 > 5, so the scan is
                                // refused.
                                if (MyIntegerUtils.parseDouble(batchSearchModles.get(i).scanQty) + 1 > MyIntegerUtils.parseDouble(batchSearchModles.get(i).qty)) {   //扫描数量如果大于批次库存
                                    VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                                    setVoice("此批次配件超量");
                                    ToastUtil.showToast("此批次配件超量");
                                    return;
                                } else {
                                    // The batch tally grows by exactly one, and only while the row
                                    // still has something left.
                                    if (MyIntegerUtils.parseDouble(goDownUpdateModle.picknullqty) - 1 >= 0) {
                                        batchSearchModles.get(i).scanQty = MyDoubleUtils.add(batchSearchModles.get(i).scanQty, "1");
                                    }
                                    break;
                                }
                            } else {
                                // The else branch runs for every non-matching batch, but only acts
                                // on the last index, meaning no batch matched.
                                if (i == batchSearchModles.size() - 1) {
                                    // Stock-out may accept a batch from the usable-batch list that
                                    // is not yet on the row.
                                    if (getStockOutAndInList.reftype == 0) {
                                        for (int u = 0; u < batchCodeOnlyForms.size(); u++) {
                                            if (StringUtil.isSame(batchCodeOnlyForms.get(u).batchCode, code)) {
                                                // A matching usable batch is added to the row with
                                                // scanQty 1 and marked isForms. The method then
                                                // returns, leaving the row's remaining quantity
                                                // unchanged for this scan.
                                                BatchSearchModle batchSearchModle = new BatchSearchModle();
                                                batchSearchModle.batchCode = code;
                                                batchSearchModle.scanQty = "1";
                                                batchSearchModle.isForms = true;
                                                goDownUpdateModle.batchCodeOnlys.add(batchSearchModle);
                                                return;
                                            } else {
                                                setVoice("未匹配到批次");
                                                ToastUtil.showToast("未匹配到批次");
                                            }
                                        }
                                    } else {
                                        // Stock-in refuses a batch that is not on the row.
                                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                                        setVoice("未匹配到批次");
                                        ToastUtil.showToast("未匹配到批次");
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Once the first matching row passes the batch check, counting continues in
                    // the second pass below.
                    break;
                }

            }


            // actionType and allTag record that at least one matching row lacked room;
            // goDownUpdateModleOver keeps the first such row for the over-quantity warning.
            boolean actionType = false;
            boolean allTag = false;
            // Holds the row being examined. The shelf verification callbacks capture it through a
            // final copy.
            GoDownUpdateModle goDownUpdateModleTemp = null;
            GoDownUpdateModle goDownUpdateModleOver = null;
            // Second pass. A matching row without room does not stop the loop, so a later row with
            // the same code can still take the scan. For example, rows with 0 and 2 left: the
            // first is marked over and the second is counted.
            for (int i = 0; i < mListTemp.size(); i++) {
                goDownUpdateModleTemp = mListTemp.get(i);
                // Besides the normalised keys, a row also matches on the vendor coderule result of
                // the original code, its manufacturer_regex, or its drawing numbers through
                // drowIsSame. The qr_barcode comparison against the normalised keys applies to
                // stock-out only.
                if (StringUtil.isSame(barcodeTemp, mListTemp.get(i).barcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(mListTemp.get(i).prodcode) : mListTemp.get(i).prodcode)
                        || StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid)) : mListTemp.get(i).prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).qr_barcode)) : mListTemp.get(i).qr_barcode))
                        || StringUtil.isSame(barcodeOriginalTemp, mListTemp.get(i).barcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(mListTemp.get(i).prodcode) : mListTemp.get(i).prodcode)
                        || StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid)) : mListTemp.get(i).prodid)
                        || (getStockOutAndInList.reftype == 0 && StringUtil.isSame(barcodeOriginalTemp, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).qr_barcode)) : mListTemp.get(i).qr_barcode))
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).prodcode)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).prodid)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).qr_barcode)
                        || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(barcodeOriginal), mListTemp.get(i).barcode)
                        || StringUtil.getMatcherUpdateDatas(mListTemp.get(i).manufacturer_regex, barcodeOriginal)
                        || drowIsSame(barcodeOriginal, mListTemp.get(i))) {


                    // 货架位未确认过的明细，先弹框确认货架位
                    if (getStockOutAndInList.reftype == 1 && scanType == 1 && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        // Splitting an empty preference yields one empty string, so no id matches
                        // and the row counts as unverified.
                        String[] strings = sp.getString("stkidDetailStr").split(",");
                        boolean isAdd = false;
                        for (int j = 0; j < strings.length; j++) {
                            if (StringUtil.isSame(strings[j], goDownUpdateModleTemp.id)) {
                                isAdd = true;
                                break;
                            }
                        }

                        // An unverified stock-in row must pass the presenter's shelf dialog first.
                        // This scan is not counted now; a successful check replays it.
                        if (!isAdd) {
                            GoDownUpdateModle finalGoDownUpdateModle = goDownUpdateModleTemp;
                            // Both the verify path and the edit path record the row id and then
                            // re-run setScanDatas with the same arguments, which passes this check
                            // the second time.
                            godownActivityPresenter.showIsStkidDialog(this, goDownUpdateModleTemp.id, goDownUpdateModleTemp.prodid, goDownUpdateModleTemp.whid, goDownUpdateModleTemp.prodcode, goDownUpdateModleTemp.vendorid, goDownUpdateModleTemp.stkid,
                                    goDownUpdateModleTemp.prodname, goDownUpdateModleTemp.drowingno, goDownUpdateModleTemp.spec, goDownUpdateModleTemp.featurecodes, goDownUpdateModleTemp.prodarea,
                                    goDownUpdateModleTemp.fitcar, goDownUpdateModleTemp.brandname, goDownUpdateModleTemp.fqty, goDownUpdateModleTemp.picknullqty, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            // The new shelf is written onto the row before the
                                            // replay, so the shelf tabs see it.
                                            if (finalGoDownUpdateModle != null) {
                                                finalGoDownUpdateModle.stkid = stkid;
                                            }
                                            // The id is appended to the comma list, or starts it
                                            // when the list is empty.
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                            } else {
                                                sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                            }
                                            // Replays the original scan now that the row counts as
                                            // verified.
                                            setScanDatas(barcode, pknums, code, barcodeOriginal, qty);
                                        }

                                        @Override
                                        public void failue(int tag) {
                                            // Only failure tag 1, a shelf mismatch, is spoken;
                                            // other tags fail silently.
                                            if (tag == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }, new GodownActivityCallback.IEditStkidSucess() {
                                        // Editing the shelf instead of confirming it also counts
                                        // as verification and replays the scan.
                                        @Override
                                        public void sucess(String stkid) {

                                            if (finalGoDownUpdateModle != null) {
                                                finalGoDownUpdateModle.stkid = stkid;
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                            } else {
                                                sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                            }
                                            // Same replay as in the verify callback.
                                            setScanDatas(barcode, pknums, code, barcodeOriginal, qty);
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                            // The scan waits for the dialog, so nothing further happens for it
                            // here.
                            return;
                        }
                    }


                    // Quantity for this scan: mode 7 counts the row's packnumber per scan, a
                    // non-empty pkNums from the scanner overrides qty, and otherwise qty is used
                    // as passed.
                    double qtyTemp = qty;
                    // For example, packnumber 10 in mode 7 means one scan counts 10 pieces.
                    if (scanType == 7) {
                        qtyTemp = MyIntegerUtils.parseDouble(goDownUpdateModleTemp.packnumber);
                    } else {
                        // pkNums only replaces qty in modes other than 7.
                        if (!StringUtil.isEmpty(pknums)) {
                            qtyTemp = MyIntegerUtils.parseDouble(pknums);
                        }
                    }


                    // Not enough left: remember the row and keep searching later rows instead of
                    // returning.
                    if (MyIntegerUtils.parseDouble(goDownUpdateModleTemp.picknullqty) - qtyTemp < 0) {
                        actionType = true;
                        allTag = true;
                        if (goDownUpdateModleOver == null) {
                            goDownUpdateModleOver = goDownUpdateModleTemp;
                        }
                    } else {
                        // Exact completion, for example 3 left and 3 scanned: says "完成", sets
                        // picknullqty to 0 and moves the row up.
                        if ((MyIntegerUtils.parseDouble(goDownUpdateModleTemp.picknullqty) - qtyTemp) == 0) {
                            setVoice("完成");
                            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                            // isScanOnly marks rows whose quantity changed through scanning.
                            goDownUpdateModleTemp.picknullqty = MyDoubleUtils.sub(goDownUpdateModleTemp.picknullqty, qtyTemp + "");
                            goDownUpdateModleTemp.isScanOnly = true;
                            setScanDatasMove(goDownUpdateModleTemp);
                            return;
                        }

                        // Partial count: the voice says "加" plus the number for positive amounts
                        // and "减" plus the number for negative ones. Box modes stay silent here
                        // because ScanPackcases already spoke.
                        String value = "";
                        if (qtyTemp > 0) {
                            // Box add and delete modes stay silent here.
                            if (scanType == 2 || scanType == 3) {

                            } else {
                                value = "加" + StringUtil.subZeroAndDot(qtyTemp + "");
                            }
                        }

                        if (qtyTemp < 0) {
                            if (scanType == 2 || scanType == 3) {

                            } else {
                                value = "减" + StringUtil.subZeroAndDot(qtyTemp + "");
                            }
                        }
                        if (!StringUtil.isEmpty(value)) {
                            setVoice(value);
                        }
                        // Negative qtyTemp always lands here, because the remainder minus a
                        // negative cannot drop below zero: 2 left and -5 gives 7 left.
                        VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                        // Decimal-string subtraction on the remainder; pickqtytemp is recomputed
                        // from it later in setAllNumsIntoSelectPag.
                        goDownUpdateModleTemp.picknullqty = MyDoubleUtils.sub(goDownUpdateModleTemp.picknullqty, qtyTemp + "");
                        goDownUpdateModleTemp.isScanOnly = true;
                        setScanDatasMove(goDownUpdateModleTemp);
                        return;
                    }
                }
            }
            // No matching row had room. If at least one matched, the over-quantity warning is
            // given and that row moves to the top; if none matched, "错误" is spoken with a long
            // vibration.
            if (actionType) {
                if (allTag) {
                    setVoice("超量");
                    VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                    setScanDatasMove(goDownUpdateModleOver);
                }
            } else {
                // Nothing matched, so the scan counts nothing.
                setVoice("错误");
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            }
        }


    }

    /**
     * Runs after every count, edit or shelf change. It moves the row to the top, drops one shelf
     * tab with no open rows, adds tabs for shelves with open rows, and refilters.
     */
    public void setScanDatasMove(GoDownUpdateModle goDownUpdateModle) {

        // Any change through here marks unsaved work, so back() will offer to save.
        isClick = true;

        //当前数据移到第一条
        if (goDownUpdateModle != null) {
            // Removing first and then inserting at 0 keeps each row in the list once while moving
            // it to the front.
            mListTemp.remove(goDownUpdateModle);
        }
        // Putting the row at index 0 makes it the first row of the filtered list.
        mListTemp.add(0, goDownUpdateModle);


        // Labelled loop: "continue loop" keeps a tab as soon as some row on that shelf is still
        // open. "全部" is always kept.
        loop:
        for (int i = 0; i < mListHlv.size(); i++) {

            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(i);

            for (int j = 0; j < mListTemp.size(); j++) {

                // A row's shelf key is the part before its first "-", so "A01-03" belongs to tab
                // "A01". A "-" in first position does not split.
                if (!StringUtil.isSame(goDownUpdateModleTemp.stkid, "全部")) {
                    if (mListTemp.get(j).stkid.indexOf("-") > 0) {
                        String stkid = mListTemp.get(j).stkid.substring(0, mListTemp.get(j).stkid.indexOf("-"));
                        // The "未指定" tab stands for rows whose shelf is empty.
                        if (StringUtil.isSame(stkid, StringUtil.isSame(goDownUpdateModleTemp.stkid, "未指定") ? "" : goDownUpdateModleTemp.stkid) && MyIntegerUtils.parseDouble(mListTemp.get(j).picknullqty) > 0) {
                            continue loop;
                        }
                    } else {
                        if (StringUtil.isSame(mListTemp.get(j).stkid, StringUtil.isSame(goDownUpdateModleTemp.stkid, "未指定") ? "" : goDownUpdateModleTemp.stkid) && MyIntegerUtils.parseDouble(mListTemp.get(j).picknullqty) > 0) {
                            continue loop;
                        }
                    }
                } else {
                    continue loop;
                }
            }

            // The first tab with no open rows is removed, and the break limits this to one tab per
            // call.
            mListHlv.remove(i);

            // If the removed tab was selected, the selection moves to index 0, normally "全部".
            if (mListHlv.size() != 0 && goDownUpdateModleTemp.isSelectStkid) {
                ((GoDownUpdateModle) mListHlv.get(0)).isSelectStkid = true;
            }


            break;
        }


        // Adds tabs for shelves that still have open rows, for example after a shelf assignment or
        // a quantity being given back. Rows without a shelf map to "未指定".
        for (int i = 0; i < mListTemp.size(); i++) {

            if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) > 0) {
                // Rows with nothing left add no tab.
                if (!StringUtil.isEmpty(mListTemp.get(i).stkid)) {
                    if (mListTemp.get(i).stkid.indexOf("-") > 0) {
                        GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                        goDownUpdateModle1.stkid = mListTemp.get(i).stkid.substring(0, mListTemp.get(i).stkid.indexOf("-"));
                        // isSameStkid keeps the tabs unique; new tabs are appended at the end.
                        if (!isSameStkid(goDownUpdateModle1.stkid)) {
                            mListHlv.add(goDownUpdateModle1);
                        }
                    } else {
                        GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                        goDownUpdateModle1.stkid = mListTemp.get(i).stkid;
                        if (!isSameStkid(goDownUpdateModle1.stkid)) {
                            mListHlv.add(goDownUpdateModle1);
                        }
                    }
                } else {
                    // Rows without a shelf produce the "未指定" tab.
                    GoDownUpdateModle goDownUpdateModle1 = new GoDownUpdateModle();
                    goDownUpdateModle1.stkid = "未指定";
                    if (!isSameStkid(goDownUpdateModle1.stkid)) {
                        mListHlv.add(goDownUpdateModle1);
                    }
                }
            }

        }
        // The tabs must be refreshed before the list is refiltered by the selected tab.
        godownUpdateHlvAdapter.notifyDataSetChanged();
        // false lets a completed document raise the finish dialog automatically.
        setAllNumsIntoSelectPag(false);
    }


    /**
     * true if a tab with exactly this shelf key already exists.
     */
    public boolean isSameStkid(String stkid) {
        for (int j = 0; j < mListHlv.size(); j++) {
            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(j);
            if (StringUtil.isSame(stkid, goDownUpdateModleTemp.stkid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds mList from mListTemp for the selected tab and refreshes the list, the bottom totals
     * and the completion check. isClickType is true when a tab tap caused the call.
     */
    public void setAllNumsIntoSelectPag(boolean isClickType) {

        //选中哪个仓库位
        String stkid = "";
        // If more than one tab is flagged, the last one wins. With none flagged the key stays
        // empty, which means the "completed" view.
        for (int i = 0; i < mListHlv.size(); i++) {

            GoDownUpdateModle goDownUpdateModleTemp = (GoDownUpdateModle) mListHlv.get(i);
            if (goDownUpdateModleTemp.isSelectStkid) {
                stkid = goDownUpdateModleTemp.stkid;
            }

        }
        // pickqtytemp is recomputed as qty minus picknullqty for every row, so qty 5 with 2 left
        // gives 3 picked. The save and confirm payloads send this value.
        for (int i = 0; i < mListTemp.size(); i++) {
            mListTemp.get(i).pickqtytemp = MyDoubleUtils.sub(mListTemp.get(i).qty, mListTemp.get(i).picknullqty);
        }

        // Cleared in place because the list adapter holds this same list.
        mList.clear();
        // No selection: only rows with nothing left, which is what the "completed" button shows.
        if (StringUtil.isEmpty(stkid)) {
            for (int i = 0; i < mListTemp.size(); i++) {
                if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) <= 0) {
                    mList.add(mListTemp.get(i));
                }
            }
        } else {
            // "全部" shows every row in the current mListTemp order, with the latest scanned row
            // first.
            if (StringUtil.isSame(stkid, "全部")) {
                mList.addAll(mListTemp);
            } else {
                // "未指定" shows rows with an empty shelf.
                if (StringUtil.isSame(stkid, "未指定")) {
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (StringUtil.isEmpty(mListTemp.get(i).stkid)) {
                            mList.add(mListTemp.get(i));
                        }
                    }
                } else {
                    // Any other tab shows rows whose shelf, or the part before its "-", equals the
                    // tab key.
                    for (int i = 0; i < mListTemp.size(); i++) {
                        if (mListTemp.get(i).stkid.indexOf("-") > 0) {
                            if (StringUtil.isSame(mListTemp.get(i).stkid.substring(0, mListTemp.get(i).stkid.indexOf("-")), stkid)) {
                                mList.add(mListTemp.get(i));
                            }
                        } else if (StringUtil.isSame(mListTemp.get(i).stkid, stkid)) {
                            mList.add(mListTemp.get(i));
                        }
                    }
                }
            }
        }

        // The adapter gets both state values so its row controls match the document mode.
        godownUpdateLvAdapter.getTopParamt(docnoScanType, docnoScanTypeTemp, getStockOutAndInList);
        godownUpdateLvAdapter.notifyDataSetChanged();
        // Scrolls to the top so the row moved to index 0 is visible.
        slideCutListView.setSelection(0);

        setBottomDatas();

        // Runs after every refilter, so finishing the last row opens the finish dialog.
        isAllStockOutInspection(isClickType);
    }

    /**
     * Opens the finish dialog when every row is fully picked, scanning is active and the list is
     * not empty, unless a tab tap caused the check. Because the check also runs after loading, a
     * document that is already fully picked shows the dialog right away.
     */
    public void isAllStockOutInspection(boolean isClickType) {
        boolean isAllFinish = true;
        for (int i = 0; i < mListTemp.size(); i++) {
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) > 0) {
                isAllFinish = false;
            }
        }
        // An empty document never counts as finished.
        if (isAllFinish && docnoScanType == 1 && mListTemp.size() != 0) {
            if (!isClickType) {
                showInOutOk();
            }
        }
    }

    /** 底部 */
    public void setBottomDatas() {
        // 底部隐藏的展示在这兰，进行相关数据运算
        String itemCount = ""; //已拣
        // Decimal strings starting empty; MyDoubleUtils.add builds the totals from them.
        String totalPieces = "";
        // Counts rows that have something picked and sums their picked amounts, so picks of 3, 0
        // and 2 give "2项 5件".
        for (int i = 0; i < mListTemp.size(); i++) {
            if (MyIntegerUtils.parseDouble(mListTemp.get(i).pickqtytemp) > 0) {
                itemCount = MyDoubleUtils.add(itemCount, "1");
                totalPieces = MyDoubleUtils.add(totalPieces, mListTemp.get(i).pickqtytemp);
            }
        }

        // The total is only written in picking mode; other modes keep the text from setDocnoType.
        if (docnoScanType == 1) {
            tv_yetBottom.setText((getStockOutAndInList.reftype == 1 ? "已提货" : "已拣货:") + StringUtil.parseEmptyNumber(itemCount) + "项 "
                    + StringUtil.parseEmptyNumber(totalPieces) + "件");
        }

    }

    /**
     * Called by the list adapter's code icon. The row is remembered so manual adds and deletions
     * in the dialog go to it.
     */
    @Override
    public void morePackInfo(GoDownUpdateModle goDownUpdateModle) {
        // Must be set before the dialog opens; the add and delete actions read it.
        goDownUpdateModlePack = goDownUpdateModle;
        setDialogXiang(goDownUpdateModle.codeInfos, goDownUpdateModle.refbilltypeid,goDownUpdateModle.refiorder);
    }


    /**
     * Called by the list adapter for a row without a shelf. No callback is passed, so only
     * UpdateInventoryCallback's own updates follow.
     */
    @Override
    public void assignNullSkid(GoDownUpdateModle goDownUpdateModle) {
        showNullSkidDialog(goDownUpdateModle, null);
    }

    /**
     * Called by the list adapter's quantity control. Rows that must be scanned are refused when
     * the pick-control flag for this direction is "1".
     */
    @Override
    public void editProdNums(GoDownUpdateModle goDownUpdateModle) {
        // The flag key follows the direction: isOutPick for stock-out, isInPick for stock-in; a
        // missing key counts as "0".
        boolean picnum = false;
        if (getStockOutAndInList.reftype == 0) {
            picnum = StringUtil.isSame(AppContext.getInstance().get("isOutPick") != null ? AppContext.getInstance().get("isOutPick").toString() : "0", "1");
        } else {
            picnum = StringUtil.isSame(AppContext.getInstance().get("isInPick") != null ? AppContext.getInstance().get("isInPick").toString() : "0", "1");
        }

        // The same barcode and scan pair that blocks the finish button blocks manual editing.
        if (picnum && StringUtil.isSame(goDownUpdateModle.isbarcode, "1")
                && StringUtil.isSame(goDownUpdateModle.isscan, "1")) {
            ToastUtil.showToast("此配件受条码管制，必须先进行扫码!");
            return;
        }

        showEditDialog(goDownUpdateModle);
    }

    /**
     * Called by the list adapter. It opens batch entry for the row: refiorder goes in as delid,
     * refcode as billcode, the row id as prodDetailid and qty as the target total.
     */
    @Override
    public void batchSearch(GoDownUpdateModle goDownUpdateModle) {
        // The argument order matters, because showbatchSearch forwards these values positionally
        // to getStockInActionAddBatchCodeData.
        showbatchSearch(goDownUpdateModle, goDownUpdateModle.prodid, goDownUpdateModle.refiorder,
                goDownUpdateModle.refcode, goDownUpdateModle.id, goDownUpdateModle.prodcode, goDownUpdateModle.whid,
                goDownUpdateModle.qty);
    }

    /**
     * 扫描数据时，关于相关包装的数据展示
     *
     * @param goDownXiangModles
     */
    public void setDialogXiang(List<GoDownUpdateModle> goDownXiangModles, String refbilltypeid,String refiorder) {

        // A new dialog is created on every open and the field points to the latest one, which the
        // scan routing checks.
        dialogHandle_Xiang = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(GodownUpdateActivity.this).inflate(R.layout.dialog_new_godown, null);
        dialogHandle_Xiang.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle_Xiang.setContentView(inflate);
        // Shown before its listeners are wired; the attributes are set afterwards.
        dialogHandle_Xiang.show();
        // Fills the list and wires the buttons. It must run before the width change only because
        // it needs the inflated view.
        lisnerItemDialogXiang(inflate, dialogHandle_Xiang, goDownXiangModles, refbilltypeid,refiorder);
        Display d = GodownUpdateActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle_Xiang.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog takes 90% of the screen width.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle_Xiang.getWindow().setAttributes(p); // 设置生效


    }

    /**
     * Wires the code-detail dialog for one row. It shows box and security codes for the row, or
     * for all rows, and offers a batch-code tab only for bill type "SS".
     */
    public void lisnerItemDialogXiang(View inflate, final Dialog dialogHandle, final List<GoDownUpdateModle> goDownXiangModles,final String refbilltypeid,final String refiorder) {
        // The dialog list starts as a copy of the row's codes. Later refills must go through this
        // same list object.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        // Stored in the field so the adapter's batch delete can send it after this method has
        // returned.
        this.refiorder=refiorder;

        TextView tv_security = inflate.findViewById(R.id.tv_security);
        TextView tv_batchCode = inflate.findViewById(R.id.tv_batchCode);
        View v_security = inflate.findViewById(R.id.v_security);
        View v_batchCode = inflate.findViewById(R.id.v_batchCode);

        // Bill type "SS" enables both tabs, with the security tab active. v_batchCode being
        // INVISIBLE instead of VISIBLE marks the security tab as the active one.
        if (StringUtil.isSame(refbilltypeid,"SS")) { // 如果是配件出库

            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.VISIBLE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.INVISIBLE);

            tv_security.setTextColor(getResources().getColor(R.color.color_juse));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_juse);
            v_batchCode.setBackgroundResource(R.color.color_juse);
            tv_security.setEnabled(true);
            tv_batchCode.setEnabled(true);

        } else {
            // Other bill types show only the security tab, greyed out and not clickable.
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.GONE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.GONE);

            tv_security.setTextColor(getResources().getColor(R.color.color_black));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_divider);
            v_batchCode.setBackgroundResource(R.color.color_divider);
            tv_security.setEnabled(false);
            tv_batchCode.setEnabled(false);
        }
        // These views are kept in fields so scans and server callbacks can write into the open
        // dialog.
        tv_xiangma = inflate.findViewById(R.id.tv_xiangma);
        et_search_security = inflate.findViewById(R.id.et_search_security);
        RelativeLayout rl_scan_add = inflate.findViewById(R.id.rl_scan_add);
        RelativeLayout rl_scan = inflate.findViewById(R.id.rl_scan);
        TextView tv_order = inflate.findViewById(R.id.tv_order);
        TextView tv_all = inflate.findViewById(R.id.tv_all);


        ListView listView = (ListView) inflate.findViewById(R.id.lv_dialog);
        // The adapter holds goDownXiangModlesTemp, which every tab switch and callback refills in
        // place.
        adapterdialog = new MyAdapterdialog(goDownXiangModlesTemp);
        listView.setAdapter(adapterdialog);
        // Counts boxes and security codes for the row.
        setXiangOrSecurityCode(goDownXiangModles);
        // Reorders the row's own codeInfos, boxes first, and copies them into the dialog list.
        setXiangOrSecurityOrder(goDownXiangModles);
        // The dialog always opens on the single-row tab.
        tag = 0;

        inflate.findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The add button's action depends on the active tab: on the batch tab it adds a batch on
        // the server, otherwise it adds a manual security code to the row.
        rl_scan_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The batch tab counts as active when v_batchCode is VISIBLE.
                if (StringUtil.isSame(refbilltypeid,"SS")&&v_batchCode.getVisibility()==View.VISIBLE) { // 如果是配件出库
                        // Batches that came with the order, marked by datasource "1" on the first
                        // listed entry, block adding more.
                        if(goDownXiangModlesTemp!=null&&goDownXiangModlesTemp.size()!=0&&StringUtil.isSame(goDownXiangModlesTemp.get(0).datasource,"1")){
                            ToastUtil.showToast("批次码管控配件增加的开单批次数据不能新增！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if(StringUtil.isEmpty(et_search_security.getText().toString())){
                            ToastUtil.showToast("批次码不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // On success the callback reloads the batch list from the server.
                        getSalSaleActionAddBatchCode(refiorder,et_search_security.getText().toString().trim());

                }else {
                    // Manual security codes must go to one row, so the "all" tab refuses them.
                    if (tag == 1) {
                        ToastUtil.showToast("请在单个的页签下新增防伪码!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (StringUtil.isEmpty(et_search_security.getText().toString())) {
                        ToastUtil.showToast("防伪码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Marks unsaved work before the add, so back() will ask to save.
                    isClick = true;
                    GoDownUpdateModle modle = new GoDownUpdateModle();
                    modle.security_code = et_search_security.getText().toString();
                    // tag 0 puts the code into the security_codes string on save and confirm.
                    modle.tag = 0;
                    if (getOrderSecurity(et_search_security.getText().toString())) {
                        // security_code_tag "1" marks a manual entry, which the adapter lets the
                        // user delete.
                        modle.security_code_tag = "1";
                        goDownUpdateModlePack.codeInfos.add(modle);

                        setXiangOrSecurityCode(goDownUpdateModlePack.codeInfos);
                        setXiangOrSecurityOrder( goDownUpdateModlePack.codeInfos);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The camera result for request 399 only fills the security code field; the user still
        // presses add.
        rl_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("morevalue", 1);
                            // Request code 399 routes the result into et_search_security.
                            startActivityForResult(openCameraIntent, 399);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back to the single-row tab, rebuilt from the row's own list that was passed in.
        tv_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 0;
                tv_order.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_all.setBackground(null);
                tv_order.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_all.setTextColor(getResources().getColor(R.color.color_black));

                // Recounts and reorders the row's codes for the single view.
                setXiangOrSecurityCode(goDownXiangModles);
                setXiangOrSecurityOrder(goDownXiangModles);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Switches to the codes of every row; manual adds are refused while this tab is active.
        tv_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tag = 1;
                tv_order.setBackground(null);
                tv_all.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_order.setTextColor(getResources().getColor(R.color.color_black));
                tv_all.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                // Flattens all rows' codes into the dialog list and counts them.
                setXiangOrSecurityCodeAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Security tab: restores the row's codes and shows both code tabs.
        tv_security.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_juse));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
                v_security.setVisibility(View.VISIBLE);
                v_batchCode.setVisibility(View.INVISIBLE);
                tv_order.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                et_search_security.setText("");
                et_search_security.setHint("请输入防伪码");
                // The list that previously showed batches is refilled with the row's codes.
                goDownXiangModlesTemp.clear();
                goDownXiangModlesTemp.addAll(goDownXiangModles);
                adapterdialog.notifyDataSetChanged();
                setXiangOrSecurityCode(goDownXiangModlesTemp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Batch tab: hides the row and all tabs and loads the batch codes from the server into the
        // dialog list.
        tv_batchCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_black));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_juse));
                v_security.setVisibility(View.INVISIBLE);
                v_batchCode.setVisibility(View.VISIBLE);
                tv_order.setVisibility(View.GONE);
                tv_all.setVisibility(View.GONE);
                et_search_security.setText("");
                et_search_security.setHint("请输入批次码");
                // GetbatchCode replaces the dialog list with the returned batches.
                getbatchCode(refiorder);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds one batch code to the sale detail refiorder; the callback reloads the list.
     */
    public void getSalSaleActionAddBatchCode(String  refiorder,String batchCode) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.AddBatchCode", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        // The sale detail id is the row's refiorder, not the stock detail id.
        mParamats.setParameter("saleDetailId", refiorder);
        mParamats.setParameter("batchCode", batchCode);
        ApiCaller2 apiCaller = new ApiCaller2(new GetSalSaleActionAddBatchCode(this, refiorder));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

       /**
        * Loads the batch codes of one sale detail into the code-detail dialog through
        * GetbatchCode.
        */
       public void getbatchCode( String refiorder) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.GetBatchCodes", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("saleDetailId", refiorder);
        ApiCaller2 apiCaller = new ApiCaller2(new GetbatchCode(this));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * Deletes a batch code from the sale detail; the callback reloads the list on success.
     */
    public void getSalSaleActionDeleteBatchCode( final String refiorder,String batchCode) {
        showLoadDialog();
        Paramats mParamats = new Paramats("SalSaleAction.DeleteBatchCode", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("saleDetailId", refiorder);
        mParamats.setParameter("batchCode", batchCode);
        ApiCaller2 apiCaller = new ApiCaller2(new GetSalSaleActionDeleteBatchCode(this,refiorder));
        apiCaller.entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * 对话框 贷架为空
     */
    public void showNullSkidDialog(final GoDownUpdateModle goDownUpdateModle, final GodownActivityCallback.IisStkidSucess iIisStkidSucess) {
        // A new dialog per call; the field is what scanTo checks to route scans into the shelf
        // field.
        dialogNullSkidHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown_null_skid, null);
        dialogNullSkidHandle.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        dialogNullSkidHandle.setContentView(view);
        if (dialogNullSkidHandle != null && ! dialogNullSkidHandle.isShowing() && ! isFinishing()) {
            dialogNullSkidHandle.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogNullSkidHandle.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialogNullSkidHandle.getWindow().setAttributes(lp);
        // Back is swallowed and touches outside the dialog do not cancel it, so it closes only
        // through its buttons.
        dialogNullSkidHandle.setOnKeyListener(keylistener);
        dialogNullSkidHandle.setCancelable(false);

        et_skid = (EditText) view.findViewById(R.id.et_skid);
        ImageView img_scanSkid = (ImageView) view.findViewById(R.id.img_scanSkid);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_overlook = (TextView) view.findViewById(R.id.tv_overlook);//被遗忘掉的配件或商品
        // The "overlook" option is hidden when stock-in shelf checking is on.
        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
            tv_overlook.setVisibility(View.GONE);
        } else {
            tv_overlook.setVisibility(View.VISIBLE);
        }
        // The camera result for request 199 is converted into a shelf id and fills et_skid.
        img_scanSkid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int[] sucessTP = {0};// 目的是保证只执行一次
                PermissionManger.checkPermission(mActivity, "",
                        new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permission) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent1 = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                                    intent1.putExtra("morevalue", 1);
                                    startActivityForResult(intent1, 199);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // OK requires a shelf. It then closes the dialog and verifies the shelf on the server,
        // which assigns it to the row on success.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_skid.getText().toString())) {
                    ToastUtil.showToast("还未输入任何货架");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                // The text is sent as typed or as filled by a scan.
                updateInventory(goDownUpdateModle, et_skid.getText().toString(), iIisStkidSucess);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Overlook records this document, product and warehouse so the empty-shelf prompt can be
        // skipped for them later.
        tv_overlook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && ! isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                // 缓存被遗忘掉的配件或商品，下次就不需要弹出这个页面
                if (goDownUpdateModle != null) {
                    // The key is docno plus prodId plus whid, the same fields isOverlookProdSkid
                    // compares.
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = getStockOutAndInList.docno;
                    overlookGodownModle.prodId = goDownUpdateModle.prodid;
                    overlookGodownModle.whid = goDownUpdateModle.whid;
                    if (listOverlook == null) {
                        listOverlook = new ArrayList<>();
                    }
                    listOverlook.add(overlookGodownModle);
                }
                if (gson == null) {
                    gson = new Gson();
                }
                // The whole in-memory list is written back as JSON, replacing the stored value.
                String skidString = gson.toJson(listOverlook);
                sp.putString("listOverlook", skidString);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 判断被遗忘掉的配件或商品是否需要弹出贷位对话框
     *
     * @param goDownUpdateModle
     * @return true 代表已经遗忘掉，不需要弹出贷架填写／扫描对话框
     */
    public boolean isOverlookProdSkid(final GoDownUpdateModle goDownUpdateModle) {
        if (! "".equals(sp.getString("listOverlook"))) {
            if (gson == null) {
                gson = new Gson();
            }
            // Reloaded from preferences on every call, so entries saved by other screens or
            // sessions are seen.
            listOverlook = gson.fromJson(sp.getString("listOverlook"), new TypeToken<List<OverlookGodownModle>>() {
            }.getType());
            if (listOverlook != null) {
                for (int i = 0; i < listOverlook.size(); i++) {
                    // All three fields must match; a null row compares against empty strings.
                    if (StringUtil.isSame(listOverlook.get(i).docno, getStockOutAndInList.docno) &&
                            StringUtil.isSame(listOverlook.get(i).prodId, goDownUpdateModle != null ? goDownUpdateModle.prodid : "") &&
                            StringUtil.isSame(listOverlook.get(i).whid, goDownUpdateModle != null ? goDownUpdateModle.whid : "")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 验证贷位
     *
     * @param goDownUpdateModle
     * @param stkId
     */
    public void updateInventory(final GoDownUpdateModle goDownUpdateModle, String stkId, final GodownActivityCallback.IisStkidSucess iIisStkidSucess) {
        showLoadDialog();
        // Sends the shelf together with the row's warehouse, product and vendor. A null row sends
        // empty strings.
        Paramats para = new Paramats("ReportsAction.StkIdForEditNew", mUser.rentid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("stkId", stkId);
        para.setParameter("whid", goDownUpdateModle != null ? goDownUpdateModle.whid : "");
        para.setParameter("prodId", goDownUpdateModle != null ? goDownUpdateModle.prodid : "");
        para.setParameter("vendorid", goDownUpdateModle != null ? goDownUpdateModle.vendorid : "");
        // UpdateInventoryCallback applies the shelf to the row, records it for stock-in, and then
        // calls the optional callback.
        new ApiCaller2(new UpdateInventoryCallback(this, goDownUpdateModle, stkId, iIisStkidSucess)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);

    }

    /**
     * 获得 送货地址
     * getCommonActionGetDeliveryArea
     *
     * @param tv_sendAdree
     * @param tag
     */
    public void getCommonActionGetDeliveryArea(TextView tv_sendAdree, int tag) {
        showLoadDialog();
        // Loads the list of delivery areas; GetCommonActionGetDeliveryArea shows them as a popup.
        Paramats para = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("id", getStockOutAndInList.id);
        // The document id, counts and checker are sent along with the area request.
        para.setParameter("wqty", getStockOutAndInList.details);
        para.setParameter("pqty", getStockOutAndInList.qty);
        para.setParameter("checker", mUser.username);
        para.setParameter("checkid", mUser.userid);
        para.setParameter("docno", getStockOutAndInList.docno);
        // tag 1 changes the document's area on the server at once; tag 2 only picks an area
        // locally for the confirm request.
        new ApiCaller2(new GetCommonActionGetDeliveryArea(this, tv_sendAdree, tag)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);

    }

    /**
     * 修改送货地址接口
     * GetStockOutInActionEditStkOutDeliverArea
     *
     * @param tv_sendAdree
     * @param deliveryareaId
     */
    public void getStockOutInActionEditStkOutDeliverArea(TextView tv_sendAdree, String deliveryareaId, String sendAddress) {
        // Saves a new delivery area for the document; on success the label, the intent model and
        // deliveryareaId are updated.
        showLoadDialog();
        Paramats para = new Paramats("StockOutInAction.EditStkOutDeliverArea", mUser.rentid);
        para.setParameter("rentid", mUser.rentid);
        para.setParameter("chainid", mUser.chainid);
        para.setParameter("userid", mUser.userid);
        para.setParameter("usertoken", mUser.userToken);
        para.setParameter("id", getStockOutAndInList.id);
        // An empty id is possible when the user picks the first option, which is the current area.
        para.setParameter("deliveryareaId", deliveryareaId);
        // The callback takes the name and id separately so it can update both without a reload.
        new ApiCaller2(new GetStockOutInActionEditStkOutDeliverArea(this, tv_sendAdree, sendAddress, deliveryareaId)).entrace(Constant.getErpUrl(this), para, GodownUpdateActivity.this, false);
    }

    /**
     * Manual quantity dialog for one row.
     */
    public void showEditDialog(final GoDownUpdateModle goDownUpdateModle) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_godown_nums, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
        dialog.setContentView(view);
        // A new dialog is created per call, so showing it is guarded only against a finishing
        // activity.
        if (! dialog.isShowing() && ! isFinishing()) {
            dialog.show();
        }
        // The input is prefilled with the row's total qty, not its picked amount.
        lisnerItemDialog(view, dialog, goDownUpdateModle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialog.getWindow().setAttributes(lp);


    }

    /**
     * Validates the typed picked quantity, runs the stock-in shelf check when needed, and applies
     * the value through editAddMove.
     */
    public void lisnerItemDialog(View view, final Dialog dialog, final GoDownUpdateModle goDownUpdateModle) {
        final EditText et_nums = (EditText) view.findViewById(R.id.et_nums);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        // Prefilled with the total, so confirming without changes marks the row fully picked.
        et_nums.setText(goDownUpdateModle.qty);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && ! isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused.
                if (StringUtil.isEmpty(et_nums.getText().toString())) {
                    ToastUtil.showToast("请填写数量！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Negative values are refused.
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) < 0) {
                    ToastUtil.showToast("数量不能小于0！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The value may not exceed the row total: total 10 and input 12 is refused.
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) > MyIntegerUtils.parseDouble(goDownUpdateModle.qty)) {
                    ToastUtil.showToast("已验数量不能大于总数！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Same rule as for scans: with stock-in shelf checking on, in barcode mode, an
                // unverified row must pass the shelf dialog first.
                if (getStockOutAndInList.reftype == 1 && scanType == 1 && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                    // An empty preference splits into one empty string, which matches no row id.
                    String[] s001 = sp.getString("stkidDetailStr").split(",");
                    boolean isChecked = false; // 该明细的贷架是否已验证过
                    for (int i = 0; i < s001.length; i++) {
                        if (StringUtil.isSame(s001[i], goDownUpdateModle.id)) {
                            isChecked = true;
                            break;
                        }
                    }
                    // The edit waits for the shelf dialog; both of its success paths record the
                    // row id and then apply the edit.
                    if (! isChecked) {
                        final GoDownUpdateModle finalGoDownUpdateModle = goDownUpdateModle;
                        godownActivityPresenter.showIsStkidDialog(GodownUpdateActivity.this, goDownUpdateModle.id, goDownUpdateModle.prodid, goDownUpdateModle.whid, goDownUpdateModle.prodcode, goDownUpdateModle.vendorid, goDownUpdateModle.stkid, goDownUpdateModle.prodname, goDownUpdateModle.drowingno,
                                goDownUpdateModle.spec, goDownUpdateModle.featurecodes, goDownUpdateModle.prodarea, goDownUpdateModle.fitcar, goDownUpdateModle.brandname, goDownUpdateModle.fqty, goDownUpdateModle.picknullqty, new GodownActivityCallback.IisStkidSucess() {    // 贷架验证回调方法
                                            @Override
                                            public void sucess(String stkId) {
                                                if (goDownUpdateModle != null) {
                                                    goDownUpdateModle.stkid = stkId;
                                                }
                                                if (! StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                } else {
                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                }
                                                // Applies the quantity once the shelf is verified.
                                                editAddMove(et_nums, goDownUpdateModle, dialog);
                                            }

                                            @Override
                                            public void failue(int tag) {
                                                if (tag == 1) {
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        }
                                , new GodownActivityCallback.IEditStkidSucess() { // 贷架位修改回调方法
                                    @Override
                                    public void sucess(String stkId) {
                                        if (goDownUpdateModle != null) {
                                            goDownUpdateModle.stkid = stkId;
                                        }
                                        if (! StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                            sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                        } else {
                                            sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                        }
                                        editAddMove(et_nums, goDownUpdateModle, dialog);

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Rows that are already verified, and every stock-out row, apply the value
                // directly.
                editAddMove(et_nums, goDownUpdateModle, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the row's picked amount to the typed value. Lowering it on a row that has codes first
     * asks to clear those codes. Both paths reset the row's batch tallies to 0 and move the row
     * up.
     */
    public void editAddMove(EditText et_nums, final GoDownUpdateModle goDownUpdateModle, Dialog dialog) {
        // 已扫箱码后，数量改小时需要二次确认
        if ((MyIntegerUtils.parseDouble(et_nums.getText().toString()) < MyIntegerUtils.parseDouble(goDownUpdateModle.pickqtytemp)) && goDownUpdateModle.codeInfos.size() != 0) {
            // The cancel slot, labelled 是, carries the accept action here, and the confirm slot,
            // labelled 否, only closes.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("当前配件已扫箱码或者防伪码,数量改小箱包防伪码记录会全清空，是否继续？").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    setVoice("成功");
                    // Lowering the count drops every box, security and YC code recorded for the
                    // row.
                    goDownUpdateModle.codeInfos.clear();
                    long[] pattern1 = {200, 200};
                    VibratorUtil.Vibrate(GodownUpdateActivity.this, pattern1, false);
                    goDownUpdateModle.pickqtytemp = et_nums.getText().toString();
                    // The remainder follows the typed value: total 10 and picked 6 leaves 4.
                    goDownUpdateModle.picknullqty = MyDoubleUtils.sub(goDownUpdateModle.qty, goDownUpdateModle.pickqtytemp);
                    // Batch tallies restart from zero because the manual value replaces any
                    // counting by scan.
                    for (int i = 0; i < goDownUpdateModle.batchCodeOnlys.size(); i++) {
                        goDownUpdateModle.batchCodeOnlys.get(i).scanQty = "0";
                    }
                    setScanDatasMove(goDownUpdateModle);
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(final SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            }).show();
        } else {
            // Without codes, or when the count does not go down, the value is applied at once.
            if (getStockOutAndInList.reftype == 1) {
                MobclickAgent.onEvent(this, "warehouse_in_edit_nums", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "warehouse_in_edit_nums", "warehouse_in_edit_nums", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(this, "warehouse_out_edit_nums", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "warehouse_out_edit_nums", "warehouse_out_edit_nums", 1, UmengparameterUtils.setParameter());
            }
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
            setVoice("成功");
            long[] pattern1 = {200, 200};
            VibratorUtil.Vibrate(GodownUpdateActivity.this, pattern1, false);
            // Same update as the confirmed path, but the row keeps its codes.
            goDownUpdateModle.pickqtytemp = et_nums.getText().toString();
            goDownUpdateModle.picknullqty = MyDoubleUtils.sub(goDownUpdateModle.qty, goDownUpdateModle.pickqtytemp);
            for (int i = 0; i < goDownUpdateModle.batchCodeOnlys.size(); i++) {
                goDownUpdateModle.batchCodeOnlys.get(i).scanQty = "0";
            }
            // Moves the row to the top and refilters, which may open the finish dialog.
            setScanDatasMove(goDownUpdateModle);
        }
    }
	/**
	 * Final audit call, used after saving a partly picked document. The callback closes the screen
	 * on success.
	 */
	void confirmStockOut(){
		Paramats paramats;
		if(getStockOutAndInList.reftype == 0){
			paramats=new Paramats("StockOutAction.ConfirmStockOut",mUser.rentid);
		}else{
			paramats=new Paramats("StockInAction.ConfirmStockIn",mUser.rentid);
		}
		paramats.setParameter("rentid",mUser.rentid);//rentid
		paramats.setParameter("chainid",mUser.chainid);//chainid
		paramats.setParameter("userid",mUser.userid);//userid
		// The token comes from userToken, while the other requests in this file use
		// mUser.userToken.
		paramats.setParameter("usertoken",userToken);//usertoken
		paramats.setParameter("id", getStockOutAndInList.id);//主单id
		paramats.setParameter("checkid", mUser.userid);//审核人id
		paramats.setParameter("checker", mUser.username);//审核人
		paramats.setParameter("wqty", getStockOutAndInList.details);//明细记录
		paramats.setParameter("pqty", getStockOutAndInList.qty);//总数量
		// ConfirmStockOutListener finishes the activity on success and leaves it open on failure.
		new ApiCaller2(new ConfirmStockOutListener(this)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}
	/**
	 * Full-screen summary shown when every row is picked. Its OK button posts the scan
	 * confirmation.
	 */
	@SuppressLint("InflateParams")
	public void showInOutOk(){
		Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置myDialog的样式
		dialog.setContentView(view);
		// Guards against showing a dialog on a finishing activity.
		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();// 显示对话框
		}
		// The listeners are wired before the size is set, using the inflated view.
		lisnerItemRuOrChu(view,dialog);
		//设置dialog的宽度和高度。。。
		Display d = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Height and width scale to the whole display.
		params.height = (int) (d.getHeight() * 1.0);
		params.width = (int) (d.getWidth() * 1.0);
		dialog.getWindow().setAttributes(params);
	}
	/****
	 *
	 * 点击完成操作处理事件
	 * @param view
	 * @param dialog
	 */
	public void lisnerItemRuOrChu(View view, final Dialog dialog){
		// v_top and v_bottom are the areas around the dialog content; tapping them closes it.
		View v_top = view.findViewById(R.id.v_top);
		View v_bottom = view.findViewById(R.id.v_bottom);
		TextView tv_is = (TextView)view.findViewById(R.id.tv_is);
		TextView tv_refbillcode = (TextView)view.findViewById(R.id.tv_refbillcode);
		TextView tv_ok = (TextView)view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView)view.findViewById(com.mj_library.R.id.tv_cancle);

		LinearLayout lr_senAdree = (LinearLayout)view.findViewById(R.id.lr_sendAdree);//发货区域
		TextView tv_sendAdree = (TextView)view.findViewById(R.id.tv_sendAdree);//发货区域
		ImageView img_eidtSendAdree = (ImageView)view.findViewById(R.id.img_eidtSendAdree);//编辑
		// Stock-in hides the delivery area entirely.
		if(getStockOutAndInList.reftype ==1 ){
			img_eidtSendAdree.setVisibility(View.GONE);
			tv_ok.setText("确定入仓");
			tv_is.setText(getResources().getString(R.string.meng_info14_1));
			lr_senAdree.setVisibility(View.GONE);
		}else{
			// Caps the area label width at the window width minus 108dp so it does not push the
			// edit icon off screen.
			tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 108));
			img_eidtSendAdree.setVisibility(View.VISIBLE);
			// The area can only be edited here while the document has none.
			if(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)){
				img_eidtSendAdree.setVisibility(View.GONE);
			}
			tv_ok.setText("确定出仓");
			tv_is.setText(getResources().getString(R.string.meng_info14));
			lr_senAdree.setVisibility(View.VISIBLE);
			// Shows the stored area name, or "未指定" when none is set.
			tv_sendAdree.setText("发货区:"+(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)?getStockOutAndInList.deliveryareaname:"未指定"));
		}
		tv_refbillcode.setText("来源单号:"+getStockOutAndInList.refbillcode+"    对象:"+getStockOutAndInList.companyname);
		tv_cancle.setText("取消");
		// OK posts the scan confirmation for the document's direction and passes this dialog so
		// the callback can close it.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getStockOutAndInList.reftype == 1){
					outAndInOk("StockInAction.ScanConfirmStockIn",dialog);
				}else{
					outAndInOk("StockOutAction.ScanConfirmStockOut",dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Taps outside the dialog content close it without confirming.
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Editing here uses tag 2, which only records the id for the confirm request and does not
		// save it on the server.
		img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The chosen area updates this dialog's label, not the header.
				getCommonActionGetDeliveryArea(tv_sendAdree, 2);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// Voice summary of the rows and the summed row totals: rows of 2 and 3 pieces give "共2项
		// 5件". An error only logs and does not stop the dialog.
		try {
			String totalNum = mListTemp.size()+"";
			String totalSamllNum = "";
			for (int j = 0; j < mListTemp.size(); j++) {
				// Sums qty, the ordered total, as decimal strings; when everything is picked this
				// equals the picked amount.
				totalSamllNum = MyDoubleUtils.add(totalSamllNum,mListTemp.get(j).qty);
			}
			// Spoken as the dialog opens, before the user confirms.
			setVoice("全部拣货完成，共"+totalNum+"项 "+totalSamllNum+"件");
		} catch (Exception e) {
			Log.e("error",e.toString());
		}//语音播报总数量
	}
	/**
	 * 确认出仓或入仓
	 *
	 * @param modeAction
	 * @param dialog
	 */
	public void outAndInOk(String modeAction,Dialog dialog){
		// Builds the confirm payload: one table row per detail with its pickqtytemp, the box codes
		// of all rows, and for stock-out also security codes, YC code details and the delivery
		// area.
		showLoadDialog();
		Paramats paramats = new Paramats(modeAction, mUser.rentid);
		paramats.setParameter("rentid",mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",mUser.userToken);
		paramats.setParameter("id", getStockOutAndInList.id);
		paramats.setParameter("wqty", getStockOutAndInList.details);
		paramats.setParameter("pqty", getStockOutAndInList.qty);
		paramats.setParameter("checker", mUser.username);//审核人
		paramats.setParameter("checkid", mUser.userid);//审核人id
		paramats.setParameter("docno", getStockOutAndInList.docno);
		// Stock-out sends stock_state "2" and the chosen delivery area id; stock-in sends "1".
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
			paramats.setParameter("stock_state", "2");
			paramats.setParameter("deliveryareaId", deliveryareaId);
		}else{
			paramats.setParameter("stock_state", "1");
		}
		// Per-row entries differ by direction: the stock-out type also carries prodid, batch code,
		// refiorder and warehouse.
		List<MyGoDownBCModle> listBC = new ArrayList<MyGoDownBCModle>();
		List<MyGoDownBCOutModle> listBCOut = new ArrayList<MyGoDownBCOutModle>();
		// An empty list is serialised into every row; the codes travel in the separate string
		// parameters below.
		List codeInfos = new ArrayList();
		// One entry per detail row, in the current mListTemp order.
		for (int i = 0; i < mListTemp.size(); i++) {
			if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
				listBCOut.add(new MyGoDownBCOutModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						mListTemp.get(i).prodid,StringUtil.parseEmpty(mListTemp.get(i).batchcode),mListTemp.get(i).refiorder,
						mListTemp.get(i).refbilltypeid,mListTemp.get(i).whid,"","","","","",
						JSON.toJSON(codeInfos)));
			}else{
				listBC.add(new MyGoDownBCModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						"","","","",mListTemp.get(i).refbilltypeid,"","",
						JSON.toJSON(codeInfos)));
			}
		}

		// Only the list built for this direction is sent.
		paramats.setParameter("table",
				StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")
						?JSON.toJSON(listBCOut):JSON.toJSON(listBC));
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")
				||StringUtil.isSame(modeAction, "StockInAction.ScanConfirmStockIn")){
			paramats.setParameter("code_type","0");
			// Box codes of all rows are joined by commas, and the trailing comma is cut before
			// sending, so B1 and B2 become "B1,B2".
			StringBuffer boxCode = new StringBuffer();
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).box_code)){
							boxCode.append(mListTemp.get(i).codeInfos.get(j).box_code);
							boxCode.append(",");
						}
					}
				}
			}
			// No box codes sends an empty string.
			paramats.setParameter("box_codes",!StringUtil.isEmpty(boxCode)?boxCode.substring(0, boxCode.length()-1):"");
		}
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
			// Security codes are sent as "code:detailId" pairs joined by commas, for stock-out
			// only.
			StringBuffer lableBuffer = new StringBuffer(); //security_code:明细id
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						// Only tag 0 entries are sent here: manual ones, scanned dynamic ones, and
						// server-loaded ones of code_type "1". YC codes are tag 2 and go in their
						// own list.
						if(mListTemp.get(i).codeInfos.get(j).tag == 0){
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).security_code)){
								lableBuffer.append(mListTemp.get(i).codeInfos.get(j).security_code+":"+mListTemp.get(i).id);
								lableBuffer.append(",");
							}
						}
					}
				}
			}
			paramats.setParameter("security_codes",!StringUtil.isEmpty(lableBuffer)?lableBuffer.substring(0, lableBuffer.length()-1):"");
		}
		// 点击完成的时候  只有出仓的时候有玉柴的备件码
		List<MyYuCaiParmtModel> parmtModels = new ArrayList<>();
		// YC code details are sent only for stock-out.
		if(StringUtil.isSame(modeAction,  "StockOutAction.ScanConfirmStockOut")){
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())) {
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						// Tag 2 entries with a drawing number are sent with their barcode, mark
						// code, vendor three-code and drawing number.
						if (mListTemp.get(i).codeInfos.get(j).tag == 2) {
							if (!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).drawingno)) { // 玉柴码
								parmtModels.add(new MyYuCaiParmtModel(mListTemp.get(i).codeInfos.get(j).barcode,
										//条码
										mListTemp.get(i).codeInfos.get(j).prodmarkcode,
										//备件标识码
										mListTemp.get(i).codeInfos.get(j).vendorthreecode,
										mListTemp.get(i).codeInfos.get(j).drawingno));//备件码
							}
						}
					}

				}
			}
			// An empty list is still sent for stock-out when there are no YC codes.
			paramats.setParameter("yuChaiBarcodeDetail",JSON.toJSON(parmtModels));
		}

		// ChuOrRuOk closes the dialog when one was passed, clears verified-shelf marks for
		// stock-in, sets RESULT_OK and finishes.
		new ApiCaller2(new ChuOrRuOk(this,dialog)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}
	/**
	 * With unsaved changes it shows the full-screen save-or-exit dialog; otherwise it closes at
	 * once.
	 */
	@SuppressLint("InflateParams")
	private void back(){
		// isClick is set by scans, edits, code changes and shelf changes.
		if(isClick){
			Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置myDialog的样式
			dialog.setContentView(view);
			if (!dialog.isShowing() && !isFinishing()) {
				dialog.show();// 显示对话框
			}
			lisnerItemRuOrChuBC(view,dialog);
			//设置dialog的宽度和高度。。。
			Display d = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.height = (int) (d.getHeight() * 1.0);
			params.width = (int) (d.getWidth() * 1.0);
			dialog.getWindow().setAttributes(params);
		}else{
			// Nothing to save, so the screen closes without a prompt.
			finish();
		}
	}
	/**************
	 *  返回时询问保存或退出的对话框事件
	 * @param view
	 * @param dialog
	 */
	public void lisnerItemRuOrChuBC(View view, final Dialog dialog){
		// Save or exit: 保存 saves and then closes the screen, 退出 discards local changes and closes,
		// and tapping outside only closes the dialog.
		View v_top = view.findViewById(R.id.v_top);
		View v_bottom = view.findViewById(R.id.v_bottom);
		TextView tv_is = (TextView)view.findViewById(R.id.tv_is);
		TextView tv_ok = (TextView)view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView)view.findViewById(com.mj_library.R.id.tv_cancle);

		TextView tv_refbillcode = (TextView)view.findViewById(R.id.tv_refbillcode);
		tv_refbillcode.setText("来源单号:"+getStockOutAndInList.refbillcode+"    对象:"+getStockOutAndInList.companyname);
		LinearLayout lr_senAdree = (LinearLayout)view.findViewById(R.id.lr_sendAdree);//发货区域
		TextView tv_sendAdree = (TextView)view.findViewById(R.id.tv_sendAdree);//发货区域
		ImageView img_eidtSendAdree = (ImageView)view.findViewById(R.id.img_eidtSendAdree);//编辑
		// Stock-out shows the current delivery area read-only.
		if(getStockOutAndInList.reftype ==0 ){
			tv_is.setText(getResources().getString(R.string.meng_info15));
			lr_senAdree.setVisibility(View.VISIBLE);
			tv_sendAdree.setText("发货区:"+(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)?getStockOutAndInList.deliveryareaname:"未指定"));
		}else{
			tv_is.setText(getResources().getString(R.string.meng_info16));
			lr_senAdree.setVisibility(View.GONE);
		}
		// The area cannot be edited from this dialog.
		img_eidtSendAdree.setVisibility(View.GONE);
		tv_ok.setText("保存");
		tv_cancle.setText("退出");
		// Saves with isFinishDocno false, so BaoCun closes the screen after a successful save.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getStockOutAndInList.reftype == 1){
					saveDocno("StockInAction.StockInGetCode",dialog,false);
				}else{
					saveDocno("StockOutAction.StockOutGetCode",dialog,false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Exits without sending anything; local counts are lost.
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Taps outside the content only close the dialog and stay on the screen.
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * 保存当前拣货的配件
	 */
	public void saveDocno(String modeAction, Dialog dialog, boolean isFinishDocno){
		//保存
		showLoadDialog("正在保存配件，请稍后！");
		// Saves progress without finishing. The payload matches outAndInOk but uses docno, bill_id
		// and the GetCode actions instead of id, counts, checker and area.
		Paramats paramats = new Paramats(modeAction, mUser.rentid);
		paramats.setParameter("rentid",mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",mUser.userToken);
		paramats.setParameter("docno", getStockOutAndInList.docno);
		// stock_state follows the direction: "2" for stock-out, "1" for stock-in.
		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
			paramats.setParameter("stock_state", "2");
		}else{
			paramats.setParameter("stock_state", "1");
		}
		// Same per-row entries as the confirm payload, built from the current picked amounts.
		List<MyGoDownBCModle> listBC = new ArrayList<MyGoDownBCModle>();
		List<MyGoDownBCOutModle> listOutBC = new ArrayList<MyGoDownBCOutModle>();
		List codeInfos = new ArrayList();
		for (int i = 0; i < mListTemp.size(); i++) {
			if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
				listOutBC.add(new MyGoDownBCOutModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						mListTemp.get(i).prodid,StringUtil.parseEmpty(mListTemp.get(i).batchcode),mListTemp.get(i).refiorder,
						mListTemp.get(i).refbilltypeid,mListTemp.get(i).whid,"","","","","",
						JSON.toJSON(codeInfos)));
			}else{
				listBC.add(new MyGoDownBCModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						"","","","",mListTemp.get(i).refbilltypeid,"","",
						JSON.toJSON(codeInfos)));
			}
		}
		paramats.setParameter("table",
				StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")
						?JSON.toJSON(listOutBC):JSON.toJSON(listBC));

		// Box codes are collected as in outAndInOk, together with bill_id and code_type "0".
		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")
				||StringUtil.isSame(modeAction, "StockInAction.StockInGetCode")){
			// bill_id is the document id.
			paramats.setParameter("bill_id", getStockOutAndInList.id);
			paramats.setParameter("code_type","0");
			StringBuffer boxCode = new StringBuffer();
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).box_code)){
							boxCode.append(mListTemp.get(i).codeInfos.get(j).box_code);
							boxCode.append(",");
						}
					}
				}
			}
			paramats.setParameter("box_codes",!StringUtil.isEmpty(boxCode)?boxCode.substring(0, boxCode.length()-1):"");
		}
		// Security codes as "code:detailId" pairs, tag 0 only, for stock-out only.
		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
			StringBuffer lableBuffer = new StringBuffer(); //security_code:明细id
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(mListTemp.get(i).codeInfos.get(j).tag == 0){
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).security_code)){
								lableBuffer.append(mListTemp.get(i).codeInfos.get(j).security_code+":"+mListTemp.get(i).id);
								lableBuffer.append(",");
							}
						}
					}
				}
			}
			paramats.setParameter("security_codes",!StringUtil.isEmpty(lableBuffer)?lableBuffer.substring(0, lableBuffer.length()-1):"");
		}

		// 只有出仓的时候有玉柴的备件码
		List<MyYuCaiParmtModel> parmtModels = new ArrayList<>();
		// YC code details for stock-out only, as in the confirm payload.
		if(StringUtil.isSame(modeAction,  "StockOutAction.StockOutGetCode")){
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())) {
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if (mListTemp.get(i).codeInfos.get(j).tag == 2) {
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).drawingno)){ // 玉柴码
								parmtModels.add(new MyYuCaiParmtModel( mListTemp.get(i).codeInfos.get(j).barcode, //条码
										mListTemp.get(i).codeInfos.get(j).prodmarkcode,//备件标识码
										mListTemp.get(i).codeInfos.get(j).vendorthreecode,
										mListTemp.get(i).codeInfos.get(j).drawingno));//备件码
							}
						}
					}
				}
			}
			paramats.setParameter("yuChaiBarcodeDetail",JSON.toJSON(parmtModels));
		}

		// BaoCun either finishes the screen or, with isFinishDocno true, goes on to
		// confirmStockOut.
		new ApiCaller2(new BaoCun(this,dialog,isFinishDocno)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}

    /**
     * Releases the player, hands the context to the printer helper and closes its dialog, shuts
     * down the speech engine chosen by API level, and clears the scan flag.
     */
    @Override
    protected void onDestroy() {
        // The player exists only after a bundled clip has been played.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //Wifi蓝牙打印官方去语音
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        // Lets the printer helper close its dialog when the screen goes away.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        // The same API-level split as setBaiDuInstence, so the engine that was started is the one
        // shut down.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().onDestroy();
        }else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }

        // Resets the flag set in initView.
        sp.putInt("scan_local_serve" ,0);
        super.onDestroy();
    }
    /**
     * Lets the print button be dragged and kept inside the window. A drag longer than 5 pixels
     * turns the following click into a no-op through isMove.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the print button is handled, selected by view id.
        int action = event.getAction();
        // Window size is used as the bound for the dragged button.
        int parentWidth = LayoutParamentUtils.getWindowParamentWidth(this);//父控件宽度
        int parentHigth = LayoutParamentUtils.getWindowParamentHigth(this);//父控件高度
        switch (view.getId()) {
            case R.id.tv_print:////获取手指位置在父容器中的坐标

                switch (action) {

                    // The press position is stored twice: once for step offsets and once for the
                    // total drag distance.
                    case MotionEvent.ACTION_DOWN:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    // Moves the button by the finger's step since the last event.
                    case MotionEvent.ACTION_MOVE:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // Offsets use raw screen coordinates, so they do not depend on the
                        // button's own position.
                        int dx =  (int) event.getRawX()-lastX;
                        int dy =  (int) event.getRawY()-lastY;
                        int l = view.getLeft()+dx;
                        int b = view.getBottom()+dy;
                        int r = view.getRight()+dx;
                        int t = view.getTop()+dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            // Clamping keeps the size: when the left edge goes below 0, the right
                            // edge becomes the width.
                            l = 0;
                            r = l + view.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + view.getHeight();
                        }
                        // Clamps on the right: a width of 100, a window of 720 and a right edge of
                        // 750 become left 620 and right 720.
                        if (r > parentWidth) {
                            r = parentWidth;
                            l = r - view.getWidth();

                        }
                        if (b > parentHigth) {
                            b = parentHigth;
                            t = b - view.getHeight();
                        }
                        // The position is applied directly through layout, not through layout
                        // params.
                        view.layout(l, t, r, b);
                        // The step origin moves so the next move is measured from here.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;

                    // Release: the distance from the first touch decides whether this was a drag.
                    case MotionEvent.ACTION_UP:
                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        //dxXL横向变化值（左右拖动），dyXL纵向变化值（上下拖动）
                        int dxXL = Math.abs(eventX - firstX);
                        int dyXL = Math.abs(eventY - firstY);
                        // More than 5 pixels in either direction counts as a drag.
                        if (dxXL > 5 || dyXL > 5) {//有位移改变
                            isMove = true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);

                        break;
                }

                break;


        }
        // Returning false lets the click listener run after the touch.
        return false;//此处为false；
    }
    /**
     * Loads the printable detail list, one page of up to 2000 rows. The callback builds the print
     * bill and sends it to the printer helper.
     */
    public void getStockOutActionGetStockOutDetailInfoList() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // Keyed by document id like the other detail requests.
        paramats.setParameter("mid", getStockOutAndInList.id);
        // Uses the stock-out action whichever direction the document has.
        Pager pager = new Pager();
        pager.PageIndex =  1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Matches a code against a row's drawing numbers when the global "isScanDrawingNumbers"
     * setting enables it. "1" compares the single drowingno, "2" searches the comma list
     * drawingnumbers, so "D1,D2" matches "D2". A missing setting never matches.
     */
    public boolean drowIsSame(String code, GoDownUpdateModle goDownUpdateModle ){
        // A missing setting counts as off.
        if (AppContext.getInstance().get("isScanDrawingNumbers")!=null) {

            //扫描图号
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")){
                if (StringUtil.isSame(goDownUpdateModle.drowingno,code)){
                    return true;
                }
            }
            else if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")){
                // A drawingnumbers value without commas splits into one element and is compared
                // whole.
                String[] strings = goDownUpdateModle.drawingnumbers.split(",");
                if (strings!=null&&strings.length>0){
                    for (int i=0;i<strings.length;i++){
                        if (StringUtil.isSame(strings[i],code)){
                            return  true ;
                        }
                    }
                }
            }


        }
        return false;
    }



    /**
     * Loads the batch records of the document. Its callback attaches them to every row with the
     * same product and warehouse.
     */
    public void getStockOutActionGetStockOutDetailBatchCodeInfoList() {
        showLoadDialog();
        Paramats paramats =null;
        // The action follows the direction, while the callback class is shared.
        if (getStockOutAndInList.reftype==1){// 入库单  // stockIn

            paramats = new Paramats("StockInAction.GetStockInDetailBatchCodeInfoList", mUser.rentid);
        }else {
            paramats = new Paramats("StockOutAction.GetStockOutDetailBatchCodeInfoList", mUser.rentid);
        }


        paramats.setParameter("mid", getStockOutAndInList.id);
        Pager pager = new Pager();
        pager.PageIndex =  1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailBatchCodeInfoList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * Loads the batches usable for this document into batchCodeOnlyForms; setScanDatas only
     * consults them for stock-out.
     */
    public void getStockOutActionGetOutDetailUsableBatchCode() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetOutDetailUsableBatchCode", mUser.rentid);

        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionGetOutDetailUsableBatchCode(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Posts every row of the batch dialog as one batch record for the detail.
     */
    public void getStockInActionAddBatchCodeData(String prodids, String delid, String billcode, String detailids ,String procode ,String whid) {
        showLoadDialog();
        // One map per batch row; the keys are the server's field names.
        List<Map<String, Object>> list = new ArrayList<>();
        // The dialog rows at the time of OK are sent; the callback clears them afterwards.
        for (int i=0;i<batchSearchModles.size();i++){
            Map<String, Object> map = new HashMap<>();
            map.put("PRODID",prodids);
            // BILLID is fixed to "0" and BILLDETAILID carries the delid passed in, which is the
            // row's refiorder.
            map.put("BILLID","0");
            map.put("BILLCODE",billcode);
            map.put("BILLDETAILID",delid);
            map.put("PRODCODE",procode);
            map.put("Whid",whid);
            map.put("STARTTIME","");
            map.put("BATCHCODE",batchSearchModles.get(i).batchCode);
            map.put("PRONUM",batchSearchModles.get(i).qty);
            map.put("STATE","0");
            // STKID and STKBILLCODE tie each record to this document.
            map.put("STKID",getStockOutAndInList.id);
            map.put("STKDETAILID",detailids);
            map.put("STKBILLCODE",getStockOutAndInList.docno);
            list.add(map);
        }


        // The stock-in action is used for both directions.
        Paramats paramats = new Paramats("StockInAction.AddBatchCodeData", mUser.rentid);
        paramats.setParameter("table", list);
        new ApiCaller2(new GetStockInActionAddBatchCodeData(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }




    /**
     * Loads the batch records already saved for a detail into the batch dialog; the callback fills
     * batchSearchModles.
     */
    public void getStockInActionGetBasBatchCodeList(String detailid) {
        showLoadDialog();

        Paramats paramats = new Paramats("StockInAction.GetBasBatchCodeList", mUser.rentid);
        paramats.setParameter("detailid", detailid);
        new ApiCaller2(new GetStockInActionGetBasBatchCodeList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * Batch entry dialog for one row. The user adds batch codes with counts, and OK requires their
     * sum to equal the row total before posting them.
     */
    public void showbatchSearch(GoDownUpdateModle goDownUpdateModle,String pridid ,String delid ,String billcode,String prodDetailid,String procode,String whid,String delqty ){
     // Kept in a field so setBatchCodeNums can show the target.
     batchAllQty = delqty ;
        // The field lets scans reach et_search_batch while this dialog is open.
        dialogEditNums = new Dialog(this, R.style.Theme_Transparent);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_batch_search, null);
        dialogEditNums .requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 将布局设置给 Dialog
        dialogEditNums .setContentView(inflate);
        // The null check cannot fail here because the dialog was just created; only the showing
        // and finishing checks matter.
        if (dialogEditNums != null && !dialogEditNums.isShowing()&&!isFinishing()){
            dialogEditNums.show();
        }
        Display d = this.getWindowManager ().getDefaultDisplay();
        WindowManager.LayoutParams p1 = dialogEditNums.getWindow ().getAttributes();
        p1 .width = (int) (d .getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogEditNums.getWindow ().setAttributes(p1);
        // Back is swallowed and outside taps do not close the dialog; it closes only through its
        // buttons.
        dialogEditNums .setOnKeyListener(keylistener);
        dialogEditNums .setCancelable(false);

        ImageView img_x = inflate .findViewById(R.id.img_x);
        lvBatchSearch = inflate.findViewById(com.mj_library.R.id.lv);
        // Hides the soft keyboard during a fling so the editable rows do not raise it.
        lvBatchSearch.setOnScrollListener(new  AbsListView.OnScrollListener(){

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    //屏蔽列表滚动时自动弹出键盘
                    EditextUtils.hintInput(GodownUpdateActivity.this, view);
                    EditextUtils.hintInputHand(GodownUpdateActivity.this, view);
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }

        });
        TextView tv_cancle = inflate.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = inflate.findViewById(com.mj_library.R.id.tv_ok);
        // The total label is a field so server callbacks can update it.
        tv_nowBatchNums = inflate.findViewById(R.id.tv_nowBatchNums);
        et_search_batch = inflate.findViewById(R.id.et_search_batch);
        RelativeLayout rl_scan_batch = inflate.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_add_batch = inflate.findViewById(R.id.rl_scan_add_batch);
        // Runs before the list is cleared, so a count left from an earlier dialog may show until
        // the server reply arrives.
        setBatchCodeNums();



        // The adapter shares batchSearchModles, so clearing and filling that list is enough to
        // refresh it.
        batchSearchAdapter = new BatchSearchAdapter(this,batchSearchModles);
        // Deleting a dialog row also removes the row's scanned batch with the same code.
        batchSearchAdapter.setBatchSearchOnClick(new BatchSearchAdapter.BatchSearchOnClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                // Removes from the shared list, then refreshes the list and the total.
                batchSearchModles .remove(batchSearchModle);
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();

                //判断当前刚才删除的是否是曾经 扫出去的.
                if (goDownUpdateModle!=null){
                    // Only the first matching batch on the row is removed.
                    for (int k =0;k<goDownUpdateModle.batchCodeOnlys.size();k++){
                        if (StringUtil.isSame(goDownUpdateModle.batchCodeOnlys.get(k).batchCode,batchSearchModle.batchCode)){
                            goDownUpdateModle.batchCodeOnlys .remove(k);
                            break;
                        }
                    }
                }

            }

            @Override
            public void editBatch(BatchSearchModle batchSearchModle) {
            }
            @Override
            public void editextChange(EditText editText) {
            }
        });

        // Cleared after the adapter was built on the same list; the server reply then refills it.
        batchSearchModles .clear();
        lvBatchSearch .setAdapter(batchSearchAdapter);

        // The detail id passed here is the row's refiorder.
        getStockInActionGetBasBatchCodeList(delid);

        // Removes CJK ideographs typed or scanned into the batch field, checked by the range given
        // in the condition.
        et_search_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is checked.
                if (editable.length()>0){
                    //文字过滤
                    for(int i=0;i<editable.length();i++){
                        char c= editable.charAt(i);
                        if(c >=0x4E00 &&c <=0x9fff){//中文字符
                            editable.delete(i,i+1);
                        }
                    }
                }
            }
        });
        // The camera result for request 299 puts the original code into the batch field.
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String type) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(GodownUpdateActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue" , 1);
                            startActivityForResult(intent, 299);
                        }
                    }
                });

            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
            }
        });
        // Add: an existing batch code just gets +1 on its count; a new code starts at 1.
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isEmpty(et_search_batch.getText().toString())){
                    ToastUtil.showToast("批次码不能为空！");
                    return;
                }

                //已在列表中的批次码直接数量加1
                for(int i=0;i<batchSearchModles.size();i++){
                    // The comparison is exact, including case and spaces.
                    if (StringUtil.isSame(batchSearchModles.get(i).batchCode,et_search_batch.getText().toString())){
                            batchSearchModles .get(i).qty = MyDoubleUtils.add( batchSearchModles.get(i).qty ,"1");
                            batchSearchAdapter.notifyDataSetChanged();
                            setBatchCodeNums();
                            ToastUtil.showToast("此批次码在列表，直接帮您加1！");
                            return ;
                    }
                }


                // A new batch is appended and the list scrolls to it.
                BatchSearchModle batchSearchModle = new BatchSearchModle();
                batchSearchModle.batchCode  =et_search_batch.getText().toString() ;
                batchSearchModle.qty = "1" ;
                batchSearchModles .add(batchSearchModle) ;
                batchSearchAdapter.notifyDataSetChanged();
                lvBatchSearch.setSelection(batchSearchModles.size()-1);
                setBatchCodeNums();
            }
        });
        // OK requires at least one batch and a batch total equal to the row total.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list cannot be posted.
                if (batchSearchModles .size()==0){
                    ToastUtil.showToast("必须有一条批次数据提交！");
                    return;
                }

                // For example, a row total of 10 with batches 4 and 6 passes, while 4 and 5 is
                // refused.
                String sunBatchNums="";
                for (int i =0;i<batchSearchModles.size();i++){
                    sunBatchNums = MyDoubleUtils.add(sunBatchNums , batchSearchModles.get(i).qty);

                }
                // The totals are compared as doubles after parsing.
                if (MyIntegerUtils.parseDouble(sunBatchNums) != MyIntegerUtils.parseDouble(delqty)){
                    ToastUtil.showToast("批次码的数量总和跟配件总数不相等，请修改成一样在提交！");
                    return;
                }

                if ( dialogEditNums!=null &&dialogEditNums.isShowing()&&!isFinishing()){
                    dialogEditNums.dismiss();
                }
                // The dialog closes before the post, so a failure only shows as a toast.
                getStockInActionAddBatchCodeData(pridid ,delid ,billcode,prodDetailid ,procode,whid);
            }
        });
    }

    /**
     * Sums the dialog's batch counts and shows them next to the row total, both without trailing
     * zeros.
     */
    public void setBatchCodeNums() {
        String sunBatchNums="";
        for (int i =0;i<batchSearchModles.size();i++){
            sunBatchNums = MyDoubleUtils.add(sunBatchNums , batchSearchModles.get(i).qty);

        }
        // An empty target or sum is shown as a number through parseEmptyNumber.
        tv_nowBatchNums.setText("配件总数："+ StringUtil.subZeroAndDot( StringUtil.parseEmptyNumber(batchAllQty))+"    批次码已录数："+StringUtil.subZeroAndDot( StringUtil.parseEmptyNumber(sunBatchNums)));

    }

    /**
     * @description 提交批次码数量修改（入库或出库）
     */
    public void getStockOutActionStockOutUpdateBatchCodeNum() {
        showLoadDialog();
        Paramats paramats;

        // The action follows the direction.
        if (getStockOutAndInList.reftype == 1) {
            paramats = new Paramats("StockInAction.StockInUpdateBatchCodeNum", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.StockOutUpdateBatchCodeNum", mUser.rentid);
        }
        paramats.setParameter("docno", getStockOutAndInList.docno);
        // One entry per scanned batch of every row: vid is the batch record id and opnum its
        // scanned count.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Rows without batches add nothing, so an empty table may be sent.
        for (int i = 0; i < mListTemp.size(); i++) {
            for (int j = 0; j < mListTemp.get(i).batchCodeOnlys.size(); j++) {

                Map<String, Object> map = new HashMap<>();
                map.put("vid", mListTemp.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", mListTemp.get(i).batchCodeOnlys.get(j).scanQty);
                list.add(map);
            }
        }
        // The list of maps is passed as the table parameter.
        paramats.setParameter("table", list);
        new ApiCaller2
                (new GetStockOutActionStockOutUpdateBatchCodeNum(this)).entrace(Constant.getErpUrl(this), paramats, this, false);


    }

    /**
     * 新增批次码回调
     */
    private class GetStockInActionAddBatchCodeData extends DefaultHttpCallback {
        public GetStockInActionAddBatchCodeData(Context ctx) {
            super(ctx);
        }

        /**
         * Shows the server message, then clears the dialog rows that were just posted.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Cleared only on success, so the rows remain after a failed post.
            batchSearchModles.clear();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 批次码数量修改回调
     */
    private class GetStockOutActionStockOutUpdateBatchCodeNum extends DefaultHttpCallback {
        public GetStockOutActionStockOutUpdateBatchCodeNum(Context ctx) {
            super(ctx);
        }

        /**
         * Only closes the loading dialog; the result is not shown.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }
    }

    /**
     * @description 获取批次码列表
     */
    private class GetStockInActionGetBasBatchCodeList extends DefaultHttpCallback {
        public GetStockInActionGetBasBatchCodeList(Context ctx) {
            super(ctx);
        }

        /**
         * Replaces the dialog rows with the saved batch records and refreshes the total.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Cleared first so a reply never adds to old rows.
            batchSearchModles.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // An empty table leaves the dialog empty with a total of 0.
                List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
                if (maps != null && maps.size() != 0) {
                    for (int i = 0; i < maps.size(); i++) {
                        BatchSearchModle batchSearchModle = new BatchSearchModle();
                        batchSearchModle.batchCode = maps.get(i).get("batchcode") == null ? "" : maps.get(i).get("batchcode").toString();
                        // The server's pronum becomes the row count.
                        batchSearchModle.qty = maps.get(i).get("pronum") == null ? "" : maps.get(i).get("pronum").toString();
                        batchSearchModle.time = maps.get(i).get("starttime") == null ? "" : maps.get(i).get("starttime").toString();
                        batchSearchModle.state = maps.get(i).get("state") == null ? "" : maps.get(i).get("state").toString();
                        batchSearchModles.add(batchSearchModle);
                    }
                }
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            batchSearchAdapter.notifyDataSetChanged();
            setBatchCodeNums();
        }
    }

    /**
     * @description: 批次码弹窗，可删除列表中的批次
     */
    public void showBathCodeDialog(List<BatchSearchModle> batchSearchModles) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View v_Rvchild = LayoutInflater.from(this).inflate(R.layout.dialog_u_bathcode, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(v_Rvchild);
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow()
                .getAttributes(); // 获取对话框当前的参值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的 0.9
        dialogHandle.getWindow().setAttributes(p);
        //设置返回键无效
        dialogHandle.setOnKeyListener(keylistener);
        // Back is swallowed, so only the close and OK buttons close the dialog.
        dialogHandle.setCancelable(false);
        TextView tv_ok = (TextView) v_Rvchild.findViewById(com.mj_library.R.id.tv_ok);
        ImageView img_x = (ImageView) v_Rvchild.findViewById(R.id.img_x);
        ListView listView = (ListView) v_Rvchild.findViewById(com.mj_library.R.id.lv);
        // The adapter gets the row's own batch list, so deletions here change the row's batches
        // directly.
        final BathCodeDialogAdapter bathCodeDialogAdapter = new BathCodeDialogAdapter(this, batchSearchModles);

        // Deletion is local only; nothing is sent to the server.
        bathCodeDialogAdapter.setIBathCodeDialogClick(new BathCodeDialogAdapter.IBathCodeDialogClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                // Removes from the passed list, the parameter that shadows the field of the same
                // name.
                batchSearchModles.remove(batchSearchModle);
                bathCodeDialogAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(bathCodeDialogAdapter);
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // 出库明细可用批次码回调
    private class GetStockOutActionGetOutDetailUsableBatchCode extends DefaultHttpCallback {
        public GetStockOutActionGetOutDetailUsableBatchCode(Context ctx) {
            super(ctx);
        }

        /**
         * Replaces the usable-batch list with the server table.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Cleared before parsing, so a bad reply leaves the list empty.
            batchCodeOnlyForms.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {

                List<Map<String, Object>> maps = returnValue.getDataTableFieldValue("table");
                // A null table is handled by the loop condition.
                for (int i = 0; maps != null && i < maps.size(); i++) {
                    BatchSearchModle batchCodeOnlyForm = new BatchSearchModle();
                    batchCodeOnlyForm.batchCode = maps.get(i).get("batchcode") == null ? "" : maps.get(i).get("batchcode").toString();
                    batchCodeOnlyForm.prodid = maps.get(i).get("prodid") == null ? "" : maps.get(i).get("prodid").toString();
                    batchCodeOnlyForm.whid = maps.get(i).get("whid") == null ? "" : maps.get(i).get("whid").toString();
                    batchCodeOnlyForm.qty = maps.get(i).get("pronum") == null ? "" : maps.get(i).get("pronum").toString();
                    batchCodeOnlyForms.add(batchCodeOnlyForm);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchCodeOnlyForms.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * 初始化语音播报
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * @description: 语音播报
     */
    public void setVoice(String tag) {
        // API 21 and later use SpeechUtils, older devices use BaiduSpeakUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这两个租户使用固定的语音文件
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                // Two specific rentid values play bundled clips for known tags. Any other tag, and
                // every other tenant, goes to text-to-speech.
                switch (tag) {
                    case "加一":
                    case "加1": {
                        // Each clip releases the previous player before creating a new one, so
                        // overlapping calls cut off the earlier sound.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();

                        break;
                    }
                    case "加一箱": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "减一箱": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "减1":
                    case "减一": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "完成": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "重复": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "正确": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "超量": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    case "错误": {
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    }
                    // Tags without a bundled clip are spoken even for these tenants.
                    default:
                        SpeechUtils.getInstance().speakText(tag);
                        break;
                }
            } else {
                // All other tenants always use text-to-speech.
                SpeechUtils.getInstance().speakText(tag);
            }
        } else {
            // Older devices use the other speech engine for every tag.
            BaiduSpeakUtils.getInstence().speak(tag);
        }
    }

    /**
     * Routes camera results by request code: 99 main scan, 399 security field, 499 the presenter's
     * shelf, 199 empty-shelf field, 299 batch field. Cancelled scans are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A main-screen camera scan is treated like a hardware scan, but without the docnoScanType
        // check.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");
            String batchcode = data.getStringExtra("batchcode");

            if (productId != null) {
                et_search.setText(productId);
                scanTo(productId, pkNums, batchcode, originalCode);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 399 && resultCode == Activity.RESULT_OK) {
            // Only fills the field; the user still presses add.
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (productId != null) {
                et_search_security.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 499 && resultCode == Activity.RESULT_OK) {
            // The result is converted into a shelf id and handed to the presenter's open dialog.
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(productId));
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            // Fills the empty-shelf dialog's field with the converted shelf id.
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                et_skid.setText(godownActivityPresenter.getStkid(productId));
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 299 && resultCode == Activity.RESULT_OK) {
            // The batch field gets the original code, not the product id.
            String productId = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            String batchcode = data.getStringExtra("batchcode");
            if (productId != null) {
                // Only filled when productId is present.
                et_search_batch.setText(originalCode);
            } else {
                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * 查批次接口回调
	 */
	private class GetStockOutActionGetStockOutDetailBatchCodeInfoList extends DefaultHttpCallback {

		public GetStockOutActionGetStockOutDetailBatchCodeInfoList(Context context) {
			super(context);
		}

		/**
		 * Attaches each batch record to every row with the same prodid and whid. scanQty comes
		 * from inednum for stock-in and from outednum for stock-out.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				// This local mList hides the field of the same name.
				List<Map<String, Object>> mList = value.getDataTableFieldValue("table");
				if (mList != null) {
					// Nested matching: the number of records times the number of rows.
					for (int i = 0; i < mList.size(); i++) {
						for (int j = 0; j < mListTemp.size(); j++) {
							// Missing values compare as empty strings.
							if (StringUtil.isSame(mList.get(i).get("prodid") != null ? mList.get(i)
									.get("prodid").toString() : "", mListTemp.get(j).prodid)
									&& StringUtil.isSame(mList.get(i).get("whid") != null ? mList.get(i).get("whid")
									.toString() : "", mListTemp.get(j).whid)) {
								BatchSearchModle batchSearchModle = new BatchSearchModle();
								batchSearchModle.qty = mList.get(i).get("pronum") != null ? mList.get(i).get("pronum")
										.toString() : "";
								// The already-processed count depends on the direction.
								if (getStockOutAndInList.reftype == 1) { // 入库
									batchSearchModle.scanQty = mList.get(i).get("inednum") != null ? mList.get(i)
											.get("inednum").toString() : "";
								} else { // 出库
									batchSearchModle.scanQty = mList.get(i).get("outednum") != null ? mList.get(i)
											.get("outednum").toString() : "";
								}
								batchSearchModle.id = mList.get(i).get("id") != null ? mList.get(i).get("id")
										.toString() : "";
								batchSearchModle.batchCode = mList.get(i).get("batchcode") != null ? mList.get(i)
										.get("batchcode").toString() : "";

								// Appended to the row's existing batches without clearing them
								// first.
								mListTemp.get(j).batchCodeOnlys.add(batchSearchModle);
							}
						}
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
		}

	}


	/**
	 * 打印
	 */
	private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {

		public GetStockOutActionGetStockOutDetailInfoList(Context context) {
			super(context);
		}

		/**
		 * Builds a print bill from the detail rows and the document header and sends it to the
		 * printer helper.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// Assumes a parsed result; an empty table stops with a toast.
			List<RuOrChuGoDownModle> ruOrChuGoDownModels = value.getPersons("table", RuOrChuGoDownModle.class);
			BillsPrintBean billsPrintBean = new BillsPrintBean();
			// Nothing to print, so the printer is not called.
			if (ruOrChuGoDownModels == null || ruOrChuGoDownModels.size() == 0) {
				ToastUtil.showToast("没有打印的配件数据！");
				return;
			}
			billsPrintBean.whName = getStockOutAndInList.whname;
			billsPrintBean.pickingNamel = getStockOutAndInList.empname;
			billsPrintBean.docno = getStockOutAndInList.docno;
			billsPrintBean.sendArea = getStockOutAndInList.deliveryareaname;
			billsPrintBean.companyName = getStockOutAndInList.companyname;//公司名称
			// The print time is taken when the reply arrives.
			billsPrintBean.printTime = MyTimeUtils.getTime1SS();
			billsPrintBean.tag = 3;
			// One printed line per detail: code, name, origin, spec, supplier, shelf and quantity.
			for (int i = 0; i < ruOrChuGoDownModels.size(); i++) {
				BillsPartsBean billsParts = new BillsPartsBean();
				billsParts.prodcode = ruOrChuGoDownModels.get(i).prodcode;
				billsParts.prodname = ruOrChuGoDownModels.get(i).prodname;
				billsParts.prodarea = ruOrChuGoDownModels.get(i).prodarea;
				billsParts.spec = ruOrChuGoDownModels.get(i).spec;
				billsParts.vendorName = ruOrChuGoDownModels.get(i).supplyname;
				billsParts.stkid = ruOrChuGoDownModels.get(i).stkid;
				billsParts.qty = ruOrChuGoDownModels.get(i).qty;
				billsPrintBean.allDetails = ruOrChuGoDownModels.size() + "";
				// Total quantity summed as a decimal string.
				billsPrintBean.allQty = MyDoubleUtils.add(billsPrintBean.allQty, billsParts.qty);
				billsPrintBean.parts.add(billsParts);
			}
			// The printer helper takes over connection and output.
			BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, GodownUpdateActivity.this);

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class); 
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}  else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}

	/**
	 * 保存接口回调
	 */
	private class BaoCun extends DefaultHttpCallback {
		/**
		 * Dialog to close on reply; null when saving from the partial finish prompt.
		 */
		Dialog dialog;
		/**
		 * true when saving is the first step of finishing a partly picked document.
		 */
		boolean isFinishDocno;

		public BaoCun(Context context, Dialog dialog, boolean isFinishDocno) {
			super(context);
			this.dialog = dialog;
			this.isFinishDocno = isFinishDocno;
		}

		/**
		 * Success records the save event, shows the message and closes the dialog.
		 */
		@Override
		public void onResponseSuccess(String result) {
			if (getStockOutAndInList.reftype == 1) {
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
			} else {
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
			}

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}
			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}

			// With isFinishDocno the screen stays open until ConfirmStockOutListener finishes it.
			if (isFinishDocno) {
				confirmStockOut();
			} else {
				finish();
			}
		}

		/**
		 * Failure keeps the screen open so the user can retry or exit.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}  else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * 最后审核接口回调
	 */
	private class ConfirmStockOutListener extends DefaultHttpCallback {

		public ConfirmStockOutListener(Context context) {
			super(context);
		}

		/**
		 * Any reply that reaches success closes the screen after showing the message.
		 */
		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

			if (getStockOutAndInList.reftype == 1) {
				// 入库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_docnoAduit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_docnoAduit", "warehouse_in_docnoAduit", 1, UmengparameterUtils.setParameter());
			} else {
				// 出库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_docnoAduit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_docnoAduit", "warehouse_out_docnoAduit", 1, UmengparameterUtils.setParameter());
			}
			// Closes without setting a result.
			finish();
		}

		/**
		 * On failure the screen stays open.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

		}
	}


	/**
	 * 出库或入库审核接口回调
	 */
	private class ChuOrRuOk extends DefaultHttpCallback {
		/**
		 * Full-screen summary dialog to close; null when confirming from the order button.
		 */
		Dialog dialog;

		public ChuOrRuOk(Context context, Dialog dialog) {
			super(context);
			this.dialog = dialog;
		}

		/**
		 * Successful confirmation: record the event, show the message, close the dialog, clean up
		 * the shelf verification list for stock-in, report RESULT_OK and finish.
		 */
		@Override
		public void onResponseSuccess(String result) {
			if (getStockOutAndInList.reftype == 1) {
				// 入库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
			} else {
				// 出库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
			}

			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}
			dismissLoadDialog();
			// Closed only if still showing and the activity is alive.
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
			// Verified-shelf marks of this document's rows are removed so they do not carry over
			// to later documents.
			if (getStockOutAndInList.reftype == 1) {
				// 去掉本次已审核的明细id，其余保留
				String[] ids = sp.getString("stkidDetailStr").split(",");
				// Rebuilt from the ids that are not in this document: stored "11,12,30" with rows
				// 11 and 12 becomes "30,". split ignores the trailing comma on the next read.
				if (!StringUtil.isEmpty(ids)) {
					StringBuffer sb = new StringBuffer();
					// Each stored id is checked against every row of the document.
					for (int i = 0; i < ids.length; i++) {
						boolean isRight = true;
						for (int j = 0; j < mListTemp.size(); j++) {
							if (StringUtil.isSame(ids[i], mListTemp.get(j).id)) {
								isRight = false;
								break;
							}
						}
						if (isRight) {
							sb.append(ids[i]);
							sb.append(",");
						}
					}
					// An empty builder stores an empty string, meaning no verified rows.
					sp.putString("stkidDetailStr", sb.toString());
				}
			}
			// Tells the calling screen that the document changed.
			setResult(RESULT_OK);//告知上一级有过操作
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}

			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
		}

	}

	/***
	 * 改变发货区
	 */
	private class GetStockOutInActionEditStkOutDeliverArea extends DefaultHttpCallback {
		/**
		 * Label to update; the header or the confirm dialog, depending on the caller.
		 */
		TextView tv_sendAdree;
		String deliveryareaName;
		String deliveryareaId;

		/**
		 * The name and id are kept so success can apply both without a reload.
		 */
		public GetStockOutInActionEditStkOutDeliverArea(Context context, TextView tv_sendAdree,
														String deliveryareaName, String deliveryareaId) {
			super(context);
			this.tv_sendAdree = tv_sendAdree;
			this.deliveryareaName = deliveryareaName;
			this.deliveryareaId = deliveryareaId;
		}

		/**
		 * Success updates the label, the intent model's area name and the activity's delivery area
		 * id.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			if (tv_sendAdree != null) {
				tv_sendAdree.setText("发货区:" + deliveryareaName);
			}
			// Later dialogs read the area from the intent model, so the edit icon disappears
			// there.
			getStockOutAndInList.deliveryareaname = deliveryareaName;
			// Qualified with the outer class because the inner field has the same name.
			GodownUpdateActivity.this.deliveryareaId = deliveryareaId;


		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}


	/***
	 * 获取发货区
	 */
	private class GetCommonActionGetDeliveryArea extends DefaultHttpCallback {
		/**
		 * Label the chosen area is written to.
		 */
		TextView tv_sendAdree;
		/**
		 * 1 means save the choice on the server, 2 means keep it locally for the confirm request.
		 */
		int tag;

		public GetCommonActionGetDeliveryArea(Context context, TextView tv_sendAdree, int tag) {
			super(context);
			this.tv_sendAdree = tv_sendAdree;
			this.tag = tag;
		}

		/**
		 * Offers the current area, then the server's areas, as a popup; the user's choice follows
		 * tag.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				// A missing table becomes an empty list, so the popup still offers the current
				// area.
				List<Map<String, Object>> dtData = value.getDataTableFieldValue("dt");
				final List<Map<String, Object>> dts = dtData != null ? dtData : new ArrayList<Map<String, Object>>();
				// The current area is inserted first with an empty id, so picking it keeps the
				// name and clears the id.
				Map<String, Object> map = new HashMap<>();
				map.put("id", "");
				map.put("name", getStockOutAndInList.deliveryareaname);
				dts.add(0, map);

				// Popup labels are the area names; a null name shows as empty.
				listPupop.clear();
				for (int i = 0; i < dts.size(); i++) {
					listPupop.add(dts.get(i).get("name") != null ? dts.get(i).get("name").toString() : "");
				}

				// The popup returns the chosen index, which is the same index in dts and
				// listPupop.
				SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(
						GodownUpdateActivity.this, 36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object obj) {
						int position = (int) obj;
						// tag 1 saves the choice on the server right away.
						if (tag == 1) {// 更换发货区
							getStockOutInActionEditStkOutDeliverArea(tv_sendAdree,
									dts.get(position).get("id") != null ? dts.get(position).get("id").toString() : "",
									listPupop.get(position).toString());
						} else {// 保存时选择发货区
							// tag 2 only stores the id for the confirm request and updates the
							// label.
							deliveryareaId = dts.get(position).get("id") != null ? dts.get(position).get("id").toString()
									: "";
							tv_sendAdree.setText("发货区:" + listPupop.get(position).toString());
						}
					}
				});
				menuWindow.showAtLocation(tv_sendAdree,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}

	/**
	 * Handles shelf verification. On success it puts the shelf on the row, moves the row, records
	 * the row id for stock-in and calls the optional callback; on failure it reports tag 0.
	 */
	private class UpdateInventoryCallback extends DefaultHttpCallback {
		/**
		 * Optional; null when the empty-shelf dialog is opened from the list adapter.
		 */
		GodownActivityCallback.IisStkidSucess iisStkidSucess;
		GoDownUpdateModle ruOrChuGoDownModle;
		String stkId;

		public UpdateInventoryCallback(Context context, GoDownUpdateModle ruOrChuGoDownModle, String stkId,
									   GodownActivityCallback.IisStkidSucess iisStkidSucess) {
			super(context);
			this.ruOrChuGoDownModle = ruOrChuGoDownModle;
			this.stkId = stkId;
			this.iisStkidSucess = iisStkidSucess;
		}

		/**
		 * Success shows the server message, or a server error text when the reply cannot be
		 * parsed.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			if (result != null) {
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(getApplicationContext(), value.Message);
				} else {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				}
			}

			// The row keeps the shelf exactly as it was typed or scanned.
			if (ruOrChuGoDownModle != null) {
				ruOrChuGoDownModle.stkid = stkId;
			}
			// Moving the row rebuilds the tabs, so the new shelf appears as a tab.
			setScanDatasMove(ruOrChuGoDownModle);

			// For stock-in the row id is added to the verified list once.
			if (getStockOutAndInList.reftype == 1) {// 入库成功之后将stkid保存进文件
				/**
				 * 本次入库table对象id保存在sp
				 */
				String[] detailIds = sp.getString("stkidDetailStr").split(",");
				// Duplicate ids are skipped.
				if (ruOrChuGoDownModle != null) {
					boolean isRight = true;
					for (int i = 0; i < detailIds.length; i++) {
						if (StringUtil.isSame(detailIds[i], ruOrChuGoDownModle.id)) {
							isRight = false;
							break;
						}
					}
					// The id is appended with a comma, or starts the list when it is empty.
					if (isRight) {
						if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
							sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuGoDownModle.id);
						} else {
							sp.putString("stkidDetailStr", ruOrChuGoDownModle.id);
						}
					}
				}
			}

			// The callback runs after the row and the preferences are updated.
			if (iisStkidSucess != null) {
				iisStkidSucess.sucess(stkId);
			}

		}

		/**
		 * Failure reports tag 0, which the callers in this file do not speak.
		 */
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

			// Only called when a callback was passed.
			if (iisStkidSucess != null) {
				iisStkidSucess.failue(0);
			}
		}

	}

    /**
     * Fills the code-detail dialog with the batch codes of one sale detail.
     */
    private class GetbatchCode extends DefaultHttpCallback {

        public GetbatchCode(Context context) {
            super(context);
        }

        /**
         * Replaces the dialog list with batch entries and shows their count.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // Cleared in place because the dialog adapter holds this list.
                goDownXiangModlesTemp.clear();
                List<Map<String, Object>> datas = person.getDataTableFieldValue("dt");
                // The reply's "dt" table is read directly, without a null check.
                for (int i = 0; i < datas.size(); i++) {
                    String batchCode = datas.get(i).get("batchcode") != null ?
                            datas.get(i).get("batchcode").toString() : "";
                    // Empty batch codes are skipped, so the count covers only real codes.
                    if (!StringUtil.isEmpty(batchCode)) {
                        GoDownUpdateModle goDownXiangModle = new GoDownUpdateModle();
                        goDownXiangModle.batchCode = datas.get(i).get("batchcode") != null ?
                                datas.get(i).get("batchcode").toString().trim() : "";
                        goDownXiangModle.datasource = datas.get(i).get("datasource") != null ?
                                datas.get(i).get("datasource").toString().trim() : "";
                        goDownXiangModle.isbatchCode = true;
                        goDownXiangModlesTemp.add(goDownXiangModle);
                    }
                }
                // The adapter is assumed to exist because this request only starts from the open
                // dialog.
                adapterdialog.notifyDataSetChanged();
                if (tv_xiangma != null) {
                    tv_xiangma.setText("批次码:" + goDownXiangModlesTemp.size());
                }
            }
        }

        /**
         * Failure empties the dialog list and shows a count of zero.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            goDownXiangModlesTemp.clear();
            adapterdialog.notifyDataSetChanged();
            if (tv_xiangma != null) {
                tv_xiangma.setText("批次码:0");
            }

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast( person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }
    }


    /**
     * Reloads the batch list after a delete succeeds.
     */
    private class GetSalSaleActionDeleteBatchCode extends DefaultHttpCallback {
        String refiorder;

        public GetSalSaleActionDeleteBatchCode(Context context, String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        /**
         * Success shows the server message, or "删除成功！" when the message is empty, and then reloads
         * the batch list.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(!StringUtil.isEmpty(person.Message) ? person.Message : "删除成功！");
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Reload uses the refiorder captured when the delete was sent.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }


    /**
     * Reloads the batch list after an add succeeds.
     */
    private class GetSalSaleActionAddBatchCode extends DefaultHttpCallback {

        String refiorder;

        public GetSalSaleActionAddBatchCode(Context context, String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        /**
         * Success shows the message and reloads the batch list, so the new code appears.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast( person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The same sale detail the add was sent for.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * View holder for one row of the code-detail dialog.
     */
    class DialogHolder {
        TextView tv_xiangmaDan, tv_xiangma, tv_nums;
        ImageView img_delete;
    }

    /**
     * Adapter for the code-detail dialog. Each entry shows as a batch code, a box code with its
     * quantity, or a security code, with a delete icon where deleting is allowed.
     */
    class MyAdapterdialog extends BaseAdapter {
        List<GoDownUpdateModle> goDownXiangModles;

        public MyAdapterdialog(List<GoDownUpdateModle> goDownXiangModles) {
            this.goDownXiangModles = goDownXiangModles;
        }

        /**
         * Count of the shared list, which is refilled in place.
         */
        @Override
        public int getCount() {
            return goDownXiangModles.size();
        }

        /**
         * Returns null for every position; the rows are read straight from the list.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds or reuses a row view, fills it by entry kind and attaches the delete action for
         * that position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogHolder dialogHolder;
            // Reuses a recycled row view through its holder.
            if (convertView == null) {
                dialogHolder = new DialogHolder();
                convertView = LayoutInflater.from(GodownUpdateActivity.this).inflate(R.layout.item_newdialog, null);
                dialogHolder.tv_xiangmaDan = (TextView) convertView.findViewById(R.id.tv_xiangmaDan);
                dialogHolder.tv_xiangma = (TextView) convertView.findViewById(R.id.tv_xiangma);
                dialogHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                dialogHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                convertView.setTag(dialogHolder);
            } else {
                dialogHolder = (DialogHolder) convertView.getTag();
            }
            // Batch entries are labelled "批次码".
            if (goDownXiangModles.get(position).isbatchCode) {
                dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).batchCode);
                dialogHolder.tv_nums.setText("批次码");
                dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_juse));
            } else {
                // Box entries have no security code and show the box code with its quantity.
                if (StringUtil.isEmpty(goDownXiangModles.get(position).security_code)) {
                    dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).box_code);
                    dialogHolder.tv_nums.setText(goDownXiangModles.get(position).qty);//显示箱包数量
                    dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    dialogHolder.tv_xiangmaDan.setText(goDownXiangModles.get(position).security_code);
                    dialogHolder.tv_nums.setText("防伪码");
                    dialogHolder.tv_nums.setTextColor(getResources().getColor(R.color.color_juse));
                }
            }
            // A new listener is attached on every bind, bound to the current position.
            dialogHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Batch entries are deleted on the server, except those from the order.
                    if (goDownXiangModles.get(position).isbatchCode) {
                        // Batch codes with datasource "1" come with the order and cannot be
                        // deleted.
                        if (StringUtil.isSame(goDownXiangModles.get(position).datasource, "1")) {
                            ToastUtil.showmToast(GodownUpdateActivity.this, "批次码管控配件增加的开单批次数据不能删除！");
                        } else {
                            // The cancel slot, labelled 确定, deletes; the confirm slot, labelled
                            // 取消, only closes.
                            new SweetAlertDialog(GodownUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此批次码吗?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            //执行删除操作
                                            getSalSaleActionDeleteBatchCode(refiorder, goDownXiangModles.get(position).batchCode);
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }

                                    }).show();
                        }
                    } else {
                        // Box and security entries are removed locally only, leaving the row's
                        // quantity unchanged.
                        new SweetAlertDialog(GodownUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此箱包或者防伪码吗?")
                                .setCancelText("确定")
                                .setConfirmText("取消").showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        //执行删除操作
                                        isClick = true;
                                        // The record shown at this position is removed from
                                        // whichever row's codeInfos holds it. The views of the
                                        // current tab are recomputed before the refresh.
                                        GoDownUpdateModle removeModle = goDownXiangModles.get(position);
                                        if (!goDownUpdateModlePack.codeInfos.remove(removeModle)) {
                                            for (int k = 0; k < mListTemp.size(); k++) {
                                                if (mListTemp.get(k).codeInfos.remove(removeModle)) {
                                                    break;
                                                }
                                            }
                                        }
                                        // Recounts for the active tab: all rows when tag is 1,
                                        // otherwise the pack row.
                                        if (tag == 1) {
                                            setXiangOrSecurityCodeAll();
                                        } else {
                                            setXiangOrSecurityCode(goDownUpdateModlePack.codeInfos);
                                            setXiangOrSecurityOrder(goDownUpdateModlePack.codeInfos);
                                        }
                                        adapterdialog.notifyDataSetChanged();
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }

                                }).show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The delete icon is shown for batch entries and for manual security codes;
            // server-loaded codes keep their space but hide the icon.
            if (goDownXiangModles.get(position).isbatchCode) {
                dialogHolder.img_delete.setVisibility(View.VISIBLE);
            } else {
                // security_code_tag "1" is set only when a code is added by hand in the dialog.
                if (StringUtil.isSame(goDownXiangModles.get(position).security_code_tag, "1")) {
                    dialogHolder.img_delete.setVisibility(View.VISIBLE);
                } else {
                    dialogHolder.img_delete.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Handles the vendor-code lookup from scanTo mode 6. A parsed reply counts its prodcode as one
     * piece.
     */
    private class GetProductActionDrawingNumberCode extends DefaultHttpCallback {
        GetProductActionDrawingSucess getProductActionDrawingSucess;
        boolean isToast;

        public GetProductActionDrawingNumberCode(Context context, boolean isToast, GetProductActionDrawingSucess getProductActionDrawingSucess) {
            super(context);
            this.isToast = isToast;
            this.getProductActionDrawingSucess = getProductActionDrawingSucess;
        }

        /**
         * Success counts the returned prodcode as one piece, with no original code.
         */
        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                String prodCode = person.getDataFieldValue("prodcode");
                // The empty original code and batch code skip batch matching on original-code
                // fields.
                setScanDatas(prodCode, "", "", "", 1);
            } else {
                if (getProductActionDrawingSucess != null) {
                    getProductActionDrawingSucess.failue();
                }
            }
            dismissLoadDialog();
        }

        /**
         * Failure shows a toast only when isToast is set and then calls the optional callback.
         */
        @Override
        public void onResponseFailed(String result) {
            if (isToast) {
                ToastUtil.showToast("厂家码查询失败");
            }
            if (getProductActionDrawingSucess != null) {
                getProductActionDrawingSucess.failue();
            }
            dismissLoadDialog();
        }
    }

    /**
     * 防伪码查询结果的处理
     */
    private class GetsecurityMethod extends DefaultHttpCallback {
        /**
         * The scanned security code, kept so the reply can be matched and recorded.
         */
        String securityCode;

        public GetsecurityMethod(Context context, String securityCode) {
            super(context);
            this.securityCode = securityCode;
        }

        /**
         * Interprets the security code reply. seriesType "1" is a YC barcode with drawing number
         * and quantity, any other type is a dynamic code counted as one. scanType 5 deletes the
         * code and gives its quantity back; other modes add it.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = "";
            // A missing seriesType counts as the dynamic type.
            if (person.getReturnItemValue("seriesType") != null) {
                seriesType = StringUtil.parseEmpty(person.getReturnItemValue("seriesType").toString());
            }
            // The reply's "data" table; an empty table means the lookup failed.
            List<Map<String, Object>> datas = person.getDataTableFieldValue("data");
            // Only the first data row is used.
            if (datas != null && datas.size() != 0) {
                int qty = 0;//扣减的号
                String prodMarkCode = "";
                String vendorThreeCode = "";
                String barcode = "";//更新的时候用
                String drawingNo = "";
                // Type "1" carries barcode, drawing number, mark code, vendor three-code and a
                // quantity; the quantity is trimmed before parsing, so "2.0" counts as 2.
                if (StringUtil.isSame(seriesType, "1")) {//条形码
                    barcode = StringUtil.parseEmpty(datas.get(0).get("barcode").toString());
                    drawingNo = StringUtil.parseEmpty(datas.get(0).get("drawingno").toString());
                    prodMarkCode = StringUtil.parseEmpty(datas.get(0).get("prodmarkcode").toString());
                    vendorThreeCode = StringUtil.parseEmpty(datas.get(0).get("vendorthreecode").toString());
                    qty = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(datas.get(0).get("qty").toString())));
                } else {
                    // Other types only carry "sn", used as the barcode.
                    barcode = datas.get(0).get("sn").toString();
                }

                // Delete mode: the code is removed from the first row that holds it, and its
                // quantity goes back through a negative count.
                if (scanType == 5) {//防伪码回库（操作中种类的防伪码删除）
                    for (int i = 0; i < mListTemp.size(); i++) {//循环不同类型的配件
                        for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                            // Matched against the security codes recorded on each row.
                            if (StringUtil.isSame(securityCode, mListTemp.get(i).codeInfos.get(j).security_code)) {
                                mListTemp.get(i).codeInfos.remove(j);
                                setXiangOrSecurityOrder(mListTemp.get(i).codeInfos);
                                // Gives back qty for type "1" or 1 otherwise. A negative count
                                // always passes the room check in setScanDatas.
                                setScanDatas(barcode, "", "", "", StringUtil.isSame(seriesType, "1") ? -qty : -1);//进行数据再次刷新
                                return;
                            }
                        }
                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                    }
                } else {
                    // Add mode refuses codes already recorded on any row.
                    if (getOrderSecurity(securityCode)) {//之前是否有相同的防伪码，true表示之前没有此防伪码，可以走接下来的操作
                        if (StringUtil.isSame(seriesType, "1")) {//条形码类型
                            for (int i = 0; i < mListTemp.size(); i++) {//循环不同类型的配件
                                // Type "1" goes to the first row with the same drawing number.
                                if (StringUtil.isSame(drawingNo, mListTemp.get(i).drowingno)) {//图号相同，开始进行扫描操作
                                    // Over quantity: 2 left and a code worth 3 is refused, and the
                                    // row moves up.
                                    if ((MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty) < 0) {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//数量不够搞一个提示方法
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(i));
                                        return;
                                    }

                                    //符合条件
                                    VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动两下
                                    // Counts the quantity first, then records the code as a tag 2
                                    // entry so it is sent with the YC code details on save and
                                    // confirm.
                                    setScanDatas(barcode, "", "", "", qty);
                                    GoDownUpdateModle goDownUpdateModle = new GoDownUpdateModle();
                                    goDownUpdateModle.security_code = securityCode;
                                    goDownUpdateModle.drawingno = drawingNo;
                                    goDownUpdateModle.barcode = barcode;
                                    goDownUpdateModle.prodmarkcode = prodMarkCode;
                                    goDownUpdateModle.vendorthreecode = vendorThreeCode;
                                    // tag 2 marks YC code entries; they are shown as security
                                    // codes but sent in yuChaiBarcodeDetail.
                                    goDownUpdateModle.tag = 2;
                                    mListTemp.get(i).codeInfos.add(goDownUpdateModle);
                                    return;
                                }
                            }
                        } else {//动态码类型
                            // Dynamic codes are normalised the same two ways as in isScanCutCode
                            // mode 2.
                            String qrbcode = Constant.getBarcode(barcode);//动态码类型
                            String pbarcode = Constant.confirmPick(barcode, GodownUpdateActivity.this, true);
                            // Dynamic codes are only checked against the first row; a mismatch
                            // returns silently.
                            if (mListTemp.size() > 0) {//以数组中的第一个为依据来判断
                                if (StringUtil.isSame(qrbcode, mListTemp.get(0).barcode)
                                        || StringUtil.isSame(qrbcode, StringUtil.replaceLine(mListTemp.get(0).prodcode))
                                        || StringUtil.isSame(qrbcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).prodid)))
                                        || (getStockOutAndInList.reftype == 0 ? StringUtil.isSame(qrbcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).qr_barcode))) : false)
                                        || StringUtil.isSame(pbarcode, mListTemp.get(0).barcode)
                                        || StringUtil.isSame(pbarcode, StringUtil.replaceLine(mListTemp.get(0).prodcode))
                                        || StringUtil.isSame(pbarcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).prodid)))
                                        || (getStockOutAndInList.reftype == 0 ? StringUtil.isSame(pbarcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(0).qr_barcode))) : false))
                                {
                                    // The first row needs at least one piece left.
                                    if ((MyIntegerUtils.parseDouble(mListTemp.get(0).picknullqty) - 1) < 0) {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//数量不够搞一个提示方法
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(0));
                                        return;
                                    }
                                    //符合条件
                                    VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动两下
                                    // Counts one piece, then records the code as a tag 0 entry on
                                    // that row.
                                    setScanDatas(barcode, "", "", "", 1);
                                    GoDownUpdateModle goDownUpdateModle = new GoDownUpdateModle();
                                    goDownUpdateModle.security_code = securityCode;
                                    // tag 0 sends the code in security_codes as "code:detailId".
                                    goDownUpdateModle.tag = 0;
                                    mListTemp.get(0).codeInfos.add(goDownUpdateModle);
                                    setXiangOrSecurityOrder(mListTemp.get(0).codeInfos);
                                    return;
                                }
                                // Nothing matched the first row, so the scan ends with no
                                // feedback.
                                return;
                            }
                        }
                        ToastUtil.showToast("未匹配到此防伪码信息!");
                    }
                }

            } else {
                // An empty data table is reported as a failed lookup.
                ToastUtil.showToast("防伪码查询失败");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ToastUtil.showToast("防伪码查询失败");

        }
    }

    /**
     * 扫描箱码的回调
     */
    private class ScanPackcases extends DefaultHttpCallback {
        /**
         * The scanned box code, kept so the reply can match or record it.
         */
        String box_code = "";

        public ScanPackcases(Context context, String box_code) {
            super(context);
            this.box_code = box_code;
        }

        /**
         * The reply gives the box's product pid, code and quantity. Delete mode removes the box
         * from the row that holds it and subtracts its quantity; add mode refuses duplicates,
         * checks room, records the box and adds its quantity.
         */
        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            // The product identifiers are compared against the row fields below.
            String pid = returnValue.getDataFieldValue("pid");
            String code = returnValue.getDataFieldValue("code");
            String qtys = returnValue.getDataFieldValue("qty");
            // The box quantity as an int; an unparsable value is passed to parseInt as it comes.
            int qty = MyIntegerUtils.parseInt(qtys);
            //删除箱码
            if (scanType == 3) {
                //判断是否有次箱码存在
                for (int i = 0; i < mListTemp.size(); i++) {
                    // Searches the recorded boxes of every row for the scanned code.
                    for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                        if (StringUtil.isSame(box_code, mListTemp.get(i).codeInfos.get(j).box_code)) {
                            mListTemp.get(i).codeInfos.remove(j);
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);
                            setVoice("减一箱");
                            //上传减的数量
                            setScanDatas(code, "", "", "", -qty);
                            // Only the first occurrence is removed, and its quantity is given back
                            // through a negative count.
                            return;
                        }
                    }
                }
                // The box is not on any row, so nothing changes.
                ToastUtil.showToast("没有找到可删除的箱码！");
            } else {
                //判断是否有次箱码存在
                for (int i = 0; i < mListTemp.size(); i++) {
                    for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
                        if (StringUtil.isSame(box_code, mListTemp.get(i).codeInfos.get(j).box_code)) {
                            ToastUtil.showToast("箱码已经存在  不能重复添加！");
                            return;
                        }
                    }
                }
                // Add: the first row matching pid or code receives the box.
                for (int i = 0; i < mListTemp.size(); i++) {
                    // pid is compared against the barcode, prodcode and prodid fields, and code
                    // against the same fields after replaceLine.
                    if (StringUtil.isSame(pid, mListTemp.get(i).barcode) ||
                            StringUtil.isSame(pid, StringUtil.replaceLine(mListTemp.get(i).prodcode)) ||
                            StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(mListTemp.get(i).prodid))) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).barcode)) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).prodcode)) ||
                            StringUtil.isSame(code, StringUtil.replaceLine(mListTemp.get(i).prodid))) {
                        //判断有没有数量超量
                        double subNum = MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty;
                        // Over quantity: 5 left and a box of 6 is refused, and the row moves up.
                        if (subNum < 0) {
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);
                            setVoice("超量");
                            setScanDatasMove(mListTemp.get(i));
                        } else {
                            VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);
                            setVoice("加一箱");
                            // The box is recorded with its own quantity, which the dialog shows,
                            // and then counted.
                            GoDownUpdateModle childEntity = new GoDownUpdateModle();
                            childEntity.box_code = box_code;
                            childEntity.qty = qtys;
                            //添加到集合中
                            mListTemp.get(i).codeInfos.add(childEntity);
                            //记录增加的数量
                            setScanDatas(code, "", "", "", qty);
                        }
                        return;
                    }
                }
                // No row matches the box's product.
                ToastUtil.showToast("拣货列表无此配件信息");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * 获取箱码详情
     */

    private class GetPackInfo extends DefaultHttpCallback {
        /**
         * Attaches the document's saved box, security and YC codes to their rows, then continues
         * the load chain.
         */
        public GetPackInfo(Context context) {
            super(context);
        }

        /**
         * Runs before the shelf request, so codes are in place before the first filter.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // seriesType "1" means YC code details are included in the reply.
            String seriesType = "";
            if (returnValue.getReturnItemValue("seriesType") != null) {
                seriesType = returnValue.getReturnItemValue("seriesType").toString();
            }
            seriesType = StringUtil.parseEmpty(seriesType);
            // Each code record names its detail row by out_detail_id for stock-out or in_detail_id
            // for stock-in.
            List<GoDownUpdateModle> codeInfos = returnValue.getPersons("data", GoDownUpdateModle.class);
            List<GoDownUpdateModle> yuChai = null;
            // YC details are only read for seriesType "1".
            if (StringUtil.isSame(seriesType, "1")) {
                yuChai = returnValue.getPersons("yuChaiBarcodeDetail", GoDownUpdateModle.class);
            }
            // Each record goes to the row whose id equals its detail id.
            if (codeInfos != null) {
                for (int i = 0; i < codeInfos.size(); i++) {
                    for (int j = 0; j < mListTemp.size(); j++) {
                        // The direction decides which detail id field is compared.
                        if (StringUtil.isSame((getStockOutAndInList.reftype == 0 ? codeInfos.get(i).out_detail_id : codeInfos.get(i).in_detail_id), mListTemp.get(j).id)) {
                            // code_type "0" is a box: its security code is cleared so it counts as
                            // a box.
                            if (StringUtil.isSame(codeInfos.get(i).code_type, "0")) {
                                codeInfos.get(i).security_code = "";
                            } else if (StringUtil.isSame(codeInfos.get(i).code_type, "1")) {
                                // code_type "1" is a security code stored in box_code: it moves to
                                // security_code with tag 0, so it is sent back on save.
                                codeInfos.get(i).security_code = codeInfos.get(i).box_code;
                                codeInfos.get(i).box_code = "";
                                codeInfos.get(i).tag = 0;
                            }
                            // Entries are appended to whatever the row already holds.
                            mListTemp.get(j).codeInfos.add(codeInfos.get(i));
                        }
                    }
                }
            }

            // YC details are matched to rows by drawing number and stored as tag 2 entries, with
            // the barcode shown as the code.
            if (yuChai != null) {
                //按图号匹配条码信息
                for (int i = 0; i < yuChai.size(); i++) {
                    for (int j = 0; j < mListTemp.size(); j++) {
                        // Every row with that drawing number receives the same object.
                        if (StringUtil.isSame(yuChai.get(i).drawingno, mListTemp.get(j).drowingno)) {
                            yuChai.get(i).security_code = yuChai.get(i).barcode;
                            yuChai.get(i).tag = 2;
                            mListTemp.get(j).codeInfos.add(yuChai.get(i));
                        }
                    }
                }
            }
            // The load chain continues to the shelf request whether or not any codes came back.
            getStockOutActionGetStkOutDetailStks();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Failure still continues the chain, so the list is shown even without codes.
            getStockOutActionGetStkOutDetailStks();
        }
    }

    /***
     * 获取托盘号
     */
    private class GetStockOutActionGetStkOutDetailStks extends DefaultHttpCallback {

        /**
         * Builds the shelf tabs from the document's shelf ids and shows the first filtered list.
         */
        public GetStockOutActionGetStkOutDetailStks(Context context) {
            super(context);
        }

        /**
         * Replaces the tabs with "全部" followed by one tab per listed shelf, selects the first tab
         * and refilters.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            // Cleared before parsing, so a reply that cannot be parsed leaves no tabs and no
            // refilter.
            mListHlv.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Shelf ids come as one string separated by ";".
                String stkids = returnValue.getDataFieldValue("stkids");
                GoDownUpdateModle goDownUpdateModle;
                if (!StringUtil.isEmpty(stkids)) {
                    // Each entry keeps only the part before its "-": "A01-1;B02" gives the tabs
                    // A01 and B02.
                    String[] strings = stkids.split(";");
                    for (int i = 0; i < strings.length; i++) {
                        goDownUpdateModle = new GoDownUpdateModle();
                        goDownUpdateModle.stkid = strings[i];
                        // A "-" at index 0 does not split.
                        if (strings[i].indexOf("-") > 0) {
                            goDownUpdateModle.stkid = strings[i].substring(0, strings[i].indexOf("-"));
                        }
                        mListHlv.add(goDownUpdateModle);
                    }
                    // "全部" goes to the front, so it becomes the selected tab.
                    goDownUpdateModle = new GoDownUpdateModle();
                    goDownUpdateModle.stkid = "全部";
                    mListHlv.add(0, goDownUpdateModle);
                } else {
                    // With no shelves, "全部" is the only tab.
                    goDownUpdateModle = new GoDownUpdateModle();
                    goDownUpdateModle.stkid = "全部";
                    mListHlv.add(goDownUpdateModle);
                }
                ((GoDownUpdateModle) mListHlv.get(0)).isSelectStkid = true;
                // Tabs are refreshed before the first filter.
                godownUpdateHlvAdapter.notifyDataSetChanged();
                // false allows the finish dialog if everything is already picked.
                setAllNumsIntoSelectPag(false);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // On failure the tabs are empty, and with no selection only completed rows are shown.
            mListHlv.clear();
            godownUpdateHlvAdapter.notifyDataSetChanged();
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            setAllNumsIntoSelectPag(false);
        }
    }

    /**
     * 获取订单详情
     */
    private class GetStockOutActionGetStkOutInfo extends DefaultHttpCallback {

        /**
         * First step of the load chain: header state, then details.
         */
        public GetStockOutActionGetStkOutInfo(Context context) {
            super(context);
        }

        /**
         * Passes the header and the detail summary to setDocnoType, then requests the detail rows.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            List<GoDownUpdateModle> dtMain = null;
            List<GoDownUpdateModle> dtDetail = null;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dtMain = returnValue.getPersons("dtMain", GoDownUpdateModle.class);
                dtDetail = returnValue.getPersons("dtDetail", GoDownUpdateModle.class);
            }
            // Null lists from a reply that cannot be parsed make the screen read-only.
            setDocnoType(dtMain, dtDetail);
            getGodownDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Failure also continues with the details, after setting the read-only mode.
            setDocnoType(null, null);
            getGodownDatas();
        }
    }


    /**
     * 获取商品信息
     */
    private class GetGodownDatas extends DefaultHttpCallback {

        /**
         * Second step: detail rows into mListTemp, then codes, batches and usable batches.
         */
        public GetGodownDatas(Context context) {
            super(context);
        }

        /**
         * Starts the speech engine, normalises quantities, computes remainders and refills
         * mListTemp before the next three requests.
         */
        @Override
        public void onResponseSuccess(String result) {
            // Speech is started here, once the document is about to be shown.
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            //吧数量全部去绝对值
            List<GoDownUpdateModle> dt = returnValue.getPersons("dt", GoDownUpdateModle.class);
            // Quantities are made positive and trimmed, so "-5.0" becomes "5".
            for (int i = 0; dt != null && i < dt.size(); i++) {
                dt.get(i).qty = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).qty)));
                dt.get(i).pickqtytemp = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).pickqtytemp)));
                dt.get(i).pickqty = StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(dt.get(i).pickqty)));
            }
            // Remainder is the total minus the picked amount: qty 5 and pickqtytemp 2 leave 3.
            for (int i = 0; dt != null && i < dt.size(); i++) {
                // picknullqty is computed once here; scans and edits change it from then on.
                dt.get(i).picknullqty = MyDoubleUtils.sub(dt.get(i).qty, dt.get(i).pickqtytemp);
            }
            // Replaced in place; other code keeps references to this list.
            mListTemp.clear();
            //若有值
            if (dt != null && dt.size() != 0) mListTemp.addAll(dt);
            // Three requests go out back to back. Only getPackInfo continues the chain to the
            // shelves; the batch replies attach to rows whenever they arrive.
            getPackInfo();
            getStockOutActionGetStockOutDetailBatchCodeInfoList();
            getStockOutActionGetOutDetailUsableBatchCode();
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }
}
