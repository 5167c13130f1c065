package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;

    //------扫条码-begin----
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;

    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;

    @BindView(R.id.img_shopping)
    ImageView imgShopping;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.img_lock)
    ImageView imgLock;

    @BindView(R.id.et_scan)
    LineEditText etScan;

    @BindView(R.id.img_vin)
    ImageView imgVin;

    @BindView(R.id.lr_payment)
    LinearLayout lrPayment;

    @BindView(R.id.rl_unfold)
    RelativeLayout rlUnfold;

    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;

    //------扫条码-end----


    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;
    View view1;
    @BindView(R.id.lr_distributionType)
    LinearLayout lrDistributionType;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;

    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;

    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;

    @BindView(R.id.lr_noneNewCar)
    LinearLayout lrNoneNewCar;

    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;

    @BindView(R.id.rv)
    RecyclerView rv;//配件列表
    @BindView(R.id.tv_addProd)
    TextView tvAddProd;

    @BindView(R.id.tv_addAllianceProd)
    TextView tvAddAllianceProd;
    View view2;
    MyAdapter2 mAdapter2;
    AlertDialog dialog2;
    AlertDialog.Builder alertDialog2;

    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;
    @BindView(R.id.tv_cusName)
    TextView tvCusName;
    @BindView(R.id.tv_cusAdrees)
    TextView tvCusAdrees;
    @BindView(R.id.tv_firstAduit)
    TextView tvFirstAduit;
    @BindView(R.id.tv_aduit)
    TextView tvAduit;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;


    String detail_url;

    String nocheck_gathering_url;
    String cusIDDis;
    String midDis;

    View view;
    MyAdapter1 mAdapter1;
    AlertDialog dialog;
    AlertDialog.Builder alertDialog;

    AlertDialog dialogTemp;

    Dialog dialogHandle;

    MarketCatModel marketCatModel;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundModle marketCatFoundModle;
    MarkCatPeisModle markCatPeisNowModle;

    MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;

    AllTrolleyModle allData;

    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";

    /**
     * An empty string means no draft exists yet. Several branches test for "" or empty to tell a
     * new order from an existing draft.
     */
    String danId = "";//草稿标识
    String docno = "";

    String keId = "";//客户标识
    String jieId = "";//接待人标识
    String jieName = "";

    String zeRangMoney = "";

    String str_departmentId = "";//归属部
    String str_department = "";
    String cfDefaultAccountId = "";//账套
    String empId = "";//业务员

    String songId = "";//送货员
    String songName = "";
    String adress = "";//收货地址
    String remark = "";

    String wuId = "";//物流
    String wuName = "";
    String shouHuoRen = "";//收货人
    String shouHuoPhone = "";

    String keNewName = "";

    String accid = "";

    String ispayfirst = "";//货到付款

    String taxtype = "";//发票 税种
    String taxrate = "";

    String isdirectcustomer;

    public String platenumber;
    public String platenumberId;

    private String opamt;    //运费
    private String optype;           //运费的类型
    private String freightinstructions;
    private String freightinstructionsid;


    LocalBroadcastManager lbm;

    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    View footer;

    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();

    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();

    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();//有用的数据，解析这个

    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    VINSelectPresenter vinSelectPresenter;//识别配件
    VinSelectModule vinSelectModule;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;//新建草稿单按钮模型
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();

    /**
     * Page numbers start at 1 and are reset to 1 whenever a draft is returned.
     */
    int page = 1;

    int pagJi;

    @BindView(R.id.tv_comeMoney)
    TextView tvComeMoney;

    boolean isSearch;

    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;

    /**
     * Set from the "cangId" extra of a warehouse pick and copied to whidTemp when the warehouse is
     * locked.
     */
    String cangMaId = "";
    boolean isScan;
    String stkid = "";

    boolean booMa;

    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();

    SelectPicPopupWindow02 menuWindow02_3;

    List<User> users = new ArrayList<>();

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
    /**
     * True only after a named warehouse is picked; it is passed to every scan lookup.
     */
    boolean isLockWhid;

    MengOtherModle mengOtherModle = new MengOtherModle();

    SharedPreferencesHelper sp;

    String barcode = "";

    String barCodeTemp;
    String originalCodeTemp;
    String numsTemp;
    String xiaoPicTemp;

    @BindView(R.id.tv_priceSystem)
    TextView tvPriceSystem;

    /**
     * Empty when no warehouse is locked, otherwise the picked warehouse id.
     */
    String whidTemp;

    String selectNowCangName = "";

    int selectCangPosition;
    int selectNowPosition;

    @BindView(R.id.img_voice_noneNewcar)
    ImageView imgVoiceNoneNewcar;

    MediaPlayer mpAddYi;

    //相关的说明
    @BindView(R.id.tv_distributionType)
    TextView tvDistributionType;//配送方式
    @BindView(R.id.tv_payment)
    TextView tvPayment;//付款
    @BindView(R.id.tv_creditControl)
    TextView tvCreditControl;

    String pw1;
    String pw2;
    String pw3;
    String mengDanName = "";
    String mengDanNums = "";

    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;//设置打印按钮是否显示

    private Map prodMap;
    ProdNewPriceAdapter prodNewPriceAdapter;


    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("jason.broadcast.CJ");
        // The receiver stays registered while the screen is paused and is only removed in
        // onDestroy, so draft and warehouse picks sent from other screens still arrive here.
        lbm.registerReceiver(broadcastReceiver, filter);

        // The scanner callback is replaced on each resume and dropped in onPause. The barcode is
        // read back from the edit field, so the field, the barcode member and the lookup stay the
        // same. isLockWhid limits the lookup to the chosen warehouse.
        Common.getInstance(MarketCatFoundUpdateActivity.this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {

                etScan.setText(barcode);
                MarketCatFoundUpdateActivity.this.barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "",isLockWhid);
            }
        });

        //蓝牙PDA扫一扫
        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(activity, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                etScan.setText(barcode);
                MarketCatFoundUpdateActivity.this.barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(), originalCode,null, "",isLockWhid);

            }

            @Override
            public void bleSucess() {
                // Success passes 1 and failure passes -1 to the dialog's status image.
                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(-1);
            }
        });


        // Voice search hands off to the manual search screen. The current header is saved to
        // shared preferences first, so that screen can read it.
        SpeechListenerDocnoUtils.getInstence().initVioce(MarketCatFoundUpdateActivity.this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String message) {
                SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundUpdateActivity.this);

                sp.putString("danId", danId);
                sp.putString("keId", keId);
                // Handler, department, account, plate, freight and logistics values are saved only
                // when a draft exists. Without a draft, older values under those keys are left
                // untouched.
                if (!"".equals(danId)) {
                    sp.putString("jieId", jieId);
                    sp.putString("songId", songId);
                    sp.putString("str_departmentId", str_departmentId);
                    sp.putString("str_department", str_department);
                    sp.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp.putString("empId", empId);
                    sp.putString("platenumber", platenumber);
                    sp.putString("platenumberId", platenumberId);
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);

                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);

                    //运费
                    sp.putString("str_yunfei", opamt);
                    sp.putString("str_yunfei_leixing", optype);
                    sp.putString("str_yunfei_shuoming", freightinstructions);
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }

                // Payment and delivery details are saved whether or not a draft exists.
                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);

                // The document number is the first title's docno, but only when a draft exists and
                // titles have loaded; in every other case it is saved as "".
                if (!"".equals(danId)) {
                    if (markCatTitles == null || markCatTitles.size() == 0) {
                        sp.putString("danHao", "");
                    } else {
                        sp.putString("danHao", markCatTitles.get(0).getDocno());
                    }
                } else {
                    sp.putString("danHao", "");
                }

                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);

                intent.putExtra("danId", danId);
                // "pag" "1" matches the value the receiver treats as a returning draft.
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                intent.putExtra("isScanSearchDocno", true);
                intent.putExtra("searchData", message);

                // Tells the search screen the query came from speech, not from typing.
                intent.putExtra("searchVoice", true);//区别出语言搜索

                startActivity(intent);
            }
        });
        SpeechListenerDocnoUtils.getInstence().setView(imgVoiceNoneNewcar);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        // The arguments are ignored; this screen always enables the immersion bar in dark mode
        // with no view.
        super.isImmersionBarEnabled(true, true, null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Scanner and Bluetooth callbacks are detached while another screen is in front, so scans
        // there do not trigger lookups here. onResume attaches them again.
        Common.getInstance(MarketCatFoundUpdateActivity.this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        ComMethodHelper.onDestroy();
    }

    //广播的使用： 1 扫描搜索草稿单
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pag = intent.getStringExtra("pag");
            if ("1".equals(pag)) {//草稿界面返回
                Log.e("手机助手打印--", "添加配件进来");
                // This check must run before danId is overwritten below, so the billing event is
                // counted only when the screen had no draft yet.
                if (StringUtil.isEmpty(danId)) {
                    MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
                }

                danId = intent.getStringExtra("danId");
                // Keeps the new-draft button model pointing at the same draft as danId.
                vinAddMarkDocnoBean.docnoId = danId;

                getSalesOrderActionGetFirstAudit();

                isShowPrintBtn = true;//打印按钮是否显示

                getMartCatTitle();
                // Line items are reloaded from the first page because the draft may have changed.
                page = 1;
                getMarkCatPeis(page, danId);

                if (!StringUtil.isEmpty(danId)) {
                    // A missing setting counts as not "1". When it is "1", audit and share are
                    // hidden and the action converts to a sales order; otherwise it converts to a
                    // quote.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        tvAduit.setVisibility(View.GONE);
                        tvShare.setVisibility(View.GONE);
                        btnList.add(new BtnModel("intoOfferDocno", "转销售单"));
                    } else {
                        tvAduit.setVisibility(View.VISIBLE);
                        tvShare.setVisibility(View.VISIBLE);
                        btnList.add(new BtnModel("intoOfferDocno", "转报价单"));
                    }
                }

            } else {//仓库搜索返回
                Log.e("手机助手打印--", "仓库进来");
                cangMaId = intent.getStringExtra("cangId");//仓库标识
                selectNowCangName = intent.getStringExtra("cangName");
                // "不分仓" clears the warehouse lock and both warehouse ids, so later scans search
                // all warehouses. Any other name locks scans to cangMaId, and stkid is left as it
                // was.
                if (selectNowCangName.equals("不分仓")) {
                    imgLock.setImageResource(R.mipmap.suo_hui);
                    whidTemp = "";
                    stkid = "";
                    isLockWhid = false;
                } else {
                    imgLock.setImageResource(R.mipmap.suo_lan);
                    whidTemp = cangMaId;
                    isLockWhid = true;
                }

            }

        }
    };


    List<BtnModel> btnList = new ArrayList<>();//这个只能封装单据有，草稿没有的

    List<MarketCatBean> listBatch = new ArrayList<>();//用于请求批量的接口的

    boolean isBatchChangeBootm = true;

    boolean isFirst = true;

    List<Object> mList = new ArrayList<>();
    String idStr = "";
    boolean isLoadingPrice = false;
    List<OtherPrice> otherPrices = new ArrayList<>();
    private final Map pricetableMap = new HashMap<>();

    /**
     * Value holder with a visibility flag and two pairs of a size and a colour string, all set
     * once in the constructor.
     */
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

}
