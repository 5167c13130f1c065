/*
 * Shows a paged list of product rows from one of two report queries, and lets the user push rows
 * to a distribution platform or run a one-item stock count on a row. The list comes from
 * getZXShopInfo and its GetZXShopInfo callback, which clear or append to mList depending on
 * page_zx; the adapter shares mList and reports row events back through updateProd, dull and
 * checkChange. Uploading runs as a chain: platform info, then a company-existence check, and the
 * discount and price-level dialog opens only when that check returns state "1". The stock-count
 * dialog in initPriceDialog collects quantity, cost, reason, remark and optional batch rows in
 * fields shared with getPanDian, checks a right through getAppPopedomCheck, submits, and then
 * reloads the first page. onCreate must read the intent extra before initView, because nearly
 * every request reads prodListParamtModle.
 */
package com.synetec.handscannerupdate.statistics.activity;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollApplySucessActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollNoneSettledActivity;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.statistics.ZhiXiaoFragment;
import com.synetec.handscannerupdate.statistics.adapter.MyAdapter_ZX;
import com.synetec.handscannerupdate.statistics.modle.ProdListParamtModle;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryQueryListBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 收货 销售  配件采购商品列表
 */

public class ProdListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MyAdapter_ZX.ZXUpdateProd {
    /**
     * Rows shown by the list. Declared as Object, but every reader casts each element to
     * XiaoShouBiaoModle. The adapter is built on this same list instance, so code changes it in
     * place and then calls notifyDataSetChanged rather than replacing it.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * 1-based page index. onRefresh resets it to 1 and onLoadMore raises it before requesting.
     * Both response callbacks compare it with 1 to decide whether to replace or append rows, so it
     * must already hold the requested page when a response arrives.
     */
    public int page_zx = 1;
    MyAdapter_ZX myAdapter_zx;
    XListView xLv;
    CheckBox ck_all;
    TextView tv_uploadingProd;
    TextView tv_level;
    TextView tv_reason;
    /**
     * Id of the price level last picked in the level popup. It is sent as priceLevel by both
     * upload requests and is overwritten on each pick.
     */
    String levelStr = "";
    RelativeLayout rl_ck;
    /**
     * Launch parameters read from the intent extra of the same name. rid picks the query, the
     * adapter tag and the result key. title, dateType, pupType and the filter ids feed the sales
     * query. It is used without a null check, so the launching intent must carry it.
     */
    ProdListParamtModle prodListParamtModle;
    /**
     * Stock-count dialog. initPriceDialog builds a new one on every call, and the cancel, OK and
     * flat handlers dismiss it.
     */
    Dialog agreeRefundPanDialog;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    //批次号
    InventoryQueryListBatchCodeAdapter inventoryQueryListBatchCodeAdapter;
    /**
     * Batch rows being counted in the open stock-count dialog. They are loaded from the server,
     * then edited by scan, manual add and delete. The presenter sums them into the quantity field,
     * and getPanDian turns them into batchlist entries.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    /**
     * Batch rows deleted in the dialog that already had a batchid. getPanDian sends each one with
     * a count of zero minus its original count. Both batch lists are cleared every time the dialog
     * opens.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();//删除的批次号
    /**
     * Read from AppContext each time the stock-count dialog opens, with "" when absent. "1" and
     * "0" select the two batchlist layouts in getPanDian; any other value sends an empty
     * batchlist. It also picks the wording of the empty-input toast.
     */
    String billIsBatchCodeControl;
    /**
     * Kept as a field so that onActivityResult can write a scanned code into the dialog's batch
     * input.
     */
    EditText et_search_batch;
    /**
     * Cost submitted when saleViewFprice masks the cost field with "***". It is set from
     * dis_fprice, from fprice, or from consultprice, as initPriceDialog explains.
     */
    String nullNoprice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra must be read before initView runs, because initView reads title and rid
        // immediately.
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_prod_list);
        prodListParamtModle = (ProdListParamtModle) getIntent().getSerializableExtra("prodListParamtModle");
        initView();
    }

    public void initView() {
        ((TextView) findViewById(com.synetec.handscanner.R.id.title)).setText(prodListParamtModle.title);
        findViewById(com.synetec.handscanner.R.id.rl_search).setVisibility(View.GONE);
        tv_uploadingProd = (TextView) findViewById(com.synetec.handscanner.R.id.tv_uploadingProd);
        rl_ck = (RelativeLayout) findViewById(com.synetec.handscanner.R.id.rl_ck);
        ck_all = (CheckBox) findViewById(com.synetec.handscanner.R.id.ck_all);
        rl_ck.setOnClickListener(this);
        xLv = (XListView) findViewById(com.synetec.handscanner.R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        mList.clear();
        myAdapter_zx = new MyAdapter_ZX(this, mList);
        // A non-empty rid selects tag "2_2", otherwise "2_1". The same rid test picks the request
        // in getZXShopInfo and the result key in GetZXShopInfo, so all three places must agree.
        if (!StringUtil.isEmpty(prodListParamtModle.rid)) {
            myAdapter_zx.getTag("2_2");
        } else {
            myAdapter_zx.getTag("2_1");
        }
        myAdapter_zx.getTopParamt(xLv);
        myAdapter_zx.setZXUpdateProd(this);
        xLv.setAdapter(myAdapter_zx);
        tv_uploadingProd.setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        // Loads the first page as soon as the views are wired, through the same path as
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_ck:
                // Flips the header box first, then copies its new state onto every row. This
                // relies on every element of mList being a XiaoShouBiaoModle.
                ck_all.setChecked(!ck_all.isChecked());
                for (int i = 0; i < mList.size(); i++) {
                    ((XiaoShouBiaoModle) mList.get(i)).isSelect = ck_all.isChecked();
                }
                //刷新数据
                myAdapter_zx.notifyDataSetChanged();
                break;
            case R.id.tv_uploadingProd:
                //上传商品到分销平台
                updateProdDialog("", "");
                break;
        }
        // Records the click for analytics whichever view was tapped, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 动态设置全选
     */
    public void setCheckIsAll() {
        // Starts true and turns false at the first unselected row. An empty list therefore leaves
        // the header box checked: after a load that returns nothing, ck_all shows checked.
        boolean isAll = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!((XiaoShouBiaoModle) mList.get(i)).isSelect) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            ck_all.setChecked(true);
        } else {
            ck_all.setChecked(false);
        }
    }

    @Override
    public void onRefresh() {
        // Setting page 1 before requesting makes the success callback clear mList, so a refresh
        // replaces the rows instead of appending to them.
        page_zx = 1;
        getZXShopInfo();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request so the callback appends. Example: after pages 1 and 2
        // are shown, page_zx becomes 3 and the next rows are added below the existing ones.
        page_zx += 1;
        getZXShopInfo();
    }

    private void onLoad() {
        // Stops only the pull-refresh indicator. The load-more indicator is stopped separately in
        // each callback branch.
        xLv.stopRefresh();
    }

    // 获取订货分析相关信息

    /**
     * ReportsAction.GetIntelligentAnalysisProducts
     * 或者
     * ReportsAction.GetSalesAnalysis
     */
    public void getZXShopInfo() {
        // Shows the loading dialog; both GetZXShopInfo callbacks dismiss it.
        showLoadDialog();
        Paramats paramats ;
        // With a rid, requests the analysis products for that rid, 10 rows per page.
        if (!StringUtil.isEmpty(prodListParamtModle.rid)) {
            paramats = new Paramats("ReportsAction.GetIntelligentAnalysisProducts", mUser.rentid);
            paramats.setParameter("rid", StringUtil.parseEmpty(prodListParamtModle.rid));
            Pager pager = new Pager();
            pager.PageIndex = page_zx;
            pager.PageSize = 10;
            paramats.Pager = pager;
        } else {
            // Without a rid, requests sales analysis for the passed dateType with an empty type,
            // plus at most one filter chosen by pupType.
            paramats = new Paramats("ReportsAction.GetSalesAnalysis", mUser.rentid);
            paramats.setParameter("dateType", prodListParamtModle.dateType);
            paramats.setParameter("type", "");
            // A String switch: any pupType other than the three cases adds no filter, and a null
            // pupType would throw NullPointerException.
            switch (prodListParamtModle.pupType) {
                case "SupplierSummary":
                    paramats.setParameter("supplyid", StringUtil.parseEmpty(prodListParamtModle.supplyid));
                    // A supplier id that parses to zero or less also sends isSearchNull "1".
                    // Example: supplyid "0" sends supplyid "0" and isSearchNull "1"; supplyid "15"
                    // sends only supplyid "15".
                    if(MyIntegerUtils.parseDouble(prodListParamtModle.supplyid)<=0){
                        paramats.setParameter("isSearchNull", "1");
                    }
                    break;
                case "WhidSummary":
                    paramats.setParameter("whid", StringUtil.parseEmpty(prodListParamtModle.whid));
                    break;
                case "StoreSummary":
                    paramats.setParameter("tarChainId", StringUtil.parseEmpty(prodListParamtModle.chainid));
                    break;
            }
            // Same page size of 10 as the rid branch, so paging behaves the same for both queries.
            Pager pager = new Pager();
            pager.PageIndex = page_zx;
            pager.PageSize = 10;
            paramats.Pager = pager;
        }
        ApiCaller2 zx_apiCaller2 = new ApiCaller2(new GetZXShopInfo(this));
        zx_apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    private class GetZXShopInfo extends DefaultHttpCallback {

        public GetZXShopInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue =GsonUtil.getPerson(result, ReturnValue.class);
            List< XiaoShouBiaoModle > list = null ;
            // Reads rows under "data" for the rid query and under "table" for the sales query,
            // matching the request chosen in getZXShopInfo.
            if (!StringUtil.isEmpty(prodListParamtModle.rid)) {
                list = returnValue.getPersons("data", XiaoShouBiaoModle.class);
            } else {
                list = returnValue.getPersons("table", XiaoShouBiaoModle.class);
            }
            onLoad();
            // When rows arrive, page 1 clears first (refresh) and later pages append. setResult
            // receives the row count of this page.
            if (list != null && list.size() > 0) {
                if (page_zx == 1) {
                    mList.clear();
                }
                xLv.setResult(list.size());
                xLv.stopLoadMore();
                mList.addAll(list);
                myAdapter_zx.notifyDataSetChanged();
            } else {
                // An empty page 1 clears the list and passes -1 to setResult. An empty later page
                // passes -2 and keeps the rows already loaded. Example: page 3 returns nothing, so
                // rows from pages 1 and 2 stay.
                if (page_zx == 1) {
                    mList.clear();
                    myAdapter_zx.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                    myAdapter_zx.notifyDataSetChanged();
                }
            }
            // Recomputed after every load, because the set of rows, and so whether all are
            // selected, may have changed.
            setCheckIsAll();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the server's Message is shown when the body parses; otherwise the generic
            // server error string is shown.
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                ToastUtil.showToast(ProdListActivity.this, tv.Message);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // Only a failed first page empties the list; a failed later page keeps what is shown
            // and only stops the load-more indicator.
            if (page_zx == 1) {
                mList.clear();
                myAdapter_zx.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    @Override
    public void updateProd(String id, String qty) {
        updateProdDialog(id, qty);
    }

    @Override
    public void dull(XiaoShouBiaoModle xiaoShouBiaoModle) {
        initPriceDialog(xiaoShouBiaoModle.whid, xiaoShouBiaoModle.prodid, xiaoShouBiaoModle.getProdcode(), xiaoShouBiaoModle.stkid, xiaoShouBiaoModle.vendorid, xiaoShouBiaoModle.getWhname(), xiaoShouBiaoModle.enablesell, xiaoShouBiaoModle.getFqty(), xiaoShouBiaoModle.fprice, xiaoShouBiaoModle.dis_fprice, xiaoShouBiaoModle.consultprice, xiaoShouBiaoModle.isbatchcontrol, xiaoShouBiaoModle.usedforsell);
    }

    @Override
    public void checkChange() {
        setCheckIsAll();
    }


    /**
     * Nothing is shown until the platform check chain reaches state "1" and calls sucess. For
     * states "0" and "2" another screen opens instead and this dialog is never built.
     */
    public void updateProdDialog(String id, String qty) {
        getUserCenterActionGetPlatFormBySld(new ZhiXiaoFragment.IsUsbPlfActionSucess() {
            @Override
            public void sucess() {
                //分销平台 上传商品
                if (StringUtil.isEmpty(id)) {
                    // Bulk path only: at least one row must be selected, otherwise a toast is
                    // shown and no dialog opens. A single-row upload skips this test.
                    boolean isHasSelect = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (((XiaoShouBiaoModle) mList.get(i)).isSelect) {
                            isHasSelect = true;
                        }
                    }
                    if (!isHasSelect) {
                        ToastUtil.showmToast(ProdListActivity.this, "还未选择任何的配件上传哦");
                        return;
                    }
                }
                Dialog dialogHandle;
                View view;
                dialogHandle = new Dialog(ProdListActivity.this, R.style.Theme_Transparent);
                view = LayoutInflater.from(ProdListActivity.this).inflate(R.layout.dialog_u_zph_updateprod, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(view);
                // Shown only when not already showing and the activity is not finishing. The
                // window is resized to the full screen width and height afterwards.
                if (!dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.show();
                }
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕高度
                p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度
                dialogHandle.getWindow().setAttributes(p); // 设置生效
                // Back cannot close it; only the cancel button or a successful upload dismisses
                // it.
                dialogHandle.setCancelable(false);
                TextView tv_discount = view.findViewById(R.id.tv_discount);
                tv_level = view.findViewById(R.id.tv_level);
                TextView tvOk = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
                TextView tvCancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
                tv_discount.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Offers discounts from 1 to 6. The picked label goes into tv_discount,
                        // and OK strips "折" before sending, e.g. "3折" becomes "3".
                        List< Object > listPupop = new ArrayList< Object >();
                        listPupop.clear();
                        listPupop.add("1折");
                        listPupop.add("2折");
                        listPupop.add("3折");
                        listPupop.add("4折");
                        listPupop.add("5折");
                        listPupop.add("6折");
                        SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(ProdListActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int position) {
                                tv_discount.setText(listPupop.get(position).toString());
                            }

                            @Override
                            public void failue() {
                            }
                        });
                        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // tv_level is a field so that the asynchronous price-level popup in
                // getMobileGetProductPriceName can write the picked name into this dialog.
                tv_level.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Fetches the price levels from the server on every tap rather than
                        // caching them.
                        getMobileGetProductPriceName();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tvCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                            dialogHandle.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });

                tvOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both a discount and a price level must be chosen before any request is
                        // sent.
                        if (StringUtil.isEmpty(tv_discount.getText().toString()) || StringUtil.isEmpty(tv_level.getText().toString())) {
                            ToastUtil.showToast("折扣跟配件价格级别必填！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Empty id sends every selected row. Otherwise only the given row and
                        // quantity are sent. The dialog is passed along so that only a successful
                        // response closes it.
                        if (StringUtil.isEmpty(id)) {
                            getProductsActionInsertProdToPlatformAll(tv_discount.getText().toString().replace("折", ""), dialogHandle);
                        } else {
                            getProductsActionInsertProdToPlatform(id, qty, tv_discount.getText().toString().replace("折", ""), dialogHandle);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
            }
        });

    }

    /*
     * 获取配件价格级别
     */
    private void getMobileGetProductPriceName() {
        // Builds the popup from the "pricetable" rows. A missing or empty table shows nothing, and
        // the failure callback does nothing.
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                ReturnValue rv = GsonUtil.getPerson(obj.toString(), ReturnValue.class);
                if (rv != null) {
                    final List< Map< String, Object> > list = rv.getDataTableFieldValue("pricetable");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    List< Object > listPupop = new ArrayList<>();
                    listPupop.clear();
                    for (int i = 0; i < list.size(); i++) {
                        // A row with no name still adds an empty entry, so popup positions stay
                        // aligned with list rows.
                        listPupop.add(list.get(i).get("name") != null ? list.get(i).get("name").toString() : "");
                    }

                    SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(ProdListActivity.this, -1, listPupop, new PopupSelectPositionResult() {

                        @Override
                        public void sucess(int position) {
                            // The same position gives both the shown name and the id stored in
                            // levelStr, which the upload requests send.
                            tv_level.setText(list.get(position).get("name") != null ? list.get(position).get("name").toString() : "");
                            levelStr = list.get(position).get("id") != null ? list.get(position).get("id").toString() : "";
                        }

                        @Override
                        public void failue() {
                        }
                    });
                    menuWindow.showAtLocation(tv_level, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * （配件管理） 将商品加入到分销平台  ProductsAction.InsertProdToPlatform
     *
     * @param discount 折扣
     */
    public void getProductsActionInsertProdToPlatform(String prodId, String qty, String discount, Dialog dialogHandle) {
        // Sends one product id in prodIds, and a JSON array with one object holding that id and
        // qty. Example: id "101" and qty "5" send prodIds "101" and a one-element array with id
        // "101" and fqty "5".
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.InsertProdToPlatform", mUser.rentid);
        paramats.setParameter("prodIds", prodId);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("discount", discount);
        paramats.setParameter("priceLevel", levelStr);
        paramats.setParameter("companyId", Constant.ZPHTestXpartsId);//指定公司ID，测试
        List< Map< String, String> > listMap = new ArrayList<>();
        Map< String, String> map = new HashMap<>();
        map.put("id", prodId);
        map.put("fqty", qty);
        listMap.add(map);
        paramats.setParameter("json", JSON.toJSONString(listMap));
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetProductsActionInsertProdToPlatform(this, dialogHandle));
        carStoryApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * On success the server message is toasted and the upload dialog closes. On failure an OK-only
     * dialog shows the message and the upload dialog stays open for another try.
     */
    private class GetProductsActionInsertProdToPlatform extends DefaultHttpCallback {
        Dialog dialogHandle;

        public GetProductsActionInsertProdToPlatform(Context context, Dialog dialogHandle) {
            super(context);
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ProdListActivity.this, returnValue.Message);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                DialogUtil.getConfirmDialogOnlyOk(ProdListActivity.this, tv.Message, false);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * （配件管理） 将选中的商品加入到分销平台  ProductsAction.InsertProdToPlatform
     *
     * @param discount 折扣
     */
    public void getProductsActionInsertProdToPlatformAll(String discount, Dialog dialogHandle) {
        // Walks mList once, gathering the selected products both as a comma list for prodIds and
        // as id and fqty entries for the json array.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.InsertProdToPlatform", mUser.rentid);
        StringBuffer IDstr = new StringBuffer();
        List< Map< String, String> > listMap = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            XiaoShouBiaoModle xiaoShouBiaoModle = (XiaoShouBiaoModle) mList.get(i);
            if (xiaoShouBiaoModle.isSelect) {
                IDstr.append(xiaoShouBiaoModle.prodid);
                IDstr.append(",");
                Map< String, String> map = new HashMap<>();
                map.put("id", xiaoShouBiaoModle.prodid);
                map.put("fqty", xiaoShouBiaoModle.getFqty());
                listMap.add(map);
            }
        }
        // Drops the trailing comma the loop leaves, e.g. "11,12," becomes "11,12". With nothing
        // selected, IDstr stays empty.
        if (IDstr.length() > 0 && StringUtil.isSame(IDstr.toString().substring(IDstr.toString().length() - 1, IDstr.toString().length()), ",")) {
            IDstr = new StringBuffer(IDstr.substring(0, IDstr.length() - 1));
        }
        paramats.setParameter("prodIds", IDstr.toString());
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("discount", discount);
        paramats.setParameter("priceLevel", levelStr);
        paramats.setParameter("companyId", Constant.ZPHTestXpartsId);//指定公司ID，测试
        paramats.setParameter("json", JSON.toJSONString(listMap));
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetProductsActionInsertProdToPlatformAll(this, dialogHandle));
        carStoryApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Same success and failure handling as the single-row callback: the dialog closes only on
     * success.
     */
    private class GetProductsActionInsertProdToPlatformAll extends DefaultHttpCallback {
        Dialog dialogHandle;

        public GetProductsActionInsertProdToPlatformAll(Context context, Dialog dialogHandle) {
            super(context);
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ProdListActivity.this, returnValue.Message);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                DialogUtil.getConfirmDialogOnlyOk(ProdListActivity.this, tv.Message, false);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * UserCenterAction.GetPlatFormBySld
     * 获取商城信息
     * 是否开了分销平台
     */
    private void getUserCenterActionGetPlatFormBySld(ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess) {
        // First link of the platform chain. It targets a separate service address, not the ERP url
        // used by the other requests, and its callback always moves on to the company check.
        showLoadDialog();
        Paramats paramats = new Paramats("UserCenterAction.GetPlatFormBySld", mUser.rentid);
        paramats.setParameter("sld", "CDQ");
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetUserCenterActionGetPlatFormBySld(this, isUsbPlfActionSucess));
        carStoryApiCaller2.entrace("https://dc.platform.example/appservice.asmx/", paramats, this, false, false, false, false);
    }

    private class GetUserCenterActionGetPlatFormBySld extends DefaultHttpCallback {
        ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess;

        public GetUserCenterActionGetPlatFormBySld(Context context, ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess) {
            super(context);
            this.isUsbPlfActionSucess = isUsbPlfActionSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Copies each non-empty field from the first dtPlatformInfo row onto mUser, so empty
            // values never overwrite stored ones. The user is then saved and set on AppContext
            // whenever the response parses, even if the table was empty.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List< Map< String, Object> > list = returnValue.getDataTableFieldValue("dtPlatformInfo");
                if (list != null && list.size() != 0) {
                    Map< String, Object> map = list.get(0);

                    String isusebail = map.get("isusebail") != null ? map.get("isusebail").toString() : "";
                    String bail = map.get("bail") != null ? map.get("bail").toString() : "";
                    String isusereleasefee = map.get("isusereleasefee") != null ? map.get("isusereleasefee").toString() : "";
                    String releasefee = map.get("releasefee") != null ? map.get("releasefee").toString() : "";
                    String renminbi = map.get("renminbi") != null ? map.get("renminbi").toString() : "";
                    String isusepordtype = map.get("isusepordtype") != null ? map.get("isusepordtype").toString() : "";

                    if (!StringUtil.isEmpty(isusebail)) {
                        mUser.ZPHIsusebail = isusebail;
                    }
                    if (!StringUtil.isEmpty(bail)) {
                        mUser.ZPHBail = bail;
                    }
                    if (!StringUtil.isEmpty(isusereleasefee)) {
                        mUser.ZPHIsusereleasefee = isusereleasefee;
                    }
                    if (!StringUtil.isEmpty(releasefee)) {
                        mUser.ZPHReleasefee = releasefee;
                    }
                    if (!StringUtil.isEmpty(renminbi)) {
                        mUser.ZPHRenminbi = renminbi;
                    }
                    if (!StringUtil.isEmpty(isusepordtype)) {
                        mUser.ZPHIsusepordtype = isusepordtype;
                    }
                }
                DataUtil.addUser(ProdListActivity.this, mUser);
                AppContext.getInstance().setUserBean(mUser);
            }
            // Runs whether or not platform info was found. The failure callback does the same, so
            // platform info never blocks the company check.
            getUsbPlfActionGetProudctList(isUsbPlfActionSucess);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            getUsbPlfActionGetProudctList(isUsbPlfActionSucess);
        }
    }

    /**
     * 商城管家：判断公司信息是否在平台是否存在   UsbPlfAction.IsExistCompany
     */
    private void getUsbPlfActionGetProudctList(ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess) {
        // Second link of the chain. It asks whether the user's company exists on the platform, and
        // its callback decides which screen or dialog follows.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.IsExistCompany", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        paramats.setParameter("Type", "Mobile");
        paramats.setParameter("companyname", mUser.chainname);
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetUsbPlfActionGetProudctList(this, isUsbPlfActionSucess));
        carStoryApiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false, false, false);
    }

    private class GetUsbPlfActionGetProudctList extends DefaultHttpCallback {
        ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess;

        public GetUsbPlfActionGetProudctList(Context context, ZhiXiaoFragment.IsUsbPlfActionSucess isUsbPlfActionSucess) {
            super(context);
            this.isUsbPlfActionSucess = isUsbPlfActionSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Both custId and userId must be present, otherwise a data-error toast is shown and
            // the chain stops. When they are present they are stored on mUser and saved before the
            // state is read.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                String custId = rv.getDataFieldValue("custId");
                String userId = rv.getDataFieldValue("userId");
                String refreason = rv.getDataFieldValue("refreason");
                String state = rv.getDataFieldValue("state");
                if (StringUtil.isEmpty(custId) || StringUtil.isEmpty(userId)) {
                    ToastUtil.showmToast(ProdListActivity.this, "数据出错！");
                    return;
                }
                mUser.ZPHCustId = custId;
                mUser.ZPHUserId = userId;
                DataUtil.addUser(ProdListActivity.this, mUser);
                AppContext.getInstance().setUserBean(mUser);
                Intent intent = null;
                // "0" opens the application screen with the pending state, "2" opens it with the
                // refusal reason, and "1" calls the waiting callback so the upload dialog opens.
                // Any other state does nothing.
                switch (state) {
                    case "0":
                        //申请链接商城 审核中
                        intent = new Intent(ProdListActivity.this, DelayedCollApplySucessActivity.class);
                        intent.putExtra("state", state);
                        break;
                    case "1":
                        //可用的
                        if (isUsbPlfActionSucess != null) {
                            isUsbPlfActionSucess.sucess();
                        }
                        break;
                    case "2":
                        //申请不通过
                        intent = new Intent(ProdListActivity.this, DelayedCollApplySucessActivity.class);
                        intent.putExtra("refreason", refreason);
                        intent.putExtra("state", state);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure, a response carrying a userId stores it and opens the registration
            // screen. A response without one only shows a data-error toast.
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                String userId = rv.getDataFieldValue("userId");
                if (StringUtil.isEmpty(userId)) {
                    ToastUtil.showmToast(ProdListActivity.this, "数据出错！");
                    return;
                }

                mUser.ZPHUserId = userId;
                DataUtil.addUser(ProdListActivity.this, mUser);
                AppContext.getInstance().setUserBean(mUser);
                //注册并申请
                Intent intent = new Intent(ProdListActivity.this, DelayedCollNoneSettledActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * 分销平台是否开通
     */
    public interface IsUsbPlfActionSucess {
        void sucess();
    }


    /**
     * 盘点弹框
     */
    public void initPriceDialog(final String whid, String prodId, String prodCode, final String stkid, String vendorid, String whname, String enablesell, String fqty, String fprice, String dis_fprice, String consultprice, String isbatchcontrol,String usedforsell) {
        // A new presenter and dialog are made on each call, so nothing from an earlier dialog's
        // presenter is reused.
        inventoryQueryListPresenter = new InventoryQueryListPresenter();
        agreeRefundPanDialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(ProdListActivity.this)
                .inflate(R.layout.dlg_one_key_inqury, null);
        TextView tvCancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvOk = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_flat = view.findViewById(R.id.tv_flat);
        LineEditText et_shipansu = view.findViewById(R.id.et_shipansu);
        LinearLayout lr_shipanprice = view.findViewById(R.id.lr_shipanprice);
        final EditText priceText = view.findViewById(R.id.et_shipanprice);
        TextView tv_zhangMian = view.findViewById(R.id.tv_zhangMian);
        TextView tv_keYong = view.findViewById(R.id.tv_keYong);
        TextView tv_kuCun = view.findViewById(R.id.tv_kuCun);
        TextView tv_chengBen = view.findViewById(R.id.tv_chengBen);
        TextView tv_consultprice = view.findViewById(R.id.tv_consultprice);
        LinearLayout lr_reason = view.findViewById(R.id.lr_reason);
        tv_reason = view.findViewById(R.id.tv_reason);
        LinearLayout lr_reason_all = view.findViewById(R.id.lr_reason_all);
        LinearLayout lr_remark_all = view.findViewById(R.id.lr_remark_all);
        EditText et_remark = view.findViewById(R.id.et_remark);
        //批次号入库批次码管理  ,0,1,入库为多条
        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? (AppContext.getInstance().get("billIsBatchCodeControl") + "") : "";
        LinearLayout lr_rv = view.findViewById(R.id.lr_rv);
        et_search_batch = view.findViewById(R.id.et_search_batch);
        RelativeLayout rl_scan_batch = view.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_add_batch = view.findViewById(R.id.rl_scan_add_batch);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        // Clearing both lists keeps batch rows and deletions from an earlier dialog out of this
        // count.
        mListBatchCodes.clear();
        mListBatchCodesRemoves.clear();
        // Global batch management is on only when "isBatchCodeControl" is exactly "1"; a missing
        // value counts as off.
        boolean isOpenBatchCode = StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? (AppContext.getInstance().get("isBatchCodeControl") + "") : "", "1");//批次管理开
        // When both the global switch and the product's own flag are "1", the quantity field is
        // locked and filled from batch rows by the presenter. Otherwise the quantity is typed
        // directly and the batch adapter is never created.
        if (isOpenBatchCode && StringUtil.isSame(isbatchcontrol, "1")) {
            //开启了批次号,并且盘点的配件是批次号
            et_shipansu.setBackgroundResource(R.drawable.textround_danhui);
            et_shipansu.setEnabled(false);
            et_shipansu.setClearIconVisible(false);
            lr_rv.setVisibility(View.VISIBLE);
            inventoryQueryListBatchCodeAdapter = new InventoryQueryListBatchCodeAdapter(this, mListBatchCodes);
            // Loads the existing batches for this product and warehouse. Rows without a batch take
            // their batchcode, so scanned or typed codes can be matched against batch when added.
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 2, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback.IGetBatchDataSucess() {
                @Override
                public void getBatch(List< InventoryQueryListBatchCodeBean > list) {
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).batch == null) {
                                list.get(i).batch = list.get(i).batchcode;
                            }
                        }
                        mListBatchCodes.addAll(list);
                    }
                    // Recomputes the quantity field after loading, even when no batches came back.
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }
            });
            inventoryQueryListBatchCodeAdapter.setIInventoryQueryListBatchCodeClick(new InventoryQueryListBatchCodeAdapter.IInventoryQueryListBatchCodeClick() {
                @Override
                public void del(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean) {
                    //有数据的才提交,没数据的不提交
                    if (!StringUtil.isEmpty(inventoryQueryListBatchCodeBean.batchid)) {
                        mListBatchCodesRemoves.add(inventoryQueryListBatchCodeBean);
                    }
                    mListBatchCodes.remove(inventoryQueryListBatchCodeBean);
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }

                @Override
                public void changeNum() {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                }
            });
            rv.setAdapter(inventoryQueryListBatchCodeAdapter);
        } else {
            et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
            et_shipansu.setEnabled(true);
            et_shipansu.setClearIconVisible(true);
        }

        LinearLayout lrRepertory = (LinearLayout)view.findViewById(R.id.lr_occupy);
        TextView tvOccupy = view.findViewById(R.id.tv_occupy);
        TextView tv_dPicking = (TextView) view.findViewById(R.id.tv_dPicking);//待拣货
        TextView tv_dGrounding = (TextView) view.findViewById(R.id.tv_dGrounding);//待上架

        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        lrRepertory.setVisibility(View.VISIBLE);
        tv_flat.setVisibility(View.GONE);
        lr_reason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getReportsActionGetDropdownData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_consultprice.setVisibility(View.VISIBLE);
        // The book header shows warehouse name and stkid. Available and stock quantities are shown
        // with trailing zeros removed.
        tv_zhangMian.setText("账面(" + whname + " " + stkid + ")");
        tv_keYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        tv_kuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        tv_chengBen.setText("成本:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        tvOccupy.setText("占用："+StringUtil.exactValue(StringUtil.parseEmpty(usedforsell)));
        // The price field and nullNoprice both start at the formatted dis_fprice. When dis_fprice
        // contains "*", nullNoprice uses the raw fprice instead, e.g. dis_fprice "***" with fprice
        // "12.5" gives nullNoprice "12.5".
        priceText.setText(StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice));
        if (StringUtil.isContain(dis_fprice, "*")) {
            nullNoprice = fprice;
        }
        // A missing saleViewFprice counts as "0". Then the cost field is masked as "***" and
        // locked; otherwise it is locked only when dis_fprice contains "*".
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? (AppContext.getInstance().get("saleViewFprice") + "") : "0", "0")) {
            //saleViewFprice= 0 时隐藏成本价，不允许修改价格
            priceText.setBackgroundResource(R.color.color_e4e4e4);
            priceText.setEnabled(false);
            priceText.setText("***");
        } else {
            if (StringUtil.isContain(dis_fprice, "*")) {
                //成本价格不准确时锁定修改价格
                priceText.setBackgroundResource(R.color.color_e4e4e4);
                priceText.setEnabled(false);
            } else {
                priceText.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                priceText.setEnabled(true);
            }
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }

        });
        // Final alias so the OK listener can read the cost field.
        final EditText et_shipanprice = priceText;
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Re-reads saleViewFprice at click time and chooses the same way as at open time:
                // masked mode submits nullNoprice, visible mode submits the field or fprice.
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? (AppContext.getInstance().get("saleViewFprice") + "") : "0", "0")) {
                    //saleViewFprice= 0 时成本价隐藏，用 nullNoprice 提交
                    if ("".equals(et_shipansu.getText().toString()) || "".equals(nullNoprice)) {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        return;
                    }
                    // Only the masked path rejects a non-positive cost, e.g. "0.00" is refused;
                    // the visible path checks only that the fields are not empty.
                    if (MyIntegerUtils.parseDouble(nullNoprice) <= 0) {
                        ToastUtil.showToast("实盘成本不能为0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        return;
                    }

                    // The count is submitted only after the right check succeeds, and the dialog
                    // closes only then. A refused right leaves the dialog open with a toast.
                    getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            // reasonId is whatever the reason popup last set; it is not cleared
                            // when a new dialog opens, and stays null if no reason was ever
                            // picked.
                            getPanDian(et_shipansu.getText().toString(), nullNoprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            agreeRefundPanDialog.dismiss();
                        }
                    });

                } else {
                    if ("".equals(et_shipansu.getText().toString()) || "".equals(et_shipanprice.getText().toString())) {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        return;
                    }

                    getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            // A starred cost means the field text is not a real number, so the
                            // original fprice is submitted instead of the field.
                            if (StringUtil.isContain(dis_fprice, "*")) {
                                //成本价不准确时按原成本价提交
                                getPanDian(et_shipansu.getText().toString(), fprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            } else {
                                getPanDian(et_shipansu.getText().toString(), et_shipanprice.getText().toString(), whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            }
                            agreeRefundPanDialog.dismiss();
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }

        });

        tv_consultprice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With cost masked, the consult price is stored only in nullNoprice and the field
                // keeps "***". Otherwise it is written into the editable field, which OK then
                // submits.
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? (AppContext.getInstance().get("saleViewFprice") + "") : "0", "0")) {
                    //saleViewFprice= 0 时成本价隐藏，参考价只记到 nullNoprice
                    ToastUtil.showmToast(ProdListActivity.this, "填入成功");
                    priceText.setText("***");
                    nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(consultprice));
                } else {
                    priceText.setText(StringUtil.exactValue(StringUtil.parseEmpty(consultprice)));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_flat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submits the row's book quantity and dis_fprice as the real values, then closes
                // the dialog at once without waiting for the response.
                getStockCheckActionAddChecklistAndAudit(fqty, dis_fprice, whid, prodId, vendorid);
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input is refused, with wording that depends on billIsBatchCodeControl.
                if (StringUtil.isEmpty(et_search_batch.getText().toString())) {
                    if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
                        ToastUtil.showmToast(ProdListActivity.this, "还未输入任何批次！");
                    } else {
                        ToastUtil.showmToast(ProdListActivity.this, "还未输入任何批次码！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A code equal to an existing row's batch adds one to that row, e.g.
                // batchcodenumNow "2" becomes "3", and the quantity field is recomputed.
                ToastUtil.showmToast(ProdListActivity.this, "添加成功！");
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    //相同批次码拿到总数加一
                    if (StringUtil.isSame(mListBatchCodes.get(i).batch, et_search_batch.getText().toString())) {
                        mListBatchCodes.get(i).batchcodenumNow = MyDoubleUtils.add(mListBatchCodes.get(i).batchcodenumNow, "1");
                        if (inventoryQueryListBatchCodeAdapter != null) {
                            inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                            inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                //不同的直接添加
                InventoryQueryListBatchCodeBean bean = new InventoryQueryListBatchCodeBean();
                // A new code becomes a row with count "1" and no batchid, so getPanDian sends it
                // as an addition and a later delete simply drops it.
                bean.batchcodenumNow = "1";
                bean.batch = et_search_batch.getText().toString();
                mListBatchCodes.add(bean);
                if (inventoryQueryListBatchCodeAdapter != null) {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //权限
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-element array so the anonymous listener can change the counter. Only the
                // first permission result opens the scanner, in case the listener fires more than
                // once.
                final int[] sureTime = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String per) {
                        sureTime[0]++;
                        if (sureTime[0] == 1) {
                            //摄像头权限申请
                            Intent intent = new Intent(ProdListActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 299 is what onActivityResult matches to put the scanned
                            // code into et_search_batch.
                            startActivityForResult(intent, 299);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog is shown before its window gravity, animation and size are set, and before
        // the content view is attached. The width comes from the screen and the height matches the
        // parent.
        agreeRefundPanDialog.show();
        Window dialogWindow = agreeRefundPanDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(com.synetec.handscanner.R.style.mystyle);
        dialogWindow.setLayout(CommonUtil.getScreenWidth(this), WindowManager.LayoutParams.MATCH_PARENT);

        agreeRefundPanDialog.setContentView(view);
        // Unlike the upload dialog, this one closes when tapped outside, which discards any batch
        // edits.
        agreeRefundPanDialog.setCanceledOnTouchOutside(true);
        // The pending-pick and pending-shelve labels are filled asynchronously after the dialog is
        // already visible.
        getReportsActionGetInOutQtyByProd(whid, prodId, new InventoryQueryListActivity.IGetProdMoreData() {
            @Override
            public void getMoreData(String unpickqty, String unshelvesqty) {
                tv_dPicking.setText("待拣货：" + unpickqty);
                tv_dGrounding.setText("待上架：" + unshelvesqty);
            }
        });

    }

    /**
     * 配件的待拣货、待上架数量，按商品Id查
     */
    public void getReportsActionGetInOutQtyByProd(final String whid, String prodid , final InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
        // Sends user id and token along with product and warehouse, and shares the loading dialog
        // with the rest of the screen.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodId", prodid);
        paramats.setParameter("whId", whid);
        new ApiCaller2(new GetReportsActionGetInOutQtyByProd(ProdListActivity.this , iGetProdMoreData)).entrace(Constant.getErpUrl(ProdListActivity.this), paramats, this, false);
    }

    private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback {

        InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData;

        public GetReportsActionGetInOutQtyByProd(Context context, InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
            super(context);
            this.iGetProdMoreData = iGetProdMoreData;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Defaults stay empty when the body does not parse, so the labels then show no number.
            // The callback still runs so both labels are updated.
            String unpickqty = "";
            String unshelvesqty = "";
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            if (rt != null) {
                unpickqty = rt.getDataFieldValue("unpickqty");//未拣货
                unshelvesqty = rt.getDataFieldValue("unshelvesqty");//未上架
            }
            if(iGetProdMoreData!=null){
                iGetProdMoreData.getMoreData(unpickqty , unshelvesqty);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the labels keep their layout text and only a toast reports the error.
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                ToastUtil.showToast(getApplicationContext(), tv.Message);
            }else{
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    //盘点  配件仓库盘点原因
    String reasonId;

    /**
     * 盘点  配件仓库盘点原因
     */
    public void getReportsActionGetDropdownData() {
        // Asks for the dropdown rows of the stock-count reason source; the response opens the
        // popup.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", mUser.rentid);
        paramats.setParameter("data_source", "checkdetail_reason");
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetReportsActionGetDropdownData(this));
        carStoryApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetReportsActionGetDropdownData extends DefaultHttpCallback {

        public GetReportsActionGetDropdownData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                final List< Map< String, Object > > list = returnValue.getDataTableFieldValue("data");
                List< Object > listPupop = new ArrayList<>();
                listPupop.clear();
                // One popup entry per row, with "" for a missing name, so positions match list
                // rows.
                for (int i = 0; i < list.size(); i++) {
                    listPupop.add(list.get(i).get("name") != null ? list.get(i).get("name").toString() : "");
                }
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(ProdListActivity.this, -1, listPupop, new PopupSelectPositionResult() {

                    @Override
                    public void sucess(int position) {
                        tv_reason.setText(listPupop.get(position).toString());
                        // The same position gives the shown reason name and the id kept in
                        // reasonId for submission.
                        reasonId = list.get(position).get("id") != null ? list.get(position).get("id").toString() : "";

                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow.showAtLocation(tv_reason, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                ToastUtil.showToast(ProdListActivity.this, tv.Message);
            }else{
                ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * 盘点   盘平
     */
    public void getStockCheckActionAddChecklistAndAudit(String countQty, String price, String whid, String prodId, String vendorid) {
        // One-step count-and-audit request: the passed quantity and price are sent as the real
        // values for this product and warehouse.
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.AddChecklistAndAudit", mUser.rentid);
        paramats.setParameter("vendorid", "-1");
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("realQty", countQty);
        paramats.setParameter("realPrice", price);
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetStockCheckActionAddChecklistAndAudit(this));
        carStoryApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockCheckActionAddChecklistAndAudit extends DefaultHttpCallback {

        public GetStockCheckActionAddChecklistAndAudit(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }else{
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // Reloads from page 1 after success so the list shows updated stock.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                ToastUtil.showToast(getApplicationContext(), tv.Message);
            }else{
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }

    public void getAppPopedomCheck(final InventoryQueryListActivity.IGetAppPopedomCheck iGetAppPopedomCheck) {
        // Checks the right named by the two string resources for the current user. Only success
        // calls the callback; failure shows the server message or the generic error.
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_btnAkeyToConsolidation), new CheckTight() {
            @Override
            public void sucess(String json) {
                if (iGetAppPopedomCheck != null) {
                    iGetAppPopedomCheck.sucess();
                }
            }

            @Override
            public void failure(String json) {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(ProdListActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(ProdListActivity.this, getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * 盘点接口
     * ReportsAction.BalanceUpdateQty
     *
     * @param shiPanNums   数量
     * @param shiPanPirce  价格
     */
    public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String prodCode, String stkId, String vendorid, String reasonId, String remark) {
        // Sends the counted quantity and cost together with user, chain, stock, warehouse, reason
        // and remark fields.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.BalanceUpdateQty", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("vendorid", vendorid);
        paramats.setParameter("stkId", stkId);
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("qty", shiPanNums);
        paramats.setParameter("price", shiPanPirce);
        paramats.setParameter("checkDetailReason", reasonId);
        paramats.setParameter("remark", remark);
        paramats.setParameter("createrName", mUser.username);
        paramats.setParameter("createrId", mUser.userid);
        List< Map< String, String> > listMap = new ArrayList<>();
        //根据参数判断是否要提交添加的批次号
        if (StringUtil.isSame(billIsBatchCodeControl, "1") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            //批次号
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map< String, String> map = new HashMap<>();
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodes.get(i).batch);
                //盘点的数量t是不能相加直接提交差异数
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);//产品的Proid
                map.put("mid", "0");//入库的主表mid
                map.put("whid", whid);//仓库Id
                map.put("prodcode", prodCode);//prodcode
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));//批次号Id,修改或删除时要传输 ,添加时传0或不传
                map.put("startdate", "");//保质期,没有可不传
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));//实数
                map.put("batch", StringUtil.parseEmpty(mListBatchCodes.get(i).batch));//批次号
                listMap.add(map);
            }
            // Each removed saved row sends zero minus its original count, e.g. an original 4 sends
            // -4, so the server reduces that batch to zero.
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                Map< String, String> map = new HashMap<>();
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));//0减原数量
                map.put("proid", prodId);//产品的Proid
                map.put("mid", "0");//入库的主表mid
                map.put("whid", whid);//仓库Id
                map.put("prodcode", prodCode);//prodcode
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));//批次号Id,修改或删除时要传输 ,添加时传0或不传
                map.put("startdate", "");//保质期,没有可不传
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));//实数
                map.put("batch", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batch));//批次号
                listMap.add(map);
            }
        } else if (StringUtil.isSame(billIsBatchCodeControl, "0") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            //单据有批次号和删除的批次号才添加
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map< String, String> map = new HashMap<>();
                map.put("batchcode", mListBatchCodes.get(i).batch);
                //盘点的数量t是不能相加直接提交差异数
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);//产品的Proid
                map.put("mid", "0");//入库的主表mid
                map.put("whid", whid);//仓库Id
                map.put("prodcode", prodCode);//prodcode
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));//批次号Id,修改或删除时要传输 ,添加时传0或不传
                map.put("startdate", "");//保质期,没有可不传
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));//实数
                map.put("batch", "");//批次号
                listMap.add(map);
            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                Map< String, String> map = new HashMap<>();
                map.put("batchcode", mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));//0减原数量
                map.put("proid", prodId);//产品的Proid
                map.put("mid", "0");//入库的主表mid
                map.put("whid", whid);//仓库Id
                map.put("prodcode", prodCode);//prodcode
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));//批次号Id,修改或删除时要传输 ,添加时传0或不传
                map.put("startdate", "");//保质期,没有可不传
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));//实数
                map.put("batch", "");//批次号
                listMap.add(map);
            }
        }
        // batchlist is always sent. When neither layout applies or both lists are empty it is an
        // empty JSON array.
        paramats.setParameter("batchlist", JSON.toJSONString(listMap));
        ApiCaller2 carStoryApiCaller2 = new ApiCaller2(new GetPanDian(this));
        carStoryApiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetPanDian extends DefaultHttpCallback {

        public GetPanDian(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Both analytics events are logged before the body is parsed, so they fire for every
            // successful response.
            MobclickAgent.onEvent(ProdListActivity.this, "repertory_dull", UmengparameterUtils.setParameter());
            StatService.onEvent(ProdListActivity.this, "repertory_dull", "repertory_dull", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A body that does not parse still shows a success text, and the list reloads from
            // page 1 afterwards.
            ToastUtil.showToast(returnValue != null ? returnValue.Message : "一键盘整成功");
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue tv = GsonUtil.getPerson(result, ReturnValue.class);
            if (tv != null) {
                ToastUtil.showToast(getApplicationContext(), tv.Message);
            }else{
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 for request 11 reloads the list from page 1.
        if (requestCode == 11 && resultCode == 3) {
            onRefresh();
        } else if (requestCode == 299 && resultCode == RESULT_OK && data != null && data.getStringExtra("originalCode") != null) {//批次扫码
            et_search_batch.setText(data.getStringExtra("originalCode"));
        }
    }
}
