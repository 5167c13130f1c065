/*
 * Lists parts for the sales order kept in shared preferences, ten per request, and lets the user
 * add a part to that order or edit its existing line. Typed text, hardware and Bluetooth scans,
 * voice, QR codes, VIN recognition and filter or sort callbacks all set fields on ziYouPeiSAG and
 * call onRefresh, which runs getZiYouPeis. Tapping a row runs onItemClick. It opens a dialog at
 * once when no order exists, and otherwise goes through judgeHaveMid, which picks a normal,
 * alliance or urgent dialog. GtHistoryMoney later reruns that dialog's setup with fresh prices,
 * choosing it by pagJi; a pagIsTianOrXiu of 1 means edit. Submit callbacks save a new order id,
 * broadcast "jason.broadcast.CJ" and reload the order lines through getMarkCatProds.
 */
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import android.content.Context;
import android.view.Display;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import android.widget.ArrayAdapter;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.MyLogUtils;
import java.net.URLDecoder;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import java.io.UnsupportedEncodingException;
import android.view.Window;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import androidx.core.widget.NestedScrollView;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.Html;
import com.synetec.handscanner.http.HttpHelper;
import java.util.Iterator;

/**
 * Implements several callback interfaces so that presenters, adapters and the refresh layout call
 * straight back into this activity: clicks and long clicks, refresh and load-more, filter results,
 * stock-out registration, popup dismissal, filter-panel screening and sort changes. Most state
 * sits in package-private fields shared by the dialog setup methods and the inner HTTP callback
 * classes. A callback therefore reads whatever those fields hold when its response arrives, not
 * what they held when the request was sent.
 */
public class MarketCatHandProdActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, PopupSelectObjectResult, OnRefreshLoadMoreListener, DrawMarkCallback.IMarkProdStockoutRegisterCallback, DrawMarkCallback.IOnPupDismiss, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback , View.OnTouchListener {

    public static final String TAG = "MJSDK";
    /**
     * Price-table dialog, built lazily by initNewPriceDialog on first use and reused after that;
     * the inner class GetSalesOrderActionInsertSaleOrderExigenceDetail declares its own field with
     * the same name for the dispatch dialog.
     */
    Dialog dialogHandle;

	/**
	 * Backing list shared by reference with marketCatHandProdAdapter. GetZiYouPeis clears it on
	 * page 1 and appends each later page, and setZKNums edits rows in place, so each change is
	 * followed by notifyDataSetChanged.
	 */
	ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>(); // 该订单关联的配件信息
    String midDis;
    String cusIDDis;
    /**
     * xiaoPicTemp, dialogTemp and numsTemp keep the price, dialog and quantity of the last
     * getXiuPeis call, so the password dialog can resend the same edit when the server asks for an
     * authorization password.
     */
    String xiaoPicTemp;
    AlertDialog dialogTemp;
    /**
     * picXiaoShouTemp, dialogTempPeis and numsTempPeis do the same for getTianPeis: the add
     * request's price, dialog and quantity are kept for a password retry from
     * lisnerItemDialogPass.
     */
    String picXiaoShouTemp;
    String numsTemp;
    AlertDialog dialogTempPeis;
    String numsTempPeis;
    /**
     * Set in onItemClick before any dialog opens. Every dialog setup and request builder reads
     * prodid, whid, chainid and prices from it, so a later tap replaces the part seen by any
     * dialog that is still open.
     */
    ZiYouPeiModle ziYouPeiNowModle;                                  //当前点击的使用自由配件或修改配件补货Model
    /**
     * Warehouse id for a stock-out registration, set by the picker in onClickListener and sent as
     * whid by queHuo. A picked id of "0", or a row with no id, is stored as an empty string.
     */
    String cangQueId;                         //缺货仓库
    /**
     * Index of the tapped row in ziYouPeis, found by reference in onItemClick; setZKNums writes
     * the adjusted sellable and in-use counts back to this row.
     */
    int selectNowPosition;
    VinSelectModule vinSelectModule;
    /**
     * Authorization passwords typed into the password dialog for server states -21, -22 and -23
     * respectively. Request builders send only the first non-empty one, checked in the order pw1,
     * pw2, pw3. The success callbacks of GetTianPeis and GetXiuPeis clear all three, so a password
     * does not carry over to the next line.
     */
    String pw1;
    String pw2;
    String pw3;
    /**
     * Local broadcaster that sends "jason.broadcast.CJ" with the order id after lines change, so
     * receivers registered for that action can reload the order.
     */
    LocalBroadcastManager lbm;
    boolean booIsTian;
    /**
     * Chooses which dialog setup GtHistoryMoney reruns. A value of 1 runs onClickListener1 (normal
     * stock), 2 runs onClickListener2 (alliance part), and any other value runs onClickListener3
     * (urgent part).
     */
    int pagJi;//判断用户是否点击了记件也换区查询记件的逻辑；
    SharedPreferencesHelper sp;//共享数据
    /**
     * Static reference set in onCreate. It holds the most recently created instance, is used as
     * the toast context in GetZiYouPeis, and is passed to FinishSelectActivity by the return
     * button.
     */
    public static MarketCatHandProdActivity activity;
    LinearLayout lr_vin;
    TextView tv_VIN, tv_carName;
	VinAddMarkDocnoBean vinAddMarkDocnoBean;// 当前添加商品进入的单据
    /**
     * Set just before VIN recognition from a picked image, so the onResume that follows the return
     * skips reloading the list and re-arming voice input. onResume clears it again at its end.
     */
    public boolean isVINPic;
    //商品属性筛选
    ZiYouPeiSAG ziYouPeiSAG;                                       //自由配件筛选
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    /**
     * Last purchase, retail and quoted prices for ziYouPeiNowModle. GtHistoryMoney fills them, or
     * sets "0.00" when there is no history. Until that response arrives they still hold the values
     * set for the previously loaded part.
     */
    String shangJinJia = "";//上次的进价
    String shangShouJia = "";//上次的零售价
    String shangBaoJia = "";
    /**
     * Lines already on the order, refilled by getMarkCatProds. The cart dialog shows them, and
     * drawMarkPresenter uses them to mark rows in ziYouPeis as already added.
     */
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    /**
     * Current page for getZiYouPeis: onRefresh sets it to 1 and onLoadMore adds 1. GetZiYouPeis
     * reads this field, not the page it was sent with, to decide whether to clear the list.
     */
    int page = 1;                                                  //记录获取的页码
    MarketCatModel marketCatModel;
    MarketCatHandProdAdapter marketCatHandProdAdapter;
    /**
     * 售价历史该客户Id
     */
    String keId = "";// 客户id
    /**
     * Order id read once in onCreate. Request builders read "danId" from preferences again
     * instead, because the add callbacks write a new id there after the first line is added.
     */
    String danId = "";                                          //单据ID
    /**
     * Existing order lines for the current part, filled by JudgeHaveMid. In edit mode, entry 0
     * supplies the line id, quantity and price, so the edit paths need the list to be non-empty.
     */
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    /**
     * Vendor rows (dtProduct) from JudgeHaveMid. Entry 0 fills the alliance dialog and supplies
     * vendorId, brand and unit to getTianMengPeis.
     */
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<>();
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    /**
     * The code also sets this to 2 for a new add. Every check tests only for 1, so 0 and 2 both
     * follow the add branch.
     */
    int pagIsTianOrXiu = 0;//表示是0是填写，1是修改

    /**
     * Parallel lists of price names and values built by GtHistoryMoney from productPriceInfo.
     * Myadapter1 and the dropdown item clicks index both lists by the same position.
     */
    List<Object> listKeyMomey = new ArrayList<>();
    List<Object> listValuesMomey = new ArrayList<Object>();
    /**
     * Replacement part returned under request code 230 from MarketCatLieBiaoMengActivity. Its
     * getters fill onClickListener2_New and the request sent by getTianMengPeis_New.
     */
    MengOtherModle mengOtherModle = new MengOtherModle();//记录，确定品牌车型，
    /**
     * The first onResume skips getMarkCatProds. Later resumes reload the order lines, so rows
     * added on other screens show as added.
     */
    public boolean isFirst = true;
    View view;
    /**
     * Touch coordinates for dragging the back-to-top button. firstX and firstY keep the press
     * point, used to tell a drag from a tap. lastX and lastY keep the previous move point, used
     * for offsets. moveX and moveY receive the new left and top.
     */
    private int firstX;
    private int firstY;//重写onTouch事件实现点击或拖动监听
    private int lastX;
    private int lastY;
    private int moveX;
    private int moveY;
    /**
     * Set on release when the finger moved more than 5 px in x or y. The following onClick for the
     * button ignores that one click and resets the flag.
     */
    private boolean isMove;
    /**
     * First row of the GetProductInfo table; fillPriceData copies its values into otherPrices by
     * key.
     */
    private Map prodMap;

    String idStr = "";
    /**
     * Set before getMobileGetProductPriceName starts and cleared by its failure or by either
     * GetProductsInfos outcome. A second tap while loading only shows the loading dialog.
     */
    boolean isLoadingPrice = false;//价格表是否正在加载
    /**
     * Price types as id and name pairs from the price table. fillPriceData overwrites each value
     * with the product's price under that id.
     */
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Scratch map that getMobileGetProductPriceName clears for every row, so it holds one id and
     * name pair at a time.
     */
    private Map pricetableMap = new HashMap<>();

    /**
     * vinSelectPresenter drives the scan and VIN dialogs and the already-added dialog.
     * drawMarkPresenter marks list rows that are already on the order.
     */
    VINSelectPresenter  vinSelectPresenter;
    DrawMarkPresenter drawMarkPresenter;
    //车型筛选，品牌筛选,新增的商品模糊查询搜索修改筛选
    MarkProdMoreSearchPresenter  markProdMoreSearchPresenter;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    /**
     * 合计总数量
     */
    @BindView(R.id.tv_nums)
    TextView tvNums;


    /**
     * 合计总金额
     */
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
    /**
     * When this is true and keywords is non-empty, getZiYouPeis adds byYuYin=1. Scans and QR
     * results set it false, and their code goes out in keyword instead.
     */
    boolean isClickYuyin;                                         //是否点击了语音按钮获取的关键词

