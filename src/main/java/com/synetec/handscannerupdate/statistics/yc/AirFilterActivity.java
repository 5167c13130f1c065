/*
 * Shows a searchable, paged list of parts records in one of two modes picked by the "tag" extra: 1
 * queries air-filter data, any other value queries parts data. Startup first asks the server which
 * mall the user's company belongs to; that callback, on success or failure, triggers the first
 * list load, so later queries can send the mall's rentid and chainid. The search text can be
 * typed, or come from a broadcast scanner, a BLE scanner or the camera scan screen, and each of
 * these sources fills the box and reloads from page 1. Row actions from the adapter start stock or
 * picture lookups, whose callbacks show a stock popup or open the image or detail screen. The page
 * counter and the shared list are changed only inside the callbacks: page 1 replaces the rows,
 * later pages append, and a failed later page rolls the counter back.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.YC_yPModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 玉柴空滤
 */
public class AirFilterActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AirFilterRVAdapter.OnCLickAir, OnRefreshLoadMoreListener {
    /**
     * Filled by typing and also by every scan path, and read as the keywords parameter by both
     * list queries.
     */
    private EditText et_topSearch;                                      //搜索框
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter is built on this same list instance, so callbacks clear and add in place and
     * then notify the adapter; assigning a new list here would leave the adapter showing stale
     * rows.
     */
    private List<Object> mList = new ArrayList<>();
    private AirFilterRVAdapter airFilterAdapter;
    SelectPicPopupWindow menuWindow;                                    //库存弹窗
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    /**
     * One-based page index sent as Pager.PageIndex with ten rows per page; onRefresh resets it to
     * 1 and onLoadMore raises it before the request is sent.
     */
    public int page = 1;
    /**
     * Read once from the launching intent; besides the list query, it also picks the title, the
     * scan icon, the picture flow and which ids the detail screen receives.
     */
    public int tag;                                                     //默认是0, 1-空滤

