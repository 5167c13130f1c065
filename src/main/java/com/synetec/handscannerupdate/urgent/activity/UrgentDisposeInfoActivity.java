/*
 * Shows the urgent-part rows for one vendor and lets the user filter them, select them and push
 * state changes to the ERP backend. The vendor arrives as a serialized UrgentDisposeModle extra;
 * tabs and date chips in setOnClickTa set the type and date-range fields and reload page one
 * through getPurPurchases. Its callback formats dates, syncs check flags with the select-all box
 * and fills mList, which the adapter shows. Adapter callbacks and the bottom bar send UpdateState,
 * UpdateFinishDate, UpdateQtyAmt, UpdateIsPickUp or UpdateVendor requests, most of which reload
 * page one on success. A draggable print button keeps its position in SharedPreferences, and a
 * sticky section moves between two containers as the scroll view passes searchLayoutTop.
 */
package com.synetec.handscannerupdate.urgent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PullToRefreshView;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.WidgetController;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.urgent.adapter.SendTimeDialogAdapter;
import com.synetec.handscannerupdate.urgent.adapter.UrgentDisposeInfoAdapter;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeInfoModle;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;
import com.synetec.handscannerupdate.urgent.mvp.UrgentDisposeInfoCallback;
import com.synetec.handscannerupdate.urgent.mvp.UrgentDisposeInfoPresenter;
import com.synetec.handscannerupdate.utils.MyScrollOnlyView;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 急件处理  details
 */
public class UrgentDisposeInfoActivity extends BaseActivity implements View.OnClickListener, UrgentDisposeInfoAdapter.UrgentDisposeInfoClick, DataPickerPopWindow.PopDataPickerWindow, View.OnTouchListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, MyScrollOnlyView.OnMyScrollListener {

    /**
     * Pull-to-refresh wrapper around the list: a header pull reloads from page 1 and a footer pull
     * appends the next page.
     */
    PullToRefreshView mPullToRefreshView;
    ListView lv;
    /**
     * Page index sent by getPurPurchases; the response handler replaces mList when it is 1 and
     * appends for any higher value.
     */
    int page = 1;
    UrgentDisposeInfoAdapter urgentDisposeInfoAdapter;
    /**
     * Shared with the adapter by reference, so it is always changed in place and then notified;
     * every read casts the elements to UrgentDisposeInfoModle.
     */
    List<Object> mList = new ArrayList<>();
    TextView tv_company, tv_dOrder, tv_dDeliver, tv_dSign, tv_ySign;
    View v_dOrder, v_dDeliver, v_dSign, v_ySign;
    TextView tv_nowTime_top, tv_yesterday_top, tv_customTime_top;
    LinearLayout lr_time, lr_bottom_ok;
    /**
     * type is the list filter sent to the server, set by setOnClickTa to "4", "0", "1" or "2" for
     * tabs 1 to 4; startTime and endTime are only sent while type is "2".
     */
    String startTime = "", endTime = "", type = "0";
    /**
     * Target vendor picked in the reassignment dialog, distinct from urgentDisposeModle.vendorid,
     * which identifies the vendor whose rows are being listed.
     */
    String vendorid;
    /**
     * Rows of the last print query, deduplicated and also placed in AppContext under "urgPrints".
     */
    List<UrgentDisposeInfoModle> urgPrints = new ArrayList<>();

    /**
     * Read from the launching intent; its vendorid goes into every request, vendorname fills the
     * header and sflag chooses the first tab.
     */
    UrgentDisposeModle urgentDisposeModle;
    ImageView img_title;
    LinearLayout lr_dOrder;
    CheckBox ck;
    TextView tv_check, tv_ok, tv_print;
    ImageView img_more_bottom;
    RelativeLayout rl_outside;

    AnimationSet animationSet;

    /**
     * One picker is shared by the start and end fields of the send-time dialog; isStartPag records
     * which field opened it (1 for start, anything else for end) so SaveData writes to the right
     * one.
     */
    DataPickerPop_hourAndBranchWindow dataPickerPopWindow;
    int isStartPag;
    View view;
    ImageView img_top;
    LinearLayout lr_todayAchievement;
    /**
     * y_temp holds the last scroll offset; y_tempBottom holds the offset at which the bottom was
     * last reached with y_temp above 50, and both drive the back-to-top button.
     */
    int y_temp, y_tempBottom;
    MyScrollOnlyView sc;
    /**
     * lr_infactoryChild is moved between lr_infactoryVisible (inline in the scroll content) and
     * lr_infactoryHide (pinned); a view can have only one parent, so it is always removed before
     * it is added.
     */
    LinearLayout lr_infactoryHide,lr_infactoryVisible, lr_infactoryChild;


    /**
     * Drag state for the print button: lastX/lastY hold the previous raw pointer position used for
     * per-move deltas.
     */
    private int lastX;
    private int lastY;
    /**
     * Last left/top of the dragged print button, restored from and saved to preferences; zero on
     * either axis is treated as never moved.
     */
    private int moveX, moveY;
    /**
     * Raw pointer position at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private int firstX;
    private int firstY;
    /**
     * Set when a touch ended more than 5 px from where it began; the next click on the print
     * button is swallowed and clears it.
     */
    private boolean isMove;

