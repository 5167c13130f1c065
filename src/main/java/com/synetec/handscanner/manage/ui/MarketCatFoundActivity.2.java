package com.synetec.handscanner.manage.ui;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    ImageView ivBackBtn, ivPhoneBtn, ivMoreBtn;
    RelativeLayout cangSelece, relative02, relative, bootmRelative, newCat;
    TextView mengName;
    ImageView bianJi, gouWuChe, xiaLa, erWeiMa, saoAdd, img_search;
    TextView name1, name2, name3;
    TextView shouGongAdd;
    TextView tv_VIN;
    SharedPreferencesHelper sp;
    MarketCatModel marketCatModel;
    TextView numsRound, jiaGeDiBu, keNameDiBu;
    String docno = "", keId = "", jieId = "", zeRangMoney = "";
    TextView xiaLaRound, shenHe, baoJiaDan, tvBottomMoreBtn;
    TextView addPei, danHaoinfo, tv_danHao, dianName;
    TextView addLianMengPei;
    XListView xListView;
    @BindView(R.id.et_scan)
    LineEditText etScan;
    MyAdapter mAdapter;
    String isdirectcustomer;
    ProdNewPriceAdapter prodNewPriceAdapter;
    VINSelectPresenter vinSelectPresenter;

    String str_departmentId = "", str_department = "";
    public String platenumber, platenumberId;
    String songId = "";
    String adress = "";
    String remark = "", wuId = "", wuName = "";
    String shouHuoRen = "", shouHuoPhone = "";
    String keNewName = "", accid = "", ispayfirst = "", taxtype = "";
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    int page = 1, pageTui = 1;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundModle marketCatFoundModle;
    View view2;
    String cangMaId = "", stkid = "";
    String danId = "";
    private String freightinstructions, freightinstructionsid, opamt, optype;
    private boolean isShowPrintBtn = true;
    private List<BtnModel> btnList = new ArrayList<>();
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
    List<Object> mList = new ArrayList<>();

    /**
     * This reads the order context from preferences and intent extras. An extra that is absent
     * leaves its field null.
     */
    private void initData() {
        vinSelectPresenter = new VINSelectPresenter();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        wuId = sp.getString("wuId");
        wuName = sp.getString("wuName");
        remark = sp.getString("remark");
        danId = getIntent().getStringExtra("danId");
        docno = getIntent().getStringExtra("danHao");
        // The shared bean carries the order id and number. Both must be set before the bean is put
        // into AppContext below.
        vinAddMarkDocnoBean.docnoId = danId;
        vinAddMarkDocnoBean.docno = docno;
        keId = getIntent().getStringExtra("keId");
        str_departmentId = getIntent().getStringExtra("str_departmentId");
        str_department = getIntent().getStringExtra("str_department");
        platenumber = getIntent().getStringExtra("platenumber");
        platenumberId = getIntent().getStringExtra("platenumberId");
        keNewName = getIntent().getStringExtra("keNewName");
        accid = getIntent().getStringExtra("acc_id");
        ispayfirst = getIntent().getStringExtra("ispayfirst");
        jieId = getIntent().getStringExtra("jieId");
        songId = getIntent().getStringExtra("songId");
        zeRangMoney = getIntent().getStringExtra("zeRangMoney");
        opamt = getIntent().getStringExtra("str_yunfei");
        optype = getIntent().getStringExtra("str_yunfei_leixing");
        freightinstructions = getIntent().getStringExtra("str_yunfei_shuoming");
        freightinstructionsid = getIntent().getStringExtra("str_yunfei_shuoming_id");
        taxtype = getIntent().getStringExtra("taxtype");
        isdirectcustomer = getIntent().getStringExtra("isdirectcustomer");
        // barcode keeps its "" default unless the extra is present. That default is already set,
        // because field initializers run when the activity is constructed, before initData.
        if (getIntent().hasExtra("myBarCode")) {
            barcode = getIntent().getStringExtra("myBarCode");
        }
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        // This publishes the bean under the key "vinAddMarkDocnoBean", so it can be looked up by
        // that key.
        AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
    }

    String barcode = "";

    /**
     * initLayout
     */
    public void initView() {
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
        marketCatModel = new MarketCatModel();
        ivBackBtn = (ImageView) findViewById(R.id.ivBackBtn);
        ivPhoneBtn = (ImageView) findViewById(R.id.ivPhoneBtn);
        ivMoreBtn = (ImageView) findViewById(R.id.ivMoreBtn);
        cangSelece = (RelativeLayout) findViewById(R.id.cangSelece);
        relative02 = (RelativeLayout) findViewById(R.id.relative02);
        relative = (RelativeLayout) findViewById(R.id.relative);
        mengName = (TextView) findViewById(R.id.mengName);
        bianJi = (ImageView) findViewById(R.id.bianji);
        gouWuChe = (ImageView) findViewById(R.id.gouwuche);
        xiaLa = (ImageView) findViewById(R.id.xiala);
        erWeiMa = (ImageView) findViewById(R.id.erweima);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        saoAdd = (ImageView) findViewById(R.id.saomatianjia);
        img_search = (ImageView) findViewById(R.id.img_search);
        shouGongAdd = (TextView) findViewById(R.id.shougongAdd);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_danHao = (TextView) findViewById(R.id.danHao);
        danHaoinfo = (TextView) findViewById(R.id.danHaoinfo);
        dianName = (TextView) findViewById(R.id.dianName);
        xiaLaRound = (TextView) findViewById(R.id.xialaround);

        shenHe = (TextView) findViewById(R.id.shenHe);
        baoJiaDan = (TextView) findViewById(R.id.baojiadan);
        tvBottomMoreBtn = (TextView) findViewById(R.id.tvBottomMoreBtn);

        newCat = (RelativeLayout) findViewById(R.id.newCat);
        addPei = (TextView) findViewById(R.id.addPei);
        addLianMengPei = (TextView) findViewById(R.id.addLianMengPei);
        // This reads isdirectcustomer from preferences, not from the intent extra of the same name
        // loaded in initData. Only "0" shows the alliance add button.
        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
            addLianMengPei.setVisibility(View.VISIBLE);
        } else {
            addLianMengPei.setVisibility(View.GONE);
        }
        bootmRelative = (RelativeLayout) findViewById(R.id.bootmRelative01);
        numsRound = (TextView) findViewById(R.id.numsround);
        jiaGeDiBu = (TextView) findViewById(R.id.jiage);
        keNameDiBu = (TextView) findViewById(R.id.dianNameBootm);
        xListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new MyAdapter();
        xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
        ivBackBtn.setOnClickListener(this);
        ivPhoneBtn.setOnClickListener(this);
        cangSelece.setOnClickListener(this);
        relative02.setOnClickListener(this);
        relative.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);
        xiaLa.setOnClickListener(this);
        gouWuChe.setOnClickListener(this);
        addPei.setOnClickListener(this);
        addLianMengPei.setOnClickListener(this);
        bianJi.setOnClickListener(this);
        shouGongAdd.setOnClickListener(this);
        tv_VIN.setOnClickListener(this);
        saoAdd.setOnClickListener(this);
        img_search.setOnClickListener(this);

        shenHe.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);

        etScan.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setOnItemLongClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);

        etScan.setHint("编码、名称、图号等关键词");
        // Warehouse selection is cleared every time the view is built.
        cangMaId = "";
        stkid = "";
        // The empty new-cart layout is shown only when there is neither an order id nor a scanned
        // barcode. In that case the list, review and quote buttons are hidden.
        if ("".equals(danId) && StringUtil.isEmpty(barcode)) {
            newCat.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
        } else {
            newCat.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        }
        // Title, first page of parts and counts are requested with the current danId and page
        // counters.
        getMartCatTitle();
        getMarkCatPeis(page, danId);
        getMarkCatNums(pageTui);
        // A new cart has no cart or edit icons. isShowPrintBtn=false keeps print out of the more
        // menu.
        if ("".equals(danId)) {
            gouWuChe.setVisibility(View.INVISIBLE);
            bianJi.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        } else {
            gouWuChe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouwuchebai));
            bianJi.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bianjibai));
            gouWuChe.setVisibility(View.VISIBLE);
            bianJi.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        }


        // Both the order id and order number are needed for the more buttons. If either is null or
        // empty, they are hidden.
        if (TextUtils.isEmpty(danId) || TextUtils.isEmpty(docno)) {
            ivMoreBtn.setVisibility(View.GONE);
            tvBottomMoreBtn.setVisibility(View.GONE);
        } else {
            tvBottomMoreBtn.setVisibility(View.VISIBLE);
        }

        // Before opening the manual-add screen, the current order context is written to
        // preferences. Order-specific fields are written only when danId is non-empty, so for a
        // new cart their earlier stored values stay as they were.
        editSearchKey(this, etScan, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                helper.putString("danId", danId);
                helper.putString("keId", keId);

                if (!"".equals(danId)) {
                    helper.putString("jieId", jieId);
                    helper.putString("songId", songId);
                    helper.putString("str_departmentId", str_departmentId);
                    helper.putString("str_department", str_department);
                    helper.putString("platenumber", platenumber);
                    helper.putString("platenumberId", platenumberId);
                    helper.putString("zeRangMoney", zeRangMoney);
                    helper.putString("remark", remark);
                    helper.putString("wuId", wuId);
                    helper.putString("wuName", wuName);

                    helper.putString("str_yunfei", opamt);
                    helper.putString("str_yunfei_leixing", optype);
                    helper.putString("str_yunfei_shuoming", freightinstructions);
                    helper.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }

                helper.putString("adress", adress);
                helper.putString("shouHuoRen", shouHuoRen);
                helper.putString("shouHuoPhone", shouHuoPhone);

                // The order number comes from the first loaded title entry. It falls back to ""
                // while titles are empty or for a new cart.
                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    helper.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    helper.putString("danHao", "");
                }

                // The selected parts are stored as a JSON string. An empty selection is stored as
                // "[]".
                helper.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));

                Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                intent.putExtra("isScanSearchDocno", true);
                intent.putExtra("searchData", object.toString());

                startActivity(intent);
            }

            @Override
            public void failue() {

            }
        });
        // Checking for null before toString avoids a NullPointerException when the flag was never
        // stored. With "1" the button converts to a sales order and review stays hidden even for
        // an existing order.
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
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
        /**
         * 多价格适配器
         */
        prodNewPriceAdapter = new ProdNewPriceAdapter(MarketCatFoundActivity.this, mList);
        // Share is offered only for an existing order. isNotEmpty treats both null and "" as no
        // order.
        if (StringUtils.isNotEmpty(danId)) {
            btnList.add(new BtnModel("btnShare", "分享"));
        }
    }

    /**
     * 更多功能
     */
    private void setBottomMoreBtnEvent() {
        // This builds the more-functions popup from btnList. The popup is a fixed 100dp wide and
        // as tall as its content.
        View more_view = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        final PopupWindow moreMenuPop = new PopupWindow(more_view, CommonUtil.dip2px(this, 100), WindowManager.LayoutParams.WRAP_CONTENT);
        more_view.measure(0, 0);

        ListView lvMore = (ListView)more_view.findViewById(R.id.lv_list);
        // btnList is a field that lives across popup openings, so print is added only when no
        // entry named "打印" exists yet. Without this check, each opening would append another print
        // row.
        if (isShowPrintBtn) {
            boolean isContainsprint = false;
            for(int i = 0 ; i < btnList.size() ; i++) {
                BtnModel btnModel = btnList.get(i);
                if(StringUtil.isSame(btnModel.Name,"打印")){
                    isContainsprint = true;
                    break;
                }
            }
            if(!isContainsprint){
                btnList.add(new BtnModel("btnPrint", "打印"));
            }
        }
        ProductMoreFunctionAdapt adapter = new ProductMoreFunctionAdapt(this, btnList);
        lvMore.setAdapter(adapter);
        // The popup is dismissed before dispatching. Actions are chosen by the entry's Name rather
        // than its position, so the order of btnList does not matter here.
        lvMore.setOnItemClickListener((parent, view, position, id) -> {
            moreMenuPop.dismiss();
            BtnModel model = btnList.get(position);
            if(StringUtil.isSame(model.Name,"分享")){
                ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, danId, docno);
            }else if(StringUtil.isSame(model.Name,"打印")){
                setCartDocnoDatas(danId);
            }

        });

        DialogUtil.initPopupWindow(moreMenuPop);
        int[] location = new int[2];
        tvBottomMoreBtn.getLocationOnScreen(location);

        // Each entry is taken as 52dp tall, so h is the popup height: two entries give 104dp.
        // Dividing by btnList.size() shifts x left by one 52dp row. This needs at least one entry,
        // because an empty list makes this division throw ArithmeticException.
        int h = CommonUtil.dip2px(this, 52 * btnList.size());
        int x = location[0] - h / btnList.size(); //	获取控件的X坐标
        // The popup is placed h above the button's top edge so it opens upward. A single entry
        // gets an extra 10px gap.
        int y = location[1] - (btnList.size() == 1 ? h + 10 : h); //获取控件的Y坐标
        moreMenuPop.showAtLocation(tvBottomMoreBtn, Gravity.NO_GRAVITY, x, y); //在控件上方显示
    }

}
