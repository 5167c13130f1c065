/*
 * Shows the line items of one stock-count document received through the intent, lets the user
 * filter them by count state, enter counts, and submit the whole document for audit. onCreate
 * reads the document header, binds the header and the tab views, and then onRefresh requests the
 * detail rows for the header id using the filter held in the shared checkstate field.
 * GetStockCheckInfoListener fills the list, the three per-state tab counts and the unfiltered list
 * mAllList. Tapping a barcoded row opens InventorySingleActivity; tapping a row without a barcode
 * opens a quantity dialog that saves the count through endCheck, first calling StartCheck when the
 * header has no checker name. After each save or returning child screen the header is fetched
 * again and redrawn by refreshData, and the audit entry calls StockCheck.
 */
package com.synetec.handscanner.hjui.stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjInventoryInfoAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.HjInventoryProduceList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.PjProductBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelectDialog;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 盘点清单明细
 */
public class HjInventoryInfosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView tv_title;
    RelativeLayout rl_back;
    ListView mLvInventoryList;
    EditText etBarcodeEditText;
    String barcode;
    double count;
    TextView tvCount;
    Button bnInvite;
    /**
     * Rows currently shown by the adapter; a response for page 1 replaces its contents, and later
     * pages would be appended.
     */
    List<HjInventoryProduceList> mList;
    //全部清单(包括全部 在盘 未盘)
    List<HjInventoryProduceList> mAllList = new ArrayList<HjInventoryProduceList>();
    HjInventoryInfoAdapter mInventoryInfoAdapter;
    /**
     * Reset to 1 by every onRefresh and never advanced here, so each fetch asks for a single page
     * of at most pageSize rows.
     */
    int pageIndex = 1;
    int pageSize = 1000;//默认获取条数
    /**
     * Becomes 1 when the header reaches state 2 and is not reset here; from then on onItemClick
     * refuses any row edit.
     */
    int isCanInvent = 0;
    /**
     * When 1, both ways of leaving the screen store a refresh marker in AppContext before
     * finishing.
     */
    int state = 0;
    /**
     * Document header passed in by the caller; replaced by the first row of each
     * GetStockCheckInfoList response, and its running totals feed the sums endCheck sends.
     */
    HjInventoryInformationList mHjInventoryInformationList;

    LinearLayout mlyTab;

    /**
     * Row last tapped in onItemClick; endCheck reads it, so it must be set before the quantity
     * dialog confirms.
     */
    HjInventoryProduceList currentHjInventory;
    String statrtTimeStr;
    /**
     * True while the first header view is the one shown; each tap on either see-more control flips
     * both views and this flag.
     */
    private boolean flag = true;
    /**
     * Per-state row counts taken from the "total" table of the last detail response; weipan
     * decides whether the audit needs a confirmation dialog.
     */
    private int weipan = 0;
    private int zaipan = 0;
    private int yipan = 0;
    /**
     * Quantity typed in the no-barcode dialog; endCheck sends it as both realqty and mrealqty.
     */
    String pickQtyStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_hj_inventory_infos);
        // initData must run before init, because setView fills the header labels from
        // mHjInventoryInformationList and refreshData reads it directly.
        initData();
        init();
    }

    /**
     * Without the extra the header stays null, and setView then leaves every header label and the
     * state block untouched.
     */
    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mHjInventoryInformationList = (HjInventoryInformationList) mIntent.getSerializableExtra("HjInventoryInformationList");
        }
    }

    TextView tvState;
    TextView tvState1;
    private TextView mYipTv1;
    private TextView mYipTv2;
    TextView tvProfitLoss;
    RelativeLayout rlShenhe;
    private View mView1;
    private View mView2;

    /**
     * Binds the views, attaches the adapter to an empty mList and ends with onRefresh, which
     * issues the first detail request.
     */
    private void init() {
        mlyTab = (LinearLayout) findViewById(R.id.ly_tab);
        bnInvite = (Button) findViewById(R.id.bn_invite);
        bnInvite.setOnClickListener(this);

        // setView binds the tab views that its own setViewColor(0) call and the later listeners
        // depend on, so it has to come before onRefresh at the end of init.
        setView();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点清单明细");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        mLvInventoryList = (ListView) findViewById(R.id.lv_inventory_list);
        mList = new ArrayList<HjInventoryProduceList>();
        mInventoryInfoAdapter = new HjInventoryInfoAdapter(this, mList);
        mLvInventoryList.setAdapter(mInventoryInfoAdapter);

        mLvInventoryList.setOnItemClickListener(this);

        // Every touch on the list goes to mDetector, and because an OnTouchListener that returns
        // true consumes the event, the list only handles touches that mDetector declines.
        mLvInventoryList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });

        // The first-load overlay holds a spinner (rlLoad) and a tap-to-retry area (rlClick); the
        // fetch methods swap to rlClick when offline, and every list or header listener hides the
        // whole overlay.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        // checkstate is still "" here, so the first request asks for rows of all states.
        onRefresh();
    }

    /**
     * Binds the header labels and the four tab buttons, highlights the All tab and writes the
     * header values once; labels held only in locals here are not redrawn by later header
     * refreshes, only those kept in fields are.
     */
    public void setView() {
        rlShenhe = (RelativeLayout) findViewById(R.id.rl_shenhe);
        rlShenhe.setOnClickListener(this);

        mtvyipan = (TextView) findViewById(R.id.yipanId);
        mView1 = findViewById(R.id.inventory_infos_view1);
        mView2 = findViewById(R.id.inventory_infos_view2);
        findViewById(R.id.rl_see_more).setOnClickListener(this);
        findViewById(R.id.rl_see_moreIv1).setOnClickListener(this);
        TextView mBillSeNoTv = (TextView) findViewById(R.id.tv_billse_no);
        TextView mBillSeNoTv1 = (TextView) findViewById(R.id.tv_billse_no1);
        TextView mWarehouseTv = (TextView) findViewById(R.id.tv_warehouse);

        TextView mPinZhongCountTv = (TextView) findViewById(R.id.inven_info_pinzhongCountTv);
        TextView mPinZhongCountTv1 = (TextView) findViewById(R.id.inven_info_pinzhongCountTv1);
        TextView mShuLiangTv = (TextView) findViewById(R.id.inven_info_shuliangtTv);
        TextView mShuLiangTv1 = (TextView) findViewById(R.id.inven_info_shuliangtTv1);
        TextView mAllMoneyTv = (TextView) findViewById(R.id.inveno_infos_allMoneyTv);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvState1 = (TextView) findViewById(R.id.tv_state1);

        mYipTv1 = (TextView) findViewById(R.id.inven_info_yipCountTv);
        mYipTv2 = (TextView) findViewById(R.id.inven_info_yipCountTv1);
        TextView mDateTv = (TextView) findViewById(R.id.inveno_infos_dateTv);
        mPersonTv = (TextView) findViewById(R.id.inveno_infos_personTv);
        mYinkMoneyTv = (TextView) findViewById(R.id.inveno_infos_yikMoneyTv);
        mYipMoneyTv = (TextView) findViewById(R.id.inveno_infos_yipMoneyTv);
        tvProfitLoss = (TextView) findViewById(R.id.tv_profit_loss);
        mYinkuiLy = findViewById(R.id.yinkui_llId);
        mYipLy = findViewById(R.id.yipan_llId);
        mAllRl = (RelativeLayout) findViewById(R.id.inventory_infos_allRlId);
        mAllTv = (TextView) findViewById(R.id.inventory_infos_all_tvId);
        mAllCountTv = (TextView) findViewById(R.id.inventory_infos_all_tvCountId);
        mAllRl.setOnClickListener(this);
        mWeipRl = (RelativeLayout) findViewById(R.id.inventory_infos_weipanRl);
        mWeipTv = (TextView) findViewById(R.id.inventory_infos_weip_tvId);
        mWeipCountTv = (TextView) findViewById(R.id.inventory_infos_weip_tvCountId);
        mWeipRl.setOnClickListener(this);
        mZaipRl = (RelativeLayout) findViewById(R.id.inventory_infos_zaipRl);
        mZaipTv = (TextView) findViewById(R.id.inventory_infos_zaip_tvId);
        mZaipCountTv = (TextView) findViewById(R.id.inventory_infos_zaip_tvCountId);
        mZaipRl.setOnClickListener(this);
        mPanjRl = (RelativeLayout) findViewById(R.id.inventory_infos_panjRl);
        mPanjTv = (TextView) findViewById(R.id.inventory_infos_panj_tvId);
        mPanjCountTv = (TextView) findViewById(R.id.inventory_infos_panj_tvCountId);
        mPanjRl.setOnClickListener(this);
        // Tab 0 is highlighted to match the initial empty checkstate filter.
        setViewColor(0);
        if (mHjInventoryInformationList != null) {
            mBillSeNoTv.setText("单号:" + mHjInventoryInformationList.docno);
            mBillSeNoTv1.setText("单号:" + mHjInventoryInformationList.docno);
            mWarehouseTv.setText("仓库:" + mHjInventoryInformationList.whname);
            mPinZhongCountTv.setText("品种数:" + mHjInventoryInformationList.details);
            mPinZhongCountTv1.setText("品种数:" + mHjInventoryInformationList.details);
            mShuLiangTv.setText("数量:" + mHjInventoryInformationList.tlpaperqty);
            mShuLiangTv1.setText("数量:" + mHjInventoryInformationList.tlpaperqty);
            // The amount is rounded to two decimals half-up, e.g. "12.345" becomes "12.35"; a
            // value BigDecimal cannot parse is shown as received, and an empty value leaves the
            // label unset.
            if (!StringUtil.isEmpty(mHjInventoryInformationList.tlpaperamt)) {
                try {
                    BigDecimal decimal = new BigDecimal(mHjInventoryInformationList.tlpaperamt).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mAllMoneyTv.setText("金额:" + decimal.toPlainString());
                } catch (Exception ex) {
                    mAllMoneyTv.setText("金额:" + mHjInventoryInformationList.tlpaperamt);
                }
            }

            mDateTv.setText("日期:" + mHjInventoryInformationList.createdate);

            // The All tab count comes from the header details field, while the other three tabs
            // get their counts from the server totals.
            mAllCountTv.setText("[" + mHjInventoryInformationList.details + "]");
            refreshData();
        }
    }

    /**
     * Chooses which header block is visible from the document checkstate; the local string hides
     * the int field named state. Values other than 0, 1 and 2 leave every view as it was.
     */
    private void refreshData() {
        String state = mHjInventoryInformationList.checkstate;
        // States 0 and 1 share the tail below, which shows the audit entry and the scan button and
        // hides the profit-and-loss block.
        if (0.0 == StringUtil.parseDouble(state) || 1.0 == StringUtil.parseDouble(state)) {//未盘  在盘
            if (0.0 == StringUtil.parseDouble(state)) {//未盘
                tvState.setText("未盘");
                tvState1.setText("未盘");
                mYipLy.setVisibility(View.GONE);
                mYipTv1.setVisibility(View.GONE);
                // Only state 0 hides the counted label, the counted block and its quantity label,
                // since nothing has been counted yet.
                mtvyipan.setVisibility(View.GONE);
                bnInvite.setVisibility(View.VISIBLE);
            } else if (1.0 == StringUtil.parseDouble(state)) {//在盘
                tvState.setText("在盘");
                tvState1.setText("在盘");
                // In state 1 the counted quantity and counted amount are shown, the amount rounded
                // to two decimals like the header amount.
                mYipTv1.setText(mHjInventoryInformationList.mtlreqlaty);
                mYipTv2.setText(mHjInventoryInformationList.mtlreqlaty);
                if (!StringUtil.isEmpty(mHjInventoryInformationList.mtlrealamt)) {
                    try {
                        BigDecimal decimal = new BigDecimal(mHjInventoryInformationList.mtlrealamt).setScale(2, BigDecimal.ROUND_HALF_UP);
                        mYipMoneyTv.setText(decimal.toPlainString());
                    } catch (Exception ex) {
                        mYipMoneyTv.setText(mHjInventoryInformationList.mtlrealamt);
                    }

                }
                mYipLy.setVisibility(View.VISIBLE);
            }
            // The checker name carries a prefix in states 0 and 1, while state 2 writes empname
            // bare.
            mPersonTv.setText("盘点人:" + mHjInventoryInformationList.empname);
            mYinkuiLy.setVisibility(View.GONE);
            rlShenhe.setVisibility(View.VISIBLE);
            bnInvite.setVisibility(View.VISIBLE);
        } else if (2.0 == StringUtil.parseDouble(state)) {//已盘
            // State 2 shows counted and profit-or-loss values, hides the tabs, the audit entry and
            // the scan button, and sets isCanInvent so rows can no longer be edited.
            mYipTv1.setText(mHjInventoryInformationList.mtlreqlaty);
            mYipTv2.setText(mHjInventoryInformationList.mtlreqlaty);
            if (!StringUtil.isEmpty(mHjInventoryInformationList.mtlrealamt)) {
                try {
                    BigDecimal decimal = new BigDecimal(mHjInventoryInformationList.mtlrealamt).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mYipMoneyTv.setText(decimal.toPlainString());
                } catch (Exception ex) {
                    mYipMoneyTv.setText(mHjInventoryInformationList.mtlrealamt);
                }
            }
            mPersonTv.setText(mHjInventoryInformationList.empname);
            tvProfitLoss.setText(mHjInventoryInformationList.tlqty);
            if (!StringUtil.isEmpty(mHjInventoryInformationList.tlamt)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(mHjInventoryInformationList.tlamt).setScale(2, BigDecimal.ROUND_HALF_UP);
                    mYinkMoneyTv.setText(bigDecimal.toPlainString());
                } catch (Exception ex) {
                    mYinkMoneyTv.setText(mHjInventoryInformationList.tlamt);
                }
            }
            mlyTab.setVisibility(View.GONE);
            rlShenhe.setVisibility(View.GONE);
            isCanInvent = 1;
            mYinkuiLy.setVisibility(View.VISIBLE);
            mYipLy.setVisibility(View.VISIBLE);
            tvState.setText(getString(R.string.shenhe));
            tvState1.setText(getString(R.string.shenhe));
            bnInvite.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 to 3 selects the All, state 0, state 1 and state 2 tab in that order; the chosen tab
     * gets the chengse background with white text, the other three a white background with
     * wrehouse_color titles and chengse counts. Any other index leaves the colors as they were.
     */
    public void setViewColor(int index) {
        switch (index) {
            case 0:
                mAllRl.setBackgroundColor(getResources().getColor(R.color.chengse));
                mAllTv.setTextColor(getResources().getColor(R.color.white));
                mAllCountTv.setTextColor(getResources().getColor(R.color.white));
                mWeipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mZaipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mPanjRl.setBackgroundColor(getResources().getColor(R.color.white));
                mPanjTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mPanjCountTv.setTextColor(getResources().getColor(R.color.chengse));
                break;
            case 1:
                mAllRl.setBackgroundColor(getResources().getColor(R.color.white));
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mWeipRl.setBackgroundColor(getResources().getColor(R.color.chengse));
                mWeipTv.setTextColor(getResources().getColor(R.color.white));
                mWeipCountTv.setTextColor(getResources().getColor(R.color.white));
                mZaipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mPanjRl.setBackgroundColor(getResources().getColor(R.color.white));
                mPanjTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mPanjCountTv.setTextColor(getResources().getColor(R.color.chengse));
                break;
            case 2:
                mAllRl.setBackgroundColor(getResources().getColor(R.color.white));
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mWeipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mZaipRl.setBackgroundColor(getResources().getColor(R.color.chengse));
                mZaipTv.setTextColor(getResources().getColor(R.color.white));
                mZaipCountTv.setTextColor(getResources().getColor(R.color.white));
                mPanjRl.setBackgroundColor(getResources().getColor(R.color.white));
                mPanjTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mPanjCountTv.setTextColor(getResources().getColor(R.color.chengse));
                break;
            case 3:
                mAllRl.setBackgroundColor(getResources().getColor(R.color.white));
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mWeipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mZaipRl.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mPanjRl.setBackgroundColor(getResources().getColor(R.color.chengse));
                mPanjTv.setTextColor(getResources().getColor(R.color.white));
                mPanjCountTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Uses the same state check and marker as the rl_back button, so the hardware back key and the
     * title-bar back button behave alike.
     */
    @Override
    public void onBackPressed() {
        if (state == 1) {
            //刷新单据列表
            AppContext.getInstance().put(Constant.QPYINVENTORYACTIVITYREFRESH, "refresh");
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The scan screen receives the unfiltered mAllList and the header; request code 100
            // lets onActivityResult take back its updated list.
            case R.id.bn_invite:
                Intent mIntent = new Intent(this, MipcaActivityCapture2.class);
                mIntent.putExtra("qpyallproduce", (Serializable) mAllList);
                mIntent.putExtra("hjInventoryInformationList", mHjInventoryInformationList);
                startActivityForResult(mIntent, 100);
                break;
            case R.id.rl_back:
                if (state == 1) {
                    //刷新单据列表
                    AppContext.getInstance().put(Constant.QPYINVENTORYACTIVITYREFRESH, "refresh");
                }
                finish();
                break;
            // Retry after an offline failure: swap the tap area back to the spinner and fetch page
            // 1 again.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_see_more:
            case R.id.rl_see_moreIv1:

                if (flag) {
                    flag = false;
                    mView1.setVisibility(View.GONE);
                    mView2.setVisibility(View.VISIBLE);
                } else {
                    mView1.setVisibility(View.VISIBLE);
                    mView2.setVisibility(View.GONE);
                    flag = true;
                }
                break;
            // Each tab sets the filter ("" for all, "0", "1" or "2"), repaints the tabs, shows the
            // wait dialog and refetches; the dialog is dismissed by whichever listener answers.
            case R.id.inventory_infos_allRlId:
                setViewColor(0);
                checkstate = "";
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, "请稍后.......");
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;
            case R.id.inventory_infos_weipanRl:
                checkstate = "0";
                setViewColor(1);
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, "请稍后.......");
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;
            case R.id.inventory_infos_zaipRl:
                checkstate = "1";
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, "请稍后.......");
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                setViewColor(2);
                onRefresh();
                break;
            case R.id.inventory_infos_panjRl:
                checkstate = "2";
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, "请稍后.......");
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                setViewColor(3);
                onRefresh();
                break;
            // If the last totals still list rows in state 0, the user must confirm first, and
            // StockCheck then receives the index the dialog hands to onDefine; with none left
            // StockCheck runs at once with flag 0.
            case R.id.rl_shenhe:
                if (weipan != 0) {
                    mDialog = new AlertSelectDialog(HjInventoryInfosActivity.this, "盘点清单中还有未开始盘点的记录，继续操作可能会造成这些记录盘点的真实性，请谨慎选择操作", "确定", "取消", new AlertSelectDialog.OnSelectedListener() {

                        @Override
                        public void onDefine(int index) {
                            StockCheck(index);
                        }

                        @Override
                        public void onCancel() {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                } else {
                    StockCheck(0);
                }
                break;
        }
        // Each click on this activity's views is reported to SensorsData after its case runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Current state filter shared by the tabs, onRefresh, the list listener and onActivityResult;
     * the empty string means no filter and is also the only value that lets a response refill
     * mAllList.
     */
    String checkstate = "";

    /**
     * Three guards run in order: a locked document, a row already in state 2, and a row without a
     * barcode (isbarcode 0), which gets the quantity dialog instead. Every other row opens the
     * single-item screen with request code 99, and each exit still reports the tap to SensorsData.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (isCanInvent == 1) {
            ToastUtil.showmToast(getApplicationContext(), getString(R.string.cannotop), 1);
            SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            return;
        }

        // The adapter's item at the tapped position is kept in currentHjInventory so endCheck can
        // build its request from it later.
        currentHjInventory = (HjInventoryProduceList) mInventoryInfoAdapter.getItem(position);
        if (StringUtil.parseDouble(currentHjInventory.checkstate) == 2.0) {//判断当前配件是否已盘结
            ToastUtil.showToast(getApplicationContext(), "当前配件已盘结");
            SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            return;
        }
        if (StringUtil.parseDouble(currentHjInventory.isbarcode) == 0.0) {//无条码  填写盘结数量
            showMyDialog();
            SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            return;
        }

        Intent intent = new Intent(HjInventoryInfosActivity.this, InventorySingleActivity.class);
        intent.putExtra("hjInventory", currentHjInventory);
        intent.putExtra("orderState", mHjInventoryInformationList.checkstate);
        intent.putExtra("id", mHjInventoryInformationList.id);
        intent.putExtra("checkdetails", mHjInventoryInformationList.checkdetails);
        intent.putExtra("mHjInventoryInformationList", mHjInventoryInformationList);
        startActivityForResult(intent, 99);
        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
    }

    /**
     * Builds the quantity dialog from a custom layout; OK with an empty field shows a toast, but
     * the dialog closes in either branch, so the user must tap the row again to retry.
     */
    private void showMyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = LayoutInflater.from(HjInventoryInfosActivity.this).inflate(R.layout.dialog_tisiinfo, null);
        builder.setView(view1);
        final AlertDialog dialog = builder.show();
        TextView tvCancle = (TextView) view1.findViewById(R.id.tv_cancle);
        TextView tvOk = (TextView) view1.findViewById(R.id.tv_ok);
        final EditText etEditext = (EditText) view1.findViewById(R.id.et_editext);
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(etEditext.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入数量");
                } else {
                    pickQtyStr = etEditext.getText().toString();
                    // A non-empty empname skips StartCheck and saves the count directly; otherwise
                    // updOrderState runs first and its listener calls endCheck after success.
                    if (!StringUtil.isEmpty(mHjInventoryInformationList.empname)) {
                        endCheck();
                    } else {
                        updOrderState();
                    }
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    RelativeLayout rlClick;
    RelativeLayout rlLoad;
    RelativeLayout rlFirstLoad;
    private TextView mPersonTv;
    private TextView mYinkMoneyTv;
    private TextView mYipMoneyTv;
    private View mYipLy;
    private View mYinkuiLy;

    private TextView mAllTv;
    private TextView mAllCountTv;
    private RelativeLayout mAllRl;

    private TextView mWeipTv;
    private TextView mWeipCountTv;
    private RelativeLayout mWeipRl;

    private TextView mZaipTv;
    private TextView mZaipCountTv;
    private RelativeLayout mZaipRl;

    private TextView mPanjTv;
    private TextView mPanjCountTv;
    private RelativeLayout mPanjRl;


    private AlertSelectDialog mDialog;
    TextView mtvyipan;

    /**
     * 更新盘点状态
     */
    public void updOrderState() {
        // Sends StartCheck for the document id with the current user as checker; offline it only
        // shows a toast, and without a user it closes the wait dialog and reports no login.
        if (!ConnectivityUtil.isOnline(HjInventoryInfosActivity.this)) {
            ToastUtil.showToast(HjInventoryInfosActivity.this, "当前无网络连接");
            return;
        }

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats p = new Paramats("StockCheckAction.StartCheck", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("mid", mHjInventoryInformationList.id);//盘点单号id
        p.setParameter("checkerid", mUser.userid);//盘点人id
        p.setParameter("checkername", mUser.username);//盘点人姓名
        ApiCaller2 ac = new ApiCaller2(new StateUpdListener(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, false);
    }

    /**
     * Chains the start of the count to saving it: success marks the result OK for the caller and
     * calls endCheck, which still reads pickQtyStr and currentHjInventory from the dialog.
     */
    class StateUpdListener extends DefaultHttpCallback {
        public StateUpdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            super.onResponseSuccess(result);
            setResult(RESULT_OK);
            endCheck();
        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            Log.e("LOG", result);
            ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
            if (mRv != null) {
                ToastUtil.showToast(getApplicationContext(), mRv.Message);
            }
        }
    }


    /**
     * 保存盘点详情
     */
    public void endCheck() {
        // Saves one row's count: copies the tapped row into a PjProductBean, overwrites its
        // quantities with the typed value and sends EndCheck together with document totals
        // recomputed here from the header and the row.
        if (!ConnectivityUtil.isOnline(HjInventoryInfosActivity.this)) {
            ToastUtil.showToast(HjInventoryInfosActivity.this, "当前无网络连接");
            return;
        }

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        PjProductBean bean = new PjProductBean(currentHjInventory.checkstate, currentHjInventory.whid, currentHjInventory.id, currentHjInventory.prodid,
                currentHjInventory.mid, currentHjInventory.startcheckdate, currentHjInventory.endcheckdate, currentHjInventory.realqty,
                currentHjInventory.mrealqty, currentHjInventory.prodcode, currentHjInventory.paperqty, currentHjInventory.paperprice

        );
        //盘点开始时间（表明当前盘点已经开始   LIST中的盘点状态记为 1，并且当没有盘点开始时间时，清单用户盘点数 + 1）
        if (TextUtils.isEmpty(bean.getStartcheckdate())) {
            // A row without a start time is stamped with the current time and moved to state 1
            // before saving.
            statrtTimeStr = StringUtil.getCurrentDateTime();
            bean.setStartcheckdate(statrtTimeStr);
            bean.setCheckstate("1");
        }
        bean.setRealqty(pickQtyStr);
        bean.setMrealqty(pickQtyStr);


        List<PjProductBean> cInRecordList = new ArrayList<>();
        cInRecordList.add(bean);

        Paramats p = new Paramats("StockCheckAction.EndCheck", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("table", cInRecordList);
        p.setParameter("checkerid", mUser.userid);//盘点人id
        p.setParameter("checkername", mUser.username);//盘点人姓名
        p.setParameter("flag", "1");
        //若盘点单中没有盘点开始时间，此时点击盘结，则清单的盘点数自动+1
        if (StringUtil.isEmpty(currentHjInventory.startcheckdate)) {
            // Parsing and adding one sends a double, e.g. checkdetails "5" goes out as 6.0, while
            // the other branch sends the header string unchanged.
            p.setParameter("totaldetails", StringUtil.parseDouble(mHjInventoryInformationList.checkdetails) + 1);
        } else {
            p.setParameter("totaldetails", mHjInventoryInformationList.checkdetails);//清单的已盘点数
        }

        // The old row quantity is read from currentHjInventory because the bean's copy was already
        // overwritten; e.g. header quantity 40, old row quantity 3 and typed 5 send 40 + (5 - 3) =
        // 42.
        p.setParameter("checknum", StringUtil.parseDouble(mHjInventoryInformationList.mtlreqlaty) + (StringUtil.parseDouble(pickQtyStr) - StringUtil.parseDouble(currentHjInventory.mrealqty)));//清单的已盘点数量
        // Same delta priced at the row's paper price and added to the header amount; e.g. delta 2
        // at price 2.5 with header amount 100 gives 2 * 2.5 + 100 = 105.
        p.setParameter("checkamt", (StringUtil.parseDouble(pickQtyStr) - StringUtil.parseDouble(currentHjInventory.mrealqty)) * StringUtil.parseDouble(currentHjInventory.getPaperprice()) + StringUtil.parseDouble(mHjInventoryInformationList.mtlrealamt));//清单的已盘点金额

        ApiCaller2 ac = new ApiCaller2(new PanJieListener(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, true);
    }

    /**
     * Request 99 comes from the single-item screen and 100 from the scan screen; on RESULT_OK both
     * pass RESULT_OK on, show the wait dialog and refetch. While a filter is set,
     * getCheckInfoById2("") reloads the unfiltered rows into mAllList, because a filtered response
     * does not refill it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, getString(R.string.wait));
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.show();
                }
                if (!StringUtil.isEmpty(checkstate)) {
                    getCheckInfoById2("");
                }
                getStockCheckInfoList();
                onRefresh();
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    // The scan screen's "result" list replaces mAllList before the refetches
                    // start.
                    mAllList = (List<HjInventoryProduceList>) bundle.getSerializable("result");
                    LogFactory.createLog().i("mAllList.size-->" + mAllList.size());
                }
                loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, getString(R.string.wait));
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.show();
                }
                if (!StringUtil.isEmpty(checkstate)) {
                    getCheckInfoById2("");
                }
                getStockCheckInfoList();
                onRefresh();
            }
        }

    }

    /**
     * Restarts at page 1 and fetches the detail rows with the current filter.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getCheckInfoById(checkstate);
    }


    /**
     * 根据盘点单 获取盘点详情 列表
     */
    protected void getCheckInfoById(String checkstate) {

        // Requests the detail rows of the header id for the given state; the parameter hides the
        // checkstate field, so callers pass the filter they want. Offline, the overlay switches to
        // its retry area.
        if (!ConnectivityUtil.isOnline(HjInventoryInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats p = new Paramats("StockCheckAction.GetCheckInfoById", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("checkstate", checkstate);
        p.setParameter("id", mHjInventoryInformationList.id);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        p.Pager = pager;
        ApiCaller2 ac = new ApiCaller2(new GetStockCheckInfoListener(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, false);
    }

    /**
     * 根据盘点单 获取盘点单信息
     */
    protected void getStockCheckInfoList() {

        // Fetches the header of this document again with empty state and keyword filters; its
        // listener replaces the header and redraws it with refreshData.
        if (!ConnectivityUtil.isOnline(HjInventoryInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats p = new Paramats("StockCheckAction.GetStockCheckInfoList", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("checkstate", "");
        p.setParameter("keywords", "");
        p.setParameter("id", mHjInventoryInformationList.id);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        p.Pager = pager;
        ApiCaller2 ac = new ApiCaller2(new GetStockCheckOrderInfoListener(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, false);
    }

    /**
     * 盘点审核
     * auditname:审核人
     * auditid:审核人Id
     */
    public void StockCheck(int index) {
        // Submits the document audit with the chosen flag and the current user as auditor; the
        // wait dialog is shown before the login check, which closes it again when no user is set.
        loadDialog = DialogUtil.createLoadingDialog(HjInventoryInfosActivity.this, getString(R.string.wait));
        if (null != loadDialog && !isFinishing()) {
            loadDialog.show();
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats p = new Paramats("StockCheck_AppCheck", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("flag", index);
        p.setParameter("auditname", mUser.username);//审核人
        p.setParameter("auditid", mUser.userid);//审核人Id
        p.setParameter("id", mHjInventoryInformationList.id);
        ApiCaller2 ac = new ApiCaller2(new CheckListener(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, true);
    }

    /**
     * On success shows the server message, hides the scan button, switches the filter and tab to
     * state 2 and refetches rows and header; the wait dialog is left for those fetch listeners to
     * close.
     */
    public class CheckListener extends DefaultHttpCallback {

        public CheckListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            super.onResponseSuccess(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(HjInventoryInfosActivity.this, mReturnValue.Message);

            bnInvite.setVisibility(View.GONE);
            checkstate = "2";
            setViewColor(3);
            getCheckInfoById(checkstate);
            getStockCheckInfoList();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the wait dialog is closed and the server message is shown when the
            // response parses.
            super.onResponseFailed(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
            if (mRv != null) {
                ToastUtil.showToast(HjInventoryInfosActivity.this, mRv.Message);
            }
        }

    }

    /**
     * After a saved count the header is fetched again so its counted quantity and amount, which
     * the next endCheck adds to, match the server, and the list is reloaded with the current
     * filter.
     */
    public class PanJieListener extends DefaultHttpCallback {
        public PanJieListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            super.onResponseSuccess(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            setResult(RESULT_OK);
            getStockCheckInfoList();
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            // On failure only the server message is shown, when the response parses.
            ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
            if (mRv != null) {
                ToastUtil.showToast(HjInventoryInfosActivity.this, mRv.Message);
            }
        }

    }

    /**
     * Handles detail responses: the "table" rows fill the list and the "total" rows give per-state
     * counts for the tabs.
     */
    private class GetStockCheckInfoListener extends DefaultHttpCallback {
        public GetStockCheckInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<HjInventoryProduceList> persons = rv.getPersons("table", HjInventoryProduceList.class);
            List<Map<String, Object>> resultListMap = rv.getDataTableFieldValue("total");
            // The counts are zeroed before parsing so a state missing from the totals counts as 0;
            // e.g. totals {checkstate 0, count 3} and {checkstate 2, count 5} give [3], [0] and
            // [5].
            weipan = 0;
            zaipan = 0;
            yipan = 0;
            if (resultListMap != null && resultListMap.size() > 0) {
                try {
                    for (Map<?, ?> tempMap : resultListMap) {
                        // A missing key throws inside the try and all three labels show [0]; an
                        // empty or missing totals table leaves the labels as they were even though
                        // the fields are zeroed.
                        if (StringUtil.parseDouble(tempMap.get("checkstate").toString()) == 0) {
                            weipan = (int) StringUtil.parseDouble(tempMap.get("count").toString());
                        } else if (StringUtil.parseDouble(tempMap.get("checkstate").toString()) == 1) {
                            zaipan = (int) StringUtil.parseDouble(tempMap.get("count").toString());
                        } else if (StringUtil.parseDouble(tempMap.get("checkstate").toString()) == 2) {
                            yipan = (int) StringUtil.parseDouble(tempMap.get("count").toString());
                        }
                    }

                    mWeipCountTv.setText("[" + weipan + "]");
                    mZaipCountTv.setText("[" + zaipan + "]");
                    mPanjCountTv.setText("[" + yipan + "]");
                    // Once the state 2 count equals the header details count, the scan button is
                    // hidden.
                    if (yipan == StringUtil.parseDouble(mHjInventoryInformationList.details)) {
                        bnInvite.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    mWeipCountTv.setText("[0]");
                    mZaipCountTv.setText("[0]");
                    mPanjCountTv.setText("[0]");
                }
            }
            // mAllList is replaced only by unfiltered responses, and page 1 always replaces mList,
            // so an empty page 1 clears the list shown.
            if (persons != null && persons.size() > 0) {
                if (StringUtil.isEmpty(checkstate)) {
                    mAllList.clear();
                    mAllList.addAll(persons);
                }
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(persons);
                mInventoryInfoAdapter.notifyDataSetChanged();
            } else if (pageIndex == 1) {
                mList.clear();
                mInventoryInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the tab counts fall back to [0] and the server message, or server_error
            // when the response does not parse, is shown.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            mWeipCountTv.setText("[0]");
            mZaipCountTv.setText("[0]");
            mPanjCountTv.setText("[0]");
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 根据盘点单 获取相应的盘点 列表
     */
    protected void getCheckInfoById2(String checkstate) {

        // Sends the same detail request as getCheckInfoById but routes the answer to
        // GetStockCheckInfoListener2, which only refreshes mAllList; onActivityResult calls it
        // with "" to get every row.
        if (!ConnectivityUtil.isOnline(HjInventoryInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats p = new Paramats("StockCheckAction.GetCheckInfoById", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("checkstate", checkstate);
        p.setParameter("id", mHjInventoryInformationList.id);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        p.Pager = pager;
        ApiCaller2 ac = new ApiCaller2(new GetStockCheckInfoListener2(this));
        ac.entrace(Constant.getErpUrl(HjInventoryInfosActivity.this), p, HjInventoryInfosActivity.this, false);
    }

    /**
     * Replaces mAllList only when rows came back, and touches neither mList nor the tab counts.
     */
    private class GetStockCheckInfoListener2 extends DefaultHttpCallback {
        public GetStockCheckInfoListener2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<HjInventoryProduceList> persons = rv.getPersons("table", HjInventoryProduceList.class);
            if (persons != null && persons.size() > 0) {
                mAllList.clear();
                mAllList.addAll(persons);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Takes the first returned header row as the new header; refreshData runs even when none came
     * back, redrawing from the header already held.
     */
    private class GetStockCheckOrderInfoListener extends DefaultHttpCallback {
        public GetStockCheckOrderInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<HjInventoryInformationList> persons = rv.getPersons("table", HjInventoryInformationList.class);
            if (persons != null && persons.size() > 0) {
                mHjInventoryInformationList = persons.get(0);
            }
            refreshData();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the wait dialog and first-load overlay are closed and the server message,
            // or server_error when the response does not parse, is shown.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
