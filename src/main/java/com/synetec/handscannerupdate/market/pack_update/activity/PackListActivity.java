/*
 * Shows packing tasks from the ERP service and lets the user claim, open and share them. It has
 * two modes, switched by isClickMyTask: the user's own tasks, filtered by drawer grids, and a task
 * center, filtered by date, stock-out state and a separate search screen. Clicks, typed search
 * text and camera, broadcast or Bluetooth scans all end in onRefresh or in an "ss"-prefixed
 * document lookup; every request is a Paramats sent through ApiCaller2. Private
 * DefaultHttpCallback subclasses parse the ReturnValue and write into shared fields: mList, the
 * header counts, the five filter lists, listPackCooperations and packListSearchModle. setTagClick
 * must set state before any list request, and the first count response is what calls it; claiming
 * runs through a check or lookup, a docno-picking dialog, a receive call, then the detail screen.
 */
package com.synetec.handscannerupdate.market.pack_update.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.adapt.PackCooperationAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackGetTaskAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListGvAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListSearchModle;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for header, drawer and tab controls, and as item listener for
 * both the task list and the five filter grids. It also receives grid-cell toggles from
 * PackListGvAdapter through PackListGvOnClick. It is registered as the XListView listener, whose
 * callbacks here are onRefresh and onLoadMore.
 */
public class PackListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PackListGvAdapter.PackListGvOnClick {

    TextView tv_reset;
    TextView tv_ok;

