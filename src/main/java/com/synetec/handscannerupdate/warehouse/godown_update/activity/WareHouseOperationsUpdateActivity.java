/*
 * Shows a paged list of warehouse inbound tasks when the intent's tag is 1 and outbound tasks
 * otherwise. The list is split into state tabs and toggles between the user's own tasks and the
 * shared task center. setTagClick turns the tab and mode into state and restyles the header;
 * onRefresh then resets paging and sends a row request and a count request built from the same
 * filter fields. The search box, camera and hardware scans, the day-range popup and the advanced
 * search screen rewrite those filters and refresh. Tapping a row claims an unclaimed task or opens
 * its detail screen, and the adapter's print callback fetches the task's lines for printing.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.WareHouseOperationsUpdateAdapter;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click handler for its header and toolbar views, the row-click and refresh/load-more
 * listener of xLv, and the print callback of the row adapter, so user actions funnel back into the
 * methods below.
 */
public class WareHouseOperationsUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, WareHouseOperationsUpdateAdapter.WareHouseOperationOnClick {

    TextView tv_dGetNums;
    TextView tv_dOrderNums;
    TextView tv_myTask;
    TextView tv_nOrderNums;
    TextView tv_yOrderNums;
    TextView tv_nOrder;
    TextView tv_yOrder;
    TextView tv_days;
    EditText et_search;
    LinearLayout lr_dOrder;
    LinearLayout lr_myTask;
    LinearLayout lr_nOrder;
    LinearLayout lr_yOrder;
    LinearLayout lr_dGet;
    TextView title;
    TextView tv_dGet;
    TextView tv_dOrder;
    TextView tv_myTaskNums;

    /**
     * Chosen once in onCreate from the intent, defaulting to 1; it picks the server action names,
     * the outin parameter, the reftype stamped on each row and the middle tab labels.
     */
    int tag;//1入库，其余出库

    /**
     * Backing list shared with the adapter; it only receives GetStockOutAndInList rows, which
     * onItemClick casts back. Page 1 responses replace its contents and later pages append to it.
     */
    List<Object> mList = new ArrayList<>();
    WareHouseOperationsUpdateAdapter wareHouseOperationsUpdateAdapter;

    XListView xLv;
    /**
     * 1-based page index sent as Pager.PageIndex; onRefresh resets it to 1, onLoadMore increments
     * it, and an empty or failed later page steps it back so the next load-more asks for that page
     * again.
     */
    int page = 1;
    /**
     * Starts true, so the screen opens in my-task mode; each tap on lr_myTask flips it and
     * reselects tab 5. It decides the isMine parameter, the state code chosen for tab 5 and which
     * header views are shown.
     */
    boolean isClickMyTask = true;//判断是否是我的任务点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house_operations_update);

        // Read before initView because initView already uses tag for the tab labels and fires the
        // first query through setTagClick(5).
        tag = getIntent().getIntExtra("tag", 1);

