package com.synetec.handscannerupdate.market.mark_up.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatMengLieBiaoActivity;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatHandProdAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback , View.OnTouchListener {

    public static final String TAG = "MJSDK";
    Dialog dialogHandle;
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<>();
    String midDis;
    String cusIDDis;
    String xiaoPicTemp;
    AlertDialog dialogTemp;
    String picXiaoShouTemp;
    String numsTemp;
    AlertDialog dialogTempPeis;
    String numsTempPeis;
    ZiYouPeiModle ziYouPeiNowModle;
    String cangQueId;
    int selectNowPosition;
    VinSelectModule vinSelectModule;
    String pw1;
    String pw2;
    String pw3;
    LocalBroadcastManager lbm;
    boolean booIsTian;
    int pagJi;
    SharedPreferencesHelper sp;
    public static MarketCatHandProdActivity activity;
    LinearLayout lr_vin;
    TextView tv_VIN, tv_carName;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    public boolean isVINPic;
    ZiYouPeiSAG ziYouPeiSAG;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    String shangJinJia = "";
    String shangShouJia = "";
    String shangBaoJia = "";
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    int page = 1;
    MarketCatModel marketCatModel;
    MarketCatHandProdAdapter marketCatHandProdAdapter;
    String keId = "";
    String danId = "";
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<>();
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    int pagIsTianOrXiu = 0;
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<>();
    MengOtherModle mengOtherModle = new MengOtherModle();
    public boolean isFirst = true;
    View view;
    private int firstX;
    private int firstY;
    private int lastX;
    private int lastY;
    private int moveX;
    private int moveY;
    private boolean isMove;
    private Map prodMap;
    String idStr = "";
    boolean isLoadingPrice = false;
    List<OtherPrice> otherPrices = new ArrayList<>();
    private Map pricetableMap = new HashMap<>();

    VINSelectPresenter  vinSelectPresenter;
    DrawMarkPresenter drawMarkPresenter;
    MarkProdMoreSearchPresenter  markProdMoreSearchPresenter;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;
    @BindView(R.id.v_mark_view1)
    View vMarkView1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_alliance_prod_num)
    TextView tvAllianceProdNum;
    @BindView(R.id.lr_scan_head)
    LinearLayout lrScanHead;
    @BindView(R.id.tv_alliance_add)
    TextView tvAllianceAdd;
    @BindView(R.id.lr_alliance_add)
    LinearLayout lrAllianceAdd;
    @BindView(R.id.tv_alliance_prod)
    TextView tvAllianceProd;
    @BindView(R.id.lr_alliance_prod)
    LinearLayout lrAllianceProd;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;

    boolean isClickYuyin;

    Myadapter1 mAdapter1;
    List<MarketCatBean> listBatch = new ArrayList<>();
    boolean isBatchChangeBootm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        // The static reference lets this screen be closed by reference through
        // FinishSelectActivity, as the return button does.
        activity = this;
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_hand_prod, null);
        setContentView(view);
        // Binding must follow setContentView, or the @BindView fields find no views. The inflated
        // root is kept because the search, BLE and voice helpers need it.
        ButterKnife.bind(this);
        // initView and every search callback dereference ziYouPeiSAG, so callers must supply this
        // extra.
        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        keId = helper.getString("keId");
        danId = helper.getString("danId");
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (getIntent().hasExtra("searchVoice")) {
            isClickYuyin = true;
        }
        // An empty bean stands in when none was stored, so later reads of customerName (adapter,
        // return screen) have an object to read from.
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }

        if(ziYouPeiSAG != null){
            // The list sort order always comes from the saved setting, whatever the caller put in
            // the extra.
            ziYouPeiSAG.order = MySPUtils.getPJListSortCode();

        }

        initView();
        scrollScroll();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isSpecialStatusTextColor, boolean isSpecialNavTextColor, View viewTop) {
        // The arguments are ignored; this screen always uses the special status and navigation
        // text colors with no top view.
        super.isImmersionBarEnabled(true, true, null);
    }


    List<Object> mList = new ArrayList<>();
    ProdNewPriceAdapter prodNewPriceAdapter;

    public void initView() {
        tvTitle.setText("配件列表");

        vinSelectPresenter = new VINSelectPresenter();
        vinSelectModule = new VinSelectModule();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();
        drawMarkPresenter = new DrawMarkPresenter();
        marketCatModel = new MarketCatModel();
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        markProdMoreSearchPresenter.initSearchView(this,view,this,this);

        sp = new SharedPreferencesHelper(this);
        lr_vin = (LinearLayout) findViewById(R.id.lr_vin);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_carName = (TextView) findViewById(R.id.tv_carName);
        imgLock.setVisibility(View.GONE);
        vMarkView1.setVisibility(View.GONE);

        tvReturn.setOnClickListener(this);
        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);
        imgIntoTop.setOnClickListener(this);
        imgIntoTop.setOnTouchListener(this);

        tvAllianceAdd.setOnClickListener(this);
        tvAllianceProd.setOnClickListener(this);
        marketCatHandProdAdapter = new MarketCatHandProdAdapter(this, ziYouPeis, ziYouPeiSAG, vinAddMarkDocnoBean, keId, vinAddMarkDocnoBean.customerName, this);
        // The list sits inside myScrollView, which does the scrolling; that is why scroll-to-top
        // acts on the scroll view, not on the RecyclerView.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(marketCatHandProdAdapter);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        // autoRefresh fires the refresh listener, which loads page 1.
        superSwipeRefreshLayout.autoRefresh();

        ComMethodHelper.setRvLayoutManager(this, rv);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        divider.setDrawable(getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h8));


        rv.addItemDecoration(divider);



        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mList);


        if (ziYouPeiSAG.isVINInTo) {
            lr_vin.setVisibility(View.VISIBLE);

            tv_VIN.setText("VIN：" + ziYouPeiSAG.vin);

            tv_carName.setText("车型：" + ziYouPeiSAG.vinCarName);

        } else {
            lr_vin.setVisibility(View.GONE);

        }

        // Typed text goes into keywords and clears keyword, while scanned codes do the reverse.
        // Only one of the two is set at a time, and isClickYuyin records which path set it.
        editSearchKey(this,etScan, new BaseResult() {
            @Override
            public void sucess(Object object) {
                ziYouPeiSAG.keywords = object.toString();
                ziYouPeiSAG.keyword = "";

                isClickYuyin = true;

                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // Shows the keywords the screen was opened with, or an empty field when there are none.
        etScan.setText(StringUtil.parseEmpty(ziYouPeiSAG != null ? ziYouPeiSAG.keywords:"" ));
    }




    @Override
    public void onResume() {
        super.onResume();
        // Scanner and BLE callbacks are registered on resume and removed in onPause, so only the
        // screen in front receives scans.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String value,final String barcodePIDStr,String pkNums,String batchcode,final String originalCode) {

                ziYouPeiSAG.keywords = "";

                ziYouPeiSAG.keyword = value;

                etScan.setText(value);

                isClickYuyin = false;

                onRefresh();

            }
        });

        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {

                    ziYouPeiSAG.keywords = "";

                    ziYouPeiSAG.keyword = value;

                    etScan.setText(value);

                    isClickYuyin = false;

                    onRefresh();
            }

            @Override
            public void bleSucess() {

                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(-1);
            }

            @Override
            public void failue() {

                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(-1);
            }
        });
        // isVINPic skips the reload for a single resume. It is reset below, so the next resume
        // reloads as usual.
        if (!isVINPic) {
            onRefresh();
            new SharedPreferencesHelper(this);

            // getMarkCatProds is skipped on the first resume after creation and runs on every
            // later one.
            if (!isFirst) {
                getMarkCatProds();
            }
            isFirst = false;

            SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
                @Override
                public void message(String mesage) {

                    ziYouPeiSAG.keywords = mesage;
                    ziYouPeiSAG.keyword = "";

                    isClickYuyin = true;

                    etScan.setText(mesage);

                    onRefresh();
                }
            });
        }

        isVINPic = false;
    }


    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the BLE callback stops codes from reaching this screen while it is paused.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_BLESet:
            // The BLE settings icon and the top scan icon open the same selection dialog.
            case R.id.img_topScan:
                vinSelectPresenter.showVINSelectDialog(this,v);
                break;
            // A drag on this floating button still ends in a click. While isMove is set, that one
            // click is swallowed and the flag cleared, so only a plain tap scrolls to the top.
            case R.id.img_intoTop:
                if (!isMove) {
                    myScrollView.scrollTo(0, 0);
                } else {
                    isMove = false;
                }
                break;
            case R.id.img_vin:
                finish();
                break;
            case R.id.lr_shopping:
                vinSelectPresenter.showYetSelectMarkProdDialog(this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);

                break;
            case com.mj_library.R.id.rl_back:
                // When opened through voice search, going back also closes
                // MarketCatShouGongActivity, so the user skips that screen.
                if (getIntent().hasExtra("searchVoice")) {
                    FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.search:
                finish();
                break;
            case R.id.tv_alliance_add:
                MyAppUtils.startActivity(this, AddAllianceListActivity.class);
                break;
            case R.id.tv_alliance_prod:
                Intent intent2 = new Intent();
                intent2.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                intent2.putExtra("isAllianceProd", true);
                MyAppUtils.startActivityDataWithIntent(this, MarketCatMengLieBiaoActivity.class, intent2);

                break;
            case R.id.tv_return:

                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);

                Intent intent = new Intent(this, MarketCatFoundUpdateActivity.class);

                // danId and keId are read again from preferences rather than from the fields
                // cached in onCreate.
                intent.putExtra("danId", helper.getString("danId"));
                intent.putExtra("keId", helper.getString("keId"));
                intent.putExtra("keNewName", vinAddMarkDocnoBean.customerName);

                // The next screen is started before this one and the two list screens are closed,
                // so the task is never left empty.
                startActivity(intent);
                FinishSelectActivity.getInstance().finishActivity(activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);


                break;
            default:
                break;

        }
        // Every click, handled or not, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

            if (getIntent().hasExtra("searchVoice")) {
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                finish();
            } else {
                finish();
            }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.img_vin:
                // 权限回调可能多次触发，只在第一次打开扫码
                int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatHandProdActivity.this, MipcaActivityCapture.class);
                            // Request code 99 identifies this scan when its result comes back.
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }

                });

                break;
        }
        // Returning true consumes the long press, so the click handler does not also run; a click
        // on img_vin finishes this screen.
        return true;
    }

    /**
     * The no-argument refresh and load-more mirror the RefreshLayout callbacks; scan, voice and
     * text searches call these directly.
     */
    @Override
    public void onRefresh() {

        // A refresh always restarts paging at page 1.
        page = 1;
        getZiYouPeis(ziYouPeiSAG, 1, false);

    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the call asks for the next page.
        page += 1;
        getZiYouPeis(ziYouPeiSAG, page, false);
    }

    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        getZiYouPeis(ziYouPeiSAG, page, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getZiYouPeis(ziYouPeiSAG, 1, false);
    }

    /**
     * Asks the server for the detail lines of the current order (mid from preferences) for this
     * customer and product. The product's prodid and whid must be non-null, since toString is
     * called on them.
     */
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiNowModle) {
        showLoadDialog();
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        Paramats mParamats = new Paramats("SalesOrderAction.GetSalOrderDetailByProd", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        mParamats.setParameter("customerId", keId);
        mParamats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        mParamats.setParameter("mid", helper.getString("danId"));
        mParamats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        ApiCaller2 caller = new ApiCaller2(new JudgeHaveMid(this));
        caller.entrace(Constant.getErpUrl(this), mParamats, MarketCatHandProdActivity.this, false);
    }

    /**
     * Reads the product from the ziYouPeiNowModle field, which must be set before this is called.
     * The result is handed to GtHistoryMoney with the given view and dialog.
     */
    public void getHistoryMoney(View view, final AlertDialog dialog) {
        Paramats mParamats03 = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        mParamats03.setParameter("rentid", mUser.rentid);
        mParamats03.setParameter("chainid", mUser.chainid);
        mParamats03.setParameter("userid", mUser.userid);
        // The token comes from the userToken field here, where judgeHaveMid uses mUser.userToken.
        mParamats03.setParameter("usertoken", userToken);
        mParamats03.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        mParamats03.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        mParamats03.setParameter("customerId", keId);
        ApiCaller2 caller = new ApiCaller2(new GtHistoryMoney(this, view, dialog));
        caller.entrace(Constant.getErpUrl(this), mParamats03, MarketCatHandProdActivity.this, false);
    }

}
