/*
 * Collects part-search conditions on one screen and hands them to a result-list activity inside
 * the shared ZiYouPeiSAG object. The screen has two modes, own parts and alliance parts. Every
 * mode check reads the text on the lianMengPei toggle rather than a flag. The pag_in extra decides
 * which rows show, which result activity opens and which server flag sets the zero-filter box.
 * Values arrive from picker activities through onActivityResult, from fuzzy-search dialogs, from a
 * scanner broadcast registered in onResume, and from camera or keyboard VIN input that matchVIN
 * resolves on the server. chainids and islocal hold the store scope and gate both warehouse
 * pickers.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CheckModle;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.KeyVINSucessUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.KeyVINRequestResult;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatHandProdActivity;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.ProduceSearchActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.DtVendor;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 手工输入
 */
public class MarketCatShouGongActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnTouchListener {
    /**
     * Each SearchNN row opens a picker activity whose answer comes back through onActivityResult.
     * The edit03/04/06/07/08/88 TextViews next to them open in-page fuzzy dialogs instead. edit01,
     * edit02, edit05 and edit77 hold typed text, which is read only when a search is built.
     */
    RelativeLayout rl_back, SearchMeng01, Search03, Search04, Search06, Search07, Search08, Search88;
    CheckBox check;
    TextView tv_title, lianMengPei, tv_reset_search, tv_search, edit03, edit04, edit06, edit07, edit08, edit88;
    EditText edit01, edit02, edit05, edit77;
    RelativeLayout rl_imageCode;
    ImageView imageCode;

    /**
     * editMeng01 and editMeng07 belong to alliance mode only. An alliance search refuses to run
     * while editMeng01 is empty, and editMeng07 supplies the code that goes into
     * ziYouPeiSAG.setBianMa in that mode.
     */
    TextView editMeng01;
    EditText editMeng07;
    /**
     * These containers are shown or hidden together when the mode toggles. initView and the
     * lianmengPei click branch both set them, so a new row must be handled in both places to keep
     * the two in step.
     */
    LinearLayout lianMengShang, bianMaMeng, ziYouLinear01, ziYouLinear07, ziYouLinear08, ziYouLinear77,
            ziyouLinear88;
    View v_88, view;



    /**
     * begindate and enddate are filled either by the date picker or by the sales-return dates
     * request. They are copied into ziYouPeiSAG on each search, and the reset dialog clears them
     * on the object as well.
     */
    String begindate, enddate;
    /**
     * dtVendor is read only when pag_in is 5. It is cast to DtVendor in initView, where it fills
     * and locks the supplier when returntype is 1.
     */
    Serializable dtVendor;

    /**
     * Static handle to the most recently created instance, assigned first thing in onCreate.
     */
    public static MarketCatShouGongActivity activity ;

    /**
     * Each name/id pair starts as an empty string so it can be copied into ziYouPeiSAG without
     * null checks. In the fuzzy dialogs, picking a row sets both the name and the id. Typing free
     * text keeps only the name and empties the id.
     */
    String peiName = "", peiId = "", cheName = "", cheId = "", canDiName = "", canDiId = "", cangName = "", cangId = "", gongName = "", gongId = "", mengName = "", mengId = "", bianMa = "", tuHao = "", guiGe = "", typeName = "", refersname = "", platformCar = "", platformCarUUID = "";
    /**
     * firstSort and secondSort hold orderfield values, not display names. They start as the server
     * defaults from GetBillOrderBy and are replaced when a sort popup is used.
     */
    public String firstSort = "", secondSort = "";
    /**
     * A single instance is reused for every search from this screen. Each search overwrites only
     * the fields its branch sets, so any field a branch skips keeps what an earlier search or the
     * scan-search path left in it.
     */
    ZiYouPeiSAG ziYouPeiSAG = new ZiYouPeiSAG();
    String isGuoLv;

    /**
     * returntype defaults to 1. When it is 1 and pag_in is 5, the supplier field is disabled and
     * the reset dialog leaves gongId and gongName alone.
     */
    int returntype = 1, pag_in;
    /**
     * Only the value "1", read when pag_in is 2, makes initData prefill the supplier from the
     * entry under key 0 of the incoming map.
     */
    String PurOrderLimitVendor = "";
    RelativeLayout rl_fitCar;
    LinearLayout lr_fitCar;
    TextView et_fitCar;

    /**
     * The keyword row is visible only in own-parts mode, and only when the global AppContext value
     * isAppkeyword is "1".
     */
    LinearLayout lr_keywords;
    EditText et_keywords;
    View v_keywords, v_fitCar;

    /**
     * ButterKnife fills these fields in onCreate before initView runs. initView attaches click
     * listeners to several of them, so that order must hold.
     */
    @BindView(R.id.lr_selectTime)
    LinearLayout lr_selectTime;
    @BindView(R.id.tv_selectTime)
    TextView tv_selectTime;
    @BindView(R.id.v_selectTime)
    View v_selectTime;

    /**
     * The VIN row replaces the plain fitCar row when the screen was opened with isVINAddDocno, or
     * when a result list answers request 199 with result code 77.
     */
    RelativeLayout rl_fitCarVIN;
    LinearLayout lr_fitCarVIN;
    LineEditText et_fitCarVIN;

    /**
     * rl_chain and lr_chain both open the store selector. The chain row shows only for pag_in 0 in
     * own-parts mode.
     */
    RelativeLayout rl_check, rl_chain;
    LinearLayout lr_chain, lr_sort1, lr_sort2;
    TextView tv_chain, tv_sort1, tv_sort2;
    View v_chain, v_sort1, v_sort2;

    /**
     * btnqtyAudit is taken from the intent when pag_in is 4 and passed on to ProduceSearchActivity
     * unchanged.
     */
    public String btnqtyAudit;
    /**
     * chainids is a list of store ids that is either bare or ends in a comma. islocal is "1" only
     * when the own store alone is in scope.
     */
    String chainids, islocal;
    DtSaleReturn dtSaleReturn;
    /**
     * Rows from GetBillOrderBy. Each row supplies ordername for the label and orderfield for the
     * value sent with the search.
     */
    List<Map<String, Object>> orderBys;
    /**
     * The incoming map is only forwarded to ProduceSearchActivity. Its entry under key 0 also
     * seeds the supplier when pag_in is 2 and the vendor limit is on.
     */
    Map<Integer, SaveSearchModel> map;

    /**
     * The start and end positions the date picker opens with. Each confirmed pick overwrites them,
     * so reopening the picker shows the last chosen range.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * etHuojia is looked up only when pag_in is 3 and is null otherwise. Reset, search and
     * matchVIN read it only under pag_in 3, and the scanner callback checks it for null.
     */
    EditText etHuojia;
    /**
     * et_factory is filled by a camera scan (request 399) or by the scanner broadcast. It goes
     * into referscode only when pag_in is 0.
     */
    @BindView(R.id.et_factory)
    LineEditText et_factory;

