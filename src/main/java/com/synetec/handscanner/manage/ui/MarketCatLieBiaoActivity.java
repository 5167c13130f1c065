package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener,
        PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    public static final String TAG = "MJSDK";
    public static MarketCatLieBiaoActivity activity;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.v_mark_view1)
    View vMarkView1;
    View view;
    TextView tv_carName;
    TextView tv_VIN;
    LinearLayout lr_vin;
    TextView tv_searchMeassage;
    TextView numsRound, jiaGeDiBu, keNameDiBu;
    int allDiNums;
    String allDiJiaGe;
    String keNameDiBu1;
    TextView shenHe,  baoJiaDan;
    RelativeLayout bootmRelative;
    XListView xListView;
    Myadapter mAdapter;
    Myadapter1 mAdapter1;
    AlertDialog dialogTemp, dialogTempPeis;
    ImageView zhiDing, search;
    RelativeLayout rl_back;
    LocalBroadcastManager lbm;
    boolean booIsTian;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>();
    ZiYouPeiModle ziYouPeiNowModle;
    SelectPeiInfoModle selectPeiInfoModle;
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";
    List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
    int isRefLodPag = 1, page = 1;
    String keId = "", danId = "";
    String numsTempPeis, picXiaoShouTemp;
    String numsTemp, xiaoPicTemp;
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    ZiYouPeiSAG ziYouPeiSAG;
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
    int zhanYong, keYong;
    int pagJi;
    int pagIsTianOrXiu = 0;
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    MengOtherModle mengOtherModle = new MengOtherModle();
    SharedPreferencesHelper sp;
    String cangQueId;
    String midDis;
    private Map prodMap;
    String pw1;
    String pw2;
    String pw3;
    private boolean isButtonClick = true;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    MarketCatModel marketCatModel;
    VINSelectPresenter vinSelectPresenter;
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;
    Dialog dialogHandle;
    int currentOpen = -1;
    List<Object> mList = new ArrayList<>();
    String idStr = "";

    String cusIDDis;

    boolean isLoadingPrice = false;
    List<OtherPrice> otherPrices = new ArrayList<>();
    private Map pricetableMap = new HashMap<>();
    ProdNewPriceAdapter prodNewPriceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        // Keeps a static reference to the live instance so other code can reach this screen; it is
        // replaced each time a new instance is created.
        activity = this;
        // The inflated root is kept in a field because the search presenter, the Bluetooth scan
        // dialog and the voice helper all take it as their host view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_lie_biao, null);
        setContentView(view);
        //使用ButterKnife绑定控件
        ButterKnife.bind(this);

        // initView reads this object's fields directly, so the intent must carry the "ziYouPeiSAG"
        // extra.
        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        keId = sharedPreferencesHelper.getString("keId");
        danId = sharedPreferencesHelper.getString("danId");
        Gson gson = new Gson();
        selectPeiInfos.clear();
        selectPeiInfos = gson.fromJson(
                sharedPreferencesHelper.getString("selectPeiInfos"),
                new TypeToken<List<SelectPeiInfoModle>>() {
                }.getType());
        // Falls back to an empty bean so later code never sees null here.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        initView();

    }

    public void initView() {
        vinSelectPresenter = new VINSelectPresenter();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();
        marketCatModel = new MarketCatModel();
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        // This activity is passed as both callbacks because it implements the screen and
        // search-order callback interfaces.
        markProdMoreSearchPresenter.initSearchView(this, view, this, this);

        sp = new SharedPreferencesHelper(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        numsRound = (TextView) findViewById(R.id.numsround);
        jiaGeDiBu = (TextView) findViewById(R.id.jiage);
        keNameDiBu = (TextView) findViewById(R.id.dianNameBootm);
        zhiDing = (ImageView) findViewById(R.id.zhiding);
        search = (ImageView) findViewById(R.id.search);
        shenHe = (TextView) findViewById(R.id.shenHe);
        baoJiaDan = (TextView) findViewById(R.id.baojiadan);
        bootmRelative = (RelativeLayout) findViewById(R.id.bootmRelative01);

        xListView = (XListView) findViewById(R.id.listView);
        lr_vin = (LinearLayout) findViewById(R.id.lr_vin);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_carName = (TextView) findViewById(R.id.tv_carName);
        tv_searchMeassage = (TextView) findViewById(R.id.tv_searchMeassage);

        imgLock.setVisibility(View.GONE);
        vMarkView1.setVisibility(View.GONE);

        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        shenHe.setOnClickListener(this);
        zhiDing.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);

        xListView.setOnItemClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);

        mAdapter = new Myadapter();
        xListView.setAdapter(mAdapter);

        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        // The bottom bar's count, total and shop name come from shared preferences. onResume
        // repeats this so changes made on other screens show up when returning here.
        allDiNums = Integer.parseInt(sp.getString("numsRound"));
        allDiJiaGe = sp.getString("jiaGeDiBu");
        keNameDiBu1 = sp.getString("keNameDiBu");
        // The count badge and its blue background appear only when the count is above zero. The
        // price and shop name are shown in both branches.
        if (allDiNums > 0) {
            numsRound.setText("" + allDiNums);
            numsRound.setVisibility(View.VISIBLE);
            numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            keNameDiBu.setText(keNameDiBu1);
        } else {
            numsRound.setVisibility(View.INVISIBLE);
            jiaGeDiBu.setVisibility(View.VISIBLE);
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            keNameDiBu.setText(keNameDiBu1);
        }
        // When danId is empty this hides baoJiaDan, and the branch below never shows it again, so
        // it stays hidden in either mode.
        if (StringUtil.isEmpty(danId)) {
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
        }

        // 转销售单
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
            // In sale-store mode the review button is always hidden, and the other button converts
            // to a sales order instead of a quote.
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setText("转销售单");
        } else {
            if (StringUtil.isEmpty(danId)) {
                shenHe.setVisibility(View.GONE);
            } else {
                shenHe.setVisibility(View.VISIBLE);
            }
            baoJiaDan.setText("转报价单");
        }

        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mList);

        // 通过VIN进入时显示VIN与车型
        if (ziYouPeiSAG.isVINInTo) {
            lr_vin.setVisibility(View.VISIBLE);
            tv_searchMeassage.setVisibility(View.VISIBLE);
            tv_VIN.setText("VIN：" + ziYouPeiSAG.vin);
            tv_carName.setText("车型：" + ziYouPeiSAG.vinCarName);
        }else{
            lr_vin.setVisibility(View.GONE);
            tv_searchMeassage.setVisibility(View.GONE);
        }

        BaseActivity.editSearchKey(this, etScan, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                // Typed text goes into keywords and clears keyword. Scanner input does the
                // reverse, so only one of the two search fields is set at a time.
                ziYouPeiSAG.keywords = object.toString();
                ziYouPeiSAG.keyword = "";
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // Puts the previous search text back into the field, showing an empty string when there is
        // none.
        etScan.setText(StringUtil.parseEmpty(ziYouPeiSAG == null ? "" : ziYouPeiSAG.keywords));
        // The first load uses the current page, which starts at 1.
        getZiYouPeis(ziYouPeiSAG, page, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is registered here and unregistered in onPause, so hardware scans reach this screen
        // only while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                // A scanned code is searched as keyword, and any free-text keywords are cleared so
                // the two do not combine.
                ziYouPeiSAG.keywords = "";
                ziYouPeiSAG.keyword = barcodeStr;
                etScan.setText(barcodeStr);
                onRefresh();
            }
        });

        //蓝牙扫描设置
        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(this, view);
        // The Bluetooth scanner callback mirrors the broadcast scanner: the code goes into
        // keyword, keywords are cleared, and the list is reloaded.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeStr, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                ziYouPeiSAG.keywords = "";
                ziYouPeiSAG.keyword = barcodeStr;
                etScan.setText(barcodeStr);
                onRefresh();
            }

            @Override
            public void bleSucess() {
                // Success and failure both reset the scanner icon with the same -1 argument.
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

        });
        // The list is reloaded every time the screen returns to the foreground, so results reflect
        // edits made elsewhere.
        onRefresh();

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Gson gson = new Gson();
        selectPeiInfos.clear();
        // The selection list is replaced with the copy saved in preferences, which may have
        // changed while another screen was open.
        selectPeiInfos = gson.fromJson(
                sharedPreferencesHelper.getString("selectPeiInfos"),
                new TypeToken<List<SelectPeiInfoModle>>() {
                }.getType());
        allDiNums = Integer.parseInt(sharedPreferencesHelper.getString("numsRound"));
        allDiJiaGe = sharedPreferencesHelper.getString("jiaGeDiBu");
        keNameDiBu1 = sharedPreferencesHelper.getString("keNameDiBu");
        if (allDiNums > 0) {
            numsRound.setText("" + allDiNums);
            numsRound.setVisibility(View.VISIBLE);
            numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            keNameDiBu.setText(keNameDiBu1);
        } else {
            numsRound.setVisibility(View.INVISIBLE);
            jiaGeDiBu.setVisibility(View.VISIBLE);
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            keNameDiBu.setText(keNameDiBu1);
        }
        //语音

        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                ziYouPeiSAG.keywords = mesage;
                ziYouPeiSAG.keyword = "";
                etScan.setText(mesage);
                onRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume. It stops scans, broadcast and Bluetooth alike,
        // from driving this screen while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(null);
    }

}
