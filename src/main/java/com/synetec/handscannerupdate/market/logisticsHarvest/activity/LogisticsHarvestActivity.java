/*
 * Shows logistics receiving records in four state tabs, loaded ten at a time from the ERP server
 * and filtered by the search text, by a scanned code, or by dynamic filters returned from a search
 * screen. Tapping a row's action button moves a record to started or completed when the cached
 * permissions allow it. Records in other states open a full-screen handling dialog that collects a
 * handler, a time, a method and exactly one proof image; a local image is compressed and uploaded
 * first, and its URL is then sent with the handling request. The fields page, state, map and
 * dynamicModles together decide every list query, and mListPic, pag and the handler fields carry
 * one handling submission from the dialog through the upload to the final request.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.model.JurisdictionModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.adapt.LogisticsDeliveryUpdateAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.logisticsHarvest.adapter.LogisticsHarvestAdapter;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.LogisticsHarvestModle;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Serves as the list's pull-refresh and load-more listener, its row click listener, and the
 * callback target for both the row adapter (action and print buttons) and the image strip adapter
 * (camera and album buttons).
 */
public class LogisticsHarvestActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, LogisticsHarvestAdapter.LogisticsHarvestClick, LogisticsDeliveryUpdateAdapter.OnClickLogistics {
/**
 * Each tab label is paired with the underline view of the same suffix declared below, and
 * setOnClick styles each pair together.
 */
TextView tv_noBegin, tv_pickProceed, tv_yetFulfill,tv_processed;
EditText et_topSearch, et_arrivalType;
View v_noBegin, v_pickProceed, v_yetFulfill,v_processed;
    XListView xLv;
    /**
     * One-based page index sent as Pager.PageIndex. onRefresh resets it to 1, onLoadMore
     * increments it, and a failed load-more steps it back down.
     */
    public int page = 1;
    /**
     * Rows shared with logisticsHarvestAdapter by reference. The list is typed Object, but
     * onItemClick casts each row to LogisticsHarvestModle.
     */
    List<Object> mList = new ArrayList<>();
    LogisticsHarvestAdapter logisticsHarvestAdapter;
    /**
     * State code sent with every list query. setOnClick sets it to "0", "1", "2" or "4", and "0"
     * matches the first tab selected at startup.
     */
    String state = "0";
    /**
     * Set only by the permission callback below, and holds only btnhandlereply. It is separate
     * from the model cached in AppContext, which the other permission checks read.
     */
    JurisdictionModle jurisdictionModle;
    LogisticsDeliveryUpdateAdapter logisticsDeliveryUpdateAdapter;
    /**
     * Set back to true after every refused start or complete and after every state-update
     * response.
     */
    private boolean isButtonClick = true;
/**
 * Values for the handling request. The dialog's person picker and date picker fill them, or a
 * record that is already handled fills them. They are plain strings, and "" means not chosen.
 */
String handler, handlerId, handledate;
    HorizontalListView hLv;
    DataPickerPop_hourAndBranchWindow dataPickerPopWindow;
    /**
     * Both fields stay null until the search screen returns under request 100, and the two are
     * always assigned together there.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Images shown in the handling dialog's strip. An entry with picUrlFile is a local file still
     * to upload, and an entry with picUrlHttp already has a server URL.
     */
    List<PicUrlHttpOrFileModle> mListPic = new ArrayList<>();
    /**
     * Path returned by ImageUtil.takePhoto. The request-code-0 branch of onActivityResult reads it
     * and adds it as a local image.
     */
    String fileTemp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_harvest);
        // Binds the shared print helper to this activity before any row can call print.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("物流收货");
        findViewById(R.id.rl_add).setVisibility(View.VISIBLE);
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        et_topSearch.setHint("发货单位、物流公司、物流收货单号");
        tv_noBegin = (TextView) findViewById(R.id.tv_noBegin);
        tv_pickProceed = (TextView) findViewById(R.id.tv_pickProceed);
        tv_yetFulfill = (TextView) findViewById(R.id.tv_yetFulfill);
        tv_processed = (TextView) findViewById(R.id.tv_processed);
        v_noBegin = findViewById(R.id.v_noBegin);
        v_pickProceed = findViewById(R.id.v_pickProceed);
        v_yetFulfill = findViewById(R.id.v_yetFulfill);
        v_processed = findViewById(R.id.v_processed);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        logisticsHarvestAdapter = new LogisticsHarvestAdapter(this, mList);
        // Hands the list view to the adapter, which uses it for its own layout.
        logisticsHarvestAdapter.getTopParamt(xLv);
        logisticsHarvestAdapter.setLogisticsHarvestClick(this);
        xLv.setAdapter(logisticsHarvestAdapter);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_add).setOnClickListener(this);
        findViewById(R.id.img_topScan).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_noBegin.setOnClickListener(this);
        tv_pickProceed.setOnClickListener(this);
        tv_yetFulfill.setOnClickListener(this);
        tv_processed.setOnClickListener(this);
        // setOnClick(1) selects the first tab and also runs the first page load.
        setSearchDatas();
        setOnClick(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        // While the activity is in the foreground, a hardware scan replaces the search text and
        // reloads from page 1. onPause removes the receiver again.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_topSearch.setText(value);
                onRefresh();
            }
        });
        // Reloads on every resume, so changes made in the detail screen show up when it closes.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
    }

    public void setSearchDatas() {
        // Reloads page 1 when the search box reports a search. The failure branch does nothing.
        editSearchKey(this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add branch leaves an intent for the shared startActivity call at the end.
        // Search and scan start their own screens for a result, and the guard below keeps them
        // from being started a second time.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_add: {// 新增
                // A missing permission model and a btnadd value other than "1" both lead to the
                // same refusal toast.
                if (AppContext.getInstance().get("jurisdictionModle") != null) {
                    if (StringUtil.isSame(((JurisdictionModle) AppContext.getInstance().get("jurisdictionModle")).btnadd, "1")) {
                        intent = new Intent(this, LogisticsHarvestInfoActivity.class);
                    } else {
                        ToastUtil.showmToast(this, "您没有新增权限哦！");
                    }
                } else {
                    ToastUtil.showmToast(this, "您没有新增权限哦！");
                }
            }
            break;
            case com.mj_library.R.id.rl_back: {// 返回
                finish();
            }
            break;
            case R.id.rl_search: {// 点击搜索
                intent = new Intent(this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "17_1");
                // The chosen filters come back under request 100 and are stored in dynamicModles
                // and map.
                startActivityForResult(intent, 100);
            }
            break;
            case R.id.tv_noBegin: {
                setOnClick(1);
            }
            break;
            case R.id.tv_pickProceed: {
                setOnClick(2);
            }
            break;
            case R.id.tv_yetFulfill: {
                setOnClick(3);
            }
            break;
            case R.id.tv_processed: {
                setOnClick(4);
            }
            break;
            case R.id.img_topScan: {//快捷扫描
                // A one-element array serves as a counter the anonymous listener can change, so
                // only the first onHasPermission call in this click opens the scanner.
                int sucessTP[] = {0};
                PermissionManger.checkPermission(mActivity,
                        "",
                        new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0] ++;
                                if (sucessTP[0] == 1) {
                                        final Intent intent = new Intent(LogisticsHarvestActivity.this, MipcaActivityCapture.class);
                                        intent.putExtra("morevalue", 1);
                                        // The scanned code returns under request 99 as the
                                        // "productId" extra.
                                        startActivityForResult(intent, 99);
                                }

                            }
                        });
            }
            break;
        }
        if (intent != null && v.getId() != R.id.img_topScan && v.getId() != R.id.rl_search) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Points the shared print helper back at this activity before asking it to tear down its
        // dialog.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppContext.getInstance().get("jurisdictionModle") != null) {
            if (StringUtil.isSame(((JurisdictionModle) AppContext.getInstance().get("jurisdictionModle")).btnview, "1")) {
                // Closes any open print dialog before the detail screen opens.
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                Intent intent = new Intent(this, LogisticsHarvestInfoActivity.class);
                // The list's position 0 is taken by its header row, so position 1 maps to mList
                // index 0.
                intent.putExtra("logisticsHarvestModle", (LogisticsHarvestModle) mList.get(position - 1));
                // Request 102 makes onActivityResult bind the print helper to this activity again
                // after the detail screen closes.
                startActivityForResult(intent, 102);
            } else {
                ToastUtil.showmToast(this, "您没有浏览权限哦！");
            }
        } else {
            ToastUtil.showmToast(this, "您没有浏览权限哦！");
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * First resets all four tabs to black with hidden underlines, then highlights the chosen one
     * and sets state. The fourth tab sends "4", not "3". For example, setOnClick(4) sets state to
     * "4" and reloads page 1 of handled records.
     */
    public void setOnClick(int paramt) {
        tv_noBegin.setTextColor(getResources().getColor(R.color.color_black));
        tv_pickProceed.setTextColor(getResources().getColor(R.color.color_black));
        tv_yetFulfill.setTextColor(getResources().getColor(R.color.color_black));
        tv_processed.setTextColor(getResources().getColor(R.color.color_black));
        v_noBegin.setVisibility(View.INVISIBLE);
        v_pickProceed.setVisibility(View.INVISIBLE);
        v_yetFulfill.setVisibility(View.INVISIBLE);
        v_processed.setVisibility(View.INVISIBLE);
        switch (paramt) {
            case 1: {//未开始
                tv_noBegin.setTextColor(getResources().getColor(R.color.color_juse));
                v_noBegin.setVisibility(View.VISIBLE);
                state = "0";
            }
            break;
            case 2: {//进行中
                tv_pickProceed.setTextColor(getResources().getColor(R.color.color_juse));
                v_pickProceed.setVisibility(View.VISIBLE);
                state = "1";
            }
            break;
            case 3: {//已完成
                tv_yetFulfill.setTextColor(getResources().getColor(R.color.color_juse));
                v_yetFulfill.setVisibility(View.VISIBLE);
                state = "2";
            }
            break;
            case 4: {//已处理
                tv_processed.setTextColor(getResources().getColor(R.color.color_juse));
                v_processed.setVisibility(View.VISIBLE);
                state = "4";
            }
            break;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes the success callback clear mList before adding rows, so the list
        // is replaced rather than extended.
        page = 1;
        getStockReceivingActionGetStockReceivingsInfo();
    }

    @Override
    public void onLoadMore() {
        // The response for this page is appended to mList. If it fails, the failure callback
        // decrements page so the next load-more asks for the same page again.
        page++;
        getStockReceivingActionGetStockReceivingsInfo();
    }

    private void onLoad() {
        // Stops only the refresh indicator. The response callbacks stop the load-more indicator
        // themselves.
        xLv.stopRefresh();
    }

    @Override
    public void clickMessage(final LogisticsHarvestModle logisticsHarvestModle) {
        if (StringUtil.isSame(logisticsHarvestModle.state, "0")) {
            if (AppContext.getInstance().get("jurisdictionModle") != null) {
                if (StringUtil.isSame(((JurisdictionModle) AppContext.getInstance().get("jurisdictionModle")).btnstart, "1")) {
                    getStockReceivingActionUpdateState(logisticsHarvestModle, "1");
                } else {
                    isButtonClick = true;
                    ToastUtil.showmToast(this, "您没有开始权限哦！");
                }
            } else {
                isButtonClick = true;
                ToastUtil.showmToast(this, "您没有开始权限哦！");
            }
        } else if (StringUtil.isSame(logisticsHarvestModle.state, "1")) {
            if (AppContext.getInstance().get("jurisdictionModle") != null) {
                if (StringUtil.isSame(((JurisdictionModle) AppContext.getInstance().get("jurisdictionModle")).BtnComplete, "1")) {
                    getStockReceivingActionUpdateState(logisticsHarvestModle, "2");
                } else {
                    isButtonClick = true;
                    ToastUtil.showmToast(this, "您没有完成权限哦！");
                }
            } else {
                isButtonClick = true;
                ToastUtil.showmToast(this, "您没有完成权限哦！");
            }
        } else {
            // This branch fetches a fresh permission from the server instead of reading the
            // AppContext cache. The callback also runs when that request fails, and the check then
            // uses whatever jurisdictionModle holds from an earlier fetch; if it is null, the
            // refusal toast shows.
            getUserRoleActionGetAppUserRoleAllPopedom(new IGetJurisdictionModle() {
                @Override
                public void sucess() {
                    if (jurisdictionModle != null) {
                        if (StringUtil.isSame(jurisdictionModle.btnhandlereply, "1")) {
                            showArrivalDialog(logisticsHarvestModle);
                        } else {
                            ToastUtil.showmToast(LogisticsHarvestActivity.this, "您没有处理权限哦！");
                        }
                    } else {
                        ToastUtil.showmToast(LogisticsHarvestActivity.this, "您没有处理权限哦！");
                    }
                }
            });
        }
    }

    @Override
    public void print(LogisticsHarvestModle logisticsHarvestModle) {
        BillsPrintBean billsPrintBean = new BillsPrintBean();
        billsPrintBean.docno = logisticsHarvestModle.docno;
        billsPrintBean.cfsname = logisticsHarvestModle.cfsname;
        billsPrintBean.cfstel = logisticsHarvestModle.cfstel;
        billsPrintBean.sfcaddr = logisticsHarvestModle.sfcaddr;
        billsPrintBean.logisticsdocno = logisticsHarvestModle.logisticsdocno;
        billsPrintBean.shippingaddr = logisticsHarvestModle.shippingaddr;
        billsPrintBean.fqty = logisticsHarvestModle.fqty;
        billsPrintBean.receivname = logisticsHarvestModle.receivname;
        billsPrintBean.shippers = logisticsHarvestModle.shippers;
        billsPrintBean.connecname = logisticsHarvestModle.connecname;
        billsPrintBean.connecttel = logisticsHarvestModle.connecttel;
        billsPrintBean.connectremarks = logisticsHarvestModle.connectremarks;
        billsPrintBean.pickername = logisticsHarvestModle.pickername;
        billsPrintBean.pickupdata = logisticsHarvestModle.pickupdata;
        billsPrintBean.freighttype = logisticsHarvestModle.freighttypename;
        billsPrintBean.freight = logisticsHarvestModle.freight;
        billsPrintBean.goodstype = logisticsHarvestModle.goodstypename;
        billsPrintBean.deliveryunit = logisticsHarvestModle.deliveryunit;
        billsPrintBean.remarks = logisticsHarvestModle.remarks;
        billsPrintBean.tag = 5;
        BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, this);
    }

    /**
     * Opens the full-screen handling dialog. State "4" opens it read-only: the confirm button is
     * hidden and saved values are filled in. Other states clear handler, handlerId and
     * handledate, so these start empty like the shown fields.
     */
    public void showArrivalDialog(final LogisticsHarvestModle logisticsHarvestModle) {
        // The image strip starts empty each time the dialog opens, so images from an earlier
        // dialog are never submitted again.
        mListPic.clear();
        final Dialog dialogEditNums = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_logis_arrival, null);
        dialogEditNums.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditNums.setContentView(view);
        // Shows the dialog only while the activity is not finishing, because a dialog cannot be
        // shown for a finishing activity.
        if (!dialogEditNums.isShowing() && !LogisticsHarvestActivity.this.isFinishing()) {
            dialogEditNums.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams window = dialogEditNums.getWindow().getAttributes();
        // Sizes the window to the full display width and height, which makes the dialog full
        // screen.
        window.height = (int) (display.getHeight() * 1.0);
        window.width = (int) (display.getWidth() * 1.0);
        dialogEditNums.getWindow().setAttributes(window);
        // The back key cannot dismiss the dialog, so only the close button or a successful confirm
        // closes it.
        dialogEditNums.setCancelable(false);
        final TextView tv_arrivalMan, tv_arrivalTime;
        tv_arrivalMan = (TextView) view.findViewById(R.id.tv_arrivalMan);
        tv_arrivalTime = (TextView) view.findViewById(R.id.tv_arrivalTime);
        // These are fields, not locals, because onActivityResult refreshes the image adapter and
        // the submit request reads the method text after this method has returned.
        et_arrivalType = (EditText) view.findViewById(R.id.et_arrivalType);
        hLv = (HorizontalListView) view.findViewById(R.id.hLv);
        logisticsDeliveryUpdateAdapter = new LogisticsDeliveryUpdateAdapter(this, mListPic);
        logisticsDeliveryUpdateAdapter.setOnClickLogistics(this);
        hLv.setAdapter(logisticsDeliveryUpdateAdapter);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        tv_cancle.setText("关闭");
        if (StringUtil.isSame(logisticsHarvestModle.state, "4")) {
            tv_ok.setVisibility(View.GONE);
            handlerId = logisticsHarvestModle.handlerid;
            handler = logisticsHarvestModle.handler;
            handledate = logisticsHarvestModle.handledate;
            tv_arrivalMan.setText(handler);
            tv_arrivalTime.setText(handledate);
            et_arrivalType.setText(logisticsHarvestModle.handlemethod);
            if (!StringUtil.isEmpty(logisticsHarvestModle.handleimg)) {
                // A saved handleimg such as "u1,u2" becomes two entries that have only picUrlHttp
                // set, so the strip shows them as already uploaded.
                String[] strAr = logisticsHarvestModle.handleimg.split(",");
                for (int i = 0; i < strAr.length; i++) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlHttp = strAr[i];
                    mListPic.add(picUrlHttpOrFileModle);
                }
            }
            logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
        } else {
            handlerId = "";
            handler = "";
            handledate = "";
        }
        tv_arrivalMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared fuzzy person search. Picking a row copies its username into
                // handler and the label. Its userid is parsed as a double and cast to int, so
                // "12.0" becomes "12". A NumberFormatException leaves handlerId unchanged.
                showCustomDialog(0, tv_arrivalMan.getText().toString(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int position) {
                        if (!isFinishing() && mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(position);
                        if (!StringUtil.isEmpty(map.get("username"))) {
                            tv_arrivalMan.setText(map.get("username").toString());
                            handler = map.get("username").toString();
                        }
                        if (!StringUtil.isEmpty(map.get("userid"))) {
                            try {
                                handlerId = "" + (int) StringUtil.exactDoubleValue(map.get("userid").toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // An empty search result clears all three handler fields together, so the
                        // submit check on handler fails.
                        tv_arrivalMan.setText("");
                        handler = "";
                        handlerId ="";
                    }

                    @Override
                    public void setValue(String str) {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_arrivalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets the picker to the current time. Calendar.MONTH is zero-based, so January
                // is passed as 0.
                Calendar ca = Calendar.getInstance();
                int year = ca.get(Calendar.YEAR);//获取年份
                int month = ca.get(Calendar.MONTH);//获取月份
                int day = ca.get(Calendar.DATE);//获取日
                int hour = ca.get(Calendar.HOUR_OF_DAY);//小时
                int minute = ca.get(Calendar.MINUTE);//分
                dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(LogisticsHarvestActivity.this, year, month, day, hour, minute, 1900, "选择日期");
                dataPickerPopWindow.setOnBirthdayListener(new DataPickerPopWindow.PopDataPickerWindow() {
                    @Override
                    public void SaveData(String birthday) {
                        // The picker's formatted string is stored as is in handledate and is sent
                        // unchanged in the handling request.
                        handledate = birthday;
                        tv_arrivalTime.setText(birthday);
                    }
                });
                // Dims the activity while the picker is open, and the dismiss listener restores
                // full opacity.
                dataPickerPopWindow.backgroundAlpha(LogisticsHarvestActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(LogisticsHarvestActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_arrivalTime, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: handler, date, method, then exactly one image. With
                // no image the user sees the empty-image toast, and with two images the only-one
                // toast, so the upload chain below always handles a single entry.
                if (StringUtil.isEmpty(handler)) {
                    ToastUtil.showmToast(LogisticsHarvestActivity.this, "处理人不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(handledate)) {
                    ToastUtil.showmToast(LogisticsHarvestActivity.this, "处理时间不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_arrivalType.getText().toString())) {
                    ToastUtil.showmToast(LogisticsHarvestActivity.this, "处理方式不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mListPic.size() == 0) {
                    ToastUtil.showmToast(LogisticsHarvestActivity.this, "处理凭据图片不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mListPic.size() > 1) {
                    ToastUtil.showmToast(LogisticsHarvestActivity.this, "处理凭据图片只能传一张哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes before the upload starts, and its field values stay in this
                // activity's fields for the request.
                if (dialogEditNums != null && dialogEditNums.isShowing() && !isFinishing()) {
                    dialogEditNums.dismiss();
                }
                // The first entry with a local file starts the upload chain at that index, and the
                // chain submits when it ends. If no entry is local, the request is sent at once
                // with the existing URLs.
                for (int i = 0; i < mListPic.size(); i++) {
                    if (!StringUtil.isEmpty(mListPic.get(i).picUrlFile)) {
                        getHttpImageListSeeUrl(i, logisticsHarvestModle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                getStockReceivingActionHandleStockReceiving(logisticsHarvestModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditNums != null && dialogEditNums.isShowing() && !isFinishing()) {
                    dialogEditNums.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds the list query from the current state tab, the search text as scanFrame, and the
     * saved dynamic filters, then requests the page held in page.
     */
    public void getStockReceivingActionGetStockReceivingsInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("StockReceivingAction.GetStockReceivingsInfo", mUser.rentid);
        paramats.setParameter("state", state);
        paramats.setParameter("scanFrame", et_topSearch.getText().toString());
        if (map != null) {
            // Each saved entry is matched to the control whose name equals entry.pag. The control
            // type, after SubZero, decides the parameter names. Types 0, 1 and 2 send
            // name=nameStr. Type 3 sends the suggest model's text and key names with nameStr and
            // keyStr. Types 4 and 5 send a range. For example, a type 4 control named "abc" sends
            // begin_abc and end_abc with the start and end times.
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); ++i) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//输入型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {//保证取帅选名和保存搜索名一致
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//单选型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//建议型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//时间段型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//日期型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {//简区型
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        // The page size is fixed at 10, so a full page means more rows may follow.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockReceivingActionGetStockReceivingsInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockReceivingActionGetStockReceivingsInfo extends DefaultHttpCallback {

        public GetStockReceivingActionGetStockReceivingsInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LogisticsHarvestModle> listT = returnValue.getPersons("dtStockReceivings", LogisticsHarvestModle.class);
            onLoad();
            if (listT != null && listT.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(listT.size());
                xLv.stopLoadMore();
                mList.addAll(listT);
                logisticsHarvestAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    logisticsHarvestAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsHarvestActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                logisticsHarvestAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }

    private class GetStockReceivingActionUpdateState extends DefaultHttpCallback {

        public GetStockReceivingActionUpdateState(Context context) {
            super(context);
        }

        /**
         * Both outcomes reset isButtonClick and show the returned message, but only success
         * reloads the list to show the record's new state.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsHarvestActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestActivity.this, getString(R.string.server_error));
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsHarvestActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * clickMessage passes flag "1" to start a record and "2" to complete it, and id identifies the
     * record on the server.
     */
    public void getStockReceivingActionUpdateState(LogisticsHarvestModle logisticsHarvestModle, String flag) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockReceivingAction.UpdateState", mUser.rentid);
        paramats.setParameter("id", logisticsHarvestModle.id);
        paramats.setParameter("flag", flag);
        new ApiCaller2(new GetStockReceivingActionUpdateState(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Index into mListPic of the image being uploaded. getHttpImageListSeeUrl and the upload
     * callback share it, and it is reset to 0 when the chain finishes or fails.
     */
    int pag;

    /**
     * A pag5 of -1 means continue from the current pag; any other value restarts the chain there.
     * The loading text shows only on a starting call. For example, a call with 0 sets pag to 0 and
     * shows it, while a later call with -1 leaves pag at 1, which differs from -1, so no second
     * dialog appears.
     */
    public void getHttpImageListSeeUrl(int pag5, final LogisticsHarvestModle logisticsHarvestModle) {
        if (pag5 != -1) {
            pag = pag5;
        }
        if (pag == pag5) {
            showLoadDialog("正在上传列表图片...");
        }
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                // Compresses the local file first, then posts the result as a multipart upload to
                // the upload URL. A null result ends the chain with a toast, and pag keeps its
                // value.
                ImageselectorUtils.lunBanPressTo(this, mListPic.get(pag).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(LogisticsHarvestActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller caller = new ApiCaller(new AddUserPhotoListSeeCallback(LogisticsHarvestActivity.this.getApplicationContext(), logisticsHarvestModle));
                        MultipartFormEntity multipartForm = new MultipartFormEntity(Constant.getUploadUrl(LogisticsHarvestActivity.this));
                        multipartForm.setFileField(file);
                        multipartForm.setFileFieldName(file.getName());
                        caller.call(multipartForm, LogisticsHarvestActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {
        LogisticsHarvestModle logisticsHarvestModle;
        public AddUserPhotoListSeeCallback(Context context, LogisticsHarvestModle logisticsHarvestModle) {
            super(context);
            this.logisticsHarvestModle = logisticsHarvestModle;
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            mListPic.get(pag).picUrlHttp = result;
            pag++;
            if (pag == mListPic.size()) {
                pag = 0;
                dismissLoadDialog();
                getStockReceivingActionHandleStockReceiving(logisticsHarvestModle);
            } else {
                getHttpImageListSeeUrl(-1, logisticsHarvestModle);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(LogisticsHarvestActivity.this, "上传失败,请重试", 1);
        }
    }

    File fileListSeeUrl;

    /**
     * Sends the handler fields, the method text and handleImg, which joins every non-empty server
     * URL with a comma after each one. For example, one URL "u1" is sent as "u1,".
     */
    public void getStockReceivingActionHandleStockReceiving(final LogisticsHarvestModle logisticsHarvestModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockReceivingAction.HandleStockReceiving", mUser.rentid);
        paramats.setParameter("id", logisticsHarvestModle.id);
        paramats.setParameter("handlerId", handlerId);
        paramats.setParameter("handler", handler);
        paramats.setParameter("handledate", handledate);
        paramats.setParameter("handleMethod", et_arrivalType.getText().toString());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mListPic.size(); i++) {
            if (!StringUtil.isEmpty(mListPic.get(i).picUrlHttp)) {
                buffer.append(mListPic.get(i).picUrlHttp);
                buffer.append(",");
            }
        }
        paramats.setParameter("handleImg", buffer.toString());
        new ApiCaller2(new GetStockReceivingActionHandleStockReceiving(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockReceivingActionHandleStockReceiving extends DefaultHttpCallback {

        public GetStockReceivingActionHandleStockReceiving(Context context) {
            super(context);
        }

        /**
         * Shows the server message and reloads page 1, so the handled record moves out of its
         * current tab.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsHarvestActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestActivity.this, getString(R.string.server_error));
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LogisticsHarvestActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void photograph() {
        int sucessT[] = {0};
        PermissionManger.checkPermission(LogisticsHarvestActivity.this,
                "",
                new String[]{Manifest.permission.CAMERA},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0] ++;
                        if (sucessT[0] == 1) {
                            String fileNameStr = "img_" + System.currentTimeMillis() + ".jpg";
                            fileTemp = ImageUtil.takePhoto(LogisticsHarvestActivity.this, fileNameStr);
                        }
                    }
                });

    }

    @Override
    public void photoAlbumSelect() {
        int sucessTT[] = {0};
        PermissionManger.checkPermission(LogisticsHarvestActivity.this,
                "",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0] ++;
                        if (sucessTT[0] == 1) {
                            ImageselectorUtils.getInstence().showImageSelector(LogisticsHarvestActivity.this, 6);
                        }
                    }
                });
    }

    /**
     * Asks the server for this user's btnhandlereply permission under the given module code. No
     * loading dialog is shown here, although both callbacks dismiss one.
     */
    public void getUserRoleActionGetAppUserRoleAllPopedom(final IGetJurisdictionModle iGetJurisdictionModle) {
        Paramats paramats = new Paramats("UserRoleAction.GetAppUserRoleAllPopedom", mUser.rentid);
        paramats.setParameter("modulecode", "7211");
        paramats.setParameter("popedomcdoe", "btnhandlereply");
        new ApiCaller2(new GetUserRoleActionGetAppUserRoleAllPopedom(this, iGetJurisdictionModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetUserRoleActionGetAppUserRoleAllPopedom extends DefaultHttpCallback {
        IGetJurisdictionModle iGetJurisdictionModle;

        public GetUserRoleActionGetAppUserRoleAllPopedom(Context context, IGetJurisdictionModle iGetJurisdictionModle) {
            super(context);
            this.iGetJurisdictionModle = iGetJurisdictionModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            jurisdictionModle = new JurisdictionModle();
            if (returnValue != null) {
                jurisdictionModle.btnhandlereply = returnValue.getDataFieldValue("btnhandlereply");
            }
            if (iGetJurisdictionModle != null) {
                iGetJurisdictionModle.sucess();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (iGetJurisdictionModle != null) {
                iGetJurisdictionModle.sucess();
            }
        }
    }


    /**
     * Signals that a permission fetch has ended, whether it succeeded or failed. The caller reads
     * jurisdictionModle afterwards.
     */
    public interface IGetJurisdictionModle {
        void sucess();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {//快捷扫描
            // A non-empty scanned code replaces the search text and reloads page 1. An empty code
            // only shows a toast.
            String code = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(code)) {//判断扫ma回去的数据不为空
                et_topSearch.setText(code);
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {//搜索动态带过来的过来的值,页面传参
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            // Storing both filter fields makes every later query, including load-more pages, apply
            // these filters until new ones return.
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            onRefresh();
        } else if (requestCode == 0 && resultCode == RESULT_OK) {//拍照
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = fileTemp;
                mListPic.add(picUrlHttpOrFileModle);
                logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {//图片多选
            if (data != null) {
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                // Each selected path is appended as a local image. The submit checks still allow
                // only one image in total.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlFile = mSelectPath.get(i);
                    mListPic.add(picUrlHttpOrFileModle);
                }
                logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 101 && resultCode == 11) {//图片选择页面传过来的值,页面传参
            if (data != null) {
                List<PicUrlHttpOrFileModle> imgList = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
                // Replaces the strip with copies of both paths from the preview screen, so images
                // removed there are removed here as well.
                mListPic.clear();
                for (int i = 0; i < imgList.size(); i++) {
                    PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    picUrlHttpOrFileModle.picUrlFile = imgList.get(i).picUrlFile;
                    picUrlHttpOrFileModle.picUrlHttp = imgList.get(i).picUrlHttp;
                    mListPic.add(picUrlHttpOrFileModle);
                }
                logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
            }
        }else if (requestCode == 102) {//进入页面打印
            // Points the shared print helper back at this activity, since the detail screen may
            // have bound it to itself.
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        }
    }
}