    EditText et_search;//搜索
    TextView tv_search;//过滤
    ImageView img_search;//搜索
    TextView tv_packUsersSet;//设置协作人
    TextView tv_timePup;//时间过滤
    LinearLayout lr_search;
    LinearLayout lr_pup;
    TextView tv_title;
    DrawerLayout dl;
    GridView gv_type;
    GridView gv_salesman;
    GridView gv_work;
    GridView gv_distribution;
    GridView gv_logistics;
    /**
     * These five lists back the drawer grids, and each adapter is built from the same list object.
     * setMyTaskDatas refills them with clear and add instead of assigning new lists, then
     * notifies. The isSelectType flag on each entry is the only record of a pending drawer
     * selection until OK copies it into packListSearchModle.
     */
    List<PackListModle> mListTypes = new ArrayList<>();
    List<PackListModle> mListSalesmans = new ArrayList<>();
    List<PackListModle> mListWorks = new ArrayList<>();
    List<PackListModle> mListDistributions = new ArrayList<>();
    List<PackListModle> mListLogistics = new ArrayList<>();
    PackListGvAdapter packListGvTypeAdapter;
    PackListGvAdapter packListGvSalesmanAdapter;
    PackListGvAdapter packListGvWorkAdapter;
    PackListGvAdapter packListGvDistributionAdapter;
    PackListGvAdapter packListGvLogisticsAdapter;
    TextView tv_days;
    TextView tv_whid;
    LinearLayout lr_canTask;
    ImageView img_canTask;
    TextView tv_canTask;
    LinearLayout lr_allTask;
    ImageView img_allTask;
    TextView tv_allTask;
    LinearLayout lr_dGet;
    TextView tv_dGet;
    TextView tv_dGetNums;
    LinearLayout lr_nPack;
    TextView tv_nPack;
    TextView tv_nPackNums;
    LinearLayout lr_yPack;
    TextView tv_yPack;
    TextView tv_yPackNums;
    LinearLayout lr_myTask;
    TextView tv_myTask;
    TextView tv_myTaskNums;
    XListView xLv;
    /**
     * Rows of the main task list. Everything added here is a PackListModle, and onItemClick casts
     * back to that type.
     */
    List<Object> mList = new ArrayList<>();
    PackListAdapter packListAdapter;
    /**
     * One-based page index sent as Pager.PageIndex. onRefresh resets it to 1 and onLoadMore
     * increments it. A failed later page decrements it, so the same page is requested again.
     */
    int page = 1;
    /**
     * List state code: "1" to be claimed, "2" packing, "3" packed, matching the three endpoints
     * chosen in getPurPurchases. It stays null until setTagClick runs, which is why onResume
     * reloads only once it is non-empty.
     */
    String state;
    /**
     * Holds every filter value sent with list, count and lookup requests. Different controls write
     * different fields: drawer ids, stock-out state, search-screen ids and the date range. A field
     * stays set until the control that owns it writes it again.
     */
    PackListSearchModle packListSearchModle = new PackListSearchModle();
    /**
     * Limits the automatic fetch of drawer options to the first filter tap, and only when all five
     * lists are still empty.
     */
    boolean isFirst = true;
    /**
     * True for the user's own tasks, false for the task center. The my-task tab toggles it and the
     * first-count callback sets it. It decides which request parameters are sent, which header
     * controls show, and whether tag 4 maps to state "2" or "1".
     */
    boolean isClickMyTask = true;
    /**
     * Holds the collaborator dialog so GetPackageActionSetPackUsers can dismiss it after a save.
     * The merge-choice dialog uses a local variable with the same name, so it is not affected.
     */
    Dialog dialogHandle;
    /**
     * "1" for the examine tab and "0" for the sorting tab of the collaborator dialog, sent with
     * both the load and the save request. The save handler declares a local boolean with the same
     * name, but getPackageActionSetPackUsers reads this field.
     */
    String is_checker = "";
    PackCooperationAdapter packCooperationAdapter;
    /**
     * Collaborator rows shared by the dialog adapter, the user-picker callback and the save
     * request. GetPackageActionGetPackUsers rebuilds them from the server, and the dialog seeds
     * the current user when the list is empty.
     */
    List<PackCooperationModle> listPackCooperations = new ArrayList<>();
    /**
     * Display names for the user picker, rebuilt on each successful user lookup; picker index i
     * lines up with dtUser row i.
     */
    List<Object> listUsers = new ArrayList<>();
    /**
     * The checkbox last passed through the adapter's cooperation callback. The save handler reads
     * it to decide on an equal split, and lisnerItemCooperation unchecks it whenever the dialog is
     * rebuilt.
     */
    CheckBox ck_cooperationTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_list);
        // initView binds every view and listener, then ends with the first count request, which
        // decides the starting mode and tab.
        initView();
    }

    public void initView() {
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        // Adds 25dp of right padding to the shared title view, converted to pixels for the current
        // screen density.
        tv_title.setPadding(0, 0, LayoutParamentUtils.dip2px(this, 25f), 0);
        lr_search = (LinearLayout) findViewById(com.mj_library.R.id.lr_search);
        lr_pup = (LinearLayout) findViewById(R.id.lr_pup);

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_timePup = (TextView) findViewById(R.id.tv_timePup);
        tv_packUsersSet = (TextView) findViewById(R.id.tv_packUsersSet);

        dl = (DrawerLayout) findViewById(R.id.dl);

        //重置及查询
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);

        //过滤的5个gridview
        gv_type = (GridView) findViewById(R.id.gv_type);
        gv_salesman = (GridView) findViewById(R.id.gv_salesman);
        gv_work = (GridView) findViewById(R.id.gv_work);
        gv_distribution = (GridView) findViewById(R.id.gv_distribution);
        gv_logistics = (GridView) findViewById(R.id.gv_logistics);
        // All five grid adapters report cell taps back to this activity through selectMessageType.
        // The adapter is passed along so only the grid that changed is redrawn.
        packListGvTypeAdapter = new PackListGvAdapter(this, mListTypes);
        packListGvSalesmanAdapter = new PackListGvAdapter(this, mListSalesmans);
        packListGvWorkAdapter = new PackListGvAdapter(this, mListWorks);
        packListGvDistributionAdapter = new PackListGvAdapter(this, mListDistributions);
        packListGvLogisticsAdapter = new PackListGvAdapter(this, mListLogistics);

        packListGvTypeAdapter.setPackListGvOnClick(this);
        packListGvSalesmanAdapter.setPackListGvOnClick(this);
        packListGvWorkAdapter.setPackListGvOnClick(this);
        packListGvDistributionAdapter.setPackListGvOnClick(this);
        packListGvLogisticsAdapter.setPackListGvOnClick(this);


        gv_type.setAdapter(packListGvTypeAdapter);
        gv_salesman.setAdapter(packListGvSalesmanAdapter);
        gv_work.setAdapter(packListGvWorkAdapter);
        gv_distribution.setAdapter(packListGvDistributionAdapter);
        gv_logistics.setAdapter(packListGvLogisticsAdapter);

        tv_days = (TextView) findViewById(R.id.tv_days);
        tv_whid = (TextView) findViewById(R.id.tv_whid);
        lr_canTask = (LinearLayout) findViewById(R.id.lr_canTask);
        img_canTask = (ImageView) findViewById(R.id.img_canTask);
        tv_canTask = (TextView) findViewById(R.id.tv_canTask);
        lr_allTask = (LinearLayout) findViewById(R.id.lr_allTask);
        img_allTask = (ImageView) findViewById(R.id.img_allTask);
        tv_allTask = (TextView) findViewById(R.id.tv_allTask);
        img_search = (ImageView) findViewById(R.id.img_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_dGet = (TextView) findViewById(R.id.tv_dGet);
        tv_dGetNums = (TextView) findViewById(R.id.tv_dGetNums);
        tv_nPack = (TextView) findViewById(R.id.tv_nPack);
        tv_nPackNums = (TextView) findViewById(R.id.tv_nPackNums);
        tv_yPack = (TextView) findViewById(R.id.tv_yPack);
        tv_yPackNums = (TextView) findViewById(R.id.tv_yPackNums);
        tv_myTask = (TextView) findViewById(R.id.tv_myTask);
        tv_myTaskNums = (TextView) findViewById(R.id.tv_myTaskNums);
        lr_dGet = (LinearLayout) findViewById(R.id.lr_dGet);
        lr_nPack = (LinearLayout) findViewById(R.id.lr_nPack);
        lr_yPack = (LinearLayout) findViewById(R.id.lr_yPack);
        lr_myTask = (LinearLayout) findViewById(R.id.lr_myTask);

        xLv = (XListView) findViewById(R.id.xLv);
        packListAdapter = new PackListAdapter(this, mList);
        xLv.setAdapter(packListAdapter);
        // Pull-to-refresh and load-more are both enabled on the task list, and item taps are
        // routed to onItemClick.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);


        //过滤条件点击事件
        gv_type.setOnItemClickListener(this);
        // The grids share onItemClick with the task list, but that method acts only when the
        // parent is xLv. Selecting an option therefore happens through the adapter callback, not
        // through these item listeners.
        gv_salesman.setOnItemClickListener(this);
        gv_work.setOnItemClickListener(this);
        gv_distribution.setOnItemClickListener(this);
        gv_logistics.setOnItemClickListener(this);


        findViewById(R.id.img_x).setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        tv_timePup.setOnClickListener(this);
        tv_packUsersSet.setOnClickListener(this);

        lr_dGet.setOnClickListener(this);
        lr_nPack.setOnClickListener(this);
        lr_yPack.setOnClickListener(this);
        lr_myTask.setOnClickListener(this);
        tv_days.setOnClickListener(this);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        img_search.setOnClickListener(this);
        tv_whid.setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        lr_canTask.setOnClickListener(this);
        lr_allTask.setOnClickListener(this);


        editextLisnear();
        // Both flags are passed as true. The header controls are revealed when the response
        // arrives, the count uses a fixed range from two days back through today, and inCount
        // picks the starting tab. initView itself sends no list request, because state is still
        // unset.
        getPackageActionGetPackBillListCountFirst(true, true);
    }

    /**
     * Search text routing: text longer than two characters whose first two letters are "ss", in
     * any case, goes to the document lookup. Anything else, including empty text, refreshes the
     * list and sends the text as scanCode. For example, "SS1024" triggers the lookup, while "ss"
     * alone (length 2) and "A88" refresh. The scan callbacks and the camera result repeat this
     * rule.
     */
    public void editextLisnear() {
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object datas) {
                if (!StringUtil.isEmpty(datas.toString())) {
                    if (datas.toString().length() > 2) {
                        if (StringUtil.isSame(datas.toString().substring(0, 2).toLowerCase(), "ss")) {
                            getPackageActionGetCustomerBillBySsDocno(datas.toString());
                        } else {
                            onRefresh();
                        }
                    } else {
                        onRefresh();
                    }
                } else {
                    onRefresh();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A one-element array lets the anonymous permission callback assign the Intent, since Java
        // lambdas and inner classes may only capture effectively final locals.
        Intent[] intent = {null};
        switch (v.getId()) {
//            扫描
            case R.id.img_scan:
                // Counts permission callbacks so the scanner screen opens only on the first one,
                // even if the listener reports the grant more than once.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(this.mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            intent[0] = new Intent(PackListActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 is read back in onActivityResult, which takes the
                            // scanned code from the productId extra.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
//          进入搜索
            case R.id.img_search:
                intent[0] = new Intent(this, AllStatisticsSearchActivity.class);
                intent[0].putExtra("pag", "17_1");
                // Request code 100 returns a map of chosen search criteria, which onActivityResult
                // copies into packListSearchModle before refreshing.
                startActivityForResult(intent[0], 100);
                break;
//            关闭过滤
            case R.id.img_x:
                dl.closeDrawers();
                break;
            // These two toggles change only text colors and indicator visibility. No field,
            // request parameter or refresh in this activity depends on which one is selected.
            case R.id.lr_canTask:
                tv_canTask.setTextColor(getResources().getColor(R.color.color_black));
                img_canTask.setVisibility(View.VISIBLE);
                tv_allTask.setTextColor(getResources().getColor(R.color.color_danHuise));
                img_allTask.setVisibility(View.INVISIBLE);
                break;
            case R.id.lr_allTask:
                tv_canTask.setTextColor(getResources().getColor(R.color.color_danHuise));
                img_canTask.setVisibility(View.INVISIBLE);
                tv_allTask.setTextColor(getResources().getColor(R.color.color_black));
                img_allTask.setVisibility(View.VISIBLE);
                break;
            //        待领取
            case R.id.lr_dGet:
                setTagClick(1);
                break;
            //        打包中
            case R.id.lr_nPack:
                setTagClick(2);
                break;
            //        已打包
            case R.id.lr_yPack:
                setTagClick(3);
                break;
            //        任务中
            case R.id.lr_myTask:
                // Flips the mode before calling setTagClick(4). That call then maps tag 4 to state
                // "2" in the personal mode and to "1" in the task center, and restyles the header
                // to match.
                if (isClickMyTask) {
                    isClickMyTask = false;
                } else {
                    isClickMyTask = true;
                }
                setTagClick(4);
                break;
//          时间过滤
            case R.id.tv_days:
                // Popup positions 0 to 3 set the label and call setTimeSearch with codes 1 to 4,
                // which refreshes. The label text is read again later: setTagClick(4) compares it
                // with the same four strings to rebuild the date range, so both places must use
                // identical text.
                new SelectPicPopupWindow04(PackListActivity.this, 3, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_days.setText("今天");
                                setTimeSearch(1, true);
                                break;
                            case 1:
                                tv_days.setText("近两天");
                                setTimeSearch(2, true);
                                break;
                            case 2:
                                tv_days.setText("近三天");
                                setTimeSearch(3, true);
                                break;
                            case 3:
                                tv_days.setText("近七天");
                                setTimeSearch(4, true);
                                break;
                        }
                    }

                    @Override
                    public void failue() {
                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
//          重置
            case R.id.tv_reset:
                // The roles are crossed: the cancel slot carries the confirm label and performs
                // the reset, while the confirm slot carries the cancel label and only dismisses.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空查询吗?").setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Clears the isSelectType flags and redraws the grids only.
                        // packListSearchModle keeps the ids applied by the last OK, so the list
                        // stays filtered until OK is pressed again.
                        setDatasSearch(1);
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();

                break;
//          搜索
            case com.mj_library.R.id.tv_ok:
                // Copies the checked grid entries into packListSearchModle as comma lists, closes
                // the drawer and reloads from page 1.
                setDatasSearch(2);
                break;
//            条件搜索
            case R.id.tv_search:
                // On the first tap with all five lists empty, the options are fetched and the
                // response opens the drawer. After that, taps open the drawer directly, even when
                // the fetch returned no usable options.
                if (isFirst == true && mListTypes.size() == 0 && mListSalesmans.size() == 0
                        && mListWorks.size() == 0 && mListDistributions.size() == 0 && mListLogistics.size() == 0) {
                    isFirst = false;
                    getPackageActionGetMineFilters();
                } else {
                    dl.openDrawer(Gravity.RIGHT);
                }
                break;

//            时间过滤
            case R.id.tv_timePup:
                // Same mapping as the tv_days popup, but for the personal-mode time control;
                // setTagClick reads this label while the personal mode is active.
                new SelectPicPopupWindow04(PackListActivity.this, 3, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_timePup.setText("今天");
                                setTimeSearch(1, true);
                                break;
                            case 1:
                                tv_timePup.setText("近两天");
                                setTimeSearch(2, true);
                                break;
                            case 2:
                                tv_timePup.setText("近三天");
                                setTimeSearch(3, true);
                                break;
                            case 3:
                                tv_timePup.setText("近七天");
                                setTimeSearch(4, true);
                                break;
                        }
                    }

                    @Override
                    public void failue() {
                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
//          出仓状态过滤
            case R.id.tv_whid:
                // Positions 0 to 3 map to stkState "" (all), "1", "2" and "0", shown only in
                // task-center requests. The refresh runs after the switch, so any other position
                // reloads with the previous value.
                new SelectPicPopupWindow04(PackListActivity.this, 6, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        switch (position) {
                            case 0:
                                tv_whid.setText("全部");
                                packListSearchModle.stkState = "";
                                break;
                            case 1:
                                tv_whid.setText("完全出仓");
                                packListSearchModle.stkState = "1";
                                break;
                            case 2:
                                tv_whid.setText("部分出仓");
                                packListSearchModle.stkState = "2";
                                break;
                            case 3:
                                tv_whid.setText("未出仓");
                                packListSearchModle.stkState = "0";
                                break;
                        }
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            //        设置协作人
            case R.id.tv_packUsersSet:
                // The collaborator dialog opens on the examine tab. Tag 1 tells the load callback
                // to build and show a new dialog instead of updating one already open.
                is_checker = "1";
                getPackageActionGetPackUsers(1);
                break;
        }
    }

    /**
     * Codes 1 to 4 set begintime to today, or two, three or seven days back through MyTimeUtils;
     * endtime is today in each case. Any other code leaves both dates unchanged. isLoad is false
     * when the caller refreshes afterwards itself, which avoids sending a duplicate request.
     */
    public void setTimeSearch(int timeNums, boolean isLoad) {
        switch (timeNums) {
            case 1://今天
                packListSearchModle.begintime = MyTimeUtils.getTime1();
                packListSearchModle.endtime = MyTimeUtils.getTime1();
                break;
            case 2://近两天
                packListSearchModle.begintime = MyTimeUtils.getOld2Dates();
                packListSearchModle.endtime = MyTimeUtils.getTime1();
                break;
            case 3://近三天
                packListSearchModle.begintime = MyTimeUtils.getOld3Dates();
                packListSearchModle.endtime = MyTimeUtils.getTime1();
                break;
            case 4://近七天
                packListSearchModle.begintime = MyTimeUtils.getOld7Dates();
                packListSearchModle.endtime = MyTimeUtils.getTime1();
                break;
        }
        if (isLoad) {
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // state is null until the first count response runs setTagClick, and getPurPurchases
        // switches on it. Returning to this screen therefore reloads only after a tab has been
        // chosen.
        if (!StringUtil.isEmpty(state)) {
            onRefresh();
        }
//          广播
        Common.getInstance(PackListActivity.this).registerScandBroadCast_first(new ResultCallback2() {
            // Scanner broadcasts first write the barcode into the search box, so a plain refresh
            // sends it as scanCode. The same "ss" routing as typed text is then applied.
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_search.setText(barcode);
                if (!StringUtil.isEmpty(barcode)) {
                    if (barcode.length() > 2) {
                        if (StringUtil.isSame(barcode.substring(0, 2).toLowerCase(), "ss")) {
                            getPackageActionGetCustomerBillBySsDocno(barcode);
                        } else {
                            onRefresh();
                        }
                    } else {
                        onRefresh();
                    }
                } else {
                    onRefresh();
                }
            }
        });
//       注册蓝牙扫描回调
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            // Bluetooth scanner input is handled like the broadcast: fill the search box, then run
            // the lookup or refresh. The other two Bluetooth callbacks do nothing here.
            @Override
            public void bleSucessBarcode(String barcode, final String barcodePIDStr, String pkNum, String batchCode, final String originalCode) {
                et_search.setText(barcode);
                if (!StringUtil.isEmpty(barcode)) {
                    if (barcode.length() > 2) {
                        if (StringUtil.isSame(barcode.substring(0, 2).toLowerCase(), "ss")) {
                            getPackageActionGetCustomerBillBySsDocno(barcode);
                        } else {
                            onRefresh();
                        }
                    } else {
                        onRefresh();
                    }
                } else {
                    onRefresh();
                }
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
        // Removes both scan receivers registered in onResume, so scans are not routed to this
        // screen while it is in the background.
        super.onPause();
//          注销扫描广播
        Common.getInstance(this).unRegisterScanBroadCast2_first();
//        释放蓝牙扫描
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Tags 1, 2 and 3 select the to-claim, packing and packed tabs and become state directly. Tag
     * 4 is the mode tab: it becomes "2" in the personal mode or "1" in the task center. For
     * example, the task center with tag 4 gives state "1", the claimable list. The method restyles
     * the header, rebuilds dates for tag 4, and ends with one onRefresh.
     */
    public void setTagClick(int tag) {

        if (isClickMyTask) {
            if (tag == 4) {
                state = "2";
            } else {
                state = tag + "";
            }
            // The personal mode shows the quick time filter, the collaborator button and the
            // drawer entry. The task center shows the search-screen entry, the day filter, the
            // stock-out filter and the two scope toggles, each with its own search hint.
            tv_timePup.setVisibility(View.VISIBLE);
            tv_packUsersSet.setVisibility(View.VISIBLE);
            img_search.setVisibility(View.GONE);
            tv_search.setVisibility(View.VISIBLE);
            tv_days.setVisibility(View.GONE);
            tv_whid.setVisibility(View.GONE);
            lr_canTask.setVisibility(View.GONE);
            lr_allTask.setVisibility(View.GONE);
            et_search.setHint("单号、来源单号、金额");
        } else {
            if (tag == 4) {
                state = "1";
            } else {
                state = tag + "";
            }
            tv_timePup.setVisibility(View.GONE);
            tv_packUsersSet.setVisibility(View.GONE);
            img_search.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.GONE);
            tv_days.setVisibility(View.VISIBLE);
            tv_whid.setVisibility(View.VISIBLE);
            lr_canTask.setVisibility(View.VISIBLE);
            lr_allTask.setVisibility(View.VISIBLE);
            et_search.setHint("任务源单号、金额");
        }

        // Bold is cleared on all three tabs first, so only the case below sets it again and at
        // most one tab stays highlighted.
        tv_dGet.getPaint().setFakeBoldText(false);
        tv_dGetNums.getPaint().setFakeBoldText(false);
        tv_nPack.getPaint().setFakeBoldText(false);
        tv_nPackNums.getPaint().setFakeBoldText(false);
        tv_yPack.getPaint().setFakeBoldText(false);
        tv_yPackNums.getPaint().setFakeBoldText(false);
        switch (tag) {
            case 1://待领取
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    tv_title.setText("我的打包任务");
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_nPackNums.setVisibility(View.GONE);
                    tv_yPackNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                    // Under tag 1 the scope toggles follow the mode; tags 2, 3 and 4 hide them in
                    // both modes.
                    lr_canTask.setVisibility(View.GONE);
                    lr_allTask.setVisibility(View.GONE);
                } else {
                    tv_myTask.setText("我的任务");
                    tv_title.setText("打包任务中心");
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_nPackNums.setVisibility(View.VISIBLE);
                    tv_yPackNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    lr_canTask.setVisibility(View.VISIBLE);
                    lr_allTask.setVisibility(View.VISIBLE);
                }
                tv_dGet.setTextColor(getResources().getColor(R.color.color_juse));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_nPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_nPackNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_yPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_yPackNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_dGet.getPaint().setFakeBoldText(true);
                tv_dGetNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 2://打包中
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    tv_title.setText("我的打包任务");
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_nPackNums.setVisibility(View.GONE);
                    tv_yPackNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    tv_title.setText("打包任务中心");
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_nPackNums.setVisibility(View.VISIBLE);
                    tv_yPackNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }
                lr_canTask.setVisibility(View.GONE);
                lr_allTask.setVisibility(View.GONE);
                tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_nPack.setTextColor(getResources().getColor(R.color.color_juse));
                tv_nPackNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_yPackNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_nPack.getPaint().setFakeBoldText(true);
                tv_nPackNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 3://已打包
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    tv_title.setText("我的打包任务");
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_nPackNums.setVisibility(View.GONE);
                    tv_yPackNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    tv_title.setText("打包任务中心");
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_nPackNums.setVisibility(View.VISIBLE);
                    tv_yPackNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }
                lr_canTask.setVisibility(View.GONE);
                lr_allTask.setVisibility(View.GONE);
                tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_nPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_nPackNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_yPack.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yPackNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yPack.getPaint().setFakeBoldText(true);
                tv_yPackNums.getPaint().setFakeBoldText(true);
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                break;
            case 4://任务中心
                if (isClickMyTask) {
                    tv_myTask.setText("任务中心");
                    tv_title.setText("我的打包任务");
                    tv_myTaskNums.setVisibility(View.GONE);
                    lr_dGet.setVisibility(View.GONE);
                    tv_nPackNums.setVisibility(View.GONE);
                    tv_yPackNums.setVisibility(View.GONE);
                    tv_myTask.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_myTask.setText("我的任务");
                    tv_title.setText("打包任务中心");
                    tv_myTaskNums.setVisibility(View.VISIBLE);
                    lr_dGet.setVisibility(View.VISIBLE);
                    tv_nPackNums.setVisibility(View.VISIBLE);
                    tv_yPackNums.setVisibility(View.VISIBLE);
                    tv_myTask.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                    tv_myTaskNums.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                }
                lr_canTask.setVisibility(View.GONE);
                lr_allTask.setVisibility(View.GONE);
                // Tag 4 highlights the tab that matches the state chosen above: packing in the
                // personal mode (state "2"), to-claim in the task center (state "1").
                if (isClickMyTask) {
                    tv_nPack.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_nPackNums.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_nPack.getPaint().setFakeBoldText(true);
                    tv_nPackNums.getPaint().setFakeBoldText(true);
                    tv_dGet.setTextColor(getResources().getColor(R.color.color_danBlack));
                    tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));
                } else {
                    tv_dGet.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                    tv_dGet.getPaint().setFakeBoldText(true);
                    tv_dGetNums.getPaint().setFakeBoldText(true);
                    tv_nPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                    tv_nPackNums.setTextColor(getResources().getColor(R.color.color_black));
                }
                tv_yPack.setTextColor(getResources().getColor(R.color.color_danBlack));
                tv_yPackNums.setTextColor(getResources().getColor(R.color.color_black));
                tv_myTask.getPaint().setFakeBoldText(true);
                tv_myTaskNums.getPaint().setFakeBoldText(true);
                // Rebuilds the date range from the active mode's time label, with isLoad false
                // because the refresh at the end of this method covers it. A label that matches
                // none of the four cases leaves the current dates unchanged.
                if (isClickMyTask) {
                    switch (tv_timePup.getText().toString()) {
                        case "今天":
                            setTimeSearch(1, false);
                            break;
                        case "近两天":
                            setTimeSearch(2, false);
                            break;
                        case "近三天":
                            setTimeSearch(3, false);
                            break;
                        case "近七天":
                            setTimeSearch(4, false);
                            break;
                    }
                } else {
                    switch (tv_days.getText().toString()) {
                        case "今天":
                            setTimeSearch(1, false);
                            break;
                        case "近两天":
                            setTimeSearch(2, false);
                            break;
                        case "近三天":
                            setTimeSearch(3, false);
                            break;
                        case "近七天":
                            setTimeSearch(4, false);
                            break;
                    }
                }
                break;
        }

        // The single list-and-count reload shared by every tag.
        onRefresh();
    }

    /**
     * Called before claim requests and detail jumps, so the next refresh is not narrowed by the
     * code that was just scanned.
     */
    public void cleanEt() {
        et_search.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == xLv) {
            // Positions reported by xLv are one ahead of mList indexes: position 1 reads index 0.
            PackListModle modle = (PackListModle) mList.get(position - 1);
            // Rows in state "1" go through the group check and the claim dialogs instead of
            // opening the detail screen.
            if (StringUtil.isSame(modle.state, "1")) {
                getPackageActionCheckGroupCanPackBills(modle);
            } else {
                Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                intent.putExtra("packListModle", modle);
                // Packing rows opened from the personal mode use request 199. On return, the
                // first-count logic runs again with the chosen dates and may prompt when nothing
                // is left in packing.
                if (isClickMyTask) {
                    if (StringUtil.isSame(modle.state, "2")) {
                        startActivityForResult(intent, 199);
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Stops only the pull-refresh indicator; the list callbacks stop load-more separately.
     */
    private void onLoad() {
        xLv.stopRefresh();

    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and reloads the counts together with the list, so the tab numbers
        // match the same filters.
        page = 1;
        getPurPurchases();
        getPackageActionGetPackBillListCount();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it; the failure callback undoes the increment.
        page++;
        getPurPurchases();
    }

    /**
     * 分页获取打包列表
     */
    protected void getPurPurchases() {
        // state picks the endpoint: "1" claimable, "2" packing, "3" packed. setTagClick produces
        // only these three values from the tags its callers pass. The personal mode sends the
        // drawer ids and the task center sends stock-out state and search-screen fields. Both send
        // the dates and the search box text as scanCode, and ask for 10 rows per page at index
        // page.
        showLoadDialog();
        Paramats paramats = null;
        switch (state) {
            case "1":
                paramats = new Paramats("PackageAction.GetCanPackBills", mUser.rentid);
                break;
            case "2":
                paramats = new Paramats("PackageAction.GetInPackBills", mUser.rentid);
                break;
            case "3":
                paramats = new Paramats("PackageAction.GetDonePackBills", mUser.rentid);
                break;
        }
        if (isClickMyTask) {
            paramats.setParameter("isMine", "1");
            paramats.setParameter("docTypes", packListSearchModle.docTypes);
            paramats.setParameter("empids", packListSearchModle.empids);
            paramats.setParameter("deliverIds", packListSearchModle.deliverIds);
            paramats.setParameter("logisticsIds", packListSearchModle.logisticsIds);
            paramats.setParameter("deliveryAreaIds", packListSearchModle.deliveryAreaIds);
        } else {
            paramats.setParameter("isMine", "0");
            paramats.setParameter("stkState", packListSearchModle.stkState);
            paramats.setParameter("docNo", packListSearchModle.docnoStr);
            paramats.setParameter("customerId", packListSearchModle.customerId);
            paramats.setParameter("paymentid", packListSearchModle.paymentId);
        }
        paramats.setParameter("beginDate", packListSearchModle.begintime);
        paramats.setParameter("endDate", packListSearchModle.endtime);
        paramats.setParameter("scanCode", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;  //添加分页，如果不需要分页，不用添加
        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 首次头部有的话让分配
     *
     * @param isVisiboe   进入默认显示，还是判断待领取是否有数据走到这里
     * @param isNullYet   有数据默认显示待领取
     */
    protected void getPackageActionGetPackBillListCountFirst(boolean isVisiboe, boolean isNullYet) {
        // Counts for the personal mode only (isMine "1"). When either flag is true, the range is
        // fixed from two days back through today and the chosen dates are ignored; with both false
        // it uses packListSearchModle. The callback keeps both flags to decide whether to reveal
        // controls and whether to prompt.
        Paramats paramats = new Paramats("PackageAction.GetPackBillListCount", mUser.rentid);
        paramats.setParameter("isMine", "1");
        paramats.setParameter("docTypes", packListSearchModle.docTypes);
        paramats.setParameter("empids", packListSearchModle.empids);
        paramats.setParameter("deliverIds", packListSearchModle.deliverIds);
        paramats.setParameter("logisticsIds", packListSearchModle.logisticsIds);
        paramats.setParameter("deliveryAreaIds", packListSearchModle.deliveryAreaIds);
        paramats.setParameter("beginDate", (isVisiboe||isNullYet)?MyTimeUtils.getOld2Dates():packListSearchModle.begintime);
        paramats.setParameter("endDate", (isVisiboe||isNullYet)?MyTimeUtils.getTime1():packListSearchModle.endtime);
        paramats.setParameter("scanCode", et_search.getText().toString());
        new ApiCaller2(new GetPackageActionGetPackBillListCountFirst(this, isVisiboe, isNullYet)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 数量获取
     */
    protected void getPackageActionGetPackBillListCount() {
        // Uses the same filters as the current list request but without paging, so the tab counts
        // follow the active filters. The response only updates the header.
        Paramats paramats = new Paramats("PackageAction.GetPackBillListCount", mUser.rentid);
        if (isClickMyTask) {
            paramats.setParameter("isMine", "1");
            paramats.setParameter("docTypes", packListSearchModle.docTypes);
            paramats.setParameter("empids", packListSearchModle.empids);
            paramats.setParameter("deliverIds", packListSearchModle.deliverIds);
            paramats.setParameter("logisticsIds", packListSearchModle.logisticsIds);
            paramats.setParameter("deliveryAreaIds", packListSearchModle.deliveryAreaIds);
        } else {
            paramats.setParameter("isMine", "0");
            paramats.setParameter("stkState", packListSearchModle.stkState);
            paramats.setParameter("docNo", packListSearchModle.docnoStr);
            paramats.setParameter("customerId", packListSearchModle.customerId);
            paramats.setParameter("paymentid", packListSearchModle.paymentId);
        }
        paramats.setParameter("beginDate", packListSearchModle.begintime);
        paramats.setParameter("endDate", packListSearchModle.endtime);
        paramats.setParameter("scanCode", et_search.getText().toString());
        new ApiCaller2(new GetPackageActionGetPackBillListCount(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 获取我的任务过滤条件
     */
    protected void getPackageActionGetMineFilters() {
        // Sends no filters; the response carries the five option tables for the drawer grids.
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetMineFilters", mUser.rentid);
        new ApiCaller2(new GetPackageActionGetMineFilters(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 检查可合并打包单号
     */
    protected void getPackageActionCheckGroupCanPackBills(final PackListModle packListModle) {
        // Sends the tapped row's customerid, deliverid, logisticsid and customeraddr together with
        // the task-center filters. The callback keeps the row, so the claim dialog can show its
        // customer and delivery details.
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.CheckGroupCanPackBills", mUser.rentid);
        paramats.setParameter("isMine", "0");
        paramats.setParameter("stkState", packListSearchModle.stkState);
        paramats.setParameter("docNo", packListSearchModle.docnoStr);
        paramats.setParameter("customerId", packListSearchModle.customerId);
        paramats.setParameter("paymentid", packListSearchModle.paymentId);
        paramats.setParameter("selectCustomerId", packListModle.customerid);
        paramats.setParameter("selectDeliverId", packListModle.deliverid);
        paramats.setParameter("selectLogisticsId", packListModle.logisticsid);
        paramats.setParameter("selectCustAddr", packListModle.customeraddr);
        paramats.setParameter("stkState", packListSearchModle.stkState);
        paramats.setParameter("docNo", packListSearchModle.docnoStr);
        paramats.setParameter("customerId", packListSearchModle.customerId);
        paramats.setParameter("paymentid", packListSearchModle.paymentId);
        paramats.setParameter("beginDate", packListSearchModle.begintime);
        paramats.setParameter("endDate", packListSearchModle.endtime);
        paramats.setParameter("scanCode", et_search.getText().toString());
        new ApiCaller2(new GetPackageActionCheckGroupCanPackBills(this, packListModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * The personal mode puts the packing and packed counts inside the tab labels; for example,
     * inCount "4" gives "打包中[4]". The task center keeps plain labels and fills the separate count
     * views, with mineCount on the mode tab. Null counts from the failure path also go through
     * parseEmptyNumber.
     */
    public void setHeads(String doneCount, String inCount, String mineCount) {

        if (isClickMyTask) {
            tv_nPack.setText("打包中[" + StringUtil.parseEmptyNumber(inCount) + "]");
            tv_yPack.setText("已打包[" + StringUtil.parseEmptyNumber(doneCount) + "]");
        } else {
            tv_nPack.setText("打包中");
            tv_yPack.setText("已打包");
            tv_dGetNums.setText("");
            tv_dGetNums.setVisibility(View.GONE);
            tv_nPackNums.setText(StringUtil.parseEmptyNumber(inCount));
            tv_yPackNums.setText(StringUtil.parseEmptyNumber(doneCount));
            tv_myTaskNums.setText(StringUtil.parseEmptyNumber(mineCount));
        }

    }

    /**
     * 设置过滤条件
     */
    public void setMyTaskDatas(List<Map<String, Object>> dtDocTypes, List<Map<String, Object>> dtEmps,
                               List<Map<String, Object>> dtDeliveryAreas, List<Map<String, Object>> dtDelivers,
                               List<Map<String, Object>> dtLogisticss) {
        // Clears first so a repeated fetch does not duplicate options.
        mListTypes.clear();
        mListSalesmans.clear();
        mListWorks.clear();
        mListDistributions.clear();
        mListLogistics.clear();

        // Rows whose "value" is missing or empty are skipped. "key" becomes messageType, the id
        // later sent to the server, and "value" becomes message, the label shown. Delivery areas
        // fill mListWorks and delivers fill mListDistributions; setDatasSearch sends them as
        // deliveryAreaIds and deliverIds.
        if (dtDocTypes != null && dtDocTypes.size() != 0) {
            for (int i = 0; i < dtDocTypes.size(); i++) {
                String key = dtDocTypes.get(i).get("value") != null ? dtDocTypes.get(i).get("value").toString() : "";
                if (!StringUtil.isEmpty(key)) {
                    PackListModle packListModle = new PackListModle();
                    packListModle.messageType = dtDocTypes.get(i).get("key") != null ? dtDocTypes.get(i).get("key").toString() : "";
                    packListModle.message = dtDocTypes.get(i).get("value") != null ? dtDocTypes.get(i).get("value").toString() : "";
                    mListTypes.add(packListModle);
                }
            }
        }

        if (dtEmps != null && dtEmps.size() != 0) {
            for (int i = 0; i < dtEmps.size(); i++) {
                String key = dtEmps.get(i).get("value") != null ? dtEmps.get(i).get("value").toString() : "";
                if (!StringUtil.isEmpty(key)) {
                    PackListModle packListModle = new PackListModle();
                    packListModle.messageType = dtEmps.get(i).get("key") != null ? dtEmps.get(i).get("key").toString() : "";
                    packListModle.message = dtEmps.get(i).get("value") != null ? dtEmps.get(i).get("value").toString() : "";
                    mListSalesmans.add(packListModle);
                }
            }
        }

        if (dtDeliveryAreas != null && dtDeliveryAreas.size() != 0) {
            for (int i = 0; i < dtDeliveryAreas.size(); i++) {
                String key = dtDeliveryAreas.get(i).get("value") != null ? dtDeliveryAreas.get(i).get("value").toString() : "";
                if (!StringUtil.isEmpty(key)) {
                    PackListModle packListModle = new PackListModle();
                    packListModle.messageType = dtDeliveryAreas.get(i).get("key") != null ? dtDeliveryAreas.get(i).get("key").toString() : "";
                    packListModle.message = dtDeliveryAreas.get(i).get("value") != null ? dtDeliveryAreas.get(i).get("value").toString() : "";
                    mListWorks.add(packListModle);
                }
            }
        }

        if (dtDelivers != null && dtDelivers.size() != 0) {
            for (int i = 0; i < dtDelivers.size(); i++) {
                String key = dtDelivers.get(i).get("value") != null ? dtDelivers.get(i).get("value").toString() : "";
                if (!StringUtil.isEmpty(key)) {
                    PackListModle packListModle = new PackListModle();
                    packListModle.messageType = dtDelivers.get(i).get("key") != null ? dtDelivers.get(i).get("key").toString() : "";
                    packListModle.message = dtDelivers.get(i).get("value") != null ? dtDelivers.get(i).get("value").toString() : "";
                    mListDistributions.add(packListModle);
                }
            }
        }

        if (dtLogisticss != null && dtLogisticss.size() != 0) {
            for (int i = 0; i < dtLogisticss.size(); i++) {
                String key = dtLogisticss.get(i).get("value") != null ? dtLogisticss.get(i).get("value").toString() : "";
                if (!StringUtil.isEmpty(key)) {
                    PackListModle packListModle = new PackListModle();
                    packListModle.messageType = dtLogisticss.get(i).get("key") != null ? dtLogisticss.get(i).get("key").toString() : "";
                    packListModle.message = dtLogisticss.get(i).get("value") != null ? dtLogisticss.get(i).get("value").toString() : "";
                    mListLogistics.add(packListModle);
                }
            }
        }
        // With no usable option at all, the drawer is not opened and the grids are not notified,
        // although the five lists have already been cleared.
        if (mListTypes.size() == 0 && mListSalesmans.size() == 0
                && mListWorks.size() == 0 && mListDistributions.size() == 0 && mListLogistics.size() == 0) {
            ToastUtil.showToast("没有任何过滤条件");
            return;
        }
        dl.openDrawer(Gravity.RIGHT);
        packListGvTypeAdapter.notifyDataSetChanged();
        packListGvSalesmanAdapter.notifyDataSetChanged();
        packListGvWorkAdapter.notifyDataSetChanged();
        packListGvDistributionAdapter.notifyDataSetChanged();
        packListGvLogisticsAdapter.notifyDataSetChanged();
    }

    /**
     * Tag 1 clears the drawer checkmarks; any other value applies them to packListSearchModle and
     * reloads.
     */
    public void setDatasSearch(int tag) {
        if (tag == 1) {
            for (int i = 0; i < mListTypes.size(); i++) {
                mListTypes.get(i).isSelectType = false;
            }
            for (int i = 0; i < mListSalesmans.size(); i++) {
                mListSalesmans.get(i).isSelectType = false;
            }
            for (int i = 0; i < mListWorks.size(); i++) {
                mListWorks.get(i).isSelectType = false;
            }
            for (int i = 0; i < mListDistributions.size(); i++) {
                mListDistributions.get(i).isSelectType = false;
            }
            for (int i = 0; i < mListLogistics.size(); i++) {
                mListLogistics.get(i).isSelectType = false;
            }
            packListGvTypeAdapter.notifyDataSetChanged();
            packListGvSalesmanAdapter.notifyDataSetChanged();
            packListGvWorkAdapter.notifyDataSetChanged();
            packListGvDistributionAdapter.notifyDataSetChanged();
            packListGvLogisticsAdapter.notifyDataSetChanged();
        } else {
            // Each list becomes a comma-joined string of its checked messageType values, with a
            // trailing comma. For example, checked keys 3 and 7 give "3,7,", and nothing checked
            // gives "". Delivery areas come from mListWorks and delivers from mListDistributions.
            StringBuffer stringTypeBuffer = new StringBuffer();
            StringBuffer stringSalesmanBuffer = new StringBuffer();
            StringBuffer stringDistributionBuffer = new StringBuffer();
            StringBuffer stringLogisticBuffer = new StringBuffer();
            StringBuffer stringWorksBuffer = new StringBuffer();
            for (int i = 0; i < mListTypes.size(); i++) {
                if (mListTypes.get(i).isSelectType) {
                    stringTypeBuffer.append(mListTypes.get(i).messageType);
                    stringTypeBuffer.append(",");
                }
            }
            for (int i = 0; i < mListSalesmans.size(); i++) {
                if (mListSalesmans.get(i).isSelectType) {
                    stringSalesmanBuffer.append(mListSalesmans.get(i).messageType);
                    stringSalesmanBuffer.append(",");
                }
            }
            for (int i = 0; i < mListWorks.size(); i++) {
                if (mListWorks.get(i).isSelectType) {
                    stringWorksBuffer.append(mListWorks.get(i).messageType);
                    stringWorksBuffer.append(",");
                }
            }
            for (int i = 0; i < mListDistributions.size(); i++) {
                if (mListDistributions.get(i).isSelectType) {
                    stringDistributionBuffer.append(mListDistributions.get(i).messageType);
                    stringDistributionBuffer.append(",");
                }
            }
            for (int i = 0; i < mListLogistics.size(); i++) {
                if (mListLogistics.get(i).isSelectType) {
                    stringLogisticBuffer.append(mListLogistics.get(i).messageType);
                    stringLogisticBuffer.append(",");
                }
            }
            packListSearchModle.docTypes = stringTypeBuffer.toString();
            packListSearchModle.empids = stringSalesmanBuffer.toString();
            packListSearchModle.deliverIds = stringDistributionBuffer.toString();
            packListSearchModle.logisticsIds = stringLogisticBuffer.toString();
            packListSearchModle.deliveryAreaIds = stringWorksBuffer.toString();
            dl.closeDrawers();
            onRefresh();
        }
    }

    /**
     * 源单号弹窗
     *
     * @param docnosTemp 单据
     * @param packModle  任务
     */
    public void getEmpidTaskOnlyDialog(String docnosTemp, PackListModle packModle) {
        // Claim dialog for a single docno. It is shown, its listeners are bound, and its window is
        // then widened to 90% of the display width.
        Dialog dialogTask = new Dialog(this, R.style.Theme_Transparent);
        View v_Dialog_allRef = LayoutInflater.from(PackListActivity.this).inflate(R.layout.dialog_pack_getempid_only, null);
        dialogTask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTask.setContentView(v_Dialog_allRef);
        dialogTask.show();
        lisnerItemDialogTaskOnly(v_Dialog_allRef, dialogTask, docnosTemp, packModle);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialogTask.getWindow();
        WindowManager.LayoutParams param = dialogWindow.getAttributes();
        param.width = (int) (display.getWidth() * 0.9);
        dialogTask.getWindow().setAttributes(param);
    }

    /**
     * Binds the single-claim dialog: close and cancel only dismiss, and the claim button sends the
     * one docno it was given.
     */
    public void lisnerItemDialogTaskOnly(View v, Dialog dialogTask, String docnosTemp, PackListModle packModle) {
        ImageView img_x = v.findViewById(R.id.img_x);
        TextView tv_cancle = v.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_allGet = v.findViewById(R.id.tv_allGet);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is showing and the activity is not finishing, so
                // no dismiss is attempted on a window that is going away.
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
            }
        });



        // Claims the one docno from the lookup and clears the search box, so the refresh offered
        // after claiming is not narrowed by the scanned code.
        tv_allGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
                cleanEt();
                getPackageActionReceiveCanPackBills(docnosTemp,packModle);
            }
        });
    }

    /**
     * Claim dialog for several docnos of the same customer. It is built like the single one but
     * lists each docno with its own checkbox.
     */
    public void getEmpidTaskDialog(String[] docnosTemp, PackListModle packModle) {
        Dialog dialogTask = new Dialog(this, R.style.Theme_Transparent);
        View v_Dialog_allRef = LayoutInflater.from(PackListActivity.this).inflate(R.layout.dialog_pack_getempid, null);
        dialogTask.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTask.setContentView(v_Dialog_allRef);
        dialogTask.show();
        lisnerItemDialogTask(v_Dialog_allRef, dialogTask, docnosTemp, packModle);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialogTask.getWindow();
        WindowManager.LayoutParams param = dialogWindow.getAttributes();
        param.width = (int) (display.getWidth() * 0.9);
        dialogTask.getWindow().setAttributes(param);
    }

    /**
     * Binds the multi-claim dialog. Rows live only in a local list here, and the three buttons
     * send either the selected docnos or all of them.
     */
    public void lisnerItemDialogTask(View v, Dialog dialogTask, String[] docnosTemp, PackListModle packModle) {
        ImageView img_x = v.findViewById(R.id.img_x);
        TextView tv_cusName = v.findViewById(R.id.tv_cusName);
        TextView tv_adress = v.findViewById(R.id.tv_adress);
        TextView tv_logisType = v.findViewById(R.id.tv_logisType);
        TextView tv_logisName = v.findViewById(R.id.tv_logisName);
        TextView tv_cancle = v.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_onlyGet = v.findViewById(R.id.tv_onlyGet);
        TextView tv_allGet = v.findViewById(R.id.tv_allGet);
        RelativeLayout rl_ck = v.findViewById(R.id.rl_ck);
        CheckBox ck = v.findViewById(R.id.ck);
        ListView lv = v.findViewById(com.mj_library.R.id.lv);

        // Creates one row per docno, holding only docnoTask. A row starts checked when its docno
        // equals the search box text exactly, so a scanned docno is preselected.
        List<PackListModle> packGetTaskModles = new ArrayList<>();
        for (int i = 0; i < docnosTemp.length; i++) {
            PackListModle packGetTaskModle = new PackListModle();
            packGetTaskModle.docnoTask = docnosTemp[i];
            packGetTaskModles.add(packGetTaskModle);
        }

        //默认选中当前搜索到的
        for (int i = 0; i < packGetTaskModles.size(); i++) {
            if (StringUtil.isSame(packGetTaskModles.get(i).docnoTask, et_search.getText().toString())) {
                packGetTaskModles.get(i).isSelectDocno = true;
            }
        }

        PackGetTaskAdapter packGetTaskAdapter = new PackGetTaskAdapter(this, packGetTaskModles);
        // After each toggle the select-all box is recomputed: it is checked only when no row is
        // unselected. For example, three rows with two selected leave it unchecked.
        packGetTaskAdapter.setPackGetTaskOnClick(new PackGetTaskAdapter.PackGetTaskOnClick() {
            @Override
            public void selectDocno(PackListModle packModle) {
                if (packModle.isSelectDocno) {
                    packModle.isSelectDocno = false;
                } else {
                    packModle.isSelectDocno = true;
                }
                packGetTaskAdapter.notifyDataSetChanged();
                boolean isFullCk = true;
                for (int i = 0; i < packGetTaskModles.size(); i++) {
                    if (!packGetTaskModles.get(i).isSelectDocno) {
                        isFullCk = false;
                        break;
                    }
                }
                ck.setChecked(isFullCk);
            }
        });
        lv.setAdapter(packGetTaskAdapter);
        tv_cusName.setText(packModle.customername);
        tv_adress.setText(packModle.customeraddr);
        tv_logisType.setText(packModle.delivername);
        tv_logisName.setText(packModle.logisticsname);
        // The whole row acts as the select-all control: it flips the box and copies its new state
        // to every docno row.
        rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(false);
                } else {
                    ck.setChecked(true);
                }
                for (int i = 0; i < packGetTaskModles.size(); i++) {
                    packGetTaskModles.get(i).isSelectDocno = ck.isChecked();
                }
                packGetTaskAdapter.notifyDataSetChanged();
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
            }
        });
        tv_onlyGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins only the selected docnos, for example "a,b,". With nothing selected it
                // shows a warning and keeps the dialog open without sending a request.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < packGetTaskModles.size(); i++) {
                    if (packGetTaskModles.get(i).isSelectDocno) {
                        stringBuffer.append(packGetTaskModles.get(i).docnoTask);
                        stringBuffer.append(",");
                    }
                }
                if (StringUtil.isEmpty(stringBuffer.toString())) {
                    ToastUtil.showToast("还未选择任何单据领取！");
                    return;
                } else {
                    if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                        dialogTask.dismiss();
                    }
                    cleanEt();
                    getPackageActionReceiveCanPackBills(stringBuffer.toString(),packModle);
                }
            }
        });

        tv_allGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claims every docno in the dialog, whatever is selected.
                StringBuffer stringAllBuffer = new StringBuffer();
                for (int i = 0; i < packGetTaskModles.size(); i++) {
                    stringAllBuffer.append(packGetTaskModles.get(i).docnoTask);
                    stringAllBuffer.append(",");
                }
                if (dialogTask != null && dialogTask.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogTask.dismiss();
                }
                cleanEt();
                getPackageActionReceiveCanPackBills(stringAllBuffer.toString(),packModle);
            }
        });

    }

    /**
     * 领取打包任务
     */
    protected void getPackageActionReceiveCanPackBills(String docnos,PackListModle packListModle) {
        // docnos is sent exactly as built, trailing comma included. The callback keeps it and the
        // row so "enter packing" opens exactly the claimed set.
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.ReceiveCanPackBills", mUser.rentid);
        paramats.setParameter("docnos", docnos);
        new ApiCaller2(new GetPackageActionReceiveCanPackBills(this,docnos,packListModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 根据ss单号查询单据
     */
    protected void getPackageActionGetCustomerBillBySsDocno(String ssDocno) {
        // Sends the current date range with the code. The success path handles State 1 (documents
        // that can be claimed), and the failure path handles State 2 (packing) and State 3
        // (packed).
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetCustomerBillBySsDocno", mUser.rentid);
        paramats.setParameter("ssDocno", ssDocno);
        paramats.setParameter("beginDate", packListSearchModle.begintime);
        paramats.setParameter("endDate", packListSearchModle.endtime);
        new ApiCaller2(new GetPackageActionGetCustomerBillBySsDocno(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 按单打包或合并打包选择弹窗
     */
    public void showOnlyAndMergePackDialog(final int tag, final List<PackListModle> list) {
        // This local dialogHandle hides the field, so the collaborator save callback never closes
        // it. The dialog is not cancelable, so only its own buttons close it.
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View v_Dialog_allRef = LayoutInflater.from(PackListActivity.this).inflate(R.layout.dialog_u_merage, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(v_Dialog_allRef);
        if (dialogHandle != null && !dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
            dialogHandle.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialogHandle.getWindow();
        WindowManager.LayoutParams param = dialogWindow.getAttributes();
        param.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(param);
        dialogHandle.setCancelable(false);
        ImageView img_x = (ImageView) v_Dialog_allRef.findViewById(R.id.img_x);
        TextView tv_message = (TextView) v_Dialog_allRef.findViewById(com.mj_library.R.id.tv_message);
        TextView tv_meragePack = (TextView) v_Dialog_allRef.findViewById(R.id.tv_meragePack);
        TextView tv_cancle = (TextView) v_Dialog_allRef.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) v_Dialog_allRef.findViewById(com.mj_library.R.id.tv_ok);
        tv_message.setText("当前单据对应的客户有多张同类型业务的单据，请确认按单打包或是合并打包");
        tv_cancle.setText("取消");
        tv_ok.setText("按单打包");

        //合并打包
        tv_meragePack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                // Merge packing opens details with docnos taken from the row's docno, which the
                // caller has checked contains a comma, so the joined docnos travel together. For
                // tag 2 the row counts as personal only when receive_id equals the current user's
                // id.
                Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                list.get(0).state = tag+"";
                if (tag==2){
                    if (StringUtil.isSame(list.get(0).receive_id,AppContext.getInstance().getUserBean().userid)){
                        list.get(0).isClickMyTask=true;
                    }else{
                        list.get(0).isClickMyTask=false;
                    }
                }
                list.get(0).docnos = list.get(0).docno;
                intent.putExtra("packListModle", (Serializable) list.get(0));
                startActivity(intent);
                cleanEt();
            }
        });

        //单号打包
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                list.get(0).state = tag+"";
                // Single packing passes only the search box text, the code that was scanned or
                // typed, as docnos.
                list.get(0).docnos = et_search.getText().toString();
                if (tag==2){
                    if (StringUtil.isSame(list.get(0).receive_id,AppContext.getInstance().getUserBean().userid)){
                        list.get(0).isClickMyTask=true;
                    }else{
                        list.get(0).isClickMyTask=false;
                    }
                }
                intent.putExtra("packListModle", (Serializable) list.get(0));
                startActivity(intent);
                cleanEt();
            }
        });
        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });

        dialogHandle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * 获取打包协作人
     */
    public void getPackageActionGetPackUsers(int tag) {
        // Tag 1 makes the callback open a new dialog. Tag 2 refreshes the rows of the dialog
        // already open after a tab change. is_checker selects which tab's list is loaded.
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackMainUsers", mUser.rentid);
        paramats.setParameter("is_checker", is_checker);
        new ApiCaller2(new GetPackageActionGetPackUsers(this,tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 选择协作人弹窗
     */
    public void packCooperationDialog() {
        // Stored in the field so the save callback can dismiss it. Listeners are bound before
        // show, then the window is sized to the full display width and height, and cancelling with
        // Back is turned off.
        dialogHandle = new Dialog(PackListActivity.this, R.style.Theme_Transparent);
        View v = LayoutInflater.from(PackListActivity.this).inflate(R.layout.dialog_u_pack_cooperation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(v);
        lisnerItemCooperation(dialogHandle, v);
        if (dialogHandle != null && !dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
            dialogHandle.show();
        }
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialogHandle.getWindow();
        WindowManager.LayoutParams param = dialogWindow.getAttributes();
        param.height = (int) (display.getHeight() * 1.0);
        param.width = (int) (display.getWidth() * 1.0);
        dialogHandle.getWindow().setAttributes(param);
        dialogHandle.setCancelable(false);
    }

    /**
     * 选择协作人弹窗list
     */
    public void lisnerItemCooperation(final Dialog dialog, View v) {
        // Unchecks the checkbox remembered from an earlier dialog; the new adapter reports its own
        // through the cooperation callback.
        if (ck_cooperationTemp != null) {
            ck_cooperationTemp.setChecked(false);
        }
        ImageView img_x = (ImageView) v.findViewById(R.id.x_cooperation);
        ListView lv_cooperation = (ListView) v.findViewById(R.id.lv_cooperation);
        TextView tv_savePackCooperation = (TextView) v.findViewById(R.id.tv_savePackCooperation);
        TextView tv_title = (TextView) v.findViewById(com.mj_library.R.id.tv_title);
        LinearLayout lr_packCut = v.findViewById(R.id.lr_packCut);
        TextView tv_examine = v.findViewById(R.id.tv_examine);
        TextView tv_binning = v.findViewById(R.id.tv_binning);
        View v_examine = v.findViewById(R.id.v_examine);
        View v_binning = v.findViewById(R.id.v_binning);
        LinearLayout lr_bottom = v.findViewById(R.id.lr_bottom);
        TextView tv_ok = v.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = v.findViewById(com.mj_library.R.id.tv_cancle);

        lr_bottom.setVisibility(View.VISIBLE);
        lr_packCut.setVisibility(View.VISIBLE);
        tv_savePackCooperation.setVisibility(View.GONE);
        tv_title.setText("指定协作人");
        tv_ok.setText("保存");

        // With no saved collaborators, the current user is added alone at proportion "0", not
        // deletable and editable, so the dialog opens with at least one row.
        if (listPackCooperations.size()==0){
            PackCooperationModle packCooperationModle = new PackCooperationModle();
            packCooperationModle.name = mUser.username;
            packCooperationModle.id = mUser.userid;
            packCooperationModle.proportion = "0";
            packCooperationModle.isDel = false;
            packCooperationModle.isSelectPackMan = true;
            packCooperationModle.isEidtext = true;
            listPackCooperations.add(packCooperationModle);
        }


        packCooperationAdapter = new PackCooperationAdapter(this, listPackCooperations);
        lv_cooperation.setAdapter(packCooperationAdapter);
        packCooperationAdapter.setPackCoopertionOnClick(new PackCooperationAdapter.PackCoopertionOnClick() {
            @Override
            public void addpackCoo() {
                // Added rows start blank and deletable; the save check refuses any row whose id is
                // still empty.
                PackCooperationModle packCooperationModle = new PackCooperationModle();
                packCooperationModle.name = "";
                packCooperationModle.id = "";
                packCooperationModle.proportion = "0";
                packCooperationModle.isDel = true;
                packCooperationModle.isSelectPackMan = true;
                packCooperationModle.isEidtext = true;
                listPackCooperations.add(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void getPackCoo(TextView tv_name, PackCooperationModle packCooperationModle) {
                // The picker result is written into this row's model and TextView by
                // GetUserActionGetUsers.
                getUserActionGetUsers(tv_name, packCooperationModle);
            }

            @Override
            public void delPackCoo(PackCooperationModle packCooperationModle) {
                listPackCooperations.remove(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void cooperation(CheckBox ck_cooperation) {
                // The checkbox flips itself here. Checked means an equal split: every row's
                // isEidtext becomes false, locking the weights. Unchecked makes all weights
                // editable again. The reference is kept for the save check.
                ck_cooperationTemp = ck_cooperation;
                if (ck_cooperation.isChecked()) {
                    ck_cooperation.setChecked(false);
                    ck_cooperationTemp.setChecked(false);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = true;
                    }
                } else {
                    ck_cooperation.setChecked(true);
                    ck_cooperationTemp.setChecked(true);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = false;
                    }
                }
                packCooperationAdapter.notifyDataSetChanged();
            }
        });

        // 审核
        tv_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the examine tab, sets is_checker to "1" and reloads that tab's
                // collaborators into the open dialog with tag 2.
                tv_examine.setTextColor(getResources().getColor(R.color.color_juse));
                tv_binning.setTextColor(getResources().getColor(R.color.color_black));
                v_examine.setVisibility(View.VISIBLE);
                v_binning.setVisibility(View.INVISIBLE);
                is_checker = "1";
                getPackageActionGetPackUsers(2);
            }
        });

        //分拣
        tv_binning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the sorting tab, sets is_checker to "0" and reloads into the open
                // dialog with tag 2.
                tv_examine.setTextColor(getResources().getColor(R.color.color_black));
                tv_binning.setTextColor(getResources().getColor(R.color.color_juse));
                v_examine.setVisibility(View.INVISIBLE);
                v_binning.setVisibility(View.VISIBLE);
                is_checker = "0";
                getPackageActionGetPackUsers(2);
            }
        });
        //保存
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This boolean hides the is_checker field and means an equal split. It is true
                // when the equal-split box is checked. Otherwise it follows the first row:
                // editable, or no rows, means weighted; locked means equal, which is how a saved
                // equal-split setting loads back.
                boolean is_checker = false;
                if (ck_cooperationTemp != null && ck_cooperationTemp.isChecked()) {
                    is_checker = true;
                } else if (listPackCooperations.size() == 0 || listPackCooperations.get(0).isEidtext) {
                    is_checker = false;
                } else {
                    is_checker = true;
                }

                String averageCoo = "0";
                // Every row needs a chosen user id. Proportions are summed as decimal strings, and
                // a weighted save needs exactly 100: rows at 60 and 40 pass, rows at 50 and 40 are
                // refused with a toast. An equal split skips the sum check.
                for (int i = 0; i < listPackCooperations.size(); i++) {
                    if (StringUtil.isEmpty(listPackCooperations.get(i).id)){
                        ToastUtil.showToast("协作人未全部输入完成!");
                        return;
                    }
                    averageCoo = MyDoubleUtils.add(listPackCooperations.get(i).proportion, averageCoo);
                }
                if (!is_checker && MyIntegerUtils.parseDouble(averageCoo)!=100.0) {
                    ToastUtil.showToast("权重百分比总和未等于100%，无法保存");
                } else {
                    getPackageActionSetPackUsers( is_checker?1:0);
                }
            }
        });

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 作协作人弹窗点击获取用户
     *
     * @param tv_name 显示所选人员名称
     */
    public void getUserActionGetUsers(TextView tv_name, PackCooperationModle packCooperationModles) {
        // is_packer "1" is the only filter sent; the callback shows the returned names and fills
        // the row that asked.
        showLoadDialog();
        Paramats paramats = new Paramats("UserAction.GetUsers", mUser.rentid);
        paramats.setParameter("is_packer", "1");
        new ApiCaller2(new GetUserActionGetUsers(this, tv_name, packCooperationModles)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 保存打包协作人
     *
     * @param average 是平分权重
     */
    public void getPackageActionSetPackUsers(int average) {
        // average is 1 for an equal split and 0 for weighted. userInfos joins each row as
        // id_name_proportion with a trailing comma, for example "idA_nameA_60,idB_nameB_40,".
        // is_checker comes from the field, which reflects the tab in view.
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.SetPackMainUsers", mUser.rentid);
        paramats.setParameter("average", average);
        paramats.setParameter("is_checker", is_checker);
        StringBuffer tempString = new StringBuffer();
        for (int i = 0; i < listPackCooperations.size(); i++) {
            PackCooperationModle packCooperationModle = listPackCooperations.get(i);
            tempString.append(packCooperationModle.id + "_" + packCooperationModle.name + "_" + packCooperationModle.proportion);
            tempString.append(",");
        }

        paramats.setParameter("userInfos", tempString.toString());
        new ApiCaller2(new GetPackageActionSetPackUsers(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 选择过滤条件
     */
    @Override
    public void selectMessageType(PackListModle packListModle, PackListGvAdapter packListGvAdapter) {
        // Only flips the flag and redraws that grid; packListSearchModle changes only when OK runs
        // setDatasSearch(2).
        if (packListModle.isSelectType) {
            packListModle.isSelectType = false;
        } else {
            packListModle.isSelectType = true;
        }
        if (packListGvAdapter != null) {
            packListGvAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        //        扫描获取数据
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // A camera result with a non-empty productId fills the search box and uses the same
            // "ss" routing as typed text. An empty one shows a toast and does not refresh.
            String productId = data.getStringExtra(("productId"));
            if (!StringUtil.isEmpty(productId)) {
                et_search.setText(productId);
                if (!StringUtil.isEmpty(productId)) {
                    if (productId.length() > 2) {
                        if (StringUtil.isSame(productId.substring(0, 2).toLowerCase(), "ss")) {
                            getPackageActionGetCustomerBillBySsDocno(productId);
                        } else {
                            onRefresh();
                        }
                    } else {
                        onRefresh();
                    }
                } else {
                    onRefresh();
                }
            } else {
                Toast.makeText(PackListActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
//        获取搜索条件
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Customer, payment, docno and dates are cleared first, so criteria removed on the
            // search screen stop applying. Each map entry's pag value then picks the field:
            // customer and payment take keyStr, doc takes nameStr, and billingdate sets both begin
            // and end.
            if (data != null) {
                packListSearchModle.customerId = "";
                packListSearchModle.paymentId = "";
                packListSearchModle.docnoStr = "";
                packListSearchModle.begintime = "";
                packListSearchModle.endtime = "";
                Object obj = data.getSerializableExtra("map");
                if (!StringUtil.isEmpty(obj)) {
                    Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) obj;
                    for (Integer key : map.keySet()) {
                        SaveSearchModel saveSearchModel = map.get(key);
                        if (StringUtil.isSame(saveSearchModel.pag, "customer")) {
                            packListSearchModle.customerId = saveSearchModel.keyStr;
                        } else if (StringUtil.isSame(saveSearchModel.pag, "settlementmethod")) {
                            packListSearchModle.paymentId = saveSearchModel.keyStr;
                        } else if (StringUtil.isSame(saveSearchModel.pag, "doc")) {
                            packListSearchModle.docnoStr = saveSearchModel.nameStr;
                        } else if (StringUtil.isSame(saveSearchModel.pag, "billingdate")) {
                            packListSearchModle.begintime = saveSearchModel.startimeStr;
                            packListSearchModle.endtime = saveSearchModel.endtimeStr;
                        }
                    }
                    onRefresh();
                }
            }
//            从打包详情返回后重新获取头部数据
        } else if (requestCode == 199) {
            // Request 199 returns from a packing task opened from the personal list. Counts are
            // fetched with the chosen dates, and if nothing is packing the user is asked whether
            // to go claiming. The result code is not checked for 199 or 198.
            getPackageActionGetPackBillListCountFirst(false, false);
        }else if (requestCode == 198) {
            // Request 198 returns after "enter packing" following a claim. The fixed two-day range
            // is used, and with nothing packing the screen moves to the task center without
            // asking.
            getPackageActionGetPackBillListCountFirst(false, true);
        }
    }


    /**
     * 设置打包协作人
     */
    private class GetPackageActionSetPackUsers extends DefaultHttpCallback {
        /**
         * Save callback: shows the server message and closes the collaborator dialog on success.
         * On failure the dialog stays open, so the user can correct the rows and save again.
         */
        public GetPackageActionSetPackUsers(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !PackListActivity.this.isFinishing()) {
                dialogHandle.dismiss();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }

    }


    /**
     * 获取用户
     */
    private class GetUserActionGetUsers extends DefaultHttpCallback {
        /**
         * The TextView and model of the tapped row are kept, so the picker result lands in the row
         * that asked for it.
         */
        TextView tv_name;
        PackCooperationModle packCooperationModle;

        public GetUserActionGetUsers(Context context, TextView tv_name, PackCooperationModle packCooperationModle) {
            super(context);
            this.tv_name = tv_name;
            this.packCooperationModle = packCooperationModle;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // Names are rebuilt for each response; the picker returns an index, which is read
            // against the same dtUsers rows.
            listUsers.clear();
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dtUsers = returnValue.getDataTableFieldValue("dtUser");
                if (dtUsers != null && dtUsers.size() != 0) {
                    for (int i = 0; i < dtUsers.size(); i++) {
                        String name = dtUsers.get(i).get("username") != null ? dtUsers.get(i).get("username").toString() : "";
                        listUsers.add(name);
                    }

                    new SelectPicPopupWindow03(PackListActivity.this, 56, listUsers, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object result) {
                            // A user already present in any row, matched by userid, is rejected
                            // with a toast. Otherwise the row takes the chosen id and name, and
                            // its TextView shows the name.
                            int nSelPos = (int) result;
                            for (int i = 0; i < listPackCooperations.size(); i++) {
                                if (StringUtil.isSame(listPackCooperations.get(i).id, dtUsers.get(nSelPos).get("userid") != null ? dtUsers.get(nSelPos).get("userid").toString() : "")) {
                                    ToastUtil.showToast("列表已经存在！");
                                    return;
                                }
                            }

                            packCooperationModle.id = dtUsers.get(nSelPos).get("userid") != null ? dtUsers.get(nSelPos).get("userid").toString() : "";
                            packCooperationModle.name = dtUsers.get(nSelPos).get("username") != null ? dtUsers.get(nSelPos).get("username").toString() : "";
                            tv_name.setText(packCooperationModle.name);
                        }
                    }).showAtLocation(tv_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtil.showToast(PackListActivity.this, "没有查到员工数据！");
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }

    }

    private class GetPackageActionGetPackUsers extends DefaultHttpCallback {
        /**
         * tag chooses between opening a new dialog (1) and updating the one already open (2).
         */
        int tag;

        public GetPackageActionGetPackUsers(Context context,int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (returnValue != null) {
                // Server rows replace the list. The first row is not deletable, and average "1"
                // locks a row's weight; the save check reads the first row to decide between equal
                // and weighted. proportion comes from "percent", or "" when missing.
                listPackCooperations.clear();

                if (returnValue != null) {
                    List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("dt");

                    if (dt != null && dt.size() != 0) {
                        for (int i = 0; i < dt.size(); i++) {
                            PackCooperationModle packCooperationModle = new PackCooperationModle();
                            packCooperationModle.name = dt.get(i).get("username") != null ? dt.get(i).get("username").toString() : "";
                            packCooperationModle.id = dt.get(i).get("userid") != null ? dt.get(i).get("userid").toString() : "";
                            packCooperationModle.proportion = dt.get(i).get("percent") != null ? dt.get(i).get("percent").toString() : "";
                            if (i == 0) {
                                packCooperationModle.isDel = false;
                            } else {
                                packCooperationModle.isDel = true;
                            }
                            packCooperationModle.isSelectPackMan = true;

                            String average = dt.get(i).get("average") != null ? dt.get(i).get("average").toString() : "";
                            if (StringUtil.isSame(average, "1")) {
                                packCooperationModle.isEidtext = false;
                            } else {
                                packCooperationModle.isEidtext = true;
                            }

                            listPackCooperations.add(packCooperationModle);
                        }
                    }
                }

                if (tag==1){
                    packCooperationDialog();
                }else{
                    // For tab reloads, an empty result gets the current user as the only row,
                    // matching the seed in lisnerItemCooperation.
                    if (listPackCooperations.size()==0){
                        PackCooperationModle packCooperationModle = new PackCooperationModle();
                        packCooperationModle.name = mUser.username;
                        packCooperationModle.id = mUser.userid;
                        packCooperationModle.proportion = "0";
                        packCooperationModle.isDel = false;
                        packCooperationModle.isSelectPackMan = true;
                        packCooperationModle.isEidtext = true;
                        listPackCooperations.add(packCooperationModle);
                    }


                    if (packCooperationAdapter!=null){
                        packCooperationAdapter.notifyDataSetChanged();
                    }
                }

            }

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // On failure the list is cleared and a new dialog is opened whatever the tag;
            // lisnerItemCooperation then seeds the current user.
            listPackCooperations.clear();

            packCooperationDialog();

        }

    }

    /**
     * 根据ss单号获取单据回调
     */
    private class GetPackageActionGetCustomerBillBySsDocno extends DefaultHttpCallback {
        /**
         * Lookup by "ss" code. On success, State 1 means claimable work: dtDoc holds the document
         * shown in the claim dialog, and "docnos" lists the docnos that can be claimed with it.
         * Other success states show nothing.
         */
        public GetPackageActionGetCustomerBillBySsDocno(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                if (person.State == 1) {
                    List<PackListModle> list = person.getPersons("dtDoc", PackListModle.class);
                    String docnoSearchs = person.getDataFieldValue("docnos");
                    if (list != null && list.size() != 0) {
                        if (!StringUtil.isEmpty(docnoSearchs)) {
                            // String.split drops trailing empty entries, so "a,b," gives two
                            // docnos and opens the multi-select dialog, while "a" opens the
                            // single-claim dialog.
                            String[] docnosTemps = docnoSearchs.split(",");
                            if (docnosTemps != null) {
                                if (docnosTemps.length > 1) {
                                    ToastUtil.showToast(PackListActivity.this, "获取到待领取数据");
                                    getEmpidTaskDialog(docnosTemps, list.get(0));
                                } else if (docnosTemps.length == 1) {
                                    ToastUtil.showToast(PackListActivity.this, "获取到待领取数据");
                                    getEmpidTaskOnlyDialog(docnosTemps[0], list.get(0));
                                } else {
                                    ToastUtil.showToast( "获取同类型单号出错！");
                                }
                            } else {
                                ToastUtil.showToast( "获取同类型单号出错！");
                            }

                        } else {
                            ToastUtil.showToast("未获取到可领取的单据");
                        }
                    } else {
                        ToastUtil.showToast(PackListActivity.this, "未获取到任何待领取数据");
                    }
                }
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                // State 2 arrives on the failure path. A docno containing a comma marks a merged
                // group, so the user chooses merge or single packing; otherwise details open
                // directly in state "2".
                if (person.State == 2) {
                    List<PackListModle> list = person.getPersons("dtDoc", PackListModle.class);
                    if (list != null && list.size() > 0) {
                        ToastUtil.showToast("获取到打包中的数据！");

                        if (StringUtil.isContain(list.get(0).docno, ",")) {
                            showOnlyAndMergePackDialog(2, list);
                        } else {
                            Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                            list.get(0).state = "2";
                            if (StringUtil.isSame(list.get(0).receive_id,AppContext.getInstance().getUserBean().userid)){
                                list.get(0).isClickMyTask=true;
                            }else{
                                list.get(0).isClickMyTask=false;
                            }

                            list.get(0).docnos = list.get(0).docno;
                            intent.putExtra("packListModle", (Serializable) list.get(0));
                            startActivity(intent);
                            cleanEt();
                        }
                    } else {
                        ToastUtil.showToast(PackListActivity.this, "未获取到任何单据相关数据！");
                    }
                } else if (person.State == 3) {
                    // State 3 opens details for packed work. delivername and receiverphone are
                    // copied into deliver_typename and receivemobile before the row is passed on.
                    List<PackListModle> list = person.getPersons("dtDoc", PackListModle.class);
                    if (list != null && list.size() > 0) {
                        ToastUtil.showToast("获取到已打包的数据！");

                        Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                        list.get(0).state = "3";
                        if (StringUtil.isSame(list.get(0).receive_id,AppContext.getInstance().getUserBean().userid)){
                            list.get(0).isClickMyTask=true;
                        }else{
                            list.get(0).isClickMyTask=false;
                        }

                        list.get(0).deliver_typename = list.get(0).delivername;
                        list.get(0).receivemobile = list.get(0).receiverphone;
                        list.get(0).docnos = list.get(0).docno;
                        intent.putExtra("packListModle", (Serializable) list.get(0));
                        startActivity(intent);
                        cleanEt();
                    } else {
                        ToastUtil.showToast(PackListActivity.this, "未获取到任何单据相关数据！");
                    }
                } else if (!StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(PackListActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(PackListActivity.this, "获取数据失败！");
                }
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetPackageActionReceiveCanPackBills extends DefaultHttpCallback {
        String docnos;
        PackListModle packListModle;

        public GetPackageActionReceiveCanPackBills(Context context,String docnos,PackListModle packListModle) {
            super(context);
            // Keeps the claimed docnos and the row for the "enter packing" choice in the success
            // dialog.
            this.docnos =docnos;
            this.packListModle = packListModle;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                // The cancel slot, labelled "enter packing", marks the row as packing, personal
                // and received by the current user, then opens details with request 198. The
                // confirm slot, labelled "continue claiming", reloads the list. If the reply
                // cannot be parsed, no dialog is shown.
                new SweetAlertDialog(PackListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("任务已经领取成功，是否直接进入此任务打包?").setCancelText("进入打包").setConfirmText("继续领取").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        packListModle.state = "2";
                        packListModle.isClickMyTask = true;
                        packListModle.docnos = docnos;
                        packListModle.receive_id = mUser.userid;
                        Intent intent = new Intent(PackListActivity.this, PackListInfoActivity.class);
                        intent.putExtra("packListModle", (Serializable) packListModle);
                        startActivityForResult(intent, 198);
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        onRefresh();
                        sDialog.dismiss();
                    }
                }).show();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetPackageActionCheckGroupCanPackBills extends DefaultHttpCallback {

        PackListModle packListModle;

        public GetPackageActionCheckGroupCanPackBills(Context context,PackListModle packListModle) {
            super(context);
            this.packListModle = packListModle;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                String docnoSearchs = returnValue.getDataFieldValue("docnos");
                // The group check returns "docnos"; split drops trailing empty entries. More than
                // one docno opens the multi-select dialog, and exactly one opens the single-claim
                // dialog with the tapped row.
                String[] docnosTemps = docnoSearchs.split(",");
                if (docnosTemps != null) {
                    if (docnosTemps.length > 1) {
                        getEmpidTaskDialog(docnosTemps,packListModle);
                    } else if (docnosTemps.length == 1) {
                        getEmpidTaskOnlyDialog(docnosTemps[0],packListModle);
                    } else {
                        ToastUtil.showToast( "获取同类型单号出错！");
                    }

                } else {
                    ToastUtil.showToast( "获取同类型单号出错！");
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 获取我的任务过滤条件
     */
    private class GetPackageActionGetMineFilters extends DefaultHttpCallback {
        /**
         * Callback for the drawer options; both paths end in setMyTaskDatas.
         */
        public GetPackageActionGetMineFilters(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> dtDocTypes = person.getDataTableFieldValue("dtDocType");
                List<Map<String, Object>> dtEmps = person.getDataTableFieldValue("dtEmp");
                List<Map<String, Object>> dtDeliveryAreas = person.getDataTableFieldValue("dtDeliveryArea");
                List<Map<String, Object>> dtDelivers = person.getDataTableFieldValue("dtDeliver");
                List<Map<String, Object>> dtLogisticss = person.getDataTableFieldValue("dtLogistics");
                // Tables missing from the reply come back as null, and setMyTaskDatas skips them.
                setMyTaskDatas(dtDocTypes, dtEmps, dtDeliveryAreas, dtDelivers, dtLogisticss);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(PackListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
            // Failure passes nulls, which clears the options and ends in the "no filter
            // conditions" toast, shown after the error toast.
            setMyTaskDatas(null, null, null, null, null);
        }
    }

    /**
     * 获取头部数据
     */
    private class GetPackageActionGetPackBillListCount extends DefaultHttpCallback {
        /**
         * Shows no loading dialog and dismisses none, because the count request does not open one.
         */
        public GetPackageActionGetPackBillListCount(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                String doneCount = person.getDataFieldValue("doneCount");
                String inCount = person.getDataFieldValue("inCount");
                String mineCount = person.getDataFieldValue("mineCount");
                setHeads(doneCount, inCount, mineCount);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            // Failure blanks the counts by passing nulls to setHeads.
            setHeads(null, null, null);
        }

    }

    /**
     * 获取头部数据
     */
    private class GetPackageActionGetPackBillListCountFirst extends DefaultHttpCallback {
        /**
         * isVisiboe reveals the header controls that stay hidden until the first answer. isNullYet
         * chooses between prompting and switching silently when nothing is packing.
         */
        boolean isVisiboe;
        boolean isNullYet;
        public GetPackageActionGetPackBillListCountFirst(Context context, boolean isVisiboe, boolean isNullYet) {
            super(context);
            this.isVisiboe = isVisiboe;
            this.isNullYet = isNullYet;
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                String doneCount = person.getDataFieldValue("doneCount");
                String inCount = person.getDataFieldValue("inCount");
                String mineCount = person.getDataFieldValue("mineCount");
                if (isVisiboe) {
                    tv_packUsersSet.setVisibility(View.VISIBLE);
                    tv_timePup.setVisibility(View.VISIBLE);
                    lr_search.setVisibility(View.VISIBLE);
                    lr_pup.setVisibility(View.VISIBLE);
                }
                //        打包中有数据则显示我的任务，否则提示去领取
                if (MyIntegerUtils.parseDouble(inCount) > 0) {
                    // Any packing count above zero lands on the personal mode's packing tab. With
                    // isVisiboe true the mode is left unchanged, which at startup is its initial
                    // true; otherwise it is forced to personal.
                    if (isVisiboe){
                        setTagClick(4);
                    }else{
                        isClickMyTask = true;
                        setTagClick(4);
                    }
                } else {
                    // With nothing packing and isNullYet false (return from a packing task), the
                    // user is asked whether to keep filtering or go claiming, and only "go claim"
                    // switches to the task center. With isNullYet true (startup or after a claim),
                    // it switches at once; for example, inCount "0" at startup gives the task
                    // center and state "1".
                    if (!isNullYet) {
                        new SweetAlertDialog(PackListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("打包中已经没有数据，是否继续过滤还是去领取").setCancelText("继续过滤").setConfirmText("去领取").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                isClickMyTask = false;
                                setTagClick(4);
                                sDialog.dismiss();
                            }
                        }).show();
                    } else {
                        isClickMyTask = false;
                        setTagClick(4);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            // On failure the controls are still revealed and the mode is flipped before
            // setTagClick(4). At startup, with the mode initially true, this ends in the task
            // center.
            if (isVisiboe) {
                tv_packUsersSet.setVisibility(View.VISIBLE);
                tv_timePup.setVisibility(View.VISIBLE);
                lr_search.setVisibility(View.VISIBLE);
                lr_pup.setVisibility(View.VISIBLE);
            }
            if (isClickMyTask) {
                isClickMyTask = false;
            } else {
                isClickMyTask = true;
            }
            setTagClick(4);
        }
    }


    /**
     * 获取列表数据
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        /**
         * Fills mList from the "dt" table of the list response; claimable results are paged, while
         * packing and packed results replace the list.
         */
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<PackListModle> list = returnValue.getPersons("dt", PackListModle.class);

            onLoad();
            // Receivable results are paged: page 1 clears mList and later pages append. An empty
            // later page leaves the list as it is and only stops the load-more.
            if (StringUtil.isSame(state, "1")) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each row is stamped with the mode and state it was listed under;
                        // onItemClick reads state to choose between claiming and opening details.
                        list.get(i).isClickMyTask = isClickMyTask;
                        list.get(i).state = state;
                    }
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(list.size());
                    xLv.stopLoadMore();
                    mList.addAll(list);
                    packListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        packListAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                    }
                    xLv.stopLoadMore();
                }
            } else {
                // For packing and packed lists, the rows are replaced on every response, whichever
                // page was requested.
                mList.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isClickMyTask = isClickMyTask;
                        list.get(i).state = state;
                    }
                    mList.addAll(list);
                    xLv.setResult(-2);
                } else {
                    xLv.setResult(-1);
                }
                packListAdapter.notifyDataSetChanged();
                xLv.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();

            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(PackListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(PackListActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list. A failed later page rolls page back; for
            // example, a failed page 3 sets it to 2, so the next load-more asks for page 3 again.
            if (page == 1) {
                mList.clear();
                packListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }


}