    /**
     * Both stay empty until the mall lookup returns a row, and any query sent before that, or
     * after a failed lookup, carries empty strings.
     */
    String qpyrentid = "";
    String qpychainid = "";               //所属商城rentid chainid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_filter);
        // Binding must come before initRV because rv and the refresh layout are bound fields, and
        // tag must be read before both init methods since each of them branches on it.
        ButterKnife.bind(this);
        tag = getIntent().getIntExtra("tag", 0);
        initRV();
        // initView runs after initRV because it ends with the mall lookup, whose callback
        // refreshes the list and so needs the adapter in place.
        initView();
    }
    
    public void initView() {
        et_topSearch = findViewById(R.id.et_topSearch);
        et_topSearch.setHint("请输入编码、图号或名称");
        // Mode 1 gets the air-filter title; every other mode gets the parts title and makes the
        // camera scan icon visible.
        if (tag == 1) {
            ((TextView) findViewById(butterknife.R.id.title)).setText("玉柴空滤数据");
        } else {
            ((TextView) findViewById(butterknife.R.id.title)).setText("玉柴配件数据");
            findViewById(R.id.img_scan).setVisibility(View.VISIBLE);
        }
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.img_topSearch).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        // Wires the search box to reload the list once the search key is submitted.
        setSearchData();
        // Starts the mall lookup; the first list load happens in its callback rather than here, so
        // that the mall ids can be sent along.
        companyActionGetMyBelongTop();
    }

    public void initRV() {
        airFilterAdapter = new AirFilterRVAdapter(this, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(airFilterAdapter);
        // The mode is handed to the adapter before any rows arrive.
        airFilterAdapter.getTopParamt(tag);
        airFilterAdapter.setOnCLickAir(this);
        // Pulling down calls onRefresh and pulling up calls onLoadMore, both defined below.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);
    }

    /**
     * Scan listeners are registered here and removed in onPause, so scans reach this screen only
     * while it is in the foreground.
     */
    protected void onResume() {
        super.onResume();
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pks, String batchcodeStr, String checkBarcode) {
                // 网址形式的条码只取barid参数
                if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("www.scan-verify.example")) {
                    // Keeps the text after "barid="; for a matching URL whose query reads
                    // a=1&barid=123&b=2, the substring begins at "123&b=2" and the cut at the
                    // first "&" leaves "123".
                    barcode = barcode.substring(barcode.indexOf("barid=") + 6);
                    if (barcode.indexOf("&") >= 0) {
                        barcode = barcode.substring(0, barcode.indexOf("&"));
                    }
                }
                et_topSearch.setText(barcode);
                onRefresh(superSwipeRefreshLayout);
            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, String barcodePIDStr, String pks, String batchcodeStr, String originalCode) {
                // Same URL reduction as the broadcast path above, applied here to the value that
                // comes from the BLE scanner.
                if (value.toLowerCase().contains("http") && value.toLowerCase().contains("www.scan-verify.example")) {
                    value = value.substring(value.indexOf("barid=") + 6);
                    if (value.indexOf("&") >= 0) {
                        value = value.substring(0, value.indexOf("&"));
                    }
                }
                et_topSearch.setText(value);
                onRefresh(superSwipeRefreshLayout);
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
        // Pairs with the registration in onResume so that a paused screen stops taking scan
        // results.
        Common.getInstance(this).unRegisterScanBroadCast2();
        // Replaces the BLE listener with null, dropping this activity's callback.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    public void setSearchData() {
        // Whenever the helper reports success, the list reloads from page 1 using the current text
        // in the box.
        editSearchKey(AirFilterActivity.this, et_topSearch, new BaseResult() {
            @Override
            public void sucess(Object result) {
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.img_topSearch) {
            onRefresh(superSwipeRefreshLayout);
        } else if (id == R.id.img_scan) {
            // A one-element array gives the anonymous listener a counter it can change; only the
            // first permission grant launches the scanner, so repeated onHasPermission calls
            // cannot open it twice.
            final int[] sucessTP = {0,};
            PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTP[0] = sucessTP[0] + 1;
                    if (sucessTP[0] == 1) {
                        Intent intent = new Intent(AirFilterActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("morevalue", 1);
                        // Request code 99 is the one that onActivityResult checks for.
                        startActivityForResult(intent, 99);
                    }
                }
            });
        }
        // Reports every click to the analytics SDK, the back button included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback replace the list instead of appending to it.
        page = 1;
        if (tag == 1) {
            getDmsEpcActionGetEbsMarketAirDatas();
        } else {
            getProductsActionGetYcTopProds();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; if it fails, the callback lowers it again, so the next
        // load-more asks for the same page.
        page++;
        if (tag == 1) {
            getDmsEpcActionGetEbsMarketAirDatas();
        } else {
            getProductsActionGetYcTopProds();
        }
    }

    /**
     * Called by both list callbacks on success and on failure, so the pull indicators stop whether
     * or not rows arrived.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    /*
     * 获取数据
     * */
    //空滤GetDmsEpcActionGetEbsMarketAirDatas
    public void getDmsEpcActionGetEbsMarketAirDatas() {
        showLoadDialog();
        // The request sends the search keywords, the mall rentid taken from the mall lookup, and a
        // page of ten rows starting at the current index.
        Paramats paramats = new Paramats("DmsEpcAction.GetEbsMarketAirDatas", mUser.rentid);
        paramats.setParameter("keywords", et_topSearch.getText().toString());
        paramats.setParameter("topRentId", qpyrentid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // This query goes to a fixed server address, while the parts query below uses
        // Constant.getErpUrl.
        new ApiCaller2(new GetDmsEpcActionGetEbsMarketAirDatas(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",
                paramats, this, false);
    }

    //配件GetYcTopProds
    public void getProductsActionGetYcTopProds() {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcTopProds", mUser.rentid);
        paramats.setParameter("keywords", et_topSearch.getText().toString());
        // Unlike the air-filter query, this one sends both the mall rentid and the mall chainid.
        paramats.setParameter("rentId", qpyrentid);
        paramats.setParameter("chainId", qpychainid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetProductsActionGetYcTopProds(this)).entrace(Constant.getErpUrl(this),
                paramats, this, false, false, false);
    }

    /*
    * 实现接口 玉柴 基本方法
    * */
    //库存查询
    @Override
    public void inventoryMoney(AirFilterModle airFilterModle, View v) {
        // Stock is looked up by drawing number, and the tapped view goes along so the popup can be
        // anchored to it.
        productsActionGetYcProdStkInfo(airFilterModle.drawingno, v);
    }

    //查看图片
    @Override
    public void lookPic(AirFilterModle airFilterModle) {
        // Air-filter rows are first resolved through a server lookup by drawing number to get id,
        // rentid and chainid, while parts rows already carry these and open the image screen at
        // once.
        if (tag == 1) {
            productsActionGetYcProdInfo(airFilterModle);
        } else {
            Intent intent = new Intent(this, ImageDisposeActivity.class);
            intent.putExtra("selectPosition", "0");
            intent.putExtra("peiId", airFilterModle.id);
            intent.putExtra("rentid", airFilterModle.rentid);
            intent.putExtra("chainid", airFilterModle.chainid);
            intent.putExtra("pagXianShi", "2");
            intent.putExtra("isYCPlatenDataInfo", true);
            startActivity(intent);
        }
    }

    //配件详情
    @Override
    public void prodInfo(AirFilterModle airFilterModle) {
        Intent intent = new Intent(this, AirFilterInfoActivity.class);
        intent.putExtra("airFilterModle", airFilterModle);
        // Mode 1 passes the mall rentid from the lookup; the parts mode passes the row's own
        // rentid and chainid.
        if (tag == 1) {
            intent.putExtra("qpyrentid", qpyrentid);
        } else {
            intent.putExtra("qpyrentid", airFilterModle.rentid);
            intent.putExtra("qpychainid", airFilterModle.chainid);
        }
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /*
     * 查看配件图片, 所需基本信息id rentid chainid
     * */
    protected void productsActionGetYcProdInfo(AirFilterModle airFilterModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcProdInfo", mUser.rentid);
        // Only the drawing number is sent; the callback reads id, rentid and chainid from the
        // first row that comes back.
        paramats.setParameter("drawingno", airFilterModle.drawingno);
        new ApiCaller2(new ProductsActionGetYcProdInfo(AirFilterActivity.this)).entrace(Constant.getErpUrl(AirFilterActivity.this), paramats,
                this, false);
    }

    /*
     * 库存查询
     * */
    protected void productsActionGetYcProdStkInfo(String drawingno, View v) {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetYcProdStkInfo", mUser.rentid);
        paramats.setParameter("drawingno", drawingno);
        // The view rides along in the callback so that the popup can be shown at its location.
        new ApiCaller2(new GroductsActionGetYcProdStkInfo(AirFilterActivity.this, v)).entrace(Constant.getErpUrl(AirFilterActivity.this),
                paramats, this, false);
    }

    /*
     * 获取用户从属商城信息
     * rentid chainid属于绑定的商城
     * */
    protected void companyActionGetMyBelongTop() {
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.GetMyBelongTop", mUser.rentid);
        // The company id comes from the logged-in user.
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        new ApiCaller2(new CompanyActionGetMyBelongTop(this)).entrace("https://dc.service.example/appservice.asmx/",
                paramats, this, false);
    }

    /*
    * 获取数据回调
    * */
    private class GetDmsEpcActionGetEbsMarketAirDatas extends DefaultHttpCallback {
        public GetDmsEpcActionGetEbsMarketAirDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue vote = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "dt" table of the response.
            List<AirFilterModle> list = (List<AirFilterModle>) vote.getPersons("dt", AirFilterModle.class);
            onLoad();
            // A non-empty page is appended, after clearing first if it is page 1; an empty later
            // page leaves the list as it is, while an empty page 1 empties it.
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                airFilterAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    airFilterAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AirFilterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed first page empties the list; a failed later page lowers the counter so the
            // same page is asked for next time.
            if (page == 1) {
                mList.clear();
                airFilterAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }
    }

    /**
     * Same paging and rollback rules as the air-filter callback, applied to the parts query.
     */
    private class GetProductsActionGetYcTopProds extends DefaultHttpCallback {
        public GetProductsActionGetYcTopProds(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue vote = GsonUtil.getPerson(result, ReturnValue.class);
            List<AirFilterModle> list = (List<AirFilterModle>) vote.getPersons("dt", AirFilterModle.class);
            onLoad();
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                airFilterAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    airFilterAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AirFilterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                airFilterAdapter.notifyDataSetChanged();
            } else {
                page--;
            }
        }
    }

    /*
     * 查看图片回调
     * */
    private class ProductsActionGetYcProdInfo extends DefaultHttpCallback {
        public ProductsActionGetYcProdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first row of the "dtProd" table is used.
            List<Map<String, Object>> dtProd = (List<Map<String, Object>>) returnValue.getDataTableFieldValue("dtProd");
            if (dtProd != null && dtProd.size() != 0) {
                if (dtProd.get(0).get("id") != null) {
                    String peiId = dtProd.get(0).get("id").toString();
                    String rentid = dtProd.get(0).get("rentid").toString();
                    String chainid = dtProd.get(0).get("chainid").toString();
                    // An empty id or an id of "0" counts as not found and shows a toast instead of
                    // opening the image screen.
                    if (StringUtil.isEmpty(peiId) || StringUtil.isSame(peiId, "0")) {
                        ToastUtil.showToast(AirFilterActivity.this, "查不到配件信息");
                    } else {
                        Intent intent = new Intent(AirFilterActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("selectPosition", "0");
                        intent.putExtra("peiId", peiId);
                        intent.putExtra("rentid", rentid);
                        intent.putExtra("chainid", chainid);
                        intent.putExtra("pagXianShi", "2");
                        intent.putExtra("isYCPlatenDataInfo", true);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(AirFilterActivity.this, "查不到配件信息");
                }
            } else {
                ToastUtil.showToast(AirFilterActivity.this, "查不到配件信息");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AirFilterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterActivity.this, getString(R.string.server_error));
            }
        }
    }

    /*
    * 库存查询回调
    * */
    private class GroductsActionGetYcProdStkInfo extends DefaultHttpCallback {
        View v;

        public GroductsActionGetYcProdStkInfo(Context context, View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<YC_yPModle> yC_yPModles = (List<YC_yPModle>) returnValue.getPersons("dtProd", YC_yPModle.class);
            List<YC_yPModle> yC_zhiCangModeles = (List<YC_yPModle>) returnValue.getPersons("dtStk", YC_yPModle.class);
            // The popup shows if either the product table or the stock table has rows; when both
            // are empty nothing is shown and no message is given.
            if ((yC_yPModles != null && yC_yPModles.size() != 0) || ((yC_zhiCangModeles != null && yC_zhiCangModeles.size() != 0))) {
                // Clearing the field first means a new popup holding this response's lists is
                // built on every success.
                menuWindow = null;
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow(AirFilterActivity.this, yC_yPModles, yC_zhiCangModeles);
                }
                // Anchored to the tapped row's view, centred at the bottom of the screen.
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AirFilterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterActivity.this, getString(R.string.server_error));
            }
        }
    }

    /*
     * 获取用户从属商城信息回调
     * */
    private class CompanyActionGetMyBelongTop extends DefaultHttpCallback {
        public CompanyActionGetMyBelongTop(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> dtCompany = (List<Map<String, Object>>) returnValue.getDataTableFieldValue("dtCompany");
            if (dtCompany != null && dtCompany.size() != 0) {
                // The first company row supplies both ids, replacing the empty defaults.
                qpyrentid = dtCompany.get(0).get("qpyrentid").toString();
                qpychainid = dtCompany.get(0).get("qpychainid").toString();
            }
            // The list loads whether or not a company row came back, using empty ids if none did.
            onRefresh(superSwipeRefreshLayout);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AirFilterActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AirFilterActivity.this, getString(R.string.server_error));
            }
            // A failed lookup still loads the list, so the screen is never left blank; the mall
            // ids then stay empty.
            onRefresh(superSwipeRefreshLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 99 is handled; a cancelled scan changes nothing.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("productId");
            data.getStringExtra("originalCode");
            data.getStringExtra("pkNums");
            if (barcode != null) {
                // Same URL reduction to the barid value as in the scanner callbacks.
                if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("www.scan-verify.example")) {
                    barcode = barcode.substring(barcode.indexOf("barid=") + 6);
                    if (barcode.indexOf("&") >= 0) {
                        barcode = barcode.substring(0, barcode.indexOf("&"));
                    }
                }
                et_topSearch.setText(barcode);
                onRefresh(superSwipeRefreshLayout);
            } else {
                // A result without a productId extra shows this message and leaves the list
                // unchanged.
                ToastUtil.showToast(AirFilterActivity.this, "未扫到任何信息！");
            }
        }
    }
}
