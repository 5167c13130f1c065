/*
 * Lists products for the sales-order cart, and adds or edits order lines for the product the user
 * picks. getZiYouPeis sends the search held in ziYouPeiSAG, which typing, scans, voice, VIN and
 * filters feed, and GetZiYouPeis fills ziYouPeis one page at a time. A row tap sets
 * ziYouPeiNowModle, pagJi and pagIsTianOrXiu and opens a dialog; getHistoryMoney's callback then
 * rebuilds that dialog with the last prices. Confirming sends an add or edit request. Its callback
 * updates allDiNums, allDiJiaGe and selectPeiInfos, saves them to SharedPreferences and broadcasts
 * "jason.broadcast.CJ". The bottom bar audits or converts the order named by the saved danId.
 */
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
import android.content.Intent;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.MyLogUtils;
import java.net.URLDecoder;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;
import com.synetec.handscanner.model.Pager;
import java.io.UnsupportedEncodingException;
import android.view.View.OnLongClickListener;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.synetec.handscannerupdate.basis.CommonBase;
import java.util.Iterator;
import java.util.Set;
import android.widget.BaseAdapter;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.text.Html;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The class is its own list, click, long-click and paging listener, and also implements
 * PopupSelectObjectResult and the two DrawMarkCallback interfaces. initView hands this to the
 * more-search presenter, which reports a chosen filter, a screening request and a new sort order
 * back through sucess, screenCallback and markSearchOrder. Work is split between request builders
 * in this class and DefaultHttpCallback inner classes. The request builders read the fields shared
 * with the dialogs. The callbacks read the reply, update those same fields and the bottom bar, and
 * persist the cart.
 */