    /**
     * etStkid is filled by scan request 299 or by the scanner broadcast. It goes into stkid only
     * when pag_in is 0; pag_in 3 takes stkid from etHuojia instead.
     */
    @BindView(R.id.et_stkid)
    LineEditText etStkid;
    @BindView(R.id.lr_stkid)
    LinearLayout lrStkid;
    @BindView(R.id.v_stkid)
    View v_stkid;
    @BindView(R.id.rl_stkid)
    RelativeLayout rlStkid;
    //厂商名称
    @BindView(R.id.tv_factory_name)
    TextView tv_factory_name;
    /**
     * tv_factory_name shows refersname, which is chosen either from fuzzy dialog kind 97 or from
     * the history picker (request 300).
     */
    @BindView(R.id.rl_factory_name)
    RelativeLayout rl_factory_name;
    @BindView(R.id.v_factory_name)
    View v_factory_name;
    @BindView(R.id.lr_factory_name)
    LinearLayout lr_factory_name;
    @BindView(R.id.img_stkid)
    ImageView imgStkid;
    @BindView(R.id.lr_factory)
    LinearLayout lr_factory;
    @BindView(R.id.v_factory)
    View v_factory;
    @BindView(R.id.rl_factory)
    RelativeLayout rlFactory;
    @BindView(R.id.img_factory)
    ImageView img_factory;
    /**
     * Reads the launch extras, builds the form and then takes one of three entry paths. A VIN
     * launch opens the camera straight away, a scan-search launch jumps to the result list with
     * only keywords filled, and the plain path loads system parameters to set defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // The inflated root is kept in a field because setOnclikAndOnTouch hands it to
        // KeyVINRequestResult to host the custom VIN keyboard.
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_shou_gong, null);
        setContentView(view);
        ButterKnife.bind(this);
        // pag is read only when pag_in is 0. Otherwise it stays "", so initView first lays out
        // alliance mode and then flips it with performClick.
        pag_in = getIntent().getIntExtra("pag_in", 0);
        if (pag_in == 0) {
            pag = getIntent().getStringExtra("pag");
        } else if (pag_in == 5) {
            // returntype and dtVendor are needed before initView, which uses them to lock the
            // supplier. initData reads the same extras again afterwards.
            returntype = getIntent().getIntExtra("returntype", 0);
            dtVendor = getIntent().getSerializableExtra("dtVendor");
        }
        // initView must come before initData, because initData writes into edit08 and the time
        // row, which initView has just looked up and wired.
        initView();
        initData();
        // A VIN launch skips GetSysParameters, so neither the zero-filter default nor the
        // default-input focus is applied on that path.
        if (!getIntent().hasExtra("isVINAddDocno")) {
            //调用GetSysParameters
            commonActionGetSysParameters();
        }

        //判断是否是VIN录入
        if (getIntent().hasExtra("isVINAddDocno")) {
            // A one-element array acts as a mutable counter inside the listener. If the permission
            // callback fires more than once, only the first call starts the camera.
            int[] sucessTT = {0};
            PermissionManger.checkPermission(MarketCatShouGongActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTT[0] = sucessTT[0] + 1;
                    if (sucessTT[0] == 1) {
                        //识别
                        showLoadDialog();
                        Intent mIntent = new Intent(MarketCatShouGongActivity.this, CameraActivity.class);
                        dismissLoadDialog();
                        mIntent.putExtra("isEpcConfirm", true);
                        // Request 124 returns to onActivityResult, which runs matchVIN with
                        // isInToProd true, so a recognised VIN goes straight on to a result list.
                        startActivityForResult(mIntent, 124);
                    }
                }
            });
        } else if (getIntent().hasExtra("isScanSearchDocno")) {
            // Scan-search path: only keywords and keId come from the intent. Every other condition
            // on the shared object is blanked so nothing from an earlier search leaks in.
            String searchData = getIntent().getStringExtra("searchData");
            ziYouPeiSAG.keywords = searchData;
            ziYouPeiSAG.setPeiId("");
            ziYouPeiSAG.setPeiName("");
            ziYouPeiSAG.setCheId("");
            ziYouPeiSAG.setCheName("");
            guiGe = "";
            ziYouPeiSAG.setGuiGe("");
            ziYouPeiSAG.brandname = "";
            ziYouPeiSAG.setCanDiId("");
            ziYouPeiSAG.setCanDiName("");
            ziYouPeiSAG.setCangId("");
            ziYouPeiSAG.setCangName("");
            ziYouPeiSAG.setGongId("");
            ziYouPeiSAG.setGongName("");
            ziYouPeiSAG.setMengName("");
            ziYouPeiSAG.setIsGuoLv("");
            ziYouPeiSAG.setKeId(getIntent().getStringExtra("keId"));
            ziYouPeiSAG.typeName = "";
            bianMa = "";
            ziYouPeiSAG.setBianMa("");
            ziYouPeiSAG.firstSort = "";
            ziYouPeiSAG.secondSort = "";
            tuHao = "";
            ziYouPeiSAG.setTuHao("");
            ziYouPeiSAG.platformCarUUID = "";
            ziYouPeiSAG.stkid = "";
            ziYouPeiSAG.referscode = "";

            // initView has already run, so in the 本店 case chainids holds the own chain id. In the
            // 全部 case it stays unset until the store request answers. An empty value is sent as ""
            // with islocal "1".
            if (StringUtil.isEmpty(chainids)) {
                ziYouPeiSAG.chainids = "";
                ziYouPeiSAG.islocal = "1";
            } else {
                ziYouPeiSAG.chainids = chainids;
                ziYouPeiSAG.islocal = islocal;
            }

            // This path always opens MarketCatHandProdActivity, whatever pag_in is, with request
            // code 199.
            Intent intent = new Intent(this, MarketCatHandProdActivity.class);
            intent.putExtra("ziYouPeiSAG", ziYouPeiSAG);
            if (getIntent().hasExtra("searchVoice")) {
                // The extra carries the boolean result of hasExtra, which is true inside this
                // branch, not the original extra's value.
                intent.putExtra("searchVoice", getIntent().hasExtra("searchVoice"));
            }
            startActivityForResult(intent, 199);
        }

    }

    /**
     * The arguments are ignored, and the parent always gets true, true and null.
     */
    @Override
    protected void isImmersionBarEnabled(boolean init, boolean enabledDarkFont, View colorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * danId starts from the intent and is replaced by midStr whenever a result list answers
     * request 199 with RESULT_OK. Later searches send it as "mid".
     */
    String pag = "", danId = "", keId = "";

    /**
     * Reads the per-entry extras that initView does not need, and for pag_in 4 starts loading the
     * return-date range. For pag_in 2 it may prefill the supplier.
     */
    private void initData() {
        Intent intent = getIntent();

        pag_in = intent.getIntExtra("pag_in", 0);
        // danId is first taken from "mid". pag_in 0 then overrides it from "danId", so that entry
        // reads a different extra key.
        danId = intent.getStringExtra("mid");

        if (pag_in == 0) {
            pag = intent.getStringExtra("pag");
            danId = intent.getStringExtra("danId");
            keId = intent.getStringExtra("keId");
        } else if (pag_in == 2 || pag_in == 5) {
            Serializable orders = intent.getSerializableExtra("map");
            if (orders != null) {
                // The extra is cast without a check. Its keys are expected to be Integers holding
                // SaveSearchModel values.
                map = (Map<Integer, SaveSearchModel>) orders;
            }
            if (pag_in == 5) {
                returntype = intent.getIntExtra("returntype", 0);
                dtVendor = intent.getSerializableExtra("dtVendor");
            }

            if (pag_in == 2) {
                PurOrderLimitVendor = getIntent().getStringExtra("PurOrderLimitVendor");
                // The supplier prefill needs a non-empty map and PurOrderLimitVendor equal to "1".
                // It reads key 0, and keyStr becomes gongId while nameStr becomes gongName.
                if (map != null && map.size() != 0) {
                    if (StringUtil.isSame(PurOrderLimitVendor, "1")) {
                        //限定供应商
                        SaveSearchModel saveSearchModel = map.get(0);
                        gongId = saveSearchModel.keyStr;
                        gongName = saveSearchModel.nameStr;
                        edit08.setText(gongName);
                    }
                }
            }
        } else if (pag_in == 4) {
            Serializable object = intent.getSerializableExtra("dtSaleReturn");
            btnqtyAudit = getIntent().getStringExtra("btnqtyAudit");
            if (object != null) {
                dtSaleReturn = (DtSaleReturn) object;
                if (dtSaleReturn != null) {
                    // A return type of 1 shows the time row. The dates are requested either way
                    // once a DtSaleReturn is present.
                    if (dtSaleReturn.returntype == 1) {
                        lr_selectTime.setVisibility(View.VISIBLE);
                        tv_selectTime.setVisibility(View.VISIBLE);
                        v_selectTime.setVisibility(View.GONE);
                    }
                }
                getSalesReturnActionSalReturnDates();
            }
        }
    }

    SharedPreferencesHelper sp;

    /**
     * Looks up and wires every view, then decides layout from pag and pag_in. It starts the
     * store-scope setup, which is asynchronous in the 全部 case, and loads sort options for pag_in
     * 4. Several later checks depend on the toggle text set here.
     */
    public void initView() {
        sp = new SharedPreferencesHelper(this);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);


        RelativeLayout rl_lianmeng = findViewById(R.id.rl_lianmeng);
        View v_lianmeng = findViewById(R.id.v_lianmeng);
        // The shelf-scan row exists only for pag_in 3, and its click listener is attached only
        // here.
        if (pag_in == 3) {
            LinearLayout lyHuojia = (LinearLayout) findViewById(R.id.ly_huojia);
            etHuojia = (EditText) findViewById(R.id.et_huoJia);
            ImageView huojia = (ImageView) findViewById(R.id.iv_huojia);
            RelativeLayout rl_huojia = (RelativeLayout) findViewById(R.id.rl_huojia);
            rl_huojia.setOnClickListener(this);
            lyHuojia.setVisibility(View.VISIBLE);
        }
        lianMengPei = (TextView) findViewById(R.id.lianmengPei);

        tv_reset_search = (TextView) findViewById(R.id.tv_reset_search);
        check = (CheckBox) findViewById(R.id.check);
        rl_check = findViewById(R.id.rl_check);

        rl_imageCode = findViewById(R.id.rl_imageCode);
        imageCode = findViewById(R.id.imageCode);

        Search03 = (RelativeLayout) findViewById(R.id.Search03);
        Search04 = (RelativeLayout) findViewById(R.id.Search04);
        Search06 = (RelativeLayout) findViewById(R.id.Search06);
        Search07 = (RelativeLayout) findViewById(R.id.Search07);
        Search88 = (RelativeLayout) findViewById(R.id.Search88);
        Search08 = (RelativeLayout) findViewById(R.id.Search08);
        edit01 = (EditText) findViewById(R.id.edit01);
        edit02 = (EditText) findViewById(R.id.edit02);

        edit03 = (TextView) findViewById(R.id.edit03);
        edit04 = (TextView) findViewById(R.id.edit04);
        edit05 = (EditText) findViewById(R.id.edit05);
        edit06 = (TextView) findViewById(R.id.edit06);
        edit07 = (TextView) findViewById(R.id.edit07);
        edit08 = (TextView) findViewById(R.id.edit08);
        edit77 = (EditText) findViewById(R.id.edit77);
        edit88 = (TextView) findViewById(R.id.edit88);
        ziYouLinear01 = findViewById(R.id.ziyouLinear01);
        ziYouLinear07 = findViewById(R.id.ziyouLinear07);
        ziYouLinear08 = findViewById(R.id.ziyouLinear08);
        ziYouLinear77 = findViewById(R.id.ziyouLinear77);
        ziyouLinear88 = findViewById(R.id.ziyouLinear88);
        v_88 = findViewById(R.id.v_88);
        v_fitCar = findViewById(R.id.v_fitCar);
        lr_fitCar = findViewById(R.id.lr_fitCar);
        et_fitCar = (TextView) findViewById(R.id.et_fitCar);
        rl_fitCar = findViewById(R.id.rl_fitCar);
        lr_fitCarVIN = findViewById(R.id.lr_fitCarVIN);
        et_fitCarVIN = (LineEditText) findViewById(R.id.et_fitCarVIN);
        rl_fitCarVIN = findViewById(R.id.rl_fitCarVIN);

        lr_keywords = findViewById(R.id.lr_keywords);
        et_keywords = (EditText) findViewById(R.id.et_keywords);

        v_keywords = findViewById(R.id.v_keywords);

        v_chain = findViewById(R.id.v_chain);
        lr_chain = (LinearLayout) findViewById(R.id.lr_chain);
        tv_chain = (TextView) findViewById(R.id.tv_chain);
        rl_chain = findViewById(R.id.rl_chain);

        v_sort1 = findViewById(R.id.v_sort1);
        lr_sort1 = findViewById(R.id.lr_sort1);
        tv_sort1 = (TextView) findViewById(R.id.tv_sort1);
        v_sort2 = findViewById(R.id.v_sort2);
        lr_sort2 = findViewById(R.id.lr_sort2);
        tv_sort2 = (TextView) findViewById(R.id.tv_sort2);

        lianMengShang = (LinearLayout) findViewById(R.id.lianmengshang);
        bianMaMeng = (LinearLayout) findViewById(R.id.bianmameng);
        editMeng01 = (TextView) findViewById(R.id.editMeng01);
        editMeng07 = (EditText) findViewById(R.id.editMeng07);

        SearchMeng01 = (RelativeLayout) findViewById(R.id.SearchMeng01);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rl_back.setOnClickListener(this);
        lianMengPei.setOnClickListener(this);
        rl_imageCode.setOnClickListener(this);
        Search03.setOnClickListener(this);
        Search04.setOnClickListener(this);
        Search06.setOnClickListener(this);
        Search07.setOnClickListener(this);
        Search08.setOnClickListener(this);
        Search88.setOnClickListener(this);
        SearchMeng01.setOnClickListener(this);
        tv_factory_name.setOnClickListener(this);
        rl_factory_name.setOnClickListener(this);
        tv_reset_search.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        edit01.setOnClickListener(this);
        edit03.setOnClickListener(this);
        edit04.setOnClickListener(this);
        edit06.setOnClickListener(this);
        edit07.setOnClickListener(this);
        edit08.setOnClickListener(this);
        edit88.setOnClickListener(this);
        lr_chain.setOnClickListener(this);
        rl_chain.setOnClickListener(this);
        lr_sort1.setOnClickListener(this);
        lr_sort2.setOnClickListener(this);
        lr_selectTime.setOnClickListener(this);

        edit01.setOnTouchListener(this);
        edit03.setOnTouchListener(this);
        edit04.setOnTouchListener(this);
        edit06.setOnTouchListener(this);
        edit07.setOnTouchListener(this);
        edit08.setOnTouchListener(this);
        edit88.setOnTouchListener(this);
        et_fitCarVIN.setOnTouchListener(this);

        rlStkid.setOnClickListener(this);
        rlFactory.setOnClickListener(this);
        et_fitCar.setOnClickListener(this);
        et_fitCarVIN.setOnClickListener(this);
        et_fitCarVIN.addTextChangedListener(this);
        // Focus on the VIN field closes the system keyboard, since input there comes from the
        // custom VIN keyboard. The focus state is also passed on to the LineEditText.
        et_fitCarVIN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_fitCarVIN.setHasFocus(hasFocus);
                if (hasFocus) {
                    //得到InputMethodManager的实例
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_fitCarVIN.getWindowToken(), 0);

                }
            }
        });

        editMeng01.setOnClickListener(this);
        rl_fitCar.setOnClickListener(this);
        rl_fitCarVIN.setOnClickListener(this);
        // pag "1" starts in own-parts mode. The toggle then reads 切换为联盟商配件查询, which is the exact
        // text every later mode check compares against.
        if (StringUtil.isSame(pag, "1")) {
            lianMengPei.setText("切换为联盟商配件查询");
            tv_title.setText("自有配件查询");
            lianMengShang.setVisibility(View.GONE);
            bianMaMeng.setVisibility(View.GONE);

            ziYouLinear01.setVisibility(View.VISIBLE);
            ziYouLinear07.setVisibility(View.VISIBLE);
            ziYouLinear08.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("isVINAddDocno")) {
                lr_fitCarVIN.setVisibility(View.VISIBLE);
                lr_fitCar.setVisibility(View.GONE);
            } else {
                lr_fitCarVIN.setVisibility(View.GONE);
                lr_fitCar.setVisibility(View.VISIBLE);
            }

            if (AppContext.getInstance().get("isAppkeyword") != null && StringUtil.isSame(AppContext.getInstance().get("isAppkeyword").toString(), "1")) {
                lr_keywords.setVisibility(View.VISIBLE);
                v_keywords.setVisibility(View.VISIBLE);
            } else {
                lr_keywords.setVisibility(View.GONE);
                v_keywords.setVisibility(View.GONE);
            }

            // In own-parts mode the category row and the fitCar divider show only for pag_in 0.
            // The toggle handler later allows pag_in 3 as well.
            if (pag_in == 0) {
                ziyouLinear88.setVisibility(View.VISIBLE);
                v_88.setVisibility(View.VISIBLE);

                v_fitCar.setVisibility(View.VISIBLE);
            } else {
                ziyouLinear88.setVisibility(View.GONE);
                v_88.setVisibility(View.GONE);

                v_fitCar.setVisibility(View.GONE);
            }

        } else {
            lianMengPei.setText("切换为自有配件查询");
            tv_title.setText("联盟商配件查询");
            ziYouLinear01.setVisibility(View.GONE);
            ziYouLinear07.setVisibility(View.GONE);
            ziYouLinear08.setVisibility(View.GONE);
            lr_fitCar.setVisibility(View.GONE);
            lr_fitCarVIN.setVisibility(View.GONE);
            lr_keywords.setVisibility(View.GONE);
            v_keywords.setVisibility(View.GONE);

            lianMengShang.setVisibility(View.VISIBLE);
            bianMaMeng.setVisibility(View.VISIBLE);

            // In alliance mode the category row shows for pag_in 0 or 3.
            if (pag_in == 0 || pag_in == 3) {
                ziyouLinear88.setVisibility(View.VISIBLE);
                v_88.setVisibility(View.VISIBLE);

                v_fitCar.setVisibility(View.VISIBLE);
            } else {
                ziyouLinear88.setVisibility(View.GONE);
                v_88.setVisibility(View.GONE);

                v_fitCar.setVisibility(View.GONE);
            }

        }

        // For pag_in 1 to 5 the scan, factory and toggle rows are hidden. Because pag is "" here,
        // the screen was laid out as alliance mode, and performClick runs the toggle handler to
        // switch it to own-parts mode.
        if (pag_in == 1 || pag_in == 2 || pag_in == 3 || pag_in == 4 || pag_in == 5) {
            v_stkid.setVisibility(View.GONE);
            lrStkid.setVisibility(View.GONE);
            v_factory.setVisibility(View.GONE);
            lr_factory.setVisibility(View.GONE);
            v_factory_name.setVisibility(View.GONE);
            lr_factory_name.setVisibility(View.GONE);
            rl_lianmeng.setVisibility(View.GONE);
            v_lianmeng.setVisibility(View.GONE);
            lianMengPei.performClick();
            // This overwrites the title the toggle just set. Mode checks read the toggle text, not
            // the title, so they are unaffected. The chain-row check below reads the title, but
            // only for pag_in 0, where this line does not run.
            tv_title.setText("配件查询");
            // With returntype 1 and pag_in 5, the supplier comes fixed from dtVendor. Both the
            // field and its picker row are disabled so the user cannot change it.
            if (returntype == 1 && pag_in == 5) {
                edit08.setEnabled(false);
                Search08.setEnabled(false);
                if (dtVendor != null) {
                    gongName = ((DtVendor) dtVendor).name;
                    gongId = ((DtVendor) dtVendor).id;
                    edit08.setText(((DtVendor) dtVendor).name);
                }
            }
        } else {
            v_stkid.setVisibility(View.VISIBLE);
            lrStkid.setVisibility(View.VISIBLE);
            v_factory.setVisibility(View.VISIBLE);
            lr_factory.setVisibility(View.VISIBLE);
            v_factory_name.setVisibility(View.VISIBLE);
            lr_factory_name.setVisibility(View.VISIBLE);
            lianMengPei.setVisibility(View.VISIBLE);
            // The toggle stays visible only when the stored isdirectcustomer value is exactly "0".
            // The VISIBLE set just before is then overridden.
            if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
                lianMengPei.setVisibility(View.VISIBLE);
            } else {
                lianMengPei.setVisibility(View.GONE);
            }
        }

        // With SaleOrderSearchAllProd "1", the scope starts as all stores. The own id comes first
        // and each fetched store is appended with a trailing comma. For example, own id 12 with
        // stores 7 and 9 gives "12,7,9,", and islocal is "0".
        if (StringUtil.isSame(sp.getString("SaleOrderSearchAllProd"), "1")) {
            tv_chain.setText("全部");

            CommonWarehouse ca = new CommonWarehouse(this);
            showLoadDialog();
            ca.getAvailableStrores(4, mUser, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    dismissLoadDialog();
                    List<CheckModle> dataList = (List<CheckModle>) object;
                    StringBuffer sbID = new StringBuffer();
                    sbID.append(mUser.chainid).append(",");

                    for (int i = 0; i < dataList.size(); i++) {
                        sbID.append(dataList.get(i).id).append(",");
                    }


                    chainids = sbID.toString();
                    islocal = "0";
                }

                @Override
                public void failue() {
                    dismissLoadDialog();
                    StringBuffer sbID = new StringBuffer();
                    sbID.append(mUser.chainid).append(",");
                    islocal = "0";
                }
            });
        } else {
            // In this branch chainids is the bare chain id with no trailing comma. The warehouse
            // pickers allow picking a warehouse only while chainids holds the own chain id alone,
            // with or without a trailing comma.
            tv_chain.setText("本店");
            chainids = mUser.chainid;
            islocal = "1";
        }

        // The chain row is shown only for pag_in 0, and then only when the title is not the
        // alliance one.
        if (pag_in == 0) {
            if (StringUtil.isSame(tv_title.getText().toString(), "联盟商配件查询")) {
                lr_chain.setVisibility(View.GONE);
                v_chain.setVisibility(View.GONE);
            } else {
                lr_chain.setVisibility(View.VISIBLE);
                v_chain.setVisibility(View.VISIBLE);
            }
        } else {
            lr_chain.setVisibility(View.GONE);
            v_chain.setVisibility(View.GONE);
        }

        //退货单显示排序条件
        if (pag_in == 4) {
            v_sort1.setVisibility(View.VISIBLE);
            lr_sort1.setVisibility(View.VISIBLE);
            v_sort2.setVisibility(View.VISIBLE);
            lr_sort2.setVisibility(View.VISIBLE);

            getSalesReturnActionGetBillOrderBy();
        } else {
            v_sort1.setVisibility(View.GONE);
            lr_sort1.setVisibility(View.GONE);
            v_sort2.setVisibility(View.GONE);
            lr_sort2.setVisibility(View.GONE);
        }
    }

    /**
     * Only afterTextChanged does work. This method and onTextChanged are empty because TextWatcher
     * requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        char c;
        for (int i = 0; i < s.toString().length(); i++) {
            c = s.toString().charAt(i);
            if (StringUtil.isSame(c + "", "I")) {
                s.delete(i, i + 1);
                s.insert(i, "1");
            } else if (StringUtil.isSame(c + "", "Q")) {
                s.delete(i, i + 1);
                s.insert(i, "0");
            } else if (StringUtil.isSame(c + "", "O")) {
                s.delete(i, i + 1);
                s.insert(i, "0");
            }
        }
    }

    /**
     * 系统配置获取获取
     */
    protected void commonActionGetSysParameters() {
        // Asks the ERP server for system parameters, sending rent, chain, user and token. The
        // inner callback uses the answer to set the zero-filter checkbox and, for pag_in 0 in
        // own-parts mode, the first field the user lands on.
        Paramats paramats = new Paramats("CommonAction.GetSysParameters", mUser.rentid);
        paramats.setParameter("rentId", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        ApiCaller2 caller2 = new ApiCaller2(new CommonActionGetSysParameters(MarketCatShouGongActivity.this));
        caller2.entrace(Constant.getErpUrl(MarketCatShouGongActivity.this), paramats, MarketCatShouGongActivity.this, false);
    }

    /**
     * Handles the GetSysParameters answer. It reads outZeroFilter, inZeroFilter and
     * searchDefaultInput from the returned data fields and applies them according to pag_in.
     */
    private class CommonActionGetSysParameters extends DefaultHttpCallback {

        public CommonActionGetSysParameters(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String outZeroFilter = returnValue.getDataFieldValue("outZeroFilter");
            String inZeroFilter = returnValue.getDataFieldValue("inZeroFilter");
            String searchDefaultInput = returnValue.getDataFieldValue("searchDefaultInput");
            // pag_in 0 and 5 follow outZeroFilter, while 1 and 4 follow inZeroFilter. For 2, 3 and
            // other values the checkbox keeps its layout default. A value of "1" checks the box
            // and anything else clears it.
            switch (pag_in) {
                case 0:
                    if (StringUtil.isSame(outZeroFilter, "1")) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }

                    // The default-input field applies only in own-parts mode. Text fields just
                    // take focus, while the name, car, origin and supplier keys open the same
                    // fuzzy dialogs their fields open on click.
                    if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {
                        switch (searchDefaultInput) {
                            case "Txtcode"://编码
                                edit01.requestFocus();
                                break;
                            case "Txtname"://配件名称
                                // Fuzzy dialog pattern, also used in onClick. itemclick reads the
                                // chosen row from the inherited mListSearch. noValueListenener
                                // clears both name and id. setValue keeps typed text as the name
                                // with an empty id.
                                showCustomDialog(0, peiName, 2, new HandleFullDialogItemClickEvent() {

                                    @Override
                                    public void itemclick(int posiontion) {
                                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                                            mfuzzyQueryDialog.dismiss();
                                        }

                                        // The row key prodname gives the name and wbcode gives
                                        // peiId. A missing key leaves the earlier value in place.
                                        Map<String, Object> map = mListSearch.get(posiontion);
                                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                                            peiName = map.get("prodname").toString();
                                            edit03.setText(peiName);
                                        }

                                        if (!StringUtil.isEmpty(map.get("wbcode"))) {
                                            peiId = map.get("wbcode").toString();
                                        }

                                    }

                                    @Override
                                    public void noValueListenener() {
                                        peiName = "";
                                        peiId = "";
                                        edit03.setText("");

                                    }

                                    @Override
                                    public void setValue(String carStr) {
                                        peiName = carStr;
                                        peiId = "";
                                        edit03.setText(peiName);

                                    }
                                });
                                break;
                            case "Txtspec"://规格
                                edit05.requestFocus();
                                break;
                            case "TxtFITCARNAME"://车型
                                showCustomDialog(0, cheName, 3, new HandleFullDialogItemClickEvent() {

                                    @Override
                                    public void itemclick(int posiontion) {
                                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                                            mfuzzyQueryDialog.dismiss();
                                        }
                                        Map<String, Object> map = mListSearch.get(posiontion);
                                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                                            cheName = (String) map.get("prodname");
                                            edit04.setText(cheName);
                                        } else if (!StringUtil.isEmpty(map.get("name"))) {
                                            cheName = (String) map.get("name");
                                            edit04.setText(cheName);
                                        }

                                        if (!StringUtil.isEmpty(map.get("id"))) {
                                            // Ids come back as numbers and are cut to integers, so
                                            // "15.0" is stored as "15". Typed free text keeps the
                                            // name and clears the id.
                                            cheId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                                        }
                                    }

                                    @Override
                                    public void noValueListenener() {
                                        cheId = "";
                                        cheName = "";
                                        edit04.setText("");

                                    }

                                    @Override
                                    public void setValue(String carStr) {
                                        cheName = carStr;
                                        cheId = "";
                                        edit04.setText(cheName);
                                    }
                                });
                                break;
                            case "TxtDRAWINGNO1"://图号
                                edit02.requestFocus();
                                break;
                            case "txtAddressName"://产地
                                showCustomDialog(0, canDiName, 7, new HandleFullDialogItemClickEvent() {

                                    @Override
                                    public void itemclick(int posiontion) {
                                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                                            mfuzzyQueryDialog.dismiss();
                                        }
                                        Map<String, Object> map = mListSearch.get(posiontion);
                                        // canDiId is always emptied, so only the origin name is
                                        // sent from this dialog. Names come from prodname first
                                        // and from name otherwise.
                                        canDiId = "";
                                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                                            canDiName = (String) map.get("prodname");
                                            edit06.setText(canDiName);
                                        } else if (!StringUtil.isEmpty(map.get("name"))) {
                                            canDiName = (String) map.get("name");
                                            edit06.setText(canDiName);
                                        }


                                    }

                                    @Override
                                    public void noValueListenener() {
                                        canDiName = "";
                                        canDiId = "";
                                        edit06.setText("");

                                    }

                                    @Override
                                    public void setValue(String carStr) {
                                        canDiName = carStr;
                                        canDiId = "";
                                        edit06.setText(canDiName);
                                    }
                                });
                                break;
                            case "txtSupplyName"://供应商
                                showCustomDialog(0, gongName, 1, new HandleFullDialogItemClickEvent() {

                                    @Override
                                    public void itemclick(int posiontion) {
                                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                                            mfuzzyQueryDialog.dismiss();
                                        }
                                        Map<String, Object> map = mListSearch.get(posiontion);
                                        if (!StringUtil.isEmpty(map.get("myname"))) {
                                            gongName = map.get("myname").toString();
                                            edit08.setText(gongName);
                                        }
                                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                                            // customerid arrives as a number and is cut to an int,
                                            // so "208.0" is stored as "208".
                                            gongId = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                                        }

                                    }

                                    @Override
                                    public void noValueListenener() {
                                        gongId = "";
                                        gongName = "";
                                        edit08.setText("");
                                    }

                                    @Override
                                    public void setValue(String carStr) {
                                        gongId = "";
                                        gongName = carStr;
                                        edit08.setText(carStr);

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                case 1:
                    if (StringUtil.isSame(inZeroFilter, "1")) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }
                    break;
                case 4:
                    if (StringUtil.isSame(inZeroFilter, "1")) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }
                    break;
                case 5:
                    if (StringUtil.isSame(outZeroFilter, "1")) {
                        check.setChecked(true);
                    } else {
                        check.setChecked(false);
                    }
                    break;
                default:
                    break;
            }


        }

        /**
         * On failure the checkbox and focus keep their defaults. Only the loading dialog is
         * closed.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
        }
    }

    /**
     * Click hub for every wired view. Picker rows start activities whose results arrive in
     * onActivityResult with the request codes used below. Text rows open fuzzy or public dialogs
     * that write the name/id fields directly.
     */
    @Override
    public void onClick(View v) {
        Intent cari;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_check:
                // Tapping the row flips the checkbox, whose state becomes isGuoLv ("1" or "0") at
                // search time.
                check.setChecked(!check.isChecked());
                break;
            case R.id.tv_reset_search:
                // The clearing runs on the button set through setCancelText, which carries the 确定
                // label. The 取消 button only closes the dialog.
                new SweetAlertDialog(MarketCatShouGongActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定清空所有条件?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                // Own-parts reset: every visible field and its backing name/id is
                                // cleared, along with the sort keys, dates and the fitCar values.
                                if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {

                                    edit01.setText("");
                                    edit02.setText("");
                                    edit03.setText("");
                                    edit04.setText("");
                                    edit05.setText("");
                                    edit06.setText("");
                                    edit07.setText("");
                                    // A locked supplier (returntype 1 with pag_in 5) survives the
                                    // reset, both on screen and in gongId and gongName.
                                    if (returntype != 1 || pag_in != 5) {
                                        edit08.setText("");
                                    }
                                    edit88.setText("");
                                    et_fitCar.setText("");

                                    et_fitCarVIN.setText("");
                                    tv_selectTime.setText("");
                                    // Only one of the two shelf fields is cleared, chosen by
                                    // pag_in. etHuojia exists only for pag_in 3.
                                    if (pag_in == 3) {
                                        etHuojia.setText("");
                                    }else if (pag_in == 0){
                                        etStkid.setText("");
                                    }

                                    /***
                                     *置空Id
                                     */
                                    if (returntype != 1 || pag_in != 5) {
                                        gongId = "";
                                        gongName = "";
                                    }
                                    cangId = "";
                                    cangName = "";
                                    cheId = "";
                                    cheName = "";
                                    canDiId = "";
                                    canDiName = "";
                                    peiId = "";
                                    peiName = "";
                                    // keId is cleared too, so a keId passed in by the caller is no
                                    // longer sent after a reset.
                                    keId = "";
                                    typeName = "";
                                    platformCarUUID = "";
                                    platformCar = "";

                                    firstSort = "";
                                    secondSort = "";
                                    begindate = "";
                                    enddate = "";
                                    refersname = "";
                                    // The dates and refersname are blanked on the shared object as
                                    // well as in the fields.
                                    ziYouPeiSAG.begindate = "";
                                    ziYouPeiSAG.enddate = "";
                                    ziYouPeiSAG.refersname = "";
                                    tv_sort1.setText("");
                                    tv_sort2.setText("");
                                    tv_factory_name.setText("");

                                } else {

                                    // The alliance reset leaves edit01, edit07, edit08, edit88,
                                    // the fitCar fields and typeName untouched; only the fields
                                    // listed here are emptied.
                                    editMeng01.setText("");

                                    edit02.setText("");

                                    edit03.setText("");

                                    edit04.setText("");

                                    edit05.setText("");

                                    edit06.setText("");
                                    tv_selectTime.setText("");
                                    editMeng07.setText("");
                                    /**
                                     *置空Id
                                     */

                                    if (returntype != 1 || pag_in != 5) {
                                        gongId = "";
                                        gongName = "";
                                    }
                                    cangId = "";
                                    cangName = "";
                                    cheId = "";
                                    cheName = "";
                                    canDiId = "";
                                    canDiName = "";
                                    peiId = "";
                                    peiName = "";
                                    keId = "";

                                    firstSort = "";
                                    secondSort = "";
                                    begindate = "";
                                    enddate = "";
                                    refersname = "";
                                    ziYouPeiSAG.begindate = "";
                                    ziYouPeiSAG.enddate = "";
                                    ziYouPeiSAG.refersname = "";
                                    tv_sort1.setText("");
                                    tv_sort2.setText("");
                                    tv_factory_name.setText("");
                                }
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();

                    }
                }).show();

                break;

            // Builds the search from the current fields and opens the matching result list.
            // Own-parts mode and alliance mode set different subsets of the shared object and open
            // different activities.
            case R.id.tv_search:
                if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {
                    if (check.isChecked()) {
                        isGuoLv = "1";
                    } else {
                        isGuoLv = "0";
                    }

                    ziYouPeiSAG.setPeiId(peiId);
                    ziYouPeiSAG.setPeiName(peiName);
                    ziYouPeiSAG.setCheId(cheId);
                    ziYouPeiSAG.setCheName(cheName);
                    guiGe = edit05.getText().toString();
                    ziYouPeiSAG.setGuiGe(guiGe);
                    ziYouPeiSAG.brandname = edit77.getText().toString();
                    ziYouPeiSAG.setCanDiId(canDiId);
                    ziYouPeiSAG.setCanDiName(canDiName);
                    ziYouPeiSAG.setCangId(cangId);
                    ziYouPeiSAG.setCangName(cangName);
                    ziYouPeiSAG.setGongId(gongId);
                    ziYouPeiSAG.setGongName(gongName);
                    ziYouPeiSAG.setMengName(mengName);
                    ziYouPeiSAG.setIsGuoLv(isGuoLv);
                    ziYouPeiSAG.setKeId(keId);
                    ziYouPeiSAG.typeName = typeName;
                    // Keywords go through parseEmpty before being stored.
                    ziYouPeiSAG.keywords = StringUtil.parseEmpty(et_keywords.getText().toString());
                    bianMa = edit01.getText().toString();
                    ziYouPeiSAG.setBianMa(bianMa);
                    ziYouPeiSAG.firstSort = firstSort;
                    ziYouPeiSAG.secondSort = secondSort;
                    tuHao = edit02.getText().toString();
                    ziYouPeiSAG.setTuHao(tuHao);
                    ziYouPeiSAG.platformCarUUID = platformCarUUID;

                    ziYouPeiSAG.begindate = begindate;
                    ziYouPeiSAG.enddate = enddate;
                    ziYouPeiSAG.refersname = refersname;
                    // The shelf value comes from etHuojia for pag_in 3. For pag_in 0 it comes from
                    // etStkid, and referscode is added from et_factory.
                    if (pag_in == 3) {
                        ziYouPeiSAG.stkid = etHuojia.getText().toString();
                    } else if (pag_in == 0) {
                        ziYouPeiSAG.stkid = etStkid.getText().toString();
                        ziYouPeiSAG.referscode = et_factory.getText().toString();
                    }
                    // An empty scope is sent as chainids "" with islocal "1". Otherwise the
                    // current selection is sent as is, for example "12,7," with islocal "0".
                    if (StringUtil.isEmpty(chainids)) {
                        ziYouPeiSAG.chainids = "";
                        ziYouPeiSAG.islocal = "1";
                    } else {
                        ziYouPeiSAG.chainids = chainids;
                        ziYouPeiSAG.islocal = islocal;
                    }

                    // pag_in 2 to 5 open ProduceSearchActivity with the order context. pag_in 0
                    // and 1 open MarketCatHandProdActivity with only the conditions.
                    if (pag_in == 2 || pag_in == 3 || pag_in == 4 || pag_in == 5) {
                        cari = new Intent(MarketCatShouGongActivity.this, ProduceSearchActivity.class);
                        cari.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                        if (map != null) {
                            cari.putExtra("map", (Serializable) map);
                        }
                        // dtSaleReturn is attached only while danId is empty. Once a result list
                        // has returned a midStr, later searches send that id instead.
                        if (pag_in == 4 && StringUtil.isEmpty(danId)) {
                            cari.putExtra("dtSaleReturn", dtSaleReturn);
                        }
                        cari.putExtra("btnqtyAudit", btnqtyAudit);
                        cari.putExtra("pag_in", pag_in);
                        cari.putExtra("mid", danId);
                        startActivityForResult(cari, 199);
                    } else {
                        cari = new Intent(this, MarketCatHandProdActivity.class);
                        cari.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                        startActivityForResult(cari, 199);
                    }
                } else {
                    // An alliance search needs an alliance chosen. It returns early with a toast
                    // and the shared object unchanged.
                    if ("".equals(editMeng01.getText().toString())) {
                        ToastUtil.showToast(this, "联盟商名称不能为空！");
                        return;
                    }

                    if (check.isChecked()) {
                        isGuoLv = "1";
                    } else {
                        isGuoLv = "0";
                    }

                    ziYouPeiSAG.setPeiId(peiId);
                    ziYouPeiSAG.setPeiName(peiName);
                    tuHao = edit02.getText().toString();
                    ziYouPeiSAG.setTuHao(tuHao);
                    ziYouPeiSAG.begindate = begindate;
                    ziYouPeiSAG.enddate = enddate;
                    ziYouPeiSAG.setCheId(cheId);
                    ziYouPeiSAG.setCheName(cheName);
                    guiGe = edit05.getText().toString();
                    ziYouPeiSAG.setGuiGe(guiGe);
                    ziYouPeiSAG.brandname = edit77.getText().toString();
                    ziYouPeiSAG.setCanDiId(canDiId);
                    ziYouPeiSAG.setCanDiName(canDiName);
                    ziYouPeiSAG.setCangId(cangId);
                    ziYouPeiSAG.setCangName(cangName);
                    ziYouPeiSAG.setGongId(gongId);
                    ziYouPeiSAG.setGongName(gongName);
                    ziYouPeiSAG.setMengName(mengName);
                    ziYouPeiSAG.setIsGuoLv(isGuoLv);
                    ziYouPeiSAG.setKeId(keId);
                    ziYouPeiSAG.setMengId(mengId);
                    ziYouPeiSAG.firstSort = firstSort;
                    ziYouPeiSAG.secondSort = secondSort;
                    // This local variable shadows the bianMa field, so the field keeps its
                    // own-parts value.
                    String bianMa = editMeng07.getText().toString();
                    ziYouPeiSAG.setBianMa(bianMa);
                    Intent i = new Intent(MarketCatShouGongActivity.this, MarketCatMengLieBiaoActivity.class);

                    i.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                    startActivityForResult(i, 77);
                }
                break;
            // Flips between own-parts and alliance layouts by checking and rewriting the toggle
            // text, which every other mode check reads. It also hides the custom VIN keyboard if
            // it is open.
            case R.id.lianmengPei:
                if (KeyVINRequestResult.getInstence().lr_gv != null) {
                    KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                }
                if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {
                    lianMengPei.setText("切换为自有配件查询");
                    tv_title.setText("联盟商配件查询");
                    ziYouLinear01.setVisibility(View.GONE);
                    ziYouLinear07.setVisibility(View.GONE);
                    ziYouLinear08.setVisibility(View.GONE);
                    lr_fitCar.setVisibility(View.GONE);
                    lr_fitCarVIN.setVisibility(View.GONE);
                    lr_keywords.setVisibility(View.GONE);
                    v_keywords.setVisibility(View.GONE);

                    lianMengShang.setVisibility(View.VISIBLE);
                    bianMaMeng.setVisibility(View.VISIBLE);
                    // Alliance mode hides the category, factory-name and chain rows for every
                    // pag_in.
                    ziyouLinear88.setVisibility(View.GONE);
                    v_88.setVisibility(View.GONE);
                    v_fitCar.setVisibility(View.GONE);
                    v_factory_name.setVisibility(View.GONE);
                    lr_factory_name.setVisibility(View.GONE);
                    lr_chain.setVisibility(View.GONE);
                    v_chain.setVisibility(View.GONE);


                } else {
                    lianMengPei.setText("切换为联盟商配件查询");
                    tv_title.setText("自有配件查询");
                    lianMengShang.setVisibility(View.GONE);
                    bianMaMeng.setVisibility(View.GONE);

                    ziYouLinear01.setVisibility(View.VISIBLE);
                    ziYouLinear07.setVisibility(View.VISIBLE);
                    ziYouLinear08.setVisibility(View.VISIBLE);
                    v_factory_name.setVisibility(View.VISIBLE);
                    lr_factory_name.setVisibility(View.VISIBLE);
                    if (getIntent().hasExtra("isVINAddDocno")) {
                        lr_fitCarVIN.setVisibility(View.VISIBLE);
                        lr_fitCar.setVisibility(View.GONE);
                    } else {
                        lr_fitCarVIN.setVisibility(View.GONE);
                        lr_fitCar.setVisibility(View.VISIBLE);
                    }


                    if (AppContext.getInstance().get("isAppkeyword") != null && StringUtil.isSame(AppContext.getInstance().get("isAppkeyword").toString(), "1")) {
                        lr_keywords.setVisibility(View.VISIBLE);
                        v_keywords.setVisibility(View.VISIBLE);
                    } else {
                        lr_keywords.setVisibility(View.GONE);
                        v_keywords.setVisibility(View.GONE);
                    }
                    // Back in own-parts mode the category row returns for pag_in 0 or 3. The chain
                    // row returns only for pag_in 0.
                    if (pag_in == 0 || pag_in == 3) {
                        ziyouLinear88.setVisibility(View.VISIBLE);
                        v_88.setVisibility(View.VISIBLE);
                        v_fitCar.setVisibility(View.VISIBLE);
                    } else {
                        ziyouLinear88.setVisibility(View.GONE);
                        v_88.setVisibility(View.GONE);
                        v_fitCar.setVisibility(View.GONE);
                    }

                    if (pag_in == 0) {
                        lr_chain.setVisibility(View.VISIBLE);
                        v_chain.setVisibility(View.VISIBLE);
                    } else {
                        lr_chain.setVisibility(View.GONE);
                        v_chain.setVisibility(View.GONE);
                    }

                }
                break;
            // The picker answers with RESULT_OK under request 210, carrying peiName and peiId.
            case R.id.Search03://配件
                cari = new Intent(this, MarketCatSearch01Activity.class);
                cari.putExtra("pag", "mingCheng");
                startActivityForResult(cari, 210);
                break;
            case R.id.Search04://车型

                cari = new Intent(this, MarketCatSearch01Activity.class);
                cari.putExtra("pag", "cheXing");
                // The car picker gets supplyType 1 in own-parts mode and 2 in alliance mode.
                // Alliance mode first requires an alliance to be chosen. mengId is sent in both
                // modes.
                if (StringUtil.isSame(lianMengPei.getText().toString(), "切换为联盟商配件查询")) {
                    //车型
                    cari.putExtra("supplyType", 1);

                } else {

                    if (StringUtil.isEmpty(editMeng01.getText().toString())) {
                        ToastUtil.showToast("请先选择联盟商!");
                        return;
                    }
                    cari.putExtra("supplyType", 2);
                }
                cari.putExtra("supplyId", mengId);
                startActivityForResult(cari, 211);
                break;
            case R.id.Search08://供应商
                cari = new Intent(this, MarketCatSearch01Activity.class);
                cari.putExtra("pag", "gong");
                startActivityForResult(cari, 214);
                break;
            case R.id.Search06://产地
                cari = new Intent(this, MarketCatSearch01Activity.class);
                cari.putExtra("pag", "chanDi");
                startActivityForResult(cari, 212);
                break;
            // The warehouse picker answers under request 213 and receives pag_in.
            case R.id.Search07://仓库
                // Warehouse choice is allowed only while chainids is the user's own chain id alone,
                // bare or comma-terminated, meaning the own store is the only store searched.
                if (!StringUtil.isSame(mUser.chainid, chainids) && !StringUtil.isSame(mUser.chainid + ",", chainids)) {
                    ToastUtil.showmToast(MarketCatShouGongActivity.this, "不是本店不支持切换仓库！");
                    return;
                }
                cari = new Intent(this, MarketCatSearch01Activity.class);
                cari.putExtra("pag", "cangKu");
                cari.putExtra("pag_in", pag_in);
                startActivityForResult(cari, 213);
                break;
            // Category is chosen from the search-history screen. The answer under request 288 sets
            // typeName only.
            case R.id.Search88://分类
                cari = new Intent(this, AllSearchHistoryActivity.class);
                cari.putExtra("data_source", "type");
                startActivityForResult(cari, 288);
                break;
            case R.id.SearchMeng01://联盟商
                cari = new Intent(this, MarketCatLianMengActivity.class);
                startActivityForResult(cari, 215);
                break;
            // Part-name fuzzy dialog, kind 2, seeded with the current peiName. A picked row sets
            // peiName from prodname and peiId from wbcode.
            case R.id.edit03:
                showCustomDialog(0, peiName, 2, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            peiName = map.get("prodname").toString();
                            edit03.setText(peiName);
                        }

                        if (!StringUtil.isEmpty(map.get("wbcode"))) {
                            peiId = map.get("wbcode").toString();
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        peiName = "";
                        peiId = "";
                        edit03.setText("");

                    }

                    @Override
                    public void setValue(String carStr) {
                        peiName = carStr;
                        peiId = "";
                        edit03.setText(peiName);

                    }
                });

                break;
            case R.id.edit04:

                // In own-parts mode the car dialog is kind 3 and keeps an integer id. In alliance
                // mode it is kind 74, seeded with the name and mengId joined by ",,,", so car "A4"
                // with alliance 5 sends "A4,,,5", and cheId always stays empty.
                if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {//自有
                    showCustomDialog(0, cheName, 3, new HandleFullDialogItemClickEvent() {

                        @Override
                        public void itemclick(int posiontion) {
                            if (mfuzzyQueryDialog != null && !isFinishing()) {
                                mfuzzyQueryDialog.dismiss();
                            }

                            Map<String, Object> map = mListSearch.get(posiontion);
                            if (!StringUtil.isEmpty(map.get("prodname"))) {
                                cheName = (String) map.get("prodname");
                                edit04.setText(cheName);
                            } else if (!StringUtil.isEmpty(map.get("name"))) {
                                cheName = (String) map.get("name");
                                edit04.setText(cheName);
                            }


                            if (!StringUtil.isEmpty(map.get("id"))) {
                                cheId = "" + (int) StringUtil.parseDouble(map.get("id").toString());

                            }

                        }

                        @Override
                        public void noValueListenener() {
                            cheId = "";
                            cheName = "";
                            edit04.setText("");

                        }

                        @Override
                        public void setValue(String carStr) {
                            cheName = carStr;
                            cheId = "";
                            edit04.setText(cheName);
                        }
                    });
                } else {

                    if (StringUtil.isEmpty(editMeng01.getText().toString())) {
                        ToastUtil.showToast("请先选择联盟商!");
                        return;
                    }

                    showCustomDialog(0, cheName + ",,," + mengId, 74, new HandleFullDialogItemClickEvent() {

                        @Override
                        public void itemclick(int posiontion) {
                            if (mfuzzyQueryDialog != null && !isFinishing()) {
                                mfuzzyQueryDialog.dismiss();
                            }
                            Map<String, Object> map = mListSearch.get(posiontion);
                            if (!StringUtil.isEmpty(map.get("name"))) {
                                cheName = (String) map.get("name");
                                edit04.setText(cheName);
                            }


                            cheId = "";


                        }

                        @Override
                        public void noValueListenener() {
                            cheId = "";
                            cheName = "";
                            edit04.setText("");

                        }

                        @Override
                        public void setValue(String carStr) {
                            cheName = carStr;
                            cheId = "";
                            edit04.setText(cheName);
                        }
                    });
                }


                break;
            // Origin dialog, kind 7. Like the version in GetSysParameters, it keeps only the name
            // and always empties canDiId.
            case R.id.edit06:
                showCustomDialog(0, canDiName, 7, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        canDiId = "";
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            canDiName = (String) map.get("prodname");
                            edit06.setText(canDiName);
                        } else if (!StringUtil.isEmpty(map.get("name"))) {
                            canDiName = (String) map.get("name");
                            edit06.setText(canDiName);
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        canDiName = "";
                        canDiId = "";
                        edit06.setText("");

                    }

                    @Override
                    public void setValue(String carStr) {
                        canDiName = carStr;
                        canDiId = "";
                        edit06.setText(canDiName);
                    }
                });
                break;
            // Applies the same own-store-only gate as the Search07 row. getTopParamt must run
            // first because it prepares the request for showPublicDialog. pag_in 3 passes 10 as
            // the first argument and every other entry passes 1.
            case R.id.edit07:
                if (!StringUtil.isSame(mUser.chainid, chainids) && !StringUtil.isSame(mUser.chainid + ",", chainids)) {
                    ToastUtil.showmToast(MarketCatShouGongActivity.this, "不是本店不支持切换仓库！");
                    return;
                }
                getTopParamt(pag_in);// 从不同模块进入仓库模块传递不同的参
                showPublicDialog(pag_in == 3 ? 10 : 1, 6, "1", "", this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = mPublicList.get(posiontion);
                        // Ids are cut to integers, so "3.0" becomes "3". A row whose id is 0, or
                        // that has no id, leaves cangId empty, the same as no warehouse. The name
                        // is still shown.
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            cangId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                            if (StringUtil.isSame("0", cangId)) {
                                cangId = "";
                            }
                        } else {
                            cangId = "";
                        }

                        if (!StringUtil.isEmpty(map.get("name"))) {
                            cangName = map.get("name").toString();
                            edit07.setText(cangName);
                        }

                    }
                });
                break;
            // Supplier dialog, kind 1. myname fills the name and customerid, cut to an integer,
            // fills gongId.
            case R.id.edit08:
                showCustomDialog(0, gongName, 1, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            gongName = map.get("myname").toString();
                            edit08.setText(gongName);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            gongId = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        gongId = "";
                        gongName = "";
                        edit08.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        gongId = "";
                        gongName = carStr;
                        edit08.setText(carStr);

                    }
                });
                break;
            // Category dialog, kind 6. Only typeName, taken from menuname, is kept; there is no
            // id.
            case R.id.edit88://分类
                showCustomDialog(0, typeName, 6, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("menuname"))) {
                            typeName = map.get("menuname").toString();
                            edit88.setText(typeName);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        typeName = "";
                        edit88.setText("");

                    }

                    @Override
                    public void setValue(String carStr) {
                        typeName = carStr;
                        edit88.setText(typeName);

                    }
                });
                break;


            // Alliance dialog, kind 8. companyname fills mengName, and companyid, cut to an
            // integer, fills mengId.
            case R.id.editMeng01:
                showCustomDialog(0, mengName, 8, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("companyname"))) {
                            mengName = map.get("companyname").toString();
                            editMeng01.setText(mengName);
                        }
                        if (!StringUtil.isEmpty(map.get("companyid"))) {
                            mengId = "" + (int) StringUtil.parseDouble(map.get("companyid").toString());
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        mengName = "";
                        mengId = "";
                        editMeng01.setText("");

                    }

                    @Override
                    public void setValue(String carStr) {
                        mengId = "";
                        editMeng01.setText("");

                    }
                });
                break;


            case R.id.et_fitCar://适配车型
                // The scene tag is stored in the global AppContext and later sent by matchVIN. The
                // dialog opens seeded with the current platformCar.
                AppContext.getInstance().put("vinFromAppTypeAndSence", "5_504");
                searchFitCarDatas(platformCar);
                break;
            case R.id.et_fitCarVIN:

                // Tapping the VIN field opens the custom VIN keyboard instead of the system one.
                setOnclikAndOnTouch();


                break;
            // The scanner activity answers under request 99 and fills edit01 with productId.
            case R.id.rl_imageCode:
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent a = new Intent(MarketCatShouGongActivity.this, MipcaActivityCapture.class);
                            a.putExtra("ignorecomparenum", 1);
                            startActivityForResult(a, 99);
                        }
                    }
                });

                break;
            // Loads the available stores, puts the own store first under the name 本店 and
            // pre-selects the current scope. The popup's result then rewrites chainids, islocal
            // and the label.
            case R.id.lr_chain:
            case R.id.rl_chain:
                CommonWarehouse ca = new CommonWarehouse(this);
                showLoadDialog();
                ca.getAvailableStrores(4, mUser, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        dismissLoadDialog();
                        List<CheckModle> dataList = (List<CheckModle>) object;
                        // A null or empty store list ends the picker with a toast, and the scope
                        // stays as it was.
                        if (dataList == null) {
                            ToastUtil.showmToast(MarketCatShouGongActivity.this, "未获取到任何数据！");
                            return;
                        }
                        if (dataList.size() == 0) {
                            ToastUtil.showmToast(MarketCatShouGongActivity.this, "未获取到任何数据！");
                            return;
                        }


                        // The own store is renamed and moved to the front. If the server list
                        // lacks it, a 本店 entry with the own chain id is inserted at position 0.
                        CheckModle selfModule = null;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (StringUtil.isSame(dataList.get(i).id, mUser.chainid)) {
                                dataList.get(i).name = "本店";
                                selfModule = dataList.get(i);
                            }
                        }
                        if (selfModule != null) {
                            dataList.remove(selfModule);
                            dataList.add(0, selfModule);
                        } else {
                            CheckModle item = new CheckModle();
                            item.id = mUser.chainid;
                            item.name = "本店";
                            dataList.add(0, item);
                        }

                        // Appending a comma lets both forms match. "12" becomes "12," and "12,7,"
                        // becomes "12,7,,", and both still contain "12,". A label reading exactly
                        // 全部 selects every row.
                        String ids = chainids + ",";

                        for (int i = 0; dataList != null && i < dataList.size(); i++) {
                            if (StringUtil.isContain(ids, dataList.get(i).id + ",") || StringUtil.isSame(tv_chain.getText().toString(), "全部")) {
                                dataList.get(i).isSelect = true;
                            }
                        }

                        new SelectPicPopupWindow03(MarketCatShouGongActivity.this, 71, dataList, false, new SelectPicPopupWindow03.ClickInemListener() {

                            @Override
                            public void result(Object value) {
                                List<CheckModle> list = (List<CheckModle>) value;
                                StringBuffer sbID = new StringBuffer();
                                StringBuffer sbName = new StringBuffer();
                                // isAll stays true only if no row is unselected. For stores [12,
                                // 7] with only 12 picked, sbID is "12," and isAll is false. The
                                // label becomes the picked names plus a comma, such as "本店,", so
                                // it no longer equals 全部 and later openings pre-select from
                                // chainids alone.
                                boolean isAll = true;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect) {
                                        sbID.append(list.get(i).id).append(",");
                                        sbName.append(list.get(i).name).append(",");
                                    } else {
                                        isAll = false;
                                    }

                                }
                                // 赋值，
                                tv_chain.setText(sbName);
                                // islocal is "1" only when the own store alone is picked from
                                // several. All stores, or any other subset, set "0" and clear the
                                // warehouse, because warehouses can only be chosen for the own store.
                                if (isAll || !StringUtil.isSame(mUser.chainid + ",", sbID.toString())) {
                                    islocal = "0";
                                    //切换了网店不在支持切换仓位
                                    cangId = "";
                                    cangName = "";
                                    edit07.setText(cangName);
                                } else {
                                    islocal = "1";
                                }
                                // After this, chainids is always comma-terminated, for example
                                // "12,". The warehouse pickers still open when only the own store
                                // is selected.
                                chainids = sbID.toString();
                            }

                        }).showAtLocation(lr_chain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                });

                break;
            case R.id.lr_sort1:

                // The popup lists names in the same order as orderBys, so the chosen position
                // indexes orderBys directly.
                List<Object> spinners = new ArrayList<>();
                for (int i = 0; orderBys != null && i < orderBys.size(); i++) {
                    spinners.add(orderBys.get(i).get("ordername") != null ? orderBys.get(i).get("ordername").toString() : "");
                }

                SelectPicPopupWindow04 window = new SelectPicPopupWindow04(MarketCatShouGongActivity.this, -1, spinners, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_sort1.setText(orderBys.get(pupPosition).get("ordername") != null ? orderBys.get(pupPosition).get("ordername").toString() : "");
                        // The label shows ordername, while firstSort keeps orderfield, which is
                        // the value sent with the search.
                        firstSort = orderBys.get(pupPosition).get("orderfield") != null ? orderBys.get(pupPosition).get("orderfield").toString() : "";
                    }

                    @Override
                    public void failue() {

                    }
                });

                window.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_sort2:


                List<Object> spin = new ArrayList<>();
                for (int i = 0; orderBys != null && i < orderBys.size(); i++) {
                    spin.add(orderBys.get(i).get("ordername") != null ? orderBys.get(i).get("ordername").toString() : "");
                }

                SelectPicPopupWindow04 window1 = new SelectPicPopupWindow04(MarketCatShouGongActivity.this, -1, spin, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_sort2.setText(orderBys.get(pupPosition).get("ordername") != null ? orderBys.get(pupPosition).get("ordername").toString() : "");
                        // Works the same as the first sort, but writes tv_sort2 and secondSort.
                        secondSort = orderBys.get(pupPosition).get("orderfield") != null ? orderBys.get(pupPosition).get("orderfield").toString() : "";
                    }

                    @Override
                    public void failue() {

                    }
                });

                window1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_selectTime:
                // The range allowed is 100 periods of 31536000000 ms (365 days) either side of
                // now. The callback stores both ends as strings and as the next opening positions.
                DateScrollerDialog dialog = new DateScrollerDialog.Builder().setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("请选择日期")
                        .setMinMilliseconds(System.currentTimeMillis() - 100 * 31536000000L)
                        .setMaxMilliseconds(System.currentTimeMillis() + 100 * 31536000000L)
                        .setCurMilliseconds(mLastTime, mLastFinishTime)
                        .setCallback(((dialog1, currentStartTime, currentEndTime) -> {
                            mLastTime = currentStartTime;
                            mLastFinishTime = currentEndTime;
                            begindate = DateScrollerDialog.getDateToString(currentStartTime);
                            enddate = DateScrollerDialog.getDateToString(currentEndTime);
                            MyLogUtils.d(begindate + "-" + enddate);

                            tv_selectTime.setText(begindate + "-" + enddate);
                        }))
                        .build();

                // isAdded guards against showing the same fragment twice on a quick double tap.
                if (!dialog.isAdded()) {
                    dialog.show(getSupportFragmentManager(), "year_month_day");
                }
                break;
            // Shelf scan for pag_in 3, answered under request 101, which fills etHuojia.
            case R.id.rl_huojia:
                int[] sucessTK = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTK[0] = sucessTK[0] + 1;
                        if (sucessTK[0] == 1) {
                            Intent a = new Intent(MarketCatShouGongActivity.this, MipcaActivityCapture.class);
                            a.putExtra("ignorecomparenum", 1);
                            startActivityForResult(a, 101);
                        }
                    }
                });

                break;
            // The scanner opens with morevalue 1 and answers under request 299. That branch
            // accepts either a plain code or a link and extracts its c= value.
            case R.id.rl_stkid:
                //扫描
                int[] sucessTB = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTB[0] = sucessTB[0] + 1;
                        if (sucessTB[0] == 1) {
                            Intent a = new Intent(MarketCatShouGongActivity.this, MipcaActivityCapture.class);
                            a.putExtra("morevalue", 1);
                            startActivityForResult(a, 299);
                        }
                    }
                });

                break;
            // Same scanner setup as the shelf scan, but the answer under request 399 fills
            // et_factory as is.
            case R.id.rl_factory:
                //扫描
                int[] sucessTF = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTF[0] = sucessTF[0] + 1;
                        if (sucessTF[0] == 1) {
                            Intent a = new Intent(MarketCatShouGongActivity.this, MipcaActivityCapture.class);
                            a.putExtra("morevalue", 1);
                            startActivityForResult(a, 399);
                        }
                    }
                });

                break;
            case R.id.tv_factory_name:
                //厂商名称
                showCustomDialog(0, refersname, 97, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("refersname"))) {
                            refersname = (String) map.get("refersname");
                            tv_factory_name.setText(refersname);
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        refersname = "";
                        tv_factory_name.setText(refersname);

                    }

                    @Override
                    public void setValue(String carStr) {
                        refersname = carStr;
                        tv_factory_name.setText(refersname);
                    }
                });
                break;
            // The history screen answers under request 300 and fills refersname.
            case R.id.rl_factory_name:
                Intent cari1 = new Intent(this, AllSearchHistoryActivity.class);
                cari1.putExtra("data_source", "refersname");
                startActivityForResult(cari1, 300);
                break;
            // Camera VIN recognition for the plain fitCar row. Request 122 passes the VIN into the
            // fitCar fuzzy dialog. The scene tag is set again on every permission callback.
            case R.id.rl_fitCar:
                int[] sucessTT = {0};

                PermissionManger.checkPermission(MarketCatShouGongActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        AppContext.getInstance().put("vinFromAppTypeAndSence", "5_504");
                        sucessTT[0] = sucessTT[0] + 1;
                        if (sucessTT[0] == 1) {
                            //识别
                            showLoadDialog();
                            Intent mIntent = new Intent(MarketCatShouGongActivity.this, CameraActivity.class);
                            dismissLoadDialog();
                            mIntent.putExtra("isEpcConfirm", true);
                            startActivityForResult(mIntent, 122);
                        }
                    }
                });
                break;
            // Camera recognition for the VIN row. Request 123 writes the VIN into the field and
            // matches it without opening a result list.
            case R.id.rl_fitCarVIN:
                int[] sucessTTVIN = {0};

                PermissionManger.checkPermission(MarketCatShouGongActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTTVIN[0] = sucessTTVIN[0] + 1;
                        if (sucessTTVIN[0] == 1) {
                            //识别
                            showLoadDialog();
                            Intent mIntent = new Intent(MarketCatShouGongActivity.this, CameraActivity.class);
                            dismissLoadDialog();
                            mIntent.putExtra("isEpcConfirm", true);
                            startActivityForResult(mIntent, 123);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The scanner broadcast is registered on every resume and removed in onPause, so scans reach
     * only the screen in front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String vidStr, String barcodePIDStr, String pkNums, String batchcode, String snStr) {
                // For pag_in 0 or 3 a scan fills whichever of the four scan-capable fields has
                // focus, and edit01 when none does. Every other entry always fills edit01.
                if (pag_in == 3 || pag_in == 0) {
                    if (edit01.hasFocus()) {
                        edit01.setText("");
                        edit01.setText(vidStr);
                    } else if (etHuojia != null && etHuojia.hasFocus()) {
                        etHuojia.setText("");
                        etHuojia.setText(vidStr);
                    } else if (etStkid.hasFocus()) {
                        etStkid.setText("");
                        etStkid.setText(vidStr);
                    } else if (et_factory.hasFocus()) {
                        et_factory.setText("");
                        et_factory.setText(vidStr);
                    } else {
                        edit01.setText("");
                        edit01.setText(vidStr);
                    }
                } else {
                    edit01.setText("");
                    edit01.setText(vidStr);
                }
                //得到当前界面的装饰视图
                View view = getWindow().peekDecorView();
                // After a scan, the keyboard is hidden only when the window has a token to hide it
                // from.
                if (view != null && view.getWindowToken() != null) {
                    //得到输入管理器对象
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        });
    }

    /**
     * Pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
    }

    /**
     * Opens the vehicle fuzzy dialog, kind 78, for the given text, which is either the current
     * name or a recognised VIN. A pick fills platformCar and platformCarUUID and mirrors the name
     * into both fitCar fields.
     */
    public void searchFitCarDatas(String searchName) {

        showCustomDialog(0, searchName, 78, new HandleFullDialogItemClickEvent() {
            @Override
            public void itemclick(int posiontion) {
                if (mfuzzyQueryDialog != null && !isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                Map<String, Object> map = mListSearch.get(posiontion);
                // The model-version name is preferred and vehicledesc is used otherwise. The id
                // follows the same order, taking vehiclemdlveruid before vehicleuuid. The name and
                // id are chosen separately.
                if (!StringUtil.isEmpty(map.get("vehiclemdlvername"))) {
                    platformCar = (String) map.get("vehiclemdlvername");
                    et_fitCar.setText(platformCar);
                    et_fitCarVIN.setText(platformCar);
                } else if (!StringUtil.isEmpty(map.get("vehicledesc"))) {
                    platformCar = (String) map.get("vehicledesc");
                    et_fitCar.setText(platformCar);
                    et_fitCarVIN.setText(platformCar);
                }

                if (!StringUtil.isEmpty(map.get("vehiclemdlveruid"))) {
                    platformCarUUID = "" + map.get("vehiclemdlveruid").toString();

                } else if (!StringUtil.isEmpty(map.get("vehicleuuid"))) {
                    platformCarUUID = "" + map.get("vehicleuuid").toString();
                }
            }

            @Override
            public void noValueListenener() {
                platformCar = "";
                platformCarUUID = "";
                et_fitCar.setText(platformCar);
                et_fitCarVIN.setText(platformCar);

            }

            // Typed free text is ignored, so the fitCar fields change only through a picked row or
            // the clear action.
            @Override
            public void setValue(String value) {

            }
        });
    }

    /**
     * On finger up, the other input fields close the custom VIN keyboard, while the VIN field
     * opens it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.edit01:
                case R.id.edit03:
                case R.id.edit04:
                case R.id.edit06:
                case R.id.edit07:
                case R.id.edit08:
                case R.id.edit88:
                    if (KeyVINRequestResult.getInstence().lr_gv != null) {
                        KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                    }
                    break;
                case R.id.et_fitCarVIN:
                    setOnclikAndOnTouch();
                    break;
            }
        }
        // Returning false lets the normal click and focus handling still run after this listener.
        return false;
    }


    /**
     * Turns off the system keyboard for the VIN field and shows the custom VIN keyboard. Its
     * callback type selects the action: 2 deletes before the cursor, 3 inserts text, 4 submits, 5
     * moves left, and 6 moves right.
     */
    public void setOnclikAndOnTouch() {
        EditextUtils.disableShowSoftInput(et_fitCarVIN);
        //得到InputMethodManager的实例
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_fitCarVIN.getWindowToken(), 0);
        KeyBoardUtil.hideSoftInput(this);
        KeyVINRequestResult.getInstence().setKeyVINRequestResult(MarketCatShouGongActivity.this, 0, view, new KeyVINRequestResult.GetKeyVINRequestResult() {
            @Override
            public void sucess(int type, String inPutStr) {
                switch (type) {
                    case 2:

                        // A delete at cursor position 0 is skipped.
                        if (EditextUtils.getEditTextCursorIndex(et_fitCarVIN) != 0) {
                            EditextUtils.deleteText(et_fitCarVIN);
                        }

                        break;
                    case 3:
                        EditextUtils.insertText(et_fitCarVIN, inPutStr);
                        break;
                    case 4:
                        if (StringUtil.isEmpty(et_fitCarVIN.getText().toString())) {
                            ToastUtil.showToast("VIN码不能为空");
                            return;
                        } else if (et_fitCarVIN.getText().toString().length() == 17) {
                            showLoadDialog();
                            if (KeyVINRequestResult.getInstence().lr_gv != null) {
                                KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
                            }
                            String inputString = et_fitCarVIN.getText().toString().trim().toUpperCase();
                            // With isInToProd false, the match only fills the vehicle fields and
                            // does not open a result list.
                            matchVIN(inputString, false);
                            KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(MarketCatShouGongActivity.this);
                        } else {
                            ToastUtil.showToast("请输入正确VIN码");
                        }
                        break;
                    case 5:
                        int cursorIndex = EditextUtils.getEditTextCursorIndex(et_fitCarVIN);
                        if (cursorIndex != 0) {
                            // The cursor stays within 0 and the text length. Moving left stops at
                            // 0 and moving right stops at the end.
                            EditextUtils.setCursor(et_fitCarVIN, cursorIndex - 1);
                        }

                        break;
                    case 6:
                        int cursorIndex2 = EditextUtils.getEditTextCursorIndex(et_fitCarVIN);
                        if (cursorIndex2 < et_fitCarVIN.getText().length()) {
                            EditextUtils.setCursor(et_fitCarVIN, cursorIndex2 + 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Looks up the vehicle for a VIN on the server and copies the first matching row into
     * platformCar and platformCarUUID. With isInToProd true it then builds the search and opens
     * the result list straight away, whether or not a row came back.
     */
    private void matchVIN(String VIN, boolean isInToProd) {
        showLoadDialog("正在根据vin匹配车型");
        Paramats paramats = new Paramats("EPCSearchAction.GetVehicleByVin", mUser.rentid);
        paramats.setParameter("vin", VIN);
        paramats.setParameter("ip", CommonUtil.getIPAddress(MarketCatShouGongActivity.this));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        // The scene tag is sent only after a fitCar row has stored it in AppContext. The
        // VIN-launch and VIN-row paths do not set it themselves.
        if (AppContext.getInstance().get("vinFromAppTypeAndSence") != null) {
            paramats.setParameter("vinFromAppTypeAndSence", AppContext.getInstance().get("vinFromAppTypeAndSence").toString());
        }

        OnHttpListener listener = new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // Only the first row of the table is used. With no rows, the fields keep their
                // earlier values.
                List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("table");
                if (dataTableFieldValue != null && dataTableFieldValue.size() > 0) {
                    Map<String, Object> map = dataTableFieldValue.get(0);
                    if (!StringUtil.isEmpty(map.get("vehiclemdlvername"))) {
                        platformCar = (String) map.get("vehiclemdlvername");
                        et_fitCar.setText(platformCar);
                        et_fitCarVIN.setText(platformCar);
                    } else if (!StringUtil.isEmpty(map.get("vehicledesc"))) {
                        platformCar = (String) map.get("vehicledesc");
                        et_fitCar.setText(platformCar);
                        et_fitCarVIN.setText(platformCar);
                    }

                    if (!StringUtil.isEmpty(map.get("vehiclemdlveruid"))) {
                        platformCarUUID = "" + map.get("vehiclemdlveruid").toString();

                    } else if (!StringUtil.isEmpty(map.get("vehicleuuid"))) {
                        platformCarUUID = "" + map.get("vehicleuuid").toString();
                    }
                }

                if (isInToProd) {
                    Intent i = null;
                    if (lianMengPei.getText().toString().equals("切换为联盟商配件查询")) {
                        if (check.isChecked()) {
                            isGuoLv = "1";
                        } else {
                            isGuoLv = "0";
                        }

                        ziYouPeiSAG.setPeiId(peiId);
                        ziYouPeiSAG.setPeiName(peiName);
                        ziYouPeiSAG.setCheId(cheId);
                        ziYouPeiSAG.setCheName(cheName);
                        guiGe = edit05.getText().toString();
                        ziYouPeiSAG.setGuiGe(guiGe);
                        ziYouPeiSAG.brandname = edit77.getText().toString();
                        ziYouPeiSAG.setCanDiId(canDiId);
                        ziYouPeiSAG.setCanDiName(canDiName);
                        ziYouPeiSAG.setCangId(cangId);
                        ziYouPeiSAG.setCangName(cangName);
                        ziYouPeiSAG.setGongId(gongId);
                        ziYouPeiSAG.setGongName(gongName);
                        ziYouPeiSAG.setMengName(mengName);
                        ziYouPeiSAG.setIsGuoLv(isGuoLv);
                        ziYouPeiSAG.setKeId(keId);
                        ziYouPeiSAG.typeName = typeName;
                        bianMa = edit01.getText().toString();
                        ziYouPeiSAG.setBianMa(bianMa);
                        tuHao = edit02.getText().toString();
                        ziYouPeiSAG.setTuHao(tuHao);
                        ziYouPeiSAG.platformCarUUID = platformCarUUID;


                        // Own-parts VIN searches also carry the vehicle name, the raw VIN and the
                        // isVINInTo flag.
                        ziYouPeiSAG.vinCarName = platformCar;
                        ziYouPeiSAG.vin = VIN;
                        ziYouPeiSAG.isVINInTo = true;

                        if (pag_in == 3) {
                            ziYouPeiSAG.stkid = etHuojia.getText().toString();
                        } else if (pag_in == 0) {
                            ziYouPeiSAG.stkid = etStkid.getText().toString();
                            ziYouPeiSAG.referscode = et_factory.getText().toString();
                        }

                        // Unlike the search button, an empty scope here is sent as the own chain
                        // id, not as "".
                        if (StringUtil.isEmpty(chainids)) {
                            ziYouPeiSAG.chainids = mUser.chainid;
                            ziYouPeiSAG.islocal = "1";
                        } else {
                            ziYouPeiSAG.chainids = chainids;
                            ziYouPeiSAG.islocal = islocal;
                        }

                        if (pag_in == 2 || pag_in == 3 || pag_in == 4 || pag_in == 5) {
                            i = new Intent(MarketCatShouGongActivity.this, ProduceSearchActivity.class);
                            i.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                            if (map != null) {
                                i.putExtra("map", (Serializable) MarketCatShouGongActivity.this.map);
                            }
                            if (pag_in == 4 && StringUtil.isEmpty(danId)) {
                                i.putExtra("dtSaleReturn", MarketCatShouGongActivity.this.dtSaleReturn);
                            }
                            i.putExtra("btnqtyAudit", btnqtyAudit);
                            i.putExtra("pag_in", pag_in);
                            i.putExtra("mid", danId);
                            startActivityForResult(i, 199);
                        } else {
                            i = new Intent(MarketCatShouGongActivity.this, MarketCatHandProdActivity.class);
                            i.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                            // This opens with startActivity, not for a result, so unlike the
                            // search button it never updates danId.
                            startActivity(i);
                        }
                    } else {
                        if ("".equals(editMeng01.getText().toString())) {
                            ToastUtil.showToast(MarketCatShouGongActivity.this, "联盟商名称不能为空！");
                            return;
                        }

                        if (check.isChecked()) {
                            isGuoLv = "1";
                        } else {
                            isGuoLv = "0";
                        }

                        ziYouPeiSAG.setPeiId(peiId);
                        ziYouPeiSAG.setPeiName(peiName);
                        tuHao = edit02.getText().toString();
                        ziYouPeiSAG.setTuHao(tuHao);
                        ziYouPeiSAG.setCheId(cheId);
                        ziYouPeiSAG.setCheName(cheName);
                        guiGe = edit05.getText().toString();
                        ziYouPeiSAG.setGuiGe(guiGe);
                        ziYouPeiSAG.brandname = edit77.getText().toString();
                        ziYouPeiSAG.setCanDiId(canDiId);
                        ziYouPeiSAG.setCanDiName(canDiName);
                        ziYouPeiSAG.setCangId(cangId);
                        ziYouPeiSAG.setCangName(cangName);
                        ziYouPeiSAG.setGongId(gongId);
                        ziYouPeiSAG.setGongName(gongName);
                        ziYouPeiSAG.setMengName(mengName);
                        ziYouPeiSAG.setIsGuoLv(isGuoLv);
                        ziYouPeiSAG.setKeId(keId);
                        ziYouPeiSAG.setMengId(mengId);

                        ziYouPeiSAG.setBianMa(editMeng07.getText().toString());
                        Intent i1 = new Intent(MarketCatShouGongActivity.this, MarketCatMengLieBiaoActivity.class);
                        i1.putExtra("ziYouPeiSAG", ziYouPeiSAG);
                        startActivity(i1);
                    }
                } else {
                    // A match that does not continue to a result list clears isVINInTo so the next
                    // plain search does not carry it.
                    ziYouPeiSAG.isVINInTo = false;
                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            }
        };
        ApiCaller2 caller = new ApiCaller2(listener);
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, MarketCatShouGongActivity.this, false);
    }

    /**
     * Loads the sort choices for return bills (billtype ST). The server defaults become firstSort
     * and secondSort even when no list comes back. Labels are set only for list rows whose
     * orderfield matches a default.
     */
    private void getSalesReturnActionGetBillOrderBy() {
        Paramats paramats = new Paramats("SalesReturnAction.GetBillOrderBy", mUser.rentid);
        paramats.setParameter("billtype", "ST");
        OnHttpListener listener = new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    orderBys = value.getDataTableFieldValue("orderBy");
                    String defaultFirstOrderby = value.getDataFieldValue("defaultFirstOrderby");
                    String defaultsecondOrderby = value.getDataFieldValue("defaultsecondOrderby");
                    firstSort = defaultFirstOrderby;
                    secondSort = defaultsecondOrderby;

                    if (orderBys != null && orderBys.size() != 0) {
                        for (int i = 0; i < orderBys.size(); i++) {
                            if (StringUtil.isSame(orderBys.get(i).get("orderfield") != null ? orderBys.get(i).get("orderfield").toString() : "", defaultFirstOrderby)) {
                                tv_sort1.setText(orderBys.get(i).get("ordername") != null ? orderBys.get(i).get("ordername").toString() : "");
                            }
                            if (StringUtil.isSame(orderBys.get(i).get("orderfield") != null ? orderBys.get(i).get("orderfield").toString() : "", defaultsecondOrderby)) {
                                tv_sort2.setText(orderBys.get(i).get("ordername") != null ? orderBys.get(i).get("ordername").toString() : "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            }
        };

        ApiCaller2 caller2 = new ApiCaller2(listener);
        caller2.entrace(Constant.getErpUrl(MarketCatShouGongActivity.this), paramats, this, false);
    }

    /**
     * Sets the initial return date range. The server's salReturnDates value is multiplied by 30 to
     * get the number of days back, so 3 gives 90, and the end is the current time as formatted by
     * MyTimeUtils.
     */
    private void getSalesReturnActionSalReturnDates() {
        Paramats paramats = new Paramats("SalesReturnAction.GetSalReturnDates", mUser.rentid);
        OnHttpListener listener = new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null) {
                    String dataFieldValue = value.getDataFieldValue("salReturnDates");
                    int parseInt = MyIntegerUtils.parseInt(dataFieldValue);
                    begindate = MyTimeUtils.getOldNDates(parseInt * 30);
                    enddate = MyTimeUtils.getTime1();

                    tv_selectTime.setText(begindate + "-" + enddate);

                }
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            }
        };

        ApiCaller2 caller2 = new ApiCaller2(listener);
        caller2.entrace(Constant.getErpUrl(MarketCatShouGongActivity.this), paramats, this, false);
    }

    /**
     * Routes each child answer by request code. Most write a name and id pair back into a field.
     * 199 stores the returned danId, 122 to 124 handle camera VINs, and 199 with result code 77
     * starts a fresh VIN capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 210 && resultCode == RESULT_OK) {
            edit03.setText(data.getStringExtra("peiName"));
            peiName = data.getStringExtra("peiName");
            peiId = data.getStringExtra("peiId");

        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            edit04.setText(data.getStringExtra("cheName"));
            cheName = data.getStringExtra("cheName");
            cheId = data.getStringExtra("cheId");

        } else if (requestCode == 212 && resultCode == RESULT_OK) {
            edit06.setText(data.getStringExtra("canDiName"));
            canDiName = data.getStringExtra("canDiName");
            canDiId = data.getStringExtra("canDiId");

        } else if (requestCode == 213 && resultCode == RESULT_OK) {
            edit07.setText(data.getStringExtra("cangName"));
            cangName = data.getStringExtra("cangName");
            cangId = data.getStringExtra("cangId");

        } else if (requestCode == 214 && resultCode == RESULT_OK) {
            edit08.setText(data.getStringExtra("gongName"));
            gongName = data.getStringExtra("gongName");
            gongId = data.getStringExtra("gongId");

        } else if (requestCode == 215 && resultCode == RESULT_OK) {
            editMeng01.setText(data.getStringExtra("mengName"));
            mengName = data.getStringExtra("mengName");
            mengId = data.getStringExtra("mengId");

        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                edit01.setText("");
                edit01.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 299 && resultCode == RESULT_OK) {
            String productId_f = data.getStringExtra("productId");
            String productId = data.getStringExtra("productId");
            if (productId_f != null) {
                etStkid.setText("");
                // A link result containing a=hj is cut down to its c= value, ending at the next &.
                // For example a scan ending in ?a=hj&c=A12&t=3 fills etStkid with A12. Other
                // results are used as is.
                if (productId_f.toLowerCase().contains("http") && productId_f.toLowerCase().contains("a=hj")) {
                    //链接形式的扫码结果，取 c= 参数
                    String orderCode = productId.substring(productId.indexOf("x=") + 2);
                    if (orderCode.indexOf("&") > 0) {
                        orderCode = orderCode.substring(0, orderCode.indexOf("&"));
                    }
                    String huoJiaCode = productId_f.substring(productId_f.indexOf("c=") + 2);
                    if (huoJiaCode.indexOf("&") > 0) {
                        huoJiaCode = huoJiaCode.substring(0, huoJiaCode.indexOf("&"));
                    }
                    productId_f = huoJiaCode;
                }
                etStkid.setText(productId_f);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 399 && resultCode == RESULT_OK) {
            String productId_f = data.getStringExtra("productId");
            if (productId_f != null) {
                et_factory.setText("");
                et_factory.setText(productId_f);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (productId != null) {
                etHuojia.setText("");
                etHuojia.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 288 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            typeName = historyModle.getName();
            edit88.setText(typeName);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            refersname = historyModle.getName();
            tv_factory_name.setText(refersname);
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            danId = data.getStringExtra("midStr");
        } else if (requestCode == 122 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            searchFitCarDatas(vin);
            KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(MarketCatShouGongActivity.this);
        } else if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            et_fitCarVIN.setText(vin);
            matchVIN(vin, false);
            KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(MarketCatShouGongActivity.this);
        } else if (requestCode == 124 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            et_fitCarVIN.setText(vin);
            matchVIN(vin, true);
            KeyVINSucessUtils.getInstence().setUserPointActionConsumptionUserPiont(MarketCatShouGongActivity.this);
        } else if (requestCode == 199 && resultCode == 77) {
            int[] sucessTT = {0};

            PermissionManger.checkPermission(MarketCatShouGongActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTT[0] = sucessTT[0] + 1;
                    if (sucessTT[0] == 1) {
                        //识别
                        showLoadDialog();
                        Intent mIntent = new Intent(MarketCatShouGongActivity.this, CameraActivity.class);
                        dismissLoadDialog();
                        mIntent.putExtra("isEpcConfirm", true);
                        startActivityForResult(mIntent, 124);
                    }
                }
            });
            lr_fitCarVIN.setVisibility(View.VISIBLE);
            lr_fitCar.setVisibility(View.GONE);
        }
    }
}
