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

/**
 * Inbound screen that routes every scan, whether from the scanner broadcast, the BLE scanner or
 * the search box, to the open dialog or to the pick list, depending on scanType and which dialog
 * is showing.
 */
public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener,GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener,View.OnTouchListener {
    MyAdapterdialog adapterdialog;
    BatchSearchAdapter batchSearchAdapter;
    int docnoScanType;
    int docnoScanTypeTemp;
    private int firstX;
    private int firstY;
    private int lastX;
    private int lastY;
    private boolean isMove;
    GoDownUpdateModle goDownUpdateModlePack;
    List<OverlookGodownModle> listOverlook;
    ListView lvBatchSearch;
    ImageView img_eidtSendAdree;
    TextView tv_orderTag,tv_orderTime,tv_releaseTime,tv_performance,tv_sendAdree,tv_associates,tv_yetOrder,tv_workingBottom;
    EditText et_search;
    HorizontalListView hLv;
    SlideCutListView slideCutListView;
    TextView tv_title,tv_mode,tv_docno,tv_ydocno,tv_cusName,tv_workingTag,tv_working,tv_whid,tv_man,tv_cusNameBottom,tv_yetBottom,tv_whidPup;
    List<Object> mListHlv=new ArrayList<>();
    List<GoDownUpdateModle> mList=new ArrayList<>();
    List<GoDownUpdateModle> mListTemp=new ArrayList<>();
    GodownUpdateHlvAdapter godownUpdateHlvAdapter;
    GodownUpdateLvAdapter godownUpdateLvAdapter;
    int scanType=1;
    LinearLayout lr_yet,lr_deliveryareaname;
    LinearLayout lr_yetBottom,lr_yetBottomEnd;
    RelativeLayout rl_null;
    GodownActivityPresenter godownActivityPresenter;
    TextView tv_docno_deliveryareaname;
    TextView tv_whid_deliveryareaname,tv_print;
    Dialog dialogEditNums;
    EditText et_skid;
    Dialog dialogHandle_Xiang;
    Dialog dialogNullSkidHandle;
    SharedPreferencesHelper sp;
    MediaPlayer mediaPlayer;
    boolean isClickMyTask,isClick;
    TextView tv_xiangma;
    GetStockOutAndInList getStockOutAndInList;
    EditText et_search_security, et_search_batch;
    String refiorder;
    List<GoDownUpdateModle> goDownXiangModlesTemp=new ArrayList<>();
    int isScanCutCode;
    int tag;
    Gson gson;
    String batchAllQty;
    TextView tv_nowBatchNums;
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true swallows the first back press so the dialog stays open. Repeats from
            // a held key return false and are left to the system.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 此处只监听返回键
                return true;// 默认返回 false 表示由系统进行监听处理，包括 Esc 键
            } else {
                return false;
            }
        }
    };
    List<Object> listPupop = new ArrayList<>();
    String deliveryareaId = "";
    public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();
    List<BatchSearchModle> batchSearchModles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_update);
        // scanTo reads reftype from this object without a null check, so the screen must be
        // started with this extra.
        getStockOutAndInList = (GetStockOutAndInList) getIntent().getSerializableExtra("getStockOutAndInList");
        // Defaults to false when the extra is absent.
        isClickMyTask = getIntent().getBooleanExtra("isClickMyTask", false);
        sp=new SharedPreferencesHelper(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this); // 初始化蓝牙打印机
        initView();
    }

    public void initView(){
        sp.putInt("scan_local_serve", 1);
        godownActivityPresenter=new GodownActivityPresenter();
        // Read once here, so changes to the stored value take effect only when the screen is
        // recreated.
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
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        tv_mode.setOnClickListener(this);
        tv_yetOrder.setOnClickListener(this);
        tv_orderTag.setOnClickListener(this);
        img_eidtSendAdree.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        tv_print.setOnTouchListener(this);
        findViewById(R.id.img_workingBottom).setOnClickListener(this);
        hLv = (HorizontalListView)findViewById(R.id.hLv);
        hLv.setOnItemClickListener(this);
        godownUpdateHlvAdapter=new GodownUpdateHlvAdapter(this,mListHlv);
        hLv.setAdapter(godownUpdateHlvAdapter);
        slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
        slideCutListView.setOnItemClickListener(this);
        godownUpdateLvAdapter=new GodownUpdateLvAdapter(this,mList);
        godownUpdateLvAdapter.setGodownUpdateCLick(this);
        slideCutListView.setAdapter(godownUpdateLvAdapter);
        // The search key listener is attached before the order data is requested.
        setSearchDatas();
        getStockOutActionGetStkOutInfo();
    }
    public void setSearchDatas(){
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Typed input is passed as barcode, batch code and original code at once, with an
                // empty pack count.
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
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String barcode, final String barcodeID,String pkNums,String batchcode,final String originalCode) {
                        // The checks run in a fixed order: batch dialog, then the presenter's
                        // handle dialog, then the box dialog, then the main search box. Only the
                        // first open dialog receives the code. Keep this block identical to the
                        // BLE callback below.
                        if (dialogEditNums != null && dialogEditNums.isShowing() && !isFinishing()) {
                            et_search_batch.setText(originalCode);
                        } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(barcode));
                        } else if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing() && !isFinishing()) {
                            et_search_security.setText(barcode);
                        } else {
                            et_search.setText(barcode);
                            // With no dialog open, the code is always written to et_search, but
                            // scanTo runs only when docnoScanType is 1. Otherwise the user must
                            // confirm the text.
                            if (docnoScanType==1){
                                scanTo(barcode,pkNums,batchcode,originalCode);
                            }
                        }
                    }
                }
        );
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, final String barcodeID, String pkNums, String batchcode, final String originalCode) {
                // Same routing and precedence as the broadcast receiver above, so scans from
                // either source land in the same place.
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
        // The receiver and BLE callback are released here and set again in onResume, so scans
        // never reach this screen while it is in the background.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }
    public void scanTo(final String barcode, final String pkNums, final String batchcode, final String originalCode){

        // scanType starts at 1. Any value other than 1 to 7 makes a scan do nothing.
        switch (scanType){
            case 1:
            case 7:
                // Only reftype 1 uses the pallet, box and two-dimensional code handling. Other
                // reference types record the code directly with quantity 1.
                if (getStockOutAndInList.reftype==1){
                    // An open empty-pallet dialog takes priority. The scan is turned into a stkid
                    // for et_skid and nothing else happens.
                    if (dialogNullSkidHandle != null){
                        if (dialogNullSkidHandle.isShowing() && !isFinishing()) {// 空托盘
                            et_skid.setText(godownActivityPresenter.getStkid(barcode));
                            return ;
                        }
                    }
                    // While the box dialog is showing, scans reaching this method are dropped
                    // entirely.
                    if (dialogHandle_Xiang!=null){
                        if (dialogHandle_Xiang.isShowing()){
                            return ;
                        }
                    }
                    // Codes that fail isMatches and lack the marker host string are recorded
                    // directly with quantity 1. Only the remaining codes go through the
                    // YCScanUtils lookup.
                    if (!StringUtil.isMatches(originalCode)
                            &&!StringUtil.isContain(originalCode,"www.yuchaizm.com")){
                        setScanDatas(barcode,pkNums,batchcode,originalCode,1);
                        MobclickAgent.onEvent(this,"warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                        StatService.onEvent(this,"warehouse_in_myscan_barcode","warehouse_in_myscan_barcode",1,UmengparameterUtils.setParameter());
                        return ;
                    }
                    YCScanUtils.getInstence().setIsYC(GodownUpdateActivity.this, barcode, new YCScanUtils.YCScan_sucessOrError() { // 获取玉柴二维数据
                        @Override
                        public void sucess(YCModel model) {
                            MobclickAgent.onEvent(GodownUpdateActivity.this,"warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
                            StatService.onEvent(GodownUpdateActivity.this,"warehouse_in_myscan_yc_barcode","warehouse_in_myscan_yc_barcode",1,UmengparameterUtils.setParameter());
                            et_search.setText(model.barcode);
                            String drawingno = StringUtil.parseEmpty(model.drawingno);//图号
                            int qty = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(model.qty)));//数量
                            // Only the first row whose drowingno matches is checked. Later rows
                            // with the same drawing number are never reached, and no match at all
                            // ends in the toast.
                            for (int i = 0; i < mListTemp.size(); i++) {
                                if (StringUtil.isSame(drawingno, mListTemp.get(i).drowingno)) {
                                    // This compares the row's remaining quantity with the scanned
                                    // quantity. For example, picknullqty "3" and qty 5 gives -2,
                                    // which is over. The row is moved and announced instead of
                                    // being recorded.
                                    if (MyIntegerUtils.parseDouble(mListTemp.get(i).picknullqty) - qty < 0.0) {
                                        // The long pattern signals an over-quantity scan. The
                                        // short one below signals an accepted scan.
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200, 200, 200}, false);//震动提示一下
                                        setVoice("超量");
                                        setScanDatasMove(mListTemp.get(i));
                                    } else {
                                        VibratorUtil.Vibrate(GodownUpdateActivity.this, new long[]{200, 200}, false);//震动一下
                                        // The quantity parsed from the code is recorded here,
                                        // instead of the default of 1.
                                        setScanDatas(model.barcode, pkNums, batchcode, originalCode,qty);
                                    }
                                    return;
                                }
                            }
                            ToastUtil.showToast("拣货列表无此配件信息");
                        }

                        @Override
                        public void failue() {
                            // On lookup failure the raw code is used. When it carries "barid=",
                            // the value after it is taken, so "...barid=123&x=1" gives "123".
                            // Without a following "&", str keeps the full code while temp becomes
                            // the barcode.
                            String str = barcode;
                            if (!str.toLowerCase().contains("http") || !str.toLowerCase().contains("www.yuchaizm.com")) {
                                setScanDatas(str, pkNums, batchcode, str,1);
                            } else {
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
                    setScanDatas(barcode,pkNums,batchcode,originalCode,1);
                    MobclickAgent.onEvent(this,"warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                    StatService.onEvent(this,"warehouse_in_myscan_barcode","warehouse_in_myscan_barcode",1,UmengparameterUtils.setParameter());
                }
                break;
            case 2:
            case 3:
                if (dialogHandle_Xiang!=null){
                    if (dialogHandle_Xiang.isShowing()){
                        return ;
                    }
                }
                MobclickAgent.onEvent(this,"warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
                StatService.onEvent(this,"warehouse_out_myscan_casecode","warehouse_out_myscan_casecode",1,UmengparameterUtils.setParameter());
                // Box-code modes pass the raw barcode on without parsing it.
                scanPackcases(barcode);
                break;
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
                // The security value is the text after "p=" up to the next "&". For example,
                // "...p=ABC&t=1" gives "ABC". Codes without this prefix are used whole.
                if (temp.contains("http://ac.codes.example/q/?")) {//二维码参数: p=XXX&t=1&c=XXX
                    temp = barcode.substring(barcode.indexOf("p=") + 2);//判断二维标志
                    if (temp.contains("&")) {
                        temp = temp.substring(0, temp.indexOf("&"));
                    }
                }
                // The search box shows the extracted value, not the full scanned URL.
                et_search.setText(temp);
                getsecurityMethod(temp);
                break;
            // Drawing-number mode applies the same empty-pallet and box-dialog precedence as modes
            // 1 and 7.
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
                getProductActionDrawingNumberCode(barcode,true,null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
