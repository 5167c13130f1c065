/*
 * Lists parts found by the server query in the ZiYouPeiSAG extra and lets the user add them to, or
 * edit them on, the document whose id is stored under danId1. A row click opens an add dialog at
 * once when no document id is stored; otherwise judgeHaveMid first asks the server whether the
 * part is already on it, which picks add or edit and the zhengchang or jijian layout.
 * GtHistoryMoney rebinds the open dialog once last prices arrive. Confirming sends an add or edit
 * request whose callback updates the footer total and count, selectPeiInfos, the stored copies and
 * a local broadcast.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotationProdInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Static handle to the live instance, assigned in onCreate, so that FinishSelectActivity can
     * close this screen from here and from other quotation screens.
     */
    static QuotationProdInfoActivity activity;
    LocalBroadcastManager lbm;
    RelativeLayout rl_back;
    // 自由配显示列表
    ArrayList<ZiYouPeiModle> ziYouPeis = new ArrayList<ZiYouPeiModle>();
    /**
     * Adapter over ziYouPeis; it also reads selectPeiInfos to badge rows already on the document,
     * so both lists must be current before notifyDataSetChanged is called.
     */
    Myadapter mAdapter;
    /**
     * Row chosen by the last item click. Every dialog binder, add or edit request and its callback
     * read product id, warehouse id, prices and store name from this object, so it has to stay the
     * same row from dialog opening until the response handler has run.
     */
    ZiYouPeiModle ziYouPeiNowModle;
    Myadapter1 mAdapter1;
    XListView xListView;
    /**
     * Last purchase, sale and quoted prices shown in the dialogs; GtHistoryMoney overwrites them
     * per product, so between a click and that response a dialog shows the values left from the
     * previously clicked product.
     */
    String shangJinJia = "", shangShouJia = "", shangBaoJia = "";
    /**
     * Lines already placed on the document this session. It is restored from the selectPeiInfos1
     * JSON in onCreate, appended by the add callbacks, updated by the edit callbacks, written back
     * as JSON each time, and scanned by Myadapter to mark matching rows.
     */
    List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
    // 数据相关
    int isRefLodPag = 1, page = 1;
    // 类型数据
    String keId = "";
    // 底部单据数字，价格
    TextView baoJiaDan, jiaGeDiBu, numsRound, keNameDiBu, shenHe;
    ImageView search;
    RelativeLayout bootmRelative;
    String danId = "";
    // 底部单据数目，当前选中位置
    int allDiNums, selectNowPosition;
    /**
     * allDiJiaGe is the footer total kept as a string and summed with MyDoubleUtils.add;
     * keNameDiBu1 is the customer name read in onResume and passed to the sales-history screen.
     */
    String allDiJiaGe, keNameDiBu1;
    int keYong, zhanYong;
    SelectPeiInfoModle selectPeiInfoModle;
    // 本地存储
    SharedPreferencesHelper sp;
    /**
     * Search criteria passed in by the previous screen; getZiYouPeis reads every filter field from
     * it, so the extra must be present or the first load fails inside its try block.
     */
    ZiYouPeiSAG ziYouPeiSAG;
    // 缺货登记选择的仓库id
    String cangQueId;
    /**
     * Rows returned by the existence check. Index 0 supplies the existing line's id, quantity,
     * purchase price and isexigence flag to the edit dialogs, edit requests and setZKNums, so edit
     * mode (pagIsTianOrXiu 1) is only entered after this list was filled with at least one row.
     */
    ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
    /**
     * Read at index 0 by onClickListener2 and getTianMengPeis for vendor, price, stock, brand and
     * unit, so it must hold at least one entry before either runs.
     */
    ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<PeiLianMengInfoModle>();
    /**
     * Last-price rows from the dtLastPrice table; GtHistoryMoney clears and refills it before
     * reading index 0.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
    // 弹框类型：1正常，2联盟，3急件；1修改，2添加
    int pagJi, pagIsTianOrXiu = 0;
    // 置顶图标
    ImageView zhiDing;
    /**
     * listKeyMomey and listValuesMomey are parallel: the same index holds one label and its price,
     * flattened from the productPriceInfo table, and Myadapter1 plus the popup item click rely on
     * both having equal length.
     */
    List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();

    /**
     * Set to true after a successful plain add; nothing in this class reads it afterwards.
     */
    boolean booIsTian;

    // 料件联盟实体类
    MengOtherModle mengOtherModle = new MengOtherModle();
    /**
     * Guard against double submission of the audit and notify actions: onClick clears it before
     * sending, both response handlers set it back, and while it is false a click only reshows the
     * loading dialog.
     */
    private boolean isButtonClick = true;

    /**
     * Restores the session state stored in preferences by earlier screens, then builds the view,
     * which triggers the first page load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(this);
        // Must be set before any callback runs, because the finish calls in the response handlers
        // pass QuotationProdInfoActivity.activity.
        activity = this;
        setContentView(R.layout.activity_quotation_prod_info);
        // getZiYouPeis, onRefresh, onLoadMore and the league add all read this object, and the
        // photo result reload reuses it too.
        ziYouPeiSAG = (ZiYouPeiSAG) getIntent().getSerializableExtra("ziYouPeiSAG");
        // This local helper shadows the field; the field itself is only assigned in initView,
        // which the callbacks use later.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        keId = sp.getString("keId1");
        danId = sp.getString("danId1");
        Gson gson = new Gson();
        selectPeiInfos.clear();
        // Gson turns the stored JSON array back into SelectPeiInfoModle objects, replacing the
        // list object created at declaration, so the adapter badges reflect what earlier visits
        // stored.
        selectPeiInfos = gson.fromJson(sp.getString("selectPeiInfos1"), new TypeToken<List<SelectPeiInfoModle>>() {
        }.getType());
        initView();
    }

    // 各控件点击事件
    public void initView() {
        // Looks up the views, wires listeners, enables pull-to-refresh and load-more on the
        // XListView, and requests page 1; the field sp assigned here is the helper the response
        // callbacks write to.
        sp = new SharedPreferencesHelper(this);
        rl_back = findViewById(com.mj_library.R.id.rl_back);
        zhiDing = (ImageView) findViewById(R.id.zhiding);
        search = (ImageView) findViewById(R.id.search);
        xListView = (XListView) findViewById(R.id.listView);
        numsRound = (TextView) findViewById(R.id.numsround);
        jiaGeDiBu = (TextView) findViewById(R.id.jiage);
        keNameDiBu = (TextView) findViewById(R.id.dianNameBootm);
        shenHe = (TextView) findViewById(R.id.shenHe);
        baoJiaDan = (TextView) findViewById(R.id.baojiadan);
        bootmRelative = (RelativeLayout) findViewById(R.id.bootmRelative01);
        // 事件绑定
        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        shenHe.setOnClickListener(this);
        zhiDing.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        // Both gestures route back through setXListViewListener below to onRefresh and onLoadMore,
        // which share isRefLodPag and page with the response handler.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        mAdapter = new Myadapter();
        xListView.setAdapter(mAdapter);
        // 调用查询列表
        getZiYouPeis(ziYouPeiSAG, page);
        // 设置单据提交审核显示
        if (StringUtil.isEmpty(danId)) {
            // With no document id there is nothing to audit or notify, so both footer actions are
            // hidden until an add callback stores an id and shows them again.
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
        }
        // The audit action starts hidden whatever the document state; the add callbacks decide
        // later whether to show it.
        shenHe.setVisibility(View.GONE);
        baoJiaDan.setText("通知配货");
        // Replace mode: the footer summary is hidden and every add or edit success handler calls
        // finish, returning straight to the caller.
        if (getIntent().hasExtra("isReplaceInfoInto")) {
            bootmRelative.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the footer, search and top buttons; the audit and notify branches share the
     * isButtonClick guard so only one request of either kind runs at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Scrolls the list back to its first row; the button itself is shown by Myadapter when
            // rows past index 9 are bound.
            case R.id.zhiding:
                xListView.setSelection(0);
                break;
            case R.id.search:
                finish();
                break;
            case R.id.shenHe:
                // The id is read again from preferences because an add callback may have stored a
                // new document id after onCreate ran.
                danId = new SharedPreferencesHelper(this).getString(
                        "danId1");
                // An empty id means no document exists yet, so the request is not sent and only a
                // toast is shown.
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法审核单据！");
                } else {
                    // First click sends the audit request; later clicks while it runs just show
                    // the loading dialog again.
                    if (isButtonClick) {
                        isButtonClick = false;
                        shenHeInfo();
                    } else {
                        showLoadDialog();
                    }
                }
                break;
            case R.id.baojiadan:
                // Same re-read as the audit branch, for the same reason: the stored id can change
                // while this screen is open.
                danId = new SharedPreferencesHelper(this).getString(
                        "danId1");
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法通知配货！");
                } else {
                    if (isButtonClick) {
                        isButtonClick = false;
                        baoJiaInfo();
                    } else {
                        showLoadDialog();
                    }
                }
                break;
            // Opens the document details with the stored document and customer ids and the footer
            // customer name, then closes this screen and the search and details screens through
            // their static instance references.
            case R.id.bootmRelative01:
                SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
                Intent intent = new Intent(this, QuotationDetailsActivity.class);
                intent.putExtra("danId", sp.getString("danId1"));
                intent.putExtra("keId", sp.getString("keId1"));
                intent.putExtra("keNewName", keNameDiBu.getText().toString());
                startActivity(intent);
                FinishSelectActivity.getInstance().finishActivity(
                        QuotationProdInfoActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(
                        QuotationSearchActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(
                        QuotationDetailsActivity.activity);
                break;
            default:
                break;
        }
        // Reports the click to the analytics auto-track helper; every click handler in this class
        // ends with such a call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs after onCreate and whenever the screen returns to the front: reloads page 1 so stock
     * counts are current, and redraws the footer from the values the add and edit callbacks
     * stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
        // 底部单据，价格
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        // The stored count must be an integer string; anything else makes parseInt throw here.
        allDiNums = Integer.parseInt(sp.getString("numsRound1"));
        allDiJiaGe = sp.getString("jiaGeDiBu1");
        keNameDiBu1 = sp.getString("keNameDiBu1");
        // A positive count shows the blue badge; with zero the badge is made invisible, but the
        // total and customer name are shown in both cases.
        if (allDiNums > 0) {
            numsRound.setText("" + allDiNums);
            numsRound.setVisibility(View.VISIBLE);
            numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
            // exactValue formats the stored total before it is prefixed with the currency sign.
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            keNameDiBu.setText(keNameDiBu1);
        } else {
            numsRound.setVisibility(View.INVISIBLE);
            jiaGeDiBu.setVisibility(View.VISIBLE);
            jiaGeDiBu.setText("￥" + StringUtil.exactValue("" + allDiJiaGe));
            keNameDiBu.setText(keNameDiBu1);
        }
    }

    // 刷新接口
    @Override
    public void onRefresh() {
        page = 1;
        isRefLodPag = 1;
        getZiYouPeis(ziYouPeiSAG, page);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getZiYouPeis(ziYouPeiSAG, page);
    }

    // 当前条目点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        ziYouPeiNowModle = ziYouPeis.get(position - 1);
        // 记录当前选中的位置
        selectNowPosition = position - 1;
        // With no stored document id there is no existing line to check, so an add dialog
        // (pagIsTianOrXiu 2) opens at once without the server round trip.
        if ("".equals(sp.getString("danId1"))) {
            // parseInt of the SubZero result picks the layout: a positive available count opens
            // the zhengchang layout bound by onClickListener1, zero or less opens the jijian
            // layout bound by onClickListener3. A non-integer result throws here.
            if (Integer.parseInt(MyStringUtil.SubZero(ziYouPeiNowModle
                    .getCansale())) > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(
                        R.layout.dialog_markcatzhengchang, null);
                // The dialog is shown first, then its window is sized to the full display and its
                // content replaced with the inflated layout; the same sequence repeats for every
                // dialog in this class.
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow()
                        .getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                // An AlertDialog window carries FLAG_ALT_FOCUSABLE_IM when built without an input
                // view; clearing it lets the EditTexts in the custom content open the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // pagJi tells GtHistoryMoney which binder to run again (1 onClickListener1, 2
                // onClickListener2, anything else onClickListener3); pagIsTianOrXiu 2 is add mode,
                // 1 is edit mode.
                pagJi = 1;
                pagIsTianOrXiu = 2;
                // Binds the dialog now with whatever prices the fields already hold;
                // getHistoryMoney below rebinds it once the current product's prices come back.
                onClickListener1(view1, dialog);
                // 获取历史价格
                getHistoryMoney(view1, dialog);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(this).inflate(
                        R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow()
                        .getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view1, dialog);
                getHistoryMoney(view1, dialog);
            }
        } else {
            // A document exists, so the server decides whether this product and warehouse already
            // form a line on it before any dialog opens.
            judgeHaveMid(ziYouPeiNowModle);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    // 判断本单据是否已存在该数据----------------------------------------------------------------------------------------<
    public void judgeHaveMid(ZiYouPeiModle ziYouPeiNowModle) {
        // Sends the existence check for the current product and warehouse on the stored document;
        // JudgeHaveMid opens the dialog when the answer arrives, so nothing is shown until then
        // except the loading dialog.
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalQuoteAction.ExistsSalQuoteInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("mid", sp.getString("danId1"));
        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        // JudgeHaveMid is an inner class, so its handler reads ziYouPeiNowModle at response time
        // rather than the argument passed here.
        new ApiCaller2(new JudgeHaveMid(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Turns the existence answer into one of four dialog setups: not present gives add mode,
     * present gives edit mode, and the layout follows the available count and, for zero stock, the
     * existing line's isexigence flag.
     */
    private class JudgeHaveMid extends DefaultHttpCallback {
        public JudgeHaveMid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A missing existsProd item is treated as "0", that is, the part is not yet on the
            // document.
            String isHave = rv.getReturnItemValue("existsProd") == null ? "0" : rv.getReturnItemValue("existsProd").toString();
            List<JudgeHaveMidModel> generalBusinessModels = rv.getPersons("dt", JudgeHaveMidModel.class);
            // Cleared before refilling so an edit dialog never reads the index 0 row left by a
            // previously clicked product.
            isJudgeHaveModles.clear();
            if (generalBusinessModels != null) {
                isJudgeHaveModles.addAll(generalBusinessModels);
            }
            // Any exception raised while choosing or building the dialog, such as a non-integer
            // cansale, is caught here and the handler returns without showing a dialog.
            try {
                // Not on the document: same outcome as the no-document path in onItemClick, an add
                // dialog chosen by available count.
                if (StringUtil.isSame(isHave, "0")) {
                    if (Integer.parseInt(MyStringUtil.SubZero(ziYouPeiNowModle
                            .getCansale())) > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                QuotationProdInfoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(
                                QuotationProdInfoActivity.this).inflate(
                                R.layout.dialog_markcatzhengchang, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow()
                                .getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 2;
                        onClickListener1(view1, dialog);
                        // 获取历史价格
                        getHistoryMoney(view1, dialog);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                QuotationProdInfoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(
                                QuotationProdInfoActivity.this).inflate(
                                R.layout.dialog_markcatjijian, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow()
                                .getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 3;
                        pagIsTianOrXiu = 2;
                        onClickListener3(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    }
                } else {
                    // Already on the document with stock available: the zhengchang layout in edit
                    // mode, whose binder prefills the quantity from isJudgeHaveModles index 0.
                    if (Integer.parseInt(MyStringUtil.SubZero(ziYouPeiNowModle
                            .getCansale())) > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                QuotationProdInfoActivity.this, R.style.Theme_Transparent);
                        View view1 = LayoutInflater.from(
                                QuotationProdInfoActivity.this).inflate(
                                R.layout.dialog_markcatzhengchang, null);
                        AlertDialog dialog = builder.show();
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialog.getWindow()
                                .getAttributes();
                        lp.width = display.getWidth();
                        lp.height = display.getHeight();
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setContentView(view1);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        pagJi = 1;
                        pagIsTianOrXiu = 1;
                        onClickListener1(view1, dialog);
                        getHistoryMoney(view1, dialog);
                    } else {
                        // Already on the document but no stock available: the existing line's
                        // isexigence flag picks the layout, "1" giving the jijian dialog and any
                        // other value the zhengchang dialog, both in edit mode. For example a flag
                        // of "1" leads to pagJi 3 and pagIsTianOrXiu 1. This branch reads index 0,
                        // so it needs at least one dt row.
                        if ("1".equals(MyStringUtil
                                .SubZero(isJudgeHaveModles.get(0)
                                        .getIsexigence()))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    QuotationProdInfoActivity.this,
                                    R.style.Theme_Transparent);
                            View view1 = LayoutInflater.from(
                                    QuotationProdInfoActivity.this).inflate(
                                    R.layout.dialog_markcatjijian, null);
                            AlertDialog dialog = builder.show();
                            Display display = getWindowManager()
                                    .getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow()
                                    .getAttributes();
                            lp.width = display.getWidth();
                            lp.height = display.getHeight();
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view1);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            pagJi = 3;
                            pagIsTianOrXiu = 1;
                            onClickListener3(view1, dialog);
                            getHistoryMoney(view1, dialog);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    QuotationProdInfoActivity.this,
                                    R.style.Theme_Transparent);
                            View view1 = LayoutInflater.from(
                                    QuotationProdInfoActivity.this).inflate(
                                    R.layout.dialog_markcatzhengchang, null);
                            AlertDialog dialog = builder.show();
                            Display display = getWindowManager()
                                    .getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog.getWindow()
                                    .getAttributes();
                            lp.width = display.getWidth();
                            lp.height = display.getHeight();
                            dialog.getWindow().setAttributes(lp);
                            dialog.getWindow().setContentView(view1);
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            pagJi = 1;
                            pagIsTianOrXiu = 1;
                            onClickListener1(view1, dialog);
                            // 获取历史价格
                            getHistoryMoney(view1, dialog);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * On failure only a toast is shown; no dialog opens, so the row click has no further
         * effect.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    // 获取该数据的历史价格------------------------------------------------------------------------------------------------<
    public void getHistoryMoney(View view1, AlertDialog dialog) {
        // Requests price history for the current product, warehouse and customer; the callback
        // keeps the dialog and its root view so it can rebind that dialog once prices arrive.
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        // This request and the other list and edit requests send the userToken field, while the
        // existence check, audit and notify send mUser.userToken.
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(this, view1, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Fills the three last-price fields and the price popup lists, then runs the dialog binder
     * again so the already open dialog shows the new values.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;

        public GtHistoryMoney(Context context, View view, AlertDialog dialog) {
            super(context);
            this.view = view;
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A non-empty dtLastPrice item means a history table came back; only then is
            // selectPeiHistorys replaced.
            if (!"".equals(value.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(value.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // An existing line's positive purchase price takes priority for shangJinJia; in that
            // case shangShouJia and shangBaoJia are not touched and keep their current values.
            if (isJudgeHaveModles != null && isJudgeHaveModles.size() != 0 && MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0) {
                shangJinJia = isJudgeHaveModles.get(0).getPurprice();
            } else if (!"".equals(value.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
                // Empty becomes a formatted zero; a value containing an asterisk is kept as
                // received, because Double.parseDouble would reject it; any other value is parsed
                // and reformatted by MyDoubleUtils.formatDouble.
                if ("".equals(shangJinJia)) {
                    shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else {
                    if (!shangJinJia.contains("*")) {
                        shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangJinJia));
                    }
                }
                if ("".equals(shangShouJia)) {
                    shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else {
                    if (!shangShouJia.contains("*")) {
                        shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangShouJia));
                    }
                }
                if ("".equals(shangBaoJia)) {
                    shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                } else {
                    if (!shangBaoJia.contains("*")) {
                        shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangBaoJia));
                    }
                }
            } else {
                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }
            // Rebinding resets the dialog fields from the fields of this class, so text typed
            // before the response arrives is replaced by the refreshed values.
            if (pagJi == 1) {
                onClickListener1(view, dialog);
            } else if (pagJi == 2) {
                onClickListener2(view, dialog);
            } else {
                onClickListener3(view, dialog);
            }
            // Cleared before refilling so the popup never mixes entries from two products.
            listKeyMomey.clear();
            listValuesMomey.clear();

            // Each map of the productPriceInfo table is flattened entry by entry, so two rows of
            // three fields each yield six label and price pairs, in the map's iteration order.
            List<Map<String, Object>> list = value.getDataTableFieldValue("productPriceInfo");
            if (list != null) {
                for (Map<String, Object> map : list) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        Object key = entry.getKey();
                        Object value1 = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value1);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // Failure stays silent unless the parsed response carries a non-zero State and a
            // non-empty message.
            if (person != null && person.State != 0 && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }

    }

    // 自由配listview
    class Myadapter extends BaseAdapter {

        /**
         * Row count follows ziYouPeis directly, so every change to that list must be followed by
         * notifyDataSetChanged on the UI thread.
         */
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
         * Binds one part row: reuses a recycled view through ViewHolder, sets texts and images,
         * decides the shortage and replace buttons and the badge, and attaches fresh click
         * listeners that capture this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated and its views cached in the tag only when no recycled view is
            // offered; recycled rows get every field reset below, so no state leaks between
            // products.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.item_quotation_prodinfo, null);
                viewHolder.image = (ImageView) convertView
                        .findViewById(com.mj_library.R.id.image);
                viewHolder.yanJing = (ImageView) convertView
                        .findViewById(R.id.yanjing);

                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.nameInfo = (TextView) convertView
                        .findViewById(R.id.nameInfo);
                viewHolder.zaitu = (TextView) convertView
                        .findViewById(R.id.zaitu);
                viewHolder.weiru = (TextView) convertView
                        .findViewById(R.id.weiru);
                viewHolder.zhanyong = (TextView) convertView
                        .findViewById(R.id.zhanyong);
                viewHolder.kucun = (TextView) convertView
                        .findViewById(R.id.kucun);
                viewHolder.keyong = (TextView) convertView
                        .findViewById(R.id.keyong);
                viewHolder.quehuo = (TextView) convertView
                        .findViewById(R.id.quehuo);
                viewHolder.shoujiashangci = (TextView) convertView
                        .findViewById(R.id.shoujiashangci);
                viewHolder.shoujia = (TextView) convertView
                        .findViewById(R.id.shoujia);
                viewHolder.relative03 = (RelativeLayout) convertView
                        .findViewById(R.id.relative03);
                viewHolder.numsround = (TextView) convertView
                        .findViewById(R.id.numsround);

                viewHolder.tv_replace = convertView.findViewById(R.id.tv_replace);
                viewHolder.rl_all = convertView.findViewById(R.id.rl_all);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 缺货单击事件
            viewHolder.quehuo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Listeners are replaced on every bind because rows are recycled; each closure
                    // captures the final position of this bind so it acts on the right ziYouPeis
                    // entry.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            QuotationProdInfoActivity.this,
                            R.style.Theme_Transparent);
                    View view1 = LayoutInflater.from(
                            QuotationProdInfoActivity.this).inflate(
                            R.layout.dialog_markcatquehuo, null);
                    // Unlike the other dialogs, this one sets its view on the builder, so the
                    // standard dialog sizing applies.
                    builder.setView(view1);
                    AlertDialog dialog = builder.show();
                    // The shortage dialog gets the row's product id and store name as text, not
                    // the whole row, so it does not depend on ziYouPeiNowModle.
                    onClickListener(view1, dialog,
                            ziYouPeis.get(position).getProdid().toString(),
                            ziYouPeis.get(position).getStorename());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 高级搜索单击事件
            viewHolder.relative03.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the search screen without extras.
                    Intent intent = new Intent(
                            QuotationProdInfoActivity.this,
                            MarketCatLieBiaoSearchActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The image field may hold several comma-separated entries; only the first is loaded,
            // and an empty field shows the placeholder instead.
            String[] images = ziYouPeis.get(position).getDefaultimage().split(",");
            if ("".equals(ziYouPeis.get(position).getDefaultimage())) {
                viewHolder.image.setImageResource(R.mipmap.pictures_no);
            } else {
                MyUILUtils.displayImage(images[0], viewHolder.image);
            }
            // With an empty code the name is shown without the two-space separator.
            if ("".equals(ziYouPeis.get(position).getCode())) {
                viewHolder.name.setText(ziYouPeis.get(position).getCode()
                        + ziYouPeis.get(position).getName());
            } else {
                viewHolder.name.setText(ziYouPeis.get(position).getCode()
                        + "  " + ziYouPeis.get(position).getName());
            }
            // The available count is reused below both for its label and for choosing between the
            // available label and the shortage button.
            String cankeyong = MyStringUtil.SubZero(ziYouPeis.get(position).getCansale());
            viewHolder.nameInfo.setText(ziYouPeis.get(position).getStorename() + "  "
                    + ziYouPeis.get(position).getDrawingno() + "  "
                    + ziYouPeis.get(position).getSpec() + "  "
                    + ziYouPeis.get(position).getAddressname() + "  "
                    + ziYouPeis.get(position).getFitcarname());
            viewHolder.zaitu.setText("在途："
                    + MyStringUtil.SubZero(ziYouPeis.get(position).getOnlineqty().toString()));
            viewHolder.weiru.setText("未入："
                    + MyStringUtil.SubZero(ziYouPeis.get(position).getPurnotdepot().toString()));
            viewHolder.zhanyong.setText("占用："
                    + MyStringUtil.SubZero(ziYouPeis.get(position).getUsedforsell().toString()));
            viewHolder.kucun.setText("库存："
                    + MyStringUtil.SubZero(ziYouPeis.get(position).getFqty().toString()));
            viewHolder.keyong.setText("可用：" + cankeyong);
            viewHolder.shoujiashangci.setText("售价:（上次） "
                    + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getLastsaleprice().toString()));
            viewHolder.shoujia.setText("售价:"
                    + StringUtil.parseEmptyPrice(ziYouPeis.get(position).getSaleprice().toString()));
            // Positive availability shows the available count and hides the shortage button; zero,
            // negative or unparseable availability shows the shortage button instead.
            if (MyIntegerUtils.parseInt(cankeyong) > 0) {
                viewHolder.quehuo.setVisibility(View.GONE);
                viewHolder.keyong.setVisibility(View.VISIBLE);
            } else {
                viewHolder.quehuo.setVisibility(View.VISIBLE);
                viewHolder.keyong.setVisibility(View.GONE);
            }
            // 重复判断
            boolean peiIsExist = false;
            // Marks the row when it already appears in selectPeiInfos. Entries stored under the
            // same store-name literal that GetTianJiPeis writes match on product id alone; all
            // other entries must match product and warehouse, compared as doubles so "12" and
            // "12.0" count as equal.
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                if ("急件仓".equals(selectPeiInfos.get(i)
                        .getSelectCangName())) {
                    if (ziYouPeis.get(position).getProdid()
                            .toString()
                            .equals(selectPeiInfos.get(i)
                                    .getSelectPeiId())) {
                        peiIsExist = true;
                        break;
                    }
                } else {
                    if (StringUtil
                            .parseDouble(ziYouPeis.get(position)
                                    .getProdid()) == StringUtil
                            .parseDouble(selectPeiInfos.get(i)
                                    .getSelectPeiId())
                            && StringUtil.parseDouble(ziYouPeis
                            .get(position).getWhid()) == StringUtil
                            .parseDouble(selectPeiInfos.get(i)
                                    .getSelectCangId())) {
                        peiIsExist = true;
                        break;
                    }
                }
            }
            // The red badge is the only cue that a row is already on the document; the callbacks
            // that change selectPeiInfos call notifyDataSetChanged so it updates.
            if (!peiIsExist) {
                viewHolder.numsround.setVisibility(View.GONE);
            } else {
                viewHolder.numsround.setVisibility(View.VISIBLE);
                viewHolder.numsround.setBackgroundColor(Color.RED);
            }
            // Visibility follows the most recently bound row: binding any index from 10 upward
            // shows the scroll-to-top button, binding a lower index hides it again.
            if (position >= 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            // 无图片时申请权限后拍照，有图片时查看图片
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No image: camera and storage permissions are checked before the photo screen
                    // opens; with an image the viewer opens instead, starting at the first
                    // picture.
                    if ("".equals(ziYouPeis.get(position).getDefaultimage())) {
                        //防止反复回调
                        int[] sucessT = new int[]{0};
                        PermissionManger.checkPermission(QuotationProdInfoActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String type) {
                                sucessT[0] += 1;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent(
                                            QuotationProdInfoActivity.this,
                                            PhotographActivity.class);
                                    intent.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                                    intent.putExtra("biaoTi", ziYouPeis.get(position).getName());
                                    // Request code 99 is matched in onActivityResult, where a
                                    // result code of 3 reloads page 1 so the new image shows.
                                    startActivityForResult(intent, 99);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                ImageDisposeActivity.class);
                        intent.putExtra("peiId", ziYouPeis.get(position).getProdid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "2");
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            viewHolder.tv_replace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuotationProdInfoActivity.this, QuotationProdReplaceActivity.class);
                    // Opens the replacement list for the row's ycbomid together with the current
                    // customer id; the button is only visible when ycbomid is non-empty.
                    intent.putExtra("bomId", ziYouPeis.get(position).ycbomid);
                    intent.putExtra("cusId", keId);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Rows whose product id parses to a positive number get the white background; all
            // others get the translucent tint.
            if (MyIntegerUtils.parseDouble(ziYouPeis.get(position).getProdid()) > 0) {
                viewHolder.rl_all.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
            } else {
                viewHolder.rl_all.setBackgroundColor(Color.parseColor("#20EC5A54"));
            }

            if (StringUtil.isEmpty(ziYouPeis.get(position).ycbomid)) {
                viewHolder.tv_replace.setVisibility(View.GONE);
            } else {
                viewHolder.tv_replace.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * Caches the row's child views in the row tag so a recycled view skips the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView image;
        ImageView yanJing;
        TextView name, nameInfo, zaitu, weiru, zhanyong, kucun, keyong,
                quehuo, shoujiashangci, shoujia, numsround;
        RelativeLayout relative03;

        TextView tv_replace;
        RelativeLayout rl_all;
    }

    // 弹出框点击事件1（用作正常配件使用）-----------------------------------------------------------------------------------------<
    public void onClickListener1(View view1, AlertDialog dialog) {
        // Binds the zhengchang dialog: fills quantity and sale price, wires last-price copy, the
        // history popup and confirmation. It runs twice per dialog, once on opening and again from
        // GtHistoryMoney, and each run replaces the previous listeners.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view1
                .findViewById(R.id.relative02);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);
        TextView oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        EditText quehuoEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText yushouEdit1 = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        ImageView xialaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        relative02.setOnClickListener(this);
        // Shows the last sale price; the listener on relative02 below copies it into the price
        // field on tap.
        oldMoney.setText(shangShouJia);
        // The price field starts at the row's current sale price in both add and edit mode.
        yushouEdit1.setText(ziYouPeiNowModle.getSaleprice());
        // 如果是修改
        if (pagIsTianOrXiu == 1) {
            quehuoEdit
                    .setText(isJudgeHaveModles.get(0).getQty().toString());
        } else {
            quehuoEdit.setText("");
        }
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yushouEdit1.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xialaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the price popup anchored under the price field
                // is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View contentView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView2 = (ListView) contentView
                        .findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) contentView
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView
                        .findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView
                        .findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                // A new adapter reads the parallel price lists as GtHistoryMoney last filled them,
                // so the popup shows the current product's prices only after that response.
                mAdapter1 = new Myadapter1();
                listView2.setAdapter(mAdapter1);
                // The popup spans the width of relative02 plus the price field and opens directly
                // below the price field.
                final PopupWindow popupW = new PopupWindow(contentView,
                        relative02.getWidth() + yushouEdit1.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent background drawable is set so that outside touches dismiss the
                // popup, which PopupWindow needs a background for on older platforms.
                popupW.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(yushouEdit1, 0, 0);
                // 查看销售历史
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 查看采购历史
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Picking a row copies its price into the sale price field; the label list
                        // is only shown.
                        yushouEdit1.setText(listValuesMomey.get(position)
                                .toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. Quantity is rejected only when it is exactly "0",
                // so "00" passes; a price that parses to zero or less is rejected, and one that
                // does not parse lands in the catch with a format toast. For example quantity "3"
                // and price "12.5" pass and go to getXiuPeis in edit mode or getTianPeis in add
                // mode.
                if (!"".equals(quehuoEdit.getText().toString())
                        && !"".equals(yushouEdit1.getText().toString())) {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(quehuoEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this,
                                        "数量或价格不能修改为0！");
                            } else {
                                getXiuPeis(quehuoEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), dialog);
                            }
                        } else {
                            if ("0".equals(quehuoEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this,
                                        "数量或价格不能为0！");
                            } else {
                                getTianPeis(quehuoEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationProdInfoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 弹出框点击事件2（用做联盟配货使用）-----------------------------------------------------------------------------------------------------------<
    public void onClickListener2(View view1, AlertDialog dialog) {
        // Binds the league dialog from peiLianMengInfos index 0 and the last prices; in edit mode
        // it hides the switch-to-jijian controls, and its confirmation calls getXiuMengPeis or
        // getTianMengPeis with the typed purchase price.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative20 = (RelativeLayout) view1
                .findViewById(R.id.relative20);
        RelativeLayout relative02 = (RelativeLayout) view1
                .findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view1
                .findViewById(R.id.relative022);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view1.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view1.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view1.findViewById(R.id.jiage);
        TextView kucun = (TextView) view1.findViewById(R.id.kucun);
        TextView qita = (TextView) view1.findViewById(R.id.qita);
        TextView keyong = (TextView) view1.findViewById(R.id.keyong);
        TextView xialaround = (TextView) view1.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) view1.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view1.findViewById(R.id.oldCaiMoney);
        TextView oldXiaoMoney = (TextView) view1.findViewById(R.id.oldMoney);
        ImageView gouImage = (ImageView) view1.findViewById(R.id.gou);
        ImageView xialaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) view1
                .findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        // Focus goes to the purchase price field, and the always-visible soft input mode set above
        // opens the keyboard there.
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText yushouEdit1 = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        // The supplier field is filled from the league entry but cannot be edited.
        gongYingShangEdit.setEnabled(false);
        // 如果当前单据存在相同的配件，则隐藏转急件等信息
        if (pagIsTianOrXiu == 1) {
            relative20.setVisibility(View.GONE);
            jijian.setVisibility(View.GONE);
        } else {
            relative20.setVisibility(View.VISIBLE);
            jijian.setVisibility(View.VISIBLE);
        }
        // These reads throw if peiLianMengInfos is empty, so the list must be filled before this
        // binder runs.
        gongsi.setText(peiLianMengInfos.get(0).getVendorName());
        jiage.setText(peiLianMengInfos.get(0).getCusLevelPrice());
        kucun.setText(peiLianMengInfos.get(0).getStkqty());
        gongYingShangEdit.setText(peiLianMengInfos.get(0).getVendorName());
        keyong.setText(peiLianMengInfos.get(0).getStkqty().toString());
        // The purchase price field starts at the last purchase price resolved by GtHistoryMoney.
        jinJiaEdit.setText(shangJinJia);
        // 如果是修改，则显示原数量
        if (pagIsTianOrXiu == 1) {
            numsEdit.setText(isJudgeHaveModles.get(0).getQty().toString());
        } else {
            numsEdit.setText("");
        }
        yushouEdit1.setText(ziYouPeiNowModle.getSaleprice());
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        // 显示上次进价
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping relative022 puts the last purchase price back into its label; the
                // relative02 listener below does the same for the last sale price.
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 显示上次售价
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 取消按钮
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 转急件点击事件
        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching closes this dialog and opens a fresh jijian dialog in add mode, then
                // reloads prices so GtHistoryMoney rebinds it through onClickListener3 (pagJi 3).
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuotationProdInfoActivity.this,
                        R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow()
                        .getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view1, dialog);
                getHistoryMoney(view1, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 销售中的下拉箭头查看历史----------------------------------------------------------------------------<
        xialaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same price-history popup as in onClickListener1; here the history shortcuts open
                // their screens without dismissing the popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View contentView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView2 = (ListView) contentView
                        .findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) contentView
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView
                        .findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView
                        .findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                listView2.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(contentView,
                        relative02.getWidth() + yushouEdit1.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(yushouEdit1, 0, 0);
                // 查看销售历史
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 查看采购历史
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        yushouEdit1.setText(listValuesMomey.get(position)
                                .toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // 查看其他联盟
        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the other-league list for the row's drawing number; the result, request
                // code 230, is handled in onActivityResult, which opens the second league dialog,
                // so this dialog is closed now.
                Intent intent = new Intent(QuotationProdInfoActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 230);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 确定：添加或修改联盟配件
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same validation as the zhengchang dialog; the typed purchase price is passed
                // along unchecked and may be empty.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(yushouEdit1.getText().toString())) {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this,
                                        "数量或者价格不能修改为0！");
                            } else {
                                getXiuMengPeis(numsEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this,
                                        "数量或者价格不能为0！");
                            } else {
                                getTianMengPeis(numsEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationProdInfoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 弹出框点击事件3（用做急件配货使用）-----------------------------------------------------------------------------------------------------------<
    public void onClickListener3(View view1, AlertDialog dialog) {
        // Binds the jijian dialog: last purchase and sale prices, quantity in edit mode, copy
        // shortcuts, the history popup and confirmation routed to getXiuJiPeis or getTianJiPeis.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        TextView oldCaiMoney = (TextView) view1.findViewById(R.id.oldCaiMoney);
        RelativeLayout relative022 = (RelativeLayout) view1
                .findViewById(R.id.relative022);
        EditText quehuoEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText yushouEdit1 = (EditText) view1.findViewById(R.id.xiaoshouEdit);

        TextView oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        RelativeLayout relative02 = (RelativeLayout) view1
                .findViewById(R.id.relative02);
        ImageView xialaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);
        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // Both last prices are shown as labels, and the purchase price field starts with the last
        // purchase price.
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        jinJiaEdit.setText(shangJinJia);
        yushouEdit1.setText(ziYouPeiNowModle.getSaleprice());
        // 如果是修改，则显示原数量
        if (pagIsTianOrXiu == 1) {
            quehuoEdit
                    .setText(isJudgeHaveModles.get(0).getQty().toString());
        } else {
            quehuoEdit.setText("");
        }
        // 填入上次售价
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping relative02 copies the last sale price into the sale price field.
                yushouEdit1.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 填入上次进价
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping relative022 copies the last purchase price into the purchase price
                // field.
                jinJiaEdit.setText(shangJinJia);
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
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same checks as the other dialogs: non-empty quantity and price, quantity not
                // exactly "0", price greater than zero; the purchase price is not checked.
                if (!"".equals(quehuoEdit.getText().toString())
                        && !"".equals(yushouEdit1.getText().toString())) {
                    try {
                        if (pagIsTianOrXiu == 1) {
                            if ("0".equals(quehuoEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this, "数量或者价格不能修改为0！");
                            } else {
                                getXiuJiPeis(quehuoEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {
                            if ("0".equals(quehuoEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this, "数量或者价格不能为0！");
                            } else {
                                getTianJiPeis(quehuoEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationProdInfoActivity.this,
                                "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 销售中的下拉箭头查看历史
        xialaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same popup construction as in onClickListener1, anchored under the sale price
                // field and sized to relative02 plus that field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View contentView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView2 = (ListView) contentView
                        .findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) contentView
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView
                        .findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView
                        .findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                listView2.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(contentView,
                        relative02.getWidth() + yushouEdit1.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(yushouEdit1, 0, 0);
                // 查看销售历史
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 查看采购历史
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        yushouEdit1.setText(listValuesMomey.get(position)
                                .toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    // 缺货窗口
    public void onClickListener(View view, final AlertDialog dialog,
                                final String peiId, String storename) {
        // Binds the shortage dialog opened from a row: the warehouse picker writes cangQueId, the
        // handling popup sets chuliEdit's text, and confirmation passes the typed values to
        // queHuo.
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView chuliEdit = (TextView) view.findViewById(R.id.chuliEdit);
        EditText quehuoEdit = (EditText) view.findViewById(R.id.quehuoEdit);
        EditText yushouEdit1 = (EditText) view.findViewById(R.id.yushouEdit);
        EditText beizhuEdit = (EditText) view.findViewById(R.id.beizhuEdit);
        final TextView cangKu = (TextView) view.findViewById(R.id.cangKu);
        ImageView cangKuImage = (ImageView) view
                .findViewById(R.id.image_cangKu);
        // The warehouse label starts with the row's store name, but cangQueId is only set by a
        // pick, so without one queHuo sends whatever an earlier pick left in that field.
        cangKu.setText(storename);
        cangKu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the base class's shared picker; the chosen row of mPublicList supplies the
                // id and name.
                showPublicDialog(1, 6, "1",
                        "", QuotationProdInfoActivity.this,
                        new HandleDialogItemClickEvent() {

                            @Override
                            public void itemclick(int posiontion) {
                                // The picker is closed only while the activity is not finishing,
                                // so a late item click does not touch a window that is going away.
                                if (mPublicDialog != null && !isFinishing()) {
                                    mPublicDialog.dismiss();
                                }
                                String name;
                                Map map = mPublicList.get(posiontion);
                                // A missing id or an id of "0" both leave cangQueId empty, so the
                                // request then carries an empty whid.
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    cangQueId = map.get("id").toString();
                                    // 如果查询到的仓库id为0，则不传入接口
                                    if (StringUtil.isSame("0", cangQueId)) {
                                        cangQueId = "";
                                    }
                                } else {
                                    cangQueId = "";
                                }
                                // The label changes only when the picked row has a name, otherwise
                                // the previous text stays.
                                if (!StringUtil.isEmpty(map.get("name"))) {
                                    name = map.get("name").toString();
                                    cangKu.setText(name);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The warehouse icon opens the same picker with the same handling as the label.
        cangKuImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublicDialog(1, 6, "1",
                        "", QuotationProdInfoActivity.this,
                        new HandleDialogItemClickEvent() {

                            @Override
                            public void itemclick(int posiontion) {
                                if (mPublicDialog != null && !isFinishing()) {
                                    mPublicDialog.dismiss();
                                }
                                String name;
                                Map map = mPublicList.get(posiontion);
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    cangQueId = map.get("id").toString();
                                    // 如果查询到的仓库id为0，则不传入接口
                                    if (StringUtil.isSame("0", cangQueId)) {
                                        cangQueId = "";
                                    }
                                } else {
                                    cangQueId = "";
                                }
                                if (!StringUtil.isEmpty(map.get("name"))) {
                                    name = map.get("name").toString();
                                    cangKu.setText(name);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chuliEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two fixed choices; picking index 0 or 1 writes that choice into chuliEdit, and
                // queHuo later turns the text into replenishmentFlag.
                View contentView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView2 = (ListView) contentView
                        .findViewById(R.id.menulist);
                ArrayList<String> date = new ArrayList<String>();
                date.add("   缺货");
                date.add("   补货");
                listView2.setAdapter(new ArrayAdapter<String>(
                        QuotationProdInfoActivity.this,
                        android.R.layout.simple_list_item_1, date));
                // The popup is as wide as the handling field and opens right below it.
                final PopupWindow popupW = new PopupWindow(contentView,
                        chuliEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(chuliEdit, 0, 0);
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (position == 0) {
                            chuliEdit.setText("缺货");
                            popupW.dismiss();
                        } else if (position == 1) {
                            chuliEdit.setText("补货");
                            popupW.dismiss();
                        } else {
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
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
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the shortage quantity is required here; price, handling and remark are sent
                // as typed, even when empty.
                if ("".equals(quehuoEdit.getText().toString())) {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            "缺货数量不能为空!");
                } else {
                    queHuo(quehuoEdit.getText().toString(), yushouEdit1
                                    .getText().toString(), chuliEdit.getText().toString(),
                            beizhuEdit.getText().toString(), dialog, peiId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 通知配货--------------------------------------------------------------------------------------------------
    public void baoJiaInfo() {
        // Sends the notify request for the document id re-read in onClick, signed with the current
        // user's id and name.
        showLoadDialog("正在通知配货！");
        Paramats paramats = new Paramats("SalQuoteAction.CheckNoticeDeliver", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("auditId", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("auditName", mUser.username);
        paramats.setParameter("mid", danId);
        new ApiCaller2(new BaoJiaInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Resets the submit guard in both outcomes; success opens the quotation list and closes the
     * chain of quotation screens.
     */
    class BaoJiaInfo extends DefaultHttpCallback {
        public BaoJiaInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast(QuotationProdInfoActivity.this, "通知配货成功！");
            // The list screen is started first, then each static instance reference is passed to
            // FinishSelectActivity.
            Intent intent = new Intent(QuotationProdInfoActivity.this,
                    QuotationActivity.class);
            startActivity(intent);
            FinishSelectActivity.getInstance().finishActivity(
                    QuotationProdInfoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(
                    QuotationSearchActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(
                    QuotationDetailsActivity.activity);
            FinishSelectActivity.getInstance()
                    .finishActivity(AddQuotationActivity.activity);
            FinishSelectActivity.getInstance()
                    .finishActivity(QuotationActivity.activity);
        }

        @Override
        public void onResponseFailed(String result) {
            // The guard is reset before the toast so the user can try again right away.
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

    // 审核单据--------------------------------------------------------------------------------------------
    String midDis, cusIDDis;
    /**
     * Sends the audit request. midDis and cusIDDis are kept so the distribution dialog shown on
     * State -11 can reuse them, and its success callback calls this method again.
     */
    public void shenHeInfo() {
        midDis = danId;
        // The customer id for the distribution dialog comes from the app-wide store and falls back
        // to an empty string.
        cusIDDis = AppContext.getInstance().get("cusIDDis")!=null?AppContext.getInstance().get("cusIDDis").toString():"";
        showLoadDialog("正在审核");
        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId",
                mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");
        paramats.setParameter("state", "1");
        // The document number comes from the danHao1 preference, while the id sent next is danId.
        paramats.setParameter("docno",
                sp.getString("danHao1"));
        paramats.setParameter("id", danId);
        new ApiCaller2(new ShenHeInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Success shows the server's message when one parses and navigates as the notify success does;
     * failure handles the State -11 case.
     */
    class ShenHeInfo extends DefaultHttpCallback {
        public ShenHeInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
            Intent intent = new Intent(QuotationProdInfoActivity.this, QuotationActivity.class);
            startActivity(intent);
            FinishSelectActivity.getInstance().finishActivity(QuotationProdInfoActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(QuotationSearchActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(QuotationDetailsActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(AddQuotationActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(QuotationActivity.activity);
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                // State -11 opens the distribution dialog for the same document and customer; when
                // that reports success the audit is sent again, outside the isButtonClick guard.
                if (person.State == -11) {
                    DistributionDialogUtils.getInstence().showDistributionDialog(QuotationProdInfoActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo();
                        }
                    });
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    // 加载数据-------------------------------------------------------------------------------------------------------------------<
    public void getZiYouPeis(ZiYouPeiSAG ziYouPeiSAG, int page) {
        // Builds the paged product query from the search criteria and sends it; GetZiYouPeis
        // replaces or appends according to isRefLodPag, which the callers set beforehand.
        try {
            showLoadDialog();
            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderProducts", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("isZeroQty", ziYouPeiSAG.getIsGuoLv());
            paramats.setParameter("productCode", ziYouPeiSAG.getBianMa());
            paramats.setParameter("drawingNo", ziYouPeiSAG.getTuHao());
            // Name-like filters are URL-decoded as UTF-8 after parseEmpty, so an encoded "a%20b"
            // is sent as "a b".
            paramats.setParameter("productName", URLDecoder.decode(StringUtil.parseEmpty(ziYouPeiSAG.getPeiName()), "utf-8"));
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("addressName", URLDecoder.decode(StringUtil.parseEmpty(ziYouPeiSAG.getCanDiName()), "utf-8"));
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());
            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("fitCarName", URLDecoder.decode(StringUtil.parseEmpty(ziYouPeiSAG.getCheName()), "utf-8"));
            paramats.setParameter("fitCarId", ziYouPeiSAG.getCheId());
            paramats.setParameter("customerId", ziYouPeiSAG.getKeId());
            paramats.setParameter("ycEngineNum", ziYouPeiSAG.ycEngineNum);
            paramats.setParameter("ycMatName", ziYouPeiSAG.ycMatName);
            paramats.setParameter("ycMatNum", ziYouPeiSAG.ycMatNum);
            // Pages are ten rows long and numbered from 1, matching the page counter kept by
            // onRefresh and onLoadMore.
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new GetZiYouPeis(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            dismissLoadDialog();
            ToastUtil.showmToast(this, e.toString());
            Log.e("手机助手打印--", e.toString());
        }
    }

    /**
     * Applies the product page to ziYouPeis and tells the XListView how the load ended: the new
     * row count, -1 for an empty refresh, -2 for an empty load-more.
     */
    private class GetZiYouPeis extends DefaultHttpCallback {

        public GetZiYouPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<ZiYouPeiModle> ziYouPeiItems = person.getPersons("dtProducts", ZiYouPeiModle.class);
            if (isRefLodPag == 1) {
                //刷新
                if (ziYouPeiItems == null || ziYouPeiItems.size() == 0) {
                    ToastUtil.showToast(QuotationProdInfoActivity.this, "查找不到相关产品信息!");
                    xListView.stopRefresh();
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                } else {
                    // A non-empty refresh replaces the whole list before the adapter is notified.
                    ziYouPeis.clear();
                    ziYouPeis.addAll(ziYouPeiItems);
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(ziYouPeis.size());
                    xListView.stopLoadMore();
                }
            } else if (isRefLodPag == 2) {
                //加载更多
                if (person.getPersons("dtProducts", ZiYouPeiModle.class).size() == 0) {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                } else {
                    ziYouPeis.addAll(person.getPersons("dtProducts", ZiYouPeiModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();
                    xListView.setResult(person.getPersons("dtProducts", ZiYouPeiModle.class).size());
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            xListView.stopRefresh();
            // page was already advanced by onLoadMore, so a failed first page clears the list
            // while a failed later page only stops load-more.
            if (page == 1) {
                ziYouPeis.clear();
                mAdapter.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {
                xListView.setResult(-2);
            }
            xListView.stopLoadMore();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showmToast(QuotationProdInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

    }

    // 添加天配---------------------------------------------------------------------------------------------
    public void getTianPeis(String nums, String xiaoPic, AlertDialog dialog) {
        // Adds a line with isexigence "0" to the stored document, filling header values from
        // preferences; price and orprice both get the sale price, and discountrate is fixed at
        // "100".
        try {
            showLoadDialog();
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            Paramats paramats = new Paramats("SalQuoteAction.AddSalQuoteDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("vendorid", ziYouPeiNowModle.vebdorid);
            // An empty stored id is sent as is; on success the callback stores the id returned in
            // Items[0].Value as danId1.
            paramats.setParameter("mid", sp.getString("danId1"));
            paramats.setParameter("customerid", sp.getString("keId1"));
            paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            paramats.setParameter("qty", nums);
            paramats.setParameter("price", xiaoPic);
            paramats.setParameter("orprice", xiaoPic);
            paramats.setParameter("discountrate", "100");
            paramats.setParameter("paymentid", sp.getString("jieId1"));
            paramats.setParameter("departmentid", sp.getString("str_departmentId1"));
            paramats.setParameter("departmentname", sp.getString("str_department1"));
            // The prodarea and deliveryaddr parameters are both decoded from the same adress1
            // preference.
            paramats.setParameter("prodarea", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
            paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
            paramats.setParameter("stkid", ziYouPeiNowModle.getStkid());
            paramats.setParameter("decamt", sp.getString("zeRangMoney1"));
            paramats.setParameter("deliverid", sp.getString("songId1"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark1"), "utf-8"));
            paramats.setParameter("logisticsid", sp.getString("wuId1"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName1"), "utf-8"));
            paramats.setParameter("isexigence", "0");
            paramats.setParameter("ispayfirst", sp.getString("ispayfirst"));
            // The callback receives quantity, price and product id as strings, because it needs
            // them to update the total and selectPeiInfos.
            new ApiCaller2(new GetTianPeis(this, dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString())).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }
    }

    /**
     * Applies a plain add: on State 1 updates the footer and document id and switches the footer
     * actions, then records the line, broadcasts and adjusts the row's stock counts.
     */
    private class GetTianPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", picXiaoShou = "", prodId = "";

        public GetTianPeis(Context context, AlertDialog dialog, String nums,
                           String picXiaoShou, String prodId) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
            this.prodId = prodId;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                // State is read straight from the raw JSON; a missing key throws JSONException and
                // only the stack trace is printed.
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil
                            .showToast(QuotationProdInfoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    // 底部原总价
                    Double dodiJiaGe = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.formatDouble(dodiJiaGe));
                    jiaGeDiBu.setText("￥"
                            + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    // The footer count goes up by one per line added, not by the quantity.
                    allDiNums++;
                    numsRound.setText("" + allDiNums);
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    sp.putString("numsRound1", "" + allDiNums);
                    sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
                    // 保存本单据返回的id
                    if ("".equals(sp.getString("danId1"))) {
                        JSONObject jsonProd = (JSONObject) jsonObject
                                .getJSONArray("Items").get(0);
                        sp.putString("danId1", jsonProd.getString("Value"));
                    }
                    // An app-wide flag of "1" leaves only the notify action visible; any other
                    // value shows the audit action and relabels the second button.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                // 增加已添加配件信息
                SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
                selectPeiInfoModle.setSelectCangName(ziYouPeiNowModle
                        .getStorename());
                selectPeiInfoModle.setSelectCangId(ziYouPeiNowModle
                        .getWhid().toString());
                selectPeiInfoModle.setSelectPeiId(ziYouPeiNowModle
                        .getProdid().toString());
                selectPeiInfoModle.setSelectNums(nums);
                selectPeiInfoModle.setPeiMoney(picXiaoShou);
                selectPeiInfos.add(selectPeiInfoModle);
                Gson gson = new Gson();
                String Str = gson.toJson(selectPeiInfos);
                sp.putString("selectPeiInfos1", Str);
                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // for that action, with the document id attached, are told to refresh.
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId1"));
                lbm.sendBroadcast(intent);

                booIsTian = true;
                // Mode 1 of setZKNums moves the added quantity from available to occupied on the
                // clicked row.
                setZKNums(1, nums);
                // In replace mode the screen closes after the add.
                if (getIntent().hasExtra("isReplaceInfoInto")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    // 添加联盟-----------------------------------------------------------------------------------<
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, AlertDialog dialog) {
        // Adds a league line: header values from preferences, part data from the clicked row,
        // vendor, brand and unit from peiLianMengInfos index 0, and vendorXpartsId from the search
        // criteria.
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", sp.getString("keId1"));
        paramats.setParameter("paymentId", sp.getString("jieId1"));
        paramats.setParameter("departmentid", sp.getString("str_departmentId1"));
        paramats.setParameter("departmentname", sp.getString("str_department1"));
        paramats.setParameter("decAmt", sp.getString("zeRangMoney1"));
        paramats.setParameter("deliverId", sp.getString("songId1"));
        paramats.setParameter("deliveryAddr", sp.getString("adress1"));
        paramats.setParameter("remarks", sp.getString("remark1"));
        paramats.setParameter("mid", sp.getString("danId1"));
        paramats.setParameter("logisticsId", sp.getString("wuId1"));
        paramats.setParameter("logisticsName", sp.getString("wuName1"));

        paramats.setParameter("receiver", sp.getString("shouHuoRen1"));
        paramats.setParameter("receiverPhone", sp.getString("shouHuoPhone1"));
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
        paramats.setParameter("prodCode", ziYouPeiNowModle.getCode());
        paramats.setParameter("prodName", ziYouPeiNowModle.getName());
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("spec", ziYouPeiNowModle.getSpec());
        paramats.setParameter("drowingNo", ziYouPeiNowModle.getDrawingno());
        paramats.setParameter("vendorId", peiLianMengInfos.get(0).getMyprodid());
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // 有进价时才传采购价格
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", peiLianMengInfos.get(0).getBrandname());
        paramats.setParameter("unitName", peiLianMengInfos.get(0).getUnitname());
        paramats.setParameter("prodArea", ziYouPeiNowModle.getAddressname());
        paramats.setParameter("vendorXpartsId", ziYouPeiSAG.getMengId());
        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Same success handling as the plain add, except the line is only recorded under State 1 and
     * the row's stock counts are not adjusted.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", picXiaoShou = "";

        public GetTianMengPeis(Context context, AlertDialog dialog, String nums,
                               String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil
                            .showToast(QuotationProdInfoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    // 底部原总价
                    Double dodiJiaGe = Double.parseDouble(picXiaoShou)
                            * Double.parseDouble(nums);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.formatDouble(dodiJiaGe));
                    jiaGeDiBu.setText("￥"
                            + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    allDiNums++;
                    numsRound.setText("" + allDiNums);
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    sp.putString("numsRound1", "" + allDiNums);
                    sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
                    // 保存本单据返回的id
                    if ("".equals(sp.getString("danId1"))) {
                        JSONObject jsonProd = (JSONObject) jsonObject
                                .getJSONArray("Items").get(0);
                        sp.putString("danId1", jsonProd.getString("Value"));
                    }
                    // 增加已添加配件信息
                    SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
                    selectPeiInfoModle.setSelectCangName(ziYouPeiNowModle
                            .getStorename());
                    selectPeiInfoModle.setSelectCangId(ziYouPeiNowModle
                            .getWhid().toString());
                    selectPeiInfoModle.setSelectPeiId(ziYouPeiNowModle
                            .getProdid().toString());
                    selectPeiInfoModle.setSelectNums(nums);
                    selectPeiInfoModle.setPeiMoney(picXiaoShou);
                    selectPeiInfos.add(selectPeiInfoModle);
                    Gson gson = new Gson();
                    String Str = gson.toJson(selectPeiInfos);
                    sp.putString("selectPeiInfos1", Str);
                    // Redraws the list so the row gains its badge from the entry just recorded.
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("pag", "1");
                    intent.putExtra("danId", sp.getString("danId1"));
                    lbm.sendBroadcast(intent);
                    // 通知配货还是转报价单

                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                    if (getIntent().hasExtra("isReplaceInfoInto")) {
                        finish();
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            jsonObject.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    // 添加急件--------------------------------------------------------------<
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, AlertDialog dialog) {
        // Adds a line with isexigence "1": price carries the sale price and orprice the purchase
        // price, so orprice differs from the plain add.
        try {
            showLoadDialog();
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            Paramats paramats = new Paramats("SalQuoteAction.AddSalQuoteDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("vendorid", ziYouPeiNowModle.vebdorid);
            paramats.setParameter("mid", sp.getString("danId1"));
            paramats.setParameter("isexigence", "1");
            paramats.setParameter("customerId", sp.getString("keId1"));
            paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            paramats.setParameter("qty", nums);
            paramats.setParameter("price", picXiaoShou);
            paramats.setParameter("orprice", jinJia);
            paramats.setParameter("discountrate", "100");
            paramats.setParameter("paymentid", sp.getString("jieId1"));
            paramats.setParameter("departmentid", sp.getString("str_departmentId1"));
            paramats.setParameter("departmentname", sp.getString("str_department1"));
            paramats.setParameter("prodarea", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
            paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
            paramats.setParameter("stkid", ziYouPeiNowModle.getStkid());
            paramats.setParameter("decamt", sp.getString("zeRangMoney1"));
            paramats.setParameter("deliverid", sp.getString("songId1"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark1"), "utf-8"));
            paramats.setParameter("logisticsid", sp.getString("wuId1"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName1"), "utf-8"));
            new ApiCaller2(new GetTianJiPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors GetTianPeis, but records the line under a fixed store-name literal instead of the
     * row's store name and does not call setZKNums.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", picXiaoShou = "";

        public GetTianJiPeis(Context context, AlertDialog dialog, String nums,
                             String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil
                            .showToast(QuotationProdInfoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    // 底部原总价
                    Double dodiJiaGe = Double.parseDouble(picXiaoShou)
                            * Double.parseDouble(nums);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.formatDouble(dodiJiaGe));
                    jiaGeDiBu.setText("￥"
                            + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    allDiNums++;
                    numsRound.setText("" + allDiNums);
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    sp.putString("numsRound1", "" + allDiNums);
                    sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
                    // 保存本单据返回的id
                    if ("".equals(sp.getString("danId1"))) {
                        JSONObject jsonProd = (JSONObject) jsonObject
                                .getJSONArray("Items").get(0);
                        sp.putString("danId1", jsonProd.getString("Value"));
                    }
                    // 通知配货还是转报价单
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            jsonObject.getString("Message"));
                    dialog.dismiss();
                }
                // 增加已添加配件信息
                SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
                // This literal is the one Myadapter checks, so the entry matches rows by product
                // id alone, whatever their warehouse.
                selectPeiInfoModle.setSelectCangName("急件仓");
                selectPeiInfoModle.setSelectPeiId(ziYouPeiNowModle
                        .getProdid().toString());
                selectPeiInfoModle.setSelectCangId(ziYouPeiNowModle
                        .getWhid().toString());
                selectPeiInfoModle.setSelectNums(nums);
                selectPeiInfoModle.setPeiMoney(picXiaoShou);
                selectPeiInfos.add(selectPeiInfoModle);
                Gson gson = new Gson();
                String Str = gson.toJson(selectPeiInfos);
                sp.putString("selectPeiInfos1", Str);
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent("jason.broadcast.CJ");
                intent.putExtra("pag", "1");
                intent.putExtra("danId", sp.getString("danId1"));
                lbm.sendBroadcast(intent);
                if (getIntent().hasExtra("isReplaceInfoInto")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    // 修改天配
    public void getXiuPeis(String nums, String xiaoPic, AlertDialog dialog) {
        // Edits an existing line; mid carries the id of isJudgeHaveModles index 0, so the
        // existence check must have returned a row.
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", sp.getString("keId1"));
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("mid", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("orprice", xiaoPic);
        paramats.setParameter("discountrate", "100");
        try {
            paramats.setParameter("prodarea", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("isexigence", "0");
        new ApiCaller2(new GetXiuPeis(this, dialog, nums, xiaoPic, ziYouPeiNowModle.getProdid().toString())).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Edit success handling: no State check, the total is corrected by the difference between the
     * new and old amounts, and the count is stored unchanged.
     */
    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", xiaoPic = "", prodId = "";

        public GetXiuPeis(Context context, AlertDialog dialog, String nums,
                          String xiaoPic, String prodId) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.prodId = prodId;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationProdInfoActivity.this, "修改成功");
            dialog.dismiss();
            // 修改数据---底部金额
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                if (selectPeiInfos.get(i).getSelectPeiId().toString()
                        .equals(ziYouPeiNowModle.getProdid().toString())) {
                    Double moneyOld = Double
                            .parseDouble(selectPeiInfos.get(i).getSelectNums())
                            * Double.parseDouble(selectPeiInfos.get(i)
                            .getPeiMoney());
                    Double moneyNew = Double.parseDouble(nums)
                            * Double.parseDouble(xiaoPic);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.sub(moneyNew, moneyOld));
                    selectPeiInfos.get(i).setSelectNums(nums);
                    selectPeiInfos.get(i).setPeiMoney(xiaoPic);
                }
            }
            jiaGeDiBu.setText("￥"
                    + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            // The count is rewritten unchanged because an edit does not add a line; only the total
            // changes.
            sp.putString("numsRound1", "" + allDiNums);
            sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
            // 发送修改后的数据
            Gson gson = new Gson();
            String Str = gson.toJson(selectPeiInfos);
            sp.putString("selectPeiInfos1", Str);
            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId1"));
            lbm.sendBroadcast(intent);
            // Mode 2 of setZKNums shifts only the difference between the new quantity and the
            // line's previous one.
            setZKNums(2, nums);
            if (getIntent().hasExtra("isReplaceInfoInto")) {
                finish();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(QuotationProdInfoActivity.this, person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(QuotationProdInfoActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    // 联盟修改
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiaPic, AlertDialog dialog) {
        // Edits a league line through a different action that takes the line id as id and the
        // typed purchase price as purPrice.
        showLoadDialog();
        // 联盟修改接口
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("id", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("purPrice", jinJiaPic);
        new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Same amount correction and persistence as GetXiuPeis, without adjusting the row's stock
     * counts.
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", xiaoPic = "";

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums,
                              String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationProdInfoActivity.this, "修改成功");
            dialog.dismiss();
            // 修改数据---底部金额
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                if (selectPeiInfos.get(i).getSelectPeiId().toString()
                        .equals(ziYouPeiNowModle.getProdid().toString())) {
                    Double moneyOld = Double
                            .parseDouble(selectPeiInfos.get(i).getSelectNums())
                            * Double.parseDouble(selectPeiInfos.get(i)
                            .getPeiMoney());
                    Double moneyNew = Double.parseDouble(nums)
                            * Double.parseDouble(xiaoPic);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.sub(moneyNew, moneyOld));
                    selectPeiInfos.get(i).setSelectNums(nums);
                    selectPeiInfos.get(i).setPeiMoney(xiaoPic);
                }
            }
            jiaGeDiBu.setText("￥"
                    + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            sp.putString("numsRound1", "" + allDiNums);
            sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
            // 发送修改后的数据
            Gson gson = new Gson();
            String Str = gson.toJson(selectPeiInfos);
            sp.putString("selectPeiInfos1", Str);
            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId1"));
            lbm.sendBroadcast(intent);
            if (getIntent().hasExtra("isReplaceInfoInto")) {
                finish();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(QuotationProdInfoActivity.this, person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(
                        QuotationProdInfoActivity.this,
                        getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    // 修改急件
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinJiaPic, AlertDialog dialog) {
        // Edits a jijian line with the purchase price sent as oprice, an empty vendorId and
        // isexigence "1".
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerid", sp.getString("keId1"));
        paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("oprice", jinJiaPic);
        paramats.setParameter("discountrate", "100");
        try {
            paramats.setParameter("prodarea", URLDecoder.decode(sp.getString("adress1"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramats.setParameter("fitcar", ziYouPeiNowModle.getFitcarname());
        paramats.setParameter("mid", isJudgeHaveModles.get(0).getId().toString());
        paramats.setParameter("vendorId", "");
        paramats.setParameter("isexigence", "1");
        new ApiCaller2(new GetXiuJiPeis(this, dialog, nums, xiaoshouPic))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Same amount correction and persistence as GetXiuPeis, without adjusting the row's stock
     * counts.
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", xiaoshouPic = "";

        public GetXiuJiPeis(Context context, AlertDialog dialog, String nums,
                            String xiaoshouPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoshouPic = xiaoshouPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationProdInfoActivity.this, "修改成功");
            dialog.dismiss();
            // 修改数据---底部金额
            for (int i = 0; i < selectPeiInfos.size(); i++) {
                if (selectPeiInfos.get(i).getSelectPeiId().toString()
                        .equals(ziYouPeiNowModle.getProdid().toString())) {
                    Double moneyOld = Double
                            .parseDouble(selectPeiInfos.get(i).getSelectNums())
                            * Double.parseDouble(selectPeiInfos.get(i)
                            .getPeiMoney());
                    Double moneyNew = Double.parseDouble(nums)
                            * Double.parseDouble(xiaoshouPic);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.sub(moneyNew, moneyOld));
                    selectPeiInfos.get(i).setSelectNums(nums);
                    selectPeiInfos.get(i).setPeiMoney(xiaoshouPic);
                }
            }
            jiaGeDiBu.setText("￥"
                    + StringUtil.exactValue("" + allDiJiaGe));
            jiaGeDiBu.setVisibility(View.VISIBLE);
            sp.putString("numsRound1", "" + allDiNums);
            sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
            // 发送修改后的数据
            Gson gson = new Gson();
            String Str = gson.toJson(selectPeiInfos);
            sp.putString("selectPeiInfos1", Str);
            Intent intent = new Intent("jason.broadcast.CJ");
            intent.putExtra("pag", "1");
            intent.putExtra("danId", sp.getString("danId1"));
            lbm.sendBroadcast(intent);
            if (getIntent().hasExtra("isReplaceInfoInto")) {
                finish();
            }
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

    // 缺货登记---------------------------------------------------------------------------------<
    public void queHuo(String quehuoEdit, String yushouEdit1, String chuliEst,
                       String beizhuEdit, AlertDialog dialog, String peiId) {
        // Registers a shortage for the given product; replenishmentFlag is "0" when chuliEdit
        // holds the first choice's text and "1" for any other text, including the text the field
        // starts with.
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
            paramats.setParameter("price", yushouEdit1);
            // The warehouse id comes from the field set by the picker, not from the row.
            paramats.setParameter("whid", cangQueId);
            if ("缺货".equals(chuliEst)) {
                paramats.setParameter("replenishmentFlag", "0");
            } else {
                paramats.setParameter("replenishmentFlag", "1");
            }
            paramats.setParameter("remarks", beizhuEdit);
            new ApiCaller2(new GueHuo(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shortage dialog in both State outcomes and on failure; the loading dialog is
     * closed after the try so a parse error does not leave it open.
     */
    class GueHuo extends DefaultHttpCallback {
        AlertDialog dialog;

        public GueHuo(Context context, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationProdInfoActivity.this, "缺货登记成功");
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            jsonObject.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismissLoadDialog();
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
            dismissLoadDialog();
        }

    }

    // 设置自由配列表中当前配件的可用数目和占用数目-------------------------------------<>
    public void setZKNums(int pag, String nums) {
        // Adjusts the clicked row's available (cansale) and occupied (usedforsell) counts in
        // place, then redraws. Mode 1 moves the whole quantity; mode 2 moves only the change from
        // the existing line's quantity.
        String kucun = ziYouPeis.get(selectNowPosition).getCansale();
        String zhanyong = ziYouPeis.get(selectNowPosition).getUsedforsell();
        String yuanCanYong = "";
        // The previous quantity is taken from the existence check; with no row it stays empty.
        if (isJudgeHaveModles != null && isJudgeHaveModles.size() != 0) {
            yuanCanYong = isJudgeHaveModles.get(0).getQty().toString();
        }
        if (pag == 1) {
            // For example available 10, occupied 2 and an added 3 become 7.0 and 5.0, stored as
            // strings with a decimal point.
            Double kucunLast = MyIntegerUtils.parseDouble(kucun)
                    - MyIntegerUtils.parseDouble(nums);
            Double zhanyongLast = MyIntegerUtils.parseDouble(zhanyong)
                    + MyIntegerUtils.parseDouble(nums);
            ziYouPeis.get(selectNowPosition).setCansale("" + kucunLast);
            ziYouPeis.get(selectNowPosition).setUsedforsell("" + zhanyongLast);
        } else {
            // 添加或者减少
            if (MyIntegerUtils.parseDouble(yuanCanYong) > MyIntegerUtils
                    .parseDouble(nums)) {
                // 减少
                Double jian = MyIntegerUtils.parseDouble(yuanCanYong)
                        - MyIntegerUtils.parseDouble(nums);
                Double kucunLast = MyIntegerUtils.parseDouble(kucun) + jian;
                Double zhanyongLast = MyIntegerUtils.parseDouble(zhanyong)
                        - jian;
                ziYouPeis.get(selectNowPosition).setCansale("" + kucunLast);
                ziYouPeis.get(selectNowPosition).setUsedforsell(
                        "" + zhanyongLast);
            } else {
                // 添加
                Double tian = MyIntegerUtils.parseDouble(nums)
                        - MyIntegerUtils.parseDouble(yuanCanYong);
                Double kucunLast = MyIntegerUtils.parseDouble(kucun) - tian;
                Double zhanyongLast = MyIntegerUtils.parseDouble(zhanyong)
                        + tian;
                ziYouPeis.get(selectNowPosition).setCansale("" + kucunLast);
                ziYouPeis.get(selectNowPosition).setUsedforsell(
                        "" + zhanyongLast);
            }
        }
        // Needed because the counts were changed directly on the list entry.
        mAdapter.notifyDataSetChanged();
    }

    // 销售中的listview--最近销售--------------------------------------------------------------------
    class Myadapter1 extends BaseAdapter {

        /**
         * Rows of the price popup; the count follows listValuesMomey, so both parallel lists must
         * have the same length.
         */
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
            ViewHolder1 viewHolder1;
            if (convertView == null) {
                viewHolder1 = new ViewHolder1();
                convertView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.popupwindow1_quotation_prod, null);
                viewHolder1.baojia = (TextView) convertView
                        .findViewById(R.id.baojia);
                viewHolder1.jiageMoney = (TextView) convertView
                        .findViewById(R.id.jiageMoney);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }
            // Left text is the field label and right text the price, from the same index of the
            // two lists.
            viewHolder1.baojia.setText(listKeyMomey.get(position).toString());
            viewHolder1.jiageMoney.setText(listValuesMomey.get(position)
                    .toString());
            return convertView;
        }

    }

    /**
     * Caches the two text views of a popup row in its tag.
     */
    class ViewHolder1 {
        TextView baojia, jiageMoney;
    }

    /**
     * Handles two results: the other-league pick (request 230, RESULT_OK) opens the second league
     * dialog for the returned MengOtherModle, and the photo screen (request 99, result 3) reloads
     * page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 230 && resultCode == RESULT_OK) {
            // 获取料件联盟数据
            mengOtherModle = (MengOtherModle) data
                    .getSerializableExtra("mengOtherModle");
            // The new dialog is built and sized like the others, then bound by
            // onClickListener2_New in add mode; pagJi 2 is set, but no price request is sent here,
            // so the dialog shows the prices already held.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.Theme_Transparent);
            View view1 = LayoutInflater.from(this).inflate(
                    R.layout.dialog_markcatlianmeng2, null);
            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view1);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            pagJi = 2;
            pagIsTianOrXiu = 2;
            onClickListener2_New(view1, dialog);
        } else if (requestCode == 99 && resultCode == 3) {
            //图片拍照进来
            Log.e("手机助手打印--", "图片拍照进来");
            // Resets paging the same way onRefresh does so the list is replaced and the new photo
            // shows.
            page = 1;
            isRefLodPag = 1;
            getZiYouPeis(ziYouPeiSAG, page);
        }
    }

    // 添加料件联盟数据--------------------------------------------------------------------------<
    public void onClickListener2_New(View view1, AlertDialog dialog) {

        // Binds the second league dialog from mengOtherModle; it has no edit mode, so quantity
        // starts empty and confirmation always adds through getTianMengPeis_New.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view1
                .findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view1
                .findViewById(R.id.relative022);
        TextView ok = (TextView) view1.findViewById(R.id.ok);
        TextView cancle = (TextView) view1.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view1.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view1.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view1.findViewById(R.id.jiage);
        TextView kucun = (TextView) view1.findViewById(R.id.kucun);
        TextView qita = (TextView) view1.findViewById(R.id.qita);
        TextView xialaround = (TextView) view1.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) view1.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view1.findViewById(R.id.oldCaiMoney);
        TextView oldXiaoMoney = (TextView) view1.findViewById(R.id.oldMoney);
        ImageView gouImage = (ImageView) view1.findViewById(R.id.gou);
        ImageView xialaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) view1
                .findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        EditText yushouEdit1 = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setEnabled(false);
        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        gongYingShangEdit.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText(shangJinJia);
        numsEdit.setText("");
        yushouEdit1.setText(ziYouPeiNowModle.getSaleprice());
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);
        // 清空上次进价
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike onClickListener2, tapping relative022 here clears the last purchase price
                // label rather than restoring it.
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 清空上次售价
        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Likewise tapping relative02 clears the last sale price label.
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // 取消按钮
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 转急件点击事件
        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same switch as in onClickListener2: close this dialog and open a jijian add
                // dialog that GtHistoryMoney rebinds.
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuotationProdInfoActivity.this,
                        R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow()
                        .getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                pagIsTianOrXiu = 2;
                onClickListener3(view1, dialog);
                getHistoryMoney(view1, dialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 销售中的下拉箭头查看历史
        xialaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View contentView = LayoutInflater.from(
                        QuotationProdInfoActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView2 = (ListView) contentView
                        .findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) contentView
                        .findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) contentView
                        .findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) contentView
                        .findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new Myadapter1();
                listView2.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(contentView,
                        relative02.getWidth() + yushouEdit1.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(yushouEdit1, 0, 0);
                // 查看销售历史
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        intent.putExtra("keName", keNameDiBu1);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // 查看采购历史
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                QuotationProdInfoActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", ziYouPeiNowModle
                                .getProdid().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        yushouEdit1.setText(listValuesMomey.get(position)
                                .toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        // 查看其他联盟
        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking another league entry reopens this flow through onActivityResult; here
                // the current dialog stays open behind the list.
                Intent intent = new Intent(QuotationProdInfoActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", ziYouPeiNowModle.getDrawingno());
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 230);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 确定：添加联盟配件
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(yushouEdit1.getText().toString())) {
                    try {
                        // The outer and inner checks test the same conditions, so the outer one
                        // always rejects first; valid input reaches getTianMengPeis_New.
                        if ("0".equals(numsEdit.getText().toString())
                                || Double.parseDouble(yushouEdit1
                                .getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationProdInfoActivity.this,
                                    "数量或者价格不能修改为0！");
                        } else {
                            if ("0".equals(numsEdit.getText().toString())
                                    || Double.parseDouble(yushouEdit1
                                    .getText().toString()) <= 0) {
                                ToastUtil.showToast(
                                        QuotationProdInfoActivity.this,
                                        "数量或者价格不能为0！");
                            } else {
                                getTianMengPeis_New(numsEdit.getText().toString(),
                                        yushouEdit1.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationProdInfoActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 添加其他联盟的料件
    public void getTianMengPeis_New(String nums, String picXiaoShou, String jinJia, AlertDialog dialog) {
        // Adds the league part chosen on the other-league screen, taking product, warehouse,
        // vendor, brand, unit and origin from mengOtherModle and header values from preferences;
        // fit car and spec are sent empty.
        showLoadDialog();
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", sp.getString("keId1"));
        paramats.setParameter("paymentId", sp.getString("jieId1"));
        paramats.setParameter("departmentid", sp.getString("str_departmentId1"));
        paramats.setParameter("departmentname", sp.getString("str_department1"));
        paramats.setParameter("decAmt", sp.getString("zeRangMoney1"));
        paramats.setParameter("deliverId", sp.getString("songId1"));
        paramats.setParameter("deliveryAddr", sp.getString("adress1"));
        paramats.setParameter("remarks", sp.getString("remark1"));
        paramats.setParameter("mid", sp.getString("danId1"));
        paramats.setParameter("logisticsId", sp.getString("wuId1"));
        paramats.setParameter("logisticsName", sp.getString("wuName1"));
        paramats.setParameter("receiver", sp.getString("shouHuoRen1"));
        paramats.setParameter("receiverPhone", sp.getString("shouHuoPhone1"));
        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
        paramats.setParameter("whid", mengOtherModle.getCangId());
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        paramats.setParameter("prodName", mengOtherModle.getPeiName());
        paramats.setParameter("fitcar", "");
        paramats.setParameter("spec", "");
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
        paramats.setParameter("vendorId", mengOtherModle.getGongId());
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // As in getTianMengPeis, purPrice is only sent when a purchase price was typed.
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());
        paramats.setParameter("unitName", mengOtherModle.getDanWei());
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        paramats.setParameter("ispayfirst", sp.getString("ispayfirst"));
        new ApiCaller2(new GetTianMengPeis_New(this, dialog, nums, picXiaoShou))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Same success handling as GetTianMengPeis, but the recorded entry carries only product id,
     * price and quantity, with no store name or warehouse id.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "", picXiaoShou = "";

        public GetTianMengPeis_New(Context context, AlertDialog dialog, String nums,
                                   String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil
                            .showToast(QuotationProdInfoActivity.this, "添加配件成功");
                    dialog.dismiss();
                    // 底部原总价
                    Double dodiJiaGe = Double.parseDouble(picXiaoShou)
                            * Double.parseDouble(nums);
                    allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,
                            MyDoubleUtils.formatDouble(dodiJiaGe));
                    jiaGeDiBu.setText("￥"
                            + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    allDiNums++;
                    numsRound.setText("" + allDiNums);
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    sp.putString("numsRound1", "" + allDiNums);
                    sp.putString("jiaGeDiBu1", StringUtil.exactValue("" + allDiJiaGe));
                    // 保存本单据返回的id
                    if ("".equals(sp.getString("danId1"))) {
                        JSONObject jsonProd = (JSONObject) jsonObject
                                .getJSONArray("Items").get(0);
                        sp.putString("danId1", jsonProd.getString("Value"));
                    }
                    // 通知配货还是转报价单
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                    // 增加已添加配件信息
                    SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
                    // The id recorded is the one from mengOtherModle, not the clicked row's, so
                    // badging depends on that product appearing in the list.
                    selectPeiInfoModle.setSelectPeiId(mengOtherModle
                            .getNewPeiId());
                    selectPeiInfoModle.setPeiMoney(picXiaoShou);
                    selectPeiInfoModle.setSelectNums(nums);
                    selectPeiInfos.add(selectPeiInfoModle);
                    Gson gson = new Gson();
                    String Str = gson.toJson(selectPeiInfos);
                    sp.putString("selectPeiInfos1", Str);
                    mAdapter.notifyDataSetChanged();
                    Intent intent = new Intent("jason.broadcast.CJ");
                    intent.putExtra("pag", "1");
                    intent.putExtra("danId", sp.getString("danId1"));
                    lbm.sendBroadcast(intent);
                    if (getIntent().hasExtra("isReplaceInfoInto")) {
                        finish();
                    }
                } else {
                    ToastUtil.showToast(QuotationProdInfoActivity.this,
                            jsonObject.getString("Message"));
                    dialog.dismiss();
                    dismissLoadDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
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
