/*
 * Builds the header of a new sales cart before any product lines exist. On open it asks the server
 * for a default customer and fills in that customer's settlement, delivery, invoice type, salesman
 * and logistics values. The user can then change each value through fuzzy-search dialogs, popups,
 * child activities or a local broadcast. Each value lives in a field of this activity and is
 * mirrored in a TextView, and several network callbacks write the same fields, so whichever
 * response lands last wins. creatingCart and creatingCartByVIN check the required fields, save
 * them to preferences, and then either start MarketCatFoundUpdateActivity or open the VIN
 * selection dialog.
 */
package com.synetec.handscanner.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.marketcart.DtFreightTypeBean;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so one switch in onClick routes every tappable field.
 * The static activity field exposes the live instance to callbacks that need an activity context.
 */
public class MarketCatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used there to read SaleAllowanceMaximumQuota and to write the
     * freight keys. creatingCart and creatingCartByVIN build their own local helper instead of
     * reusing this one.
     */
    public SharedPreferencesHelper sp;
    /**
     * Current selections: keName/keId drive textKeHu and vinAddMarkDocnoBean's customer fields,
     * wuName/wuId drive textWuLiu, jieName/jieId/jieType drive jieSuan, songName/songId drive
     * songHuo, and taxtype picks the tv_drawer label. The dialogs, server callbacks, activity
     * results and the broadcast all write these, and the create methods read them.
     */
    String keName, wuName, keId, wuId,
            jieName, songName, jieId, songId, jieType, taxtype;
    /**
     * Only the broadcast's settlement branch assigns this field. When it equals "6", both create
     * methods require textWuLiu to be non-empty. It starts as "" so the equals check has a
     * receiver before any broadcast arrives.
     */
    String flag = "";
    /**
     * ispayfirst becomes "1" or "0" when rl_ispayfirst is tapped; otherwise it holds whatever the
     * server sent. A paymentlocked of "1" disables jieSuan and rl_ispayfirst, so the customer's
     * settlement choice cannot be changed from this screen.
     */
    public String ispayfirst, paymentlocked;
    /**
     * Shared through AppContext under "vinAddMarkDocnoBean". The customer id, name and price level
     * are written into it each time a customer is resolved here, and creating a cart clears the
     * AppContext entry.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    TextView establishCat, textKeHu, textWuLiu, jieSuan;
    RelativeLayout rl_ispayfirst;
    LinearLayout lr_ispayfirst;
    CheckBox ck_ispayfirst;
    /**
     * Both inputs are focus-tracked. editZeRang is also capped by the allowance quota in initView,
     * and editBeiZhu becomes required while mi6 is visible.
     */
    LineEditText editZeRang, editBeiZhu;
    TextView songHuo, tv_VINAddDocno, jiLu, tv_department, tv_carNumsTag;
    private TextView tv_yunfei_leixing, tv_yunfei_shuoming;
    RadioButton radioButton_normal, radioButton_custorm, radioButton_chain;
    /**
     * Assigned in onCreate and read by the deposit-account popup and by the CropActivity fallback
     * when VIN recognition fails. It keeps pointing at the most recently created instance.
     */
    public static MarketCatActivity activity;
    RadioGroup rg_normal;
    RelativeLayout keHuSearch, wuLiuSearch, rl_goldDeposit_account;
    private String freightinstructionsid;//运费说明ID
    public String acc_id, empId, cfDefaultAccountId;
    public TextView tvGoldDepositAccount, tvSalesmanTagAccount;
    /**
     * optype holds the freight type code picked in selectYunfeiLeixing. The create methods refuse
     * a freight amount above zero while this is empty.
     */
    private String optype;//运费类型
    /**
     * Read from et_yunfei only when a cart is created, then sent as the "str_yunfei" extra and
     * preference.
     */
    private String opamt;//运费金额
    private String freightinstructions;//运费说明名称
    public String platenumber;
    public String platenumberId;
    /**
     * Taken from the launching intent in initView and forwarded unchanged as the "myBarCode"
     * extra.
     */
    public String myBarCode = "";

    Dialog loadDialog;
    /**
     * Each popup is built on its first tap and reused afterwards. _1 is built with mode 1 from the
     * settlement field, _2 with mode 2 from the delivery field, and _3 with mode 3 from the
     * invoice type field.
     */
    private SelectPicPopupWindow02 menuWindow02_1, menuWindow02_2, menuWindow02_3;

    /**
     * Seeded from the logged-in user's department in initData. The department dialog can replace
     * or clear it, and creating a cart requires it only while mi9 is visible.
     */
    public String str_department, str_departmentId;

    /**
     * Holds whichever of editZeRang, et_yunfei or editBeiZhu last gained focus. Losing focus does
     * not clear it.
     */
    EditText currentEdittext;

    @Override
    protected void isImmersionBarEnabled(boolean isVisableTitlebar, boolean isNightMode, View titleBar) {
        // Ignores the incoming arguments and always passes the fixed values true, false and null
        // to the base class.
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens on the action "jason.broadcast.JS" through lbm. The extra isJie in each
        // broadcast chooses which group of fields it fills.
        IntentFilter filter = new IntentFilter(
                "jason.broadcast.JS");
        lbm.registerReceiver(broadcastReceiver, filter);
        // Resets the shared marketCatClick marker that the salesman pickers set to "1" while they
        // are open, so returning to this screen always starts with it at "0".
        AppContext.getInstance().put("marketCatClick", "0");
    }

    /**
     * 注册广播
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isJie "1" fills the settlement fields, "2" the delivery fields and "3" the invoice
            // type. Any other value, or a missing one, changes nothing.
            String isJie = intent.getStringExtra("isJie");
            if ("1".equals(isJie)) {
                jieId = intent.getStringExtra("jieId");
                jieType = intent.getStringExtra("flag");
                jieName = intent.getStringExtra("jieName");
                // flag receives the same extra as jieType, so the "6" logistics rule in the create
                // methods follows the last settlement chosen through a broadcast.
                flag = intent.getStringExtra("flag");
                jieSuan.setText(jieName);

                // Settlement types "1" and "3" show the pay-first row; all other types hide it.
                // creatingCart only sends ispayfirst as an extra while that row is visible.
                if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
                    lr_ispayfirst.setVisibility(View.VISIBLE);
                } else {
                    lr_ispayfirst.setVisibility(View.GONE);
                }
            } else if ("2".equals(isJie)) {
                songId = intent.getStringExtra("songId");
                songName = intent.getStringExtra("songName");

                String isLogistics = intent.getStringExtra("is_needlogistics");
                songHuo.setText(songName);

                // mi4 marks the logistics company as required, because the create methods reject
                // an empty textWuLiu while mi4 is VISIBLE. So is_needlogistics "1" makes logistics
                // mandatory, and anything else (including a missing extra) drops the requirement.
                if (StringUtil.isSame(isLogistics, "1"))
                    mi4.setVisibility(View.VISIBLE);
                else
                    mi4.setVisibility(View.INVISIBLE);
            } else if ("3".equals(isJie)) {//选择开票类型
                taxtype = intent.getStringExtra("taxtype");
                // The early return keeps a null code away from the switch, since switching on a
                // null String throws.
                if (taxtype == null) return;
                // Only "*", "+" and "-" have labels; any other code leaves the previous tv_drawer
                // text in place. The create methods stop when tv_drawer is empty, so an unknown
                // code on an empty label blocks the cart.
                switch (taxtype) {
                    case "*"://增值税发票
                        tv_drawer.setText("增值税发票");
                        break;
                    case "+"://普通发票
                        tv_drawer.setText("普通发票");
                        break;
                    case "-"://收据
                        tv_drawer.setText("收据");
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Required-field markers: while visible, mi4, mi9 and mi6 make the logistics company, the
     * department and the remark mandatory in both create methods.
     */
    TextView mi4, mi6, mi9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the layout is built. The deposit-account click and the VIN failure path
        // read this static field.
        activity = this;
        setContentView(R.layout.activity_market_cat);
        // initView must run before initData, because initData writes into views and into
        // vinAddMarkDocnoBean, both of which are created in initView.
        initView();
        initData();
    }

    /**
     * initView hides rl_gatheringAll while keeping the v_gathering divider visible. Taps on
     * tv_gathering or rl_gatheringTag load the account list, and the chosen id goes into acc_id.
     */
    RelativeLayout rl_gatheringAll, rl_gatheringTag;
    View v_gathering;
    TextView tv_gathering;

    /**
     * Binds the views and wires their clicks. It then reads AppContext settings and preferences to
     * decide which rows show, which fields are required and how large the allowance may be.
     */
    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "销售手推车", "", null);
        // Stored as given; getStringExtra returns null when the launching intent carries no such
        // extra.
        myBarCode = getIntent().getStringExtra("myBarCode");
        sp = new SharedPreferencesHelper(mActivity);

        // Reuses a bean left in AppContext by an earlier screen, or starts an empty one. initData
        // stores it back so this screen and the VIN flow share the same instance.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");

        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }


        jiLu = (TextView) findViewById(R.id.jilu);
        jieSuan = (TextView) findViewById(R.id.jiesuan);
        songHuo = (TextView) findViewById(R.id.songhuo);
        establishCat = (TextView) findViewById(R.id.establishCat);
        tv_VINAddDocno = (TextView) findViewById(R.id.tv_VINAddDocno);
        keHuSearch = (RelativeLayout) findViewById(R.id.keHuSearch);
        wuLiuSearch = (RelativeLayout) findViewById(R.id.wuLiuSearch);
        textKeHu = (TextView) findViewById(R.id.editKeHu);
        textWuLiu = (TextView) findViewById(R.id.editWuLiu);
        editZeRang = (LineEditText) findViewById(R.id.editzerang);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_carNumsTag = (TextView) findViewById(R.id.tv_carNumsTag);
        tv_yunfei_leixing = findViewById(R.id.tv_yunfei_leixing);
        rl_goldDeposit_account = (RelativeLayout) findViewById(R.id.rl_goldDeposit_account);
        tvGoldDepositAccount = (TextView) findViewById(R.id.tv_goldDeposit_account);
        tvSalesmanTagAccount = (TextView) findViewById(R.id.tv_salesmanTag_account);
        tv_yunfei_shuoming = findViewById(R.id.tv_yunfei_shuoming);
        et_yunfei = findViewById(R.id.et_yunfei);
        tv_drawer = findViewById(R.id.tv_drawer);
        rg_normal = (RadioGroup) findViewById(R.id.rg_normal);
        radioButton_normal = (RadioButton) findViewById(R.id.radioButton_normal);
        radioButton_custorm = (RadioButton) findViewById(R.id.radioButton_custorm);
        radioButton_chain = (RadioButton) findViewById(R.id.radioButton_chain);
        rl_ispayfirst = findViewById(R.id.rl_ispayfirst);
        lr_ispayfirst = findViewById(R.id.lr_ispayfirst);
        ck_ispayfirst = findViewById(R.id.ck_ispayfirst);
        // Checking the normal button up front makes the directcustomer code "0" by default, even
        // when rg_normal stays hidden.
        rg_normal.check(R.id.radioButton_normal);
        editBeiZhu = (LineEditText) findViewById(R.id.editbeizhu);
        rl_gatheringAll = (RelativeLayout) findViewById(R.id.rl_gatheringAll);
        v_gathering = findViewById(R.id.v_gathering);
        rl_gatheringAll.setVisibility(View.GONE);
        v_gathering.setVisibility(View.VISIBLE);

        tv_gathering = (TextView) findViewById(R.id.tv_gathering);
        rl_gatheringTag = (RelativeLayout) findViewById(R.id.rl_gatheringTag);

        mi4 = (TextView) findViewById(R.id.mi4);
        mi9 = (TextView) findViewById(R.id.mi9);
        mi6 = (TextView) findViewById(R.id.mi6);

        findViewById(R.id.rl_salesman).setOnClickListener(this);
        tv_gathering.setOnClickListener(this);
        rl_gatheringTag.setOnClickListener(this);
        jieSuan.setOnClickListener(this);
        songHuo.setOnClickListener(this);
        keHuSearch.setOnClickListener(this);
        wuLiuSearch.setOnClickListener(this);
        establishCat.setOnClickListener(this);
        tv_VINAddDocno.setOnClickListener(this);
        tvGoldDepositAccount.setOnClickListener(this);
        tvSalesmanTagAccount.setOnClickListener(this);

        textKeHu.setOnClickListener(this);
        textWuLiu.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        tv_drawer.setOnClickListener(this);
        tv_carNumsTag.setOnClickListener(this);
        rl_ispayfirst.setOnClickListener(this);

        // A template stored under "prodDisposeModleTemp" decides the required markers. A non-empty
        // DEPARTMENT, REMARKS or LOGISTICSNAME makes mi9, mi6 or mi4 visible, and an empty one
        // makes it INVISIBLE. Without a template the markers keep their layout visibility, and a
        // later delivery broadcast can still change mi4.
        if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
            ProdDisposeModle prodDisposeModleTemp = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
            if (!StringUtil.isEmpty(prodDisposeModleTemp.DEPARTMENT))
                mi9.setVisibility(View.VISIBLE);
            else
                mi9.setVisibility(View.INVISIBLE);

            if (!StringUtil.isEmpty(prodDisposeModleTemp.REMARKS))
                mi6.setVisibility(View.VISIBLE);
            else
                mi6.setVisibility(View.INVISIBLE);

            if (!StringUtil.isEmpty(prodDisposeModleTemp.LOGISTICSNAME))
                mi4.setVisibility(View.VISIBLE);
            else
                mi4.setVisibility(View.INVISIBLE);
        }

        // series_type "1" hides the salesman row, but the salesman text is still filled from the
        // customer or the user. Both create methods still reject it if it is empty.
        if (StringUtil.isSame(mUser.series_type, "1")) {
            findViewById(R.id.rl_salesmanAll).setVisibility(View.GONE);
            findViewById(R.id.v_salesmanAll).setVisibility(View.GONE);
        }


        // The direct-customer radio group appears only when openCentralWarehouse is "1". A missing
        // key counts as off.
        if (AppContext.getInstance().get("openCentralWarehouse") == null || !StringUtil.isSame(AppContext.getInstance().get("openCentralWarehouse").toString(), "1"))
            rg_normal.setVisibility(View.GONE);
        else
            rg_normal.setVisibility(View.VISIBLE);

        // With allowModifyOrderCfacc "1" the deposit account is tappable. Otherwise it is disabled
        // and grayed and keeps the default label set at the end of this method.
        if (StringUtil.isSame((AppContext.getInstance().get("allowModifyOrderCfacc") != null ? AppContext.getInstance().get("allowModifyOrderCfacc").toString() : ""), "1")) {
            tvGoldDepositAccount.setEnabled(true);
            tvGoldDepositAccount.setBackgroundResource(0);
        } else {
            tvGoldDepositAccount.setEnabled(false);
            tvGoldDepositAccount.setBackgroundResource(R.color.gray_f5f6f8);
        }

        // The whole deposit-account row shows only when isopencf is "1".
        if (StringUtil.isSame((AppContext.getInstance().get("isopencf") != null ? AppContext.getInstance().get("isopencf").toString() : ""), "1"))
            rl_goldDeposit_account.setVisibility(View.VISIBLE);
        else
            rl_goldDeposit_account.setVisibility(View.GONE);

        // Each of the three inputs forwards its focus state to LineEditText.setHasFocus and
        // records itself in currentEdittext when it gains focus.
        editZeRang.setOnFocusChangeListener((v, hasFocus) -> {
            editZeRang.setHasFocus(hasFocus);
            if (hasFocus) {
                currentEdittext = (EditText) v;
            }
        });

        et_yunfei.setOnFocusChangeListener((v, hasFocus) -> {
            et_yunfei.setHasFocus(hasFocus);
            if (hasFocus) {
                currentEdittext = (EditText) v;
            }
        });

        editBeiZhu.setOnFocusChangeListener((v, hasFocus) -> {
            editBeiZhu.setHasFocus(hasFocus);
            if (hasFocus) {
                currentEdittext = (EditText) v;
            }
        });


        // This runs before the user can pick any freight value, so it stores whatever the four
        // freight fields hold when the screen opens. The create methods later overwrite the same
        // keys.
        sp.putString("str_yunfei", opamt);
        sp.putString("str_yunfei_leixing", optype);
        sp.putString("str_yunfei_shuoming", freightinstructions);
        sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
        // The quota is read once here and captured by the watcher. A change to the preference made
        // while this screen is open does not affect it.
        String SaleAllowanceMaximumQuota = sp.getString("SaleAllowanceMaximumQuota");
        editZeRang.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps the allowance. With a quota of "500", typing "650" shows a toast and
                // replaces the text with "500". That setText fires this method again, but 500 is
                // not above 500, so it stops there. A quota that does not parse above zero
                // disables the cap.
                if (MyIntegerUtils.parseDouble(SaleAllowanceMaximumQuota) > 0 && MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(SaleAllowanceMaximumQuota)) {
                    ToastUtil.showmToast(mActivity, "折让金额不能大于" + SaleAllowanceMaximumQuota);
                    editZeRang.setText(SaleAllowanceMaximumQuota);
                }
            }
        });

        // This default label goes with an empty cfDefaultAccountId, the same pairing the deposit
        // popup uses for its first entry.
        tvGoldDepositAccount.setText("默认账户");
    }

    /**
     * yunfeiLeixingBeanList is replaced in initData from ComMethodHelper. yunfeiShoumingBeanList
     * stays empty until the freight-instruction response appends to it.
     */
    private List<CommonFilterItemBean> yunfeiLeixingBeanList = new ArrayList<>();
    private List<CommonFilterItemBean> yunfeiShoumingBeanList = new ArrayList<>();
    TextView tv_drawer;
    private LineEditText et_yunfei;

    /**
     * Starts the default-customer and freight-instruction requests and seeds the department from
     * the logged-in user. Both responses arrive later and overwrite fields the user may already
     * have edited.
     */
    private void initData() {

        // This request is asynchronous, so the department and bean steps below finish before the
        // customer fields are filled.
        getDefaultCustomer();

        str_departmentId = mUser.depid;
        str_department = mUser.department;
        tv_department.setText(str_department);

        // Publishes the bean from initView so the VIN flow reads the same instance that the
        // customer callbacks update.
        AppContext.getInstance().put("vinAddMarkDocnoBean", this.vinAddMarkDocnoBean);

        yunfeiLeixingBeanList = ComMethodHelper.getYunfeiLeixingListData();

        getFreightInstData();
    }

    @Override
    public void onClick(View v) {
        // Every click listener set in initView lands here. After the switch, each click is also
        // passed to the auto-track helper, whatever branch ran.
        switch (v.getId()) {
            case R.id.rl_salesman://销售员
                // Marks the salesman picker as open. The request 121 result or the next onResume
                // sets the marker back to "0".
                AppContext.getInstance().put("marketCatClick", "1");
                Intent intent = new Intent(this, AllSearchHistoryActivity.class);
                intent.putExtra("type", "76");
                // The result for request 121 returns a LiShiSearchHistoryModle, and
                // onActivityResult uses it to set empId and the salesman label.
                startActivityForResult(intent, 121);
                break;
            case R.id.keHuSearch:
                Intent intent1 = new Intent(mActivity, MarketCatSearchActivity.class);
                intent1.putExtra("pag", "1");
                intent1.putExtra("keId", keId);
                // Request 200 returns keHuName and keHuId, which start the full customer refresh
                // with tag 3.
                startActivityForResult(intent1, 200);
                break;
            case R.id.jiesuan://结算方式
                // Built on the first tap and reused, so the popup keeps its state between
                // openings.
                if (menuWindow02_1 == null) {
                    menuWindow02_1 = new SelectPicPopupWindow02(mActivity, 1, "isMarkCat", loadDialog);
                }
                menuWindow02_1.showAtLocation((View) mActivity.findViewById(R.id.jiesuan), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.songhuo://送货方式
                if (menuWindow02_2 == null) {
                    menuWindow02_2 = new SelectPicPopupWindow02(mActivity, 2, "isMarkCat", loadDialog);
                }
                menuWindow02_2.showAtLocation((View) mActivity.findViewById(R.id.songhuo), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.wuLiuSearch:
                Intent intent2 = new Intent(mActivity, MarketCatSearchActivity.class);
                intent2.putExtra("pag", "2");
                // Request 201 returns wuName and wuId, which are applied directly without a server
                // lookup.
                startActivityForResult(intent2, 201);
                break;
            case R.id.establishCat:
                creatingCart();
                break;
            case R.id.tv_VINAddDocno://vin接单
                creatingCartByVIN(v);
                break;
            case R.id.editKeHu:
                String customername = this.keName;
                // A fuzzy customer search seeded with the current keName. The three callbacks
                // cover typed text without a pick, a cleared field, and a row picked from
                // mListSearch.
                showCustomDialog(0, customername, 21, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                        // Typed text without a pick only unlocks the settlement field; the
                        // customer fields stay as they were.
                        jieSuan.setEnabled(true);
                        jieSuan.setBackgroundResource(R.color.white);
                        rl_ispayfirst.setEnabled(true);
                    }

                    @Override
                    public void noValueListenener() {
                        // Clearing the search empties the customer and unlocks settlement, undoing
                        // any paymentlocked state from the previous customer.
                        keId = "";
                        keName = "";
                        textKeHu.setText("");
                        jieSuan.setEnabled(true);
                        jieSuan.setBackgroundResource(R.color.white);
                        rl_ispayfirst.setEnabled(true);
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            // Switching to a different customer name drops the plate number. The
                            // tag 1 request below then loads the new customer's own plate.
                            if (!StringUtil.isSame(keName, map.get("name").toString())) {
                                platenumberId = "";
                                platenumber = "";
                                tv_carNumsTag.setText("");
                            }
                            keName = map.get("name").toString();
                            textKeHu.setText(keName);
                        }
                        // paymentname, paymentid, flag, delivername and deliverid are read with
                        // toString and no null check, so the picked row has to carry all five.
                        jieName = map.get("paymentname").toString();
                        jieId = map.get("paymentid").toString();
                        jieType = map.get("flag").toString();
                        jieSuan.setText(map.get("paymentname").toString());
                        songName = map.get("delivername").toString();
                        songId = map.get("deliverid").toString();
                        songHuo.setText(songName);

                        if (!StringUtil.isEmpty(map.get("id"))) {
                            try {
                                // Ids may arrive printed with a fraction: "1024.0" parses to
                                // 1024.0, and the int cast makes keId "1024". If
                                // NumberFormatException is thrown, keId keeps its previous value.
                                keId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Tag 1: the response only fills the plate fields for this customer. The
                        // call is skipped if another customer lookup is still pending.
                        getCustomerActionGetCustomerInfoList(1, keName, keId);
                        if (!StringUtil.isEmpty(map.get("pricelevel"))) {
                            try {
                                vinAddMarkDocnoBean.pricelevel = "" + (int) StringUtil.parseDouble(map.get("pricelevel").toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The bean receives the normalized id and name, so the VIN flow sees the
                        // same customer that this screen shows.
                        vinAddMarkDocnoBean.customerId = keId;
                        vinAddMarkDocnoBean.customerName = keName;

                        // Falls back to the salOrderTaxType setting when the customer has no
                        // invoice type. The fallback turns null into "", so the switch below never
                        // sees a null.
                        taxtype = map.get("taxtype") != null ? map.get("taxtype").toString() : "";
                        if (StringUtil.isEmpty(taxtype)) {
                            taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                        }
                        switch (taxtype) {
                            case "*":
                                tv_drawer.setText("增值税发票");
                                break;
                            case "+":
                                tv_drawer.setText("普通发票");
                                break;
                            case "-":
                                tv_drawer.setText("收据");
                                break;
                        }

                        paymentlocked = map.get("paymentlocked") != null ? map.get("paymentlocked").toString() : "";
                        ispayfirst = map.get("ispayfirst") != null ? map.get("ispayfirst").toString() : "";
                        // paymentlocked "1" freezes settlement by disabling and graying jieSuan
                        // and disabling the pay-first toggle. Any other value unlocks both.
                        if (StringUtil.isSame(paymentlocked, "1")) {
                            jieSuan.setEnabled(false);
                            jieSuan.setBackgroundResource(R.color.color_divider);
                            rl_ispayfirst.setEnabled(false);
                        } else {
                            jieSuan.setEnabled(true);
                            jieSuan.setBackgroundResource(R.color.white);
                            rl_ispayfirst.setEnabled(true);
                        }

                        // The checkbox mirrors the customer's ispayfirst, and settlement types "1"
                        // and "3" show its row.
                        ck_ispayfirst.setChecked(StringUtil.isSame(ispayfirst, "1"));
                        if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
                            lr_ispayfirst.setVisibility(View.VISIBLE);
                        } else {
                            lr_ispayfirst.setVisibility(View.GONE);
                        }

                        //客户带有业务员时用客户的业务员，否则用当前用户
                        if (MyIntegerUtils.parseDouble(map.get("empid") != null ? map.get("empid").toString() : "") > 0) {
                            // Reached only when empid parses above zero; "0" or an empty value
                            // falls back to mUser. For example, empid "37" sets empId to "37" and
                            // shows the row's empname.
                            empId = map.get("empid") != null ? map.get("empid").toString() : "";
                            tvSalesmanTagAccount.setText(map.get("empname") != null ? map.get("empname").toString() : "");
                        } else {
                            empId = mUser.userid;
                            tvSalesmanTagAccount.setText(mUser.username);
                        }

                        // Looks up the customer's logistics company with the keId set above. It
                        // only overwrites wuId and wuName when the server returns a logistid above
                        // zero.
                        getCustomerActionGetCustomerAndLogists();
                    }
                });
                break;
            case R.id.editWuLiu:
                String wlname = this.wuName;
                // Picks from mListSearch using the myname and customerid keys. setValue does
                // nothing, so typed text without a pick keeps the previous company.
                showCustomDialog(0, wlname, 4, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        wuName = "";
                        wuId = "";
                        textWuLiu.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            wuName = map.get("myname").toString();
                            textWuLiu.setText(wuName);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            try {
                                // customerid gets the same integer normalization as the customer
                                // id, through exactDoubleValue. A NumberFormatException keeps the
                                // previous wuId even if the name above has changed.
                                wuId = "" + (int) StringUtil.exactDoubleValue(map.get("customerid").toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                break;

            case R.id.tv_carNumsTag:
                String tv_carNumsTag_name = this.platenumber;
                // Both the typed and the cleared callbacks erase the plate, so a plate can only be
                // set by picking a row.
                showCustomDialog(0, tv_carNumsTag_name, 83, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                        platenumberId = "";
                        platenumber = "";
                        tv_carNumsTag.setText("");
                    }

                    @Override
                    public void noValueListenener() {
                        platenumberId = "";
                        platenumber = "";
                        tv_carNumsTag.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("platenumber"))) {
                            // A picked plate carries its customer: keId and keName are taken from
                            // the row as given, without integer normalization, and replace the
                            // current customer.
                            platenumber = map.get("platenumber").toString();
                            tv_carNumsTag.setText(platenumber);

                            //有客户名字就带出来
                            keId = map.get("customerid") != null ? map.get("customerid").toString() : "";
                            keName = map.get("customername") != null ? map.get("customername").toString() : "";
                            textKeHu.setText(keName);

                            // Settlement, delivery, logistics and invoice type are blanked so no
                            // value from the previous customer survives. The tag 2 request refills
                            // them from the plate's customer and then runs the logistics lookup.
                            jieName = "";
                            jieId = "";
                            jieType = "";
                            jieSuan.setText("");
                            songName = "";
                            songId = "";
                            songHuo.setText(songName);
                            wuId = "";
                            wuName = "";
                            textWuLiu.setText(wuName);
                            taxtype = "";
                            tv_drawer.setText("");
                            getCustomerActionGetCustomerInfoList(2, map.get("customername") != null ? map.get("customername").toString() : "", map.get("customerid") != null ? map.get("customerid").toString() : "");

                        }
                        // The plate id is normalized separately and is applied even when the row
                        // has no platenumber.
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            try {
                                platenumberId = "" + (int) StringUtil.exactDoubleValue(map.get("id").toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;

            case R.id.tv_department:
                showCustomDialog(0, str_department, 10, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        str_departmentId = "";
                        str_department = "";
                        tv_department.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("departmentname"))) {
                            str_department = map.get("departmentname").toString();
                            tv_department.setText(str_department);
                        }
                        if (!StringUtil.isEmpty(map.get("departmentid"))) {
                            try {
                                // A NumberFormatException is swallowed here and keeps the previous
                                // department id, even though the name may already have been
                                // replaced above.
                                str_departmentId = "" + (int) StringUtil.exactDoubleValue(map.get("departmentid").toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                });
                break;

            case R.id.tv_yunfei_leixing:
                selectYunfeiLeixing();
                break;
            case R.id.tv_yunfei_shuoming:
                selectYunfeiShuoming();
                break;
            case R.id.tv_drawer:
                //开票类型
                if (menuWindow02_3 == null) {
                    // The invoice-type popup uses mode 3 and is anchored on the settlement view,
                    // the same anchor the settlement popup uses.
                    menuWindow02_3 = new SelectPicPopupWindow02(mActivity, 3, "isMarkCat", loadDialog);
                }
                menuWindow02_3.showAtLocation((View) mActivity.findViewById(R.id.jiesuan), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_gatheringTag:
            case R.id.tv_gathering:
                getCommonActionGetAccAccounts(v);
                break;
            case R.id.rl_ispayfirst:
                // Toggles locally and records "1" or "0". While paymentlocked has disabled
                // rl_ispayfirst, Android delivers no click here, so the value stays as the server
                // sent it.
                ck_ispayfirst.setChecked(!ck_ispayfirst.isChecked());
                ispayfirst = ck_ispayfirst.isChecked() ? "1" : "0";
                break;
            case R.id.tv_goldDeposit_account://定金账户
                // Loads the deposit accounts on every tap. A null or empty list shows no popup,
                // and a failed request is ignored.
                new BillingRemindModel().getGetCfIncome(activity, new BillingRemindCallback.IGetCfIncomeListCallback() {
                    @Override
                    public void getCfIncomeListSucess(List<Map<String, Object>> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            List<Object> resultstrs = new ArrayList<>();
                            // Position 0 is the default entry, so popup position n maps to
                            // resultList.get(n - 1). Picking position 2 reads the name and id of
                            // the second returned account, while position 0 clears
                            // cfDefaultAccountId.
                            resultstrs.add("默认账户");
                            for (int i = 0; i < resultList.size(); i++) {
                                resultstrs.add(resultList.get(i).get("name") != null ? resultList.get(i).get("name").toString() : "");
                            }
                            SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(activity, 20, resultstrs, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object names) {
                                    int currentItem = MyIntegerUtils.parseInt(names.toString());
                                    if (currentItem == 0) {
                                        tvGoldDepositAccount.setText("默认账户");
                                        cfDefaultAccountId = "";
                                    } else {
                                        tvGoldDepositAccount.setText(resultList.get(currentItem - 1).get("name") != null ? resultList.get(currentItem - 1).get("name").toString() : "");
                                        cfDefaultAccountId = resultList.get(currentItem - 1).get("id") != null ? resultList.get(currentItem - 1).get("id").toString() : "";
                                    }
                                }
                            });

                            selectPicPopupWindow03.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void getCfIncomeListFailue() {

                    }
                });
                break;
            case R.id.tv_salesmanTag_account://业务员
                // This is the same open marker as the rl_salesman path. All three dialog outcomes
                // hide the keyboard and reset the marker to "0".
                AppContext.getInstance().put("marketCatClick", "1");

                showCustomDialog(0, tvSalesmanTagAccount.getText().toString(), 75, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void noValueListenener() {
                        EditextUtils.hintInput(MarketCatActivity.this, v);
                        EditextUtils.hintInputHand(MarketCatActivity.this, v);

                        AppContext.getInstance().put("marketCatClick", "0");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        Map<String, Object> map = mListSearch.get(posiontion);

                        // The picked row's userid becomes empId, and its username becomes the
                        // label the create methods check for emptiness.
                        empId = StringUtil.getMapValue(map, "userid");

                        tvSalesmanTagAccount.setText(StringUtil.getMapValue(map, "username"));
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        EditextUtils.hintInput(MarketCatActivity.this, v);
                        EditextUtils.hintInputHand(MarketCatActivity.this, v);

                        AppContext.getInstance().put("marketCatClick", "0");
                    }

                    @Override
                    public void setValue(String carStr) {
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        EditextUtils.hintInput(MarketCatActivity.this, v);
                        EditextUtils.hintInputHand(MarketCatActivity.this, v);

                        AppContext.getInstance().put("marketCatClick", "0");
                    }
                });
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates the header in a fixed order and shows only the first failing message. The order
     * is: the four required texts, the flag "6" logistics rule, the mi4/mi9/mi6 markers, the
     * invoice type, and then the freight type. On success it logs analytics events, starts
     * MarketCatFoundUpdateActivity with the fields as extras, and writes the same fields to
     * preferences.
     */
    private void creatingCart() {
        String str = textKeHu.getText().toString();
        // Emptiness is judged from the visible texts, not the ids, so a label shown without an id
        // still passes.
        boolean kehu = !"".equals(str);
        boolean jiesuan = !"".equals(jieSuan.getText().toString());
        boolean songhuo = !"".equals(songHuo.getText().toString());

        boolean salesman = !"".equals(tvSalesmanTagAccount.getText().toString());

        if (!kehu || !jiesuan || !songhuo || !salesman) {
            ToastUtil.showToast(mActivity, "客户、业务员、结算方式、送货方式不能为空");
        } else if (flag.equals("6")
                && textWuLiu.getText().toString().equals("")) {
            ToastUtil.showToast(mActivity, "此结算方式下物流公司不能为空");
        } else if ((mi4.getVisibility() == View.VISIBLE && StringUtil.isEmpty(textWuLiu.getText().toString())) ||
                (mi9.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_department.getText().toString())) ||
                (mi6.getVisibility() == View.VISIBLE && StringUtil.isEmpty(editBeiZhu.getText().toString()))) {
            ToastUtil.showToast(mActivity, "物流公司、部门、备注不能为空");
        } else {
            //开票类型
            if (StringUtil.isEmpty(tv_drawer.getText().toString())) {
                ToastUtil.showmToast(mActivity, "请选择开票类型！");
                return;
            }

            // opamt is read from et_yunfei here. An amount of "15" with no freight type stops the
            // cart, while an amount that does not parse above zero needs no type.
            opamt = et_yunfei.getText().toString();
            if (StringUtil.parseInt(StringUtil.subZeroAndDot(opamt)) > 0 && TextUtils.isEmpty(optype)) {
                toastBottomView("请选择运费类型！");
                return;
            }

            // Both analytics calls use the event key "market_new_cart" with parameters from
            // UmengparameterUtils.
            MobclickAgent.onEvent(mActivity, "market_new_cart",
                    UmengparameterUtils.setParameter());
            StatService.onEvent(mActivity, "market_new_cart", "market_new_cart",
                    1, UmengparameterUtils.setParameter());

            Intent intent = new Intent(mActivity, MarketCatFoundUpdateActivity.class);
            intent.putExtra("danId", "");
            intent.putExtra("keId", keId);
            intent.putExtra("keNewName", keName);
            // jieId, jieType and songId go through MyStringUtil.SubZero for both the extras and
            // the preferences. songName goes through it only as an extra and is saved raw.
            intent.putExtra("jieId", MyStringUtil.SubZero(jieId));
            intent.putExtra("jieName", jieName);
            intent.putExtra("jieType", MyStringUtil.SubZero(jieType));
            intent.putExtra("songId", MyStringUtil.SubZero(songId));
            intent.putExtra("songName", MyStringUtil.SubZero(songName));
            intent.putExtra("zeRangMoney", editZeRang.getText().toString());

            intent.putExtra("str_departmentId", str_departmentId);
            intent.putExtra("str_department", str_department);

            intent.putExtra("cfDefaultAccountId", cfDefaultAccountId);
            intent.putExtra("empId", empId);
            intent.putExtra("platenumber", platenumber);
            intent.putExtra("platenumberId", platenumberId);
            intent.putExtra("str_yunfei", opamt);
            intent.putExtra("str_yunfei_leixing", optype);
            intent.putExtra("str_yunfei_shuoming", freightinstructions);
            intent.putExtra("str_yunfei_shuoming_id", freightinstructionsid);
            intent.putExtra("myBarCode", myBarCode);
            intent.putExtra("taxtype", taxtype);

            // The checked button maps to "0" for normal, "1" for custorm and "2" otherwise. The
            // same mapping is computed again below for the preferences.
            String directcustomer = "2";
            if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_normal) {
                directcustomer = "0";
            } else if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_custorm) {
                directcustomer = "1";
            } else {
                directcustomer = "2";
            }
            intent.putExtra("isdirectcustomer", directcustomer);


            // A fresh helper. Its keys mirror the extras, plus wuId, wuName, ispayfirst and
            // remark, which are written to preferences on every success. wuId, wuName and remark
            // are never sent as extras.
            SharedPreferencesHelper sp = new SharedPreferencesHelper(mActivity);
            sp.putString("danId", "");
            sp.putString("keId", keId);
            sp.putString("ispayfirst", ispayfirst);
            sp.putString("jieId", MyStringUtil.SubZero(jieId));
            sp.putString("jieName", jieName);
            sp.putString("jieType", MyStringUtil.SubZero(jieType));
            sp.putString("songId", MyStringUtil.SubZero(songId));
            sp.putString("songName", songName);
            sp.putString("wuId", wuId);
            sp.putString("wuName", wuName);
            sp.putString("taxtype", taxtype);

            directcustomer = "2";
            if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_normal) {
                directcustomer = "0";
            } else if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_custorm) {
                directcustomer = "1";
            } else {
                directcustomer = "2";
            }
            sp.putString("isdirectcustomer", directcustomer);
            sp.putString("zeRangMoney", editZeRang.getText().toString());

            sp.putString("str_departmentId", str_departmentId);
            sp.putString("str_department", str_department);

            sp.putString("cfDefaultAccountId", cfDefaultAccountId);//定金账户id
            sp.putString("empId", empId);//业务员工id
            sp.putString("platenumber", platenumber);//车牌号码
            sp.putString("platenumberId", platenumberId);
            sp.putString("str_yunfei", opamt);
            sp.putString("str_yunfei_leixing", optype);
            sp.putString("str_yunfei_shuoming", freightinstructions);
            sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
            sp.putString("remark", editBeiZhu.getText().toString());

            intent.putExtra("isChangeMark", true);
            intent.putExtra("acc_id", acc_id);
            // ispayfirst is sent as an extra only while the pay-first row is visible, which the
            // settlement handlers tie to types "1" and "3". The preference write above stores it
            // in every case.
            if (lr_ispayfirst.getVisibility() == View.VISIBLE) {
                intent.putExtra("ispayfirst", ispayfirst);
            }
            startActivity(intent);

            // Clears the shared bean once the next screen starts. This screen closes only when
            // AppContext holds a non-empty markProdId; otherwise it stays in the back stack.
            AppContext.getInstance().put("vinAddMarkDocnoBean", null);
            if (!StringUtil.isEmpty(AppContext.getInstance().get("markProdId") != null ? AppContext.getInstance().get("markProdId").toString() : "")) {
                finish();
            }
        }
    }

    /**
     * Runs the same checks and writes the same preference keys as creatingCart, but starts no
     * activity and sends no extras, including acc_id. Instead it opens the VIN selection dialog
     * anchored on v and stays open. onActivityResult handles VIN results for request codes 500 and
     * 1002.
     */
    private void creatingCartByVIN(View v) {
        String str = textKeHu.getText().toString();
        boolean kehu = !"".equals(str);
        boolean jiesuan = !"".equals(jieSuan.getText().toString());
        boolean songhuo = !"".equals(songHuo.getText().toString());
        boolean salesman = !"".equals(tvSalesmanTagAccount.getText().toString());
        if (!kehu || !jiesuan || !songhuo || !salesman) {
            ToastUtil.showToast(this, "客户、业务员、结算方式、送货方式不能为空");
        } else if (flag.equals("6")
                && textWuLiu.getText().toString().equals("")) {
            ToastUtil.showToast(this, "此结算方式下物流公司不能为空");
        } else if ((mi4.getVisibility() == View.VISIBLE && StringUtil.isEmpty(textWuLiu.getText().toString())) ||
                (mi9.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_department.getText().toString())) ||
                (mi6.getVisibility() == View.VISIBLE && StringUtil.isEmpty(editBeiZhu.getText().toString()))) {
            ToastUtil.showToast(this, "物流公司、部门、备注不能为空");
        } else {
            //开票类型
            if (StringUtil.isEmpty(tv_drawer.getText().toString())) {
                ToastUtil.showmToast(this, "请选择开票类型！");
                return;
            }

            opamt = et_yunfei.getText().toString();
            if (StringUtil.parseInt(StringUtil.subZeroAndDot(opamt)) > 0 && TextUtils.isEmpty(optype)) {
                toastBottomView("请选择运费类型！");
                return;
            }

            MobclickAgent.onEvent(this, "market_new_cart",
                    UmengparameterUtils.setParameter());
            StatService.onEvent(this, "market_new_cart", "market_new_cart",
                    1, UmengparameterUtils.setParameter());

            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            sp.putString("danId", "");
            sp.putString("keId", keId);
            sp.putString("ispayfirst", ispayfirst);
            sp.putString("jieId", MyStringUtil.SubZero(jieId));
            sp.putString("jieName", jieName);
            sp.putString("jieType", MyStringUtil.SubZero(jieType));
            sp.putString("songId", MyStringUtil.SubZero(songId));
            sp.putString("songName", songName);
            sp.putString("wuId", wuId);
            sp.putString("wuName", wuName);
            sp.putString("taxtype", taxtype);

            String directcustomer = "2";
            if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_normal) {
                directcustomer = "0";
            } else if (rg_normal.getCheckedRadioButtonId() == R.id.radioButton_custorm) {
                directcustomer = "1";
            } else {
                directcustomer = "2";
            }
            sp.putString("isdirectcustomer", directcustomer);
            sp.putString("zeRangMoney", editZeRang.getText().toString());

            sp.putString("str_departmentId", str_departmentId);
            sp.putString("str_department", str_department);

            sp.putString("cfDefaultAccountId", cfDefaultAccountId);
            sp.putString("empId", empId);
            sp.putString("platenumber", platenumber);
            sp.putString("platenumberId", platenumberId);
            sp.putString("remark", editBeiZhu.getText().toString());

            sp.putString("str_yunfei", opamt);
            sp.putString("str_yunfei_leixing", optype);
            sp.putString("str_yunfei_shuoming", freightinstructions);
            sp.putString("str_yunfei_shuoming_id", freightinstructionsid);

            // The bean is cleared right after the dialog opens, so later reads of
            // "vinAddMarkDocnoBean" from AppContext get null.
            new VINSelectPresenter().showVINSelectDialog(this, v);

            AppContext.getInstance().put("vinAddMarkDocnoBean", null);
        }
    }

    /**
     * 运费类型
     */
    private void selectYunfeiLeixing() {
        // The lambda's second parameter shadows the optype field, so this.optype is needed to
        // store the picked code. The current optype preselects the picker.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, getString(R.string.select_freight_type), optype, yunfeiLeixingBeanList, (optext, optype) -> {
            MyTextUtils.setText(tv_yunfei_leixing, optext);
            this.optype = optype;
        });
    }

    /**
     * 运费说明
     */
    private void getFreightInstData() {
        // Each successful response appends a CommonFilterItemBean built from pycode, id and name
        // for every row of the "dt" table. A response that fails to parse, or has no table, leaves
        // the list as it was.
        Paramats paramats = new Paramats("CommonAction.GetFreightInstructions", mUser.rentid);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue == null) {
                    return;
                }
                List<DtFreightTypeBean> table = returnValue.getPersons("dt", DtFreightTypeBean.class);
                if (table == null) return;
                for (DtFreightTypeBean bean : table) {
                    yunfeiShoumingBeanList.add(new CommonFilterItemBean(bean.getPycode(), bean.getId(), bean.getName()));
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private void selectYunfeiShuoming() {
        // Unlike the freight type picker, no current value is passed in. The second lambda
        // argument here is the instruction id, stored in freightinstructionsid.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, getString(R.string.select_freight_intro), yunfeiShoumingBeanList, (optext, optype) -> {
            this.freightinstructions = optext;
            this.freightinstructionsid = optype;
            MyTextUtils.setText(tv_yunfei_shuoming, optext);
        });
    }

    /*** * 获取默认客户*/
    private void getDefaultCustomer() {
        // Sends rentid, chainid, userid and usertoken. GetDefaultCustomerListener applies only the
        // first returned row.
        Paramats paramats = new Paramats("CustomerAction.GetDefaultCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 caller2 = new ApiCaller2(new GetDefaultCustomerListener(this));
        caller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * Fills every customer-related field from the first dtCustomer row and then chains the
     * logistics lookup. A failure only unlocks the settlement field.
     */
    private class GetDefaultCustomerListener extends DefaultHttpCallback {
        public GetDefaultCustomerListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv == null) return;
            List<Map<String, Object>> dtCustomers = rv.getDataTableFieldValue("dtCustomer");
            if (dtCustomers != null && dtCustomers.size() > 0) {
                Map<String, Object> customer = dtCustomers.get(0);
                // id, name, paymentname, delivername, paymentid, flag, deliverid and paymentlocked
                // are read with toString and no null check. ispayfirst and pricelevel default to
                // "".
                keId = StringUtil.subZeroAndDot(customer.get("id").toString());
                keName = customer.get("name").toString();
                jieName = customer.get("paymentname").toString();
                songName = customer.get("delivername").toString();
                jieId = customer.get("paymentid").toString();
                jieType = customer.get("flag").toString();
                songId = customer.get("deliverid").toString();
                paymentlocked = dtCustomers.get(0).get("paymentlocked").toString();
                ispayfirst = dtCustomers.get(0).get("ispayfirst") != null ? dtCustomers.get(0).get("ispayfirst").toString() : "";
                String pricelevel = dtCustomers.get(0).get("pricelevel") != null ? dtCustomers.get(0).get("pricelevel").toString() : "";
                vinAddMarkDocnoBean.customerName = keName;
                vinAddMarkDocnoBean.customerId = keId;
                // pricelevel is stored raw here, while the other customer paths convert it to an
                // integer string first.
                vinAddMarkDocnoBean.pricelevel = pricelevel;

                textKeHu.setText(keName);
                jieSuan.setText(jieName);
                songHuo.setText(songName);

                taxtype = customer.get("taxtype") != null ? customer.get("taxtype").toString() : "";
                if (StringUtil.isEmpty(taxtype)) {
                    taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                }
                switch (taxtype) {
                    case "*":
                        tv_drawer.setText("增值税发票");
                        break;
                    case "+":
                        tv_drawer.setText("普通发票");
                        break;
                    case "-":
                        tv_drawer.setText("收据");
                        break;
                }

                if (StringUtil.isSame(paymentlocked, "1")) {
                    jieSuan.setEnabled(false);
                    jieSuan.setBackgroundResource(R.color.color_divider);
                    rl_ispayfirst.setEnabled(false);
                } else {
                    jieSuan.setEnabled(true);
                    jieSuan.setBackgroundResource(R.color.white);
                    rl_ispayfirst.setEnabled(true);
                }

                ck_ispayfirst.setChecked(StringUtil.isSame(ispayfirst, "1"));

                if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
                    lr_ispayfirst.setVisibility(View.VISIBLE);
                } else {
                    lr_ispayfirst.setVisibility(View.GONE);
                }

                //客户带有业务员时用客户的业务员，否则用当前用户
                if (MyIntegerUtils.parseDouble(dtCustomers.get(0).get("empid") != null ? dtCustomers.get(0).get("empid").toString() : "") > 0) {
                    empId = dtCustomers.get(0).get("empid") != null ? dtCustomers.get(0).get("empid").toString() : "";
                    tvSalesmanTagAccount.setText(dtCustomers.get(0).get("empname") != null ? dtCustomers.get(0).get("empname").toString() : "");
                } else {
                    empId = mUser.userid;
                    tvSalesmanTagAccount.setText(mUser.username);
                }

                // This chained lookup needs keId, which is set from this row above.
                getCustomerActionGetCustomerAndLogists();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure no customer is filled, so settlement stays editable.
            jieSuan.setEnabled(true);
            jieSuan.setBackgroundResource(R.color.white);
            rl_ispayfirst.setEnabled(true);
        }
    }

    /**
     * A gate for getCustomerActionGetCustomerInfoList: false while a request is in flight, and
     * reset by either callback.
     */
    private boolean isButtonClick = true;

    /*** * 获取客户信息名字*/
    private void getCustomerActionGetCustomerInfoList(int tag, String customername, String customerid) {
        // A call made while another lookup is pending is dropped and only shows the loading
        // dialog. For example, picking a plate before a customer pick's tag 1 response arrives
        // loses the tag 2 refresh. Tag 3 refreshes the whole customer, tag 1 only the plate, and
        // any other tag the settlement, delivery and invoice fields.
        if (isButtonClick) {
            isButtonClick = false;
            Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("customerId", customerid);
            paramats.setParameter("keyword", customername);
            ApiCaller2 caller2 = new ApiCaller2(new GetCustomerActionGetCustomerInfoList(this, tag));
            caller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
        } else {
            showLoadDialog();
        }
    }

    private class GetCustomerActionGetCustomerInfoList extends DefaultHttpCallback {
        int tag;

        public GetCustomerActionGetCustomerInfoList(Context context, int tag) {
            super(context);
            // The tag is kept so the shared response handler applies the result the way the caller
            // asked.
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The gate is reopened before parsing, so an unparsable or empty response still lets
            // the next lookup through.
            isButtonClick = true;
            LogFactory.createLog().i(result);
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv == null) return;
            List<Map<String, Object>> dtCustomers = rv.getDataTableFieldValue("dtCustomer");
            if (dtCustomers == null || dtCustomers.size() == 0) return;

            // Tag 3 repeats the dialog's pick handling from onClick on the first server row,
            // including dropping the plate when the customer name changes and the salesman
            // fallback.
            if (tag == 3) {
                Map<String, Object> map = dtCustomers.get(0);
                if (!StringUtil.isEmpty(map.get("name"))) {
                    if (!StringUtil.isSame(keName, map.get("name").toString())) {
                        platenumberId = "";
                        platenumber = "";
                        tv_carNumsTag.setText("");
                    }
                    keName = map.get("name").toString();
                    textKeHu.setText(keName);
                }
                jieName = map.get("paymentname").toString();
                jieId = map.get("paymentid").toString();
                jieType = map.get("flag").toString();
                jieSuan.setText(map.get("paymentname").toString());
                songName = map.get("delivername").toString();
                songId = map.get("deliverid").toString();
                songHuo.setText(songName);

                if (!StringUtil.isEmpty(map.get("id"))) {
                    try {
                        keId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (!StringUtil.isEmpty(map.get("pricelevel"))) {
                    try {
                        vinAddMarkDocnoBean.pricelevel = "" + (int) StringUtil.parseDouble(map.get("pricelevel").toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                vinAddMarkDocnoBean.customerId = keId;
                vinAddMarkDocnoBean.customerName = keName;

                taxtype = map.get("taxtype") != null ? map.get("taxtype").toString() : "";
                if (StringUtil.isEmpty(taxtype)) {
                    taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                }
                switch (taxtype) {
                    case "*":
                        tv_drawer.setText("增值税发票");
                        break;
                    case "+":
                        tv_drawer.setText("普通发票");
                        break;
                    case "-":
                        tv_drawer.setText("收据");
                        break;
                }

                paymentlocked = map.get("paymentlocked") != null ? map.get("paymentlocked").toString() : "";
                ispayfirst = map.get("ispayfirst") != null ? map.get("ispayfirst").toString() : "";
                if (StringUtil.isSame(paymentlocked, "1")) {
                    jieSuan.setEnabled(false);
                    jieSuan.setBackgroundResource(R.color.color_divider);
                    rl_ispayfirst.setEnabled(false);
                } else {
                    jieSuan.setEnabled(true);
                    jieSuan.setBackgroundResource(R.color.white);
                    rl_ispayfirst.setEnabled(true);
                }

                ck_ispayfirst.setChecked(StringUtil.isSame(ispayfirst, "1"));
                if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
                    lr_ispayfirst.setVisibility(View.VISIBLE);
                } else {
                    lr_ispayfirst.setVisibility(View.GONE);
                }

                //客户带有业务员时用客户的业务员，否则用当前用户
                if (MyIntegerUtils.parseDouble(map.get("empid") != null ? map.get("empid").toString() : "") > 0) {
                    empId = map.get("empid") != null ? map.get("empid").toString() : "";
                    tvSalesmanTagAccount.setText(map.get("empname") != null ? map.get("empname").toString() : "");
                } else {
                    empId = mUser.userid;
                    tvSalesmanTagAccount.setText(mUser.username);
                }

                getCustomerActionGetCustomerAndLogists();
            } else if (tag == 1) {
                //有客户名字就带出来
                platenumberId = dtCustomers.get(0).get("serserverrecordid").toString();
                platenumber = dtCustomers.get(0).get("serserverrecordname").toString();
                tv_carNumsTag.setText(platenumber);
            } else {
                // The remaining tags refresh settlement, delivery, invoice type and lock state but
                // leave the customer, plate and salesman untouched.
                jieName = dtCustomers.get(0).get("paymentname").toString();
                jieId = dtCustomers.get(0).get("paymentid").toString();
                jieType = dtCustomers.get(0).get("flag").toString();
                jieSuan.setText(dtCustomers.get(0).get("paymentname").toString());
                songName = dtCustomers.get(0).get("delivername").toString();
                songId = dtCustomers.get(0).get("deliverid").toString();
                paymentlocked = dtCustomers.get(0).get("paymentlocked").toString();
                ispayfirst = dtCustomers.get(0).get("ispayfirst") != null ? dtCustomers.get(0).get("ispayfirst").toString() : "";
                songHuo.setText(songName);

                taxtype = dtCustomers.get(0).get("taxtype") != null ? dtCustomers.get(0).get("taxtype").toString() : "";
                if (StringUtil.isEmpty(taxtype)) {
                    taxtype = AppContext.getInstance().get("salOrderTaxType") != null ? AppContext.getInstance().get("salOrderTaxType").toString() : "";
                }
                switch (taxtype) {
                    case "*":
                        tv_drawer.setText("增值税发票");
                        break;
                    case "+":
                        tv_drawer.setText("普通发票");
                        break;
                    case "-":
                        tv_drawer.setText("收据");
                        break;
                }

                if (StringUtil.isSame(paymentlocked, "1")) {
                    jieSuan.setEnabled(false);
                    jieSuan.setBackgroundResource(R.color.color_divider);
                    rl_ispayfirst.setEnabled(false);
                } else {
                    jieSuan.setEnabled(true);
                    jieSuan.setBackgroundResource(R.color.white);
                    rl_ispayfirst.setEnabled(true);
                }

                ck_ispayfirst.setChecked(StringUtil.isSame(ispayfirst, "1"));
                if (StringUtil.isSame(jieType, "1") || StringUtil.isSame(jieType, "3")) {
                    lr_ispayfirst.setVisibility(View.VISIBLE);
                } else {
                    lr_ispayfirst.setVisibility(View.GONE);
                }

                getCustomerActionGetCustomerAndLogists();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the failure tip and reopens the gate. Tag 3 then clears the customer, tag 1
            // clears the plate, and the others only unlock settlement.
            HttpHelper.setHttpResponseFailedBottomTips(result);
            isButtonClick = true;
            if (tag == 3) {
                keId = "";
                keName = "";
                textKeHu.setText("");

                jieSuan.setEnabled(true);
                jieSuan.setBackgroundResource(R.color.white);
                rl_ispayfirst.setEnabled(true);
            } else if (tag == 1) {
                platenumberId = "";
                platenumber = "";
                tv_carNumsTag.setText("");
            } else {
                jieSuan.setEnabled(true);
                jieSuan.setBackgroundResource(R.color.white);
                rl_ispayfirst.setEnabled(true);
            }
        }
    }

    /*** * 获取客户和物流*/
    private void getCustomerActionGetCustomerAndLogists() {
        // Only the first dtLogist row is used, and only when its logistid parses above zero.
        // Otherwise the current logistics choice stays, so a customer with no logistics company
        // keeps the previous one.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerAndLogists", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("usertoken", userToken);
        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                LogFactory.createLog().i(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv == null) return;
                List<Map<String, Object>> dtLogists = rv.getDataTableFieldValue("dtLogist");
                if (dtLogists == null || dtLogists.size() == 0) return;
                Map<String, Object> map = dtLogists.get(0);
                if (map.get("logistid") != null && MyIntegerUtils.parseDouble(map.get("logistid").toString()) > 0) {
                    wuId = map.get("logistid").toString();
                    wuName = map.get("logistname").toString();
                    textWuLiu.setText(wuName);
                }
            }
        });
        caller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);

    }


    /**
     * 结算账户
     */
    private void getCommonActionGetAccAccounts(View v) {
        // The loading dialog shown here is dismissed by both the success and the failure callback.
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetAccAccounts", mUser.rentid);

        paramats.setParameter("see_cf", "1");

        ApiCaller2 caller2 = new ApiCaller2(new GetCommonActionGetAccAccounts(this, v));
        caller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetCommonActionGetAccAccounts extends DefaultHttpCallback {
        View v;

        public GetCommonActionGetAccAccounts(Context context, View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue == null) return;

            // Positions in listPupop line up with list, so the chosen position indexes both the
            // shown name and the id stored in acc_id. A null name shows as an empty entry, and an
            // empty list shows no popup.
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtAccount");
            List<String> listPupop = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    listPupop.add(list.get(i).get("name") != null ? list.get(i).get("name").toString() : "");
                }
                new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_gathering.setText(listPupop.get(pupPosition).toString());
                        acc_id = list.get(pupPosition).get("id") != null ? list.get(pupPosition).get("id").toString() : "";
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 200 and 201 read their extras without a null check on data, while 500, 1002 and
        // 121 require data to be present.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            keName = data.getStringExtra("keHuName");
            keId = data.getStringExtra("keHuId");
            // Tag 3 runs the full customer refresh with the returned name and id. If another
            // lookup is still pending, only the fields set here change.
            getCustomerActionGetCustomerInfoList(3, keName, keId);
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            textWuLiu.setText(data.getStringExtra("wuName"));
            wuName = data.getStringExtra("wuName");
            wuId = data.getStringExtra("wuId");
        } else if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            // VINSelectPresenter.onActivityResult runs between showing and dismissing the loading
            // dialog, on the same thread.
            showLoadDialog();
            String vin = data.getStringExtra("vin");
            VINSelectPresenter vinSelectPresenter = new VINSelectPresenter();
            vinSelectPresenter.onActivityResult(mActivity, vin);
            dismissLoadDialog();
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // Only the first selected picture is sent for recognition. On failure it opens
            // CropActivity with request 500, whose result comes back through the 500 branch above.
            List<String> fileNamesPic = data.getStringArrayListExtra("select_result");
            if (fileNamesPic != null && fileNamesPic.size() > 0) {
                VinSelectModule vinSelectModule = new VinSelectModule();
                vinSelectModule.getVinErp(mActivity, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {
                    @Override
                    public void getVIN(String vinJsonStr) {
                        VINSelectPresenter vinSelectPresenter = new VINSelectPresenter();
                        vinSelectPresenter.onActivityResult(mActivity, vinJsonStr);
                    }

                    @Override
                    public void getVINFailue() {
                        Intent intent = new Intent();
                        intent.putExtra("vinPic", fileNamesPic.get(0));
                        MyAppUtils.startActivityIntentWithDataForResult(activity, CropActivity.class, intent, 500);
                    }
                });
            }
        } else if (requestCode == 121 && resultCode == RESULT_OK && data != null) {
            // historyModle is cast and used without a null check. Its id becomes empId, and the
            // marker is reset because the salesman picker has closed.
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            empId = historyModle.getId();
            tvSalesmanTagAccount.setText(historyModle.getName());
            AppContext.getInstance().put("marketCatClick", "0");
        }
    }
}