@SuppressLint(value = { "NewApi", "SimpleDateFormat" })
public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener,
        PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    public static final String TAG = "MJSDK";

    // Static handle to the latest instance, assigned in onCreate. The bottom-bar handler and the
    // audit and quotation callbacks pass it to FinishSelectActivity to close this screen. They
    // close the sibling screens the same way, through those screens' own static fields.
    public static MarketCatLieBiaoActivity activity;
    // Search box. It shows whatever drove the last search: typed text, a scanned barcode,
    // recognised speech, a camera result or a VIN. editSearchKey, set up in initView, turns a
    // confirmed entry into a refresh from page 1.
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
    // Root view inflated in onCreate and set as the content view. It is kept so the search
    // presenter, the Bluetooth scan helper and the voice helper can all attach to the same view
    // hierarchy.
    View view;
    TextView tv_carName;
    TextView tv_VIN;
    LinearLayout lr_vin;
    TextView tv_searchMeassage;
    // Bottom-bar labels for the line count, the running total (prefixed with the yuan sign) and
    // the customer name. initView, onResume and the add and edit callbacks rewrite them from
    // allDiNums, allDiJiaGe and keNameDiBu1.
    TextView numsRound, jiaGeDiBu, keNameDiBu;
	// Number of lines added to the order. initView and onResume read it with Integer.parseInt from
	// the "numsRound" preference, so that preference must hold integer text. Each add callback
	// raises it by one and writes it back; edit callbacks write it back unchanged.
	int allDiNums;// 所有的数量

	// Running order total, kept as decimal text. An add sums price times quantity into it with
	// MyDoubleUtils.add. An edit adds the difference between the new and old line amounts. The
	// result is saved under "jiaGeDiBu".
	String allDiJiaGe;// 所有的底价格
    String keNameDiBu1;//客户名字
    // Audit and convert buttons. Both hide when no order id is saved. The add callbacks show them
    // once the first line creates an order. The label of baoJiaDan depends on the
    // str_isSaleStoreMinusQty flag.
    TextView shenHe,  baoJiaDan;
    RelativeLayout bootmRelative;
    XListView xListView;
	// mAdapter renders ziYouPeis in the main list. A new Myadapter1 is built each time a price
	// drop-down opens; it reads listKeyMomey and listValuesMomey.
	Myadapter mAdapter;//自由配适配器
    Myadapter1 mAdapter1;
    // The dialogs of the last edit and the last add request. The password dialog only collects a
    // password, so a retry started from it takes the dialog to close on success from these fields.
    AlertDialog dialogTemp, dialogTempPeis;
    ImageView zhiDing, search;
    RelativeLayout rl_back;
    // Local broadcaster. The add and edit callbacks send "jason.broadcast.CJ" through it with pag
    // "1" and the current danId.
    LocalBroadcastManager lbm;
    boolean booIsTian;
    // Product rows of the current search. GetZiYouPeis replaces them on refresh and appends to
    // them on load-more. List positions from the XListView are one higher than indexes here.
    // setZKNums edits the stock figures of the tapped entry in place.
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>();

    // Product the user tapped. The dialogs and the add, edit and stock requests for that product
    // read its ids, chain id and descriptive fields, so it must be set before a dialog is built.
    ZiYouPeiModle ziYouPeiNowModle;//当前要修改或者添加的商品
    SelectPeiInfoModle selectPeiInfoModle;

    // Last purchase, sale and quoted prices for the tapped product. GtHistoryMoney fills them,
    // using "0.00" when the reply has no history. The dialogs show them as hints and copy them
    // into fields when the hint rows are tapped.
    String shangJinJia = "";// 最后一次进价
    String shangShouJia = "";// 最后一次售价
	String shangBaoJia = ""; // 上报价

	/** 已添加配件信息Modle*/
    List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
    // isRefLodPag tells GetZiYouPeis how to merge a reply: 1 replaces the list, 2 appends to it.
    // page is the index last requested. onLoadMore raises it before the request and a failed
    // load-more lowers it again, so a retry asks for the same page.
    int isRefLodPag = 1, page = 1;
    // Customer id and order id, read from preferences. An empty danId means no order exists yet.
    // In that case row taps skip the server check, and the first successful add stores the id
    // returned in the reply's Items array.
    String keId = "", danId = "";

    // numsTempPeis and picXiaoShouTemp hold the quantity and price of the last add; numsTemp and
    // xiaoPicTemp, declared just below, hold those of the last edit. The password dialog uses them
    // to resend the request unchanged, with the password added.
    String numsTempPeis, picXiaoShouTemp;
    
    // 请求参数暂存
    String numsTemp, xiaoPicTemp;
	/** 配件判断是否有库存Modle*/
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();

    // Search criteria from the starting intent, changed in place by typing, scans, voice, filters
    // and sort before each request. classifiType 1 marks a filter chosen in the more-search panel.
    // It is set back to 0 after a merged reply, on failure, on an exception and on the early VIN
    // return.
    ZiYouPeiSAG ziYouPeiSAG;//筛选用
	// Vendor rows from the dtProduct table of the JudgeHaveMid reply. onClickListener2 and
	// getTianMengPeis read element 0, so those paths need at least one row.
	ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<PeiLianMengInfoModle>();
	/** 配件历史信息Modle**/
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
    int zhanYong, keYong;
    // Selects the builder GtHistoryMoney runs again once prices arrive: 1 runs onClickListener1, 2
    // runs onClickListener2, and any other value runs onClickListener3. It is set just before
    // getHistoryMoney because the callback reads it later.
    int pagJi;
    // 1 when the open dialog edits an existing order line held in isJudgeHaveModles, 2 when it
    // adds a new line. The dialogs take their default quantity and price from it, and the confirm
    // buttons use it to choose between the edit and add requests.
    int pagIsTianOrXiu = 0;
	// Parallel lists of price names and values from the productPriceInfo table; position i in one
	// matches position i in the other. Tapping a row in the price drop-down copies listValuesMomey
	// at that position into the price field.
	List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();
    // Product chosen on the other-vendor screen, replaced by the result of request 230.
    // onClickListener2_New, getTianMengPeis_New and that request's callback read it.
    MengOtherModle mengOtherModle = new MengOtherModle();
    SharedPreferencesHelper sp;
    // Warehouse id picked in the shortage dialog, sent as whid by queHuo. A missing id or "0" is
    // stored as empty. It changes only when a warehouse is picked from the list.
    String cangQueId;
    // Copy of danId taken when an audit starts. It goes to the distribution dialog, which retries
    // the audit when the server answers with State -11.
    String midDis;
    // First row of the GetProductInfo reply. fillPriceData looks up each price key in it.
    private Map prodMap;
    // pw1, pw2 and pw3 hold the password typed after a State -21, -22 or -23 reply. A request
    // sends at most one of them, checked in the order pw1, pw2, pw3. GetTianPeis and GetXiuPeis
    // clear all three.
    String pw1;//条码/商品档成本价
    String pw2;
    String pw3;
    // True while no audit or quote conversion is in flight. The buttons clear it before sending,
    // so a second tap in the meantime only shows the loading dialog. ShenHeInfo and BaoJiaInfo set
    // it back on success and on failure.
    private boolean isButtonClick = true;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    MarketCatModel marketCatModel;
    VINSelectPresenter vinSelectPresenter;
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;
    // Batch rows for the product in the open dialog. The batch adapter, the quantity watcher,
    // getTianPeis and getXiuPeis all share it; the two request builders serialise it into
    // batchCodeJson. onClickListener1 clears it and the batch request refills it.
    List<MarketCatBean> listBatch = new ArrayList<>();
    // False while the batch adapter writes the summed quantity into the field. This keeps the
    // quantity watcher from spreading that same number back over the batches.
    boolean isBatchChangeBootm = true;
    // Price dialog. initNewPriceDialog builds it on first use and reuses it afterwards.
    Dialog dialogHandle;
    // Position of the row whose swipe menu is open, or -1. The swipe listeners in Myadapter update
    // it. The touch listener from setIsScollview consumes list touches while it is not -1.
    int currentOpen = -1;
    // Backing list of prodNewPriceAdapter. fillPriceData refills it with otherPrices before the
    // price dialog is shown.
    List<Object> mList = new ArrayList<>();
    // Product id sent to GetProductInfo. It is set from ziYouPeiNowModle just before the price
    // names are loaded.
    String idStr = "";

    // Customer id read from AppContext "cusIDDis" when an audit starts, and passed with midDis to
    // the distribution dialog.
    String cusIDDis;
    // Guards the chain of price-name request, product-info request and price dialog. It is set
    // before getMobileGetProductPriceName, and cleared when either request fails or
    // GetProductsInfos answers. Repeated taps in between show a loading dialog instead of starting
    // a second chain.
    boolean isLoadingPrice = false;//价格名称是否正在加载
    List<OtherPrice> otherPrices = new ArrayList<>();
    // Scratch map, cleared for each price-table row in getMobileGetProductPriceName, so it holds
    // one id-to-name pair at a time.
    private Map pricetableMap = new HashMap<>();
    ProdNewPriceAdapter prodNewPriceAdapter;

    // Binds the views first, because initView touches the ButterKnife fields. The ziYouPeiSAG
    // extra must be present: initView reads its isVINInTo and getZiYouPeis reads its fields. keId,
    // danId and the cart list are restored from preferences before the first page is requested.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        // Published for code that closes this screen through FinishSelectActivity.
        activity = this;
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_lie_biao, null);
        setContentView(view);
        //使用ButterKnife绑定控件
        ButterKnife.bind(this);

        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        keId = sharedPreferencesHelper.getString("keId");
        danId = sharedPreferencesHelper.getString("danId");
        Gson gson = new Gson();
        // The parsed JSON list replaces the field. Myadapter reads it to mark rows already in the
        // cart, and the add and edit callbacks write it back under the same key.
        selectPeiInfos.clear();
        selectPeiInfos = gson.fromJson(
                sharedPreferencesHelper.getString("selectPeiInfos"),
                new TypeToken<List<SelectPeiInfoModle>>() {
                }.getType());
        // Shared holder taken from AppContext, or a fresh one when none is stored. The add
        // callbacks set its docnoId when their reply creates the order.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        initView();

    }

    // Creates the presenters, binds the remaining views and listeners, restores the bottom bar
    // from preferences and sets which buttons show. It ends by loading page 1 with the current
    // criteria, so every field it sets is ready before the first reply arrives.
    public void initView() {
        vinSelectPresenter = new VINSelectPresenter();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();
        marketCatModel = new MarketCatModel();
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        // The presenter receives this as its result, screening and sort callback. Those lead to
        // sucess, screenCallback and markSearchOrder respectively.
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

        // The lock icon and the marker view do not apply on this screen and start hidden.
        imgLock.setVisibility(View.GONE);
        vMarkView1.setVisibility(View.GONE);

        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        shenHe.setOnClickListener(this);
        zhiDing.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);

        xListView.setOnItemClickListener(this);
        // Pull-to-refresh and load-more both report through the listener set below, to onRefresh
        // and onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);

        // The product list adapter is attached before any data arrives; GetZiYouPeis fills
        // ziYouPeis and notifies it.
        mAdapter = new Myadapter();
        xListView.setAdapter(mAdapter);

        // A local helper shadows the field sp for the next lines. With a positive count the blue
        // badge shows. With 0 the badge is invisible, but the saved total and customer name are
        // still shown.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        allDiNums = Integer.parseInt(sp.getString("numsRound"));
        allDiJiaGe = sp.getString("jiaGeDiBu");
        keNameDiBu1 = sp.getString("keNameDiBu");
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
        // With no order id there is nothing to audit or convert, so both bottom buttons hide.
        if (StringUtil.isEmpty(danId)) {
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
        }

        // 转销售单
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
            // When str_isSaleStoreMinusQty is "1", the audit button hides and the convert button
            // is labelled for a sales order. Otherwise it is labelled for a quotation, and the
            // audit button shows only when danId is non-empty.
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

        // Adapter over mList for the price dialog, created once here and attached when that dialog
        // is first built.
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

        // A confirmed search entry becomes keywords and clears keyword, so getZiYouPeis also sends
        // byYuYin "1". Scans do the opposite and fill keyword instead.
        BaseActivity.editSearchKey(this, etScan, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                ziYouPeiSAG.keywords = object.toString();
                ziYouPeiSAG.keyword = "";
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        // Shows the starting keywords from the criteria before the first page request.
        etScan.setText(StringUtil.parseEmpty(ziYouPeiSAG == null ? "" : ziYouPeiSAG.keywords));
        // First request for page 1. onResume also calls onRefresh right after this.
        getZiYouPeis(ziYouPeiSAG, page, false);
    }

    // Registers the hardware and Bluetooth scan callbacks, reloads page 1, re-reads the cart and
    // totals from preferences, and hooks up voice input. onPause removes both scan callbacks
    // again.
    @Override
    public void onResume() {
        super.onResume();

        // A scanned code becomes keyword with keywords cleared, is shown in the search box, and
        // restarts paging at page 1. The Bluetooth callback below follows the same rule.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                ziYouPeiSAG.keywords = "";
                ziYouPeiSAG.keyword = barcodeStr;
                etScan.setText(barcodeStr);
                onRefresh();
            }
        });

        //蓝牙扫描设置
        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(this, view);
        // Both Bluetooth status callbacks reset the scan image with -1; only a barcode triggers a
        // search.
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
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

        });
        // Reloads page 1 on every resume.
        onRefresh();

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Gson gson = new Gson();
        // Re-reads the cart and totals so the bar shows the values last saved under these keys.
        selectPeiInfos.clear();
        selectPeiInfos = gson.fromJson(
                sharedPreferencesHelper.getString("selectPeiInfos"),
                new TypeToken<List<SelectPeiInfoModle>>() {
                }.getType());
        // Same integer parse as in initView; the "numsRound" preference must hold integer text.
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
                // Recognised speech is treated like typed text: it fills keywords and clears
                // keyword before refreshing.
                ziYouPeiSAG.keywords = mesage;
                ziYouPeiSAG.keyword = "";
                etScan.setText(mesage);
                onRefresh();
            }
        });
    }

    // Removes both scan callbacks so scans made while another screen is in front do not search
    // here.
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(null);
    }
    // Index into ziYouPeis of the tapped row, one less than its list position. setZKNums updates
    // that entry's stock after an add or edit.
    int selectNowPosition;//当前选中的位置

    // Handles toolbar and bottom-bar clicks by view id. The tracking call after the switch runs
    // for every id, since no case returns early.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
            // The back area and the search icon both close the screen.
            case R.id.search:
                finish();
                break;
            case R.id.img_vin:
                // Saves the current cart to preferences before the VIN dialog opens.
                sp.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));
                vinSelectPresenter.showVINSelectDialog(this, v);
                break;
            case R.id.zhiding:
                // Scrolls to the first row. Myadapter shows this button once a row at position 10
                // or later is drawn.
                xListView.setSelection(0);
                break;
            case R.id.shenHe:
                // Re-reads danId from preferences into the field, because an add on this screen
                // may have created the order since initView read it.
                if ("".equals(danId = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this).getString("danId")))
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "没有单号无法审核单据！");
                else {
                    // The cancel-side button carries the confirming text and starts the audit; the
                    // confirm-side button only dismisses. The audit first runs
                    // getSalesOrderActionExistPriceAndFixedPrice. Success audits directly. Failure
                    // opens the limit-password dialog: its success audits, and its send-to-manager
                    // success closes the screen.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatLieBiaoActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {
                                        @Override
                                        public void sucess() {
                                            // isButtonClick blocks a second audit while one is in
                                            // flight; the extra tap just shows the loading dialog.
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                shenHeInfo();
                                            } else
                                                showLoadDialog();
                                        }
                                        @Override
                                        public void failue() {
                                            // Reset before the password dialog opens, so that
                                            // dialog's success path can start the audit.
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatLieBiaoActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {
                                                    if (isButtonClick) {
                                                        isButtonClick = false;
                                                        shenHeInfo();
                                                    } else
                                                        showLoadDialog();
                                                }
                                                @Override
                                                public void failue() {
                                                    isButtonClick = true;
                                                }
                                            }, new MarketCatFoundCallback.ISendMan() {
                                                @Override
                                                public void sucess() {
                                                    // After the request is sent to a manager, this
                                                    // screen closes.
                                                    finish();
                                                }
                                                @Override
                                                public void failue() {
                                                }
                                            });
                                        }
                                    });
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
            case R.id.baojiadan:
                if ("".equals(danId = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this).getString("danId")))
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "没有单号无法生成报价单！");
                else {
                    // Same title and layout as the audit dialog. Here the cancel-side button
                    // converts the order through baoJiaInfo, behind the same in-flight guard.
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if (isButtonClick) {
                                        isButtonClick = false;
                                        baoJiaInfo();
                                    } else {
                                        showLoadDialog();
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
            case R.id.bootmRelative01:
                // Opens the order screen with the saved order and customer ids and the customer
                // name shown in the bar.
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
                Intent intent = new Intent(this, MarketCatFoundActivity.class);
                intent.putExtra("danId", sharedPreferencesHelper.getString("danId"));
                intent.putExtra("keId", sharedPreferencesHelper.getString("keId"));
                intent.putExtra("keNewName", keNameDiBu.getText().toString());
                startActivity(intent);
                // Closes this screen and two sibling list screens through their static handles.
                FinishSelectActivity.getInstance().finishActivity(MarketCatLieBiaoActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
                break;
            case R.id.img_topScan:
            // The top scan icon and the icon with id img_BLESet both open the camera scanner after
            // the camera permission check.
            case R.id.img_BLESet:
                // One-element counter: the permission listener, an inner class, can increment it,
                // so the scanner starts at most once even if the listener is called more than
                // once. The scanner runs for request 99 with morevalue 1, and onActivityResult
                // reads productId from its result.
                int[] sucessTP = {0};//成功次数拍照,只有一次成功机会
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        ++sucessTP[0];
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MipcaActivityCapture.class);//自定义二维码
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // A long press on the VIN icon closes the screen. Returning true consumes the event, so no
    // click follows.
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.img_vin:
                finish();
                break;
        }
        return true;
    }

    // Restarts at page 1 in replace mode, with whatever criteria ziYouPeiSAG holds now.
    @Override
    public void onRefresh() {
        page = 1;
        isRefLodPag = 1;
        getZiYouPeis(ziYouPeiSAG, 1, false);
    }

    // Moves to the next page in append mode. For example, page 2 becomes 3 before the request, and
    // a failed reply lowers it back to 2.
    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getZiYouPeis(ziYouPeiSAG, page, false);
    }


    // Picks the tapped product. With an order id, the server is asked whether the product already
    // has a line. Without one, stock decides: cansale above zero opens the normal dialog in add
    // mode. At zero, own-chain products open the urgent dialog and other products get a toast.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);

        // List position 1 maps to ziYouPeis index 0.
        ziYouPeiNowModle = ziYouPeis.get(position - 1);
        selectNowPosition = position - 1;
        if (!"".equals(sharedPreferencesHelper.getString("danId")))
            judgeHaveMid(ziYouPeiNowModle);
        else
            if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//有库存，可以正常销售
                // For example, cansale "2" opens the normal dialog, while "0" falls through to the
                // urgent path.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatzhengchang, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Sizes the dialog window to the full display.
                layoutParams.width = display.getWidth();
                layoutParams.height = display.getHeight();
                window.setAttributes(layoutParams);
                dialog.getWindow().setContentView(view1);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text fields bring up the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // The dialog is wired now with the prices already known. GtHistoryMoney wires the
                // same view again once fresh history arrives, and the listeners set then replace
                // these.
                pagJi = 1;
                pagIsTianOrXiu = 2;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog);
            } else {
                // Without an order id, urgent sale needs the product's chain id to equal the
                // user's.
                if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {//没有库存,只能急件出售
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
                    View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);
                    AlertDialog dialog = builder.show();
                    Display display = getWindowManager().getDefaultDisplay();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = display.getWidth();
                    layoutParams.height = display.getHeight();
                    window.setAttributes(layoutParams);
                    dialog.getWindow().setContentView(view1);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    pagJi = 3;
                    pagIsTianOrXiu = 2;
                    onClickListener3(view1, dialog);
                    getHistoryMoney(view1, dialog);
                } else {
                    // Products of another chain cannot be sold as urgent from this path.
                    ToastUtil.showmToast(this,"非本地配件不允许急件销售！");
                }
            }

        // Tracking runs after whichever dialog or toast was chosen.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    //判断是否存在中间表
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiModle) {
        // Asks GetSalOrderDetailByProd for this product's line in order danId, together with its
        // vendor rows. JudgeHaveMid reads the reply, closes the loading dialog, and opens the
        // matching dialog in edit or add mode.
        showLoadDialog();

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        // Besides the user fields, the request names the customer, product, warehouse and order,
        // so the server can look up the existing line.
        Paramats p = new Paramats("SalesOrderAction.GetSalOrderDetailByProd", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("customerXpartsId", mUser.xpartscompanyid);
        p.setParameter("customerId", keId);
        p.setParameter("prodId", ziYouPeiModle.getProdid().toString());
        p.setParameter("mid", sharedPreferencesHelper.getString("danId"));
        p.setParameter("whid", ziYouPeiModle.getWhid().toString());
        // The reply goes to JudgeHaveMid, which reads ziYouPeiNowModle, so that field must not
        // change before it answers.
        new ApiCaller2(new JudgeHaveMid(this)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    //历史价格
    public void getHistoryMoney(View view1, final AlertDialog dialog) {

        // Requests price history and named prices for ziYouPeiNowModle, so pagJi, pagIsTianOrXiu
        // and the product must be set first. GtHistoryMoney fills the last-price fields and price
        // lists, then rebuilds the given view with the builder that pagJi names.
        Paramats p = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        p.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        p.setParameter("customerId", keId);
        // The callback keeps the view and dialog so it can rewire them in place instead of opening
        // a new dialog.
        new ApiCaller2(new GtHistoryMoney(this, view1, dialog)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    // Wires the normal-stock dialog: batch list, tax rate, price lock, default quantity, price
    // drop-down and confirm. It runs twice per dialog, once from the opener and again from
    // GtHistoryMoney. Its side effects, such as clearing listBatch and requesting batches,
    // therefore happen both times.
    public void onClickListener1(View view1, final AlertDialog dialog) {

        // Keeps the soft keyboard up while the dialog is open.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);// 上首价
        final TextView view2 = (TextView) view1.findViewById(R.id.ok);
        TextView view3 = (TextView) view1.findViewById(R.id.cancle);
        final TextView oldmoney = (TextView) view1.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);// 销售价
        final ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view1.findViewById(R.id.relative05);

        //批次
        RelativeLayout rl_batch = (RelativeLayout) view1.findViewById(R.id.rl_batch);
        // The batch section shows only when the global switch, the bill switch and the product's
        // isbatchcontrol are all "1".
        Object isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
        String IsBatchCodeControl = isBatchCodeControl != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

        Object billisBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl");//单据
        String billIsBatchCodeControl = billisBatchCodeControl != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

        if (StringUtil.isSame(IsBatchCodeControl, "1") && StringUtil.isSame(billIsBatchCodeControl, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            rl_batch.setVisibility(View.VISIBLE);
        } else {
            rl_batch.setVisibility(View.GONE);
        }

        RecyclerView rv_batch = (RecyclerView) view1.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Emptied so the previous product's batches are not submitted; the batch request at the
        // end of this method refills it.
        listBatch.clear();
        // The adapter shares listBatch by reference, so changes from the watcher and the batch
        // request show after notifyDataSetChanged.
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // Sums qty of the ticked batches into the quantity field. For example, ticked rows
                // of 2 and 1.5 give "3.5".
                String numsBatch = "0";
                for (int i = 0; i < listBatch.size(); i++) {
                    if (listBatch.get(i).isSelect) {
                        numsBatch = MyDoubleUtils.add(numsBatch, listBatch.get(i).qty);
                    }
                }
                // The watcher flag is lowered around setText so the watcher does not redistribute
                // the sum it just received.
                isBatchChangeBootm = false;
                numsEdit.setText(numsBatch);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);

        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spreads the typed quantity over the batches in list order, filling each up to
                // actualbatchcodenum. Example: 5 over batches of 3 and 4 gives 3 and 2, both
                // ticked. 10 over the same gives 3 and 4, and the extra 3 is not placed. 0 leaves
                // every row unticked at 0.
                if (isBatchChangeBootm) {
                    String numsInput = editable.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        //上来遍历全赋值为0
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        // When the remainder covers this batch, the batch is filled and its size
                        // subtracted from the remainder; otherwise the batch takes the remainder,
                        // which drops to 0.
                        if (MyIntegerUtils.parseDouble(numsInput) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            //原先的数减去这次的数
                            numsInput = MyDoubleUtils.sub(numsInput, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numsInput;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            numsInput = "0";
                        }
                    }
                    // Redraws the batch rows after the quantity has been spread.
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        //税率
        RelativeLayout relative_Taxrate = (RelativeLayout) view1.findViewById(R.id.relative_Taxrate);
        // Tax rate input; confirm divides its text by 100 before sending.
        EditText numsEditTaxrate = (EditText) view1.findViewById(R.id.numsEditTaxrate);
        //销售开政策税设置
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            //价税分离
            String taxtype = sp.getString("taxtype");
            // The tax row shows when tax is enabled and the saved taxtype is "*" or "+"; otherwise
            // it stays hidden.
            if (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(sp.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {//未开启则是没有税率
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else //没有开启则是没有改政策
            relative_Taxrate.setVisibility(View.GONE);

        // Rates are stored as fractions and shown as percents: a warehouse rate of 0.13 shows as
        // 13. Without a warehouse rate, the bill rate is used, or 0 when that is missing.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            Object taxrate = AppContext.getInstance().get("taxrate");//单据的税率
            String taxRate = taxrate == null ? "0" : AppContext.getInstance().get("taxrate").toString();
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxRate, "100"));//没有则用单据的
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));//有则用仓库的
        }

        // With pricelocked "1" the price field is disabled and shaded. The drop-down still opens,
        // but its selection handler refuses changes.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(
                    R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldmoney.setEnabled(false);
            relative02.setEnabled(false);
            // Edit mode shows the existing line's price, or usePrice when that is empty. Add mode
            // shows getSaleprice while locked and usePrice while unlocked.
            if (pagIsTianOrXiu == 1)
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            else
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());

        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldmoney.setEnabled(true);
            relative02.setEnabled(true);
            if (pagIsTianOrXiu == 1)
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            else//天配
                xiaoshouEdit.setText(StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
        }

        relative02.setOnClickListener(this);
        // Hint showing shangShouJia as it stands now; the rebuild after history arrives shows this
        // product's value.
        oldmoney.setText(shangShouJia);

        // Edit mode sums the quantities of every existing line for the product; for example, lines
        // of 2 and 1 give "3".
        if (pagIsTianOrXiu == 1) {
            String numberEdit = "0";
            for (int i = 0; i < isJudgeHaveModles.size(); i++) {
                String qty = isJudgeHaveModles.get(i).getQty();
                numberEdit = MyDoubleUtils.add(numberEdit, qty);
            }
            numsEdit.setText(numberEdit);
            EditextUtils.setSelection(numsEdit);
        } else {
            // Add mode: batch-controlled products start empty, so the quantity comes from ticked
            // batches; other products start at 1.
            Object isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
            String IsBatchCodeControl1 = isBatchCodeControl1 != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

            Object isBatchcontrol = AppContext.getInstance().get("billIsBatchCodeControl");//批次总开关
            String billIsBatchCodeControl1 = isBatchcontrol != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

            // Same three-flag test as the batch section above.
            if (StringUtil.isSame(IsBatchCodeControl1, "1") && StringUtil.isSame(billIsBatchCodeControl1, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
                numsEdit.setText("");//有批次,默认为空
            } else { //无批次,默认初始化1
                numsEdit.setText("1");//天配
                EditextUtils.setSelection(numsEdit);
            }
        }

        // Cancel only closes the dialog; nothing has been sent.
        view3.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        // 快速添加价格
        relative02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the last-sale-price row copies that price into the price field.
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 下拉框
        xiaLaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 强制关闭系统的软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Drop-down anchored under the price field, as wide as the hint row and the field
                // together. It lists the named prices from GtHistoryMoney and links to sale
                // history, purchase history and the full price list.
                View popLayout = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) popLayout.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) popLayout.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) popLayout.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) popLayout.findViewById(R.id.caigoulishi);

                //查看天配价格
                View v_tianPrices = popLayout.findViewById(R.id.v_priceList);
                TextView tv_tianPriceList = (TextView) popLayout.findViewById(R.id.tv_priceList);
                v_tianPrices.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // Width is read from the laid-out views at tap time.
                final PopupWindow popupW = new PopupWindow(popLayout,
                        relative02.getWidth() + xiaoshouEdit.getWidth(),
                        LayoutParams.WRAP_CONTENT);
                // A transparent background lets outside touches dismiss the popup.
                popupW.setBackgroundDrawable(new ColorDrawable(
                        Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(
                        PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                // Shown directly below the price field at no offset.
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new OnClickListener() {//查看销售历史
                    @Override
                    public void onClick(View v) {
                        // Sale history for this customer and product; the popup closes as the
                        // screen opens.
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                caigoulishi.setOnClickListener(new OnClickListener() {//查看采购历史
                    @Override
                    public void onClick(View v) {
                        // Purchase history for the product.
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_tianPriceList.setOnClickListener(new OnClickListener() {//查看天配价格
                    @Override
                    public void onClick(View v) {

                        // The full price list needs a permission check. On success it loads the
                        // price names, then GetProductInfo, then shows the price dialog; on
                        // failure it shows the server message or a generic error.
                        BaseActivity.checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices),
                                new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        // The product id for GetProductInfo is fixed here, before
                                        // the chain starts.
                                        idStr = ziYouPeiNowModle.getProdid().toString();
                                        // A tap while the chain is running only shows the loading
                                        // indicator.
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (value != null) {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, value.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menulist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // A locked price cannot be replaced from the list; the popup stays open.
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance()
                                .get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // Copies the value at the tapped position, so listValuesMomey must still
                        // match what Myadapter1 drew.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 确认
        view2.setOnClickListener(new OnClickListener() {
            @SuppressLint({"NewApi", "InlinedApi"})
            @Override
            public void onClick(View v) {
                // Checks in order: quantity and price present; at least one ticked batch when
                // batches exist; quantity not the text "0" and price above zero. A parse error
                // shows the format toast. Edit mode then sends getXiuPeis, and add mode sends
                // getTianPeis, possibly after a chain choice.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        boolean isChooseBatch = true;
                        // With no batch rows loaded, the batch requirement passes.
                        if (listBatch.size() != 0) {
                            isChooseBatch = false;
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (listBatch.get(i).isSelect) {
                                    isChooseBatch = true;
                                }
                            }
                        }

                        if (isChooseBatch) {
                            if (pagIsTianOrXiu == 1) {

                                // Double.parseDouble throws on non-numeric price text, which lands
                                // in the catch below.
                                if ("0".equals(numsEdit.getText().toString())
                                        || Double.parseDouble(xiaoshouEdit
                                        .getText().toString()) <= 0) {
                                    ToastUtil.showToast(
                                            MarketCatLieBiaoActivity.this,
                                            "数量或价格不能修改为0！");
                                } else {
                                    // The edit request takes the dialog's tax percent back to a
                                    // fraction, e.g. 13 becomes 0.13.
                                    getXiuPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                }
                            } else {
                                if ("0".equals(numsEdit.getText().toString())
                                        || Double.parseDouble(xiaoshouEdit
                                        .getText().toString()) <= 0) {
                                    ToastUtil.showToast(
                                            MarketCatLieBiaoActivity.this,
                                            "数量或价格不能为0！");
                                } else {
                                    //判断所选品牌的所选仓库是否是总公司的， 如果是否存在子加盟商下单的情况
                                    if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                                        // Own-chain product: added directly, without a chain
                                        // choice.
                                        getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                                    } else {
                                        //账号所属的后台参数
                                        String isdirectcustomer = sp.getString("isdirectcustomer");
                                        // For another chain's product, a saved isdirectcustomer of
                                        // "0" requires the user to pick customer or chain, which
                                        // is allowed only with openCentralWarehouse "1". Any other
                                        // saved value adds directly using that value.
                                        if (StringUtil.isSame(isdirectcustomer, "0")) {
                                            Object openCentralWarehouse = AppContext.getInstance().get("openCentralWarehouse");
                                            boolean isOpenCentralWarehouse = openCentralWarehouse != null && StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1");
                                            if (isOpenCentralWarehouse) {
                                                showChainDialog(new IGetChainType() {
                                                    @Override
                                                    public void getChain(String type) {//用户手动选择直接客户还是总公司
                                                        // On success the choice is saved as isdirectcustomer
                                                        // "1" or "2", so later adds of other-chain products
                                                        // take the direct branch and skip this dialog.
                                                        getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), new IGetAddProdSucess() {
                                                            @Override
                                                            public void sucess() {
                                                                if (StringUtil.isSame(type, "1")) {
                                                                    sp.putString("isdirectcustomer", "1");
                                                                } else {
                                                                    sp.putString("isdirectcustomer", "2");
                                                                }
                                                            }
                                                        }, type);
                                                    }
                                                });
                                            } else {
                                                // Without the central-warehouse setting, nothing is
                                                // sent.
                                                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "未开启销售、采购总库功能权限！");
                                            }
                                        } else {
                                            getTianPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"), null, null);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With batches loaded and none ticked, nothing is sent.
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "请勾选批次码！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化批次
        Object isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl");//批次总开关
        // The batch list is requested only under the same three-flag test that shows the batch
        // section.
        String IsBatchCodeControl1 = isBatchCodeControl1 != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "";//起初不是0就是1

        Object isBatchcontrol = AppContext.getInstance().get("billIsBatchCodeControl");//批次总开关
        String billIsBatchCodeControl1 = isBatchcontrol != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";//起初不是0就是1

        if (StringUtil.isSame(IsBatchCodeControl1, "1") && StringUtil.isSame(billIsBatchCodeControl1, "1") && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            // Batches load asynchronously after the dialog is built. Each result replaces
            // listBatch and ticks every batch with a positive qty. Until it arrives, listBatch
            // is empty.
            marketCatModel.getSalesOrderActionGetProductBatch(this, sp.getString("danId"), ziYouPeiNowModle.getProdid().toString(), ziYouPeiNowModle.getWhid().toString(), sp.getString("keId"), ziYouPeiNowModle.chainid, new MarketCatCallback.IGetBarchList() {
                @Override
                public void getBarch(List<MarketCatBean> listData) {
                    // The fresh rows replace whatever the quantity watcher had distributed.
                    listBatch.clear();
                    listBatch.addAll(listData);
                    //默认赋值勾选
                    for (int i = 0; i < listBatch.size(); i++) {
                        if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                            listBatch.get(i).isSelect = true;
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    // GetTianPeis calls this after a successful add and before closing the dialog. The
    // chain-choice path uses it to save isdirectcustomer.
    public interface IGetAddProdSucess {
		public void sucess();
    }

    //选择总公司或直接客户的回调
    public interface IGetChainType {
        /**
         *
         * @param type "1" 选中客户；"2" 选中连锁
         */
        void getChain(String chainType);//返回总公司还是直接客户
    }

    // Wires the other-vendor dialog from element 0 of peiLianMengInfos, so it needs at least one
    // vendor row. Confirm sends getXiuMengPeis in edit mode and getTianMengPeis otherwise.
    // GtHistoryMoney runs this again once prices arrive.
    public void onClickListener2(View view2, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        RelativeLayout relative20 = (RelativeLayout) view2
                .findViewById(R.id.relative20);
        RelativeLayout relative02 = (RelativeLayout) view2
                .findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view2
                .findViewById(R.id.relative022);
        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cancle = (TextView) view2.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view2.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view2.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view2.findViewById(R.id.jiage);
        TextView kucun = (TextView) view2.findViewById(R.id.kucun);
        TextView qita = (TextView) view2.findViewById(R.id.qita);
        TextView keyong = (TextView) view2.findViewById(R.id.keyong);
        TextView xialaround = (TextView) view2.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) view2.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view2.findViewById(R.id.oldMoney);
        ImageView image_gou = (ImageView) view2.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);
        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        // Focus starts on the purchase price, the field this dialog adds over the normal one.
        jinJiaEdit.requestFocus();
        final EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        final EditText xiaoshouEdit = (EditText) view2
                .findViewById(R.id.xiaoshouEdit);
        // The vendor name is display only.
        gongYingShangEdit.setEnabled(false);
        // 税率
        //isTaxrate 1：税率启用
        RelativeLayout relative_Taxrate = (RelativeLayout) view2.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = (EditText) view2.findViewById(R.id.numsEditTaxrate);
        // Same tax-row rule as the normal dialog, written as one condition.
        if(AppContext.getInstance().get("isTaxrate")!=null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1") &&
                (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))){
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else {
            relative_Taxrate.setVisibility(View.GONE);
        }

        // Same fraction-to-percent default as the normal dialog.
        if(StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)){
            String taxrate = AppContext.getInstance().get("taxrate")!=null?AppContext.getInstance().get("taxrate").toString():"0";
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
        }else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate,"100"));
        }

        // pricelocked 1：锁定零售价不能修改
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);
            xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        }
        // 1 为修改，其他为添加
        if (pagIsTianOrXiu == 1) {
            // Edit mode hides the vendor block and the switch to urgent sale.
            relative20.setVisibility(View.GONE);
            jijian.setVisibility(View.GONE);
        } else {
            relative20.setVisibility(View.VISIBLE);
            jijian.setVisibility(View.VISIBLE);
        }
        // The vendor block shows the first vendor row's name, price and stock.
        gongsi.setText(peiLianMengInfos.get(0).getVendorName());
        jiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());
        kucun.setText(peiLianMengInfos.get(0).getStkqty());
        gongYingShangEdit.setText(peiLianMengInfos.get(0).getVendorName());
        keyong.setText(peiLianMengInfos.get(0).getStkqty().toString());

        // 进价
        jinJiaEdit.setText(shangJinJia);
        // Edit mode takes the quantity of the first existing line.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }
        // Hints start from the last prices known at build time.
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        // The two hint rows restore their labels to the last purchase and sale prices; they do not
        // fill the input fields.
        relative022.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        relative02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                oldMoney.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Switches to the urgent dialog in add mode: this dialog closes, and a new one is built
        // and wired the same way a row tap does it.
        jijian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                AlertDialog.Builder mbuilder = new AlertDialog.Builder(
                        MarketCatLieBiaoActivity.this,
                        R.style.Theme_Transparent);
                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = mbuilder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // pagJi 3 makes the history callback rebuild the new view with onClickListener3.
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view, dialog);
                getHistoryMoney(view, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Price drop-down for this dialog. Its history links leave the popup open when they start
        // the next screen.
        xiaLaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);

                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this)
                        .inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);

                //底部添加查看调拨价和调拨列表
                View v_priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) view.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // Sized and anchored like the normal dialog's drop-down.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(
                                MarketCatLieBiaoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid()
                                .toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                caigoulishi.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                MarketCatLieBiaoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid()
                                .toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看调拨价格
                tv_priceList.setOnClickListener(v -> {
                    // Full price list behind the same permission check and in-flight guard as the
                    // normal dialog.
                    checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            idStr = ziYouPeiNowModle.getProdid().toString();

                            if (!isLoadingPrice) {
                                isLoadingPrice = true;
                                getMobileGetProductPriceName();
                            } else {
                                showLoadDialog("加载中...");
                            }
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue user = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (user != null) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, user.Message);
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                menulist.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // A locked price cannot be replaced from the list.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Opens the other-vendor picker for request 230 with the drawing number and customer, then
        // closes this dialog. onActivityResult builds onClickListener2_New from the pick.
        qita.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MarketCatLieBiaoActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 230);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // Same empty, zero and format checks as the normal dialog, without batches; the purchase
        // price goes along with quantity and price.
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        // Edit mode sends quantity, price and purchase price to getXiuMengPeis in
                        // that parameter order.
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(xiaoshouEdit
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        MarketCatLieBiaoActivity.this,
                                        "数量或者价格不能修改为0！");
                            } else {
                                getXiuMengPeis(
                                        numsEdit.getText().toString(),
                                        xiaoshouEdit.getText().toString(),
                                        jinJiaEdit.getText().toString(), dialog,
                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
                            }
                        } else {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(xiaoshouEdit
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        MarketCatLieBiaoActivity.this,
                                        "数量或者价格不能为0！");
                            } else {
                                // Add mode sends getTianMengPeis, which reads the first vendor
                                // row.
                                getTianMengPeis(numsEdit.getText().toString(),
                                        xiaoshouEdit.getText().toString(),
                                        jinJiaEdit.getText().toString(), dialog,
                                        MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    // Wires the urgent dialog. Purchase price defaults to the last purchase price and sale price
    // to getSaleprice. Quantity is the first existing line's in edit mode and 1 otherwise. Confirm
    // needs the isStkZeroTackJJ permission flag.
    public void onClickListener3(View view, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText jinJiaEdit = view.findViewById(R.id.jinJiaEdit);
        TextView oldCaiMoney = view.findViewById(R.id.oldCaiMoney);
        RelativeLayout relative022 = view.findViewById(R.id.relative022);
        EditText numsEdit = view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = view.findViewById(R.id.xiaoshouEdit);
        final TextView oldMoney = view.findViewById(R.id.oldMoney);
        final RelativeLayout relative02 = view.findViewById(R.id.relative02);
        ImageView xiaLaImage = view.findViewById(R.id.xiaLaImage);
        TextView ok = view.findViewById(R.id.ok);
        TextView cancle = view.findViewById(R.id.cancle);

        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // The hints and the purchase field start from the last prices known at build time; the
        // rebuild after history arrives refreshes them.
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        jinJiaEdit.setText(shangJinJia);


        RelativeLayout relativeTaxrate = view.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = view.findViewById(R.id.numsEditTaxrate);
        //0不使用    1使用
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") &&
                (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            // Same tax-row rule as the other dialogs.
            relativeTaxrate.setVisibility(View.VISIBLE);
        } else {
            relativeTaxrate.setVisibility(View.GONE);
        }
        // Warehouse rate if present, otherwise the bill rate or 0, shown as a percent.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        // A locked price disables the price field; the drop-down still opens but refuses the
        // change.
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
            xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        }

        // Edit mode shows the first existing line's quantity.
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }

        // 填入最后一次售价
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 填入最后一次进价
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消控件的点击事件事件
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Empty fields are checked before the permission flag. With isStkZeroTackJJ not "1"
        // nothing is sent. Edit mode then sends getXiuJiPeis and add mode getTianJiPeis, each
        // after the zero checks.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quantity and price must both be typed.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    // A missing flag counts as off.
                    if (AppContext.getInstance().get("isStkZeroTackJJ") == null
                            || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    try {
                        if (pagIsTianOrXiu == 1) {
                            //修改
                            if (!"0".equals(numsEdit.getText().toString()) && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                                // Edit: quantity, sale price, purchase price and tax fraction go
                                // to the urgent-line update.
                                getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能修改为0！");
                            }
                        } else {
                            //添加
                            if (!"0".equals(numsEdit.getText().toString()) && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                                // Add: the same four values go to the urgent-line insert.
                                getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为0！");
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //按钮监控
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            // Same drop-down as the normal dialog. With a locked price, a tap shows a toast and
            // leaves the popup open.
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 强制隐藏键盘
                LayoutInflater inflater = LayoutInflater.from(MarketCatLieBiaoActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                ListView listView = view.findViewById(R.id.menulist);
                LinearLayout linearAll = view.findViewById(R.id.linearall);

                //查看最后一次售价
                TextView xiaoshoulishi = view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = view.findViewById(R.id.caigoulishi);
                View v_priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = view.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linearAll.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                listView.setAdapter(mAdapter1);
                // Width is taken at tap time from the laid-out hint row and price field.
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth()+xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                //查看最后一次售价
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        lIntent.putExtra("keId", keId);
                        lIntent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        lIntent.putExtra("keName", keNameDiBu1);
                        startActivity(lIntent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看进价
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        lIntent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(lIntent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //查看全部售价
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        idStr = ziYouPeiNowModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        ReturnValue result = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (result != null) {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, result.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // The lock is read from AppContext at tap time, so a change there takes
                        // effect without rebuilding the dialog.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Wires the shortage dialog for product peiId. The warehouse label starts at the row's store
    // name, the method list offers shortage or restock, and confirm needs a shortage quantity
    // before queHuo sends it.
    public void onClickListener(View view, final AlertDialog dialog, final String peiId, String storename) {
        TextView ok = view.findViewById(R.id.ok);
        TextView cancle = view.findViewById(R.id.cancle);
        final TextView chuliEdit = view.findViewById(R.id.chuliEdit);
        final EditText quehuoEdit = view.findViewById(R.id.quehuoEdit);
        final EditText yushouEdit = view.findViewById(R.id.yushouEdit);
        EditText beizhuEdit = view.findViewById(R.id.beizhuEdit);
        final TextView cangKu = view.findViewById(R.id.cangKu);
        ImageView image_cangKu = view.findViewById(R.id.image_cangKu);

        // The label shows the row's store, but cangQueId changes only when a warehouse is picked.
        cangKu.setText(storename);
        /**
         * 仓库
         */
        cangKu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the shared pick list and reads the chosen row from mPublicList by
                // position.
                showPublicDialog(1, 6, "1", "", MarketCatLieBiaoActivity.this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        // The list dialog is dismissed only if it exists and the activity is not
                        // finishing.
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }

                        // The row's id becomes cangQueId, with "0" or a missing id stored as
                        // empty. A non-empty name replaces the label.
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            cangQueId = map.get("id").toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }

                        String name = "";
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            name = map.get("name").toString();
                            cangKu.setText(name);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The icon opens the same pick list as the label, with identical handling.
        image_cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPublicDialog(1, 6, "1", "", MarketCatLieBiaoActivity.this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }

                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            cangQueId = map.get("id").toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }

                        String name = "";
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            name = map.get("name").toString();
                            cangKu.setText(name);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 选择处理方式
        chuliEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A popup of two choices under the method field.
                LayoutInflater inflater = LayoutInflater.from(MarketCatLieBiaoActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                ListView listView = view.findViewById(R.id.menulist);
                List<String> mDate = new ArrayList<String>();
                mDate.add("   缺货");
                mDate.add("   补货");
                listView.setAdapter(new ArrayAdapter<String>(MarketCatLieBiaoActivity.this, android.R.layout.simple_list_item_1, mDate));
                // As wide as the method field.
                final PopupWindow popupW = new PopupWindow(view, chuliEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(chuliEdit, 0, 0);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {
                        // Position 0 writes the shortage text and 1 the restock text. queHuo maps
                        // these to replenishmentFlag.
                        if (position == 0) {
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) {
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消控件的点击事件事件
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确认控件的点击事件事件
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty shortage quantity is refused; the other fields are sent as entered.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit.getText().toString(), chuliEdit.getText().toString(), beizhuEdit.getText().toString(), dialog, peiId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 加入销售单明细
     */
    public void getTianPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd,
                            String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
        // Adds the tapped product as a sales-order line. The order header fields from preferences
        // go with each line. When danId is empty, the callback reads the new order id from the
        // reply.
        try {
            // The tax fraction must not exceed 1 (100 percent): 1.2 stops here, while 1 passes.
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
                return;
            }
            // The loading dialog is closed by the GetTianPeis callback.
            showLoadDialog();
            // Saved so lisnerItemDialogPass can resend the same quantity, price and dialog after a
            // password prompt.
            numsTempPeis = nums;
            picXiaoShouTemp = xiaoPic;
            dialogTempPeis = dialog;
            SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
            MyLogUtils.d("MarketCatLieBiaoActivity getTianPeis() 运费类型：" + URLDecoder.decode(sp.getString("remark"), "utf-8"));

            // Quantity and price go as qty, price and orprice; the typed price fills both price
            // fields.
            Paramats ast = new Paramats("AddSaleOrderDetial", mUser.rentid);
            ast.setParameter("rentid", mUser.rentid);
            ast.setParameter("chainid", mUser.chainid);
            ast.setParameter("userid", mUser.userid);
            ast.setParameter("usertoken", userToken);
            ast.setParameter("mid", sp.getString("danId"));
            ast.setParameter("customerId", sp.getString("keId"));
            ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            ast.setParameter("qty", nums);
            ast.setParameter("price", xiaoPic);
            ast.setParameter("orprice", xiaoPic);
            ast.setParameter("paymentid", sp.getString("jieId"));
            ast.setParameter("departmentid", sp.getString("str_departmentId"));
            ast.setParameter("departmentname", sp.getString("str_department"));
            ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
            ast.setParameter("serserverrecordname", sp.getString("platenumber"));
            ast.setParameter("taxtype", sp.getString("taxtype"));

            // Discount, delivery and freight settings come from the order header saved in
            // preferences.
            ast.setParameter("decamt", sp.getString("zeRangMoney"));//直接减免
            ast.setParameter("deliverid", sp.getString("songId"));//配送
            ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
            ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
            ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

            // Address, remark and logistics name are stored URL-encoded and decoded here as UTF-8.
            ast.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            ast.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));

            ast.setParameter("logisticsid", sp.getString("wuId"));//物流
            ast.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流


            // At most one limit password goes with the request, pw1 first.
            if (!StringUtil.isEmpty(pw1)) {
                ast.setParameter("pwdSaleLimitCostPrice", pw1);//条码/商品档成本价
            } else if (!StringUtil.isEmpty(pw2)) {
                ast.setParameter("pwdSysLimit", pw2);
            } else if (!StringUtil.isEmpty(pw3)) {
                ast.setParameter("pwdSaleLimitPrice", pw3);
            }

            // Asks the server to allocate stock for the line.
            ast.setParameter("isGetQty", "1");//是否分配库存 1:是 0:否
            // Tax as a fraction, e.g. 0.13.
            ast.setParameter("storetaxrate", storetaxrate);//税率


            // A product from another chain is sent as non-local, with that chain's id, fprice and
            // warehouse.
            if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) { // 如果商品是自己的连锁id
                ast.setParameter("islocal", "1");
            } else {
                ast.setParameter("islocal", "0");
                ast.setParameter("refchainid", ziYouPeiNowModle.chainid);//添加的连锁号
                ast.setParameter("refchainfprice", ziYouPeiNowModle.getFprice());
                ast.setParameter("refchainwhid", ziYouPeiNowModle.getWhid());
            }

            // With a chain choice, isEditChainidType is 1. Type "1" sends isdirectcustomer 1 and
            // subsendflag 0; type "2" sends 0 and 1. Without a choice the saved preference maps
            // the same way: "1" gives 1/0, "2" gives 0/1, and "0" or anything else gives 0/0.
            if (iGetAddProdSucess != null) {
                ast.setParameter("isEditChainidType", "1");
                switch (type) {
                    case "1"://对内
                        ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                        ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
                        break;
                    case "2"://对外
                        ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                        ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
                        break;
                }
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
                ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
            } else {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            }


            // 添加批次的
            List<Map<String, String>> batchCodeJson = new ArrayList<>();
            // One entry per batch row, ticked or not, with isselected marking the ticked ones.
            for (int i = 0; i < listBatch.size(); i++) {
                Map<String, String> oneMap = new HashMap<>();
                oneMap.put("batch", listBatch.get(i).batch);
                oneMap.put("startdate", "");
                oneMap.put("batchcodenum", listBatch.get(i).qty);
                oneMap.put("proid", ziYouPeiNowModle.getProdid().toString());
                oneMap.put("mid", sp.getString("danId"));
                oneMap.put("whid", ziYouPeiNowModle.getWhid().toString());
                oneMap.put("prodcode", ziYouPeiNowModle.getCode());
                oneMap.put("batchcode", listBatch.get(i).batchcode);
                oneMap.put("batchstkid", listBatch.get(i).stkid);
                // A batch price that is empty or zero is replaced by the typed price; for example,
                // batch price "0" with typed 35 sends 35.
                if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                    oneMap.put("price", listBatch.get(i).price);
                } else {
                    oneMap.put("price", xiaoPic);
                }
                oneMap.put("detailid", listBatch.get(i).detailid);
                oneMap.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
                batchCodeJson.add(oneMap);
            }
            // Batches go as a JSON array string built with fastjson.
            ast.setParameter("batchCodeJson", JSON.toJSONString(batchCodeJson));

            // Pay-first setting of the order.
            ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

            // The callback keeps quantity, price, password dialog, tax rate, success hook and
            // chain type so a password or shortage reply can retry or redirect.
            new ApiCaller2(new GetTianPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic,
                    ziYouPeiNowModle.getProdid().toString(), dialogPwd, storetaxrate, iGetAddProdSucess, type))
                    .entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
        } catch (Exception ex) {
        }
    }

    // Adds the tapped product through InsertLeagueProductDetail as a line bought from the vendor
    // in element 0 of peiLianMengInfos. The same 100 percent tax limit applies.
    public void getTianMengPeis(String nums, String xiaoPic, String jinJia, final AlertDialog dialog, String storetaxrate) {
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
        // Header fields are sent as stored in preferences.
        Paramats ast = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        ast.setParameter("rentid", mUser.rentid);
        ast.setParameter("chainid", mUser.chainid);
        ast.setParameter("userid", mUser.userid);
        ast.setParameter("usertoken", userToken);
        ast.setParameter("customerId", sp.getString("keId"));
        ast.setParameter("paymentId", sp.getString("jieId"));
        ast.setParameter("departmentid", sp.getString("str_departmentId"));
        ast.setParameter("departmentname", sp.getString("str_department"));
        ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
        ast.setParameter("serserverrecordname", sp.getString("platenumber"));
        ast.setParameter("decAmt", sp.getString("zeRangMoney"));
        ast.setParameter("deliverId", sp.getString("songId"));
        ast.setParameter("deliveryAddr", sp.getString("adress"));
        ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
        ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
        ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
        ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

        ast.setParameter("remarks", sp.getString("remark"));
        ast.setParameter("mid", sp.getString("danId"));
        ast.setParameter("logisticsId", sp.getString("wuId"));//物流
        ast.setParameter("logisticsName", sp.getString("wuName"));//物流名称
        ast.setParameter("receiver", sp.getString("shouHuoRen"));//收货人
        ast.setParameter("receiverPhone", sp.getString("shouHuoPhone"));//收货人电话

        ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());

        ast.setParameter("prodCode", ziYouPeiNowModle.getCode());
        ast.setParameter("prodName", ziYouPeiNowModle.getName());
        ast.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        ast.setParameter("spec", ziYouPeiNowModle.getSpec());
        ast.setParameter("drowingNo", ziYouPeiNowModle.getDrawingno());

        // Vendor, brand and unit come from the first vendor row.
        ast.setParameter("vendorId", peiLianMengInfos.get(0).getMyprodvendorid());

        ast.setParameter("qty", nums);
        ast.setParameter("orPrice", xiaoPic);
        ast.setParameter("price", xiaoPic);
        // A purchase price is sent only when one was typed.
        if (!StringUtil.isEmpty(jinJia))
            ast.setParameter("purPrice", jinJia);
        ast.setParameter("brandName", peiLianMengInfos.get(0).getBrandname());
        ast.setParameter("unitName", peiLianMengInfos.get(0).getUnitname());
        ast.setParameter("prodArea", ziYouPeiNowModle.getAddressname());
        // vendorXpartsId comes from the search criteria.
        ast.setParameter("vendorXpartsId", ziYouPeiSAG.getMengId());
        ast.setParameter("storetaxrate", storetaxrate);//税率

        // Same isdirectcustomer mapping as getTianPeis uses without a chain choice.
        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
            ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
        } else {
            ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
            ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
        }

        ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

        new ApiCaller2(new GetTianMengPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
    }

    /**
     * 加入急件明细
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate) {
        // Adds an urgent line. The quantity goes as exigenceQty and the typed sale and purchase
        // prices as orderPrice and purPrice, together with the order header fields from
        // preferences.
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
                return;
            }
            showLoadDialog();
            SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatLieBiaoActivity.this);
            // The same 100 percent tax limit was checked above.
            Paramats ast = new Paramats("SalesOrderAction.InsertExigenceDetail",
                    mUser.rentid);
            ast.setParameter("rentid", mUser.rentid);
            ast.setParameter("chainid", mUser.chainid);
            ast.setParameter("userid", mUser.userid);
            ast.setParameter("usertoken", userToken);
            ast.setParameter("mid", sp.getString("danId"));
            ast.setParameter("customerId", sp.getString("keId"));
            ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            ast.setParameter("exigenceQty", nums);
            ast.setParameter("orderPrice", picXiaoShou);
            ast.setParameter("purPrice", jinJia);
            ast.setParameter("paymentid", sp.getString("jieId"));
            ast.setParameter("departmentid", sp.getString("str_departmentId"));
            ast.setParameter("departmentname", sp.getString("str_department"));
            ast.setParameter("serserverrecordid", sp.getString("platenumberId"));
            ast.setParameter("serserverrecordname", sp.getString("platenumber"));
            ast.setParameter("decamt", sp.getString("zeRangMoney"));
            ast.setParameter("deliverid", sp.getString("songId"));
            ast.setParameter("opamt", sp.getString("str_yunfei"));//运费
            ast.setParameter("optype", sp.getString("str_yunfei_leixing"));//运输类型
            ast.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            ast.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id

            ast.setParameter("taxtype", sp.getString("taxtype"));

            // Address, remark and logistics name are URL-decoded as in getTianPeis.
            ast.setParameter("deliveryaddr",
                    URLDecoder.decode(sp.getString("adress"), "utf-8"));
            ast.setParameter("remarks",
                    URLDecoder.decode(sp.getString("remark"), "utf-8"));
            ast.setParameter("logisticsid", sp.getString("wuId"));//物流
            ast.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流

            ast.setParameter("storetaxrate", storetaxrate);//税率

            // Same isdirectcustomer mapping as the other adds.
            if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {//0:本店  1：分店（直接调拨） 2：第三方
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
                ast.setParameter("isdirectcustomer", "1");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            } else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "1");// 是否第三方配送 1是
            } else {
                ast.setParameter("isdirectcustomer", "0");//是否第三方  1:是  0:否
                ast.setParameter("subsendflag", "0");// 是否第三方配送 1是
            }

            ast.setParameter("ispayfirst", sp.getString("ispayfirst"));//是否先款后货

            new ApiCaller2(new GetTianJiPeis(MarketCatLieBiaoActivity.this, dialog, nums, picXiaoShou)).entrace(
                    Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast,
                    MarketCatLieBiaoActivity.this, false);
        } catch (Exception ex) {
        }
    }


    // 修改销售单明细
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate) {
        // Edits the order line whose id is the first entry of isJudgeHaveModles, resending the
        // batches and at most one password.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        // The quantity, price and dialog are saved for a retry from the password prompt.
        numsTemp = nums;
        xiaoPicTemp = xiaoPic;
        dialogTemp = dialog;
        Paramats ast = new Paramats("EditSaleOrderDetial", mUser.rentid);
        ast.setParameter("rentid", mUser.rentid);
        ast.setParameter("chainid", mUser.chainid);
        ast.setParameter("userid", mUser.userid);
        ast.setParameter("usertoken", userToken);
        ast.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        // The line id comes from the JudgeHaveMid reply, so that reply must have held a line.
        ast.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        ast.setParameter("qty", nums);
        ast.setParameter("price", xiaoPic);
        ast.setParameter("orprice", xiaoPic);
        ast.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        ast.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        ast.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        ast.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        ast.setParameter("brandname", ziYouPeiNowModle.brandname);
        ast.setParameter("remarks", ziYouPeiNowModle.remark);

        // Same password precedence as getTianPeis.
        if (!StringUtil.isEmpty(pw1)) {
            ast.setParameter("pwdSaleLimitCostPrice", pw1);//条码/商品档成本价
        } else if (!StringUtil.isEmpty(pw2)) {
            ast.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            ast.setParameter("pwdSaleLimitPrice", pw3);
        }

        // Stock is reallocated for the edited quantity.
        ast.setParameter("isGetQty", "1");//是否分配库存 1:是 0:否
        ast.setParameter("storetaxrate", storetaxrate);//税率

        // 批次需要添加
        List<Map<String, String>> batchCodeJson = new ArrayList<>();
        // Same batch JSON as getTianPeis, including unticked rows.
        for (int i = 0; i < listBatch.size(); i++) {
            Map<String, String> oneMap = new HashMap<>();
            oneMap.put("batch", listBatch.get(i).batch);
            oneMap.put("startdate", "");
            oneMap.put("batchcodenum", listBatch.get(i).qty);
            oneMap.put("proid", ziYouPeiNowModle.getProdid().toString());
            oneMap.put("mid", sp.getString("danId"));
            oneMap.put("whid", ziYouPeiNowModle.getWhid().toString());
            oneMap.put("prodcode", ziYouPeiNowModle.getCode());
            oneMap.put("batchcode", listBatch.get(i).batchcode);
            oneMap.put("batchstkid", listBatch.get(i).stkid);
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                oneMap.put("price", listBatch.get(i).price);
            } else {
                oneMap.put("price", xiaoPic);
            }
            oneMap.put("detailid", listBatch.get(i).detailid);
            oneMap.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            batchCodeJson.add(oneMap);
        }
        ast.setParameter("batchCodeJson", JSON.toJSONString(batchCodeJson));
        // An empty product chain id is sent as refchainid "0".
        if(StringUtil.isEmpty(ziYouPeiNowModle.chainid)){
            ast.setParameter("refchainid", "0");
        }else{
            ast.setParameter("refchainid", ziYouPeiNowModle.chainid);//添加的连锁号
        }

        // The callback needs the quantity and price to adjust the total, and the password dialog
        // to close it.
        new ApiCaller2(new GetXiuPeis(MarketCatLieBiaoActivity.this, dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString(), dialogPwd, storetaxrate)).entrace(Constant.getErpUrl(MarketCatLieBiaoActivity.this), ast, MarketCatLieBiaoActivity.this, false);
    }

    // Edits the same line through EditSaleOrderDetial with a purchase price added. Batches and
    // passwords are not sent.
    public void getXiuMengPeis(String fuId, String prodId, String thisPriId, final AlertDialog dialog, String storetaxrate) {


        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }

        showLoadDialog();
        // The same action name as getXiuPeis, with purPrice added.
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        // Line id from the first existing line.
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());


        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);
        // fuId goes as qty, prodId as price and thisPriId as purPrice.
        paramats.setParameter("qty", fuId);
        paramats.setParameter("price", prodId);
        paramats.setParameter("purPrice", thisPriId);
        paramats.setParameter("storetaxrate", storetaxrate);

        // An empty chain id is sent as "0", as in getXiuPeis.
        if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
        }

        new ApiCaller2(new GetXiuMengPeis(this, dialog, fuId, prodId)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    // Edits an urgent line through UpdateExigenceDetail. The parameter roles match getXiuMengPeis,
    // plus the order id, the line id and the vendor id.
    public void getXiuJiPeis(String fuId, String prodId, String thisPriId, final AlertDialog dialog, String storetaxrate) {


        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }

        showLoadDialog();
        // The tax limit was checked above; the loading dialog is closed by GetXiuJiPeis.
        Paramats paramats = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);
        paramats.setParameter("qty", fuId);
        paramats.setParameter("price", prodId);
        paramats.setParameter("purPrice", thisPriId);
        // The order id comes from the field sp.
        paramats.setParameter("mid", sp.getString("danId"));
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        // Vendor id comes from the tapped product.
        paramats.setParameter("vendorId", ziYouPeiNowModle.vendorid);
        paramats.setParameter("storetaxrate", storetaxrate);

        // A product without a valid id is submitted as new
        if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.getProdid().toString()) <= 0) {
            paramats.setParameter("isnew", "1");
        }


        new ApiCaller2(new GetXiuJiPeis(this, dialog, fuId, prodId)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    // Registers a shortage for peiId. whid is cangQueId, and the price is the expected sale price
    // typed in the dialog.
    public void queHuo(String quehuoEdit, String yushouEdit, String chuliEdit, String beizhuEdit,
                       final AlertDialog dialog, String peiId) {
        showLoadDialog();
        try {
            // Sent for the customer in keId.
            Paramats paramats = new Paramats("SalesOrderAction.SetProductRequire", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("prodId", peiId);

            paramats.setParameter("qty", quehuoEdit);
            paramats.setParameter("customerId", keId);
            paramats.setParameter("price", yushouEdit);
            paramats.setParameter("whid", cangQueId);

            // Exactly the shortage text sends replenishmentFlag 0; any other method text sends 1.
            if ("缺货".equals(chuliEdit)) {
                paramats.setParameter("replenishmentFlag", "0");
            } else {
                paramats.setParameter("replenishmentFlag", "1");
            }

            // The remarks are sent exactly as typed.
            paramats.setParameter("remarks", beizhuEdit);
            new ApiCaller2(new GueHuo(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e1) {
            e1.printStackTrace();

        }
    }

    // Requests one page of ten products matching ziYouPeiSAG. The loading dialog opens only after
    // the VIN check below.
    public void getZiYouPeis(final ZiYouPeiSAG ziYouPeiSAG, final int page, final boolean isClickScreen) {

        try {

            // A VIN without a platform car UUID ends early: the list stops its indicators with
            // result -1, and nothing is sent.
            if (! StringUtil.isEmpty(ziYouPeiSAG.vin) && StringUtil.isEmpty(ziYouPeiSAG.platformCarUUID)) {
                xListView.stopRefresh();
                xListView.setResult(-1);
                xListView.stopLoadMore();
                ziYouPeiSAG.classifiType = 0;
                return;
            }

            showLoadDialog();
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);

            // Zero-stock filter, code, drawing number, name, spec, warehouse, vendor, car and
            // customer all come from the criteria.
            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            // The product name is stored URL-encoded and decoded here as UTF-8.
            paramats.setParameter("productName", URLDecoder.decode(ziYouPeiSAG.getPeiName(), "utf-8"));
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());
            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("typeName", ziYouPeiSAG.typeName);
            paramats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // Data-permission tenant ids from AppContext, or empty text when missing.
            paramats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance(
            ).get("rentidTables").toString() : "");


            paramats.setParameter("keyword", ziYouPeiSAG.keyword);
            // keywords marks a free-text or spoken search with byYuYin 1; keyword carries scanned
            // codes.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords)) {
                paramats.setParameter("byYuYin", "1");
            }
            paramats.setParameter("keywords", ziYouPeiSAG.keywords);
            paramats.setParameter("chainids", ziYouPeiSAG.chainids);
            paramats.setParameter("islocal", ziYouPeiSAG.islocal);
            paramats.setParameter("stkId", ziYouPeiSAG.stkid);

            paramats.setParameter("referscode", ziYouPeiSAG.referscode);
            paramats.setParameter("order", ziYouPeiSAG.order);

            // A screening request sends byShaiXuan 0. A chosen filter (classifiType 1) then
            // overrides it with 1.
            if (isClickScreen){
                paramats.setParameter("byShaiXuan", "0");
            }


            // A chosen filter sends the brand, place and car names exactly as picked.
            if (ziYouPeiSAG.classifiType == 1) {

                paramats.setParameter("byShaiXuan", "1");
                paramats.setParameter("brandName", ziYouPeiSAG.brandname);
                paramats.setParameter("addressName", ziYouPeiSAG.addressname);
                paramats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                // Other searches send the decoded place and car names held in the criteria.
                paramats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                paramats.setParameter("brandname", ziYouPeiSAG.brandname);
                paramats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
            }

            // Page size is fixed at 10; the page index is the one passed in.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            // The reply is merged according to isRefLodPag, set by the caller before this call.
            new ApiCaller2(new GetZiYouPeis(this, isClickScreen)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            // On an exception before sending, the filter flag is reset so the next search is
            // unfiltered.
            Log.e("手机助手打印--", e.toString());
            ziYouPeiSAG.classifiType = 0;
        }
    }

    // Audits the sales order danId with state 1, using the docno saved as "danHao".
    public void shenHeInfo() {

        showLoadDialog("正在审核");

        // midDis and cusIDDis are captured first for the distribution retry in ShenHeInfo.
        midDis = danId;
        cusIDDis = AppContext.getInstance().get("cusIDDis") != null ? AppContext.getInstance().get("cusIDDis").toString()
                : "";

        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        // Bill type SO with first-audit control on.
        paramats.setParameter("billType", "SO");

        paramats.setParameter("state", "1");
        paramats.setParameter("docno", sp.getString("danHao"));
        paramats.setParameter("id", danId);
        paramats.setParameter("isControlFirstAudit", "1");


        // ShenHeInfo handles both the leave-on-success path and the distribution and pay-first
        // replies.
        new ApiCaller2(new ShenHeInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    // Converts order danId through ConvertSOtoSQ. BaoJiaInfo leaves the screen on success.
    public void baoJiaInfo() {
        showLoadDialog("正在生成报价单！");

        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("docId", danId);

        // isButtonClick was cleared by the caller; BaoJiaInfo restores it.
        new ApiCaller2(new BaoJiaInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    // Request 230 returns the other-vendor pick and opens its dialog in add mode. Request 99 with
    // result 3 reloads page 1. Request 99 with RESULT_OK searches the returned productId as
    // keyword, or warns when it is empty. Request 500 hands the returned VIN to the VIN presenter.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 230 && resultCode == RESULT_OK) {

            // Replaces the product shown by onClickListener2_New and added by getTianMengPeis_New.
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");

            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            android.view.View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng2, null);

            AlertDialog dialog = localBuilder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // pagJi 2 and add mode, although this dialog is wired directly rather than through the
            // history callback.
            pagJi = 2;
            pagIsTianOrXiu = 2;

            onClickListener2_New(view, dialog);
        } else if (requestCode == 99 && resultCode == 3) {
            Log.e("手机助手打印--", "图片拍照进来");
            // 图片拍照的进入
            page = 1;
            isRefLodPag = 1;
            // Same reset as onRefresh: page 1 in replace mode.
            getZiYouPeis(ziYouPeiSAG, 1, false);

        } else if (requestCode == 99 && resultCode == RESULT_OK) {


            // The scanner returns its code under "productId".
            String vin = data.getStringExtra("productId");
            // A code becomes keyword with keywords cleared, as with other scans.
            if (!StringUtil.isEmpty(vin)) {
                ziYouPeiSAG.keywords = "";
                ziYouPeiSAG.keyword = vin;
                etScan.setText(vin);
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 500) {

            // The VIN is shown in the box and passed on only for a successful result with data.
            if (resultCode == RESULT_OK && data != null) {
                String vin = data.getStringExtra("vin");
                etScan.setText(vin);
                vinSelectPresenter.onActivityResult(this, vin);
            }

        }

    }


    /**
     * 设置listView是否可以滑动
     */
    public void setIsScollview() {
        // Makes the list swallow touches while a swipe row is open (currentOpen is not -1), so it
        // does not scroll then. Myadapter installs this from a row's touch handler.
        xListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }


    // Wires the dialog for a product picked on the other-vendor screen, using mengOtherModle, in
    // add mode with quantity 1. There is no tax field; confirm sends getTianMengPeis_New.
    public void onClickListener2_New(View v, final AlertDialog materiArea) {
        materiArea.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) v.findViewById(R.id.relative022);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        TextView cancle = (TextView) v.findViewById(R.id.cancle);
        TextView dangqian = (TextView) v.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) v.findViewById(R.id.gongsi);
        TextView jiage = (TextView) v.findViewById(R.id.jiage);
        TextView kucun = (TextView) v.findViewById(R.id.kucun);
        TextView qita = (TextView) v.findViewById(R.id.qita);
        TextView xialaround = (TextView) v.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) v.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) v.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) v.findViewById(R.id.oldMoney);
        ImageView gou = (ImageView) v.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) v.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) v.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) v.findViewById(R.id.jinJiaEdit);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        // The supplier shown is the picked vendor, read only.
        gongYingShangEdit.setEnabled(false);
        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        gongYingShangEdit.setText(mengOtherModle.getMengName());
        // Purchase price and hints start from the last known prices.
        jinJiaEdit.setText(shangJinJia);
        numsEdit.setText("1");
        EditextUtils.setSelection(numsEdit);
        // The sale price starts from the tapped product's getSaleprice.
        xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);
        // In this dialog the hint rows clear their labels when tapped.
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materiArea.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Switches to the urgent dialog in add mode for ziYouPeiNowModle.
        jijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materiArea.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog materiArea1 = builder.show();
                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = materiArea1.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = d.getWidth(); //宽度设置为屏幕
                p.height = d.getHeight(); //高度设置为屏幕
                materiArea1.getWindow().setAttributes(p);
                materiArea1.getWindow().setContentView(view);
                materiArea1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // pagJi 3 routes the history callback to onClickListener3.
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view, materiArea1);
                getHistoryMoney(view, materiArea1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Price drop-down like the other dialogs', anchored under the price field.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                final View view2 = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) view2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view2.findViewById(R.id.caigoulishi);
                View vPriceList = view2.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) view2.findViewById(R.id.tv_priceList);
                vPriceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // Width of the hint row plus the price field, read at tap time.
                int width1 = relative02.getWidth() + xiaoshouEdit.getWidth();
                final PopupWindow popupW = new PopupWindow(view2, width1, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = ziYouPeiNowModle.getProdid().toString();
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Picks again from the other-vendor screen. This dialog stays open, and the new result
        // opens another one.
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 230);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Quantity and price must be present, the quantity must not be the text "0", and the price
        // must be above zero; a parse error shows the format toast.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (("").equals(numsEdit.getText().toString()) || ("").equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数量或者价格不能为0！");
                            } else {
                                // No tax value is passed on this path.
                                getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), materiArea);
                            }
                        }
                    } catch (Exception ex) {
                        ToastUtil.showToast(MarketCatLieBiaoActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // Moves stock between cansale and usedforsell of the tapped row, so the list reflects the
    // order without a reload. pag 1 (add) moves nums: cansale 5 and used 1, adding 2, give 3 and
    // 3. Other pag values move the change from the existing line's quantity.
    public void setZKNums(int pag, String nums) {
        String cansale = ziYouPeis.get(selectNowPosition).getCansale();
        String usedforsell = ziYouPeis.get(selectNowPosition).getUsedforsell();
        String newShu;
        // With no existing line, the old quantity counts as empty text.
        if (isJudgeHaveModles == null || isJudgeHaveModles.size() == 0) {
            newShu = "";
        } else {
            newShu = isJudgeHaveModles.get(0).getQty().toString();
        }
        double canSaleInt;
        double usedSaleInt;
        // Add: the whole new quantity moves from available to reserved.
        if (pag == 1) {
            canSaleInt = MyIntegerUtils.parseDouble(cansale) - MyIntegerUtils.parseDouble(nums);
            usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) + MyIntegerUtils.parseDouble(nums);
            ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
            ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
        } else {
            // Edit to a smaller quantity: old 4, new 1 returns 3 to cansale and takes 3 from
            // usedforsell.
            if (MyIntegerUtils.parseDouble(newShu) > MyIntegerUtils.parseDouble(nums)) {
                double indexInt = MyIntegerUtils.parseDouble(newShu) - MyIntegerUtils.parseDouble(nums);
                canSaleInt = MyIntegerUtils.parseDouble(cansale) + indexInt;
                usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) - indexInt;
                ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
                ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
            } else {
                // Edit to an equal or larger quantity: old 1, new 4 moves 3 the other way; equal
                // quantities move 0.
                double indexInt = MyIntegerUtils.parseDouble(nums) - MyIntegerUtils.parseDouble(newShu);
                canSaleInt = MyIntegerUtils.parseDouble(cansale) - indexInt;
                usedSaleInt = MyIntegerUtils.parseDouble(usedforsell) + indexInt;
                ziYouPeis.get(selectNowPosition).setCansale(canSaleInt + "");
                ziYouPeis.get(selectNowPosition).setUsedforsell(usedSaleInt + "");
            }
        }
        // Values are stored as double text, such as "3.0", and the list redraws.
        mAdapter.notifyDataSetChanged();
    }

    // Adds the product held in mengOtherModle through InsertLeagueProductDetail. Header fields
    // come from preferences as stored.
    public void getTianMengPeis_New(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper ff = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", ff.getString("keId"));
        paramats.setParameter("paymentId", ff.getString("jieId"));
        paramats.setParameter("departmentid", ff.getString("str_departmentId"));
        paramats.setParameter("departmentname", ff.getString("str_department"));
        paramats.setParameter("serserverrecordid", ff.getString("platenumberId"));
        paramats.setParameter("serserverrecordname", ff.getString("platenumber"));
        paramats.setParameter("decAmt", ff.getString("zeRangMoney"));
        paramats.setParameter("deliverId", ff.getString("songId"));
        paramats.setParameter("deliveryAddr", ff.getString("adress"));
        paramats.setParameter("opamt", ff.getString("str_yunfei"));
        paramats.setParameter("optype", ff.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions", ff.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", ff.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("remarks", ff.getString("remark"));
        paramats.setParameter("mid", ff.getString("danId"));
        paramats.setParameter("logisticsId", ff.getString("wuId"));
        paramats.setParameter("logisticsName", ff.getString("wuName"));
        paramats.setParameter("receiver", ff.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone", ff.getString("shouHuoPhone"));

        // Product, warehouse, code, name, drawing and vendor come from the pick.
        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
        paramats.setParameter("whid", mengOtherModle.getCangId());
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        paramats.setParameter("prodName", mengOtherModle.getPeiName());
        // Car and spec are sent empty.
        paramats.setParameter("fitcar", "");
        paramats.setParameter("spec", "");
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
        paramats.setParameter("vendorId", mengOtherModle.getGongId());
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // Same isdirectcustomer mapping as the other adds.
        if (StringUtil.isSame(ff.getString("isdirectcustomer"), "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(ff.getString("isdirectcustomer"), "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(ff.getString("isdirectcustomer"), "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }
        // A purchase price is sent only when one was typed.
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());
        paramats.setParameter("unitName", mengOtherModle.getDanWei());
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());
        // Vendor account id from the pick.
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        paramats.setParameter("ispayfirst", ff.getString("ispayfirst"));

        ApiCaller2 apiCaller = new ApiCaller2(new MarketCatLieBiaoActivity.GetTianMengPeis_New(MarketCatLieBiaoActivity.this, dialog, nums, picXiaoShou));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, MarketCatLieBiaoActivity.this, false);
    }

    // Shows the limit-password prompt at 90 percent of the screen width. tag 1 retries an edit and
    // any other tag an add; the success hook and chain type pass through to the retry.
    public void setPassWordDialog(final int state, String message, final int tag, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        lisnerItemDialogPass(view, dialog, message, state, tag, storetaxrate, iGetAddProdSucess, type);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is changed; the height stays as the layout sets it.
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialog.getWindow().setAttributes(p);
    }
    /**
     * 处理密码对话框
     */
    public void lisnerItemDialogPass(View view, final Dialog dialog, String str, final int state, final int tag, String storetaxrate, final IGetAddProdSucess iGetAddProdSucess, String type) {
        // Shows the server message that asked for the password.
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_message.setText(str);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is refused and nothing is sent.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "还未输入密码！");
                } else {
                    // The password lands in pw1, pw2 or pw3 according to state -21, -22 or -23.
                    if (state == -21) {//成本价
                        pw1 = et_pass.getText().toString();
                    } else if (state == -22) {//定价
                        pw2 = et_pass.getText().toString();
                    } else if (state == -23) {//售价
                        pw3 = et_pass.getText().toString();
                    }
                    // The saved request is resent with this dialog as dialogPwd, which the success
                    // callback dismisses.
                    if (tag == 1) {
                        getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
                    } else {
                        // The retry rebuilds the hook so a successful add still saves the chain
                        // choice as isdirectcustomer.
                        if(iGetAddProdSucess != null){
                            getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate, new IGetAddProdSucess() {
                                @Override
                                public void sucess() {
                                    if(StringUtil.isSame(type, "1")){
                                        sp.putString("isdirectcustomer", "1");
                                    }else{
                                        sp.putString("isdirectcustomer", "2");
                                    }
                                }
                            }, type);
                        }else{
                            // Without a hook, the retry adds with no chain choice.
                            getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate, null, null);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }
    /**
     * 获取定义价格名称
     */
    private void getMobileGetProductPriceName() {
        // Loads the price names, then the product through getProductsInfos.
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // An unparsable reply clears isLoadingPrice so the button works again.
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    returnValue.getDataTableFieldValue2("table");
                    // Each pricetable row contributes its id and name.
                    List<Map<String, Object>> tableMaps = returnValue.getDataTableFieldValue("pricetable");
                    otherPrices.clear();
                    if (tableMaps != null && tableMaps.size() != 0) {
                        for (int i = 0; i < tableMaps.size(); i++) {
                            Map tableMap = tableMaps.get(i);
                            // Cleared per row, so the loop below sees one pair.
                            pricetableMap.clear();
                            String key = "";
                            String value = "";
                            if (tableMap.get("id") != null) {
                                key = tableMap.get("id").toString();
                            }
                            if (tableMap.get("name") != null) {
                                value = tableMap.get("name").toString();
                            }
                            pricetableMap.put(key, value);

                            if (pricetableMap != null) {
                                Set allQty = pricetableMap.entrySet();
                                Iterator iterator = allQty.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry mp = (Map.Entry) iterator.next();
                                    String k = mp.getKey().toString();
                                    String v = mp.getValue().toString();
                                    OtherPrice ft = new OtherPrice(k, v);
                                    // Pairs with an empty id or name are dropped.
                                    if (!StringUtil.isEmpty(k) && !StringUtil.isEmpty(v)) {
                                        otherPrices.add(ft);
                                    }
                                }
                            }
                        }
                    }
                    // Continues the chain with the product request.
                    getProductsInfos();
                } else {
                    isLoadingPrice = false;
                }
            }

            @Override
            public void failue() {
                isLoadingPrice = false;
            }

        });
    }

    /**
     * 获取商品信息
     */
    private void getProductsInfos() {
        // Fetches the product row for idStr. GetProductsInfos fills the price values and shows the
        // dialog.
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // idStr was set when the price-list button was tapped.
        paramats.setParameter("pid", idStr);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductsInfos(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 填充价格 ,库存
     */
    private void fillPriceData() {
        // Overwrites each price's value with the product column of the same key. For example, key
        // p1 with prodMap p1 = 12.5 gives 12.5. Keys the product lacks are left as built.
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice price : otherPrices) {
                if (prodMap.containsKey(price.key)) {
                    price.value = String.valueOf(prodMap.get(price.key));
                }
            }
        }
        // The dialog's adapter reads mList, so the list is refilled before the dialog shows.
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    // Builds the price dialog once, with a grid over prodNewPriceAdapter, and reuses it on later
    // calls.
    public void initNewPriceDialog() {
        // Built on the first call only; later calls skip to showing it.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p); // 设置生效
            GridView gv = (GridView) view.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Shown only when not already showing and the activity is not finishing.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * 获取分仓库存
     *
     * @param state
     * @param id
     * @param dtQtys
     */
    public void showDispatchDialog(int state, String id, List<Map<String, Object>> dtQtys, String num, String marketPrice) {
        // A new dialog each call, held in a local that shadows the field of the same name.
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p); // 设置生效
        TextView tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        TextView tv_usable = (TextView) view.findViewById(R.id.tv_usable);
        TextView tv_docno = (TextView) view.findViewById(R.id.tv_docno);
        TextView tv_stockout = (TextView) view.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        final String finalPurPrice;
        String t = "";
        final String finalLackqty;
        // Fills the four labels from fqty, canuseqty, qty and lackqty of the first dtQtys row, and
        // keeps purPrice and lackqty for the buttons.
        if (dtQtys != null && dtQtys.size() != 0) {
            Map mp = dtQtys.get(0);
            tv_inventory.setText(mp.get("fqty") != null ? mp.get("fqty").toString() : t);
            tv_usable.setText(mp.get("canuseqty") != null ? mp.get("canuseqty").toString() : t);
            tv_docno.setText(mp.get("qty") != null ? mp.get("qty").toString() : t);
            tv_stockout.setText(mp.get("lackqty") != null ? mp.get("lackqty").toString() : t);
            finalPurPrice = mp.get("purPrice") != null ? mp.get("purPrice").toString() : t;
            finalLackqty = mp.get("lackqty") != null ? mp.get("lackqty").toString() : t;
        } else {
            // With no rows, the labels stay as laid out and empty text is passed on.
            finalPurPrice = t;
            finalLackqty = t;
        }
        // state 1 comes from an add. The first button sends changeFlag 0 for state 1 and 2 for
        // state 2 (an edit with the line id).
        tv_tag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The second button sends changeFlag 1 for state 1 and 3 for state 2.
        tv_tag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel closes the dialog without sending.
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }
    // Asks whether an other-chain line is for the customer or for the chain.
    public void showChainDialog(final IGetChainType iGetChainType){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chain, null);
        final AlertDialog dialog = builder.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();
        p.height = d.getHeight();//宽高设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        dialog.getWindow().setContentView(view);//设置弹出框加载的布局
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //这句很重要，要不然不能弹键盘
        RadioGroup rg_custorm = (RadioGroup) view.findViewById(R.id.rg_custorm);

        RadioButton radioButton_custorm = (RadioButton) view.findViewById(R.id.radioButton_custorm);
        RadioButton radioButton_chain = (RadioButton) view.findViewById(R.id.radioButton_chain);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        // The customer option starts checked.
        rg_custorm.check(R.id.radioButton_custorm);

        // Confirm closes the dialog and reports "1" for the customer option or "2" otherwise.
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if(iGetChainType != null){
                    String type = "1";
                    if(rg_custorm.getCheckedRadioButtonId() != R.id.radioButton_custorm){
                        type = "2";
                    }
                    iGetChainType.getChain(type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel reports nothing, so no add is sent.
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    // Sends the user's choice from the stock dialog. The loading dialog closes in the callback.
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String stat, String id, final String num, String marketPrice, String purPrice, String lackQty, Dialog dialog) {
        try {
            showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail",
                    mUser.rentid);

            // changeFlag is 0 to 3, as set by showDispatchDialog.
            paramats.setParameter("changeFlag", stat);

            paramats.setParameter("mid", sp.getString("danId"));
            paramats.setParameter("customerId", sp.getString("keId"));
            paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            paramats.setParameter("orderPrice", marketPrice);
            paramats.setParameter("purPrice", purPrice);
            paramats.setParameter("paymentid", sp.getString("jieId"));
            paramats.setParameter("departmentid", sp.getString("str_departmentId"));
            paramats.setParameter("departmentname", sp.getString("str_department"));
            paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sp.getString("platenumber"));
            paramats.setParameter("decamt", sp.getString("zeRangMoney"));//整单让利
            paramats.setParameter("opamt", sp.getString("str_yunfei"));//运费
            paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费的支付类型
            paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));
            paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明
            paramats.setParameter("deliverid", sp.getString("songId"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));
            paramats.setParameter("logisticsid", sp.getString("wuId"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
            // Flags 1 and 3 order the available part and make the rest urgent. For example, num 5
            // with lackQty 2 sends qty 3 and exigenceQty 2, with prices and at most one password.
            if (StringUtil.isSame(stat, "1") || StringUtil.isSame(stat, "3")) {
                paramats.setParameter("qty", MyDoubleUtils.sub(num, lackQty));
                paramats.setParameter("exigenceQty", lackQty);
                paramats.setParameter("price", marketPrice);
                paramats.setParameter("orprice", marketPrice);
                if (!StringUtil.isEmpty(pw1)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", pw1);
                } else if (!StringUtil.isEmpty(pw2)) {
                    paramats.setParameter("pwdSysLimit", pw2);
                } else if (!StringUtil.isEmpty(pw3)) {
                    paramats.setParameter("pwdSaleLimitPrice", pw3);
                }
            } else {
                // Flags 0 and 2 make the whole quantity urgent.
                paramats.setParameter("exigenceQty", num);
            }
            // Same isdirectcustomer mapping as the adds.
            if(StringUtil.isSame(sp.getString("isdirectcustomer"), "0")){
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }else if(StringUtil.isSame(sp.getString("isdirectcustomer"), "1")){
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            }else if(StringUtil.isSame(sp.getString("isdirectcustomer"), "2")){
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            }else{
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }
            // Flags 2 and 3 name the existing line id, as they come from an edit.
            if (StringUtil.isSame(stat, "2") || StringUtil.isSame(stat, "3")) {
                paramats.setParameter("id", id);
            }
            // islocal follows whether the product's chain is the user's.
            if(StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)){
                paramats.setParameter("islocal", "1");
            }else{
                paramats.setParameter("islocal", "0");
            }
            ApiCaller2 apiCaller = new ApiCaller2(
                    new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, num, marketPrice, dialog)
            );
            apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }
    }
    // Creates a payment code for sales document id. The callback opens the payment screen with the
    // amounts and links passed here.
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername
            , String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url
            , String cfbornehandlingfee) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        ApiCaller2 apiCaller = new ApiCaller2(
                new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno,
                        nocheck_gathering_url, detail_url, cfbornehandlingfee)
        );
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


	// Filter chosen in the more-search panel. Its brand, place and car names go into the criteria,
	// and the list reloads from page 1.
	@Override
	public void sucess(Object result) {
			MarkMoreSearchBean markMoreSearchBean = (MarkMoreSearchBean) result;
			ziYouPeiSAG.brandname = markMoreSearchBean.brandname;
			ziYouPeiSAG.addressname = markMoreSearchBean.addressname;
			ziYouPeiSAG.fitcarname = markMoreSearchBean.fitcarname;
			// classifiType 1 makes getZiYouPeis send these names and byShaiXuan 1, and stops
			// GetZiYouPeis from passing filter lists back.
			ziYouPeiSAG.classifiType = 1;
			onRefresh();
	}

	@Override
	public void failue() {

	}

	// Screening request for the current page with isClickScreen true, so the reply's brand, place
	// and car lists go back to the search presenter.
	@Override
	public void screenCallback() {
		// Paging mode and page are left as they were.
		getZiYouPeis(ziYouPeiSAG, page, true);
	}


	// New sort order; the list reloads from page 1.
	@Override
	public void markSearchOrder(SearchSortBean searchSortBean) {
		ziYouPeiSAG.order = searchSortBean.order;
		onRefresh();
	}



	// Opens the payment screen when the reply holds gathering_url, and toasts otherwise.
	private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {

		String autamt;//总价
		String cust_id;//客户ID
		String customername;//客户名称
		String mobile;//手机号码
		String tel;//电话号码
		String docno;
		String nocheck_gathering_url;
		String detail_url;
		String cfbornehandlingfee;


		public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername,
                                                   String mobile, String tel, String docno, String nocheck_gathering_url,
                                                   String detail_url, String cfbornehandlingfee) {
			super(context);
			this.autamt = autamt;
			this.cust_id = cust_id;
			this.customername = customername;
			this.mobile = mobile;
			this.tel = tel;
			this.docno = docno;
			this.nocheck_gathering_url = nocheck_gathering_url;
			this.detail_url = detail_url;
			this.cfbornehandlingfee = cfbornehandlingfee;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if (returnValue != null) {
				// The code link comes from the reply; the other links and amounts come from the
				// constructor.
				String gathering_url = returnValue.getDataFieldValue("gathering_url");
				if (!StringUtil.isEmpty(gathering_url)) {
					Intent payintent = new Intent(MarketCatLieBiaoActivity.this, ProceedsActivity.class);
					payintent.putExtra("PRICE_KEY", autamt);
					payintent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
					payintent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
					payintent.putExtra("QR_CODE_KEY", gathering_url);
					payintent.putExtra("gathering_id", "");
					payintent.putExtra("customerId", cust_id);
					payintent.putExtra("customerName", customername);
					payintent.putExtra("LINKMAN_KEY", "");
					// The mobile number is used, or the landline when the mobile is empty.
					payintent.putExtra("TEL_KEY", StringUtil.isEmpty(mobile) ? tel : mobile);
					payintent.putExtra("SHOP_NUMBER_KEY", "");
					payintent.putExtra("IS_SALE_ORDER", false);
					payintent.putExtra("DOCNO", docno);
					payintent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
					payintent.putExtra("isMarkInTo", "true");
					startActivity(payintent);
				} else {
					// An empty link means no payment screen opens.
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
				}
			}
		}

		/**
		 * Shows the server message or a generic error, then closes the loading dialog.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
			}
			dismissLoadDialog();
		}
	}

	/*
	 急件点单
	 */
	private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
		/**
		 * Quantity and price as sent, kept for the total; dialogHandle is the stock dialog to
		 * close.
		 */
		String nums;
		String marketPrice;
		Dialog dialogHandle;

		public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
			super(context);
			this.nums = nums;
			this.marketPrice = marketPrice;
			this.dialogHandle = dialogHandle;
		}

		/**
		 * State 1: toast, close the stock dialog, add marketPrice times nums to the total, count
		 * one more line, save both, adopt a new order id when none was saved, and set the bottom
		 * buttons. Any other state shows the message and stops.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				if (json.getInt("State") == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing())
						dialogHandle.dismiss();


					// For example, 12.5 times 2 is 25, added to a total of 100 to give 125.
					Double thisPrice = Double.parseDouble(marketPrice) * Double.parseDouble(nums);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(thisPrice));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText("" + allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
					// The first add creates the order, and its id comes back as Items[0].Value.
					if ("".equals(sp.getString("danId"))) {
						JSONObject jsonObj = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", jsonObj.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jsonObj.getString("Value");
					}

					//判断是否盲扣库存,如果是的话只能转销售单
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//盲扣库存
						// Same button rule as initView, now with both buttons visible.
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing())
						dialogHandle.dismiss();
					return;

				}
				// The cart entry uses the urgent-warehouse name, so Myadapter matches it by
				// product id alone.
				SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
				selectPeiInfoModle.setSelectCangName("急件仓");
				selectPeiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
				selectPeiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
				selectPeiInfoModle.setSelectNums(nums);
				selectPeiInfoModle.setPeiMoney(marketPrice);
				selectPeiInfos.add(selectPeiInfoModle);
				Gson gson = new Gson();
				String selectPeiInfoModleJson = gson.toJson(selectPeiInfos);
				sp.putString("selectPeiInfos", selectPeiInfoModleJson);
				mAdapter.notifyDataSetChanged();
				// Tells listeners that the order changed, with its id.
				Intent intent = new Intent("jason.broadcast.CJ");
				intent.putExtra("pag", "1");
				intent.putExtra("danId", sp.getString("danId"));
				lbm.sendBroadcast(intent);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			}
		}

	}

	// Same success path as the other add callbacks, for a line from mengOtherModle. The cart entry
	// has product id, price and quantity but no warehouse.
	private class GetTianMengPeis_New extends DefaultHttpCallback {
		AlertDialog dialog;
		String nums = "";
		String picXiaoShou = "";

		public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.picXiaoShou = picXiaoShou;
		}


		@Override
		public void onResponseSuccess(String result) {

			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				// State 1 follows the same total, count, order-id and button updates as
				// GetTianPeis.
				if (json.getInt("State") == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					dialog.dismiss();


					Double thisPrice = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(thisPrice));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText("" + allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
					if ("".equals(sp.getString("danId"))) {
						JSONObject jsonObj = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", jsonObj.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jsonObj.getString("Value");
					}

					//判断是否盲扣库存,如果是的话只能转销售单
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//盲扣库存
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
					SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();

					// The product id comes from the pick, not from the tapped row.
					selectPeiInfoModle.setSelectPeiId(mengOtherModle.getNewPeiId());
					selectPeiInfoModle.setPeiMoney(picXiaoShou);
					selectPeiInfoModle.setSelectNums(nums);
					selectPeiInfos.add(selectPeiInfoModle);
					mAdapter.notifyDataSetChanged();
					Gson gson = new Gson();
					String selectPeiInfoModleJson = gson.toJson(selectPeiInfos);
					sp.putString("selectPeiInfos", selectPeiInfoModleJson);
					Intent intent = new Intent("jason.broadcast.CJ");
					intent.putExtra("pag", "1");
					intent.putExtra("danId", sp.getString("danId"));
					lbm.sendBroadcast(intent);
				} else {
					// Another state shows the message and closes both dialogs.
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));

					dialog.dismiss();
					dismissLoadDialog();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Failure closes the dialog and the loading indicator either way.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	class ViewHolder1 {
		TextView baojia;
		TextView jiageMoney;
	}

	// Rows of the price drop-down: the name from listKeyMomey and the value from listValuesMomey
	// at the same position. The count comes from the value list, so both lists must keep the same
	// length.
	class Myadapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return listValuesMomey.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Views are reused through ViewHolder1 set as the tag.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder1 holder = null;
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = LayoutInflater.from(MarketCatLieBiaoActivity.this)
						.inflate(R.layout.popupwindow1_markcat, null);
				holder.baojia = (TextView) convertView
						.findViewById(R.id.baojia);
				holder.jiageMoney = (TextView) convertView
						.findViewById(R.id.jiageMoney);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.baojia.setText(""
					+ listKeyMomey.get(position).toString());
			holder.jiageMoney.setText(""
					+ listValuesMomey.get(position).toString());
			return convertView;
		}

	}

    class ViewHolder {
		TextView tv_prodInfo;
		TextView tv_whid;
		TextView tv_stockout_register;
		TextView kucun;
		TextView keyong;
		TextView nameInfo;
		TextView shoujia;
		TextView shoujiashangci;
		TextView zaitu;
		TextView weiru;
		TextView zhanyong;
		TextView quehuo;
		TextView numsround;
		LinearLayout ly_click;
		SwipeLayout swipeLayout;
		RelativeLayout relative03;
		ImageView image;
		ImageView yanJing;
        TextView name;

	}

	// Takes the first table row as prodMap and builds the price dialog; an empty table shows
	// nothing. isLoadingPrice is cleared on every reply.
	private class GetProductsInfos extends DefaultHttpCallback {

		public GetProductsInfos(Context context) {
			super(context);

		}

		@Override
		public void onResponseSuccess(String result) {
			isLoadingPrice = false;
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Rows of the "table" result are read as maps.
			ArrayList persons = (ArrayList) returnValue.getPersons("table", Map.class);
			if (persons != null && persons.size() > 0) {
				prodMap = (Map) persons.get(0);
				fillPriceData();
			}

		}

		/**
		 * Clears the guard so the user can try again.
		 */
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoadingPrice = false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			}
		}
	}



    // Product rows. Each view shows the name (marked when it belongs to another chain), drawing,
    // spec, features, place, car and brand, the warehouse and shelf, stock figures and prices. It
    // also shows a cart marker and actions for shortage, product details and photos.
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ziYouPeis.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Views are reused through ViewHolder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.item_marketcatliebiao, null);
                holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.yanJing = (ImageView) convertView.findViewById(R.id.yanjing);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.nameInfo = (TextView) convertView.findViewById(R.id.nameInfo);
                holder.tv_whid = (TextView) convertView.findViewById(R.id.tv_whid);
                holder.zaitu = (TextView) convertView.findViewById(R.id.zaitu);
                holder.weiru = (TextView) convertView.findViewById(R.id.weiru);
                holder.zhanyong = (TextView) convertView.findViewById(R.id.zhanyong);
                holder.kucun = (TextView) convertView.findViewById(R.id.kucun);
                holder.keyong = (TextView) convertView.findViewById(R.id.keyong);
                holder.quehuo = (TextView) convertView.findViewById(R.id.quehuo);
                holder.shoujiashangci = (TextView) convertView.findViewById(R.id.shoujiashangci);
                holder.shoujia = (TextView) convertView.findViewById(R.id.shoujia);
                holder.relative03 = (RelativeLayout) convertView.findViewById(R.id.relative03);
                holder.numsround = (TextView) convertView.findViewById(R.id.numsround);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
                holder.tv_stockout_register = (TextView) convertView.findViewById(R.id.tv_stockout_register);
                holder.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled rows start closed.
            holder.swipeLayout.close();

            // The position tag lets the swipe listeners ignore events meant for an earlier
            // position of the same view.
            final SwipeLayout swipeLayout = holder.swipeLayout;
            final TextView tv_stockout_register = holder.tv_stockout_register;
            //记录位置
            tv_stockout_register.setTag(position);

            // onOpen records this row as open only when the view is shown and its tag still equals
            // the position this listener was made for.
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //当前展开的位置等于当前位置，打开
                    if (layout.isShown() && (Integer) tv_stockout_register.getTag() == position) {
                        currentOpen = position;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {
                }

                // onClose clears currentOpen under the same tag match.
                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    //当前关闭的位置与当前位置一样，关闭
                    if ((Integer) tv_stockout_register.getTag() == position) {
                        currentOpen = -1;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

                }
            });
