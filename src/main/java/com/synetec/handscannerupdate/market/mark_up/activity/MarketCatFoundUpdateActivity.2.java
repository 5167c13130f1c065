package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener
        , XListView.IXListViewListener, View.OnLongClickListener
        , DrawMarkCallback.IMarkProdItemClickCallback
        , SuperSwipeRefreshLayout.OnPullRefreshListener
        , SuperSwipeRefreshLayout.OnPushLoadMoreListener
        , DrawMarkCallback.IOnPupDismiss {

    /**
     * Holds the most recently created instance; it is assigned in onCreate and never cleared in
     * this class.
     */
    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    View footer;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.img_shopping)
    ImageView imgShopping;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    boolean isLockWhid;
    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;
    @BindView(R.id.lr_noneNewCar)
    LinearLayout lrNoneNewCar;
    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;
    MarketCatModel marketCatModel;
    public String platenumberId;
    ProdNewPriceAdapter prodNewPriceAdapter;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.rl_unfold)
    RelativeLayout rlUnfold;
    @BindView(R.id.rv)
    RecyclerView rv;
    SharedPreferencesHelper sp;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.tv_addAllianceProd)
    TextView tvAddAllianceProd;
    @BindView(R.id.tv_addProd)
    TextView tvAddProd;
    @BindView(R.id.tv_aduit)
    TextView tvAduit;
    @BindView(R.id.tv_cusName)
    TextView tvCusName;
    @BindView(R.id.tv_firstAduit)
    TextView tvFirstAduit;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    View view;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    VinSelectModule vinSelectModule;
    VINSelectPresenter vinSelectPresenter;
    String danId = "";         //Dan的Id
    String docno = "";         //Dan号
    String keId = "";          //客户id
    String jieId = "";         //接单员Id
    String jieName = "";       //接单员名称
    String zeRangMoney = "";   //折让金额
    String str_departmentId = "";//部门Id
    String str_department = ""; //部门名称
    String cfDefaultAccountId = ""; //账号Id
    public String platenumber;     //车牌号
    String empId = "";         //员工Id
    String songId = "";        //送货人Id
    String songName = "";      //送货人名称
    String adress = "";        //客户地址
    String remark = "";        //备注
    String wuId = "";          //物流ID
    String wuName = "";        //物流名称
    String shouHuoRen = "";    //收货人
    String shouHuoPhone = "";   //收货电话
    String keNewName = "";      //客户最新名称
    String accid = "";          //账套id
    String ispayfirst = "";     //是否付款提车
    String taxtype = "";
    String isdirectcustomer; //是否直客，是否联盟商
    private String opamt;
    private String optype;
    private String freightinstructions;
    private String freightinstructionsid;
    LocalBroadcastManager lbm;
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();
    int page = 1;
    String cangMaId = "";
    String stkid = "";
    String barcode = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // sp is created in initView, so this method relies on onCreate having run first, which
        // Android guarantees before onNewIntent.
        int i = sp.getInt("isVisibleMarkTeaching2");
        // The order id comes from the shared VinAddMarkDocnoBean in AppContext, not from the new
        // intent's extras, so a relaunch reloads whatever order that bean points at.
        danId = vinAddMarkDocnoBean.docnoId;
        vinAddMarkDocnoBean.docnoId = danId;
        getSalesOrderActionGetFirstAudit();//设置审核按钮
        isShowPrintBtn = true;
        getMartCatTitle();
        // Reset before loading so the reload starts again from the first page of items.
        page = 1;
        getMarkCatPeis(page, danId);
        if (!StringUtil.isEmpty(danId)) {
            // When the global flag str_isSaleStoreMinusQty is "1", audit and share are hidden and
            // the conversion button targets a sales order; otherwise it targets a quotation.
            if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                tvAduit.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                btnList.add(new BtnModel("intoOfferDocno","转销售单"));
            } else {
                tvAduit.setVisibility(View.VISIBLE);
                btnList.add(new BtnModel("intoOfferDocno","转报价单"));
                tvAduit.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
            }
            rlEdit.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        } else {
            rlEdit.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        }
        if (TextUtils.isEmpty(danId)){
            tvMore.setVisibility(View.GONE);
        }else {
            tvMore.setVisibility(View.VISIBLE);
        }
        // The teaching overlay shows only while the stored flag is still 0.
        if (i == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        } else {
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        lbm = LocalBroadcastManager.getInstance(this);
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_found_update, null);
        footer = LayoutInflater.from(this).inflate(R.layout.view_pulltorefresh_footer, null);
        // The layout must be set and bound before initData and initView, since both touch the
        // bound views.
        setContentView(view);
        ButterKnife.bind(this);
        // initData must run before initView, because initView decides the empty state and button
        // visibility from danId and barcode.
        initData();
        initView();
        scrollScroll();
        // Runs after initView so the adapter and lists exist before the scanned code is handled.
        if (getIntent().hasExtra("myBarCode")) {
            //如果是扫描调转过来
            String myBarCode = getIntent().getStringExtra("myBarCode");
            //处理商品：明细表新增
            saoInfo(myBarCode, myBarCode, null, "", isLockWhid);
            barcode = getIntent().getStringExtra("myBarCode");
        }
        // Before opening the manual order screen, the current order header is written to
        // SharedPreferences, where that screen can read it.
        if (getIntent().hasExtra("isVINAddDocno")) {
            //去手工单
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            sharedPreferencesHelper.putString("danId", danId);
            sharedPreferencesHelper.putString("keId", keId);
            // The header fields are written only for an existing order; for a new one those keys
            // keep whatever was stored before. A null danId (extra absent) counts as non-empty
            // here, since "".equals(null) is false.
            if(!"".equals(danId)){
                sharedPreferencesHelper.putString("jieId", jieId);
                sharedPreferencesHelper.putString("songId", songId);
                sharedPreferencesHelper.putString("str_departmentId", str_departmentId);
                sharedPreferencesHelper.putString("str_department", str_department);
                sharedPreferencesHelper.putString("cfDefaultAccountId", cfDefaultAccountId);
                sharedPreferencesHelper.putString("empId", empId);
                sharedPreferencesHelper.putString("platenumber", platenumber);
                sharedPreferencesHelper.putString("platenumberId", platenumberId);
                sharedPreferencesHelper.putString("zeRangMoney", zeRangMoney);
                sharedPreferencesHelper.putString("remark", remark);
                sharedPreferencesHelper.putString("wuId", wuId);
                sharedPreferencesHelper.putString("wuName", wuName);
                sharedPreferencesHelper.putString("str_yunfei", opamt);
                sharedPreferencesHelper.putString("str_yunfei_leixing", optype);
                sharedPreferencesHelper.putString("str_yunfei_shuoming", freightinstructions);
                sharedPreferencesHelper.putString("str_yunfei_shuoming_id", freightinstructionsid);
            }
            sharedPreferencesHelper.putString("adress", adress);
            sharedPreferencesHelper.putString("shouHuoRen", shouHuoRen);
            sharedPreferencesHelper.putString("shouHuoPhone", shouHuoPhone);
            // The order number is taken from the first title row when one is loaded; otherwise an
            // empty string is stored.
            if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                sharedPreferencesHelper.putString("danHao", markCatTitles.get(0).getDocno());
            } else {
                sharedPreferencesHelper.putString("danHao", "");
            }
            Intent intent2 = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);
            intent2.putExtra("danId", danId);
            intent2.putExtra("pag", "1");
            intent2.putExtra("keId", keId);
            intent2.putExtra("isVINAddDocno", true);
            startActivity(intent2);
        }
        getSalesOrderActionGetFirstAudit();//设置审核按钮
    }

    /**
     * 获取传过来的数据
     */
    private void initData() {
        vinSelectPresenter = new VINSelectPresenter();
        vinSelectModule = new VinSelectModule();
        // The bean is shared through AppContext and created only if absent; it is put back at the
        // end of this method so other screens see the same instance.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if(vinAddMarkDocnoBean == null){
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        // Logistics and remark come from SharedPreferences rather than the intent, so they carry
        // over from the last stored order.
        wuId = sharedPreferencesHelper.getString("wuId");
        wuName = sharedPreferencesHelper.getString("wuName");
        remark = sharedPreferencesHelper.getString("remark");
        danId = getIntent().getStringExtra("danId");
        docno = getIntent().getStringExtra("danHao");
        // The shared bean's id and number are overwritten from this intent on every creation.
        vinAddMarkDocnoBean.docnoId = danId;
        vinAddMarkDocnoBean.docno = docno;
        keId = getIntent().getStringExtra("keId");
        str_departmentId = getIntent().getStringExtra("str_departmentId");
        str_department = getIntent().getStringExtra("str_department");
        cfDefaultAccountId = getIntent().getStringExtra("cfDefaultAccountId");
        empId = getIntent().getStringExtra("empId");
        platenumber = getIntent().getStringExtra("platenumber");//车牌号
        platenumberId = getIntent().getStringExtra("platenumberId");//车牌Id
        keNewName = getIntent().getStringExtra("keNewName");
        accid = getIntent().getStringExtra("acc_id");
        ispayfirst = getIntent().getStringExtra("ispayfirst");
        jieId = getIntent().getStringExtra("jieId");
        jieName = getIntent().getStringExtra("jieName");
        songId = getIntent().getStringExtra("songId");
        songName = getIntent().getStringExtra("songName");

        zeRangMoney = getIntent().getStringExtra("zeRangMoney");//折让金额
        opamt = getIntent().getStringExtra("str_yunfei");//运费
        optype = getIntent().getStringExtra("str_yunfei_leixing");//运费类型
        freightinstructions = getIntent().getStringExtra("str_yunfei_shuoming");//运费说明
        freightinstructionsid = getIntent().getStringExtra("str_yunfei_shuoming_id");//id

        taxtype = getIntent().getStringExtra("taxtype");
        isdirectcustomer = getIntent().getStringExtra("isdirectcustomer");
        if (getIntent().hasExtra("myBarCode")) {
            String myBarCode = getIntent().getStringExtra("myBarCode");//条码型号
            barcode = myBarCode;
        }

        //获取热敏打印
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
    }

    /**
     * Starts true and is switched off in initView and onNewIntent when there is no order id.
     */
    private boolean isShowPrintBtn = true;//是否显示打印按钮
    /**
     * Each visibility pass appends a conversion button here; initView and onNewIntent both add
     * one.
     */
    List<BtnModel> btnList = new ArrayList<>();
    List<Object> mList = new ArrayList<>();

    public void initView() {

        tvTitle.setText("手推车");

        // Nested scrolling is turned off so the list scrolls inside the refresh layout rather than
        // on its own.
        rv.setNestedScrollingEnabled(false);
        //初始化方法
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        // This is the sp instance onNewIntent reads later.
        sp = new SharedPreferencesHelper(this);
        marketCatModel = new MarketCatModel();

        //如果是直客显示
        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
            tvAddAllianceProd.setVisibility(View.VISIBLE);
        } else {
            tvAddAllianceProd.setVisibility(View.GONE);
        }
        imgShopping.setVisibility(View.GONE);
        //初始化控件
        rlBack.setOnClickListener(this);
        rlTel.setOnClickListener(this);
        rlUnfold.setOnClickListener(this);
        tvAddProd.setOnClickListener(this);
        tvAddAllianceProd.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvAduit.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        etScan.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        imgIntoTop.setOnClickListener(this);
        tvFirstAduit.setOnClickListener(this);
        // The adapter is given markCatPeis itself, so loaded items must be added to that list for
        // the adapter to show them.
        marketCatFoundUpdateAdapter = new MarketCatFoundUpdateAdapter(this, markCatPeis, rv, this);
        rv.setAdapter(marketCatFoundUpdateAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(this.getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h8));
        rv.addItemDecoration(dividerItemDecoration);

        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        superSwipeRefreshLayout.setFooterView(footer);
        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);
        etScan.setHint("编码、名称、图号等");
        TextViewUtils.setBoldParamt(tvCusName, (float) 0.3);
        cangMaId = "";
        stkid = "";
        // The empty placeholder shows only when there is no order id and no scanned barcode; a
        // null danId does not count as empty here.
        if ("".equals(danId) && StringUtil.isEmpty(barcode)) {
            lrNoneNewCar.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvAduit.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else {
            lrNoneNewCar.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
        getMartCatTitle();
        getMarkCatPeis(page, danId);
        // Editing and printing are offered only once an order id exists.
        if ("".equals(danId)) {
            rlEdit.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        } else {
            rlEdit.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        }
        // TextUtils.isEmpty treats null as empty, so unlike the "".equals checks above, a missing
        // danId hides this button.
        if (TextUtils.isEmpty(danId)){
            tvMore.setVisibility(View.GONE);
        }else {
            tvMore.setVisibility(View.VISIBLE);
        }

        //查询服务
        editSearchKey(this, etScan, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MarketCatFoundUpdateActivity.this);
                sharedPreferencesHelper.putString("danId", danId);
                sharedPreferencesHelper.putString("keId", keId);
                if(!"".equals(danId)){
                    sharedPreferencesHelper.putString("jieId", jieId);
                    sharedPreferencesHelper.putString("songId", songId);
                    sharedPreferencesHelper.putString("str_departmentId", str_departmentId);
                    sharedPreferencesHelper.putString("str_department", str_department);
                    sharedPreferencesHelper.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sharedPreferencesHelper.putString("empId", empId);
                    sharedPreferencesHelper.putString("platenumber", platenumber);
                    sharedPreferencesHelper.putString("platenumberId", platenumberId);
                    sharedPreferencesHelper.putString("zeRangMoney", zeRangMoney);
                    sharedPreferencesHelper.putString("remark", remark);
                    sharedPreferencesHelper.putString("wuId", wuId);
                    sharedPreferencesHelper.putString("wuName", wuName);
                    sharedPreferencesHelper.putString("str_yunfei", opamt);
                    sharedPreferencesHelper.putString("str_yunfei_leixing", optype);
                    sharedPreferencesHelper.putString("str_yunfei_shuoming", freightinstructions);
                    sharedPreferencesHelper.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                // Only this path stores ispayfirst; the isVINAddDocno path in onCreate does not.
                sharedPreferencesHelper.putString("ispayfirst", ispayfirst);
                sharedPreferencesHelper.putString("adress", adress);
                sharedPreferencesHelper.putString("shouHuoRen", shouHuoRen);
                sharedPreferencesHelper.putString("shouHuoPhone", shouHuoPhone);
                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    sharedPreferencesHelper.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    sharedPreferencesHelper.putString("danHao", "");
                }
                Intent intent2 = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);
                intent2.putExtra("danId", danId);
                intent2.putExtra("pag", "1");
                intent2.putExtra("keId", keId);
                intent2.putExtra("isScanSearchDocno", true);
                // The search result is sent as text and flagged as a voice search for the target
                // screen.
                intent2.putExtra("searchData", obj.toString());
                intent2.putExtra("searchVoice", true);
                startActivity(intent2);
            }

            @Override
            public void failue() {
            }
        });

        // Same rule as in onNewIntent, except audit and share are also hidden when there is no
        // order id.
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
            tvAduit.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            btnList.add(new BtnModel("intoOfferDocno","转销售单"));
        } else {
            if (StringUtil.isEmpty(danId)) {
                tvAduit.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
            }else {
                tvAduit.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
            }
            btnList.add(new BtnModel("intoOfferDocno","转报价单"));
        }

        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mList);
        // Same teaching-overlay rule as onNewIntent, checked again on creation.
        if (sp.getInt("isVisibleMarkTeaching2") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        } else {
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }


}