    /**
     * Persists the print button offsets under "moveX" and "moveY".
     */
    SharedPreferencesHelper sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extra is read before initView because initView reads vendorname and sflag
        // from it straight away.
        super.onCreate(savedInstanceState);
        StatusBarUtils.fullScreen(UrgentDisposeInfoActivity.this, Color.parseColor("#0F8AFF"));
        // Inflated into a field rather than set by id because setCustomTime hands this root view
        // to DefineTimeUtil.
        view = LayoutInflater.from(this).inflate(R.layout.activity_urgent_dispose_info, null);
        urgentDisposeModle = (UrgentDisposeModle) getIntent().getSerializableExtra("urgentDisposeModle");
        setContentView(view);
        initView();
    }


    /**
     * Guards the one-time measurement in onWindowFocusChanged; searchLayoutTop stays 0 until that
     * first focus.
     */
    boolean isFirstOnWindowFocusChanged = true;
    private int searchLayoutTop;

    /**
     * Binds views and listeners, restores the print button position, then applies the first tab
     * chosen by sflag, which for sflag "0", "1" or "2" also starts the first load.
     */
    public void initView() {
        urgentDisposeInfoPresenter = new UrgentDisposeInfoPresenter();
        sp = new SharedPreferencesHelper(this);
        TextView titile = (TextView) findViewById(butterknife.R.id.title);
        titile.setText("急件处理");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        sc = (MyScrollOnlyView) findViewById(R.id.sc);
        // Starts at the top; this activity is also the scroll listener, which pins or unpins the
        // sticky section.
        sc.scrollTo(0,0);
        sc.addOnScrollListner(this);
        img_title = (ImageView) findViewById(com.mj_library.R.id.img_title);
        tv_company = (TextView) findViewById(R.id.tv_company);
        lr_dOrder = (LinearLayout) findViewById(R.id.lr_dOrder);
        tv_dOrder = (TextView) findViewById(R.id.tv_dOrder);
        v_dOrder = findViewById(R.id.v_dOrder);
        tv_dDeliver = (TextView) findViewById(R.id.tv_dDeliver);
        v_dDeliver = findViewById(R.id.v_dDeliver);
        tv_dSign = (TextView) findViewById(R.id.tv_dSign);
        v_dSign = findViewById(R.id.v_dSign);
        tv_ySign = (TextView) findViewById(R.id.tv_ySign);
        v_ySign = findViewById(R.id.v_ySign);
        tv_nowTime_top = (TextView) findViewById(R.id.tv_nowTime_top);
        tv_yesterday_top = (TextView) findViewById(R.id.tv_yesterday_top);
        tv_customTime_top = (TextView) findViewById(R.id.tv_customTime_top);
        lr_time = (LinearLayout) findViewById(R.id.lr_time);
        lr_bottom_ok = (LinearLayout) findViewById(R.id.lr_bottom_ok);
        img_more_bottom = (ImageView) findViewById(R.id.img_more_bottom);
        tv_check = (TextView) findViewById(R.id.tv_check);
        ck = (CheckBox) findViewById(R.id.ck);
        tv_ok = (TextView) findViewById(R.id.tv_ok_bottom);
        rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);
        tv_print = (TextView) findViewById(R.id.tv_print);
        img_top = (ImageView) view.findViewById(R.id.img_top);
        lr_todayAchievement = view.findViewById(R.id.lr_todayAchievement);

        lr_infactoryHide=view.findViewById(R.id.lr_infactoryHide);
        lr_infactoryVisible=view.findViewById(R.id.lr_infactoryVisible);
        lr_infactoryChild=view.findViewById(R.id.lr_infactoryChild);



        mPullToRefreshView = (PullToRefreshView) findViewById(com.mj_library.R.id.main_pull_refresh_view);
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        // The list is kept from taking focus inside the outer scroll view.
        lv.setFocusable(false);
        lv.setFocusableInTouchMode(false);
        tv_print.setOnClickListener(this);
        // The print button gets both listeners: onTouch handles dragging and returns false so the
        // click still fires, and onClick then uses isMove to skip printing after a drag.
        tv_print.setOnTouchListener(this);
        // The adapter reports group checks, item checks and row actions back through the
        // UrgentDisposeInfoClick methods below.
        urgentDisposeInfoAdapter = new UrgentDisposeInfoAdapter(this, mList);
        urgentDisposeInfoAdapter.setUrgentDisposeInfoClick(this);
        lv.setAdapter(urgentDisposeInfoAdapter);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.onHeaderRefreshComplete();
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        lr_dOrder.setOnClickListener(this);
        findViewById(R.id.lr_dDeliver).setOnClickListener(this);
        findViewById(R.id.lr_dSign).setOnClickListener(this);
        findViewById(R.id.lr_ySign).setOnClickListener(this);
        img_top.setOnClickListener(this);
        tv_nowTime_top.setOnClickListener(this);
        tv_yesterday_top.setOnClickListener(this);
        tv_customTime_top.setOnClickListener(this);
        findViewById(R.id.rl_ck).setOnClickListener(this);
        img_more_bottom.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // parseEmpty keeps the header readable when vendorname is null, as it is for an activity
        // started from a scan.
        tv_company.setText(StringUtil.parseEmpty(urgentDisposeModle.vendorname));

        // Mode 1 resets the custom range to today before registering the range dialog.
        setCustomTime(1);
        // Offsets saved by a previous drag; they are only restored when both are non-zero, so a
        // button dragged flush to the left or top edge is not restored.
        moveX = sp.getInt("moveX");
        moveY = sp.getInt("moveY");
        if (moveX != 0 && moveY != 0) {
            WidgetController.setLayout(tv_print, moveX, moveY);
        }

        // A long press on the vendor logo moves the print button to 300,300 without changing
        // moveX, moveY or the preferences, so the next restore, for example on a tab switch, puts
        // it back where it was saved.
        img_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WidgetController.setLayout(tv_print, 300, 300);
                return false;
            }
        });

        // sflag "0" opens tab 2, "1" opens tab 2 and hides the lr_dOrder tab, "2" opens tab 1; any
        // other value applies no tab and starts no load here.
        switch (urgentDisposeModle.sflag) {
            case "0":
                setOnClickTa(2);
                break;
            case "1":
                setOnClickTa(2);
                lr_dOrder.setVisibility(View.GONE);
                break;
            case "2":
                setOnClickTa(1);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mode 2 keeps the current range and only re-registers the range dialog.
        setCustomTime(2);
        // The scan receiver is registered here and removed in onPause, so scans are only handled
        // while this screen is in the foreground.
        Common.getInstance(mActivity).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String PK_BarCode, String PK_SpareID, String kindstr, String scanCodeStr) {
                // Only codes whose lowercase text contains both "http" and "type=exigence" are
                // handled; any other scan is ignored without a message.
                if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("type=exigence")) {
                    //判断是否是急件二维码
                    String houdesit = barcode.substring(barcode.indexOf("xpartsid=") + 9);
                    // The value after "xpartsid=" (9 characters) is cut at the next "&"; for
                    // "...&xpartsid=A1&vendorid=V9" this yields "A1". The key is searched in the
                    // original case, and an "&" right at the start of the value is not trimmed
                    // because the check is > 0.
                    if (houdesit.indexOf("&") > 0) {
                        houdesit = houdesit.substring(0, houdesit.indexOf("&"));
                    }
                    //扫进来的门店id
                    String topStore = houdesit;
                    //本门店id
                    String bottomStore = mUser.xpartscompanyid;
                    //判断是否本门店
                    if (!StringUtil.isSame(topStore, bottomStore)) {
                        // Codes from another company are rejected before the vendor id is even
                        // read.
                        ToastUtil.showToast("非本门店急件码");
                        return;
                    }
                    //得到供应商ID

                    String houdesit2 = barcode.substring(barcode.indexOf("vendorid=") + 9);
                    // Same extraction for "vendorid="; with the example above the value is "V9".
                    if (houdesit2.indexOf("&") > 0) {
                        houdesit2 = houdesit2.substring(0, houdesit2.indexOf("&"));
                    }

                    String vendorId = houdesit2;
                    // The screen is replaced by a fresh instance whose UrgentDisposeModle carries
                    // only the scanned vendorid.
                    Intent intent = new Intent(mActivity, UrgentDisposeInfoActivity.class);
                    UrgentDisposeModle urgentDisposeModle = new UrgentDisposeModle();
                    urgentDisposeModle.vendorid = vendorId;
                    intent.putExtra("urgentDisposeModle", urgentDisposeModle);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        Common.getInstance(mActivity).unRegisterScanBroadCast2_first();
    }

    @Override
    public void onClick(View v) {
        // Tab and chip clicks all go through setOnClickTa; the other cases act directly.
        switch (v.getId()) {
            case R.id.img_top:
                // Back-to-top also re-docks the sticky section inline if it was pinned and hides
                // the pinned container.
                sc.scrollTo(0,0);
                img_top.setVisibility(View.GONE);

                if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    setHlvAnimationSet(View.GONE);
                }

                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_dOrder:
                setOnClickTa(1);
                break;
            case R.id.lr_dDeliver:
                setOnClickTa(2);
                break;
            case R.id.lr_dSign:
                setOnClickTa(3);
                break;
            case R.id.lr_ySign:
                setOnClickTa(4);
                break;
            case R.id.tv_nowTime_top:
                setOnClickTa(5);
                break;
            case R.id.tv_yesterday_top:
                setOnClickTa(6);
                break;
            case R.id.tv_customTime_top:
                setOnClickTa(7);
                break;
            case R.id.rl_ck:
                // Select-all toggles the box and its label first, then copies the new state to
                // both the group flag (isCheck) and the item flag (isCheckProd) of every row.
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    tv_check.setText("全选");
                } else {
                    ck.setChecked(true);
                    tv_check.setText("全不选");
                }
                for (int k = 0; k < mList.size(); k++) {
                    UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(k);
                    if (ck.isChecked()) {
                        urgentDisposeInfoModle.isCheck = true;
                        urgentDisposeInfoModle.isCheckProd = true;
                    } else {
                        urgentDisposeInfoModle.isCheck = false;
                        urgentDisposeInfoModle.isCheckProd = false;
                    }
                }
                urgentDisposeInfoAdapter.notifyDataSetChanged();
                break;
            case R.id.img_more_bottom:
                morePopuWindow(v);
                break;
            case R.id.tv_ok_bottom:
                // The bottom action runs once if at least one row is checked, whatever the count;
                // the request itself collects all checked ids because no row is passed.
                for (int i = 0; i < mList.size(); i++) {
                    UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(i);
                    if (urgentDisposeInfoModle.isCheckProd) {
                        // The bottom button label is set by setOnClickTa and decides the action:
                        // tab 2's label asks for permission, confirmation and a settlement choice,
                        // and tab 3's label confirms directly.
                        if (StringUtil.isSame(tv_ok.getText().toString(), "提前收货")) {
                            checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.urgent_treatment_code), getResources().getString(R.string.urgent_treatment_code_btnEarlyReceipt), new CheckTight() {
                                @Override
                                public void sucess(String result) {
                                    // The cancel-side button carries the "确定" label and runs the
                                    // action, while the confirm-side button carries "取消" and only
                                    // dismisses.
                                    new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("是否需要提前收货?")
                                            .setCancelText("确定")
                                            .setConfirmText("取消")
                                            .showCancelButton(true)
                                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    urgentDisposeInfoPresenter.showSettlementDialog(mActivity, urgentDisposeModle.vendorid, urgentDisposeModle.vendorname, new UrgentDisposeInfoCallback.IGetSettleCallback() {
                                                        @Override
                                                        public void sucess(String title,String id) {
                                                            // fromTag 1 with a null row sends every checked id;
                                                            // the warning dialog is only closed once a
                                                            // settlement has been chosen.
                                                            getSalExigenceActionUpdateState(1,title,id,null);
                                                            sDialog.dismiss();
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

                                @Override
                                public void failure(String reuslt) {
                                    HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                                }
                            });
                        } else if (StringUtil.isSame(tv_ok.getText().toString(), "确认收货")) {
                            // fromTag 2 sends empty payment values, so no payment parameters are
                            // added to the request.
                            getSalExigenceActionUpdateState(2,"","",null);
                        }
                        return;
                    }
                }
                ToastUtil.showToast("还未选择任何配件！");
                break;
            case R.id.tv_print:
                // A click that ends a drag only resets isMove; the next real tap prints.
                if (!isMove) {
                    getPurPurchasesPrints();
                }else{
                    isMove=false;
                }
                break;
        }
    }

    /**
     * Tabs 1 to 4 set the filter type, bold title, underline and bottom-bar visibility; 5 to 7
     * style the date chips and set the range used while type is "2".
     */
    public void setOnClickTa(int ta) {
        switch (ta) {
            case 1:

                tv_dOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_dDeliver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dSign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ySign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_dOrder.setVisibility(View.VISIBLE);
                v_dDeliver.setVisibility(View.INVISIBLE);
                v_dSign.setVisibility(View.INVISIBLE);
                v_ySign.setVisibility(View.INVISIBLE);

                // Tab 1 hides both the date chips and the bottom action bar, so no bulk action or
                // reassignment is offered here.
                lr_time.setVisibility(View.GONE);
                lr_bottom_ok.setVisibility(View.GONE);
                img_more_bottom.setVisibility(View.GONE);
                type = "4";

                // When the sticky section was pinned it is put back inline, and the view scrolls
                // to searchLayoutTop minus 86 dp; with searchLayoutTop 900 px at density 3 that is
                // 900 - 258 = 642 px.
                if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    setHlvAnimationSet(View.GONE);
                    sc.scrollTo(0,searchLayoutTop-(LayoutParamentUtils.dip2px(this,86)));
                }

                break;
            case 2:
                tv_dOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dDeliver.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_dSign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ySign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_dOrder.setVisibility(View.INVISIBLE);
                v_dDeliver.setVisibility(View.VISIBLE);
                v_dSign.setVisibility(View.INVISIBLE);
                v_ySign.setVisibility(View.INVISIBLE);

                lr_time.setVisibility(View.GONE);
                lr_bottom_ok.setVisibility(View.VISIBLE);
                img_more_bottom.setVisibility(View.VISIBLE);
                // This label is what the bottom-bar click handler matches to choose the
                // early-receipt flow.
                tv_ok.setText("提前收货");
                type = "0";

                if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    setHlvAnimationSet(View.GONE);
                    sc.scrollTo(0,searchLayoutTop-(LayoutParamentUtils.dip2px(this,86)));
                }

                break;
            case 3:
                tv_dOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dDeliver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dSign.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_ySign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_dOrder.setVisibility(View.INVISIBLE);
                v_dDeliver.setVisibility(View.INVISIBLE);
                v_dSign.setVisibility(View.VISIBLE);
                v_ySign.setVisibility(View.INVISIBLE);

                lr_time.setVisibility(View.GONE);
                lr_bottom_ok.setVisibility(View.VISIBLE);
                img_more_bottom.setVisibility(View.VISIBLE);
                // This label selects the direct confirm flow in the bottom-bar click handler.
                tv_ok.setText("确认收货");
                type = "1";

                if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    setHlvAnimationSet(View.GONE);
                    sc.scrollTo(0,searchLayoutTop-(LayoutParamentUtils.dip2px(this,86)));
                }

                break;
            case 4:
                tv_dOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dDeliver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_dSign.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ySign.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                v_dOrder.setVisibility(View.INVISIBLE);
                v_dDeliver.setVisibility(View.INVISIBLE);
                v_dSign.setVisibility(View.INVISIBLE);
                v_ySign.setVisibility(View.VISIBLE);

                // Only tab 4 shows the date chips, matching the only type for which
                // getPurPurchases sends a date range.
                lr_time.setVisibility(View.VISIBLE);
                lr_bottom_ok.setVisibility(View.GONE);
                img_more_bottom.setVisibility(View.GONE);
                type = "2";

                if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                    lr_infactoryHide.removeView(lr_infactoryChild);
                    lr_infactoryVisible.addView(lr_infactoryChild);
                    setHlvAnimationSet(View.GONE);
                    sc.scrollTo(0,searchLayoutTop-(LayoutParamentUtils.dip2px(this,86)));
                }
                break;
            case 5://今天
                tv_nowTime_top.setBackgroundResource(R.drawable.textround_bai_60_f5_r12);
                tv_nowTime_top.setTextColor(getResources().getColor(R.color.color_black));
                tv_yesterday_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_customTime_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_yesterday_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_customTime_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                // Today and yesterday set both bounds to the same single day.
                this.startTime = MyTimeUtils.getTime1();
                this.endTime = MyTimeUtils.getTime1();
                break;
            case 6://昨天
                tv_yesterday_top.setBackgroundResource(R.drawable.textround_bai_60_f5_r12);
                tv_yesterday_top.setTextColor(getResources().getColor(R.color.color_black));
                tv_nowTime_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_customTime_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_nowTime_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_customTime_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                this.startTime = MyTimeUtils.getOld1Datas();
                this.endTime = MyTimeUtils.getOld1Datas();
                break;
            case 7:
                tv_customTime_top.setBackgroundResource(R.drawable.textround_bai_60_f5_r12);
                tv_customTime_top.setTextColor(getResources().getColor(R.color.color_black));
                tv_nowTime_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_yesterday_top.setBackgroundResource(R.drawable.textround_bai_20_f5_r12);
                tv_nowTime_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_yesterday_top.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                // The slide-in animation is loaded once and reused for each opening of the custom
                // range panel.
                if (animationSet == null) {
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in);
                }
                rl_outside.startAnimation(animationSet);
                rl_outside.setVisibility(View.VISIBLE);

                break;
        }

        // Every case except 7 reloads from page 1; case 7 only opens the range panel, and the
        // reload happens after a range is confirmed in setCustomTime's callback.
        if(ta!=7) {
            onHeaderRefresh(mPullToRefreshView);
        }

        // Re-applies the saved print button position after the visibility changes above.
        if (moveX != 0 && moveY != 0) {
            WidgetController.setLayout(tv_print, moveX, moveY);
        }

    }

    private void onLoad() {
        // Both headers are closed because either a header or a footer refresh may have started the
        // request.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request and never rolled back, so after an empty or
        // failed page each further pull asks for the following index.
        ++page;
        getPurPurchases();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets to page 1, which makes the response handler replace mList instead of appending.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onScrollStateChanged(MyScrollOnlyView view, int state)
    {
        // Maps states 0, 1 and 2 to labels for console logging only; it changes no state.
        String str="IDLE";
        if (state == 0)
        {
            str = "IDLE";
        }
        else if (state== 1)
        {
            str= "DRAG";
        }
        else if (state== 2)
        {
            str= "FLING";
        }
        else
        {
            str= "ERROR";
        }
        System.out.println("滑动状态："+str);

    }

    @Override
    public void onScroll(MyScrollOnlyView view, int y)
    {
        System.out.println("滑动状态y-----"+y);
        // Once the bottom has been reached, scrolling back more than 50 px hides the back-to-top
        // button; with y_tempBottom 1200 it hides at any y below 1150.
        y_temp=y;
        if(y_tempBottom-50>y){
            img_top.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollToTop()
    {
        System.out.println("滑动状态："+"到顶部");
        // Reaching the top always hides the back-to-top button.
        img_top.setVisibility(View.GONE);
    }

    @Override
    public void onScrollToBottom()
    {
        System.out.println("滑动状态："+"到底部");
        // The button only appears if the bottom is reached more than 50 px down, so short content
        // does not show it.
        if(y_temp>50) {
            y_tempBottom=y_temp;
            img_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(int scroll) {
        // At or past searchLayoutTop the section moves into the pinned container, and above it
        // moves back inline; the parent checks keep it from being added twice. Until the first
        // window focus searchLayoutTop is 0, so any callback then pins it.
        if (scroll >= searchLayoutTop) {
            if (lr_infactoryChild.getParent() != lr_infactoryHide) {
                lr_infactoryVisible.removeView(lr_infactoryChild);
                lr_infactoryHide.addView(lr_infactoryChild);
                setHlvAnimationSet(View.VISIBLE);
            }
        } else {
            if (lr_infactoryChild.getParent() != lr_infactoryVisible) {
                lr_infactoryHide.removeView(lr_infactoryChild);
                lr_infactoryVisible.addView(lr_infactoryChild);
                setHlvAnimationSet(View.GONE);
            }
        }
    }



    AnimationSet animationSetLeft;
    AnimationSet animationSetRight;
    /**
     * Only the slide-in animation is started, and only when showing the pinned container; hiding
     * is immediate.
     */
    public void setHlvAnimationSet(int visibilite) {
        if (animationSetLeft == null) {
            animationSetLeft = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        }

        if (animationSetRight == null) {
            animationSetRight = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        }

        if (visibilite == View.VISIBLE) {
            lr_infactoryHide.startAnimation(animationSetLeft);
        }
        lr_infactoryHide.setVisibility(visibilite);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Measured once, after the first focus, when lr_todayAchievement has been laid out:
        // getZhuangHeight plus its bottom plus 20 dp plus 62 dp. At density 2 with 60 and 500 px
        // that is 60 + 500 + 40 + 124 = 724 px.
        if (hasFocus && isFirstOnWindowFocusChanged) {
            isFirstOnWindowFocusChanged = false;
            searchLayoutTop = LayoutParamentUtils.getZhuangHeight(this) + lr_todayAchievement.getBottom() + (LayoutParamentUtils.dip2px(this, 20)) + LayoutParamentUtils.dip2px(this, 62);
        }
    }

    protected void getPurPurchases() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.GetSalExigences", mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("flag", "0");
        paramats.setParameter("isApp", "1");
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
        // Only type "2" (tab 4) sends the range, with isOnlyDay "1"; the other tabs load without
        // dates.
        if (StringUtil.isSame(type, "2")) {
            paramats.setParameter("finishStart", startTime);
            paramats.setParameter("finishEnd", endTime);
            paramats.setParameter("isOnlyDay", "1");
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page; page 1 replaces the list and later pages append.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetPurPurchasesListener(mActivity));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from "dtSalExigences", while the vendor name and logo come from the
            // data fields of the same response.
            List<UrgentDisposeInfoModle> temp = returnValue.getPersons("dtSalExigences", UrgentDisposeInfoModle.class);
            String vendorName = returnValue.getDataFieldValue("vendorName");
            String vendorimgUrl = returnValue.getDataFieldValue("vendorimgUrl");
            setHeadDatas(vendorName, vendorimgUrl);
            for (int k = 0; temp != null && k < temp.size(); k++) {
                // New rows take the current select-all state, so a page loaded while everything is
                // checked arrives checked too.
                if (ck.isChecked()) {
                    temp.get(k).isCheck = true;
                    temp.get(k).isCheckProd = true;
                } else {
                    temp.get(k).isCheck = false;
                    temp.get(k).isCheckProd = false;
                }
                if(!StringUtil.isEmpty(temp.get(k).finishend)){
                    // Only the HH:mm part of the end time is kept for display, in
                    // finishend_visible; finishend keeps its full value.
                    long finishendl= MyTimeUtils.stringToLong(temp.get(k).finishend, "yyyy-MM-dd HH:mm");
                    temp.get(k).finishend_visible=MyTimeUtils.longToString(finishendl,"HH:mm");
                }
                if(!StringUtil.isEmpty(temp.get(k).finishstart)){
                    long finishstartl= MyTimeUtils.stringToLong(temp.get(k).finishstart, "yyyy-MM-dd HH:mm");
                    String s1 = MyTimeUtils.longToString(finishstartl, "yyyy-MM-dd");
                    String s2 = MyTimeUtils.longToString(finishstartl, "HH:mm");
                    // The start day becomes a relative label plus HH:mm, so a start tomorrow at
                    // 09:30 shows as "明天 09:30"; a day outside the five recognised ones shows the
                    // raw finishstart text.
                    if (StringUtil.isSame(s1, MyTimeUtils.getTime1())) {
                        temp.get(k).finishstart_visible = "今天 " + s2;
                    } else if (StringUtil.isSame(s1, MyTimeUtils.getNext1Datas())) {
                        temp.get(k).finishstart_visible = "明天 " + s2;
                    } else if (StringUtil.isSame(s1, MyTimeUtils.getNext2Datas())) {
                        temp.get(k).finishstart_visible = "后天 " + s2;
                    } else if (StringUtil.isSame(s1, MyTimeUtils.getOld1Datas())) {
                        temp.get(k).finishstart_visible = "昨天 " + s2;
                    } else if (StringUtil.isSame(s1, MyTimeUtils.getOld3Dates())) {
                        temp.get(k).finishstart_visible = "前天 " + s2;
                    }else{
                        temp.get(k).finishstart_visible= temp.get(k).finishstart;
                    }
                }
                // Unlike the start and end times, auditdate itself is overwritten with the
                // relative label, so the raw value is no longer available on the row after
                // formatting.
                if(!StringUtil.isEmpty(temp.get(k).auditdate)){
                    long auditl= MyTimeUtils.stringToLong(temp.get(k).auditdate, "yyyy-MM-dd HH:mm");
                    String au1 = MyTimeUtils.longToString(auditl, "yyyy-MM-dd");
                    String au2 = MyTimeUtils.longToString(auditl, "HH:mm");
                    if (StringUtil.isSame(au1, MyTimeUtils.getTime1())) {
                        temp.get(k).auditdate = "今天 " + au2;
                    } else if (StringUtil.isSame(au1, MyTimeUtils.getOld1Datas())) {
                        temp.get(k).auditdate = "昨天 " + au2;
                    } else if (StringUtil.isSame(au1, MyTimeUtils.getOld3Dates())) {
                        temp.get(k).auditdate = "前天 " + au2;
                    }else if (StringUtil.isSame(au1, MyTimeUtils.getNext1Datas())) {
                        temp.get(k).auditdate = "明天 " + au2;
                    }else if (StringUtil.isSame(au1, MyTimeUtils.getNext2Datas())) {
                        temp.get(k).auditdate = "后天 " + au2;
                    }else{
                        temp.get(k).auditdate= temp.get(k).auditdate;
                    }
                }

            }
            // Refresh indicators end before the list is updated, whether or not rows came back.
            onLoad();
            if (temp != null && temp.size() > 0) {
                // On page 1 the list is replaced and the adapter re-set, which also resets the
                // list position; later pages append and only notify.
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(temp);
                if (page == 1) {
                    lv.setAdapter(urgentDisposeInfoAdapter);
                } else {
                    urgentDisposeInfoAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page clears the list; an empty later page keeps what is shown and
                // reports that there is nothing more.
                if (page == 1) {
                    mList.clear();
                    lv.setAdapter(urgentDisposeInfoAdapter);
                    ToastUtil.showToast("没有数据！");
                } else {
                    ToastUtil.showToast("没有更多数据！");
                }

            }
            // The print button is only offered while at least one row is listed.
            if (mList.size() == 0) {
                tv_print.setVisibility(View.GONE);
            } else {
                tv_print.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
            onLoad();
            // A failed first page clears the list, and a failed later page keeps it; in both cases
            // the print button is hidden.
            if (page == 1) {
                mList.clear();
                lv.setAdapter(urgentDisposeInfoAdapter);
            }
            tv_print.setVisibility(View.GONE);
        }

    }

    protected void getPurPurchasesPrints() {
        showLoadDialog();
        // Same query as the list, with the current type, but with a fixed window from getOld1Datas
        // to getNext1Datas instead of the chip range.
        Paramats paramats = new Paramats("SalExigenceAction.GetSalExigences", mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("flag", "0");
        paramats.setParameter("isApp", "1");
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
            paramats.setParameter("finishStart", MyTimeUtils.getOld1Datas());
            paramats.setParameter("finishEnd", MyTimeUtils.getNext1Datas());
            paramats.setParameter("isOnlyDay", "1");
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // One page of up to 500 rows so a single response covers the print run.
        pager.PageSize = 500;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetPurPurchasesPrints(mActivity));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetPurPurchasesPrints extends DefaultHttpCallback {

        public GetPurPurchasesPrints(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The print analytics event is sent as soon as any response succeeds, before checking
            // for rows.
            MobclickAgent.onEvent(mActivity, "urgent_print_prod", UmengparameterUtils.setParameter());
            StatService.onEvent(mActivity, "urgent_print_prod", "urgent_print_prod", 1, UmengparameterUtils.setParameter());
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<UrgentDisposeInfoModle> temp = returnValue.getPersons("dtSalExigences", UrgentDisposeInfoModle.class);
            urgPrints.clear();
            StringBuffer stringBuffer = new StringBuffer();
            for (int k = 0; temp != null && k < temp.size(); k++) {
                // Product ids are joined with a trailing comma, so rows P1 and P2 give "P1,P2,";
                // any row makes the buffer non-empty.
                stringBuffer.append(temp.get(k).prodid + ",");
                urgPrints.add(temp.get(k));
            }
            // Rows are deduplicated by ListUtils.removeSameBlueUrgent and then published in
            // AppContext under "urgPrints" before printing starts.
            urgPrints = ListUtils.removeSameBlueUrgent(urgPrints);
            AppContext.getInstance().put("urgPrints", urgPrints);
            if (!StringUtil.isEmpty(stringBuffer)) {
                // Starts printing with mode 6 and the joined product ids; with no rows only a
                // message is shown.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(mActivity, null, 6, stringBuffer.toString(),"", "");
            }else{
                ToastUtil.showToast("近两天没有配件可以打印哦！");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // The error body is parsed to show the server message, falling back to the generic
            // server error text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }
    }

    /**
     * 设置头部供应商图标
     */
    public void setHeadDatas(String vendorName, String vendorimgUrl) {
        // An empty logo URL falls back to the bundled placeholder image.
        if (StringUtil.isEmpty(vendorimgUrl)) {
            img_title.setBackgroundResource(R.mipmap.gongsimingcheng);
        } else {
            MyUILUtils.displayProdImage(vendorimgUrl, img_title);
        }
    }

    @Override
    public void editSendTime(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Opens the send-time editor for the tapped row.
        sendTimeDialog(urgentDisposeInfoModle);
    }

    @Override
    public void editProd(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Opens the quantity and price editor for the tapped row.
        editProdDialog(urgentDisposeInfoModle);
    }

    @Override
    public void checkClick(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // A group tap flips only the tapped row's group flag, then copies it to the item flag of
        // every row with the same deliveryarea; tapping a group of three unchecked rows checks all
        // three.
        if (urgentDisposeInfoModle.isCheck) {
            urgentDisposeInfoModle.isCheck = false;
        } else {
            urgentDisposeInfoModle.isCheck = true;
        }

        for (int i = 0; i < mList.size(); i++) {
            UrgentDisposeInfoModle urgentDisposeInfoModleTemp = (UrgentDisposeInfoModle) mList.get(i);
            if (StringUtil.isSame(urgentDisposeInfoModleTemp.deliveryarea, urgentDisposeInfoModle.deliveryarea)) {
                urgentDisposeInfoModleTemp.isCheckProd = urgentDisposeInfoModle.isCheck;

            }
        }
        urgentDisposeInfoAdapter.notifyDataSetChanged();
        // Keeps the select-all box in step after any per-row change.
        isCkIsCheck();
        if (moveX != 0 && moveY != 0) {
            WidgetController.setLayout(tv_print, moveX, moveY);
        }
    }

    @Override
    public void checkClickProd(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // An item tap flips that row, then sets the group flag of every row in its deliveryarea to
        // whether all items there are checked; with 2 of 3 checked the group flag becomes false.
        if (urgentDisposeInfoModle.isCheckProd) {
            urgentDisposeInfoModle.isCheckProd = false;
        } else {
            urgentDisposeInfoModle.isCheckProd = true;
        }
        boolean is = true;
        for (int i = 0; i < mList.size(); i++) {
            UrgentDisposeInfoModle urgentDisposeInfoModleTemp = (UrgentDisposeInfoModle) mList.get(i);
            if (StringUtil.isSame(urgentDisposeInfoModleTemp.deliveryarea, urgentDisposeInfoModle.deliveryarea)) {
                if(!urgentDisposeInfoModleTemp.isCheckProd){
                    is= false;
                }
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            UrgentDisposeInfoModle urgentDisposeInfoModleTemp = (UrgentDisposeInfoModle) mList.get(i);
            if (StringUtil.isSame(urgentDisposeInfoModleTemp.deliveryarea, urgentDisposeInfoModle.deliveryarea)) {
                urgentDisposeInfoModleTemp.isCheck = is;
            }
        }
        urgentDisposeInfoAdapter.notifyDataSetChanged();
        isCkIsCheck();
        if (moveX != 0 && moveY != 0) {
            WidgetController.setLayout(tv_print, moveX, moveY);
        }
    }

    @Override
    public void tel(final UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // 权限回调可能多次触发，只在第一次时拨号
        final int[] callCount = {0};
        // The counter lives in a one-element array because the anonymous listener needs a final
        // reference it can change; only the first permission callback dials, and an empty
        // dir_mobile only shows a message.
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionsIndex) {
                callCount[0]++;
                if (callCount[0] == 1) {
                    if (!StringUtil.isEmpty(urgentDisposeInfoModle.dir_mobile)) {
                        Intent phone = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + urgentDisposeInfoModle.dir_mobile));
                        startActivity(phone);
                    } else {
                        ToastUtil.showToast(mActivity, "未查找到号码!");
                    }
                }
            }
        });
    }

    @Override
    public void intoDocnoMark(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        String danhao;
        // The ss_code is preferred; so_code is used only when ss_code is empty.
        if (!StringUtil.isEmpty(urgentDisposeInfoModle.ss_code)) {
            danhao = urgentDisposeInfoModle.ss_code;
        } else {
            danhao = urgentDisposeInfoModle.so_code;
        }
        Intent intent = null;
        // The first two letters, compared in lower case, pick the screen: "so" opens
        // MarketCatFoundUpdateActivity, "ss" opens MarkInfoActivity, and anything else, or a code
        // shorter than two characters, opens nothing. The length check keeps substring(0, 2) in
        // range.
        if (!StringUtil.isEmpty(danhao) && danhao.length() > 1 && StringUtil.isSame(danhao.substring(0, 2).toLowerCase(), "so")) {
            intent = new Intent(mActivity, MarketCatFoundUpdateActivity.class);
            intent.putExtra("danId", urgentDisposeInfoModle.so_id);
            intent.putExtra("keId", urgentDisposeInfoModle.customerid);
        } else if (!StringUtil.isEmpty(danhao) && danhao.length() > 1 && StringUtil.isSame(danhao.substring(0, 2).toLowerCase(), "ss")) {
            intent = new Intent(mActivity, MarkInfoActivity.class);
            intent.putExtra("pag", "1");
            intent.putExtra("docState", "2");
            intent.putExtra("danId", urgentDisposeInfoModle.ss_id);
            intent.putExtra("danHao", danhao);
            intent.putExtra("isUrgentDto", true);
            SaleBean saleBean=new SaleBean();
            saleBean.hasExigence = "1";
            intent.putExtra("saleBean", saleBean);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void lookProdInfo(final UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Part details open only after the browse right for the parts module is confirmed.
        checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
            @Override
            public void sucess(String result) {
                Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                intent.putExtra("id", urgentDisposeInfoModle.prodid);
                intent.putExtra("code", urgentDisposeInfoModle.prodcode);
                startActivity(intent);
            }

            @Override
            public void failure(String reuslt) {
                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(mActivity, returnValue.Message);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void aheadGoods(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Same early-receipt flow as the bottom button, but passes this row so only its id is
        // sent.
        checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.urgent_treatment_code), getResources().getString(R.string.urgent_treatment_code_btnEarlyReceipt), new CheckTight() {
            @Override
            public void sucess(String result) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否需要提前收货?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                urgentDisposeInfoPresenter.showSettlementDialog(mActivity, urgentDisposeModle.vendorid, urgentDisposeModle.vendorname, new UrgentDisposeInfoCallback.IGetSettleCallback() {
                                    @Override
                                    public void sucess(String title,String id) {
                                        getSalExigenceActionUpdateState(1,title,id,urgentDisposeInfoModle);
                                        sDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismiss();
                        })
                        .show();
            }
            @Override
            public void failure(String reuslt) {
                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
            }
        });
    }

    @Override
    public void affirmGoods(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Confirms a single row directly, with no permission check or dialog.
        getSalExigenceActionUpdateState(2,"","",urgentDisposeInfoModle);
    }

    @Override
    public void pickGoods(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        // Marks pick-up only after the take-in right is confirmed.
        checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.urgent_treatment_code), getResources().getString(R.string.urgent_treatment_code_btntakein), new CheckTight() {
            @Override
            public void sucess(String result) {
                getSalExigenceActionUpdateIsPickUp(urgentDisposeInfoModle);
            }
            @Override
            public void failure(String reuslt) {
                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
            }
        });
    }

    /**
     * Created in initView; supplies the settlement dialog used by both early-receipt flows.
     */
    UrgentDisposeInfoPresenter urgentDisposeInfoPresenter;

    public void isCkIsCheck() {
        // The box is checked only when every row's item flag is set; an empty list also ends up
        // checked, labelled "全不选".
        boolean ischeck = true;
        for (int i = 0; i < mList.size(); i++) {
            UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(i);
            if (!urgentDisposeInfoModle.isCheckProd) {
                ischeck = false;
            }
        }
        ck.setChecked(ischeck);
        if (ck.isChecked()) {
            tv_check.setText("全不选");
        } else {
            tv_check.setText("全选");
        }
    }

    /**
     * The text fields go into activity fields so SaveData, called by the shared picker, can write
     * into the dialog that is open now.
     */
    public void sendTimeDialog(final UrgentDisposeInfoModle urgentDisposeInfoModle) {
        final Dialog sendTimeDialog = new Dialog(mActivity, R.style.Theme_Transparent);
        View viewv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_sendtime_edit, null);
        sendTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sendTimeDialog.setContentView(viewv);
        // The dialog is shown before its window size is set, so the full-screen width and height
        // apply to the shown window.
        if (!sendTimeDialog.isShowing() && !isFinishing()) {
            sendTimeDialog.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = sendTimeDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕高度
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕宽度
        sendTimeDialog.getWindow().setAttributes(p);     //设置生效
        sendTimeDialog.setCancelable(false);
        ImageView img_x = (ImageView) viewv.findViewById(R.id.img_x);
        tv_startTime = (TextView) viewv.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) viewv.findViewById(R.id.tv_endTime);
        TextView tv_ok = (TextView) viewv.findViewById(com.mj_library.R.id.tv_ok);
        ListView lv = (ListView) viewv.findViewById(com.mj_library.R.id.lv);
        List<UrgentDisposeInfoModle> urgentDisposeInfoModles = new ArrayList<>();
        SendTimeDialogAdapter sendTimeDialogAdapter = new SendTimeDialogAdapter(mActivity, urgentDisposeInfoModles);
        lv.setAdapter(sendTimeDialogAdapter);
        tv_startTime.setText(urgentDisposeInfoModle.finishstart);
        tv_endTime.setText(urgentDisposeInfoModle.finishend);
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartPag = 1;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int m = calendar.get(Calendar.MINUTE);
                //弹出选择时间对话框
                if (dataPickerPopWindow == null) {
                    // The picker is built once, starting from the time of the first opening; later
                    // openings reuse it without resetting it to the current time.
                    dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(mActivity, year, month, day,          h, m, 1900, "选择日期");

                    dataPickerPopWindow.setOnBirthdayListener(UrgentDisposeInfoActivity.this);
                }
                // The screen is dimmed while the picker is open and restored by the dismiss
                // listener.
                dataPickerPopWindow.backgroundAlpha(mActivity, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(mActivity, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_startTime, Gravity.BOTTOM | Gravity.CENTER, 0, 0);

            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the end field as the one SaveData should fill.
                isStartPag = 2;

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int m = calendar.get(Calendar.MINUTE);
                //弹出选择时间对话框
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(mActivity, year, month, day, h, m, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(UrgentDisposeInfoActivity.this);
                }
                dataPickerPopWindow.backgroundAlpha(mActivity, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(mActivity, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_endTime, Gravity.BOTTOM | Gravity.CENTER, 0, 0);

            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendTimeDialog != null && sendTimeDialog.isShowing() && !isFinishing()) {
                    sendTimeDialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: both fields set, start after now, end after now, start not
                // after end, then both on the same day.
                if (StringUtil.isEmpty(tv_startTime.getText().toString()) || StringUtil.isEmpty(tv_endTime.getText().toString())) {
                    ToastUtil.showToast("起始，终止时间不能为空哦！");
                    return;
                }
                if (MyTimeUtils.compare_dateSS(MyTimeUtils.getTime1MM(), tv_startTime.getText().toString())) {
                    ToastUtil.showToast("起始时间必须大于当前时间哦！");
                    return;
                }
                if (MyTimeUtils.compare_dateSS(MyTimeUtils.getTime1MM(), tv_endTime.getText().toString())) {
                    ToastUtil.showToast("终止时间必须大于当前时间哦！");
                    return;
                }
                if (MyTimeUtils.compare_dateSS(tv_startTime.getText().toString(), tv_endTime.getText().toString())) {
                    ToastUtil.showToast("起始时间不能大于终止时间哦！");
                    return;
                }

                // Both values are parsed at day precision and must differ by zero, so 09:00 and
                // 18:00 of one day pass while times on two days are rejected.
                long stringToLong = MyTimeUtils.stringToLong(tv_startTime.getText().toString(), "yyyy-MM-dd") - MyTimeUtils.stringToLong(tv_endTime.getText().toString(), "yyyy-MM-dd");
                if (stringToLong != 0) {
                    ToastUtil.showToast("起始，终止时间必须在同一天内！");
                    return;
                }
                if (sendTimeDialog != null && sendTimeDialog.isShowing() && !isFinishing()) {
                    sendTimeDialog.dismiss();
                }
                // Sent after the dialog closes; the request still reads the values from the
                // dialog's text fields.
                getSalExigenceActionUpdateFinishDate(urgentDisposeInfoModle);
            }
        });
        // Flag "1" loads this row's log into the dialog list; the list stays empty if the server
        // returns no log rows.
        getSalExigenceActionGetSalExigencesLog("1", urgentDisposeInfoModle, new GetSalExigenceActionGetSalExigencesLogSucess() {
            @Override
            public void sucess(List<UrgentDisposeInfoModle> temp) {
                urgentDisposeInfoModles.clear();
                urgentDisposeInfoModles.addAll(temp);
                sendTimeDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    public void editProdDialog(final UrgentDisposeInfoModle urgentDisposeInfoModle) {
        final Dialog sendTimeDialog = new Dialog(mActivity, R.style.Theme_Transparent);
        View viewv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_prod_edit, null);
        sendTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sendTimeDialog.setContentView(viewv);
        if (!sendTimeDialog.isShowing() && !isFinishing()) {
            sendTimeDialog.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = sendTimeDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is set, to 90% of the screen; the height follows the content.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        sendTimeDialog.getWindow().setAttributes(p);     //设置生效
        sendTimeDialog.setCancelable(false);
        ImageView img_prodTitle = (ImageView) viewv.findViewById(R.id.img_prodTitle);
        TextView tv_prodName = (TextView) viewv.findViewById(R.id.tv_prodName);
        TextView tv_prodInfo = (TextView) viewv.findViewById(R.id.tv_prodInfo);
        final EditText et_qty = (EditText) viewv.findViewById(R.id.et_qty);
        final EditText et_price = (EditText) viewv.findViewById(R.id.et_price);
        final EditText et_remark= (EditText) viewv.findViewById(R.id.et_remark);
        TextView tv_recentlyPrice = (TextView) viewv.findViewById(R.id.tv_recentlyPrice);
        ImageView img_x = (ImageView) viewv.findViewById(R.id.img_x);
        TextView tv_ok = (TextView) viewv.findViewById(com.mj_library.R.id.tv_ok);
        ListView lv = (ListView) viewv.findViewById(com.mj_library.R.id.lv);
        MyUILUtils.displayProdImageUrgentDispose(urgentDisposeInfoModle.imgurl, img_prodTitle);
        tv_prodName.setText(urgentDisposeInfoModle.prodcode + " " + urgentDisposeInfoModle.prodname);
        tv_prodInfo.setText(urgentDisposeInfoModle.drowingno + " " + urgentDisposeInfoModle.spec + " " + urgentDisposeInfoModle.featurecodes + " " + urgentDisposeInfoModle.prodarea + " " + urgentDisposeInfoModle.fitcar);
        et_qty.setText(StringUtil.parseEmptyNumber(urgentDisposeInfoModle.qty));
        et_price.setText(StringUtil.parseEmptyNumber(urgentDisposeInfoModle.price));
        et_remark.setText(urgentDisposeInfoModle.remarks);
        tv_recentlyPrice.setText("最近报价：" + StringUtil.parseEmptyNumber(urgentDisposeInfoModle.lastprice));
        // The latest quote is shown only when it parses above zero.
        if (MyIntegerUtils.parseDouble(StringUtil.parseEmptyNumber(urgentDisposeInfoModle.lastprice)) > 0) {
            tv_recentlyPrice.setVisibility(View.VISIBLE);
        } else {
            tv_recentlyPrice.setVisibility(View.GONE);
        }
        List<UrgentDisposeInfoModle> urgentDisposeInfoModles = new ArrayList<>();
        SendTimeDialogAdapter sendTimeDialogAdapter = new SendTimeDialogAdapter(mActivity, urgentDisposeInfoModles);
        lv.setAdapter(sendTimeDialogAdapter);
        // The quantity is editable only when the AppContext value "IsModifyQty" reads "1";
        // otherwise the field is disabled and greyed.
        if (AppContext.getInstance().get("IsModifyQty") != null && StringUtil.isSame(AppContext.getInstance().get("IsModifyQty").toString(), "1")) {
            et_qty.setEnabled(true);
            et_qty.setBackgroundResource(R.drawable.textround_lineccc_bgwhite);
        } else {
            et_qty.setEnabled(false);
            et_qty.setBackgroundResource(R.color.color_kuandivider);

        }

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendTimeDialog != null && sendTimeDialog.isShowing() && !isFinishing()) {
                    sendTimeDialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity and price must both parse above zero before the dialog closes and the
                // update is sent.
                if (MyIntegerUtils.parseDouble(et_qty.getText().toString()) <= 0) {
                    ToastUtil.showToast("配货数必须大于0！");
                    return;
                }
                if (MyIntegerUtils.parseDouble(et_price.getText().toString()) <= 0) {
                    ToastUtil.showToast("价格必须大于0！");
                    return;
                }
                if (sendTimeDialog != null && sendTimeDialog.isShowing() && !isFinishing()) {
                    sendTimeDialog.dismiss();
                }
                // The remark is always sent, with isChangeRemmark "1".
                getSalExigenceActionUpdateQtyAmt(urgentDisposeInfoModle,et_qty.getText().toString(),et_price.getText().toString(),et_remark.getText().toString());
            }
        });
        // Flag "2" loads the log for this editor, where sendTimeDialog uses "1".
        getSalExigenceActionGetSalExigencesLog("2", urgentDisposeInfoModle, new GetSalExigenceActionGetSalExigencesLogSucess() {
            @Override
            public void sucess(List<UrgentDisposeInfoModle> temp) {
                urgentDisposeInfoModles.clear();
                urgentDisposeInfoModles.addAll(temp);
                sendTimeDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Delivers the log rows to the dialog that asked for them; it is only called with a non-empty
     * list.
     */
    public interface GetSalExigenceActionGetSalExigencesLogSucess {
        public void sucess(List<UrgentDisposeInfoModle> temp);
    }

    protected void getSalExigenceActionGetSalExigencesLog(String flag, UrgentDisposeInfoModle urgentDisposeInfoModle, GetSalExigenceActionGetSalExigencesLogSucess getSalExigenceActionGetSalExigencesLogSucess) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.GetSalExigencesLog", mUser.rentid);
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
        // Asks for the log of the single row given, up to 100 entries.
        paramats.setParameter("ids", urgentDisposeInfoModle.id);
        paramats.setParameter("flag", flag);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 100;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionGetSalExigencesLog(mActivity, getSalExigenceActionGetSalExigencesLogSucess));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionGetSalExigencesLog extends DefaultHttpCallback {

        GetSalExigenceActionGetSalExigencesLogSucess getSalExigenceActionGetSalExigencesLogSucess;

        public GetSalExigenceActionGetSalExigencesLog(Context context,GetSalExigenceActionGetSalExigencesLogSucess getSalExigenceActionGetSalExigencesLogSucess) {
            super(context);
            this.getSalExigenceActionGetSalExigencesLogSucess = getSalExigenceActionGetSalExigencesLogSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<UrgentDisposeInfoModle> urgentDisposeInfoModles = returnValue.getPersons("dtLog", UrgentDisposeInfoModle.class);
                // An empty or missing log gives no callback and no message, so the dialog list
                // simply stays empty.
                if (urgentDisposeInfoModles != null && urgentDisposeInfoModles.size() != 0) {
                    if (getSalExigenceActionGetSalExigencesLogSucess != null) {
                        getSalExigenceActionGetSalExigencesLogSucess.sucess(urgentDisposeInfoModles);
                    }
                }
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }

    /**
     * Point at the fields of the most recently opened send-time dialog.
     */
    TextView tv_startTime, tv_endTime;

    @Override
    public void SaveData(String time) {
        // isStartPag 1 fills the start field; any other value fills the end field.
        if (isStartPag == 1) {
            tv_startTime.setText(time);
        } else {
            tv_endTime.setText(time);
        }
    }

    /**
     * 设置自定义时间
     */
    public void setCustomTime(int value) {
        // Mode 1 resets the range to today; other modes keep the current range when the dialog is
        // registered again.
        if (value == 1) {
            startTime = MyTimeUtils.getTime1();
            endTime = MyTimeUtils.getTime1();
        }
        DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
            @Override
            public void sucess(String startTime, String endTime) {
                // The range is stored before the empty checks, so an empty bound stays in the
                // fields even though no reload follows.
                UrgentDisposeInfoActivity.this.startTime = startTime;
                UrgentDisposeInfoActivity.this.endTime = endTime;
                if ("".equals(startTime)) {
                    ToastUtil.showToast(mActivity,"开始时间不能为空");
                    return;
                }
                if ("".equals(endTime)) {
                    ToastUtil.showToast(mActivity,"结束时间不能为空");
                    return;
                }
                // The chip shows the range as start 至 end, and the list reloads from page 1.
                tv_customTime_top.setText(UrgentDisposeInfoActivity.this.startTime + "至" + UrgentDisposeInfoActivity.this.endTime);
                onHeaderRefresh(mPullToRefreshView);
            }

            @Override
            public void failue() {

            }
        });
    }



    protected void getSalExigenceActionUpdateFinishDate(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        showLoadDialog();
        // Sends the start and end text of the open send-time dialog for this row.
        Paramats paramats = new Paramats("SalExigenceAction.UpdateFinishDate", mUser.rentid);
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
        paramats.setParameter("finishStart", tv_startTime.getText().toString());
        paramats.setParameter("finishEnd", tv_endTime.getText().toString());
        paramats.setParameter("ids", urgentDisposeInfoModle.id);
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionUpdateFinishDate(mActivity));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionUpdateFinishDate extends DefaultHttpCallback {

        public GetSalExigenceActionUpdateFinishDate(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity,returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
            // Reloads from page 1 after any successful response, even when the body could not be
            // parsed.
            onHeaderRefresh(mPullToRefreshView);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }

    protected void getSalExigenceActionUpdateQtyAmt(UrgentDisposeInfoModle urgentDisposeInfoModle,String qty,String price,String remarks) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.UpdateQtyAmt", mUser.rentid);
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
        paramats.setParameter("qty", qty);
        paramats.setParameter("price", price);
        // isChangeRemmark "1" is sent together with the remark, which may be empty.
        paramats.setParameter("isChangeRemmark","1");
        paramats.setParameter("remarks",remarks);
        paramats.setParameter("ids", urgentDisposeInfoModle.id);
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionUpdateQtyAmt(mActivity));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionUpdateQtyAmt extends DefaultHttpCallback {

        public GetSalExigenceActionUpdateQtyAmt(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity,returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
            // The list reloads from page 1 so the new quantity and price are shown.
            onHeaderRefresh(mPullToRefreshView);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }



    protected void getSalExigenceActionUpdateState(int fromTag,String paymentName,String paymentId,UrgentDisposeInfoModle urgentDisposeInfoModleTemp) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.UpdateState", mUser.rentid);
        paramats.setParameter("vendorid", urgentDisposeModle.vendorid);
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        // Payment parameters are only added when an id was chosen, so the confirm path (empty id)
        // omits them.
        if (!StringUtil.isEmpty(paymentId)) {
            paramats.setParameter("paymentId",paymentId);
            paramats.setParameter("paymentName",paymentName);
        }
        // A single row sends its own id; without one, every checked row's id is joined with a
        // trailing comma, so checked ids 11 and 12 give "11,12,".
        if (urgentDisposeInfoModleTemp != null) {
            paramats.setParameter("ids", urgentDisposeInfoModleTemp.id);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mList.size(); i++) {
                UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(i);
                if (urgentDisposeInfoModle.isCheckProd) {
                    stringBuffer.append(urgentDisposeInfoModle.id + ",");
                }
            }
            paramats.setParameter("ids", stringBuffer.toString());
        }
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionUpdateState(mActivity,fromTag));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionUpdateState extends DefaultHttpCallback {
        /**
         * 1 for early receipt, any other value for confirmation; only used to pick the analytics
         * event.
         */
        int fromTag;
        public GetSalExigenceActionUpdateState(Context context,int tag) {
            super(context);
            this.fromTag=tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity,returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
            // Early receipt and confirmation log different analytics events; both then reload from
            // page 1.
            if (fromTag == 1) {
                MobclickAgent.onEvent(mActivity, "urgent_ahead_take", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "urgent_ahead_take", "urgent_ahead_take", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(mActivity, "urgent_aduit_take", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "urgent_aduit_take", "urgent_aduit_take", 1, UmengparameterUtils.setParameter());
            }
            onHeaderRefresh(mPullToRefreshView);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // The drag is clamped to the window size, not to the button's parent container.
        int parentWidth = LayoutParamentUtils.getWindowParamentWidth(this);
        int parentHeight = LayoutParamentUtils.getWindowParamentHigth(this);
        switch (v.getId()) {
            case R.id.tv_print:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // Both the previous and the start position are recorded so moves use small
                        // deltas while the tap test uses total travel.
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int disX = (int) event.getRawX();
                        int disY = (int) event.getRawY();
                        // More than 5 px of travel on either axis makes this touch a drag, and the
                        // click that follows is skipped.
                        if (Math.abs(disX-firstX)>5 || Math.abs(disY-firstY)>5) {
                            isMove = true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // Each move shifts the button by the pointer's change since the last
                        // event.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // 计算偏移量，刷新视图
                        int left = v.getLeft() + dx;
                        // Clamping moves the whole rectangle back inside; with width 1080, a left
                        // of 1000 and right of 1100 becomes left 980, right 1080.
                        int bottom = v.getBottom() + dy;
                        int right = v.getRight() + dx;
                        int top = v.getTop() + dy;
                        if (left < 0) {
                            right = right - left;
                            left = 0;
                        }
                        if (top < 0) {
                            bottom = bottom - top;
                            top = 0;
                        }
                        if (right > parentWidth) {
                            left = left - (right - parentWidth);
                            right = parentWidth;
                        }
                        if (bottom > parentHeight) {
                            top = top - (bottom - parentHeight);
                            bottom = parentHeight;
                        }
                        //根据以上计算结果重新设定view的坐标位置
                        v.layout(left, top, right, bottom);
                        // The pointer position is updated after layout so the next delta starts
                        // from here.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        moveX = left;
                        moveY = top;
                        // The left and top are saved on every move so the position survives later
                        // screens.
                        sp.putInt("moveX", moveX);
                        sp.putInt("moveY", moveY);
                        v.postInvalidate();
                        break;
                }
                break;
        }
        // Returning false leaves the event for the normal click handling, which onClick relies on.
        return false;
    }

    /**
     * 创建下拉popuWindow
     **/
    public void morePopuWindow(View v) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);

        // The popup is 100 dp wide and sized to its content.
        final PopupWindow popupW = new PopupWindow(popView, CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.measure(0, 0);

        final ListView lv_list = (ListView) popView.findViewById(R.id.lv_list);
        final List<BtnModel> btnList = new ArrayList<>();
        // The only entry; onItemClick dispatches on its display name, so the case label must match
        // this text exactly.
        btnList.add(new BtnModel("editVend", "改派供应商"));
        lv_list.setAdapter(new ProductMoreFunctionAdapt(mActivity, btnList));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupW.dismiss();
                switch (btnList.get(position).Name) {
                    case "改派供应商":
                        showEditVendDialog();
                        break;

                }
            }
        });
        popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));//透明色
        popupW.setAnimationStyle(R.style.mypopwindow_anim_style);     //设置淡入淡出动画
        popupW.update();
        popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupW.setTouchable(true);              //设置弹出窗口可点击
        popupW.setOutsideTouchable(true);       //点击外部可以取消 PopuWindow
        popupW.setFocusable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);//获取控件在屏幕上的坐标
        // The popup opens above the anchor, raised by 45 dp per entry; with one entry at density 3
        // that is 135 px.
        popupW.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - CommonUtil.dip2px(this, btnList.size() * 45));  //设置窗口显示的位置

    }


    /**
     * Reassigns the checked rows to another vendor picked by fuzzy search; the picked id is kept
     * in the vendorid field for getSalExigenceActionUpdateVendor.
     */
    public void showEditVendDialog() {
        final Dialog dialogHandle = new Dialog(mActivity, R.style.Theme_Transparent);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_editvend, null);
        //去掉dialog的标题，一定要在setContentView之前调用，否则会出错
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is set, to 90% of the screen.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        RelativeLayout rl_vend = (RelativeLayout) view.findViewById(R.id.rl_vend);
        final TextView tv_vend = (TextView) view.findViewById(R.id.tv_vend);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        tv_ok.setText("改派");

        rl_vend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search dialog's callbacks fill or clear the field and vendorid; clearing the
                // text also clears the id.
                showCustomDialog(0, tv_vend.getText().toString(), 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        vendorid = "";
                        tv_vend.setText("");
                    }

                    @Override
                    public void itemclick(int value) {
                        if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }

                        // Each search result is a map; "myname" becomes the shown name and
                        // "customerid" becomes the target vendorid, each only when present.
                        Map map = mListSearch.get(value);

                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            String car = map.get("myname").toString();
                            tv_vend.setText(car);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            vendorid = map.get("customerid").toString();
                        }
                    }

                    @Override
                    public void setValue(String value) {
                        vendorid = "";
                        tv_vend.setText("");
                    }
                });
            }
        });

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vendor name must be filled and at least one row checked; the request then
                // sends all checked rows at once.
                if(StringUtil.isEmpty(tv_vend.getText().toString())){
                    ToastUtil.showToast("改派的供应商名称不能为空！");
                    return;
                }
                for (int i = 0; i < mList.size(); i++) {
                    UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(i);
                    if (urgentDisposeInfoModle.isCheckProd) {
                        if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                            dialogHandle.dismiss();
                        }
                        getSalExigenceActionUpdateVendor();
                        return;
                    }
                }
                ToastUtil.showToast("还未选择任何配件进行改派！");
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

    }





    protected void getSalExigenceActionUpdateIsPickUp(UrgentDisposeInfoModle urgentDisposeInfoModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.UpdateIsPickUp", mUser.rentid);
        // Marks a single row as picked up.
        paramats.setParameter("ids", urgentDisposeInfoModle.id);
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionUpdateIsPickUp(mActivity,urgentDisposeInfoModle));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionUpdateIsPickUp extends DefaultHttpCallback {
        UrgentDisposeInfoModle urgentDisposeInfoModle;

        public GetSalExigenceActionUpdateIsPickUp(Context context,UrgentDisposeInfoModle urgentDisposeInfoModle) {
            super(context);
            this.urgentDisposeInfoModle=urgentDisposeInfoModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // On success the row is updated locally and redrawn instead of reloading the list.
                urgentDisposeInfoModle.is_pickup="1";
                urgentDisposeInfoAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }




    protected void getSalExigenceActionUpdateVendor() {
        showLoadDialog();
        Paramats paramats = new Paramats("SalExigenceAction.UpdateVendor", mUser.rentid);
        StringBuffer stringBuffer = new StringBuffer();
        // Every checked row's id is joined with a trailing comma.
        for (int i = 0; i < mList.size(); i++) {
            UrgentDisposeInfoModle urgentDisposeInfoModle = (UrgentDisposeInfoModle) mList.get(i);
            if (urgentDisposeInfoModle.isCheckProd) {
                stringBuffer.append(urgentDisposeInfoModle.id + ",");
            }
        }
        paramats.setParameter("ids", stringBuffer.toString());
        paramats.setParameter("vendorid", vendorid);
        // The current tab is read from the underline visibility: flag "0" is sent only on tabs 2
        // and 3, and tabs 1 and 4 send no flag.
        if(v_dDeliver.getVisibility()==View.VISIBLE ||v_dSign.getVisibility()==View.VISIBLE ){
            paramats.setParameter("flag", "0");
        }
        ApiCaller2 caller = new ApiCaller2(new GetSalExigenceActionUpdateVendor(mActivity));
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private class GetSalExigenceActionUpdateVendor extends DefaultHttpCallback {

        public GetSalExigenceActionUpdateVendor(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The reassignment analytics event is logged as soon as any response succeeds, before
            // the body is checked.
            MobclickAgent.onEvent(mActivity, "urgent_reassignment_supplier", UmengparameterUtils.setParameter());
            StatService.onEvent(mActivity, "urgent_reassignment_supplier", "urgent_reassignment_supplier", 1, UmengparameterUtils.setParameter());
            if (returnValue != null) {
                // A successful reassignment reloads from page 1, so rows that moved to another
                // vendor drop out of the list.
                ToastUtil.showToast("改派成功");
                onHeaderRefresh(mPullToRefreshView);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }

    }


}