//点击左右滑动的布局
            holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
                // A touch on the row body closes the open menu: with a menu open it redraws the
                // list, otherwise it closes this row's menu. Returning false lets the tap go on to
                // item click.
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //当前条目展开不等于-1时候，刷新适配器
                    if (currentOpen != -1) {
                        setIsScollview();
                        Myadapter.this.notifyDataSetChanged();
                    } else if (swipeLayout.isShown()) {
                        setIsScollview();
                        swipeLayout.close();
                    }
                    return false;
                }
            });
            //缺货登记
            holder.tv_stockout_register.setOnClickListener(new View.OnClickListener() {
                // Shortage registration from the swipe menu opens the shortage dialog for this
                // row's product and store.
                @Override
                public void onClick(View v) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                    View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatquehuo, null);
                    builder.setView(view);
                    final AlertDialog dialog = builder.show();

                    // The row's store name becomes the initial warehouse label.
                    onClickListener(view, dialog, ziYouPeis.get(position).getProdid().toString(), ziYouPeis.get(position).getStorename());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 设置缺货单
            holder.quehuo.setOnClickListener(new View.OnClickListener() {
                // The quehuo label opens the same shortage dialog.
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this, R.style.Theme_Transparent);
                    View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatquehuo, null);
                    builder.setView(view);
                    final AlertDialog dialog = builder.show();

                    onClickListener(view, dialog, ziYouPeis.get(position).getProdid().toString(), ziYouPeis.get(position).getStorename());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Opens the sale history screen without extras.
            holder.relative03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarketCatLieBiaoSearchActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Product details open after the browse permission check; a refusal shows the
                    // server message or a generic error.
                    checkUpdataMobileRight(MarketCatLieBiaoActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            Intent intent = new Intent(MarketCatLieBiaoActivity.this, PartsDetailsActivity.class);
                            intent.putExtra("id", ziYouPeis.get(position).getProdid().toString());
                            intent.putExtra("code", ziYouPeis.get(position).getCode().toString());
                            startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (value != null) {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, value.Message);
                            } else {
                                ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // defaultimage may hold several comma-separated URLs; the first is shown.
            String[] ss = ziYouPeis.get(position).getDefaultimage().split(",");


            // An empty value shows the placeholder image.
            if ("".equals(ziYouPeis.get(position).getDefaultimage())) {
                holder.image.setImageResource(R.mipmap.pictures_no);
            } else {
                MyUILUtils.displayImage(ss[0], holder.image);
            }


            // Own-chain products show name and code as plain text.
            if (StringUtil.isSame(mUser.chainid, ziYouPeis.get(position).chainid)) {
                if ("".equals(ziYouPeis.get(position).getCode())) {
                    holder.name.setText(ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode());
                } else {
                    holder.name.setText(ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode());
                }

            } else {
                if ("".equals(ziYouPeis.get(position).getCode())) {
                    String peiname = ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode();
                    // Products from another chain get their name and code formatted through
                    // activity_markChain with a chain marker and rendered as HTML.
                    String after = String.format(getResources().getString(R.string.activity_markChain), peiname, "（连）");
                    holder.name.setText(Html.fromHtml(after));
                } else {
                    String peiname = ziYouPeis.get(position).getName() + "  " + ziYouPeis.get(position).getCode();
                    String after = String.format(getResources().getString(R.string.activity_markChain), peiname, "（连）");
                    holder.name.setText(Html.fromHtml(after));
                }
            }

            String cansale = MyStringUtil.SubZero(ziYouPeis.get(position).getCansale());


            // Drawing, spec, features, place, car and brand on one line, separated by two spaces.
            holder.nameInfo.setText(ziYouPeis.get(position).getDrawingno() + "  " + ziYouPeis.get(position).getSpec() + "  "
                    + ziYouPeis.get(position).featurecodes + "  " + ziYouPeis.get(position).getAddressname() + "  "
                    + ziYouPeis.get(position).getFitcarname() + "  " + ziYouPeis.get(position).brandname);
            holder.tv_whid.setText("仓库：" + ziYouPeis.get(position).getStorename() + "    货架：" + ziYouPeis.get(position).getStkid());


            // Stock figures go through MyStringUtil.SubZero before display.
            holder.zaitu.setText("在途：" + MyStringUtil.SubZero(ziYouPeis.get(position).getOnlineqty().toString()));
            holder.weiru.setText("未入：" + MyStringUtil.SubZero(ziYouPeis.get(position).getPurnotdepot().toString()));
            holder.zhanyong.setText("占用：" + MyStringUtil.SubZero(ziYouPeis.get(position).getUsedforsell().toString()));
            holder.kucun.setText("库存：" + MyStringUtil.SubZero(ziYouPeis.get(position).getFqty().toString()));
            holder.keyong.setText("可用：" + cansale);

            // Last sale price and current price, through parseEmptyPrice.
            holder.shoujiashangci.setText("售价:（上次） " + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getLastsaleprice().toString()));
            holder.shoujia.setText("售价:" + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getSaleprice().toString()));


            if (MyIntegerUtils.parseDouble(cansale) > 0) {

                holder.quehuo.setVisibility(View.GONE);
                holder.keyong.setVisibility(View.VISIBLE);

            } else {

                holder.quehuo.setVisibility(View.VISIBLE);
                holder.keyong.setVisibility(View.VISIBLE);
            }


            holder.quehuo.setVisibility(View.GONE);

            // Marks the row when the cart has it; the loop stops at the first match.
            boolean flag = false;

            for (int i = 0; i < selectPeiInfos.size(); i++) {

                // Urgent-warehouse entries match on product id text alone.
                if ("急件仓".equals(selectPeiInfos.get(i).getSelectCangName())) {
                    flag = ziYouPeis.get(position).getProdid().toString().equals(selectPeiInfos.get(i).getSelectPeiId());
                } else {

                    // Other entries need equal product id and warehouse id, compared as numbers,
                    // so "12" and "12.0" match.
                    flag = StringUtil.parseDouble(ziYouPeis.get(position).getProdid()) == StringUtil.parseDouble(selectPeiInfos.get(i).getSelectPeiId()) && StringUtil.parseDouble(ziYouPeis.get(position).getWhid()) == StringUtil.parseDouble(selectPeiInfos.get(i).getSelectCangId());

                }
                if (flag) {
                    break;
                }
            }
            // The red badge marks products already in the cart.
            if (flag == true) {
                holder.numsround.setVisibility(View.VISIBLE);
                holder.numsround.setBackgroundColor(Color.RED);
            } else {
                holder.numsround.setVisibility(View.GONE);
            }

            // Shows the scroll-to-top button whenever a row at position 10 or later is drawn, and
            // hides it for earlier rows.
            if (position >= 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            // Without an image, camera and storage permission lead once to the photo screen for
            // request 99, whose result 3 reloads the list. With an image, the image viewer opens.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(ziYouPeis.get(position).getDefaultimage())) {

                        // One-element counter so the permission listener starts the photo screen
                        // at most once.
                        final int[] sucessT = {0};

                        PermissionManger.checkPermission(MarketCatLieBiaoActivity.this,
                                "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String permission) {
                                        sucessT[0]++;
                                        if(sucessT[0] == 1) {
                                            Intent i = new Intent(MarketCatLieBiaoActivity.this, PhotographActivity.class);
                                            i.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                                            i.putExtra("biaoTi", ziYouPeis.get(position).getName());
                                            startActivityForResult(i, 99);
                                        }
                                    }
                                });
                    } else {
                        // Opens the viewer at the first image.
                        Intent intent = new Intent(MarketCatLieBiaoActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "2");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }

    }

    // Success records the conversion in Umeng and Baidu analytics, opens MarkActivity and closes
    // this screen and the related ones.
    class BaoJiaInfo extends DefaultHttpCallback {

        public BaoJiaInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Lets the buttons send again.
            isButtonClick = true;
            MobclickAgent.onEvent(MarketCatLieBiaoActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatLieBiaoActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "生成报价单成功！");
            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarkActivity.class);
            startActivity(intent);
            FinishSelectActivity.getInstance().finishActivity(activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatFoundActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarkActivity.activity);
        }

        /**
         * Failure resets the guard and shows the server message or a generic error.
         */
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    // Merges a product page.
    private class GetZiYouPeis extends DefaultHttpCallback {
        /**
         * Set for screening requests so their filter lists go back to the presenter.
         */
        boolean isClickScreen = false;

        public GetZiYouPeis(Context context, boolean isClickScreen) {
            super(context);
            this.isClickScreen = isClickScreen;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            final ReturnValue person1 = GsonUtil.getPerson(result, ReturnValue.class);
            // Products, brands, places and cars come from separate tables of one reply.
            List<ZiYouPeiModle> rukuModles1 = person1.getPersons("dtProducts", ZiYouPeiModle.class);
            List<MarkMoreSearchBean> pinpai = person1.getPersons("dtBrand", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> dicheng = person1.getPersons("dtAddress", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> che = person1.getPersons("dtFitcar", MarkMoreSearchBean.class);
            // Filter lists go to the presenter only for screening requests made without a chosen
            // filter.
            if (ziYouPeiSAG.classifiType != 1) {
                if (isClickScreen) {
                    markProdMoreSearchPresenter.setMListSearchBeans(MarketCatLieBiaoActivity.this, pinpai, dicheng, che, MarketCatLieBiaoActivity.this);
                }
            }
            // 1: replace the list with the first page, 2: append the next page
            if (isRefLodPag == 1) {
                // An empty first page shows a toast and keeps the rows already shown.
                if ((rukuModles1 == null || rukuModles1.size() == 0)) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "查找不到相关产品信息!");
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    return;
                } else {
                    // A non-empty first page replaces the list.
                    ziYouPeis.clear();
                    ziYouPeis.addAll(rukuModles1);
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(ziYouPeis.size());
                    xListView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                // An empty next page sets result -2 on the list.
                if (person1.getPersons("dtProducts", ZiYouPeiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    // A non-empty next page is appended.
                    ziYouPeis.addAll(person1.getPersons("dtProducts", ZiYouPeiModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(person1.getPersons("dtProducts", ZiYouPeiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
            // Resets the filter flag after the page is merged.
            ziYouPeiSAG.classifiType = 0;
        }

        @Override
        public void onResponseFailed(String result) {
            // The flag is cleared on failure, the loading dialog and list indicators are stopped,
            // and a failed load-more gives back its page.
            ziYouPeiSAG.classifiType = 0;
            dismissLoadDialog();
            xListView.stopRefresh();
            xListView.stopLoadMore();
            if (isRefLodPag == 2) {
                page--;
            }
        }

    }

    // Closes the shortage dialog on any reply, showing the success text or the server message.
    class GueHuo extends DefaultHttpCallback {

        AlertDialog dialog;

        public GueHuo(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // State 1 is success; other states show the server message.
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "缺货登记成功");
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismissLoadDialog();
        }

        /**
         * Failure shows the message or a generic error and closes both dialogs.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
            dismissLoadDialog();
        }
    }

    // Urgent-line edit result.
    class GetXiuJiPeis extends DefaultHttpCallback {

        AlertDialog dialog;
        String nums = "";
        String xiaoshouPic = "";

        public GetXiuJiPeis(Context context, final AlertDialog dialog, String nums, String xiaoshouPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = xiaoshouPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
            dialog.dismiss();
            // For cart entries with the same product id, adds the new amount minus the old one to
            // the total, and stores the new quantity and price. For example, 2 at 10 changed to 3
            // at 10 adds 10.
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
                    Double old = Double.parseDouble(selectPeiInfos.get(i).getSelectNums()) * Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
                    Double now = Double.parseDouble(nums) * Double.parseDouble(xiaoshouPic);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.sub(now, old));
                    selectPeiInfos.get(i).setSelectNums(nums);
                    selectPeiInfos.get(i).setPeiMoney(xiaoshouPic);

                }
            }
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            // The line count is saved unchanged.
            sp.putString("numsRound", "" + allDiNums);
            sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
            String gsons = new Gson().toJson(selectPeiInfos);
            sp.putString("selectPeiInfos", gsons);
            // Tells listeners that the order changed.
            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(intent);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    // Audit result.
    class ShenHeInfo extends DefaultHttpCallback {

        public ShenHeInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Lets the buttons send again.
            isButtonClick = true;
            MobclickAgent.onEvent(MarketCatLieBiaoActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatLieBiaoActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            // Success shows the server message and leaves for MarkActivity, closing the order
            // screens.
            Intent intent = new Intent(MarketCatLieBiaoActivity.this, MarkActivity.class);
            startActivity(intent);

            FinishSelectActivity.getInstance().finishActivity(activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatFoundActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MarkActivity.activity);

        }

        /**
         * On failure the guard is reset before any retry can start.
         */
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                dismissLoadDialog();
                // State -11 opens the distribution dialog, whose success runs the audit again.
                if (person.State == -11) {
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatLieBiaoActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo();
                        }
                    });
                } else if (person.State == 0 && StringUtil.isSame(person.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // State 0 with the pay-first message offers the payment screen. The
                    // cancel-side button continues with the amount, document name and links stored
                    // in AppContext.
                    new SweetAlertDialog(MarketCatLieBiaoActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // Each value is read from AppContext, or empty text when
                                    // missing.
                                    String docnoIds = "";
                                    if (AppContext.getInstance().get("docnoId") != null) {
                                        docnoIds = AppContext.getInstance().get("docnoId").toString();

                                    }
                                    String docnos = "";
                                    if (AppContext.getInstance().get("docnoName") != null) {
                                        docnos = AppContext.getInstance().get("docnoName").toString();

                                    }
                                    String moneys = "";
                                    if (AppContext.getInstance().get("docnoAutamt") != null) {
                                        moneys = AppContext.getInstance().get("docnoAutamt").toString();

                                    }
                                    String borHandFeePer = "";
                                    if (AppContext.getInstance().get("cfbornehandlingfee") != null) {
                                        borHandFeePer = AppContext.getInstance().get("cfbornehandlingfee").toString();
                                    }
                                    String payurl = AppContext.getInstance().get("nocheck_gathering_url") != null ? AppContext.getInstance().get("nocheck_gathering_url").toString() : "";
                                    String checkurl = AppContext.getInstance().get("detail_url") != null ? AppContext.getInstance().get("detail_url").toString() : "";
                                    String companymob = AppContext.getInstance().get("tel") != null ? AppContext.getInstance().get("tel").toString() : "";
                                    String mobile = AppContext.getInstance().get("mobie") != null ? AppContext.getInstance().get("mobie").toString() : "";
                                    // Without both links the flow stops with a toast.
                                    if (StringUtil.isEmpty(payurl) || StringUtil.isEmpty(checkurl)) {
                                        ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "还未开通小鹅易结!");
                                        return;
                                    }
                                    Intent intent = new Intent(MarketCatLieBiaoActivity.this, ProceedsActivity.class);
                                    intent.putExtra("PRICE_KEY", moneys);
                                    intent.putExtra("QR_CODE_KEY_NOCHECK", payurl);
                                    intent.putExtra("QR_CODE_KEY_DETAIL", checkurl);
                                    // The no-check link serves as the payment code.
                                    intent.putExtra("QR_CODE_KEY", payurl);
                                    intent.putExtra("gathering_id", "");
                                    intent.putExtra("customerId", keId);
                                    intent.putExtra("customerName", keNameDiBu1);
                                    intent.putExtra("LINKMAN_KEY", "");
                                    // The phone is the mobile number, or the company phone when
                                    // the mobile is empty.
                                    intent.putExtra("TEL_KEY", "" + (StringUtil.isEmpty(mobile) ? companymob : mobile));
                                    intent.putExtra("SHOP_NUMBER_KEY", "");
                                    intent.putExtra("IS_SALE_ORDER", false);
                                    intent.putExtra("DOCNO", docnos);
                                    intent.putExtra("CFBORNEHANDLINGFEE", borHandFeePer);
                                    intent.putExtra("isMarkInTo", "true");
                                    startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                } else {
                    // Other states show the server message.
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
	
	// Edit result for a sales-order line.
	class GetXiuPeis extends DefaultHttpCallback{
		
		AlertDialog dialog;
		String nums = "";
		String xiaoPic = "";
		String prodId = "";
		Dialog dialogPwd;
		String storetaxrate;

		public GetXiuPeis(Context context, AlertDialog dialog, String nums,String xiaoPic,String prodId,Dialog dialogPwd,String storetaxrate) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.xiaoPic = xiaoPic;
			this.prodId = prodId;
			this.dialogPwd = dialogPwd;
			this.storetaxrate = storetaxrate;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
			// Success clears the passwords.
			pw1 = "";
			pw2 = "";
			pw3 = "";

			dialog.dismiss();

			// Closes the password prompt when this was a retry.
			if (null!=dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
				dialogPwd.dismiss();
			}

			// Adds the new amount minus the old one to the total for matching cart entries.
			for (int i = 0; i < selectPeiInfos.size(); i++) {
				if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
					Double aDouble = Double.parseDouble(selectPeiInfos.get(i).getSelectNums())*Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
					Double bDouble = Double.parseDouble(nums) * Double.parseDouble(xiaoPic);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.sub(bDouble,aDouble));
					selectPeiInfos.get(i).setSelectNums(nums);
					selectPeiInfos.get(i).setPeiMoney(xiaoPic);
				}
			}
			jiaGeDiBu.setText("￥" + StringUtil.exactValue(allDiJiaGe + ""));
			jiaGeDiBu.setVisibility(View.VISIBLE);
			sp.putString("numsRound", "" + allDiNums);
			sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
			Gson gson = new Gson();
			String selectPeiInfosStr = gson.toJson(selectPeiInfos);
			sp.putString("selectPeiInfos", selectPeiInfosStr);

			Intent intent = new Intent("jason.broadcast.CJ");
			intent.putExtra("pag", "1");
			intent.putExtra("danId", sp.getString("danId"));
			lbm.sendBroadcast(intent);

			// Moves row stock by the change from the old line quantity, which isJudgeHaveModles
			// still holds.
			setZKNums(2, nums);
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				// States -21 to -23 reopen the password prompt for a retry. Other states are
				// handled here.
				if (returnValue.State != -21 && returnValue.State != -22 && returnValue.State != -23) {
					if (returnValue.State == 2) {
						List<Map<String, Object>> dtQtys = returnValue.getDataTableFieldValue("dtQty");
						// State 2 means short stock. Another chain's product only toasts, and this
						// return leaves the edit dialog open.
						if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
							dismissLoadDialog();
							ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "库存不足！");
							return;
						}
						// For own stock, the stock dialog opens in edit mode with the line id.
						showDispatchDialog(2, isJudgeHaveModles.get(0).getId().toString(), dtQtys, nums, xiaoPic);
					}
				} else {//需要输入密码
					if (null!=dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}
					setPassWordDialog(returnValue.State, returnValue.Message, 1, storetaxrate, null, null);
				}
				// State 2 shows its own dialog instead of a toast.
				if (returnValue.State != 2) {
					ToastUtil.showToast(getApplicationContext(),returnValue.Message);
				}
				// The edit dialog closes after every path except the early return.
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	// Edit result for a vendor line.
	class GetXiuMengPeis extends DefaultHttpCallback{

		AlertDialog dialog;
		String nums = "";
		String xiaoPic = "";

		public GetXiuMengPeis(Context context,AlertDialog dialog,String nums,String xiaoPic) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.xiaoPic = xiaoPic;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
			dialog.dismiss();

			// Success adjusts the total like GetXiuPeis but does not touch row stock.
			for (int i = 0; i < selectPeiInfos.size(); i++) {
				if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
					Double aDouble = Double.parseDouble(selectPeiInfos.get(i).getSelectNums())*Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
					Double bDouble = Double.parseDouble(nums) * Double.parseDouble(xiaoPic);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.sub(bDouble,aDouble));
					selectPeiInfos.get(i).setSelectNums(nums);
					selectPeiInfos.get(i).setPeiMoney(xiaoPic);
				}
			}
			jiaGeDiBu.setText("￥" + StringUtil.exactValue(allDiJiaGe + ""));
			jiaGeDiBu.setVisibility(View.VISIBLE);

			sp.putString("numsRound", "" + allDiNums);
			sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
			Gson gson = new Gson();
			String selectPeiInfosStr = gson.toJson(selectPeiInfos);
			sp.putString("selectPeiInfos", selectPeiInfosStr);

			Intent intent = new Intent("jason.broadcast.CJ");
			intent.putExtra("pag", "1");
			intent.putExtra("danId", sp.getString("danId"));
			lbm.sendBroadcast(intent);
		}

		/**
		 * Failure toasts and closes both dialogs.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	// Urgent add result.
	private class GetTianJiPeis extends DefaultHttpCallback {

		AlertDialog dialog;
		String nums = "";
		String picXiaoShou = "";

		public GetTianJiPeis(Context context,AlertDialog dialog,String nums,String picXiaoShou) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.picXiaoShou = picXiaoShou;
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();
				JSONObject jo = new JSONObject(result);
				int state = jo.getInt("State");
				// On State 1 the total and count rise and the cart gains an urgent-warehouse entry
				// keyed by product id; row stock does not change.
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					dialog.dismiss();
					Double danjiadouble = Double.parseDouble(picXiaoShou);
					Double numsdouble = Double.parseDouble(nums);
					Double aa = danjiadouble * numsdouble;
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(aa));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText(allDiNums + "");
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
					// The first add's reply supplies the new order id.
					if ("".equals(sp.getString("danId"))) {
						JSONObject jo2 = (JSONObject)jo.getJSONArray("Items").get(0);
						sp.putString("danId", jo2.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jo2.getString("Value");
					}

					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//1-转销售单
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {//转报价单
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
				} else {
					// Another state shows the message, closes the dialog and stops.
					ToastUtil.showToast(MarketCatLieBiaoActivity.this,
							jo.getString("Message"));
					dialog.dismiss();
					return;
				}
				SelectPeiInfoModle peiInfo = new SelectPeiInfoModle();
				peiInfo.setSelectCangName("急件仓");
				peiInfo.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
				peiInfo.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
				peiInfo.setSelectNums(nums);//输入的数量
				peiInfo.setPeiMoney(picXiaoShou);//修改的金额
				selectPeiInfos.add(peiInfo);
				Gson gson = new Gson();
				String selectPeiInfosStr = gson.toJson(selectPeiInfos);
				sp.putString("selectPeiInfos", selectPeiInfosStr);
				mAdapter.notifyDataSetChanged();
				Intent intent = new Intent("jason.broadcast.CJ");
				intent.putExtra("pag", "1");
				intent.putExtra("danId", sp.getString("danId"));
				lbm.sendBroadcast(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Failure toasts and closes both dialogs.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				ToastUtil.showToast(getApplicationContext(),returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	// Result of getTianPeis.
	private  class GetTianPeis extends DefaultHttpCallback{
		String nums = "";
		String picXiaoShou = "";
		String prodId = "";
		/**
		 * Fields below hold what a retry or redirect needs.
		 */
		public  GetTianPeis(Context context, final AlertDialog dialog,String num,String xiaoshou,String id,Dialog alertDialog,String str_storetaxrate,IGetAddProdSucess iGetAddProdSucess,String type){
			super(context);
			this.dialog = dialog;
			nums = num;
			picXiaoShou = xiaoshou;
			prodId = id;
			dialogPwd = alertDialog;
			storetaxrate = str_storetaxrate;
			this.iGetAddProdSucess = iGetAddProdSucess;
			this.type = type;
		}

		AlertDialog dialog;
		Dialog dialogPwd;// 弹出密码框
		String storetaxrate;//税率
		IGetAddProdSucess iGetAddProdSucess;// 添加配件是否成功的接口

		String type;

		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				int state = json.getInt("State");
				// The passwords are cleared once the reply parses, whatever its State.
				pw1 = "";
				pw2 = "";
				pw3 = "";
				// State 1 runs the success hook, closes both dialogs, updates the total, the
				// count, the order id and the buttons, then records the cart entry and broadcasts.
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");

					if (iGetAddProdSucess != null) {
						iGetAddProdSucess.sucess();
					}
					dialog.dismiss();

					if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}

					//合计加上价格
					double picInfoMoney = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);
					// Adds price times quantity, e.g. 35 times 2 adds 70.
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.formatDouble(picInfoMoney));

					jiaGeDiBu.setText("￥"+allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					// Pre-increment: the count rises before it is shown, so 4 shows as 5.
					numsRound.setText(""	+ ++allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(""+ allDiJiaGe));

					// The first add creates the order; its id comes back as Items[0].Value.
					if ("".equals(sp.getString("danId"))) {
						final JSONObject js = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", js.getString("Value"));

						/*
						 * 当创建好了之后这里设置对应的id
						 */
						vinAddMarkDocnoBean.docnoId = js.getString("Value");
					}

					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					}else{
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}

				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					dialog.dismiss();
					return;
				}

                // The cart entry keeps the warehouse so Myadapter can match product and warehouse.
                SelectPeiInfoModle peiInfoModle = new SelectPeiInfoModle();
                peiInfoModle.setSelectCangName(ziYouPeiNowModle.getStorename());
                peiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
                peiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
                peiInfoModle.setSelectNums(nums);
                peiInfoModle.setPeiMoney(picXiaoShou);
                selectPeiInfos.add(peiInfoModle);
                String str_pei = new Gson().toJson(selectPeiInfos);
                sp.putString("selectPeiInfos", str_pei);

				Intent intent = new Intent("jason.broadcast.CJ");
				intent.putExtra("pag", "1");
				intent.putExtra("danId", sp.getString("danId"));
				lbm.sendBroadcast(intent);

				booIsTian = true;
				// Moves the added quantity from available to reserved on the tapped row.
				setZKNums(1, nums);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Failure: states -21 to -23 ask for a password and retry as an add with the same hook and
		 * type.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);

			if (r != null) {
				if (r.State == -21 || r.State == -22 ||
						r.State == -23) {// 状态为-21、-22或-23时，需要弹出提示输入开启权限密码框
					if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}

					setPassWordDialog(r.State, r.Message, 2, storetaxrate,
							iGetAddProdSucess, type);
				}else if (r.State == 2) {//请求库存不足状态为2时，弹出开启仓库库存不足对话框
					//库存不足时传进来的相关数据
					List<Map<String, Object>> doList = r.getDataTableFieldValue("dtQty");

					// State 2 is short stock. Another chain's product only toasts, and this return
					// leaves the dialog open.
					if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
						dismissLoadDialog();
						ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "库存不足！");
						return;
					}

					// For own stock, the stock dialog opens in add mode with no line id.
					showDispatchDialog(1, "", doList, nums, picXiaoShou);
				}

				// Other states toast; the dialog and loading indicator then close.
				if (r.State != 2) {
					ToastUtil.showToast(getApplicationContext(), r.Message);
				}
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	// Vendor add result. It makes the same total, count, order-id and button updates as
	// GetTianPeis, and the cart entry uses the tapped product's store and warehouse. Row stock is
	// not moved.
	private class GetTianMengPeis extends DefaultHttpCallback{
		String nums = "";
		String picXiaoShou = "";
		AlertDialog dialog;
		public  GetTianMengPeis(Context context, final AlertDialog dialog,String num,String xiaoshou){
			super(context);
			this.dialog = dialog;
			nums = num;
			picXiaoShou = xiaoshou;
		}
		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();

				JSONObject json = new JSONObject(result);
				int state = json.getInt("State");
				// State 1 is success.
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");

					dialog.dismiss();

					//合计加上价格
					double picInfoMoney = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);

					allDiJiaGe =  MyDoubleUtils.add(
							allDiJiaGe, MyDoubleUtils.formatDouble(picInfoMoney));

					jiaGeDiBu.setText("￥"+allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText(""	+ allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					//设置配件个数颜色
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(""+ allDiJiaGe));

					// The first add's reply supplies the order id.
					if ("".equals(sp.getString("danId"))) {
						final JSONObject js = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", js.getString("Value"));
						/*
						 * 当创建好了之后这里设置对应的id
						 */
						vinAddMarkDocnoBean.docnoId = js.getString("Value");
					}

					SelectPeiInfoModle peiInfoModle = new SelectPeiInfoModle();
					peiInfoModle.setSelectCangName(ziYouPeiNowModle.getStorename());
					peiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
					peiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
					peiInfoModle.setSelectNums(nums);
					peiInfoModle.setPeiMoney(picXiaoShou);
					selectPeiInfos.add(peiInfoModle);
					String str_pei = new Gson().toJson(selectPeiInfos);
					sp.putString("selectPeiInfos", str_pei);
					mAdapter.notifyDataSetChanged();

					Intent intent = new Intent("jason.broadcast.CJ");
					intent.putExtra("pag", "1");
					intent.putExtra("danId", sp.getString("danId"));
					lbm.sendBroadcast(intent);

					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					}else{
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}

				} else {
					// Another state shows the message and closes both dialogs.
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					dialog.dismiss();
					dismissLoadDialog();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}


		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);

			if (r != null) {
				ToastUtil.showToast(getApplicationContext(), r.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	// Fills the history fields and named prices, then rebuilds the dialog through the builder that
	// pagJi names.
	class GtHistoryMoney extends DefaultHttpCallback{
		AlertDialog dialog;
		View view;
		public GtHistoryMoney(Context context,View v,final  AlertDialog dialog){
			super(context);
			view = v;
			this.dialog = dialog;
		}
		@Override
		public void onResponseSuccess(String result) {

			ReturnValue r = MyGsonUtils.parseJSON(result, ReturnValue.class);

			// History rows replace the old ones only when the reply holds dtLastPrice.
			if(!"".equals(r.getReturnItemValue("dtLastPrice"))){
				selectPeiHistorys.clear();

				selectPeiHistorys.addAll(r.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
			}

			//判断上一次采购价
			if(pagIsTianOrXiu == 1 && isJudgeHaveModles != null && isJudgeHaveModles.size() != 0
					&& MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0.0){
				// In edit mode, a positive purchase price on the existing line wins over history
				// for the last purchase price; the other last prices keep their earlier values.
				shangJinJia = isJudgeHaveModles.get(0).getPurprice();
			}else if(!"".equals(r.getReturnItemValue("dtLastPrice"))&&selectPeiHistorys.size()!=0){
				shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
				shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
				shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
			}else{
				// With no history, all three hints become 0.00.
				shangJinJia = "0.00";
				shangShouJia = "0.00";
				shangBaoJia = "0.00";
			}

			// The price lists are rebuilt from scratch for this product.
			listKeyMomey.clear();
			listValuesMomey.clear();

			List<Map<String, Object>> productPriceInfos = r.getDataTableFieldValue("productPriceInfo");
			if (productPriceInfos != null) {
				Iterator<Map<String, Object>> iterator = productPriceInfos.iterator();
				while (iterator.hasNext()) {
					for ( Map.Entry<String, Object> entry: iterator.next().entrySet()) {
						Object key = entry.getKey();
						Object val = entry.getValue();

						// When a price name equals the current pricelevel value in AppContext,
						// pricelevel is replaced with that price's value; e.g. pricelevel A with
						// entry A = 35 becomes 35.
						if (StringUtil.isSame(key.toString(), (AppContext.getInstance().get("pricelevel") != null) ?  AppContext.getInstance().get("pricelevel").toString():"")) {
							AppContext.getInstance().put("pricelevel", val.toString());
						}
						// Names and values are appended together, which keeps the two lists
						// aligned.
						listKeyMomey.add(key);
						listValuesMomey.add(val);
					}
				}
			}

			// Runs after the lists are filled, so the rebuilt dialog's drop-down and hints see
			// them.
			if(pagJi==1){
				onClickListener1(view, dialog);
			}else if(pagJi==2){
				onClickListener2(view, dialog);
			}else{
				onClickListener3(view, dialog);
			}
		}

		/**
		 * Failure only toasts, and only for a non-zero State with a message; the dialog keeps its
		 * first wiring.
		 */
		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
			if (r != null&&r.State != 0&&!StringUtil.isEmpty(r.Message)) {

				ToastUtil.showToast(getApplicationContext(), r.Message);
			}
		}
	}

	// Reads the order-detail and product lists from the response and opens the matching dialog
	private class JudgeHaveMid extends DefaultHttpCallback {

		public JudgeHaveMid(Context context) {
			super(context);
		}

		/**
		 * When the reply holds an existing line, the dialog opens in edit mode. Otherwise it opens
		 * in add mode.
		 */
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
				// The line list is replaced only when dtSalOrderDetail is in the reply.
				if(!"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))){
					isJudgeHaveModles.clear();
					isJudgeHaveModles.addAll(returnValue.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
				}
				if(!"".equals(returnValue.getReturnItemValue("dtProduct"))){
					peiLianMengInfos.clear();
					peiLianMengInfos.addAll(returnValue.getPersons("dtProduct", PeiLianMengInfoModle.class));
				}
					if(isJudgeHaveModles.size()!=0&&!"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))){
						// In edit mode, stock above zero opens the normal dialog.
						if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							pagJi = 1;
							pagIsTianOrXiu = 1;
							onClickListener1(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}else{
							// At zero stock, an urgent line opens the urgent dialog, a line pushed
							// to a vendor opens the vendor dialog, and the rest open the normal
							// one.
							if("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))){
								//若为急单，不能上报唯一，直接跳转急单
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 3;
								pagIsTianOrXiu = 1;
								onClickListener3(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}else if("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIspushtovendor().toString()))){
								//若为上报唯一订单，直接跳转联盟
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 2;
								pagIsTianOrXiu = 1;
								onClickListener2(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}else{
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 1;
								pagIsTianOrXiu = 1;
								onClickListener1(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}
						}
				}else{
					// In add mode, stock above zero opens the normal dialog.
					if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
						View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
						final AlertDialog mAlertDialog = dialogBuilder.show();
						Display d = getWindowManager().getDefaultDisplay();
						WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
						p.width = d.getWidth();
						p.height = d.getHeight();
						mAlertDialog.getWindow().setAttributes(p);
						mAlertDialog.getWindow().setContentView(view);
						mAlertDialog.getWindow().clearFlags(131072);
						pagJi = 1;
						pagIsTianOrXiu = 2;
						onClickListener1(view, mAlertDialog);
						getHistoryMoney(view, mAlertDialog);
					}else{//自有配货无数据的前提下
						// At zero stock, vendor rows open the vendor dialog; without them the
						// urgent dialog opens.
						if(peiLianMengInfos.size()>0){
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							pagJi = 2;
							pagIsTianOrXiu = 2;
							onClickListener2(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}else{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							pagJi = 3;
							pagIsTianOrXiu = 2;
							onClickListener3(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}
					}
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Closes the loading dialog and shows the server message or a generic error; no dialog
		 * opens.
		 */
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue!=null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}

}
