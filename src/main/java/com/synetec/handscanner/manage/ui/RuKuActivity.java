/*
 * Lists the products of purchase, sale or sale-quote documents so they can be photographed. The
 * pag extra ("1", "2" or "3") picks the server action, and rows load ten to a page from
 * Constant.getErpUrl. Each load builds a Paramats request from shared filter fields (warehouse id,
 * photo-state id, search text, date window, searchIds, groupBy) and hands it to ApiCaller2 with
 * one of six inner callbacks. Those callbacks parse the reply and either replace or append to
 * listRuKuModles, as isRefLodPag says, and MyAdapter renders that list grouped under document
 * numbers. Returns from the supplier, camera, image and detail screens, and local broadcasts that
 * change a filter, all reload page 1.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.RuKuShops;
import com.synetec.handscanner.mymodel.RuKuShops2;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RuKuActivity extends BaseActivity implements OnClickListener, XListView.IXListViewListener {
    /**
     * Shared by MyAdapter, which reads this field on every call, and by the six response
     * callbacks, which clear, fill or append to it. onActivityResult can swap in a different list
     * object.
     */
    ArrayList<RuKuShops2> listRuKuModles;  // 列表数据
    ImageView zhiDing, imageSeek;
    EditText editSousuo;
    XListView listView;
    MyAdapter mAdap;
    /**
     * Both popups are built on first click and then reused, so each keeps its own state between
     * openings. Type 1 is used for the warehouse popup and type 2 for the photo-state popup.
     */
    SelectPicPopupWindow menuWindow;//分仓弹窗
    SelectPicPopupWindow menuWindow1;//待拍照弹窗
    /**
     * Read by the response callbacks when the data arrives: 1 replaces the list, 2 appends to it.
     * Set by onRefresh, onLoadMore, broadcastReceiver and the reloads that restart at page 1.
     */
    int isRefLodPag = 1;//1为刷新，2为加载更多
    /**
     * Page index of the last request sent. It starts at 1, goes up by one per load-more and goes
     * back to 1 on any reload or successful manual search.
     */
    int page = 1;
    /**
     * Read from the launching intent in initView. Every load, refresh and search branches on it,
     * and no branch runs for any value other than "1", "2" or "3".
     */
    String pag;//用来判断入库--出库--报价单
    /**
     * Holds the last parsed response. Every success callback overwrites it, so it only reflects
     * the latest reply.
     */
    RuKuShops ruKuModle;
    /**
     * Sent as storeId on every request. It starts at "0" in each pag branch and changes only when
     * a broadcast with isCang "1" arrives.
     */
    String cangId;//仓库选单id
    /**
     * Sent as isImg on every request. It starts at "0" and changes only when a broadcast whose
     * isCang is not "1" arrives.
     */
    String paiId;//拍照Id
    String cangName;//仓库选单名字
    String paiName;//拍照选单名字
    /**
     * Sent as begintime on every request. initView sets it, and a supplier search result can
     * replace it.
     */
    public String startTime;//入库开始时间
    /**
     * Sent as endtime on every request. initView sets it, and a supplier search result can replace
     * it.
     */
    public String endTime;//入库结束时间
    TextView buFenChang;
    TextView daiPaiZhao;
    TextView textTitle;
    /**
     * Empty means default order. The sort popup sets it to "stkidasc" or "stkiddesc", and only
     * getSearch_RuShops puts it into the request.
     */
    String orderBy = "";
    TextView tv_default;
    LinearLayout lr_default;


    /**
     * initView does not set this for pag "3", so it stays null there until a supplier result
     * assigns it.
     */
    String groupBy;//列表分组方式：文档byDocno、供应商bySupply、客户byCustomer
    String searchIds;//文档id、供应商id、客户id
    String searchContent;//当前搜索的code
    /**
     * Set when a manual search is sent and cleared by the manual-search callbacks. While it is
     * set, pressing search again with unchanged text only shows the loading dialog.
     */
    boolean isLoading = false;//是否在加载数据

    RelativeLayout relative01, relative02, relative03;

    /**
     * Gate for the sale requests. getSearch_ChuShops and getOkSearch_ChuShops set it to false when
     * they send. The 02 and 02_2 callbacks set it back to true on success or failure. While it is
     * false, a further call only shows the loading dialog.
     */
    private boolean isButtonClick = true;

    /**
     * Set in onCreate before the first onResume, which registers broadcastReceiver through it.
     */
    LocalBroadcastManager lbm;//实例化LocalBroadcastManager lbm


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id and
        // sends the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ru_ku);
        lbm = LocalBroadcastManager.getInstance(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts with this exact action reach broadcastReceiver, and they must come
        // through the same LocalBroadcastManager instance.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.Conversation");
        // 避免每次onResume重复注册
        lbm.unregisterReceiver(broadcastReceiver);
        lbm.registerReceiver(broadcastReceiver, intentFilter);
        // Closes a loading dialog left open when another screen was started. For example, the
        // camera button shows "正在开启请稍后..." just before startActivityForResult.
        dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog still showing when this screen leaves the foreground, so it does not
        // stay up behind the next screen.
        dismissLoadDialog();
    }

    public void initView() {

        // The default date window for all requests. A supplier search result can later replace
        // both ends.
        startTime = MyTimeUtils.getOld7Dates();//入库商品拍照开始时间
        endTime = MyTimeUtils.getTime1();//入库商品拍照现在时间


        // Empty until a supplier search returns ids; each supplier result replaces them.
        searchIds = "";

        // Created before the first request, so that the callbacks and MyAdapter always have a list
        // to read.
        listRuKuModles = new ArrayList<>();
        Intent intent = getIntent();
        pag = intent.getStringExtra("pag");
        zhiDing = (ImageView) findViewById(R.id.zhiding);
        imageSeek = (ImageView) findViewById(R.id.chazhao);
        relative01 = (RelativeLayout) findViewById(R.id.relative01);
        relative02 = (RelativeLayout) findViewById(R.id.relative02);
        editSousuo = (EditText) findViewById(R.id.sousuo);
        listView = (XListView) findViewById(R.id.listView);
        relative03 = (RelativeLayout) findViewById(R.id.rl_back);
        textTitle = (TextView) findViewById(R.id.tv_title);
        buFenChang = (TextView) findViewById(R.id.bufenchang);
        daiPaiZhao = (TextView) findViewById(R.id.daipaizhao);
        lr_default = (LinearLayout) findViewById(R.id.lr_default);
        tv_default = (TextView) findViewById(R.id.tv_default);
        // The search button. Its id differs from the text field editSousuo, which has its own
        // listener but no case in onClick.
        findViewById(R.id.sousou).setOnClickListener(this);

        tv_default.setOnClickListener(this);
        // The adapter is attached only by a replace-mode response callback through setAdapter.
        // Until the first reply arrives, the list has no adapter.
        mAdap = new MyAdapter();

        imageSeek.setOnClickListener(this);
        relative01.setOnClickListener(this);
        relative02.setOnClickListener(this);
        editSousuo.setOnClickListener(this);
        relative03.setOnClickListener(this);
        zhiDing.setOnClickListener(this);


        //判断从哪个界面跳转的然后走加载对应的数据
        if ("1".equals(pag)) {
            textTitle.setText("入库商品拍照");
            editSousuo.setHint("入库单号、配件条码、供...");
            cangId = "0";
            paiId = "0";
            cangName = "不分仓";
            paiName = "待拍照";
            groupBy = "byDocno";
            getSearch_RuShops(page, "0", "0", editSousuo.getText().toString(), searchIds, groupBy);
            // The sort row is shown only here. That is why the sort popup in onClick calls only
            // getSearch_RuShops.
            lr_default.setVisibility(View.VISIBLE);
        } else if ("2".equals(pag)) {
            textTitle.setText("出库商品拍照");
            editSousuo.setHint("出库单号、配件条码、供...");
            cangId = "0";
            paiId = "0";
            cangName = "不分仓";
            paiName = "待拍照";
            groupBy = "byDocno";
            getSearch_ChuShops(page, "0", "0", editSousuo.getText().toString(), searchIds, groupBy);
            lr_default.setVisibility(View.GONE);
        } else if ("3".equals(pag)) {
            textTitle.setText("报价商品拍照");
            editSousuo.setHint("报价单");
            cangId = "0";
            paiId = "0";
            cangName = "不分仓";
            paiName = "待拍照";
            // groupBy is not assigned in this branch, so the quote request sends whatever the
            // field holds, which is null on a fresh start.
            getSearch_CaiShops(page, "0", "0", editSousuo.getText().toString(), searchIds, groupBy);
            lr_default.setVisibility(View.GONE);
        }
        // Registering this activity as the listener routes pull-down to onRefresh and pull-up to
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three branches open the same search screen with request code 1 and pass pag
            // through. A result code of 2 is handled in onActivityResult as a supplier search
            // result.
            case R.id.chazhao:    //供应商检索
                if (("1").equals(pag)) {
                    Intent intent = new Intent(RuKuActivity.this, FindSupplierActivity.class);
                    intent.putExtra("pag", "1");
                    startActivityForResult(intent, 1);
                } else if (("2").equals(pag)) {
                    Intent intent = new Intent(RuKuActivity.this, FindSupplierActivity.class);
                    intent.putExtra("pag", "2");
                    startActivityForResult(intent, 1);
                } else if (("3").equals(pag)) {
                    Intent intent = new Intent(RuKuActivity.this, FindSupplierActivity.class);
                    intent.putExtra("pag", "3");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.relative01:   //不分仓
                // Opens the warehouse popup from the bottom of the screen. It gets the user's
                // session values and the shared loadDialog.
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow(RuKuActivity.this, 1, mUser.rentid, mUser.chainid, mUser.userid, mUser.userToken, loadDialog);
                }
                menuWindow.showAtLocation((View) RuKuActivity.this.findViewById(R.id.relative01), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.tv_default:   //排序
                // A new sort popup is built on every click, and each option string is also the key
                // the callback switches on.
                List<Object> listPupop = new ArrayList<>();
                listPupop.clear();
                listPupop.add("默认");
                listPupop.add("货架升序");
                listPupop.add("货架降序");
                SelectPicPopupWindow04 selectPicPopupWindow = new SelectPicPopupWindow04(RuKuActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // The label is set first, and the switch then reads it back from
                        // tv_default. The option strings and the case labels must match exactly.
                        // For example, picking position 1 shows "货架升序" and sets orderBy to
                        // "stkidasc".
                        tv_default.setText(listPupop.get(pupPosition).toString());
                        page = 1;
                        isRefLodPag = 1;
                        switch (tv_default.getText().toString()) {
                            case "默认":
                                orderBy = "";
                                // Reloads page 1 in replace mode.
                                // orderBy is read from the field, and only getSearch_RuShops sends
                                // it.
                                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                                break;
                            case "货架升序":
                                orderBy = "stkidasc";
                                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                                break;
                            case "货架降序":
                                orderBy = "stkiddesc";
                                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                                break;
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                selectPicPopupWindow.showAtLocation(v, Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.relative02:   //待拍照
                if (menuWindow1 == null) {
                    // The photo-state popup uses type 2. It is anchored on the relative01 view,
                    // the same as the warehouse popup.
                    menuWindow1 = new SelectPicPopupWindow(RuKuActivity.this, 2, mUser.rentid, mUser.chainid, mUser.userid, mUser.userToken, loadDialog);
                }
                menuWindow1.showAtLocation((View) RuKuActivity.this.findViewById(R.id.relative01), Gravity.BOTTOM
                        | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sousou:   //搜索
                // Stops a duplicate search only when a manual search is still pending and the text
                // matches the last one sent. Different text sends a new request even while one is
                // in flight.
                if (isLoading) {
                    if (editSousuo.getText().toString().equals(searchContent)) {//判断搜索内容与前面内容相同就中止请求
                        showLoadDialog();
                        break;
                    }
                }

                if (("1").equals(pag)) {
                    if (("").equals(editSousuo.getText().toString())) {
                        ToastUtil.showToast(RuKuActivity.this, "还未输入任何的搜索信息哦");
                    } else {
                        searchContent = editSousuo.getText().toString();
                        isLoading = true;

                        // Manual searches always ask for page 1, and rows found replace the list.
                        getOkSearch_RuShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                    }
                } else if (("2").equals(pag)) {
                    if (("").equals(editSousuo.getText().toString())) {
                        ToastUtil.showToast(RuKuActivity.this, "还未输入任何的搜索信息哦");
                    } else {
                        searchContent = editSousuo.getText().toString();
                        // For sale documents, isLoading copies the current gate value. If a sale
                        // request is already pending, isLoading becomes false and
                        // getOkSearch_ChuShops will only show the dialog.
                        isLoading = isButtonClick;
                        getOkSearch_ChuShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                    }
                } else if (("3").equals(pag)) {
                    if (("").equals(editSousuo.getText().toString())) {
                        ToastUtil.showToast(RuKuActivity.this, "还未输入任何的搜索信息哦");
                    } else {
                        searchContent = editSousuo.getText().toString();
                        isLoading = true;
                        // Like the other branches, this always asks for page 1. The 03_3 callback
                        // replaces the list only when rows come back.
                        getOkSearch_CaiShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                    }

                }
                break;
            case R.id.rl_back:  //返回事件
                // The broadcast receiver is unregistered in onDestroy, which follows finish.
                finish();
                break;
            case R.id.zhiding: //回到顶部
                // Jumps back to the first row. The button is only visible once MyAdapter has bound
                // a row past position 10.
                listView.setSelection(0);
                break;
            default:
                break;
        }
        // Click tracking runs for every click that reaches onClick, including the default case and
        // the search branches that stop early with break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 从其他页面返回时的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 2 comes from the supplier search screen. Request code 1 with
        // result 3 comes from the camera screen, which is also started with request code 1.
        if (requestCode == 1 && resultCode == 2) {
            // Only a supplier result replaces the id filter; the other branches reload with it.
            searchIds = "";
            page = 1;
            isRefLodPag = 1;
            // Replaces the list field with the returned rows. MyAdapter reads the field on every
            // call, so it follows the new list, and the reload of page 1 below replaces it.
            // data must not be null for this result code.
            listRuKuModles = (ArrayList<RuKuShops2>) data.getSerializableExtra("data");
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            // The first row decides the grouping. A non-zero docid means document grouping,
            // otherwise a non-zero vendorid means supplier grouping, otherwise a non-zero
            // customerid means customer grouping. The list needs at least one row, and a
            // non-numeric id makes Integer.parseInt throw. If all three are null or zero, groupBy
            // keeps its old value and searchIds stays empty.
            if (listRuKuModles.get(0).getDocid() != null && Integer.parseInt(listRuKuModles.get(0).getDocid()) != 0) {
                groupBy = "byDocno";
                for (int i = 0; i < listRuKuModles.size(); i++) {
                    // Joins the ids with commas and no trailing comma. For example, docids "12",
                    // "15" and "20" give "12,15,20".
                    searchIds = searchIds + listRuKuModles.get(i).getDocid();
                    if (i != listRuKuModles.size() - 1) {
                        searchIds = searchIds + ",";
                    }
                }

            } else if (listRuKuModles.get(0).getVendorid() != null && Integer.parseInt(listRuKuModles.get(0).getVendorid()) != 0) {
                groupBy = "bySupply";
                for (int j = 0; j < listRuKuModles.size(); j++) {
                    searchIds = searchIds + listRuKuModles.get(j).getVendorid();
                    if (j != listRuKuModles.size() - 1) {
                        searchIds = searchIds + ",";
                    }
                }
            } else if (listRuKuModles.get(0).getCustomerid() != null && Integer.parseInt(listRuKuModles.get(0).getCustomerid()) != 0) {
                groupBy = "byCustomer";
                for (int k = 0; k < listRuKuModles.size(); k++) {
                    searchIds = searchIds + listRuKuModles.get(k).getCustomerid();
                    if (k != listRuKuModles.size() - 1) {
                        searchIds = searchIds + ",";
                    }
                }
            }
            // Reloads page 1 in replace mode with the new ids, grouping and date window. It also
            // keeps the current search text, warehouse and photo-state filters.
            if (("1").equals(pag)) {
                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求1");
            } else if (("2").equals(pag)) {
                getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求2");
            } else if (("3").equals(pag)) {
                getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求3");
            }

        } else if (requestCode == 1 && resultCode == 3) {  //拍完照片的回调
            Log.e("手机助手打印--", "拍照页面传来");
            page = 1;
            isRefLodPag = 1;
            if (("1").equals(pag)) {
                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求1");
            } else if (("2").equals(pag)) {
                getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求2");
            } else if (("3").equals(pag)) {
                getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                Log.e("手机助手打印--", "重新请求3");
            }

        } else if (requestCode == 99 && resultCode == 11) {
            Log.e("手机助手打印--", "图片预览过来的刷新------待测试------------!!!!!");
            page = 1;
            isRefLodPag = 1;
            if ("1".equals(pag)) {
                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            } else if ("2".equals(pag)) {
                getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            } else if ("3".equals(pag)) {
                getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            }
        } else if (requestCode == 55 && resultCode == 3) {
            Log.e("手机助手打印--", "配件详情进来的刷新");
            page = 1;
            isRefLodPag = 1;
            if ("1".equals(pag)) {
                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            } else if ("2".equals(pag)) {
                getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            } else if ("3".equals(pag)) {
                getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            }
        }

    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resets to page 1 in replace mode for whichever document kind is shown. Any supplier ids
        // and filters stay in force.
        if (("1").equals(pag)) {
            isRefLodPag = 1;
            page = 1;
            getSearch_RuShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
        } else if (("2").equals(pag)) {
            isRefLodPag = 1;
            page = 1;
            getSearch_ChuShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
        } else if (("3").equals(pag)) {
            isRefLodPag = 1;
            page = 1;
            getSearch_CaiShops(1, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
        }
    }

    // 加载数据
    @Override
    public void onLoadMore() {
        // Moves page forward before the request is sent, and no callback steps it back. For
        // example, after pages 1 and 2 have loaded, the next pull asks for PageIndex 3 and its
        // rows are appended.
        try {
            if (("1").equals(pag)) {
                isRefLodPag = 2;
                page = page + 1;
                getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);

            } else if (("2").equals(pag)) {
                isRefLodPag = 2;
                page = page + 1;
                getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            } else if (("3").equals(pag)) {
                isRefLodPag = 2;
                page = page + 1;
                getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求入库商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getSearch_RuShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // The parameter page hides the field of the same name, so callers decide which page is
        // asked for. orderBy is read from the field, not passed in. The reply goes to
        // ActivityCutMainAddListener01, which reads isRefLodPag when it arrives, so the caller
        // must set isRefLodPag before calling.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.SearchPurchaseProducts", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("storeId", storeId);
        paramats.setParameter("isImg", isImg);
        paramats.setParameter("code", code);
        paramats.setParameter("begintime", startTime);  //开始时间
        paramats.setParameter("endtime", endTime);      //结束时间
        paramats.setParameter("searchIds", searchIds);  //搜索ids
        paramats.setParameter("groupBy", groupBy);
        paramats.setParameter("orderBy", orderBy);//排序
        // Page size is fixed at 10. The server sees 1-based PageIndex values, because page starts
        // at 1.
        Pager pager = new Pager();
        pager.PageIndex = page; //当前页码
        pager.PageSize = 10;
        paramats.Pager = pager;
        // Sends the request to the server URL. The response arrives in the matching inner
        // callback, which updates the list and closes the dialog shown above.
        new ApiCaller2(new ActivityCutMainAddListener01(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 手动搜索请求入库商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getOkSearch_RuShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // Same request as getSearch_RuShops but without orderBy. The reply goes to
        // ActivityCutMainAddListener01_1, which also clears isLoading and replaces the list only
        // when rows are found.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.SearchPurchaseProducts", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("storeId", storeId);
        paramats.setParameter("isImg", isImg);
        paramats.setParameter("code", code);
        paramats.setParameter("begintime", startTime);  //开始时间
        paramats.setParameter("endtime", endTime);      //结束时间
        paramats.setParameter("searchIds", searchIds);  //搜索ids
        paramats.setParameter("groupBy", groupBy);
        Pager pager = new Pager();
        pager.PageIndex = page; //当前页码
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new ActivityCutMainAddListener01_1(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 请求出库商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getSearch_ChuShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // Sends only when no sale request is pending. The flag is set to false here and set back
        // to true by ActivityCutMainAddListener02. For example, a refresh started while a
        // load-more is pending only shows the loading dialog, and no second request is sent.
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();
            Paramats paramats = new Paramats("ProductAction.SearchSaleProducts", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("storeId", storeId);
            paramats.setParameter("isImg", isImg);
            paramats.setParameter("code", code);
            paramats.setParameter("begintime", startTime);  //开始时间
            paramats.setParameter("endtime", endTime);      //结束时间
            paramats.setParameter("searchIds", searchIds);
            paramats.setParameter("groupBy", groupBy);
            Pager pager = new Pager();
            pager.PageIndex = page; //当前页码
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new ActivityCutMainAddListener02(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

        } else {
            // The blocked call still shows the dialog. The pending request's callback closes it.
            showLoadDialog();
        }
    }

    /**
     * 手动搜索请求出库商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getOkSearch_ChuShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // Uses the same gate as getSearch_ChuShops, so a pending list load blocks a manual search
        // and the reverse. The reply goes to ActivityCutMainAddListener02_2, which reopens the
        // gate.
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();
            Paramats paramats = new Paramats("ProductAction.SearchSaleProducts", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("storeId", storeId);
            paramats.setParameter("isImg", isImg);
            paramats.setParameter("code", code);
            paramats.setParameter("begintime", startTime);  //开始时间
            paramats.setParameter("endtime", endTime);      //结束时间
            paramats.setParameter("searchIds", searchIds);
            paramats.setParameter("groupBy", groupBy);
            Pager pager = new Pager();
            pager.PageIndex = page; //当前页码
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new ActivityCutMainAddListener02_2(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

        } else {
            showLoadDialog();
        }
    }


    /**
     * 请求报价商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getSearch_CaiShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // Sends the sale-quote action with no gate. The reply goes to
        // ActivityCutMainAddListener03, which replaces or appends as isRefLodPag says.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.SearchSaleQuoteProducts", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("storeId", storeId);
        paramats.setParameter("isImg", isImg);
        paramats.setParameter("code", code);
        paramats.setParameter("begintime", startTime);  //开始时间
        paramats.setParameter("endtime", endTime);      //结束时间
        paramats.setParameter("searchIds", searchIds);
        paramats.setParameter("groupBy", groupBy);
        Pager pager = new Pager();
        pager.PageIndex = page; //当前页码
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new ActivityCutMainAddListener03(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 手动搜索请求报价商品数据方法
     *
     * @param page    页数
     * @param storeId 仓库id
     * @param isImg   待拍照的id
     * @param code    搜索内容
     * @param groupBy byDocno
     */
    public void getOkSearch_CaiShops(int page, String storeId, String isImg, String code, String searchIds, String groupBy) {
        // Manual-search version of the quote request. Its reply goes to
        // ActivityCutMainAddListener03_3, which clears isLoading.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.SearchSaleQuoteProducts", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("storeId", storeId);
        paramats.setParameter("isImg", isImg);
        paramats.setParameter("code", code);
        paramats.setParameter("begintime", startTime);  //开始时间
        paramats.setParameter("endtime", endTime);      //结束时间
        paramats.setParameter("searchIds", searchIds);
        paramats.setParameter("groupBy", groupBy);
        Pager pager = new Pager();
        pager.PageIndex = page; //当前页码
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new ActivityCutMainAddListener03_3(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Binds rows from the listRuKuModles field, so it follows whichever list object the field
     * holds. A replace callback sets it as the adapter again, and an append callback calls
     * notifyDataSetChanged on it.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listRuKuModles.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Starts as null on every bind, so a row whose imgurls is empty never reuses URLs from
            // another row.
            String[] images = null;
            // Inflates the item layout only when there is no recycled view. The ViewHolder stored
            // as the tag saves repeated findViewById calls on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(RuKuActivity.this).inflate(R.layout.item_offer,
                        null);
                holder.textNumber = (TextView) convertView.findViewById(R.id.number);
                holder.Number = (TextView) convertView.findViewById(R.id.numberZhangShu);
                holder.headline = (TextView) convertView.findViewById(R.id.shopName);
                holder.brand = (TextView) convertView.findViewById(R.id.guige);
                holder.warehouse = (TextView) convertView.findViewById(R.id.cangwei);
                holder.image = (ImageView) convertView.findViewById(R.id.image01);
                holder.imageCreame = (ImageView) convertView.findViewById(R.id.paizhao);
                holder.relatve01 = (RelativeLayout) convertView.findViewById(R.id.relatve01);
                holder.relativeItem = (RelativeLayout) convertView.findViewById(R.id.relativeItem);
                holder.linearLayoutAll = (LinearLayout) convertView.findViewById(R.id.linearall);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A row shows the document-number header only when it is first or its docno differs
            // from the row above. For example, docnos A, A, B show the header at positions 0 and 2
            // and hide it at 1.
            if (position == 0) {
                holder.textNumber.setVisibility(View.VISIBLE);
                holder.relatve01.setVisibility(View.VISIBLE);
            } else {
                if (listRuKuModles.get(position).getDocno().equals(listRuKuModles.get(position - 1).getDocno())) {
                    holder.textNumber.setText(listRuKuModles.get(position).getDocno());
                    holder.textNumber.setVisibility(View.GONE);
                    holder.relatve01.setVisibility(View.GONE);
                } else {
                    holder.textNumber.setVisibility(View.VISIBLE);
                    holder.relatve01.setVisibility(View.VISIBLE);
                }
            }

            // Listeners are set again on each bind. A recycled view therefore acts on the position
            // it now shows, not on the one it was created for.
            holder.imageCreame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter lets only the first onHasPermission call open the camera screen,
                    // however many times the listener is called for the two permissions.
                    final int[] sucess = {0};
                    PermissionManger.checkPermission(RuKuActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucess[0]++;
                            if (sucess[0] == 1) {
                                // The dialog shown here is closed by onResume when the user comes
                                // back, or by onStop as this screen is left.
                                showLoadDialog("正在开启请稍后...");
                                Intent intent = new Intent(RuKuActivity.this, PhotographActivity.class);
                                intent.putExtra("peiId", listRuKuModles.get(position).getProductid().toString());
                                intent.putExtra("biaoTi", listRuKuModles.get(position).getName());
                                // Request code 1 with result 3 from the camera screen reloads page
                                // 1 in onActivityResult.
                                startActivityForResult(intent, 1);
                            }

                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A row with no images opens the camera screen. Otherwise it opens the image
                    // screen starting at the first image. Both use request code 99, and a result
                    // of 11 reloads the list.
                    if (listRuKuModles.get(position).getImgcount().intValue() == 0) {
                        final int[] sucess = {0};
                        PermissionManger.checkPermission(RuKuActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucess[0]++;
                                if (sucess[0] == 1) {
                                    Intent intent4 = new Intent(RuKuActivity.this, PhotographActivity.class);
                                    intent4.putExtra("peiId", listRuKuModles.get(position).getProductid().toString());
                                    intent4.putExtra("biaoTi", listRuKuModles.get(position).getName());
                                    startActivityForResult(intent4, 99);
                                }

                            }
                        });
                    } else {
                        Intent intent = new Intent(RuKuActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", listRuKuModles.get(position).getProductid().toString());
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("pagXianShi", "1");
                        startActivityForResult(intent, 99);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // Tapping the row body opens the product detail screen with the product id and
            // warehouse name. Request code 55 with result 3 reloads the list.
            holder.relativeItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RuKuActivity.this, PeiXiangQingActivity.class);
                    intent.putExtra("peiId", listRuKuModles.get(position).getProductid().toString());
                    intent.putExtra("storename", listRuKuModles.get(position).getStorename());
                    startActivityForResult(intent, 55);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The back-to-top button follows the row being bound. It shows once a row past
            // position 10 (the 12th row) is drawn, and hides again when a row at position 10 or
            // below is bound.
            if (position > 10) {
                zhiDing.setVisibility(View.VISIBLE);
            } else {
                zhiDing.setVisibility(View.GONE);
            }
            holder.textNumber.setText(listRuKuModles.get(position).getDocno());
            // The two spaces appear only when a code is present. An empty code shows the name
            // alone.
            if ("".equals(listRuKuModles.get(position).getCode())) {
                holder.headline.setText(listRuKuModles.get(position).getCode() + listRuKuModles.get(position).getName());
            } else {
                holder.headline.setText(listRuKuModles.get(position).getCode() + "  " + listRuKuModles.get(position).getName());
            }
            // StringUtil.parseEmpty is applied only to the joined address and fit-car text. The
            // drawing number, spec and feature codes are joined with single spaces as they come.
            holder.brand.setText(listRuKuModles.get(position).getDrawingno() + " " + listRuKuModles.get(position).getSpec() + " " + listRuKuModles.get(position).getFeaturecodes() + " " + StringUtil.parseEmpty(listRuKuModles.get(position).getAddressname() + " " + listRuKuModles.get(position).getFitcarname()));
            // Same rule as the headline: the two spaces between warehouse name and shelf id appear
            // only when the name is not empty.
            if ("".equals(listRuKuModles.get(position).getStorename())) {
                holder.warehouse.setText(listRuKuModles.get(position).getStorename() + listRuKuModles.get(position).getStkid());
            } else {
                holder.warehouse.setText(listRuKuModles.get(position).getStorename() + "  " + listRuKuModles.get(position).getStkid());
            }
            holder.Number.setText("" + listRuKuModles.get(position).getImgcount());
            // imgurls is a comma-separated list. Only its first entry is used below.
            if (!StringUtil.isEmpty(listRuKuModles.get(position).getImgurls())) {
                images = listRuKuModles.get(position).getImgurls().split(",");
            }
            // With no default image, the first URL plus the CDN suffix is shown, where the token
            // wtw_hth in that suffix is replaced by 400w_400h. If there are no URLs, the bundled
            // placeholder is shown. A non-empty default image is shown as it is.
            if (("").equals(listRuKuModles.get(position).getDefaultimage())) {
                if (images != null && images.length > 0) {
                    MyUILUtils.displayImage(images[0] + listRuKuModles.get(position).getImgcdn().replace("wtw_hth", "400w_400h"), holder.image);
                } else {
                    MyUILUtils.displayImage("drawable://" + R.mipmap.default_rk_prod_image, holder.image);
                }
            } else {
                MyUILUtils.displayImage(listRuKuModles.get(position).getDefaultimage(), holder.image);
            }

            // A zero image count always ends on the placeholder, even if a URL was displayed a
            // moment before.
            if (listRuKuModles.get(position).getImgcount().intValue() == 0) {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_rk_prod_image, holder.image);
            }
            //没有配件id时隐藏
            if ("".equals(listRuKuModles.get(position).getProductid().toString()) || "0".equals(listRuKuModles.get(position).getProductid().toString())) {
                holder.linearLayoutAll.setVisibility(View.GONE);
            } else {
                holder.linearLayoutAll.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * Caches the views of one item layout. The adapter stores it as the tag of the recycled
     * convertView.
     */
    class ViewHolder {
        TextView textNumber, Number;
        TextView headline;
        TextView brand;
        ImageView image, imageCreame;
        TextView warehouse;
        RelativeLayout relativeItem, relatve01;
        LinearLayout linearLayoutAll;
    }

    /**
     * Handles purchase list loads. It reads isRefLodPag when the reply arrives, so the mode is
     * whatever the last caller set, not necessarily the mode of this request.
     */
    class ActivityCutMainAddListener01 extends DefaultHttpCallback {
        public ActivityCutMainAddListener01(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The first item's value list is read before the state check. A reply that parses to a
            // null object or has no items throws here, before the list is touched.
            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            // Only state 1 changes the list. Any other state leaves the list and the pull views as
            // they are, after the dialog has been closed above.
            if (ruKuModle.getState() == 1) {
                // Replace mode clears the shared list and refills it in place, then sets the
                // adapter so the list is redrawn from the start.
                if (isRefLodPag == 1) {
                    listRuKuModles.clear();
                    listRuKuModles.addAll(list);
                    listView.setAdapter(mAdap);
                    listView.stopRefresh();
                    listView.setResult(list.size());
                    listView.stopLoadMore();
                } else if (isRefLodPag == 2) {
                    if (list.size() == 0) {
                        // 获取的数据没有 这不显示【加载更多】
                        listView.setResult(-2);
                        listView.stopLoadMore();
                    } else {
                        listRuKuModles.addAll(list);
                        mAdap.notifyDataSetChanged();
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                    }
                }

                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                // Closes the dialog a second time. The first call at the top also covers replies
                // whose state is not 1.
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The failure body is parsed as a ReturnValue. If it parses, its Message is shown,
            // otherwise the generic server-error string is shown. Either way the dialog is closed.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }

    }

    /**
     * Handles manual purchase searches. isLoading is cleared first, so the search button works
     * again whatever the reply holds.
     */
    class ActivityCutMainAddListener01_1 extends DefaultHttpCallback {
        public ActivityCutMainAddListener01_1(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;

            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            if (ruKuModle.getState() == 1) {
                // An empty result only shows a toast, and the list keeps its earlier rows.
                if (list.size() == 0) {
                    ToastUtil.showToast(RuKuActivity.this, "未搜索到任何的信息");
                } else {
                    // Found rows reset paging to page 1. Setting isRefLodPag to 1 just before the
                    // check always sends them down the replace branch, so a later load-more asks
                    // for page 2 of the new search.
                    page = 1;
                    isRefLodPag = 1;
                    if (isRefLodPag == 1) {
                        listRuKuModles.clear();
                        listRuKuModles.addAll(list);
                        listView.setAdapter(mAdap);
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                    } else if (isRefLodPag == 2) {
                        if (list.size() == 0) {
                            // 获取的数据没有 这不显示【加载更多】
                            listView.setResult(-2);
                            listView.stopLoadMore();
                        } else {
                            listRuKuModles.addAll(list);
                            listView.stopRefresh();
                            listView.setResult(list.size());
                            listView.stopLoadMore();
                            mAdap.notifyDataSetChanged();
                        }
                    }
                }
                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the dialog and isLoading are cleared before the message is shown, as on
            // success.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }

    }


    /**
     * Handles sale list loads. isButtonClick is set back to true at the start of success so the
     * next sale request can be sent.
     */
    class ActivityCutMainAddListener02 extends DefaultHttpCallback {
        public ActivityCutMainAddListener02(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Reopens the gate before the state check, so a reply with a state other than 1 also
            // lets the next request through.
            isButtonClick = true;
            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            if (ruKuModle.getState() == 1) {
                if (isRefLodPag == 1) {
                    listRuKuModles.clear();
                    listRuKuModles.addAll(list);
                    listView.setAdapter(mAdap);
                    listView.stopRefresh();
                    listView.setResult(list.size());
                    listView.stopLoadMore();
                } else if (isRefLodPag == 2) {
                    if (list.size() == 0) {
                        // 获取的数据没有 这不显示【加载更多】
                        listView.setResult(-2);
                        listView.stopLoadMore();
                    } else {
                        listRuKuModles.addAll(list);
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                        mAdap.notifyDataSetChanged();
                    }
                }

                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The gate is also reopened on failure. Without this, a single failed request would
            // block every later sale load.
            isButtonClick = true;
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }

    }

    /**
     * Handles manual sale searches. It reopens the shared sale gate and clears isLoading before
     * looking at the result.
     */
    class ActivityCutMainAddListener02_2 extends DefaultHttpCallback {
        public ActivityCutMainAddListener02_2(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            isLoading = false;
            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            if (ruKuModle.getState() == 1) {
                if (list.size() == 0) {
                    // An empty result keeps the current rows and only shows a toast, the same as
                    // the purchase search.
                    ToastUtil.showToast(RuKuActivity.this, "未搜索到任何的信息");
                } else {
                    // Found rows reset paging to page 1 and go down the replace branch.
                    page = 1;
                    isRefLodPag = 1;
                    if (isRefLodPag == 1) {
                        listRuKuModles.clear();
                        listRuKuModles.addAll(list);
                        listView.setAdapter(mAdap);
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                    } else if (isRefLodPag == 2) {
                        if (list.size() == 0) {
                            // 获取的数据没有 这不显示【加载更多】
                            listView.setResult(-2);
                            listView.stopLoadMore();
                        } else {
                            listRuKuModles.addAll(list);
                            listView.stopRefresh();
                            listView.setResult(list.size());
                            listView.stopLoadMore();
                            mAdap.notifyDataSetChanged();
                        }
                    }
                }

                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The message is shown only if it is present and not empty. Otherwise the generic
            // server-error string is shown.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }

    }

    /**
     * Handles quote list loads. There is no gate, so two overlapping quote loads can both land,
     * each using the isRefLodPag current when it arrives.
     */
    class ActivityCutMainAddListener03 extends DefaultHttpCallback {
        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            if (ruKuModle.getState() == 1) {
                if (isRefLodPag == 1) {
                    listRuKuModles.clear();
                    listRuKuModles.addAll(list);
                    listView.setAdapter(mAdap);
                    listView.stopRefresh();
                    listView.setResult(list.size());
                    listView.stopLoadMore();
                } else if (isRefLodPag == 2) {
                    if (list.size() == 0) {
                        // 获取的数据没有 这不显示【加载更多】
                        listView.setResult(-2);
                        listView.stopLoadMore();
                    } else {
                        listRuKuModles.addAll(list);
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                        mAdap.notifyDataSetChanged();
                    }
                }

                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // An empty Message falls back to the server-error string. The dialog is closed in both
            // branches.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }

    }


    /**
     * Handles manual quote searches. It clears isLoading before the state check, so the search
     * button is freed even for replies whose state is not 1.
     */
    class ActivityCutMainAddListener03_3 extends DefaultHttpCallback {
        public ActivityCutMainAddListener03_3(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);

            List<RuKuShops2> list = ruKuModle.getItems().get(0).getValue();
            if (ruKuModle.getState() == 1) {
                if (list.size() == 0) {
                    ToastUtil.showToast(RuKuActivity.this, "未搜索到任何的信息");
                } else {
                    // Found rows reset paging to page 1 and replace the list. An empty result
                    // keeps the old rows and only shows a toast.
                    page = 1;
                    isRefLodPag = 1;
                    if (isRefLodPag == 1) {
                        listRuKuModles.clear();
                        listRuKuModles.addAll(list);
                        listView.setAdapter(mAdap);
                        listView.stopRefresh();
                        listView.setResult(list.size());
                        listView.stopLoadMore();
                    } else if (isRefLodPag == 2) {
                        if (list.size() == 0) {
                            // 获取的数据没有 这不显示【加载更多】
                            listView.setResult(-2);
                            listView.stopLoadMore();
                        } else {
                            listRuKuModles.addAll(list);
                            listView.stopRefresh();
                            listView.setResult(list.size());
                            listView.stopLoadMore();
                            mAdap.notifyDataSetChanged();
                        }
                    }
                }

                // 列表为空时停止加载更多
                if (listRuKuModles.size() == 0) {
                    listView.stopLoadMore();
                }
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }

    }


    /**
     * Registered in onResume for the action "jason.broadcast.Conversation" and removed in
     * onDestroy. Each broadcast changes one filter and reloads page 1 for the current document
     * kind.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry the isCang extra, because equals is called on it directly. "1"
            // changes the warehouse filter, and any other value changes the photo-state filter.
            if (intent.getStringExtra("isCang").equals("1")) {
                cangId = intent.getStringExtra("cangId");
                cangName = intent.getStringExtra("cangName");
                // Both labels are set again so they show the current pair. For example, after a
                // warehouse pick, daiPaiZhao still shows the photo-state label that was chosen
                // before.
                buFenChang.setText(cangName);
                daiPaiZhao.setText(paiName);
                page = 1;
                isRefLodPag = 1;
                if (("1").equals(pag)) {
                    getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                } else if (("2").equals(pag)) {
                    getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                } else if (("3").equals(pag)) {
                    getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                }

            } else {
                // Only the photo-state id and name change here. cangId and the warehouse label
                // keep their current values.
                paiId = intent.getStringExtra("paiId");
                paiName = intent.getStringExtra("paiName");
                buFenChang.setText(cangName);
                daiPaiZhao.setText(paiName);
                page = 1;
                isRefLodPag = 1;

                if (("1").equals(pag)) {
                    getSearch_RuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                } else if (("2").equals(pag)) {
                    getSearch_ChuShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                } else if (("3").equals(pag)) {
                    getSearch_CaiShops(page, cangId, paiId, editSousuo.getText().toString(), searchIds, groupBy);
                }
            }
        }
    };
}