    /**
     * Adapter for the price dropdown, recreated each time a dropdown opens; its rows come from
     * listKeyMomey and listValuesMomey.
     */
    Myadapter1 mAdapter1;
    /**
     * Batches of the current part for the normal dialog. They are cleared when that dialog is set
     * up and refilled by getSalesOrderActionGetProductBatch. getTianPeis and getXiuPeis send every
     * entry as batchCodeJson.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();
    /**
     * Guard for numsEdit's text watcher. The batch callback sets it to false while it writes the
     * summed quantity, so the watcher does not spread that total back over the batches.
     */
    boolean isBatchChangeBootm = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife must bind before initView touches the bound views, and
        // ziYouPeiSAG must be read from the intent first because initView reads its fields
        // directly.
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        activity = this;
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_hand_prod, null);
        setContentView(view);
        ButterKnife.bind(this);
        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        // keId and danId come from preferences written by the screen that opened this one. keId
        // filters price history and is handed to the list adapter.
        keId = helper.getString("keId");
        danId = helper.getString("danId");
        // Order context shared through AppContext. A new empty bean replaces a missing one, so
        // later reads of customerName and docnoId have an object to read.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        // A launch from voice search is remembered. The first request is then flagged as voice,
        // and back navigation also finishes the manual-search screen.
        if (getIntent().hasExtra("searchVoice")) {
            isClickYuyin = true;
        }
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }

        // Restore the user's saved sort code so that the first page is already sorted the way the
        // user chose.
        if(ziYouPeiSAG != null){
            ziYouPeiSAG.order = MySPUtils.getPJListSortCode();

        }

        initView();
        scrollScroll();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isSpecialStatusTextColor, boolean isSpecialNavTextColor, View viewTop) {
        // Ignores the flags it receives and enables the immersion bar with special status and
        // navigation text colours and no top view.
        super.isImmersionBarEnabled(true, true, null);
    }


    /**
     * Backing list of ProdNewPriceAdapter; fillPriceData replaces its contents with otherPrices
     * before the price dialog is shown.
     */
    List<Object> mList = new ArrayList<>();
    ProdNewPriceAdapter prodNewPriceAdapter;

    public void initView() {
        // Creates the presenters and models, wires click listeners, list decoration and search
        // input, and then starts the first load. autoRefresh on the layout leads to
        // onRefresh(RefreshLayout), which requests page 1.
        tvTitle.setText("配件列表");

        vinSelectPresenter = new VINSelectPresenter();
        vinSelectModule = new VinSelectModule();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();
        drawMarkPresenter = new DrawMarkPresenter();
        marketCatModel = new MarketCatModel();
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        // Gives the filter presenter this activity's root view and passes this activity twice as
        // its callback target, so filter and sort results come back here.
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
        // A long press on the VIN icon opens the QR scanner through onLongClick, while a short tap
        // closes this screen.
        imgVin.setOnLongClickListener(this);
        imgIntoTop.setOnClickListener(this);
        // The touch listener makes the back-to-top button draggable. onTouch returns false, so the
        // click still reaches onClick, which checks isMove.
        imgIntoTop.setOnTouchListener(this);

        tvAllianceAdd.setOnClickListener(this);
        tvAllianceProd.setOnClickListener(this);
        // The adapter shares ziYouPeis, ziYouPeiSAG and the order bean by reference and gets this
        // activity as its callback for row actions.
        marketCatHandProdAdapter = new MarketCatHandProdAdapter(this, ziYouPeis, ziYouPeiSAG, vinAddMarkDocnoBean, keId, vinAddMarkDocnoBean.customerName, this);
        // Nested scrolling is turned off because the list sits inside myScrollView, which does the
        // scrolling and drives the back-to-top button.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(marketCatHandProdAdapter);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        superSwipeRefreshLayout.autoRefresh();

        ComMethodHelper.setRvLayoutManager(this, rv);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        divider.setDrawable(getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h8));


        rv.addItemDecoration(divider);



        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mList);


        // Entry from VIN decoding shows the VIN and car name header. ziYouPeiSAG has to be
        // non-null here because its fields are read without a check.
        if (ziYouPeiSAG.isVINInTo) {
            lr_vin.setVisibility(View.VISIBLE);

            tv_VIN.setText("VIN：" + ziYouPeiSAG.vin);

            tv_carName.setText("车型：" + ziYouPeiSAG.vinCarName);

        } else {
            lr_vin.setVisibility(View.GONE);

        }

        // Submitted search text goes to keywords with keyword cleared. It is flagged like voice
        // input (isClickYuyin true) and then page 1 reloads.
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

        // Put the last keywords back into the search box; parseEmpty turns a null into an empty
        // display value.
        etScan.setText(StringUtil.parseEmpty(ziYouPeiSAG != null ? ziYouPeiSAG.keywords:"" ));
    }




    @Override
    public void onResume() {
        super.onResume();
        // A hardware scan replaces the search. The code goes to keyword and keywords is cleared,
        // so the two search modes do not combine, and page 1 reloads. The receiver is registered
        // here and removed in onPause, so only the visible screen consumes scans.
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

        // Bluetooth scanner codes follow the same keyword path. When the scanner reports success
        // or failure without a code, its image mark is reset with -1.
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
        // After image-based VIN recognition this block is skipped once, so the VIN result is not
        // replaced by a plain reload. isVINPic is cleared at the end whichever way the block went.
        if (!isVINPic) {
            onRefresh();
            new SharedPreferencesHelper(this);

            // On resumes after the first, the order lines are reloaded too, so rows added on other
            // screens show as added.
            if (!isFirst) {
                getMarkCatProds();
            }
            isFirst = false;

            // Voice results go to keywords and set isClickYuyin, so the request carries byYuYin=1;
            // the recognised text is also shown in the box.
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
        // Scans stop reaching this screen while it is paused, and clearing the Bluetooth callback
        // stops the scanner from driving it as well.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The Bluetooth settings and top-scan icons both open the VIN and scan choice dialog.
            case R.id.img_BLESet:
            case R.id.img_topScan:
                vinSelectPresenter.showVINSelectDialog(this,v);
                break;
            // A release after a drag sets isMove. That click is swallowed and the flag reset, so
            // only a real tap scrolls back to the top.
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
            // Shows the lines already on the order from mListSalOrderDetials, which
            // getMarkCatProds keeps current after every change.
            case R.id.lr_shopping:
                vinSelectPresenter.showYetSelectMarkProdDialog(this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);

                break;
            // When this screen was opened from voice search, the manual-search screen is finished
            // as well, so back does not land on it.
            case com.mj_library.R.id.rl_back:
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
            // Opens the order editor with the order id and customer read from preferences, which
            // an add may have just written. It then finishes this screen and the two list screens
            // that led here.
            case R.id.tv_return:

                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);

                Intent intent = new Intent(this, MarketCatFoundUpdateActivity.class);

                intent.putExtra("danId", helper.getString("danId"));
                intent.putExtra("keId", helper.getString("keId"));
                intent.putExtra("keNewName", vinAddMarkDocnoBean.customerName);

                startActivity(intent);
                FinishSelectActivity.getInstance().finishActivity(activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatMengLieBiaoActivity.activity);


                break;
            default:
                break;

        }
        // Every click is reported to analytics click tracking after the switch, whichever case
        // matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

            // With the voice extra, the manual-search screen's static instance is finished too;
            // both branches then finish this screen.
            if (getIntent().hasExtra("searchVoice")) {
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                finish();
            } else {
                finish();
            }
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens the QR scanner with request code 99. onActivityResult treats result code 3 as a
        // photo return and RESULT_OK as a scanned productId.
        switch (v.getId()) {
            case R.id.img_vin:
                // 权限回调可能多次触发，只在第一次打开扫码
                int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // The one-element array lets the anonymous listener change a local
                        // counter; a repeated grant callback sees a count above 1 and starts
                        // nothing.
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatHandProdActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }

                });

                break;
        }
        return true;
    }

    /**
     * Both refresh overloads reset the page to 1 and reload. The overloads without arguments are
     * called from search paths in this class, and the RefreshLayout overloads by
     * superSwipeRefreshLayout.
     */
    @Override
    public void onRefresh() {

        page = 1;
        getZiYouPeis(ziYouPeiSAG, 1, false);

    }

    @Override
    public void onLoadMore() {
        // Advance the page before requesting, so GetZiYouPeis sees a page above 1 and appends
        // instead of clearing.
        page += 1;
        getZiYouPeis(ziYouPeiSAG, page, false);
    }

    private void onLoad() {
        // Ends both the refresh and load-more animations; called before each list update and when
        // a VIN search is cut short.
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

    public void judgeHaveMid(ZiYouPeiModle ziYouPeiNowModle) {
        // Asks the server whether this part already has a line on the current order (mid read from
        // preferences) for this warehouse and customer. JudgeHaveMid then fills isJudgeHaveModles
        // and peiLianMengInfos and opens the matching dialog.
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

    public void getHistoryMoney(View view, final AlertDialog dialog) {
        // Loads last prices and the price list for the current part. GtHistoryMoney stores them in
        // the shang fields and the price lists, then reruns the setup chosen by pagJi on this same
        // view. The dialog setup therefore runs a second time with the fresh values.
        Paramats mParamats03 = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        mParamats03.setParameter("rentid", mUser.rentid);
        mParamats03.setParameter("chainid", mUser.chainid);
        mParamats03.setParameter("userid", mUser.userid);
        mParamats03.setParameter("usertoken", userToken);
        mParamats03.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        mParamats03.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        mParamats03.setParameter("customerId", keId);
        ApiCaller2 caller = new ApiCaller2(new GtHistoryMoney(this, view, dialog));
        caller.entrace(Constant.getErpUrl(this), mParamats03, MarketCatHandProdActivity.this, false);
    }

    // 数量与价格弹窗：批次选择、税率与价格列表
    public void onClickListener1(View v, final AlertDialog dialog) {
        // Sets up the normal-stock dialog. It can run twice for one dialog, once directly and once
        // from GtHistoryMoney, so each run clears listBatch, builds a new batch adapter and
        // replaces every listener on the same views.
        final RecyclerView rv_batch = v.findViewById(R.id.rv_batch);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        final TextView ok = (TextView) v.findViewById(R.id.ok);
        final TextView cancle = (TextView) v.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) v.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        final ImageView xiaLaImage = (ImageView) v.findViewById(R.id.xiaLaImage);

        final RelativeLayout relative05 = (RelativeLayout) v.findViewById(R.id.relative05);

        final RelativeLayout rl_batch = (RelativeLayout) v.findViewById(R.id.rl_batch);


        // Batch rows show only when the global batch switch, the order's batch switch and the
        // part's own batch flag are all "1".
        String isBatchCodeControl = "";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String billisBatchCodeControl = "";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
            billisBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }
        if (StringUtil.isSame(isBatchCodeControl, "1")
                && StringUtil.isSame(billisBatchCodeControl, "1")
                && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            rl_batch.setVisibility(View.VISIBLE);
        } else {
            rl_batch.setVisibility(View.GONE);
        }

        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Cleared before the adapter is built, so a new part's dialog does not show the previous
        // part's batches while the batch request is pending.
        listBatch.clear();
        MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);

        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // 批次数量修改后汇总已选数量
                String isHave = "0";
                for (int i = 0; i < listBatch.size(); i++) {
                    if (listBatch.get(i).isSelect) {
                        isHave = MyDoubleUtils.add(isHave, listBatch.get(i).qty);
                    }
                }
                // Turn the watcher guard off while writing the sum. For example, selected batches
                // of 2 and 3 give "5" without the watcher spreading 5 back over the batches.
                isBatchChangeBootm = false;
                numsEdit.setText(isHave);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);

        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed quantity is spread greedily in list order. With 5 typed and batches
                // holding 3 and 4, the first gets 3, the second 2 and any further batch 0. A batch
                // is selected only when its share is above zero.
                if (isBatchChangeBootm) {
                    String numss = s.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        if (MyIntegerUtils.parseDouble(numss) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numss = MyDoubleUtils.sub(numss, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numss;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numss = "0";
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        RelativeLayout relative_Taxrate = v.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = v.findViewById(R.id.numsEditTaxrate);
        // The tax rate field shows only when tax is switched on and the order's taxtype is "*" or
        // "+".
        if (AppContext.getInstance().get("isTaxrate") != null
                && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(sp.getString("taxtype"), "*")
                    || StringUtil.isSame(sp.getString("taxtype"), "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        // Rates are stored as fractions and shown as percentages, so 0.13 shows as 13. The part's
        // own rate is used when present, otherwise the global rate, otherwise 0.
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble((AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0"), "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }


        // When prices are locked the price field is disabled, but the dropdown stays enabled so
        // that its item click can explain the lock.
        if (AppContext.getInstance().get("pricelocked") != null
                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);

            // Edit mode starts from the existing line's price and falls back to usePrice. Add mode
            // starts from purlimitprice when it parses to a non-zero value, else from saleprice.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
                }

            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
            // Unlocked add mode falls back to usePrice rather than saleprice when no price limit
            // is set.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(!StringUtil.isEmpty(isJudgeHaveModles.get(0).getPrice().toString()) ? isJudgeHaveModles.get(0).getPrice().toString() : StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(StringUtil.parseEmpty(ziYouPeiNowModle.usePrice));
                }
            }
        }
        relative02.setOnClickListener(this);
        // Shows the last sale price. On the first run this is still the value left from the
        // previous part, and the GtHistoryMoney rerun replaces it.
        oldMoney.setText(shangShouJia);
        // Edit mode sums the quantity of every existing line, so lines of 2 and 1 give 3. Add mode
        // leaves the quantity empty under batch control, so the batch selection fills it;
        // otherwise it defaults to 1.
        if (pagIsTianOrXiu == 1) {
            String strs = "0";
            for (int i = 0; i < isJudgeHaveModles.size(); i++) {
                strs = MyDoubleUtils.add(strs, isJudgeHaveModles.get(i).getQty());
            }
            numsEdit.setText(strs);
            EditextUtils.setSelection(numsEdit);
        } else {
            String isBatchCodeControl1 = "";
            if (AppContext.getInstance().get("isBatchCodeControl") != null) {
                isBatchCodeControl1 = AppContext.getInstance().get("isBatchCodeControl").toString();
            }
            String billIsBatchCodeControl = "";
            if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
                billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
            }
            if (StringUtil.isSame(isBatchCodeControl1, "1")
                    && StringUtil.isSame(billIsBatchCodeControl, "1")
                    && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
                numsEdit.setText("");
            } else {
                numsEdit.setText("1");
                EditextUtils.setSelection(numsEdit);
            }
        }
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the last-price row copies that price into the price field. This replaces the
        // activity listener set a few steps earlier.
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hide the keyboard before showing the dropdown so it opens below the price field.
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View layout = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) layout.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout.findViewById(R.id.linearall);
                final TextView xiaoshoulishi = (TextView) layout.findViewById(R.id.xiaoshoulishi);
                final TextView caigoulishi = (TextView) layout.findViewById(R.id.caigoulishi);
                View v_priceList = layout.findViewById(R.id.v_priceList);
                final TextView tv_priceList = layout.findViewById(R.id.tv_priceList);

                v_priceList.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
                // The popup spans the last-price row plus the price field. Its transparent
                // background and outside-touch setting let a tap outside dismiss it.
                final PopupWindow popupW = new PopupWindow(layout, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置背景透明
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
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);

                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Viewing the price table needs a permission check. On success, idStr
                        // records the part and isLoadingPrice blocks a second load while the first
                        // is still running.
                        checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {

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
                                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (returnValue != null) {
                                            ToastUtil.showToast(MarketCatHandProdActivity.this, returnValue.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A dropdown row sets the price unless prices are locked. Its position
                        // matches listValuesMomey because Myadapter1 draws its rows from that
                        // list.
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in this order: both fields filled, a batch selected when any batches
                // exist, quantity not "0", and price above zero. A non-numeric price throws, and
                // the format toast is shown.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        boolean isBatch = false;
                        if (listBatch.size() == 0) {
                            isBatch = true;
                        } else {
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (listBatch.get(i).isSelect) {
                                    isBatch = true;
                                }
                            }
                        }
                        if (isBatch) {
                            if (pagIsTianOrXiu == 1) {
                                if (!"0".equals(numsEdit.getText().toString())
                                        && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)
                                        ) {
                                    getXiuPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(), dialog, null,
                                            MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this,
                                            "数量或价格不能修改为0！");
                                }
                            } else {
                                if (!"0".equals(numsEdit.getText().toString())
                                        && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)
                                        ) {
                                    // A part of the user's own chain is added directly. For
                                    // another chain, a stored isdirectcustomer other than "0" also
                                    // adds directly. A "0" needs the central-warehouse switch and
                                    // a delivery choice from showChainDialog, and that choice is
                                    // saved only after the add succeeds.
                                    if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                                        getTianPeis(numsEdit.getText().toString(),
                                                xiaoshouEdit.getText().toString(),
                                                dialog,
                                                null,
                                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                null,
                                                null);
                                    } else {
                                        if (!StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
                                            getTianPeis(numsEdit.getText().toString(),
                                                    xiaoshouEdit.getText().toString(),
                                                    dialog,
                                                    null,
                                                    MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                    null,
                                                    null);
                                        } else {
                                            if (AppContext.getInstance().get("openCentralWarehouse") != null
                                                    && StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1")) {
                                                showChainDialog(new IGetChainType() {

                                                    @Override
                                                    public void getChain(final String type) {
                                                        getTianPeis(numsEdit.getText().toString(),
                                                                xiaoshouEdit.getText().toString(),
                                                                dialog,
                                                                null,
                                                                MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"),
                                                                new IGetAddProdSucess() {

                                                                    @Override
                                                                    public void sucess() {
                                                                        // Saving "1" or "2" means the next cross-chain add
                                                                        // skips showChainDialog, because the stored value is
                                                                        // no longer "0".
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
                                                ToastUtil.showmToast(MarketCatHandProdActivity.this, "未开启销售、采购总库功能权限！");
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this,
                                            "数量或价格不能为0！");
                                }
                            }
                        } else {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "请勾选批次码！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatHandProdActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(
                            MarketCatHandProdActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Batches are fetched only under the same three-way condition. Otherwise listBatch stays
        // empty, so no earlier product's batches are sent.
        if (StringUtil.isSame(isBatchCodeControl, "1")
                && StringUtil.isSame(billisBatchCodeControl, "1")
                && StringUtil.isSame(ziYouPeiNowModle.isbatchcontrol, "1")) {
            // The batch response arrives after setup. It replaces listBatch and preselects every
            // batch whose default quantity is above zero.
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatHandProdActivity.this, sp.getString("danId"),
                    ziYouPeiNowModle.getProdid().toString(), ziYouPeiNowModle.getWhid().toString(), sp.getString("keId"), ziYouPeiNowModle.chainid, new MarketCatCallback.IGetBarchList() {
                        @Override
                        public void getBarch(List<MarketCatBean> marketCatBeans) {
                            listBatch.clear();
                            listBatch.addAll(marketCatBeans);
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                    listBatch.get(i).isSelect = true;
                                }
                            }
                            marketCatBatchAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Delivery choice from showChainDialog: "1" for the customer radio button and "2" for the
     * chain one. getTianPeis maps them to isdirectcustomer and subsendflag.
     */
    public interface IGetChainType {
        void getChain(String chain);
    }

    /**
     * Run by GetTianPeis after a successful add; the cross-chain path uses it to store the
     * delivery choice.
     */
    public interface IGetAddProdSucess {
        void sucess();
    }

    /**
     * 第2层弹框服务器或供应商
     */
    public void onClickListener2(View view, final AlertDialog dialog) {
        //跳出软键盘建议显示框
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Sets up the alliance-part dialog from entry 0 of peiLianMengInfos, which callers must
        // have filled. The supplier box only displays the vendor name.
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relative20);//服务器布局
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout oldLayout = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);

        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        final TextView vendorName = (TextView) view.findViewById(R.id.gongsi);//供应商名字

        final TextView cailiaojiage = (TextView) view.findViewById(R.id.jiage);//价格
        final TextView kucun = (TextView) view.findViewById(R.id.kucun);//库存
        final TextView qita = (TextView) view.findViewById(R.id.qita);//寻求替换件
        final TextView strStkQty = (TextView) view.findViewById(R.id.keyong);//可用
        ((TextView) view.findViewById(R.id.xialaround)).setBackgroundColor(Color.parseColor("#FF0000"));

        TextView xiaxsoujia = (TextView) view.findViewById(R.id.jijian);//记件

        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view.findViewById(R.id.oldMoney);

        final ImageView shouJiaTu = (ImageView) view.findViewById(R.id.gou);//售价图
        final ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);//售价下拉

        final EditText gongyingshangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();//默认jinjia获取焦点。

        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        gongyingshangEdit.setEnabled(false);//没有供应商

        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        //税率框算好。
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        // The same tax visibility rule and percent display as the normal dialog, combined into one
        // condition.
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble((AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0"), "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {//1为锁定
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));//灰色背景
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);

            // Unlike the normal dialog, edit mode here starts from saleprice rather than from the
            // existing line's price.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0)
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                else
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);

            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0)
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                else
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            }
        }
        if (pagIsTianOrXiu == 1) {//修猛配时隐藏服务器布局和记件
            layout.setVisibility(View.GONE);
            xiaxsoujia.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            xiaxsoujia.setVisibility(View.VISIBLE);
        }

        // These reads need peiLianMengInfos to hold at least one row, with vendor name,
        // customer-level price and stock.
        vendorName.setText(peiLianMengInfos.get(0).getVendorName());//供应商
        cailiaojiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());//客户等级价
        kucun.setText(peiLianMengInfos.get(0).getStkqty());//库存

        gongyingshangEdit.setText(peiLianMengInfos.get(0).getVendorName());//供应商
        strStkQty.setText(peiLianMengInfos.get(0).getStkqty().toString());//可用数量

        //进价获取
        jinJiaEdit.setText(shangJinJia);
        //0为天猛配，1为修猛配
        if (pagIsTianOrXiu == 1) {
            // Edit mode takes the quantity from the first existing line only, not the sum that the
            // normal dialog uses.
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());//做一个判断数量设置多少
            EditextUtils.setSelection(numsEdit);
        } else {
            numsEdit.setText("1");
            EditextUtils.setSelection(numsEdit);
        }
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        // These two rows reset only the displayed last-price labels to the loaded values, not the
        // edit fields.
        oldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Switches to the urgent dialog for the same part. pagJi 3 makes GtHistoryMoney rerun
        // onClickListener3, and pagIsTianOrXiu 2 treats the line as a new add.
        xiaxsoujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                final AlertDialog.Builder builder5 = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                View relative20 = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatjijian, null);//加载弹窗布局
                final AlertDialog dialog3 = builder5.show();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialog3.getWindow().getAttributes();
                layoutParams.width = defaultDisplay.getWidth();
                layoutParams.height = defaultDisplay.getHeight();
                dialog3.getWindow().setAttributes(layoutParams);
                dialog3.getWindow().setContentView(relative20);
                dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//加了这一句以后就可以弹出软键盘了
                //获取进价和历史价格
                pagJi = 3;
                pagIsTianOrXiu=2;
                onClickListener3(relative20, dialog3);
                getHistoryMoney(relative20, dialog3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The same price dropdown as the normal dialog, except that the history entries here leave
        // the popup open.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                //关闭键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v1.getWindowToken(), 0);
                // 利用layoutInflater获得View
                LayoutInflater inflater = LayoutInflater.from(MarketCatHandProdActivity.this);
                View view = inflater.inflate(R.layout.pop_menulist, null);
                final ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view.findViewById(R.id.linearall);
                //我新用的售价历史，采购历史，
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                //pop---2重新写后的,控制是否显示
                linearall.setVisibility(View.VISIBLE);

                View priceList = view.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) view.findViewById(R.id.tv_priceList);
                priceList.setVisibility(View.VISIBLE);

                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                // 设置背景
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);//这个是另一种pop弹出的方式
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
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
                                ReturnValue resultValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (null != resultValue) {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, resultValue.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            //通过前台传过来的position展示给前台对应值
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();

                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            }
        });
        //寻求替换件
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a replacement part by drawing number. The result under request code 230
                // opens onClickListener2_New in onActivityResult.
                Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 230);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same validation as the normal dialog without the batch check. Edit goes to
                // getXiuMengPeis and add to getTianMengPeis, both with the rate converted to a
                // fraction.
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {//禁止输入0和负数
                                ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
                            } else
                                getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        } else  {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {//禁止输入0和负数
                                ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
                            } else
                                getTianMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确！");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 配件数量与价格的弹出框
     */
    public void onClickListener3(View dialogView, AlertDialog dialog) {
        // Sets up the urgent-part dialog with purchase price, quantity, sale price and tax fields.
        // The listeners first set to the activity are replaced further down by local ones.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);//进价edit
        TextView oldCaiMoney = (TextView) dialogView.findViewById(R.id.oldCaiMoney);//上次采购价
        RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);//上次采购价

        /******************弹出框*******************/
        EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);//数量edit
        EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);//零售价edit
        TextView oldMoney = (TextView) dialogView.findViewById(R.id.oldMoney);//界面上次的销售
        RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);//上次实际零售价-----------------界面上次的零售实际价格
        ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);//上次实际零售价-----------------下拉框
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);//确认
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);//取消

        //设置监听
        relative022.setOnClickListener(this);//上次采购价
        relative02.setOnClickListener(this);//上次零售价
        ok.setOnClickListener(this);//确认
        cancle.setOnClickListener(this);//取消

        //刚打开
        oldCaiMoney.setText(shangJinJia);//上次采购价
        oldMoney.setText(shangShouJia);//上次零售价
        jinJiaEdit.setText(shangJinJia);

        RelativeLayout relativeTaxrate = (RelativeLayout) dialogView.findViewById(R.id.relative_Taxrate);
        EditText numsEditTaxrate = (EditText) dialogView.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(sp.getString("taxtype"), "*") || StringUtil.isSame(sp.getString("taxtype"), "+"))) {
            relativeTaxrate.setVisibility(View.VISIBLE);
        } else {
            relativeTaxrate.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(ziYouPeiNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(AppContext.getInstance().get("taxrate") != null ? AppContext.getInstance().get("taxrate").toString() : "0", "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(ziYouPeiNowModle.storetaxrate, "100"));
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
            // Edit mode starts from saleprice. Add mode starts from purlimitprice when it parses
            // to a non-zero value, else from saleprice; the lock only changes whether the field
            // can be edited.
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {//重置为零售价
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {//零售哪里设置了下限就是原来的下限值
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
                }
            }
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
            if (pagIsTianOrXiu == 1) {
                xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
            } else {//重置为零售价
                if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.purlimitprice) != 0) {//零售哪里设置了下限就是原来的下限值
                    xiaoshouEdit.setText(ziYouPeiNowModle.purlimitprice);
                } else {
                    xiaoshouEdit.setText(ziYouPeiNowModle.getSaleprice());
                }
            }
        }

        if (pagIsTianOrXiu == 1) {//修
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());//数量
            EditextUtils.setSelection(numsEdit);
        } else {//填
            numsEdit.setText("1");//数量
            EditextUtils.setSelection(numsEdit);
        }
        //重置零售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiaoshouEdit.setText(shangShouJia);
            }
        });
        //重置进价
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jinJiaEdit.setText(shangJinJia);
            }
        });


        /******************取消*******************/
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 关闭dialog
            }
        });

        /******************确认并保存*******************/
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
                    return;
                }
                // Urgent lines need the zero-stock urgent permission switch set to "1". Without it
                // the toast explains why and nothing is sent.
                if (AppContext.getInstance().get("isStkZeroTackJJ") == null || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                    // 提示“0库存开急件权限已关闭，不能开急件。”
                    ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                    return;
                }
                try {
                    // Edit updates the existing urgent line through getXiuJiPeis, and add creates
                    // a new one through getTianJiPeis.
                    if (pagIsTianOrXiu == 1) {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
                            return;
                        }
                        getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    } else {//填写
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
                            return;
                        }
                        getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确！");
                    return;
                }
            }
        });

        /********************零售下拉框******************************/
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                /*****************PopupWindow下拉菜单开始*******************/
                View contentView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) contentView.findViewById(R.id.menulist);

                LinearLayout dialog_linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
                //价格表（查看价格）
                View vPriceList = contentView.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) contentView.findViewById(R.id.tv_priceList);
                vPriceList.setVisibility(View.VISIBLE);

                dialog_linearall.setVisibility(View.VISIBLE);

                //创建适配器
                mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(contentView, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                //该句去除点击模拟器返回键popup还显示在桌面上的问题
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                //设置动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                // 设置此参数获得焦点
                popupW.setFocusable(true);
                //显示在哪个控件的下面
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                /**
                 * 全部销售历史
                 */
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent searchorder = new Intent(MarketCatHandProdActivity.this, MarketCatLieBiaoSearchActivity.class);
                        searchorder.putExtra("keId", keId);
                        searchorder.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        searchorder.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        MarketCatHandProdActivity.this.startActivity(searchorder);
                        popupW.dismiss();
                    }
                });

                /**
                 * 采购历史
                 */
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MarketCatHandProdActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
                        MarketCatHandProdActivity.this.startActivity(intent);
                        popupW.dismiss();
                    }
                });
                //查看价格表
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkUpdataMobileRight(MarketCatHandProdActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String reuslt) {
                                idStr = ziYouPeiNowModle.getProdid().toString();
                                if (!isLoadingPrice) {
                                    isLoadingPrice = true;
                                    MarketCatHandProdActivity.this.getMobileGetProductPriceName();
                                } else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                    }
                });

                //下拉点击之后
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The lock check returns early, so a locked price stays as it is and the
                        // popup stays open.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatHandProdActivity.this, "价格被锁定，不允许修改价格");
                            return;
                        }
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                    }
                });
            }
        });
    }


    /**
     * 缺货登记的弹出框
     */
    public void onClickListener(View dialogView, final AlertDialog dialog, final String peiId, String storename) {
        /******************弹出框*******************/
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);//确认
        // Sets up the stock-out registration dialog: warehouse, handling type, shortage quantity,
        // expected price and remark, submitted through queHuo.
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);//取消
        final TextView chuliEdit = (TextView) dialogView.findViewById(R.id.chuliEdit);
        final EditText quehuoEdit = (EditText) dialogView.findViewById(R.id.quehuoEdit);
        final EditText yushouEdit = (EditText) dialogView.findViewById(R.id.yushouEdit);
        final EditText beizhuEdit = (EditText) dialogView.findViewById(R.id.beizhuEdit);
        final TextView cangKu = (TextView) dialogView.findViewById(R.id.cangKu);
        ImageView image_cangKu = (ImageView) dialogView.findViewById(R.id.image_cangKu);

        cangKu.setText(storename);
        cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Warehouse picker. An id of "0", or a missing one, is stored as empty in
                // cangQueId, and the label changes only when the row has a name.
                showPublicDialog(1, 6, "1", "", MarketCatHandProdActivity.this, new BaseActivity.HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get(("id")))) {
                            cangQueId = map.get(("id")).toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }
                        if (!StringUtil.isEmpty(map.get(("name")))) {
                            String name = map.get(("name")).toString();
                            cangKu.setText(name);
                        }
                    }
                });
            }
        });

        // The arrow icon opens the same warehouse picker with the same id and name handling.
        image_cangKu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublicDialog(1, 6, "1", "", MarketCatHandProdActivity.this, new BaseActivity.HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map map = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get(("id")))) {
                            cangQueId = map.get(("id")).toString();
                            if (StringUtil.isSame("0", cangQueId)) {
                                cangQueId = "";
                            }
                        } else {
                            cangQueId = "";
                        }
                        if (!StringUtil.isEmpty(map.get(("name")))) {
                            String name = map.get(("name")).toString();
                            cangKu.setText(name);
                        }
                    }
                });
            }
        });
        /******************初始化默认值*******************/
        //处理方式
        chuliEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*****************PopupWindow下拉菜单开始*******************/
                View contentView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
                List<String> customers = new ArrayList<String>();
                // The list labels carry leading spaces for display; the item click writes the
                // plain text into chuliEdit.
                customers.add("   缺货");
                customers.add("   补货");

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(MarketCatHandProdActivity.this, android.R.layout.simple_list_item_1, customers);
                menulist.setAdapter(adapter);

                final PopupWindow popupW = new PopupWindow(contentView, chuliEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                //该句去除点击模拟器返回键popup还显示在桌面上的问题
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                //设置动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                // 设置此参数获得焦点
                popupW.setFocusable(true);
                //显示在哪个控件的下面
                popupW.showAsDropDown(chuliEdit, 0, 0);

                //下拉点击之后
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {// 缺货
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) { // 补货
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                    }
                });
            }
        });

        /******************取消*******************/
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();// 关闭dialog
            }
        });
        /******************确认并保存*******************/
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shortage quantity is required; the price, handling type and remark go
                // as typed.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit.getText().toString(), chuliEdit.getText().toString(), beizhuEdit.getText().toString(), dialog, peiId);
                }
            }
        });
    }

	public void getTianPeis(String nums, String picXiaoShou, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate, final IGetAddProdSucess iGetAddProdSucess,String type){
		// Adds the current part to the order (AddSaleOrderDetial). The rate arrives as a fraction,
		// so anything above 1 means above 100 percent: typing 113 gives 1.13 and is refused.
		try {
			if(MyIntegerUtils.parseDouble(storetaxrate)>1){
				ToastUtil.showmToast(this,"税率不能大于100");
				return;
			}
			showLoadDialog();
			// Kept so that lisnerItemDialogPass can resend this add with the same values after a
			// password prompt.
			numsTempPeis = nums;
			picXiaoShouTemp = picXiaoShou;
			dialogTempPeis = dialog;
			SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatHandProdActivity.this);
			MyLogUtils.d("MarketCatHandProdActivity getTianPeis()  运费类型："+sp.getString("str_yunfei_leixing"));
			Paramats paramats = new Paramats("AddSaleOrderDetial", this.mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("mid", sp.getString("danId"));
			paramats.setParameter("customerId", sp.getString("keId"));//客户
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
			paramats.setParameter("qty", nums);//商品数量
			paramats.setParameter("price", picXiaoShou);
			paramats.setParameter("orprice", picXiaoShou);
			paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式
			paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
			paramats.setParameter("departmentname", sp.getString("str_department"));//部门
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
			paramats.setParameter("empId", sp.getString("empId"));
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
			paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
			paramats.setParameter("taxtype", sp.getString("taxtype"));
			paramats.setParameter("decamt",sp.getString("zeRangMoney") );
			paramats.setParameter("deliverid", sp.getString("songId"));//送货人ID
			paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
			// Address, remark and logistics name are stored URL-encoded and decoded here before
			// sending.
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地点
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
			paramats.setParameter("logisticsid", sp.getString("wuId"));
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
			// Only one password is sent, taken in the order pw1, pw2, pw3.
			if (!StringUtil.isEmpty(pw1)) {
				paramats.setParameter("pwdSaleLimitCostPrice",pw1);
			} else if(!StringUtil.isEmpty(pw2)){
				paramats.setParameter("pwdSysLimit",pw2);
			}  else if(!StringUtil.isEmpty(pw3)){
				paramats.setParameter("pwdSaleLimitPrice",pw3);
			}
			paramats.setParameter("isGetQty","1");
			paramats.setParameter("storetaxrate",storetaxrate);
			// A part of the user's chain sends islocal 1. A part of another chain sends islocal 0
			// with that chain's id, price and warehouse.
			if(StringUtil.isSame(mUser.chainid,ziYouPeiNowModle.chainid)){
				paramats.setParameter("islocal", "1");
			}else {
				paramats.setParameter("islocal", "0");
				paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
				paramats.setParameter("refchainfprice", ziYouPeiNowModle.getFprice());
				paramats.setParameter("refchainwhid", ziYouPeiNowModle.getWhid());
			}
			// A delivery choice from showChainDialog overrides the stored setting: "1" sends
			// direct to customer, "2" branch delivery, and isEditChainidType marks the request.
			if(iGetAddProdSucess!=null){
				paramats.setParameter("isEditChainidType","1");
				switch (type){
					case "1":
						paramats.setParameter("isdirectcustomer","1");
						paramats.setParameter("subsendflag", "0");
						break;
					case "2":
						paramats.setParameter("isdirectcustomer","0");
						paramats.setParameter("subsendflag", "1");//分公司送
						break;
				}
			}else {
				// The stored isdirectcustomer maps to (isdirectcustomer, subsendflag): "0" to
				// (0,0), "1" to (1,0), "2" to (0,1), and anything else to (0,0).
				if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
					paramats.setParameter("isdirectcustomer", "0");
					paramats.setParameter("subsendflag", "0");
				} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
					paramats.setParameter("isdirectcustomer", "1");//直发
					paramats.setParameter("subsendflag", "0");
				} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
					paramats.setParameter("isdirectcustomer", "0");//分公司送
					paramats.setParameter("subsendflag", "1");
				} else {
					paramats.setParameter("isdirectcustomer", "0");//自送
					paramats.setParameter("subsendflag", "0");
				}
			}
			// Every batch row is sent, selected or not, with isselected 1 or 0. A batch without a
			// positive price takes the typed price.
			List<Map<String, Object>> listmap = new ArrayList<>();
			for (int i = 0; i < listBatch.size(); i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("batch", listBatch.get(i).batch);
				map.put("startdate","");
				map.put("batchcodenum", listBatch.get(i).qty);
				map.put("proid", ziYouPeiNowModle.getProdid().toString());
				map.put("mid", sp.getString("danId"));
				map.put("whid", ziYouPeiNowModle.getWhid().toString());
				map.put("prodcode", ziYouPeiNowModle.getCode());
				map.put("batchcode", listBatch.get(i).batchcode);
				map.put("batchstkid", listBatch.get(i).stkid);
				if(StringUtil.isEmpty(listBatch.get(i).price)||MyIntegerUtils.parseDouble(listBatch.get(i).price)==0){
					map.put("price",picXiaoShou);
				}else {
					map.put("price",listBatch.get(i).price);
				}
				map.put("detailid", listBatch.get(i).detailid);
				map.put("isselected", listBatch.get(i).isSelect?"1":"0");
				listmap.add(map);
			}
			paramats.setParameter("batchCodeJson", JSON.toJSONString(listmap));
			paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));
			// The callback gets the values and the password dialog, so it can close that dialog
			// and ask again with the same data.
			new ApiCaller2(new GetTianPeis(MarketCatHandProdActivity.this,dialog, nums, picXiaoShou,
					ziYouPeiNowModle.getProdid().toString(),dialogPwd,storetaxrate,iGetAddProdSucess,type)).entrace(Constant.getErpUrl(MarketCatHandProdActivity.this), paramats, this, false);

		}catch (Exception e){
		}
	}
	public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog, String storetaxrate){
		// Adds an alliance part (InsertLeagueProductDetail) with vendor, brand and unit from entry
		// 0 of peiLianMengInfos. Address and remark go as stored, without URL decoding.
		if(MyIntegerUtils.parseDouble(storetaxrate)>1){
			ToastUtil.showmToast(this,"税率不能大于100");
			return;
		}
		showLoadDialog();
		SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
		Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", this.mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerId", sp.getString("keId"));//客户
		paramats.setParameter("paymentId", sp.getString("jieId"));//结算方式
		paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
		paramats.setParameter("departmentname", sp.getString("str_department"));//部门
		paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
		paramats.setParameter("empId", sp.getString("empId"));
		paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
		paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
		paramats.setParameter("decAmt",sp.getString("zeRangMoney") );
		paramats.setParameter("deliverId", sp.getString("songId"));//送货人ID
		paramats.setParameter("deliveryAddr", sp.getString("adress"));//送货地点adress
		paramats.setParameter("remarks", sp.getString("remark"));//备注remark
		paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
		paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
		paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
		paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
		paramats.setParameter("mid", sp.getString("danId"));
		paramats.setParameter("logisticsId", sp.getString("wuId"));
		paramats.setParameter("logisticsName", sp.getString("wuName"));
		paramats.setParameter("receiver", sp.getString("shouHuoRen"));//收贷人
		paramats.setParameter("receiverPhone", sp.getString("shouHuoPhone"));//收贷电话
		paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
		paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
		paramats.setParameter("prodCode", ziYouPeiNowModle.getCode());//条码
		paramats.setParameter("prodName", ziYouPeiNowModle.getName());//商品名称
		paramats.setParameter("fitcar",ziYouPeiNowModle.getFitcarname());//适用车型
		paramats.setParameter("spec", ziYouPeiNowModle.getSpec());//规格
		paramats.setParameter("drowingNo", ziYouPeiNowModle.getDrawingno());//图号
		paramats.setParameter("vendorId",peiLianMengInfos.get(0).getMyprodvendorid());//供应商
		paramats.setParameter("qty", nums);//添加数量
		paramats.setParameter("orPrice", picXiaoShou);
		paramats.setParameter("price", picXiaoShou);
		// The purchase price is sent only when one was entered.
		if (!StringUtil.isEmpty(jinJia)) {
			paramats.setParameter("purPrice",jinJia);//进价
		}
		paramats.setParameter("brandName",peiLianMengInfos.get(0).getBrandname());//品牌
		paramats.setParameter("unitName",peiLianMengInfos.get(0).getUnitname());//单位
		paramats.setParameter("prodArea", ziYouPeiNowModle.getAddressname());//产地
		// vendorXpartsId comes from the filter object's alliance id, not from the part.
		paramats.setParameter("vendorXpartsId",ziYouPeiSAG.getMengId());//配联萌商家编号
		paramats.setParameter("storetaxrate",storetaxrate);
		//配置是否是直送
		if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
			paramats.setParameter("isdirectcustomer", "1");//直发
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
			paramats.setParameter("isdirectcustomer", "0");//分公司送
			paramats.setParameter("subsendflag", "1");
		} else {
			paramats.setParameter("isdirectcustomer", "0");//自送
			paramats.setParameter("subsendflag", "0");
		}
		paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));
		new ApiCaller2(new GetTianMengPeis(this,dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this),
				paramats, this, false);
	}
	public void getTianJiPeis(String nums, String picXiaoShou, String jinJia,final AlertDialog dialog,String storetaxrate)  {
		// Adds an urgent line (InsertExigenceDetail): the quantity goes as exigenceQty and the
		// price as orderPrice, with the same rate limit and delivery mapping as getTianPeis.
		try {
			if(MyIntegerUtils.parseDouble(storetaxrate)>1){
				ToastUtil.showmToast(this,"税率不能大于100");
				return;
			}
			showLoadDialog();
			SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
			Paramats paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", this.mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainid", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("mid", sp.getString("danId"));
			paramats.setParameter("customerId", sp.getString("keId"));//客户
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
			paramats.setParameter("exigenceQty", nums);//商品数量
			paramats.setParameter("orderPrice", picXiaoShou);
			paramats.setParameter("purPrice", jinJia);
			paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式
			paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门
			paramats.setParameter("departmentname", sp.getString("str_department"));//部门
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
			paramats.setParameter("empId", sp.getString("empId"));
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车牌号
			paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车牌号
			paramats.setParameter("decamt",sp.getString("zeRangMoney"));
			paramats.setParameter("deliverid", sp.getString("songId"));//送货人ID

			paramats.setParameter("taxtype", sp.getString("taxtype"));
			paramats.setParameter("opamt",sp.getString("str_yunfei"));//运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明ID
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地点
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
			paramats.setParameter("logisticsid", sp.getString("wuId"));
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
			paramats.setParameter("storetaxrate",storetaxrate);

			//配置是否是直送
			if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
				paramats.setParameter("isdirectcustomer", "1");//直发
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
				paramats.setParameter("isdirectcustomer", "0");//分公司送
				paramats.setParameter("subsendflag", "1");
			} else {
				paramats.setParameter("isdirectcustomer", "0");//自送
				paramats.setParameter("subsendflag", "0");
			}
			paramats.setParameter("ispayfirst",sp.getString("ispayfirst"));//是否先款后货

			new ApiCaller2(new GetTianJiPeis(this,dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this),
					paramats, this, false);
		}catch (Exception e){
		}
	}
	public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog,Dialog dialogPwd,String storetaxrate) {
		// Edits the existing line isJudgeHaveModles[0] (EditSaleOrderDetial) with the same
		// password and batch rules as getTianPeis. The saved temp fields let lisnerItemDialogPass
		// resend it.
		if(MyIntegerUtils.parseDouble(storetaxrate)>1){
			ToastUtil.showmToast(this,"税率不能大于100");
			return;
		}
		showLoadDialog();
		numsTemp=nums;
		xiaoPicTemp=xiaoPic;
		dialogTemp=dialog;
		Paramats paramats = new Paramats("EditSaleOrderDetial", this.mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//商品
		paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//id
		paramats.setParameter("qty", nums);//商品数量
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("orprice", xiaoPic);
		paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());//仓库
		paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
		paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
		paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
		paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
		paramats.setParameter("remarks", ziYouPeiNowModle.remark);
		if (!StringUtil.isEmpty(pw1)) {
			paramats.setParameter("pwdSaleLimitCostPrice",pw1);
		} else if(!StringUtil.isEmpty(pw2)){
			paramats.setParameter("pwdSysLimit",pw2);
		}  else if(!StringUtil.isEmpty(pw3)){
			paramats.setParameter("pwdSaleLimitPrice",pw3);
		}
		paramats.setParameter("isGetQty", "1");
		paramats.setParameter("storetaxrate", storetaxrate);
		List<Map<String, Object>> listmap = new ArrayList<>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", ziYouPeiNowModle.getProdid().toString());
			map.put("mid", sp.getString("danId"));
			map.put("whid", ziYouPeiNowModle.getWhid().toString());
			map.put("prodcode", ziYouPeiNowModle.getCode());
			map.put("batchcode", listBatch.get(i).batchcode);
			map.put("batchstkid", listBatch.get(i).stkid);
			if (StringUtil.isEmpty(listBatch.get(i).price) || MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);
			} else {
				map.put("price", listBatch.get(i).price);
			}
			map.put("detailid",  listBatch.get(i).detailid);
			map.put("isselected",  listBatch.get(i).isSelect?"1":"0");
			listmap.add(map);
		}
		paramats.setParameter("batchCodeJson", JSON.toJSONString(listmap));
		// An empty chainid sends refchainid "0".
		if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
		}
		new ApiCaller2(new GetXiuPeis(this,dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString(),dialogPwd,storetaxrate)).entrace(Constant.getErpUrl(MarketCatHandProdActivity.this), paramats, MarketCatHandProdActivity.this, false);
	}


    /**
     * 修改配件的数量、价格和税率
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiaPic, AlertDialog dialog, String shuiId) {
        // Edits an alliance line. The rate check follows the same above-1 rule as the other
        // submitters, and its message is written as escaped text.
        double tax = MyIntegerUtils.parseDouble(shuiId);
        if (tax > 1) {
            ToastUtil.showmToast(this, "\u7a0e\u7387\u4e0d\u80fd\u5927\u4e8e100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//ID
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//ID
        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);

        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);//售价
        paramats.setParameter("purPrice", jinJiaPic);//进价
        paramats.setParameter("storetaxrate", shuiId);//税率
        if (StringUtil.isEmpty(ziYouPeiNowModle.chainid)) {
            paramats.setParameter("refchainid", "0");//0,更改自己下的
        } else {
            paramats.setParameter("refchainid", ziYouPeiNowModle.chainid);
        }

        new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 新增补录的修改数量
     */
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinjiaPic, AlertDialog dialog, String shuiId) {
        // Updates an urgent line (UpdateExigenceDetail) by line id and order id, with the same
        // above-1 rate rule.
        double tax = MyIntegerUtils.parseDouble(shuiId);
        if (tax > 1) {
            ToastUtil.showmToast(this, "\u7a0e\u7387\u4e0d\u80fd\u5927\u4e8e100");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());//ID
        paramats.setParameter("prodarea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("drawingno", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("brandname", ziYouPeiNowModle.brandname);
        paramats.setParameter("remarks", ziYouPeiNowModle.remark);


        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("purPrice", jinjiaPic);
        paramats.setParameter("mid", sp.getString("danId"));
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());//明细ID
        paramats.setParameter("vendorId", ziYouPeiNowModle.vendorid);//供应商ID
        paramats.setParameter("storetaxrate", shuiId);//税率

        // A product id that parses to 0 or below is sent with isnew 1.
        if (MyIntegerUtils.parseDouble(ziYouPeiNowModle.getProdid().toString()) <= 0) {
            paramats.setParameter("isnew", "1");//1:新增
        }

        new ApiCaller2(new GetXiuJiPeis(MarketCatHandProdActivity.this, dialog, nums, xiaoshouPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 发起缺货登记请求
     */
    public void queHuo(String quehuoEdit, String yushouEdit, String chuliEdit, String beizhuEdit, AlertDialog dialog, String peiId) {

        // Registers a stock shortage (SetProductRequire) for peiId with the customer and the
        // warehouse held in cangQueId.
        showLoadDialog();
        try {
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

            // A handling text equal to the escaped literal sends replenishmentFlag 0. Any other
            // text, including an empty one, sends 1.
            if ("\u7f3a\u8d27".equals(chuliEdit)) {
                paramats.setParameter("replenishmentFlag", "0");//0:缺货
            } else {
                paramats.setParameter("replenishmentFlag", "1");//1:要货
            }
            // Remarks are sent exactly as typed.
            paramats.setParameter("remarks", beizhuEdit);

            new ApiCaller2(new GueHuo(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取自由配件列表
     */
    public void getZiYouPeis(final ZiYouPeiSAG ziYouPeiSAG, final int page, final boolean isClickScreen) {
        try {
            // A VIN without a chosen car model skips the request. Page 1 shows an empty list, and
            // the filter flag is reset.
            if (!StringUtil.isEmpty(ziYouPeiSAG.vin) && StringUtil.isEmpty(ziYouPeiSAG.platformCarUUID)) {
                //输入VIN码，没选中品牌车型，别让他走了，给个List为0
                onLoad();
                if (page == 1) {
                    ziYouPeis.clear();
                    marketCatHandProdAdapter.notifyDataSetChanged();
                }
                //筛选结束
                ziYouPeiSAG.classifiType = 0;
                return;
            }
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            paramats.setParameter("productName", ziYouPeiSAG.getPeiName());
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());

            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("vendorname", ziYouPeiSAG.getGongName());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("typeName", ziYouPeiSAG.typeName);
            paramats.setParameter("platformCarUuid", ziYouPeiSAG.platformCarUUID);
            // Data-permission rent ids come from AppContext, or are sent empty when unset.
            paramats.setParameter("dataAuthRentIds", AppContext.getInstance().get("rentidTables") != null ? AppContext.getInstance().get("rentidTables").toString() : "");

            paramats.setParameter("keyword", ziYouPeiSAG.keyword);
            // The voice flag is added only for a voice or typed search that has keywords.
            if (!StringUtil.isEmpty(ziYouPeiSAG.keywords) && isClickYuyin) {//有语音传来的关键词时，标记为语音搜索
                paramats.setParameter("byYuYin", "1");//1：语音
            }
            paramats.setParameter("keywords", ziYouPeiSAG.keywords);
            paramats.setParameter("chainids", ziYouPeiSAG.chainids);
            paramats.setParameter("islocal", ziYouPeiSAG.islocal);
            paramats.setParameter("stkId", ziYouPeiSAG.stkid);
            paramats.setParameter("referscode",ziYouPeiSAG.referscode);
            paramats.setParameter("refersname",ziYouPeiSAG.refersname);
            paramats.setParameter("order", ziYouPeiSAG.order);
            // A filter-panel request sends byShaiXuan 0. After a filter pick, the branch below
            // overwrites it with 1.
            if (isClickScreen) {
                paramats.setParameter("byShaiXuan", "0");//0：非筛选 1:筛选
            }
            // After a filter pick (classifiType 1) the raw brand, origin and car names are sent.
            // Otherwise the request carries URL-decoded origin and car names and the car id from
            // the search fields.
            if (ziYouPeiSAG.classifiType == 1) {
                paramats.setParameter("byShaiXuan", "1");//0：非筛选 1:筛选
                paramats.setParameter("brandName", ziYouPeiSAG.brandname);
                paramats.setParameter("addressName", ziYouPeiSAG.addressname);
                paramats.setParameter("fitCarName", ziYouPeiSAG.fitcarname);
            } else {
                paramats.setParameter("addressName", URLDecoder.decode(ziYouPeiSAG.getCanDiName(), "utf-8"));
                paramats.setParameter("brandname", ziYouPeiSAG.brandname);
                paramats.setParameter("fitCarName", URLDecoder.decode(ziYouPeiSAG.getCheName(), "utf-8"));
                paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            }
            //分页
            Pager pager = new Pager();
            // Page size 10 has to match the check in GetZiYouPeis that treats fewer than 10 rows
            // as the last page.
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;

            new ApiCaller2(new GetZiYouPeis(this, isClickScreen)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            // Decoding or building errors end here, and the filter flag is reset so the next
            // search is unfiltered.
            Log.e("\u624b\u673a\u52a9\u624b\u6253\u5370--", e.toString());
            //筛选结束
            ziYouPeiSAG.classifiType = 0;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request codes 230 (replacement part), 99 (QR scanner), 500 (VIN from the crop
        // screen), 1002 (picked image), and 601 and 602 (customer and supplier picks for the order
        // presenter).
        super.onActivityResult(requestCode, resultCode, data);
        // A replacement part was chosen. Open the full-screen alliance dialog and fill it from
        // mengOtherModle as a new add.
        if (requestCode == 230 && resultCode == Activity.RESULT_OK) {
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
            AlertDialog dialog = builder.show();
            //这里设置了dialog的宽高为全屏
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            pagJi = 2;
            pagIsTianOrXiu = 2;
            onClickListener2_New(view,dialog);
        } else if (requestCode == 99 && resultCode == 3) {//快扫拍照
            Log.e("\u624b\u673a\u52a9\u624b\u6253\u5370--", "\u56fe\u7247\u62cd\u7167\u8fdb\u6765");
            page = 1;
            getZiYouPeis(ziYouPeiSAG, 1, false);
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {//二维码扫描结果
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                ziYouPeiSAG.keywords = "";//先把二维码与语音区分开，各走各得,以防2个数据都有
                ziYouPeiSAG.keyword = productId;//搜搜
                etScan.setText(productId);
                isClickYuyin = false;
                onRefresh();
            } else {
                Toast.makeText(this, "\u672a\u626b\u5230\u4efb\u4f55\u7684\u4ea7\u54c1\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK && data != null) {//vin
            // The VIN from the crop screen is shown in the box and resolved by vinSelectPresenter.
            String intExtra = data.getStringExtra("vin");
            etScan.setText(intExtra);
            vinSelectPresenter.onActivityResult(MarketCatHandProdActivity.this, intExtra);

        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {//相册选图识别VIN
            // Picked image: server recognition is tried first, and on failure the crop screen
            // opens under request 500. isVINPic keeps the coming onResume from reloading the list.
            if (data != null) {
                final List<String> fileNamesPic = data.getStringArrayListExtra("select_result");
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    isVINPic = true;
                    vinSelectModule.getVinErp(this, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {//优先先走接口识别
                        @Override
                        public void getVIN(String vin) {
                            etScan.setText(vin);
                            vinSelectPresenter.onActivityResult(MarketCatHandProdActivity.this, vin);
                        }

                        @Override
                        public void getVINFailue() {
                            Intent startIntent = new Intent();
                            startIntent.putExtra("vinPic", fileNamesPic.get(0));
                            MyAppUtils.startActivityIntentWithDataForResult(MarketCatHandProdActivity.this, CropActivity.class, startIntent, 500);
                        }
                    });

                }
            }
        } else if (requestCode == 601 && resultCode == Activity.RESULT_OK && data != null) {//选择想取的客户
            // Customer and supplier picks are handed to marketCatFoundPresenter by id and name.
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            marketCatFoundPresenter.setCusNameOrId(historyModle.getId(), historyModle.getName());
        } else if (requestCode == 602 && resultCode == Activity.RESULT_OK && data != null) {//选择想取的供应商
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            marketCatFoundPresenter.setSupplierOrId(historyModle.getId(), historyModle.getName(), historyModle.purmanname);
        }

    }


	public void onClickListener2_New(View view2, final AlertDialog dialog) {
		// Sets up the alliance dialog for a replacement part from mengOtherModle. It has only the
		// add path, with a default quantity of 1 and the original part's sale price.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		RelativeLayout relative02 = (RelativeLayout) view2
				.findViewById(R.id.relative02);
        RelativeLayout  layout1= (RelativeLayout) view2
                .findViewById(R.id.relative022);
		TextView ok = (TextView) view2.findViewById(R.id.ok);
		TextView cancle = (TextView) view2.findViewById(R.id.cancle);
		TextView dangQian = (TextView) view2
				.findViewById(R.id.dangqian);
		final TextView gongSi = (TextView) view2
				.findViewById(R.id.gongsi);
		final TextView jiaGe = (TextView) view2
				.findViewById(R.id.jiage);
		final TextView kuCun = (TextView) view2
				.findViewById(R.id.kucun);
		final TextView qiTa = (TextView) view2.findViewById(R.id.qita);
		TextView xiaLar = (TextView) view2
				.findViewById(R.id.xialaround);
		// 下拉标识的背景设为红色
		xiaLar.setBackgroundColor(Color.parseColor("#FF0000"));
		TextView jiLv = (TextView) view2.findViewById(R.id.jijian);
		// 旧值
		final TextView oldCaiMoney = (TextView) view2
				.findViewById(R.id.oldCaiMoney);

		final TextView oldXiaoMoney = (TextView) view2
				.findViewById(R.id.oldMoney);

		ImageView gou = (ImageView) view2.findViewById(R.id.gou);
		// 下拉箭头
		final ImageView xiaLaImage = (ImageView) view2
				.findViewById(R.id.xiaLaImage);
		final EditText gongYingShang = (EditText) view2
				.findViewById(R.id.gongYingShangEdit);
		final EditText jinJia = (EditText) view2
				.findViewById(R.id.jinJiaEdit);
		final EditText nums = (EditText) view2
				.findViewById(R.id.numsEdit);
		final EditText xiaoshou = (EditText) view2
				.findViewById(R.id.xiaoshouEdit);
		// The supplier box only displays the vendor; the labels and defaults below come from
		// mengOtherModle and the loaded last prices.
		gongYingShang.setEnabled(false);// 编辑框不可编辑
		// 设置默认值
		gongSi.setText(mengOtherModle.getMengName());
		jiaGe.setText(mengOtherModle.getMengJiaGe());
		kuCun.setText(mengOtherModle.getMengKuCun());

		gongYingShang.setText(mengOtherModle.getMengName());
		jinJia.setText(shangJinJia);
		nums.setText("1");
		EditextUtils.setSelection(nums);
		xiaoshou.setText(ziYouPeiNowModle.getSaleprice());
		oldCaiMoney.setText(shangJinJia);
		oldXiaoMoney.setText(shangShouJia);

        // 点击上次进价
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here a tap on a last-price row blanks the label instead of restoring it.
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 点击上次售价
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		// 点击取消
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();// 取消弹出框
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		jiLv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Switches to the urgent dialog for the original part, with the same pagJi and
					// mode values as in onClickListener2.
					dialog.dismiss();
					final AlertDialog.Builder builder1 = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
					LayoutInflater inflater1 = LayoutInflater.from(MarketCatHandProdActivity.this);
					View view = inflater1.inflate(R.layout.dialog_markcatjijian, null);
					// 创建对话框
					final AlertDialog dialog1 = builder1.show();
					Display display = MarketCatHandProdActivity.this.getWindowManager()
							.getDefaultDisplay();
					WindowManager.LayoutParams lp1 = dialog1.getWindow().getAttributes();
					lp1.width = display.getWidth();
					lp1.height = display.getHeight();
					dialog1.getWindow().setAttributes(lp1);
					dialog1.getWindow()
							.setContentView(view);
					// 允许弹出软键盘
					dialog1.getWindow()
							.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					pagJi = 3;
					pagIsTianOrXiu = 2;
					onClickListener3(view, dialog1);

					getHistoryMoney(view, dialog1);// 加载历史纪录
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击下拉箭头
		xiaLaImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) MarketCatHandProdActivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// 弹出 菜单项
				View popview = LayoutInflater.from(
						MarketCatHandProdActivity.this).inflate(R.layout.pop_menulist,
						null);
				ListView menulist = (ListView) popview
						.findViewById(R.id.menulist);
				final LinearLayout linearall = (LinearLayout) popview
						.findViewById(R.id.linearall);
				TextView xiaoshoulishi = (TextView) popview
						.findViewById(R.id.xiaoshoulishi);
				TextView caigoulishi = (TextView) popview
						.findViewById(R.id.caigoulishi);
				View v_priceList = popview.findViewById(R.id.v_priceList);
				final TextView tv_priceList = (TextView) popview.findViewById(R.id.tv_priceList);
				v_priceList.setVisibility(View.VISIBLE);
				linearall.setVisibility(View.VISIBLE);
				mAdapter1 = new Myadapter1();
                menulist.setAdapter(mAdapter1);
				final PopupWindow popupW1 = new PopupWindow(popview,
						relative02.getWidth() + xiaoshou.getWidth(),
						WindowManager.LayoutParams.WRAP_CONTENT);
				popupW1.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#00000000")));
				popupW1.setAnimationStyle(R.style.PopupAnimationDown);
				popupW1.update();
				popupW1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupW1.setTouchable(true); // 设置PopupWindow可触摸
				popupW1.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
				// 设置PopupWindow获取焦点
				popupW1.setFocusable(true);
				popupW1.showAsDropDown(xiaoshou, 0, 0);
				// 点击上次销售历史记录
				xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MarketCatHandProdActivity.this,
								MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", keId);
						intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
						intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 点击上次采购历史记录
				caigoulishi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MarketCatHandProdActivity.this,
								MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", ziYouPeiNowModle.getProdid().toString());
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				tv_priceList.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkUpdataMobileRight(MarketCatHandProdActivity.this,
								mUser,
								getResources().getString(R.string.markmodule_Car_code),
								getResources().getString(R.string.popedom_btnViewProdPrices),
								new CheckTight() {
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
										ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
										if (value != null) {
											ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
										} else {
											ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
										}
									}
								}
						);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// This dropdown sets the price without checking the price lock.
						xiaoshou.setText(listValuesMomey.get(position).toString());
						popupW1.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}

				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击其他
		qiTa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketCatHandProdActivity.this,
						MarketCatLieBiaoMengActivity.class);
				intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
				intent.putExtra("keId", keId);
				startActivityForResult(intent, 230);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 点击确定
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must be filled, the quantity not "0" and the price above zero; a
				// non-numeric price shows the format toast.
				if(!"".equals(nums.getText().toString()) && !
						"".equals(xiaoshou.getText().toString())){
					try {
						if (!"0".equals(nums.getText()
								.toString())
								&& !(Double.parseDouble(xiaoshou.getText()
								.toString()) <= 0.0)) {
							if (!"0".equals(nums.getText()
									.toString())
									&& !(Double.parseDouble(xiaoshou.getText()
									.toString()) <= 0.0)) {
								getTianMengPeis_New(nums.getText().toString(), xiaoshou
										.getText().toString(),jinJia.getText().toString(),dialog);
							} else {
								ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为0！");
							}
						} else {
							ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能修改为0！");
						}
					} catch (Exception e) {
						ToastUtil.showToast(MarketCatHandProdActivity.this, "数据格式不正确!");
					}
				}else{
					ToastUtil.showToast(MarketCatHandProdActivity.this, "数量或者价格不能为空！");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void setZKNums(int pag,String nums) {
		// Adjusts the tapped row's sellable and in-use counts locally after a change, without
		// reloading the list. For an add (pag 1), cansale 10, in-use 2 and nums 3 give 7 and 5.
		String cansale = ziYouPeis.get(selectNowPosition).getCansale();
		String usedforsell = ziYouPeis.get(selectNowPosition).getUsedforsell();
		String lockqtyNums = "";
		if(isJudgeHaveModles != null && isJudgeHaveModles.size() != 0){
			lockqtyNums = isJudgeHaveModles.get(0).getQty().toString();
		}
		if (pag == 1) {
			double canSaleDouble = MyIntegerUtils.parseDouble(cansale) - MyIntegerUtils.parseDouble(nums);
			double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) + MyIntegerUtils.parseDouble(nums);
			ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
			ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
		} else {
			// For an edit, the change is measured against the first existing line's quantity.
			// Going from 5 to 3 frees 2 (cansale +2, in-use -2); going from 2 to 5 takes 3
			// (cansale -3, in-use +3).
			if(MyIntegerUtils.parseDouble(lockqtyNums) >
					MyIntegerUtils.parseDouble(nums)){
				double numDouble = MyIntegerUtils.parseDouble(lockqtyNums) - MyIntegerUtils.parseDouble(nums);
				double canSaleDouble = MyIntegerUtils.parseDouble(cansale) + numDouble;
				double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) - numDouble;
				ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
				ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
			}else{
				double numDouble = MyIntegerUtils.parseDouble(nums) - MyIntegerUtils.parseDouble(lockqtyNums);
				double canSaleDouble = MyIntegerUtils.parseDouble(cansale) -numDouble;
				double usedforSellDouble = MyIntegerUtils.parseDouble(usedforsell) +numDouble;
				ziYouPeis.get(selectNowPosition).setCansale(StringUtil.subZeroAndDot(canSaleDouble + ""));
				ziYouPeis.get(selectNowPosition).setUsedforsell(StringUtil.subZeroAndDot(usedforSellDouble + ""));
			}
		}
		marketCatHandProdAdapter.notifyDataSetChanged();
	}
	public void getTianMengPeis_New(String nums,String picXiaoShou,String jinJia,final AlertDialog dialog) {
		// Adds the replacement part as an alliance line. The product id, warehouse, vendor, brand,
		// unit and origin come from mengOtherModle, and fit car and spec go empty.
		showLoadDialog();
		SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
		Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("customerId", helper.getString("keId"));
		paramats.setParameter("paymentId", helper.getString("jieId"));// 结算账户
		paramats.setParameter("departmentid", helper.getString("str_departmentId"));
		paramats.setParameter("departmentname", helper.getString("str_department"));
		paramats.setParameter("cfDefaultAccountId", helper.getString("cfDefaultAccountId"));// 财务账户
		paramats.setParameter("empId", helper.getString("empId"));

		paramats.setParameter("serserverrecordid", helper.getString("platenumberId"));
		paramats.setParameter("serserverrecordname", helper.getString("platenumber"));
		paramats.setParameter("decAmt", helper.getString("zeRangMoney"));
		paramats.setParameter("deliverId", helper.getString("songId"));// 送货方式
		paramats.setParameter("deliveryAddr", helper.getString("adress"));// 送货地址

		paramats.setParameter("remarks", helper.getString("remark"));


		paramats.setParameter("opamt", helper.getString("str_yunfei"));// 运费
		paramats.setParameter("optype", helper.getString("str_yunfei_leixing"));// 运费类型
		paramats.setParameter("freightinstructions", helper.getString("str_yunfei_shuoming"));// 运费说明
		paramats.setParameter("freightinstructionsid", helper.getString("str_yunfei_shuoming_id"));// 运费说明

		paramats.setParameter("mid", helper.getString("danId"));
		paramats.setParameter("logisticsId", helper.getString("wuId"));// 物流商
		paramats.setParameter("logisticsName", helper.getString("wuName"));// 物流商
		paramats.setParameter("receiver", helper.getString("shouHuoRen"));// 收货人
		paramats.setParameter("receiverPhone", helper.getString("shouHuoPhone"));// 收货人电话

		// The replacement's own product id and warehouse are used, not those of ziYouPeiNowModle.
		paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
		paramats.setParameter("whid", mengOtherModle.getCangId());

		paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
		paramats.setParameter("prodName", mengOtherModle.getPeiName());
		paramats.setParameter("fitcar", "");
		paramats.setParameter("spec", "");
		paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
		paramats.setParameter("vendorId",  mengOtherModle.getGongId());// 供应商
		paramats.setParameter("qty", nums);
		paramats.setParameter("orPrice", picXiaoShou);
		paramats.setParameter("price", picXiaoShou);
		if (StringUtil.isSame(helper.getString("isdirectcustomer"), "0")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(helper.getString("isdirectcustomer"), "1")) {
			paramats.setParameter("isdirectcustomer", "1");
			paramats.setParameter("subsendflag", "0");
		} else if (StringUtil.isSame(helper.getString("isdirectcustomer"), "2")) {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "1");
		} else {
			paramats.setParameter("isdirectcustomer", "0");
			paramats.setParameter("subsendflag", "0");
		}
		if(!StringUtil.isEmpty(jinJia)){
			paramats.setParameter("purPrice", jinJia);// 修改进价
		}
		paramats.setParameter("brandName", mengOtherModle.getPinPai());
		paramats.setParameter("unitName", mengOtherModle.getDanWei());
		paramats.setParameter("prodArea", mengOtherModle.getCanDi());
		paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());// 联迅的配件id

		paramats.setParameter("ispayfirst", helper.getString("ispayfirst"));//预收款


		new ApiCaller2(new GetTianMengPeis_New(this,dialog,nums,picXiaoShou)).entrace(Constant.getErpUrl(this), paramats,this,false);
	}

	public void setPassWordDialog(int state,String message,int tag,String storetaxrate,IGetAddProdSucess iGetAddProdSucess, String type) {
		// Shows the authorization prompt at 90 percent of the screen width. state is the server
		// code (-21, -22 or -23), and tag picks the retry: 1 edit, any other value add.
		Dialog dialog = new Dialog(MarketCatHandProdActivity.this,
				R.style.Theme_Transparent);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_pass, null);
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
		dialog.setContentView( view);
		dialog.show();
		// 加载dialog
		lisnerItemDialogPass(view,dialog,message,state,tag,storetaxrate,iGetAddProdSucess,type);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	public void lisnerItemDialogPass(View pvTime, final Dialog dialog, String title, final int state, final int tag, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {

		// Wires the password prompt. OK with an empty password only shows a toast; otherwise it
		// stores the password and resends the last request.
		TextView tv_message = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_message);
		EditText et_pass = (EditText) pvTime.findViewById(R.id.et_pass);
		TextView tv_ok = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);

		tv_message.setText(title);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(et_pass.getText().toString())) {
					ToastUtil.showToast(MarketCatHandProdActivity.this, "还未输入密码！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// Each state fills its own password field. The retry uses the temp values saved by
				// the last request and gets this dialog, so its callback can close it.
				if (state == -21) {
					pw1 = et_pass.getText().toString();
				} else if (state == -22) {
					pw2 = et_pass.getText().toString();
				} else if (state == -23) {
					pw3 = et_pass.getText().toString();
				}

				// When a delivery choice was pending, the retry carries a new callback that stores
				// that choice after the add succeeds.
				if (tag == 1) {
					getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
				} else {
				if(iGetAddProdSucess!=null){
					getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate,
							new IGetAddProdSucess() {
								@Override
								public void sucess() {
									if (StringUtil.isSame(type, "1")) {

										sp.putString("isdirectcustomer", "1");

									} else {
										sp.putString("isdirectcustomer", "2");
									}

								}
							},type);

				}else{
					getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate,null,null);
				}

				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



	}

	/**
	 * 先获取字段值，然后根据字段值查询价格类型。
	 */
	private void getMobileGetProductPriceName() {

		// First step of the price table: load the price-type names, build otherPrices from rows
		// that have both an id and a name, then request the product details. isLoadingPrice is
		// cleared on failure or when the response does not parse.
		CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue rv = GsonUtil.getPerson(object.toString(), ReturnValue.class);
				if (rv != null) {
					rv.getDataTableFieldValue2("table");

					/**
					 * 价格类型
					 */
					List<Map<String, Object>> pricetable = rv.getDataTableFieldValue("pricetable");
					otherPrices.clear();
					if (pricetable != null && pricetable.size() != 0) {
						for (int i = 0; i < pricetable.size(); i++) {
							Map map = pricetable.get(i);
							// Cleared for each row, so only the current row's id and name pair is
							// turned into an OtherPrice.
							pricetableMap.clear();
							pricetableMap.put(map.get("id") != null ? map.get("id").toString() : "", map.get("name") != null ? map.get("name").toString() : "");
							if(pricetableMap != null)
								for (Object entry : pricetableMap.entrySet()) {
									String key = ((Map.Entry) entry).getKey().toString();
									String value = ((Map.Entry) entry).getValue().toString();
									OtherPrice otherPrice = new OtherPrice(key, value);
									if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value))
										otherPrices.add(otherPrice);
								}
						}
					}
					// The second step runs only after the names are in place, because
					// fillPriceData matches product fields against these ids.
					getProductsInfos();
				}else  {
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
	 * 商品详情接口
	 */
	private void getProductsInfos() {
		// Second step: load the product by idStr. GetProductsInfos fills prodMap and then shows
		// the dialog.
		showLoadDialog("加载中...");
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductsInfos(this));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private void fillPriceData() {

		// Replace each type's name with the product's value under the same key: key "p2" with
		// p2=15 in prodMap gives the value "15". Keys missing from the product keep the name.
		if (prodMap != null && otherPrices != null) {
			for (OtherPrice otherPrice : otherPrices) {

				if (prodMap.containsKey(otherPrice.key))
					otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
			}
		}
		mList.clear();
		mList.addAll(otherPrices);
		initNewPriceDialog();
	}

	public void initNewPriceDialog() {
		// Built once and reused; later calls show it again over the refilled mList.
		if (dialogHandle == null) {
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			View pvTime = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
			dialogHandle.setContentView(pvTime);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams wl = dialogHandle.getWindow().getAttributes();
			wl.width = (int) (display.getWidth() * 0.9);
			dialogHandle.getWindow().setAttributes(wl);//设置属性

			TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);
			GridView gv = (GridView) pvTime.findViewById(R.id.gv);
			gv.setAdapter(prodNewPriceAdapter);

			tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogHandle.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

		// Show only when not already visible and the activity is not finishing.
		if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
			dialogHandle.show();
		}
	}

	public void showDispatchDialog(int tag, String id, List<Map<String, Object>> dtQtys, String nums,String picXiaoShou) {

		// Offered when the server reports short stock (State 2). The first dtQtys row shows stock,
		// usable, ordered and shortage quantities and supplies the purchase price and shortage.
		// tag 1 (add) sends changeFlag 0 or 1, and tag 2 (edit) sends 2 or 3.
		Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		View pvTime = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		dialog.setContentView(pvTime);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = (int) (display.getWidth() * 0.9);
		dialog.getWindow().setAttributes(wl);//设置属性

		TextView tv_inventory = (TextView) pvTime.findViewById(R.id.tv_inventory);
		TextView tv_usable = (TextView) pvTime.findViewById(R.id.tv_usable);
		TextView tv_docno = (TextView) pvTime.findViewById(R.id.tv_docno);
		TextView tv_stockout = (TextView) pvTime.findViewById(R.id.tv_stockout);

		TextView tv_tag1 = (TextView) pvTime.findViewById(R.id.tv_tag1);
		TextView tv_tag2 = (TextView) pvTime.findViewById(R.id.tv_tag2);
		TextView tv_cancle = (TextView) pvTime.findViewById(com.mj_library.R.id.tv_cancle);

		String purPrice = "";
		String lackqty = "";
		//样本qty库存 canuseqty 可用 lackqty 缺货再进数
		if (dtQtys != null && dtQtys.size() != 0) {

			Map map = dtQtys.get(0);
			tv_inventory.setText(map.get("fqty") != null ? map.get("fqty").toString() : "");
			tv_usable.setText(map.get("canuseqty") != null ? map.get("canuseqty").toString() : "");
			tv_docno.setText(map.get("qty") != null ? map.get("qty").toString() : "");
			tv_stockout.setText(map.get("lackqty") != null ? map.get("lackqty").toString() : "");
			purPrice = map.get("purPrice") != null ? map.get("purPrice").toString() : "";
			lackqty = map.get("lackqty") != null ? map.get("lackqty").toString() : "";


		}
		String finalPurPrice = purPrice;
		String finalLackqty = lackqty;

		View.OnClickListener ok = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first button sends the whole quantity as urgent (flag 0 or 2). The second
				// splits it into normal and urgent parts (flag 1 or 3).
				if (tag == 1) {
					getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				} else {
					getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};


		tv_tag1.setOnClickListener(ok);
		tv_tag2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tag == 1) {
					getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				} else {
					getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums,picXiaoShou,finalPurPrice,finalLackqty, dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();
		}
	}

	public void showChainDialog(IGetChainType iGetChainType) {
		// Full-screen choice between direct-to-customer, which is preselected, and branch
		// delivery.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_chain, null);
		AlertDialog dialog = builder.show();//这个设置才能设置大小
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = display.getWidth();
		wl.height = display.getHeight();
		dialog.getWindow().setAttributes(wl);//设置属性
		dialog.getWindow().setContentView(view);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许对话框弹出软键盘


		RadioGroup rg_custorm = (RadioGroup) view.findViewById(R.id.rg_custorm);
		RadioButton radioButton_custorm = (RadioButton) view.findViewById(R.id.radioButton_custorm);
		RadioButton radioButton_chain = (RadioButton) view.findViewById(R.id.radioButton_chain);
		TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

		rg_custorm.check(R.id.radioButton_custorm);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				// The dialog is dismissed before the choice is reported: "1" for the customer
				// button, "2" otherwise.
				if(iGetChainType!=null)
					iGetChainType.getChain(rg_custorm.getCheckedRadioButtonId() == R.id.radioButton_custorm? "1":"2");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



	}


	/**
	 * 接口：SalesOrderAction.InsertSaleOrderExigenceDetail
	 * 加急单主表编号：mid 商品ID：prodid 仓库ID：whid 销售价格：orderprice 购货单位ID：customerid
	 * 收款账户ID：paymentid 部门ID：departmentid 部门名称：departmentname 负责人ID：empid
	 * 车牌号ID：serserverrecordid 车牌号名称：serserverrecordname 加急修改标记：changeFlag 0
	 * 加急1取消2修改3 主键编号：id (修改和取消才填)
	 */
	private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums,String marketPrice,String purPrice,String lackqty, Dialog dialog) {
		// Sends the urgent or split line for the current part, with order header fields read from
		// preferences and decoded where they are stored encoded.
		try {
			showLoadDialog("加载中...");
			Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);
			paramats.setParameter("changeFlag", changeFlag);
			paramats.setParameter("mid", sp.getString("danId")); // 加急主表编号
			paramats.setParameter("customerId", sp.getString("keId")); // 购货单位ID
			paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
			paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
			paramats.setParameter("orderPrice", marketPrice);
			paramats.setParameter("purPrice", purPrice);
			paramats.setParameter("paymentid", sp.getString("jieId")); // 收款账户ID
			paramats.setParameter("departmentid", sp.getString("str_departmentId")); // 负责单位id
			paramats.setParameter("departmentname", sp.getString("str_department")); // 负责单位name
			paramats.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId")); // 开票单位id
			paramats.setParameter("empId", sp.getString("empId")); // 负责人ID
			paramats.setParameter("serserverrecordid", sp.getString("platenumberId")); // 车牌号id
			paramats.setParameter("serserverrecordname", sp.getString("platenumber")); // 车牌号name
			paramats.setParameter("decamt", sp.getString("zeRangMoney")); // 总折让金额
			paramats.setParameter("deliverid", sp.getString("songId")); // 送货单位Id
			paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8")); // 送货地址
			paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8")); // 备注
			paramats.setParameter("opamt", sp.getString("str_yunfei")); // 运费
			paramats.setParameter("optype", sp.getString("str_yunfei_leixing")); // 运费类型
			paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming")); // 运费说明
			paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id")); // 运费说明对应id
			paramats.setParameter("logisticsid", sp.getString("wuId")); // 物流公司ID
			paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8")); // 物流公司名称

			// Flags 1 and 3 split the quantity: nums 5 with lackqty 2 sends qty 3 and exigenceQty
			// 2, plus the price and any password. Flags 0 and 2 send the whole quantity as
			// exigenceQty.
			if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
				paramats.setParameter("qty", MyDoubleUtils.sub(nums,lackqty));
				paramats.setParameter("exigenceQty",lackqty);
				paramats.setParameter("price",marketPrice);
				paramats.setParameter("orprice",marketPrice);

				if (!StringUtil.isEmpty(pw1))
					paramats.setParameter("pwdSaleLimitCostPrice", pw1); //限价密码
				else if (!StringUtil.isEmpty(pw2))
					paramats.setParameter("pwdSysLimit", pw2); //系统限制交易授权密码
				else if (!StringUtil.isEmpty(pw3))
					paramats.setParameter("pwdSaleLimitPrice", pw3); //设置销售为负授权密码


			} else {
				paramats.setParameter("exigenceQty",nums);
			}
			//利润控制---平利润
			if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "1")) {
				//直单
				paramats.setParameter("isdirectcustomer", "1");
				paramats.setParameter("subsendflag", "0");
			} else if (StringUtil.isSame(sp.getString("isdirectcustomer"), "2")) {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "1");
			} else {
				paramats.setParameter("isdirectcustomer", "0");
				paramats.setParameter("subsendflag", "0");
			}

			// Flags 2 and 3 change an existing line, so they send its id.
			if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3"))
				paramats.setParameter("id", id); // 唯一标识
			//同链为本地
			if (StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
				paramats.setParameter("islocal", "1");
			} else {
				paramats.setParameter("islocal", "0");
			}
			ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialog));
			apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
		} catch (Exception e) {

		}
	}


	public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
		// Requests a payment code for the order id. The callback carries the display fields on to
		// ProceedsActivity.
		showLoadDialog();
		Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("id", id);

		ApiCaller2 apiCaller2 = new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	@Override
	public void sucess(Object object) {

		// Filter pick from the search presenter. Store brand, origin and car, and set classifiType
		// 1 so that getZiYouPeis sends them raw; then reload page 1.
		MarkMoreSearchBean bean = (MarkMoreSearchBean) object;
		ziYouPeiSAG.brandname = bean.brandname;
		ziYouPeiSAG.addressname = bean.addressname;
		ziYouPeiSAG.fitcarname = bean.fitcarname;
		ziYouPeiSAG.classifiType = 1;
		onRefresh();
	}


	@Override
	public void stockoutRegister(ZiYouPeiModle ziYouPeiModle) {
		// Stock-out registration from a row is handed to marketCatFoundPresenter's dialog.
		marketCatFoundPresenter.showQHDialog(this, ziYouPeiModle);
	}

    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    /**
     * Dropdown adapter over listKeyMomey and listValuesMomey. getItem returns null, so item clicks
     * read listValuesMomey by position instead.
     */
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            holder.baojia.setText(listKeyMomey.get(position).toString());
            holder.jiageMoney.setText(listValuesMomey.get(position).toString());
            return convertView;
        }
    }

    @Override
    public void onItemClick(ZiYouPeiModle ziYouPeiModle) {


        // Find the tapped row by reference. If it is not in the list, selectNowPosition keeps its
        // old value.
        for (int i = 0; i < ziYouPeis.size(); i++) {
            if (ziYouPeiModle == ziYouPeis.get(i)) {
                selectNowPosition = i;
            }
        }



        SharedPreferencesHelper s = new SharedPreferencesHelper(this);
        ziYouPeiNowModle = ziYouPeis.get(selectNowPosition);

       // With no order yet, the part can have no existing line. Sellable stock above zero opens
       // the normal dialog, otherwise the urgent one. With an order, judgeHaveMid decides.
       if ("".equals(s.getString("danId"))) {
            if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
                   AlertDialog.Builder sourceDialog = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                   View view =  LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                   AlertDialog dialog =  sourceDialog.show();
                   Display localDisplay = getWindowManager().getDefaultDisplay();
                   WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                   localLayoutParams.width = localDisplay.getWidth();
                   localLayoutParams.height = localDisplay.getHeight();
                   dialog.getWindow().setAttributes(localLayoutParams);
                   dialog.getWindow().setContentView(view);
                   dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //正常销售 pagJi = 1
                pagJi = 1;
                pagIsTianOrXiu = 2;
                onClickListener1(view,dialog);
                getHistoryMoney(view,dialog);
               //急件销售 pagJi = 3
            }else {
                // Urgent sale is refused for parts of another chain.
                if(!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid))  {
                    ToastUtil.showmToast(this, "非本地配件不允许急件销售！");
                         return;
                }
                   AlertDialog.Builder sourceDialog = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                   View view =  LayoutInflater.from(MarketCatHandProdActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                   AlertDialog dialog =  sourceDialog.show();
                   Display localDisplay = getWindowManager().getDefaultDisplay();
                   WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
                   localLayoutParams.width = localDisplay.getWidth();
                   localLayoutParams.height = localDisplay.getHeight();
                   dialog.getWindow().setAttributes(localLayoutParams);
                   dialog.getWindow().setContentView(view);
                   dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view,dialog);
                getHistoryMoney(view,dialog);
            }
        } else {
           judgeHaveMid(ziYouPeiNowModle);
        }
        }

    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {
        String autamt;
        String cust_id;
        String customername;
        String mobile;
        String tel;
        String docno;
        String nocheck_gathering_url;
        String detail_url;
        String cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername,
                String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url,
                String cfbornehandlingfee) {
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
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                String gatheringUrl = value.getDataFieldValue("gathering_url");
                // The payment screen opens only when gathering_url comes back; a mobile number is
                // used in place of the phone number when present.
                if (!StringUtil.isEmpty(gatheringUrl)) {
                    Intent intent = new Intent(MarketCatHandProdActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gatheringUrl);
                    intent.putExtra("gathering_id", "");
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    intent.putExtra("TEL_KEY", !StringUtil.isEmpty(mobile) ? mobile : tel);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);
                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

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
                // On State 1, the first add saves the new order id from Items[0].Value to
                // preferences and the order bean, then broadcasts and reloads the order. Other
                // states show the server message.
                if (json.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();
                    if ("".equals(sp.getString("danId"))) {
                        JSONArray value = json.getJSONArray("Items");
                        JSONObject jsonObject = (JSONObject) value.get(0);
                        sp.putString("danId", jsonObject.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObject.getString("Value");

                    }

                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("pag", "1");
                    intent.putExtra("danId", sp.getString("danId"));
                    lbm.sendBroadcast(intent);
                    getMarkCatProds();
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, json.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }


    /**
     * Its dialogHandle is the dispatch dialog passed in, and it hides the activity's price dialog
     * field of the same name.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
        Dialog dialogHandle;
        String nums;
        String marketPrice;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                // On success, the first urgent line saves the new order id, as in the other add
                // callbacks.
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    if(dialogHandle!=null){
                        if(dialogHandle.isShowing()&&!MarketCatHandProdActivity.this.isFinishing()){
                            dialogHandle.dismiss();
                        }
                    }

                    if ("".equals(sp.getString("danId"))) {
                        JSONArray value1 = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = null;
                        jsonObject1 = (JSONObject) value1.get(0);
                        sp.putString("danId", jsonObject1.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObject1.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jsonObject.getString("Message"));
                    if(dialogHandle!=null){
                        if(dialogHandle.isShowing()&&!MarketCatHandProdActivity.this.isFinishing()){
                            dialogHandle.dismiss();
                        }
                    }
                }

                // The broadcast and the order reload run whatever the State was.
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);

            }


        }
    }

    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);

        }


        @Override
        public void onResponseSuccess(String result) {
            // The loading flag is cleared first, so another price-table request can start.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList list_item = (ArrayList) value.getPersons("table", Map.class);

            // The dialog is filled only when the product table has a row.
            if (list_item != null && list_item.size() > 0) {
                prodMap = (Map) list_item.get(0);
                fillPriceData();//有数据后才填充价格弹出窗，否则显示旧数据
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, value.Message);
            }
        }
    }


    @Override
    public void failue() {

    }

   public void scrollScroll() {

        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears after scrolling down past 500 px and hides once
                // the view scrolls up to 500 px or less.
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑"+scrollY);
                    if(scrollY >500) {
                        imgIntoTop.setVisibility(View.VISIBLE);
                    }
                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if(scrollY <=500) {
                        imgIntoTop.setVisibility(View.GONE);

                    }
                }

                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }

                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
            }
        });

    }

    public void getMarkCatProds() {
        // Loads the order's lines for docnoId and writes the totals into tvMoney and tvNums.
        marketCatFoundPresenter.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, tvMoney, tvNums, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> sortBens, List<MarkCatPeisModle> typeBens) {
                mListSalOrderDetials.clear();
                if (typeBens != null) {
                    mListSalOrderDetials.addAll(typeBens);
                }
                // Marks rows in ziYouPeis that already appear among the order lines, then redraws
                // the list.
                drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, ziYouPeis);
                marketCatHandProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
            }
        });

    }

    /**
     * 弹出框消失回调
     */
    @Override
    public void onPupDismiss() {
        // Reloads the order lines when a presenter popup closes.
        getMarkCatProds();
    }

    @Override
    public void screenCallback() {
        // Filter-panel request. isClickScreen true makes GetZiYouPeis refresh only the filter
        // options and leave the list alone; it uses the current page.
        getZiYouPeis(ziYouPeiSAG, page,true);
    }

    @Override
    public void markSearchOrder(SearchSortBean searchSortBean) {
        // A new sort code reloads page 1.
        ziYouPeiSAG.order = searchSortBean.order;
        onRefresh();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int maxWidth = LayoutParamentUtils.getWindowParamentWidth(this);
        int maxHigth = LayoutParamentUtils.getWindowParamentHigth(this);
        // Only the back-to-top button is dragged. Each move shifts it by the raw finger offset
        // since the last event.
        if (v.getId() == R.id.img_intoTop) {
            switch (action) {
                case MotionEvent.ACTION_DOWN://按下事件
                    imgIntoTop.setBackgroundResource(R.drawable.textround_yuan_lv);

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    firstX = (int) event.getRawX();
                    firstY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE://移动事件
                    imgIntoTop.setBackgroundResource(R.drawable.textround_yuan_lv);
                    //获取滑动后的相对位置坐标差
                    int offsetXLast = (int) event.getRawX() - lastX;
                    int offsetYLast = (int) event.getRawY() - lastY;
                    //移动控件实现
                    int m = v.getLeft() + offsetXLast;
                    int n = v.getBottom() + offsetYLast;
                    int p = v.getRight() + offsetXLast;
                    int o = v.getTop() + offsetYLast;
                    // Clamp the button to the window: a left of -20 becomes 0 with right set to
                    // the width, and a bottom beyond maxHigth is pulled back by the button's
                    // height.
                    if (m < 0) {
                        m = 0;
                        p = m + v.getWidth();
                    }
                    if (o < 0) {
                        o = 0;
                        n = o + v.getHeight();
                    }
                    if (p > maxWidth) {
                        p = maxWidth;
                        m = maxWidth - v.getWidth();
                    }
                    if (n > maxHigth) {
                        n = maxHigth;
                        o = maxHigth - v.getHeight();
                    }

                    v.layout(m, o, p, n);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    moveX = m;
                    moveY = o;

                    // The new position is saved to preferences on every move.
                    sp.putInt("moveX", m);
                    sp.putInt("moveY", moveY);
                    v.postInvalidate();  //范围重绘
                    break;
                case MotionEvent.ACTION_UP://弹起事件
                    int movedX = (int) event.getRawX();
                    int movedY = (int) event.getRawY();
                    // A release more than 5 px away from the press point counts as a drag, so the
                    // following click is ignored.
                    if (Math.abs(movedX - firstX) > 5 || Math.abs(movedY - firstY) > 5)
                        isMove = true;
                    imgIntoTop.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);

                    break;
            }
        }


        // Returning false leaves the event unconsumed, so the click listener still gets it.
        return false;
    }

    /**
     * Handles the list response. It stamps each row with customerid, refreshes the filter options
     * when asked, and then, unless the request came from the filter panel, updates the list, the
     * paging flags and the empty-state alliance hints.
     */
    private class GetZiYouPeis extends DefaultHttpCallback {

        boolean isClickScreen;

        public GetZiYouPeis(Context context, boolean isClickScreen) {
            super(context);
            this.isClickScreen = isClickScreen;
        }

        @Override
        public void onResponseSuccess(String paramT) {

            dismissLoadDialog();

            ReturnValue rv_ss = GsonUtil.getPerson(paramT, ReturnValue.class);
            List<ZiYouPeiModle> cheLiangModles = rv_ss.getPersons("dtProducts", ZiYouPeiModle.class);

            //dtBrand:品牌筛选dtAddress:收货地址dtFitcar:适用车型

            List<MarkMoreSearchBean> mListCxBeans = rv_ss.getPersons("dtBrand", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> mListAddBeans = rv_ss.getPersons("dtAddress", MarkMoreSearchBean.class);
            List<MarkMoreSearchBean> mListSbBeans = rv_ss.getPersons("dtFitcar", MarkMoreSearchBean.class);
            String customerid = rv_ss.getDataFieldValue("customerid");
            rv_ss.getDataFieldValue("customername");

            // Each row gets the customer id from the response.
            if (cheLiangModles != null)
                for (int i = 0; i < cheLiangModles.size(); i++) {
                    cheLiangModles.get(i).customerid = customerid;
                }
            String lmTotal = rv_ss.getDataFieldValue("lmTotal");

            // Filter options come from the response only for a filter-panel request; a filtered
            // search only updates the filter label.
            if (ziYouPeiSAG.classifiType != 1) {
                if (isClickScreen) {
                    markProdMoreSearchPresenter.setMListSearchBeans(MarketCatHandProdActivity.this, mListCxBeans, mListAddBeans, mListSbBeans, MarketCatHandProdActivity.this);
                }
            } else {
                markProdMoreSearchPresenter.setScreenTV();
            }


            onLoad();
            // A filter-panel request stops here and leaves the list unchanged.
            if (isClickScreen) {
                return;
            } else {

                // Reload the order lines so the new rows can be marked as added.
                getMarkCatProds();
                // The page field decides here: page 1 replaces the list, and later pages append.
                if (page == 1) {
                    ziYouPeis.clear();
                }


                // An empty later page only shows the no-more-data toast.
                if (cheLiangModles != null && cheLiangModles.size() > 0) {
                    ziYouPeis.addAll(cheLiangModles);

                    marketCatHandProdAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    marketCatHandProdAdapter.notifyDataSetChanged();
                }
                else {
                    ToastUtil.showmToast(MarketCatHandProdActivity.activity, "暂无更多数据！");
                }


                // Fewer than 10 rows marks the last row isLastPage. Every row gets lmTotal.
                if (cheLiangModles != null) {
                    if (cheLiangModles.size() < 10) {
                        //没有更多数据
                        for (int i = 0; i < cheLiangModles.size(); i++) {
                            if (i == cheLiangModles.size() - 1) {
                                cheLiangModles.get(i).isLastPage = true;
                            } else {
                                cheLiangModles.get(i).isLastPage = false;
                            }
                            cheLiangModles.get(i).lmTotal = lmTotal;
                        }

                    } else {
                        //有更多数据
                        for (int j = 0; j < cheLiangModles.size(); j++) {
                            cheLiangModles.get(j).isLastPage = false;
                            cheLiangModles.get(j).lmTotal = lmTotal;
                        }
                    }
                }
                ziYouPeiSAG.classifiType = 0;
                marketCatHandProdAdapter.notifyDataSetChanged();
                rv.setVisibility(View.VISIBLE);


                // An empty first page hides the list. It shows the alliance count when lmTotal is
                // above 0, or the add-alliance prompt otherwise.
                if (page == 1) {
                    if ((cheLiangModles != null && cheLiangModles.size() == 0) || cheLiangModles == null) {

                        rv.setVisibility(View.GONE);

                        if(MyIntegerUtils.parseDouble(lmTotal) > 0){
                            lrAllianceProd.setVisibility(View.VISIBLE);
                            lrAllianceAdd.setVisibility(View.GONE);
                            tvAllianceProdNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_alliance_prod), "联盟商有", StringUtil.parseEmptyNumber(lmTotal), "个配件符合要求")));
                        } else if(MyIntegerUtils.parseDouble(lmTotal) <= 0){
                            lrAllianceProd.setVisibility(View.GONE);
                            lrAllianceAdd.setVisibility(View.VISIBLE);
                        }
                    } else {

                        lrAllianceProd.setVisibility(View.GONE);
                        lrAllianceAdd.setVisibility(View.GONE);
                    }


                }else{
                    lrAllianceProd.setVisibility(View.GONE);
                    lrAllianceAdd.setVisibility(View.GONE);

                }


            }


        }

        @Override
        public void onResponseFailed(String paramT) {
            // On failure, a filter-panel request does nothing. Otherwise page 1 empties the list
            // and shows the add-alliance prompt, and later pages show the no-more-data toast.
            if (isClickScreen) {
                return;
            } else {
                onLoad();

                if (page == 1) {
                    ziYouPeis.clear();
                    marketCatHandProdAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showmToast(MarketCatHandProdActivity.activity, "暂无更多数据！");
                }
                ziYouPeiSAG.classifiType = 0;

                rv.setVisibility(View.VISIBLE);

                if (page == 1) {
                    rv.setVisibility(View.GONE);

                    lrAllianceProd.setVisibility(View.GONE);
                    lrAllianceAdd.setVisibility(View.VISIBLE);
                }

            }
        }

    }



    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";
        String prodId = "";
        Dialog dialogPwd;
        String storetaxrate;

        public GetXiuPeis(Context context, AlertDialog dialog, String nums, String xiaoPic, String prodId, Dialog dialogPwd, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.prodId = prodId;
            this.dialogPwd = dialogPwd;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            // Success clears the passwords, closes both dialogs, reloads and broadcasts the order,
            // and adjusts the row's counts as an edit.
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            pw1 = "";
            pw2 = "";
            pw3 = "";
            dialog.dismiss();
            if (dialogPwd != null && dialogPwd.isShowing() && !MarketCatHandProdActivity.this.isFinishing()) {
                dialogPwd.dismiss();
            }

            getMarkCatProds();
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);

            setZKNums(2, nums);
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                // States -21, -22 and -23 ask for a password and retry as an edit. State 2 offers
                // the dispatch dialog for a part of the user's chain and shows a stock toast for
                // any other part. Other states show the server message.
                switch (rv_status.State) {
                    case -1:
                        break;
                    case -21:
                    case -22:
                    case -23:
                        if (dialogPwd != null && dialogPwd.isShowing() && !MarketCatHandProdActivity.this.isFinishing()) {
                            dialogPwd.dismiss();
                        }

                        setPassWordDialog(rv_status.State, rv_status.Message, 1, storetaxrate,null,null);
                        break;
                    case 2:
                        // The dispatch dialog gets the existing line id, so its choice updates
                        // that line.
                        List<Map<String, Object>> rv_dtQty = rv_status.getDataTableFieldValue("dtQty");
                        if (StringUtil.isSame(mUser.chainid,ziYouPeiNowModle.chainid)) {
                            showDispatchDialog(2, isJudgeHaveModles.get(0).getId().toString(), rv_dtQty, nums, xiaoPic);
                        } else {
                            dismissLoadDialog();
                            ToastUtil.showmToast(MarketCatHandProdActivity.this,"库存不足！");
                            return;
                        }

                        break;
                }
                // State 2 gets no extra toast because the dispatch dialog explains it.
                if (rv_status.State != 2) {
                    ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                }
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }
    }

    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoshouPic = "";

        public GetXiuJiPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            // Success closes the dialog, reloads the order lines and broadcasts the order id.
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            dialog.dismiss();

            getMarkCatProds();
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);


        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();

            }

        }
    }

    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            // Same handling as the urgent edit: close the dialog, reload the lines and broadcast.
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatHandProdActivity.this, "修改成功");
            dialog.dismiss();

            getMarkCatProds();
            Intent i = new Intent("jason.broadcast.CJ");
            i.putExtra("pag", "1");
            i.putExtra("danId", sp.getString("danId"));
            lbm.sendBroadcast(i);


        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(MarketCatHandProdActivity.this, rv_status.Message);
                dialog.dismiss();
                dismissLoadDialog();

            } else {
                ToastUtil.showToast(MarketCatHandProdActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }


    }

    class GueHuo extends DefaultHttpCallback {
        AlertDialog dialog;

        public GueHuo(Context context, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String paramT) {

            // Success and failure states both close the dialog; the loading dialog closes after
            // parsing in either case.
            try {
                JSONObject jo = new JSONObject(paramT);
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "缺货登记成功");
                    dialog.dismiss();

                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dismissLoadDialog();

        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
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

    private class GetTianMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianMengPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            try {
                dismissLoadDialog();
                JSONObject jo = new JSONObject(paramT);
                // On State 1, the first alliance add saves the new order id, then broadcasts and
                // reloads; other states close the dialog with the server message.
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();

                    if ("".equals(sp.getString("danId"))) {
                        JSONArray ja = jo.getJSONArray("Items");
                        JSONObject jObj = (JSONObject) ja.get(0);
                        sp.putString("danId", jObj.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jObj.getString("Value");
                    }

                    Intent i = new Intent("jason.broadcast.CJ");
                    i.putExtra("pag", "1");
                    i.putExtra("danId", sp.getString("danId"));
                    lbm.sendBroadcast(i);
                    getMarkCatProds();
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {

                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();

            }

        }
    }

    private class GetTianJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianJiPeis(Context context, AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String paramT) {
            // On State 1, the first urgent add saves the new order id; other states show the
            // server message.
            try {
                dismissLoadDialog();
                JSONObject jo = new JSONObject(paramT);
                if (jo.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    dialog.dismiss();

                    if ("".equals(sp.getString("danId"))) {
                        JSONArray ja = jo.getJSONArray("Items");
                        JSONObject jObj = (JSONObject) ja.get(0);
                        sp.putString("danId", jObj.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jObj.getString("Value");
                    }

                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jo.getString("Message"));
                    dialog.dismiss();
                }

                // The broadcast and the reload run for any State.
                Intent i = new Intent("jason.broadcast.CJ");
                i.putExtra("pag", "1");
                i.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(i);


                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String paramT) {
            ReturnValue rv_status = GsonUtil.getPerson(paramT, ReturnValue.class);
            if (rv_status != null) {
                ToastUtil.showToast(getApplicationContext(), rv_status.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();

            }

        }
    }

    private class JudgeHaveMid extends DefaultHttpCallback {
        public JudgeHaveMid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            try {
                // Updates the existing-line and vendor lists only when the response has those
                // tables, then picks the dialog.
                ReturnValue myResult = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (!"".equals(myResult.getReturnItemValue("dtSalOrderDetail"))) {//**返回该配件在母单中的是否存在,是否紧急,是否是联盟单的信息
                    isJudgeHaveModles.clear();
                    isJudgeHaveModles.addAll(myResult.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
                }

                if (!"".equals(myResult.getReturnItemValue("dtProduct"))) {
                    peiLianMengInfos.clear();
                    peiLianMengInfos.addAll(myResult.getPersons("dtProduct", PeiLianMengInfoModle.class));
                }

                // The part already has a line on the order, so mode 1 (edit) is used. Sellable
                // stock above zero opens the normal dialog; otherwise the line's urgent or
                // alliance flag picks the dialog, and the normal dialog is the fallback.
                if (isJudgeHaveModles.size() != 0 && !"".equals(myResult.getReturnItemValue("dtSalOrderDetail"))) {//母单中有该配件
                    // 可售大于0显示正常界面,否则按急件、联盟的标记选择界面
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//**显示正常界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 1;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))) {//急件
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatjijian, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 3;
                        pagIsTianOrXiu = 1;
                        onClickListener3(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if ("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIspushtovendor().toString()))) {//联盟
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatlianmeng2, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 1;
                        onClickListener2(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {//母单中既非急件也非联盟
                        // A line that is neither urgent nor alliance opens the normal dialog in
                        // edit mode.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 1;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    }
                } else {
                    // No existing line, so mode 2 (add) is used. Sellable stock opens the normal
                    // dialog, vendor rows open the alliance dialog, and the urgent dialog is the
                    // fallback.
                    if (MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale())) > 0) {//**显示正常界面
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatzhengchang, null);
                        final AlertDialog dialog = builder.show();

                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 2;
                        onClickListener1(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else if (peiLianMengInfos.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatlianmeng2, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 2;
                        pagIsTianOrXiu = 2;
                        onClickListener2(view, dialog);
                        getHistoryMoney(view, dialog);
                    } else {//默认显示急件界面
                        // Without stock or vendors, the part can only be added as an urgent line.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatHandProdActivity.this, R.style.Theme_Transparent);
                        final View view = LayoutInflater.from(MarketCatHandProdActivity.this)
                                .inflate(R.layout.dialog_markcatjijian, null);
                        final AlertDialog dialog = builder.show();
                        //获取当前Activity所在的窗体
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                        wl.width = d.getWidth();
                        wl.height = d.getHeight();
                        //设置属性
                        dialog.getWindow().setAttributes(wl);
                        dialog.getWindow().setContentView(view);
                        // 允许对话框内弹出软键盘
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        pagJi = 3;
                        pagIsTianOrXiu = 2;
                        onClickListener3(view, dialog);
                        getHistoryMoney(view, dialog);
                    }
                }
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e, "JudgeHaveMid onResponseSuccess()");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }

    }

    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;


        public GtHistoryMoney(Context context, View view, final AlertDialog dialog) {
            super(context);
            this.view = view;
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Fills the last-price fields, then rebuilds the price lists and reruns the dialog
            // setup chosen by pagJi.
            ReturnValue myResult = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (!"".equals(myResult.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(myResult.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // In edit mode with an existing purchase price above zero, only shangJinJia is taken
            // from the line. Otherwise the first history row sets all three prices, and with no
            // history all three become "0.00".
            if (pagIsTianOrXiu == 1 && isJudgeHaveModles != null && isJudgeHaveModles.size() != 0
                    && MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0) {
                shangJinJia = isJudgeHaveModles.get(0).getPurprice();//网络获取上次进价等
            } else if (!"".equals(myResult.getReturnItemValue("dtLastPrice"))
                    && selectPeiHistorys.size() != 0) {
                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();//上次进价
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();//上次售价
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();//上次报价
            } else {
                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }

            // Every key and value pair of every productPriceInfo row becomes one dropdown entry,
            // kept in order in the two parallel lists.
            listKeyMomey.clear();
            listValuesMomey.clear();
            List<Map<String, Object>> mapValues = myResult.getDataTableFieldValue("productPriceInfo");
            if (mapValues != null) {
                Iterator<Map<String, Object>> iterator = mapValues.iterator();
                while (iterator.hasNext()) {
                    for (Map.Entry<String, Object> entry : iterator.next().entrySet()) {
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        String lveve = "";
                        // When a key equals the stored "pricelevel", that entry's value replaces
                        // "pricelevel" in AppContext.
                        if (AppContext.getInstance().get("pricelevel") != null) {
                            lveve = AppContext.getInstance().get("pricelevel").toString();
                        }
                        if (StringUtil.isSame(key.toString(), lveve)) {
                            AppContext.getInstance().put("pricelevel", val.toString());
                        }
                        listKeyMomey.add(key);
                        listValuesMomey.add(val);
                    }
                }
            }
            // Rerunning the setup applies the fresh prices to the dialog that is already showing.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                onClickListener2(view, dialog);
            } else {
                onClickListener3(view, dialog);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue myResult = GsonUtil.getPerson(result, ReturnValue.class);
            // The server message is shown only when there is a message and the state is not 0.
            if (myResult != null && myResult.State != 0 && !StringUtil.isEmpty(myResult.Message))
                ToastUtil.showToast(getApplicationContext(), myResult.Message);
        }

    }

    private class GetTianPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";

        String picXiaoShou = "";
        String prodId = "";
        Dialog dialogPwd;
        String storetaxrate;
        IGetAddProdSucess iGetAddProdSucess;
        String type;

        public GetTianPeis(Context context, final AlertDialog dialog, String nums,
                           String picXiaoShou, String prodId, Dialog dialogPwd, String storetaxrate, IGetAddProdSucess iGetAddProdSucess, String type) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
            this.prodId = prodId;
            this.dialogPwd = dialogPwd;
            this.storetaxrate = storetaxrate;
            this.iGetAddProdSucess = iGetAddProdSucess;
            this.type = type;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                // Parses the add result; both outcomes broadcast the order, adjust the row's
                // counts as an add and reload the lines.
                dismissLoadDialog();

                JSONObject jsonObject = new JSONObject(result);
                int i = jsonObject.getInt("State");
                // The passwords are cleared for any State, so a password is not reused for the
                // next add.
                pw1 = "";
                pw2 = "";
                pw3 = "";
                if (i == 1) {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, "添加配件成功");
                    if (iGetAddProdSucess != null) {
                        iGetAddProdSucess.sucess();
                    }
                    dialog.dismiss();
                    if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing())
                        dialogPwd.dismiss();
                    // The first successful add saves the new order id from Items[0].Value.
                    if ("".equals(sp.getString("danId"))) {//如果是第一次来 就保存docno
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        JSONObject jsonObjectitem = (JSONObject) jsonArray.get(0);
                        sp.putString("danId", jsonObjectitem.getString("Value"));
                        vinAddMarkDocnoBean.docnoId = jsonObjectitem.getString("Value");
                    }
                } else {
                    ToastUtil.showToast(MarketCatHandProdActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId"));
                lbm.sendBroadcast(intent);
                booIsTian = true;
                // The counts are adjusted as an add, whatever the State was.
                setZKNums(1, nums);
                getMarkCatProds();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue myResult = GsonUtil.getPerson(result, ReturnValue.class);
            if (myResult != null) {
                // States -21, -22 and -23 close any old password dialog and ask again, carrying
                // the pending delivery choice.
                if (myResult.State == -21 || myResult.State == -22 || myResult.State == -23) {
                    if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing())
                        dialogPwd.dismiss();
                    setPassWordDialog(myResult.State, myResult.Message, 2, storetaxrate, iGetAddProdSucess, type);
                } else if (myResult.State == 2) {
                    List<Map<String, Object>> dtQty = myResult.getDataTableFieldValue("dtQty");
                    if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
                        dismissLoadDialog();
                        ToastUtil.showmToast(MarketCatHandProdActivity.this, "库存不足！");
                        return;
                    } else {
                        showDispatchDialog(1, "", dtQty, nums, picXiaoShou);
                    }
                }
                // State 2 gets no extra toast because the dispatch dialog explains it.
                if (myResult.State != 2) {
                    ToastUtil.showToast(getApplicationContext(), myResult.Message);
                }
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();

            }
        }

    }

}