        // Binds the shared print utility to this activity; it is bound again in onActivityResult
        // after the detail screen returns, since opening that screen first releases the utility's
        // dialog handle.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
    }

    /**
     * Tab code "1" to "4" derived by setTagClick and translated into the docState request
     * parameter. It starts null and must be set before getPurPurchases or the count request runs,
     * because a switch on a null String throws NullPointerException; setTagClick(5) at the end of
     * initView sets it before onResume refreshes.
     */
    String state;

    public void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_dGet = (TextView) findViewById(R.id.tv_dGet);//待领取
        tv_dGetNums = (TextView) findViewById(R.id.tv_dGetNums);
        tv_dOrder = (TextView) findViewById(R.id.tv_dOrder);//待提货
        tv_dOrderNums = (TextView) findViewById(R.id.tv_dOrderNums);
        tv_nOrder = (TextView) findViewById(R.id.tv_nOrder);//提货中
        tv_nOrderNums = (TextView) findViewById(R.id.tv_nOrderNums);
        tv_yOrder = (TextView) findViewById(R.id.tv_yOrder);//已完成
        tv_yOrderNums = (TextView) findViewById(R.id.tv_yOrderNums);
        tv_myTask = (TextView) findViewById(R.id.tv_myTask);//我的任务
        tv_myTaskNums = (TextView) findViewById(R.id.tv_myTaskNums);

        lr_dGet = (LinearLayout) findViewById(R.id.lr_dGet);
        lr_dOrder = (LinearLayout) findViewById(R.id.lr_dOrder);
        lr_nOrder = (LinearLayout) findViewById(R.id.lr_nOrder);
        lr_yOrder = (LinearLayout) findViewById(R.id.lr_yOrder);
        lr_myTask = (LinearLayout) findViewById(R.id.lr_myTask);
        xLv = (XListView) findViewById(R.id.xLv);
        // The adapter gets tag and mode up front and again after every list response, so row
        // rendering follows the current mode.
        wareHouseOperationsUpdateAdapter = new WareHouseOperationsUpdateAdapter(this, mList);
        wareHouseOperationsUpdateAdapter.getTag(tag, isClickMyTask);
        wareHouseOperationsUpdateAdapter.setWareHouseOperationOnClick(this);
        xLv.setAdapter(wareHouseOperationsUpdateAdapter);
        // Both pull-to-refresh and load-more are on; they arrive as onRefresh and onLoadMore
        // through the IXListViewListener this activity implements.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);

        lr_dGet.setOnClickListener(this);
        lr_dOrder.setOnClickListener(this);
        lr_nOrder.setOnClickListener(this);
        lr_yOrder.setOnClickListener(this);
        lr_myTask.setOnClickListener(this);
        tv_days.setOnClickListener(this);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);

        editextLisnear();

        // The default day range is today to today, matching the first option of the tv_days popup.
        begintime = MyTimeUtils.getTime1();
        endtime = MyTimeUtils.getTime1();

        // Only the two middle tabs' labels depend on direction; setHeads rewrites the same labels,
        // with or without counts, after each count response.
        if (tag == 1) {
            tv_dOrder.setText("待提货");
            tv_nOrder.setText("提货中");
        } else {
            tv_dOrder.setText("待拣货");
            tv_nOrder.setText("拣货中");
        }

        // Selects the default tab and runs the first query; with isClickMyTask still true this
        // gives state "2", which requests docState 1.
        setTagClick(5);
    }

    public void editextLisnear() {
        // editSearchKey is defined in BaseActivity; its success callback reruns the query from
        // page 1 with the current text of et_search, and its failure callback does nothing.
        editSearchKey(this, et_search, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_scan://扫描按钮

                // Opens the scanner screen with request code 99 once camera permission is granted;
                // the scanned value comes back in onActivityResult.
                PermissionManger.checkPermission(
                        mActivity,
                        "",
                        new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            // Counter held by this listener instance, created fresh for each
                            // click, so only the first onHasPermission call starts the scanner
                            // even if the callback fires more than once.
                            int successCount = 0;

                            @Override
                            public void onHasPermission(String permissionType) {
                                successCount += 1;
                                if (successCount == 1) {
                                    Intent intent = new Intent(WareHouseOperationsUpdateActivity.this, MipcaActivityCapture.class);
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 99);
                                }

                            }
                        });

                break;
            case R.id.lr_dGet:
                setTagClick(1);
                break;
            case R.id.lr_dOrder:
                setTagClick(2);
                break;
            case R.id.lr_myTask://我的任务
                // Flips between my tasks and the task center and then reselects tab 5, so every
                // mode switch lands on that mode's default tab instead of keeping the current one.
                if (isClickMyTask) {
                    isClickMyTask = false;
                } else {
                    isClickMyTask = true;
                }
                setTagClick(5);
                break;
            case R.id.lr_nOrder:
                setTagClick(3);
                break;
            case R.id.lr_yOrder:
                setTagClick(4);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                // Advanced filter screen started with request code 100; its result map replaces
                // every filter field in onActivityResult.
                intent = new Intent(WareHouseOperationsUpdateActivity.this, AllStatisticsSearchActivity.class);
                intent.putExtra("pag", "12_1");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_days:
                // Popup positions 0 to 3 map to today and the last two, three and seven days, i.e.
                // setTimeSearch codes 1 to 4; the label on tv_days is updated before the query
                // runs.
                SelectPicPopupWindow04 menuWindow04 = new SelectPicPopupWindow04(this, 3, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_days.setText("今天");
                                setTimeSearch(1);
                                break;
                            case 1:
                                tv_days.setText("近两天");
                                setTimeSearch(2);
                                break;
                            case 2:
                                tv_days.setText("近三天");
                                setTimeSearch(3);
                                break;
                            case 3:
                                tv_days.setText("近七天");
                                setTimeSearch(4);
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Reports the click to the Sensors Data analytics SDK after the handling above, for every
        // view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Date range sent as begintime and endtime in both the list and count requests; set here and
     * by the popup from MyTimeUtils helpers, or from the advanced search result, which may leave
     * them empty.
     */
    String begintime = "";
    String endtime = "";

    /**
     * The parameter named tag shadows the field, so here it means the range choice 1 to 4, not
     * inbound/outbound. Every range ends at MyTimeUtils.getTime1() and only the start varies; any
     * other value leaves the range as it was but still refreshes.
     */
    public void setTimeSearch(int tag) {
        switch (tag) {
            case 1:
                begintime = MyTimeUtils.getTime1();
                endtime = MyTimeUtils.getTime1();
                break;
            case 2:
                begintime = MyTimeUtils.getOld2Dates();
                endtime = MyTimeUtils.getTime1();
                break;
            case 3:
                begintime = MyTimeUtils.getOld3Dates();
                endtime = MyTimeUtils.getTime1();
                break;
            case 4:
                begintime = MyTimeUtils.getOld7Dates();
                endtime = MyTimeUtils.getTime1();
                break;
        }
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets the shared print utility resume with this screen before the list reloads.
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        // Refreshes on every resume, so returning from the detail, scan or search screens reloads
        // page 1 and the counts.
        onRefresh();
        // Registered here and unregistered in onPause, so broadcast scans reach this screen only
        // while it is in the foreground; a scanned barcode replaces the keyword and reruns the
        // query.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String et_batch) {
                et_search.setText(barcode);
                onRefresh();
            }
        });

        //蓝牙扫码枪
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(final String barcode, final String barcodePIDStr, String pkNums, String batchcode, final String et_batch) {
                // Bluetooth scanner barcodes take the same path as broadcast scans: the barcode
                // becomes the keyword and the list reloads from page 1; the other callbacks do
                // nothing.
                et_search.setText(barcode);
                onRefresh();
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Undoes both scanner hooks from onResume; setting the BLE listener to null detaches this
        // activity from the shared scanner dialog.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to the shared print utility and then releases its dialog handle as
        // the screen is torn down.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }

    /**
     * Maps a tab code to state and restyles the header: clickTag 1 to 4 become "1" to "4", while 5
     * becomes "2" in my-task mode and "1" in the task center, so tab 5 shows awaiting-pickup tasks
     * for the user and unclaimed tasks otherwise. It ends with onRefresh, so every tab change
     * reloads from page 1.
     */
    public void setTagClick(int clickTag) {
        if (isClickMyTask) {
            state = clickTag == 5 ? "2" : clickTag + "";
        } else {
            state = clickTag == 5 ? "1" : clickTag + "";
        }

        // Clears bold on all four tabs and their counts before the chosen case bolds the selected
        // pair; tv_myTask and its count are bolded in every case.
        tv_dGet.getPaint().setFakeBoldText(false);
        tv_dGetNums.getPaint().setFakeBoldText(false);
        tv_dOrder.getPaint().setFakeBoldText(false);
        tv_dOrderNums.getPaint().setFakeBoldText(false);
        tv_nOrder.getPaint().setFakeBoldText(false);
        tv_nOrderNums.getPaint().setFakeBoldText(false);
        tv_yOrder.getPaint().setFakeBoldText(false);
        tv_yOrderNums.getPaint().setFakeBoldText(false);

        switch (clickTag) {
            case 1://待领取
                // This mode block is the same in all five cases: my-task mode sets the personal
                // title and hides the claim tab and the separate count views, since setHeads
                // writes counts into the labels in that mode; task-center mode shows them and uses
                // the plain title.
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    if (tag == 1) {
                        title.setText("我的入仓任务");
                    } else {
                        title.setText("我的出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_dOrderNums.setVisibility(View.GONE);
                    tv_nOrderNums.setVisibility(View.GONE);
                    tv_yOrderNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    if (tag == 1) {
                        title.setText("入仓任务");
                    } else {
                        title.setText("出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_dOrderNums.setVisibility(View.VISIBLE);
                    tv_nOrderNums.setVisibility(View.VISIBLE);
                    tv_yOrderNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }

                // The selected tab gets color_juse on label and count; the others get
                // color_danBlack labels and color_black counts.
                tv_dGet.setTextColor(getResources().getColor(R.color.color_juse));//待领取
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_dOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//待提货
                tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_nOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//提货中
                tv_nOrderNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_yOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//已完成
                tv_yOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_dGet.getPaint().setFakeBoldText(true);
                tv_dGetNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 2://待提货
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    if (tag == 1) {
                        title.setText("我的入仓任务");
                    } else {
                        title.setText("我的出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_dOrderNums.setVisibility(View.GONE);
                    tv_nOrderNums.setVisibility(View.GONE);
                    tv_yOrderNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    if (tag == 1) {
                        title.setText("入仓任务");
                    } else {
                        title.setText("出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_dOrderNums.setVisibility(View.VISIBLE);
                    tv_nOrderNums.setVisibility(View.VISIBLE);
                    tv_yOrderNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }

                tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_dOrder.setTextColor(getResources().getColor(R.color.color_juse));
                tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_juse));

                tv_nOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_nOrderNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_yOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_yOrderNums.setTextColor(getResources().getColor(R.color.color_black));


                tv_dOrder.getPaint().setFakeBoldText(true);
                tv_dOrderNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 3://提货中
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    if (tag == 1) {
                        title.setText("我的入仓任务");
                    } else {
                        title.setText("我的出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_dOrderNums.setVisibility(View.GONE);
                    tv_nOrderNums.setVisibility(View.GONE);
                    tv_yOrderNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    if (tag == 1) {
                        title.setText("入仓任务");
                    } else {
                        title.setText("出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_dOrderNums.setVisibility(View.VISIBLE);
                    tv_nOrderNums.setVisibility(View.VISIBLE);
                    tv_yOrderNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }

                tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_dOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_nOrder.setTextColor(getResources().getColor(R.color.color_juse));
                tv_nOrderNums.setTextColor(getResources().getColor(R.color.color_juse));

                tv_yOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_yOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_nOrder.getPaint().setFakeBoldText(true);
                tv_nOrderNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 4://已完成
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    if (tag == 1) {
                        title.setText("我的入仓任务");
                    } else {
                        title.setText("我的出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_dOrderNums.setVisibility(View.GONE);
                    tv_nOrderNums.setVisibility(View.GONE);
                    tv_yOrderNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    if (tag == 1) {
                        title.setText("入仓任务");
                    } else {
                        title.setText("出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_dOrderNums.setVisibility(View.VISIBLE);
                    tv_nOrderNums.setVisibility(View.VISIBLE);
                    tv_yOrderNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }

                tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_dOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_nOrder.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_nOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_yOrder.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yOrderNums.setTextColor(getResources().getColor(R.color.color_juse));


                tv_yOrder.getPaint().setFakeBoldText(true);
                tv_yOrderNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 5://我的任务
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    if (tag == 1) {
                        title.setText("我的入仓任务");
                    } else {
                        title.setText("我的出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_dOrderNums.setVisibility(View.GONE);
                    tv_nOrderNums.setVisibility(View.GONE);
                    tv_yOrderNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    if (tag == 1) {
                        title.setText("入仓任务");
                    } else {
                        title.setText("出仓任务");
                    }
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_dOrderNums.setVisibility(View.VISIBLE);
                    tv_nOrderNums.setVisibility(View.VISIBLE);
                    tv_yOrderNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }

                // Tab 5 highlights the tab matching the state picked above: awaiting pickup in
                // my-task mode, to-be-claimed in the task center.
                if (isClickMyTask) {
                    tv_dOrder.setTextColor(getResources().getColor(R.color.color_juse));//待提货
                    tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                    tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));
                    tv_dOrder.getPaint().setFakeBoldText(true);
                    tv_dOrderNums.getPaint().setFakeBoldText(true);
                } else {
                    tv_dGet.setTextColor(getResources().getColor(R.color.color_juse));//待领取
                    tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_dOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//待提货
                    tv_dOrderNums.setTextColor(getResources().getColor(R.color.color_black));
                    tv_dGet.getPaint().setFakeBoldText(true);
                    tv_dGetNums.getPaint().setFakeBoldText(true);
                }

                tv_nOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//提货中
                tv_nOrderNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_yOrder.setTextColor(getResources().getColor(R.color.color_danBlack));//已完成
                tv_yOrderNums.setTextColor(getResources().getColor(R.color.color_black));

                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
        }

        // Runs for every tab and mode change, resetting to page 1 and fetching both rows and
        // counts.
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // mList is indexed from position - 1, so list position 1 maps to the first row.
        final GetStockOutAndInList getStockOutAndInList = (GetStockOutAndInList) mList.get(position - 1);
        // docstate "0" marks an unclaimed task. In the dialog the cancel button carries the "yes"
        // label and triggers the claim, while the confirm button carries "no" and only closes the
        // dialog.
        if (StringUtil.isSame(getStockOutAndInList.docstate, "0")) {//当前没人领取。那么领取
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("当前任务暂无人员处理，是否领取任务？")
                    .setCancelText("是")
                    .setConfirmText("否")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            getStockOutActionSetEmpid(getStockOutAndInList);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Releases the print dialog handle before leaving; onActivityResult binds the print
            // utility again when request 199 returns, whatever the result code.
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            Intent intent = new Intent(this, GodownUpdateActivity.class);
            // The detail screen receives the whole row and the current mode.
            intent.putExtra("getStockOutAndInList", getStockOutAndInList);
            intent.putExtra("isClickMyTask", isClickMyTask);
            startActivityForResult(intent, 199);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Only stops the pull-to-refresh header; load-more is stopped separately in each response
        // branch.
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 reload of rows plus a fresh count request; onLoadMore fetches rows only, since
        // the counts take no paging.
        page = 1;
        getPurPurchases();
        getStockOutActionGetStkOutListCount();
    }

    @Override
    public void onLoadMore() {
        // Only the row query runs; if the page comes back empty or fails, the response handlers
        // step page back.
        page += 1;
        getPurPurchases();
    }

    /**
     * Filter values filled from the advanced search result and sent unchanged in both requests.
     * empnameStr, deliverId and paymentId start empty; the others start null until a search result
     * sets them.
     */
    String empnameStr = "";
    String empidStr;
    String deliverId = "";
    String paymentId = "";
    String priorityStr;
    String custnameStr;
    String docnoStr;
    String whname;
    String whidStr;

    protected void getPurPurchases() {
        showLoadDialog();
        // The action name follows tag, StockInAction for inbound and StockOutAction otherwise,
        // with the same parameter set either way.
        Paramats paramats = new Paramats(tag == 1 ? "StockInAction.GetStkInList" : "StockOutAction.GetStkOutList", mUser.rentid);
        paramats.setParameter("keywords", et_search.getText().toString());
        paramats.setParameter("outin", tag == 1 ? "1" : "0");//入库、出库
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("whname", whname);
        // state is sent as a constant "0"; the tab filter travels in docState instead.
        paramats.setParameter("state", "0");//筛选
        paramats.setParameter("docno", docnoStr);//单号
        paramats.setParameter("custname", custnameStr);//客户
        paramats.setParameter("empid", empidStr);//业务员
        paramats.setParameter("empname", empnameStr);//业务员
        paramats.setParameter("priority", priorityStr);//等级
        paramats.setParameter("begintime", begintime);
        paramats.setParameter("endtime", endtime);
        paramats.setParameter("paymentId", paymentId);//结算方式
        paramats.setParameter("deliverId", deliverId);//配送方式
        if (isClickMyTask) {
            paramats.setParameter("isMine", "1");//是否是我的任务
        } else {
            paramats.setParameter("isMine", "0");//是否是我的任务
        }
        // Tab code to docState is shifted down by one: "1" sends 0, "2" sends 1, "3" sends 2, "4"
        // sends 3. For example the default my-task tab, state "2", requests docState 1.
        switch (state) {
            case "1"://待领取
                paramats.setParameter("docState", "0");
                break;
            case "2"://待拣货
                paramats.setParameter("docState", "1");
                break;
            case "3"://拣货中
                paramats.setParameter("docState", "2");
                break;
            case "4"://已完成
                paramats.setParameter("docState", "3");
                break;
        }

        // Ten rows per page; with page 3 the server is asked for PageIndex 3.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetPurPurchasesListener(this)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles a page of rows: stamps each row's reftype from tag, then replaces mList on page 1 or
     * appends on later pages.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetStockOutAndInList> getStockOutAndInList = getPersons.getPersons("table", GetStockOutAndInList.class);

            // reftype is set on every row here, 1 for inbound and 0 for outbound, before the rows
            // reach the adapter or the detail screen.
            for (int i = 0; i < getStockOutAndInList.size(); i++) {
                if (tag == 1) {
                    getStockOutAndInList.get(i).reftype = 1;//默认入库参数
                } else {
                    getStockOutAndInList.get(i).reftype = 0;//默认出库
                }
            }
            onLoad();
            if (getStockOutAndInList != null && getStockOutAndInList.size() > 0) {

                // Clearing happens only once a non-empty first page has arrived, so a refresh
                // keeps the old rows on screen until the new ones replace them.
                if (page == 1) {
                    mList.clear();
                }
                // setResult receives this page's row count; an empty first page below passes -1
                // instead.
                xLv.setResult(getStockOutAndInList.size());
                xLv.stopLoadMore();
                mList.addAll(getStockOutAndInList);
                wareHouseOperationsUpdateAdapter.getTag(tag, isClickMyTask);
                wareHouseOperationsUpdateAdapter.notifyDataSetChanged();
            } else {
                // An empty page after the first keeps the rows, steps the page back and stops
                // load-more. Only an empty first page clears the list and reports -1 to setResult.
                if (page == 1) {
                    mList.clear();
                    wareHouseOperationsUpdateAdapter.getTag(tag, isClickMyTask);
                    wareHouseOperationsUpdateAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    page -= 1;
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the server's Message is shown when the body parses, otherwise the generic
            // server error string.
            dismissLoadDialog();
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            if (getPersons != null) {
                ToastUtil.showToast(WareHouseOperationsUpdateActivity.this, getPersons.Message);
            } else {
                ToastUtil.showToast(WareHouseOperationsUpdateActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list; a failed later page steps page back so the
            // next load-more retries it, e.g. page 3 failing leaves page at 2 and the next pull
            // asks for 3 again.
            if (page == 1) {
                mList.clear();
                wareHouseOperationsUpdateAdapter.getTag(tag, isClickMyTask);
                wareHouseOperationsUpdateAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page -= 1;
            }
            xLv.stopLoadMore();
        }
    }

    /**
     * Builds the same filter set as getPurPurchases but without a Pager and without a loading
     * dialog, as it only feeds the tab counts.
     */
    protected void getStockOutActionGetStkOutListCount() {
        Paramats paramats = new Paramats(tag == 1 ? "StockInAction.GetStkInListCount" : "StockOutAction.GetStkOutListCount", mUser.rentid);
        paramats.setParameter("keywords", et_search.getText().toString());
        paramats.setParameter("outin", tag == 1 ? "1" : "0");//入库、出库
        paramats.setParameter("whid", whidStr);
        paramats.setParameter("whname", whname);
        paramats.setParameter("state", "0");//筛选
        paramats.setParameter("docno", docnoStr);//单号
        paramats.setParameter("custname", custnameStr);//客户
        paramats.setParameter("empid", empidStr);//业务员
        paramats.setParameter("empname", empnameStr);//业务员
        paramats.setParameter("priority", priorityStr);//等级
        paramats.setParameter("begintime", begintime);
        paramats.setParameter("endtime", endtime);
        paramats.setParameter("paymentId", paymentId);//结算方式
        paramats.setParameter("deliverId", deliverId);//配送方式
        if (isClickMyTask) {
            paramats.setParameter("isMine", "1");//是否是我的任务
        } else {
            paramats.setParameter("isMine", "0");//是否是我的任务
        }
        switch (state) {
            case "1"://待领取
                paramats.setParameter("docState", "0");
                break;
            case "2"://待拣货
                paramats.setParameter("docState", "1");
                break;
            case "3"://拣货中
                paramats.setParameter("docState", "2");
                break;
            case "4"://已完成
                paramats.setParameter("docState", "3");
                break;
        }
        new ApiCaller2(new GetStockOutActionGetStkOutListCount(this)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Reads two tables from the response: dtMain, matched by docstate with its qty, and dtMine,
     * whose first row holds the my-task count.
     */
    private class GetStockOutActionGetStkOutListCount extends DefaultHttpCallback {
        public GetStockOutActionGetStkOutListCount(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            if (getPersons != null) {
                List<Map<String, Object>> doclists = (List<Map<String, Object>>) getPersons.getDataTableFieldValue("dtMain");
                List<Map<String, Object>> dtMine = (List<Map<String, Object>>) getPersons.getDataTableFieldValue("dtMine");
                setHeads(doclists, dtMine);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed count request clears the counts by passing null tables to setHeads.
            setHeads(null, null);
        }
    }

    //按单据状态(docstate)填写各页签的数量
    public void setHeads(List<Map<String, Object>> doclists, List<Map<String, Object>> dtMine) {
        //待领取数量  待提货数量
        String dGetQty = "";
        // Counts stay empty strings unless a matching row is found; each goes through
        // StringUtil.parseEmptyNumber before display.
        String dOrderQty = "";
        String nOrderQty = "";
        String yOrderQty = "";
        String mineQty = "";

        if (doclists != null) {
            // Each row is matched on its docstate string "0" to "3"; a missing docstate or qty
            // yields an empty value, and a later row with the same docstate overwrites an earlier
            // one. For example rows with docstate 1 and docstate 3 set dOrderQty and yOrderQty
            // from their qty values and leave the other two empty.
            for (int i = 0; i < doclists.size(); i++) {
                if (StringUtil.isSame(doclists.get(i).get("docstate") != null ? doclists.get(i).get("docstate").toString() : "", "0")) {
                    dGetQty = doclists.get(i).get("qty") != null ? doclists.get(i).get("qty").toString() : "";
                } else if (StringUtil.isSame(doclists.get(i).get("docstate") != null ? doclists.get(i).get("docstate").toString() : "", "1")) {
                    dOrderQty = doclists.get(i).get("qty") != null ? doclists.get(i).get("qty").toString() : "";
                } else if (StringUtil.isSame(doclists.get(i).get("docstate") != null ? doclists.get(i).get("docstate").toString() : "", "2")) {
                    nOrderQty = doclists.get(i).get("qty") != null ? doclists.get(i).get("qty").toString() : "";
                } else if (StringUtil.isSame(doclists.get(i).get("docstate") != null ? doclists.get(i).get("docstate").toString() : "", "3")) {
                    yOrderQty = doclists.get(i).get("qty") != null ? doclists.get(i).get("qty").toString() : "";
                }
            }
        }
        // Only the first dtMine row is read; an empty or null table leaves mineQty empty.
        if (dtMine != null && dtMine.size() != 0) {
            mineQty = dtMine.get(0).get("qty") != null ? dtMine.get(0).get("qty").toString() : "";
        }

        // In my-task mode the counts go inside the tab labels in brackets, because setTagClick
        // hides the separate count views there; the to-be-claimed and my-task counts are not
        // written in that mode. In the task center the labels are plain and each count goes to its
        // own view.
        if (isClickMyTask) {
            tv_dOrder.setText((tag == 1 ? "待提货" : "待拣货") + "[" + StringUtil.parseEmptyNumber(dOrderQty) + "]");
            tv_nOrder.setText((tag == 1 ? "提货中" : "拣货中") + "[" + StringUtil.parseEmptyNumber(nOrderQty) + "]");
            tv_yOrder.setText("已完成" + "[" + StringUtil.parseEmptyNumber(yOrderQty) + "]");
        } else {
            tv_dOrder.setText(tag == 1 ? "待提货" : "待拣货");
            tv_nOrder.setText(tag == 1 ? "提货中" : "拣货中");
            tv_yOrder.setText("已完成");

            //待领取数量
            tv_dGetNums.setText(StringUtil.parseEmptyNumber(dGetQty));

            //待提货
            tv_dOrderNums.setText(StringUtil.parseEmptyNumber(dOrderQty));

            //提货中
            tv_nOrderNums.setText(StringUtil.parseEmptyNumber(nOrderQty));

            //已完成
            tv_yOrderNums.setText(StringUtil.parseEmptyNumber(yOrderQty));

            //我的任务
            tv_myTaskNums.setText(StringUtil.parseEmptyNumber(mineQty));
        }
    }


    /**
     * 拣货领取任务
     */
    protected void getStockOutActionSetEmpid(GetStockOutAndInList getStockOutAndInList) {
        // Claims the tapped task for the current user by sending its id as mid to the direction's
        // SetEmpid action.
        showLoadDialog();
        Paramats paramats = new Paramats(tag == 1 ? "StockInAction.SetEmpid" : "StockOutAction.SetEmpid", mUser.rentid);
        paramats.setParameter("mid", getStockOutAndInList.id);
        new ApiCaller2(new GetStockOutActionSetEmpid(this)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockOutActionSetEmpid extends DefaultHttpCallback {
        public GetStockOutActionSetEmpid(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            // A reply that parses shows the success toast and an unparsable one shows the server
            // error; the list and counts are refreshed either way.
            if (getPersons != null) {
                ToastUtil.showToast("领取成功");
            } else {
                ToastUtil.showToast(WareHouseOperationsUpdateActivity.this, getString(R.string.server_error));
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed claim only shows the message and leaves the list as it is.
            dismissLoadDialog();
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            if (getPersons != null) {
                ToastUtil.showToast(WareHouseOperationsUpdateActivity.this, getPersons.Message);
            } else {
                ToastUtil.showToast(WareHouseOperationsUpdateActivity.this, getString(R.string.server_error));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 99 is the camera scanner: a non-empty productId becomes the keyword and reruns
        // the query; an empty one only shows a toast.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            String productId = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(productId)) {
                et_search.setText(productId);
                onRefresh();
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Request 100 is the advanced search. A non-empty result first resets every filter
            // field to empty, including the date range, so anything absent from the map is
            // dropped; tv_days keeps its label.
            if (data != null) {
                Serializable map = data.getSerializableExtra("map");
                if (!StringUtil.isEmpty(map)) {
                    docnoStr = "";
                    custnameStr = "";
                    whidStr = "";
                    whname = "";
                    empidStr = "";
                    empnameStr = "";
                    priorityStr = "";
                    begintime = "";
                    endtime = "";
                    paymentId = "";
                    deliverId = "";
                    // Values are SaveSearchModel entries tagged by pag: doc and sourceunit take
                    // nameStr, store and employ take keyStr and nameStr, prioritylist,
                    // settlementmethod and deliverymode take keyStr, billingdate takes its start
                    // and end times, and any other pag is ignored. All but whname, empnameStr and
                    // the dates pass through StringUtil.subZeroAndDot.
                    Map<Integer, SaveSearchModel> maps = (Map<Integer, SaveSearchModel>) map;
                    Iterator<Integer> key = maps.keySet().iterator();
                    while (key.hasNext()) {
                        int i = key.next();
                        SaveSearchModel mdoel = maps.get(i);
                        if (StringUtil.isSame(mdoel.pag, "doc")) {
                            docnoStr = StringUtil.subZeroAndDot(mdoel.nameStr);
                        } else if (StringUtil.isSame(mdoel.pag, "sourceunit")) {
                            custnameStr = StringUtil.subZeroAndDot(mdoel.nameStr);
                        } else if (StringUtil.isSame(mdoel.pag, "store")) {//仓库
                            whidStr = StringUtil.subZeroAndDot(mdoel.keyStr);
                            whname = mdoel.nameStr;
                        } else if (StringUtil.isSame(mdoel.pag, "employ")) {//员工
                            empidStr = StringUtil.subZeroAndDot(mdoel.keyStr);
                            empnameStr = mdoel.nameStr;
                        } else if (StringUtil.isSame(mdoel.pag, "prioritylist")) {//优先级
                            priorityStr = StringUtil.subZeroAndDot(mdoel.keyStr);
                        } else if (StringUtil.isSame(mdoel.pag, "billingdate")) {//制单时间
                            begintime = mdoel.startimeStr;
                            endtime = mdoel.endtimeStr;
                        } else if (StringUtil.isSame(mdoel.pag, "settlementmethod")) {//结算方式
                            paymentId = StringUtil.subZeroAndDot(mdoel.keyStr);
                        } else if (StringUtil.isSame(mdoel.pag, "deliverymode")) {//配送方式
                            deliverId = StringUtil.subZeroAndDot(mdoel.keyStr);
                        }
                    }
                    // The query reruns only for a non-empty map; an empty result leaves the old
                    // filters in place.
                    onRefresh();
                }
            }
        } else if (requestCode == 199) {
            // Returning from the detail screen, whatever its result, binds the shared print
            // utility to this activity again.
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        }
    }

    @Override
    public void print(GetStockOutAndInList getStockOutAndInList) {
        getStockOutActionGetStockOutDetailInfoList(getStockOutAndInList);
    }

    /**
     * 详情货位打印
     */
    public void getStockOutActionGetStockOutDetailInfoList(GetStockOutAndInList getStockOutAndInList) {
        showLoadDialog();
        // Uses the StockOutAction detail action whatever tag is, and sends the user's ids and
        // token as parameters along with mid.
        Paramats paramats = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", getStockOutAndInList.id);
        // One page of up to 2000 lines is requested, so the printout is built from a single
        // response.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(this, getStockOutAndInList)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Keeps the printed row so its header fields can fill the print bean once the lines arrive.
     */
    private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {
        GetStockOutAndInList getStockOutAndInList;

        public GetStockOutActionGetStockOutDetailInfoList(Context context, GetStockOutAndInList getStockOutAndInList) {
            super(context);
            this.getStockOutAndInList = getStockOutAndInList;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            List<RuOrChuGoDownModle> ruOrChuGoDownModle = getPersons.getPersons("table", RuOrChuGoDownModle.class);

            // The header comes from the list row and the print time from MyTimeUtils.getTime1SS();
            // tag 3 is set on the print bean.
            BillsPrintBean printBean = new BillsPrintBean();
            if (ruOrChuGoDownModle != null && ruOrChuGoDownModle.size() != 0) {
                printBean.whName = getStockOutAndInList.whname;//仓库
                printBean.pickingNamel = getStockOutAndInList.empname;//领取人
                printBean.docno = getStockOutAndInList.docno;
                printBean.sendArea = getStockOutAndInList.deliveryareaname;
                printBean.companyName = getStockOutAndInList.companyname;
                printBean.printTime = MyTimeUtils.getTime1SS();//时间
                printBean.tag = 3;

                // Each line becomes a BillsPartsBean; allDetails is the line count, set on every
                // pass to the same value, and allQty accumulates each line's qty through
                // MyDoubleUtils.add.
                for (int i = 0; i < ruOrChuGoDownModle.size(); i++) {
                    BillsPartsBean bills = new BillsPartsBean();
                    bills.prodcode = ruOrChuGoDownModle.get(i).prodcode;
                    bills.prodname = ruOrChuGoDownModle.get(i).prodname;
                    bills.prodarea = ruOrChuGoDownModle.get(i).prodarea;
                    bills.spec = ruOrChuGoDownModle.get(i).spec;
                    bills.vendorName = ruOrChuGoDownModle.get(i).supplyname;
                    bills.stkid = ruOrChuGoDownModle.get(i).stkid;
                    bills.qty = ruOrChuGoDownModle.get(i).qty;
                    printBean.allDetails = ruOrChuGoDownModle.size() + "";
                    printBean.allQty = MyDoubleUtils.add(printBean.allQty, bills.qty);
                    printBean.parts.add(bills);
                }
                // The filled bean goes to the shared print utility; an empty or missing line list
                // only shows a toast and prints nothing.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(printBean, WareHouseOperationsUpdateActivity.this);
            } else {
                ToastUtil.showToast("没有打印的配件数据！");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Failure shows the server Message when parsable, otherwise the generic error, and
            // prints nothing.
            ReturnValue getPersons = GsonUtil.getPerson(result, ReturnValue.class);
            if (getPersons != null) {
                ToastUtil.showToast(getPersons.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }
}
