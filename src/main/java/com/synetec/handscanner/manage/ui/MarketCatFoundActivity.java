package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for scanning parts into an order. It takes barcodes from the system scanner broadcast, a
 * Bluetooth scanner, voice input or the launching intent. It also reacts to local broadcasts that
 * either add parts to the order or change the selected warehouse.
 */
public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    View view;
    View view1;
    View view2;
    /**
     * Assigned in onCreate before anything else, so other code reaching the screen through this
     * field gets the latest created instance.
     */
    static public MarketCatFoundActivity activity;
    AllTrolleyModle allData;

    boolean isSearch;
    String pw1, pw2, pw3;

    RelativeLayout bootmRelative;
    LocalBroadcastManager lbm;
    boolean isScan;
    boolean  booMa;

    SharedPreferencesHelper sp;

    TextView addLianMengPei;
    TextView addPei;
    AlertDialog.Builder alertDialog;
    AlertDialog.Builder alertDialog2;
    Double allDiJiaGe;
    int allDiNums;
    String barCodeTemp;
    String detail_url;
    AlertDialog dialog;
    AlertDialog dialogTemp;
    ImageView gouWuChe;
    String isdirectcustomer;
    ImageView ivBackBtn;
    ImageView ivMoreBtn;
    ImageView ivPhoneBtn;
    TextView jiaGeDiBu;
    TextView keNameDiBu;
    MyAdapter mAdapter;
    MyAdapter1 mAdapter1;
    MyAdapter2 mAdapter2;
    private int mLastFirstPostion;
    private int mLastFirstTop;
    MarkCatPeisModle markCatPeisNowModle;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatModel marketCatModel;
    SelectPicPopupWindow02 menuWindow02_3;
    String midDis;
    MediaPlayer mpAddYi;
    TextView name1;
    TextView numsRound;
    String numsTemp;
    String originalCodeTemp;
    int pagJi;
    private Map prodMap;
    ProdNewPriceAdapter prodNewPriceAdapter;
    RelativeLayout relative02;
    ImageView saoAdd;
    int selectCangPosition;
    int selectNowPosition;
    TextView shouGongAdd;
    private int touchSlop;
    TextView tvBottomMoreBtn;
    VINSelectPresenter vinSelectPresenter;
    XListView xListView;
    ImageView xiaLa;
    TextView xiaLaRound;
    String xiaoPicTemp;
    int xiaLaPag = 1;
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";
    String danId = "";
    String docno = "";
    String keId = "";
    String jieId = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String songId = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String keNewName = "";
    String accid = "";
    String ispayfirst = "";
    String taxtype = "";
    String taxrate = "";
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
    List<AllTrolleyModle> allTrollerys = new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    int page = 1;
    int pageTui = 1;
    int isRefLodPag = 1;
    int isRefLodPagTui = 1;
    String cangMaId = "";
    String stkid = "";
    boolean boo = true;
    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";
    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";
    String saoPeiBianMa = "";
    String saoPeiMingCheng = "";
    String saoPeiGuiGe = "";
    String saoShiYong = "";
    String saoCanDi = "";
    String saoDanWei = "";
    String saoPinPai = "";
    MengOtherModle mengOtherModle = new MengOtherModle();
    String barcode = "";
    String selectNowCangName = "";
    String mengDanName = "";
    String mengDanNums = "";
    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;
    private List<BtnModel> btnList = new ArrayList<>();
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;
    boolean isFirst = true;
    int currentOpen = -1;
    List<OtherPrice> otherPrices = new ArrayList<>();
    private final Map pricetableMap = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();  //Wifi打印的连接

        // Paired with the unregister in onDestroy. lbm is set in onCreate, which always runs
        // before the first onResume.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.CJ");
        lbm.registerReceiver(broadcastReceiver, intentFilter);

        //扫描枪监听
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String s, String barcodePIDStr,String pkNums,String batchcode,String originalCode) {
                // The value is written into etScan and read back, so the stored barcode and the
                // lookup both use exactly what the field shows. isLockWhid carries the warehouse
                // lock into the lookup.
                etScan.setText(s);
                barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "", isLockWhid);
            }
        });

        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(activity, view);
        // Mirrors the system scanner path for Bluetooth scanners. onPause passes null here to stop
        // deliveries while the screen is not visible.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                etScan.setText(value);
                barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "", isLockWhid);
            }

            @Override
            public void bleSucess() {
                // Success and failure both reset the indicator image to the same state.
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }
        });

        // A voice result opens the manual entry screen with the spoken text as its search term.
        // The current order state is saved to preferences first so that screen can pick it up.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String string) {
                //跳转到手工单
                SharedPreferencesHelper aa = new SharedPreferencesHelper(MarketCatFoundActivity.this);

                aa.putString("danId", danId);
                aa.putString("keId", keId);
                // These order-level keys are written only when an order already exists. With an
                // empty danId this block leaves them as they were.
                if (!"".equals(danId)) {
                    aa.putString("jieId", jieId);
                    aa.putString("songId", songId);
                    aa.putString("str_departmentId", str_departmentId);
                    aa.putString("str_department", str_department);
                    aa.putString("platenumber", platenumber);
                    aa.putString("platenumberId", platenumberId);
                    aa.putString("zeRangMoney", zeRangMoney);
                    aa.putString("remark", remark);
                    aa.putString("wuId", wuId);
                    aa.putString("wuName", wuName);

                    aa.putString("str_yunfei", opamt);
                    aa.putString("str_yunfei_leixing", optype);
                    aa.putString("str_yunfei_shuoming", freightinstructions);
                    aa.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                aa.putString("adress", adress);
                aa.putString("shouHuoRen", shouHuoRen);
                aa.putString("shouHuoPhone", shouHuoPhone);
                // The order number comes from the first title row. It is read only when there is
                // an order and the list is non-empty, so get(0) is never reached on an empty list.
                // Otherwise an empty string is stored.
                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    aa.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    aa.putString("danHao", "");
                }
                // The selected part list is passed as a JSON string because preferences hold
                // strings only.
                aa.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));


                Intent inte = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
                inte.putExtra("danId", danId);
                inte.putExtra("pag", "1");
                inte.putExtra("keId", keId);
                inte.putExtra("isScanSearchDocno", true);
                inte.putExtra("searchData", string);
                inte.putExtra("searchVoice", true);
                startActivity(inte);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the two registrations made in onResume. The local receiver stays registered until
        // onDestroy.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The teaching overlay shows only while the stored flag is 0. The same check runs in
        // onCreate, so a new intent delivered to the existing instance refreshes it too.
        if (sp.getInt("isVisibleMarkTeaching") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        }else{
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MarketCatFoundActivity.this;
        lbm = LocalBroadcastManager.getInstance(this);

        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_found, null);
        setContentView(view);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout. initData and initView then run with those views bound.
        ButterKnife.bind(this);
        initData();
        initView();

        // A barcode passed in at launch is used as both the scanned and the original code. The
        // lookup starts before the barcode field is assigned.
        if(getIntent().hasExtra("myBarCode")){
            saoInfo(getIntent().getStringExtra("myBarCode"), getIntent().getStringExtra("myBarCode"), null, "", isLockWhid);
            barcode = getIntent().getStringExtra("myBarCode");
        }

        // Same preference hand-off as the voice path, but it opens the manual entry screen in VIN
        // mode instead of with a search term.
        if(getIntent().hasExtra("isVINAddDocno")){
            SharedPreferencesHelper aa = new SharedPreferencesHelper(MarketCatFoundActivity.this);

            aa.putString("danId", danId);
            aa.putString("keId", keId);
            if (!"".equals(danId)) {
                aa.putString("jieId", jieId);
                aa.putString("songId", songId);
                aa.putString("str_departmentId", str_departmentId);
                aa.putString("str_department", str_department);
                aa.putString("platenumber", platenumber);
                aa.putString("platenumberId", platenumberId);
                aa.putString("zeRangMoney", zeRangMoney);
                aa.putString("remark", remark);
                aa.putString("wuId", wuId);
                aa.putString("wuName", wuName);

                aa.putString("str_yunfei", opamt);
                aa.putString("str_yunfei_leixing", optype);
                aa.putString("str_yunfei_shuoming", freightinstructions);
                aa.putString("str_yunfei_shuoming_id", freightinstructionsid);
            }
            aa.putString("adress", adress);
            aa.putString("shouHuoRen", shouHuoRen);
            aa.putString("shouHuoPhone", shouHuoPhone);
            if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                aa.putString("danHao", markCatTitles.get(0).getDocno());
            } else {
                aa.putString("danHao", "");
            }
            aa.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));


            Intent inte = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
            inte.putExtra("danId", danId);
            inte.putExtra("pag", "1");
            inte.putExtra("keId", keId);
            inte.putExtra("isVINAddDocno", true);
            startActivity(inte);
        }

        if (sp.getInt("isVisibleMarkTeaching") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        }else{
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    TextView name2;
    TextView name3;
    TextView mengName;
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    AlertDialog dialog2;
    private String optype;
    TextView danHaoinfo;
    ImageView bianJi;
    private String opamt;
    private String freightinstructions;
    private String freightinstructionsid;
    TextView baoJiaDan;
    TextView shenHe;
    String whidTemp;
    RelativeLayout relative;
    ImageView erWeiMa;
    RelativeLayout cangSelece;
    TextView dianName;
    String cusIDDis;
    String nocheck_gathering_url;

    int ds;

    Dialog dialogHandle;

    // 库存与可用数量的显示样式
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }

    List<User> users = new ArrayList<>();

    /**
     * A pag extra of "1" means parts were added to an order. Any other value, including a missing
     * one, is treated as a warehouse selection.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getStringExtra("pag"))) {
                Log.e("手机助手打印--", "添加配件进来");
                // Tested before danId is overwritten below, so these events record only the add
                // that creates a new order, not later adds to it.
                if (StringUtil.isEmpty(danId)) {
                    MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(MarketCatFoundActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                danId = intent.getStringExtra("danId");
                // Keeps the VIN bean pointing at the same order id as the screen.
                vinAddMarkDocnoBean.docnoId = danId;

                isShowPrintBtn = true;
                getMartCatTitle();
                // Title and part list are reloaded after the id changes, so both reflect the order
                // named in the broadcast.
                getMarkCatPeis(page, danId);
                if (!StringUtil.isEmpty(danId)) {
                    // When the setting equals "1", the review button is hidden and the convert
                    // button is relabelled. Any other or missing value shows both buttons.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//不走审核状态
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("转销售单");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {//走审核状态
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                Log.e("手机助手打印--", "仓库进来");
                cangMaId = intent.getStringExtra("cangId");

                // Choosing a warehouse clears the temporary warehouse id and drops the lock, so
                // later scans are not held to the previous choice.
                whidTemp = "";
                isLockWhid = false;

                selectNowCangName = intent.getStringExtra("cangName");
                // Expects a cangName extra, since equals is called on it. The 不分仓 entry gets a
                // different lock icon from every real warehouse.
                if(selectNowCangName.equals("不分仓")){
                    imgLock.setImageResource(R.mipmap.suo_hui);
                }else{
                    imgLock.setImageResource(R.mipmap.suo_lan);
                }
            }
        }
    };
    TextView tv_danHao;
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();

    ImageView img_search;
    TextView tv_VIN;
    RelativeLayout newCat;

    List<Object> mList = new ArrayList<>();
    String idStr = "";

    @BindView(R.id.et_scan)
    LineEditText etScan;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_vin)
    ImageView imgVin;

    boolean isLoadingPrice = false;

    public String platenumber;
    public String platenumberId;
    boolean isLockWhid;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;
    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;
    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;
    @BindView(R.id.lr_scan_head)
    LinearLayout lrScanHead;
}
